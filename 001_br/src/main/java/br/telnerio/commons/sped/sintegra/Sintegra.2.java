package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.fiscal.TipoOperacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sintegra extends AbstractRegraNegocioSimplificada {

	// Parametros
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private Filial filial;

	private boolean enviarICMSEntradaEmOutras;

	// Totalizadores
	private int totalTipo50;

	private void registro50(ArquivoSintegra aS) {
		USelect s = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
		s.add(new ColunaSQL("", "", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.CANCELADA.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFE_NEGADA.getId()));
		s.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, "", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new Condicao(OperadorLogico.E));
		s.add(new Condicao(Separador.ABRE_PARENTESIS));
		s.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		s.add(new Condicao(OperadorLogico.OU));
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		s.add(new Condicao(Separador.FECHA_PARENTESIS));
		s.add(new Condicao(OperadorLogico.E));
		s.add(new Condicao(Separador.ABRE_PARENTESIS));
		s.add(new Condicao(Separador.ABRE_PARENTESIS));
		s.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		s.add(new Condicao(OperadorLogico.E));
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		s.add(new Condicao(Separador.FECHA_PARENTESIS));
		s.add(new Condicao(OperadorLogico.OU));
		s.add(new Condicao(Separador.ABRE_PARENTESIS));
		s.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		s.add(new Condicao(OperadorLogico.E));
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		s.add(new Condicao(Separador.FECHA_PARENTESIS));
		s.add(new Condicao(Separador.FECHA_PARENTESIS));
		s.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoKit.KIT_COMPONENTE.getId(), TipoKit.SEM_KIT.getId()));
		s.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		Sql sql = new Sql(s);
		sql.executaQuery();
		Map<String, Sintegra50> mapa = new HashMap<>();
		while (sql.next()) {
			LocalDate dataEntSai = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			if (!notaPeriodoValido(dataEntSai)) {
				continue;
			}
			Long notaFiscal = sql.getLong("");
			BigDecimal percentualIcms = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
			int notaEscrituradaSerie1 = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			String inscricaoEstadual;
			if (filial.isSimplesNacional()) {
				inscricaoEstadual = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				if (Util.stringNullOrEmpty(inscricaoEstadual)) {
					inscricaoEstadual = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				}
			} else {
				inscricaoEstadual = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			}
			String cfop = getCfop(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? TipoOperacao.SAIDA : TipoOperacao.ENTRADA);
			if ((notaEscrituradaSerie1 == 1) || isCfopVendaECF(cfop)) {
				// Define aliquota zero para vendas pelo ECF.
				percentualIcms = BigDecimal.ZERO;
			}
			// Agrupa os itens por nota, CFOP e aliquota.
			String key = new StringBuilder().append(notaFiscal).append("").append(cfop).append("")
					.append(percentualIcms).toString();
			Sintegra50 sintegra50 = mapa.get(key);
			if (sintegra50 == null) {
				sintegra50 = new Sintegra50();
				mapa.put(key, sintegra50);
				String numeroNotaFiscal = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				if ((numeroNotaFiscal != null) && (numeroNotaFiscal.length() > 6)) {
					numeroNotaFiscal = numeroNotaFiscal.substring(numeroNotaFiscal.length() - 6,
							numeroNotaFiscal.length());
				}
				sintegra50.numeroNotaFiscal = numeroNotaFiscal;
				sintegra50.emissao = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				sintegra50.tipoEmissao = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				sintegra50.serie = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("")
						? ""
						: sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				sintegra50.modelo = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				sintegra50.cnpjCpf = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				sintegra50.inscricaoEstadual = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				if (Util.stringNullOrEmpty(sintegra50.inscricaoEstadual)) {
					sintegra50.inscricaoEstadual = "";
				}
				sintegra50.uf = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).toUpperCase();
				sintegra50.percentualIcms = percentualIcms;
				sintegra50.cfop = cfop;
				sintegra50.status = getSituacaoNotaFiscal(notaEscrituradaSerie1, dataEntSai != null);
			}
			BigDecimal total = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			BigDecimal valorProduto = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
			BigDecimal aliquotaIcms = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2);
			BigDecimal valorIcms = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
			BigDecimal valorIsento = buscarValorIsentoNaoTributadoRegistro50(inscricaoEstadual, valorProduto, sql,
					total, aliquotaIcms, cfop);
			BigDecimal valorOutras = buscarValorOutrasRegistro50(valorProduto, valorIsento, valorIcms, sql,
					aliquotaIcms, total, inscricaoEstadual, cfop);
			if (enviarICMSEntradaEmOutras && sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals(
					TcDadosServico1.IiIIiiiiiiIiiI(""))) {
				valorOutras = valorOutras.add(valorIcms).add(
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
				aliquotaIcms = BigDecimal.ZERO;
				valorIcms = BigDecimal.ZERO;
			}
			sintegra50.somaValorIcms(valorIcms);
			sintegra50.somaBaseIcms(aliquotaIcms);
			sintegra50.somaTotal(valorProduto);
			sintegra50.somaValorIsento(valorIsento);
			sintegra50.somaValorOutros(valorOutras);
			if ((notaEscrituradaSerie1 == 1) || (notaEscrituradaSerie1 == 5)) {
				sintegra50.cnpjCpf = "";
				sintegra50.inscricaoEstadual = "";
				sintegra50.uf = "";
				sintegra50.total = BigDecimal.ZERO;
				sintegra50.baseIcms = BigDecimal.ZERO;
				sintegra50.valorIcms = BigDecimal.ZERO;
				sintegra50.isentoNaoTributado = BigDecimal.ZERO;
				sintegra50.outros = BigDecimal.ZERO;
			} else if (isCfopVendaECF(cfop)) {
				// Se for venda pelo ECF, zera os valores mas mantem o UF e
				// Codigo cliente.
				sintegra50.total = BigDecimal.ZERO;
				sintegra50.baseIcms = BigDecimal.ZERO;
				sintegra50.valorIcms = BigDecimal.ZERO;
				sintegra50.isentoNaoTributado = BigDecimal.ZERO;
				sintegra50.outros = BigDecimal.ZERO;
			}
		}
		sql.close();
		List<Sintegra50> lista = new ArrayList<>(mapa.values());
		Collections.sort(lista, new Comparator<Sintegra50>() {
			Comparable[] chaves1 = new Comparable[2];
			Comparable[] chaves2 = new Comparable[2];

			@Override
			public int compare(Sintegra50 sintegra50a, Sintegra50 sintegra50b) {
				chaves1[0] = sintegra50a.emissao;
				chaves1[1] = sintegra50a.numeroNotaFiscal;
				chaves2[0] = sintegra50b.emissao;
				chaves2[1] = sintegra50b.numeroNotaFiscal;
				return Util.compararObjetos(chaves1, chaves2);
			}
		});
		for (Sintegra50 sintegra50 : lista) {
			aS.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
			if (sintegra50.uf.equalsIgnoreCase(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
				aS.append(formatar("", 14, true));
			} else {
				aS.append(formatar(sintegra50.cnpjCpf, 14, true));
			}
			aS.append(formatar(sintegra50.inscricaoEstadual, 14));
			aS.append(formatar(sintegra50.emissao));
			aS.append(formatar(sintegra50.uf.toUpperCase(), 2));
			aS.append(formatar(sintegra50.modelo, 2, true));
			aS.append(formatar(sintegra50.serie, 3));
			aS.append(formatar(Util.zeroEsquerda(sintegra50.numeroNotaFiscal, 6), 6));
			aS.append(formatar(sintegra50.cfop, 4, true));
			aS.append(formatar(sintegra50.tipoEmissao, 1));
			aS.append(formatar(sintegra50.total.setScale(2, RoundingMode.HALF_EVEN), 13));
			aS.append(formatar(sintegra50.baseIcms.setScale(2, RoundingMode.HALF_EVEN), 13));
			aS.append(formatar(sintegra50.valorIcms.setScale(2, RoundingMode.HALF_EVEN), 13));
			aS.append(formatar(sintegra50.isentoNaoTributado.setScale(2, RoundingMode.HALF_EVEN), 13));
			aS.append(formatar(sintegra50.outros.setScale(2, RoundingMode.HALF_EVEN), 13));
			aS.append(formatar(sintegra50.percentualIcms.setScale(2, RoundingMode.HALF_EVEN), 4));
			aS.append(formatar(sintegra50.status, 1));
			aS.append(Util.newLine());
			totalTipo50++;
		}
	}

}
