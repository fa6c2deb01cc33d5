/*
 * Manages the component rows of a correction letter. incluirLista stamps each item with the letter
 * id and inserts it through the inherited incluir, so every row added here points at that letter.
 * excluirPorIdCartaCorrecao deletes rows by the same id through the DAO, so a caller can clear a
 * letter's components and then insert a new list.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.CartaCorrecaoConhecimentoComponenteCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoComponente;

import java.util.List;

public class CartaCorrecaoConhecimentoComponenteCommonRN extends AbstractRegraNegocio<CartaCorrecaoConhecimentoComponente, CartaCorrecaoConhecimentoComponenteCommonDAO> {

	public CartaCorrecaoConhecimentoComponenteCommonRN() {
		super(new CartaCorrecaoConhecimentoComponenteCommonDAO());
	}

	public CartaCorrecaoConhecimentoComponenteCommonRN(CartaCorrecaoConhecimentoComponenteCommonDAO dao) {
		super(dao);
	}

	public static CartaCorrecaoConhecimentoComponenteCommonRN getInstance() {
		return (CartaCorrecaoConhecimentoComponenteCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(CartaCorrecaoConhecimentoComponenteCommonRN.class);
	}

	/**
	 * A null list does nothing, and an empty list inserts nothing. The id is set before incluir so
	 * the stored row carries it. If incluir throws, the loop stops at that item and later items
	 * are not processed.
	 */
	public void incluirLista(Sessao sessao, Long idCartaCorrecao, List<CartaCorrecaoConhecimentoComponente> lista) throws UnicoMensagemUsuarioException  {
		
		if (lista != null) {
			for (CartaCorrecaoConhecimentoComponente componente : lista) {
				
				componente.setIdCartaCorrecao(idCartaCorrecao);
				incluir(componente, sessao);
			}
		}
	}

	/**
	 * Deletes by letter id alone, whatever list was inserted earlier.
	 */
	public void excluirPorIdCartaCorrecao(Sessao sessao, Long idCartaCorrecao) {
		
		getDao().excluirPorIdCarta(sessao, idCartaCorrecao);
	}

}
