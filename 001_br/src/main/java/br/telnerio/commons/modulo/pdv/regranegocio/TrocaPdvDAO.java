/*
 * DAO with a single query that returns TrocaPdv records whose field, named by a helper call,
 * equals the given id, through the inherited buscarLista.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.TrocaPdvCommonDAO;
import br.telnerio.commons.domain.pojo.TrocaPdv;

import java.util.List;

import evlarix.unipluspos.ContainerExpContaPos;

public class TrocaPdvDAO extends TrocaPdvCommonDAO {

	/**
	 * Builds one IGUAL condition on idTroca and returns the list buscarLista gives.
	 */
	public List<TrocaPdv> buscarListaTrocas(Long idTroca) {
		return buscarLista(new Condicao[] {
				new Condicao(ContainerExpContaPos.IiIIiiiiiiIiiI(""),
						Operador.IGUAL, idTroca) });
	}

}
