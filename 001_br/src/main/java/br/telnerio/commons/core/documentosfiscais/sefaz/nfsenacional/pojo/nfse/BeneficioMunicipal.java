/*
 * Mutable bean holding an enum value, a string and two BigDecimal amounts, each read and written
 * only through a plain getter and setter pair with no validation. XStream uses field names as XML
 * element names by default, so renaming a field here changes the XML this class maps to.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoBeneficioMunicipalISS;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class BeneficioMunicipal {

    /**
     * This enum field goes through XStreamEnumConverter instead of XStream's default enum
     * handling, so its XML text is whatever that converter produces.
     */
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoBeneficioMunicipalISS tpBM;
    private String nBM;
    /**
     * Both amounts are BigDecimal, so the scale is kept as set: 10.50 and 10.5 are equal under
     * compareTo but not under equals.
     */
    private BigDecimal vRedBCBM;
    private BigDecimal pRedBCBM;

    public TipoBeneficioMunicipalISS getTpBM() {
        return tpBM;
    }

    public void setTpBM(TipoBeneficioMunicipalISS tpBM) {
        this.tpBM = tpBM;
    }

    public String getnBM() {
        return nBM;
    }

    public void setnBM(String nBM) {
        this.nBM = nBM;
    }

    public BigDecimal getvRedBCBM() {
        return vRedBCBM;
    }

    public void setvRedBCBM(BigDecimal vRedBCBM) {
        this.vRedBCBM = vRedBCBM;
    }

    public BigDecimal getpRedBCBM() {
        return pRedBCBM;
    }

    public void setpRedBCBM(BigDecimal pRedBCBM) {
        this.pRedBCBM = pRedBCBM;
    }
}
