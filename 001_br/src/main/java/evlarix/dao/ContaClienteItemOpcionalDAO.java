/*
 * Reads and deletes the optional add-ons recorded for an account item, filtering on column iditem
 * through AbstractDAO conditions.
 */
package evlarix.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.util.List;

import evlarix.pojo.ContaClienteItemOpcional;

public class ContaClienteItemOpcionalDAO extends AbstractDAO<ContaClienteItemOpcional> {

	/**
	 * Adds a second filter on column comsem using the enum's numeric id, so a null solicitado
	 * throws NullPointerException before any query runs.
	 */
	public List<ContaClienteItemOpcional> buscaPorItem(Long idContaClienteItem, EnumComSem solicitado) {
		return buscarLista(new Condicao("iditem", Operador.IGUAL, idContaClienteItem),
				new Condicao("comsem", Operador.IGUAL, solicitado.getId().intValue()));
	}

	public List<ContaClienteItemOpcional> buscarPorItem(Long idContaClienteItem) {
		return buscarLista(new Condicao("iditem", Operador.IGUAL, idContaClienteItem));
	}

	public void excluirPorItem(Sessao sessao, Long idContaClienteItem) {
		excluirLista(sessao, new Condicao("iditem", Operador.IGUAL, idContaClienteItem));
	}
}
