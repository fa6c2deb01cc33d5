/*
 * Changeset that adds a column in executa and, in executarPatch, runs a native SQL command only
 * while SGBDManager reports that same argument pair as present.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

import evlarix.unimobile.pojo.ContainerDav;

@DBChangeset("6.10.37")
public class ChangeSet31364 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(ContainerDav.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // The guard uses exactly the two arguments given to adicionarColuna, and when existeColuna
        // returns false the patch does nothing and raises no error.
        if(SGBDManager.getInstance().existeColuna(ContainerDav.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""))) {
            SqlNativo.executaComandoSql(ContainerDav.IiIIiiiiiiIiiI(""));
        }
    }

}
