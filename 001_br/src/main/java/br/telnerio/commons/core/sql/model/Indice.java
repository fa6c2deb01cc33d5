/*
 * Models a named index over an ordered array of ColunaIndice entries. The array is built either
 * from column names, each made ascending, or from entries that are already built. A null column
 * list reserves one empty slot, which the first addColuna fills, and each later addition grows the
 * array by one. Equality and hashing use only the index name.
 */
package br.telnerio.commons.core.sql.model;

import java.util.Arrays;

public class Indice {

	private String nome;
	private ColunaIndice[] colunas;
	private String nomeTabela;

	public Indice() {
	}

	public Indice(String nome) {
		this(nome, (ColunaIndice[]) null);
	}

	/**
	 * Each name becomes an ascending entry. For example, ("idx_a", "a", "b") gives two ascending
	 * entries in that order.
	 */
	public Indice(String nome, String... colunas) {
		ColunaIndice[] colunasIndice = null;
		if (colunas != null) {
			colunasIndice = new ColunaIndice[colunas.length];
			for (int x = 0; x < colunas.length; x++) {
				colunasIndice[x] = new ColunaIndice(colunas[x]);
			}
		}
		configura(nome, colunasIndice);
	}

	public Indice(String nome, ColunaIndice... colunas) {
		configura(nome, colunas);
	}

	private void configura(String nome, ColunaIndice... colunas) {
		this.nome = nome;
		if (colunas == null) {
			// reserva uma posição vazia, preenchida pelo primeiro addColuna
			this.colunas = new ColunaIndice[1];
		} else {
			this.colunas = colunas;
		}
	}

	public String getNome() {
		return nome;
	}

	public String getNomeTabela() {
		return nomeTabela;
	}

	public void setNomeTabela(String nomeTabela) {
		this.nomeTabela = nomeTabela;
	}

	/**
	 * Returns a shallow copy, so changing the returned array leaves the index unchanged, but the
	 * ColunaIndice objects are shared. Before the first addColuna, an index made without columns
	 * returns one null element.
	 */
	public ColunaIndice[] getColunas() {
		if (colunas != null) {
			return colunas.clone();
		} else {
			return null;
		}
	}

	public void addColuna(String nome) {
		addColuna(new ColunaIndice(nome));
	}

	public void addColuna(ColunaIndice coluna) {
		// Trace: Indice("idx") then addColuna("a") fills slot 0 and keeps length 1. A following
		// addColuna("b") copies into a length-2 array and puts "b" last.
		if (this.colunas[0] == null) {
			this.colunas[0] = coluna;
			return;
		}
		this.colunas = Arrays.copyOf(this.colunas, this.colunas.length + 1);
		this.colunas[this.colunas.length - 1] = coluna;
	}

	@Override
	public int hashCode() {
		return getNome().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof Indice) {
			Indice outroObj = (Indice) obj;
			return this.getNome().equals(outroObj.getNome());
		}
		return false;
	}

	@Override
	public String toString() {
		return nome;
	}

}
