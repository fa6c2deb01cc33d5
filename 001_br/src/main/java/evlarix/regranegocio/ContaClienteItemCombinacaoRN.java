/*
 * Business-rule wrapper over ContaClienteItemCombinacaoDAO that reads the combinations stored for
 * an item and sums their quantities. The static helpers work on any list in memory, so they can be
 * applied to combinations that are already loaded without another DAO read.
 */
package evlarix.regranegocio;

import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

import evlarix.dao.ContaClienteItemCombinacaoDAO;
import evlarix.pojo.ContaClienteItemCombinacao;

public class ContaClienteItemCombinacaoRN extends AbstractRegraNegocio<ContaClienteItemCombinacao, ContaClienteItemCombinacaoDAO> {

	public ContaClienteItemCombinacaoRN() {
		super(new ContaClienteItemCombinacaoDAO());
	}

	public static ContaClienteItemCombinacaoRN getInstance() {
		return (ContaClienteItemCombinacaoRN) PoolRegraNegocio.getInstance().getRegraNegocio(ContaClienteItemCombinacaoRN.class);
	}

	public List<ContaClienteItemCombinacao> buscaPorItem(Long idItem) {
		return getDao().buscaPorItem(idItem);
	}

	/**
	 * Soma das frações das combinações gravadas do item.
	 */
	public long getQuantidadeTotal(Long idItem) {
		// Loads the item's combinations and widens the int sum to long.
		return getQuantidadeTotal(buscaPorItem(idItem));
	}

	/**
	 * Soma das frações das combinações, ignorando as que não contam na fração.
	 */
	public static int getQuantidadeTotal(List<ContaClienteItemCombinacao> combinacoes) {
		int total = 0;
		// A null list sums to 0.
		if (combinacoes != null) {
			for (ContaClienteItemCombinacao combinacao : combinacoes) {
				if (!combinacao.isNaoContarNaFracao()) {
					total += combinacao.getQtd();
				}
			}
		}
		return total;
	}

	/**
	 * Fração da combinação no item, no formato quantidade/total (ex.: 1/2).
	 */
	public static String formatarFracao(ContaClienteItemCombinacao combinado, List<ContaClienteItemCombinacao> combinados) {
		if (combinado.isNaoContarNaFracao()) {
			return "";
		}
		// Example: quantities 1 and 1, neither excluded, give "1/2 " with a trailing space; with a
		// null list the total is 0, giving "1/0 ".
		return combinado.getQtd() + "/" + getQuantidadeTotal(combinados) + " ";
	}
}
