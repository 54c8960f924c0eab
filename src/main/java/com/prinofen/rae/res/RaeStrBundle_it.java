/*
 * Italian message texts used by ResourceBundle for Italian locales, keyed exactly like the default
 * bundle, whose text applies only to keys absent here.
 */
package com.prinofen.rae.res;

import java.util.ListResourceBundle;

public class RaeStrBundle_it extends ListResourceBundle 
{
	/**
	 * Row order does not matter to lookups, because the rows are placed in a map keyed by the
	 * first column.
	 */
	private static final Object[][] strings = {
		{"LOGON_OK","Accesso riuscito"},
		{"NO_BUFFER","Quest'applicazione non può essere diagnosticata."},
		{"TOO_MUCH_MMI","Troppi Viewer di allarmi sono collegati al PLC. Impossibile collegare un altro Viewer di allarmi."},
		{"LOGON_ERROR","Problema di accesso al buffer di Diagnostica."},
		{"LOGOUT_ERROR","Problema di uscita dal buffer di Diagnostica."},
		{"CONNECT_ERROR","Collegamento impossibile al PLC"},
		{"CONNECTING_RES","Collegamento in corso..."},
		{"LOADING_RES","Caricamento delle risorse..."},
		{"NUMBER_ERROR_MAX","È stato raggiunto il numero massimo di allarmi visualizzati. Utilizzare il comando \"Cancella tutto\"."}
	};

	public Object[][] getContents() {
		return strings;
	}
}
