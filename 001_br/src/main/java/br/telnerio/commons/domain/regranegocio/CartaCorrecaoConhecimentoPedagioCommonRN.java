/*
 * Manages the toll (pedagio) rows of a correction letter. Each toll in the list gets the letter id
 * and is inserted through the inherited incluir. A separate call deletes every row for a letter id
 * through the DAO, so replacing a letter's tolls means deleting first and then calling
 * incluirLista.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.CartaCorrecaoConhecimentoPedagioCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoPedagio;

import java.util.List;

public class CartaCorrecaoConhecimentoPedagioCommonRN extends AbstractRegraNegocio<CartaCorrecaoConhecimentoPedagio, CartaCorrecaoConhecimentoPedagioCommonDAO> {

	public CartaCorrecaoConhecimentoPedagioCommonRN() {
		super(new CartaCorrecaoConhecimentoPedagioCommonDAO());
	}

	public CartaCorrecaoConhecimentoPedagioCommonRN(CartaCorrecaoConhecimentoPedagioCommonDAO dao) {
		super(dao);
	}

	public static CartaCorrecaoConhecimentoPedagioCommonRN getInstance() {
		return (CartaCorrecaoConhecimentoPedagioCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(CartaCorrecaoConhecimentoPedagioCommonRN.class);
	}

	/**
	 * A null list is a no-op. The letter id is set before incluir, and a failure there stops the
	 * remaining tolls.
	 */
	public void incluirLista(Sessao sessao, Long idCartaCorrecao, List<CartaCorrecaoConhecimentoPedagio> lista) throws UnicoMensagemUsuarioException  {
		
		if (lista != null) {
			for (CartaCorrecaoConhecimentoPedagio pedagio : lista) {
				
				pedagio.setIdCartaCorrecao(idCartaCorrecao);
				incluir(pedagio, sessao);
			}
		}
	}

	/**
	 * Deletes by letter id only.
	 */
	public void excluirPorIdCartaCorrecao(Sessao sessao, Long idCartaCorrecao) {
		
		getDao().excluirPorIdCarta(sessao, idCartaCorrecao);
	}

}
