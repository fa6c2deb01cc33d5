/*
 * Resend step that asks the discount service to cancel a coupon. The request is a coupon object
 * with only its id set. GeraCouponID rebuilds that id from the operation, so it equals the id sent
 * with the original coupon as long as the operation fields are unchanged.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaomercafacil.model.CouponMercaFacil;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;

public class ReenvioCancelamentoCouponMercafacil extends AbstractReenvioMercafacil {

    public ReenvioCancelamentoCouponMercafacil(ClientMercafacil client) {
        super(client);
    }

    @Override
    protected HttpClientResponse requisicaoClient(EnvioMercafacil envioMercafacil, Operacao operacao) throws UnicoServicoIndisponivelException {
        CouponMercaFacil coupon = new CouponMercaFacil();
        coupon.setCoupon(new GeraCouponID().gerar(operacao));
        log.logOperacao(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), operacao);

        return client.couponsCacellation(coupon);
    }
}
