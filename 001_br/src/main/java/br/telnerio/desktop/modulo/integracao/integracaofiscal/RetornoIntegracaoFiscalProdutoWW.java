/*
 * List window over the products of one fiscal-integration return, opened either to review
 * suggested changes or to resend products. The constructor picks the grid for the return and mode
 * and hides the standard include, alter, delete and audit buttons. In review mode it adds an
 * apply-changes button; in resend mode it adds alter-product and resend buttons. A cell renderer
 * colours one column according to the value in another. Apply-changes updates the selected
 * products in a single call, alter-product opens the product's edit window and refreshes this list
 * when that window closes, and resend sends the selected products again; user-message failures on
 * each path go to the common error handler.
 */
package br.telnerio.desktop.modulo.integracao.integracaofiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalProdutoRN;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.produto.ww.ProdutoTransacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Módulo: Integração Fiscal
 */
public class RetornoIntegracaoFiscalProdutoWW extends JanelaTrabalharCom<RetornoIntegracaoFiscalProdutoRN> {

    /**
     * Id of the return whose products are listed; it is used by the grid, the detail transaction
     * and the apply call.
     */
    private Long idRetornoIntegracaoFiscal;
    private UnicoButton botaoAplicarAlteracoes;
    private UnicoButton botaoAlterarProduto;
    private UnicoButton botaoReenviarProdutos;

    /**
     * Construtor Padrao
     *
     * @param id
     * @param idRetornoIntegracaoFiscal
     * @param isReenvio Se for Reenvio, não terá aplicar alterações
     */
    public RetornoIntegracaoFiscalProdutoWW(String id, Long idRetornoIntegracaoFiscal, boolean isReenvio) {
        super(id, PainelMensagemHTML.IIiiIiiiiIIii(""));
        this.idRetornoIntegracaoFiscal = idRetornoIntegracaoFiscal;
        // The grid query depends on isReenvio, so the same class shows different rows in each
        // mode.
        this.getTablePanel().setGridControler(RetornoIntegracaoFiscalProdutoRN.getInstance().getGrid(
                Contexto.getInstance().getSessao(), idRetornoIntegracaoFiscal, isReenvio));
        // Each of these four expressions evaluates to false (5 >> 3, 2 & 5 and 3 >> 2 are all 0),
        // so the standard include, alter, delete and audit buttons are hidden.
        getBtnIncluir().setVisible(5 >> 3 != 0);
        getBtnAlterar().setVisible((2 & 5) != 0);
        getBtnExcluir().setVisible(3 >> 2 != 0);
        getBtnAuditoria().setVisible(5 >> 3 != 0);
        montaJanela();
        if (!isReenvio) {
            addButtonAcao(getBotaoAplicarAlteracoes());
        } else {
            addButtonAcao(getBotaoAlterarProduto());
            addButtonAcao(getBotaoReenviarProdutos());
            // 3 & 4 is 0, so in resend mode the view button is hidden as well; in review mode it
            // keeps its default state.
            setBtnVisualizarVisible((3 & 4) != 0);
        }
        // Only the one column is coloured: yellow when the other column holds the given text
        // ignoring case, green for any other non-empty text, and white when it is null or empty.
        // Every other column is set back to white, because Swing renderer components are reused
        // across cells.
        this.getTablePanel().setConfiguradorTableCellRenderer((Component component, int row, int col) -> {
            if (col == getTable().getIndexColuna(NfseManagerView.IIiiIiiiiIIii(""))) {
                String valor;
                if (!Util.stringNullOrEmpty(valor = (String) getTable().getValueAt(row, getTable().getIndexColuna(PainelMensagemHTML.IIiiIiiiiIIii(""))))) {
                    if (valor.equalsIgnoreCase(NfseManagerView.IIiiIiiiiIIii(""))) {
                        component.setBackground(UnicoPaletaCor.YELLOW.getCor());
                    } else {
                        component.setBackground(UnicoPaletaCor.GREEN.getCor());
                    }
                } else {
                    component.setBackground(Color.WHITE);
                }

            } else {
                component.setBackground(Color.WHITE);
            }
        });
        this.getTablePanel().atualizaTabela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Passes this list to the detail window so it can refresh the rows after a product's
        // changes are applied.
        return new RetornoIntegracaoFiscalProdutoTransacao(getId(), NfseManagerView.IIiiIiiiiIIii(""), this, idRetornoIntegracaoFiscal);
    }

    public UnicoButton getBotaoAplicarAlteracoes() {
        if (botaoAplicarAlteracoes == null) {
            botaoAplicarAlteracoes = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            botaoAplicarAlteracoes.addActionListener((ActionEvent e) -> {
                List idsSelecionados;
                // Returns silently when nothing is selected or the return id is null or zero, so
                // the business call never receives an empty selection.
                if (Util.listNullOrEmpty(idsSelecionados = getTablePanel().getIdsSelecionados("")) || Util.longNullOuZero(idRetornoIntegracaoFiscal)) {
                    return;
                }
                // Proceeds only on answer 0 to the OK/CANCEL question.
                if (MensagemSistema.showMensagemPerguntaOKCANCEL(NfseManagerView.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii("")) != 0) {
                    return;
                }
                try {
                    this.setCursor(Cursor.getPredefinedCursor(-(-3))); // WAIT_CURSOR
                    // All selected ids go in one call, with the final argument null. The table is
                    // reloaded only if the call returns normally.
                    RetornoIntegracaoFiscalRN.getInstance().atualizarProdutos(Contexto.getInstance().getSessao(), idRetornoIntegracaoFiscal, idsSelecionados, null);
                    atualizaTabela();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                } finally {
                    // Restores the default cursor even when the update throws.
                    this.setCursor(Cursor.getDefaultCursor());
                }
            });
        }
        return botaoAplicarAlteracoes;
    }

    public UnicoButton getBotaoAlterarProduto() {
        if (botaoAlterarProduto == null) {
            botaoAlterarProduto = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarProduto.addActionListener((ActionEvent e) -> {
                try {
                    alterarProduto();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoAlterarProduto;
    }

    private void alterarProduto() throws UnicoMensagemUsuarioException {
        Long idProdutoRetornoIntegracaoFiscal;
        Long idProduto;
        // Reads the record id from the selected row, then looks up the product id stored on that
        // record. If either value is null or zero, no window opens.
        if (Util.longNullOuZero(idProdutoRetornoIntegracaoFiscal = this.getValorFromLinhaSelecionadaLong("")) || Util.longNullOuZero(idProduto = (Long) RetornoIntegracaoFiscalProdutoRN.getInstance().buscarValorPorID(idProdutoRetornoIntegracaoFiscal, PainelMensagemHTML.IIiiIiiiiIIii("")))) {
            return;
        }

        // The title joins a fixed prefix with a value read from the product by its id; inserting
        // at 3 ^ 3, which is 0, into an empty builder acts as an append.
        ProdutoTransacao transacao = new ProdutoTransacao(this.getId(), new StringBuilder().insert(3 ^ 3, NfseManagerView.IIiiIiiiiIIii("")).append(ProdutoRN.getInstance().buscarValorPorID(idProduto, PainelMensagemHTML.IIiiIiiiiIIii(""))).toString());
        transacao.setIdJanelaPai(this.getId());
        // 4 ^ 5 evaluates to 1, the mode value given to the product window.
        transacao.setModo(4 ^ 5);
        transacao.eventoExibirTransacao();
        transacao.setIdBinding(idProduto);
        // Refreshes this list when the product window closes, so edits made there appear here.
        TrabalharComFrame.addDocument(transacao).addDocumentComponentListener(new DocumentComponentAdapter() {

            @Override
            public void documentComponentClosed(DocumentComponentEvent e) {
                atualizaTabela();
            }
        });
    }

    /**
     * Built once and cached like the other button getters; its listener routes user-message
     * failures to the error handler.
     */
    public UnicoButton getBotaoReenviarProdutos() {
        if (botaoReenviarProdutos == null) {
            botaoReenviarProdutos = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXPORTAR);
            botaoReenviarProdutos.addActionListener((ActionEvent evt) -> {
                try {
                    reenviarProdutos();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoReenviarProdutos;
    }

    private void reenviarProdutos() throws UnicoMensagemUsuarioException {
        List idsSelecionados;
        // An empty selection raises a user message, which the button listener passes to the error
        // handler.
        if (Util.listNullOrEmpty(idsSelecionados = this.getTablePanel().getIdsSelecionados(""))) {
            throw new UnicoMensagemUsuarioException(NfseManagerView.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        // The success message and refresh happen only when the resend returns true; on false the
        // list stays as it was.
        if (RetornoIntegracaoFiscalProdutoRN.getInstance().reenviarProdutosIntegracaoFiscal(Contexto.getInstance().getSessao(), idsSelecionados)) {
            MensagemSistema.showMensagemInformacao(NfseManagerView.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
            atualizaTabela();
        }
    }

}
