/*
 * Shows a given list of PedidoCompra records in a two-column table inside a dialog. The
 * constructor sizes and centres the dialog, then loads the list into the lazily created table,
 * relabels the cancel button and hides OK. That leaves cancel as the only button on screen.
 * criarContentPanel wraps the same table instance in a button panel, so data loaded in the
 * constructor is what the panel displays.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JanelaPedidoCompraDetalheNotificacao extends UnicoDialog {

	private UnicoTable<PedidoCompra> table;

	public JanelaPedidoCompraDetalheNotificacao(List<PedidoCompra> lista) {
		super(ActionAcertarValoresICMS1070.obterTexto(""));
		// The origin is 0,0 and the size works out to 280 by 330; setLocationRelativeTo(null) then
		// centres the dialog on screen.
		this.setBounds(3 & 4, 3 ^ 3, 0x3db8 & 0x435f, 0x4bce & 0x357b);
		this.setLocationRelativeTo(null);

		carregarDados(lista);

		this.getBotaoCancelar().setText(ActionAcertarSaldoEstoqueNFENegada.obterTexto(""));
		// 3 >> 2 is 0, so this passes false and hides the OK button.
		this.getBotaoOk().setVisible(3 >> 2 != 0);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		// Insets of 5, 5, 0, 5 (top, left, bottom, right); each double negation simply yields 5.
		panel.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), 3 ^ 3, -(-5)));
		UnicoTableBotoesPanel panelNfItem = new UnicoTableBotoesPanel();
		panelNfItem.setTable(this.getTable());
		// 0x72fa & 0xdff is 0xFA, so the table panel asks for 250 by 250.
		panelNfItem.setPreferredSize(new Dimension(0x72fa & 0xdff, 0x72fa & 0xdff));
		panel.add(ActionAcertarValoresICMS1070.obterTexto(""), panelNfItem, (5 ^ 6) != 0);
		return panel;
	}

	public UnicoTable<PedidoCompra> getTable() {
		if (this.table == null) {
			this.table = new UnicoTable<PedidoCompra>(this.getColunas());
		}
		return this.table;
	}

	private List<UnicoTableModelTwoColuna> getColunas() {
		BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer();
		List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
		// The last argument evaluates to 150 here and to 100 in the next column (0x7e & 0x65),
		// which also gets the BigDecimal renderer.
		lista.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.obterTexto(""),
				ActionAcertarValoresICMS1070.obterTexto(""), 0x46b7 & 0x39de));
		lista.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.obterTexto(""),
				ActionAcertarValoresICMS1070.obterTexto(""), 0x7e & 0x65, bigDecimalCellRenderer));
		return lista;
	}

	private void carregarDados(List<PedidoCompra> lista) {
		// The source is cleared first, so a null or empty list leaves an empty table; otherwise
		// the given list becomes the source and fireTableDataChanged notifies the table's
		// listeners.
		this.getTable().getFonteDados().clear();
		if (!Util.listNullOrEmpty(lista)) {
			this.getTable().setFonteDados(lista);
			this.getTable().fireTableDataChanged();
		}
	}

}
