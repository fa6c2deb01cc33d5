/*
 * Builds the edit form for a status type from four components: a description field, a combo typed
 * to the StatusCaso enum, and two checkboxes, checkAberturaPadrao and checkEnviarEmail.
 * initComponents fetches each component once through its lazy public getter, lays all four on a
 * single UnicoForm and adds that form to the panel. Callers can then reach the same instances
 * through the getters.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.StatusCaso;
import br.telnerio.commons.domain.pojo.crm.TipoStatus;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.util.PainelMensagemHTML;

public class TipoStatusView
        extends
        UnicoFormPanel<TipoStatus>
{

    public static final long serialVersionUID = -286715606300240353L;

    private UnicoTextField txtDescricao;

    private UnicoEnumComboBox<StatusCaso> comboStatus;

    private UnicoCheckBox checkAberturaPadrao;

    private UnicoCheckBox checkEnviarEmail;

    public TipoStatusView()
    {
        initComponents();
    }

    private void initComponents()
    {

        final TipoStatusView tipoStatusView = this;
        final UnicoForm form = new UnicoForm("");
        // The order of these four calls sets the order of the components on the form.
        form.addFormComponente("", ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                tipoStatusView.getTxtDescricao(), 50, true);
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""),
                ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), tipoStatusView.getComboStatus(), 20, true);
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "",
                tipoStatusView.getCheckAberturaPadrao(), 35, true);
        form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "",
                tipoStatusView.getCheckEnviarEmail(), 50, true);
        tipoStatusView.add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoTextField getTxtDescricao()
    {
        // Created on the first call and cached, so the form and any outside caller share one text
        // field.
        if (txtDescricao == null)
        {
            txtDescricao = new UnicoTextField(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            // Flagged with setObrigatorio(true), like the status combo.
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    public UnicoEnumComboBox<StatusCaso> getComboStatus()
    {
        if (comboStatus == null)
        {
            // Receives StatusCaso.class to match its type parameter, and is flagged with
            // setObrigatorio(true).
            comboStatus = new UnicoEnumComboBox<StatusCaso>(StatusCaso.class, "");
            comboStatus.setObrigatorio(true);
        }
        return comboStatus;
    }

    public UnicoCheckBox getCheckAberturaPadrao()
    {
        if (checkAberturaPadrao == null)
        {
            // This checkbox uses the one-argument constructor and then gets its text through
            // setText, while checkEnviarEmail instead passes an empty second constructor argument.
            checkAberturaPadrao = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""));
            checkAberturaPadrao.setText(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        }
        return checkAberturaPadrao;
    }

    public UnicoCheckBox getCheckEnviarEmail()
    {
        if (checkEnviarEmail == null)
        {
            // Neither checkbox is flagged with setObrigatorio.
            checkEnviarEmail = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""), "");
        }
        return checkEnviarEmail;
    }

}
