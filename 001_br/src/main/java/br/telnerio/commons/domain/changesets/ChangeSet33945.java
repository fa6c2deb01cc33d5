/*
 * Adds one column under 6.11.8 from a name on ConsultaContaHelper and one on
 * GrupoInformacoesIBSCBS, and does not override executarPatch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.ConsultaContaHelper;

@DBChangeset("6.11.8")
public class ChangeSet33945 extends AbstractChangeSet {

    public ChangeSet33945() { super(); }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // This is the sole step of executa; nothing else in the class touches the database.
        adicionarColuna(ConsultaContaHelper.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
    }
}
