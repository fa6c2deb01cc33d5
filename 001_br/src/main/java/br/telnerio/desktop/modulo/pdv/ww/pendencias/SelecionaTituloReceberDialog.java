/*
 * Shows the receivable titles that a payment of a given amount could be reassigned to, for one
 * operation, and lets the user pick one. The constructor stores the operation id, the amount and
 * the ids to leave out, then loads the list at once. The business rule returns the candidate
 * titles, and those whose id is in the excluded collection are dropped before they become the
 * table's data. The table and its quick filter field are built lazily and share one model chain:
 * the filter wraps the table's model, and reading the selection maps the visible row back to the
 * source row.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.modulo.pdv.regranegocio.PendenciaProcessamentoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class SelecionaTituloReceberDialog extends UnicoDialog {

    private static final long serialVersionUID = 1L;

    private final Long idOperacao;
    private final BigDecimal valorRecebimento;
    private final Collection<Long> idsTitulosIndisponiveis;

    private UnicoTable<FinanceiroDado> tableTitulos;
    private QuickTableFilterField txtFiltro;

    public SelecionaTituloReceberDialog(Long idOperacao, BigDecimal valorRecebimento, Collection<Long> idsTitulosIndisponiveis) {
        // The title ends with the payment amount formatted. The fields are assigned before
        // carregarTitulos runs because the load reads idOperacao and valorRecebimento.
        super(AtualizacaoBase.IIiiIiiiiIIii("") + Util.formataNumero(valorRecebimento, ""), false);
        this.idOperacao = idOperacao;
        this.valorRecebimento = valorRecebimento;
        this.idsTitulosIndisponiveis = idsTitulosIndisponiveis;
        carregarTitulos();
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoPanel confirmacaoFiltroPdvPanel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        confirmacaoFiltroPdvPanel.add(new UnicoLabel(NfseManagerView.IIiiIiiiiIIii("")));
        // Calling getTxtFiltro here, before the table is handed to the panel, swaps the table's
        // model for the filter's display model first.
        confirmacaoFiltroPdvPanel.add(getTxtFiltro());

        UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
        panel.setTitulo(AtualizacaoBase.IIiiIiiiiIIii(""));
        panel.add(confirmacaoFiltroPdvPanel, NfseManagerView.IIiiIiiiiIIii(""));
        panel.setTable(getTableTitulos());
        // Fixed preferred size of 700 by 300 for the table area.
        panel.setPreferredSize(new Dimension(700, 300));

        UnicoFormPanel form = new UnicoFormPanel();
        form.add(AtualizacaoBase.IIiiIiiiiIIii(""), panel, true);
        form.packAllForms();

        return form;
    }

    private UnicoTable<FinanceiroDado> getTableTitulos() {
        if (tableTitulos == null) {
            tableTitulos = new UnicoTable<>(getColunasTable());
            // Single selection keeps getTituloSelecionado to exactly one title or none.
            tableTitulos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableTitulos.setSortable(true);
        }
        return tableTitulos;
    }

    private QuickTableFilterField getTxtFiltro() {
        if (txtFiltro == null) {
            // The filter is built over the table's current model and then pointed at the table.
            // The table's model is then replaced by the filter's display view, so getModel()
            // returns the filtered wrapper from this point on.
            txtFiltro = new QuickTableFilterField(getTableTitulos().getModel());
            txtFiltro.setWildcardEnabled(true);
            txtFiltro.setObjectConverterManagerEnabled(true);
            txtFiltro.setHintText(NfseManagerView.IIiiIiiiiIIii(""));
            txtFiltro.setTable(getTableTitulos());
            getTableTitulos().setModel(txtFiltro.getDisplayTableModel());
            // Column setup is run again because the table's model was just replaced.
            getTableTitulos().configurarColunas();
        }
        return txtFiltro;
    }

    /**
     * Five columns with widths 100, 70, 70, 70 and 70. Two use the date renderer and two use the
     * decimal renderer built with 2.
     */
    private List<UnicoTableModelTwoColuna> getColunasTable() {
        LocalDateCellRenderer dateRenderer = new LocalDateCellRenderer("");
        BigDecimalCellRenderer bigDecimalRenderer = new BigDecimalCellRenderer(2);
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 70, dateRenderer));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 70, dateRenderer));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 70, bigDecimalRenderer));
        colunas.add(new UnicoTableModelTwoColuna("", AtualizacaoBase.IIiiIiiiiIIii(""), 70, bigDecimalRenderer));
        return colunas;
    }

    private void carregarTitulos() {
        List<FinanceiroDado> titulos = PendenciaProcessamentoRN.getInstance()
                .buscarTitulosParaReapontamento(idOperacao, valorRecebimento);

        // The rows go into the table's own model, beneath the filter wrapper, and the change event
        // refreshes every view above it.
        getTableTitulos().getModelo().setFonteDados(semTitulosJaVinculados(titulos));
        getTableTitulos().getModelo().fireTableDataChanged();
    }

    private List<FinanceiroDado> semTitulosJaVinculados(List<FinanceiroDado> titulos) {
        // A null or empty exclusion collection returns the fetched list unchanged. For example,
        // titles with ids 5, 7 and 9 and exclusions {7} leave 5 and 9.
        if (Util.collectionNullOrEmpty(idsTitulosIndisponiveis)) {
            return titulos;
        }

        return titulos.stream()
                .filter(t -> !idsTitulosIndisponiveis.contains(t.getId()))
                .collect(Collectors.toList());
    }

    public FinanceiroDado getTituloSelecionado() {
        int selectedRow = getTableTitulos().getSelectedRow();
        // getSelectedRow gives -1 when nothing is selected, and the method returns null in that
        // case.
        if (selectedRow < 0) {
            return null;
        }

        // The selected index refers to the sorted and filtered view. getActualRowAt unwraps the
        // model layers down to the UnicoTableModelTwo and returns the matching source index. If
        // the filter hides source row 0, view row 0 maps to source row 1.
        int actualRowAt = TableModelWrapperUtils.getActualRowAt(getTableTitulos().getModel(), selectedRow, UnicoTableModelTwo.class);
        return getTableTitulos().getModelo().get(actualRowAt);
    }

}
