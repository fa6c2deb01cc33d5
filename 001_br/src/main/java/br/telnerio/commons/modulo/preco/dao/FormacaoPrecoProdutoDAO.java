/*
 * Reads, for one product, each branch's price and cost from formacaoprecoproduto together with the
 * last purchase cost before a given entry note, returning one map per branch ordered by branch id.
 */
package br.telnerio.commons.modulo.preco.dao;

import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.domain.dao.FormacaoPrecoProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormacaoPrecoProdutoDAO extends FormacaoPrecoProdutoCommonDAO {

	/**
	 * Price and cost of the product in each branch, with the last purchase cost in the branch before the given
	 * purchase (entry note), taken from the entries made in the company's currency.
	 */
	public List<Map<String, Object>> buscarPrecosPorFilialComUltimoCusto(Long idProduto, Long idCompra, int idMoedaEmpresa) {
		// The subquery takes the newest non-cancelled entry note of the same branch and product,
		// other than the purchase itself, whose currency (null counts as the company's) matches
		// and which comes strictly before the purchase by (entradasaida, id): with the purchase at
		// moment T and id 50, a note at T with id 49 counts and one with id 51 does not. No such
		// note leaves ultimocusto null.
		SqlNativo sql = new SqlNativo("select fpp.idfilial, fpp.preco, fpp.precocusto, "
				+ "(select i.precocusto from notafiscalitem i join notafiscal n on n.id = i.idnotafiscal "
				+ "where n.idfilial = fpp.idfilial and i.idproduto = fpp.idproduto and n.tipodocumento = ? and n.status <> ? "
				+ "and n.id <> ? and coalesce(n.idmoeda, ?) = ? "
				+ "and not exists (select 1 from notafiscal c where c.id = ? and (n.entradasaida, n.id) >= (c.entradasaida, c.id)) "
				+ "order by n.entradasaida desc, n.id desc limit 1) as ultimocusto "
				+ "from formacaoprecoproduto fpp where fpp.idproduto = ? order by fpp.idfilial");
		sql.setString(1, TipoNotaFiscal.ENTRADA.getId());
		sql.setInt(2, StatusNotaFiscal.CANCELADA.getId());
		// A null purchase binds 0 in both places; when no note has id 0, nothing is excluded and
		// the latest entry of all is used.
		sql.setLong(3, idCompra == null ? 0L : idCompra);
		sql.setInt(4, idMoedaEmpresa);
		sql.setInt(5, idMoedaEmpresa);
		sql.setLong(6, idCompra == null ? 0L : idCompra);
		sql.setLong(7, idProduto);
		sql.executaQuery();
		List<Map<String, Object>> precos = new ArrayList<>();
		while (sql.next()) {
			Map<String, Object> preco = new HashMap<>();
			preco.put("idfilial", sql.getLong("idfilial"));
			preco.put("preco", sql.getBigDecimal("preco"));
			preco.put("precocusto", sql.getBigDecimal("precocusto"));
			preco.put("ultimocusto", sql.getBigDecimal("ultimocusto"));
			precos.add(preco);
		}
		sql.close();
		return precos;
	}
}
