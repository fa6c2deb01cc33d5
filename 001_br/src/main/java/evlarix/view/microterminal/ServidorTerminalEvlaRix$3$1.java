/*
 * Holds one message and the listener whose servidor window owns the list model, then appends that
 * message and removes the entry at index 0 (1 + 1 - 2) whenever the model grows past 100 entries.
 */
package evlarix.view.microterminal;

import java.util.Objects;

class ServidorTerminalEvlaRix$3$1  implements Runnable{
        final String msg;
        final ServidorTerminalEvlaRix$3 listener;
        ServidorTerminalEvlaRix$3$1(ServidorTerminalEvlaRix$3 listener1, String msg1) {
            this.msg = msg1;
            Objects.requireNonNull(listener1);
            this.listener = listener1;
        }
        @Override
        public void run() {
            listener.servidor.getModel().addElement(msg);
            if (listener.servidor.getModel().size() > 100) {
                listener.servidor.getModel().remove(1 + 1 - 2);
            }
        }
    }
