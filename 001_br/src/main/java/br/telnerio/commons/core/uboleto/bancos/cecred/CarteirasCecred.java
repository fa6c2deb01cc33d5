package br.telnerio.commons.core.uboleto.bancos.cecred;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for Cecred. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasCecred implements CarteiraDisponivel {

	CARTEIRA_1_COM_REGISTRO(CarteiraCecred1ComRegistro::new),
	CARTEIRA_1_SEM_REGISTRO(CarteiraCecred1SemRegistro::new),
	CARTEIRA_2_VINCULADA(CarteiraCecred2Vinculada::new),
	CARTEIRA_3_CAUCIONADA(CarteiraCecred3Caucionada::new),
	CARTEIRA_4_DESCONTADA(CarteiraCecred4Descontada::new),
	CARTEIRA_5_VENDOR(CarteiraCecred5Vendor::new);

	private final Supplier<Carteira> fabrica;

	CarteirasCecred(Supplier<Carteira> fabrica) {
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
		for (CarteirasCecred carteira : values()) {
			if (carteira.getNomeDaCarteira().equals(nome)) {
				return carteira.getCarteira();
			}
		}
		throw new UnicoMensagemUsuarioException("CarteirasCecred", "Carteira não encontrada para o banco Cecred: " + nome);
	}
}
