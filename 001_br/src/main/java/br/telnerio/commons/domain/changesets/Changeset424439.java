/*
 * Changeset marked 6.12.76 whose executa makes one alterarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;

@DBChangeset(value = "6.12.76")
public class Changeset424439 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument is the fixed string "filial"; only the second is built at runtime, by
        // MensagemBanrisul's static helper.
        alterarColuna("filial", MensagemBanrisul.IiIIiiiiiiIiiI(""));
    }
}
