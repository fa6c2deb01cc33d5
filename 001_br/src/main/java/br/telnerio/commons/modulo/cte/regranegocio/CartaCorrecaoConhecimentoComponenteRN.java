/*
 * Business rules for the component entries of a CT-e correction letter. One instance is fetched
 * lazily from PoolRegraNegocio and reads a letter's stored entries through its DAO. It can also
 * turn those entries into detached copies for another letter.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoComponente;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.regranegocio.CartaCorrecaoConhecimentoComponenteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.CartaCorrecaoConhecimentoComponenteDAO;

import java.util.ArrayList;
import java.util.List;

public class CartaCorrecaoConhecimentoComponenteRN extends CartaCorrecaoConhecimentoComponenteCommonRN {

	private static CartaCorrecaoConhecimentoComponenteRN instance = null;

	/**
	 * The first call fills the static field from the pool, and later calls return the cached
	 * instance without asking the pool again.
	 */
	public static CartaCorrecaoConhecimentoComponenteRN getInstance() {
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(CartaCorrecaoConhecimentoComponenteRN.class);
		}
		return instance;
	}

	public CartaCorrecaoConhecimentoComponenteRN() {
		super(new CartaCorrecaoConhecimentoComponenteDAO());
	}
	
	public List<CartaCorrecaoConhecimentoComponente> buscaListaPorCartaCorrecao(Long idCartaCorrecao) {
		return getDao().buscaListaPorIdCartaCorrecao(idCartaCorrecao);
	}
	
	public List<CartaCorrecaoConhecimentoComponente> duplicarListaPorCartaCorrecao(CartaCorrecaoConhecimentoTransporte cartaCorrecao) {
		List<CartaCorrecaoConhecimentoComponente> lista = new ArrayList<CartaCorrecaoConhecimentoComponente> ();
		for (CartaCorrecaoConhecimentoComponente item : buscaListaPorCartaCorrecao(cartaCorrecao.getId())) {
			// Each stored entry becomes one clone in the DAO's order, so a letter with three
			// components yields a three-element list.
			CartaCorrecaoConhecimentoComponente novoItem = (CartaCorrecaoConhecimentoComponente) item.clonar();
			// Clearing both ids leaves the copy tied to no letter and no stored row, for the
			// caller to link to a new letter.
			novoItem.setIdCartaCorrecao(null);
			novoItem.setId(null);
			lista.add(novoItem);
		}
		return lista;
	}

	@Override
	public CartaCorrecaoConhecimentoComponenteDAO getDao() {
		// The cast relies on the constructor passing a CartaCorrecaoConhecimentoComponenteDAO to
		// the parent.
		return (CartaCorrecaoConhecimentoComponenteDAO) super.getDao();
	}
}
