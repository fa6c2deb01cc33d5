/*
 * Business rules for the optionals on client-account items: two lookups by item, one filtered by
 * an EnumComSem value and one unfiltered, plus deletion by item. Each of them is delegated
 * unchanged to ContaClienteItemOpcionalDAO.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

import evlarix.dao.ContaClienteItemOpcionalDAO;
import evlarix.pojo.ContaClienteItemOpcional;

public class ContaClienteItemOpcionalRN extends AbstractRegraNegocio<ContaClienteItemOpcional, ContaClienteItemOpcionalDAO> {

	public ContaClienteItemOpcionalRN() {
		super(new ContaClienteItemOpcionalDAO());
	}
	
	public static ContaClienteItemOpcionalRN getInstance() {
		return (ContaClienteItemOpcionalRN) PoolRegraNegocio
				.getInstance()
				.getRegraNegocio(ContaClienteItemOpcionalRN.class);
	}
	
	/**
	 * Mind the near-identical names: buscaPorItem takes the EnumComSem filter, while buscarPorItem
	 * below returns the item's list without it.
	 */
	public List<ContaClienteItemOpcional> buscaPorItem(Long idContaClienteItem, EnumComSem solicitado) {
		return getDao().buscaPorItem(idContaClienteItem, solicitado);
	}

	public List<ContaClienteItemOpcional> buscarPorItem(Long idContaClienteItem) {
		return getDao().buscarPorItem(idContaClienteItem);
	}
	
	public void excluirPorItem(Sessao sessao, Long id) {
		getDao().excluirPorItem(sessao, id);
	}
}
