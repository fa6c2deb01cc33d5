/*
 * Serves FichaTecnicaOperacao data. getSelectCombo builds, without running it, an ordered USelect
 * with Referencia joins and a fixed filter on EnumSimNao.NAO. The other two methods query through
 * the inherited buscarLista, which returns a list, and buscarPor, which returns a single
 * FichaTecnicaOperacao.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaOperacao;

import java.util.List;

import evdemex.pojo.sat.ExtratoCfePagamento;

public class FichaTecnicaOperacaoDAO extends AbstractDAO<FichaTecnicaOperacao> {

	public USelect getSelectCombo(Long idFicha) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL("", RegistroTabela.decodificar(""), ExtratoCfePagamento.decodificar("")));
		select.add(new ColunaSQL(RegistroTabela.decodificar(""), ExtratoCfePagamento.decodificar(""), RegistroTabela.decodificar("")));
		select.add(new ColunaSQL(ExtratoCfePagamento.decodificar("")));
		select.add(new Referencia(RegistroTabela.decodificar("")));
		select.add(new Referencia(ExtratoCfePagamento.decodificar(""), RegistroTabela.decodificar(""), ExtratoCfePagamento.decodificar("")));
		select.add(new Referencia(RegistroTabela.decodificar("")));
		// This filter is added on every call and compares against EnumSimNao.NAO's id converted
		// with intValue(). The idFicha filter below is added only when
		// Util.longNullOuZero(idFicha) is false, so otherwise the rows are not limited to one
		// ficha.
		select.add(new Condicao(ExtratoCfePagamento.decodificar(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		if (!Util.longNullOuZero(idFicha)) {
			select.add(new Condicao(RegistroTabela.decodificar(""), Operador.IGUAL, idFicha));
		}
		select.add(new Ordem(ExtratoCfePagamento.decodificar("")));
		return select;
	}

	public List<FichaTecnicaOperacao> buscarListaPorIdProdutoPai(Long idProducao) {
		return buscarLista(new Condicao(RegistroTabela.decodificar(""), Operador.IGUAL, idProducao));
	}

	/**
	 * Passes idProducao into both equality conditions of one buscarPor call, which yields a single
	 * FichaTecnicaOperacao rather than a list.
	 */
	public FichaTecnicaOperacao buscarOperacaoPrincipalProdutoPai(Long idProducao) {
		return buscarPor(new Condicao(ExtratoCfePagamento.decodificar(""), Operador.IGUAL, idProducao), new Condicao(RegistroTabela.decodificar(""), Operador.IGUAL,
				idProducao));
	}
}
