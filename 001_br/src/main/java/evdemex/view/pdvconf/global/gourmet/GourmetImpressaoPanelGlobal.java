/*
 * Assembles a form panel of 19 checkboxes and 2 text fields, split into a general form and a
 * second titled sub-panel. The constructor builds both sections, and each section's builder calls
 * the public getters, so every component is created during construction. Each getter creates its
 * component on first call, caches it in a field and returns that same instance afterwards. Code
 * that later reads or sets values through the getters therefore works on the very widgets shown in
 * the form. Some checkboxes get an explicit default through setValorDefault while others are left
 * without one.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.util.ShortCutUtil;

/**
 * Each of the 21 component fields is placed in exactly one of the two forms: 18 in the general
 * form and 3 in the sub-panel.
 */
public class GourmetImpressaoPanelGlobal extends UnicoFormPanel {

    private UnicoCheckBox chkImprimirValoresNaImpressaoNaoFiscal;
    /**
     * Declared among the first group but placed in the sub-panel form by getFormReimpressao, not
     * in getFormGeral.
     */
    private UnicoCheckBox chkImprimirCancelamentoNaoFiscal;
    /**
     * Reached through getChkImprimirDadosDeliveryNoPedido, whose name differs from this field's
     * name.
     */
    private UnicoCheckBox chkImpressaoDadosDeliveryNoPedido;
    private UnicoCheckBox chkImprimirPedidoMesa;
    private UnicoCheckBox chkImprimirPedidoComanda;
    private UnicoCheckBox chkImprimirPedidoBalcao;
    private UnicoCheckBox chkImprimirPedidoDelivery;
    private UnicoCheckBox chkImprimirDependencias;

    private UnicoCheckBox chkImprimirComprovanteEntregaAoConfirmar;
    private UnicoCheckBox chkPermitirConferenciaSemConfirmarPedido;
    private UnicoCheckBox chkBeepImprimirProducao;
    private UnicoCheckBox chkImprimirComprovanteDePagamento;
    private UnicoCheckBox chkImprimirTransferenciasConferencia;
    private UnicoTextField textMensagemRodapeConferencia;
    private UnicoCheckBox chkItensCondensadosConferencia;
    private UnicoCheckBox chkImprimirOpcionaisSemValorConferencia;
    private UnicoCheckBox chkImprimirCodigoProduto;
    private UnicoCheckBox chkImprimirEmArquivoDEBUG;
    private UnicoCheckBox chkReimprimirItemAoAlterarObsOuOpcional;
    private UnicoCheckBox chkReimprimirItemAoAlterarQuantidade;
    /**
     * Reached through getTxtSubtitulo, whose casing differs from this field's name.
     */
    private UnicoTextField txtSubTitulo;

    /**
     * Section order is fixed here: the general form is added first, then the sub-panel. Both carry
     * true as the third argument of add.
     */
    public GourmetImpressaoPanelGlobal() {

        // getFormGeral runs here, which instantiates the 18 components it places.
        add(ShortCutUtil.IIiiIiiiiIIii(""), getFormGeral(), true);
        // getPanelReimpressao runs second and creates the remaining three components through
        // getFormReimpressao.
        add(WindowListenerBuilder.IIiiIiiiiIIii(""), getPanelReimpressao(), true);
    }

    /**
     * Wraps the form from getFormReimpressao in its own UnicoFormPanel that has a title. The
     * constructor then adds this panel as a nested section rather than adding the bare form.
     */
    private UnicoFormPanel getPanelReimpressao() {
        // Alias of this; calls through it are ordinary calls on the current instance.
        final GourmetImpressaoPanelGlobal gourmetImpressaoPanel = this;
        final UnicoFormPanel uFormPanel = new UnicoFormPanel();
        uFormPanel.setTitulo(ShortCutUtil.IIiiIiiiiIIii(""));

        uFormPanel.add(WindowListenerBuilder.IIiiIiiiiIIii(""), gourmetImpressaoPanel.getFormReimpressao(), true);

        return uFormPanel;
    }

    /**
     * Builds the three-row form for the sub-panel. Each row passes null as the second argument, 60
     * and true, the same pattern as most rows in getFormGeral.
     */
    private UnicoForm getFormReimpressao() {
        final GourmetImpressaoPanelGlobal gourmetImpressaoPanel = this;
        final UnicoForm uForm = new UnicoForm();

        uForm.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkReimprimirItemAoAlterarObsOuOpcional(), 60, true);
        uForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkReimprimirItemAoAlterarQuantidade(), 60, true);
        // The box with default true from getChkImprimirCancelamentoNaoFiscal ends up in this form,
        // next to the two boxes whose getters are defined at the end of the class.
        uForm.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirCancelamentoNaoFiscal(), 60, true);

        return uForm;
    }

    /**
     * Builds the main form by calling each getter once, so the first call here creates the
     * component. Rows are added in the order of these calls. Three checkbox rows use the overload
     * with an extra trailing true, and the two text-field rows pass a non-null second argument.
     */
    private UnicoForm getFormGeral() {
        final GourmetImpressaoPanelGlobal gourmetImpressaoPanel = this;
        final UnicoForm uForm = new UnicoForm();

        uForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirValoresNaImpressaoNaoFiscal(), 60, true);
        uForm.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirDadosDeliveryNoPedido(), 60, true);
        uForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirPedidoMesa(), 60, true);
        uForm.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirPedidoComanda(), 60, true);
        uForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirPedidoBalcao(), 60, true);
        uForm.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirPedidoDelivery(), 60, true);
        uForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirDependencias(), 60, true);

        uForm.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirComprovanteEntregaAoConfirmar(), 60, true);
        uForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkPermitirConferenciaSemConfirmarPedido(), 60, true);

        uForm.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkBeepImprimirProducao(), 60, true);

        uForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirComprovanteDePagamento(), 60, true);

        // This row and the next two use the six-argument addFormComponente with a final true. The
        // other checkbox rows use the five-argument form.
        uForm.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirOpcionaisSemValorConferencia(), 60, true, true);

        uForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirTransferenciasConferencia(), 60, true, true);

        uForm.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirCodigoProduto(), 60, true, true);

        uForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkItensCondensadosConferencia(), 60, true);

        uForm.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, gourmetImpressaoPanel.getChkImprimirEmArquivoDEBUG(), 60, true);

        // The two text fields are the only rows with a second argument other than null.
        uForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), gourmetImpressaoPanel.getTextMensagemRodapeConferencia(), 60, true);
        uForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), gourmetImpressaoPanel.getTxtSubtitulo(), 60, true);

        return uForm;
    }

    /**
     * Lazily creates the checkbox on first call, with an empty second constructor argument and no
     * setValorDefault call. Every later call returns the cached instance.
     */
    public UnicoCheckBox getChkImprimirValoresNaImpressaoNaoFiscal() {
        if (chkImprimirValoresNaImpressaoNaoFiscal == null) {
            chkImprimirValoresNaImpressaoNaoFiscal = new UnicoCheckBox(
                    WindowListenerBuilder.IIiiIiiiiIIii(""), "");
        }
        return chkImprimirValoresNaImpressaoNaoFiscal;
    }

    /**
     * Creates the checkbox once and sets its default to true. The setValorDefault call sits inside
     * the null check, so it runs only at creation and never overrides later state.
     */
    public UnicoCheckBox getChkImprimirCancelamentoNaoFiscal() {
        if (chkImprimirCancelamentoNaoFiscal == null) {
            chkImprimirCancelamentoNaoFiscal = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
            chkImprimirCancelamentoNaoFiscal.setValorDefault(true);
        }
        return chkImprimirCancelamentoNaoFiscal;
    }

    /**
     * Guards and returns chkImpressaoDadosDeliveryNoPedido; no default value is set.
     */
    public UnicoCheckBox getChkImprimirDadosDeliveryNoPedido() {
        if (chkImpressaoDadosDeliveryNoPedido == null) {
            chkImpressaoDadosDeliveryNoPedido = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
        }
        return chkImpressaoDadosDeliveryNoPedido;
    }

    /**
     * Same lazy pattern with default true, as in the comanda, balcão and delivery getters that
     * follow.
     */
    public UnicoCheckBox getChkImprimirPedidoMesa() {
        if (chkImprimirPedidoMesa == null) {
            chkImprimirPedidoMesa = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
            chkImprimirPedidoMesa.setValorDefault(true);
        }
        return chkImprimirPedidoMesa;
    }

    public UnicoCheckBox getChkImprimirPedidoComanda() {
        if (chkImprimirPedidoComanda == null) {
            chkImprimirPedidoComanda = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
            chkImprimirPedidoComanda.setValorDefault(true);
        }
        return chkImprimirPedidoComanda;
    }

    public UnicoCheckBox getChkImprimirPedidoBalcao() {
        if (chkImprimirPedidoBalcao == null) {
            chkImprimirPedidoBalcao = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
            chkImprimirPedidoBalcao.setValorDefault(true);
        }
        return chkImprimirPedidoBalcao;
    }

    public UnicoCheckBox getChkImprimirPedidoDelivery() {
        if (chkImprimirPedidoDelivery == null) {
            chkImprimirPedidoDelivery = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
            chkImprimirPedidoDelivery.setValorDefault(true);
        }
        return chkImprimirPedidoDelivery;
    }

    /**
     * Unlike the order-type boxes above, the second constructor argument here comes from
     * WindowListenerBuilder instead of being an empty literal; the default is still true.
     */
    public UnicoCheckBox getChkImprimirDependencias() {
        if (chkImprimirDependencias == null) {
            chkImprimirDependencias = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""),
                    WindowListenerBuilder.IIiiIiiiiIIii(""));
            chkImprimirDependencias.setValorDefault(true);
        }
        return chkImprimirDependencias;
    }

    /**
     * The default is set explicitly to false at creation, as in the next two getters.
     */
    public UnicoCheckBox getChkImprimirComprovanteEntregaAoConfirmar() {
        if (chkImprimirComprovanteEntregaAoConfirmar == null) {
            chkImprimirComprovanteEntregaAoConfirmar = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
            chkImprimirComprovanteEntregaAoConfirmar.setValorDefault(false);
        }
        return chkImprimirComprovanteEntregaAoConfirmar;
    }

    public UnicoCheckBox getChkPermitirConferenciaSemConfirmarPedido() {
        if (chkPermitirConferenciaSemConfirmarPedido == null) {
            chkPermitirConferenciaSemConfirmarPedido = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
            chkPermitirConferenciaSemConfirmarPedido.setValorDefault(false);
        }
        return chkPermitirConferenciaSemConfirmarPedido;
    }

    public UnicoCheckBox getChkBeepImprimirProducao() {
        if (chkBeepImprimirProducao == null) {
            chkBeepImprimirProducao = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
            chkBeepImprimirProducao.setValorDefault(false);
        }
        return chkBeepImprimirProducao;
    }

    /**
     * No setValorDefault call, unlike the false-default boxes just above.
     */
    public UnicoCheckBox getChkImprimirComprovanteDePagamento() {
        if (chkImprimirComprovanteDePagamento == null) {
            chkImprimirComprovanteDePagamento = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
        }
        return chkImprimirComprovanteDePagamento;
    }

    /**
     * Created once with 255 and an empty string as constructor arguments, the same as the field
     * from getTxtSubtitulo.
     */
    public UnicoTextField getTextMensagemRodapeConferencia() {
        if (textMensagemRodapeConferencia == null) {
            textMensagemRodapeConferencia = new UnicoTextField(255, "");
        }
        return textMensagemRodapeConferencia;
    }

    /**
     * Lazily creates txtSubTitulo. getFormGeral places it in the last row of the general form.
     */
    public UnicoTextField getTxtSubtitulo() {
        if (txtSubTitulo == null) {
            txtSubTitulo = new UnicoTextField(255, "");
        }
        return txtSubTitulo;
    }

    /**
     * Uses the one-argument constructor and then sets the text with setText, instead of passing it
     * to the two-argument constructor. The default is false.
     */
    public UnicoCheckBox getChkImprimirOpcionaisSemValorConferencia() {
        if (chkImprimirOpcionaisSemValorConferencia == null) {
            chkImprimirOpcionaisSemValorConferencia = new UnicoCheckBox("");
            chkImprimirOpcionaisSemValorConferencia.setText(ShortCutUtil.IIiiIiiiiIIii(""));
            chkImprimirOpcionaisSemValorConferencia.setValorDefault(false);
        }
        return chkImprimirOpcionaisSemValorConferencia;
    }

    /**
     * Both constructor arguments come from the helper calls, and no default is set. getFormGeral
     * adds this box with the six-argument overload.
     */
    public UnicoCheckBox getChkImprimirCodigoProduto() {
        if (chkImprimirCodigoProduto == null) {
            chkImprimirCodigoProduto = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));

        }
        return chkImprimirCodigoProduto;
    }

    /**
     * Same construction as getChkImprimirOpcionaisSemValorConferencia: one-argument constructor,
     * then setText. The default here is true, not false.
     */
    public UnicoCheckBox getChkImprimirTransferenciasConferencia() {
        if (chkImprimirTransferenciasConferencia == null) {
            chkImprimirTransferenciasConferencia = new UnicoCheckBox("");
            chkImprimirTransferenciasConferencia.setText(WindowListenerBuilder.IIiiIiiiiIIii(""));
            chkImprimirTransferenciasConferencia.setValorDefault(true);
        }
        return chkImprimirTransferenciasConferencia;
    }

    /**
     * Created with two helper-supplied constructor arguments and no default; getFormGeral adds it
     * with the five-argument overload.
     */
    public UnicoCheckBox getChkItensCondensadosConferencia() {
        if (chkItensCondensadosConferencia == null) {
            chkItensCondensadosConferencia = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""),
                    WindowListenerBuilder.IIiiIiiiiIIii(""));

        }
        return chkItensCondensadosConferencia;
    }

    /**
     * Lazily created with an empty second argument and no default; placed by getFormGeral just
     * before the two text fields.
     */
    public UnicoCheckBox getChkImprimirEmArquivoDEBUG() {
        if (chkImprimirEmArquivoDEBUG == null) {
            chkImprimirEmArquivoDEBUG = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");

        }
        return chkImprimirEmArquivoDEBUG;
    }


    /**
     * One of the two boxes defined only for getFormReimpressao. No default is set, unlike the
     * quantity box below.
     */
    public UnicoCheckBox getChkReimprimirItemAoAlterarObsOuOpcional() {
        if (chkReimprimirItemAoAlterarObsOuOpcional == null) {
            chkReimprimirItemAoAlterarObsOuOpcional = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""),
                    ShortCutUtil.IIiiIiiiiIIii(""));
        }
        return chkReimprimirItemAoAlterarObsOuOpcional;
    }

    /**
     * Same construction as the box above it, but its default is set to true at creation, so the
     * two boxes in this sub-panel start from different explicit defaults.
     */
    public UnicoCheckBox getChkReimprimirItemAoAlterarQuantidade() {
        if (chkReimprimirItemAoAlterarQuantidade == null) {
            chkReimprimirItemAoAlterarQuantidade = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""),
                    ShortCutUtil.IIiiIiiiiIIii(""));
            chkReimprimirItemAoAlterarQuantidade.setValorDefault(true);
        }
        return chkReimprimirItemAoAlterarQuantidade;
    }

}
