/*
 * Builds the edit form for a BeneficioFiscal record: a code field, a description field, a state
 * combo box and twelve check boxes, one for each checkCst field. The constructor runs
 * initComponent, which calls each getter once while adding its component to a UnicoForm, and then
 * places that form on the panel. Each getter creates its component on the first call and returns
 * the same instance after that. So the form and any other caller share one component per field.
 * Code, description and state are marked mandatory; none of the check boxes is.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;

public class BeneficioFiscalView extends UnicoFormPanel<BeneficioFiscal> {

    /**
     * Every component field stays null until its getter is first called; initComponent calls all
     * of them, so none is null once the constructor returns.
     */
    private UnicoTextField codigo;
    private UnicoTextField descricao;
    private UnicoCheckBox checkCst00;
    private UnicoCheckBox checkCst10;
    private UnicoCheckBox checkCst20;
    private UnicoCheckBox checkCst30;
    private UnicoCheckBox checkCst40;
    private UnicoCheckBox checkCst41;
    private UnicoCheckBox checkCst50;
    private UnicoCheckBox checkCst51;
    private UnicoCheckBox checkCst60;
    private UnicoCheckBox checkCst61;
    private UnicoCheckBox checkCst70;
    private UnicoCheckBox checkCst90;
    private UnicoAutoCompletionComboBox comboEstado;

    public BeneficioFiscalView() {
        initComponent();
    }

    /**
     * Components are added in a fixed sequence: code, description, state, then the check boxes
     * from checkCst00 to checkCst90. Reordering these calls changes the order in which the form
     * receives them. Texts come from the static lookups on ContasPagarReceberDAO and LogCampoTab,
     * called here with an empty argument.
     */
    private void initComponent() {

        UnicoForm form = new UnicoForm();

        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "", getCodigo(), 20, true);
        form.addFormComponente("", LogCampoTab.IIiiIiiiiIIii(""), getDescricao(), 80, true);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getComboEstado(), 10, true);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "", getCheckCst00(), 50, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", getCheckCst10(), 50, true);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "", getCheckCst20(), 50, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", getCheckCst30(), 50, true);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "", getCheckCst40(), 50, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", getCheckCst41(), 50, true);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "", getCheckCst50(), 50, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", getCheckCst51(), 50, true);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "", getCheckCst60(), 50, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", getCheckCst61(), 50, true);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "", getCheckCst70(), 50, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", getCheckCst90(), 50, true);

        // The form is placed on the panel only after every component has been added to it.
        add(ContasPagarReceberDAO.IIiiIiiiiIIii(""), form, true);
        
    }

    /**
     * Creates the code field on the first call, marks it mandatory and registers it through
     * setComponenteSequenciador. The registration happens once, since later calls return the
     * cached field without repeating it.
     */
    public UnicoTextField getCodigo() {

        if (codigo == null) {
            codigo = new UnicoTextField("");
            codigo.setObrigatorio(true);
            setComponenteSequenciador(codigo);
        }
        return codigo;
    }

    /**
     * Same lazy pattern as getCodigo, but the description field is only marked mandatory and is
     * not registered with setComponenteSequenciador.
     */
    public UnicoTextField getDescricao() {

        if (descricao == null) {
            descricao = new UnicoTextField(LogCampoTab.IIiiIiiiiIIii(""));
            descricao.setObrigatorio(true);
        }
        return descricao;
    }

    /**
     * Lazily creates the check box for checkCst00; the eleven getters that follow use the same
     * pattern and differ only in the field they fill. A new checkCst field needs its own getter
     * and its own addFormComponente call in initComponent to appear on the form.
     */
    public UnicoCheckBox getCheckCst00() {

        if (checkCst00 == null) {
            checkCst00 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst00;
    }

    public UnicoCheckBox getCheckCst10() {

        if (checkCst10 == null) {
            checkCst10 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst10;
    }

    public UnicoCheckBox getCheckCst20() {

        if (checkCst20 == null) {
            checkCst20 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst20;
    }

    public UnicoCheckBox getCheckCst30() {

        if (checkCst30 == null) {
            checkCst30 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst30;
    }

    public UnicoCheckBox getCheckCst40() {

        if (checkCst40 == null) {
            checkCst40 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst40;
    }

    public UnicoCheckBox getCheckCst41() {

        if (checkCst41 == null) {
            checkCst41 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst41;
    }

    public UnicoCheckBox getCheckCst50() {

        if (checkCst50 == null) {
            checkCst50 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst50;
    }

    public UnicoCheckBox getCheckCst51() {

        if (checkCst51 == null) {
            checkCst51 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst51;
    }

    public UnicoCheckBox getCheckCst60() {

        if (checkCst60 == null) {
            checkCst60 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst60;
    }

    public UnicoCheckBox getCheckCst61() {

        if (checkCst61 == null) {
            checkCst61 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst61;
    }

    public UnicoCheckBox getCheckCst70() {

        if (checkCst70 == null) {
            checkCst70 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst70;
    }

    public UnicoCheckBox getCheckCst90() {

        if (checkCst90 == null) {
            checkCst90 = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        return checkCst90;
    }

    /**
     * Lazily builds the mandatory state combo box and attaches the EstadoRN singleton as its
     * business rule. The rule is set at creation, so every later call returns a combo already
     * bound to it.
     */
    public UnicoAutoCompletionComboBox getComboEstado() {

        if (comboEstado == null) {
            comboEstado = new UnicoAutoCompletionComboBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), 16);
            comboEstado.setRegraNegocio(EstadoRN.getInstance());
            comboEstado.setObrigatorio(true);
        }
        return comboEstado;
    }

}
