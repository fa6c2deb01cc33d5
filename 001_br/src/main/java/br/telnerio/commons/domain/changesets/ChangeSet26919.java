/*
 * Change set under version tag 6.9.244 whose executa makes one adicionarColuna call. The first
 * argument comes from JurosItau and the second from Endereco, each through IiIIiiiiiiIiiI on an
 * empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;

/**
 * ChangeSet26861 shares this version string.
 */
@DBChangeset("6.9.244")
public class ChangeSet26919 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(JurosItau.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
    }
}
