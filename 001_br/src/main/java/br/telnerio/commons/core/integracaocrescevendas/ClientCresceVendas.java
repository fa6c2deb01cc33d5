/*
 * Client for the platform's admin API, built on UnicoHttpClient. Each call posts a request object
 * to a fixed path through requisicaoComToken, which adds the configured email and token as
 * headers. Responses go through the general status check, except where a 422 with a known error
 * code is tolerated or turned into a user message. Bodies are read by getObject, which unwraps a
 * nested JSON object before mapping it to the response class. getToken returns null;
 * authentication consists only of the two headers added to each request.
 */
package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.httpclient.UnicoHttpClient;
import br.telnerio.commons.core.integracaocrescevendas.model.CodigoErrosCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CancelaCompraCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.ConsultaUsuarioCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.ConsultaValeCompraCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocao;
import br.telnerio.commons.core.integracaocrescevendas.model.request.EnvioDiarioCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ErroResponseCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraCresceVenda;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaUsuarioCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCresceVendas;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientCresceVendas extends UnicoHttpClient {

    private String email;
    private String token;

    public ClientCresceVendas(String urlBase, String email, String token) {
        super(urlBase);
        this.email = email;
        this.token = token;
        // Connect and socket timeouts are both set to 5 for every request made by this client.
        setConnectTimeout(-(-5));
        setSocketTimeout(-(-5));
    }

    public ResponseCompraCresceVenda enviarCompra(CompraCresceVendas compra) throws UnicoMensagemUsuarioException {
        final HttpClientResponse response = requisicaoComToken(post("/admin/api/v2/shops", compra));
        throwHttpExceptionIfNotOk(response);
        return getObject(response, ResponseCompraCresceVenda.class);
    }

    public void enviarCompraFinal(CompraCresceVendas compra) throws UnicoMensagemUsuarioException {
        final HttpClientResponse response = requisicaoComToken(post("/admin/api/v2/shops", compra));
        // A 422 whose errors include CUPOM_JA_EXISTE counts as success, so sending a purchase the
        // platform already holds does not fail. Every other status, including other 422s, goes
        // through the normal check.
        if (response.isUnprocessableEntity()
                && getObject(response, ResponseCresceVendas.class).contemErro(CodigoErrosCresceVendas.CUPOM_JA_EXISTE)) {
            return;
        }
        throwHttpExceptionIfNotOk(response);
    }

    public void cancelarCompra(String idUnico) throws UnicoMensagemUsuarioException {
        final HttpClientResponse response = requisicaoComToken(post("/admin/api/v2/shops/cancel", new CancelaCompraCresceVendas(idUnico)));
        // Any 422 is ignored without reading the body; all other statuses are checked.
        if (!response.isUnprocessableEntity()) {
            throwHttpExceptionIfNotOk(response);
        }
    }

    public void envioDiario(EnvioDiarioCresceVendas envioDiario) throws UnicoMensagemUsuarioException {
        HttpClientResponse response = requisicaoComToken(post("/admin/api/v2/shops/overall", envioDiario));
        throwHttpExceptionIfNotOk(response);
    }

    public HttpClientResponse enviarDescontos(CresceVendasPromocao promocao) throws UnicoMensagemUsuarioException {
        // Returns the raw response with no status check, so the caller must inspect it.
        return requisicaoComToken(post("/admin/integrations/discount_stores/batch_upload", promocao));
    }

    public UnicoMensagemUsuarioException getExceptionResponse(String mensagemErro, HttpClientResponse response) {
        // 5 >> 3 is 0, so only the first error in the list is used. Its message is appended to
        // mensagemErro after a fixed separator.
        ErroResponseCresceVendas erroResponse = getObject(response, ResponseCresceVendas.class).getErrors().get(5 >> 3);
        return new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), mensagemErro + GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + erroResponse.getMessage());
    }

    public UsuarioCresceVendas consultarUsuario(ConsultaUsuarioCresceVendas consultaUsuarioCresceVendas) throws UnicoMensagemUsuarioException {
        final HttpClientResponse response = requisicaoComToken(post("/admin/api/v2/users/get", consultaUsuarioCresceVendas));
        throwHttpExceptionIfNotOk(response);
        return getObject(response, ResponseConsultaUsuarioCresceVendas.class).getUser();
    }

    public boolean consultarValeCompras(ConsultaValeCompraCresceVendas consulta) throws UnicoMensagemUsuarioException {
        final HttpClientResponse response = requisicaoComToken(post("/admin/api/v2/shops/check_balance", consulta));
        if (response.isUnprocessableEntity()) {
            // A 422 carrying CLIENTE_NAO_ENCONTRADO becomes a user-facing exception with the
            // platform's message. Other 422s fall through to the general status check.
            throwExceptionIfContainsError(getObject(response, ResponseCresceVendas.class), CodigoErrosCresceVendas.CLIENTE_NAO_ENCONTRADO);
        }
        throwHttpExceptionIfNotOk(response);
        // Only the has-balance flag is returned, not an amount.
        return getObject(response, ResponseConsultaValeComprasCresceVendas.class).isHasBalance();
    }

    private <E> E getObject(HttpClientResponse response, Class<E> responseObjetoCresceVendasClass) {
        try {
            // The body is parsed as JSON, and the object under a fixed key is mapped with the
            // inherited toObject, so each response class describes only that inner object.
            final JSONObject jsonObject = new JSONObject(response.getEntity()).getJSONObject(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
            return toObject(jsonObject.toString(), responseObjetoCresceVendasClass);
        } catch (JSONException e) {
            // JSON errors are wrapped in the unchecked UnicoException, so callers declare only the
            // user-message exception.
            throw new UnicoException(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    protected HttpClientResponse requisicaoComToken(HttpRequestBase httpRequestBase) throws UnicoServicoIndisponivelException {
        httpRequestBase.addHeader(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), email);
        httpRequestBase.addHeader(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), token);
        return requisicao(httpRequestBase);
    }

    @Override
    protected HttpClientResponse getToken() throws UnicoServicoIndisponivelException {
        return null;
    }

    private void throwExceptionIfContainsError(ResponseCresceVendas responseCresceVendas, Integer codigo) throws UnicoMensagemUsuarioException {
        ErroResponseCresceVendas erroResponseCresceVendas;
        // getErro returns the error entry matching the code or null. Only a match throws; any
        // other content lets the caller continue.
        if ((erroResponseCresceVendas = responseCresceVendas.getErro(codigo)) != null) {
            throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), erroResponseCresceVendas.getMessage());
        }
    }
}
