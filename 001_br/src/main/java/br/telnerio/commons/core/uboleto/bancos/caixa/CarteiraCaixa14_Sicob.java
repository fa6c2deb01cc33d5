/*
 * A carteira that enables isLayoutCaixaSicob and prefers the boleto's description for its label.
 * Its fallback reuses one of its constructor's sources.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

import br.telnerio.commons.core.uboleto.boleto.Boleto;

public class CarteiraCaixa14_Sicob extends AbstractCarteiraCaixa
{

	public CarteiraCaixa14_Sicob()
	{
        // The first and third arguments come from the same LeitorEtiquetaBalanca call with the
        // same argument. 0x5 >> 0x2 is 1, so the flag is true.
        super(evlarix.helper.balanca.LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
                evlarix.integracao.anotaai.json.Doc.IiIIiiiiiiIiiI(""),
                evlarix.helper.balanca.LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
                0x5 >> 0x2 != 0);
	}

	@Override
	public boolean isLayoutCaixaSicob()
	{
		return 0x5 >> 0x2 != 0;
	}
	
	@Override
	public boolean isCobrancaRegistrada()
	{
		// 0x2 ^ 0x3 is 1, so this always returns true.
		return (0x2 ^ 0x3) != 0;
	}

	@Override
	public String getCarteiraFormatado(Boleto boleto)
	{
		if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto()))
		{
			return boleto.getDescricaoCarteiraBoleto();
		}
        // This is the same Doc call that supplied the constructor's second argument.
        return evlarix.integracao.anotaai.json.Doc.IiIIiiiiiiIiiI("");
	}

}
