/*
 * Carries the number, series and type of one RPS, which XStream maps to an IdentificacaoRps
 * element with children named after these three fields; TcRps holds one instance.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoRps")
public class TcIdentificacaoRps {

    private String Numero;

    private String Serie;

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
