/*
 * Supplies a custom grid column for NFC-e payments. The column is a subquery over one payment
 * configuration, and its ARRAY_TO_STRING aggregates the values into a single text. The constructor
 * stores the configuration, and geraColunaCustomizavel later reads its id, field and null flag to
 * shape that subquery.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.pdv.PagamentoOperacaoCustomizavel;

public class ColunaCustomizavelPagamentoNFCe extends ColunaCustomizavelGrid {

	/**
	 * Set only in the constructor. It supplies the id, the reference field and the isNotNull
	 * switch used when the column is generated.
	 */
	PagamentoOperacaoCustomizavel customizavel;

	/**
	 * Reads customizavel.getId() for the parent before storing the field, so a null configuration
	 * throws here.
	 */
	public ColunaCustomizavelPagamentoNFCe(Sessao session, PagamentoOperacaoCustomizavel customizavel) {
		super(session, customizavel.getId());
		this.customizavel = customizavel;

	}

	@Override
	public ColunaSQL geraColunaCustomizavel(ColunaSQL propriedade) {
		// The configuration id is passed along with the table so the subquery is scoped to this
		// configuration.
		USelect uselect = new USelect(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), this.customizavel.getId());
		// DISTINCT drops repeated rows that the joins could produce before they are aggregated.
		uselect.setDistinct(true);
		uselect.add(new Referencia("", CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));

		uselect.add(new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		// Joins on the field named by the configuration, so each configuration can point the
		// subquery at a different column.
		uselect.add(new Referencia(this.customizavel.getCampo(), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(Funcao.ARRAY_TO_STRING,
				CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));

		uselect.add(new Condicao(
				CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA,
				""));

		// When the configuration asks for it, appends AND ( column IS NOT NULL AND other column
		// DIFERENTE a fixed literal ). The parentheses keep both tests as one AND-term after the
		// earlier condition.
		if (this.customizavel.isNotNull()) {
			uselect.add(new Condicao(OperadorLogico.E));
			uselect.add(new Condicao(Separador.ABRE_PARENTESIS));
			uselect.add(new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
					Operador.IS_NOT_NULL
			));
			uselect.add(new Condicao(OperadorLogico.E));
			uselect.add(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
					Operador.DIFERENTE,
					""));
			uselect.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// The subquery is wrapped as a virtual column, so it is computed in the query and not read
		// from a table column. It is also marked as filterable.
		ColunaSQL colInfoPagamentoOperacao = new ColunaSQL(uselect);
		colInfoPagamentoOperacao.setVirtual(true);
		colInfoPagamentoOperacao.setPermitiFiltrarColunaCustomizavel(true);
		return colInfoPagamentoOperacao;
	}
}
