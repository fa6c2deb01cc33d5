/*
 * Finds accounting lot records by branch and date, by order item and product, or by company and
 * branch. buscaLotesPorEmpresa works in two passes. It first runs a query through reference
 * entries to collect ids, then loads the full records by an in-list on those ids. The other two
 * lookups delegate straight to the inherited buscarPor and buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class LoteContabilizadoCommonDAO extends AbstractDAO<LoteContabilizado> {

	/**
	 * idFilial is a String here and goes into the equality condition unchanged. buscarPor returns
	 * a single record rather than a list.
	 */
	public LoteContabilizado buscaLote(String idFilial, LocalDate dataEmissao) {

		List<Condicao> condicoes = new ArrayList<Condicao>();

		condicoes.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		condicoes.add(new Condicao("", Operador.IGUAL, dataEmissao));

		return this.buscarPor(condicoes.toArray(new Condicao[0]));
	}

	public List<LoteContabilizado> buscaLotes(Long idPedidoItem, Long idProduto) {
		// Passes both equality conditions to the inherited list lookup.
		return this.buscarLista(
				new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoItem),
				new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

	public List<LoteContabilizado> buscaLotesPorEmpresa(Long idEmpresa, Long idFilial) {
		USelect select = new USelect(this.getTabela());

		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new String[] { PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		select.add(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// Collects the first selected column of every row before the Sql is closed, so the second
		// query runs on a closed cursor.
		List<Long> list = new ArrayList<Long>();
		while (sql.next()) {
			list.add(sql.getLong(""));
		}
		sql.close();

		// When no ids were found, returns a new empty list without a second query, so an empty
		// array never reaches the CONTIDO_EM condition. For example, a company and branch with no
		// rows give an empty ArrayList.
		if (list.size() > 0) { return this.buscarLista(new Condicao("", Operador.CONTIDO_EM, list.toArray(new Long[list.size()])));
		} else { return new ArrayList<LoteContabilizado>(); }
	}

}
