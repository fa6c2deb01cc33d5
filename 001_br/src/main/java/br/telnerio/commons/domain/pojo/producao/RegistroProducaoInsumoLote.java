package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.pojo.AbstractItemLote;

/**
 * Lot of an input consumed by a production record; the lot data come from AbstractItemLote.
 */
public class RegistroProducaoInsumoLote extends AbstractItemLote {

	public static final long serialVersionUID = 1L;

	private Long idRegistroProducao;
	private Long idRegistroProducaoInsumo;

	public Long getIdRegistroProducao() {
		return idRegistroProducao;
	}

	public void setIdRegistroProducao(Long idRegistroProducao) {
		this.idRegistroProducao = idRegistroProducao;
	}

	public Long getIdRegistroProducaoInsumo() {
		return idRegistroProducaoInsumo;
	}

	public void setIdRegistroProducaoInsumo(Long idRegistroProducaoInsumo) {
		this.idRegistroProducaoInsumo = idRegistroProducaoInsumo;
	}
}
