/*
 * Lists the 23 Banco do Brasil portfolios, each as a factory for its Carteira class. getCarteira
 * calls the factory, so every call gives a separate object. getNomeDaCarteira builds one only to
 * read its description. getPorNome walks the constants in declaration order comparing those names,
 * then returns a fresh instance of the first match or throws an exception carrying a message for
 * the user.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.util.function.Supplier;

/**
 * Portfolios (carteiras) offered for BancoBrasil. Each constant builds a new instance of its portfolio, so callers
 * may change the one they get; the name shown to the user is the portfolio's description.
 */
public enum CarteirasBancoBrasil implements CarteiraDisponivel {

	CARTEIRA_11_BBVENDOR_CONVENIO7(CarteiraBancoBrasil11BBVendorConvenio7::new),
	CARTEIRA_11_DESCONTADA_CONVENIO7(CarteiraBancoBrasil11DescontadaConvenio7::new),
	CARTEIRA_11_SIMPLES_CONVENIO7(CarteiraBancoBrasil11SimplesConvenio7::new),
	CARTEIRA_11_VARIACAO19(CarteiraBancoBrasil11Variacao19::new),
	CARTEIRA_11_VINCULADA_CONVENIO7(CarteiraBancoBrasil11VinculadaConvenio7::new),
	CARTEIRA_12_CONVENIO7(CarteiraBancoBrasil12Convenio7::new),
	CARTEIRA_17_BBVENDOR_CONVENIO7(CarteiraBancoBrasil17BBVendorConvenio7::new),
	CARTEIRA_17_DESCONTADA_CONVENIO7(CarteiraBancoBrasil17DescontadaConvenio7::new),
	CARTEIRA_17_SIMPLES_CONVENIO7(CarteiraBancoBrasil17SimplesConvenio7::new),
	CARTEIRA_17_VARIACAO19(CarteiraBancoBrasil17Variacao19::new),
	CARTEIRA_17_VARIACAO19_DESCONTADA_CONVENIO7(CarteiraBancoBrasil17Variacao19DescontadaConvenio7::new),
	CARTEIRA_17_VARIACAO19_VINCULADA(CarteiraBancoBrasil17Variacao19Vinculada::new),
	CARTEIRA_17_VARIACAO27(CarteiraBancoBrasil17Variacao27::new),
	CARTEIRA_17_VARIACAO27_VINCULADA(CarteiraBancoBrasil17Variacao27Vinculada::new),
	CARTEIRA_17_VARIACAO35(CarteiraBancoBrasil17Variacao35::new),
	CARTEIRA_17_VARIACAO43(CarteiraBancoBrasil17Variacao43::new),
	CARTEIRA_17_VARIACAO43_VINCULADA(CarteiraBancoBrasil17Variacao43Vinculada::new),
	CARTEIRA_17_VARIACAO51(CarteiraBancoBrasil17Variacao51::new),
	CARTEIRA_17_VINCULADA_CONVENIO7(CarteiraBancoBrasil17VinculadaConvenio7::new),
	CARTEIRA_18_VARIACAO19(CarteiraBancoBrasil18Variacao19::new),
	CARTEIRA_31_CONVENIO7(CarteiraBancoBrasil31Convenio7::new),
	CARTEIRA_51_CONVENIO7(CarteiraBancoBrasil51Convenio7::new),
	CARTEIRA_51_VARIACAO19(CarteiraBancoBrasil51Variacao19::new);

	/**
	 * Constructor reference of the portfolio class; it is called anew on every request and its
	 * result is never cached.
	 */
	private final Supplier<Carteira> fabrica;

	CarteirasBancoBrasil(Supplier<Carteira> fabrica) {
		this.fabrica = fabrica;
	}

	public Carteira getCarteira() {
		return fabrica.get();
	}

	@Override
	public String getNomeDaCarteira() {
		// The name is not stored: each call builds a throwaway portfolio just to read its
		// description.
		return getCarteira().getDescricao();
	}

	/**
	 * The portfolio whose name (description) is the given one.
	 */
	public static Carteira getPorNome(String nome) throws UnicoMensagemUsuarioException {
		// An unknown name therefore builds all 23 portfolios before the exception is thrown. If
		// two portfolios shared a description, the earlier constant would win.
		for (CarteirasBancoBrasil carteira : values()) {
			// The comparison is exact and case-sensitive, with no trimming.
			if (carteira.getNomeDaCarteira().equals(nome)) {
				// Returns a new instance, not the one whose name was just compared.
				return carteira.getCarteira();
			}
		}
		// Appends the name that was searched, so a misspelled name shows up in the message.
		throw new UnicoMensagemUsuarioException("CarteirasBancoBrasil", "Carteira não encontrada para o banco BancoBrasil: " + nome);
	}
}
