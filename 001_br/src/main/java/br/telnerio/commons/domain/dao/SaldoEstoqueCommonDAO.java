/*
 * Reads and changes stock balance rows for SaldoEstoque, built on the generic lookups inherited
 * from AbstractDAO. Some methods pass Condicao filters to buscarPor or buscarLista. Others build a
 * USelect from columns, Referencia joins, Condicao filters and grouping, then run it through Sql
 * and read rows with getLong and getBigDecimal. Two methods instead build native SQL text by
 * concatenation and run it through SqlNativo. Several thin wrappers (getQuantidade,
 * getQuantidadeMobile, getQuantidadeMobileFilial) only forward to a query method, so callers see
 * alternate names for the same lookup.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.estoque.InterfaceSaldoEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

import com.google.common.collect.Lists;

import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getTabela, getSelect, getObjeto, buscarPor and buscarLista all come from AbstractDAO; this class
 * only decides which filters, joins and columns each query uses.
 */
public class SaldoEstoqueCommonDAO extends AbstractDAO<SaldoEstoque> {

	/**
	 * A null idProduto returns null before any query runs. A null idFilial only drops the filial
	 * condition, so the single row returned by buscarPor may come from any filial that matches the
	 * product and tipo.
	 */
	public SaldoEstoque buscarSaldoEstoque(Long idFilial, Long idProduto, int tipo) {
		if (idProduto == null)
			return null;
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		condicoes.add(new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo));
		if (idFilial != null)
			condicoes.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	@SneakyThrows
	public SaldoEstoque buscarEBloquearSaldoEstoque(Long idFilial, Long idProduto, int tipo) {
		if (idProduto == null)
			return null;
		// The values are joined straight into the SQL text: idProduto and tipo always, idFilial
		// only when it is not null, plus a fixed trailing fragment appended last.
		String query = EmailData.IiIIiiiiiiIiiI("") + idProduto + TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + tipo;
		if (idFilial != null)
			query += EmailData.IiIIiiiiiiIiiI("") + idFilial;
		query += TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");

		// getSelect() supplies the column list, and the built text follows it after a space.
		// Try-with-resources closes the SqlNativo on every path, including the early return.
		try (SqlNativo sql = new SqlNativo(getSelect() + " " + query)) {
			sql.executaQuery();
			// Only the first row is mapped through getObjeto; further rows are ignored, and no row
			// yields null.
			if (sql.next())
				return getObjeto(sql);
		}

		return null;
	}

	public List<SaldoEstoque> buscarListaPorIdsProdutos(List<Long> idsProdutos){
		// Every id goes into one CONTIDO_EM condition. A null list throws NullPointerException at
		// toArray before any query.
		return buscarLista(new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0])));
	}

	public BigDecimal getQuantidade(Long idFilial, Long idProduto, Integer idTipo) {
		// idTipo is unboxed to the int parameter of buscarSaldoEstoqueFilial, so passing null
		// throws NullPointerException.
		return buscarSaldoEstoqueFilial(idFilial, idProduto, idTipo);
	}

	/**
	 * A null idFilial returns null, while a query that finds no row returns BigDecimal.ZERO, so
	 * callers must handle both results.
	 */
	public BigDecimal buscarSaldoEstoqueFilial(Long idFilial, Long idProduto, int idTipo) {
		if (idFilial == null)
			return null;
		USelect select = new USelect(getTabela());
		// The summed column is combined with the Agrupamento at the end. For example, two matching
		// rows of 3 and 5 in the same group give 8.
		select.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		select.add(new ColunaSQL(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
				new String[] { TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("")));
		// The extra Referencia join and the product filter are added only when idProduto is given.
		// Without them, the sum covers every product of the filial and tipo.
		if (idProduto != null) {
			select.add(new Referencia(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		}
		select.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipo));
		select.add(new Agrupamento(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		Sql sql = new Sql(select);
		sql.executaQuery();
		BigDecimal qnt = BigDecimal.ZERO;
		// Only the first result row is read. The quantity is read with a second argument taken
		// from an integer column of the same row.
		if (sql.next()) {
			qnt = sql.getBigDecimal("", sql.getInt(EmailData.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		return qnt;
	}

	public List<SaldoEstoque> getSaldoPorProduto(Long idFilial, Long idProduto) {
		if (idProduto == null)
			return null;
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		if (idFilial != null)
			condicoes.add(new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Returns one Long per result row of the query. Rows must match the timestamp lower bound
	 * (MAIOR_IGUAL_QUE) and a fixed equality to 0.
	 */
	public List<Long> getProdutosAtualizados(Long timestamp, Long empresa) {
		List<Long> idProdutos = new ArrayList<>();
		USelect sel = new USelect(getTabela());
		sel.add(new ColunaSQL(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(EmailData.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		sel.add(new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, timestamp));
		sel.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		// The join and the empresa filter apply only when empresa is neither null nor zero.
		// Otherwise rows of every empresa are returned.
		if (!Util.longNullOuZero(empresa)) {
			sel.add(new Referencia(EmailData.IiIIiiiiiiIiiI("")));
			sel.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa));
		}
		Sql sql = new Sql(sel);
		sql.executaQuery();
		while (sql.next()) {
			idProdutos.add(sql.getLong(EmailData.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		return idProdutos;
	}

	public List<SaldoEstoque> getQuantidadePorFilial(List<Filial> filiais, Long idProduto, int idTipo){
		List<Condicao> condicoes = new ArrayList<>();
		// The cast passes the Filial array as AbstractPojo[] to the CONTIDO_EM condition. A null
		// filiais list throws NullPointerException here.
		condicoes.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));
		condicoes.add(new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		condicoes.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipo));
		return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	public HashMap<Long, BigDecimal> buscarSaldoEstoqueFilialMobile(List<Long> idProduto, int idTipo,
	                                                                Long... idFilial) {
		// A varargs parameter is null only when the caller passes an explicit null array. Calling
		// with no filial ids gives an empty array, which passes this check.
		if (idFilial == null)
			return null;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(EmailData.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { EmailData.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EmailData.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EmailData.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

		// A null or empty product list adds neither the join nor the product filter, so every
		// product of the given filiais and tipo is returned.
		if (!Util.listNullOrEmpty(idProduto)) {
			select.add(new Referencia(EmailData.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idProduto.toArray(new Long[0])));
		}

		select.add(new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idFilial));
		select.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipo));
		Sql sql = new Sql(select);
		sql.executaQuery();
		HashMap<Long, BigDecimal> qnt = new HashMap<>();
		// The map is keyed by product id only, so if one product has rows in several filiais,
		// HashMap.put keeps the quantity from the last row read.
		while (sql.next()) {
			Long produto = sql.getLong(EmailData.IiIIiiiiiiIiiI(""));
			qnt.put(produto, sql.getBigDecimal("", sql.getInt(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))));
		}
		sql.close();
		return qnt;
	}


	/**
	 * Unlike buscarSaldoEstoqueFilialMobile, this keeps the filial id of each row, so several
	 * filiais per product are not collapsed.
	 */
	public Map<Long, Map<Long, BigDecimal>> buscarSaldoEstoquePorFilialMobile(List<Long> idProduto, int idTipo, Long... idFilial) {
		if (idFilial == null) {
			return null;
		}

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));

		select.add(new ColunaSQL(EmailData.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
				new String[] { TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("")));
		if (!Util.listNullOrEmpty(idProduto)) {
			select.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idProduto.toArray(new Long[0])));
		}

		select.add(new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idFilial));
		select.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipo));

		// sql is declared outside the try so the finally block can close it. It stays null if the
		// Sql constructor throws, which is why close is guarded.
		Sql sql = null;
		try {
			sql = new Sql(select);
			sql.executaQuery();

			Map<Long, Map<Long, BigDecimal>> qnt = new HashMap<>();
			while (sql.next()) {
				Long produto = sql.getLong(EmailData.IiIIiiiiiiIiiI(""));
				Long filial = sql.getLong(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				BigDecimal quantidade = sql.getBigDecimal("", sql.getInt(EmailData.IiIIiiiiiiIiiI("")));

				// computeIfAbsent creates the inner map the first time a product appears. For
				// example, product 7 with rows for filiais 1 and 2 ends as {7: {1: q1, 2: q2}}.
				Map<Long, BigDecimal> quantidadePorFilial = qnt.computeIfAbsent(produto, key -> new HashMap<>());
				quantidadePorFilial.put(filial, quantidade);
			}

			return qnt;
		} finally {
			if (sql != null) {
				sql.close();
			}
		}
	}

	public Map<Long, BigDecimal> getQuantidadeMobile(List<Long> idProduto, Integer idTipo, Long... idFilial) {
		// Both branches call the same method. An empty list is replaced by null, which the callee
		// treats the same way through listNullOrEmpty. A null idTipo throws NullPointerException
		// on unboxing.
		if (!Util.listNullOrEmpty(idProduto)) {
			return buscarSaldoEstoqueFilialMobile(idProduto, idTipo, idFilial);
		} else {
			return buscarSaldoEstoqueFilialMobile(null, idTipo, idFilial);
		}
	}

	public Map<Long, Map<Long, BigDecimal>> getQuantidadeMobileFilial(List<Long> idProduto, Integer idTipo, Long... idFilial) {
		return buscarSaldoEstoquePorFilialMobile(idProduto, idTipo, idFilial);
	}

	public List<SaldoEstoque> buscaListaPorFilial(Long idFilial) {
		// Matches on idFilial alone with one equality condition, so every row of that filial is
		// returned through buscarLista.
		return buscarLista(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}

	public void atualizaSaldoEstoquePorVariacaoPorIdProduto(Long idProduto, int variacao) {
		// Builds native SQL text from fixed fragments, the table name from getTabela(), variacao
		// and idProduto. The static SqlNativo.executaComandoSql runs it and returns nothing to the
		// caller.
		StringBuilder queryPrincipal = new StringBuilder(EmailData.IiIIiiiiiiIiiI(""));
		queryPrincipal.append(getTabela()).append(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(variacao).append(EmailData.IiIIiiiiiiIiiI(""));
		queryPrincipal.append(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(idProduto);
		queryPrincipal.append(EmailData.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(queryPrincipal.toString());
	}

	public List<InterfaceSaldoEstoque> buscarSaldoEstoqueFilial(Long idFilial, List<Long> idsProdutos) {
		List<InterfaceSaldoEstoque> lista = new ArrayList<>();

		// consulta em lotes de 200 produtos
		for (List<Long> sublist : Lists.partition(idsProdutos, 200)) {
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(""));
			select.add(new ColunaSQL(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
					new String[] { TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			select.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, sublist.toArray(new Long[0])));
			// Besides the filial and the product batch, each query also keeps a fixed equality to
			// 0.
			select.add(new Condicao(EmailData.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

			// The row-mapper lambda builds a new SaldoEstoque per row but fills only the product
			// id and the quantity; every other field keeps its default.
			List<InterfaceSaldoEstoque> listaParcial = new Sql(select).executaQuery(sql -> {
				SaldoEstoque saldo = new SaldoEstoque();
				saldo.setIdProduto(sql.getLong(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
				saldo.setQuantidade(sql.getBigDecimal("", sql.getInt(EmailData.IiIIiiiiiiIiiI(""))));
				return saldo;
			});
			lista.addAll(listaParcial);
		}
		return lista;
	}
}
