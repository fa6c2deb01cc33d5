/*
 * A carteira configured once through AbstractCarteiraCaixa. Its isCobrancaRegistrada always
 * answers true.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

public class CarteiraCaixa1_14 extends AbstractCarteiraCaixa
{

	public CarteiraCaixa1_14()
	{
        super("", br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""),
                br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.
                        ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                -(-0x5 + 0x4) != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() 
	{
		// -(-0x5 + 0x4) is -(-1), that is 1, so this returns true.
		return -(-0x5 + 0x4) != 0;
	}

}
