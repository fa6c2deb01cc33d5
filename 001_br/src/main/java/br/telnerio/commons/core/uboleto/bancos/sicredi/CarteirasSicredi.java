package br.telnerio.commons.core.uboleto.bancos.sicredi;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for Sicredi. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasSicredi implements CarteiraDisponivel {

	CARTEIRA_01_COM_REGISTRO(CarteiraSicredi01ComRegistro::new),
	CARTEIRA_01_SEM_REGISTRO(CarteiraSicredi01SemRegistro::new);

	private final Supplier<Carteira> fabrica;

	CarteirasSicredi(Supplier<Carteira> fabrica) {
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
		for (CarteirasSicredi carteira : values()) {
			if (carteira.getNomeDaCarteira().equals(nome)) {
				return carteira.getCarteira();
			}
		}
		throw new UnicoMensagemUsuarioException("CarteirasSicredi", "Carteira não encontrada para o banco Sicredi: " + nome);
	}
}
