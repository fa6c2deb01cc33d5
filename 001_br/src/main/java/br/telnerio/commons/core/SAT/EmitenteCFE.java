/*
 * Carries the issuer block of a CF-e for XStream, mapping each field to its XML element through
 * @XStreamAlias; the discount-sharing flag is stored as the text S or N but is read and written
 * only through booleans.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * emit group of the CF-e: documents of the issuer and whether the subtotal discount is shared
 * with the ISSQN items (indRatISSQN S or N).
 */
public class EmitenteCFE {

    @XStreamAlias("CNPJ")
    private String cnpj;

    @XStreamAlias("IE")
    private String inscricaoEstadual;

    @XStreamAlias("IM")
    private String inscricaoMunicipal;

    @XStreamAlias("indRatISSQN")
    private String indicadorRateioDescontoISSQN;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    /**
     * True only when the stored text is exactly S, so both N and an unset field (null) read as
     * false.
     */
    public boolean isIndicadorRateioDescontoISSQN() {
        return "S".equals(indicadorRateioDescontoISSQN);
    }

    /**
     * Always stores S or N, so once this is called the field can no longer be null.
     */
    public void setIndicadorRateioDescontoISSQN(boolean indicadorRateioDescontoISSQN) {
        this.indicadorRateioDescontoISSQN = indicadorRateioDescontoISSQN ? "S" : "N";
    }
}
