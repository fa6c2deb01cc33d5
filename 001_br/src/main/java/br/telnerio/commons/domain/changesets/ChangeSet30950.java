/*
 * Declares a change set whose executa makes a single call to the inherited alterarChaveUnica
 * helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

@DBChangeset(value = "6.10.26")
public class ChangeSet30950 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both arguments come from static IiIIiiiiiiIiiI calls and are evaluated before the helper
        // runs, with PendenciaSistemaRN's value evaluated first.
        alterarChaveUnica(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""));
    }
}
