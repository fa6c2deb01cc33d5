/*
 * Carries one payment detail that XStream maps to XML through the field aliases, with
 * XStreamEnumConverter for the enum fields and XStreamLocalDateConverter for the date. The object
 * is either filled by setters after the empty constructor or built from a
 * ConciliacaoFinanceiraDetalhe, which copies the optional strings only when they are present and
 * normalises some of them. A static routine XORs text with masks and with the calling method and
 * class names.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.econf;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBandeiraNFE;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceiraDetalhe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DetalhePagamentoEconf {

	@XStreamAlias("indPag")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private IndicadorPagamentoNFE indicadorFormaPagamento;
	
	@XStreamAlias("tPag")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private FormaPagamentoNFE formaPagamentoNFE;
	
	@XStreamAlias("xPag")
	private String descricaoMeioPagamento;
	
	@XStreamAlias("vPag")	
	private BigDecimal valor;
	
	@XStreamAlias("dPag")
	@XStreamConverter(value = XStreamLocalDateConverter.class)
	private LocalDate dataPagamento;
	
	@XStreamAlias("CNPJPag")
	private String cnpjEstabelecimento;
	
	@XStreamAlias("UFPag")
	private String ufEstabelecimento;
	
	@XStreamAlias("CNPJIF")
	private String cnpjInstituicaoFinanceira;
	
	@XStreamAlias("tBand")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoBandeiraNFE bandeira;
	
	@XStreamAlias("cAut")
	private String codigoAutorizacao;
	
	@XStreamAlias("CNPJReceb")
	private String cnpjBeneficiario;
	
	@XStreamAlias("UFReceb")
	private String ufBeneficiario;

	
	/**
	 * Leaves every field null for setters to fill.
	 */
	public DetalhePagamentoEconf() {}

	/**
	 * Throws NullPointerException when the argument is null. The indicator, means of payment,
	 * value, date and brand are copied as they are, so nulls pass through. The strings below are
	 * set only when Util.stringNullOrEmpty returns false; otherwise they stay null.
	 */
	public DetalhePagamentoEconf(ConciliacaoFinanceiraDetalhe conciliacaoFinanceiraDetalhe) {
		this.indicadorFormaPagamento = conciliacaoFinanceiraDetalhe.getIndicadorPagamento();
		this.formaPagamentoNFE = conciliacaoFinanceiraDetalhe.getMeioPagamento();
		this.valor = conciliacaoFinanceiraDetalhe.getValor();
		this.dataPagamento = conciliacaoFinanceiraDetalhe.getDataPagamento();
		this.bandeira = conciliacaoFinanceiraDetalhe.getBandeira();
		
		// This CNPJ and the establishment CNPJ below go through
		// CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico, while cnpjBeneficiario is copied unchanged.
		if (!Util.stringNullOrEmpty(conciliacaoFinanceiraDetalhe.getCnpjInstituicaoFinanceira()))
			this.cnpjInstituicaoFinanceira = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(conciliacaoFinanceiraDetalhe.getCnpjInstituicaoFinanceira());
		
		if (!Util.stringNullOrEmpty(conciliacaoFinanceiraDetalhe.getCodigoAutorizacao()))
			this.codigoAutorizacao = conciliacaoFinanceiraDetalhe.getCodigoAutorizacao();
		
		if (!Util.stringNullOrEmpty(conciliacaoFinanceiraDetalhe.getCnpjBeneficiario()))
			this.cnpjBeneficiario = conciliacaoFinanceiraDetalhe.getCnpjBeneficiario();
		
		// ufBeneficiario and ufEstabelecimento below are stored as received.
		if (!Util.stringNullOrEmpty(conciliacaoFinanceiraDetalhe.getUfBeneficiario()))
			this.ufBeneficiario = conciliacaoFinanceiraDetalhe.getUfBeneficiario();
		
		if (!Util.stringNullOrEmpty(conciliacaoFinanceiraDetalhe.getUfEstabelecimento()))
			this.ufEstabelecimento = conciliacaoFinanceiraDetalhe.getUfEstabelecimento();
		
		if (!Util.stringNullOrEmpty(conciliacaoFinanceiraDetalhe.getDescricaoMeioPagamento()))
			this.descricaoMeioPagamento = conciliacaoFinanceiraDetalhe.getDescricaoMeioPagamento();
		
		if (!Util.stringNullOrEmpty(conciliacaoFinanceiraDetalhe.getCnpjEstabelecimento()))
			this.cnpjEstabelecimento = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(conciliacaoFinanceiraDetalhe.getCnpjEstabelecimento());
	}

	public IndicadorPagamentoNFE getIndicadorFormaPagamento() {
		return indicadorFormaPagamento;
	}

	public void setIndicadorFormaPagamento(
			IndicadorPagamentoNFE indicadorFormaPagamento) {
		this.indicadorFormaPagamento = indicadorFormaPagamento;
	}

	public FormaPagamentoNFE getFormaPagamentoNFE() {
		return formaPagamentoNFE;
	}

	public void setFormaPagamentoNFE(FormaPagamentoNFE formaPagamentoNFE) {
		this.formaPagamentoNFE = formaPagamentoNFE;
	}

	public String getDescricaoMeioPagamento() {
		return descricaoMeioPagamento;
	}

	public void setDescricaoMeioPagamento(String descricaoMeioPagamento) {
		this.descricaoMeioPagamento = descricaoMeioPagamento;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public LocalDate getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(LocalDate dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public String getCnpjEstabelecimento() {
		return cnpjEstabelecimento;
	}

	public void setCnpjEstabelecimento(String cnpjEstabelecimento) {
		this.cnpjEstabelecimento = cnpjEstabelecimento;
	}

	public String getUfEstabelecimento() {
		return ufEstabelecimento;
	}

	public void setUfEstabelecimento(String ufEstabelecimento) {
		this.ufEstabelecimento = ufEstabelecimento;
	}

	public String getCnpjInstituicaoFinanceira() {
		return cnpjInstituicaoFinanceira;
	}

	public void setCnpjInstituicaoFinanceira(String cnpjInstituicaoFinanceira) {
		this.cnpjInstituicaoFinanceira = cnpjInstituicaoFinanceira;
	}

	public TipoBandeiraNFE getBandeira() {
		return bandeira;
	}

	public void setBandeira(TipoBandeiraNFE bandeira) {
		this.bandeira = bandeira;
	}

	public String getCodigoAutorizacao() {
		return codigoAutorizacao;
	}

	public void setCodigoAutorizacao(String codigoAutorizacao) {
		this.codigoAutorizacao = codigoAutorizacao;
	}

	public String getCnpjBeneficiario() {
		return cnpjBeneficiario;
	}

	public void setCnpjBeneficiario(String cnpjBeneficiario) {
		this.cnpjBeneficiario = cnpjBeneficiario;
	}

	public String getUfBeneficiario() {
		return ufBeneficiario;
	}

	public void setUfBeneficiario(String ufBeneficiario) {
		this.ufBeneficiario = ufBeneficiario;
	}
	
	// The caller's method and class names form the key; the text is walked from the end
	public static String decodeTextWithStack(Object text) {

		// Integer.signum(5&3) is 1, so this picks the frame that called decodeTextWithStack, not
		// this method itself. Moving a call to another method or class therefore changes the
		// output.
		final StackTraceElement caller = new LinkageError().getStackTrace()[Integer.signum(5&3)];

		// The key is the caller's method name followed by its fully qualified class name: a call
		// from method m in class a.B gives the characters of "ma.B".
		final char[] seedChar = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString().toCharArray();

		final int initSeed = seedChar.length - 1;

		final String stringToDecode = (String) text;
		final char[] charArray = new char[stringToDecode.length()];
		// mask1 is (5<<3)^4 = 44 and mask2 is (1<<3)^7 = 15. nowPosition starts at length - 1,
		// because 3&5 is 1.
		int mask1 = (5<<3^4);
		final int mask2 = (1<<3^7);

		int nowPosition = charArray.length - (3&5);
		int charId = initSeed;

		// Each pass takes two positions from the end with the same key character: the higher index
		// with mask1 and the lower with mask2. The key index then moves back one and wraps to its
		// last character after 0. With key "ab" and four characters, indexes 3 and 2 use 'b', and
		// indexes 1 and 0 use 'a'.
		while(nowPosition >= 0){

			charArray[nowPosition] = (char)((stringToDecode.charAt(nowPosition--)^seedChar[charId])^mask1);
			// Stops odd lengths before reading past index 0. An empty input never enters the loop
			// and returns an empty string.
			if(nowPosition < 0)
				break;

			charArray[nowPosition] = (char)((stringToDecode.charAt(nowPosition--)^seedChar[charId--])^mask2);
			if(charId < 0)
				charId = initSeed;

		}

		return new String(charArray);

	}
}
