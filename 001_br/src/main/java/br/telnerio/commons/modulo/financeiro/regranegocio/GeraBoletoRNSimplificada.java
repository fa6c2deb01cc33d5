/*
 * Generates bank payment slips (boletos) as a single merged PDF for the billing documents of an
 * invoice (nota fiscal), using the lazily created singleton obtained from getInstance.
 * geraBoletosNotaFiscal groups the invoice's documents by account, carteira, collection
 * instruction and instruction days, then resolves the account, bank and layout for each group. For
 * accounts that register slips at print time, it first sends the not-yet-remitted documents to the
 * bank's online API through registrarBoletosOnline, which builds a remittance file and stores the
 * API outcome. Each group's slips are then rendered as byte arrays through geraBoleto, which first
 * sets up the output directory kept in CAMINHO_BOLETO.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoGeracaoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoSaidaBoleto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ArquivoRemessaCommonRN;
import br.telnerio.commons.domain.regranegocio.BancoCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCarteiraCommonRN;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.CobrancaEscrituralRN;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.GeraBoletoRN;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.GeraRemessaRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRemessaRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.AcaoCobrancaBancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Business-rule entry point for slip generation, held as a singleton; CAMINHO_BOLETO is instance
 * state, so every caller of the shared instance sees the directory set by the most recent
 * geraBoleto call.
 */
public class GeraBoletoRNSimplificada extends AbstractRegraNegocioSimplificada {

    /**
     * Created on the first getInstance call and reused after that; there is no synchronization
     * around the creation.
     */
    private static GeraBoletoRNSimplificada instance;
    /**
     * Built once at class load from the application directory plus a fixed subfolder, so it does
     * not change while the program runs.
     */
    public static final String DIR_COBRANCA = Util.getDiretorioAplicacao() + Util.fileSeparator + ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + Util.fileSeparator;
    private static final String DIR_BOLETO = DIR_COBRANCA + "" + Util.fileSeparator;
    /**
     * Set by montaDiretorio on every geraBoleto call, either from a filial property or from
     * DIR_BOLETO as the fallback.
     */
    private String CAMINHO_BOLETO;

    /**
     * Prepares the output directory and then passes every argument unchanged to GeraBoletoRN; the
     * directory step must come first so that the folder exists before any slip is written.
     */
    public HashMap<String, List<Object>> geraBoleto(Sessao sessao, List<DocumentoCobranca> documentos, UBoleto uBoleto,
            HashMap<String, List<Boleto>> boletos, ContaCorrente contaCorrente, TipoSaidaBoleto tipoSaida,
            Long idContaCorrenteCarteira, TipoImpressaoUBoleto tipoImpressaoUBoleto, String ufColaborador)
            throws UnicoMensagemUsuarioException {

        this.montaDiretorio(sessao);

        return GeraBoletoRN.getInstance().geraBoleto(sessao, documentos, uBoleto, boletos, contaCorrente,
                tipoSaida, idContaCorrenteCarteira, tipoImpressaoUBoleto, ufColaborador);
    }

    public static GeraBoletoRNSimplificada getInstance() {
        if (instance == null) {
            instance = new GeraBoletoRNSimplificada();
        }
        return instance;
    }

    /**
     * Reads filial property 369 as the slip path; when it is null or empty, DIR_BOLETO is used
     * instead, and the chosen directory is created.
     */
    private void montaDiretorio(Sessao sessao) throws UnicoMensagemUsuarioException {
        String caminhoBoleto = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 369);

        if (!Util.stringNullOrEmpty(caminhoBoleto)) {
            this.CAMINHO_BOLETO = caminhoBoleto;
        } else {
            this.CAMINHO_BOLETO = DIR_BOLETO;
        }
        Util.criarDiretorio(this.CAMINHO_BOLETO);
    }

    /**
     * Reuses the settings of the most recently generated remittance file: its account, carteira,
     * protest instruction and its days, and its discount percentage. It returns null when no
     * remittance exists, and passes no UF to the next overload.
     */
    public ByteArrayOutputStream geraBoletosNotaFiscal(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
        ArquivoRemessa arquivoRemessa = ArquivoRemessaRN.getInstance().buscarUltimaRemessaGerada();

        if (arquivoRemessa == null) {
            return null;
        }

        Long idContaCorrente = arquivoRemessa.getIdContaCorrente();
        Long idContaCorrenteCarteira = arquivoRemessa.getIdContaCorrenteCarteira();
        // A null or zero carteira id yields a null carteira, which later acts as the fallback for
        // groups whose key cannot be parsed.
        ContaCorrenteCarteira contaCorrenteCarteira = Util.longNullOuZero(idContaCorrenteCarteira) ? null : ContaCorrenteCarteiraCommonRN.getInstance().buscarPorId(idContaCorrenteCarteira);
        InstrucaoCobranca instrucaoCobranca = InstrucaoCobranca.getPorId(arquivoRemessa.getInstrucaoProtesto());
        Integer qntdDiasProtesto = arquivoRemessa.getNumeroDiasInstrucao();
        BigDecimal percentualDesconto = arquivoRemessa.getPercDescontoAteVencimento();

        return geraBoletosNotaFiscal(sessao, idNotaFiscal, idContaCorrente, contaCorrenteCarteira, instrucaoCobranca, qntdDiasProtesto, percentualDesconto, null);
    }

    /**
     * Same as the full overload, but without a BancoOnlineRetorno to collect the online
     * registration results.
     */
    public ByteArrayOutputStream geraBoletosNotaFiscal(Sessao sessao, Long idNotaFiscal, Long idContaCorrente, ContaCorrenteCarteira contaCorrenteCarteira, InstrucaoCobranca instrucaoCobranca, int qntdDiasProtesto,
            BigDecimal percentualDesconto, String ufColaborador) throws UnicoMensagemUsuarioException {
        return geraBoletosNotaFiscal(sessao, idNotaFiscal, idContaCorrente, contaCorrenteCarteira, instrucaoCobranca, qntdDiasProtesto, percentualDesconto, ufColaborador, null);
    }
    
    /**
     * Returns null when the invoice has no documents to remit. Otherwise it returns a stream
     * holding the concatenated PDFs of all groups that were processed. When retornoRegistro is not
     * null, the boletos from each group's online registration are added to it.
     */
    public ByteArrayOutputStream geraBoletosNotaFiscal(Sessao sessao, Long idNotaFiscal, Long idContaCorrente, 
            ContaCorrenteCarteira contaCorrenteCarteira, InstrucaoCobranca instrucaoCobranca, int qntdDiasProtesto,
            BigDecimal percentualDesconto, String ufColaborador, BancoOnlineRetorno retornoRegistro) 
            throws UnicoMensagemUsuarioException {
        List<DocumentoCobranca> documentos = FinanceiroDadoRN.getInstance()
                .buscaDocumentosParaRemessaPorIdNotaFiscal(sessao, idNotaFiscal);
        
        if (Util.listNullOrEmpty(documentos)) {
            return null;
        }
        
        // Chave: conta corrente, carteira, instrução de cobrança e dias da instrução
        Map<String, List<DocumentoCobranca>> documentosPorConta = documentos
                .stream()
                .collect(Collectors.groupingBy(doc -> doc.getIdContaCorrente() + "" + 
                        doc.getIdContaCorrenteCarteira() + "" + doc.getInstrucaoCobranca().getId() +
                            "" + doc.getDiasInstrucaoCobranca()));

        // Collects the PDF bytes from every group so that they can be merged once, after the loop.
        List<byte[]> arquivosBoletos = new ArrayList<>();
        
        for (Map.Entry<String, List<DocumentoCobranca>> documentosPorContaEntry : documentosPorConta.entrySet()) {
            String[] chave = documentosPorContaEntry.getKey().split("");
            Long idContaCC = null;
            ContaCorrenteCarteira carteiraCC = null;
            InstrucaoCobranca instrCobranca = null;
            int dias = 0;
            
            // Any NumberFormatException while parsing the key clears idContaCC, so the whole group
            // falls back to the parameters passed in.
            try {
                idContaCC = Long.valueOf(chave[0]);
                Long idCarteiraCC = Long.valueOf(chave[1]);
                carteiraCC = Util.longNullOuZero(idCarteiraCC)
                        ? null
                        : ContaCorrenteCarteiraCommonRN.getInstance().buscarPorId(idCarteiraCC);
                instrCobranca = InstrucaoCobranca.getPorId(Integer.valueOf(chave[2]));
                dias = Integer.parseInt(chave[3]);
            } catch (NumberFormatException e) {
                idContaCC = null;
            }
            
            // Sem conta válida na chave, usa os dados informados por parâmetro
            if (Util.longNullOuZero(idContaCC)) {
                idContaCC = idContaCorrente;
                carteiraCC = contaCorrenteCarteira;
                instrCobranca = instrucaoCobranca;
                dias = qntdDiasProtesto;
            }
            
            // With neither the key nor the arguments giving an account, generation stops for the
            // whole call, not just for this group.
            if (Util.longNullOuZero(idContaCC)) {
                throw new UnicoMensagemUsuarioException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
            }
            
            List<DocumentoCobranca> documentosConta = documentosPorContaEntry.getValue();
            ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(idContaCC);
            
            // Groups whose account or carteira cannot be found are skipped without notice and add
            // no pages to the result.
            if (contaCorrente == null) {
                continue;
            }
            
            if (carteiraCC == null) {
                continue;
            }
            
            TipoImpressaoUBoleto tipoImpressaoUBoleto = contaCorrente.getTipoImpressaoUBoleto();
            Banco banco = BancoCommonRN.getInstance().buscarPorId(contaCorrente.getIdbanco());
            
            // A missing bank raises an error that includes the account description, so the user
            // can see which account is misconfigured.
            if (banco == null) {
                throw new UnicoMensagemUsuarioException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI("") + contaCorrente.getDescricao() + ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
            }
            
            // Stops with an error when any document already has a nosso número but its group's
            // account is not the one passed in by the caller. A null idContaCorrente argument also
            // triggers this, because equals(null) is false.
            for (DocumentoCobranca doc : documentosConta) {
                if (!Util.stringNullOrEmpty(doc.getNossoNumero()) && !idContaCC.equals(idContaCorrente)) {
                    throw new UnicoMensagemUsuarioException(ErroAlertaResponse.IiIIiiiiiiIiiI(""), 
                            ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + doc.getDocumento() + ErroAlertaResponse.IiIIiiiiiiIiiI(""));
                }
            }
            
            UBoleto uBoleto = new UBoleto(banco.getCodigo(), carteiraCC.getCarteira());
                        
            // The layout is CNAB400 only when the account's remittance layout equals that fixed
            // value; every other value selects CNAB240. The layout must be applied to uBoleto
            // before the slips are built.
            LayoutArquivo layoutARquivo = contaCorrente.getLayoutArquivoRemessa()
                    .equals(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))
                        ? LayoutArquivo.CNAB400
                        : LayoutArquivo.CNAB240;
            
            uBoleto.populaDiferencasEntreArquivoRemessaEBoleto(layoutARquivo);
            
            // Online registration runs before rendering, so that the nosso número and QR code it
            // writes onto the documents are in place when the slips are generated.
            if (ContaCorrenteRN.getInstance().isRegistraBoletoAoImprimir(contaCorrente)) {
                BancoOnlineRetorno retorno = registrarBoletosOnline(sessao, documentosConta, contaCorrente, carteiraCC, banco, uBoleto, tipoImpressaoUBoleto, percentualDesconto, instrCobranca, dias, ufColaborador);
                if (retornoRegistro != null && retorno != null) {
                    retornoRegistro.getBoletos().addAll(retorno.getBoletos());
                }
            }
            
            CobrancaEscrituralRN cobrancaEscrituralRN = CobrancaEscrituralRN.getInstance();
            // The boleto map is built with the flag set to true and without a remittance action,
            // unlike the call in registrarBoletosOnline. The output is forced to BYTE_ARRAY, so
            // the returned lists can hold ByteArrayOutputStream slips.
            Map<String, List<Object>> listaBoletos = geraBoleto(
                    sessao, 
                    documentosConta, 
                    uBoleto,
                    cobrancaEscrituralRN.geraUboleto(sessao, documentosConta, contaCorrente, banco, carteiraCC, true, false, TipoSaidaBoleto.BYTE_ARRAY, ufColaborador, null, tipoImpressaoUBoleto, percentualDesconto, instrCobranca, dias),
                    contaCorrente, TipoSaidaBoleto.BYTE_ARRAY, carteiraCC.getId(), tipoImpressaoUBoleto, ufColaborador);
            
            for (List<Object> listaBoleto : listaBoletos.values()) {
                for (Object objBoleto : listaBoleto) {
                    // Only ByteArrayOutputStream entries are kept; any other object in the lists
                    // is ignored.
                    if (objBoleto instanceof ByteArrayOutputStream) {
                        ByteArrayOutputStream boleto = (ByteArrayOutputStream) objBoleto;
                        arquivosBoletos.add(boleto.toByteArray());
                    }
                }
            }
        }
        
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        
        // The collected PDFs are merged in the order of the map entries, and that order is not
        // defined for a groupingBy map.
        Util.concatPDFs(arquivosBoletos, stream, false);
        
        return stream;
    }
    
    /**
     * Registers through the bank API only the documents that have no remittance yet; it returns
     * null when there are none, so a group whose documents were all remitted makes no API call. A
     * remittance file is always generated before the call, so the outcome can be attached to it
     * through getIdArquivoGerado.
     */
    private BancoOnlineRetorno registrarBoletosOnline(Sessao sessao, List<DocumentoCobranca> documentos, ContaCorrente contaCorrente, ContaCorrenteCarteira contaCorrenteCarteira, Banco banco, UBoleto uBoleto, TipoImpressaoUBoleto tipoImpressaoUBoleto, BigDecimal percentualDesconto, InstrucaoCobranca instrucaoCobranca, Integer qntdDiasProtesto, String ufColaborador) throws UnicoMensagemUsuarioException {
        List<DocumentoCobranca> documentosOnline = documentos.stream().filter(documento -> !documento.isRemessaGerada()).collect(Collectors.toList());
        
        if (Util.listNullOrEmpty(documentosOnline)) {
            return null;
        }
        
        ContaCorrenteAcaoGeracaoRemessa acaoRemessa = new ContaCorrenteAcaoGeracaoRemessa();
        // The action is fixed to INCLUIR, and the same action object is passed to geraUboleto, to
        // getRemessa and to the API call.
        acaoRemessa.setAcaoCobrancaAPI(AcaoCobrancaBancoOnline.INCLUIR);
        
        Beneficiario beneficiario = CobrancaEscrituralRN.getInstance().getBeneficiario(sessao, contaCorrente);
        
        // The per-key boleto lists returned by geraUboleto are flattened into one list, because
        // the API and the remittance generator take a flat collection.
        List<Boleto> listaBoletos = CobrancaEscrituralRN.getInstance()
                .geraUboleto(
                        sessao,
                        documentosOnline,
                        contaCorrente,
                        banco,
                        contaCorrenteCarteira,
                        false,
                        false,
                        TipoSaidaBoleto.BYTE_ARRAY,
                        ufColaborador,
                        acaoRemessa,
                        tipoImpressaoUBoleto,
                        percentualDesconto,
                        instrucaoCobranca,
                        qntdDiasProtesto
                )
                .values()
                .stream()
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
                      
        GeraRemessaRN geraRemessaRN = new GeraRemessaRN();
        
        geraRemessaRN.getRemessa(
                sessao,
                documentosOnline, 
                uBoleto, 
                beneficiario, 
                listaBoletos, 
                contaCorrente, 
                banco.getCodigo(), 
                contaCorrenteCarteira.getCarteira(), 
                contaCorrenteCarteira.getId(), 
                percentualDesconto,
                instrucaoCobranca, 
                qntdDiasProtesto, 
                acaoRemessa
        );
        
        BancoOnlineRetorno retorno = null;
        
        // Only UnicoMensagemUsuarioException is caught here. It turns into a failure return for
        // every online document, which is stored and recorded on the remittance file and then
        // returned early, so gravaNossoNumero is skipped.
        try {
            IntegracaoBancoOnline integracao = new IntegracaoBancoOnline(sessao, contaCorrente);
            retorno = integracao.processar(acaoRemessa.getAcaoCobrancaAPI(), listaBoletos);
        } catch (UnicoMensagemUsuarioException ex) {
            retorno = getRetornoFalhaComunicacao(documentosOnline, ex);
            FinanceiroDadoRN.getInstance().atualizaDadosBoletoFinanceiro(retorno);
            gravarMensagemRetornoRemessa(retorno, acaoRemessa, geraRemessaRN.getIdArquivoGerado());
            return retorno;
        }

        // Documents are matched to API results by comparing their financeiro id as text with
        // identificacaoBoletoEmpresa. For example, id 42 matches a result whose identification is
        // "42", and the first match wins. Results with no matching document are ignored.
        boolean isBancoAsaas = BancoDisponivel.isAsaas(banco.getCodigo());
        for (BancoOnlineRetornoBoleto bd : retorno.getBoletos()) {
            documentosOnline.stream()
                    .filter(documento -> documento.getIdFinanceiroDado().toString().equals(bd.getIdentificacaoBoletoEmpresa()))
                    .findFirst()
                    .ifPresent(documento -> {
                        // Only for Asaas are the nosso número, its check digit and the account
                        // taken from the API response. The QR code URL is copied for every bank.
                        if (isBancoAsaas) {
                            documento.setNossoNumero(bd.getNossoNumero());
                            documento.setDvNossoNumero(bd.getDvNossoNumero());
                            documento.setIdContaCorrente(contaCorrente.getId());
                        }
                        documento.setUrlQrCode(bd.getQrCode());
                    });
        }
        
        // Saves the nosso número for the online documents after the API values were applied, then
        // stores the API outcome and records it on the remittance file.
        ArquivoRemessaCommonRN.getInstance()
                .gravaNossoNumero(sessao, contaCorrente, documentosOnline, contaCorrenteCarteira.getId(), ufColaborador);
        
        FinanceiroDadoRN.getInstance().atualizaDadosBoletoFinanceiro(retorno);
        gravarMensagemRetornoRemessa(retorno, acaoRemessa, geraRemessaRN.getIdArquivoGerado());
        
        return retorno;
    }

    /**
     * Does nothing when no remittance file id was generated. Otherwise it stores a default
     * message, which is replaced by one that names the API action and lists the errors when
     * formatarMensagemBoletosComErro returns text.
     */
    private void gravarMensagemRetornoRemessa(BancoOnlineRetorno retorno, ContaCorrenteAcaoGeracaoRemessa acaoRemessa, Long idArquivoRemessa) {
        if (!Util.longNullOuZero(idArquivoRemessa)) {
            String mensagem = ErroAlertaResponse.IiIIiiiiiiIiiI("");
            String mensagemRetorno = retorno.formatarMensagemBoletosComErro();
            if (!Util.stringNullOrEmpty(mensagemRetorno)) {
                mensagem = ErroAlertaResponse.IiIIiiiiiiIiiI("") + acaoRemessa.getAcaoCobrancaAPI().getDescricao() + ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + Util.lineSeparator + mensagemRetorno;
            }

            ArquivoRemessaRN.getInstance().atualizaMensagemRetornoTransmissao(mensagem, idArquivoRemessa);
        }
    }
    
    /**
     * Builds one failed boleto for each document, with status PENDENTE, sucesso set to false and
     * the exception message without its error code. This lets the failure be stored through the
     * same update path as a real API response.
     */
    private BancoOnlineRetorno getRetornoFalhaComunicacao(List<DocumentoCobranca> documentos, UnicoMensagemUsuarioException ex) {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        
        for (DocumentoCobranca documento : documentos) {
            BancoOnlineRetornoBoleto boleto = new BancoOnlineRetornoBoleto(documento.getNossoNumero(), 
                    documento.getDvNossoNumero(), documento.getDocumento());
            
            // A null financeiro id gives a null identification, so no document matches this boleto
            // by id.
            boleto.setIdentificacaoBoletoEmpresa(documento.getIdFinanceiroDado() != null ? documento.getIdFinanceiroDado().toString() : null);
            boleto.setStatusCobrancaOnline(StatusCobrancaOnline.PENDENTE);
            boleto.setSucesso(false);
            boleto.setMensagem(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + ex.getMensagemSemCodigoDeErro() + ErroAlertaResponse.IiIIiiiiiiIiiI(""));
            
            retorno.addBoleto(boleto);
        }
        
        return retorno;
    }
    
}
