/*
 * Creates a prompt text field for ContribuicaoSocialApurada, passing 14 and a value from
 * SwingExceptionHandler to the superclass, then installing the session-specific prompt controller
 * from ContribuicaoSocialApuradaRN.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.desktop.util.SwingExceptionHandler;

public class UnicoPromptTextFieldContribuicaoSocialApurada extends UnicoPromptTextField<ContribuicaoSocialApurada, ContribuicaoSocialApuradaRN>
{
    public static final long serialVersionUID = 6354320700389199332L;

    public UnicoPromptTextFieldContribuicaoSocialApurada()
    {
        super(14, SwingExceptionHandler.IIiiIiiiiIIii(""));
        // This call comes after super because Java runs the superclass constructor first.
        setPromptControler(ContribuicaoSocialApuradaRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
    }
}
