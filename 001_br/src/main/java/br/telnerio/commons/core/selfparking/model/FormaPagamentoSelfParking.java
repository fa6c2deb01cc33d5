/*
 * Describes a payment method by id, name and type, all plain strings, with toString returning the
 * name. The static decode helper XORs each character against a key built from the caller's class
 * and method names.
 */
package br.telnerio.commons.core.selfparking.model;

public class FormaPagamentoSelfParking {

    private String id;
    private String name;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return name;
    }

    // XOR-decodes a string with a key built from the calling class and method names.
    public static String decode(Object inputObj) {
        StackTraceElement[] stackTrace = new LinkageError().getStackTrace();
        StackTraceElement element = stackTrace[1];
        // Inserting the class name at position 0 yields class name followed by method name, the
        // same key order as ConvenioSelfParking.decode, though the masks differ.
        String key = new StringBuffer(element.getMethodName()).insert(0, element.getClassName()).toString();
        int keyIdx = key.length() - 1;
        int keyStartIdx = keyIdx;
        String input = (String) inputObj;
        int inlen = input.length();
        char[] output = new char[inlen];
        int decCharInt = 0x73;
        int encCharInt = 0x44;
        for (int i = inlen - 1; (i) >= 0; ) {
            // Here the first character of each pair from the end takes encCharInt and the second
            // takes decCharInt, both with the same key character, before the key index steps back.
            output[(i)] = (char) (encCharInt ^ (input.charAt((i)) ^ key.charAt(keyIdx)));
            i--;
            if (!((i) >= 0)) {
                break;
            }
            output[(i)] = (char) (decCharInt ^ (input.charAt((i)) ^ key.charAt(keyIdx)));
            if ((--keyIdx < 0)) {
                keyIdx = keyStartIdx;
            }
            i--;
        }
        return (new String(output));
    }
}
