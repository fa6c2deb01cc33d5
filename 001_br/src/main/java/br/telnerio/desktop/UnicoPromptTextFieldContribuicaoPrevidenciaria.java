/*
 * Sets up a prompt text field for ContribuicaoPrevidenciaria, taking its prompt controller from
 * the ContribuicaoPrevidenciariaRN singleton for the current Contexto session.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoPrevidenciaria;
import br.telnerio.commons.sped.regranegocio.ContribuicaoPrevidenciariaRN;
import br.telnerio.desktop.aparencia.TemaFactory;

public class UnicoPromptTextFieldContribuicaoPrevidenciaria
        extends
        UnicoPromptTextField<ContribuicaoPrevidenciaria, ContribuicaoPrevidenciariaRN> {

    /**
     * Kept fixed so that instances serialized earlier still deserialize after the class changes.
     */
    public static final long serialVersionUID = -260323478065089773L;

    public UnicoPromptTextFieldContribuicaoPrevidenciaria() {
        super(14, TemaFactory.IIiiIiiiiIIii(""));
        setPromptControler(ContribuicaoPrevidenciariaRN.getInstance()
                .getPrompt(Contexto.getInstance().getSessao()));
    }

}
