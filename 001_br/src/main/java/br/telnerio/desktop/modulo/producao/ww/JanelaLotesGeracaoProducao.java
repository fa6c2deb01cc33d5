/*
 * Shows one table row per production product so the user can assign lots to each, and refuses to
 * save while any row's lots are incomplete. Each LinhaProdutoLote wraps a
 * ProdutoLoteRegistroProducao from the constructor's list rather than copying it. Lots chosen in
 * JanelaLote, opened from the button column, are therefore written straight into those objects,
 * and callers of getProdutos see them. After each lot edit the table is refreshed and the status
 * label recounts the incomplete rows. gravarObjeto runs the same per-row check and lists the
 * products that fail it.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.producao.ProdutoLoteRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.produto.ww.JanelaLote;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class JanelaLotesGeracaoProducao extends UnicoDialog {
    private UnicoTable<LinhaProdutoLote> table;
    private UnicoLabel labelSituacao;
    private final List<ProdutoLoteRegistroProducao> produtos;
    private final Long idLocalEstoque;

    /**
     * The list must be non-null, since it is streamed here to build one row per element, in list
     * order.
     */
    public JanelaLotesGeracaoProducao(List<ProdutoLoteRegistroProducao> produtos, Long idLocalEstoque) {
        super(GeraHelpSet.IIiiIiiiiIIii(""));

        this.produtos = produtos;
        this.idLocalEstoque = idLocalEstoque;

        // The rows hold references to the same ProdutoLoteRegistroProducao objects, so lot edits
        // made through a row change the caller's list contents.
        getTable().setFonteDados(produtos.stream().map(LinhaProdutoLote::new).collect(Collectors.toList()));
        getTable().fireTableDataChanged();
        // Runs after the data is loaded, so the first label already counts the initial rows, which
        // usually have no lots yet.
        atualizarLabelSituacao();
    }

    @Override
    protected JPanel criarContentPanel() {
        final UnicoPanel panel = new UnicoPanel(new BorderLayout());
        panel.setTitulo(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        panel.add(new JScrollPane(getTable()), GeraHelpSet.IIiiIiiiiIIii(""));
        panel.add(getLabelSituacao(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        return panel;
    }

    /**
     * Seven columns; the fourth and fifth render BigDecimal quantities, and only the last has an
     * editor, a button whose click opens the lot window for the selected row.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""),
                ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 91 & 116));
        colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""),
                ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 9662 & 23385));
        colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""),
                ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 50 & 127));
        colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""),
                ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 90 & 127, new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""),
                ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 94 & 123, new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""),
                ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 10237 & 22670));
        colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""),
                ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 63 & 124, new BotaoRenderer(),
                new BotaoEditor()));
        return colunas;
    }

    /**
     * Created lazily, so the constructor and criarContentPanel get the same instance whichever of
     * them runs first.
     */
    public UnicoTable<LinhaProdutoLote> getTable() {
        if (table == null) {
            table = new UnicoTable<>(getColunas());
            table.setPreferredScrollableViewportSize(new Dimension(29606 & 3961, 15742 & 17325));
        }
        return table;
    }

    private UnicoLabel getLabelSituacao() {
        if (labelSituacao == null) {
            labelSituacao = new UnicoLabel("");
            // Style 5 >> 2 evaluates to 1, which is Font.BOLD; the font family stays the label's
            // current one.
            labelSituacao.setFont(
                    new Font(labelSituacao.getFont().getName(), 5 >> 2, 31 & 108));
            // 3 >> 2 is 0, so this passes false.
            labelSituacao.setUtilizarSufixoLabel(3 >> 2 != 0);
        }
        return labelSituacao;
    }

    /**
     * Counts rows failing isLoteOk and writes a text made of a fixed prefix, the row count, a
     * separator and that count; with 5 rows of which 2 lack valid lots, the numbers shown are 5
     * and 2.
     */
    private void atualizarLabelSituacao() {
        long lotesIncompletos =
                getTable().getFonteDados().stream().filter(lote -> !lote.isLoteOk()).count();
        // Inserting at offset 3 & 4, which is 0, into an empty builder is the same as appending.
        getLabelSituacao().setText(new StringBuilder().insert(3 & 4, GeraHelpSet.IIiiIiiiiIIii(""))
                .append(getTable().getRowCount())
                .append(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")).append(lotesIncompletos).toString());
    }

    /**
     * Returns normally when every row passes isLoteOk; otherwise throws with each failing row's
     * "code + name" text on its own line, so with 3 rows and 2 incomplete the message lists those
     * 2 products.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        List<String> lotesIncompletos =
                getTable().getFonteDados().stream().filter(lote -> !lote.isLoteOk()).map(LinhaProdutoLote::getProduto)
                        .collect(Collectors.toList());
        if (!Util.listNullOrEmpty(lotesIncompletos)) {
            throw new UnicoMensagemUsuarioException(GeraHelpSet.IIiiIiiiiIIii(""),
                    ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                    Util.list2String(lotesIncompletos, Util.lineSeparator));
        }
    }

    /**
     * Returns the constructor's list itself, including any lots assigned in this dialog.
     */
    public List<ProdutoLoteRegistroProducao> getProdutos() {
        return produtos;
    }

    /**
     * Does nothing, not even a refresh, when the product is not in the cache; otherwise opens an
     * entry-movement lot window seeded with the row's current lots and the quantity to produce.
     */
    private void abrirJanelaLote(LinhaProdutoLote lote) {
        Produto produto = CacheSistema.getInstance().getProduto(lote.getProdutoLote().getIdProduto());
        if (produto == null) {
            return;
        }
        JanelaLote<RegistroProducaoItemLote> janelaLote = new JanelaLote<>(RegistroProducaoItemLote.class, produto,
                idLocalEstoque, TipoMovimento.ENTRADA, 5 >> 3 != 0, lote.getProdutoLote().getLotes(), 5 >> 3 != 0, null,
                null);
        janelaLote.setQtdEsperada(lote.getProdutoLote().getQuantidadeProduzir());
        // 3 >> 1 != 0 is true, so the window is shown; the lots are copied back only when it
        // reports isOk, so a cancelled window leaves the row unchanged.
        janelaLote.setVisible(3 >> 1 != 0);
        if (janelaLote.isOk()) {
            lote.getProdutoLote().setLotes(janelaLote.getLotes());
        }
        // The selection is saved first because a full data-changed event makes the JTable clear
        // its selection.
        final int selectedRow = getTable().getSelectedRow();
        getTable().fireTableDataChanged();
        // -4 >> 2 is -1, so this restores the row only when one was selected and it is still
        // within range.
        if (selectedRow > -4 >> 2 && selectedRow < getTable().getRowCount()) {
            getTable().setRowSelectionInterval(selectedRow, selectedRow);
        }
        atualizarLabelSituacao();
    }

    /**
     * Every cell of the button column gets the same button instance whatever its value, so each
     * row paints an identical button.
     */
    class BotaoRenderer extends DefaultTableCellRenderer {
        private final JButton botao = new JButton(GeraDocumentacao.IIiiIiiiiIIii(""), null);

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value,
                final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            return this.botao;
        }
    }

    /**
     * One button serves every row; the listener reads the table's selected row instead of the
     * edited row, so it relies on the click having selected that row first.
     */
    class BotaoEditor extends AbstractCellEditor implements TableCellEditor {
        private final JButton botao;

        BotaoEditor() {
            this.botao = new JButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), null);
            this.botao.addActionListener((ActionEvent evento) -> {
                // Null when no row is selected, in which case the click is ignored.
                LinhaProdutoLote lote = getTable().getObjetoSelecionado();
                if (lote != null) {
                    abrirJanelaLote(lote);
                }
            });
        }

        @Override
        public Object getCellEditorValue() {
            // The value handed back to the table is just the button's caption, never row data.
            return this.botao.getText();
        }

        @Override
        public Component getTableCellEditorComponent(final JTable table, final Object value,
                final boolean isSelected, final int row, final int column) {
            return this.botao;
        }
    }

    /**
     * Adapts one ProdutoLoteRegistroProducao for the table, deriving the display text, the entered
     * quantity and the completeness status from its lot list.
     */
    public static class LinhaProdutoLote extends AbstractPojoSimplificado {
        private final ProdutoLoteRegistroProducao produtoLote;
        private Object btn;

        LinhaProdutoLote(ProdutoLoteRegistroProducao produtoLote) {
            this.produtoLote = produtoLote;
        }

        public ProdutoLoteRegistroProducao getProdutoLote() {
            return produtoLote;
        }

        public Long getDocumento() {
            return produtoLote.getCodigoDocumento();
        }

        /**
         * Product code, then a fixed separator, then the name; gravarObjeto uses this text to list
         * incomplete products.
         */
        public String getProduto() {
            return new StringBuilder().insert(3 ^ 3, produtoLote.getCodigoProduto())
                    .append(TesteImpressao.IIiiIiiiiIIii(""))
                    .append(produtoLote.getNomeProduto()).toString();
        }

        public String getUnidadeMedida() {
            return produtoLote.getUnidadeMedida();
        }

        public BigDecimal getQuantidadeProduzir() {
            return produtoLote.getQuantidadeProduzir();
        }

        /**
         * Sums the lot quantities, starting from zero so an empty list gives 0, then rounds
         * half-even to the product's decimal places; lots of 1.255 and 2 with 2 places give 3.255,
         * which rounds to 3.26.
         */
        public BigDecimal getQuantidadeInformada() {
            return produtoLote.getLotes().stream().map(AbstractItemLote::getQuantidade)
                    .reduce(BigDecimal.ZERO, BigDecimal::add)
                    .setScale(produtoLote.getCasasDecimais(), RoundingMode.HALF_EVEN);
        }

        /**
         * True only if there is at least one lot, every lot has a non-empty code and the rounded
         * sum equals the rounded quantity to produce; producing 10 with lots of 4 and 6 passes,
         * while lots of 4 and 5.5 fail.
         */
        public boolean isLoteOk() {
            return !Util.listNullOrEmpty(produtoLote.getLotes()) && produtoLote.getLotes().stream()
                    .noneMatch((item) -> Util.stringNullOrEmpty(item.getCodigoLote()))
                    && getQuantidadeInformada().compareTo(
                            produtoLote.getQuantidadeProduzir().setScale(produtoLote.getCasasDecimais(), RoundingMode.HALF_EVEN)) == 0;
        }

        public String getSituacao() {
            // The empty case is checked first, so isLoteOk is only consulted when lots exist.
            if (Util.listNullOrEmpty(produtoLote.getLotes())) {
                return ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("");
            } else if (isLoteOk()) {
                return TesteImpressao.IIiiIiiiiIIii("");
            }
            return ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("");
        }

        public Object getBtn() {
            return btn;
        }

        public void setBtn(Object btn) {
            this.btn = btn;
        }
    }
}
