/*
 * Default message texts, keyed by constant strings, used by ResourceBundle lookups when no
 * locale-specific sibling bundle matches or when a sibling lacks a key.
 */
package com.prinofen.rae.res;

import java.util.ListResourceBundle;

public class RaeStrBundle extends ListResourceBundle 
{
	/**
	 * Each row is a key/value pair; a null in either position makes the bundle fail when its
	 * lookup table is first built.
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
