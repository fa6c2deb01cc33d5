package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio {

	private boolean analitico;
	Map<String, List<InformacoesDocumentosRelatorio>> mapInfomacoesDocumentos;

	/**
	 * Builds the sales-by-administrator query, reads its rows into report entries
	 * and collects the related documents when the report is analytic.
	 */
	private List<InformacoesRelatorio> buscaVendasPorAdministradoras() {
		FechamentoFaturamentoRelatorio relatorio = this;
		List<InformacoesRelatorio> listaRetorno = new ArrayList<InformacoesRelatorio>();
		List<InformacoesDocumentosRelatorio> listaInformacoesDocumentos = new ArrayList<InformacoesDocumentosRelatorio>();

		USelect vendasFin = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		vendasFin.add(new ColunaSQL(Funcao.COUNT, "", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), new Object[0]));
		vendasFin.add(new Referencia("", ""));
		vendasFin.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		vendasFin.add(new Condicao("", Operador.IGUAL, 6));
		vendasFin.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));

		USelect usub = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		usub.add(new ColunaSQL(vendasFin));
		usub.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		usub.add(new Referencia("", ""));
		usub.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		usub.add(new Condicao("", Operador.IGUAL, 6));
		usub.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		usub.setLimit(1);

		USelect select = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(usub));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));

		select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		relatorio.montaCondicoesParaBuscarNotas(select);

		List<Long> idsNotasGeradas = new ArrayList<Long>();

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			if (Util.intNullOuZero(sql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))) || sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) <= 1) {
				InformacoesRelatorio informacoes = new InformacoesRelatorio();
				informacoes.setDescricao(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				informacoes.setValorTotal(sql.getBigDecimal(""));
				informacoes.setValorTotal2(sql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				informacoes.setOpcao(sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

				int tipoPagamento = sql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

				boolean temInformacao = false;
				if (Util.stringNullOrEmpty(informacoes.getDescricao())) {
					if (tipoPagamento == 99 || tipoPagamento == 98) {
						informacoes.setOpcao(tipoPagamento);
						informacoes.setValorTotal2(informacoes.getValorTotal());
						temInformacao = true;
					} else if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(informacoes.getOpcao())
							|| TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(informacoes.getOpcao())) {
						temInformacao = true;
					}
				} else {
					temInformacao = true;
				}

				if (temInformacao) {
					if (relatorio.analitico) {
						String operadora = TipoPOS.CREDITO.getId().equals(Integer.valueOf(sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))))
								? EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") : InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("");

						InformacoesDocumentosRelatorio informacoesDocumentos = new InformacoesDocumentosRelatorio();
						informacoesDocumentos.setDocumento(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
						informacoesDocumentos.setData(sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						informacoesDocumentos.setEntidade(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).concat(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).concat(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))));
						informacoesDocumentos.addValorDocumento(sql.getBigDecimal(""));
						informacoesDocumentos.setOpcao(sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						String parcelaAutorizacao = Util.stringNullOrEmpty(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))) == true ? "" : InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("");

						informacoesDocumentos.setMeioPagamento(operadora + " " + sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) + parcelaAutorizacao + sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
						informacoesDocumentos.setIdEventoDestino(sql.getLong(""));
						informacoesDocumentos.setIdFinanceiro((long) 0);

						listaInformacoesDocumentos.add(informacoesDocumentos);
					}

					relatorio.atualizaValorLista(listaRetorno, informacoes);
				}
			} else {
				// rows counted more than once are handled as notes generated by service order
				idsNotasGeradas.add(sql.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			}
		}

		sql.close();

		if (!idsNotasGeradas.isEmpty()) {
			relatorio.processaNotasGeradasPorOrdemServicoAdministradora(idsNotasGeradas, listaInformacoesDocumentos, listaRetorno);
		}
		if (!Util.listNullOrEmpty(listaInformacoesDocumentos)) {
			relatorio.mapInfomacoesDocumentos.put(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), listaInformacoesDocumentos);
		}
		return listaRetorno;
	}

}
