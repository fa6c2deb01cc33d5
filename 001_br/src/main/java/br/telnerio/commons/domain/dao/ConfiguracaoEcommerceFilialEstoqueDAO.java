/*
 * Gives stock-branch rows of e-commerce configurations an explicit table name and lists the rows
 * linked to one e-commerce configuration.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerceFilialEstoque;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.PointOfInteraction;

import java.util.List;

public class ConfiguracaoEcommerceFilialEstoqueDAO extends AbstractDAO<ConfiguracaoEcommerceFilialEstoque> {
	
	@Override
	public String getTabela() {
		return PointOfInteraction.IiIIiiiiiiIiiI("");
	}
	/**
	 * Returns the rows whose linking column equals idConfiguracao, in the generic DAO's default
	 * order.
	 */
	public List<ConfiguracaoEcommerceFilialEstoque> buscarListaPorIdConfiguracaoEcommerce(Long idConfiguracao) {
		return buscarLista(new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracao));
	}
}
