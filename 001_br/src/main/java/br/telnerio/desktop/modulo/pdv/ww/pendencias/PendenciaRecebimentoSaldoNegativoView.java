/*
 * Places a lazily created ConfirmaCancelamentoOperacaoView in the pending-resolution form; the
 * transaction reads the reason text from it in grava.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.desktop.modulo.pdv.ww.ConfirmaCancelamentoOperacaoView;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

public class PendenciaRecebimentoSaldoNegativoView extends SolucaoPendenciaView {

    private ConfirmaCancelamentoOperacaoView panel;

    public PendenciaRecebimentoSaldoNegativoView() {
        super();
        initComponent();
    }

    private void initComponent() {
        add(VerificaDocumentosAtrasadosNaVenda.decodeText(""), getPanel(), true);

        packAllForms();
    }

    public ConfirmaCancelamentoOperacaoView getPanel() {
        if (panel == null) {
            panel = new ConfirmaCancelamentoOperacaoView();
        }
        return panel;
    }

    @Override
    protected void setOperacao(Operacao operacao) {
        // The operation goes to the base view and to the cancel panel, so the panel shows the
        // operation being cancelled.
        super.setOperacao(operacao);
        getPanel().setOperacao(operacao);
    }
}
