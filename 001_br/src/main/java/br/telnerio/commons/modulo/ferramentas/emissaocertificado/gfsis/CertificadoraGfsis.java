/*
 * Requests digital certificates from a remote HTTP service that takes JSON and implements the
 * EmissoraCertificado contract on top of it. Every public operation first logs in to get an access
 * token, then sends its own requests through the shared execute method, which builds the URL and
 * Authorization header and returns the raw status and body. Buying registers the branch as a
 * client and then asks for a checkout link. Status and price queries turn every failure into a
 * fallback value instead of throwing. The price is kept in a static one-hour cache that all
 * instances share.
 */
package br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.EmissoraCertificado;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.SituacaoPedidoCertificadora;

import com.sun.jersey.api.client.ClientResponse;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertificadoraGfsis implements EmissoraCertificado {

    private static final Logger log = LoggerFactory.getLogger(CertificadoraGfsis.class);

    /**
     * Sent in both the price query and the checkout request, together with PRODUTO_ID.
     */
    private static final int PONTO_ATENDIMENTO_ID = 67;
    private static final String TIPO_SITE = "";

    private static final int PRODUTO_ID = 149;

    /**
     * Default timeout for every request; the price path uses the shorter TIMEOUT_PRECO_SEGUNDOS
     * for both its login and its query.
     */
    private static final int TIMEOUT_SEGUNDOS = 30;
    private static final int TIMEOUT_PRECO_SEGUNDOS = 10;
    /**
     * One hour, so 3,600,000 ms added to the current time when a price is cached.
     */
    private static final long VALIDADE_CACHE_PRECO_MS = TimeUnit.HOURS.toMillis(1);

    private static final String SENHA_TELNERIO = "";
    private static final String CNPJ_CONTABILIDADE = "";


    /**
     * Static, so one cached price is visible to every instance and thread; it is replaced as a
     * whole and never changed in place.
     */
    private static final AtomicReference<PrecoEmCache> PRECO_EM_CACHE = new AtomicReference<>();


    @Override
    public String comprarCertificado(final Filial filial, final String tipoSite) throws UnicoMensagemUsuarioException {
        // The same token is used for registration and checkout, so login happens once per
        // purchase; any exception from the three steps reaches the caller.
        final String accessToken = this.getAccessToken();

        // Registration must succeed before checkout; its failure throws and no checkout link is
        // requested.
        this.cadastrarCliente(accessToken, filial);

        return this.obterLinkCheckout(accessToken, filial, tipoSite);
    }

    @Override
    public SituacaoPedidoCertificadora consultarStatus(final String protocolo) {
        try {
            final String accessToken = this.getAccessToken();

            final Map<String, String> filtros = new HashMap<>();
            filtros.put("", protocolo);

            final String filtrosJson = JSONUtil.objectToJson(filtros);
            final Resposta resposta = this.execute(MethodGfsis.CONSULTAR_PEDIDO, "", filtrosJson, accessToken);

            // Both 200 and 201 count as success here; any other status becomes INDISPONIVEL, with
            // the parsed error text logged.
            if (resposta.status != 200 && resposta.status != 201) {
                log.warn("" + protocolo + "" + resposta.status + "" + this.getError(resposta.body));

                return SituacaoPedidoCertificadora.INDISPONIVEL;
            }

            final List<Map> pedidos = JSONUtil.getObjectCollection(resposta.body, Map.class);
            return this.interpretarPedidos(pedidos);
        } catch (final Throwable e) {
            log.warn("" + protocolo, e);

            return SituacaoPedidoCertificadora.INDISPONIVEL;
        }
    }

    @Override
    public BigDecimal consultarPreco() {
        final PrecoEmCache precoEmCache = PRECO_EM_CACHE.get();
        // A cached entry is served only while isValido holds; an expired entry stays stored until
        // a successful fetch replaces it.
        if (precoEmCache != null && precoEmCache.isValido())
            return precoEmCache.preco;

        final BigDecimal preco = this.consultarPrecoNaGfsis();
        // A null price is not cached, so the next call tries the remote service again instead of
        // repeating the failure for an hour.
        if (preco != null)
            PRECO_EM_CACHE.set(new PrecoEmCache(preco, System.currentTimeMillis() + VALIDADE_CACHE_PRECO_MS));

        return preco;
    }

    /**
     * Returns null on every failure path (non-200 status, unusable body or any Throwable), so
     * callers of consultarPreco must handle null.
     */
    private BigDecimal consultarPrecoNaGfsis() {
        try {
            final String accessToken = this.getAccessToken(TIMEOUT_PRECO_SEGUNDOS);

            final Map<String, String> filtros = new HashMap<>();
            filtros.put("", "");
            filtros.put("", String.valueOf(PRODUTO_ID));
            filtros.put("", String.valueOf(PONTO_ATENDIMENTO_ID));
            filtros.put("", "");

            final String filtrosJson = JSONUtil.objectToJson(filtros);
            final Resposta resposta = this.execute(MethodGfsis.CONSULTAR_VALORES, "", filtrosJson, accessToken, TIMEOUT_PRECO_SEGUNDOS);

            // Unlike the order and checkout calls, only 200 is accepted here.
            if (resposta.status != 200) {
                log.warn("" + resposta.status + "" + this.getError(resposta.body));

                return null;
            }

            final BigDecimal preco = interpretarPreco(resposta.body);
            if (preco == null)
                log.warn("" + resposta.body);

            return preco;
        } catch (final Throwable e) {
            log.warn("", e);

            return null;
        }
    }

    /**
     * Package-private and static so it can be tested alone; it never throws for bad input and only
     * reads the first element of the returned array.
     */
    static BigDecimal interpretarPreco(final String json) {
        if (Util.stringNullOrEmpty(json))
            return null;

        try {
            final List<ValorProdutoGfsis> precos = JSONUtil.getObjectCollection(json, ValorProdutoGfsis.class);
            if (Util.listNullOrEmpty(precos) || precos.get(0) == null)
                return null;

            final ValorProdutoGfsis preco = precos.get(0);
            // A value of 0 or below is treated as no price, so a body whose first entry has valor
            // 0 yields null, just as an entry flagged as an error does.
            if (preco.isErro() || Util.bigDecimalNullOrZeroOrMenorZero(preco.getValor()))
                return null;

            return preco.getValor();
        } catch (final RuntimeException e) {
            log.warn("" + json, e);

            return null;
        }
    }

    private SituacaoPedidoCertificadora interpretarPedidos(final List<Map> pedidos) {
        // This check must run first: allMatch on an empty stream returns true, so without it an
        // empty result would be reported as CANCELADO.
        if (Util.listNullOrEmpty(pedidos))
            return SituacaoPedidoCertificadora.NAO_ENCONTRADO;

        // CANCELADO needs every order to have a non-null status that, after trimming and ignoring
        // case, equals one of the two compared literals; a single null or other status gives
        // EM_ANDAMENTO.
        final boolean todosCancelados = pedidos.stream()
                .map(p -> p.get(""))
                .allMatch(status -> status != null && ("".equalsIgnoreCase(status.toString().trim()) ||
                        "".equalsIgnoreCase(status.toString().trim())));

        if (todosCancelados)
            return SituacaoPedidoCertificadora.CANCELADO;

        return SituacaoPedidoCertificadora.EM_ANDAMENTO;
    }

    private void consultarCliente(final String accessToken, final String cnpj) throws UnicoMensagemUsuarioException {
        final Resposta resposta = this.execute(MethodGfsis.CONSULTAR_CLIENTE_CNPJ, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj), null, accessToken);

        boolean encontrado = resposta.status != 404
                && resposta.status != 500;

        log.info("" + cnpj + "" + (encontrado ? "" : "") + "" + resposta.status + "");
    }

    /**
     * Copies the branch data into the client payload; it throws before any request when the
     * manager's birth date is unusable, and throws after the request when the status is neither
     * 200 nor 201.
     */
    private void cadastrarCliente(final String accessToken, final Filial filial) throws UnicoMensagemUsuarioException {
        final ClienteGfsis cliente = new ClienteGfsis();
        cliente.setNome(filial.getNome());
        cliente.setCnpj(filial.getCnpj());
        cliente.setEmail(filial.getEmail());
        cliente.setTelefone(Util.apenasNumeros(filial.getTelefone()));
        cliente.setLogradouro(filial.getEndereco());
        cliente.setNumero(filial.getNumero());
        cliente.setComplemento(filial.getComplemento());
        cliente.setBairro(filial.getBairro());
        cliente.setUf(filial.getEstado());
        cliente.setMunicipio(filial.getCidade());
        cliente.setCep(filial.getCep());
        cliente.setNaoReceberNotificacaoCertificadoExpirando(false);
        cliente.setNaoReceberNotificacaoEmailWhatsapp(false);
        cliente.setIe(filial.getInscricaoEstadual());
        cliente.setEmailNF(filial.getEmail());
        cliente.setCpfCnpjContabilidade(CNPJ_CONTABILIDADE);
        cliente.setCnae(filial.getCnae());

        String indicadorIe = "";
        // Only the digits of the state registration are checked, so a value made only of
        // punctuation or spaces counts as empty.
        if (Util.apenasNumeros(filial.getInscricaoEstadual()).trim().isEmpty())
            indicadorIe = "";

        cliente.setIndicadorIe(indicadorIe);

        final ContatoClienteGfsis contato = new ContatoClienteGfsis();
        contato.setNome(filial.getResponsavel());
        contato.setCpf(filial.getCpfResponsavel());
        contato.setEmail(filial.getEmailResponsavel());

        final String dataNascimentoResponsavel = filial.getDataNascimentoResponsavel();
        // The birth date must have at least ten characters, and only the first ten are sent, so a
        // timestamp like 1980-05-17T00:00:00 is cut to 1980-05-17.
        if (Util.stringNullOrEmpty(dataNascimentoResponsavel) || dataNascimentoResponsavel.length() < 10)
            throw new UnicoMensagemUsuarioException("", "");

        contato.setDataNascimento(dataNascimentoResponsavel.substring(0, 10));

        contato.setTelefone(this.getCelularResponsavel(filial));
        cliente.setContato(contato);
        // The same cleaned mobile number fills both the contact phone and the one-element phone
        // list.
        cliente.setTelefones(this.getTelefonesCliente(filial));

        final String json = JSONUtil.objectToJson(cliente);
        final Resposta resposta = this.execute(MethodGfsis.CADASTRAR_CLIENTE, null, json, accessToken);

        if (resposta.status != 200 && resposta.status != 201)
            throw new UnicoMensagemUsuarioException("", "", this.getError(resposta.body));
    }

    private List<TelefoneGfsis> getTelefonesCliente(final Filial filial) {
        final String celularResponsavel = getCelularResponsavel(filial);
        // When the manager has no usable phone, the list is null rather than empty.
        if (Util.stringNullOrEmpty(celularResponsavel))
            return null;

        final TelefoneGfsis telefone = new TelefoneGfsis();
        telefone.setTipo("");
        telefone.setNumero(celularResponsavel);
        return Collections.singletonList(telefone);
    }

    /**
     * Keeps only the digits of the manager's phone, then passes them through tiraZerosDaFrente.
     */
    private String getCelularResponsavel(final Filial filial) {
        return Util.tiraZerosDaFrente(Util.apenasNumeros(filial.getTelefoneResponsavel()));
    }

    /**
     * The returned string is whatever value the response map holds under the looked-up key, turned
     * into text with toString.
     */
    private String obterLinkCheckout(final String accessToken, final Filial filial, final String tipoSite) throws UnicoMensagemUsuarioException {
        final Map<String, Object> filtros = new HashMap<>();
        filtros.put("", PONTO_ATENDIMENTO_ID);
        filtros.put("", CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));
        filtros.put("", "");
        filtros.put("", "");
        filtros.put("", PRODUTO_ID);
        filtros.put("", tipoSite);

        final String json = JSONUtil.objectToJson(filtros);

        final Resposta resposta = this.execute(MethodGfsis.CHECKOUT, "", json, accessToken);
        if (resposta.status != 200 && resposta.status != 201)
            throw new UnicoMensagemUsuarioException("", "", this.getError(resposta.body));

        final Map map = JSONUtil.getObject(resposta.body, Map.class);

        final Object link = map == null ? null : map.get("");
        // A missing or unparseable body gives a null map, which is handled in the same way as a
        // missing key.
        if (link == null)
            throw new UnicoMensagemUsuarioException("", "");

        return link.toString();
    }

    private String getAccessToken() throws UnicoMensagemUsuarioException {
        return getAccessToken(TIMEOUT_SEGUNDOS);
    }

    /**
     * The login response status is not checked; success is decided only by whether the body holds
     * a token, and any status without one throws.
     */
    private String getAccessToken(final int timeout) throws UnicoMensagemUsuarioException {
        final Resposta resposta = this.execute(MethodGfsis.LOGIN, "", null, null, timeout);

        final Map<String, Object> map = JSONUtil.getObject(resposta.body, Map.class);

        final Object accessToken = map == null ? null : map.get("");
        if (accessToken == null)
            throw new UnicoMensagemUsuarioException("", "");

        return accessToken.toString();
    }

    private Resposta execute(final MethodGfsis method, final String path, final String json, final String accessToken) throws UnicoMensagemUsuarioException {
        return this.execute(method, path, json, accessToken, TIMEOUT_SEGUNDOS);
    }

    /**
     * HTTP error statuses are returned to the caller, not thrown, so each caller checks
     * resposta.status itself; only failures to send the request or get a response are turned into
     * UnicoMensagemUsuarioException.
     */
    private Resposta execute(final MethodGfsis method, final String path, final String json, final String accessToken, final int timeout) throws UnicoMensagemUsuarioException {
        final String url = this.getUrl(method, path);

        log.info("" + method.getMethod() + " " + url);

        final ClientResponse response;
        try {
            // A new client wrapper is built for every call with the given timeout; json may be
            // null for requests that have no body.
            response = new WrapperComunicationService()
                    .create(url, timeout)
                    .type(MediaType.APPLICATION_JSON_TYPE)
                    .header("", this.getAuthorization(method, accessToken))
                    .method(method.getMethod().toString(), ClientResponse.class, json);
        } catch (final Throwable e) {
            log.error("", e);

            throw new UnicoMensagemUsuarioException("", "", e);
        }

        final int status = response.getStatus();
        // The body is read as a String whatever the status, so error bodies reach getError
        // unchanged.
        final String conteudo = response.getEntity(String.class);

        log.info("" + method + "" + status);

        return new Resposta(status, conteudo);
    }

    /**
     * Five operations use their fixed scope unchanged; the two client lookups put path into their
     * scope with replace. Any other constant gives null.
     */
    private String getUrl(final MethodGfsis method, final String path) {
        switch (method) {
            case LOGIN:
            case CADASTRAR_CLIENTE:
            case CHECKOUT:
            case CONSULTAR_PEDIDO:
            case CONSULTAR_VALORES:
                return "" + method.getScopo();
            case CONSULTAR_CLIENTE_CPF:
                return "" + method.getScopo().replace("", path);
            case CONSULTAR_CLIENTE_CNPJ:
                return "" + method.getScopo().replace("", path);
            default:
                return null;
        }
    }

    private String getAuthorization(final MethodGfsis method, final String accessToken) {
        // Login is the only call that sends the Base64 of the UTF-8 bytes of SENHA_TELNERIO
        // instead of a token, which is why its caller passes a null accessToken.
        if (method == MethodGfsis.LOGIN) {
            final String senhaBase64 = Base64.getEncoder().encodeToString(SENHA_TELNERIO.getBytes(StandardCharsets.UTF_8));

            return "" + senhaBase64;
        }

        return "" + accessToken;
    }

    /**
     * Joins all error messages with line breaks and never throws: an unparseable body, a null
     * result or an empty error list all return the fallback literal.
     */
    private String getError(final String response) {
        try {
            final ResponseErrorGfsis error = JSONUtil.getObject(response, ResponseErrorGfsis.class);
            if (error == null || Util.listNullOrEmpty(error.getErros()))
                return "";

            return error.getErros().stream()
                    .map(ResponseErrorGfsis.Erro::getMensagem)
                    .collect(Collectors.joining("\n"));
        } catch (final Throwable e) {
            return "";
        }
    }


    /**
     * Keeps the HTTP status and raw body together so callers can check the status before they
     * parse anything.
     */
    private static final class Resposta {

        private final int status;
        private final String body;

        private Resposta(final int status, final String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class PrecoEmCache {

        private final BigDecimal preco;
        /**
         * An absolute time in epoch milliseconds, worked out when the entry is created, not a
         * duration.
         */
        private final long expiraEm;

        private PrecoEmCache(final BigDecimal preco, final long expiraEm) {
            this.preco = preco;
            this.expiraEm = expiraEm;
        }

        /**
         * Strictly less than, so an entry is already expired at the exact millisecond stored in
         * expiraEm.
         */
        private boolean isValido() {
            return System.currentTimeMillis() < expiraEm;
        }
    }
}
