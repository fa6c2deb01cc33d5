/*
 * Builds bank boletos from collection documents and turns them into remittance files, merged PDFs,
 * email payloads and notification messages. The entry points (gerarRemessaWeb, imprimirBoletosWeb,
 * gerarBoletoWeb, geraUboleto) share one sequence. Each builds a Beneficiario from the checking
 * account, creates a UBoleto for the bank code and carteira with a CNAB400 or CNAB240 layout, and
 * calls gerarBoletos. gerarBoletos assigns nosso número, works out interest, fine and discounts,
 * and groups boletos by recipient key, after which GeraRemessaRN or GeraBoletoRN produce the
 * output. The ContaCorrente passed in is shared, mutable state: gerarBoletos may change its
 * protest type, print type and nosso número sequence and persists them. geraNotificacaoDocumentos
 * and its web variant turn generated outputs into Notificacao objects, and
 * gerarBoletoSemFinanceiro builds a single boleto not tied to a financial record.
 */
package br.telnerio.commons.domain.regranegocio.financeiro.cobranca;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.boleto.BoletoSemFinanceiro;
import br.telnerio.commons.core.uboleto.boleto.Pagador;
import br.telnerio.commons.core.uboleto.boleto.SacadorAvalista;
import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.uboleto.enums.EspecieDocumento;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.uboleto.util.GeradorDeLinhaDigitavel;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.UnicoStringBuilder;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoGeracaoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoEmissaoDistribuicaoBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoIdentificacaoBeneficiarioClienteUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoSaidaBoleto;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.domain.wrapper.NotificacaoCompartilhamento;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRemessaRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.DocumentoCobrancaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteCarteiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ParametroCobrancaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import jakarta.activation.DataSource;
import jakarta.activation.FileDataSource;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Business-rule class for escritural collection, reached through getInstance. It declares no
 * fields besides the static instance, so each method works only from its arguments and the RN
 * singletons it calls.
 */
public class CobrancaEscrituralRN extends AbstractRegraNegocioSimplificada {

    /**
     * Lazily created shared instance, returned by every getInstance call after the first.
     */
    private static CobrancaEscrituralRN instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CobrancaEscrituralRN getInstance() {
        if (instance == null) {
            instance = new CobrancaEscrituralRN();
        }
        return instance;
    }

    /**
     * Produces a remittance file for the given documents. Boletos are built with registraCobranca
     * false, so the email/WhatsApp contact checks and the final update of instruction days in
     * gerarBoletos are skipped. gerarNovoNossoNumero reaches gerarBoletos as forcaNovoNossoNumero.
     * The grouped boletos are flattened and handed to GeraRemessaRN together with the
     * account-level beneficiary. The result carries the file id, name, bytes and documents, plus
     * the boleto list.
     */
    public RemessaCobrancaEscritural gerarRemessaWeb(Sessao sessao,
                                                     List<DocumentoCobranca> listaDocumentoCobranca, ContaCorrente contaCorrente, ContaCorrenteCarteira carteira,
                                                     Banco banco, boolean gerarNovoNossoNumero, TipoSaidaBoleto tipoSaidaBoleto,
                                                     ContaCorrenteAcaoGeracaoRemessa contaCorrenteAcaoGeracaoRemessa,
                                                     final TipoImpressaoUBoleto tipoImpressaoUBoleto,
                                                     BigDecimal percentualDesconto, final InstrucaoCobranca instrucaoCobranca,
                                                     final Integer diasCobranca, final String observacao
    ) throws UnicoMensagemUsuarioException {
        // Built from the account alone, with no FinanceiroDado, so its filial comes from the
        // account or the session. gerarBoletos builds a separate beneficiary per document, but
        // this one is what GeraRemessaRN receives.
        Beneficiario beneficiario = this.getBeneficiario(sessao, contaCorrente);
        // The UBoleto is keyed by bank code and carteira and is reused for every boleto in this
        // call, so one call never mixes banks or carteiras.
        UBoleto uBoleto = new UBoleto(banco.getCodigo(), carteira.getCarteira());
        // The account's layout code is compared with a fixed value: a match selects CNAB400 and
        // any other value selects CNAB240. This must run before gerarBoletos, because the UBoleto
        // adjusts the boleto/remittance differences for the chosen layout. A null layout makes
        // equals throw here.
        uBoleto.populaDiferencasEntreArquivoRemessaEBoleto(contaCorrente.getLayoutArquivoRemessa().equals(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")) ? LayoutArquivo.CNAB400 : LayoutArquivo.CNAB240);

        // gerarBoletos returns a map keyed by recipient. Flattening keeps each group's internal
        // order, but groups follow HashMap iteration order, so the list need not match the order
        // of listaDocumentoCobranca.
        List<Boleto> boletos = this.gerarBoletos(sessao, listaDocumentoCobranca, contaCorrente, carteira, uBoleto, beneficiario, false, gerarNovoNossoNumero, tipoSaidaBoleto, contaCorrenteAcaoGeracaoRemessa, tipoImpressaoUBoleto, percentualDesconto, instrucaoCobranca, diasCobranca, observacao).values().stream().flatMap(List::stream).collect(Collectors.toList());
        // A fresh GeraRemessaRN per call keeps the id and name read below tied to this remittance
        // only.
        GeraRemessaRN geraRemessaRN = new GeraRemessaRN();
        ByteArrayOutputStream remessa = geraRemessaRN.getRemessa(sessao, listaDocumentoCobranca, uBoleto, beneficiario ,boletos, contaCorrente, banco.getCodigo(), carteira.getCarteira(), carteira.getId(), percentualDesconto, instrucaoCobranca, diasCobranca, contaCorrenteAcaoGeracaoRemessa);
        // Read from the same GeraRemessaRN instance after getRemessa, so these two calls must stay
        // below it.
        Long idArquivoGerado = geraRemessaRN.getIdArquivoGerado();
        String nomeArquivo = geraRemessaRN.getNomeArquivo();
        // When getRemessa returns null, the result is still built, with null bytes instead of
        // failing.
        RemessaCobrancaEscritural remessaCobrancaEscritural = new RemessaCobrancaEscritural(idArquivoGerado, nomeArquivo, remessa != null ? remessa.toByteArray() : null, listaDocumentoCobranca);
        remessaCobrancaEscritural.setBoletos(boletos);
        return remessaCobrancaEscritural;
    }

    /**
     * Builds and registers boletos, generates their printable output and merges every PDF stream
     * into one document. validarEnvio is passed in the forcaNovoNossoNumero position of
     * gerarBoletos. The returned object has a null id because no remittance file is created, and
     * its name is the current epoch milliseconds.
     */
    public RemessaCobrancaEscritural imprimirBoletosWeb(Sessao sessao, final List<DocumentoCobranca> listaDocumentoCobranca,
                                                        final ContaCorrente contaCorrente, final ContaCorrenteCarteira carteira,
                                                        final Banco banco, boolean validarEnvio, TipoSaidaBoleto tipoSaidaBoleto,
                                                        final ContaCorrenteAcaoGeracaoRemessa acaoGeracaoRemessa,
                                                        final TipoImpressaoUBoleto tipoImpressaoUBoleto,
                                                        final BigDecimal percentualDesconto, final InstrucaoCobranca instrucaoCobranca,
                                                        final Integer diasCobranca, final String observacao
    ) throws UnicoMensagemUsuarioException {
        Beneficiario beneficiario = this.getBeneficiario(sessao, contaCorrente);

        UBoleto uBoleto = new UBoleto(banco.getCodigo(), carteira.getCarteira());
        uBoleto.populaDiferencasEntreArquivoRemessaEBoleto(contaCorrente.getLayoutArquivoRemessa().equals(Query.IiIIiiiiiiIiiI("")) ? LayoutArquivo.CNAB400 : LayoutArquivo.CNAB240);

        // registraCobranca is true here, so gerarBoletos rejects payers without email or mobile
        // for those output types and updates the instruction days after the loop.
        HashMap<String, List<Boleto>> boletos = this.gerarBoletos(sessao, listaDocumentoCobranca, contaCorrente, carteira, uBoleto, beneficiario, true, validarEnvio, tipoSaidaBoleto, acaoGeracaoRemessa, tipoImpressaoUBoleto, percentualDesconto, instrucaoCobranca, diasCobranca, observacao);

        // GeraBoletoRN returns, per recipient key, a list of mixed objects; only some of them are
        // PDF streams.
        HashMap<String, List<Object>> boletosGerados = GeraBoletoRN.getInstance().geraBoleto(sessao, listaDocumentoCobranca, uBoleto, boletos, contaCorrente, tipoSaidaBoleto, carteira.getId(), tipoImpressaoUBoleto, observacao);

        // Keeps only ByteArrayOutputStream entries. Files, ids, links and nested lists are
        // ignored, so the merged PDF holds just in-memory boletos, in HashMap key order.
        List<byte[]> listaBytes = new ArrayList<>();
        for (List<Object> lista : boletosGerados.values()) {
            for (Object object : lista) {
                if (object instanceof ByteArrayOutputStream) {
                    listaBytes.add(((ByteArrayOutputStream) object).toByteArray());
                }
            }
        }

        String nome = "" + System.currentTimeMillis();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Util.concatPDFs writes the merged document into baos, whose bytes become the returned
        // payload; with an empty listaBytes the result depends on concatPDFs.
        Util.concatPDFs(listaBytes, baos, false);

        return new RemessaCobrancaEscritural(null, nome, baos.toByteArray(), listaDocumentoCobranca);
    }

    /**
     * Builds boletos for emailing and returns both the grouped boletos and the generated outputs
     * in a CobrancaEmailWeb. tipoEmailEntidade selects which of the payer's addresses getPagador
     * uses. When mesclarXmlPdfBoleto is set, a remittance file record is also created.
     */
    public CobrancaEmailWeb gerarBoletoWeb(Sessao sessao,
                                           List<DocumentoCobranca> listaDocumentoCobranca,
                                           ContaCorrente contaCorrente,
                                           ContaCorrenteCarteira carteira,
                                           Banco banco,
                                           boolean gerarNovoNossoNumero,
                                           TipoSaidaBoleto tipoSaidaBoleto,
                                           ContaCorrenteAcaoGeracaoRemessa acaoGeracaoRemessa,
                                           TipoImpressaoUBoleto tipoImpressaoUBoleto,
                                           BigDecimal percentualDesconto,
                                           InstrucaoCobranca instrucaoCobranca,
                                           Integer diasCobranca,
                                           String observacao,
                                           TipoEmailEntidade tipoEmailEntidade,
                                           boolean mesclarXmlPdfBoleto

    ) throws UnicoMensagemUsuarioException {
        CobrancaEmailWeb cobrancaEmailWeb = new CobrancaEmailWeb();
        Beneficiario beneficiario = this.getBeneficiario(sessao, contaCorrente);
        UBoleto uBoleto = new UBoleto(banco.getCodigo(), carteira.getCarteira());
        uBoleto.populaDiferencasEntreArquivoRemessaEBoleto(contaCorrente.getLayoutArquivoRemessa().equals(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")) ? LayoutArquivo.CNAB400 : LayoutArquivo.CNAB240);

        // Uses the overload that takes tipoEmailEntidade, instead of the FINANCEIRO default used
        // by the other entry points.
        HashMap<String, List<Boleto>> boletos = this.gerarBoletos(
                sessao, listaDocumentoCobranca, contaCorrente, carteira, uBoleto, beneficiario,
                true, gerarNovoNossoNumero, tipoSaidaBoleto, acaoGeracaoRemessa, tipoImpressaoUBoleto,
                percentualDesconto, instrucaoCobranca, diasCobranca, observacao, tipoEmailEntidade);

        if (mesclarXmlPdfBoleto) {
            // Reads the account's last remittance sequence and uses the next one, e.g. 41 becomes
            // 42. The account field itself is not incremented in this method, and a null sequence
            // would fail on unboxing.
            int sequenciaAtual = contaCorrente.getSequenciaRemessa();
            ++sequenciaAtual;
            // This GeraRemessaRN is constructed with bank code, carteira and documents rather than
            // the no-argument form used in gerarRemessaWeb, and only criaArquivoRemessa is called
            // on it.
            GeraRemessaRN geraRemessaRN = new GeraRemessaRN(banco.getCodigo(), carteira.getCarteira(), listaDocumentoCobranca);
            geraRemessaRN.criaArquivoRemessa(sessao, contaCorrente, sequenciaAtual, carteira.getId(), percentualDesconto, instrucaoCobranca, diasCobranca, acaoGeracaoRemessa);
        }

        cobrancaEmailWeb.setMapBoleto(boletos);
        // Generation runs after the boletos map is stored, and uses the same map, so the PDF map
        // and the boleto map share recipient keys.
        HashMap<String, List<Object>> boletosGerados = GeraBoletoRN.getInstance().geraBoleto(sessao, listaDocumentoCobranca, uBoleto, boletos, contaCorrente, tipoSaidaBoleto, carteira.getId(), tipoImpressaoUBoleto, observacao);
        cobrancaEmailWeb.setMapPdf(boletosGerados);
        return cobrancaEmailWeb;
    }

    /*------------------ G E R A R   B O L E T O S   (MÉTODO PRINCIPAL) ----------------*/
    public HashMap<String, List<Boleto>> geraUboleto(Sessao sessao,
                                                     final List<DocumentoCobranca> documentoCobrancaList,
                                                     final ContaCorrente contaCorrente,
                                                     final Banco banco,
                                                     final ContaCorrenteCarteira carteiraEscolhida,
                                                     final boolean registraCobranca,
                                                     boolean forcaNovoNossoNumero, final TipoSaidaBoleto tipoSaidaBoleto,
                                                     final String observacao,
                                                     final ContaCorrenteAcaoGeracaoRemessa acaoGeracaoRemessa,
                                                     TipoImpressaoUBoleto tipoImpressaoUBoleto,
                                                     BigDecimal percentualDesconto,
                                                     final InstrucaoCobranca instrucaoCobranca,
                                                     final Integer diasProtesto) throws UnicoMensagemUsuarioException {
        try {
            Beneficiario beneficiario = getBeneficiario(sessao, contaCorrente);
            UBoleto uBoleto = new UBoleto(banco.getCodigo(), carteiraEscolhida.getCarteira());
            uBoleto.populaDiferencasEntreArquivoRemessaEBoleto(contaCorrente.getLayoutArquivoRemessa().equals(Query.IiIIiiiiiiIiiI("")) ? LayoutArquivo.CNAB400 : LayoutArquivo.CNAB240);
                return gerarBoletos(sessao, documentoCobrancaList, contaCorrente, carteiraEscolhida, uBoleto,
                        beneficiario, registraCobranca, forcaNovoNossoNumero, tipoSaidaBoleto, acaoGeracaoRemessa, tipoImpressaoUBoleto, percentualDesconto, instrucaoCobranca, diasProtesto, observacao);
        } catch (UnicoMensagemUsuarioException e) {
            // Rethrows with a new code and a fixed prefix followed by the original message without
            // its error code. The original exception is kept as the cause.
            throw new UnicoMensagemUsuarioException(
                    ImpostoIcmsNFE.IiIIiiiiiiIiiI(""),
                    Query.IiIIiiiiiiIiiI("") + e.getMensagemSemCodigoDeErro(), e);
        }
    }

    /**
     * Overload without a FinanceiroDado, so the filial falls back from the account's filial to the
     * session's filial.
     */
    public Beneficiario getBeneficiario(Sessao sessao, ContaCorrente contaCorrente) throws UnicoMensagemUsuarioException {
        return getBeneficiario(sessao, contaCorrente, null);
    }

    /**
     * Resolves the boleto beneficiary. When the account has a conveniado, that entity's name and
     * address are used. Otherwise a filial is chosen in priority order: the financial record's
     * filial, then the account's filial, then the session's filial. Bank data (agency, account,
     * convenio, PIX, layout versions, images) always comes from the account. Two cobrança
     * parameters then set the receipt-instruction and fine-as-percentage flags.
     */
    public Beneficiario getBeneficiario(Sessao sessao, ContaCorrente contaCorrenteEscolhida, FinanceiroDado financeiroDado) throws UnicoMensagemUsuarioException {
        // Parameters for this account are loaded first because the builder stores them and
        // getValorParametro reads them at the end.
        List parametros = ParametroCobrancaRN.getInstance().buscarListaPorContaCorrente(contaCorrenteEscolhida.getId());

        String endBeneficiario = null;
        String cepBairroCidadeUfBeneficiario = null;
        String cidadeBeneficiario = null;
        String nomeBeneficiario = null;
        String cnpjBeneficiario = null;

        // A null or zero conveniado id selects the filial branch. When the conveniado id is set
        // but the entity is missing or has no address, every beneficiary string stays null and no
        // error is raised.
        if (!Util.longNullOuZero(contaCorrenteEscolhida.getIdConveniado())) {
            Entidade conveniado = EntidadeCommonRN.getInstance().buscarPorId(contaCorrenteEscolhida.getIdConveniado());
            if (conveniado != null) {
                Endereco ec = conveniado.getEndereco();
                if (ec != null) {
                    Cidade cidade = CidadeCommonRN.getInstance().buscarPorId(ec.getIdCidade());
                    Estado estado = EstadoCommonRN.getInstance().buscarPorId(ec.getIdEstado());
                    // City and state must both resolve. The message says which one is missing,
                    // checking the city first, and names the conveniado.
                    if (cidade == null || estado == null) {
                        throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), String.format(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), cidade == null ? Query.IiIIiiiiiiIiiI("") : ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), conveniado.getNome()));
                    }
                    // Street, a space and the number, then a separator and the complement only
                    // when the complement is non-empty.
                    endBeneficiario = ec.getEndereco() + ' ' + ec.getNumero() + (Util.stringNullOrEmpty(ec.getComplemento()) ? "" : ImpostoIcmsNFE.IiIIiiiiiiIiiI("") + ec.getComplemento());
                    // Joined with single spaces: bairro "Centro", CEP "12345000", city "Campinas"
                    // and state code "SP" give "Centro 12345000 Campinas SP".
                    cepBairroCidadeUfBeneficiario = ec.getBairro() + ' ' + ec.getCep() + ' ' + cidade.getNome() + ' ' + estado.getCodigo();

                    // RAZAO_SOCIAL uses the conveniado's razão social; any other identification
                    // type uses its nome. A null type throws here.
                    if (contaCorrenteEscolhida.getTipoIdentificacaoBeneficiario().equals(TipoIdentificacaoBeneficiarioClienteUBoleto.RAZAO_SOCIAL)) {
                        nomeBeneficiario = conveniado.getRazaoSocial();
                    } else {
                        nomeBeneficiario = conveniado.getNome();
                    }
                    cidadeBeneficiario = cidade.getNome();
                    cnpjBeneficiario = conveniado.getCnpjCpf( );

                }
            }
        } else {
            // The filial is resolved in order: the financial record's filial, then the account's,
            // then the session's. A null or zero id skips that level.
            Filial filial = null;
            if (financeiroDado != null) {
                if (!Util.longNullOuZero(financeiroDado.getIdFilial())) {
                    filial = FilialCommonRN.getInstance().buscarPorId(financeiroDado.getIdFilial());
                }
            }
            if (filial == null && !Util.longNullOuZero(contaCorrenteEscolhida.getIdFilial())) {
                filial = FilialCommonRN.getInstance().buscarPorId(contaCorrenteEscolhida.getIdFilial());
            }
            if (filial == null) {
                filial = sessao.getFilial();
            }
            // Filial address pieces are plain strings here, unlike the conveniado branch, which
            // looks up city and state by id.
            if (filial != null) {
                endBeneficiario = filial.getEndereco() + ' ' + filial.getNumero() + (Util.stringNullOrEmpty(filial.getComplemento()) ? "" : Query.IiIIiiiiiiIiiI("") + filial.getComplemento());
                cepBairroCidadeUfBeneficiario = filial.getBairro() + ' ' + filial.getCep() + ' ' + filial.getCidade() + ' ' + filial.getEstado();

                // Three-way choice: RAZAO_SOCIAL gives the filial's full razão social.
                // TITULAR_CONTA gives the account holder's name, but only when that name is
                // non-empty. Every other case, including TITULAR_CONTA with an empty holder name,
                // gives the filial's nome.
                if (contaCorrenteEscolhida.getTipoIdentificacaoBeneficiario().equals(TipoIdentificacaoBeneficiarioClienteUBoleto.RAZAO_SOCIAL)) {
                    nomeBeneficiario = filial.getRazaoSocialCompleta();
                } else if (contaCorrenteEscolhida.getTipoIdentificacaoBeneficiario().equals(TipoIdentificacaoBeneficiarioClienteUBoleto.TITULAR_CONTA)
                        && !Util.stringNullOrEmpty(contaCorrenteEscolhida.getNomeTitular()))
                    nomeBeneficiario = contaCorrenteEscolhida.getNomeTitular();
                else
                    nomeBeneficiario = filial.getNome();


                cidadeBeneficiario = filial.getCidade();
                // A non-empty holder CNPJ/CPF on the account overrides the filial's CNPJ.
                cnpjBeneficiario = Util.stringNullOrEmpty(contaCorrenteEscolhida.getCnpjCpfTitular()) ? filial.getCnpj() : contaCorrenteEscolhida.getCnpjCpfTitular();
            } else {
                // Raised only when neither the financial record, the account nor the session
                // yields a filial; the message names the account description.
                throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), String.format(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), contaCorrenteEscolhida.getDescricao()));
            }
        }
        // The nosso número size is the digit count of the current account sequence, e.g. 12345
        // gives 5; a null sequence gives 0. The distribution and emission flags are true only when
        // the account setting equals CLIENTE, and a null setting throws.
        Beneficiario beneficiario = Beneficiario.novoBeneficiario().comNome(nomeBeneficiario).comNomeBanco(contaCorrenteEscolhida.getDescricao()).comCnpj(cnpjBeneficiario)
                .comAgencia(contaCorrenteEscolhida.getAgencia())
                .comDigitoAgencia(contaCorrenteEscolhida.getAgenciaDV())
                .comPosto(contaCorrenteEscolhida.getPostoBeneficiario())
                .comContaCorrente(contaCorrenteEscolhida.getNumeroConta())
                .comDigitoContaCorrente(contaCorrenteEscolhida.getContaDV())
                .comNumeroConvenio(contaCorrenteEscolhida.getCodigoCedente( ))
                .comDigitoNumeroConvenio(contaCorrenteEscolhida.getCodigoCedenteDV())
                .comChavePix(contaCorrenteEscolhida.getChavePIX())
                .setTipoChavePIX(contaCorrenteEscolhida.getTipoChavePIX())
                .comCodigoOperacao(contaCorrenteEscolhida.getCodigoOperacao())
                .comEndereco(endBeneficiario)
                .comComplemento(cepBairroCidadeUfBeneficiario)
                .comCidade(cidadeBeneficiario)
                .comCaminhoImagemBoleto(contaCorrenteEscolhida.getCaminhoImagemBoleto())
                .comImagemBoleto(contaCorrenteEscolhida.getImagemBoleto())
                .setRedimensionarImagem(contaCorrenteEscolhida.isRedimensionarImagemBoleto())
                .setResponsavelDistribuicao(contaCorrenteEscolhida.getDistribuicaoBoleto().equals(TipoEmissaoDistribuicaoBoleto.CLIENTE))
                .setResponsavelEmissao(contaCorrenteEscolhida.getEmissaoBoleto().equals(TipoEmissaoDistribuicaoBoleto.CLIENTE))
                .comNumeroBeneficiarioBoleto(contaCorrenteEscolhida.getNumeroBeneficiarioBoleto())
                .comNumeroVersaoLayoutArquivo(contaCorrenteEscolhida.getNumeroVersaoLayoutArquivo())
                .comNumeroVersaoLayoutLote(contaCorrenteEscolhida.getNumeroVersaoLayoutLote())
                .comParametrosCobranca(parametros)
                .comTamanhoNossoNumeroContaCorrente(contaCorrenteEscolhida.getNossonumeroseq() != null ? contaCorrenteEscolhida.getNossonumeroseq().toString().length() : 0)
                .comDiasLimitePagamento(contaCorrenteEscolhida.getDiasLimitePagamento());

        // Reads two values from the parameters loaded above.
        String imprimirReciboPagador = beneficiario.getValorParametro(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        String multaEmPercentual = beneficiario.getValorParametro(Query.IiIIiiiiiiIiiI(""));
        // The flag is on when the value is empty or its lowercase form starts with a fixed prefix.
        // A parameter stored as an empty string therefore enables both flags.
        beneficiario.comImprimirInstrucaoReciboPagador(imprimirReciboPagador.equals("") || imprimirReciboPagador.toLowerCase().startsWith(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")));
        beneficiario.comMultaEmPercentual(multaEmPercentual.equals("") || multaEmPercentual.toLowerCase().startsWith(Query.IiIIiiiiiiIiiI("")));
        return beneficiario;
    }

    /**
     * Builds the payer for one entity. The entity, its city and its state must all exist, or a
     * user exception is raised. The email is chosen by tipoEmailEntidade, falling back to the
     * principal address and then to an empty string. The mobile number comes from the entity's
     * WhatsApp number.
     */
    private Pagador getPagador(Sessao sessao, Long idEntidade, TipoIdentificacaoBeneficiarioClienteUBoleto tipoIdentificacaoCliente, TipoEmailEntidade tipoEmailEntidade) throws UnicoMensagemUsuarioException {
        Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(idEntidade);
        if (entidade == null) {
            throw new UnicoMensagemUsuarioException(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
        }

        Endereco ec = entidade.getEndereco();
        // When this filial-level boolean property is on and the entity has a billing address with
        // a non-empty street, that address replaces the main one for all fields below.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 130)
                && entidade.getEnderecoCobranca() != null && !Util.stringNullOrEmpty(entidade.getEnderecoCobranca().getEndereco()))
            ec = entidade.getEnderecoCobranca();

        Cidade cidade = CidadeCommonRN.getInstance().buscarPorId(ec.getIdCidade());
        if (cidade == null) {
            throw new UnicoMensagemUsuarioException(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
        }
        Estado estado = EstadoCommonRN.getInstance().buscarPorId(ec.getIdEstado());
        if (estado == null) {
            throw new UnicoMensagemUsuarioException(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
        }

        // carregaDadosCliente stores only non-empty addresses, so a type with no address yields
        // null and triggers the PRINCIPAL fallback.
        Map<TipoEmailEntidade, String> emails = this.carregaDadosCliente(entidade);
        String email = emails.get(tipoEmailEntidade);
        if (Util.stringNullOrEmpty(email))
            email = emails.getOrDefault(TipoEmailEntidade.PRINCIPAL, "");

        // Razão social is used only when all three hold: the account asks for it, the payer is a
        // legal person (JURIDICA), and the razão social is non-empty. Otherwise nome is used.
        String nomePagador = TipoIdentificacaoBeneficiarioClienteUBoleto.RAZAO_SOCIAL.equals(tipoIdentificacaoCliente) &&
                TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa()) &&
                !Util.stringNullOrEmpty(entidade.getRazaoSocial()) ?
                entidade.getRazaoSocial() :
                entidade.getNome();

        // Only legal persons get a nome fantasia, taken from nome; natural persons get an empty
        // string.
        String nomeFantasiaPagador = TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa()) ?
                entidade.getNome() : "";

        // Two address forms are produced: one with the number inserted before the complement, and
        // one without it, with the number kept in its own field. Each part after the street is
        // added only when non-empty.
        return Pagador.novoPagador().comNome(nomePagador).comNomeFantasia(nomeFantasiaPagador)
                .comCpfCnpj(entidade.getCnpjCpf( ))
                .comEndereco(ec.getEndereco() + (!UtilBoleto.stringNullOrEmpty(ec.getNumero()) ? ImpostoIcmsNFE.IiIIiiiiiiIiiI("") + ec.getNumero() : "") + (!UtilBoleto.stringNullOrEmpty(ec.getComplemento()) ? Query.IiIIiiiiiiIiiI("") + ec.getComplemento() : ""))
                .comEnderecoSemNumero(ec.getEndereco() + (!UtilBoleto.stringNullOrEmpty(ec.getComplemento()) ? ImpostoIcmsNFE.IiIIiiiiiiIiiI("") + ec.getComplemento() : ""))
                .comNumeroEndereco(ec.getNumero())
                .comBairro(ec.getBairro()).comCep(ec.getCep())
                .comCidade(cidade.getNome())
                .comUf(estado.getCodigo())
                .comEmail(email)
                .comCelular(entidade.getNumeroEnvioWhatsapp());
    }

    /**
     * Builds a sacador/avalista from the session filial. gerarBoletos and gerarBoletoSemFinanceiro
     * call it only when the account has a conveniado, where the beneficiary is the conveniado and
     * the filial appears as sacador. The full address appends number, complement, CEP, bairro,
     * city and state, each with its separator, and skips empty parts; the street is always
     * appended first.
     */
    private SacadorAvalista getSacadorAvalista(Sessao sessao) {
        Filial filial = sessao.getFilial();
        StringBuilder enderecoSacadorCompleto = new StringBuilder();
        enderecoSacadorCompleto.append(filial.getEndereco());
        if (!Util.stringNullOrEmpty(filial.getNumero())) {
            enderecoSacadorCompleto.append(Query.IiIIiiiiiiIiiI(""));
            enderecoSacadorCompleto.append(filial.getNumero());
        }
        if (!Util.stringNullOrEmpty(filial.getComplemento())) {
            enderecoSacadorCompleto.append(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
            enderecoSacadorCompleto.append(filial.getComplemento());
        }
        if (!Util.stringNullOrEmpty(filial.getCep())) {
            enderecoSacadorCompleto.append(Query.IiIIiiiiiiIiiI(""));
            enderecoSacadorCompleto.append(filial.getCep());
        }
        if (!Util.stringNullOrEmpty(filial.getBairro())) {
            enderecoSacadorCompleto.append(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
            enderecoSacadorCompleto.append(filial.getBairro());
        }
        if (!Util.stringNullOrEmpty(filial.getCidade())) {
            enderecoSacadorCompleto.append(Query.IiIIiiiiiiIiiI(""));
            enderecoSacadorCompleto.append(filial.getCidade());
        }
        if (!Util.stringNullOrEmpty(filial.getEstado())) {
            enderecoSacadorCompleto.append(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
            enderecoSacadorCompleto.append(filial.getEstado());
        }
        return SacadorAvalista.novoSacadorAvalista().comNome(filial.getRazaoSocialCompleta())
                .comCpfCnpj(filial.getCnpj())
                .comEnderecoCompleto(enderecoSacadorCompleto.toString())
                .comEndereco(filial.getEndereco())
                .comNumeroEndereco(filial.getNumero())
                .comComplemento(filial.getComplemento())
                .comBairro(filial.getBairro())
                .comCidade(filial.getCidade())
                .comUf(filial.getEstado())
                .comCep(filial.getCep());
    }

    /**
     * Returns the enum constant whose toString equals the carteira's especie. A null or unmatched
     * especie returns null, and that null goes to the boleto as is.
     */
    private EspecieDocumento getEspecieDocumento(final ContaCorrenteCarteira carteira) {
        for (EspecieDocumento ed : EspecieDocumento.values()) {
            if (ed.toString().equals(carteira.getEspecie())) {
                return ed;
            }
        }
        return null;
    }

    /**
     * The account's own local-payment text wins when it is non-empty and is split into lines.
     * Otherwise the UBoleto default array is returned.
     */
    private String[] getLocalPagamento(final String localPagBoletoCC, final String[] localPagBoletoPadrao) {
        if (!Util.stringNullOrEmpty(localPagBoletoCC)) return localPagBoletoCC.split("");
        else return localPagBoletoPadrao;
    }

    /*
     * Gera os boletos dos documentos de cobrança, agrupados por destinatário.
     */
    private HashMap<String, List<Boleto>> gerarBoletos(Sessao sessao,
                                                       final List<DocumentoCobranca> documentoCobrancaList,
                                                       ContaCorrente contaCorrente,
                                                       final ContaCorrenteCarteira carteiraEscolhida,
                                                       final UBoleto uBoleto,
                                                       final Beneficiario beneficiario,
                                                       boolean registraCobranca,
                                                       boolean forcaNovoNossoNumero,
                                                       TipoSaidaBoleto tipoSaidaBoleto,
                                                       ContaCorrenteAcaoGeracaoRemessa acaoGeracaoRemessa,
                                                       TipoImpressaoUBoleto tipoImpressaoUBoleto,
                                                       BigDecimal percentualDesconto,
                                                       InstrucaoCobranca instrucaoCobranca,
                                                       Integer diasProtesto,
                                                       String observacao) throws UnicoMensagemUsuarioException {
        // Delegates with TipoEmailEntidade.FINANCEIRO, so every caller of this overload picks the
        // payer's financial email first.
        return this.gerarBoletos(sessao, documentoCobrancaList, contaCorrente,
                carteiraEscolhida, uBoleto, beneficiario, registraCobranca,
                forcaNovoNossoNumero, tipoSaidaBoleto, acaoGeracaoRemessa,
                tipoImpressaoUBoleto, percentualDesconto, instrucaoCobranca,
                diasProtesto, observacao, TipoEmailEntidade.FINANCEIRO);
    }

    /**
     * Core loop over the documents. First it reconciles instrução and print type with the account
     * and persists any change once. Then, for each document, it resolves the financial record,
     * per-document beneficiary, nosso número, payer, discounts and charges, builds the boleto and
     * writes the computed values back onto the DocumentoCobranca. It returns boletos grouped by
     * recipient key. The documents and the account are mutated in place.
     */
    private HashMap<String, List<Boleto>> gerarBoletos(Sessao sessao,
                                                       final List<DocumentoCobranca> documentoCobrancaList,
                                                       ContaCorrente contaCorrente,
                                                       final ContaCorrenteCarteira carteiraEscolhida,
                                                       final UBoleto uBoleto,
                                                       final Beneficiario beneficiario,
                                                       boolean registraCobranca,
                                                       boolean forcaNovoNossoNumero,
                                                       TipoSaidaBoleto tipoSaidaBoleto,
                                                       ContaCorrenteAcaoGeracaoRemessa acaoGeracaoRemessa,
                                                       TipoImpressaoUBoleto tipoImpressaoUBoleto,
                                                       BigDecimal percentualDesconto,
                                                       InstrucaoCobranca instrucaoCobranca,
                                                       Integer diasProtesto,
                                                       String observacao,
                                                       TipoEmailEntidade tipoEmailEntidade
    ) throws UnicoMensagemUsuarioException {

        boolean alterado = false;
        // A null instruction takes the account's protest type. A different instruction is written
        // onto the account and marks it for saving.
        if (instrucaoCobranca == null) {
            instrucaoCobranca = InstrucaoCobranca.getPorId(contaCorrente.getTipoProtesto());
        } else if (!instrucaoCobranca.getId().equals(contaCorrente.getTipoProtesto())) {
            alterado = true;
            contaCorrente.setTipoProtesto(instrucaoCobranca.getId());
        }
        // Null days fall back to the account's protest days. The final value is used for both
        // protest and instruction days on every document, and later by
        // atualizaDiasInstrucaoRemessaContaCorrente.
        if (diasProtesto == null) diasProtesto = contaCorrente.getDiasProtesto();

        // A null print type takes the account's. Comparison is by id, and a differing type
        // overwrites the account. A null print type on the account throws here.
        if (tipoImpressaoUBoleto == null) {
            tipoImpressaoUBoleto = contaCorrente.getTipoImpressaoUBoleto();
        }
        if (!tipoImpressaoUBoleto.getId().equals(contaCorrente.getTipoImpressaoUBoleto().getId())) {
            alterado = true;
            contaCorrente.setTipoImpressaoUBoleto(tipoImpressaoUBoleto);
        }

        // A single save covers both the instruction and the print-type changes.
        if (alterado) {
            ContaCorrenteCommonRN.getInstance().alterar(contaCorrente, sessao);
        }

        // Species and payment-location lines are fixed per carteira and account, so they are
        // computed once outside the loop.
        final EspecieDocumento especieDocumento = this.getEspecieDocumento(carteiraEscolhida);
        String[] locaisPagtos = this.getLocalPagamento(contaCorrente.getLocalPagamentoBoleto(), uBoleto.getLocalPagamentoDefault());
        // The first line is element 0 when present. The second is used only when there are exactly
        // two elements, so with three or more only the first is kept, and with one the second line
        // is empty.
        final String localPag1 = locaisPagtos.length >= 1 ? locaisPagtos[0] : "";
        final String localPag2 = locaisPagtos.length == 2 ? locaisPagtos[1] : "";

        final HashMap<String, List<Boleto>> mapResult = new HashMap<>();

        // Declared outside the loop, so an iteration that does not assign it keeps the previous
        // document's value; the first document starts from 0.
        Long nossoNumero = 0L;
        for (final DocumentoCobranca documentoCobranca : documentoCobrancaList) {
            // May return null for a document without a financial record; the charge and
            // nota-fiscal steps below branch on that.
            FinanceiroDado financeiroDado = FinanceiroDadoCommonRN.getInstance().buscarPorId(documentoCobranca.getIdFinanceiroDado());
            // Built per document so that the financial record's filial can override the account or
            // session filial. The outer beneficiario still supplies the discount, fine-percentage
            // and message-date flags.
            Beneficiario beneficiarioDocumento = getBeneficiario(sessao, contaCorrente, financeiroDado);
            // A document that already has a nosso número but whose financial record belongs to
            // another generating account is rejected, with a message that includes the document
            // number.
            if (financeiroDado != null && !Util.stringNullOrEmpty(documentoCobranca.getNossoNumero()) && !contaCorrente.getId().equals(financeiroDado.getIdContaGeraBoleto())) {
                throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI("") + documentoCobranca.getDocumento() + Query.IiIIiiiiiiIiiI(""));
            }

            String referenciaEntidade = null;
            // When this filial property is on and the origin description is non-empty, a fixed
            // prefix is placed before it. The assignment inside the condition leaves the raw
            // description in referenciaEntidade even when it is empty. With the property off it
            // stays null.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 981) &&
                    !Util.stringNullOrEmpty(referenciaEntidade = FinanceiroDadoRN.getInstance().buscaDescricaoOrigemDocumentos(financeiroDado)))
                referenciaEntidade = ImpostoIcmsNFE.IiIIiiiiiiIiiI("") + referenciaEntidade;

            // Becomes false only when an existing nosso número is reused; that case skips saving
            // the account sequence later.
            boolean comparaNossoNumeroSequencial = true;

            LocalDate dataGeracaoNossoNumero = documentoCobranca.getEmissao();
            // Nosso número is computed only for accounts that print boletos.
            if (ContaCorrenteRN.getInstance().isContaCorrenteImprimeBoleto(contaCorrente.getId())) {
                // An existing number is reused unless a new one is forced. It must be numeric:
                // parseLong throws on any other text.
                if (!Util.stringNullOrEmpty(documentoCobranca.getNossoNumero()) && !forcaNovoNossoNumero) {
                    nossoNumero = Long.parseLong(documentoCobranca.getNossoNumero());
                    comparaNossoNumeroSequencial = false;
                } else {
                    // The candidate is the account sequence plus one. For one bank code it first
                    // passes through UtilBoleto.getTratamentoNossoNumeroSicredi. A null sequence
                    // throws on unboxing.
                    Long nossoNumeroAux = contaCorrente.getNossonumeroseq() + 1;

                    Banco bancoDaContaCorrente = BancoRN.getInstance().buscarPorId(contaCorrente.getIdbanco());
                    if (bancoDaContaCorrente.getCodigo().equals(Query.IiIIiiiiiiIiiI("")))
                        nossoNumeroAux = UtilBoleto.getTratamentoNossoNumeroSicredi(nossoNumeroAux);

                    // Capta próximo nosso número livre a ser utilizado para a ContaCorrente:
                    FinanceiroDado financeiroDadoNossoNumero = FinanceiroDadoRN.getInstance().buscarPorNossoNumero(contaCorrente.getId(), nossoNumeroAux.toString());
                    // Steps forward past numbers already held by a financial record of this
                    // account: with sequence 100, if 101 and 102 are taken, 103 is used.
                    while (financeiroDadoNossoNumero != null) {
                        nossoNumeroAux += 1;
                        financeiroDadoNossoNumero = FinanceiroDadoRN.getInstance().buscarPorNossoNumero(contaCorrente.getId(), nossoNumeroAux.toString());
                    }
                    nossoNumero = nossoNumeroAux;
                }
            }

            // These writes change the caller's DocumentoCobranca objects, which later go to
            // GeraRemessaRN or GeraBoletoRN with the new nosso número.
            documentoCobranca.setNossoNumero(nossoNumero.toString());
            documentoCobranca.setDescricaoContaCorrente(contaCorrente.getDescricao());
            documentoCobranca.setIdContaCorrenteCarteira(carteiraEscolhida.getId());

            // A remittance action copies its processing action and coded instruction onto the
            // document; the same action also sets the boleto's movement code further down.
            if (acaoGeracaoRemessa != null && acaoGeracaoRemessa.getAcaoCobranca() != null) {
                documentoCobranca.setAcaoProcessamentoRetorno(acaoGeracaoRemessa.getAcaoCobranca().getAcaoProcessamentoRetorno());
                documentoCobranca.setInstrucaoCodificada(acaoGeracaoRemessa.getAcaoCobranca().getInstrucaoCodificada());
            }

            if (financeiroDado != null)
                documentoCobranca.setUrlQrCode(financeiroDado.getUrlQrCode());

            // The payer is resolved per document from its entity, using the account's client
            // identification type.
            final Pagador pagador = getPagador(sessao, documentoCobranca.getIdEntidade(), contaCorrente.getTipoIdentificacaoCliente(), tipoEmailEntidade);
            SacadorAvalista sacadorAvalista = null;
            if (!Util.longNullOuZero(contaCorrente.getIdConveniado( ))) {
                sacadorAvalista = getSacadorAvalista(sessao);
            }
            // The percentage passed in wins. When it is null or zero and the document has a
            // financial record with an entity, the entity's stored discount percentage is used
            // instead, if one exists.
            BigDecimal percentualDescontoDocumento = percentualDesconto;
            if (Util.bigDecimalNullOrZero(percentualDesconto) && financeiroDado != null && financeiroDado.getIdEntidade() != null) {
                Object descontoEntidade = EntidadeRN.getInstance().buscarValorPorID(financeiroDado.getIdEntidade(), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
                percentualDescontoDocumento = descontoEntidade != null ? (BigDecimal) descontoEntidade : percentualDescontoDocumento;
            }
            // Discount for payment up to the due date, computed by Util.valorDesconto on the
            // document value with scale 2.
            BigDecimal valorDescontoSobreVencimento = Util.valorDesconto(documentoCobranca.getValorDocumento(), percentualDescontoDocumento, 2);


            /*
             * Realização dos cálculos dos percentuais de Juros e Multa das parcelas (em atraso)
             * */
            BigDecimal percentualJuros;
            BigDecimal percentualMulta;
            BigDecimal percentualDescontoAntecipacao;
            // Stays zero unless the beneficiary informs discounts or the bank is Asaas.
            BigDecimal valorDescontoDocumento = BigDecimal.ZERO;
            BigDecimal descontoAntecipacao = BigDecimal.ZERO;
            // Defaults to 1 when neither the financial record nor a stored DocumentoCobranca
            // supplies a parcel number.
            int numeroParcela = 1;
            int diasCarenciaJuros;
            int diasCarenciaMulta;
            // The three charge maps are fetched again for every document; the lookups below choose
            // between them.
            Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargo = FinanceiroDadoRN.getInstance().getParametrosCalculoEncargo();
            Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargoPorTipoDocumento = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
            Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargoPorContaCorrente = ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();
            Banco banco = BancoRN.getInstance().buscarPorId(contaCorrente.getIdbanco());
            // Stays false when the account's bank cannot be found.
            boolean isAsaas = false;
            if (banco != null) {
                isAsaas = BancoDisponivel.isAsaas(banco.getCodigo());
            }

            BigDecimal percentualMultaPosAtraso = BigDecimal.ZERO;
            // Stays this empty instance only when a stored DocumentoCobranca supplies the charges;
            // every other path replaces it with a map entry.
            ParametroCalculoEncargo calculoEncargo = new ParametroCalculoEncargo();
            if (financeiroDado != null) {
                // Charge parameters are looked up in order: by account id, then by the record's
                // document type, then by the session filial. A missing filial entry leaves
                // calculoEncargo null and the next line throws.
                if ((calculoEncargo = parametrosCalculoEncargoPorContaCorrente.get(contaCorrente.getId())) == null) {
                    if ((calculoEncargo = parametrosCalculoEncargoPorTipoDocumento.get(financeiroDado.getTipoDocumento().getId())) == null) {
                        calculoEncargo = parametrosCalculoEncargo.get(sessao.getFilial().getId());
                    }
                }
                percentualJuros = calculoEncargo.getPercentualJuros();
                percentualMulta = calculoEncargo.getPercentualMulta();
                diasCarenciaJuros = calculoEncargo.getDiasJuros();
                diasCarenciaMulta = calculoEncargo.getDiasMulta();
                // The early-payment discount is computed only when its percentage is non-zero;
                // otherwise it stays zero.
                if (!Util.bigDecimalNullOrZero(percentualDescontoAntecipacao = calculoEncargo.getPercentualDescontoAntecipacao()))
                    descontoAntecipacao = Util.valorDesconto(documentoCobranca.getValorDocumento(), percentualDescontoAntecipacao, 2);
                // The informed discount is loaded from the financial record only when the
                // beneficiary informs discounts or the bank is Asaas.
                if (beneficiario.isInformaDesconto() || isAsaas){
                    valorDescontoDocumento = FinanceiroDadoRN.getInstance().buscaValorDescontoDocumento(financeiroDado.getId());
                }
                numeroParcela = FinanceiroDadoRN.getInstance().getNumeroParcela(financeiroDado);
            } else {
                // Without a financial record, a stored DocumentoCobranca with the same document
                // number supplies rates, parcel number and grace days. It gives no early-payment
                // discount.
                DocumentoCobranca cobranca = DocumentoCobrancaRN.getInstace().buscaDocumentoCobrancaPorNumeroDocumento(documentoCobranca.getDocumento());
                if (cobranca != null) {
                    percentualJuros = cobranca.getPercJurosMes();
                    percentualMulta = cobranca.getPercMultaAtraso();
                    numeroParcela = cobranca.getNumeroParcela();
                    diasCarenciaJuros = cobranca.getDiasConsideraJuros();
                    diasCarenciaMulta = cobranca.getDiasConsideraMulta();
                } else {
                    // Otherwise the account map is tried, then the filial map. The document-type
                    // level is skipped because there is no financial record to take a type from.
                    if ((calculoEncargo = parametrosCalculoEncargoPorContaCorrente.get(contaCorrente.getId())) == null) {
                        calculoEncargo = parametrosCalculoEncargo.get(sessao.getFilial().getId());
                    }
                    percentualJuros = calculoEncargo.getPercentualJuros();
                    percentualMulta = calculoEncargo.getPercentualMulta();
                    diasCarenciaJuros = calculoEncargo.getDiasJuros();
                    diasCarenciaMulta = calculoEncargo.getDiasMulta();
                    if (!Util.bigDecimalNullOrZero(percentualDescontoAntecipacao = calculoEncargo.getPercentualDescontoAntecipacao()))
                        descontoAntecipacao = Util.valorDesconto(documentoCobranca.getValorDocumento(), percentualDescontoAntecipacao, 2);
                }
            }

            // The boleto value is the document value plus the informed discount: 100.00 with 5.00
            // informed gives 105.00. The same 5.00 is also passed separately through
            // comValorDescontoInformado.
            BigDecimal totalDesconto = documentoCobranca.getValorDocumento().add(valorDescontoDocumento);

            // These values are stored on the document so that later remittance and print steps see
            // the same rates, grace days and parcel number as the boleto.
            documentoCobranca.setPercJurosMes(percentualJuros);
            documentoCobranca.setPercMultaAtraso(percentualMulta);
            documentoCobranca.setDescontoInformado(valorDescontoDocumento);
            documentoCobranca.setNumeroParcela(numeroParcela);
            documentoCobranca.setDiasProtesto(diasProtesto);
            documentoCobranca.setDiasInstrucaoCobranca(diasProtesto);
            documentoCobranca.setDiasConsideraJuros(diasCarenciaJuros);
            documentoCobranca.setDiasConsideraMulta(diasCarenciaMulta);
            // Builder notes: the company identification is the financial record id as text, so a
            // null id throws; the date for applying interest is left null; the parcel count is
            // always 1; the discount applies up to the due date. Interest and fine read
            // calculoEncargo and the outer beneficiary's flags, not the per-document
            // beneficiary's.
            final Boleto boleto = uBoleto.novoBoleto()
                    .comAceite(contaCorrente.isAceite())
                    .comBeneficiario(beneficiarioDocumento)
                    .comCodigoMovimentoRemessa("")
                    .comValorAcrescimo(contaCorrente.getValorAcrescimo( ))
                    .comDataDocumento(documentoCobranca.getEmissao())
                    .comDataProcessamento(DataHoraFactory.getData())
                    .comDataVencimento(documentoCobranca.getVencimento())
                    .comDataParaAplicarJuros(null)
                    .comDesconto(documentoCobranca.getVencimento(), valorDescontoSobreVencimento)
                    .comDiasCarenciaJuros(diasCarenciaJuros)
                    .comDiasCarenciaMulta(diasCarenciaMulta)
                    .comEspecieDocumento(especieDocumento)
                    .comIdentificacaoNaEmpresa(documentoCobranca.getIdFinanceiroDado().toString())
                    .comImpressaoDeInstrucoesNo(contaCorrente.getLocalImpressaoInstrucaoUBoleto())
                    .comImpressaoDeImagemNo(contaCorrente.getLocalImpressaoImagemUBoleto())
                    .comInstrucaoCobranca(instrucaoCobranca, diasProtesto)
                    .comValorBoleto(totalDesconto)
                    .comPercentualJurosMensalAtraso(percentualJuros, calculoEncargo, beneficiario.isExibeDataMensagemBoletoJurosMulta())
                    .comPercentualMultaAtraso(percentualMulta, beneficiario.isMultaEmPercentual(), calculoEncargo, beneficiario.isExibeDataMensagemBoletoJurosMulta())
                    .comInstrucao(contaCorrente.getInstrucao1())
                    .comInstrucao(contaCorrente.getInstrucao2())
                    .comInstrucao(contaCorrente.getInstrucao3())
                    .comInstrucao(contaCorrente.getInstrucao4())
                    .comLocalDePagamento(localPag1)
                    .comLocalDePagamento(localPag2)
                    .comNossoNumero(nossoNumero.toString())
                    .comDataGeracaoNossoNumero(dataGeracaoNossoNumero)
                    .comNumeroDoDocumento(documentoCobranca.getDocumento())
                    .comIdDoDocumento(documentoCobranca.getIdFinanceiroDado())
                    .comNumeroParcela(numeroParcela)
                    .comPagador(pagador)
                    .comQuantidadeParcelas(1)
                    .comSacadorAvalista(sacadorAvalista)
                    .comValorDescontoPorDiaAntecipacao(descontoAntecipacao)
                    .comObservacao(observacao)
                    .comDocumentosOrigem(referenciaEntidade)
                    .comDescricaoCarteiraBoleto(carteiraEscolhida.getDescricaoCarteiraBoleto())
                    .comValorDescontoInformado(valorDescontoDocumento)
                    .comUrlQrCode(documentoCobranca.getUrlQrCode())
                    .comReferenciaExterna(documentoCobranca.getReferenciaExterna());

            // The check digit is computed only after the boleto is fully built, because uBoleto
            // derives it from the boleto's fields.
            String digito = uBoleto.getDigitoNossoNumero(boleto);
            boleto.comDigitoNossoNumero(digito);
            // With a remittance action, the movement code is its action code left-padded with
            // zeros to two digits, e.g. 2 becomes "02". Otherwise it stays empty.
            if (acaoGeracaoRemessa != null && acaoGeracaoRemessa.getAcaoCobranca() != null) {
                boleto.comCodigoMovimentoRemessa(UtilBoleto.zeroesq(acaoGeracaoRemessa.getAcaoCobranca().getCodigoAcaoCobranca(), 2));
                boleto.comInstrucaoCodificadaParaCodigoMovimentoRemessa(acaoGeracaoRemessa.getAcaoCobranca().getInstrucaoCodificada());
            }

            // The sequence is saved when a new number was generated or when generation was forced.
            // The in-memory account carries it, so the next document starts from this value.
            if (comparaNossoNumeroSequencial || forcaNovoNossoNumero) {
                contaCorrente.setNossonumeroseq(nossoNumero);
                ContaCorrenteCommonRN.getInstance().alterar(contaCorrente, sessao);
            }

            // Recomputed when the first call returned null, after the account save, and then
            // stored on the document.
            if (digito == null) digito = uBoleto.getDigitoNossoNumero(boleto);
            documentoCobranca.setDvNossoNumero(digito);

            // Documento originado de nota fiscal: inclui os dados da nota no boleto
            if (financeiroDado != null && financeiroDado.getTipoOrigem().equals(2)) {
                // Four fields are fetched from the nota fiscal that originated the record. Each
                // falls back on its own: an empty number or key, a zero value, today's date.
                String[] campos = {Query.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI("")};
                Map<String, Object> result = NotaFiscalRN.getInstance().buscarValoresPorID(financeiroDado.getIdOrigem(), campos);
                if (result != null) {
                    boleto.comNumeroNota(result.get(Query.IiIIiiiiiiIiiI("")) != null ? (String) result.get(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")) : "");
                    boleto.comValorNota(result.get(Query.IiIIiiiiiiIiiI("")) != null ? (BigDecimal) result.get(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO);
                    boleto.comDataEmissaoNota(result.get(Query.IiIIiiiiiiIiiI("")) != null ? (LocalDate) result.get(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")) : DataHoraFactory.getData());
                    boleto.comChaveAcessoNota(result.get(Query.IiIIiiiiiiIiiI("")) != null ? (String) result.get(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")) : "");
                }
            }

            // Contact checks run only when registering. Email outputs require a payer email, and
            // WhatsApp outputs require a mobile number with at least one digit; otherwise the
            // exception names the payer.
            if (registraCobranca) {

                if (tipoSaidaBoleto.equals(TipoSaidaBoleto.EMAIL) || tipoSaidaBoleto.equals(TipoSaidaBoleto.EMAIL_COM_NOTA_FISCAL)) {
                    if (Util.stringNullOrEmpty(boleto.getPagador().getEmail())) {
                        throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI("") + boleto.getPagador().getNome() + Query.IiIIiiiiiiIiiI(""));
                    }
                } else if (tipoSaidaBoleto.equals(TipoSaidaBoleto.WHATSAPP) || tipoSaidaBoleto.equals(TipoSaidaBoleto.WHATSAPP_COM_NOTA_FISCAL)) {
                    if (Util.stringNullOrEmpty(Util.apenasNumeros(boleto.getPagador().getCelular()))) {
                        throw new UnicoMensagemUsuarioException(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI("") + boleto.getPagador().getNome() + ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
                    }
                }
            }

            //agrupa os documentos de forma que os documentos dos mesmos destinatários (nome + e-mail ou celular) esteja no mesmo grupo.
            String chave;
            // Payer "ACME" with mobile "(11) 9999-0000" keys as "ACME1199990000" for WhatsApp.
            // Other outputs key on name plus email, and a null email becomes the text "null" in
            // the key.
            if (TipoSaidaBoleto.WHATSAPP.equals(tipoSaidaBoleto) || TipoSaidaBoleto.WHATSAPP_COM_NOTA_FISCAL.equals(tipoSaidaBoleto))
                chave = "" + boleto.getPagador().getNome() + Util.apenasNumeros(boleto.getPagador().getCelular());
            else
                chave = "" + boleto.getPagador().getNome() + boleto.getPagador().getEmail();
            // getOrDefault followed by put creates the group on first use and appends to it
            // afterwards.
            List<Boleto> boletosChave = mapResult.getOrDefault(chave, new ArrayList<>());
            boletosChave.add(boleto);
            mapResult.put(chave, boletosChave);
        }
        // Runs once after the loop, with the final instruction and days, and only when
        // registering.
        if (registraCobranca) {
            this.atualizaDiasInstrucaoRemessaContaCorrente(sessao, diasProtesto, contaCorrente.getId(), instrucaoCobranca);
        }
        return mapResult;
    }

    /**
     * Same free-number search as the inline one in gerarBoletos, but it always saves the result as
     * the account's new sequence before returning. The caller therefore holds a number already
     * reserved on the account.
     */
    private Long buscaNossoNumero(Sessao sessao, ContaCorrente contaCorrente, Banco bancoDaContaCorrente) throws UnicoMensagemUsuarioException {
        Long nossoNumeroAux = contaCorrente.getNossonumeroseq() + 1;

        if (bancoDaContaCorrente.getCodigo().equals(Query.IiIIiiiiiiIiiI("")))
            nossoNumeroAux = UtilBoleto.getTratamentoNossoNumeroSicredi(nossoNumeroAux);

        FinanceiroDado financeiroDadoNossoNumero = FinanceiroDadoRN.getInstance().buscarPorNossoNumero(contaCorrente.getId(), nossoNumeroAux.toString());
        while (financeiroDadoNossoNumero != null) {
            nossoNumeroAux += 1;
            financeiroDadoNossoNumero = FinanceiroDadoRN.getInstance().buscarPorNossoNumero(contaCorrente.getId(), nossoNumeroAux.toString());
        }
        contaCorrente.setNossonumeroseq(nossoNumeroAux);
        ContaCorrenteCommonRN.getInstance().alterar(contaCorrente, sessao);
        return nossoNumeroAux;
    }

    /**
     * Builds one boleto that has no financial record. Entity and carteira ids must be non-zero,
     * and a missing due date becomes today. The nosso número is reserved and saved before the
     * boleto exists. The result carries the nosso número, the linha digitável derived from the
     * barcode, and a printable malote in the PADRAO format.
     */
    public BoletoSemFinanceiro gerarBoletoSemFinanceiro(Sessao sessao, Long idEntidade, Long idContaCorrenteCarteira, LocalDate vencimento, BigDecimal valorDocumento, String numeroDoDocumento) throws UnicoMensagemUsuarioException {

        if (Util.longNullOuZero(idEntidade)) throw new UnicoMensagemUsuarioException(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
        if (Util.longNullOuZero(idContaCorrenteCarteira)) throw new UnicoMensagemUsuarioException(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));

        if (vencimento == null) vencimento = DataHoraFactory.getData();
        BoletoSemFinanceiro boletoSemFinanceiro = new BoletoSemFinanceiro();

        // Loads carteira, account and bank in a chain; a missing carteira or account throws at the
        // next call.
        ContaCorrenteCarteira carteira = ContaCorrenteCarteiraRN.getInstance().buscarPorId(idContaCorrenteCarteira);
        ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(carteira.getIdContaCorrente());
        Banco banco = BancoRN.getInstance().buscarPorId(contaCorrente.getIdbanco());
        UBoleto uBoleto = new UBoleto(banco.getCodigo(), carteira.getCarteira());
        uBoleto.populaDiferencasEntreArquivoRemessaEBoleto(contaCorrente.getLayoutArquivoRemessa().equals(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")) ? LayoutArquivo.CNAB400 : LayoutArquivo.CNAB240);

        LocalDate dataGeracaoNossoNumero = DataHoraFactory.getData();
        Long nossoNumeroBoleto = this.buscaNossoNumero(sessao, contaCorrente, banco);
        Beneficiario beneficiario = this.getBeneficiario(sessao, contaCorrente);
        Pagador pagador = this.getPagador(sessao, idEntidade, contaCorrente.getTipoIdentificacaoCliente(), TipoEmailEntidade.FINANCEIRO);

        SacadorAvalista sacadorAvalista = null;
        if (!Util.longNullOuZero(contaCorrente.getIdConveniado( ))) {
            sacadorAvalista = this.getSacadorAvalista(sessao);
        }

        // Unlike gerarBoletos, the account's raw payment-location text is used as the first line,
        // the second line is empty, and the document id is 0. No check digit is set before
        // generating the barcode.
        final Boleto boleto = uBoleto.novoBoleto().comAceite(contaCorrente.isAceite()).comBeneficiario(beneficiario)
                .comCodigoMovimentoRemessa("").comValorAcrescimo(contaCorrente.getValorAcrescimo( ))
                .comDataDocumento(dataGeracaoNossoNumero).comDataProcessamento(dataGeracaoNossoNumero).comDataVencimento(vencimento)
                .comEspecieDocumento(this.getEspecieDocumento(carteira))
                .comImpressaoDeInstrucoesNo(contaCorrente.getLocalImpressaoInstrucaoUBoleto())
                .comImpressaoDeImagemNo(contaCorrente.getLocalImpressaoImagemUBoleto()).comValorBoleto(valorDocumento)
                .comInstrucao(contaCorrente.getInstrucao1()).comInstrucao(contaCorrente.getInstrucao2())
                .comInstrucao(contaCorrente.getInstrucao3()).comInstrucao(contaCorrente.getInstrucao4())
                .comLocalDePagamento(contaCorrente.getLocalPagamentoBoleto()).comLocalDePagamento("")
                .comNossoNumero(nossoNumeroBoleto.toString()).comDataGeracaoNossoNumero(dataGeracaoNossoNumero)
                .comPagador(pagador).comSacadorAvalista(sacadorAvalista).comDescricaoCarteiraBoleto(carteira.getDescricaoCarteiraBoleto())
                .comNumeroDoDocumento(numeroDoDocumento).comIdDoDocumento(0L);

        // The barcode is generated by the boleto's carteira and then converted into the linha
        // digitável.
        String codigoDeBarras = boleto.getCarteira().geraCodigoDeBarrasPara(boleto);
        GeradorDeLinhaDigitavel geraLinha = new GeradorDeLinhaDigitavel();
        boletoSemFinanceiro.setNossoNumero(nossoNumeroBoleto.toString());
        boletoSemFinanceiro.setLinhaDigitavel(geraLinha.geraLinhaDigitavelPara(codigoDeBarras));
        boletoSemFinanceiro.setMalote(uBoleto.geraBoletos(TipoImpressaoUBoleto.PADRAO, new Boleto[]{boleto}));
        return boletoSemFinanceiro;
    }

    /**
     * Builds one notification per recipient key of the generated outputs. Attachments and links
     * come from verificaObjetoParaEmail. Long entries are document ids matched against the grouped
     * boletos under the same key, and each match adds the financial record's web-collection code
     * as a link. The body combines a singular or plural opening, the message, optional text, the
     * header and a list of links.
     */
    public List<Notificacao> geraNotificacaoDocumentos(HashMap<String, List<Object>> boletosGerados, String mensagem, String cabecalho, HashMap<String, List<Boleto>> boletos) {
        List<Notificacao> notificacoes = new ArrayList<>();

        for (Map.Entry<String, List<Object>> entry : boletosGerados.entrySet()) {

            Notificacao notificacao = new Notificacao();
            // The key is split: its first element goes into the subject and its second becomes the
            // notification phone.
            String[] destinatario = entry.getKey().split("");
            String razaoSocial = destinatario[0];
            String assunto = Query.IiIIiiiiiiIiiI("") + razaoSocial;

            List<Object> mapBoletosGerado = entry.getValue();

            List<DataSource> arquivosParaEnvio = new ArrayList<>();
            HashMap<String, List<DataSource>> anexosNota = new HashMap<>();
            List<String> linkcobrancasWhatsapp = new ArrayList<>();
            boolean gerouAnexos = false;
            Malote malote = new Malote();
            if (mapBoletosGerado != null) {
                // Null outputs are dropped before the type checks.
                List<Object> listaObjetos = mapBoletosGerado.stream().filter(Objects::nonNull).collect(Collectors.toList());
                for (Object object : listaObjetos) {
                    // Nested ArrayLists are unpacked one level; deeper nesting reaches
                    // verificaObjetoParaEmail as a list and is ignored there.
                    if (object instanceof ArrayList) {
                        for (Object object2 : (ArrayList<Object>) object) {
                            this.verificaObjetoParaEmail(anexosNota, linkcobrancasWhatsapp, object2, malote);
                        }
                    } else {
                        this.verificaObjetoParaEmail(anexosNota, linkcobrancasWhatsapp, object, malote);
                    }
                    // Long ids are ignored by verificaObjetoParaEmail and handled here: the
                    // matching boleto by document id contributes its record's code, when
                    // non-empty.
                    if (object instanceof Long) {
                        List<Boleto> boletoslist = boletos.get(entry.getKey());
                        if (boletoslist != null)
                            for (Boleto boleto : boletoslist) {
                                if (boleto.getIdDoDocumento().equals(object)) {
                                    String codCobrancaWeb = (String) FinanceiroDadoRN.getInstance().buscarValorPorID(boleto.getIdDoDocumento(), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
                                    if (!Util.stringNullOrEmpty(codCobrancaWeb))
                                        linkcobrancasWhatsapp.add(codCobrancaWeb);
                                }
                            }
                    }
                }

                // gerouAnexos turns on when one particular attachment group is non-empty. All
                // groups, whatever their key, are added to the attachment list.
                for (Map.Entry<String, List<DataSource>> entryAnexos : anexosNota.entrySet()) {
                    if (entryAnexos.getKey().equals(Query.IiIIiiiiiiIiiI("")) && entryAnexos.getValue().size() > 0)
                        gerouAnexos = true;
                    arquivosParaEnvio.addAll(entryAnexos.getValue());
                }
            }
            UnicoStringBuilder corpo = new UnicoStringBuilder();
            String txt = mensagem;
            // More than one attachment selects one opening text and a single attachment the other.
            // gerouAnexos adds a second optional text after the message.
            corpo.appendIfElse((arquivosParaEnvio.size() > 1), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""))
                    .append(txt)
                    .appendIfElse(gerouAnexos, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
            if (!Util.stringNullOrEmpty(cabecalho)){
                corpo.append(Util.newLine()).append(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(cabecalho);
            }
            if (!Util.listNullOrEmpty(linkcobrancasWhatsapp)) {
                // The link heading is plural when there is more than one link. Each link is
                // written twice between fixed text pieces, on its own line.
                corpo.append(Util.lineSeparator)
                        .appendIfElse(linkcobrancasWhatsapp.size() > 1, Query.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
                for (String linkCob : linkcobrancasWhatsapp) {
                    corpo.append(Util.lineSeparator).append(Query.IiIIiiiiiiIiiI(""))
                            .append(linkCob)
                            .append(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(linkCob)
                            .append(Query.IiIIiiiiiiIiiI(""));
                }
            }

            // The notification is addressed by the second key element, and the malote collects the
            // in-memory PDFs added by verificaObjetoParaEmail.
            notificacao.setFone(destinatario[1]);
            notificacao.setAssunto(assunto);
            notificacao.setMsg(corpo.toString());
            notificacao.setMalote(malote);
            notificacao.setDataSources(arquivosParaEnvio.toArray(new DataSource[]{}));
            notificacoes.add(notificacao);
        }
        return notificacoes;
    }

    /**
     * Web version of the notification builder. Subject and message come from the
     * NotificacaoCompartilhamento templates. Links come from the online bank return, matched by
     * company identification against each Long id. The notification's uuid is the recipient key.
     */
    public List<Notificacao> geraNotificacaoDocumentosWeb(Sessao sessao, HashMap<String, List<Object>> boletosGerados, BancoOnlineRetorno retornoBancoOnlineBoleto, NotificacaoCompartilhamento notificacaoCompartilhamento) {
        List<Notificacao> notificacoes = new ArrayList<>();

        for (Map.Entry<String, List<Object>> entry : boletosGerados.entrySet()) {

            Notificacao notificacao = new Notificacao();
            // Splits the key into an identification, used in the subject, and a destination.
            String identificacao = entry.getKey().split("")[0];
            String destinatario = entry.getKey().split("")[1];

            // When exactly one document is being shared, a non-empty email (for EMAIL
            // notifications) or mobile (for any other type) from the share request replaces the
            // destination from the key.
            if (notificacaoCompartilhamento.getIdsDocumentos().size() == 1) {
                String ehProcessador = notificacaoCompartilhamento.getTipoNotificacao().equals(TipoNotificacao.EMAIL) ? notificacaoCompartilhamento.getEmail() : notificacaoCompartilhamento.getCelular();
                if (!Util.stringNullOrEmpty(ehProcessador)) {
                    destinatario = ehProcessador;
                }
            }
            String mensagem = null;
            // The subject template's placeholder is replaced by the identification using
            // replaceAll.
            String assunto = notificacaoCompartilhamento.getAssunto().replaceAll(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), identificacao);

            List<Object> mapBoletosGerado = entry.getValue();

            List<DataSource> arquivosParaEnvio = new ArrayList<>();
            HashMap<String, List<DataSource>> anexosNota = new HashMap<>();
            List<String> linkcobrancasWhatsapp = new ArrayList<>();
            Malote malote = new Malote();
            if (mapBoletosGerado != null) {
                List<Object> listaObjetos = mapBoletosGerado.stream().filter(Objects::nonNull).collect(Collectors.toList());
                for (Object object : listaObjetos) {
                    if (object instanceof ArrayList) {
                        for (Object object2 : (ArrayList<Object>) object) {
                            this.verificaObjetoParaEmail(anexosNota, linkcobrancasWhatsapp, object2, malote);
                        }
                    } else {
                        this.verificaObjetoParaEmail(anexosNota, linkcobrancasWhatsapp, object, malote);
                    }

                    if (object instanceof Long) {
                        if (retornoBancoOnlineBoleto != null) {
                            // Compares the bank's company identification with the Long id as text
                            // and takes the first match's document URL. A null bank return adds no
                            // links.
                            retornoBancoOnlineBoleto.getBoletos().stream()
                                    .filter(b -> b.getIdentificacaoBoletoEmpresa().equals(object.toString()))
                                    .findFirst()
                                    .ifPresent(boleto -> {
                                        linkcobrancasWhatsapp.add(boleto.getUrlDocumento());
                                    });
                        }

                    }
                }

                // Unlike the non-web builder, no group is flagged here; every group simply goes to
                // the attachment list.
                for (Map.Entry<String, List<DataSource>> entryAnexos : anexosNota.entrySet()) {
                    arquivosParaEnvio.addAll(entryAnexos.getValue());
                }
            }
            // Only the links text is built here; it reaches the message only through the LINK
            // placeholder below.
            StringBuilder corpo = new StringBuilder();
            if (!Util.listNullOrEmpty(linkcobrancasWhatsapp)) {
                for (String linkCob : linkcobrancasWhatsapp) {
                    corpo.append(Util.lineSeparator).append(Query.IiIIiiiiiiIiiI(""))
                            .append(linkCob)
                            .append(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(linkCob)
                            .append(Query.IiIIiiiiiiIiiI(""));
                }
            }

            // Each placeholder is replaced only when present: razão social and CNPJ come from the
            // session filial, the date is today formatted by Util.formataDataHora, and LINK takes
            // the links text. A null template throws on contains.
            mensagem = notificacaoCompartilhamento.getMensagem();
            if (mensagem.contains(VariavelTextoGenerico.RAZAO_SOCIAL.getId())) {
                mensagem = mensagem.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), sessao.getFilial().getRazaoSocialCompleta());
            }
            if (mensagem.contains(VariavelTextoGenerico.CNPJ_EMPRESA.getId())) {
                mensagem = mensagem.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), sessao.getFilial().getCnpj());
            }
            if (mensagem.contains(VariavelTextoGenerico.DATA_ATUAL.getId())) {
                mensagem = mensagem.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), ""));
            }
            if (mensagem.contains(VariavelTextoGenerico.LINK.getId())) {
                mensagem = mensagem.replace(VariavelTextoGenerico.LINK.getId(), corpo.toString());
            }

            notificacao.setUuid(entry.getKey());
            notificacao.setFone(destinatario);
            notificacao.setAssunto(assunto);
            notificacao.setMsg(mensagem);
            notificacao.setMalote(malote);
            notificacao.setDataSources(arquivosParaEnvio.toArray(new DataSource[]{}));
            notificacoes.add(notificacao);
        }
        return notificacoes;
    }

    /**
     * Sorts one generated output by type. Files and in-memory PDFs become attachments, and
     * in-memory PDFs are also added to the malote. Strings become links. A Map of names to bytes
     * becomes one attachment per entry, named by its key. Other types, such as Long ids, are
     * ignored.
     */
    private void verificaObjetoParaEmail(HashMap<String, List<DataSource>> anexos, List<String> linkcobrancasWhatsapp, Object object, Malote malote) {
        if (object instanceof File) {
            List<DataSource> anexosPdf = anexos.getOrDefault(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), new ArrayList<>());
            anexosPdf.add(new FileDataSource((File) object));
            anexos.put(Query.IiIIiiiiiiIiiI(""), anexosPdf);
        } else if (object instanceof ByteArrayOutputStream) {
            List<DataSource> anexosPdf = anexos.getOrDefault(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), new ArrayList<>());
            // The first attachment in the group gets a base name; later ones get a name built from
            // the group's current size, so with two already present the index is 2.
            String nomeArquivo = !anexosPdf.isEmpty() ? Query.IiIIiiiiiiIiiI("") + anexosPdf.size() + ImpostoIcmsNFE.IiIIiiiiiiIiiI("") : Query.IiIIiiiiiiIiiI("");
            anexosPdf.add(new UnicoByteArrayDataSource(((ByteArrayOutputStream) object).toByteArray(),nomeArquivo,""));
            malote.inclui(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), ((ByteArrayOutputStream) object).toByteArray());
            anexos.put(Query.IiIIiiiiiiIiiI(""), anexosPdf);
        } else if (object instanceof byte[]) {
            List<DataSource> anexosPdf = anexos.getOrDefault(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), new ArrayList<>());
            ByteArrayDataSource bads = new ByteArrayDataSource(((byte[]) object),"");
            // Named the same way, and the malote entry reuses that name, unlike the
            // ByteArrayOutputStream branch, which adds to the malote under a fixed name.
            String nomeArquivo = !anexosPdf.isEmpty() ? Query.IiIIiiiiiiIiiI("") + anexosPdf.size() + ImpostoIcmsNFE.IiIIiiiiiiIiiI("") : Query.IiIIiiiiiiIiiI("");
            bads.setName(nomeArquivo);
            anexosPdf.add(bads);
            malote.inclui(nomeArquivo, ((byte[]) object));
            anexos.put(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), anexosPdf);
        } else if (object instanceof String) {
            linkcobrancasWhatsapp.add((String) object);
        } else if (object instanceof Map) {
            List<DataSource> anexosPdf = anexos.getOrDefault(Query.IiIIiiiiiiIiiI(""), new ArrayList<>());
            for (Map.Entry<String, byte[]> map : ((Map<String, byte[]>) object).entrySet()) {
                ByteArrayDataSource byads = new ByteArrayDataSource(map.getValue(),"");
                byads.setName(map.getKey());
                anexosPdf.add(byads);
            }
            anexos.put(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), anexosPdf);
        }
    }

    /**
     * Passes for a null or empty list. Otherwise every document must have the same entity id as
     * the first, or a user exception is raised. A null id on the first document makes equals
     * throw.
     */
    public void validaDocumentosParaNotificacao(List<DocumentoCobranca> dados) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(dados)) {
            Long idEntidade = dados.get(0).getIdEntidade();
            if (!dados.stream().allMatch(d -> idEntidade.equals(d.getIdEntidade()))) {
                throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Maps email types to the entity's addresses, adding only non-empty ones. A null entity yields
     * an empty map, and getPagador then falls back to an empty email.
     */
    private Map<TipoEmailEntidade, String> carregaDadosCliente(Entidade entidade) {
        Map<TipoEmailEntidade, String> m = new HashMap<>();
        if (null != entidade) {
            if (!Util.stringNullOrEmpty(entidade.getEmail())) {
                m.put(TipoEmailEntidade.PRINCIPAL, entidade.getEmail());
            }
            if (!Util.stringNullOrEmpty(entidade.getEmailFaturamento())) {
                m.put(TipoEmailEntidade.FATURAMENTO, entidade.getEmailFaturamento());
            }
            if (!Util.stringNullOrEmpty(entidade.getEmailFaturamentoCopia())) {
                m.put(TipoEmailEntidade.FATURAMENTO_COPIA, entidade.getEmailFaturamentoCopia());
            }
            if (!Util.stringNullOrEmpty(entidade.getEmailFinanceiro())) {
                m.put(TipoEmailEntidade.FINANCEIRO, entidade.getEmailFinanceiro());
            }
            if (!Util.stringNullOrEmpty(entidade.getEmailTecnico())) {
                m.put(TipoEmailEntidade.TECNICO, entidade.getEmailTecnico());
            }
            if (!Util.stringNullOrEmpty(entidade.getEmailCotacao())) {
                m.put(TipoEmailEntidade.COTACAO, entidade.getEmailCotacao());
            }
            if (!Util.stringNullOrEmpty(entidade.getEmailComprador())) {
                m.put(TipoEmailEntidade.COMPRADOR, entidade.getEmailComprador());
            }
        }
        return m;
    }

    /**
     * Stores the instruction days on the latest remittance generated for this account and
     * instruction. When no such remittance exists, it stores them as the account's protest days
     * instead, reloading the account by id rather than using the caller's instance. diasInstrucao
     * is an int, so a null Integer from the caller throws on unboxing.
     */
    private void atualizaDiasInstrucaoRemessaContaCorrente(Sessao sessao, int diasInstrucao, Long idContaCorrente, InstrucaoCobranca instrucaoCobranca) throws UnicoMensagemUsuarioException {
        ArquivoRemessa ar;
        if ((ar = ArquivoRemessaRN.getInstance().buscarUltimaRemessaGeradaPorContaInstrucaoCobranca(idContaCorrente, instrucaoCobranca)) != null) {
            ar.setNumeroDiasInstrucao(diasInstrucao);
            ArquivoRemessaRN.getInstance().alterar(ar, sessao);
        } else {
            ContaCorrente cc;
            if ((cc = ContaCorrenteRN.getInstance().buscarPorId(idContaCorrente)) != null) {
                cc.setDiasProtesto(diasInstrucao);
                ContaCorrenteRN.getInstance().alterar(cc, sessao);
            }
        }
    }
}
