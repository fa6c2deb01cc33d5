/*
 * Change set for version 6.9.329 that adds one column in executa and also overrides executarPatch
 * to run a native SQL update. executarPatch runs the base implementation first, then builds a
 * SqlNativo from the value of ClassificacaoPromocao.IiIIiiiiiiIiiI, runs executaUpdate on it and
 * closes it.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

@DBChangeset("6.9.329")
public class Changeset28143 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // Calling super first keeps the base patch behaviour and makes it happen before the native
        // update below.
        super.executarPatch();
        SqlNativo sqlNativo = new SqlNativo(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
        // The SqlNativo is used for exactly one update and is then closed in the next line.
        sqlNativo.executaUpdate();
        sqlNativo.close();
    }

}
