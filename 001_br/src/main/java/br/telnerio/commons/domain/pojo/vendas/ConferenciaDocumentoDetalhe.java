/*
 * Row pairing a ConferenciaDocumento id with a nota fiscal id; it is the element type of
 * ConferenciaDocumento's detalhes list, and both ids are boxed Long that start null.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ConferenciaDocumentoDetalhe extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Filled by callers; addDetalhe in ConferenciaDocumento does not set it.
	 */
	private Long idConferenciaDocumento;
	private Long idNotaFiscal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdConferenciaDocumento() {
		return idConferenciaDocumento;
	}

	public void setIdConferenciaDocumento(Long idConferenciaDocumento) {
		this.idConferenciaDocumento = idConferenciaDocumento;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}
}
