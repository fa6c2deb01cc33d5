/*
 * Connects the program's online-banking contract to a bank's REST collection API. It registers,
 * extends, writes off, prints and queries boletos, and it downloads CNAB240 return files. Each
 * operation reads the current account from the transmitter, builds a URL with getUrl and a client
 * with criaRest; that client carries an Authorization header from getTokenAutenticacao, so any
 * call may first fetch a new token. The token and its expiry instant are instance state shared by
 * all calls and refreshed lazily. Batch operations handle boletos one at a time, recording a
 * result per boleto and pausing 100 ms between requests. Return files are listed by lot,
 * downloaded, repaired line by line, parsed by ProcessarArquivoRetornoRN and then filtered.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.boleto.Pagador;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.ProcessarArquivoRetornoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoletoHistorico;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.ConfigInicialWrapper;
import br.telnerio.commons.modulo.financeiro.bancoonline.SituacaoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.TipoDataBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums.EspecieDocumentoCresolEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums.OcorrenciaCresolEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums.StatusTituloCresolEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums.TipoJurosCresolEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums.TipoMultaCresolEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.CresolResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.ocorrencia.OcorrenciaCresol;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo.AlteraVencimentoCresolRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo.ListaTitulosCresolResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo.PaginaTitulosCresolResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo.PdfTituloCresolResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo.TituloCresol;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo.TituloCresolResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.token.TokenCresolResponse;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteCarteiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;
import org.apache.http.client.methods.HttpUriRequest;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.http.client.utils.URIBuilder;

public class BancoOnlineCresol implements BancoOnline {
    /**
     * Used for every UniRest client and also cast to IntegracaoBancoOnline in getContaCorrente, so
     * the object given to the constructor must implement that interface or every operation fails
     * with a ClassCastException.
     */
    private final TransmissorUniRest transmissor;
    /**
     * Cached access token; null or empty means no token has been fetched yet, which makes
     * getTokenAutenticacao request one.
     */
    private String token;
    /**
     * Epoch-millisecond instant after which the cached token counts as expired; it starts at 0, so
     * the first request always fetches a token.
     */
    private long validadeToken;

    private static final String URL_API_HOMOLOGACAO = "";
    private static final String URL_TOKEN_HOMOLOGACAO = "";
    private static final String URL_API_PRODUCAO = "";
    private static final String URL_TOKEN_PRODUCAO = "";
    private static final String CLIENT_ID_APLICACAO = "";
    private static final String CLIENT_SECRET_APLICACAO = "";
    private static final String ESCOPO = "";
    /**
     * Seconds taken off the lifetime reported by the server, so the token is renewed before the
     * server would reject it.
     */
    private static final int FOLGA_EXPIRACAO_TOKEN_SEGUNDOS = 30;
    /**
     * Floor on the cached lifetime: a missing expires value (treated as 0) or any value below 90
     * seconds still keeps the token for 60 seconds.
     */
    private static final int VALIDADE_MINIMA_TOKEN_SEGUNDOS = 60;
    private static final String CAMINHO_TITULOS = "";
    /**
     * Page size sent both when searching titles and when listing return lots.
     */
    private static final int ITENS_POR_PAGINA_BUSCA = 100;
    /**
     * Limits a search by nosso número to 3 pages, so at most 300 titles are examined before giving
     * up.
     */
    private static final int MAXIMO_PAGINAS_BUSCA = 3;
    private static final String CAMINHO_RETORNO_INTEGRADA = "";
    /**
     * Limits the listing of return lots to 5 pages of 100 entries.
     */
    private static final int MAXIMO_PAGINAS_RETORNO_INTEGRADA = 5;
    private static final String FORMATO_DATA = "";
    /**
     * Scale given to every monetary value sent, rounded HALF_UP by getValorMonetario.
     */
    private static final int CASAS_DECIMAIS_VALOR = 2;
    /**
     * Payer-type codes written by preenchePagador, chosen by Pagador.isPessoaJuridica.
     */
    private static final int TIPO_PAGADOR_FISICA = 0;
    private static final int TIPO_PAGADOR_JURIDICA = 1;

    public BancoOnlineCresol(TransmissorUniRest transmissor) {
        this.transmissor = transmissor;
    }

    /**
     * Returns the cached token while it is non-empty and now is before validadeToken; otherwise it
     * replaces the token with a fresh one from geraToken, which also moves validadeToken forward.
     */
    private String getTokenAutenticacao() throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(token) || System.currentTimeMillis() >= validadeToken) {
            token = geraToken();
        }
        return token;
    }

    /**
     * Checks the account's client id and secret before any network call and throws a user message
     * if either is blank. It then posts the credentials, with the secret decrypted, to the token
     * endpoint and works out how long the answer may be cached.
     */
    private String geraToken() throws UnicoMensagemUsuarioException {
        ContaCorrente contaCorrente = getContaCorrente();
        if (Util.stringNullOrEmpty(contaCorrente.getClientId()) || Util.stringNullOrEmpty(contaCorrente.getClientSecret())) {
            throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        }

        UniRest<TokenCresolResponse> uniRest;
        if (isHomologacao(contaCorrente)) {
            uniRest = new UniRest<>(TokenCresolResponse.class, "", transmissor);
        } else {
            uniRest = new UniRest<>(TokenCresolResponse.class, "", transmissor);
        }

        // Uses configuraChamadaRest directly instead of criaRest, because criaRest asks for a
        // token itself and would call back into this method.
        configuraChamadaRest(uniRest, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));

        Map<String, String> body = new HashMap<>();
        body.put(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        body.put(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Util.trim(contaCorrente.getClientId()));
        // The secret is stored encrypted on the account and is decrypted only to be placed in the
        // request body.
        body.put(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), ContaCorrenteCommonRN.getInstance().descriptografaSenhaIntegracao(contaCorrente.getClientSecret()));
        body.put(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), "");
        body.put(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), "");
        body.put(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), "");

        TokenCresolResponse response;
        try {
            response = uniRest.postComHeaders(body);
        } catch (UnicoServicoIndisponivelException e) {
            throw new UnicoServicoIndisponivelException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), e);
        }

        // A null response or one flagged with an error stops the operation; when a response
        // exists, its user message is appended on a new line.
        if (response == null || response.possuiErro()) {
            throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + (response == null ? "" : Util.lineSeparator + response.getMensagemUsuario()));
        }

        // A missing expires value becomes 0, which the floor below turns into a 60-second
        // lifetime.
        int expiresInSegundos;
        if (response.getExpiresIn() != null) {
            expiresInSegundos = response.getExpiresIn().intValue();
        } else {
            expiresInSegundos = 0;
        }
        // Example: expires 300 gives max(270, 60) = 270 s, so the expiry is now plus 270000 ms;
        // expires 50 gives max(20, 60) = 60 s.
        int validadeUtil = Math.max(expiresInSegundos - FOLGA_EXPIRACAO_TOKEN_SEGUNDOS, VALIDADE_MINIMA_TOKEN_SEGUNDOS);
        validadeToken = System.currentTimeMillis() + (long) validadeUtil * 1000L;

        // Only the token string is returned; getTokenAutenticacao stores it in the token field.
        return response.getAccessToken();
    }

    @Override
    public BancoOnlineRetornoBoleto consultarBoleto(ContaCorrente contaCorrente, String identificacaoEmpresa, String nossoNumero, LocalDate dataVencimento) throws UnicoMensagemUsuarioException {
        ContaCorrente conta = contaCorrente != null ? contaCorrente : getContaCorrente();
        // The identification is turned into a nosso número and reduced to its digits; when no
        // digits remain the result is null and the method returns null at once.
        Long nossoNumeroConsulta = getNossoNumeroCresol(getNossoNumero(identificacaoEmpresa));

        if (nossoNumeroConsulta == null) {
            return null;
        }

        TituloCresol titulo;
        try {
            // Only an all-digit reference is taken as a title id by getIdReferencia; anything else
            // skips the direct lookup.
            String referenciaParceiro = FinanceiroDadoRN.getInstance().buscarReferenciaParceiroPorNossoNumero(conta.getId(), String.valueOf(nossoNumeroConsulta));
            Long idTitulo = getIdReferencia(referenciaParceiro);
            titulo = idTitulo != null ? buscarTitulo(conta, idTitulo) : null;
            // The stored id may point to a different title, so the fetched title must carry the
            // same nosso número; otherwise the paged search decides.
            if (titulo == null || !nossoNumeroConsulta.equals(titulo.getNossoNumero())) {
                titulo = buscarTituloPorNossoNumero(conta, nossoNumeroConsulta);
            }
        } catch (UnicoServicoIndisponivelException e) {
            return null;
        }

        // A rejected title is treated as absent, so a boleto the bank refused is never reported as
        // registered.
        if (titulo == null || isRejeitado(titulo)) {
            return null;
        }

        return getBoletoRetornoConsulta(titulo);
    }

    @Override
    public BancoOnlineRetorno enviarBoletos(TipoAmbiente ambiente, String agencia, String conta, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();

        for (Boleto boleto : boletos) {
            TituloCresol titulo = null;
            BancoOnlineRetornoBoleto retornoBoleto;
            // A new client is built for each boleto, so the token's expiry is checked again before
            // every post.
            ListaTitulosCresolResponse response = criaRest(ListaTitulosCresolResponse.class, getUrl(contaCorrente, CAMINHO_TITULOS, null), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).post(Collections.singletonList(getTituloParaEnvio(boleto)));
            if (response != null && !response.possuiErro()) {
                titulo = response.getPrimeiroTitulo();
            }

            // Failure covers no usable response, a title without id, and a title the bank marked
            // as rejected; such boletos stay PENDENTE so they can be sent again.
            if (titulo == null || titulo.getId() == null || isRejeitado(titulo)) {
                retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento());
                retornoBoleto.setStatusCobrancaOnline(StatusCobrancaOnline.PENDENTE);
                retornoBoleto.setSucesso(false);
                // getMensagemFalha lists the rejection occurrences first, then uses the server
                // message, then this fallback text.
                retornoBoleto.setMensagem(getMensagemFalha(response, titulo, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            } else {
                // On success the returned boleto carries the bank's title id as partner reference,
                // which later lets getIdTitulo and consultarBoleto reach the title without a
                // search.
                retornoBoleto = getBoletoRetornoEnvio(titulo, boleto);
                retornoBoleto.setStatusCobrancaOnline(StatusCobrancaOnline.ENVIADA);
                retornoBoleto.setSucesso(true);
                retornoBoleto.setMensagem(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
            }

            // The company identification is copied in both branches so the caller can match each
            // result to its boleto.
            retornoBoleto.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
            retorno.addBoleto(retornoBoleto);
            // Pauses 100 ms between requests, here and in the other batch loops.
            Util.espera(100);
        }
        return retorno;
    }

    @Override
    public BancoOnlineRetorno prorrogarBoletos(TipoAmbiente ambiente, String agencia, String conta, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();

        for (Boleto boleto : boletos) {
            BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getDataVencimento());
            Long idTitulo = getIdTitulo(contaCorrente, boleto);

            if (idTitulo == null) {
                retornoBoleto.setSucesso(false);
                retornoBoleto.setMensagem(getMensagemTituloNaoLocalizado());
                retorno.addBoleto(retornoBoleto);
                Util.espera(100);
                continue;
            }

            UniRest<TituloCresolResponse> rest = criaRest(TituloCresolResponse.class, getUrl(contaCorrente, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + idTitulo, null), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
            // Asks UniRest to build a response object even when the reply has no body, so
            // isSucesso can read the status code.
            rest.setForcarResponseQuandoSemCorpo(true);

            TituloCresolResponse response = rest.put(new AlteraVencimentoCresolRequest(boleto.getDataVencimento()));
            // isSucesso counts a 204 status as failure, so only 200 to 203 style answers without
            // an error flag mark the extension as done.
            retornoBoleto.setSucesso(isSucesso(response));
            retornoBoleto.setMensagem(retornoBoleto.isSucesso() ? CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") : getMensagemFalha(response, null, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            retorno.addBoleto(retornoBoleto);
            Util.espera(100);
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno comandarBaixaBoletos(TipoAmbiente ambiente, String agencia, String conta, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();

        for (Boleto boleto : boletos) {
            BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento());
            Long idTitulo = getIdTitulo(contaCorrente, boleto);

            if (idTitulo == null) {
                retornoBoleto.setSucesso(false);
                retornoBoleto.setMensagem(getMensagemTituloNaoLocalizado());
                retorno.addBoleto(retornoBoleto);
                Util.espera(100);
                continue;
            }

            UniRest<TituloCresolResponse> rest = criaRest(TituloCresolResponse.class, getUrl(contaCorrente, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + idTitulo + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), null), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
            rest.setForcarResponseQuandoSemCorpo(true);

            TituloCresolResponse response = rest.put(null);
            retornoBoleto.setSucesso(isSucesso(response));
            retornoBoleto.setMensagem(retornoBoleto.isSucesso() ? RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") : getMensagemFalha(response, null, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
            retorno.addBoleto(retornoBoleto);
            Util.espera(100);
        }

        return retorno;
    }

    @Override
    public BancoOnlineRetorno negativarPagadoresBoletos(TipoAmbiente ambiente, String agencia, String conta, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        // Throws a user-facing exception for any input, without contacting the bank.
        throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public BancoOnlineRetorno protestarBoletos(TipoAmbiente ambiente, String agencia, String conta, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        // Throws a user-facing exception for any input, without contacting the bank.
        throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public BancoOnlineRetorno buscarMovimentacoes(Sessao sessao, TipoAmbiente ambiente, String agencia, String conta, String carteira,
                                                  String convenio, String digitoAgencia, String digitoConta,
                                                  LocalDate dataInicial, LocalDate dataFinal, boolean removerEntradaConfirmada) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();
        // Both dates null gives today to today; a start date alone gives a one-day period ending
        // on that start date.
        LocalDate inicio = dataInicial != null ? dataInicial : DataHoraFactory.getData();
        LocalDate fim = dataFinal != null ? dataFinal : inicio;
        // Null when the bank code or an account carteira is missing, which is reported before any
        // request is made.
        UBoleto uBoletoRetorno = getUBoletoRetorno(contaCorrente);
        if (uBoletoRetorno == null) {
            throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        }

        Map<Long, String> arquivos = buscarLotesRetornoIntegrada(contaCorrente, inicio, fim);
        for (Map.Entry<Long, String> arquivo : arquivos.entrySet()) {
            LogSistema.escreve(Log.INFO, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + arquivo.getKey() + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + arquivo.getValue() + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
            byte[] conteudo = baixarArquivoRetornoIntegrada(contaCorrente, arquivo.getKey());
            // Lots whose download yields no bytes are skipped without error; a download that
            // returns an error body throws inside baixarArquivoRetornoIntegrada instead.
            if (conteudo == null) {
                continue;
            }
            if (conteudo.length == 0) {
                continue;
            }

            Map<String, byte[]> conteudos = new HashMap<>();
            // The map is keyed by the name built in buscarLotesRetornoIntegrada; the repaired
            // content, not the raw download, is what gets parsed.
            conteudos.put(arquivo.getValue(), preparaArquivoParaLeitura(conteudo));

            List<ArquivoRetorno> arquivosProcessados = ProcessarArquivoRetornoRN.getInstance().processaRetornoUBoleto(sessao, contaCorrente, conteudos, uBoletoRetorno, LayoutArquivo.CNAB240);
            for (ArquivoRetorno arquivoRetorno : arquivosProcessados) {
                // Stores the original downloaded bytes on the result, not the repaired ones used
                // for parsing.
                arquivoRetorno.setArquivo(conteudo);
                // Runs before the emptiness check, so a file whose only occurrences were confirmed
                // entries is dropped when removerEntradaConfirmada is true.
                preparaOcorrenciasArquivoRetorno(arquivoRetorno, removerEntradaConfirmada);
                if (!arquivoRetorno.getOcorrenciasCobranca().isEmpty()) {
                    retorno.addArquivoRetorno(arquivoRetorno);
                }
            }
            Util.espera(100);
        }

        return retorno;
    }

    /**
     * Pages through the lot listing (pages 0 to 4, 100 per page) and collects each lot's date by
     * id, keeping only items that have both fields and whose flag reads true. A body that cannot
     * be read ends paging quietly, while a body without the content field throws with the server's
     * message. A repeated id keeps the date seen last.
     */
    private Map<Long, String> buscarLotesRetornoIntegrada(ContaCorrente contaCorrente, LocalDate inicio, LocalDate fim) throws UnicoMensagemUsuarioException {
        Map<Long, LocalDate> dataPorId = new HashMap<>();

        for (int pagina = 0; pagina < MAXIMO_PAGINAS_RETORNO_INTEGRADA; pagina++) {
            Map<String, String> queryParams = new LinkedHashMap<>();
            queryParams.put(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), String.valueOf(pagina));
            queryParams.put(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), String.valueOf(ITENS_POR_PAGINA_BUSCA));

            JsonNode json = lerJson(criaRest(CresolResponse.class, getUrl(contaCorrente, CAMINHO_RETORNO_INTEGRADA, queryParams), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).getString());
            if (json == null) {
                // lerJson returns null for an empty or unparsable body, so an empty answer ends
                // the listing with what was gathered so far.
                break;
            }

            if (!json.has(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""))) {
                throw new UnicoMensagemUsuarioException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + getMensagemErroJson(json));
            }

            json.get(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).forEach(item -> {
                if (item.hasNonNull("") && item.hasNonNull(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")) && item.path(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).asBoolean()) {
                    dataPorId.put(item.get("").asLong(), LocalDate.parse(item.get(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).asText()));
                }
            });

            // A missing page count reads as 1, so paging stops after the first page.
            int totalPaginas = json.path(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).asInt(1);
            if (pagina + 1 >= totalPaginas) {
                break;
            }
        }

        Map<Long, String> arquivos = new LinkedHashMap<>();
        LocalDate anterior = null;
        // Sorting by date restores chronological order lost in the HashMap; lots with equal dates
        // come out in no fixed order. The LinkedHashMap then keeps that order for the download
        // loop.
        for (Map.Entry<Long, LocalDate> item : dataPorId.entrySet().stream().sorted(Map.Entry.comparingByValue()).collect(Collectors.toList())) {
            // A lot is taken when its date is after inicio and the previous lot's date is not
            // after fim; it covers the days from the previous lot's date up to the day before its
            // own. Example: lots on days 3, 5 and 8 with inicio day 2 and fim day 4 give day 3
            // (covering day 2) and day 5 (covering days 3 to 4); day 8 is skipped because day 5 is
            // after fim.
            boolean incluir = item.getValue().isAfter(inicio) && (anterior == null || !anterior.isAfter(fim));
            if (incluir) {
                // The first lot has no predecessor, so its range is just the day before its own
                // date.
                LocalDate inicioArquivo = anterior != null ? anterior : item.getValue().minusDays(1);
                arquivos.put(item.getKey(), getNomeArquivoRetornoIntegrada(inicioArquivo, item.getValue().minusDays(1)));
            }
            anterior = item.getValue();
        }

        return arquivos;
    }

    /**
     * Builds the file name from the formatted end date alone when the range is a single day, and
     * from both dates otherwise; inicio after fim is also treated as a single day.
     */
    private String getNomeArquivoRetornoIntegrada(LocalDate inicio, LocalDate fim) {
        String final8 = Util.formataDataHora(fim, "");
        if (!inicio.isBefore(fim)) {
            return CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + final8;
        }
        return RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + Util.formataDataHora(inicio, "") + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + final8;
    }

    private byte[] baixarArquivoRetornoIntegrada(ContaCorrente contaCorrente, Long idArquivo) throws UnicoMensagemUsuarioException {
        // Downloads the lot with an Accept header other than criaRest's default, reading the raw
        // body bytes.
        byte[] datos = criaRest(CresolResponse.class, getUrl(contaCorrente, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + idArquivo + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), null), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).getByteArrayHeaders();
        // Decoding as ISO-8859-1 maps every byte to a character, so the leading-marker check works
        // on any content. A body that matches is parsed as a JSON error and reported with the lot
        // id.
        if (datos != null && new String(datos, StandardCharsets.ISO_8859_1).trim().startsWith(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""))) {
            JsonNode error = lerJson(new String(datos, StandardCharsets.UTF_8));
            throw new UnicoMensagemUsuarioException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + idArquivo + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + getMensagemErroJson(error));
        }
        return datos;
    }

    /**
     * Optionally drops confirmed-entry occurrences first, so they are not normalized. It then
     * writes each all-digit nosso número without leading zeros ("0000012345" becomes "12345") and
     * fills a missing processing action from the occurrence code's enum. A digit string beyond the
     * long range makes Long.parseLong throw NumberFormatException.
     */
    private void preparaOcorrenciasArquivoRetorno(ArquivoRetorno arquivoRetorno, boolean removerEntradaConfirmada) {
        if (removerEntradaConfirmada) {
            arquivoRetorno.getOcorrenciasCobranca().removeIf(ocorrencia -> OcorrenciaCresolEnum.ENTRADA_CONFIRMADA.equals(getTipoOcorrenciaArquivo(ocorrencia)));
        }

        arquivoRetorno.getOcorrenciasCobranca().forEach(ocorrencia -> {
            String nossoNumero = Util.trim(ocorrencia.getNossoNumero());
            if (!Util.stringNullOrEmpty(nossoNumero) && nossoNumero.equals(Util.apenasNumeros(nossoNumero))) {
                ocorrencia.setNossoNumero(String.valueOf(Long.parseLong(nossoNumero)));
            }
        });

        // Only occurrences without an action get one, so actions set by the parser are kept.
        arquivoRetorno.getOcorrenciasCobranca().stream()
                .filter(ocorrencia -> Util.stringNullOrEmpty(ocorrencia.getAcaoProcessamentoRetorno()))
                .forEach(ocorrencia -> ocorrencia.setAcaoProcessamentoRetorno(getTipoOcorrenciaArquivo(ocorrencia).getAcaoProcessamentoRetorno().getDescricao()));
    }

    /**
     * Decodes as UTF-8, splits the text with limit -1 so trailing empty pieces are kept, and
     * re-appends each piece's CRLF or LF. Only lines longer than 130 characters with 'T' at index
     * 13 are changed; all other lines pass through as they were.
     */
    private byte[] preparaArquivoParaLeitura(byte[] conteudo) {
        String texto = new String(conteudo, StandardCharsets.UTF_8);
        StringBuilder ajustado = new StringBuilder(texto.length());
        String[] linhas = texto.split(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), -1);
        for (int i = 0; i < linhas.length; i++) {
            String linha = linhas[i];
            // CRLF is tested before LF so a Windows line ending is kept whole and not split into
            // content plus LF.
            String fimLinha = linha.endsWith("\r\n") ? "\r\n" : (linha.endsWith("\n") ? "\n" : "");
            String conteudoLinha = linha.substring(0, linha.length() - fimLinha.length());

            // Linhas do segmento T do CNAB240
            if (conteudoLinha.length() > 130
                    && conteudoLinha.charAt(13) == 'T') {
                conteudoLinha = ajustaSegmentoT(conteudoLinha);
            }
            ajustado.append(conteudoLinha).append(fimLinha);
        }
        return ajustado.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * First removes overflow beyond 240 characters. It then looks at the 20 characters at index
     * 37: 11 digits, then a non-blank character, then only blanks count as a match, and a match is
     * rewritten from those 11 digits with a format. Finally index 105 to 129 is rewritten from a
     * format applied to an empty string. The caller guarantees more than 130 characters, and
     * cortaNomePagadorEstourado never cuts below 240, so the substrings stay in range.
     */
    private String ajustaSegmentoT(String linha) {
        String ajustada = cortaNomePagadorEstourado(linha);
        String possiveisTelefone = ajustada.substring(37, 57);
        String digitos = possiveisTelefone.substring(0, 11);

        boolean pagadorComTelefoneNaPosicaoNumeroEndereco = digitos.equals(Util.apenasNumeros(digitos))
                && possiveisTelefone.charAt(11) != ' '
                && possiveisTelefone.substring(12).trim().isEmpty();

        if (pagadorComTelefoneNaPosicaoNumeroEndereco) {
            ajustada = ajustada.substring(0, 37) + String.format(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), digitos) + ajustada.substring(57);
        }

        return ajustada.substring(0, 105) + String.format(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), "") + ajustada.substring(130);
    }

    // Remove os caracteres excedentes inseridos a partir da posição 188 quando a linha passa de 240 posições
    private String cortaNomePagadorEstourado(String linha) {
        // Example: a 245-character line gives excesso 5; the cut happens only if the 25 characters
        // at index 193 to 217 are all digits, and then index 188 to 192 are removed to restore 240
        // characters. If the check fails, the line is returned unchanged.
        int excesso = linha.length() - 240;
        if (excesso <= 0) {
            return linha;
        }

        String possivelNumero = linha.substring(188 + excesso, 213 + excesso);
        if (!possivelNumero.equals(Util.apenasNumeros(possivelNumero))) {
            return linha;
        }

        return linha.substring(0, 188) + linha.substring(188 + excesso);
    }

    /**
     * Keeps only the digits of the occurrence code; an empty result is looked up as null and not
     * as a number.
     */
    private OcorrenciaCresolEnum getTipoOcorrenciaArquivo(OcorrenciaCobranca ocorrencia) {
        String codigo = Util.apenasNumeros(ocorrencia.getCodigoOcorrencia());
        return OcorrenciaCresolEnum.getPorCodigo(Util.stringNullOrEmpty(codigo) ? null : Integer.valueOf(codigo));
    }

    /**
     * Reads the bank code through BancoRN and the account's carteiras (called with flag true), and
     * builds the UBoleto from the first carteira. It returns null when either is missing, which
     * buscarMovimentacoes turns into a user error.
     */
    private UBoleto getUBoletoRetorno(ContaCorrente contaCorrente) throws UnicoMensagemUsuarioException {
        String idBanco = (String) BancoRN.getInstance().buscarValorPorID(contaCorrente.getIdbanco(), "");
        List<ContaCorrenteCarteira> carteiras = ContaCorrenteCarteiraRN.getInstance().buscarListaPorContaCorrente(contaCorrente.getId(), true);
        if (Util.stringNullOrEmpty(idBanco) || Util.listNullOrEmpty(carteiras)) {
            return null;
        }
        return new UBoleto(idBanco, carteiras.get(0).getCarteira());
    }

    /**
     * Returns null for empty or unparsable text instead of throwing; callers read null as "no more
     * pages" or "no error detail".
     */
    private JsonNode lerJson(String texto) {
        if (Util.stringNullOrEmpty(texto)) {
            return null;
        }
        try {
            return JSONUtil.getObjectMapper().readTree(texto);
        } catch (IOException e) {
            return null;
        }
    }

    private String getMensagemErroJson(JsonNode json) {
        String mensagem = json == null ? null : json.hasNonNull(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")) ? json.get(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).asText() : json.hasNonNull(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")) ? json.get(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).asText() : null;
        // Returns either an empty string or a line separator followed by the message, so callers
        // can append the result directly to their own text.
        return Util.stringNullOrEmpty(mensagem) ? "" : Util.lineSeparator + mensagem;
    }

    @Override
    public BancoOnlineRetorno imprimirBoleto(TipoAmbiente tipoAmbiente, String agencia, String conta, Boleto boleto) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();
        Long idTitulo = getIdTitulo(contaCorrente, boleto);
        if (idTitulo == null) {
            retorno.setSucesso(false);
            retorno.setMensagem(getMensagemTituloNaoLocalizado());
            return retorno;
        }

        Map<String, String> query = new HashMap<>();
        query.put(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        PdfTituloCresolResponse response = criaRest(PdfTituloCresolResponse.class, getUrl(contaCorrente, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + idTitulo, query), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).get();
        if (response == null || response.possuiErro() || Util.stringNullOrEmpty(response.getPdfBase64())) {
            retorno.setSucesso(false);
            retorno.setMensagem(getMensagemFalha(response, null, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
            return retorno;
        }

        BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento());
        retornoBoleto.setPdfBase64(response.getPdfBase64());
        retornoBoleto.setSucesso(true);
        retorno.addBoleto(retornoBoleto);
        retorno.setSucesso(true);
        return retorno;
    }

    @Override
    public BancoOnlineRetorno buscarExtratoContaCorrente(TipoAmbiente ambiente, String agencia, String conta, String digitoConta, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        // Returns an empty result without contacting the bank; buscarSaldoContaCorrente and
        // pagarBoletos below do the same.
        return new BancoOnlineRetorno();
    }

    @Override
    public BancoOnlineRetorno buscarSaldoContaCorrente(TipoAmbiente tipoAmbiente, String agencia, String conta, String digitoConta) throws UnicoMensagemUsuarioException {
        return new BancoOnlineRetorno();
    }

    @Override
    public BancoOnlineRetornoPagamento consultarBoletoPagamento(TipoAmbiente ambiente, String agencia, String conta, String digitoConta, String codigoBarras, LocalDate data) throws UnicoMensagemUsuarioException {
        // Returns null without contacting the bank, as do the other lookups below that return
        // null.
        return null;
    }

    @Override
    public BancoOnlineRetorno pagarBoletos(TipoAmbiente ambiente, String agencia, String conta, String digitoConta, String saldo, List<FinanceiroDado> financeiros, LocalDate localDate) throws UnicoMensagemUsuarioException {
        return new BancoOnlineRetorno();
    }

    @Override
    public BancoOnlineRetorno buscarComprovantePagamento(TipoAmbiente ambiente, String agencia, String conta, String digitoConta, List<FinanceiroDado> financeiroDados) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno removerPagamentoAgendado(TipoAmbiente ambiente, String agencia, String conta, String digitoConta, List<FinanceiroDado> financeiroDados) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno buscarBoletosDDA(TipoAmbiente ambiente, String agencia, String conta, String digitoConta, LocalDate inicioVencimento, LocalDate fimVencimento, SituacaoBoletoDDA situacao, TipoDataBoletoDDA dataFiltroDDA) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno envioArquivoCSR(String agenciaOriginal, String digitoAgencia, String carteira, String contaTransferencia, String digitoTransferencia, String formatoEmail) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno configuracaoInicial(Sessao sessao, ContaCorrente contaCorrente, ConfigInicialWrapper configInicialWrapper) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public void processarNotificacao(List<WebHookNotificacao> notificacoes) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean possuiConsultaExtratoOnline() {
        return false;
    }

    @Override
    public boolean possuiPagamentoOnline() {
        return false;
    }

    private ContaCorrente getContaCorrente() {
        // Reads the account from the transmitter on every call, so each operation sees the
        // transmitter's current account.
        return ((IntegracaoBancoOnline) transmissor).getContaCorrente();
    }

    private boolean isHomologacao(ContaCorrente contaCorrente) {
        // Only an explicit HOMOLOGACAO environment on the account counts; any other value, null
        // included, selects the production base.
        return TipoAmbiente.HOMOLOGACAO.equals(contaCorrente.getTipoAmbienteIntegracao());
    }

    /**
     * Joins the environment's base address with the path and adds each query entry through
     * setParameter, which keeps one value per name. A null or empty map adds no query. A malformed
     * result becomes a user exception instead of a URISyntaxException.
     */
    private String getUrl(ContaCorrente contaCorrente, String caminho, Map<String, String> query) throws UnicoMensagemUsuarioException {
        try {
            URIBuilder builder = new URIBuilder((isHomologacao(contaCorrente) ? "" : "") + caminho);
            if (!Util.mapNullOrEmpty(query)) {
                query.forEach(builder::setParameter);
            }
            return builder.build().toString();
        } catch (URISyntaxException e) {
            throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    private <T extends CresolResponse> UniRest<T> criaRest(Class<T> tipoResposta, String url, String maquina) throws UnicoMensagemUsuarioException {
        // Same as the four-argument form, with the default Accept value.
        return criaRest(tipoResposta, url, maquina, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
    }

    private <T extends CresolResponse> UniRest<T> criaRest(Class<T> tipoResposta, String url, String maquina, String accept) throws UnicoMensagemUsuarioException {
        // The token is read once, when the client is built, and captured by the anonymous
        // subclass, which adds the same Authorization and Accept headers to each request it sends.
        String autorizacao = CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + getTokenAutenticacao();
        UniRest<T> uniRest = new UniRest<T>(tipoResposta, url, transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                request.addHeader("Authorization", autorizacao);
                request.addHeader("Accept", accept);
            }
        };
        configuraChamadaRest(uniRest, maquina);
        return uniRest;
    }

    /**
     * Registers the status codes UniRest should recognize. For 200 to 203 the message starts with
     * the operation label passed as maquina; other codes get fixed messages. It also sets the
     * timeout to 30.
     */
    private void configuraChamadaRest(UniRest<?> rest, String maquina) {
        rest.addResponseCode(200, maquina + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(201, maquina + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(202, maquina + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(203, maquina + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(204, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(400, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(401, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(403, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(404, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(409, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(422, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(429, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(500, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(502, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(503, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(504, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        rest.setTimeOut(30);
    }

    private boolean isSucesso(CresolResponse response) {
        // Success needs a response, no error flag and a known status code other than 204.
        return response != null && !response.possuiErro() && response.getResponseCode() != null && response.getResponseCode().getCode() != 204;
    }

    private boolean isRejeitado(TituloCresol titulo) {
        // A status code that getPorCodigo does not map never equals REJEITADO, so unknown statuses
        // count as not rejected.
        return StatusTituloCresolEnum.REJEITADO.equals(StatusTituloCresolEnum.getPorCodigo(titulo.getStatus()));
    }

    /**
     * Order of choice: a fixed message when there is no response at all; for a rejected title, a
     * fixed text plus each occurrence's description on its own line; otherwise the server's user
     * message, or the fallback when that is empty.
     */
    private String getMensagemFalha(CresolResponse response, TituloCresol titulo, String fallback) {
        if (response == null) {
            return RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("");
        }
        if (titulo != null && isRejeitado(titulo)) {
            String ocorrencias = Util.listNullOrEmpty(titulo.getOcorrencias()) ? "" : titulo.getOcorrencias().stream()
                    .map(this::getDescricaoOcorrenciaCompleta)
                    .filter(mensagem -> !Util.stringNullOrEmpty(mensagem))
                    .collect(Collectors.joining(Util.lineSeparator));
            return CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(ocorrencias) ? "" : Util.lineSeparator + ocorrencias);
        }
        return Util.stringNullOrEmpty(response.getMensagemUsuario()) ? fallback : response.getMensagemUsuario();
    }

    private String getMensagemTituloNaoLocalizado() {
        return RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("");
    }

    private String getDescricaoOcorrenciaCompleta(OcorrenciaCresol ocorrencia) {
        // Both texts are trimmed and corrected for UTF-8 read as Windows-1252. The result is the
        // description, the reason, or both joined with a separator, depending on which is
        // non-empty.
        String descricao = Util.corrigeUtf8LidoComoWindows1252(Util.trim(ocorrencia.getDescricaoOcorrencia()));
        String motivo = Util.corrigeUtf8LidoComoWindows1252(Util.trim(ocorrencia.getMotivo()));
        if (Util.stringNullOrEmpty(motivo)) {
            return descricao;
        }
        if (Util.stringNullOrEmpty(descricao)) {
            return motivo;
        }
        return descricao + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + motivo;
    }

    private Long getNossoNumeroCresol(String nossoNumero) {
        // Keeps only the digits, so "00123-4" becomes 1234; leading zeros are lost, and a digit
        // string beyond the long range throws NumberFormatException.
        String somenteNumeros = Util.apenasNumeros(nossoNumero);
        if (Util.stringNullOrEmpty(somenteNumeros)) {
            return null;
        }
        return Long.valueOf(somenteNumeros);
    }

    private Long getIdReferencia(String referenciaParceiro) {
        // Accepts only a trimmed all-digit reference: "987" gives 987, while "A12" or an empty
        // value gives null.
        String referencia = Util.trim(referenciaParceiro);
        if (Util.stringNullOrEmpty(referencia) || !referencia.equals(Util.apenasNumeros(referencia))) {
            return null;
        }
        return Long.valueOf(referencia);
    }

    private Long getIdTitulo(ContaCorrente contaCorrente, Boleto boleto) throws UnicoMensagemUsuarioException {
        // A stored numeric external reference is used as the title id without a request; otherwise
        // the title is searched by nosso número.
        Long idTitulo = getIdReferencia(boleto.getReferenciaExterna());
        if (idTitulo != null) {
            return idTitulo;
        }

        Long nossoNumero = getNossoNumeroCresol(boleto.getNossoNumero());
        if (nossoNumero == null) {
            return null;
        }

        TituloCresol titulo = buscarTituloPorNossoNumero(contaCorrente, nossoNumero);
        return titulo != null ? titulo.getId() : null;
    }

    private TituloCresol buscarTitulo(ContaCorrente contaCorrente, Long idTitulo) throws UnicoMensagemUsuarioException {
        // Returns null both on an error response and on a successful response that carries no
        // title.
        TituloCresolResponse response = criaRest(TituloCresolResponse.class, getUrl(contaCorrente, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + idTitulo, null), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).get();
        if (response != null && !response.possuiErro() && response.possuiTitulo()) {
            return response.getTitulo();
        }
        return null;
    }

    private TituloCresol buscarTituloPorNossoNumero(ContaCorrente contaCorrente, Long nossoNumero) throws UnicoMensagemUsuarioException {
        // totalPaginas starts at 1 and is updated from each page, so the loop runs at least once
        // and stops at the smaller of the reported page count and MAXIMO_PAGINAS_BUSCA. Example: 5
        // reported pages means only pages 0, 1 and 2 are read.
        int totalPaginas = 1;
        for (int pagina = 0; pagina < totalPaginas && pagina < MAXIMO_PAGINAS_BUSCA; pagina++) {
            Map<String, String> query = new LinkedHashMap<>();
            query.put(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), String.valueOf(nossoNumero));
            query.put(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), String.valueOf(pagina));
            query.put(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), String.valueOf(ITENS_POR_PAGINA_BUSCA));

            PaginaTitulosCresolResponse response = criaRest(PaginaTitulosCresolResponse.class, getUrl(contaCorrente, CAMINHO_TITULOS, query), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).get();
            // An error or an empty page ends the search with null, even if later pages were
            // announced.
            if (response == null || response.possuiErro() || Util.listNullOrEmpty(response.getContent())) {
                return null;
            }

            // Rejected titles are skipped, so when the same nosso número was refused and later
            // accepted, the accepted title is the one found.
            TituloCresol titulo = response.getContent().stream().filter(item -> nossoNumero.equals(item.getNossoNumero()) && !isRejeitado(item)).findFirst().orElse(null);
            if (titulo != null) {
                return titulo;
            }

            totalPaginas = response.getTotalPages() == null ? 1 : response.getTotalPages().intValue();
        }
        return null;
    }

    private TituloCresol getTituloParaEnvio(Boleto boleto) {
        // Maps the boleto onto the bank's title fields. The nominal value is the value with
        // additions minus the informed discount, rounded to 2 places: 105.50 minus 5.255 gives
        // 100.245, sent as 100.25.
        TituloCresol titulo = new TituloCresol();
        titulo.setNossoNumero(getNossoNumeroCresol(boleto.getNossoNumero()));
        titulo.setIdEspecie(EspecieDocumentoCresolEnum.getIdEspecieCresol(boleto.getEspecieDocumento() == null ? null : boleto.getEspecieDocumento().getCodigo()));
        titulo.setNumeroDocumento(boleto.getNumeroDocumento());
        titulo.setControleParticipante(boleto.getIdentificacaoEmpresa());
        titulo.setDtDocumento(boleto.getDataDocumento());
        titulo.setDtVencimento(boleto.getDataVencimento());
        titulo.setValorNominal(getValorMonetario(boleto.getValorBoletoComAcrescimo().subtract(boleto.getValorDescontoInformado())));
        preenchePagador(titulo, boleto.getPagador());
        preencheDesconto(titulo, boleto);
        preencheJuros(titulo, boleto);
        preencheMulta(titulo, boleto);
        preencheProtestoNegativacao(titulo, boleto);
        titulo.setInstrucoes(getInstrucoes(boleto));

        // The QR-code flag is set only when the beneficiary has a Pix key; otherwise it is left at
        // the title's default.
        if (!Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix())) {
            titulo.setFgIncluirQrCode(true);
        }
        return titulo;
    }

    private void preenchePagador(TituloCresol titulo, Pagador pagador) {
        // When a separate street without number exists, it is sent together with the house number;
        // otherwise the full address goes in the street field and no number is set.
        titulo.setTipoPagador(pagador.isPessoaJuridica() ? TIPO_PAGADOR_JURIDICA : TIPO_PAGADOR_FISICA);
        titulo.setDocPagador(pagador.getCpfCnpjAlfaNumerico());
        titulo.setPagadorNome(Util.trim(pagador.getNome()));

        boolean usarEndereco = !Util.stringNullOrEmpty(pagador.getEnderecoSemNumero());
        titulo.setPagadorEndereco(Util.trim(usarEndereco ? pagador.getEnderecoSemNumero() : pagador.getEndereco()));
        if (usarEndereco) {
            titulo.setPagadorEnderecoNumero(Util.trim(pagador.getNumeroEndereco()));
        }
        titulo.setPagadorBairro(Util.trim(pagador.getBairro()));
        String cep = Util.apenasNumeros(pagador.getCep());
        // The CEP is sent as digits only ("12345-678" becomes 12345678), or as null when it has no
        // digits.
        titulo.setPagadorCep(Util.stringNullOrEmpty(cep) ? null : Integer.valueOf(cep));
        titulo.setPagadorCidade(Util.trim(pagador.getCidade()));
        titulo.setPagadorUf(Util.trim(pagador.getUf()).toUpperCase());
    }

    private void preencheDesconto(TituloCresol titulo, Boleto boleto) {
        if (!boleto.temDesconto()) {
            return;
        }
        titulo.setValorDesconto(getValorMonetario(boleto.getValorDesconto()));
        // Without a discount date, the due date is used as the discount deadline.
        titulo.setDtLimiteDesconto(Util.formataDataHora(boleto.getDataDesconto() != null ? boleto.getDataDesconto() : boleto.getDataVencimento(), ""));
    }

    private void preencheJuros(TituloCresol titulo, Boleto boleto) {
        // A fixed daily interest value takes priority over the monthly percentage; when both are
        // null or zero, no interest fields are set.
        if (!Util.bigDecimalNullOrZero(boleto.getValorJurosDiario())) {
            titulo.setCdTipoJuros(TipoJurosCresolEnum.VALOR_FIXO.getId());
            titulo.setValorJuros(getValorMonetario(boleto.getValorJurosDiario()));
            titulo.setDtJuros(boleto.getDataJurosMora(true));
        } else if (!Util.bigDecimalNullOrZero(boleto.getPercentualJurosMensal())) {
            titulo.setCdTipoJuros(TipoJurosCresolEnum.PERCENTUAL.getId());
            titulo.setValorJuros(getValorMonetario(boleto.getPercentualJurosMensal()));
            titulo.setDtJuros(boleto.getDataJurosMora(true));
        }
    }

    private void preencheMulta(TituloCresol titulo, Boleto boleto) {
        if (!boleto.temMulta()) {
            return;
        }
        // A percentage fine takes priority over a fixed value; the fine date is set in both cases.
        if (!Util.bigDecimalNullOrZero(boleto.getPercentualMulta())) {
            titulo.setCdTipoMulta(TipoMultaCresolEnum.PERCENTUAL.getId());
            titulo.setValorMulta(getValorMonetario(boleto.getPercentualMulta()));
        } else {
            titulo.setCdTipoMulta(TipoMultaCresolEnum.VALOR_FIXO.getId());
            titulo.setValorMulta(getValorMonetario(boleto.getValorMulta()));
        }
        titulo.setDtMulta(boleto.getDataMulta(true));
    }

    private void preencheProtestoNegativacao(TituloCresol titulo, Boleto boleto) {
        InstrucaoCobranca instrucao = boleto.getInstrucaoCobranca();
        // Does nothing without an instruction or when its day count is zero or negative;
        // instructions outside both sets below are ignored too.
        if (instrucao == null || boleto.getDiasInstrucaoCobranca() <= 0) {
            return;
        }

        if (instrucao.in(InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, InstrucaoCobranca.PROTESTAR_3_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_4_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_5_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_10_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_15_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_20_DIAS_UTEIS)) {
            titulo.setNrProtestoDias(boleto.getDiasInstrucaoCobranca());
        } else if (instrucao.in(InstrucaoCobranca.NEGATIVACAO, InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO, InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO_COM_INSTRUCAO, InstrucaoCobranca.NEGATIVACAO_AUTOMATICA, InstrucaoCobranca.NEGATIVACAO_EXPRESSA)) {
            titulo.setNrDiasNegativacaoSerasa(boleto.getDiasInstrucaoCobranca());
        }
    }

    private String getInstrucoes(Boleto boleto) {
        // Trims the instructions, drops nulls and blanks, and joins the rest with newlines; null
        // when nothing is left.
        if (Util.listNullOrEmpty(boleto.getInstrucoes())) {
            return null;
        }
        String instrucoes = boleto.getInstrucoes().stream()
                .filter(Objects::nonNull)
                .map(String::trim)
                .filter(item -> !item.isEmpty())
                .collect(Collectors.joining("\n"));
        return instrucoes.isEmpty() ? null : instrucoes;
    }

    /**
     * Builds the query result from the title, including the QR code only when getCopiaEColaValido
     * allows it. The history is built from occurrences sorted by date, then id, nulls last.
     * Occurrences are grouped by id, and each null id forms its own group because every new
     * Object() key is distinct. Each group becomes one history entry, taken from its first
     * occurrence, with credit and debit totals appended.
     */
    private BancoOnlineRetornoBoleto getBoletoRetornoConsulta(TituloCresol titulo) {
        BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(String.valueOf(titulo.getNossoNumero()), titulo.getDvNossoNumero(), titulo.getNumeroDocumento());
        retornoBoleto.setReferenciaParceiro(String.valueOf(titulo.getId()));
        retornoBoleto.setEmissao(titulo.getDtDocumento());
        retornoBoleto.setVencimento(titulo.getDtVencimento());
        retornoBoleto.setQrCode(getCopiaEColaValido(titulo));

        StatusTituloCresolEnum status = StatusTituloCresolEnum.getPorCodigo(titulo.getStatus());
        if (status != null) {
            retornoBoleto.setStatus(status.getStatusDocumentoFinanceiro());
        }

        if (!Util.listNullOrEmpty(titulo.getOcorrencias())) {
            titulo.getOcorrencias().stream()
                    .sorted(Comparator.comparing(OcorrenciaCresol::getDtOcorrencia, Comparator.nullsLast(Comparator.naturalOrder())).thenComparing(OcorrenciaCresol::getId, Comparator.nullsLast(Comparator.naturalOrder())))
                    .collect(Collectors.groupingBy(ocorrencia -> ocorrencia.getId() != null ? ocorrencia.getId() : new Object(), LinkedHashMap::new, Collectors.toList()))
                    .values().stream()
                    .map(grupo -> {
                        OcorrenciaCresol ocorrencia = grupo.get(0);
                        String descricao = getDescricaoOcorrenciaCompleta(ocorrencia);
                        if (Util.stringNullOrEmpty(descricao)) {
                            // Falls back to the enum description for the occurrence code when
                            // neither description nor reason has text.
                            descricao = OcorrenciaCresolEnum.getPorCodigo(ocorrencia.getCodigoOcorrencia()).getDescricao();
                        }
                        // Example: a group with a 10.00 credit and a -2.50 debit gives entrada
                        // 10.00 and baixa 2.50, since the values are summed as absolute amounts.
                        BigDecimal entrada = getTotalLancamentos(grupo, false);
                        BigDecimal baixa = getTotalLancamentos(grupo, true);
                        String valores = Stream.of(
                                        entrada.signum() > 0 ? RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + Util.formataNumero(entrada, "") : null,
                                        baixa.signum() > 0 ? CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + Util.formataNumero(baixa, "") : null)
                                .filter(Objects::nonNull)
                                .collect(Collectors.joining(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
                        if (!valores.isEmpty()) {
                            descricao = descricao + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + valores;
                        }

                        BancoOnlineRetornoBoletoHistorico historico = new BancoOnlineRetornoBoletoHistorico();
                        historico.setData(ocorrencia.getDtOcorrencia());
                        historico.setTipo(ocorrencia.getCodigoOcorrencia() == null ? "" : String.valueOf(ocorrencia.getCodigoOcorrencia()));
                        historico.setDescricao(descricao);
                        return historico;
                    })
                    .forEach(retornoBoleto::addHistorico);
        }

        return retornoBoleto;
    }

    private BigDecimal getTotalLancamentos(List<OcorrenciaCresol> ocorrencias, boolean debito) {
        // Sums absolute values of the occurrences on the chosen side, with a null value counted as
        // zero; an empty list gives zero.
        return ocorrencias.stream()
                .filter(ocorrencia -> ocorrencia.isDebito() == debito)
                .map(ocorrencia -> ocorrencia.getValor() == null ? BigDecimal.ZERO : ocorrencia.getValor().abs())
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private BancoOnlineRetornoBoleto getBoletoRetornoEnvio(TituloCresol titulo, Boleto boleto) {
        // Only logs a check digit that differs from the bank's; the result is built the same way
        // afterwards.
        confereDigitoNossoNumero(titulo, boleto);
        Long nossoNumeroEnviado = getNossoNumeroCresol(boleto.getNossoNumero());
        // Keeps the nosso número as sent, leading zeros included, when the bank returns none or
        // the same number. Example: "000123" sent and 123 returned keeps "000123", while 124
        // returned gives "124" with the bank's check digit when it has one.
        boolean manterNossoNumeroEnviado = titulo.getNossoNumero() == null || titulo.getNossoNumero().equals(nossoNumeroEnviado);
        String nossoNumero = manterNossoNumeroEnviado ? boleto.getNossoNumero() : String.valueOf(titulo.getNossoNumero());
        String digito = !manterNossoNumeroEnviado && !Util.stringNullOrEmpty(titulo.getDvNossoNumero()) ? titulo.getDvNossoNumero() : boleto.getDigitoNossoNumero();
        BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(nossoNumero, digito, boleto.getNumeroDocumento());
        retornoBoleto.setReferenciaParceiro(String.valueOf(titulo.getId()));
        retornoBoleto.setEmissao(titulo.getDtDocumento());
        retornoBoleto.setVencimento(titulo.getDtVencimento());
        retornoBoleto.setQrCode(getCopiaEColaValido(titulo));
        return retornoBoleto;
    }

    private void confereDigitoNossoNumero(TituloCresol titulo, Boleto boleto) {
        String digitoCresol = Util.trim(titulo.getDvNossoNumero());
        String digitoBoleto = Util.trim(boleto.getDigitoNossoNumero());
        // The mismatch check ignores case and runs only when both digits are present.
        if (!Util.stringNullOrEmpty(digitoCresol) && !Util.stringNullOrEmpty(digitoBoleto) && !digitoCresol.equalsIgnoreCase(digitoBoleto)) {
            LogSistema.escreve(Log.ERRO, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + boleto.getNossoNumero() + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + digitoBoleto + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + digitoCresol + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    private String getCopiaEColaValido(TituloCresol titulo) {
        // Withholds the copy-and-paste code when it is empty, when the QR flag is explicitly false
        // (a null flag passes), or while the status says the QR code is still being generated.
        if (Util.stringNullOrEmpty(titulo.getCopiaEcola())
                || Boolean.FALSE.equals(titulo.getFgQrcodeAtivo())
                || StatusTituloCresolEnum.AGUARDANDO_GERACAO_QRCODE.equals(StatusTituloCresolEnum.getPorCodigo(titulo.getStatus()))) {
            return null;
        }
        return titulo.getCopiaEcola();
    }

    private BigDecimal getValorMonetario(BigDecimal valor) {
        // Null passes through unchanged; otherwise, for example, 12.345 becomes 12.35.
        if (valor == null) {
            return null;
        }
        return valor.setScale(CASAS_DECIMAIS_VALOR, RoundingMode.HALF_UP);
    }
}
