/*
 * A carteira configured in AbstractCarteiraBRB whose formatted label prefers the boleto's
 * description over a fixed string.
 */
package br.telnerio.commons.core.uboleto.bancos.brb;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;

public class CarteiraBRBDiretaMod2 extends AbstractCarteiraBRB
{

	public CarteiraBRBDiretaMod2()
	{
        // 3 >> 1 is 1, so the last argument is true.
        super("",
                "", br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                3 >> 1 != 0);
	}

	@Override
	public boolean isCobrancaRegistrada()
	{
		// -(-1) is 1, so this always returns true.
		return -(-1) != 0;
	}

	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
	{
		// The boleto's description is read directly, so a null boleto throws NullPointerException.
		if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto()))
		{
			return boleto.getDescricaoCarteiraBoleto();
		}
        // This fallback applies when Util.stringNullOrEmpty returns true for the description.
        return br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.
                NfdEntradaResponse.IiIIiiiiiiIiiI("");
	}

}
