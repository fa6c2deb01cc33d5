/*
 * Lists amounts per payment method for one DREReceitaOperacionalBruta over a date range, in a
 * two-column table of description and two-decimal amount. carregaMeiosPagamento asks DRERN for a
 * map from method name to amount, turns each entry into a DREDetalhe row and sorts the rows by
 * name. When the rows do not add up to the line's total, it appends one balancing row. The panel
 * and table are built lazily and shared by criarContentPanel and the loader, and the OK button is
 * hidden.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREDetalhe;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREReceitaOperacionalBruta;
import br.telnerio.commons.modulo.vendas.regranegocio.DRERN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DREViewMeiosPagamento extends UnicoDialog {

	private UnicoPanel panelPrincipal;
	private UnicoTable<DREDetalhe> table;

	public DREViewMeiosPagamento() {
		super(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		getBotaoOk().setVisible(false);
		getBotaoCancelar().setText(MouseListenerBuilder.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		getPanelPrincipal().add(new JScrollPane(getTable()), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		return getPanelPrincipal();
	}

	private UnicoPanel getPanelPrincipal() {
		if (panelPrincipal == null) {
			panelPrincipal = new UnicoPanel(new BorderLayout());
			panelPrincipal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
		return panelPrincipal;
	}

	private UnicoTable<DREDetalhe> getTable() {
		if (table == null) {
			table = new UnicoTable<DREDetalhe>(getColunasTable());
			table.setName(MouseListenerBuilder.IIiiIiiiiIIii(""));
			// The width of 600 equals the sum of the two column widths (480 + 120).
			table.setPreferredScrollableViewportSize(new Dimension(600, 400));
		}
		return table;
	}

	private List<UnicoTableModelTwoColuna> getColunasTable() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		colunas.add(new UnicoTableModelTwoColuna("", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 480));
		colunas.add(
				new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer(2)));
		
		return colunas;
	}

	public void carregaMeiosPagamento(DREReceitaOperacionalBruta drero, LocalDate dataInicial, LocalDate dataFinal) {
		List<DREDetalhe> detalhes = new ArrayList<DREDetalhe>();
		BigDecimal valorTotal = BigDecimal.ZERO;
		// Each map entry becomes one row, and its value is added to the running total used later
		// for the balance check.
		for (Map.Entry<String, BigDecimal> entry : DRERN.getInstance().buscaMeiosPagamentoVendas(dataInicial, dataFinal, drero).entrySet()) {
			detalhes.add(
					new DREDetalhe(entry.getKey(), entry.getValue()));
			valorTotal = valorTotal.add(entry.getValue());
		}
		// With no entries the method returns before the table is touched, so an earlier load stays
		// visible and no balancing row is added even when drero's total is nonzero.
		if (Util.listNullOrEmpty(detalhes)) {
			return;
		}
		// Names are sorted in natural order with null names last. The balancing row is appended
		// after sorting so it always remains the final row.
		detalhes.sort(Comparator.comparing(DREDetalhe::getDescricao, Comparator.nullsLast(Comparator.naturalOrder())));
		// compareTo is used instead of equals so that amounts differing only in scale, such as
		// 10.0 and 10.00, count as equal. For example, a line total of 1000.00 with methods
		// summing to 950.00 gives a last row of 50.00; methods summing above the total give a
		// negative row.
		if (valorTotal.compareTo(drero.getValorTotal()) != 0) {
			detalhes.add(new DREDetalhe(MouseListenerBuilder.IIiiIiiiiIIii(""), drero.getValorTotal().subtract(valorTotal)));
		}
		getTable().setFonteDados(detalhes);
		getTable().fireTableDataChanged();
	}

}
