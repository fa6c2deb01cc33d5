/*
 * Changeset whose executa hands a single string from DetalhamentoCteAnulacao to adicionarTabela,
 * passing one argument where the column changesets pass two.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.110")
public class ChangeSet314143 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarTabela(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
    }
}
