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

public class GeradorSpedPisCofinsBlocoM extends AbstractRemota {	

    public static final BigDecimal ALIQUOTA_PIS_CUMULATIVO = new BigDecimal(UBoleto.IiIIiiiiiiIiiI(""));
    public static final BigDecimal ALIQUOTA_COFINS_CUMULATIVO = new BigDecimal("");	

    public static final BigDecimal ALIQUOTA_PIS_NAO_CUMULATIVO = new BigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
    public static final BigDecimal ALIQUOTA_COFINS_NAO_CUMULATIVO = new BigDecimal(UBoleto.IiIIiiiiiiIiiI(""));
    
    private static final String CFOP_VENDA_CONSUMIDOR = "";
        
    private GeradorPisCofinsModel model;
    private final Map<Long, TipoCredito> cacheTipoCredito = new HashMap<Long, TipoCredito>();	
    private List<Long> cacheIdReceitaSemContribuicaoInvalida = new ArrayList<Long>();
    private final Map<Long, ReceitaSemContribuicao> cacheReceitaSemContribuicao = new HashMap<Long, ReceitaSemContribuicao>();
    private final Map<Long, ContribuicaoSocialApurada> cacheContribuicaoSocialApurada = new HashMap<Long, ContribuicaoSocialApurada>();

    private BaseCalculoCredito baseCalculoEnergia;
    private BaseCalculoCredito baseCalculoAgua;
    private BaseCalculoCredito baseCalculoGas;
    private BaseCalculoCredito baseCalculoComunicacao;
    private BaseCalculoCredito baseCalculoTelecomunicacao;

    private final GeradorSpedPisCofins gerador;
    
    private ContribuicaoSocialApurada contribuicaoSocialApuradaRevendaComST;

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

    public void setModel(GeradorPisCofinsModel model) {
        this.model = model;
    }
    
    public void gerar() throws UnicoMensagemUsuarioException {
        IndicadorIncidenciaTributaria incidencia = getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria();

        if (incidencia == null) {
            throw new UnicoMensagemUsuarioException(UBoleto.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
        }
        
		boolean isEnviarPisCofinsDevCompraAjuste = getModel().getEmpresa().getParametroSpedPisCofins().isEnviarPisCofinsDevCompraAjuste();		
		boolean isEnviarCst49DevCompraNaoTrib = getModel().getEmpresa().getParametroSpedPisCofins().isEnviarCst49DevCompraNaoTrib();
        
        boolean processarAjustesCreditos = IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1.equals(incidencia)
                || IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3.equals(incidencia);
        contribuicaoSocialApuradaRevendaComST = ContribuicaoSocialApuradaRN.getInstance().buscarPorCodigo(UBoleto.IiIIiiiiiiIiiI(""));
        
        Registro0111 registro0111 = new Registro0111();  
        Map<String, RegistroM400> mapRegistrosM400 = new HashMap<String, RegistroM400>();
        Map<String, RegistroM800> mapRegistrosM800 = new HashMap<String, RegistroM800>();
        HashMap<String, RegistroM110> ajustesUnicosPisDevolucoesCompras = new HashMap<String, RegistroM110>();
        HashMap<String, RegistroM510> ajustesUnicosCofinsDevolucoesCompras = new HashMap<String, RegistroM510>();
        cacheIdReceitaSemContribuicaoInvalida = new ArrayList<Long>();
        
        if (processarAjustesCreditos && isEnviarPisCofinsDevCompraAjuste) {
			ajustarNotaPisCofinsDevolucaoCompra(ajustesUnicosPisDevolucoesCompras, ajustesUnicosCofinsDevolucoesCompras);
		}		
		
		if (isEnviarCst49DevCompraNaoTrib) {
			escriturarDevolucaoCompraComCST49PisCofinsNaoTributado();
		}

		/**
		 * Gerando apuracoes a partir das vendas
		 */
		geraApuracaoCupomFiscalIndividual(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		geraApuracaoSat(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		geraApuracaoNotaFiscalSaida(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		geraApuracaoNotaFiscalVendaConsumidor(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		geraApuracaoNotaFiscalServicoSaida(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		geraApuracaoCTeSaida(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);		
		gerarF100Saida(mapRegistrosM400, mapRegistrosM800, getModel().getRegistroM200(), getModel().getRegistroM600(), registro0111);
		gerarRetencoesF600(getModel().getRegistroM200(), getModel().getRegistroM600());
		
		getModel().getRegistroM400().addAll(mapRegistrosM400.values());
		getModel().getRegistroM800().addAll(mapRegistrosM800.values());		
		
		//BLOCO - F
		processarF700();
		
		if (processarAjustesCreditos && isCreditoApropriadoRateio()) {
			getModel().setRegistro0111(registro0111);
		}
        
        //BLOCO - M		     
        if (processarAjustesCreditos) {       
        	Map<String, RegistroM100> creditosM100 = new HashMap<String, RegistroM100>();
        	Map<String, RegistroM500> creditosM500 = new HashMap<String, RegistroM500>();
        	
        	gerarCreditosC100(creditosM100, creditosM500);
        	gerarCreditosC500(creditosM100, creditosM500);			
        	gerarCreditosD500(creditosM100, creditosM500);
        	gerarCreditosD100(creditosM100, creditosM500);
        	gerarCreditosNotaFiscalServicoEntrada(creditosM100, creditosM500);				
        	
        	gerarF100Entrada(creditosM100, creditosM500);
        	
        	gerarCreditoAtivo(creditosM100, creditosM500);
        	
        	if (isEnviarPisCofinsDevCompraAjuste) {
        		lancarAjustesPisCofinsDevolucaoCompra(creditosM100, creditosM500, ajustesUnicosPisDevolucoesCompras, ajustesUnicosCofinsDevolucoesCompras);
        	}
        	encerraCreditos(creditosM100, creditosM500, model);
        }
		//busca e grava o saldo credor 
		buscaSaldoCredor(getModel());		
		encerraApuracao(getModel().getRegistroM200(), getModel().getRegistroM600(), incidencia);
		geraRegistroM205(getModel().getRegistroM200());
		geraRegistroM605(getModel().getRegistroM600());
		gravaSaldoCredor();		
    }
    
    public static void buscaSaldoCredor(GeradorPisCofinsModel model) {
    	 	
    	 	Long idEmpresa = model.getEmpresa().getId();
    	 	LocalDate dataInicial = model.getDataInicial();
    		LocalDate periodoAnterior = model.getDataInicial().minusMonths(1);    		
    		ApuracaoImposto apuracao = ApuracaoImpostoRN.getInstance().buscaApuracaoPorPeriodo(dataInicial, idEmpresa);        	
        	if (apuracao != null) {        	
	    		List<ApuracaoImpostoItem> listaItens = ApuracaoImpostoItemRN.getInstance().buscaLista(apuracao.getId());
	    		for (ApuracaoImpostoItem item : listaItens) {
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
    
    private void gravaSaldoCredor() throws UnicoMensagemUsuarioException {
    	 	
    	 	Long idEmpresa = getModel().getEmpresa().getId();
    	 	LocalDate dataInicial = getModel().getDataInicial();
    	 	ApuracaoImpostoRN.getInstance().limpaSaldoCredorPISCOFINS(idEmpresa, dataInicial, getModel().getSessao());
    		
    		HashMap<String, SaldoCredorFuturo> saldos = new HashMap<String, SaldoCredorFuturo>();
    		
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
    		
    		Iterator<SaldoCredorFuturo> it = saldos.values().iterator();
    		while (it.hasNext()) {
    			SaldoCredorFuturo saldo = it.next();
    			ApuracaoImpostoRN.getInstance().gravaSaldoCredorPISCOFINS(idEmpresa, dataInicial, saldo.getTipoCredito(), saldo.getSaldoCredito(), 
    					saldo.getCreditoDisponivel(), saldo.getTipoImposto(), getModel().getSessao(), saldo.getDataCredito());
    		}
                	
    }
    
    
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
        
    private void geraRegistroM205(RegistroM200 registroM200) {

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
	
    
}
