/*
 * Lot entry for a service order item: the inherited lot data plus the nullable id of the item it
 * belongs to.
 */
package br.telnerio.commons.domain.pojo;

public class OrdemServicoItemLote extends AbstractItemLote {
	
	private Long idOrdemServicoItem;
	
	public Long getIdOrdemServicoItem() {
		return idOrdemServicoItem;
	}
	
	public void setIdOrdemServicoItem(Long idOrdemServicoItem) {
		this.idOrdemServicoItem = idOrdemServicoItem;
	}

}
