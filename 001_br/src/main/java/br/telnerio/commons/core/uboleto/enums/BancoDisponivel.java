/*
 * Lists each bank that issues slips with its three-digit number, a display name and a factory for
 * its Banco implementation. getPorNumero scans the constants in declaration order, matching the
 * number exactly, and builds a fresh Banco from the matching factory on each call. isAsaas checks
 * a number against the ASAAS constant alone.
 */
package br.telnerio.commons.core.uboleto.enums;

import br.telnerio.commons.core.uboleto.bancos.asaas.Asaas;
import br.telnerio.commons.core.uboleto.bancos.bancobrasil.BancoBrasil;
import br.telnerio.commons.core.uboleto.bancos.banestes.Banestes;
import br.telnerio.commons.core.uboleto.bancos.banrisul.Banrisul;
import br.telnerio.commons.core.uboleto.bancos.bradesco.Bradesco;
import br.telnerio.commons.core.uboleto.bancos.brb.BRB;
import br.telnerio.commons.core.uboleto.bancos.caixa.Caixa;
import br.telnerio.commons.core.uboleto.bancos.cecred.Cecred;
import br.telnerio.commons.core.uboleto.bancos.credisis.Credisis;
import br.telnerio.commons.core.uboleto.bancos.cresol.Cresol;
import br.telnerio.commons.core.uboleto.bancos.daycoval.Daycoval;
import br.telnerio.commons.core.uboleto.bancos.hsbc.HSBC;
import br.telnerio.commons.core.uboleto.bancos.inter.Inter;
import br.telnerio.commons.core.uboleto.bancos.itau.Itau;
import br.telnerio.commons.core.uboleto.bancos.nordeste.BancoNordeste;
import br.telnerio.commons.core.uboleto.bancos.safra.Safra;
import br.telnerio.commons.core.uboleto.bancos.santander.Santander;
import br.telnerio.commons.core.uboleto.bancos.sicoob.Sicoob;
import br.telnerio.commons.core.uboleto.bancos.sicredi.Sicredi;
import br.telnerio.commons.core.uboleto.bancos.unicred.Unicred;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;

import java.util.function.Supplier;

/**
 * Banks whose bank slips the system issues, by their FEBRABAN number.
 */
public enum BancoDisponivel {

	/**
	 * Numbers are zero-padded three-character strings and all twenty are distinct, so "001"
	 * matches BANCO_DO_BRASIL but "1" matches nothing.
	 */
	BANCO_DO_BRASIL("001", "Banco do Brasil", BancoBrasil::new),
	BANCO_DO_NORDESTE("004", "Banco do Nordeste", BancoNordeste::new),
	BANESTES("021", "Banestes", Banestes::new),
	SANTANDER("033", "Santander", Santander::new),
	BANRISUL("041", "Banrisul", Banrisul::new),
	BRB("070", "BRB", BRB::new),
	INTER("077", "Inter", Inter::new),
	CECRED("085", "Cecred", Cecred::new),
	CREDISIS("097", "Credisis", Credisis::new),
	CAIXA("104", "Caixa Econômica Federal", Caixa::new),
	CRESOL("133", "Cresol", Cresol::new),
	UNICRED("136", "Unicred", Unicred::new),
	BRADESCO("237", "Bradesco", Bradesco::new),
	ITAU("341", "Itaú", Itau::new),
	HSBC("399", "HSBC", HSBC::new),
	SAFRA("422", "Safra", Safra::new),
	ASAAS("461", "Asaas", Asaas::new),
	DAYCOVAL("707", "Daycoval", Daycoval::new),
	SICREDI("748", "Sicredi", Sicredi::new),
	SICOOB("756", "Sicoob", Sicoob::new);

	private final String numeroDoBanco;
	private final String nomeDoBanco;
	/**
	 * Holds a constructor reference, so each getBanco call creates a new Banco and callers never
	 * share one instance.
	 */
	private final Supplier<Banco> criador;

	private BancoDisponivel(String numeroDoBanco, String nomeDoBanco, Supplier<Banco> criador) {
		this.numeroDoBanco = numeroDoBanco;
		this.nomeDoBanco = nomeDoBanco;
		this.criador = criador;
	}

	/**
	 * Returns the same field as getNumeroDoBanco.
	 */
	public String getCodigo() {
		return numeroDoBanco;
	}

	public String getNumeroDoBanco() {
		return numeroDoBanco;
	}

	public String getNomeDoBanco() {
		return nomeDoBanco;
	}

	public Banco getBanco() {
		return criador.get();
	}

	/**
	 * values() gives a new array on each call, so a caller that changes it does not affect later
	 * calls.
	 */
	public static BancoDisponivel[] getBancos() {
		return values();
	}

	public static Banco getPorNumero(String numeroDoBanco) throws UnicoMensagemUsuarioException {
		for (BancoDisponivel banco : values()) {
			// Plain equals without trimming: " 001" or a null argument matches no constant and
			// ends in the exception below, whose message shows the number as given.
			if (banco.numeroDoBanco.equals(numeroDoBanco)) {
				return banco.getBanco();
			}
		}
		throw new UnicoMensagemUsuarioException("BancoDisponivel", "O banco " + numeroDoBanco + " não emite boletos pelo sistema.");
	}

	public static boolean isAsaas(String numeroDoBanco) {
		// ASAAS's own number is the receiver, so a null argument gives false instead of throwing.
		return ASAAS.numeroDoBanco.equals(numeroDoBanco);
	}
}
