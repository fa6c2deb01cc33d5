package br.telnerio.commons.core.uboleto.bancos.caixa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for Caixa. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasCaixa implements CarteiraDisponivel {

	CARTEIRA_02_21(CarteiraCaixa02_21::new),
	CARTEIRA_02_24(CarteiraCaixa02_24::new),
	CARTEIRA_12_SICOB(CarteiraCaixa12_Sicob::new),
	CARTEIRA_14_SICOB(CarteiraCaixa14_Sicob::new),
	CARTEIRA_1_11(CarteiraCaixa1_11::new),
	CARTEIRA_1_14(CarteiraCaixa1_14::new),
	CARTEIRA_1_21(CarteiraCaixa1_21::new),
	CARTEIRA_3_11(CarteiraCaixa3_11::new),
	CARTEIRA_3_14(CarteiraCaixa3_14::new),
	CARTEIRA_3_21(CarteiraCaixa3_21::new),
	CARTEIRA_4_11(CarteiraCaixa4_11::new),
	CARTEIRA_4_14(CarteiraCaixa4_14::new),
	CARTEIRA_4_21(CarteiraCaixa4_21::new);

	private final Supplier<Carteira> fabrica;

	CarteirasCaixa(Supplier<Carteira> fabrica) {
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
		for (CarteirasCaixa carteira : values()) {
			if (carteira.getNomeDaCarteira().equals(nome)) {
				return carteira.getCarteira();
			}
		}
		throw new UnicoMensagemUsuarioException("CarteirasCaixa", "Carteira não encontrada para o banco Caixa: " + nome);
	}
}
