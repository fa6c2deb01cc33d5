/*
 * Extends the Tellevia framework printer for ICMS convention 09/09 by overriding three hooks: SCU
 * setup writes three values through TelleviaUtil.regAlterarValor, the log entry names this
 * printer, and getConvenioIcms reports MFD_BLINDADA_09_09 instead of the parent's value.
 */
package Sistema.ImpressorasFiscais;

import Sistema.JNA.Tellevia.TelleviaUtil;
import Sistema.Model.FinanciamentoDesconto;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;

import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

/**
 * Impressora fiscal Tellevia - via Framework MFD - convênio 09/09
 *
 */
public class ImpressoraFiscalTelleviaFrameworkConvenio0909
        extends ImpressoraFiscalTelleviaFramework {

    /**
     * Habilita ou desabilita a SCU
     * 
     */
    @Override
    protected void habilitarDesabilitaSCU() {
        // The three writes run in this order each time the SCU is enabled or disabled; the second
        // and third each set an empty value.
        TelleviaUtil.regAlterarValor(FinanciamentoDesconto.IIiiIiiIIiIi(""), LibCashSafe.IIiiIiiIIiIi(""));
        TelleviaUtil.regAlterarValor(FinanciamentoDesconto.IIiiIiiIIiIi(""), "");
        TelleviaUtil.regAlterarValor(LibCashSafe.IIiiIiiIIiIi(""), "");
    }

    @Override
    protected void logarNomeImpressora() {
        getPdvControl().getLog().escreve(FinanciamentoDesconto.IIiiIiiIIiIi(""),
                LibCashSafe.IIiiIiiIIiIi(""));
    }

    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        return ConvenioIcmsEcf.MFD_BLINDADA_09_09;
    }
}
