/*
 * Holds one request covering a numbered range, from numeroInicial to numeroFinal, within a serie
 * and modelo for a filial, together with its justification, the XML bytes and the response fields
 * (status code, message, protocol, receipt date). The fields are set one by one through setters.
 * getChave then reads codigoEstado, cnpj, modelo, serie and both range ends to build a single key
 * string. The XML array is copied on every read and write, so callers never share it with this
 * object.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class InutilizacaoCte extends AbstractPojo {
	public static final long serialVersionUID = -3861873746024936450L;
	
	private Long id;
	private TipoAmbiente tipoAmbiente;
	private LocalDate ano;
	private Long idFilial;
	private ModeloNotaFiscal modelo;
	private String serie;
	private Long numeroInicial;
	private Long numeroFinal;
	private String justificativa;
	private LocalDateTime dataInutilizacao;
	private byte[] arquivoXml;
	private String mensagemRetorno; 
	private String protocolo; 
	private Integer codigoEstado;
	private Long idUsuario;
	private String cnpj;
	private Integer codigoStatusRetorno;
	private String dataRecebimento;
	@BDTransient
	private Long idSerie;
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public TipoAmbiente getTipoAmbiente() {
		return tipoAmbiente;		
	}
	public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}
	public LocalDate getAno() {
		return ano;		
	}
	public void setAno(LocalDate ano) {
		this.ano = ano;
	}
	public Long getIdFilial() {
		return idFilial;		
	}
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
	public ModeloNotaFiscal getModelo() {
		return modelo;
	}
	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}
	public String getSerie() {
		return serie;		
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}
	public Long getNumeroInicial() {
		return numeroInicial;		
	}
	public void setNumeroInicial(Long numeroInicial) {
		this.numeroInicial = numeroInicial;
	}
	public Long getNumeroFinal() {
		return numeroFinal;
	}
	public void setNumeroFinal(Long numeroFinal) {
		this.numeroFinal = numeroFinal;
	}
	public String getJustificativa() {
		return justificativa;
	}
	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}
	public LocalDateTime getDataInutilizacao() {
		return dataInutilizacao;
	}
	public void setDataInutilizacao(LocalDateTime dataInutilizacao) {
		this.dataInutilizacao = dataInutilizacao;
	}
	/**
	 * Returns a clone rather than the stored array, so a caller that edits the returned bytes
	 * leaves this object's XML unchanged; null stays null.
	 */
	public byte[] getArquivoXml() {
		if(arquivoXml != null){
			return arquivoXml.clone();
		}
		return null;
	}
	/**
	 * Stores a clone of the given array, so later changes to the caller's array do not reach this
	 * object; a null argument clears the field.
	 */
	public void setArquivoXml(byte[] arquivoXml) {
		byte[] arquivoXmlCopia = arquivoXml;
		this.arquivoXml = (arquivoXmlCopia != null ? arquivoXmlCopia.clone() : null);
	}
	public String getMensagemRetorno() {
		return mensagemRetorno;
	}
	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}
	public String getProtocolo() {
		return protocolo;
	}
	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}
	public Integer getCodigoEstado() {
		return codigoEstado;
	}
	public void setCodigoEstado(Integer codigoEstado) {
		this.codigoEstado = codigoEstado;
	}	
	public Long getIdUsuario() {
		return idUsuario;
	}
	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
	public String getCnpj() {
		return cnpj;
	}
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
	public Integer getCodigoStatusRetorno() {
		return codigoStatusRetorno;
	}
	public void setCodigoStatusRetorno(Integer codigoStatusRetorno) {
		this.codigoStatusRetorno = codigoStatusRetorno;
	}
	public String getDataRecebimento() {
		return dataRecebimento;
	}
	public void setDataRecebimento(String dataRecebimento) {
		this.dataRecebimento = dataRecebimento;
	}
	public Long getIdSerie() {
		return idSerie;
	}
	public void setIdSerie(Long idSerie) {
		this.idSerie = idSerie;
	}
	/**
	 * Builds the key by appending, in this fixed order: codigoEstado; the cnpj passed through
	 * CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico; the modelo id; and then serie, numeroInicial and
	 * numeroFinal, each passed through Util.zeroEsquerda with widths 3, 9 and 9. The insert at
	 * position 0 on an empty builder acts the same as an append. A null codigoEstado or modelo
	 * throws NullPointerException here, so both must be set before calling.
	 */
	public String getChave() { 
		return new StringBuilder()
			    .insert(0, this.getCodigoEstado().toString())
				.append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.getCnpj()))
				.append(this.getModelo().getId())				
				.append(Util.zeroEsquerda(this.getSerie(), 3))
				.append(Util.zeroEsquerda(this.getNumeroInicial(), 9))
				.append(Util.zeroEsquerda(this.getNumeroFinal(), 9))
				.toString();
	}
	
}
