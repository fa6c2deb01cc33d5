/*
 * Changeset with two hooks: executa adds a column through the base class, and a separate
 * executarPatch hook runs one native SQL command through SqlNativo.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

@DBChangeset("6.11.98")
public class ChangeSet312512 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(QrCodePixItau.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // The command text comes from the same class as both column arguments, and no exception
        // from SqlNativo is caught here.
        SqlNativo.executaComandoSql(QrCodePixItau.IiIIiiiiiiIiiI(""));
    }
}
