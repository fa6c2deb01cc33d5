package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1100;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1500;
import br.telnerio.commons.sped.contribuicoes.blococ.DevolucaoVendaCumulativo;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM210;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM220;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM610;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM620;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.TipoOperacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class GeradorSpedPisCofinsBlocoM extends AbstractRemota {

	private void encerraApuracao(RegistroM200 registroPis, RegistroM600 registroCofins, IndicadorIncidenciaTributaria indicadorIncidenciaTributaria) {	
		BigDecimal valorCreditoPeriodo = BigDecimal.ZERO;
		BigDecimal valorCreditoAnterior = BigDecimal.ZERO;
		BigDecimal valorCreditoPeriodoCofins = BigDecimal.ZERO;
		BigDecimal valorCreditoAnteriorCofins = BigDecimal.ZERO;
		for (RegistroM100 registroM100 : getModel().getRegistroM100()) {
			valorCreditoPeriodo = valorCreditoPeriodo.add(registroM100
					.getValorCreditoDescontado().setScale(2,
							RoundingMode.HALF_EVEN));
		}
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

		boolean permitirM210SemCST = false;
		
		if (indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1) || 
				indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3) ) {
			permitirM210SemCST = true;
		}
		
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
		registroPis.setValorTotalContribuicaoNC(totalPIS_NC);
		registroPis.setValorTotalContribuicaoCumulativaPeriodo(totalPIS_C);
		registroCofins.setValorTotalContribuicaoNC(totalCofins_NC);
		registroCofins.setValorTotalContribuicaoCumulativaPeriodo(totalCofins_C);
		calcularUtilizacaoSaldoCredor(getModel(), registroPis, registroCofins);						
	}

	
    public static void calcularUtilizacaoSaldoCredor(GeradorPisCofinsModel model, RegistroM200 registroPis, RegistroM600 registroCofins) {
        CalculoApropriacaoCredito tipoCalculo = getTipoCalculoApropriacaoCredito();
        if(tipoCalculo.equals(CalculoApropriacaoCredito.MAIOR_PARA_MENOR_INICIO_SALDO_ANTERIOR)) {
        	geraUtilizacaoCreditoMaior(model, registroPis, registroCofins);
        }

    }
    
    private static CalculoApropriacaoCredito getTipoCalculoApropriacaoCredito() {
        return CalculoApropriacaoCredito.MAIOR_PARA_MENOR_INICIO_SALDO_ANTERIOR;
    }

    /**
     * Soma os estornos das devolucoes de venda cumulativas (C100 de entrada e devolucoes do C010)
     * e os lanca como ajustes de reducao no M210/M610 de maior valor de contribuicao.
     */
    private void geraRegistroM220M620(RegistroM200 registroPis, RegistroM600 registroCofins) {
        List<RegistroM220> lstM220 = new ArrayList<>();
        List<RegistroM620> lstM620 = new ArrayList<>();
        BigDecimal totalEstornoPis = BigDecimal.ZERO;
        BigDecimal totalEstornoCofins = BigDecimal.ZERO;
        for (RegistroC010 registroC010 : getModel().getRegistroC010().values()) {
            for (RegistroC100Contribuicoes registroC100 : registroC010.getRegistroC100()) {
                if (TipoOperacao.ENTRADA.equals(registroC100.getTipoOperacao())
                        && registroC100.isConsideraDevolucaoVenda()) {
                    gerarEstornoDevolucaoVendaCumulativo(registroC100.getNumeroDocumento(),
                            registroC100.getSerieDocumento(), registroC100.getValorPIS(),
                            registroC100.getValorCofins(), registroC100.getDataEntradaSaida(), lstM220, lstM620);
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
            for (RegistroM210 registroM210 : registroPis.getRegistroM210().values()) {
                if (registroM210Maior == null) {
                    registroM210Maior = registroM210;
                    continue;
                }
                if (registroM210.getValorContribuicaoPeriodo().compareTo(registroM210Maior.getValorContribuicaoPeriodo()) > 0) {
                    registroM210Maior = registroM210;
                }
            }
            if (registroM210Maior == null) {
                getModel().getExcecoesArquivo()
                        .add(new SpedException(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
                        RegistroM220.class,
                        UBoleto.IiIIiiiiiiIiiI("")));
            } else {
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
    	String numeroProcesso = numeroDocumento + "" + serie;
    	String descricao = TcDadosServicoTecnos.IiIIiiiiiiIiiI("") + numeroDocumento;
		CodigoAjusteContribuicaoCredito cacParametrizado = getModel().getEmpresa().getParametroSpedPisCofins().getCodigoAjusteM200Devolucao();
		if(cacParametrizado == null)
			cacParametrizado = CodigoAjusteContribuicaoCredito.OUTRAS;
		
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
    
}
