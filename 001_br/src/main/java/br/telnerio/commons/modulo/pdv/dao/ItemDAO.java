/*
 * Data access for sale items (Item rows) in the point-of-sale module, built on the query helpers
 * of ItemCommonDAO. Most lookups build a USelect from columns, joins (Referencia), conditions
 * (Condicao) and orderings, run it through Sql, read the rows with next and the typed getters, and
 * then call close. Several searches work in two phases: a first query collects matching operation
 * ids, and then buscarLista loads the full items with an IN condition on those ids.
 * buscarProdutosVendidos is different: it only builds and returns the query. Two methods send
 * native SQL through SqlNativo.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ItemCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.vendas.DocumentoItemVendaMobile;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorDavItemUltimaVenda;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavItemUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

/**
 * Adds item queries and updates on top of the generic lookups (buscarPor, buscarLista, getTabela,
 * getClazz) inherited from ItemCommonDAO.
 */
public class ItemDAO extends ItemCommonDAO {

    /**
     * Returns the single item matching three equality conditions at once, on operation id, product
     * id and serial number, through the inherited buscarPor. All three must match, and a null
     * argument is passed on as a plain equality value.
     */
    public Item getByIdOperacaoProdutoNumeroSerie(Long idOperacao, String idProduto, String numeroSerie) {
        return buscarPor(new Condicao[] {new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao),
            new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
            new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSerie)});
    }

    /**
     * Two-phase search for one branch. It first collects the operation ids of items that pass the
     * joins and filters below, then loads every item of those operations. The result is an empty
     * list, not null, when no operation id is found.
     */
    public List<Item> buscaItemComValorZerado(Filial filial) {
        List<Item> listItens;
        List<Long> listIdOperacoes;
        USelect usSubSelectOperacoes;
        Sql sql;
        
        listItens = new ArrayList<>();
        listIdOperacoes = new ArrayList<>();
        usSubSelectOperacoes = new USelect(getTabela());
        usSubSelectOperacoes.add(new ColunaSQL("", ""));
        usSubSelectOperacoes.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        usSubSelectOperacoes.add(new Referencia("", "", new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        usSubSelectOperacoes.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        // The first query keeps only rows whose joined column is 1 or 30, whose other column
        // equals 0, and whose branch code equals the given filial's code.
        usSubSelectOperacoes.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {1, 30}));
        usSubSelectOperacoes.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        usSubSelectOperacoes.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));

        // Reads the first query's single column as a Long for each row. The connection is closed
        // before the second lookup starts.
        sql = new Sql(usSubSelectOperacoes);
        sql.executaQuery();
        while (sql.next()) {
            listIdOperacoes.add(sql.getLong(""));
        }
        sql.close();
        
        // The second query runs only when ids were found, so buscarLista never receives an empty
        // IN array. Example: ids 5 and 9 lead to one buscarLista call with CONTIDO_EM {5, 9},
        // while no ids leaves the empty list created above.
        if(listIdOperacoes.size() > 0) {
            listItens = buscarLista(new Condicao[] {new Condicao("", Operador.CONTIDO_EM, (Long[]) listIdOperacoes.toArray(new Long[listIdOperacoes.size()]))});
        }

        return listItens;
    }

    /**
     * Same two-phase pattern as buscaItemComValorZerado, but for items sold on one exact date at
     * the session's branch. The first query joins several related tables and applies the filters
     * below.
     */
    public List<Item> buscarItensVenvidosComFracaoPorDataVenda(Sessao sessao, LocalDate data) {
        List<Long> idsOperacoes;
        Sql sql;
        List<Item> listRetorno = new ArrayList<>();

        USelect slctSubSelectOperacoes = new USelect(getTabela());
        slctSubSelectOperacoes.add(new ColunaSQL("", ""));
        slctSubSelectOperacoes.add(new Referencia("", CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        slctSubSelectOperacoes.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        slctSubSelectOperacoes.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        slctSubSelectOperacoes.add(new Referencia("", "", new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        slctSubSelectOperacoes.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        slctSubSelectOperacoes.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        slctSubSelectOperacoes.add(new Referencia("", "", new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        slctSubSelectOperacoes.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        slctSubSelectOperacoes.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        // The filters require a value in {0, 2}, one column equal to 1, two columns equal to 0,
        // the sale date equal to data, one column not null, and another greater than 0. Only
        // operations passing every condition contribute ids.
        slctSubSelectOperacoes.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {0, 2}));
        slctSubSelectOperacoes.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        slctSubSelectOperacoes.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        slctSubSelectOperacoes.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        slctSubSelectOperacoes.add(new Condicao("", Operador.IGUAL, data));
        slctSubSelectOperacoes.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        slctSubSelectOperacoes.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        slctSubSelectOperacoes.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));

        idsOperacoes = new ArrayList<>();

        // The id list is filled row by row from the first query. buscarLista runs only when at
        // least one id was found; otherwise the empty list declared at the top is returned.
        sql = new Sql(slctSubSelectOperacoes);
        sql.executaQuery();
        while (sql.next()) {
            idsOperacoes.add(sql.getLong(""));
        }
        sql.close();
        if (idsOperacoes.size() > 0) {
            listRetorno = buscarLista(new Condicao[] {new Condicao("", Operador.CONTIDO_EM, (Long[]) idsOperacoes.toArray(new Long[idsOperacoes.size()]))});
        }
        return listRetorno;
    }

    /**
     * Two-phase search for items sold on a given date at the session's branch whose product is
     * listed in a correlated subquery. The first phase returns operation ids, and the second loads
     * all items of those operations.
     */
    public List<Item> buscarItensVendidosComFichaTecnica(Sessao sessao, LocalDate data) {
        List<Long> idsOperacoes;
        Sql sql;
        List<Item> listRetorno = new ArrayList<>();

        USelect slctSubSelectOperacoes = new USelect(getTabela());
        slctSubSelectOperacoes.add(new ColunaSQL("", ""));
        slctSubSelectOperacoes.add(new Referencia("", LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        slctSubSelectOperacoes.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        slctSubSelectOperacoes.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        slctSubSelectOperacoes.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        slctSubSelectOperacoes.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        slctSubSelectOperacoes.add(new Referencia("", "", new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        slctSubSelectOperacoes.add(new Referencia("", "", new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        slctSubSelectOperacoes.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {0, 2}));
        slctSubSelectOperacoes.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        slctSubSelectOperacoes.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));
        slctSubSelectOperacoes.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        slctSubSelectOperacoes.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        slctSubSelectOperacoes.add(new Condicao("", Operador.IGUAL, data));

        // This subquery selects one column from another table. Its condition uses
        // IGUAL_REFERENCIA_EXTERNA, so it is tied to the outer query's row rather than to a fixed
        // value.
        USelect usSubCondicaoFichaTecnica = new USelect(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""));
        usSubCondicaoFichaTecnica.add(new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSubCondicaoFichaTecnica.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        // The subquery is used twice: joined as a reference under an alias, and as the right side
        // of a CONTIDO_EM condition. An operation qualifies only when its column appears in the
        // subquery's result.
        slctSubSelectOperacoes.add(new Referencia(usSubCondicaoFichaTecnica, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        slctSubSelectOperacoes.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, usSubCondicaoFichaTecnica));
        
        idsOperacoes = new ArrayList<>();
        
        // The rest works like buscarItensVenvidosComFracaoPorDataVenda: operation ids are
        // collected, the query is closed, and items are loaded only if the id list is not empty.
        sql = new Sql(slctSubSelectOperacoes);
        sql.executaQuery();
        while (sql.next()) {
            idsOperacoes.add(sql.getLong(""));
        }
        sql.close();
        if(idsOperacoes.size() > 0) {
            listRetorno = buscarLista(new Condicao[] {new Condicao("", Operador.CONTIDO_EM, (Long[]) idsOperacoes.toArray(new Long[idsOperacoes.size()]))});
        }
        return listRetorno;

    }
    
    /**
     * Builds and returns the sold-products query without running it, so the caller must execute
     * and close it. Fixed filters limit it to the session's branch and to a sale date between
     * dataInicial and dataFinal, both ends included. Each optional argument adds its own join and
     * condition only when it is set.
     */
    public USelect buscarProdutosVendidos(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, List<String> codigos, Long idGrupo, Long idSubGrupo, Long idMarca, 
        boolean incluirCancelados, boolean somenteNaoFiscais, Long idFilialDestino, Long idDepartamento, Long idListaProduto) {

        USelect usSelectItem = new USelect(this.getTabela());

        usSelectItem.add(new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSelectItem.add(new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSelectItem.add(new ColunaSQL("", ""));
        usSelectItem.add(new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        usSelectItem.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        usSelectItem.add(new ColunaSQL("", LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        usSelectItem.add(new ColunaSQL("", LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));

        // The column built from Escolha is a CASE with a single branch: when the tested column
        // equals 1 it yields the first value, and otherwise the fallback value.
        Escolha escSql = new Escolha(new Caso(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")), CabecalhoGinfes.IiIIiiiiiiIiiI(""));
        usSelectItem.add(new ColunaSQL(escSql, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        usSelectItem.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        usSelectItem.add(new Referencia("", "", new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        usSelectItem.add(new Referencia("", "", new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        
        // Cancelled items are excluded through a condition on the NAO id of EnumSimNao, unless
        // incluirCancelados is true, in which case no condition is added on that column.
        if (!incluirCancelados) {
            usSelectItem.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }

        // These four conditions apply on every call: two columns equal to 0, one in {0, 2}, and
        // one in {1, 31}.
        usSelectItem.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        usSelectItem.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {0, 2}));
        usSelectItem.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {1, 31}));
        usSelectItem.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        usSelectItem.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));
        usSelectItem.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        usSelectItem.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));

        // Each id filter uses Util.longNullOuZero, so both null and 0 mean "no filter" and leave
        // the query unchanged. Example: idGrupo 0 adds neither the join nor the condition, while
        // idGrupo 12 adds both.
        if (!Util.longNullOuZero(idGrupo)) {
            usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
            usSelectItem.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
        }

        if (!Util.longNullOuZero(idSubGrupo)) {
            usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
            usSelectItem.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSubGrupo));
        }

        // When somenteNaoFiscais is true, a join is added together with a condition matching the
        // NAO id of EnumSimNao, which keeps only rows flagged that way.
        if (somenteNaoFiscais) {
            usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
            usSelectItem.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }

        if (!Util.longNullOuZero(idMarca)) {
            usSelectItem.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
            usSelectItem.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMarca));
        }

        // The product codes filter applies only for a non-null, non-empty list. The list is copied
        // into a String array for the CONTIDO_EM condition.
        if (!Util.listNullOrEmpty(codigos)) {
            usSelectItem.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (String[]) codigos.toArray(new String[codigos.size()])));
        }

        if (!Util.longNullOuZero(idFilialDestino)) {
            usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
            usSelectItem.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilialDestino));
        }
        
        if (!Util.longNullOuZero(idDepartamento)) {
            usSelectItem.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
            usSelectItem.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDepartamento));
        }

        // The product-list filter first asks ListaProdutoItemRN for the product ids in that list.
        // It then restricts the query to those ids, which costs one extra lookup while the query
        // is being built.
        if (!Util.longNullOuZero(idListaProduto)) {
            usSelectItem.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                (Long[]) ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0])));
        }

        // The ordering is the last element added, after all optional joins and conditions.
        usSelectItem.add(new Ordem(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));

        return usSelectItem;
    }

    /**
     * Finds the operation id linked to a DAV of the given type, or returns null when no row
     * matches. idDav and tipo must not be null, because toString and getId are called on them
     * directly.
     */
    public Long buscarOperacaoPorDav(Long idDav, TipoDocumentoDAV tipo) {
        Long retorno = null;
        Sql sql;
        USelect slctOperacao;

        slctOperacao = new USelect(getTabela());
        slctOperacao.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        slctOperacao.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        slctOperacao.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        slctOperacao.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        // The DAV id is compared in text form (idDav.toString()), while the type is compared as
        // the int value of its id.
        slctOperacao.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav.toString()));
        slctOperacao.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
        slctOperacao.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        // With the ordering flag set and a limit of 1, only the first row in that order is read,
        // so only one operation id is returned even when several match.
        slctOperacao.add(new Ordem(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), true));
        slctOperacao.setLimit(1);

        sql = new Sql(slctOperacao);
        sql.executaQuery();
        if (sql.next()) {
            retorno = sql.getLong(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return retorno;
    }

    /**
     * Groups the DAV ids linked to an operation by an integer key read from each row. Duplicate
     * DAV ids under the same key are stored only once. The map is empty when the operation has no
     * rows.
     */
    public HashMap<Integer, List<Long>> buscarDavPorOperacao(Long idOperacao) {
        HashMap<Integer, List<Long>> retorno = new HashMap<>();
        Sql sql;
        
        USelect usSelect = new USelect(getTabela());
        usSelect.add(new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSelect.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao.toString()));
        
        sql = new Sql(usSelect);
        sql.executaQuery();
        
        // Each DAV id arrives as a string and is turned into a Long by Util.string2long. Example:
        // rows (1,"10"), (1,"10"), (2,"11") give {1=[10], 2=[11]}.
        while(sql.next()) {
            List<Long> listDav = retorno.get(sql.getInt(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
            Long idDav = Util.string2long(sql.getString(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
            
            // The first id for a key creates that key's list. Later ids are added only if the list
            // does not already contain them, which is a linear contains check.
            if(listDav == null) {
                listDav = new ArrayList<>();
                listDav.add(idDav);
                retorno.put(sql.getInt(CabecalhoGinfes.IiIIiiiiiiIiiI("")), listDav);
            } else {
                if(!listDav.contains(idDav)) {
                    listDav.add(idDav);
                }
            }
        }
        sql.close();
        
        return retorno;
    }
    
    /**
     * Items of one product at one branch, matched on a column equal to 0. The seller condition is
     * added only when idVendedor is neither null nor empty, so an empty seller matches every
     * seller.
     */
    public List<Item> buscarPor(Long idProduto, String idFilial, String idVendedor) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        condicoes.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        if (!Util.stringNullOrEmpty(idVendedor)) {
            condicoes.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
        }
        condicoes.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        // The conditions are collected in a list because their number varies, then converted to
        // the array that buscarLista expects.
        return buscarLista(Util.lista2Array(Condicao.class, condicoes));
    }

    /**
     * Loads items whose key is in the given array through a single IN condition.
     */
    public List<Item> buscaItensPorIds(Long[] ids) {
        return buscarLista(new Condicao[] {new Condicao("", Operador.CONTIDO_EM, ids)});
    }

    /**
     * Builds and runs one native SQL command from fixed fragments: a current timestamp value from
     * DataHoraFactory, the expedition entity id, and the serial numbers. It is sent straight to
     * SqlNativo without the query builder.
     */
    public void apagarReferenciaNotaFiscalExpedicao(Long idEntidadeExpedicao, List<String> numeroSeries) {
        StringBuilder sb = new StringBuilder();
        sb.insert(0, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        sb.append(DataHoraFactory.getValorMillisParaSqlNativo());
        sb.append(CabecalhoGinfes.IiIIiiiiiiIiiI("")).append(idEntidadeExpedicao).append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        // Each serial number is passed through escaparLiteralSql and then wrapped in fixed
        // fragments before the pieces are joined with a separator. Example: O'1 becomes O''1
        // inside its literal.
        sb.append(numeroSeries.stream().map(numeroSerie -> new StringBuilder().insert(0, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")).append(escaparLiteralSql(numeroSerie)).append(CabecalhoGinfes.IiIIiiiiiiIiiI("")).toString()).collect(Collectors.joining(CabecalhoGinfes.IiIIiiiiiiIiiI(""))));
        sb.append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        
        SqlNativo.executaComandoSql(sb.toString());
    }

    /**
     * Doubles every single quote so the value stays one SQL string literal. A null input returns
     * null.
     */
    private static String escaparLiteralSql(String valor) {
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Sums one column over the items of one seller and product, with one column greater than 0 and
     * another equal to 0. It returns 0 when no row is read.
     */
    public int buscaItensPromocao(String idGrupo, String idVendedor, Long idProduto) {
        int retorno;

        USelect usSelect = new USelect(this.getTabela());

        usSelect.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));

        usSelect.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));

        usSelect.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
        usSelect.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        usSelect.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        usSelect.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        retorno = 0;

        // The group filter adds one more join plus an equality condition, and only when idGrupo is
        // neither null nor empty.
        if (!Util.stringNullOrEmpty(idGrupo)) {
            usSelect.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
            usSelect.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
        }

        Sql sql = new Sql(usSelect);
        sql.executaQuery();

        if (sql.next()) {
            retorno = sql.getInt("");
        }

        sql.close();

        return retorno;
    }

    /**
     * Busca itens por operacao mobile.
     */
    public Collection<DavItemUltimaVendaREST> buscarListaPorIdOperacaoMobile(final DavUltimaVendaREST davUltimaVenda) {
        // Runs a native query built from a fixed SQL fragment followed by the representative id of
        // davUltimaVenda. The rows are turned into MapResultSet entries and converted by
        // ConversorDavItemUltimaVenda. A null davUltimaVenda returns an empty collection without
        // querying.
        Collection<DavItemUltimaVendaREST> collectionListaRetorno = new ArrayList<>();
        List<MapResultSet> listaMap = null;
        SqlNativo sql = null;
        String sqlString;
        if (davUltimaVenda == null) {
            return collectionListaRetorno;
        }
        
        sqlString = new StringBuilder().insert(0, CabecalhoGinfes.IiIIiiiiiiIiiI(""))
                .append(davUltimaVenda.getIdRepresentada()).toString();
        sql = new SqlNativo(sqlString);        
        sql.executaQuery();

        // The rows are fully copied into maps before close, so the loop below and the conversion
        // work without an open query.
        listaMap = transformarSqlParaListaMap(sql, null);
        sql.close();
        // For every row, the Integer read under one key is stored again as a BigDecimal under
        // another key before conversion. Example: 3 becomes BigDecimal 3.
        for (MapResultSet map : listaMap) {
            Integer tipo = (Integer) map.get(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
            map.put(CabecalhoGinfes.IiIIiiiiiiIiiI(""), BigDecimal.valueOf(tipo.intValue()));
        }
        
        return ConversorDavItemUltimaVenda.getNfItemRest(davUltimaVenda, listaMap);
    }

    /**
     * Updates the row whose id is idContaReceber. Nothing happens when that id is null or 0.
     * situacao and idEntrega are always written; the location columns depend on licensing.
     */
    public void atualizaEntregaRetiradaItem(Long idContaReceber, Integer situacao, Long idLocal, Long idLocalEstoque, Long idEntrega) {
        if (!Util.longNullOuZero(idContaReceber)) {
            UUpdate uUpdate = new UUpdate(getTabela(), this.getClazz(), idContaReceber, new ColunaUPD[0]);
            uUpdate.getColunaUPDs().add(new ColunaUPD(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), situacao));
            uUpdate.getColunaUPDs().add(new ColunaUPD(CabecalhoGinfes.IiIIiiiiiiIiiI(""), idEntrega));
            //Estoque por local 
            if (LicencaManager.getInstance().isEnterprise()) {
                // The local id is written only with an enterprise licence and a non-zero idLocal.
                // The stock-location id also needs the LOCAL_ESTOQUE feature to be active and a
                // non-zero value.
                if (!Util.longNullOuZero(idLocal)) {
                    uUpdate.getColunaUPDs().add(new ColunaUPD(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), idLocal));
                }
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                    if (!Util.longNullOuZero(idLocalEstoque)) {
                        uUpdate.getColunaUPDs().add(new ColunaUPD(CabecalhoGinfes.IiIIiiiiiiIiiI(""), idLocalEstoque));
                    }
                }
            }
            // A single executaUpdate runs with every column gathered above, then the Sql is
            // closed.
            Sql sql = new Sql(uUpdate);
            sql.executaUpdate();
            sql.close();
        }
    }

    /**
     * Returns a map from item id to an integer column for one operation, filtered by situation and
     * two columns equal to the NAO id of EnumSimNao. The map is empty, not null, when nothing
     * matches.
     */
    public HashMap<Long, Integer> verificaItensEntregaRetirada(Long idOperacao, Long idSituacao) {
        HashMap<Long, Integer> hashMap = null;
        USelect u = new USelect(getTabela());
        u.add(new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL("", LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        u.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        u.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        u.add(new Referencia("", LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        u.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
        u.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        u.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        u.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSituacao));
        Sql sql = new Sql(u);
        sql.executaQuery();
        hashMap = new HashMap<>();
        // If the same item id came back twice, the later row's value would replace the earlier one
        // in the map.
        while (sql.next()) {
            Long idItem = sql.getLong(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
            hashMap.put(idItem, sql.getInt(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return hashMap;
    }

    /**
     * Busca vendedores por itens de operacao.
     */
    public List<String> buscaCodigoVendedoresPorOperacao(Long idOperacao) {
        // With setDistinct(true), each seller code is listed only once, even when it appears on
        // many items of the operation.
        List<String> listStrRetorno = new ArrayList<>();
        Sql sql;

        USelect usSelect = new USelect(this.getTabela());
        usSelect.setDistinct(true);
        usSelect.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));

        usSelect.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));

        sql = new Sql(usSelect);
        sql.executaQuery();

        while (sql.next()) {
            listStrRetorno.add(sql.getString(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        }
        sql.close();

        return listStrRetorno;
    }

    /**
     * Busca os itens da operacao para o mobile.
     */
    public List<DocumentoItemVendaMobile> buscaIdVendedoresPorOperacaoMobile(Long idOperacaoAtual) {

        // Builds one DocumentoItemVendaMobile per item row of the operation, in the order given by
        // the Ordem below.
        List<DocumentoItemVendaMobile> retorno = new ArrayList<>();

        USelect usSql = new USelect(this.getTabela());

        usSql.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSql.add(new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        usSql.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSql.add(new ColunaSQL(""));
        usSql.add(new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        usSql.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSql.add(new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        usSql.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSql.add(new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));

        usSql.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));

        usSql.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSql.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));

        usSql.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacaoAtual));
        usSql.add(new Ordem(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(usSql);
        sql.executaQuery();

        while (sql.next()) {
            DocumentoItemVendaMobile documentoItem = new DocumentoItemVendaMobile();
            // The product text joins two columns around a fixed separator fragment. The remaining
            // setters copy quantity, decimal places, discount, surcharge, gross and net values
            // straight from the row.
            documentoItem.setProduto(sql.getString(CabecalhoGinfes.IiIIiiiiiiIiiI("")) + LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("") + sql.getString(CabecalhoGinfes.IiIIiiiiiiIiiI("")));

            documentoItem.setUnidadeMedida(sql.getString(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
            documentoItem.setQuantidade(sql.getBigDecimal(""));
            documentoItem.setCasasDecimais(sql.getInt(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
            documentoItem.setDescontoTotal(sql.getBigDecimal(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
            documentoItem.setAcrescimoTotal(sql.getBigDecimal(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
            documentoItem.setValorBruto(sql.getBigDecimal(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
            documentoItem.setValorLiquido(sql.getBigDecimal(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
            // The cancelled text has two possible values: one when the column equals 1, the other
            // for any other value, 0 included.
            documentoItem.setCancelado(sql.getInt(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")) == 1 ? CabecalhoGinfes.IiIIiiiiiiIiiI("") : LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));

            retorno.add(documentoItem);
        }

        sql.close();

        return retorno;
    }

    /**
     * Busca numero de sacola de acordo com o id operacao
     */
    public int getNumSacolas(Long idOperacao) {
        // Sums a quantity over the operation's items whose specific product type is SACOLA and
        // whose other column equals 0. The result is 0 when no row is read.
        int qtdeSacola = 0;
        Sql sql;
        USelect usSelect = new USelect(this.getTabela());
        usSelect.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        usSelect.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new String[] {CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        usSelect.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
        usSelect.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        usSelect.add(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProdutoEspecifico.SACOLA.getId().intValue()));

        sql = new Sql(usSelect);
        sql.executaQuery();

        if (sql.next()) {
            qtdeSacola = sql.getInt("");
        }
        sql.close();

        return qtdeSacola;
    }

    /**
     * Reads two Long values from the first matching item row of the operation (limit 1) and stores
     * them under two fixed keys. The map is empty when the operation has no item.
     */
    public Map<String, Long> buscarIdsVendedoresPorOperacao(Long idOperacao) {
        Map<String, Long> mapRetorno = new HashMap<>();

        USelect usSelect = new USelect(this.getTabela());
        
        usSelect.add(new ColunaSQL("", CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        usSelect.add(new ColunaSQL("", CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[] {LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")}));
        usSelect.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));

        usSelect.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));

        usSelect.setLimit(1);
        
        Sql sql = new Sql(usSelect);
        
        sql.executaQuery();
        
        // Only one row is read, so the values come from whichever item the database returns first,
        // since no ordering is set.
        if (sql.next()) {
            mapRetorno.put(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), sql.getLong(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
            mapRetorno.put(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), sql.getLong(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        }
        
        sql.close();
        
        return mapRetorno;
    }
}
