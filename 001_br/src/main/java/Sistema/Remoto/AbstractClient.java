/*
 * Base class for Jersey clients that send a StatelessRequest to a server endpoint and return the
 * response body as a string. A call creates one RequestData, which carries the request, its JSON,
 * the status, the body, the parsed error and any connection exception through clientResponseSW,
 * clientResponse and then the logging methods. Subclasses supply four hooks: how the request is
 * sent, how the body is read, how an error body is parsed and how a request becomes JSON. The
 * consumir family returns null, 0 or false on failure. The consumirEx family throws
 * UnicoMensagemUsuarioException instead.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.RetornoMercafacil;
import Sistema.RN.SaldoDia;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.sistema.ErroRequest;
import br.telnerio.commons.core.sistema.RequestData;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.Util;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;

import java.math.BigDecimal;
import java.util.concurrent.ExecutionException;

import evdemex.servidor.WebServiceNfeIndisponivelException;

public abstract class AbstractClient implements IAbstractClient {

    /**
     * One PdvControl shared by every client instance, used for configuration, the log, the main
     * frame and the session.
     */
    protected static final PdvControl pc = PdvControl.getPdvControl();

    /**
     * Not assigned in this class; it is only read when logging a request's start and by
     * getUrlServidor.
     */
    protected String urlServidor;
    protected String mapping;
    private boolean logarRequisicoes;
    private boolean logarParamRetornos;

    /**
     * Sends the request described by rd, whose JSON body is already filled in by clientResponse.
     */
    protected abstract ClientResponse getClientResponse(final RequestData rd);

    protected abstract String getEntity(final ClientResponse clientResponse);

    /**
     * Turns a non-OK response body into an ErroRequest, which throwException uses to choose the
     * exception type.
     */
    protected abstract ErroRequest getErroRequest(final String entity);

    protected abstract String toJson(final StatelessRequest request);

    protected AbstractClient(final String mapping) {
        super();
        this.mapping = mapping;
        // Both flags are read once, at construction, so a configuration change only affects
        // clients created afterwards; only the value 1 enables each one.
        logarRequisicoes = pc.getConfiguracao().getInt(SaldoDia.IIiiIiiIIiIi("")) == 1;
        logarParamRetornos = pc.getConfiguracao().getInt(RetornoMercafacil.IIiiIiiIIiIi("")) == 1;
    }

    public String getMapping() {
        return mapping;
    }

    /**
     * Writes the two timeout values, 20000 and 30000, into the Jersey client properties under keys
     * built by the helper calls.
     */
    public void configuraTimeOut(final ClientConfig cc) {
        cc.getProperties().put(SaldoDia.IIiiIiiIIiIi(""), 20000);
        cc.getProperties().put(RetornoMercafacil.IIiiIiiIIiIi(""), 30000);
    }

    protected String getString(String mappping, StatelessRequest request) {
        return consumir(mappping, request);
    }

    protected String getStringEx(String mappping, StatelessRequest request) throws UnicoMensagemUsuarioException {
        return consumirEx(mappping, request);
    }

    /**
     * Returns null when the call failed; otherwise converts the body with Util.string2long.
     */
    protected Long getLong(String mappping, StatelessRequest request) {
        String retorno = consumir(mappping, request);
        if (retorno != null) {
            return Util.string2long(retorno);
        }
        return null;
    }

    /**
     * Returns 0 when the call failed, so a failure cannot be told apart from a real zero reply.
     */
    protected int getInt(String mappping, StatelessRequest request) {
        String retorno = consumir(mappping, request);
        if (retorno != null) {
            return Util.string2Integer(retorno);
        }
        return 0;
    }

    @Override
    public BigDecimal getBigDecimal(String mappping, StatelessRequest request) {
        return getObjeto(mappping, request, BigDecimal.class);
    }

    /**
     * Always uses this client's own mapping. A non-OK status goes to throwException, which never
     * returns normally. A ClientHandlerException becomes a user-message exception with a fixed
     * code, and isNaoConectouComServidor checks for that code. The finally block logs the outcome
     * in every case, including when an exception is thrown.
     */
    @Override
    public String consumirEx(String endPoint, StatelessRequest obj) throws UnicoMensagemUsuarioException {
        RequestData rd = new RequestData(getMapping(), endPoint, obj);
        logarInicio(rd);
        try {
            clientResponseSW(rd);
            if (!rd.isOk()) {
                throwException(rd.getErroRequest());
            }
            return rd.getEntity();
        } catch (ClientHandlerException e) {
            rd.setException(e);
            throw new UnicoMensagemUsuarioException(SaldoDia.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), e);
        } finally {
            logarFinal(rd);
        }
    }

    /**
     * A failed call throws instead of returning false; the reply counts as true when the body
     * starts with a fixed prefix.
     */
    public boolean getBooleanEx(String endPoint, StatelessRequest obj) throws UnicoMensagemUsuarioException {
        String retorno = consumirEx(endPoint, obj);
        return retorno.startsWith(SaldoDia.IIiiIiiIIiIi(""));
    }

    /**
     * Returns false both on failure and when the body lacks the prefix.
     */
    public boolean getBoolean(String endPoint, StatelessRequest obj) {
        String retorno = consumir(endPoint, obj);
        if (retorno != null) {
            return retorno.startsWith(RetornoMercafacil.IIiiIiiIIiIi(""));
        }
        return false;
    }

    @Override
    public String consumir(String endPoint, StatelessRequest obj) {
        return consumir(getMapping(), endPoint, obj);
    }

    /**
     * Takes an explicit mapping, so a subclass can reach another service path with the same
     * client. The exception is stored on rd before returning null so that logarFinal still reports
     * it.
     */
    protected String consumir(String mapping, String endPoint, StatelessRequest obj) {
        RequestData rd = new RequestData(mapping, endPoint, obj);
        logarInicio(rd);
        try {
            clientResponseSW(rd);
            if (rd.isOk()) {
                return rd.getEntity();
            }
            return null;
        } catch (ClientHandlerException e) {
            rd.setException(e);
            return null;
        } finally {
            logarFinal(rd);
        }
    }

    private void clientResponseSW(final RequestData rd) {
        // The request runs directly when there is no main frame or when the thread name lacks a
        // given prefix. Otherwise a communication dialog worker is started alongside it.
        if (pc.getFrame() == null || !Thread.currentThread().getName().startsWith(SaldoDia.IIiiIiiIIiIi(""))) {
            clientResponse(rd);
            return;
        }
        // Exibe o diálogo de comunicação enquanto a requisição é executada
        DialogComunicacaoServidorSW sw = new DialogComunicacaoServidorSW(pc.getFrame());
        sw.execute();
        try {
            // The request still runs on the current thread; the dialog only runs in parallel while
            // it is under way.
            clientResponse(rd);
        } catch (RuntimeException | Error e) {
            // On failure the dialog is cancelled and awaited before the original exception is
            // rethrown, so it never stays open. Errors from waiting on it are only logged.
            sw.cancelar();
            try {
                sw.get();
            } catch (InterruptedException | ExecutionException e2) {
                pc.getLog().escreveErro(SaldoDia.IIiiIiiIIiIi(""), e2);
            }
            throw e;
        }
        // The success path repeats the same cancel-and-wait step.
        sw.cancelar();
        try {
            sw.get();
        } catch (InterruptedException | ExecutionException e) {
            pc.getLog().escreveErro(RetornoMercafacil.IIiiIiiIIiIi(""), e);
        }
    }

    protected void clientResponse(RequestData rd) {
        String r = "";
        if (rd.getRequest() != null) {
            // A new session object is stamped on the request before it is serialized, so the JSON
            // always carries the current user and filial. A null request is sent as an empty JSON
            // string.
            rd.getRequest().setSessao(getSessao());
            r = toJson(rd.getRequest());
        }
        rd.setJson(r);
        ClientResponse clientResponse = getClientResponse(rd);
        rd.setStatusCode(clientResponse.getStatus());
        rd.setEntity(getEntity(clientResponse));
        // The error body is parsed only for non-OK responses, so getErroRequest stays null on
        // success.
        if (!rd.isOk()) {
            rd.setErroRequest(getErroRequest(rd.getEntity()));
        }
    }

    /**
     * Checks the error's class name by substring, so a fully qualified name still matches. The
     * first match wins. A generic UnicoException is rethrown as a user message with a fixed
     * prefix. A null or unrecognised error falls through to a generic user-message exception.
     */
    protected void throwException(final ErroRequest errorMsg) throws UnicoMensagemUsuarioException {
        if (errorMsg != null) {
            if (errorMsg.getClazz().contains(UnicoMensagemUsuarioException.class.getSimpleName())) {
                throw new UnicoMensagemUsuarioException(errorMsg.getCodigoErro(), errorMsg.getMsgException());
            }
            if (errorMsg.getClazz().contains(WebServiceNfeIndisponivelException.class.getSimpleName())) {
                throw new WebServiceNfeIndisponivelException(errorMsg.getCodigoErro(), errorMsg.getMsgException());
            }
            if (errorMsg.getClazz().contains(UnicoTimeOutException.class.getSimpleName())) {
                throw new UnicoTimeOutException(errorMsg.getCodigoErro(), errorMsg.getMsgException());
            }
            if (errorMsg.getClazz().contains(UnicoException.class.getSimpleName())) {
                throw new UnicoMensagemUsuarioException(errorMsg.getCodigoErro(), RetornoMercafacil.IIiiIiiIIiIi("") + errorMsg.getMsgException());
            }
        }
        throw new UnicoMensagemUsuarioException(SaldoDia.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""));
    }

    protected void logarInicio(RequestData rd) {
        if (logarRequisicoes) {
            pc.getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), urlServidor, rd.getMappping(), rd.getEndPoing());
        }
    }

    /**
     * With full request logging off, only failures are written.
     */
    protected void logarFinal(RequestData rd) {
        if (logarRequisicoes) {
            logarRequisicao(rd);
        } else {
            logarSomenteErro(rd);
        }
    }

    private void logarSomenteErro(RequestData rd) {
        // A connection exception is logged with its trace, and nothing else is written for that
        // request.
        if (rd.getException() != null) {
            pc.getLog().escreveErro(RetornoMercafacil.IIiiIiiIIiIi(""), rd.getException());
            return;
        }
        // Successful calls leave no trace in this mode.
        if (rd.isOk()) {
            return;
        }
        logarInicio(rd);
        pc.getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), rd.getStatusCode());
        // The parsed server error is preferred; the raw body is logged only when no ErroRequest
        // could be built.
        if (rd.getErroRequest() != null) {
            logErroRequest(rd.getErroRequest());
        } else {
            pc.getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), rd.getEntity());
        }
    }

    private void logarRequisicao(RequestData rd) {
        // Elapsed time is measured from the start time held by rd, so it covers serialization, the
        // round trip and any dialog handling.
        long tempo = System.currentTimeMillis() - rd.getInicio();
        if (rd.getException() != null) {
            pc.getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), tempo);
            pc.getLog().escreveErro(SaldoDia.IIiiIiiIIiIi(""), rd.getException());
            return;
        }
        pc.getLog().escreve(RetornoMercafacil.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), tempo, RetornoMercafacil.IIiiIiiIIiIi(""), rd.getStatusCode());
        // With parameter logging on, the sent JSON and the received body are written for every
        // call, whatever the status. Otherwise error details appear only for non-OK replies.
        if (logarParamRetornos) {
            pc.getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), rd.getJson());
            pc.getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), rd.getEntity());
        } else if (!rd.isOk()) {
            if (rd.getErroRequest() != null) {
                logErroRequest(rd.getErroRequest());
            } else {
                pc.getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), rd.getEntity());
            }
        }
    }

    /**
     * Writes the server-side error's generation info and exception text under fixed labels.
     */
    protected void logErroRequest(ErroRequest erroRequest) {
        pc.getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""));
        pc.getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""));
        pc.getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), erroRequest.getGeracao());
        pc.getLog().escreve(RetornoMercafacil.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""));
        pc.getLog().escreve(RetornoMercafacil.IIiiIiiIIiIi(""), erroRequest.getException());

    }

    /**
     * Requires the control's session to be set. Only the user id and filial id are copied into a
     * new Sessao, not the shared object itself.
     */
    protected Sessao getSessao() {
        Sessao sessao = pc.getSessao();
        return Sessao.createSessao(sessao.getIdUsuario(), sessao.getIdFilial());
    }

    public String getUrlServidor() {
        return urlServidor;
    }

    @Override
    public PdvControl getPC() {
        return pc;
    }

    /**
     * True only when the exception's code equals the code built by the same helper call that
     * consumirEx uses for connection failures.
     */
    public static boolean isNaoConectouComServidor(UnicoMensagemUsuarioException e) {
        if (e.getCodigoErro() != null && e.getCodigoErro().equals(SaldoDia.IIiiIiiIIiIi(""))) {
            return true;
        }
        return false;
    }


}
