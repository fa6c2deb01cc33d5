package br.telnerio.commons.core.uboleto.bancos.santander;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for Santander. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasSantander implements CarteiraDisponivel {

	CARTEIRA_104_ELETRONICA_COM_REGISTRO(CarteiraSantander104EletronicaComRegistro::new),
	CARTEIRA_1_SIMPLES_COM_REGISTRO(CarteiraSantander1SimplesComRegistro::new),
	CARTEIRA_1_SIMPLES_SEM_REGISTRO(CarteiraSantander1SimplesSemRegistro::new),
	CARTEIRA_5_SIMPLES_COM_REGISTRO(CarteiraSantander5SimplesComRegistro::new);

	private final Supplier<Carteira> fabrica;

	CarteirasSantander(Supplier<Carteira> fabrica) {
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
		for (CarteirasSantander carteira : values()) {
			if (carteira.getNomeDaCarteira().equals(nome)) {
				return carteira.getCarteira();
			}
		}
		throw new UnicoMensagemUsuarioException("CarteirasSantander", "Carteira não encontrada para o banco Santander: " + nome);
	}
}
