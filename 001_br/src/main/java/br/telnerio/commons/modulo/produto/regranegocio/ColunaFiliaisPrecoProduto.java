/*
 * Custom grid column that gathers values from related rows into one text per grid row. A
 * correlated subquery reads the referenced tables, and an ARRAY_TO_STRING aggregate joins the
 * matching values. geraColunaCustomizavel builds a new subquery on each call and returns it
 * wrapped as a ColunaSQL.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

public class ColunaFiliaisPrecoProduto  extends ColunaCustomizavelGrid {

	public ColunaFiliaisPrecoProduto(Sessao sessao) {
		super(sessao, AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {

		final ColunaFiliaisPrecoProduto colunaCustomizavel = this;
		
		USelect select = new USelect(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
		
		select.add(new Referencia("", ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
		 
		select.add(new Referencia("", ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
		
		// ARRAY_TO_STRING turns all matched rows into a single value, which keeps the column to
		// one value per outer row.
		select.add(new ColunaSQL(Funcao.ARRAY_TO_STRING, ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
		
		select.add(new Referencia( ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""),  AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
		
		// This IGUAL_REFERENCIA_EXTERNA condition links the subquery to the outer query. It is the
		// only condition, so no other filter limits the rows that are aggregated.
		select.add(new Condicao(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

		// Wrapping the subquery as a ColunaSQL lets the grid place it beside ordinary columns.
		ColunaSQL coluna = new ColunaSQL(select);
	
		return coluna;

	}
}
