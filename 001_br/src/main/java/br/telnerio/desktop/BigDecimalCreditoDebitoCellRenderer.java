/*
 * Renders credit/debit amounts as the absolute value formatted with Util.getMascaraPreco for the
 * value's scale, followed by a suffix chosen by sign: one string for negatives, another for
 * positives, none for zero.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.util.ProcessoManager;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * Renderer para visualizaço de BigDecimals que sao credito/debito. Exibe o valor absoluto seguido de um sufixo
 * conforme o sinal do valor.
 * 
 */
public class BigDecimalCreditoDebitoCellRenderer extends DefaultTableCellRenderer {
	// Atributos --------------------------------------------------------------
	public static final long serialVersionUID = 2032509059131298080L;

	/**
	 * Escala minima.
	 */
	protected Integer escalaMinima = 2;

	/**
	 * Costrutor padrao da classe
	 * 
	 */
	public BigDecimalCreditoDebitoCellRenderer() {
		super();
		// The field's initial 2 is discarded, so no minimum scale applies unless a subclass sets
		// escalaMinima.
		this.escalaMinima = null;
		setHorizontalAlignment(RIGHT);
	}

	// Metodos ----------------------------------------------------------------
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Null and non-BigDecimal values fall back to zero, which gets no suffix.
		BigDecimal valueBigDecimal = BigDecimal.ZERO;
		
		if (value != null && value instanceof BigDecimal) {
			valueBigDecimal = (BigDecimal) value;
		}
		
		int escala = valueBigDecimal.scale();
		if (escalaMinima != null && escala < escalaMinima) {
			escala = escalaMinima;
		}

		String sinal = "";
		
		if (valueBigDecimal.compareTo(BigDecimal.ZERO) < 0) {
			sinal = ConsultaPreco.IIiiIiiiiIIii("");
		} else if (valueBigDecimal.compareTo(BigDecimal.ZERO) > 0) {
			sinal = ProcessoManager.IIiiIiiiiIIii("");
		}
		
		// A new DecimalFormat is built on every render; e.g. -10.50 formats 10.50 with the scale-2
		// mask and appends the negative suffix.
		setValue(new DecimalFormat(Util.getMascaraPreco(escala)).format(valueBigDecimal.abs()) + sinal);

		return this;

	}

}
