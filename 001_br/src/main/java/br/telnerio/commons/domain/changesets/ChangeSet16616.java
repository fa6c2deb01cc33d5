/*
 * Schema changeset with two steps. executa adds one column, and adicionarScripts registers one
 * script whose content comes from ResultadoSicoob.IiIIiiiiiiIiiI("").
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

@DBChangeset("6.9.1")
public class ChangeSet16616 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument is the literal empty string, and the second is the name from
        // ConversorRecebimento.
        adicionarColuna("", ConversorRecebimento.IiIIiiiiiiIiiI(""));
    }
    @Override
    public void adicionarScripts() {
        addScript(ResultadoSicoob.IiIIiiiiiiIiiI(""));
    }
}
