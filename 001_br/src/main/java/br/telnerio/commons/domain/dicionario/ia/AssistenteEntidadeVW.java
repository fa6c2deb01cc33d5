/*
 * Defines a database view for Visao: both constructor arguments and the view's SQL come from
 * static IiIIiiiiiiIiiI calls, and creating the view triggers a SELECT grant by its name.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

public class AssistenteEntidadeVW extends Visao {

    public AssistenteEntidadeVW() {
        super(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getSQL() {
        // Makes the same call as the first constructor argument, run again on each request instead
        // of being kept in a field.
        return VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("");
    }

    // Grants the read-only user SELECT access on the newly created view
    @Override
    public void executaQuandoCriar() {
        UniplusUserLeia.concederSelectNaView(this.getNome());
    }

}
