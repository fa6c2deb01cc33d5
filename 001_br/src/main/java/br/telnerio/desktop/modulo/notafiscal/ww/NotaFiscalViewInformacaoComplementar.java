/*
 * Builds the tabbed complementary-information area of a fiscal-note editor and keeps its fields in
 * step with the rest of the note. The constructor stores the owning NotaFiscalView2 and assembles
 * the tabs at once. Which tabs exist depends on the owner's state (entry or exit note, MEI, SPED),
 * the branch's NF-e layout version, licences and NFS-e settings. Nearly every widget is created
 * lazily by its getter and reused afterwards, so each getter is the one place that widget is
 * configured. Several referenced-document and observation tables share one pattern: input fields,
 * a save button that validates, looks up and appends a row, and a delete button that removes the
 * selected rows. Public update methods such as habilitarCamposSped, atualizaCamposImportacao,
 * atualizaCamposNfse and habilitaChaveAcesso toggle enabled, visible and required flags from the
 * note's current state.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.TipoDocumentoImportacao;
import br.telnerio.commons.domain.pojo.enuns.FormaIntermedioImportacao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoViaTransporteInternacional;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsContribuinte;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsFisco;
import br.telnerio.commons.domain.pojo.notafiscal.TipoDadosObraEnum;
import br.telnerio.commons.sped.fiscal.ConsumoAgua;
import br.telnerio.commons.sped.fiscal.ConsumoEnergia;
import br.telnerio.commons.sped.fiscal.FaturamentoNFCom;
import br.telnerio.commons.sped.fiscal.FinalidadeNFCom;
import br.telnerio.commons.sped.fiscal.TipoAssinante;
import br.telnerio.commons.sped.fiscal.TipoLigacao;
import br.telnerio.commons.sped.fiscal.TipoTensao;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRemessaTerceiros;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.sped.fiscal.PosseItem;
import java.awt.Component;
import java.util.List;
import javax.swing.UIManager;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.tooltip.MensagemSistema;
import javax.swing.JOptionPane;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ParametroNFSE;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCampoObsDocumentoFiscal;
import br.telnerio.commons.domain.pojo.fiscal.CampoObsContribuinteNota;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CampoObsContribuinteNotaRN;
import br.telnerio.desktop.UnicoComboBoxModelItemImpl;
import br.telnerio.desktop.UnicoFormComponent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import javax.swing.JComponent;

/**
 * The panel holds one direct child, panelInformacoesComplemetares, which initComponents adds last.
 * Every other form and sub-panel hangs below that child, either directly or inside a nested tab
 * panel.
 */
public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

    /**
     * Owning editor, assigned once in the constructor. It is read throughout for the note kind
     * (entry, exit, MEI, SPED), the header client, transaction editability, the note items, and
     * for regenerating the note's observation text.
     */
    private final NotaFiscalView2 notaFiscalView;

    private UnicoForm panelInformacoesFisco;
    private UnicoForm formNotaReferenciadaProdutor;
    private UnicoForm formOutroDocumentoReferenciado;
    private UnicoForm formInformacoesDI;
    private UnicoFormPanel panelInformacoesSped;
    private UnicoForm formNFCom;
    private UnicoForm formCompras;
    /**
     * Created hidden by getPanelInformacoesGerais and null until that getter runs, which is why
     * setVisivelPeriodoApuracao checks for null before touching it.
     */
    private UnicoForm formPeriodoApuracao;
    private UnicoDateField txtPeriodoApuracao;
    private UnicoForm formExtemporanea;
    private UnicoForm formLocalPrestacaoServico;
    private UnicoTextArea txtObsGerada;
    private UnicoTextArea txtObsPersonalizada;
    private UnicoDateField editDataExtemporanea;
    private UnicoTextField txtPedido;
    private UnicoTextField txtNotaEmpenho;
    private UnicoTextField txtContrato;
    private UnicoTextArea txtInformacoesFisco;
    private UnicoTextArea txtInformacoesFiscoGerada;
    private UnicoLocalEstoqueComboBox comboLocalEstoqueTransferencia;
    private UnicoLocalEstoqueComboBox comboLocalEstoque;
    private UnicoTextField txtNumeroNotaFiscalReferenciada;
    private UnicoTextField txtSerieNotaFiscalReferenciada;
    private UnicoTextField txtModeloNotaFiscalReferenciada;
    private UnicoTable<NotaFiscalDocumentoReferenciado> tableNotaReferenciada;
    private UnicoButton botaoIncluirNota;
    private UnicoButton botaoExcluirNota;
    private UnicoButton botaoGravarNota;
    private UnicoTextField editNumeroNotaProdutor;
    private UnicoEnumComboBox<ModeloNotaFiscal> comboModeloNotaProdutor;
    private UnicoDateField editDataEmissaoNotaProdutor;
    private UnicoTextField editNumeroSerieNotaProdutor;
    private UnicoNumberField editNumeroPDV;
    private UnicoNumberField editNumeroCOO;
    private UnicoTable<NotaFiscalDocumentoReferenciado> tableOperacoes;
    private UnicoButton botaoIncluirOperacao;
    private UnicoButton botaoExcluirOperacao;
    private UnicoButton botaoGravarOperacao;
    private UnicoTextField editNumeroNfce;
    private UnicoTextField editSerieNfce;
    private UnicoTable<NotaFiscalDocumentoReferenciado> tableNfce;
    private UnicoButton botaoIncluirNfce;
    private UnicoButton botaoExcluirNfce;
    private UnicoButton botaoGravarNfce;
    private UnicoTextField editNumeroSat;
    private UnicoTextField editSerieSat;
    private UnicoTable<NotaFiscalDocumentoReferenciado> tableSat;
    private UnicoButton botaoIncluirSat;
    private UnicoButton botaoExcluirSat;
    private UnicoButton botaoGravarSat;
    
    /**
     * 0xFFFFFFFF is the int -1 in two's complement, the same value limparCamposObsFisco writes.
     * While it is -1 the next save appends a fiscal observation; any other value is the row index
     * being edited.
     */
    private int idxObsFisco = 0xFFFFFFFF;
    private UnicoFormPanel panelObsFisco;
    private UnicoTextField editIdentificacaoCampo;
    private UnicoTextField editConteudoCampo;
    private UnicoTable<NotaFiscalObsFisco> tableObsFisco;
    private UnicoButton botaoAlterarObsFisco;
    private UnicoButton botaoIncluirObsFisco;
    private UnicoButton botaoExcluirObsFisco;
    private UnicoButton botaoGravarObsFisco;
    private UnicoTable<NotaFiscalDocumentoReferenciado> tableCteTerceiros;
    private UnicoTextField editChaveCteTerceiros;
    private UnicoButton botaoIncluirCteTerceiros;
    private UnicoButton botaoExcluirCteTerceiros;
    private UnicoButton botaoGravarCteTerceiros;
    private UnicoNumberField editCOODocumentoReferenciado;
    private UnicoNumberField editPDVDocumentoReferenciado;
    private UnicoTextField editNumeroDocumentoReferenciado;
    private UnicoTextField editSerieDocumentoReferenciado;
    private UnicoTextField editChaveDocumentoReferenciado;
    private UnicoEnumComboBox<ModeloNotaFiscal> comboModeloDocumentoReferenciado;
    private UnicoDateField editDataDocumentoReferenciado;
    private UnicoTextField editNumeroECFSerieDocumentoReferenciado;
    private UnicoEnumComboBox<TipoNotaFiscal> comboTipoNotaFiscalDocumentoReferenciado;
    
    
    private UnicoEntidadeComponente editBeneficiador;
    private UnicoEntidadeComponente comboEntidadeNotaFiscalReferenciada;
    private UnicoFormPanel panelInformacoesGerais;
    private UnicoFormPanel panelInformacoesComplemetares;
    private UnicoFormPanel panelNotaFiscalReferenciada;
    /**
     * Both SPED side forms and formNFCom are created only by getPanelInformacoesSped when the note
     * is not SEF, and stay null otherwise. For that reason ajustarSpedSomenteChave null-checks
     * each of them.
     */
    private UnicoForm formInformacoesSpedEsquerdo;
    private UnicoForm formInformacoesSpedDireito;
    /**
     * Holds only the shared entry-key field, and is added apart from the two side forms. Hiding
     * those side forms in key-only mode therefore leaves the key visible.
     */
    private UnicoForm formChaveNfeSped;
    private UnicoFormPanel panelDocumentosReferenciadosOperacao;
    private UnicoFormPanel panelDocumentosReferenciadosNfce;
    private UnicoFormPanel panelDocumentosReferenciadosCteTerceiros;
    private UnicoFormPanel panelDocumentosReferenciadosSat;
    private UnicoTextField txtNumeroDI;
    private UnicoTextField txtNumeroDrawback;
    private UnicoEnumComboBox<TipoDocumentoImportacao> comboTipoDocumentoImportacao;
    private UnicoDateField txtDataDI;
    private UnicoTextField txtLocalDesembaraco;
    private UnicoEntidadeComponente editClienteDoBeneficiador;
    private UnicoAutoCompletionComboBox comboEstadoDesembaraco;
    private UnicoDateField txtDataDesembaraco;
    private UnicoTextField txtCodigoExportador;
    private UnicoNumberField txtValorTaxaSiscomex;
    private UnicoEnumComboBox<TipoViaTransporteInternacional> comboTipoViaTransporteInternacional;
    private UnicoNumberField txtValorAFRMM;
    private UnicoEnumComboBox<FormaIntermedioImportacao> comboFormaIntermedioImportacao;
    private UnicoForm formExportacao;
    private UnicoAutoCompletionComboBox comboEstadoSaidaPais;
    private UnicoTextField txtLocalSaidaPais;
    private UnicoTextField txtLocalDespacho;
    private UnicoTextField editSubserie;
    private UnicoEnumComboBox<ConsumoEnergia> comboConsumoEnergia;
    private UnicoEnumComboBox<TipoLigacao> comboTipoLigacao;
    private UnicoEnumComboBox<TipoTensao> comboTipoTensao;
    private UnicoEnumComboBox<TipoAssinante> comboTipoAssinante;

    
    private UnicoEnumComboBox<ConsumoAgua> comboConsumoAgua;
    private UnicoTextField editChaveNfeEntrada;
    private UnicoEnumComboBox<FinalidadeNFCom> comboFinalidadeNFCom;
    private UnicoEnumComboBox<FaturamentoNFCom> comboFaturamentoNFCom;
    /**
     * Cached by getInstanceNfse. It stays null while the branch has no NFS-e parameter or
     * provider, so every later call repeats the check and may create it then.
     */
    private TransmissorNfseLocal instanceNfse;
    private UnicoAutoCompletionComboBox comboEstadoPrestacaoServico;
    private UnicoAutoCompletionComboBox comboCidadePrestacaoServico;
    private UnicoForm formDadosObra;
    private UnicoEnumComboBox<TipoDadosObraEnum> comboTipoDadosObra;
    private UnicoAutoCompletionComboBox comboEstadoObra;
    private UnicoAutoCompletionComboBox comboCidadeObra;
    private UnicoTextField editNumeroArt;
    private UnicoTextField editNumeroCei;
    private UnicoTextField editNumeroMatricula;
    private UnicoTextField editNumeroProjeto;
    private UnicoTextField editNumeroObra;
    private UnicoTextField editBairroObra;
    private UnicoTextField editComplementoLocalObra;
    private UnicoTextField editLogradouroObra;
    private UnicoMaskField editCepObra;
    private UnicoTextField editInscricaoImobiliariaObra;
    private UnicoTextField editNumeroIdentificacaoObra;
    private UnicoTextField editCodigoCadImobiliarioObra;
    private UnicoForm formDadosEvento;
    private UnicoTextField editNomeEvento;
    private UnicoDateField editDataInicioEvento;
    private UnicoDateField editDataFimEvento;
    /**
     * This field is package-private rather than private, so other classes in
     * br.telnerio.desktop.modulo.notafiscal.ww can read or replace it. Keep that in mind before
     * narrowing its access or renaming it.
     */
    UnicoTextField editCodigoIdentificadorEvento;
    private UnicoTextField editNumeroEnderecoEvento;
    private UnicoTextField editBairroEvento;
    private UnicoTextField editComplementoEvento;
    private UnicoTextField editLogradouroEvento;
    private UnicoMaskField editCepEvento;
    private UnicoFormPanel panelObservacoes;
    /**
     * Contribuinte observation currently being edited. When it is null, the next save builds a new
     * one and appends it; otherwise the save changes this object, which is already in the table.
     */
    private NotaFiscalObsContribuinte observacao;
    /**
     * Table row of the observation being edited, and -1 after clearing.
     * gravarObservacaoContribuinte passes it to campoObservacaoJaExiste so an edited row is not
     * reported as clashing with itself.
     */
    private int indexObservacao;
    private UnicoFormPanel panelObservacoesContribuinte;
    private UnicoForm formObservacaoContribuinte;
    private UnicoTableBotoesPanel tablePanelObservacoesContribuinte;
    private UnicoTable<NotaFiscalObsContribuinte> tableObservacoesContribuinte;
    /**
     * Package-private, like editCodigoIdentificadorEvento. The anonymous focus listener in
     * getComboNomeCampoObservacao reads this field directly rather than through the getter.
     */
    UnicoAutoCompletionComboBox comboNomeCampoObservacao;
    private UnicoTextField editValorCampoTexto;
    private UnicoNumberField editValorCampoNumerico;
    private UnicoButton botaoOkObservacaoContribuinte;
    private UnicoButton botaoIncluirObservacaoContribuinte;
    private UnicoButton botaoAlterarObservacaoContribuinte;
    private UnicoButton botaoExcluirObservacaoContribuinte;
    private UnicoForm formIntermediadorMarketplace;
    private UnicoEnumComboBox<PresencaConsumidorNFE> comboPresencaConsumidor;
    private UnicoAutoCompletionComboBox comboIntermediadorMarketPlace;
    private NotaFiscalViewDefensivosAgricolas formDefensivosAgricolas;
    private NotaFiscalViewGuiasTransito formGuiasTransito;

    /**
     * Takes the owning editor and builds every tab right away. Tabs are therefore fixed at
     * construction: a later change in the owner's note kind or licences does not add or remove
     * tabs here.
     */
    public NotaFiscalViewInformacaoComplementar(final NotaFiscalView2 nfixDesk) {
        super();
        this.notaFiscalView = nfixDesk;
        // initComponents calls getNotaFiscalView() on its first lines, so the owner must be
        // assigned before it. Swapping these two statements would cause a NullPointerException at
        // the first isNotaEntrada call.
        initComponents();
    }

    

    /**
     * Assembles the tab structure in a fixed order. The add calls that follow each addNovaTab fill
     * the tab just opened, so reordering the blocks changes the visible tab order. For an MEI note
     * only the general information, the extemporaneous form (for entry notes) and the purchases
     * tab are built; every other tab sits inside non-MEI conditions.
     */
    private void initComponents() {
    	panelInformacoesComplemetares = new UnicoFormPanel(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));

        // The general-information panel goes in before any condition, so every kind of note has
        // it.
        panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getPanelInformacoesGerais(), true);
        
        // The extemporaneous-date form, which may also carry the entry NF-e key, is built only for
        // entry notes.
        if (getNotaFiscalView().isNotaEntrada()) {
        	panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormExtemporanea(), true);
        }
        
        if (!getNotaFiscalView().isMei()) {
	        panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
			// A nested tab panel groups the referenced-document kinds. The referenced-note list is
			// its first tab, followed by the producer note and third-party CT-e tabs.
			UnicoFormPanel panel = new UnicoFormPanel(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
	        panel.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getPanelNotaFiscalReferenciada(), false);
	        panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), panel, true);
	            
	        panel.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
			panel.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormNotaReferenciadaProdutor(), true);
			
	        panel.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
			panel.add(UnicoStatusBar.IIiiIiiiiIIii(""), getPanelDocumentosReferenciadosCteTerceiros(), true);
			
			// The PDV/COO operation, NFC-e, SAT and other-document tabs are built only when the
			// branch's NF-e layout version is not V2.
			if (Contexto.getInstance().getFilial().getParametroNFE().getVersaoLayoutNfe() != VersaoLayoutNfe.V2) {
				panel.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
				panel.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getPanelDocumentosReferenciadosOperacao(), true);
				
				// The NFC-e tab appears when either licence check passes. The second check is tied
				// to the branch's CNPJ.
				if(LicencaManager.getInstance().isUninfce()||LicencaManager.getInstance().isUniNfcePlus(Contexto.getInstance().getFilial().getCnpj())){
			        panel.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
					panel.add(UnicoStatusBar.IIiiIiiiiIIii(""), getPanelDocumentosReferenciadosNfce(), true);
				}
				
				// The SAT tab depends on a licence check tied to the branch's CNPJ.
				if (LicencaManager.getInstance().isUniSatPlus(Contexto.getInstance().getFilial().getCnpj())) {
					panel.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
					panel.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getPanelDocumentosReferenciadosSat(), true);
				}
				
	            panel.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
				panel.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormOutroDocumentoReferenciado(), true);
			}
				
	        
	        // The observations tab nests the fiscal-observation table and the
	        // contribuinte-observation table, in that order.
	        panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
	        panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getPanelObservacoes(), true);
        }
        
        // The purchases tab (order, commitment note, contract) is outside the MEI check, so every
        // note gets it.
        panelInformacoesComplemetares.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
        panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormCompras(), true);
        
        // The import (DI) form is a tab only for non-MEI entry notes. atualizaCamposImportacao
        // still creates it through its getter when no tab exists.
        if (!getNotaFiscalView().isMei() && getNotaFiscalView().isNotaEntrada()) {
            panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
            panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormInformacoesDI(), true);
        }

        if(!getNotaFiscalView().isMei()){
        	// Exit notes get the export tab and, just below, the marketplace intermediary tab.
        	// These are two separate checks on the same condition.
        	if(getNotaFiscalView().isNotaSaida()){
        		panelInformacoesComplemetares.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
        		panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormExportacao(), true);
        	}
        
        	if (getNotaFiscalView().isNotaSaida()) {
        		panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
        		panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormIntermediadorMarketplace(), true);
        	}
        	
	        // The SPED tab exists only when the owner reports a SPED note. Its contents then
	        // depend on whether the note is SEF.
	        if(getNotaFiscalView().isNotaSped()){
	        	panelInformacoesComplemetares.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
	        	panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getPanelInformacoesSped(), true);
	        }
	        
	        
	        // getInstanceNfse can throw UnicoMensagemUsuarioException. The exception is only
	        // logged, and both checks share this try, so a failure while testing the works tab
	        // also skips the event tab.
	        try {
	            if (getNotaFiscalView().isNotaSaida()) {
	            	// The works tab appears when the local NFS-e transmitter asks for works data
	            	// or the branch uses the national NFS-e model. The null check comes first, so
	            	// a branch without a transmitter falls through to isNFseNacional.
	            	if ((getInstanceNfse() != null && getInstanceNfse().isUtilizaDadosDaObra()) || isNFseNacional()) {
	                    panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
	                    panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormDadosObra(), true);
	            	}
	            	
	            	if ((getInstanceNfse() != null && getInstanceNfse().isUtilizaDadosEvento())|| isNFseNacional()) {
	                    panelInformacoesComplemetares.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
	                    panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormDadosEvento(), true);
	            	}
	            }
	        } catch (UnicoMensagemUsuarioException e) {
	            UnicoTratamentoExcecao.logar(e);
	        }
	        
			// The pesticide and transit-guide tabs depend on whether the branch is at NT2024_003
			// or later. They are still inside the non-MEI block.
			if (NotaFiscalRN.getInstance().isVersaoNT2024_003OuSuperior(
					Contexto.getInstance().getFilial())) {

				panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
				panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""),
						getFormDefensivosAgricolas(), true);

				panelInformacoesComplemetares.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
				panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormGuiasTransito(), true);
			}
			
        }
        // Attaches the finished tab panel to this panel. Before this call nothing built above is
        // shown.
        add(PainelDePrecoMain.IIiiIiiiiIIii(""), panelInformacoesComplemetares, true);
    }
    
    /**
     * Desabilita abas de credito/debito de imposto e ajusta os campos do SPED.
     */
    public void desabilitarAbasDebitoCredito(boolean desativar) {
    	
    	// Inverts the flag, because setAbaHabilitada takes "enabled" while the argument means
    	// "disable".
    	boolean valor = desativar ? false : true;
    	
    	// Each call looks the tab up by its title. A title with no matching tab, for example one
    	// skipped by the conditions in initComponents, is ignored by setAbaHabilitada instead of
    	// failing.
    	setAbaHabilitada(UnicoStatusBar.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(PainelDePrecoMain.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(UnicoStatusBar.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(PainelDePrecoMain.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(UnicoStatusBar.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(PainelDePrecoMain.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(UnicoStatusBar.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(PainelDePrecoMain.IIiiIiiiiIIii(""), valor);
    	
    	// Runs even when the SPED tab was never built; ajustarSpedSomenteChave null-checks every
    	// form it touches.
    	ajustarSpedSomenteChave(desativar);
    }
    
    /**
     * Hides or shows the SPED detail forms and the NFCom form, leaving only the entry-key form
     * visible. It uses the fields directly rather than the getters, so calling it does not build
     * the SPED panel.
     */
    private void ajustarSpedSomenteChave(boolean somenteChave) {
    	boolean visible = !somenteChave;
    	if (formInformacoesSpedEsquerdo != null) {
    		formInformacoesSpedEsquerdo.setVisible(visible);
    	}
    	if (formInformacoesSpedDireito != null) {
    		formInformacoesSpedDireito.setVisible(visible);
    	}
    	if (formNFCom != null) {
    		formNFCom.setVisible(visible);
    	}
    	
    	// Revalidate and repaint are needed because child visibility changed inside a container
    	// already laid out. Without them the hidden forms can leave stale space on screen.
    	if (panelInformacoesSped != null) {
    		panelInformacoesSped.revalidate();
    		panelInformacoesSped.repaint();
    	}
    	
    }
    
    /**
     * Altera a habilitacao de uma aba pelo titulo, ou nao faz nada se a aba
     * nao existir
     */
    private void setAbaHabilitada(String aba, boolean enable) {    
    	// Returns quietly if initComponents has not built the tab panel yet.
    	if (panelInformacoesComplemetares == null) {
    		return;
    	}
    	// getTabIndex returns a negative value for an unknown title, and setEnabledAt would reject
    	// that index, so it is filtered out here.
    	int index = panelInformacoesComplemetares.getTabIndex(aba);
    	if (index < 0) {
    		return;
    	}

    	panelInformacoesComplemetares.getTabbedPane().setEnabledAt(index, enable);
    }
    
    /**
     *  campo periodo de apuracao
     */
    public UnicoDateField getTxtPeriodoApuracao() {
        // Built on first request and reused. It is placed inside formPeriodoApuracao, which
        // getPanelInformacoesGerais creates hidden.
        if (txtPeriodoApuracao == null) {
            txtPeriodoApuracao = new UnicoDateField(UnicoStatusBar.IIiiIiiiiIIii(""));
            txtPeriodoApuracao.setMascara(PainelDePrecoMain.IIiiIiiiiIIii(""));
            // This field is not validated when the note is saved, so its value is not checked on
            // save.
            txtPeriodoApuracao.setValidaComponenteAoGravar(false);
        }
        return txtPeriodoApuracao;
    }
    
    public void setVisivelPeriodoApuracao(boolean visible) {
    	// Acts only when the form exists and its visibility actually changes. This skips a
    	// needless repack on repeated calls with the same value.
    	if (formPeriodoApuracao != null && formPeriodoApuracao.isVisible() != visible) {
			formPeriodoApuracao.setVisible(visible);
			// Repacking the general panel makes the other forms take up the space the shown or
			// hidden form freed or needs.
			getPanelInformacoesGerais().repackAllForms();
		}
    }
    /**
     * Builds the general-information panel on first call, in this order: observations, fiscal
     * information, the service location (exit notes), one of two stock-location layouts, and the
     * hidden assessment-period form. Later calls return the same instance.
     */
    public UnicoFormPanel getPanelInformacoesGerais() {
        if (panelInformacoesGerais == null) {
            panelInformacoesGerais = new UnicoFormPanel();

            UnicoForm formObservacoes = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            // Generated observation on top and the user's own observation below, both four rows
            // high and 70 wide. The last flag differs between the two lines and controls their
            // placement.
            formObservacoes.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), "", getTxtObsGerada(), 70, 4, Boolean.TRUE);
            formObservacoes.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), "", getTxtObsPersonalizada(), 70, 4, Boolean.FALSE);

            panelInformacoesGerais.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formObservacoes, Boolean.FALSE);
            panelInformacoesGerais.add(UnicoStatusBar.IIiiIiiiiIIii(""), getPanelInformacoesFisco(), Boolean.TRUE);
            
            // The service-location form is added only for exit notes. atualizaCamposNfse later
            // shows or hides it depending on whether the chosen series is a service series.
            if (getNotaFiscalView().isNotaSaida()) {
                panelInformacoesGerais.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormLocalPrestacaoServico(), Boolean.TRUE);
            }
            
            // A transfer note gets the required destination stock location. Otherwise, with the
            // LOCAL_ESTOQUE feature active, the ordinary location and the beneficiary pair are
            // added. A note that matches neither gets no stock-location fields.
            if (getNotaFiscalView().habilitaCampoLocalEstoqueNotaTransferencia()) {
                UnicoForm formLocalEstoqueTransferencia = new UnicoForm();
                formLocalEstoqueTransferencia.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getComboLocalEstoqueTransferencia(), 40, true);
                panelInformacoesGerais.add(UnicoStatusBar.IIiiIiiiiIIii(""), formLocalEstoqueTransferencia, true);
            } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                UnicoForm formLocalEstoque = new UnicoForm();
                formLocalEstoque.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboLocalEstoque(), 40, true);            
                panelInformacoesGerais.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formLocalEstoque, Boolean.TRUE);
                
                // The two beneficiary fields start disabled. atualizarCamposTriangulacao enables
                // at most one of them, depending on the note's CFOPs.
                UnicoForm formBeneficiario = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
                formBeneficiario.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditBeneficiador(), 55, true);
                formBeneficiario.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditClienteDoBeneficiador(), 55, true);
                
                panelInformacoesGerais.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formBeneficiario, Boolean.TRUE);
            }
            
            // A fresh form is built here each time this block runs, but the block runs only once
            // because panelInformacoesGerais is cached.
            formPeriodoApuracao = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formPeriodoApuracao.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtPeriodoApuracao(), 18, Boolean.TRUE);
            panelInformacoesGerais.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formPeriodoApuracao, Boolean.TRUE);
            formPeriodoApuracao.setVisible(Boolean.FALSE);
        }
        return panelInformacoesGerais;
    }
    
    /**
     * State combo first, then city combo. The city combo loads its list from the state chosen in
     * the first, through the loader in getComboCidadePrestacaoServico.
     */
    public UnicoForm getFormLocalPrestacaoServico() {
        if(formLocalPrestacaoServico == null) {
            formLocalPrestacaoServico = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formLocalPrestacaoServico.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), 
                    UnicoStatusBar.IIiiIiiiiIIii(""), 
                    getComboEstadoPrestacaoServico(), 
                    10, 
                    Boolean.FALSE);
            formLocalPrestacaoServico.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), 
                    UnicoStatusBar.IIiiIiiiiIIii(""), 
                    getComboCidadePrestacaoServico(), 
                    50, 
                    Boolean.FALSE);
        }
        return formLocalPrestacaoServico;
    }
    public UnicoTextArea getTxtObsGerada() {
        if (txtObsGerada == null) {
            // Read-only text area: disabled, with its background taken from the look-and-feel
            // defaults, so it looks like a label-style display of the generated observation.
            txtObsGerada = new UnicoTextArea(PainelDePrecoMain.IIiiIiiiiIIii(""));
            txtObsGerada.setBackground(UIManager.getDefaults().getColor(UnicoStatusBar.IIiiIiiiiIIii("")));
            txtObsGerada.setEnabled(Boolean.FALSE);
        }

        return txtObsGerada;
    }
    public UnicoTextArea getTxtObsPersonalizada() {
        if (txtObsPersonalizada == null) {
            txtObsPersonalizada = new UnicoTextArea(PainelDePrecoMain.IIiiIiiiiIIii(""));
            // Marks the field for validation on save, and inserts the validator at position 0 so
            // it runs before any validators added later.
            txtObsPersonalizada.setValidaComponenteAoGravar(true);
            txtObsPersonalizada.insereValidador(0, (o, obj) -> {
                String valor = obj;
                Component text = (Component) o;
                // A disabled area, for example on a note that can no longer be edited, skips the
                // check entirely.
                if (!text.isEnabled()) {
                    return;
                }
                // A null or empty value is normalised to "" and written back into the area, so the
                // check below never receives null.
                if (Util.stringNullOrEmpty(valor)) {
                    valor = "";
                    getTxtObsPersonalizada().setText(valor);
                }
                // Util.verificaObservacaoComplementar decides whether the text is acceptable. A
                // rejection aborts validation with a user-facing message.
                if (!Util.verificaObservacaoComplementar(valor)) {
                    throw new UnicoMensagemUsuarioException(
                            UnicoStatusBar.IIiiIiiiiIIii(""),
                            PainelDePrecoMain.IIiiIiiiiIIii(""));
                }
            });
        }
        
        return txtObsPersonalizada;
    }
    /**
     * Generated fiscal information on top and the user-entered fiscal information below, both four
     * rows high and 70 wide.
     */
    public UnicoForm getPanelInformacoesFisco() {
        if (panelInformacoesFisco == null) {
            panelInformacoesFisco = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            panelInformacoesFisco.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), "",  getTxtInformacoesFiscoGerada(), 70, 4, Boolean.TRUE);
            panelInformacoesFisco.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), "",  getTxtInformacoesFisco(), 70, 4, Boolean.TRUE);
        }

        return panelInformacoesFisco;
    }
    public UnicoTextArea getTxtInformacoesFisco() {
        if (txtInformacoesFisco == null) {
            txtInformacoesFisco = new UnicoTextArea(PainelDePrecoMain.IIiiIiiiiIIii(""));
            // Limits the typed fiscal information to 2000 characters. The generated area below
            // uses the same limit.
            txtInformacoesFisco.setTamanhoMaximo(2000);
        }

        return txtInformacoesFisco;
    }
    public UnicoTextArea getTxtInformacoesFiscoGerada() {
        if (txtInformacoesFiscoGerada == null) {
            txtInformacoesFiscoGerada = new UnicoTextArea(UnicoStatusBar.IIiiIiiiiIIii(""));
            txtInformacoesFiscoGerada.setTamanhoMaximo(2000);
            // Disabled like the generated observation, so only code fills it.
            txtInformacoesFiscoGerada.setEnabled(Boolean.FALSE);
        }

        return txtInformacoesFiscoGerada;
    }
    
    public UnicoLocalEstoqueComboBox getComboLocalEstoqueTransferencia() {
        if (comboLocalEstoqueTransferencia == null) {
            // Destination stock location for transfer notes. It is required, so saving fails while
            // it is empty.
            comboLocalEstoqueTransferencia = new UnicoLocalEstoqueComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 66);
            comboLocalEstoqueTransferencia.setObrigatorio(Boolean.TRUE);
            
            // Loads the stock locations of the branch linked to the selected client
            comboLocalEstoqueTransferencia.setCarregarComboboxListener(() -> {
                try {
                    Filial filial = null;
                    Long idCliente;
                    // Reads the client id from the note header. A null or zero id leaves filial
                    // null, and the loader returns no list.
                    if (!Util.longNullOuZero(idCliente = getNotaFiscalView().getPanelCabecalho().getComboCliente().getValor())) {
                        filial = FilialCommonRN.getInstance().buscarFilialPorEntidade(idCliente);
                    }
                    
                    // Returning null here, when the client is not linked to any branch, leaves the
                    // combo with nothing to offer.
                    if (filial == null) {
                        return null;
                    }
                    
                    // Lists the stock locations of the client's branch. Inactive locations are
                    // included unless the combo's inactive-record behaviour is NAO_PERMITIR.
                    return LocalEstoqueRN.getInstance().getComboPorFilial(Contexto.getInstance().getSessao(), filial.getId(), !ComportamentoComponenteRegistroInativo.NAO_PERMITIR.equals(comboLocalEstoqueTransferencia.getComportamentoComponenteRegistroInativo()) ? true : false);
                } catch (UnicoMensagemUsuarioException e) {
                    // A lookup error is shown to the user, and the combo is left empty by
                    // returning null.
                    UnicoTratamentoExcecao.tratarErro(e);
                    return null;
                }
            });
        }
        
        return comboLocalEstoqueTransferencia;
    }
    
    public UnicoLocalEstoqueComboBox getComboLocalEstoque() {
        if (comboLocalEstoque == null) {
            // Ordinary stock location. It is built with a null second argument, unlike the
            // transfer combo, and has no custom loader.
            comboLocalEstoque = new UnicoLocalEstoqueComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), null);
        }
        
        return comboLocalEstoque;
    }
    
    public UnicoEntidadeComponente getEditBeneficiador() {
        if (editBeneficiador == null) {
            // Beneficiary restricted to suppliers. It starts disabled and is enabled only by
            // atualizarCamposTriangulacao.
            editBeneficiador = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
            editBeneficiador.setEnabled(Boolean.FALSE);
        }
        
        return editBeneficiador;
    }
    
    public UnicoEntidadeComponente getEditClienteDoBeneficiador() {
        if (editClienteDoBeneficiador == null) {
            // The beneficiary's client may be any entity type. It also starts disabled.
            editClienteDoBeneficiador = new UnicoEntidadeComponente(TipoEntidade.TODOS);
            editClienteDoBeneficiador.setEnabled(Boolean.FALSE);
        }
        
        return editClienteDoBeneficiador;
    }
    
    /**
     * Enables at most one of the two triangulation fields from the note's items, but only when the
     * LOCAL_ESTOQUE feature is active. Both fields are first disabled. Then the first item whose
     * CFOP nature is a triangulation remittance decides which field is enabled, and the loop stops
     * there.
     */
    public void atualizarCamposTriangulacao(List<NotaFiscalItem> notaFiscalItemLista) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            // Resetting both fields first means that removing the triangulation item and calling
            // this again turns them off.
            getEditBeneficiador().setEnabled(false);
            getEditClienteDoBeneficiador().setEnabled(false);
            for (NotaFiscalItem item : notaFiscalItemLista) {
                NaturezaOperacao natureza;
                // Items whose CFOP id has no operation nature are skipped.
                if ((natureza = NaturezaOperacaoRN.getInstance().buscarPorId(item.getIdCfop())) != null) {
                    PosseItem bemTercPosse = natureza.getPosseItem();
                    // Records whether the nature says the goods are third-party property held by
                    // the informant. The two branches below need opposite answers to this.
                    boolean posseIsTran = PosseItem.PROPRIEDADE_TERCEIROS_EM_POSSE_DO_INFORMANTE.equals(bemTercPosse);
                    if (natureza.getTipoRemessaEmTerceiros() != null && natureza.getTipoRemessaEmTerceiros().isTriangulacao()) {
                        // Case one: an ENVIO remittance without third-party possession enables the
                        // beneficiary. For example, items [ordinary sale, ENVIO triangulation]
                        // leave only the beneficiary enabled.
                        if (!posseIsTran && TipoRemessaTerceiros.ENVIO.equals(natureza.getTipoRemessaEmTerceiros())) {
                            getEditBeneficiador().setEnabled(true);
                            getEditClienteDoBeneficiador().setEnabled(false);
                            break;
                        }
                        // Case two: RECEBIMENTO_BENEFICIAMENTO with third-party possession enables
                        // the beneficiary's client. A triangulation item matching neither case is
                        // passed over and the loop continues.
                        if (posseIsTran && TipoRemessaTerceiros.RECEBIMENTO_BENEFICIAMENTO.equals(natureza.getTipoRemessaEmTerceiros())) {
                            getEditBeneficiador().setEnabled(false);
                            getEditClienteDoBeneficiador().setEnabled(true);
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Extemporaneous date, plus the entry NF-e key field for notes that are not SPED.
     */
    public UnicoForm getFormExtemporanea() {
        if (formExtemporanea == null) {
            formExtemporanea = new UnicoForm();
            formExtemporanea.addFormComponente(
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    getEditDataExtemporanea(),
                    15,
                    Boolean.TRUE);
            // The key field is one shared Swing component, and the SPED panel also places it. A
            // component can have only one parent, so adding it here for SPED notes would pull it
            // out of the SPED form.
            if (!getNotaFiscalView().isNotaSped()) {
                formExtemporanea.addFormComponente(
                        PainelDePrecoMain.IIiiIiiiiIIii(""),
                        UnicoStatusBar.IIiiIiiiiIIii(""),
                        getEditChaveNfeEntrada(),
                        35,
                        Boolean.TRUE);
            }
        }

        return formExtemporanea;
    }
    /**
     * Date field whose validator requires the extemporaneous date to fall in a calendar month
     * after the note's emission month.
     */
    public UnicoDateField getEditDataExtemporanea() {
        if (editDataExtemporanea == null) {
            editDataExtemporanea = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            editDataExtemporanea.addValidador((component, s) -> {
                // The validator reads both dates from the components themselves and ignores its
                // own arguments.
                LocalDate data = editDataExtemporanea.getLocalDate();
                LocalDate dataEmissao = getNotaFiscalView().getPanelCabecalho().getTxtEmissao().getLocalDate();
                // If either date is empty, no comparison is made and the value passes.
                if (data != null && dataEmissao != null) {
                    // Both shifts evaluate to 1, so both dates are truncated to the first day of
                    // their month and only year and month are compared.
                    data = DataHoraFactory.of(data.getYear(), data.getMonthValue(), 3 >> 1);
                    dataEmissao = DataHoraFactory.of(dataEmissao.getYear(), dataEmissao.getMonthValue(), 5 >> 2);
                    // Rejects a same-month or earlier date. For example, emission in month M and
                    // extemporaneous date in month M gives equal first days, so it fails; a date
                    // in month M+1 passes.
                    if (dataEmissao.compareTo(data) >= 0) {
                        throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return editDataExtemporanea;
    }
    /**
     * Referenced-note tab: number, model, series and entity fields with a save button above, and a
     * table with add and delete buttons below. The panel is cached after the first call.
     */
    private UnicoFormPanel getPanelNotaFiscalReferenciada() {
        if (panelNotaFiscalReferenciada == null) {
            UnicoTableBotoesPanel tableBotoesPanel = new UnicoTableBotoesPanel();
            // 0x66bd & 0x19f6 evaluates to 180, the same preferred size the NFC-e, SAT and CT-e
            // table panels set as a literal.
            int tamanho = 0x66bd & 0x19f6;
            tableBotoesPanel.setPreferredSize(new Dimension(tamanho, tamanho));
            // 0x5e & 0x67 evaluates to 70, matching the literal button width of the sibling
            // panels.
            tableBotoesPanel.setLarguraPadraoBotao(0x5e & 0x67);
            tableBotoesPanel.setTable(getTableNotaReferenciada());
            tableBotoesPanel.addBotao(getBotaoIncluirNota());
            tableBotoesPanel.addBotao(getBotaoExcluirNota());

            UnicoForm form = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            // The width expressions evaluate to 15, 10, 10, 48 and 10 on these five lines. Every
            // trailing flag here is false except the last one on the series line, (3 & 5) != 0,
            // which is true.
            form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtNumeroNotaFiscalReferenciada(), 0x3f & 0x4f, (5 >> 3) != 0, (5 >> 3) != 0);
            form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtModeloNotaFiscalReferenciada(), 0x5a & 0x2f, (2 & 5) != 0, (2 & 5) != 0);
            form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtSerieNotaFiscalReferenciada(), 0x5b & 0x2e, (3 & 4) != 0, (3 & 5) != 0);
            form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboEntidadeNotaFiscalReferenciada(), 0x76 & 0x39, (5 >> 3) != 0, (5 >> 3) != 0);
            form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getBotaoGravarNota(), 0x3b & 0x4e, (3 & 4) != 0, (3 & 4) != 0);

            panelNotaFiscalReferenciada = new UnicoFormPanel<>();
            panelNotaFiscalReferenciada.setTitulo(UnicoStatusBar.IIiiIiiiiIIii(""));
            // -(-1) != 0 is true and (3 & 4) != 0 is false, the same true-then-false pair the
            // NFC-e and SAT panels pass as literals.
            panelNotaFiscalReferenciada.add(PainelDePrecoMain.IIiiIiiiiIIii(""), form, -(-1) != 0);
            panelNotaFiscalReferenciada.add(UnicoStatusBar.IIiiIiiiiIIii(""), tableBotoesPanel, (3 & 4) != 0);
        }
        return panelNotaFiscalReferenciada;
    }
    public UnicoTextField getTxtModeloNotaFiscalReferenciada() {
        if (txtModeloNotaFiscalReferenciada == null) {
            // Model field sized 3, since -(-3) evaluates to 3.
            txtModeloNotaFiscalReferenciada = new UnicoTextField(-(-3), PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return txtModeloNotaFiscalReferenciada;
    }
    public UnicoTextField getTxtNumeroNotaFiscalReferenciada() {
        if (txtNumeroNotaFiscalReferenciada == null) {
            // 0x15 & 0x7e evaluates to 20 for the number field; the series field below gets 5.
            txtNumeroNotaFiscalReferenciada = new UnicoTextField(0x15 & 0x7e, UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return txtNumeroNotaFiscalReferenciada;
    }
    public UnicoTextField getTxtSerieNotaFiscalReferenciada() {
        if (txtSerieNotaFiscalReferenciada == null) {
            txtSerieNotaFiscalReferenciada = new UnicoTextField(-(-5), PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return txtSerieNotaFiscalReferenciada;
    }
    public UnicoEntidadeComponente getComboEntidadeNotaFiscalReferenciada() {
        if (comboEntidadeNotaFiscalReferenciada == null) {
            // Any entity type may be chosen. When none is chosen, gravarNota falls back to the
            // header client.
            comboEntidadeNotaFiscalReferenciada = new UnicoEntidadeComponente(TipoEntidade.TODOS);
        }
        return comboEntidadeNotaFiscalReferenciada;
    }
    /**
     * Producer-note fields: number (15), model (20), series (5) and issue date (15). All four
     * trailing flags evaluate to false.
     */
    public UnicoForm getFormNotaReferenciadaProdutor() {
        if (formNotaReferenciadaProdutor == null) {
            formNotaReferenciadaProdutor = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formNotaReferenciadaProdutor.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroNotaProdutor(), 0x7f & 0xf, (3 >> 2) != 0);
            formNotaReferenciadaProdutor.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboModeloNotaProdutor(), 0x3c & 0x57, (3 >> 2) != 0);
            formNotaReferenciadaProdutor.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroSerieNotaProdutor(), -(-5), (2 & 5) != 0);
            formNotaReferenciadaProdutor.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditDataEmissaoNotaProdutor(), 0x5f & 0x2f, (3 ^ 3) != 0);
        }
        return this.formNotaReferenciadaProdutor;
    }
    public UnicoTextField getEditNumeroNotaProdutor() {
        if (editNumeroNotaProdutor == null) {
            editNumeroNotaProdutor = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            // (3 & 5) != 0 is true, so the producer-note number accepts digits only.
            editNumeroNotaProdutor.setApenasNumeros((3 & 5) != 0);
        }
        return editNumeroNotaProdutor;
    }
    public UnicoEnumComboBox<ModeloNotaFiscal> getComboModeloNotaProdutor() {
        if (comboModeloNotaProdutor == null) {
            // The model choices are limited to ModeloNotaFiscal.getModelosNotaProdutor() instead
            // of the whole enum.
            comboModeloNotaProdutor = new UnicoEnumComboBox<ModeloNotaFiscal>(ModeloNotaFiscal.class, ModeloNotaFiscal.getModelosNotaProdutor(), UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return comboModeloNotaProdutor;
    }
    public UnicoDateField getEditDataEmissaoNotaProdutor() {
        if (editDataEmissaoNotaProdutor == null) {
            editDataEmissaoNotaProdutor = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editDataEmissaoNotaProdutor;
    }
    public UnicoTextField getEditNumeroSerieNotaProdutor() {
        if(editNumeroSerieNotaProdutor == null) {
            editNumeroSerieNotaProdutor = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editNumeroSerieNotaProdutor;
    }
    /**
     * Tab for operations referenced by PDV and COO: two numeric fields and a save button, over a
     * table with add and delete buttons. Sizes evaluate to 180 for the panel and 70 for buttons.
     */
    public UnicoFormPanel getPanelDocumentosReferenciadosOperacao() {
        if (panelDocumentosReferenciadosOperacao == null) {
            UnicoTableBotoesPanel tableBotoesPanel = new UnicoTableBotoesPanel();
            int max = 0x5ab4 & 0x25ff;
            tableBotoesPanel.setPreferredSize(new Dimension(max, max));
            tableBotoesPanel.setLarguraPadraoBotao(0x4f & 0x76);
            tableBotoesPanel.setTable(getTableOperacoes());
            tableBotoesPanel.addBotao(getBotaoIncluirOperacao());
            tableBotoesPanel.addBotao(getBotaoExcluirOperacao());

            UnicoForm form = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));
            // Widths evaluate to 25, 25 and 10, and every flag on these three lines is false.
            form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditNumeroCOO(), 0x79 & 0x1f, (3 >> 2) != 0, (3 >> 2) != 0);
            form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditNumeroPDV(), 0x1d & 0x7b, (3 ^ 3) != 0, (3 ^ 3) != 0);
            form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, getBotaoGravarOperacao(), 0x6e & 0x1b, (2 & 5) != 0, (2 & 5) != 0);

            panelDocumentosReferenciadosOperacao = new UnicoFormPanel<>();
            panelDocumentosReferenciadosOperacao.setTitulo(PainelDePrecoMain.IIiiIiiiiIIii(""));
            panelDocumentosReferenciadosOperacao.add(UnicoStatusBar.IIiiIiiiiIIii(""), form, -(-1) != 0);
            panelDocumentosReferenciadosOperacao.add(PainelDePrecoMain.IIiiIiiiiIIii(""), tableBotoesPanel, (2 & 5) != 0);

        }
        return panelDocumentosReferenciadosOperacao;
    }
    public UnicoNumberField getEditNumeroCOO() {
        if (editNumeroCOO == null) {
            editNumeroCOO = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editNumeroCOO;
    }
    public UnicoNumberField getEditNumeroPDV() {
        if (editNumeroPDV == null) {
            editNumeroPDV = new UnicoNumberField("", PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editNumeroPDV;
    }
    public UnicoTable<NotaFiscalDocumentoReferenciado> getTableOperacoes() {
        if (tableOperacoes == null) {
            // The table's columns come from getColunasTableOperacao, called once when the table is
            // built.
            tableOperacoes = new UnicoTable<>(getColunasTableOperacao());
        }
        return tableOperacoes;
    }
    /**
     * Returns a new single-column list on each call; only the first call, from getTableOperacoes,
     * affects the table.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableOperacao() {
        List<UnicoTableModelTwoColuna> modelo = new ArrayList<>();
        modelo.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")));
        return modelo;
    }
    public UnicoButton getBotaoIncluirOperacao() {
        if (botaoIncluirOperacao == null) {
            botaoIncluirOperacao = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // The add button saves nothing; it only clears the inputs and focuses COO for a new
            // entry.
            botaoIncluirOperacao.addActionListener((ActionEvent e) -> {
                limparCamposOperacao();
            });
        }
        return botaoIncluirOperacao;
    }
    public UnicoButton getBotaoExcluirOperacao() {
        if (botaoExcluirOperacao == null) {
            botaoExcluirOperacao = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirOperacao.addActionListener((ActionEvent e) -> {
                excluirOperacoesSelecionadas();
            });
        }
        return botaoExcluirOperacao;
    }
    /**
     * Asks for confirmation, then removes every selected operation row and clears the inputs. Rows
     * are collected as objects before any removal, because removing by index would shift the later
     * selected indices and remove the wrong rows.
     */
    public void excluirOperacoesSelecionadas() {
        // Cancelling leaves the table and the fields untouched.
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")) == JOptionPane.CANCEL_OPTION) {
            return;
        }
        int[] indices = getTableOperacoes().getSelectedRows();
        if (indices.length > 0) {
            List<NotaFiscalDocumentoReferenciado> itensRemover = new ArrayList<NotaFiscalDocumentoReferenciado>();
            for (int indice : indices) {
                itensRemover.add(getTableOperacoes().getFonteDados().get(indice));
            }
            for (NotaFiscalDocumentoReferenciado item : itensRemover) {
                getTableOperacoes().getFonteDados().remove(item);
            }
        }
        // The refresh and the clearing run even when nothing was selected.
        getTableOperacoes().fireTableDataChanged();
        limparCamposOperacao();
    }
    /**
     * Clears both numbers and returns focus to COO, ready for the next entry.
     */
    public void limparCamposOperacao() {
        getEditNumeroCOO().setValor(null);
        getEditNumeroPDV().setValor(null);
        getEditNumeroCOO().requestFocus();
    }
    public UnicoButton getBotaoGravarOperacao() {
        if (botaoGravarOperacao == null) {
            botaoGravarOperacao = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarOperacao.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent event) {
                    gravarOperacao();
                }
            });
        }
        return botaoGravarOperacao;
    }
    /**
     * Validates PDV and COO, finds the matching operation of the current branch, refuses an
     * operation already listed, then appends a row with origin 1. Each failure focuses the
     * offending field, shows a warning and returns without changing the table.
     */
    public void gravarOperacao() {
        // A null or zero PDV counts as missing. COO is checked the same way after it.
        if (Util.bigDecimalNullOrZero(getEditNumeroPDV().getValor())) {
            getEditNumeroPDV().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        if (Util.bigDecimalNullOrZero(getEditNumeroCOO().getValor())) {
            getEditNumeroCOO().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        // The two BigDecimal values are narrowed with intValue, so any fractional part is dropped
        // before the lookup by PDV, COO and branch code.
        Operacao operacao = OperacaoRN.getInstance().getObjetoPorPdvCooFilial(getEditNumeroPDV().getValor().intValue(), getEditNumeroCOO().getValor().intValue(), Contexto.getInstance().getFilial().getCodigo());
        if (operacao == null) {
            getEditNumeroCOO().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        List<NotaFiscalDocumentoReferenciado> lista = getTableOperacoes().getFonteDados();
        if (lista != null) {
            // origem 1: documento referenciado por PDV/COO
            for (NotaFiscalDocumentoReferenciado item : lista) {
                // Duplicates are matched on origin 1 plus the operation id. A row of another
                // origin that holds the same id would not block the addition.
                if (item.getOrigem() == 1 && item.getIdDocumentoReferenciado().equals(operacao.getId())) {
                    getEditNumeroCOO().requestFocus();
                    MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
                    return;
                }
            }
        }
        // The new row keeps both the operation id and the operation object, and is tagged with
        // origin 1.
        NotaFiscalDocumentoReferenciado documento = new NotaFiscalDocumentoReferenciado();
        documento.setIdDocumentoReferenciado(operacao.getId());
        documento.setNumeroDocumentoOperacao(operacao);
        documento.setOrigem(1);
        getTableOperacoes().getModelo().add(documento);
        getTableOperacoes().fireTableDataChanged();
        limparCamposOperacao();
    }
    /**
     * NFC-e referencing tab: number and series fields (25 wide) with a save button, above a
     * 180-sized table panel with 70-wide buttons.
     */
    public UnicoFormPanel getPanelDocumentosReferenciadosNfce() {
        if (panelDocumentosReferenciadosNfce == null) {
            UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
            panelTable.setPreferredSize(new Dimension(180, 180));
            panelTable.setLarguraPadraoBotao(70);
            panelTable.setTable(getTableNfce());
            panelTable.addBotao(getBotaoIncluirNfce());
            panelTable.addBotao(getBotaoExcluirNfce());

            UnicoForm formInfo = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formInfo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroNfce(), 25, false, false);
            formInfo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditSerieNfce(), 25, false, false);
            formInfo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getBotaoGravarNfce(), 10, false, false);

            panelDocumentosReferenciadosNfce = new UnicoFormPanel();
            panelDocumentosReferenciadosNfce.setTitulo(UnicoStatusBar.IIiiIiiiiIIii(""));
            panelDocumentosReferenciadosNfce.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formInfo, true);
            panelDocumentosReferenciadosNfce.add(UnicoStatusBar.IIiiIiiiiIIii(""), panelTable, false);

        }
        return panelDocumentosReferenciadosNfce;
    }
    public UnicoTextField getEditNumeroNfce() {
        if (editNumeroNfce == null) {
            editNumeroNfce = new UnicoTextField(10, PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editNumeroNfce;
    }
    public UnicoTextField getEditSerieNfce() {
        if (editSerieNfce == null) {
            editSerieNfce = new UnicoTextField(10, UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editSerieNfce;
    }
    public UnicoTable<NotaFiscalDocumentoReferenciado> getTableNfce() {
        if (tableNfce == null) {
            // Columns come from getColunasTableNfce: two columns 50 and 250 wide.
            tableNfce = new UnicoTable<NotaFiscalDocumentoReferenciado>(getColunasTableNfce());
        }
        return tableNfce;

    }
    public List<UnicoTableModelTwoColuna> getColunasTableNfce() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
        UnicoTableModelTwoColuna coluna = new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), 50);
        lista.add(coluna);
        coluna = new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), 250);
        lista.add(coluna);
        return lista;
    }
    public UnicoButton getBotaoExcluirNfce() {
        if (botaoExcluirNfce == null) {
            botaoExcluirNfce = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirNfce.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent event) {
                    excluirNfcesSelecionadas();
                }
            });
        }
        return botaoExcluirNfce;
    }
    public void excluirNfcesSelecionadas() {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii("")) == JOptionPane.CANCEL_OPTION) {
            return;
        }
        int[] indices = getTableNfce().getSelectedRows();
        if (indices.length > 0) {
            List<NotaFiscalDocumentoReferenciado> itensRemover = new ArrayList<NotaFiscalDocumentoReferenciado>();
            for (int indice : indices) {
                itensRemover.add(getTableNfce().getFonteDados().get(indice));
            }
            for (NotaFiscalDocumentoReferenciado item : itensRemover) {
                getTableNfce().getFonteDados().remove(item);
            }
        }
        getTableNfce().fireTableDataChanged();
        limparCamposNfce();
    }
    public void limparCamposNfce() {
        getEditNumeroNfce().setValor(null);
        getEditSerieNfce().setValor(null);
        getEditNumeroNfce().requestFocus();
    }
    public UnicoButton getBotaoGravarNfce() {
        if (botaoGravarNfce == null) {
            botaoGravarNfce = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarNfce.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent event) {
                    gravarNfce();
                }
            });
        }
        return botaoGravarNfce;
    }
    /**
     * Requires number and series, looks up an authorised NFC-e of the current branch by them,
     * refuses one already listed under origin 35, and appends it. Each failure focuses a field and
     * warns without changing the table.
     */
    public void gravarNfce() {
        if (Util.stringNullOrEmpty(getEditNumeroNfce().getValorString())) {
            getEditNumeroNfce().requestFocus();
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }
        if (Util.stringNullOrEmpty(getEditSerieNfce().getValorString())) {
            getEditSerieNfce().requestFocus();
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }
        // Number and series are passed as strings together with the NFC-e model id, so the lookup
        // is scoped to that model and to the current branch's code.
        Operacao operacao = OperacaoRN.getInstance().buscaNFCEAutorizada(Contexto.getInstance().getFilial().getCodigo(), ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), getEditSerieNfce().getValorString(), getEditNumeroNfce().getValorString());
        if (operacao == null) {
            getEditNumeroNfce().requestFocus();
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }
        List<NotaFiscalDocumentoReferenciado> lista = getTableNfce().getFonteDados();
        if (lista != null) {
            // origem 35: documento referenciado por NFC-e
            for (NotaFiscalDocumentoReferenciado item : lista) {
                if (item.getOrigem() == 35 && item.getIdDocumentoReferenciado().equals(operacao.getId())) {
                    getEditNumeroNfce().requestFocus();
                    MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
                    return;
                }
            }
        }
        // The row stores the operation found, not the typed text, and is tagged with origin 35.
        NotaFiscalDocumentoReferenciado documento = new NotaFiscalDocumentoReferenciado();
        documento.setIdDocumentoReferenciado(operacao.getId());
        documento.setNumeroDocumentoOperacao(operacao);
        documento.setOrigem(35);
        getTableNfce().getModelo().add(documento);
        getTableNfce().fireTableDataChanged();
        limparCamposNfce();
    }
    public UnicoButton getBotaoIncluirNfce() {
        if (botaoIncluirNfce == null) {
            botaoIncluirNfce = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirNfce.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent event) {
                    limparCamposNfce();
                }
            });
        }
        return botaoIncluirNfce;
    }
    /**
     * SAT referencing tab, built like the NFC-e one: number and series fields, a save button, and
     * a table panel with add and delete buttons.
     */
    public UnicoFormPanel getPanelDocumentosReferenciadosSat() {
        if (panelDocumentosReferenciadosSat == null) {
            UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
            panelTable.setPreferredSize(new Dimension(180, 180));
            panelTable.setLarguraPadraoBotao(70);
            panelTable.setTable(getTableSat());
            panelTable.addBotao(getBotaoIncluirSat());
            panelTable.addBotao(getBotaoExcluirSat());

            UnicoForm formInfo = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));
            formInfo.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditNumeroSat(), 25, false, false);
            formInfo.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditSerieSat(), 25, false, false);
            formInfo.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, getBotaoGravarSat(), 10, false, false);

            panelDocumentosReferenciadosSat = new UnicoFormPanel();
            panelDocumentosReferenciadosSat.setTitulo(PainelDePrecoMain.IIiiIiiiiIIii(""));
            panelDocumentosReferenciadosSat.add(UnicoStatusBar.IIiiIiiiiIIii(""), formInfo, true);
            panelDocumentosReferenciadosSat.add(PainelDePrecoMain.IIiiIiiiiIIii(""), panelTable, false);

        }
        return panelDocumentosReferenciadosSat;
    }
    public UnicoButton getBotaoExcluirNota() {
        if(botaoExcluirNota==null)
        {
            botaoExcluirNota = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""),UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            // excluirNotasSelecionadas declares a checked exception, so the listener catches it
            // and passes it to the standard error handler.
            botaoExcluirNota.addActionListener(e -> {
                try {
                    excluirNotasSelecionadas();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoExcluirNota;
    }
    /**
     * Like the other delete methods, but it also regenerates the note's observation afterwards,
     * because referenced notes feed into that text. The regeneration can throw, which is why this
     * method declares the exception.
     */
    public void excluirNotasSelecionadas() throws UnicoMensagemUsuarioException {
        // The value 2 is JOptionPane.CANCEL_OPTION, so cancelling returns before any change.
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii("")) == 2) {
            return;
        }

        int[] linhasSelecionadas = getTableNotaReferenciada().getSelectedRows();
        NotaFiscalDocumentoReferenciado nota;
        if (linhasSelecionadas.length > 0) {
            List<NotaFiscalDocumentoReferenciado> notas = new ArrayList<>();

            for(int i = 0; i <linhasSelecionadas.length; i++)
            {
                nota = getTableNotaReferenciada().getFonteDados().get(linhasSelecionadas[i]);
                notas.add(nota);
            }

            for (NotaFiscalDocumentoReferenciado notaExcluir : notas) {
                getTableNotaReferenciada().getFonteDados().remove(notaExcluir);
            }
        }

        getTableNotaReferenciada().fireTableDataChanged();
        limparCamposNota();
        // Runs even when no row was selected, so the observation is rebuilt on every confirmed
        // delete.
        getNotaFiscalView().gerarObservacaoNotaFiscal();
    }
    /**
     * Clears number, model, series and entity, then focuses the number field.
     */
    public void limparCamposNota() {
        getTxtNumeroNotaFiscalReferenciada().setValor(null);
        getTxtModeloNotaFiscalReferenciada().setValor(null);
        getTxtSerieNotaFiscalReferenciada().setValor(null);
        getComboEntidadeNotaFiscalReferenciada().setValor(null);
        getTxtNumeroNotaFiscalReferenciada().requestFocus();
    }
    public UnicoButton getBotaoExcluirSat() {
        if(botaoExcluirSat==null)
        {
            botaoExcluirSat = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirSat.addActionListener(e -> excluirSatsSelecionados());
        }
        return botaoExcluirSat;
    }
    /**
     * Confirms, collects the selected SAT rows as objects, removes them, then clears the inputs.
     * Removing by object avoids shifted indices when several rows are selected.
     */
    public void excluirSatsSelecionados() {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")) == 2) {
            return;
        }

        int[] linhasSelecionadas = getTableSat().getSelectedRows();
        NotaFiscalDocumentoReferenciado sat;
        if (linhasSelecionadas.length > 0) {
            List<NotaFiscalDocumentoReferenciado> sats = new ArrayList<>();

            for(int linha : linhasSelecionadas) {
                sat = getTableSat().getFonteDados().get(linha);
                sats.add(sat);
            }

            for (NotaFiscalDocumentoReferenciado satExcluir : sats) {
                getTableSat().getFonteDados().remove(satExcluir);
            }
        }

        getTableSat().fireTableDataChanged();
        limparCamposSat();
    }
    public void limparCamposSat() {
        getEditNumeroSat().setValor(null);
        getEditSerieSat().setValor(null);
        getEditNumeroSat().requestFocus();
    }
    public UnicoButton getBotaoGravarSat() {
        if(botaoGravarSat==null)
        {
            botaoGravarSat = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarSat.addActionListener(e -> gravarSat());
        }
        return botaoGravarSat;
    }
    /**
     * Requires number and series, looks up an authorised SAT coupon of the branch, refuses one
     * already listed with origin 42, then appends a row tagged 42.
     */
    public void gravarSat() {
        if (Util.stringNullOrEmpty(getEditNumeroSat().getValorString())) {
            getEditNumeroSat().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        } else if (Util.stringNullOrEmpty(getEditSerieSat().getValorString())) {
            getEditSerieSat().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }

        Operacao sat;

        // The lookup is scoped to the current branch's code and the SAT coupon model id, with
        // series and number passed as text.
        sat = OperacaoRN.getInstance().buscaSatAutorizado(Contexto.getInstance().getFilial().getCodigo(),
                                                          ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId(),
                                                          getEditSerieSat().getValorString(),
                                                          getEditNumeroSat().getValorString());
        if (sat == null) {
            getEditNumeroSat().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }

        if (getTableSat().getFonteDados() != null) {
            for (NotaFiscalDocumentoReferenciado nota : getTableSat().getFonteDados()) {
                // Only origin 42 rows are compared, and they are matched by the referenced
                // operation id.
                if (nota.getOrigem() == 42) {
                    if (nota.getIdDocumentoReferenciado().equals(sat.getId())) {
                        getEditNumeroCOO().requestFocus();
                        MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
                        return;
                    }
                }
            }
        }

        NotaFiscalDocumentoReferenciado satReferenciado = new NotaFiscalDocumentoReferenciado();
        satReferenciado.setIdDocumentoReferenciado(sat.getId());
        satReferenciado.setNumeroDocumentoOperacao(sat);
        // Origin 42 is also the value the duplicate check above looks for.
        satReferenciado.setOrigem(42);

        getTableSat().getModelo().add(satReferenciado);
        getTableSat().fireTableDataChanged();
        limparCamposSat();
    }
    public UnicoButton getBotaoIncluirSat() {
        if(botaoIncluirSat==null)
        {
            botaoIncluirSat = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirSat.addActionListener(e -> limparCamposSat());
        }
        return botaoIncluirSat;
    }
    public UnicoTextField getEditNumeroSat() {
        if(editNumeroSat==null)
            editNumeroSat = new UnicoTextField(10, UnicoStatusBar.IIiiIiiiiIIii(""));
        return editNumeroSat;
    }
    public UnicoTextField getEditSerieSat() {
        if(editSerieSat==null)
            editSerieSat = new UnicoTextField(10, PainelDePrecoMain.IIiiIiiiiIIii(""));
        return editSerieSat;
    }
    public UnicoTable<NotaFiscalDocumentoReferenciado> getTableSat() {
        if(tableSat==null)
        {
            tableSat = new UnicoTable<>(getColunasTableSat());
        }
        return tableSat;
    }
    public List<UnicoTableModelTwoColuna> getColunasTableSat() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""),
                                                 PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                 100));

        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""),
                                                 PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                 250));
        return colunas;
    }
    public UnicoButton getBotaoExcluirCteTerceiros() {
        if(botaoExcluirCteTerceiros==null)
        {
            botaoExcluirCteTerceiros = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirCteTerceiros.addActionListener(e -> excluirCteTerceirosSelecionado());
        }
        return botaoExcluirCteTerceiros;
    }
    /**
     * Confirms, then removes the selected third-party CT-e rows by object and clears the key
     * field.
     */
    public void excluirCteTerceirosSelecionado() {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")) == 2) {
            return;
        }

        int[] linhasSelecionadas = getTableCteTerceiros().getSelectedRows();
        NotaFiscalDocumentoReferenciado sat;
        if (linhasSelecionadas.length > 0) {
            List<NotaFiscalDocumentoReferenciado> ctes = new ArrayList<>();

            for(int linha : linhasSelecionadas) {
                sat = getTableCteTerceiros().getFonteDados().get(linha);
                ctes.add(sat);
            }

            for (NotaFiscalDocumentoReferenciado satExcluir : ctes) {
                getTableCteTerceiros().getFonteDados().remove(satExcluir);
            }
        }

        getTableCteTerceiros().fireTableDataChanged();
        limparCamposCteTerceiros();
    }
    public void limparCamposCteTerceiros() {
        getEditChaveCteTerceiros().setValor(null);
        getEditChaveCteTerceiros().requestFocus();
    }
    public UnicoButton getBotaoGravarCteTerceiros() {
        if(botaoGravarCteTerceiros==null)
        {
            botaoGravarCteTerceiros = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarCteTerceiros.addActionListener(e -> gravarCteTerceiros());
        }
        return botaoGravarCteTerceiros;
    }
    /**
     * Columns come from getColunasTableNotaReferenciada: two columns 50 and 250 wide.
     */
    public UnicoTable<NotaFiscalDocumentoReferenciado> getTableNotaReferenciada() {
        if(tableNotaReferenciada==null)
        {
            tableNotaReferenciada = new UnicoTable<>(getColunasTableNotaReferenciada());
        }
        return tableNotaReferenciada;
    }
    public List<UnicoTableModelTwoColuna> getColunasTableNotaReferenciada() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""),
                                                 PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                 50));

        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""),
                                                 PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                 250));
        return colunas;
    }
    /**
     * Adds a third-party CT-e by its access key alone: no database lookup is made. The key must be
     * non-empty, pass the length check, and not already be listed.
     */
    public void gravarCteTerceiros() {
        String chaveCTe = getEditChaveCteTerceiros().getValorString();

        if (Util.stringNullOrEmpty(chaveCTe)) {
            getEditChaveCteTerceiros().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        } else if(! Util.isChaveAcessoQuantidadeCaracteresValida(chaveCTe)) {
            getEditChaveCteTerceiros().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }

        if (getTableCteTerceiros().getFonteDados() != null) {
            for (NotaFiscalDocumentoReferenciado nota : getTableCteTerceiros().getFonteDados()) {
                // Rows are compared by exact key text. Keys that differ only in surrounding spaces
                // count as different.
                if (nota.getChaveAcessoCteTerceiros().equals(chaveCTe)) {
                    getEditNumeroCOO().requestFocus();
                    MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
                    return;
                }
            }
        }

        NotaFiscalDocumentoReferenciado notaCte = new NotaFiscalDocumentoReferenciado();
        notaCte.setChaveAcessoCteTerceiros(chaveCTe);
        // ~7 & ~8 evaluates to -16, the origin value these CT-e rows carry.
        notaCte.setOrigem(~7 & ~8);

        getTableCteTerceiros().getModelo().add(notaCte);
        getTableCteTerceiros().fireTableDataChanged();
        limparCamposCteTerceiros();
    }
    public UnicoButton getBotaoIncluirCteTerceiros() {
        if(botaoIncluirCteTerceiros==null)
        {
            botaoIncluirCteTerceiros = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirCteTerceiros.addActionListener(e -> limparCamposCteTerceiros());
        }
        return botaoIncluirCteTerceiros;
    }
    public UnicoTextField getEditChaveCteTerceiros() {
        if(editChaveCteTerceiros==null)
            editChaveCteTerceiros = new UnicoTextField(44, UnicoStatusBar.IIiiIiiiiIIii(""));
        return editChaveCteTerceiros;
    }
    public UnicoTable<NotaFiscalDocumentoReferenciado> getTableCteTerceiros() {
        if(tableCteTerceiros==null)
        {
            tableCteTerceiros = new UnicoTable<>(getColunasTableCteTerceiros());
        }
        return tableCteTerceiros;
    }
    public UnicoButton getBotaoGravarNota() {
        if (botaoGravarNota == null) {
            botaoGravarNota = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // gravarNota declares a checked exception, so it is caught here and passed to the
            // standard error handler.
            botaoGravarNota.addActionListener(e -> {
				try {
				    gravarNota();
				} catch (UnicoMensagemUsuarioException e1) {
				    UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
        }
        return botaoGravarNota;
    }
    /**
     * Adds a note issued earlier as a referenced document. It reads number, model, series and
     * entity, falls back to the header client, checks that each is filled, then looks the note up
     * by those values within the current branch. Further checks on the note follow before a row
     * with origin 2 is appended and the observation is rebuilt.
     */
    public void gravarNota() throws UnicoMensagemUsuarioException {
        String modelo = getTxtModeloNotaFiscalReferenciada().getValorString();
        String serie = getTxtSerieNotaFiscalReferenciada().getValorString();
        // The number is read with getText while the other fields use getValorString.
        String numero = getTxtNumeroNotaFiscalReferenciada().getText();
        Long cliente = getComboEntidadeNotaFiscalReferenciada().getValor();

        // With no entity chosen in the reference form and a client in the note header, the header
        // client is used. For example, an empty entity combo and header client 15 searches with
        // entity 15.
        if (getComboEntidadeNotaFiscalReferenciada().getEntidade() == null && !Util.longNullOuZero(getNotaFiscalView().getPanelCabecalho().getComboCliente().getValor())) {
            cliente = getNotaFiscalView().getPanelCabecalho().getComboCliente().getValor();
        }

        boolean isPreenchidoSerie = !(Util.stringNullOrEmpty(serie));
        boolean isPreenchidoModelo = !(Util.stringNullOrEmpty(modelo));
        boolean isPreenchidoNumero = !(Util.stringNullOrEmpty(numero));

        // Checks run in the order number, model, series, client. The first missing one shows a
        // warning and stops.
        if (!isPreenchidoNumero) {
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }

        if (!isPreenchidoModelo) {
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }

        if (!isPreenchidoSerie) {
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }

        if (Util.longNullOuZero(cliente)) {
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }

        NotaFiscal nota;

        // A null result means no note of this branch matches all four values, and the else branch
        // at the end warns.
        if ((nota = NotaFiscalRN.getInstance().buscarPorNumeroModeloIdFilialIdEntidade(numero, modelo, serie, Contexto.getInstance().getFilial().getId(), cliente)) != null) {

            // Refuses the note when its series differs, ignoring case, from the fixed value
            // PainelDePrecoMain.IIiiIiiiiIIii returns and its CNPJ/CPF field holds a CPF.
            if (!nota.getSerie().equalsIgnoreCase(PainelDePrecoMain.IIiiIiiiiIIii("")) && CPFCNPJ.isCPF(nota.getCnpjCpf())) {
                MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii("") ,PainelDePrecoMain.IIiiIiiiiIIii(""));
                return;
            }

            // For NF-e model notes, an own-emission note must be authorised. Third-party NF-e skip
            // this check.
            if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(modelo)) {
                if (!nota.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA) && TipoEmissaoNotaFiscal.PROPRIA.equals(nota.getTipoEmissao())) {
                    MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii("") ,PainelDePrecoMain.IIiiIiiiiIIii(""));
                    return;
                }
            }

            // Any NF-e model note must also carry an access key.
            if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(modelo)) {
                if (Util.stringNullOrEmpty(nota.getChaveNfe())) {
                    MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii("") ,PainelDePrecoMain.IIiiIiiiiIIii(""));
                    return;
                }
            }

            List<NotaFiscalDocumentoReferenciado> lista;
            if ((lista = getTableNotaReferenciada().getFonteDados()) != null) {
                for (NotaFiscalDocumentoReferenciado elem : lista) {
                    // Duplicates are detected among origin 2 rows by note id.
                    if (elem.getOrigem() == 2 && elem.getIdDocumentoReferenciado().equals(nota.getId())) {
                        // The COO field of the operations tab receives focus here.
                        getEditNumeroCOO().requestFocus();
                        MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii("") ,PainelDePrecoMain.IIiiIiiiiIIii(""));
                        return;
                    }
                }
            }


            // The row stores the note id and the note object, with origin 2.
            NotaFiscalDocumentoReferenciado resultado = new NotaFiscalDocumentoReferenciado();
            resultado.setIdDocumentoReferenciado(nota.getId());
            resultado.setNumeroDocumentoNotaFiscal(nota);
            resultado.setOrigem(2);

            getTableNotaReferenciada().getModelo().add(resultado);
            getTableNotaReferenciada().fireTableDataChanged();

            limparCamposNota();

            // The new reference can change the generated observation, so it is rebuilt after each
            // addition, matching the rebuild in excluirNotasSelecionadas.
            getNotaFiscalView().gerarObservacaoNotaFiscal();
        } else {
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii("") ,PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
    }
    public UnicoButton getBotaoIncluirNota() {
        if (botaoIncluirNota == null) {
            botaoIncluirNota = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirNota.addActionListener(e -> limparCamposNota());
        }
        return botaoIncluirNota;
    }
    /**
     * One column, built on each call; only the first call, from getTableCteTerceiros, is used.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableCteTerceiros() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")));
        return colunas;
    }
    /**
     * Third-party CT-e tab: a 35-wide key field and a save button above, and a 180-sized table
     * panel with 70-wide add and delete buttons below.
     */
    public UnicoFormPanel getPanelDocumentosReferenciadosCteTerceiros() {
        if (panelDocumentosReferenciadosCteTerceiros == null) {
            UnicoTableBotoesPanel painelCteTerceiros = new UnicoTableBotoesPanel();
            painelCteTerceiros.setPreferredSize(new Dimension(180, 180));
            painelCteTerceiros.setLarguraPadraoBotao(70);
            painelCteTerceiros.setTable(getTableCteTerceiros());
            painelCteTerceiros.addBotao(getBotaoIncluirCteTerceiros());
            painelCteTerceiros.addBotao(getBotaoExcluirCteTerceiros());

            UnicoForm formCteTerceiros = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formCteTerceiros.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getEditChaveCteTerceiros(), 35, false, false);
            formCteTerceiros.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , null, getBotaoGravarCteTerceiros(), 10, false, false);

            panelDocumentosReferenciadosCteTerceiros = new UnicoFormPanel();
            panelDocumentosReferenciadosCteTerceiros.setTitulo(UnicoStatusBar.IIiiIiiiiIIii(""));
            panelDocumentosReferenciadosCteTerceiros.add(PainelDePrecoMain.IIiiIiiiiIIii("") , formCteTerceiros, true);
            panelDocumentosReferenciadosCteTerceiros.add(UnicoStatusBar.IIiiIiiiiIIii(""), painelCteTerceiros, false);
        }
        return panelDocumentosReferenciadosCteTerceiros;
    }
    /**
     * Form for a referenced document of another kind. All its fields are added up front;
     * configuraCamposDocumentoReferenciado then shows and requires only the ones the chosen model
     * needs.
     */
    public UnicoForm getFormOutroDocumentoReferenciado() {
        if (formOutroDocumentoReferenciado == null) {

            formOutroDocumentoReferenciado = new UnicoForm();

            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getComboModeloDocumentoReferenciado(), 23, true);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getEditCOODocumentoReferenciado(), 15, false);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getEditPDVDocumentoReferenciado(), 12, true);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroECFSerieDocumentoReferenciado(), 25, true);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroDocumentoReferenciado(), 15, false);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditChaveDocumentoReferenciado(), 45, false);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditSerieDocumentoReferenciado(), 12, true);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditDataDocumentoReferenciado(), 14, false);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoNotaFiscalDocumentoReferenciado(), 14, false);

        }
        return formOutroDocumentoReferenciado;
    }
    public UnicoTextField getEditChaveDocumentoReferenciado() {
        if (editChaveDocumentoReferenciado == null) {
            editChaveDocumentoReferenciado = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            // The key is checked by ValidadorChaveDocumentoEletronico, the same validator class
            // used on the entry NF-e key.
            editChaveDocumentoReferenciado.addValidador(new ValidadorChaveDocumentoEletronico());
        }
        return editChaveDocumentoReferenciado;
    }
    public UnicoNumberField getEditCOODocumentoReferenciado() {
        if (editCOODocumentoReferenciado == null) {
            editCOODocumentoReferenciado = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
            // COO and PDV both get comportamento 1 here.
            editCOODocumentoReferenciado.setComportamentoAtual(1);
        }
        return editCOODocumentoReferenciado;
    }
    public UnicoDateField getEditDataDocumentoReferenciado() {
        if (editDataDocumentoReferenciado == null) {
            editDataDocumentoReferenciado = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
         }
        return editDataDocumentoReferenciado;
    }
    public UnicoTextField getEditNumeroECFSerieDocumentoReferenciado() {
        if (editNumeroECFSerieDocumentoReferenciado == null) {
            editNumeroECFSerieDocumentoReferenciado = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));

        }
        return editNumeroECFSerieDocumentoReferenciado;
    }
    public UnicoEnumComboBox<TipoNotaFiscal> getComboTipoNotaFiscalDocumentoReferenciado() {
        if (comboTipoNotaFiscalDocumentoReferenciado == null) {
            comboTipoNotaFiscalDocumentoReferenciado = new UnicoEnumComboBox<TipoNotaFiscal>(TipoNotaFiscal.class, PainelDePrecoMain.IIiiIiiiiIIii(""));
            // The transport-conhecimento type is removed, so it cannot be picked for a referenced
            // document.
            comboTipoNotaFiscalDocumentoReferenciado.removeItem(TipoNotaFiscal.CONHECIMENTO_TRANSPORTE);
        }
        return comboTipoNotaFiscalDocumentoReferenciado;
    }
    
    public UnicoTextField getEditNumeroDocumentoReferenciado() {
        if (editNumeroDocumentoReferenciado == null) {
                editNumeroDocumentoReferenciado = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editNumeroDocumentoReferenciado;
    }
    public UnicoNumberField getEditPDVDocumentoReferenciado() {
        if (editPDVDocumentoReferenciado == null) {
                editPDVDocumentoReferenciado = new UnicoNumberField(
                    "", PainelDePrecoMain.IIiiIiiiiIIii("")
                );
                editPDVDocumentoReferenciado.setComportamentoAtual(1);
        }
        return editPDVDocumentoReferenciado;
    }
    public UnicoTextField getEditSerieDocumentoReferenciado() {
        if (editSerieDocumentoReferenciado == null) {
                editSerieDocumentoReferenciado = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editSerieDocumentoReferenciado;
    }
    /**
     * Model combo whose entries are replaced by a blank first item followed by the return-document
     * models for the session. A selection change reconfigures which fields the form shows.
     */
    public UnicoEnumComboBox<ModeloNotaFiscal> getComboModeloDocumentoReferenciado() {
        if (comboModeloDocumentoReferenciado == null) {
                comboModeloDocumentoReferenciado = new UnicoEnumComboBox<ModeloNotaFiscal>(ModeloNotaFiscal.class, PainelDePrecoMain.IIiiIiiiiIIii("")
                                ){
                                };

                // The enum items the constructor loaded are discarded, so only a blank and the
                // models from getModelosDevolucao(false, session) remain.
                comboModeloDocumentoReferenciado.removeAllItems();
                comboModeloDocumentoReferenciado.addItem(null);
                for (ModeloNotaFiscal  modeloNotaFiscal: ModeloNotaFiscal.getModelosDevolucao(false, Contexto.getInstance().getSessao())) {
                        comboModeloDocumentoReferenciado.addItem(modeloNotaFiscal);
                }
                // The listener is registered after the items are filled, so filling the list does
                // not reconfigure the form.
                comboModeloDocumentoReferenciado.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    _lambda$getComboModeloDocumentoReferenciado$0(e);
                }
            });
        }
        return comboModeloDocumentoReferenciado;
    }
    
    /**
     * Resets every field, then shows and requires the group that matches the model. NF-e, NFC-e
     * and SAT need only the key; model 01 needs number, series, date and type; any other model
     * needs COO, PDV, ECF series and date. A null model leaves every field hidden.
     */
    final void configuraCamposDocumentoReferenciado(ModeloNotaFiscal modeloNotaFiscal) {
        limparCamposDocumentoReferenciado();
        if (modeloNotaFiscal != null) {

                if(modeloNotaFiscal.equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA)
                        || modeloNotaFiscal.equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA)
                        	|| modeloNotaFiscal.equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT)
                        		){
                        getEditChaveDocumentoReferenciado().setVisible(true);
                        getEditChaveDocumentoReferenciado().setObrigatorio(true);
                } else if (modeloNotaFiscal.equals(ModeloNotaFiscal.NOTA_FISCAL_MODELO_01)){
                        getEditNumeroDocumentoReferenciado().setVisible(true);
                        getEditSerieDocumentoReferenciado().setVisible(true);
                        getEditDataDocumentoReferenciado().setVisible(true);
                        getComboTipoNotaFiscalDocumentoReferenciado().setVisible(true);

                        getEditNumeroDocumentoReferenciado().setObrigatorio(true);
                        getEditSerieDocumentoReferenciado().setObrigatorio(true);
                        getEditDataDocumentoReferenciado().setObrigatorio(true);
                        getComboTipoNotaFiscalDocumentoReferenciado().setObrigatorio(true);
                } else {
                        getEditCOODocumentoReferenciado().setVisible(true);
                        getEditPDVDocumentoReferenciado().setVisible(true);
                        getEditNumeroECFSerieDocumentoReferenciado().setVisible(true);
                        getEditDataDocumentoReferenciado().setVisible(true);

                        getEditCOODocumentoReferenciado().setObrigatorio(true);
                        getEditPDVDocumentoReferenciado().setObrigatorio(true);
                        getEditNumeroECFSerieDocumentoReferenciado().setObrigatorio(true);
                        getEditDataDocumentoReferenciado().setObrigatorio(true);

                }
        }	
        // The form is repacked so the newly visible fields are laid out and the hidden ones take
        // no space.
        getFormOutroDocumentoReferenciado().repack();
    }
    /**
     * Enables every field according to the editor's editability, hides them all, clears their
     * required flags and validation marks. It does not reset the values already typed into them.
     */
    private void limparCamposDocumentoReferenciado() {
        // getTransacao belongs to the inherited panel type, not to the owning view.
        getEditChaveDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditCOODocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditPDVDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditNumeroDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditSerieDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditDataDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditNumeroECFSerieDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getComboTipoNotaFiscalDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());

        getEditChaveDocumentoReferenciado().setVisible(false);
        getEditCOODocumentoReferenciado().setVisible(false);
        getEditPDVDocumentoReferenciado().setVisible(false);
        getEditNumeroDocumentoReferenciado().setVisible(false);
        getEditSerieDocumentoReferenciado().setVisible(false);
        getEditDataDocumentoReferenciado().setVisible(false);
        getEditNumeroECFSerieDocumentoReferenciado().setVisible(false);
        getComboTipoNotaFiscalDocumentoReferenciado().setVisible(false);

        getEditChaveDocumentoReferenciado().setObrigatorio(false);
        getEditCOODocumentoReferenciado().setObrigatorio(false);
        getEditPDVDocumentoReferenciado().setObrigatorio(false);
        getEditNumeroDocumentoReferenciado().setObrigatorio(false);
        getEditSerieDocumentoReferenciado().setObrigatorio(false);
        getEditDataDocumentoReferenciado().setObrigatorio(false);
        getEditNumeroECFSerieDocumentoReferenciado().setObrigatorio(false);
        getComboTipoNotaFiscalDocumentoReferenciado().setObrigatorio(false);

        // Clearing the marks stops a field hidden from the previous model from still showing a
        // validation error.
        getEditChaveDocumentoReferenciado().marcarValido();
        getEditCOODocumentoReferenciado().marcarValido();
        getEditPDVDocumentoReferenciado().marcarValido();
        getEditNumeroDocumentoReferenciado().marcarValido();
        getEditSerieDocumentoReferenciado().marcarValido();
        getEditDataDocumentoReferenciado().marcarValido();
        getEditNumeroECFSerieDocumentoReferenciado().marcarValido();
        getComboTipoNotaFiscalDocumentoReferenciado().marcarValido();

    }
    
    /**
     * Purchase references (order, commitment note, contract), each 20 wide.
     */
    public UnicoForm getFormCompras() {
        if (formCompras == null) {
        	formCompras = new UnicoForm();
        	formCompras.addFormComponente(
        			UnicoStatusBar.IIiiIiiiiIIii(""), 
        			PainelDePrecoMain.IIiiIiiiiIIii(""), 
        			getTxtPedido(), 
        			20, 
        			true);
        	formCompras.addFormComponente(
        			UnicoStatusBar.IIiiIiiiiIIii(""), 
        			PainelDePrecoMain.IIiiIiiiiIIii(""), 
        			getTxtNotaEmpenho(), 
        			20, 
        			true);
        	formCompras.addFormComponente(
        			UnicoStatusBar.IIiiIiiiiIIii(""), 
        			PainelDePrecoMain.IIiiIiiiiIIii(""), 
        			getTxtContrato(), 
        			20, 
        			true);
        }
        
        return formCompras;
    }
    
    public UnicoTextField getTxtPedido() {
        if (txtPedido == null) {
        	// Each of the three purchase fields is built with 17 as its size argument.
        	txtPedido = new UnicoTextField(17, 
        			UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        
        return txtPedido;
    }
    
    public UnicoTextField getTxtNotaEmpenho() {
        if (txtNotaEmpenho == null) {
            txtNotaEmpenho = new UnicoTextField(17, 
            		PainelDePrecoMain.IIiiIiiiiIIii(""));
            
        }
        return txtNotaEmpenho;
    }
    
    public UnicoTextField getTxtContrato() {
        if (txtContrato == null) {
            txtContrato = new UnicoTextField(17, 
            		UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return txtContrato;
    }
    
    /**
     * Consumer-presence and marketplace-intermediary combos, each 42 wide. The form is a tab only
     * for non-MEI exit notes.
     */
    public UnicoForm getFormIntermediadorMarketplace() {
        if (formIntermediadorMarketplace  == null) {
                formIntermediadorMarketplace = new UnicoForm();
                formIntermediadorMarketplace.addFormComponente(
                                PainelDePrecoMain.IIiiIiiiiIIii(""), 
                                UnicoStatusBar.IIiiIiiiiIIii(""), 
                                getComboPresencaConsumidor(), 
                                42, 
                                true);
                formIntermediadorMarketplace.addFormComponente(
                                PainelDePrecoMain.IIiiIiiiiIIii(""), 
                                UnicoStatusBar.IIiiIiiiiIIii(""), 
                                getComboIntermediadorMarketPlace(), 
                                42, 
                                true);
                
        }
        return formIntermediadorMarketplace;
        
    }
    public UnicoEnumComboBox<PresencaConsumidorNFE> getComboPresencaConsumidor() {
        if (comboPresencaConsumidor == null) { 
                // Lists only the values from PresencaConsumidorNFE.buscarListaNfe(). The field is
                // marked required below.
                comboPresencaConsumidor = new UnicoEnumComboBox<PresencaConsumidorNFE>(PresencaConsumidorNFE.class, 
                                PresencaConsumidorNFE.buscarListaNfe(), 
                                true, 
                                PainelDePrecoMain.IIiiIiiiiIIii(""));
                comboPresencaConsumidor.setObrigatorio(true);
        }
        return comboPresencaConsumidor;
    }
    
    public UnicoAutoCompletionComboBox getComboIntermediadorMarketPlace() {
        if (comboIntermediadorMarketPlace == null) {
                comboIntermediadorMarketPlace = new UnicoAutoCompletionComboBox(
                                UnicoStatusBar.IIiiIiiiiIIii(""),
                                1475);
                // The intermediaries offered come from IntermediadorMarketplaceRN.
                comboIntermediadorMarketPlace.setRegraNegocio(IntermediadorMarketplaceRN.getInstance());
        }
        return comboIntermediadorMarketPlace;
    }
    

    /**
     * Import (DI) form: number, date, import document type, drawback, clearance place, state and
     * date, exporter code, Siscomex fee, transport route, AFRMM and intermediation form.
     * atualizaCamposImportacao decides whether these fields are required and whether the form is
     * enabled.
     */
    public UnicoForm getFormInformacoesDI() {
        if (formInformacoesDI == null) {
            formInformacoesDI = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtNumeroDI(), 
                    15, 
                    false
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtDataDI(), 
                    15, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getComboTipoDocumentoImportacao(), 
                    35,
                    true
            	);
            formInformacoesDI.addFormComponente(
        			UnicoStatusBar.IIiiIiiiiIIii(""),
        			PainelDePrecoMain.IIiiIiiiiIIii(""),                              
        			getTxtNumeroDrawback(), 
        			15,
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtLocalDesembaraco(), 
                    50, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getComboEstadoDesembaraco(),
                    10, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtDataDesembaraco(), 
                    15, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtCodigoExportador(), 
                    25, 
                    true
            	);
            
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtValorTaxaSiscomex(), 
                    20, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getComboTipoViaTransporteInternacional(), 
                    30, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtValorAFRMM(), 
                    20, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getComboFormaIntermedioImportacao(),
                    30, 
                    true
            	);

        }
        
        return formInformacoesDI;
        
    }
    
    
    public UnicoTextField getTxtNumeroDI() {
        if (txtNumeroDI == null) {
            txtNumeroDI = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            // Pressing Enter in the field copies its text straight into the note's DI number.
            // Leaving the field without pressing Enter does not copy it.
            txtNumeroDI.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    getNotaFiscal().setNumeroDI(getTxtNumeroDI().getText());
                }
        	});
           
        }

        return txtNumeroDI;
    }
	public UnicoTextField getTxtNumeroDrawback() {
		if (txtNumeroDrawback == null) {
			txtNumeroDrawback = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			txtNumeroDrawback.addActionListener(new NotaFiscalViewInformacaoComplementarGerarObservacaoAction(this));
		}
		return txtNumeroDrawback;
	}
	public UnicoEnumComboBox<TipoDocumentoImportacao> getComboTipoDocumentoImportacao() {
		if (comboTipoDocumentoImportacao == null) {
			comboTipoDocumentoImportacao = new UnicoEnumComboBox<>(TipoDocumentoImportacao.class, "");
			// A null item is added and selected so the combo starts blank.
			comboTipoDocumentoImportacao.addItem(null);
			comboTipoDocumentoImportacao.setValor(null);
			comboTipoDocumentoImportacao.addItemListener(event -> {
				// -(-1) is 1, ItemEvent.SELECTED. Acting only on selection keeps one change from
				// triggering the rebuild twice, once for the deselected item and once for the
				// selected one.
				if (event.getStateChange() == -(-1)) {
					try {
						getNotaFiscalView().gerarObservacaoNotaFiscal();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return comboTipoDocumentoImportacao;
	}
	public UnicoEnumComboBox<TipoViaTransporteInternacional> getComboTipoViaTransporteInternacional() {
		if (comboTipoViaTransporteInternacional == null) {
			comboTipoViaTransporteInternacional = new UnicoEnumComboBox<>(TipoViaTransporteInternacional.class,
					UnicoStatusBar.IIiiIiiiiIIii(""));
			// A null item is added and selected so the route starts blank.
			comboTipoViaTransporteInternacional.addItem(null);
			comboTipoViaTransporteInternacional.setValor(null);
		}
		return comboTipoViaTransporteInternacional;
	}
	public UnicoNumberField getTxtValorAFRMM() {
		if (txtValorAFRMM == null) {
			txtValorAFRMM = new UnicoNumberField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			// Registers the subtotal panel's shared focus adapter, followed by its own action
			// listener, the same pair used on the Siscomex fee.
			txtValorAFRMM.addFocusListener(getNotaFiscalView().getPanelSubTotal().getFocusAdapterCalculaTotais());
			txtValorAFRMM.addActionListener(new NotaFiscalViewInformacaoComplementarTotalizaAction(this));
		}
		return txtValorAFRMM;
	}
	public UnicoEnumComboBox<FormaIntermedioImportacao> getComboFormaIntermedioImportacao() {
		if (comboFormaIntermedioImportacao == null) {
			comboFormaIntermedioImportacao = new UnicoEnumComboBox<>(FormaIntermedioImportacao.class,UnicoStatusBar.IIiiIiiiiIIii(""));
		}
		return comboFormaIntermedioImportacao;
	}
	public UnicoDateField getTxtDataDI() {
		if (txtDataDI == null) {
			txtDataDI = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			txtDataDI.addActionListener(new NotaFiscalViewInformacaoComplementarGerarObservacaoAction(this));
		}
		return txtDataDI;
	}
	public UnicoTextField getTxtLocalDesembaraco() {
		if (txtLocalDesembaraco == null) {
			txtLocalDesembaraco = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
			txtLocalDesembaraco.addActionListener(new NotaFiscalViewInformacaoComplementarGerarObservacaoAction2(this));
		}
		return txtLocalDesembaraco;
	}
	public UnicoAutoCompletionComboBox getComboEstadoDesembaraco() {
		if (comboEstadoDesembaraco == null) {
			// The focus listener goes on the editor component, since an editable combo's focus
			// events reach its editor, not the combo itself. 0x1d & 0x72 evaluates to 16.
			comboEstadoDesembaraco = new UnicoAutoCompletionComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 0x1d & 0x72);
			comboEstadoDesembaraco.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoDesembaraco.getEditor().getEditorComponent().addFocusListener(new NotaFiscalViewInformacaoComplementarFocusGerarObservacao(this));
		}
		return comboEstadoDesembaraco;
	}
	public UnicoDateField getTxtDataDesembaraco() {
		if (txtDataDesembaraco == null) {
			txtDataDesembaraco = new UnicoDateField(UnicoStatusBar.IIiiIiiiiIIii(""));
			txtDataDesembaraco.addActionListener(new NotaFiscalViewInformacaoComplementarGerarObservacaoAction3(this));
		}
		return txtDataDesembaraco;
	}
	public UnicoTextField getTxtCodigoExportador() {
		if (txtCodigoExportador == null) {
			txtCodigoExportador = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			txtCodigoExportador.addActionListener(new NotaFiscalViewInformacaoComplementarGerarObservacaoAction4(this));
		}
		return txtCodigoExportador;
	}
	public UnicoNumberField getTxtValorTaxaSiscomex() {
		if (txtValorTaxaSiscomex == null) {
			txtValorTaxaSiscomex = new UnicoNumberField(UnicoStatusBar.IIiiIiiiiIIii(""));
			txtValorTaxaSiscomex.addFocusListener(getNotaFiscalView().getPanelSubTotal().getFocusAdapterCalculaTotais());
			txtValorTaxaSiscomex.addActionListener(new NotaFiscalViewInformacaoComplementar$10(this));
		}
		return txtValorTaxaSiscomex;
	}
	
	/**
	 * Export form: state and place of leaving the country and place of dispatch. The widths
	 * evaluate to 15, 46 and 46, and each trailing flag is true.
	 */
	public UnicoForm getFormExportacao() {
		if (formExportacao == null) {
			formExportacao =  new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));
	        formExportacao.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getComboEstadoSaidaPais(), 0x4f & 0x3f, -(-1) != 0);
	        formExportacao.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getTxtLocalSaidaPais(), 0x7e & 0x2f, -(-1) != 0);
	        formExportacao.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getTxtLocalDespacho(), 0x2f & 0x7e, 3 >> 1 != 0);
		}
		return formExportacao;
	}
	public UnicoTextField getTxtLocalSaidaPais() {
		if (txtLocalSaidaPais == null) {
			txtLocalSaidaPais = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
			// (2 ^ 3) != 0 is true, so the field is required from the start.
			// atualizaCamposExportacao later sets the flag from the note.
			txtLocalSaidaPais.setObrigatorio((2 ^ 3) != 0);
		}
		return txtLocalSaidaPais;
	}
	public UnicoTextField getTxtLocalDespacho() {
		if (txtLocalDespacho == null) {
			txtLocalDespacho  = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtLocalDespacho;
	}
	public UnicoAutoCompletionComboBox getComboEstadoSaidaPais() {
		if (comboEstadoSaidaPais == null) {
			comboEstadoSaidaPais = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), 0x72 & 0x1d);
			comboEstadoSaidaPais.setRegraNegocio(EstadoRN.getInstance());
			// 3 >> 1 is 1, so the state combo is also required from the start.
			comboEstadoSaidaPais.setObrigatorio(3 >> 1 != 0);
		}
		return comboEstadoSaidaPais;
	}
	/**
	 * Builds the SPED tab. For a SEF note it holds only the entry-key form. Otherwise it holds the
	 * left and right utility forms, the key form and the NFCom form, which habilitarCamposSped and
	 * ajustarSpedSomenteChave later adjust.
	 */
	public UnicoFormPanel getPanelInformacoesSped() {
		if (panelInformacoesSped == null) {
			panelInformacoesSped = new UnicoFormPanel();
			panelInformacoesSped.setTitulo(isNotaSef() ? PainelDePrecoMain.IIiiIiiiiIIii("") : UnicoStatusBar.IIiiIiiiiIIii(""));
			
			if (!isNotaSef()) {
				formInformacoesSpedEsquerdo = new UnicoForm();
				// Subseries 5 wide, then energy use, connection type and voltage, each 25 wide;
				// all four trailing flags are true.
				formInformacoesSpedEsquerdo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditSubserie(), -(-5), -(-1) != 0);
				formInformacoesSpedEsquerdo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboConsumoEnergia(), 0x7f & 0x19, 5 >> 2 != 0);
				formInformacoesSpedEsquerdo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoLigacao(), 0x1d & 0x7b, (3 & 5) != 0);
				formInformacoesSpedEsquerdo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoTensao(), 0x3b & 0x5d, -(-1) != 0);
				
				formInformacoesSpedDireito = new UnicoForm();
				// A label with its own text stands at the top of the right form, ahead of the
				// water and subscriber combos.
				formInformacoesSpedDireito.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, new UnicoLabel(UnicoStatusBar.IIiiIiiiiIIii("")), 0x1d & 0x7b, 5 >> 3 != 0, (2 ^ 3) != 0); 
				formInformacoesSpedDireito.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboConsumoAgua(), 0x3d & 0x5b, 3 >> 1 != 0);
				formInformacoesSpedDireito.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoAssinante(), 0x79 & 0x1f, -(-1) != 0); 
				
				panelInformacoesSped.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formInformacoesSpedEsquerdo, 3 >> 2 != 0);
				panelInformacoesSped.add(UnicoStatusBar.IIiiIiiiiIIii(""), formInformacoesSpedDireito, -(-1) != 0);
				
				formChaveNfeSped = new UnicoForm();
				// 0x3f & 0x63 evaluates to 35 for the shared key field.
				formChaveNfeSped.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditChaveNfeEntrada(), 0x3f & 0x63, -(-1) != 0); 
				
				panelInformacoesSped.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formChaveNfeSped, 5 >> 2 != 0);
				
				formNFCom = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
				// Billing and purpose combos, each 30 wide. habilitarCamposSped enables and
				// requires them only for the NFCom model.
				formNFCom.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboFaturamentoNFCom(), 0x3e & 0x5f, (3 & 5) != 0);
				formNFCom.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboFinalidadeNFCom(), 0x1e & 0x7f, (3 & 5) != 0); 
				panelInformacoesSped.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formNFCom, (3 & 5) != 0);
			}else{
				// SEF notes only show the entry NF-e key field
				UnicoForm form = new UnicoForm();
				// Same shared key field, also 35 wide, because 0x7f & 0x23 is 35.
				form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditChaveNfeEntrada(), 0x7f & 0x23, 3 >> 1 != 0); 
				panelInformacoesSped.add(UnicoStatusBar.IIiiIiiiiIIii(""), form, 5 >> 3 != 0);
				
			}
		}
		return panelInformacoesSped;
	}
	
	public UnicoEnumComboBox<ConsumoAgua> getComboConsumoAgua() {
		if (comboConsumoAgua == null) {
			comboConsumoAgua = new UnicoEnumComboBox<>(ConsumoAgua.class, PainelDePrecoMain.IIiiIiiiiIIii(""));
			// 2 & 5 is 0, so a null item goes first. The same index-0 insert is done for energy,
			// subscriber, connection and voltage, giving each combo a blank choice.
			comboConsumoAgua.insertItemAt(null, 2 & 5);
		}
		return comboConsumoAgua;
	}
	public UnicoTextField getEditChaveNfeEntrada() {
		if (editChaveNfeEntrada == null) {
			// 0x1394 & 0x6d6b evaluates to 256. This one instance is shared by the extemporaneous
			// form and the SPED panel, and only one of them adds it.
			editChaveNfeEntrada = new UnicoTextField(0x1394 & 0x6d6b, UnicoStatusBar.IIiiIiiiiIIii(""));
			editChaveNfeEntrada.addValidador(new ValidadorChaveDocumentoEletronico());
		}
		return editChaveNfeEntrada;
	}
	
	public UnicoEnumComboBox<FinalidadeNFCom> getComboFinalidadeNFCom() {
		if (comboFinalidadeNFCom == null) {
			comboFinalidadeNFCom = new UnicoEnumComboBox<>(FinalidadeNFCom.class, PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return comboFinalidadeNFCom;
	}
    public UnicoEnumComboBox<FaturamentoNFCom> getComboFaturamentoNFCom() {
        if (comboFaturamentoNFCom == null) {
            comboFaturamentoNFCom = new UnicoEnumComboBox<FaturamentoNFCom>(FaturamentoNFCom.class, UnicoStatusBar.IIiiIiiiiIIii(""));
        }

        return comboFaturamentoNFCom;
    }
    public UnicoTextField getEditSubserie() {
        if (editSubserie == null) {
            editSubserie = new UnicoTextField("");
            // -(-1) != 0 is true, so the subseries accepts digits only.
            editSubserie.setApenasNumeros(-(-1) != 0);
        }

        return editSubserie;
    }
    public UnicoEnumComboBox<ConsumoEnergia> getComboConsumoEnergia() {
        if (comboConsumoEnergia == null) {
            comboConsumoEnergia = new UnicoEnumComboBox<ConsumoEnergia>(ConsumoEnergia.class, PainelDePrecoMain.IIiiIiiiiIIii(""));
            comboConsumoEnergia.insertItemAt(null, 5 >> 3);
        }

        return comboConsumoEnergia;
    }
    public UnicoEnumComboBox<TipoAssinante> getComboTipoAssinante() {
        if (comboTipoAssinante == null) {
            comboTipoAssinante = new UnicoEnumComboBox<TipoAssinante>(TipoAssinante.class, UnicoStatusBar.IIiiIiiiiIIii(""));
            comboTipoAssinante.insertItemAt(null, 0x2 & 0x5);
        }

        return comboTipoAssinante;
    }
    public UnicoEnumComboBox<TipoLigacao> getComboTipoLigacao() {
        if (comboTipoLigacao == null) {
            comboTipoLigacao = new UnicoEnumComboBox<TipoLigacao>(TipoLigacao.class, PainelDePrecoMain.IIiiIiiiiIIii(""));
            comboTipoLigacao.insertItemAt(null, 3 >> 2);
        }

        return comboTipoLigacao;
    }
    public UnicoEnumComboBox<TipoTensao> getComboTipoTensao() {
        if (comboTipoTensao == null) {
            comboTipoTensao = new UnicoEnumComboBox<TipoTensao>(TipoTensao.class, UnicoStatusBar.IIiiIiiiiIIii(""));
            comboTipoTensao.insertItemAt(null, 3 ^ 3);
        }

        return comboTipoTensao;
    }
    public UnicoAutoCompletionComboBox getComboEstadoPrestacaoServico() {
        if (comboEstadoPrestacaoServico == null) {
            // The load() override is empty, so the combo itself does not fill its list through
            // load(). 0x39 & 0x56 is 16.
            comboEstadoPrestacaoServico = new UnicoAutoCompletionComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 0x39 & 0x56) {

                @Override
                public void load() {
                }
            };

            comboEstadoPrestacaoServico.setRegraNegocio(EstadoRN.getInstance());
            comboEstadoPrestacaoServico.setObrigatorio(-(-1) != 0);
            // -4 >> 2 is -1, which tells a JComboBox to select nothing, so the state starts blank.
            comboEstadoPrestacaoServico.setSelectedIndex(-4 >> 2);
            // Reloads the cities of the chosen state when the editor loses focus
            comboEstadoPrestacaoServico.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent event) {
                    carregaComboCidadePrestacaoServico();
                }
            });
        }

        return comboEstadoPrestacaoServico;
    }
    /**
     * Refreshes the city list only when a state is selected and has a value. Otherwise the city
     * combo keeps whatever it had.
     */
    final void carregaComboCidadePrestacaoServico() {
        if (getComboEstadoPrestacaoServico().getSelectedItem() != null && getComboEstadoPrestacaoServico().getValor() != null) {
            this.getComboCidadePrestacaoServico().atualizaDados();
        }
    }
    public UnicoAutoCompletionComboBox getComboCidadePrestacaoServico() {
        if (comboCidadePrestacaoServico == null) {
            comboCidadePrestacaoServico = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), 0x1f & 0x6f);
            // The loader reads the state id each time it runs. A null or zero id returns null and
            // no cities.
            comboCidadePrestacaoServico.setCarregarComboboxListener(() -> {
                Long valor = getComboEstadoPrestacaoServico().getValorLong();
                if (!Util.longNullOuZero(valor)) {
                    return CidadeRN.getInstance().getComboPorEstado(valor);
                }
                return null;
            });

            // With this flag set, the city list is also loaded when the field gains focus, so a
            // state changed without losing focus still takes effect.
            comboCidadePrestacaoServico.setLoadDataOnFocus(-(-1) != 0);
        }
        return comboCidadePrestacaoServico;
    }
    /**
     * Works-data form with two layouts. The national NFS-e layout adds type, identification
     * number, real-estate code and registration number, and starts several address fields
     * read-only. The other layout asks for project, registration, ART and CEI numbers. The shared
     * address fields get the same widths in both (CEP 15, street 50, number 10, district 50,
     * complement 50, state 10, city 50).
     */
    public UnicoForm getFormDadosObra() {
        if (formDadosObra == null) {
            formDadosObra = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));

            if (isNFseNacional()) {
                // Type 20, identification 20 and real-estate code 20 evaluate from the masks. Each
                // trailing flag on these three lines is true.
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getComboTipoDadosObra(), 0x7e & 0x15, -(-1) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroIdentificacaoObra(), 0x55 & 0x3e, (2 ^ 3) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditCodigoCadImobiliarioObra(), 0x7f & 0x14, (4 ^ 5) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditCepObra(), 0xf & 0x7f, 3 >> 1 != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditLogradouroObra(), 0x3f & 0x72, 3 >> 2 != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroObra(), 0x6b & 0x1e, -(-1) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditBairroObra(), 0x36 & 0x7b, (4 ^ 5) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditComplementoLocalObra(), 0x7a & 0x37, (3 & 5) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getComboEstadoObra(), 0xf & 0x7a, (3 ^ 3) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getComboCidadeObra(), 0x7f & 0x32, -(-1) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditInscricaoImobiliariaObra(), 0x34 & 0x5f, 3 >> 1 != 0);
            } else {
                // Project, registration, ART and CEI numbers are each 20 wide; 0x36 & 0x5d, 0x76 &
                // 0x1d, 0x55 & 0x3e and 0x57 & 0x3c all evaluate to 20.
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroProjeto(), 0x36 & 0x5d, (3 ^ 3) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroMatricula(), 0x76 & 0x1d, 5 >> 2 != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroArt(), 0x55 & 0x3e, (0x2 & 5) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroCei(), 0x57 & 0x3c, -(-1) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditCepObra(), 0x6f & 0x1f, 5 >> 2 != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditLogradouroObra(), 50, (3 ^ 3) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroObra(), 10, (0x4 ^ 5) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditBairroObra(), 50, -(-1) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditComplementoLocalObra(), 50, 5 >> 2 != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getComboEstadoObra(), 10, false);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getComboCidadeObra(), 50, 0x3 > 1);
            }
        }

        return formDadosObra;
    }
    /**
     * Without an NFS-e parameter for the branch the answer is false, and only the NFSE_NACIONAL
     * model gives true.
     */
    private boolean isNFseNacional() {
        ParametroNFSE parametroNFSE = Contexto.getInstance().getFilial().getParametroNFSE();
        return parametroNFSE != null && ModeloNfse.NFSE_NACIONAL.equals(parametroNFSE.getModeloNfse());
    }
    /**
     * Works-site state combo, set up like the service-location state: empty load(), nothing
     * selected, and a city refresh on focus loss.
     */
    public UnicoAutoCompletionComboBox getComboEstadoObra() {
        if (comboEstadoObra == null) {
            comboEstadoObra = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), 0x15 & 0x7a) {

                @Override
                public void load() {
                }
            };

            comboEstadoObra.setRegraNegocio(EstadoRN.getInstance());
            comboEstadoObra.setSelectedIndex(-4 >> 2);
            // Reloads the cities of the chosen state when the editor loses focus
            comboEstadoObra.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent event) {
                    carregaComboCidadeObra();
                }
            });
        }

        return comboEstadoObra;
    }
    /**
     * Refreshes the works city list only when a state is selected and has a value.
     */
    final void carregaComboCidadeObra() {
        if (getComboEstadoObra().getSelectedItem() != null && getComboEstadoObra().getValor() != null) {
            this.getComboCidadeObra().atualizaDados();
        }
    }
    public UnicoAutoCompletionComboBox getComboCidadeObra() {
        if (comboCidadeObra == null) {
            comboCidadeObra = new UnicoAutoCompletionComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 0x2f & 0x5f);
            // Returns the cities of the works state, or null while no state is set.
            comboCidadeObra.setCarregarComboboxListener(() -> {
                Long valor = getComboEstadoObra().getValorLong();
                if (!Util.longNullOuZero(valor)) {
                    return CidadeRN.getInstance().getComboPorEstado(valor);
                }
                return null;
            });

            comboCidadeObra.setLoadDataOnFocus(0x3 > 1);
        }

        return comboCidadeObra;
    }
    public UnicoTextField getEditBairroObra() {
        if (editBairroObra == null) {
            editBairroObra = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            // For the national model the district is made non-editable (setEditavel gets false),
            // while setEnabled gets true because 0x3 > 2 holds.
            if (isNFseNacional()) {
                editBairroObra.setEditavel((0x2 & 5) != 0);
                editBairroObra.setEnabled(0x3 > 2);
            }
        }

        return editBairroObra;
    }
    public UnicoTextField getEditComplementoLocalObra() {
        if (editComplementoLocalObra == null) {
            editComplementoLocalObra = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            // For the national model both flags evaluate to false, since 0x2 & 5 is 0.
            if (isNFseNacional()) {
                editComplementoLocalObra.setEditavel((0x2 & 5) != 0);
                editComplementoLocalObra.setEnabled((0x2 & 5) != 0);
            }
        }

        return editComplementoLocalObra;
    }
    public UnicoTextField getEditLogradouroObra() {
        if (editLogradouroObra == null) {
            editLogradouroObra = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            // National model: both flags false, since 2 & 5 and 3 & 4 are both 0.
            if (isNFseNacional()) {
                editLogradouroObra.setEditavel((0x2 & 5) != 0);
                editLogradouroObra.setEnabled((3 & 4) != 0);
            }
        }

        return editLogradouroObra;
    }
    public UnicoMaskField getEditCepObra() {
        if (editCepObra == null) {
            editCepObra = new UnicoMaskField(TipoMascara.CEP.getId(), PainelDePrecoMain.IIiiIiiiiIIii(""));
            editCepObra.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent event) {
                }
            });

            // National model: not editable, but enabled, since 0x3 > 2 is true.
            if (isNFseNacional()) {
                editCepObra.setEditavel((0x2 & 5) != 0);
                editCepObra.setEnabled(0x3 > 2);
            }
        }

        return editCepObra;
    }
    public UnicoTextField getEditInscricaoImobiliariaObra() {
        if (editInscricaoImobiliariaObra == null) {
            editInscricaoImobiliariaObra = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            // Set for every model, not just the national one: editable false because 3 & 4 is 0,
            // and enabled true.
            editInscricaoImobiliariaObra.setEditavel((3 & 4) != 0);
            editInscricaoImobiliariaObra.setEnabled(0x3 > 2);
        }

        return editInscricaoImobiliariaObra;
    }
    public UnicoTextField getEditNumeroIdentificacaoObra() {
        if (editNumeroIdentificacaoObra == null) {
            editNumeroIdentificacaoObra = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            // Both flags evaluate to false (5 >> 3 is 0 and 3 ^ 3 is 0), for every model.
            editNumeroIdentificacaoObra.setEditavel(0x5 >> 3 != 0);
            editNumeroIdentificacaoObra.setEnabled((3 ^ 3) != 0);
        }

        return editNumeroIdentificacaoObra;
    }
    public UnicoTextField getEditCodigoCadImobiliarioObra() {
        if (editCodigoCadImobiliarioObra == null) {
            editCodigoCadImobiliarioObra = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            editCodigoCadImobiliarioObra.setEditavel(false);
            editCodigoCadImobiliarioObra.setEnabled(false);
        }
        return editCodigoCadImobiliarioObra;
    }
    public UnicoTextField getEditNumeroArt() {
        if (editNumeroArt == null) {
            editNumeroArt = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editNumeroArt;
    }
    public UnicoTextField getEditNumeroCei() {
        if (editNumeroCei == null) {
            editNumeroCei = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editNumeroCei;
    }
    public UnicoTextField getEditNumeroMatricula() {
        if (editNumeroMatricula == null) {
            editNumeroMatricula = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editNumeroMatricula;
    }
    public UnicoTextField getEditNumeroObra() {
        if (editNumeroObra == null) {
            editNumeroObra = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            // Only the national model makes the number read-only and disabled.
            if (isNFseNacional()) {
                editNumeroObra.setEditavel(false);
                editNumeroObra.setEnabled(false);
            }
        }
        return editNumeroObra;
    }
    public UnicoTextField getEditNumeroProjeto() {
        if (editNumeroProjeto == null) {
            editNumeroProjeto = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editNumeroProjeto;
    }
    /**
     * Event form: name, start and end dates, identifier code, then the address fields CEP, street,
     * number, district and complement.
     */
    public UnicoForm getFormDadosEvento() {
        if (formDadosEvento == null) {
            formDadosEvento = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));

            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNomeEvento(), 60, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditDataInicioEvento(), 15, false);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditDataFimEvento(), 15, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditCodigoIdentificadorEvento(), 20, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditCepEvento(), 15, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditLogradouroEvento(), 50, false);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroEnderecoEvento(), 10, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditBairroEvento(), 50, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditComplementoEvento(), 50, true);
        }
        return formDadosEvento;
    }
    public UnicoTextField getEditNomeEvento() {
        if (editNomeEvento == null) {
            editNomeEvento = new UnicoTextField("");
        }
        return editNomeEvento;
    }
    public UnicoDateField getEditDataInicioEvento() {
        if (editDataInicioEvento == null) {
            editDataInicioEvento = new UnicoDateField("");
        }
        return editDataInicioEvento;
    }
    public UnicoDateField getEditDataFimEvento() {
        if (editDataFimEvento == null) {
            editDataFimEvento = new UnicoDateField("");
        }
        return editDataFimEvento;
    }
    public UnicoTextField getEditCodigoIdentificadorEvento() {
        if (editCodigoIdentificadorEvento == null) {
            editCodigoIdentificadorEvento = new UnicoTextField("");
            // Leaving the identifier field reruns atualizarDadosEvento with its text, which
            // enables or disables the event address fields.
            editCodigoIdentificadorEvento.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    atualizarDadosEvento(getEditCodigoIdentificadorEvento().getText());
                }
            });
        }
        return editCodigoIdentificadorEvento;
    }
    // The event address fields are only enabled while no value is given
    final void atualizarDadosEvento(String valor) {
        boolean boolEndereco;
        // Does nothing while the editor is read-only, so the address fields keep the state already
        // set. Both the identifier field and the CEP field call this on focus loss, each passing
        // its own text; the CEP field passes its unmasked text.
        if (getNotaFiscalView().getTransacao().isTranscaoEditavel()) {
            boolEndereco = Util.stringNullOrEmpty(valor);
            getEditCepEvento().setEnabled(boolEndereco);
            getEditLogradouroEvento().setEnabled(boolEndereco);
            getEditNumeroEnderecoEvento().setEnabled(boolEndereco);
            getEditBairroEvento().setEnabled(boolEndereco);
            getEditComplementoEvento().setEnabled(boolEndereco);
        }
    }
    public UnicoTextField getEditNumeroEnderecoEvento() {
        if (editNumeroEnderecoEvento == null) {
            editNumeroEnderecoEvento = new UnicoTextField("");
        }
        return editNumeroEnderecoEvento;
    }
    public UnicoTextField getEditBairroEvento() {
        if (editBairroEvento == null) {
            editBairroEvento = new UnicoTextField("");
        }
        return editBairroEvento;
    }
    public UnicoTextField getEditComplementoEvento() {
        if (editComplementoEvento == null) {
            editComplementoEvento = new UnicoTextField("");
        }
        return editComplementoEvento;
    }
    public UnicoTextField getEditLogradouroEvento() {
        if (editLogradouroEvento == null) {
            editLogradouroEvento = new UnicoTextField("");
        }
        return editLogradouroEvento;
    }
    public UnicoMaskField getEditCepEvento() {
        if (editCepEvento == null) {
            editCepEvento = new UnicoMaskField(TipoMascara.CEP.getId(), PainelDePrecoMain.IIiiIiiiiIIii(""));
            editCepEvento.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    atualizarDadosEvento(getEditCepEvento().getTextoPlano());
                }
            });
        }
        return editCepEvento;
    }
    /**
     * Fiscal-observation tab: identification (25) and content (25) fields with a save button, over
     * a table panel with add, change and delete buttons.
     */
    public UnicoFormPanel getPanelObsFisco() {
        if (panelObsFisco == null) {
            UnicoTableBotoesPanel tableBotoesPanel = new UnicoTableBotoesPanel();
            Dimension Dimension = new Dimension(180, 180);
            tableBotoesPanel.setPreferredSize(Dimension);
            tableBotoesPanel.setLarguraPadraoBotao(70);
            tableBotoesPanel.setTable(getTableObsFisco());
            tableBotoesPanel.addBotao(getBotaoIncluirObsFisco());
            tableBotoesPanel.addBotao(getBotaoAlterarObsFisco());
            tableBotoesPanel.addBotao(getBotaoExcluirObsFisco());
            UnicoForm unicoFormObsFisco = new UnicoForm("");
            unicoFormObsFisco.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditIdentificacaoCampo(),
                    25, false, false);
            unicoFormObsFisco.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditConteudoCampo(), 25, false, false);
            unicoFormObsFisco.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, getBotaoGravarObsFisco(), 10, false, false);

            panelObsFisco = new UnicoFormPanel();
            panelObsFisco.setTitulo("");
            panelObsFisco.add(PainelDePrecoMain.IIiiIiiiiIIii(""), unicoFormObsFisco, true);
            panelObsFisco.add(UnicoStatusBar.IIiiIiiiiIIii(""), tableBotoesPanel, false);
        }
        return panelObsFisco;
    }
    public UnicoTable<NotaFiscalObsFisco> getTableObsFisco() {
        if (tableObsFisco == null) {
            // Built with the raw UnicoTable type, so the generic NotaFiscalObsFisco type is not
            // checked at compile time.
            tableObsFisco = new UnicoTable(getColunasTableObsFisco());
        }
        return tableObsFisco;
    }
    public List<UnicoTableModelTwoColuna> getColunasTableObsFisco() {
        List<UnicoTableModelTwoColuna> listaColuna = new ArrayList();
        listaColuna.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), 100));
        listaColuna.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), 250));
        return listaColuna;
    }
    public UnicoTextField getEditConteudoCampo() {
        if (editConteudoCampo == null) {
            editConteudoCampo = new UnicoTextField(60, PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editConteudoCampo;
    }
    public UnicoTextField getEditIdentificacaoCampo() {
        if (editIdentificacaoCampo == null) {
            editIdentificacaoCampo = new UnicoTextField(20, UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editIdentificacaoCampo;
    }
    public UnicoButton getBotaoAlterarObsFisco() {
        if (botaoAlterarObsFisco == null) {
            botaoAlterarObsFisco = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarObsFisco.setNomeAcao(PainelDePrecoMain.IIiiIiiiiIIii(""));
            botaoAlterarObsFisco.addActionListener((ActionEvent arg0) -> {
                alterarObsSelecionada();
            });
        }
        return botaoAlterarObsFisco;
    }
    /**
     * Loads the selected fiscal observation into the two fields and records its row in
     * idxObsFisco, so the next save replaces that row instead of appending. With no selection
     * nothing changes.
     */
    public void alterarObsSelecionada() {
        if (getTableObsFisco().getSelectedRow() >= 0) {
            idxObsFisco = getTableObsFisco().getSelectedRow();
            NotaFiscalObsFisco obsFiscoSelected = (NotaFiscalObsFisco) getTableObsFisco().getModelo().get(getTableObsFisco().getSelectedRow());
            getEditConteudoCampo().setValor(obsFiscoSelected.getConteudoCampo());
            getEditIdentificacaoCampo().setValor(obsFiscoSelected.getIdentificacaoCampo());
            getEditConteudoCampo().requestFocus();
        }
    }
    public UnicoButton getBotaoExcluirObsFisco() {
        if (botaoExcluirObsFisco == null) {
            botaoExcluirObsFisco = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirObsFisco.addActionListener((ActionEvent arg0) -> {
                excluirObsFiscoSelecionadas();
            });
        }
        return botaoExcluirObsFisco;
    }
    /**
     * Confirms, then removes the selected fiscal observations by object. It also resets
     * idxObsFisco through limparCamposObsFisco, so an edit in progress is abandoned and its index
     * cannot point past the shortened list.
     */
    public void excluirObsFiscoSelecionadas() {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")) == 2) {
            return;
        }
        int[] rowsObsFiscoSelectecd = getTableObsFisco().getSelectedRows();
        if (rowsObsFiscoSelectecd.length > 0) {
            List<NotaFiscalObsFisco> listaObsFisco = new ArrayList();
            for (int idx : rowsObsFiscoSelectecd) {
                listaObsFisco.add(getTableObsFisco().getFonteDados().get(idx));
            }
            for (NotaFiscalObsFisco obsFisco : listaObsFisco) {
                getTableObsFisco().getFonteDados().remove(obsFisco);
            }
        }
        getTableObsFisco().fireTableDataChanged();
        limparCamposObsFisco();
    }
    /**
     * Back to insert mode: -1 index, empty fields, focus on the identification field.
     */
    public void limparCamposObsFisco() {
        idxObsFisco = -1;
        getEditConteudoCampo().setValor("");
        getEditIdentificacaoCampo().setValor("");
        getEditIdentificacaoCampo().requestFocus();
    }
    public UnicoButton getBotaoGravarObsFisco() {
        if (botaoGravarObsFisco == null) {
            botaoGravarObsFisco = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarObsFisco.addActionListener((ActionEvent arg0) -> {
                gravarObsFisco();
            });
        }
        return botaoGravarObsFisco;
    }
    /**
     * Validates, then appends or replaces a fiscal observation. For example, with 10 rows an
     * insert computes 10 + 1 = 11 and is refused, while editing one of the 10 computes 10 and
     * passes. After the count, identification and then content must be non-empty.
     */
    public void gravarObsFisco() {
        // a new row counts as one more entry against the limit of 10
        if ((this.getTableObsFisco().getModelo().getFonteDados().size() + (this.idxObsFisco == -1 ? 1 : 0))
                > 10) {
            this.getEditIdentificacaoCampo().requestFocus();
            MensagemSistema.showMensagemAtencao(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        if (Util.stringNullOrEmpty(this.getEditIdentificacaoCampo().getValorString())) {
            this.getEditIdentificacaoCampo().requestFocus();
            MensagemSistema.showMensagemAtencao(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        if (Util.stringNullOrEmpty(this.getEditConteudoCampo().getValorString())) {
            this.getEditConteudoCampo().requestFocus();
            MensagemSistema.showMensagemAtencao(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        // A new object is built for both insert and edit. An edit replaces the row's object
        // through atualizar rather than changing it in place.
        NotaFiscalObsFisco notaFiscalObsFisco = new NotaFiscalObsFisco();
        notaFiscalObsFisco.setConteudoCampo(this.getEditConteudoCampo().getValorString());
        notaFiscalObsFisco.setIdentificacaoCampo(this.getEditIdentificacaoCampo().getValorString());
        if (this.idxObsFisco == -1) {
            this.getTableObsFisco().adicionar(notaFiscalObsFisco);
        } else {
            this.getTableObsFisco().atualizar(this.idxObsFisco, notaFiscalObsFisco);
        }
        this.getTableObsFisco().fireTableDataChanged();
        // Clearing resets idxObsFisco to -1, so each saved edit ends edit mode.
        this.limparCamposObsFisco();
    }
    public UnicoButton getBotaoIncluirObsFisco() {
        if (botaoIncluirObsFisco == null) {
            botaoIncluirObsFisco = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirObsFisco.addActionListener(e -> limparCamposObsFisco());
        }
        return botaoIncluirObsFisco;
    }
    public NotaFiscalView2 getNotaFiscalView() {
        return notaFiscalView;
    }
    public NotaFiscal getNotaFiscal() {
        // Casts the owner's current object to NotaFiscal.
        return (NotaFiscal) getNotaFiscalView().getObjeto();
    }
    /**
     * For a SPED note with a known model, and only while editable, enables each utility field that
     * fits the model. Subseries fits C500/D500 models, energy use fits energy and gas, water fits
     * water, connection and voltage fit energy, subscriber fits communication and
     * telecommunication, and billing and purpose fit NFCom. Outside those conditions nothing
     * changes.
     */
    public void habilitarCamposSped(final ModeloNotaFiscal modelo) {
        if (this.getNotaFiscalView().isNotaSped() && modelo != null && this.getNotaFiscalView().getTransacao().isTranscaoEditavel()) {
            this.getEditSubserie().setEnabled(RegistroC500.MODELOS_C500.contains(modelo) || RegistroD500.MODELOS_D500.contains(modelo));
            this.getComboConsumoEnergia().setEnabled(modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA)
                    || modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_GAS));
            this.getComboConsumoAgua().setEnabled(modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_AGUA));
            this.getComboTipoLigacao().setEnabled(modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA));
            this.getComboTipoTensao().setEnabled(modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA));
            this.getComboTipoAssinante().setEnabled(modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_COMUNICACAO)
                    || modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TELECOMUNICACAO));
            this.getComboFaturamentoNFCom().setEnabled(ModeloNotaFiscal.NFCOM.equals(modelo));
            this.getComboFinalidadeNFCom().setEnabled(ModeloNotaFiscal.NFCOM.equals(modelo));

            // Billing and purpose are required only for NFCom.
            getComboFaturamentoNFCom().setObrigatorio(ModeloNotaFiscal.NFCOM.equals(modelo));
            getComboFinalidadeNFCom().setObrigatorio(ModeloNotaFiscal.NFCOM.equals(modelo));

            // For any other model their validation marks are cleared, so an earlier NFCom error
            // does not linger.
            if (!ModeloNotaFiscal.NFCOM.equals(modelo)) {
                getComboFaturamentoNFCom().marcarValido();
                getComboFinalidadeNFCom().marcarValido();
            }
        }
    }
    /**
     * Makes the DI fields required, and the DI form enabled, when the note is an export with at
     * least one item whose CFOP is not an export return. For example, three items all with
     * export-return CFOPs count 0, so every field is optional and the form is disabled. A
     * non-export call does the same. The local named disable actually carries "required".
     */
    public void atualizaCamposImportacao(final boolean isExportacao) {
        boolean disable = isExportacao;

        if (isExportacao) {
            // Counts items whose CFOP UtilNotaFiscal.isCfopDevolucaoExportacao does not flag.
            final long itensExportacao = getNotaFiscalView().getNotaFiscalItens().stream()
                    .filter(notaFiscalItem ->
                            !UtilNotaFiscal.isCfopDevolucaoExportacao(notaFiscalItem.getCfop())
                    )
                    .count();
            disable = itensExportacao > 0;
        }
        this.getTxtNumeroDI().setObrigatorio(disable);
        this.getTxtDataDI().setObrigatorio(disable);
        this.getTxtLocalDesembaraco().setObrigatorio(disable);
        this.getComboEstadoDesembaraco().setObrigatorio(disable);
        this.getTxtDataDesembaraco().setObrigatorio(disable);
        this.getTxtCodigoExportador().setObrigatorio(disable);
        this.getComboTipoDocumentoImportacao().setObrigatorio(disable);
        this.getComboTipoViaTransporteInternacional().setObrigatorio(disable);
        this.getComboFormaIntermedioImportacao().setObrigatorio(disable);
        // The form is reached through the owner's getPanelInformacoesComplementares. It is enabled
        // only when the fields are required and the editor is editable.
        this.getNotaFiscalView().getPanelInformacoesComplementares().getFormInformacoesDI()
                .setEnabled(disable && this.getNotaFiscalView().getTransacao().isTranscaoEditavel());
        // When the fields become optional their marks are cleared, so no stale required-field
        // errors remain.
        if (!disable) {
            getTxtNumeroDI().marcarValido();
            getTxtDataDI().marcarValido();
            getTxtLocalDesembaraco().marcarValido();
            getComboEstadoDesembaraco().marcarValido();
            getTxtDataDesembaraco().marcarValido();
            getTxtCodigoExportador().marcarValido();
            getComboTipoDocumentoImportacao().marcarValido();
            getComboTipoViaTransporteInternacional().marcarValido();
            getComboFormaIntermedioImportacao().marcarValido();
        }
    }
    /**
     * Shows the service-location form for a service series and fills its state and city, then
     * enables the works and event forms as the NFS-e settings allow. A series id missing from the
     * cache or not a service series disables both forms and hides the location form.
     */
    public void atualizaCamposNfse(Long serie, Entidade cliente) {
        Serie serial = CacheSistema.getInstance().getSerie(serie);

        if (serial != null && serial.isNotaFiscalServico()) {
            getFormLocalPrestacaoServico().setVisible(true);
            try {
                // With a client and the branch's boolean property 845 true, the client's address
                // state and city are used. Otherwise, when no state is set yet, the branch's own
                // state and city fill the fields; an existing state is kept.
                if (cliente != null
                        && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 845)) {
                    getComboEstadoPrestacaoServico().setValor(cliente.getEndereco().getIdEstado());
                    getComboCidadePrestacaoServico().setValor(cliente.getEndereco().getIdCidade());
                } else if (Util.longNullOuZero(getComboEstadoPrestacaoServico().getValorLong())) {
                    getComboEstadoPrestacaoServico().setValor(Contexto.getInstance().getFilial().getIdEstado());
                    getComboCidadePrestacaoServico().setValor(Contexto.getInstance().getFilial().getIdCidade());
                }
                // On a read-only note the location is still filled, but the enabled state of the
                // works and event forms is left as it was.
                if (getNotaFiscalView().isTransacaoNaoEditavel()) {
                    return;
                }
                // A local transmitter's flags decide each form. Without one, only the national
                // NFS-e model enables both; any other model returns, leaving them unchanged.
                if (this.getInstanceNfse() != null) {
                    this.getFormDadosObra().setEnabled(this.getInstanceNfse().isUtilizaDadosDaObra());
                    this.getFormDadosEvento().setEnabled(this.getInstanceNfse().isUtilizaDadosEvento());
                } else {
                    if (!this.isNFseNacional()) {
                        return;
                    }
                    this.getFormDadosObra().setEnabled(true);
                    this.getFormDadosEvento().setEnabled(true);
                }
            } catch (UnicoMensagemUsuarioException e) {
                getFormDadosObra().setEnabled(false);
                getFormDadosEvento().setEnabled(false);
            }
        } else {
            this.getFormDadosObra().setEnabled(false);
            this.getFormDadosEvento().setEnabled(false);
            this.getFormLocalPrestacaoServico().setVisible(false);
        }
    }
    /**
     * Makes the export state and place of leaving required exactly when the note is an export. The
     * dispatch place is not affected.
     */
    public void atualizaCamposExportacao(final boolean ehExportacao) {
        boolean obrigatorio;

        obrigatorio = ehExportacao;
        this.getComboEstadoSaidaPais().setObrigatorio(obrigatorio);
        this.getTxtLocalSaidaPais().setObrigatorio(obrigatorio);
    }
    /**
     * Sets the entry NF-e key field's state, but only while the editor is editable. There are
     * three cases: a third-party electronic document not issued by the company itself, the
     * company's own issue, and anything else.
     */
    public void habilitaChaveAcesso() {
        if (!getNotaFiscalView().isTransacaoNaoEditavel()) {
            if (getNotaFiscalView().isDocumentoEletronicoDeTerceiros() && !getNotaFiscalView().isEmissaoPropria()) {
                getEditChaveNfeEntrada().setEnabled(true);
                // Third-party case: the key is enabled and is required only when the SPED_FISCAL
                // module is active and the branch's boolean property 217 is true.
                this.getEditChaveNfeEntrada().setObrigatorio(
                        ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL)
                                && PropriedadeRN.getInstance().getPropriedadeBoolean(
                                Contexto.getInstance().getFilial(), 217));
            } else if (getNotaFiscalView().isEmissaoPropria()) {
                // Own-issue case: the key is disabled, emptied, made optional and its mark
                // cleared, because the company's own note needs no typed key.
                getEditChaveNfeEntrada().setEnabled(false);
                getEditChaveNfeEntrada().setValor("");
                getEditChaveNfeEntrada().setObrigatorio(false);
                getEditChaveNfeEntrada().marcarValido();
            } else {
                // Other cases only drop the requirement and the mark; enabled and the value stay
                // as they are.
                getEditChaveNfeEntrada().setObrigatorio(false);
                getEditChaveNfeEntrada().marcarValido();
            }
        }
    }
    private boolean isNotaSef() {
        // True for a SPED note when the branch's state equals the value
        // UnicoStatusBar.IIiiIiiiiIIii returns. The SPED panel's title and layout depend on it.
        return (getNotaFiscalView().isNotaSped() && Contexto.getInstance().getFilial().getEstado().equals(UnicoStatusBar.IIiiIiiiiIIii("")));
    }
    /**
     * Creates the local NFS-e transmitter once, when the branch has an NFS-e parameter with a
     * provider, and caches it. Otherwise it returns null, and callers check for null before
     * reading its flags. The constructor may throw UnicoMensagemUsuarioException.
     */
    public TransmissorNfseLocal getInstanceNfse() throws UnicoMensagemUsuarioException {
        ParametroNFSE parametroNFSE = Contexto.getInstance().getFilial().getParametroNFSE();

        if (instanceNfse == null && parametroNFSE != null && parametroNFSE.getProvedorUnicoNfse() != null) {
            instanceNfse = new TransmissorNfseLocal(Contexto.getInstance().getFilial(), null, false);
        }
        return instanceNfse;
    }
    /**
     * Observations tab: fiscal observations first, then a second tab for contribuinte
     * observations.
     */
    public UnicoFormPanel getPanelObservacoes() {
        if (panelObservacoes == null) {
            panelObservacoes = new UnicoFormPanel<>(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
            panelObservacoes.add(PainelDePrecoMain.IIiiIiiiiIIii(""), this.getPanelObsFisco(), true);
            panelObservacoes.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            panelObservacoes.add(UnicoStatusBar.IIiiIiiiiIIii(""), getPanelObservacoesContribuinte(), true);
        }
        return panelObservacoes;
    }
    /**
     * Stacks the contribuinte input form above its table panel.
     */
    public UnicoFormPanel getPanelObservacoesContribuinte() {
        if (panelObservacoesContribuinte == null) {
            panelObservacoesContribuinte = new UnicoFormPanel<>();
            panelObservacoesContribuinte.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormObservacaoContribuinte(), true);
            panelObservacoesContribuinte.add(UnicoStatusBar.IIiiIiiiiIIii(""), getTablePanelObservacoesContribuinte(), true);
        }
        return panelObservacoesContribuinte;
    }
    /**
     * Field-name combo, text value and numeric value, each 30 wide, then the OK button. Only one
     * of the two value fields is shown at a time, chosen by
     * atualizarComponentesObservacaoContribuinte.
     */
    public UnicoForm getFormObservacaoContribuinte() {
        if (formObservacaoContribuinte == null) {
            formObservacaoContribuinte = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));
            formObservacaoContribuinte.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getComboNomeCampoObservacao(), 30, false, false);
            formObservacaoContribuinte.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditValorCampoTexto(), 30, false, false);
            formObservacaoContribuinte.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditValorCampoNumerico(), 30, false, false);
            formObservacaoContribuinte.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), getBotaoOkObservacaoContribuinte(), 10, true);
        }

        return formObservacaoContribuinte;
    }
    /**
     * Table panel with add, change and delete buttons, wired to the contribuinte table.
     */
    public UnicoTableBotoesPanel getTablePanelObservacoesContribuinte() {
        if (tablePanelObservacoesContribuinte == null) {
            tablePanelObservacoesContribuinte = new UnicoTableBotoesPanel();
            tablePanelObservacoesContribuinte.setTable(getTableObservacoesContribuinte());
            tablePanelObservacoesContribuinte.addBotao(getBotaoIncluirObservacaoContribuinte());
            tablePanelObservacoesContribuinte.addBotao(getBotaoAlterarObservacaoContribuinte());
            tablePanelObservacoesContribuinte.addBotao(getBotaoExcluirObservacaoContribuinte());
        }
        return tablePanelObservacoesContribuinte;
    }
   /**
    * Contribuinte-observation table with a 500 by 150 viewport. Double-clicking a row opens it for
    * editing.
    */
   public UnicoTable<NotaFiscalObsContribuinte> getTableObservacoesContribuinte()
   {
      if (tableObservacoesContribuinte == null)
      {
         tableObservacoesContribuinte = new UnicoTable(getColunasObservacoesContribuinte());
         tableObservacoesContribuinte.setPreferredScrollableViewportSize(new Dimension(500, 150));
         tableObservacoesContribuinte.addMouseListener(new MouseAdapter()
         {
            public void mouseClicked(MouseEvent evt)
            {
               // A click count of 2 is a double-click, and it loads the selected row as if the
               // change button were pressed.
               if (evt.getClickCount() == 2)
               {
                  alterarObservacaoContribuinte();
               }
            }
         });
      }
      return tableObservacoesContribuinte;
   }
   /**
    * Two columns, built with a raw list.
    */
   private List<UnicoTableModelTwoColuna> getColunasObservacoesContribuinte()
   {
      List colunas = new ArrayList();
      colunas.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii("")));
      colunas.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii("")));
      return colunas;
   }
   /**
    * Field-name combo backed by CampoObsContribuinteNotaRN. Leaving its editor with a field chosen
    * shows the matching value field and moves focus to it.
    */
   public UnicoAutoCompletionComboBox getComboNomeCampoObservacao()
   {
      if (comboNomeCampoObservacao == null)
      {
         comboNomeCampoObservacao = new UnicoAutoCompletionComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 1391);
         comboNomeCampoObservacao.setRegraNegocio(CampoObsContribuinteNotaRN.getInstance());
         comboNomeCampoObservacao.getEditor().getEditorComponent().addFocusListener(new FocusAdapter()
         {
            public void focusLost(FocusEvent e)
            {
               // Both tests reject null; the second also rejects 0, so an empty choice leaves the
               // value fields unchanged.
               if (comboNomeCampoObservacao.getValorLong() != null && !Util.longNullOuZero(comboNomeCampoObservacao.getValorLong()))
               {
                  // The selected item is cast to UnicoComboBoxModelItemImpl and its record to
                  // CampoObsContribuinteNota. These casts depend on the model the business rule
                  // fills.
                  atualizarComponentesObservacaoContribuinte((CampoObsContribuinteNota) ((UnicoComboBoxModelItemImpl) comboNomeCampoObservacao.getModel().getSelectedItem())
                    .getRegistro(), true);
               }
            }
         });
      }
      return comboNomeCampoObservacao;
   }
   /**
    * The pesticide form is created on first request and reused.
    */
   public NotaFiscalViewDefensivosAgricolas getFormDefensivosAgricolas()
   {
      if (formDefensivosAgricolas == null)
      {
         formDefensivosAgricolas = new NotaFiscalViewDefensivosAgricolas();
      }
      return formDefensivosAgricolas;
   }
   public NotaFiscalViewGuiasTransito getFormGuiasTransito()
   {
      if (formGuiasTransito == null)
      {
         formGuiasTransito = new NotaFiscalViewGuiasTransito();
      }
      return formGuiasTransito;
   }
   /**
    * Shows the numeric field for a NUMERICO field type and the text field for TEXTO, then repacks.
    * A type that is neither hides both. With setarFoco, focus goes to the numeric field for
    * NUMERICO and to the text field otherwise. A null argument does nothing.
    */
   final void atualizarComponentesObservacaoContribuinte(CampoObsContribuinteNota campoObsContribuinte, boolean setarFoco)
   {
      if (campoObsContribuinte != null)
      {
         getEditValorCampoNumerico().setVisible(TipoCampoObsDocumentoFiscal.NUMERICO.equals(campoObsContribuinte.getTipoCampo()));
         getEditValorCampoTexto().setVisible(TipoCampoObsDocumentoFiscal.TEXTO.equals(campoObsContribuinte.getTipoCampo()));

         getFormObservacaoContribuinte().repack();

         if (setarFoco)
         {
            if (TipoCampoObsDocumentoFiscal.NUMERICO.equals(campoObsContribuinte.getTipoCampo()))
            {
               getEditValorCampoNumerico().requestFocus();
            }
            else
            {
               getEditValorCampoTexto().requestFocus();
            }
         }
      }
   }
   public UnicoTextField getEditValorCampoTexto()
   {
      if (editValorCampoTexto == null)
      {
         // The text value is built with 1023 as its size argument.
         editValorCampoTexto = new UnicoTextField(1023, UnicoStatusBar.IIiiIiiiiIIii(""));
      }
      return editValorCampoTexto;
   }
   public UnicoNumberField getEditValorCampoNumerico()
   {
      if (editValorCampoNumerico == null)
      {
         editValorCampoNumerico = new UnicoNumberField("", PainelDePrecoMain.IIiiIiiiiIIii(""));
         // Hidden until a numeric field is chosen, so the form first shows the text field alone.
         editValorCampoNumerico.setVisible(false);
      }
      return editValorCampoNumerico;
   }
   public UnicoButton getBotaoOkObservacaoContribuinte()
   {
      if (botaoOkObservacaoContribuinte == null)
      {
         botaoOkObservacaoContribuinte = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
         botaoOkObservacaoContribuinte.addActionListener(new java.awt.event.ActionListener()
         {
            // A validation failure shows the message, then clears the inputs and leaves edit mode,
            // so whatever was typed is lost.
            public void actionPerformed(final ActionEvent event)
            {
               try
               {
                  gravarObservacaoContribuinte();
               }
               catch (final UnicoMensagemUsuarioException e)
               {
                  UnicoTratamentoExcecao.tratarErro(e);

                  limparCamposObservacoesContribuinte();
               }
            }
         });
      }
      return botaoOkObservacaoContribuinte;
   }
   /**
    * Saves the form as a contribuinte observation. With no observation being edited it creates and
    * appends one; otherwise it changes the edited object in place. A field must be chosen and not
    * used by another row; a numeric field needs a non-zero value and any other type needs
    * non-empty text.
    */
   private void gravarObservacaoContribuinte() throws UnicoMensagemUsuarioException
   {
      boolean isInclusao = false;
      if (observacao == null)
      {
         // The new object is stored before validation. A throw below is caught by the OK button,
         // which calls limparCamposObservacoesContribuinte and sets it back to null.
         observacao = new NotaFiscalObsContribuinte();
         isInclusao = true;
      }

      if (Util.longNullOuZero(getComboNomeCampoObservacao().getValorLong())) 
      {
         throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")
         );
      }

      // An insert passes -1, so every existing row is compared; an edit passes its own row so it
      // is skipped.
      if (campoObservacaoJaExiste(getComboNomeCampoObservacao().getValorLong(), isInclusao ? -1 : indexObservacao))
      {
         throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
      }

      observacao.setIdCampoObsContribuinte((Long) getComboNomeCampoObservacao().getValorLong());

      final CampoObsContribuinteNota campo = (CampoObsContribuinteNota)
            CampoObsContribuinteNotaRN.getInstance().buscarPorId((Long) getComboNomeCampoObservacao().getValorLong());
      if (campo != null) 
      {
         observacao.setCampoObs(campo);
         observacao.setNomeCampo(campo.getNomeCampo());

         if (campo.getTipoCampo().equals(TipoCampoObsDocumentoFiscal.NUMERICO)) 
         {
            // A zero value is refused like an empty one, since bigDecimalNullOrZero treats both as
            // missing.
            if (Util.bigDecimalNullOrZero((BigDecimal) getEditValorCampoNumerico().getValor())) 
            {
               throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")
               );
            }

            // The number is stored as text. For example, 12.50 is stored as "12.50", and
            // alterarObservacaoContribuinte parses it back with new BigDecimal.
            observacao.setValorCampo(String.valueOf(getEditValorCampoNumerico().getValor()));
         }
         else
         {
            if (Util.stringNullOrEmpty(getEditValorCampoTexto().getValorString())) 
            {
               throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")
               );
            }

            observacao.setValorCampo(getEditValorCampoTexto().getValorString());
         }
      }

      // On an edit the object is already in the table's list and was changed in place, so only the
      // refresh is needed.
      if (isInclusao)
      {
         getTableObservacoesContribuinte().getFonteDados().add(observacao);
      }

      getTableObservacoesContribuinte().fireTableDataChanged();
      limparCamposObservacoesContribuinte();
   }
   // Checks whether another row (not the one being edited) already uses the same field
   private boolean campoObservacaoJaExiste(Long idCampo, int indice)
   {
      boolean ret = false;

      // Walks the rows with a manual index. For example, with rows [A, B] and row 1 under edit,
      // choosing A matches at index 0 and returns true, while choosing B matches only at the
      // skipped index 1 and returns false.
      int index = -1;
      for (NotaFiscalObsContribuinte o : getTableObservacoesContribuinte().getFonteDados())
      {
         index++;
         if (o.getIdCampoObsContribuinte().equals(idCampo) && index != indice)
         {
            ret = true;
            break;
         }
      }

      return ret;
   }
   public UnicoButton getBotaoIncluirObservacaoContribuinte()
   {
      if (botaoIncluirObservacaoContribuinte == null)
      {
         botaoIncluirObservacaoContribuinte = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                              IconesFactory.Botoes.INCLUIR);
         botaoIncluirObservacaoContribuinte.addActionListener(new java.awt.event.ActionListener()
         {
            public void actionPerformed(final ActionEvent event)
            {
               limparCamposObservacoesContribuinte();
            }
         });
      }
      return botaoIncluirObservacaoContribuinte;
   }
   public UnicoButton getBotaoAlterarObservacaoContribuinte()
   {
      if (botaoAlterarObservacaoContribuinte == null)
      {
         botaoAlterarObservacaoContribuinte = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                              IconesFactory.Botoes.ALTERAR);
         botaoAlterarObservacaoContribuinte.addActionListener(new java.awt.event.ActionListener()
         {
            public void actionPerformed(final ActionEvent event)
            {
               alterarObservacaoContribuinte();
            }
         });
      }
      return botaoAlterarObservacaoContribuinte;
   }
   public UnicoButton getBotaoExcluirObservacaoContribuinte()
   {
      if (botaoExcluirObservacaoContribuinte == null)
      {
         botaoExcluirObservacaoContribuinte = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                              IconesFactory.Botoes.EXCLUIR);
         botaoExcluirObservacaoContribuinte.addActionListener(new java.awt.event.ActionListener()
         {
            public void actionPerformed(final ActionEvent event)
            {
               excluirObservacoesContribuinteSelecionadas();
            }
         });
      }
      return botaoExcluirObservacaoContribuinte;
   }
   /**
    * Leaves edit mode: index -1 and no current observation, blank combo, numeric value zero, empty
    * text, the form's title reset, and focus on the combo.
    */
   private void limparCamposObservacoesContribuinte()
   {
      indexObservacao = -1;
      observacao = null;
      getComboNomeCampoObservacao().setValor(null);
      // Zero rather than null is written. The save check still counts zero as missing.
      getEditValorCampoNumerico().setValor(BigDecimal.ZERO);
      getEditValorCampoTexto().setValor("");
      getFormObservacaoContribuinte().setTitulo(UnicoStatusBar.IIiiIiiiiIIii(""));
      getComboNomeCampoObservacao().requestFocus();
   }
   /**
    * Sets the form title, then loads the selected row into the form and enters edit mode. The
    * title changes even when no row is selected.
    */
   public void alterarObservacaoContribuinte()
   {
      getFormObservacaoContribuinte().setTitulo(PainelDePrecoMain.IIiiIiiiiIIii(""));
      // The selected row becomes indexObservacao; -1 when nothing is selected, which skips the
      // loading.
      indexObservacao = getTableObservacoesContribuinte().getSelectedRow();

      if (indexObservacao >= 0)
      {
         observacao = getTableObservacoesContribuinte().getModelo().get(getTableObservacoesContribuinte().getSelectedRow());

         getComboNomeCampoObservacao().setValor(observacao.getIdCampoObsContribuinte());

         if (observacao.getCampoObs().getTipoCampo().equals(TipoCampoObsDocumentoFiscal.NUMERICO))
         {
            // Parses the stored text back into a BigDecimal, reversing the String.valueOf done
            // when saving.
            getEditValorCampoNumerico().setValor(new BigDecimal(observacao.getValorCampo()));
         }
         else
         {
            getEditValorCampoTexto().setValor(observacao.getValorCampo());
         }
         getComboNomeCampoObservacao().requestFocus();

         // Focus stays on the combo because setarFoco is false; only the visible value field is
         // switched.
         atualizarComponentesObservacaoContribuinte(observacao.getCampoObs(), false);
      }
   }
   /**
    * Confirms, then removes the selected contribuinte rows by object and clears the form, which
    * also leaves edit mode.
    */
   public void excluirObservacoesContribuinteSelecionadas()
   {
      if (MensagemSistema.showMensagemPerguntaOKCANCEL(UnicoStatusBar.IIiiIiiiiIIii(""),
                                                       PainelDePrecoMain.IIiiIiiiiIIii(""))
            == JOptionPane.CANCEL_OPTION)
      {
         return;
      }

      final int[] selectedRows = this.getTableObservacoesContribuinte().getSelectedRows();
      if (selectedRows.length > 0)
      {
         final List<NotaFiscalObsContribuinte> observacoesParaExcluir = new ArrayList<NotaFiscalObsContribuinte>();

         for (final int linhaSelecionada : selectedRows)
         {
            final NotaFiscalObsContribuinte c = getTableObservacoesContribuinte().getFonteDados().get(linhaSelecionada);
            observacoesParaExcluir.add(c);
         }

         for (final NotaFiscalObsContribuinte c : observacoesParaExcluir)
         {
            getTableObservacoesContribuinte().getFonteDados().remove(c);
         }
      }

      getTableObservacoesContribuinte().fireTableDataChanged();
      limparCamposObservacoesContribuinte();
   }
   
    public UnicoEnumComboBox<TipoDadosObraEnum> getComboTipoDadosObra() {
        if (comboTipoDadosObra == null) {
            // Raw-type construction, with true as the middle argument. The item listener
            // registered below does nothing.
            comboTipoDadosObra = new UnicoEnumComboBox(TipoDadosObraEnum.class, true, "");
            comboTipoDadosObra.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                }
            });
        }
        return comboTipoDadosObra;
    }
   /**
    * Applies editable, enabled and required flags to a form component in one call. The value and
    * validation mark are cleared only when the component is being disabled and limpar is true. For
    * example, (false, false, true) empties the field and removes its error mark, while (true,
    * true, true) leaves the value alone.
    */
   final void formataComponente(final UnicoFormComponent comp, final boolean habilitado, final boolean obrigatorio,
                                final boolean limpar)
   {
      comp.setEditavel(habilitado);
      ((JComponent) comp).setEnabled(habilitado);
      comp.setObrigatorio(obrigatorio);

      if (!habilitado && limpar)
      {
         comp.setValor(null);
         comp.marcarValido();
      }
   }

    /**
     * Reacts only to selection, not to deselection. It passes the newly selected model, which may
     * be the blank null entry, to configuraCamposDocumentoReferenciado.
     */
    private void _lambda$getComboModeloDocumentoReferenciado$0(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            configuraCamposDocumentoReferenciado((ModeloNotaFiscal) comboModeloDocumentoReferenciado.getSelectedItem());
        }
    }
}
