package br.telnerio.commons.core.uboleto.bancos.hsbc;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for HSBC. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasHSBC implements CarteiraDisponivel {

	CARTEIRA_00_SIMPLES(CarteiraHSBC00Simples::new),
	CARTEIRA_01_SIMPLES(CarteiraHSBC01Simples::new),
	CARTEIRA_09_DESCONTO(CarteiraHSBC09Desconto::new),
	CARTEIRA_NAO_REGISTRADA(CarteiraHSBCNaoRegistrada::new);

	private final Supplier<Carteira> fabrica;

	CarteirasHSBC(Supplier<Carteira> fabrica) {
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
		for (CarteirasHSBC carteira : values()) {
			if (carteira.getNomeDaCarteira().equals(nome)) {
				return carteira.getCarteira();
			}
		}
		throw new UnicoMensagemUsuarioException("CarteirasHSBC", "Carteira não encontrada para o banco HSBC: " + nome);
	}
}
