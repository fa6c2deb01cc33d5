/*
 * Maps the tTomador element nested in GefiscoNota: seven String fields with plain accessors and no
 * checks or formatting. Each field name is its element name, and fields left null are not written,
 * so a partly filled tomador produces only the elements that were set.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tTomador")
public class GefiscoTomador {
    /**
     * Kept as a String, so any leading zeros or punctuation in the number are stored and written
     * exactly as given.
     */
    private String sCPFTomador;
    private String sNomeTomador;
    private String sCidadeTomador;
    private String sEnderecoTomador;
    private String sEmailTomador;
    private String sUfTomador;
    /**
     * No fixed set of values is enforced here, and whatever string is set is written.
     */
    private String sTipoTomador;

    public String getsCPFTomador() {
        return sCPFTomador;
    }

    public void setsCPFTomador(String sCPFTomador) {
        this.sCPFTomador = sCPFTomador;
    }

    public String getsNomeTomador() {
        return sNomeTomador;
    }

    public void setsNomeTomador(String sNomeTomador) {
        this.sNomeTomador = sNomeTomador;
    }

    public String getsCidadeTomador() {
        return sCidadeTomador;
    }

    public void setsCidadeTomador(String sCidadeTomador) {
        this.sCidadeTomador = sCidadeTomador;
    }

    public String getsEnderecoTomador() {
        return sEnderecoTomador;
    }

    public void setsEnderecoTomador(String sEnderecoTomador) {
        this.sEnderecoTomador = sEnderecoTomador;
    }

    public String getsEmailTomador() {
        return sEmailTomador;
    }

    public void setsEmailTomador(String sEmailTomador) {
        this.sEmailTomador = sEmailTomador;
    }

    public String getsUfTomador() {
        return sUfTomador;
    }

    public void setsUfTomador(String sUfTomador) {
        this.sUfTomador = sUfTomador;
    }

    public String getsTipoTomador() {
        return sTipoTomador;
    }

    public void setsTipoTomador(String sTipoTomador) {
        this.sTipoTomador = sTipoTomador;
    }
}
