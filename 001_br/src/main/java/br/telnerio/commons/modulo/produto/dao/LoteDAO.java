/*
 * Reads stock balances per batch for one fiscal item and turns each result row into a
 * SaldoEstoqueAccera. The only method builds a USelect on this DAO's table, adds seven columns, a
 * required equality on the item id, optional inclusive date bounds and a two-key ordering, then
 * runs it through Sql and maps the rows in a lambda. No state is kept between calls.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.LoteCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.SaldoEstoqueAccera;

import java.time.LocalDate;
import java.util.List;

public class LoteDAO extends LoteCommonDAO {

	/**
	 * Returns one SaldoEstoqueAccera per row the query yields, so an item with no matching rows
	 * gives an empty list rather than null.
	 */
	public List<SaldoEstoqueAccera> buscarSaldoLoteIntegracaoAccera(Long idItemFiscal, LocalDate dataInicial, LocalDate dataFinal) {
		USelect uSelect = new USelect(getTabela());

		// Seven result columns are declared here. The row mapper below reads values back by name,
		// so a column renamed or removed here must be changed in the lambda too.
		uSelect.add(new ColunaSQL(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
				TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
				ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
				TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(""));

		uSelect.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
		// The item id filter is always added, whichever dates are given.
		uSelect.add(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemFiscal));

		uSelect.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));

		// A null dataInicial or dataFinal leaves that side open. For example, dataInicial 2 and
		// dataFinal null keep every row whose date is 2 or later. Both bounds are inclusive, so
		// equal dates return rows from that single day.
		if (dataInicial != null)
			uSelect.add(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));

		if (dataFinal != null)
			uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));

		uSelect.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
		// Rows come back sorted by the first Ordem key and then by the second, in the order they
		// are added.
		uSelect.add(new Ordem(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
		uSelect.add(new Ordem(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(uSelect);

		// The lambda runs once for each result row, and executaQuery collects what it returns into
		// the list.
		return sql.executaQuery((Sql sqlInterno) -> {
			SaldoEstoqueAccera saldoEstoqueAccera = new SaldoEstoqueAccera();
			saldoEstoqueAccera.setCnpjFornecedor(sqlInterno.getString(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
			saldoEstoqueAccera.setCnpjFilial(sqlInterno.getString(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
			saldoEstoqueAccera.setCodigoBarras(sqlInterno.getString(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
			saldoEstoqueAccera.setCodigoProduto(sqlInterno.getString(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
			// Quantity is read as BigDecimal, so fractional stock amounts keep their exact scale.
			saldoEstoqueAccera.setQuantidade(sqlInterno.getBigDecimal(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
			saldoEstoqueAccera.setLote(sqlInterno.getString(""));
			saldoEstoqueAccera.setValidadeLote(sqlInterno.getDate(""));
			return saldoEstoqueAccera;
		});
	}
}
