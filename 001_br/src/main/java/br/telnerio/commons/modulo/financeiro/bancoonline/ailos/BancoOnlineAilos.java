/*
 * Implements the BancoOnline slip operations against a bank REST API: register, query, print as
 * PDF, extend the due date, and the write-off, negative-record and protest commands. Each
 * operation builds a URL from the environment's base plus a path, creates a UniRest client with
 * the token and credential headers through criaRest, and maps the reply into
 * BancoOnlineRetornoBoleto objects. List operations send one request per slip and record each
 * slip's success or failure message without stopping on a failed reply. The convênio number, and
 * for queries also the environment and keys, come from a ContaCorrente that is taken from the
 * transmitter when none is passed in, so the transmitter must also be an IntegracaoBancoOnline.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.ailos;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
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
import br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.alteracaoboletos.AlteracaoBoletoAilos;
import br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.alteracaoboletos.AlteracaoBoletoAilosRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.boleto.BoletoAilosRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.boleto.ConsultaBoletoAilosResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.geral.AilosResponse;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

public class BancoOnlineAilos implements BancoOnline {
    /**
     * Serves both as the HTTP transport for every UniRest client and, cast to
     * IntegracaoBancoOnline, as the source of the current ContaCorrente.
     */
    private final TransmissorUniRest transmissor;

    private static final String URL_API_HOMOLOGACAO = "";
    private static final String URL_API_PRODUCAO = "";
    /**
     * Path pieces joined by the callers: a slip lookup is CAMINHO_CONSULTA, convênio number,
     * CAMINHO_BOLETOS and nosso número, and printing appends CAMINHO_PDF to that.
     */
    private static final String CAMINHO_BOLETOS = "";
    private static final String CAMINHO_CONSULTA = "";
    private static final String CAMINHO_VENCIMENTO = "";
    private static final String CAMINHO_BAIXA = "";
    private static final String CAMINHO_PROTESTO = "";
    private static final String CAMINHO_NEGATIVACAO = "";
    private static final String CAMINHO_PDF = "";

    public BancoOnlineAilos(TransmissorUniRest transmissor) {
        this.transmissor = transmissor;
    }

    @Override
    public BancoOnlineRetornoBoleto consultarBoleto(ContaCorrente conta, String nossoNumero, String codigoCarteira, LocalDate dataGeracaoNossoNumero) throws UnicoMensagemUsuarioException {
        // Falls back to the transmitter's account when no account is passed. Unlike the other
        // operations, the environment, API key and client secret all come from that account, not
        // from method arguments.
        ContaCorrente contaCorrente = conta != null ? conta : getContaCorrente();
        ConsultaBoletoAilosResponse response = criaRest(ConsultaBoletoAilosResponse.class, getUrl(contaCorrente.getTipoAmbienteIntegracao(), CAMINHO_CONSULTA + getNumeroConvenio(contaCorrente) + CAMINHO_BOLETOS + getNossoNumero(nossoNumero)), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret()).get();
        // A null reply, an error flag, a status of 300 or more, or a reply without a boleto all
        // give null instead of a result object.
        if (!isSucesso(response) || response.getBoleto() == null) {
            return null;
        }
        // The caller's nosso número, not one read from the reply, is what gets split into number
        // and check digit.
        return getBoletoRetorno(response.getBoleto(), nossoNumero);
    }

    @Override
    public BancoOnlineRetorno enviarBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();
        for (Boleto boleto : boletos) {
            // One POST per slip. The request body uses the transmitter's account for the convênio,
            // while the URL environment and headers use this method's arguments.
            ConsultaBoletoAilosResponse response = criaRest(ConsultaBoletoAilosResponse.class, getUrl(ambiente, CAMINHO_BOLETOS), credencial, token).post(getBoletoParaEnvio(contaCorrente, boleto));
            BancoOnlineRetornoBoleto retornoBoleto;
            if (isSucesso(response) && response.getBoleto() != null) {
                // The full number passed on is the nosso número followed by the Util.trim result
                // of the check digit, so 123 with digit 4 gives 1234.
                retornoBoleto = getBoletoRetorno(response.getBoleto(), boleto.getNossoNumero() + Util.trim(boleto.getDigitoNossoNumero()));
                retornoBoleto.setStatusCobrancaOnline(StatusCobrancaOnline.ENVIADA);
            } else {
                // On failure the result keeps the slip's own number, digit and document plus the
                // failure text; no exception is raised, so the loop goes on to the next slip.
                retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento());
                retornoBoleto.setSucesso(false);
                retornoBoleto.setMensagem(getMensagemFalha(response));
            }
            // Set on both branches, so every result can be matched back to its slip through the
            // company's identification.
            retornoBoleto.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
            retorno.addBoleto(retornoBoleto);
        }
        return retorno;
    }

    @Override
    public BancoOnlineRetorno imprimirBoleto(TipoAmbiente ambiente, String credencial, String token, Boleto boleto) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();
        // The URL uses the bare nosso número without its check digit. AilosResponse is only needed
        // to build the client, since the body is read as bytes.
        UniRest<AilosResponse> rest = criaRest(AilosResponse.class, getUrl(ambiente, CAMINHO_CONSULTA + getNumeroConvenio(contaCorrente) + CAMINHO_BOLETOS + boleto.getNossoNumero() + CAMINHO_PDF), credencial, token);
        byte[] pdf = rest.getByteArrayHeaders();
        // A null or zero-length byte array counts as failure, and getMensagemFalha(null) supplies
        // the fallback text from the UniRestResponseCode helper.
        if (pdf == null || pdf.length == 0) {
            retorno.setSucesso(false);
            retorno.setMensagem(getMensagemFalha(null));
            return retorno;
        }
        BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento());
        // The PDF bytes go back Base64-encoded in one slip result, and success is set on both that
        // slip and the overall result.
        retornoBoleto.setPdfBase64(java.util.Base64.getEncoder().encodeToString(pdf));
        retornoBoleto.setSucesso(true);
        retorno.addBoleto(retornoBoleto);
        retorno.setSucesso(true);
        return retorno;
    }

    @Override
    public BancoOnlineRetorno prorrogarBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();
        for (Boleto boleto : boletos) {
            // Each slip gets its own PUT carrying a one-item list with convênio, numeric boleto
            // number and the new due date as ISO text.
            AlteracaoBoletoAilos alteracao = new AlteracaoBoletoAilos();
            alteracao.setNumeroConvenio(getNumeroConvenio(contaCorrente));
            alteracao.setNumeroBoleto(getNumeroBoleto(boleto.getNossoNumero()));
            BoletoAilosRequest.VencimentoAilos vencimento = new BoletoAilosRequest.VencimentoAilos();
            vencimento.setDataVencimento(getData(boleto.getDataVencimento()));
            alteracao.setVencimento(vencimento);
            AlteracaoBoletoAilosRequest request = new AlteracaoBoletoAilosRequest();
            request.setBoletos(Collections.singletonList(alteracao));
            AilosResponse response = criaRest(AilosResponse.class, getUrl(ambiente, CAMINHO_VENCIMENTO), credencial, token).put(request);
            // This result is built with the slip's due date as third argument, where the other
            // commands pass the document number.
            retorno.addBoleto(getRetornoComando(new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getDataVencimento()), response));
        }
        return retorno;
    }

    @Override
    public BancoOnlineRetorno comandarBaixaBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        // Write-off, negative-record and protest share comandarBoletos and differ only in the path
        // appended to the base URL.
        return comandarBoletos(ambiente, credencial, token, boletos, CAMINHO_BAIXA);
    }

    @Override
    public BancoOnlineRetorno negativarPagadoresBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        return comandarBoletos(ambiente, credencial, token, boletos, CAMINHO_NEGATIVACAO);
    }

    @Override
    public BancoOnlineRetorno protestarBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        return comandarBoletos(ambiente, credencial, token, boletos, CAMINHO_PROTESTO);
    }

    @Override
    public BancoOnlineRetorno buscarMovimentacoes(Sessao sessao, TipoAmbiente ambiente, String credencial, String token, String cnpj, String agencia, String numeroConta, String digitoConta,
                                                  LocalDate dataInicio, LocalDate dataFim, boolean segundaVia) throws UnicoMensagemUsuarioException {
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

    /**
     * Reports that this integration offers no online statement lookup.
     */
    @Override
    public boolean possuiConsultaExtratoOnline() {
        return false;
    }

    /**
     * Sends one PUT per slip to caminhoComando with only the convênio and the boleto number. Each
     * slip's success and message are set by getRetornoComando; a failed reply does not stop the
     * loop, but an exception from the call ends the whole method.
     */
    private BancoOnlineRetorno comandarBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos, String caminhoComando) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        ContaCorrente contaCorrente = getContaCorrente();
        for (Boleto boleto : boletos) {
            AlteracaoBoletoAilos comando = new AlteracaoBoletoAilos();
            comando.setNumeroConvenio(getNumeroConvenio(contaCorrente));
            comando.setNumeroBoleto(getNumeroBoleto(boleto.getNossoNumero()));
            AlteracaoBoletoAilosRequest request = new AlteracaoBoletoAilosRequest();
            request.setBoletos(Collections.singletonList(comando));
            AilosResponse response = criaRest(AilosResponse.class, getUrl(ambiente, caminhoComando), credencial, token).put(request);
            retorno.addBoleto(getRetornoComando(new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento()), response));
        }
        return retorno;
    }

    private ContaCorrente getContaCorrente() {
        // Throws ClassCastException when the transmitter does not also implement
        // IntegracaoBancoOnline, and every operation that needs the account goes through here.
        return ((IntegracaoBancoOnline) transmissor).getContaCorrente();
    }

    private String getUrl(TipoAmbiente ambiente, String caminho) {
        // HOMOLOGACAO selects the test base; any other value, null included, selects production,
        // and the path is appended to whichever base is chosen.
        return (TipoAmbiente.HOMOLOGACAO.equals(ambiente) ? URL_API_HOMOLOGACAO : URL_API_PRODUCAO) + caminho;
    }

    /**
     * The anonymous subclass adds two headers to every request: Authorization, built as a prefix
     * from the UniRestResponseCode helper followed by the token, and x-ailos-authentication,
     * carrying the credencial.
     */
    private <T extends AilosResponse> UniRest<T> criaRest(Class<T> tipoResposta, String url, String credencial, String token) {
        UniRest<T> uniRest = new UniRest<T>(tipoResposta, url, transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                request.addHeader("Authorization", UniRestResponseCode.IiIIiiiiiiIiiI("") + token);
                request.addHeader("x-ailos-authentication", credencial);
            }
        };
        uniRest.setTratarErroAilos(true);
        uniRest.setForcarResponseQuandoSemCorpo(true);
        // Six times the shared default from IntegracaoBancoOnline, so a default of 10 would give
        // 60.
        uniRest.setTimeOut(IntegracaoBancoOnline.TIMEOUT_HTTP_SEGUNDOS_PADRAO * 6);
        return uniRest;
    }

    private boolean isSucesso(AilosResponse response) {
        // Success needs all four conditions: a non-null reply, no error flag, a present response
        // code, and a code below 300. So 201 passes, while 302 and 404 fail.
        return response != null && !response.possuiErro() && response.getResponseCode() != null && response.getResponseCode().getCode() < 300;
    }

    private String getMensagemFalha(AilosResponse response) {
        // With no reply or no response code, the text comes from the UniRestResponseCode helper;
        // otherwise the reply's own user message is used.
        return response == null || response.getResponseCode() == null ? UniRestResponseCode.IiIIiiiiiiIiiI("") : response.getMensagemUsuario();
    }

    private BancoOnlineRetornoBoleto getRetornoComando(BancoOnlineRetornoBoleto retornoBoleto, AilosResponse response) {
        // Fills the object it was given in place and returns that same object: success comes from
        // isSucesso, and the message is the helper's text on success or the failure text
        // otherwise.
        retornoBoleto.setSucesso(isSucesso(response));
        retornoBoleto.setMensagem(retornoBoleto.isSucesso() ? UniRestResponseCode.IiIIiiiiiiIiiI("") : getMensagemFalha(response));
        return retornoBoleto;
    }

    private Long getNumeroConvenio(ContaCorrente contaCorrente) {
        // Blank or null codigoCedente gives null; otherwise the trimmed text is parsed as a Long,
        // so a non-numeric code makes Long.valueOf throw NumberFormatException.
        return Util.stringNullOrEmpty(contaCorrente.getCodigoCedente()) ? null : Long.valueOf(Util.trim(contaCorrente.getCodigoCedente()));
    }

    private Long getNumeroBoleto(String nossoNumero) {
        // Same rule for the nosso número; parsing drops leading zeros, so 00123 gives 123.
        return Util.stringNullOrEmpty(nossoNumero) ? null : Long.valueOf(Util.trim(nossoNumero));
    }

    private String getData(LocalDate data) {
        // ISO-8601 text from LocalDate.toString, or null when there is no date.
        return data != null ? data.toString() : null;
    }

    /**
     * Maps a slip onto the registration request: convênio and numeric boleto number at the top,
     * then document description and date, due date, and face value.
     */
    private BoletoAilosRequest getBoletoParaEnvio(ContaCorrente contaCorrente, Boleto boleto) {
        BoletoAilosRequest request = new BoletoAilosRequest();
        request.setNumeroConvenio(getNumeroConvenio(contaCorrente));
        request.setNumeroBoleto(getNumeroBoleto(boleto.getNossoNumero()));
        BoletoAilosRequest.DocumentoAilos documento = new BoletoAilosRequest.DocumentoAilos();
        documento.setDescricaoDocumento(boleto.getNumeroDocumento());
        documento.setDataDocumento(getData(boleto.getDataDocumento()));
        // Here the number is kept as text with the check digit appended, while setNumeroBoleto
        // above receives the bare number as a Long.
        documento.setNossoNumero(boleto.getNossoNumero() + Util.trim(boleto.getDigitoNossoNumero()));
        request.setDocumento(documento);
        BoletoAilosRequest.VencimentoAilos vencimento = new BoletoAilosRequest.VencimentoAilos();
        vencimento.setDataVencimento(getData(boleto.getDataVencimento()));
        request.setVencimento(vencimento);
        BoletoAilosRequest.ValorBoletoAilos valor = new BoletoAilosRequest.ValorBoletoAilos();
        valor.setValorTitulo(boleto.getValorBoleto());
        request.setValorBoleto(valor);
        return request;
    }

    /**
     * Always marks the result successful; the caller decides beforehand whether the reply was good
     * enough to reach here.
     */
    private BancoOnlineRetornoBoleto getBoletoRetorno(BoletoAilosRequest boletoAilos, String nossoNumeroCompleto) {
        // Splits the full nosso número with the getNossoNumero and getDvNossoNumero helpers.
        BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto(getNossoNumero(nossoNumeroCompleto), getDvNossoNumero(nossoNumeroCompleto));
        if (boletoAilos.getDocumento() != null) {
            retornoBoleto.setDocumento(boletoAilos.getDocumento().getDescricaoDocumento());
        }
        if (boletoAilos.getVencimento() != null && !Util.stringNullOrEmpty(boletoAilos.getVencimento().getDataVencimento())) {
            // Only the first 10 characters are parsed, so a value carrying a time part still
            // yields just the date; text shorter than 10 characters throws
            // StringIndexOutOfBoundsException.
            retornoBoleto.setVencimento(LocalDate.parse(boletoAilos.getVencimento().getDataVencimento().substring(0, 10)));
        }
        retornoBoleto.setSucesso(true);
        return retornoBoleto;
    }
}
