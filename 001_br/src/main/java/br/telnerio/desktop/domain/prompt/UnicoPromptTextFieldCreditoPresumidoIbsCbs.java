/*
 * Lookup field for CreditoPresumidoIbsCbs records. It uses the grid prompt controller that
 * CreditoPresumidoIbsCbsRN builds for the current session and a caller-given tributo.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.fiscal.CreditoPresumidoIbsCbs;
import br.telnerio.commons.modulo.fiscal.regranegocio.CreditoPresumidoIbsCbsRN;
import br.telnerio.desktop.UnicoPromptTextField;

public class UnicoPromptTextFieldCreditoPresumidoIbsCbs extends UnicoPromptTextField<CreditoPresumidoIbsCbs, CreditoPresumidoIbsCbsRN> {

    public static final String IBS = "";

    public static final String CBS = "";

    /**
     * The tributo argument is forwarded unchanged to getGridPrompt, so each instance is fixed to
     * the value given here.
     */
    public UnicoPromptTextFieldCreditoPresumidoIbsCbs(String tributo) {
        super(10, "");
        setPromptControler(CreditoPresumidoIbsCbsRN.getInstance().getGridPrompt(Contexto.getInstance().getSessao(), tributo));
    }
}
