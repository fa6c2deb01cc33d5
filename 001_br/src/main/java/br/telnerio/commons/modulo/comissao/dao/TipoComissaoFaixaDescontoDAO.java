/*
 * Looks up the discount bands configured for a commission type, either all of them or the one
 * matched against a given value. Both queries are built from Condicao objects and run by the
 * inherited buscarLista and buscarPor.
 */
package br.telnerio.commons.modulo.comissao.dao;

import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.TipoComissaoFaixaDescontoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFaixaDesconto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

import java.math.BigDecimal;
import java.util.List;

public class TipoComissaoFaixaDescontoDAO extends TipoComissaoFaixaDescontoCommonDAO {

	public List<TipoComissaoFaixaDesconto> buscarFaixasDescontoPorTipoComissao(Long idTipoComissao) {
		return this.buscarLista(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao));
	}
	
	/**
	 * Adds two comparisons against valor to the equality test on the commission type. With valor
	 * 5, a row passes the second condition when its column is at most 5 and the third when its
	 * column is at least 5.
	 */
	public TipoComissaoFaixaDesconto buscarTipoComissaoFaixaDescontoPorTipoComissao(Long idTipoComissao, BigDecimal valor) {
		return this.buscarPor(new Condicao(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao),
				new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, valor),
				new Condicao(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, valor));
	}
	
}
