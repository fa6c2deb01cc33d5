/*
 * A carteira configured through AbstractCarteiraCaixa with constant settings and a constant
 * isCobrancaRegistrada.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

public class CarteiraCaixa3_11 extends AbstractCarteiraCaixa
{

	public CarteiraCaixa3_11()
	{
        super("", "",
                br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.
                TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""),
                (0x2 ^ 0x3) != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() 
	{
		// 0x2 ^ 0x3 is 1, the same as the constructor flag, so true.
		return (0x2 ^ 0x3) != 0;
	}

}
