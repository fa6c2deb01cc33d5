/*
 * Business rules for the optionals of a combination within a client-account item. Lookups by
 * combination or by item and deletion by combination are passed to
 * ContaClienteItemCombinacaoOpcionalDAO, and calcularValorTotal is the only logic of its own.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.math.BigDecimal;
import java.util.List;

import evlarix.dao.ContaClienteItemCombinacaoOpcionalDAO;
import evlarix.pojo.ContaClienteItemCombinacaoOpcional;

public class ContaClienteItemCombinacaoOpcionalRN
		extends
		AbstractRegraNegocio<ContaClienteItemCombinacaoOpcional, ContaClienteItemCombinacaoOpcionalDAO> {

	public ContaClienteItemCombinacaoOpcionalRN() {
		super(new ContaClienteItemCombinacaoOpcionalDAO());
	}
	
	public static ContaClienteItemCombinacaoOpcionalRN getInstance() {
		return (ContaClienteItemCombinacaoOpcionalRN) PoolRegraNegocio
				.getInstance().getRegraNegocio(
						ContaClienteItemCombinacaoOpcionalRN.class);
	}
	
	/**
	 * solicitado is handed to the DAO as given, and the DAO decides how it narrows the result.
	 */
	public List<ContaClienteItemCombinacaoOpcional> buscaPorCombinacao(Long idContaClienteItemCombinacao, EnumComSem solicitado) {
		return getDao().buscaPorCombinacao(idContaClienteItemCombinacao, solicitado);
	}

	public List<ContaClienteItemCombinacaoOpcional> buscarPorItem(Long idContaClienteItem) {
		return getDao().buscarPorItem(idContaClienteItem);
	}
	
	public void excluirPorCombinacao(Sessao sessao, Long idContaClienteItemCombinacao) {
		getDao().excluirPorCombinacao(sessao, idContaClienteItemCombinacao);
	}
	
	/**
	 * Multiplies the value by the quantity, then rounds to two decimals with half-even rounding,
	 * where a tie goes to the even digit: 2.125 gives 2.12 and 2.135 gives 2.14. A null value or
	 * quantity throws NullPointerException.
	 */
	public BigDecimal calcularValorTotal(ContaClienteItemCombinacaoOpcional itemOpcional) {
		BigDecimal valor = itemOpcional.getValor().multiply(itemOpcional.getQuantidade());
		return valor.setScale(2, BigDecimal.ROUND_HALF_EVEN);
	}
}
