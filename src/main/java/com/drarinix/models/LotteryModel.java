/*
 * Mirrors a lottery response as plain public fields: current entries, previous winners and highest
 * earners each arrive as a list of a non-static inner class.
 */
package com.drarinix.models;

import java.util.ArrayList;

public class LotteryModel {

	public class Lottery {
		public String image_path;
		public String point;
		public String tot_mem;
		public String price;
		public String id;
	}

	public class PreviousWinner {
		public String date;
		public String group_id;
		public String image_path;
		public String price;
		public String point;
		public String id;
		public String username;
	}

	public class HigestEarner {
		public String price;
		public String username;
	}

	/**
	 * message and type default to "", while result, the two dates and all three lists stay null
	 * until assigned.
	 */
	public String message = "";
	public String type = "";
	public String result;
	public String next_date;
	public String previous_date;
	public ArrayList<PreviousWinner> previous_winner;
	public ArrayList<Lottery> lottery;
	public ArrayList<HigestEarner> highest_earner;
}
