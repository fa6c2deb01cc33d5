/*
 * Declares a change set whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

@DBChangeset(value = "6.11.110")
public class ChangeSet312266 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // PendenciaSistemaRN supplies the first argument here, as it also does for the
        // alterarChaveUnica call in ChangeSet30950.
        adicionarColuna(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
    }


}
