/*
 * Maps the medicine details of a product line: cProdANVISA and xMotivoIsencao as text and vPMC as
 * a BigDecimal. All three are child elements named by @XStreamAlias, with no converters or
 * defaults.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class MedicamentoNFE {

    @XStreamAlias("cProdANVISA")
    private String codigoAnvisa;

    @XStreamAlias("xMotivoIsencao")
    private String motivoIsencao;

    /**
     * Kept as a BigDecimal so the decimal value from vPMC is held exactly, without binary
     * floating-point rounding.
     */
    @XStreamAlias("vPMC")
    private BigDecimal precoMaximoConsumidor;

    public String getCodigoAnvisa() {
        return codigoAnvisa;
    }

    public void setCodigoAnvisa(String codigoAnvisa) {
        this.codigoAnvisa = codigoAnvisa;
    }

    public String getMotivoIsencao() {
        return motivoIsencao;
    }

    public void setMotivoIsencao(String motivoIsencao) {
        this.motivoIsencao = motivoIsencao;
    }

    public BigDecimal getPrecoMaximoConsumidor() {
        return precoMaximoConsumidor;
    }

    public void setPrecoMaximoConsumidor(BigDecimal precoMaximoConsumidor) {
        this.precoMaximoConsumidor = precoMaximoConsumidor;
    }
}
