/*
 * Binds the gIBS totals: the overall IBS amount in vIBSTot plus three subgroups for presumed
 * credit, the UF share and the municipal share. Only valorTotalIbs goes through
 * XStreamBigDecimalComVirgulaConverter, while the subgroups bind by their field aliases.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("gIBS")
public class TotalizadoresIbsIPM {
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vIBSTot")
    private BigDecimal valorTotalIbs;

    @XStreamAlias("gIBSCredPres")
    private IbsCreditoPresumidoIPM creditoPresumidoIbs;
    /**
     * Element gIBSUFTot binds to ibsEstadual and gIBSMunTot binds to ibsMunicipal. Each is null
     * when its element is missing, regardless of whether vIBSTot is present.
     */
    @XStreamAlias("gIBSUFTot")
    private IbsUfIPM ibsEstadual;

    @XStreamAlias("gIBSMunTot")
    private IbsMunicipalIPM ibsMunicipal;

    public BigDecimal getValorTotalIbs() {
        return valorTotalIbs;
    }

    public void setValorTotalIbs(BigDecimal valorTotalIbs) {
        this.valorTotalIbs = valorTotalIbs;
    }

    public IbsCreditoPresumidoIPM getCreditoPresumidoIbs() {
        return creditoPresumidoIbs;
    }

    public void setCreditoPresumidoIbs(IbsCreditoPresumidoIPM creditoPresumidoIbs) {
        this.creditoPresumidoIbs = creditoPresumidoIbs;
    }

    public IbsUfIPM getIbsEstadual() {
        return ibsEstadual;
    }

    public void setIbsEstadual(IbsUfIPM ibsEstadual) {
        this.ibsEstadual = ibsEstadual;
    }

    public IbsMunicipalIPM getIbsMunicipal() {
        return ibsMunicipal;
    }

    public void setIbsMunicipal(IbsMunicipalIPM ibsMunicipal) {
        this.ibsMunicipal = ibsMunicipal;
    }
}
