/*
 * Lets the user review the items of a fiscal note built from orders before billing. Each
 * NotaFiscalItem becomes a HashMap row in tableItens, checked by default. Selecting rows loads
 * them into the edit fields under the table. One selected row is copied into mapAlterado so its
 * quantity and CFOP can be edited, while several selected rows go into mapsAlteracaoCfop and only
 * the CFOP combo stays usable. limpaCampos resets that editing state, and buscaNotaFiscalAlterada
 * writes the checked rows back into the note and sets notaAlterada.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

/**
 * Escolha dos itens dos pedidos a faturar: marca os itens que entram na nota e permite alterar quantidade, desconto,
 * total e CFOP de cada item (ou o CFOP de todos pelo cabecalho).
 */
@SuppressWarnings({"serial", "unchecked", "rawtypes"})
public class JanelaEscolhaItensPedidoFaturamento extends UnicoDialog {

    private final NotaFiscal nota;
    // Row source of the dialog. Each row is a map built in carregaItens, and a row's position in
    // getFonteDados is the index the editing methods use.
    UnicoTable<HashMap<String, Object>> tableItens;
    UnicoTableComboBox comboCfopCabecalho;
    private UnicoTableComboBox comboCfop;
    UnicoNumberField editQuantidade;
    private UnicoNumberField editDesconto;
    private UnicoNumberField editPercentualDesconto;
    private UnicoNumberField editTotal;
    private UnicoButton botaoConfirmarItem;
    UnicoCheckBox checkBoxMarcarTodos;
    // Shallow copy of the single row being edited. It is null when no row or several rows are
    // selected.
    HashMap<String, Object> mapAlterado;
    // The row maps themselves, not copies, of a multi-row selection. The shown methods never leave
    // this and mapAlterado set at the same time.
    List<HashMap<String, Object>> mapsAlteracaoCfop;
    // Table row of mapAlterado, or -1 after limpaCampos. A multi-row selection leaves the previous
    // value in place.
    int index = -1;
    // Set only by buscaNotaFiscalAlterada, so isNotaAlterada reports false until that method has
    // run.
    private boolean notaAlterada;

    public JanelaEscolhaItensPedidoFaturamento(NotaFiscal nota, List<Long> listaIds) {
        super(SpoolerApp.IIiiIiiiiIIii(""));
        // Modal, so showing the dialog blocks the caller until it closes, and the results can be
        // read right after.
        setModal(true);
        this.nota = nota;
        // Runs after nota is assigned because it reads the note's items to fill the table.
        carregaItens();
    }

    @Override
    protected JPanel criarContentPanel() {
        // Three stacked sections: a header with the CFOP combo that serves all rows plus the
        // check-all box, the item table, and the per-item editing form with its confirm button.
        final UnicoFormPanel<?> painel = new UnicoFormPanel<>();
        UnicoForm formCabecalho = new UnicoForm("");
        formCabecalho.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getComboCfopCabecalho(), 40, false, false);
        formCabecalho.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "", getCheckBoxMarcarTodos(), 20, true, false);
        painel.add(SpoolerApp.IIiiIiiiiIIii(""), formCabecalho, true);

        UnicoTableBotoesPanel painelTable = new UnicoTableBotoesPanel();
        painelTable.setTable(getTableItens());
        painelTable.setPreferredSize(new Dimension(1000, 300));
        painel.add(AtualizacaoBase.IIiiIiiiiIIii(""), painelTable, true);

        UnicoForm formItem = new UnicoForm(SpoolerApp.IIiiIiiiiIIii(""));
        formItem.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEditQuantidade(), 12, false, false);
        formItem.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditDesconto(), 12, false, false);
        formItem.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEditPercentualDesconto(), 8, false, false);
        formItem.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditTotal(), 12, false, false);
        formItem.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getComboCfop(), 30, false, false);
        formItem.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), getBotaoConfirmarItem(), 10, true);
        painel.add(SpoolerApp.IIiiIiiiiIIii(""), formItem, true);
        return painel;
    }

    public UnicoTable<HashMap<String, Object>> getTableItens() {
        // Created lazily so that whichever caller asks first, the constructor or the content
        // panel, all share one instance. The first column is a boolean check box edited in place.
        // The source list starts empty until carregaItens fills it.
        if (tableItens == null) {
            List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
            colunas.add(new UnicoTableModelTwoColuna(Controle.IIiiIiiiiIIii(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
            colunas.add(new UnicoTableModelTwoColuna(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 100));
            colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 300));
            colunas.add(new UnicoTableModelTwoColuna(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 80));
            colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 80));
            colunas.add(new UnicoTableModelTwoColuna(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 80));
            colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 60));
            tableItens = new JanelaEscolhaItensPedidoFaturamento$3(this, colunas);
            tableItens.setFonteDados(new ArrayList<>());
            tableItens.addMouseListener(new JanelaEscolhaItensPedidoFaturamento$4(this));
        }
        return tableItens;
    }

    private UnicoTableComboBox criarComboCfop() {
        // Both CFOP combos are built here from the same grid of outgoing (SAIDA) natures of
        // operation for the current session, so the header and the item form offer the same
        // choices.
        UnicoTableComboBox combo = new UnicoTableComboBox(SpoolerApp.IIiiIiiiiIIii(""), 18);
        combo.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(Contexto.getInstance().getSessao(), TipoMovimento.SAIDA, null, null));
        return combo;
    }

    public UnicoTableComboBox getComboCfopCabecalho() {
        if (comboCfopCabecalho == null) {
            comboCfopCabecalho = criarComboCfop();
            // Only the header combo gets this focus listener; the item combo from getComboCfop has
            // none.
            comboCfopCabecalho.addFocusListener(new JanelaEscolhaItensPedidoFaturamento$5(this));
        }
        return comboCfopCabecalho;
    }

    public UnicoTableComboBox getComboCfop() {
        if (comboCfop == null) {
            comboCfop = criarComboCfop();
        }
        return comboCfop;
    }

    public UnicoNumberField getEditQuantidade() {
        if (editQuantidade == null) {
            editQuantidade = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
            // The quantity field carries the only validator among the edit fields.
            editQuantidade.addValidador(new JanelaEscolhaItensPedidoFaturamento$6(this));
        }
        return editQuantidade;
    }

    public UnicoNumberField getEditDesconto() {
        if (editDesconto == null) {
            editDesconto = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
            // Disabled, so the discount only displays the row's value. The same holds for the
            // percent and total fields below.
            editDesconto.setEnabled(false);
        }
        return editDesconto;
    }

    public UnicoNumberField getEditPercentualDesconto() {
        if (editPercentualDesconto == null) {
            editPercentualDesconto = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
            editPercentualDesconto.setEnabled(false);
        }
        return editPercentualDesconto;
    }

    public UnicoNumberField getEditTotal() {
        if (editTotal == null) {
            editTotal = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
            editTotal.setEnabled(false);
        }
        return editTotal;
    }

    public UnicoCheckBox getCheckBoxMarcarTodos() {
        if (checkBoxMarcarTodos == null) {
            checkBoxMarcarTodos = new UnicoCheckBox(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
            // Starts checked to match carregaItens, which marks every row as included.
            checkBoxMarcarTodos.setSelected(true);
            checkBoxMarcarTodos.addItemListener(new JanelaEscolhaItensPedidoFaturamento$8(this));
        }
        return checkBoxMarcarTodos;
    }

    public UnicoButton getBotaoConfirmarItem() {
        if (botaoConfirmarItem == null) {
            botaoConfirmarItem = new UnicoButton(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoConfirmarItem.addActionListener(new JanelaEscolhaItensPedidoFaturamento$7(this));
        }
        return botaoConfirmarItem;
    }

    /* um mapa por item da nota gerada dos pedidos, todos marcados */
    private void carregaItens() {
        // A note without an item list leaves the table empty.
        if (nota == null || nota.getNotaFiscalItens() == null) {
            return;
        }
        for (NotaFiscalItem item : nota.getNotaFiscalItens()) {
            HashMap<String, Object> map = new HashMap<>();
            // Each row keeps the NotaFiscalItem itself next to copies of its fields. The copies
            // are what gets edited, and buscaNotaFiscalAlterada compares them against the item.
            map.put(Controle.IIiiIiiiiIIii(""), Boolean.TRUE);
            map.put(SpoolerApp.IIiiIiiiiIIii(""), item);
            map.put(AtualizacaoBase.IIiiIiiiiIIii(""), item.getIdDavItem());
            map.put(SpoolerApp.IIiiIiiiiIIii(""), item.getCodigoProduto());
            map.put(AtualizacaoBase.IIiiIiiiiIIii(""), item.getNomeProduto());
            map.put("", item.getQuantidade());
            map.put(SpoolerApp.IIiiIiiiiIIii(""), item.getDesconto());
            map.put(AtualizacaoBase.IIiiIiiiiIIii(""), item.getPercentualDesconto());
            map.put(SpoolerApp.IIiiIiiiiIIii(""), item.getTotal());
            map.put(AtualizacaoBase.IIiiIiiiiIIii(""), item.getIdCfop());
            map.put(SpoolerApp.IIiiIiiiiIIii(""), item.getCfop());
            getTableItens().getFonteDados().add(map);
        }
        // One data-changed event after the loop, since the rows were added straight into the
        // source list.
        getTableItens().fireTableDataChanged();
    }

    /* leva o item da linha selecionada (ou o CFOP das linhas selecionadas) para os campos de alteracao */
    void carregaItemParaAlterar() {
        // The selected indexes are used directly as positions in getFonteDados.
        int[] linhas = getTableItens().getSelectedRows();
        // With several rows no field values are loaded, because only the CFOP can be set for all
        // of them at once. Quantity is disabled and focus goes to the CFOP combo.
        if (linhas.length > 1) {
            mapAlterado = null;
            mapsAlteracaoCfop = new ArrayList<>();
            for (int linha : linhas) {
                // Holds the row maps themselves, so a value put into these entries changes the
                // rows directly.
                mapsAlteracaoCfop.add(getTableItens().getFonteDados().get(linha));
            }
            getEditQuantidade().setEnabled(false);
            getComboCfop().requestFocus();
            return;
        }
        index = getTableItens().getSelectedRow();
        // With no selection the fields and mapAlterado stay as they were.
        if (index < 0) {
            return;
        }
        // A shallow copy: changes put into mapAlterado do not reach the table row's map, while the
        // NotaFiscalItem inside is the same object.
        mapAlterado = new HashMap<>(getTableItens().getFonteDados().get(index));
        mapsAlteracaoCfop = null;
        // Re-enabled here because an earlier multi-row selection disables it.
        getEditQuantidade().setEnabled(true);
        getEditQuantidade().setValor(mapAlterado.get(""));
        getEditDesconto().setValor(mapAlterado.get(SpoolerApp.IIiiIiiiiIIii("")));
        getEditPercentualDesconto().setValor(mapAlterado.get(AtualizacaoBase.IIiiIiiiiIIii("")));
        getEditTotal().setValor(mapAlterado.get(SpoolerApp.IIiiIiiiiIIii("")));
        getComboCfop().setValor(mapAlterado.get(AtualizacaoBase.IIiiIiiiiIIii("")));
        getEditQuantidade().requestFocus();
    }

    void limpaCampos() {
        // Zeroes the number fields instead of nulling them, clears the CFOP, and re-enables
        // quantity, which a multi-row selection may have left disabled.
        mapAlterado = null;
        mapsAlteracaoCfop = null;
        index = -1;
        getEditQuantidade().setValor(BigDecimal.ZERO);
        getEditDesconto().setValor(BigDecimal.ZERO);
        getEditPercentualDesconto().setValor(BigDecimal.ZERO);
        getEditTotal().setValor(BigDecimal.ZERO);
        getComboCfop().setValor(null);
        getEditQuantidade().setEnabled(true);
    }

    public boolean isConfirmado() {
        // Delegates to the Ok state kept by UnicoDialog.
        return isOk();
    }

    public boolean isNotaAlterada() {
        return notaAlterada;
    }

    /* a nota com os itens marcados, com a quantidade, desconto, total e CFOP escolhidos */
    public NotaFiscal buscaNotaFiscalAlterada() {
        List<NotaFiscalItem> itens = new ArrayList<>();
        // Reset on every call, so the flag reflects only this pass over the rows.
        notaAlterada = false;
        for (HashMap<String, Object> map : getTableItens().getFonteDados()) {
            NotaFiscalItem item = (NotaFiscalItem) map.get(SpoolerApp.IIiiIiiiiIIii(""));
            // Any row whose check flag is not exactly Boolean.TRUE, including a missing or null
            // flag, is dropped from the note and marks it as altered.
            if (!Boolean.TRUE.equals(map.get(Controle.IIiiIiiiiIIii("")))) {
                notaAlterada = true;
                continue;
            }
            BigDecimal quantidade = (BigDecimal) map.get("");
            // compareTo ignores scale, so 2.0 against 2.00 counts as unchanged, and a null
            // quantity keeps the item's own values. Discount, percent and total are copied only
            // together with a changed quantity, so a row with the same quantity keeps the item's
            // original discount and total.
            if (quantidade != null && quantidade.compareTo(item.getQuantidade()) != 0) {
                notaAlterada = true;
                // The item is the same object the note held, so these setters change it in place
                // even though the note's list is replaced afterwards.
                item.setQuantidade(quantidade);
                item.setDesconto((BigDecimal) map.get(SpoolerApp.IIiiIiiiiIIii("")));
                item.setPercentualDesconto((BigDecimal) map.get(AtualizacaoBase.IIiiIiiiiIIii("")));
                item.setTotal((BigDecimal) map.get(SpoolerApp.IIiiIiiiiIIii("")));
            }
            Long idCfop = (Long) map.get(AtualizacaoBase.IIiiIiiiiIIii(""));
            // A null CFOP id keeps the item's CFOP; otherwise the id and the code are copied
            // together. Example: item CFOP id 10 and row id 12 give the item id 12 plus the row's
            // code, and notaAlterada becomes true.
            if (idCfop != null && !idCfop.equals(item.getIdCfop())) {
                notaAlterada = true;
                item.setIdCfop(idCfop);
                item.setCfop((String) map.get(SpoolerApp.IIiiIiiiiIIii("")));
            }
            itens.add(item);
        }
        // The note's item list becomes the checked items only, in table order. Example: three rows
        // with the second unchecked give a list of the first and third.
        nota.setNotaFiscalItens(itens);
        return nota;
    }
}
