/*
 * Builds a tabbed settings panel for the point-of-sale application, with four tabs: general
 * options, customer and consumer identification, supervisor authorizations and
 * start-with-the-system setup. Every widget is created lazily by its getter on first call and
 * cached in its field, so the tab layout and any outside code that loads or saves settings work on
 * the same instance. Some rows appear only when a licensed Funcionalidade is active or a branch or
 * fiscal condition holds. Listeners keep dependent checkboxes consistent. The constructor must
 * build the authorization tab before wiring the supervisor listener, because that tab is what
 * creates the two checkboxes the listener uses.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Control.PdvControl;
import Sistema.RN.ConsultaOptinDotz;
import Sistema.Util.PdvConf.Controle.AbstractControle;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import evdemex.InicializacaoPDVUtil;

public class AplicativoGeralAba extends UnicoTabbedPane {

    /**
     * Read once, when this panel is constructed, from the current session; it may be null, and the
     * identification tab checks for that before using it.
     */
    private final Filial filial = PdvControl.getPdvControl().getSessao().getFilial();

    /**
     * Null until getFormOutros runs; like every widget field here it should be reached through its
     * getter, because the field stays null until the getter first creates it.
     */
    private UnicoForm formOutros;

    /**
     * Created only when getChkHabilitaResgateCartaoFideliade is called; the general tab calls it
     * only while CARTAO_FIDELIDADE is active, so with the feature off this stays null unless
     * outside code calls the getter.
     */
    private UnicoCheckBox chkHabilitaResgateCartaoFideliade;
    private UnicoCheckBox chkHabilitaConsultaPrecoLogin;
    private UnicoCheckBox chkAltF4SairPDV;
    private UnicoCheckBox chkImprimeLimiteCreditoComprovante;
    private UnicoCheckBox chkImprimeItensComprovanteCredito;
    private UnicoCheckBox chkImprimirNotaPromissoria;
    private UnicoNumberField textTempoFechaGaveta;
    private UnicoNumberField textValorValeEstacionamento;
    private UnicoCheckBox chkEsperaGaveta;
    private UnicoCheckBox chkInverterRetornoSinalGavetaAberta;
    private UnicoCheckBox chkCorrigirMovimentoAnteriores;
    private UnicoCheckBox chkReplicarArquivoMovimentoEcf;
    /**
     * Sits on the same general tab as the replicate-movement checkbox above it; both are added
     * back to back in getFormOutros.
     */
    private UnicoNumberField textQtdDiasReplicarArquivoMovimentoEcf;
    private UnicoTextArea textMensagemValeEstacionamento;
    /**
     * These three vasilhame widgets are created by getFormOutros only when the VASILHAME feature
     * is active; otherwise they stay null until their getters are called.
     */
    private UnicoCheckBox chkLancarVasilhame;
    private UnicoNumberField textTeclaVasilhame;
    private UnicoCheckBox chkControleVasilhame;
    private UnicoNumberField textTeclaComprovanteEntrega;

    /**
     * Holds two sub-forms built in getFormIdentificacao: general identification options and
     * consumer identification options.
     */
    private UnicoFormPanel formIdentificacao;

    private  UnicoComboBox cmbIdentificaInicioVenda;
    private  UnicoCheckBox chkIdentificaVendedor;
    private  UnicoCheckBox chkIdentificaPauta;
    private  UnicoCheckBox chkIdentificaCliente;
    private  UnicoCheckBox chkIdentificaClienteComanda;
    private  UnicoCheckBox chkExibeLimiteCredito;
    private  UnicoCheckBox chkIdentificaCPFConsumidor;
    private  UnicoCheckBox chkIdentificaNomeConsumidor;
    private  UnicoCheckBox chkIdentificaEnderecoConsumidor;
    private  UnicoCheckBox chkIdentificaConsumidorDAV;
    private  UnicoCheckBox chkIdentificaCPFConsumidorComanda;
    private  UnicoCheckBox chkIdentificaNomeConsumidorComanda;
    private  UnicoCheckBox chkForcaIdentificarVendedor;
    private  UnicoCheckBox chkIdentificaClientePorCodigoOuCPFCNPJ;
    private  UnicoCheckBox chkIdentificacaoDelivery;
    private  UnicoTextField txtClienteDefault;
    private UnicoNumberField textMaximoAjusteParcela;
    private UnicoCheckBox chkExibeDependentes;
    private UnicoNumberField txtValorMinimoIdentificaCliente;
    private UnicoNumberField txtValorMinimoIdentificaCpf;
    private UnicoCheckBox  chkExibirInformacoesClienteDialog;
    private UnicoCheckBox  chkPermitirCadastrarCliente;
    private UnicoCheckBox  chkCadastroClienteSimplificado;

    private UnicoFormPanel formAutorizacao;
    /**
     * Unlike the other widgets these have no getter; getFormAutorizacao assigns them while it
     * turns TipoLiberacaoSupervisorPdv values into checkboxes, so they are null until that method
     * has run.
     */
    private UnicoCheckBox chkSupervisorQuantidade;
    private UnicoCheckBox chkSupervisorDigitarPeso;

    private UnicoForm formIniciarComWindows;
    /**
     * Shows the executable path picked through the select button; it is disabled, so only the two
     * buttons on this tab change its text.
     */
    private UnicoTextField txtCaminhoExecutavelPdv;
    private UnicoButton btnSelecionarExecutavelPdv;
    private UnicoButton btnExcluirAtalhoPdv;
    private UnicoLabel lblInfoIniciarComWindows;


    /**
     * Tabs are added in this fixed order, and each getter builds its tab on this first call.
     */
    public AplicativoGeralAba() {

        this.add(ConsultaOptinDotz.IIiiIiiIIiIi(""), getFormOutros());
        this.add(AbstractControle.IIiiIiiIIiIi(""), getFormIdentificacao());
        this.add(ConsultaOptinDotz.IIiiIiiIIiIi(""), getFormAutorizacao());
        this.add(AbstractControle.IIiiIiiIIiIi(""), getFormIniciarComWindows());

        // Depends on the getFormAutorizacao call just above having assigned both supervisor
        // checkboxes. The weight checkbox starts disabled until the quantity checkbox is selected.
        chkSupervisorDigitarPeso.setEnabled(false);
        // A ChangeListener fires on any model change, including setSelected called from code, so
        // loading a saved configuration with quantity selected also enables the weight checkbox.
        chkSupervisorQuantidade.addChangeListener(event -> {
            chkSupervisorDigitarPeso.setEnabled(chkSupervisorQuantidade.isSelected());
            // Unchecking quantity also clears weight, so weight can never stay selected while
            // quantity is off.
            if (! chkSupervisorQuantidade.isSelected())
                chkSupervisorDigitarPeso.setSelected(false);
        });
	}
	
	/**
	 * Builds the general tab once and returns the cached form afterwards. Rows are added in
	 * display order. Feature checks are made only on this first call, so a feature turned on later
	 * does not add its rows to an already built form.
	 */
	public UnicoForm getFormOutros() {
        if (formOutros == null) {
            formOutros = new UnicoForm();
            // Fidelity card redemption appears only under this license feature.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)) {
                formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkHabilitaResgateCartaoFideliade(), 60, true);
            }
            formOutros.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkHabilitaConsultaPrecoLogin(), 60, true);
            formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkAltF4SairPDV(), 60, true);
            formOutros.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkImprimeLimiteCreditoComprovante(), 60, true);
            formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkImprimeItensComprovanteCredito(), 60, true);
            formOutros.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkImprimirNotaPromissoria(), 60, true);
            formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkEsperaGaveta(), 60, true);
            formOutros.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkInverterRetornoSinalGavetaAberta(), 60, true);
            formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkCorrigirMovimentoAnteriores(), 60, true);
            formOutros.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkReplicarArquivoMovimentoEcf(), 35, false);
            formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), getTextQtdDiasReplicarArquivoMovimentoEcf(), 10, true);
            // Returns container control, launch and key number fields appear together only when
            // VASILHAME is active.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VASILHAME)) {
                formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkControleVasilhame(), 40, true);
                formOutros.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkLancarVasilhame(), 40, false);
                formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), getTextTeclaVasilhame(), 15, true);
            }
            // The delivery receipt key field depends on its own license feature, separate from the
            // vasilhame rows.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMPROVANTE_ENTREGA)) {
                formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), getTextTeclaComprovanteEntrega(), 15, true);
			}
			// These last four rows are always present, whatever the license features.
			formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), getTextTempoFechaGaveta(), 10, true);
			formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), getTextMaximoAjusteParcela(), 10, true);
			formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), getTextValorValeEstacionamento(), 30, 5, true);
			formOutros.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), getTextMensagemValeEstacionamento(), 48, 5, true);
		}
		return formOutros;
	}
	
	/**
	 * Lazy getter pattern used throughout: the first call builds the checkbox, passing one text to
	 * the constructor and setting the visible text with setText; every later call returns the same
	 * instance.
	 */
	public UnicoCheckBox getChkEsperaGaveta() {
        if (chkEsperaGaveta == null) {
            chkEsperaGaveta = new UnicoCheckBox(ConsultaOptinDotz.IIiiIiiIIiIi(""));
            chkEsperaGaveta.setText(AbstractControle.IIiiIiiIIiIi(""));
        }
        return chkEsperaGaveta;
    }

    public UnicoCheckBox getChkInverterRetornoSinalGavetaAberta() {
        if (chkInverterRetornoSinalGavetaAberta == null) {
            chkInverterRetornoSinalGavetaAberta = new UnicoCheckBox(ConsultaOptinDotz.IIiiIiiIIiIi(""));
            chkInverterRetornoSinalGavetaAberta.setText(AbstractControle.IIiiIiiIIiIi(""));
        }
        return chkInverterRetornoSinalGavetaAberta;
    }
    
    public UnicoCheckBox getChkCorrigirMovimentoAnteriores() {
        if (chkCorrigirMovimentoAnteriores == null) {
            chkCorrigirMovimentoAnteriores = new UnicoCheckBox(ConsultaOptinDotz.IIiiIiiIIiIi(""));
            chkCorrigirMovimentoAnteriores.setText(AbstractControle.IIiiIiiIIiIi(""));
        }
        return chkCorrigirMovimentoAnteriores;
    }
	
    public UnicoCheckBox getChkExibeLimiteCredito() {
        if (chkExibeLimiteCredito == null) {
            chkExibeLimiteCredito = new UnicoCheckBox(ConsultaOptinDotz.IIiiIiiIIiIi(""));
            chkExibeLimiteCredito.setText(AbstractControle.IIiiIiiIIiIi(""));
        }
        return chkExibeLimiteCredito;
    }
    
    public UnicoCheckBox getChkImprimeLimiteCreditoComprovante() {
        if (chkImprimeLimiteCreditoComprovante == null) {
            chkImprimeLimiteCreditoComprovante = new UnicoCheckBox(ConsultaOptinDotz.IIiiIiiIIiIi(""));
            chkImprimeLimiteCreditoComprovante.setText(AbstractControle.IIiiIiiIIiIi(""));
        }
        return chkImprimeLimiteCreditoComprovante;
    }
    
    public UnicoCheckBox getChkImprimeItensComprovanteCredito() {
        if (chkImprimeItensComprovanteCredito == null) {
            // Built with the two-argument constructor and no setText call, unlike most checkboxes
            // here.
            chkImprimeItensComprovanteCredito = new UnicoCheckBox(ConsultaOptinDotz.IIiiIiiIIiIi(""), "");
        }
        return chkImprimeItensComprovanteCredito;
    }
	
	public UnicoCheckBox getChkHabilitaResgateCartaoFideliade() {
        if (chkHabilitaResgateCartaoFideliade == null) {
            chkHabilitaResgateCartaoFideliade = new UnicoCheckBox(AbstractControle.IIiiIiiIIiIi(""));
            chkHabilitaResgateCartaoFideliade.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
        }
        return chkHabilitaResgateCartaoFideliade;
    }

    public UnicoCheckBox getChkHabilitaConsultaPrecoLogin() {
        if (chkHabilitaConsultaPrecoLogin == null) {
            chkHabilitaConsultaPrecoLogin = new UnicoCheckBox(AbstractControle.IIiiIiiIIiIi(""));
            chkHabilitaConsultaPrecoLogin.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
        }
        return chkHabilitaConsultaPrecoLogin;
    }
    
    /**
     * Lazy number field for the drawer closing time, limited with setTamanho(6) on creation.
     */
    public UnicoNumberField getTextTempoFechaGaveta() {
        if (textTempoFechaGaveta == null) {
            textTempoFechaGaveta = new UnicoNumberField(AbstractControle.IIiiIiiIIiIi(""), ConsultaOptinDotz.IIiiIiiIIiIi(""));
            textTempoFechaGaveta.setTamanho(6);
        }
        return textTempoFechaGaveta;
    }
      
    /**
     * Builds the identification tab once from two UnicoForm blocks placed in one UnicoFormPanel.
     * The first holds general identification options, the second consumer options.
     */
    public UnicoFormPanel getFormIdentificacao() {
        if (formIdentificacao == null) {
            formIdentificacao = new UnicoFormPanel();
            UnicoForm formOutrasIdentificacoes = new UnicoForm();
            formOutrasIdentificacoes.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getCmbIdentificaInicioVenda(), 60, true);
            formOutrasIdentificacoes.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkIdentificaVendedor(), 60, true);
            formOutrasIdentificacoes.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkForcaIdentificarVendedor(), 60, true);
            // Pauta appears when the branch disables atacarejo or the ATACAREJO feature is off.
            // Example: branch null and feature active gives false or false, so the row is hidden;
            // branch with atacarejo disabled shows it even with the feature active.
            if ((filial != null && filial.isDesabilitarAtacarejo()) || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO)) {
                formOutrasIdentificacoes.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkIdentificaPauta(), 60, true);
            }
            formOutrasIdentificacoes.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkExibeLimiteCredito(), 60, true);
            formOutrasIdentificacoes.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkExibeDependentes(), 60, true);
            formOutrasIdentificacoes.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkIdentificaCliente(), 60, true);
            formOutrasIdentificacoes.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkIdentificaClienteComanda(), 60, true);
            formOutrasIdentificacoes.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkIdentificaClientePorCodigoOuCPFCNPJ(), 60, true);
            formOutrasIdentificacoes.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkExibirInformacoesClienteDialog(), 60, true);
            formOutrasIdentificacoes.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkIdentificacaoDelivery(), 90, true);
            formOutrasIdentificacoes.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkPermitirCadastrarCliente(), 45, false);
            formOutrasIdentificacoes.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkCadastroClienteSimplificado(), 40, true);
            // This field is created disabled by its getter, and nothing in this class enables it.
            formOutrasIdentificacoes.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), getTxtValorMinimoIdentificaCliente(), 20, true);
            // The consumer block gets a title through the UnicoForm constructor, unlike the
            // untitled block above.
            UnicoForm formIdentificacaoConsumidor = new UnicoForm(ConsultaOptinDotz.IIiiIiiIIiIi(""));
            formIdentificacaoConsumidor.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkIdentificaNomeConsumidor(), 60, true);
            formIdentificacaoConsumidor.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkIdentificaCPFConsumidor(), 60, true);
            formIdentificacaoConsumidor.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkIdentificaEnderecoConsumidor(), 60, true);
            formIdentificacaoConsumidor.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkIdentificaConsumidorDAV(), 60, true);
            formIdentificacaoConsumidor.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, getChkIdentificaNomeConsumidorComanda(), 60, true);
            formIdentificacaoConsumidor.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), null, getChkIdentificaCPFConsumidorComanda(), 60, true);
            formIdentificacaoConsumidor.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), ConsultaOptinDotz.IIiiIiiIIiIi(""), getTxtClienteDefault(), 40, true);
            formIdentificacaoConsumidor.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), ConsultaOptinDotz.IIiiIiiIIiIi(""), getTxtValorMinimoIdentificaCpf(), 20, true);
            // The two blocks are added in this order, so general options come before consumer
            // options.
            formIdentificacao.add(AbstractControle.IIiiIiiIIiIi(""), formOutrasIdentificacoes, true);
            formIdentificacao.add(ConsultaOptinDotz.IIiiIiiIIiIi(""), formIdentificacaoConsumidor, true);
        }
        return formIdentificacao;
    }

    /**
     * Combo box whose model is replaced at creation with a fixed list of three entries.
     */
    public UnicoComboBox getCmbIdentificaInicioVenda() {
        if (cmbIdentificaInicioVenda == null) {
            cmbIdentificaInicioVenda = new UnicoComboBox("");
            cmbIdentificaInicioVenda.setModel(new DefaultComboBoxModel<>(new String[] { AbstractControle.IIiiIiiIIiIi(""), ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi("") }));
        }
        return cmbIdentificaInicioVenda;
    }

    public UnicoCheckBox getChkIdentificaVendedor() {
        if (chkIdentificaVendedor == null) {
            chkIdentificaVendedor = new UnicoCheckBox("");
            chkIdentificaVendedor.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
        }
        return chkIdentificaVendedor;
    }

    public UnicoCheckBox getChkIdentificaPauta() {
        if (chkIdentificaPauta == null) {
            chkIdentificaPauta = new UnicoCheckBox("");
            chkIdentificaPauta.setText(AbstractControle.IIiiIiiIIiIi(""));
        }
        return chkIdentificaPauta;
    }

    public UnicoCheckBox getChkIdentificaCliente() {
        if (chkIdentificaCliente == null) {
            chkIdentificaCliente = new UnicoCheckBox("");
            chkIdentificaCliente.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
        }
        return chkIdentificaCliente;
    }

    public UnicoCheckBox getChkIdentificaClienteComanda() {
        if (chkIdentificaClienteComanda == null) {
            chkIdentificaClienteComanda = new UnicoCheckBox("");
            chkIdentificaClienteComanda.setText(AbstractControle.IIiiIiiIIiIi(""));
        }
        return chkIdentificaClienteComanda;
    }

    public UnicoCheckBox getChkIdentificaClientePorCodigoOuCPFCNPJ() {
        if (chkIdentificaClientePorCodigoOuCPFCNPJ == null) {
            chkIdentificaClientePorCodigoOuCPFCNPJ = new UnicoCheckBox("");
            chkIdentificaClientePorCodigoOuCPFCNPJ.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
        }
        return chkIdentificaClientePorCodigoOuCPFCNPJ;
    }

    /**
     * CPF and name checkboxes enforce together that name implies CPF.
     */
    public UnicoCheckBox getChkIdentificaCPFConsumidor() {
        if (chkIdentificaCPFConsumidor == null) {
            chkIdentificaCPFConsumidor = new UnicoCheckBox("");
            chkIdentificaCPFConsumidor.setText(AbstractControle.IIiiIiiIIiIi(""));
            // Unchecking CPF also unchecks name. This is an ActionListener, which Swing fires on
            // user clicks or doClick but not on setSelected from code, so values loaded
            // programmatically are not corrected here.
            chkIdentificaCPFConsumidor.addActionListener(event -> {
                if (!getChkIdentificaCPFConsumidor().isSelected())
                    getChkIdentificaNomeConsumidor().setSelected(false);
            });
        }
        return chkIdentificaCPFConsumidor;
    }

    /**
     * Counterpart of the CPF listener, again triggered only by user action.
     */
    public UnicoCheckBox getChkIdentificaNomeConsumidor() {
        if (chkIdentificaNomeConsumidor == null) {
            chkIdentificaNomeConsumidor = new UnicoCheckBox("");
            chkIdentificaNomeConsumidor.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
            // Checking name also checks CPF; unchecking name leaves CPF as it is.
            chkIdentificaNomeConsumidor.addActionListener(event -> {
                if (getChkIdentificaNomeConsumidor().isSelected())
                    getChkIdentificaCPFConsumidor().setSelected(true);
            });
        }
        return chkIdentificaNomeConsumidor;
    }

    public UnicoCheckBox getChkIdentificaEnderecoConsumidor() {
        if (chkIdentificaEnderecoConsumidor == null) {
            chkIdentificaEnderecoConsumidor = new UnicoCheckBox("");
            chkIdentificaEnderecoConsumidor.setText(AbstractControle.IIiiIiiIIiIi(""));
        }
        return chkIdentificaEnderecoConsumidor;
    }

    public UnicoCheckBox getChkIdentificaConsumidorDAV() {
        if (chkIdentificaConsumidorDAV == null) {
            chkIdentificaConsumidorDAV = new UnicoCheckBox("");
            chkIdentificaConsumidorDAV.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
        }
        return chkIdentificaConsumidorDAV;
    }

    public UnicoCheckBox getChkIdentificaCPFConsumidorComanda() {
        if (chkIdentificaCPFConsumidorComanda == null) {
            chkIdentificaCPFConsumidorComanda = new UnicoCheckBox("");
            chkIdentificaCPFConsumidorComanda.setText(AbstractControle.IIiiIiiIIiIi(""));
        }
        return chkIdentificaCPFConsumidorComanda;
    }

    public UnicoCheckBox getChkIdentificaNomeConsumidorComanda() {
        if (chkIdentificaNomeConsumidorComanda == null) {
            chkIdentificaNomeConsumidorComanda = new UnicoCheckBox("");
            chkIdentificaNomeConsumidorComanda.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
        }
        return chkIdentificaNomeConsumidorComanda;
    }

    public UnicoCheckBox getChkForcaIdentificarVendedor() {
        if (chkForcaIdentificarVendedor == null) {
            chkForcaIdentificarVendedor = new UnicoCheckBox("");
            chkForcaIdentificarVendedor.setText(AbstractControle.IIiiIiiIIiIi(""));
        }
        return chkForcaIdentificarVendedor;
    }

    public UnicoCheckBox getChkExibirInformacoesClienteDialog() {
        if (chkExibirInformacoesClienteDialog == null) {
            chkExibirInformacoesClienteDialog = new UnicoCheckBox("");
            chkExibirInformacoesClienteDialog.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
        }
        return chkExibirInformacoesClienteDialog;
    }

    /**
     * Controls whether the simplified registration checkbox can be used.
     */
    public UnicoCheckBox getChkPermitirCadastrarCliente() {
        if (chkPermitirCadastrarCliente == null) {
            chkPermitirCadastrarCliente = new UnicoCheckBox("");
            chkPermitirCadastrarCliente.setText(AbstractControle.IIiiIiiIIiIi(""));
            // ChangeListener, so it also reacts to setSelected from code: selected enables
            // simplified registration; deselected clears it first and then disables it, so
            // simplified can never stay selected while registration is not allowed.
            chkPermitirCadastrarCliente.addChangeListener(event -> {
                if (getChkPermitirCadastrarCliente().isSelected())
                    getChkCadastroClienteSimplificado().setEnabled(true);
                else {
                    getChkCadastroClienteSimplificado().setSelected(false);
                    getChkCadastroClienteSimplificado().setEnabled(false);
                }
            });
        }
        return chkPermitirCadastrarCliente;
    }

    /**
     * Starts disabled; only the listener on the permitir-cadastrar checkbox enables it.
     */
    public UnicoCheckBox getChkCadastroClienteSimplificado() {
        if (chkCadastroClienteSimplificado == null) {
            chkCadastroClienteSimplificado = new UnicoCheckBox(ConsultaOptinDotz.IIiiIiiIIiIi(""));
            chkCadastroClienteSimplificado.setText(AbstractControle.IIiiIiiIIiIi(""));
            chkCadastroClienteSimplificado.setEnabled(false);
        }
        return chkCadastroClienteSimplificado;
    }

    public UnicoTextField getTxtClienteDefault() {
        if (txtClienteDefault == null) {
            txtClienteDefault = new UnicoTextField(100, ConsultaOptinDotz.IIiiIiiIIiIi(""));
        }
        return txtClienteDefault;
    }


    
    /**
     * Builds the authorization tab from the TipoLiberacaoSupervisorPdv enum: one titled form per
     * group, with one checkbox per enum value. It also assigns the quantity and weight checkbox
     * fields that the constructor's listener relies on.
     */
    public UnicoFormPanel getFormAutorizacao() {
		if (formAutorizacao == null) {
			formAutorizacao = new UnicoFormPanel();
			List<UnicoForm> forms = new ArrayList<>();
			// one form per group, ordered by group name
			Map<String, List<TipoLiberacaoSupervisorPdv>> map = new TreeMap<>();
			for (TipoLiberacaoSupervisorPdv pdv : TipoLiberacaoSupervisorPdv.values()) {
				// Values without a group get no checkbox at all.
				if (pdv.getGrupo() == null) {
					continue;
				}
				// Groups whose name contains the looked-up text are kept only when isNfceOuSat is
				// true; all other groups are kept always.
				if (!pdv.getGrupo().contains(AbstractControle.IIiiIiiIIiIi("")) || PdvControl.getPdvControl().isNfceOuSat())  {
					// Creates the group's list on first sight of the key, then appends the value,
					// so values keep enum order within a group until sorted below.
					if (map.get(pdv.getGrupo()) == null) {
						map.put(pdv.getGrupo(), new ArrayList<TipoLiberacaoSupervisorPdv>());
					}
					map.get(pdv.getGrupo()).add(pdv);
				}
			}
			UnicoForm form = null;
			for (Map.Entry<String, List<TipoLiberacaoSupervisorPdv>> atual : map.entrySet() ) {
				// TreeMap keys are unique, so the title never matches the previous key and a new
				// form is created for every group.
				if (form == null || !form.getTitulo().equals(atual.getKey())) {
					form = new UnicoForm(atual.getKey());
				}
				boolean checkEsquerda = false;
				// Copies the group's values into a new list before sorting it.
				List<TipoLiberacaoSupervisorPdv> valor = new ArrayList<>();
				for (TipoLiberacaoSupervisorPdv pdv : atual.getValue()) {
					valor.add(pdv);
				}
				// Checkboxes are ordered by description within each group; the TreeMap already
				// orders groups by name.
				valor.sort((t1, t2) -> t1.getDescricao().compareTo(t2.getDescricao()));
				for (TipoLiberacaoSupervisorPdv pdv : valor) {
					UnicoCheckBox check = new UnicoCheckBox("");
					check.setText(pdv.getDescricao());
					// Keeps references to the two checkboxes tied to the constructor's listener;
					// every other checkbox is reachable only through its form.
					if (pdv == TipoLiberacaoSupervisorPdv.DIGITAR_PESO) {
						chkSupervisorDigitarPeso = check;
					} else if (pdv == TipoLiberacaoSupervisorPdv.LIBERA_QUANTIDADE) {
						chkSupervisorQuantidade = check;
					}
					// The enum's getPropriedade is passed as the component's first argument, so
					// each checkbox is identified by its property.
					form.addFormComponente(pdv.getPropriedade(), null, check, 60, checkEsquerda);
					// The flag alternates per checkbox within a group and restarts at false for
					// the next group. Example: a group with three values passes false, true,
					// false.
					checkEsquerda = !checkEsquerda;
				}
				forms.add(form);
			}
			// Forms are added in TreeMap order, that is sorted by group name, each with an empty
			// title argument.
			for (UnicoForm atual : forms) {
				formAutorizacao.add("", atual, true);
			}

		}
		return formAutorizacao;
	}

	public UnicoCheckBox getChkImprimirNotaPromissoria() {
		if (chkImprimirNotaPromissoria == null) {
			chkImprimirNotaPromissoria = new UnicoCheckBox(ConsultaOptinDotz.IIiiIiiIIiIi(""));
			chkImprimirNotaPromissoria.setText(AbstractControle.IIiiIiiIIiIi(""));
		}
		return chkImprimirNotaPromissoria;
	}
	
	/**
	 * Lazy number field for the maximum installment adjustment, shown on the general tab.
	 */
	public UnicoNumberField getTextMaximoAjusteParcela() {
		if (textMaximoAjusteParcela == null) {
			textMaximoAjusteParcela = new UnicoNumberField(ConsultaOptinDotz.IIiiIiiIIiIi(""), "");
		}
		return textMaximoAjusteParcela;
	}

    public UnicoNumberField getTextValorValeEstacionamento() {
        if (textValorValeEstacionamento == null) {
            textValorValeEstacionamento = new UnicoNumberField(AbstractControle.IIiiIiiIIiIi(""), ConsultaOptinDotz.IIiiIiiIIiIi(""));
        }
        return textValorValeEstacionamento;
    }

    /**
     * Text area for the parking voucher message; its border is removed on creation.
     */
    public UnicoTextArea getTextMensagemValeEstacionamento() {
		if (textMensagemValeEstacionamento == null) {
			textMensagemValeEstacionamento = new UnicoTextArea(AbstractControle.IIiiIiiIIiIi(""));
			textMensagemValeEstacionamento.setBorder(null);
		}
		return textMensagemValeEstacionamento;
	}

	public UnicoCheckBox getChkExibeDependentes() {
		if (chkExibeDependentes == null) {
			chkExibeDependentes = new UnicoCheckBox(ConsultaOptinDotz.IIiiIiiIIiIi(""));
			chkExibeDependentes.setText(AbstractControle.IIiiIiiIIiIi(""));
		}
		return chkExibeDependentes;
	}

	public UnicoCheckBox getChkReplicarArquivoMovimentoEcf() {
		if (chkReplicarArquivoMovimentoEcf == null) {
			chkReplicarArquivoMovimentoEcf = new UnicoCheckBox(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""));
		}
		return chkReplicarArquivoMovimentoEcf;
	}
	
	public UnicoNumberField getTextQtdDiasReplicarArquivoMovimentoEcf() {
		if (textQtdDiasReplicarArquivoMovimentoEcf == null) {
			textQtdDiasReplicarArquivoMovimentoEcf = new UnicoNumberField(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""));
		}
		return textQtdDiasReplicarArquivoMovimentoEcf;
	}	

    /**
     * Created disabled, and nothing in this class enables it.
     */
    public UnicoNumberField getTxtValorMinimoIdentificaCliente() {
        if (txtValorMinimoIdentificaCliente == null) {
            txtValorMinimoIdentificaCliente = new UnicoNumberField(ConsultaOptinDotz.IIiiIiiIIiIi(""), "");
            txtValorMinimoIdentificaCliente.setEnabled(false);
		}
        return txtValorMinimoIdentificaCliente;
    }

    /**
     * Created disabled as well; any enabling has to be done by outside code through this getter.
     */
    public UnicoNumberField getTxtValorMinimoIdentificaCpf() {
        if (txtValorMinimoIdentificaCpf == null) {
            txtValorMinimoIdentificaCpf = new UnicoNumberField(AbstractControle.IIiiIiiIIiIi(""), "");
            txtValorMinimoIdentificaCpf.setEnabled(false);
		}
        return txtValorMinimoIdentificaCpf;
	}
	
	public UnicoCheckBox getChkLancarVasilhame() {
		if (chkLancarVasilhame == null) {
			chkLancarVasilhame = new UnicoCheckBox(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""));
		}
		return chkLancarVasilhame;
	}

	public UnicoNumberField getTextTeclaVasilhame() {
		if (textTeclaVasilhame == null) {
			textTeclaVasilhame = new UnicoNumberField(ConsultaOptinDotz.IIiiIiiIIiIi(""), "");
		}
		return textTeclaVasilhame;
	}

	public UnicoCheckBox getChkControleVasilhame() {
		if (chkControleVasilhame == null) {
			chkControleVasilhame = new UnicoCheckBox(AbstractControle.IIiiIiiIIiIi(""), ConsultaOptinDotz.IIiiIiiIIiIi(""));
		}
		return chkControleVasilhame;
	}

	public UnicoCheckBox getChkIdentificacaoDelivery() {
		if (chkIdentificacaoDelivery == null) {
			chkIdentificacaoDelivery = new UnicoCheckBox(AbstractControle.IIiiIiiIIiIi(""), "");
		}
		return chkIdentificacaoDelivery;
	}

	public UnicoNumberField getTextTeclaComprovanteEntrega() {
		if (textTeclaComprovanteEntrega == null) {
			textTeclaComprovanteEntrega = new UnicoNumberField(ConsultaOptinDotz.IIiiIiiIIiIi(""), "");
		}
		return textTeclaComprovanteEntrega;
	}

	public UnicoCheckBox getChkAltF4SairPDV() {
		if (chkAltF4SairPDV == null) {
			chkAltF4SairPDV = new UnicoCheckBox(AbstractControle.IIiiIiiIIiIi(""), ConsultaOptinDotz.IIiiIiiIIiIi(""));
		}
		return chkAltF4SairPDV;
	}

	/**
	 * Button that asks for the PDV executable and registers it to start with the system.
	 */
	public UnicoButton getBtnSelecionarExecutavelPdv() {
		if (btnSelecionarExecutavelPdv == null) {
			btnSelecionarExecutavelPdv = new UnicoButton(AbstractControle.IIiiIiiIIiIi(""), IconesFactory.Botoes.PESQUISAR);
			btnSelecionarExecutavelPdv.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
			btnSelecionarExecutavelPdv.addActionListener(event -> {
				// The open-file dialog starts in the application directory, and the filter entry
				// is chosen by Util.isWindows, so each OS gets its own filter.
				File arquivo = UtilDesktop.chamarDialogoAbrirArquivo(Util.getDiretorioAplicacao(), AbstractControle.IIiiIiiIIiIi(""),
						new String[] { Util.isWindows() ? ConsultaOptinDotz.IIiiIiiIIiIi("") : AbstractControle.IIiiIiiIIiIi("") });
				// Cancelling, picking a missing path or picking a directory does nothing: no
				// registration, no message.
				if (arquivo != null && arquivo.exists() && !arquivo.isDirectory()) {
					try {
						// Registration runs first; the path field and the success message are
						// updated only if it returns without throwing, so a failure leaves the
						// field showing the previous path.
						InicializacaoPDVUtil.configurarInicializacaoComSistema(arquivo.getPath());
						getTxtCaminhoExecutavelPdv().setText(arquivo.getPath());
						PdvControl.getPdvControl().exibeMensagem(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi("") +arquivo.getName() +ConsultaOptinDotz.IIiiIiiIIiIi(""));
					} catch (UnicoMensagemUsuarioException ex) {
						PdvControl.getPdvControl().exibeMensagem(ex);
					}
				}
			});			
		}
		return btnSelecionarExecutavelPdv;
	}

	/**
	 * Path display field, disabled so the user cannot type a path directly.
	 */
	public UnicoTextField getTxtCaminhoExecutavelPdv() {
		if (txtCaminhoExecutavelPdv == null) {
			txtCaminhoExecutavelPdv = new UnicoTextField(1024, "");
			txtCaminhoExecutavelPdv.setEnabled(false);
		}
		return txtCaminhoExecutavelPdv;
	}

	/**
	 * Button that removes the start-with-the-system registration.
	 */
	public UnicoButton getBtnExcluirAtalhoPdv() {
		if (btnExcluirAtalhoPdv == null) {
			btnExcluirAtalhoPdv = new UnicoButton(AbstractControle.IIiiIiiIIiIi(""), IconesFactory.Botoes.LIMPAR);
			btnExcluirAtalhoPdv.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
			btnExcluirAtalhoPdv.addActionListener(event -> {
				try {
					// The field is cleared and the success message shown only when removal does
					// not throw; otherwise the exception message is shown and the old path stays
					// visible.
					InicializacaoPDVUtil.removerInicializacaoComSistema();
					getTxtCaminhoExecutavelPdv().setText("");
					PdvControl.getPdvControl().exibeMensagem(AbstractControle.IIiiIiiIIiIi(""), ConsultaOptinDotz.IIiiIiiIIiIi(""));
				} catch (UnicoMensagemUsuarioException ex) {
					PdvControl.getPdvControl().exibeMensagem(ex);
				}
			});
		}

		return btnExcluirAtalhoPdv;
	}

	/**
	 * Builds the startup tab once: an information label wrapped in a left-aligned panel, then the
	 * path field and the two buttons.
	 */
	public UnicoForm getFormIniciarComWindows() {
		if (formIniciarComWindows == null) {
			formIniciarComWindows = new UnicoForm();
			// The label goes inside this panel with a left FlowLayout so it sits left-aligned
			// instead of filling the row.
			PanelLblInfoIniciarComWindows panel = new PanelLblInfoIniciarComWindows();
			panel.setLayout(new FlowLayout(FlowLayout.LEFT));
			panel.add(getLblInfoIniciarComWindows());
			formIniciarComWindows.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null, panel, 150, true);
			formIniciarComWindows.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), getTxtCaminhoExecutavelPdv(), 30, true, false);
			formIniciarComWindows.addFormComponente(ConsultaOptinDotz.IIiiIiiIIiIi(""), "", getBtnSelecionarExecutavelPdv(), 15, false, false);
			formIniciarComWindows.addFormComponente(AbstractControle.IIiiIiiIIiIi(""), "", getBtnExcluirAtalhoPdv(), 15, false, true);
		}
		return formIniciarComWindows;
	}

	/**
	 * Empty subclass that gives a plain JPanel the UnicoComponent type while adding no behavior of
	 * its own.
	 */
	private static class PanelLblInfoIniciarComWindows extends JPanel implements UnicoComponent { }

	/**
	 * Informational label for the startup tab, left-aligned, with setUtilizarSufixoLabel(false)
	 * applied on creation.
	 */
	public UnicoLabel getLblInfoIniciarComWindows() {
    	if (lblInfoIniciarComWindows == null) {
    		lblInfoIniciarComWindows = new UnicoLabel();
			lblInfoIniciarComWindows.setUtilizarSufixoLabel(false);
			lblInfoIniciarComWindows.setHorizontalAlignment(SwingConstants.LEFT);
			lblInfoIniciarComWindows.setText(ConsultaOptinDotz.IIiiIiiIIiIi(""));
		}
		return lblInfoIniciarComWindows;
	}
}
