/*
 * A carteira configured through AbstractCarteiraCaixa whose isCobrancaRegistrada always returns
 * true.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

public class CarteiraCaixa3_21 extends AbstractCarteiraCaixa
{

	public CarteiraCaixa3_21()
	{
        super("", evlarix.microterminal.ConexaoTerminal.IiIIiiiiiiIiiI(""),
                br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.
                        EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),
                0x3 >> 0x1 != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() 
	{
		// 0x3 >> 0x1 is 1, the same expression as the constructor flag, so true.
		return 0x3 >> 0x1 != 0;
	}

}
