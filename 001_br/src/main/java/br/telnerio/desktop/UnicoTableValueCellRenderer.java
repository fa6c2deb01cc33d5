package br.telnerio.desktop;

import br.telnerio.commons.core.GridControler;

import java.awt.Component;
import java.awt.Color;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Renderer de célula que desenha o valor com o renderer da coluna (ou o padrão)
 * e deixa a subclasse ajustar o componente final em
 * {@link #getComponente(boolean, Object, Color, Color)}.
 */
public abstract class UnicoTableValueCellRenderer implements TableCellRenderer, java.io.Serializable {

	public static final long serialVersionUID = 1L;

	private final TableCellRenderer renderer;

	private final DefaultTableCellRenderer rendererPadrao = new DefaultTableCellRenderer();

	private Component componenteRenderizado;

	/**
	 * @param renderer renderer da coluna; null usa o renderer padrão
	 */
	public UnicoTableValueCellRenderer(TableCellRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (renderer != null && renderer != this) {
			componenteRenderizado = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		} else {
			componenteRenderizado = rendererPadrao.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		Color foreground = isSelected ? table.getSelectionForeground() : table.getForeground();
		Color background = isSelected ? table.getSelectionBackground() : table.getBackground();
		return getComponente(isSelected, value, foreground, background);
	}

	/**
	 * @return o componente final que desenha a célula
	 */
	public abstract Component getComponente(boolean isSelected, Object value, Color foregroundCelula, Color backgroundCelula);

	/**
	 * Aplica as cores da célula e o estilo da linha ao componente desenhado.
	 *
	 * @param estiloLinha configurador do estilo da linha; pode ser null
	 */
	@SuppressWarnings("rawtypes")
	protected Component configurarEstiloCelula(GridControler gridControler, TableModel tableModel, int row, int column,
			boolean isSelected, Object value, Color foregroundCelula, Color backgroundCelula,
			UnicoConfiguradorTableCellRenderer estiloLinha) {
		Component componente = componenteRenderizado;
		componente.setForeground(foregroundCelula);
		componente.setBackground(backgroundCelula);
		if (estiloLinha != null && !isSelected) {
			componente = estiloLinha.configurar(componente, row, column);
		}
		return componente;
	}
}
