/*
 * Pagamento data access: two list lookups through the inherited buscarLista, and four methods that
 * each return one BigDecimal sum computed in the database. Each sum method assembles a USelect
 * from a SUM column, a set of Referencia entries (several as LEFT JOINs) and Condicao filters,
 * then runs it through Sql, reads the first row and closes the Sql. getPagamentos and the public
 * getTroco take their base query from a private builder and then append the optional codigoMinimo
 * and data filters, so those filters always come after the builder's own conditions.
 * getValorPagamentoFechamento and getTrocoFechamento build their queries inline and filter by a
 * closing id and the isCupom flag instead of by date. The class declares no fields, and each call
 * builds a fresh USelect.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Extends AbstractDAO typed to Pagamento, which supplies the buscarLista used by the two list
 * methods.
 */
public class PagamentoCommonDAO extends AbstractDAO<Pagamento> {

    /**
     * Returns the Pagamento rows whose column equals codigoOperacao, sorted by the single Ordem
     * column.
     */
    public List<Pagamento> buscarListaPorOperacao(Long codigoOperacao) {
        return buscarLista(
            new Ordem(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")),
            new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoOperacao));
    }

    /**
     * Builds, without running, the base query for getPagamentos and returns it still open to more
     * conditions, which the caller appends. tipoFinalizador must not be null, because
     * equalsIgnoreCase is called on it before any other use.
     */
    private USelect getSelectPagamento(String tipoFinalizador, String primeiroValor, String segundoValor, Integer[] tiposFinalizadores) {

		USelect select = new USelect(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
		
		// This SUM column is the value getPagamentos later reads back with getBigDecimal.
		select.add(new ColunaSQL(Funcao.SUM, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), ""));
		// Entries given EnumJoin.LEFT_JOIN keep rows of the preceding side even when the joined
		// row is absent, so those rows still reach the sum. This one also applies Funcao.UPPER.
		select.add(new Referencia(Funcao.UPPER, RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		// The Coalesce supplies a fallback for a NULL column before the reference is resolved.
		select.add(new Referencia(new Coalesce(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), ""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		
		// primeiroValor and segundoValor are each bound to a fixed column, so swapping the two
		// arguments filters on the wrong columns.
		select.add(new Condicao("", Operador.IGUAL, primeiroValor));
		select.add(new Condicao("", Operador.IGUAL, segundoValor));
		select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // CONTIDO_EM builds an IN test against the list from
        // StatusNfce.getStatusAutorizadasRelatorio(). All four sum methods apply this same status
        // filter, so rows with other statuses never enter any total.
        select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
        select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposFinalizadores));
        // The E connector is added before the branch, so whichever finalizer test follows, the
        // grouped one or the single one, is joined by AND to the filters above.
        select.add(new Condicao(OperadorLogico.E));

        // this type also accepts cash payments
        if (tipoFinalizador.equalsIgnoreCase(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))) {
            // The parentheses keep the OR local. Without them, AND binds tighter than OR, and a
            // cash row would pass even when it fails the status, flag or value filters above.
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFinalizador));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFinalizador.DINHEIRO.getId().intValue()));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            // Returning here skips the plain equality at the end, which would AND a second
            // tipoFinalizador test and shut out the cash rows again.
            return select;
        }

        // For any other tipoFinalizador, the finalizer column must match it exactly and cash rows
        // are not added.
        select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFinalizador));
        return select;
    }

    /**
     * Runs the base query from getSelectPagamento with two optional extra filters. Passing null
     * for data or codigoMinimo leaves that filter out.
     */
    public BigDecimal getPagamentos(String tipoFinalizador, String primeiroValor,
                                    String segundoValor, LocalDate data, Integer[] tiposFinalizadores, Long codigoMinimo) {

        USelect select = getSelectPagamento(tipoFinalizador, primeiroValor, segundoValor, tiposFinalizadores);
        // MAIOR_QUE is strict: with codigoMinimo 100, a row coded 100 is excluded and 101 is
        // summed. These conditions are added after the builder's closing parenthesis, so they stay
        // outside any OR group.
        if (codigoMinimo != null) {
            select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, codigoMinimo));
        }
        if (data != null) {
            select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, data));
        }

        Sql sql = new Sql(select);
        sql.executaQuery();
        // next() moves to the first result row, from which the summed value is read. close() then
        // runs before the value is returned.
        sql.next();
        BigDecimal pagamentos = sql.getBigDecimal("");
        sql.close();
        return pagamentos;
    }

    /**
     * Builds the base query for the public getTroco overload, which Java selects by its longer
     * parameter list. Unlike getSelectPagamento it has no OR group, so every condition must hold.
     * tipoFinalizador is only bound into a Condicao here, never dereferenced.
     */
    private USelect getTroco(String tipoFinalizador, String primeiroValor, String segundoValor,
                             Integer[] tiposFinalizadores) {

        USelect select = new USelect(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(Funcao.SUM, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), ""));
        select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Funcao.UPPER, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(new Coalesce(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), ""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        // DIFERENTE excludes rows of tipoFinalizador itself. For a tipoFinalizador of 5 and
        // tiposFinalizadores {1, 5, 7}, only rows of types 1 and 7 can count.
        select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, tipoFinalizador));
        select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao("", Operador.IGUAL, primeiroValor));
        select.add(new Condicao("", Operador.IGUAL, segundoValor));
        select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
        // The IN test on tiposFinalizadores is ANDed with the exclusion above, so the allowed
        // types are this list minus tipoFinalizador.
        select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposFinalizadores));
        
        return select;
    }
    
    /**
     * Adds the optional codigoMinimo and data filters to the builder's query and returns the
     * summed value. A null argument skips its filter, and codigoMinimo is exclusive because of
     * MAIOR_QUE.
     */
    public BigDecimal getTroco(String tipoFinalizador, String primeiroValor, String segundoValor,
    	    LocalDate data, Integer[] tiposFinalizadores, Long codigoMinimo) {
    	USelect select = getTroco(tipoFinalizador, primeiroValor, segundoValor, tiposFinalizadores);
    	
        if (codigoMinimo != null) {
            select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, codigoMinimo));
        }
        if (data != null) {
            select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, data));
        }
        
        // Same read pattern as getPagamentos: execute, move to the first row, read the SUM, close.
        Sql sql = new Sql(select);
        sql.executaQuery();
        sql.next();
        BigDecimal trocos = sql.getBigDecimal("");
        sql.close();
        return trocos;
	}
    
	/**
	 * Sums one column for a single closing id and isCupom setting, limited to rows with a NAO
	 * flag, an authorised status, an allowed finalizer type and a column equal to 0. Rows must
	 * also match at least one of the three alternatives in the parenthesized group.
	 */
	public BigDecimal getValorPagamentoFechamento(Long idFechamento, boolean isCupom, Integer[] idTiposFinalizadores) {
		final USelect select = new USelect(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(Funcao.SUM, RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ""));
		select.add(new Referencia(Funcao.UPPER, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), ""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
		select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idTiposFinalizadores));
		select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFechamento));
		// Operador.btoInt converts the boolean isCupom into the value bound for the comparison, so
		// one method serves both settings of the flag.
		select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, Operador.btoInt(isCupom)));
		select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		// This explicit E joins the group to the AND chain. Inside the parentheses the three tests
		// are ORed, so a row passes if it has the DINHEIRO finalizer, if the column matches the
		// value from RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI, or if its operation type is
		// TipoOperacao.PIX_SAQUE.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFinalizador.DINHEIRO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.PIX_SAQUE.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Reading the sum after close() is not possible, so the value is taken into totalPagamento
		// first.
		final Sql sql = new Sql(select);
		sql.executaQuery();
		sql.next();
		BigDecimal totalPagamento = sql.getBigDecimal("");
		sql.close();
		return totalPagamento;
	}

	/**
	 * Sums one column for a closing id and isCupom setting, excluding DINHEIRO finalizers and one
	 * further value. Only rows that carry the SIM flag or whose payment form equals
	 * TipoFormaPagamentoTef.PIX are kept.
	 */
	public BigDecimal getTrocoFechamento(Long idFechamento, boolean isCupom, Integer[] idTiposFinalizadores) {

		final USelect select = new USelect(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(Funcao.SUM, RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ""));
		select.add(new Referencia(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Funcao.UPPER, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), ""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
		select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idTiposFinalizadores));
		select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFechamento));
		select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, Operador.btoInt(isCupom)));
		// DINHEIRO rows are excluded here, the reverse of getValorPagamentoFechamento, whose OR
		// group admits them.
		select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoDocumentoFinalizador.DINHEIRO.getId().intValue()));
		select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		// As in the other sums, the E and the parentheses keep the following OR inside the AND
		// chain, so the exclusions above still apply to every row.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		// A row whose flag is NAO still counts when this PIX test holds. For example, a PIX row
		// with flag NAO passes, while a row of another form with flag NAO does not.
		select.add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFormaPagamentoTef.PIX.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		final Sql sql = new Sql(select);
		sql.executaQuery();
		sql.next();
		BigDecimal troco = sql.getBigDecimal("");
		sql.close();
		return troco;
	}
	
    /**
     * Returns the Pagamento rows whose column equals codigo. No Ordem is passed, so the order is
     * whatever buscarLista and the database return.
     */
    public List<Pagamento> buscarPorDocumento(String codigo) {
        return buscarLista(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
    }
}
