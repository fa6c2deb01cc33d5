/*
 * Links a document count record to a purchase order by their ids, with its own id returned through
 * the getId and setId overrides of AbstractPojo.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ConferenciaDocumentoPedidoCompra extends AbstractPojo {

	private Long id;
	private Long idConferenciaDocumento;
	private Long idPedidoCompra;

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
	
	public Long getIdPedidoCompra() {
		return idPedidoCompra;
	}
	
	public void setIdPedidoCompra(Long idPedidoCompra) {
		this.idPedidoCompra = idPedidoCompra;
	}
	
	
}
