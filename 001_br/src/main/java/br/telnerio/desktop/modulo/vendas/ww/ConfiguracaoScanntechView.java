/*
 * Builds the screen that edits Scanntech integration settings and the per-branch activation flags,
 * plus a CRM tokenization block whose fields depend on a checkbox. The constructor lays out three
 * stacked sections, loads every branch sorted by id into the table, and resets the branch editor.
 * Editing a branch takes two steps: the alter button copies the selected row into the editor and
 * remembers that branch in filial, and the OK button validates the editor, writes the values back
 * into that same Filial object and appends it to filialsAlteradas. Package callers read that list
 * through getFilialsAlteradas. Each component is created lazily by its getter, so code reaches
 * components only through the getters and never through the raw fields.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.ConfiguracaoScanntech;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ConfiguracaoScanntechView extends UnicoFormPanel<ConfiguracaoScanntech> {

    /**
     * Branches confirmed through ok(), in confirmation order. There is no duplicate check, so a
     * branch edited and confirmed twice appears twice.
     */
    private List<Filial> filialsAlteradas;
    /**
     * Branch currently loaded into the editor. It is null when nothing is being edited, and ok()
     * then returns without doing anything.
     */
    private Filial filial;

    private UnicoTextField txtUsuario;
    private UnicoPasswordField txtSenha;
    private UnicoTextField txtCodigoEmpresa;

    private UnicoNumberField txtTempoSincronizacao;
    private UnicoTextField txtUrl1, txtUrl2, txtUrl3, txtUrl4;

    private UnicoTextField txtNomeFilial;
    private UnicoCheckBox chkAtivadoScantech;
    private UnicoNumberField txtCodigoScanntech;

    private UnicoTable<Filial> tableFilial;
    private UnicoButton btnOk, btnAlterar;

    private UnicoCheckBox cbxHabilitarCrm;

    private UnicoTextField txtUrlApiClientes;
    private UnicoTextField txtUrlTokenizacao;
    private UnicoTextField txtUsuarioTokenizacao;
    private UnicoPasswordField txtSenhaTokenizacao;
    private UnicoTextField txtRetailerIdTokenizacao;

    ConfiguracaoScanntechView() {
        initComponent();
        // The list from buscarLista is sorted in place before it is handed to the table.
        // Comparator.comparing throws NullPointerException if any branch has a null id.
        List<Filial> filials = FilialRN.getInstance().buscarLista();
        filials.sort(Comparator.comparing(Filial::getId));
        getTableFilial().setFonteDados(filials);
        getTableFilial().fireTableDataChanged();
        this.filialsAlteradas = new ArrayList<>();
        // Leaves the editor empty with the code field disabled, so the user must pick a row and
        // press alter before OK has any effect.
        limparCampos();
    }

    /**
     * Adds three sections top to bottom: the credentials and URL form, the branch panel (editor
     * form above the table with its alter button), and the tokenization form. packAllForms runs
     * only after all three are added.
     */
    private void initComponent() {

        UnicoForm formUrls = new UnicoForm(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        formUrls.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtUsuario(), 40, true);
        formUrls.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtSenha(), 40, false, true);
        formUrls.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtUrl1(), 40, true);
        formUrls.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtUrl2(), 40, true);
        formUrls.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtUrl3(), 40, true);
        formUrls.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtUrl4(), 40, true);
        formUrls.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtCodigoEmpresa(), 15, true);
        formUrls.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtTempoSincronizacao(), 15, true);

        UnicoForm formFilial = new UnicoForm("");
        formFilial.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtNomeFilial(), 50, false, false);
        formFilial.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getChkAtivadoScantech(), 5, false, false);
        formFilial.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getTxtCodigoScanntech(), 10, false, false);
        formFilial.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "", getBtnOk(), 10, false, true);

        String titulo = "";
        // This local shadows the tableFilial field. Here it is the surrounding button panel, while
        // getTableFilial() returns the UnicoTable stored in the field.
        UnicoTableBotoesPanel tableFilial = new UnicoTableBotoesPanel();
        tableFilial.setPreferredSize(new Dimension(100, 150));
        tableFilial.addBotao(getBtnAlterar());
        tableFilial.setTable(getTableFilial());

        UnicoFormPanel formEmpresas = new UnicoFormPanel<>();
        formEmpresas.setTitulo(titulo);
        formEmpresas.add(TesteImpressao.IIiiIiiiiIIii(""), formFilial, true);
        formEmpresas.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), tableFilial, true);

        add(TesteImpressao.IIiiIiiiiIIii(""), formUrls, true);
        add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), formEmpresas, true);
        add(TesteImpressao.IIiiIiiiiIIii(""), getFormTokenizacao(), true);
        packAllForms();
    }

    /**
     * Lazy getter pattern used by every component below. The first call creates and configures the
     * component, and later calls return the same instance.
     */
    private UnicoTextField getTxtUsuario() {
        if (null == txtUsuario) {
            txtUsuario = new UnicoTextField(100, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            txtUsuario.setObrigatorio(true);
        }
        return txtUsuario;
    }

    public UnicoPasswordField getTxtSenha() {
        if (null == txtSenha) {
            txtSenha = new UnicoPasswordField(256, TesteImpressao.IIiiIiiiiIIii(""));
            txtSenha.setObrigatorio(true);
        }
        return txtSenha;
    }

    /**
     * Required field with a ten-character limit given to the constructor.
     */
    private UnicoTextField getTxtCodigoEmpresa() {
        if (null == txtCodigoEmpresa) {
            txtCodigoEmpresa = new UnicoTextField(10, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            txtCodigoEmpresa.setObrigatorio(true);
        }
        return txtCodigoEmpresa;
    }

    private UnicoNumberField getTxtTempoSincronizacao() {
        if (null == txtTempoSincronizacao) {
            txtTempoSincronizacao = new UnicoNumberField(10, 0, TesteImpressao.IIiiIiiiiIIii(""));
            txtTempoSincronizacao.setFormato("");
            txtTempoSincronizacao.setObrigatorio(true);
        }
        return txtTempoSincronizacao;
    }

    private UnicoTextField getTxtUrl1() {
        if (null == txtUrl1) {
            txtUrl1 = new UnicoTextField(256, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            txtUrl1.setObrigatorio(true);
        }
        return txtUrl1;
    }

    /**
     * Only the first URL is marked mandatory. URLs two to four can stay empty.
     */
    private UnicoTextField getTxtUrl2() {
        if (null == txtUrl2) {
            txtUrl2 = new UnicoTextField(256, TesteImpressao.IIiiIiiiiIIii(""));
        }
        return txtUrl2;
    }

    private UnicoTextField getTxtUrl3() {
        if (null == txtUrl3) {
            txtUrl3 = new UnicoTextField(256, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        return txtUrl3;
    }

    private UnicoTextField getTxtUrl4() {
        if (null == txtUrl4) {
            txtUrl4 = new UnicoTextField(256, TesteImpressao.IIiiIiiiiIIii(""));
        }
        return txtUrl4;
    }

    /**
     * Read-only. Only alterar() and limparCampos() set its text, from the branch's code and name.
     */
    private UnicoTextField getTxtNomeFilial() {
        if (null == txtNomeFilial) {
            txtNomeFilial = new UnicoTextField(60, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            txtNomeFilial.setEditable(false);
        }
        return txtNomeFilial;
    }

    private UnicoCheckBox getChkAtivadoScantech() {
        if (null == chkAtivadoScantech) {
            chkAtivadoScantech = new UnicoCheckBox(TesteImpressao.IIiiIiiiiIIii(""));
            // A click immediately enables or disables the code field, and unticking also resets
            // the code to 0.
            chkAtivadoScantech.addActionListener(evento -> habilitarCodigoScanntech());
        }
        return chkAtivadoScantech;
    }

    private UnicoNumberField getTxtCodigoScanntech() {
        if (null == txtCodigoScanntech) {
            txtCodigoScanntech = new UnicoNumberField("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            // Starts at 0, which ok() treats as no code and rejects for an active branch.
            txtCodigoScanntech.setValor(0);
        }
        return txtCodigoScanntech;
    }

    /**
     * Four column definitions. The third uses a boolean check-box renderer and the fourth a
     * BigDecimal renderer.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
        lista.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), 30));
        lista.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), 200));
        lista.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), 50, new BooleanCheckBoxCellRenderer()));
        lista.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""), "", 80, new BigDecimalCellRenderer()));
        return lista;
    }

    private UnicoTable<Filial> getTableFilial() {
        if (null == tableFilial) {
            tableFilial = new UnicoTable<>(getColunas());
        }
        return tableFilial;
    }

    public UnicoButton getBtnOk() {
        if (null == btnOk) {
            btnOk = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnOk.setText(TesteImpressao.IIiiIiiiiIIii(""));
            btnOk.addActionListener(evento -> ok());
        }
        return btnOk;
    }

    public UnicoButton getBtnAlterar() {
        if (null == btnAlterar) {
            btnAlterar = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            btnAlterar.setText(TesteImpressao.IIiiIiiiiIIii(""));
            btnAlterar.addActionListener(evento -> alterar());
        }
        return btnAlterar;
    }

    /**
     * With no row selected, getSelectedRow() returns -1, a warning is shown and nothing changes.
     * Otherwise the row's Filial is loaded into the editor fields and kept in filial for ok().
     */
    private void alterar() {
        int linha = getTableFilial().getSelectedRow();
        if (linha < 0) {
            MensagemSistema.showMensagemAtencao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
            return;
        }
        this.filial = getTableFilial().getObjeto(linha);
        getTxtNomeFilial().setText(filial.getCodigo() + ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") + filial.getNome());
        getChkAtivadoScantech().setSelected(filial.isAtivoScanntech());
        getTxtCodigoScanntech().setValor(filial.getCodigoScanntech());
        // Called explicitly so the code field's enabled state and value follow the flag just
        // loaded. For a branch stored as inactive with code 57, this shows the code as 0.
        habilitarCodigoScanntech();
    }

    /**
     * Validates and applies the editor to the branch loaded by alterar(). A ticked checkbox with
     * code 0 is rejected: a warning is shown, focus returns to the code field, and the branch and
     * editor stay as they are.
     */
    private void ok() {
        if (null == filial) {
            return;
        }
        // getValor() is reduced to an int here and compared with the branch's stored code below.
        int codigoScanntech = getTxtCodigoScanntech().getValor().intValue();
        if (getChkAtivadoScantech().isSelected() && codigoScanntech == 0) {
            MensagemSistema.showMensagemAtencao(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            getTxtCodigoScanntech().requestFocus();
            return;
        }
        // Records the branch only if the flag or the code differs. Example: an inactive branch
        // with code 0, ticked with code 57, is updated and added. Pressing OK with no differences
        // just clears the editor. An inactive branch stored with code 57 counts as changed,
        // because the editor shows 0, and is saved with code 0.
        boolean houveAlteracoes = filial.isAtivoScanntech() != getChkAtivadoScantech().isSelected() || filial.getCodigoScanntech() != codigoScanntech;
        if (houveAlteracoes) {
            filial.setAtivoScanntech(getChkAtivadoScantech().isSelected());
            filial.setCodigoScanntech(codigoScanntech);
            // The table holds this same Filial object, so it only needs a refresh to show the new
            // values.
            getTableFilial().fireTableDataChanged();
            filialsAlteradas.add(filial);
        }
        // Runs after both a saved and an unchanged edit, so filial becomes null and the next OK is
        // ignored until alter is pressed again.
        limparCampos();
    }

    /**
     * Returns the editor to its idle state. The checkbox is unticked before
     * habilitarCodigoScanntech() runs, so the code field ends disabled with value 0.
     */
    private void limparCampos() {
        getTxtNomeFilial().setText("");
        getChkAtivadoScantech().setSelected(false);
        getTxtCodigoScanntech().setEnabled(false);
        getTxtCodigoScanntech().setValor(0);
        filial = null;
        habilitarCodigoScanntech();
    }

    /**
     * Returns the live list, not a copy. Callers see later additions and can change the list
     * themselves.
     */
    List<Filial> getFilialsAlteradas() {
        return this.filialsAlteradas;
    }

    /**
     * The code field is editable only while the checkbox is ticked. Unticking discards the code by
     * setting 0, so an inactive branch always reaches ok() with code 0.
     */
    private void habilitarCodigoScanntech() {
        getTxtCodigoScanntech().setEnabled(getChkAtivadoScantech().isSelected());
        if (!getChkAtivadoScantech().isSelected()) {
            getTxtCodigoScanntech().setValor(0);
        }
    }

    /**
     * This and the other tokenization fields start disabled and become editable only through
     * habilitaDesabilitaCamposCrm().
     */
    public UnicoPasswordField getTxtSenhaTokenizacao() {
        if (null == txtSenhaTokenizacao) {
            txtSenhaTokenizacao = new UnicoPasswordField(256, TesteImpressao.IIiiIiiiiIIii(""));
            txtSenhaTokenizacao.setEnabled(false);
        }
        return txtSenhaTokenizacao;
    }

    private UnicoTextField getTxtUrlApiClientes() {
        if (null == txtUrlApiClientes) {
            txtUrlApiClientes = new UnicoTextField(10, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            txtUrlApiClientes.setEnabled(false);
        }
        return txtUrlApiClientes;
    }

    private UnicoTextField getTxtUrlTokenizacao() {
        if (null == txtUrlTokenizacao) {
            txtUrlTokenizacao = new UnicoTextField(10, TesteImpressao.IIiiIiiiiIIii(""));
            txtUrlTokenizacao.setEnabled(false);
        }
        return txtUrlTokenizacao;
    }

    private UnicoTextField getTxtUsuarioTokenizacao() {
        if (null == txtUsuarioTokenizacao) {
            txtUsuarioTokenizacao = new UnicoTextField(10, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            txtUsuarioTokenizacao.setEnabled(false);
        }
        return txtUsuarioTokenizacao;
    }

    private UnicoTextField getTxtRetailerIdTokenizacao() {
        if (null == txtRetailerIdTokenizacao) {
            txtRetailerIdTokenizacao = new UnicoTextField(10, TesteImpressao.IIiiIiiiiIIii(""));
            txtRetailerIdTokenizacao.setEnabled(false);
        }
        return txtRetailerIdTokenizacao;
    }

    /**
     * The CRM checkbox comes first, followed by the five fields it controls. The form is built
     * once, from initComponent().
     */
    private UnicoForm getFormTokenizacao() {

        UnicoForm formOutros = new UnicoForm(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        formOutros.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getCbxHabilitarCrm(), 40, true);
        formOutros.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtUrlApiClientes(), 40, true);
        formOutros.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtUrlTokenizacao(), 40, true);
        formOutros.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtUsuarioTokenizacao(), 40, true);
        formOutros.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtSenhaTokenizacao(), 40, false, true);
        formOutros.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtRetailerIdTokenizacao(), 40, true);

        return formOutros;
    }

    public UnicoCheckBox getCbxHabilitarCrm() {
        if (null == cbxHabilitarCrm) {
            cbxHabilitarCrm = new UnicoCheckBox(TesteImpressao.IIiiIiiiiIIii(""));
            // An item listener passes the new selection state to habilitaDesabilitaCamposCrm(), so
            // the dependent fields follow the checkbox whenever its state changes.
            cbxHabilitarCrm.addItemListener(evento -> habilitaDesabilitaCamposCrm(cbxHabilitarCrm.isSelected()));
        }
        return cbxHabilitarCrm;
    }

    /**
     * Sets enabled and mandatory to the same value, so a disabled tokenization field is never
     * required. Ticking makes all five fields editable and required. Unticking makes them disabled
     * and optional but keeps whatever values they hold.
     */
    private void habilitaDesabilitaCamposCrm(boolean habilitaDesabilita) {
        getTxtUrlApiClientes().setEnabled(habilitaDesabilita);
        getTxtUrlTokenizacao().setEnabled(habilitaDesabilita);
        getTxtUsuarioTokenizacao().setEnabled(habilitaDesabilita);
        getTxtSenhaTokenizacao().setEnabled(habilitaDesabilita);
        getTxtRetailerIdTokenizacao().setEnabled(habilitaDesabilita);
        getTxtUrlApiClientes().setObrigatorio(habilitaDesabilita);
        getTxtUrlTokenizacao().setObrigatorio(habilitaDesabilita);
        getTxtUsuarioTokenizacao().setObrigatorio(habilitaDesabilita);
        getTxtSenhaTokenizacao().setObrigatorio(habilitaDesabilita);
        getTxtRetailerIdTokenizacao().setObrigatorio(habilitaDesabilita);
    }
}
