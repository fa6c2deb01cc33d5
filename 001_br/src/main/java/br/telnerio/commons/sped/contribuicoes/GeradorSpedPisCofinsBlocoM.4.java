package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorNumeroParcelas;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorOrigemBem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.sped.BaseCalculoCredito;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA010;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA100;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA170;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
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
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GeradorSpedPisCofinsBlocoM extends AbstractRemota{
	
	
	/**
	 * Gera os creditos dos registros M100/M500 com base nos registros C500
	 * @param mapBlocoM100 registros M100 (PIS)
	 * @param mapBlocoM500 registros M500 (COFINS)
	 */
	public void gerarCreditosC500(Map<String, RegistroM100> mapBlocoM100, Map<String, RegistroM500> mapBlocoM500) {
		String codigoNaturezaBaseCalculoCredito;
		Set<String> notasFiscaisSemTipoContaEnergia = new HashSet<String>();
		for (RegistroC010 r010 : getModel().getRegistroC010().values()) {
			for (RegistroC500Contribuicoes reg : r010.getRegistroC500()) {
				codigoNaturezaBaseCalculoCredito = "";
				BaseCalculoCredito baseCalculo = null;
				if (ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA.equals(reg.getModelo()) || ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA_ELETRONICA.equals(reg.getModelo())) {
					baseCalculo = getBaseCalculoEnergia();
				}

				if (ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_AGUA.equals(reg.getModelo())) {
					baseCalculo =getBaseCalculoAgua();
				}

				if (ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_GAS.equals(reg.getModelo())) {
					baseCalculo = getBaseCalculoGas();
				}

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

					geraCreditoPis( mapBlocoM100, notaItem.getPis(), cstPis, notaItem.getIdTipoCredito(), 
									codigoNaturezaBaseCalculoCredito, reg.getNumeroDocumento(), 
									notaItem.getProduto(), aliquotaPis, valorPis, baseCalculoPis, quantidadePis);
					geraCreditoCofins( mapBlocoM500, notaItem.getCofins(), cstCofins, notaItem.getIdTipoCredito(), 
									codigoNaturezaBaseCalculoCredito, reg.getNumeroDocumento(), 
									notaItem.getProduto(), aliquotaCofins, valorCofins, baseCalculoCofins, quantidadeCofins);
				}
			}
		}
	
		
		for (String modelo : notasFiscaisSemTipoContaEnergia) {
			SpedException erro = new SpedException(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), RegistroC500Contribuicoes.class, modelo);
			this.getModel().getExcecoesArquivo().add(erro);
		}
	}
	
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
	
}
