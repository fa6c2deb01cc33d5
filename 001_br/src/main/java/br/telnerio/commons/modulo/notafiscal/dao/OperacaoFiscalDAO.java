/*
 * Builds the queries behind fiscal operation pickers and runs them for autocomplete. Both
 * getSelectCombo methods return a USelect that has not been run, filtered either by emission
 * purpose or by consignment type. The autocomplete methods take that select, add an optional text
 * filter and a row limit, run it, and turn each row into an OperacaoFiscal through addOperacao.
 * Each result carries only an id and a name.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.OperacaoFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evlarix.unipluspos.CacheTemporario;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class OperacaoFiscalDAO extends OperacaoFiscalCommonDAO {

    public USelect getSelectComboPorFinalidade(FinalidadeEmissaoNfeCFOP... finalidade) {
        Integer[] idOperacoesFiltradas = Arrays.stream(finalidade).map(FinalidadeEmissaoNfeCFOP::getId).toArray(Integer[]::new);

        USelect select = new USelect(getTabela());
        // The column named by an empty string is the one addOperacao later reads as the id.
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("")));
        if (idOperacoesFiltradas.length > 0) {
            select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idOperacoesFiltradas));
        }
        select.add(new Ordem(CacheTemporario.IiIIiiiiiiIiiI("")));
        return select;
    }

	public USelect getSelectComboPorTipoConsignacao(TipoCfopConsignacao tipoConsignacao) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
		// For NENHUMA, the parentheses keep the OU local, so a row matches when one column equals
		// the id or the other is null, even after the caller appends a text filter.
		if (TipoCfopConsignacao.NENHUMA.equals(tipoConsignacao)) {
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoConsignacao.getId().intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		} else {
			// For any other type, only rows whose column equals the type's id match; a null type
			// reaches this line, and getId is called on it.
			select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoConsignacao.getId().intValue()));
		}
		select.add(new Ordem(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
		return select;
	}

	public List<OperacaoFiscal> getDadosAutoCompleteFinalidadeWeb(FinalidadeEmissaoNfeCFOP cfop, String textoPesquisa, int quantidade) {
		List<OperacaoFiscal> operacoes = new ArrayList<OperacaoFiscal>();
		USelect select = getSelectComboPorFinalidade(cfop);
		// A null or empty search text adds no filter, so the query returns the first rows up to
		// the limit in name order.
		if (!Util.stringNullOrEmpty(textoPesquisa)) {
			select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.CONTEM, textoPesquisa));
		}
		select.setLimit(quantidade);
		Sql sql = new Sql(select);
		sql.executaQuery();
		// Each row becomes one OperacaoFiscal, added in the order given by the select's Ordem.
		while (sql.next()) {
			addOperacao(sql, operacoes);
		}
		sql.close();
		return operacoes;

	}

	public List<OperacaoFiscal> getDadosAutoCompletePorTipoConsignacaoWeb(TipoCfopConsignacao tipoConsignacao, String textoPesquisa, int quantidade) {
		List<OperacaoFiscal> operacoes = new ArrayList<OperacaoFiscal>();
		USelect select = getSelectComboPorTipoConsignacao(tipoConsignacao);
		if (!Util.stringNullOrEmpty(textoPesquisa)) {
			select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.CONTEM, textoPesquisa));
		}
		select.setLimit(quantidade);
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			addOperacao(sql, operacoes);
		}
		sql.close();
		return operacoes;
	}

	/**
	 * Fills only the id and the name; every other field of the OperacaoFiscal stays at its
	 * default.
	 */
	private void addOperacao(Sql sql, List<OperacaoFiscal> operacoes) {
		OperacaoFiscal operacao = new OperacaoFiscal();
		operacao.setId(sql.getLong(""));
		operacao.setNome(sql.getString(CacheTemporario.IiIIiiiiiiIiiI("")));
		operacoes.add(operacao);
	}

}
