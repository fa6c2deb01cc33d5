/*
 * Fetches prices for a batch of product codes in one query and groups them by product. A USelect
 * on the inherited table filters with a membership condition on the codes. Each row becomes a
 * PrecoRP holding only an id and a price, filed under the product value read from that row.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.PrecoCommonDAO;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evlarix.unimobile.pojo.PrecoRP;

@Deprecated
public class PrecoDAO extends PrecoCommonDAO {

	public HashMap<String, List<PrecoRP>> buscarPrecosPorProdutos (List<String> produtos) {

		HashMap<String, List<PrecoRP>> mapaPrecos = new HashMap<String, List<PrecoRP>>();

		// Null or empty input returns an empty map without running a query.
		if (produtos != null && !produtos.isEmpty()) {
			USelect select = new USelect(this.getTabela());
			select.add(new ColunaSQL(""));
			select.add(new ColunaSQL(VendasGourmetPedido.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(""));
			select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(VendasGourmetPedido.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtos.toArray(new String[produtos.size()])));

			Sql sql = new Sql(select);

			sql.executaQuery();

			while (sql.next()){
				PrecoRP precoRP = new PrecoRP();
				String idProduto = sql.getString(VendasGourmetPedido.IiIIiiiiiiIiiI(""));

				precoRP.setId(sql.getLong(""));
				precoRP.setPreco(sql.getBigDecimal(DetalhePromocao.IiIIiiiiiiIiiI("")));

				// computeIfAbsent creates the list on a product's first row, so rows (A,1), (A,2),
				// (B,3) give {A:[1,2], B:[3]}; codes with no rows get no key.
				mapaPrecos.computeIfAbsent(idProduto, mapa -> new ArrayList<>());

				mapaPrecos.get(idProduto).add(precoRP);
			}
			sql.close();
		}
		return mapaPrecos;
	}
}
