/*
 * Batch transaction for markdown pricing. It hands the base class the origin, name, origin-derived
 * title and owning window, then sets a markdown form panel built from the origin, the selected
 * product ids and the command.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;

import java.util.List;

public class PrecoProdutoEmLoteMarkdownTransacao extends AbstractPrecoProdutoEmLoteTransacao {
    public PrecoProdutoEmLoteMarkdownTransacao(OrigemPrecificacao precificacao, String nome, List<Long> ids,
                                               GestaoCustoPrecoJanela janela, ComandoGestaoPreco comando) throws
            UnicoMensagemUsuarioException {
        super(precificacao, nome, getTitulo(precificacao), janela);
        // The form panel is set only after super returns, so the base class's constructor runs
        // before any view exists for this transaction.
        setFormPanel(new PrecoProdutoEmLoteMarkdownView(precificacao, ids, comando));
    }
}
