/*
 * Form panel that hosts the cockpit. The constructor creates and starts a CockpitController, takes
 * its Swing view and sizes it to this panel's preferred size. It then places that view in a
 * one-row grid panel. The controller is kept in a field so the close event stops the same instance
 * that was started.
 */
package br.telnerio.desktop.modulo.cockpit;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.CockpitController;
import br.telnerio.desktop.modulo.cockpit.core.app.CockpitSwingView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class CockpitView extends UnicoFormPanel {

    private CockpitController controller;

    public CockpitView() throws UnicoMensagemUsuarioException {
        super();
        controller = new CockpitController();
        // (3 & 4) is 0, so iniciar receives false.
        controller.iniciar((3 & 4) != 0);

        CockpitSwingView view = controller.getView();
        view.setPreferredSize(this.getPreferredSize());

        // (3 & 5) is 1 and (3 >> 2) is 0, giving one row with as many columns as there are added
        // components.
        JPanel painelPrincipal = new JPanel(new GridLayout((3 & 5), (3 >> 2)));
        painelPrincipal.add(view);

        setLayout(new BorderLayout());
        add(painelPrincipal, ControleFactory.IIiiIiiiiIIii(""));
    }


    @Override
    public void eventoFechaFormPanel(Janela janela) {
        super.eventoFechaFormPanel(janela);
        // Stops the controller only after the parent close handling has run.
        controller.parar();
    }
}
