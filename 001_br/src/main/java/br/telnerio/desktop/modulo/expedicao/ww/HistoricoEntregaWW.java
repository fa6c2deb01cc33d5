/*
 * List window for HistoricoEntrega records. It is bound to the HistoricoEntregaRN singleton,
 * builds the window, names its description column, and creates a HistoricoEntregaTransacao for
 * each child transaction.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.modulo.expedicao.regranegocio.HistoricoEntregaRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.PainelMensagemHTML;

public class HistoricoEntregaWW extends JanelaTrabalharCom<HistoricoEntregaRN> {

    public HistoricoEntregaWW() {
        super(null, WrapLayout.IIiiIiiiiIIii(""));
        this.setRegraNegocio(HistoricoEntregaRN.getInstance());
        this.montaJanela();
        // The description column is set only after montaJanela has built the window.
        this.setColunaDescricao(PainelMensagemHTML.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Each call returns a new transaction that carries this window's id.
        return new HistoricoEntregaTransacao(this.getId(), WrapLayout.IIiiIiiiiIIii(""));
    }
}
