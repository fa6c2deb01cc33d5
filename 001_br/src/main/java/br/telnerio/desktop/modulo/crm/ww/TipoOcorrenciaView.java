/*
 * Builds the edit form for an occurrence type from three components: a description field, a combo
 * typed to the AcaoTipoOcorrencia enum and an e-mail checkbox. initComponents fetches each
 * component through its lazy getter and places it on a single UnicoForm, then adds that form to
 * this panel. Because the getters cache what they create, later calls from outside return the same
 * instances the form is showing.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

public class TipoOcorrenciaView
        extends
        UnicoFormPanel<TipoOcorrencia>
{

    private UnicoTextField txtDescricao;

    private UnicoEnumComboBox<AcaoTipoOcorrencia> comboAcao;

    private UnicoCheckBox checkEnviarEmail;

    public TipoOcorrenciaView()
    {
        initComponents();
    }

    private void initComponents()
    {

        final TipoOcorrenciaView tipoOcorrenciaView = this;
        final UnicoForm form = new UnicoForm("");
        // Components go onto the form in the order of these calls: description, then action combo,
        // then checkbox.
        form.addFormComponente("", CPServidor.IIiiIiiiiIIii(""), tipoOcorrenciaView.getTxtDescricao(), 50, true);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), tipoOcorrenciaView.getComboAcao(), 30, true);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", tipoOcorrenciaView.getCheckEnviarEmail(), 50, true);
        tipoOcorrenciaView.add(CPServidor.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoTextField getTxtDescricao()
    {
        // Built only on the first call and kept in the field, so repeated calls never make a
        // second text field.
        if (txtDescricao == null)
        {
            txtDescricao = new UnicoTextField(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            // Flagged with setObrigatorio(true), as the combo is too.
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    public UnicoEnumComboBox<AcaoTipoOcorrencia> getComboAcao()
    {
        if (comboAcao == null)
        {
            // The constructor is given AcaoTipoOcorrencia.class, matching the combo's type
            // parameter, and it is flagged with setObrigatorio(true).
            comboAcao = new UnicoEnumComboBox<AcaoTipoOcorrencia>(AcaoTipoOcorrencia.class, "");
            comboAcao.setObrigatorio(true);
        }
        return comboAcao;
    }

    public UnicoCheckBox getCheckEnviarEmail()
    {
        if (checkEnviarEmail == null)
        {
            // This is the only component in this form that is not flagged with setObrigatorio.
            checkEnviarEmail = new UnicoCheckBox(CPServidor.IIiiIiiiiIIii(""), "");
        }
        return checkEnviarEmail;
    }

}
