/*
 * Builds a settings panel with a single untitled form that holds three checkboxes, two number
 * fields, a combo box and one row with no component. Components are created lazily by their
 * getters and then cached. The first checkbox has an item listener that keeps the interval field's
 * enabled state equal to the checkbox's selection.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;

public class GourmetIntegracoesPanelGlobal extends UnicoFormPanel {

    /**
     * These fields are null until their getters first run. The form and any outside callers then
     * share the same instances.
     */
    private UnicoCheckBox chkIfoodReproduzirSomNovoPedido, chkIfoodConfirmarPedidoAutomaticamente;
    private UnicoNumberField txtIntervaloNotificacaoSonora, txtDiasManterPedidosNaTela;
    private UnicoCheckBox chkImprimirNomeIntegracao;
    private UnicoComboBox cmbSolucaoCriticas;

    public GourmetIntegracoesPanelGlobal() {
        // Shift binds tighter than !=, so the expression is (3>>1) != 0, which is true.
        add(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getFormGeral(), 3>>1 != 0);
    }

    private UnicoForm getFormGeral() {
        final UnicoForm form = new UnicoForm();

        // The int argument is 40 (0x2e&0x79 = 0x28). The flag is false because 3&4 is 0.
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, this.getChkIfoodReproduzirSomNovoPedido(),
                0x2e&0x79, (3&4) != 0);
        // The interval field is placed directly under the checkbox that toggles it. Its int
        // argument is 10.
        form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), this.getTxtIntervaloNotificacaoSonora(),
                0x7f&0xa, (2^3) != 0);
        form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), null, this.getChkIfoodConfirmarPedidoAutomaticamente(),
                0x7d&0x3e, (4^5) != 0);
        // This row uses the longer overload. Its int argument is 10 (0x3e&0x4b = 0x0a), followed
        // by one true flag and one false flag.
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""),
                FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), this.getTxtDiasManterPedidosNaTela(), 0x3e & 0x4b, 3>>1 != 0, (2&5) != 0);
        // This overload takes two strings and a flag but no component.
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 3>>1 != 0);
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, this.getChkImprimirNomeIntegracao(), 0x38&0x6f, 5>>2 != 0);
        // The int argument is 40 (0x7e&0x29 = 0x28).
        form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), this.getCmbSolucaoCriticas(), 0x7e&0x29, 3>>1 != 0);

        return form;
    }

    public UnicoCheckBox getChkImprimirNomeIntegracao() {
        if (chkImprimirNomeIntegracao == null) {
            chkImprimirNomeIntegracao = new UnicoCheckBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            chkImprimirNomeIntegracao.setText(ImpressaoOSUtil.IIiiIiiiiIIii(""));
            // (2^3) is 1, so the default value is true.
            chkImprimirNomeIntegracao.setValorDefault((2^3) != 0);
        }
        return chkImprimirNomeIntegracao;
    }

    public UnicoCheckBox getChkIfoodReproduzirSomNovoPedido() {
        if (chkIfoodReproduzirSomNovoPedido == null) {
            chkIfoodReproduzirSomNovoPedido = new UnicoCheckBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            chkIfoodReproduzirSomNovoPedido.setText(ImpressaoOSUtil.IIiiIiiiiIIii(""));
            chkIfoodReproduzirSomNovoPedido.setValorDefault((3&5) != 0);
            // On every item event the interval field is enabled exactly when this box is selected.
            // The field starts out disabled, and that state changes only once an event fires.
            // Calling the getter here also creates the field if no one has created it yet.
            chkIfoodReproduzirSomNovoPedido.addItemListener(event -> {
                this.getTxtIntervaloNotificacaoSonora().setEnabled(chkIfoodReproduzirSomNovoPedido.isSelected());
            });
        }
        return chkIfoodReproduzirSomNovoPedido;
    }

    public UnicoNumberField getTxtIntervaloNotificacaoSonora() {
        if (txtIntervaloNotificacaoSonora == null) {
            txtIntervaloNotificacaoSonora = new UnicoNumberField("", FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            // 3&4 is 0, so the field starts disabled.
            txtIntervaloNotificacaoSonora.setEnabled((3&4) != 0);
        }
        return txtIntervaloNotificacaoSonora;
    }

    public UnicoCheckBox getChkIfoodConfirmarPedidoAutomaticamente() {
        if (chkIfoodConfirmarPedidoAutomaticamente == null) {
            chkIfoodConfirmarPedidoAutomaticamente = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(""));
            chkIfoodConfirmarPedidoAutomaticamente.setText(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            // 3&4 is 0, so the default value is false.
            chkIfoodConfirmarPedidoAutomaticamente.setValorDefault((3&4) != 0);
        }
        return chkIfoodConfirmarPedidoAutomaticamente;
    }

    public UnicoNumberField getTxtDiasManterPedidosNaTela() {
        if (txtDiasManterPedidosNaTela == null) {
            txtDiasManterPedidosNaTela = new UnicoNumberField("", ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return txtDiasManterPedidosNaTela;
    }

    public UnicoComboBox getCmbSolucaoCriticas() {
        if (cmbSolucaoCriticas == null) {
            // The items are added in this order, so their indexes are 0, 1 and 2 in call order.
            cmbSolucaoCriticas = new UnicoComboBox("");
            cmbSolucaoCriticas.addItem(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            cmbSolucaoCriticas.addItem(ImpressaoOSUtil.IIiiIiiiiIIii(""));
            cmbSolucaoCriticas.addItem(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        }
        return cmbSolucaoCriticas;
    }
}
