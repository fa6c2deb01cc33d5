/*
 * Changeset tagged "6.11.71" that makes one alterarColuna call. Its first argument comes from
 * VendasPorFilialVenda.obterNome and its second from BaixaPorComprovante.obterNome, both given an
 * empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

@DBChangeset("6.11.71")
public class Changeset39683 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        this.alterarColuna(VendasPorFilialVenda.obterNome(""), BaixaPorComprovante.obterNome(""));
    }

}
