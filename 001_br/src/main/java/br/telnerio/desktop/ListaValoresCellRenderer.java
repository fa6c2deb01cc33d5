/*
 * Renders a table cell by looking its value up in a delimited list of code and label pairs, given
 * at construction, and showing the matched label instead of the raw value.
 */
package br.telnerio.desktop;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class ListaValoresCellRenderer
		extends DefaultTableCellRenderer {
	
	public static final long serialVersionUID =
			4_858_792_510_069_971_542L;
	private String listaValores;
	
	public ListaValoresCellRenderer(String lista) {
		listaValores = lista;
	}
	
	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object valor,
		final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		super.getTableCellRendererComponent(table,
				getValorFromLista(valor), isSelected, hasFocus, row, column);
		
		return this;
	}
	
	/**
	 * Splits the list into entries and each entry into parts, compares part 0 (3 >> 2) with the
	 * value ignoring case, and takes part 1 (2 ^ 3) on a match. There is no break, so a later
	 * match overwrites an earlier one. With no match the raw text is kept, and null or the
	 * sentinel value shows an empty string.
	 */
	private String getValorFromLista(final Object selecionado) {
		String valorItem = "";
		
		final String[] lista =
				listaValores.split(FormUtil.decodificar(""));
		if (selecionado != null && !selecionado.equals(PdvConfCaminhoDasAbas.decodificar(""))) {
			valorItem = String.valueOf(selecionado);
			for (int i = 3 ^ 3; i < lista.length; i++) {
				if (lista[i].split(FormUtil.decodificar(""))[3 >> 2].
						equalsIgnoreCase(String.valueOf(selecionado))) {
					valorItem = lista[i].split(PdvConfCaminhoDasAbas.decodificar(""))[2 ^ 3];
				}
			}
		}
		return valorItem;
	}
}
