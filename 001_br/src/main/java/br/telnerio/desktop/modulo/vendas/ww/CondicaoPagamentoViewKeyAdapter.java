/*
 * Filters keystrokes typed into the payment-condition view by consuming any that should not reach
 * the field. A key is dropped when it is not in an allowed-character set. One specific key is also
 * dropped when the term field has no value yet or when its text already ends with a given suffix.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class CondicaoPagamentoViewKeyAdapter extends KeyAdapter {

    final CondicaoPagamentoView view;

    CondicaoPagamentoViewKeyAdapter(final CondicaoPagamentoView view) {
        super();
        this.view = Objects.requireNonNull(view);
    }

    @Override
    public void keyTyped(KeyEvent evento) {
        String tecla;

        tecla = (new StringBuilder()).append(evento.getKeyChar()).toString();
        if (!ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("").contains(tecla))
            evento.consume();

        // The checks are independent: consume only marks the event, so the later tests still run
        // after an earlier one has consumed it.
        if (view.getTxtPrazo().getValor() == null
                && tecla.equalsIgnoreCase(ComprovanteVasilhame.IIiiIiiiiIIii(""))) {
            evento.consume();
        }

        if (view.getTxtPrazo().getText().endsWith(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))
                && tecla.equalsIgnoreCase(ComprovanteVasilhame.IIiiIiiiiIIii(""))) {
            evento.consume();
        }
    }
}
