/*
 * Changeset tagged "6.12.40", a label it shares with Changeset397818, whose executa calls
 * adicionarColuna twice.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

@DBChangeset("6.12.40")
public class Changeset396097 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        this.adicionarColuna(Boleto.obterNome(""), DavUltimaVendaREST.obterNome(""));
        // This call uses the same two arguments as the line above, so the inherited helper
        // receives an identical request twice in a row.
        this.adicionarColuna(Boleto.obterNome(""), DavUltimaVendaREST.obterNome(""));
    }
}
