/*
 * Builds a Swing panel for putting together a kit for one parent product. Each row of the table
 * holds one component product with its list price, kit price, percentage, quantity and total. The
 * prompt field, quantity field and Gravar button fill the shared `kit` object, which is either
 * appended to the table's data list or, when `incluindo` is false, updated in place as a reference
 * into that list. Editing a kit price cell recalculates every percentage from the list total, and
 * editing a percentage cell recalculates every kit price. Both recalculations then refresh the
 * total fields and redraw the table, and Imprimir sends the same rows and totals to a `UViewer`
 * report.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.UnicoTableCellRenderer;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.KitInteligente;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaSaidaImpressao;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.lowagie.text.Font;

import java.awt.Component;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class KitInteligenteView extends UnicoFormPanel {

    /**
     * Caches one `DecimalFormat` per number of price decimal places, so `PrecoCellRenderer` does
     * not build a new formatter for every cell it paints.
     */
    private final Map<Integer, DecimalFormat> formatters = new HashMap<>();

    private UnicoTextField txtProdutoKit;
    private UnicoPromptTextFieldProduto txtProduto;
    private UnicoNumberField txtQuantidade;
    private UnicoNumberField txtTotalProduto;
    private UnicoNumberField txtTotalPercentual;
    private UnicoNumberField txtTotalKit;
    private UnicoNumberField txtDif;
    /**
     * Package-private table whose `getFonteDados()` list is the single source of kit rows read and
     * changed by every calculation here.
     */
    UnicoTable<KitInteligente> table;

    private UnicoButton btnGravar;
    private UnicoButton btnIncluir;
    private UnicoButton btnAlterar;
    private UnicoButton btnExcluir;
    private UnicoButton btnImprimir;

    /**
     * Entry being filled by the form. After `novoKit` it is a fresh object; after `alterar` it is
     * the same instance held in the table list, so `gravar` changes that row directly.
     */
    private KitInteligente kit;
    /**
     * Parent product passed to the constructor. Its id is stamped on every row in `gravar`, and
     * its text and name label the form and the report.
     */
    private Produto produtoKit;

    /**
     * True when the form is adding a new row and false when it is editing an existing one. It
     * decides whether `gravar` appends the row and whether `isIncluido` runs its duplicate check.
     */
    private boolean incluindo;

    public KitInteligenteView(final Produto produto) {
        super();
        produtoKit = produto;
        // Components must exist before `novoKit` runs, because that method focuses and resets the
        // product and quantity fields.
        initComponentes();
        novoKit();
    }

    private void initComponentes() {
        // Stacks four sections in order: the read-only parent product, the entry form, the table
        // with its buttons, and the totals form.
        add(LogCampoTab.IIiiIiiiiIIii(""), getFormProdutoKit(), true);
        add(LicencaView.IIiiIiiiiIIii(""), getFormInclusao(), true);
        add(LogCampoTab.IIiiIiiiiIIii(""), getTableBotoesPanel(), true);
        add(LicencaView.IIiiIiiiiIIii(""), getFormTotal(), true);
    }

    private UnicoForm getFormProdutoKit() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtProdutoKit(), 70, false, false);
        // Shows the parent product's `toString()` in a field that cannot be edited or focused, for
        // reference only.
        getTxtProdutoKit().setText(produtoKit.toString());
        return form;
    }

    private UnicoForm getFormInclusao() {
        UnicoForm form = new UnicoForm(LogCampoTab.IIiiIiiiiIIii(""));
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getTxtProduto(), 20, false, false);
        // Places the prompt's display component next to the code field so the chosen product's
        // description appears beside it.
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 55, false, false);
        form.addFormComponente("", LogCampoTab.IIiiIiiiiIIii(""), getTxtQuantidade(), 15, false, false);
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), null, getBtnGravar(), 10, false, true);
        return form;
    }

    private UnicoForm getFormTotal() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtTotalProduto(), 15, false, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtTotalPercentual(), 15, false, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtDif(), 15, false, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtTotalKit(), 15, false, true);
        return form;
    }

    private UnicoTableBotoesPanel getTableBotoesPanel() {
        UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
        panel.addBotao(getBtnIncluir());
        panel.addBotao(getBtnAlterar());
        panel.addBotao(getBtnExcluir());
        panel.addBotao(getBtnImprimir());
        panel.setTable(getTable());
        panel.setPreferredSize(new Dimension(900, 300));
        return panel;
    }

    private UnicoTextField getTxtProdutoKit() {
        if (txtProdutoKit == null) {
            txtProdutoKit = new UnicoTextField(256, "");
            txtProdutoKit.setEditable(false);
            txtProdutoKit.setFocusable(false);
        }
        return txtProdutoKit;
    }

    private UnicoPromptTextFieldProduto getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoPromptTextFieldProduto(null);
            // When the product field loses focus, the quantity field's decimal places are adjusted
            // to the chosen product's unit of measure.
            txtProduto.addFocusListener((FocusLostListener) e -> ajustarCadasDecimais());
        }
        return txtProduto;
    }

    private UnicoNumberField getTxtQuantidade() {
        if (txtQuantidade == null) {
            txtQuantidade = new UnicoNumberField("", "");
            // Starts with zero decimal places. `ajustarCadasDecimais` and `alterar` later set the
            // value that fits the current product.
            txtQuantidade.setCasasDecimais(0);
        }
        return txtQuantidade;
    }

    private UnicoNumberField getTxtTotalProduto() {
        if (txtTotalProduto == null) {
            txtTotalProduto = new UnicoNumberField("", "");
            // The four total fields are output only. `atualizarTotalizadores` fills them, and they
            // cannot take focus.
            txtTotalProduto.setEditable(false);
            txtTotalProduto.setFocusable(false);
        }
        return txtTotalProduto;
    }

    private UnicoNumberField getTxtTotalKit() {
        if (txtTotalKit == null) {
            txtTotalKit = new UnicoNumberField("", "");
            txtTotalKit.setEditable(false);
            txtTotalKit.setFocusable(false);
        }
        return txtTotalKit;
    }

    private UnicoNumberField getTxtTotalPercentual() {
        if (txtTotalPercentual == null) {
            txtTotalPercentual = new UnicoNumberField("", "");
            txtTotalPercentual.setEditable(false);
            txtTotalPercentual.setFocusable(false);
        }
        return txtTotalPercentual;
    }

    private UnicoNumberField getTxtDif() {
        if (txtDif == null) {
            txtDif = new UnicoNumberField("", "");
            txtDif.setEditable(false);
            txtDif.setFocusable(false);
        }
        return txtDif;
    }

    public UnicoTable<KitInteligente> getTable() {
        if (table == null) {
            table = new UnicoTable<>(getColunas()) {
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                    // When a cell is not selected, its foreground is reset and its background
                    // becomes gray if the cell is not editable. Editable columns such as kit price
                    // and percentage therefore stand out in the normal background. Selected cells
                    // always use the table's selection colours.
                    Component component = super.prepareRenderer(renderer, row, column);
                    if (!table.isCellSelected(row, column)) {
                        component.setForeground(table.getForeground());
                        if (!table.isCellEditable(row, column)) {
                            component.setBackground(UnicoPaletaCor.GRAY.getCor());
                            return component;
                        }
                        component.setBackground(table.getBackground());
                        return component;
                    }
                    component.setForeground(table.getSelectionForeground());
                    component.setBackground(table.getSelectionBackground());
                    return component;
                }

            };
            // Single selection keeps `getSelectedRow` unambiguous for `alterar` and `excluir`.
            table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.addMouseListener(new MouseListenerBuilder().clicked(e -> {
                // A double click (click count 2 or more) loads the selected row into the form,
                // just like the Alterar button.
                if (e.getClickCount() >= 2) {
                    alterar();
                }
            }).getListener());
        }

        return table;
    }

    private UnicoButton getBtnGravar() {
        if (btnGravar == null) {
            btnGravar = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.GRAVAR);
            btnGravar.addActionListener(e -> gravar());
        }
        return btnGravar;
    }

    private UnicoButton getBtnIncluir() {
        if (btnIncluir == null) {
            btnIncluir = new UnicoButton(LicencaView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.INCLUIR);
            btnIncluir.addActionListener(e -> novoKit());
        }
        return btnIncluir;
    }

    private UnicoButton getBtnAlterar() {
        if (btnAlterar == null) {
            btnAlterar = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.ALTERAR);
            btnAlterar.addActionListener(e -> alterar());
        }
        return btnAlterar;
    }

    private UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(LicencaView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
            btnExcluir.addActionListener(e -> excluir());
        }
        return btnExcluir;
    }

    private UnicoButton getBtnImprimir() {
        if (btnImprimir == null) {
            btnImprimir = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnImprimir.addActionListener(e -> imprimir());
        }
        return btnImprimir;
    }

    private void imprimir() {
        // With no rows there is nothing to print, so no output dialog is opened.
        if (Util.listNullOrEmpty(getTable().getFonteDados())) {
            return;
        }
        JanelaSaidaImpressao impressao;
        // Creates the output options dialog and stops if the user does not confirm it; its
        // settings feed the `UViewer` constructor below.
        if (!(impressao = new JanelaSaidaImpressao(null, false)).isOk()) {
            return;
        }
        try {
            SaidaImpressaoPanel saidaImpressao = impressao.getSaidaImpressao();
            // The eight column widths match the eight titles and the eight `escreveColuna` calls
            // written for each row.
            UViewer viewer = new UViewer(true,
                    LogCampoTab.IIiiIiiiiIIii("") + produtoKit.getNome(),
                    saidaImpressao.getSaida(),
                    saidaImpressao.getDelimitador(),
                    saidaImpressao.isImprimirPaisagem(), saidaImpressao.getExtensao(),
                    new int[]{12, 26, 8, 12, 12, 8, 10, 12});
            viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
            viewer.inicioRelatorio();
            viewer.setZebrado(true);
            viewer.inicioTitulo();
            viewer.escreveTitulo("", false);
            viewer.escreveTitulo(LicencaView.IIiiIiiiiIIii(""), false);
            viewer.escreveTitulo(LogCampoTab.IIiiIiiiiIIii(""), false);
            viewer.escreveTitulo(LicencaView.IIiiIiiiiIIii(""), true);
            viewer.escreveTitulo(LogCampoTab.IIiiIiiiiIIii(""), true);
            viewer.escreveTitulo(LicencaView.IIiiIiiiiIIii(""), true);
            viewer.escreveTitulo(LogCampoTab.IIiiIiiiiIIii(""), true);
            viewer.escreveTitulo(LicencaView.IIiiIiiiiIIii(""), true);
            viewer.fimTitulo();
            for (KitInteligente inteligente : getTable().getFonteDados()) {
                viewer.inicioLinha();
                viewer.escreveColuna(inteligente.getCodigoProduto());
                viewer.escreveColuna(inteligente.getNomeProduto());
                viewer.escreveColuna(inteligente.getCstProduto());
                // Prices are printed with the row's own price decimal places. Percentage and total
                // use 2 decimals, and quantity uses the row's quantity decimal places.
                viewer.escreveColuna(inteligente.getPrecoProduto(), inteligente.getDecimaisPreco());
                viewer.escreveColuna(inteligente.getPrecoKit(), inteligente.getDecimaisPreco());
                viewer.escreveColuna(inteligente.getPercentual(), 2);
                viewer.escreveColuna(inteligente.getQuantidade(), inteligente.getDecimaisQuantidade());
                viewer.escreveColuna(inteligente.getValorTotal(), 2);
                viewer.fimLinha();
            }
            viewer.saltaLinha();
            // After a blank line, the report ends with the same list total, kit total and
            // difference text shown by `getMsgTotaisKit`.
            viewer.escreveTexto(getMsgTotaisKit());
            viewer.fimRelatorio();
            JanelaRelatorio2.visualizar(viewer.getRemessa());
        } catch (UnicoMensagemUsuarioException e) {
            // Report failures raised as `UnicoMensagemUsuarioException` are shown to the user as
            // an information message instead of being thrown on.
            MensagemSistema.showMensagemInformacaoComDescricao(LogCampoTab.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), e.getMensagemSemCodigoDeErro());
        }
    }

    private String getMsgTotaisKit() {
        // Recomputes the totals from the rows rather than reading the total fields, so the text
        // matches the data even if the fields are stale. For example, a list total of 100.00 and a
        // kit total of 98.50 give a difference of -1.50.
        BigDecimal totalLista = getTotalLista();
        BigDecimal totalKit = getTable().getFonteDados().stream().map(KitInteligente::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal dif = totalKit.subtract(totalLista);

        String mascara = Util.getMascaraPreco(2);
        StringBuilder msg = new StringBuilder();
        msg.insert(0, LogCampoTab.IIiiIiiiiIIii(""));
        msg.append(Util.bigDecimal2String(totalLista, mascara));
        msg.append(LicencaView.IIiiIiiiiIIii(""));
        msg.append(Util.bigDecimal2String(totalKit, mascara));
        msg.append(LogCampoTab.IIiiIiiiiIIii(""));
        msg.append(Util.bigDecimal2String(dif, mascara));
        return msg.toString();
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        // Defines eight columns in the same order as the printed report. Only the fourth through
        // eighth get custom renderers, and only the kit price column and the percentage column get
        // editors, which makes them the editable cells painted normally by `prepareRenderer`.
        return UnicoTableModelTwoColuna.builder()
                .novaColuna(LicencaView.IIiiIiiiiIIii(""))
                .descricao("")
                .tamanho(100)
                .novaColuna(LogCampoTab.IIiiIiiiiIIii(""))
                .descricao(LicencaView.IIiiIiiiiIIii(""))
                .tamanho(200)
                .novaColuna(LogCampoTab.IIiiIiiiiIIii(""))
                .descricao(LicencaView.IIiiIiiiiIIii(""))
                .tamanho(30)
                .novaColuna(LogCampoTab.IIiiIiiiiIIii(""))
                .descricao(LicencaView.IIiiIiiiiIIii(""))
                .render(new PrecoCellRenderer())
                .novaColuna(LogCampoTab.IIiiIiiiiIIii(""))
                .descricao(LicencaView.IIiiIiiiiIIii(""))
                .render(new PrecoCellRenderer())
                .editor(new PrecoCellEditor())
                .novaColuna(LogCampoTab.IIiiIiiiiIIii(""))
                .descricao(LicencaView.IIiiIiiiiIIii(""))
                .render(new BigDecimalCellRenderer(5, Integer.valueOf(2)))
                .editor(getEditorPercentual())
                .novaColuna("")
                .descricao(LogCampoTab.IIiiIiiiiIIii(""))
                .render(new BigDecimalCellRenderer(3, Integer.valueOf(3)))
                .novaColuna(LicencaView.IIiiIiiiiIIii(""))
                .descricao(LogCampoTab.IIiiIiiiiIIii(""))
                .render(new BigDecimalCellRenderer(2, Integer.valueOf(2))).getLista();
    }

    /**
     * Editor da coluna de percentual; ao alterar o percentual, recalcula os
     * valores dos itens
     *
     * @return o editor
     */
    private BigDecimalCellEditor getEditorPercentual() {
        // On commit, a changed percentage is stored on the row and `calcularValor` runs to
        // redistribute prices. The `row < size` test skips rows that no longer exist in the list.
        // `compareTo` ignores scale, so changing 30 to 30.00 does not trigger a recalculation.
        BigDecimalCellEditor editor = new BigDecimalCellEditor(10, 2) {
            @Override
            public Object getCellEditorValue() {
                BigDecimal value = (BigDecimal) super.getCellEditorValue();
                int row = getTable().getEditingRow();
                if (row < getTable().getFonteDados().size()) {
                    KitInteligente entidade = getTable().getFonteDados().get(row);
                    if (entidade.getPercentual().compareTo(value) != 0) {
                        entidade.setPercentual(value);
                        calcularValor();
                    }
                }
                return value;
            }
        };
        // Focusing the percentage editor does not select the whole text.
        editor.getNumberField().setSelecionaTudoAoReceberFoco(false);
        return editor;
    }

    /**
     * Editor for the kit price column. It shows each row with that row's price precision and, on
     * commit, recalculates all percentages from the new price.
     */
    class PrecoCellEditor extends BigDecimalCellEditor {

        PrecoCellEditor() {
            super(50, 10);
            getNumberField().setSelecionaTudoAoReceberFoco(false);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Sets the decimal places from the row being edited before the component is returned,
            // so a product with 3 price decimals is edited with 3 decimals.
            if (getTable().getFonteDados().size() > row) {
                KitInteligente kit = getTable().getFonteDados().get(row);
                getNumberField().setCasasDecimais(kit.getDecimaisPreco());
            }
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        @Override
        public Object getCellEditorValue() {
            BigDecimal value = (BigDecimal) super.getCellEditorValue();
            int row = getTable().getEditingRow();
            if (row < getTable().getFonteDados().size()) {
                KitInteligente entidade = getTable().getFonteDados().get(row);
                // Only a price that differs by value (not by scale) is written back and triggers
                // `calcularPercentuais`, which also updates the row's total.
                if (entidade.getPrecoKit().compareTo(value) != 0) {
                    entidade.setPrecoKit(value);
                    calcularPercentuais();
                }
            }
            return value;
        }

    }

    /**
     * Right-aligned renderer that formats a `BigDecimal` price with a mask built for that row's
     * `getDecimaisPreco()`. Any other value is shown unchanged.
     */
    class PrecoCellRenderer extends DefaultTableCellRenderer implements UnicoTableCellRenderer {

        PrecoCellRenderer() {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (value instanceof BigDecimal) {
                BigDecimal valor = (BigDecimal) value;
                KitInteligente entidade = getTable().getFonteDados().get(row);
                // `computeIfAbsent` builds the formatter for a given decimal count only once, and
                // both price columns then share it through `formatters`.
                this.setValue(formatters.computeIfAbsent(entidade.getDecimaisPreco(), decimais -> new DecimalFormat(Util.getMascaraPreco(decimais))).format(valor));
                return this;
            } else {
                this.setValue(value);
            }
            return this;
        }
    }

    private void ajustarCadasDecimais() {
        // Does nothing when no product is chosen or its unit of measure is not found, leaving the
        // quantity decimals as they were.
        Produto produto = txtProduto.getValor();
        if (produto != null) {
            Unidademedida und = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
            if (und != null) {
                txtQuantidade.setCasasDecimais(und.getCasasdecimais());
            }
        }
    }

    private void novoKit() {
        // Resets the form for a new row: a fresh `KitInteligente`, an enabled and empty product
        // field, quantity 1, and `incluindo` set to true. It is called by the constructor, the
        // Incluir button and the end of `gravar`.
        kit = new KitInteligente();
        getTxtProduto().grabFocus();
        getTxtProduto().setEnabled(true);
        getTxtProduto().setValor((Produto) null);
        getTxtQuantidade().setValor(BigDecimal.ONE);
        incluindo = true;
    }

    private void alterar() {
        int row = getTable().getSelectedRow();
        if (row == -1) {
            return;
        }
        // The form now works on the very object stored in the list, so `gravar` changes the row in
        // place instead of adding one.
        kit = getTable().getFonteDados().get(row);

        getTxtProduto().setValor(kit.getIdProduto());
        // The product cannot be changed while editing. Only the quantity is meant to change, which
        // is also why `isIncluido` skips its duplicate check in this mode.
        getTxtProduto().setEnabled(false);
        getTxtQuantidade().setValor(kit.getQuantidade());
        getTxtQuantidade().setCasasDecimais(kit.getDecimaisQuantidade());
        getTxtQuantidade().grabFocus();
        incluindo = false;
    }

    private void excluir() {
        int row = getTable().getSelectedRow();
        if (row == -1) {
            return;
        }
        KitInteligente entidade = getTable().getFonteDados().get(row);
        StringBuilder msg = new StringBuilder();
        msg.insert(0, LogCampoTab.IIiiIiiiiIIii(""));
        msg.append(entidade.getCodigoProduto());
        msg.append(LicencaView.IIiiIiiiiIIii(""));
        msg.append(entidade.getNomeProduto());
        msg.append(LogCampoTab.IIiiIiiiiIIii(""));
        // The row is removed only when the question returns 0. Percentages are then recalculated
        // because the list total has changed.
        if (MensagemSistema.showMensagemPerguntaYESNO(LicencaView.IIiiIiiiiIIii(""), msg.toString()) == 0) {
            getTable().getFonteDados().remove(row);
            calcularPercentuais();
        }
    }

    private void gravar() {
        Produto produto = getTxtProduto().getValor();
        // Three checks run in order before anything is saved: a product must be chosen, it must
        // not already be in the kit when adding, and the quantity must be greater than zero. Each
        // failure shows a warning, focuses the field at fault and returns.
        if (produto == null) {
            MensagemSistema.showMensagemAtencao(LicencaView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
            getTxtProduto().grabFocus();
            return;
        }
        if (isIncluido(produto)) {
            StringBuilder msg = new StringBuilder();
            msg.insert(0, LogCampoTab.IIiiIiiiiIIii(""));
            msg.append(produto);
            msg.append(LicencaView.IIiiIiiiiIIii(""));
            MensagemSistema.showMensagemAtencao(LicencaView.IIiiIiiiiIIii(""), msg.toString());
            getTxtProduto().grabFocus();
            return;
        }

        BigDecimal valorQuantidade = getTxtQuantidade().getValor();
        if (valorQuantidade.compareTo(BigDecimal.ZERO) <= 0) {
            MensagemSistema.showMensagemAtencao(LogCampoTab.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
            getTxtQuantidade().grabFocus();
            return;
        }

        Filial filial = Contexto.getInstance().getSessao().getFilial();
        // Looks up the product's price for the session's branch. `getPrecoOuPromocao` then
        // supplies the unit list price stored as `precoProduto`.
        ProdutoPreco preco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, produto.getId(), null));

        int decimais = getTxtQuantidade().getCasasDecimais();
        BigDecimal precoProduto = preco.getPrecoOuPromocao();
        // List total of the row, rounded to 2 decimals half-even; for example 1.125 × 1 gives
        // 1.12. Both recalculation methods later overwrite `valorTotal`.
        BigDecimal valorTotal = precoProduto.multiply(valorQuantidade).setScale(2, RoundingMode.HALF_EVEN);

        kit.setIdProdutoKit(produtoKit.getId());
        kit.setIdProduto(produto.getId());
        kit.setCodigoProduto(produto.getCodigo());
        kit.setDecimaisPreco(produto.getCasasDecimais());
        kit.setDecimaisQuantidade(decimais);
        kit.setNomeProduto(produto.getNome());
        kit.setPrecoProduto(precoProduto);
        // The CST code is worked out from the product's tax settings by `getCst`.
        kit.setCstProduto(getCst(produto));
        kit.setQuantidade(valorQuantidade);
        kit.setValorTotal(valorTotal);

        // A new row changes the list total, so percentages are derived from prices. An edited row
        // keeps its percentage, so `calcularValor` rederives the kit prices from it.
        if (incluindo) {
            getTable().getFonteDados().add(kit);
            calcularPercentuais();
        } else {
            calcularValor();
        }
        // Resets the form so the next Gravar starts a new row instead of changing the one just
        // saved.
        novoKit();
    }

    private String getCst(Produto produto) {
        // A special NFC-e/SAT taxation takes precedence. Otherwise the product's `getTributacao`
        // string is matched in order against the values returned by the odd-named calls, and if
        // nothing matches the result is an empty string.
        if (produto.getTributacaoEspecialNfceSat() != null) {
            return produto.getTributacaoEspecialNfceSat().getId();
        }
        if (produto.getTributacao().equals(LogCampoTab.IIiiIiiiiIIii(""))) {
            return CstICMS.TRIBUTADO_INTEGRALMENTE.getId();
        }
        if (produto.getTributacao().equals(LicencaView.IIiiIiiiiIIii(""))) {
            return CstICMS.SUBSTITUICAO_TRIBUTARIA.getId();
        }
        if (produto.getTributacao().equals(LogCampoTab.IIiiIiiiiIIii(""))) {
            return CstICMS.ISENTA.getId();
        }
        if (produto.getTributacao().equals(LicencaView.IIiiIiiiiIIii(""))) {
            return CstICMS.NAO_TRIBUTADO.getId();
        }
        return "";
    }

    private boolean isIncluido(Produto produto) {
        // While editing, the row's own product is already in the list and would always match, so
        // the check runs only when adding. Rows match on product code.
        if (!incluindo) {
            return false;
        }
        return table.getFonteDados().stream().anyMatch(i -> i.getCodigoProduto().equals(produto.getCodigo()));
    }

    /**
     * a partir do total de produtos e percentuais, calcula o valor correto de
     * cada item
     */
    final void calcularValor() {
        // The list total is taken from list prices and quantities, so kit prices can be rebuilt
        // from percentages without depending on one another.
        BigDecimal totalLista = getTotalLista();
        BigDecimal valorPagoMinimo = BigDecimal.ZERO;
        KitInteligente entidadeMinimo = null;
        for (KitInteligente entidade : getTable().getFonteDados()) {
            // Rows with a percentage of zero or less get a kit price and total of zero and add
            // nothing to `valorPagoMinimo`.
            if (entidade.getPercentual().compareTo(BigDecimal.ZERO) <= 0) {
                entidade.setPrecoKit(BigDecimal.ZERO);
                entidade.setValorTotal(BigDecimal.ZERO);
            } else {
                // Unit kit price = list total × percentage ÷ quantity ÷ 100, rounded at each
                // division to the row's price decimals. Example: total 100.00, 30%, quantity 2, 2
                // decimals gives 3000 → 1500.00 → 15.00 per unit and 30.00 in total.
                BigDecimal valorUnitario = totalLista.multiply(entidade.getPercentual());
                valorUnitario = valorUnitario.divide(entidade.getQuantidade(), entidade.getDecimaisPreco(), RoundingMode.HALF_EVEN);
                valorUnitario = valorUnitario.divide(Util.CEM, entidade.getDecimaisPreco(), RoundingMode.HALF_EVEN);
                BigDecimal valorTotal = valorUnitario.multiply(entidade.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
                valorPagoMinimo = valorPagoMinimo.add(valorTotal);
                entidade.setPrecoKit(valorUnitario);
                entidade.setValorTotal(valorTotal);
            }
            // Picks the row with quantity exactly 1 (compared by value) that has the highest kit
            // price; on a tie the first such row is kept. Because its quantity is 1, its unit
            // price can absorb a correction without changing the row's quantity.
            if (entidade.getQuantidade().compareTo(BigDecimal.ONE) == 0) {
                if ((entidadeMinimo == null || entidade.getPrecoKit().compareTo(entidadeMinimo.getPrecoKit()) > 0)) {
                    entidadeMinimo = entidade;
                }
            }
        }
        // Rounding can leave the sum of row totals short of or above the list total. That residue
        // is added to the chosen row only when its absolute size equals the number parsed from
        // `LogCampoTab.IIiiIiiiiIIii("")`. The row's unit price and total are then both set to the
        // new value, which is correct only because its quantity is 1.
        BigDecimal dif = totalLista.subtract(valorPagoMinimo);
        if (entidadeMinimo != null && dif.abs().compareTo(new BigDecimal(LogCampoTab.IIiiIiiiiIIii(""))) == 0) {
            BigDecimal novoValor = entidadeMinimo.getPrecoKit().add(dif);
            entidadeMinimo.setPrecoKit(novoValor);
            entidadeMinimo.setValorTotal(novoValor);
        }
        atualizarTotalizadores(totalLista);
        atualizarTable();
    }

    /**
     * a partir dos valores pagodos em cada produto, calcula os percentuais
     */
    private void calcularPercentuais() {
        BigDecimal totalLista = getTotalLista();
        for (KitInteligente entidade : getTable().getFonteDados()) {
            // Percentage = kit price × quantity ÷ list total, kept at 4 decimals and then times
            // 100. Example: 10.00 × 1 ÷ 30.00 = 0.3333, giving 33.3300. If the list total is zero
            // while a kit price is positive, the division throws `ArithmeticException`.
            if (entidade.getPrecoKit().compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal percentual = entidade.getPrecoKit().multiply(entidade.getQuantidade());
                percentual = percentual.divide(totalLista, 4, RoundingMode.HALF_EVEN);
                percentual = percentual.multiply(Util.CEM);
                BigDecimal valorTotal = entidade.getPrecoKit().multiply(entidade.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
                entidade.setPercentual(percentual);
                entidade.setValorTotal(valorTotal);
            } else {
                // Rows with no positive kit price count as 0% and a total of 0.
                entidade.setPercentual(BigDecimal.ZERO);
                entidade.setValorTotal(BigDecimal.ZERO);
            }
        }
        atualizarTotalizadores(totalLista);
        atualizarTable();
    }

    /**
     * Atualiza os campos de totais do kit
     *
     * @param totalLista soma dos totais dos produtos originais
     */
    public void atualizarTotalizadores(BigDecimal totalLista) {
        BigDecimal percentual = BigDecimal.ZERO;
        BigDecimal totalKit = BigDecimal.ZERO;
        // Sums the rows' percentages and kit totals. The difference is kit total minus list total,
        // so a negative value means the kit costs less than buying its items separately.
        for (KitInteligente entidade : table.getFonteDados()) {
            percentual = percentual.add(entidade.getPercentual());
            totalKit = totalKit.add(entidade.getValorTotal());
        }
        BigDecimal dif = totalKit.subtract(totalLista);
        getTxtTotalProduto().setValor(totalLista);
        getTxtTotalPercentual().setValor(percentual);
        getTxtTotalKit().setValor(totalKit);
        getTxtDif().setValor(dif);
    }

    private void atualizarTable() {
        // Captures the selected cell before the data-changed refresh so the same row and column
        // can be selected again afterwards, which keeps the user's place while editing.
        int column = getTable().getSelectedColumn();
        int row = getTable().getSelectedRow();

        getTable().fireTableDataChanged();
        getTable().changeSelection(row, column, false, false);
    }

    /**
     * @return a soma dos totais dos produtos originais
     */
    public BigDecimal getTotalLista() {
        // Each row's list total is list price × quantity rounded to 2 decimals before summing; for
        // example 2.50 × 3 gives 7.50, plus 4.00 × 1 gives a list total of 11.50. An empty list
        // gives zero.
        return table.getFonteDados().stream().map(i -> i.getPrecoProduto().multiply(i.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN)).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    public void validaForm() throws UnicoMensagemUsuarioException {
    }
}
