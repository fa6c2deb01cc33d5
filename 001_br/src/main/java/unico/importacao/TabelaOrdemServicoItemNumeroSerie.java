/*
 * Links one serial number to a service order item through idOrdemServicoItem, with an id of its
 * own. The class is marked DetalhadoNaDocApi and is Serializable with a JVM-derived
 * serialVersionUID.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.DetalhadoNaDocApi;

import java.io.Serializable;

@DetalhadoNaDocApi
public class TabelaOrdemServicoItemNumeroSerie implements Serializable {
	private Long id;
	private Long idOrdemServicoItem;
	private String numeroSerie;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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
