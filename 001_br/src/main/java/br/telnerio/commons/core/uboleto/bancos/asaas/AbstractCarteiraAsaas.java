/*
 * Supplies a Carteira whose boleto and file operations return neutral results: empty strings for
 * the barcode and the visible fields, null for the formatted fields and for remessa and retorno
 * handling, empty arrays, and 0 for each field width. Subclasses pass codigo, descricao and
 * registrada up to Carteira. The one method that acts registers the code "0" for currency,
 * document type and collection instruction.
 */
package br.telnerio.commons.core.uboleto.bancos.asaas;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.arquivo.OcorrenciaRetorno;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.enums.EspecieDocumento;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.uboleto.enums.Moeda;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Declared as a concrete class, so it can be instantiated directly as well as extended, as
 * CarteiraAsaasDefault does.
 */
public class AbstractCarteiraAsaas extends Carteira {

	public AbstractCarteiraAsaas(String codigo, String descricao, boolean registrada) {
		super(codigo, descricao, registrada);
	}

	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
		// The barcode is the empty string rather than null, so callers that concatenate it or read
		// its length get zero characters instead of a NullPointerException.
		return "";
	}

	@Override
	public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario)
			throws UnicoMensagemUsuarioException {
		// Each formatted getter from here down to getDigitoNossoNumero answers null, so any caller
		// formatting a boleto for this carteira must check for null before using the value.
		return null;
	}

	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
		return "";
	}

	@Override
	public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return "";
	}

	@Override
	public LayoutArquivo[] getLayoutsArquivo() throws UnicoMensagemUsuarioException {
		// No layouts are offered, so a caller choosing a layout from this array finds none;
		// geraRemessa and processaRetorno below answer null whatever layout is passed.
		return new LayoutArquivo[]{};
	}

	@Override
	public ByteArrayOutputStream geraRemessa(LayoutArquivo layout, CodificacaoArquivoRemessa codificacaoArquivoRemessa, Beneficiario beneficiario, List<Boleto> boletos,
			int sequencialArquivo) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layout, Beneficiario beneficiario,
			ByteArrayInputStream arquivo) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String[] getLocalPagamentoDefault() {
		return new String[]{};
	}

	@Override
	public String[] getInstrucaoDefault() {
		return new String[]{};
	}

	@Override
	public int getTamanhoAgencia() {
		// Each width getter from here to getTamanhoNossoNumero answers 0.
		return 0;
	}

	@Override
	public int getTamanhoConta() {
		return 0;
	}

	@Override
	public int getTamanhoCarteira() {
		return 0;
	}

	@Override
	public int getTamanhoVariacao() {
		return 0;
	}

	@Override
	public int getTamanhoConvenio() {
		return 0;
	}

	@Override
	public int getTamanhoNossoNumero() {
		return 0;
	}

	@Override
	public boolean isCobrancaRegistrada() {
		// Answers false without reading the registrada flag given to the constructor, so the true
		// passed by CarteiraAsaasDefault does not change it.
		return false;
	}

	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivo) {
		// The layoutArquivo argument is not read: each call maps the same three values, REAL,
		// OUTROS and SEM_INSTRUCAO, to the code "0". Asaas.getContaCarteira sets especie to
		// OUTROS, which matches this mapping.
		putMoeda(Moeda.REAL, "0");
		putEspecieDocumento(EspecieDocumento.OUTROS, "0");
		putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "0");
	}

}
