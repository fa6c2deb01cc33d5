package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for Bradesco. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasBradesco implements CarteiraDisponivel {

	CARTEIRA_01_SIMPLES(CarteiraBradesco01Simples::new),
	CARTEIRA_02_VINCULADA(CarteiraBradesco02Vinculada::new),
	CARTEIRA_03_CAUCIONADA(CarteiraBradesco03Caucionada::new),
	CARTEIRA_04_DESCONTADA(CarteiraBradesco04Descontada::new),
	CARTEIRA_19_1(CarteiraBradesco19_1::new),
	CARTEIRA_19_2(CarteiraBradesco19_2::new),
	CARTEIRA_19_3(CarteiraBradesco19_3::new),
	CARTEIRA_19_4(CarteiraBradesco19_4::new),
	CARTEIRA_6_SEM_REGISTRO(CarteiraBradesco6SemRegistro::new),
	CARTEIRA_9_1(CarteiraBradesco9_1::new),
	CARTEIRA_9_2(CarteiraBradesco9_2::new),
	CARTEIRA_9_3(CarteiraBradesco9_3::new),
	CARTEIRA_9_4(CarteiraBradesco9_4::new),
	CARTEIRA_9_CRESOL(CarteiraBradesco9_Cresol::new),
	CARTEIRA_9_UNICRED(CarteiraBradesco9_Unicred::new),
	CARTEIRA_RNX01_SIMPLES(CarteiraBradescoRnx01Simples::new),
	CARTEIRA_RNX09_DESCONTADA(CarteiraBradescoRnx09Descontada::new),
	CARTEIRA_RNX09_SIMPLES(CarteiraBradescoRnx09Simples::new);

	private final Supplier<Carteira> fabrica;

	CarteirasBradesco(Supplier<Carteira> fabrica) {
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
		for (CarteirasBradesco carteira : values()) {
			if (carteira.getNomeDaCarteira().equals(nome)) {
				return carteira.getCarteira();
			}
		}
		throw new UnicoMensagemUsuarioException("CarteirasBradesco", "Carteira não encontrada para o banco Bradesco: " + nome);
	}
}
