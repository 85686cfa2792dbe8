/*
 * Holds app-wide settings; APP_NAME also names the database, preference file and dialog titles.
 */
package com.meltaro.config;

public class Constants
{
	public static final String CRASH_REPORT_EMAIL_ID = "crash.reports@mail.example";
	public static final boolean DEBUG = true;
	
	public static final String APP_NAME = "Coffee Mug Gallery";
}
