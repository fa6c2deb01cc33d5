/*
 * Business rules for the seal entries of a CT-e correction letter, shared through an instance
 * fetched lazily from PoolRegraNegocio. Lookups go through the DAO given in the constructor, and
 * the duplicate routine reads one letter's seals and returns clones without ids.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoLacre;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.regranegocio.CartaCorrecaoConhecimentoLacreCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.CartaCorrecaoConhecimentoLacreDAO;

import java.util.ArrayList;
import java.util.List;

public class CartaCorrecaoConhecimentoLacreRN extends CartaCorrecaoConhecimentoLacreCommonRN {

	private static CartaCorrecaoConhecimentoLacreRN instance = null;

	public static CartaCorrecaoConhecimentoLacreRN getInstance() {
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(CartaCorrecaoConhecimentoLacreRN.class);
		}
		return instance;
	}

	public CartaCorrecaoConhecimentoLacreRN() {
		super(new CartaCorrecaoConhecimentoLacreDAO());
	}
	
	public List<CartaCorrecaoConhecimentoLacre> buscaListaPorCartaCorrecao(Long idCartaCorrecao) {
		return getDao().buscaListaPorIdCartaCorrecao(idCartaCorrecao);
	}
	
	public List<CartaCorrecaoConhecimentoLacre> duplicarListaPorCartaCorrecao(CartaCorrecaoConhecimentoTransporte cartaCorrecao) {
		List<CartaCorrecaoConhecimentoLacre> lista = new ArrayList<CartaCorrecaoConhecimentoLacre> ();
		// The source letter's id drives the lookup, and an empty result leaves the loop idle so
		// the empty list created above is returned.
		for (CartaCorrecaoConhecimentoLacre item : buscaListaPorCartaCorrecao(cartaCorrecao.getId())) {
			CartaCorrecaoConhecimentoLacre novoItem = (CartaCorrecaoConhecimentoLacre) item.clonar();
			// Both the letter link and the primary key are nulled, so the returned seals point to
			// neither the source letter nor its rows.
			novoItem.setIdCartaCorrecao(null);
			novoItem.setId(null);
			lista.add(novoItem);
		}
		return lista;
	}
	
	@Override
	public CartaCorrecaoConhecimentoLacreDAO getDao() {
		// The cast relies on the constructor passing a CartaCorrecaoConhecimentoLacreDAO, which
		// exposes buscaListaPorIdCartaCorrecao.
		return (CartaCorrecaoConhecimentoLacreDAO) super.getDao();
	}
}
