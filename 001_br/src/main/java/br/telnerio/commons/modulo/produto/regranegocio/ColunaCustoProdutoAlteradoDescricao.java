/*
 * Custom grid column that labels how a cost changed, using CustoProdutoAlterado descriptions. A
 * correlated subquery picks one matching row, and an Escolha compares its value with the outer
 * row. A Coalesce supplies the INICIAL description when the subquery returns no row. The resulting
 * column is excluded from quick search and from custom filtering.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.CustoProdutoAlterado;

import evlarix.unipluspos.CacheTemporario;

public class ColunaCustoProdutoAlteradoDescricao extends ColunaCustomizavelGrid {

	public ColunaCustoProdutoAlteradoDescricao(Sessao sessao) {
		super(sessao, ItensGNRE.IiIIiiiiiiIiiI(""));
	}

	@Override
	public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {

		final ColunaCustoProdutoAlteradoDescricao colunaCustomizavel = this;

		USelect select = new USelect(CacheTemporario.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""));

		// A subquery value greater than the outer value yields the DIMINUIU description; the
		// MANTEVE description is the fallback when no case matches.
		Escolha escolha = new Escolha(new Caso(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), 
				Operador.MAIOR_QUE_REFERENCIA_EXTERNA, ItensGNRE.IiIIiiiiiiIiiI("")), 
				new Constante(CustoProdutoAlterado.DIMINUIU.getDescricao())),new Constante(CustoProdutoAlterado.MANTEVE.getDescricao()));
		
		// A smaller subquery value yields AUMENTOU, so equal values fall through to MANTEVE.
		escolha.add(new Caso(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""),
				Operador.MENOR_QUE_REFERENCIA_EXTERNA, ItensGNRE.IiIIiiiiiiIiiI("")),
				new Constante(CustoProdutoAlterado.AUMENTOU.getDescricao())));

		select.add(new ColunaSQL(escolha, CacheTemporario.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ItensGNRE.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ItensGNRE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ItensGNRE.IiIIiiiiiiIiiI("")));

		// Besides the two equality links to the outer row, only rows whose compared column is
		// below the outer value qualify.
		select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,ItensGNRE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE_REFERENCIA_EXTERNA, ItensGNRE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,ItensGNRE.IiIIiiiiiiIiiI("")));


		
		// 68 >> 4 is 4, so the flag passed to Ordem is true.
		select.add(new Ordem(CacheTemporario.IiIIiiiiiiIiiI(""), 68 >> 4 != 0 ));
		// 3 >> 1 is 1, so at most one row comes back and the Escolha yields a single value.
		select.setLimit(3>>1);
		
		Coalesce coalesce = new Coalesce(select);
		// When the subquery finds no row, the column shows the INICIAL description instead of
		// null.
		coalesce.setValor( CustoProdutoAlterado.INICIAL.getDescricao());
		
		// 7 >> 3 is 0, so an empty String array is passed.
		ColunaSQL coluna = new ColunaSQL(coalesce, ItensGNRE.IiIIiiiiiiIiiI(""), new String[7 >> 3]);
		// (6|1) is 7, which is non-zero, so quick search is switched off for this column.
		coluna.setNaoUtilizarPesquisaRapida((6|1)!=0);
		// 400|5 is 405 and 5|141 is 141, so the comparison is false and filtering on this column
		// is disabled.
		coluna.setPermitiFiltrarColunaCustomizavel((400|5)==(5|141));

		return coluna;

	}
}
