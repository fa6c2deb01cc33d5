/*
 * Holds one RPS record as an XStream-mapped bean: each private field becomes an XML child element
 * named exactly as the field, so the capitalised field names are part of the XML format and
 * renaming one changes the output. Id is written as an attribute rather than a child element.
 * Dates and all decimal amounts pass through custom converters when read or written, while every
 * other value is kept and written as a raw String. Nested Itens and Deducoes objects become
 * sub-trees. The accessors only store and return fields, with no validation, defaults or copying.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverterNfse;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * No class-level alias is declared here, unlike RPSConsulta, so this class does not fix its own
 * element name.
 */
public class RPS
{
	/**
	 * Makes XStream emit Id as an attribute of the element instead of a nested element, and read
	 * it back the same way.
	 */
	@XStreamAsAttribute
	private String			Id;
	/**
	 * Kept as an opaque string: this class neither computes nor checks it, so whatever the caller
	 * sets is written exactly as given.
	 */
	private String			Assinatura;
	private String			InscricaoMunicipalPrestador;
	private String			RazaoSocialPrestador;
	/**
	 * Type and situation codes are free text with no enum or check here, so nothing in this class
	 * limits which values are accepted.
	 */
	private String			TipoRPS;
	private String			SerieRPS;
	/**
	 * Explicitly initialised to null, which is the same as the Java default; XStream skips null
	 * fields when marshalling, so these elements are absent until a value is set.
	 */
	private String			NumeroNota			= null;
	private String			CodigoVerificacao	= null;
	/**
	 * Numbers and codes are Strings, so leading zeros and formatting stay exactly as set; nothing
	 * here pads, trims or parses them.
	 */
	private String			NumeroRPS;
	/**
	 * The emitted text format of this date-time comes from XStreamLocalDateTimeConverterNfse, not
	 * from this class; a change to that converter changes this element.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverterNfse.class)
	private LocalDateTime	DataEmissaoRPS;
	private String			SituacaoRPS;
	/**
	 * The substitution fields are independent of each other and of SituacaoRPS here; any
	 * combination may be set, and null ones are simply omitted.
	 */
	private String			SerieRPSSubstituido;
	private String			NumeroNFSeSubstituida;
	private String			NumeroRPSSubstituido;
	/**
	 * Only a date with no time part, so it uses the LocalDate converter rather than the date-time
	 * one used for DataEmissaoRPS.
	 */
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate		DataEmissaoNFSeSubstituida;
	private String			SeriePrestacao;
	/**
	 * Tomador identification and address fields are all plain Strings with no format checks, so
	 * CEP, CPF/CNPJ and e-mail are written exactly as supplied.
	 */
	private String			InscricaoMunicipalTomador;
	private String			CPFCNPJTomador;
	private String			RazaoSocialTomador;
	private String			DocTomadorEstrangeiro;
	private String			TipoLogradouroTomador;
	private String			LogradouroTomador;
	private String			NumeroEnderecoTomador;
	private String			ComplementoEnderecoTomador;
	private String			TipoBairroTomador;
	private String			BairroTomador;
	private String			CidadeTomador;
	private String			CidadeTomadorDescricao;
	private String			CEPTomador;
	private String			EmailTomador;
	private String			CodigoAtividade;
	private String			CodigoServico;
	/**
	 * XStreamBigDecimalComPontoConverter handles the text for this and every other BigDecimal
	 * field below, so all rates and amounts share one format; giving one field a different
	 * converter would make it differ from the rest.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal		AliquotaAtividade;
	private String			TipoRecolhimento;
	private String			MunicipioPrestacao;
	private String			MunicipioPrestacaoDescricao;
	private String			Operacao;
	private String			Tributacao;
	/**
	 * Tax amounts and their rates are separate fields and nothing here derives one from the other,
	 * so callers must keep each pair consistent themselves.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal		ValorPIS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal		ValorCOFINS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal		ValorINSS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal		ValorIR;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal		ValorCSLL;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal		AliquotaPIS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal		AliquotaCOFINS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal		AliquotaINSS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal		AliquotaIR;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal		AliquotaCSLL;
	private String			DescricaoRPS;
	private String			DDDPrestador;
	private String			TelefonePrestador;
	private String			DDDTomador;
	private String			TelefoneTomador;
	private String			MotivoCancelamento;
	private String			CpfCnpjIntermediario;
	/**
	 * Nested objects are marshalled as their own sub-elements; a null reference leaves the element
	 * out entirely.
	 */
	private Itens			Itens;
	private Deducoes		Deducoes;

	/**
	 * XStream reads and writes the fields directly by reflection, so accessor names and their
	 * order have no effect on the XML; only the fields and their annotations do.
	 */
	public String getCodigoServico()
	{
		return this.CodigoServico;
	}

	public void setCodigoServico(String codigoServico)
	{
		this.CodigoServico = codigoServico;
	}

	public String getAssinatura()
	{
		return this.Assinatura;
	}

	public void setAssinatura(String assinatura)
	{
		this.Assinatura = assinatura;
	}

	public String getInscricaoMunicipalPrestador()
	{
		return this.InscricaoMunicipalPrestador;
	}

	public void setInscricaoMunicipalPrestador(String inscricaoMunicipalPrestador)
	{
		this.InscricaoMunicipalPrestador = inscricaoMunicipalPrestador;
	}

	public String getRazaoSocialPrestador()
	{
		return this.RazaoSocialPrestador;
	}

	public void setRazaoSocialPrestador(String razaoSocialPrestador)
	{
		this.RazaoSocialPrestador = razaoSocialPrestador;
	}

	public String getTipoRPS()
	{
		return this.TipoRPS;
	}

	public void setTipoRPS(String tipoRPS)
	{
		this.TipoRPS = tipoRPS;
	}

	public String getSerieRPS()
	{
		return this.SerieRPS;
	}

	public void setSerieRPS(String serieRPS)
	{
		this.SerieRPS = serieRPS;
	}

	public String getNumeroNota()
	{
		return this.NumeroNota;
	}

	public void setNumeroNota(String numeroNota)
	{
		this.NumeroNota = numeroNota;
	}

	public String getCodigoVerificacao()
	{
		return this.CodigoVerificacao;
	}

	public void setCodigoVerificacao(String codigoVerificacao)
	{
		this.CodigoVerificacao = codigoVerificacao;
	}

	public String getNumeroRPS()
	{
		return this.NumeroRPS;
	}

	public void setNumeroRPS(String numeroRPS)
	{
		this.NumeroRPS = numeroRPS;
	}

	/**
	 * LocalDateTime is immutable, so returning the stored instance gives callers no way to change
	 * this object's emission date.
	 */
	public LocalDateTime getDataEmissaoRPS()
	{
		return this.DataEmissaoRPS;
	}

	public void setDataEmissaoRPS(LocalDateTime dataEmissaoRPS)
	{
		this.DataEmissaoRPS = dataEmissaoRPS;
	}

	public String getSituacaoRPS()
	{
		return this.SituacaoRPS;
	}

	public void setSituacaoRPS(String situacaoRPS)
	{
		this.SituacaoRPS = situacaoRPS;
	}

	public String getSerieRPSSubstituido()
	{
		return this.SerieRPSSubstituido;
	}

	public void setSerieRPSSubstituido(String serieRPSSubstituido)
	{
		this.SerieRPSSubstituido = serieRPSSubstituido;
	}

	public String getNumeroNFSeSubstituida()
	{
		return this.NumeroNFSeSubstituida;
	}

	public void setNumeroNFSeSubstituida(String numeroNFSeSubstituida)
	{
		this.NumeroNFSeSubstituida = numeroNFSeSubstituida;
	}

	public String getNumeroRPSSubstituido()
	{
		return this.NumeroRPSSubstituido;
	}

	public void setNumeroRPSSubstituido(String numeroRPSSubstituido)
	{
		this.NumeroRPSSubstituido = numeroRPSSubstituido;
	}

	public LocalDate getDataEmissaoNFSeSubstituida()
	{
		return this.DataEmissaoNFSeSubstituida;
	}

	public void setDataEmissaoNFSeSubstituida(LocalDate dataEmissaoNFSeSubstituida)
	{
		this.DataEmissaoNFSeSubstituida = dataEmissaoNFSeSubstituida;
	}

	public String getSeriePrestacao()
	{
		return this.SeriePrestacao;
	}

	public void setSeriePrestacao(String seriePrestacao)
	{
		this.SeriePrestacao = seriePrestacao;
	}

	public String getInscricaoMunicipalTomador()
	{
		return this.InscricaoMunicipalTomador;
	}

	public void setInscricaoMunicipalTomador(String inscricaoMunicipalTomador)
	{
		this.InscricaoMunicipalTomador = inscricaoMunicipalTomador;
	}

	public String getCPFCNPJTomador()
	{
		return this.CPFCNPJTomador;
	}

	public void setCPFCNPJTomador(String cPFCNPJTomador)
	{
		this.CPFCNPJTomador = cPFCNPJTomador;
	}

	public String getRazaoSocialTomador()
	{
		return this.RazaoSocialTomador;
	}

	public void setRazaoSocialTomador(String razaoSocialTomador)
	{
		this.RazaoSocialTomador = razaoSocialTomador;
	}

	public String getDocTomadorEstrangeiro()
	{
		return this.DocTomadorEstrangeiro;
	}

	public void setDocTomadorEstrangeiro(String docTomadorEstrangeiro)
	{
		this.DocTomadorEstrangeiro = docTomadorEstrangeiro;
	}

	public String getTipoLogradouroTomador()
	{
		return this.TipoLogradouroTomador;
	}

	public void setTipoLogradouroTomador(String tipoLogradouroTomador)
	{
		this.TipoLogradouroTomador = tipoLogradouroTomador;
	}

	public String getLogradouroTomador()
	{
		return this.LogradouroTomador;
	}

	public void setLogradouroTomador(String logradouroTomador)
	{
		this.LogradouroTomador = logradouroTomador;
	}

	public String getNumeroEnderecoTomador()
	{
		return this.NumeroEnderecoTomador;
	}

	public void setNumeroEnderecoTomador(String numeroEnderecoTomador)
	{
		this.NumeroEnderecoTomador = numeroEnderecoTomador;
	}

	public String getComplementoEnderecoTomador()
	{
		return this.ComplementoEnderecoTomador;
	}

	public void setComplementoEnderecoTomador(String complementoEnderecoTomador)
	{
		this.ComplementoEnderecoTomador = complementoEnderecoTomador;
	}

	public String getTipoBairroTomador()
	{
		return this.TipoBairroTomador;
	}

	public void setTipoBairroTomador(String tipoBairroTomador)
	{
		this.TipoBairroTomador = tipoBairroTomador;
	}

	public String getBairroTomador()
	{
		return this.BairroTomador;
	}

	public void setBairroTomador(String bairroTomador)
	{
		this.BairroTomador = bairroTomador;
	}

	public String getCidadeTomador()
	{
		return this.CidadeTomador;
	}

	public void setCidadeTomador(String cidadeTomador)
	{
		this.CidadeTomador = cidadeTomador;
	}

	public String getCidadeTomadorDescricao()
	{
		return this.CidadeTomadorDescricao;
	}

	public void setCidadeTomadorDescricao(String cidadeTomadorDescricao)
	{
		this.CidadeTomadorDescricao = cidadeTomadorDescricao;
	}

	public String getCEPTomador()
	{
		return this.CEPTomador;
	}

	public void setCEPTomador(String cEPTomador)
	{
		this.CEPTomador = cEPTomador;
	}

	public String getEmailTomador()
	{
		return this.EmailTomador;
	}

	public void setEmailTomador(String emailTomador)
	{
		this.EmailTomador = emailTomador;
	}

	public String getCodigoAtividade()
	{
		return this.CodigoAtividade;
	}

	public void setCodigoAtividade(String codigoAtividade)
	{
		this.CodigoAtividade = codigoAtividade;
	}

	/**
	 * BigDecimal is immutable, so handing back the stored reference cannot let a caller alter this
	 * rate.
	 */
	public BigDecimal getAliquotaAtividade()
	{
		return this.AliquotaAtividade;
	}

	public void setAliquotaAtividade(BigDecimal aliquotaAtividade)
	{
		this.AliquotaAtividade = aliquotaAtividade;
	}

	public String getTipoRecolhimento()
	{
		return this.TipoRecolhimento;
	}

	public void setTipoRecolhimento(String tipoRecolhimento)
	{
		this.TipoRecolhimento = tipoRecolhimento;
	}

	public String getMunicipioPrestacao()
	{
		return this.MunicipioPrestacao;
	}

	public void setMunicipioPrestacao(String municipioPrestacao)
	{
		this.MunicipioPrestacao = municipioPrestacao;
	}

	public String getMunicipioPrestacaoDescricao()
	{
		return this.MunicipioPrestacaoDescricao;
	}

	public void setMunicipioPrestacaoDescricao(String municipioPrestacaoDescricao)
	{
		this.MunicipioPrestacaoDescricao = municipioPrestacaoDescricao;
	}

	public String getOperacao()
	{
		return this.Operacao;
	}

	public void setOperacao(String operacao)
	{
		this.Operacao = operacao;
	}

	public String getTributacao()
	{
		return this.Tributacao;
	}

	public void setTributacao(String tributacao)
	{
		this.Tributacao = tributacao;
	}

	public BigDecimal getValorPIS()
	{
		return this.ValorPIS;
	}

	public void setValorPIS(BigDecimal valorPIS)
	{
		this.ValorPIS = valorPIS;
	}

	public BigDecimal getValorCOFINS()
	{
		return this.ValorCOFINS;
	}

	public void setValorCOFINS(BigDecimal valorCOFINS)
	{
		this.ValorCOFINS = valorCOFINS;
	}

	public BigDecimal getValorINSS()
	{
		return this.ValorINSS;
	}

	public void setValorINSS(BigDecimal valorINSS)
	{
		this.ValorINSS = valorINSS;
	}

	public BigDecimal getValorIR()
	{
		return this.ValorIR;
	}

	public void setValorIR(BigDecimal valorIR)
	{
		this.ValorIR = valorIR;
	}

	public BigDecimal getValorCSLL()
	{
		return this.ValorCSLL;
	}

	public void setValorCSLL(BigDecimal valorCSLL)
	{
		this.ValorCSLL = valorCSLL;
	}

	public BigDecimal getAliquotaPIS()
	{
		return this.AliquotaPIS;
	}

	public void setAliquotaPIS(BigDecimal aliquotaPIS)
	{
		this.AliquotaPIS = aliquotaPIS;
	}

	public BigDecimal getAliquotaCOFINS()
	{
		return this.AliquotaCOFINS;
	}

	public void setAliquotaCOFINS(BigDecimal aliquotaCOFINS)
	{
		this.AliquotaCOFINS = aliquotaCOFINS;
	}

	public BigDecimal getAliquotaINSS()
	{
		return this.AliquotaINSS;
	}

	public void setAliquotaINSS(BigDecimal aliquotaINSS)
	{
		this.AliquotaINSS = aliquotaINSS;
	}

	public BigDecimal getAliquotaIR()
	{
		return this.AliquotaIR;
	}

	public void setAliquotaIR(BigDecimal aliquotaIR)
	{
		this.AliquotaIR = aliquotaIR;
	}

	public BigDecimal getAliquotaCSLL()
	{
		return this.AliquotaCSLL;
	}

	public void setAliquotaCSLL(BigDecimal aliquotaCSLL)
	{
		this.AliquotaCSLL = aliquotaCSLL;
	}

	public String getDescricaoRPS()
	{
		return this.DescricaoRPS;
	}

	public void setDescricaoRPS(String descricaoRPS)
	{
		this.DescricaoRPS = descricaoRPS;
	}

	public String getDDDPrestador()
	{
		return this.DDDPrestador;
	}

	public void setDDDPrestador(String dDDPrestador)
	{
		this.DDDPrestador = dDDPrestador;
	}

	public String getTelefonePrestador()
	{
		return this.TelefonePrestador;
	}

	public void setTelefonePrestador(String telefonePrestador)
	{
		this.TelefonePrestador = telefonePrestador;
	}

	/**
	 * Returns the MotivoCancelamento field.
	 */
	public String getMotCancelamento()
	{
		return this.MotivoCancelamento;
	}

	public void setMotivoCancelamento(String motivoCancelamento)
	{
		this.MotivoCancelamento = motivoCancelamento;
	}

	public String getCpfCnpjIntermediario()
	{
		return this.CpfCnpjIntermediario;
	}

	public void setCpfCnpjIntermediario(String cpfCnpjIntermediario)
	{
		this.CpfCnpjIntermediario = cpfCnpjIntermediario;
	}

	/**
	 * Hands back the stored reference without copying, so the caller and this RPS share the same
	 * Itens object.
	 */
	public Itens getItens()
	{
		return this.Itens;
	}

	public void setItens(Itens itens)
	{
		this.Itens = itens;
	}

	/**
	 * Same sharing as Itens: the Deducoes object returned is the one that will be serialised.
	 */
	public Deducoes getDeducoes()
	{
		return this.Deducoes;
	}

	public void setDeducoes(Deducoes deducoes)
	{
		this.Deducoes = deducoes;
	}

	public String getId()
	{
		return this.Id;
	}

	/**
	 * Sets the value written as the Id attribute; null leaves the attribute off.
	 */
	public void setId(String id)
	{
		this.Id = id;
	}

	/**
	 * These accessors reference the field without this., which is equivalent because no parameter
	 * or local has the same name.
	 */
	public String getDDDTomador()
	{
		return DDDTomador;
	}

	public void setDDDTomador(String dDDTomador)
	{
		// The parameter dDDTomador differs in case from the field, so this assignment targets the
		// field.
		DDDTomador = dDDTomador;
	}

	public String getTelefoneTomador()
	{
		return TelefoneTomador;
	}

	public void setTelefoneTomador(String telefoneTomador)
	{
		TelefoneTomador = telefoneTomador;
	}
}
