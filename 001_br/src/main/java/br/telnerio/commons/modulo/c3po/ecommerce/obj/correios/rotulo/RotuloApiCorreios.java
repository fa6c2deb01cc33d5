/*
 * Carries the fields of a label request for the Correios API. Jackson binds each field to the JSON
 * key named in its annotation, and that key often differs from the Java field name.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RotuloApiCorreios {

    /**
     * The plural JSON key "codigosObjeto" binds to this singular-named list, which stays null, not
     * empty, when the key is absent.
     */
    @JsonProperty("codigosObjeto")
    private List<String> codigoObjeto;

    /**
     * The Java name differs from the wire name "idCorreios", so renaming the annotation changes
     * what is sent or read.
     */
    @JsonProperty("idCorreios")
    private String codigoCorreios;
    @JsonProperty("numeroCartaoPostagem")
    private String numeroCartaoPostagem;
    @JsonProperty("tipoRotulo")
    private String tipoRotulo;
    @JsonProperty("formatoRotulo")
    private String formatoRotulo;
    /**
     * Kept as a String rather than a boolean, so whatever text the caller sets is passed through
     * unchanged.
     */
    @JsonProperty("imprimeRemetente")
    private String imprimeRemetente;

    /**
     * Bound to the JSON key "idsPrePostagem", and the list order is carried into the JSON array.
     */
    @JsonProperty("idsPrePostagem")
    private List<String> codigoPrePostagem;


    public List<String> getCodigoObjeto() {
        return codigoObjeto;
    }

    public void setCodigoObjeto(List<String> codigoObjeto) {
        this.codigoObjeto = codigoObjeto;
    }

    public String getCodigoCorreios() {
        return codigoCorreios;
    }

    public void setCodigoCorreios(String codigoCorreios) {
        this.codigoCorreios = codigoCorreios;
    }

    public String getNumeroCartaoPostagem() {
        return numeroCartaoPostagem;
    }

    public void setNumeroCartaoPostagem(String numeroCartaoPostagem) {
        this.numeroCartaoPostagem = numeroCartaoPostagem;
    }

    public String getTipoRotulo() {
        return tipoRotulo;
    }

    public void setTipoRotulo(String tipoRotulo) {
        this.tipoRotulo = tipoRotulo;
    }

    public String getFormatoRotulo() {
        return formatoRotulo;
    }

    public void setFormatoRotulo(String formatoRotulo) {
        this.formatoRotulo = formatoRotulo;
    }

    public String getImprimeRemetente() {
        return imprimeRemetente;
    }

    public void setImprimeRemetente(String imprimeRemetente) {
        this.imprimeRemetente = imprimeRemetente;
    }

    public List<String> getCodigoPrePostagem() {
        return codigoPrePostagem;
    }

    public void setCodigoPrePostagem(List<String> codigoPrePostagem) {
        this.codigoPrePostagem = codigoPrePostagem;
    }
}
