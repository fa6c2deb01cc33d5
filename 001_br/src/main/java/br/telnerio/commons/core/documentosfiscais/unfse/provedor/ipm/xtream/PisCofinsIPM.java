/*
 * Models the pis_cofins element with the CST code, the calculation base, and the PIS and COFINS
 * rates. The three amounts pass through XStreamBigDecimalComVirgulaConverter for both writing and
 * reading, and the underscored field names are the element names XStream uses. No relation between
 * base and rates is computed or checked here, so whatever callers set goes into the XML as given.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

/**
 * Modelo de organização para informações de PIS e COFINS na NFSe usando o provedor IPM.
 *
 ***/
@XStreamAlias("pis_cofins")
public class PisCofinsIPM {

    private String cst;
    /**
     * BigDecimal keeps the decimal value exactly as set, with no binary rounding before the
     * converter formats it.
     */
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal base_calculo;
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal aliquota_pis;
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal aliquota_cofins;
    
    
    
    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public BigDecimal getBase_calculo() {
        return base_calculo;
    }

    public void setBase_calculo(BigDecimal base_calculo) {
        this.base_calculo = base_calculo;
    }

    public BigDecimal getAliquota_pis() {
        return aliquota_pis;
    }

    public void setAliquota_pis(BigDecimal aliquota_pis) {
        this.aliquota_pis = aliquota_pis;
    }

    public BigDecimal getAliquota_cofins() {
        return aliquota_cofins;
    }

    public void setAliquota_cofins(BigDecimal aliquota_cofins) {
        this.aliquota_cofins = aliquota_cofins;
    }
    
}
