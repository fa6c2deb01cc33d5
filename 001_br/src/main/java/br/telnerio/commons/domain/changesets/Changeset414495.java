/*
 * Changeset tagged 6.12.46 whose single schema step adds one column with adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.RegistroTabela;

@DBChangeset("6.12.46")
public class Changeset414495
    extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
		// Both arguments come from IiIIiiiiiiIiiI, first on PerfilItemEdicao and then on
		// RegistroTabela.
		adicionarColuna(PerfilItemEdicao.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""));
    }
}
