/*
 * A carteira that fixes its settings through AbstractCarteiraCaixa and always answers
 * isCobrancaRegistrada with true.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

public class CarteiraCaixa4_21 extends AbstractCarteiraCaixa
{

	public CarteiraCaixa4_21()
	{
        // The first and third arguments repeat the same ContainerContaRest call. 0x3 >> 0x1 is 1,
        // so the flag is true.
        super(evlarix.pojo.ContainerContaRest.IiIIiiiiiiIiiI(""),
                br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.
                ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                evlarix.pojo.ContainerContaRest.IiIIiiiiiiIiiI(""),
                0x3 >> 0x1 != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() 
	{
		// -(-0x5 + 0x4) is 1, so true.
		return -(-0x5 + 0x4) != 0;
	}

}
