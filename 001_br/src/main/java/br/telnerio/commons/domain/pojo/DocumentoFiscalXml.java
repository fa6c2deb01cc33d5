/*
 * Holds one fiscal-document event record: its type, its origin, the origin's id, the branch, the
 * key, the event sequence number, the export and upload flags, the emission time, the value and
 * the raw XML as bytes. The XML array is copied on the way in and on the way out, so no caller
 * shares the stored buffer. Equality and hashing combine the superclass result with id only, and
 * ignore every other field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.EventoDocumentoFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemDocumentoFiscal;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Objects;

public class DocumentoFiscalXml extends AbstractPojo {

	private Long id;
	private EventoDocumentoFiscal evento;
	private TipoOrigemDocumentoFiscal origem;
	private Long idOrigem;
	private Long idFilial;
	private String chave;
	private Integer sequenciaEvento;
	/**
	 * Both flags are primitives, so a new instance starts with false for each and neither can hold
	 * null.
	 */
	private boolean exportado;
	private boolean upload;
	private byte[] xml;
	private LocalDateTime emissao;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public EventoDocumentoFiscal getEvento() {
		return evento;
	}

	public void setEvento(EventoDocumentoFiscal evento) {
		this.evento = evento;
	}

	public TipoOrigemDocumentoFiscal getOrigem() {
		return origem;
	}

	public void setOrigem(TipoOrigemDocumentoFiscal origem) {
		this.origem = origem;
	}

	public Long getIdOrigem() {
		return idOrigem;
	}

	public void setIdOrigem(Long idOrigem) {
		this.idOrigem = idOrigem;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public boolean isExportado() {
		return exportado;
	}

	public void setExportado(boolean exportado) {
		this.exportado = exportado;
	}

	/**
	 * A fresh copy is allocated on every call, so changing the returned array leaves the stored
	 * bytes untouched; null stays null.
	 */
	public byte[] getXml() {
		return xml != null ? xml.clone() : null;
	}

	/**
	 * The caller's array is copied, so later writes to it do not reach this object.
	 */
	public void setXml(byte[] xml) {
		this.xml = xml != null ? xml.clone() : null;
	}

	public boolean isUpload() {
		return upload;
	}

	public void setUpload(boolean upload) {
		this.upload = upload;
	}

	public LocalDateTime getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDateTime emissao) {
		this.emissao = emissao;
	}
	
	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	
	public Integer getSequenciaEvento() {
		return sequenciaEvento;
	}

	public void setSequenciaEvento(Integer sequenciaEvento) {
		this.sequenciaEvento = sequenciaEvento;
	}

	/**
	 * Computes 31 * super.hashCode() + Objects.hash(id), and Objects.hash(id) is 31 +
	 * id.hashCode(); with a null id it adds 31. It uses the same fields as equals, which keeps the
	 * two consistent.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Objects.hash(id);
		return result;
	}

	/**
	 * The exact getClass() match means a subclass instance never equals a DocumentoFiscalXml, even
	 * with the same id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		DocumentoFiscalXml other = (DocumentoFiscalXml) obj;
		return Objects.equals(id, other.id);
	}

	
}
