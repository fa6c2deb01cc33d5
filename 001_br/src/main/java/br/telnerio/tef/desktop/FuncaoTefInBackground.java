/*
 * Runs one TEF function off the Swing event thread while the given view is shown. exec() starts a
 * SwingWorker that passes the view to the function. When the worker finishes, done() stores either
 * the result or the exception, then hides and disposes the view.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefFuncaoView;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class FuncaoTefInBackground<E, V extends TefFuncaoView> {

  final V view;
  E retorno;
  Exception erro;

  public FuncaoTefInBackground(final V view) {
    this.view = view;
  }

  public void exec(final FuncaoTefInterface<E, V> ftiLocal) {
    SwingWorker<E, Void> v = new SwingWorker<E, Void>() {
      @Override
      protected E doInBackground() throws Exception {
        return ftiLocal.runToTheHills(view);
      }

      @Override
      protected void done() {
        try {
          // The fields hold the outcome only after done() has run on the event thread. An
          // ExecutionException carries the function's own failure as its cause.
          retorno = get();
        } catch (InterruptedException | ExecutionException e) {
          erro = e;
        } finally {
          view.setVisible(false);
          view.dispose();
        }
      }
    };
    v.execute();

    view.setVisible(true);
  }

  public Exception getErro() {
    return erro;
  }

  public E getRetorno() {
    return retorno;
  }
}
