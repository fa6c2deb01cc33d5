/*
 * Renders table cells that hold a Long ID as the description fields looked up for that ID, joined
 * in constructor order; other values keep the default rendering.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.UnicoTableCellRenderer;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import java.awt.Component;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class UnicoDescricaoRenderer extends DefaultTableCellRenderer implements UnicoTableCellRenderer {
	public static final long serialVersionUID = 266443451289748444L;
	
	private AbstractRegraNegocio rn;
	/**
	 * Keys are both requested from the lookup and read back from its map, in this order.
	 */
	private String[] campoDescricao;
	
	public UnicoDescricaoRenderer(AbstractRegraNegocio rn, String... campoDescricao) {
		this.rn = rn;
		this.campoDescricao = campoDescricao;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Default colours and text are set first, so non-Long values render as usual.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value != null && value instanceof Long) {
			Map valores = rn.buscarValoresPorID((Long)value, campoDescricao);
			StringBuilder sb = new StringBuilder();
			for (String k : campoDescricao) {
				// The separator goes only between values, so a single field gets none.
				if (sb.length() > 0) {
					sb.append(CPTerminalProtocolo.IIiiIiiiiIIii(""));
				}
				// A key missing from the map appends the text null.
				sb.append(valores.get(k));
			}
			setValue(sb);
		}
		return this;
	}
}
