/*
 * Reads and deletes the optional components of an account item's combinations. buscarPorItem first
 * gets the item's combinations through ContaClienteItemCombinacaoRN and then queries the optionals
 * of each one.
 */
package evlarix.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemCombinacaoOpcional;
import evlarix.regranegocio.ContaClienteItemCombinacaoRN;

public class ContaClienteItemCombinacaoOpcionalDAO extends AbstractDAO<ContaClienteItemCombinacaoOpcional> {

	public List<ContaClienteItemCombinacaoOpcional> buscaPorCombinacao(Long idContaClienteItemCombinacao,
			EnumComSem solicitado) {
		// solicitado must not be null, since its id is read; it filters optionals by the com/sem
		// flag.
		return buscarLista(new Condicao("idcontaclienteitemcombinacao", Operador.IGUAL, idContaClienteItemCombinacao),
				new Condicao("comsem", Operador.IGUAL, solicitado.getId().intValue()));
	}

	/**
	 * Opcionais de todas as combinações do item da conta.
	 */
	public List<ContaClienteItemCombinacaoOpcional> buscarPorItem(Long idContaClienteItem) {
		List<ContaClienteItemCombinacaoOpcional> lista = new ArrayList<>();
		// Runs one query per combination and adds the results in combination order. No order is
		// set within each combination, and an item with no combinations returns an empty list.
		for (ContaClienteItemCombinacao combinacao : ContaClienteItemCombinacaoRN.getInstance()
				.buscaPorItem(idContaClienteItem)) {
			lista.addAll(buscarLista(
					new Condicao("idcontaclienteitemcombinacao", Operador.IGUAL, combinacao.getId())));
		}
		return lista;
	}

	public void excluirPorCombinacao(Sessao sessao, Long idContaClienteItemCombinacao) {
		// Deletes, in one call with the given session, all optionals of that combination.
		excluirLista(sessao,
				new Condicao("idcontaclienteitemcombinacao", Operador.IGUAL, idContaClienteItemCombinacao));
	}
}
