package com.obtatix.taa.bean;

import android.provider.BaseColumns;

/**
 * Column names for the station table; each must match the schema.
 */
public abstract class StationVO$StationEntity implements BaseColumns{
			
			/**
			 * 公共缺省列
			 */
			public static final String COLUMN_NULLABLE="";
			
			public static final String TABLE_NAME="station";
			
			
			public static final String COLUMN_ENTRY_ID="id";
			
			public static final String COLUMN_CHECKID="checkId";
			
			public static final String COLUMN_CITYNAME="cityName";
			/**
			 * Lower-case trainnumber, unlike the trainNumber column in the checkticket table;
			 * queries must use this constant instead of retyping the name.
			 */
			public static final String COLUMN_TRAINNUMBER="trainnumber";
			
			
			
			public static final String COLUMN_GONETIME="goneTime";
			
			public static final String COLUMN_ARRTIME="arrTime";
			
			
			public static final String COLUMN_LNG="lng";
			
			public static final String COLUMN_LAT="lat";
			
			public static final String COLUMN_ISAFTER="isAfter";
			public static final String COLUMN_ISCOMPLETE="isComplete";
		}
