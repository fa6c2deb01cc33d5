/*
 * Registers the first Hiper variant as an import source. Its display text and base name come from
 * static helpers, the database is reported as SQL Server, and five table importers are listed. The
 * entity and financial importers are the same classes ImportacaoSistemaHiperV2 uses. The product,
 * product EAN and stock balance importers are the V1 versions, and that is the only difference in
 * importers between the two variants.
 */
package br.telnerio.desktop.modulo.importacao.sistema.hiper;

import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;
import br.telnerio.commons.modulo.importacao.sistema.TipoBancoDados;
import br.telnerio.commons.modulo.importacao.sistema.hiper.importador.ImportadorTabelaEntidadeHiper;
import br.telnerio.commons.modulo.importacao.sistema.hiper.importador.ImportadorTabelaFinanceiroHiper;
import br.telnerio.commons.modulo.importacao.sistema.hiper.importador.ImportadorTabelaProdutoEanHiperV1;
import br.telnerio.commons.modulo.importacao.sistema.hiper.importador.ImportadorTabelaProdutoHiperV1;
import br.telnerio.commons.modulo.importacao.sistema.hiper.importador.ImportadorTabelaSaldoEstoqueHiperV1;
import br.telnerio.desktop.modulo.importacao.sistema.ImportacaoSistema;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;

import java.util.ArrayList;
import java.util.List;

public class ImportacaoSistemaHiperV1
		extends ImportacaoSistema {

	@Override
	public String getDescricao() {
		return ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("");
	}

	@Override
	public String getBase() {
		return MetaVendasPainelItemView.IIiiIiiiiIIii("");
	}

	@Override
	public TipoBancoDados getTipoBancoDados() {
		return TipoBancoDados.SQL_SERVER;
	}

	@Override
	public List<ImportadorTabela> getListaImportacoes() {
		// The list is built anew on each call. Its order is entities, financial, products, product
		// EANs, stock balances, so the EAN importer sits right after the product importer.
		List<ImportadorTabela> list = new ArrayList<>();
		list.add(new ImportadorTabelaEntidadeHiper());
		list.add(new ImportadorTabelaFinanceiroHiper());
		list.add(new ImportadorTabelaProdutoHiperV1());
		list.add(new ImportadorTabelaProdutoEanHiperV1());
		list.add(new ImportadorTabelaSaldoEstoqueHiperV1());
		return list;
	}
}
