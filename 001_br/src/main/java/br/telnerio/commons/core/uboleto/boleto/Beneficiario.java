/*
 * Holds a boleto beneficiary's account, address, layout, image and PIX data. Instances come only
 * from novoBeneficiario and are filled by chained com and set methods that each return this.
 * Formatting getters pass agencia and posto to UtilBoleto.zeroesq, and several boolean getters
 * read their answer from the parametrosCobranca list through getValorParametro rather than from
 * fields. The image array is copied on the way in and on the way out, and getDiasLimitePagamento
 * fills in a default on first read. Being Serializable, every instance field here, including the
 * image bytes and the parameter list, is part of its serialized form.
 */
package br.telnerio.commons.core.uboleto.boleto;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ParametroCobranca;
import br.telnerio.commons.domain.pojo.financeiro.TipoChavePIX;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ParametrosContaCorrente;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

import java.io.Serializable;
import java.util.List;

public class Beneficiario implements Serializable {

	/**
	 * Kept at 1; changing it makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;

	private String token;
	private String clientId;
	private String nome;
	private String cnpj;
	private String agencia;
	private String digitoAgencia;
	private String contaCorrente;
	private String digitoContaCorrente;
	private String posto;
	private String numeroConvenio;
	private String digitoNumeroConvenio;
	private String codigoOperacao;
	private String endereco;
	private String cidade;
	private String complemento;
	private boolean responsavelEmissao;
	private boolean responsavelDistribuicao;

	private String caminhoImagemBoleto;
	/**
	 * Held privately, and the accessors clone it, so outside code never shares this array.
	 */
	private byte[] imagemBoleto;
	private boolean redimensionarImagem;
	private String numeroBeneficiarioBoleto;
	private String numeroVersaoLayoutArquivo;
	private String numeroVersaoLayoutLote;
	private String nomeBanco;
	private List<ParametroCobranca> parametrosCobranca;
	private boolean imprimirInstrucaoReciboPagador;
	private boolean multaEmPercentual;
	/**
	 * An int, so it reads 0 until comTamanhoNossoNumeroContaCorrente sets it.
	 */
	private int tamanhoNossoNumeroContaCorrente;

	private TipoChavePIX tipoChavePIX;
	private String chavePix;
	/**
	 * Nullable; getDiasLimitePagamento replaces null or zero with a default.
	 */
	private Integer diasLimitePagamento;

	/**
	 * Private, so instances come only from novoBeneficiario.
	 */
	private Beneficiario() {
	}

	public static Beneficiario novoBeneficiario() {
		return new Beneficiario();
	}

	public String getToken() {
		return this.token;
	}

	public Beneficiario comToken(String token) {
		this.token = token;

		return this;
	}

	public String getClientId() {
		return this.clientId;
	}

	public Beneficiario comClientId(String clientId) {
		this.clientId = clientId;

		return this;
	}

	public String getAgencia() {
		return this.agencia;
	}

	public Beneficiario comAgencia(String agencia) {
		this.agencia = agencia;

		return this;
	}

	public String getContaCorrente() {
		return this.contaCorrente;
	}

	public Beneficiario comContaCorrente(String contaCorrente) {
		this.contaCorrente = contaCorrente;

		return this;
	}

	public String getNumeroConvenio() {
		return this.numeroConvenio;
	}

	public Beneficiario comNumeroConvenio(String numeroConvenio) {
		this.numeroConvenio = numeroConvenio;

		return this;
	}

	public String getDigitoNumeroConvenio() {
		return this.digitoNumeroConvenio;
	}

	public Beneficiario comDigitoNumeroConvenio(String digitoNumeroConvenio) {
		this.digitoNumeroConvenio = digitoNumeroConvenio;

		return this;
	}

	public String getCodigoOperacao() {
		return this.codigoOperacao;
	}

	public Beneficiario comCodigoOperacao(String codigoOperacao) {
		this.codigoOperacao = codigoOperacao;

		return this;
	}

	public String getNome() {
		return this.nome;
	}

	public Beneficiario comNome(String nome) {
		this.nome = nome;

		return this;
	}

	public String getDigitoContaCorrente() {
		return this.digitoContaCorrente;
	}

	public Beneficiario comDigitoContaCorrente(String digitoContaCorrente) {
		this.digitoContaCorrente = digitoContaCorrente;

		return this;
	}

	public String getDigitoAgencia() {
		return this.digitoAgencia;
	}

	public Beneficiario comDigitoAgencia(String digitoAgencia) {
		this.digitoAgencia = digitoAgencia;

		return this;
	}

	public String getAgenciaFormatado() throws UnicoMensagemUsuarioException {
		// -(-4) is 4, so the default call passes 4 to the overload below.
		return getAgenciaFormatado(-(-4));
	}
	public String getAgenciaFormatado(int number) throws UnicoMensagemUsuarioException {
		// Passes agencia and the given number to UtilBoleto.zeroesq, whose
		// UnicoMensagemUsuarioException propagates to the caller.
		return UtilBoleto.zeroesq(this.agencia, number);
	}

	public String getCnpj() {
		return this.cnpj;
	}

	public Beneficiario comCnpj(String cnpj) {
		this.cnpj = cnpj;

		return this;
	}

	public String getCnpjAlfaNumerico() {
		// Computed on each call from the stored cnpj through CPFCNPJ; the field itself stays as
		// set.
		return CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj);
	}

	public Beneficiario comEndereco(String endereco) {
		this.endereco = endereco;

		return this;
	}

	public Beneficiario comComplemento(String complemento) {
		this.complemento = complemento;

		return this;
	}

	public String getEndereco() {
		return this.endereco;
	}

	public String getComplemento() { return this.complemento; }

	public String getCidade() {
		return this.cidade;
	}

	public Beneficiario comCidade(String cidade) {
		this.cidade = cidade;

		return this;
	}

	public boolean isResponsavelEmissao() {
		return this.responsavelEmissao;
	}

	public Beneficiario setResponsavelEmissao(boolean responsavelEmissao) {
		this.responsavelEmissao = responsavelEmissao;

		return this;
	}

	public boolean isResponsavelDistribuicao() {
		return this.responsavelDistribuicao;
	}

	public Beneficiario setResponsavelDistribuicao(boolean responsavelDistribuicao) {
		this.responsavelDistribuicao = responsavelDistribuicao;

		return this;
	}

	public String getPosto() {
		return this.posto;
	}

	public String getPostoFormatado() throws UnicoMensagemUsuarioException {
		// 1 ^ 3 is 2, so posto is passed to UtilBoleto.zeroesq with 2.
		return UtilBoleto.zeroesq(this.posto, 1 ^ 3);
	}

	public Beneficiario comPosto(String posto) {
		this.posto = posto;

		return this;
	}

	public String getCaminhoImagemBoleto() {
		return caminhoImagemBoleto;
	}

	public Beneficiario comCaminhoImagemBoleto(String caminhoImagemBoleto) {
		this.caminhoImagemBoleto = caminhoImagemBoleto;

		return this;
	}

	public byte[] getImagemBoleto() {
		// Returns a fresh copy on each call, so changing the result leaves the stored bytes
		// intact; null stays null.
		return (imagemBoleto != null) ? (byte[]) imagemBoleto.clone() : null;
	}

	public Beneficiario comImagemBoleto(byte[] imagemBoleto) {
		// Copies the caller's array, so later changes to it do not reach this object.
		this.imagemBoleto = (imagemBoleto != null) ? (byte[]) imagemBoleto.clone() : null;

		return this;
	}

	public boolean isRedimensionarImagem() {
		return redimensionarImagem;
	}

	public Beneficiario setRedimensionarImagem(boolean redimensionarImagem) {
		this.redimensionarImagem = redimensionarImagem;

		return this;
	}

	public String getNumeroBeneficiarioBoleto() {
		return numeroBeneficiarioBoleto;
	}

	public Beneficiario comNumeroBeneficiarioBoleto(String numeroBeneficiarioBoleto) {
		this.numeroBeneficiarioBoleto = numeroBeneficiarioBoleto;

		return this;
	}

	public String getNumeroVersaoLayoutArquivo() {
		return numeroVersaoLayoutArquivo;
	}

	public Beneficiario comNumeroVersaoLayoutArquivo(String numeroVersaoLayoutArquivo) {
		this.numeroVersaoLayoutArquivo = numeroVersaoLayoutArquivo;

		return this;
	}

	public String getNumeroVersaoLayoutLote() {
		return numeroVersaoLayoutLote;
	}

	public Beneficiario comNumeroVersaoLayoutLote(String numeroVersaoLayoutLote) {
		this.numeroVersaoLayoutLote = numeroVersaoLayoutLote;

		return this;
	}

	public String getNomeBanco() {
		return nomeBanco;
	}

	public Beneficiario comNomeBanco(String nomeBanco) {
		this.nomeBanco = nomeBanco;

		return this;
	}

	public List<ParametroCobranca> getParametrosCobranca() {
		return parametrosCobranca;
	}

	public Beneficiario comParametrosCobranca(List<ParametroCobranca> parametrosCobranca) {
		// Stores the caller's list itself, not a copy, so later changes to that list show up in
		// getValorParametro.
		this.parametrosCobranca = parametrosCobranca;

		return this;
	}

	public String getValorParametro(String comando) {
		// This empty string is returned when Util.listNullOrEmpty rejects the list or when no name
		// matches.
		String retorno = "";

		if (!Util.listNullOrEmpty(parametrosCobranca)) {
			for (ParametroCobranca parametroCobranca : parametrosCobranca) {
				// Names match case-insensitively and the first match wins, so later entries with
				// duplicate names are ignored; the matched value is returned as stored, possibly
				// null.
				if (parametroCobranca.getNome().equalsIgnoreCase(comando)) {
					return parametroCobranca.getValor();
				}
			}
		}

		return retorno;
	}

	public boolean isExibeDataMensagemBoletoJurosMulta() {
		String valor = getValorParametro(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		// Defaults to true when the parameter is missing or empty. Otherwise it is true only if
		// the lowercased value starts with the helper-built prefix.
		if (Util.stringNullOrEmpty(valor) || valor.equals("") || valor.toLowerCase().startsWith(GnreGuiaProcessado.IiIIiiiiiiIiiI(""))) {
			return true;
		}

		return false;
	}

	public boolean isInformaDesconto() {
		String valor = getValorParametro(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		// Same rule as isExibeDataMensagemBoletoJurosMulta: a missing or empty value means true,
		// and otherwise the lowercased value must start with the prefix.
		if (Util.stringNullOrEmpty(valor) || valor.equals("") || valor.toLowerCase().startsWith(GnreGuiaProcessado.IiIIiiiiiiIiiI(""))) {
			return true;
		}

		return false;
	}

	public boolean isInformaDescontoRemessa() {
		String valor = getValorParametro(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		// Same default-true rule: a missing or empty value means true, and otherwise the result
		// depends on the lowercased prefix test.
		if (Util.stringNullOrEmpty(valor) || valor.equals("") || valor.toLowerCase().startsWith(GnreGuiaProcessado.IiIIiiiiiiIiiI(""))) {
			return true;
		}

		return false;
	}

	public boolean isAbateDesconto() {
		String valor = getValorParametro(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		// Same default-true rule again; any present value that fails the prefix test gives false.
		if (Util.stringNullOrEmpty(valor) || valor.equals("") || valor.toLowerCase().startsWith(GnreGuiaProcessado.IiIIiiiiiiIiiI(""))) {
			return true;
		}

		return false;
	}

	public boolean isInformaNumeroParcela() {
		String valor = getValorParametro(ParametrosContaCorrente.INFORMA_NUMERO_PARCELA.getComando());

		// The default is the opposite of the discount checks: a missing or empty parameter gives
		// false, and a present value gives true only when its lowercased text starts with the
		// helper-built prefix.
		if (!Util.stringNullOrEmpty(valor) && (valor.equals("") || valor.toLowerCase().startsWith(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")))) {
			return true;
		}

		return false;
	}

	public boolean isImprimirInstrucaoReciboPagador() {
		return imprimirInstrucaoReciboPagador;
	}

	public Beneficiario comImprimirInstrucaoReciboPagador(boolean imprimirInstrucaoReciboPagador) {
		this.imprimirInstrucaoReciboPagador = imprimirInstrucaoReciboPagador;

		return this;
	}

	public boolean isMultaEmPercentual() {
		return multaEmPercentual;
	}

	public Beneficiario comMultaEmPercentual(boolean multaEmPercentual) {
		this.multaEmPercentual = multaEmPercentual;

		return this;
	}

	public int getTamanhoNossoNumeroContaCorrente() {
		return tamanhoNossoNumeroContaCorrente;
	}

	public Beneficiario comTamanhoNossoNumeroContaCorrente(int tamanhoNossoNumeroContaCorrente) {
		this.tamanhoNossoNumeroContaCorrente = tamanhoNossoNumeroContaCorrente;

		return this;
	}

	public String getChavePix() {
		return chavePix;
	}

	public Beneficiario comChavePix(String chavePix) {
		this.chavePix = chavePix;

		return this;
	}

	public TipoChavePIX getTipoChavePIX() {
		return tipoChavePIX;
	}

	public Beneficiario setTipoChavePIX(TipoChavePIX tipoChavePIX) {
		this.tipoChavePIX = tipoChavePIX;

		return this;
	}

	public Integer getDiasLimitePagamento() {

		// Util.intNullOuZero covers both null and 0; 0x3e & 0x5f is 0x1e, which is 30, and the
		// getter writes it back to the field.
		if (Util.intNullOuZero(this.diasLimitePagamento))
			this.diasLimitePagamento = 0x3e & 0x5f;

		return diasLimitePagamento;
	}

	public Beneficiario comDiasLimitePagamento(int diasLimitePagamento) {
		// Any int is stored, but a 0 here is replaced by 30 on the next getDiasLimitePagamento
		// call.
		this.diasLimitePagamento = diasLimitePagamento;

		return this;
	}

}
