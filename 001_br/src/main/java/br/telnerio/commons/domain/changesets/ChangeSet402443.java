/*
 * Changeset for version 6.12.35 with an empty schema step; its patch step runs one native SQL
 * command.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.12.35")
public class ChangeSet402443 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {

        // The statement text is the value returned by GCredPresNFE.IiIIiiiiiiIiiI.
        String sql = GCredPresNFE.IiIIiiiiiiIiiI(
                "");

        // The statement goes through SqlNativo directly rather than through the adicionar helpers
        // used by the other changesets.
        SqlNativo.executaComandoSql(sql);
    }
}
