/*
 * Holds the interstate ICMS rate for imported products, mapped to the XML element Importados via
 * XStream.
 */
package br.telnerio.commons.domain.pojo.alertafiscal;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("Importados")
public class TributacaoImportados implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Unlike the rate fields in TributacaoFederal, this rate has no BigDecimalXsiConverter, so
     * XStream's default BigDecimal handling applies.
     */
    @XStreamAlias("AliquotaInterestadual")
    private BigDecimal aliquotaInterestadual;

    public TributacaoImportados() {
    }

    public BigDecimal getAliquotaInterestadual() {
        return aliquotaInterestadual;
    }

    public void setAliquotaInterestadual(BigDecimal aliquotaInterestadual) {
        this.aliquotaInterestadual = aliquotaInterestadual;
    }
}
