/*
 * Maps one infCorrecao block of a CT-e correction letter. It names the group and field that were
 * changed, the new value, and optionally the item number, all kept as text.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * infCorrecao of a correction letter event read back from the processed event; every value is
 * kept as the XML text.
 */
@XStreamAlias("infCorrecao")
public class InformacaoCorrecaoCTe {

    @XStreamAlias("grupoAlterado")
    private String grupoAlterado;

    @XStreamAlias("campoAlterado")
    private String campoAlterado;

    /**
     * The new value stays as text even when the corrected field is numeric or a date, so callers
     * convert it themselves.
     */
    @XStreamAlias("valorAlterado")
    private String valorAlterado;

    /**
     * This is null when the correction does not point at a repeated item. Being a String, any
     * leading zeros are kept.
     */
    @XStreamAlias("nroItemAlterado")
    private String numeroItemAlterado;

    public String getGrupoAlterado() {
        return grupoAlterado;
    }

    public void setGrupoAlterado(String grupoAlterado) {
        this.grupoAlterado = grupoAlterado;
    }

    public String getCampoAlterado() {
        return campoAlterado;
    }

    public void setCampoAlterado(String campoAlterado) {
        this.campoAlterado = campoAlterado;
    }

    public String getValorAlterado() {
        return valorAlterado;
    }

    public void setValorAlterado(String valorAlterado) {
        this.valorAlterado = valorAlterado;
    }

    public String getNumeroItemAlterado() {
        return numeroItemAlterado;
    }

    public void setNumeroItemAlterado(String numeroItemAlterado) {
        this.numeroItemAlterado = numeroItemAlterado;
    }
}
