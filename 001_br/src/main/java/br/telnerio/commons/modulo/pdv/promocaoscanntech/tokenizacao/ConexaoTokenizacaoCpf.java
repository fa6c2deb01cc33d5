/*
 * HTTP client that sends CPF lists to a remote tokenization service and polls each batch for its
 * result. The constructor takes the base URL, user, password and retailer id from
 * ConfiguracaoScanntech. Both enviaLoteParaTokenizar and consultaLoteTokenizacao call geraToken
 * first, so callers don't need to log in first. geraToken logs in only while no token is held,
 * then keeps it for the life of the instance. Every request goes through getRetorno, which uses
 * jsoup, adds the token headers once a token exists and turns any failure into
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sistema.UnicoTransacao2;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoScanntech;
import br.telnerio.commons.domain.pojo.StatusTokenizacaoCpfLote;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import evlarix.unipluspos.ContaMesaStatusPos;

import evdemex.servidor.PdvLog;
import evdemex.servidor.ScanntechLog;

public class ConexaoTokenizacaoCpf extends UnicoTransacao2 {

    /**
     * All logging from this class goes through logar at info level, except the error paths in
     * geraToken.
     */
    protected PdvLog log = ScanntechLog.LOG;
    private final Sessao sessao;
    /**
     * This is the configured URL with every match of a regular expression removed; getUrl appends
     * the endpoint paths to it.
     */
    private final String URL_BASE;
    private final String RETAILER_ID;
    private final String USUARIO;
    private final String SENHA;

    private final static String ENDPOINT_LOGIN = "";
    private final static String ENDPOINT_ENVIO_CPF = "";
    private final static String ENDPOINT_CONSULTA_LOTE = "";
    private static final String MSG_EMPTY_BATCH = "";

    /**
     * Static, so the login body is built once and then reused by later calls.
     */
    private static String BODY_LOGIN;

    /**
     * Stays null until a login succeeds; once set, geraToken skips the login and getRetorno adds
     * the auth headers.
     */
    private String token;

    private ConfiguracaoScanntech configuracao;

    /**
     * The password must be valid Base64 or the decoder throws IllegalArgumentException; a null URL
     * or password from the configuration throws NullPointerException here.
     */
    ConexaoTokenizacaoCpf(Sessao sess, ConfiguracaoScanntech configuracao) {
        this.sessao = sess;
        this.configuracao = configuracao;

        // replaceAll reads its first argument as a regular expression, not as literal text.
        this.URL_BASE = configuracao.getUrlTokenizacao().replaceAll(CargaFilialHelper.IiIIiiiiiiIiiI(""), "");
        this.USUARIO = configuracao.getUsuarioTokenizacao();
        // a senha fica salva em Base64 na configuracao
        byte[] senhaArray = Base64.getDecoder().decode(configuracao.getSenhaTokenizacao().getBytes(StandardCharsets.UTF_8));
        this.SENHA = Util.byteArrayToString(senhaArray);
        this.RETAILER_ID = configuracao.getRetailerIdTokenizacao();
    }

    public Sessao getSessao() {
        return sessao;
    }

    /**
     * Serializes the user and password into a JSON map. If that fails, it returns null and caches
     * nothing, so the next call tries again.
     */
    private String getBodyLogin() {
        if (BODY_LOGIN == null) {
            Map<String, String> map = new HashMap<>();
            map.put(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), this.USUARIO);
            map.put(CargaFilialHelper.IiIIiiiiiiIiiI(""), this.SENHA);
            try {
                BODY_LOGIN = new ObjectMapper().writeValueAsString(map);
            } catch (Throwable e) {
                return null;
            }
        }
        return BODY_LOGIN;
    }

    /**
     * Does nothing if a token is already held or CRM promotions are turned off in the
     * configuration; in either case later requests go out without auth headers.
     */
    public void geraToken() throws UnicoMensagemUsuarioException {
        if (this.token == null && this.configuracao.isUtilizaPromocaoCrm()) {
            String msgErro = null;
            try {
                // A null login body makes this JSONObject constructor throw, so the failure goes
                // to the catch below like any transport error.
                JSONObject jsonLogin = new JSONObject(getBodyLogin());

                // A null reply is only logged and leaves the token null, so a later call tries the
                // login again.
                String retorno = this.post(getUrl(ENDPOINT_LOGIN), jsonLogin);
                if (retorno != null) {
                    JSONObject jRetorno = new JSONObject(retorno);
                    // Which key is present in the reply decides between a successful login and an
                    // error message to report.
                    if (jRetorno.has("")) {
                        this.token = jRetorno.getString("");
                        if (this.token.startsWith(ContaMesaStatusPos.IiIIiiiiiiIiiI(""))) {
                            // Drops a seven-character prefix so the stored token is the bare
                            // value; getRetorno adds its own prefix when it builds the header.
                            this.token = this.token.substring(7);
                        }
                    } else if (jRetorno.has(CargaFilialHelper.IiIIiiiiiiIiiI(""))) {
                        msgErro = jRetorno.getString(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
                    }
                    if (UnicoSistema.isDebug()) {
                        // In debug mode the token is logged only as a mask, or as null when the
                        // login failed.
                        logar(new StringBuilder(CargaFilialHelper.IiIIiiiiiiIiiI("")).append(this.token != null ? "****" : null).toString());
                    }
                } else {
                    logar(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
                }
            } catch (Throwable e) {
                String msg = new StringBuilder().insert(0, CargaFilialHelper.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString();
                this.log.erro(msg);
                // Transport, parsing and JSON errors all end up as this one user-facing exception,
                // with the cause message attached.
                throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), msg);
            }
            // This check sits outside the try, so the exception thrown from it is not caught and
            // wrapped again by the generic handler above.
            if (!Util.stringNullOrEmpty(msgErro)) {
                // Valida a saida de erro da Scanntech para ter +1 entendimento do problema
                if (msgErro.toLowerCase().contains(CargaFilialHelper.IiIIiiiiiiIiiI(""))
                        && (msgErro.toLowerCase().contains(ContaMesaStatusPos.IiIIiiiiiiIiiI(""))
                        || msgErro.toLowerCase().contains(CargaFilialHelper.IiIIiiiiiiIiiI("")))) {
                    // When the server message matches this combination of terms, it is replaced
                    // with a fixed, clearer message for the user.
                    msgErro = ContaMesaStatusPos.IiIIiiiiiiIiiI("");
                }
                this.log.erro(msgErro);
                throw new UnicoMensagemUsuarioException(CargaFilialHelper.IiIIiiiiiiIiiI(""), msgErro);
            }
        }
    }

    /**
     * post and get differ only in the HTTP method they pass to getRetorno.
     */
    public String post(String url, JSONObject body) throws UnicoMensagemUsuarioException {
        return this.getRetorno(Connection.Method.POST, url, body);
    }

    public String get(String url, JSONObject body) throws UnicoMensagemUsuarioException {
        return this.getRetorno(Connection.Method.GET, url, body);
    }

    /**
     * Sends one request with a 60-second timeout (60,000 ms) and returns the text of the response
     * elements that match a given tag. Content type and HTTP error statuses are ignored, so error
     * bodies are still parsed and returned to the caller instead of throwing.
     */
    public String getRetorno(Connection.Method metodo, String url, JSONObject body) throws UnicoMensagemUsuarioException {
        String retorno = null;
        logar(new StringBuilder().append(metodo.name()).append(ContaMesaStatusPos.IiIIiiiiiiIiiI("")).append(url).toString());
        try {
            Connection.Response response = null;
            while (response == null) {
                Connection jsoup = Jsoup.connect(url).ignoreContentType(true).ignoreHttpErrors(true)
                        .timeout((int) TimeUnit.SECONDS.toMillis(60))
                        .method(metodo)
                        .header(CargaFilialHelper.IiIIiiiiiiIiiI(""), ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
                if (body != null) {
                    jsoup.requestBody(body.toString());

                    // A body that carries this key is sent but not logged.
                    if (!body.has(CargaFilialHelper.IiIIiiiiiiIiiI(""))) {
                        logar(new StringBuilder().insert(0, ContaMesaStatusPos.IiIIiiiiiiIiiI("")).append(body).toString());
                    }
                }
                if (!Util.stringNullOrEmpty(this.token)) {
                    // The token goes out twice: once with a prefix under one header, and once bare
                    // under another.
                    jsoup.header("", new StringBuilder().insert(0, CargaFilialHelper.IiIIiiiiiiIiiI("")).append(this.token).toString());
                    jsoup.header(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), this.token);
                }
                response = jsoup.execute();
            }
            // The reply is parsed as an HTML document, even when it is JSON; its text is then
            // taken from the matching elements.
            Document doc = response.parse();
            Elements els = null;
            if (doc != null && (els = doc.getElementsByTag(CargaFilialHelper.IiIIiiiiiiIiiI(""))) != null) {
                retorno = els.text();
                // Replies that contain a certain marker are not logged.
                if (!retorno.contains(ContaMesaStatusPos.IiIIiiiiiiIiiI(""))) {
                    logar(new StringBuilder().insert(0, CargaFilialHelper.IiIIiiiiiiIiiI("")).append(retorno).toString());
                }
            }
            return retorno;
        } catch (Throwable e) {
            // Every failure, including timeouts and parse errors, is rethrown as
            // UnicoMensagemUsuarioException carrying the cause message.
            throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), e.getMessage());
        }
    }

    private String getUrl(String servico) {
        // Plain concatenation: no separator is added between the base URL and the service path.
        return new StringBuilder().insert(0, URL_BASE).append(servico).toString();
    }


    /**
     * Envia os cpfs para tokenizar coletando o retorno ou em aguardo ou algum erro de comunicação ou falta de token
     */
    protected RetornoEnvioLoteCpfDTO enviaLoteParaTokenizar(List<String> cpfs) throws UnicoMensagemUsuarioException {
        // Returns null when the CPF list is null or empty; in that case nothing is sent and no
        // login happens.
        RetornoEnvioLoteCpfDTO retornoEnvioCpf = null;
        if (!Util.listNullOrEmpty(cpfs)) {
            EnvioLoteCpfDTO enviar = new EnvioLoteCpfDTO();
            enviar.setRetailerId(this.RETAILER_ID);
            enviar.setCpfs(cpfs);

            // The login must come before the post so the request carries the token headers.
            geraToken();

            JSONObject jsonObj = JSONUtil.getJSONObject(enviar);
            String retorno = this.post(getUrl(ENDPOINT_ENVIO_CPF), jsonObj);
            if (retorno != null) {
                // The reply is mapped straight to the DTO without checking its shape; mapping
                // errors come from JSONUtil.
                retornoEnvioCpf = JSONUtil.getObject(retorno, RetornoEnvioLoteCpfDTO.class);
            } else {
                // por algum motivo não veio o retorno esperado
                retornoEnvioCpf = new RetornoEnvioLoteCpfDTO();
                // With no reply, the batch is marked with the first JSON string of ERRO_ENVIO, so
                // callers still receive a status.
                retornoEnvioCpf.setStatus(StatusTokenizacaoCpfLote.ERRO_ENVIO.getStatusJson()[0]);
                retornoEnvioCpf.setMensagemErro(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
                this.logar(CargaFilialHelper.IiIIiiiiiiIiiI(""));
            }
        }
        return retornoEnvioCpf;
    }

    /**
     * consulta o lote, seu id deve ser respeitado e salvo dos envios feitos para serem passados como parametro.
     */
    protected RetornoLoteCpfTokenizadosDTO consultaLoteTokenizacao(String lote) throws UnicoMensagemUsuarioException {
        // Always returns a non-null result. If the server does not answer, the batch is treated as
        // still processing; an unparseable reply or one that is not a JSON object becomes
        // EMPTY_BATCH or ERRO_PROCESSAMENTO; any other reply gets its status from
        // resolveStatusDoJson.
        RetornoLoteCpfTokenizadosDTO retorno = null;
        if (!Util.stringNullOrEmpty(lote)) {
            geraToken();
            // The batch id is appended straight after the endpoint path, with no encoding.
            String jsonRetorno = this.get(this.getUrl(ENDPOINT_CONSULTA_LOTE + lote), null);
            if (jsonRetorno == null) {
                this.logar(new StringBuilder().insert(0, ContaMesaStatusPos.IiIIiiiiiiIiiI("")).append(lote).append(CargaFilialHelper.IiIIiiiiiiIiiI("")).toString());
                // A missing reply is reported as PROCESSANDO instead of an error, so the caller
                // keeps polling.
                return retornoSemResposta(lote);
            } else {
                // o retorno pode ser um erro de validação ou validado corretamente
                try {
                    JsonNode node = JSONUtil.getObjectMapper().readTree(jsonRetorno);
                    // Only a JSON object is mapped to the DTO. Arrays and scalars leave retorno
                    // null and fall into the error handling below.
                    if (node.isObject()) {
                        retorno = JSONUtil.getObjectMapper().readValue(jsonRetorno, RetornoLoteCpfTokenizadosDTO.class);
                    }
                } catch (JsonProcessingException e) {
                    // The parse error is only logged; with retorno still null, the code continues
                    // into the fallback branch.
                    this.logar(new StringBuilder().insert(0, ContaMesaStatusPos.IiIIiiiiiiIiiI("")).append(lote).append(CargaFilialHelper.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString());
                }
                StatusTokenizacaoCpfLote status;
                if (retorno != null) {
                    status = this.resolveStatusDoJson(retorno);
                } else {
                    this.logar(new StringBuilder().insert(0, ContaMesaStatusPos.IiIIiiiiiiIiiI("")).append(lote).append(CargaFilialHelper.IiIIiiiiiiIiiI("")).append(jsonRetorno).toString());
                    retorno = new RetornoLoteCpfTokenizadosDTO();
                    retorno.setMensagem(jsonRetorno);
                    // The raw reply is kept as the message, and its text decides whether this is
                    // an empty batch or a processing error.
                    status = this.isEmptyBatch(jsonRetorno) ? StatusTokenizacaoCpfLote.EMPTY_BATCH : StatusTokenizacaoCpfLote.ERRO_PROCESSAMENTO;
                }
                // The status is stored twice: as the enum, and as the first JSON string of that
                // enum.
                retorno.setStatusTokenizacaoCpfLote(status);
                retorno.setStatusStrRetorno(status.getStatusJson()[0]);
                this.logar(new StringBuilder(ContaMesaStatusPos.IiIIiiiiiiIiiI("")).append(lote).append(CargaFilialHelper.IiIIiiiiiiIiiI("")).append(status).toString());
            }
        }
        // Reached when the batch id is null or empty; this guarantees the method never returns
        // null.
        if (retorno == null) {
            retorno = new RetornoLoteCpfTokenizadosDTO();
            StatusTokenizacaoCpfLote status = StatusTokenizacaoCpfLote.ERRO_PROCESSAMENTO;
            retorno.setStatusTokenizacaoCpfLote(status);
            retorno.setStatusStrRetorno(status.getStatusJson()[0]);
            if (Util.stringNullOrEmpty(lote)) {
                retorno.setMensagem(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
            } else {
                retorno.setMensagem(new StringBuilder().insert(0, CargaFilialHelper.IiIIiiiiiiIiiI("")).append(lote).toString());
            }
        }
        return retorno;
    }

    /**
     * Determina o status do lote a partir do status e da mensagem retornados no json.
     */
    private StatusTokenizacaoCpfLote resolveStatusDoJson(RetornoLoteCpfTokenizadosDTO retorno) {
        StatusTokenizacaoCpfLote specialised = null;
        if (!Util.stringNullOrEmpty(retorno.getStatusStrRetorno())) {
            specialised = StatusTokenizacaoCpfLote.getPorStatusJson(retorno.getStatusStrRetorno());
        }
        if (isEmptyBatch(retorno.getMensagem()) && specialised != StatusTokenizacaoCpfLote.SUCESSO){
            specialised = StatusTokenizacaoCpfLote.EMPTY_BATCH;
        }
        if (specialised == null) {
            specialised = StatusTokenizacaoCpfLote.AGUARDANDO_PROCESSAMENTO;
        }

        return specialised;
    }

    /**
     * Indica se a mensagem retornada pela scanntech corresponde a um lote vazio.
     */
    private boolean isEmptyBatch(String mensagem) {
        // Only the message is lower-cased, so this matches without regard to case only if
        // MSG_EMPTY_BATCH is lowercase; a null or empty message gives false.
        return !Util.stringNullOrEmpty(mensagem) ? mensagem.toLowerCase().contains(MSG_EMPTY_BATCH) : false;
    }

    /**
     * Builds the result for a batch whose query got no reply: PROCESSANDO status plus a message
     * that names the batch.
     */
    private RetornoLoteCpfTokenizadosDTO retornoSemResposta(String lote) {
        RetornoLoteCpfTokenizadosDTO retorno = new RetornoLoteCpfTokenizadosDTO();
        StatusTokenizacaoCpfLote status = StatusTokenizacaoCpfLote.PROCESSANDO;
        retorno.setStatusTokenizacaoCpfLote(status);
        retorno.setStatusStrRetorno(status.getStatusJson()[0]);
        retorno.setMensagem(new StringBuilder(ContaMesaStatusPos.IiIIiiiiiiIiiI("")).append(lote).toString());
        return retorno;
    }

    /**
     * Public, so callers outside the class can write to the same Scanntech log at info level.
     */
    public void logar(String mensagem) {
        this.log.info(mensagem);
    }


}
