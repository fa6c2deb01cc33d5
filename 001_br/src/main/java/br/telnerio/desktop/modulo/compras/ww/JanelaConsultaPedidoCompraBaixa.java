/*
 * Lists the movements recorded against one purchase-order item in a table inside a dialog. The
 * constructor runs populaTable, which reads the decimal places of the item's unit of measure into
 * casasDecimaisProduto and then loads the item's movements into the lazily built table. The table
 * overrides getCellRenderer so its second column uses those decimal places, read at render time
 * rather than when the table is built.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItemBaixa;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemBaixaRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

public class JanelaConsultaPedidoCompraBaixa extends UnicoDialog {

    private UnicoTable<PedidoCompraItemBaixa> tableBaixas;
    /**
     * Starts at 6 and holds until populaTable replaces it with the unit's decimal places.
     */
    int casasDecimaisProduto = 6;

    JanelaConsultaPedidoCompraBaixa(PedidoCompraItem itemPedido) {
	super(GoConfigCampo.IIiiIiiiiIIii(""));
	populaTable(itemPedido);
    }

    @Override
    protected JPanel criarContentPanel() {
	UnicoFormPanel panel = new UnicoFormPanel();
	UnicoForm panelForm = new UnicoForm();
	UnicoTableBotoesPanel panelBotoes = new UnicoTableBotoesPanel();
	panelBotoes.setTable(getTableBaixas());
	panelBotoes.setPreferredSize(new Dimension(630, 200));
	panel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), panelForm);
	panel.add(GoConfigCampo.IIiiIiiiiIIii(""), panelBotoes);
	return panel;
    }

    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
	List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
	// Column order matters: getCellRenderer replaces the renderer of index 1, the second entry
	// below, so reordering these moves the decimal formatting to another column.
	colunas.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), 40, new DateCellRenderer()));
	colunas.add(new UnicoTableModelTwoColuna("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 50));
	colunas.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 250));
	colunas.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 100));

	return colunas;
    }

    public UnicoTable<PedidoCompraItemBaixa> getTableBaixas() {
	if (tableBaixas == null) {
	    tableBaixas = new UnicoTable<PedidoCompraItemBaixa>(getColunasTableModel()) {
		@Override
		public TableCellRenderer getCellRenderer(int row, int column) {
		    TableCellRenderer cellRenderer = super.getCellRenderer(row, column);
		    // a segunda coluna usa as casas decimais da unidade de medida do produto
		    if (column == 1) {
			// A new renderer is built on each call, so a change to casasDecimaisProduto after the
			// table exists still applies on the next paint.
			cellRenderer = new BigDecimalCellRenderer(0, casasDecimaisProduto);
		    }
		    return cellRenderer;

		}
	    };
	}
	return tableBaixas;
    }

    private void populaTable(PedidoCompraItem itemPedido) {
	// Set before the rows are loaded so the first paint of the second column already uses the
	// unit's decimals.
	casasDecimaisProduto = UnidademedidaRN.getInstance().getCasasDecimais(itemPedido.getIdUnidadeMedida());
	List<PedidoCompraItemBaixa> baixas = PedidoCompraItemBaixaRN.getInstance().buscaMovimentacoesPorItemPedido(null, itemPedido.getId());
	// When the search returns null or an empty list, the table's data source is left untouched and
	// no change event fires.
	if (!Util.listNullOrEmpty(baixas)) {
	    getTableBaixas().setFonteDados(baixas);
	    // Notifies the table after the source is replaced so the view repaints with the new rows.
	    getTableBaixas().fireTableDataChanged();
	}

    }
}
