/*
 * Holds the card data returned by a BIN read, with no validation on any field.
 */
package br.telnerio.tef.domain.model;

/**
 * Resposta da leitura do BIN do cartão
 */
public class TefBinResponse {
    /**
     * A primitive boolean, so a response never set reads as false, meaning not credit.
     */
    private boolean credito;
    private String bin;
    /**
     * Named ultimosDigitos here, while TefPgtoResponse uses ultimosDigitosBin.
     */
    private String ultimosDigitos;
    private String validade;

    public boolean isCredito() {
        return credito;
    }

    public void setCredito(boolean credito) {
        this.credito = credito;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getUltimosDigitos() {
        return ultimosDigitos;
    }

    public void setUltimosDigitos(String ultimosDigitos) {
        this.ultimosDigitos = ultimosDigitos;
    }

    public String getValidade() {
        return validade;
    }

    public void setValidade(String validade) {
        this.validade = validade;
    }
}
