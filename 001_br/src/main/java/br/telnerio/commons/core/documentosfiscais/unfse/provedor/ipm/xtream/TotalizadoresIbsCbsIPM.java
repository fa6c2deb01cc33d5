/*
 * Binds the totCIBS totals block: the invoice total plus four optional subgroups for regular
 * taxation, government purchase, IBS totals and CBS totals, each mapped to its own class. Only
 * vTotNF is a direct amount, read through XStreamBigDecimalComVirgulaConverter. The other four are
 * objects left null when their element is missing.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("totCIBS")
public class TotalizadoresIbsCbsIPM {
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vTotNF")
    private BigDecimal valorTotalNotaFiscal;

    /**
     * The field aliases here, not the class-level aliases on the child types, decide which element
     * names bind. Renaming an element therefore needs the alias on this field changed.
     */
    @XStreamAlias("gTribRegular")
    private TributacaoRegularIPM tributacaoRegular;
    @XStreamAlias("gTribCompraGov")
    private TributacaoCompraGovernamentalIPM tributacaoCompraGovernamental;

    /**
     * gIBS and gCBS hold separate totals for each tax, and nothing here checks that they add up to
     * vTotNF.
     */
    @XStreamAlias("gIBS")
    private TotalizadoresIbsIPM totalizadoresIbs;
    @XStreamAlias("gCBS")
    private TotalizadoresCbsIPM totalizadoresCbs;


    public BigDecimal getValorTotalNotaFiscal() {
        return valorTotalNotaFiscal;
    }

    public void setValorTotalNotaFiscal(BigDecimal valorTotalNotaFiscal) {
        this.valorTotalNotaFiscal = valorTotalNotaFiscal;
    }


    public TributacaoRegularIPM getTributacaoRegular() {
        return tributacaoRegular;
    }

    public void setTributacaoRegular(TributacaoRegularIPM tributacaoRegular) {
        this.tributacaoRegular = tributacaoRegular;
    }

    public TributacaoCompraGovernamentalIPM getTributacaoCompraGovernamental() {
        return tributacaoCompraGovernamental;
    }

    public void setTributacaoCompraGovernamental(TributacaoCompraGovernamentalIPM tributacaoCompraGovernamental) {
        this.tributacaoCompraGovernamental = tributacaoCompraGovernamental;
    }

    public TotalizadoresIbsIPM getTotalizadoresIbs() {
        return totalizadoresIbs;
    }

    public void setTotalizadoresIbs(TotalizadoresIbsIPM totalizadoresIbs) {
        this.totalizadoresIbs = totalizadoresIbs;
    }

    public TotalizadoresCbsIPM getTotalizadoresCbs() {
        return totalizadoresCbs;
    }

    public void setTotalizadoresCbs(TotalizadoresCbsIPM totalizadoresCbs) {
        this.totalizadoresCbs = totalizadoresCbs;
    }
}
