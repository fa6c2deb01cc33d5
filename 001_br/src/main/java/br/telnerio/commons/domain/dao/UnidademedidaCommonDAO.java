/*
 * Data access for Unidademedida records built on AbstractDAO. Two methods only build USelect
 * queries for combo listings, one ordered by one column and one by codigo. Two methods run queries
 * and close their Sql objects before returning. buscarPorCodigo finds a unit by code regardless of
 * case. getCasasDecimais reads a unit's decimal places through a native query.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Unidademedida;

import evlarix.integracao.anotaai.json.Discount;

import unico.importacao.BancoDadosClassPatch;

public class UnidademedidaCommonDAO extends AbstractDAO<Unidademedida> {

	public USelect getSelectCombo() {
		USelect uselect = new USelect(getTabela() , new Ordem(BancoDadosClassPatch.IiIIiiiiiiIiiI("")) , null , new ColunaSQL[] {
				new ColunaSQL("" , ""),
				new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""))
		});
		return uselect;
		
	}
	
	public USelect getSelectComboPorCodigo() {
		// Orders by codigo, passes a null third argument and selects two columns, the second of
		// which uses codigo as both name and alias.
		USelect uselect = new USelect(getTabela() , new Ordem("codigo") , null , new ColunaSQL[] {
				new ColunaSQL( "" , ""),
				new ColunaSQL("codigo", "codigo")
		});
		return uselect;
		
	}
	

	/**
	 *  Realiza uma busca de uma tabela de acordo com o código informado.
	 *  </p><b>Exemplo de uso:</b>
	 *  <p>dao.buscarPorCodigo("codigo");</p>
	 */
	@Override
	public Unidademedida buscarPorCodigo(String codigo) {
		Unidademedida unidadeMedida = null;
		// A null or empty code returns null without touching the database.
		if(!Util.stringNullOrEmpty(codigo)) {
			
			USelect uselect = new USelect(getTabela());
			uselect.add(new ColunaSQL(""));
			// The UPPER reference on codigo pairs with the upper-cased argument below, so "kg" is
			// searched as "KG" to match regardless of case.
			uselect.add(new Referencia(Funcao.UPPER, "codigo", "codigo"));
			uselect.add(new Condicao("codigo", Operador.IGUAL, codigo.toUpperCase()));
			// Only the first matching row is read, so duplicate codes yield a single result.
			uselect.setLimit(1);
			
			Sql sql = new Sql(uselect);
			sql.executaQuery();
			if(sql.next()) {
				// The row supplies only an id; buscarPorId then loads the full entity with a
				// second query.
				unidadeMedida = buscarPorId(sql.getLong(""));
			}
			sql.close();
		}
		return unidadeMedida;
	}
	
	
	public int getCasasDecimais(Long id) {
		int retorno = 0;
		StringBuilder sql = new StringBuilder(Discount.IiIIiiiiiiIiiI(""));
		SqlNativo sqlnativo = new SqlNativo(sql.toString());
		// The id is bound to the query's first parameter, and the first result column holds the
		// decimal places.
		sqlnativo.setLong(1, id);
		sqlnativo.executaQuery();

		if(sqlnativo.next()) {
			retorno = sqlnativo.getInt(1);
			// Negative values are clamped, so -2 becomes 0; when no row is found the result also
			// stays 0.
			if(retorno < 0) {
				retorno = 0;
			}
		}
		sqlnativo.close();
		
		return retorno; 
	}
	
	
}
