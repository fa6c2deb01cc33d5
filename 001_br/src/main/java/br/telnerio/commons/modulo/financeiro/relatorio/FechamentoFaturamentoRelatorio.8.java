package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio {

	private Long idUsuario;
	private LocalDate periodoInicial = DataHoraFactory.getLocalDateInicioMes();
	private LocalDate periodoFinal = DataHoraFactory.getLocalDateFimMes();
	private List<Filial> listaFiliais = new ArrayList<>();
	private boolean analitico;
	Map<String, List<InformacoesDocumentosRelatorio>> mapInfomacoesDocumentos;

	private List<InformacoesRelatorio> buscaRecebimentos() {
		USelect select = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
						InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
						EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
						EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
						InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		if (idUsuario != null) {
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
		}
		if (!Util.listNullOrEmpty(listaFiliais)) {
			select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					(AbstractPojo[]) listaFiliais.toArray(new Filial[0])));
		}
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
				TipoAcaoFinanceiro.BAIXA.getId().intValue()));
		select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, periodoInicial));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, periodoFinal));
		select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.RECEBER.getId()));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.RECEBER.getId()));
		select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				TipoEventoFinanceiro.BAIXA.getId().intValue()));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Ordem(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		Sql query = new Sql(select);
		query.executaQuery();
		List<TipoAcaoFinanceiro> tiposAcao = Stream.of(TipoAcaoFinanceiro.values()).collect(Collectors.toList());
		List<InformacoesDocumentosRelatorio> infomacoesDocumentos = new ArrayList<>();
		List<InformacoesDocumentosRelatorio> infomacoesDocumentosCartao = new ArrayList<>();
		List<InformacoesRelatorio> informacoes = new ArrayList<>();
		while (query.next()) {
			int opcao = query.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			// card receipts also feed the card details list
			if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(opcao)
					|| TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(opcao)) {
				geraInfoCartaoRecebimento(query, infomacoesDocumentosCartao);
			}
			Long idTipoDocumento = query.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
			Long idEvento = query.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			String descricao2 = query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
			String nabStatusFinanceiro = query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			if (!Util.stringNullOrEmpty(query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))
					&& StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")))) {
				descricao2 = Util.stringNullOrEmpty(descricao2) ? query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) : descricao2;
				nabStatusFinanceiro = Util.stringNullOrEmpty(nabStatusFinanceiro)
						? query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
						: nabStatusFinanceiro;
			}
			if (informacoes.stream().noneMatch(l -> l.getIdEvento().equals(idEvento))
					|| informacoes.stream().noneMatch(l -> l.getIdEvento().equals(idEvento) && l.getIdTipoDocumento().equals(idTipoDocumento))) {
				InformacoesRelatorio info = new InformacoesRelatorio();
				info.setDescricao(query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				info.setDescricao2(descricao2);
				BigDecimal valorTotal = query.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
						.add(query.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				info.setValorTotal(query.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).add(valorTotal));
				info.setOpcao(query.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				info.setIdTipoDocumento(idTipoDocumento);
				info.setQtd(1);
				info.setIdEvento(idEvento);
				informacoes.add(info);
			}
			if (analitico) {
				BigDecimal valorDocumento = query.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
				TipoAcaoFinanceiro tpAcao = tiposAcao.stream().filter(acao -> acao.getId().equals(opcao)).findFirst().orElse(null);
				String nomeAcaoFinanceiro = tpAcao == null ? "" : tpAcao.getDescricao();

				if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(opcao)
						|| TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(opcao)) {
					String modoConta = TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId()
							.equals(Integer.valueOf(opcao)) ? EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
									: InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("");
					String tipoAutorizacao = Util.stringNullOrEmpty(nabStatusFinanceiro) ? ""
							: EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("");
					nomeAcaoFinanceiro = new StringBuilder().insert(0, modoConta).append(" ").append(descricao2).append(tipoAutorizacao)
							.append(nabStatusFinanceiro).toString();
				}

				InformacoesDocumentosRelatorio informacoesDocumento = new InformacoesDocumentosRelatorio();
				informacoesDocumento.setDocumento(query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				informacoesDocumento
						.setEntidade(query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
								.concat(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
								.concat(query.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))));
				informacoesDocumento.setMeioPagamento(nomeAcaoFinanceiro);
				informacoesDocumento.setData(query.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				informacoesDocumento.setValorDocumento(valorDocumento);
				informacoesDocumento.setOpcao(query.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				informacoesDocumento.setIdTipoDocFinanceiro(idTipoDocumento);
				informacoesDocumento.setIdFinanceiro(query.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				informacoesDocumento.setIdEventoDestino(query.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
				infomacoesDocumentos.add(informacoesDocumento);
			}
		}
		query.close();
		if (!Util.listNullOrEmpty(infomacoesDocumentos)) {
			mapInfomacoesDocumentos.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), infomacoesDocumentos);
		}
		if (!Util.listNullOrEmpty(infomacoesDocumentosCartao)) {
			mapInfomacoesDocumentos.put(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), infomacoesDocumentosCartao);
		}
		return informacoes;
	}

}
