/*
 * Looks up the service-order configuration of one branch through the generic DAO, matching
 * idFilial on a single column.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;

public class ConfiguracaoOrdemServicoCommonDAO extends AbstractDAO<ConfiguracaoOrdemServico> {
	
	public ConfiguracaoOrdemServico buscarPorIdFilial(Long idFilial) {
		return buscarPor(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
}
