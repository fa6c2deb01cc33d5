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
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.fiscal.TipoOperacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sintegra extends AbstractRegraNegocioSimplificada
{
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private Filial filial;

	private int totalTipo53;

	private boolean naoEnviarICMSSTOutrasDespesas;
	private boolean enviarFcpSTEmOutrasDespesas;

	// Gera os registros tipo 53, um por chave e CFOP, ordenados por CNPJ/CPF e numero da nota
	private void registro53(ArquivoSintegra arquivo) {
		USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.CANCELADA.getId(),
						StatusNotaFiscal.NFE_AUTORIZADA.getId() }));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
				dataInicial));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
				dataFinal));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
				dataInicial));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
				dataFinal));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM,
				new String[] { "", TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { TipoKit.KIT_COMPONENTE.getId(), TipoKit.SEM_KIT.getId() }));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		Map<String, Sintegra53> mapNotas = new HashMap<String, Sintegra53>();
		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			LocalDate data = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			if (!notaPeriodoValido(data)) {
				continue;
			}
			if (isCfopVendaECF(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")))) {
				continue;
			}
			boolean enviarICMSST = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) != 1 
					&& !naoEnviarICMSSTOutrasDespesas;
			TipoEmissaoNotaFiscal tipoEmissao = EnumUtils.getPorId(
					TipoEmissaoNotaFiscal.class, sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
			if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao) && enviarICMSST) {
				continue;
			}

			String cfop = getCfop(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
					sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")),
					sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? TipoOperacao.SAIDA
							: TipoOperacao.ENTRADA);

			Long prefixoChave = sql.getLong(TcDadosServico1.IiIIiiiiiiIiiI(""));
			String key = "" + prefixoChave + "" + cfop;
			Sintegra53 s53 = mapNotas.get(key);
			if (s53 == null) {
				String numeroNotaTmp = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

				// mantem apenas os 6 ultimos caracteres do numero da nota
				if (numeroNotaTmp != null && numeroNotaTmp.length() > 6) {
					numeroNotaTmp = numeroNotaTmp.substring(numeroNotaTmp.length() - 6, numeroNotaTmp.length());
				}

				s53 = new Sintegra53();

				s53.cnpjCpf = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				s53.inscricaoEstadual = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				if (Util.stringNullOrEmpty(s53.inscricaoEstadual)) {
					s53.inscricaoEstadual = "";
				}
				s53.emissao = sql.getDate(TcDadosServico1.IiIIiiiiiiIiiI(""));
				s53.estado = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).toUpperCase();
				s53.modelo = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				s53.serie = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? ""
						: sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				s53.numeroNotaFiscal = numeroNotaTmp;
				s53.cfop = cfop;
				s53.tipoEmissao = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				s53.codigoAntecipacao = sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")) != 0 ? ""
						+ sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) : "";
				s53.situacao = getSituacaoNotaFiscal(sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")),
						data != null);

				mapNotas.put(key, s53);
			}

			s53.somaBaseIcmsST(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
			s53.somaIcmsST(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
			
			if (!enviarFcpSTEmOutrasDespesas) {
				s53.somaIcmsST(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
			}
			s53.somaDespesas(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
			s53.somaDespesas(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
			s53.somaDespesas(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));

			int indicador = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			if (indicador == 1) {
				s53.cnpjCpf = "";
				s53.inscricaoEstadual = "";
				s53.estado = "";
			}
		}
		sql.close();

		List<Sintegra53> list = new ArrayList<Sintegra53>(mapNotas.values());
		Collections.sort(list, new Comparator<Sintegra53>() {
			private Comparable[] objs1 = new Comparable[2];
			private Comparable[] objs2 = new Comparable[2];

			@Override
			public int compare(Sintegra53 nota1, Sintegra53 nota2) {
				objs1[0] = nota1.cnpjCpf;
				objs1[1] = nota1.numeroNotaFiscal;
				
				objs2[0] = nota2.cnpjCpf;
				objs2[1] = nota2.numeroNotaFiscal;

				return Util.compararObjetos(objs1, objs2);
			}
		});

		for (Sintegra53 s53 : list) {
			arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
			arquivo.append(formatar(s53.cnpjCpf, 14, true));
			arquivo.append(formatar(s53.inscricaoEstadual, 14));
			arquivo.append(formatar(s53.emissao));
			arquivo.append(formatar(s53.estado, 2));
			arquivo.append(formatar(s53.modelo, 2, true));
			arquivo.append(formatar(s53.serie, 3));
			arquivo.append(formatar(s53.numeroNotaFiscal, 6, true));
			arquivo.append(formatar(s53.cfop, 4, true));
			arquivo.append(formatar(s53.tipoEmissao, 1));
			arquivo.append(formatar(s53.baseIcmsST, 13));
			arquivo.append(formatar(s53.icmsST, 13));
			arquivo.append(formatar(s53.despesas, 13));
			arquivo.append(formatar(s53.situacao, 1));
			arquivo.append(formatar(s53.codigoAntecipacao, 1));
			arquivo.append(formatar("", 29));
			arquivo.append(Util.newLine());
			totalTipo53++;
		}
	}
}
