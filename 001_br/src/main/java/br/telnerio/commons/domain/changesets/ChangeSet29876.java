/*
 * A schema changeset tagged with version "6.10.13". Its executa makes one adicionarColuna call,
 * taking the arguments from ConciliacaoApuracaoCbs.obterTexto and NCMTIPI.obterTexto. Its
 * adicionarScripts registers one script text, from ConciliacaoApuracaoCbs.obterTexto, through
 * addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

@DBChangeset("6.10.13")
public class ChangeSet29876 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Nothing here catches an exception from this call, so one thrown here leaves executa.
        adicionarColuna(ConciliacaoApuracaoCbs.obterTexto(""), NCMTIPI.obterTexto(""));
    }

    @Override
    public void adicionarScripts() {
        addScript(ConciliacaoApuracaoCbs.obterTexto(""));
    }
}
