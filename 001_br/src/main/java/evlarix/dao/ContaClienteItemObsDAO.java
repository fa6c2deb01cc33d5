/*
 * Looks up and deletes the observation records of an account item, either by the item's id (column
 * iditem) or by the id of an item combination (column iditemcombinacao). Each method builds one
 * equality condition and passes it to the inherited AbstractDAO list search or list delete. The
 * deletes also take the caller's Sessao.
 */
package evlarix.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;

import java.util.List;

import evlarix.pojo.ContaClienteItemObs;

public class ContaClienteItemObsDAO extends AbstractDAO<ContaClienteItemObs> {

	public List<ContaClienteItemObs> buscarPorItem(Long idContaClienteItem) {
		return buscarLista(new Condicao("iditem", Operador.IGUAL, idContaClienteItem));
	}

	public List<ContaClienteItemObs> buscarPorItemCombinacao(Long idContaClienteItemCombinacao) {
		return buscarLista(new Condicao("iditemcombinacao", Operador.IGUAL, idContaClienteItemCombinacao));
	}

	public void excluirPorItem(Sessao sessao, Long idContaClienteItem) {
		excluirLista(sessao, new Condicao("iditem", Operador.IGUAL, idContaClienteItem));
	}

	public void excluirPorCombinacao(Sessao sessao, Long idContaClienteItemCombinacao) {
		excluirLista(sessao, new Condicao("iditemcombinacao", Operador.IGUAL, idContaClienteItemCombinacao));
	}
}
