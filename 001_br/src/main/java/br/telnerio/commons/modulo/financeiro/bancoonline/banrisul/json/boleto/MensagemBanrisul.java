/*
 * One numbered message line for a Banrisul boleto, with a limit of 9 lines and 75 characters per
 * text declared as constants.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MensagemBanrisul {

    /**
     * The constructor and setters do not check these limits.
     */
    public static final int LIMITE_LINHAS = 9;
    public static final int TAMANHO_TEXTO = 75;
    private Integer linha;
    private String texto;

    public MensagemBanrisul() {
    }

    public MensagemBanrisul(Integer linha, String texto) {
        this.linha = linha;
        this.texto = texto;
    }

    public Integer getLinha() {
        return linha;
    }

    public void setLinha(Integer linha) {
        this.linha = linha;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    /**
     * Casts its argument to String; null passes through and a non-String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
