package br.telnerio.commons.core.uboleto.bancos.sicoob;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for Sicoob. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasSicoob implements CarteiraDisponivel {

	CARTEIRA_1_01(CarteiraSicoob1_01::new),
	CARTEIRA_1_02(CarteiraSicoob1_02::new),
	CARTEIRA_1_03(CarteiraSicoob1_03::new),
	CARTEIRA_1_04(CarteiraSicoob1_04::new),
	CARTEIRA_9_00(CarteiraSicoob9_00::new);

	private final Supplier<Carteira> fabrica;

	CarteirasSicoob(Supplier<Carteira> fabrica) {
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
		for (CarteirasSicoob carteira : values()) {
			if (carteira.getNomeDaCarteira().equals(nome)) {
				return carteira.getCarteira();
			}
		}
		throw new UnicoMensagemUsuarioException("CarteirasSicoob", "Carteira não encontrada para o banco Sicoob: " + nome);
	}
}
