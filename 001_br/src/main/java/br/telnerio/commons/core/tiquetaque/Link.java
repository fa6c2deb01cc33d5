/*
 * Holds one hyperlink's href and title, used by Links for each navigation slot, plus two static
 * string helpers.
 */
package br.telnerio.commons.core.tiquetaque;

public class Link {

    private String href;
    private String title;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // XOR-decodes a string, alternating between two fixed codes.
    public static String decrypt(Object obj) {
        String string = (String) obj;
        int count = string.length();
        char chars[] = new char[count];
        int code1 = (-(-3) ^ -(-5)) << -(-3) ^ -(-2);
        int code2 = (-(-3) ^ -(-5)) << -(-4) ^ -(-3);
        // Starts at the last index and works from the end. The inner i-- plus the loop's i-- move
        // two positions per pass, so the last character and every second one before it use cred
        // and the rest use code2. For length 4, positions 3 and 1 use cred and 2 and 0 use code2.
        // An empty input returns an empty string, and the caller plays no part.
        int i = count - -(-1);
        int cred = -(-5) << -(-4) ^ (-(-3) << -(-2) ^ -(-3));
        for (i = count - -(-1); i >= 0; i--) {
            chars[i] = (char) (cred ^ string.charAt(i--));
            if (i < 0) {
                break;
            } else {
                chars[i] = (char) (code2 ^ string.charAt(i));
            }
        }
        String retorno = new String(chars);
        return retorno;
    }

    /**
     * Returns its argument cast to String with no other change.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
