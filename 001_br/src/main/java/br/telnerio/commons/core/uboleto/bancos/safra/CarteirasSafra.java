package br.telnerio.commons.core.uboleto.bancos.safra;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for Safra. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasSafra implements CarteiraDisponivel {

	CARTEIRA_1_SIMPLES(CarteiraSafra1Simples::new),
	CARTEIRA_2_VINCULADA(CarteiraSafra2Vinculada::new);

	private final Supplier<Carteira> fabrica;

	CarteirasSafra(Supplier<Carteira> fabrica) {
		this.fabrica = fabrica;
	}

	public Carteira getCarteira() {
		return fabrica.get();
	}

	@Override
	public String getNomeDaCarteira() {
		return getCarteira().getDescricao();
	}

	/**
	 * The portfolio whose name (description) is the given one.
	 */
	public static Carteira getPorNome(String nome) throws UnicoMensagemUsuarioException {
		for (CarteirasSafra carteira : values()) {
			if (carteira.getNomeDaCarteira().equals(nome)) {
				return carteira.getCarteira();
			}
		}
		throw new UnicoMensagemUsuarioException("CarteirasSafra", "Carteira não encontrada para o banco Safra: " + nome);
	}
}
