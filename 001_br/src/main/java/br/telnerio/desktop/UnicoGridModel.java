/*
 * Swing table model that shows rows supplied by a GridControler, with an optional leading Boolean
 * checkbox column at view index 0 that shifts every controler column by one. Rows are loaded
 * lazily on the first getRowCount and kept in dados. When paging is on, reading the last row
 * fetches the next page, appends it and notifies listeners. atualizarDados and
 * atualizarDadosEstrutura reload the rows from the controler. The selection helpers read position
 * 0 of each row array as the checkbox value.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class UnicoGridModel extends AbstractTableModel {

	public static final long serialVersionUID = -8036351521984874690L;

	/**
	 * Source of columns, rows and paging; while it is null, the count methods return 0 and
	 * getValueAt returns null.
	 */
	private GridControler<?> gridControler;
	
	// a busca das paginas posteriores depende de manter essa lista como atributo
	private List<Object[]> dados;
	
	public UnicoGridModel(GridControler gridControler) {
		super();
		this.gridControler = gridControler;
	}

	@Override
	public int getColumnCount() {
		if (gridControler != null) {
			// For example, 3 controler columns with the checkbox enabled give 4 view columns.
			return gridControler.getColunas().size() + (gridControler.isUsarCheckbox() ? 1 : 0);
		}
		return 0;
	}

	@Override
	public int getRowCount() {
		if (gridControler != null) {
			// The first call here triggers the lazy load through getDados.
			return getDados().size();
		}
		return 0;
	}

	@Override
	public Object getValueAt(int linha, int coluna) {
		if (this.gridControler == null) {
			return null;
		}
		// Rendering the last row (e.g. row 49 of 50) fetches the next page. The appended rows make
		// a new last row, so paging repeats on later reads until isPossuiProximaPagina is false.
		if (this.gridControler.isPaginado() && linha == this.getRowCount() - 1) {
			if (this.gridControler.isPossuiProximaPagina()) {
				List<Object[]> dados = this.gridControler.getProximaPagina();
				if (!Util.listNullOrEmpty(dados)) {
					this.dados.addAll(dados);
					// Tells the JTable that the row count has grown.
					fireTableDataChanged();
				}
			}
		}

		if (!Util.listNullOrEmpty(this.dados)) {
			Object ret = getValor(coluna, this.gridControler.getColunas(), this.dados.get(linha));
			return ret;
		}
		return null;
	}

	private Object getValor(int col, List<ColunaSQL> colunas, Object[] dadosLinha) {
		int indiceColuna = col;
		// With the checkbox, view column 2 maps to controler column 1, while column 0 stays 0.
		if (this.gridControler.isUsarCheckbox() && indiceColuna > 0) {
			indiceColuna = indiceColuna - 1;
		} //Decrementando o index da coluna por causa dos checkbox

		boolean vo = false;
		if (col < colunas.size()) {
			ColunaSQL colunaSQL = colunas.get(indiceColuna);
			vo = colunaSQL.isVirtual();
			// The listener computes a value from the whole row; a non-null result is written back
			// into the cached row at view index col.
			if (colunaSQL.getColunaSQLBuscarValorListener() != null) {
				Object vrl = null;
				vrl = colunaSQL.getColunaSQLBuscarValorListener().getValor(colunas, dadosLinha, this.gridControler.isUsarCheckbox());
				if (vrl != null) {
					dadosLinha[col] = vrl;
				}
			}
		}

		Object valor = dadosLinha[col];
		if (vo) {
			// An empty string is turned into null.
			if (valor != null && valor.toString().isEmpty()) {
				valor = null; // Coluna virtual com valor vazio eh tratada como nula
			}
		}

		return valor;
	}

	@Override
	public String getColumnName(int column) {
		return getDescricaoColuna(column);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return getClasseColuna(columnIndex);
	}

	public boolean isOrdenacaoNatural(int col) {
		if (this.gridControler == null) {
			return false;
		}
		// The checkbox column never uses natural ordering, and an index past the last controler
		// column returns false.
		if (this.gridControler.isUsarCheckbox()) {
			if (col == 0) {
				return false;
			} else {
				col = col - 1;
			}
		}
		if (col < this.gridControler.getColunas().size()) {
			ColunaSQL colunaSQL = this.gridControler.getColunas().get(col);
			if (colunaSQL.isOrdenacaoNatural()) {
				return true;
			}
		}
		return false;
	}

	private String getDescricaoColuna(int col) {
		if (this.gridControler.isUsarCheckbox()) {
			if (col == 0) {
				// The checkbox header text comes from ConfiguracaoRankingProdutos with an empty
				// argument.
				return ConfiguracaoRankingProdutos.getTextoCabecalho("");
			} else {
				col = col - 1;
			}
		}
		ColunaSQL colunaSQL = this.gridControler.getColunas().get(col);
		if (colunaSQL != null) {
			return colunaSQL.getDescricao();
		}
		return null;
	}

	private String getNomeColuna(int col) {
		if (this.gridControler.isUsarCheckbox()) {
			if (col == 0) {
				// This is the same key that getLinhasMarcadas uses for the checkbox entry.
				return "selecao";
			} else {
				col = col - 1;
			}
		}
		ColunaSQL colunaSQL = this.gridControler.getColunas().get(col);
		if (colunaSQL != null) {
			return Util.getAliasColunaSQL(colunaSQL);
		}
		return null;
	}

	private Class<?> getClasseColuna(int col) {
		if (this.gridControler.isUsarCheckbox()) {
			if (col == 0) {
				// Boolean.class lets the JTable render column 0 as a checkbox.
				return Boolean.class;
			} else {
				col = col - 1;
			}
		}
		ColunaSQL colunaSQL = this.gridControler.getColunas().get(col);
		if (colunaSQL != null) {
			return colunaSQL.getClasseValor();
		}
		return null;
	}

	private List<Object[]> getDados() {
		// The rows stay cached until one of the atualizar methods replaces them.
		if (this.dados == null) {
			dados = bucarDados();
		}
		return this.dados;
	}

	private List<Object[]> bucarDados() {
		return this.gridControler.getDados2();
	}

	public void atualizarDados() {
		this.dados = bucarDados();
		fireTableDataChanged();
	}

	public void atualizarDadosEstrutura() {
		this.dados = bucarDados();
		// A structure change makes the JTable rebuild its columns, which is needed when the
		// controler's column list or checkbox setting has changed.
		fireTableStructureChanged();
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Writes straight into the cached row at its view index, so toggling column 0 stores the
		// selection read by the helpers below.
		this.dados.get(rowIndex)[columnIndex] = value;
	}

	public List<LinkedHashMap<String, Object>> getLinhasMarcadas() {
		List<LinkedHashMap<String, Object>> ret = new ArrayList<LinkedHashMap<String, Object>>();
		if (this.gridControler.isUsarCheckbox()) {
			for (Object[] linha : this.dados) {
				// Rows whose slot 0 holds null or false are skipped.
				Boolean selecao = (Boolean) linha[0];
				if (Boolean.TRUE.equals(selecao)) {
					LinkedHashMap<String, Object> dados = new LinkedHashMap<String, Object>();
					dados.put("selecao", Boolean.TRUE);
					// a posicao 0 da linha eh o checkbox
					for (int i = 0; i < this.gridControler.getColunas().size(); i++) {
						// Controler column i sits at linha[i + 1]; keys are the column aliases in
						// column order.
						dados.put(this.gridControler.getColunas().get(i).getAlias(), linha[i + 1]);
					}
					ret.add(dados);
				}
			}
		}
		return ret;
	}

	public List<Long> getIdsSelecionados(String nomeColunaID) {
		List<Long> ret = new ArrayList<Long>();
		if (this.gridControler.isUsarCheckbox()) {
			// Adds 1 for the checkbox slot; for example, an ID in controler column 2 is read from
			// linha[3].
			int index = this.gridControler.getColunas().indexOf(this.gridControler.getColunaSQL(nomeColunaID)) + (this.gridControler.isUsarCheckbox() ? 1 : 0);

			for (Object[] linha : this.dados) {
				Boolean selecao = (Boolean) linha[0];
				if (Boolean.TRUE.equals(selecao)) {
					Long id = (Long) linha[index];
					ret.add(id);
				}
			}
		}
		return ret;
	}

	public void selecionarTodos() {
		if (this.gridControler.isUsarCheckbox()) {
			// Only rows loaded so far are marked; rows of pages fetched later start unmarked.
			this.dados.forEach(l -> l[0] = true);
		}
	}

	public void setGridControler(GridControler gridControler) {
		// Replacing the controler does not reload dados; the atualizar methods do that.
		this.gridControler = gridControler;
	}
}
