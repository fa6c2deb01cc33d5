/*
 * Declares a changeset tagged 6.12.10 whose executa makes a single call to the inherited
 * alterarColuna rather than to adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

@DBChangeset("6.12.10")
public class ChangeSet379236 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
      // The arguments come from TokenRetornoCommerceHub2bEcommerce and then ValoresCbsIPM, and
      // swapping them changes which parameter of alterarColuna receives each value.
      alterarColuna(TokenRetornoCommerceHub2bEcommerce.decodificar(""),ValoresCbsIPM.decodificar(""));
    }
}
