/*
 * When the tab holding the cost edit panel is closed, looks up the bonus whose id the panel holds.
 * If none is found, it warns the user, turns off the prompt about unsaved changes, refreshes the
 * cost table of the parent window and closes the transaction. The listener stores only the panel
 * and reads its bonus id and transaction when the close event arrives.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.produto.regranegocio.BonificacaoRN;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.util.Objects;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

/**
 * Classe de listener para checar, ao fechar a janela de tab, se a bonificacao ainda existe.
 *
 */
class CustoProdutoViewFechamentoListener extends DocumentComponentAdapter {
    
    /**
     * Referencia para painel de edicao
     */
    final CustoProdutoView view;
    
    /**
     * Construtor para acesso a mesmas variaveis de instancia de painel de edicao
     */
    CustoProdutoViewFechamentoListener (final CustoProdutoView view){
        // Fails at construction when no panel is given, so the close handler can use view without
        // a null check.
        this.view = Objects.requireNonNull(view);
    }
    
    /**
     * (non-Javadoc)
     * @see
     * com.jidesoft.document.DocumentComponentAdapter#documentComponentClosed(com.jidesoft.document.DocumentComponentEvent
     * ) */
    @Override
    public void documentComponentClosed(final DocumentComponentEvent evt) {
        // A null result is the only case handled. Any object found leaves the close without
        // further action.
        final Object bonificacao =
            BonificacaoRN.getInstance().buscarPorId(this.view.idBonificacao);
        if (bonificacao == null) {
            MensagemSistema.showMensagemAtencao(
                LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                ComprovanteVasilhame.IIiiIiiiiIIii(""));
            try {
                // The flag is set before fechar, which runs last. The parent window found by the
                // transaction's parent id is cast straight to GestaoCustoPrecoJanela, so this
                // handler expects the panel to be opened from that window.
                this.view.getTransacao()
                    .setPerguntaSeDesejaSalvarDadosAlterados(false);
                ((GestaoCustoPrecoJanela) TrabalharComFrame
                    .getJanelaTrabalharCom(this.view.getTransacao().getIdJanelaPai()))
                        .atualizarTableCustos();
                this.view.getTransacao().fechar();
            } catch (final UnicoMensagemUsuarioException e) {
                // Only UnicoMensagemUsuarioException is caught and passed to the shared error
                // handler. A failure in one step skips the steps after it.
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }
    }
}
