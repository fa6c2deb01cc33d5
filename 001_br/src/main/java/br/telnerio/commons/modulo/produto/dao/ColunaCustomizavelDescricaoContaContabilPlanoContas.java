/*
 * Builds a grid column whose value is a subquery, tied to the outer row and limited to the company
 * id of the session's branch. It then marks the column virtual and filterable. The column passed
 * in is never used; every call returns a new ColunaSQL built from the subquery.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

public class ColunaCustomizavelDescricaoContaContabilPlanoContas extends
		ColunaCustomizavelGrid {

	public ColunaCustomizavelDescricaoContaContabilPlanoContas(Sessao sessao) {
		super(sessao, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {
		USelect select = new USelect(ResultadoImportacaoPedidosCotacao
				.IiIIiiiiiiIiiI(""),
				PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(ResultadoImportacaoPedidosCotacao
				.IiIIiiiiiiIiiI(""),
				PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""),
				ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(
				PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResultadoImportacaoPedidosCotacao
				.IiIIiiiiiiIiiI("")));

		// Links the subquery to the enclosing query's row; without this condition the value would
		// not vary per row.
		select.add(new Condicao(
				PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA, ""));

		// Filters on getIdEmpresa() rather than the branch id, so every branch of the same company
		// gets the same result; a session without a branch throws a NullPointerException here.
		select.add(new Condicao(ResultadoImportacaoPedidosCotacao
				.IiIIiiiiiiIiiI(""), Operador.IGUAL, getSessao().getFilial()
				.getIdEmpresa()));

		coluna = new ColunaSQL(select);
		// Both flags are set on the new column, since the argument that might have carried
		// settings is discarded.
		coluna.setVirtual(true);
		coluna.setPermitiFiltrarColunaCustomizavel(true);

		return coluna;
	}

}
