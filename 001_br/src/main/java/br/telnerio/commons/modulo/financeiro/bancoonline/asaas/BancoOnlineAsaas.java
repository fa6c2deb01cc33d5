/*
 * Connects the generic online-banking contract to the Asaas billing API: boletos become Asaas
 * charges, each debtor is matched to an Asaas customer first, and attachments and invoice PDFs are
 * uploaded after a charge is accepted. Charges and account statements are read back page by page,
 * with an item offset, until the response says no more pages remain. Both listed charges and
 * webhook notifications are turned into OcorrenciaCobranca entries by processarCobranca and
 * gathered into an ArquivoRetorno. All HTTP traffic goes through the inherited enviar and
 * enviarDocumento calls, which take a service constant, a reference or query, an optional body, an
 * offset, an API key and an environment. Account data comes from the transmitter's ContaCorrente
 * and persistence uses the instance session; payment operations, printing, extension, protest and
 * negativation are rejected with an exception.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.entidade.EntidadeParceiro;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ParceiroBilling;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookStatus;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.EntidadeParceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.WebHookNotificacaoRN;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.CobrancaEscrituralRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRetornoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoSaldo;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoTransacao;
import br.telnerio.commons.modulo.financeiro.bancoonline.ConfigInicialWrapper;
import br.telnerio.commons.modulo.financeiro.bancoonline.SituacaoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.TipoDataBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.ClienteAsaas;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.CobrancaAsaas;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.DocumentoCobrancaAsaas;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.ExtratoAsaas;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoJurosMulta;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.NotificacaoAsaas;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.TipoValorAsaasEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response.ResponseCliente;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response.ResponseCobranca;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response.ResponseDocumento;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response.ResponseError;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response.ResponseExtrato;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response.SaldoContaCorrente;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.GeraBoletoRNSimplificada;
import br.telnerio.commons.modulo.notafiscal.nfe.NfeManagerRN;
import br.telnerio.commons.modulo.notafiscal.nfse.NfseManagerWeb;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.MultiPart;
import com.sun.jersey.multipart.file.StreamDataBodyPart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import evlarix.unipluspos.ContaMesaStatusPos;

/**
 * Each instance is bound to one transmitter, whose ContaCorrente supplies the account id, branch,
 * number, bank and filial, and to one session used for every save and for the return-file header.
 */
public class BancoOnlineAsaas extends ConexaoBillingAsaas implements BancoOnline {

    private final Logger log = LoggerFactory.getLogger(BancoOnlineAsaas.class);

    /**
     * The constructor casts the given TransmissorUniRest to this interface, so a transmitter that
     * does not implement IntegracaoBancoOnline makes construction fail with a ClassCastException.
     */
    private final IntegracaoBancoOnline transmissor;
    private final Sessao sessao;

    /**
     * May be null; enviarDocumento then rebuilds each image from the stored bytes instead of
     * reading it through the converter.
     */
    public ConversorImagem conversorFile; 

    public BancoOnlineAsaas(TransmissorUniRest transmissor, Sessao sessao, ConversorImagem conversorFile) {
        super();
        this.conversorFile = conversorFile;
        this.transmissor = (IntegracaoBancoOnline) transmissor;
        this.sessao = sessao;
    }

    /**
     * Reports that this integration has no online payment support, which matches the payment
     * methods further down that always throw.
     */
    @Override
    public boolean possuiPagamentoOnline() {
        return false;
    }

    /**
     * Looks up the FinanceiroDado by nosso numero within the transmitter's account, then fetches
     * the Asaas charge by its stored partner reference, using the API key and environment of the
     * contaCorrente argument. The method returns null when no record is found, when no response
     * arrives or when the status is not OK.
     */
    @Override
    public BancoOnlineRetornoBoleto consultarBoleto(ContaCorrente contaCorrente, String numeroDocumento, String carteira,
            LocalDate dataVencimento) throws UnicoMensagemUsuarioException {
        FinanceiroDado financeiro = FinanceiroDadoRN.getInstance()
                .buscarPorNossoNumero(transmissor.getContaCorrente().getId(), numeroDocumento);

        BancoOnlineRetornoBoleto retorno = null;
        if (financeiro != null) {
            // The offset expression 3 >> 2 evaluates to 0, so a single charge is requested with no
            // paging.
            ClientResponse response = enviar(ServicoBillingAsaas.BUSCAR_COBRANCA, financeiro.getReferenciaParceiro(),
                    null, 3 >> 2, contaCorrente.getChaveAPI(), contaCorrente.getTipoAmbienteIntegracao());
            if (response != null) {
                if (response.getStatus() == Response.Status.OK.getStatusCode()) {
                    String retornoJson = response.getEntity(String.class);
                    CobrancaAsaas cobrancaAsaas = JSONUtil.getObject(retornoJson, CobrancaAsaas.class);
                    retorno = getBoletoRetorno(cobrancaAsaas, financeiro);
                    retorno.setSucesso(true);
                }
            }
        }
        return retorno;
    }

    /**
     * Builds the return from an already saved record: nosso numero, id and URL come from Asaas,
     * while issue and due dates and the company identification (the record id as text) come from
     * the local FinanceiroDado.
     */
    private BancoOnlineRetornoBoleto getBoletoRetorno(CobrancaAsaas cobrancaAsaas, FinanceiroDado financeiro) {
        BancoOnlineRetornoBoleto retorno = new BancoOnlineRetornoBoleto(cobrancaAsaas.getNossoNumero(), "");
        retorno.setIdentificacaoBoletoEmpresa(financeiro.getId().toString());
        retorno.setEmissao(financeiro.getEmissao());
        retorno.setReferenciaParceiro(cobrancaAsaas.getId());
        retorno.setUrlDocumento(cobrancaAsaas.getBankSlipUrl());
        retorno.setVencimento(financeiro.getVencimento());
        return retorno;
    }

    /**
     * Sends each boleto as one Asaas charge. A charge is updated when the record already has a
     * partner reference and created otherwise. A result is added per boleto when a response
     * arrives: OK leads to ENVIADA and the attachment upload, anything else to PENDENTE. Failures
     * thrown inside the try become a PENDENTE entry and the loop goes on with the next boleto.
     */
    @Override
    public BancoOnlineRetorno enviarBoletos(TipoAmbiente tipoAmbiente, String conta, String agencia,
            List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retornoGeral = new BancoOnlineRetorno();

        for (Boleto boleto : boletos) {
            FinanceiroDado financeiroDado = FinanceiroDadoCommonRN.getInstance().buscarPorId(boleto.getIdDoDocumento());
            // Runs before the try, so a missing CPF/CNPJ or a failed customer registration is not
            // turned into a per-boleto result; the exception ends the whole batch instead.
            String referencia = carregarEntidade(financeiroDado.getIdEntidade(), conta, sessao, tipoAmbiente);

            try {
                boolean atualizar = false;
                CobrancaAsaas cobranca = new CobrancaAsaas();
                // A non-empty partner reference means the charge already exists in Asaas, so its
                // id is set on the body and the ATUALIZAR_COBRANCA service is used further down.
                if (!Util.stringNullOrEmpty(financeiroDado.getReferenciaParceiro())) {
                    atualizar = true;
                    cobranca.setId(financeiroDado.getReferenciaParceiro());
                }

                TipoDocumentoFinanceiro tipoDocumentoFinanceiro = financeiroDado.getTipoDocumento();
                // Stays UNDEFINED unless the document type exists and has an Asaas billing type
                // configured.
                TipoCobranca tipoCobranca = TipoCobranca.UNDEFINED;
                if (tipoDocumentoFinanceiro != null && tipoDocumentoFinanceiro.getTipoCobrancaAsaas() != null) {
                    tipoCobranca = tipoDocumentoFinanceiro.getTipoCobrancaAsaas();
                }

                cobranca.setCustomer(referencia);
                cobranca.setBillingType(tipoCobranca);
                // Charged value is face value plus surcharge minus the discount already given; for
                // example 100.00 + 5.00 - 10.00 sends 95.00. All three values are used without a
                // null check, so the boleto must carry all of them.
                cobranca.setValue(
                        boleto.getValorBoleto().add(boleto.getValorAcrescimo()).subtract(boleto.getValorDescontoInformado()));
                cobranca.setDueDate(boleto.getDataVencimento());
                cobranca.setDescription(boleto.getNumeroDocumento());
                cobranca.setExternalReference(boleto.getNumeroDocumento());
                cobranca.setStatus(StatusCobranca.PENDING);

                // Interest and fine are attached only when their percentage is neither null nor
                // zero; otherwise the charge goes out without these objects.
                if (!Util.bigDecimalNullOrZero(boleto.getPercentualJurosMensal())) {
                    InformacaoJurosMulta juros = new InformacaoJurosMulta(boleto.getPercentualJurosMensal());
                    cobranca.setInterest(juros);
                }

                if (!Util.bigDecimalNullOrZero(boleto.getPercentualMulta())) {
                    InformacaoJurosMulta multa = new InformacaoJurosMulta(boleto.getPercentualMulta());
                    cobranca.setFine(multa);
                }

                // The early-payment discount uses the boleto's value and takes its day limit from
                // the collection instruction days.
                if (!Util.bigDecimalNullOrZero(boleto.getValorDesconto())) {
                    InformacaoDesconto desconto = new InformacaoDesconto();
                    desconto.setType(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    desconto.setValue(boleto.getValorDesconto());
                    desconto.setDueDateLimitDays(boleto.getDiasInstrucaoCobranca());
                    cobranca.setDiscount(desconto);
                }

                ClientResponse response;
                // Both branches use offset 0 (3 & 4 and 3 ^ 3 both evaluate to 0). The API key is
                // the conta argument.
                if (atualizar) {
                    response = enviar(ServicoBillingAsaas.ATUALIZAR_COBRANCA, financeiroDado.getReferenciaParceiro(),
                            cobranca, 3 & 4, conta, tipoAmbiente);
                } else {
                    response = enviar(ServicoBillingAsaas.CADASTRAR_COBRANCA, null, cobranca, 3 ^ 3, conta, tipoAmbiente);
                }

                // A null response adds no entry for this boleto, so the returned list can be
                // shorter than the input list.
                if (response != null) {
                    String retornoJson = response.getEntity(String.class);
                    BancoOnlineRetornoBoleto retornoBoleto;
                    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
                        CobrancaAsaas cobrancaAsaas = JSONUtil.getObject(retornoJson, CobrancaAsaas.class);
                        // Uses the boleto overload, so issue and due dates come from the boleto,
                        // not from the stored record.
                        retornoBoleto = getBoletoRetorno(cobrancaAsaas, boleto);

                        retornoBoleto.setStatusCobrancaOnline(StatusCobrancaOnline.ENVIADA);
                        retornoBoleto.setSucesso(true);
                        retornoBoleto.setMensagem(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));

                        // Attachments go out only after Asaas accepted the charge, because the
                        // upload needs the new charge id; an upload failure can still flip this
                        // entry back to failed.
                        enviarAnexos(retornoBoleto, financeiroDado, cobrancaAsaas.getId(), conta, tipoAmbiente);
                    } else {
                        retornoBoleto = new BancoOnlineRetornoBoleto("", "");
                        // Only a 400 response is parsed as a ResponseError for a message and
                        // document; other error statuses leave the message empty.
                        if (response.getStatus() == ClientResponse.Status.BAD_REQUEST.getStatusCode()) {
                            ResponseError responseError = JSONUtil.getObject(retornoJson, ResponseError.class);
                            retornoBoleto.setDocumento(financeiroDado.getDocumento());
                            retornoBoleto.setMensagem(responseError.getErro());
                        }
                        retornoBoleto.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
                        retornoBoleto.setStatusCobrancaOnline(StatusCobrancaOnline.PENDENTE);
                        retornoBoleto.setSucesso(false);
                    }
                    retornoGeral.addBoleto(retornoBoleto);
                }

            } catch (UnicoMensagemUsuarioException e) {
                log.error(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
                        + financeiroDado.getDocumento(), e);

                BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto("", "");
                retornoBoleto.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
                retornoBoleto.setDocumento(financeiroDado.getDocumento());
                retornoBoleto.setMensagem(e.getMensagemSemCodigoDeErro());
                retornoBoleto.setStatusCobrancaOnline(StatusCobrancaOnline.PENDENTE);
                retornoBoleto.setSucesso(false);

                retornoGeral.addBoleto(retornoBoleto);
            }

        }

        return retornoGeral;
    }

    /**
     * Uploads the record's images first and then its invoice PDFs. If the image step throws, the
     * invoices are not sent. The entry keeps its charge reference and nosso numero but is marked
     * unsuccessful, with the error text in the message.
     */
    private void enviarAnexos(BancoOnlineRetornoBoleto retornoBoleto, FinanceiroDado financeiroDado, String referencia,
            String chaveAPI, TipoAmbiente tipoAmbiente) {
        try {
            enviarDocumento(sessao, financeiroDado.getId(), referencia, chaveAPI, tipoAmbiente);
            String retornoJsonDocumento = enviarNotaFiscal(sessao, financeiroDado.getId(), referencia, chaveAPI, tipoAmbiente);
            retornoBoleto.setJsonRetornoDocumento(retornoJsonDocumento);
        } catch (UnicoMensagemUsuarioException e) {
            log.error(ContaMesaStatusPos.IiIIiiiiiiIiiI("")
                    + referencia, e);
            retornoBoleto.setDocumento(financeiroDado.getDocumento());
            retornoBoleto.setSucesso(false);
            retornoBoleto.setMensagem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
                    + e.getMensagemSemCodigoDeErro()
                    + ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Reloads the record by id, uploads the PDF of each linked invoice, and gathers every
     * non-empty response body. It returns an empty string when nothing was collected, otherwise
     * the bodies joined and wrapped in fixed text. The result is stored on the boleto entry as the
     * document return JSON.
     */
    private String enviarNotaFiscal(Sessao sessao, Long idFinanceiroDado, String referencia, String chaveAPI,
            TipoAmbiente tipoAmbiente) throws UnicoMensagemUsuarioException {
        FinanceiroDado financeiroDado = FinanceiroDadoCommonRN.getInstance().buscarPorId(idFinanceiroDado);
        List<String> erros = new ArrayList<>();
        for (Long idNotaFiscal : buscarIdsNotasFiscaisOrigem(financeiroDado)) {
            String jsonRetorno = enviarPdfNotaFiscal(sessao, idNotaFiscal, referencia, chaveAPI, tipoAmbiente);
            if (!Util.stringNullOrEmpty(jsonRetorno)) {
                erros.add(jsonRetorno);
            }
        }

        if (Util.listNullOrEmpty(erros)) {
            return "";
        }

        return PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
                .concat(String.join(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), erros))
                .concat(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * Chooses the invoice ids by origin type. Type -12 takes the origins of the documents this one
     * replaced. Type 2 takes the record's own origin id. Every other type gives an empty set, so
     * no invoice is sent.
     */
    private Set<Long> buscarIdsNotasFiscaisOrigem(FinanceiroDado financeiroDado) {
        // LinkedHashSet drops repeated invoice ids, so each PDF is uploaded once, and it keeps the
        // order in which the ids were found.
        Set<Long> idsNotaFiscais = new LinkedHashSet<>();
        switch (financeiroDado.getTipoOrigem()) {
            case -12:
                idsNotaFiscais.addAll(buscarIdsNotasFiscaisSubstituidas(financeiroDado));
                break;
            case 2:
                idsNotaFiscais.add(financeiroDado.getIdOrigem());
                break;
        }

        // An origin id may be null, and that null would otherwise reach the invoice lookup.
        idsNotaFiscais.remove(null);

        return idsNotaFiscais;
    }

    /**
     * Keeps only the replaced documents whose origin type equals 2 (-(-2)) and maps each one to
     * its origin id. The empty list passed in is the accumulator the lookup receives.
     */
    private List<Long> buscarIdsNotasFiscaisSubstituidas(FinanceiroDado financeiroDado) {
        return FinanceiroDadoCommonRN.getInstance()
                .buscarDocumentosSubstituidosPorDocumento(new ArrayList<>(), financeiroDado).stream()
                .filter(financeiro -> financeiro.getTipoOrigem().equals(-(-2))).map(FinanceiroDado::getIdOrigem)
                .collect(Collectors.toList());
    }

    /**
     * Returns an empty string when the invoice is missing, has no printable state or its lookup or
     * rendering throws; those errors are only logged. An authorised NF-e yields its DANFE. An
     * authorised NFS-e yields a rendered file only when it has no stored link. Any other status
     * sends nothing. When a file exists it is uploaded as an INVOICE document and the raw response
     * body is returned; upload errors propagate to the caller.
     */
    private String enviarPdfNotaFiscal(Sessao sessao, Long idNotaFiscal, String referencia, String chaveAPI,
            TipoAmbiente tipoAmbiente) throws UnicoMensagemUsuarioException {
        byte[] notafiscal = null;

        String nomeArquivo = null;

        try {
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
            if (notaFiscal != null) {
                nomeArquivo = ContaMesaStatusPos.IiIIiiiiiiIiiI("")
                        + notaFiscal.getNumeroNotaFiscal()
                        + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");

                if (notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA)) {
                    NfeManagerRN nfeManagerRN = new NfeManagerRN(sessao);
                    notafiscal = nfeManagerRN.gerarDanfeWeb(notaFiscal.getChaveNfe());
                } else if (notaFiscal.getStatus().equals(StatusNotaFiscal.NFSE_AUTORIZADA)
                        && Util.stringNullOrEmpty(notaFiscal.getLinkNfse())) {
                    NfseManagerWeb nfseManagerWeb = new NfseManagerWeb(sessao, null, null);
                    notafiscal = nfseManagerWeb.imprimirNFSe(notaFiscal.getId(), true).getArquivo();
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            log.error(ContaMesaStatusPos.IiIIiiiiiiIiiI("")
                    + idNotaFiscal
                    + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), e);
        }

        if (notafiscal == null) {
            return "";
        }

        MultiPart multiPart = carregarMultiPart(notafiscal, nomeArquivo, TipoDocumento.INVOICE);
        ClientResponse respose = enviarDocumento(ServicoBillingAsaas.ENVIAR_DOCUMENTO, referencia, multiPart, chaveAPI,
                tipoAmbiente);
        return respose.getEntity(String.class);
    }

    /**
     * Keeps the charge's attachments in step with the record's images, in three passes. First it
     * pages through the documents already on the charge. Next it uploads each typed image not yet
     * uploaded and stores the response JSON on the image. Last it deletes every remote document
     * whose id is not the stored id of any image.
     */
    private void enviarDocumento(Sessao sessao, Long idFinanceiroDado, String referencia, String chaveAPI,
            TipoAmbiente tipoAmbiente) throws UnicoMensagemUsuarioException {

        List<DocumentoCobrancaAsaas> listBuscarJaEnviados = new ArrayList<>();
        int offset = 0;
        ResponseDocumento responseDocumento;
        // The offset grows by one per document received, so the next page starts after the last
        // item seen; for example, two pages of 10 request offsets 0 and then 10.
        do {
            ClientResponse response = enviar(ServicoBillingAsaas.BUSCAR_DOCUMENTOS, referencia, null, offset, chaveAPI, tipoAmbiente);
            String retornoJson = response.getEntity(String.class);
            responseDocumento = JSONUtil.getObject(retornoJson, ResponseDocumento.class);
            for (DocumentoCobrancaAsaas documentoCobranca : responseDocumento.getData()) {
                offset++;
                listBuscarJaEnviados.add(documentoCobranca);
            }
        } while (responseDocumento.isHasMore());

        List<FinanceiroImagem> imagens = FinanceiroImagemCommonRN.getInstance()
                .buscarListaPorIdFinanceiro(idFinanceiroDado);
        for (FinanceiroImagem imagem : imagens) {
            // Images without a document type cannot be mapped to an Asaas document type and are
            // never uploaded.
            if (imagem.getTipoDocumento() == null) {
                continue;
            }

            // A stored response JSON marks the image as already uploaded, which stops it from
            // being sent again on each resend.
            if (!Util.stringNullOrEmpty(imagem.getJsonRetornoDocumento())) {
                continue;
            }

            File file;
            // Verifica se o conversor foi inicializado (CONVERSOR DE IMAGEM)
            // caso sim este realizará a busca da imagem em um diretorio externo
            // a api
            if (conversorFile != null)
                file = conversorFile.getImagem(imagem.getCaminhoOriginal());
            else {
                // Without a converter the stored bytes are first written to
                // GeraBoletoRNSimplificada.DIR_COBRANCA and then read back from that same path.
                file = new File(GeraBoletoRNSimplificada.DIR_COBRANCA);
                Util.byteArray2File(imagem.getArquivo(), file);
            }

            byte[] dados = Util.file2ByteArray(file, false);
            MultiPart multiPartDocumento = carregarMultiPart(dados, imagem.getNomeArquivo(),
                    TipoDocumento.buscarPorTipoDocumentoCobranca(imagem.getTipoDocumento()));
            ClientResponse respose = enviarDocumento(ServicoBillingAsaas.ENVIAR_DOCUMENTO, referencia, multiPartDocumento,
                    chaveAPI, tipoAmbiente);
            String retornoJson = respose.getEntity(String.class);
            // Saving the response right after each upload lets a later run skip this image even if
            // a following upload fails.
            imagem.setJsonRetornoDocumento(retornoJson);
            FinanceiroImagemCommonRN.getInstance().alterar(imagem, sessao);
        }

        // Runs after the uploads, so a document just sent is matched by the JSON saved above and
        // is not deleted. Every image's stored JSON is parsed for this comparison.
        for (DocumentoCobrancaAsaas documentoCobrancaAsaas : listBuscarJaEnviados) {
            FinanceiroImagem imagemAssociada = imagens.stream()
                    .filter(imagem -> JSONUtil.getObject(imagem.getJsonRetornoDocumento(), DocumentoCobrancaAsaas.class)
                            .getId().equals(documentoCobrancaAsaas.getId()))
                    .findFirst().orElse(null);
            if (imagemAssociada == null) {
                // The delete reference is built from the charge reference followed by the document
                // id.
                String referenciaDocumento = referencia
                        .concat("")
                        .concat(documentoCobrancaAsaas.getId());
                enviar(ServicoBillingAsaas.DELETAR_DOCUMENTO, referenciaDocumento, null, 3 ^ 3, chaveAPI, tipoAmbiente);
            }

        }

    }

    /**
     * Wraps the bytes in a form-data request made of two text fields, the second holding the Asaas
     * document type name, and one file part named after nomeArquivo. An IOException while building
     * it is rethrown as UnicoMensagemUsuarioException.
     */
    private MultiPart carregarMultiPart(byte[] dados, String nomeArquivo, TipoDocumento tipo)
            throws UnicoMensagemUsuarioException {
        StreamDataBodyPart streamDataBodyPart = new StreamDataBodyPart(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
                new ByteArrayInputStream(dados), nomeArquivo, MediaType.valueOf(""));
        try (FormDataMultiPart multiPartDocumento = new FormDataMultiPart()) {
            return multiPartDocumento.field(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    ContaMesaStatusPos.IiIIiiiiiiIiiI(""))
                    .field(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), tipo.name())
                    .bodyPart(streamDataBodyPart);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Printing is not supported here and always throws; the boleto URL is returned at send time
     * instead.
     */
    @Override
    public BancoOnlineRetorno imprimirBoleto(TipoAmbiente tipoAmbiente, String conta, String agencia, Boleto boleto)
            throws UnicoMensagemUsuarioException {
        throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * Due-date extension is not supported by this integration and always throws.
     */
    @Override
    public BancoOnlineRetorno prorrogarBoletos(TipoAmbiente tipoAmbiente, String conta, String agencia,
            List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * Issues a write-off request for each boleto, using its external reference as the Asaas charge
     * id and the carteira argument as the API key. Every boleto yields one entry that starts as
     * PENDENTE; OK sets success, any other status sets failure and a 400 response adds the parsed
     * error text. When no response arrives the entry stays PENDENTE with success left unset.
     */
    @Override
    public BancoOnlineRetorno comandarBaixaBoletos(TipoAmbiente tipoAmbiente, String carteira, String agencia,
            List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retornoGeral = new BancoOnlineRetorno();

        for (Boleto boleto : boletos) {
            ClientResponse response = enviar(ServicoBillingAsaas.BAIXA_DOCUMENTO, boleto.getReferenciaExterna(), null,
                    3 >> 2, carteira, tipoAmbiente);

            BancoOnlineRetornoBoleto retornoBoleto = new BancoOnlineRetornoBoleto("", "");
            retornoBoleto.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
            retornoBoleto.setStatusCobrancaOnline(StatusCobrancaOnline.PENDENTE);

            if (response != null) {
                String retornoJson = response.getEntity(String.class);
                if (response.getStatus() == Response.Status.OK.getStatusCode()) {
                    retornoBoleto.setSucesso(true);
                    retornoBoleto.setMensagem(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
                } else {
                    retornoBoleto.setMensagem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    if (response.getStatus() == Response.Status.BAD_REQUEST.getStatusCode()) {
                        ResponseError responseError = JSONUtil.getObject(retornoJson, ResponseError.class);
                        retornoBoleto.setMensagem(responseError.getErro());
                    }
                    retornoBoleto.setSucesso(false);
                }
            }
            retornoGeral.addBoleto(retornoBoleto);
        }
        return retornoGeral;
    }

    /**
     * Negativation is not supported by this integration and always throws.
     */
    @Override
    public BancoOnlineRetorno negativarPagadoresBoletos(TipoAmbiente tipoAmbiente, String carteira, String agencia,
            List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * Protest is not supported by this integration and always throws.
     */
    @Override
    public BancoOnlineRetorno protestarBoletos(TipoAmbiente tipoAmbiente, String agencia, String carteira,
            List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * Lists the charges in the date window into one ArquivoRetorno, with one ocorrencia per
     * charge, following pages until hasMore is false. The agencia argument is passed as the API
     * key. The return file header is built from the instance session, not from the sessao
     * parameter.
     */
    @Override
    public BancoOnlineRetorno buscarMovimentacoes(Sessao sessao, TipoAmbiente tipoAmbiente, String agencia,
            String conta, String codigoEmpresa, String carteira, String codSeguencialNotaFiscal, String numeroNota,
            LocalDate dataDe, LocalDate dataAte, boolean incremental) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno bancoOnlineRetorno = new BancoOnlineRetorno();
        ArquivoRetorno retorno = gerarRetorno(this.sessao);
        // The filter is fixed text joined with the two formatted dates, so both dataDe and dataAte
        // must be non-null.
        String filter = ContaMesaStatusPos.IiIIiiiiiiIiiI("")
                .concat(Util.formataDataHora(dataDe, ""))
                .concat(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
                .concat(Util.formataDataHora(dataAte, ""));
        int offSet = 0;
        ResponseCobranca responseCobranca;
        do {
            ClientResponse response = enviar(ServicoBillingAsaas.BUSCAR_COBRANCAS, filter, null, offSet, agencia,
                    tipoAmbiente);

            String jsonRetorno = response.getEntity(String.class);
            responseCobranca = JSONUtil.getObject(jsonRetorno, ResponseCobranca.class);

            for (CobrancaAsaas cobrancaAsaas : responseCobranca.getData()) {
                OcorrenciaCobranca ocorrenciaCobranca = processarCobranca(cobrancaAsaas);
                offSet++;
                // Each ocorrencia stores the whole JSON page it came from, not only its own
                // charge.
                ocorrenciaCobranca.setJsonRetorno(jsonRetorno);
                retorno.addOcorrenciaCobranca(ocorrenciaCobranca);
            }
        } while (responseCobranca.isHasMore());

        bancoOnlineRetorno.addArquivoRetorno(retorno);
        return bancoOnlineRetorno;
    }

    /**
     * Creates an empty return file stamped with the current date and time for name, read date and
     * read hour. It also records the session user and the transmitter account, plus the
     * beneficiary name and city when CobrancaEscrituralRN finds one.
     */
    private ArquivoRetorno gerarRetorno(Sessao sessao) throws UnicoMensagemUsuarioException {
        ArquivoRetorno arquivoRetorno = new ArquivoRetorno();

        LocalDateTime dataHora = DataHoraFactory.getDataHora();
        arquivoRetorno.setNomeArquivo(ContaMesaStatusPos.IiIIiiiiiiIiiI("")
                .concat(Util.formataDataHora(dataHora, ""))
                .concat(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
                .concat(Util.formataDataHora(dataHora, "")));
        arquivoRetorno.setDataLeitura(dataHora.toLocalDate());
        arquivoRetorno.setHoraLeitura(Util.formataDataHora(dataHora, ContaMesaStatusPos.IiIIiiiiiiIiiI("")));
        arquivoRetorno.setIdUsuario(sessao.getUsuario().getId());
        arquivoRetorno.setDescricaoContaCorrente(transmissor.getContaCorrente().getDescricao());
        arquivoRetorno.setIdContaCorrente(transmissor.getContaCorrente().getId());

        Beneficiario beneficiario = CobrancaEscrituralRN.getInstance().getBeneficiario(sessao,
                transmissor.getContaCorrente());
        if (beneficiario != null) {
            arquivoRetorno.setNomeBeneficiario(beneficiario.getNome());
            arquivoRetorno.setCidadeBeneficiario(beneficiario.getCidade());
        }

        return arquivoRetorno;
    }

    /**
     * Maps one Asaas charge to a settlement ocorrencia for the transmitter's account, always with
     * the LIQUIDAR action. Taken values are worked out from the charge amounts, and a discount is
     * recorded only for early payment below the original value.
     */
    private OcorrenciaCobranca processarCobranca(CobrancaAsaas cobrancaAsaas) {
        OcorrenciaCobranca ocorrenciaCobranca = new OcorrenciaCobranca();

        Banco banco = BancoRN.getInstance().buscarPorId(transmissor.getContaCorrente().getIdbanco());
        if (banco != null) {
            ocorrenciaCobranca.setBanco(banco.getCodigo());
        }
        ocorrenciaCobranca.setNumeroContaCorrente(transmissor.getContaCorrente().getNumeroConta());
        ocorrenciaCobranca.setAgencia(transmissor.getContaCorrente().getAgencia());
        ocorrenciaCobranca.setAcaoProcessamentoRetorno(AcaoRetornoCobrancaEscritural.LIQUIDAR.getDescricao());

        ocorrenciaCobranca.setDataCredito(cobrancaAsaas.getCreditDate());
        ocorrenciaCobranca.setDataOcorrencia(cobrancaAsaas.getPaymentDate());
        ocorrenciaCobranca.setDataVencimento(cobrancaAsaas.getDueDate());

        ocorrenciaCobranca.setNossoNumero(cobrancaAsaas.getNossoNumero());
        ocorrenciaCobranca.setNumeroDocumento(cobrancaAsaas.getExternalReference());

        // 4 ^ 5 evaluates to 1, so every ocorrencia is marked as a payment.
        final int Pagamento = 4 ^ 5;
        ocorrenciaCobranca.setPagamento(Pagamento != 0);

        ocorrenciaCobranca.setValorJurosPago(Util.bigDecimalNullOrZero(cobrancaAsaas.getInterestValue())
                ? BigDecimal.ZERO
                : cobrancaAsaas.getInterestValue());
        // Document value falls back to the paid value when Asaas sends no original value, so both
        // then match.
        ocorrenciaCobranca.setValorDocumento(Util.bigDecimalNullOrZero(cobrancaAsaas.getOriginalValue())
                ? cobrancaAsaas.getValue()
                : cobrancaAsaas.getOriginalValue());
        ocorrenciaCobranca.setValorPago(cobrancaAsaas.getValue());
        // The fee is the gross minus the net value; for example value 100.00 and netValue 97.01
        // give a fee of 2.99. A null netValue makes this line throw.
        ocorrenciaCobranca.setValorTaxaCobranca(cobrancaAsaas.getValue().subtract(cobrancaAsaas.getNetValue()));
        ocorrenciaCobranca.setCodigoOcorrencia("");

        // A discount is recorded only when all four conditions hold: paid before the due date, an
        // original value exists, the paid value is below it, and a discount object exists. For
        // example, original 100.00 paid as 95.00 three days early qualifies.
        if (cobrancaAsaas.getPaymentDate().isBefore(cobrancaAsaas.getDueDate())
                && cobrancaAsaas.getOriginalValue() != null
                && cobrancaAsaas.getValue().compareTo(cobrancaAsaas.getOriginalValue()) < 0
                && cobrancaAsaas.getDiscount() != null) {
            BigDecimal desconto;
            BigDecimal valorDesconto;
            // A percentage discount is turned into an amount from the original value by
            // Util.valorDesconto, with 1 ^ 3 = 2 as its third argument. Any other type is taken as
            // a fixed amount already in currency.
            if (cobrancaAsaas.getDiscount().getType().equals(TipoValorAsaasEnum.PERCENTUAL.getCodigo())) {
                valorDesconto = Util.valorDesconto(cobrancaAsaas.getOriginalValue(),
                        cobrancaAsaas.getDiscount().getValue(), 1 ^ 3);
                desconto = valorDesconto;
            } else {
                desconto = cobrancaAsaas.getDiscount().getValue();
                valorDesconto = desconto;

            }

            // A zero or null result leaves the ocorrencia discount unset instead of writing zero.
            if (!Util.bigDecimalNullOrZero(desconto)) {
                ocorrenciaCobranca.setValorDesconto(valorDesconto);
            }

        }

        return ocorrenciaCobranca;
    }

    /**
     * Reads the account statement for the date window page by page, using agencia as the API key,
     * and adds one transaction per entry. Success and message are set after each page, so the last
     * page's message is the one returned.
     */
    @Override
    public BancoOnlineRetorno buscarExtratoContaCorrente(TipoAmbiente tipoAmbiente, String agencia, String conta,
            String chaveAPI, LocalDate dataDe, LocalDate dataAte) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno bancoOnlineRetorno = new BancoOnlineRetorno();

        String aux = PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
                .concat(Util.formataDataHora(dataDe, ""))
                .concat(ContaMesaStatusPos.IiIIiiiiiiIiiI(""))
                .concat(Util.formataDataHora(dataAte, ""));
        // 3 & 4 evaluates to 0, so paging starts at the first entry.
        int offSet = 3 & 4;
        ResponseExtrato responseExtrato;
        do {
            ClientResponse response = enviar(ServicoBillingAsaas.EXTRATO, aux, null, offSet, agencia, tipoAmbiente);

            String jsonRetorno = response.getEntity(String.class);
            responseExtrato = JSONUtil.getObject(jsonRetorno, ResponseExtrato.class);
            // Resolved once per page, so local records are looked up in one call per page and not
            // once per entry.
            Map<String, Map<String, Object>> financeiroPorPagamento = buscarFinanceirosPorPagamento(responseExtrato.getData());

            for (ExtratoAsaas extratoAsaas : responseExtrato.getData()) {
                offSet++;
                bancoOnlineRetorno.addTransacao(getTransacaoRetorno(extratoAsaas, financeiroPorPagamento));
            }

            bancoOnlineRetorno.setSucesso(true);
            bancoOnlineRetorno.setMensagem(responseExtrato.getMensagemUsuario());

        } while (responseExtrato.isHasMore());

        return bancoOnlineRetorno;
    }

    /**
     * Collects the distinct non-empty payment ids of the page and asks for two fields of the
     * matching local records. The result is keyed by partner reference, and each value is a map
     * from field name to value.
     */
    private Map<String, Map<String, Object>> buscarFinanceirosPorPagamento(List<ExtratoAsaas> data) {
        String[] referencias = data.stream()
                .map(ExtratoAsaas::getPaymentId)
                .filter(s -> !Util.stringNullOrEmpty(s))
                .distinct()
                .toArray(String[]::new);
        String[] campos = {PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                ContaMesaStatusPos.IiIIiiiiiiIiiI("")};
        return FinanceiroDadoRN.getInstance().buscarValoresPorReferenciasParceiro(referencias, campos);
    }

    /**
     * Turns one statement entry into a transaction. The sign picks the movement and the stored
     * value is absolute; for example -50.00 becomes a DEBITO of 50.00. When the payment matches a
     * local record, its document and CPF/CNPJ are copied.
     */
    private BancoOnlineRetornoTransacao getTransacaoRetorno(ExtratoAsaas extratoAsaas,
            Map<String, Map<String, Object>> financeiroPorPagamento) {
        BancoOnlineRetornoTransacao transacao = new BancoOnlineRetornoTransacao();
        transacao.setData(extratoAsaas.getDate());

        if (extratoAsaas.getValue().compareTo(BigDecimal.ZERO) < 0) {
            transacao.setTipoMovimento(TipoMovimentoContabil.DEBITO);
        } else {
            transacao.setTipoMovimento(TipoMovimentoContabil.CREDITO);
        }

        // Unknown Asaas movement types give null here and leave the complementary identifier
        // unset.
        TipoMovimentoAsaas tipoMovimentoAsaas = (TipoMovimentoAsaas) EnumUtils.getPorId(TipoMovimentoAsaas.class,extratoAsaas.getType());
        if (tipoMovimentoAsaas != null) {
            transacao.setIdentificadorComplementar(tipoMovimentoAsaas.getCodigo() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        }

        if (!Util.stringNullOrEmpty(extratoAsaas.getPaymentId())) {
            Map<String, Object> values = financeiroPorPagamento.get(extratoAsaas.getPaymentId());
            if (values != null) {
                transacao.setDocumento((String) values.get(ContaMesaStatusPos.IiIIiiiiiiIiiI("")));
                transacao.setCpfCnpj((String) values.get(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            } else {
                // Without a matching record the document becomes the payment id's hashCode as
                // text, so repeated reads of the same payment still get the same value.
                transacao.setDocumento(String.valueOf(extratoAsaas.getPaymentId().hashCode()));
            }
        }

        transacao.setSaldo(extratoAsaas.getBalance());
        transacao.setValor(extratoAsaas.getValue().abs());
        transacao.setDescricao(extratoAsaas.getDescription());

        // Campo preenchido devido a condicao retorno.transacao.identificador
        // NotNull
        transacao.getIdentificador();

        return transacao;
    }

    /**
     * Returns only the available balance from Asaas, with the other two balance values fixed at
     * zero. The agencia argument is the API key, and the offset 3 ^ 3 is 0.
     */
    @Override
    public BancoOnlineRetorno buscarSaldoContaCorrente(TipoAmbiente tipoAmbiente, String agencia, String conta,
            String chaveAPI) throws UnicoMensagemUsuarioException {

        BancoOnlineRetorno bancoOnlineRetorno = new BancoOnlineRetorno();

        ClientResponse response = enviar(ServicoBillingAsaas.SALDO_CONTA, null, null, 3 ^ 3, agencia, tipoAmbiente);

        String retornoJson = response.getEntity(String.class);

        SaldoContaCorrente saldoContaCorrente = JSONUtil.getObject(retornoJson, SaldoContaCorrente.class);

        bancoOnlineRetorno.setSaldo(new BancoOnlineRetornoSaldo(saldoContaCorrente.getBalance(), BigDecimal.ZERO, BigDecimal.ZERO));
        bancoOnlineRetorno.setSucesso(true);
        bancoOnlineRetorno.setMensagem(saldoContaCorrente.getMensagemUsuario());
        return bancoOnlineRetorno;
    }

    /******************
     * PAGAMENTO ****
     ******************/

    @Override
    public BancoOnlineRetornoPagamento consultarBoletoPagamento(TipoAmbiente tipoAmbiente, String agencia, String conta,
            String chaveAPI, String codigoBarras, LocalDate data) throws UnicoMensagemUsuarioException {
        // Payment operations are not offered by this integration, matching possuiPagamentoOnline
        // returning false; this always throws.
        throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public BancoOnlineRetorno pagarBoletos(TipoAmbiente tipoAmbiente, String agencia, String conta, String chaveAPI,
            String codBarras, List<FinanceiroDado> financeirosDado, LocalDate dataCredito) throws UnicoMensagemUsuarioException {

        // Paying boletos is not supported by this integration and always throws.
        throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public BancoOnlineRetorno buscarComprovantePagamento(TipoAmbiente tipoAmbiente, String agencia, String conta,
            String chaveAPI, List<FinanceiroDado> financeiroDado) throws UnicoMensagemUsuarioException {
        // Payment receipts are not supported by this integration and always throws.
        throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public BancoOnlineRetorno removerPagamentoAgendado(TipoAmbiente tipoAmbiente, String agencia, String conta,
            String chaveAPI, List<FinanceiroDado> financeirosDado) throws UnicoMensagemUsuarioException {
        // Removing scheduled payments is not supported by this integration and always throws.
        throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }


    /**
     * Overload used right after sending: company identification, issue date and due date are taken
     * from the boleto, since the charge was just created from it.
     */
    private BancoOnlineRetornoBoleto getBoletoRetorno(CobrancaAsaas cobrancaAsaas, Boleto boleto) {
        BancoOnlineRetornoBoleto retorno = new BancoOnlineRetornoBoleto(cobrancaAsaas.getNossoNumero(), "");
        retorno.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
        retorno.setEmissao(boleto.getDataEmissaoNota());
        retorno.setReferenciaParceiro(cobrancaAsaas.getId());
        retorno.setUrlDocumento(cobrancaAsaas.getBankSlipUrl());
        retorno.setVencimento(boleto.getDataVencimento());
        return retorno;
    }

    /**
     * Turns webhook notifications into one return file. Notifications whose payment id matches no
     * local record add no ocorrencia, but every notification is still marked VERIFICADO and saved.
     * The file is stored only if at least one ocorrencia was added.
     */
    @Override
    public void processarNotificacao(List<WebHookNotificacao> notificacoes) throws UnicoMensagemUsuarioException {
        ArquivoRetorno arquivoRetorno = gerarRetorno(this.sessao);
        for (WebHookNotificacao notificacao : notificacoes) {
            NotificacaoAsaas notificacaoAsaas = JSONUtil.getObject(notificacao.getNotificacaoRecebida(),
                    NotificacaoAsaas.class);

            FinanceiroDado financeiroDado = FinanceiroDadoCommonRN.getInstance()
                    .buscarPorReferenciaParceiro(notificacaoAsaas.getPayment().getId());
            if (financeiroDado != null) {
                // The record's boleto account, not the transmitter's, is used; it is written to
                // the shared file on every match, so the last matched notification decides the
                // account of the whole file.
                ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(financeiroDado.getIdContaGeraBoleto());
                OcorrenciaCobranca ocorrenciaCobranca = processarCobranca(notificacaoAsaas.getPayment());
                ocorrenciaCobranca.setJsonRetorno(notificacao.getNotificacaoRecebida());
                ocorrenciaCobranca.setIdFinanceiroDado(financeiroDado.getId());

                arquivoRetorno.setIdContaCorrente(contaCorrente.getId());
                arquivoRetorno.setDescricaoContaCorrente(contaCorrente.getDescricao());
                arquivoRetorno.addOcorrenciaCobranca(ocorrenciaCobranca);

                // Each chart-of-accounts id is loaded only while still null or zero, so the filial
                // of the first matched record supplies all four ids for the whole file.
                if (Util.longNullOuZero(arquivoRetorno.getIdPlanoContasAcrescimo())) {
                    arquivoRetorno.setIdPlanoContasAcrescimo(
                            PropriedadeRN.getInstance().getPropriedadeLong(financeiroDado.getIdFilial(), 0x2bdf & 0x55fa));
                }
                if (Util.longNullOuZero(arquivoRetorno.getIdPlanoContasDesconto())) {
                    arquivoRetorno.setIdPlanoContasDesconto(
                            PropriedadeRN.getInstance().getPropriedadeLong(financeiroDado.getIdFilial(), 0x3fb9 & 0x41fe));
                }
                if (Util.longNullOuZero(arquivoRetorno.getIdPlanoContasJuros())) {
                    arquivoRetorno.setIdPlanoContasJuros(
                            PropriedadeRN.getInstance().getPropriedadeLong(financeiroDado.getIdFilial(), 0x13f7 & 0x6dbf));
                }
                if (Util.longNullOuZero(arquivoRetorno.getIdPlanoContasMulta())) {
                    arquivoRetorno.setIdPlanoContasMulta(
                            PropriedadeRN.getInstance().getPropriedadeLong(financeiroDado.getIdFilial(), 0x9ff & 0x77b6));
                }
            }

            // Marked and saved inside the loop, so notifications already handled stay verified
            // even if a later one throws.
            notificacao.setStatus(WebHookStatus.VERIFICADO);
            notificacao.setDataHoraVerificacao(DataHoraFactory.getDataHora());
            WebHookNotificacaoRN.getInstance().alterar(notificacao, sessao);
        }

        if (!arquivoRetorno.getOcorrenciasCobranca().isEmpty()) {
            ArquivoRetornoRN.getInstance().incluir(arquivoRetorno, sessao);
        }
    }

    /**
     * Returns the Asaas customer id for the entity, resolved in three steps. An existing link is
     * reused and pushed again if the entity changed. Failing that, an Asaas customer with the same
     * CPF/CNPJ is searched. Failing that, a new customer is registered. An entity without CPF/CNPJ
     * is rejected with an exception naming it.
     */
    private String carregarEntidade(Long idEntidade, String chaveAPI, Sessao sessao, TipoAmbiente tipoAmbiente)
            throws UnicoMensagemUsuarioException {
        Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
        if (Util.stringNullOrEmpty(entidade.getCnpjCpf())) {
                throw new UnicoMensagemUsuarioException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
                        new StringBuilder()
                        .insert(2 & 5, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
                        .append(entidade.getNome())
                        .append(ContaMesaStatusPos.IiIIiiiiiiIiiI(""))
                        .toString());
        }

        // The account's filial wins over the session filial when it is set, so links are kept per
        // account filial.
        Long idFilial = sessao.getIdFilial();
        if (!Util.longNullOuZero(transmissor.getContaCorrente().getIdFilial())) {
            idFilial = transmissor.getContaCorrente().getIdFilial();
        }

        EntidadeParceiro entidadeParceiro = EntidadeParceiroCommonRN.getInstance()
                .buscarIdEntidadeTipoParceiro(idEntidade, ParceiroBilling.ASAAS, idFilial);
        if (entidadeParceiro != null) {
            entidadeParceiro.setIdFilial(idFilial);
            atualizarCiente(entidade, entidadeParceiro, chaveAPI, sessao, tipoAmbiente);
        } else {
            // Runs only when no link exists, and the check after it registers a customer only if
            // this search also finds none.
            entidadeParceiro = buscarCliente(entidade, chaveAPI, sessao, tipoAmbiente, idFilial);
        }
        if (entidadeParceiro == null) {
            entidadeParceiro = cadastrarCliente(entidade, chaveAPI, sessao, tipoAmbiente, idFilial);
        }

        return entidadeParceiro.getReferencia();
    }

    /**
     * Pushes the entity's data to Asaas only when its timestamp is newer than the link's, then
     * saves the link. The response status is not checked here.
     */
    private void atualizarCiente(Entidade entidade, EntidadeParceiro entidadeParceiro, String chaveAPI, Sessao sessao,
            TipoAmbiente tipoAmbiente) throws UnicoMensagemUsuarioException {
        if (entidade.getCurrentTimeMillis() > entidadeParceiro.getCurrentTimeMillis()) {
            ClienteAsaas clienteAsaas = carregarClienteAsaas(entidade);
            clienteAsaas.setId(entidadeParceiro.getReferencia());
            enviar(ServicoBillingAsaas.ATUALIZAR_CLIENTE, entidadeParceiro.getReferencia(), clienteAsaas, 3 >> 2, chaveAPI,
                    tipoAmbiente);
            EntidadeParceiroCommonRN.getInstance().alterar(entidadeParceiro, sessao);
        }
    }

    /**
     * Searches Asaas customers by the entity's CPF/CNPJ, in a query made of fixed text plus the
     * value. It takes the first result isReaproveitavel accepts and stores a new link for it. It
     * returns null when the search is empty or no result is accepted.
     */
    private EntidadeParceiro buscarCliente(Entidade entidade, String chaveAPI, Sessao sessao, TipoAmbiente tipoAmbiente,
            Long idFilial) throws UnicoMensagemUsuarioException {
        String query = PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + entidade.getCnpjCpf();

        ClientResponse response = enviar(ServicoBillingAsaas.BUSCAR_CLIENTE, query, null, 3 >> 2, chaveAPI, tipoAmbiente);
        String retornoJson = response.getEntity(String.class);
        ResponseCliente responseCliente = JSONUtil.getObject(retornoJson, ResponseCliente.class);
        if (Util.listNullOrEmpty(responseCliente.getData())) {
            return null;
        }
        ClienteAsaas clienteAsaas = responseCliente.getData().stream().filter(c -> isReaproveitavel(c, entidade)).findFirst()
                .orElse(null);
        if (clienteAsaas == null) {
            return null;
        }

        EntidadeParceiro entidadeSalva = new EntidadeParceiro();
        entidadeSalva.setIdEntidade(entidade.getId());
        entidadeSalva.setParceiro(ParceiroBilling.ASAAS);
        entidadeSalva.setReferencia(clienteAsaas.getId());
        entidadeSalva.setIdFilial(idFilial);
        // incluir returns the generated id, which is copied back so the caller holds a persisted
        // link.
        entidadeSalva.setId(EntidadeParceiroCommonRN.getInstance().incluir(entidadeSalva, sessao));

        return entidadeSalva;
    }

    /**
     * Decides whether an Asaas customer may be linked to this entity. With no other entity linked,
     * -(-1) != 0 is true and it is reused. If the linked entity has no stored value, 5 >> 3 is 0,
     * so false is returned. Otherwise both CPF/CNPJ values are normalised by CPFCNPJ and compared.
     */
    private boolean isReaproveitavel(ClienteAsaas cliente, Entidade entidade) {
        EntidadeParceiro entidadeParceiro = EntidadeParceiroCommonRN.getInstance()
                .buscarPorReferenciaDeOutraEntidade(cliente.getId(), ParceiroBilling.ASAAS, entidade.getId());
        if (entidadeParceiro == null) {
            return -(-1) != 0;
        }
        Object cpfCnpj = EntidadeRN.getInstance().buscarValorPorID(entidadeParceiro.getIdEntidade(),
                ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
        if (cpfCnpj == null) {
            return 5 >> 3 != 0;
        }
        return CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(entidade.getCnpjCpf())
                .equals(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj.toString()));
    }

    /**
     * Registers the entity as a new Asaas customer, with offset 5 >> 3 = 0. On OK it stores and
     * returns the new link. On any other status it throws with the error text parsed from the
     * body.
     */
    private EntidadeParceiro cadastrarCliente(Entidade entidade, String chaveAPI, Sessao sessao, TipoAmbiente tipoAmbiente,
            Long idFilial) throws UnicoMensagemUsuarioException {
        ClienteAsaas clienteAsaas = carregarClienteAsaas(entidade);
        ClientResponse response = enviar(ServicoBillingAsaas.CADASTRAR_CLIENTE, null, clienteAsaas, 5 >> 3, chaveAPI,
                tipoAmbiente);
        String retorno = response.getEntity(String.class);
        if (response.getStatus() == Response.Status.OK.getStatusCode()) {
            ClienteAsaas clienteRetorno = JSONUtil.getObject(retorno, ClienteAsaas.class);

            EntidadeParceiro entidadeSalva = new EntidadeParceiro();
            entidadeSalva.setIdEntidade(entidade.getId());
            entidadeSalva.setParceiro(ParceiroBilling.ASAAS);
            entidadeSalva.setReferencia(clienteRetorno.getId());
            entidadeSalva.setIdFilial(idFilial);
            entidadeSalva.setId(EntidadeParceiroCommonRN.getInstance().incluir(entidadeSalva, sessao));

            return entidadeSalva;
        } else {
            ResponseError responseError = JSONUtil.getObject(retorno, ResponseError.class);
            throw new UnicoMensagemUsuarioException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    responseError.getErro());
        }
    }

    /**
     * Copies the entity's identification, contact and address data into an Asaas customer body.
     * getEndereco() is dereferenced without a check, so the entity must have an address.
     */
    private ClienteAsaas carregarClienteAsaas(Entidade entidade) {
        ClienteAsaas clienteAsaas = new ClienteAsaas();
        int InverteBoo = 3 ^ 3;
        clienteAsaas.setExternalReference(entidade.getCodigo());
        clienteAsaas.setName(entidade.getNome());
        clienteAsaas.setCpfCnpj(entidade.getCnpjCpf());
        clienteAsaas.setEmail(entidade.getEmailFinanceiro());
        clienteAsaas.setPhone(entidade.getTelefone());
        clienteAsaas.setMobilePhone(entidade.getCelular());
        clienteAsaas.setAddress(entidade.getEndereco().getEndereco());
        clienteAsaas.setAddressNumber(entidade.getEndereco().getNumero());
        clienteAsaas.setComplement(entidade.getEndereco().getComplemento());
        clienteAsaas.setProvince(entidade.getEndereco().getBairro());
        clienteAsaas.setPostalCode(entidade.getEndereco().getCep());
        clienteAsaas.setAdditionalEmails(entidade.getEmail());
        clienteAsaas.setMunicipalInscription(entidade.getInscricaoMunicipal());
        clienteAsaas.setStateInscription(entidade.getInscricaoEstadual());
        // InverteBoo is 3 ^ 3 = 0, so notificationDisabled is always sent as false.
        clienteAsaas.setNotificationDisabled(InverteBoo != 0);
        return clienteAsaas;
    }

    /**
     * No CSR upload exists for this integration; null is returned and callers must handle it.
     */
    @Override
    public BancoOnlineRetorno envioArquivoCSR(String diretorio, String nomeArquivo, String cabecalho, String rodape,
            String registros, String convenio) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * No initial setup is done for this integration; null is returned.
     */
    @Override
    public BancoOnlineRetorno configuracaoInicial(Sessao sessao, ContaCorrente contaCorrente, ConfigInicialWrapper cw)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * DDA boleto search is not offered here; callers receive null.
     */
    @Override
    public BancoOnlineRetorno buscarBoletosDDA(TipoAmbiente tipoAmbiente, String chaveAPI, String senha,
            String cnpjCedente, LocalDate inicio, LocalDate fim, SituacaoBoletoDDA status, TipoDataBoletoDDA tipo)
            throws UnicoMensagemUsuarioException {
        return null;
    }
}
