/*
 * Unchecked exception for a failed integration request that may carry the HTTP status.
 * getLocalizedMessage maps the status and message to user-facing text, and
 * toUnicoMensagemUsuarioException wraps that text for display.
 */
package evlarix.integracao.client;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;

import com.sun.jersey.api.client.ClientResponse;

import evlarix.helper.PedidoUtil;

public class EvlarixIntegracaoRequestException extends RuntimeException {

    private int statusHttp;

    /**
     * The super message joins the given message with a fixed label and the status number, so
     * getMessage also shows the status.
     */
    public EvlarixIntegracaoRequestException(String message, int statusHttp) {
        super(String.join(OrderItem.IiIIiiiiiiIiiI(""), message, new StringBuilder().append(PedidoUtil.IiIIiiiiiiIiiI("")).append(statusHttp).toString()));
        this.statusHttp = statusHttp;
    }

    /**
     * This form leaves statusHttp at 0, which matches none of the status checks below.
     */
    public EvlarixIntegracaoRequestException(String sMessagem, Throwable excecao) {
        super(sMessagem, excecao);
    }

    public int getStatusHttp() {
        return statusHttp;
    }

    public void setStatusHttp(int statusHttp) {
        this.statusHttp = statusHttp;
    }

    /**
     * Checks run in order and the first match wins. First comes a 401 that also passes a
     * message-text check, then any 401, 500 or 403, then a known message text under any status.
     * Anything else gets a fixed prefix before the original message.
     */
    @Override
    public String getLocalizedMessage() {
        String sMensagem = super.getLocalizedMessage();

        if (statusHttp == ClientResponse.Status.UNAUTHORIZED.getStatusCode()
                && sMensagem.contains("")) {
            return OrderItem.IiIIiiiiiiIiiI("");
        }
        if (statusHttp == ClientResponse.Status.UNAUTHORIZED.getStatusCode()
                || statusHttp == ClientResponse.Status.INTERNAL_SERVER_ERROR.getStatusCode()
                || statusHttp == ClientResponse.Status.FORBIDDEN.getStatusCode()) {
            return PedidoUtil.IiIIiiiiiiIiiI("");
        }
        if (sMensagem.contains(OrderItem.IiIIiiiiiiIiiI(""))) {
            return PedidoUtil.IiIIiiiiiiIiiI("");
        }
        return new StringBuilder().insert(0, OrderItem.IiIIiiiiiiIiiI("")).append(sMensagem).toString();
    }

    /**
     * The wrapper's cause is this exception, so the status and stack trace stay reachable from it.
     */
    public UnicoMensagemUsuarioException toUnicoMensagemUsuarioException() {
        return new UnicoMensagemUsuarioException(PedidoUtil.IiIIiiiiiiIiiI(""), this.getLocalizedMessage(), this);
    }
}
