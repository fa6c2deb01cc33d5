/*
 * A Banco implementation that delegates carteira listing and lookup to CarteirasBRB. Its name,
 * number, digit and image path each come from an IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.core.uboleto.bancos.brb;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;

import java.net.URL;

public class BRB extends Banco
{
	
	@Override
	public CarteiraDisponivel[] getCarteiras() 
	{
		return CarteirasBRB.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nome) throws UnicoMensagemUsuarioException 
	{
		// Matching, and what happens for a name that matches nothing, are left to
		// CarteirasBRB.getPorNome.
		return CarteirasBRB.getPorNome(nome);
	}

	@Override
	public String getNomeBancoFormatado() 
	{
        return br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.
                IBSCBSGrupo.IiIIiiiiiiIiiI("");
	}
	
	
	@Override
	public URL getImage() 
	{
		// Class.getResource resolves the path against this class's package unless the path starts
		// with a slash. It returns null when no such resource exists.
		return getClass().getResource(br.telnerio.commons.core.util.Remessa.IiIIiiiiiiIiiI(""));
	}

	@Override
	public String getNumeroBancoFormatado() 
	{
        // This is the same Remessa call, with the same argument, that getImage uses for its path.
        return br.telnerio.commons.core.util.Remessa.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDigitoBancoFormatado() 
	{
        // This is the same IBSCBSGrupo call, with the same argument, that getNomeBancoFormatado
        // uses.
        return br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.
                IBSCBSGrupo.IiIIiiiiiiIiiI("");
	}

}
