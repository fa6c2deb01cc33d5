/*
 * A carteira configured once through AbstractCarteiraCaixa whose isCobrancaRegistrada is a
 * constant true.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

public class CarteiraCaixa4_14 extends AbstractCarteiraCaixa
{

	public CarteiraCaixa4_14()
	{
        // The first and third arguments use the same TicketRequestSelfParking call with the same
        // argument. -(-0x5 + 0x4) is 1, so the flag is true.
        super(br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML.IiIIiiiiiiIiiI(""),
                br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                -(-0x5 + 0x4) != 0);
	}

	@Override
	public boolean isCobrancaRegistrada()
	{
		// 0x3 >> 0x1 is 1, so true.
		return 0x3 >> 0x1 != 0;
	}

}
