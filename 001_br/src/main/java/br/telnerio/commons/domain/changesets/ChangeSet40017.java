/*
 * A changeset tagged 6.11.108 that makes one adicionarColuna call, with its first argument from
 * IiIIiiiiiiIiiI of ResultadoSincronizarAnuncios and its second from DanfeNfcePagamento. An
 * exception from the call propagates out of executa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

import evdemex.pojo.nfce.DanfeNfcePagamento;

@DBChangeset("6.11.108")
public class ChangeSet40017 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
    }
}
