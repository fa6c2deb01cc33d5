/*
 * Schema change tagged 6.11.21 whose only step creates a table via adicionarTabela, using the
 * argument from a static call on Configuracao. No column or patch step is defined.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.21")
public class ChangeSet33551 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(Configuracao.IiIIiiiiiiIiiI(""));
    }
}
