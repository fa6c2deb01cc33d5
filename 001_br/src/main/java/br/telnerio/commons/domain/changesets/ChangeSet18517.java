/*
 * Change set marked 6.9.1 that adds one column in executa and queues one script in
 * adicionarScripts, both using a value from TcNfse2.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.9.1")
public class ChangeSet18517 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {


        // The second argument comes from ParcelaIPM.
        adicionarColuna( TcNfse2.IiIIiiiiiiIiiI("") , ParcelaIPM.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionarScripts() {
        // The script text comes from its own call on TcNfse2, separate from the column addition's
        // first argument.
        addScript(TcNfse2.IiIIiiiiiiIiiI(""));
    }
}
