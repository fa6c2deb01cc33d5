/*
 * Loads the lot rows linked to one loss entry of a production appointment. It uses a single
 * equality condition run through the inherited buscarLista.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoPerdaLote;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.Status;

public class ProducaoApontamentoPerdaLoteDAO extends AbstractDAO<ProducaoApontamentoPerdaLote> {

	public List<ProducaoApontamentoPerdaLote> buscarPorIdApontamentoPerda(Long idApontamentoPerda) {
		// The id passed in is that of a perda row, not of the appointment.
		return buscarLista(new Condicao(Status.IiIIiiiiiiIiiI(""), Operador.IGUAL, idApontamentoPerda));
	}
	
}
