/*
 * Reads ConfiguracaoEcommerceTipoPedido records through AbstractDAO. It sets its table through
 * getTabela and offers a list lookup by e-commerce configuration id.
 */
package br.telnerio.commons.domain.dao.ecommerce;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTipoPedido;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.util.List;

public class ConfiguracaoEcommerceTipoPedidoDAO extends AbstractDAO<ConfiguracaoEcommerceTipoPedido> {
 
	/**
	 * Overrides the inherited table name so that every query this DAO builds targets the name from
	 * CabecalhoGinfes.IiIIiiiiiiIiiI.
	 */
	@Override
	public String getTabela() {
		return CabecalhoGinfes.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Despite the buscarPor prefix, this calls buscarLista, so callers get every matching
	 * order-type row for the configuration rather than a single one.
	 */
	public List<ConfiguracaoEcommerceTipoPedido> buscarPorIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		return buscarLista(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce));
	}
	
	
}
