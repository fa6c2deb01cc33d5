/*
 * Finds ConfiguracaoEcommerceTransportadora rows for a branch while excluding rows that carry the
 * SIM flag value. Both lookups build the same pair of conditions. One hands them to buscarPor for
 * a single record and the other to buscarLista for all matches. The table name and the flag
 * condition's first argument come from the same Evento204207 call.
 */
package br.telnerio.commons.domain.dao.ecommerce;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTransportadora;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.util.List;

public class ConfiguracaoEcommerceTransportadoraDAO extends AbstractDAO<ConfiguracaoEcommerceTransportadora> {
 
	@Override
	public String getTabela() {
		return Evento204207.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * The second condition uses DIFERENTE against EnumSimNao.SIM's id converted to int. Any row
	 * whose flag holds that id is left out, and only the branch match remains as a filter.
	 */
	public ConfiguracaoEcommerceTransportadora buscarPorIdFilialAtiva(Long idFilial) {
		return buscarPor(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
				new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
	}
	
	/**
	 * Builds conditions identical to buscarPorIdFilialAtiva's but returns the full list. A change
	 * to the filtering should be made in both methods so that they stay consistent.
	 */
	public List<ConfiguracaoEcommerceTransportadora> buscarListaPorIdFilialAtiva(Long idFilial) {
		return buscarLista(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
				new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
	}
	
}
