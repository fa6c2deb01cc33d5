/*
 * Sets up a batch markup pricing transaction. It hands the pricing origin, the parent window id
 * and the parent window to the base class, with a title taken from the origin. It then installs a
 * markup batch form built from the origin, the product ids and the command.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;

import java.util.List;

public class PrecoProdutoEmLoteMarkupTransacao extends AbstractPrecoProdutoEmLoteTransacao {
   public PrecoProdutoEmLoteMarkupTransacao(final OrigemPrecificacao precificacao, final String idJanelaPai, final List<Long> ids,
         final GestaoCustoPrecoJanela janela, final ComandoGestaoPreco comando) throws UnicoMensagemUsuarioException {
      super(precificacao, idJanelaPai, PrecoProdutoEmLoteMarkupTransacao.getTitulo(precificacao), janela);
      this.setFormPanel(new PrecoProdutoEmLoteMarkupView(precificacao, ids, comando));
   }
}
