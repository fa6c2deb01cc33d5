/*
 * Fetches a single Vasilhame either by its UUID or by an origin ticket id, each through buscarPor
 * with one equality condition.
 */
package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;

import java.util.UUID;

public class VasilhameDAO extends AbstractDAO<Vasilhame> {
		
	public Vasilhame buscarPorUuid(UUID uuid) {
		// uuid must not be null, because toString is called on it. The condition compares the
		// UUID's standard text form.
		return buscarPor(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid.toString()));
	}
	
	public Vasilhame buscarPorTicketOrigem(Long idTicket) {
		return buscarPor(new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTicket));
	}

}
