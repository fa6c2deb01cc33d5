/*
 * Describes the Safra bank to the boleto layer. Listing wallets and finding one by name are handed
 * to CarteirasSafra, whose getPorNome may throw UnicoMensagemUsuarioException. The name, number
 * and digit each return a string from a call on another class, and the logo is looked up as a
 * classpath resource.
 */
package br.telnerio.commons.core.uboleto.bancos.safra;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.net.URL;

import unico.importacao.BancoDadosClassPatch;

import evdemex.processa.ProcessaSangriaSuprimento;

public class Safra extends Banco {

	@Override
	public CarteiraDisponivel[] getCarteiras() { return CarteirasSafra.values(); }

	@Override
	public Carteira getCarteiraPorNome(String nomeCarteira) throws UnicoMensagemUsuarioException { return CarteirasSafra.getPorNome(nomeCarteira); }

	@Override
	public String getNomeBancoFormatado() { return BancoDadosClassPatch.IiIIiiiiiiIiiI(""); }

	@Override
	public String getNumeroBancoFormatado() { return ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""); }

	/**
	 * Uses the same expression as getNomeBancoFormatado.
	 */
	@Override
	public String getDigitoBancoFormatado() { return BancoDadosClassPatch.IiIIiiiiiiIiiI(""); }

	/**
	 * getResource on the runtime class resolves a relative path against that class's package and
	 * returns null when no resource matches.
	 */
	@Override
	public URL getImage() { return getClass().getResource(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")); }

}
