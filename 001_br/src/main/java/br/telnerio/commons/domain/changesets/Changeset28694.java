package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

/**
 * Change set for version 6.10.51 whose executa makes one adicionarTabela call. Its only argument
 * is the String returned by EmpresaApuracaoCbs.IiIIiiiiiiIiiI.
 */
@DBChangeset("6.10.51")
public class Changeset28694 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Any exception from this call passes out of executa unchanged.
        adicionarTabela(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
    }
}
