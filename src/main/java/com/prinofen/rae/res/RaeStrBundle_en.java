/*
 * English message texts chosen for English locales; the pairs match the default bundle word for
 * word, so English lookups give the same results as the fallback.
 */
package com.prinofen.rae.res;

import java.util.ListResourceBundle;

public class RaeStrBundle_en extends ListResourceBundle 
{
	/**
	 * A key missing here is resolved from the parent (default) bundle instead.
	 */
	private static final Object[][] strings = {
//Logon Names
	{"LOGON_OK","Logon success."},
	{"NO_BUFFER","This application cannot be diagnosed."},
	{"TOO_MUCH_MMI","Too much Alarm Viewer are connected on this PLC. Cannot connect another Alarm Viewer."},
	{"LOGON_ERROR","Logon problem to the Diag buffer."},
	{"LOGOUT_ERROR","Logout problem to the Diag buffer."},
	{"CONNECT_ERROR","Unable to connect to PLC"},
	{"CONNECTING_RES","Connecting..."},
	{"LOADING_RES","Loading resources..."},
	{"NUMBER_ERROR_MAX","The maximun number of displayed alarms is reached. Please, use \"Delete all\" command."}
	};

	public Object[][] getContents()
	{
		return strings;
	}
}
