/*
 * Implements SGBDManager's database-specific operations in three groups. It reads table metadata
 * into the sql.model types (Coluna, Chave, Indice), and it runs statements that create, alter and
 * remove tables, columns, keys, indexes, views, functions and users. It also renders USelect,
 * UUpdate and UDelete trees into SQL text. Statement text is built from fragments returned by
 * Query.IiIIiiiiiiIiiI and PatchModel.IiIIiiiiiiIiiI, mixed with caller values. Most database work
 * goes through SqlNativo in the order construct, bind, executaQuery or executaUpdate, read with
 * next, then close; ids, sequences and transactions use a JDBC Connection directly. Query
 * rendering flows from geraSql into geraWhere, geraValorCondicao, geraFuncao, geraEscolha and
 * formatarOperando, and recurses through geraSql for subqueries, coalesce selects and unions.
 */
package br.telnerio.commons.core.sql;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.ChavePrimaria;
import br.telnerio.commons.core.sql.model.ChaveUnica;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import br.telnerio.commons.core.sql.model.ColunaIndice;
import br.telnerio.commons.core.sql.model.Indice;
import br.telnerio.commons.core.sql.model.OrdenacaoIndice;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.sql.usql.USelect;
import java.math.BigDecimal;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.Arrays;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.OperacaoUnaria;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.UUpdate;
import java.time.LocalTime;

/**
 * The class declares no fields of its own, so the only state it touches between calls is the
 * inherited type-name registry that the constructor fills; every other method builds its
 * statements fresh on each call.
 */
public class PostgreSQLManager extends SGBDManager {
    /**
     * Registers one type name per TipoDadoBase constant through the inherited addNomeTipoDado,
     * fourteen registrations in all. alterarColunaImpl later asks getNomeTipoDado for a column's
     * type name, and coluna maps type names read back from the database through getTipoDado.
     */
    public PostgreSQLManager() {
        addNomeTipoDado(TipoDadoBase.SERIAL, Query.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.BIGINT, PatchModel.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.INT, Query.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.SMALLINT, PatchModel.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.NUMERIC, Query.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.CHARACTER, PatchModel.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.CHARACTER_VARYING, Query.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.TEXT, "");
        addNomeTipoDado(TipoDadoBase.DATE, PatchModel.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.DATETIME, Query.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.TIME, PatchModel.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.BYTE, Query.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.JSON, PatchModel.IiIIiiiiiiIiiI(""));
        addNomeTipoDado(TipoDadoBase.ARRAY_TEXT, Query.IiIIiiiiiiIiiI(""));
    }

    /**
     * Builds the column-metadata query from fixed fragments plus the configured database name,
     * binds the table name to placeholder 1 and turns every returned row into a Coluna through
     * coluna. The map is keyed by column name, so a repeated name keeps the last row read. A table
     * with no rows gives an empty map, not null, which differs from getIndicesBanco.
     */
    @Override
    public Map<String, Coluna> getColunasBanco(String pNomeTabela) {
        StringBuilder sbConsulta = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
        sbConsulta.append(Query.IiIIiiiiiiIiiI(""));
        // The database name from ConnectionSql.getConfiguraConexao() is concatenated into the
        // text, not bound. Only the table name here, and the column name in getColunaBanco, go
        // through placeholders.
        sbConsulta.append(PatchModel.IiIIiiiiiiIiiI("")).append(ConnectionSql.getConfiguraConexao().getBaseDados()).append(Query.IiIIiiiiiiIiiI(""));

        SqlNativo sqlNativo = new SqlNativo(sbConsulta.toString());
        sqlNativo.setString(1, pNomeTabela);
        sqlNativo.executaQuery();

        Map<String, Coluna> mapColunas = new HashMap<>();

        while(sqlNativo.next()) {
            Coluna coluna = coluna(sqlNativo, pNomeTabela);
            mapColunas.put(coluna.getNome(), coluna);
        }
        sqlNativo.close();
        return mapColunas;
    }

    /**
     * Runs the same query as getColunasBanco with one more fragment narrowing it to a single
     * column. 2 ^ 3 evaluates to 1 and -(-0x2) to 2, so the table name fills the first placeholder
     * and the column name the second. Only the first row is read, and null is returned when there
     * is none.
     */
    @Override
    public Coluna getColunaBanco(String pNomeTabela, String pNomeColuna) {
        StringBuilder sbConsulta = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
        sbConsulta.append(Query.IiIIiiiiiiIiiI(""));
        sbConsulta.append(PatchModel.IiIIiiiiiiIiiI("")).append(ConnectionSql.getConfiguraConexao().getBaseDados()).append(Query.IiIIiiiiiiIiiI(""));
        sbConsulta.append(PatchModel.IiIIiiiiiiIiiI(""));

        SqlNativo sqlNativo = new SqlNativo(sbConsulta.toString());
        sqlNativo.setString(2 ^ 3, pNomeTabela);
        sqlNativo.setString(-(-0x2), pNomeColuna);
        sqlNativo.executaQuery();

        Coluna coluna = null;
        if (sqlNativo.next()) {
            coluna = coluna(sqlNativo, pNomeTabela);
        }
        sqlNativo.close();
        return coluna;
    }

    /**
     * Reads the current row of an already positioned SqlNativo, so the caller must have called
     * next() and got true; this method never advances the cursor. The Coluna receives the caller's
     * table name because no table column is read from the row.
     */
    private Coluna coluna(SqlNativo sqlNativo, String pNomeTabela) {
        String nome = sqlNativo.getString(Query.IiIIiiiiiiIiiI(""));
        String defPadrao = sqlNativo.getString(PatchModel.IiIIiiiiiiIiiI(""));
        String nomeTipoBase = sqlNativo.getString(Query.IiIIiiiiiiIiiI(""));
        int tamanhoMaxCaractere = sqlNativo.getInt(PatchModel.IiIIiiiiiiIiiI(""));
        int tamanhoPrecNumerica = sqlNativo.getInt(Query.IiIIiiiiiiIiiI(""));
        int escala = sqlNativo.getInt(PatchModel.IiIIiiiiiiIiiI(""));
        // Nullability comes from comparing the text of one result column with a fixed fragment.
        // equals is called on the value read, so that column must not come back null.
        boolean isAnuladeAceita = sqlNativo.getString(Query.IiIIiiiiiiIiiI("")).equals(PatchModel.IiIIiiiiiiIiiI(""));
        TipoDadoBase tipoDador = this.getTipoDado(sqlNativo.getString(Query.IiIIiiiiiiIiiI("")));

        // sequence-backed columns are mapped to SERIAL
        if (Util.stringContem(nomeTipoBase, PatchModel.IiIIiiiiiiIiiI(""))) {
            tipoDador = TipoDadoBase.SERIAL;
        }

        // A positive character length wins; otherwise the numeric precision is used. A
        // 60-character column gives 60, while a number column with character length 0 and
        // precision 10 gives 10, its scale going separately into escala.
        int tamanho = tamanhoMaxCaractere > 0 ? tamanhoMaxCaractere : tamanhoPrecNumerica;
        Coluna coluna = new Coluna(nome, tipoDador, tamanho, escala, isAnuladeAceita, defPadrao, false, null, null, null, true);
        coluna.setNomeTabela(pNomeTabela);
        return coluna;
    }

    /**
     * Runs one command with the view name placed between two fixed fragments, the name inserted as
     * given. createOrReplaceView calls this before recreating a view.
     */
    @Override
    public void dropView(String pNomeVisao) {
        SqlNativo.executaComandoSql(Query.IiIIiiiiiiIiiI("") + pNomeVisao + PatchModel.IiIIiiiiiiIiiI(""));
    }

    /**
     * Shared reader behind the primary- and unique-key getters. It filters by table when
     * pNomeTabela is set and by key name otherwise, binding the filter value to placeholder 1 (3 &
     * 5 is 1) and pTipoChave to placeholder 2. Rows are grouped by constraint name, with one
     * column added per row in row order. The returned Object depends on pTipoChave and on whether
     * a table was given, so each caller's cast holds only for the branch its type string selects.
     */
    private Object getChaves(String pNomeTabela, String pNomeChave, String pTipoChave) {
        Object retorno = null;

        StringBuilder sbConsulta = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
        sbConsulta.append(PatchModel.IiIIiiiiiiIiiI(""));
        sbConsulta.append(Query.IiIIiiiiiiIiiI(""));

        // filters either by table name or by key name
        String colunaFiltro;
        if (pNomeTabela != null) {
            sbConsulta.append(PatchModel.IiIIiiiiiiIiiI(""));
            colunaFiltro = pNomeTabela;
        } else {
            sbConsulta.append(Query.IiIIiiiiiiIiiI(""));
            colunaFiltro = pNomeChave;
        }

        sbConsulta.append(PatchModel.IiIIiiiiiiIiiI(""));
        sbConsulta.append(Query.IiIIiiiiiiIiiI(""));

        SqlNativo sql = new SqlNativo(sbConsulta.toString());
        sql.setString(3 & 5, colunaFiltro);
        sql.setString(-(-0x2), pTipoChave);
        sql.executaQuery();

        Map<String, Chave> map = new HashMap<>();
        while (sql.next()) {
            String nome = sql.getString(PatchModel.IiIIiiiiiiIiiI(""));
            String nameColumn = sql.getString(Query.IiIIiiiiiiIiiI(""));
            Chave chave = map.get(nome);
            if (chave == null) {
                // The key class is chosen here with a case-insensitive comparison of pTipoChave,
                // whereas the return-shape test after the loop uses case-sensitive equals.
                chave = pTipoChave.equalsIgnoreCase(PatchModel.IiIIiiiiiiIiiI("")) ? new ChavePrimaria(nome) : new ChaveUnica(nome);
                // When filtering by key name, pNomeTabela is null, so keys built on that path
                // carry a null table name.
                chave.setNomeTabela(pNomeTabela);
                map.put(nome, chave);
            }
            chave.addColuna(nameColumn);
        }
        sql.close();

        if (pTipoChave.equals(Query.IiIIiiiiiiIiiI(""))) {
            // HashMap values have no defined order, so when several constraints match, the one
            // returned is unspecified. When none match, the result stays null.
            Optional<Chave> first = map.values().stream().findFirst();
            if (first.isPresent()) {
                retorno = first.get();
            }
        } else {
            // With a table name the whole name-to-key map is returned. With only a key name, the
            // map is looked up by that name, giving null when nothing matched.
            if (pNomeTabela != null) {
                retorno = map;
            } else {
                retorno = map.get(pNomeChave);
            }
        }

        return retorno;
    }

    /**
     * Works in two passes. The first query is bound to the table name on placeholder 1 (0x2 ^ 3 is
     * 1) and groups rows into ChaveEstrangeira objects keyed by constraint name, adding one local
     * column per row. The second pass runs one more query per key to fill in the referenced table
     * and columns. That makes one query plus one per foreign key; a table without foreign keys
     * returns an empty map after a single query.
     */
    @Override
    public Map<String, ChaveEstrangeira> getChavesEstrangeiraBanco(String pNomeTabela) {
        Map<String, ChaveEstrangeira> map = new HashMap<>();

        StringBuilder sbConsulta = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
        sbConsulta.append(Query.IiIIiiiiiiIiiI(""));
        sbConsulta.append(PatchModel.IiIIiiiiiiIiiI(""));
        sbConsulta.append(Query.IiIIiiiiiiIiiI(""));
        sbConsulta.append(PatchModel.IiIIiiiiiiIiiI(""));
        sbConsulta.append(Query.IiIIiiiiiiIiiI(""));
        sbConsulta.append(PatchModel.IiIIiiiiiiIiiI(""));

        SqlNativo sql = new SqlNativo(sbConsulta.toString());
        sql.setString(0x2 ^ 3, pNomeTabela);
        sql.executaQuery();
        while (sql.next()) {
            String nome = sql.getString(Query.IiIIiiiiiiIiiI(""));
            String nameColumn = sql.getString(PatchModel.IiIIiiiiiiIiiI(""));
            ChaveEstrangeira chave = (ChaveEstrangeira) map.get(nome);

            if (chave == null) {
                // 0x4 ^ 5 and 3 & 5 both evaluate to 1, so both arrays start with length 1. The
                // value read into the reference-table position is only a lookup value: the second
                // pass binds it as its parameter and then replaces it with the table name found.
                chave = new ChaveEstrangeira(nome, new String[0x4 ^ 5], sql.getString(Query.IiIIiiiiiiIiiI("")), new String[3 & 5]);
                // Unlike getChaves, the owning table name here is read from the row rather than
                // copied from the argument.
                chave.setNomeTabela(sql.getString(PatchModel.IiIIiiiiiiIiiI("")));
                map.put(nome, chave);
            }
            chave.addColuna(nameColumn);
        }
        sql.close();

        // resolves the referenced table and columns of each foreign key
        Iterator<ChaveEstrangeira> iterator = map.values().iterator();
        while (iterator.hasNext()) {
            ChaveEstrangeira keyOb = iterator.next();
            // Each key gets its own query, binding the stored lookup value to placeholder 1 (0x4 ^
            // 5). Every row overwrites the referenced table, so the last row's value is kept.
            // Every row also appends one referenced column in row order, which is the order that
            // pairs them with the local columns.
            StringBuilder builder = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
            builder.append(PatchModel.IiIIiiiiiiIiiI(""));
            builder.append(Query.IiIIiiiiiiIiiI(""));
            builder.append(PatchModel.IiIIiiiiiiIiiI(""));

            SqlNativo sq = new SqlNativo(builder.toString());
            sq.setString(0x4 ^ 5, keyOb.getTabelaReferencia());
            sq.executaQuery();
            while (sq.next()) {
                keyOb.setTabelaReferencia(sq.getString(Query.IiIIiiiiiiIiiI("")));
                keyOb.addColunaReferencia(sq.getString(PatchModel.IiIIiiiiiiIiiI("")));
            }
            sq.close();
        }
        return map;
    }

    /**
     * Delegates to getChaves with no key name, so the lookup is by table. The cast expects the
     * type string to send getChaves down its single-key branch.
     */
    @Override
    public ChavePrimaria getChavePrimariaBanco(String pNomeTabela) {
        return (ChavePrimaria) getChaves(pNomeTabela, null, Query.IiIIiiiiiiIiiI(""));
    }

    /**
     * getChaves uses the key name as both filter and lookup only when pNomeTabela is null. The
     * cast here expects a single ChaveUnica back.
     */
    @Override
    public ChaveUnica getChaveUnicaBanco(String pNomeTabela, String pNomeChave) {
        return (ChaveUnica) getChaves(pNomeTabela, pNomeChave, PatchModel.IiIIiiiiiiIiiI(""));
    }

    /**
     * Asks getChaves for the table's keys and casts the Object to a map. This unchecked cast is
     * correct only when the type string selects the map branch.
     */
    @Override
    public Map<String, ChaveUnica> getChavesUnicaBanco(String pNomeTabela) {
        return (Map<String, ChaveUnica>) getChaves(pNomeTabela, null, Query.IiIIiiiiiiIiiI(""));
    }

    /**
     * Retorna uma {@link Map} com os indices da tabela informada.<br/>
     *
     * @param nomeTabela Nome da tabela
     * @return Indices da tabela por nome, ou <code>null</code> se nenhuma coluna for encontrada.
     */
    @Override
    public Map<String, Indice> getIndicesBanco(String nomeTabela) {
        // Two queries share one builder. The first maps column numbers to column names for the
        // table. The second lists the table's indexes, each with its key column numbers and
        // ordering entries as space-separated strings, which the first map then translates back
        // into names.
        final StringBuilder query = new StringBuilder();
        query.append(PatchModel.IiIIiiiiiiIiiI(""));
        query.append(Query.IiIIiiiiiiIiiI(""));
        query.append(PatchModel.IiIIiiiiiiIiiI(""));
        query.append(Query.IiIIiiiiiiIiiI(""));
        query.append(PatchModel.IiIIiiiiiiIiiI(""));
        query.append(Query.IiIIiiiiiiIiiI(""));

        SqlNativo sql = new SqlNativo(query.toString());

        sql.setString(1, nomeTabela);
        sql.executaQuery();

        Map<String, String> colunas = new HashMap<>();
        while (sql.next()) {
            String numeroColuna = sql.getString(PatchModel.IiIIiiiiiiIiiI(""));
            colunas.put(numeroColuna, sql.getString(Query.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        // When no columns come back, the method returns null before the index query runs, so
        // callers must handle null. An existing table with no indexes gives an empty map instead.
        if (colunas.isEmpty()) {
            return null;
        }

        Map<String, Indice> indices = new HashMap<>();
        // setLength(0) empties the builder so that the second query reuses it without any text
        // left from the first.
        query.setLength(0);
        query.append(PatchModel.IiIIiiiiiiIiiI(""));
        query.append(Query.IiIIiiiiiiIiiI(""));
        query.append(PatchModel.IiIIiiiiiiIiiI(""));
        query.append(Query.IiIIiiiiiiIiiI(""));
        query.append(PatchModel.IiIIiiiiiiIiiI(""));
        query.append(Query.IiIIiiiiiiIiiI(""));
        query.append(PatchModel.IiIIiiiiiiIiiI(""));

        sql = new SqlNativo(query.toString());
        sql.setString(1, nomeTabela);
        sql.executaQuery();
        while (sql.next()) {
            String nomeIndice = sql.getString(Query.IiIIiiiiiiIiiI(""));
            String indkey = sql.getString(PatchModel.IiIIiiiiiiIiiI(""));
            String ordernacao = sql.getString(Query.IiIIiiiiiiIiiI(""));
            // An index that spans several rows keeps adding columns to the same Indice, which is
            // created the first time its name appears.
            Indice indice = indices.get(nomeIndice);

            if (indice == null) {
                indice = new Indice(nomeIndice);
                indice.setNomeTabela(nomeTabela);
                indices.put(nomeIndice, indice);
            }

            // Key positions and ordering positions line up. For indkey "3 1" and a column map
            // {1=id, 3=nome}, the index receives nome and then id. A number missing from the
            // column map is skipped but still advances i, so ordering stays aligned by position.
            // An ordering list shorter than the key list leaves the remaining columns ascending.
            String[] colunasIndice = indkey.split(" ");
            String[] ordens = ordernacao.split(" ");
            // 3 & 4 evaluates to 0, so the loop starts at the first key position.
            for (int i = 3 & 4; i < colunasIndice.length; i++) {
                String nomeColuna = colunas.get(colunasIndice[i]);

                if (nomeColuna == null) {
                    continue;
                }

                OrdenacaoIndice ordem = OrdenacaoIndice.ASCENDENTE;
                if (ordens.length > i && ordens[i].equals("")) {
                    ordem = OrdenacaoIndice.DESCENDENTE;
                }

                ColunaIndice colunaIndice = new ColunaIndice(nomeColuna, ordem);

                indice.addColuna(colunaIndice);
            }
        }
        sql.close();

        return indices;
    }

    /**
     * Identifica se uma determinada funcao existe ou nao.<br/>
     *
     * @param nomeFuncao Nome da Funcao
     * @return <code>true</code> se a funcao ja existe ou <code>false</code> caso a funcao
     * ainda nao exista.
     */
    @Override
    public boolean existeFuncao(String nomeFuncao) {
        // Binds the function name to placeholder 1 (3 / 3) and reports existence from whether any
        // row comes back. (3 & 5) != 3 is 1 != 3, which is true.
        boolean existe = false;

        SqlNativo sql = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));

        sql.setString(3 / 3, nomeFuncao);
        sql.executaQuery();

        if (sql.next()) {
            existe = (3 & 5) != 3;
        }

        sql.close();

        return existe;
    }

    /**
     * Creates the function only when existeFuncao finds none, then calls it with one placeholder
     * per argument. valores is bound by position starting at index 1 (3 & 5). Because the
     * placeholder count comes from splitting argumento, valores must have that same length and
     * must not be null. The first column of the first row is returned, or null when no row comes
     * back.
     */
    @Override
    public Object executaFuncao(String nomeFuncao, String argumento, String resultado, String corpo, Object[] valores) {
        Object retorno = null;

        // When the function already exists, corpo and resultado are not sent to the database at
        // all; only a missing function is created.
        if (!existeFuncao(nomeFuncao)) {
            createOrReplaceFunction(nomeFuncao, argumento, resultado, corpo);
        }

        // um marcador de parametro para cada argumento da funcao
        StringBuilder parametros = new StringBuilder();
        // The loop starts at 3 ^ 3, which is 0. If argumento splits into three pieces, the loop
        // writes three markers with a separator fragment before the second and third, giving three
        // placeholders. The split is recomputed on every pass but always gives the same count.
        for (int i = 3 ^ 3; i < argumento.split(Query.IiIIiiiiiiIiiI("")).length; i++) {
            if (parametros.length() > 0) {
                parametros.append(PatchModel.IiIIiiiiiiIiiI(""));
            }
            parametros.append(Query.IiIIiiiiiiIiiI(""));
        }
        final StringBuilder sql = new StringBuilder();
        sql.append(PatchModel.IiIIiiiiiiIiiI(""));
        sql.append(nomeFuncao).append(Query.IiIIiiiiiiIiiI(""));
        sql.append(parametros);
        sql.append(PatchModel.IiIIiiiiiiIiiI(""));

        SqlNativo sqlNativo = new SqlNativo(sql.toString());
        int i = 3 & 5;
        for (Object valor : valores) {
            sqlNativo.setObject(i++, valor);
        }

        sqlNativo.executaQuery();

        if (sqlNativo.next()) {
            // 3 & 5 is 1, the first result column.
            retorno = sqlNativo.getObject(3 & 5);
        }

        sqlNativo.close();

        return retorno;
    }

    /**
     * Identifica se um determinado 'data base' existe ou nao.<br/>
     *
     * @param nomeBase Nome do 'data base'
     * @return <code>true</code> se o 'data base' ja existe ou <code>false</code> caso o
     * 'data base' ainda nao exista.
     */
    @Override
    public boolean existeDataBase(String nomeBase) {
        // Follows the same pattern as existeFuncao: the name is bound to placeholder 1 (2 ^ 3),
        // and the result is true exactly when a row comes back, since (1 | 4) != 1 is 5 != 1.
        boolean existe = false;
        SqlNativo sql = new SqlNativo(Query.IiIIiiiiiiIiiI(""));

        sql.setString(2 ^ 3, nomeBase);
        sql.executaQuery();

        if (sql.next()) {
            existe = (1 | 4) != 1;
        }

        sql.close();

        return existe;
    }

    /**
     * Identifica se uma determinada tabela existe ou nao.<br/>
     *
     * @param nomeTabela Nome da tabela
     * @return <code>true</code> se a tabela ja existe ou <code>false</code> caso a tabela
     * ainda nao exista.
     */
    @Override
    public boolean existeTabela(String nomeTabela) {
        // Binds the table name to placeholder 1 (3 & 5) and returns true when a row comes back; (2
        // ^ 3) != 2 is 1 != 2.
        boolean existe = false;

        SqlNativo sql = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
        sql.setString(3 & 5, nomeTabela);
        sql.executaQuery();
        if (sql.next()) {
            existe = (2 ^ 3) != 2;
        }
        sql.close();

        return existe;
    }

    /**
     * Identifica se uma determinada coluna existe ou nao na tabela.<br/>
     *
     * @param nomeTabela Nome da tabela em questao.
     * @param nomeColuna Nome da coluna dentro da tabela.
     * @return <code>true</code> se a coluna ja existe ou <code>false</code> caso a coluna
     * ainda nao exista.
     */
    @Override
    public boolean existeColuna(String nomeTabela, String nomeColuna) {
        // Binds the table name to placeholder 1 and the column name to placeholder 2, and returns
        // true when a row comes back.
        boolean existe = false;
        SqlNativo sql = new SqlNativo(Query.IiIIiiiiiiIiiI(""));

        sql.setString(2 ^ 3, nomeTabela);
        sql.setString(-(-2), nomeColuna);
        sql.executaQuery();
        if (sql.next()) {
            existe = (3 & 5) != 3;
        }

        sql.close();

        return existe;
    }

    /**
     * Verifica se uma chave ja existe no banco de dados.<br/>
     *
     * @param nomeChave Nome da chave
     * @return <code>true</code> se a chave ja existe.
     */
    private boolean existeChave(String nomeChave) {
        // Looks a constraint up by its name alone, which is why the three existeChave* wrappers
        // need no table and share one check. A primary key and a unique key with the same name
        // answer alike. (5 ^ 1) != 5 is 4 != 5, so the result is true.
        boolean existe = false;
        SqlNativo sql = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));

        sql.setString(-(-1), nomeChave);
        sql.executaQuery();
        if (sql.next()) {
            existe = (5 ^ 1) != 5;
        }

        sql.close();

        return existe;
    }

    /**
     * Verifica se uma chave primaria ja existe no banco de dados.<br/>
     *
     * @param nomeTabela Nome da tabela (nao utilizado)
     * @param nomeChavePrimaria Nome da chave primaria
     * @return <code>true</code> se a chave ja existe.
     */
    @Override
    public boolean existeChavePrimaria(String nomeTabela, String nomeChavePrimaria) {
        return existeChave(nomeChavePrimaria);
    }

    /**
     * Verifica se uma chave unica ja existe no banco de dados.<br/>
     *
     * @param nomeTabela Nome da tabela (nao utilizado)
     * @param nomeChaveUnica Nome da chave unica
     * @return <code>true</code> se a chave ja existe.
     */
    @Override
    public boolean existeChaveUnica(String nomeTabela, String nomeChaveUnica) {
        return existeChave(nomeChaveUnica);
    }

    /**
     * Verifica se uma chave estrangeira ja existe no banco de dados.<br/>
     *
     * @param nomeTabela Nome da tabela (nao utilizado)
     * @param nomeChaveEstrangeira Nome da chave estrangeira
     * @return <code>true</code> se a chave ja existe.
     */
    @Override
    public boolean existeChaveEstrangeira(String nomeTabela, String nomeChaveEstrangeira) {
        return existeChave(nomeChaveEstrangeira);
    }

    /**
     * Verifica se uma sequencia ja existe no banco de dados.<br/>
     *
     * @param nome Nome da sequencia
     * @return <code>true</code> se a sequencia ja existe.
     */
    @Override
    public boolean existeSequencia(String nome) {
        // The bound value is the name with a fixed fragment appended, so callers pass the bare
        // sequence name. atualizaSequence depends on this check before it touches the sequence.
        boolean existe = false;

        SqlNativo sql = new SqlNativo(Query.IiIIiiiiiiIiiI(""));
        sql.setString(2 ^ 3, nome + PatchModel.IiIIiiiiiiIiiI(""));
        sql.executaQuery();
        if (sql.next()) {
            existe = (1 | 2) != 1;
        }

        sql.close();

        return existe;
    }

    /**
     * Cria um novo 'data base'.<br/>
     *
     * @param nomeBase Nome do 'data base'
     */
    @Override
    protected void criarDataBaseImpl(String nomeBase) {
        // The database name is concatenated between fragments. (2 & 5) != 0 evaluates to false and
        // is passed as executaUpdate's flag.
        SqlNativo sql = new SqlNativo(Query.IiIIiiiiiiIiiI("") + nomeBase + PatchModel.IiIIiiiiiiIiiI(""));
        sql.executaUpdate((2 & 5) != 0);
        sql.close();
    }

    /**
     * Cria uma nova tabela no 'data base'.<br/>
     *
     * @param tabela Objeto implementando a metodologia {@link Tabela}.
     */
    @Override
    protected void criarTabelaImpl(Tabela tabela) {
        // numeroColuna starts at 0 (3 & 4) and counts the columns written, so the separator
        // fragment goes before every column except the first. A table with no columns produces
        // only the opening and closing parts.
        int numeroColuna = 3 & 4;
        StringBuilder sql = new StringBuilder(Query.IiIIiiiiiiIiiI(""));

        // A temporary table gets one extra fragment before the rest of the statement.
        if (tabela.isTemporaria()) {
            sql.append(PatchModel.IiIIiiiiiiIiiI(""));
        }

        sql.append(Query.IiIIiiiiiiIiiI("")).append(tabela.getNome()).append(PatchModel.IiIIiiiiiiIiiI(""));

        // The column order in the statement follows the iteration order of getColunas().keySet().
        // Each definition is written by the inherited formatarCampo, the same call criarColunaImpl
        // uses.
        for (Iterator iterator = tabela.getColunas().keySet().iterator(); iterator.hasNext(); ) {
            final String nome = (String) iterator.next();
            final Coluna coluna = tabela.getColuna(nome);

            if (numeroColuna > 0) {
                sql.append(Query.IiIIiiiiiiIiiI(""));
            }

            numeroColuna += 1;

            formatarCampo(sql, coluna);
        }

        sql.append(PatchModel.IiIIiiiiiiIiiI(""));
        SqlNativo sqlNativo = new SqlNativo(sql.toString());

        sqlNativo.executaUpdate((2 & 5) != 0);
        sqlNativo.close();
    }

    /**
     * Builds two statements from one table-and-column prefix: one changes the type and the other
     * changes nullability. When no view depends on the column, they run one after the other.
     * Otherwise the dependent views are dropped, the column is altered and the views are recreated
     * from their stored definitions, all in one command string, so the column is altered while no
     * view refers to it.
     */
    @Override
    protected void alterarColunaImpl(Coluna coluna){
        try {
            StringBuilder sbType = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
            sbType.append(coluna.getNomeTabela()).append(PatchModel.IiIIiiiiiiIiiI("")).append("").append(coluna.getNome()).append("");
            // The copy is taken before the type part is appended, so sbNull shares only the
            // prefix. Moving this line below the type appends would carry the type change into the
            // nullability statement as well.
            StringBuilder sbNull = new StringBuilder(sbType);
            sbType.append(Query.IiIIiiiiiiIiiI(""));
            // ARRAY_TEXT uses a fixed fragment instead of its registered name; every other type
            // goes through getNomeTipoDado.
            if(coluna.getTipoDado() == TipoDadoBase.ARRAY_TEXT){
                sbType.append(PatchModel.IiIIiiiiiiIiiI(""));
            } else {
                sbType.append(getNomeTipoDado(coluna.getTipoDado()));
            }
            // A positive size is written as a length, or for NUMERIC as size plus getDecimal, so
            // size 12 and decimal 2 put 12 and 2 inside the fragments. A NUMERIC column with size
            // 0 or less is refused with UnicoException before any statement runs. Other types with
            // no size simply omit the length.
            if(coluna.getTamanho()>0){
                if(coluna.getTipoDado() == TipoDadoBase.NUMERIC){
                    sbType.append(Query.IiIIiiiiiiIiiI("")).append(coluna.getTamanho()).append(PatchModel.IiIIiiiiiiIiiI("")).append(coluna.getDecimal()).append(Query.IiIIiiiiiiIiiI(""));
                } else {
                    sbType.append(PatchModel.IiIIiiiiiiIiiI("")).append(coluna.getTamanho()).append(Query.IiIIiiiiiiIiiI(""));
                }
            } else {
                if (coluna.getTipoDado() == TipoDadoBase.NUMERIC){
                    throw new UnicoException(PatchModel.IiIIiiiiiiIiiI(""),
                            Query.IiIIiiiiiiIiiI("")+coluna+PatchModel.IiIIiiiiiiIiiI("")+coluna.getNomeTabela());
                }
            }
            if(coluna.isNotNull()){
                sbNull.append(Query.IiIIiiiiiiIiiI(""));
            } else {
                sbNull.append(PatchModel.IiIIiiiiiiIiiI(""));
            }
            // Each entry holds the dependent view's name at index 0 and its definition at index 1.
            List<String[]> visoes = buscarVisoesDependentes(coluna.getNomeTabela(),coluna.getNome());
            if(visoes.isEmpty()){
                try(SqlNativo sql = new SqlNativo(sbType.toString())){
                    sql.executaUpdate(false);
                }
                try(SqlNativo sql = new SqlNativo(sbNull.toString())){
                    sql.executaUpdate(false);
                }
            } else {
                StringBuilder sbRecrearVisoes = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
                // Views are dropped from last to first and recreated from first to last. For views
                // [A, B] the script drops B, drops A, alters the column, creates A and then
                // creates B. Each definition is trimmed, and the matches of a regex are removed
                // before it is put back.
                for (int i = visoes.size() - 1; i >= 0; i--) {
                    sbRecrearVisoes.append(PatchModel.IiIIiiiiiiIiiI(""))
                            .append(visoes.get(i)[0])
                            .append(Query.IiIIiiiiiiIiiI(""));
                }
                sbRecrearVisoes.append(sbType).append(PatchModel.IiIIiiiiiiIiiI("")).append(sbNull).append(Query.IiIIiiiiiiIiiI(""));
                visoes.forEach(info -> sbRecrearVisoes.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(info[0])
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(info[1].trim().replaceAll(PatchModel.IiIIiiiiiiIiiI(""), ""))
                        .append(Query.IiIIiiiiiiIiiI("")));
                sbRecrearVisoes.append(PatchModel.IiIIiiiiiiIiiI(""));
                // The log line lists every recreated view joined by a fragment, plus the column
                // and table names, and is written before the script runs.
                LogSistema.escreve(Log.INFO,Query.IiIIiiiiiiIiiI("") +
                                visoes.stream().map(v -> v[0]).collect(Collectors.joining(PatchModel.IiIIiiiiiiIiiI(""))) +
                                Query.IiIIiiiiiiIiiI("") + coluna.getNome() + PatchModel.IiIIiiiiiiIiiI("") + coluna.getNomeTabela(),
                        false, true);
                // The whole drop, alter and recreate text goes to the database as one command
                // through executaComandoSql.
                SqlNativo.executaComandoSql(sbRecrearVisoes.toString());
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Runs one query with the table name on placeholder 1 and the column name on placeholder 2,
     * and returns one two-element array per row in result order. An empty list means no view
     * depends on the column, which sends alterarColunaImpl down its direct path.
     */
    private List<String[]> buscarVisoesDependentes(String tabela, String coluna) {
        try {
            StringBuilder sb = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
            sb.append(PatchModel.IiIIiiiiiiIiiI(""));
            sb.append(Query.IiIIiiiiiiIiiI(""));
            sb.append(PatchModel.IiIIiiiiiiIiiI(""));
            sb.append(Query.IiIIiiiiiiIiiI(""));
            sb.append(PatchModel.IiIIiiiiiiIiiI(""));
            sb.append(Query.IiIIiiiiiiIiiI(""));
            sb.append(PatchModel.IiIIiiiiiiIiiI(""));
            sb.append(Query.IiIIiiiiiiIiiI(""));
            sb.append(PatchModel.IiIIiiiiiiIiiI(""));
            sb.append(Query.IiIIiiiiiiIiiI(""));
            sb.append(PatchModel.IiIIiiiiiiIiiI(""));
            sb.append(Query.IiIIiiiiiiIiiI(""));
            sb.append(PatchModel.IiIIiiiiiiIiiI(""));
            sb.append(Query.IiIIiiiiiiIiiI(""));
            sb.append(PatchModel.IiIIiiiiiiIiiI(""));
            sb.append(Query.IiIIiiiiiiIiiI(""));
            sb.append(PatchModel.IiIIiiiiiiIiiI(""));
            List<String[]> visoes = new ArrayList<>();
            try (SqlNativo sql = new SqlNativo(sb.toString())){
                sql.setString(1, "" + tabela + "");
                sql.setString(2, coluna);
                sql.executaQuery();
                while (sql.next()) {
                    String[] info = new String[2];
                    info[0] = sql.getString(Query.IiIIiiiiiiIiiI(""));
                    info[1] = sql.getString(PatchModel.IiIIiiiiiiIiiI(""));
                    visoes.add(info);
                }
            }
            return visoes;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Logs the change, then runs one statement built from the table and column names. The result
     * is true whenever the statement completes. A failing statement propagates as an exception
     * through rethrow$ rather than producing false.
     */
    @Override
    protected boolean removerAutoIncremento(Coluna coluna){
        try {
            boolean removeu = true;
            LogSistema.escreve(Log.INFO,Query.IiIIiiiiiiIiiI("")+coluna.getNome()+PatchModel.IiIIiiiiiiIiiI("")+coluna.getNomeTabela(),false, true);
            try(SqlNativo sql = new SqlNativo(Query.IiIIiiiiiiIiiI("")+coluna.getNomeTabela()+PatchModel.IiIIiiiiiiIiiI("")+coluna.getNome()+Query.IiIIiiiiiiIiiI(""))){
                sql.executaUpdate(false);
            }
            return removeu;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Runs only the nullability change that alterarColunaImpl also performs, choosing one of two
     * fragments with isNotNull.
     */
    @Override
    protected void alterarColunaNullableImpl(Coluna coluna){
        StringBuilder sbNull = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
        sbNull.append(coluna.getNomeTabela());
        sbNull.append(Query.IiIIiiiiiiIiiI(""));
        sbNull.append("").append(coluna.getNome()).append("");
        if(coluna.isNotNull()){
            sbNull.append(PatchModel.IiIIiiiiiiIiiI(""));
        } else {
            sbNull.append(Query.IiIIiiiiiiIiiI(""));
        }
        SqlNativo sql = new SqlNativo(sbNull.toString());
        sql.executaUpdate(false);
        sql.close();
    }

    /**
     * Adds one column to an existing table. The column text comes from the same formatarCampo that
     * criarTabelaImpl uses, so both write identical definitions.
     */
    @Override
    protected void criarColunaImpl(Coluna coluna){
        StringBuilder sb = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
        sb.append(coluna.getNomeTabela());
        sb.append(Query.IiIIiiiiiiIiiI(""));
        formatarCampo(sb, coluna);
        SqlNativo sql = new SqlNativo(sb.toString());
        sql.executaUpdate(false);
        sql.close();
    }

    /**
     * Builds a named constraint from the table, the constraint name and the column list rendered
     * by the inherited getColunasChave, and runs it as one update.
     */
    @Override
    protected void criarChaveUnicaImpl(ChaveUnica chave) {
        StringBuilder sb = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
        sb.append(chave.getNomeTabela());
        sb.append(Query.IiIIiiiiiiIiiI(""));
        sb.append(chave.getNome());
        sb.append(PatchModel.IiIIiiiiiiIiiI("")).append(getColunasChave(chave.getColunas())).append(Query.IiIIiiiiiiIiiI(""));
        SqlNativo sql = new SqlNativo(sb.toString());
        sql.executaUpdate(false);
        sql.close();
    }

    /**
     * Same construction as criarChaveUnicaImpl; only the fragments differ.
     */
    @Override
    protected void criarChavePrimariaImpl(ChavePrimaria chave) {
        StringBuilder sb = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
        sb.append(chave.getNomeTabela());
        sb.append(Query.IiIIiiiiiiIiiI(""));
        sb.append(chave.getNome());
        sb.append(PatchModel.IiIIiiiiiiIiiI("")).append(getColunasChave(chave.getColunas())).append(Query.IiIIiiiiiiIiiI(""));
        SqlNativo sql = new SqlNativo(sb.toString());
        sql.executaUpdate(false);
        sql.close();
    }

    /**
     * Writes the local columns, then the referenced table and its columns, then a closing
     * fragment. Columns pair up by position, so getColunas and getColunasReferencia must list them
     * in matching order.
     */
    @Override
    protected void criarChaveEstrangeiraImpl(ChaveEstrangeira chave) {
        StringBuilder sb = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
        sb.append(chave.getNomeTabela());
        sb.append(Query.IiIIiiiiiiIiiI(""));
        sb.append(chave.getNome());
        sb.append(PatchModel.IiIIiiiiiiIiiI(""));
        sb.append(getColunasChave(chave.getColunas()));
        sb.append(Query.IiIIiiiiiiIiiI(""));
        sb.append(chave.getTabelaReferencia());
        sb.append(PatchModel.IiIIiiiiiiIiiI("")).
                append(getColunasChave(chave.getColunasReferencia())).append(Query.IiIIiiiiiiIiiI(""));
        sb.append(PatchModel.IiIIiiiiiiIiiI(""));
        SqlNativo sql = new SqlNativo(sb.toString());
        sql.executaUpdate(false);
        sql.close();
    }

	/**
	 * First runs a separate command built from a fragment and the index name, then the creation
	 * statement. In the creation statement, each column is followed by an ascending or descending
	 * fragment chosen by its OrdenacaoIndice.
	 */
	@Override
	protected void criarIndiceImpl(final Indice indice) {
		SqlNativo.executaComandoSql(Query.IiIIiiiiiiIiiI("") + indice.getNome());

		final StringBuilder sql = new StringBuilder();

		sql.append(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(indice.getNome());
		sql.append(Query.IiIIiiiiiiIiiI(""));
		sql.append(indice.getNomeTabela());
		sql.append(PatchModel.IiIIiiiiiiIiiI(""));

		// The trailing-character deletion after the loop expects at least one column. With an
		// empty array it would remove the last character of the table part instead.
		final ColunaIndice[] colunas = indice.getColunas();
		for (int i = 0, size = colunas.length; i < size; i++) {
			final ColunaIndice coluna = colunas[i];

			sql.append(coluna.getNome());
			if (coluna.getOrdenacao() == OrdenacaoIndice.ASCENDENTE) {
				sql.append(Query.IiIIiiiiiiIiiI(""));
			} else {
				sql.append(PatchModel.IiIIiiiiiiIiiI(""));
			}
		}

		// remove o último caractere acrescentado no laço
		sql.delete(sql.length() - 1, sql.length());

		sql.append(Query.IiIIiiiiiiIiiI(""));

		final SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	/**
	 * Primary, unique and foreign keys are all removed through removerChave by constraint name, so
	 * the three variants emit the same statement.
	 */
	@Override
	protected void removerChavePrimariaImpl(final String nomeTabela, final String nomeConstraint) {
		removerChave(nomeTabela, nomeConstraint);
	}

	@Override
	protected void removerChaveUnicaImpl(final String nomeTabela, final String nomeConstraint) {
		removerChave(nomeTabela, nomeConstraint);
	}

	@Override
	protected void removerChaveEstrangeiraImpl(final String nomeTabela, final String nomeConstraint) {
		removerChave(nomeTabela, nomeConstraint);
	}

	/**
	 * Only the index name goes into the statement; nomeTabela is not used.
	 */
	@Override
	protected void removerIndiceImpl(final String nomeTabela, final String nomeIndice) {
		final StringBuilder sql = new StringBuilder(Query.IiIIiiiiiiIiiI(""));

		sql.append(nomeIndice);
		sql.append("");

		final SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	/**
	 * Concatenates the table name and the constraint name between fragments and runs the result as
	 * one update.
	 */
	private void removerChave(final String nomeTabela, final String nomeConstraint) {
		final StringBuilder sql = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append(Query.IiIIiiiiiiIiiI(""));
		sql.append("");
		sql.append(nomeConstraint);
		sql.append("");

		final SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	/**
	 * The column name follows a fragment naming the table, and nothing checks beforehand that the
	 * column exists.
	 */
	@Override
	protected void removerColunaImpl(final String nomeTabela, final String nomeColuna) {
		final StringBuilder sql = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append(Query.IiIIiiiiiiIiiI(""));
		sql.append("").append(nomeColuna).append("");

		final SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	/**
	 * Runs a single update with the table name appended to a fragment.
	 */
	@Override
	protected void removerTabelaImpl(final String nomeTabela) {
		final StringBuilder sql = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append("");

		final SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	@Override
	public void setPermiteInserirColunaSerial(String nomeTabela, boolean funciona) {
	}

	/**
	 * Reads a generated id through a plain Statement on ConnectionSql.getConnection(). Only
	 * nomeColuna goes into the query; nomeTabela is not used. The return of next() is not checked;
	 * on an empty result the JDBC getter raises SQLException, which is wrapped like any query
	 * failure. Statement and result set are closed in finally, and close failures are wrapped too.
	 */
	@Override
	public Long getIdGerado(final String nomeTabela, final String nomeColuna) {
		ResultSet resultSet = null;
		Statement statement = null;
		Long id = null;
		try {

			statement = ConnectionSql.getConnection().createStatement();
			resultSet = statement.executeQuery(PatchModel.IiIIiiiiiiIiiI("") + nomeColuna + Query.IiIIiiiiiiIiiI(""));
			resultSet.next();
			id = resultSet.getLong("");
		}
		catch (SQLException ex) {
			throw new UnicoException(Query.IiIIiiiiiiIiiI(""), ex);
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new UnicoException(PatchModel.IiIIiiiiiiIiiI(""), e);
			}
		}
		return id;
	}

	/**
	 * Works like getIdGerado but runs on the caller's connection rather than the shared one.
	 * try-with-resources closes both the statement and the result set.
	 */
	@Override
	public Long getIdGeradoPorConnection(final Connection connection, final String nomeTabela, final String nomeColuna) {
		try {
			Long id = null;
			try (Statement statement = connection.createStatement();
				 ResultSet result = statement.executeQuery(Query.IiIIiiiiiiIiiI("") + nomeColuna + PatchModel.IiIIiiiiiiIiiI(""))) {

				result.next();
				id = result.getLong("");
			} catch (SQLException ex) {
				throw new UnicoException(Query.IiIIiiiiiiIiiI(""), ex);
			}
			return id;
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	/**
	 * Does nothing when Util.longNullOuZero(id) holds or when existeSequencia reports no such
	 * sequence. Otherwise it binds the wrapped sequence name, the id and true to placeholders 1 to
	 * 3 of a prepared query on conn and discards the result. The empty try body exists only so the
	 * ResultSet gets closed.
	 */
	@Override
	public void atualizaSequence(Connection conn, String sequenceName, Long id) {
		try {
			if (Util.longNullOuZero(id)) {
				return;
			}
			if (!existeSequencia(sequenceName)) {
				return;
			}

			final String sequencia = PatchModel.IiIIiiiiiiIiiI("") + sequenceName + Query.IiIIiiiiiiIiiI("");
			try (PreparedStatement c = conn.prepareStatement(PatchModel.IiIIiiiiiiIiiI(""))) {
				c.setString(1, sequencia);
				c.setLong(2, id);
				c.setBoolean(3, true);
				try (ResultSet resultSet = c.executeQuery()) { }
			} catch (SQLException e) {
				throw new UnicoException(Query.IiIIiiiiiiIiiI(""), e);
			}
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	@Override
	public String concatenar() {
		return "";
	}

	/**
	 * Runs a query with no parameters and reads one column of the first row; the code expects
	 * exactly one row.
	 */
	@Override
	public LocalDate buscarDataServidor() {
		final SqlNativo sqlNativo = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
		sqlNativo.executaQuery();
		sqlNativo.next();
		LocalDate date = sqlNativo.getDate(Query.IiIIiiiiiiIiiI(""));
		sqlNativo.close();
		return date;
	}

	/**
	 * Same single-row read as buscarDataServidor, returning the value through getDateTime.
	 */
	@Override
	public LocalDateTime buscarDataHoraServidor() {
		final SqlNativo sqlNativo = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
		sqlNativo.executaQuery();
		sqlNativo.next();
		LocalDateTime localDateTime = sqlNativo.getDateTime(Query.IiIIiiiiiiIiiI(""));
		sqlNativo.close();
		return  localDateTime;
	}

	@Override
	public String getFuncaoDataHoraServidor() {
		return PatchModel.IiIIiiiiiiIiiI("");
	}

	/**
	 * These builders only wrap the given SQL text between fixed fragments. expressao and condicao
	 * are inserted as they are, without the quote doubling escaparLiteral applies, so any quoting
	 * they need must already be in the argument.
	 */
	@Override
	public String trim(final String expressao) {
		return new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String length(final String expressao) {
		return new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String to_Number(String campo, final String mascara) {
		return new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(campo).append(PatchModel.IiIIiiiiiiIiiI("")).append(mascara).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	/**
	 * condicao sits between an operator fragment and a closing fragment; the case-insensitive
	 * variants below differ only in those fragments.
	 */
	@Override
	public String like(final String expressao, final String condicao) {
		return new StringBuilder(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).append(condicao).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String likeCaseInsensitive(final String expressao, final String condicao) {
		return new StringBuilder(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).append(condicao).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String likeInicioCaseInsensitive(final String expressao, final String condicao) {
		return new StringBuilder(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).append(condicao).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String likeFinalCaseInsensitive(final String expressao, final String condicao) {
		return new StringBuilder(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).append(condicao).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String notLikeCaseInsensitive(String expressao, String condicao) {
		return new StringBuilder(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).append(condicao).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	/**
	 * getYear and getMonth place the field text between two fragments, as the other builders do.
	 */
	@Override
	public String getYear(final String campo) {
		return PatchModel.IiIIiiiiiiIiiI("") + campo + Query.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMonth(final String campo) {
		return PatchModel.IiIIiiiiiiIiiI("") + campo + Query.IiIIiiiiiiIiiI("");
	}


	@Override
	public String getTesteConexao() {
		return PatchModel.IiIIiiiiiiIiiI("");
	}

	/**
	 * Reads raw bytes from the named column of the caller's ResultSet and wraps SQLException in
	 * UnicoException, so callers need no checked handling.
	 */
	@Override
	public byte[] getBytes(String nomeColumn, ResultSet resultSet) {
		try {
			return resultSet.getBytes(nomeColumn);
		} catch (SQLException e) {
			throw new UnicoException(Query.IiIIiiiiiiIiiI(""), e);
		}
	}

	@Override
	protected void acertaTipoColuna(final Coluna colunaAntiga, final Coluna colunaAlterada) {
	}

	/**
	 * Decides whether a key can be created by running up to two checks against the data already in
	 * chave.getNomeTabela(). The first check is built from the column list and the second from a
	 * per-column filter. A row from either check makes the answer false and writes an INFO log
	 * line naming the key, table and columns. The second check runs only when the first returned
	 * no row.
	 */
	@Override
	protected boolean podeCriarChave(final Chave chave) {
		boolean pode = true;

		final StringBuilder filtro = new StringBuilder();
		final StringBuilder colunas = new StringBuilder();
		// For columns [a, b], colunas becomes a, separator, b. filtro becomes a with its condition
		// fragment, a joining fragment, then b with its condition fragment. Both builders write
		// their separator before every column except the first.
		for (final String coluna : chave.getColunas()) {
			if (colunas.length() > 0) {
				colunas.append(PatchModel.IiIIiiiiiiIiiI(""));
				filtro.append(Query.IiIIiiiiiiIiiI(""));
			}
			colunas.append("").append(coluna).append("");
			filtro.append("").append(coluna).append("");
			filtro.append(PatchModel.IiIIiiiiiiIiiI(""));
		}
		final StringBuilder sql = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
		sql.append(colunas);
		sql.append(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(chave.getNomeTabela());
		sql.append(Query.IiIIiiiiiiIiiI(""));
		sql.append(colunas);
		sql.append(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(Query.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaQuery();
		if (sqlNativo.next()) {
			pode = false;
			LogSistema.escreve(Log.INFO, PatchModel.IiIIiiiiiiIiiI("") + chave + Query.IiIIiiiiiiIiiI("")
					+ chave.getNomeTabela() + PatchModel.IiIIiiiiiiIiiI("") + colunas.toString(), false);
		}
		sqlNativo.close();

		if (pode) {
			sql.setLength(0);
			sql.append(Query.IiIIiiiiiiIiiI(""));
			sql.append(PatchModel.IiIIiiiiiiIiiI(""));
			sql.append(chave.getNomeTabela());
			sql.append(Query.IiIIiiiiiiIiiI(""));
			sql.append(filtro);
			sql.append(PatchModel.IiIIiiiiiiIiiI(""));
			sql.append(Query.IiIIiiiiiiIiiI(""));

			sqlNativo = new SqlNativo(sql.toString());
			sqlNativo.executaQuery();
			if (sqlNativo.next()) {
				pode = false;
				LogSistema.escreve(Log.INFO, PatchModel.IiIIiiiiiiIiiI("") + chave + Query.IiIIiiiiiiIiiI("")
						+ chave.getNomeTabela() + PatchModel.IiIIiiiiiiIiiI("") + colunas.toString(), false);
			}
			sqlNativo.close();
		}

		return pode;
	}

	/**
	 * Executes a fixed statement on the given connection. try-with-resources closes the Statement,
	 * and a failure becomes UnicoException.
	 */
	@Override
	public void inicioTransacao(Connection conn) {
		try (Statement st = conn.createStatement()) {
			st.execute(Query.IiIIiiiiiiIiiI(""));
		} catch (SQLException e) {
			throw new UnicoException(PatchModel.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Follows the same pattern as inicioTransacao with its own statement text.
	 */
	@Override
	public void commit(Connection conn) {
		try (Statement st = conn.createStatement()) {
			st.execute(Query.IiIIiiiiiiIiiI(""));
		} catch (SQLException e) {
			throw new UnicoException(PatchModel.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Follows the same pattern as inicioTransacao with its own statement text.
	 */
	@Override
	public void rollback(Connection conn) {
		try (Statement st = conn.createStatement()) {
			st.execute(Query.IiIIiiiiiiIiiI(""));
		} catch (SQLException e) {
			throw new UnicoException(PatchModel.IiIIiiiiiiIiiI(""), e);
		}
	}

	@Override
	public String getGeracaoId(String nomeTabela) {
		return null;
	}

	/**
	 * Returns one of two SQL snippets. With ignoraSolicitacao, the alias appears twice around
	 * entidade, plus an extra alias-based clause when entidade matches a fragment ignoring case.
	 * Otherwise a shorter alias-then-entity form is returned. sessao is not used.
	 */
	@Override
	public String getSelectCodigoUnico(final Sessao sessao, final String entidade, final String alias, final boolean ignoraSolicitacao) {
		if (ignoraSolicitacao) {
			return new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(alias).append(PatchModel.IiIIiiiiiiIiiI("")).append(entidade).append(Query.IiIIiiiiiiIiiI("")).append(alias).append(PatchModel.IiIIiiiiiiIiiI("")).append(entidade.equalsIgnoreCase(Query.IiIIiiiiiiIiiI("")) ? new StringBuilder(PatchModel.IiIIiiiiiiIiiI("")).append(alias).append(Query.IiIIiiiiiiIiiI("")).toString() : "").toString();
		}
		return new StringBuilder(PatchModel.IiIIiiiiiiIiiI("")).append(alias).append(Query.IiIIiiiiiiIiiI("")).append(entidade).toString();
	}

	/**
	 * Reads the first column of the first row (2 ^ 3 is 1) and keeps the text before the first
	 * occurrence of a fragment (5 >> 3 is 0, the start). It then drops everything before its first
	 * space and trims. With no row the result is the empty string. Text lacking the fragment or a
	 * space makes substring throw.
	 */
	@Override
	public String getVersaoBanco() {
		String versao = "";
		SqlNativo rs = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
		rs.executaQuery();
		if (rs.next()) {
			String s = rs.getString(2 ^ 3);
			s = s.substring(5 >> 3, s.indexOf(Query.IiIIiiiiiiIiiI("")));
			versao = s.substring(s.indexOf(" "));
			versao = versao.trim();
		}
		rs.close();
		return versao;
	}

	/**
	 * Takes the first column (-(-1) is 1) and keeps what follows the last occurrence of a
	 * fragment, starting one character past it. When the fragment is absent, -1 + 1 = 0 keeps the
	 * whole string. The result then passes through Util.apenasNumeros, and the empty string is
	 * returned when no row comes back.
	 */
	@Override
	public String getTipoBanco() {
		String resultado = "";
		SqlNativo rs = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
		rs.executaQuery();
		if (rs.next()) {
			resultado = rs.getString(-(-1));
			resultado = resultado.substring(resultado.lastIndexOf(Query.IiIIiiiiiiIiiI("")) + -(-1));
			resultado = Util.apenasNumeros(resultado);
		}
		rs.close();
		return resultado;
	}

	/**
	 * (2 & 5) != 0 is false, so this overload renders a normal query. Subqueries, coalesce selects
	 * and unions all go through it.
	 */
	@Override
	public String geraSql(USelect select) {
		return geraSql(select, (2 & 5) != 0);
	}

	/**
	 * Renders a USelect clause by clause: header, columns, FROM with optional base-table
	 * parameters, joins, WHERE through geraWhere and GROUP BY. Only when temporario is false does
	 * it add ORDER BY, LIMIT, OFFSET and the union. Partial selects skip the header and FROM and
	 * produce only the column list and later parts. Nested selects recurse through the
	 * one-argument overload, so they never use temporario mode.
	 */
	@Override
	public String geraSql(USelect select, boolean temporario) {
		StringBuilder strSql = new StringBuilder("");

		// A select that has a union gets an extra leading fragment before the header.
		if (!select.isParcial()) {
			if (select.getUniao() != null) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			}
			strSql.append(Query.IiIIiiiiiiIiiI(""));
		}

		if (select.isDistinct()) {
			strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
		}

		// Colunas e subquerys
		int nCol = 0;
		List<ColunaSQL> listaCol = new ArrayList<>(select.getColunas());
		for (ColunaSQL coluna : listaCol) {
			if (coluna.isReferencia()) {
				continue;
			}
			// In temporario mode only totalized, non-virtual columns are written, each wrapped by
			// a prefix fragment here and a suffix fragment after its expression. nCol counts only
			// written columns, so skipped ones never leave a stray separator.
			if (temporario) {
				if (!coluna.isTotalizar() || coluna.isVirtual()) {
					continue;
				}
				if (nCol++ > 0)
					strSql.append(Query.IiIIiiiiiiIiiI(""));
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			} else {
				if (nCol++ > 0)
					strSql.append(Query.IiIIiiiiiiIiiI(""));
			}
			// Branch order matters: a SUM over a formula must be tested before the general
			// isFuncao case, otherwise geraFuncao would render it instead of geraFormula.
			if (coluna.isFuncao() && coluna.getFuncao().equals(br.telnerio.commons.core.sql.usql.Funcao.SUM) && coluna.isFormula()) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(select.geraFormula(coluna)).append(Query.IiIIiiiiiiIiiI(""));
			} else if (coluna.isFuncao()) {
				strSql.append(geraFuncao(select, coluna));
			} else if (coluna.isFuncaoUnico()) {
				strSql.append(geraFuncaoUnico(select, coluna));
			} else if (coluna.isFormula()) {
				strSql.append(select.geraFormula(coluna));
			} else if (coluna.isSubquery()) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
				strSql.append(geraSql(coluna.getSubquery()));
				strSql.append(Query.IiIIiiiiiiIiiI(""));
			} else if (coluna.isCoalesce()) {
				// A coalesce has three possible fallbacks. A String value goes between quoting
				// fragments, a BigDecimal is written as is, and anything else is resolved as a
				// column alias. Without a subquery, the coalesce column and value are written
				// directly. The same three-way choice recurs in GROUP BY, geraOrderBy and
				// geraValorCondicao.
				if (coluna.getCoalesce().getUSelect() != null) {
					strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
					strSql.append(geraSql(coluna.getCoalesce().getUSelect()));
					strSql.append(Query.IiIIiiiiiiIiiI(""));
					if (coluna.getCoalesce().getValor() instanceof String) {
						strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(coluna.getCoalesce().getValor()).append(Query.IiIIiiiiiiIiiI(""));
					} else if (coluna.getCoalesce().getValor() instanceof BigDecimal) {
						strSql.append(coluna.getCoalesce().getValor());
					} else {
						strSql.append(select.getColunaPeloAlias(coluna.getCoalesce().getAlias()));
					}
					strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
				} else {
					strSql.append(Query.IiIIiiiiiiIiiI("")).append(coluna.getCoalesce().getColuna()).append(PatchModel.IiIIiiiiiiIiiI("")).append(coluna.getCoalesce().getValor()).append(Query.IiIIiiiiiiIiiI(""));
				}
			} else if (coluna.isEscolha()) {
				strSql.append(geraEscolha(select, coluna.getEscolha()));
			} else if (coluna.isEstatico()) {
				strSql.append(new StringBuilder().append(PatchModel.IiIIiiiiiiIiiI("")).append(coluna.getValor()).append(Query.IiIIiiiiiiIiiI("")).toString());
			} else if (coluna.isVirtual()) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			} else {
				// A plain column is written as its table alias, the '.' given by (char)(0x2f &
				// 0x7e), and the column name.
				strSql.append(coluna.getAliasTabela()).append((char) (0x2f & 0x7e)).append(coluna.getNome());
			}
			if (temporario && coluna.isTotalizar())
				strSql.append(Query.IiIIiiiiiiIiiI(""));
			// Column aliases are left out when the select is itself a subquery.
			if (coluna.getAlias() != null && !select.isSubquery()) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(coluna.getAlias());
			}
		}
		if (select.isAll()) {
			strSql.append("");
		}

		// De
		if (!select.isParcial()) {
			strSql.append(Query.IiIIiiiiiiIiiI("")).append(select.getTabelaBase());

			// Base-table parameters are joined in list order. Strings are wrapped in quoting
			// fragments, null becomes a fixed fragment and anything else uses toString. A null or
			// empty list leaves the base table bare.
			if (!Util.listNullOrEmpty(select.getParametros())) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(select.getParametros().stream().map(p -> {
					if (p instanceof String) {
						return new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(p.toString()).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
					} else if (p == null) {
						return Query.IiIIiiiiiiIiiI("");
					}
					return p.toString();
				}).collect(Collectors.joining(Query.IiIIiiiiiiIiiI(""))));
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			}

			// A single space separates the base table, or its parameter list, from its alias.
			strSql.append(" ").append(select.getAliasTabelaBase());

		}

		// Joins
		if (!select.getListJoins().isEmpty()) {
			// Each join writes its type's SQL, the target table, a space ((char)(0x63 & 0x3c)),
			// its alias and an opening fragment, then one comparison per referenced column. With
			// reference columns [id], local columns [cliente_id], target alias c and source alias
			// p, it writes c.id, a comparison fragment, then p.cliente_id. The local column array
			// must be at least as long as the reference array.
			for (Join join : select.getListJoins()) {
				ChaveEstrangeira chaveEstrangeira = join.getChaveEstrangeira();
				strSql.append(join.getTipoJoin().getComandoSQL());
				strSql.append(join.getTabelaPara()).append((char) (0x63 & 0x3c)).append(join.getAliasPara()).append(Query.IiIIiiiiiiIiiI(""));
				StringBuilder joinOn = new StringBuilder();
				for (int i = 3 >> 2; i < chaveEstrangeira.getColunasReferencia().length; i++) {
					if (joinOn.length() > 0)
						joinOn.append(PatchModel.IiIIiiiiiiIiiI(""));
					joinOn.append(join.getAliasPara()).append((char) (0x3f & 0x6e)).append(chaveEstrangeira.getColunasReferencia()[i]).append(Query.IiIIiiiiiiIiiI("")).append(join.getAliasDe()).append((char) (0x2e & 0x7f)).append(chaveEstrangeira.getColunas()[i]);
				}
				strSql.append(joinOn.toString());
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			}
		}

		// Where
		if (select.getCondicoes().size() > 0) {
			strSql.append(Query.IiIIiiiiiiIiiI("")).append(geraWhere(select, select.getCondicoes()));
		}

		// group by
		if (select.getAgrupamentos().size() > 0) {
			// Grouping entries are separated by ',' ((char)(0x3c & 0x6f)). A function group is
			// rendered again from its column's function or case expression, a coalesce group
			// repeats its coalesce, and other groups use the resolved alias. A function group
			// whose alias finds no column writes nothing but still gets its separator.
			strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			int i = 3 ^ 3;
			for (Agrupamento group : select.getAgrupamentos()) {
				if (i++ > 0) {
					strSql.append((char) (0x3c & 0x6f));
				}
				if (group.isFuncao()) {
					ColunaSQL col = select.getColunaSQLPeloAlias(group.getAlias());
					if (col != null) {
						if (col.getFuncao() != null) {
							strSql.append(geraFuncao(select, col));
						} else if (col.getEscolha() != null) {
							strSql.append(geraEscolha(select, col.getEscolha()));
						}
					}
				} else {
					ColunaSQL col = select.getColunaSQLPeloAlias(group.getAlias());
					if (col != null && col.isCoalesce()) {
						if (col.getCoalesce().getUSelect() != null) {
							strSql.append(Query.IiIIiiiiiiIiiI(""));
							strSql.append(geraSql(col.getCoalesce().getUSelect()));
							strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
							if (col.getCoalesce().getValor() instanceof String) {
								strSql.append(Query.IiIIiiiiiiIiiI("")).append(col.getCoalesce().getValor()).append(PatchModel.IiIIiiiiiiIiiI(""));
							} else if (col.getCoalesce().getValor() instanceof BigDecimal) {
								strSql.append(col.getCoalesce().getValor());
							} else {
								strSql.append(select.getColunaPeloAlias(col.getCoalesce().getAlias()));
							}
							strSql.append(Query.IiIIiiiiiiIiiI(""));
						} else {
							strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(col.getCoalesce().getColuna()).append(Query.IiIIiiiiiiIiiI("")).append(col.getCoalesce().getValor()).append(PatchModel.IiIIiiiiiiIiiI(""));
						}
					} else {
						strSql.append(select.getColunaPeloAlias(group.getAlias()));
					}
				}
			}
		}

		// ORDER BY, LIMIT, OFFSET and the union are all skipped in temporario mode. LIMIT and
		// OFFSET are written only when positive, so 0 means none.
		if (!temporario) {
			// order by
			if (select.getOrdens().size() > 0) {
				strSql.append(geraOrderBy(select));
			}

			// limit
			if (select.getLimit() > 0) {
				strSql.append(Query.IiIIiiiiiiIiiI("")).append(select.getLimit());
			}

			// offset
			if (select.getOffset() > 0) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(select.getOffset());
			}

			// união
			if (select.getUniao() != null) {
				// The union select is rendered recursively between fragments, with an extra
				// fragment when isUniaoAll is set.
				strSql.append(Query.IiIIiiiiiiIiiI(""));

				if (select.isUniaoAll())
					strSql.append(PatchModel.IiIIiiiiiiIiiI(""));

				strSql.append(Query.IiIIiiiiiiIiiI("")).append(geraSql(select.getUniao())).append(PatchModel.IiIIiiiiiiIiiI(""));

			}
		}

		return strSql.toString();
	}

    /**
     * Writes one entry per Ordem, separated by ','. When the select has columns, the entry's
     * ColunaSQL is looked up by alias and may be rendered as its function, subquery, case or
     * coalesce expression. That lookup must succeed, because its result is used unchecked. Natural
     * ordering applies only when nothing else was written and isGerarAlias is false. isGerarAlias
     * also appends the plain alias even after an expression.
     */
    private StringBuilder geraOrderBy(USelect select) {
        StringBuilder orderBy = new StringBuilder(Query.IiIIiiiiiiIiiI(""));

        int cont = 0;
        for (Ordem ordem : select.getOrdens()) {
            if (cont++ > 0) {
                orderBy.append(',');
            }
            // true while the plain column still has to be written
            boolean flag = true;
            boolean ordernarPorID = false;
            if (!Util.listNullOrEmpty(select.getColunas())) {
                ColunaSQL colunaSQL = select.getColunaSQLPeloAlias(ordem.getAlias());
                if (colunaSQL.isFuncao() && ordem.isGerarFuncao()) {
                    orderBy.append(this.geraFuncao(select, colunaSQL));
                    flag = false;
                }
                if (colunaSQL.isSubquery() && ordem.isGerarSubquery()) {
                    orderBy.append(PatchModel.IiIIiiiiiiIiiI("")).append(this.geraSql(colunaSQL.getSubquery())).append(Query.IiIIiiiiiiIiiI(""));
                    flag = false;
                }
                if (colunaSQL.isEscolha() && ordem.isGerarEscolha()) {
                    orderBy.append(PatchModel.IiIIiiiiiiIiiI("")).append(this.geraEscolha(select, colunaSQL.getEscolha())).append(Query.IiIIiiiiiiIiiI(""));
                    flag = false;
                    if (ordem.isGerarAlias()) {
                        orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                    }
                }
                if (colunaSQL.isCoalesce()) {
                    if (colunaSQL.getCoalesce().getUSelect() != null) {
                        orderBy.append(Query.IiIIiiiiiiIiiI(""));
                        orderBy.append(this.geraSql(colunaSQL.getCoalesce().getUSelect()));
                        orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                        if (colunaSQL.getCoalesce().getValor() instanceof String) {
                            orderBy.append(Query.IiIIiiiiiiIiiI(""));
                            orderBy.append(colunaSQL.getCoalesce().getValor());
                            orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                        } else if (colunaSQL.getCoalesce().getValor() instanceof BigDecimal) {
                            orderBy.append(colunaSQL.getCoalesce().getValor());
                        } else {
                            orderBy.append(select.getColunaPeloAlias(colunaSQL.getCoalesce().getAlias()));
                        }
                        orderBy.append(Query.IiIIiiiiiiIiiI(""));
                    } else {
                        orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                        orderBy.append(select.getColunaPeloAlias(ordem.getAlias()));
                        orderBy.append(Query.IiIIiiiiiiIiiI(""));
                        orderBy.append(colunaSQL.getCoalesce().getValor());
                        orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                    }
                    flag = false;
                }
                // Natural ordering also sets ordernarPorID, so a descending entry gets one more
                // fragment after the descending one.
                if (flag && !ordem.isGerarAlias() && colunaSQL.isOrdenacaoNatural()) {
                    orderBy.append(this.geraOrdenacaoNatural(select.getColunaPeloAlias(ordem.getAlias())));
                    flag = false;
                    ordernarPorID = true;
                }
            }
            if (flag || ordem.isGerarAlias()) {
                orderBy.append(select.getColunaPeloAlias(ordem.getAlias()));
            }
            if (ordem.isDescendente()) {
                orderBy.append(Query.IiIIiiiiiiIiiI(""));
                if (ordernarPorID) {
                    orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                }
            }
            if (ordem.isCollateC()) {
                orderBy.append(Query.IiIIiiiiiiIiiI(""));
            }
        }
        return orderBy;
    }

    /**
     * The output depends only on the column text passed in; geraOrderBy supplies the resolved
     * column and decides the direction.
     */
    private String geraOrdenacaoNatural(String ordem) {
        String aux = (new StringBuilder()).insert(0, PatchModel.IiIIiiiiiiIiiI("")).append(ordem).append(Query.IiIIiiiiiiIiiI("")).toString();

        // the wrapped column expression is repeated three times
        aux = (new StringBuilder()).insert(0, PatchModel.IiIIiiiiiiIiiI("")).append(aux).append(Query.IiIIiiiiiiIiiI("")).
                append(aux).append(PatchModel.IiIIiiiiiiIiiI("")).
                append(aux).append(Query.IiIIiiiiiiIiiI("")).toString();
        return aux;
    }

    /**
     * Renders one condition as a left side, then the operator and right side. For partial selects
     * the left side is the raw alias. Otherwise the alias resolves to a ColunaSQL, taken from the
     * outer select for REFERENCIA_EXTERNA_IGUAL, and is rendered as its function, formula,
     * subquery, coalesce, case or plain column. The right side depends on the operator; for a
     * comparison between columns it is the operator id followed by the second column.
     */
    private String geraValorCondicao(USelect select, Condicao condicao) {
        StringBuilder valorCondicao = new StringBuilder();

        if (select.isParcial()) {
            valorCondicao.append(condicao.getAliasCondicao());
        } else {
            ColunaSQL colunaSQL = null;
            if (condicao.getOperador() != null && Operador.REFERENCIA_EXTERNA_IGUAL.equals(condicao.getOperador())) {
                colunaSQL = select.getUSelectExterno().getColunaSQLPeloAlias(condicao.getAliasCondicao());
            } else {
                colunaSQL = select.getColunaSQLPeloAlias(condicao.getAliasCondicao());
            }
            if (colunaSQL.isFuncao()) {
                valorCondicao.append(this.geraFuncao(select, colunaSQL));
            } else if (colunaSQL.isFormula()) {
                valorCondicao.append(select.geraFormula(colunaSQL));
            } else if (colunaSQL.isSubquery()) {
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.geraSql(colunaSQL.getSubquery()));
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
            } else if (colunaSQL.isCoalesce()) {
                if (colunaSQL.getCoalesce().getUSelect() != null) {
                    valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                    valorCondicao.append(this.geraSql(colunaSQL.getCoalesce().getUSelect()));
                    valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                    if (colunaSQL.getCoalesce().getValor() instanceof String) {
                        valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                        valorCondicao.append(colunaSQL.getCoalesce().getValor());
                        valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                    } else if (colunaSQL.getCoalesce().getValor() instanceof BigDecimal) {
                        valorCondicao.append(colunaSQL.getCoalesce().getValor());
                    } else {
                        valorCondicao.append(select.getColunaPeloAlias(colunaSQL.getCoalesce().getAlias()));
                    }
                    valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                } else {
                    valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                    valorCondicao.append(select.getColunaPeloAlias(condicao.getAliasCondicao()));
                    valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                    valorCondicao.append(colunaSQL.getCoalesce().getValor());
                    valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                }
            } else if (colunaSQL.isEscolha()) {
                valorCondicao.append(this.geraEscolha(select, colunaSQL.getEscolha()));
            } else {
                if (condicao.getOperador() != null && Operador.REFERENCIA_EXTERNA_IGUAL.equals(condicao.getOperador())) {
                    USelect uselect = select.getUSelectExterno();
                    valorCondicao.append(uselect.getColunaPeloAlias(condicao.getAliasCondicao()));
                } else {
                    valorCondicao.append(select.getColunaPeloAlias(condicao.getAliasCondicao()));
                }
            }
        }

        if (!condicao.isOperacaoEntreColunas()) {
            Operador operador = condicao.getOperador();
            Object op1 = condicao.getOperando1();
            Object op2 = condicao.getOperando2();
            // The four pattern operators put op1, with its single quotes doubled by
            // escaparLiteral, between operator-specific fragments. op1 must be non-null because
            // toString is called on it.
            if (operador == Operador.CONTEM) {
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.escaparLiteral(op1.toString()));
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
            } else if (operador == Operador.NAO_CONTEM) {
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.escaparLiteral(op1.toString()));
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
            } else if (operador == Operador.COMECE_COM) {
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.escaparLiteral(op1.toString()));
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
            } else if (operador == Operador.TERMINE_COM) {
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.escaparLiteral(op1.toString()));
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
            } else if (operador == Operador.CONTIDO_EM || operador == Operador.NAO_CONTIDO_EM || operador == Operador.NAO_EXISTE || operador == Operador.EXISTE) {
                // Membership and existence operators share this block. Negated forms get a prefix
                // fragment, existence uses a different opening fragment from membership, and the
                // ')' appended after the type checks closes either form.
                if (operador == Operador.NAO_CONTIDO_EM || operador == Operador.NAO_EXISTE) {
                    valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                }
                valorCondicao.append(operador == Operador.NAO_EXISTE || operador == Operador.EXISTE ? Query.IiIIiiiiiiIiiI("") : PatchModel.IiIIiiiiiiIiiI(""));
                // list of values, closed by the parenthesis appended below
                if (op1 instanceof Integer[]) {
                    // Integers, Longs and AbstractPojo ids are written bare, while Characters and
                    // Strings are escaped and put in single quotes, so d'agua becomes 'd''agua'.
                    // An empty array leaves nothing between the parentheses, and an op1 of any
                    // other type is not written at all.
                    Integer[] values = (Integer[]) op1;
                    for (int index = 0; index < values.length; index++) {
                        if (index > 0) {
                            valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                        }
                        valorCondicao.append(values[index]);
                    }
                } else if (op1 instanceof Character[]) {
                    Character[] values = (Character[]) op1;
                    for (int index = 0; index < values.length; index++) {
                        if (index > 0) {
                            valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                        }
                        valorCondicao.append('\'').append(this.escaparLiteral(values[index])).append('\'');
                    }
                } else if (op1 instanceof Long[]) {
                    Long[] values = (Long[]) op1;
                    for (int index = 0; index < values.length; index++) {
                        if (index > 0) {
                            valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                        }
                        valorCondicao.append(values[index]);
                    }
                } else if (op1 instanceof List) {
                    List values = (List) op1;
                    for (int index = 0; index < values.size(); index++) {
                        if (index > 0) {
                            valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                        }
                        // Every element of a List operand is cast to AbstractEnum and written as
                        // its quoted getId, so a list holding other types fails with
                        // ClassCastException.
                        valorCondicao.append('\'').append(((AbstractEnum) values.get(index)).getId()).append('\'');
                    }
                } else if (op1 instanceof String[]) {
                    String[] values = (String[]) op1;
                    for (int index = 0; index < values.length; index++) {
                        if (index > 0) {
                            valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                        }
                        valorCondicao.append('\'').append(this.escaparLiteral(values[index])).append('\'');
                    }
                } else if (op1 instanceof AbstractPojo[]) {
                    AbstractPojo[] values = (AbstractPojo[]) op1;
                    for (int index = 0; index < values.length; index++) {
                        if (index > 0) {
                            valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                        }
                        valorCondicao.append(values[index].getId());
                    }
                } else if (op1 instanceof USelect) {
                    // A USelect operand is written as a nested query through the non-temporary
                    // geraSql.
                    valorCondicao.append(this.geraSql((USelect) op1));
                }
                valorCondicao.append(')');
            } else if (operador == Operador.IS_NULL || operador == Operador.IS_NOT_NULL) {
                // IS NULL and IS NOT NULL write only the operator id, with no operand.
                valorCondicao.append(operador.getId());
            } else if (operador == Operador.IGUAL_REFERENCIA_EXTERNA || operador == Operador.MAIOR_QUE_REFERENCIA_EXTERNA || operador == Operador.MENOR_QUE_REFERENCIA_EXTERNA || operador == Operador.MAIOR_IGUAL_QUE_REFERENCIA_EXTERNA || operador == Operador.MENOR_IGUAL_QUE_REFERENCIA_EXTERNA || operador == Operador.DIFERENTE_REFERENCIA_EXTERNA) {
                // External-reference comparisons treat op1 as an alias in the outer select, so
                // getUSelectExterno must be set.
                valorCondicao.append(operador.getId());
                valorCondicao.append(select.getUSelectExterno().getColunaPeloAlias((String) condicao.getOperando1()));
            } else if (operador == Operador.COMECE_COM_REFERENCIA_EXTERNA) {
                valorCondicao.append(operador.getId());
                valorCondicao.append(select.getUSelectExterno().getColunaPeloAlias((String) condicao.getOperando1())).append("").append(Query.IiIIiiiiiiIiiI(""));
            } else if (operador == Operador.ENTRE) {
                // ENTRE writes both operands through formatarOperando, so each must be a type that
                // method accepts.
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.formatarOperando(op1));
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.formatarOperando(op2));
            } else {
                // Any other operator writes its id followed by op1 formatted by formatarOperando,
                // which rejects null and unsupported types.
                valorCondicao.append(operador.getId());
                valorCondicao.append(this.formatarOperando(op1));
            }
        } else {
            // Column-to-column comparisons treat the second alias like the first: used raw for
            // partial selects and resolved otherwise.
            valorCondicao.append(condicao.getOperador().getId());
            if (select.isParcial()) {
                valorCondicao.append(condicao.getAlias2Condicao());
            } else {
                valorCondicao.append(select.getColunaPeloAlias(condicao.getAlias2Condicao()));
            }
        }
        return valorCondicao.toString();
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal: d'agua becomes
     * d''agua. String.valueOf turns null into the text null.
     */
    private String escaparLiteral(Object valor) {
        return String.valueOf(valor).replace("'", "''");
    }

    /**
     * Uses the function's id as a template and replaces fixed patterns in it. CONCAT inserts
     * either the subquery or the column, then the column named by its first parameter; LIMITCOM
     * inserts parameter 0; CALCDATE inserts parameters 0 and 1. Other functions keep the template
     * unchanged. replaceAll treats patterns as regular expressions and gives '$' and '\' in the
     * replacement text special meaning.
     */
    private StringBuilder geraFuncaoUnico(USelect select, ColunaSQL coluna) {
        String aux = coluna.getFuncaoUnico().getId();
        switch (coluna.getFuncaoUnico()) {
            case CONCAT:
                aux = coluna.isSubquery()
                        ? aux.replaceAll(PatchModel.IiIIiiiiiiIiiI(""), (new StringBuilder()).insert(0, Query.IiIIiiiiiiIiiI("")).append(this.geraSql(coluna.getSubquery())).append(PatchModel.IiIIiiiiiiIiiI("")).toString())
                        : aux.replaceAll(Query.IiIIiiiiiiIiiI(""), select.getColunaPeloAlias(coluna.getAlias()));
                aux = aux.replaceAll(PatchModel.IiIIiiiiiiIiiI(""), select.getColunaPeloAlias(USelect.parmString(coluna, 0)));
                break;
            case LIMITCOM:
                aux = aux.replaceAll(Query.IiIIiiiiiiIiiI(""), coluna.getParametrosFuncao()[0].toString());
                break;
            case CALCDATE:
                aux = aux.replaceAll(PatchModel.IiIIiiiiiiIiiI(""), coluna.getParametrosFuncao()[0].toString());
                aux = aux.replaceAll(Query.IiIIiiiiiiIiiI(""), coluna.getParametrosFuncao()[1].toString());
                break;
            default:
                break;
        }

        return new StringBuilder(aux);
    }

    // Builds the PostgreSQL expression for the function applied to the column.
    private StringBuilder geraFuncao(USelect usql, ColunaSQL coluna) {
        StringBuilder sb = new StringBuilder();

        // aliasColuna resolves by column name when the alias starts with either of two fragments,
        // and by alias otherwise. The remaining cases pick alias or name explicitly, and several
        // read positional entries from getParametrosFuncao, which must hold at least as many
        // entries as a case indexes. A function value with no case here leaves the builder empty,
        // since the switch has no default.
        String aliasColuna = coluna.getAlias().startsWith(PatchModel.IiIIiiiiiiIiiI("")) || coluna.getAlias().startsWith(Query.IiIIiiiiiiIiiI(""))
                ? usql.getColunaPeloAlias(coluna.getNome())
                : usql.getColunaPeloAlias(coluna.getAlias());

        switch (coluna.getFuncao()) {
            // MONTH writes one fixed fragment and no column.
            case MONTH:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case LENGTH:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TRIM_LEFT:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TRIM_BOTH:
                sb.append(Query.IiIIiiiiiiIiiI(""));
                if (coluna.isSubquery()) {
                    sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                            .append(geraSql(coluna.getSubquery()))
                            .append(Query.IiIIiiiiiiIiiI(""));
                } else {
                    sb.append(usql.getColunaPeloAlias(coluna.getAlias()));
                }
                sb.append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case UPPER_CASE:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case LOWER_CASE:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case AS_NUMBER:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case DATE_PART_YEAR:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case DATE_PART_MONTH:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            // DATE_PART_DAY places parmInt positions 0 (2 & 5) and 1 (2 ^ 3) between fragments
            // after the column.
            case DATE_PART_DAY:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(USelect.parmInt(coluna, 2 & 5))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(USelect.parmInt(coluna, 2 ^ 3))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            // LPAD writes string parameter 0 (2 & 5) as a formatted literal, followed directly by
            // the column.
            case LPAD:

                sb.append(formatarOperando(USelect.parmString(coluna, 2 & 5)))
                        .append("")
                        .append(usql.getColunaPeloAlias(coluna.getNome()));
                break;

            // CONCAT writes the parameter list from geraColunasConcatenadas and then the column
            // itself.
            case CONCAT:
                sb.append(geraColunasConcatenadas(usql, coluna))
                        .append(usql.getColunaPeloAlias(coluna.getNome()));
                break;
            case DATE_TO_STR:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            // TO_NUMBER resolves its second piece from string parameter 0 (5 >> 3 is 0).
            case TO_NUMBER:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append((char) (0x3f & 0x7e))
                        .append(usql.getColunaPeloAlias(USelect.parmString(coluna, 5 >> 3)))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TO_STR:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TO_MONEY:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TO_UTF8:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case NORMALIZE_NAME:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case UNACCENT:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TRIM_RIGHT:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            // SUBSTR uses parameters 0 and 1, since 3 & 4 is 0 and 5 >> 2 is 1.
            case SUBSTR:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[3 & 4].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(new StringBuilder()
                                .insert(3 >> 2, coluna.getParametrosFuncao()[5 >> 2].toString())
                                .append(Query.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            // REPLACE reads parameters 0, 1 and 2 (3 >> 2, 4 ^ 5 and -(-2)).
            case REPLACE:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[3 >> 2].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[4 ^ 5].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(new StringBuilder()
                                .insert(5 >> 3, coluna.getParametrosFuncao()[-(-2)].toString())
                                .append(Query.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            case PADR: {
                String filler;

                // When parameter 1 (4 ^ 5) is a Long[], its values are joined with a delimiter,
                // prefix and suffix fragment. Otherwise parameter 1 is wrapped in fragments.
                // Parameter 0 then leads the expression, with the filler after it.
                if (coluna.getParametrosFuncao()[4 ^ 5] instanceof Long[]) {
                    filler = Arrays.stream((Long[])coluna.getParametrosFuncao()[-(-1)])
                            .map(String::valueOf)
                            .collect(Collectors.joining(PatchModel.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI("")));
                } else {
                    filler = new StringBuilder()
                            .insert(5 >> 3, Query.IiIIiiiiiiIiiI(""))
                            .append(coluna.getParametrosFuncao()[3 & 5].toString())
                            .append(PatchModel.IiIIiiiiiiIiiI(""))
                            .toString();
                }

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[3 ^ 3].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(new StringBuilder()
                                .insert(2 & 5, filler)
                                .append(Query.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            }
            // BIG_DECIMAL interleaves parameters 0 to 5 (3 >> 2, -(-1), 1 ^ 3, -(-3), -(-4),
            // -(-5)), so it needs six entries and none may be null.
            case BIG_DECIMAL:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[3 >> 2].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-1)].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1 ^ 3].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-3)].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-4)].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-5)].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            // DECODE reads parameters 0 to 3 (5 >> 3 is 0, 5 >> 1 is 2). A null parameter 1 is
            // written as the text null, because the conditional has type String and
            // StringBuilder.append writes null that way. NVL below treats parameter 1 the same
            // way.
            case DECODE:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[5 >> 3].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-1)] == null ? null : coluna.getParametrosFuncao()[1].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[5 >> 1].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-3)].toString())
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case NVL:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[0].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1] == null ? null : coluna.getParametrosFuncao()[1].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-2)].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-3)].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TO_DATE:

                // TO_DATE prefixes parameters 0 and 1 with the column's table alias and a
                // fragment, giving conv1 and conv2. conv1 appears three times in the expression
                // and conv2 once.
                String pref = new StringBuilder().insert(0, coluna.getAliasTabela()).append(Query.IiIIiiiiiiIiiI("")).toString();

                String conv1 = new StringBuilder().insert(0, pref)
                        .append(coluna.getParametrosFuncao()[0].toString())
                        .toString();

                String conv2 = new StringBuilder().insert(0, pref)
                        .append(coluna.getParametrosFuncao()[1].toString())
                        .toString();

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(conv1)
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(conv1)
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(conv2)
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(conv1)
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            // DATE_SUM_DAYS, ADICIONAR_DATA and NOW_INTERVAL_DAYS each put parameter 0 inside
            // fragments after a column. The first resolves its column by name; the other two use
            // aliasColuna.
            case DATE_SUM_DAYS:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI(""))
                                .append(coluna.getParametrosFuncao()[0].toString())
                                .append(PatchModel.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            case ADICIONAR_DATA:

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna)
                        .append(new StringBuilder().insert(0, PatchModel.IiIIiiiiiiIiiI(""))
                                .append(coluna.getParametrosFuncao()[0].toString())
                                .append(Query.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            case NOW_INTERVAL_DAYS:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna)
                        .append(new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI(""))
                                .append(coluna.getParametrosFuncao()[0].toString())
                                .append(PatchModel.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            case MAX:

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna)
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case MIN:

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            // MIN_MAX repeats aliasColuna three times inside one expression.
            case MIN_MAX:

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna).append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna).append(Query.IiIIiiiiiiIiiI(""))
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna).append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            // CONCAT_IF_NOT_NULL repeats the column resolved by alias four times.
            case CONCAT_IF_NOT_NULL:

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias())).append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias())).append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias())).append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias())).append(Query.IiIIiiiiiiIiiI(""));
                break;
            // SUM wraps either a nested subquery or the column resolved by alias.
            case SUM:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""));
                if (coluna.isSubquery()) {
                    sb.append(Query.IiIIiiiiiiIiiI(""))
                            .append(geraSql(coluna.getSubquery()))
                            .append(PatchModel.IiIIiiiiiiIiiI(""));
                } else {
                    sb.append(usql.getColunaPeloAlias(coluna.getAlias()));
                }
                sb.append(Query.IiIIiiiiiiIiiI(""));
                break;
            case MASC_SSP:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case ROUND:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case TO_CHAR:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case ENCODE_BASE_64:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            // R_TRIM resolves parameter 0 as an alias and writes parameter 1 as given. L_TRIM
            // repeats the column and writes parameter 0 as given.
            case R_TRIM:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI(""))
                                .append(usql.getColunaPeloAlias(coluna.getParametrosFuncao()[0].toString()))
                                .append(PatchModel.IiIIiiiiiiIiiI(""))
                                .toString())
                        .append(coluna.getParametrosFuncao()[1].toString())
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case L_TRIM:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI(""))
                                .append(usql.getColunaPeloAlias(coluna.getAlias()))
                                .append(PatchModel.IiIIiiiiiiIiiI(""))
                                .toString())
                        .append(coluna.getParametrosFuncao()[0].toString())
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case ABS_TO_CHAR:

                // Looks up another column through the alias in parameter 0 and writes that
                // column's table alias and name. The lookup must succeed, because its result is
                // used unchecked.
                ColunaSQL colunaConv = usql.getColunaSQLPeloAlias(coluna.getParametrosFuncao()[0].toString());
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(colunaConv.getAliasTabela())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(colunaConv.getNome())
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case CONCAT_UNDERLINE:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case ADD_ZEROS_LEFT:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case ADD_ZEROS_RIGHT:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case CONVERT_MATERIAL_DBS:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome())).append(Query.IiIIiiiiiiIiiI(""));
                break;
            // COMMA_TO_DOT and CALC_AT_DAYS write parameters 0 to 2 (1 ^ 3 is 2) as given, and
            // CALC_AT_DAYS also writes parameter 3.
            case COMMA_TO_DOT:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[0].toString()).append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1].toString()).append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1 ^ 3].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case CALC_AT_DAYS:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[0].toString()).append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1].toString()).append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1 ^ 3].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-3)].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
        }
        return sb;
    }

  /**
   * Joins conditions into one clause. Separators and logical operators are written from their ids.
   * A default joining fragment goes between two conditions unless the previous item was a logical
   * operator or an opening parenthesis. The flags start so that the first condition gets no
   * joiner: [c1, c2] gives c1, fragment, c2, while [c1, AND, c2] uses only the explicit operator.
   */
  private StringBuilder geraWhere(USelect select, List<Condicao> condicoes) {
    StringBuilder valor = new StringBuilder();
    boolean aposOperadorLogico = true;
    boolean aposAbreParenteses = false;
    for (Condicao condicao : condicoes) {
      if (condicao.getSeparador() != null) {
        valor.append(condicao.getSeparador().getId());
        // Any other separator clears the parenthesis flag and leaves the logical-operator flag
        // untouched.
        aposAbreParenteses = condicao.getSeparador().equals(Separador.ABRE_PARENTESIS);
        continue;
      }

      if (condicao.getOperadorLogico() != null) {
        valor.append(condicao.getOperadorLogico().getId());
        aposOperadorLogico = true;
        continue;
      }
      if (!aposOperadorLogico && !aposAbreParenteses) {
        valor.append(Query.IiIIiiiiiiIiiI(""));
      }
      aposOperadorLogico = false;
      aposAbreParenteses = false;

      // A match-everything condition writes a fixed fragment and skips geraValorCondicao.
      if (condicao.isTodosOsRegistros()) {
        valor.append(PatchModel.IiIIiiiiiiIiiI(""));
        continue;
      }

      valor.append(geraValorCondicao(select, condicao));
    }
    return valor;
  }

	/**
	 * Renders a case expression. It writes an opening fragment, then for each Caso, in getCasos
	 * order, a per-case fragment, its conditions through geraWhere, a fragment and its result from
	 * geraEscolhaEntao. The default result goes last, between two more fragments.
	 */
	private StringBuilder geraEscolha(USelect select, Escolha escolha) {
    StringBuilder valor = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
    Iterator iterator;
    for (iterator = escolha.getCasos().iterator(); iterator.hasNext();) {
      Caso caso = (Caso)iterator.next();
      valor.append(PatchModel.IiIIiiiiiiIiiI(""));
      valor.append(geraWhere(select, caso.getCondicoes()).append(Query.IiIIiiiiiiIiiI(""))).append(geraEscolhaEntao(select, caso.getAlias(), caso.getValor(), caso.getOperadorUnario()));
    }

    valor.append(PatchModel.IiIIiiiiiiIiiI(""));
    valor.append(geraEscolhaEntao(select, escolha.getAliasDefault(), escolha.getValorDefault(), escolha.getOperacaoUnaraoDefault())).append(Query.IiIIiiiiiiIiiI(""));
    return valor;
  }

  /**
   * Chooses the result by precedence: an alias resolves to a column; otherwise a constant goes
   * through formatarOperando; otherwise the unary operation is rendered. When alias and constant
   * are both null, operacaoUnaria must be non-null.
   */
  private StringBuilder geraEscolhaEntao(USelect select, String alias, Constante valorDefault, OperacaoUnaria operacaoUnaria) {
    if(alias != null) {
      return new StringBuilder(select.getColunaPeloAlias(alias));
    }

    if(valorDefault != null) {
      return formatarOperando(valorDefault.getValor());
    }
    return  geraOperacaoUnaria(select, operacaoUnaria);
  }

  private StringBuilder geraOperacaoUnaria(USelect select,
		OperacaoUnaria operacaoUnaria) {
    // Writes the operator id followed by the column resolved from the operation's alias.
    return new StringBuilder(operacaoUnaria.getOperador().getId()).append(select.getColunaPeloAlias(operacaoUnaria.getAlias()));
  }

  /**
   * Turns a Java value into SQL text. Strings pass through a regex replacement and are wrapped in
   * fragments. Integer, Long and BigDecimal use their toString, a Character is written bare, dates
   * and times go through the formatar helpers, and a ColunaSQL contributes its alias. Any other
   * type, null included, raises UnicoException.
   */
  private StringBuilder formatarOperando(Object valor) {
    StringBuilder operando = new StringBuilder();
    if(valor instanceof String) {
      String valorFormatado = ((String)valor).replaceAll(PatchModel.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
      if(valorFormatado.contains("")) {
        valorFormatado = valorFormatado.replace("", PatchModel.IiIIiiiiiiIiiI(""));
        operando.append(Query.IiIIiiiiiiIiiI("")).append(valorFormatado).append(PatchModel.IiIIiiiiiiIiiI(""));
      } else {
        operando.append(Query.IiIIiiiiiiIiiI("")).append(valorFormatado).append(PatchModel.IiIIiiiiiiIiiI(""));
      }
      return operando;
    } else if(valor instanceof Integer) {
      operando.append(Integer.toString((Integer)valor));
      return operando;
    } else if(valor instanceof Long) {
      operando.append(Long.toString((Long)valor));
      return operando;
    } else if(valor instanceof BigDecimal) {
      operando.append(((BigDecimal)valor).toString());
      return operando;
    } else if(valor instanceof Character) {
      operando.append(Character.toString((Character)valor));
      return operando;
    } else if(valor instanceof LocalDate) {
      operando.append(formatarData((LocalDate)valor));
      return operando;
    } else if(valor instanceof LocalTime) {
      operando.append(formatarHora((LocalTime)valor));
      return operando;
    } else if(valor instanceof LocalDateTime) {
      operando.append(formatarDataHora((LocalDateTime)valor));
      return operando;
    } else if(valor instanceof ColunaSQL) {
      operando.append(((ColunaSQL)valor).getAlias());
      return operando;
    }
    throw new UnicoException(Query.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""));
  }

  /**
   * The three date and time helpers wrap the output of Util.formataDataHora in fragments.
   * formatarData passes an empty pattern, while the other two pass a fragment.
   */
  private String formatarData(LocalDate data) {
    return  new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(data, "")).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
  }

  public String formatarDataHora(LocalDateTime dataHora) {
    return  new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataHora, PatchModel.IiIIiiiiiiIiiI(""))).append(Query.IiIIiiiiiiIiiI("")).toString();
  }

  public String formatarHora(LocalTime hora) {
    return  new StringBuilder(PatchModel.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(hora, Query.IiIIiiiiiiIiiI(""))).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
  }

  /**
   * Writes the base table, then each ColunaUPD as name, assignment fragment and value, with a
   * separator from the second one on (3 ^ 3 is 0). A null value becomes a fixed fragment,
   * isNaoFormatarOperando writes the value raw, and otherwise formatarOperando applies its type
   * rules. The id restriction is appended only when getId is non-null; without it the text ends
   * after the assignments.
   */
  @Override
  public String geraSql(UUpdate uUpdate) {
    StringBuilder sql = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
    sql.append(uUpdate.getTabelaBase());
    sql.append(PatchModel.IiIIiiiiiiIiiI(""));

    int cont = 3 ^ 3;
    for (ColunaUPD updateSet : uUpdate.getColunaUPDs()) {
      if(cont++ > 0) {
        sql.append(Query.IiIIiiiiiiIiiI(""));
      }
      sql.append(updateSet.getNome());
      sql.append(PatchModel.IiIIiiiiiiIiiI(""));
      if(updateSet.getValor() == null) {
        sql.append(Query.IiIIiiiiiiIiiI(""));
      } else if(updateSet.isNaoFormatarOperando()) {
        sql.append(updateSet.getValor());
      } else {
        sql.append(formatarOperando(updateSet.getValor()));
      }
    }

    if(uUpdate.getId() != null) {
      sql.append(PatchModel.IiIIiiiiiiIiiI(""));
      sql.append(uUpdate.getId());
    }
    return sql.toString();
  }

  /**
   * Writes the base table, a fragment and getId, with the id appended as it is.
   */
  @Override
  public String geraSql(UDelete uDelete) {
    StringBuilder builder = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
    builder.append(uDelete.getTabelaBase());
    builder.append(PatchModel.IiIIiiiiiiIiiI(""));
    builder.append(uDelete.getId());
    return builder.toString();
  }

  /**
   * retorno starts at 0 (5 >> 3) and becomes 1 (2 ^ 3) when the query, bound to the user name,
   * returns a row. The result is therefore true exactly when a row exists.
   */
  @Override
  public boolean existeUsuario(String nome) {
    int retorno = 5 >> 3;
    SqlNativo sql = new SqlNativo(Query.IiIIiiiiiiIiiI(""));
    sql.setString(3 & 5, nome);
    sql.executaQuery();
    if (sql.next()) {
      retorno = 2 ^ 3;
    }
    sql.close();

    return retorno != 0;
  }

  /**
   * Creates the user only when existeUsuario finds none, so an existing user keeps its old
   * password. The name and password are inserted into the statement text as given.
   */
  @Override
  public void criaUsuario(String nome, String senha) {
    if(!existeUsuario(nome)) {
    String sql = new StringBuilder().insert(2 & 5, PatchModel.IiIIiiiiiiIiiI("")).append(nome).append(Query.IiIIiiiiiiIiiI("")).append(senha).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
    SqlNativo.executaComandoSql(sql);
    }
  }

  /**
   * Drops the view through dropView, then creates it from nome and the given query text as a
   * second command. The two commands run separately, so a failing create leaves the view dropped.
   */
  @Override
  public void createOrReplaceView(String nome,
      String sql) {
    dropView(nome);
    String sqlComplemento = new StringBuilder().insert(2 & 5, Query.IiIIiiiiiiIiiI("")).append(nome).append(PatchModel.IiIIiiiiiiIiiI("")).append(sql).toString();
    SqlNativo.executaComandoSql(sqlComplemento);
  }

  /**
   * Assembles one statement from the name, parameter list, return type and body, each placed
   * between fixed fragments, and runs it with the no-argument executaUpdate. executaFuncao calls
   * this when a function is missing.
   */
  @Override
  public void createOrReplaceFunction(String nome, String parametros,
      String tipoRetorno, String sql) {
    String sqlCompleto = new StringBuilder().insert(3 >> 2, Query.IiIIiiiiiiIiiI("")).append(nome).append(PatchModel.IiIIiiiiiiIiiI("")).append(parametros)
        .append(Query.IiIIiiiiiiIiiI("")).append(tipoRetorno).append(PatchModel.IiIIiiiiiiIiiI("")).append(sql).append(Query.IiIIiiiiiiIiiI("")).toString();
    SqlNativo sqlNativo = new SqlNativo(sqlCompleto);
    sqlNativo.executaUpdate();
    sqlNativo.close();
  }

	/**
	 * Runs one fixed statement with no parameters and closes it.
	 */
	public void executarAnalyse() {
		SqlNativo sqlNativo = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
		sqlNativo.executaUpdate();
		sqlNativo.close();
	}

	/**
	 * Uses Sql rather than SqlNativo and concatenates the index name into the text. retorno starts
	 * at 0 (3 & 4) and becomes 1 (2 ^ 3) only when the first row holds a non-empty value in the
	 * column read.
	 */
	@Override
  public boolean existeIndice(String nomeIndice) {
    int retorno = 3 & 4;
    Sql sql = new Sql(new StringBuilder().insert(3 ^ 3, Query.IiIIiiiiiiIiiI("")).append(nomeIndice).append(PatchModel.IiIIiiiiiiIiiI("")).toString());
    sql.executaQuery();
    if (sql.next()) {
      retorno = !Util.stringNullOrEmpty(sql.getString(Query.IiIIiiiiiiIiiI(""))) ? 2 ^ 3 : 0;
    }
    sql.close();
    return retorno != 0;
  }

  /**
   * Binds the view name to placeholder 1 (5 >> 2) and returns whether any row comes back.
   */
  @Override
  public boolean existeView(String nomeView) {
    SqlNativo sqlNativo = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
    sqlNativo.setString(5 >> 2, nomeView);
    sqlNativo.executaQuery();
    boolean existe = sqlNativo.next();
    sqlNativo.close();
    return existe;
  }

  /**
   * Checks for the extension. When it is missing, it tries to create it inside a ConnectionSql
   * transaction and returns true once that commits. On any failure the transaction is rolled back,
   * the error message is logged and false is returned. The result is therefore true when the
   * extension existed or was created, and false when creation failed.
   */
  @Override
  public boolean possuiExtensaoUnaccent() {
    SqlNativo sqlNativo = new SqlNativo(Query.IiIIiiiiiiIiiI(""));
    sqlNativo.executaQuery();
    boolean existeExtensao = sqlNativo.next();
    sqlNativo.close();

    if (!existeExtensao) {
      sqlNativo = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
      try {
        ConnectionSql.inicioTransacao();
        sqlNativo.executaUpdate();
        sqlNativo.close();
        ConnectionSql.commit();
        return true;
      } catch (Throwable e) {
        ConnectionSql.rollback();
        sqlNativo.close();
        LogSistema.escreve(Log.ERRO, e.getMessage(), false);
      }
    }
    return existeExtensao;
  }

  /**
   * Resolves the function column's alias, keeps its table prefix, then writes each parameter in
   * order. A ColunaSQL parameter gets that prefix before its alias; other values go through
   * formatarOperando. For alias t.nome and a ColunaSQL parameter aliased codigo, this writes
   * t.codigo. An alias without '.' gives indexOf -1, and -1 + (2 ^ 3) = 0, so the prefix is empty.
   */
  private StringBuilder geraColunasConcatenadas(USelect select, ColunaSQL colunaSQL) {
    StringBuilder stringBuilder = new StringBuilder();
    String alias = select.getColunaPeloAlias(colunaSQL.getNome());
    // prefix of the alias up to and including the first '.'
    String nomeAlias = alias.substring(5 >> 3, alias.indexOf(0x3e & 0x6f) + (2 ^ 3));

    for (int i = 3 & 4; i < colunaSQL.getParametrosFuncao().length; i++) {
    	Object valor = colunaSQL.getParametrosFuncao()[i];
      if(valor instanceof ColunaSQL) {
        stringBuilder.append(nomeAlias);
      }
      stringBuilder.append(formatarOperando(valor)).append("");
    }
    return stringBuilder;
  }

	// Rethrows any throwable without declaring it as a checked exception.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable, checked or not,
		// propagates unchanged. The RuntimeException return type only lets callers write throw
		// rethrow$(...) so the compiler treats that path as ending.
		throw (T) thrown;
	}
}
