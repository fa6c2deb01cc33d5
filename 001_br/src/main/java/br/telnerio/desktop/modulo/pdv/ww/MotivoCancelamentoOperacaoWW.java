/*
 * Work-with window for MotivoCancelamentoOperacao records. The constructor sets the
 * MotivoCancelamentoOperacaoRN business rule before montaJanela builds the window, and
 * criaTransacaoFilha returns a MotivoCancelamentoOperacaoTransacao bound to this window's id.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.modulo.pdv.regranegocio.MotivoCancelamentoOperacaoRN;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MotivoCancelamentoOperacaoWW extends JanelaTrabalharCom<MotivoCancelamentoOperacaoRN> {

    public MotivoCancelamentoOperacaoWW() {
        super(null, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        setRegraNegocio(MotivoCancelamentoOperacaoRN.getInstance());
        setColunaDescricao("");
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new MotivoCancelamentoOperacaoTransacao(getId(), FilaSMSUtil.IIiiIiiiiIIii(""));
    }

}
