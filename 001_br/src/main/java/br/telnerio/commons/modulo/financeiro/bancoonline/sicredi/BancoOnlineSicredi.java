/*
 * Implements the BancoOnline operations against the bank's REST API for boleto collection. These
 * cover sending, querying, due-date extension, write-off, negativation and protest instructions,
 * and reading daily movements into a return file. Each operation reads the current ContaCorrente
 * through the transmitter and fetches a fresh access token. It then builds a UniRest client whose
 * anonymous subclass adds the authorization and account headers, and registers shared status
 * handling through configuraChamadaRest before sending. Instructions go through executaInstrucao
 * as PATCH calls, and the account's environment picks homologation or production URLs and
 * credentials. The remaining interface methods return empty results, null or false without any
 * request.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.ConfigInicialWrapper;
import br.telnerio.commons.modulo.financeiro.bancoonline.SituacaoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.TipoDataBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.enums.EspecieDocumentoSicrediEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.enums.StatusBoletoSicrediEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.boleto.BeneficiarioFinalSicredi;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.boleto.EnvioBoletoSicrediRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.boleto.EnvioBoletoSicrediResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.boleto.PagadorSicredi;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.consulta.ConsultaBoletoSicrediResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.instrucao.AlteraVencimentoSicrediRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.instrucao.InstrucaoSicrediResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.movimentacao.MovimentacaoSicredi;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.movimentacao.MovimentacaoSicrediResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.token.TokenSicrediResponse;

import java.net.URISyntaxException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;

/**
 * BancoOnline integracao para Sicredi.
 */
public class BancoOnlineSicredi implements BancoOnline {

    /**
     * Shared transmitter given to every UniRest client built here. It is also the source of the
     * ContaCorrente through the cast in getContaCorrente, so it must implement
     * IntegracaoBancoOnline as well.
     */
    private final TransmissorUniRest transmissor;

    /**
     * Keeps no other state: the account, token and URLs are resolved again on every operation
     * call.
     */
    public BancoOnlineSicredi(final TransmissorUniRest transmissor) {
        this.transmissor = transmissor;
    }

    /**
     * Homologation endpoints, chosen when isHomologacao sees the HOMOLOGACAO environment on the
     * account; token, boleto and movement calls each have their own base URL.
     */
    private static final String URL_TOKEN_HOMOLOGACAO = "";
    private static final String URL_BOLETOS_HOMOLOGACAO = "";
    private static final String URL_MOVIMENTACOES_HOMOLOGACAO = "";

    /**
     * Production endpoints, used for every other environment value, including a null environment
     * on the account.
     */
    private static final String URL_TOKEN = "";
    private static final String URL_BOLETOS = "";
    private static final String URL_MOVIMENTACOES = "";

    /**
     * Busca tokenAutenticacao referente a conta corrente configurada.
     *
     * @return tokenAutenticacao válido para utilização da API.
     * @throws UnicoMensagemUsuarioException mensagem de retorno.
     */
    private String getTokenAutenticacao() throws UnicoMensagemUsuarioException {

        // Reads the account fresh on every call and caches nothing, so each public operation below
        // makes its own token request before its main calls.
        ContaCorrente contaCorrente = this.getContaCorrente();
        String urlTokenApi = isHomologacao(contaCorrente) ? URL_TOKEN_HOMOLOGACAO : URL_TOKEN;
        // The anonymous subclass puts only the account's API key on the request itself; the other
        // token headers travel in the map given to postComHeaders.
        UniRest<TokenSicrediResponse> transmissorTokenApi = new UniRest<TokenSicrediResponse>(
                TokenSicrediResponse.class, urlTokenApi, this.transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), contaCorrente.getChaveAPI());
            }
        };

        // Status handling and timeout must be registered before the POST, as with every client
        // built in this class.
        configuraChamadaRest(transmissorTokenApi, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));

        // In homologation both credentials come from fixed helper values. In production the
        // username is the beneficiary code followed directly by the agency, e.g. code 12345 and
        // agency 0101 give 123450101, and the password is the account's client secret.
        String headerUsername = isHomologacao(contaCorrente) ? AdditionalInfo.IiIIiiiiiiIiiI(""
        ) : contaCorrente.getCodigoCedente() + contaCorrente.getAgencia();
        String headerPassword = isHomologacao(contaCorrente) ? ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                ""
        ) : contaCorrente.getClientSecret();

        // The header map is rebuilt on each call, so the credentials always follow the account
        // read at the top of the method.
        Map<String, String> headers = new HashMap<>();
        headers.put(AdditionalInfo.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                ""));
        headers.put(AdditionalInfo.IiIIiiiiiiIiiI(""), headerUsername);
        headers.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), headerPassword);
        headers.put(AdditionalInfo.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                ""));

        TokenSicrediResponse tokenSicrediResponse;

        try {
            // A service-unavailable failure is rethrown as a new UnicoServicoIndisponivelException
            // with its own message pair and the original as cause, so callers see a token-specific
            // message.
            tokenSicrediResponse = transmissorTokenApi.postComHeaders(headers);
        } catch (UnicoServicoIndisponivelException e) {
            throw new UnicoServicoIndisponivelException(AdditionalInfo.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                    ""), e);
        }

        // A missing response or a null or empty access_token is reported to the user as an
        // exception, so this method never returns an unusable token.
        if (tokenSicrediResponse == null || Util.stringNullOrEmpty(tokenSicrediResponse.getAccess_token())) {
            throw new UnicoMensagemUsuarioException(AdditionalInfo.IiIIiiiiiiIiiI(
                    ""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")
            );
        }

        return tokenSicrediResponse.getAccess_token();
    }

    @Override
    public BancoOnlineRetornoBoleto consultarBoleto(final ContaCorrente contaCorrente, final String nossoNumeroBase, final String numeroDocumento, final LocalDate dataEmissao)
            throws UnicoMensagemUsuarioException {

        // A null account argument falls back to the integration's own account; the chosen account
        // then drives the URL environment, the beneficiary query parameter and the agency, posto
        // and key headers.
        ContaCorrente contaCorrenteConsulta = contaCorrente != null ? contaCorrente : this.getContaCorrente();
        // The stored number gets the date-based prefix from getNossoNumeroSicredi; a null
        // dataEmissao makes that prefix use the current date.
        String nossoNumero = this.getNossoNumeroSicredi(nossoNumeroBase, dataEmissao);
        String token = this.getTokenAutenticacao();
        String urlBuscarBoleto;

        try {
            // setParameter encodes the values and replaces any earlier parameter of the same name;
            // a malformed base URL is reported as a user message instead of URISyntaxException.
            urlBuscarBoleto = new URIBuilder(this.isHomologacao(contaCorrenteConsulta) ? URL_BOLETOS_HOMOLOGACAO : URL_BOLETOS)
                    .setParameter(AdditionalInfo.IiIIiiiiiiIiiI(""), contaCorrenteConsulta.getCodigoCedente())
                    .setParameter("", nossoNumero)
                    .build().toString();

        } catch (URISyntaxException e) {
            throw new UnicoMensagemUsuarioException(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                    ""), AdditionalInfo.IiIIiiiiiiIiiI("")
            );
        }

        String chaveApi = contaCorrenteConsulta.getChaveAPI();
        String filialEmpresa = contaCorrenteConsulta.getAgencia();
        String postoBeneficiario = contaCorrenteConsulta.getPostoBeneficiario();
        // The authorization value is a helper prefix followed by the token, held in an effectively
        // final local so the anonymous subclass can read it.
        String auth = ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + token;

        UniRest<ConsultaBoletoSicrediResponse> transmissorConsultaBoleto = new UniRest<ConsultaBoletoSicrediResponse>(
                ConsultaBoletoSicrediResponse.class, urlBuscarBoleto, this.transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                request.addHeader("Authorization", auth);
                request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), chaveApi);
                request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), filialEmpresa);
                request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), postoBeneficiario);
            }
        };

        configuraChamadaRest(transmissorConsultaBoleto, AdditionalInfo.IiIIiiiiiiIiiI(""));

        ConsultaBoletoSicrediResponse response;

        // Unavailability, a null body, an error flag or HTTP 400 or 404 all return null, which
        // callers must handle as no result; only a clean response is mapped.
        try {
            response = transmissorConsultaBoleto.get();
        } catch (UnicoServicoIndisponivelException error) {
            return null;
        }

        if (response == null) {
            return null;
        }

        if (response.possuiErro() || response.getResponseCode().getCode() == 400 || response.getResponseCode().getCode() == 404) {
            return null;
        }

        // The mapped boleto carries the prefixed nossoNumero, not nossoNumeroBase as given.
        return this.getBoletoRetorno(response, nossoNumero);
    }

    @Override
    public BancoOnlineRetorno enviarBoletos(final TipoAmbiente tipoAmbiente, final String caminhoFixoArquivosBoleto, final String condicaoDpAgencia, final List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {

        BancoOnlineRetorno retorno = new BancoOnlineRetorno();

        // Account, token and headers are resolved once and shared by every boleto in the list, so
        // the whole batch runs on a single token.
        ContaCorrente contaCorrente = this.getContaCorrente();
        String token = this.getTokenAutenticacao();
        String urlBuscarBoleto = this.isHomologacao(contaCorrente) ? URL_BOLETOS_HOMOLOGACAO : URL_BOLETOS;
        String chaveApi = contaCorrente.getChaveAPI();
        String filialEmpresa = contaCorrente.getAgencia();
        String postoBeneficiario = contaCorrente.getPostoBeneficiario();
        String auth = ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + token;

        // One client is built and reused for every POST; its URL is the base boleto endpoint with
        // no per-boleto path.
        UniRest<EnvioBoletoSicrediResponse> transmissorEnvioBoleto = new UniRest<EnvioBoletoSicrediResponse>(
                EnvioBoletoSicrediResponse.class, urlBuscarBoleto, this.transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                request.addHeader("Authorization", auth);
                request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), chaveApi);
                request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), filialEmpresa);
                request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), postoBeneficiario);
            }
        };

        configuraChamadaRest(transmissorEnvioBoleto, AdditionalInfo.IiIIiiiiiiIiiI(""));

        // Each boleto is posted on its own. A null or failed response records a PENDENTE result
        // with sucesso false and the loop goes on, so one rejection does not stop the batch. An
        // empty list returns an empty BancoOnlineRetorno after only the token call.
        for (Boleto boleto : boletos) {

            BancoOnlineRetornoBoleto boletoRetorno;
            // If building the request or posting it throws, the exception leaves the method and
            // the results already gathered for earlier boletos are not returned.
            EnvioBoletoSicrediRequest requisicao = this.getBoletoSicrediParaEnvio(boleto, contaCorrente);
            EnvioBoletoSicrediResponse resposta = transmissorEnvioBoleto.post(requisicao);

            if (resposta == null || resposta.possuiErro()) {
                // A failure result keeps the caller's own nossoNumero and a null digit, and uses
                // the bank's user message when a response exists, else a fixed helper message.
                boletoRetorno = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), null);
                boletoRetorno.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
                boletoRetorno.setStatusCobrancaOnline(StatusCobrancaOnline.PENDENTE);
                boletoRetorno.setSucesso(false);
                boletoRetorno.setMensagem(resposta != null ? resposta.getMensagemUsuario() : AdditionalInfo.IiIIiiiiiiIiiI(""));
            } else {
                // A success result uses the nossoNumero returned by the bank when present, plus
                // its QR code, and is marked ENVIADA.
                boletoRetorno = this.getBoletoRetornoEnvio(resposta, boleto.getNossoNumero());
                boletoRetorno.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
                boletoRetorno.setStatusCobrancaOnline(StatusCobrancaOnline.ENVIADA);
                boletoRetorno.setSucesso(true);
                boletoRetorno.setMensagem(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            }

            retorno.addBoleto(boletoRetorno);

            // Pauses with Util.espera(100) after every post, including the last one.
            Util.espera(100);
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno prorrogarBoletos(final TipoAmbiente tipoAmbiente, final String anoMesPastaDownload, final String filial, final List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {

        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = this.getContaCorrente();
        // One token serves every extension in the batch.
        String token = this.getTokenAutenticacao();

        for (Boleto boleto : boletos) {

            // The identifier sent is nossoNumero followed by its check digit, with the date block
            // from dataGeracaoNossoNumero in front, e.g. number 12345 and digit 6 give the date
            // block followed by 123456.
            String nossoNumero = this.getNossoNumeroSicredi(boleto.getNossoNumero() + boleto.getDigitoNossoNumero(),
                    boleto.getDataGeracaoNossoNumero());

            String url;

            try {
                // The prefixed number and a helper path suffix are appended as plain text and the
                // builder only parses the result, so characters illegal in a URI raise
                // URISyntaxException, which is reported as a user message.
                url = new URIBuilder(
                        (this.isHomologacao(contaCorrente) ? URL_BOLETOS_HOMOLOGACAO : URL_BOLETOS)
                                + ""
                                + nossoNumero
                                + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")
                ).build().toString();

            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(AdditionalInfo.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                        ""));
            }

            // Sends a PATCH whose body is an AlteraVencimentoSicrediRequest holding the boleto's
            // current dataVencimento, so callers must set the new due date on the boleto before
            // calling.
            InstrucaoSicrediResponse instrucaoResponse = this.executaInstrucao(url, token, contaCorrente,
                    AdditionalInfo.IiIIiiiiiiIiiI(""), new AlteraVencimentoSicrediRequest(boleto.getDataVencimento()));

            // The result records the boleto's due date; a null or failed instruction sets sucesso
            // false with the bank's message when one exists, and the loop moves on to the next
            // boleto.
            BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(),
                    boleto.getDataVencimento());

            if (instrucaoResponse == null || instrucaoResponse.possuiErro()) {
                retornoBoleto.setSucesso(false);
                retornoBoleto.setMensagem(instrucaoResponse != null ? instrucaoResponse.getMensagemUsuario() : AdditionalInfo.IiIIiiiiiiIiiI(""));
            } else {
                retornoBoleto.setSucesso(true);
                retornoBoleto.setMensagem(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            }

            retorno.addBoleto(retornoBoleto);
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno comandarBaixaBoletos(TipoAmbiente tipoAmbiente, String anoMesPastaDownload, String filial, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {

        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = this.getContaCorrente();
        String token = this.getTokenAutenticacao();

        // Same URL building and PATCH as the extension, but the four-argument executaInstrucao
        // sends a null request, and the path suffix selects the write-off.
        for (Boleto boleto : boletos) {

            String nossoNumero = this.getNossoNumeroSicredi(boleto.getNossoNumero() + boleto.getDigitoNossoNumero(),
                    boleto.getDataGeracaoNossoNumero());

            String url;

            try {
                URIBuilder builder = new URIBuilder(
                        (this.isHomologacao(contaCorrente) ? URL_BOLETOS_HOMOLOGACAO : URL_BOLETOS)
                                + ""
                                + nossoNumero
                                + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")
                );
                url = builder.build().toString();
            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(AdditionalInfo.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                        ""));
            }

            InstrucaoSicrediResponse instrucaoResponse = this.executaInstrucao(url, token, contaCorrente,
                    AdditionalInfo.IiIIiiiiiiIiiI(""));

            // Unlike the other instruction methods, this result is built with the boleto's
            // numeroDocumento as the third argument instead of its due date.
            BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(),
                    boleto.getNumeroDocumento());

            if (instrucaoResponse == null || instrucaoResponse.possuiErro()) {
                retornoBoleto.setSucesso(false);
                retornoBoleto.setMensagem(instrucaoResponse != null ? instrucaoResponse.getMensagemUsuario() : AdditionalInfo.IiIIiiiiiiIiiI(""));
            } else {
                retornoBoleto.setSucesso(true);
                retornoBoleto.setMensagem(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            }

            // Adds Util.espera(100) on top of the wait inside executaInstrucao before the result
            // is recorded.
            Util.espera(100);
            retorno.addBoleto(retornoBoleto);
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno negativarPagadoresBoletos(TipoAmbiente tipoAmbiente, String anoMesPastaDownload, String filial, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {

        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = this.getContaCorrente();
        String token = this.getTokenAutenticacao();

        // Negativation is a PATCH with a null request on the boleto URL with its own suffix. A
        // failure for one boleto is recorded with sucesso false and does not stop the others.
        for (Boleto boleto : boletos) {

            String nossoNumero = this.getNossoNumeroSicredi(boleto.getNossoNumero() + boleto.getDigitoNossoNumero(),
                    boleto.getDataGeracaoNossoNumero());

            String url;

            try {
                url = new URIBuilder(
                        (this.isHomologacao(contaCorrente) ? URL_BOLETOS_HOMOLOGACAO : URL_BOLETOS)
                                + ""
                                + nossoNumero
                                + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")
                ).build().toString();
            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(AdditionalInfo.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                        ""));
            }

            InstrucaoSicrediResponse instrucaoResponse = this.executaInstrucao(url, token, contaCorrente,
                    AdditionalInfo.IiIIiiiiiiIiiI(""));

            // The result carries the boleto's due date as stored; only sucesso and mensagem
            // reflect the bank's response.
            BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(),
                    boleto.getDataVencimento());

            if (instrucaoResponse == null || instrucaoResponse.possuiErro()) {
                retornoBoleto.setSucesso(false);
                retornoBoleto.setMensagem(instrucaoResponse != null ? instrucaoResponse.getMensagemUsuario() : AdditionalInfo.IiIIiiiiiiIiiI(""));
            } else {
                retornoBoleto.setSucesso(true);
                retornoBoleto.setMensagem(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            }

            retorno.addBoleto(retornoBoleto);
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno protestarBoletos(TipoAmbiente tipoAmbiente, String anoMesPastaDownload, String filial, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {

        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = this.getContaCorrente();
        String token = this.getTokenAutenticacao();

        // Same flow as negativation, with the protest suffix and error location, and no pause
        // beyond the one inside executaInstrucao.
        for (Boleto boleto : boletos) {

            String nossoNumero = this.getNossoNumeroSicredi(boleto.getNossoNumero() + boleto.getDigitoNossoNumero(),
                    boleto.getDataGeracaoNossoNumero());

            String url;

            try {
                url = new URIBuilder(
                        (this.isHomologacao(contaCorrente) ? URL_BOLETOS_HOMOLOGACAO : URL_BOLETOS)
                                + ""
                                + nossoNumero
                                + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")
                ).build().toString();
            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(AdditionalInfo.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                        ""));
            }

            InstrucaoSicrediResponse instrucaoResponse = this.executaInstrucao(url, token, contaCorrente,
                    AdditionalInfo.IiIIiiiiiiIiiI(""));

            BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(),
                    boleto.getDataVencimento());

            if (instrucaoResponse == null || instrucaoResponse.possuiErro()) {
                retornoBoleto.setSucesso(false);
                retornoBoleto.setMensagem(instrucaoResponse != null ? instrucaoResponse.getMensagemUsuario() : AdditionalInfo.IiIIiiiiiiIiiI(""));
            } else {
                retornoBoleto.setSucesso(true);
                retornoBoleto.setMensagem(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            }

            retorno.addBoleto(retornoBoleto);
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno buscarMovimentacoes(final Sessao idSessao, final TipoAmbiente tipoAmbiente,
                                                  final String anoMesPastaDownload, final String pathArquivos,
                                                  final String filial, final String taskID, final String idSessaoDownload, final String codigoBeneficiario,
                                                  final LocalDate dataInicial, final LocalDate dataFinal,
                                                  final boolean dataBaixa) throws UnicoMensagemUsuarioException {

        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = this.getContaCorrente();
        String token = this.getTokenAutenticacao();

        // A null start date means today and a null end date means the start date, so calling with
        // both null reads only today's movements. An end date before the start makes the outer
        // loop run zero times and returns an empty BancoOnlineRetorno.
        LocalDate dataInicialAux = dataInicial == null ? DataHoraFactory.getData() : dataInicial;
        LocalDate dataFinalAux = dataFinal == null ? dataInicialAux : dataFinal;

        String url = isHomologacao(contaCorrente) ? URL_MOVIMENTACOES_HOMOLOGACAO : URL_MOVIMENTACOES;

        String chaveApi = contaCorrente.getChaveAPI();
        String auth = ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + token;

        // The page index is shared by the day and page loops; it is reset to zero after each day's
        // last page so the next day starts from its first page.
        int paginaDesejada = 0;

        // Movements from every day and page gather here and become a single ArquivoRetorno at the
        // end.
        List<MovimentacaoSicredi> movimentosTotais = new ArrayList<>();

        LocalDate dataAux = dataInicialAux;

        // Walks every calendar day from start to end inclusive, so a three-day range makes at
        // least one request for each of the three dates.
        while (!dataAux.isAfter(dataFinalAux)) {
            String tipoData = isHomologacao(contaCorrente) ? "" : "";
            // The date is formatted with a pattern assembled from helper pieces around tipoData,
            // and the result becomes one of the query parameters.
            String dataFormatada = Util.formataDataHora(dataAux,
                    AdditionalInfo.IiIIiiiiiiIiiI("") + tipoData + ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                            "") + tipoData + AdditionalInfo.IiIIiiiiiiIiiI(
                                    ""));

            // Pages through one day: request page paginaDesejada, append its items, then stop once
            // the incremented index reaches totalPaginas.
            do {
                String urlMovimentacoes;

                try {
                    // A fresh builder from the base URL is made for each page, so only the page
                    // parameter changes between requests of the same day.
                    URIBuilder builder = new URIBuilder(url)
                            .setParameter(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), contaCorrente.getCodigoCedente())
                            .setParameter(AdditionalInfo.IiIIiiiiiiIiiI(""), contaCorrente.getAgencia())
                            .setParameter(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), contaCorrente.getPostoBeneficiario())
                            .setParameter(AdditionalInfo.IiIIiiiiiiIiiI(""), dataFormatada)
                            .setParameter(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""))
                            .setParameter(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), String.valueOf(paginaDesejada));

                    urlMovimentacoes = builder.build().toString();

                } catch (URISyntaxException e) {
                    throw new UnicoMensagemUsuarioException(AdditionalInfo.IiIIiiiiiiIiiI(
                            ""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                            ""));
                }

                // A new client is created per page carrying only the authorization and API key
                // headers, while the boleto calls also send agency and posto headers.
                UniRest<MovimentacaoSicrediResponse> movimentacoesUniRest = new UniRest<MovimentacaoSicrediResponse>(
                        MovimentacaoSicrediResponse.class, urlMovimentacoes, this.transmissor) {
                    @Override
                    public void addOtherHeaders(HttpUriRequest request) {
                        request.addHeader("Authorization", auth);
                        request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), chaveApi);
                    }
                };

                configuraChamadaRest(movimentacoesUniRest, AdditionalInfo.IiIIiiiiiiIiiI(""));

                MovimentacaoSicrediResponse response = movimentacoesUniRest.get();

                // A null or failed page aborts the whole search with a user message that appends
                // the bank's text, discarding movements already collected for earlier days and
                // pages.
                if (response == null || response.possuiErro()) {
                    throw new UnicoMensagemUsuarioException(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                            ""), AdditionalInfo.IiIIiiiiiiIiiI(""
                    ) + Util.lineSeparator + (response != null ? response.getMensagemUsuario() : ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                            "")));
                }

                // Null or empty result lists are skipped, so a day without movements adds nothing.
                if (!Util.listNullOrEmpty(response.getResultado())) {
                    movimentosTotais.addAll(response.getResultado());
                }

                // A missing page count is treated as one page. With totalPaginas 3, pages 0, 1 and
                // 2 are requested; after page 2 the index becomes 3, meets 3, and the loop ends. A
                // count of 0 also stops after page 0.
                int totalPaginas = response.getTotalPaginas() != null ? response.getTotalPaginas() : 1;

                if (++paginaDesejada >= totalPaginas) {
                    paginaDesejada = 0;
                    break;
                }

            } while (true);

            dataAux = dataAux.plusDays(1);
        }

        // The return file is built only when at least one movement was read; otherwise the retorno
        // holds no ArquivoRetorno.
        if (!movimentosTotais.isEmpty()) {

            LocalDate dataAtual = DataHoraFactory.getData();

            ArquivoRetorno arquivoRetorno = new ArquivoRetorno();
            arquivoRetorno.setDescricaoContaCorrente(contaCorrente.getNumeroConta());
            // The file name joins a helper prefix, the formatted start date, a helper separator
            // and the formatted end date, so one name covers the whole queried range.
            arquivoRetorno.setNomeArquivo(AdditionalInfo.IiIIiiiiiiIiiI("")
                    + Util.formataDataHora(dataInicialAux, "") + ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                            "") + Util.formataDataHora(dataFinalAux, ""));
            // Read date and time come from DataHoraFactory when the file is built, not from the
            // movements.
            arquivoRetorno.setDataLeitura(dataAtual);
            arquivoRetorno.setHoraLeitura(Util.formataDataHora(DataHoraFactory.getDataHora(),
                    AdditionalInfo.IiIIiiiiiiIiiI("")));

            // Each movement becomes one OcorrenciaCobranca in collection order: days first, then
            // pages within a day.
            for (MovimentacaoSicredi movimento : movimentosTotais) {
                OcorrenciaCobranca ocorrencia = this.getOcorrenciaCobranca(movimento);
                arquivoRetorno.addOcorrenciaCobranca(ocorrencia);
            }

            retorno.addArquivoRetorno(arquivoRetorno);
        }

        return retorno;
    }


    /**
     * Reports that statement queries are not offered; buscarExtratoContaCorrente returns an empty
     * result without calling the bank.
     */
    @Override
    public boolean possuiConsultaExtratoOnline() {
        return false;
    }

    @Override
    public BancoOnlineRetorno buscarExtratoContaCorrente(TipoAmbiente tipoAmbiente, String idSessaoAba,
                                                         String idSessaoSistema, final String taskID,
                                                         LocalDate dataInicio, LocalDate dataFim)
            throws UnicoMensagemUsuarioException {

        // Empty result with no request sent.
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();

        return retorno;
    }

    /**
     * Reports no online payment support; the payment methods below return empty results or null
     * without any request.
     */
    @Override
    public boolean possuiPagamentoOnline() {
        return false;
    }

    @Override
    public BancoOnlineRetorno buscarSaldoContaCorrente(TipoAmbiente tipoAmbiente, String idSessaoAba,
                                                       String idSessaoSistema, final String taskID)
            throws UnicoMensagemUsuarioException {

        // Returns an empty BancoOnlineRetorno without contacting the bank.
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();

        return retorno;
    }

    @Override
    public BancoOnlineRetornoPagamento consultarBoletoPagamento(TipoAmbiente tipoAmbiente, String idSessaoAba,
                                                                String idSessaoSistema, final String taskID,
                                                                String codigoBarras, LocalDate dataPagamento)
            throws UnicoMensagemUsuarioException {

        // Returns null, so callers must check for null before use.
        return null;
    }

    @Override
    public BancoOnlineRetorno pagarBoletos(TipoAmbiente tipoAmbiente, String idSessaoAba, String idSessaoSistema,
                                           final String taskID, String condicaoEspecial,
                                           List<FinanceiroDado> lstInformacoesBoletos, LocalDate dataPagamento)
            throws UnicoMensagemUsuarioException {

        BancoOnlineRetorno retorno = new BancoOnlineRetorno();

        return retorno;
    }

    @Override
    public BancoOnlineRetorno buscarComprovantePagamento(TipoAmbiente tipoAmbiente, String anoMesPastaDownload,
                                                         String pathArquivos, final String taskID,
                                                         List<FinanceiroDado> lstInformacoesBoletos)
            throws UnicoMensagemUsuarioException {

        // Returns null without any request.
        return null;
    }

    @Override
    public BancoOnlineRetorno removerPagamentoAgendado(TipoAmbiente tipoAmbiente, String anoMesPastaDownload,
                                                       String pathArquivos, final String taskID,
                                                       List<FinanceiroDado> lstInformacoesBoletos)
            throws UnicoMensagemUsuarioException {

        // Returns null without any request.
        return null;
    }

    @Override
    public BancoOnlineRetorno envioArquivoCSR(String anoMesPastaDownload, String filial, String nomeArquivo,
                                              String codigoProduto, String dataVencimentoBoleto,
                                              String caminhoCompletoArquivo)
            throws UnicoMensagemUsuarioException {

        // Returns null without any request.
        return null;
    }

    @Override
    public BancoOnlineRetorno imprimirBoleto(TipoAmbiente tipoAmbiente, final String pathImagensBoleto,
                                             final String pathArquivosPrincipal,
                                             Boleto boleto) throws UnicoMensagemUsuarioException {

        // Returns null; no boleto image or file is produced here.
        return null;
    }

    @Override
    public BancoOnlineRetorno configuracaoInicial(final Sessao idSessao, final ContaCorrente contaCorrente,
                                                  ConfigInicialWrapper configInicialWrapper)
            throws UnicoMensagemUsuarioException {

        // Returns null; no initial setup is done for this bank.
        return null;
    }

    /**
     * Incoming webhook notifications are accepted and ignored; nothing is read from the list.
     */
    @Override
    public void processarNotificacao(List<WebHookNotificacao> lstNotificacoes) throws UnicoMensagemUsuarioException {

    }

    @Override
    public BancoOnlineRetorno buscarBoletosDDA(TipoAmbiente tipoAmbiente, String anoMesPastaDownload, String filial,
                                               String taskID, LocalDate dataPeriodoInicio, LocalDate dataPeriodoFim,
                                               SituacaoBoletoDDA situacaoBoleto, TipoDataBoletoDDA tipoData)
            throws UnicoMensagemUsuarioException {
        // Returns null; no DDA search is made.
        return null;
    }

    /**
     * Obtem a ContaCorrente da integração.
     *
     * @return ContaCorrente
     */
    private ContaCorrente getContaCorrente() {
        // The transmitter given to the constructor must also implement IntegracaoBancoOnline,
        // otherwise this cast throws ClassCastException on the first operation.
        return ((IntegracaoBancoOnline) this.transmissor).getContaCorrente();
    }

    /**
     * Define se deve utilizar uma URL de homologação.
     *
     * @param contaCorrente conta corrente utilizada na requisição.
     * @return True para utilizar as URL de homologação.
     */
    private boolean isHomologacao(ContaCorrente contaCorrente) {
        // Calling equals on the constant makes a null environment count as production rather than
        // throw.
        return TipoAmbiente.HOMOLOGACAO.equals(contaCorrente.getTipoAmbienteIntegracao());
    }

    /**
     * Corrige o nossoNumero conforme o padrão do banco Sicredi, que utiliza como prefixo um bloco formado a partir
     * da data do documento.
     * Deve ser usado nas chamadas do WebService do Banco que utilizem nossoNumero como identificador.
     *
     * @param nossoNumeroDB    nossoNumero armazenado no banco de dados.
     * @param dataEmissaoBoleto data utilizada para compor o prefixo; quando nula, utiliza a data atual.
     * @return nossoNumero alterado conforme padrão de integração Sicredi.
     */
    private String getNossoNumeroSicredi(String nossoNumeroDB, LocalDate dataEmissaoBoleto) {

        // Null or empty input returns an empty string with no prefix, and callers then build their
        // URL or query with that empty identifier.
        if (Util.stringNullOrEmpty(nossoNumeroDB)) {
            return "";
        }

        // Reassigns the parameter so the prefix uses the current date when none is given.
        if (dataEmissaoBoleto == null) {
            dataEmissaoBoleto = DataHoraFactory.getData();
        }

        // The result is the date formatted with a helper pattern followed by the trimmed number.
        // Only leading and trailing whitespace is removed, so inner spaces or punctuation stay.
        return UtilBoleto.localDate2String(dataEmissaoBoleto, ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")) + nossoNumeroDB.trim();
    }

    /**
     * Padroniza a função de tratar as respostas do WebService do Banco Sicredi para todas as requisições utilizando o
     * transmissor UniRest do centralizador.
     *
     * @param transmissor transmissor para tratar as respostas http do WebService do Banco Sicredi.
     * @param localErro   local do erro a ser tratado pelo log.
     */
    private void configuraChamadaRest(final UniRest<?> transmissor, final String localErro) {
        // Registers a handling message for each HTTP status the API can return. 200, 201 and 202
        // put the caller's localErro in front of their message, while 204 and the error codes use
        // fixed messages. Every client built in this class passes through here before its request.
        transmissor.addResponseCode(200, localErro + AdditionalInfo.IiIIiiiiiiIiiI(
                ""));
        transmissor.addResponseCode(201, localErro + ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                ""));
        transmissor.addResponseCode(202, localErro + AdditionalInfo.IiIIiiiiiiIiiI(
                ""));
        transmissor.addResponseCode(204, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                ""
        ));
        transmissor.addResponseCode(400, AdditionalInfo.IiIIiiiiiiIiiI(
                ""
        ));
        transmissor.addResponseCode(401, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                ""
        ));
        transmissor.addResponseCode(404, AdditionalInfo.IiIIiiiiiiIiiI(
                ""
        ));
        transmissor.addResponseCode(422, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                ""
        ));
        transmissor.addResponseCode(500, AdditionalInfo.IiIIiiiiiiIiiI(
                ""
        ));
        transmissor.addResponseCode(503, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                ""
        ));
        transmissor.addResponseCode(429, AdditionalInfo.IiIIiiiiiiIiiI(""
        ));
        // Sets a timeout of 30, in the unit UniRest.setTimeOut expects, for token, query, send,
        // instruction and movement calls alike.
        transmissor.setTimeOut(30);

    }

    /**
     * Metodo para executar chamadas do WebService do Banco Sicredi que não necessitam de request.
     *
     * @param url         url da chamada no WebService do Banco.
     * @param token       token para autenticação do WebService.
     * @param contaCorrente conta corrente para realizar a requisição.
     * @param localErro   local para tratar as mensagens de log.
     * @return chamada ao metodo principal {@link #executaInstrucao}.
     * @throws UnicoMensagemUsuarioException erro executando a instrução.
     */
    private InstrucaoSicrediResponse executaInstrucao(final String url, final String token, final ContaCorrente contaCorrente, final String localErro)
            throws UnicoMensagemUsuarioException {
        // Passes a null request to the base overload; write-off, negativation and protest use this
        // form.
        return this.executaInstrucao(url, token, contaCorrente, localErro, null);
    }

    /**
     * Metodo base para executar instruções ao WebService do Banco Sicredi.
     *
     * @param url         url da chamada no WebService do Banco.
     * @param token       token para autenticação do WebService.
     * @param contaCorrente conta corrente para realizar a requisição.
     * @param localErro   local para tratar as mensagens de log.
     * @param request     request para executar a instrução.
     * @return retorno da instrução ao WebService do Banco.
     * @throws UnicoMensagemUsuarioException erro executando a instrução.
     */
    private InstrucaoSicrediResponse executaInstrucao(final String url, final String token, final ContaCorrente contaCorrente, final String localErro, UniRestRequest request)
            throws UnicoMensagemUsuarioException {

        // Instruction headers add the beneficiary code to the authorization, API key, agency and
        // posto headers sent by the other boleto calls.
        String chaveApi = contaCorrente.getChaveAPI();
        String filialEmpresa = contaCorrente.getAgencia();
        String postoBeneficiario = contaCorrente.getPostoBeneficiario();
        String codigoBancario = contaCorrente.getCodigoCedente();
        String auth = ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + token;

        UniRest<InstrucaoSicrediResponse> instrucaoUniRest = new UniRest<InstrucaoSicrediResponse>(
                InstrucaoSicrediResponse.class, url, this.transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                request.addHeader("Authorization", auth);
                request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), chaveApi);
                request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), filialEmpresa);
                request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), postoBeneficiario);
                request.addHeader(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), codigoBancario);
            }
        };

        configuraChamadaRest(instrucaoUniRest, localErro);

        // Waits with Util.espera(200) before every instruction, so a batch of n boletos makes n
        // such waits here.
        Util.espera(200);

        // Sends the instruction as an HTTP PATCH and returns the parsed response; callers treat a
        // null or possuiErro response as a failure.
        return instrucaoUniRest.patch(request);
    }

    /**
     * Popula BancoOnlineRetornoBoleto com informações do boleto.
     *
     * @param response    response de uma requisição sendo consulta ao Banco.
     * @param nossoNumero nossoNumero utilizado como base.
     * @return instancia de BancoOnlineRetornoBoleto.
     */
    private BancoOnlineRetornoBoleto getBoletoRetorno(final ConsultaBoletoSicrediResponse response, final String nossoNumero) {
        // Uses the prefixed nossoNumero, a null digit and the bank's seuNumero as the document
        // number.
        BancoOnlineRetornoBoleto boletoRetorno = new BancoOnlineRetornoBoleto(nossoNumero, null, response.getSeuNumero());
        boletoRetorno.setEmissao(response.getDataEmissao());
        boletoRetorno.setVencimento(response.getDataVencimento());
        boletoRetorno.setQrCode(response.getCodigoQrCode());
        // Situacao is uppercased before the enum lookup and a null value becomes an empty string;
        // an unknown value leaves the status unset instead of failing.
        StatusBoletoSicrediEnum statusBoletoSicredi = EnumUtils.getPorId(StatusBoletoSicrediEnum.class,
                response.getSituacao() != null ? response.getSituacao().toUpperCase() : "");
        if (statusBoletoSicredi != null) {
            boletoRetorno.setStatus(statusBoletoSicredi.getStatusDocumentoFinanceiro());
        }
        return boletoRetorno;
    }

    /**
     * Popula BancoOnlineRetornoBoleto com informações do boleto.
     *
     * @param response    response de uma requisição sendo envio do boleto ao Banco.
     * @param nossoNumero nossoNumero utilizado como base.
     * @return instancia de BancoOnlineRetornoBoleto.
     */
    private BancoOnlineRetornoBoleto getBoletoRetornoEnvio(final EnvioBoletoSicrediResponse response, final String nossoNumero) {
        // The nossoNumero returned by the bank wins when it is not null or empty; otherwise the
        // caller's stored number is kept.
        final String nossoNumeroRet = !Util.stringNullOrEmpty(response.getNossoNumero()) ? response.getNossoNumero() : nossoNumero;
        BancoOnlineRetornoBoleto boletoRetorno = new BancoOnlineRetornoBoleto(nossoNumeroRet, null);
        boletoRetorno.setQrCode(response.getQrCode());
        return boletoRetorno;
    }

    /**
     * Popula a requisição de envio de boleto com as informações necessárias do boleto.
     *
     * @param boleto        boleto a ser enviado.
     * @param contaCorrente conta corrente utilizada para o envio.
     * @return EnvioBoletoSicrediRequest populado.
     */
    private EnvioBoletoSicrediRequest getBoletoSicrediParaEnvio(Boleto boleto, ContaCorrente contaCorrente) {

        EnvioBoletoSicrediRequest request = new EnvioBoletoSicrediRequest();
        // The charge type depends only on the beneficiary's PIX key: a non-empty key selects one
        // helper value, otherwise the other.
        request.setTipoCobranca(!Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix()) ? AdditionalInfo.IiIIiiiiiiIiiI(
                "") : ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        request.setCodigoBeneficiario(contaCorrente.getCodigoCedente());
        request.setDataVencimento(boleto.getDataVencimento());
        // The value sent is the amount with surcharges minus the informed discount, e.g. 105.00
        // with a 5.00 discount sends 100.00. Both getters must return a non-null value for
        // subtract to work.
        request.setValor(boleto.getValorBoletoComAcrescimo().subtract(boleto.getValorDescontoInformado()));

        // The document kind maps through the enum by the boleto's code; unmapped codes fall back
        // to a fixed helper value.
        EspecieDocumentoSicrediEnum especieDocumentoSicredi = EnumUtils.getPorId(EspecieDocumentoSicrediEnum.class, boleto.getEspecieDocumento().getCodigo());
        request.setEspecieDocumento(especieDocumentoSicredi != null ? especieDocumentoSicredi.getValorSicredi() : AdditionalInfo.IiIIiiiiiiIiiI(
                ""));

        // When a nossoNumero exists, it is given the date block, stripped to digits and parsed as
        // a long. At least one digit must remain and the result must fit in a long, or
        // Long.parseLong throws NumberFormatException. Without a nossoNumero the field is left
        // unset.
        if (!Util.stringNullOrEmpty(boleto.getNossoNumero())) {
            String nossoNumeroSicredi = this.getNossoNumeroSicredi(boleto.getNossoNumero() + boleto.getDigitoNossoNumero(),
                    boleto.getDataGeracaoNossoNumero());
            nossoNumeroSicredi = Util.apenasNumeros(nossoNumeroSicredi);
            request.setNossoNumero(Long.parseLong(nossoNumeroSicredi));
        }

        String seuNumero = boleto.getNumeroDocumento();

        // seuNumero keeps only its first 10 characters, e.g. the 12-character ABCDEFGHIJKL becomes
        // ABCDEFGHIJ. Null or empty values pass through unchanged.
        if (!Util.stringNullOrEmpty(seuNumero) && seuNumero.length() > 10) {
            seuNumero = seuNumero.substring(0, 10);
        }
        request.setSeuNumero(seuNumero);

        // The company title id is sent only when present, and is cut to its first 25 characters.
        if (!Util.stringNullOrEmpty(boleto.getIdentificacaoEmpresa())) {
            String idTituloEmpresa = boleto.getIdentificacaoEmpresa();

            if (idTituloEmpresa.length() > 25) {
                idTituloEmpresa = idTituloEmpresa.substring(0, 25);
            }

            request.setIdTituloEmpresa(idTituloEmpresa);
        }

        PagadorSicredi pagador = new PagadorSicredi();
        // Document, name, address, city and state pass through as stored; CEP and phone keep only
        // digits, and only the first valid e-mail from the stored field is sent.
        pagador.setDocumento(boleto.getPagador().getCpfCnpjAlfaNumerico());
        // Person type picks one helper value for legal entities and another otherwise; the
        // guarantor below uses the same choice.
        pagador.setTipoPessoa(boleto.getPagador().isPessoaJuridica() ? ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                "") : AdditionalInfo.IiIIiiiiiiIiiI(""));
        pagador.setNome(boleto.getPagador().getNome());
        pagador.setEndereco(boleto.getPagador().getEndereco());
        pagador.setCep(Util.apenasNumeros(boleto.getPagador().getCep()));
        pagador.setCidade(boleto.getPagador().getCidade());
        pagador.setUf(boleto.getPagador().getUf());
        pagador.setEmail(Util.primeiroEmailValido(boleto.getPagador().getEmail()));

        // The phone comes only from the mobile number and is omitted when that is empty.
        if (!Util.stringNullOrEmpty(boleto.getPagador().getCelular())) {
            pagador.setTelefone(Util.apenasNumeros(boleto.getPagador().getCelular()));
        }
        request.setPagador(pagador);

        // The final beneficiary block, with document, person type and name, is sent only when the
        // boleto has a guarantor.
        if (boleto.temSacadorAvalista()) {
            BeneficiarioFinalSicredi beneficiarioFinal = new BeneficiarioFinalSicredi();
            beneficiarioFinal.setDocumento(boleto.getSacadorAvalista().getCpfCnpjAlfaNumerico());
            beneficiarioFinal.setTipoPessoa(boleto.getSacadorAvalista().isPessoaJuridica() ? ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                    "") : AdditionalInfo.IiIIiiiiiiIiiI(""));
            beneficiarioFinal.setNome(boleto.getSacadorAvalista().getNome());
            request.setBeneficiarioFinal(beneficiarioFinal);
        }

        // Only the first discount tier is filled, from the boleto's discount value and date.
        if (boleto.temDesconto()) {
            request.setTipoDesconto(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                    ""));
            request.setValorDesconto1(boleto.getValorDesconto());
            request.setDataDesconto1(boleto.getDataDesconto());
        }

        // A daily interest amount takes precedence over a monthly percentage, and only one of them
        // is sent. In both cases interest starts the day after the due date, so a boleto due on
        // day D accrues from D+1.
        if (!Util.bigDecimalNullOrZero(boleto.getValorJurosDiario())) {
            request.setTipoJuros(AdditionalInfo.IiIIiiiiiiIiiI("")
            );
            request.setTipoJurosPercentual(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                    ""));
            request.setJuros(boleto.getValorJurosDiario());
            request.setDataInicioJuros(boleto.getDataVencimento().plusDays(1));
        } else if (!Util.bigDecimalNullOrZero(boleto.getPercentualJurosMensal())) {
            request.setTipoJuros(AdditionalInfo.IiIIiiiiiiIiiI("")
            );
            request.setTipoJurosPercentual(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(
                    ""));
            request.setJuros(boleto.getPercentualJurosMensal());
            request.setDataInicioJuros(boleto.getDataVencimento().plusDays(1));
        }

        // A percentage fine takes precedence over a fixed fine value, and the type flag follows
        // the same choice. The fine also starts the day after the due date.
        if (boleto.temMulta()) {
            request.setTipoMulta(!Util.bigDecimalNullOrZero(boleto.getPercentualMulta()) ? AdditionalInfo.IiIIiiiiiiIiiI(
                    "") : ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            request.setMulta(!Util.bigDecimalNullOrZero(boleto.getPercentualMulta()) ? boleto.getPercentualMulta() : boleto.getValorMulta());
            request.setDataInicioMulta(boleto.getDataVencimento().plusDays(1));
        }

        // Protest or negativation days are sent only for the listed instruction kinds and only
        // when the day count is positive. Any other instruction, or zero days, leaves both fields
        // unset.
        if (boleto.getInstrucaoCobranca() != null) {

            InstrucaoCobranca instrucao = boleto.getInstrucaoCobranca();

            if (instrucao.in(
                    InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS,
                    InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS,
                    InstrucaoCobranca.PROTESTAR_3_DIAS_UTEIS,
                    InstrucaoCobranca.PROTESTAR_4_DIAS_UTEIS,
                    InstrucaoCobranca.PROTESTAR_5_DIAS_UTEIS,
                    InstrucaoCobranca.PROTESTAR_10_DIAS_UTEIS,
                    InstrucaoCobranca.PROTESTAR_15_DIAS_UTEIS,
                    InstrucaoCobranca.PROTESTAR_20_DIAS_UTEIS
            )) {

                if (boleto.getDiasInstrucaoCobranca() > 0) {
                    request.setDiasProtestoAuto(boleto.getDiasInstrucaoCobranca());
                }
            } else if (boleto.getInstrucaoCobranca().in(
                    InstrucaoCobranca.NEGATIVACAO,
                    InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO,
                    InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO_COM_INSTRUCAO,
                    InstrucaoCobranca.NEGATIVACAO_AUTOMATICA,
                    InstrucaoCobranca.NEGATIVACAO_EXPRESSA)) {

                if (boleto.getDiasInstrucaoCobranca() > 0) {
                    request.setDiasNegativacaoAuto(boleto.getDiasInstrucaoCobranca());
                }

            }

        }

        // Free-text instructions become at most four messages. Empty entries are skipped and each
        // kept entry is cut to 80 characters, e.g. a 100-character line keeps its first 80. The
        // size check runs after each entry, so the loop stops as soon as the fourth message is
        // added.
        if (!Util.listNullOrEmpty(boleto.getInstrucoes())) {

            List<String> mensagens = new ArrayList<>();
            for (String msg : boleto.getInstrucoes()) {
                if (!Util.stringNullOrEmpty(msg)) {
                    msg = msg.length() > 80 ? msg.substring(0, 80) : msg;
                    mensagens.add(msg);
                }
                if (mensagens.size() >= 4) {
                    break;
                }
            }

            // No message list is set when every instruction was empty.
            if (!mensagens.isEmpty()) {
                request.setMensagens(mensagens);
            }
        }

        return request;
    }

    /**
     * Resolve a ocorrencia do tipo de movimento conforme padrão Sicredi.
     *
     * @param statusMovimento descrição do movimento.
     * @return ocorrencia do tipo de movimento.
     */
    private StatusBoletoSicrediEnum resolveStatusMovimento(final String statusMovimento) {

        // Needs a non-null description, since contains is called on it; getOcorrenciaCobranca
        // passes an empty string when the movement has no description.
        StatusBoletoSicrediEnum statusBoleto = EnumUtils.getPorId(StatusBoletoSicrediEnum.class, statusMovimento);

        // An exact id match wins. Otherwise a description containing the helper fragment counts as
        // a fee and anything else falls back to EM_CARTEIRA, so the result is never null.
        if (statusBoleto != null) {
            return statusBoleto;
        } else if (statusMovimento.contains(AdditionalInfo.IiIIiiiiiiIiiI(""))) {
            return StatusBoletoSicrediEnum.TARIFA;
        } else {
            return StatusBoletoSicrediEnum.EM_CARTEIRA;
        }
    }

    /**
     * Cria uma instancia de OcorrenciaCobranca do sistema, conforme informações de um objeto MovimentacaoSicredi
     * padronizando a ocorrência para ser utilizada em toda a execução do sistema.
     *
     * @param movimentoSicredi objeto MovimentacaoSicredi a ser processado.
     * @return instancia populada de OcorrenciaCobranca.
     */
    private OcorrenciaCobranca getOcorrenciaCobranca(MovimentacaoSicredi movimentoSicredi) {

        // Copies amounts, dates, payer, agency and wallet from the movement as given, with nothing
        // recalculated. A 9-character number such as 231234567 becomes 123456, positions 2 to 7;
        // other lengths pass unchanged, and a null nossoNumero throws NullPointerException.
        OcorrenciaCobranca ocorrencia = new OcorrenciaCobranca();

        // Com 9 posições, remove o bloco inicial de 2 posições e a última posição do Nosso Número.
        ocorrencia.setNossoNumero(movimentoSicredi.getNossoNumero().length() == 9 ? movimentoSicredi.getNossoNumero().substring(2, 8) : movimentoSicredi.getNossoNumero());
        ocorrencia.setNumeroDocumento(movimentoSicredi.getSeuNumero());
        ocorrencia.setDataOcorrencia(movimentoSicredi.getDataMovimento());
        ocorrencia.setValorDocumento(movimentoSicredi.getValorNominal());
        ocorrencia.setValorDesconto(movimentoSicredi.getValorDesconto());
        ocorrencia.setValorJurosPago(movimentoSicredi.getValorJuros());
        ocorrencia.setValorMultaPaga(movimentoSicredi.getValorMulta());
        ocorrencia.setNomeSacado(movimentoSicredi.getNomePagador());
        ocorrencia.setAgencia(movimentoSicredi.getAgencia());
        ocorrencia.setCarteira(movimentoSicredi.getCarteira());

        // The uppercased description drives the status lookup and the fee check, while
        // motivosOcorrencia keeps the original text, which may be null.
        final String descricaoMovimento = movimentoSicredi.getDescMovimento() != null ? movimentoSicredi.getDescMovimento().toUpperCase() : "";
        ocorrencia.setMotivosOcorrencia(movimentoSicredi.getDescMovimento());
        StatusBoletoSicrediEnum ocorrenciaMovimento = this.resolveStatusMovimento(descricaoMovimento);
        ocorrencia.setCodigoOcorrencia(String.valueOf(ocorrenciaMovimento.getCodigo()));
        // The ocorrência code and processing action come from the resolved enum, so every movement
        // gets a code even when its description is unknown.
        ocorrencia.setAcaoProcessamentoRetorno(ocorrenciaMovimento.getAcaoProcessamentoRetorno().getDescricao());

        // Only movements whose action is LIQUIDAR count as payments, taking the movement value as
        // the amount paid and the posting date as the credit date. Other movements leave those
        // fields unset.
        if (AcaoRetornoCobrancaEscritural.LIQUIDAR.equals(ocorrenciaMovimento.getAcaoProcessamentoRetorno())) {
            ocorrencia.setPagamento(true);
            ocorrencia.setValorPago(movimentoSicredi.getValorMovimento());
            ocorrencia.setDataCredito(movimentoSicredi.getDataLancamento());
        } else {
            ocorrencia.setPagamento(false);
        }

        // A description containing the helper fragment also records the movement value as the
        // collection fee, apart from the payment decision above.
        if (descricaoMovimento.contains(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""))) {
            ocorrencia.setValorTaxaCobranca(movimentoSicredi.getValorMovimento());
        }

        return ocorrencia;
    }


}
