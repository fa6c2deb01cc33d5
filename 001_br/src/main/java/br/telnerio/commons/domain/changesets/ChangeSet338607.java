/*
 * Creates one table and then adds four columns, each column call pairing a PromocaoREST name with
 * a PendenciaSistemaRN name, with no data patch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

@DBChangeset("6.11.125")
public class ChangeSet338607 extends AbstractChangeSet {

    public ChangeSet338607() {
        super();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The four column calls below repeat the same two argument expressions, so the names they
        // pass depend entirely on what those calls return at run time.
        adicionarTabela(PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        adicionarColuna(PromocaoREST.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        adicionarColuna(PromocaoREST.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        adicionarColuna(PromocaoREST.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        adicionarColuna(PromocaoREST.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
    }
}
