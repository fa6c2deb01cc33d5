/*
 * Identifies an RPS by number, series and type, all kept as strings and written by XStream as
 * "tipos:" child elements in declared order.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoRps")
public class TcIdentificacaoRpsGinfes {
    /**
     * These are strings rather than numbers, so no formatting or range check happens here, and the
     * text goes out exactly as set.
     */
    @XStreamAlias("tipos:Numero")
    private String Numero;

    @XStreamAlias("tipos:Serie")
    private String Serie;

    @XStreamAlias("tipos:Tipo")
    private String Tipo;

    public String getNumero() {
        return Numero;
    }

    public void setNumero(String numero) {
        Numero = numero;
    }

    public String getSerie() {
        return Serie;
    }

    public void setSerie(String serie) {
        Serie = serie;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String tipo) {
        Tipo = tipo;
    }
}
