/*
 * Defines a changeset class with the @DBChangeset string "6.12.64", the same value as
 * Changeset433925. Its executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

@DBChangeset("6.12.64")
public class Changeset433823 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both arguments are computed before the call, first from
        // RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI and then from
        // RegistroZ4.IiIIiiiiiiIiiI. RegistroZ4 is imported from the evdemex package rather than
        // br.telnerio.
        adicionarColuna(
                RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""),
                RegistroZ4.IiIIiiiiiiIiiI("")
        );
    }
}
