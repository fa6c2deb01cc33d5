/*
 * Business rules for correction letters (CartaCorrecao). Beyond the inherited operations, it lists
 * all the letters of one invoice.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CartaCorrecaoCommonDAO;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import java.util.List;

public class CartaCorrecaoCommonRN extends AbstractRegraNegocio<CartaCorrecao, CartaCorrecaoCommonDAO> {

	public CartaCorrecaoCommonRN() {
		super(new CartaCorrecaoCommonDAO());
	}

	public CartaCorrecaoCommonRN(CartaCorrecaoCommonDAO dao) {
		super(dao);
	}

	public static CartaCorrecaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CartaCorrecaoCommonRN.class);
	}

	/**
	 * CartaCorrecaoCommonDAO filters the letters by invoice id.
	 */
	public List<CartaCorrecao> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {
		return getDao().buscarListaPorIdNotaFiscal(idNotaFiscal);
	}
}
