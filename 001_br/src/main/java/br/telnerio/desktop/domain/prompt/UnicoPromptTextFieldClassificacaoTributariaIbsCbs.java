/*
 * Lookup field for ClassificacaoTributariaIbsCbs records. It passes 20 and a text from
 * ConfiguracaoRankingProdutos to UnicoPromptTextField. It then installs the prompt controller that
 * ClassificacaoTributariaIbsCbsRN builds for the current session, which can only happen after the
 * superclass call.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;

public class UnicoPromptTextFieldClassificacaoTributariaIbsCbs extends UnicoPromptTextField<ClassificacaoTributariaIbsCbs, ClassificacaoTributariaIbsCbsRN> {

    public UnicoPromptTextFieldClassificacaoTributariaIbsCbs() {
        super(20, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        setPromptControler(ClassificacaoTributariaIbsCbsRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
    }
}
