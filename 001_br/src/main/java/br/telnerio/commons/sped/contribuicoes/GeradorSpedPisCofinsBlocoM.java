/*
 * Builds the M block of the PIS/COFINS SPED file from the block A, C, D and F records already held
 * in the model, and writes the carried-forward credit balances back through the business layer.
 * All work starts in the constructor, which calls gerar. Sales records are aggregated into
 * M210/M610 contributions and M400/M800 revenue without contribution. Under non-cumulative
 * regimes, entry records become M100/M500 credits. Previous-period credits (1100/1500) are then
 * loaded, the apuração is closed and credit usage is allocated. Most data problems are appended to
 * the model's exception list instead of being thrown, and lookups by ID are cached per instance.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.pojo.sped.BaseCalculoCredito;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0111;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1100;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM110;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM205;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM400;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM510;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM605;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM800;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.blococ.DevolucaoVendaCumulativo;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM210;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM220;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM610;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM620;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import java.math.RoundingMode;
import br.telnerio.commons.domain.pojo.fiscal.LancamentoSped;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM105;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM211;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM505;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM611;
import br.telnerio.commons.sped.regranegocio.LancamentoSpedRN;
import java.util.Comparator;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorNumeroParcelas;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorOrigemBem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA010;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA100;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA170;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC500Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC501;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC505;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD010;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD101;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD105;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF120;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF130;
import java.util.HashSet;
import java.util.Set;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC170Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD500;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD501;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD505;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF100;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF600;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC180;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC181;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC185;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC400Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC405Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC481;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC485;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC860;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC870;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC880;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD200;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD200Apuracao;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD201;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD205;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC175;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC380;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC381;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC385;
import java.util.stream.Collectors;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM115;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM410;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM515;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM810;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF700;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM225;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM625;
import br.telnerio.commons.sped.regranegocio.BaseCalculoCreditoRN;

public class GeradorSpedPisCofinsBlocoM extends AbstractRemota {	

    /**
     * Cumulative-regime rates. calculaRateioReceitaBruta compares item rates with them to place
     * revenue in the cumulative bucket of 0111. geraApuracaoNotaFiscalSaida assigns them to
     * substitution-resale C170 items that arrive without rates.
     */
    public static final BigDecimal ALIQUOTA_PIS_CUMULATIVO = new BigDecimal(UBoleto.IiIIiiiiiiIiiI(""));
    public static final BigDecimal ALIQUOTA_COFINS_CUMULATIVO = new BigDecimal("");	

    public static final BigDecimal ALIQUOTA_PIS_NAO_CUMULATIVO = new BigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
    public static final BigDecimal ALIQUOTA_COFINS_NAO_CUMULATIVO = new BigDecimal(UBoleto.IiIIiiiiiiIiiI(""));
    
    private static final String CFOP_VENDA_CONSUMIDOR = "";
        
    private GeradorPisCofinsModel model;
    /**
     * Credit types by ID, filled by buscaTipoCredito. Only found types are stored, so an ID that
     * does not resolve is queried again, and reported again, on every credit line that uses it.
     */
    private final Map<Long, TipoCredito> cacheTipoCredito = new HashMap<Long, TipoCredito>();	
    /**
     * IDs of revenue-without-contribution entries already reported as not found, so
     * geraPisIsentoSaida reports each unknown ID once. gerar replaces it with a new list at the
     * start of each run, so reporting restarts per run.
     */
    private List<Long> cacheIdReceitaSemContribuicaoInvalida = new ArrayList<Long>();
    /**
     * Filled by buscaReceitaSemContribuicao for the M400/M800 paths. Like the other caches, it
     * stores only non-null lookups.
     */
    private final Map<Long, ReceitaSemContribuicao> cacheReceitaSemContribuicao = new HashMap<Long, ReceitaSemContribuicao>();
    /**
     * Filled by buscaContribuicaoSocialApurada for the M210/M610 paths. An unknown ID is looked up
     * again on every sales line that carries it.
     */
    private final Map<Long, ContribuicaoSocialApurada> cacheContribuicaoSocialApurada = new HashMap<Long, ContribuicaoSocialApurada>();

    /**
     * Credit base-of-calculation records for utility, communication and telecommunication
     * documents. Their getters load them lazily from the company's PIS/COFINS parameters. A null
     * result is not remembered, so an unset parameter causes a new lookup on every call.
     */
    private BaseCalculoCredito baseCalculoEnergia;
    private BaseCalculoCredito baseCalculoAgua;
    private BaseCalculoCredito baseCalculoGas;
    private BaseCalculoCredito baseCalculoComunicacao;
    private BaseCalculoCredito baseCalculoTelecomunicacao;

    /**
     * Outer generator, used here only to resolve accounting account codes for M400/M410, M800/M810
     * and M225/M625.
     */
    private final GeradorSpedPisCofins gerador;
    
    /**
     * Looked up by a fixed code at the start of each gerar. When non-null, its ID is assigned to
     * substitution-resale C170 items that have no rates; otherwise those items keep the
     * contribution IDs they already carry.
     */
    private ContribuicaoSocialApurada contribuicaoSocialApuradaRevendaComST;

    /**
     * Generation runs inside the constructor. The model must therefore already hold every block A,
     * C, D and F record and the company parameters. Construction fails with
     * UnicoMensagemUsuarioException when the incidence indicator is missing.
     */
    public GeradorSpedPisCofinsBlocoM(GeradorPisCofinsModel model, GeradorSpedPisCofins gerador) throws UnicoMensagemUsuarioException {
        super();
        this.model = model;
        this.gerador = gerador;
        gerar();
    }

    public GeradorPisCofinsModel getModel() {
        return model;
    }


    public GeradorSpedPisCofins getGerador() {
        return gerador;
    }

    /**
     * Replacing the model after construction does not redo the work the constructor already did.
     * The new model is used only by later explicit calls to gerar or to the public helpers.
     */
    public void setModel(GeradorPisCofinsModel model) {
        this.model = model;
    }
    
    /**
     * Order matters throughout. Devolution adjustments change C170 items before sales are read.
     * Sales fill 0111 before credits are split by it. Credits exist before the devolution
     * adjustments are attached to them. 1100/1500 are loaded before encerraApuracao sums them.
     * Calling gerar again on the same model appends to the model's M400, M800, 1100, 1500 and F700
     * lists and adds to the existing M210/M610 entries a second time.
     */
    public void gerar() throws UnicoMensagemUsuarioException {
        IndicadorIncidenciaTributaria incidencia = getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria();

        // This is the only fatal check. It runs before any step mutates the model, so a missing
        // incidence indicator leaves the model exactly as it was.
        if (incidencia == null) {
            throw new UnicoMensagemUsuarioException(UBoleto.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
        }
        
		boolean isEnviarPisCofinsDevCompraAjuste = getModel().getEmpresa().getParametroSpedPisCofins().isEnviarPisCofinsDevCompraAjuste();		
		boolean isEnviarCst49DevCompraNaoTrib = getModel().getEmpresa().getParametroSpedPisCofins().isEnviarCst49DevCompraNaoTrib();
        
        // Credit generation (M100/M500) and the purchase-devolution adjustments happen only under
        // the non-cumulative and mixed regimes. Under the purely cumulative regime, no M100/M500
        // are built here.
        boolean processarAjustesCreditos = IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1.equals(incidencia)
                || IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3.equals(incidencia);
        contribuicaoSocialApuradaRevendaComST = ContribuicaoSocialApuradaRN.getInstance().buscarPorCodigo(UBoleto.IiIIiiiiiiIiiI(""));
        
        Registro0111 registro0111 = new Registro0111();  
        Map<CstPisCofins, RegistroM400> mapRegistrosM400 = new HashMap<CstPisCofins, RegistroM400>();
        Map<CstPisCofins, RegistroM800> mapRegistrosM800 = new HashMap<CstPisCofins, RegistroM800>();
        // Purchase-devolution adjustments are collected here, keyed by credit-type code and note
        // ID. They are attached to M100/M500 later in gerar, once those exist.
        HashMap<String, RegistroM110> ajustesUnicosPisDevolucoesCompras = new HashMap<String, RegistroM110>();
        HashMap<String, RegistroM510> ajustesUnicosCofinsDevolucoesCompras = new HashMap<String, RegistroM510>();
        cacheIdReceitaSemContribuicaoInvalida = new ArrayList<Long>();
        
        // Must run before geraApuracaoNotaFiscalSaida. It zeroes the PIS/COFINS values and rates
        // of qualifying devolution items and sets their CST to other outgoing operations, so the
        // sales pass no longer counts them as taxed revenue.
        if (processarAjustesCreditos && isEnviarPisCofinsDevCompraAjuste) {
			ajustarNotaPisCofinsDevolucaoCompra(ajustesUnicosPisDevolucoesCompras, ajustesUnicosCofinsDevolucoesCompras);
		}		
		
		// Also runs before the sales pass, so the CSTs it changes are the ones classified into
		// M400/M800 there.
		if (isEnviarCst49DevCompraNaoTrib) {
			escriturarDevolucaoCompraComCST49PisCofinsNaoTributado();
		}

		/**
		 * Gerando apuracoes a partir das vendas
		 */
		geraApuracaoCupomFiscalIndividual(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		// Every sales source writes into the same M400/M800 maps, the model's M200/M600 and the
		// shared 0111. These calls accumulate into shared state rather than returning results.
		geraApuracaoSat(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		geraApuracaoNotaFiscalSaida(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		geraApuracaoNotaFiscalVendaConsumidor(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		geraApuracaoNotaFiscalServicoSaida(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		geraApuracaoCTeSaida(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);		
		gerarF100Saida(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		// F600 withholdings only add to the M200/M600 withheld totals; they create no M210/M610.
		gerarRetencoesF600(getModel().getRegistroM200(), getModel().getRegistroM600());
		
		// The maps are flushed only after every sales source has run, because an entry keyed by
		// CST may keep receiving revenue until then. addAll appends to whatever the model lists
		// already hold.
		getModel().getRegistroM400().addAll(mapRegistrosM400.values());
		getModel().getRegistroM800().addAll(mapRegistrosM800.values());		
		
		//BLOCO - F
		processarF700();
		
		// 0111 is accumulated on every run but stored in the model only when credits are
		// apportioned. The rateio branches of geraCreditoPis and geraCreditoCofins read it back
		// from the model, so this must precede the credit calls.
		if (processarAjustesCreditos && isCreditoApropriadoRateio()) {
			getModel().setRegistro0111(registro0111);
		}
        
        //BLOCO - M		     
        if (processarAjustesCreditos) {       
        	// Keyed by both rates (4 decimals) and a credit-type code. Every builder below merges
        	// into the same entries, so one credit type at one rate yields a single M100/M500
        	// across all source documents.
        	Map<String, RegistroM100> creditosM100 = new HashMap<String, RegistroM100>();
        	Map<String, RegistroM500> creditosM500 = new HashMap<String, RegistroM500>();
        	
        	gerarCreditosC100(creditosM100, creditosM500);
        	gerarCreditosC500(creditosM100, creditosM500);			
        	gerarCreditosD500(creditosM100, creditosM500);
        	gerarCreditosD100(creditosM100, creditosM500);
        	gerarCreditosNotaFiscalServicoEntrada(creditosM100, creditosM500);				
        	
        	gerarF100Entrada(creditosM100, creditosM500);
        	
        	gerarCreditoAtivo(creditosM100, creditosM500);
        	
        	// The M110/M510 adjustments can be attached only after the M100/M500 above exist,
        	// because each adjustment is linked to an existing credit of the same credit-type
        	// code.
        	if (isEnviarPisCofinsDevCompraAjuste) {
        		lancarAjustesPisCofinsDevolucaoCompra(creditosM100, creditosM500, ajustesUnicosPisDevolucoesCompras, ajustesUnicosCofinsDevolucoesCompras);
        	}
        	// Moves the maps into the model's M100/M500 lists and sets each credit's discounted
        	// value to its available value. encerraApuracao reads those lists afterwards.
        	encerraCreditos(creditosM100, creditosM500, model);
        }
		//busca e grava o saldo credor 
		buscaSaldoCredor(getModel());		
		// encerraApuracao sets totals and credit usage. It must run before M205/M605, which read
		// the M200/M600 amounts payable, and before gravaSaldoCredor, which stores the balances
		// left on the credit records.
		encerraApuracao(getModel().getRegistroM200(), getModel().getRegistroM600(), incidencia);
		geraRegistroM205(getModel().getRegistroM200());
		geraRegistroM605(getModel().getRegistroM600());
		gravaSaldoCredor();		
    }
    
    /**
     * Looks up the stored apuração that starts on the model's initial date. Each PIS or COFINS
     * item whose adjustment is of the previous-period-credit type becomes a 1100 (PIS) or 1500
     * (COFINS) record appended to the model. Items with no credit type or no adjustment are
     * skipped, and no apuração means nothing is added. Being static, it works only on the model
     * passed in and touches no instance cache.
     */
    public static void buscaSaldoCredor(GeradorPisCofinsModel model) {
    	 	
    	 	Long idEmpresa = model.getEmpresa().getId();
    	 	LocalDate dataInicial = model.getDataInicial();
    		// Fallback period for items without a date: one month before the start date. A period
    		// starting on the first of a month gives the first of the previous month.
    		LocalDate periodoAnterior = model.getDataInicial().minusMonths(1);    		
    		ApuracaoImposto apuracao = ApuracaoImpostoRN.getInstance().buscaApuracaoPorPeriodo(dataInicial, idEmpresa);        	
        	if (apuracao != null) {        	
	    		List<ApuracaoImpostoItem> listaItens = ApuracaoImpostoItemRN.getInstance().buscaLista(apuracao.getId());
	    		for (ApuracaoImpostoItem item : listaItens) {
	    			// Only PIS and COFINS items pass this check, so the else branch below handles
	    			// COFINS.
	    			if (item.getImposto().equals(TipoImposto.PIS) || item.getImposto().equals(TipoImposto.COFINS)) {
	    				AjusteApuracaoImposto ajuste = AjusteApuracaoImpostoRN.getInstance().buscarPorId(item.getIdAjusteApuracaoImposto());
	    				TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscarPorId(item.getIdTipoCredito());			            					                   
			            if (tipoCredito != null && ajuste != null && ajuste.getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {			            		
			            		if (item.getImposto().equals(TipoImposto.PIS)) {
					            	Registro1100 aux1100 = new Registro1100();
					            	model.getRegistro1100().add(aux1100);
					            	if (item.getData() == null) {
					            		aux1100.setPeriodoApuracao(periodoAnterior);			            	
					            	} else {
					            		aux1100.setPeriodoApuracao(item.getData());
					            	}
					            	aux1100.setIndicadorOrigemCredito(IndicadorOrigemCredito.ACAO);
					            	aux1100.setCodigoTipoCreditoPisCofins(tipoCredito.getCodigo());
					            	aux1100.setValorCreditoApurado(item.getCreditoApuradoAnterior());
					            	// The available balance and the discounted value both start at
					            	// the full adjustment value. geraUtilizacaoCreditoMaior may
					            	// lower the discounted value later when the contribution is
					            	// smaller than the credits.
					            	aux1100.setSaldoCreditoDisponivel(item.getValorAjuste());
					            	aux1100.setValorCreditoDescontado(item.getValorAjuste());
					            	} else {
					            		Registro1500 aux1500 = new Registro1500();					            		
						            	
						            	model.getRegistro1500().add(aux1500);
						            	if (item.getData() == null) {
						            		aux1500.setPeriodoApuracao(periodoAnterior);
						            	} else {
						            		aux1500.setPeriodoApuracao(item.getData());
						            	}					            	
						            	aux1500.setIndicadorOrigemCredito(IndicadorOrigemCredito.ACAO);
						            	aux1500.setCodigoTipoCreditoPisCofins(tipoCredito.getCodigo());
						            	aux1500.setValorCreditoApurado(item.getCreditoApuradoAnterior());
						            	aux1500.setValorCreditoDescontado(item.getValorAjuste());
						            	aux1500.setSaldoCreditoDisponivel(item.getValorAjuste());			            	
					            	}
			            
			            	}
	    				}					            	
		            }					            	
	    		}	    		
    }
    
    /**
     * Deletes the stored PIS/COFINS credit balances for the company and period. It then writes one
     * balance per tax, credit-type code and credit date. Only records with a positive balance
     * contribute. It runs after encerraApuracao, which is where the discounted values on these
     * records are last set.
     */
    private void gravaSaldoCredor() throws UnicoMensagemUsuarioException {
    	 	
    	 	Long idEmpresa = getModel().getEmpresa().getId();
    	 	LocalDate dataInicial = getModel().getDataInicial();
    	 	ApuracaoImpostoRN.getInstance().limpaSaldoCredorPISCOFINS(idEmpresa, dataInicial, getModel().getSessao());
    		
    		HashMap<String, SaldoCredorFuturo> saldos = new HashMap<String, SaldoCredorFuturo>();
    		
    		// Current-period credits all use the period start date as their credit date. The
    		// 1100/1500 records keep their own original period, so old and new credits of the same
    		// type are stored apart.
    		for (RegistroM100 reg : getModel().getRegistroM100()) {
    			if (reg.getSaldoCreditos().compareTo(BigDecimal.ZERO) > 0) {
    				atualizaMapSaldo(TipoImposto.PIS, reg.getCodigoTipoCredito(), reg.getSaldoCreditos(), reg.getValorCreditoDisponivel(), saldos, dataInicial);
    			}
    		}
    		for (RegistroM500 reg : getModel().getRegistroM500()) {
    			if (reg.getSaldoCreditos().compareTo(BigDecimal.ZERO) > 0) {
    				atualizaMapSaldo(TipoImposto.COFINS, reg.getCodigoTipoCredito(), reg.getSaldoCreditos(), reg.getValorCreditoDisponivel(), saldos, dataInicial);
    			}
    		}
    		for (Registro1100 reg : getModel().getRegistro1100()) {
    			if (reg.getSaldoCreditoFuturo().compareTo(BigDecimal.ZERO) > 0) {
    				atualizaMapSaldo(TipoImposto.PIS, reg.getCodigoTipoCreditoPisCofins(), reg.getSaldoCreditoFuturo(), reg.getValorCreditoTotalApurado(), saldos, reg.getPeriodoApuracao());
    			}    			
    		}
    		for (Registro1500 reg : getModel().getRegistro1500()) {
    			if (reg.getSaldoCreditoFuturo().compareTo(BigDecimal.ZERO) > 0) {
    				atualizaMapSaldo(TipoImposto.COFINS, reg.getCodigoTipoCreditoPisCofins(), reg.getSaldoCreditoFuturo(), reg.getValorCreditoTotalApurado(), saldos, reg.getPeriodoApuracao());
    			}    			
    		}
    		
    		// Values come out in HashMap order, so the write order is unspecified. Each entry
    		// becomes one call to the business layer with the model's session.
    		Iterator<SaldoCredorFuturo> it = saldos.values().iterator();
    		while (it.hasNext()) {
    			SaldoCredorFuturo saldo = it.next();
    			ApuracaoImpostoRN.getInstance().gravaSaldoCredorPISCOFINS(idEmpresa, dataInicial, saldo.getTipoCredito(), saldo.getSaldoCredito(), 
    					saldo.getCreditoDisponivel(), saldo.getTipoImposto(), getModel().getSessao(), saldo.getDataCredito());
    		}
                	
    }
    
    
    /**
     * Merges one balance into the map under a key made by concatenating tax type, credit-type code
     * and date, so records sharing all three are summed. For example, two M100 credits of the same
     * type at different rates both carry the period start date. They end up as one stored balance
     * whose saldo and disponível are the sums of both.
     */
    private void atualizaMapSaldo(TipoImposto tipoImposto, String codigoTipoCredito, BigDecimal saldoCredito, BigDecimal creditoDisponivel, HashMap<String, SaldoCredorFuturo> saldos, LocalDate dataCredito) {
    	
    	String key = tipoImposto+codigoTipoCredito+dataCredito;
    	SaldoCredorFuturo saldo = saldos.get(key);
		if (saldo == null) {
			saldo = new SaldoCredorFuturo();
			saldo.setTipoCredito(codigoTipoCredito);
			saldo.setTipoImposto(tipoImposto);
			saldo.setDataCredito(dataCredito);
			saldos.put(key, saldo);
		}
		saldo.somaCreditoDisponivel(creditoDisponivel);
		saldo.somaSaldoCredito(saldoCredito);
    }
        
    /**
     * Fills up to two M205 entries in the M200's map, under key 1 for non-cumulative and key 2 for
     * cumulative. put replaces any previous entry at the same key, so a repeated call does not
     * duplicate them. Here any nonzero amount, including a negative one, produces an entry.
     */
    private void geraRegistroM205(RegistroM200 registroM200) {

        // Both getters must return non-null values, because compareTo is called on them directly.
        BigDecimal naoCumulativo = registroM200.getValorContribuicaoNCARecolherPagar();
        BigDecimal cumulativo = registroM200.getValorContribuicaoCumulativaARecolherPagar();


        // Nao cumulativo
        if (naoCumulativo.compareTo(BigDecimal.ZERO) != 0) {
            RegistroM205 registroM205_1 = new RegistroM205();
            registroM205_1.setCodigoReceita(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
            registroM205_1.setValorDebito(naoCumulativo);
            registroM205_1.setNumeroCampo(UBoleto.IiIIiiiiiiIiiI(""));
            registroM200.getRegistroM205().put(1, registroM205_1);
        }
        
        // Cumulativo
        if (cumulativo.compareTo(BigDecimal.ZERO) != 0) {
            RegistroM205 registroM205_1 = new RegistroM205();
            registroM205_1.setCodigoReceita(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
            registroM205_1.setValorDebito(cumulativo);        
            registroM205_1.setNumeroCampo("");
            
            registroM200.getRegistroM205().put(2, registroM205_1);
        }

    
    }
    
    /**
     * Same structure as geraRegistroM205 for COFINS, except that only strictly positive amounts
     * produce an M605 entry. A zero or negative amount leaves its key absent.
     */
    private void geraRegistroM605(RegistroM600 registroM600) {

    	
        BigDecimal naoCumulativo = registroM600.getValorContribuicaoNCARecolherPagar();
        BigDecimal cumulativo = registroM600.getValorContribuicaoCumulativaARecolherPagar();
        
        // Nao cumulativo
        if (naoCumulativo.compareTo(BigDecimal.ZERO) > 0) {
            RegistroM605 registroM605_1 = new RegistroM605();
            registroM605_1.setCodigoReceita(UBoleto.IiIIiiiiiiIiiI(""));
            registroM605_1.setValorDebito(naoCumulativo);
            registroM605_1.setNumeroCampo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
            registroM600.getRegistroM605().put(1, registroM605_1);
        }
        
        // Cumulativo
        if (cumulativo.compareTo(BigDecimal.ZERO) > 0) {
            RegistroM605 registroM605_1 = new RegistroM605();
            registroM605_1.setCodigoReceita(UBoleto.IiIIiiiiiiIiiI(""));
            registroM605_1.setValorDebito(cumulativo);        
            registroM605_1.setNumeroCampo("");
            
            registroM600.getRegistroM605().put(2, registroM605_1);
        }
    
    }


	/**
	 * Closes the apuração. It first totals discounted credits. It then applies cooperative
	 * exclusions, benefit reductions and cumulative devolution estornos to the M210/M610 records.
	 * Next it splits their period contributions into non-cumulative and cumulative totals, and
	 * finally calcularUtilizacaoSaldoCredor caps credit usage. The adjustment steps run before the
	 * totals loops, so those loops read each M210/M610 after the steps have changed it.
	 */
	private void encerraApuracao(RegistroM200 registroPis, RegistroM600 registroCofins, IndicadorIncidenciaTributaria indicadorIncidenciaTributaria) {	
		BigDecimal valorCreditoPeriodo = BigDecimal.ZERO;
		BigDecimal valorCreditoAnterior = BigDecimal.ZERO;
		BigDecimal valorCreditoPeriodoCofins = BigDecimal.ZERO;
		BigDecimal valorCreditoAnteriorCofins = BigDecimal.ZERO;
		// Each record is rounded to 2 decimals with HALF_EVEN before being added: 10.005 becomes
		// 10.00 and 10.015 becomes 10.02. The sum can therefore differ from rounding the unrounded
		// total once.
		for (RegistroM100 registroM100 : getModel().getRegistroM100()) {
			valorCreditoPeriodo = valorCreditoPeriodo.add(registroM100
					.getValorCreditoDescontado().setScale(2,
							RoundingMode.HALF_EVEN));
		}
		// setScale(-(-2)) equals setScale(2), so previous-period credits are rounded exactly like
		// current ones.
		for (Registro1100 registro1100 : getModel().getRegistro1100()) {
			valorCreditoAnterior = valorCreditoAnterior.add(registro1100
					.getValorCreditoDescontado().setScale(-(-2),
							RoundingMode.HALF_EVEN));
		}
		for (RegistroM500 registroM500 : getModel().getRegistroM500()) {
			valorCreditoPeriodoCofins = valorCreditoPeriodoCofins.add(registroM500
					.getValorCreditoDescontado().setScale(2,
							RoundingMode.HALF_EVEN));
		}
		for (Registro1500 registro1500 : getModel().getRegistro1500()) {
			valorCreditoAnteriorCofins = valorCreditoAnteriorCofins.add(registro1500
					.getValorCreditoDescontado().setScale(-(-2),
							RoundingMode.HALF_EVEN));
		}
		registroPis.setValorTotalCreditoDescontado(valorCreditoPeriodo);
		registroPis.setValorTotalCreditoDescontadoAnterior(valorCreditoAnterior);
		registroCofins.setValorTotalCreditoDescontado(valorCreditoPeriodoCofins);
		registroCofins.setValorTotalCreditoDescontadoAnterior(valorCreditoAnteriorCofins);
		
		// M211/M611 are generated only for cooperatives. For them, the M210/M610 bases and
		// contributions may be recomputed from stored exclusions before the totals below.
		if (IndicadorNaturezaPJ.SOCIEDADE_COOPERATIVA.equals(getModel().getEmpresa().getParametroSpedPisCofins().getIndicadorNaturezaPJ()))
			geraRegistroM211M611(registroPis, registroCofins);
		
		processarReducaoBeneficioLC225_2205(registroPis, registroCofins);
		
		// Gerar M220 e M620 com os valores estornos de NF de devolucao do tipo cumulativo lancada como entrada
		// de acordo com as pre-configuracoes do Sped PIS COFINS
		if (IndicadorIncidenciaTributaria.CUMULATIVO_2.equals(getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria()))
			geraRegistroM220M620(registroPis, registroCofins);
			
		BigDecimal totalPIS_NC = BigDecimal.ZERO; 
		BigDecimal totalPIS_C = BigDecimal.ZERO; 
		BigDecimal totalCofins_NC = BigDecimal.ZERO; 
		BigDecimal totalCofins_C = BigDecimal.ZERO;

		// Enables the one conditional code in the non-cumulative group below. It applies only
		// under the non-cumulative and mixed regimes.
		boolean permitirM210SemCST = false;
		
		if (indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1) || 
				indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3) ) {
			permitirM210SemCST = true;
		}
		
		// Each M210 is classified by its contribution code. The first matching group wins because
		// of the else-if, and a code in neither group adds to neither total. The accepted codes
		// are fixed in this method, so a new contribution code has to be listed here to be
		// counted.
		for(RegistroM210 registroM210 : registroPis.getRegistroM210().values()) {
			if (
					( 
					registroM210.getCodigoContribuicaoSocialApurada().equals("")
					|| registroM210.getCodigoContribuicaoSocialApurada().equals("")
					|| registroM210.getCodigoContribuicaoSocialApurada().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))
					|| registroM210.getCodigoContribuicaoSocialApurada().equals("")
					|| registroM210.getCodigoContribuicaoSocialApurada().equals(UBoleto.IiIIiiiiiiIiiI(""))	
					|| (registroM210.getCodigoContribuicaoSocialApurada().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) && permitirM210SemCST)
					)
				) {
				totalPIS_NC = totalPIS_NC.add(registroM210.getValorContribuicaoPeriodo());
			}
			else if (
							registroM210.getCodigoContribuicaoSocialApurada().equals(UBoleto.IiIIiiiiiiIiiI(""))
							|| registroM210.getCodigoContribuicaoSocialApurada().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))
							|| registroM210.getCodigoContribuicaoSocialApurada().equals(UBoleto.IiIIiiiiiiIiiI(""))
							|| registroM210.getCodigoContribuicaoSocialApurada().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))
							|| registroM210.getCodigoContribuicaoSocialApurada().equals(UBoleto.IiIIiiiiiiIiiI(""))
							|| registroM210.getCodigoContribuicaoSocialApurada().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))
							|| (registroM210.getCodigoContribuicaoSocialApurada().equals(UBoleto.IiIIiiiiiiIiiI("")) && indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2))
						) {
				totalPIS_C = totalPIS_C.add(registroM210.getValorContribuicaoPeriodo());
			}
		}

		// COFINS is classified with the same structure and the same regime conditions as the PIS
		// loop. The two loops are independent, so a change to one has to be repeated in the other.
		for(RegistroM610 registroM610 : registroCofins.getRegistroM610().values()) {
			if (
					(
						registroM610.getCodigoContribuicaoSocialApurada().equals("")
						|| registroM610.getCodigoContribuicaoSocialApurada().equals("")
						|| registroM610.getCodigoContribuicaoSocialApurada().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))
						|| registroM610.getCodigoContribuicaoSocialApurada().equals("")
						|| registroM610.getCodigoContribuicaoSocialApurada().equals(UBoleto.IiIIiiiiiiIiiI(""))	
						|| (registroM610.getCodigoContribuicaoSocialApurada().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) && permitirM210SemCST)
					)
				) {
				totalCofins_NC = totalCofins_NC.add(registroM610.getValorContribuicaoPeriodo());
			}
			else if (
							registroM610.getCodigoContribuicaoSocialApurada().equals(UBoleto.IiIIiiiiiiIiiI(""))
							|| registroM610.getCodigoContribuicaoSocialApurada().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))
							|| registroM610.getCodigoContribuicaoSocialApurada().equals(UBoleto.IiIIiiiiiiIiiI(""))
							|| registroM610.getCodigoContribuicaoSocialApurada().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))
							|| registroM610.getCodigoContribuicaoSocialApurada().equals(UBoleto.IiIIiiiiiiIiiI(""))
							|| registroM610.getCodigoContribuicaoSocialApurada().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))
							|| (registroM610.getCodigoContribuicaoSocialApurada().equals(UBoleto.IiIIiiiiiiIiiI("")) && indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2))							
						) {
				totalCofins_C = totalCofins_C.add(registroM610.getValorContribuicaoPeriodo());
			}
		}
		// These totals feed geraUtilizacaoCreditoMaior, which compares only the non-cumulative
		// total with the discounted credits.
		registroPis.setValorTotalContribuicaoNC(totalPIS_NC);
		registroPis.setValorTotalContribuicaoCumulativaPeriodo(totalPIS_C);
		registroCofins.setValorTotalContribuicaoNC(totalCofins_NC);
		registroCofins.setValorTotalContribuicaoCumulativaPeriodo(totalCofins_C);
		calcularUtilizacaoSaldoCredor(getModel(), registroPis, registroCofins);						
	}

	
    /**
     * getTipoCalculoApropriacaoCredito returns one constant,
     * MAIOR_PARA_MENOR_INICIO_SALDO_ANTERIOR, so geraUtilizacaoCreditoMaior runs on every call.
     * Being static, this works with any model and M200/M600 pair passed in.
     */
    public static void calcularUtilizacaoSaldoCredor(GeradorPisCofinsModel model, RegistroM200 registroPis, RegistroM600 registroCofins) {
        CalculoApropriacaoCredito tipoCalculo = getTipoCalculoApropriacaoCredito();
        if(tipoCalculo.equals(CalculoApropriacaoCredito.MAIOR_PARA_MENOR_INICIO_SALDO_ANTERIOR)) {
        	geraUtilizacaoCreditoMaior(model, registroPis, registroCofins);
        }

    }
    
    /**
     * Single fixed strategy. Another CalculoApropriacaoCredito value would need its own branch in
     * calcularUtilizacaoSaldoCredor, which otherwise does nothing.
     */
    private static CalculoApropriacaoCredito getTipoCalculoApropriacaoCredito() {
        return CalculoApropriacaoCredito.MAIOR_PARA_MENOR_INICIO_SALDO_ANTERIOR;
    }

    /**
     * Soma os estornos das devolucoes de venda cumulativas (C100 de entrada e devolucoes do C010)
     * e os lanca como ajustes de reducao no M210/M610 de maior valor de contribuicao.
     */
    private void geraRegistroM220M620(RegistroM200 registroPis, RegistroM600 registroCofins) {
        // Adjustments are collected first and attached at the end. They all go to a single
        // M210/M610, which can be chosen only after every devolution has been seen.
        List<RegistroM220> lstM220 = new ArrayList<>();
        List<RegistroM620> lstM620 = new ArrayList<>();
        BigDecimal totalEstornoPis = BigDecimal.ZERO;
        BigDecimal totalEstornoCofins = BigDecimal.ZERO;
        // There are two sources per C010. One is the entry C100 notes flagged as sales
        // devolutions; the other is the C010's list of cumulative devolutions. Both go through
        // gerarEstornoDevolucaoVendaCumulativo.
        for (RegistroC010 registroC010 : getModel().getRegistroC010().values()) {
            for (RegistroC100Contribuicoes registroC100 : registroC010.getRegistroC100()) {
                if (TipoOperacao.ENTRADA.equals(registroC100.getTipoOperacao())
                        && registroC100.isConsideraDevolucaoVenda()) {
                    gerarEstornoDevolucaoVendaCumulativo(registroC100.getNumeroDocumento(),
                            registroC100.getSerieDocumento(), registroC100.getValorPIS(),
                            registroC100.getValorCofins(), registroC100.getDataEntradaSaida(), lstM220, lstM620);
                    // The totals skip null or zero values exactly where
                    // gerarEstornoDevolucaoVendaCumulativo skips creating records. The reduction
                    // added to the M210/M610 therefore equals the sum of the created M220/M620
                    // values.
                    if (!Util.bigDecimalNullOrZero(registroC100.getValorPIS())) {
                        totalEstornoPis = totalEstornoPis.add(registroC100.getValorPIS());
                    }
                    if (!Util.bigDecimalNullOrZero(registroC100.getValorCofins())) {
                        totalEstornoCofins = totalEstornoCofins.add(registroC100.getValorCofins());
                    }
                }
            }
            for (DevolucaoVendaCumulativo devolucao : registroC010.getDevolucoesVendasCumulativo()) {
                gerarEstornoDevolucaoVendaCumulativo(devolucao.getNumeroDocumento(), devolucao.getSerie(),
                        devolucao.getValorPis(), devolucao.getValorCofins(), devolucao.getDataEntrada(), lstM220, lstM620);
                if (!Util.bigDecimalNullOrZero(devolucao.getValorPis())) {
                    totalEstornoPis = totalEstornoPis.add(devolucao.getValorPis());
                }
                if (!Util.bigDecimalNullOrZero(devolucao.getValorCofins())) {
                    totalEstornoCofins = totalEstornoCofins.add(devolucao.getValorCofins());
                }
            }
        }
        if (lstM220.size() > 0) {
            RegistroM210 registroM210Maior = null;
            // Picks the M210 with the largest period contribution. Ties keep the one met first in
            // the map's iteration order: values 100, 250, 250 select the first 250, because the
            // comparison is strict.
            for (RegistroM210 registroM210 : registroPis.getRegistroM210().values()) {
                if (registroM210Maior == null) {
                    registroM210Maior = registroM210;
                    continue;
                }
                if (registroM210.getValorContribuicaoPeriodo().compareTo(registroM210Maior.getValorContribuicaoPeriodo()) > 0) {
                    registroM210Maior = registroM210;
                }
            }
            // Without any M210, the estornos are reported and not attached anywhere.
            if (registroM210Maior == null) {
                getModel().getExcecoesArquivo()
                        .add(new SpedException(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
                        RegistroM220.class,
                        UBoleto.IiIIiiiiiiIiiI("")));
            } else {
                // A total larger than the chosen M210's contribution is reported, but the
                // adjustments are still attached and the reduction is added in full.
                if (totalEstornoPis.compareTo(registroM210Maior.getValorContribuicaoPeriodo()) > 0) {
                    getModel().getExcecoesArquivo()
                            .add(new SpedException(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
                            RegistroM220.class,
                            UBoleto.IiIIiiiiiiIiiI("")));
                }
                registroM210Maior.getRegistroM220().addAll(lstM220);
                registroM210Maior.somaValorAjustesReducao(totalEstornoPis);
            }
        }
        if (lstM620.size() > 0) {
            RegistroM610 registroM610Maior = null;
            for (RegistroM610 registroM610 : registroCofins.getRegistroM610().values()) {
                if (registroM610Maior == null) {
                    registroM610Maior = registroM610;
                    continue;
                }
                if (registroM610.getValorContribuicaoPeriodo().compareTo(registroM610Maior.getValorContribuicaoPeriodo()) > 0) {
                    registroM610Maior = registroM610;
                }
            }
            if (registroM610Maior == null) {
                getModel().getExcecoesArquivo()
                        .add(new SpedException(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
                        RegistroM620.class,
                        UBoleto.IiIIiiiiiiIiiI("")));
                // This return exits only the COFINS block, which is the method's last step, so PIS
                // is unaffected.
                return;
            }
            if (totalEstornoCofins.compareTo(registroM610Maior.getValorContribuicaoPeriodo()) > 0) {
                getModel().getExcecoesArquivo()
                        .add(new SpedException(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
                        RegistroM620.class,
                        UBoleto.IiIIiiiiiiIiiI("")));
            }
            registroM610Maior.getRegistroM620().addAll(lstM620);
            registroM610Maior.somaValorAjustesReducao(totalEstornoCofins);
        }
    }

     /**
     * Gera estornos de devolução de vendas cumulativas e insere em M220 e M620 
     * de acordo com a parametrizacao do Sped
     * 
     * @param numeroDocumento numero do documento
     * @param serie serie do documento
     * @param valorPis valor do PIS
     * @param valorCofins valor da COFINS
     * @param data data de entrada da nota
     * @param lstM220 lista de M220
     * @param lstM620 lista de M620
     */ 
    private void gerarEstornoDevolucaoVendaCumulativo(String numeroDocumento, String serie, BigDecimal valorPis, BigDecimal valorCofins, LocalDate data, List<RegistroM220> lstM220, List<RegistroM620> lstM620) {
    	// The process number joins the document number and series, and the description is a fixed
    	// prefix followed by the document number.
    	String numeroProcesso = numeroDocumento + "" + serie;
    	String descricao = TcDadosServicoTecnos.IiIIiiiiiiIiiI("") + numeroDocumento;
		// The company may configure the adjustment code; when it does not, OUTRAS is used.
		CodigoAjusteContribuicaoCredito cacParametrizado = getModel().getEmpresa().getParametroSpedPisCofins().getCodigoAjusteM200Devolucao();
		if(cacParametrizado == null)
			cacParametrizado = CodigoAjusteContribuicaoCredito.OUTRAS;
		
		// A null or zero value creates no record for that tax, so a devolution may produce only an
		// M220 or only an M620.
		if(!Util.bigDecimalNullOrZero(valorPis)) {
			RegistroM220 regM220 = new RegistroM220();
			regM220.setAjusteContribuicaoCredito(cacParametrizado);
			regM220.setTipoAjuste(TipoAjuste.REDUCAO);
			regM220.setData(data);
			regM220.setNumeroProcesso(numeroProcesso);
			regM220.setDescricaoAjuste(descricao);
			regM220.setValorAjuste(valorPis);
			lstM220.add(regM220);
		}
		if(!Util.bigDecimalNullOrZero(valorCofins)) {
			RegistroM620 regM620 = new RegistroM620();
			regM620.setAjusteContribuicaoCredito(cacParametrizado);
			regM620.setTipoAjuste(TipoAjuste.REDUCAO);
			regM620.setData(data);
			regM620.setNumeroProcesso(numeroProcesso);
			regM620.setDescricaoAjuste(descricao);
			regM620.setValorAjuste(valorCofins);
			lstM620.add(regM620);
		}
    }


    /* -------------------------------------------------------------------------
     * Composicao da base de calculo das sociedades cooperativas (M211/M611)
     * -------------------------------------------------------------------------
     */
    private void geraRegistroM211M611(RegistroM200 registroM200, RegistroM600 registroM600) {

        // A missing cooperative type is reported, but processing continues, and every M211/M611
        // then carries a null type. For each M210/M610, an M211/M611 is built from the current
        // base, and a stored entry for the contribution may supply exclusions that change the base
        // and contribution.
        boolean preenchimentoM211 = getModel().getEmpresa().getParametroSpedPisCofins()
                .getTipoSociedadeCooperativa() != null;
        if (!preenchimentoM211) {
            getModel().getExcecoesArquivo().add(new SpedException(UBoleto.IiIIiiiiiiIiiI(""),
                    RegistroM211.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
        }

        if (registroM200.getRegistroM210() != null) {
            // Tracks stored entries already applied in this loop. A second M210 pointing to the
            // same entry is skipped entirely and gets no M211. PIS and COFINS use separate maps,
            // so one entry can serve one M210 and one M610.
            final Map<Long, LancamentoSped> tmp = new HashMap<>();

            for (RegistroM210 r : registroM200.getRegistroM210().values()) {

                RegistroM211 r211 = new RegistroM211();
                r211.setTipo(getModel().getEmpresa().getParametroSpedPisCofins().getTipoSociedadeCooperativa());
                r211.setBaseApurada(r.getValorBaseCalculoContribuicao());

                // The entry is looked up by record type, period start, company and the M210's
                // contribution ID. When none exists, the M211 is still attached with just the
                // base, and the M210 keeps its values.
                LancamentoSped lancamentoSped = LancamentoSpedRN.getInstance()
                        .buscarLancamentoParaSped(TipoRegistroSped.M211_M611,
                                getModel().getDataInicial(),
                                getModel().getEmpresa(),
                                r.getIdContribuicaoSocialApurada());

                if (lancamentoSped != null) {
                    // lancamento ja utilizado: o registro fica sem M211
                    if (tmp.get(lancamentoSped.getId()) != null) {
                        continue;
                    }
                    tmp.put(lancamentoSped.getId(), lancamentoSped);

                    // For PIS, the exclusions come from valor1 and valor3 of the stored entry.
                    r211.setExclusaoDRE(lancamentoSped.getValor1());
                    r211.setExclusaoSociedade(lancamentoSped.getValor3());

                    // The base is replaced only when at least one exclusion is nonzero. The new
                    // base is the value the M211 computes from the base and the exclusions.
                    if (!Util.bigDecimalNullOrZero(lancamentoSped.getValor1())
                            || !Util.bigDecimalNullOrZero(lancamentoSped.getValor3())) {
                        r.setValorBaseCalculoContribuicao(r211.getValorAposExclusoes());
                    }

                    // The contribution is recomputed from the possibly new base and the M210 rate
                    // with Util.valorDesconto at 2 decimals. It is set to zero when the base or
                    // the rate is null or zero.
                    if (Util.bigDecimalNullOrZero(r.getValorBaseCalculoContribuicao())
                            || Util.bigDecimalNullOrZero(r.getAliquota())) {
                        r.setValorContribuicaoSocialApurada(BigDecimal.ZERO);
                    } else {
                        r.setValorContribuicaoSocialApurada(Util
                                .valorDesconto(r.getValorBaseCalculoContribuicao(),
                                        r.getAliquota(),
                                        2));
                    }
                }

                r.setM211(r211);
            }

        }

        if (registroM600.getRegistroM610() != null) {
            final Map<Long, LancamentoSped> tmp = new HashMap<>();

            for (RegistroM610 r : registroM600.getRegistroM610().values()) {

                RegistroM611 r611 = new RegistroM611();
                r611.setTipo(getModel().getEmpresa().getParametroSpedPisCofins().getTipoSociedadeCooperativa());
                r611.setBaseApurada(r.getValorBaseCalculoContribuicao());

                LancamentoSped lancamentoSped = LancamentoSpedRN.getInstance()
                        .buscarLancamentoParaSped(TipoRegistroSped.M211_M611,
                                getModel().getDataInicial(),
                                getModel().getEmpresa(),
                                r.getIdContribuicaoSocialApurada());
                if (lancamentoSped != null) {
                    // lancamento ja utilizado: o registro fica sem M611
                    if (tmp.get(lancamentoSped.getId()) != null) {
                        continue;
                    }
                    tmp.put(lancamentoSped.getId(), lancamentoSped);

                    // For COFINS, the exclusions come from valor2 and valor4 of the same kind of
                    // stored entry; the rest mirrors the PIS loop.
                    r611.setExclusaoDRE(lancamentoSped.getValor2());
                    r611.setExclusaoSociedade(lancamentoSped.getValor4());

                    if (!Util.bigDecimalNullOrZero(lancamentoSped.getValor2())
                            || !Util.bigDecimalNullOrZero(lancamentoSped.getValor4())) {
                        r.setValorBaseCalculoContribuicao(r611.getValorAposExclusoes());
                    }

                    if (Util.bigDecimalNullOrZero(r.getValorBaseCalculoContribuicao())
                            || Util.bigDecimalNullOrZero(r.getAliquota())) {
                        r.setValorContribuicaoSocialApurada(BigDecimal.ZERO);
                    } else {
                        r.setValorContribuicaoSocialApurada(
                                Util.valorDesconto(r.getValorBaseCalculoContribuicao(),
                                        r.getAliquota(),
                                        2));
                    }
                }
                r.setM611(r611);
            }


        }
    }

    /* -------------------------------------------------------------------------
     * Utilizacao do credito maior que o valor a contribuicao
     * -------------------------------------------------------------------------
     */
    private static void geraUtilizacaoCreditoMaior(GeradorPisCofinsModel model,
                                                   RegistroM200 registroM200, RegistroM600 registroM600) {

        // Applies only when the credits available exceed the non-cumulative contribution. In that
        // case it rebuilds each record's discounted value so that usage is limited to the
        // contribution. Previous-period credits (1100/1500) go first, oldest period first, then
        // current credits (M100/M500), largest first. Otherwise the values set earlier are kept.
        // The cumulative contribution is not part of this comparison.
        BigDecimal totalValorRestante = registroM200.getValorTotalContribuicaoNC();
        BigDecimal totalValorRestanteCofins = registroM600.getValorTotalContribuicaoNC();
        BigDecimal totalValor = registroM200.getValorTotalCreditoDescontado().add(
                registroM200.getValorTotalCreditoDescontadoAnterior());
        BigDecimal totalValorCofins = registroM600.getValorTotalCreditoDescontado().add(
                registroM600.getValorTotalCreditoDescontadoAnterior());

        // Worked example: contribution 100, with two 1100 balances of 30 (older) and 90. The first
        // cannot cover the remainder, so it keeps its discounted 30 and leaves 70. The second
        // covers it, gets 70, and the remainder drops to 0. Every M100 then gets 0. The result is
        // a previous-period total of 100 and a current total of 0.
        if (totalValor.compareTo(totalValorRestante) > 0) {

            totalValor = BigDecimal.ZERO;
            BigDecimal totalValorAnterior = BigDecimal.ZERO;

            if (model.getRegistro1100().size() > 0) {
                // The sort reorders the model's own list, which stays in this order afterwards.
                model.getRegistro1100().sort(Comparator.comparing(Registro1100::getPeriodoApuracao));

                for (Registro1100 r : model.getRegistro1100()) {
                    if (totalValorRestante.compareTo(BigDecimal.ZERO) <= 0) {
                        r.setValorCreditoDescontado(BigDecimal.ZERO);
                    } else if (r.getSaldoCreditoDisponivel().compareTo(totalValorRestante) >= 0) {
                        r.setValorCreditoDescontado(totalValorRestante);
                        totalValorRestante = BigDecimal.ZERO;
                    } else {
                        totalValorRestante = totalValorRestante
                                .subtract(r.getSaldoCreditoDisponivel());
                    }
                    totalValorAnterior = totalValorAnterior.add(r.getValorCreditoDescontado());
                }
            }

            if (model.getRegistroM100().size() > 0) {
                // Largest credit first, compared by getValorCredito, and the model list keeps this
                // order. In the else branch, the discounted value left in place is the available
                // value set by encerraCreditos, while the remainder is reduced by getValorCredito.
                model.getRegistroM100().sort((RegistroM100 o1, RegistroM100 o2) -> o2.getValorCredito()
                        .compareTo(o1.getValorCredito()));
                for (RegistroM100 r : model.getRegistroM100()) {
                    if (totalValorRestante.compareTo(BigDecimal.ZERO) <= 0) {
                        r.setValorCreditoDescontado(BigDecimal.ZERO);
                    } else if (r.getValorCredito().compareTo(totalValorRestante) >= 0) {
                        r.setValorCreditoDescontado(totalValorRestante);
                        totalValorRestante = BigDecimal.ZERO;
                    } else {
                        totalValorRestante = totalValorRestante.subtract(r.getValorCredito());
                    }
                    totalValor = totalValor.add(r.getValorCreditoDescontado());
                }
            }

            registroM200.setValorTotalCreditoDescontado(totalValor);
            registroM200.setValorTotalCreditoDescontadoAnterior(totalValorAnterior);
        }

        // COFINS repeats the same allocation with 1500 and M500 against the COFINS non-cumulative
        // total.
        if (totalValorCofins.compareTo(totalValorRestanteCofins) > 0) {

            totalValorCofins = BigDecimal.ZERO;
            BigDecimal totalValorCofinsAnterior = BigDecimal.ZERO;

            if (model.getRegistro1500().size() > 0) {

                model.getRegistro1500().sort(Comparator.comparing(Registro1500::getPeriodoApuracao));

                for (Registro1500 r : model.getRegistro1500()) {
                    if (totalValorRestanteCofins.compareTo(BigDecimal.ZERO) <= 0) {
                        r.setValorCreditoDescontado(BigDecimal.ZERO);
                    } else if (r.getSaldoCreditoDisponivel()
                            .compareTo(totalValorRestanteCofins) >= 0) {
                        r.setValorCreditoDescontado(totalValorRestanteCofins);
                        totalValorRestanteCofins = BigDecimal.ZERO;
                    } else {
                        totalValorRestanteCofins = totalValorRestanteCofins
                                .subtract(r.getSaldoCreditoDisponivel());
                    }
                    totalValorCofinsAnterior = totalValorCofinsAnterior
                            .add(r.getValorCreditoDescontado());
                }
            }

            if (model.getRegistroM500().size() > 0) {

                model.getRegistroM500().sort((RegistroM500 o1, RegistroM500 o2) -> o2.getValorCredito().compareTo(o1.getValorCredito()));
                for (RegistroM500 m : model.getRegistroM500()) {
                    if (totalValorRestanteCofins.compareTo(BigDecimal.ZERO) <= 0) {
                        m.setValorCreditoDescontado(BigDecimal.ZERO);
                    } else if (m.getValorCredito().compareTo(
                            totalValorRestanteCofins) >= 0) {
                        m.setValorCreditoDescontado(totalValorRestanteCofins);
                        totalValorRestanteCofins = BigDecimal.ZERO;
                    } else {
                        totalValorRestanteCofins = totalValorRestanteCofins.subtract(m
                                .getValorCredito());
                    }

                    totalValorCofins = totalValorCofins.add(m.getValorCreditoDescontado());
                }
            }

            registroM600.setValorTotalCreditoDescontado(totalValorCofins);
            registroM600.setValorTotalCreditoDescontadoAnterior(totalValorCofinsAnterior);
        }

    }

    /**
     * Finishes each credit by adding every M105/M505 base to its parent's base and setting the
     * discounted value to the available value. The model's M100/M500 lists are then replaced by
     * new lists built from the map values, in HashMap order. Bases are added to what the parent
     * already holds, so calling this twice on the same maps counts them twice.
     */
    public static void encerraCreditos(
            Map<String, RegistroM100> registroM100, Map<String, RegistroM500> registroM500
            , GeradorPisCofinsModel model) {

        RegistroM100 r100;
        for (Map.Entry<String, RegistroM100> registro : registroM100.entrySet()) {
            r100 = registroM100.get(registro.getKey());

            for (RegistroM105 r : r100.getRegistroM105().values()) {
                r100.setValorBasePis(r100.getValorBasePis().add(r.getValorBaseCalculo()));
            }
            r100.setValorCreditoDescontado(r100.getValorCreditoDisponivel());

        }

        RegistroM500 r500;
        for (Map.Entry<String, RegistroM500> registro : registroM500.entrySet()) {
            r500 = registroM500.get(registro.getKey());

            for (RegistroM505 r : r500.getRegistroM505().values()) {
                r500.setValorBaseCofins(r500.getValorBaseCofins().add(r.getValorBaseCalculo()));
            }

            r500.setValorCreditoDescontado(r500.getValorCreditoDisponivel());

        }

        model.setRegistroM100(new ArrayList<RegistroM100>(registroM100.values()));
        model.setRegistroM500(new ArrayList<RegistroM500>(registroM500.values()));

    }

	
	
	/**
	 * Gera os creditos dos registros M100/M500 com base nos registros C500
	 * @param mapBlocoM100 registros M100 (PIS)
	 * @param mapBlocoM500 registros M500 (COFINS)
	 */
	public void gerarCreditosC500(Map<String, RegistroM100> mapBlocoM100, Map<String, RegistroM500> mapBlocoM500) {
		String codigoNaturezaBaseCalculoCredito;
		// Collects each unmapped model once, so one exception is reported per distinct model
		// rather than per document.
		Set<String> notasFiscaisSemTipoContaEnergia = new HashSet<String>();
		for (RegistroC010 r010 : getModel().getRegistroC010().values()) {
			for (RegistroC500Contribuicoes reg : r010.getRegistroC500()) {
				codigoNaturezaBaseCalculoCredito = "";
				BaseCalculoCredito baseCalculo = null;
				// Both electric-energy models, the water model and the gas model map to their
				// configured bases. Any other model, or one whose parameter is unset, leaves
				// baseCalculo null.
				if (ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA.equals(reg.getModelo()) || ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA_ELETRONICA.equals(reg.getModelo())) {
					baseCalculo = getBaseCalculoEnergia();
				}

				if (ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_AGUA.equals(reg.getModelo())) {
					baseCalculo =getBaseCalculoAgua();
				}

				if (ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_GAS.equals(reg.getModelo())) {
					baseCalculo = getBaseCalculoGas();
				}

				// The chosen code is written to every C501/C505 and passed to the credit builders.
				// When no base was found, the code keeps its initial value and the model is noted
				// for reporting.
				if (baseCalculo != null) {
					codigoNaturezaBaseCalculoCredito = baseCalculo.getCodigo();
				} else {
					notasFiscaisSemTipoContaEnergia.add( UBoleto.IiIIiiiiiiIiiI("") + reg.getModelo());
				}

				for (RegistroC501 r501 : reg.getRegistroC501()) {
					r501.setCodigoNaturezaBaseCalculoCredito(codigoNaturezaBaseCalculoCredito);
				}

				for (RegistroC505 r505 : reg.getRegistroC505()) {
					r505.setCodigoNaturezaBaseCalculoCredito(codigoNaturezaBaseCalculoCredito);
				}

				for( NotaFiscalItem notaItem : reg.getItens()){
					CstPisCofins cstPis = null;
					if( notaItem.getCstPis() != null ){
						cstPis = CstPisCofins.getById( notaItem.getCstPis() );
					}
					BigDecimal aliquotaPis = BigDecimal.ZERO;
					BigDecimal baseCalculoPis = BigDecimal.ZERO;
					BigDecimal quantidadePis = BigDecimal.ZERO;
					BigDecimal valorPis = BigDecimal.ZERO;

					// For the per-unit CST, the item's base is taken as a quantity and its rate as
					// a per-unit amount. For any other CST, they are a monetary base and a
					// percentage rate. A null CST leaves all four at zero, and geraCreditoPis then
					// ignores the item.
					if( cstPis != null ){
						if( cstPis.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE ) ){
							quantidadePis = notaItem.getBasePis();
							valorPis = notaItem.getAliquotaPis();
						} else {
							aliquotaPis = notaItem.getAliquotaPis();
							baseCalculoPis = notaItem.getBasePis();
						}
					}

					CstPisCofins cstCofins = null;
					if( notaItem.getCstCofins() != null ){
						cstCofins = CstPisCofins.getById( notaItem.getCstCofins() );
					}

					BigDecimal aliquotaCofins = BigDecimal.ZERO;
					BigDecimal baseCalculoCofins = BigDecimal.ZERO;
					BigDecimal quantidadeCofins = BigDecimal.ZERO;
					BigDecimal valorCofins = BigDecimal.ZERO;

					if( cstCofins != null ){
						if( cstCofins.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE ) ){
							quantidadeCofins = notaItem.getBaseCofins();
							valorCofins = notaItem.getAliquotaCofins();
						} else {
							aliquotaCofins = notaItem.getAliquotaCofins();
							baseCalculoCofins = notaItem.getBaseCofins();
						}
					}

					// The note number and product reach buscaTipoCredito only for the message it
					// reports when the credit type is missing.
					geraCreditoPis( mapBlocoM100, notaItem.getPis(), cstPis, notaItem.getIdTipoCredito(), 
									codigoNaturezaBaseCalculoCredito, reg.getNumeroDocumento(), 
									notaItem.getProduto(), aliquotaPis, valorPis, baseCalculoPis, quantidadePis);
					geraCreditoCofins( mapBlocoM500, notaItem.getCofins(), cstCofins, notaItem.getIdTipoCredito(), 
									codigoNaturezaBaseCalculoCredito, reg.getNumeroDocumento(), 
									notaItem.getProduto(), aliquotaCofins, valorCofins, baseCalculoCofins, quantidadeCofins);
				}
			}
		}
	
		
		// Reported after the loops, once per distinct model collected above.
		for (String modelo : notasFiscaisSemTipoContaEnergia) {
			SpedException erro = new SpedException(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), RegistroC500Contribuicoes.class, modelo);
			this.getModel().getExcecoesArquivo().add(erro);
		}
	}
	
	/**
	 * D100 credits come from the D101 (PIS) and D105 (COFINS) children, each carrying its own CST,
	 * credit type, base code, rate and base. There is no per-unit path here, so both per-unit
	 * arguments are zero.
	 */
	private void gerarCreditosD100(Map<String, RegistroM100> mapBlocoM100, Map<String, RegistroM500> mapBlocoM500) {
		
		if( this.getModel().getRegistroD010() != null ){
			for( RegistroD010 d010 : this.getModel().getRegistroD010().values() ){
				for( RegistroD100Contribuicoes d100 : d010.getRegistroD100() ){
					BigDecimal impostoPis = BigDecimal.ZERO;
					BigDecimal impostoCofins = BigDecimal.ZERO;
					for( RegistroD101 d101 : d100.getRegistroD101() ){
						geraCreditoPis( mapBlocoM100, d101.getValorImposto(), d101.getCst(), d101.getIdTipoCredito(),
								d101.getCodigoBaseCalculoCredito(), 
								UBoleto.IiIIiiiiiiIiiI("") + d100.getNumeroDocumento(), "", d101.getAliquota(), 
								BigDecimal.ZERO, d101.getValorBase(), BigDecimal.ZERO);
						impostoPis =impostoPis.add( d101.getValorImposto() );
					}
					for( RegistroD105 d105 : d100.getRegistroD105() ){
						geraCreditoCofins( mapBlocoM500, d105.getValorImposto(), d105.getCst(),d105.getIdTipoCredito(), 
								d105.getCodigoBaseCalculoCredito(), 
								TcDadosServicoTecnos.IiIIiiiiiiIiiI("") + d100.getNumeroDocumento(), "", d105.getAliquota(), 
								BigDecimal.ZERO, d105.getValorBase(), BigDecimal.ZERO);
						impostoCofins =impostoCofins.add( d105.getValorImposto() );
					}
					
				}
			}
		}
	}

	/**
	 * These records carry no credit type, so one is suggested from the CST, the rates and whether
	 * the asset is imported; F130 also passes whether its installment indicator is SEIS. Without a
	 * suggestion the ID stays null, buscaTipoCredito reports the line, and no credit is created.
	 */
	private void gerarCreditoAtivo( Map<String, RegistroM100> mapBlocoM100, Map<String, RegistroM500> mapBlocoM500){
		

		for( RegistroF010 f010 : getModel().getRegistroF010().values() ){
			for( RegistroF120 f120 : f010.getListaRegistroF120() ){
				Long idTipoCredito = null;
				TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito( 
						f120.getCst(), f120.getAliquotaPis(), f120.getAliquotaCofins(),
						f120.getOrigemBemPisCofins().equals(IndicadorOrigemBem.IMPORTACAO), false );
				if( tipoCredito != null ){
					idTipoCredito = tipoCredito.getId();
				} 
				// The two string arguments only feed the missing-credit-type message.
				geraCreditoPis( mapBlocoM100, f120.getValorPis(), f120.getCst(), idTipoCredito, f120.getBaseCalculoCredito(), UBoleto.IiIIiiiiiiIiiI(""), 
								TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), f120.getAliquotaPis(), BigDecimal.ZERO, f120.getBaseCalculo(), BigDecimal.ZERO);
				geraCreditoCofins( mapBlocoM500, f120.getValorCofins(), f120.getCst(), idTipoCredito, f120.getBaseCalculoCredito(), UBoleto.IiIIiiiiiiIiiI(""), 
								TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), f120.getAliquotaCofins(), BigDecimal.ZERO, f120.getBaseCalculo(), BigDecimal.ZERO);
			}
		}
		
		for( RegistroF010 f010 : getModel().getRegistroF010().values() ){
			for( RegistroF130 f130 : f010.getListaRegistroF130() ){
				Long idTipoCredito = null;
				TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito( 
						f130.getCst(), f130.getAliquotaPis(), f130.getAliquotaCofins(),
						f130.getOrigemBemPisCofins().equals(IndicadorOrigemBem.IMPORTACAO), IndicadorNumeroParcelas.SEIS.equals(f130.getIndicadorParcelas()) );
				if( tipoCredito != null ){
					idTipoCredito = tipoCredito.getId();
				} 
				geraCreditoPis( mapBlocoM100, f130.getValorPis(), f130.getCst(),idTipoCredito ,f130.getBaseCalculoCredito(), UBoleto.IiIIiiiiiiIiiI(""), 
								TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), f130.getAliquotaPis(), BigDecimal.ZERO, f130.getBaseCalculo(), BigDecimal.ZERO);
				geraCreditoCofins( mapBlocoM500, f130.getValorCofins(), f130.getCst(), idTipoCredito, f130.getBaseCalculoCredito(), UBoleto.IiIIiiiiiiIiiI(""), 
								TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), f130.getAliquotaCofins(), BigDecimal.ZERO, f130.getBaseCalculo(), BigDecimal.ZERO);
				
			}
		}
	}
	
	/**
	 * Only entry service documents produce credits here; outgoing ones are read by
	 * geraApuracaoNotaFiscalServicoSaida.
	 */
	private void gerarCreditosNotaFiscalServicoEntrada( Map<String, RegistroM100> mapBlocoM100, 
			Map<String, RegistroM500> mapBlocoM500){
		
		for( RegistroA010 a010 : getModel().getRegistroA010().values() ){
			for( RegistroA100 a100Entrada : a010.getRegistroA100().values() ){
				if( a100Entrada.isEntrada() ){
					for( RegistroA170 a170 : a100Entrada.getItens() ){
						geraCreditoPis(mapBlocoM100,a170.getValorPis(), a170.getCstPis(), a170.getIdTipoCredito(),
								a170.getCodigoBaseCalculoCredito(), 
										a100Entrada.getNumeroDocumento(), a170.getCodigoItem(), a170.getAliquotaPis(), 
										BigDecimal.ZERO, a170.getValorBaseCalculoPis(), BigDecimal.ZERO );
						
						geraCreditoCofins(mapBlocoM500, a170.getValorCofins(), a170.getCstCofins(),
								a170.getIdTipoCredito(), a170.getCodigoBaseCalculoCredito(), 
								a100Entrada.getNumeroDocumento(), a170.getCodigoItem(), a170.getAliquotaCofins(), 
								BigDecimal.ZERO, a170.getValorBaseCalculoCofins(), BigDecimal.ZERO);
						
					}
					
				}
				
			}
		}
	}


    /**
     * Follows the same approach as gerarCreditosC500 for communication and telecommunication
     * documents. The model decides the base code, which is copied to D501/D505, and credits are
     * then built from the document's NotaFiscalItem list. Unmapped models are reported once each
     * at the end.
     */
    public void gerarCreditosD500(final Map<String, RegistroM100> registrosM100, final Map<String, RegistroM500> registrosM500) {

        Set<String> excecoes = new HashSet<String>();
        if (getModel().getRegistroD010() != null) {
            for (RegistroD010 registro : getModel().getRegistroD010().values()) {
                for (RegistroD500 registroD500 : registro.getRegistroD500()) {

                    String codigoBaseCalculo = "";

                    BaseCalculoCredito contas = null;
                    // NFCom is treated like the communication model; telecommunication has its own
                    // configured base.
                    if (ModeloNotaFiscal.NOTA_FISCAL_SERVICO_COMUNICACAO.equals(registroD500.getModelo())
                            || ModeloNotaFiscal.NFCOM.equals(registroD500.getModelo())) {
                        contas = getBaseCalculoComunicacao();
                    }
                    if (ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TELECOMUNICACAO.equals(registroD500.getModelo())) {
                        contas = getBaseCalculoTelecomunicacao();
                    }
                    if (contas != null) {
                        codigoBaseCalculo = contas.getCodigo();
                    } else {
                        excecoes.add(UBoleto.IiIIiiiiiiIiiI("") + registroD500.getModelo());
                    }

                    for (RegistroD501 registroD501 : registroD500.getRegistroD501()) {
                        registroD501.setCodigoBaseCalculoCredito(codigoBaseCalculo);
                    }
                    for (RegistroD505 registroD505 : registroD500.getRegistroD505()) {
                        registroD505.setCodigoBaseCalculoCredito(codigoBaseCalculo);
                    }

                    // calcula o credito com base no NotaFiscalItem
                    for (NotaFiscalItem notaFiscalItem : registroD500.getItens()) {
                        // calcula o credito para PIS
                        CstPisCofins cstPis = null;
                        if (notaFiscalItem.getCstPis() != null) {
                            cstPis = CstPisCofins.getById(notaFiscalItem.getCstPis());
                        }
                        BigDecimal aliquotaPis = BigDecimal.ZERO;
                        BigDecimal valorBasePis = BigDecimal.ZERO;
                        BigDecimal quantidadeBasePis = BigDecimal.ZERO;
                        BigDecimal aliquotaReaisPis = BigDecimal.ZERO;
                        if (cstPis != null) {
                            if (cstPis.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                                quantidadeBasePis = notaFiscalItem.getBasePis();
                                aliquotaReaisPis = notaFiscalItem.getAliquotaPis();
                            } else {
                                aliquotaPis = notaFiscalItem.getAliquotaPis();
                                valorBasePis = notaFiscalItem.getBasePis();
                            }
                        }

                        // calcula o credito para COFINS
                        CstPisCofins cstCofins = null;
                        if (notaFiscalItem.getCstCofins() != null) {
                            cstCofins = CstPisCofins.getById(notaFiscalItem.getCstCofins());
                        }

                        BigDecimal aliquotaCofins = BigDecimal.ZERO;
                        BigDecimal valorBaseCofins = BigDecimal.ZERO;
                        BigDecimal quantidadeBaseCofins = BigDecimal.ZERO;
                        BigDecimal aliquotaReaisCofins = BigDecimal.ZERO;
                        if (cstCofins != null) {
                            if (cstCofins.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                                quantidadeBaseCofins = notaFiscalItem.getBaseCofins();
                                aliquotaReaisCofins = notaFiscalItem.getAliquotaCofins();
                            } else {
                                aliquotaCofins = notaFiscalItem.getAliquotaCofins();
                                valorBaseCofins = notaFiscalItem.getBaseCofins();
                            }
                        }

                        // Unlike gerarCreditosC500, the per-unit rate travels in its own variable,
                        // but the argument order is the same.
                        geraCreditoPis(registrosM100, notaFiscalItem.getPis(), cstPis, notaFiscalItem.getIdTipoCredito(), codigoBaseCalculo, registroD500.getNumeroDocumento(), notaFiscalItem.getProduto(), aliquotaPis, aliquotaReaisPis, valorBasePis, quantidadeBasePis);
                        geraCreditoCofins(registrosM500, notaFiscalItem.getCofins(), cstCofins, notaFiscalItem.getIdTipoCredito(), codigoBaseCalculo, registroD500.getNumeroDocumento(), notaFiscalItem.getProduto(), aliquotaCofins, aliquotaReaisCofins, valorBaseCofins, quantidadeBaseCofins);

                    }
                }
            }
        }
        for (String excecao : excecoes) {
            getModel().getExcecoesArquivo().add(new SpedException(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), RegistroD500.class, excecao));
        }
    }

    /**
     * Only entry C100 notes count. Each C170 item gives one PIS and one COFINS credit line with
     * its own percentage and per-unit rates, bases and quantities.
     */
    public void gerarCreditosC100(final Map<String, RegistroM100> registrosM100, final Map<String, RegistroM500> registrosM500) {
        // percorre todos os registros C100 de entrada e gera os créditos dos seus itens
        for (RegistroC010 registro : getModel().getRegistroC010().values()) {
            for (RegistroC100Contribuicoes registroC100 : registro.getRegistroC100()) {
                if (registroC100.isEntrada()) {
                    for (RegistroC170Contribuicoes registroC170 : registroC100.getRegistroC170()) {

                        geraCreditoPis(registrosM100, registroC170.getValorPIS(), registroC170.getCstPis(), registroC170.getIdTipoCredito(), registroC170.getCodigoBaseCalculoCredito(), registroC100.getNumeroDocumento(), registroC170.getCodigoItem(), registroC170.getAliquotaPISPercentual(), registroC170.getAliquotaPISReais(), registroC170.getValorBasePIS(),
                                registroC170.getQuantidadeBasePIS());
                        geraCreditoCofins(registrosM500, registroC170.getValorCofins(), registroC170.getCstCofins(), registroC170.getIdTipoCredito(), registroC170.getCodigoBaseCalculoCredito(), registroC100.getNumeroDocumento(), registroC170.getCodigoItem(),
                                registroC170.getAliquotaCofinsPercentual(), registroC170.getAliquotaCofinsReais(), registroC170.getValorBaseCofins(), registroC170.getQuantidadeBaseCofins());
                    }
                }
            }
        }
    }

    /**
     * Turns one source line into COFINS credit. The line needs a positive value, a CST, a found
     * credit type and a base code, and other-operations CSTs are dropped. For the CSTs in
     * isCstMultiplaReceita, when credits are apportioned, the base is split by the 0111
     * percentages. Otherwise the whole base goes to one M505 under the looked-up credit type.
     */
    private void geraCreditoCofins(final Map<String, RegistroM500> registrosM500, final BigDecimal cofins, final CstPisCofins cst, final Long idTipoCredito, final String baseCalculoCredito, final String numeroDocumento, final String codigoItem, BigDecimal aliquotaCofinsPercentual, BigDecimal aliquotaCofinsReais, BigDecimal valorBaseCofins, BigDecimal quantidadeBaseCofins) {
        if (cofins.compareTo(BigDecimal.ZERO) > 0 && cst != null) {
            if (aliquotaCofinsPercentual == null) {
                aliquotaCofinsPercentual = BigDecimal.ZERO;
            }
            if (aliquotaCofinsReais == null) {
                aliquotaCofinsReais = BigDecimal.ZERO;
            }
            if (valorBaseCofins == null) {
                valorBaseCofins = BigDecimal.ZERO;
            }
            if (quantidadeBaseCofins == null) {
                quantidadeBaseCofins = BigDecimal.ZERO;
            }
            // Looked up before the base-code and CST checks, so a missing credit type is reported
            // even for lines that would be dropped for those reasons.
            TipoCredito tipoCredito = buscaTipoCredito(idTipoCredito, numeroDocumento, codigoItem);
            if (tipoCredito != null && !Util.stringNullOrEmpty(baseCalculoCredito)) {
                if ((cst.equals(CstPisCofins.OUTRAS_OPERACOES)) || (cst.equals(CstPisCofins.OUTRAS_OPERACOES_ENTRADA))) {
                    // OUTRAS OPERACOES não gera crédito aqui
                } else {
                    if (isCstMultiplaReceita(cst)) {
                        if (!isCreditoApropriadoRateio()) {
                            // gera creditos sem tratar o rateio
                            geraM500M505Normal(registrosM500, cst, aliquotaCofinsPercentual, aliquotaCofinsReais, valorBaseCofins, quantidadeBaseCofins, tipoCredito.getCodigo(), baseCalculoCredito);
                        } else {
                            // The cumulative share is computed only when 0111 has cumulative
                            // revenue. It is base × (percentage ÷ 100, rounded to 5 decimals
                            // HALF_EVEN), and the non-cumulative share is the rest. For a base of
                            // 1000 and 20% cumulative, 20/100 gives 0.20000, so the cumulative
                            // share is 200.00000 and the non-cumulative share 800.00000.
                            BigDecimal valorBaseCofinsCumulativa = BigDecimal.ZERO;
                            BigDecimal quantidadeBaseCofinsCumulativa = BigDecimal.ZERO;

                            final Registro0111 rateioReceitas = getModel().getRegistro0111();
                            if (rateioReceitas.getReceitaBrutaCumulativa().compareTo(BigDecimal.ZERO) > 0) {
                                valorBaseCofinsCumulativa = valorBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaCumulativa().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                                quantidadeBaseCofinsCumulativa = quantidadeBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaCumulativa().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                            }
                            BigDecimal valorBaseCofinsNaoCumulativa = valorBaseCofins.subtract(valorBaseCofinsCumulativa);
                            BigDecimal quantidadeBaseCofinsNaoCumulativa = quantidadeBaseCofins.subtract(quantidadeBaseCofinsCumulativa);

                            // Each bucket share is taken from the full base, not from the
                            // non-cumulative remainder. With base 1000 and 50% taxed domestic
                            // revenue, valorBaseNCTMI is 500.00000 whatever the cumulative share
                            // is. A percentage such as 33.333333 is first reduced to 0.33333, so
                            // shares can fall slightly short of the base.
                            BigDecimal valorBaseNCTMI = valorBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                            BigDecimal valorBaseNCNTMI = valorBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                            BigDecimal valorBaseNCEXP = valorBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaExportacao().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));

                            BigDecimal quantidadeBaseNCTMI = quantidadeBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                            BigDecimal quantidadeBaseNCNTMI = quantidadeBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                            BigDecimal quantidadeBaseNCEXP = quantidadeBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaExportacao().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));

                            // Suffix tests on the CST ID decide which buckets receive a share, and
                            // a CST matching several tests feeds several buckets. Each bucket
                            // passes its own fixed credit-type code instead of
                            // tipoCredito.getCodigo(), so apportioned credits are grouped by
                            // bucket rather than by the looked-up type.
                            if (cst.getId().endsWith("") || cst.getId().endsWith(UBoleto.IiIIiiiiiiIiiI("")) || cst.getId().endsWith(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
                                geraM500M505Rateio(registrosM500, cst, aliquotaCofinsPercentual, aliquotaCofinsReais, "", baseCalculoCredito, valorBaseCofins, valorBaseCofinsCumulativa, valorBaseCofinsNaoCumulativa, valorBaseNCTMI, quantidadeBaseCofins, quantidadeBaseCofinsCumulativa,
                                        quantidadeBaseCofinsNaoCumulativa, quantidadeBaseNCTMI);
                            }
                            if (cst.getId().endsWith("") || cst.getId().endsWith("") || cst.getId().endsWith(UBoleto.IiIIiiiiiiIiiI(""))) {
                                geraM500M505Rateio(registrosM500, cst, aliquotaCofinsPercentual, aliquotaCofinsReais, TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), baseCalculoCredito, valorBaseCofins, valorBaseCofinsCumulativa, valorBaseCofinsNaoCumulativa, valorBaseNCNTMI, quantidadeBaseCofins, quantidadeBaseCofinsCumulativa,
                                        quantidadeBaseCofinsNaoCumulativa, quantidadeBaseNCNTMI);
                            }
                            if (cst.getId().endsWith(UBoleto.IiIIiiiiiiIiiI("")) || cst.getId().endsWith("") || cst.getId().endsWith(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
                                geraM500M505Rateio(registrosM500, cst, aliquotaCofinsPercentual, aliquotaCofinsReais, UBoleto.IiIIiiiiiiIiiI(""), baseCalculoCredito, valorBaseCofins, valorBaseCofinsCumulativa, valorBaseCofinsNaoCumulativa, valorBaseNCEXP, quantidadeBaseCofins, quantidadeBaseCofinsCumulativa,
                                        quantidadeBaseCofinsNaoCumulativa, quantidadeBaseNCEXP);
                            }
                        }
                    } else {
                        // gera os creditos sem tratar o rateio
                        geraM500M505Normal(registrosM500, cst, aliquotaCofinsPercentual, aliquotaCofinsReais, valorBaseCofins, quantidadeBaseCofins, tipoCredito.getCodigo(), baseCalculoCredito);
                    }
                }
            }
        }
    }

    /**
     * Adds one bucket's share to an M500 keyed by rates and bucket code, and to its M505 keyed by
     * CST and base code. valorBaseCofinsTotal is the item's whole base and is added to every
     * bucket's M505, while valorBaseCofins is only that bucket's share.
     */
    private void geraM500M505Rateio(final Map<String, RegistroM500> registrosM500, final CstPisCofins cst, final BigDecimal aliquotaCofinsPercentual, final BigDecimal aliquotaCofinsReais, final String tipoCredito, final String baseCalculoCredito, final BigDecimal valorBaseCofinsTotal, final BigDecimal valorBaseCofinsCumulativa, final BigDecimal valorBaseCofinsNaoCumulativa, final BigDecimal valorBaseCofins,
            final BigDecimal quantidadeBaseCofinsTotal, final BigDecimal quantidadeBaseCofinsCumulativa, final BigDecimal quantidadeBaseCofinsNaoCumulativa, final BigDecimal quantidadeBaseCofins) {
        // Rates are scaled to 4 decimals before entering the key, so 7.6 and 7.6000 fall into the
        // same M500.
        String chaveM500 = aliquotaCofinsPercentual.setScale(4, RoundingMode.HALF_EVEN) + "" + aliquotaCofinsReais.setScale(4, RoundingMode.HALF_EVEN) + "" + tipoCredito;
        RegistroM500 registroM500 = registrosM500.get(chaveM500);
        if (registroM500 == null) {
            // novo registro M500
            registroM500 = new RegistroM500();
            registroM500.setCreditoOriundo(IndicadorCreditoOriundo.PROPRIA);
            registroM500.setCodigoTipoCredito(tipoCredito);
            registroM500.setAliquotaCofins(aliquotaCofinsPercentual);
            registroM500.setAliquotaCofinsQuantidade(aliquotaCofinsReais);
            registrosM500.put(chaveM500, registroM500);
        }
        String chaveM505 = cst.getId() + "" + baseCalculoCredito;
        RegistroM505 registroM505 = registroM500.getRegistroM505().get(chaveM505);
        if (registroM505 == null) {
            // novo registro M505
            registroM505 = new RegistroM505();
            registroM505.setCst(cst);
            registroM505.setCodigoBaseCalculoCredito(baseCalculoCredito);
            // The configurable text from getDescricaoOutrosCreditos is set only when the base code
            // equals one fixed code.
            if (baseCalculoCredito.equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
                registroM505.setDescricaoCredito(getDescricaoOutrosCreditos());
            }
            registroM500.getRegistroM505().put(chaveM505, registroM505);
        }
        registroM505.somaValorBaseCalculoTotal(valorBaseCofinsTotal);
        registroM505.somaValorBaseCalculoCumulativa(valorBaseCofinsCumulativa);
        registroM505.somaValorBaseCalculoNC(valorBaseCofinsNaoCumulativa);
        registroM505.somaValorBaseCalculo(valorBaseCofins);
        registroM505.somaQuantidadeBaseCalculoTotal(quantidadeBaseCofinsTotal);
        registroM505.somaQuantidadeBaseCalculo(quantidadeBaseCofins);

    }


	/**
	 * Non-apportioned path. The whole base is added to the total, non-cumulative and line bases,
	 * and nothing is added to the cumulative base. The quantity goes only to the total quantity.
	 */
	private void geraM500M505Normal(Map<String, RegistroM500> mapaM500, CstPisCofins cst, BigDecimal aliquota, BigDecimal aliquotaQuantidade, BigDecimal valorBaseCalculo, BigDecimal quantidadeBaseCalculo,
			String codigoTipoCredito, String codigoBaseCalculoCredito) {
		String chaveM500 = aliquota.setScale(4, RoundingMode.HALF_EVEN) + "" + aliquotaQuantidade.setScale(4, RoundingMode.HALF_EVEN) + "" + codigoTipoCredito;

		RegistroM500 registroM500 = mapaM500.get(chaveM500);
		if (registroM500 == null) {
			registroM500 = new RegistroM500();
			registroM500.setCreditoOriundo(IndicadorCreditoOriundo.PROPRIA);
			registroM500.setCodigoTipoCredito(codigoTipoCredito);
			registroM500.setAliquotaCofins(aliquota);
			registroM500.setAliquotaCofinsQuantidade(aliquotaQuantidade);
			mapaM500.put(chaveM500, registroM500);
		}

		String chaveM505 = cst.getId() + "" + codigoBaseCalculoCredito;
		RegistroM505 registroM505 = registroM500.getRegistroM505().get(chaveM505);
		if (registroM505 == null) {
			registroM505 = new RegistroM505();
			registroM505.setCst(cst);
			registroM505.setCodigoBaseCalculoCredito(codigoBaseCalculoCredito);

			if (codigoBaseCalculoCredito.equals(UBoleto.IiIIiiiiiiIiiI(""))) {
				registroM505.setDescricaoCredito(getDescricaoOutrosCreditos());
			}

			registroM500.getRegistroM505().put(chaveM505, registroM505);
		}

		registroM505.somaValorBaseCalculoTotal(valorBaseCalculo);
		registroM505.somaQuantidadeBaseCalculoTotal(quantidadeBaseCalculo);
		registroM505.somaValorBaseCalculoNC(valorBaseCalculo);
		registroM505.somaValorBaseCalculo(valorBaseCalculo);
	}

	/**
	 * F600 withholdings are split by revenue nature. Non-cumulative ones go to the NC withheld
	 * totals and cumulative ones to the cumulative totals; any other nature value is ignored.
	 */
	private void gerarRetencoesF600(RegistroM200 registroM200, RegistroM600 registroM600) {
		for (RegistroF010 registroF010 : getModel().getRegistroF010().values()) {
			for (RegistroF600 registroF600 : registroF010.getRegistroF600().values()) {
				if (IndicadorNaturezaReceita.NAO_CUMULATIVA.equals(registroF600.getIndicadorNaturezaReceita())) {
					registroM600.somaValorRetidoNC(registroF600.getValorRetidoCofins());
					registroM200.somaValorRetidoNC(registroF600.getValorRetidoPis());
				} else if (IndicadorNaturezaReceita.CUMULATIVA.equals(registroF600.getIndicadorNaturezaReceita())) {
					registroM600.somaValorTotalRetidoFonteCumulativo(registroF600.getValorRetidoCofins());
					registroM200.somaValorTotalRetidoFonteCumulativo(registroF600.getValorRetidoPis());
				}
			}
		}

	}

	/**
	 * PIS counterpart of geraCreditoCofins; here a null credit value is tolerated and the line is
	 * simply ignored. naturezaCredito and origemCredito reach only the missing-credit-type
	 * message.
	 */
	private void geraCreditoPis(Map<String, RegistroM100> mapaM100, BigDecimal valorCredito, CstPisCofins cst, Long idTipoCredito, String codigoBaseCalculoCredito, String naturezaCredito,
			String origemCredito, BigDecimal aliquota, BigDecimal quantidadeAliquota, BigDecimal valorBaseCalculo, BigDecimal quantidadeBaseCalculo) {

		if (valorCredito != null && valorCredito.compareTo(BigDecimal.ZERO) > 0 && cst != null) {
			if (aliquota == null) {
				aliquota = BigDecimal.ZERO;
			}
			if (quantidadeAliquota == null) {
				quantidadeAliquota = BigDecimal.ZERO;
			}

			if (valorBaseCalculo == null) {
				valorBaseCalculo = BigDecimal.ZERO;
			}
			if (quantidadeBaseCalculo == null) {
				quantidadeBaseCalculo = BigDecimal.ZERO;
			}

			TipoCredito tipoCredito = buscaTipoCredito(idTipoCredito, naturezaCredito, origemCredito);

			if (tipoCredito != null) {
				// Lines without a base code and other-operations CSTs are dropped after the
				// credit-type lookup, so they never create M100/M105.
				if (!Util.stringNullOrEmpty(codigoBaseCalculoCredito) && !cst.equals(CstPisCofins.OUTRAS_OPERACOES) && !cst.equals(CstPisCofins.OUTRAS_OPERACOES_ENTRADA)) {
					if (isCstMultiplaReceita(cst)) {
						if (!isCreditoApropriadoRateio()) {
							geraM100M105Normal(mapaM100, cst, aliquota, quantidadeAliquota, valorBaseCalculo, quantidadeBaseCalculo, tipoCredito.getCodigo(), codigoBaseCalculoCredito);
						} else {
							BigDecimal baseCalculoCumulativo = BigDecimal.ZERO;
							BigDecimal quantidadeCumulativo = BigDecimal.ZERO;

							Registro0111 registro0111 = getModel().getRegistro0111();

							// Same split as in geraCreditoCofins. For example, a base of 500 with
							// 40% cumulative revenue gives a factor of 0.40000, a cumulative share
							// of 200.00000 and a non-cumulative share of 300.00000. Each bucket
							// share is still taken from the full 500.
							if (registro0111.getReceitaBrutaCumulativa().compareTo(BigDecimal.ZERO) > 0) {
								baseCalculoCumulativo = valorBaseCalculo.multiply(registro0111.getPercentualReceitaBrutaCumulativa().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
								quantidadeCumulativo = quantidadeBaseCalculo.multiply(registro0111.getPercentualReceitaBrutaCumulativa().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
							}
							BigDecimal baseCalculoNaoCumulativo = valorBaseCalculo.subtract(baseCalculoCumulativo);
							BigDecimal quantidadeNaoCumulativo = quantidadeBaseCalculo.subtract(quantidadeCumulativo);

							BigDecimal baseCalculoTributadoMI = valorBaseCalculo.multiply(registro0111.getPercentualReceitaBrutaNaoCumulativaTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
							BigDecimal baseCalculoNaoTributadoMI = valorBaseCalculo.multiply(registro0111.getPercentualReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
							BigDecimal baseCalculoExportacao = valorBaseCalculo.multiply(registro0111.getPercentualReceitaBrutaNaoCumulativaExportacao().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));

							BigDecimal quantidadeTributadoMI = quantidadeBaseCalculo.multiply(registro0111.getPercentualReceitaBrutaNaoCumulativaTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
							BigDecimal quantidadeNaoTributadoMI = quantidadeBaseCalculo
									.multiply(registro0111.getPercentualReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
							BigDecimal quantidadeExportacao = quantidadeBaseCalculo.multiply(registro0111.getPercentualReceitaBrutaNaoCumulativaExportacao().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));

							if (cst.getId().endsWith("") || cst.getId().endsWith(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) || cst.getId().endsWith(UBoleto.IiIIiiiiiiIiiI(""))) {
								geraM100M105Rateio(mapaM100, cst, aliquota, quantidadeAliquota, "", codigoBaseCalculoCredito, valorBaseCalculo, baseCalculoCumulativo, baseCalculoNaoCumulativo,
										baseCalculoTributadoMI, quantidadeBaseCalculo, quantidadeCumulativo, quantidadeNaoCumulativo, quantidadeTributadoMI);
							}

							if (cst.getId().endsWith("") || cst.getId().endsWith("") || cst.getId().endsWith(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
								geraM100M105Rateio(mapaM100, cst, aliquota, quantidadeAliquota, UBoleto.IiIIiiiiiiIiiI(""), codigoBaseCalculoCredito, valorBaseCalculo, baseCalculoCumulativo,
										baseCalculoNaoCumulativo, baseCalculoNaoTributadoMI, quantidadeBaseCalculo, quantidadeCumulativo, quantidadeNaoCumulativo, quantidadeNaoTributadoMI);
							}

							if (cst.getId().endsWith(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) || cst.getId().endsWith("") || cst.getId().endsWith(UBoleto.IiIIiiiiiiIiiI(""))) {
								geraM100M105Rateio(mapaM100, cst, aliquota, quantidadeAliquota, TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), codigoBaseCalculoCredito, valorBaseCalculo, baseCalculoCumulativo,
										baseCalculoNaoCumulativo, baseCalculoExportacao, quantidadeBaseCalculo, quantidadeCumulativo, quantidadeNaoCumulativo, quantidadeExportacao);
							}
						}
					} else {
						geraM100M105Normal(mapaM100, cst, aliquota, quantidadeAliquota, valorBaseCalculo, quantidadeBaseCalculo, tipoCredito.getCodigo(), codigoBaseCalculoCredito);
					}
				}
			}
		}
	}

	/**
	 * Revenue-generating F100 lines become PIS/COFINS sales. The contribution record is found in
	 * the model's map by a code derived from the incidence, the PIS CST and the rate, and the same
	 * ID is used for COFINS.
	 */
	private void gerarF100Saida(Map<CstPisCofins, RegistroM400> mapaM400, Map<CstPisCofins, RegistroM800> mapaM800, RegistroM200 registroM200, RegistroM600 registroM600, Registro0111 registro0111) {
		for (RegistroF010 registroF010 : getModel().getRegistroF010().values()) {
			for (RegistroF100 registroF100 : registroF010.getRegistroF100().values()) {
				if (registroF100.getOperacaoGeradoraContribuicao().isReceita()) {
					// The PIS value is passed both as the value argument and as the PIS rate of
					// calculaRateioReceitaBruta, with zero as the COFINS rate.
					calculaRateioReceitaBruta(registro0111, registroF100.getCstPis(), registroF100.getValorOperacao(), "", registroF100.getValorPis(), registroF100.getValorPis(), BigDecimal.ZERO);
					BigDecimal aliquota = registroF100.getAliquotaPis();
					// For the per-unit CST, the rate is zeroed before the code is derived, so the
					// per-unit amount plays no part in that lookup.
					if (CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE.equals(registroF100.getCstPis())) {
						aliquota = BigDecimal.ZERO;
					}
					Long idContribuicaoSocial = null;
					ContribuicaoSocialApurada contribuicaoSocialApurada = getModel().getMapContribuicoesSociais().get(
							ContribuicaoSocialApuradaRN.getInstance().buscaCodigoContribuicaoSocialPis(getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(), registroF100.getCstPis(), aliquota));
					if (contribuicaoSocialApurada != null) {
						idContribuicaoSocial = contribuicaoSocialApurada.getId();
					}
					Long idReceitaSemContribuicao = registroF100.getIdReceitaSemContribuicao();
					geraPisSaida(registroF100.getCstPis(), registroF100.getValorPis(), idContribuicaoSocial, mapaM400, idReceitaSemContribuicao, registroM200, registroF100.getAliquotaPis(),
							BigDecimal.ZERO, registroF100.getValorBasePis(), BigDecimal.ZERO, registroF100.getValorOperacao());
					geraCofinsSaida(registroF100.getCstCofins(), registroF100.getValorCofins(), idContribuicaoSocial, mapaM800, idReceitaSemContribuicao, registroM600, registroF100.getAliquotaCofins(),
							BigDecimal.ZERO, registroF100.getValorBaseCofins(), BigDecimal.ZERO, registroF100.getValorOperacao());
				}
			}
		}
	}

	/**
	 * Non-revenue F100 lines become credits. The credit type is suggested from the PIS CST and
	 * both rates; a line without a suggestion is reported by buscaTipoCredito and creates nothing.
	 */
	private void gerarF100Entrada(Map<String, RegistroM100> mapaM100, Map<String, RegistroM500> mapaM500) {
		for (RegistroF010 registroF010 : getModel().getRegistroF010().values()) {
			for (RegistroF100 registroF100 : registroF010.getRegistroF100().values()) {
				if (!registroF100.getOperacaoGeradoraContribuicao().isReceita()) {
					Long idTipoCredito = null;

					TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(registroF100.getCstPis(), registroF100.getAliquotaPis(), registroF100.getAliquotaCofins());
					if (tipoCredito != null) {
						idTipoCredito = tipoCredito.getId();
					}

					geraCreditoPis(mapaM100, registroF100.getValorPis(), registroF100.getCstPis(), idTipoCredito, registroF100.getBaseCalculoCredito(), UBoleto.IiIIiiiiiiIiiI(""), "",
							registroF100.getAliquotaPis(), BigDecimal.ZERO, registroF100.getValorBasePis(), BigDecimal.ZERO);
					geraCreditoCofins(mapaM500, registroF100.getValorCofins(), registroF100.getCstCofins(), idTipoCredito, registroF100.getBaseCalculoCredito(), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), "",
							registroF100.getAliquotaCofins(), BigDecimal.ZERO, registroF100.getValorBaseCofins(), BigDecimal.ZERO);
				}
			}
		}
	}

	/**
	 * PIS counterpart of geraM500M505Rateio, with the same key rules and the same handling of the
	 * whole base versus the bucket share.
	 */
	private void geraM100M105Rateio(Map<String, RegistroM100> mapaM100, CstPisCofins cst, BigDecimal aliquota, BigDecimal quantidadeAliquota, String codigoTipoCredito, String codigoBaseCalculo,
			BigDecimal valorBaseCalculoTotal, BigDecimal valorBaseCalculoCumulativo, BigDecimal valorBaseCalculoNaoCumulativo, BigDecimal valorBaseCalculo, BigDecimal quantidadeBaseCalculoTotal,
			BigDecimal quantidadeBaseCalculoCumulativo, BigDecimal quantidadeBaseCalculoNaoCumulativo, BigDecimal quantidadeBaseCalculo) {
		String chaveM100 = aliquota.setScale(4, RoundingMode.HALF_EVEN) + "" + quantidadeAliquota.setScale(4, RoundingMode.HALF_EVEN) + "" + codigoTipoCredito;

		RegistroM100 registroM100 = mapaM100.get(chaveM100);
		if (registroM100 == null) {
			registroM100 = new RegistroM100();
			registroM100.setCreditoOriundo(IndicadorCreditoOriundo.PROPRIA);
			registroM100.setCodigoTipoCredito(codigoTipoCredito);
			registroM100.setAliquotaPis(aliquota);
			registroM100.setAliquotaPisQuantidade(quantidadeAliquota);
			mapaM100.put(chaveM100, registroM100);
		}

		String chaveM105 = cst.getId() + "" + codigoBaseCalculo;
		RegistroM105 registroM105 = registroM100.getRegistroM105().get(chaveM105);
		if (registroM105 == null) {
			registroM105 = new RegistroM105();
			registroM105.setCst(cst);
			registroM105.setCodigoBaseCalculoCredito(codigoBaseCalculo);

			if (codigoBaseCalculo.equals(UBoleto.IiIIiiiiiiIiiI(""))) {
				registroM105.setDescricaoCredito(getDescricaoOutrosCreditos());
			}

			registroM100.getRegistroM105().put(chaveM105, registroM105);
		}

		registroM105.somaValorBaseCalculoTotal(valorBaseCalculoTotal);
		registroM105.somaValorBaseCalculoCumulativa(valorBaseCalculoCumulativo);
		registroM105.somaValorBaseCalculoNC(valorBaseCalculoNaoCumulativo);
		registroM105.somaValorBaseCalculo(valorBaseCalculo);

		registroM105.somaQuantidadeBaseCalculoTotal(quantidadeBaseCalculoTotal);
		registroM105.somaQuantidadeBaseCalculo(quantidadeBaseCalculo);
	}


    /**
     * Whole-base PIS credit. Rate 1.65 with per-unit 0 and type T gives the M100 key
     * "1.6500-0.0000-T". The M105 key is the CST ID, "-" and the base code, so each CST/base pair
     * becomes one M105 under its M100.
     */
    private void geraM100M105Normal(Map<String, RegistroM100> registrosM100, CstPisCofins cst, BigDecimal aliquota,
                                    BigDecimal aliquotaQuantidade, BigDecimal valorBase, BigDecimal quantidadeBase,
                                    String codigoTipoCredito, String codigoBaseCalculoCredito) {
        // Chave do M100: alíquotas com 4 casas decimais e tipo de crédito
        String chaveM100 = aliquota.setScale(4, RoundingMode.HALF_EVEN) + "-"
                + aliquotaQuantidade.setScale(4, RoundingMode.HALF_EVEN) + "-" + codigoTipoCredito;
        RegistroM100 m100 = registrosM100.get(chaveM100);
        if (m100 == null) {
            m100 = new RegistroM100();
            m100.setCreditoOriundo(IndicadorCreditoOriundo.PROPRIA);
            m100.setCodigoTipoCredito(codigoTipoCredito);
            m100.setAliquotaPis(aliquota);
            m100.setAliquotaPisQuantidade(aliquotaQuantidade);
            registrosM100.put(chaveM100, m100);
        }

        String chaveM105 = cst.getId() + "-" + codigoBaseCalculoCredito;
        RegistroM105 m105 = m100.getRegistroM105().get(chaveM105);
        if (m105 == null) {
            m105 = new RegistroM105();
            m105.setCst(cst);
            m105.setCodigoBaseCalculoCredito(codigoBaseCalculoCredito);
            if (codigoBaseCalculoCredito.equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
                m105.setDescricaoCredito(getDescricaoOutrosCreditos());
            }
            m100.getRegistroM105().put(chaveM105, m105);
        }

        m105.somaValorBaseCalculoTotal(valorBase);
        m105.somaQuantidadeBaseCalculoTotal(quantidadeBase);
        m105.somaValorBaseCalculoNC(valorBase);
        m105.somaValorBaseCalculo(valorBase);
    }

    /**
     * SAT sales: each C870 and C880 under C860 feeds 0111, M210/M400 and M610/M800. C870 has only
     * percentage rates, so its per-unit rate and quantity are passed as zero. C880 also passes its
     * per-unit rates and quantity. Both pass the literal CFOP "5102" to calculaRateioReceitaBruta
     * instead of an item CFOP.
     */
    public void geraApuracaoSat(Map<CstPisCofins, RegistroM400> registrosM400,
                                Map<CstPisCofins, RegistroM800> registrosM800, RegistroM200 m200, RegistroM600 m600,
                                Registro0111 registro0111) {

        for (RegistroC010 registroC010 : getModel().getRegistroC010().values()) {
            for (RegistroC860 c860 : registroC010.getRegistroC860().values()) {
                for (RegistroC870 c870 : c860.getC870().values()) {
                    BigDecimal aliquotaCofins = c870.getAliquotaCofins();

                    calculaRateioReceitaBruta(registro0111, c870.getCst(), c870.getValorTotal(), "5102",
                            c870.getValorPis(), c870.getAliquotaPis(), aliquotaCofins);

                    geraPisSaida(c870.getCst(), c870.getValorPis(), c870.getIdContribuicaoSocialApurada(),
                            registrosM400, ((c870.getIdReceitaSemContribuicao())),
                            m200, c870.getAliquotaPis(), BigDecimal.ZERO, c870.getValorBasePis(),
                            BigDecimal.ZERO, c870.getValorTotal());

                    geraCofinsSaida(c870.getCst(), c870.getValorCofins(), c870.getIdContribuicaoSocialApurada(),
                            registrosM800, ((c870.getIdReceitaSemContribuicao())),
                            m600, c870.getAliquotaCofins(), BigDecimal.ZERO, c870.getValorBaseCofins(),
                            BigDecimal.ZERO, c870.getValorTotal());
                }
                for (RegistroC880 c880 : c860.getC880().values()) {
                    BigDecimal aliquotaCofins = c880.getAliquotaCofins();

                    calculaRateioReceitaBruta(registro0111, c880.getCst(), c880.getValorTotal(), "5102",
                            c880.getValorPis(), c880.getAliquotaPis(), aliquotaCofins);

                    geraPisSaida(c880.getCst(), c880.getValorPis(), c880.getIdContribuicaoSocialApurada(),
                            registrosM400, ((c880.getIdReceitaSemContribuicao())),
                            m200, c880.getAliquotaPis(), c880.getAliquotaPisQuantidade(), c880.getValorBaseCalculo(),
                            c880.getQuantidadeBaseCalculo(), c880.getValorTotal());

                    geraCofinsSaida(c880.getCst(), c880.getValorCofins(), c880.getIdContribuicaoSocialApurada(),
                            registrosM800, ((c880.getIdReceitaSemContribuicao())),
                            m600, c880.getAliquotaCofins(), c880.getAliquotaCofinsQuantidade(), c880.getValorBaseCalculo(),
                            c880.getQuantidadeBaseCalculo(), c880.getValorTotal());
                }
            }
        }
    }

    /**
     * Fiscal-coupon sales: PIS comes from C481 and COFINS from C485, each in its own loop. The
     * COFINS rate of the matching C485 (same item code, first match) is used only to classify the
     * C481 in 0111; without a match it is zero.
     */
    public void geraApuracaoCupomFiscalIndividual(Map<CstPisCofins, RegistroM400> registrosM400,
                                                  Map<CstPisCofins, RegistroM800> registrosM800, RegistroM200 m200,
                                                  RegistroM600 m600, Registro0111 registro0111) {

        for (RegistroC010 registroC010 : getModel().getRegistroC010().values()) {
            for (RegistroC400Contribuicoes c400 : registroC010.getRegistroC400().values()) {
                for (RegistroC405Contribuicoes c405 : c400.getRegistroC405().values()) {
                    for (RegistroC481 c481 : c405.getRegistroC481().values()) {
                        // Alíquota de COFINS do C485 do mesmo item
                        BigDecimal aliquotaCofins = BigDecimal.ZERO;
                        for (RegistroC485 c485 : c405.getRegistroC485().values()) {
                            if (c485.getCodigoItem().equals(c481.getCodigoItem())) {
                                aliquotaCofins = c485.getAliquota();
                                break;
                            }
                        }

                        calculaRateioReceitaBruta(registro0111, c481.getCst(), c481.getValorItem(), "5102",
                                c481.getValorImposto(), c481.getAliquota(), aliquotaCofins);

                        geraPisSaida(c481.getCst(), c481.getValorImposto(), c481.getIdContribuicaoSocialApurada(),
                                registrosM400, ((c481.getIdReceitaSemContribuicao())),
                                m200, c481.getAliquota(), c481.getAliquotaQuantidade(), c481.getValorBaseCalculo(),
                                c481.getQuantidadeBaseCalculo(), c481.getValorItem());
                    }
                    for (RegistroC485 c485 : c405.getRegistroC485().values()) {
                        geraCofinsSaida(c485.getCst(), c485.getValorImposto(), c485.getIdContribuicaoSocialApurada(),
                                registrosM800, ((c485.getIdReceitaSemContribuicao())),
                                m600, c485.getAliquota(), c485.getAliquotaQuantidade(), c485.getValorBaseCalculo(),
                                c485.getQuantidadeBaseCalculo(), c485.getValorItem());
                    }
                }
            }
        }
    }

    /**
     * Same scheme as geraApuracaoCupomFiscalIndividual, for C180. PIS comes from C181 and COFINS
     * from C185, and the COFINS rate is matched by item code only for 0111. Each C181 passes its
     * own CFOP.
     */
    public void geraApuracaoNFCe(Map<CstPisCofins, RegistroM400> registrosM400,
                                 Map<CstPisCofins, RegistroM800> registrosM800, RegistroM200 m200,
                                 RegistroM600 m600, Registro0111 registro0111) {
        for (RegistroC010 registroC010 : getModel().getRegistroC010().values()) {
            for (RegistroC180 c180 : registroC010.getRegistroC180().values()) {
                for (RegistroC181 c181 : c180.getRegistroC181().values()) {
                    // Alíquota de COFINS do C185 do mesmo item
                    BigDecimal aliquotaCofins = BigDecimal.ZERO;
                    for (RegistroC185 c185 : c180.getRegistroC185().values()) {
                        if (c185.getCodigoItem().equals(c181.getCodigoItem())) {
                            aliquotaCofins = c185.getValorAliquota();
                            break;
                        }
                    }

                    calculaRateioReceitaBruta(registro0111, c181.getCst(), c181.getValorItem(), c181.getCfop(),
                            c181.getValorImposto(), c181.getValorAliquota(), aliquotaCofins);

                    geraPisSaida(c181.getCst(), c181.getValorImposto(), c181.getIdContribuicaoSocialApurada(),
                            registrosM400, ((c181.getIdReceitaSemContribuicao())),
                            m200, c181.getValorAliquota(), c181.getAliquotaQuantidade(), c181.getValorBase(),
                            c181.getQuantidade(), c181.getValorItem());
                }
                for (RegistroC185 c185 : c180.getRegistroC185().values()) {
                    geraCofinsSaida(c185.getCst(), c185.getValorImposto(), c185.getIdContribuicaoSocialApurada(),
                            registrosM800, ((c185.getIdReceitaSemContribuicao())),
                            m600, c185.getValorAliquota(), c185.getAliquotaQuantidade(), c185.getValorBase(),
                            c185.getQuantidade(), c185.getValorItem());
                }
            }
        }
    }

    /**
     * Only outgoing service documents are revenue here. The 0111 value argument is PIS plus
     * COFINS, so a line with either tax goes to a taxed bucket. Both taxes use the same
     * contribution and revenue-without-contribution IDs from the A170.
     */
    private void geraApuracaoNotaFiscalServicoSaida(Map<CstPisCofins, RegistroM400> registrosM400,
                                                    Map<CstPisCofins, RegistroM800> registrosM800, RegistroM200 m200,
                                                    RegistroM600 m600, Registro0111 registro0111) {
        for (RegistroA010 registroA010 : getModel().getRegistroA010().values()) {
            for (RegistroA100 a100 : registroA010.getRegistroA100().values()) {
                if (a100.isSaida()) {
                    for (RegistroA170 a170 : a100.getItens()) {
                        calculaRateioReceitaBruta(registro0111, a170.getCstPis(), a170.getValorTotal(),
                                a170.getCfop(), a170.getValorPis().add(a170.getValorCofins()),
                                a170.getAliquotaPis(), a170.getAliquotaCofins());
                        geraPisSaida(a170.getCstPis(), a170.getValorPis(), a170.getIdContribuicaoSocialApurada(),
                                registrosM400, ((a170.getIdReceitaSemContribuicao())),
                                m200, a170.getAliquotaPis(),
                                BigDecimal.ZERO, a170.getValorBaseCalculoPis(), BigDecimal.ZERO,
                                a170.getValorTotal());
                        geraCofinsSaida(a170.getCstCofins(), a170.getValorCofins(),
                                a170.getIdContribuicaoSocialApurada(),
                                registrosM800, ((a170.getIdReceitaSemContribuicao())),
                                m600, a170.getAliquotaCofins(),
                                BigDecimal.ZERO, a170.getValorBaseCalculoCofins(), BigDecimal.ZERO,
                                a170.getValorTotal());
                    }
                }
            }
        }
    }

    /**
     * Transport sales. 0111 is fed once per D201, with the D200's CFOP and a zero COFINS rate.
     * Contributions are built per D200Apuracao of each D201 (PIS) and D205 (COFINS), and each
     * apuração carries its own contribution and revenue IDs, base and item value.
     */
    private void geraApuracaoCTeSaida(Map<CstPisCofins, RegistroM400> registrosM400,
                                      Map<CstPisCofins, RegistroM800> registrosM800, RegistroM200 m200,
                                      RegistroM600 m600, Registro0111 registro0111) {
        for (RegistroD010 registroD010 : getModel().getRegistroD010().values()) {
            for (RegistroD200 registroD200 : registroD010.getRegistroD200()) {
                for (RegistroD201 d201 : registroD200.getRegistroD201().values()) {

                    calculaRateioReceitaBruta(registro0111, d201.getCst(), d201.getValorItem(),
                            registroD200.getCfop(), d201.getValorImposto(), d201.getAliquota(),
                            BigDecimal.ZERO);

                    for (RegistroD200Apuracao apuracao : d201.getApuracoes()) {
                        geraPisSaida(d201.getCst(), apuracao.getValorImposto(),
                                apuracao.getIdContribuicaoSocialApurada(),
                                registrosM400, ((apuracao.getIdReceitaSemContribuicao())),
                                m200, d201.getAliquota(), BigDecimal.ZERO, apuracao.getBaseCalculo(),
                                BigDecimal.ZERO, apuracao.getValorItem());
                    }
                }
                for (RegistroD205 d205 : registroD200.getRegistroD205().values()) {
                    for (RegistroD200Apuracao apuracao : d205.getApuracoes()) {
                        geraCofinsSaida(d205.getCst(), apuracao.getValorImposto(),
                                apuracao.getIdContribuicaoSocialApurada(),
                                registrosM800, ((apuracao.getIdReceitaSemContribuicao())),
                                m600, d205.getAliquota(), BigDecimal.ZERO, apuracao.getBaseCalculo(),
                                BigDecimal.ZERO, apuracao.getValorItem());
                    }
                }
            }
        }
    }

	
	/**
	 * Apuração pis cofins referente a nota fiscal de consumidor 
	 */
	private void geraApuracaoNotaFiscalVendaConsumidor(final Map<CstPisCofins, RegistroM400> mapaPisM400,
			final Map<CstPisCofins, RegistroM800> mapaCofinsM800, final RegistroM200 m200, 
			final RegistroM600 m600, Registro0111 reg0111) {
		
		for(RegistroC010 c010 : getModel().getRegistroC010().values()) {
			for (RegistroC380 c380 : c010.getRegistroC380()) {
				for (RegistroC381 c381 : c380.getRegistroC381().values()) {
					
					// The PIS rate for 0111 is the percentage when positive, otherwise the
					// per-unit rate. The COFINS rate is chosen the same way from the first C385
					// with the same item code, or is zero when there is none.
					BigDecimal aliquotaPis = BigDecimal.ZERO;
					if (c381.getValorAliquota().compareTo(BigDecimal.ZERO) > 0) {
						aliquotaPis = c381.getValorAliquota();
					} else {			
						aliquotaPis = c381.getAliquotaQuantidade();
					}
					BigDecimal aliquotaCofins = BigDecimal.ZERO;
					for (RegistroC385 c385 : c380.getRegistroC385().values()) {
						if (c385.getCodigoItem().equals(c381.getCodigoItem())) {
							
							if (c385.getValorAliquota().compareTo(BigDecimal.ZERO) > 0) {
								aliquotaCofins = c385.getValorAliquota();
							} else {			
								aliquotaCofins = c385.getAliquotaQuantidade();
							}
							break;
						}
					}
					
					
					calculaRateioReceitaBruta(reg0111,
						c381.getCst(), c381.getValorItem(), "", c381.getValorPisCofins(),
						aliquotaPis, aliquotaCofins);
					
					// Both taxes receive the C381/C385 values through their own loops; the rates
					// chosen above feed only calculaRateioReceitaBruta.
					geraPisSaida(c381.getCst(), 
							c381.getValorPisCofins(),
							c381.getIdContribuicaoSocialApurada(), mapaPisM400,
							c381.getIdReceitaSemContribuicao(), m200, 
							c381.getValorAliquota(), c381.getAliquotaQuantidade(),
							c381.getValorBase(), c381.getQuantidade(), c381.getValorItem());
					
				}
	
				for (RegistroC385 c385 : c380.getRegistroC385().values()) {
					geraCofinsSaida(
							c385.getCst(), c385.getValorPisCofins(), 
							c385.getIdContribuicaoSocialApurada(), mapaCofinsM800,
							c385.getIdReceitaSemContribuicao(), m600, 
							c385.getValorAliquota(), c385.getAliquotaQuantidade(), 
							c385.getValorBase(), c385.getQuantidade(), c385.getValorItem()); 
				}

			}
		}
	}	

	
	/**
	 * Apuração pis cofins referente a nota fiscal de saida
	 */
	private void geraApuracaoNotaFiscalSaida(final Map<CstPisCofins, RegistroM400> mapaPisM400,
			final Map<CstPisCofins, RegistroM800> mapaCofinsM800, final RegistroM200 m200, 
			final RegistroM600 m600, Registro0111 reg0111) {
		
		for(RegistroC010 c010 : getModel().getRegistroC010().values()) {
			for (RegistroC100Contribuicoes c100 : c010.getRegistroC100()) {
				
				// Only outgoing C100 notes are revenue here. Entry notes are read by
				// gerarCreditosC100 and, as cumulative devolutions, by geraRegistroM220M620.
				if(c100.isSaida()) {	
					BigDecimal aliquotaPis = BigDecimal.ZERO;
					BigDecimal aliquotaCofins = BigDecimal.ZERO;
					
					for (RegistroC170Contribuicoes c170 : c100.getRegistroC170()) {
						// Both rates switch together on the COFINS percentage. If it is positive,
						// both percentages are used; otherwise both per-unit rates. A positive PIS
						// percentage with a zero COFINS percentage is therefore not used here.
						if (c170.getAliquotaCofinsPercentual().compareTo(BigDecimal.ZERO) > 0) {
							aliquotaPis = c170.getAliquotaPISPercentual();
							aliquotaCofins = c170.getAliquotaCofinsPercentual();
						} else {			
							aliquotaPis = c170.getAliquotaPISReais();
							aliquotaCofins = c170.getAliquotaCofinsReais();
						}
						
						/*
						 * Revenda com Substituição Tributária sem alíquotas informadas:
						 * usa as alíquotas do regime cumulativo e, se houver, a
						 * contribuição social apurada da revenda com ST.
						 */
						if(CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA.equals(c170.getCstPis()) 
								&& Util.bigDecimalNullOrZero(aliquotaPis) 
								&& Util.bigDecimalNullOrZero(aliquotaCofins)) {
							
							// The item itself is updated, so geraPisSaida and geraCofinsSaida
							// below read these rates, and the item keeps them for any later reader
							// of the model.
							aliquotaPis = ALIQUOTA_PIS_CUMULATIVO;
							aliquotaCofins = ALIQUOTA_COFINS_CUMULATIVO;

							c170.setAliquotaPISPercentual(aliquotaPis);
							c170.setAliquotaCofinsPercentual(aliquotaCofins);
							if(contribuicaoSocialApuradaRevendaComST != null) {
								c170.setIdContribuicaoSocialApurada(contribuicaoSocialApuradaRevendaComST.getId());
								c170.setIdContribuicaoSocialApuradaCofins(contribuicaoSocialApuradaRevendaComST.getId());
							}
						}

						calculaRateioReceitaBruta(reg0111,
								c170.getCstPis(), c170.getValorTotalItem(), c170.getCodigoCfop(), 
								c170.getValorPIS().add(c170.getValorCofins()),
								aliquotaPis, aliquotaCofins);

						//GERAR M400
						geraPisSaida(c170.getCstPis(), 
								c170.getValorPIS(), c170.getIdContribuicaoSocialApurada(), mapaPisM400,
								c170.getIdReceitaSemContribuicao(), m200, 
								c170.getAliquotaPISPercentual(), c170.getAliquotaPISReais(), c170.getValorBasePIS(),
								c170.getQuantidadeBasePIS(), c170.getValorTotalItem());

						Long idContribuicaoSocialApuradaCofins = c170.getIdContribuicaoSocialApuradaCofins();
						
						// COFINS uses its own contribution ID when set. A null or zero ID falls
						// back to the PIS one, which for substitution resale may be the ID
						// assigned above.
						if(Util.longNullOuZero(idContribuicaoSocialApuradaCofins)) {
							idContribuicaoSocialApuradaCofins = c170.getIdContribuicaoSocialApurada();
						}
						
						geraCofinsSaida(
								c170.getCstCofins(), c170.getValorCofins(), idContribuicaoSocialApuradaCofins, mapaCofinsM800,
								c170.getIdReceitaSemContribuicao(), m600, 
								c170.getAliquotaCofinsPercentual(), c170.getAliquotaCofinsReais(), 
								c170.getValorBaseCofins(), c170.getQuantidadeBaseCofins(), c170.getValorTotalItem()); 
						
					}

					// C175 summaries follow the same rate switch on the COFINS rate and feed 0111,
					// M210/M400 and M610/M800 with the C175 values. Both taxes share the C175's
					// contribution ID.
					for (RegistroC175 c175 : c100.getRegistroC175ParaBlocoM().values()) {
						
						BigDecimal aliquotaPisPasep = BigDecimal.ZERO;
						aliquotaCofins = BigDecimal.ZERO;
						if (c175.getAliquotaCofins().compareTo(BigDecimal.ZERO) > 0) {
							aliquotaPisPasep = c175.getAliquotaPisPasep();
							aliquotaCofins = c175.getAliquotaCofins(); 
						} else {			
							aliquotaPisPasep = c175.getAliquotaPisPasepReais();
							aliquotaCofins = c175.getAliquotaCofinsReais();
						}

						calculaRateioReceitaBruta(reg0111,
								c175.getCstPisPasep(), c175.getValorOperacao(), c175.getCfop(), 
								c175.getValorPisPasep().add(c175.getValorCofins()), 
								aliquotaPisPasep, aliquotaCofins);

						geraPisSaida(c175.getCstPisPasep(), 
								c175.getValorPisPasep(), c175.getIdContribuicaoSocialApurada(), mapaPisM400,
								c175.getIdReceitaSemContribuicao(), m200, 
								c175.getAliquotaPisPasep(), c175.getAliquotaPisPasepReais(), c175.getValorBasePisPasep(), 
								c175.getQuantidadeBasePisPasep(), c175.getValorOperacao());
						
						geraCofinsSaida(
								c175.getCstCofins(), c175.getValorCofins(), c175.getIdContribuicaoSocialApurada(), mapaCofinsM800,
								c175.getIdReceitaSemContribuicao(), m600, 
								c175.getAliquotaCofins(), c175.getAliquotaCofinsReais(), 
								c175.getValorBaseCofins(), c175.getQuantidadeBaseCofins(), c175.getValorOperacao());
					}
				}
			}	
		}
	}
	
	/**
	 * Ajusta o PIS/COFINS das notas de devolução de compra de todas as
	 * filiais, acumulando os ajustes nos mapas de M110/M510.
	 */
	private void ajustarNotaPisCofinsDevolucaoCompra(HashMap<String, RegistroM110> mapaM110, 
			HashMap<String, RegistroM510> mapaM510) {
		
		// Walks every branch's C100 notes; ajustarPisCofinsDevolucaoCompra changes qualifying
		// notes in place.
		for(RegistroFilial filial : getModel().getFiliaisRegistros()) {
			RegistroC010 registroC010 = filial.getRegistroC010();
			for(RegistroC100Contribuicoes c100 : registroC010.getRegistroC100()) {
				ajustarPisCofinsDevolucaoCompra(c100, mapaM110, mapaM510);
			}
		}
	}	
	
	/**
	 * Attaches each M110 to the first M100 with the same credit-type code and adds its value to
	 * that M100's reductions; M510 and M500 work the same way. An adjustment without a code, or
	 * with no M100/M500 of that code, is reported and left out. "First" follows the HashMap's
	 * value order.
	 */
	private void lancarAjustesPisCofinsDevolucaoCompra(Map<String, RegistroM100> mapaM100, Map<String, RegistroM500> mapaM500,
			HashMap<String, RegistroM110> mapaM110, HashMap<String, RegistroM510> mapaM510) {
		
		// Para todos os registros M110 ou M510 a serem considerados no
		// registro M105 ou M505, deve ser definido o ajuste e vinculado
		// ao registro do tipo de crédito correspondente
		for (RegistroM110 m110 : mapaM110.values()) {
			String tipoCredito = m110.getCodigoTipoCredito();
			if (Util.stringNullOrEmpty(tipoCredito)) {
				getModel().getExcecoesArquivo().add(
						new SpedException(UBoleto.IiIIiiiiiiIiiI(""),
								RegistroM110.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
				continue;
			}

			List<RegistroM100> m100ParaAdicionarAjuste = mapaM100.values().stream()
					.filter(x -> tipoCredito.equals(x.getCodigoTipoCredito()))
					.collect(Collectors.toList());

			if (Util.listNullOrEmpty(m100ParaAdicionarAjuste)) {
				getModel().getExcecoesArquivo().add(
						new SpedException(UBoleto.IiIIiiiiiiIiiI(""),
								RegistroM110.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("")
								));
				continue;
			}

			// The index expression evaluates to 0, so only the first matching M100 receives the
			// adjustment, even when several M100 share the type at different rates.
			RegistroM100 regM100Updt = m100ParaAdicionarAjuste.get(5 & 2);
			regM100Updt.getRegistrosM110().add(m110);
			regM100Updt.somaValorAjusteReducao(m110.getValorAjuste());
		}

		for (RegistroM510 m510 : mapaM510.values()) {
			String tipoCredito = m510.getCodigoTipoCredito();
			if (Util.stringNullOrEmpty(tipoCredito)) {
				getModel().getExcecoesArquivo().add(
						new SpedException(UBoleto.IiIIiiiiiiIiiI(""),
								RegistroM110.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
				continue;
			}

			List<RegistroM500> m500ParaAdicionarAjuste = mapaM500.values().stream()
					.filter(x -> tipoCredito.equals(x.getCodigoTipoCredito())).collect(Collectors.toList());
			
			if (Util.listNullOrEmpty(m500ParaAdicionarAjuste)) {
				getModel().getExcecoesArquivo().add(
						new SpedException(UBoleto.IiIIiiiiiiIiiI(""),
								RegistroM110.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("")
								));
				continue;
			}
			
			// This index also evaluates to 0, so only the first matching M500 receives the
			// adjustment.
			RegistroM500 regM500Updt = m500ParaAdicionarAjuste.get(3 ^ 3);
			regM500Updt.getRegistrosM510().add(m510);
			regM500Updt.somaValorAjusteReducao(m510.getValorAjuste());
		}
	}


    /**
     * Handles outgoing devolution-of-purchase notes with PIS or COFINS, under the non-cumulative
     * regime only. The item taxes are moved into M110/M115 and M510/M515 adjustments unless
     * isEstornarPisCofinsDevolucao is set on the item. Then every item tax field and the note
     * totals are zeroed, and both CSTs are set to other outgoing operations.
     */
    private void ajustarPisCofinsDevolucaoCompra(RegistroC100Contribuicoes nota, HashMap<String, RegistroM110> registrosM110, HashMap<String, RegistroM510> registrosM510) {
        boolean isNotaDevolucao = FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.equals(nota.getFinalidadeCFOP());
        boolean temTributacao = true;
        if (Util.bigDecimalNullOrZero(nota.getValorPIS()) && Util.bigDecimalNullOrZero(nota.getValorCofins())) {
            temTributacao = false;
        }

        boolean isNaoCumulativo = IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1.equals(getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria());
        
        boolean exigeDetalhamentoM115M515 = ((nota.isSaida() && isNotaDevolucao && temTributacao && isNaoCumulativo));

        // gerar calls this only for the non-cumulative and mixed regimes. Under the mixed regime,
        // every C100 examined adds this exception and none is adjusted.
        if (!isNaoCumulativo) {
            getModel().getExcecoesArquivo().add(new SpedException(UBoleto.IiIIiiiiiiIiiI(""), RegistroM110.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
        }

        if (exigeDetalhamentoM115M515) {
            LocalDate data = nota.getDataEmissao();
            String descricaoComplementar = UBoleto.IiIIiiiiiiIiiI("");

            nota.setValorPIS(BigDecimal.ZERO);
            nota.setValorCofins(BigDecimal.ZERO);

            // Items with neither PIS nor COFINS are left untouched, including their CST.
            for (RegistroC170Contribuicoes item : nota.getRegistroC170().stream().filter(i -> {
                if (Util.bigDecimalNullOrZero(i.getValorPIS()) && Util.bigDecimalNullOrZero(i.getValorCofins())) {
                    return false;
                }
                return true;
            }).collect(Collectors.toList())) {
                // The CST comes from the referenced purchase notes. It is null when the note has
                // neither references nor a document key, or the item has no product, and the
                // credit-type suggestion then receives a null CST.
                CstPisCofins cst = buscarCstNotaCompra(nota.getIdNotasReferenciadas(), item.getIdProduto(), nota.getChaveOutrosDocumentosProprios(), item.getCodigoItem(), nota.getNumeroDocumento(), nota.getSerieDocumento());

                BigDecimal aliquotaPis = null;
                BigDecimal aliquotaCofins = null;
                BigDecimal baseCalculoPis = null;
                BigDecimal baseCalculoCofins = null;

                // Percentage rates and value bases are used when the COFINS percentage is
                // positive. Otherwise per-unit rates and quantity bases are used, and those land
                // in the M115/M515 base fields.
                if (item.getAliquotaCofinsPercentual().compareTo(BigDecimal.ZERO) > 0) {
                    aliquotaPis = item.getAliquotaPISPercentual();
                    aliquotaCofins = item.getAliquotaCofinsPercentual();
                    baseCalculoPis = item.getValorBasePIS();
                    baseCalculoCofins = item.getValorBaseCofins();
                } else {
                    aliquotaPis = item.getAliquotaPISReais();
                    aliquotaCofins = item.getAliquotaCofinsReais();
                    baseCalculoPis = item.getQuantidadeBasePIS();
                    baseCalculoCofins = item.getQuantidadeBaseCofins();
                }

                TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(cst, aliquotaPis, aliquotaCofins);
                String codigoTipoCredito = tipoCredito != null ? tipoCredito.getCodigo() : "";

                if(!item.isEstornarPisCofinsDevolucao()) {
                 // PIS
                    RegistroM110 registroM110 = buscarRegistroM110(registrosM110, nota, descricaoComplementar, codigoTipoCredito, nota.getIdNotaFiscal(), item.getValorPIS());
                    gerarRegistroM115(registroM110, aliquotaPis, cst, data, baseCalculoPis, item.getValorPIS(), item.getCodigoContaContabil());

                    // Cofins
                    RegistroM510 registroM510 = buscarRegistroM510(registrosM510, nota, descricaoComplementar, codigoTipoCredito, nota.getIdNotaFiscal(), item.getValorCofins());
                    gerarRegistroM515(registroM510, aliquotaCofins, cst, data, baseCalculoCofins, item.getValorCofins(), item.getCodigoContaContabil());
                }

                // The item is cleared even when it was flagged not to generate M110/M510, so its
                // tax leaves the sales apuração in every case.
                item.setAliquotaPISPercentual(BigDecimal.ZERO);
                item.setAliquotaCofinsPercentual(BigDecimal.ZERO);
                item.setAliquotaPISReais(BigDecimal.ZERO);
                item.setAliquotaCofinsReais(BigDecimal.ZERO);
                item.setValorBasePIS(BigDecimal.ZERO);
                item.setValorPIS(BigDecimal.ZERO);
                item.setValorBaseCofins(BigDecimal.ZERO);
                item.setValorCofins(BigDecimal.ZERO);
                item.setQuantidadeBasePIS(BigDecimal.ZERO);
                item.setQuantidadeBaseCofins(BigDecimal.ZERO);
                // With zero rates and this CST, the sales pass sends the item through
                // geraPisSaida's no-rate branch.
                item.setCstCofins(CstPisCofins.OUTRAS_OPERACOES_SAIDA);
                item.setCstPis(CstPisCofins.OUTRAS_OPERACOES_SAIDA);
            }

        }
    }

    /**
     * For outgoing devolution-of-purchase notes, sets the CST of each missing tax (null or zero
     * value) to other outgoing operations. A tax with a value keeps its CST, and items with both
     * taxes are skipped.
     */
    private void escriturarDevolucaoCompraComCST49PisCofinsNaoTributado() {
        for (RegistroFilial filial : getModel().getFiliaisRegistros()) {
            for (RegistroC100Contribuicoes nota : filial.getRegistroC010().getRegistroC100()) {
                boolean isNotaDevolucao = FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.equals(nota.getFinalidadeCFOP());
                boolean exigeDetalhamentoM115M515 = ((nota.isSaida() && isNotaDevolucao) ? true : false);

                if (exigeDetalhamentoM115M515) {

                    // Only items where PIS or COFINS is missing
                    for (RegistroC170Contribuicoes item : nota.getRegistroC170().stream().filter(i -> {
                        if (!Util.bigDecimalNullOrZero(i.getValorPIS()) && !Util.bigDecimalNullOrZero(i.getValorCofins())) {
                            return false;
                        }
                        return true;
                    }).collect(Collectors.toList())) {
                        if (Util.bigDecimalNullOrZero(item.getValorPIS())) {
                            item.setCstPis(CstPisCofins.OUTRAS_OPERACOES_SAIDA);
                        }

                        if (Util.bigDecimalNullOrZero(item.getValorCofins())) {
                            item.setCstCofins(CstPisCofins.OUTRAS_OPERACOES_SAIDA);
                        }
                    }

                }
            }
        }
    }

    /**
     * One M110 per credit-type code and note ID, so every item of a note with the same suggested
     * type adds to it. The note's emission date and number fill it on creation.
     */
    private RegistroM110 buscarRegistroM110(HashMap<String, RegistroM110> registrosM110, RegistroC100Contribuicoes nota, String descricaoComplementar, String codigoTipoCredito, Long idNota, BigDecimal valorDebito) {
        String chaveM110 = codigoTipoCredito + "" + idNota;

        RegistroM110 registroM110 = registrosM110.get(chaveM110);
        if (registroM110 == null) {
            registroM110 = new RegistroM110();
            registroM110.setAjusteContribuicaoCredito(CodigoAjusteContribuicaoCredito.ESTORNO);
            registroM110.setData(nota.getDataEmissao());
            registroM110.setTipoAjuste(TipoAjuste.REDUCAO);
            registroM110.setNumeroProcesso(nota.getNumeroDocumento());
            registroM110.setDescricaoAjuste(descricaoComplementar);
            registroM110.setCodigoTipoCredito(codigoTipoCredito);
            registrosM110.put(chaveM110, registroM110);
        }

        registroM110.somaValorAjuste(valorDebito);
        return registroM110;
    }

    /**
     * COFINS counterpart of buscarRegistroM110, keyed and filled the same way.
     */
    private RegistroM510 buscarRegistroM510(HashMap<String, RegistroM510> registrosM510, RegistroC100Contribuicoes nota, String descricaoComplementar, String codigoTipoCredito, Long idNota, BigDecimal valorDebito) {
        String chaveM510 = codigoTipoCredito + "" + idNota;

        RegistroM510 registroM510 = registrosM510.get(chaveM510);
        if (registroM510 == null) {
            registroM510 = new RegistroM510();
            registroM510.setAjusteContribuicaoCredito(CodigoAjusteContribuicaoCredito.ESTORNO);
            registroM510.setData(nota.getDataEmissao());
            registroM510.setTipoAjuste(TipoAjuste.REDUCAO);
            registroM510.setNumeroProcesso(nota.getNumeroDocumento());
            registroM510.setDescricaoAjuste(descricaoComplementar);
            registroM510.setCodigoTipoCredito(codigoTipoCredito);
            registrosM510.put(chaveM510, registroM510);
        }

        registroM510.somaValorAjuste(valorDebito);
        return registroM510;
    }

    /**
     * Looks up the CST of the same product on entry notes the devolution refers to, by note IDs or
     * by document key, ordered by a fixed column. Without references or a product, it returns null
     * and runs no query. When nothing usable is found, it reports the item and note and returns
     * OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO.
     */
    private CstPisCofins buscarCstNotaCompra(List<Long> idNotasReferenciadas, Long idProduto, String chaveOutrosDocumentos, String codigoItem, String numeroNota, String serieNota) {
        boolean temChaveNfe = !Util.stringNullOrEmpty(chaveOutrosDocumentos);
        boolean temNotaReferenciada = !Util.listNullOrEmpty(idNotasReferenciadas);

        CstPisCofins cstInformada = null;
        if ((temNotaReferenciada || temChaveNfe) && !Util.longNullOuZero(idProduto)) {
            USelect select = new USelect(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));

            select.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), new String[]{TcDadosServicoTecnos.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[]{UBoleto.IiIIiiiiiiIiiI("")}));
            select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), new String[]{TcDadosServicoTecnos.IiIIiiiiiiIiiI("")}));
            select.add(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

            select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            // The parenthesised group holds the IN over referenced IDs, the key comparison, or
            // both joined by OR, so either match qualifies a row.
            if (temNotaReferenciada) {
                select.add(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idNotasReferenciadas.toArray(new Long[]{})));
            }

            if (temChaveNfe) {
                if (temNotaReferenciada) {
                    select.add(new Condicao(OperadorLogico.OU));
                }
                select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveOutrosDocumentos));
            }

            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Ordem(UBoleto.IiIIiiiiiiIiiI(""), true));

            Sql sql = new Sql(select);
            sql.executaQuery();
            // Stops at the first taxed CST (or one without taxation info); otherwise keeps the last one read
            while (sql.next()) {
                // cstInformada takes each row's value. If the last row read has an unrecognised
                // CST, it ends null and the default below applies, even when an earlier row had a
                // non-taxed CST.
                cstInformada = EnumUtils.getPorId(CstPisCofins.class, sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
                if (cstInformada == null) {
                    continue;
                }
                if (cstInformada.getTributado() == null || cstInformada.getTributado()) {
                    break;
                }
            }

            if (cstInformada == null) {
                getModel().getExcecoesArquivo().add(new SpedException(UBoleto.IiIIiiiiiiIiiI(""), RegistroM110.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("") + codigoItem + UBoleto.IiIIiiiiiiIiiI("") + numeroNota + "" + serieNota + TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
                cstInformada = CstPisCofins.OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO;
            }

            sql.close();
        }
        return cstInformada;
    }

    /**
     * One M115 per CST and accounting account under the M110. Base and adjusted value accumulate
     * across items that share both.
     */
    private void gerarRegistroM115(RegistroM110 registroM110, BigDecimal aliquota, CstPisCofins cst, LocalDate data, BigDecimal baseCalculo, BigDecimal valorAjuste, String codigoContaContabil) {
        String chaveM115 = (cst != null ? cst.getId() : "") + "" + (codigoContaContabil != null ? codigoContaContabil : "");

        RegistroM115 n = (RegistroM115) registroM110.getRegistrosM115().get(chaveM115);

        if (n == null) {
            n = new RegistroM115();
            n.setAliquota(aliquota);
            n.setCst(cst);
            n.setData(data);
            n.setCodigoConta(codigoContaContabil);
            registroM110.getRegistrosM115().put(chaveM115, n);
        }
        n.somaValorBaseCalculo(baseCalculo);
        n.somaValorReduzidoAcrescido(valorAjuste);
    }


	/**
	 * COFINS counterpart of gerarRegistroM115. The fifth argument, named dataFim, is added as the
	 * base, and the sixth, named receitaBruta, as the reduced amount.
	 */
	private void gerarRegistroM515(RegistroM510 m510, BigDecimal aliquota, CstPisCofins cst, LocalDate data, BigDecimal dataFim, BigDecimal receitaBruta, String codigoContaContabil) {

		String chave = (cst != null ? cst.getId() : "") + "" + (codigoContaContabil != null ? codigoContaContabil : "");

		RegistroM515 m515;
		if ((m515 = m510.getRegistrosM515().get(chave)) == null) {
			m515 = new RegistroM515();
			m515.setAliquota(aliquota);
			m515.setCst(cst);
			m515.setData(data);
			m515.setCodigoConta(codigoContaContabil);
			m510.getRegistrosM515().put(chave, m515);
		}

		m515.somaValorBaseCalculo(dataFim);
		m515.somaValorReduzidoAcrescido(receitaBruta);

	}

	/**
	 * Saida
	 */

	public void geraPisSaida(CstPisCofins cst, BigDecimal valorContribuicao, Long idContribuicaoSocialApurada, Map<CstPisCofins, RegistroM400> m400, Long idReceitaSemContribuicao, RegistroM200 m200, BigDecimal aliquota, BigDecimal aliquotaQuantidade,
			BigDecimal valorBaseCalculo, BigDecimal quantidadeBaseCalculo, BigDecimal receitaBruta) {

		// Routes one PIS sales line, ignoring it when the CST is null. With a positive percentage
		// or per-unit rate, only the normal, differentiated, per-unit and substitution CSTs reach
		// M210, and any other CST with a rate is dropped. Without a positive rate, the line goes
		// to M400/M410 as revenue without contribution.
		if (cst == null) {
			return;
		}

		if ((aliquota != null && aliquota.compareTo(BigDecimal.ZERO) > 0) || (aliquotaQuantidade != null && aliquotaQuantidade.compareTo(BigDecimal.ZERO) > 0)) {

			if (cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL) || cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_DIFERENCIADA) || cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)
					|| cst.equals(CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA)) {
				geraPisTributadoSaida(idContribuicaoSocialApurada, m200, aliquota, aliquotaQuantidade, valorBaseCalculo, quantidadeBaseCalculo, valorContribuicao, receitaBruta);
			}

		} else {
			// In this branch the percentage rate is not positive, so the rate passed on is the
			// per-unit one (null, zero or negative). The arguments go in by position: value base,
			// quantity base, that rate, revenue.
			geraPisIsentoSaida(cst, m400, idReceitaSemContribuicao, valorBaseCalculo, quantidadeBaseCalculo, aliquota != null && aliquota.compareTo(BigDecimal.ZERO) > 0 ? aliquota : aliquotaQuantidade, receitaBruta);
		}

	}

	/**
	 * Adds one line to the M210 keyed by contribution code plus both rates at 4 decimals; code C
	 * at 1.65% gives C followed by 1.6500 and 0.0000. An unknown or zero contribution ID adds
	 * nothing and reports nothing.
	 */
	private void geraPisTributadoSaida(Long idContribuicaoSocialApurada, RegistroM200 m200, BigDecimal aliquota, BigDecimal aliquotaQuantidade, BigDecimal valorBaseCalculo, BigDecimal quantidadeBaseCalculo, BigDecimal valorContribuicao,
			BigDecimal receitaBruta) {

		ContribuicaoSocialApurada csa;
		if ((csa = buscaContribuicaoSocialApurada(idContribuicaoSocialApurada)) != null) {

			if (aliquotaQuantidade == null) {
				aliquotaQuantidade = BigDecimal.ZERO;
			}
			if (aliquota == null) {
				aliquota = BigDecimal.ZERO;
			}

			String chave = csa.getCodigo() + "" + aliquota.setScale(4, RoundingMode.HALF_EVEN) + ""
					+ aliquotaQuantidade.setScale(4, RoundingMode.HALF_EVEN);

			RegistroM210 m210;
			if ((m210 = m200.getRegistroM210().get(chave)) == null) {
				m210 = new RegistroM210();
				m210.setCodigoContribuicaoSocialApurada(csa.getCodigo());
				m210.setIdContribuicaoSocialApurada(idContribuicaoSocialApurada);
				m210.setAliquota(aliquota);
				m210.setAliquotaQuantidade(aliquotaQuantidade);
				m210.setDataFinalGeracao(getModel().getDataFinal());
				m200.getRegistroM210().put(chave, m210);
			}

			m210.somaValorReceitaBruta(receitaBruta);
			m210.somaQuantidadeBaseCalculo(quantidadeBaseCalculo);
			m210.somaValorBaseCalculoContribuicao(valorBaseCalculo);
			m210.somaValorContribuicaoSocialApurada(valorContribuicao);
		}
	}

	/**
	 * Adds revenue to M400 (per CST) and M410 (per nature code). This happens only when the
	 * revenue-without-contribution entry exists and ReceitaSemContribuicaoRN.isObrigatorio accepts
	 * the CST and rate. The account from the M400 parameter is set on creation only when the model
	 * asks for accounts.
	 */
	private void geraPisIsentoSaida(CstPisCofins cst, Map<CstPisCofins, RegistroM400> m400, Long idReceitaSemContribuicao, BigDecimal quantidadeValorAliquota, BigDecimal dataFim, BigDecimal quantidadeConvertida, BigDecimal receitaBruta) {

		ReceitaSemContribuicao rsc;
		if ((rsc = buscaReceitaSemContribuicao(idReceitaSemContribuicao)) != null) {
			if (cst != null && ReceitaSemContribuicaoRN.getInstance().isObrigatorio(cst, quantidadeConvertida)) {

				RegistroM400 registroM400;
				if ((registroM400 = m400.get(cst)) == null) {
					registroM400 = new RegistroM400();
					registroM400.setCst(cst);
					if (getModel().isInformarContaContabil()) {
						registroM400.setCodigoConta(getGerador().processarContaContabil(getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilM400()));
					}
					m400.put(cst, registroM400);
				}

				String codigo = rsc.getCodigo();
				// For the monophasic CST, the nature code is cut to its first 3 characters, so
				// codes sharing that prefix merge into one M410.
				if (cst.equals(CstPisCofins.TRIBUTAVEL_MONOFASICO) && codigo.length() > 3) {
					codigo = codigo.substring(0, 3);
				}

				RegistroM410 m410;
				if ((m410 = registroM400.getRegistroM410().get(codigo)) == null) {
					m410 = new RegistroM410();
					m410.setNaurezaReceita(codigo);
					if (getModel().isInformarContaContabil()) {
						m410.setCodigoConta(getGerador().processarContaContabil(getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilM400()));
					}
					registroM400.getRegistroM410().put(codigo, m410);
				}

				m410.somaValorReceita(receitaBruta);
			}

		}

		// A nonzero ID that does not resolve is reported once per gerar run through the invalid-ID
		// list. A null or zero ID is not reported.
		if (!Util.longNullOuZero(idReceitaSemContribuicao) && rsc == null && !cacheIdReceitaSemContribuicaoInvalida.contains(idReceitaSemContribuicao)) {
			cacheIdReceitaSemContribuicaoInvalida.add(idReceitaSemContribuicao);
			getModel().getExcecoesArquivo().add(
					new SpedException(UBoleto.IiIIiiiiiiIiiI(""), RegistroM400.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("") + idReceitaSemContribuicao + UBoleto.IiIIiiiiiiIiiI("")));
		}

	}

	/**
	 * COFINS counterpart of geraPisSaida, with the same CST and rate rules, writing M610 or
	 * M800/M810.
	 */
	public void geraCofinsSaida(CstPisCofins cst, BigDecimal valorContribuicao, Long idContribuicaoSocialApurada, Map<CstPisCofins, RegistroM800> m800, Long idReceitaSemContribuicao, RegistroM600 m600, BigDecimal aliquota, BigDecimal aliquotaQuantidade,
			BigDecimal valorBaseCalculo, BigDecimal quantidadeBaseCalculo, BigDecimal receitaBruta) {

		if (cst == null) {
			return;
		}

		if ((aliquota != null && aliquota.compareTo(BigDecimal.ZERO) > 0) || (aliquotaQuantidade != null && aliquotaQuantidade.compareTo(BigDecimal.ZERO) > 0)) {

			if (cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL) || cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_DIFERENCIADA) || cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)
					|| cst.equals(CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA)) {
				geraCofinsTributadoSaida(idContribuicaoSocialApurada, m600, aliquota, aliquotaQuantidade, valorBaseCalculo, quantidadeBaseCalculo, valorContribuicao, receitaBruta);
			}

		} else {
			geraCofinsIsentoSaida(cst, m800, idReceitaSemContribuicao, valorBaseCalculo, quantidadeBaseCalculo, aliquota != null && aliquota.compareTo(BigDecimal.ZERO) > 0 ? aliquota : aliquotaQuantidade, receitaBruta);
		}

	}

	/**
	 * COFINS counterpart of geraPisTributadoSaida, keyed the same way in the M600's map.
	 */
	private void geraCofinsTributadoSaida(Long idContribuicaoSocialApurada, RegistroM600 m600, BigDecimal aliquota, BigDecimal aliquotaQuantidade, BigDecimal valorBaseCalculo, BigDecimal quantidadeBaseCalculo, BigDecimal valorContribuicao,
			BigDecimal receitaBruta) {

		ContribuicaoSocialApurada csa;
		if ((csa = buscaContribuicaoSocialApurada(idContribuicaoSocialApurada)) != null) {

			if (aliquotaQuantidade == null) {
				aliquotaQuantidade = BigDecimal.ZERO;
			}
			if (aliquota == null) {
				aliquota = BigDecimal.ZERO;
			}

			String chave = csa.getCodigo() + "" + aliquota.setScale(4, RoundingMode.HALF_EVEN) + ""
					+ aliquotaQuantidade.setScale(4, RoundingMode.HALF_EVEN);

			RegistroM610 m610;
			if ((m610 = m600.getRegistroM610().get(chave)) == null) {
				m610 = new RegistroM610();
				m610.setCodigoContribuicaoSocialApurada(csa.getCodigo());
				m610.setIdContribuicaoSocialApurada(idContribuicaoSocialApurada);
				m610.setAliquota(aliquota);
				m610.setAliquotaQuantidade(aliquotaQuantidade);
				m610.setDataFinalGeracao(getModel().getDataFinal());
				m600.getRegistroM610().put(chave, m610);
			}

			m610.somaValorReceitaBruta(receitaBruta);
			m610.somaQuantidadeBaseCalculo(quantidadeBaseCalculo);
			m610.somaValorBaseCalculoContribuicao(valorBaseCalculo);
			m610.somaValorContribuicaoSocialApurada(valorContribuicao);
		}
	}

	/**
	 * COFINS counterpart of geraPisIsentoSaida, using the M800 account parameter; an unknown ID is
	 * not reported here.
	 */
	private void geraCofinsIsentoSaida(CstPisCofins cst, Map<CstPisCofins, RegistroM800> m800, Long idReceitaSemContribuicao, BigDecimal quantidadeValorAliquota, BigDecimal dataFim, BigDecimal quantidadeConvertida, BigDecimal receitaBruta) {

		ReceitaSemContribuicao rsc;
		if ((rsc = buscaReceitaSemContribuicao(idReceitaSemContribuicao)) != null) {
			if (cst != null && ReceitaSemContribuicaoRN.getInstance().isObrigatorio(cst, quantidadeConvertida)) {

				RegistroM800 registroM800;
				if ((registroM800 = m800.get(cst)) == null) {
					registroM800 = new RegistroM800();
					if (getModel().isInformarContaContabil()) {
						registroM800.setCodigoConta(getGerador().processarContaContabil(getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilM800()));
					}
					registroM800.setCst(cst);
					m800.put(cst, registroM800);
				}

				String codigo = rsc.getCodigo();
				if (cst.equals(CstPisCofins.TRIBUTAVEL_MONOFASICO) && codigo.length() > 3) {
					codigo = codigo.substring(0, 3);
				}

				RegistroM810 m810;
				if ((m810 = registroM800.getRegistroM810().get(codigo)) == null) {
					m810 = new RegistroM810();
					if (getModel().isInformarContaContabil()) {
						m810.setCodigoConta(getGerador().processarContaContabil(getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilM800()));
					}
					m810.setNaurezaReceita(codigo);
					registroM800.getRegistroM810().put(codigo, m810);
				}

				m810.somaValorReceita(receitaBruta);
			}
		}

	}

	/**
	 * Adds one revenue to one bucket of 0111, unless the CST is null or one of two excluded CSTs.
	 * A code starting with a fixed prefix goes to export. Otherwise a positive value in
	 * aliquotaIcms (callers pass tax values there) marks taxed revenue: it is cumulative when
	 * either rate equals its cumulative constant, and non-cumulative domestic taxed otherwise. A
	 * zero value goes to non-cumulative domestic untaxed.
	 */
	private void calculaRateioReceitaBruta(Registro0111 r0111, CstPisCofins cst, BigDecimal receita, String codigo, BigDecimal aliquotaIcms, BigDecimal aliquotaPis, BigDecimal aliquotaCofins) {
		if (aliquotaPis == null) {
			aliquotaPis = BigDecimal.ZERO;
		}
		if (aliquotaCofins == null) {
			aliquotaCofins = BigDecimal.ZERO;
		}

		if (cst == null) {
			return;
		}

		if (cst.getId().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) || cst.getId().equals(UBoleto.IiIIiiiiiiIiiI(""))) {
			return;
		}

		if (codigo.startsWith(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
			r0111.somaReceitaBrutaNaoCumulativaExportacao(receita);
		} else if (aliquotaIcms.compareTo(BigDecimal.ZERO) > 0) {

			// compareTo ignores scale, so 0.65 matches 0.6500. A match on either PIS or COFINS is
			// enough.
			if (aliquotaCofins.compareTo(ALIQUOTA_COFINS_CUMULATIVO) == 0 || aliquotaPis.compareTo(ALIQUOTA_PIS_CUMULATIVO) == 0) {
				r0111.somaReceitaBrutaCumulativa(receita);
			} else {
				r0111.somaReceitaBrutaNaoCumulativaTributadaMercadoInterno(receita);
			}
		} else {
			r0111.somaReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno(receita);
		}
	}


    /**
     * For each branch, reads the period's F700 entries and builds F700 records from their text and
     * value fields. texto3 is parsed with Integer.valueOf, which throws NumberFormatException on
     * non-numeric text and aborts gerar. Each F700 is added to the branch's F010, and its
     * deductions to the cumulative or non-cumulative totals of M200/M600.
     */
    private void processarF700() {
        this.getModel().getFiliaisRegistros().forEach((RegistroFilial rf) -> {
            LancamentoSpedRN.getInstance().buscarLancamentoParaSped(TipoRegistroSped.F700, this.getModel().getDataInicial(), rf.getFilial().getId()).forEach(lan -> {
                RegistroF700 f700 = new RegistroF700(EnumUtils.getPorId(IndicadorOrigemDeducao.class, lan.getTexto2()), EnumUtils.getPorId(IndicadorNaturezaDeducao.class, Integer.valueOf(lan.getTexto3())),
                    lan.getValor1(), lan.getValor2(), lan.getValor3(), lan.getTexto4(), lan.getTexto1());
                rf.getRegistroF010().getRegistroF700().add(f700);
                if (f700.isCumulativa()) {
                    this.getModel().getRegistroM200().somaValorOutrasDeducoesCumulativo(f700.getValorDeduzirPis());
                    this.getModel().getRegistroM600().somaValorOutrasDeducoesCumulativo(f700.getValorDeduzirCofins());
                } else {
                    this.getModel().getRegistroM200().somaValorOutrasDeducoesNC(f700.getValorDeduzirPis());
                    this.getModel().getRegistroM600().somaValorOutrasDeducoesNC(f700.getValorDeduzirCofins());
                }
            });
        });
    }

    /**
     * Returns the cached or freshly loaded credit type. A null, zero or unknown ID yields null and
     * adds an exception built from the last two arguments, which callers fill with document and
     * item identifiers. Failures are not deduplicated.
     */
    private TipoCredito buscaTipoCredito(Long idTipoCredito, String pis, String codigo) {
        TipoCredito tipoCredito = null;
        if (!Util.longNullOuZero(idTipoCredito)) {
            tipoCredito = cacheTipoCredito.get(idTipoCredito);
            if (tipoCredito == null) {
                tipoCredito = TipoCreditoRN.getInstance().buscarPorId(idTipoCredito);
                if (tipoCredito != null) {
                    cacheTipoCredito.put(idTipoCredito, tipoCredito);
                }
            }
        }
        if (tipoCredito == null) {
            getModel().getExcecoesArquivo().add(new SpedException(UBoleto.IiIIiiiiiiIiiI(""), RegistroM100.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("") + codigo + UBoleto.IiIIiiiiiiIiiI("") + pis));
        }
        return tipoCredito;
    }

    /**
     * Unlike buscaTipoCredito, a missing contribution record is not reported, so callers skip the
     * line without any message.
     */
    private ContribuicaoSocialApurada buscaContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
        ContribuicaoSocialApurada contribuicaoSocialApurada = null;
        if (!Util.longNullOuZero(idContribuicaoSocialApurada)) {
            contribuicaoSocialApurada = cacheContribuicaoSocialApurada.get(idContribuicaoSocialApurada);
            if (contribuicaoSocialApurada == null) {
                contribuicaoSocialApurada = ContribuicaoSocialApuradaRN.getInstance().buscarPorId(idContribuicaoSocialApurada);
                if (contribuicaoSocialApurada != null) {
                    cacheContribuicaoSocialApurada.put(idContribuicaoSocialApurada, contribuicaoSocialApurada);
                }
            }
        }
        return contribuicaoSocialApurada;
    }

    /**
     * Cached lookup. It returns null for null, zero or unknown IDs; geraPisIsentoSaida reports the
     * unknown ones.
     */
    private ReceitaSemContribuicao buscaReceitaSemContribuicao(Long idReceitaSemContribuicao) {
        ReceitaSemContribuicao receitaSemContribuicao = null;
        if (!Util.longNullOuZero(idReceitaSemContribuicao)) {
            receitaSemContribuicao = cacheReceitaSemContribuicao.get(idReceitaSemContribuicao);
            if (receitaSemContribuicao == null) {
                receitaSemContribuicao = ReceitaSemContribuicaoRN.getInstance().buscarPorId(idReceitaSemContribuicao);
                if (receitaSemContribuicao != null) {
                    cacheReceitaSemContribuicao.put(idReceitaSemContribuicao, receitaSemContribuicao);
                }
            }
        }
        return receitaSemContribuicao;
    }

    /**
     * 0110 and its appropriation indicator must be set on the model, because equals is called on
     * the getter's result.
     */
    private boolean isCreditoApropriadoRateio() {
        return getModel().getRegistro0110().getApropriacaoCredito().equals(IndicadorApropriacaoCredito.RATEIO);
    }

    /**
     * Fixed set of CST IDs. When credits are apportioned, geraCreditoPis and geraCreditoCofins
     * split these across the 0111 buckets; every other CST is credited whole.
     */
    private boolean isCstMultiplaReceita(CstPisCofins cstPisCofins) {
        if (cstPisCofins.getId().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) || cstPisCofins.getId().equals(UBoleto.IiIIiiiiiiIiiI("")) || cstPisCofins.getId().equals("") ||
            cstPisCofins.getId().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) || cstPisCofins.getId().equals(UBoleto.IiIIiiiiiiIiiI("")) || cstPisCofins.getId().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) ||
            cstPisCofins.getId().equals(UBoleto.IiIIiiiiiiIiiI("")) || cstPisCofins.getId().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the company's text when set, otherwise a fixed default text.
     */
    private String getDescricaoOutrosCreditos() {
        String retorno = getModel().getEmpresa().getParametroSpedPisCofins().getDescricaoOutrosCreditos();
        if (!Util.stringNullOrEmpty(retorno)) {
            return retorno;
        }
        return UBoleto.IiIIiiiiiiIiiI("");
    }

    /**
     * Loaded once from the company parameter. A null result is not kept, so an unset parameter is
     * looked up again on each call; the other base getters below behave the same way.
     */
    public BaseCalculoCredito getBaseCalculoAgua() {
        if (baseCalculoAgua == null) {
            baseCalculoAgua = BaseCalculoCreditoRN.getInstance().buscarPorId(getModel().getEmpresa().getParametroSpedPisCofins().getIdBaseCalculoCreditoAgua());
        }
        return baseCalculoAgua;
    }

    public BaseCalculoCredito getBaseCalculoComunicacao() {
        if (baseCalculoComunicacao == null) {
            baseCalculoComunicacao = BaseCalculoCreditoRN.getInstance().buscarPorId(getModel().getEmpresa().getParametroSpedPisCofins().getIdBaseCalculoCredComunicacao());
        }
        return baseCalculoComunicacao;
    }

    public BaseCalculoCredito getBaseCalculoEnergia() {
        if (baseCalculoEnergia == null) {
            baseCalculoEnergia = BaseCalculoCreditoRN.getInstance().buscarPorId(getModel().getEmpresa().getParametroSpedPisCofins().getIdBaseCalculoCreditoEnergia());
        }
        return baseCalculoEnergia;
    }

    public BaseCalculoCredito getBaseCalculoGas() {
        if (baseCalculoGas == null) {
            baseCalculoGas = BaseCalculoCreditoRN.getInstance().buscarPorId(getModel().getEmpresa().getParametroSpedPisCofins().getIdBaseCalculoCreditoGas());
        }
        return baseCalculoGas;
    }

    public BaseCalculoCredito getBaseCalculoTelecomunicacao() {
        if (baseCalculoTelecomunicacao == null) {
            baseCalculoTelecomunicacao = BaseCalculoCreditoRN.getInstance().buscarPorId(getModel().getEmpresa().getParametroSpedPisCofins().getIdBaseCalculoCredTelecomunic());
        }
        return baseCalculoTelecomunicacao;
    }

    /**
     * Runs only when either benefit-reduction map has entries. It picks one contribution code by
     * regime and finds or creates one M210 and one M610 with it up front, so both exist even if
     * only one tax has values. Benefit reductions become ACRESCIMO adjustments with code REDUCAO
     * and detail records. Devolution entries become REDUCAO adjustments with code ESTORNO and no
     * detail.
     */
    private void processarReducaoBeneficioLC225_2205(RegistroM200 registroM200, RegistroM600 registroM600) {
        if (!Util.mapNullOrEmpty(getModel().getReducoesBeneficios()) || !Util.mapNullOrEmpty(getModel().getReducoesBeneficiosDevolucoes())) {
            IndicadorIncidenciaTributaria indicadorIncidenciaTributaria = this.getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria();
            String codigoContribuicaoSocialApurada = indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1) ||
                indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3) ? "" : TcDadosServicoTecnos.IiIIiiiiiiIiiI("");
            RegistroM210 registroM210 = getRegistroM210ParaReducaoLC225_2025(registroM200, codigoContribuicaoSocialApurada);
            RegistroM610 registroM610 = getRegistroM610ParaReducaoLC225_2025(registroM600, codigoContribuicaoSocialApurada);
            //processando redução
            String descricao = UBoleto.IiIIiiiiiiIiiI("");
            TipoAjuste tipoAjuste = TipoAjuste.ACRESCIMO;
            CodigoAjusteContribuicaoCredito codigoAjusteContribuicaoCredito = CodigoAjusteContribuicaoCredito.REDUCAO;
            for (ReducaoBeneficioLC_224_2025 r : getModel().getReducoesBeneficios().values()) {
                if (!Util.bigDecimalNullOrZero(r.getValorPis())) {
                    processarAjusteLC_224_2025_Pis(r, descricao, registroM210, tipoAjuste, codigoAjusteContribuicaoCredito);
                }
                if (!Util.bigDecimalNullOrZero(r.getValorCofins())) {
                    processarAjusteLC_224_2025_Cofins(r, descricao, registroM610, tipoAjuste, codigoAjusteContribuicaoCredito);
                }
            }
            //processando estorno redução
            descricao = TcDadosServicoTecnos.IiIIiiiiiiIiiI("");
            tipoAjuste = TipoAjuste.REDUCAO;
            codigoAjusteContribuicaoCredito = CodigoAjusteContribuicaoCredito.ESTORNO;
            for (ReducaoBeneficioLC_224_2025 r : getModel().getReducoesBeneficiosDevolucoes().values()) {
                if (!Util.bigDecimalNullOrZero(r.getValorPis())) {
                    processarAjusteLC_224_2025_Pis(r, descricao, registroM210, tipoAjuste, codigoAjusteContribuicaoCredito);
                }
                if (!Util.bigDecimalNullOrZero(r.getValorCofins())) {
                    processarAjusteLC_224_2025_Cofins(r, descricao, registroM610, tipoAjuste, codigoAjusteContribuicaoCredito);
                }
            }
        }
    }

    /**
     * Builds one M220, and only ACRESCIMO adds an M225 with CST, base, rate, account and key. The
     * value goes to the M210's acréscimo or redução total, matching the adjustment type.
     */
    private void processarAjusteLC_224_2025_Pis(ReducaoBeneficioLC_224_2025 reducao, String informacao, RegistroM210 registroM210, TipoAjuste tipoAjuste, CodigoAjusteContribuicaoCredito codigoAjusteContribuicaoCredito) {
        RegistroM220 registroM220 = new RegistroM220();
        registroM220.setTipoAjuste(tipoAjuste);
        registroM220.setValorAjuste(reducao.getValorPis());
        registroM220.setAjusteContribuicaoCredito(codigoAjusteContribuicaoCredito);
        registroM220.setNumeroProcesso(reducao.getChave());
        registroM220.setDescricaoAjuste(informacao);
        registroM220.setData(reducao.getData());
        registroM220.setDataFinalGeracao(getModel().getDataFinal());
        if (TipoAjuste.ACRESCIMO.equals(tipoAjuste)) {
            RegistroM225 registroM225 = new RegistroM225();
            registroM225.setValorAjustes(reducao.getValorPis());
            registroM225.setCst(reducao.getCst());
            registroM225.setBase(reducao.getBase());
            registroM225.setAliquota(reducao.getAliquotaPis());
            registroM225.setData(reducao.getData());
            registroM225.setDescricao(reducao.getChave());
            registroM225.setConta(getGerador().processarContaContabil(getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilM225M625Red()));
            registroM225.setInformacaoComplementar(informacao);
            registroM220.setRegistroM225(registroM225);
        }
        registroM210.getRegistroM220().add(registroM220);
        if (TipoAjuste.ACRESCIMO.equals(tipoAjuste)) {
            registroM210.somaValorAjustesAcrescimos(reducao.getValorPis());
        } else {
            registroM210.somaValorAjustesReducao(reducao.getValorPis());
        }
    }

    /**
     * COFINS counterpart, writing M620/M625 on the M610.
     */
    private void processarAjusteLC_224_2025_Cofins(ReducaoBeneficioLC_224_2025 reducao, String informacao, RegistroM610 registroM610, TipoAjuste tipoAjuste, CodigoAjusteContribuicaoCredito codigoAjusteContribuicaoCredito) {
        RegistroM620 registroM620 = new RegistroM620();
        registroM620.setTipoAjuste(tipoAjuste);
        registroM620.setValorAjuste(reducao.getValorCofins());
        registroM620.setAjusteContribuicaoCredito(codigoAjusteContribuicaoCredito);
        registroM620.setNumeroProcesso(reducao.getChave());
        registroM620.setDescricaoAjuste(informacao);
        registroM620.setData(reducao.getData());
        registroM620.setDataFinalGeracao(getModel().getDataFinal());
        if (TipoAjuste.ACRESCIMO.equals(tipoAjuste)) {
            RegistroM625 registroM625 = new RegistroM625();
            registroM625.setValorAjustes(reducao.getValorCofins());
            registroM625.setCst(reducao.getCst());
            registroM625.setBase(reducao.getBase());
            registroM625.setAliquota(reducao.getAliquotaCofins());
            registroM625.setData(reducao.getData());
            registroM625.setDescricao(reducao.getChave());
            registroM625.setConta(getGerador().processarContaContabil(getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilM225M625Red()));
            registroM625.setInformacaoComplementar(informacao);
            registroM620.setRegistroM625(registroM625);
        }
        registroM610.getRegistroM620().add(registroM620);
        if (TipoAjuste.ACRESCIMO.equals(tipoAjuste)) {
            registroM610.somaValorAjustesAcrescimos(reducao.getValorCofins());
        } else {
            registroM610.somaValorAjustesReducao(reducao.getValorCofins());
        }
    }

    /**
     * Returns the first M610 with the code in map iteration order, so with several M610 of that
     * code at different rates, any one may be chosen. A new M610 is stored under the bare code,
     * unlike the code-plus-rates keys of geraCofinsTributadoSaida. Its contribution ID is null
     * when the code is unknown.
     */
    private RegistroM610 getRegistroM610ParaReducaoLC225_2025(RegistroM600 registroM600, String codigoContribuicaoSocial) {
        RegistroM610 registro = registroM600.getRegistroM610().values().stream().filter(r -> codigoContribuicaoSocial.equals(r.getCodigoContribuicaoSocialApurada())).findFirst().orElse(null);
        if (registro == null) {
            ContribuicaoSocialApurada contribuicaoSocialApurada = ContribuicaoSocialApuradaRN.getInstance().buscarPorCodigo(codigoContribuicaoSocial);
            registro = new RegistroM610();
            registro.setIdContribuicaoSocialApurada(contribuicaoSocialApurada != null ? contribuicaoSocialApurada.getId() : null);
            registro.setCodigoContribuicaoSocialApurada(codigoContribuicaoSocial);
            registro.setDataFinalGeracao(getModel().getDataFinal());
            registroM600.getRegistroM610().put(codigoContribuicaoSocial, registro);
        }
        return registro;
    }

    /**
     * PIS counterpart, using M210 with the same selection and key rules.
     */
    private RegistroM210 getRegistroM210ParaReducaoLC225_2025(RegistroM200 registroM200, String codigoContribuicaoSocial) {
        RegistroM210 registro = registroM200.getRegistroM210().values().stream().filter(r -> codigoContribuicaoSocial.equals(r.getCodigoContribuicaoSocialApurada())).findFirst().orElse(null);
        if (registro == null) {
            ContribuicaoSocialApurada contribuicaoSocialApurada = ContribuicaoSocialApuradaRN.getInstance().buscarPorCodigo(codigoContribuicaoSocial);
            registro = new RegistroM210();
            registro.setIdContribuicaoSocialApurada(contribuicaoSocialApurada != null ? contribuicaoSocialApurada.getId() : null);
            registro.setCodigoContribuicaoSocialApurada(codigoContribuicaoSocial);
            registro.setDataFinalGeracao(getModel().getDataFinal());
            registroM200.getRegistroM210().put(codigoContribuicaoSocial, registro);
        }
        return registro;
    }
}
