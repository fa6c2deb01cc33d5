/*
 * Lists the TrocaPdvItem rows whose column named by Endereco.IiIIiiiiiiIiiI equals the given
 * idTrocaPdv, using AbstractDAO.buscarLista with a single IGUAL condition.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.pafecf.TrocaPdvItem;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;

import java.util.List;

public class TrocaPdvItemCommonDAO extends AbstractDAO<TrocaPdvItem> {

	public List<TrocaPdvItem> buscarListaPorTroca(Long idTrocaPdv) {
		return buscarLista(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTrocaPdv));
	}
}
