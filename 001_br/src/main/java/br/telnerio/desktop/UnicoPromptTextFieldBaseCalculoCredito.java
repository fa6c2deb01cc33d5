/*
 * Builds a text field whose prompt is driven by the controller that BaseCalculoCreditoRN returns
 * for the session held by the Contexto singleton.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.sped.BaseCalculoCredito;
import br.telnerio.commons.sped.regranegocio.BaseCalculoCreditoRN;
import br.telnerio.desktop.util.ProcessoManager;

public class UnicoPromptTextFieldBaseCalculoCredito extends UnicoPromptTextField<BaseCalculoCredito, BaseCalculoCreditoRN>
{
    public static final long serialVersionUID = -972864302007186569L;

    public UnicoPromptTextFieldBaseCalculoCredito()
    {
        super(14, ProcessoManager.IIiiIiiiiIIii(""));
        // The session is read once, when the field is constructed.
        setPromptControler(BaseCalculoCreditoRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
    }
}
