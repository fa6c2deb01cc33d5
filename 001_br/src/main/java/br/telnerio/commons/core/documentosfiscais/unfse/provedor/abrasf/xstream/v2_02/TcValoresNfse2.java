/*
 * Holds four BigDecimal values, BaseCalculo, Aliquota, ValorIss and ValorLiquidoNfse, that XStream
 * reads from and writes to a ValoresNfse element. The getters and setters are plain and do no
 * checks, so any value, null included, is stored as given.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("ValoresNfse")
public class TcValoresNfse2 {

    /**
     * Every field goes through XStreamBigDecimalComPontoConverter instead of XStream's default
     * BigDecimal handling. No field alias is declared, so each field name is used as its child
     * element name.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal BaseCalculo;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal Aliquota;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIss;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorLiquidoNfse;

    public BigDecimal getBaseCalculo() {
        return BaseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        BaseCalculo = baseCalculo;
    }

    public BigDecimal getAliquota() {
        return Aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        Aliquota = aliquota;
    }

    public BigDecimal getValorIss() {
        return ValorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        ValorIss = valorIss;
    }

    public BigDecimal getValorLiquidoNfse() {
        return ValorLiquidoNfse;
    }

    public void setValorLiquidoNfse(BigDecimal valorLiquidoNfse) {
        ValorLiquidoNfse = valorLiquidoNfse;
    }
}
