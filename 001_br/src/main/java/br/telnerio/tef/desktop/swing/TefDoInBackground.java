/*
 * Runs a task on a SwingWorker behind a modal progress dialog and keeps the task's result or
 * exception for the caller. exec creates the dialog and sets both fields, so it must run before
 * the getters and isCancelado.
 */
package br.telnerio.tef.desktop.swing;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingWorker;

public class TefDoInBackground<E> {

    private TefDoInBackgroundView view;

    private final String mensagem;

    private AtomicBoolean cancela;

    private Exception erro;

    private E retorno;

    public TefDoInBackground(final String mensagem) {
        this(null, mensagem);
    }

    public TefDoInBackground(final AtomicBoolean cancela, final String mensagem) {
        this.cancela = cancela;
        this.mensagem = mensagem;
    }

    public void exec(final TefDoInBackgroundInterface<E> runnable) {

        erro = null; //NOSONAR

        view = new TefDoInBackgroundView(cancela, mensagem);

        final SwingWorker<E, Void> worker = new SwingWorker<E, Void>() {

            @Override
            protected E doInBackground() throws Exception {
                return runnable.runToTheHills(view);
            }

            @Override
            protected void done() {
                view.setVisible(false);
                view.dispose();
            }
        };

        worker.execute();

        // The dialog is modal, so this call blocks until done hides it, and by then worker.get
        // returns at once.
        view.setVisible(true);

        try {
            retorno = worker.get();
        } catch (InterruptedException | ExecutionException e) {
            // An exception thrown by the task arrives wrapped in an ExecutionException, which is
            // why TefOptionPane.erroSwingWorker also checks the cause.
            erro = e;
        }
    }

    public E getRetorno() {
        return retorno;
    }

    public Exception getErro() {
        return erro;
    }

    public boolean isCancelado() {
        return view.isCancelado();
    }
}
