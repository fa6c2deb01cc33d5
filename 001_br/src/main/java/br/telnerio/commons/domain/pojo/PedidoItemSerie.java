/*
 * Adds a nullable numeroSerie string and its own id field to AbstractFaturamentoItemSerie, with no
 * logic of its own.
 */
package br.telnerio.commons.domain.pojo;


public class PedidoItemSerie extends AbstractFaturamentoItemSerie {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String numeroSerie;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
}
