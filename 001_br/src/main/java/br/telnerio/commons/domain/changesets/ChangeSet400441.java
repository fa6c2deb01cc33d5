/*
 * A changeset tagged 6.12.77 that makes one adicionarColuna call, with its first argument from
 * IiIIiiiiiiIiiI of GrupoTotalIbsUF and its second from IiIIiiiiiiIiiI of CacheTemporario.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.unipluspos.CacheTemporario;

@DBChangeset("6.12.77")
public class ChangeSet400441 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""));
    }
}
