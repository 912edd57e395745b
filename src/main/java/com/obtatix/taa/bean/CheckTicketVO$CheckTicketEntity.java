package com.obtatix.taa.bean;

import android.provider.BaseColumns;

/**
 * Column names for the checkticket table; they must match the schema, since renaming one here
 * alone breaks queries against existing rows.
 */
public abstract class CheckTicketVO$CheckTicketEntity implements BaseColumns{
			
			/**
			 * 公共缺省列
			 */
			public static final String COLUMN_NULLABLE="";
			
			public static final String TABLE_NAME="checkticket";
			
			
			public static final String COLUMN_CHECKID="checkId";
			
			public static final String COLUMN_TRAINNUMBER="trainNumber";
			
			
			/**
			 * The start time is stored under the column checkedTime, not startTime, so mapping
			 * code must use this constant rather than the field name.
			 */
			public static final String COLUMN_STARTTIME="checkedTime";
			
			
			public static final String COLUMN_ISUPLOAD="isUpload";
			
			
			public static final String COLUMN_COACHNUMBER="coachNumber";
			
			
			public static final String COLUMN_COACHTYPE="coachType";
			
			public static final String COLUMN_ISVALID="isValid";
			public static final String COLUMN_ENDTIME ="endTime";
			public static final String COLUMN_ISCOMPLETE ="isComplete";
			
			
		}
