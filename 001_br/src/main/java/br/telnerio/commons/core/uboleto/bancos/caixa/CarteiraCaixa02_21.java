/*
 * A carteira set up through AbstractCarteiraCaixa. It is one of the two shown whose
 * isCobrancaRegistrada returns false.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

public class CarteiraCaixa02_21 extends AbstractCarteiraCaixa
{

	public CarteiraCaixa02_21()
	{
        // -(-0x5 + 0x4) is 1, so true is passed.
        super("", br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.
                TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
                br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests.IiIIiiiiiiIiiI(""), 
                -(-0x5 + 0x4) != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() 
	{
		// 0x2 is 0010 and 0x5 is 0101. They share no bits, giving 0, so this always returns false.
		return (0x2 & 0x5) != 0;
	}

}
