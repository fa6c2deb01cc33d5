/*
 * Swing action bound to one numeric key code that forwards to the product or service panel of a
 * NotaFiscalView2, depending on which tab is selected. The product tab is checked first, so when
 * it is selected the service branch is never tried. With a null view or neither tab selected the
 * action does nothing. Codes a branch does not handle are ignored, and user-message exceptions
 * from the panels go to UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.modulo.notafiscal.enuns.AbaNotaFiscalView;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNotaFiscalView
extends AbstractAction {
    /**
     * Each instance handles exactly one code, which is compared against the literals in
     * actionPerformed.
     */
    private final int tecla;
    private NotaFiscalView2 notaFiscalView;

    public ActionNotaFiscalView(int tecla, NotaFiscalView2 notaFiscalView) {
        this.tecla = tecla;
        this.notaFiscalView = notaFiscalView;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The null check is repeated in the else-if so that a null view never reaches
        // isTabSelecionada.
        if (this.getNotaFiscalView() != null && this.getNotaFiscalView().isTabSelecionada(AbaNotaFiscalView.ABA_PRODUTO.getId())) {
            switch (this.tecla) {
                case 114: {
                    try {
                        this.getNotaFiscalView().getPanelProduto().updateProduto();
                        // This runs only if updateProduto returned normally; an exception skips
                        // the status refresh and goes straight to the handler.
                        this.getNotaFiscalView().getPanelProduto().atualizarStatusComponentesItens();
                    }
                    catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                    break;
                }
                case 113: {
                    this.getNotaFiscalView().getPanelProduto().incluirNovoProduto();
                    break;
                }
                case 115: {
                    try {
                        this.getNotaFiscalView().getPanelProduto().removeProduto();
                    }
                    catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                    break;
                }
                case 117: {
                    // The price composition window opens only when neither PRECIFICAO nor
                    // GESTAO_CUSTO_PRECO is active; with either one active, this code does
                    // nothing.
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) break;
                    try {
                        this.getNotaFiscalView().getPanelProduto().chamaJanelaComporPreco();
                    }
                    catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                    break;
                }
                case 122: {
                    this.getNotaFiscalView().getPanelProduto().verificarInformacoesEmbalagem();
                    break;
                }
                case 120: {
                    this.getNotaFiscalView().getPanelProduto().chamaJanelaDesconto();
                    break;
                }
                case 123: {
                    // The third-party stock window opens only when the LOCAL_ESTOQUE feature is
                    // active.
                    if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) break;
                    this.getNotaFiscalView().getPanelProduto().chamaJanelaEstoqueTerceiros();
                }
            }
        } else if (this.getNotaFiscalView() != null && this.getNotaFiscalView().isTabSelecionada(AbaNotaFiscalView.ABA_SERVICO.getId())) {
            switch (this.tecla) {
                case 120: {
                    this.getNotaFiscalView().getPanelProduto().chamaJanelaDesconto();
                    break;
                }
                case 113: {
                    try {
                        // On the service tab, code 113 adds a service instead of a product, and
                        // codes 114 and 115 update and remove services.
                        this.getNotaFiscalView().getPanelServico().addServico();
                    }
                    catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                    break;
                }
                case 114: {
                    this.getNotaFiscalView().getPanelServico().updateServico();
                    break;
                }
                case 115: {
                    try {
                        this.getNotaFiscalView().getPanelServico().removeServico();
                    }
                    catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            }
        }
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return this.notaFiscalView;
    }
}
