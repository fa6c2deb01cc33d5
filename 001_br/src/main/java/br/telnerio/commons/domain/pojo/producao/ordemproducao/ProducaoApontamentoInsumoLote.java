/*
 * Lot entry for a ProducaoApontamentoInsumo. It adds only the idProducaoApontamentoInsumo link to
 * what AbstractItemLote provides.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractItemLote;

public class ProducaoApontamentoInsumoLote extends AbstractItemLote {

	private Long idProducaoApontamentoInsumo;

	public Long getIdProducaoApontamentoInsumo() {
		return idProducaoApontamentoInsumo;
	}

	public void setIdProducaoApontamentoInsumo(Long idProducaoApontamentoInsumo) {
		this.idProducaoApontamentoInsumo = idProducaoApontamentoInsumo;
	}

}
