/*
 * A carteira set up through AbstractCarteiraCaixa whose isCobrancaRegistrada returns false, like
 * CarteiraCaixa02_21.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

public class CarteiraCaixa02_24 extends AbstractCarteiraCaixa
{

	public CarteiraCaixa02_24()
	{
        // 0x5 >> 0x2 is 1, so true is passed.
        super("", br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.
                ValoresNfseTinus.IiIIiiiiiiIiiI(""),
                br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""),
                0x5 >> 0x2 != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		// 0x2 & 0x5 is 0, so this always returns false.
		return (0x2 & 0x5) != 0;
	}

}
