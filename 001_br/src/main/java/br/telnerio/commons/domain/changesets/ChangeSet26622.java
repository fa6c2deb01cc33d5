/*
 * Changeset tagged 6.9.240 whose executa makes four adicionarColuna calls, alternating the source
 * of the second argument between Evento203206 and LancamentoBB.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

@DBChangeset(value = "6.9.240")
public class ChangeSet26622 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Every call here passes the literal "filial" first, so only the second argument differs
        // between the four statements.
        adicionarColuna("filial", Evento203206.IiIIiiiiiiIiiI(""));
        adicionarColuna("filial", LancamentoBB.IiIIiiiiiiIiiI(""));
        adicionarColuna("filial", Evento203206.IiIIiiiiiiIiiI(""));
        adicionarColuna("filial", LancamentoBB.IiIIiiiiiiIiiI(""));
    }
}
