/*
 * Decimal renderer that rounds each BigDecimal cell to a scale before the base renderer formats
 * it. Subclasses name the column or property that holds each row's decimal count.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;

public abstract class AbstractProdutoCellRenderer extends BigDecimalCellRenderer {
	/**
	 * Evaluates to 1 (4 XOR 5); a renderer built with this tipo keeps each value's own decimal
	 * count instead of reading a column.
	 */
	public static int TIPO_DECIMAIS_EM_USO = 4 ^ 0x5;

	private int tipo;

	public AbstractProdutoCellRenderer() {
		// Base decimals are 2 (2 XOR 0), and tipo stays 0, so scale comes per row from the
		// decimals column.
		super(2 ^ 0x0);
	}

	public AbstractProdutoCellRenderer(int tipo, int decimais) {
		super(decimais);
		this.tipo = tipo;
	}

	public AbstractProdutoCellRenderer(int tipo) {
		super(2);
		this.tipo = tipo;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus,
			int row, int column) {
		BigDecimal dec = null;
		// Any non-BigDecimal value, null included, reaches the base renderer as null.
		if ((value instanceof BigDecimal)) {
			if (this.tipo == TIPO_DECIMAIS_EM_USO) {
				dec = ((BigDecimal) value).setScale(Util.getCasasDecimais((BigDecimal) value), BigDecimal.ROUND_HALF_EVEN);
			} else {
				// Scale comes from the row's decimals column
				int count = 0;
				// With a model object present, the row index goes straight into the data-source
				// list and reads the bean property, so the list order must match the displayed
				// rows; that property must hold a non-null Integer.
				if (((UnicoTable) table).getModelo() != null) {
					Object pproduto = ((UnicoTable) table).getFonteDados()
							.get(row);
					count = ((Integer) BeanUtil.get(pproduto, getColunaDecimais(), new Object[0]))
							.intValue();
				} else {
					// Without a model object, the decimal count is read from the cell whose column
					// identifier matches the name; JTable's getColumnIndex throws
					// IllegalArgumentException if no column has it.
					String qtd = Util
							.all2Atring(table.getValueAt(row, table.getColumnModel().getColumnIndex(getColunaDecimais())));
					count = Util.string2Integer(qtd).intValue();
				}
				// HALF_EVEN rounds ties to the even digit, so with a count of 2, 12.3456 becomes
				// 12.35 and 2.125 becomes 2.12.
				dec = ((BigDecimal) value).setScale(count, BigDecimal.ROUND_HALF_EVEN);
			}
		}

		return super.getTableCellRendererComponent(table, dec, isSelected, hasFocus, row, column);
	}

	protected abstract String getColunaDecimais();
}
