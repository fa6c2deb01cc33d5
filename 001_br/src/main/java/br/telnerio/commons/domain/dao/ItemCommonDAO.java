/*
 * Reads and updates Item records on top of AbstractDAO<Item>. Simple lookups pass Condicao and
 * Ordem values to the inherited buscarLista and buscarPor, and the larger queries assemble a
 * USelect from ColunaSQL, Referencia, Condicao and Ordem pieces, run it through Sql and read rows
 * one by one. Plain conditions are added one after another with no connector. Every parenthesised
 * group is opened by an explicit OperadorLogico.E followed by Separador entries, and
 * OperadorLogico.OU appears only inside such groups. Two methods instead build raw SQL text for
 * SqlNativo and pass string inputs through escaparAspas first. The methods share no fields, and
 * each query they open is closed at the end of the same method.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEntregaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;
import br.telnerio.commons.sped.fiscal.PerfilArquivo;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ContainerContaRest;

/**
 * Relies on the inherited buscarLista, buscarPor, getTabela and transformarSqlParaListaMap; the
 * first two return Item instances, and getTabela names the main table of the larger selects.
 */
public class ItemCommonDAO extends AbstractDAO<Item> {

    /**
     * Filters only by equality on idOperacao and applies one Ordem, with no TipoKit filter, so
     * rows of every kit type come back. buscarListaPorIdOperacao with comKit false adds no kit
     * filter either, but it uses a different column and order.
     */
    public List<Item> buscarListaPorIdOperacaoComKitPai(final Long idOperacao) {
        return buscarLista(new Ordem(""), 
                   new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
    }

    /**
     * comKit true adds a CONTIDO_EM filter that keeps only the KIT_COMPONENTE and SEM_KIT ids, so
     * other kit types such as KIT_PAI are dropped. With comKit false, only the operation filter
     * applies.
     */
    public List<Item> buscarListaPorIdOperacao(final Long idOperacao, final boolean comKit) {
        final List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
        if (comKit) {
            condicoes.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoKit.KIT_COMPONENTE.getId(),
				TipoKit.SEM_KIT.getId()));
        }
        // buscarLista takes the conditions as an array, so the list is copied into one sized to
        // match. The Ordem fixes the order of the returned list.
        return buscarLista(new Ordem(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")), condicoes.toArray(new Condicao[condicoes.size()]));
    }

	/**
	 * Returns the Long ids of the matching rows in the order set by the two Ordem entries. The
	 * rows must belong to the operation, have the flag column equal to NAO and not be KIT_PAI. An
	 * operation with no such rows gives an empty list, not null.
	 */
	public List<Long> buscarIdsItensEmitidosNfce(final Long idOperacao) {
		final USelect select = new USelect(ContainerContaRest.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
		select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// DIFERENTE against KIT_PAI leaves kit parent rows out while keeping components and rows
		// with no kit.
		select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		select.add(new Ordem(ContainerContaRest.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(""));
		
		final List<Long> ret = new ArrayList<>();
		// try-with-resources closes the Sql even when executaQuery or next throws, so the loop
		// needs no explicit close.
		try (final Sql sql = new Sql(select)) {
			sql.executaQuery();
			while (sql.next()) {
				ret.add(sql.getLong(""));
			}
		}

		return ret;
	}
    
    /**
     * Adds up one BigDecimal column across the rows of the operation whose flag column is NAO.
     * Example: values 10 and 5 give 15; values 10, 0 and 5 give 0, because the loop resets at the
     * zero. With no rows the result stays BigDecimal.ZERO.
     */
    public BigDecimal buscarPontosResgateVenda(final Long idOperacao) {
        final USelect select = new USelect(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));

        BigDecimal total = BigDecimal.ZERO;

        // This Sql is not in try-with-resources. The explicit close below is reached after the
        // loop ends normally and also after the break.
        final Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            final BigDecimal valor = sql.getBigDecimal(ContainerContaRest.IiIIiiiiiiIiiI(""));
            // Util.bigDecimalNullOrZero treats both null and zero as a missing value. Only a
            // non-null, non-zero value is added, and continue moves on to the next row.
            if (!Util.bigDecimalNullOrZero(valor)) {
                total = total.add(valor);
                continue;
            }

            // a null or zero value voids the whole total
            total = BigDecimal.ZERO;
            // Using break instead of continue stops later rows from building a new partial total
            // after the reset. Example: 10, null, 7 returns 0, not 7.
            break;
        }
        sql.close();

        return total;
    }
    
    /**
     * A null idOperacao returns false without running a query. Otherwise the result is true
     * exactly when buscarPor finds an Item with that operation and the type column equal to 1.
     */
    public boolean existeItemTaxaNaOperacao(final Long idOperacao) {
        if(idOperacao == null) {
            return false;
        }
        
        final Condicao condIdOperacao = new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao);
        // The literal 1 is the same value buscarItemEstacionamento compares against its type
        // column.
        final Condicao condTipoItem = new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
        
        final Item taxaServicoItem = buscarPor(condIdOperacao, condTipoItem);
        return taxaServicoItem != null;
    }
    
    /**
     * A null idOperacao returns null without querying. Otherwise this returns whatever buscarPor
     * finds for the three equality conditions, which is null when nothing matches.
     */
    public Item buscarItemEstacionamento(final Long idOperacao) {
        if(idOperacao == null) {
            return null;
        }
        final Condicao condIdOperacao = new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao);
        final Condicao condTipoItem = new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
        // The third condition compares its column to the literal 0, on top of the operation and
        // type filters.
        final Condicao condIsEstacionamento = new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0);
        
        final Item itemEstacionamento = buscarPor(condIdOperacao, condTipoItem, condIsEstacionamento);
        return itemEstacionamento;
    }

    /**
     * Keeps the operation's KIT_COMPONENTE and SEM_KIT rows whose code column matches, through
     * COMECE_COM, any id in the TributacaoServico list from EnumUtils.criarLista. If the enum had
     * three ids A, B and C, the tail would read E ( col COMECE_COM A OU col COMECE_COM B OU col
     * COMECE_COM C ). No Ordem is passed, so the list order is left to buscarLista.
     */
    public List<Item> buscarListaItensServicoCupomFiscal(final Long idOperacao) {
        final List<TributacaoServico> lista = EnumUtils.criarLista(TributacaoServico.class);
        final List<Condicao> condicoes = new ArrayList<>();

        condicoes.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoKit.KIT_COMPONENTE.getId(),
				TipoKit.SEM_KIT.getId()));
        condicoes.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
        // The explicit E joins the parenthesised group to the two plain conditions before it.
        // Without the parentheses, the OU terms would not be grouped together.
        condicoes.add(new Condicao(OperadorLogico.E));
        condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));

        for (int ix = 0; ix < lista.size(); ix++) {

            final String codigo = lista.get(ix).getId();

            // OU is written only before the second and later terms, so the group never starts with
            // a dangling connector.
            if (ix > 0) {
                condicoes.add(new Condicao(OperadorLogico.OU));
            }
            condicoes.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, codigo));
        }

        condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

        return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));

    }

    /**
     * The result is true when buscarPor finds any Item whose product column equals
     * produto.getCodigo(). A null produto throws NullPointerException at the getCodigo call.
     */
    public boolean produtoUtilizadoPDV(final Produto produto) {
        final Condicao condicao = new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getCodigo());
        final Item item = buscarPor(condicao);
        final boolean ret = item != null;
        return ret;
    }

    /**
     * Same check as produtoUtilizadoPDV, made against the unit column with unidade.getCodigo(); a
     * null unidade throws NullPointerException.
     */
    public boolean unidadeUtilizadaPDV(final Unidademedida unidade) {
        final Condicao condicao = new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, unidade.getCodigo());
        final Item item = buscarPor(condicao);
        final boolean ret = item != null;
        return ret;
    }

    /**
     * Finds one date for the product at the filial, taken from rows dated strictly before
     * dataInicial that pass the flag filters and at least one of the OR groups. A PERFIL_A filial
     * gets a third group. The flagged Ordem and a limit of 1 reduce the result to a single row.
     * With no match it returns null.
     */
    public LocalDate buscarUltimaMovimentacaoProdutoSped(final Filial filial, final Produto produto, final LocalDate dataInicial) {
        final USelect select = new USelect(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", "", ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        // MENOR_QUE makes the bound exclusive, so movements dated on dataInicial itself are not
        // considered.
        select.add(new Condicao("", Operador.MENOR_QUE, dataInicial));
        select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getCodigo()));
        select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));
        // E joins the block of alternative groups below to the plain product, flag and filial
        // conditions above it.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
            // First alternative: a column different from BigDecimal.ONE together with a flag equal
            // to SIM. The two conditions sit inside their own parentheses with no explicit
            // connector.
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, BigDecimal.ONE));
                select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(OperadorLogico.OU));
            // Second alternative: an operation type of VENDA_MANUAL together with a flag equal to
            // NAO.
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));
                select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            // PERFIL_A.equals(...) keeps a null profile value from throwing, but
            // getParametroSpedFiscal() itself must return non-null. Only the PERFIL_A profile adds
            // the third alternative, which keeps VENDA rows whose flag is NAO.
            if (PerfilArquivo.PERFIL_A.equals(filial.getParametroSpedFiscal().getPerfilArquivoSpedFiscal())) {
                select.add(new Condicao(OperadorLogico.OU));
                select.add(new Condicao(Separador.ABRE_PARENTESIS));
                    select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
                    select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
                select.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
        // Closes the outer group. The conditional PERFIL_A branch must stay above this line so
        // that its OU stays inside the group.
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Ordem("", true));
        select.setLimit(1);

        final Sql sql = new Sql(select);
        sql.executaQuery();

        LocalDate data = null;
        // An if is enough here because setLimit(1) allows at most one row; when no row is found,
        // data stays null.
        if (sql.next()) {
            data = sql.getDate("");
        }
        sql.close();

        return data;
    }
    
    /**
     * Builds a report of sale items, VENDA or VENDA_MANUAL, whose two flag columns are NAO,
     * narrowed by each optional argument that is supplied. A delivery-type block, an NFC-e status
     * group and a correlated subquery column are then added, along with a final IS_NULL condition.
     * Rows come back as MapResultSet entries from transformarSqlParaListaMap.
     */
    public List<MapResultSet> buscarDadosEntregaRetirada(final Long codFilialCorrente,
                                                         final Long codProduto,
                                                         final TipoRetiradaEntregaItem tipoEntregaRetirada,
                                                         final LocalDate dataInicial,
                                                         final LocalDate dataFinal,
                                                         final Long idComprador,
                                                         final Long[] idsOperadorExcluidos, 
                                                         final Long idVendedorProduto,
                                                         final String nomeComprador,
                                                         final Long idOperador,
                                                         final String codigoProduto,
                                                         final String descricaoProduto) {
        // The main table comes from getTabela(), and the ColunaSQL and Referencia entries below
        // add columns and referenced tables to it.
        final USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));

        // These three conditions always apply, whatever optional arguments are passed.
        select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId()));
        select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        // Util.longNullOuZero treats null and 0 alike, so codFilialCorrente 0 adds no branch
        // filter at all. The same rule holds for codProduto, idComprador, idOperador and
        // idVendedorProduto.
        if (!Util.longNullOuZero(codFilialCorrente)) {
            select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, codFilialCorrente));
        }

        if (!Util.longNullOuZero(codProduto)) {
            select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, codProduto));
        }

        // Both date bounds are inclusive, and either one may be null to leave that end of the
        // range open.
        if (dataInicial != null) {
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        
        if (!Util.longNullOuZero(idComprador)) {
            select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idComprador));
        }

        // NAO_CONTIDO_EM leaves out the listed operator ids. A null or empty array adds no
        // condition.
        if (!Util.arrayNullOrEmpty(idsOperadorExcluidos)) {
            select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, idsOperadorExcluidos));
        }

        if (!Util.longNullOuZero(idOperador)) {
            select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperador));
        }

        if (!Util.longNullOuZero(idVendedorProduto)) {
            select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedorProduto));
        }

        // nomeComprador and descricaoProduto use CONTEM, and a null or empty string skips the
        // filter.
        if (!Util.stringNullOrEmpty(nomeComprador)) {
            select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.CONTEM, nomeComprador));
        }

        if (!Util.stringNullOrEmpty(descricaoProduto)) {
            select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTEM, descricaoProduto));
        }

        // Matches codigoProduto either through CONTEM on one column or through equality of another
        // column with Util.string2int(codigoProduto). The parentheses after E keep this OU from
        // spreading into the other filters.
        if (!Util.stringNullOrEmpty(codigoProduto)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.CONTEM, codigoProduto));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.string2int(codigoProduto)));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // tipoEntregaRetirada must be non-null, because equals is called on it. For ENTREGA the
        // block reads E ( col = DIRETA OU ( col = ENTREGA id E col = DAV ) ). Any other value adds
        // two plain equalities: one column equals DAV and another equals the given type's id.
        if (tipoEntregaRetirada.equals(TipoRetiradaEntregaItem.ENTREGA)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEntregaOperacao.DIRETA.getId().intValue()));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEntregaRetirada.getId().intValue()));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEntregaOperacao.DAV.getId().intValue()));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
            select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEntregaOperacao.DAV.getId().intValue()));
            select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEntregaRetirada.getId().intValue()));
        }
        // NFC-e group: ( flag = NAO OU ( flag = SIM E status CONTIDO_EM AUTORIZADA,
        // AUTORIZADA_COM_PENDENCIA, EMITIDA_EM_CONTIGENCIA ) ). Rows marked SIM in another status
        // are excluded.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 
                                        StatusNfce.AUTORIZADA.getId(), StatusNfce.AUTORIZADA_COM_PENDENCIA.getId(),
                                        StatusNfce.EMITIDA_EM_CONTIGENCIA.getId()));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Ordem(ContainerContaRest.IiIIiiiiiiIiiI("")));

        // correlated subquery, limited to a single row
        final USelect internalSelect = new USelect(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""));
        // The subquery's IGUAL_REFERENCIA_EXTERNA condition ties each subquery row to the current
        // row of the outer select. The parenthesised OU group then accepts any of the literals 1,
        // 35 and 42.
        internalSelect.add(new ColunaSQL("", ""));
        internalSelect.add(new Referencia(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        internalSelect.add(new Referencia("", ""));
        internalSelect.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ContainerContaRest.IiIIiiiiiiIiiI("")));
        internalSelect.add(new Condicao(OperadorLogico.E));
        internalSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            internalSelect.add(new Condicao("", Operador.IGUAL, 1));
            internalSelect.add(new Condicao(OperadorLogico.OU));
            internalSelect.add(new Condicao("", Operador.IGUAL, 35));
            internalSelect.add(new Condicao(OperadorLogico.OU));
            internalSelect.add(new Condicao("", Operador.IGUAL, 42));
        internalSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        internalSelect.setLimit(1);
        
        // The subquery is attached as a selected column of the outer query, and the IS_NULL
        // condition then keeps only rows where that column has no value.
        select.add(new ColunaSQL(internalSelect));
        select.add(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));

        final Sql sql = new Sql(select);
        sql.executaQuery();
        // transformarSqlParaListaMap reads the open Sql, so the close must come only after it
        // returns.
        final List<MapResultSet> itens = transformarSqlParaListaMap(sql);
        sql.close();

        return itens;
    }

    /**
     * Builds native SQL text from fixed fragments, dataVenda in LocalDate's ISO yyyy-MM-dd form
     * and the escaped codigoCliente. It reads column 1 of the first row and returns true when that
     * text equals a fixed string, ignoring case.
     */
    public boolean temVendaPromocaoScanntech(final LocalDate dataVenda, final String codigoCliente) {
        // codigoCliente is passed through escaparAspas before it is concatenated, so a code such
        // as O'X is written into the text as O''X. dataVenda is appended through its toString.
        final SqlNativo sqlNativo = new SqlNativo(new StringBuilder((ContainerContaRest.IiIIiiiiiiIiiI(""))).append(dataVenda).append(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")).append(escaparAspas(codigoCliente)).append(ContainerContaRest.IiIIiiiiiiIiiI("")).toString());
        sqlNativo.executaQuery();
        sqlNativo.next();
        final boolean temVenda = sqlNativo.getString(1).equalsIgnoreCase(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
        sqlNativo.close();
        return temVenda;
    }
    
    /**
     * Concatenates fixed fragments with the escaped hierarquia and codigoProduto into one
     * statement and runs it with the static SqlNativo.executaComandoSql. Nothing is read back or
     * returned.
     */
    public void atualizaHierarquia(String codigoProduto, String hierarquia) {
    	final String update  = new StringBuilder(ContainerContaRest.IiIIiiiiiiIiiI("")).append(escaparAspas(hierarquia)).append(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")).append(escaparAspas(codigoProduto)).append(ContainerContaRest.IiIIiiiiiiIiiI("")).toString();
    	SqlNativo.executaComandoSql(update);
    }
    
    public boolean isContemItensComHierarquia(String hierarquia) {
    	// Only one column is selected, because the answer depends on whether any row exists, not
    	// on its values.
    	final USelect select = new USelect(getTabela());
    	select.add(new ColunaSQL(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")));
    	
    	final Condicao condicaoHierarquia = new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, hierarquia);
    	select.add(condicaoHierarquia);
    	
    	final Sql sql = new Sql(select);
    	sql.executaQuery();
    	// The first next() decides the result: true when at least one row has the given
    	// hierarquia, false otherwise. No row values are read.
    	boolean contemDados = sql.next();
    	sql.close();
    	
    	return contemDados;
    }

    // doubles single quotes so a value cannot close the SQL literal it is placed in
    private static String escaparAspas(final String valor) {
        // null is returned unchanged. Otherwise every single quote is replaced, so "it's" becomes
        // "it''s" and two quotes in a row become four.
        return valor == null ? null : valor.replace("'", "''");
    }

}
