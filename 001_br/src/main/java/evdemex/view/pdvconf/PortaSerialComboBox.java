/*
 * Combo box for serial port names whose behaviour depends on the OS: on Linux it is editable so a
 * port can be typed, and blank values or values matching a decoded pattern are stored as no
 * selection.
 */
package evdemex.view.pdvconf;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import javax.swing.ComboBoxModel;

public class PortaSerialComboBox extends UnicoComboBox {

    public PortaSerialComboBox(ComboBoxModel<String> model) {
        super("");
        setModel(model);
        setEditable(Util.isLinux());
    }

    @Override
    public void setSelectedItem(Object anObject) {
        // On other systems the object is passed through unchanged.
        super.setSelectedItem(Util.isLinux()
                && isPortaInexistenteNoLinux(anObject) ? null : anObject);
    }

    @Override
    public void setValor(Object obj) {
        // On Linux the value goes through the setSelectedItem override, then the value listeners
        // run here; a UnicoMensagemUsuarioException from them is handled instead of propagated.
        if (!Util.isLinux()) {
            super.setValor(obj);
            return;
        }
        setSelectedItem(obj);
        try {
            executaListenersValor();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private boolean isPortaInexistenteNoLinux(Object anObject) {
        String porta = anObject == null ? null
                : anObject.toString().trim();
        return Util.stringNullOrEmptyOrOnlySpace(porta)
                || porta.toUpperCase().matches(UnicoFocusTracker.IIiiIiiiiIIii(""));
    }

}
