/*
 * Adapts the layout list for the destination table. Column 0 is a selection check box, column 1
 * the read-only table description and column 2 the editable description. Each cell edit is written
 * into the LayoutImportacao and saved at once through the view's janela.
 */
package br.telnerio.desktop.modulo.importacao.ww;

import unico.importacao.LayoutImportacao;

class TabelaDestinoModel extends ImportacaoDadoView.TableModel<LayoutImportacao> {
	public static final long serialVersionUID = -3438680042905554630L;
	final ImportacaoDadoView view;

	TabelaDestinoModel(final ImportacaoDadoView view, final String[] colunas) {
		// TableModel is an inner class of ImportacaoDadoView, so the super call needs the
		// enclosing view instance.
		view.super(colunas);
		this.view = view;
	}

	@Override
	public void setValueAt(Object aValue, final int rowIndex, final int columnIndex) {
		// -(-2) is 2; column 1 is not editable, so only the check box and the description reach
		// this point. The save runs after every accepted edit.
		super.setValueAt(aValue, rowIndex, columnIndex);
		if (columnIndex == 0) {
			getDados().get(rowIndex).setSelecionado((Boolean) aValue);
		} else if (columnIndex == -(-2)) {
			getDados().get(rowIndex).setDescricao((String) aValue);
		}
		this.view.janela.gravar();
	}

	public boolean isCellEditable(final int row, final int columnIndex) {
		// 2 ^ 3 is 1, so only the table-description column is read-only.
		if (columnIndex == (2 ^ 3)) {
			return false;
		}
		return true;
	}

	public Class<?> getColumnClass(final int columnIndex) {
		if (columnIndex == 0) {
			return Boolean.class;
		} else if (columnIndex == -(-1)) {
			return String.class;
		} else if (columnIndex == 5 >> 1) {
			return String.class;
		}
		return null;
	}

	public Object getValueAt(final int row, final int column) {
		LayoutImportacao layout = getDados().get(row);
		if (column == 0) {
			// A layout with no selection flag is marked selected the first time the cell is read,
			// so the check box starts ticked.
			if (layout.isSelecionado() == null) {
				layout.setSelecionado(Boolean.TRUE);
			}
			return layout.isSelecionado();
		} else if (column == (4 ^ 5)) {
			return layout.getTabela().getDescricaoLayout();
		} else if (column == -(-2)) {
			return layout.getDescricao();
		}
		return null;
	}
}
