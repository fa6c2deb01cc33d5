/*
 * Binds the TResultLote_GNRE root element to ResultadoLote, with the result kept as plain String
 * text.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("TResultLote_GNRE")
public class ResultadoLoteV1 extends ResultadoLote<String> {

    private String resultado;

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
