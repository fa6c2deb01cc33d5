/*
 * Builds a settings panel for gourmet printing out of two forms: a general one and one for the
 * second copy of an order. The constructor hands each form to the inherited add call. Each form
 * gets its components from the public getters. Every getter creates its component on first call,
 * stores it in a field and returns that same instance afterwards, so the forms and outside callers
 * share one object per setting. Print-point combos are tied to PontoImpressaoRN or
 * PontoImpressaoFolhaRN. The list of print types is fetched from TipoImpressaoUCFRN through the
 * current session.
 */
package evdemex.view.pdvconf.local.gourmet;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.TipoImpressaoUCF;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoFolhaRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.TipoImpressaoUCFRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.util.ShortCutUtil;

public class GourmetImpressaoPanelLocal extends UnicoFormPanel {

    private UnicoAutoCompletionComboBox cmbPontoImpressaoEvlarix;
    private UnicoAutoCompletionComboBox cmbPontoImpressaoComprovanteDelivery;
    private UnicoCheckBox chkImprimirImpressoraFical;
    private UnicoAutoCompletionComboBox cmbPontoImpressaoSegundaViaPedido;

    /**
     * Typed to TipoImpressaoUCF, although its getter hands it out as a raw
     * UnicoCheckBoxListComboBox.
     */
    private UnicoCheckBoxListComboBox<TipoImpressaoUCF> comboTiposImpressaoSegundaVia;

    private UnicoAutoCompletionComboBox cmbPontoImpressaoTicket;
    private UnicoAutoCompletionComboBox cmbPontoImpressaoSenhaBalcao;

    private UnicoCheckBox chkImprimirValoresNaSegundaVia;

    private UnicoAutoCompletionComboBox cmbPontoImpressaoConferencia;

    private UnicoComboBox cmbLayoutPedido;
    private UnicoNumberField txtFatorAmpliacaoPedido;
    private UnicoCheckBox chkCorteParcial;

    /**
     * Both forms are built right here, and between them they call all twelve getters, so every
     * component field is non-null once construction finishes.
     */
    public GourmetImpressaoPanelLocal() {
        add(ShortCutUtil.IIiiIiiiiIIii(""), getFormGeral(), true);
        add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getFormSegundaVia(), true);
    }

    /**
     * The combo and field entries pass width 40. The three UnicoLabel entries pass an empty
     * caption, a width of 260 or 185, and an extra trailing true. Moving an entry changes its
     * place in the form, because entries are added in call order.
     */
    private UnicoForm getFormGeral() {
        UnicoForm f = new UnicoForm(ShortCutUtil.IIiiIiiiiIIii(""));
        f.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getCmbPontoImpressaoEvlarix(), 40, true);
        f.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getCmbPontoImpressaoComprovanteDelivery(), 40, true);
        f.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getCmbPontoImpressaoSenhaBalcao(), 40, false);
        f.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", new UnicoLabel(ShortCutUtil.IIiiIiiiiIIii("")), 260, false, true);
        f.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getCmbPontoImpressaoTicket(), 40, true);
        f.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getCmbPontoImpressaoConferencia(), 40, false);
        f.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", new UnicoLabel(ShortCutUtil.IIiiIiiiiIIii("")), 260, false, true);
        f.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getCmbLayoutPedido(), 40, true);
        f.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtFatorAmpliacaoPedido(), 40, false);
        f.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", new UnicoLabel(ShortCutUtil.IIiiIiiiiIIii("")), 185, false, true);
        // Checkbox entries pass null where other entries pass a caption, since each checkbox gets
        // its own text through its UnicoCheckBox constructor.
        f.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, getChkImprimirImpressoraFical(), 40, true);
        f.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getChkCorteParcial(), 40, true);
        return f;
    }

    /**
     * Holds only the second-copy print point, the types to print and the show-values checkbox.
     * These three components are created here, the first time their getters run.
     */
    private UnicoForm getFormSegundaVia() {
        UnicoForm f = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        f.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getCmbPontoImpressaoSegundaViaPedido(), 40, true);
        f.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getCmbTiposImpressaoSegundaVia(), 40, false);
        f.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", new UnicoLabel(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")), 190, false, true);
        f.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getChkImprimirValoresNaSegundaVia(), 40, true, true);
        return f;
    }

    /**
     * Same lazy pattern as the other print-point combos: a width of 70, and a business rule
     * singleton that supplies the choices. Calling it again returns the existing combo without
     * rebinding the rule.
     */
    public UnicoAutoCompletionComboBox getCmbPontoImpressaoEvlarix() {
        if (cmbPontoImpressaoEvlarix == null) {
            cmbPontoImpressaoEvlarix = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 70);
            cmbPontoImpressaoEvlarix.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return cmbPontoImpressaoEvlarix;
    }

    public UnicoAutoCompletionComboBox getCmbPontoImpressaoComprovanteDelivery() {
        if (cmbPontoImpressaoComprovanteDelivery == null) {
            cmbPontoImpressaoComprovanteDelivery = new UnicoAutoCompletionComboBox(ShortCutUtil.IIiiIiiiiIIii(""), 70);
            cmbPontoImpressaoComprovanteDelivery.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return cmbPontoImpressaoComprovanteDelivery;
    }

    public UnicoAutoCompletionComboBox getCmbPontoImpressaoSenhaBalcao() {
        if (cmbPontoImpressaoSenhaBalcao == null) {
            cmbPontoImpressaoSenhaBalcao = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 70);
            cmbPontoImpressaoSenhaBalcao.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return cmbPontoImpressaoSenhaBalcao;
    }

    public UnicoAutoCompletionComboBox getCmbPontoImpressaoTicket() {
        if (cmbPontoImpressaoTicket == null) {
            cmbPontoImpressaoTicket = new UnicoAutoCompletionComboBox(ShortCutUtil.IIiiIiiiiIIii(""), 70);
            cmbPontoImpressaoTicket.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return cmbPontoImpressaoTicket;
    }

    /**
     * Bound to PontoImpressaoFolhaRN instead of PontoImpressaoRN, as the conference combo is, so
     * it draws its choices from a different rule than the general print points.
     */
    public UnicoAutoCompletionComboBox getCmbPontoImpressaoSegundaViaPedido() {
        if (cmbPontoImpressaoSegundaViaPedido == null) {
            cmbPontoImpressaoSegundaViaPedido = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 70);
            cmbPontoImpressaoSegundaViaPedido.setRegraNegocio(PontoImpressaoFolhaRN.getInstance());
        }
        return cmbPontoImpressaoSegundaViaPedido;
    }

    /**
     * The listener only registers a loader. The session is read from Contexto each time the combo
     * asks for its items, not when the combo is created. A session change between creation and
     * loading therefore affects which types appear.
     */
    public UnicoCheckBoxListComboBox getCmbTiposImpressaoSegundaVia() {
        if (comboTiposImpressaoSegundaVia == null) {
            comboTiposImpressaoSegundaVia = new UnicoCheckBoxListComboBox<>(ShortCutUtil.IIiiIiiiiIIii(""), null, true);
            comboTiposImpressaoSegundaVia.setCarregarComboboxListener(
                    () -> TipoImpressaoUCFRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
        }
        return comboTiposImpressaoSegundaVia;
    }

    /**
     * Built lazily like the other checkboxes, with two text arguments. The form places it with two
     * trailing true flags.
     */
    public UnicoCheckBox getChkImprimirValoresNaSegundaVia() {
        if (chkImprimirValoresNaSegundaVia == null) {
            chkImprimirValoresNaSegundaVia = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
        }
        return chkImprimirValoresNaSegundaVia;
    }

    /**
     * Shares PontoImpressaoFolhaRN with the second-copy combo, although it sits in the general
     * form.
     */
    public UnicoAutoCompletionComboBox getCmbPontoImpressaoConferencia() {
        if (cmbPontoImpressaoConferencia == null) {
            cmbPontoImpressaoConferencia = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 70);
            cmbPontoImpressaoConferencia.setRegraNegocio(PontoImpressaoFolhaRN.getInstance());
        }
        return cmbPontoImpressaoConferencia;
    }

    /**
     * The first constructor argument is an empty string, unlike the checkboxes, which pass text in
     * both positions.
     */
    public UnicoNumberField getTxtFatorAmpliacaoPedido() {
        if (txtFatorAmpliacaoPedido == null) {
            txtFatorAmpliacaoPedido = new UnicoNumberField("", ShortCutUtil.IIiiIiiiiIIii(""));
        }
        return txtFatorAmpliacaoPedido;
    }

    /**
     * Gets exactly three fixed items, and the order they are added in sets their index positions.
     * Because items are added only inside the null check, repeated calls never duplicate entries.
     */
    public UnicoComboBox getCmbLayoutPedido() {
        if (cmbLayoutPedido == null) {
            cmbLayoutPedido = new UnicoComboBox("");
            cmbLayoutPedido.addItem(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            cmbLayoutPedido.addItem(ShortCutUtil.IIiiIiiiiIIii(""));
            cmbLayoutPedido.addItem(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return cmbLayoutPedido;
    }

    /**
     * Placed in the general form with a null caption, like the partial-cut checkbox that follows
     * it.
     */
    public UnicoCheckBox getChkImprimirImpressoraFical() {
        if (chkImprimirImpressoraFical == null) {
            chkImprimirImpressoraFical = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return chkImprimirImpressoraFical;
    }

    /**
     * Passes an empty second argument where the other two checkboxes pass text. It is the only
     * general-form entry whose first argument comes from ShortCutUtil rather than
     * ActionGeraFinanceiroDevolucao.
     */
    public UnicoCheckBox getChkCorteParcial() {
        if (chkCorteParcial == null) {
            chkCorteParcial = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
        }
        return chkCorteParcial;
    }
}
