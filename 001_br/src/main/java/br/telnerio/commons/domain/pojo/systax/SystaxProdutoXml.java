/*
 * Stores an XML file as raw bytes with a timestamp, linked to another record through the
 * idSystaxProduto value rather than an object reference.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.time.LocalDateTime;

public class SystaxProdutoXml extends AbstractPojo {

	private Long id;
	private Long idSystaxProduto;
	private LocalDateTime dataArquivo;
	private byte[] arquivoXml;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;

	}

	public Long getIdSystaxProduto() {
		return idSystaxProduto;
	}

	public void setIdSystaxProduto(Long idSystaxProduto) {
		this.idSystaxProduto = idSystaxProduto;
	}

	public LocalDateTime getDataArquivo() {
		return dataArquivo;
	}

	public void setDataArquivo(LocalDateTime dataArquivo) {
		this.dataArquivo = dataArquivo;
	}

	public byte[] getArquivoXml() {
		// Both the getter and the setter copy the array, so a caller that changes its own array
		// later cannot alter the stored bytes; null passes through as null.
		return arquivoXml != null ? arquivoXml.clone() : null;
	}

	public void setArquivoXml(byte[] arquivoXml) {
		this.arquivoXml = arquivoXml != null ? arquivoXml.clone() : null;
	}

}
