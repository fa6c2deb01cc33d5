/*
 * Schema changeset that adds one column through the inherited adicionarColuna helper. It passes
 * "filial" together with the name returned by SequenciaNarracaoVenda.IiIIiiiiiiIiiI("").
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

@DBChangeset("6.9.1")
public class ChangeSet120530 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna("filial", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
    }
}
