/*
 * Defines a changeset tagged "6.11.78" whose executa makes two adicionarTabela calls in order. The
 * first uses a value from Doc.IiIIiiiiiiIiiI and the second one from
 * EventoEncerrarMDFE.IiIIiiiiiiIiiI. If the first throws, the second is never reached.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.anotaai.json.Doc;

@DBChangeset("6.11.78")
public class Changeset38752 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(Doc.IiIIiiiiiiIiiI(""));
        adicionarTabela(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
    }

}
