import java.lang.reflect.Method;

/**
 * Build step: prints the asset path of the product table, as BaseConfigs's own methods name it.
 */
public class TablePath {

	public static void main(String[] args) throws Exception {
		Class<?> c = Class.forName("com.melnorio.yyjdd.BaseConfigs");
		System.out.print(name(c, "getConfigFileName") + "/" + name(c, "getListFileName"));
	}

	private static Object name(Class<?> c, String method) throws Exception {
		Method m = c.getDeclaredMethod(method);
		m.setAccessible(true);
		return m.invoke(null);
	}
}
