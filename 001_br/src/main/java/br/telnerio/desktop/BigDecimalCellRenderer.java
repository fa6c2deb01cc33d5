/*
 * Renders numeric table cells as right-aligned text formatted with the price mask that
 * Util.getMascaraPreco builds for a chosen scale. The scale comes from the value itself, raised to
 * escalaMinima or replaced by escalaFixa, and each mask's DecimalFormat is taken from a cache
 * shared by every instance. Null shows as zero, and other objects are parsed from their string
 * form.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.UnicoTableCellRenderer;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

import java.awt.Component;
import java.awt.Insets;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * Renderer para visualizacao de BigDecimals.
 * 
 */
public class BigDecimalCellRenderer extends DefaultTableCellRenderer implements UnicoTableCellRenderer {
	// Atributos --------------------------------------------------------------

	// Cache dos formatos.
	private static final Map<String, DecimalFormat> formats = new HashMap<String, DecimalFormat>();
	
	/**
	 * When set, replaces a BigDecimal value's own scale; values of other types ignore it.
	 */
	private Integer escalaFixa = null;
	
	/**
	 * Escala minima.
	 */
	Integer escalaMinima = 0;
	
	private boolean incluirStringReal;
	
	/**
	 * Costrutor padrao da classe
	 * 
	 */
	public BigDecimalCellRenderer() {
		super();
		// Drops the field's initial 0, so this renderer applies no minimum scale.
		this.escalaMinima = null;
		setHorizontalAlignment(RIGHT);
	}
	
	public BigDecimalCellRenderer(int escalaMinima) {
		this(escalaMinima, null);
	}
	
	public BigDecimalCellRenderer(int escalaMinima, Integer escalaFixa) {
		super();
		this.escalaMinima = escalaMinima;
		this.escalaFixa = escalaFixa;
		setHorizontalAlignment(RIGHT);
	}

	// Metodos ----------------------------------------------------------------
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Aplica borda.
		int inset = 1;
		// The super call installs a fresh border on each render, so wrapping it here with 4-pixel
		// side padding does not accumulate.
		setBorder(new CompoundBorder(new EmptyBorder(new Insets(inset, 4, inset, 4)), getBorder()));

		String toReturn;
		
		if (value == null) {
			toReturn = getFormat(Util.getMascaraPreco(escalaMinima == null ? 0 : escalaMinima)).format(BigDecimal.ZERO);
		} else if (value instanceof BigDecimal) {
			// For 12.5 (scale 1) with escalaMinima 2 and no escalaFixa, escala ends as 2 and the
			// mask from getMascaraPreco(2) is used.
			int escala = getEscalaFixa((BigDecimal) value);
			
			if (this.escalaFixa != null) {
				escala = this.escalaFixa;
			} else if (escalaMinima != null && escala < escalaMinima) {
				escala = escalaMinima;
			}
			
			// Formata o campo com a mascara de preco.
			toReturn = getFormat(Util.getMascaraPreco(escala)).format(value);
			
		} else {

			// Strings and other objects go through Util.string2BigDecimal, and only the minimum
			// scale is applied to them.
			BigDecimal valueDecimal = string2BigDecimal(value.toString());
			
			int escala = valueDecimal.scale();
			
			if (escalaMinima != null && escala < escalaMinima) {
				escala = escalaMinima;
			}
			
			toReturn = getFormat(Util.getMascaraPreco(escala)).format(valueDecimal);
		}
		
		if (incluirStringReal && toReturn != null){
			// Prefixes the string returned by ImportarAtivacaoRN.IIiiIiiiiIIii when
			// setIncluirStringReal(true) was called.
			toReturn = ImportarAtivacaoRN.IIiiIiiiiIIii("") + toReturn;
		}
		
		setValue(toReturn);

		return this;

	}

	 /**
	  * Overridable hook for the scale read from a BigDecimal value; by default it is the value's
	  * own scale.
	  */
	 protected int getEscalaFixa(BigDecimal value) {
		return value.scale();
	}
	 
	protected BigDecimal string2BigDecimal(String valueString) {
		return Util.string2BigDecimal(valueString);
	}

	public void setEscalaFixa(Integer escalaFixa) {
		this.escalaFixa = escalaFixa;
	}
	 
	public DecimalFormat getFormat(String mascara) {
		// Creates one DecimalFormat per distinct mask on first use and reuses it on later calls.
		DecimalFormat result = formats.get(mascara);
		if (result == null) {
			result = new DecimalFormat(mascara);
			formats.put(mascara, result);
		}
		return result;
	}

	public void setIncluirStringReal(boolean incluirStringReal) {
		this.incluirStringReal = incluirStringReal;
	}

}
