/*
 * Swing table model that shows a list of rows, either Maps or beans, in columns described by
 * UnicoTableModelTwoColuna. Each cell is read and written by the column's nome: Map rows use get
 * and put under that name, and other rows go through BeanUtil. The row list is created lazily and
 * starts empty whenever it is null, so clear only drops the reference and the next access begins a
 * fresh list. Row changes made through add, remove and set fire no table events, so callers must
 * fire them; ordenarTable fires fireTableDataChanged itself after sorting.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class UnicoTableModelTwo<E> extends AbstractTableModel {
	/**
	 * Column definitions indexed by model column position. Every per-column method reads this
	 * array directly, so it must be non-null before the table asks for columns.
	 */
	private UnicoTableModelTwoColuna[] colunas;

	private List<E> fonteDados;

	public UnicoTableModelTwo(Collection<? extends UnicoTableModelTwoColuna> colunas) {
		super();
		this.setColunas(colunas);
	}

	/**
	 * Copies the collection into a new array of the same size, so later changes to the collection
	 * do not reach the model. No structure event is fired here.
	 */
	public void setColunas(Collection<? extends UnicoTableModelTwoColuna> colunas) {
		this.colunas = new UnicoTableModelTwoColuna[colunas.size()];
		colunas.toArray(this.colunas);
	}

	public UnicoTableModelTwo(UnicoTableModelTwoColuna[] colunas) {
		super();
		this.colunas = (colunas != null ? colunas.clone() : null);
	}

	public UnicoTableModelTwoColuna[] getColunas() {
		if (this.colunas != null) {
			return this.colunas.clone();
		}
		return null;
	}

	public int getColumnCount() {
		return this.colunas.length;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// A column counts as editable exactly when it has an editor set.
		if (this.colunas[columnIndex].getEditor() != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getColumnName(int columnIndex) {
		String ret = this.colunas[columnIndex].getDescricao();
		return ret;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		UnicoTableModelTwoColuna coluna = this.colunas[columnIndex];
		if (coluna.getTipo() != null) {
			return coluna.getTipo();
		} else {
			// With no tipo set, the column falls back to AbstractTableModel's default of Object.
			return super.getColumnClass(columnIndex);
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// Rows past the end of the list yield null instead of an exception; for example, rowIndex
		// 5 on a 5-row list returns null.
		if (this.getFonteDados().size() <= rowIndex) {
			return null;
		}
		UnicoTableModelTwoColuna coluna = this.colunas[columnIndex];
		Object ret;
		Object linha = this.getFonteDados().get(rowIndex);
		if (linha instanceof Map) {
			// For a Map row, a column whose name equals the value returned by this lookup receives
			// the whole row map as its cell value instead of a single entry.
			if (coluna.getNome().equals(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))) {
				ret = linha;
			} else {
				ret = ((Map) linha).get(coluna.getNome());
			}
		} else {
			// For bean rows, any failure reading the property is logged and the cell shows null,
			// so one bad property does not stop the table from painting.
			try {
				ret = BeanUtil.get(linha, coluna.getNome(), new Object[0]);
			} catch (Throwable e) {
				ret = null;
				UnicoTratamentoExcecao.logar(e);
			}
		}
		return ret;
	}

	@ SuppressWarnings("unchecked")
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		UnicoTableModelTwoColuna coluna = this.colunas[columnIndex];
		// Writes to rows past the end are ignored. No change event is fired, so the caller must
		// refresh the view.
		if (rowIndex < this.getFonteDados().size()) {
			Object linha = this.getFonteDados().get(rowIndex);
			if (linha instanceof Map) {
				((Map) linha).put(coluna.getNome(), aValue);
			} else {
				BeanUtil.set(linha, coluna.getNome(), aValue);
			}
		}
	}

	public int getRowCount() {
		int ret = this.getFonteDados().size();
		return ret;
	}

	@ SuppressWarnings("unchecked")
	public <X> X getValor(int index, String propriedade) {
		Object linha = this.getFonteDados().get(index);
		if (linha instanceof Map) {
			return (X) ((Map) linha).get(propriedade);
		} else {
			// Reading by property name works only for Map rows; any other kind of row raises
			// UnicoException.
			throw new UnicoException(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		}
	}

	public List<E> getFonteDados() {
		// Replaces a null list with an empty ArrayList, so callers never receive null. It also
		// means setFonteDados(null) leaves the model with an empty list.
		if (this.isFonteDadosNull()) {
			this.fonteDados = new ArrayList<E>();
		}
		return this.fonteDados;
	}

	public void setFonteDados(List<E> fonteDados) {
		this.fonteDados = fonteDados;
	}

	public E get(int index) {
		return this.getFonteDados().get(index);
	}

	public void set(int index, E o) {
		this.getFonteDados().set(index, o);
	}

	public void add(E o) {
		this.getFonteDados().add(o);
	}

	public void add(int index, E o) {
		// Index -1, or any index at or past the end, appends at the tail; for example, add(10, o)
		// on 3 rows adds o as row 3. Other negative indexes reach List.add and fail there.
		if (index < this.getFonteDados().size() && index != -1) {
			this.getFonteDados().add(index, o);
		} else {
			this.getFonteDados().add(o);
		}
	}

	public void addAll(Collection<E> c) {
		this.getFonteDados().addAll(c);
	}

	public void remove(int index) {
		this.getFonteDados().remove(index);
	}

	public void clear() {
		// Drops the list reference instead of emptying it, so a list passed to setFonteDados keeps
		// its elements. The next access creates a new empty list.
		this.setFonteDados(null);
	}

	public boolean contains(E o) {
		return this.getFonteDados().contains(o);
	}

	protected boolean isFonteDadosNull() {
		return (this.fonteDados == null);
	}

	/**
	 * Compara duas linhas pelo valor da coluna informada.
	 */
	public interface ComparadorColuna<E> {
		int comparar(String nomeColuna, E objeto1, E objeto2);
	}

	/**
	 * Index of the last sorted column. It stays -1 until the first sort, so the first click on any
	 * column sorts ascending.
	 */
	private int colunaOrdenada = -1;

	private boolean ordemAscendente;

	/**
	 * Ordena as linhas pela coluna clicada; um novo clique na mesma coluna inverte a ordem.
	 */
	public void ordenarTable(int coluna, ComparadorColuna<E> comparador) {
		if (coluna < 0 || coluna >= this.colunas.length) {
			return;
		}
		// A newly clicked column starts ascending, and clicking the same column again flips the
		// direction. For example, two clicks on column 2 sort ascending first (2 differs from -1)
		// and then descending.
		this.ordemAscendente = (coluna != this.colunaOrdenada) || !this.ordemAscendente;
		this.colunaOrdenada = coluna;
		final String nomeColuna = this.colunas[coluna].getNome();
		// Descending order swaps the comparator's arguments instead of negating its result.
		this.getFonteDados().sort((objeto1, objeto2) -> this.ordemAscendente
				? comparador.comparar(nomeColuna, objeto1, objeto2)
				: comparador.comparar(nomeColuna, objeto2, objeto1));
		this.fireTableDataChanged();
	}
}
