/*
 * Lists the packagings for a delivery type.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.EmbalagemEntrega;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;

import java.util.List;

import evdemex.CriarSessao;

public class EmbalagemEntregaDAO extends AbstractDAO<EmbalagemEntrega> {

	public List<EmbalagemEntrega> buscarPorTipoEntrega(TipoEntrega tipo) {
		// Matches the stored column against the type's id as an int. A null tipo or null id throws
		// NullPointerException before any query runs.
		return buscarLista(new Condicao(CriarSessao.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
	}
	
}
