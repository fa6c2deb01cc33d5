/*
 * Builds a dialog that lists purchase suggestions for one supplier and lets the user choose which
 * ones to take. Filter controls (quantity-only, sales-only, a 1 to 9 month span, include inactive)
 * are read when the load button fires, and carregaProdutos replaces the table rows with the
 * supplier query result. Each row carries a selection flag set through the checkbox column or the
 * mark-all and clear-all buttons. buscarProdutosSelecionados collects flagged rows, and
 * gravarObjeto rejects any flagged row with no usable suggestion. Controls are created lazily by
 * their getters and then reused, so the fields stay null until the matching getter has run.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.compras.ProdutoSugestao;
import br.telnerio.commons.modulo.compras.regranegocio.BuscarProdutosPedidoCompraRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Dialog bound to a single supplier whose id is fixed at construction and reused for every load.
 */
public class JanelaSelecaoProdutosPorFornecedor extends UnicoDialog {

    private static final long serialVersionUID = 6564640964546462342L;

    /**
     * Final and set only in the constructor, so every reload queries the same supplier;
     * carregaProdutos passes it unchanged.
     */
    private final Long idFornecedor; //NOPMD

    private UnicoButton btnCarregarProdutos;

    private UnicoCheckBox checkApenasProdutosComQuantidade;
    private UnicoCheckBox checkApenasProdutosComVenda;
    private UnicoComboBox comboQuantidadeMeses;
    private UnicoButton desmarcarTodosAction;
    private UnicoButton marcarTodosAction;
    private UnicoTable<ProdutoSugestao> tableItens;
    private UnicoCheckBox checkMostrarInativos;

    /**
     * Only stores the supplier id; no control or table row exists yet, since the getters build
     * them when criarContentPanel runs.
     */
    public JanelaSelecaoProdutosPorFornecedor(final Long idFornecedor) {
        super(GerenciadorBackup.IIiiIiiiiIIii(""));
        this.idFornecedor = idFornecedor;
    }

    /**
     * Places the filter form, the table panel fixed at 800x350, and the mark/clear buttons on the
     * form panel, in that order. Calling the getters here is what creates the controls and
     * attaches their listeners.
     */
    @SuppressWarnings("PMD.ExcessiveMethodLength")
    @Override
    protected JPanel criarContentPanel() {
        final UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.setTitulo("");

        final UnicoForm form = new UnicoForm();
        form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, this.getCheckApenasProdutosComQuantidade(), 30, false);
        form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, this.getCheckApenasProdutosComVenda(), 30, false);
        form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), this.getComboQuantidadeMeses(), 10, false);
        form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, this.getCheckMostrarInativos(), 30, false);
        form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, this.getBtnCarregarProdutos(), 20, true);

        final UnicoTableBotoesPanel p2 = new UnicoTableBotoesPanel();
        p2.setPreferredSize(new Dimension(800, 350));
        p2.setTable(this.getTableItens());

        panel.add(CPServidor.IIiiIiiiiIIii(""), form, true);
        panel.add(GerenciadorBackup.IIiiIiiiiIIii(""), p2, true);

        final UnicoForm formMarcarItens = new UnicoForm();
        formMarcarItens.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, this.getMarcarTodosAction(), 5, false);
        formMarcarItens.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, this.getDesmarcarTodosAction(), 5, true);

        panel.add(CPServidor.IIiiIiiiiIIii(""), formMarcarItens, true);

        return panel;
    }

    public UnicoButton getBtnCarregarProdutos() {
        if (this.btnCarregarProdutos == null) {
            this.btnCarregarProdutos = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            this.btnCarregarProdutos.setText(CPServidor.IIiiIiiiiIIii(""));
            this.btnCarregarProdutos.setNomeAcao(GerenciadorBackup.IIiiIiiiiIIii(""));
            // Reads the filter state at click time, so changing a checkbox has no effect on the
            // table until the button is pressed again.
            this.btnCarregarProdutos.addActionListener(event -> {
                try {
                    // The getter never returns null, so only the selected-item test can stop the
                    // load; it returns silently without touching the current rows.
                    if (JanelaSelecaoProdutosPorFornecedor.this.getComboQuantidadeMeses() == null
                            || JanelaSelecaoProdutosPorFornecedor.this.getComboQuantidadeMeses().getSelectedItem() == null) {
                        return;
                    }
                    // The combo model holds only Integer values, so the cast matches, and it
                    // unboxes into the int months parameter.
                    JanelaSelecaoProdutosPorFornecedor.this.carregaProdutos(
                            JanelaSelecaoProdutosPorFornecedor.this.getCheckApenasProdutosComQuantidade().isSelected(),
                            (Integer) JanelaSelecaoProdutosPorFornecedor.this.getComboQuantidadeMeses().getSelectedItem(),
                            JanelaSelecaoProdutosPorFornecedor.this.getCheckApenasProdutosComVenda().isSelected(),
                            JanelaSelecaoProdutosPorFornecedor.this.getCheckMostrarInativos().isSelected());
                } catch (final UnicoMensagemUsuarioException e) {
                    // User-message exceptions from the query go to the shared error handler
                    // instead of escaping the Swing listener.
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnCarregarProdutos;
    }

    public UnicoCheckBox getCheckApenasProdutosComQuantidade() {
        if (this.checkApenasProdutosComQuantidade == null) {
            this.checkApenasProdutosComQuantidade = new UnicoCheckBox(
                    CPServidor.IIiiIiiiiIIii(""));
            this.checkApenasProdutosComQuantidade.setText(GerenciadorBackup.IIiiIiiiiIIii(""));
            // Whenever the quantity box changes, the sales box is enabled only while quantity is
            // unchecked and is set checked in both cases. Example: checking quantity leaves sales
            // checked and disabled; unchecking it leaves sales checked but editable again.
            this.checkApenasProdutosComQuantidade.addActionListener(arg0 -> {
                final boolean selected = JanelaSelecaoProdutosPorFornecedor.this.checkApenasProdutosComQuantidade.isSelected();
                JanelaSelecaoProdutosPorFornecedor.this.getCheckApenasProdutosComVenda().setEnabled(!selected);
                JanelaSelecaoProdutosPorFornecedor.this.getCheckApenasProdutosComVenda().setSelected(true);
            });
        }
        return this.checkApenasProdutosComQuantidade;
    }

    public UnicoCheckBox getCheckApenasProdutosComVenda() {
        if (this.checkApenasProdutosComVenda == null) {
            this.checkApenasProdutosComVenda = new UnicoCheckBox(CPServidor.IIiiIiiiiIIii(""));
            this.checkApenasProdutosComVenda.setText(GerenciadorBackup.IIiiIiiiiIIii(""));
            // Starts checked, the same state the quantity listener forces.
            this.checkApenasProdutosComVenda.setSelected(true);
        }
        return this.checkApenasProdutosComVenda;
    }

    public UnicoComboBox getComboQuantidadeMeses() {
        if (this.comboQuantidadeMeses == null) {
            this.comboQuantidadeMeses = new UnicoComboBox(CPServidor.IIiiIiiiiIIii(""));
            // Offers month spans from 1 to 9; DefaultComboBoxModel built from a non-empty array
            // selects its first item, so 1 is chosen until the user changes it.
            this.comboQuantidadeMeses.setModel(new DefaultComboBoxModel(new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 }));
        }
        return this.comboQuantidadeMeses;
    }

    public UnicoButton getDesmarcarTodosAction() {
        if (this.desmarcarTodosAction == null) {
            this.desmarcarTodosAction = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            this.desmarcarTodosAction.setNomeAcao(CPServidor.IIiiIiiiiIIii(""));
            this.desmarcarTodosAction.setText("");
            this.desmarcarTodosAction.addActionListener(event -> {
                this.marcarTodosComo(false);
            });
        }

        return this.desmarcarTodosAction;
    }

    public UnicoButton getMarcarTodosAction() {
        if (this.marcarTodosAction == null) {
            this.marcarTodosAction = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
            this.marcarTodosAction.setNomeAcao(CPServidor.IIiiIiiiiIIii(""));
            this.marcarTodosAction.setText("");
            this.marcarTodosAction.addActionListener(event -> {
                this.marcarTodosComo(true);
            });
        }

        return this.marcarTodosAction;
    }

    /**
     * Sets the flag on every loaded row, including rows a sort has moved, since it walks the
     * model's data source rather than the view.
     */
    private void marcarTodosComo(final boolean select) {
        for (final ProdutoSugestao produto : this.getTableItens().getModelo().getFonteDados()) {
            produto.setSelecao(select);
        }
        // The flags were changed directly on the row objects, so this notification is what makes
        // the checkbox column repaint.
        this.getTableItens().fireTableDataChanged();
    }

    @SuppressWarnings("serial")
    public UnicoTable<ProdutoSugestao> getTableItens() {
        if (this.tableItens == null) {
            this.tableItens = new UnicoTable<ProdutoSugestao>(this.getColunaTableItens()) {
                // The editable suggestion column uses the product's unit decimal places
                @Override
                public TableCellEditor getCellEditor(final int row, final int column) {

                    // Column 6 is the seventh and last column, the editable suggestion built with
                    // a BigDecimalCellEditor in getColunaTableItens.
                    if (column == 6) {
                        final ProdutoSugestao p = this.getFonteDados().get(row);
                        // The unit is looked up again on every call and assumes the product's unit
                        // id resolves to a unit.
                        final Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(
                                p.getObjProduto().getIdUnidadeMedida());
                        // The cast relies on column 6 having been given a BigDecimalCellEditor.
                        // The decimal places are set on the returned editor each time, so the
                        // current row's unit governs the edit.
                        final BigDecimalCellEditor editor = (BigDecimalCellEditor) super.getCellEditor(row, column);
                        editor.getNumberField().setCasasDecimais(unidademedida.getCasasdecimais());
                        return editor;
                    }
                    return super.getCellEditor(row, column);
                }

                @Override
                public TableCellRenderer getCellRenderer(final int row, final int column) {
                    // Same unit lookup as the editor, so the shown scale matches the decimal
                    // places allowed while editing.
                    if (column == 6) {
                        final ProdutoSugestao p = this.getFonteDados().get(row);
                        final Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(
                                p.getObjProduto().getIdUnidadeMedida());
                        // The renderer returned by super gets its fixed scale reset per cell, so
                        // rows with different units display different decimal counts.
                        final BigDecimalCellRenderer editor = (BigDecimalCellRenderer) super.getCellRenderer(row, column);
                        editor.setEscalaFixa(unidademedida.getCasasdecimais());
                        return editor;
                    }
                    return super.getCellRenderer(row, column);
                }
            };
            // Sorting changes the view order; marking, selection gathering and validation all walk
            // the model's data source instead.
            this.tableItens.setSortable(true);
        }
        return this.tableItens;
    }

    @SuppressWarnings("checked")
    private List<UnicoTableModelTwoColuna> getColunaTableItens() {
        // Seven columns in index order: a checkbox with its own editor at 0, two plain columns,
        // then four decimal columns of which only index 6 gets an editor.
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna("", GerenciadorBackup.IIiiIiiiiIIii(""), 30, new BooleanCheckBoxCellRenderer(),
                new BooleanCheckBoxCellEditor()));

        colunas.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 120));
        colunas.add(new UnicoTableModelTwoColuna("", CPServidor.IIiiIiiiiIIii(""), 120));
        colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer()));

        colunas.add(new UnicoTableModelTwoColuna("", GerenciadorBackup.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer(),
                new BigDecimalCellEditor("")));

        return colunas;
    }

    public void carregaProdutos(final Boolean somenteProdutosComQuantidade, final int meses, final Boolean apenasComVenda, final boolean mostrarProdutosInativos) throws UnicoMensagemUsuarioException {
        // Rows are cleared before the query. If the query throws, the model is already empty and
        // the exception reaches the caller without this method firing a table change.
        this.getTableItens().getModelo().clear();
        // Uses the current session plus the fixed supplier id, passing the filter flags and month
        // span through unchanged.
        final List<ProdutoSugestao> buscarPorFornecedor = BuscarProdutosPedidoCompraRN.getInstance().buscarPorFornecedor(
                Contexto.getInstance().getSessao(), this.idFornecedor, somenteProdutosComQuantidade, meses, apenasComVenda, mostrarProdutosInativos);
        this.getTableItens().getModelo().addAll(buscarPorFornecedor);
        // Needed after addAll so the table redraws with the new rows.
        this.getTableItens().fireTableDataChanged();
    }

    /**
     * Returns a new list of flagged rows in data-source order; with nothing flagged it returns an
     * empty list, not null.
     */
    public ArrayList<ProdutoSugestao> buscarProdutosSelecionados() {
        final ArrayList<ProdutoSugestao> array = new ArrayList<>();

        // Iterates the model's data source, so rows hidden by view order still count.
        for (final ProdutoSugestao p : this.getTableItens().getModelo().getFonteDados()) {
            if (p.isSelecao()) {
                array.add(p);
            }
        }
        return array;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // Verifica se o valor da sugestão é válido
        for (final ProdutoSugestao p : this.buscarProdutosSelecionados()) {

            // A row fails only when both the edited and the system suggestion are null or zero.
            // Example: edited null and system 0 throws; edited 5 with system 0 passes, and so does
            // edited null with system 3. The first failing row stops the loop, and the message
            // carries its product and description.
            if (Util.bigDecimalNullOrZero(p.getEditarsugestao()) && Util.bigDecimalNullOrZero(p.getSugestaosistema())) {
                throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("") + p.getProduto() + CPServidor.IIiiIiiiiIIii("")
                        + p.getDescricao() + GerenciadorBackup.IIiiIiiiiIIii(""));

            }
        }
    }

    /**
     * Built with two strings and no listener; its state matters only when the load button reads
     * it.
     */
    public UnicoCheckBox getCheckMostrarInativos() {
        if (this.checkMostrarInativos == null) {
            this.checkMostrarInativos = new UnicoCheckBox(CPServidor.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
        }
        return this.checkMostrarInativos;
    }

}
