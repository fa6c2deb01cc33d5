/*
 * Describes one source system for the import module by overriding ImportacaoSistema. It supplies
 * display text and a base name, reports the source database as PostgreSQL, and hands out the table
 * importers to run against that source. The four importers come back in a fixed list order:
 * entities, products, stock balances, then financial records.
 */
package br.telnerio.desktop.modulo.importacao.sistema.g5;

import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;
import br.telnerio.commons.modulo.importacao.sistema.TipoBancoDados;
import br.telnerio.commons.modulo.importacao.sistema.g5.importador.ImportadorTabelaEntidadeG5;
import br.telnerio.commons.modulo.importacao.sistema.g5.importador.ImportadorTabelaFinanceiroG5;
import br.telnerio.commons.modulo.importacao.sistema.g5.importador.ImportadorTabelaProdutoG5;
import br.telnerio.commons.modulo.importacao.sistema.g5.importador.ImportadorTabelaSaldoEstoqueG5;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.importacao.sistema.ImportacaoSistema;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;

import java.util.ArrayList;
import java.util.List;

public class ImportacaoSistemaG5
		extends ImportacaoSistema {

	@Override
	public String getDescricao() {
		return RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("");
	}

	@Override
	public String getBase() {
		return VendasDAO.IIiiIiiiiIIii("");
	}

	/**
	 * The value is a constant, so every instance reports this source as PostgreSQL.
	 */
	@Override
	public TipoBancoDados getTipoBancoDados() {
		return TipoBancoDados.POSTGRESQL;
	}

	@Override
	public List<ImportadorTabela> getListaImportacoes() {
		// Each call builds a new list holding new importer instances, so a caller that changes the
		// returned list does not affect later calls.
		List<br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela> list = new ArrayList<>();

		list.add(new ImportadorTabelaEntidadeG5());
		list.add(new ImportadorTabelaProdutoG5());
		list.add(new ImportadorTabelaSaldoEstoqueG5());
		list.add(new ImportadorTabelaFinanceiroG5());
		return list;
	}
}
