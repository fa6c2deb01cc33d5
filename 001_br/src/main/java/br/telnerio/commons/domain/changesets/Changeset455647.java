/*
 * Changeset whose executa makes one adicionarColuna call, with arguments from Evento204207 and
 * FeeDetail helper calls; the inherited patch step is left as is.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;

@DBChangeset("6.12.88") // 455647
public class Changeset455647 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

	// No existence check comes before this call.
	adicionarColuna(Evento204207.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""));
    }

}
