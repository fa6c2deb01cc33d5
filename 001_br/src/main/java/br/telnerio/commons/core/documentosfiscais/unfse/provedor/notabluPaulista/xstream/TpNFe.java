/*
 * Holds one NFe as XStream maps it to and from XML, each capitalized field name serving as the
 * element name; unlike TpRPS and TpErro, it has no class alias and no xmlns attribute. Dates and
 * amounts go through the project's converters. The emission timestamp uses a LocalDateTime
 * converter, the RPS, cancellation and guide dates use a LocalDate converter, and every BigDecimal
 * uses XStreamBigDecimalComPontoConverter. Keys, CPF/CNPJ identities and the tomador address are
 * nested types mapped as child elements, while the prestador address is flat text. The accessors
 * only read or assign fields, and three static helpers at the end cast an Object to String without
 * touching any instance.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class TpNFe {
	/**
	 * Carried as an opaque string; the class neither computes nor verifies it.
	 */
	private String Assinatura;
	/**
	 * Nested key type, written as the ChaveNFe child element holding TpChaveNFe's own fields.
	 */
	private TpChaveNFe ChaveNFe;
	/**
	 * A date with time, through XStreamLocalDateTimeConverter2, unlike the date-only RPS,
	 * cancellation and guide dates below, which use XStreamLocalDateConverter.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverter2.class)
	private LocalDateTime DataEmissaoNFe;
	/**
	 * A String here, whereas TpInformacoesLote holds the batch number as a Long, so copying
	 * between them needs a conversion.
	 */
	private String NumeroLote;
	private TpChaveRPS ChaveRPS;
	private String TipoRPS;
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate DataEmissaoRPS;
	/**
	 * A nested TpCPFCNPJ, written as a CPFCNPJPrestador element that contains that type's fields.
	 */
	private TpCPFCNPJ CPFCNPJPrestador;
	private String RazaoSocialPrestador;
	/**
	 * Plain text, while the tomador address below is a structured TpEndereco.
	 */
	private String EnderecoPrestador;
	private String EmailPrestador;
	/**
	 * The status is kept as raw text; no enumeration or check limits its values.
	 */
	private String StatusNFe;
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate DataCancelamento;
	private String TributacaoNFe;
	private String OpcaoSimples;
	private String NumeroGuia;
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate DataQuitacaoGuia;
	/**
	 * Every amount and rate in this class is read and written through
	 * XStreamBigDecimalComPontoConverter; TpRPS uses XStreamBigDecimalComPontoConverter2 for the
	 * same kinds of fields.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorServicos;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorDeducoes;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorPIS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorCOFINS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorINSS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorIR;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorCSLL;
	/**
	 * Named CodigoServicos, plural, so its element differs from TpRPS's CodigoServico.
	 */
	private String CodigoServicos;
	/**
	 * A rate, not an amount, yet it shares the monetary converter, so its decimal text is handled
	 * the same way as the amounts.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal AliquotaServicos;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorISS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorCredito;
	/**
	 * A primitive boolean is false when the element is absent and is never null, unlike the object
	 * fields.
	 */
	private boolean ISSRetido;
	private TpCPFCNPJ CPFCNPJTomador;
	private String InscricaoMunicipalTomador;
	private String InscricaoEstadualTomador;
	private String RazaoSocialTomador;
	/**
	 * A nested TpEndereco, mapped as a structured child element.
	 */
	private TpEndereco EnderecoTomador;
	private String EmailTomador;
	/**
	 * Free text; no length or content check happens here.
	 */
	private String Discriminacao;

	public String getAssinatura() {
		return Assinatura;
	}

	public void setAssinatura(String assinatura) {
		Assinatura = assinatura;
	}

	public TpChaveNFe getChaveNFe() {
		return ChaveNFe;
	}

	public void setChaveNFe(TpChaveNFe chaveNFe) {
		ChaveNFe = chaveNFe;
	}

	public LocalDateTime getDataEmissaoNFe() {
		return DataEmissaoNFe;
	}

	public void setDataEmissaoNFe(LocalDateTime dataEmissaoNFe) {
		DataEmissaoNFe = dataEmissaoNFe;
	}

	public String getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		NumeroLote = numeroLote;
	}

	public TpChaveRPS getChaveRPS() {
		return ChaveRPS;
	}

	public void setChaveRPS(TpChaveRPS chaveRPS) {
		ChaveRPS = chaveRPS;
	}

	public String getTipoRPS() {
		return TipoRPS;
	}

	public void setTipoRPS(String tipoRPS) {
		TipoRPS = tipoRPS;
	}

	public LocalDate getDataEmissaoRPS() {
		return DataEmissaoRPS;
	}

	public void setDataEmissaoRPS(LocalDate dataEmissaoRPS) {
		DataEmissaoRPS = dataEmissaoRPS;
	}

	public TpCPFCNPJ getCPFCNPJPrestador() {
		return CPFCNPJPrestador;
	}

	public void setCPFCNPJPrestador(TpCPFCNPJ cPFCNPJPrestador) {
		CPFCNPJPrestador = cPFCNPJPrestador;
	}

	public String getRazaoSocialPrestador() {
		return RazaoSocialPrestador;
	}

	public void setRazaoSocialPrestador(String razaoSocialPrestador) {
		RazaoSocialPrestador = razaoSocialPrestador;
	}

	public String getEnderecoPrestador() {
		return EnderecoPrestador;
	}

	public void setEnderecoPrestador(String enderecoPrestador) {
		EnderecoPrestador = enderecoPrestador;
	}

	public String getEmailPrestador() {
		return EmailPrestador;
	}

	public void setEmailPrestador(String emailPrestador) {
		EmailPrestador = emailPrestador;
	}

	public String getStatusNFe() {
		return StatusNFe;
	}

	public void setStatusNFe(String statusNFe) {
		StatusNFe = statusNFe;
	}

	public LocalDate getDataCancelamento() {
		return DataCancelamento;
	}

	public void setDataCancelamento(LocalDate dataCancelamento) {
		DataCancelamento = dataCancelamento;
	}

	public String getTributacaoNFe() {
		return TributacaoNFe;
	}

	public void setTributacaoNFe(String tributacaoNFe) {
		TributacaoNFe = tributacaoNFe;
	}

	public String getOpcaoSimples() {
		return OpcaoSimples;
	}

	public void setOpcaoSimples(String opcaoSimples) {
		OpcaoSimples = opcaoSimples;
	}

	public String getNumeroGuia() {
		return NumeroGuia;
	}

	public void setNumeroGuia(String numeroGuia) {
		NumeroGuia = numeroGuia;
	}

	public LocalDate getDataQuitacaoGuia() {
		return DataQuitacaoGuia;
	}

	public void setDataQuitacaoGuia(LocalDate dataQuitacaoGuia) {
		DataQuitacaoGuia = dataQuitacaoGuia;
	}

	public BigDecimal getValorServicos() {
		return ValorServicos;
	}

	public void setValorServicos(BigDecimal valorServicos) {
		ValorServicos = valorServicos;
	}

	public BigDecimal getValorDeducoes() {
		return ValorDeducoes;
	}

	public void setValorDeducoes(BigDecimal valorDeducoes) {
		ValorDeducoes = valorDeducoes;
	}

	public BigDecimal getValorPIS() {
		return ValorPIS;
	}

	public void setValorPIS(BigDecimal valorPIS) {
		ValorPIS = valorPIS;
	}

	public BigDecimal getValorCOFINS() {
		return ValorCOFINS;
	}

	public void setValorCOFINS(BigDecimal valorCOFINS) {
		ValorCOFINS = valorCOFINS;
	}

	public BigDecimal getValorINSS() {
		return ValorINSS;
	}

	public void setValorINSS(BigDecimal valorINSS) {
		ValorINSS = valorINSS;
	}

	public BigDecimal getValorIR() {
		return ValorIR;
	}

	public void setValorIR(BigDecimal valorIR) {
		ValorIR = valorIR;
	}

	public BigDecimal getValorCSLL() {
		return ValorCSLL;
	}

	public void setValorCSLL(BigDecimal valorCSLL) {
		ValorCSLL = valorCSLL;
	}

	public String getCodigoServicos() {
		return CodigoServicos;
	}

	public void setCodigoServicos(String codigoServicos) {
		CodigoServicos = codigoServicos;
	}

	public BigDecimal getAliquotaServicos() {
		return AliquotaServicos;
	}

	public void setAliquotaServicos(BigDecimal aliquotaServicos) {
		AliquotaServicos = aliquotaServicos;
	}

	public BigDecimal getValorISS() {
		return ValorISS;
	}

	public void setValorISS(BigDecimal valorISS) {
		ValorISS = valorISS;
	}

	public BigDecimal getValorCredito() {
		return ValorCredito;
	}

	public void setValorCredito(BigDecimal valorCredito) {
		ValorCredito = valorCredito;
	}

	/**
	 * Uses the is prefix because the field is a primitive boolean.
	 */
	public boolean isISSRetido() {
		return ISSRetido;
	}

	public void setISSRetido(boolean iSSRetido) {
		ISSRetido = iSSRetido;
	}

	public TpCPFCNPJ getCPFCNPJTomador() {
		return CPFCNPJTomador;
	}

	public void setCPFCNPJTomador(TpCPFCNPJ cPFCNPJTomador) {
		CPFCNPJTomador = cPFCNPJTomador;
	}

	public String getInscricaoMunicipalTomador() {
		return InscricaoMunicipalTomador;
	}

	public void setInscricaoMunicipalTomador(String inscricaoMunicipalTomador) {
		InscricaoMunicipalTomador = inscricaoMunicipalTomador;
	}

	public String getInscricaoEstadualTomador() {
		return InscricaoEstadualTomador;
	}

	public void setInscricaoEstadualTomador(String inscricaoEstadualTomador) {
		InscricaoEstadualTomador = inscricaoEstadualTomador;
	}

	public String getRazaoSocialTomador() {
		return RazaoSocialTomador;
	}

	public void setRazaoSocialTomador(String razaoSocialTomador) {
		RazaoSocialTomador = razaoSocialTomador;
	}

	public TpEndereco getEnderecoTomador() {
		return EnderecoTomador;
	}

	public void setEnderecoTomador(TpEndereco enderecoTomador) {
		EnderecoTomador = enderecoTomador;
	}

	public String getEmailTomador() {
		return EmailTomador;
	}

	public void setEmailTomador(String emailTomador) {
		EmailTomador = emailTomador;
	}

	public String getDiscriminacao() {
		return Discriminacao;
	}

	public void setDiscriminacao(String discriminacao) {
		Discriminacao = discriminacao;
	}


	/**
	 * Casts the argument to String: a String comes back as the same reference, null comes back as
	 * null, and any other type throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * The same cast as the method above, with identical results for a String, for null and for
	 * other types.
	 */
	public static String obterNome(Object texto) {
		return (String) texto;
	}

	/**
	 * Also the same plain cast; none of these three helpers reads or changes an NFe's fields.
	 */
	public static String ofuscado(Object texto) {
		return (String) texto;
	}
}
