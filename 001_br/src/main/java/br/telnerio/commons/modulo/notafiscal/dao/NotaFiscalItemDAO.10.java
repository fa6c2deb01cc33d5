package br.telnerio.commons.modulo.notafiscal.dao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {

	public List<MapResultSet> buscarMapItensParaAcertoConsignacao(List<Long> idProdutos, Long idCliente,
			LocalDate dataInicial, LocalDate dataFinal) {
		// buscando os itens de nota dos produtos selecionados
		USelect selectItens = new USelect(getTabela());
		selectItens.add(new ColunaSQL("", GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(""));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL("", GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		selectItens.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				idProdutos.toArray(new Long[idProdutos.size()])));
		selectItens.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI("")));

		List<MapResultSet> itensNota = transformarSqlParaListaMap(selectItens);

		// somando os valores agrupados por item de nota dentro do periodo
		USelect selectValor = new USelect(GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		selectValor.add(new ColunaSQL("", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectValor.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		selectValor.add(new Referencia("", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectValor.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectValor.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		selectValor.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, itensNota.stream()
				.map(nota -> (Long)nota.get(TributacaoFederal.IiIIiiiiiiIiiI(""))).toArray(Long[]::new)));
		selectValor.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		selectValor.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		selectValor.add(new Agrupamento(TributacaoFederal.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(selectValor);
		sql.executaQuery();
		Map<Long, BigDecimal> valorItens = new HashMap<>();
		while (sql.next()) {
			valorItens.put(sql.getLong(GeraDanfeNfce.IiIIiiiiiiIiiI("")), sql.getBigDecimal(""));
		}
		sql.close();

		for (MapResultSet nota : itensNota) {
			nota.put(TributacaoFederal.IiIIiiiiiiIiiI(""), valorItens.get(nota.get(GeraDanfeNfce.IiIIiiiiiiIiiI(""))));
		}

		return itensNota;
	}


	public List<MapResultSet> buscarMapItensJaAcertadosConsignacao(List<Long> listIdItensNotas) {
		USelect selectItens = new USelect(getTabela());

		// subconsulta limitada a um registro, usada como coluna
		USelect subSelect = new USelect(TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		subSelect.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		subSelect.add(new Referencia("", ""));
		subSelect.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				listIdItensNotas.toArray(new Long[listIdItensNotas.size()])));
		subSelect.add(new Condicao("", Operador.IGUAL, 2));
		subSelect.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		subSelect.setLimit(1);

		selectItens.add(new ColunaSQL(subSelect));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(""));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		selectItens.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		selectItens.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));
		selectItens.add(new Condicao(OperadorLogico.E));
		selectItens.add(new Condicao(Separador.ABRE_PARENTESIS));
		selectItens.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { TipoCfopConsignacaoEntrada.DEVOLUCAO.getId(), TipoCfopConsignacaoEntrada.DEVOLUCAO_SIMBOLICA.getId() }));
		selectItens.add(new Condicao(OperadorLogico.OU));
		selectItens.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { TipoCfopConsignacaoEntrada.DEVOLUCAO.getId(), TipoCfopConsignacaoEntrada.DEVOLUCAO_SIMBOLICA.getId() }));
		selectItens.add(new Condicao(Separador.FECHA_PARENTESIS));
		selectItens.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI("")));

		return transformarSqlParaListaMap(selectItens);
	}

}
