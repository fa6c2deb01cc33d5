/*
 * Resends a sale (coupon) to the Mercafacil client. It overrides requisicaoClient in
 * AbstractReenvioMercafacil: the operation is logged, then GeraCouponMercafacil rebuilds the
 * coupon payload from it.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;

public class ReenvioCouponMercafacil extends AbstractReenvioMercafacil {

	public ReenvioCouponMercafacil(ClientMercafacil mercafacil) {
		super(mercafacil);
	}

	@Override
	protected HttpClientResponse requisicaoClient(EnvioMercafacil envio, Operacao operacao)
			throws UnicoServicoIndisponivelException {
		log.logOperacao(Remessa.IiIIiiiiiiIiiI(""), operacao);
		// The payload is regenerated from the current Operacao on each resend, not read back from
		// the stored envio.
		return client.coupons(new GeraCouponMercafacil(operacao).gerar());
	}

}
