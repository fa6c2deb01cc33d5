/*
 * Defines ChangeSet34576 under version "6.11.6", whose executa calls adicionarColuna three times.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(
   value = "6.11.6"
)
public class ChangeSet34576 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      // All three calls draw their first argument from DocumentoTransporteAnteriorPapel and their
      // second from InformacaoProtocolo; they run in source order, and an exception from one skips
      // those after it.
      this.adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
   }
}
