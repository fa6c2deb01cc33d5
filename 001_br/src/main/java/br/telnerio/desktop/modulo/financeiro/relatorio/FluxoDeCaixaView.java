/*
 * Lets the user set the parameters for a cash-flow report and then builds the report from them.
 * Each widget is created lazily by its getter and kept in a field, so the form built by
 * getFormPanelParametros and the values read by executar come from the same instances. Changing
 * the branch selection recomputes the opening balance through ContaCorrenteRN and writes it into
 * the balance field. A binding group links a property of the detail radio button to a property of
 * the daily checkbox. executar passes the branches, opening balance, summary and period flags,
 * receipt days and end date to FluxoDeCaixa, which returns the Remessa.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.relatorio.FluxoDeCaixa;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class FluxoDeCaixaView extends JanelaRelatorio2 {

    public static final long  serialVersionUID = -2231341292790837192L;

    private UnicoNumberField   txtSaldoInicial;
    private UnicoNumberField   editDiasRecebimento;
    private UnicoDateField editDataFinal;
    private UnicoEscolhaEmpresaFilial   cbxFilial;
    private UnicoCheckBox              checkDiario;
    private UnicoCheckBox              checkMensal;
    private UnicoRadioButton           radioBtnDetalhe;
    private UnicoRadioButton           radioBtnResumido;
    private UnicoButtonGroup radiogroup;

    /**
     * Holds the READ_WRITE links between the detail radio button and the daily checkbox;
     * getBindingGroup creates it once.
     */
    private BindingGroup               bindingGroup;

    public FluxoDeCaixaView() {
        // The first argument to super is null and the third is true; the window title comes from
        // the helper call.
        super(null, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), true);
        getBindingGroup().bind();
        // Making the branch selector the default component also creates it here, together with its
        // listener.
        setComponenteDefault(getCbxFilial());
    }

    final UnicoNumberField getTxtSaldoInicial() {
        if (txtSaldoInicial == null) {
            // The field is assigned before setValor, so any call back into this getter, such as
            // one from the branch listener, returns this instance instead of building a second
            // one.
            txtSaldoInicial = new UnicoNumberField("", ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            txtSaldoInicial.setComportamentoAtual(0);
            // The starting value is the opening balance that ContaCorrenteRN returns for the
            // branch ids currently chosen; the getCbxFilial call creates the selector if it does
            // not exist yet.
            txtSaldoInicial.setValor(ContaCorrenteRN.getInstance().getSaldoInicial(getCbxFilial().getComboMultiFilial().getIdsFiliais(true)));
        }
        return txtSaldoInicial;
    }

    public UnicoNumberField getEditDiasRecebimento() {
        if (editDiasRecebimento == null) {
            editDiasRecebimento = new UnicoNumberField("", RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
        return editDiasRecebimento;
    }

    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
            // The listener acts only on SELECTED state changes, so a deselect event does not
            // trigger a balance lookup; each new selection overwrites whatever balance the user
            // typed.
            cbxFilial.getComboMultiFilial().addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        getTxtSaldoInicial().setValor(ContaCorrenteRN.getInstance().getSaldoInicial(cbxFilial.getComboMultiFilial().getIdsFiliais(true)));
                    }
                }
            });
        }
        return cbxFilial;
    }

    private UnicoRadioButton getRadioBtnResumido() {
        if (radioBtnResumido == null) {
            radioBtnResumido = new UnicoRadioButton(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            // The button starts selected, so unless the user picks the other option, the summary
            // flag passed to the report is true.
            radioBtnResumido.setSelected(true);
            radioBtnResumido.setText(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
        return radioBtnResumido;
    }

    private UnicoRadioButton getRadioBtnDetalhe() {
        if (radioBtnDetalhe == null) {
            radioBtnDetalhe = new UnicoRadioButton(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            radioBtnDetalhe.setText(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
        return radioBtnDetalhe;
    }

    private UnicoCheckBox getCheckMensal() {
        if (checkMensal == null) {
            checkMensal = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            checkMensal.setText(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
        return checkMensal;
    }

    private UnicoCheckBox getCheckDiario() {
        if (checkDiario == null) {
            checkDiario = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            checkDiario.setText(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
        return checkDiario;
    }

    private UnicoButtonGroup getRadiogroup() {
        if (radiogroup == null) {
            radiogroup = new UnicoButtonGroup("");
            // Registers the summary option first and the detail option second; each caption comes
            // from its helper call.
            radiogroup.addRadioButton(ContasPagarReceberDAO.IIiiIiiiiIIii(""), getRadioBtnResumido(), 79 & 31, true);
            radiogroup.addRadioButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getRadioBtnDetalhe(), 127 & 15, true);
        }
        return radiogroup;
    }

    private BindingGroup getBindingGroup() {
        if (bindingGroup == null) {
            bindingGroup = new BindingGroup();
            // READ_WRITE keeps the two properties in step in both directions: a change on the
            // radio button's property is written to the checkbox, and a change on the checkbox is
            // written back.
            AutoBinding autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, radioBtnDetalhe, ELProperty.create(ContasPagarReceberDAO.IIiiIiiiiIIii("")), checkDiario,
                            BeanProperty.create(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));
            bindingGroup.addBinding(autoBinding);
            autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, radioBtnDetalhe, ELProperty.create(ContasPagarReceberDAO.IIiiIiiiiIIii("")), checkDiario,
                            BeanProperty.create(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));
            bindingGroup.addBinding(autoBinding);
            bindingGroup.bind();
        }
        return bindingGroup;
    }

    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField(ContasPagarReceberDAO.IIiiIiiiiIIii(""));

        }
        return editDataFinal;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        FluxoDeCaixa relatorio = new FluxoDeCaixa();
        // Every value is read when the report runs, straight from the cached widgets; the
        // receipt-days value is converted with intValue, and the end date is passed as a
        // LocalDate.
        return relatorio.getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(), //
                getTxtSaldoInicial().getValor(),//
                getRadioBtnResumido().isSelected(), //
                getCheckDiario().isSelected(),//
                getCheckMensal().isSelected(),//
                getEditDiasRecebimento().getValor().intValue(), getEditDataFinal().getLocalDate());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // A new panel and form are built on each call, but they hold the cached widgets, so values
        // the user entered survive a rebuild.
        UnicoFormPanel unicoFP = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null, getCbxFilial(), 3 & 4, true);
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtSaldoInicial(), 28 & 119, true);
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getEditDiasRecebimento(), 117 & 30, true);
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getEditDataFinal(), 86 & 57, true);
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), "", getRadiogroup(), 102 & 125, true);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "", getCheckDiario(), 95 & 62, true);
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), "", getCheckMensal(), 63 & 94, true);
        unicoFP.add(ContasPagarReceberDAO.IIiiIiiiiIIii(""), form, true);
        return unicoFP;
    }

}
