/*
 * Builds a read-only configuration tab that holds one text area inside a single form. The area is
 * created on first request and cached, so the form built by the constructor and any controller
 * that later writes to it share the same instance.
 */
package Sistema.Util.PdvConf.ECF;

import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextArea;

import evdemex.view.pdvconf.PdvConfAba;

public class EcfAliquotaAbaLocal extends PdvConfAba {

    private UnicoTextArea txtAliquotas;

    public EcfAliquotaAbaLocal() {
        super(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        this.add(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), getFormAliquotas(), true);
    }

    private UnicoForm getFormAliquotas() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), AbstractPromocaoAgregada.IIiiIiiIIiIi(""), getTxtAliquotas(), 70, false, false);
        return form;
    }

    public UnicoTextArea getTxtAliquotas() {
        if (txtAliquotas == null) {
            // The area takes at most 2048 characters and shows 20 columns by 5 rows. It cannot be
            // edited or focused, so the user can only read what a controller writes into it.
            txtAliquotas = new UnicoTextArea(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), 0, 100);
            txtAliquotas.setTamanhoMaximo(2048);
            txtAliquotas.setColumns(20);
            txtAliquotas.setRows(5);
            txtAliquotas.setEditable(false);
            txtAliquotas.setFocusable(false);
        }
        return txtAliquotas;
    }

}
