/*
 * Collects a single string value from the terminal. It starts a transaction with one parameter and
 * calls continuarTransacao until the code leaves the continue value. Meanwhile a watcher thread
 * polls the shared cancel flag every 200 ms. When the flag is set, the watcher finishes the
 * transaction with flag 9, which ends the loop. The watcher starts after the first call and is
 * stopped and joined in finally. A cancel or one specific code becomes a plain UniTefException;
 * other codes go through DestaxaErro.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.utils.TefUtil;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

class DestaxaCpf {
    private static final Logger log = LoggerFactory.getLogger(DestaxaCpf.class);

    private final AtomicBoolean cancela;
    private final DestaxaClient client;
    /**
     * Keeps the watcher looping; volatile so a change made by pararThreadCancelaLeitura or by the
     * watcher itself is seen across threads.
     */
    private volatile boolean cancelar;
    private Thread threadCancela;

    public DestaxaCpf(final DestaxaTef tef, final AtomicBoolean cancela) {
        this.client = tef.getClient();
        this.cancela = cancela;
    }

    public String getCpf() throws UniTefException {
        DestaxaResult result = client.iniciarTransacao("", Collections.singletonMap(IIIiIiiiIi.iiIIIIIIii(""), ""));

        iniciarThreadCancelaLeitura();
        try {
            // Only the code returned by the native side ends this loop; on cancel that change
            // comes from the watcher's finalizarTransacao call.
            while (result.getCode().equals("")) {
                result = client.continuarTransacao("");
            }
        } finally {
            pararThreadCancelaLeitura();
        }

        final String code = result.getCode();
        // The cancel flag is checked first, so a user cancel is reported the same way whatever
        // code the interrupted call returned.
        if (cancela.get() || code.equals(IIIiIiiiIi.iiIIIIIIii(""))) {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
        } else if (!code.equals("")) {
            throw DestaxaErro.excecao(result, IIIiIiiiIi.iiIIIIIIii(""));
        }

        return result.getMap().getString(IIIiIiiiIi.iiIIIIIIii(""), "");
    }

    private void iniciarThreadCancelaLeitura() {
        log.info(IIIiIiiiIi.iiIIIIIIii(""));

        cancelar = true;
        threadCancela = new Thread(() -> {
            while (cancelar) {
                TefUtil.esperar(200);
                if (cancela.get()) {
                    // Cleared before finishing so the transaction is finished at most once and the
                    // thread exits after this pass.
                    cancelar = false;
                    final DestaxaResult result = client.finalizarTransacao(9);
                    if (!result.getCode().equals("")
                            && !result.getCode().equals("")) {
                        log.error(IIIiIiiiIi.iiIIIIIIii(""));
                    }
                }
            }
        }, IIIiIiiiIi.iiIIIIIIii(""));
        threadCancela.start();
    }

    private void pararThreadCancelaLeitura() {
        log.info(IIIiIiiiIi.iiIIIIIIii(""));
        cancelar = false;
        try {
            // The wait lasts at most one 200 ms sleep plus any finalizarTransacao already under
            // way; an interrupt is logged and the interrupt status is restored rather than lost.
            threadCancela.join();
        } catch (InterruptedException e) {
            log.error(IIIiIiiiIi.iiIIIIIIii(""), e);
            Thread.currentThread().interrupt();
        }
    }
}
