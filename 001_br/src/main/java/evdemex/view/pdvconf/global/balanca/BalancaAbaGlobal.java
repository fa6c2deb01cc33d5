/*
 * Builds a configuration tab: a general form with one checkbox, then two sub-tabs holding a
 * BalancaEtiquetaPanelGlobal and a BalancaConferenciaPesoPanelGlobal. The etiqueta panel is kept
 * in a final field and exposed through a getter. The conferencia panel is created inline, and this
 * class keeps no reference to it.
 */
package evdemex.view.pdvconf.global.balanca;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import evdemex.view.pdvconf.PdvConfAba;

public class BalancaAbaGlobal extends PdvConfAba {

    private UnicoCheckBox chkTodoProdutoBalancaPesavel;
    /**
     * Field initialisers run after the super call and before the rest of the constructor body, so
     * this panel already exists when novaAba receives it.
     */
    private final BalancaEtiquetaPanelGlobal panelEtiqueta = new BalancaEtiquetaPanelGlobal();

    public BalancaAbaGlobal() {
        super(AgendamentoUtil.IIiiIiiiiIIii(""),
                ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                AgendamentoUtil.IIiiIiiiiIIii(""));

        add(ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                getFormGeral(), true);
        novaAba(AgendamentoUtil.IIiiIiiiiIIii(""),
                ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                panelEtiqueta);

        novaAba(AgendamentoUtil.IIiiIiiiiIIii(""),
                ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                new BalancaConferenciaPesoPanelGlobal());
    }

    private UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();
        // The null second text leaves this row without the extra text that other rows pass.
        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""),
                null,
                getChkTodoProdutoBalancaPesavel(),
                60, true);
        return form;
    }

    public UnicoCheckBox getChkTodoProdutoBalancaPesavel() {
        if (chkTodoProdutoBalancaPesavel == null) {
            chkTodoProdutoBalancaPesavel = new UnicoCheckBox("");
            // The checkbox text is applied through setText after construction, not through the
            // constructor argument.
            chkTodoProdutoBalancaPesavel.setText(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        }
        return chkTodoProdutoBalancaPesavel;
    }

    public BalancaEtiquetaPanelGlobal getPanelEtiqueta() {
        return panelEtiqueta;
    }
}
