/*
 * Combo model of serial port names: caller-supplied defaults come first, then either the ports
 * PortasSeriais lists on Linux or numbered names elsewhere.
 */
package evdemex.view.pdvconf;

import br.telnerio.commons.core.periferico.balanca.PortasSeriais;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

import java.util.Arrays;
import java.util.stream.IntStream;

import javax.swing.DefaultComboBoxModel;

public class SerialComboModel extends DefaultComboBoxModel<String> {

    public SerialComboModel() {
        // 5 >> 3 is 0, so no default entries are added.
        this(new String[5 >> 3]);
    }

    public SerialComboModel(String[] defaults) {
        this(defaults, Util.isLinux());
    }

    private SerialComboModel(String[] defaults, boolean linux) {
        super();
        Arrays.stream(defaults).forEach(this::addElement);
        if (linux) {
            Arrays.stream(PortasSeriais.listar()).forEach(this::addElement);
        } else {
            // 0x633d & 0x1dc2 = 256, giving names numbered 1 to 256, each the decoded prefix
            // followed by its number.
            IntStream.rangeClosed(1, 0x633d & 0x1dc2).mapToObj(
                    i -> new StringBuilder().insert((3 ^ 3),
                            MetaVendasFaixaView.IIiiIiiiiIIii("")).append(i).toString()).forEach(this::addElement);
        }
    }

    public static SerialComboModel portasNumeradas(String[] defaults) {
        // Forces the numbered list on any OS, since (3 ^ 3) != 0 is false.
        return new SerialComboModel(defaults, (3 ^ 3) != 0);
    }
}
