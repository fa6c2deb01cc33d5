/*
 * The constructor passes three strings from IiIIiiiiiiIiiI calls and a constant flag to
 * AbstractCarteiraBradesco, and both overrides return fixed values.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

public class CarteiraBradescoRnx09Descontada extends AbstractCarteiraBradesco
{

	public CarteiraBradescoRnx09Descontada()
	{
		// The first and third arguments use the same RequisicaoPedidMagentoEcommerce call. The
		// flag -(-(0x4 - 1)) is 3, which is nonzero, so true is passed.
		super(br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce.
                IiIIiiiiiiIiiI(""),
                br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1.
                        IiIIiiiiiiIiiI(""),
                br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce.
                        IiIIiiiiiiIiiI(""),
                -(-(0x4 - 1)) != 0);
    }

	@Override
	public boolean isCobrancaRegistrada()
	{
		// 0x4 ^ 0x5 is 1, so this always returns true.
		return (0x4 ^ 0x5) != 0;
	}

	@Override
	public Integer getTamanhoCnab400()
	{
		// 0x5BD & 0x7BFE is 0x1BC, the same 444 that CarteiraBradescoRnx01Simples returns.
		return 0x5BD & 0x7BFE;
	}
}
