/*
 * Batch transaction for margin pricing. It gives the shared base the pricing origin, the name, a
 * title derived from that origin and the owning window, then installs a margin form panel built
 * from the same origin, the selected ids and the command.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;

import java.util.List;

public class PrecoProdutoEmLoteMargemTransacao extends AbstractPrecoProdutoEmLoteTransacao {
    public PrecoProdutoEmLoteMargemTransacao(OrigemPrecificacao precificacao, String nome, List<Long> ids,
                                             GestaoCustoPrecoJanela janela, ComandoGestaoPreco comando) throws
            UnicoMensagemUsuarioException {
        // getTitulo is called inside the super(...) arguments, before the instance exists, so Java
        // requires it to be a static method.
        super(precificacao, nome, getTitulo(precificacao), janela);
        setFormPanel(new PrecoProdutoEmLoteMargemView(precificacao, ids, comando));
    }
}
