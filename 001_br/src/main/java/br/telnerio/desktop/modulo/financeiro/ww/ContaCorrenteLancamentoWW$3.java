/*
 * Opens a ConciliacaoBancariaArquivoTransacao document for the id in the header's selected row. It
 * attaches a close listener that reloads the ww data once that document is closed.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class ContaCorrenteLancamentoWW$3 implements ActionListener {

    final ContaCorrenteLancamentoWW ww;

    ContaCorrenteLancamentoWW$3(ContaCorrenteLancamentoWW ww) {
        Objects.requireNonNull(ww);
        this.ww = ww;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            TrabalharComFrame.addDocument(new ConciliacaoBancariaArquivoTransacao(ww.header.getValorFromLinhaSelecionadaLong("")))
                    .addDocumentComponentListener(new ContaCorrenteLancamentoWW$3$1(this));
        } catch (UnicoMensagemUsuarioException e1) {
            // A UnicoMensagemUsuarioException raised while building or adding the document goes to
            // UnicoTratamentoExcecao.tratarErro instead of leaving the event handler.
            UnicoTratamentoExcecao.tratarErro(e1);
        }
    }
}
