/*
 * Looks up a branch's single PdvLaf record through the inherited buscarPor with one equality
 * filter on the branch.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.PdvLaf;

public class PdvLafDAO extends AbstractDAO<PdvLaf> {

	public PdvLaf buscarPorFilial(Long filial) {
		return buscarPor(new Condicao(SGBDManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial));
	}
	
}
