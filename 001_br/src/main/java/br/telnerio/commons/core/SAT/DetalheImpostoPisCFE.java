/*
 * Carries the PIS group of one item for XStream, with the same field set as the COFINS holder: a
 * CST enum through XStreamEnumConverter, then valorBase, aliquota, quantidadeBase, valorAliquota
 * and valor as BigDecimal. Nothing is computed here, and each getter returns exactly what was set.
 */
package br.telnerio.commons.core.SAT;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class DetalheImpostoPisCFE {

    /**
     * Uses the same enum type as the COFINS holder, so a change to CstPisCofins or its converter
     * affects both groups.
     */
    @XStreamAlias("CST")
    @XStreamConverter(XStreamEnumConverter.class)
    private CstPisCofins cstPis;

    @XStreamAlias("vBC")
    private BigDecimal valorBase;

    @XStreamAlias("")
    private BigDecimal aliquota;

    @XStreamAlias("")
    private BigDecimal quantidadeBase;

    /**
     * Written as vAliqProd, the same element name the COFINS holder uses for its field of the same
     * name.
     */
    @XStreamAlias("vAliqProd")
    private BigDecimal valorAliquota;

    @XStreamAlias("")
    private BigDecimal valor;

    public CstPisCofins getCstPis() {
        return cstPis;
    }

    public void setCstPis(CstPisCofins cstPis) {
        this.cstPis = cstPis;
    }

    public BigDecimal getValorBase() {
        return valorBase;
    }

    public void setValorBase(BigDecimal valorBase) {
        this.valorBase = valorBase;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getQuantidadeBase() {
        return quantidadeBase;
    }

    public void setQuantidadeBase(BigDecimal quantidadeBase) {
        this.quantidadeBase = quantidadeBase;
    }

    public BigDecimal getValorAliquota() {
        return valorAliquota;
    }

    public void setValorAliquota(BigDecimal valorAliquota) {
        this.valorAliquota = valorAliquota;
    }
}
