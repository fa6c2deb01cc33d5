/*
 * Database update for version "6.10.85" that runs two native SQL statements one after the other.
 * Each statement gets its own SqlNativo, which is executed with executaUpdate and then closed.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

@DBChangeset("6.10.85")
public class Changeset33248 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        SqlNativo sql = new SqlNativo(Coordinates.IiIIiiiiiiIiiI(""));

        sql.executaUpdate();
        sql.close();

        // The same variable is reassigned only after the first statement has been closed.
        sql = new SqlNativo(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
        sql.executaUpdate();
        sql.close();
    }
}
