/*
 * Manages the seal (lacre) rows of a correction letter. incluirLista sets the letter id on each
 * seal and inserts it with the inherited incluir. excluirPorIdCartaCorrecao removes all rows for
 * that id through the DAO, which lets the set for a letter be rebuilt by deleting and then
 * inserting.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.CartaCorrecaoConhecimentoLacreCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoLacre;

import java.util.List;

public class CartaCorrecaoConhecimentoLacreCommonRN extends AbstractRegraNegocio<CartaCorrecaoConhecimentoLacre, CartaCorrecaoConhecimentoLacreCommonDAO> {

	public CartaCorrecaoConhecimentoLacreCommonRN() {
		super(new CartaCorrecaoConhecimentoLacreCommonDAO());
	}

	public CartaCorrecaoConhecimentoLacreCommonRN(CartaCorrecaoConhecimentoLacreCommonDAO dao) {
		super(dao);
	}

	public static CartaCorrecaoConhecimentoLacreCommonRN getInstance() {
		return (CartaCorrecaoConhecimentoLacreCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(CartaCorrecaoConhecimentoLacreCommonRN.class);
	}

	/**
	 * A null list is skipped. The id is assigned before each insert, and an exception from incluir
	 * ends the loop at that seal.
	 */
	public void incluirLista(Sessao sessao, Long idCartaCorrecao, List<CartaCorrecaoConhecimentoLacre> lista) throws UnicoMensagemUsuarioException  {
		
		if (lista != null) {
			for (CartaCorrecaoConhecimentoLacre lacre : lista) {
				
				lacre.setIdCartaCorrecao(idCartaCorrecao);
				incluir(lacre, sessao);
			}
		}
	}

	/**
	 * Removal is keyed only on the letter id.
	 */
	public void excluirPorIdCartaCorrecao(Sessao sessao, Long idCartaCorrecao) {
		
		getDao().excluirPorIdCarta(sessao, idCartaCorrecao);
	}

}
