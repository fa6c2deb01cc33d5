/*
 * Keeps the additional taxas of a pedido, stored under the pedido's hash, and replaces the whole
 * set on each save. gravarTaxasPedido first deletes every stored taxa for that hash. If the list
 * has entries, it gives each taxa that has no hash a random UUID, stamps it with the pedido hash
 * and writes the list with gravarLista. Callers get the pooled instance through getInstance.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;
import java.util.UUID;

import evlarix.dao.TaxaAdicionalEvlarixDAO;
import evlarix.pojo.TaxaAdicionalEvlarix;

public class TaxaAdicionalEvlarixRN extends AbstractRegraNegocio<TaxaAdicionalEvlarix, TaxaAdicionalEvlarixDAO> {

	public TaxaAdicionalEvlarixRN() {
		super(new TaxaAdicionalEvlarixDAO());
	}

	public static TaxaAdicionalEvlarixRN getInstance() {
		return (TaxaAdicionalEvlarixRN) PoolRegraNegocio.getInstance().getRegraNegocio(TaxaAdicionalEvlarixRN.class);
	}

	public List<TaxaAdicionalEvlarix> buscarPorHashPedido(UUID hashPedido) {
		return getDao().buscarPorHashPedido(hashPedido);
	}

	public void excluirPorHashPedido(UUID hashPedido, Sessao sessao) {
		getDao().excluirPorHashPedido(hashPedido, sessao);
	}

	/**
	 * A null or empty list is not an error: it leaves the pedido with no taxas. Hashes that are
	 * already set are kept, so a taxa read with buscarPorHashPedido and saved again keeps its
	 * identity.
	 */
	public void gravarTaxasPedido(List<TaxaAdicionalEvlarix> taxas, UUID hashPedido, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Exclui existentes
		excluirPorHashPedido(hashPedido, sessao);

		// Verifica se listas esta vazia
		if (!Util.listNullOrEmpty(taxas)) {
			// Preenche dados
			for (TaxaAdicionalEvlarix taxaAdicionalEvlarix : taxas) {
				if (taxaAdicionalEvlarix.getHash() == null) {
					taxaAdicionalEvlarix.setHash(UUID.randomUUID());
				}
				// The pedido hash is set on every item, so a taxa taken from another pedido is
				// attached to this one.
				taxaAdicionalEvlarix.setHashPedido(hashPedido);
			}

			gravarLista(3 ^ 3, taxas, sessao);
		}
	}

}
