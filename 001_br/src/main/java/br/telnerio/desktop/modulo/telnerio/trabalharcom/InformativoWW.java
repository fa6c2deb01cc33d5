/*
 * List window for Informativo records backed by InformativoRN; criaTransacaoFilha returns
 * InformativoTransacao as its child edit window. An extra action button, added after montaJanela
 * has built the window, opens InformativoUsuarioSiteWW for the id of the selected row.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.telnerio.regranegocio.InformativoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

/**
 * Trabalhar com de Informativo.
 *
 * @see InformativoTransacao
 */
public class InformativoWW extends JanelaTrabalharCom<InformativoRN> {

    private UnicoButton btnVisualizacoes;

    public InformativoWW() {
        super(null, ExceptionHandler.IIiiIiiiiIIii(""));
        getTablePanel().setRegraNegocio(InformativoRN.getInstance());
        montaJanela();
        // getBtnVisualizacoes creates the button on this first call and wires its listener before
        // it is added.
        addButtonAcao(getBtnVisualizacoes());
    }

    /**
     * Lazy loading visualizações.
     *
     * @return Lazy -> UnicoButton btnVisualizacoes
     */
    private UnicoButton getBtnVisualizacoes() {
        if (btnVisualizacoes == null) {
            btnVisualizacoes = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnVisualizacoes.addActionListener(event -> {
                // With no row selected, the click does nothing and no message is shown.
                if (isLinhaSelecionada()) {
                    try {
                        // The selected row's value is read as a Long and passed as the informativo
                        // id. The new list window is then added to TrabalharComFrame as a separate
                        // document.
                        TrabalharComFrame.addDocument(new InformativoUsuarioSiteWW(getValorFromLinhaSelecionadaLong("")));
                    } catch (UnicoMensagemUsuarioException e) {
                        // Errors raised while building the child window are handed to
                        // UnicoTratamentoExcecao.tratarErro rather than leaving the listener.
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return btnVisualizacoes;
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // This window's getId() becomes the child transaction's id, together with a description
        // text.
        return new InformativoTransacao(getId(), AtualizacaoBase.IIiiIiiiiIIii(""));
    }
}
