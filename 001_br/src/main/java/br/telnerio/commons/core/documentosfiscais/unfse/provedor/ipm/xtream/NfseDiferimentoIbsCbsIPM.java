/*
 * Maps the IBS/CBS deferral group to the gDif XML element through XStream annotations, holding
 * three percentages: state, municipal and CBS deferral. Each percentage is written and read by
 * XStreamBigDecimalComVirgulaConverter instead of XStream's default BigDecimal handling, so that
 * converter alone decides its text form. Instances are plain holders filled through setters and
 * nested in NfseGrupoIbsCbsIPM under the same gDif alias.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("gDif")
public class NfseDiferimentoIbsCbsIPM {

    /**
     * A field left null is skipped by XStream when marshalling, so its pDif element is absent from
     * the XML rather than written empty.
     */
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pDifUF")
    private BigDecimal percentualDiferimentoEstadual;

    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pDifMun")
    private BigDecimal percentualDiferimentoMunicipal;

    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pDifCBS")
    private BigDecimal percentualDiferimentoCbs;

    public BigDecimal getPercentualDiferimentoEstadual() {
        return percentualDiferimentoEstadual;
    }

    public void setPercentualDiferimentoEstadual(BigDecimal percentualDiferimentoEstadual) {
        this.percentualDiferimentoEstadual = percentualDiferimentoEstadual;
    }

    public BigDecimal getPercentualDiferimentoMunicipal() {
        return percentualDiferimentoMunicipal;
    }

    public void setPercentualDiferimentoMunicipal(BigDecimal percentualDiferimentoMunicipal) {
        this.percentualDiferimentoMunicipal = percentualDiferimentoMunicipal;
    }

    public BigDecimal getPercentualDiferimentoCbs() {
        return percentualDiferimentoCbs;
    }

    public void setPercentualDiferimentoCbs(BigDecimal percentualDiferimentoCbs) {
        this.percentualDiferimentoCbs = percentualDiferimentoCbs;
    }
}
