/*
 * Builds a form of radio buttons, combo boxes, text and number fields and check boxes, nested
 * inside this UnicoForm as one inner form. The constructor calls getForm once; that creates the
 * inner form and, by calling every component getter in a fixed order, creates each control and
 * adds it. Each getter builds its component on the first call, keeps it in a field and returns
 * that same instance on later calls. Code using the public getters therefore reads and sets the
 * very controls that sit on the form. Texts and combo items come from the static IIiiIiiIIiIi
 * methods of Financiamento and KitProduto.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Model.Financiamento;
import Sistema.Model.KitProduto;

import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;

import java.awt.Color;

import javax.swing.DefaultComboBoxModel;

public class TEFAba extends UnicoForm {
  /**
   * Inner form built by getForm; it stays null until the first call, and the null check in getForm
   * keeps the layout from being built twice.
   */
  private UnicoForm form;
  /**
   * Each component field below starts null and is filled only by its own getter, so read it
   * through the getter rather than directly.
   */
  private UnicoRadioButton rdTefDiscado;
  private UnicoRadioButton rdTefSitef;
  private UnicoRadioButton rdTefScope;
  private UnicoRadioButton rdTefPosIntegrado;
  private UnicoComboBox cmbPicotaPapel;
  private UnicoComboBox cmbConsultaCheque;
  private UnicoComboBox cmbGerenciadorConsultaCheque;
  private UnicoComboBox cmbTipoConsultaChequeScope;
  private UnicoComboBox cmbPagamentoContas;
  private UnicoComboBox cmbPortaSerialTEF;
  private UnicoComboBox cmbTransacaoNaoConcluida;
  private UnicoTextField textMensagemPINPAD;
  private UnicoTextField textIPServidor;
  private UnicoNumberField textPortaServidor;
  private UnicoTextField textTefEmpresa;
  private UnicoTextField textTefFilial;
  private UnicoTextField textTefPdv;
  private UnicoTextField textTrocoMaximoSC;
  private UnicoTextField textNumeroMaximoCartoes;
  private UnicoCheckBox chkComprovanteReduzidoTef;
  private UnicoCheckBox chkImprimirComprovanteEstabelecimento;
  private UnicoCheckBox chkIdentificarCpfPeloPinpad;
  private UnicoCheckBox chkIdentificarClienteCartaoMagnetico;
  private UnicoCheckBox chkRecargaCelular;
  private UnicoCheckBox chkCarteiraDigital;
  private UnicoCheckBox chkExibirQRCodeMonitor;
  private UnicoCheckBox chkAgruparVendaCartaoBandeira;
  private UnicoCheckBox chkSenhaSupervisor;
  /**
   * Set through getTxtTamanhoQrCode, which getForm calls as its final step, so this is the last
   * field to be filled during construction.
   */
  private UnicoNumberField txtTamanhoQrCode;

  public TEFAba() {
    super();
    // getForm runs here, so the inner form and all its components exist once the constructor
    // returns.
    this.addFormComponente(KitProduto.IIiiIiiIIiIi(""), getForm(), true);
  }

  /**
   * Adds the controls one by one in this sequence of addFormComponente calls. Moving a call
   * changes the order in which the inner form receives that control. A second call skips the whole
   * block and returns the cached form.
   */
  private UnicoForm getForm() {
    if (this.form == null) {
      this.form = new UnicoForm();

      // The four radio buttons are added to this group, and the group is then added to the form as
      // a single component at the first addFormComponente call below.
      UnicoButtonGroup lobjUnicoButtonGroup = new UnicoButtonGroup();
      lobjUnicoButtonGroup.addRadioButton(Financiamento.IIiiIiiIIiIi(""), getRdTefDiscado(), 20, false, false);
      lobjUnicoButtonGroup.addRadioButton(KitProduto.IIiiIiiIIiIi(""), getRdTefSitef(), 20, false, false);
      lobjUnicoButtonGroup.addRadioButton(Financiamento.IIiiIiiIIiIi(""), getRdTefScope(), 20, false, false);
      // This is the only radio button added with true as its last argument; the other three pass
      // false.
      lobjUnicoButtonGroup.addRadioButton(KitProduto.IIiiIiiIIiIi(""), getRdTefPosIntegrado(), 20, false, true);

      // label shown in red
      UnicoLabel lblAplicacaoTef;
      // Created here but added to the form only after the three text fields from
      // getTextTefEmpresa, getTextTefFilial and getTextTefPdv.
      lblAplicacaoTef = new UnicoLabel(Financiamento.IIiiIiiIIiIi(""));
      lblAplicacaoTef.setForeground(new Color(255, 0, 0));

      // The button group goes in before any other control, so it is the first component the inner
      // form receives.
      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), lobjUnicoButtonGroup, 15, true);

      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getCmbPicotaPapel(), 30, true);
      // Rows at 75, 77, 80, 81 and 102 use the overload with two trailing booleans, false then
      // true, where the other rows pass a single boolean.
      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getCmbConsultaCheque(), 30, false, true);

      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getCmbGerenciadorConsultaCheque(), 30, false, true);
      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getCmbTipoConsultaChequeScope(), 30, true);

      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getCmbPagamentoContas(), 20, false, true);
      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getCmbPortaSerialTEF(), 20, false, true);

      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getTextMensagemPINPAD(), 50, true);
      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getTextIPServidor(), 50, false);
      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getTextPortaServidor(), 10, true);

      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getTextTefEmpresa(), 50, true);
      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getTextTefFilial(), 20, true);
      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getTextTefPdv(), 20, false);

      // The red label is passed without a second text argument, unlike the combo and field rows
      // around it.
      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), lblAplicacaoTef, true);

      // From here on the first text comes from Financiamento and the second from KitProduto, the
      // reverse of the earlier rows.
      this.form.addFormComponente(Financiamento.IIiiIiiIIiIi(""), KitProduto.IIiiIiiIIiIi(""), getTextTrocoMaximoSC(), 20, true);
      this.form.addFormComponente(Financiamento.IIiiIiiIIiIi(""), KitProduto.IIiiIiiIIiIi(""), getTextNumeroMaximoCartoes(), 20, true);

      this.form.addFormComponente(Financiamento.IIiiIiiIIiIi(""), KitProduto.IIiiIiiIIiIi(""), getCmbTransacaoNaoConcluida(), 40, true);
      // Check box rows pass null as the second text; each check box carries its own text, set in
      // its getter or its constructor.
      this.form.addFormComponente(Financiamento.IIiiIiiIIiIi(""), null, getChkSenhaSupervisor(), 50, true);

      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), null, getChkComprovanteReduzidoTef(), 60, true);
      this.form.addFormComponente(Financiamento.IIiiIiiIIiIi(""), null, getChkImprimirComprovanteEstabelecimento(), 60, true);
      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), null, getChkAgruparVendaCartaoBandeira(), 80, true);
      this.form.addFormComponente(Financiamento.IIiiIiiIIiIi(""), null, getChkRecargaCelular(), 60, false, true);

      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), null, getChkIdentificarCpfPeloPinpad(), 60, true);
      this.form.addFormComponente(Financiamento.IIiiIiiIIiIi(""), null, getChkIdentificarClienteCartaoMagnetico(), 60, true);

      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), null, getChkCarteiraDigital(), 30, true);
      this.form.addFormComponente(Financiamento.IIiiIiiIIiIi(""), null, getChkExibirQRCodeMonitor(), 30, false);

      // Number field row that closes the layout; any control added after it goes at the end of the
      // sequence.
      this.form.addFormComponente(KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), getTxtTamanhoQrCode(), 15, true);
    }
    // Returns the cached form whether it was just built or already existed.
    return this.form;
  }

  /**
   * Like every getter in this class, this is public so callers outside the form reach the same
   * instance that getForm placed in the button group.
   */
  public UnicoRadioButton getRdTefDiscado() {
    if (this.rdTefDiscado == null) {
      // Built with an empty string, then given its visible text through setText, the same pattern
      // as the other three radio getters.
      this.rdTefDiscado = new UnicoRadioButton("");
      this.rdTefDiscado.setText(KitProduto.IIiiIiiIIiIi(""));
    }
    return this.rdTefDiscado;
  }

  public UnicoRadioButton getRdTefSitef() {
    if (this.rdTefSitef == null) {
      this.rdTefSitef = new UnicoRadioButton("");
      this.rdTefSitef.setText(Financiamento.IIiiIiiIIiIi(""));
    }
    return this.rdTefSitef;
  }

  public UnicoRadioButton getRdTefScope() {
    if (this.rdTefScope == null) {
      this.rdTefScope = new UnicoRadioButton("");
      this.rdTefScope.setText(KitProduto.IIiiIiiIIiIi(""));
    }
    return this.rdTefScope;
  }

  public UnicoRadioButton getRdTefPosIntegrado() {
    if (this.rdTefPosIntegrado == null) {
      this.rdTefPosIntegrado = new UnicoRadioButton("");
      this.rdTefPosIntegrado.setText(Financiamento.IIiiIiiIIiIi(""));
    }
    return this.rdTefPosIntegrado;
  }

  /**
   * Three items, so the selected index ranges from 0 to 2; the item at index 1 comes from
   * Financiamento and the others from KitProduto.
   */
  public UnicoComboBox getCmbPicotaPapel() {
    if (this.cmbPicotaPapel == null) {
      this.cmbPicotaPapel = new UnicoComboBox("");

      // The String array is wrapped in a new DefaultComboBoxModel each time this branch runs, and
      // it runs only once per instance.
      this.cmbPicotaPapel.setModel(new DefaultComboBoxModel(new String[]{KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), KitProduto.IIiiIiiIIiIi("")}));
    }
    return this.cmbPicotaPapel;
  }

  /**
   * This combo and the next three each hold two items, indexes 0 and 1.
   */
  public UnicoComboBox getCmbConsultaCheque() {
    if (this.cmbConsultaCheque == null) {
      this.cmbConsultaCheque = new UnicoComboBox("");

      this.cmbConsultaCheque.setModel(new DefaultComboBoxModel(new String[]{Financiamento.IIiiIiiIIiIi(""), KitProduto.IIiiIiiIIiIi("")}));
    }
    return this.cmbConsultaCheque;
  }

  public UnicoComboBox getCmbGerenciadorConsultaCheque() {
    if (this.cmbGerenciadorConsultaCheque == null) {
      this.cmbGerenciadorConsultaCheque = new UnicoComboBox("");

      this.cmbGerenciadorConsultaCheque.setModel(new DefaultComboBoxModel(new String[]{Financiamento.IIiiIiiIIiIi(""), KitProduto.IIiiIiiIIiIi("")}));
    }
    return this.cmbGerenciadorConsultaCheque;
  }

  public UnicoComboBox getCmbTipoConsultaChequeScope() {
    if (this.cmbTipoConsultaChequeScope == null) {
      this.cmbTipoConsultaChequeScope = new UnicoComboBox("");

      this.cmbTipoConsultaChequeScope.setModel(new DefaultComboBoxModel(new String[]{Financiamento.IIiiIiiIIiIi(""), KitProduto.IIiiIiiIIiIi("")}));
    }
    return this.cmbTipoConsultaChequeScope;
  }

  public UnicoComboBox getCmbPagamentoContas() {
    if (this.cmbPagamentoContas == null) {
      this.cmbPagamentoContas = new UnicoComboBox("");

      this.cmbPagamentoContas.setModel(new DefaultComboBoxModel(new String[]{Financiamento.IIiiIiiIIiIi(""), KitProduto.IIiiIiiIIiIi("")}));
    }
    return this.cmbPagamentoContas;
  }

  /**
   * The model ends with 257 items. Indexes 0 to 255 pair with the loop's 1 to 256, so index k
   * holds the prefix joined with k + 1. For example, index 2 holds the prefix followed by 3. Index
   * 256 holds the extra item from KitProduto.
   */
  public UnicoComboBox getCmbPortaSerialTEF() {
    if (this.cmbPortaSerialTEF == null) {
      this.cmbPortaSerialTEF = new UnicoComboBox("");

      // ports 1 to 256, followed by one extra option
      DefaultComboBoxModel localDefaultComboBoxModel = new DefaultComboBoxModel();
      for (int i = 1; i <= 256; i++) {
        // String concatenation joins the prefix text and the int, so each item is a plain String.
        localDefaultComboBoxModel.addElement(Financiamento.IIiiIiiIIiIi("") + i);
      }

      // Added after the loop, so this item always sits last, at index 256.
      localDefaultComboBoxModel.addElement(KitProduto.IIiiIiiIIiIi(""));
      // The model is filled completely before it is set on the combo.
      this.cmbPortaSerialTEF.setModel(localDefaultComboBoxModel);
    }
    return this.cmbPortaSerialTEF;
  }

  /**
   * This and the two 40-argument text field getters after it build their fields the same way; only
   * the field they cache differs.
   */
  public UnicoTextField getTextMensagemPINPAD() {
    if (this.textMensagemPINPAD == null) {
      this.textMensagemPINPAD = new UnicoTextField(40, "");
    }
    return this.textMensagemPINPAD;
  }

  public UnicoTextField getTextIPServidor() {
    if (this.textIPServidor == null) {
      this.textIPServidor = new UnicoTextField(40, "");
    }
    return this.textIPServidor;
  }

  public UnicoNumberField getTextPortaServidor() {
    if (this.textPortaServidor == null) {
      // Unlike the plain text fields, this number field takes two texts, one from Financiamento
      // and one from KitProduto, and no int.
      this.textPortaServidor = new UnicoNumberField(Financiamento.IIiiIiiIIiIi(""), KitProduto.IIiiIiiIIiIi(""));
    }
    return this.textPortaServidor;
  }

  public UnicoTextField getTextTefEmpresa() {
    if (this.textTefEmpresa == null) {
      this.textTefEmpresa = new UnicoTextField(40, "");
    }
    return this.textTefEmpresa;
  }

  public UnicoTextField getTextTefFilial() {
    if (this.textTefFilial == null) {
      // Built with 4 where getTextTefEmpresa uses 40, and getTextTefPdv next uses 3.
      this.textTefFilial = new UnicoTextField(4, "");
    }
    return this.textTefFilial;
  }

  public UnicoTextField getTextTefPdv() {
    if (this.textTefPdv == null) {
      this.textTefPdv = new UnicoTextField(3, "");
    }
    return this.textTefPdv;
  }

  public UnicoTextField getTextTrocoMaximoSC() {
    if (this.textTrocoMaximoSC == null) {
      // Built with 3, the same as getTextTefPdv and getTextNumeroMaximoCartoes.
      this.textTrocoMaximoSC = new UnicoTextField(3, "");
    }
    return this.textTrocoMaximoSC;
  }

  public UnicoTextField getTextNumeroMaximoCartoes() {
    if (this.textNumeroMaximoCartoes == null) {
      this.textNumeroMaximoCartoes = new UnicoTextField(3, "");

      // The only component in this form given a value through setValorDefault; the value passed is
      // 5.
      this.textNumeroMaximoCartoes.setValorDefault(5);
    }
    return this.textNumeroMaximoCartoes;
  }

  public UnicoCheckBox getChkComprovanteReduzidoTef() {
    if (this.chkComprovanteReduzidoTef == null) {
      this.chkComprovanteReduzidoTef = new UnicoCheckBox("");
      // Text is set after construction, as in getChkImprimirComprovanteEstabelecimento,
      // getChkRecargaCelular, getChkIdentificarCpfPeloPinpad and
      // getChkIdentificarClienteCartaoMagnetico.
      this.chkComprovanteReduzidoTef.setText(Financiamento.IIiiIiiIIiIi(""));
    }
    return this.chkComprovanteReduzidoTef;
  }

  public UnicoCheckBox getChkImprimirComprovanteEstabelecimento() {
    if (this.chkImprimirComprovanteEstabelecimento == null) {
      this.chkImprimirComprovanteEstabelecimento = new UnicoCheckBox("");
      this.chkImprimirComprovanteEstabelecimento.setText(KitProduto.IIiiIiiIIiIi(""));
    }
    return this.chkImprimirComprovanteEstabelecimento;
  }

  public UnicoCheckBox getChkRecargaCelular() {
    if (this.chkRecargaCelular == null) {
      this.chkRecargaCelular = new UnicoCheckBox("");
      this.chkRecargaCelular.setText(Financiamento.IIiiIiiIIiIi(""));
    }
    return this.chkRecargaCelular;
  }

  public UnicoCheckBox getChkAgruparVendaCartaoBandeira() {
    if (this.chkAgruparVendaCartaoBandeira == null) {
      // Unlike most check boxes here, this one gets a KitProduto text in its constructor and then
      // a separate Financiamento text through setText on the next line.
      this.chkAgruparVendaCartaoBandeira = new UnicoCheckBox(KitProduto.IIiiIiiIIiIi("")
      );
      this.chkAgruparVendaCartaoBandeira.setText(Financiamento.IIiiIiiIIiIi(""));
    }
    return this.chkAgruparVendaCartaoBandeira;
  }

  public UnicoCheckBox getChkIdentificarCpfPeloPinpad() {
    if (this.chkIdentificarCpfPeloPinpad == null) {
      this.chkIdentificarCpfPeloPinpad = new UnicoCheckBox("");
      this.chkIdentificarCpfPeloPinpad.setText(KitProduto.IIiiIiiIIiIi(""));
    }
    return this.chkIdentificarCpfPeloPinpad;
  }

  public UnicoCheckBox getChkCarteiraDigital() {
    if (this.chkCarteiraDigital == null) {
      // Uses the two-argument constructor with no setText call afterwards, like
      // getChkExibirQRCodeMonitor and getChkSenhaSupervisor.
      this.chkCarteiraDigital = new UnicoCheckBox(Financiamento.IIiiIiiIIiIi(""), ""
      );
    }
    return this.chkCarteiraDigital;
  }

  public UnicoCheckBox getChkExibirQRCodeMonitor() {
    if (this.chkExibirQRCodeMonitor == null) {
      this.chkExibirQRCodeMonitor = new UnicoCheckBox(KitProduto.IIiiIiiIIiIi(""), ""
      );
    }
    return this.chkExibirQRCodeMonitor;
  }

  public UnicoComboBox getCmbTransacaoNaoConcluida() {
    if (this.cmbTransacaoNaoConcluida == null) {
      this.cmbTransacaoNaoConcluida = new UnicoComboBox("");

      // Three items, indexes 0 to 2; the ones at indexes 0 and 2 come from Financiamento and the
      // one at index 1 from KitProduto.
      String[] lvetorString = {Financiamento.IIiiIiiIIiIi(""), KitProduto.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi("")};

      // The array is handed to the model as built here, so the item order follows the array order.
      this.cmbTransacaoNaoConcluida.setModel(new DefaultComboBoxModel(lvetorString));
    }
    return this.cmbTransacaoNaoConcluida;
  }

  public UnicoCheckBox getChkIdentificarClienteCartaoMagnetico() {
    if (this.chkIdentificarClienteCartaoMagnetico == null) {
      this.chkIdentificarClienteCartaoMagnetico = new UnicoCheckBox("");
      this.chkIdentificarClienteCartaoMagnetico.setText(KitProduto.IIiiIiiIIiIi(""));
    }
    return this.chkIdentificarClienteCartaoMagnetico;
  }

  public UnicoNumberField getTxtTamanhoQrCode() {
    if (this.txtTamanhoQrCode == null) {
      // Unlike getTextPortaServidor, this number field passes an empty string as its second
      // argument.
      this.txtTamanhoQrCode = new UnicoNumberField(Financiamento.IIiiIiiIIiIi(""), "");
    }
    return this.txtTamanhoQrCode;
  }

  public UnicoCheckBox getChkSenhaSupervisor() {
    if (this.chkSenhaSupervisor == null) {
      // getForm adds this check box right after the combo from getCmbTransacaoNaoConcluida, with a
      // Financiamento text as the first argument of that row.
      this.chkSenhaSupervisor = new UnicoCheckBox(KitProduto.IIiiIiiIIiIi(""), ""
      );
    }
    return this.chkSenhaSupervisor;
  }
}
