/*
 * Turns the rows from BaseConfigs into one UCPay.UCConfig per row, in the same order. It also
 * indexes the rows by id for price and name lookups.
 */
package com.melnorio.yyjdd;

import android.content.Context;

import com.zsdk.core.UCPay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config {
	private List<Object[]> list = null;
	public UCPay.UCConfig[] ucConfig  ;
			
	/**
	 * Static and shared by every instance. A repeated id keeps the row that was added last.
	 */
	private static Map<String, Object[]> map = new HashMap<String, Object[]>();
	
	public Config(Context context){
		if(list!= null&&ucConfig!= null)
			return ;
		
		 list = BaseConfigs.getPID(context);
		 ucConfig = new UCPay.UCConfig[list.size()];
		 
		for (int i = 0; i < list.size(); i++) {
			Object[] item = list.get(i);
			map.put((String)item[BaseConfigs.ID_S], item);
			// The arguments are passed in the order id, price, name, then the MIGU, UNICOM and
			// TELECOM columns. Each cell must be a String or the cast throws.
			ucConfig[i] = new UCPay.UCConfig(
					(String) item[BaseConfigs.ID_S],(String) item[BaseConfigs.PRICE_S],
					(String) item[BaseConfigs.NAME_S],
					(String) item[BaseConfigs.MIGU_S],
					(String) item[BaseConfigs.UNICOM_S],
					(String) item[BaseConfigs.TELECOM_S]			
				);
			}
		}

	public String getPriceByID(String id){
		// An id not in the map makes get return null and this line throw.
		return (String) map.get(id)[BaseConfigs.PRICE_S];
	}
	
	public String getNameByID(String id){
		return (String)map.get(id)[BaseConfigs.NAME_S];
	}
	
	
}
