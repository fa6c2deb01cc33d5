/*
 * Business rule for payments: it is built on its DAO (the default constructor creates one) and is
 * reached through the shared pool via getInstance. The look-up of payments by operation code goes
 * to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.Pagamento;
import java.util.List;

public class PagamentoCommonRN extends AbstractRegraNegocio<Pagamento, PagamentoCommonDAO> {

	public PagamentoCommonRN() {
		super(new PagamentoCommonDAO());
	}

	public PagamentoCommonRN(PagamentoCommonDAO dao) {
		super(dao);
	}

	public static PagamentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PagamentoCommonRN.class);
	}

	public List<Pagamento> buscarListaPorOperacao(Long codigoOperacao) {
		return getDao().buscarListaPorOperacao(codigoOperacao);
	}
}
