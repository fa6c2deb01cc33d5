/*
 * Reads vendor commission records from the table given by the inherited getTabela and returns them
 * as ComissaoVendedor objects. buscaComissoesPorVendedor builds its USelect by hand, adding joins
 * and conditions only for the filters that are set, then reads every row through getObjeto. The
 * other finders pass conditions to the inherited buscarLista or buscarPor. The two "temComissao"
 * checks reuse these queries and only test whether any row came back. The hand-built queries open
 * a Sql, read all of its rows and then close it.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ComissaoVendedorCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoComissao;
import br.telnerio.commons.domain.pojo.financeiro.ComissaoVendedor;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Message;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class ComissaoVendedorDAO extends ComissaoVendedorCommonDAO  {
	
	/**
	 *
	 * @param tipoEntidade
	 * @param tipoFiltro (0 - todas, 1 - não baixadas, 2 - baixadas)
	 * @param idVendedor
	 * @param dataInicio
	 * @param dataFim
	 * @param ids
	 * @param ignorarZero
	 * @return
	 */
	public List<ComissaoVendedor> buscaComissoesPorVendedor(TipoEntidade tipoEntidade, int tipoFiltro, Long idVendedor, LocalDate dataInicio, LocalDate dataFim, List<Long> ids, boolean ignorarZero) {

		// The column list is the same for every call; the filters below only add joins
		// (Referencia) and conditions.
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Message.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Message.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Message.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Message.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Message.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Message.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Message.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Message.IiIIiiiiiiIiiI("")));

		// A null tipoEntidade, or any type other than REPRESENTANTE and COMISSIONADO, adds no join
		// and no flag condition, so rows are not limited by entity type.
		if (tipoEntidade != null) {
			if (tipoEntidade.equals(TipoEntidade.REPRESENTANTE)) {
				select.add(new Referencia(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")));

				// Keeps only rows whose joined flag equals the id of EnumSimNao.SIM.
				select.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
			} else if (tipoEntidade.equals(TipoEntidade.COMISSIONADO)) {
				select.add(new Referencia(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")));

				select.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
			}
		}

		// A zero id is treated like null, so no vendor filter is added.
		if (idVendedor != null && idVendedor != 0) {
			select.add(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
		}

		// Both date bounds are inclusive, and either may be null to leave that side of the range
		// open.
		if (dataInicio != null) {
			select.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		}

		if (dataFim != null) {
			select.add(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		}

		// An empty list is treated like null, so no CONTIDO_EM filter is added.
		if (ids != null && ids.size() > 0) {
			select.add(new Condicao("", Operador.CONTIDO_EM, Util.lista2Array(Long.class, ids) ));
		}

		// The greater-than-zero condition is added only when ignorarZero is false; when it is
		// true, rows whose value is zero also pass.
		if (!ignorarZero) {
			select.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		}

		// A tipoFiltro of 0, a negative value or a value above 2 adds no condition here, so all
		// rows pass this filter.
		if (tipoFiltro>0) {
			if (tipoFiltro==1) {
				// An explicit E followed by a parenthesised group keeps the OU from mixing with
				// the earlier conditions, so the filter reads as (column IS NULL OU value = 0).
				// For example, a row with null passes and a row with 5 is dropped.
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			} else if (tipoFiltro==2) {
				// The opposite of case 1 for non-negative values: the column must be set and the
				// value must be above zero.
				select.add(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
				select.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
			}
		}

		// The list starts empty, so a query with no rows returns an empty list, never null.
		List<ComissaoVendedor> lista = new ArrayList<ComissaoVendedor>();
		Sql sql = new Sql(select);
		
		sql.executaQuery();
		while (sql.next()) {
			lista.add(getObjeto(sql));
		}
		
		sql.close();
		
		return lista;
	}
	
	/**
	 * Asks for tipoFiltro 2 rows with ignorarZero false, no entity type and no ids. It returns
	 * true only when at least one row matches.
	 */
	public Boolean temComissaoJaBaixada(Long idVendedor, LocalDate dataInicio, LocalDate dataFim) {
		Boolean retorno = false;
		List<ComissaoVendedor> lista;
		if ((lista = this.buscaComissoesPorVendedor(null, 2, idVendedor, dataInicio, dataFim, null, false))!=null) {
			if (lista.size()>0) {
				retorno = true;
			}
		}

		return retorno;
	}
	
	
	/**
	 * Delegates to the inherited buscarLista with a single equality condition.
	 */
	public List<ComissaoVendedor> buscarComissoesPorIdCupomFiscal(Long idCupomFiscal){
		return buscarLista(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCupomFiscal));
	}
	
	public List<ComissaoVendedor> buscarComissoesPorIdFinanceiroTipoMovimento(Long idFinanceiro,
			TipoMovimentoComissao tipoMovimento) {
		// tipoMovimento must not be null, because getId is called on it while the conditions are
		// built.
		return buscarLista(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro),
				new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento.getId()));
	}

	public List<ComissaoVendedor> buscarListaComissaoPorIdBaixaFinanceiro(Long idBaixa) {
		return buscarLista(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBaixa));
	}
	
	/**
	 * Retorna a comissão vendedor associada à baixa financeira e ao representante informados
	 * @param idBaixaFinanceiro
	 * @param idRepresentante
	 */
	public ComissaoVendedor buscarComissaoPorIdBaixaFinanceiroRepresentante(Long idBaixaFinanceiro, Long idRepresentante) {
		// buscarPor returns a single object matching both equality conditions.
		return buscarPor(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBaixaFinanceiro),
				new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRepresentante));
	}
	
	/**
	 * Retorna a lista de comissões do Vendedor
	 * @param idVendedor
	 * @param dataInicio
	 * @param dataFim
	 */
	public List<ComissaoVendedor> buscarComissoesPorIdVendedor(Long idVendedor, LocalDate dataInicio, LocalDate dataFim) {
		
		List<Condicao> condicoes = new ArrayList<>();
		// The vendor condition is skipped when Util.longNullOuZero reports true for the id, like
		// the zero check in buscaComissoesPorVendedor.
		if(!Util.longNullOuZero(idVendedor)) {
			condicoes.add(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
		}
		if (dataInicio != null) {
			condicoes.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		}
		if (dataFim != null) {
			condicoes.add(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		}
		
		// The list becomes an array for buscarLista; if no argument was set, the array is empty.
		return buscarLista(Util.lista2Array(Condicao.class, condicoes));
	}
	
	
	/**
	 * Verifica se ja existe comissao gerada para o vendedor naquele documento e filial
	 */
	public List<ComissaoVendedor> buscarComissoesPorVendedorNotaFilial(Long idVendedor, Long idNotaFiscal, Long idFilial) {
		// All three equality conditions are always added, including when an argument is null.
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
		condicoes.add(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		condicoes.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		return buscarLista(Util.lista2Array(Condicao.class, condicoes));
	}

	/**
	 * Retorna o valor total de comissões já debitadas por uma devolução
	 * Não são contabilizadas as devoluções de comissão manual
	 * @param idDocumento
	 * @param idDevolucao
	 * @return
	 */
	public BigDecimal buscarValorComissaoJaDebitadoPorDocumentoDevolucao(Long idDocumento, Long idDevolucao) {
		USelect usql = new USelect(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		
		// Sums a single column across the base table and four joined tables.
		usql.add(new ColunaSQL(Funcao.SUM, Message.IiIIiiiiiiIiiI(""), "", new Object[0]));
		usql.add(new Referencia(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")));
		
		usql.add(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
		usql.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDevolucao));
		// Leaves out MANUAL commissions and counts only DEBITO movements, so credits under the
		// same document and return do not enter the total.
		usql.add(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoComissao.MANUAL.getId()));
		usql.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoMovimentoComissao.DEBITO.getId()));
		
		Sql sql = new Sql(usql);
		sql.executaQuery();
		
		// Starts at zero, so a query with no rows returns zero. If several rows came back, only
		// the last value would be kept.
		BigDecimal retorno = BigDecimal.ZERO;
		while (sql.next()) {
			retorno = sql.getBigDecimal("");
		}
		
		sql.close();
		
		return retorno;
	}
	
	/**
	 * Verifica se existe comissão já baixada da operação. Se existe comissão e está baixada retorna <code>true</code>, caso contrário <code>false</code>.
	 * 
	 * @param idOperacao
	 * 		- id da operação
	 * @return <code>true</code> se existe comissão e está baixada, <code>false</code> caso contrário;
	 */
	public Boolean temComissaoOperacaoJaBaixada(Long idOperacao) {
		Boolean retorno = false;
		List<ComissaoVendedor> lista = null;
		// The operation must match, one column must be set and another must be above zero, the
		// same shape as tipoFiltro 2. The method returns true when at least one row meets all
		// three.
		if ((lista = this.buscarLista(
				new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao),
				new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
				new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0)
		)) != null) {
			if (lista.size() > 0) {
				retorno = true;
			}
		}
		
		return retorno;
	}
	
}
