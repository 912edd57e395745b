package com.obtatix.taa.bean;

import android.provider.BaseColumns;

/**
 * Column names for the seatdetail table; each must match the schema and the fields of the seat
 * bean.
 */
public abstract class SeatDeatilVO$SeatDeatilEntity implements BaseColumns{
			
			 //公共缺省列
			 
			public static final String COLUMN_NULLABLE="";
			
			public static final String TABLE_NAME="seatdetail";
			
			
			public static final String COLUMN_SEATID="seatId";
			
			
			public static final String COLUMN_SEATNUMBER="seatNumber";
			
			
			public static final String COLUMN_CHECKID="checkId";
			
			
			public static final String COLUMN_SEX="sex";
			
			
			public static final String COLUMN_AGE="age";
			
			
			public static final String COLUMN_GETONSTATION="getOnStation";
			
			
			public static final String COLUMN_GETOFFSTATION="getOffStation";
			
			
			public static final String COLUMN_STATUS="status";
			
			
			public static final String COLUMN_TIME="time";
			
			
			/**
			 * Coordinates are plain string columns; any numeric parsing belongs to the reader.
			 */
			public static final String COLUMN_OFFSTATIONLNG="offStationLng";
			
			
			public static final String COLUMN_OFFSTATIONLAT="offStationLat";
			
			public static final String COLUMN_ARRIVTIME="arrivTime";
		}
