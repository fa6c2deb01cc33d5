/*
 * Shows a list of withdrawal documents and, for the document picked in the upper table, its items
 * in a lower table, where a pending withdrawal lets the user change an item's quantity. Picking a
 * document row runs carregaItens, which binds that document's items to the item table. alterarItem
 * copies the chosen item into the edit fields and remembers it in retiradaItemAtual, and
 * gravarItem writes the quantity back, recomputes the item total and clears the fields. Every
 * widget is built on first call of its getter and reused after that. The situacao fixed in the
 * constructor decides which columns, buttons and edit form appear.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaSituacao;
import br.telnerio.commons.domain.pojo.vendas.RetiradaDocumento;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * Panel whose layout depends on one TipoRetiradaSituacao: PENDENTE adds the edit form, the
 * checkbox column and the alter button, and RETIRADO disables both delete buttons and adds two
 * extra item columns.
 */
public class RetiradaView extends UnicoFormPanel {

    private UnicoButton botaoProdutoNumeroSerie;
    private UnicoButton botaoProdutoRetiradaBaixa;
    private UnicoButton botaoExcluirDocumento;
    private UnicoCheckboxTableHeader checkboxTableHeader;
    private UnicoTable<RetiradaDocumento> tableDocumentos;
    private UnicoTable<RetiradaItem> tableItens;
    private UnicoPromptTextFieldProduto editProduto;
    private UnicoNumberField editQuantidade;
    private UnicoButton botaoOkItem;
    private UnicoButton botaoAlterarItem;
    private UnicoButton botaoExcluirItem;
    /**
     * Item currently loaded into the edit fields by alterarItem; null means nothing is being
     * edited, and then gravarItem only refreshes the table and clears the fields.
     */
    private RetiradaItem retiradaItemAtual;
    /**
     * Final and set once, because the columns and panels are laid out a single time in init and
     * would not follow a later change.
     */
    private final TipoRetiradaSituacao situacao;

    public RetiradaView(TipoRetiradaSituacao situacao) {
        super();
        // Must be assigned before init(), since getTableItens and getColunasItens read
        // getSituacao() while the components are being built.
        this.situacao = situacao;
        init();
        // The delete buttons are disabled here, after init, because init is where the buttons are
        // first created.
        getBotaoExcluirItem().setEnabled(!TipoRetiradaSituacao.RETIRADO.equals(situacao));
        getBotaoExcluirDocumento().setEnabled(!TipoRetiradaSituacao.RETIRADO.equals(situacao));
    }

    private void init() {
        final RetiradaView view = this;
        // Binding the function keys calls each button getter, so the buttons exist before the
        // panels below add them; each key runs the same action as its button.
        Janela.configuraTeclaAtalho(view, KeyEvent.VK_F4, 0, getBotaoExcluirDocumento().getActionPerformed());
        Janela.configuraTeclaAtalho(view, KeyEvent.VK_F5, 0, getBotaoAlterarItem().getActionPerformed());
        Janela.configuraTeclaAtalho(view, KeyEvent.VK_F6, 0, getBotaoProdutoNumeroSerie().getActionPerformed());
        Janela.configuraTeclaAtalho(view, KeyEvent.VK_F7, 0, getBotaoProdutoRetiradaBaixa().getActionPerformed());
        Janela.configuraTeclaAtalho(view, KeyEvent.VK_F8, 0, getBotaoExcluirItem().getActionPerformed());
        // Upper section: the documents table with only the delete-document button.
        UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
        panel.setLarguraPadraoBotao(120);
        panel.setTitulo(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        panel.setPreferredSize(new Dimension(950, 200));
        panel.setTable(view.getTableDocumentos());
        panel.addBotao(view.getBotaoExcluirDocumento());
        // Edit form with the product code, its description, the quantity and the OK button; it is
        // placed on screen only when the withdrawal is PENDENTE.
        UnicoForm form = new UnicoForm(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), view.getEditProduto(), 20, false, false);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, view.getEditProduto().getTextDisplay(), 70, false, false);
        form.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), view.getEditQuantidade(), 15, false, false);
        form.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), view.getBotaoOkItem(), 10, true);
        UnicoTableBotoesPanel panel1 = new UnicoTableBotoesPanel();
        panel1.setLarguraPadraoBotao(120);
        panel1.setPreferredSize(new Dimension(950, 200));
        panel1.setTable(view.getTableItens());
        // The alter button appears only for PENDENTE, though a double click on the items table
        // still calls alterarItem in every situation.
        if (TipoRetiradaSituacao.PENDENTE.equals(view.getSituacao())) {
            panel1.addBotao(view.getBotaoAlterarItem());
        }
        panel1.addBotao(view.getBotaoProdutoNumeroSerie());
        panel1.addBotao(view.getBotaoProdutoRetiradaBaixa());
        panel1.addBotao(view.getBotaoExcluirItem());
        UnicoFormPanel panel2 = new UnicoFormPanel();
        panel2.setTitulo(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        if (TipoRetiradaSituacao.PENDENTE.equals(view.getSituacao())) {
            panel2.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), form, true);
        }
        panel2.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), panel1, true);
        view.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), panel, true);
        view.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), panel2, true);
        // Packed once, after both sections have been added to the view.
        view.packAllForms();
    }

    public UnicoButton getBotaoProdutoNumeroSerie() {
        if (botaoProdutoNumeroSerie == null) {
            botaoProdutoNumeroSerie = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            botaoProdutoNumeroSerie.addActionListener((ActionEvent evt) -> {
                buscarNumerosSerieProduto();
            });
        }
        return botaoProdutoNumeroSerie;
    }

    public UnicoButton getBotaoProdutoRetiradaBaixa() {
        if (botaoProdutoRetiradaBaixa == null) {
            botaoProdutoRetiradaBaixa = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            botaoProdutoRetiradaBaixa.addActionListener((ActionEvent evt) -> {
                buscarRetiradaBaixaProduto();
            });
        }
        return botaoProdutoRetiradaBaixa;
    }

    private UnicoButton getBotaoExcluirDocumento() {
        if (botaoExcluirDocumento == null) {
            botaoExcluirDocumento = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirDocumento.addActionListener((ActionEvent evt) -> {
                excluirDocumento();
            });
        }
        return botaoExcluirDocumento;
    }

    /**
     * Built lazily over the item table; carregaItens creates and updates it in every situation,
     * but it becomes the column 0 header renderer only through configuraTableItens, that is, only
     * for PENDENTE.
     */
    private UnicoCheckboxTableHeader getCheckboxTableHeader() {
        if (checkboxTableHeader == null) {
            checkboxTableHeader = new UnicoCheckboxTableHeader(getTableItens());
            checkboxTableHeader.setPermanecerSelecaoAoAtualizar(true);
        }
        return checkboxTableHeader;
    }

    public UnicoTable<RetiradaDocumento> getTableDocumentos() {
        if (tableDocumentos == null) {
            tableDocumentos = new UnicoTable<>(getColunasDocumento());
            tableDocumentos.getTableHeader().setReorderingAllowed(false);
            // Both a selection change and a mouse click reload the items, so a click on the row
            // that is already selected also rebinds and refreshes the item table.
            tableDocumentos.getSelectionModel().addListSelectionListener((ListSelectionEvent e) -> {
                carregaItens();
            });
            tableDocumentos.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent me) {
                    carregaItens();
                }
            });
        }
        return tableDocumentos;
    }

    /**
     * Single selection, so getSelectedRow names exactly one item for the alter, delete and detail
     * actions.
     */
    private UnicoTable<RetiradaItem> getTableItens() {
        if (tableItens == null) {
            tableItens = new UnicoTable<>(getColunasItens());
            tableItens.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent me) {
                    super.mouseClicked(me);
                    // duplo clique carrega o item para alteração
                    if (me.getClickCount() == 2) {
                        alterarItem();
                    }
                }
            });
            tableItens.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Only PENDENTE builds the checkbox column at index 0 (see getColunasItens), so only
            // then is column 0 set up as the checkbox column.
            if (TipoRetiradaSituacao.PENDENTE.equals(getSituacao())) {
                configuraTableItens();
            }
        }
        return tableItens;
    }

    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            // Disabled because the product comes from the item loaded by alterarItem; the user
            // edits only the quantity.
            editProduto.setEnabled(false);
        }
        return editProduto;
    }

    public UnicoNumberField getEditQuantidade() {
        if (editQuantidade == null) {
            editQuantidade = new UnicoNumberField("", ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
        }
        return editQuantidade;
    }

    public UnicoButton getBotaoOkItem() {
        if (botaoOkItem == null) {
            botaoOkItem = new UnicoButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkItem.addActionListener((ActionEvent evt) -> {
                try {
                    gravarItem();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoOkItem;
    }

    /**
     * A negative typed quantity is first set to zero; a quantity above the item's balance throws,
     * leaving the item and the fields untouched. For example, balance 5 and typed 7 raises the
     * message, while typed -2 is saved as 0.
     */
    private void gravarItem() throws UnicoMensagemUsuarioException {
        if (retiradaItemAtual != null) {
            if (BigDecimal.ZERO.compareTo(getEditQuantidade().getValor()) > 0) {
                getEditQuantidade().setValor(BigDecimal.ZERO);
            }
            if (retiradaItemAtual.getQuantidadeSaldo().compareTo(getEditQuantidade().getValor()) < 0) {
                throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            }
            retiradaItemAtual.setQuantidade(editQuantidade.getValor());
            // The total is quantity times unit price rounded to two places, half-even: 3 × 1.235 =
            // 3.705, which becomes 3.70 because the kept digit 0 is even.
            retiradaItemAtual.setValorTotal(retiradaItemAtual.getQuantidade().multiply(retiradaItemAtual.getPrecoUnitario()).setScale(2, RoundingMode.HALF_EVEN));
        }
        // The refresh and clearing also run when no item was loaded, so OK with nothing selected
        // just empties the fields.
        getTableItens().fireTableDataChanged();
        limparCampos();
    }

    /**
     * Resets the edit state; excluirDocumento calls it first so retiradaItemAtual cannot keep
     * pointing at an item whose document has been removed.
     */
    private void limparCampos() {
        retiradaItemAtual = null;
        // The cast picks the Long overload of setValor for the null value.
        getEditProduto().setValor((Long) null);
        getEditQuantidade().setValor(BigDecimal.ZERO);
    }

    public UnicoButton getBotaoAlterarItem() {
        if (botaoAlterarItem == null) {
            botaoAlterarItem = new UnicoButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarItem.addActionListener((ActionEvent evt) -> {
                alterarItem();
            });
        }
        return botaoAlterarItem;
    }

    /**
     * Turns the selected view row into a model index with getSortedRowAt, so a sorted table still
     * loads the item the user sees on that row.
     */
    final void alterarItem() {
        final RetiradaView view = this;
        int linhaSelecionada = view.getTableItens().getSelectedRow();
        if (linhaSelecionada > -1) {
            int sortedIndex = view.getTableItens().getSortedRowAt(linhaSelecionada);
            view.retiradaItemAtual = ((RetiradaItem) view.getTableItens().getModelo().getFonteDados().get(sortedIndex));
            if (view.retiradaItemAtual != null) {
                view.getEditProduto().setValor(view.retiradaItemAtual.getIdProduto());
                view.getEditQuantidade().setValor(view.retiradaItemAtual.getQuantidade());
                // The product is looked up and then its unit of measure, to set the decimal places
                // of the quantity field; for example, casasdecimais 3 allows 1.250. If either
                // lookup returns null, the field keeps its previous setting.
                Produto produto = ProdutoRN.getInstance().buscarPorId(view.retiradaItemAtual.getIdProduto());
                if (produto != null) {
                    Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(produto.getUnidadeMedida());
                    if (unidadeMedida != null) {
                        view.getEditQuantidade().setCasasDecimais(unidadeMedida.getCasasdecimais());
                    }
                }
            }
        }
    }

    public UnicoButton getBotaoExcluirItem() {
        if (botaoExcluirItem == null) {
            botaoExcluirItem = new UnicoButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirItem.addActionListener((ActionEvent evt) -> {
                final RetiradaView view = this;
                int linhaSelecionada = view.getTableItens().getSelectedRow();
                if (linhaSelecionada > -1) {
                    // Reads the item at the selected row of the model's data source and removes
                    // that object from the table's list.
                    RetiradaItem itemSelecionado = (RetiradaItem) view.getTableItens().getModelo().getFonteDados().get(linhaSelecionada);
                    if (itemSelecionado != null) {
                        view.getTableItens().getFonteDados().remove(itemSelecionado);
                    }
                    view.getTableItens().getModelo().fireTableDataChanged();
                    // When the last item is gone, a warning is shown and the whole selected
                    // document is removed with excluirDocumento.
                    if (Util.intNullOuZero(view.getTableItens().getFonteDados().size())) {
                        MensagemSistema.showMensagemAtencao(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                        view.excluirDocumento();
                    }
                }
            });
        }
        return botaoExcluirItem;
    }

    public TipoRetiradaSituacao getSituacao() {
        return situacao;
    }

    /**
     * Items built from these columns keep a fixed order: the checkbox column, present only for
     * PENDENTE, comes first, then four base columns, one value column whose header depends on the
     * situation, and one more value column. That makes 6 columns, or 7 when pending; an enterprise
     * licence adds one, and RETIRADO adds two more, the last showing a date.
     */
    private List<UnicoTableModelTwoColuna> getColunasItens() {
        final RetiradaView view = this;
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        boolean pendente = TipoRetiradaSituacao.PENDENTE.equals(view.getSituacao());
        if (TipoRetiradaSituacao.PENDENTE.equals(view.getSituacao())) {
            colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", 5, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        }
        colunas.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), "", 45));
        // The third column is wider when pending (250) than otherwise (90).
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), pendente ? 250 : 90));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 10));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
        // retorno is the same list as colunas, so columns added through either name end up in the
        // returned list.
        List<UnicoTableModelTwoColuna> retorno = colunas;
        if (TipoRetiradaSituacao.PENDENTE.equals(view.getSituacao())) {
            retorno.add(new UnicoTableModelTwoColuna("", MetaVendasPainelItemView.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
        } else {
            retorno.add(new UnicoTableModelTwoColuna("", ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
        }
        retorno.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer()));
        if (LicencaManager.getInstance().isEnterprise()) {
            colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 50));
        }
        if (TipoRetiradaSituacao.RETIRADO.equals(view.getSituacao())) {
            colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 70));
            colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 80, new DateCellRenderer()));
        }
        return colunas;
    }

    /**
     * Fixed four columns for documents; the third shows a date and the fourth a decimal value.
     */
    private List<UnicoTableModelTwoColuna> getColunasDocumento() {
        return Arrays.asList(new UnicoTableModelTwoColuna[]{
            new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 35),
            new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 150),
            new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 30, new DateCellRenderer()),
            new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer())
        });
    }

    /**
     * With no document row selected, only the edit fields are cleared; otherwise the row at the
     * selected view index is removed from the documents data source and the item table is emptied.
     */
    private void excluirDocumento() {
        limparCampos();
        if (getTableDocumentos().getSelectedRow() > -1) {
            getTableDocumentos().getFonteDados().remove(getTableDocumentos().getSelectedRow());
            getTableDocumentos().fireTableDataChanged();
            getTableItens().getFonteDados().clear();
            getTableItens().fireTableDataChanged();
        }
    }

    /**
     * Opens the serial-number window for the selected item; nothing happens when no item is
     * selected.
     */
    private void buscarNumerosSerieProduto() {
        RetiradaItem item = (RetiradaItem) getTableItens().getObjetoSelecionado();
        if (item != null) {
            new JanelaProdutoNumeroSerieRetirada(item).setVisible(true);
        }
    }

    /**
     * Same as the serial-number lookup, but the window also gets this view's situacao.
     */
    private void buscarRetiradaBaixaProduto() {
        final RetiradaView view = this;
        RetiradaItem item = (RetiradaItem) view.getTableItens().getObjetoSelecionado();
        if (item != null) {
            new JanelaProdutoConsultaRetiradaBaixa(item, view.situacao).setVisible(true);
        }
    }

    /**
     * Does nothing when no document is selected, so the item table keeps whatever it last showed.
     */
    private void carregaItens() {
        final RetiradaView view = this;
        RetiradaDocumento documento = (RetiradaDocumento) view.getTableDocumentos().getObjetoSelecionado();
        if (documento != null) {
            view.getTableItens().setFonteDados(documento.getItens());
            // o cabeçalho fica marcado apenas quando todos os itens estão selecionados
            if (documento.getItens().stream().anyMatch(i -> {
                if (!i.isSelecionado()) {
                    return true;
                }
                return false;
            })) {
                view.getCheckboxTableHeader().setSelecao(false);
            } else {
                view.getCheckboxTableHeader().setSelecao(true);
            }
            view.getTableItens().fireTableDataChanged();
        }
    }

    /**
     * Column 0 gets the checkbox header, an empty identifier and a fixed width of 30 (minimum
     * equals maximum, not resizable). Column reordering is turned off so the checkbox column stays
     * at index 0.
     */
    private void configuraTableItens() {
        getTableItens().getTableHeader().setReorderingAllowed(false);
        getTableItens().getColumnModel().getColumn(0).setHeaderRenderer(getCheckboxTableHeader());
        getTableItens().getColumnModel().getColumn(0).setIdentifier("");
        getTableItens().getColumnModel().getColumn(0).setResizable(false);
        getTableItens().getColumnModel().getColumn(0).setMinWidth(30);
        getTableItens().getColumnModel().getColumn(0).setMaxWidth(30);
    }

    /**
     * Gathers the checked items of every document in the table, not only the selected one, in
     * document order and then item order; documents with no checked items add nothing.
     */
    public List<RetiradaItem> getItensSelecionados() {
        return getTableDocumentos().getFonteDados().stream()
                .map(documento -> documento.getItens().stream().filter(RetiradaItem::isSelecionado).collect(Collectors.toList()))
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
    }

    /**
     * Empties the documents list and the items list and refreshes both tables.
     */
    public void limpaDados() {
        getTableDocumentos().getFonteDados().clear();
        getTableDocumentos().fireTableDataChanged();
        getTableItens().getFonteDados().clear();
        getTableItens().fireTableDataChanged();
    }
}
