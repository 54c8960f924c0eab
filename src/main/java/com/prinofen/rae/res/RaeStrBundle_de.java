/*
 * German message texts that ResourceBundle selects for German locales; they cover the same nine
 * keys as the default bundle, which remains the parent for lookups.
 */
package com.prinofen.rae.res;

import java.util.ListResourceBundle;

public class RaeStrBundle_de extends ListResourceBundle 
{
	private static final Object[][] strings = {
//Logon Names
	{"LOGON_OK","Anmeldung erfolgreich."},
	{"NO_BUFFER","Diese Anwendung kann nicht diagnostiziert werden."},
	{"TOO_MUCH_MMI","Zu viele Alarm Viewer sind an diese SPS angeschlossen. Es kann kein weiterer Alarm Viewer angeschlossen werden."},
	{"LOGON_ERROR","Anmeldeproblem beim Diag.-Puffer."},
	{"LOGOUT_ERROR","Abmeldeproblem beim Diag.-Puffer."},
	{"CONNECT_ERROR","Verbindung mit SPS nicht möglich"},
	{"CONNECTING_RES","Stelle Verbindung her..."},
	{"LOADING_RES","Lade Ressourcen..."},
	{"NUMBER_ERROR_MAX","Die Höchstanzahl angezeigter Alarme ist erreicht. Bitte verwenden Sie den Befehl \"Alle löschen\"."}
	};

	/**
	 * Returns the shared static table; ListResourceBundle reads it once to build its key lookup.
	 */
	public Object[][] getContents()
	{
		return strings;
	}
}
