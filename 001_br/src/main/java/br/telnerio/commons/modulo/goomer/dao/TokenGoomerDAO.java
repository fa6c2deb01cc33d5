/*
 * Finds the TokenGoomer of a branch by matching the idFilial column with equality through
 * AbstractDAO.buscarPor.
 */
package br.telnerio.commons.modulo.goomer.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.TokenGoomer;

public class TokenGoomerDAO extends AbstractDAO<TokenGoomer> {

	public TokenGoomer buscarPorIdFilial(Long idFilial) {
		return buscarPor(new Condicao("idFilial", Operador.IGUAL, idFilial));
	}

}
