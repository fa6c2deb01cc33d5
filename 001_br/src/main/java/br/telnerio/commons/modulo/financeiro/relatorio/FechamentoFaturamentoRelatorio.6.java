package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import java.util.List;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio {
	private boolean analitico;

	private void processaNotasGeradasPorOrdemServicoAdministradora(List<Long> listaIdsEmpresas,
			List<InformacoesDocumentosRelatorio> relatorioDocumentos, List<InformacoesRelatorio> relatorio) {
		List<Long> idsEventos;

		if (!Util.listNullOrEmpty(
				idsEventos = buscaIdsEventosSubstitutosOS(listaIdsEmpresas)))
		{
			USelect strSQL = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

			strSQL.add(new ColunaSQL("",
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL("", ""));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
					InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			strSQL.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));

			strSQL.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
					Operador.CONTIDO_EM, idsEventos.toArray(new Long[0])));

			Sql sqlProc = new Sql(strSQL);

			sqlProc.executaQuery();

			while (sqlProc.next()) {
				InformacoesRelatorio e = new InformacoesRelatorio();
				boolean add = false;

				e.setDescricao(sqlProc.getString(
						EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				e.setValorTotal(sqlProc.getBigDecimal(""));
				e.setOpcao(sqlProc.getInt(
						InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				e.setIdEvento(sqlProc.getLong(
						EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				e.setIdTipoDocumento(sqlProc.getLong(
						InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

				int acao = sqlProc.getInt(
						EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

				// sem descrição, só entram as ações 99 e 98 e os recebimentos em cartão
				if (Util.stringNullOrEmpty(e.getDescricao())) {
					if (acao == 99
							|| acao == 98) {
						e.setOpcao(acao);
						e.setValorTotal2(e.getValorTotal());

						add = true;
					} else if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(e.getOpcao())
							|| TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(e.getOpcao())) {
						add = true;
					}
				} else {
					add = true;
				}

				if (add) {
					if (analitico) {
						InformacoesDocumentosRelatorio i = new InformacoesDocumentosRelatorio();
						String meio = TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId()
								.equals(Integer.valueOf(e.getOpcao()))
								? InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")
								: EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("");

						i.setDocumento(sqlProc.getString(
								InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						i.setData(sqlProc.getDate(
								EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
						i.setEntidade(sqlProc.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
								.concat(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
								.concat(sqlProc.getString(
										InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))));
						i.addValorDocumento(sqlProc.getBigDecimal(
								""));
						i.setOpcao(sqlProc.getInt(
								EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
						{
							String separador = !Util.stringNullOrEmpty(
									sqlProc.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")))
									? EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") : "";

							i.setMeioPagamento(meio + " " + sqlProc.getString(
									InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
									+ separador
									+ sqlProc.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
						}
						i.setIdEventoDestino(sqlProc.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						i.setNomeAdministradora(sqlProc.getString(
								EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
						i.setIdTipoDocFinanceiro(sqlProc.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						relatorioDocumentos.add(i);
					}

					atualizaValorLista(relatorio, e);
				}
			}

			sqlProc.close();
		}
	}

	private void atualizaValorLista(List<InformacoesRelatorio> relatorio, InformacoesRelatorio informacao) {
		InformacoesRelatorio resultado;

		if ((resultado = relatorio.stream().filter(i -> i.getDescricao().equals(informacao.getDescricao())).findFirst()
				.orElse(null)) != null) {
			if (resultado.getOpcao() != 0)
				informacao.setOpcao(resultado.getOpcao());

			informacao.setValorTotal(informacao.getValorTotal().add(resultado.getValorTotal()));
			informacao.setQtd(resultado.getQtd() + 1);

			relatorio.remove(resultado);
		} else {
			informacao.setQtd(informacao.getQtd() + 1);
		}

		relatorio.add(informacao);
	}
}
