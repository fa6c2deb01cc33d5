/*
 * Writes a bank remittance file for a set of collection documents. The full constructor stores the
 * bank, wallet and account codes and asks GeraRemessaRN to build the remittance bytes. When the
 * account has no online integration, it first builds and creates the target directory, then writes
 * the bytes to a file named by GeraRemessaRN. With online integration the bytes are built but
 * nothing is written here. getIdArquivoGerado and getNomeArquivo read back from the GeraRemessaRN
 * singleton.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.util.StreamHelper;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoGeracaoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.GeraRemessaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.GeraBoletoRNSimplificada;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.List;

public class GeraRemessaTransacao extends AbstractRegraNegocioSimplificada  {

    /**
     * Fallback base directory, used when the filial has no configured collection directory.
     */
    private static final String DIR_REMESSA = GeraBoletoRNSimplificada.DIR_COBRANCA + GoConfigCampo.IIiiIiiiiIIii("") + Util.fileSeparator;
    
    private static GeraRemessaTransacao instance;

    private String codigoBanco;
    private String codigoCarteira;
    private String numeroConta;
    /**
     * Set by montaDiretorio; it stays null when the account has online integration.
     */
    public String CAMINHO_REMESSA;

    public GeraRemessaTransacao() {
        super();
    }

    public GeraRemessaTransacao(final Sessao sessao, final List<DocumentoCobranca> listaDocumentoCobranca, final UBoleto uboleto,
            final Beneficiario beneficiario, final List<Boleto> listaBoleto, final ContaCorrente contaCorrente, final String codigoBanco,
            final String codigoCarteira, final Long idConvenio, final BigDecimal remessaMaximaConvenio,
            final InstrucaoCobranca instrucaoCobranca, final int tipoAcaoDados, final ContaCorrenteAcaoGeracaoRemessa acaoContaCorrente) throws UnicoMensagemUsuarioException {
        super();
        this.codigoBanco = codigoBanco;
        this.codigoCarteira = codigoCarteira;
        // The account number is read here, so contaCorrente must not be null, and the number must
        // be stored before montaDiretorio builds the path from it.
        this.numeroConta = contaCorrente.getNumeroConta();

        final boolean possuiIntegracaoOnline = ContaCorrenteRN.getInstance().possuiIntegracaoOnline(contaCorrente);

        if (!possuiIntegracaoOnline) {
        	// The directory is built and created before generation, so it already exists when the
        	// file is written.
        	montaDiretorio(sessao);
        }

        try {
        	final ByteArrayOutputStream remessa = GeraRemessaRN.getInstance().getRemessa(sessao, listaDocumentoCobranca, uboleto,
                    beneficiario, listaBoleto, contaCorrente, codigoBanco, codigoCarteira, idConvenio, remessaMaximaConvenio,
                    instrucaoCobranca, tipoAcaoDados, acaoContaCorrente);

            // Online accounts return here only after getRemessa has run, so generation still
            // happens for them but no file is written.
            if (possuiIntegracaoOnline) {
        		return;
            }

        	File remessaFile = null;
        	if (!Util.stringNullOrEmpty(CAMINHO_REMESSA)) {
        		// The file name comes from GeraRemessaRN after getRemessa has run, and it is
        		// appended to the directory with a fixed separator.
        		remessaFile = new File(CAMINHO_REMESSA + RenderizadorArvoreComRecorte.IIiiIiiiiIIii("") + getNomeArquivo());
        	}
            new StreamHelper().escreveArquivo(remessaFile, remessa);

        } catch (final UnicoMensagemUsuarioException e) {
            // A business error from generation is rethrown with a new title and the original
            // message appended, keeping the original exception as the cause.
            throw new UnicoMensagemUsuarioException(GoConfigCampo.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii("") + e.getMessage(), e);
        }
    }

    public static GeraRemessaTransacao getInstance() {

        if (instance == null) {
            instance = new GeraRemessaTransacao();
        }
        return instance;
    }

    private void montaDiretorio(final Sessao sessao) throws UnicoMensagemUsuarioException {
        // Property 308 of the session's filial gives the base directory. The final path is that
        // base, or DIR_REMESSA when the property is empty, followed by the bank code, account
        // number and wallet code joined with fixed separators.
        final String DIR_COBRANCA = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 308);
        if (!Util.stringNullOrEmpty(DIR_COBRANCA)) {
            CAMINHO_REMESSA = DIR_COBRANCA + Util.fileSeparator + codigoBanco + GoConfigCampo.IIiiIiiiiIIii("") + numeroConta + RenderizadorArvoreComRecorte.IIiiIiiiiIIii("") + codigoCarteira;
        } else {
        	CAMINHO_REMESSA = DIR_REMESSA + codigoBanco + GoConfigCampo.IIiiIiiiiIIii("") + numeroConta + RenderizadorArvoreComRecorte.IIiiIiiiiIIii("") + codigoCarteira;
        }
        Util.criarDiretorio(CAMINHO_REMESSA);
	}

	public Long getIdArquivoGerado() {
		return GeraRemessaRN.getInstance().getIdArquivoGerado();
	}

	public String getNomeArquivo() {
		return GeraRemessaRN.getInstance().getNomeArquivo();
	}
}
