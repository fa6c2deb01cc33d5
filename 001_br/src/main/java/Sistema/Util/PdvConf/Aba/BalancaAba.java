/*
 * Builds the scale configuration tab as one UnicoForm. It holds the scale type and a
 * direct-communication checkbox, then model, weight, communication type, serial port and settings,
 * IP address and port, scale number, divide and multiply factors, two label radio buttons and a
 * check-digit combo. Each component is created on its first get and cached, and the constructor's
 * call to getForm builds them all in one pass, so other code gets the same instances through the
 * getters. The nested EnumAcaoDivirgenciaConferencia lists four ways to settle a weight
 * divergence, each with a fixed integer id.
 */
package Sistema.Util.PdvConf.Aba;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import Sistema.Componentes.SerialVerifier;
import Sistema.Control.PdvControl;

import br.telnerio.commons.core.periferico.balanca.PortasSeriais;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;

import javax.swing.DefaultComboBoxModel;

import evdemex.view.pdvconf.PortaSerialComboBox;

/**
 * Aba de configuracao da balanca do PDV: marca e modelo, comunicacao (serial ou IP) e leitura da etiqueta.
 */
public class BalancaAba extends Aba {

    private UnicoForm form;
    private UnicoComboBox comboBalacaTipo;
    private UnicoComboBox cmbBalancaModelo;
    private UnicoComboBox cmbBalancaPeso;
    private UnicoCheckBox chkComunicacaoDireta;
    private UnicoComboBox cmbTipoComunicacao;
    /**
     * This combo's model is filled once, from PortasSeriais.listar(), when it is first built.
     */
    private PortaSerialComboBox cmbPortaSerialBalanca;
    private UnicoTextField textConfigSerialBalanca;
    private UnicoTextField textNumeroIP;
    private UnicoTextField textPortaIP;
    private UnicoTextField textBalancaNumero;
    private UnicoNumberField textBalancaDividirPor;
    private UnicoNumberField textBalancaMultiplicarPor;
    private UnicoRadioButton rdBalancaEtiquetaPrecoTotal;
    private UnicoRadioButton rdBalancaEtiquetaQuantidade;
    private UnicoComboBox cmbEtiquetaBalancaDV;

    public BalancaAba() {
        super(PdvControl.IIiiIiiIIiIi(""));
        this.add(PdvControl.IIiiIiiIIiIi(""), this.getForm(), true);
    }

    public UnicoForm getForm() {
        if (this.form == null) {
            this.form = new UnicoForm();
            // Rows follow display order. The serial and IP rows are all added at once and stay in
            // the form whatever communication type is chosen, since nothing here hides or disables
            // them.
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getComboBalacaTipo(), 30, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), null, this.getChkComunicacaoDireta(), 30, false, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getCmbBalancaModelo(), 30, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getCmbBalancaPeso(), 30, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getCmbTipoComunicacao(), 20, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getCmbPortaSerialBalanca(), 15, false, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTextConfigSerialBalanca(), 45, false, false);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTextNumeroIP(), 30, false, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTextPortaIP(), 10, false, false);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTextBalancaNumero(), 10, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTextBalancaDividirPor(), 10, false, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTextBalancaMultiplicarPor(), 10, false, false);
            // The two label radio buttons go into one UnicoButtonGroup, which is then added to the
            // form as a single component 50 wide instead of each button on its own.
            UnicoButtonGroup etiqueta = new UnicoButtonGroup();
            etiqueta.addRadioButton(PdvControl.IIiiIiiIIiIi(""), this.getRdBalancaEtiquetaPrecoTotal(), 25, false);
            etiqueta.addRadioButton(PdvControl.IIiiIiiIIiIi(""), this.getRdBalancaEtiquetaQuantidade(), 25, false);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), etiqueta, 50, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getCmbEtiquetaBalancaDV(), 10, true);
        }
        return this.form;
    }

    public UnicoComboBox getComboBalacaTipo() {
        if (this.comboBalacaTipo == null) {
            this.comboBalacaTipo = new UnicoComboBox("");
        }
        return this.comboBalacaTipo;
    }

    public UnicoComboBox getCmbBalancaModelo() {
        // The type, model and weight combos are created with no items in this class.
        if (this.cmbBalancaModelo == null) {
            this.cmbBalancaModelo = new UnicoComboBox("");
        }
        return this.cmbBalancaModelo;
    }

    public UnicoComboBox getCmbBalancaPeso() {
        if (this.cmbBalancaPeso == null) {
            this.cmbBalancaPeso = new UnicoComboBox("");
        }
        return this.cmbBalancaPeso;
    }

    public UnicoCheckBox getChkComunicacaoDireta() {
        if (this.chkComunicacaoDireta == null) {
            this.chkComunicacaoDireta = new UnicoCheckBox(PdvControl.IIiiIiiIIiIi(""), "");
        }
        return this.chkComunicacaoDireta;
    }

    public UnicoComboBox getCmbTipoComunicacao() {
        if (this.cmbTipoComunicacao == null) {
            this.cmbTipoComunicacao = new UnicoComboBox("");
            // Exactly two fixed entries are added, in this order. Unlike the model and weight
            // combos, this list is complete as soon as it is created.
            this.cmbTipoComunicacao.addItem(PdvControl.IIiiIiiIIiIi(""));
            this.cmbTipoComunicacao.addItem(PdvControl.IIiiIiiIIiIi(""));
        }
        return this.cmbTipoComunicacao;
    }

    public PortaSerialComboBox getCmbPortaSerialBalanca() {
        if (this.cmbPortaSerialBalanca == null) {
            this.cmbPortaSerialBalanca = new PortaSerialComboBox(new DefaultComboBoxModel<>(PortasSeriais.listar()));
        }
        return this.cmbPortaSerialBalanca;
    }

    public UnicoTextField getTextConfigSerialBalanca() {
        if (this.textConfigSerialBalanca == null) {
            this.textConfigSerialBalanca = new UnicoTextField("");
            // Input is capped at 40 characters and checked by SerialVerifier, the same setup
            // BalancaConferenciaAba uses for its serial settings field.
            this.textConfigSerialBalanca.setTamanhoMaximo(40);
            this.textConfigSerialBalanca.setInputVerifier(new SerialVerifier());
        }
        return this.textConfigSerialBalanca;
    }

    public UnicoTextField getTextNumeroIP() {
        if (this.textNumeroIP == null) {
            this.textNumeroIP = new UnicoTextField(15, "");
        }
        return this.textNumeroIP;
    }

    public UnicoTextField getTextPortaIP() {
        if (this.textPortaIP == null) {
            this.textPortaIP = new UnicoTextField(5, "");
        }
        return this.textPortaIP;
    }

    public UnicoTextField getTextBalancaNumero() {
        if (this.textBalancaNumero == null) {
            this.textBalancaNumero = new UnicoTextField(3, "");
        }
        return this.textBalancaNumero;
    }

    public UnicoNumberField getTextBalancaDividirPor() {
        if (this.textBalancaDividirPor == null) {
            // Dividir and multiplicar are UnicoNumberField here, each built with 6 and 0.
            // BalancaConferenciaAba uses plain UnicoTextField for the same pair.
            this.textBalancaDividirPor = new UnicoNumberField(6, 0, "");
        }
        return this.textBalancaDividirPor;
    }

    public UnicoNumberField getTextBalancaMultiplicarPor() {
        if (this.textBalancaMultiplicarPor == null) {
            this.textBalancaMultiplicarPor = new UnicoNumberField(6, 0, "");
        }
        return this.textBalancaMultiplicarPor;
    }

    public UnicoRadioButton getRdBalancaEtiquetaPrecoTotal() {
        if (this.rdBalancaEtiquetaPrecoTotal == null) {
            this.rdBalancaEtiquetaPrecoTotal = new UnicoRadioButton("");
            this.rdBalancaEtiquetaPrecoTotal.setText(PdvControl.IIiiIiiIIiIi(""));
        }
        return this.rdBalancaEtiquetaPrecoTotal;
    }

    public UnicoRadioButton getRdBalancaEtiquetaQuantidade() {
        if (this.rdBalancaEtiquetaQuantidade == null) {
            this.rdBalancaEtiquetaQuantidade = new UnicoRadioButton("");
            this.rdBalancaEtiquetaQuantidade.setText(PdvControl.IIiiIiiIIiIi(""));
        }
        return this.rdBalancaEtiquetaQuantidade;
    }

    public UnicoComboBox getCmbEtiquetaBalancaDV() {
        if (this.cmbEtiquetaBalancaDV == null) {
            this.cmbEtiquetaBalancaDV = new UnicoComboBox("");
            // Adds the digits 0 through 9 as strings in ascending order, ten entries, so an item's
            // index equals its digit; for example, index 7 holds "7".
            for (int digito = 0; digito <= 9; digito++) {
                this.cmbEtiquetaBalancaDV.addItem(Integer.toString(digito));
            }
        }
        return this.cmbEtiquetaBalancaDV;
    }

    /**
     * O que fazer quando o peso da etiqueta diverge do peso da balanca de conferencia.
     */
    public enum EnumAcaoDivirgenciaConferencia implements AbstractEnum<Integer> {
        /**
         * Ids are given explicitly, 0 to 3, and currently equal ordinal(); for example,
         * CONSIDERAR_PESO_MAIOR is 2. A value stored from getId keeps its meaning if the constants
         * are reordered, which ordinal() would not.
         */
        CONSIDERAR_PESO_ETIQUETA(0),
        CONSIDERAR_PESO_CONFERENCIA(1),
        CONSIDERAR_PESO_MAIOR(2),
        CONSIDERAR_PESO_MENOR(3);

        private final Integer id;

        EnumAcaoDivirgenciaConferencia(Integer id) {
            this.id = id;
        }

        @Override
        public Integer getId() {
            return id;
        }

        @Override
        public String getDescricao() {
            // Returns the constant name, such as "CONSIDERAR_PESO_MENOR", not a translated text,
            // so that name is what appears wherever the description is shown.
            return name();
        }
    }
}
