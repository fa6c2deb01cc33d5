/*
 * Text field with a lookup prompt for ProducaoOperacao records. It is 14 wide, takes a decoded
 * caption, and uses the ProducaoOperacaoRN.getPrompt controller for the session current at
 * construction.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOperacao;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOperacaoRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;

public class UnicoPromptTextFieldProducaoOperacao extends UnicoPromptTextField<ProducaoOperacao, ProducaoOperacaoRN> {

    public UnicoPromptTextFieldProducaoOperacao() {
        super(
            14,
            Intervalo.decodeString("")
        );

        // The controller is installed once, in the constructor. The class overrides no prompt
        // behaviour.
        setPromptControler(
            ProducaoOperacaoRN
                .getInstance()
                .getPrompt(
                    Contexto
                        .getInstance()
                        .getSessao()
                )
        );
    }

}
