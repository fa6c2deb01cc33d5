/*
 * Drives the desktop window that creates, edits and saves an entry or exit fiscal note
 * (NotaFiscal), on top of the JanelaTransacao save cycle, with NotaFiscalView2 as its form. Static
 * factories build a note from other documents through the NotaFiscalRN import methods, a supplier
 * XML, service orders, loads, transfer requests or a consignment. Each factory opens a transaction
 * in mode 0, calls setIdBinding(null) and then criaNotaFiscal, which fills the form and records
 * the source ids in mapOrigens under an origin code. A save runs chamarVerificaGravar, then
 * verificaGravar (credit, gift item, cost-centre and installment checks), then grava (attaches
 * origins and extra state and persists through NotaFiscalRN), then depoisGravar and
 * sairDepoisGravar (printing, labels, transmission or pricing). Flags set by the extra save
 * buttons, and the lists filled during binding and saving, are instance state that these later
 * steps read.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.TipoLiberacaoUsuarioVendas;
import br.telnerio.commons.domain.regranegocio.NotaFiscalOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaNotaFiscalRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRateioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.GeradorXMLParaNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoFiscalFornecedorRN;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.modulo.notafiscal.regranegocio.GeradorXMLParaNotaFiscalImpostos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.ValidadorXMLEntradaImpostos;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.FaturadorOrdemServico;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.vendas.AcaoEscolhidaClienteComAtraso;
import br.telnerio.commons.modulo.vendas.regranegocio.CotacaoMoedaRN;
import br.telnerio.desktop.JanelaCalculaMoeda;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaProduto;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.produto.ww.GestaoCustoPrecoJanela;
import br.telnerio.desktop.modulo.util.UtilDesktopModulo;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponent;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * The form is reached through getFormPanel(), and most methods branch on getModo(). Mode 0 is
 * inclusion, as isInclusao shows; modes 1, 2 and 4 enable different buttons and checks below.
 */
public class NotaFiscalTransacao2 extends JanelaTransacao<NotaFiscalView2> {
	
    
    public static final long serialVersionUID = -6727517222150171981L;
    /**
     * Entry-note items whose getPrecoVendaAjustado is above zero. grava collects them and
     * depoisGravar offers label printing for them; the field stays null when the grava branch for
     * branch property 111 doesn't run.
     */
    private List<NotaFiscalItem> itensComPrecoVendaAlterados;
    private final TipoNotaFiscal tipoDocumento;
    /**
     * Id passed to setIdBinding. getMapOrigens reloads the origins from it when the map is empty
     * outside mode 0, and setIdBinding uses it for the contract lookup.
     */
    private Long idNotaFiscalOriginal;
    /**
     * Maps an origin code to the ids of its source documents. criaNotaFiscal and addOrigem fill
     * it, or getMapOrigens loads it lazily; grava hands it to the note, and the credit checks read
     * entries 18, 5 and 6 from it.
     */
    private Map<Integer, List<Long>> mapOrigens;
    /**
     * Origin code of the latest criaNotaFiscal call; grava saves the note's CFOP to the local
     * properties when this is 5.
     */
    private int origemPrincipal;
    /**
     * Original XML bytes of the imported note, captured in criaNotaFiscal; grava writes them back
     * to the note only in mode 0.
     */
    private byte[] arquivoNotaFiscalOriginal;
    private final UnicoButton btnAnterior;
    private final UnicoButton btnProximo;
    /**
     * Passed to the view and, together with tipoDocumento, decides whether the collector import
     * item is offered. It must be assigned before getBtnMenuImportacao first runs.
     */
    private boolean transferencia;
    private UnicoButton btnGravarTransmitir;
    private UnicoButton btnGravarPrecificar;
    private UnicoButton btnCotacaoMoeda;
    /**
     * Reference month of a contract. It comes from the caller of criaNotaFiscal or, in
     * setIdBinding, from the first ContratoVendaNotaFiscal linked to the note; grava copies it
     * onto the note.
     */
    private LocalDate mesAnoReferenciaContrato;
    /**
     * Static, so every instance shares one value. gerarNotaFiscalPedidoCompra overwrites it, and
     * each later grava copies the current value to its note until another call changes it.
     */
    private static boolean geraNovoPedidoSaldo = true;
    private UnicoSplitButton btnMenuImportacao;
    private UnicoMenuItem itemMenuImportarOS;    
    private UnicoMenuItem botaoImportarColetor;
    /**
     * Set by the save-and-transmit button, read in sairDepoisGravar and cleared in
     * tratarExcecaoAoGravar.
     */
    private boolean transmitirAoGravar = false;
    /**
     * Set by the save-and-price button; sairDepoisGravar then opens GestaoCustoPrecoJanela for the
     * saved note.
     */
    private boolean precificar = false;
    /**
     * Set by gerarNotaFiscal(Consignacao) before criaNotaFiscal, and attached to the note in
     * grava.
     */
    private Consignacao consignacao;
    /**
     * Financial documents of the bound note that are in bank remittance. setIdBinding loads them
     * in modes 1 and 2, and grava passes them to the note.
     */
    private List<FinanceiroDado> documentosEmRemessaBancaria;
    protected static final String TELA_ALTERAR = ChamadaMenu.IIiiIiiiiIIii("");
    protected static final String TELA_ALTERAR_NOTA_ENTRADA = ChamadaMenu.IIiiIiiiiIIii("");
    protected static final String SALVAR_BTN_ALTERAR_NOTA_ENTRADA_ICONE = IconesFactory.Botoes.GRAVAR;
    protected static final String NOTA_FISCAL_ENTRADA_16X6_ICONE = IconesFactory.CommandBarMenu.NOTAFISCALENTRADA;
    private String menu;
    private String iconeTela;
    /** Documento do fornecedor cujo XML originou a nota; passa a XML importado quando a nota e gravada. */
    private DocumentoFiscalFornecedor documentoFiscalFornecedor;

    /** Nota de entrada gerada do XML de um documento fiscal do fornecedor. */
    public NotaFiscalTransacao2(String nomeTransacao, byte[] xmlBytes, TipoImportacaoXML tipo, DocumentoFiscalFornecedor documentoFiscalFornecedor) throws UnicoMensagemUsuarioException {
        // Delegates to the main constructor for an entry note, with transferencia and
        // trabalharSemPartidaDobrada false and no financial transaction id. It then builds the
        // note from the XML inside a ConnectionSql transaction, and an exception from
        // GeradorXMLParaNotaFiscal propagates before commit. Unlike the static XML factory, this
        // path gathers no critique lists and shows no validator window.
        this(nomeTransacao, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), TipoNotaFiscal.ENTRADA, false, false, null);
        this.documentoFiscalFornecedor = documentoFiscalFornecedor;
        ConnectionSql.inicioTransacao();
        GeradorXMLParaNotaFiscal gerador = new GeradorXMLParaNotaFiscal(Contexto.getInstance().getSessao(), xmlBytes, new ArrayList<>(), new ArrayList<>());
        NotaFiscal nota = gerador.getNotaFiscal();
        ConnectionSql.commit();
        // Mode 0 must be set before setIdBinding, because setIdBinding branches on getModo().
        // setIdBinding(null) loads the user defaults, and criaNotaFiscal then overwrites them with
        // the XML data under origin 11.
        setModo(0);
        getFormPanel().eventoMostraFormPanel(this);
        setIdBinding(null);
        if (nota != null) {
            // The instance is not kept, so any effect on the note comes from its constructor; it
            // receives an empty critique list here.
            new GeradorXMLParaNotaFiscalImpostos(tipo, Contexto.getInstance().getFilial(), new ArrayList<>(), nota);
            criaNotaFiscal(nota, 11, null, null);
        }
    }

    public NotaFiscalTransacao2(String nomeTransacao, String nomeVisao, TipoNotaFiscal tipoDocumento, boolean transferencia, boolean trabalharSemPartidaDobrada, Long idTransacaoFinanceira) {
        super(nomeTransacao, nomeVisao);
        setRegraNegocio(NotaFiscalRN.getInstance());
        // tipoDocumento and transferencia are assigned before the lazy button getters at the end
        // of this constructor run, because getBtnMenuImportacao reads both to choose its menu
        // items.
        this.transferencia = transferencia;
        this.tipoDocumento = tipoDocumento;
        setFormPanel(new NotaFiscalView2(tipoDocumento, transferencia, trabalharSemPartidaDobrada, idTransacaoFinanceira));

        // Step navigation is delegated to the view. F7 and F8 trigger the same actions as the
        // buttons; Previous starts disabled, and setIdBinding sets both buttons again according to
        // the mode.
        btnAnterior = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.ANTERIOR);
        btnAnterior.addActionListener((evento) -> {
        	
            getFormPanel().doPassoAnterior();
            
        });
        addButtonAcao(btnAnterior, 0);
        btnAnterior.setEnabled(false);
        configuraTeclaAtalho(KeyEvent.VK_F7, btnAnterior.getActionPerformed());

        btnProximo = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROXIMO);
        btnProximo.addActionListener((evento) -> {
        	
            getFormPanel().doProximoPasso();
            
        });
        addButtonAcao(btnProximo, 1);
        configuraTeclaAtalho(KeyEvent.VK_F8, btnProximo.getActionPerformed());

        // The extra save buttons take slots 3 and 4 of the action bar. Save-and-price is added
        // only for entry notes with GESTAO_CUSTO_PRECO active, although setIdBinding and
        // configurarBotaoGravar still create it through its getter.
        addButtonAcao(getBtnGravarTransmitir(), 3);

        if (TipoNotaFiscal.ENTRADA.equals(tipoDocumento) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            addButtonAcao(getBtnGravarPrecificar(), 4);
        }

        // The import split button is added only when at least one menu item qualified at the
        // moment it was first built.
        if (getBtnMenuImportacao().getItemCount()>0) {
        	addButtonAcao(getBtnMenuImportacao());
        }

        // The currency quote button is added only to exit notes, and only when at least one
        // currency is returned for the session.
        if (TipoNotaFiscal.SAIDA.equals(tipoDocumento) 
        		&& CotacaoMoedaRN.getInstance().getMoedas(Contexto.getInstance().getSessao()).size()>0) {
            addButtonAcao(getBtnCotacaoMoeda());
        }
        
        configurarBotaoGravar();
    }

    @Override
    protected boolean isUsarVisaoCadastro() {
        return false;
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {

        // State left by the previous note is reset before super.setIdBinding loads the new one:
        // the product quantity map, the view data (limpaDados), the old series, model and number,
        // and the original on-term value, which goes back to zero.
        getFormPanel().getPanelProduto().getMapProdutoQuantidade().clear();

        getFormPanel().limpaDados();
        getFormPanel().setSerieAntiga(null);
        getFormPanel().setModeloAntigo(null);
        getFormPanel().setNumeroNotaAntigo(null);
        getFormPanel().getPanelTotal().setValorAPrazoOriginal(BigDecimal.ZERO);
        Long idNota = (Long) id;
        // Stored before super.setIdBinding so that getMapOrigens and the contract lookup below use
        // the id being bound.
        this.idNotaFiscalOriginal = (Long) id;
        super.setIdBinding(id);
        btnAnterior.setEnabled(false);
        // Next is enabled in modes 0, 1 and 4; the import menu and currency quote only in modes 0
        // and 1. Previous is disabled in every mode.
        btnProximo.setEnabled(getModo() == 0 || getModo() == 1 || getModo() == 4);
        getBtnMenuImportacao().setEnabled(getModo() == 0 || getModo() == 1);
        getBtnCotacaoMoeda().setEnabled(getModo() == 0 || getModo() == 1);

        // Mode 0 fills in user defaults and returns early. Exit notes take the exit CFOP and
        // getIdModeloSaida as series, while entry notes take only the entry CFOP. All three save
        // buttons start disabled, and the user's working stock location is preselected.
        if (getModo() == 0) {
    
            Long idCfop = null, idSerie = null;

            if (isNotaSaida()) {
                idCfop = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdCfopSaida();
                idSerie = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdModeloSaida();
            } 
            else if (isNotaEntrada()) {
                idCfop = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdCfopEntrada();
            }

            if (idCfop != null) {
            	NaturezaOperacao naturezaOperacao;
                getFormPanel().getPanelCabecalho().getComboNaturezaOperacao().setValor(idCfop);
                // buscaDadosFiscais runs after the CFOP combo is set, so the fiscal data follow
                // the default. When plan-of-accounts cost centres are used, the nature's plan is
                // taken from CacheSistema.
                getFormPanel().getPanelCabecalho().buscaDadosFiscais(null);
                
                //setar o plano de contas
                if (getFormPanel().isUtilizaPlanoContasCentroCusto() 
                		&& (naturezaOperacao = CacheSistema.getInstance().getNaturezaOperacao(idCfop)) != null) {
                	getFormPanel().getPanelRateioCentroCusto().setPlanoContas(naturezaOperacao.getIdplanocontas());
                }
            }

            if (idSerie != null) {
                getFormPanel().getPanelCabecalho().getComboSerie().setValor(idSerie);
            }
            
            getBtnGravar().setEnabled(false);
            getBtnGravarTransmitir().setEnabled(false);
            getBtnGravarPrecificar().setEnabled(false);
            getFormPanel().getPanelInformacoesComplementares().getComboLocalEstoque().setValor(Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho());           
            return;
        } else if (getModo() == 2) {
        	btnAnterior.setEnabled(false);
        	btnProximo.setEnabled(false);
        }
        
        //Buscando Contrato
        if (ModuloManager.getInstance().isAtivo(Modulo.CONTRATO)) {
        	// The reference month comes from the first linked ContratoVendaNotaFiscal row; with no
        	// rows the field keeps whatever value it already had.
        	List<ContratoVendaNotaFiscal> contratoVendaNotaFiscal = ContratoVendaNotaFiscalRN.getInstance().buscaContratoNotaFiscal(idNotaFiscalOriginal);
        	if(contratoVendaNotaFiscal.size() > 0) {
        		this.mesAnoReferenciaContrato = contratoVendaNotaFiscal.get(0).getMesAnoReferenciaContrato();
        	}
        }
        
        if (getModo() == 1 || getModo() == 2) {
        	documentosEmRemessaBancaria = NotaFiscalRN.getInstance().buscarFinanceiroNotaFiscalEmRemessaBancaria(idNota);
        }

        // In mode 1, a note with origin 18 gets bloquearCamposDeNotaImportadaDePedido applied to
        // the loaded original.
        if ((getModo() == 1) && NotaFiscalOrigemCommonRN.getInstance().isNotaFiscalOrigemDe(idNota, 18)) {
            getFormPanel().bloquearCamposDeNotaImportadaDePedido(getFormPanel().getObjetoOriginal(), 18);
        }

        if (getModo() == 1) {
            // In mode 1 the emission checkbox is locked, and so is the series when the loaded
            // note's TipoEmissao is PROPRIA.
            getFormPanel().getPanelCabecalho().getChkEmissao().setEnabled(false);
            if ((getFormPanel().getObjetoOriginal() != null) && getFormPanel().getObjetoOriginal().getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)) {
                getFormPanel().getPanelCabecalho().getComboSerie().setEnabled(false);
            }
        }

        if(getModo() != 0) {
            // Queued with invokeLater, so the additional-address combo receives the customer
            // entity after the events already pending on the Swing thread have run.
            SwingUtilities.invokeLater(() -> getFormPanel().getPanelEntrega().getComboEnderecoAdicional().setEntidade(getFormPanel().getPanelCabecalho().getComboCliente().getEntidade(),true));

            if(getFormPanel().isUtilizaPlanoContasCentroCusto()) {
                // The loaded note's plan of accounts is shown. When its hierarchy requires a cost
                // centre, the rate-type radios and the stored NOTA_FISCAL rateios for this id are
                // restored as well.
                getFormPanel().getPanelRateioCentroCusto().setPlanoContas(getFormPanel().getObjetoOriginal().getIdPlanoContas());
                
                HierarquiaPlanoContas hierarquiaPlanoContas;
                if((hierarquiaPlanoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(getFormPanel().getObjetoOriginal().getIdPlanoContas())) != null
                		&& hierarquiaPlanoContas.isCentroCustoObrigatorio()) {
                	getFormPanel().getPanelRateioCentroCusto().getPainelRateio().getRadioPercentual()
                		.setSelected(TipoRateioCentroCusto.PERCENTUAL.equals(getFormPanel().getObjetoOriginal().getTipoRateioCentroCusto()));
                    getFormPanel().getPanelRateioCentroCusto().getPainelRateio().getRadioValor()
                    	.setSelected(TipoRateioCentroCusto.VALOR.equals(getFormPanel().getObjetoOriginal().getTipoRateioCentroCusto()));	                   				    	
                    getFormPanel().getPanelRateioCentroCusto().getPainelRateio().setRateiosCentrosCustos(CentroCustoRateioRN.getInstance().buscaRateios(OrigemRateioCentroCusto.NOTA_FISCAL, idNota));
                }
            }
        }
    }

    public UnicoSplitButton getBtnMenuImportacao() {
    	// Built once, on the first call. Its items depend on tipoDocumento, transferencia, the
    	// active modules, user preferences and the branch's ConfiguracaoOrdemServico, and later
    	// changes to any of these don't rebuild it. A UnicoMensagemUsuarioException while reading
    	// the service-order configuration is reported, and the service-order item is then left
    	// out.
    	if (btnMenuImportacao==null) {
    		btnMenuImportacao = new UnicoSplitButton(ChamadaMenu.IIiiIiiiiIIii(""));
    		btnMenuImportacao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.IMPORTAR));
    		if (isNotaSaida() && ModuloManager.getInstance().isAtivo(Modulo.ORDEMSERVICO)
    				&& Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteFaturarOrdemServico()) {
    			try {
    				ConfiguracaoOrdemServico configuracaoOS = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(Contexto.getInstance().getSessao());
    	            TipoGeracaoFaturamentoOrdemServico tipoGeracaoFaturamentoOS = configuracaoOS.getTipoGeracaoFaturamentoOS();
            		// The service-order import item is added only for the CUPOM_NFSE and NFE
            		// billing types.
            		if (tipoGeracaoFaturamentoOS.in(new AbstractEnum[] {TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE,TipoGeracaoFaturamentoOrdemServico.NFE})) {
    	    			btnMenuImportacao.add(getItemMenuImportarOS());
    	            }
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
    			
            }
    		
    		// Collector import is offered on transfer windows or exit notes, and only while
    		// IMPORTAR_COLETOR_DADOS is active.
    		if ((transferencia || tipoDocumento.equals(TipoNotaFiscal.SAIDA)) 
    			&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_COLETOR_DADOS)) {
    			btnMenuImportacao.add(getBotaoImportarColetor());
    			
    		}
    	}
    	return btnMenuImportacao;
    }

    public UnicoMenuItem getItemMenuImportarOS() {
		// Created lazily. Errors from importarOrdensServico are shown through
		// UnicoTratamentoExcecao instead of escaping the listener.
		if (itemMenuImportarOS==null) {
			itemMenuImportarOS = new UnicoMenuItem(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			itemMenuImportarOS.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
			itemMenuImportarOS.addActionListener(event -> {
                try {
                    importarOrdensServico();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
		}
		return itemMenuImportarOS;
	}
    
    public void importarOrdensServico() throws UnicoMensagemUsuarioException {
		// Opens the picker for origin 6, filtered by the selected customer, and passes the ids
		// already recorded under origin 6 as exceptions. On OK with a non-empty selection, the ids
		// are added to origin 6. The note is then built either with an operation chosen in
		// JanelaEscolhaOperacaoFiscal (when branch property 372 is true, preselected from property
		// 354) or with no operation.
		JanelaImportarParaNota janela = new JanelaImportarParaNota(6);
        Long idCliente = getFormPanel().getPanelCabecalho().getComboCliente().getValor();
        janela.setIdCliente(idCliente);
        janela.setIdsExcecao(getMapOrigens().get(6));
		janela.setVisible(true);
		List<Long> listaIds;
		if (janela.isOk() && !Util.listNullOrEmpty(listaIds = janela.getListaIDS())) {
			addOrigem(6, listaIds);
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372)) {
				JanelaEscolhaOperacaoFiscal janelaEscolhaOperacaoFiscal = new JanelaEscolhaOperacaoFiscal();
				janelaEscolhaOperacaoFiscal.getComboOperacaoFiscal().setValor(
	    				PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 354));
	    		janelaEscolhaOperacaoFiscal.setVisible(true);
	    		if (janelaEscolhaOperacaoFiscal.isOk()) {
	    			criarNotaFiscalAPartirOS(idCliente, listaIds, 
	    				janelaEscolhaOperacaoFiscal.getComboOperacaoFiscal().getValorLong());
	    		} 
			} else { 
			   criarNotaFiscalAPartirOS(idCliente, listaIds, null);
			}
			
		}
	}
    
    private void criarNotaFiscalAPartirOS(Long idCliente, List<Long> listaIds, Long idOperacaoFiscal) throws UnicoMensagemUsuarioException {
    	// Bills the selected service orders and keeps only the first note returned. With no
    	// customer chosen yet (null or zero), the whole view is filled as origin 6. Otherwise only
    	// the items are merged into the current form, and subtotals, weight and volumes are
    	// recalculated.
    	List listaOrdens = OrdemServicoRN.getInstance().buscarListaPorIds(listaIds);
        NotaFiscal notaFiscal = (NotaFiscal) FaturadorOrdemServico.getInstance().faturarParaNotaFiscal(Contexto.getInstance().getSessao(), listaOrdens, null, idOperacaoFiscal).get(0);
        if (Util.longNullOuZero(idCliente)) {
            getFormPanel().populaViewOutrasOrigens(notaFiscal, 6);
        } else {
            getFormPanel().populaViewItensNotaOutrasOrigens(notaFiscal, false);
           getFormPanel().getPanelSubTotal().totalizaValores();
        	getFormPanel().getPanelTransportadora().atualizarPesoVolumeNotaFiscal();
        	
        }
    }

	@Override
    protected void chamarVerificaGravar() {

        // Auditing is turned off for the whole verify-and-save chain run by the base class and
        // turned back on once that call returns.
        ConnectionSql.setUtilizaAuditoria(false, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        super.chamarVerificaGravar();
        ConnectionSql.setUtilizaAuditoria(true, ChamadaMenu.IIiiIiiiiIIii(""));
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Runs the note-specific checks before super.verificaGravar. A thrown
        // UnicoMensagemUsuarioException, or either of the two plain returns below (gift item
        // refused, purchase price change not confirmed), skips the super call.
        NotaFiscal nota;
        if ((nota = (NotaFiscal) getObjeto()) != null) {
            ParametrosNotaFiscalInterface pnf = NotaFiscalRN.getInstance().getParametrosNotaFiscal(nota);
            // Credit and gift checks apply only to exit notes whose parameters exist.
            // considerarVendaReceber also needs isConsideravenda and RECEBER financial
            // integration.
            if (nota.isNotaSaida() && (pnf != null)) {
                boolean considerarVendaReceber = pnf.isConsideravenda() && pnf.getIntegracao() != null && pnf.getIntegracao().equals(TipoIntegracaoFinanceiro.RECEBER) ? true : false;
                if (considerarVendaReceber) {
                    if(nota.getAPrazo().compareTo(BigDecimal.ZERO) > 0) {
                        // Credit is checked only when there is an on-term amount and
                        // LimiteCreditoRN says the payment condition requires the check.
                        if(LimiteCreditoRN.getInstance().isVerificarLimiteCreditoNotaFiscal(Contexto.getInstance().getSessao(), nota.getIdCondicaoPagto(), nota.getAPrazo(), nota.getPosAPrazo())) {
                            // totalAPrazo is the increase in on-term exposure. In mode 1 the
                            // stored note's on-term value is subtracted and its post-term value
                            // added back; the new post-term value is then subtracted. Example: new
                            // aPrazo 1000 and posAPrazo 200 against stored 800 and 100 gives 1000
                            // - 800 + 100 - 200 = 100; in mode 0 the same note gives 1000 - 200 =
                            // 800.
                            BigDecimal totalAPrazo = nota.getAPrazo();
                            if (this.getModo() == 1) {
                                NotaFiscal notaFiscal;
                                if ((notaFiscal = NotaFiscalRN.getInstance().buscarPorId(nota.getId())) != null) {
                                    totalAPrazo = totalAPrazo.subtract(notaFiscal.getAPrazo());
                                    totalAPrazo = totalAPrazo.add(notaFiscal.getPosAPrazo());
                                }
                            }
                            totalAPrazo = totalAPrazo.subtract(nota.getPosAPrazo());
                            AcaoEscolhidaClienteComAtraso acaoEscolhida = getFormPanel().getVerificacaoClienteComAtraso().getAcaoEscolhida();
                            // The late-payment choice is asked only outside mode 2 and when no
                            // earlier answer is stored; the customer is set on the checker first.
                            // CANCELAR turns late-document validation on and aborts.
                            if (getModo() != 2 && acaoEscolhida == null) {
                                getFormPanel().getVerificacaoClienteComAtraso().setIdCliente(nota.getIdEntidade());
                                acaoEscolhida = getFormPanel().getVerificacaoClienteComAtraso().getAcaoEscolhida();
                                if (AcaoEscolhidaClienteComAtraso.CANCELAR.equals(acaoEscolhida)) {
									getFormPanel().getPanelCabecalho().setValidarDocumentosEmAtraso(true);
									throw new UnicoMensagemUsuarioException(
											ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
											ChamadaMenu.IIiiIiiiiIIii(""));
                                } 
                                else if (AcaoEscolhidaClienteComAtraso.LIBERAR_COM_SUPERVISOR.equals(acaoEscolhida)) {
                                    boolean permissaoVendaCliente = false;
                                    try {
                                        permissaoVendaCliente = getFormPanel().getControleLiberacaoPorUsuarioSupervisor().verificaUsuarioSupervisor(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO);                                    
                                        getFormPanel().getPanelCabecalho().setValidarDocumentosEmAtraso(!permissaoVendaCliente ? true : false);
                                        Long idUsuarioLiberacao = getFormPanel().getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO);
                                        if (idUsuarioLiberacao == null) {
											getFormPanel().getPanelCabecalho().setValidarDocumentosEmAtraso(true);
											throw new UnicoMensagemUsuarioException(
													ActionAcertarValoresICMS1070
															.IIiiIiiiiIIii(""),
													ChamadaMenu.IIiiIiiiiIIii(""));
                                        }
                                    } catch (UnicoMensagemUsuarioException error) { 
                                        getFormPanel().getVerificacaoClienteComAtraso().setAcaoEscolhida(null);
                                        throw error;
                                    }
                                } else {
                                    // For any other answer, late-document validation is turned off
                                    // only when the answer is PERMITIR.
                                    getFormPanel().getPanelCabecalho().setValidarDocumentosEmAtraso(AcaoEscolhidaClienteComAtraso.PERMITIR.equals(acaoEscolhida) ? false : true);
                                }
                                getFormPanel().getPanelCabecalho().getComboCondPagto().validar();
                            }
                            // With LIBERAR_A_VISTA, late documents are still validated only if
                            // LimiteCreditoRN doesn't treat the sale as cash for the credit limit.
                            boolean validarDocumentoEmAtraso = getFormPanel().getPanelCabecalho().isValidarDocumentosEmAtraso();
                            if (validarDocumentoEmAtraso && AcaoEscolhidaClienteComAtraso.LIBERAR_A_VISTA.equals(acaoEscolhida)) {
                                validarDocumentoEmAtraso = !LimiteCreditoRN.getInstance().isVendaAVistaParaLimiteCredito(nota.getIdCondicaoPagto(), nota.getAPrazo(), nota.getPosAPrazo());
                            }
                            nota.setValidarDocumentosEmAtraso(validarDocumentoEmAtraso);
                            try {
                                // Outside mode 2, the credit limit check receives the origin ids
                                // from getIdsPedidosOrigem and getIdsOrdensServicoOrigem. A
                                // UnicoPerguntaUsuarioException turns into a yes/no question for
                                // the user.
                                if (getModo() != 2) {
									EntidadeRN.getInstance().verificaSeEstourouLimiteCreditoClienteIgnorandoDocumentos(
											Contexto.getInstance().getSessao(), nota.getIdEntidade(),	
											nota.getIdTipoDocumento(), totalAPrazo, validarDocumentoEmAtraso,
											getIdsPedidosOrigem(nota), getIdsOrdensServicoOrigem(nota)); 
                                    
                                }
                            } catch (UnicoPerguntaUsuarioException e) {
                                int resposta = MensagemSistema.showMensagemPerguntaYESNO(
                                ActionAcertarValoresICMS1070 .IIiiIiiiiIIii(""), 
                                e.getMensagemSemCodigoDeErro());
                                // Any answer other than 0 aborts. On 0, a supervisor release for
                                // ESTOURO_LIMITE_CREDITO is requested.
                                if (resposta != 0) {
                                	throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070 .IIiiIiiiiIIii(""));
                                }
                                
                                boolean permissaoVendaCliente = false;
                                permissaoVendaCliente = getFormPanel().getControleLiberacaoPorUsuarioSupervisor().verificaUsuarioSupervisor(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO);
                                Long idUsuarioLiberacao = getFormPanel().getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO);
                                // Aborts only when there is neither permission nor a release user;
                                // otherwise the release user id, which may be null, is stored on
                                // the note.
                                if (!permissaoVendaCliente && Util.longNullOuZero(idUsuarioLiberacao)) {
                                    throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070 .IIiiIiiiiIIii(""));
                                } else { 
                                    nota.setIdUsuarioLiberouLimite(idUsuarioLiberacao);
                                }

                            }
                        }
                    }
                    
					// The cheque check runs only when the note has both cash and cheque amounts,
					// and is used outside mode 2 with LIMITE_CREDITO_FORMA_PGMTO active. It passes
					// -2L as document type and the cheque value, and declining the question
					// aborts.
					if (considerarVendaReceber && (nota.getAVista().compareTo(BigDecimal.ZERO) > 0 && nota.getCheque().compareTo(BigDecimal.ZERO) > 0)) {
						try {
							if (getModo() != 2 && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)
									&& !Util.bigDecimalNullOrZero(nota.getCheque())) {
								EntidadeRN.getInstance().verificaSeEstourouLimiteCreditoClienteIgnorandoDocumentos(
										Contexto.getInstance().getSessao(), nota.getIdEntidade(), -2L,
										nota.getCheque(), true, getIdsPedidosOrigem(nota), getIdsOrdensServicoOrigem(nota));
							}
						} catch (UnicoPerguntaUsuarioException e) {
							int resposta = MensagemSistema.showMensagemPerguntaYESNO(ChamadaMenu.IIiiIiiiiIIii(""),
									e.getMensagemSemCodigoDeErro());
							if (resposta != 0) {
								throw new UnicoMensagemUsuarioException(
										ActionAcertarValoresICMS1070 .IIiiIiiiiIIii(""),
										ChamadaMenu.IIiiIiiiiIIii(""));
							}
						}
					}
				}

                // Each item with getBrindeImportado equal to 1 is validated. If a message comes
                // back and the user picks any option other than the first, the method returns and
                // the note is not saved.
                for (NotaFiscalItem itemAtual : nota.getNotaFiscalItens()) {
                	if (itemAtual.getBrindeImportado() == 1) {
                        String mensagem = null;
                        if ((mensagem = NotaFiscalItemRN.getInstance().validarItemBrinde(Contexto.getInstance().getFilial(), getFormPanel().getParametrosNotaFiscal(), itemAtual, true)) != null) {
                            final String[] opcoes = {ChamadaMenu.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070 .IIiiIiiiiIIii("")};
                            int opcao = MensagemSistema.showMensagemEscolha(ActionAcertarValoresICMS1070 .IIiiIiiiiIIii(""), mensagem, opcoes);
                            if (opcao != 0) {
                                return;
                            }
                        }
                    }
                }
            }

			// When financial integration is present, not NENHUM and not skipped by
			// isNaoEstornarFinanceiro, the cost-centre rateio is validated if the plan requires
			// it. Outside mode 2 the financial documents must then match the amount to split
			// exactly; compareTo makes 100.00 against 99.99 abort.
			if (!getFormPanel().isNaoEstornarFinanceiro() && pnf != null && pnf .getIntegracao() != null 
					&& !pnf.getIntegracao().equals(TipoIntegracaoFinanceiro.NENHUM)) {
				HierarquiaPlanoContas hierarquiaPlanoContas;
				if (getFormPanel().isUtilizaPlanoContasCentroCusto()
					&& !Util.longNullOuZero(nota.getIdPlanoContas())
					&& (hierarquiaPlanoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(nota.getIdPlanoContas())) != null
					&& hierarquiaPlanoContas.isCentroCustoObrigatorio()) {
					getFormPanel().getPanelRateioCentroCusto().getPainelRateio().validaRateio();
				}

					if (getModo() != 2 && getFormPanel().getPanelFinanceiro().getTotalDocumentosFinanceiro()
							.compareTo(getFormPanel().getPanelFinanceiro().getValorParaParcelar()) != 0) {
						throw new UnicoMensagemUsuarioException(
								ChamadaMenu.IIiiIiiiiIIii(""),
								ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
					}
				}

			// Without PRECIFICAO and GESTAO_CUSTO_PRECO, changed purchase prices go to the user,
			// and a false result returns without saving. A message from validarGravacaoNotafiscal
			// is only shown as information and doesn't stop the save.
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
				
				boolean processarOk  = getFormPanel().identificarItensPrecoCompraAlterado(nota.getNotaFiscalItens());
				if (!processarOk) {
					return;
				}
				String mensagemValidacao = null;
			
				if (!Util.stringNullOrEmpty(mensagemValidacao = NotaFiscalRN.getInstance().validarGravacaoNotafiscal(Contexto.getInstance().getSessao(), nota, getModo()))) {
		        
					MensagemSistema.showMensagemInformacao(ChamadaMenu.IIiiIiiiiIIii(""), mensagemValidacao);
				}
		    }
         }
         // Reached whenever no check aborted, including when getObjeto() is null.
         super.verificaGravar();
         
       
    }

	private List<Long> getIdsPedidosOrigem(NotaFiscal nota) {
		// Returns the origin ids for origin 18 or 5, whichever is the note's principal origin; any
		// other principal origin gives null.
		List<Long> idsOrigem = null;
		if (18 == nota.getOrigemPrincipal()) {
            idsOrigem = getMapOrigens().get(18);
        } else if (5 == nota.getOrigemPrincipal()){
            idsOrigem = getMapOrigens().get(5);
        }
		return idsOrigem;
	}
    
    private List<Long> getIdsOrdensServicoOrigem(NotaFiscal nota) {
    	// Returns the ids of origin 6 when that is the principal origin, otherwise null.
    	List<Long> idsOrigemOS = null;
		if (6 == nota.getOrigemPrincipal()) {
			idsOrigemOS = getMapOrigens().get(6);
		}
		return idsOrigemOS;
	}

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Works on the object returned by the rules' clonar for getObjeto(). When an original is
        // loaded, its id is set so NotaFiscalRN receives the id of the note that was bound.
        NotaFiscal nota = (NotaFiscal) getRegraNegocio().clonar(getObjeto());
        if (getFormPanel().getObjetoOriginal() != null) {
            nota.setId(getFormPanel().getObjetoOriginal().getId());
        } 
        nota.setMapOrigens(getMapOrigens());
        nota.setMesAnoReferenciaContrato(mesAnoReferenciaContrato);
        // Reads the static flag, so the value from the latest gerarNotaFiscalPedidoCompra call
        // applies, whichever window set it.
        nota.setGeraNovoPedidoSaldo(geraNovoPedidoSaldo);
        nota.setConsignacao(consignacao);
         // The original XML is attached only in mode 0.
         if (getModo() == 0) {
        	nota.setArquivoXmlNotaOriginal(arquivoNotaFiscalOriginal);
        }
        nota.setDocumentosEmRemessaBancaria(documentosEmRemessaBancaria);
        // A note without status is saved as NORMAL.
        if (nota.getStatus()==null) {
        	nota.setStatus(StatusNotaFiscal.NORMAL);
        }
        // Saved through NotaFiscalRN with the current mode. setObjetoGravado makes the result
        // available to depoisGravar and sairDepoisGravar, which read its id.
        NotaFiscalRN.getInstance().gravarNotaFiscal(getModo(), nota, sessao);
        setObjetoGravado(nota);
        
        if (getModo() == 2) {
        	NotaFiscalItemRN.getInstance().verificaCalculoCustoMedio(sessao, nota);
		}
        
        // For principal origin 5 outside mode 2, the note's CFOP id is written to the local
        // properties and saved to disk.
        if ((getModo() != 2) && getOrigemPrincipal() == 5 
                && !Util.longNullOuZero(nota.getIdCfop())) 
        {
            Contexto.getInstance().getProperties().setProperty(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), nota.getIdCfop().toString());
            Contexto.getInstance().getProperties().salvaProperties();
        }
        
        
        // Without GESTAO_CUSTO_PRECO, and only on entry notes with branch property 111, this step
        // rebuilds the list of items with adjusted sale price above zero for the label prompt in
        // depoisGravar.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && isNotaEntrada() 
			&& PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 111)) { 
        	 //inserir lista itens com preco venda para mostrar informacao na tela de itens alterados.
    	    itensComPrecoVendaAlterados = new ArrayList<NotaFiscalItem>();
            for (NotaFiscalItem notaFiscalItem : nota.getNotaFiscalItens()) {
                if (notaFiscalItem.getPrecoVendaAjustado().compareTo(BigDecimal.ZERO) > 0) {
                    itensComPrecoVendaAlterados.add(notaFiscalItem);
                }
            }
        }
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // After the base step, the cursor is reset, limpaDados is run and transacaoSalvaComSucesso
        // updates any supplier document; mode 2 stops there.
        super.depoisGravar();
        
        this.setCursor(Cursor.getDefaultCursor());
        
        getFormPanel().limpaDados();
        transacaoSalvaComSucesso();
        
        if(getModo() == 2) {
			return;
		}

        // Exit notes with the PRODUCAO module show a message when a production record code is
        // found for the saved note.
        if (isNotaSaida() && ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
        	String rprCodigo = RegistroProducaoRN.getInstance().buscaCodigoRegistroProducaoAbertoNotaFiscal(getObjetoGravado().getId());
        	if (!Util.stringNullOrEmpty(rprCodigo)) {
        		MensagemSistema.showMensagemInformacao(ChamadaMenu.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") + rprCodigo + ChamadaMenu.IIiiIiiiiIIii(""));
			}
		}

        // Printing is offered when all of these hold: the emission box is checked, the model isn't
        // NF-e, the note is not NFS-e (or is NFS-e with model G2KA, or the license lacks NFS-e),
        // and the user has action permission 203 for entry or 202 for exit notes. A print failure
        // is shown as a warning.
        boolean isNfse = NotaFiscalRN.getInstance().isNfse(getObjetoGravado().getId());
        if (getFormPanel().getPanelCabecalho().getChkEmissao().isSelected() && !getFormPanel().isModeloNfe() &&
                (!isNfse || (isNfse && (Contexto.getInstance().getFilial().getParametroNFSE() != null && 
                ModeloNfse.G2KA.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse())) || !LicencaManager.getInstance().isNfse())) &&
                PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(), isNotaEntrada() ? 
                203 : 202, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""))
                ) {

			if (MensagemSistema.showMensagemPerguntaYESNO(ChamadaMenu.IIiiIiiiiIIii(""),
					ActionAcertarValoresICMS1070.IIiiIiiiiIIii(
							"")) == 0) {

                try {
                    ImprimirModeloConfigurado.imprimirNotaFiscal(Contexto.getInstance().getSessao(), getObjetoGravado().getId());
                } catch (UnicoMensagemUsuarioException e) {
                    MensagemSistema.showMensagemAtencao(ChamadaMenu.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") + e.getMessage());
                }
            }
        }
        
        // Offers labels for the items kept by grava. On yes, the EmissaoEtiquetaProduto document
        // opens and the method returns; an error while opening it is reported instead.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && isNotaEntrada() && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 
                111) && itensComPrecoVendaAlterados != null && itensComPrecoVendaAlterados.size() > 0) {
            int opcao = MensagemSistema.showMensagemPerguntaYESNO(ChamadaMenu.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
            if (opcao == 0) {
                try {
                    EmissaoEtiquetaProduto janelaEtiqueta = new EmissaoEtiquetaProduto(itensComPrecoVendaAlterados,null, false);
                    TrabalharComFrame.addDocument(janelaEtiqueta);
                    return;
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            }
        }
    }

    @Override
    protected void sairDepoisGravar() {
        // Transmission runs before the base exit step and price management opens after it, both
        // for the id from getObjetoGravado.
        if(transmitirAoGravar) {
            transmitirNotaFiscal(getObjetoGravado().getId());
        }
        
        super.sairDepoisGravar();
        
        if(precificar) {
            try {
                TrabalharComFrame.addDocument(new GestaoCustoPrecoJanela(getObjetoGravado().getId()));
            } catch(UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }

    public UnicoButton getBtnAnterior() {
        return btnAnterior;
    }

    public UnicoButton getBtnProximo() {
        return btnProximo;
    }

    public UnicoButton getBtnGravarTransmitir() {
        // Sets transmitirAoGravar and starts the same verify-and-save chain as the plain save
        // button; Ctrl+F10 is bound when the button is first created.
        if(btnGravarTransmitir == null) {
            btnGravarTransmitir = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""),
                    ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.NFE);
            
            btnGravarTransmitir.addActionListener((ActionEvent e) -> {
                transmitirAoGravar = true;
                chamarVerificaGravar();
            });
            
            configuraTeclaAtalho(KeyEvent.VK_F10, InputEvent.CTRL_DOWN_MASK, btnGravarTransmitir.getActionPerformed());
        }
        
        return btnGravarTransmitir;
    }
    
    public UnicoButton getBtnGravarPrecificar() {
        // Sets precificar and then saves. Ctrl+F12 is bound only for entry notes with
        // GESTAO_CUSTO_PRECO.
        if(btnGravarPrecificar == null) {
            btnGravarPrecificar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""),
                    ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.NFE);
            
            btnGravarPrecificar.addActionListener((ActionEvent e) -> {
                precificar = true;
                chamarVerificaGravar();
            });
            
            if (TipoNotaFiscal.ENTRADA.equals(tipoDocumento) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            	configuraTeclaAtalho(KeyEvent.VK_F12, InputEvent.CTRL_DOWN_MASK, btnGravarPrecificar.getActionPerformed());
            }
        }
        
        return btnGravarPrecificar;
    }
    
    public UnicoButton getBtnCotacaoMoeda() {
        if(btnCotacaoMoeda == null) {
            btnCotacaoMoeda = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""),
                    ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONTA);
            
            // Opens JanelaCalculaMoeda with the financial total; a null or zero total does
            // nothing.
            btnCotacaoMoeda.addActionListener((evento) -> {
            	BigDecimal total = getFormPanel().getPanelFinanceiro().getTotalFinanceiro();
            	if (!Util.bigDecimalNullOrZero(total)) {
            		new JanelaCalculaMoeda(total).setVisible(true);
            	}
            });
        }
        
        return btnCotacaoMoeda;
    }

    
    public UnicoMenuItem getBotaoImportarColetor() {
		// Menu item that calls importarDoColetorDeDados on the product panel; its errors are
		// reported, not thrown.
		if(botaoImportarColetor == null) {
			botaoImportarColetor = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
			botaoImportarColetor.setNomeAcao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			botaoImportarColetor.setText(ChamadaMenu.IIiiIiiiiIIii(""));
			botaoImportarColetor.addActionListener((ActionEvent evento) -> {
                try {
                    getFormPanel().getPanelProduto().importarDoColetorDeDados();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
		}
		return botaoImportarColetor;
	}

    /**
     * @param listaIdsPedidoCompra pedidos de compra importados
     * @param controleOrigem origem da importação
     * @param geraNovoPedido indica se cria um pedido com o saldo restante, ou não
     * @throws UnicoMensagemUsuarioException
     */
    public static DocumentComponent gerarNotaFiscalPedidoCompra(List<Long> listaIdsPedidoCompra, int controleOrigem, 
            TipoNotaFiscal tipoDocumento, Boolean geraNovoPedido, String nomeTransacao, Long idTransacaoFinanceira) throws UnicoMensagemUsuarioException {

        // Writes the static flag before importing, so the transaction saved later carries it. The
        // general factory receives no reference month, day 0 and trabalharSemPartidaDobrada false.
        geraNovoPedidoSaldo = geraNovoPedido;
        return gerarNotaFiscal(listaIdsPedidoCompra, controleOrigem, tipoDocumento, null, 0, nomeTransacao, idTransacaoFinanceira, false);
    }

	public static DocumentComponent gerarNotaFiscal(List<Long> listaIds, int controleOrigem, 
            TipoNotaFiscal tipoDocumento, String nomeTransacao, Long idTransacaoFinanceira, boolean trabalharSemPartidaDobrada) throws UnicoMensagemUsuarioException {
		// Same as the full overload, with no reference month and billing day 0.
		return gerarNotaFiscal(listaIds, controleOrigem, tipoDocumento, null, 0, nomeTransacao, idTransacaoFinanceira, trabalharSemPartidaDobrada);
	}
	
    public static DocumentComponent gerarNotaFiscal(List<Long> listaIds, int controleOrigem, 
            TipoNotaFiscal tipoDocumento, LocalDate mesAnoReferencia, int diaFaturamento, String nomeTransacao, Long idTransacaoFinanceira, boolean trabalharSemPartidaDobrada) throws UnicoMensagemUsuarioException {

        // Builds a note for the given origin code. A code not listed in the switch leaves nota
        // null, and the method returns null without opening anything.
        NotaFiscal nota = null;
        Sessao sessao = Contexto.getInstance().getSessao();
        
        switch (controleOrigem) {
            case 18:
                // The import receives a value read from the local properties.
                // validarCriticasFaturamento then throws if the user doesn't resolve the
                // critiques, which aborts the whole call.
                nota = NotaFiscalRN.getInstance().importarPedidosFaturamento(sessao, listaIds, controleOrigem, idTransacaoFinanceira, 
                        Contexto.getInstance().getProperties().getProperty(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")));
                validarCriticasFaturamento(nota);

                // With branch property 211 the user picks the items, and cancelling returns null.
                // Taxes are recalculated when CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO is
                // off or the selection changed the note; subtotals are recalculated on every
                // confirmed selection.
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 211)) {
                	JanelaEscolhaItensPedidoFaturamento janelaEscolhaItens = new JanelaEscolhaItensPedidoFaturamento(nota, listaIds);
                	janelaEscolhaItens.setVisible(true);
                	if (janelaEscolhaItens.isConfirmado()) {
	                	nota = janelaEscolhaItens.buscaNotaFiscalAlterada();
	                	
	                	boolean calculaImpostoOrcamento = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
	                	
	                	if (!calculaImpostoOrcamento || janelaEscolhaItens.isNotaAlterada()) {
	                		NotaFiscalRN.getInstance().calcularImpostosNotaFiscal(nota);
	                	}
	                	NotaFiscalRN.getInstance().recalculaValoresSubtotal(nota, nota.getNotaFiscalItens());
	                } else {
	            		return null;
	            	}
                } else { 
					
					// When no fiscal operation is used, the note takes the CFOP of its first item
					// and the consumer presence of that CFOP's nature, so the note needs at least
					// one item here.
					if (!NotaFiscalRN.getInstance().utilizaOperacaoFiscal(TipoNotaFiscal.SAIDA.equals(tipoDocumento),
							Contexto.getInstance().getFilial().getId())) {
						NotaFiscalItem item = nota.getNotaFiscalItens().get(0);
						Long idCfop = item.getIdCfop(); 
                		
                		NaturezaOperacao naturezaOperacao;
            			if ((naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop)) != null) {
                			nota.setPresencaConsumidor(naturezaOperacao.getPresencaConsumidor());
                		}
						nota.setIdCfop(idCfop);
                	} 	
                } 
                break;
            case 2:
            	// Only the first id is used, as the source note. trabalharSemPartidaDobrada is
            	// replaced by the source's isNotaMei, and the movement type is the TipoMovimento
            	// with the same id as tipoDocumento.
            	Long idNotaOrigem = listaIds.get(0);
                trabalharSemPartidaDobrada = NotaFiscalRN.getInstance().isNotaMei(idNotaOrigem);
                TipoMovimento tipoMovimento = EnumUtils.getPorId(TipoMovimento.class, tipoDocumento.getId());
				NaturezaOperacao naturezaOperacao = null;
				Map<Long, NaturezaOperacao> mapIdItemNota = null;
				
				if (!NotaFiscalRN.getInstance().utilizaOperacaoFiscal(TipoNotaFiscal.SAIDA.equals(tipoDocumento),
						Contexto.getInstance().getFilial().getId())) {
					naturezaOperacao = 
				    		UtilDesktopModulo.buscarNaturezaOperacao(Contexto.getInstance().getSessao(), controleOrigem, listaIds.get(0), tipoMovimento);
								
					mapIdItemNota = 
							UtilDesktopModulo.buscarListaNaturezaOperacao(Contexto.getInstance().getSessao(), idNotaOrigem, 
									NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaOrigem), tipoMovimento);
					
					// When no nature was found for the note, the first non-null nature among the
					// per-item map values is used, in the map's iteration order.
					if (naturezaOperacao == null) {
						for (NaturezaOperacao operacao : mapIdItemNota.values()) {
					        if (operacao != null) {
								naturezaOperacao = operacao;
								break;   
					        } 
					   }
					}				
				}
				nota = NotaFiscalRN.getInstance().importarNotaFiscal(sessao, listaIds.get(0), tipoDocumento, naturezaOperacao, mapIdItemNota, idTransacaoFinanceira);
                break;
            case 3:
                nota = NotaFiscalRN.getInstance().importarDevolucao(sessao, listaIds, idTransacaoFinanceira);
                break;
            case 1:
                nota = NotaFiscalRN.getInstance().importarCupomFiscal(sessao, listaIds, idTransacaoFinanceira);
                break;
            case 6:
            	List listaOS = OrdemServicoRN.getInstance().buscarListaPorIds(listaIds);
                nota = (NotaFiscal) FaturadorOrdemServico.getInstance().faturarParaNotaFiscal(sessao, listaOS, null, idTransacaoFinanceira).get(0);
                break;
            case 10:
                nota = NotaFiscalRN.getInstance().importarPedidosCompra(Contexto.getInstance().getSessao(), listaIds, 
                		UtilDesktopModulo.getListaNumeroSerieItensPedidoCompra(listaIds), idTransacaoFinanceira);
                break;
            case 12:
                nota = NotaFiscalRN.getInstance().importarNotaFiscalTransferencia(listaIds.get(0), Contexto.getInstance().getFilial());
                break;
            case 22:
                nota = NotaFiscalRN.getInstance().importarComplementosViagemConhecimento(sessao, listaIds.get(0), tipoDocumento, idTransacaoFinanceira);
                break;
            case 20:
                // Each contract is loaded by id in turn, and the billing day is stored on the
                // note.
                List<ContratoVenda> listaContratos = new ArrayList<ContratoVenda>();
                for(Long id : listaIds) {
                    listaContratos.add((ContratoVenda) ContratoVendaRN.getInstance().buscarPorId(id));
                }
                nota = NotaFiscalRN.getInstance().importarContrato(sessao, null, null, null, listaContratos,idTransacaoFinanceira, null, null, null, null, null);
                nota.setDiaFaturamentoContrato(diaFaturamento);
                break;
            case 43:
                // Quote import uses only the first id and runs the same critique check as origin
                // 18.
                nota = NotaFiscalRN.getInstance().importarOrcamento(sessao, listaIds.get(0), tipoDocumento, idTransacaoFinanceira);
                validarCriticasFaturamento(nota);
                break;
        }
        
        // The setup order matters. Mode 0 comes before setIdBinding(null), which loads user
        // defaults and runs limpaDados; criaNotaFiscal then fills in the imported note. The view
        // name depends on entry or exit, and the transfer status and financial transaction id come
        // from the note.
        if (nota != null) {
            
        	nota.setTipoDocumento(tipoDocumento);
            
            NotaFiscalTransacao2 transacao = new NotaFiscalTransacao2(nomeTransacao, 
            		tipoDocumento.equals(TipoNotaFiscal.ENTRADA) ? ChamadaMenu.IIiiIiiiiIIii("") : ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 
            		tipoDocumento, nota.isTransferencia(), trabalharSemPartidaDobrada, nota.getIdTransacaoFinanceira());
            
            transacao.setModo(0);
            transacao.eventoExibirTransacao();
            transacao.getFormPanel().eventoMostraFormPanel(transacao);
            transacao.setIdBinding(null);
            
            transacao.criaNotaFiscal(nota, controleOrigem, listaIds, mesAnoReferencia); 
            
            // A note left without items returns null, so the transaction built above is never
            // added to TrabalharComFrame.
            if (Util.listNullOrEmpty(nota.getNotaFiscalItens())) {
                return null;
            }
            
            // validaImportacao adjusts the fields for origins 3 and 1 before the document is
            // added.
            validaImportacao(transacao, controleOrigem);

            return TrabalharComFrame.addDocument(transacao);
            
        } 
        
        return null;
        
    }
    
    public static DocumentComponent gerarNotaFiscalCarga(Sessao sessao, String nomeTransacao, List<Long> listaIdsCarga, Long idCarga, Long idOperacaoFiscal, boolean trabalharSemPartidaDobrada) throws UnicoMensagemUsuarioException {
    	NotaFiscal nota = null;
        // Builds an exit note from loads, recorded as origin 18 with the load ids. Unlike
        // gerarNotaFiscal, a note without items still opens, and a null note from the import would
        // fail on the next line.
        nota = NotaFiscalRN.getInstance().importarPedidosCarga(sessao, listaIdsCarga, idCarga, idOperacaoFiscal);
        NotaFiscalTransacao2 transacao = new NotaFiscalTransacao2(nomeTransacao, ChamadaMenu.IIiiIiiiiIIii(""), TipoNotaFiscal.SAIDA, false, trabalharSemPartidaDobrada, nota.getIdTransacaoFinanceira());
        transacao.setModo(0);
        transacao.eventoExibirTransacao();
        transacao.getFormPanel().eventoMostraFormPanel(transacao);
        transacao.setIdBinding(null);
        transacao.criaNotaFiscal(nota, 18, listaIdsCarga, null);
        validaImportacao(transacao, 18);
        return TrabalharComFrame.addDocument(transacao);
    }

	public static DocumentComponent gerarNotaFiscalRequisicaoTransferencia(List<RequisicaoTransferenciaItem> listaItens, TipoNotaFiscal tipoDocumento, String nomeTransacao,
			Long idLocalEstoqueEntrada, Long idCfop) throws UnicoMensagemUsuarioException {
		Sessao sessao = Contexto.getInstance().getSessao();
		// Distinct requisition ids keep first-seen order: items from requisitions 7, 7 and 9 give
		// [7, 9].
		List<Long> idsRequisicoes = (List<Long>)listaItens.stream().map(RequisicaoTransferenciaItem::getIdRequisicaoTransferencia).distinct().collect(Collectors.toList());
		NotaFiscal nota = NotaFiscalRN.getInstance().importarRequisicaoTransferencia(sessao, idsRequisicoes, listaItens, tipoDocumento, idLocalEstoqueEntrada, idCfop);
		// Marked as a transfer before the transaction is built, so the constructor receives true
		// from isTransferencia; the ids are recorded under origin 21.
		nota.setTransferencia(true);
        nota.setTipoDocumento(tipoDocumento);
		
		NotaFiscalTransacao2 transacao = new NotaFiscalTransacao2(nomeTransacao, 
        		tipoDocumento.equals(TipoNotaFiscal.ENTRADA) ? ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") : ChamadaMenu.IIiiIiiiiIIii(""), 
        		tipoDocumento, nota.isTransferencia(), false, null);
        
        transacao.setModo(0);
        transacao.eventoExibirTransacao();
        transacao.getFormPanel().eventoMostraFormPanel(transacao);
        transacao.setIdBinding(null);
        
        transacao.criaNotaFiscal(nota, 21, idsRequisicoes, null); 
        
        if (Util.listNullOrEmpty(nota.getNotaFiscalItens())) {
            return null;
        }
        
        validaImportacao(transacao, 21);

        return TrabalharComFrame.addDocument(transacao);
		
	}
    
    public static void validarCriticasFaturamento(NotaFiscal nota) throws UnicoMensagemUsuarioException {
        // Critiques are generated from the note's branch and items. If any exist, the user must
        // resolve them in JanelaResolverCriticasFaturamento, and closing without OK throws,
        // aborting the import that called this method.
        Filial filial = FilialRN.getInstance().buscarPorId(nota.getIdFilial());
        List<br.telnerio.commons.domain.pojo.ItemCriticaFaturamento> listaNotaFiscalItemLote;
		if (!Util.listNullOrEmpty(listaNotaFiscalItemLote = NotaFiscalItemRN.getInstance().
                gerarCriticasFaturamento(filial, nota.getNotaFiscalItens()))) {
            JanelaResolverCriticasFaturamento<NotaFiscalItemLote> janelaCritica = new JanelaResolverCriticasFaturamento<NotaFiscalItemLote>(listaNotaFiscalItemLote, NotaFiscalItemLote.class);
            janelaCritica.setIdLocalEstoque(nota.getIdLocalEstoque());
            janelaCritica.setVisible(true);
            if (!janelaCritica.isOk()) {
				throw new UnicoMensagemUsuarioException(
						ActionAcertarValoresICMS1070.IIiiIiiiiIIii(
								""),
						ChamadaMenu.IIiiIiiiiIIii(""));
            }
        }
    }

    /**
     * Abre uma transação de nota fiscal de entrada a partir de um XML.
     *
     * @param tipo Tipo de importação do XML.
     * @param xmlBytes Bytes do XML.
     * @param criticas Listas de críticas.
     * @return o documento aberto, ou null se nenhuma nota for gerada ou a importação for cancelada
     * @throws UnicoMensagemUsuarioException
     */
    public static DocumentComponent gerarNotaFiscal(TipoImportacaoXML tipo,
                                                    byte[] xmlBytes,
                                                    List<ItemCriticaImportacaoXmlNfe> criticas,
                                                    List<ItemCriticaImportacaoCfopXmlNfe> criticasCfop,
                                                    String nomeTransacao) throws UnicoMensagemUsuarioException {
        // The XML is read inside a ConnectionSql transaction that is committed right after; a null
        // note returns null.
        ConnectionSql.inicioTransacao();
        GeradorXMLParaNotaFiscal gerador = new GeradorXMLParaNotaFiscal(Contexto.getInstance().getSessao(), xmlBytes, criticas, criticasCfop);
        NotaFiscal nota = gerador.getNotaFiscal();
        ConnectionSql.commit();
        if (nota != null) {
            List listaCriticas = new ArrayList<>();

            // Críticas de impostos do XML de entrada
            ValidadorXMLEntradaImpostos validador1 = new ValidadorXMLEntradaImpostos(tipo, nota, Contexto.getInstance().getFilial());
            // Critiques from ValidadorXMLEntradaImpostos go through
            // JanelaImportarXmlTributacaoNfe, and cancelling returns null. Otherwise the treated
            // critiques replace the empty list handed to GeradorXMLParaNotaFiscalImpostos.
            List criticasValidador1 = validador1.getCriticas();

            // Janela para tratar os itens de crítica
            if (!Util.listNullOrEmpty(criticasValidador1)) {
                JanelaImportarXmlTributacaoNfe criticasImportarXMl = new JanelaImportarXmlTributacaoNfe(criticasValidador1);
                criticasImportarXMl.setVisible(true);
                if (!criticasImportarXMl.isOk()) {
                    return null;
                }

                listaCriticas = criticasImportarXMl.getCriticasTratadas();
            }

            // Constructed only for its effect on the note; the instance is discarded.
            new GeradorXMLParaNotaFiscalImpostos(tipo, Contexto.getInstance().getFilial(), listaCriticas, nota);

            // The anonymous subclass turns isAddConferenciasDadosXml on for this window. After
            // criaNotaFiscal with origin 11, setIdPrograma(203) is applied; this path doesn't call
            // eventoExibirTransacao.
            NotaFiscalTransacao2 transacao = new NotaFiscalTransacao2(nomeTransacao, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), TipoNotaFiscal.ENTRADA, false, false, null) {
                @Override
                protected boolean isAddConferenciasDadosXml() {
                    return true;
                }
            };
            transacao.setModo(0);
            transacao.getFormPanel().eventoMostraFormPanel(transacao);
            transacao.setIdBinding(null);
            transacao.criaNotaFiscal(nota, 11, null, null);
            transacao.setIdPrograma(203);
            return TrabalharComFrame.addDocument(transacao);
        }
        return null;
    }

    /** Chamado depois de cada gravacao bem-sucedida; a janela que abriu a transacao pode ajusta-la. */
    public void transacaoSalvaComSucesso() {
        // Only windows opened with a DocumentoFiscalFornecedor update one. Its status becomes
        // XML_IMPORTADO and is persisted, and a failure is reported without propagating, so the
        // saved note stands.
        if (documentoFiscalFornecedor != null) {
            try {
                documentoFiscalFornecedor.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO);
                DocumentoFiscalFornecedorRN.getInstance().alterar(documentoFiscalFornecedor, Contexto.getInstance().getSessao());
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }
    }

    public boolean isInclusao() {
        // Mode 0 counts as inclusion; setIsInclusao maps false to mode 1.
        return getModo() == 0;
    }

    public void setIsInclusao(boolean inclusao) {
        setModo(inclusao ? 0 : 1);
    }

    public void setTituloTransacao(String tituloTransacao) {
        setComplementoTitulo(tituloTransacao);
    }

    public void setTitle(String titulo) {
        setTitulo(titulo);
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public void setSaveImage(String icone) {
        getBtnGravar().setIcone(icone);
    }

    public String getIconeTela() {
        return iconeTela;
    }

    public void setIconeTela(String iconeTela) {
        this.iconeTela = iconeTela;
    }

    /** Nota gerada de um XML importado: true quando os dados do XML devem ser conferidos na nota. */
    protected boolean isAddConferenciasDadosXml() {
        return false;
    }

    @Override
    protected void eventoAoAbrirJanela() throws UnicoMensagemUsuarioException {
        super.eventoAoAbrirJanela();
        // The product save button is visible only when the insert or alter product button is
        // visible.
        getFormPanel().getPanelProduto().getBtnGravaProduto().setVisible(getFormPanel().getPanelProduto().getBtnInserirProduto().isVisible() || getFormPanel().getPanelProduto().getBtnAlterarProduto().isVisible());
    }
    
    public static DocumentComponent gerarNotaFiscal(Consignacao obj) throws UnicoMensagemUsuarioException {
        // The consignment's exit note is shown with origin 0 and no ids. The consignment is set
        // before criaNotaFiscal so that grava attaches it to the note.
        NotaFiscalTransacao2 transacao = new NotaFiscalTransacao2(null, ChamadaMenu.IIiiIiiiiIIii(""), TipoNotaFiscal.SAIDA, false, false, null);
        transacao.setModo(0);
        transacao.getFormPanel().eventoMostraFormPanel(transacao);
        transacao.setIdBinding(null);
        
        transacao.setConsignacao(obj);
        transacao.criaNotaFiscal(obj.getNotaFiscalSaida(), 0, null, null);
        
        return TrabalharComFrame.addDocument(transacao);
    }

     
    public static JanelaTransacao<?> criarJanelaNotaFiscalTransferencia() throws UnicoMensagemUsuarioException {
    	
    	// Returns an empty exit transfer window in mode 0 without adding it to TrabalharComFrame.
    	// Here setIdBinding runs before eventoMostraFormPanel, the reverse of the other factories.
    	final NotaFiscalTransacao2 transacao = new NotaFiscalTransacao2(null, 
    			ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 
    			TipoNotaFiscal.SAIDA, true, false, null);
    	
        transacao.setModo(0);
        transacao.eventoExibirTransacao();
        transacao.setIdBinding(null);
        transacao.getFormPanel().eventoMostraFormPanel(transacao);
        
        return transacao;
    }
     
    /**
     * @param notaFiscal A nota fiscal que será exibida
     * @param controleOrigem Indica a origem da nota
     * @param listaDeIds IDs dos documentos de origem
     * @throws UnicoMensagemUsuarioException
     */
    public void criaNotaFiscal(NotaFiscal notaFiscal, int controleOrigem, List<Long> listaDeIds, LocalDate mesAnoReferenciaContrato) throws UnicoMensagemUsuarioException {
    	// The ids are stored under controleOrigem, replacing any earlier list for that code, and
    	// the list may be null. This call also sets the principal origin and the contract
    	// reference month.
    	getMapOrigens().put(controleOrigem, listaDeIds);
    	origemPrincipal = controleOrigem;
        this.mesAnoReferenciaContrato = mesAnoReferenciaContrato;
    	arquivoNotaFiscalOriginal = notaFiscal.getArquivoXmlNotaOriginal();
    	
		// For origin 18 with branch property 149, the order date becomes PedidoRN.buscaMaiorData
		// over the origin order ids.
		if (controleOrigem == 18
				&& PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
						149)) {
    		notaFiscal.setDataPedido(PedidoRN.getInstance().buscaMaiorData(listaDeIds));
    	}
    	
    	// The view is filled before the advance-payment check, and the late-document flag is
    	// copied from the note.
    	getFormPanel().populaViewOutrasOrigens(notaFiscal, controleOrigem);
    	verificaDocumentosAdiantamentoCliente(notaFiscal);
        getFormPanel().getPanelCabecalho().setValidarDocumentosEmAtraso(notaFiscal.isValidarDocumentosEmAtraso());
    }
    
	private void verificaDocumentosAdiantamentoCliente(NotaFiscal notaFiscal) {
		// With ADIANTAMENTO active and a known entity, it searches PAGAR documents for exit notes
		// and RECEBER documents for entry notes, and sums their saldo. Saldos of 100 and 50.50 sum
		// to 150.50, which is shown formatted by Util.getMascaraPreco(2).
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ADIANTAMENTO) 
				&& !Util.longNullOuZero(notaFiscal.getIdEntidade())) {
			List<FinanceiroDado> listaDocumentos = FinanceiroDadoRN.getInstance()
					.buscaListaDocumento(notaFiscal.getIdFilial(), notaFiscal.getIdEntidade(), null,
							getFormPanel().isNotaSaida() ? TipoFinanceiro.PAGAR : TipoFinanceiro.RECEBER, true, null,
							null);
			if (!Util.listNullOrEmpty(listaDocumentos)) {
				BigDecimal valorTotal = listaDocumentos.stream().map(FinanceiroDado::getSaldo)
						.reduce(BigDecimal.ZERO, BigDecimal::add);
				MensagemSistema
						.showMensagemInformacao(ChamadaMenu.IIiiIiiiiIIii(""),
								ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")
								+ (getFormPanel().isNotaSaida() ? ChamadaMenu.IIiiIiiiiIIii("") : ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""))
								+ ChamadaMenu.IIiiIiiiiIIii("")
								+ (getFormPanel().isNotaSaida() ? ActionAcertarValoresICMS1070.IIiiIiiiiIIii(
										"")
										: ChamadaMenu.IIiiIiiiiIIii(
												""))
								+ ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")
								+ Util.formataNumero(valorTotal, Util.getMascaraPreco(2)));
			}
		}
	}
	
    /**
     * Ajusta os campos da transação conforme a origem da importação.
     *
     * @param gerarXmlTransacao Transação de nota fiscal a ajustar.
     * @param controleImportacao Origem da importação.
     */
    public static void validaImportacao(NotaFiscalTransacao2 gerarXmlTransacao, int controleImportacao) {
        
        // Applies to origin 3 with SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO active, or origin 1 with
        // branch property 325. configuraCampos(..., false, false) is applied first, then a task
        // queued with invokeLater enables a chosen set of fields; other origins are left
        // unchanged.
        if ((controleImportacao == 3 && FuncionalidadeManager.getInstance()
				.isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO))
				|| (controleImportacao == 1 && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 325))) {
            gerarXmlTransacao.configuraCampos(gerarXmlTransacao, false, false);
            
            SwingUtilities.invokeLater(() -> {

	            // The condition is evaluated again when the queued task runs on the Swing thread.
	            boolean habilitar = (controleImportacao == 3 && FuncionalidadeManager.getInstance()
					.isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO))
					|| (controleImportacao == 1 && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 325));
	            // Origin 3 clears the entity label and enables freight, insurance, other costs,
	            // series and tab index 3, keeping the rateio total field disabled. Origin 1
	            // enables the customer, address, contact, document, series, state, city, fiscal
	            // nature and exit fields.
	            if (controleImportacao == 3) {
	               	gerarXmlTransacao.getFormPanel().getPanelCabecalho().getLabelEntidade().setText("");
	                gerarXmlTransacao.getBtnProximo().setEnabled(true);
	                gerarXmlTransacao.getBtnFechar().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelSubTotal().getTxtValorFrete().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelSubTotal().getTxtValorSeguro().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelSubTotal().getTxtValorOutrasDespesas().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelCabecalho().getComboSerie().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getTabPanelGeral().getTabbedPane().setEnabledAt(3, true);
                    if(gerarXmlTransacao.getFormPanel().isUtilizaPlanoContasCentroCusto()) {
                    	gerarXmlTransacao.getFormPanel().getPanelRateioCentroCusto().setEnabled(true);
                    	gerarXmlTransacao.getFormPanel().getPanelRateioCentroCusto().getPainelRateio().getTxtValorTotalRateado().setEnabled(false);
                    }
				} else if (controleImportacao == 1) {
	               	gerarXmlTransacao.getBtnProximo().setEnabled(true);
                	gerarXmlTransacao.getBtnFechar().setEnabled(true);
                	gerarXmlTransacao.getFormPanel().getPanelCabecalho().habilitarComboCliente(true);
                	gerarXmlTransacao.getFormPanel().getPanelCabecalho().getTxtCEP().setEnabled(true);
                	gerarXmlTransacao.getFormPanel().getPanelCabecalho().getComboTipoFone().setEnabled(true);
                	gerarXmlTransacao.getFormPanel().getPanelCabecalho().getTxtFone().setEnabled(true);
                	gerarXmlTransacao.getFormPanel().getPanelCabecalho().getTxtEndereco().setEnabled(true);
                	gerarXmlTransacao.getFormPanel().getPanelCabecalho().getTxtNumeroEndereco().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelCabecalho().getTxtComplemento().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelCabecalho().getTxtBairro().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelCabecalho().getComboSerie().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelCabecalho().getComboEstado().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelCabecalho().getComboCidade().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelCabecalho().getTxtCNPJ().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelCabecalho().getTxtIE().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelCabecalho().getComboNaturezaOperacao().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelCabecalho().habilitarTxtSaida(true);
	            }
	            
	            // Transport, delivery and complementary-information fields are enabled for both
	            // origins.
	            if (habilitar) {
	            	
	                // Habilita os campos de transportadora, entrega e informações complementares
	                gerarXmlTransacao.getFormPanel().getPanelTransportadora().getComboTipoFrete().setEnabled(true);
	                gerarXmlTransacao.getFormPanel().getPanelTransportadora().getTxtQtdeTrans().setEnabled(true);
	                gerarXmlTransacao.getFormPanel().getPanelTransportadora().getTxtPesoBruto().setEnabled(true);
	                gerarXmlTransacao.getFormPanel().getPanelTransportadora().getTxtPesoLiquido().setEnabled(true);
	                gerarXmlTransacao.getFormPanel().getPanelTransportadora().getTxtEspecie().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelTransportadora().getTxtMarca().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelTransportadora().getTxtNumero().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelEntrega().getTxtCEPEntrega().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelEntrega().getComboEstadoEntrega().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelEntrega().getComboCidadeEntrega().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelEntrega().getTxtEnderecoEntrega().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelEntrega().getTxtNumeroEnderecoEntrega().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelEntrega().getTxtComplementoEntrega().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelEntrega().getTxtBairroEntrega().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelEntrega().getTxtFoneEntrega().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelEntrega().getTxtCelularEntrega().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelEntrega().getComboEnderecoAdicional().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelEntrega().getBtnLimparEnderecoEntrega().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelInformacoesComplementares().getTxtObsPersonalizada().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelInformacoesComplementares().getTxtPedido().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelInformacoesComplementares().getTxtNotaEmpenho().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelInformacoesComplementares().getTxtContrato().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelInformacoesComplementares().getEditNumeroNotaProdutor().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelInformacoesComplementares().getEditNumeroSerieNotaProdutor().setEnabled(true);
                    gerarXmlTransacao.getFormPanel().getPanelInformacoesComplementares().getEditDataEmissaoNotaProdutor().setEnabled(true);
                }
            });
        }
    }

    public boolean isTransferencia() {
        return transferencia;
    }

    public void setTransferencia(boolean transferencia) {
        // Keeps the view in step with the flag; the import menu already built by
        // getBtnMenuImportacao is not rebuilt.
        this.transferencia = transferencia;
        getFormPanel().setTransferecia(transferencia);
    }

    private boolean isNotaSaida() {
        return tipoDocumento.equals(TipoNotaFiscal.SAIDA);
    }
    
    private boolean isNotaEntrada() {
        return tipoDocumento.equals(TipoNotaFiscal.ENTRADA);
    }

	public int getOrigemPrincipal() {
		return origemPrincipal;
	}

	public Map<Integer, List<Long>> getMapOrigens() {
        // Creates the map on first use. Outside mode 0, with a loaded original and an empty map,
        // origins are read from NotaFiscalOrigemRN for idNotaFiscalOriginal and replace the map
        // object, so a reference taken before that point no longer matches the field.
        if(mapOrigens == null) {
			mapOrigens = new HashMap<Integer, List<Long>>();
		}
        
		if (mapOrigens.isEmpty() && getModo() != 0
				&& (getFormPanel()).getObjetoOriginal() != null) {
			mapOrigens = NotaFiscalOrigemRN.getInstance().getMapOrigens(idNotaFiscalOriginal);
		}

		return mapOrigens;
	}
    
    
    public void addOrigem(int origem, List<Long> idsOrcimento) {
		List<Long> listaIdsOrcamento;
		// A missing or empty entry is replaced by the given list object itself; otherwise the ids
		// are appended. Example: with {6=[1, 2]}, addOrigem(6, [3]) gives {6=[1, 2, 3]}.
		if (Util.listNullOrEmpty(listaIdsOrcamento = getMapOrigens().get(origem))) {
			getMapOrigens().put(origem, idsOrcimento);

		} else {
			listaIdsOrcamento.addAll(idsOrcimento);
		}
    } 
	
    public void setConsignacao(Consignacao consignacao) {
    	this.consignacao = consignacao;
	}
    
    public Consignacao getConsignacao() {
		return consignacao;
	}

    public BigDecimal getQuantidadeImportada(Long idProduto, Integer seqItem, List<Long> movimentos) {
		// Delegates with the whole origin map, so the result depends on the origins recorded or
		// loaded so far.
		return NotaFiscalRN.getInstance().getQuantidadeImportada(getMapOrigens(), idProduto, seqItem, movimentos);
	}
    
    private void configurarBotaoGravar() {
        // Hover icons: the save button swaps between SALVAR_MAIS and SALVAR, while the other two
        // keep NFE; disabled buttons are left as they are.
        getBtnGravar().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
        
                if(((UnicoButton) e.getSource()).isEnabled()) {
                	((UnicoButton) e.getSource()).setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.SALVAR_MAIS));
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                
            	if(((UnicoButton) e.getSource()).isEnabled()) {
                	((UnicoButton) e.getSource()).setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.SALVAR));
                }
                
            }
        });
        getBtnGravarTransmitir().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
        
                if(((UnicoButton) e.getSource()).isEnabled()) {
                	((UnicoButton) e.getSource()).setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.NFE));
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                
            	if(((UnicoButton) e.getSource()).isEnabled()) {
                	((UnicoButton) e.getSource()).setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.NFE));
                }
                
            }
        });
        getBtnGravarPrecificar().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
        
                if(((UnicoButton) e.getSource()).isEnabled()) {
                	((UnicoButton) e.getSource()).setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.NFE));
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                
            	if(((UnicoButton) e.getSource()).isEnabled()) {
                	((UnicoButton) e.getSource()).setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.NFE));
                }
                
            }
        });
    }

    @Override
    protected void tratarExcecaoAoGravar() {
        // Clearing the transmit flag stops a later successful save from transmitting because of
        // this failed attempt. For entry notes that aren't own-emission and have branch property
        // 209, each item with non-zero non-used ICMS or non-used internal FCP gets its base, value
        // and rates restored from those non-used fields.
        transmitirAoGravar = false;

        if (getFormPanel().isNotaEntrada() && !getFormPanel().isEmissaoPropria() 
        		&& PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 
                    209)) {
            for (final NotaFiscalItem item : getFormPanel().getNotaFiscalItens()) {
                if (!Util.bigDecimalNullOrZero(item.getIcmsNaoAproveitado())) {
                    item.setBaseIcms(item.getBaseIcmsNaoAproveitado());
                    item.setIcms(item.getIcmsNaoAproveitado());
                    item.setPercentualIcms(item.getPercentualIcmsNaoAproveitado());
                    item.setPercentualReducaoIcms(item.getPercentualReducaoIcmsNaoAprov());
                }
                if (!Util.bigDecimalNullOrZero(item.getIcmsFcpInternoNaoAprovaitado())) {
                    item.setBaseFundoPobrezaInterno(item.getBaseFcpInternoNaoAproveitado());
                    item.setIcmsFundoPobrezaInterno(item.getIcmsFcpInternoNaoAprovaitado());
                    item.setPercIcmsFundoPobrezaInterno(item.getPercFcpInternoNaoAproveitado());
                }

            }
        }
    }

    public void transmitirNotaFiscal(Long idNota){
        // Errors from NotaFiscalTransmissao are reported, not rethrown, so sairDepoisGravar
        // continues with its base step.
        try {
            NotaFiscalTransmissao.transmitir(idNota);
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
