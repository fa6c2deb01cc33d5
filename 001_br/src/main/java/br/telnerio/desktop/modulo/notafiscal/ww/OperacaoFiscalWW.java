/*
 * List window for fiscal operations backed by OperacaoFiscalRN, which opens an
 * OperacaoFiscalTransacao as its child edit window. One constructor sets the business rule itself,
 * and the other installs a given grid controller instead. Both set the description column and
 * build the window as their last step.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class OperacaoFiscalWW extends JanelaTrabalharCom<OperacaoFiscalRN> {

    public OperacaoFiscalWW() {
        super(null, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        this.setRegraNegocio(OperacaoFiscalRN.getInstance());
        this.setColunaDescricao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        this.montaJanela();
    }

    public OperacaoFiscalWW(final GridControler<OperacaoFiscalRN> gridControler) {
        super(null, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        // This constructor sets no business rule on the window; the given grid controller goes
        // into the table panel instead.
        this.getTablePanel().setGridControler(gridControler);
        this.setColunaDescricao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        this.montaJanela();

    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction is created with this window's id.
        return new OperacaoFiscalTransacao(this.getId(), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
    }
}
