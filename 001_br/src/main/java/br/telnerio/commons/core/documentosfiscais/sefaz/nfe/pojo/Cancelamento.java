package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class Cancelamento {
	
	@XStreamAsAttribute
	@XStreamAlias("NSU")
	private String nsu;
	
	@XStreamAlias("")
	private String chaveAcesso;
	
	private String CNPJ;
	
	private String CPF;
	
	@XStreamAlias("xNome")
	private String razaoSocial;
	
	private String IE;
	
	@XStreamAlias("")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate dataEmissao;
	
	@XStreamAlias("tpNF")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoOperacao tipoOperacao;
	
	@XStreamAlias("vNF")
	private BigDecimal valor;
	
	private String digVal;
	
	@XStreamAlias("dhRecbto")
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime dataAutorizacao;
	
	@XStreamAlias("")
	@XStreamConverter(XStreamEnumConverter.class)
	private SituacaoNfe situacaoNfe;
	
	@XStreamAlias("")
	@XStreamConverter(XStreamEnumConverter.class)
	private SituacaoManifestacaoDestinatario situacaoManifestacaoDestinatario;	
	
	@Override
	public String toString() {
		return chaveAcesso + ("|") + CNPJ + ("|") + razaoSocial + ("|")
					 + IE + ("|") + dataEmissao + ("|") + tipoOperacao + ("|") + valor
					 + ("|") + dataAutorizacao;
	}

	/**
	 * @return the chaveAcesso
	 */
	public String getChaveAcesso() {
		return chaveAcesso;
	}

	/**
	 * @param chaveAcesso the chaveAcesso to set
	 */
	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	/**
	 * @return the cNPJ
	 */
	public String getCNPJ() {
		return CNPJ;
	}

	/**
	 * @param cnpj the cNPJ to set
	 */
	public void setCNPJ(String cnpj) {
		CNPJ = cnpj;
	}

	/**
	 * @return the razaoSocial
	 */
	public String getRazaoSocial() {
		return razaoSocial;
	}

	/**
	 * @param razaoSocial the razaoSocial to set
	 */
	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	/**
	 * @return the iE
	 */
	public String getIE() {
		return IE;
	}

	/**
	 * @param ie the iE to set
	 */
	public void setIE(String ie) {
		IE = ie;
	}

	/**
	 * @return the nsu
	 */
	public String getNsu() {
		return nsu;
	}

	/**
	 * @param nsu the nsu to set
	 */
	public void setNsu(String nsu) {
		this.nsu = nsu;
	}

	/**
	 * @return the cPF
	 */
	public String getCPF() {
		return CPF;
	}

	/**
	 * @param cpf the cPF to set
	 */
	public void setCPF(String cpf) {
		CPF = cpf;
	}

	/**
	 * @return the dataEmissao
	 */
	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	/**
	 * @param dataEmissao the dataEmissao to set
	 */
	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	/**
	 * @return the tipoOperacao
	 */
	public TipoOperacao getTipoOperacao() {
		return tipoOperacao;
	}

	/**
	 * @param tipoOperacao the tipoOperacao to set
	 */
	public void setTipoOperacao(TipoOperacao tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	/**
	 * @return the valor
	 */
	public BigDecimal getValor() {
		return valor;
	}

	/**
	 * @param valor the valor to set
	 */
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * @return the digVal
	 */
	public String getDigVal() {
		return digVal;
	}

	/**
	 * @param digVal the digVal to set
	 */
	public void setDigVal(String digVal) {
		this.digVal = digVal;
	}

	/**
	 * @return the dataAutorizacao
	 */
	public LocalDateTime getDataAutorizacao() {
		return dataAutorizacao;
	}

	/**
	 * @param dataAutorizacao the dataAutorizacao to set
	 */
	public void setDataAutorizacao(LocalDateTime dataAutorizacao) {
		this.dataAutorizacao = dataAutorizacao;
	}

	/**
	 * @return the situacaoNfe
	 */
	public SituacaoNfe getSituacaoNfe() {
		return situacaoNfe;
	}

	/**
	 * @param situacaoNfe the situacaoNfe to set
	 */
	public void setSituacaoNfe(SituacaoNfe situacaoNfe) {
		this.situacaoNfe = situacaoNfe;
	}

	/**
	 * @return the situacaoManifestacaoDestinatario
	 */
	public SituacaoManifestacaoDestinatario getSituacaoManifestacaoDestinatario() {
		return situacaoManifestacaoDestinatario;
	}

	/**
	 * @param situacaoManifestacaoDestinatario the situacaoManifestacaoDestinatario to set
	 */
	public void setSituacaoManifestacaoDestinatario(
			SituacaoManifestacaoDestinatario situacaoManifestacaoDestinatario) {
		this.situacaoManifestacaoDestinatario = situacaoManifestacaoDestinatario;
	}
}
