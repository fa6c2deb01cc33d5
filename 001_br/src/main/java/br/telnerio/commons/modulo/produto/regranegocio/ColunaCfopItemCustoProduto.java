/*
 * Custom grid column whose value is a correlated subquery. The subquery keeps only rows whose flag
 * equals SIM and ties them to the outer grid row through two equality conditions. An
 * ARRAY_TO_STRING_DISTINCT aggregate then folds the matching values into one text. The constructor
 * registers the column with the session, and geraColunaCustomizavel builds a new USelect on every
 * call, so no query state carries over between calls.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;

public class ColunaCfopItemCustoProduto extends ColunaCustomizavelGrid{

	public ColunaCfopItemCustoProduto(Sessao sessao) {
		super(sessao, ColunaParametro.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
		
		final ColunaCfopItemCustoProduto colunaCustomizavelCfopItemCustoProduto =  this;
		
		USelect cfopsCusto = new USelect(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""));
		
		cfopsCusto.add(new Referencia("", ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
		// The subquery's single output column aggregates every matching row, so each outer row
		// receives one text value rather than several rows.
		cfopsCusto.add(new ColunaSQL(Funcao.ARRAY_TO_STRING_DISTINCT, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")));
		
		cfopsCusto.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
		cfopsCusto.add(new Referencia(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
		cfopsCusto.add(new Referencia(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
		
		// Only rows whose flag holds the id of EnumSimNao.SIM, converted to an int, take part.
		cfopsCusto.add(new Condicao(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		// These two IGUAL_REFERENCIA_EXTERNA conditions compare against columns of the outer
		// query, which ties the subquery to each grid row.
		cfopsCusto.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")));
		cfopsCusto.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")));
		
		// The finished subquery is wrapped as a ColunaSQL so the grid can handle it like any other
		// column.
		return new ColunaSQL(cfopsCusto);
		
		
	}

}
