/*
 * Represents a date range as two unparsed strings. Nothing checks that either is present or that
 * start precedes end, and a caller-keyed decrypt helper sits alongside.
 */
package br.telnerio.commons.core.tiquetaque;

public class Period {

    private String start_date;
    private String end_date;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    // XOR-decodes a string using a key built from the caller's method and class names.
    public static String decrypt(Object obj) {
        String string = (String) obj;
        StackTraceElement stes[] = (new LinkageError()).getStackTrace();
        // Index 3 & 5, which is 1, is the caller's frame. The method name is inserted at offset 3
        // >> 2, which is 0, so this key is method name then class name, the reverse of Links, and
        // the two helpers differ for the same input and caller.
        String key = (new StringBuffer(stes[3 & 5].getClassName())).insert(3 >> 2, stes[3 & 5].getMethodName()).toString();
        // -(-1) is 1, so count is the key's last index.
        int count = key.length() - -(-1);
        int pos = -(-3);
        int count1 = string.length();
        char chars[] = new char[count1];
        int code1 = (-(-3) ^ -(-5)) << -(-4) ^ (-(-3) << (5 >> 1) ^ -(-3));
        int code2 = (-(-3) ^ -(-5)) << -(-4) ^ (1 ^ 3) << (2 ^ 3);
        int kpos = count;
        int okey = count;
        // Walks from the last character down in pairs, code2 then code1, stepping kpos back once
        // per pair and wrapping to okey.
        for (int i = pos = count1 - -(-1); i >= 0; i = pos) {
            chars[pos] = (char) (code2 ^ (string.charAt(pos--) ^ key.charAt(kpos)));
            if (pos < 0) {
                break;
            } else {
                chars[pos] = (char) (code1 ^ (string.charAt(pos--) ^ key.charAt(kpos--)));
            }
            if (kpos < 0)
                kpos = okey;
        }
        String retorno = new String(chars);
        return retorno;
    }
}
