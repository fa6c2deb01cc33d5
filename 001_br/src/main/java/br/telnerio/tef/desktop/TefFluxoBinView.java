/*
 * Adapts the background progress view to the BIN flow port: messages from the flow go to
 * setMensagem, and the flow's cancel query is answered by isCancelado. Each instance gets its own
 * new cancel flag.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefDoInBackgroundView;
import br.telnerio.tef.desktop.swing.TefFuncaoView;
import br.telnerio.tef.domain.port.UniTefBinView;

import java.util.concurrent.atomic.AtomicBoolean;

import static unnamed.Texts.texto;

public class TefFluxoBinView extends TefDoInBackgroundView implements UniTefBinView, TefFuncaoView {
    public TefFluxoBinView() {
        super(new AtomicBoolean(), texto(""));
    }

    @Override
    public void exibirMensagem(String mensagem) {
        setMensagem(mensagem);
    }

    @Override
    public boolean isCancelar() {
        return isCancelado();
    }
}
