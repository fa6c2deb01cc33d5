/*
 * Holds the hybrid boleto QR code data returned by Banrisul, and hands out the copy-and-paste code
 * only when the reported situation matches the created state.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HibridoBanrisul {

    /** Situação do qrcode do Híbrido de boleto criado */
    private static final String SITUACAO_CRIADO = "";

    private String situacao;

    private String txid;

    private String location;

    @JsonProperty("copia_cola")
    private String copiaCola;

    /**
     * Trims situacao and compares it ignoring case, so case or surrounding spaces still match; any
     * other situation gives null instead of the stored code.
     */
    public String getCopiaColaValido() {
        return SITUACAO_CRIADO.equalsIgnoreCase(Util.trim(situacao)) ? copiaCola : null;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getTxid() {
        return txid;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCopiaCola() {
        return copiaCola;
    }

    public void setCopiaCola(String copiaCola) {
        this.copiaCola = copiaCola;
    }

    /**
     * Each of these three static helpers only casts its argument to String: null passes through,
     * and a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String recuperaTexto(Object texto) {
        return (String) texto;
    }

    public static String textoHibrido(Object texto) {
        return (String) texto;
    }
}
