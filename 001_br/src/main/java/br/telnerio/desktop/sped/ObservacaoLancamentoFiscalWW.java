/*
 * A list window for ObservacaoLancamentoFiscal records, bound to the ObservacaoLancamentoFiscalRN
 * singleton. It opens ObservacaoLancamentoFiscalTransacao to edit a row.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.ObservacaoLancamentoFiscalRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ObservacaoLancamentoFiscalWW extends JanelaTrabalharCom<ObservacaoLancamentoFiscalRN> {

    public ObservacaoLancamentoFiscalWW() {
        super(null, ControleFactory.IIiiIiiiiIIii(""));
        setRegraNegocio(ObservacaoLancamentoFiscalRN.getInstance());
        montaJanela();
        setColunaDescricao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
    }
    
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child form receives this window's id and a title text, matching the two-argument
        // constructor of the transaction.
        return new ObservacaoLancamentoFiscalTransacao(getId(), ControleFactory.IIiiIiiiiIIii(""));
    }

}
