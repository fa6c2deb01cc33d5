package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Map;

public class Sintegra extends AbstractRegraNegocioSimplificada {

	private void processarNfceVendaManual(final Sql sql, boolean nfceValida, final Map<String, Sintegra61> registros,
			String numero, String serie, StatusNfce nfceStatus, boolean vendaManual) {

		if (vendaManual) {
			if (!nfceValida) {
				return;
			}

			/* NFC-e que nao esta autorizada nem negada gera uma excecao */
			if (!StatusNfce.AUTORIZADA.equals(nfceStatus) && !StatusNfce.AUTORIZADA_COM_PENDENCIA.equals(nfceStatus)
					&& !StatusNfce.NEGADA.equals(nfceStatus)) {
				String mensagem = new StringBuilder().insert(0, TcDadosServico1.IiIIiiiiiiIiiI("")).append(numero)
						.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(nfceStatus.getDescricao())
						.append(TcDadosServico1.IiIIiiiiiiIiiI("")).toString();
				getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "", "", mensagem));
			}

			/* Montando a chave com modelo, data e serie */
			LocalDate dataEmissao = sql.getDate("");
			String chave = new StringBuilder().insert(0, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()).append("").append(dataEmissao)
					.append("").append(serie).toString();

			/* Recuperando ou inicializando o registro 61 para esta chave */
			Sintegra61 registro61 = registros.get(chave);
			if (null == registro61) {
				registro61 = new Sintegra61();
				registro61.setModelo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId());
				registro61.setDataEmissao(dataEmissao);
				registro61.setSerie(serie);
				registro61.setSubSerie("");
				registros.put(chave, registro61);
			}

			registro61.setNumero(numero);

			BigDecimal baseCalcICMS = BigDecimal.ZERO;
			BigDecimal valorICMS = BigDecimal.ZERO;
			BigDecimal valorTotalItem = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
			CstICMS cstICMS = EnumUtils.getPorId(CstICMS.class, sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			CstSNICMS cstSNICMS = EnumUtils.getPorId(CstSNICMS.class, sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));

			if (CstICMS.TRIBUTADO_INTEGRALMENTE.equals(cstICMS)) {
				baseCalcICMS = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				valorICMS = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
				/* Contabilizando nos totais */
				registro61.somaValorTotal(valorTotalItem);
				registro61.somaBaseIcms(baseCalcICMS);
				registro61.somaValorIcms(valorICMS);
			} else if (CstICMS.ISENTA.equals(cstICMS) || CstICMS.NAO_TRIBUTADO.equals(cstICMS) || CstSNICMS.ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA.equals(cstSNICMS)
					|| CstSNICMS.NAO_TRIBUTADO_SIMPLES.equals(cstSNICMS)) {
				/* Contabilizando nos totais */
				registro61.somaTotalNaoTributado(valorTotalItem);
				registro61.somaValorTotal(valorTotalItem);
				registro61.somaBaseIcms(baseCalcICMS);
				registro61.somaValorIcms(valorICMS);
			} else {
				/* Contabilizando nos totais */
				registro61.somaTotalOutras(valorTotalItem);
				registro61.somaValorTotal(valorTotalItem);
				registro61.somaBaseIcms(baseCalcICMS);
				registro61.somaValorIcms(valorICMS);
			}
		} else {
			LocalDate dataEmissao = sql.getDate("");
			String numeroItem = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			String serieItem = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			String chave = new StringBuilder().insert(0, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(dataEmissao).append("").append(serieItem).toString();
			Integer cancelado = sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI(""));
			BigDecimal valorTotalItem = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			String cstIcms = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));

			/* Recuperando ou inicializando o registro 61 para esta chave */
			Sintegra61 registro61 = registros.get(chave);
			if (null == registro61) {
				registro61 = new Sintegra61();
				registro61.setDataEmissao(dataEmissao);
				registro61.setSerie(serieItem);
				registro61.setSubSerie(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
				registros.put(chave, registro61);
			}

			registro61.setNumero(numeroItem);

			if (Util.intNullOuZero(cancelado)) {
				BigDecimal baseCalcICMS = BigDecimal.ZERO;
				BigDecimal valorICMS = BigDecimal.ZERO;
				String cstOrigem = "";
				if (!cstIcms.isEmpty()) {
					cstOrigem = cstIcms.substring(0, 1);
				}

				if (cstOrigem.equals("")) {

					baseCalcICMS = valorTotalItem;
					/* Aliquota lida das posicoes 1 a 5 do codigo */
					valorICMS = baseCalcICMS.multiply(new BigDecimal(cstIcms.substring(1, 5)).divide(Util.CEM).divide(Util.CEM)).setScale(2,
							RoundingMode.HALF_EVEN);
					/* Contabilizando nos totais */
					registro61.somaValorTotal(valorTotalItem);
					registro61.somaBaseIcms(baseCalcICMS);
					registro61.somaValorIcms(valorICMS);
				} else if (!cstOrigem.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) && !cstOrigem.equals("")) {

					/* Contabilizando nos totais */
					registro61.somaTotalOutras(valorTotalItem);
					registro61.somaValorTotal(valorTotalItem);
					registro61.somaBaseIcms(baseCalcICMS);
					registro61.somaValorIcms(valorICMS);
				} else {

					/* Contabilizando nos totais */
					registro61.somaTotalNaoTributado(valorTotalItem);
					registro61.somaValorTotal(valorTotalItem);
					registro61.somaBaseIcms(baseCalcICMS);
					registro61.somaValorIcms(valorICMS);
				}
			}
		}

	}

}
