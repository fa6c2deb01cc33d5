/*
 * Registers the second Hiper variant as an import source, with SQL Server as its database type. It
 * mirrors ImportacaoSistemaHiperV1 in structure and list order and reuses the same entity and
 * financial importers. It swaps in the V2 product, product EAN and stock balance importers and
 * takes its display text and base name from different static helpers.
 */
package br.telnerio.desktop.modulo.importacao.sistema.hiper;

import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;
import br.telnerio.commons.modulo.importacao.sistema.TipoBancoDados;
import br.telnerio.commons.modulo.importacao.sistema.hiper.importador.ImportadorTabelaEntidadeHiper;
import br.telnerio.commons.modulo.importacao.sistema.hiper.importador.ImportadorTabelaFinanceiroHiper;
import br.telnerio.commons.modulo.importacao.sistema.hiper.importador.ImportadorTabelaProdutoEanHiperV2;
import br.telnerio.commons.modulo.importacao.sistema.hiper.importador.ImportadorTabelaProdutoHiperV2;
import br.telnerio.commons.modulo.importacao.sistema.hiper.importador.ImportadorTabelaSaldoEstoqueHiperV2;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.importacao.sistema.ImportacaoSistema;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.util.ArrayList;
import java.util.List;

public class ImportacaoSistemaHiperV2
		extends ImportacaoSistema {

	@Override
	public String getDescricao() {
		return ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("");
	}

	@Override
	public String getBase() {
		return ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("");
	}

	/**
	 * Both Hiper variants return this same database type. The two sources differ only in
	 * description, base and importer list, not in this value.
	 */
	@Override
	public TipoBancoDados getTipoBancoDados() {
		return TipoBancoDados.SQL_SERVER;
	}

	@Override
	public List<ImportadorTabela> getListaImportacoes() {
		List<ImportadorTabela> list = new ArrayList<>();
		list.add(new ImportadorTabelaEntidadeHiper());
		list.add(new ImportadorTabelaFinanceiroHiper());
		list.add(new ImportadorTabelaProdutoHiperV2());
		list.add(new ImportadorTabelaProdutoEanHiperV2());
		list.add(new ImportadorTabelaSaldoEstoqueHiperV2());
		return list;
	}
}
