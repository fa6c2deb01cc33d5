/*
 * Changeset tagged 6.12.33 whose schema step alters one column through alterarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.33")
public class Changeset405488
    extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument is the literal "filial". Only the second comes from IiIIiiiiiiIiiI.
        alterarColuna("filial", ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));
    }
}
