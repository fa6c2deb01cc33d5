package br.telnerio.commons.modulo.integracao.cotacaocompras;

import br.telnerio.commons.modulo.integracao.cotacaocompras.clubcotacao.ClubCotacaoIntegrador;

/**
 * Resolve o integrador correto conforme o tipo de plataforma informado.
 */
public final class IntegradorCotacaoComprasFactory {

	private IntegradorCotacaoComprasFactory() {
		/* classe utilitaria */
	}

	public static IntegradorCotacaoCompras get(TipoIntegracaoCotacaoCompras tipo) {
		if (tipo == null) {
			return null;
		}
		switch (tipo) {
			case CLUB_COTACAO:
				return new ClubCotacaoIntegrador();
			default:
				return null;
		}
	}

}
