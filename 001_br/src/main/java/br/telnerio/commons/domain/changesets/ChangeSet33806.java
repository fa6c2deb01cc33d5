/*
 * Adds a single column from the literal "filial" and a name computed on HibridoBanrisul, and does
 * not override executarPatch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

@DBChangeset("6.10.82")
public class ChangeSet33806 extends AbstractChangeSet {

    public ChangeSet33806() { super(); }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna("filial", HibridoBanrisul.IiIIiiiiiiIiiI(""));
    }
}
