package com.prinofen.rae;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>Titre : Rae Applet</p>
 * <p>Description : help class for string retrieval for the Rae applet.</p>
 */
class RaeStrings {
	/**
	 * Returned for every key until init has been called.
	 */
	private static final String NOTLOADED = "<string resources not loaded>";

	private static ResourceBundle strings;

	/**
	 * Must be called before the getters; until then they return NOTLOADED.
	 */
	static final synchronized void init(Locale locale) {
		strings = ResourceBundle.getBundle("com.prinofen.rae.res.RaeStrBundle", locale);
	}

	/**
	 * Fetch a String out of the string resource bundle, for the current locale.
	 * @param key		The key for the required string
	 * @return			The string.  If the key cannot be found, return <key> (yes,
	 *						with the <>'s...), so the missing resource is obvious.
	 */
	static final String getString(String key) {
		try {
			return strings != null ? strings.getString(key) : NOTLOADED;
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in angle brackets, for example
			// "<NUMBER_ERROR_MAX>".
			return "<" + key + ">";
		}
	} // getString(String)

	/**
	 * Fetch and format a message using the MessageFormat class.
	 * @param key		The key name for the particular format string
	 * @param args	Arguments to be passed to MessageFormat
	 * @return			The formatted string.  If the key cannot be found, return
	 *						<key> (yes, with the <>'s...), so the missing resource is obvious.
	 */
	static final String getFormattedString(String key, Object[] args) {
		try {
			// The pattern is formatted with MessageFormat, so args fill its {0}, {1}, ...
			// placeholders.
			return strings != null ? MessageFormat.format(strings.getString(key), args) : NOTLOADED;
		} catch (MissingResourceException e) {
			return "<" + key + ">";
		}
	} // getFormattedString()
} // class RaeStrings
