/*
 * Changeset 6.11.44 makes one adicionarColuna call in executa. Both strings come from
 * IiIIiiiiiiIiiI, called on two different classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

@DBChangeset("6.11.44")
public class ChangeSet37581 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The same method is called on AdditionalInfo for the first argument and on
        // GrupoTotalIbsMunicipio for the second.
        adicionarColuna(AdditionalInfo.IiIIiiiiiiIiiI("\uE58F"), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("\uE58E"));
    }
}
