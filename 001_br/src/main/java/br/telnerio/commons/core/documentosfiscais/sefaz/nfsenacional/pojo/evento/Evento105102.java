/*
 * Holds a substitution event block: a description, the justification code and text, and the access
 * key of the replacing NFS-e. All four are plain strings with no defaults or validation.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

public class Evento105102 {
    /**
     * No default text here, unlike Evento101101, so it stays null until set.
     */
    private String xDesc;
    /*
    Código de justificativa da substituição.
     */
    private String cMotivo;
    /*
    Justificativa detalhada da substituição.
     */
    private String xMotivo;
    /*
    Chave de acesso da NFS-e substituta.
     */
    private String chSubstituta;

    public String getxDesc() {
        return xDesc;
    }

    public void setxDesc(String xDesc) {
        this.xDesc = xDesc;
    }

    public String getcMotivo() {
        return cMotivo;
    }

    public void setcMotivo(String cMotivo) {
        this.cMotivo = cMotivo;
    }

    public String getxMotivo() {
        return xMotivo;
    }

    public void setxMotivo(String xMotivo) {
        this.xMotivo = xMotivo;
    }

    public String getChSubstituta() {
        return chSubstituta;
    }

    public void setChSubstituta(String chSubstituta) {
        this.chSubstituta = chSubstituta;
    }
}
