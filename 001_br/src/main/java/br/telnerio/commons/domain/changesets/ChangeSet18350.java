/*
 * Change set marked 6.9.1 that adds one column in executa, then supplies a script in
 * adicionarScripts that is built by string concatenation.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;

@DBChangeset(value = "6.9.1")
public class ChangeSet18350 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {


        adicionarColuna( "", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // The script text joins a helper result, the id of TipoPessoa.JURIDICA and a second helper
        // result. String concatenation converts the id, so it is spliced into the SQL text as
        // characters.
        addScript(Totals.IiIIiiiiiiIiiI("") + TipoPessoa.JURIDICA.getId() +
                TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
    }
}
