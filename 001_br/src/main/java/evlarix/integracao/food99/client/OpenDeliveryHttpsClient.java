/*
 * Requests an access token for one merchant from a remote HTTP API, using test or production
 * credentials according to a flag fixed at construction. The token method logs the call, builds a
 * URL-encoded form with three fields, posts it through the inherited requisicao call and turns the
 * reply into a TokenResponse via getResponseObject.
 */
package evlarix.integracao.food99.client;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import javax.ws.rs.core.MediaType;

import evlarix.integracao.client.EvlarixIntegracaoHttpsClient;
import evlarix.integracao.food99.json.TokenResponse;

import evdemex.helper.ConsultaDAVHelper;
import evdemex.servidor.PdvLog;

public class OpenDeliveryHttpsClient extends EvlarixIntegracaoHttpsClient {

  private static final String API_URL = "";
  private static final String APP_ID = "";
  private static final String APP_SECRET = "";
  private static final String APP_ID_HOMOLOGACAO = "";
  private static final String APP_SECRET_HOMOLOGACAO = "";

  /**
   * Set once in the constructor; it selects both the app id and the app secret, so the two always
   * come from the same environment.
   */
  private final boolean homologacao;

  public OpenDeliveryHttpsClient(final PdvLog log, final boolean homologacao) {
    super(API_URL, log);
    this.homologacao = homologacao;
  }

  public TokenResponse token(final String merchantId) {
    this.logDebug(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),
        merchantId, ConsultaDAVHelper.IiIIiiiiiiIiiI(""), this.homologacao ? ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("") : ConsultaDAVHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
    final MultivaluedMapImpl formData = new MultivaluedMapImpl();
    formData.add(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
    // The merchant id travels inside this field, joined after the chosen app id and a second
    // helper-produced string.
    formData.add(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), (this.homologacao ? APP_ID_HOMOLOGACAO : APP_ID) + ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("") + merchantId);
    formData.add(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), this.homologacao ? APP_SECRET_HOMOLOGACAO : APP_SECRET);
    return this.getResponseObject(this.requisicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), MetodoRequisicao.POST, MediaType.APPLICATION_FORM_URLENCODED_TYPE, formData), TokenResponse.class);
  }

}
