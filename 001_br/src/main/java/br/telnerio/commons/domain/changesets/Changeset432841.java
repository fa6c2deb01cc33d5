/*
 * Defines a changeset class with the @DBChangeset string "6.12.79" whose executa makes a single
 * adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.79")
public class Changeset432841 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument here is the fixed literal "filial", and the second comes from
        // ConsultarLoteRpsResult.IiIIiiiiiiIiiI.
        adicionarColuna("filial", ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
    }
}
