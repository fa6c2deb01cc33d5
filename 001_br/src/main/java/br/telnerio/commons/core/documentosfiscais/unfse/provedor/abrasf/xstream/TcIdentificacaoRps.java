/*
 * Maps an IdentificacaoRps element that can carry its number, series and type under two sets of
 * element names, Numero, Serie and Tipo or NumeroRps, SerieRps and TipoRps. Each field is read
 * from and written to its own element name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoRps")
public class TcIdentificacaoRps {

    /**
     * The plain fields and the Rps-suffixed fields are independent. Setting Numero leaves
     * NumeroRps unchanged, so callers must read whichever set the XML actually uses.
     */
    private String Numero;

    private String Serie;

    private String Tipo;

    private String NumeroRps;

    private String SerieRps;

    private String TipoRps;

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

    public String getNumeroRps() {
        return NumeroRps;
    }

    public void setNumeroRps(String numeroRps) {
        NumeroRps = numeroRps;
    }

    public String getSerieRps() {
        return SerieRps;
    }

    public void setSerieRps(String serieRps) {
        SerieRps = serieRps;
    }

    public String getTipoRps() {
        return TipoRps;
    }

    public void setTipoRps(String tipoRps) {
        TipoRps = tipoRps;
    }

}
