/*
 * Form with two date inputs, start and end, laid out at low density; ReplicaOperacaoAcao reads
 * their values.
 */
package Sistema.Control;

import Sistema.Componentes.DateInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;
import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;

import java.awt.Dimension;

public class ReplicaOperacaoView extends FormPanel {

    private DateInput txtDataInicio;
    private DateInput txtDataFim;

    public ReplicaOperacaoView() {
        super(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), Densidade.BAIXA);
        initComponets();
    }

    /**
     * Components come from the getters, so the lazily created instances added here are the same
     * ones the action later reads.
     */
    private void initComponets() {
        addComponent(getTxtDataInicio(), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
        addComponent(getTxtDataFim(), IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
    }

    public DateInput getTxtDataInicio() {
        if (txtDataInicio == null) {
            txtDataInicio = new DateInput();
            // The width is fixed at 140 pixels, while the component keeps its own preferred
            // height.
            txtDataInicio.setPreferredSize(new Dimension(140, txtDataInicio.getPreferredSize().height));
        }
        return txtDataInicio;
    }

    public DateInput getTxtDataFim() {
        if (txtDataFim == null) {
            txtDataFim = new DateInput();
            txtDataFim.setPreferredSize(new Dimension(140, txtDataFim.getPreferredSize().height));
        }
        return txtDataFim;
    }

}
