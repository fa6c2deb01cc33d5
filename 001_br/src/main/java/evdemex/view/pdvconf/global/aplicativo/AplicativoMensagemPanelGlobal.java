/*
 * Builds a settings panel of message templates for the point-of-sale configuration, grouped into
 * forms for promotional, customer, participant, loyalty-card, discount and RPS messages, plus a
 * form of order numbers and one with a single checkbox. The constructor calls one private builder
 * per form and adds each to the panel. Each builder pulls its widgets through lazy getters, which
 * create a widget on first call and then keep returning it. The loyalty-card form and its order
 * field are included only when the CARTAO_FIDELIDADE feature is active. Forms are built once, at
 * construction.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;

/**
 * Every widget field stays null until its getter first runs. After that the getter returns the
 * same instance, so the constructor's form builders and any outside caller share one widget per
 * field.
 */
public class AplicativoMensagemPanelGlobal extends UnicoFormPanel {

    /**
     * These six fields make up the promotional form. Each getter passes an integer expression to
     * UnicoTextField that evaluates to 40, for example 0x3e & 0x69 = 0x28.
     */
    private UnicoTextField txtMensagem1;
    private UnicoTextField txtMensagem2;
    private UnicoTextField txtMensagem3;
    private UnicoTextField txtMensagem4;
    private UnicoTextField txtMensagem5;
    private UnicoTextField txtMensagem6;
    private UnicoButton btnVariaviesMsg;
    /**
     * These number fields hold order values for each message kind. All six are built with the same
     * pair of integers, 6 and 0.
     */
    private UnicoNumberField txtOrdemMensagemPromocional;
    private UnicoNumberField txtOrdemMensagemCliente;
    private UnicoNumberField txtOrdemMensagemParticipante;
    private UnicoNumberField txtOrdemMensagemCartaoFidelidade;
    private UnicoNumberField txtOrdemMensagemDescontos;
    private UnicoNumberField txtOrdemObservacaoDav;

    private UnicoTextField txtMensagemCliente1;
    private UnicoTextField txtMensagemCliente2;
    private UnicoTextField txtMensagemCliente3;
    private UnicoTextField txtMensagemCliente4;
    private UnicoButton btnVariaviesMsgCliente;

    private UnicoTextField txtMensagemParticipante1;
    private UnicoTextField txtMensagemParticipante2;
    private UnicoButton btnMsgParticipantes;

    private UnicoTextField txtMensagemCartaoFidelidadeClienteIdentificado1;
    private UnicoTextField txtMensagemCartaoFidelidadeClienteNaoIdentificado1;
    private UnicoButton btnMsgCartaoFidelidade;

    /**
     * This checkbox is the only widget in the form built by getFormOutros.
     */
    private UnicoCheckBox chkProgramaConcessaoCredito;

    private UnicoTextField txtMensagemDescontos;
    private UnicoButton btnVariaveisDescontos;

    private UnicoTextField txtInformacaoComplementarRps;
    private UnicoButton btnResetInfoComplementarRps;

    /**
     * Sections are added in the order the calls appear. Only the first passes false as the last
     * argument; every later section passes true.
     */
    public AplicativoMensagemPanelGlobal() {
        add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getFormPromocional(), false);
        add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getFormOrdem(), true);
        add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getFormCliente(), true);
        add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getFormParticipante(), true);
        // When the feature is off, the loyalty-card section is left out. getFormOrdem makes the
        // same check, so its matching order field is also left out. The two checks are evaluated
        // separately during the same construction.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)) {
            add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getFormCartao(), true);
        }
        add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getFormDescontos(), true);
        add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getFormRps(), true);
        add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getFormOutros(), true);
    }

    /**
     * Lays out the six promotional text fields with the variables button as the second row. Each
     * text row's integer evaluates to 60, for example 0x3d & 0x7e = 0x3c. The button row's integer
     * evaluates to 20.
     */
    private UnicoForm getFormPromocional() {
        UnicoForm form = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        // The first row passes false as the last argument, and all later rows pass true.
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getTxtMensagem1(), 0x3d & 0x7e, false);
        // Button rows use the overload that takes no string before the component.
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getBtnVariaviesMsg(), 0x14 & 0x7f, true);
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getTxtMensagem2(), 0x3e & 0x7d, true);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getTxtMensagem3(), 0x3e & 0x7d, true);
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getTxtMensagem4(), 0x3f & 0x7c, true);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getTxtMensagem5(), 0x3e & 0x7d, true);
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getTxtMensagem6(), 0x3c & 0x7f, true);
        return form;
    }

    /**
     * Lists one number field per message kind. Every row's integer evaluates to 15, for example
     * 0x2f & 0x5f = 0x0f.
     */
    private UnicoForm getFormOrdem() {
        UnicoForm form = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtOrdemMensagemPromocional(), 0xf & 0x7f, true);
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getTxtOrdemMensagemCliente(), 0x7f & 0xf, true);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getTxtOrdemMensagemParticipante(), 0x2f & 0x5f, true);
        // This repeats the constructor's feature check. If the feature is inactive,
        // getTxtOrdemMensagemCartaoFidelidade is never called here, and the field stays null
        // unless some other caller asks for it.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)) {
            form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getTxtOrdemMensagemCartaoFidelidade(), 0x5f & 0x2f, true);
        }
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getTxtOrdemMensagemDescontos(), 0x2f & 0x5f, true);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getTxtOrdemObservacaoDav(), 0x1f & 0x6f, true);
        return form;
    }

    /**
     * Customer message rows have integers that evaluate to 120, for example 0x79 & 0x7e = 0x78.
     * The button row's integer evaluates to 20 (0x1c & 0x77 = 0x14).
     */
    private UnicoForm getFormCliente() {
        UnicoForm form = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getTxtMensagemCliente1(), 0x79 & 0x7e, false);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getBtnVariaviesMsgCliente(), 0x1c & 0x77, true);
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getTxtMensagemCliente2(), 0x78 & 0x7f, true);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getTxtMensagemCliente3(), 0x79 & 0x7e, true);
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getTxtMensagemCliente4(), 0x79 & 0x7e, true);
        return form;
    }

    /**
     * Two participant text rows around the button. The text rows evaluate to 120 and the button
     * row to 20 (0x7d & 0x16 = 0x14).
     */
    private UnicoForm getFormParticipante() {
        UnicoForm form = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getTxtMensagemParticipante1(), 0x7a & 0x7d, false);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getBtnMsgParticipantes(), 0x7d & 0x16, true);
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getTxtMensagemParticipante2(), 0x7f & 0x78, true);
        return form;
    }

    /**
     * This method is public, so each call makes a new UnicoForm that holds the same cached
     * widgets. Both text rows pass false as the last argument, unlike most second or later rows.
     */
    public UnicoForm getFormCartao() {
        UnicoForm form = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtMensagemCartaoFidelidadeClienteIdentificado1(), 0x79 & 0x7e, false);
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getBtnMsgCartaoFidelidade(), 0x76 & 0x1d, true);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getTxtMensagemCartaoFidelidadeClienteNaoIdentificado1(), 0x79 & 0x7e, false);
        return form;
    }

    /**
     * Passes null where other text rows pass a string. The text row evaluates to 120 (0x7c & 0x7b
     * = 0x78) and the button row to 20.
     */
    private UnicoForm getFormDescontos() {
        UnicoForm form = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null, getTxtMensagemDescontos(), 0x7c & 0x7b, false);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getBtnVariaveisDescontos(), 0x7f & 0x14, true);
        return form;
    }

    /**
     * The single checkbox row passes null for the string slot and an integer of 70 (0x5e & 0x67 =
     * 0x46). Unlike the first row of the other forms, it ends with true.
     */
    public UnicoForm getFormOutros() {
        UnicoForm form = new UnicoForm(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, getChkProgramaConcessaoCredito(), 0x5e & 0x67, true);
        return form;
    }

    /**
     * The RPS text row's integer evaluates to 80 (0x5b & 0x74 = 0x50), and the reset button row's
     * to 20 (0x15 & 0x7e = 0x14).
     */
    private UnicoForm getFormRps() {
        UnicoForm form = new UnicoForm(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getTxtInformacaoComplementarRps(), 0x5b & 0x74, false);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getBtnResetInfoComplementarRps(), 0x15 & 0x7e, true);
        return form;
    }

    /**
     * The pattern below repeats for every getter: a null check, a single creation, then return of
     * the cached field. Calling it again never replaces a widget that has already been placed in a
     * form.
     */
    public UnicoTextField getTxtMensagem1() {
        if (txtMensagem1 == null) {
            // The integer argument evaluates to 40 (0x3e & 0x69 = 0x28), the same value used for
            // the other five promotional fields.
            txtMensagem1 = new UnicoTextField(0x3e & 0x69, "");
        }
        return txtMensagem1;
    }

    public UnicoTextField getTxtMensagem2() {
        if (txtMensagem2 == null) {
            txtMensagem2 = new UnicoTextField(0x68 & 0x3f, "");
        }
        return txtMensagem2;
    }

    public UnicoTextField getTxtMensagem3() {
        if (txtMensagem3 == null) {
            txtMensagem3 = new UnicoTextField(0x79 & 0x2e, "");
        }
        return txtMensagem3;
    }

    public UnicoTextField getTxtMensagem4() {
        if (txtMensagem4 == null) {
            txtMensagem4 = new UnicoTextField(0x3d & 0x6a, "");
        }
        return txtMensagem4;
    }

    public UnicoTextField getTxtMensagem5() {
        if (txtMensagem5 == null) {
            txtMensagem5 = new UnicoTextField(0x7c & 0x2b, "");
        }
        return txtMensagem5;
    }

    public UnicoTextField getTxtMensagem6() {
        if (txtMensagem6 == null) {
            txtMensagem6 = new UnicoTextField(0x2b & 0x7c, "");
        }
        return txtMensagem6;
    }

    /**
     * This button uses the PREFERENCIA icon, as do the other variable buttons. No listener is
     * attached within this class.
     */
    public UnicoButton getBtnVariaviesMsg() {
        if (btnVariaviesMsg == null) {
            btnVariaviesMsg = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.PREFERENCIA);
        }
        return btnVariaviesMsg;
    }

    /**
     * Both integer arguments are derived. 0x6e & 0x17 = 0x06 gives 6, and 3 >> 2 gives 0. The
     * other order fields end up with the same 6 and 0.
     */
    public UnicoNumberField getTxtOrdemMensagemPromocional() {
        if (txtOrdemMensagemPromocional == null) {
            txtOrdemMensagemPromocional = new UnicoNumberField(0x6e & 0x17, 3 >> 2, "");
        }
        return txtOrdemMensagemPromocional;
    }

    public UnicoNumberField getTxtOrdemMensagemCliente() {
        if (txtOrdemMensagemCliente == null) {
            txtOrdemMensagemCliente = new UnicoNumberField(0x6f & 0x16, 3 >> 2, "");
        }
        return txtOrdemMensagemCliente;
    }

    public UnicoNumberField getTxtOrdemMensagemParticipante() {
        if (txtOrdemMensagemParticipante == null) {
            // The expressions differ from the neighbouring getters but give the same values. 0x7e
            // & 7 = 6 and 5 >> 3 = 0.
            txtOrdemMensagemParticipante = new UnicoNumberField(0x7e & 7, 5 >> 3, "");
        }
        return txtOrdemMensagemParticipante;
    }

    /**
     * Calling this getter while the loyalty feature is inactive still creates the field, but that
     * field is not placed in any form.
     */
    public UnicoNumberField getTxtOrdemMensagemCartaoFidelidade() {
        if (txtOrdemMensagemCartaoFidelidade == null) {
            txtOrdemMensagemCartaoFidelidade = new UnicoNumberField(0x46 & 0x3f, 3 >> 2, "");
        }
        return txtOrdemMensagemCartaoFidelidade;
    }

    public UnicoTextField getTxtMensagemCliente1() {
        if (txtMensagemCliente1 == null) {
            // Customer, participant, loyalty-card and discount text fields all evaluate to 100,
            // for example 0x74 & 0x6f = 0x64.
            txtMensagemCliente1 = new UnicoTextField(0x74 & 0x6f, "");
        }
        return txtMensagemCliente1;
    }

    public UnicoButton getBtnVariaviesMsgCliente() {
        if (btnVariaviesMsgCliente == null) {
            btnVariaviesMsgCliente = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.PREFERENCIA);
        }
        return btnVariaviesMsgCliente;
    }

    public UnicoTextField getTxtMensagemCliente2() {
        if (txtMensagemCliente2 == null) {
            txtMensagemCliente2 = new UnicoTextField(0x66 & 0x7d, "");
        }
        return txtMensagemCliente2;
    }

    public UnicoTextField getTxtMensagemCliente3() {
        if (txtMensagemCliente3 == null) {
            txtMensagemCliente3 = new UnicoTextField(0x7f & 0x64, "");
        }
        return txtMensagemCliente3;
    }

    public UnicoTextField getTxtMensagemCliente4() {
        if (txtMensagemCliente4 == null) {
            txtMensagemCliente4 = new UnicoTextField(0x74 & 0x6f, "");
        }
        return txtMensagemCliente4;
    }

    public UnicoTextField getTxtMensagemParticipante1() {
        if (txtMensagemParticipante1 == null) {
            txtMensagemParticipante1 = new UnicoTextField(0x6f & 0x74, "");
        }
        return txtMensagemParticipante1;
    }

    public UnicoButton getBtnMsgParticipantes() {
        if (btnMsgParticipantes == null) {
            btnMsgParticipantes = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.PREFERENCIA);
        }
        return btnMsgParticipantes;
    }

    public UnicoTextField getTxtMensagemParticipante2() {
        if (txtMensagemParticipante2 == null) {
            txtMensagemParticipante2 = new UnicoTextField(0x65 & 0x7e, "");
        }
        return txtMensagemParticipante2;
    }

    public UnicoTextField getTxtMensagemCartaoFidelidadeClienteIdentificado1() {
        if (txtMensagemCartaoFidelidadeClienteIdentificado1 == null) {
            // 0x6d & 0x76 = 0x64, which is 100, the same as the unidentified-customer field built
            // below.
            txtMensagemCartaoFidelidadeClienteIdentificado1 = new UnicoTextField(0x6d & 0x76, "");
        }
        return txtMensagemCartaoFidelidadeClienteIdentificado1;
    }

    public UnicoButton getBtnMsgCartaoFidelidade() {
        if (btnMsgCartaoFidelidade == null) {
            btnMsgCartaoFidelidade = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.PREFERENCIA);
        }
        return btnMsgCartaoFidelidade;
    }

    public UnicoTextField getTxtMensagemCartaoFidelidadeClienteNaoIdentificado1() {
        if (txtMensagemCartaoFidelidadeClienteNaoIdentificado1 == null) {
            txtMensagemCartaoFidelidadeClienteNaoIdentificado1 = new UnicoTextField(0x66 & 0x7d, "");
        }
        return txtMensagemCartaoFidelidadeClienteNaoIdentificado1;
    }

    public UnicoCheckBox getChkProgramaConcessaoCredito() {
        if (chkProgramaConcessaoCredito == null) {
            // The checkbox is built with a computed label and an empty string as its second
            // argument.
            chkProgramaConcessaoCredito = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "");
        }
        return chkProgramaConcessaoCredito;
    }

    public UnicoTextField getTxtMensagemDescontos() {
        if (txtMensagemDescontos == null) {
            txtMensagemDescontos = new UnicoTextField(0x66 & 0x7d, "");
        }
        return txtMensagemDescontos;
    }

    public UnicoTextField getTxtInformacaoComplementarRps() {
        if (txtInformacaoComplementarRps == null) {
            // The integer evaluates to 255 (0x3ff & 0x7cff = 0xff), larger than any other text
            // field here. Unlike the other text fields, the second argument is a computed string
            // rather than "".
            txtInformacaoComplementarRps = new UnicoTextField(0x3ff & 0x7cff, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return txtInformacaoComplementarRps;
    }

    public UnicoButton getBtnResetInfoComplementarRps() {
        if (btnResetInfoComplementarRps == null) {
            // This is the only button built with the ANTERIOR2 icon; the others use PREFERENCIA.
            btnResetInfoComplementarRps = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.ANTERIOR2);
        }
        return btnResetInfoComplementarRps;
    }

    public UnicoButton getBtnVariaveisDescontos() {
        if (btnVariaveisDescontos == null) {
            btnVariaveisDescontos = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.PREFERENCIA);
        }
        return btnVariaveisDescontos;
    }

    public UnicoNumberField getTxtOrdemMensagemDescontos() {
        if (txtOrdemMensagemDescontos == null) {
            // 0x37 & 0x4e = 0x06 and 5 >> 3 = 0, so these arguments match the other order fields.
            txtOrdemMensagemDescontos = new UnicoNumberField(0x37 & 0x4e, 5 >> 3, "");
        }
        return txtOrdemMensagemDescontos;
    }

    public UnicoNumberField getTxtOrdemObservacaoDav() {
        if (txtOrdemObservacaoDav == null) {
            // 0x1f & 0x66 = 0x06 and 5 >> 3 = 0. This field is the last row of the order form, and
            // it is placed whether or not the loyalty feature is active.
            txtOrdemObservacaoDav = new UnicoNumberField(0x1f & 0x66, 5 >> 3, "");
        }
        return txtOrdemObservacaoDav;
    }
}
