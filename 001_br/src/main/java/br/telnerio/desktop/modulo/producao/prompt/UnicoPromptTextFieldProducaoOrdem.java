/*
 * Passes 10 and the caption "Ordem de produção" to the parent field, then takes the lookup
 * controller from the ProducaoOrdemRN prompt.
 */
package br.telnerio.desktop.modulo.producao.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.desktop.UnicoPromptTextField;

/**
 * Campo TextField de prompt de <code>ProducaoOrdem</code>.
 */
@SuppressWarnings("serial")
public class UnicoPromptTextFieldProducaoOrdem extends UnicoPromptTextField<ProducaoOrdem, ProducaoOrdemRN> {

    public UnicoPromptTextFieldProducaoOrdem() {
        super(10, "Ordem de produção");

        // The controller is set after super, using the session current when the field is created.
        setPromptControler(ProducaoOrdemRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
    }
}
