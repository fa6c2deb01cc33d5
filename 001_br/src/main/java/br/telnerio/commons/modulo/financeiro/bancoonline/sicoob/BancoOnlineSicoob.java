/*
 * Implements the BancoOnline contract for a bank slip API over HTTP, sending every request through
 * one TransmissorUniRest. The slip commands are send, print, change due date, write off, negativar
 * and protest. The loop commands send one request per slip through criaRest and turn each reply
 * into a BancoOnlineRetornoBoleto, using getRetornoComando for plain commands and getBoletoRetorno
 * when slip data comes back. The current account is read from the transmitter, which
 * getContaCorrente casts to IntegracaoBancoOnline, so the transmitter must implement both types.
 * The statement, payment, DDA, CSR, setup and notification operations make no request: they return
 * an empty BancoOnlineRetorno, return null or do nothing.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.documentosfiscais.common.UniRestResponseCode;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.ConfigInicialWrapper;
import br.telnerio.commons.modulo.financeiro.bancoonline.SituacaoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.TipoDataBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BaixaSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoAlteracaoSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.NegativacaoSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProtestoSicoob;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

public class BancoOnlineSicoob implements BancoOnline {
    /**
     * Shared by every request. It must also be an IntegracaoBancoOnline, or getContaCorrente
     * throws ClassCastException.
     */
    private final TransmissorUniRest transmissor;

    /**
     * Base addresses that getUrl picks from the ambiente; the path constants below are appended to
     * them.
     */
    private static final String URL_API_HOMOLOGACAO = "";
    private static final String URL_API_PRODUCAO = "";
    /**
     * Path pieces joined by plain string concatenation, so any separator between them must be part
     * of the constants themselves.
     */
    private static final String CAMINHO_BOLETOS = "";
    private static final String CAMINHO_BAIXAR = "";
    private static final String CAMINHO_PROTESTOS = "";
    private static final String CAMINHO_NEGATIVACOES = "";
    private static final String CAMINHO_SEGUNDA_VIA = "";
    /**
     * Query prefixes that getUrlConsulta puts straight before each value, so each must carry its
     * own separator and parameter name.
     */
    private static final String PARAMETRO_NUMERO_CLIENTE = "";
    private static final String PARAMETRO_MODALIDADE = "";
    private static final String PARAMETRO_NOSSO_NUMERO = "";
    private static final String PARAMETRO_GERAR_PDF = "";

    /**
     * Holds no account. Each operation reads the account from this transmitter at the moment it
     * runs.
     */
    public BancoOnlineSicoob(TransmissorUniRest transmissor) {
        this.transmissor = transmissor;
    }

    @Override
    public BancoOnlineRetornoBoleto consultarBoleto(ContaCorrente conta, String nossoNumero, String codigoCarteira, LocalDate dataGeracaoNossoNumero) throws UnicoMensagemUsuarioException {
        // Uses the given account or, when it is null, the transmitter's account.
        ContaCorrente contaCorrente = conta != null ? conta : getContaCorrente();
        // The ambiente, client id and token all come from the account itself. The nossoNumero goes
        // through getNossoNumero for the URL, while the raw value is passed on to
        // getBoletoRetorno.
        ConsultaBoletoSicoobResponse response = criaRest(ConsultaBoletoSicoobResponse.class, getUrlConsulta(contaCorrente, CAMINHO_BOLETOS, codigoCarteira, getNossoNumero(nossoNumero), false), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret()).get();
        // Returns null for a missing reply, a status of 300 or more, or an empty result.
        if (!isSucesso(response) || response.getResultado() == null) {
            return null;
        }
        return getBoletoRetorno(response.getResultado(), nossoNumero);
    }

    @Override
    public BancoOnlineRetorno enviarBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        // The account always comes from the transmitter here, while the URL and headers use the
        // ambiente, credencial and token that were passed in.
        ContaCorrente contaCorrente = getContaCorrente();
        for (Boleto boleto : boletos) {
            // Each slip is sent in its own POST, wrapped in a one-element list, so a rejected slip
            // gets its own failed result and the loop goes on.
            IncluirBoletoSicoobResponse response = criaRest(IncluirBoletoSicoobResponse.class, getUrl(ambiente, CAMINHO_BOLETOS), credencial, token).post(Collections.singletonList(getBoletoParaEnvio(contaCorrente, boleto)));
            BancoOnlineRetornoBoleto retornoBoleto;
            if (isSucesso(response) && response.getResultado() != null) {
                // On success the result is rebuilt from the reply, keyed by nossoNumero joined
                // with the trimmed check digit; for example "123" and "4" give "1234".
                retornoBoleto = getBoletoRetorno(response.getResultado(), boleto.getNossoNumero() + Util.trim(boleto.getDigitoNossoNumero()));
                retornoBoleto.setStatusCobrancaOnline(StatusCobrancaOnline.ENVIADA);
            } else {
                // On failure the result is built from the request data, with the HTTP code and
                // description as its message.
                retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento());
                retornoBoleto.setSucesso(false);
                retornoBoleto.setMensagem(getMensagemFalha(response));
            }
            // Set on both branches, so each result can be matched to the company's own slip id.
            retornoBoleto.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
            retorno.addBoleto(retornoBoleto);
        }
        return retorno;
    }

    @Override
    public BancoOnlineRetorno imprimirBoleto(TipoAmbiente ambiente, String credencial, String token, Boleto boleto) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();
        // Queries the second-copy path with gerarPdf true. The URL's ambiente comes from the
        // account, and the ambiente argument is not read in this method.
        ConsultaBoletoSicoobResponse response = criaRest(ConsultaBoletoSicoobResponse.class, getUrlConsulta(contaCorrente, CAMINHO_SEGUNDA_VIA, boleto.getCarteira().getCodigo(), boleto.getNossoNumero(), true), credencial, token).get();
        // A successful reply without a PDF also counts as a failure. In that case no slip is
        // added, and only the top-level result carries the message.
        if (!isSucesso(response) || response.getResultado() == null || Util.stringNullOrEmpty(response.getResultado().pdfBoleto)) {
            retorno.setSucesso(false);
            retorno.setMensagem(getMensagemFalha(response));
            return retorno;
        }
        BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento());
        retornoBoleto.setPdfBase64(response.getResultado().pdfBoleto);
        retornoBoleto.setSucesso(true);
        retorno.addBoleto(retornoBoleto);
        // Sets the top-level success flag, which the loop commands in this class never set.
        retorno.setSucesso(true);
        return retorno;
    }

    @Override
    public BancoOnlineRetorno prorrogarBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();
        for (Boleto boleto : boletos) {
            // Builds a PATCH body from the client number, the modality from the slip's carteira
            // and the new due date taken from the slip.
            BoletoAlteracaoSicoob alteracao = new BoletoAlteracaoSicoob();
            alteracao.numeroCliente = contaCorrente.getCodigoCedente();
            alteracao.codigoModalidade = boleto.getCarteira().getCodigo();
            alteracao.prorrogacaoVencimento = new ProrrogacaoVencimentoSicoob(boleto.getDataVencimento());
            // Appends the nossoNumero to the slip path without the check digit, whereas the number
            // sent at creation includes it.
            BoletoAlteracaoSicoobResponse response = criaRest(BoletoAlteracaoSicoobResponse.class, getUrl(ambiente, CAMINHO_BOLETOS + boleto.getNossoNumero()), credencial, token).patch(alteracao);
            // Uses the result constructor that takes the due date; the other commands pass the
            // document number.
            retorno.addBoleto(getRetornoComando(new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getDataVencimento()), response));
        }
        return retorno;
    }

    @Override
    public BancoOnlineRetorno comandarBaixaBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();
        for (Boleto boleto : boletos) {
            // Posts the client number and modality to the slip path followed by the write-off
            // path. The result records only success and the message.
            BaixarBoletosSicoobResponse response = criaRest(BaixarBoletosSicoobResponse.class, getUrl(ambiente, CAMINHO_BOLETOS + boleto.getNossoNumero() + CAMINHO_BAIXAR), credencial, token).post(new BaixaSicoob(contaCorrente.getCodigoCedente(), boleto.getCarteira().getCodigo()));
            retorno.addBoleto(getRetornoComando(new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento()), response));
        }
        return retorno;
    }

    @Override
    public BancoOnlineRetorno negativarPagadoresBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();
        for (Boleto boleto : boletos) {
            // Same request shape as the write-off, but aimed at the negativation path.
            NegativarBoletosSicoobResponse response = criaRest(NegativarBoletosSicoobResponse.class, getUrl(ambiente, CAMINHO_BOLETOS + boleto.getNossoNumero() + CAMINHO_NEGATIVACOES), credencial, token).post(new NegativacaoSicoob(contaCorrente.getCodigoCedente(), boleto.getCarteira().getCodigo()));
            retorno.addBoleto(getRetornoComando(new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento()), response));
        }
        return retorno;
    }

    @Override
    public BancoOnlineRetorno protestarBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();
        for (Boleto boleto : boletos) {
            // Same request shape again, aimed at the protest path.
            ProtestarBoletosSicoobResponse response = criaRest(ProtestarBoletosSicoobResponse.class, getUrl(ambiente, CAMINHO_BOLETOS + boleto.getNossoNumero() + CAMINHO_PROTESTOS), credencial, token).post(new ProtestoSicoob(contaCorrente.getCodigoCedente(), boleto.getCarteira().getCodigo()));
            retorno.addBoleto(getRetornoComando(new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento()), response));
        }
        return retorno;
    }

    @Override
    public BancoOnlineRetorno buscarMovimentacoes(Sessao sessao, TipoAmbiente ambiente, String credencial, String token, String cnpj, String agencia, String numeroConta, String digitoConta,
                                                  LocalDate dataInicio, LocalDate dataFim, boolean segundaVia) throws UnicoMensagemUsuarioException {
        // Makes no request and returns an empty result; the statement and balance queries below do
        // the same.
        return new BancoOnlineRetorno();
    }

    @Override
    public BancoOnlineRetorno buscarExtratoContaCorrente(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj, LocalDate dataInicio, LocalDate dataFim) throws UnicoMensagemUsuarioException {
        return new BancoOnlineRetorno();
    }

    @Override
    public BancoOnlineRetorno buscarSaldoContaCorrente(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj) throws UnicoMensagemUsuarioException {
        return new BancoOnlineRetorno();
    }

    @Override
    public BancoOnlineRetornoPagamento consultarBoletoPagamento(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj, String codigoBarras, LocalDate dataMovimento) throws UnicoMensagemUsuarioException {
        // Returns null, as do the receipt, scheduled-removal, DDA, CSR and setup methods below, so
        // callers must check for null before use.
        return null;
    }

    @Override
    public BancoOnlineRetorno pagarBoletos(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj, String agencia, List<FinanceiroDado> pagamentos, LocalDate dataExecucao) throws UnicoMensagemUsuarioException {
        return new BancoOnlineRetorno();
    }

    @Override
    public BancoOnlineRetorno buscarComprovantePagamento(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj, List<FinanceiroDado> pagamentos) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno removerPagamentoAgendado(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj, List<FinanceiroDado> pagamentos) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno buscarBoletosDDA(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj, LocalDate dataInicio, LocalDate dataFim, SituacaoBoletoDDA enumSituacao, TipoDataBoletoDDA tipoData) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno envioArquivoCSR(String csr, String cnpjComprador, String chaveBoleto, String banco, String urlBase, String tokenAcesso) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno configuracaoInicial(Sessao sessao, ContaCorrente contaCorrente, ConfigInicialWrapper wrapper) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public void processarNotificacao(List<WebHookNotificacao> notificacoes) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean possuiConsultaExtratoOnline() {
        // Tells callers that this integration has no online statement query.
        return false;
    }

    private ContaCorrente getContaCorrente() {
        // Casts on each call, so the account is whatever the transmitter holds at that moment.
        return ((IntegracaoBancoOnline) transmissor).getContaCorrente();
    }

    private String getUrl(TipoAmbiente ambiente, String caminho) {
        // Only HOMOLOGACAO selects the test base. Any other value, null included, selects
        // production, and null does not throw because equals is called on the constant.
        return (TipoAmbiente.HOMOLOGACAO.equals(ambiente) ? URL_API_HOMOLOGACAO : URL_API_PRODUCAO) + caminho;
    }

    private String getUrlConsulta(ContaCorrente contaCorrente, String caminho, String codigoModalidade, String nossoNumero, boolean gerarPdf) {
        // Starts from the account's own ambiente, then appends each prefix and its trimmed value
        // in a fixed order: client number, modality, nossoNumero and, only when gerarPdf is true,
        // the PDF flag.
        return getUrl(contaCorrente.getTipoAmbienteIntegracao(), caminho)
                + PARAMETRO_NUMERO_CLIENTE + Util.trim(contaCorrente.getCodigoCedente())
                + PARAMETRO_MODALIDADE + Util.trim(codigoModalidade)
                + PARAMETRO_NOSSO_NUMERO + Util.trim(nossoNumero)
                + (gerarPdf ? PARAMETRO_GERAR_PDF : "");
    }

    private <T extends UniRestResponse> UniRest<T> criaRest(Class<T> tipoResposta, String url, String clientId, String token) {
        // Anonymous subclass, so every request carries both headers. client_id gets whatever
        // credential the caller passed, and the token follows the text returned by
        // UniRestResponseCode.IiIIiiiiiiIiiI.
        UniRest<T> uniRest = new UniRest<T>(tipoResposta, url, transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                request.addHeader("Authorization", UniRestResponseCode.IiIIiiiiiiIiiI("") + token);
                request.addHeader("client_id", clientId);
            }
        };
        uniRest.setForcarResponseQuandoSemCorpo(true);
        // Six times IntegracaoBancoOnline.TIMEOUT_HTTP_SEGUNDOS_PADRAO; for example, a default of
        // 10 gives 60.
        uniRest.setTimeOut(IntegracaoBancoOnline.TIMEOUT_HTTP_SEGUNDOS_PADRAO * 6);
        return uniRest;
    }

    private boolean isSucesso(UniRestResponse response) {
        // A null reply or a null code counts as failure, and any code below 300 counts as success;
        // for example 201 passes and 400 fails.
        return response != null && response.getResponseCode() != null && response.getResponseCode().getCode() < 300;
    }

    private String getMensagemFalha(UniRestResponse response) {
        // Falls back to a fixed text when there is no reply or no code. Otherwise it joins the
        // code, a fixed text and the description, so a 404 reply yields "404" followed by that
        // text and its description.
        if (response == null || response.getResponseCode() == null) {
            return UniRestResponseCode.IiIIiiiiiiIiiI("");
        }
        return response.getResponseCode().getCode() + UniRestResponseCode.IiIIiiiiiiIiiI("") + response.getResponseCode().getDescricao();
    }

    private BancoOnlineRetornoBoleto getRetornoComando(BancoOnlineRetornoBoleto retornoBoleto, UniRestResponse response) {
        // Sets the flag first, because the message choice reads it back through isSucesso().
        retornoBoleto.setSucesso(isSucesso(response));
        retornoBoleto.setMensagem(retornoBoleto.isSucesso() ? UniRestResponseCode.IiIIiiiiiiIiiI("") : getMensagemFalha(response));
        return retornoBoleto;
    }

    private BoletoSicoob getBoletoParaEnvio(ContaCorrente contaCorrente, Boleto boleto) {
        // Copies the slip into the request body. The account number is joined with its trimmed
        // check digit, and so is the nossoNumero; for example account "1234" with digit "5" gives
        // "12345".
        BoletoSicoob boletoSicoob = new BoletoSicoob();
        boletoSicoob.numeroCliente = contaCorrente.getCodigoCedente();
        boletoSicoob.codigoModalidade = boleto.getCarteira().getCodigo();
        boletoSicoob.numeroContaCorrente = contaCorrente.getNumeroConta() + Util.trim(contaCorrente.getContaDV());
        boletoSicoob.dataEmissao = boleto.getDataDocumento();
        boletoSicoob.nossoNumero = boleto.getNossoNumero() + Util.trim(boleto.getDigitoNossoNumero());
        boletoSicoob.seuNumero = boleto.getNumeroDocumento();
        boletoSicoob.identificacaoBoletoEmpresa = boleto.getIdentificacaoEmpresa();
        boletoSicoob.valor = boleto.getValorBoleto();
        boletoSicoob.dataVencimento = boleto.getDataVencimento();
        boletoSicoob.numeroParcela = boleto.getNumeroParcela();
        boletoSicoob.aceite = boleto.getAceite();
        boletoSicoob.mensagensInstrucao = boleto.getInstrucoes();
        // Always set, so every slip sent asks for a PDF.
        boletoSicoob.gerarPdf = true;
        return boletoSicoob;
    }

    private BancoOnlineRetornoBoleto getBoletoRetorno(BoletoSicoob boletoSicoob, String nossoNumeroCompleto) {
        // Splits the full number with getNossoNumero and getDvNossoNumero and copies the dates,
        // PDF and QR code from the reply. It always marks success, so it is only called after the
        // reply has been checked.
        BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(getNossoNumero(nossoNumeroCompleto), getDvNossoNumero(nossoNumeroCompleto), boletoSicoob.seuNumero);
        retornoBoleto.setIdentificacaoBoletoEmpresa(boletoSicoob.identificacaoBoletoEmpresa);
        retornoBoleto.setEmissao(boletoSicoob.dataEmissao);
        retornoBoleto.setVencimento(boletoSicoob.dataVencimento);
        retornoBoleto.setLimitePagamento(boletoSicoob.dataLimitePagamento);
        retornoBoleto.setPdfBase64(boletoSicoob.pdfBoleto);
        retornoBoleto.setQrCode(boletoSicoob.qrCode);
        retornoBoleto.setSucesso(true);
        return retornoBoleto;
    }
}
