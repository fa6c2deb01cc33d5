/*
 * Holds one conditional promotion: a promotion code, a description, a table code kept in
 * codigoTabelaFinanciamento, a final price, a month number to skip to and a flag for applying the
 * promotion on term payments. The constructor fills every field at once, and each field then has a
 * plain getter and setter with no checks. The static decodificar uses no instance state: it turns
 * a string into another of the same length, keyed on whichever method calls it.
 */
package Sistema.Model;

import java.math.BigDecimal;

public class PromocaoCondicional {

    String codigoPromocao;
    String descricao;
    String codigoTabelaFinanciamento;
    int pularParaMes;
    boolean aplicaPromocaoPrazo;
    BigDecimal precoFinal;

    /**
     * The third parameter is named codigoTabelaPreco but is stored in codigoTabelaFinanciamento,
     * and precoFinal comes before pularParaMes, so the argument order differs from the field
     * order.
     */
    public PromocaoCondicional(String codigoPromocao, String descricao, String codigoTabelaPreco, BigDecimal precoFinal, int pularParaMes, boolean aplicaPromocaoPrazo) {
        this.codigoPromocao = codigoPromocao;
        this.descricao = descricao;
        this.codigoTabelaFinanciamento = codigoTabelaPreco;
        this.precoFinal = precoFinal;
        this.pularParaMes = pularParaMes;
        this.aplicaPromocaoPrazo = aplicaPromocaoPrazo;
    }

    public String getCodigoPromocao() {
        return codigoPromocao;
    }

    public void setCodigoPromocao(String codigoPromocao) {
        this.codigoPromocao = codigoPromocao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigoTabelaFinanciamento() {
        return codigoTabelaFinanciamento;
    }

    public void setCodigoTabelaFinanciamento(String codigoTabelaFinanciamento) {
        this.codigoTabelaFinanciamento = codigoTabelaFinanciamento;
    }

    public BigDecimal getPrecoFinal() {
        return precoFinal;
    }

    public void setPrecoFinal(BigDecimal precoFinal) {
        this.precoFinal = precoFinal;
    }

    public boolean isAplicaPromocaoPrazo() {
        return aplicaPromocaoPrazo;
    }

    public void setAplicaPromocaoPrazo(boolean aplicaPromocaoPrazo) {
        this.aplicaPromocaoPrazo = aplicaPromocaoPrazo;
    }

    public int getPularParaMes() {
        return pularParaMes;
    }

    public void setPularParaMes(int pularParaMes) {
        this.pularParaMes = pularParaMes;
    }

    // Decodes an obfuscated string; the key is the calling method name followed by its class name.
    public static String decodificar(Object valor) {
        // Element 1 of a fresh throwable's stack trace is the method that called decodificar, so
        // moving the call into another method or class changes the result for the same input.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // encoded.length(); an empty string gives an empty result.
        String encoded = (String) valor;
        char[] decoded = new char[encoded.length()];
        int resi = encoded.length() - 1;
        int position = key.length() - 1;
        int tmpPosition = position;

        int maskLast = 27;
        int maskPrevious = 26;

        // Each pass handles two characters against one key character: the later one with maskLast,
        // the earlier with maskPrevious. The key index then steps back and wraps to the key's last
        // character after reaching zero. For a length-5 input and a length-2 key, indexes 4 and 3
        // use key[1], indexes 2 and 1 use key[0], and index 0 uses key[1] again.
        while (resi >= 0) {
            decoded[resi] = (char) (maskLast ^ (encoded.charAt(resi) ^ key.charAt(position)));
            --resi;
            // With an odd length, index 0 gets only the maskLast step, and the loop ends here.
            if (resi < 0) {
                break;
            }

            decoded[resi] = (char) (maskPrevious ^ (encoded.charAt(resi) ^ key.charAt(position)));
            --resi;
            --position;
            if (position < 0) {
                position = tmpPosition;
            }
        }

        return new String(decoded);
    }
}
