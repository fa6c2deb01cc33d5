/*
 * Registers two hooks under version 6.9.294: executa adds one column through the inherited
 * adicionarColuna, and executarPatch runs one native SQL command through
 * SqlNativo.executaComandoSql.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * ChangeSet28140 carries the same version value, and nothing in this class orders the two.
 */
@DBChangeset("6.9.294")
public class ChangeSet27898 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna("", GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        SqlNativo.executaComandoSql(TransactionStartRequest.IiIIiiiiiiIiiI(""));
    }
}
