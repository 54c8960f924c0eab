/*
 * French message texts that ResourceBundle returns for French locales; each of the nine keys of
 * the default bundle has a French value here, so none falls back to the default text.
 */
package com.prinofen.rae.res;

import java.util.ListResourceBundle;

public class RaeStrBundle_fr extends ListResourceBundle 
{
	private static final Object[][] strings = {
	{"LOGON_OK","Entrée en session réussie."},
	{"NO_BUFFER","Cette application ne peut pas être diagnostiquée."},
	{"TOO_MUCH_MMI","Trop de Viewer d'alarme sont connectés sur cet automate. Impossible de connecter un autre viewer d'alarme."},
	{"LOGON_ERROR","Problème d'entrée en session avec le buffer de Diagnostic."},
	{"LOGOUT_ERROR","Problème de sortie de session avec le buffer de Diagnostic."},
	{"CONNECT_ERROR","Connexion impossible avec l'automate."},
	{"CONNECTING_RES","Établissement de la connexion..."},
	{"LOADING_RES","Chargement des ressources..."},
	{"NUMBER_ERROR_MAX","Le nombre maximum d'alarmes affichées est atteint. Veuillez utiliser la commande \"Supprimer tout\"."}
	};

	/**
	 * Hands ListResourceBundle the static table itself, so every instance shares these same pairs.
	 */
	public Object[][] getContents() {
		return strings;
	}
}
