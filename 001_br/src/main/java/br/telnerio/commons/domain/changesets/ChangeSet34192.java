/*
 * Declares ChangeSet34192, tagged with version "6.11.3", whose executa makes one adicionarTabela
 * call and then nine adicionarColuna calls inherited from AbstractChangeSet. Every argument is a
 * string computed at run time by a static IiIIiiiiiiIiiI call on an imported class rather than
 * written out here.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;

@DBChangeset(
   value = "6.11.3"
)
public class ChangeSet34192 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      // The statements run strictly in source order, and the first one to throw
      // UnicoMensagemUsuarioException stops all the calls after it.
      this.adicionarTabela(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
      // Each of the nine calls takes its first argument from Configuracao and its second from
      // RegistroProducaoOperacaoAtributoRelatorio.
      this.adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
   }
}
