/*
 * Schema update tagged 6.11.33 that does not use an inherited helper: it sends a single command
 * straight to SqlNativo.executaComandoSql, with the command text taken from a static call on
 * RetTrib.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.33")
public class ChangeSet36352 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // No exception is caught here; any failure of the native command propagates out of
        // executa.
        SqlNativo.executaComandoSql(RetTrib.IiIIiiiiiiIiiI(""));
    }
}
