/*
 * Looks up a single MotivoRebaixa whose description column equals the given text, through the
 * inherited buscarPor with one equality condition.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.MotivoRebaixaCommonDAO;
import br.telnerio.commons.domain.pojo.MotivoRebaixa;

public class MotivoRebaixaDAO extends MotivoRebaixaCommonDAO {

	/**
	 * Only an exact match on the whole description is found; partial text gives no result.
	 */
	public MotivoRebaixa buscarPorDescricao(String descricao) {
		return buscarPor(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, descricao));
	}

}
