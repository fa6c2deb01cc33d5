package br.telnerio.commons.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Plan of a database load: for each table, in order, the command that clears it and the reading that fills it.
 * The three lists run in parallel (the same index is the same table).
 */
public class CargaBase {

	private final List<String> tabelas = new ArrayList<>();
	private final List<String> deletes = new ArrayList<>();
	private final List<String> leituras = new ArrayList<>();

	public void addTabela(String tabela) {
		tabelas.add(tabela);
	}

	public void addDelete(String delete) {
		deletes.add(delete);
	}

	public List<String> getTabelas() {
		return tabelas;
	}

	public List<String> getDeletes() {
		return deletes;
	}

	public List<String> getLeituras() {
		return leituras;
	}
}
