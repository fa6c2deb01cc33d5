/*
 * Builds the parameter window for the service-fee report and runs it with whatever the user
 * entered. Each input component is created lazily by its getter, so getFormPanelParametros,
 * executar and the focus listeners all work on the same instances. The hour fields and the turn
 * fields exclude each other. When either hour field loses focus it calls bloqueiaCampoTurno, which
 * clears and disables the turn numbers once any hour is typed. executar passes the period, waiter,
 * grouping choice, turns, branches, show-without-fee flag, order type and hours straight to
 * RelatorioTaxaServico.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.evlarix.relatorio.RelatorioTaxaServico;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class RelatorioTaxaServicoView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoEntidadeComponente editGarcom;
    private UnicoButtonGroup buttonGroup;
    private UnicoRadioButton radSemAgrupamento;
    private UnicoRadioButton radVendedor;
    private UnicoNumberField txtTurnoInicial;
    private UnicoNumberField txtTurnoFinal;
    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoCheckBox chkMostrarVendaSemTaxa;
    private UnicoEnumComboBox<TipoPedidoEvlarix> cbxTipoPedido;
    private UnicoMaskField txtHoraInicial;
    private UnicoMaskField txtHoraFinal;

    public RelatorioTaxaServicoView() {
        // The last argument is true, since -(-(1)) is 1.
        super(null, AgendamentoUtil.IIiiIiiiiIIii(""), (-(-(1))) != 0);
        // Calling getCbxFilial here builds the branch chooser before the form exists and marks it
        // as the default component.
        setComponenteDefault(getCbxFilial());

    }

    private UnicoCheckBox getChkMostrarVendaSemTaxa() {
        if (chkMostrarVendaSemTaxa == null) {
            chkMostrarVendaSemTaxa = new UnicoCheckBox(UnicoFocusTracker.IIiiIiiiiIIii(""));
            chkMostrarVendaSemTaxa.setText(AgendamentoUtil.IIiiIiiiiIIii(""));
        }
        return chkMostrarVendaSemTaxa;
    }

    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    /**
     * Groups the two radio buttons. Both get the int 0x1e (30); the trailing flag is false for the
     * first button and true for the second.
     */
    public UnicoButtonGroup getButtonGroup() {
        if (buttonGroup == null) {
            buttonGroup = new UnicoButtonGroup(UnicoFocusTracker.IIiiIiiiiIIii(""));
            buttonGroup.addRadioButton(AgendamentoUtil.IIiiIiiiiIIii(""), getRadSemAgrupamento(), 0x5f & 0x3e,
                    (2 & 5) != 0);
            buttonGroup.addRadioButton(UnicoFocusTracker.IIiiIiiiiIIii(""), getRadVendedor(), 0x1f & 0x7e,
                    (2 ^ 3) != 0);
        }
        return buttonGroup;
    }

    public UnicoRadioButton getRadSemAgrupamento() {
        if (radSemAgrupamento == null) {
            radSemAgrupamento = new UnicoRadioButton(AgendamentoUtil.IIiiIiiiiIIii(""));
            // No-grouping starts selected (3 >> 1 is 1). executar reads only getRadVendedor, so
            // any state other than vendedor being selected is treated as no grouping.
            radSemAgrupamento.setSelected((3 >> 1) != 0);
            radSemAgrupamento.setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return radSemAgrupamento;
    }

    public UnicoRadioButton getRadVendedor() {
        if (radVendedor == null) {
            radVendedor = new UnicoRadioButton(AgendamentoUtil.IIiiIiiiiIIii(""));
            radVendedor.setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return radVendedor;
    }

    public UnicoMaskField getTxtHoraInicial() {
        if (txtHoraInicial == null) {
            txtHoraInicial = new UnicoMaskField(TipoMascara.HORA.getId(), AgendamentoUtil.IIiiIiiiiIIii(""));
            // Leaving the field re-checks whether the turn fields may be used; see
            // bloqueiaCampoTurno.
            txtHoraInicial.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    super.focusLost(e);
                    bloqueiaCampoTurno();
                }

            });

        }
        return txtHoraInicial;
    }

    public UnicoMaskField getTxtHoraFinal() {
        if (txtHoraFinal == null) {
            txtHoraFinal = new UnicoMaskField(TipoMascara.HORA.getId(), UnicoFocusTracker.IIiiIiiiiIIii(""));
            // Runs the same check as the initial hour, so filling or clearing either field updates
            // the turn fields.
            txtHoraFinal.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    super.focusLost(e);
                    bloqueiaCampoTurno();

                }

            });

        }
        return txtHoraFinal;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {

        // Both dates start null and are copied only when set, so an empty end of the period
        // reaches the report as null. Unlike the gourmet view, no message is raised here.
        LocalDate dataInicial = null;
        LocalDate dataFinal = null;

        if (getEditPeriodo().getDataInicial() != null) {
            dataInicial = getEditPeriodo().getDataInicial();
        }
        if (getEditPeriodo().getDataFinal() != null) {
            dataFinal = getEditPeriodo().getDataFinal();
        }

        // Everything goes into the call below in the order RelatorioTaxaServico expects. Grouping
        // by vendedor is true only when that radio is selected, turns are passed as ints, the
        // branches come from the chooser, and hours are passed as the raw mask strings.
        Entidade entidade = getEditGarcom().getEntidade();

        // VEM TRUE OU FALSE E JOGA NO RELATORIO PARA FILTRAR SE O PEDIDO É VENDA COM TAXA OU SEM
        return new RelatorioTaxaServico().getRelatorio(getSaidaRelatorio(), dataInicial, dataFinal, entidade,
                getRadVendedor().isSelected(),
                getTxtTurnoInicial().getValor().intValue(), getTxtTurnoFinal().getValor().intValue(),
                getCbxFilial().getFiliais(), getChkMostrarVendaSemTaxa().isSelected(),
                (TipoPedidoEvlarix) getCbxTipoPedido().getSelectedItem(),
                getTxtHoraInicial().getValorString(), getTxtHoraFinal().getValorString());

    }

    public UnicoEntidadeComponente getEditGarcom() {
        if (editGarcom == null) {
            editGarcom = new UnicoEntidadeComponente(TipoEntidade.GARCOM);
        }
        return editGarcom;
    }

    private UnicoNumberField getTxtTurnoInicial() {
        if (txtTurnoInicial == null) {
            txtTurnoInicial = new UnicoNumberField("",
                    AgendamentoUtil.IIiiIiiiiIIii(""));
            // The initial turn is marked as not required, since 3 >> 2 is 0.
            txtTurnoInicial.setObrigatorio((3 >> 2) != 0);
        }
        return txtTurnoInicial;
    }

    private UnicoNumberField getTxtTurnoFinal() {
        if (txtTurnoFinal == null) {
            txtTurnoFinal = new UnicoNumberField("",
                    UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return txtTurnoFinal;
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(AgendamentoUtil.IIiiIiiiiIIii(""));
        form.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null,
                getCbxFilial(), (3 >> 2), (3 >> 2) != 0, (-(-(1))) != 0);
        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""),
                getEditPeriodo(), 0x37 & 0x7a, (2 ^ 3) != 0);

        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""),
                getTxtHoraInicial(), 0x6f & 0x1a, (3 & 4) != 0, (3 & 4) != 0);

        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""),
                getTxtHoraFinal(), 0x5b & 0x2e, (3 & 4) != 0, (-(-(1))) != 0);

        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""),
                getTxtTurnoInicial(), 0x4a & 0x3f, (3 >> 2) != 0, (3 >> 2) != 0);
        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""),
                getTxtTurnoFinal(), 0x7b & 0xe, (3 & 4) != 0, (2 ^ 3) != 0);
        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""),
                getEditGarcom(), 0x73 & 0x3e, (3 & 5) != 0);
        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getButtonGroup(), 0x76 & 0x3b, (3 & 4) != 0,
                (4 ^ 5) != 0);

        form.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), "",
                getChkMostrarVendaSemTaxa(), 0x77 & 0x3a, (3 >> 2) != 0, (3 >> 1) != 0);

        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""),
                getCbxTipoPedido(), 0x2d & 0x7e, (5 >> 3) != 0, (2 ^ 3) != 0);

        panel.add(AgendamentoUtil.IIiiIiiiiIIii(""), form, (-(-(1))) != 0);
        return panel;
    }

    public UnicoEnumComboBox<TipoPedidoEvlarix> getCbxTipoPedido() {
        if (cbxTipoPedido == null) {
            // The flag is true here (5 >> 2 is 1), and no order type is removed, unlike the combo
            // in the gourmet view.
            cbxTipoPedido = new UnicoEnumComboBox<TipoPedidoEvlarix>(TipoPedidoEvlarix.class, (5 >> 2) != 0,
                    UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return cbxTipoPedido;
    }

    /**
     * Called from the focus listeners of both hour fields. With both hours empty, the turn fields
     * are enabled, because (5 ^ 6) and (4 ^ 5) are nonzero. If either hour holds text, both turns
     * are set to null and disabled, because (2 & 5) is 0. Filling an hour therefore discards any
     * turn already entered.
     */
    public void bloqueiaCampoTurno() {
        if (Util.stringNullOrEmpty(getTxtHoraInicial().getValorString())
                && Util.stringNullOrEmpty(getTxtHoraFinal().getValorString())) {
            getTxtTurnoInicial().setEnabled((5 ^ 6) != 0);
            getTxtTurnoFinal().setEnabled((4 ^ 5) != 0);
        } else {
            getTxtTurnoInicial().setValor(null);
            getTxtTurnoFinal().setValor(null);
            getTxtTurnoInicial().setEnabled((2 & 5) != 0);
            getTxtTurnoFinal().setEnabled((2 & 5) != 0);

        }
    }

}
