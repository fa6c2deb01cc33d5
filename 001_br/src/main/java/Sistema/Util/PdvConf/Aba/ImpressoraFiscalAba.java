/*
 * Builds, on demand, a Swing settings tab made of two parts. The first is a top form with a
 * ModeloEcf model selector, a serial-port selector and a red status label. The second is a tabbed
 * sub-panel with a finalizer table and forms for managerial reports, totalizers, registered rates,
 * programming commands and other options. Each widget is a private field that its public getter
 * creates on the first call and returns unchanged afterward, so all callers share the same
 * instances. The constructor starts the whole build by asking for the two top-level containers,
 * whose getters call their children's getters in turn. No listeners or data loading are set up
 * here; filling and wiring the widgets must go through the public getters.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.LogaDadosFechamento;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;
import Sistema.Util.PdvConf.FinalizadorJTable;
import Sistema.Util.PdvConf.FinalizadorTableModel;
import Sistema.View.Pdv;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JScrollPane;

import evdemex.ModeloEcf;

/**
 * Every widget field starts null. A null field is the only test the getters use to decide whether
 * to build, so assigning a field directly would make its getter skip creation and layout.
 */
public class ImpressoraFiscalAba extends Aba{

    /**
     * Widgets of the top form plus the sub-panel container. The finalizer table lives inside the
     * sub-panel, not the top form.
     */
    private UnicoForm formImpressora;
    private UnicoComboBox cmbModelo;
    private UnicoComboBox cmbPortaSerial;
    private UnicoLabel lblEcfDesligada;
    private UnicoFormPanel subTabbedPane;
    private FinalizadorJTable finalizadorTable;
    
    /**
     * Managerial-report combos. Each one is built with only a label text and no items, so it is
     * empty until code holding its getter fills it.
     */
    private UnicoForm formRelatoriosGerenciais;
    private UnicoComboBox cmbGerencialDefault;
    private UnicoComboBox cmbGerencialIdentificacaoPaf;
    private UnicoComboBox cmbGerencialConfiguracaoPaf;
    private UnicoComboBox cmbGerencialDav;
    private UnicoComboBox cmbGerencialConferenciaContas;
    private UnicoComboBox cmbGerencialTransferenciaContas;
    private UnicoComboBox cmbGerencialContasAbertas;
    private UnicoComboBox cmbGerencialTEF;
    private UnicoComboBox cmbGerencialCrediario;
    private UnicoComboBox cmbGerencialFechamentoCaixa;
    private UnicoComboBox cmbGerencialRecebimento;
    private UnicoComboBox cmbGerencialDanfeNfce;
    private UnicoComboBox cmbGerencialValeEstacionamento;
    private UnicoComboBox cmbGerencialComprovantePagamentoEvlarix;
    private UnicoComboBox cmbGerencialTicketRefeicaoEvlarix;
    private UnicoComboBox cmbGerencialImpressaoEvlaRix;
    private UnicoComboBox cmbGerencialCopiaSangriaSuprimento;
    private UnicoComboBox cmbGerencialTrocaMercadoria;
    private UnicoComboBox cmbGerencialRetiradaCheques;            
    
    /**
     * Six totalizer combos, each paired with a disabled index text field declared below in the
     * same order, plus one checkbox that is laid out after the first pair.
     */
    private UnicoForm formTotalizadores;
    private UnicoComboBox cmbSangria;
    private UnicoComboBox cmbSuprimento;
    private UnicoComboBox cmbRecebimento;
    private UnicoComboBox cmbPrePago;
    private UnicoComboBox cmbTicketRefeicao;
    private UnicoComboBox cmbRepique;
    private UnicoTextField textIndiceSangria;
    private UnicoTextField textIndiceSuprimento;
    private UnicoTextField textIndiceRecebimento;
    private UnicoTextField textIndicePrePago;    
    private UnicoTextField textIndiceTicketRefeicao;
    private UnicoTextField textIndiceRepique;
    private UnicoCheckBox chkForcaPagamentoSangria;
    
    /**
     * Form wrapping a single read-only text area.
     */
    private UnicoForm formAliquotas;
    private UnicoTextArea textAliquotasCadastradas;
    
    /**
     * Programming section. formProgramacao nests four sub-forms, each made of inputs plus a button
     * with the PROCESSAR icon.
     */
    private  UnicoForm formProgramacao; 
    private  UnicoForm formProgramacaoAliquota;
    private  UnicoNumberField textProgramacaoTaxa;
    private  UnicoComboBox cmbTaxaImposto;
    private  UnicoButton btnProgramarAliquota;
    
    /**
     * Inputs of the second nested programming form: a number field, a one-entry combo, a
     * description field and its button.
     */
    private  UnicoForm formProgramacaoPagamento;
    private  UnicoTextField textMeioPagamentoNumero;
    private  UnicoComboBox cmbProgramacaoMeiosPagamento;
    private  UnicoTextField textDescricaoMeioPagamento;
    private  UnicoButton btnProgramarMeioPagamento;
    
    /**
     * Inputs of the third nested programming form: number, description and button.
     */
    private  UnicoForm formProgramacaoGerencial;
    private  UnicoTextField textProgramacaoGerencialNumero;
    private  UnicoTextField textProgramacaoGerencialDescricao;
    private  UnicoButton btnProgramarGerencial;
    
    /**
     * Inputs of the fourth nested programming form: number, description and button.
     */
    private  UnicoForm formProgramacaoTotalizador;
    private  UnicoTextField textProgramacaoTotalizadorNaoFiscalNumero;
    private  UnicoTextField textProgramacaoTotalizadorNaoFiscalDescricao;
    private  UnicoButton btnProgramarTotalizadorNaoFiscal;
    /**
     * These two buttons are created with a null icon, unlike the four PROCESSAR buttons of the
     * nested forms.
     */
    private  UnicoButton btnLeituraX;
    private  UnicoButton btnHorarioVerao;
    private  UnicoLabel lblProgramacaoNaoDisponivel;
    /**
     * Other-options form: a four-entry combo and a number field whose size is set with
     * setTamanho(6).
     */
    private  UnicoForm formProgramacaoOutros;
    private  UnicoComboBox cmbPosicionaPapel;
    private  UnicoNumberField textTamanhoBuffer;
    
    
    /**
     * Aba's constructor receives the title text first. The top form is then added before the
     * sub-panel, so it comes first in the tab; both add calls pass true as the last argument.
     * Asking for the two containers here builds every widget reachable from them, so later getter
     * calls return these same instances instead of building new ones.
     */
    public ImpressoraFiscalAba() {
        super(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        add(LogaDadosFechamento.IIiiIiiIIiIi(""),getFormImpressora(),true);
        add(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getSubTabbedPane(),true);
    }

    /**
     * Adds three components in this order: the model combo (fourth argument 26, final flag false),
     * the red label with a null second text (650, final flag true), and the port combo (16, final
     * flag true). Swapping the calls changes their position in the form.
     */
    public UnicoForm getFormImpressora() {
        if(formImpressora == null){
            formImpressora = new UnicoForm();
            formImpressora.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbModelo(),26,false,false);
            formImpressora.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),null,getLblEcfDesligada(),650,false,true);
            formImpressora.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),LogaDadosFechamento.IIiiIiiIIiIi(""),getCmbPortaSerial(),16,false,true);    
        }
        return formImpressora;
    }


    /**
     * The combo is disabled and not focusable, so it shows a model without letting the user pick
     * one here. The items come from ModeloEcf.getModelos. Its first flag is whether Util.getOS()
     * returns 0 and its second is Pdv.isDebug(), so the list can differ between systems and
     * between debug and normal runs. Items are added in the order the call yields them.
     */
    public UnicoComboBox getCmbModelo() {
        if(cmbModelo == null){
            cmbModelo = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            cmbModelo.setEnabled(false);
            cmbModelo.setFocusable(false);
            for(ModeloEcf model: ModeloEcf.getModelos(Util.getOS() == 0, Pdv.isDebug())){
                cmbModelo.addItem(model);
            }
        }
        return cmbModelo;
    }
  
    /**
     * The port list is fixed at eleven entries. setModel replaces whatever model the constructor
     * made. A DefaultComboBoxModel built from a non-empty array selects its first element, so the
     * first entry is selected until someone changes it.
     */
    public UnicoComboBox getCmbPortaSerial() {
        if(cmbPortaSerial == null){
            cmbPortaSerial = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
            cmbPortaSerial.setModel(new DefaultComboBoxModel<>(new String[]{
                AbstractPromocaoAgregada.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi(""),
                AbstractPromocaoAgregada.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi(""),
                AbstractPromocaoAgregada.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi(""),
                AbstractPromocaoAgregada.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi(""),
                AbstractPromocaoAgregada.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi(""),
                AbstractPromocaoAgregada.IIiiIiiIIiIi("")}));
        }
        return cmbPortaSerial;
    }


    /**
     * The foreground is pure red (RGB 255, 0, 0). The text is set once at creation; nothing here
     * hides or updates the label, so any change of state must go through this getter.
     */
    public UnicoLabel getLblEcfDesligada() {
        if(lblEcfDesligada == null){
            lblEcfDesligada = new UnicoLabel();
            lblEcfDesligada.setForeground(new Color(255, 0, 0));
            lblEcfDesligada.setText(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return lblEcfDesligada;
    }

    /**
     * Order matters here. The scroll pane with the finalizer table is added before the first
     * addNovaTab call. After that, each addNovaTab is followed by exactly one add, giving five
     * addNovaTab calls and six adds in all. Each form therefore follows the tab created just
     * before it, and moving a pair moves the form with it.
     */
    public UnicoFormPanel getSubTabbedPane() {
        if(subTabbedPane == null){
            subTabbedPane = new UnicoFormPanel(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi(""));
            JScrollPane scrollPane = new JScrollPane();
            // The preferred size of 800 by 400 pixels bounds the table area. Rows beyond it scroll
            // because the table is the viewport view.
            scrollPane.setPreferredSize(new Dimension(800, 400));
            scrollPane.setViewportView(getFinalizadorTable());
            subTabbedPane.add(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),scrollPane,false);
            subTabbedPane.addNovaTab(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            subTabbedPane.add(LogaDadosFechamento.IIiiIiiIIiIi(""),getFormRelatoriosGerenciais(),true);
            subTabbedPane.addNovaTab(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),LogaDadosFechamento.IIiiIiiIIiIi(""));
            subTabbedPane.add(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getFormTotalizadores(),true);
            subTabbedPane.addNovaTab(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            subTabbedPane.add(LogaDadosFechamento.IIiiIiiIIiIi(""),getFormAliquotas(),true);
            subTabbedPane.addNovaTab(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),LogaDadosFechamento.IIiiIiiIIiIi(""));
            subTabbedPane.add(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getFormProgramacao(),true);
            subTabbedPane.addNovaTab(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            subTabbedPane.add(LogaDadosFechamento.IIiiIiiIIiIi(""),getFormProgramacaoOutros(),true);
        }
        return subTabbedPane;
    }

    /**
     * After a tooltip for the whole form, the nineteen managerial combos are added with the same
     * fourth argument 30 and flags false, true. Display order follows these calls, not the field
     * declarations; for example, DanfeNfce comes before the payment-receipt combo here.
     */
    public UnicoForm getFormRelatoriosGerenciais() {
        if(formRelatoriosGerenciais == null){
            formRelatoriosGerenciais = new UnicoForm();
            formRelatoriosGerenciais.setToolTipText(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialDefault(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialIdentificacaoPaf(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialConfiguracaoPaf(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialDav(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialConferenciaContas(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialTransferenciaContas(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialContasAbertas(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialTEF(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialCrediario(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialFechamentoCaixa(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialRecebimento(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialDanfeNfce(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialComprovantePagamentoEvlarix(),30,false,true);
            // This getter fills the field cmbGerencialTicketRefeicaoEvlarix, so the combo shown on
            // this row is the one stored under that field name.
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""), getCmbGerencialTicketRefeicao(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialValeEstacionamento(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialImpressaoEvlaRix(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialCopiaSangriaSuprimento(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialTrocaMercadoria(),30,false,true);
            formRelatoriosGerenciais.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbGerencialRetiradaCheques(),30,false,true);            
        }
        return formRelatoriosGerenciais;
    }

    /**
     * The table gets its own FinalizadorTableModel only when the table is first built. Rows placed
     * in that model therefore stay for as long as this tab keeps the same table.
     */
    public FinalizadorJTable getFinalizadorTable() {
        if(finalizadorTable == null){
            finalizadorTable = new FinalizadorJTable();
            finalizadorTable.setModel(new FinalizadorTableModel());
        }
        return finalizadorTable;
    }

    /**
     * This combo has only a label and no items. Like every getter here, it builds the widget on
     * the first call only and later returns the same object, so items added by one caller are seen
     * by all.
     */
    public UnicoComboBox getCmbGerencialDefault() {
        if(cmbGerencialDefault == null){
            cmbGerencialDefault = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbGerencialDefault;
    }


    /**
     * Empty combo, built lazily like the one above.
     */
    public UnicoComboBox getCmbGerencialIdentificacaoPaf() {
        if(cmbGerencialIdentificacaoPaf == null){
            cmbGerencialIdentificacaoPaf = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbGerencialIdentificacaoPaf;
    }

    /**
     * Empty combo; its label text is the only thing set at creation.
     */
    public UnicoComboBox getCmbGerencialConfiguracaoPaf() {
        if(cmbGerencialConfiguracaoPaf == null){
            cmbGerencialConfiguracaoPaf = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbGerencialConfiguracaoPaf;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialDav() {
        if(cmbGerencialDav == null){
            cmbGerencialDav = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbGerencialDav;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialConferenciaContas() {
        if(cmbGerencialConferenciaContas == null){
            cmbGerencialConferenciaContas = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbGerencialConferenciaContas;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialTransferenciaContas() {
        if(cmbGerencialTransferenciaContas == null){
            cmbGerencialTransferenciaContas = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbGerencialTransferenciaContas;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialContasAbertas() {
        if(cmbGerencialContasAbertas == null){
            cmbGerencialContasAbertas = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbGerencialContasAbertas;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialTEF() {
        if(cmbGerencialTEF == null){
            cmbGerencialTEF = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbGerencialTEF;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialCrediario() {
        if(cmbGerencialCrediario == null){
            cmbGerencialCrediario = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbGerencialCrediario;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialFechamentoCaixa() {
        if(cmbGerencialFechamentoCaixa == null){
            cmbGerencialFechamentoCaixa = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbGerencialFechamentoCaixa;
    }

    /**
     * Empty combo, built lazily. It is separate from cmbRecebimento in the totalizer form, which
     * has its own field and getter.
     */
    public UnicoComboBox getCmbGerencialRecebimento() {
        if(cmbGerencialRecebimento == null){
            cmbGerencialRecebimento = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbGerencialRecebimento;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialValeEstacionamento() {
        if(cmbGerencialValeEstacionamento == null){
            cmbGerencialValeEstacionamento = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbGerencialValeEstacionamento;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialComprovantePagamentoEvlarix() {
        if(cmbGerencialComprovantePagamentoEvlarix == null){
            cmbGerencialComprovantePagamentoEvlarix = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbGerencialComprovantePagamentoEvlarix;
    }

    /**
     * The getter name drops the Evlarix suffix, but the field it checks and returns is
     * cmbGerencialTicketRefeicaoEvlarix. No other getter touches that field. It is distinct from
     * cmbTicketRefeicao in the totalizer form.
     */
    public UnicoComboBox getCmbGerencialTicketRefeicao() {
        if(cmbGerencialTicketRefeicaoEvlarix == null){
            cmbGerencialTicketRefeicaoEvlarix = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbGerencialTicketRefeicaoEvlarix;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialDanfeNfce() {
        if(cmbGerencialDanfeNfce == null){
            cmbGerencialDanfeNfce = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbGerencialDanfeNfce;
    }

    /**
     * Combos and index fields are added in adjacent calls: each combo with fourth argument 30 and
     * final flag false, then its index field with 10 and final flag true. The Sangria pair is the
     * exception. Its index field also ends with false, and the checkbox with final flag true
     * follows it. A new totalizer should keep the same combo-then-field pairing.
     */
    public UnicoForm getFormTotalizadores() {
        if(formTotalizadores == null){
            formTotalizadores = new UnicoForm();
            formTotalizadores.setToolTipText(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));            
            formTotalizadores.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbSangria(),30, false,false); 
            // The index field is passed a literal empty second text, while the combos get a text
            // from the IIiiIiiIIiIi call.
            formTotalizadores.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),"",getTextIndiceSangria(),10,false,false);
            formTotalizadores.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),LogaDadosFechamento.IIiiIiiIIiIi(""),getChkForcaPagamentoSangria(),40,false,true);
            formTotalizadores.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),LogaDadosFechamento.IIiiIiiIIiIi(""),getCmbSuprimento(),30, false,false); 
            formTotalizadores.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),"",getTextIndiceSuprimento(),10,false,true);
            formTotalizadores.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbRecebimento(),30, false,false); 
            formTotalizadores.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),"",getTextIndiceRecebimento(),10,false,true);
            formTotalizadores.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),LogaDadosFechamento.IIiiIiiIIiIi(""),getCmbPrePago(),30, false,false); 
            formTotalizadores.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),"",getTextIndicePrePago(),10,false,true);
            formTotalizadores.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbTicketRefeicao(),30, false,false); 
            formTotalizadores.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),"",getTextIndiceTicketRefeicao(),10,false,true);
            formTotalizadores.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),LogaDadosFechamento.IIiiIiiIIiIi(""),getCmbRepique(),30, false,false); 
            formTotalizadores.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),"",getTextIndiceRepique(),10,false,true);
        }
        return formTotalizadores;
    }

    /**
     * Empty combo, built lazily; its index is shown in textIndiceSangria.
     */
    public UnicoComboBox getCmbSangria() {
        if(cmbSangria == null){
            cmbSangria = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbSangria;
    }

    /**
     * Empty combo; its index is shown in textIndiceSuprimento.
     */
    public UnicoComboBox getCmbSuprimento() {
        if(cmbSuprimento == null){
            cmbSuprimento = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbSuprimento;
    }

    /**
     * Empty combo; its index is shown in textIndiceRecebimento.
     */
    public UnicoComboBox getCmbRecebimento() {
        if(cmbRecebimento == null){
            cmbRecebimento = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbRecebimento;
    }

    /**
     * Empty combo; its index is shown in textIndicePrePago.
     */
    public UnicoComboBox getCmbPrePago() {
        if(cmbPrePago == null){
            cmbPrePago = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbPrePago;
    }

    /**
     * Empty combo; its index is shown in textIndiceTicketRefeicao.
     */
    public UnicoComboBox getCmbTicketRefeicao() {
        if(cmbTicketRefeicao == null){
            cmbTicketRefeicao = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbTicketRefeicao;
    }

    /**
     * Empty combo; its index is shown in textIndiceRepique.
     */
    public UnicoComboBox getCmbRepique() {
        if(cmbRepique == null){
            cmbRepique = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbRepique;
    }

    /**
     * The index field is created with 3 as its first argument and disabled. The user cannot type
     * into it, so its value can only be written by code.
     */
    public UnicoTextField getTextIndiceSangria() {
        if(textIndiceSangria == null){
            textIndiceSangria = new UnicoTextField(3,"");
            textIndiceSangria.setEnabled(false);
        }
        return textIndiceSangria;
    }

    /**
     * Same setup as the Sangria index field: 3 and disabled.
     */
    public UnicoTextField getTextIndiceSuprimento() {
        if(textIndiceSuprimento == null){
            textIndiceSuprimento = new UnicoTextField(3,"");
            textIndiceSuprimento.setEnabled(false);
        }
        return textIndiceSuprimento;
    }

    /**
     * Same setup: 3 and disabled.
     */
    public UnicoTextField getTextIndiceRecebimento() {
        if(textIndiceRecebimento == null){
            textIndiceRecebimento = new UnicoTextField(3,"");
            textIndiceRecebimento.setEnabled(false);
        }
        return textIndiceRecebimento;
    }

    /**
     * Same setup: 3 and disabled.
     */
    public UnicoTextField getTextIndicePrePago() {
        if(textIndicePrePago == null){
            textIndicePrePago = new UnicoTextField(3,"");
            textIndicePrePago.setEnabled(false);
        }
        return textIndicePrePago;
    }

    /**
     * Same setup: 3 and disabled.
     */
    public UnicoTextField getTextIndiceTicketRefeicao() {
        if(textIndiceTicketRefeicao == null){
            textIndiceTicketRefeicao = new UnicoTextField(3,"");
            textIndiceTicketRefeicao.setEnabled(false);
        }
        return textIndiceTicketRefeicao;
    }

    /**
     * This is the only index field created with 4 instead of 3. It is also disabled, so it is
     * written only by code.
     */
    public UnicoTextField getTextIndiceRepique() {
        if(textIndiceRepique == null){
            textIndiceRepique = new UnicoTextField(4,"");
            textIndiceRepique.setEnabled(false);
        }
        return textIndiceRepique;
    }

    /**
     * The checkbox gets only its label text. Its state is read or set by whoever calls this
     * getter.
     */
    public UnicoCheckBox getChkForcaPagamentoSangria() {
        if(chkForcaPagamentoSangria == null){
            chkForcaPagamentoSangria = new UnicoCheckBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return chkForcaPagamentoSangria;
    }

    /**
     * This uses the addFormComponente overload that takes two numbers, 70 and 10, before the
     * flags, unlike the single number in the other forms. It suits the multi-line text area it
     * holds.
     */
    public UnicoForm getFormAliquotas() {
        if(formAliquotas == null){
            formAliquotas = new UnicoForm();
            formAliquotas.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                                            LogaDadosFechamento.IIiiIiiIIiIi(""),
                                            getTextAliquotasCadastradas(),
                                            70,10,
                                            false,false);
        }
        return formAliquotas;
    }

    /**
     * After the constructor, which takes a text plus 0 and 100, the area gets
     * setTamanhoMaximo(2048), 20 columns and 5 rows. setEditable(false) keeps the user from
     * typing, so its contents come only from code.
     */
    public UnicoTextArea getTextAliquotasCadastradas() {
        if(textAliquotasCadastradas == null){
            textAliquotasCadastradas = new UnicoTextArea(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),0,100);
            textAliquotasCadastradas.setTamanhoMaximo(2048);
            textAliquotasCadastradas.setColumns(20);
            textAliquotasCadastradas.setEditable(false);
            textAliquotasCadastradas.setRows(5);
        }
        return textAliquotasCadastradas;
    }

    /**
     * The four nested forms are added with a null second argument and true, in the order rate,
     * payment, managerial, totalizer. The two plain buttons use a shorter overload: LeituraX with
     * 20 and false, then HorarioVerao with 25 and true. The red label comes last.
     */
    public UnicoForm getFormProgramacao() {
        if(formProgramacao == null){
            formProgramacao = new UnicoForm();
            formProgramacao.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),null,getFormProgramacaoAliquota(),true); 
            formProgramacao.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),null,getFormProgramacaoPagamento(),true); 
            formProgramacao.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),null,getFormProgramacaoGerencial(),true); 
            formProgramacao.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),null,getFormProgramacaoTotalizador(),true); 
            formProgramacao.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),getBtnLeituraX(),20,false); 
            formProgramacao.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getBtnHorarioVerao(),25,true); 
            formProgramacao.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),getLblProgramacaoNaoDisponivel(),true);
        }
        return formProgramacao;
    }

    /**
     * The nested form is built with a title text. It holds the rate number field (20, false,
     * false), the tax-type combo (23, false, true) and the programming button (20, false, false).
     */
    public UnicoForm getFormProgramacaoAliquota() {
        if(formProgramacaoAliquota == null){
            formProgramacaoAliquota = new UnicoForm(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            formProgramacaoAliquota.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),
                                                      AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                                                      getTextProgramacaoTaxa(),
                                                      20,false,false);             
            formProgramacaoAliquota.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),null,getCmbTaxaImposto(),23,false,true);  
            formProgramacaoAliquota.addFormComponente(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),null,getBtnProgramarAliquota(),20,false,false); 
        }
        return formProgramacaoAliquota;
    }

    /**
     * A number field built from two texts; no range or format is set here.
     */
    public UnicoNumberField getTextProgramacaoTaxa() {
        if(textProgramacaoTaxa == null){
            textProgramacaoTaxa = new UnicoNumberField(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return textProgramacaoTaxa;
    }

    /**
     * A fixed two-entry list. DefaultComboBoxModel selects the first entry when the array is
     * non-empty.
     */
    public UnicoComboBox getCmbTaxaImposto() {
        if(cmbTaxaImposto == null){
            cmbTaxaImposto = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
            cmbTaxaImposto.setModel(new DefaultComboBoxModel<>(new String[]{AbstractPromocaoAgregada.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi("")}));
        }
        return cmbTaxaImposto;
    }

    /**
     * A button with the PROCESSAR icon. Its visible text is set afterwards with setText,
     * separately from the constructor's text argument.
     */
    public UnicoButton getBtnProgramarAliquota() {
        if(btnProgramarAliquota == null){
            btnProgramarAliquota = new UnicoButton(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), IconesFactory.Botoes.PROCESSAR);
            btnProgramarAliquota.setText(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return btnProgramarAliquota;
    }

    /**
     * The nested form adds a number field, a one-entry combo and a description field, each with
     * final flag true, then the button with false.
     */
    public UnicoForm getFormProgramacaoPagamento() {
        if(formProgramacaoPagamento == null){
            formProgramacaoPagamento = new UnicoForm(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            formProgramacaoPagamento.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getTextMeioPagamentoNumero(),16,false,true);             
            formProgramacaoPagamento.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbProgramacaoMeiosPagamento(),40,false,true);
            formProgramacaoPagamento.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getTextDescricaoMeioPagamento(),40,false,true);
            formProgramacaoPagamento.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),null,getBtnProgramarMeioPagamento(),20,false,false);                        
        }
        return formProgramacaoPagamento;
    }

    /**
     * Created with 10 as its first argument and a text from IIiiIiiIIiIi.
     */
    public UnicoTextField getTextMeioPagamentoNumero() {
        if(textMeioPagamentoNumero == null){
            textMeioPagamentoNumero = new UnicoTextField(10,AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return textMeioPagamentoNumero;
    }

    /**
     * The model holds a single entry, which is selected because the array is non-empty. setModel
     * replaces the constructor's model.
     */
    public UnicoComboBox getCmbProgramacaoMeiosPagamento() {
        if(cmbProgramacaoMeiosPagamento == null){
            cmbProgramacaoMeiosPagamento = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
            cmbProgramacaoMeiosPagamento.setModel(new DefaultComboBoxModel<>(new String[]{AbstractPromocaoAgregada.IIiiIiiIIiIi("")}));
        }
        return cmbProgramacaoMeiosPagamento;
    }

    /**
     * Created with 20 as its first argument, wider than the number field above.
     */
    public UnicoTextField getTextDescricaoMeioPagamento() {
        if(textDescricaoMeioPagamento == null){
            textDescricaoMeioPagamento = new UnicoTextField(20,LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return textDescricaoMeioPagamento;
    }

    /**
     * Same construction as the rate button: PROCESSAR icon, then setText.
     */
    public UnicoButton getBtnProgramarMeioPagamento() {
        if(btnProgramarMeioPagamento == null){
            btnProgramarMeioPagamento = new UnicoButton(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), IconesFactory.Botoes.PROCESSAR);
            btnProgramarMeioPagamento.setText(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return btnProgramarMeioPagamento;
    }

    /**
     * Same layout pattern as the payment form without the combo: number (16), description (40),
     * button (20).
     */
    public UnicoForm getFormProgramacaoGerencial() {
        if(formProgramacaoGerencial == null){
            formProgramacaoGerencial = new UnicoForm(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            formProgramacaoGerencial.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getTextProgramacaoGerencialNumero(),16,false,true);             
            formProgramacaoGerencial.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getTextProgramacaoGerencialDescricao(),40,false,true);
            formProgramacaoGerencial.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),null,getBtnProgramarGerencial(),20,false,false);                        
        }
        return formProgramacaoGerencial;
    }

    /**
     * Created with 10 as its first argument.
     */
    public UnicoTextField getTextProgramacaoGerencialNumero() {
        if(textProgramacaoGerencialNumero == null){
            textProgramacaoGerencialNumero = new UnicoTextField(10,AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return textProgramacaoGerencialNumero;
    }

    /**
     * Created with 15, narrower than the payment description field's 20.
     */
    public UnicoTextField getTextProgramacaoGerencialDescricao() {
        if(textProgramacaoGerencialDescricao == null){
            textProgramacaoGerencialDescricao = new UnicoTextField(15,LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return textProgramacaoGerencialDescricao;
    }

    /**
     * PROCESSAR icon, then setText.
     */
    public UnicoButton getBtnProgramarGerencial() {
        if(btnProgramarGerencial == null){
            btnProgramarGerencial = new UnicoButton(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), IconesFactory.Botoes.PROCESSAR);
            btnProgramarGerencial.setText(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return btnProgramarGerencial;
    }

    /**
     * Same three-component layout as the managerial programming form.
     */
    public UnicoForm getFormProgramacaoTotalizador() {
        if(formProgramacaoTotalizador == null){
            formProgramacaoTotalizador = new UnicoForm(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            formProgramacaoTotalizador.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getTextProgramacaoTotalizadorNaoFiscalNumero(),16,false,true);             
            formProgramacaoTotalizador.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getTextProgramacaoTotalizadorNaoFiscalDescricao(),40,false,true);
            formProgramacaoTotalizador.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),null,getBtnProgramarTotalizadorNaoFiscal(),20,false,false);                        
        }
        return formProgramacaoTotalizador;
    }

    /**
     * Created with 10 as its first argument.
     */
    public UnicoTextField getTextProgramacaoTotalizadorNaoFiscalNumero() {
        if(textProgramacaoTotalizadorNaoFiscalNumero == null){
            textProgramacaoTotalizadorNaoFiscalNumero = new UnicoTextField(10,AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return textProgramacaoTotalizadorNaoFiscalNumero;
    }

    /**
     * Created with 15 as its first argument.
     */
    public UnicoTextField getTextProgramacaoTotalizadorNaoFiscalDescricao() {
        if(textProgramacaoTotalizadorNaoFiscalDescricao == null){
            textProgramacaoTotalizadorNaoFiscalDescricao = new UnicoTextField(15,LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return textProgramacaoTotalizadorNaoFiscalDescricao;
    }

    /**
     * PROCESSAR icon, then setText.
     */
    public UnicoButton getBtnProgramarTotalizadorNaoFiscal() {
        if(btnProgramarTotalizadorNaoFiscal == null){
            btnProgramarTotalizadorNaoFiscal = new UnicoButton(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), IconesFactory.Botoes.PROCESSAR);
            btnProgramarTotalizadorNaoFiscal.setText(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return btnProgramarTotalizadorNaoFiscal;
    }

    /**
     * Passes null as the icon, so only the text set next identifies the button.
     */
    public UnicoButton getBtnLeituraX() {
        if(btnLeituraX == null){
            btnLeituraX = new UnicoButton(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), null);
            btnLeituraX.setText(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return btnLeituraX;
    }

    /**
     * Null icon as well; the visible text comes from setText.
     */
    public UnicoButton getBtnHorarioVerao() {
        if(btnHorarioVerao == null){
            btnHorarioVerao = new UnicoButton(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), null);
            btnHorarioVerao.setText(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return btnHorarioVerao;
    }

    /**
     * Red foreground like lblEcfDesligada. Here the text is passed to the constructor instead of
     * being set later.
     */
    public UnicoLabel getLblProgramacaoNaoDisponivel() {
        if(lblProgramacaoNaoDisponivel == null){
            lblProgramacaoNaoDisponivel = new UnicoLabel(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            lblProgramacaoNaoDisponivel.setForeground(new Color(255, 0, 0));
        }
        return lblProgramacaoNaoDisponivel;
    }

    /**
     * Uses the overload with one number and one flag. Both rows pass true: the combo with 40 and
     * the size field with 10.
     */
    public UnicoForm getFormProgramacaoOutros() {
        if(formProgramacaoOutros == null){
            formProgramacaoOutros = new UnicoForm();
            formProgramacaoOutros.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getCmbPosicionaPapel(),40,true);
            formProgramacaoOutros.addFormComponente(LogaDadosFechamento.IIiiIiiIIiIi(""),AbstractPromocaoAgregada.IIiiIiiIIiIi(""),getTextTamanhoBuffer(),10,true);
        }
        return formProgramacaoOutros;
    }

    /**
     * A fixed four-entry list; the first entry is selected because the array is non-empty.
     */
    public UnicoComboBox getCmbPosicionaPapel() {
        if(cmbPosicionaPapel == null){
            cmbPosicionaPapel = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
            cmbPosicionaPapel.setModel(new DefaultComboBoxModel<>(new String[]{
                AbstractPromocaoAgregada.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi(""),
                AbstractPromocaoAgregada.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi("")}));
        }
        return cmbPosicionaPapel;
    }

    /**
     * Empty combo, built lazily and added to the managerial form after the ValeEstacionamento row.
     */
    public UnicoComboBox getCmbGerencialImpressaoEvlaRix() {
        if(cmbGerencialImpressaoEvlaRix == null){
            cmbGerencialImpressaoEvlaRix = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbGerencialImpressaoEvlaRix;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialCopiaSangriaSuprimento() {
        if(cmbGerencialCopiaSangriaSuprimento == null){
            cmbGerencialCopiaSangriaSuprimento = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbGerencialCopiaSangriaSuprimento;
    }

    /**
     * Empty combo, built lazily.
     */
    public UnicoComboBox getCmbGerencialTrocaMercadoria() {
        if(cmbGerencialTrocaMercadoria == null){
            cmbGerencialTrocaMercadoria = new UnicoComboBox(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        }
        return cmbGerencialTrocaMercadoria;
    }

    /**
     * Empty combo, built lazily; it is the last row of the managerial form.
     */
    public UnicoComboBox getCmbGerencialRetiradaCheques() {
        if(cmbGerencialRetiradaCheques == null){
            cmbGerencialRetiradaCheques = new UnicoComboBox(LogaDadosFechamento.IIiiIiiIIiIi(""));
        }
        return cmbGerencialRetiradaCheques;
    }

    /**
     * A number field built from one text, then given setTamanho(6), which is the only size limit
     * set for it here.
     */
    public UnicoNumberField getTextTamanhoBuffer() {
        if(textTamanhoBuffer == null){
            textTamanhoBuffer = new UnicoNumberField(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            textTamanhoBuffer.setTamanho(6);
        }
        return textTamanhoBuffer;
    }
}
