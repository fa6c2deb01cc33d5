/*
 * Builds the form for the sales-summary schedule: a month combo and two required numeric fields.
 * Each is prefilled, for the current branch context, from the property the transaction later
 * writes: 447 for months, 448 for movement days and 449 for purchase quantity. Every component is
 * created lazily on the first getter call, so initComponents and the transaction share the same
 * instances. The constructor loads the scheduling record for the task through AgendamentoRN before
 * laying out the form.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.TarefaAgendamento;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.AgendamentoRN;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.ferramentas.agendamento.ww.AgendamentoView;

import java.math.BigDecimal;

public class AgendamentoResumoVendasView extends AgendamentoView {

    private UnicoComboBox     comboMeses;
    private UnicoLabel        lblQtdMovimento;
    private UnicoLabel        lblQtdMovimentoComp;
    private UnicoLabel        lblQtdCompra;
    private UnicoLabel        lblQtdCompraComp;
    private UnicoNumberField  txtQtdDiasMovimento;
    private UnicoNumberField  txtQtdCompra;

    public AgendamentoResumoVendasView(
            TarefaAgendamento tarefaAgendamento) {
        super(AgendamentoRN.getInstance().buscaAgendamento(tarefaAgendamento.getId()));
        initComponents();
    }

    /**
     * Components are added in this order: the combo, then a label, field, label run for movement
     * days and another for purchases. The order of these calls decides their order on the form.
     */
    private void initComponents() {
        UnicoForm form;

        form = new UnicoForm(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        form.addFormComponente(Controle.IIiiIiiiiIIii(""),
                               ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                               getComboMeses(),
                               10, false, true);
        form.addFormComponente(Controle.IIiiIiiiiIIii(""), null,
                               getLblQtdMovimento(), 227, false, false);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null, getTxtQtdDiasMovimento(),
                               10, false, false);
        form.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getLblQtdMovimentoComp(),
                               20, false, true);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null, getLblQtdCompra(),
                               71, false, false);
        form.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getTxtQtdCompra(),
                               10, false, false);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null, getLblQtdCompraComp(),
                               20, false, true);

        this.add(Controle.IIiiIiiiiIIii(""), form, true);
    }

    /**
     * Public because the transaction reads the selected item. The field is assigned before
     * carregaCombo runs, and carregaCombo calls back into this getter. At that point the getter
     * returns the existing combo instead of building a second one and recursing without end.
     */
    public UnicoComboBox getComboMeses() {
        if (this.comboMeses == null) {
            this.comboMeses = new UnicoComboBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""));

            carregaCombo();
            // Selects the stored value of property 447 among the items just loaded, reading it per
            // branch through getFilial.
            this.comboMeses.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(),
                                                                                   447));
        }
        return this.comboMeses;
    }

    /**
     * The four labels are built the same way, each with setUtilizarSufixoLabel(false). They are
     * private since nothing outside the form reads them.
     */
    private UnicoLabel getLblQtdMovimento() {
        if (this.lblQtdMovimento == null) {
            this.lblQtdMovimento = new UnicoLabel(Controle.IIiiIiiiiIIii(""));
            this.lblQtdMovimento.setUtilizarSufixoLabel(false);
        }
        return this.lblQtdMovimento;
    }

    private UnicoLabel getLblQtdMovimentoComp() {
        if (this.lblQtdMovimentoComp == null) {
            this.lblQtdMovimentoComp = new UnicoLabel(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            this.lblQtdMovimentoComp.setUtilizarSufixoLabel(false);
        }
        return this.lblQtdMovimentoComp;
    }

    private UnicoLabel getLblQtdCompra() {
        if (this.lblQtdCompra == null) {
            this.lblQtdCompra = new UnicoLabel(Controle.IIiiIiiiiIIii(""));
            this.lblQtdCompra.setUtilizarSufixoLabel(false);
        }
        return this.lblQtdCompra;
    }

    private UnicoLabel getLblQtdCompraComp() {
        if (this.lblQtdCompraComp == null) {
            this.lblQtdCompraComp = new UnicoLabel(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            this.lblQtdCompraComp.setUtilizarSufixoLabel(false);
        }
        return this.lblQtdCompraComp;
    }

    /**
     * Required field prefilled from property 448. Its validator rejects any value under 30: 29
     * throws UnicoMensagemUsuarioException with the user message, while 30 or more passes. The
     * lambda reads the field through the getter, which by then returns the stored instance.
     */
    public UnicoNumberField getTxtQtdDiasMovimento() {
        if (this.txtQtdDiasMovimento == null) {
            this.txtQtdDiasMovimento = new UnicoNumberField(5, 0, Controle.IIiiIiiiiIIii(""));
            this.txtQtdDiasMovimento.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(),
                                                                                            448));
            this.txtQtdDiasMovimento.setObrigatorio(true);
            this.txtQtdDiasMovimento.addValidador((UnicoFormComponent sender, String valorInformado) -> {
                if (getTxtQtdDiasMovimento().getValor().compareTo(new BigDecimal(30)) < 0) {
                    throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""),
                                                            ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                }
            });
        }
        return this.txtQtdDiasMovimento;
    }

    /**
     * Required field prefilled from property 449. Unlike the movement-days field, it has no
     * minimum check.
     */
    public UnicoNumberField getTxtQtdCompra() {
        if (this.txtQtdCompra == null) {
            this.txtQtdCompra = new UnicoNumberField(5, 0, ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            this.txtQtdCompra.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(),
                                                                                            449));
            this.txtQtdCompra.setObrigatorio(true);
            this.txtQtdCompra.setComportamentoAtual(1);
        }
        return this.txtQtdCompra;
    }

    /**
     * Adds the integers 1 through 36, giving 36 items. The values are Integers, which the
     * transaction turns back into numbers through toString.
     */
    private void carregaCombo() {
        for (int i = 1; i <= 36; i++) {
            getComboMeses().addItem(i);
        }
    }
}
