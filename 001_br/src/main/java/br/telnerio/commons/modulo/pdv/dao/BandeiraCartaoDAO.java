/*
 * Looks up card brands and reads their external-code data through the query builder. Two methods
 * return an entity through the inherited buscarPor. The other two build a USelect against the
 * brand table, run it with Sql and read columns back. Every column name comes from a helper call
 * rather than a literal.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.BandeiraCartaoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;

import java.util.HashMap;
import java.util.Map;

import unico.importacao.BancoDadosClassPatch;

/**
 * Links rows of bandeiracartaoidentificador, keyed by idbandeira, to this entity through the
 * ExcluirFilhos annotation.
 */
@ExcluirFilhos(tabelas = "bandeiracartaoidentificador", campos = "idbandeira")
public class BandeiraCartaoDAO extends BandeiraCartaoCommonDAO {

	/**
	 * Single-row lookup: equality on the brand-code column, resolved through the inherited
	 * buscarPor.
	 */
	public BandeiraCartao getPorCodigoBandeira(String codigoBandeira) {
		return buscarPor(
				new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoBandeira)
		);
	}

	/**
	 * Selects several columns plus one joined reference, filtered by idBandeira, and copies the
	 * integer values into a map. Each row runs the same four puts, so with several rows a later
	 * row replaces an earlier row's value under the same key. With no rows the map comes back
	 * empty.
	 */
	public Map<String, Integer> getInfoConciflexBandeiras(Long idBandeira) {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL("", CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				BancoDadosClassPatch.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				BancoDadosClassPatch.IiIIiiiiiiIiiI(""), CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(BancoDadosClassPatch.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia("", BancoDadosClassPatch.IiIIiiiiiiIiiI("")));

		uSelect.add(new Condicao(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBandeira));

		Map<String, Integer> mapInfoConciflex = new HashMap<>();

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		while (sql.next()) {
			mapInfoConciflex.put(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
					sql.getInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
			mapInfoConciflex.put(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
					sql.getInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
			mapInfoConciflex.put("", sql.getInt(BancoDadosClassPatch.IiIIiiiiiiIiiI("")));
			mapInfoConciflex.put(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
					sql.getInt(BancoDadosClassPatch.IiIIiiiiiiIiiI("")));
		}

		sql.close();

		return mapInfoConciflex;
	}
	
	/**
	 * Returns the id from the last row read, or null when nothing matches. A null codigoConciflex
	 * throws NullPointerException at intValue before any query runs.
	 */
	public Long getIdBandeiraPorCodigoConciflex(Integer codigoConciflex) {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new Referencia(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				BancoDadosClassPatch.IiIIiiiiiiIiiI("")));

		uSelect.add(new Condicao(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				codigoConciflex.intValue()));
		
		Long idBandeira = null;

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		while (sql.next()) {
			idBandeira = sql.getLong("");
		}

		sql.close();

		return idBandeira;
	}

}
