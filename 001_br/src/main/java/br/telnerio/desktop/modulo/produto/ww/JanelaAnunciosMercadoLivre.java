/*
 * Shows, in a modal dialog, the Mercado Livre ads fetched for one e-commerce configuration and
 * lets the user pick one. The constructor loads the ads into a lazily built sortable table.
 * criarContentPanel wraps that table's model in a quick text filter and enables OK only while a
 * row is selected. After the dialog closes, getProdutoMercadoLivreSelecionado maps the chosen row
 * back to its ProdutoMercadoLivre, and only does so when the dialog ended with OK.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.UnicoIntegracaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre.ProcessarEcommerceMercadoLivre;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickTableFilterField;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JanelaAnunciosMercadoLivre extends UnicoDialog {

    /**
     * Built once by getTable. After criarContentPanel its model is the filter's display model,
     * while getFonteDados still holds the full list loaded by popularTable.
     */
    private UnicoTable<ProdutoMercadoLivre> table;

    /**
     * Used both to look up the configuration and to fetch that configuration's ads.
     */
    private final Long idConfiguracaoEcommerce;

    public JanelaAnunciosMercadoLivre(Long idConfiguracaoEcommerce) {
        super(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

        this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
        getBotaoOk().setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        // OK starts disabled; the selection listener added in criarContentPanel turns it on.
        getBotaoOk().setEnabled(false);

        getBotaoCancelar().setText(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

        // popularTable writes through the table field rather than getTable, so the table must
        // already exist when this runs.
        popularTable();
    }

    @Override
    protected JPanel criarContentPanel() {
        QuickTableFilterField quickTableFilterField = new QuickTableFilterField();
        // The filter field wraps the table's original model, so typed text narrows the rows
        // without changing the loaded list.
        quickTableFilterField.setTableModel(getTable().getModel());
        quickTableFilterField.setWildcardEnabled(true);
        quickTableFilterField.setObjectConverterManagerEnabled(true);
        IFilterableTableModel displayTableModel = quickTableFilterField.getDisplayTableModel();
        // Clearing first and then applying means all rows are shown until something is typed.
        displayTableModel.clearFilters();
        displayTableModel.setFiltersApplied(true);

        UnicoPanel unicoPanelPesquisa = new UnicoPanel(new BorderLayout());
        unicoPanelPesquisa.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        unicoPanelPesquisa.add(new JLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        unicoPanelPesquisa.add(quickTableFilterField, SenhaMagicaDialog.IIiiIiiiiIIii(""));
        // From here on, row indexes in the table refer to the filtered view, not to positions in
        // getFonteDados.
        getTable().setModel(displayTableModel);

        UnicoPanel unicoPanel = new UnicoPanel(new BorderLayout());
        unicoPanel.add(unicoPanelPesquisa, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        unicoPanel.add(new JScrollPane(getTable()), SenhaMagicaDialog.IIiiIiiiiIIii(""));
        unicoPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Widths are set after the model swap, so they act on the columns as they exist at that
        // point.
        configurarTable();

        // getSelectedRow is -1 with no selection, so clearing the selection or filtering away the
        // selected row disables OK again.
        getTable().getSelectionModel().addListSelectionListener(x -> getBotaoOk().setEnabled(getTable().getSelectedRow() > -1));

        return unicoPanel;
    }

    private UnicoTable<ProdutoMercadoLivre> getTable() {
        if (table == null) {
            List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
            // Column 0 holds the ad id that getProdutoMercadoLivreSelecionado reads back. The
            // widths given here are later replaced by configurarTable (for example 80 here becomes
            // 90).
            colunas.add(new UnicoTableModelTwoColuna("", RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 80));
            colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 330));
            // This column is rendered with BigDecimalCellRenderer(2), while the next two columns
            // use the renderer's no-argument form.
            colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer(2)));
            colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer()));
            colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer()));
            colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 330));
            table = new UnicoTable<>(colunas);
            table.setSortable(true);
            table.setPreferredScrollableViewportSize(new Dimension(1000, 300));
        }

        return table;
    }

    private void popularTable() {
        try {
            // 3 is Cursor.WAIT_CURSOR, shown while the remote ads are fetched.
            setCursor(Cursor.getPredefinedCursor(3));
            ConfiguracaoEcommerce configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracaoEcommerce);
            // A missing or inactive configuration loads nothing, and the table keeps its current,
            // initially empty, content.
            if (configuracaoEcommerce != null) {
                if (!configuracaoEcommerce.isInativo()) {
                    ProcessarEcommerceMercadoLivre processarEcommerce = (ProcessarEcommerceMercadoLivre) UnicoIntegracaoEcommerceRN.getInstance(TipoIntegracaoEcommerce.MERCADO_LIVRE).getProcessarEcommerce();
                    table.setFonteDados(processarEcommerce.buscarTodosAnuncios(Contexto.getInstance().getSessao(), idConfiguracaoEcommerce));
                    // Tells the table the source list was replaced so the rows and the filter view
                    // refresh.
                    table.fireTableDataChanged();
                }
            }
            setCursor(Cursor.getDefaultCursor());
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private void configurarTable() {
        // Widths by column: 90 and 300 for the first two, 100 for each of the three numeric ones,
        // and 300 for the last.
        getTable().getColumnModel().getColumn(0).setPreferredWidth(90);
        getTable().getColumnModel().getColumn(1).setPreferredWidth(300);
        getTable().getColumnModel().getColumn(2).setPreferredWidth(100);
        getTable().getColumnModel().getColumn(3).setPreferredWidth(100);
        getTable().getColumnModel().getColumn(4).setPreferredWidth(100);
        getTable().getColumnModel().getColumn(5).setPreferredWidth(300);
    }

    /**
     * Returns null unless a row is selected and isOk() is true, so a cancelled dialog yields null
     * even with a selection.
     */
    public ProdutoMercadoLivre getProdutoMercadoLivreSelecionado() {
        ProdutoMercadoLivre produtoMercadoLivre = null;
        if (getTable().getSelectedRow() > -1 && isOk()) {
            // The id is read from the view so it matches what the user sees even after filtering
            // or sorting.
            String idAnuncio = (String) getTable().getValueAt(getTable().getSelectedRow(), 0);
            // Searches the unfiltered source list for the first ad whose id matches
            // case-insensitively, and returns null if none does.
            produtoMercadoLivre = getTable().getFonteDados().stream().filter(x -> x.getId().equalsIgnoreCase(idAnuncio)).findFirst().orElse(null);
        }
        return produtoMercadoLivre;
    }
}
