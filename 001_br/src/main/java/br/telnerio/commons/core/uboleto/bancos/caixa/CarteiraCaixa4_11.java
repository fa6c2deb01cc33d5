/*
 * A carteira that passes fixed values to AbstractCarteiraCaixa and reports a constant
 * isCobrancaRegistrada.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

public class CarteiraCaixa4_11 extends AbstractCarteiraCaixa
{

	public CarteiraCaixa4_11()
	{
        // 0x5 >> 0x2 is 1, so the last argument is true.
        super(br.telnerio.commons.domain.pojo.Endereco.IiIIiiiiiiIiiI(""),
                "", br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.
                        ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
                0x5 >> 0x2 != 0);
	}

	@Override
	public boolean isCobrancaRegistrada()
	{
		// 0x4 ^ 0x5 is 1, so true.
		return (0x4 ^ 0x5) != 0;
	}

}
