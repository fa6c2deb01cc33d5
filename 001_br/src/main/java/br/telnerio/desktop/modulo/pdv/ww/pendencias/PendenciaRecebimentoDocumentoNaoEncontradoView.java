/*
 * Shows receipts in a single-selection table and lets the user attach one receivable title to each
 * receipt, then reports the pairs back. setIdOperacao and setRecebimentos load state first:
 * setRecebimentos builds one MapResultSet row per Recebimento with an empty title slot. The table
 * button runs selecionarTitulo, which opens SelecionaTituloReceberDialog with the operation, the
 * row's value and the titles already taken by other rows, then writes the choice into that row.
 * getTitulosEscolhidos reads every row back into a map from receipt id to chosen title id.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ListSelectionModel;

public class PendenciaRecebimentoDocumentoNaoEncontradoView extends SolucaoPendenciaView {

    private static final long serialVersionUID = 1L;

    /**
     * Row key whose text is shown in the last table column; selecionarTitulo fills it with the
     * description from getDescricaoTitulo.
     */
    private static final String COLUNA_TITULO_ESCOLHIDO = "";

    private static final String COLUNA_ID_RECEBIMENTO = "";

    /**
     * Row key holding the chosen title id; it is null until a title is picked, and it has no table
     * column of its own.
     */
    private static final String COLUNA_ID_TITULO = "";

    private final LocalDateCellRenderer dataRenderer = new LocalDateCellRenderer("");

    /**
     * One renderer with two decimal places, shared by both value columns.
     */
    private final BigDecimalCellRenderer valorRenderer = new BigDecimalCellRenderer(2);

    private UnicoTable<MapResultSet> tableRecebimentos;

    private UnicoTableBotoesPanel panelRecebimentos;

    private UnicoButton botaoSelecionarTitulo;

    /**
     * Passed to the selection dialog; it stays null until setIdOperacao is called, so it must be
     * set before the user presses the button.
     */
    private Long idOperacao;

    public PendenciaRecebimentoDocumentoNaoEncontradoView() {
        super();
        // The whole layout is built here, so the table exists before setRecebimentos fills it.
        initComponentes();
    }

    private void initComponentes() {
        // The form, the receipts panel and the red guidance label are added in this order, and
        // packAllForms runs only after all three are added.
        add(Desconto.decodeText(""), getUnicoForm(), true);
        add(ActionExcluirProdutosSemMovimentacao.decodeText(""), getPanelRecebimentos(), true);
        add(Desconto.decodeText(""), criarLabelOrientacao(), true);
        packAllForms();
    }

    private UnicoLabel criarLabelOrientacao() {
        UnicoLabel label = new UnicoLabel(ActionExcluirProdutosSemMovimentacao.decodeText(""));
        label.setFont(new Font(Desconto.decodeText(""), Font.BOLD, 14));
        label.setForeground(Color.RED);
        return label;
    }

    /**
     * Created once on first call; it owns the table and the title-selection button.
     */
    private UnicoTableBotoesPanel getPanelRecebimentos() {
        if (panelRecebimentos == null) {
            panelRecebimentos = new UnicoTableBotoesPanel();
            panelRecebimentos.setTitulo(ActionExcluirProdutosSemMovimentacao.decodeText(""));
            panelRecebimentos.setTable(getTableRecebimentos());
            panelRecebimentos.setPreferredSize(new Dimension(800, 250));
            panelRecebimentos.setLarguraPadraoBotao(140);
            panelRecebimentos.addBotao(getBotaoSelecionarTitulo());
        }
        return panelRecebimentos;
    }

    private UnicoButton getBotaoSelecionarTitulo() {
        if (botaoSelecionarTitulo == null) {
            botaoSelecionarTitulo = new UnicoButton(Desconto.decodeText(""), IconesFactory.Botoes.PESQUISAR);
            botaoSelecionarTitulo.setText(ActionExcluirProdutosSemMovimentacao.decodeText(""));
            // Each click runs selecionarTitulo on the event thread, so the modal dialog blocks
            // until it closes.
            botaoSelecionarTitulo.addActionListener(event -> selecionarTitulo());
        }
        return botaoSelecionarTitulo;
    }

    private UnicoTable<MapResultSet> getTableRecebimentos() {
        if (tableRecebimentos == null) {
            tableRecebimentos = new UnicoTable<MapResultSet>(getColunasTable());
            // Only one row may be selected, because selecionarTitulo works on a single row.
            tableRecebimentos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return tableRecebimentos;
    }

    /**
     * Builds five columns with widths 100, 70, 70, 70 and 250; the date column uses the shared
     * date renderer and the next two use the value renderer.
     */
    private List<UnicoTableModelTwoColuna> getColunasTable() {
        List<UnicoTableModelTwoColuna> list = new ArrayList<UnicoTableModelTwoColuna>();
        list.add(new UnicoTableModelTwoColuna(Desconto.decodeText(""), ActionExcluirProdutosSemMovimentacao.decodeText(""), 100));
        list.add(new UnicoTableModelTwoColuna(Desconto.decodeText(""), ActionExcluirProdutosSemMovimentacao.decodeText(""), 70, dataRenderer));
        list.add(new UnicoTableModelTwoColuna(Desconto.decodeText(""), ActionExcluirProdutosSemMovimentacao.decodeText(""), 70, valorRenderer));
        list.add(new UnicoTableModelTwoColuna(Desconto.decodeText(""), ActionExcluirProdutosSemMovimentacao.decodeText(""), 70, valorRenderer));
        // This column is keyed by COLUNA_TITULO_ESCOLHIDO, so the description written into a row
        // appears here after the model fires a change.
        list.add(new UnicoTableModelTwoColuna(COLUNA_TITULO_ESCOLHIDO, Desconto.decodeText(""), 250));
        return list;
    }

    private void selecionarTitulo() {
        int linha = getTableRecebimentos().getSelectedRow();
        // getSelectedRow gives -1 when nothing is selected, so the user gets a warning and no
        // dialog opens.
        if (linha < 0) {
            MensagemSistema.showMensagemAtencao(ActionExcluirProdutosSemMovimentacao.decodeText(""), Desconto.decodeText(""));
        } else {
            // The selected view row goes through getActualRowAt before the model is read, so the
            // MapResultSet taken is the row the user picked.
            MapResultSet row = getTableRecebimentos().getModelo().get(getTableRecebimentos().getActualRowAt(linha));

            BigDecimal valor = (BigDecimal) row.get(ActionExcluirProdutosSemMovimentacao.decodeText(""));

            // Titles picked on other rows are passed to the dialog, so one title is not given to
            // two receipts; the current row is left out so its own choice can be replaced.
            Set<Long> idsTitulosSelecionados = getTitulosDasOutrasLinhas(row);

            SelecionaTituloReceberDialog dialog = new SelecionaTituloReceberDialog(idOperacao, valor, idsTitulosSelecionados);
            dialog.setVisible(true);
            if (!dialog.isOk()) {
                // A cancelled dialog leaves the row exactly as it was.
                return;
            }

            FinanceiroDado financeiroDado = dialog.getTituloSelecionado();
            if (financeiroDado == null) {
                MensagemSistema.showMensagemAtencao(Desconto.decodeText(""), ActionExcluirProdutosSemMovimentacao.decodeText(""));
            } else {
                // The id and its description are stored together, and fireTableDataChanged redraws
                // the table with the new text.
                row.put(COLUNA_ID_TITULO, financeiroDado.getId());
                row.put(COLUNA_TITULO_ESCOLHIDO, getDescricaoTitulo(financeiroDado));
                getTableRecebimentos().getModelo().fireTableDataChanged();
            }
        }
    }

    /**
     * Rows are compared by identity, not equals, to skip the current row, and ids that are null or
     * zero are ignored; for rows with titles 5, none and 9 where the first is current, the result
     * is {9}.
     */
    private Set<Long> getTitulosDasOutrasLinhas(MapResultSet rowAtual) {
        Set<Long> idsTitulosSelecionados = new HashSet<Long>();
        for (MapResultSet row : getTableRecebimentos().getModelo().getFonteDados()) {
            Long idTitulo = (Long) row.get(COLUNA_ID_TITULO);
            if (row != rowAtual && !Util.longNullOuZero(idTitulo)) {
                idsTitulosSelecionados.add(idTitulo);
            }
        }
        return idsTitulosSelecionados;
    }

    private String getDescricaoTitulo(FinanceiroDado financeiroDado) {
        // Joins the document, the due date only when it is not null, and the formatted balance;
        // without a due date that part and its separator are left out.
        return financeiroDado.getDocumento() + (financeiroDado.getVencimento() != null ? Desconto.decodeText("") + Util.formataDataHora(financeiroDado.getVencimento(), "") : "") + ActionExcluirProdutosSemMovimentacao.decodeText("") + Util.formataNumero(financeiroDado.getSaldo(), "");
    }

    protected void setRecebimentos(List<Recebimento> recebimentos) {
        // Replaces the table contents; an empty list gives an empty table, and a null list throws
        // NullPointerException at size().
        List<MapResultSet> fonteDados = new ArrayList<MapResultSet>(recebimentos.size());

        for (Recebimento recebimento : recebimentos) {
            MapResultSet row = new MapResultSet();
            row.put(COLUNA_ID_RECEBIMENTO, recebimento.getId());
            row.put(Desconto.decodeText(""), recebimento.getDocumento());
            row.put(ActionExcluirProdutosSemMovimentacao.decodeText(""), recebimento.getDataVencimento());
            row.put(Desconto.decodeText(""), recebimento.getValor());
            row.put(ActionExcluirProdutosSemMovimentacao.decodeText(""), recebimento.getValorPago());
            // Each new row starts with no title chosen and an empty description.
            row.put(COLUNA_ID_TITULO, null);
            row.put(COLUNA_TITULO_ESCOLHIDO, "");
            fonteDados.add(row);
        }

        getTableRecebimentos().getModelo().setFonteDados(fonteDados);
        getTableRecebimentos().getModelo().fireTableDataChanged();
    }

    protected void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    /**
     * Gives one entry per row, with null as the value when no title was chosen; rows sharing a
     * receipt id keep the title of the last such row.
     */
    protected Map<Long, Long> getTitulosEscolhidos() {
        Map<Long, Long> idTituloRecebidoEscolhido = new HashMap<Long, Long>();
        for (MapResultSet row : getTableRecebimentos().getModelo().getFonteDados()) {
            idTituloRecebidoEscolhido.put((Long) row.get(COLUNA_ID_RECEBIMENTO), (Long) row.get(COLUNA_ID_TITULO));
        }
        return idTituloRecebidoEscolhido;
    }

}
