package br.telnerio.commons.core.uboleto.bancos.banestes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for Banestes. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasBanestes implements CarteiraDisponivel {

	CARTEIRA_1_SIMPLES_COM_REGISTRO(CarteiraBanestes1SimplesComRegistro::new),
	CARTEIRA_1_SIMPLES_SEM_REGISTRO(CarteiraBanestes1SimplesSemRegistro::new);

	private final Supplier<Carteira> fabrica;

	CarteirasBanestes(Supplier<Carteira> fabrica) {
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
		for (CarteirasBanestes carteira : values()) {
			if (carteira.getNomeDaCarteira().equals(nome)) {
				return carteira.getCarteira();
			}
		}
		throw new UnicoMensagemUsuarioException("CarteirasBanestes", "Carteira não encontrada para o banco Banestes: " + nome);
	}
}
