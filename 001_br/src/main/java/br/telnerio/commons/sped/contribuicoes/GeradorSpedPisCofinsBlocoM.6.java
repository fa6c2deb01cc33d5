package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0111;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF100;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF600;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM105;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM400;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM505;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM800;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

// Builds the M-block registers of the PIS/COFINS SPED file.
public class GeradorSpedPisCofinsBlocoM extends AbstractRemota {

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
				if (!Util.stringNullOrEmpty(codigoBaseCalculoCredito) && !cst.equals(CstPisCofins.OUTRAS_OPERACOES) && !cst.equals(CstPisCofins.OUTRAS_OPERACOES_ENTRADA)) {
					if (isCstMultiplaReceita(cst)) {
						if (!isCreditoApropriadoRateio()) {
							geraM100M105Normal(mapaM100, cst, aliquota, quantidadeAliquota, valorBaseCalculo, quantidadeBaseCalculo, tipoCredito.getCodigo(), codigoBaseCalculoCredito);
						} else {
							BigDecimal baseCalculoCumulativo = BigDecimal.ZERO;
							BigDecimal quantidadeCumulativo = BigDecimal.ZERO;

							Registro0111 registro0111 = getModel().getRegistro0111();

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

	private void gerarF100Saida(Map<CstPisCofins, RegistroM400> mapaM400, Map<CstPisCofins, RegistroM800> mapaM800, RegistroM200 registroM200, RegistroM600 registroM600, Registro0111 registro0111) {
		for (RegistroF010 registroF010 : getModel().getRegistroF010().values()) {
			for (RegistroF100 registroF100 : registroF010.getRegistroF100().values()) {
				if (registroF100.getOperacaoGeradoraContribuicao().isReceita()) {
					calculaRateioReceitaBruta(registro0111, registroF100.getCstPis(), registroF100.getValorOperacao(), "", registroF100.getValorPis(), registroF100.getValorPis(), BigDecimal.ZERO);
					BigDecimal aliquota = registroF100.getAliquotaPis();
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

}
