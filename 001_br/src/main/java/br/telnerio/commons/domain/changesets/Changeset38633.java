/*
 * Changeset tagged "6.11.91" whose executa makes one adicionarColuna call, taking its two texts
 * from obterTexto on OperatorMercafacil and CbsIMendes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

@DBChangeset("6.11.91")
public class Changeset38633 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Any UnicoMensagemUsuarioException thrown here is not caught and leaves executa.
        adicionarColuna(OperatorMercafacil.obterTexto(""), CbsIMendes.obterTexto(""));
    }
}
