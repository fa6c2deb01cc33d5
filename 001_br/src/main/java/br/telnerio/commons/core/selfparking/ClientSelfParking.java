/*
 * Calls the Self Parking HTTP API to calculate a ticket, register or cancel its payment, list
 * agreements and payment methods, and test the connection. Each public method builds a request
 * with the inherited post/get helpers or with deleteComCorpo, then passes it to executar or
 * executarSemValidarSucesso. That path runs requisicaoComToken, which adds the access-key headers.
 * It then rejects auth failures and non-OK HTTP statuses and parses the JSON body into a
 * RespostaSelfParking. executar also turns a response with success false into a
 * UnicoMensagemUsuarioException. The only per-instance state is the access key, set once in the
 * constructor.
 */
package br.telnerio.commons.core.selfparking;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.httpclient.HttpDeleteWithEntity;
import br.telnerio.commons.core.httpclient.UnicoHttpClient;
import br.telnerio.commons.core.selfparking.model.CalculoTicketRequestSelfParking;
import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.selfparking.model.ConfiguracaoEstacionamentoSelfParking;
import br.telnerio.commons.core.selfparking.model.ConvenioSelfParking;
import br.telnerio.commons.core.selfparking.model.FormaPagamentoSelfParking;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.selfparking.model.RegistroPagamentoRequestSelfParking;
import br.telnerio.commons.core.selfparking.model.RespostaSelfParking;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

public class ClientSelfParking extends UnicoHttpClient {

    /**
     * Access key sent as a header on every request by requisicaoComToken; it is never changed
     * after construction.
     */
    private final String chave;

    public ClientSelfParking(final String url, final String chaveAcesso) {
        // A null or empty url falls back to ClientSelfParkingUrl.URL_PRODUCAO; any other value is
        // used trimmed.
        super(ClientSelfParkingUrl.getUrl(url));
        this.chave = chaveAcesso;
        // Timeout values go to the UnicoHttpClient setters, which define their units.
        setConnectTimeout(10);
        setSocketTimeout(20);
    }

    public CalculoTicketSelfParking calcular(final String numeroTicket, final BigDecimal valorBase,
                                             final String idConvenio) throws UnicoMensagemUsuarioException {
        // The request carries the ticket number, base value and agreement id; a failed response
        // throws inside executar before data is read.
        CalculoTicketRequestSelfParking req = new CalculoTicketRequestSelfParking(numeroTicket, valorBase, idConvenio);
        HttpRequestBase httpRequest = post("", req);
        RespostaSelfParking<CalculoTicketSelfParking> resp = executar(httpRequest,
                new TypeReference<RespostaSelfParking<CalculoTicketSelfParking>>() {
                });
        // A success flag without data still throws, with a message that includes the ticket
        // number, so callers never receive null from calcular.
        if (resp.getData() == null) {
            throw new UnicoMensagemUsuarioException(CatalogItem.IiIIiiiiiiIiiI(""),
                    LoteCancelamentoNFSe.IiIIiiiiiiIiiI("") + numeroTicket + CatalogItem.IiIIiiiiiiIiiI(""));
        }
        return resp.getData();
    }

    public void registrarPagamento(final String numeroTicket, final List<PagamentoSelfParking> pagamentos,
                                   final String observacao) throws UnicoMensagemUsuarioException {
        RegistroPagamentoRequestSelfParking req = new RegistroPagamentoRequestSelfParking(numeroTicket, pagamentos, observacao);
        HttpRequestBase httpRequest = post("", req);
        // Only the success flag is checked; any returned data is discarded, and a failure surfaces
        // as the exception from executar.
        executar(httpRequest, new TypeReference<RespostaSelfParking<Object>>() {
        });
    }

    public boolean cancelarPagamento(final String numeroTicket) throws UnicoMensagemUsuarioException {
        TicketRequestSelfParking req = new TicketRequestSelfParking(numeroTicket);
        HttpRequestBase httpRequest = deleteComCorpo("", req);
        // Uses the variant that skips the success check, so a failed response can be inspected
        // here rather than thrown at once.
        RespostaSelfParking<Object> resp = executarSemValidarSucesso(httpRequest,
                new TypeReference<RespostaSelfParking<Object>>() {
                });
        if (resp.isSuccess()) {
            return true;
        }
        // A failure whose message matches the fixed text checked in isNadaACancelar returns false
        // instead of throwing.
        if (isNadaACancelar(resp.getMessage())) {
            return false;
        }
        // Any other failure, including one with a null message, throws through erroDeNegocio.
        throw erroDeNegocio(resp.getMessage());
    }

    public List<ConvenioSelfParking> listarConvenios() throws UnicoMensagemUsuarioException {
        HttpRequestBase httpRequest = get("");
        RespostaSelfParking<List<ConvenioSelfParking>> resp = executar(httpRequest,
                new TypeReference<RespostaSelfParking<List<ConvenioSelfParking>>>() {
                });
        // Missing data yields Collections.emptyList, which is immutable, so callers must not add
        // to the result.
        return resp.getData() != null ? resp.getData() : Collections.<ConvenioSelfParking>emptyList();
    }

    public List<FormaPagamentoSelfParking> listarFormasPagamento() throws UnicoMensagemUsuarioException {
        HttpRequestBase httpRequest = get("");
        RespostaSelfParking<List<FormaPagamentoSelfParking>> resp = executar(httpRequest,
                new TypeReference<RespostaSelfParking<List<FormaPagamentoSelfParking>>>() {
                });
        // Same fallback as listarConvenios: null data becomes an immutable empty list.
        return resp.getData() != null ? resp.getData() : Collections.<FormaPagamentoSelfParking>emptyList();
    }

    public ConfiguracaoEstacionamentoSelfParking testarConexao() throws UnicoMensagemUsuarioException {
        HttpRequestBase httpRequest = get("");
        RespostaSelfParking<ConfiguracaoEstacionamentoSelfParking> resp = executar(httpRequest,
                new TypeReference<RespostaSelfParking<ConfiguracaoEstacionamentoSelfParking>>() {
                });
        // Unlike calcular, a successful response without data is returned here as null.
        return resp.getData();
    }

    private <T> RespostaSelfParking<T> executar(final HttpRequestBase httpRequest,
                                                final TypeReference<RespostaSelfParking<T>> tipoResposta) throws UnicoMensagemUsuarioException {
        // Wraps executarSemValidarSucesso and adds the rule that success false always becomes an
        // exception carrying the server message.
        RespostaSelfParking<T> resposta = executarSemValidarSucesso(httpRequest, tipoResposta);
        if (!resposta.isSuccess()) {
            throw erroDeNegocio(resposta.getMessage());
        }
        return resposta;
    }

    private <T> RespostaSelfParking<T> executarSemValidarSucesso(final HttpRequestBase httpRequest,
                                                                 final TypeReference<RespostaSelfParking<T>> tipoResposta) throws UnicoMensagemUsuarioException {
        HttpClientResponse resposta = requisicaoComToken(httpRequest);

        // Not-authorized and 403 responses are caught before the generic status check, so they get
        // their own message that includes the status code.
        if (resposta.isNotAutorizado() || resposta.getStatusCode() == 403) {
            throw new UnicoMensagemUsuarioException(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""),
                    CatalogItem.IiIIiiiiiiIiiI("") + resposta.getStatusCode() + LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
        }

        // Any other non-OK status is handled by the inherited throwHttpExceptionIfNotOk before the
        // body is parsed.
        throwHttpExceptionIfNotOk(resposta);

        RespostaSelfParking<T> retorno = JSONUtil.getObject(resposta.getEntity(), tipoResposta);
        // A body that JSONUtil cannot turn into a response object yields null, which is reported
        // as an error instead of being returned.
        if (retorno == null) {
            throw new UnicoMensagemUsuarioException(CatalogItem.IiIIiiiiiiIiiI(""),
                    LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
        }
        return retorno;
    }

    private UnicoMensagemUsuarioException erroDeNegocio(final String mensagem) {
        // A null or empty server message is replaced by a fixed default detail, so the exception
        // text always has a detail part.
        String detalhe = Util.stringNullOrEmpty(mensagem) ? CatalogItem.IiIIiiiiiiIiiI("") : mensagem;
        return new UnicoMensagemUsuarioException(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""),
                CatalogItem.IiIIiiiiiiIiiI("") + detalhe);
    }

    private boolean isNadaACancelar(final String mensagem) {
        // Only the server message is lower-cased before the contains check; a null message gives
        // false.
        return mensagem != null && mensagem.toLowerCase().contains(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
    }

    private HttpRequestBase deleteComCorpo(final String urlDestino, final Object bean) {
        // HttpDeleteWithEntity is used because the cancellation sends the ticket as a JSON body on
        // a DELETE, which Apache's plain HttpDelete cannot carry.
        HttpDeleteWithEntity delete = new HttpDeleteWithEntity(getUrl() + urlDestino);
        String json = toJSON(bean);
        // Both the target URL and the JSON body are logged before the request is built.
        log.info(CatalogItem.IiIIiiiiiiIiiI(""), getUrl() + urlDestino);
        log.info(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), json);
        StringEntity stringEntity = new StringEntity(json, ContentType.APPLICATION_JSON);
        delete.setEntity(stringEntity);
        return delete;
    }

    @Override
    protected HttpClientResponse requisicaoComToken(final HttpRequestBase httpRequest) throws UnicoServicoIndisponivelException {
        // The access key is added to every request; the application-id header follows only when
        // getApplicationId returns a non-empty value.
        httpRequest.addHeader(CatalogItem.IiIIiiiiiiIiiI(""), chave);
        String applicationId = ClientSelfParkingUrl.getApplicationId();
        if (!Util.stringNullOrEmpty(applicationId)) {
            httpRequest.addHeader(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), applicationId);
        }
        // Adds one more fixed header, with both name and value taken from IiIIiiiiiiIiiI calls.
        httpRequest.addHeader(CatalogItem.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
        return requisicao(httpRequest);
    }

    @Override
    protected HttpClientResponse getToken() throws UnicoServicoIndisponivelException {
        // No token request is made; the key is attached per request in requisicaoComToken, so this
        // always returns null.
        return null;
    }
}
