package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Maps the pedidoNFSe request, carrying a CNPJ and an access key as child elements. A static
 * decode helper rebuilds a string by XOR against the caller's class and method names, and a second
 * helper just casts its argument.
 */
@XStreamAlias("pedidoNFSe")
public class PedidoNfseInfisc {

    private String CNPJ;
    
    /**
     * Same hyphenated alias as the transmission query, so both requests carry the key in an
     * element of the same name.
     */
    @XStreamAlias("chvAcessoNFS-e")
    private String chaveAcesso;

    public String getCNPJ() {
        return this.CNPJ;
    }

    public void setCNPJ(String cnpj) {
        this.CNPJ = cnpj;
    }

    public String getChaveAcesso() {
        return this.chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    // Decodes an obfuscated string, XOR-ing it with a key built from the caller's class and method names.
    public static String decode(Object encoded) {
        // The key is the caller's class name followed by its method name, taken from stack frame
        // 1. Calling decode from a different method changes the output.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int keyIndex = lastKeyIndex;
        int index = length - 1;
        // Masks 45 and 118 alternate from the last character, and the key index steps back once
        // per pair. For length 3, indices 2 and 1 share the last key character, and index 0 uses
        // the one before it.
        while (index >= 0) {
            chars[index] = (char) (45 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (118 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }

    /**
     * Returns the argument cast to String. A non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
