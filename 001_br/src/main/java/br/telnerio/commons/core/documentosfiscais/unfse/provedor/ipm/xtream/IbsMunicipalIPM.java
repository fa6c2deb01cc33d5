/*
 * Maps the gIBSMunTot XML element to two BigDecimal totals, vDifMun and vIBSMun, each passed
 * through XStreamBigDecimalComVirgulaConverter. The class only stores the totals and does not
 * compute them from anything.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("gIBSMunTot")
public class IbsMunicipalIPM {

    /**
     * The Java field names differ from the XML names, so renaming a field leaves the XML unchanged
     * as long as its XStreamAlias stays the same.
     */
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vDifMun")
    private BigDecimal valorTotalDiferimentoIbsMunicipal;

    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vIBSMun")
    private BigDecimal valorTotalIbsMunicipal;

    public BigDecimal getValorTotalDiferimentoIbsMunicipal() {
        return valorTotalDiferimentoIbsMunicipal;
    }

    public void setValorTotalDiferimentoIbsMunicipal(BigDecimal valorTotalDiferimentoIbsMunicipal) {
        this.valorTotalDiferimentoIbsMunicipal = valorTotalDiferimentoIbsMunicipal;
    }

    public BigDecimal getValorTotalIbsMunicipal() {
        return valorTotalIbsMunicipal;
    }

    public void setValorTotalIbsMunicipal(BigDecimal valorTotalIbsMunicipal) {
        this.valorTotalIbsMunicipal = valorTotalIbsMunicipal;
    }
}
