package br.telnerio.commons.core.uboleto.bancos.daycoval;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for Daycoval. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasDaycoval implements CarteiraDisponivel {

	CARTEIRA_121(CarteiraDaycoval121::new),
	CARTEIRA_1_SIMPLES(CarteiraDaycoval1Simples::new),
	CARTEIRA_2_VINCULADA(CarteiraDaycoval2Vinculada::new),
	CARTEIRA_3_CAUCIONADA(CarteiraDaycoval3Caucionada::new),
	CARTEIRA_4_DESCONTADA(CarteiraDaycoval4Descontada::new);

	private final Supplier<Carteira> fabrica;

	CarteirasDaycoval(Supplier<Carteira> fabrica) {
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
		for (CarteirasDaycoval carteira : values()) {
			if (carteira.getNomeDaCarteira().equals(nome)) {
				return carteira.getCarteira();
			}
		}
		throw new UnicoMensagemUsuarioException("CarteirasDaycoval", "Carteira não encontrada para o banco Daycoval: " + nome);
	}
}
