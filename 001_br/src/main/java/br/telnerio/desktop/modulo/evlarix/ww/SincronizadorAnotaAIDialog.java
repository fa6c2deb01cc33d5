/*
 * Shows the menu items fetched by SincronizadorAnotaAI in a table and lets the user link each item
 * to a Produto. The constructor starts a background load that fills the table, and one column is
 * colored by each item's SincItemStatus. Double-clicking a row or pressing the identify button
 * calls prepararIdentificacao, which remembers the row in itemSelecionado, pre-fills the product
 * prompt from the item's external id and enables the product form. The save button then calls
 * finalizarIdentificacao, which hands the chosen product to the synchronizer, refreshes that row
 * and disables the form again. Every component is built lazily by its getter, so it exists
 * whichever getter runs first.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.JanelaProgresso;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import evlarix.integracao.anotaai.sincronizacao.SincItem;
import evlarix.integracao.anotaai.sincronizacao.SincItemStatus;
import evlarix.integracao.anotaai.sincronizacao.SincronizadorAnotaAI;

public class SincronizadorAnotaAIDialog extends UnicoDialog {

    /**
     * Package-private and created once in the constructor; the background worker in
     * carregarCardapio reaches it through the captured dialog reference.
     */
    SincronizadorAnotaAI sinc;

    private UnicoTable<SincItem> table;
    
    private UnicoTableBotoesPanel tablePanel;

    private UnicoButton btnIdentificarProduto;

    private UnicoPromptTextFieldProduto txtProduto; 

    private UnicoForm formProduto;

    private UnicoButton btnGravarProduto;

    /**
     * Links the two halves of the identification flow: set by prepararIdentificacao, read by
     * finalizarIdentificacao and set back to null there, so it is null whenever the product form
     * is disabled.
     */
    private SincItem itemSelecionado;


    public SincronizadorAnotaAIDialog() throws UnicoMensagemUsuarioException {
        super(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        // The OK button is disabled and hidden, which leaves the cancel button, relabelled just
        // below, as the dialog's own closing button.
        this.getBotaoOk().setEnabled(false);
        this.getBotaoOk().setVisible(false);
        this.getBotaoCancelar().setText(AtualizacaoBase.IIiiIiiiiIIii(""));
        // Must be assigned before carregarCardapio runs, because the worker calls buscarCardapio
        // on this instance.
        this.sinc = new SincronizadorAnotaAI(Contexto.getInstance().getSessao());
        this.carregarCardapio();
        // The product form stays disabled until a row has been chosen for identification.
        this.getFormProduto().setEnabled(false);
        this.setSize(0x364 & 0x7FBB, 0x9FA & 0x7795);
        this.setResizable(true);
        this.setLocationRelativeTo(null);
    }

    private void carregarCardapio() {        
        final SincronizadorAnotaAIDialog dialog = this;
        final JanelaProgresso progresso 
                = new JanelaProgresso(false, false);        
        progresso.setTitle(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        // Busca o cardapio em segundo plano enquanto a janela de progresso fica aberta
        new SwingWorker<List<SincItem>, Void>() {
            @Override
            protected List<SincItem> doInBackground()
                    throws UnicoMensagemUsuarioException {
                return dialog.sinc.buscarCardapio();
            }

            @Override
            protected void done() {
                try {                    
                    // get rethrows any failure from buscarCardapio wrapped in an
                    // ExecutionException, which is why the handler below prefers the cause's
                    // message when there is one.
                    List<SincItem> itens = get();
                    dialog.getTable().setFonteDados(itens);
                    dialog.getTable().fireTableDataChanged();                                                        
                } catch (Throwable e) {
                    LogSistema.escreveErroFatal(e);
                    if (e.getCause() != null) {
                        MensagemSistema.showMensagemAtencao(null, e.getCause().getLocalizedMessage());
                    } else {
                        MensagemSistema.showMensagemAtencao(null, e.getLocalizedMessage());
                    }
                } finally {                    
                    // Runs on both success and failure, so the progress window is never left open
                    // after the load ends.
                    progresso.setVisible(false);                    
                }
            }
        }.execute();
        // The window is shown after execute has started the worker; done hides it once the result
        // or error is in.
        progresso.setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        JPanel panelPrincipal = 
                new JPanel(new BorderLayout(-(-8/2),-(-8/2)));
        panelPrincipal.setBorder(BorderFactory.createEmptyBorder(
                -(-8/4), -(-8/4), -(-8/4), -(-8/4)
        ));
        panelPrincipal.add(this.getFormProduto(), 
                AtualizacaoBase.IIiiIiiiiIIii(""));
        panelPrincipal.add(this.getTablePanel(),
                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        return panelPrincipal;
    }

    public List<UnicoTableModelTwoColuna> getColunasTableOpcionais() {        
        // Colore a celula de status conforme a situacao da sincronizacao
        DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
           @Override
           public Component getTableCellRendererComponent(JTable table, 
                   Object value, boolean isSelected, boolean hasFocus, int row, 
                   int column) {
               Component c = super.getTableCellRendererComponent(
                       table, 
                       value, 
                       isSelected,
                       hasFocus,
                       row,
                       column);
               // Selected rows keep the table's selection color; the status colors apply only to
               // unselected cells.
               if (!isSelected) {
                   // The cast assumes every value in the rendered column is a SincItemStatus; a
                   // different type there would throw a ClassCastException.
                   SincItemStatus status = (SincItemStatus) value;
                   switch (status) {
                       case PRODUTO_NAO_IDENTIFICADO:
                           c.setBackground(UnicoPaletaCor.ORANGE.getCor());
                           break;
                       case PRODUTO_NAO_ENCONTRADO:
                       case ERRO_NA_SINCRONIZACAO:
                           c.setBackground(UnicoPaletaCor.RED.getCor());
                           break;
                       case SINCRONIZADO:
                           c.setBackground(UnicoPaletaCor.GREEN.getCor());
                           break;
                       default:
                   }
               }
               return c;
           }
        };
        List<UnicoTableModelTwoColuna> yList = new ArrayList<>();
        yList.add(new UnicoTableModelTwoColuna(
                AtualizacaoBase.IIiiIiiiiIIii(""),""));
        yList.add(new UnicoTableModelTwoColuna(
                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                AtualizacaoBase.IIiiIiiiiIIii("")));
        yList.add(new UnicoTableModelTwoColuna(
                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                AtualizacaoBase.IIiiIiiiiIIii("")));
        yList.add(new UnicoTableModelTwoColuna(
                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                AtualizacaoBase.IIiiIiiiiIIii("")));
        // Only this fifth column is given the status renderer, so it is the one whose values must
        // be SincItemStatus.
        yList.add(new UnicoTableModelTwoColuna(
                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                AtualizacaoBase.IIiiIiiiiIIii(""),
                50,
                cellRenderer));
        return yList;
    }

    final UnicoTable<SincItem> getTable() {
        if (table == null) {
            table = new UnicoTable<>(getColunasTableOpcionais());
            table.addMouseListener(
                    new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            // The expression evaluates to 2, so a double click fires the identify
                            // button, reusing its selection check and warning rather than
                            // duplicating them.
                            if (e.getClickCount() == -(-8/4)) {                                
                                SincronizadorAnotaAIDialog.this.getBtnIdentificarProduto().doClick();
                            }
                        }
                    }
            );
        }
        return table;
    }

    public UnicoTableBotoesPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new UnicoTableBotoesPanel();
            tablePanel.setTable(getTable());
            tablePanel.setLarguraPadraoBotao(55);
            // Adding the button here also triggers its lazy creation through the getter.
            tablePanel.addBotao(getBtnIdentificarProduto());            
        }
        return tablePanel;
    }

    public UnicoButton getBtnIdentificarProduto() {
        if (btnIdentificarProduto == null) {
            btnIdentificarProduto = new UnicoButton(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR); 
            btnIdentificarProduto.setText(AtualizacaoBase.IIiiIiiiiIIii(""));
            btnIdentificarProduto.addActionListener(
                    new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {                            
                            SincItem item = (SincItem) getTable().getObjetoSelecionado();
                            // With no row selected a warning is shown and the form stays disabled.
                            if (item != null) {
                                prepararIdentificacao(item);
                            } else {
                                MensagemSistema.showMensagemAtencao(
                                        GerenciadorTarefas.IIiiIiiiiIIii(""), 
                                        ExceptionHandler.IIiiIiiiiIIii(""));
                            }
                        }
                    }
            );
        }
        return btnIdentificarProduto;
    }

    final void prepararIdentificacao(SincItem item) {
        this.itemSelecionado = item;
        // The prompt is reset first so that, when no product matches below, the previous item's
        // product does not stay in the field.
        this.getTxtProduto().setValor(
                Long.valueOf(0L));
        String externalId = 
                item.getMenuItem().getExternalId();
        // The lookup runs only when the menu item already carries an external id; if
        // buscarPorCodigo finds nothing, the reset value stays and the user picks a product by
        // hand.
        if (!Util.stringNullOrEmpty(externalId)) {
            Produto p = 
                    ProdutoRN.getInstance().buscarPorCodigo(externalId);
            if (p != null) {
                this.getTxtProduto().setValor(p);
            }
        }
        // Enabling the form is what makes the save button usable, and focus moves to the prompt so
        // the user can type a product at once.
        this.getFormProduto().setEnabled(true);
        this.getTxtProduto().requestFocus();
    }

    private void finalizarIdentificacao() {
        Produto p = this.getTxtProduto().getValor();
        // When the prompt holds no product nothing is sent to the synchronizer, but the reset
        // below still runs and closes the identification.
        if (p != null) {
            sinc.setExternalId(this.itemSelecionado, p);
            // indexOf finds the row through SincItem's equals, comparing against the list that
            // setFonteDados installed as the table's data.
            int indice = 
                    this.getTable().getModelo().getFonteDados().indexOf(this.itemSelecionado);
            // The expression -4 >> 2 equals -1, the value indexOf returns when the item is no
            // longer in the list; in that case no row is refreshed.
            if (indice != -4 >> 2) {
                // Repainting just this row lets its status column show the change made by
                // setExternalId, and reselecting it keeps the user on the same item.
                this.getTable().getModelo().fireTableRowsUpdated(indice, indice);
                this.getTable().getSelectionModel().setSelectionInterval(indice, indice);
            }
        }
        // Clearing the item and disabling the form mean a further save needs a new call to
        // prepararIdentificacao first.
        this.itemSelecionado = null;
        this.getTxtProduto().setValor(
                Long.valueOf(0L));
        this.getFormProduto().setEnabled(false);
    }
    
    public UnicoPromptTextFieldProduto getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoPromptTextFieldProduto(
                    TipoRegistroProduto.PRODUTO, 
                    true, 
                    true);
            // Validation of this prompt on save is switched off, so finalizarIdentificacao itself
            // decides what to do when the prompt holds no product.
            txtProduto.setValidaComponenteAoGravar(false);
        }
        return txtProduto;
    }

    public UnicoForm getFormProduto() {
        if (formProduto == null) {
            formProduto = 
                    new UnicoForm(
                            ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
            // Building the form also creates the product prompt and, further down, the save button
            // through their lazy getters; the prompt's display text is added as a separate
            // component next to it.
            formProduto.addFormComponente(
                    AtualizacaoBase.IIiiIiiiiIIii(""), 
                    ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                    getTxtProduto(), 
                    0x7F & 0x19, 
                    false, 
                    false, 
                    false);
            formProduto.addFormComponente(
                    "",
                    null,
                    getTxtProduto().getTextDisplay(),
                    0x7F & 0x23,
                    false,
                    false,
                    false);
            formProduto.addFormComponente(
                    AtualizacaoBase.IIiiIiiiiIIii(""),
                    null,
                    getBtnGravarProduto(),
                    0x7E & 0xB,
                    false,
                    false,
                    true);
            // pack sizes the form to fit the three components added above.
            formProduto.pack();
        }
        return formProduto;
    }

    public UnicoButton getBtnGravarProduto() {
        if (this.btnGravarProduto == null) {
            this.btnGravarProduto = 
                    new UnicoButton(
                            ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 
                            IconesFactory.Botoes.GRAVAR);
            this.btnGravarProduto.setText(AtualizacaoBase.IIiiIiiiiIIii(""));
            this.btnGravarProduto.addActionListener(
                    new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The listener only delegates, so every save runs through
                            // finalizarIdentificacao and its reset of the form.
                            SincronizadorAnotaAIDialog.this.finalizarIdentificacao();
                        }
                    }
            );
        }
        return btnGravarProduto;
    }
}
