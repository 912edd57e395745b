package com.obtatix.taa.bean;

import android.provider.BaseColumns;

/**
 * Column names for the trainsnumber table; these must match the schema, and trainsNumberId is its
 * key column.
 */
public abstract class TrainsNumberVO$TrainsNumberEntity implements BaseColumns{
			
			/**
			 * 公共缺省列
			 */
			public static final String COLUMN_NULLABLE="";
			
			public static final String TABLE_NAME="trainsnumber";
			
			
			/**
			 * Named ENTRY_ID but separate from the _ID column that BaseColumns declares.
			 */
			public static final String COLUMN_ENTRY_ID="trainsNumberId";
			
			public static final String COLUMN_TRAINSNUMBER="trainsNumber";
			
			
			public static final String COLUMN_ARRTIME="arrTime";
			
			public static final String COLUMN_GONETIME="goneTime";
			
			public static final String COLUMN_CITYNAME="cityName";
			
			
			public static final String COLUMN_LONGITUDE="longitude";
			
			public static final String COLUMN_LATITUDE="latitude";
		}
