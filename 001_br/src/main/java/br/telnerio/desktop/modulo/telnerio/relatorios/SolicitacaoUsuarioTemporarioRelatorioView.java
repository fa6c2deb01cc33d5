/*
 * Holds the report's filters in one form: a required date-time period and a client picker. Each
 * component is created lazily by its getter, so the form and the report always share the same
 * instance. The report reads the period bounds and the chosen client id through these getters.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

public class SolicitacaoUsuarioTemporarioRelatorioView extends UnicoFormPanel {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoEntidadeComponente txtEntidade;

    public SolicitacaoUsuarioTemporarioRelatorioView() {
        initComponents();
    }

    private void initComponents() {
        // getEditPeriodo is called here first, so the period component already exists as the
        // default component before the form adds it.
        setComponentDefault(getEditPeriodo());
        UnicoForm form = new UnicoForm(NfeManagerView.IIiiIiiiiIIii(""));
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), getEditPeriodo(), 0, true);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), getTxtEntidade(), 50, true);
        this.add(Fontes.IIiiIiiiiIIii(""), form, true);
        this.packAllForms();
    }

    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            // Both bounds start at the current date-time, so an untouched form asks for a period
            // around the moment the panel was built.
            editPeriodo = new UnicoPeriodoComponente(true);
            editPeriodo.setObrigatorio(true);
            editPeriodo.getTxtDataHoraInicio().setLocalDateTime(DataHoraFactory.getDataHora());
            editPeriodo.getTxtDataHoraFinal().setLocalDateTime(DataHoraFactory.getDataHora());
        }
        return editPeriodo;
    }

    public UnicoEntidadeComponente getTxtEntidade() {
        if (txtEntidade == null) {
            // Limited to entities of type CLIENTE. Its value is the id the report uses as its
            // optional client filter.
            txtEntidade = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
        }
        return txtEntidade;
    }
}
