/*
 * Keeps the vouchers of a pedido, stored under the pedido's hash, and replaces the whole set on
 * each save. gravarVouchersPedido first deletes every stored voucher for that hash. If the list
 * has entries, it gives each voucher that has no hash a random UUID, stamps it with the pedido
 * hash and writes the list with gravarLista. Callers get the pooled instance through getInstance.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;
import java.util.UUID;

import evlarix.dao.VoucherPedidoEvlarixDAO;
import evlarix.pojo.VoucherPedidoEvlarix;

public class VoucherPedidoEvlarixRN extends AbstractRegraNegocio<VoucherPedidoEvlarix, VoucherPedidoEvlarixDAO> {

	public VoucherPedidoEvlarixRN() {
		super(new VoucherPedidoEvlarixDAO());
	}

	public static VoucherPedidoEvlarixRN getInstance() {
		return (VoucherPedidoEvlarixRN) PoolRegraNegocio.getInstance().getRegraNegocio(VoucherPedidoEvlarixRN.class);
	}

	public List<VoucherPedidoEvlarix> buscarPorHashPedido(UUID hashPedido) {
		return getDao().buscarPorHashPedido(hashPedido);
	}

	public void excluirPorHashPedido(UUID hashPedido, Sessao sessao) {
		getDao().excluirPorHashPedido(hashPedido, sessao);
	}

	/**
	 * A null or empty list is not an error: it leaves the pedido with no vouchers. Hashes that are
	 * already set are kept, so a voucher read with buscarPorHashPedido and saved again keeps its
	 * identity.
	 */
	public void gravarVouchersPedido(List<VoucherPedidoEvlarix> vouchers, UUID hashPedido, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Exclui existentes
		excluirPorHashPedido(hashPedido, sessao);

		// Verifica se listas esta vazia
		if (!Util.listNullOrEmpty(vouchers)) {
			// Preenche dados
			for (VoucherPedidoEvlarix voucherPedidoEvlarix : vouchers) {
				if (voucherPedidoEvlarix.getHash() == null) {
					voucherPedidoEvlarix.setHash(UUID.randomUUID());
				}
				// The pedido hash is set on every voucher, so a voucher taken from another pedido
				// is attached to this one.
				voucherPedidoEvlarix.setHashPedido(hashPedido);
			}

			gravarLista(2 & 5, vouchers, sessao);
		}
	}

}
