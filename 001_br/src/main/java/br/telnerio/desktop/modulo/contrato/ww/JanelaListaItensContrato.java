/*
 * Shows a contract's items in a table inside a dialog whose OK button is hidden. The constructor
 * first evaluates the window title, which also stores the billing flag in a static field.
 * carregaDados then fills in each item's service code and description from the product lookup and
 * hands the list to the table. The table is built lazily by getTable, with columns from
 * getColunasTableModel; that method reads the static flag, so the flag has to be set before the
 * table is first built.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Janela para exibir os itens do contrato
 **/

public class JanelaListaItensContrato extends UnicoDialog {
    public static final long serialVersionUID = 1L;

    private UnicoTable<ContratoVendaItem> table;

    /**
     * Static, so every instance shares it and it holds the value passed to the most recently
     * constructed window. getTituloJanela assigns it while the super call's argument is evaluated,
     * before the superclass constructor or carregaDados runs.
     */
    private static boolean faturamento;

    public JanelaListaItensContrato(List<ContratoVendaItem> itens, boolean ehFaturamento) {
        super(getTituloJanela(ehFaturamento));
        carregaDados(itens);
    }

    private static String getTituloJanela(boolean ehFaturamento) {
        faturamento = ehFaturamento;
        return TemaCorUtil.IIiiIiiiiIIii("") + (faturamento ? PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") : TemaCorUtil.IIiiIiiiiIIii(""));
    }

    /**
     * Changes the given items in place. For each item, the product with the item's service id is
     * looked up; when found, its code and description are copied onto the item. When the lookup
     * returns null, the item keeps the values it already had. An empty list skips the loop and
     * leaves an empty table, and a null list fails at the loop.
     */
    private void carregaDados(List<ContratoVendaItem> itens) {
        for (ContratoVendaItem implante : itens) {
            Produto produto = ProdutoRN.getInstance().buscarPorId(implante.getIdServico());
            if( produto != null ) {
                implante.setCodigoServico(produto.getCodigo());
                implante.setDescricaoServico(produto.getDescricao());
            }
        }   
        // If the table does not exist yet it is built here, so its columns follow the flag already
        // set by getTituloJanela.
        getTable().setFonteDados(itens);
        // Tells the table that its whole data source changed, so the displayed rows are redrawn
        // from the new list.
        getTable().fireTableDataChanged();
    }

    @Override
    protected JPanel criarContentPanel() {
        // Only the cancel button stays visible, relabelled, so the dialog offers no confirm
        // action.
        getBotaoOk().setVisible(false);
        getBotaoCancelar().setText(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

        UnicoFormPanel painelCadastro = new UnicoFormPanel<ContratoVendaItem>();

        UnicoTableBotoesPanel tableBotoesPanel = new UnicoTableBotoesPanel();
        // The 1024 width equals the sum of the column widths in getColunasTableModel:
        // 80+200+100+70+284+70+70 = 874, plus the two 75-wide columns, gives 1024.
        tableBotoesPanel.setPreferredSize(new Dimension(1024, 300));
        tableBotoesPanel.setTable(getTable());

        painelCadastro.add(TemaCorUtil.IIiiIiiiiIIii(""), tableBotoesPanel, true);

        return painelCadastro;
    }

    /**
     * Creates the table once and returns the same instance afterwards, so its columns are fixed by
     * the flag value at the first call.
     */
    public UnicoTable<ContratoVendaItem> getTable() {
        if (table == null) {
            table = new UnicoTable(getColunasTableModel());
        }
        return table;
    }

    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        // The initial capacity is 5>>1 = 2, and the list grows as needed to the nine columns added
        // below.
        List<UnicoTableModelTwoColuna> columns = new ArrayList<>(5 >> 1);
        
        // One renderer with a fixed scale of 2 is shared by the last four columns.
        BigDecimalCellRenderer unicoBigDecimalCellRenderer;
        (unicoBigDecimalCellRenderer = new BigDecimalCellRenderer()).setEscalaFixa(2);
        
        columns.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 80));
        columns.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 200));
        columns.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 100));
        // The fourth column is rendered as a date.
        columns.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 70, new DateCellRenderer()));
        columns.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 284));
        columns.add(new UnicoTableModelTwoColuna("", PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 70, unicoBigDecimalCellRenderer));
        columns.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""),PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 70,unicoBigDecimalCellRenderer));
        // Both branches add two 75-wide columns with the shared renderer; they differ only in the
        // header and key text passed to each column.
        if (faturamento) {
            columns.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 75, unicoBigDecimalCellRenderer
                   ));
            columns.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 75, unicoBigDecimalCellRenderer
                    ));
        } else {
            columns.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 75,
                    unicoBigDecimalCellRenderer));
            columns.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 75,
                    unicoBigDecimalCellRenderer));
        }

        return columns;
    }

}
