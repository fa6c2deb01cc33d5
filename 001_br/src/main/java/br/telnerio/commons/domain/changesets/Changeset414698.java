/*
 * Schema step marked 7.0.25 by @DBChangeset. Its executa override registers six tables, then two
 * columns, then one index, using methods inherited from AbstractChangeSet. Every name argument is
 * produced at runtime by the same static helper, called alternately on SessaoUtil and
 * DadosOperacaoCiot.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;

@DBChangeset(value = "7.0.25")
public class Changeset414698 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(SessaoUtil.IiIIiiiiiiIiiI(""));
        adicionarTabela(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));

        adicionarTabela(SessaoUtil.IiIIiiiiiiIiiI(""));
        adicionarTabela(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));

        adicionarTabela(SessaoUtil.IiIIiiiiiiIiiI(""));
        adicionarTabela(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));

        adicionarColuna(SessaoUtil.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
        adicionarColuna(SessaoUtil.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""));

        // The index step is guarded: adicionarIndice runs only when the SGBDManager singleton's
        // existeIndice returns false for the name built by SessaoUtil.
        if (!SGBDManager.getInstance().existeIndice(SessaoUtil.IiIIiiiiiiIiiI(""))) {
            adicionarIndice(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""));
        }
    }
}
