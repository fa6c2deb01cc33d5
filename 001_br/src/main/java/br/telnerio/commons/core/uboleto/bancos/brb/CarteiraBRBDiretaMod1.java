/*
 * A carteira that fixes its settings in AbstractCarteiraBRB and formats its label from the
 * boleto's own description when one is set.
 */
package br.telnerio.commons.core.uboleto.bancos.brb;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;

public class CarteiraBRBDiretaMod1 extends AbstractCarteiraBRB
{

	public CarteiraBRBDiretaMod1()
	{
        // -(-0x5 + 0x4) is -(-1), that is 1, so the last argument is true.
        super("", "",
                br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.
                        ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""),
                -(-0x5 + 0x4) != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		// 0x4 ^ 0x5 is 1, so this always returns true.
		return (0x4 ^ 0x5) != 0;
	}

	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		// The boleto must be non-null, because its description is read before any check. The
		// description is returned when Util.stringNullOrEmpty gives false for it.
		if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto()))
        {
            return boleto.getDescricaoCarteiraBoleto();
        }

        // This fixed fallback is used only when the boleto's description is rejected by the check
        // above.
        return br.telnerio.commons.core.SAT.InformacaoCFECanc.IiIIiiiiiiIiiI("");
	}

}
