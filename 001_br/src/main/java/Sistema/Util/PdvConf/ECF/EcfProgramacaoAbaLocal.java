/*
 * Builds a Swing configuration tab with five sections, and only lays out components; it attaches
 * no listeners or actions. The constructor asks a getFormX method for each section and registers
 * it with the PdvConfAba parent. Each getFormX method creates a new UnicoForm on every call and
 * fills it with components from lazily created getters. Each getter builds its component once,
 * stores it in a field and returns that same instance on later calls. The public getters are how
 * callers reach the buttons and inputs, for example to wire actions to them.
 */
package Sistema.Util.PdvConf.ECF;

import Sistema.View.Tecladonumerico.TecladoNumericoParam;
import Sistema.evlarix.integracao.StatusMonitor;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;

import javax.swing.DefaultComboBoxModel;

import evdemex.view.pdvconf.PdvConfAba;

/**
 * Every component field below starts null and is set only by its getter, so read them through the
 * getters rather than the fields directly.
 */
public class EcfProgramacaoAbaLocal extends PdvConfAba {

   /**
    * Field group for the Aliquota section: an input, a combo with two fixed entries and a
    * PROCESSAR-style button.
    */
   private UnicoNumberField txtAliquota;
   private UnicoComboBox cmbTipoImposto;
   private UnicoButton btnProgramaAliquota;

   /**
    * Field group for the MeioPagamento section: number field, combo, description field and button.
    */
   private UnicoTextField txtMeioPagamentoNumero;
   private UnicoComboBox cmbProgramacaoMeiosPagamento;
   private UnicoTextField txtDescricaoMeioPagamento;
   private UnicoButton btnProgramaMeioPagamento;

   /**
    * Field group for the Gerencial section: number field, description field and button.
    */
   private UnicoTextField txtGerencialNumero;
   private UnicoTextField txtGerencialDescricao;
   private UnicoButton btnProgramaGerencial;

   /**
    * Field group for the TotalizadorNaoFiscal section, with the same number, description and
    * button shape as the Gerencial group.
    */
   private UnicoTextField txtTotalizadorNaoFiscalNumero;
   private UnicoTextField txtTotalizadorNaoFiscalDescricao;
   private UnicoButton btnProgramaTotalizadorNaoFiscal;

   /**
    * Field group for the two buttons in the last section, which use the labelled four-argument
    * form overload.
    */
   private UnicoButton btnLeituraX;
   private UnicoButton btnHorarioVerao;

    public EcfProgramacaoAbaLocal() {
        // The parent constructor gets the tab's own label before any section is added, so the tab
        // exists when the add calls run.
        super(StatusMonitor.IIiiIiiIIiIi(""));
        // The five add calls run in sequence, so sections are registered in the order Aliquota,
        // pagamento, gerencial, totalizador, botoes. The final true is passed the same way for
        // every section.
        add(TecladoNumericoParam.IIiiIiiIIiIi(""), getFormAliquota(), true);
        add(StatusMonitor.IIiiIiiIIiIi(""), getFormPagamento(), true);
        add(TecladoNumericoParam.IIiiIiiIIiIi(""), getFormGerencial(), true);
        add(StatusMonitor.IIiiIiiIIiIi(""), getFormTotalizador(), true);
        add(TecladoNumericoParam.IIiiIiiIIiIi(""), getFormBotoes(), true);
    }

    /**
     * Creates a new form on each call, but the components inside come from cached getters, so a
     * second call puts the same component instances into a new form.
     */
    public UnicoForm getFormAliquota() {
        UnicoForm formAliquota = new UnicoForm(StatusMonitor.IIiiIiiIIiIi(""));
        formAliquota.addFormComponente(
            TecladoNumericoParam.IIiiIiiIIiIi(""),
            StatusMonitor.IIiiIiiIIiIi(""),
            getTxtAliquota(),
            20,
            false,
            false
        );
        // Unlike the first row, this row passes null as the second label and true as the last
        // flag.
        formAliquota.addFormComponente(
            TecladoNumericoParam.IIiiIiiIIiIi(""),
            null,
            getCmbTipoImposto(),
            23,
            false,
            true
        );
        // The button row repeats the first row's numeric and flag arguments (20, false, false) but
        // has no second label.
        formAliquota.addFormComponente(
            StatusMonitor.IIiiIiiIIiIi(""),
            null,
            getBtnProgramaAliquota(),
            20,
            false,
            false
        );
        return formAliquota;
    }

    /**
     * Creates the field on first call and returns the cached instance afterwards, and it takes two
     * strings instead of the width-plus-string pair the text fields use.
     */
    public UnicoNumberField getTxtAliquota() {
        if(txtAliquota == null) {
            txtAliquota = new UnicoNumberField(TecladoNumericoParam.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""));
        }
        return txtAliquota;
    }

    public UnicoComboBox getCmbTipoImposto() {
        if(cmbTipoImposto == null) {
            cmbTipoImposto = new UnicoComboBox(TecladoNumericoParam.IIiiIiiIIiIi(""));
            // The model has exactly two entries, so this combo always offers two choices unless
            // other code replaces the model.
            cmbTipoImposto.setModel(new DefaultComboBoxModel<String>(new String[] { StatusMonitor.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), }));
        }
        return cmbTipoImposto;
    }

    /**
     * Lazy, cached button: the null check makes sure only one instance exists per tab, so
     * listeners added to it stay attached.
     */
    public UnicoButton getBtnProgramaAliquota() {
        if(btnProgramaAliquota == null) {
            btnProgramaAliquota = new UnicoButton(StatusMonitor.IIiiIiiIIiIi(""),TecladoNumericoParam.IIiiIiiIIiIi(""),IconesFactory.Botoes.PROCESSAR);
        }
        return btnProgramaAliquota;
    }
    
    /**
     * Four rows, each of the first three with two labels and a true last flag, then the button row
     * with a null second label and false flags.
     */
    public UnicoForm getFormPagamento() {
        UnicoForm formPagamento = new UnicoForm(StatusMonitor.IIiiIiiIIiIi(""));
        formPagamento.addFormComponente(
            TecladoNumericoParam.IIiiIiiIIiIi(""),
            StatusMonitor.IIiiIiiIIiIi(""),
            getTxtMeioPagamentoNumero(),
            16,
            false,
            true
        );
        formPagamento.addFormComponente(
            TecladoNumericoParam.IIiiIiiIIiIi(""),
            StatusMonitor.IIiiIiiIIiIi(""),
            getCmbProgramacaoMeiosPagamento(),
            40,
            false,
            true
        );
        formPagamento.addFormComponente(
            TecladoNumericoParam.IIiiIiiIIiIi(""),
            StatusMonitor.IIiiIiiIIiIi(""),
            getTxtDescricaoMeioPagamento(),
            40,
            false,
            true
        );
        formPagamento.addFormComponente(
            TecladoNumericoParam.IIiiIiiIIiIi(""),
            null,
            getBtnProgramaMeioPagamento(),
            20,
            false,
            false
        );
        return formPagamento;
    }

    /**
     * Each of these lazy getters follows the same null-check pattern, so repeated form building
     * never makes duplicate inputs.
     */
    public UnicoTextField getTxtMeioPagamentoNumero() {
       if (this.txtMeioPagamentoNumero == null) {
          this.txtMeioPagamentoNumero = new UnicoTextField(10, StatusMonitor.IIiiIiiIIiIi(""));
       }
       return this.txtMeioPagamentoNumero;
   }

    /**
     * Unlike the tax-type combo, no model is set here, so this class does not fix the entries of
     * this combo.
     */
    public UnicoComboBox getCmbProgramacaoMeiosPagamento() {
       if (this.cmbProgramacaoMeiosPagamento == null) {
          this.cmbProgramacaoMeiosPagamento = new UnicoComboBox(TecladoNumericoParam.IIiiIiiIIiIi(""));
       }
       return this.cmbProgramacaoMeiosPagamento;
   }

    /**
     * Built with 20 as its first argument, where the number field above uses 10.
     */
    public UnicoTextField getTxtDescricaoMeioPagamento() {
       if (this.txtDescricaoMeioPagamento == null) {
          this.txtDescricaoMeioPagamento = new UnicoTextField(20, StatusMonitor.IIiiIiiIIiIi(""));
       }
       return this.txtDescricaoMeioPagamento;
   }

    public UnicoButton getBtnProgramaMeioPagamento() {
       if (this.btnProgramaMeioPagamento == null) {
           this.btnProgramaMeioPagamento = new UnicoButton(TecladoNumericoParam.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), IconesFactory.Botoes.PROCESSAR);
       }
       return this.btnProgramaMeioPagamento;
   }
    
    /**
     * Same row pattern as the payment form but with three rows: number, description and the button
     * with no second label.
     */
    public UnicoForm getFormGerencial() {
        UnicoForm formGerencial = new UnicoForm(TecladoNumericoParam.IIiiIiiIIiIi(""));
        formGerencial.addFormComponente(
            StatusMonitor.IIiiIiiIIiIi(""),
            TecladoNumericoParam.IIiiIiiIIiIi(""),
            getTxtGerencialNumero(),
            16,
            false,
            true
        );
        formGerencial.addFormComponente(
            StatusMonitor.IIiiIiiIIiIi(""),
            TecladoNumericoParam.IIiiIiiIIiIi(""),
            getTxtGerencialDescricao(),
            40,
            false,
            true
        );
        formGerencial.addFormComponente(
            StatusMonitor.IIiiIiiIIiIi(""),
            null,
            getBtnProgramaGerencial(),
            20,
            false,
            false
        );
        return formGerencial;
    }

    public UnicoTextField getTxtGerencialNumero() {
        if (this.txtGerencialNumero == null) {
            this.txtGerencialNumero = new UnicoTextField(10, TecladoNumericoParam.IIiiIiiIIiIi(""));
        }
        return this.txtGerencialNumero;
    }

    /**
     * Built with 15 as its first argument, smaller than the 20 used for the payment description.
     */
    public UnicoTextField getTxtGerencialDescricao() {
        if (this.txtGerencialDescricao == null) {
            this.txtGerencialDescricao = new UnicoTextField(15, StatusMonitor.IIiiIiiIIiIi(""));
        }
        return this.txtGerencialDescricao;
    }

    public UnicoButton getBtnProgramaGerencial() {
        if (this.btnProgramaGerencial == null) {
            this.btnProgramaGerencial = new UnicoButton(TecladoNumericoParam.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), IconesFactory.Botoes.PROCESSAR);
        }
        return this.btnProgramaGerencial;
    }

    /**
     * Mirrors the Gerencial form row for row, including the same numeric and boolean arguments.
     */
    public UnicoForm getFormTotalizador() {
        UnicoForm formTotalizador = new UnicoForm(TecladoNumericoParam.IIiiIiiIIiIi(""));
        formTotalizador.addFormComponente(
            StatusMonitor.IIiiIiiIIiIi(""),
            TecladoNumericoParam.IIiiIiiIIiIi(""),
            getTxtTotalizadorNaoFiscalNumero(),
            16,
            false,
            true
        );
        formTotalizador.addFormComponente(
            StatusMonitor.IIiiIiiIIiIi(""),
            TecladoNumericoParam.IIiiIiiIIiIi(""),
            getTxtTotalizadorNaoFiscalDescricao(),
            40,
            false,
            true
        );
        formTotalizador.addFormComponente(
            StatusMonitor.IIiiIiiIIiIi(""),
            null,
            getBtnProgramaTotalizadorNaoFiscal(),
            20,
            false,
            false
        );
        return formTotalizador;
    }

    public UnicoTextField getTxtTotalizadorNaoFiscalNumero() {
        if (this.txtTotalizadorNaoFiscalNumero == null) {
            this.txtTotalizadorNaoFiscalNumero = new UnicoTextField(10, TecladoNumericoParam.IIiiIiiIIiIi(""));
        }
        return this.txtTotalizadorNaoFiscalNumero;
    }

    public UnicoTextField getTxtTotalizadorNaoFiscalDescricao() {
        if (this.txtTotalizadorNaoFiscalDescricao == null) {
            this.txtTotalizadorNaoFiscalDescricao = new UnicoTextField(15, StatusMonitor.IIiiIiiIIiIi(""));
        }
        return this.txtTotalizadorNaoFiscalDescricao;
    }

    /**
     * Unlike the other process buttons, this one uses the two-argument constructor and gets its
     * label afterwards.
     */
    public UnicoButton getBtnProgramaTotalizadorNaoFiscal() {
        if (this.btnProgramaTotalizadorNaoFiscal == null) {
            this.btnProgramaTotalizadorNaoFiscal = new UnicoButton(TecladoNumericoParam.IIiiIiiIIiIi(""), IconesFactory.Botoes.PROCESSAR);
            // The text is applied inside the null check, so it is set once when the button is
            // created, not on every call.
            this.btnProgramaTotalizadorNaoFiscal.setText(StatusMonitor.IIiiIiiIIiIi(""));
        }
        return this.btnProgramaTotalizadorNaoFiscal;
    }

    /**
     * Uses the no-argument form and the four-argument addFormComponente overload, which takes one
     * label, the component, a number and a single flag.
     */
    public UnicoForm getFormBotoes() {
        UnicoForm formBotoes = new UnicoForm();
        formBotoes.addFormComponente(
            TecladoNumericoParam.IIiiIiiIIiIi(""),
            getBtnLeituraX(),
            20,
            false
        );
        // This row passes 25 and true where the row above passes 20 and false.
        formBotoes.addFormComponente(
            StatusMonitor.IIiiIiiIIiIi(""),
            getBtnHorarioVerao(),
            25,
            true
        );
        return formBotoes;
    }

    /**
     * Same cached pattern as the other buttons, but it is the only one in this class that uses the
     * IMPRIMIR icon.
     */
    public UnicoButton getBtnLeituraX() {
        if (this.btnLeituraX == null) {
            this.btnLeituraX = new UnicoButton(TecladoNumericoParam.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), IconesFactory.Botoes.IMPRIMIR);
        }
        return this.btnLeituraX;
    }

    /**
     * Lazy, cached button with the PROCESSAR icon; like every getter here, it returns the same
     * instance on every call after the first.
     */
    public UnicoButton getBtnHorarioVerao() {
        if (this.btnHorarioVerao == null) {
            this.btnHorarioVerao = new UnicoButton(TecladoNumericoParam.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), IconesFactory.Botoes.PROCESSAR);
        }
        return this.btnHorarioVerao;
    }
}
