/*
 * A carteira whose constructor hands fixed values to AbstractCarteiraBradesco and whose two
 * overrides return constants.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;

public class CarteiraBradescoRnx01Simples extends AbstractCarteiraBradesco
{

	public CarteiraBradescoRnx01Simples()
	{
        super("", "", GnreLoteProcessado.IiIIiiiiiiIiiI(""), 0x5 >> 0x2 != 0);
	}

	@Override
	public boolean isCobrancaRegistrada()
	{
		// 0x5 >> 0x2 is 1, so this always returns true, as does the constructor's last argument.
		return 0x5 >> 0x2 != 0;
	}

	@Override
	public Integer getTamanhoCnab400()
	{
        // 0x13BC & 0x6DFF keeps only shared bits, 0x1BC, so this returns 444.
        return 0x13BC & 0x6DFF;
    }
}
