/*
 * Mutable record of one event attached by the Long idDocumentoFiscalFornecedor. It holds a numeric
 * codigoEvento, a TipoEventoNFE, a description, a timestamp, a protocolo and a sequencia.
 * Accessors store and return values as given, with no checks.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import java.time.LocalDateTime;

public class DocumentoFiscalFornecEvento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * codigoEvento and evento are stored side by side; nothing here derives one from the other, so
	 * a caller that relies on both must set both.
	 */
	private Integer codigoEvento;
	/**
	 * LocalDateTime without a zone or offset; the stored value is taken exactly as given.
	 */
	private LocalDateTime dataEvento;
	private String descricaoEvento;
	private TipoEventoNFE evento;
	private Long idDocumentoFiscalFornecedor;
	private String protocolo;
	/**
	 * Integer rather than int, so an unset sequencia reads null, not 0, and unboxing it without a
	 * check throws NullPointerException.
	 */
	private Integer sequencia;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCodigoEvento() {
		return codigoEvento;
	}

	public void setCodigoEvento(Integer codigoEvento) {
		this.codigoEvento = codigoEvento;
	}

	public LocalDateTime getDataEvento() {
		return dataEvento;
	}

	public void setDataEvento(LocalDateTime dataEvento) {
		this.dataEvento = dataEvento;
	}

	public String getDescricaoEvento() {
		return descricaoEvento;
	}

	public void setDescricaoEvento(String descricaoEvento) {
		this.descricaoEvento = descricaoEvento;
	}

	public TipoEventoNFE getEvento() {
		return evento;
	}

	public void setEvento(TipoEventoNFE evento) {
		this.evento = evento;
	}

	public Long getIdDocumentoFiscalFornecedor() {
		return idDocumentoFiscalFornecedor;
	}

	public void setIdDocumentoFiscalFornecedor(Long idDocumentoFiscalFornecedor) {
		this.idDocumentoFiscalFornecedor = idDocumentoFiscalFornecedor;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}
}
