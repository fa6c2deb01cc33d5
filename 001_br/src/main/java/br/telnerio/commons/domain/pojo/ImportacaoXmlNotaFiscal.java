/*
 * Tracks one XML invoice import: the user, the NFe key, two byte payloads, a status, a uuid, and a
 * list of item errors. The byte arrays are copied on every get and set. The error list is kept as
 * the same list object.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.StatusImportacaoXMLNotaFiscal;

import java.util.List;

public class ImportacaoXmlNotaFiscal extends AbstractPojo {

	public static final long serialVersionUID = 1L;
	
	private Long id;
	
	private Long idUsuario;
	
	private String chaveNFE;
	
	/**
	 * Always holds a private copy made by the setter, so outside changes to the array passed in do
	 * not reach it.
	 */
	private byte[] objetoNfeImportacao;
	
	private byte[] arquivoXml;
	
	private StatusImportacaoXMLNotaFiscal statusImportacao;
	
	private String uuid;

	@BDTransient
	private List<ImportacaoXmlItemNotaFiscal> criticas;
	
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getChaveNFE() {
		return chaveNFE;
	}

	public void setChaveNFE(String chaveNFE) {
		this.chaveNFE = chaveNFE;
	}


	public List<ImportacaoXmlItemNotaFiscal> getCriticas() {
		return criticas;
	}


	public void setCriticas(List<ImportacaoXmlItemNotaFiscal> criticas) {
		this.criticas = criticas;
	}

	/**
	 * Returns a new clone on each call, so changing the result does not alter this object. A null
	 * field returns null.
	 */
	public byte[] getObjetoNfeImportacao() {
		return objetoNfeImportacao != null ? objetoNfeImportacao.clone() : null;
	}

	public void setObjetoNfeImportacao(byte[] objetoNfeImportacao) {
		this.objetoNfeImportacao = objetoNfeImportacao != null ? objetoNfeImportacao.clone() : null;
	}

	public byte[] getArquivoXml() {
		return arquivoXml != null ? arquivoXml.clone() : null;
	}

	/**
	 * Copies the input, or stores null when it is null.
	 */
	public void setArquivoXml(byte[] arquivoXml) {
		this.arquivoXml = arquivoXml != null ? arquivoXml.clone() : null;
	}

	public StatusImportacaoXMLNotaFiscal getStatusImportacao() {
		return statusImportacao;
	}

	public void setStatusImportacao(StatusImportacaoXMLNotaFiscal statusImportacao) {
		this.statusImportacao = statusImportacao;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
	
}
