/*
 * Builds a compact form for cancelling an operation, showing its operation text, COO, date and
 * value as read-only fields plus a way to record the reason. Each widget is created lazily by its
 * getter, so the constructor and later callers always get the same instance. After construction, a
 * caller runs configuraMotivo with the registered reasons. It then shows either the combo or the
 * free-text field, or hides both.
 */
package Sistema.View;

import Sistema.Componentes.ComboBox;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.TextInput;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;
import Sistema.Util.PdvConf.Controle.AbstractControle;

import br.telnerio.commons.domain.pojo.pafecf.MotivoCancelamentoOperacao;

import java.util.List;

public class CancelamentoOperacaoView extends FormPanel {

    private NumericInput textCOO;

    private DateInput textData;

    private TextInput textMotivo;

    private TextInput textOperacao;

    private NumericInput textValor;

    private ComboBox comboMotivo;

    public CancelamentoOperacaoView() {
        super(AbstractControle.IIiiIiiIIiIi(""), Densidade.BAIXA);

        // Fields are added in display order; each label comes from the class shown beside the
        // call.
        this.addComponent(this.getTextOperacao(), TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), true);
        this.addComponent(this.getTextCOO(), AbstractControle.IIiiIiiIIiIi(""));
        this.addComponent(this.getTextData(), TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
        this.addComponent(this.getTextValor(), AbstractControle.IIiiIiiIIiIi(""));
        this.addComponent(this.getTextMotivo(), TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), true);
        this.addComponent(this.getComboMotivo(), AbstractControle.IIiiIiiIIiIi(""), true);
    }

    public NumericInput getTextCOO() {

        // Created on first access and reused afterwards, so every caller shares this one read-only
        // input.
        if (textCOO == null) {
            textCOO = new NumericInput(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), -1);
            textCOO.setEditable(false);
            textCOO.setFocusable(false);
            textCOO.setColumns(10);
        }
        return textCOO;

    }

    public TextInput getTextOperacao() {

        if (textOperacao == null) {
            textOperacao = new TextInput(60);
            textOperacao.setFocusable(false);
            textOperacao.setEditable(false);
        }
        return textOperacao;

    }

    public NumericInput getTextValor() {
        if (textValor == null) {
            textValor = new NumericInput(AbstractControle.IIiiIiiIIiIi(""), -1);
            textValor.setFocusable(false);
            textValor.setEditable(false);
            textValor.setColumns(10);
        }
        return textValor;
    }

    public DateInput getTextData() {

        if (textData == null) {
            textData = new DateInput();
            textData.setFocusable(false);
            textData.setHorizontalAlignment(4);
            textData.setEditable(false);
            textData.setColumns(10);
        }

        return textData;

    }

    public TextInput getTextMotivo() {

        // Unlike the other text fields, setEditable(false) is not called here, so only focus is
        // disabled.
        if (textMotivo == null) {
            textMotivo = new TextInput(60);
            textMotivo.setFocusable(false);
        }

        return textMotivo;

    }

    public ComboBox getComboMotivo() {

        if (comboMotivo == null) {
            comboMotivo = new ComboBox();
            comboMotivo.setFocusable(false);
        }

        return comboMotivo;

    }

    /**
     * The list must not be null, because isEmpty is called on it unconditionally. With no
     * registered reasons and habilita above zero, both the combo and the text field end up hidden.
     * For example, an empty list with habilita 1 leaves no reason input visible.
     */
    public void configuraMotivo(int habilita, List<MotivoCancelamentoOperacao> motivos) {

        // registered reasons are offered in the combo; otherwise the text field setup applies
        if (!motivos.isEmpty()) {
            configuraComboMotivo(motivos);
        } else {
            configuraTextMotivo(habilita);
        }
    }

    private void configuraTextMotivo(int habilita) {

        // In this branch the combo and its label are always hidden; the text field's fate depends
        // only on habilita.
        getComboMotivo().setVisible(false);

        getLabel(getComboMotivo()).setVisible(false);

        if (habilita > 0) {

            getTextMotivo().setVisible(false);

            getLabel(getTextMotivo()).setVisible(false);
        }
    }

    private void configuraComboMotivo(List<MotivoCancelamentoOperacao> motivos) {

        getTextMotivo().setVisible(false);

        getLabel(getTextMotivo()).setVisible(false);

        // The blank first entry keeps any real reason from being preselected. Items are appended
        // and never cleared, so a second call would duplicate the whole list.
        getComboMotivo().addItem("");

        for (MotivoCancelamentoOperacao motivo : motivos) {
            getComboMotivo().addItem(motivo.getDescricao());
        }

    }

}
