/*
 * Declares a changeset tagged 6.11.43 whose executa makes two alterarColuna calls, both built from
 * the same CabecalhoGinfes and XStreamNfe3Util lookups.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.43")
public class ChangeSet38014 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
      // The second call starts only after the first returns without throwing.
      alterarColuna(CabecalhoGinfes.decodificar(""),XStreamNfe3Util.decodificar(""));
      alterarColuna(CabecalhoGinfes.decodificar(""),XStreamNfe3Util.decodificar(""));
    }
}
