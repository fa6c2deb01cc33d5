/*
 * Produces the boleto PDF for one financial record, either as raw bytes or as a gzip-compressed
 * Base64 string. Both public methods go through montaPdfbyteArray, which validates the record,
 * builds the boletos through montarMapBoletos and pulls the PDF stream out through getBytePDF.
 * Validation and lookup failures surface as UnicoMensagemUsuarioException. The public methods
 * catch it and add it to the shared model's error list instead of rethrowing, so callers must
 * check the model for errors.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoSaidaBoleto;
import br.telnerio.commons.domain.regranegocio.BancoCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCarteiraCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.CobrancaEscrituralRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.GeraBoletoRNSimplificada;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import unico.importacao.TabelaDocumentoFinanceiro;

public class ProcessamentoLayoutDocumentoFinanceiro extends ProcessamentoLayout<TabelaDocumentoFinanceiro> {

    @Override
    public void processarLayout(Sessao sessao, TabelaDocumentoFinanceiro tabelaDocumentoFinanceiro, int operacao, boolean todosGrupos)
            throws UnicoImportacaoException {

    }

    /**
     * Returns null when generation fails with UnicoMensagemUsuarioException. The error code and
     * the code-free message are copied into a UnicoImportacaoException that is added to the model.
     */
    public byte[] buscarPDF(Sessao sessao, Long idFinanceiro) {
        byte[] bytesPDF = null;
        try {
            bytesPDF = montaPdfbyteArray(sessao, idFinanceiro);
        } catch (UnicoMensagemUsuarioException e) {
            getModel().addErro(new UnicoImportacaoException(e.getCodigoErro(), e.getMensagemSemCodigoDeErro()));
        }
        return bytesPDF;
    }

    /**
     * On any caught failure, this empty array is what gets encoded, so the method still returns a
     * string while the error is recorded on the model.
     */
    public String pdfParaGzipBase64(Sessao sessao, Long idFinanceiro) {
        byte[] bytesGzip = new byte[0];
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
            gzip.write(montaPdfbyteArray(sessao, idFinanceiro));
            // finish writes the remaining compressed data and the gzip trailer into bos. The
            // streams close only after toByteArray has run, so without this the captured bytes
            // would be incomplete.
            gzip.finish();
            bytesGzip = bos.toByteArray();
        } catch (UnicoMensagemUsuarioException e) {
            getModel().addErro(new UnicoImportacaoException(e.getCodigoErro(), e.getMensagemSemCodigoDeErro()));
        } catch (IOException e) {
            // I/O failures get a fixed error code together with the exception's own message.
            getModel().addErro(new UnicoImportacaoException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), e.getMessage()));
        }
        return Base64.getEncoder().encodeToString(bytesGzip);
    }

    private byte[] montaPdfbyteArray(Sessao sessao, Long idFinanceiro) throws UnicoMensagemUsuarioException {
        HashMap<String, List<Object>> mapBoletos = montarMapBoletos(sessao, idFinanceiro);
        return getBytePDF(mapBoletos);
    }

    /**
     * Returns an empty map when the record has no documents for remessa or when geraUboleto yields
     * nothing. getBytePDF then rejects that empty map.
     */
    private HashMap<String, List<Object>> montarMapBoletos(Sessao sessao, Long idFinanceiro) throws UnicoMensagemUsuarioException {
        HashMap<String, List<Object>> mapBoletos = new HashMap<>();
        FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(idFinanceiro);
        // Must run before the lookups below, which rely on the record being non-null and on its
        // account and carteira ids being set.
        verificaDocumentoFinanceiro(financeiroDado);

        // Passes a one-element list, so only the documents of this single record are gathered.
        List<DocumentoCobranca> lisDocumentos =
                FinanceiroDadoRN.getInstance().buscarDocumentosParaRemessa(sessao, Collections.singletonList(idFinanceiro));
        if (!Util.listNullOrEmpty(lisDocumentos)) {
            // The bank is taken from the account, while the carteira comes from the record's own
            // id.
            ContaCorrente contaCorrente = ContaCorrenteCommonRN.getInstance().buscarPorId(financeiroDado.getIdContaGeraBoleto());
            Banco banco = BancoCommonRN.getInstance().buscarPorId(contaCorrente.getIdbanco());
            ContaCorrenteCarteira carteira = ContaCorrenteCarteiraCommonRN.getInstance().buscarPorId(financeiroDado.getIdCarteiraGeradaUBoleto());

            InstrucaoCobranca instrucaoCobranca = InstrucaoCobranca.getPorId(financeiroDado.getInstrucaoCobrancaBoleto());
            String mensagem = financeiroDado.getObservacaoBoleto();
            // The discount is read from property 592 of the session's filial.
            BigDecimal desconto = PropriedadeRN.getInstance().getPropriedadeBigDecimal(sessao.getFilial(), 592);

            HashMap<String, List<Boleto>> parametros = CobrancaEscrituralRN.getInstance().geraUboleto(sessao, lisDocumentos, contaCorrente, banco, carteira,
                    true, false, TipoSaidaBoleto.IMPRESSORA, mensagem, null, null, desconto,
                    instrucaoCobranca, financeiroDado.getInstrucaoCobrancaBoleto());
            if (!Util.mapNullOrEmpty(parametros)) {
                UBoleto uBoleto = new UBoleto(banco.getCodigo(), carteira.getCarteira());
                // CNAB400 is chosen only when the account's remessa layout equals a fixed value;
                // any other value gives CNAB240. equals is called on the account's value, so that
                // value has to be set.
                LayoutArquivo layout = contaCorrente.getLayoutArquivoRemessa()
                        .equals(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""))
                        ? LayoutArquivo.CNAB400
                        : LayoutArquivo.CNAB240;
                // Applies the chosen layout to uBoleto before it is handed to geraBoleto.
                uBoleto.populaDiferencasEntreArquivoRemessaEBoleto(layout);
                mapBoletos = GeraBoletoRNSimplificada.getInstance()
                        .geraBoleto(sessao, lisDocumentos, uBoleto, parametros, contaCorrente, TipoSaidaBoleto.IMPRESSORA, carteira.getId(), contaCorrente.getTipoImpressaoUBoleto(), mensagem);
            }
        }
        return mapBoletos;
    }

    /**
     * Throws when the record is missing, or when its boleto account id or carteira id is null or
     * zero. The second message embeds the record's documento.
     */
    private void verificaDocumentoFinanceiro(FinanceiroDado financeiroDado) throws UnicoMensagemUsuarioException {
        if (financeiroDado == null) {
            throw new UnicoMensagemUsuarioException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
        }
        if (Util.longNullOuZero(financeiroDado.getIdContaGeraBoleto()) || Util.longNullOuZero(financeiroDado.getIdCarteiraGeradaUBoleto())) {
            throw new UnicoMensagemUsuarioException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("") + financeiroDado.getDocumento()
                            + ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Only the first element stored under a fixed key is used, cast to ByteArrayOutputStream, and
     * its bytes are returned as the PDF.
     */
    private byte[] getBytePDF(HashMap<String, List<Object>> mapBoletos) throws UnicoMensagemUsuarioException {
        // An empty map here means no boletos were generated for the record.
        if (Util.mapNullOrEmpty(mapBoletos)) {
            throw new UnicoMensagemUsuarioException(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),
                    ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        }

        ByteArrayOutputStream os = null;
        List<Object> lstBytesPdf = mapBoletos.get(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
        if (!Util.listNullOrEmpty(lstBytesPdf)) {
            os = (ByteArrayOutputStream) lstBytesPdf.get(0);
        }

        // A missing key, an empty list or a null first element all end in the exception below.
        if (os != null) {
            return os.toByteArray();
        } else {
            throw new UnicoMensagemUsuarioException(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
        }
    }
}
