/*
 * A carteira whose constructor passes fixed values to AbstractCarteiraCaixa and whose
 * isCobrancaRegistrada is constant.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

public class CarteiraCaixa1_11 extends AbstractCarteiraCaixa
{

	public CarteiraCaixa1_11()
	{
        super("", "",
                br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.
                        EnderecoSimples.IiIIiiiiiiIiiI(""),
                -(-0x5 + 0x4) != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() 
	{
		// -(-0x5 + 0x4) is 1, the same expression as the constructor flag, so true.
		return -(-0x5 + 0x4) != 0;
	}

}
