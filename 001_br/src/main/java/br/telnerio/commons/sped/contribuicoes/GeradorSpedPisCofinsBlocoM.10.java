package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0111;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM210;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM400;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM410;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM510;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM515;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM610;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM800;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM810;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeradorSpedPisCofinsBlocoM extends AbstractRemota {

	public static final BigDecimal ALIQUOTA_PIS_CUMULATIVO = new BigDecimal(UBoleto.IiIIiiiiiiIiiI(""));
	public static final BigDecimal ALIQUOTA_COFINS_CUMULATIVO = new BigDecimal("");

	private List<Long> cacheIdReceitaSemContribuicaoInvalida = new ArrayList<Long>();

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

		if (cst == null) {
			return;
		}

		if ((aliquota != null && aliquota.compareTo(BigDecimal.ZERO) > 0) || (aliquotaQuantidade != null && aliquotaQuantidade.compareTo(BigDecimal.ZERO) > 0)) {

			if (cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL) || cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_DIFERENCIADA) || cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)
					|| cst.equals(CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA)) {
				geraPisTributadoSaida(idContribuicaoSocialApurada, m200, aliquota, aliquotaQuantidade, valorBaseCalculo, quantidadeBaseCalculo, valorContribuicao, receitaBruta);
			}

		} else {
			geraPisIsentoSaida(cst, m400, idReceitaSemContribuicao, valorBaseCalculo, quantidadeBaseCalculo, aliquota != null && aliquota.compareTo(BigDecimal.ZERO) > 0 ? aliquota : aliquotaQuantidade, receitaBruta);
		}

	}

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

		if (!Util.longNullOuZero(idReceitaSemContribuicao) && rsc == null && !cacheIdReceitaSemContribuicaoInvalida.contains(idReceitaSemContribuicao)) {
			cacheIdReceitaSemContribuicaoInvalida.add(idReceitaSemContribuicao);
			getModel().getExcecoesArquivo().add(
					new SpedException(UBoleto.IiIIiiiiiiIiiI(""), RegistroM400.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("") + idReceitaSemContribuicao + UBoleto.IiIIiiiiiiIiiI("")));
		}

	}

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

			if (aliquotaCofins.compareTo(ALIQUOTA_COFINS_CUMULATIVO) == 0 || aliquotaPis.compareTo(ALIQUOTA_PIS_CUMULATIVO) == 0) {
				r0111.somaReceitaBrutaCumulativa(receita);
			} else {
				r0111.somaReceitaBrutaNaoCumulativaTributadaMercadoInterno(receita);
			}
		} else {
			r0111.somaReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno(receita);
		}
	}

}
