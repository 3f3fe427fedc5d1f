// Stand-in for the Bukkit server API: chat colour codes, written as '§' and the code.
package org.bukkit;

public enum ChatColor {
    /**
     * Holds five colours only; Bukkit's enum defines all sixteen plus the formatting codes.
     */
    AQUA('b'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e');

    private static final String CODES = "0123456789abcdefklmnor";
    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)§[" + CODES + "]", "");
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            char next = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == altColorChar && CODES.indexOf(next) >= 0) {
                chars[i] = '§';
                chars[i + 1] = next;
            }
        }
        return new String(chars);
    }
}
