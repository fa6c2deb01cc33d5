/*
 * A carteira that passes fixed values to AbstractCarteiraCaixa and reports isCobrancaRegistrada as
 * a constant.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

public class CarteiraCaixa1_21 extends AbstractCarteiraCaixa
{

	public CarteiraCaixa1_21()
	{
        // 0x4 ^ 0x5 is 1, so the last argument is true.
        super("", br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON.
                        IiIIiiiiiiIiiI(""),
                evdemex.pojo.nfce.StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                (0x4 ^ 0x5) != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() 
	{
		// 0x3 >> 0x1 is 1, so true.
		return 0x3 >> 0x1 != 0;
	}

}
