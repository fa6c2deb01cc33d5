/*
 * Pairs a serial number with the service order item that owns it, with its own id; three
 * constructors let callers fill neither value, only the serial, or both.
 */
package br.telnerio.commons.domain.pojo;

public class OrdemServicoItemNumeroSerie extends AbstractPojo {
	
	private Long id;
	private Long idOrdemServicoItem;
	private String numeroSerie;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * Declaring any constructor removes Java's default one, so this no-argument form is kept for
	 * code that creates empty instances.
	 */
	public OrdemServicoItemNumeroSerie(){}
	
	/**
	 * Leaves idOrdemServicoItem and id null; they are set later through the setters.
	 */
	public OrdemServicoItemNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
	
	public OrdemServicoItemNumeroSerie(Long idOrdemServicoItem, String numeroSerie){
		this.idOrdemServicoItem = idOrdemServicoItem;
		this.numeroSerie = numeroSerie;
	}

	public Long getIdOrdemServicoItem() {
		return idOrdemServicoItem;
	}

	public void setIdOrdemServicoItem(Long idOrdemServicoItem) {
		this.idOrdemServicoItem = idOrdemServicoItem;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
	
}
