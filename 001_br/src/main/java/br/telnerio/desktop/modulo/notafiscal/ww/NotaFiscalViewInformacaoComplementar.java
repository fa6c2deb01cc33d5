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

/**
 * This panel holds the complementary-information part of a NotaFiscalView2 screen. It covers fisco
 * and contributor notes, referenced documents, import and export data, SPED fields, NFCom, service
 * location, and construction-work and event data. Apart from idxObsFisco, every component field
 * has no initializer, so each one stays null until initComponents() assigns it.
 */
public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

    /**
     * This field is set once in the constructor and never reassigned afterward. The constructor
     * does not check it for null.
     */
    private final NotaFiscalView2 notaFiscalView;

    private UnicoForm panelInformacoesFisco;
    private UnicoForm formNotaReferenciadaProdutor;
    private UnicoForm formOutroDocumentoReferenciado;
    private UnicoForm formInformacoesDI;
    private UnicoFormPanel panelInformacoesSped;
    private UnicoForm formNFCom;
    private UnicoForm formCompras;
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
    /**
     * The referenced-note, operation, NFC-e, SAT and third-party CT-e tables all hold
     * NotaFiscalDocumentoReferenciado rows. Each table has its own include, delete and save
     * buttons, so a change to one group's buttons does not carry over to the others.
     */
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
     * The literal 0xFFFFFFFF is the int -1 in two's complement, so this starts one below the first
     * table row (0). Any row-index check on this value must reject it. Compare with
     * indexObservacao, which starts at 0.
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
    private UnicoForm formInformacoesSpedEsquerdo;
    private UnicoForm formInformacoesSpedDireito;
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
    private NotaFiscalObsContribuinte observacao;
    /**
     * This defaults to 0, which is already a valid row position. Unlike idxObsFisco, it does not
     * start below the first row, so code that reads it cannot treat a zero value as "nothing
     * picked".
     */
    private int indexObservacao;
    private UnicoFormPanel panelObservacoesContribuinte;
    private UnicoForm formObservacaoContribuinte;
    private UnicoTableBotoesPanel tablePanelObservacoesContribuinte;
    private UnicoTable<NotaFiscalObsContribuinte> tableObservacoesContribuinte;
    /**
     * Like editCodigoIdentificadorEvento, this combo is package-private, so classes in the same
     * package can reach it directly.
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
     * The constructor stores the owning view and then builds the components. Once it returns, the
     * fields hold whatever initComponents() gave them.
     */
    public NotaFiscalViewInformacaoComplementar(final NotaFiscalView2 nfixDesk) {
        super();
        this.notaFiscalView = nfixDesk;
        // The view reference is assigned before initComponents() runs. Swapping the two lines
        // would leave the final field null for the whole of that call.
        initComponents();
    }

}
