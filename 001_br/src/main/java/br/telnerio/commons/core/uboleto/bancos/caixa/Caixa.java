/*
 * A Banco implementation that delegates carteira listing and lookup to CarteirasCaixa. It takes
 * its name, image path and number from IiIIiiiiiiIiiI calls and its digit from a literal.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.net.URL;

public class Caixa extends Banco
{
 
	@Override
	public CarteiraDisponivel[] getCarteiras() 
	{
		return CarteirasCaixa.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nome) throws UnicoMensagemUsuarioException 
	{
		// Lookup, including the outcome for an unmatched name, is done by
		// CarteirasCaixa.getPorNome.
		return CarteirasCaixa.getPorNome(nome);
	}
	
	@Override
	public String getNomeBancoFormatado() 
	{
        return br.telnerio.commons.core.tiquetaque.Totals.IiIIiiiiiiIiiI("");
	}
	
	@Override
	public URL getImage() 
	{
		// This is the same Totals call, with the same argument, as getNomeBancoFormatado. The path
		// is resolved by Class.getResource, which gives null if nothing is found.
		return getClass().getResource(br.telnerio.commons.core.tiquetaque.Totals.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public String getNumeroBancoFormatado() 
	{
        return br.telnerio.commons.core.util.FlexUtil.IiIIiiiiiiIiiI("");
	}
	
	@Override
	public String getDigitoBancoFormatado() 
	{
        // The digit is a fixed literal here, not an IiIIiiiiiiIiiI result as in BRB.
        return "";
	}

}
