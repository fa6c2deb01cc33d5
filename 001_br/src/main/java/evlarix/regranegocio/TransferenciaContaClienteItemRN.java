/*
 * Business rules for the items of a customer account transfer. It builds on ItemConsumoRN with its
 * own DAO, adds a lookup of every item for a transfer id, and is obtained as a pooled instance
 * through getInstance.
 */
package evlarix.regranegocio;

import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

import evlarix.dao.TransferenciaContaClienteItemDAO;
import evlarix.pojo.TransferenciaContaClienteItem;

public class TransferenciaContaClienteItemRN extends ItemConsumoRN<TransferenciaContaClienteItem, TransferenciaContaClienteItemDAO> {

	
	public TransferenciaContaClienteItemRN() {
		super(new TransferenciaContaClienteItemDAO());
	}

	public List<TransferenciaContaClienteItem> buscarListaPorTransferencia(Long transferencia) {
		return getDao().buscarListaPorTransferencia(transferencia);
	}
	
	public static TransferenciaContaClienteItemRN getInstance(){
		return (TransferenciaContaClienteItemRN) PoolRegraNegocio.getInstance().getRegraNegocio(TransferenciaContaClienteItemRN.class);
	}

}
