/*
 * Handles resize events for a ConsultaProdutoNovo, reading and writing its configurando,
 * larguraAnterior and dimension state.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

class ConsultaProdutoNovo$1 extends ComponentAdapter {

    final ConsultaProdutoNovo consulta;

    ConsultaProdutoNovo$1(ConsultaProdutoNovo consulta) {
        super();
        Objects.requireNonNull(consulta);
        this.consulta = consulta;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // Resize events raised while configurando is true are ignored entirely, so neither the
        // dimensions nor the width are recorded.
        if (!consulta.configurando) {
            consulta.gravaDimensoes();

            int larguraTela = consulta.getLarguraTela();
            // repack only when the width changed noticeably
            if (Math.abs(consulta.larguraAnterior - larguraTela) > 30) {
                // With larguraAnterior at 1000, a width of 1020 does nothing, while 1031 stores
                // 1031 and repacks; the stored width only moves on a repack, so small changes
                // accumulate until they exceed 30.
                consulta.larguraAnterior = larguraTela;
                consulta.repackAll();

            }
        }
    }
}
