/*
 * JTable bound to a UnicoTableModelTwo. When built from columns or from a model, it copies each
 * column's width, renderer and editor onto the matching TableColumn, and its data access delegates
 * to the model. The no-argument constructor leaves modelo null, so setModelo must come before the
 * delegating methods. setModelo only stores the reference; it neither calls setModel nor reapplies
 * the column settings.
 */
package br.telnerio.desktop;

import java.util.List;

import javax.swing.JTable;

public class UnicoTableTwo<E> extends JTable implements UnicoComponent {
	public static final long serialVersionUID = -7838924535024312298L;
	private UnicoTableModelTwo<E> modelo;

	public UnicoTableTwo() {
		super();
	}

	public UnicoTableTwo(List<UnicoTableModelTwoColuna> colunas) {
		super();
		this.modelo = new UnicoTableModelTwo<E>(colunas);
		this.configura();
	}

	public UnicoTableTwo(UnicoTableModelTwo<E> modelo) {
		super();
		this.modelo = modelo;
		this.configura();
	}

	private void configura() {
		this.setModel(this.modelo);
		// Column i of the TableColumnModel matches index i of the model's columns, because
		// setModel just above creates the columns in model order.
		for (int i = 0; i < this.modelo.getColunas().length; i++) {
			UnicoTableModelTwoColuna col = this.modelo.getColunas()[i];
			// Widths of 0 or less keep the JTable default width.
			if (col.getTamanho() > 0) {
				this.getColumnModel().getColumn(i).setPreferredWidth(col.getTamanho());
			}
			if (col.getRenderer() != null) {
				this.getColumnModel().getColumn(i).setCellRenderer(col.getRenderer());
			}
			if (col.getEditor() != null) {
				this.getColumnModel().getColumn(i).setCellEditor(col.getEditor());
			}
		}
	}

	public void setFonteDados(List<E> fonteDados) {
		this.modelo.setFonteDados(fonteDados);
	}

	public List<E> getFonteDados() {
		return this.modelo.getFonteDados();
	}

	public void fireTableDataChanged() {
		this.modelo.fireTableDataChanged();
	}

	public UnicoTableModelTwo<E> getModelo() {
		return this.modelo;
	}

	public void setModelo(UnicoTableModelTwo<E> modelo) {
		this.modelo = modelo;
	}
}
