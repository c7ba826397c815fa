/*
 * Title-cases text in a single pass over its characters.
 */
package util;

public class TextFormat
{
	/**
	 * Capitalises each word, e.g. "first month" gives "First Month".
	 */
	public static String format(String text)
	{
		StringBuilder formatted = new StringBuilder(text.length());
		boolean wordStart = true;
		for (char c : text.toCharArray())
		{
			formatted.append(wordStart ? Character.toUpperCase(c) : c);
			// Only the character after whitespace is raised and the rest are kept as they are, so
			// "first MONTH" gives "First MONTH" and "(note)" stays "(note)".
			wordStart = Character.isWhitespace(c);
		}
		return formatted.toString();
	}
}
