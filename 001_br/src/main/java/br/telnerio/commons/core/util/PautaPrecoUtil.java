package br.telnerio.commons.core.util;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;

/**
 * Helpers for the price lists (pautas de preço).
 */
public class PautaPrecoUtil {

	private PautaPrecoUtil() {
	}

	/**
	 * More than one price list is in use when the price-list functionality is on.
	 */
	public static boolean isMultiplasPautas() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO);
	}

	/**
	 * Empty for no price list.
	 */
	public static String getDescricaoPautaPreco(Sessao sessao, Long idPautaPreco) {
		if (idPautaPreco == null) {
			return "";
		}
		return PautaPrecoRN.getInstance().getDescricaoPauta(idPautaPreco);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
