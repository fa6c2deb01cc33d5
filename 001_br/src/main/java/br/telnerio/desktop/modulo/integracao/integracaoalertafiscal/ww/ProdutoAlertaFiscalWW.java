/*
 * Shows ProdutoAlertaFiscalRN records in a grid inside the generic work-with window. The
 * constructor takes the grid controller from the rule for the current session and the given
 * codigo, hides the include, delete, change and audit buttons, and then assembles the window. When
 * the base class asks for a child transaction, criaTransacaoFilha supplies a
 * ProdutoAlertaFiscalTransacao that shares this window's id.
 */
package br.telnerio.desktop.modulo.integracao.integracaoalertafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.integracao.integracaoalertafiscal.regranegocio.ProdutoAlertaFiscalRN;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ProdutoAlertaFiscalWW extends JanelaTrabalharCom<ProdutoAlertaFiscalRN> {

    public ProdutoAlertaFiscalWW(String id, Long codigo) {
        super(id, UnicoFormItem.IIiiIiiiiIIii(""));

        // codigo is passed unchanged to getGridAlertaFiscal together with the session, and the
        // result becomes the table's controller.
        this.getTablePanel().setGridControler(ProdutoAlertaFiscalRN.getInstance().getGridAlertaFiscal(Contexto.getInstance().getSessao(), codigo));

        this.getBtnIncluir().setVisible(false);
        this.getBtnExcluir().setVisible(false);
        this.getBtnAlterar().setVisible(false);
        this.getBtnAuditoria().setVisible(false);

        // Runs after the controller is set and the buttons are hidden; the description column is
        // chosen only afterwards.
        this.montaJanela();

        this.setColunaDescricao(Intervalo.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ProdutoAlertaFiscalTransacao(this.getId(), UnicoFormItem.IIiiIiiiiIIii(""));
    }
}
