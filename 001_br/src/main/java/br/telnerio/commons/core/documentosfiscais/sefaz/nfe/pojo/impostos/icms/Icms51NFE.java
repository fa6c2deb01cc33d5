/*
 * Models the deferred-ICMS group of an NF-e item as XStream-mapped BigDecimal, String and enum
 * fields with Lombok accessors, and fixes its situation code to DIFERIMENTO on construction.
 * Nothing here computes one amount from another, so the base, rate, deferred and FCP values are
 * serialized exactly as callers set them, and callers must keep them consistent.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseIcmsNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class Icms51NFE extends IcmsNFE implements IcmsFcpInterno {

    /**
     * Written through XStreamEnumConverter rather than XStream's default enum handling.
     */
    @XStreamAlias("modBC")
    @XStreamConverter(XStreamEnumConverter.class)
    private ModalidadeBaseIcmsNFE modalidadeBaseIcms;

    @XStreamAlias("pRedBC")
    private BigDecimal percentualReducaoBase;

    @XStreamAlias("cBenefRBC")
    private String codigoBeneficioReducao;

    @XStreamAlias("vBC")
    private BigDecimal valorBase;

    @XStreamAlias("pICMS")
    private BigDecimal aliquota;

    @XStreamAlias("vICMSOp")
    private BigDecimal valorOperacao;

    @XStreamAlias("pDif")
    private BigDecimal percentualDiferimento;

    @XStreamAlias("vICMSDif")
    private BigDecimal valorDiferido;

    @XStreamAlias("vICMS")
    private BigDecimal valor;

    @XStreamAlias("vBCFCP")
    private BigDecimal baseFCPInterno;

    @XStreamAlias("pFCP")
    private BigDecimal aliquotaFCPInterno;

    @XStreamAlias("vFCP")
    private BigDecimal valorFCPInterno;

    @XStreamAlias("pFCPDif")
    private BigDecimal percentualFCPDiferido;

    @XStreamAlias("vFCPDif")
    private BigDecimal valorFCPDiferido;

    @XStreamAlias("vFCPEfet")
    private BigDecimal valorFCPEfetivo;

    @XStreamAlias("vICMSDeson")
    private BigDecimal valorIcmsDesonerado;

    /**
     * The code is set only here, so every instance made with new starts as DIFERIMENTO.
     */
    public Icms51NFE() {
        this.setSituacaoTributaria(CstICMS.DIFERIMENTO);
    }

}
