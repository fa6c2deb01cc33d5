/*
 * Builds a configuration tab with two forms: a general form holding one checkbox, and a
 * second-monitor form pairing a combo box with four text fields. Each component is created by its
 * getter on the first call and reused on later calls, so the constructor, the forms and the
 * combo's listener all work on the same instances. The four text fields start disabled. A change
 * in the combo's selection enables or disables all four together, depending on whether index 0 is
 * selected.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.Operacao.GravarItem;
import Sistema.Remoto.Model.Conveniado;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class MonitorAba extends Aba {

    private UnicoForm formGeral;
    private UnicoCheckBox chkTipoLeituraSenha;
    private UnicoForm formSegundoMonitor;
    /**
     * Package-private, unlike the other fields, so classes in this package can reach the combo
     * directly. The listener also reads this field rather than calling the getter.
     */
    UnicoComboBox cmbNumeroMonitorConsumidor;
    private UnicoTextField txtInicializacao;
    private UnicoTextField txtCaixaDisponivel;
    private UnicoTextField txtCaixaOcupado;
    private UnicoTextField txtFimOperacao;

    public MonitorAba() {
        super(GravarItem.IIiiIiiIIiIi(""));
        // Both trailing arguments, (2 ^ 3) != 0 and -(-1) != 0, evaluate to true.
        add(Conveniado.IIiiIiiIIiIi(""), getFormGeral(), (2 ^ 3) != 0);
        add(GravarItem.IIiiIiiIIiIi(""), getFormSegundoMonitor(), -(-1) != 0);

    }

    /**
     * Builds the form only once, and later calls return the cached form.
     */
    private Component getFormSegundoMonitor() {
        if (formSegundoMonitor == null) {
            formSegundoMonitor = new UnicoForm(Conveniado.IIiiIiiIIiIi(""));
            // The combo is added before the text fields. Its listener calls the same getters, so
            // whichever path runs first creates a field and the other reuses it.
            formSegundoMonitor.addFormComponente(GravarItem.IIiiIiiIIiIi(""), Conveniado.IIiiIiiIIiIi(""), getCmbNumeroMonitorConsumidor(), 0x36 & 0x5d, (4 ^ 5) != 0);
            formSegundoMonitor.addFormComponente(GravarItem.IIiiIiiIIiIi(""), Conveniado.IIiiIiiIIiIi(""), getTxtInicializacao(), 0x69 & 0x3e, 5 >> 2 != 0);
            formSegundoMonitor.addFormComponente(GravarItem.IIiiIiiIIiIi(""), Conveniado.IIiiIiiIIiIi(""), getTxtCaixaDisponivel(), 0x6d & 0x3a, 5 >> 2 != 0);
            formSegundoMonitor.addFormComponente(GravarItem.IIiiIiiIIiIi(""), Conveniado.IIiiIiiIIiIi(""), getTxtCaixaOcupado(), 0x78 & 0x2f, (2 ^ 3) != 0);
            formSegundoMonitor.addFormComponente(GravarItem.IIiiIiiIIiIi(""), Conveniado.IIiiIiiIIiIi(""), getTxtFimOperacao(), 0x2d & 0x7a, (4 ^ 5) != 0);

        }
        return formSegundoMonitor;
    }

    private UnicoForm getFormGeral() {
        if (formGeral == null) {
            formGeral = new UnicoForm(GravarItem.IIiiIiiIIiIi(""));
            formGeral.addFormComponente(Conveniado.IIiiIiiIIiIi(""), null, getChkTipoLeituraSenha(), 0x77 & 0x6c, 5 >> 2 != 0);
        }
        return formGeral;
    }

    public UnicoCheckBox getChkTipoLeituraSenha() {
        if (chkTipoLeituraSenha == null) {
            chkTipoLeituraSenha = new UnicoCheckBox("");
            chkTipoLeituraSenha.setText(GravarItem.IIiiIiiIIiIi(""));
        }
        return chkTipoLeituraSenha;
    }

    public UnicoComboBox getCmbNumeroMonitorConsumidor() {
        if (cmbNumeroMonitorConsumidor == null) {
            cmbNumeroMonitorConsumidor = new UnicoComboBox(Conveniado.IIiiIiiIIiIi(""));
            cmbNumeroMonitorConsumidor.addItemListener(new ItemListener() {
                // Every selection change recomputes the state of all four fields at once, so they
                // never drift apart. For example, choosing index 2 enables all of them, and going
                // back to index 0 disables all of them again.
                public void itemStateChanged(ItemEvent e) {
                    // Os campos ficam habilitados sempre que o primeiro item não estiver selecionado
                    boolean habilitar = cmbNumeroMonitorConsumidor.getSelectedIndex() != 0;
                    getTxtInicializacao().setEnabled(habilitar);
                    getTxtCaixaDisponivel().setEnabled(habilitar);
                    getTxtCaixaOcupado().setEnabled(habilitar);
                    getTxtFimOperacao().setEnabled(habilitar);
                }
            });
        }
        return cmbNumeroMonitorConsumidor;
    }

    public UnicoTextField getTxtInicializacao() {
        if (txtInicializacao == null) {
            txtInicializacao = new UnicoTextField(0x67ff & 0x18ff, GravarItem.IIiiIiiIIiIi(""));
            // 4 >> 0 is 4, and 3 >= 4 is false, so the field starts disabled until the combo's
            // listener enables it.
            txtInicializacao.setEnabled(3 >= 4 >> 0);
        }
        return txtInicializacao;
    }

    public UnicoTextField getTxtCaixaDisponivel() {
        if (txtCaixaDisponivel == null) {
            txtCaixaDisponivel = new UnicoTextField(0x6dff & 0x12ff, Conveniado.IIiiIiiIIiIi(""));
            // 3 ^ 3 and 0 ^ 0 ^ 0 are both 0, so the comparison is false and the field starts
            // disabled.
            txtCaixaDisponivel.setEnabled((3 ^ 3) != (0 ^ 0 ^ 0));
        }
        return txtCaixaDisponivel;
    }

    public UnicoTextField getTxtCaixaOcupado() {
        if (txtCaixaOcupado == null) {
            // 6 << 2 is 24, and OR-ing it with 255 gives 255, because those low bits are already
            // set.
            txtCaixaOcupado = new UnicoTextField(6 << 2 | 255, GravarItem.IIiiIiiIIiIi(""));
            // 5 >> 3 is 0, so this is false and the field starts disabled like the other three.
            txtCaixaOcupado.setEnabled(5 >> 3 != 0);
        }
        return txtCaixaOcupado;
    }

    public UnicoTextField getTxtFimOperacao() {
        if (txtFimOperacao == null) {
            txtFimOperacao = new UnicoTextField(0x26ff & 0x59ff, Conveniado.IIiiIiiIIiIi(""));
            txtFimOperacao.setEnabled((3 ^ 3) != (0 ^ 0 ^ 0));
        }
        return txtFimOperacao;
    }
}
