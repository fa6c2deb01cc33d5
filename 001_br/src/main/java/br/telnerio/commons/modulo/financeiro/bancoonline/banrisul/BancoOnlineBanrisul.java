package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.ConfigInicialWrapper;
import br.telnerio.commons.modulo.financeiro.bancoonline.SituacaoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.TipoDataBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.enums.EspecieDocumentoBanrisulEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.enums.SituacaoBoletoBanrisulEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.enums.TipoAlteracaoBanrisulEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.BanrisulResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.AlterarBoletoBanrisulRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.BoletoBanrisulResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoRegistroBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucaoValorBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.OperacoesBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.PagamentoParcialBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.PessoaBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.ProtestoBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.RegistrarBoletoBanrisulRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.BoletoListagemBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.ListarBoletosBanrisulResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.token.TokenBanrisulResponse;
import org.apache.http.client.methods.HttpUriRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URIBuilder;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

/**
 * Each instance keeps its own token cache, so separate instances request separate tokens. No
 * account is held in a field; each operation reads it from the transmissor when it starts.
 */
public class BancoOnlineBanrisul implements BancoOnline {

    /**
     * Carries the HTTP requests and is also cast to IntegracaoBancoOnline to obtain the current
     * ContaCorrente, so it must implement that interface or getContaCorrente fails with
     * ClassCastException.
     */
    private final TransmissorUniRest transmissor;
    /**
     * Last access token obtained; null or empty means one must be requested before the next call.
     */
    private String token;
    /**
     * Epoch milliseconds after which the cached token counts as expired; geraToken sets it already
     * shortened by the safety margin.
     */
    private long validadeToken;

    private static final String URL_TOKEN = "";
    private static final String URL_BOLETOS = "";

    private static final String AMBIENTE_PRODUCAO = "";
    private static final String AMBIENTE_TESTES = "";

    private static final String ESCOPO_COBRANCA = "";
    private static final String TIPO_ID_NOSSO_NUMERO = "";
    private static final String SITUACAO_TITULO_ATIVO = "";
    private static final String SITUACAO_TITULO_BAIXADO = "";

    /**
     * The nosso número is normalised to 8 base digits plus 2 control digits, giving the 10-digit
     * form sent to the bank; when it is read back, the last 2 digits are split off as the DV.
     */
    private static final int TAMANHO_NOSSO_NUMERO = 8;
    private static final int TAMANHO_NUMERO_CONTROLE = 2;
    /**
     * The agency is fitted to 4 characters and the account to 9; concatenated, they form the
     * 13-character value sent in the beneficiario header.
     */
    private static final int TAMANHO_AGENCIA = 4;
    private static final int TAMANHO_CODIGO_BENEFICIARIO = 9;
    /**
     * Page size requested on every listing page.
     */
    private static final int ITENS_POR_PAGINA = 500;
    /**
     * Scale for money amounts, and the smaller scale used only for the fine percentage in
     * getMulta.
     */
    private static final int CASAS_DECIMAIS_VALOR = 2;
    private static final int CASAS_DECIMAIS_TAXA_MULTA = 1;
    /**
     * Whitelist for free text sent to the bank: letters and digits, a set of accented letters
     * written as Unicode escapes, space and a set of punctuation. getTextoValido drops or replaces
     * anything outside it.
     */
    private static final String LETRAS_E_DIGITOS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String CARACTERES_TEXTO = LETRAS_E_DIGITOS
            + "\u00e1\u00e0\u00e2\u00e3\u00e9\u00ea\u00ed\u00f3\u00f4\u00f5\u00fa\u00fc\u00e7"
            + "\u00c1\u00c0\u00c2\u00c3\u00c9\u00ca\u00cd\u00d3\u00d4\u00d5\u00da\u00dc\u00c7" + " \\!#$%'()*+,-./:;=?@[]^_`{|}~&";

    /**
     * Starting cursor for listarBoletos; each later page uses the next nosso número returned in
     * the pagination block.
     */
    private static final String CURSOR_PRIMEIRA_PAGINA = "";
    private static final String FORMATO_DATA = "";
    /**
     * The first constant is subtracted from the token lifetime and the second is the floor for
     * what remains. A token is therefore renewed before the bank expires it and is never cached
     * for less than 60 seconds.
     */
    private static final int FOLGA_EXPIRACAO_TOKEN_SEGUNDOS = 60;
    private static final int VALIDADE_MINIMA_TOKEN_SEGUNDOS = 60;

    /**
     * Nothing is fetched here; the first bank request triggers token generation.
     */
    public BancoOnlineBanrisul(TransmissorUniRest transmissor) {
        this.transmissor = transmissor;
    }

    /**
     * Returns the cached token while it is set and unexpired; otherwise it calls geraToken, which
     * may throw, and stores the new token. criaRest calls this once per request it builds, so
     * batch loops reuse one token until it lapses.
     */
    private String getTokenAutenticacao() throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(token) || System.currentTimeMillis() >= validadeToken) {
            token = geraToken();
        }

        return token;
    }

    /**
     * Requests a new token with the account's client credentials and records its expiry in
     * validadeToken; it returns the access token, and getTokenAutenticacao stores it.
     */
    private String geraToken() throws UnicoMensagemUsuarioException {
        UniRest<TokenBanrisulResponse> rest;
        Map<String, String> parametros;
        TokenBanrisulResponse response;
        String credenciais;
        String credenciaisBase64;
        int validadeTokenSegundos;
        ContaCorrente contaCorrente = getContaCorrente();

        // Both client id and secret are required; if either is missing, the method stops before
        // any HTTP call.
        if (Util.stringNullOrEmpty(contaCorrente.getClientId()) || Util.stringNullOrEmpty(contaCorrente.getClientSecret())) {
            throw new UnicoMensagemUsuarioException(XStreamNfe3Util.IiIIiiiiiiIiiI(""),
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        }

        // The credentials are joined, UTF-8 encoded and Base64-encoded, then prefixed to form the
        // Authorization value that the anonymous UniRest below captures.
        credenciais = contaCorrente.getClientId() + XStreamNfe3Util.IiIIiiiiiiIiiI("") + contaCorrente.getClientSecret();
        credenciaisBase64 = LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")
                + Base64.getEncoder().encodeToString(credenciais.getBytes(StandardCharsets.UTF_8));
        // Envia as credenciais codificadas no cabeçalho da requisição
        rest = new UniRest<TokenBanrisulResponse>(TokenBanrisulResponse.class, URL_TOKEN, this.transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                request.addHeader("Authorization", credenciaisBase64);
            }
        };
        // The token call uses the same response-code table and timeout as the boleto calls.
        configuraChamadaRest(rest, XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        // Form parameters for the token request; one of them carries the cobrança scope, which
        // validaEscopoCobranca later checks in the reply.
        parametros = new HashMap<>();
        parametros.put(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        parametros.put(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), ESCOPO_COBRANCA);

        // Service unavailability is rewrapped with a token-specific message, with the original
        // kept as cause; other failures propagate unchanged.
        try {
            response = rest.postComHeaders(parametros);
        } catch (UnicoServicoIndisponivelException ex) {
            throw new UnicoServicoIndisponivelException(XStreamNfe3Util.IiIIiiiiiiIiiI(""),
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), ex);
        }

        // A null reply or a reply flagged with an error aborts; the bank's user message is
        // appended only when a reply exists.
        if (response == null || response.possuiErro()) {
            throw new UnicoMensagemUsuarioException(XStreamNfe3Util.IiIIiiiiiiIiiI(""),
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")
                            + (response == null ? "" : Util.lineSeparator + response.getMensagemUsuario()));
        }

        // Runs before the expiry is stored, so a token without the cobrança scope is rejected and
        // neither token nor validadeToken changes.
        validaEscopoCobranca(response);
        // A missing expiresIn counts as 0 seconds. Example: expiresIn 300 gives max(240, 60) = 240
        // s, expiresIn 90 gives max(30, 60) = 60 s, and null gives 60 s.
        validadeTokenSegundos = response.getExpiresIn() == null ? 0 : response.getExpiresIn().intValue();
        this.validadeToken = System.currentTimeMillis()
                + (long) Math.max(validadeTokenSegundos - FOLGA_EXPIRACAO_TOKEN_SEGUNDOS, VALIDADE_MINIMA_TOKEN_SEGUNDOS) * 1000L;
        return response.getAccessToken();
    }

    /**
     * Rejects only a non-empty scope that, once lowercased, does not contain ESCOPO_COBRANCA; an
     * absent or blank scope is accepted.
     */
    private void validaEscopoCobranca(TokenBanrisulResponse response) throws UnicoMensagemUsuarioException {
        final String escopo = Util.trim(response.getScope());

        if (!Util.stringNullOrEmpty(escopo) && !escopo.toLowerCase().contains(ESCOPO_COBRANCA)) {
            throw new UnicoMensagemUsuarioException(XStreamNfe3Util.IiIIiiiiiiIiiI(""),
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("") + Util.lineSeparator + XStreamNfe3Util.IiIIiiiiiiIiiI("")
                            + escopo + Util.lineSeparator + LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public BancoOnlineRetornoBoleto consultarBoleto(ContaCorrente contaCorrente, String nossoNumeroCompleto, String cpfPagador, LocalDate dataVencimento) throws UnicoMensagemUsuarioException {
        // Falls back to the transmissor's account when no account is passed.
        ContaCorrente conta = contaCorrente != null ? contaCorrente : getContaCorrente();
        // The number is reduced to digits and normalised to 10 digits. An input with no digits
        // yields an empty string, and the method returns null without sending a request.
        String nossoNumero = getNossoNumeroBanrisul(nossoNumeroCompleto);

        if (Util.stringNullOrEmpty(nossoNumero)) {
            return null;
        }

        UniRest<BoletoBanrisulResponse> rest = criaRest(BoletoBanrisulResponse.class, getUrlBoleto(nossoNumero, null, null),
                conta, false, XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        BoletoBanrisulResponse response;

        // Unlike the batch methods, this lookup treats an unavailable service as not found and
        // returns null instead of throwing.
        try {
            response = rest.get();
        } catch (UnicoServicoIndisponivelException ex) {
            return null;
        }

        // Errors and replies without a titulo also yield null, so a null result does not
        // distinguish a missing boleto from a failed query.
        if (response == null || response.possuiErro() || response.getTitulo() == null) {
            return null;
        }

        return getBoletoRetornoConsulta(response.getTitulo(), nossoNumero);
    }

    @Override
    public BancoOnlineRetorno enviarBoletos(TipoAmbiente tipoAmbiente, String filial, String usuario, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        // Sends one registration POST per boleto and collects one BancoOnlineRetornoBoleto per
        // boleto, in input order.
        final BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        final ContaCorrente contaCorrente = getContaCorrente();

        for (Boleto boleto : boletos) {
            // A new UniRest is built per boleto, which rechecks the token each time. usarAmbiente
            // is false here, while getBoletoBanrisulParaEnvio puts the environment in the request
            // body.
            UniRest<BoletoBanrisulResponse> rest = criaRest(BoletoBanrisulResponse.class, URL_BOLETOS, contaCorrente, false,
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
            RegistrarBoletoBanrisulRequest registrarBoletoRequest = getBoletoBanrisulParaEnvio(boleto);
            // An exception from post is not caught here, so it leaves the loop and the entries
            // built so far are not returned.
            BoletoBanrisulResponse response = rest.post(registrarBoletoRequest);
            BancoOnlineRetornoBoleto boletoRetorno;

            // Success requires a reply, no error flag and isEfetivado. The entry's numbers then
            // come from the bank's titulo when it has one.
            if (response != null && !response.possuiErro() && response.isEfetivado()) {
                boletoRetorno = getBoletoRetornoEnvio(response.getTitulo(), boleto);
                boletoRetorno.setStatusCobrancaOnline(StatusCobrancaOnline.ENVIADA);
                boletoRetorno.setSucesso(true);
                boletoRetorno.setMensagem(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
            } else {
                // On failure the entry keeps the local nosso número, DV and document number, with
                // status PENDENTE.
                boletoRetorno = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento());
                boletoRetorno.setStatusCobrancaOnline(StatusCobrancaOnline.PENDENTE);
                boletoRetorno.setSucesso(false);
                boletoRetorno.setMensagem(getMensagemFalha(response, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
            }

            // Set after either branch, so every entry can be matched back to the company's own
            // boleto identifier.
            boletoRetorno.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
            retorno.addBoleto(boletoRetorno);
            // Pauses with Util.espera(100) between requests; the same pause follows each bank call
            // in the other loops of this class.
            Util.espera(100);
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno prorrogarBoletos(TipoAmbiente tipoAmbiente, String filial, String usuario, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        // Changes the due date of each boleto with a PATCH whose body carries the new date taken
        // from the Boleto.
        final BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        final ContaCorrente contaCorrente = getContaCorrente();
        // Built once and reused for every boleto: one query parameter selecting the
        // DATA_VENCIMENTO alteration type, which getUrlBoleto adds to each URL.
        final Map<String, String> parametros = new HashMap<>();
        parametros.put(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TipoAlteracaoBanrisulEnum.DATA_VENCIMENTO.getCodigo());

        for (Boleto parcela : boletos) {
            // Nosso número and DV are concatenated before normalising; for example, "1234567" and
            // "8" become the digits "12345678", which are then fitted to the 10-digit width.
            String nossoNumero = getNossoNumeroBanrisul(parcela.getNossoNumero() + parcela.getDigitoNossoNumero());
            // This call sends the ambiente header because usarAmbiente is true.
            UniRest<BoletoBanrisulResponse> rest = criaRest(BoletoBanrisulResponse.class, getUrlBoleto(nossoNumero, null, parametros),
                    contaCorrente, true, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
            BoletoBanrisulResponse response = rest.patch(AlterarBoletoBanrisulRequest.deVencimento(parcela.getDataVencimento()));
            // This entry is keyed with the new due date instead of the document number.
            BancoOnlineRetornoBoleto boletoRetorno = new BancoOnlineRetornoBoleto(parcela.getNossoNumero(), parcela.getDigitoNossoNumero(),
                    parcela.getDataVencimento());

            if (response != null && !response.possuiErro() && response.isEfetivado()) {
                boletoRetorno.setSucesso(true);
                boletoRetorno.setMensagem(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
            } else {
                boletoRetorno.setSucesso(false);
                boletoRetorno.setMensagem(getMensagemFalha(response, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
            }

            retorno.addBoleto(boletoRetorno);
            Util.espera(100);
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno comandarBaixaBoletos(TipoAmbiente tipoAmbiente, String filial, String usuario, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        // Writes off each boleto by POSTing an empty body to the boleto URL with a suffix
        // appended; the ambiente header is sent.
        final BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        final ContaCorrente contaCorrente = getContaCorrente();

        for (Boleto parcela : boletos) {
            String nossoNumero = getNossoNumeroBanrisul(parcela.getNossoNumero() + parcela.getDigitoNossoNumero());
            UniRest<BoletoBanrisulResponse> rest = criaRest(BoletoBanrisulResponse.class,
                    getUrlBoleto(nossoNumero, XStreamNfe3Util.IiIIiiiiiiIiiI(""), null),
                    contaCorrente, true, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
            // The cast selects the UniRestRequest overload of post, so null is sent as the body.
            BoletoBanrisulResponse response = rest.post((UniRestRequest) null);
            BancoOnlineRetornoBoleto boletoRetorno = new BancoOnlineRetornoBoleto(parcela.getNossoNumero(), parcela.getDigitoNossoNumero(),
                    parcela.getNumeroDocumento());

            if (response != null && !response.possuiErro() && response.isEfetivado()) {
                boletoRetorno.setSucesso(true);
                boletoRetorno.setMensagem(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
            } else {
                boletoRetorno.setSucesso(false);
                boletoRetorno.setMensagem(getMensagemFalha(response, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
            }

            retorno.addBoleto(boletoRetorno);
            Util.espera(100);
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno negativarPagadoresBoletos(TipoAmbiente tipoAmbiente, String filial, String usuario, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        // Always throws a user message. Negativação reaches the bank only as protest code 8 in the
        // registration built by getProtesto.
        throw new UnicoMensagemUsuarioException(XStreamNfe3Util.IiIIiiiiiiIiiI(""),
                LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
    }

    @Override
    public BancoOnlineRetorno protestarBoletos(TipoAmbiente tipoAmbiente, String filial, String usuario, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        // Always throws a user message; protest is requested per boleto at registration through
        // getProtesto.
        throw new UnicoMensagemUsuarioException(XStreamNfe3Util.IiIIiiiiiiIiiI(""),
                LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
    }

    @Override
    public BancoOnlineRetorno buscarMovimentacoes(Sessao sessao, TipoAmbiente tipoAmbiente, String filial, String codigoEmpresa,
            String agencia, String numeroConta, String tipoConta, String usuario, LocalDate dataInicial, LocalDate dataFinal,
            boolean baixadosUltimaMovimentacao) throws UnicoMensagemUsuarioException {
        // Builds at most one ArquivoRetorno for the period from the bank's listing of written-off
        // boletos and, optionally, active ones.
        final BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        final ContaCorrente contaCorrente = getContaCorrente();
        // A missing start date means today and a missing end date means the start date, so a call
        // with both dates null covers only today.
        LocalDate inicio = dataInicial != null ? dataInicial : DataHoraFactory.getData();
        LocalDate fim = dataFinal != null ? dataFinal : inicio;
        // Written-off boletos are always listed; copying them into an ArrayList lets the active
        // ones be appended.
        List<BoletoListagemBanrisul> boletos = new ArrayList<>(listarBoletosBaixados(contaCorrente, inicio, fim));

        // When baixadosUltimaMovimentacao is false, active boletos in the same window are appended
        // after the written-off ones.
        if (!baixadosUltimaMovimentacao) {
            boletos.addAll(listarBoletosAtivos(contaCorrente, inicio, fim));
        }

        // An empty listing returns a result with no ArquivoRetorno at all.
        if (!boletos.isEmpty()) {
            ArquivoRetorno arquivo = new ArquivoRetorno();
            arquivo.setDescricaoContaCorrente(contaCorrente.getNumeroConta());
            arquivo.setNomeArquivo(XStreamNfe3Util.IiIIiiiiiiIiiI("") + Util.formataDataHora(inicio, FORMATO_DATA)
                    + LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("") + Util.formataDataHora(fim, FORMATO_DATA));
            arquivo.setDataLeitura(DataHoraFactory.getData());
            arquivo.setHoraLeitura(Util.formataDataHora(DataHoraFactory.getDataHora(), XStreamNfe3Util.IiIIiiiiiiIiiI("")));

            // For liquidated boletos, getOcorrenciaCobranca sends an extra GET per occurrence, so
            // long periods mean many requests.
            for (BoletoListagemBanrisul boleto : boletos) {
                arquivo.addOcorrenciaCobranca(getOcorrenciaCobranca(contaCorrente, boleto));
            }

            retorno.addArquivoRetorno(arquivo);
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno imprimirBoleto(TipoAmbiente tipoAmbiente, String filial, String usuario, Boleto parcela)
            throws UnicoMensagemUsuarioException {
        // Fetches the boleto's printable document and returns it as a Base64 PDF on a single
        // entry; the ambiente header is sent.
        final BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        final ContaCorrente contaCorrente = getContaCorrente();
        String nossoNumero = getNossoNumeroBanrisul(parcela.getNossoNumero() + parcela.getDigitoNossoNumero());
        UniRest<BoletoBanrisulResponse> rest = criaRest(BoletoBanrisulResponse.class,
                getUrlBoleto(nossoNumero, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), null),
                contaCorrente, true, XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        // Unlike consultarBoleto, this method does not catch exceptions from get.
        BoletoBanrisulResponse response = rest.get();

        // Any missing piece, including a blank document, produces an unsuccessful result with no
        // boleto entry rather than an exception.
        if (response == null || response.possuiErro() || response.getTitulo() == null || Util.stringNullOrEmpty(response.getTitulo().getBoleto())) {
            retorno.setSucesso(false);
            retorno.setMensagem(getMensagemFalha(response, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
            return retorno;
        }

        BancoOnlineRetornoBoleto boletoRetorno = new BancoOnlineRetornoBoleto(parcela.getNossoNumero(), parcela.getDigitoNossoNumero(),
                parcela.getNumeroDocumento());
        boletoRetorno.setPdfBase64(response.getTitulo().getBoleto());
        boletoRetorno.setSucesso(true);
        retorno.addBoleto(boletoRetorno);
        // Both the entry and the overall result are marked successful.
        retorno.setSucesso(true);
        return retorno;
    }

    @Override
    public BancoOnlineRetorno buscarExtratoContaCorrente(TipoAmbiente tipoAmbiente, String filial, String codigoEmpresa, String usuario,
            LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        // Returns an empty result without contacting the bank; the same holds for the balance
        // query below.
        return new BancoOnlineRetorno();
    }

    @Override
    public BancoOnlineRetorno buscarSaldoContaCorrente(TipoAmbiente tipoAmbiente, String filial, String codigoEmpresa, String usuario)
            throws UnicoMensagemUsuarioException {
        return new BancoOnlineRetorno();
    }

    @Override
    public BancoOnlineRetornoPagamento consultarBoletoPagamento(TipoAmbiente tipoAmbiente, String filial, String codigoEmpresa, String usuario,
            String codigoBarras, LocalDate dataPagamento) throws UnicoMensagemUsuarioException {
        // Returns null rather than an empty result, so callers must check for null.
        return null;
    }

    @Override
    public BancoOnlineRetorno pagarBoletos(TipoAmbiente tipoAmbiente, String filial, String codigoEmpresa, String usuario,
            String numeroContrato, List<FinanceiroDado> boletos, LocalDate dataPagamento) throws UnicoMensagemUsuarioException {
        // Returns an empty result; no payment request is sent.
        return new BancoOnlineRetorno();
    }

    @Override
    public BancoOnlineRetorno buscarComprovantePagamento(TipoAmbiente tipoAmbiente, String filial, String codigoEmpresa, String usuario,
            List<FinanceiroDado> boletos) throws UnicoMensagemUsuarioException {
        // Returns null without any request, as do the next three operations.
        return null;
    }

    @Override
    public BancoOnlineRetorno removerPagamentoAgendado(TipoAmbiente tipoAmbiente, String filial, String codigoEmpresa, String usuario,
            List<FinanceiroDado> boletos) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno envioArquivoCSR(String tipoAmbiente, String filial, String codigoEmpresa, String usuario, String data,
            String conteudo) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno configuracaoInicial(Sessao sessao, ContaCorrente contaCorrente, ConfigInicialWrapper request)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Notifications are accepted and ignored.
     */
    @Override
    public void processarNotificacao(List<WebHookNotificacao> notificacoes) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean possuiConsultaExtratoOnline() {
        // Reports that extract lookup is not available through this integration.
        return false;
    }

    @Override
    public boolean possuiPagamentoOnline() {
        // Reports that payments are not available through this integration.
        return false;
    }

    @Override
    public String getNossoNumero(final String nossoNumero) {
        // Splits off the 2 control digits: "0001234567" yields "00012345". With 2 or fewer digits,
        // all of them are returned as the number, and getDvNossoNumero returns an empty DV.
        final String digits = Util.apenasNumeros(nossoNumero);

        if (digits.length() > 2) {
            return digits.substring(0, digits.length() - TAMANHO_NUMERO_CONTROLE);
        }

        return digits;
    }

    @Override
    public String getDvNossoNumero(final String nossoNumero) {
        // Counterpart of getNossoNumero: "0001234567" gives "67", and inputs of 2 or fewer digits
        // give an empty string.
        final String digits = Util.apenasNumeros(nossoNumero);

        if (digits.length() > 2) {
            return digits.substring(digits.length() - TAMANHO_NUMERO_CONTROLE);
        }

        return "";
    }

    private ContaCorrente getContaCorrente() {
        // Resolved on each call, so later requests see any account change on the transmissor.
        return ((IntegracaoBancoOnline) this.transmissor).getContaCorrente();
    }

    private boolean isHomologacao(ContaCorrente contaCorrente) {
        // Only an explicit HOMOLOGACAO counts as test; any other value, null included, makes
        // getAmbiente choose production.
        return TipoAmbiente.HOMOLOGACAO.equals(contaCorrente.getTipoAmbienteIntegracao());
    }

    private String getAmbiente(ContaCorrente contaCorrente) {
        return isHomologacao(contaCorrente) ? AMBIENTE_TESTES : AMBIENTE_PRODUCAO;
    }

    private String getCodigoBeneficiario(ContaCorrente contaCorrente) throws UnicoMensagemUsuarioException {
        // Builds agency plus account. The DV is appended only when the account has fewer than 9
        // digits and a DV exists; for example, account "3456789" with DV "0" becomes "34567890"
        // before zeroesq fits it to 9.
        String agencia = Util.apenasNumeros(contaCorrente.getAgencia());
        String conta = Util.apenasNumeros(contaCorrente.getNumeroConta());

        if (conta.length() < TAMANHO_CODIGO_BENEFICIARIO && !Util.stringNullOrEmpty(contaCorrente.getContaDV())) {
            conta = conta + Util.apenasNumeros(contaCorrente.getContaDV());
        }

        // Checked after the DV step, so an account consisting only of a DV still passes; an empty
        // agency or account stops with a user message.
        if (Util.stringNullOrEmpty(agencia) || Util.stringNullOrEmpty(conta)) {
            throw new UnicoMensagemUsuarioException(XStreamNfe3Util.IiIIiiiiiiIiiI(""),
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        }

        return UtilBoleto.zeroesq(agencia, TAMANHO_AGENCIA).concat(UtilBoleto.zeroesq(conta, TAMANHO_CODIGO_BENEFICIARIO));
    }

    private String getNossoNumeroBanrisul(String nossoNumero) throws UnicoMensagemUsuarioException {
        // Keeps digits only. An input with no digits returns an empty string, which
        // consultarBoleto treats as nothing to query; otherwise zeroesq is applied with width 10.
        String digits = Util.apenasNumeros(nossoNumero);

        if (Util.stringNullOrEmpty(digits)) {
            return "";
        }

        return UtilBoleto.zeroesq(digits, TAMANHO_NOSSO_NUMERO + TAMANHO_NUMERO_CONTROLE);
    }

    private String getUrlBoleto(String nossoNumeroBanrisul, String complemento, Map<String, String> parametros) throws UnicoMensagemUsuarioException {
        // The URL is the boleto base, the nosso número and an optional suffix, with the id-type
        // query parameter always set. Extra parameters go through setParameter and replace any
        // parameter of the same name.
        try {
            URIBuilder builder = new URIBuilder(XStreamNfe3Util.IiIIiiiiiiIiiI("") + nossoNumeroBanrisul
                    + (Util.stringNullOrEmpty(complemento) ? "" : complemento));
            builder.setParameter(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), TIPO_ID_NOSSO_NUMERO);

            // Null or empty maps are skipped, so callers pass null when no alteration type
            // applies.
            if (!Util.mapNullOrEmpty(parametros)) {
                parametros.forEach(builder::setParameter);
            }

            return builder.build().toString();
        } catch (URISyntaxException ex) {
            // A malformed URL becomes a user message, and the URISyntaxException is not kept as
            // cause.
            throw new UnicoMensagemUsuarioException(XStreamNfe3Util.IiIIiiiiiiIiiI(""),
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        }
    }

    private String getUrlListagem(Map<String, String> parametros) throws UnicoMensagemUsuarioException {
        try {
            URIBuilder builder = new URIBuilder(URL_BOLETOS);
            // The map must not be null; listarBoletos always passes a filled one.
            parametros.forEach(builder::setParameter);
            return builder.build().toString();
        } catch (URISyntaxException ex) {
            throw new UnicoMensagemUsuarioException(XStreamNfe3Util.IiIIiiiiiiIiiI(""),
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        }
    }

    private <T extends BanrisulResponse> UniRest<T> criaRest(Class<T> classe, String url, ContaCorrente contaCorrente, boolean usarAmbiente, String codigoMensagem)
            throws UnicoMensagemUsuarioException {
        // Token and beneficiary are resolved before the client is built, so missing credentials or
        // account data fail here, before any boleto request. The anonymous subclass captures these
        // values and adds them as headers when UniRest builds the request.
        String authorization = XStreamNfe3Util.IiIIiiiiiiIiiI("") + getTokenAutenticacao();
        String beneficiario = getCodigoBeneficiario(contaCorrente);
        // ambiente stays null when not requested, and a null ambiente suppresses that header.
        String ambiente = usarAmbiente ? getAmbiente(contaCorrente) : null;
        // Envia token, beneficiário e, quando informado, o ambiente no cabeçalho da requisição
        UniRest<T> rest = new UniRest<T>(classe, url, this.transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                request.addHeader("Authorization", authorization);
                request.addHeader("beneficiario", beneficiario);

                if (ambiente != null) {
                    request.addHeader("ambiente", ambiente);
                }
            }
        };
        configuraChamadaRest(rest, codigoMensagem);
        return rest;
    }

    private void configuraChamadaRest(UniRest<?> rest, String codigoMensagem) {
        // Each client gets the same status table. Only the 200, 201 and 202 messages carry the
        // caller's codigoMensagem prefix, and the error codes share fixed messages. The timeout
        // given to UniRest is 30.
        rest.addResponseCode(200, codigoMensagem + LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(201, codigoMensagem + XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(202, codigoMensagem + LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(204, XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(400, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(401, XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(403, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(404, XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(422, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(429, XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(500, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(503, XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(502, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(504, XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        rest.setTimeOut(30);
    }

    private String getMensagemFalha(BoletoBanrisulResponse response, String padrao) {
        // No reply yields a fixed message. A reply flagged as homologation yields one of two
        // messages, chosen by whether the account is set to homologation. Otherwise the bank's
        // user message is used, or padrao when it is blank.
        if (response == null) {
            return LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("");
        }

        if (response.isHomologacao()) {
            return isHomologacao(getContaCorrente()) ? XStreamNfe3Util.IiIIiiiiiiIiiI("")
                    : LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("");
        }

        return Util.stringNullOrEmpty(response.getMensagemUsuario()) ? padrao : response.getMensagemUsuario();
    }

    private List<BoletoListagemBanrisul> listarBoletosBaixados(ContaCorrente contaCorrente, LocalDate dataInicial, LocalDate dataFinal)
            throws UnicoMensagemUsuarioException {
        // Filters the listing by the written-off situation, with both dates formatted by
        // FORMATO_DATA.
        Map<String, String> parametros = new HashMap<>();
        parametros.put(XStreamNfe3Util.IiIIiiiiiiIiiI(""), SITUACAO_TITULO_BAIXADO);
        parametros.put(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicial, FORMATO_DATA));
        parametros.put(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataFinal, FORMATO_DATA));
        return listarBoletos(contaCorrente, parametros);
    }

    private List<BoletoListagemBanrisul> listarBoletosAtivos(ContaCorrente contaCorrente, LocalDate dataInicial, LocalDate dataFinal)
            throws UnicoMensagemUsuarioException {
        // Same filters as listarBoletosBaixados, but for the active situation.
        Map<String, String> parametros = new HashMap<>();
        parametros.put(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), SITUACAO_TITULO_ATIVO);
        parametros.put(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicial, FORMATO_DATA));
        parametros.put(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataFinal, FORMATO_DATA));
        return listarBoletos(contaCorrente, parametros);
    }

    private List<BoletoListagemBanrisul> listarBoletos(ContaCorrente contaCorrente, Map<String, String> filtros)
            throws UnicoMensagemUsuarioException {
        // Fetches every page for the given filters and returns the boletos in the order received.
        List<BoletoListagemBanrisul> boletos = new ArrayList<>();
        String cursor = CURSOR_PRIMEIRA_PAGINA;

        // The loop ends when getProximoCursor yields no cursor, or on a no-title reply.
        while (!Util.stringNullOrEmpty(cursor)) {
            // The filters are copied for each page, so page size and cursor are added without
            // changing the caller's map.
            Map<String, String> parametros = new HashMap<>(filtros);
            parametros.put(XStreamNfe3Util.IiIIiiiiiiIiiI(""), String.valueOf(ITENS_POR_PAGINA));
            parametros.put(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), cursor);

            ListarBoletosBanrisulResponse response = criaRest(ListarBoletosBanrisulResponse.class, getUrlListagem(parametros),
                    contaCorrente, false, XStreamNfe3Util.IiIIiiiiiiIiiI("")).get();

            // The no-title check runs before the error test, so an empty period ends the loop
            // quietly even if the reply is also flagged as an error; pages already read are kept.
            if (response != null && response.isNenhumTituloEncontrado()) {
                break;
            }

            // Any other error aborts the whole listing and discards the pages already collected.
            if (response == null || response.possuiErro()) {
                throw new UnicoMensagemUsuarioException(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
                        XStreamNfe3Util.IiIIiiiiiiIiiI("") + Util.lineSeparator
                                + (response == null ? LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("") : response.getMensagemUsuario()));
            }

            if (!Util.listNullOrEmpty(response.getBoletos())) {
                boletos.addAll(response.getBoletos());
            }

            cursor = getProximoCursor(response.getPaginacao(), cursor);
            Util.espera(100);
        }

        return boletos;
    }

    private String getProximoCursor(PaginacaoBanrisul paginacao, String cursorAtual) {
        // Stops paging when there is no pagination block, when the next number is blank or parses
        // to 0, or when it repeats the current cursor; the repeat check keeps a reply with an
        // unchanged cursor from looping forever. Example: current "0000000500" and next
        // "0000000500" end the loop.
        if (paginacao == null) {
            return null;
        }

        String proximo = Util.trim(paginacao.getProximoNossoNumero());

        if (Util.stringNullOrEmpty(proximo) || Util.string2long(proximo) == 0 || proximo.equals(cursorAtual)) {
            return null;
        }

        return proximo;
    }

    private BancoOnlineRetornoBoleto getBoletoRetornoConsulta(TituloBanrisul titulo, String nossoNumero) {
        // Prefers the nosso número the bank returned, falling back to the 10-digit one queried,
        // and splits it into number and 2-digit DV.
        String nossoNumeroRetorno = Util.stringNullOrEmpty(titulo.getNossoNumero()) ? nossoNumero : titulo.getNossoNumero();
        BancoOnlineRetornoBoleto retorno = new BancoOnlineRetornoBoleto(getNossoNumero(nossoNumeroRetorno), getDvNossoNumero(nossoNumeroRetorno),
                titulo.getSeuNumero());
        retorno.setEmissao(titulo.getDataEmissao());
        retorno.setVencimento(titulo.getDataVencimento());

        if (titulo.getHibrido() != null) {
            retorno.setQrCode(titulo.getHibrido().getCopiaColaValido());
        }

        // The status is set only for situation codes that SituacaoBoletoBanrisulEnum recognises;
        // other codes leave it unset.
        SituacaoBoletoBanrisulEnum situacao = SituacaoBoletoBanrisulEnum.getPorCodigo(titulo.getSituacaoBanrisul());
        if (situacao != null) {
            retorno.setStatus(situacao.getStatusDocumentoFinanceiro());
        }

        return retorno;
    }

    private BancoOnlineRetornoBoleto getBoletoRetornoEnvio(TituloBanrisul titulo, Boleto boleto) {
        // With no titulo, or a titulo without a nosso número, the method falls back to the local
        // boleto's numbers and leaves dates and QR code unset. enviarBoletos sets the status in
        // either case.
        if (titulo == null || Util.stringNullOrEmpty(titulo.getNossoNumero())) {
            return new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento());
        }

        String nossoNumeroBanrisul = titulo.getNossoNumero();
        BancoOnlineRetornoBoleto retorno = new BancoOnlineRetornoBoleto(getNossoNumero(nossoNumeroBanrisul), getDvNossoNumero(nossoNumeroBanrisul),
                boleto.getNumeroDocumento());
        retorno.setEmissao(titulo.getDataEmissao());
        retorno.setVencimento(titulo.getDataVencimento());

        if (titulo.getHibrido() != null) {
            retorno.setQrCode(titulo.getHibrido().getCopiaColaValido());
        }

        return retorno;
    }

    private OcorrenciaCobranca getOcorrenciaCobranca(ContaCorrente contaCorrente, BoletoListagemBanrisul boleto) {
        // Maps one listed boleto to an OcorrenciaCobranca: identity fields first, then the
        // situation, then the amounts.
        OcorrenciaCobranca ocorrencia = new OcorrenciaCobranca();
        SituacaoBoletoBanrisulEnum situacao = SituacaoBoletoBanrisulEnum.getPorCodigo(boleto.getSituacaoBanrisul());

        ocorrencia.setNossoNumero(getNossoNumero(boleto.getNossoNumero()));
        ocorrencia.setDvNossoNumero(getDvNossoNumero(boleto.getNossoNumero()));
        ocorrencia.setNumeroDocumento(boleto.getSeuNumero());
        ocorrencia.setDataVencimento(boleto.getDataVencimento());
        ocorrencia.setValorDocumento(boleto.getValorNominal());
        ocorrencia.setCarteira(boleto.getCarteira() == null ? null : String.valueOf(boleto.getCarteira()));

        if (boleto.getPagador() != null) {
            ocorrencia.setNomeSacado(boleto.getPagador().getNome());
        }

        // An unknown or missing situation code is treated as ATIVO, and that constant supplies the
        // code, description and action.
        if (situacao == null) {
            situacao = SituacaoBoletoBanrisulEnum.ATIVO;
        }

        ocorrencia.setCodigoOcorrencia(situacao.getCodigo());
        ocorrencia.setMotivosOcorrencia(situacao.getDescricao());
        ocorrencia.setAcaoProcessamentoRetorno(situacao.getAcaoProcessamentoRetorno().getDescricao());

        // Only liquidations trigger a detail GET. Its operations replace those from the listing,
        // and the fine instructions needed to split interest come only from the detail.
        TituloBanrisul consultado = getTituloConsultado(contaCorrente, boleto, situacao);
        OperacoesBanrisul operacoes = consultado != null ? consultado.getOperacoes() : boleto.getOperacoes();
        InstrucoesBanrisul instrucoes = consultado == null ? null : consultado.getInstrucoes();
        preencheValoresOcorrencia(ocorrencia, boleto, situacao, operacoes, instrucoes);
        return ocorrencia;
    }

    private TituloBanrisul getTituloConsultado(ContaCorrente contaCorrente, BoletoListagemBanrisul boleto, SituacaoBoletoBanrisulEnum situacao) {
        // Returns null without a request unless the situation maps to LIQUIDAR.
        if (!AcaoRetornoCobrancaEscritural.LIQUIDAR.equals(situacao.getAcaoProcessamentoRetorno())) {
            return null;
        }

        try {
            String nossoNumero = getNossoNumeroBanrisul(boleto.getNossoNumero());
            BoletoBanrisulResponse response = criaRest(BoletoBanrisulResponse.class, getUrlBoleto(nossoNumero, null, null), contaCorrente, false,
                    XStreamNfe3Util.IiIIiiiiiiIiiI("")).get();
            Util.espera(100);

            // A reply without operations counts as unusable, so the caller falls back to the
            // listing's operations and has no instructions.
            if (response == null || response.possuiErro() || response.getTitulo() == null || response.getTitulo().getOperacoes() == null) {
                return null;
            }

            return response.getTitulo();
        } catch (UnicoMensagemUsuarioException ex) {
            LogSistema.escreve(Log.ERRO, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("") + boleto.getNossoNumero()
                    + XStreamNfe3Util.IiIIiiiiiiIiiI("") + Util.getStackTrace(ex));
            return null;
        }
    }

    private void preencheValoresOcorrencia(OcorrenciaCobranca ocorrencia, BoletoListagemBanrisul boleto, SituacaoBoletoBanrisulEnum situacao,
            OperacoesBanrisul operacoes, InstrucoesBanrisul instrucoes) {
        boolean pagamento = AcaoRetornoCobrancaEscritural.LIQUIDAR.equals(situacao.getAcaoProcessamentoRetorno());

        // Without operations, only the registration date is set and the occurrence is marked as
        // not paid; no amounts are filled.
        if (operacoes == null) {
            ocorrencia.setDataOcorrencia(boleto.getDataRegistro());
            ocorrencia.setPagamento(false);
            return;
        }

        // The occurrence date is the payment date, else the write-off date, else the registration
        // date.
        LocalDate dataOcorrencia = operacoes.getDataPagamento() != null ? operacoes.getDataPagamento() : operacoes.getDataBaixa();

        ocorrencia.setDataOcorrencia(dataOcorrencia != null ? dataOcorrencia : boleto.getDataRegistro());
        ocorrencia.setDataCredito(operacoes.getDataCredito());
        BigDecimal jurosRecebido = getValorOuZero(operacoes.getValorJurosRecebido());
        BigDecimal multaRecebida = getValorOuZero(operacoes.getValorMultaRecebido());

        // When the bank reports no separate fine, part of the interest is reclassified as fine.
        // Example: interest 12.50 and a fixed fine instruction of 2.00 give fine 2.00 and interest
        // 10.50.
        if (Util.bigDecimalNullOrZero(multaRecebida)) {
            multaRecebida = getMultaEmbutidaNosJuros(jurosRecebido, instrucoes, boleto.getValorNominal());
            jurosRecebido = jurosRecebido.subtract(multaRecebida);
        }

        ocorrencia.setValorJurosPago(jurosRecebido);
        ocorrencia.setValorMultaPaga(multaRecebida);
        // Discount and rebate are stored as absolute values and IOF defaults to zero; the fee
        // total is copied as given, null included.
        ocorrencia.setValorDesconto(getValorAbsolutoOuZero(operacoes.getValorDescontoUtilizado()));
        ocorrencia.setValorAbatimento(getValorAbsolutoOuZero(operacoes.getValorAbatimentoUtilizado()));
        ocorrencia.setValorIOF(getValorOuZero(operacoes.getValorIof()));
        ocorrencia.setValorTaxaCobranca(operacoes.getTotalTarifas());
        ocorrencia.setPagamento(pagamento);

        // The paid value is set only for liquidations; other situations leave it unset.
        if (pagamento) {
            ocorrencia.setValorPago(getValorPagoPelaOperacao(operacoes));
        }
    }

    private BigDecimal getMultaEmbutidaNosJuros(BigDecimal juros, InstrucoesBanrisul instrucoes, BigDecimal valorNominal) {
        // Estimates the fine contained in the interest: the instruction's absolute fixed value or,
        // if that is zero, Util.valorDesconto over the nominal value with the absolute rate. It
        // returns zero when there are no instructions, no fine or no interest, or when the
        // estimate exceeds the interest; for example, interest 1.50 with a fine of 2.00 gives
        // zero, and the interest stays 1.50.
        if (instrucoes == null || instrucoes.getMulta() == null || Util.bigDecimalNullOrZero(juros)) {
            return BigDecimal.ZERO;
        }

        InstrucaoValorBanrisul multa = instrucoes.getMulta();
        BigDecimal multaCalculada = getValorAbsolutoOuZero(multa.getValor());

        if (Util.bigDecimalNullOrZero(multaCalculada) && !Util.bigDecimalNullOrZero(multa.getTaxa()) && !Util.bigDecimalNullOrZero(valorNominal)) {
            multaCalculada = Util.valorDesconto(valorNominal, multa.getTaxa().abs(), CASAS_DECIMAIS_VALOR);
        }

        if (Util.bigDecimalNullOrZero(multaCalculada) || multaCalculada.compareTo(juros) > 0) {
            return BigDecimal.ZERO;
        }

        return multaCalculada;
    }

    private BigDecimal getValorPagoPelaOperacao(OperacoesBanrisul operacoes) {
        // Prefers valorCobrado when it is non-zero, else valorPagamento, else zero.
        if (!Util.bigDecimalNullOrZero(operacoes.getValorCobrado())) {
            return operacoes.getValorCobrado();
        }

        return getValorOuZero(operacoes.getValorPagamento());
    }

    private RegistrarBoletoBanrisulRequest getBoletoBanrisulParaEnvio(Boleto boleto) throws UnicoMensagemUsuarioException {
        // Assembles the registration body; here the environment goes in the body and is read from
        // the current account.
        RegistrarBoletoBanrisulRequest request = new RegistrarBoletoBanrisulRequest();
        request.setAmbiente(getAmbiente(getContaCorrente()));

        TituloRegistroBanrisul titulo = new TituloRegistroBanrisul();
        titulo.setNossoNumero(getNossoNumeroBanrisul(boleto.getNossoNumero() + boleto.getDigitoNossoNumero()));
        titulo.setSeuNumero(boleto.getNumeroDocumento());
        titulo.setDataVencimento(boleto.getDataVencimento());
        titulo.setDataEmissao(boleto.getDataDocumento());
        // The nominal value includes the boleto's surcharges and is scaled to 2 decimals with
        // HALF_UP.
        titulo.setValorNominal(getValorMonetario(boleto.getValorBoletoComAcrescimo()));
        // The species code is translated through EspecieDocumentoBanrisulEnum; a null especie on
        // the boleto throws NullPointerException here.
        titulo.setEspecie(EspecieDocumentoBanrisulEnum.getValorBanrisul(boleto.getEspecieDocumento().getCodigo()));
        titulo.setIdTituloEmpresa(boleto.getIdentificacaoEmpresa());
        titulo.setPagador(getPagador(boleto));
        titulo.setSacador(getSacador(boleto));
        titulo.setInstrucoes(getInstrucoes(boleto));
        // The partial-payment block always comes from PagamentoParcialBanrisul.valorFechado().
        titulo.setPagParcial(PagamentoParcialBanrisul.valorFechado());
        titulo.setMensagens(getMensagens(boleto));

        // The hybrid block is requested only when the beneficiary has a Pix key; getBeneficiario
        // must not return null.
        if (!Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix())) {
            titulo.setHibrido(new HibridoRegistroBanrisul(true));
        }

        request.setTitulo(titulo);
        return request;
    }

    private PessoaBanrisul getPagador(Boleto boleto) {
        // Text fields are filtered to CARACTERES_TEXTO and cut, name and address to 40 and city to
        // 15. The CEP keeps only digits, the UF is trimmed and uppercased, and the aceite flag
        // travels on the pagador.
        PessoaBanrisul pagador = new PessoaBanrisul();
        pagador.setTipoPessoa(boleto.getPagador().isPessoaJuridica() ? "" : "");
        pagador.setCpfCnpj(boleto.getPagador().getCpfCnpjAlfaNumerico());
        pagador.setNome(getTextoValido(boleto.getPagador().getNome(), CARACTERES_TEXTO, 40));
        pagador.setEndereco(getTextoValido(boleto.getPagador().getEndereco(), CARACTERES_TEXTO, 40));
        pagador.setCep(Util.apenasNumeros(boleto.getPagador().getCep()));
        pagador.setCidade(getTextoValido(boleto.getPagador().getCidade(), CARACTERES_TEXTO, 15));
        pagador.setUf(Util.trim(boleto.getPagador().getUf()).toUpperCase());
        pagador.setAceite(boleto.getAceite() ? "" : "");
        return pagador;
    }

    private PessoaBanrisul getSacador(Boleto boleto) {
        // Returns null when there is no sacador avalista. Otherwise it applies the pagador's
        // filtering, without city, UF or aceite.
        if (!boleto.temSacadorAvalista()) {
            return null;
        }

        PessoaBanrisul sacador = new PessoaBanrisul();
        sacador.setTipoPessoa(boleto.getSacadorAvalista().isPessoaJuridica() ? "" : "");
        sacador.setCpfCnpj(boleto.getSacadorAvalista().getCpfCnpjAlfaNumerico());
        sacador.setNome(getTextoValido(boleto.getSacadorAvalista().getNome(), CARACTERES_TEXTO, 40));
        sacador.setEndereco(getTextoValido(boleto.getSacadorAvalista().getEndereco(), CARACTERES_TEXTO, 40));
        sacador.setCep(Util.apenasNumeros(boleto.getSacadorAvalista().getCep()));
        return sacador;
    }

    private InstrucoesBanrisul getInstrucoes(Boleto boleto) {
        InstrucoesBanrisul instrucoes = new InstrucoesBanrisul();
        instrucoes.setJuros(getJuros(boleto));
        instrucoes.setMulta(getMulta(boleto));
        instrucoes.setDesconto(getDesconto(boleto));
        instrucoes.setProtesto(getProtesto(boleto));
        return instrucoes;
    }

    private InstrucaoValorBanrisul getJuros(Boleto boleto) {
        // Chooses the interest type by priority: a daily amount (code 1, 2-decimal value), else a
        // monthly percentage (code 2, rate scaled to 2 decimals), else code 3 with no value or
        // date. Unlike fine and discount, this method always returns an instruction object.
        InstrucaoValorBanrisul juros = new InstrucaoValorBanrisul();

        if (!Util.bigDecimalNullOrZero(boleto.getValorJurosDiario())) {
            juros.setCodigo(1);
            juros.setValor(getValorMonetario(boleto.getValorJurosDiario()));
            juros.setData(boleto.getDataJurosMora(true));
        } else if (!Util.bigDecimalNullOrZero(boleto.getPercentualJurosMensal())) {
            juros.setCodigo(2);
            juros.setTaxa(getValorMonetario(boleto.getPercentualJurosMensal()));
            juros.setData(boleto.getDataJurosMora(true));
        } else {
            juros.setCodigo(3);
        }

        return juros;
    }

    private InstrucaoValorBanrisul getMulta(Boleto boleto) {
        // Returns null when there is no fine. A percentage takes precedence (code 2, scaled to 1
        // decimal, so 2.35 becomes 2.4); otherwise the fixed amount is used (code 1, 2 decimals).
        // The fine date is set in both cases.
        if (!boleto.temMulta()) {
            return null;
        }

        InstrucaoValorBanrisul multa = new InstrucaoValorBanrisul();
        if (!Util.bigDecimalNullOrZero(boleto.getPercentualMulta())) {
            multa.setCodigo(2);
            multa.setTaxa(getValorFormatado(boleto.getPercentualMulta(), CASAS_DECIMAIS_TAXA_MULTA));
        } else {
            multa.setCodigo(1);
            multa.setValor(getValorMonetario(boleto.getValorMulta()));
        }
        multa.setData(boleto.getDataMulta(true));
        return multa;
    }

    private InstrucaoValorBanrisul getDesconto(Boleto boleto) {
        // A fixed discount up to a date (code 1) takes precedence over a per-day early-payment
        // discount (code 3, no date); with neither, the result is null.
        if (boleto.temDesconto()) {
            InstrucaoValorBanrisul desconto = new InstrucaoValorBanrisul(1);
            desconto.setValor(getValorMonetario(boleto.getValorDesconto()));
            desconto.setData(boleto.getDataDesconto());
            return desconto;
        }

        if (!Util.bigDecimalNullOrZero(boleto.getValorDescontoPorDiaAntecipacao())) {
            InstrucaoValorBanrisul desconto = new InstrucaoValorBanrisul(3);
            desconto.setValor(getValorMonetario(boleto.getValorDescontoPorDiaAntecipacao()));
            return desconto;
        }

        return null;
    }

    private ProtestoBanrisul getProtesto(Boleto boleto) {
        // A null instruction yields null, and NAO_PROTESTAR yields code 3 before the day count is
        // checked, so it applies even with zero days.
        InstrucaoCobranca instrucaoCobranca = boleto.getInstrucaoCobranca();

        if (instrucaoCobranca == null) {
            return null;
        }

        if (instrucaoCobranca.in(InstrucaoCobranca.NAO_PROTESTAR)) {
            return new ProtestoBanrisul(3, null);
        }

        // From here on, 0 or fewer days yields null. Protest variants yield code 1 and negativação
        // variants code 8, both using getDiasInstrucaoCobranca as the day count, even for variants
        // whose name carries a fixed count. Any other instruction yields null.
        if (boleto.getDiasInstrucaoCobranca() <= 0) {
            return null;
        }

        if (instrucaoCobranca.in(InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS,
                InstrucaoCobranca.PROTESTAR_3_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_4_DIAS_UTEIS,
                InstrucaoCobranca.PROTESTAR_5_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_10_DIAS_UTEIS,
                InstrucaoCobranca.PROTESTAR_15_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_20_DIAS_UTEIS)) {
            return new ProtestoBanrisul(1, boleto.getDiasInstrucaoCobranca());
        }

        if (instrucaoCobranca.in(InstrucaoCobranca.NEGATIVACAO, InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO, InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO_COM_INSTRUCAO)) {
            return new ProtestoBanrisul(8, boleto.getDiasInstrucaoCobranca());
        }

        return null;
    }

    private List<MensagemBanrisul> getMensagens(Boleto boleto) {
        // Turns the boleto's instruction lines into numbered messages, each filtered and cut to 75
        // characters. Lines left empty after filtering are skipped without using a number. At most
        // 9 messages are kept, and null is returned when none remain.
        if (Util.listNullOrEmpty(boleto.getInstrucoes())) {
            return null;
        }

        List<MensagemBanrisul> mensagens = new ArrayList<>();
        for (String instrucao : boleto.getInstrucoes()) {
            String mensagem = getTextoValido(instrucao, CARACTERES_TEXTO, 75);
            if (Util.stringNullOrEmpty(mensagem)) {
                continue;
            }

            mensagens.add(new MensagemBanrisul(mensagens.size() + 1, mensagem));

            if (mensagens.size() >= 9) {
                break;
            }
        }

        return mensagens.isEmpty() ? null : mensagens;
    }

    private String getTextoValido(String texto, String caracteresValidos, int tamanhoMaximo) {
        // Keeps characters found in caracteresValidos. Any other character goes through
        // UtilBoleto.removerAcentos and is kept only if every resulting character is allowed;
        // otherwise it is dropped. The result is trimmed and passed to Util.subString with 1 and
        // tamanhoMaximo, and null or empty input is returned unchanged.
        if (Util.stringNullOrEmpty(texto)) {
            return texto;
        }

        StringBuilder sb = new StringBuilder();
        for (char c : texto.toCharArray()) {
            if (caracteresValidos.indexOf(c) >= 0) {
                sb.append(c);
                continue;
            }

            String substituto = UtilBoleto.removerAcentos(String.valueOf(c));

            if (!Util.stringNullOrEmpty(substituto) && substituto.chars().allMatch(caractere -> caracteresValidos.indexOf(caractere) >= 0)) {
                sb.append(substituto);
            }
        }

        return Util.subString(sb.toString().trim(), 1, tamanhoMaximo);
    }

    private BigDecimal getValorFormatado(BigDecimal valor, int casas) {
        // Null passes through; otherwise the value is rounded HALF_UP to the given scale, so
        // 10.005 at scale 2 gives 10.01.
        if (valor == null) {
            return null;
        }

        return valor.setScale(casas, RoundingMode.HALF_UP);
    }

    private BigDecimal getValorMonetario(BigDecimal valor) {
        return getValorFormatado(valor, CASAS_DECIMAIS_VALOR);
    }

    private BigDecimal getValorOuZero(BigDecimal valor) {
        // Null becomes zero; the absolute variant below also drops a negative sign, so -3.00 gives
        // 3.00.
        return valor == null ? BigDecimal.ZERO : valor;
    }

    private BigDecimal getValorAbsolutoOuZero(BigDecimal valor) {
        return valor == null ? BigDecimal.ZERO : valor.abs();
    }

    @Override
    public BancoOnlineRetorno buscarBoletosDDA(TipoAmbiente tipoAmbiente, String filial, String codigoEmpresa, String usuario, LocalDate dataInicial,
            LocalDate dataFinal, SituacaoBoletoDDA situacaoBoletoDDA, TipoDataBoletoDDA tipoDataBoletoDDA)
            throws UnicoMensagemUsuarioException {
        // DDA lookup is not implemented here and returns null.
        return null;
    }
}
