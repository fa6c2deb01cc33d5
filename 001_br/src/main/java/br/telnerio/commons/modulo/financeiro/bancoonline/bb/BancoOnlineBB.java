/*
 * Talks to a bank's online REST API for one current account. It registers, queries, extends,
 * writes off, protests and negativates boletos, reads collection movements, statements and
 * balances, and pays bills from the account. Each operation that calls the bank first gets a
 * bearer token with the scopes it needs from getTokenAutenticacao. It then builds the request
 * address with URIBuilder and sends it through a UniRest prepared by configuraChamadaRest. Account
 * data comes from the shared transmissor cast to IntegracaoBancoOnline, and private helpers map
 * between the bank's JSON types and Boleto, FinanceiroDado and BancoOnlineRetorno. Batch boleto
 * operations record a result per boleto instead of aborting when the bank rejects one.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoSaldo;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoTransacao;
import br.telnerio.commons.modulo.financeiro.bancoonline.ConfigInicialWrapper;
import br.telnerio.commons.modulo.financeiro.bancoonline.SituacaoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.TipoDataBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums.EscopoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums.EspecieDocumentoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums.IndicadorSinalLancamentoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums.IndicadorTipoLancamentoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums.StatusBoletoBBEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums.TipoOcorrenciaStatusBBEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.BBResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.alteraBoleto.AlteraBoletoBBRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.baixaBoleto.BaixaBoletoBBRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.baixaBoleto.BaixaBoletoBBResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.consultaBoleto.ConsultaBoletoBBResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.envioBoleto.EnvioBoletoBBRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.envioBoleto.EnvioBoletoBBResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.extrato.ExtratoBBResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.extrato.TransacaoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.BeneficiarioFinalBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.DadosPixBoletoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.DescontoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.JurosBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.MultaBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.PagadorBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.movimentacao.MovimentacaoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.movimentacao.MovimentacaoBBRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.movimentacao.MovimentacaoBBResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.ConsultarBoletoPagamentoBBResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.ErroPagamentoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.EstadoRequisicaoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.PagamentoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.PagarBoletoBBRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.PagarBoletoBBResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.StatusConsultaPagamentoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.token.TokenBBResponse;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.http.client.utils.URIBuilder;

/**
 * Keeps no per-call state besides the transmissor, so each method re-reads the account and asks
 * for a fresh token on every invocation.
 */
public class BancoOnlineBB implements BancoOnline {

    /**
     * Carries the HTTP transport and, once cast to IntegracaoBancoOnline, the ContaCorrente whose
     * credentials, agency, account and API key the requests use; the casts throw
     * ClassCastException if the transmissor does not implement that interface.
     */
    private final TransmissorUniRest transmissor;
    private static final String URL = "";

    /**
     * Token endpoint handed to the UniRest built in getToken.
     */
    private static final String URL_TOKEN = "";
    private static final String URL_EXTRATO = "";
    private static final String URL_PAGAMENTO = "";

    public BancoOnlineBB(TransmissorUniRest transmissor) {
        this.transmissor = transmissor;
    }

    /**
     * Builds Basic credentials from the account's client id and secret joined by a separator text,
     * Base64-encoded over their UTF-8 bytes, and exchanges them for a token through getToken. A
     * null or empty token becomes a user exception, so callers always receive a usable value.
     * Calling with no scopes, as the payment methods do, requests a token without a scope header.
     */
    private String getTokenAutenticacao(EscopoBB... escopos) throws UnicoMensagemUsuarioException {
        ContaCorrente contaCorrente = ((IntegracaoBancoOnline) transmissor).getContaCorrente();
        String novacred = contaCorrente.getClientId() + ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + contaCorrente.getClientSecret();
        String nc64 = Base64.getEncoder().encodeToString(novacred.getBytes(StandardCharsets.UTF_8));
        String token = getToken(nc64, escopos);
        if (Util.stringNullOrEmpty(token)) {
            throw new UnicoMensagemUsuarioException(TcNfse2.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        }

        // Pauses through Util.espera(70) after the token is obtained and before any caller sends
        // its first request with it.
        Util.espera(70);
        return token;
    }

    /**
     * Posts a client-credentials grant to the token endpoint with the Basic credentials as
     * authorization. Transport failures are rethrown with the bank's detail, when present, on a
     * new line. A response flagged as an error becomes a user exception. A null response returns
     * null, which getTokenAutenticacao turns into an exception.
     */
    private String getToken(String nc64, EscopoBB... escopos) throws UnicoMensagemUsuarioException {
        String basic = TcNfse2.IiIIiiiiiiIiiI("") + nc64;
        // The anonymous subclass only overrides the POST body; headers come from the map passed to
        // postComHeaders below.
        UniRest<TokenBBResponse> uniRest = new UniRest<TokenBBResponse>(TokenBBResponse.class, URL_TOKEN, transmissor, basic) {
            @Override
            protected String getParametrosPost() {
                return "grant_type=client_credentials";
            }
        };
        // No bearer token exists yet at this point, so null is passed.
        configuraChamadaRest(uniRest, null, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        Map<String, String> headers = new HashMap<>();

        headers.put(TcNfse2.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        // The scope header is sent only when at least one scope was given; EscopoBB.getEscopos
        // builds its value from all of them.
        if (escopos != null && escopos.length > 0) {
            headers.put(TcNfse2.IiIIiiiiiiIiiI(""), EscopoBB.getEscopos(escopos));
        }

        TokenBBResponse response;
        try {
            response = uniRest.postComHeaders(headers);
        } catch (UnicoServicoIndisponivelException e) {
            // Keeps the original exception as the cause and appends its code-free message only
            // when it is not empty, which avoids a trailing blank line.
            String mensagemDetalhada = Util.stringNullOrEmpty(e.getMensagemSemCodigoDeErro()) ? ""
                                                                                              : Util.lineSeparator
                                                                                                + e.getMensagemSemCodigoDeErro();
            throw new UnicoServicoIndisponivelException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
                    TcNfse2.IiIIiiiiiiIiiI("") + mensagemDetalhada, e);
        }

        // The error check runs before the null check, and both guard against dereferencing a null
        // response.
        if (response != null && response.possuiErro()) {
            throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI("")
                + Util.lineSeparator + getDetalheErro(response));
        }

        if (response == null) {
            return null;
        }

        return response.getAccess_token();
    }

    /**
     * Reads the bank's collection movement records for a date window and packs them into one
     * ArquivoRetorno of OcorrenciaCobranca entries, one per record. All pages are gathered before
     * anything is converted.
     */
    @Override
    public BancoOnlineRetorno buscarMovimentacoes(Sessao sessao, TipoAmbiente tipoAmbiente, String url, String usuario, String senha,
            String nomeArquivo, String codigoArquivo, String caminho, LocalDate dataInicial, LocalDate dataFinal,
            boolean buscarMovimentacoesAdicionais)
            throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();

        ContaCorrente contaCorrente = ((IntegracaoBancoOnline) transmissor).getContaCorrente();

        String token = getTokenAutenticacao(EscopoBB.COBRANCAS_BOLETOS_INFO);

        LocalDate dataIni = dataInicial;
        LocalDate dataFim = dataFinal;
        if (dataIni == null && dataFim == null) {                       //  se nao tiver dtInicial e dtFinal, configura o dia atual
            dataIni = DataHoraFactory.getData();
            dataFim = DataHoraFactory.getData();
        } else if (dataIni != null && dataFim == null) {                // se ter dtInicial mas dtFim nula, configura dtFim sendo o dia maximo do mes da data inicial
            dataFim = dataIni.with(TemporalAdjusters.lastDayOfMonth());
        } else if (dataIni == null) {                                   // se nao tiver dtInicial, configura dtInicial como o primeiro dia do mes de dtFinal
            dataIni = dataFim.with(TemporalAdjusters.firstDayOfMonth());
        }

        // Refuses windows whose end is more than 30 days after the start: starting on the 1st and
        // ending on the 31st is exactly 30 days and passes, but one day more fails. The defaults
        // above always fit, and an end before the start is not rejected here.
        if (dataIni.plusDays(30).isBefore(dataFim)) {
            throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI("")); // periodo de no maximo 30 dias
        }

        String urlRest;
        try {
            // The address is built from caminho, with the account's API key as a query parameter.
            URI uri = new URIBuilder(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + caminho + TcNfse2.IiIIiiiiiiIiiI(""))
                    .setParameter(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), contaCorrente.getChaveAPI()).build();
            urlRest = uri.toString();
        } catch (URISyntaxException e) {
            throw new UnicoMensagemUsuarioException(TcNfse2.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        }

        // This UniRest is built without a token; the bearer authorization is set explicitly below,
        // before the first post.
        UniRest<MovimentacaoBBResponse> uniRest = new UniRest<MovimentacaoBBResponse>(MovimentacaoBBResponse.class, urlRest, transmissor);
        configuraChamadaRest(uniRest, token, TcNfse2.IiIIiiiiiiIiiI(""));

        // One request object is reused for every page. Only numeroRegistroPretendido changes
        // between posts, so the date window stays the same across pages.
        MovimentacaoBBRequest request = new MovimentacaoBBRequest();
        uniRest.setAuthorization(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + token);
        request.setDataMovimentoRetornoInicial(Util.formataDataHora(dataIni, ""));
        request.setDataMovimentoRetornoFinal(Util.formataDataHora(dataFim, ""));

        MovimentacaoBBResponse response;
        List<MovimentacaoBB> listMovimentacoes = new ArrayList<>();

        // Keeps posting while the bank answers without error. The loop ends normally only through
        // the return below, so a null or error response on any page, including later ones,
        // discards what was collected and throws.
        while ((response = uniRest.post(request)) != null && !response.possuiErro()) {
            if (!Util.listNullOrEmpty(response.getListaRegistro())) {
                listMovimentacoes.addAll(response.getListaRegistro());
            }
            // Asks for another page when the continuation indicator matches and the last record
            // number is non-zero; e.g. a page ending at record 150 makes the next request start at
            // 151. A zero last record ends paging even if continuation is signalled.
            if (response.getIndicadorContinuidade() != null && response.getIndicadorContinuidade().equals("")
                && response.getNumeroUltimoRegistro() != 0) {
                request.setNumeroRegistroPretendido(response.getNumeroUltimoRegistro() + 1);
            } else {

                // No ArquivoRetorno is added when no records came back, so the caller gets an
                // empty BancoOnlineRetorno rather than an empty file.
                if (!listMovimentacoes.isEmpty()) {
                    LocalDateTime now = DataHoraFactory.getDataHora();
                    ArquivoRetorno arquivoRetorno = new ArquivoRetorno();
                    arquivoRetorno.setDescricaoContaCorrente(nomeArquivo);
                    // The file name is built from the formatted start and end dates. Read date and
                    // time come from a single DataHoraFactory reading, so they agree.
                    arquivoRetorno.setNomeArquivo(TcNfse2.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataIni, "")
                        + ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFim, ""));
                    arquivoRetorno.setDataLeitura(now.toLocalDate());
                    arquivoRetorno.setHoraLeitura(Util.formataDataHora(now, TcNfse2.IiIIiiiiiiIiiI("")));
                    // Records are converted in the order the pages returned them.
                    for (MovimentacaoBB movimentacao : listMovimentacoes) {
                        arquivoRetorno.addOcorrenciaCobranca(getOcorrenciaCobranca(movimentacao));
                    }
                    retorno.addArquivoRetorno(arquivoRetorno);
                }
                return retorno;
            }
        }
        // Reached only after a null or error response; getDetalheErro yields an empty detail for
        // null.
        throw new UnicoMensagemUsuarioException(TcNfse2.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")
            + Util.lineSeparator + getDetalheErro(response));
    }

    /**
     * Looks up one boleto's state and, when the lookup succeeds, fetches its Pix QR code with a
     * second request. Returns null when the bank answers 400 or returns nothing. Other errors, and
     * any 503, raise UnicoServicoIndisponivelException.
     */
    @Override
    public BancoOnlineRetornoBoleto consultarBoleto(ContaCorrente contaCorrente, String nossoNumero, String digitonossoNumero,
            LocalDate vencimento)
            throws UnicoMensagemUsuarioException {

        // Drops the first two and the last three characters of the given nosso número; e.g.
        // "12345678901234" (14 characters) becomes "345678901". Inputs shorter than five
        // characters throw StringIndexOutOfBoundsException. The shortened value is also the one
        // getBoletoRetorno records.
        nossoNumero = nossoNumero.substring(2, nossoNumero.length() - 3);
        String nossoNumeroFormatado = formataNossoNumero(contaCorrente, nossoNumero);

        String token = getTokenAutenticacao(EscopoBB.COBRANCAS_BOLETOS_INFO);

        String urlRest;
        try {
            URI uri = new URIBuilder(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + nossoNumeroFormatado)
                    .setParameter(TcNfse2.IiIIiiiiiiIiiI(""), contaCorrente.getCodigoCedente())
                    .setParameter(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), contaCorrente.getChaveAPI()).build();
            urlRest = uri.toString();
        } catch (URISyntaxException e) {
            throw new UnicoMensagemUsuarioException(TcNfse2.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        }

        // Changes which bodies UniRest treats as JSON: null counts as JSON, and otherwise any text
        // containing both an opening and a closing brace does.
        UniRest<ConsultaBoletoBBResponse> uniRest = new UniRest<ConsultaBoletoBBResponse>(ConsultaBoletoBBResponse.class, urlRest,
                transmissor, token) {
            @Override
            protected boolean isJson(String jsonRetorno) {
                if (jsonRetorno == null) {
                    return true;
                }
                return jsonRetorno.contains("{") && jsonRetorno.contains("}");
            }
        };
        configuraChamadaRest(uniRest, token, TcNfse2.IiIIiiiiiiIiiI(""));
        uniRest.setForcarResponseQuandoHtml(true);

        ConsultaBoletoBBResponse response;

        // A 503 is handled as an error even when possuiErro is false. Inside the error branch a
        // 400 returns null, so that status is reported as no result instead of an exception.
        if ((response = uniRest.get()) != null && (response.possuiErro() || response.getResponseCode().getCode() == 503)) {
            if (response.getResponseCode().getCode() == 400) {
                return null;
            }

            throw new UnicoServicoIndisponivelException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI("")
                + Util.lineSeparator + getDetalheErro(response));
        } else if (response == null) {
            return null;
        } else {
            BancoOnlineRetornoBoleto boletoRetorno = getBoletoRetorno(response, nossoNumero);
            String url;

            // The Pix lookup reuses the formatted nosso número with a suffix, plus the same
            // cedente code and API key parameters.
            try {
                URI uri = new URIBuilder(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + nossoNumeroFormatado + TcNfse2.IiIIiiiiiiIiiI(""))
                        .setParameter(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), contaCorrente.getCodigoCedente())
                        .setParameter(TcNfse2.IiIIiiiiiiIiiI(""), contaCorrente.getChaveAPI())
                        .build();
                url = uri.toString();
            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""));
            }

            UniRest<DadosPixBoletoBB> dadosPix = new UniRest<DadosPixBoletoBB>(DadosPixBoletoBB.class, url, transmissor, token);
            configuraChamadaRest(dadosPix, token, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

            // A transport failure on the Pix lookup does not fail the whole query; the QR code
            // falls back to whatever a new DadosPixBoletoBB holds.
            try {
                DadosPixBoletoBB json = dadosPix.get();
                boletoRetorno.setQrCode(json.getQrCode());
            } catch (UnicoServicoIndisponivelException e) {
                boletoRetorno.setQrCode(new DadosPixBoletoBB().getQrCode());
            }

            return boletoRetorno;
        }
    }

    /**
     * Builds the bank's title number from a fixed prefix text, the cedente code and the nosso
     * número, passing the last two to Util.zeroEsquerda with widths 7 and 10. A null account falls
     * back to the transmissor's account, which is how the batch methods call it.
     */
    private String formataNossoNumero(ContaCorrente contaCorrente, String nossoNumero) {
        contaCorrente = contaCorrente == null ? ((IntegracaoBancoOnline) transmissor).getContaCorrente() : contaCorrente;
        return TcNfse2.IiIIiiiiiiIiiI("") +
                Util.zeroEsquerda(contaCorrente.getCodigoCedente(), 7) +
                Util.zeroEsquerda(nossoNumero, 10);
    }

    /**
     * Reads the nosso número back from a returned title. Titles longer than ten characters keep
     * everything from index 10 on, and shorter ones are parsed whole; e.g. "00031234560000000123"
     * gives "0000000123" and so 123. Text that is not a number throws NumberFormatException.
     */
    private Long desformataNossoNumero(MovimentacaoBB movimentacao) {
        return Long.parseLong(movimentacao.getNumeroTituloCobranca().length() > 10 ?
                movimentacao.getNumeroTituloCobranca().substring(10) :
                movimentacao.getNumeroTituloCobranca());
    }

    /**
     * Registers each boleto with one POST, reusing a single UniRest whose address carries usuario
     * as a query parameter. Rejected boletos come back as PENDENTE with the bank's message.
     * Accepted ones come back as ENVIADA with the bank's title number and Pix EMV. A null response
     * leaves that boleto out of the result entirely.
     */
    @Override
    public BancoOnlineRetorno enviarBoletos(TipoAmbiente tipoAmbiente, String usuario, String senha, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        String token = getTokenAutenticacao(EscopoBB.COBRANCAS_BOLETOS_REQUISICAO);

        String url;
        try {
            URI uri = new URIBuilder(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).setParameter(TcNfse2.IiIIiiiiiiIiiI(""), usuario).build();
            url = uri.toString();
        } catch (URISyntaxException e) {
            throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""));
        }

        UniRest<EnvioBoletoBBResponse> uniRest = new UniRest<EnvioBoletoBBResponse>(EnvioBoletoBBResponse.class, url, transmissor,
                token);
        configuraChamadaRest(uniRest, token, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

        EnvioBoletoBBResponse response;
        BancoOnlineRetornoBoleto boletoRetornoEnvio;
        for (Boleto boleto : boletos) {
            if ((response = uniRest.post(getBoletoBBParaEnvio(boleto))) != null) {
                if (!response.possuiErro()) {
                    boletoRetornoEnvio = getBoletoRetornoEnvio(response, boleto.getNossoNumero());
                    boletoRetornoEnvio.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
                    boletoRetornoEnvio.setStatusCobrancaOnline(StatusCobrancaOnline.ENVIADA);
                    boletoRetornoEnvio.setSucesso(true);
                    // The bank's observation, when present, is appended on its own line after the
                    // success text.
                    boletoRetornoEnvio.setMensagem(TcNfse2.IiIIiiiiiiIiiI("") + (response.getObservacao() != null
                        ? Util.lineSeparator + ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + response.getObservacao() : ""));
                } else {
                    boletoRetornoEnvio = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), null);
                    boletoRetornoEnvio.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
                    boletoRetornoEnvio.setStatusCobrancaOnline(StatusCobrancaOnline.PENDENTE);
                    boletoRetornoEnvio.setSucesso(false);
                    boletoRetornoEnvio.setMensagem(response.getMensagemUsuario());
                }
                retorno.addBoleto(boletoRetornoEnvio);
                // Pauses after every answered boleto; a null response is followed by no pause.
                Util.espera(70);
            }
        }

        return retorno;
    }

    /**
     * Extends due dates with one PATCH per boleto, each sent to its own address built from the
     * formatted nosso número, with the boleto's dataVencimento as the new date. Every boleto gets
     * a result entry, but a URI error stops the whole batch with an exception.
     */
    @Override
    public BancoOnlineRetorno prorrogarBoletos(TipoAmbiente tipoAmbiente, String usuario, String senha, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        String token = getTokenAutenticacao(EscopoBB.COBRANCAS_BOLETOS_REQUISICAO);

        for (Boleto boleto : boletos) {
            String nossoNumero = formataNossoNumero(null, boleto.getNossoNumero());
            String url;
            try {
                URI uri = new URIBuilder(TcNfse2.IiIIiiiiiiIiiI("") + nossoNumero)
                        .setParameter(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), usuario).build();
                url = uri.toString();
            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(TcNfse2.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
            }

            UniRest<EnvioBoletoBBResponse> uniRest = new UniRest<EnvioBoletoBBResponse>(EnvioBoletoBBResponse.class, url, transmissor,
                    token);
            configuraChamadaRest(uniRest, token, TcNfse2.IiIIiiiiiiIiiI(""));

            // Waits before every PATCH, including the first.
            Util.espera(200);

            EnvioBoletoBBResponse response = uniRest.patch(getObjetoProrrogacao(boleto));
            BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(),
                                                                                  boleto.getDataVencimento());

            // Failure message precedence: a 503 gets a fixed service text, other bank errors get
            // the bank's user message, and a null response gets a separate fixed text.
            if (response == null || response.possuiErro()) {
                retornoBoleto.setSucesso(false);

                if (response != null) {
                    if (response.getResponseCode().getCode() == 503) {
                        retornoBoleto.setMensagem(TcNfse2.IiIIiiiiiiIiiI(""));
                    } else {
                        retornoBoleto.setMensagem(response.getMensagemUsuario());
                    }
                } else {
                    retornoBoleto.setMensagem(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
                }
            } else {
                retornoBoleto.setSucesso(true);
                retornoBoleto.setMensagem(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
            }
            retorno.addBoleto(retornoBoleto);
        }
        return retorno;
    }

    /**
     * Requests the write-off (baixa) of each boleto with a POST carrying the convênio number. That
     * number must parse as an int, or NumberFormatException aborts the batch. Transport failures
     * are caught per boleto, so the rest of the list continues.
     */
    @Override
    public BancoOnlineRetorno comandarBaixaBoletos(TipoAmbiente tipoAmbiente, String usuario, String senha,
            List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        String token = getTokenAutenticacao(EscopoBB.COBRANCAS_BOLETOS_REQUISICAO);

        for (Boleto boleto : boletos) {
            String url;
            try {
                URI uri = new URIBuilder(TcNfse2.IiIIiiiiiiIiiI("") + formataNossoNumero(null, boleto.getNossoNumero())
                                         + ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).setParameter(TcNfse2.IiIIiiiiiiIiiI(""), usuario).build();
                url = uri.toString();
            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""));
            }

            UniRest<BaixaBoletoBBResponse> uniRest = new UniRest<BaixaBoletoBBResponse>(BaixaBoletoBBResponse.class, url, transmissor,
                    token);
            configuraChamadaRest(uniRest, token, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

            BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(),
                                                                                  boleto.getNumeroDocumento());
            BaixaBoletoBBResponse response = null;

            String mensagemErro = "";
            try {
                response = uniRest.post(new BaixaBoletoBBRequest(Integer.parseInt(boleto.getBeneficiario().getNumeroConvenio())));
            } catch (UnicoServicoIndisponivelException e) {
                mensagemErro = e.getMessage();
            }

            // When the bank answered, its user message replaces the earlier text; if that message
            // is blank, the text is the HTTP code, a separator and the status description. Without
            // a response, the caught exception message is appended when present.
            if (response == null || response.possuiErro()) {
                retornoBoleto.setSucesso(false);
                retornoBoleto.setMensagem(Util.stringNullOrEmpty(mensagemErro) ? ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")
                                                                                : TcNfse2.IiIIiiiiiiIiiI("") + Util.lineSeparator + mensagemErro);
                if (response != null) {
                    retornoBoleto.setMensagem(Util.stringNullOrEmpty(response.getMensagemUsuario()) ? ""
                                               + response.getResponseCode().getCode() + ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")
                                               + response.getResponseCode().getDescricao() : response.getMensagemUsuario());
                }
            } else {
                retornoBoleto.setSucesso(true);
                retornoBoleto.setMensagem(TcNfse2.IiIIiiiiiiIiiI(""));
            }
            // Pauses after each boleto, whether it succeeded or not.
            Util.espera(100);
            retorno.addBoleto(retornoBoleto);
        }
        return retorno;
    }

    /**
     * Same flow as prorrogarBoletos, but the PATCH asks the bank to negativate the payer using the
     * boleto's instruction days.
     */
    @Override
    public BancoOnlineRetorno negativarPagadoresBoletos(TipoAmbiente tipoAmbiente, String usuario, String senha, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        String token = getTokenAutenticacao(EscopoBB.COBRANCAS_BOLETOS_REQUISICAO);

        for (Boleto boleto : boletos) {
            String nossoNumero = formataNossoNumero(null, boleto.getNossoNumero());
            String url;
            try {
                URI uri = new URIBuilder(TcNfse2.IiIIiiiiiiIiiI("") + nossoNumero)
                        .setParameter(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), usuario).build();
                url = uri.toString();
            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(TcNfse2.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
            }

            UniRest<EnvioBoletoBBResponse> uniRest = new UniRest<EnvioBoletoBBResponse>(EnvioBoletoBBResponse.class, url, transmissor,
                    token);
            configuraChamadaRest(uniRest, token, TcNfse2.IiIIiiiiiiIiiI(""));

            Util.espera(200);

            EnvioBoletoBBResponse response = uniRest.patch(getObjetoNegativacao(boleto));
            BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(),
                                                                                  boleto.getDataVencimento());

            // A fixed failure text is set first and is replaced by the bank's user message
            // whenever a response exists.
            if (response == null || response.possuiErro()) {
                retornoBoleto.setSucesso(false);
                retornoBoleto.setMensagem(TcNfse2.IiIIiiiiiiIiiI(""));
                if (response != null) {
                    retornoBoleto.setMensagem(response.getMensagemUsuario());
                }
            } else {
                retornoBoleto.setSucesso(true);
                retornoBoleto.setMensagem(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
            }
            retorno.addBoleto(retornoBoleto);
        }
        return retorno;
    }

    /**
     * Same per-boleto PATCH flow as prorrogarBoletos, with a protest request built from the
     * boleto's instruction days; a 503 gets a fixed text instead of the bank's message.
     */
    @Override
    public BancoOnlineRetorno protestarBoletos(TipoAmbiente tipoAmbiente, String usuario, String senha, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        String token = getTokenAutenticacao(EscopoBB.COBRANCAS_BOLETOS_REQUISICAO);

        for (Boleto boleto : boletos) {
            String nossoNumero = formataNossoNumero(null, boleto.getNossoNumero());
            String url;
            try {
                URI uri = new URIBuilder(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + nossoNumero)
                        .setParameter(TcNfse2.IiIIiiiiiiIiiI(""), usuario).build();
                url = uri.toString();
            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""));
            }

            UniRest<EnvioBoletoBBResponse> uniRest = new UniRest<EnvioBoletoBBResponse>(EnvioBoletoBBResponse.class, url, transmissor,
                    token);
            configuraChamadaRest(uniRest, token, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

            Util.espera(200);

            EnvioBoletoBBResponse response = uniRest.patch(getObjetoProtesto(boleto));
            BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(),
                                                                                  boleto.getDataVencimento());

            if (response == null || response.possuiErro()) {
                retornoBoleto.setSucesso(false);

                if (response != null) {
                    if (response.getResponseCode().getCode() == 503) {
                        retornoBoleto.setMensagem(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
                    } else {
                        retornoBoleto.setMensagem(response.getMensagemUsuario());
                    }
                } else {
                    retornoBoleto.setMensagem(TcNfse2.IiIIiiiiiiIiiI(""));
                }
            } else {
                retornoBoleto.setSucesso(true);
                retornoBoleto.setMensagem(TcNfse2.IiIIiiiiiiIiiI(""));
            }
            retorno.addBoleto(retornoBoleto);
        }
        return retorno;
    }

    /**
     * Fetches the account statement page by page for a date window, then derives the day's balance
     * line and a running balance for each kept transaction. Missing dates default as in
     * buscarMovimentacoes. An end before the start, or a span over 31 by Util.getDiferencaEmDias,
     * is refused before any request is sent.
     */
    @Override
    public BancoOnlineRetorno buscarExtratoContaCorrente(TipoAmbiente tipoAmbiente, String usuario, String senha, String descricao,
            LocalDate dataInicial, LocalDate dataFinal)
            throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = ((IntegracaoBancoOnline) transmissor).getContaCorrente();

        String token = getTokenAutenticacao(EscopoBB.EXTRATO_INFO);

        LocalDate dtInicial = dataInicial;
        LocalDate dtFin = dataFinal;

        if (dtInicial == null && dtFin == null) {
            dtInicial = DataHoraFactory.getData();
            dtFin = DataHoraFactory.getData();
        } else if (dtInicial != null && dtFin == null) {
            dtFin = dtInicial.with(TemporalAdjusters.lastDayOfMonth());
        } else if (dtInicial == null) {
            dtInicial = dtFin.with(TemporalAdjusters.firstDayOfMonth());
        }

        if (dtFin.isBefore(dtInicial)) {
            throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""));
        } else if (Util.getDiferencaEmDias(dtInicial, dtFin) > 31) {
            throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""));
        }

        String erro = "";
        // Pages are requested from 1. The loop stops on a null response, on an error (keeping its
        // message), or when the next page number is not greater than the current one, which also
        // ends paging when the bank repeats a page or reports zero.
        int pagina = 1;
        List<TransacaoBB> listTransacoes = new ArrayList<>();
        while (true) {
            String url;
            try {
                // The agency goes through Util.string2Long before it is joined with the account
                // number. The value 120 and the dates, formatted and stripped of leading zeros,
                // are sent identically on every page.
                URIBuilder ib = new URIBuilder("" + Util.string2Long(contaCorrente.getAgencia())
                                               + ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + contaCorrente.getNumeroConta())
                        .setParameter(TcNfse2.IiIIiiiiiiIiiI(""), usuario);
                ib.addParameter(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), String.valueOf(pagina));
                ib.addParameter(TcNfse2.IiIIiiiiiiIiiI(""), String.valueOf(120));
                ib.addParameter(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
                        Util.tiraZerosDaFrente(Util.formataDataHora(dtInicial, TcNfse2.IiIIiiiiiiIiiI(""))));
                ib.addParameter(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
                        Util.tiraZerosDaFrente(Util.formataDataHora(dtFin, TcNfse2.IiIIiiiiiiIiiI(""))));

                URI uri = ib.build();
                url = uri.toString();
            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""));
            }

            UniRest<ExtratoBBResponse> uniRest = new UniRest<ExtratoBBResponse>(ExtratoBBResponse.class, url, transmissor, token);
            configuraChamadaRest(uniRest, token, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

            ExtratoBBResponse response;
            // A null response ends paging silently, and whatever was gathered so far is processed
            // as a normal result.
            if ((response = uniRest.get()) == null) {
                break;
            }
            if (response.possuiErro()) {
                erro = response.getMensagemUsuario();
                break;
            }

            if (!Util.listNullOrEmpty(response.getListaLancamento())) {
                listTransacoes.addAll(response.getListaLancamento());
            }

            if (response.getNumeroPaginaProximo() > pagina) {
                pagina = response.getNumeroPaginaProximo();
            } else {
                break;
            }
        }

        // An error on any page discards the collected transactions and throws with the bank's
        // message.
        if (!Util.stringNullOrEmpty(erro)) {
            retorno.setSucesso(false);
            retorno.setMensagem(erro);
            throw new UnicoMensagemUsuarioException(TcNfse2.IiIIiiiiiiIiiI(""), erro);
        } else {
            // Sequence numbers are assigned to every fetched entry, including those filtered out
            // below, so kept transactions can show gaps; e.g. 1, 3, 4 when entry 2 is the balance
            // line.
            int sequencia = 1;
            if (!Util.listNullOrEmpty(listTransacoes)) {
                for (TransacaoBB transacaoBB : listTransacoes) {
                    BancoOnlineRetornoTransacao transacao = getTransacaoRetorno(sequencia++, transacaoBB);

                    // Eh o Lancamento de saldo do dia
                    IndicadorTipoLancamentoBB tipoLancamento = EnumUtils.getPorId(IndicadorTipoLancamentoBB.class,
                                                                                   transacaoBB.getIndicadorTipoLancamento());
                    // The balance line is the contabilizado entry with history code 0 and a
                    // matching sub-history text. A non-credit sign stores its value negated, and a
                    // later matching line overwrites an earlier one.
                    if (transacaoBB.getCodigoHistorico() == 0
                        && IndicadorTipoLancamentoBB.LANCAMENTO_CONTABILIZADO.equals(tipoLancamento)
                        && ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("").equals(transacaoBB.getTextoDescricaoSubHistorico())) {
                        if (TipoMovimentoContabil.CREDITO.equals(transacao.getTipoMovimento())) {
                            retorno.setSaldo(new BancoOnlineRetornoSaldo(transacao.getValor()));
                        } else {
                            retorno.setSaldo(new BancoOnlineRetornoSaldo(transacao.getValor().negate()));
                        }
                    }

                    // Keeps only contabilizado or processamento entries. Code 0 is excluded
                    // because it is the balance line handled above, and code 999 because it is
                    // what buscarSaldoContaCorrente reads as the balance.
                    if (tipoLancamento != null && tipoLancamento.in(IndicadorTipoLancamentoBB.LANCAMENTO_CONTABILIZADO,
                                                                    IndicadorTipoLancamentoBB.LANCAMENTO_PROCESSAMENTO)
                        && transacaoBB.getCodigoHistorico() != 0 && transacaoBB.getCodigoHistorico() != 999) {
                        retorno.addTransacao(transacao);
                    }
                }
                // Sucesso is set only when at least one entry came back; an empty statement
                // returns without it.
                retorno.setSucesso(true);
            }

            // The running balance starts from the balance line and applies kept transactions in
            // order, adding credits and subtracting anything else; e.g. opening 100, then a credit
            // of 50 and a debit of 30, gives 150 and then 120. Entries whose sign was unknown have
            // no tipoMovimento and are subtracted. Without a balance line, no transaction gets a
            // saldo.
            if (retorno.getSaldo() != null) {
                BigDecimal saldo = retorno.getSaldo().getSaldo();
                for (BancoOnlineRetornoTransacao transacao : retorno.getTransacoes()) {
                    saldo = TipoMovimentoContabil.CREDITO.equals(transacao.getTipoMovimento()) ? saldo.add(transacao.getValor())
                                                                                               : saldo.subtract(transacao.getValor());
                    transacao.setSaldo(saldo);
                }
            }
            return retorno;
        }
    }

    /**
     * Reads today's statement to get the current balance and available limit; the blocked balance
     * is always zero here. Only page 1 is requested, with the same 120 value the statement uses.
     */
    @Override
    public BancoOnlineRetorno buscarSaldoContaCorrente(TipoAmbiente tipoAmbiente, String usuario, String senha, String descricao)
            throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = ((IntegracaoBancoOnline) transmissor).getContaCorrente();
        String token = getTokenAutenticacao(EscopoBB.EXTRATO_INFO);

        List<TransacaoBB> listTransacoes = new ArrayList<>();
        String url;
        try {
            URIBuilder ib = new URIBuilder("" + Util.string2Long(contaCorrente.getAgencia())
                                           + TcNfse2.IiIIiiiiiiIiiI("") + contaCorrente.getNumeroConta())
                    .setParameter(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), usuario);
            ib.addParameter(TcNfse2.IiIIiiiiiiIiiI(""), String.valueOf(+1));
            ib.addParameter(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), String.valueOf(120));
            ib.addParameter(TcNfse2.IiIIiiiiiiIiiI(""),
                    Util.tiraZerosDaFrente(Util.formataDataHora(DataHoraFactory.getData(), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""))));
            ib.addParameter(TcNfse2.IiIIiiiiiiIiiI(""),
                    Util.tiraZerosDaFrente(Util.formataDataHora(DataHoraFactory.getData(), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""))));

            URI uri = ib.build();
            url = uri.toString();
        } catch (URISyntaxException e) {
            throw new UnicoMensagemUsuarioException(TcNfse2.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        }

        UniRest<ExtratoBBResponse> uniRest = new UniRest<ExtratoBBResponse>(ExtratoBBResponse.class, url, transmissor, token);
        configuraChamadaRest(uniRest, token, TcNfse2.IiIIiiiiiiIiiI(""));

        ExtratoBBResponse response;
        // An error response throws. A null response does not, and leads to a result without saldo
        // or sucesso.
        if ((response = uniRest.get()) != null && response.possuiErro()) {
            throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI("")
                + Util.lineSeparator + getDetalheErro(response));
        }

        if (response != null && response.getListaLancamento() != null) {
            listTransacoes.addAll(response.getListaLancamento());
        }

        BancoOnlineRetornoSaldo saldo = new BancoOnlineRetornoSaldo(BigDecimal.ZERO);
        saldo.setSaldoLimite(BigDecimal.ZERO);
        saldo.setSaldoBloqueado(BigDecimal.ZERO);
        if (!Util.listNullOrEmpty(listTransacoes)) {
            for (TransacaoBB transacaoBB : listTransacoes) {
                BancoOnlineRetornoTransacao transacao = getTransacaoRetorno(1, transacaoBB);
                IndicadorTipoLancamentoBB tipoLancamento = EnumUtils.getPorId(IndicadorTipoLancamentoBB.class,
                                                                               transacaoBB.getIndicadorTipoLancamento());
                // History code 999 marks the balance entry, and its sign indicator decides whether
                // the value is stored as is or negated. A later entry with code 999, or a later
                // LIMITE_DISPONIVEL entry, overwrites an earlier one.
                if (transacaoBB.getCodigoHistorico() == 999) {
                    if ("".equals(transacaoBB.getIndicadorSinalLancamento())) {
                        saldo.setSaldo(transacao.getValor());
                    } else {
                        saldo.setSaldo(transacao.getValor().negate());
                    }
                }
                if (IndicadorTipoLancamentoBB.LIMITE_DISPONIVEL.equals(tipoLancamento)) {
                    saldo.setSaldoLimite(transacao.getValor());
                }
            }
            retorno.setSaldo(saldo);
            retorno.setSucesso(true);
        }
        return retorno;
    }

    @Override
    public BancoOnlineRetorno envioArquivoCSR(String s, String s1, String s2, String s3, String s4, String s5)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno imprimirBoleto(TipoAmbiente tipoAmbiente, String urlRest, String chaveAcessoAPI, Boleto boleto)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetornoPagamento consultarBoletoPagamento(TipoAmbiente tipoAmbiente, String chaveAcessoAPI, String credenciais,
            String ambiente, String codigoBarras, LocalDate vencimento)
            throws UnicoMensagemUsuarioException {

        // Uses a token requested without scopes, and only the barcode's digits go into the
        // address.
        String token = getTokenAutenticacao();

        String url;
        try {
            URI uri = new URIBuilder(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + Util.apenasNumeros(codigoBarras))
                    .setParameter(TcNfse2.IiIIiiiiiiIiiI(""), chaveAcessoAPI).build();
            url = uri.toString();
        } catch (URISyntaxException e) {
            throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""));
        }

        UniRest<ConsultarBoletoPagamentoBBResponse> uniRest = new UniRest<ConsultarBoletoPagamentoBBResponse>(ConsultarBoletoPagamentoBBResponse.class,
                url, transmissor, token);
        configuraChamadaRest(uniRest, token, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

        ConsultarBoletoPagamentoBBResponse response;
        if ((response = uniRest.get()) != null) {
            if (Util.listNullOrEmpty(response.getPagamentos())) {
                return null;
            }
            if (response.possuiErro()) {
                throw new UnicoMensagemUsuarioException(TcNfse2.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")
                    + Util.lineSeparator + response.getMensagemUsuario());
            }
            return null;

        }
        return null;
    }

    /**
     * Pays all given bills with one POST built by getRequestPagarBoleto against the transmissor's
     * account. A null or error response throws, including the bank's message when there is one.
     * Otherwise each returned lancamento becomes a BancoOnlineRetornoPagamento.
     */
    @Override
    public BancoOnlineRetorno pagarBoletos(TipoAmbiente tipoAmbiente, String usuario, String senha, String url, String ambiente,
            List<FinanceiroDado> boletos, LocalDate dataPag) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();

        String token = getTokenAutenticacao();

        String url1;
        try {
            URI uri = new URIBuilder(TcNfse2.IiIIiiiiiiIiiI("")).setParameter(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), usuario).build();
            url1 = uri.toString();
        } catch (URISyntaxException e) {
            throw new UnicoMensagemUsuarioException(TcNfse2.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        }

        UniRest<PagarBoletoBBResponse> uniRest = new UniRest<PagarBoletoBBResponse>(PagarBoletoBBResponse.class, url1, transmissor,
                token);
        configuraChamadaRest(uniRest, token, TcNfse2.IiIIiiiiiiIiiI(""));

        PagarBoletoBBResponse response;
        if ((response = uniRest.post(getRequestPagarBoleto(boletos, ((IntegracaoBancoOnline) transmissor).getContaCorrente()))) != null
            && !response.possuiErro()) {
            retorno.setPagamentos(getBoletoPagamentoRetorno(boletos, response));
        } else {
            String mensagem = "";
            throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI("")
                + Util.lineSeparator + (response != null ? mensagem = response.getMensagemUsuario() : mensagem));
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno buscarComprovantePagamento(TipoAmbiente tipoAmbiente, String urlRest, String chaveAcessoAPI,
            String certificado, List<FinanceiroDado> parcelas)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno removerPagamentoAgendado(TipoAmbiente tipoAmbiente, String urlRest, String chaveAcessoAPI,
            String certificado, List<FinanceiroDado> parcelas)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno configuracaoInicial(Sessao parSessao, ContaCorrente contaCorrente, ConfigInicialWrapper wrapper)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public void processarNotificacao(List<WebHookNotificacao> webHooks) throws UnicoMensagemUsuarioException {

    }

    @Override
    public BancoOnlineRetorno buscarBoletosDDA(TipoAmbiente tipoAmbiente, String certificado, String refreshToken, String codigoConvenio,
            LocalDate dataIni, LocalDate dataFim, SituacaoBoletoDDA situacaoBoleto, TipoDataBoletoDDA tipoData)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Detail precedence: the bank's user message first; otherwise the status code, a separator and
     * the status description; an empty text for a null response or a missing status. E.g. no
     * message and status 422 gives "422", the separator and the description configuraChamadaRest
     * registered.
     */
    private String getDetalheErro(BBResponse response) {
        if (response == null) {
            return "";
        } else if (!Util.stringNullOrEmpty(response.getMensagemUsuario())) {
            return response.getMensagemUsuario();
        } else if (response.getResponseCode() == null) {
            return "";
        }
        return "" + response.getResponseCode().getCode() + ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")
            + response.getResponseCode().getDescricao();
    }

    /**
     * Registers a message for each listed HTTP status on the UniRest and sets its timeout to 30.
     * Only the 200 and 201 messages are prefixed with the caller's tag, so success texts name the
     * operation while error texts are shared. Every method here calls it before sending.
     */
    private void configuraChamadaRest(UniRest<?> uniRest, String token, String tag) {
        uniRest.addResponseCode(200, tag + TcNfse2.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(201, tag + ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(207, TcNfse2.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(204, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(400, TcNfse2.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(403, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(404, TcNfse2.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(401, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(422, TcNfse2.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(500, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(503, TcNfse2.IiIIiiiiiiIiiI(""));

        uniRest.setTimeOut(30);
    }

    /**
     * Converts one movement record into an OcorrenciaCobranca. The action code is turned into a
     * String to look up its TipoOcorrenciaStatusBBEnum. An unknown code leaves action, reason and
     * code unset, while the other fields are still filled.
     */
    private OcorrenciaCobranca getOcorrenciaCobranca(MovimentacaoBB movimentacao) {
        OcorrenciaCobranca oc = new OcorrenciaCobranca();

        TipoOcorrenciaStatusBBEnum tipoOcorrenciaStatus;

        if ((tipoOcorrenciaStatus = EnumUtils.getPorId(TipoOcorrenciaStatusBBEnum.class,
                                                            String.valueOf(movimentacao.getCodigoComandoAcao()))) != null) {
            oc.setAcaoProcessamentoRetorno(tipoOcorrenciaStatus.getAcaoProcessamentoRetorno().getDescricao());
            oc.setMotivosOcorrencia(tipoOcorrenciaStatus.getDescricao());
            oc.setCodigoOcorrencia(tipoOcorrenciaStatus.getId());
        }
        oc.setDataOcorrencia(movimentacao.getDataMovimentoRetorno());
        Long nossoNumero;
        // A nosso número that parses to zero is left unset rather than stored as "0".
        if (!Util.longNullOuZero(nossoNumero = desformataNossoNumero(movimentacao))) {
            oc.setNossoNumero(nossoNumero.toString());
        }
        oc.setAgencia(String.valueOf(movimentacao.getCodigoPrefixoAgencia()));
        oc.setNumeroContaCorrente(String.valueOf(movimentacao.getNumeroContaCorrente()));
        oc.setCarteira(String.valueOf(movimentacao.getNumeroCarteiraCobranca()));
        oc.setNumeroDocumento(Util.trim(movimentacao.getCodigoControleParticipante()));
        oc.setDataVencimento(movimentacao.getDataVencimentoBoleto());
        oc.setValorDocumento(movimentacao.getValorBoleto());
        oc.setValorTaxaCobranca(movimentacao.getValorTarifa());

        // Only a non-zero lançamento value marks the record as a payment with credit date and
        // amount received; otherwise those fields stay unset.
        if (!Util.bigDecimalNullOrZero(movimentacao.getValorLancamento())) {
            oc.setDataCredito(movimentacao.getDataCreditoPagamentoBoleto());
            oc.setValorPago(movimentacao.getValorRecebido());
            oc.setPagamento(true);
        }
        oc.setValorJurosPago(movimentacao.getValorJurosDesconto());
        oc.setValorMultaPaga(movimentacao.getValorJurosMora());
        oc.setValorDesconto(movimentacao.getValorDesconto());

        return oc;
    }

    /**
     * Builds a query result with the shortened nosso número and the bank's beneficiary title
     * number. The state code goes through StatusBoletoBBEnum, and an unknown code leaves status
     * unset.
     */
    private BancoOnlineRetornoBoleto getBoletoRetorno(ConsultaBoletoBBResponse response, String nossoNumero) {
        BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(nossoNumero, null,
                                                                              response.getNumeroTituloCedenteCobranca());
        retornoBoleto.setEmissao(response.getDataEmissaoTituloCobranca());

        StatusBoletoBBEnum status;
        if ((status = EnumUtils.getPorId(StatusBoletoBBEnum.class,
                                             String.valueOf(response.getCodigoEstadoTituloCobranca()))) != null) {
            retornoBoleto.setStatus(status.getStatusDocumentoFinanceiro());
        }
        retornoBoleto.setVencimento(response.getDataVencimentoTituloCobranca());
        retornoBoleto.setLimitePagamento(response.getDataLimiteRecebimentoTitulo());
        return retornoBoleto;
    }

    /**
     * The registration result carries the bank's title number and the Pix EMV text from the
     * response's QR code.
     */
    private BancoOnlineRetornoBoleto getBoletoRetornoEnvio(EnvioBoletoBBResponse response, String nossoNumero) {
        BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(nossoNumero, null, response.getNumero());
        retornoBoleto.setQrCode(response.getQrCode().getEmv());
        return retornoBoleto;
    }

    /**
     * Maps a Boleto to the registration request. Instructions are joined with a space after each
     * one and cut to 165 characters; e.g. three 60-character lines give 183 characters, and the
     * last 18 are dropped.
     */
    private UniRestRequest getBoletoBBParaEnvio(Boleto boleto) {
        StringBuilder t = new StringBuilder();
        String texto = "";
        if (!Util.listNullOrEmpty(boleto.getInstrucoes())) {
            for (String msg : boleto.getInstrucoes()) {
                t.append(msg).append(" ");
            }
            texto = t.toString();
            if (texto.length() > 165) {
                texto = texto.substring(0, 165);
            }
        }
        PagadorBB pagador = new PagadorBB();
        // Inscription type is 2 for a legal entity and 1 otherwise; the guarantor below follows
        // the same rule.
        pagador.setTipoInscricao(boleto.getPagador().isPessoaJuridica() ? 2 : 1);
        pagador.setNumeroInscricao(boleto.getPagador().getCpfCnpjAlfaNumerico());
        pagador.setNome(boleto.getPagador().getNome());
        pagador.setEndereco(boleto.getPagador().getEndereco());
        pagador.setBairro(boleto.getPagador().getBairro());
        pagador.setCidade(boleto.getPagador().getCidade());
        pagador.setCep(Util.apenasNumeros(boleto.getPagador().getCep()));
        pagador.setUf(boleto.getPagador().getUf());
        pagador.setEmail(Util.trim(boleto.getPagador().getEmail()));

        EnvioBoletoBBRequest envioBoletoBBRequest = new EnvioBoletoBBRequest();

        envioBoletoBBRequest.setNumeroConvenio(boleto.getBeneficiario().getNumeroConvenio());
        // Modality is 4 when the carteira variation contains a specific text and 1 otherwise. The
        // carteira code and variation must parse as ints, or NumberFormatException is thrown.
        envioBoletoBBRequest.setCodigoModalidade(
                boleto.getCarteira().getVariacao().contains(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")) ? 4 : 1);
        envioBoletoBBRequest.setNumeroCarteira(Integer.parseInt(boleto.getCarteira().getCodigo()));
        envioBoletoBBRequest.setNumeroVariacaoCarteira(Integer.parseInt(boleto.getCarteira().getVariacao()));
        envioBoletoBBRequest.setDataEmissao(boleto.getDataDocumento());
        envioBoletoBBRequest.setDataVencimento(boleto.getDataVencimento());
        envioBoletoBBRequest.setValorOriginal(boleto.getValorBoletoComAcrescimo());
        // The abatement carries the informed discount only when the beneficiary is set to inform
        // discounts in the remittance; otherwise it is zero.
        envioBoletoBBRequest.setValorAbatimento(
                boleto.getBeneficiario().isInformaDescontoRemessa() ? boleto.getValorDescontoInformado() : BigDecimal.ZERO);

        // Protest and return instructions send their day count as protest days. Negativation
        // instructions send it as negativation days with negativating body 10. Any other
        // instruction sends neither.
        if (boleto.getInstrucaoCobranca().in(InstrucaoCobranca.NAO_PROTESTAR,
                                                 InstrucaoCobranca.NAO_PROTESTAR_SEM_INSTRUCAO,
                                                 InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS,
                                                 InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS,
                                                 InstrucaoCobranca.PROTESTAR_3_DIAS_UTEIS,
                                                 InstrucaoCobranca.PROTESTAR_4_DIAS_UTEIS,
                                                 InstrucaoCobranca.PROTESTAR_5_DIAS_UTEIS,
                                                 InstrucaoCobranca.PROTESTAR_10_DIAS_UTEIS,
                                                 InstrucaoCobranca.PROTESTAR_15_DIAS_UTEIS,
                                                 InstrucaoCobranca.PROTESTAR_20_DIAS_UTEIS,
                                                 InstrucaoCobranca.DEVOLVER_15_DIAS,
                                                 InstrucaoCobranca.DEVOLVER_30_DIAS)) {
            envioBoletoBBRequest.setQuantidadeDiasProtesto(boleto.getDiasInstrucaoCobranca());
        } else if (boleto.getInstrucaoCobranca().in(InstrucaoCobranca.NEGATIVACAO,
                                                         InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO,
                                                         InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO_COM_INSTRUCAO)) {
            envioBoletoBBRequest.setQuantidadeDiasNegativacao(boleto.getDiasInstrucaoCobranca());
            envioBoletoBBRequest.setOrgaoNegativador(10);
        }

        envioBoletoBBRequest.setNumeroDiasLimiteRecebimento(boleto.getBeneficiario().getDiasLimitePagamento());
        envioBoletoBBRequest.setCodigoAceite(boleto.getAceite() ? "" : "");
        EspecieDocumentoBB especieDocumento;
        if ((especieDocumento = EnumUtils.getPorId(EspecieDocumentoBB.class, boleto.getEspecieDocumento().getCodigo())) != null) {
            envioBoletoBBRequest.setCodigoTipoTitulo(especieDocumento.getNumero());
            envioBoletoBBRequest.setDescricaoTipoTitulo(especieDocumento.getCodigo());
        }
        envioBoletoBBRequest.setIndicadorPermissaoRecebimentoParcial("");

        // The title number is the first 15 characters of the document number, uppercased, with
        // accents removed and pattern matches stripped, so it can end up shorter than 15.
        String numeroTitulo = Util.removerAcentos(
                boleto.getNumeroDocumento().length() > 15 ? boleto.getNumeroDocumento().substring(0, 15).toUpperCase()
                                                          : boleto.getNumeroDocumento().toUpperCase()).replace("", "")
                                  .replaceAll(TcNfse2.IiIIiiiiiiIiiI(""), "");
        envioBoletoBBRequest.setNumeroTituloBeneficiario(numeroTitulo);
        envioBoletoBBRequest.setCampoUtilizacaoBeneficiario(boleto.getIdentificacaoEmpresa());
        // Uses the same formatted nosso número that the prorrogation, protest, negativation and
        // write-off addresses use.
        envioBoletoBBRequest.setNumeroTituloCliente(formataNossoNumero(null, boleto.getNossoNumero()));
        envioBoletoBBRequest.setMensagemBloquetoOcorrencia(texto);

        // Discount and fine are sent only when the boleto reports having them, each with type 1
        // and its own date.
        if (boleto.temDesconto()) {
            DescontoBB desconto = new DescontoBB();
            desconto.setTipo(1);
            desconto.setValor(boleto.getValorDesconto());
            desconto.setDataExpiracao(boleto.getDataDesconto());
            envioBoletoBBRequest.setDesconto(desconto);
        }

        if (boleto.temMulta()) {
            MultaBB multa = new MultaBB();
            multa.setTipo(1);
            multa.setValor(boleto.getValorMulta());
            multa.setData(boleto.getDataMulta());
            envioBoletoBBRequest.setMulta(multa);
        }

        // A monthly percentage (type 2) takes priority. A daily value (type 1) is used only when
        // no percentage is set, and with neither no interest block is sent.
        JurosBB juros = new JurosBB();
        if (!Util.bigDecimalNullOrZero(boleto.getPercentualJurosMensal())) {
            juros.setTipo(2);
            juros.setPorcentagem(boleto.getPercentualJurosMensal());
            envioBoletoBBRequest.setJurosMora(juros);
        } else if (!Util.bigDecimalNullOrZero(boleto.getValorJurosDiario())) {
            juros.setTipo(1);
            juros.setValor(boleto.getValorJurosDiario());
            envioBoletoBBRequest.setJurosMora(juros);
        }

        envioBoletoBBRequest.setPagador(pagador);

        // The final beneficiary block is sent only when the boleto has a guarantor.
        if (boleto.temSacadorAvalista()) {
            BeneficiarioFinalBB beneficiarioFinalBB = new BeneficiarioFinalBB();
            beneficiarioFinalBB.setNome(boleto.getSacadorAvalista().getNome());
            beneficiarioFinalBB.setTipoInscricao(boleto.getSacadorAvalista().isPessoaJuridica() ? 2 : 1);
            beneficiarioFinalBB.setNumeroInscricao(boleto.getSacadorAvalista().getCpfCnpjAlfaNumerico());
            envioBoletoBBRequest.setBeneficiarioFinal(beneficiarioFinalBB);
        }

        // The Pix indicator is set only when the beneficiary has a Pix key.
        if (!Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix())) {
            envioBoletoBBRequest.setIndicadorPix("");
        }
        return envioBoletoBBRequest;
    }

    /**
     * The prorrogation body holds the convênio as an int and the boleto's dataVencimento as the
     * new due date.
     */
    private AlteraBoletoBBRequest getObjetoProrrogacao(Boleto boleto) {
        AlteraBoletoBBRequest r = new AlteraBoletoBBRequest();
        r.setNumeroConvenio(Integer.parseInt(boleto.getBeneficiario().getNumeroConvenio()));
        r.setIndicadorNovaDataVencimento("");
        r.setAlteracaoData(new AlteraBoletoBBRequest.AlteracaoDataBB(boleto.getDataVencimento()));
        return r;
    }

    /**
     * The protest body holds the convênio as an int and the boleto's instruction days as protest
     * days.
     */
    private AlteraBoletoBBRequest getObjetoProtesto(Boleto boleto) {
        AlteraBoletoBBRequest r = new AlteraBoletoBBRequest();
        r.setNumeroConvenio(Integer.parseInt(boleto.getBeneficiario().getNumeroConvenio()));
        r.setIndicadorProtestar("");
        AlteraBoletoBBRequest.ProtestoBB protesto = new AlteraBoletoBBRequest.ProtestoBB();
        protesto.setQuantidadeDiasProtesto(boleto.getDiasInstrucaoCobranca());
        r.setProtesto(protesto);
        return r;
    }

    /**
     * The negativation body uses the instruction days, type 1 and body 10, matching the body
     * number used at registration.
     */
    private AlteraBoletoBBRequest getObjetoNegativacao(Boleto boleto) {
        AlteraBoletoBBRequest r = new AlteraBoletoBBRequest();
        r.setNumeroConvenio(Integer.parseInt(boleto.getBeneficiario().getNumeroConvenio()));
        r.setIndicadorNegativar("");
        AlteraBoletoBBRequest.NegativacaoBB negativo = new AlteraBoletoBBRequest.NegativacaoBB();
        negativo.setQuantidadeDiasNegativacao(boleto.getDiasInstrucaoCobranca());
        negativo.setTipoNegativacao(1);
        negativo.setOrgaoNegativador(10);
        r.setNegativacao(negativo);
        return r;
    }

    /**
     * Maps a statement entry. The sign indicator selects tipoMovimento, which stays null when the
     * indicator is unknown. Document number 0 becomes null, and the counterpart CPF/CNPJ keeps
     * only digits, or becomes null when blank.
     */
    private BancoOnlineRetornoTransacao getTransacaoRetorno(int sequencia, TransacaoBB transacaoBB) {
        BancoOnlineRetornoTransacao transacao = new BancoOnlineRetornoTransacao();
        IndicadorSinalLancamentoBB indicadorSinalLancamentoBB;

        transacao.setSequencia(sequencia);
        transacao.setData(transacaoBB.getDataLancamento());
        if ((indicadorSinalLancamentoBB = EnumUtils.getPorId(IndicadorSinalLancamentoBB.class,
                                                                  transacaoBB.getIndicadorSinalLancamento())) != null) {
            transacao.setTipoMovimento(indicadorSinalLancamentoBB.getTipoMovimento());
        }
        transacao.setValor(transacaoBB.getValorLancamento());
        transacao.setDescricao(transacaoBB.getTextoDescricaoSubHistorico());
        transacao.setDocumento(transacaoBB.getNumeroDocumento() == 0 ? null : String.valueOf(transacaoBB.getNumeroDocumento()));
        transacao.setCpfCnpj(Util.stringNullOrEmpty(transacaoBB.getNumeroCpfCnpjContrapartida()) ? null
                                                                                                  : Util.apenasNumeros(
                transacaoBB.getNumeroCpfCnpjContrapartida()));
        transacao.setInformacaoComplementar(transacaoBB.getTextoInformacaoComplementar());
        return transacao;
    }

    /**
     * Picks the payment with the highest numeroRequisicao; an empty list yields an unsuccessful
     * result. The error list becomes one line per code with its ErroPagamentoBB description,
     * joined by line separators.
     */
    private BancoOnlineRetornoPagamento getConsultaBoletoPagamentoRetorno(List<PagamentoBB> listPagamentos, FinanceiroDado dado,
            String codigoBarras) {
        BancoOnlineRetornoPagamento pagamento = new BancoOnlineRetornoPagamento();
        PagamentoBB pagamentoBB;
        if ((pagamentoBB = listPagamentos.stream().max(Comparator.comparing(PagamentoBB::getNumeroRequisicao)).orElse(null)) == null) {
            pagamento.setSucesso(false);
            return pagamento;
        }

        pagamento.setMensagem(Util.list2String(pagamentoBB.getErros().stream()
                                                   .map(e -> ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + e
                                                           + TcNfse2.IiIIiiiiiiIiiI("") + (EnumUtils.getPorId(ErroPagamentoBB.class,
                                                                                          e) == null ? ""
                                                                   : EnumUtils.getPorId(ErroPagamentoBB.class,
                                                                                            e).getDescricao())).collect(Collectors.toList()),
                Util.lineSeparator));
        // The payment state is upper-cased before lookup. An unknown state leaves the document
        // ABERTO with a fallback situation text.
        StatusConsultaPagamentoBB pagamentoB = EnumUtils.getPorId(StatusConsultaPagamentoBB.class,
                                                                       pagamentoBB.getEstadoPagamento().toUpperCase());
        pagamento.setSituacaoPagamento(pagamentoB != null ? pagamentoB.getId() : ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        pagamento.setStatusDocumentoFinanceiro(pagamentoB != null ? pagamentoB.getStatusDocumento()
                                                                   : StatusDocumentoFinanceiro.ABERTO);
        pagamento.setIdentificadorPagamento(String.valueOf(pagamentoBB.getIdentificadorPagamento()));
        pagamento.setNumeroAutenticacaoPagamento(String.valueOf(pagamentoBB.getAutenticacaoPagamento()));

        // Success means there are no error codes or only zeros; e.g. errors [0] succeed, while [0,
        // 12] fail and return with the error message built above. On success, that message is
        // replaced by the state description.
        if (Util.listNullOrEmpty(pagamentoBB.getErros())
            || !pagamentoBB.getErros().stream().anyMatch(e -> {
            if (e != 0) {
                return true;
            } else {
                return false;
            }
        })) {
            pagamento.setSucesso(true);
        } else {
            pagamento.setSucesso(false);
            return pagamento;
        }

        pagamento.setCodigoBarras(codigoBarras);
        pagamento.setMensagem(pagamentoB == null ? "" : pagamentoB.getDescricao());
        pagamento.setNumeroDocumento(dado.getDocumento());
        pagamento.setNossoNumero(dado.getNossoNumero());
        pagamento.setDataVencimento(dado.getVencimento());
        pagamento.setDataPagamento(pagamentoBB.getDataPagamento());

        pagamento.setValorPagamento(pagamentoBB.getValorPagamento());
        pagamento.setValorDocumento(dado.getValor());
        pagamento.setValorMultaMora(dado.getMulta());
        pagamento.setValorAbatimentoDesconto(BigDecimal.ZERO);
        return pagamento;
    }

    /**
     * Maps the bank's payment reply back onto the FinanceiroDado list. A reply flagged as an error
     * yields a single failed entry carrying the bank's message.
     */
    private List<BancoOnlineRetornoPagamento> getBoletoPagamentoRetorno(List<FinanceiroDado> boletos, PagarBoletoBBResponse response) {

        List<BancoOnlineRetornoPagamento> pagamentos = new ArrayList<>();
        if (response.possuiErro()) {
            BancoOnlineRetornoPagamento pagamento = new BancoOnlineRetornoPagamento();
            pagamento.setSucesso(false);
            pagamento.setMensagem(response.getMensagemUsuario());
            pagamentos.add(pagamento);
            return pagamentos;
        }

        if (!Util.listNullOrEmpty(response.getLancamentos())) {
            for (LancamentoBB l : response.getLancamentos()) {
                // Matches each lancamento to its bill by parsing codigoSeuDocumento as a Long and
                // comparing it with the bill id, which getRequestPagarBoleto wrote from that same
                // id.
                FinanceiroDado boleto = boletos.stream().filter(
                        f -> f.getId().equals(Long.valueOf(l.getCodigoSeuDocumento()))).findFirst().orElse(null);

                BancoOnlineRetornoPagamento pagamento = new BancoOnlineRetornoPagamento();
                pagamento.setSucesso(false);
                pagamento.setNumeroDocumento(l.getDescricaoPagamento());

                // Error descriptions are concatenated without separators. Only when none is known
                // does the request-state description from EstadoRequisicaoBB fill the message.
                StringBuilder mensagem = new StringBuilder();
                l.getErrors().forEach(e -> mensagem.append(EnumUtils.getPorId(ErroPagamentoBB.class, e) != null ?
                        EnumUtils.getPorId(ErroPagamentoBB.class, e).getDescricao() : ""));
                pagamento.setMensagem(mensagem.toString());
                if (Util.stringNullOrEmpty(pagamento.getMensagem())) {
                    mensagem.append(EnumUtils.getPorId(EstadoRequisicaoBB.class, Integer.valueOf(response.getCodigoEstado())) != null ?
                            EnumUtils.getPorId(EstadoRequisicaoBB.class, Integer.valueOf(response.getCodigoEstado())).getDescricao() : "");
                    pagamento.setMensagem(mensagem.toString());
                }

                pagamento.setCodigoBarras(l.getCodigoBarras());
                pagamento.setSituacaoPagamento(l.getIndicadorAceite());
                pagamento.setNossoNumero(boleto.getNossoNumero());
                pagamento.setDataVencimento(boleto.getVencimento());
                pagamento.setIdentificadorPagamento(l.getCodigoIdentificadorPagamento());
                pagamento.setDataPagamento(l.getDataPagamentoRetorno());
                pagamento.setValorPagamento(l.getValorPagamento());
                // A missing bill value, discount or fine becomes zero.
                pagamento.setValorDocumento(boleto.getValor() == null ? BigDecimal.ZERO : boleto.getValor());
                pagamento.setValorAbatimentoDesconto(boleto.getValorDescontoJuros() == null ? BigDecimal.ZERO
                                                                                             : boleto.getValorDescontoJuros());
                pagamento.setValorMultaMora(boleto.getMulta() == null ? BigDecimal.ZERO : boleto.getMulta());
                pagamentos.add(pagamento);
            }
        }
        return pagamentos;
    }

    /**
     * Builds one payment request from the agency and account, both parsed as ints
     * (NumberFormatException otherwise), plus the account check digit, with one lancamento per
     * bill.
     */
    private PagarBoletoBBRequest getRequestPagarBoleto(List<FinanceiroDado> boletos, ContaCorrente contaCorrente) {
        PagarBoletoBBRequest request = new PagarBoletoBBRequest();

        request.setNumeroRequisicao(9247514);
        request.setNumeroAgenciaDebito(Integer.parseInt(contaCorrente.getAgencia()));
        request.setNumeroContaCorrenteDebito(Integer.parseInt(contaCorrente.getNumeroConta()));
        request.setDigitoVerificadorContaCorrenteDebito(contaCorrente.getContaDV());

        for (FinanceiroDado boleto : boletos) {
            LancamentoBB lancamento = new LancamentoBB();
            lancamento.setCodigoBarras(Util.apenasNumeros(boleto.getCodigoDigitado()));
            // The payment date is today's date formatted with a pattern and parsed as an int, so
            // the pattern must produce only digits.
            lancamento.setDataPagamento(Integer.parseInt(DataHoraFactory.getData().format(DateTimeFormatter.ofPattern(TcNfse2.IiIIiiiiiiIiiI("")))));
            lancamento.setValorPagamento(boleto.getValor());
            // The bill id goes into codigoSeuDocumento so that getBoletoPagamentoRetorno can match
            // the reply back to it.
            lancamento.setCodigoSeuDocumento(boleto.getId().toString());
            lancamento.setDescricaoPagamento(boleto.getDocumento());
            request.getLancamentos().add(lancamento);
        }
        return request;
    }

}
