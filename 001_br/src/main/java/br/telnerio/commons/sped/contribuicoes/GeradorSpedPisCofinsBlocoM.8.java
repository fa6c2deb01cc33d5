package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0111;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC170Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC175;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC380;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC381;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC385;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM110;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM400;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM510;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM800;
import br.telnerio.commons.sped.fiscal.SpedException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GeradorSpedPisCofinsBlocoM extends AbstractRemota {

	public static final BigDecimal ALIQUOTA_PIS_CUMULATIVO = new BigDecimal(UBoleto.IiIIiiiiiiIiiI("") );
	public static final BigDecimal ALIQUOTA_COFINS_CUMULATIVO = new BigDecimal("");
	
	private ContribuicaoSocialApurada contribuicaoSocialApuradaRevendaComST;
	
	/**
	 * Apuração pis cofins referente a nota fiscal de consumidor 
	 */
	private void geraApuracaoNotaFiscalVendaConsumidor(final Map<CstPisCofins, RegistroM400> mapaPisM400,
			final Map<CstPisCofins, RegistroM800> mapaCofinsM800, final RegistroM200 m200, 
			final RegistroM600 m600, Registro0111 reg0111) {
		
		for(RegistroC010 c010 : getModel().getRegistroC010().values()) {
			for (RegistroC380 c380 : c010.getRegistroC380()) {
				for (RegistroC381 c381 : c380.getRegistroC381().values()) {
					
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
				
				if(c100.isSaida()) {	
					BigDecimal aliquotaPis = BigDecimal.ZERO;
					BigDecimal aliquotaCofins = BigDecimal.ZERO;
					
					for (RegistroC170Contribuicoes c170 : c100.getRegistroC170()) {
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
						
						if(Util.longNullOuZero(idContribuicaoSocialApuradaCofins)) {
							idContribuicaoSocialApuradaCofins = c170.getIdContribuicaoSocialApurada();
						}
						
						geraCofinsSaida(
								c170.getCstCofins(), c170.getValorCofins(), idContribuicaoSocialApuradaCofins, mapaCofinsM800,
								c170.getIdReceitaSemContribuicao(), m600, 
								c170.getAliquotaCofinsPercentual(), c170.getAliquotaCofinsReais(), 
								c170.getValorBaseCofins(), c170.getQuantidadeBaseCofins(), c170.getValorTotalItem()); 
						
					}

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
		
		for(RegistroFilial filial : getModel().getFiliaisRegistros()) {
			RegistroC010 registroC010 = filial.getRegistroC010();
			for(RegistroC100Contribuicoes c100 : registroC010.getRegistroC100()) {
				ajustarPisCofinsDevolucaoCompra(c100, mapaM110, mapaM510);
			}
		}
	}	
	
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
			
			RegistroM500 regM500Updt = m500ParaAdicionarAjuste.get(3 ^ 3);
			regM500Updt.getRegistrosM510().add(m510);
			regM500Updt.somaValorAjusteReducao(m510.getValorAjuste());
		}
	}


}
