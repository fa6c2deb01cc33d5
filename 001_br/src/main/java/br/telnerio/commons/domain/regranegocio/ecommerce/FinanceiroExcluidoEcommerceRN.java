/*
 * Business rules for deleted e-commerce financial records awaiting sync. One method lists the
 * records pending for a configuration. The other marks every record of an order as sent, saving
 * each one through the inherited alterar with the caller's session.
 */
package br.telnerio.commons.domain.regranegocio.ecommerce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ecommerce.FinanceiroExcluidoEcommerceDAO;
import br.telnerio.commons.domain.pojo.ecommerce.FinanceiroExcluidoEcommerce;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import java.util.List;

public class FinanceiroExcluidoEcommerceRN extends AbstractRegraNegocio<FinanceiroExcluidoEcommerce, FinanceiroExcluidoEcommerceDAO> {

	public FinanceiroExcluidoEcommerceRN() {
		super(new FinanceiroExcluidoEcommerceDAO());
	}

	public FinanceiroExcluidoEcommerceRN(FinanceiroExcluidoEcommerceDAO dao) {
		super(dao);
	}

	public static FinanceiroExcluidoEcommerceRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FinanceiroExcluidoEcommerceRN.class);
	}

	/**
	 * Selection of what is pending is done entirely by the DAO query for the configuration id.
	 */
	public List<FinanceiroExcluidoEcommerce> buscarListaFinanceiroExcluidoEcommerceParaSincronizar(Long idConfiguracaoEcommerce) {
		return getDao().buscarListaFinanceiroExcluidoEcommerceParaSincronizar(idConfiguracaoEcommerce);
	}

	/**
	 * Loads the records matching both the order code and the configuration, flags each one as sent
	 * and saves it. An exception from alterar leaves the loop at that record.
	 */
	public void marcarFinanceiroExcluidoEcommerceComoEnviado(Sessao sessao, String codigoPedidoEcommerce, Long idConfiguracaoEcommerce) throws UnicoMensagemUsuarioException {
		List<FinanceiroExcluidoEcommerce> excluidos = getDao().buscarListaCodigoPedidoEcommerceIdConfiguracaoEcommerce(codigoPedidoEcommerce, idConfiguracaoEcommerce);
		// A null list from the DAO means there is nothing to mark; an empty list just skips the
		// loop.
		if (excluidos != null) {
			for (FinanceiroExcluidoEcommerce excluido : excluidos) {
				excluido.setEnviado(true);
				alterar(excluido, sessao);
			}
		}
	}
}
