/*
 * A carteira that hands fixed values to AbstractCarteiraCaixa and answers isCobrancaRegistrada
 * with a constant.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

public class CarteiraCaixa3_14 extends AbstractCarteiraCaixa
{

	public CarteiraCaixa3_14()
	{
        // 3 >> 1 is 1, so the flag passed is true.
        super("", br.telnerio.commons.core.integracaomercafacil.model.
                        OperatorMercafacil.IiIIiiiiiiIiiI(""),
                evlarix.pojo.ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
                3 >> 1 != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() 
	{
		// 0x4 ^ 0x5 is 1, so true.
		return (0x4 ^ 0x5) != 0;
	}

}
