package br.telnerio.commons.modulo.notafiscal.dao;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import java.time.LocalDate;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {

	/**
	 * Metodo reponsavel por retornar os itens de nota referente a entrada/saida de tranferencias
	 * no periodo informado
	 *
	 * @param sessao
	 * @param dataInicial
	 * @param dataFinal
	 * @param idFiltro
	 * @param tipo
	 */
	public List<MapResultSet> buscarTransferenciasPorPeriodo(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Long idFiltro, String tipo) {

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(
			new Formula(GeraDanfeNfce.IiIIiiiiiiIiiI(""))
				.mais(TributacaoFederal.IiIIiiiiiiIiiI("")),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
			select.add(CustoProdutoRN.getInstance().getSubQueryCustoAquisicaoPorProdutoNotaFiscal(
				GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		} else {
			select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		}

		select.add(new ColunaSQL(
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("",
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL("",
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("",
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));

		ColunaSQL colunaSQL = new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("") });
		colunaSQL.setFuncao(Funcao.CASE_EMPTY_OR_NULL);
		colunaSQL.setParametrosFuncao(new Object[] {
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("") });
		select.add(colunaSQL);

		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));

		// CFOP
		List listaCFOP = tipo.compareTo(GeraDanfeNfce.IiIIiiiiiiIiiI("")) == 0
			? UtilNotaFiscal.getListaCFOPTransferenciaEntrada()
			: UtilNotaFiscal.getListaCFOPTransferenciaSaida();

		select.add(new Condicao(Separador.ABRE_PARENTESIS));

		int i = 0;
		while (i < listaCFOP.size()) {
			if (i > 0)
				select.add(new Condicao(OperadorLogico.OU));
			String cfop = (String)listaCFOP.get(i++);
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, cfop));
		}

		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		if (!Util.longNullOuZero(idFiltro))
			select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFiltro));
		if (dataInicial!= null)
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),  Operador.MAIOR_IGUAL_QUE, dataInicial));
		if (dataFinal != null)
			select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),  Operador.MENOR_IGUAL_QUE, dataFinal));

		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
		select.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI(""), true));

		Sql sql = new Sql(select);
		sql.executaQuery();
		List<MapResultSet> lista = transformarSqlParaListaMap(sql);
		sql.close();
		return lista;
	}

}
