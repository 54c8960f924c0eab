/*
 * Spanish message texts that ResourceBundle picks for Spanish locales; they cover the same nine
 * keys as the default bundle, so no lookup falls back to the default text.
 */
package com.prinofen.rae.res;

import java.util.ListResourceBundle;

public class RaeStrBundle_es extends ListResourceBundle 
{
	/**
	 * Quoted command names use escaped double quotes so that the Java string literal stays closed.
	 */
	private static final Object[][] strings = {
	   {"LOGON_OK","Conexión satisfactoria."},
	   {"NO_BUFFER","No se puede diagnosticar esta aplicación."},
	   {"TOO_MUCH_MMI","Hay demasiados editores de alarmas conectados a este PLC. No se pueden conectar más editores de alarmas."},
	   {"LOGON_ERROR","Problema de conexión con el búfer de diagnóstico."},
	   {"LOGOUT_ERROR","Problema de desconexión con el búfer de diagnóstico."},
	   {"CONNECT_ERROR","Imposible conectarse al PLC"},
	   {"CONNECTING_RES","Conexión en curso..."},
	   {"LOADING_RES","Cargando los recursos..."},
	   {"NUMBER_ERROR_MAX","Se ha alcanzado la cantidad máxima de visualización de alarmas. Utilice el comando \"Borrar todas\"."}
	};

	public Object[][] getContents() {
		return strings;
	}
}
