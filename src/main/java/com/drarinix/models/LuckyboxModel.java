/*
 * Plain response holder whose message, type and winpos default to "" while result stays null; its
 * three inner classes repeat the lottery row shapes.
 */
package com.drarinix.models;

public class LuckyboxModel {

	public String message = "";
	public String type = "";
	public String result;
	public String winpos = "";


	public class Lottery{
		public String image_path;
		public String point;
		public String tot_mem;
		public String price;
		public String id;
	}

	public class PreviousWinner{
		public String date;
		public String group_id;
		public String image_path;
		public String price;
		public String point;
		public String id;
		public String username;
	}

	public class HigestEarner{
		public String price;
		public String username;
	}
}
