/*
 * Business rules for the toll entries of a CT-e correction letter, obtained as one instance
 * fetched lazily from PoolRegraNegocio. It reads a letter's tolls through its DAO and can produce
 * detached clones of them, ready to be attached to a different letter.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoPedagio;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.regranegocio.CartaCorrecaoConhecimentoPedagioCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.CartaCorrecaoConhecimentoPedagioDAO;

import java.util.ArrayList;
import java.util.List;

public class CartaCorrecaoConhecimentoPedagioRN extends CartaCorrecaoConhecimentoPedagioCommonRN {

	private static CartaCorrecaoConhecimentoPedagioRN instance = null;

	public static CartaCorrecaoConhecimentoPedagioRN getInstance() {
		if (instance == null) {
			// Only the first call reaches the pool, and every later call reuses the stored
			// instance.
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(CartaCorrecaoConhecimentoPedagioRN.class);
		}
		return instance;
	}

	public CartaCorrecaoConhecimentoPedagioRN() {
		super(new CartaCorrecaoConhecimentoPedagioDAO());
	}
	
	public List<CartaCorrecaoConhecimentoPedagio> buscaListaPorCartaCorrecao(Long idCartaCorrecao) {
		return getDao().buscaListaPorIdCartaCorrecao(idCartaCorrecao);
	}
	
	public List<CartaCorrecaoConhecimentoPedagio> duplicarListaPorCartaCorrecao(CartaCorrecaoConhecimentoTransporte cartaCorrecao) {
		List<CartaCorrecaoConhecimentoPedagio> lista = new ArrayList<CartaCorrecaoConhecimentoPedagio> ();
		for (CartaCorrecaoConhecimentoPedagio item : buscaListaPorCartaCorrecao(cartaCorrecao.getId())) {
			// A letter with two tolls yields two clones, each built from its own stored item.
			CartaCorrecaoConhecimentoPedagio novoItem = (CartaCorrecaoConhecimentoPedagio) item.clonar();
			novoItem.setIdCartaCorrecao(null);
			// Without an id or letter link, the clones do not point back to the source letter's
			// rows.
			novoItem.setId(null);
			lista.add(novoItem);
		}
		return lista;
	}

	@Override
	public CartaCorrecaoConhecimentoPedagioDAO getDao() {
		return (CartaCorrecaoConhecimentoPedagioDAO) super.getDao();
	}
}
