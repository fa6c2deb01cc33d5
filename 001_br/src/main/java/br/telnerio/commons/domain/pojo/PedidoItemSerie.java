package br.telnerio.commons.domain.pojo;


public class PedidoItemSerie extends AbstractFaturamentoItemSerie {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idDavItem;
	private String numeroSerie;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdDavItem() {
		return idDavItem;
	}

	public void setIdDavItem(Long idDavItem) {
		this.idDavItem = idDavItem;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
}
