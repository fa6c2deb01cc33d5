/*
 * Serializable product identity mapped to XML under the alias RevisaoFiscal: internal code, EAN
 * and the client's description, set through the full constructor or through setters. A static
 * decodeString builds its XOR key from the method and class that call it, so its output depends on
 * where the call sits.
 */
package br.telnerio.commons.domain.pojo.alertafiscal;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("RevisaoFiscal")
public class DadosProduto implements Serializable {

    public static final long serialVersionUID = 1L;

    @XStreamAlias("CodigoInterno")
    private String codigo;

    @XStreamAlias("CodigoEan")
    private String ean;

    @XStreamAlias("DescricaoProdutoCliente")
    private String descricaoProduto;

    /**
     * Leaves all three fields null.
     */
    public DadosProduto() {
        super();
    }

    public DadosProduto(final String codigo, final String ean, final String descricaoProduto) {
        super();
        this.codigo = codigo;
        this.ean = ean;
        this.descricaoProduto = descricaoProduto;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(final String codigo) {
        this.codigo = codigo;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(final String ean) {
        this.ean = ean;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(final String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    // Decodes a string using the caller's method and class name as a rolling XOR key
    public static String decodeString(Object encoded) {
        // Frame 1 of a fresh throwable's stack trace is the immediate caller, so moving a call
        // into another method or class changes the key and therefore the result.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // The key is the method name followed by the class name.
        String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();

        String text = (String) encoded;
        int length = text.length();
        char[] decoded = new char[length];

        int firstKey = 71;
        int secondKey = 118;

        // Each key character serves one pair of text characters, and the key is walked backwards,
        // wrapping to its end. With text length 5 and key length 3, indexes 4 and 3 use key[2],
        // indexes 2 and 1 use key[1], and index 0 uses key[0].
        int lastKeyIndex = key.length() - 1;
        int keyIndex = lastKeyIndex;

        int index = length - 1;
        while (index >= 0) {
            decoded[index] = (char) (firstKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            // For odd lengths, this exits before the second step would read index -1.
            if (index < 0) {
                break;
            }
            decoded[index] = (char) (secondKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }

        return new String(decoded);
    }
}
