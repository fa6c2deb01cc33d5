/*
 * Business-rule front for credit limits per payment form; both lookups pass straight to the DAO,
 * and getInstance returns the instance PoolRegraNegocio holds for this class.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.LimiteCreditoFormaPgmtoCommonDAO;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;
import java.util.List;

public class LimiteCreditoFormaPgmtoCommonRN extends AbstractRegraNegocio<LimiteCreditoFormaPgmto, LimiteCreditoFormaPgmtoCommonDAO> {

	public LimiteCreditoFormaPgmtoCommonRN() {
		super(new LimiteCreditoFormaPgmtoCommonDAO());
	}

	public LimiteCreditoFormaPgmtoCommonRN(LimiteCreditoFormaPgmtoCommonDAO dao) {
		super(dao);
	}

	public static LimiteCreditoFormaPgmtoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LimiteCreditoFormaPgmtoCommonRN.class);
	}

	public List<LimiteCreditoFormaPgmto> buscaPorCliente(Long idCliente) {
		return getDao().buscaPorCliente(idCliente);
	}

	/**
	 * Overload by arity: the payment form id comes first and the customer id second, and the
	 * result is one limit instead of the customer's whole list.
	 */
	public LimiteCreditoFormaPgmto buscaPorCliente(Long idFormaPgmto, Long idCliente) {
		return getDao().buscaPorCliente(idFormaPgmto, idCliente);
	}
}
