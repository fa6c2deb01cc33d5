package br.telnerio.commons.core.uboleto.bancos.banrisul;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for Banrisul. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasBanrisul implements CarteiraDisponivel {

	CARTEIRA_01_SIMPLES(CarteiraBanrisul01Simples::new),
	CARTEIRA_02_VINCULADA(CarteiraBanrisul02Vinculada::new),
	CARTEIRA_03_CAUCIONADA(CarteiraBanrisul03Caucionada::new),
	CARTEIRA_RDESCONTADA(CarteiraBanrisulRDescontada::new);

	private final Supplier<Carteira> fabrica;

	CarteirasBanrisul(Supplier<Carteira> fabrica) {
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
		for (CarteirasBanrisul carteira : values()) {
			if (carteira.getNomeDaCarteira().equals(nome)) {
				return carteira.getCarteira();
			}
		}
		throw new UnicoMensagemUsuarioException("CarteirasBanrisul", "Carteira não encontrada para o banco Banrisul: " + nome);
	}
}
