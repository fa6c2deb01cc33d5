package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Maps the pedidoStatusLote request: an xmlns attribute plus CNPJ and cLote child elements. A
 * static decode helper builds its key from the calling method.
 */
@XStreamAlias("pedidoStatusLote")
public class PedidoStatusLoteNfseInfisc {

    /**
     * Left null, the attribute is omitted, so setXmlns must run before writing if the namespace is
     * needed.
     */
    @XStreamAsAttribute
    private String xmlns;
    private String CNPJ;
    /**
     * The element is named cLote after this field, and getcLote/setcLote keep that spelling.
     */
    private String cLote;

    public String getCNPJ() {
        return this.CNPJ;
    }

    public void setCNPJ(String cnpj) {
        this.CNPJ = cnpj;
    }

    public String getcLote() {
        return this.cLote;
    }

    public void setcLote(String cLote) {
        this.cLote = cLote;
    }

    public String getXmlns() {
        return this.xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    // Decodes an obfuscated string, XOR-ing it with a key built from the caller's method and class names.
    public static String decode(Object encoded) {
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // The key is the method name first and the class name second, the reverse of the order
        // used by MotivosInfisc and PedidoNfseInfisc. Those helpers are therefore not
        // interchangeable with this one.
        String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int keyIndex = lastKeyIndex;
        int index = length - 1;
        // Masks 66 and 115 alternate from the last character, two input characters per key
        // character. The break below stops odd-length input before index -1.
        while (index >= 0) {
            chars[index] = (char) (66 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (115 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }
}
