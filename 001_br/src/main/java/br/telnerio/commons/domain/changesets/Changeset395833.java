/*
 * Changeset tagged "6.12.24", the same label Changeset400004 carries, whose executa calls the
 * inherited adicionarColuna three times in order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

@DBChangeset("6.12.24")
public class Changeset395833 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // Only this call passes two obterNome results. The next two calls pass an empty literal
        // first, each paired with one of the two imported classes' obterNome.
        this.adicionarColuna(MensagemItemBetha.obterNome(""), DadoFrancesaItau.obterNome(""));
        this.adicionarColuna("", MensagemItemBetha.obterNome(""));
        this.adicionarColuna("", DadoFrancesaItau.obterNome(""));
    }
}
