/*
 * Builds a bank collection remittance file for selected collection documents. getRemessa stores
 * the bank code, carteira and documents in instance fields, then calls criaArquivoRemessa, which
 * inserts an ArquivoRemessa record and saves the advanced remittance sequence on the account.
 * After that it builds the file name and the file content through UBoleto. criaArquivoRemessa
 * reads the bank code, carteira and documents from fields rather than parameters, so they must be
 * set by getRemessa or the three-argument constructor first. getInstance hands out one shared
 * instance whose fields each getRemessa call overwrites, so getIdArquivoGerado and getNomeArquivo
 * report the last call.
 */
package br.telnerio.commons.domain.regranegocio.financeiro.cobranca;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoGeracaoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoEmissaoDistribuicaoBoleto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ArquivoRemessaCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRemessaRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public class GeraRemessaRN extends AbstractRegraNegocioSimplificada {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static GeraRemessaRN         instance;

    private String          codigoBanco;

    private String          codigoCarteira;

    private List<DocumentoCobranca> documentosSelecionados;

    /**
     * Id of the record inserted by the last getRemessa call.
     */
    private Long            idArquivoGerado;

    /**
     * File name computed by the last getRemessa call.
     */
    private String nomeArquivo;

    /**
     * Used by getInstance, and leaves the bank, carteira and document fields null until getRemessa
     * sets them.
     */
    public GeraRemessaRN() {

    }

    /**
     * Presets the fields that criaArquivoRemessa reads, for callers that invoke it directly.
     */
    public GeraRemessaRN(String codigoBanco, String codigoCarteira, List<DocumentoCobranca> documentos) {
        super();
        this.codigoBanco = codigoBanco;
        this.codigoCarteira = codigoCarteira;
        this.documentosSelecionados = documentos;
    }

    /**
     * Returns the remittance content for the given boletos, and as side effects inserts a
     * remittance record and stores the incremented sequence on contaCorrente. boletos must hold at
     * least one element, because the first one feeds the file name.
     */
    public ByteArrayOutputStream getRemessa(Sessao sessao, List<DocumentoCobranca> documentos, UBoleto uBoleto,
            Beneficiario beneficiario, List<Boleto> boletos, ContaCorrente contaCorrente, String codigoBanco,
            String codigoCarteira, Long idContaCorrenteCarteira, BigDecimal percDescontoAteVencimento, InstrucaoCobranca instrucaoProtesto, int numeroDiasInstrucao, ContaCorrenteAcaoGeracaoRemessa acaoGeracaoRemessa) throws UnicoMensagemUsuarioException {

        this.documentosSelecionados = documentos;
        this.codigoBanco = codigoBanco;
        this.codigoCarteira = codigoCarteira;

        // Example: a stored sequence of 41 becomes 42 through ++sequencia. 42 is then persisted,
        // used in the name and written into the file, so all three agree.
        int sequencia = contaCorrente.getSequenciaRemessa();

        this.idArquivoGerado = criaArquivoRemessa(sessao, contaCorrente, ++sequencia, idContaCorrenteCarteira, percDescontoAteVencimento, instrucaoProtesto, numeroDiasInstrucao, acaoGeracaoRemessa).getId();

        // Runs after the insert above and passes today's date as both range arguments. The list
        // size is passed to the name builder as the file's ordinal for the account.
        List<ArquivoRemessa> listaArquivosRachados = ArquivoRemessaRN.getInstance().buscarArquivosRemessa(DataHoraFactory.getData(), DataHoraFactory.getData(), contaCorrente.getId());

        int numeroSeqArquivo = listaArquivosRachados.size();

        // An empty boletos list throws IndexOutOfBoundsException here, after the record and
        // sequence were already saved. CNAB400 is chosen when the account layout equals the
        // helper's value, otherwise CNAB240.
        nomeArquivo = uBoleto.getNomeArquivoRemessa(beneficiario, sequencia, boletos.get(0).getNossoNumero(), numeroSeqArquivo, contaCorrente.getLayoutArquivoRemessa().equals(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")) ? LayoutArquivo.CNAB400 : LayoutArquivo.CNAB240);

        // The layout is chosen again by comparison with a value from a different helper class. The
        // content is built with the account's encoding and the same sequence that was persisted.
        return uBoleto.geraRemessa(contaCorrente.getLayoutArquivoRemessa().equals(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")) ? LayoutArquivo.CNAB400 : LayoutArquivo.CNAB240, contaCorrente.getCodificacaoArquivoRemessa(), beneficiario, boletos, sequencia);
    }

    /**
     * Creates the shared instance lazily on the first call and returns that same object
     * afterwards.
     */
    public static GeraRemessaRN getInstance() {
        if (instance == null) {
            instance = new GeraRemessaRN();
        }
        return instance;
    }

    /**
     * Fills a remittance record from the account settings and the given options, inserts it, then
     * saves sequencia on the account. instrucaoProtesto must be non-null because its id is read.
     */
    public ArquivoRemessa criaArquivoRemessa(Sessao sessao, ContaCorrente contaCorrente, int sequencia, Long idContaCorrenteCarteira, BigDecimal percDescontoAteVencimento, InstrucaoCobranca instrucaoProtesto, int numeroDiasInstrucao, ContaCorrenteAcaoGeracaoRemessa acaoGeracaoRemessa) throws UnicoMensagemUsuarioException {

        LocalDateTime gravacao = DataHoraFactory.getDataHora();

        ArquivoRemessa arquivoRemessa = new ArquivoRemessa();
        // The action code and description are copied only when both the action and its collection
        // action exist, otherwise they stay unset.
        if (acaoGeracaoRemessa != null && acaoGeracaoRemessa.getAcaoCobranca() != null) {
            arquivoRemessa.setCodigoAcaoCobranca(acaoGeracaoRemessa.getAcaoCobranca().getCodigoAcaoCobranca());
            arquivoRemessa.setDescricaoAcaoCobranca(acaoGeracaoRemessa.getAcaoCobranca().getDescricaoAcaoCobranca());
        }
        arquivoRemessa.setIdUsuario(sessao.getUsuario().getId());
        arquivoRemessa.setIdContaCorrente(contaCorrente.getId());
        // True only when the account's emission type is BANCO. Calling equals on the constant
        // makes a null emission type yield false.
        arquivoRemessa.setBancoEmiteBoleto(TipoEmissaoDistribuicaoBoleto.BANCO.equals(contaCorrente.getEmissaoBoleto()));
        // The protest message is suppressed when the account's protest type equals the
        // SEM_INSTRUCAO id.
        arquivoRemessa.setNaoGerarMensagemProtesto(InstrucaoCobranca.SEM_INSTRUCAO.getId().equals(contaCorrente.getTipoProtesto()));
        arquivoRemessa.setNaoGerarMensagemJuros(contaCorrente.isNaoGerarMensagemJuros());
        arquivoRemessa.setNaoGerarMensagemMulta(contaCorrente.isNaoGerarMensagemMulta());
        arquivoRemessa.setCodigoCedente(contaCorrente.getCodigoCedente());
        arquivoRemessa.setCodigoAgencia(contaCorrente.getAgencia());
        arquivoRemessa.setNumeroContaCorrente(contaCorrente.getNumeroConta());
        arquivoRemessa.setCodigoInstrucao1(contaCorrente.getCodigoInstrucao1());
        arquivoRemessa.setCodigoInstrucao2(contaCorrente.getCodigoInstrucao2());
        arquivoRemessa.setCodigoInstrucao3(contaCorrente.getCodigoInstrucao3());
        // The carteira comes from the field, since this method has no carteira parameter.
        arquivoRemessa.setCarteira(codigoCarteira);
        arquivoRemessa.setCodigoBanco(this.codigoBanco);
        arquivoRemessa.setDocumentosCobranca(this.documentosSelecionados);
        arquivoRemessa.setIdContaCorrenteCarteira(idContaCorrenteCarteira);
        arquivoRemessa.setInstrucaoProtesto(instrucaoProtesto.getId());
        arquivoRemessa.setNumeroDiasInstrucao(numeroDiasInstrucao);

        arquivoRemessa.setLayout(contaCorrente.getLayoutArquivoRemessa());
        arquivoRemessa.setSequencia(sequencia);
        arquivoRemessa.setDataGravacao(gravacao.toLocalDate());
        // The time text is the recording timestamp, formatted by Util with a pattern taken from a
        // helper call.
        arquivoRemessa.setHoraGravacao(Util.formataDataHora(gravacao, CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        arquivoRemessa.setPercDescontoAteVencimento(percDescontoAteVencimento);
        // The insert returns the generated id, which is set back on the record so that callers
        // reading getId get it.
        arquivoRemessa.setId(ArquivoRemessaCommonRN.getInstance().incluir(arquivoRemessa, sessao));

        // Saved after the insert so the account holds the sequence just used, and the next
        // remittance increments from it.
        contaCorrente.setSequenciaRemessa(sequencia);
        ContaCorrenteCommonRN.getInstance().alterar(contaCorrente, sessao);

        return arquivoRemessa;
    }

    public Long getIdArquivoGerado() {
        return idArquivoGerado;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }
}
