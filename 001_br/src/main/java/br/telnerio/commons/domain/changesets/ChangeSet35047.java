/*
 * Changeset tagged 6.11.25 that adds one column, with both arguments taken from static
 * IiIIiiiiiiIiiI calls on FrancesinhaRemessaRelatorio and TcPedidoCancelamento2.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;

/**
 * ChangeSet35255 carries the same 6.11.25 tag, so the version value alone does not single out this
 * class.
 */
@DBChangeset("6.11.25")
public class ChangeSet35047 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
    }
}
