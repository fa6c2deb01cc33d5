/*
 * Builds a settings panel made of three stacked forms: a general form with TEF, cheque, pinpad,
 * server, receipt and top-up options, a PIX-withdrawal form, and a form holding a single long
 * token field. The constructor asks each private form builder for its form. Each builder pulls its
 * widgets through public lazy getters, so a widget is created on first use and outside code that
 * fills or reads it gets the same instance. The PIX-withdrawal finalizer field is linked to a
 * lookup prompt limited to two finalizer document types. One general row appears only when a
 * licensed feature is active.
 */
package evdemex.view.pdvconf.global.tef;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.enuns.TefTransacaoNaoConcluida;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoValeGas;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.FinalizadorCommonRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldFinalizador;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class TefGeralPanelGlobal extends UnicoFormPanel {

    /**
     * Every component field starts null and is filled by its own getter on first call, so read
     * these through the getters rather than directly, or you may see null.
     */
    private UnicoTextField txtMensagemPinpad;
    private UnicoEnumComboBox<TefTransacaoNaoConcluida> cmbTransacaoNaoConcluida;
    private UnicoTextField txtIPServidor;
    private UnicoNumberField txtPortaServidor;
    private UnicoTextField txtEmpresa;
    private UnicoTextField txtTrocoMaximoSC;
    private UnicoTextField txtNumeroMaximoCartoes;
    private UnicoCheckBox chkComprovanteReduzidoTef;
    private UnicoCheckBox chkIdentificarClienteCartaoMagnetico;
    private UnicoCheckBox chkRecargaCelular;
    private UnicoCheckBox chkFinalizacaoRecargaCelular;
    private UnicoCheckBox chkCarteiraDigital;
    private UnicoCheckBox chkSenhaSupervisor;
    private UnicoCheckBox chkImprimirComprovanteEstabelecimento;
    private UnicoEnumComboBox<TipoTef> cmbTipoTef;
    private UnicoComboBox cmbConsultaCheque;
    private UnicoComboBox cmbGerenciadorConsultaCheque;
    private UnicoComboBox cmbTipoConsultaChequeScope;
    private UnicoComboBox cmbPagamentoContas;

    private UnicoTextField txtAccesTokenMP;
    private UnicoEnumComboBox<TipoValeGas> cmbTipoValeGas;
    private UnicoNumberField txtTeclaPixSaque;
    private UnicoPromptTextFieldFinalizador txtFinalizadorPixSaque;

    /**
     * Section order here is the order on screen: general first, then PIX withdrawal, then the
     * token form. Each builder runs once, during construction.
     */
    public TefGeralPanelGlobal() {
        super();
        // The third argument is passed as true for all three sections; the section title comes
        // from the helper call.
        this.add(ContasPagarReceberDAO.IIiiIiiiiIIii(""), getFormGeral(), true);
        this.add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getFormPixSaque(), true);
        this.add(ContasPagarReceberDAO.IIiiIiiiiIIii(""), getFormMercadoPago(), true);
    }

    /**
     * Rows are added top to bottom in call order, so moving a call moves the row. The numeric
     * argument differs per row (20, 30, 50, 60 and so on) and the trailing booleans vary. Keep
     * each row's arguments together when reordering.
     */
    private UnicoForm getFormGeral() {
        final UnicoForm formularioGeral = new UnicoForm("");

        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getCmbTipoTef(), 20, false, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getCmbConsultaCheque(), 30, false, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getCmbGerenciadorConsultaCheque(), 30, false, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getCmbTipoConsultaChequeScope(), 30, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getCmbPagamentoContas(), 20, false, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtMensagemPinpad(), 50, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtIPServidor(), 50, false);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtPortaServidor(), 10, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtEmpresa(), 50, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtTrocoMaximoSC(), 20, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtNumeroMaximoCartoes(), 20, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getCmbTransacaoNaoConcluida(), 40, true);
        // The feature check runs once, while the form is built. If the feature is off, no
        // gas-voucher row is added, but getCmbTipoValeGas can still create the combo when
        // something else calls it.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_GAS_PDV)) {
            formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getCmbTipoValeGas(), 20, false, true);
        }
        // Check boxes pass null as the second argument, unlike the labelled fields above, which
        // pass a second helper string.
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, getChkSenhaSupervisor(), 50, true);
        formularioGeral.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null, getChkComprovanteReduzidoTef(), 60, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, getChkImprimirComprovanteEstabelecimento(), 60, true);
        formularioGeral.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null, getChkRecargaCelular(), 60, false, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, getChkFinalizacaoRecargaCelular(), 60, true);
        formularioGeral.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null, getChkIdentificarClienteCartaoMagnetico(), 60, true);
        formularioGeral.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, getChkCarteiraDigital(), 30, false);

        return formularioGeral;
    }

    private UnicoForm getFormPixSaque() {
        final UnicoForm formPixSaque = new UnicoForm(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        formPixSaque.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtTeclaPixSaque(), 15, true);
        formPixSaque.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtFinalizadorPixSaque(), 15, false, false);
        // The lazy getter returns the instance already added on the previous line. Because of
        // that, this display belongs to the same field, not to a fresh one.
        formPixSaque.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, getTxtFinalizadorPixSaque().getTextDisplay(), 40, false, true);
        return formPixSaque;
    }

    /**
     * This form holds a single row, the token text field built with capacity 256.
     */
    private UnicoForm getFormMercadoPago() {
        final UnicoForm formMercadoPago = new UnicoForm(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        formMercadoPago.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtAccesTokenMP(), 80, false, true);
        return formMercadoPago;
    }

    /**
     * The combo starts on SEM_TEF until something sets a value. Other callers that ask for it
     * later receive this same instance.
     */
    public UnicoEnumComboBox<TipoTef> getCmbTipoTef() {
        if (cmbTipoTef == null) {
            cmbTipoTef = new UnicoEnumComboBox<TipoTef>(TipoTef.class, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            cmbTipoTef.setValorDefault(TipoTef.SEM_TEF);
        }
        return cmbTipoTef;
    }

    /**
     * The default is CANCELAR_TRANSACAO, applied once when the combo is first created.
     */
    public UnicoEnumComboBox<TefTransacaoNaoConcluida> getCmbTransacaoNaoConcluida() {
        if (cmbTransacaoNaoConcluida == null) {
            cmbTransacaoNaoConcluida = new UnicoEnumComboBox<TefTransacaoNaoConcluida>(TefTransacaoNaoConcluida.class, ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            cmbTransacaoNaoConcluida.setValorDefault(TefTransacaoNaoConcluida.CANCELAR_TRANSACAO);
        }
        return cmbTransacaoNaoConcluida;
    }

    /**
     * This combo and the next three use the same pattern: a two-entry DefaultComboBoxModel. Swing
     * selects the first entry when the model is built from a non-empty array, so each combo starts
     * on index 0 and can only be at 0 or 1.
     */
    public UnicoComboBox getCmbConsultaCheque() {
        if (cmbConsultaCheque == null) {
            cmbConsultaCheque = new UnicoComboBox("");
            cmbConsultaCheque.setModel(new DefaultComboBoxModel(new String[]{ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii("")}));
        }
        return cmbConsultaCheque;
    }

    public UnicoComboBox getCmbGerenciadorConsultaCheque() {
        if (cmbGerenciadorConsultaCheque == null) {
            cmbGerenciadorConsultaCheque = new UnicoComboBox("");
            cmbGerenciadorConsultaCheque.setModel(new DefaultComboBoxModel(new String[]{ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii("")}));
        }
        return cmbGerenciadorConsultaCheque;
    }

    public UnicoComboBox getCmbTipoConsultaChequeScope() {
        if (cmbTipoConsultaChequeScope == null) {
            cmbTipoConsultaChequeScope = new UnicoComboBox("");
            cmbTipoConsultaChequeScope.setModel(new DefaultComboBoxModel(new String[]{ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii("")}));
        }
        return cmbTipoConsultaChequeScope;
    }

    public UnicoComboBox getCmbPagamentoContas() {
        if (cmbPagamentoContas == null) {
            cmbPagamentoContas = new UnicoComboBox("");
            cmbPagamentoContas.setModel(new DefaultComboBoxModel(new String[]{ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii("")}));
        }
        return cmbPagamentoContas;
    }

    /**
     * The pinpad message, server IP and company fields all use the same constructor with 40 as the
     * first argument.
     */
    public UnicoTextField getTxtMensagemPinpad() {
        if (txtMensagemPinpad == null) {
            txtMensagemPinpad = new UnicoTextField(40, "");
        }
        return txtMensagemPinpad;
    }

    public UnicoTextField getTxtIPServidor() {
        if (txtIPServidor == null) {
            txtIPServidor = new UnicoTextField(40, "");
        }
        return txtIPServidor;
    }

    /**
     * Unlike the text fields, the port uses a number field whose second argument comes from a
     * label helper.
     */
    public UnicoNumberField getTxtPortaServidor() {
        if (txtPortaServidor == null) {
            txtPortaServidor = new UnicoNumberField("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        return txtPortaServidor;
    }

    public UnicoTextField getTxtEmpresa() {
        if (txtEmpresa == null) {
            txtEmpresa = new UnicoTextField(40, "");
        }
        return txtEmpresa;
    }

    /**
     * This field and the next one are built with 3 instead of 40 as the first constructor
     * argument. Only that argument differs from the longer text fields.
     */
    public UnicoTextField getTxtTrocoMaximoSC() {
        if (txtTrocoMaximoSC == null) {
            txtTrocoMaximoSC = new UnicoTextField(3, "");
        }
        return txtTrocoMaximoSC;
    }

    public UnicoTextField getTxtNumeroMaximoCartoes() {
        if (txtNumeroMaximoCartoes == null) {
            txtNumeroMaximoCartoes = new UnicoTextField(3, "");
        }
        return txtNumeroMaximoCartoes;
    }

    /**
     * Most check boxes take their label through the two-argument constructor.
     */
    public UnicoCheckBox getChkComprovanteReduzidoTef() {
        if (chkComprovanteReduzidoTef == null) {
            chkComprovanteReduzidoTef = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "");
        }
        return chkComprovanteReduzidoTef;
    }

    public UnicoCheckBox getChkRecargaCelular() {
        if (chkRecargaCelular == null) {
            chkRecargaCelular = new UnicoCheckBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), "");
        }
        return chkRecargaCelular;
    }

    public UnicoCheckBox getChkFinalizacaoRecargaCelular() {
        if (chkFinalizacaoRecargaCelular == null) {
            chkFinalizacaoRecargaCelular = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "");
        }
        return chkFinalizacaoRecargaCelular;
    }

    public UnicoCheckBox getChkCarteiraDigital() {
        if (chkCarteiraDigital == null) {
            chkCarteiraDigital = new UnicoCheckBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), "");
        }
        return chkCarteiraDigital;
    }

    public UnicoCheckBox getChkIdentificarClienteCartaoMagnetico() {
        if (chkIdentificarClienteCartaoMagnetico == null) {
            chkIdentificarClienteCartaoMagnetico = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificarClienteCartaoMagnetico;
    }

    public UnicoCheckBox getChkSenhaSupervisor() {
        if (chkSenhaSupervisor == null) {
            chkSenhaSupervisor = new UnicoCheckBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), "");
        }
        return chkSenhaSupervisor;
    }

    public UnicoCheckBox getChkImprimirComprovanteEstabelecimento() {
        if (chkImprimirComprovanteEstabelecimento == null) {
            // This check box is the exception. It is created with one argument, and its label is
            // set afterwards with setText.
            chkImprimirComprovanteEstabelecimento = new UnicoCheckBox("");
            chkImprimirComprovanteEstabelecimento.setText(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        }
        return chkImprimirComprovanteEstabelecimento;
    }

    /**
     * 256 is passed as the first constructor argument, far above the 40 used by the other text
     * fields.
     */
    public UnicoTextField getTxtAccesTokenMP() {
        if (txtAccesTokenMP == null) {
            txtAccesTokenMP = new UnicoTextField(256, "");
        }
        return txtAccesTokenMP;
    }

    public UnicoEnumComboBox<TipoValeGas> getCmbTipoValeGas() {
        if (cmbTipoValeGas == null) {
            cmbTipoValeGas = new UnicoEnumComboBox<TipoValeGas>(TipoValeGas.class, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            cmbTipoValeGas.setValorDefault(TipoValeGas.VOUCHER_SEM_CARTAO);
        }
        return cmbTipoValeGas;
    }

    /**
     * This field starts disabled. Nothing in this class enables it again, so any change to its
     * enabled state has to come from outside callers.
     */
    public UnicoNumberField getTxtTeclaPixSaque() {
        if (txtTeclaPixSaque == null) {
            txtTeclaPixSaque = new UnicoNumberField("", "");
            txtTeclaPixSaque.setEnabled(false);
        }
        return txtTeclaPixSaque;
    }

    /**
     * The prompt is built only on the first call, together with the field. If that single attempt
     * fails, the field keeps no prompt for the rest of its life, because later calls skip this
     * block.
     */
    public UnicoPromptTextFieldFinalizador getTxtFinalizadorPixSaque() {

        if (txtFinalizadorPixSaque == null) {
            txtFinalizadorPixSaque = new UnicoPromptTextFieldFinalizador();
            txtFinalizadorPixSaque.setEnabled(false);
            // The raw PromptControler type drops the generic parameters returned by
            // getPromptFinalizador. The null check covers the failure path, where the builder
            // returns null instead of throwing.
            PromptControler pc = getPromptFinalizador();
            if (pc != null) {
                txtFinalizadorPixSaque.setPromptControler(pc);
            }
        }

        return txtFinalizadorPixSaque;
    }

    /**
     * The method builds four column descriptions, a grid controller over FinalizadorCommonRN, and
     * one filter condition. These feed a prompt keyed on one column with one extra column. A new
     * session is created on each call, and the method is called only when the finalizer field is
     * first built.
     */
    private PromptControler<Finalizador, FinalizadorCommonRN> getPromptFinalizador() {
        List<ColunaSQL> colunasSQL = new ArrayList<ColunaSQL>();
        String nme = ContasPagarReceberDAO.IIiiIiiiiIIii("");
        // With width 0, the expression width != 0 evaluates to false. The first column therefore
        // gets (0, false), the same width and flag as the second column.
        int width = 0;
        colunasSQL.add(new ColunaSQL("", nme, width, width != 0));
        colunasSQL.add(new ColunaSQL(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), 0, false));
        // The last two columns are given widths 10 and 210 and the flag true, while the first two
        // get 0 and false.
        colunasSQL.add(new ColunaSQL(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), "", 10, true));
        colunasSQL.add(new ColunaSQL(ContasPagarReceberDAO.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 210, true));
        try {
            final GridControler gc = new GridControler(Sessao.createSessao(), FinalizadorCommonRN.getInstance(), colunasSQL);
            // The CONTIDO_EM condition receives an Integer array of exactly two ids, from
            // TipoDocumentoFinalizador.TEF and TEF_CARTEIRA_DIGITAL_PIX. With this filter the
            // lookup lists only finalizers whose document type is one of those two.
            gc.addCondicao(new Condicao(ContasPagarReceberDAO.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, new Integer[]{TipoDocumentoFinalizador.TEF.getId(), TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX.getId()}));
            // The second argument is a single ColunaSQL. The third is an array with one more
            // ColunaSQL, and both are built from label-helper strings.
            PromptControler<Finalizador, FinalizadorCommonRN> pc = new PromptControler<Finalizador, FinalizadorCommonRN>(gc, new ColunaSQL(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")), new ColunaSQL[]{new ColunaSQL(ContasPagarReceberDAO.IIiiIiiiiIIii(""))});
            return pc;
        } catch (UnicoMensagemUsuarioException ex) {
            return null;
        }
    }

}
