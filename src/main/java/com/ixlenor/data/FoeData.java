/*
 * Keeps enemy unit data for each FoeData object: a table of 33 monster rows and a map from string
 * keys to BaseMap values. Each row is ten strings: a display name, a resource name, then eight
 * numbers kept as text, so any reader must parse them before doing arithmetic. The blank lines
 * split the rows into groups by resource prefix: 10 Low, 9 Middle, 5 big, 5 dark, and 4 "power"
 * rows. The map starts empty, and nothing in this class fills it.
 */
package com.ixlenor.data;

import com.ixlenor.object.BaseMap;

import java.util.HashMap;

/**
 * Every field is an instance field, so each new FoeData builds its own table and map. Each "power"
 * row repeats a Low monster with larger values. For example, foe_Low_deer has 100, 7 and 140 in
 * its first, third and fifth numeric columns, while foe_Low_deer_power has 200, 14 and 280. The
 * second numeric column is "0" in all 33 rows.
 */
public class FoeData
{

	/**
	 * 怪物属性表：名称、资源名、数值属性
	 */
	final String[][] East_Role =
	{
			{"Monster - 1","foe_Low_Bird","280","0","20","30","100","20","3","45"},
			{"Monster - 2","foe_Low_crocodile","350","0","12","15","110","20","4","40"},
			{"Monster - 3","foe_Low_deer","100","0","7","30","140","20","2","40"},
			{"Monster - 4","foe_Big_fly","400","0","35","20","200","50","3","80"},
			{"Monster - 5","foe_Low_fox","100","0","10","16","175","22","3","40"},
			{"Monster - 6","foe_Low_mouse","160","0","5","22","150","90","2","45"},
			{"Monster - 7","foe_Low_snake","280","0","16","28","225","200","6","36"},
			{"Monster - 8","foe_Low_tree","320","0","4","14","275","20","7","65"},
			{"Monster - 9","foe_Low_turtle","400","0","8","18","275","20","2","70"},
			{"Monster - 10","foe_Low_worm","140","0","15","35","275","40","3","10"},

			{"Monster - 11","foe_Middle_Ape","450","0","22","15","400","100","6","80"},
			{"Monster - 12","foe_Middle_Bison","600","0","22","20","245","20","3","65"},
			{"Monster - 13","foe_Middle_boar","560","0","6","30","245","20","6","40"},
			{"Monster - 14","foe_Middle_Crow","360","0","26","25","525","20","3","40"},
			{"Monster - 15","foe_Middle_Hippo","480","0","20","30","245","20","4","50"},
			{"Monster - 16","foe_Middle_Leopard","500","0","22","25","525","20","5","50"},
			{"Monster - 17","foe_Middle_lion","800","0","32","25","560","320","20","40"},
			{"Monster - 18","foe_Middle_Pig","800","0","18","25","560","120","9","60"},
			{"Monster - 19","foe_Middle_wolf","8000","0","28","30","1000","50","5","200"},

			{"Monster - 20","foe_big_Bear","1000","0","35","30","1000","150","7","70"},
			{"Monster - 21","foe_big_foot","7000","0","75","30","2400","200","15","200"},
			{"Monster - 22","foe_big_Mammoth","10000","0","40","30","1000","90","2","400"},
			{"Monster - 23","foe_big_Ostrich","10000","0","35","30","1500","105","2","200"},
			{"Monster - 24","foe_big_Shark","1600","0","50","25","1500","100","7","160"},

			{"Monster - 25","foe_dark_Round","5000","0","100","25","3500","200","12","100"},
			{"Monster - 26","foe_dark_Square","5000","0","80","25","3500","150","8","400"},
			{"Monster - 27","foe_dark_Triangle","5000","0","100","25","3500","20","12","300"},
			{"Monster - 28","foe_dark_Article","8000","0","65","25","3500","200","50","400"},
			{"Monster - 29","foe_dark_Block","20000","0","150","25","3500","20","80","800"},


			{"Monster - 30","foe_Low_deer_power","200","0","14","30","280","20","4","80"},
			{"Monster - 31","foe_Low_fox_power","200","0","20","16","350","22","6","80"},
			{"Monster - 32","foe_Low_mouse_power","320","0","10","22","300","90","7","45"},
			{"Monster - 33","foe_Low_turtle_power","400","0","8","18","350","20","2","200"},
	};

	/**
	 * 野兵组合
	 */
	public HashMap<String, BaseMap>	hashMapData	= new HashMap<String, BaseMap>(1);

}
