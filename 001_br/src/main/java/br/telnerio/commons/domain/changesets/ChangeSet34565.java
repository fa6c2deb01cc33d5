/*
 * Defines ChangeSet34565 under version "6.11.10", whose executa makes two adicionarColuna calls in
 * order, each taking its first string from DadosOperacaoCiot and its second from ChaveRPS; if the
 * first throws UnicoMensagemUsuarioException, the second never runs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;

@DBChangeset(
   value = "6.11.10"
)
public class ChangeSet34565 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      this.adicionarColuna(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
   }
}
