/*
 * When the window's checkbox is ticked, an edit in the first column of this table is copied to
 * every later row, both into the cell and into each entry's branch id.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.util.List;

class ContaCorrenteLancamentoSemFilial$1 extends UnicoTable<ContaCorrenteLancamento> {
	final ContaCorrenteLancamentoSemFilial janela;

	ContaCorrenteLancamentoSemFilial$1(ContaCorrenteLancamentoSemFilial janela, List<UnicoTableModelTwoColuna> colunas) {
		super(colunas);
		this.janela = janela;
	}

		
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// The edited cell is stored first, so a plain single-row edit still happens when the
		// checkbox is off or another column changes.
		super.setValueAt(aValue, rowIndex, columnIndex);
		
		// Repeats the chosen branch on every row from the edited one down
		if (columnIndex == 0 && this.janela.getCheckAlterarLancamentosAbaixo().isSelected()) {
			// The loop uses super.setValueAt so it does not re-enter this override.
			// janela.tableLancamentos is this same table, so with 5 rows and an edit on row 2,
			// rows 2 to 4 change. A value that is not a Long fails the cast.
			for (int i=rowIndex; i<this.janela.tableLancamentos.getRowCount(); i++) {
				getObjeto(i).setIdFilial((Long) aValue);
				super.setValueAt(aValue, i, columnIndex);
			}
			// A single refresh after the loop repaints all changed rows at once.
			this.janela.tableLancamentos.fireTableDataChanged();
		}
	}
}
