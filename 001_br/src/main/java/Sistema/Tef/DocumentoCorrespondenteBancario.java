/*
 * Holds a bank-document barcode and its amount. It also has a static text decoder whose XOR key is
 * built from the class name and method name of whichever code calls it, so the same input decodes
 * differently at different call sites.
 */
package Sistema.Tef;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Classe que representa o documento do correspondente bancario
 */
public class DocumentoCorrespondenteBancario implements Serializable { 
    private String codigoBarras;
    
    private BigDecimal valor;

    /**
     * Goes through the setters, so any logic added to them also applies at construction.
     */
    public DocumentoCorrespondenteBancario(String codigoBarras, BigDecimal valor) {
        this.setCodigoBarras(codigoBarras);
        this.setValor(valor);
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * Decodifica um texto usando o nome da classe e do método chamador como chave.
     */
    public static String IIiiIiiIIiIi(Object obj) {
        // Index 1 of a freshly created stack trace is the method that called IIiiIiiIIiIi, not
        // this method itself.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String k = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
        String str = (String) obj;
        int strlen = str.length();
        char[] c = new char[strlen];
        int c1 = 4;
        int c2 = 42;
        int klen = k.length() - 1;
        int j = klen;
        int i = strlen - 1;
        // Walks the text backwards. Each key character serves two text characters: the later one
        // is also XORed with 42 and the earlier one with 4. The key index then steps back and
        // wraps to the end after 0. For a 3-character text, positions 2 and 1 use key[klen] and
        // position 0 uses key[klen-1].
        while (i >= 0) {
            c[i] = (char) (c2 ^ (str.charAt(i) ^ k.charAt(j)));
            i--;

            if (i < 0) {
                break;
            }

            c[i] = (char) (c1 ^ (str.charAt(i) ^ k.charAt(j)));
            i--;
            j--;
            if (j < 0) {
                j = klen;
            }
        }
        return new String(c);
    }
}
