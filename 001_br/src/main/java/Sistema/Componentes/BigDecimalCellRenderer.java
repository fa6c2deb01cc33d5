/*
 * Renders BigDecimal table cells as right-aligned formatted text, choosing one of seven
 * DecimalFormat instances by the number of decimal places. That count is either fixed at
 * construction or taken from each value's own scale. A null value becomes an empty cell, and zero
 * becomes an empty cell unless mostrarZero is set. Values of other types keep whatever text the
 * superclass set.
 */
package Sistema.Componentes;

import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.RN.VendaManual;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class BigDecimalCellRenderer extends DefaultTableCellRenderer {

	static final long serialVersionUID = 1L;

	/**
	 * Indexed by number of decimal places, 0 through 6; a count outside that range makes renderer
	 * do nothing, leaving the superclass text in place.
	 */
	private DecimalFormat[] decimalFormat;

	private boolean mostrarZero;

	/**
	 * A value of -1 means each value's own scale decides which format is used.
	 */
	private int decimais;

	public BigDecimalCellRenderer() {
		this(false, -1);
	}

	public BigDecimalCellRenderer(boolean mostrarZero) {
		this(mostrarZero, -1);
	}

	public BigDecimalCellRenderer(boolean mostrarZero, int decimais) {
		super();
		// setup sets mostrarZero to true, so it must run before the constructor argument is
		// stored, or the argument would be overwritten.
		setup();
		this.mostrarZero = mostrarZero;
		this.decimais = decimais;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Called first so selection colours and default text are applied; the later setValue calls
		// replace only the text.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		if (value == null) {
			setValue("");
			return this;
		}
		if (value instanceof BigDecimal) {
			BigDecimal valor = (BigDecimal) value;
			if (decimais > -1) {
				this.renderer(valor, decimais);
			} else {
				// For example, new BigDecimal("12.50") has scale 2 and so uses decimalFormat[2]; a
				// scale of 7 or a negative scale falls outside the array and renders nothing new.
				final int casas = valor.scale();
				this.renderer(valor, casas);
			}
		}
		return this;
	}

	private void renderer(BigDecimal valor, int casas) {
		if (casas >= 0 && casas < decimalFormat.length) {
			if (mostrarZero) {
				setValue(decimalFormat[casas].format(valor));
				setHorizontalAlignment(SwingConstants.RIGHT);
			} else {
				// compareTo is used instead of equals, so 0.00 and 0 both count as zero whatever
				// their scale.
				boolean eZero = valor.compareTo(BigDecimal.ZERO) == 0;

				if (eZero) {
					setValue("");
				} else {
					setValue(decimalFormat[casas].format(valor));
					setHorizontalAlignment(SwingConstants.RIGHT);
				}
			}
		}
	}

	private void setup() {
		mostrarZero = true;
		decimalFormat = new DecimalFormat[7];
		decimalFormat[0] = new DecimalFormat(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
		decimalFormat[1] = new DecimalFormat(VendaManual.IIiiIiiIIiIi(""));
		decimalFormat[2] = new DecimalFormat(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
		decimalFormat[3] = new DecimalFormat(VendaManual.IIiiIiiIIiIi(""));
		decimalFormat[4] = new DecimalFormat(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
		decimalFormat[5] = new DecimalFormat(VendaManual.IIiiIiiIIiIi(""));
		decimalFormat[6] = new DecimalFormat(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
	}

}
