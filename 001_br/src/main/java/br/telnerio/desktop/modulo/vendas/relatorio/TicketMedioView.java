/*
 * Collects the parameters for the average-ticket sales report and hands them to
 * TicketMedioRelatorio. Each input component is created lazily by its getter on first call and
 * kept in a field. getFormPanelParametros places these components on the form, and executar reads
 * their current values, so both work on the same instances. The grouping radio buttons share one
 * UnicoButtonGroup. executar forwards each button's selected state as its own boolean, along with
 * the period, chosen branches, seller, data type, price list and the current session from
 * Contexto.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.dashboard.TipoDadosVendasDashBoard;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.vendas.relatorio.TicketMedioRelatorio;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.SenhaMagicaDialog;

public class TicketMedioView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;

    private UnicoEscolhaEmpresaFilial cbxFilial;

    private UnicoPromptTextFieldEntidade txtVendedor;

    private UnicoEnumComboBox<TipoDadosVendasDashBoard> cmbTipoDadosVendasDashBoard;

    private UnicoRadioButton radPorDIaAgrupamento;

    private UnicoRadioButton radPorVendedorDiaAgrupamento;

    private UnicoRadioButton radMeioPagamentoDiaAgrupamento;

    private UnicoRadioButton radPautaPrecoAgrupamento;

    private UnicoRadioButton radHoraDia;

    private UnicoButtonGroup buttonGroup;

    private UnicoComboBoxPautaPreco comboPautaPreco;

    public TicketMedioView() {
        // The third argument evaluates to true, since 2 ^ 3 is 1.
        super(null, SenhaMagicaDialog.IIiiIiiiiIIii(""), (2 ^ 3) != 0);
    }

    /**
     * @return the editPeriodo
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        // Built once, starting at the first and last dates of the current month as given by
        // DataHoraFactory, so an untouched form covers the whole month.
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }

        return editPeriodo;
    }

    /**
     * @return the cbxFilial
     */
    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }

        return cbxFilial;
    }

    /**
     * @return the cmbTipoDadosVendasDashBoard
     */
    public UnicoEnumComboBox<TipoDadosVendasDashBoard> getCmbTipoDadosVendasDashBoard() {
        if (cmbTipoDadosVendasDashBoard == null) {
            cmbTipoDadosVendasDashBoard = new UnicoEnumComboBox<TipoDadosVendasDashBoard>(
                    TipoDadosVendasDashBoard.class,
                    MouseListenerBuilder.IIiiIiiiiIIii(""));
            // 3 >> 1 is 1, so the combo is marked as required.
            cmbTipoDadosVendasDashBoard.setObrigatorio(3 >> 1 != 0);
        }
        return cmbTipoDadosVendasDashBoard;
    }

    /**
     * @return the buttonGroup
     */
    public UnicoButtonGroup getButtonGroup() {
        // The group is built on first call and registers the radio buttons through their own
        // getters, so those buttons are created here if they do not exist yet. Each trailing
        // boolean comes from its constant expression; for example (3 ^ 3) != 0 is false and (4 ^
        // 5) != 0 is true.
        if (buttonGroup == null) {
            buttonGroup = new UnicoButtonGroup(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            buttonGroup.addRadioButton(MouseListenerBuilder.IIiiIiiiiIIii(""), getRadPorDiaAgrupamento(),
                    0x3f & 0x5e, (3 ^ 3) != 0);
            buttonGroup.addRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                    getRadPorVendedorDiaAgrupamento(), 0x5f & 0x3e, (4 ^ 5) != 0);
            buttonGroup.addRadioButton(MouseListenerBuilder.IIiiIiiiiIIii(""),
                    getRadMeioPagamentoDiaAgrupamento(), 0x7f & 0x1e, 5 >> 3 != 0);
            buttonGroup.addRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                    getRadPorVendedorDiaAgrupamento(), 0x7e & 0x1f, 3 >> 1 != 0);
            buttonGroup.addRadioButton(MouseListenerBuilder.IIiiIiiiiIIii(""), getRadHoraDia(),
                    0x7e & 0x1f, 5 >> 2 != 0);
            buttonGroup.addRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                    getRadPautaPrecoAgrupamento(), 0x7f & 0x1e, 3 >> 2 != 0);
        }
        return buttonGroup;
    }

    /**
     * This method initializes radPorDIaAgrupamento
     */
    public UnicoRadioButton getRadPorDiaAgrupamento() {
        if (radPorDIaAgrupamento == null) {
            radPorDIaAgrupamento = new UnicoRadioButton(MouseListenerBuilder.IIiiIiiiiIIii(""));
            // 3 >> 1 is 1, so per-day grouping starts selected. The other grouping buttons start
            // unselected, because (2 & 5), (3 & 4), (3 ^ 3) and 5 >> 3 all give 0.
            radPorDIaAgrupamento.setSelected(3 >> 1 != 0);
            radPorDIaAgrupamento.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }
        return radPorDIaAgrupamento;
    }

    public UnicoRadioButton getRadPorVendedorDiaAgrupamento() {
        if (radPorVendedorDiaAgrupamento == null) {
            radPorVendedorDiaAgrupamento = new UnicoRadioButton(MouseListenerBuilder.IIiiIiiiiIIii(""));
            radPorVendedorDiaAgrupamento.setSelected((2 & 5) != 0);
            radPorVendedorDiaAgrupamento.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }
        return radPorVendedorDiaAgrupamento;
    }

    public UnicoRadioButton getRadMeioPagamentoDiaAgrupamento() {
        if (radMeioPagamentoDiaAgrupamento == null) {
            radMeioPagamentoDiaAgrupamento = new UnicoRadioButton(MouseListenerBuilder.IIiiIiiiiIIii(""));
            radMeioPagamentoDiaAgrupamento.setSelected((3 & 4) != 0);
            radMeioPagamentoDiaAgrupamento.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }
        return radMeioPagamentoDiaAgrupamento;
    }

    public UnicoRadioButton getRadPautaPrecoAgrupamento() {
        if (radPautaPrecoAgrupamento == null) {
            radPautaPrecoAgrupamento = new UnicoRadioButton(MouseListenerBuilder.IIiiIiiiiIIii(""));
            radPautaPrecoAgrupamento.setSelected((3 ^ 3) != 0);
            radPautaPrecoAgrupamento.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }
        return radPautaPrecoAgrupamento;
    }

    public UnicoRadioButton getRadHoraDia() {
        if (radHoraDia == null) {
            radHoraDia = new UnicoRadioButton(MouseListenerBuilder.IIiiIiiiiIIii(""));
            radHoraDia.setSelected(5 >> 3 != 0);
            radHoraDia.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }
        return radHoraDia;
    }

    public UnicoComboBoxPautaPreco getComboPautaPreco() {
        if (comboPautaPreco == null) {
            // 5 >> 2 is 1, so the constructor receives true. When PAUTA_PRECO_CADASTRO is active,
            // the override replaces a missing selection with -1 (-4 >> 2 is -1), so executar
            // receives -1 instead of null. With the feature off, null passes through unchanged.
            comboPautaPreco = new UnicoComboBoxPautaPreco((5 >> 2 != 0)) {
                @Override
                public Long getValor() {
                    Long valor = super.getValor();
                    if (FuncionalidadeManager.getInstance()
                            .isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)
                            && valor == null) {
                        valor = (long) (-4 >> 2);
                    }
                    return valor;
                }
            };
            if (FuncionalidadeManager.getInstance().isAtiva(
                    Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                // This runs only when the feature is active; (3 ^ 3) is 0, so the flag is set to
                // false.
                comboPautaPreco.setRetornarZeroSeNenhumSelecionado((3 ^ 3) != 0);
            }
        }

        return comboPautaPreco;

    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // Arguments are positional and must keep this order to match
        // TicketMedioRelatorio.getRelatorio. The price-list grouping flag comes last, after the
        // session, not next to the other radio flags. The cast narrows the combo's getValor result
        // to the enum.
        return new TicketMedioRelatorio().getRelatorio(getSaidaRelatorio(),
                getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), getCbxFilial()
                .getFiliais(), getTxtVendedor().getValor(), getRadPorDiaAgrupamento()
                .isSelected(), getRadPorVendedorDiaAgrupamento().isSelected(),
                getRadMeioPagamentoDiaAgrupamento().isSelected(), getRadHoraDia()
                .isSelected(),
                (TipoDadosVendasDashBoard) getCmbTipoDadosVendasDashBoard()
                .getValor(),
                getComboPautaPreco().getValor(), Contexto.getInstance()
                .getSessao(),
                getRadPautaPrecoAgrupamento().isSelected());
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // A new panel is built on each call, but it is filled with the cached components, so
        // repeated calls reuse the same inputs and keep their current values.
        UnicoFormPanel fPanel = new UnicoFormPanel<>();

        UnicoForm form = new UnicoForm(MouseListenerBuilder.IIiiIiiiiIIii(""));

        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                MouseListenerBuilder.IIiiIiiiiIIii(""), getEditPeriodo(), 0x7a & 0x37,
                (2 & 5) != 0, (3 & 5) != 0);

        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getCbxFilial(),
                2 & 5, -(-1) != 0);

        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboPautaPreco(),
                0x7f & 0x46, 3 >> 2 != 0,
                3 >> 1 != 0);

        // The seller field is added here, and its display text is added as a separate component
        // right after it.
        form.addFormComponente(
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii(""),
                getTxtVendedor(),
                0x1f & 0x74,
                3 >> 2 != 0,
                3 >> 2 != 0);

        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), null, getTxtVendedor()
                .getTextDisplay(), 0x7e & 0x33, 5 >> 3 != 0, -(-1) != 0);


        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                MouseListenerBuilder.IIiiIiiiiIIii(""), getCmbTipoDadosVendasDashBoard(), 0x7e & 0x33, (2 & 5) != 0,
                -(-1) != 0);

        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                "", getButtonGroup(), 0x77 & 0x3a, (3 ^ 3) != 0, 5 >> 2 != 0);

        // (3 & 5) is 1, so the last argument is true.
        fPanel.add(MouseListenerBuilder.IIiiIiiiiIIii(""), form, (3 & 5) != 0);

        return fPanel;
    }

    public UnicoPromptTextFieldEntidade getTxtVendedor() {

        if (txtVendedor == null) {
            // 5 >> 2 is 1 and 5 >> 3 is 0, so the field is given a one-element array that holds
            // only REPRESENTANTE.
            TipoEntidade[] entidades = new TipoEntidade[5 >> 2];
            entidades[5 >> 3] = TipoEntidade.REPRESENTANTE;
            txtVendedor = new UnicoPromptTextFieldEntidade(entidades);
        }

        return txtVendedor;
    }
}
