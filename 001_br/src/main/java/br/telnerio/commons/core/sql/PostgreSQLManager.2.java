package br.telnerio.commons.core.sql;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaIndice;
import br.telnerio.commons.core.sql.model.Indice;
import br.telnerio.commons.core.sql.model.OrdenacaoIndice;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Classe que implementa o S.G.B.D. PostgreSQL.
 */
public class PostgreSQLManager
        extends SGBDManager {

    /**
     * Retorna uma {@link Map} com os indices da tabela informada.<br/>
     *
     * @param nomeTabela Nome da tabela
     * @return Indices da tabela por nome, ou <code>null</code> se nenhuma coluna for encontrada.
     */
    @Override
    public Map<String, Indice> getIndicesBanco(String nomeTabela) {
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
        if (colunas.isEmpty()) {
            return null;
        }

        Map<String, Indice> indices = new HashMap<>();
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
            Indice indice = indices.get(nomeIndice);

            if (indice == null) {
                indice = new Indice(nomeIndice);
                indice.setNomeTabela(nomeTabela);
                indices.put(nomeIndice, indice);
            }

            String[] colunasIndice = indkey.split(" ");
            String[] ordens = ordernacao.split(" ");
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

    @Override
    public Object executaFuncao(String nomeFuncao, String argumento, String resultado, String corpo, Object[] valores) {
        Object retorno = null;

        if (!existeFuncao(nomeFuncao)) {
            createOrReplaceFunction(nomeFuncao, argumento, resultado, corpo);
        }

        // um marcador de parametro para cada argumento da funcao
        StringBuilder parametros = new StringBuilder();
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
        int numeroColuna = 3 & 4;
        StringBuilder sql = new StringBuilder(Query.IiIIiiiiiiIiiI(""));

        if (tabela.isTemporaria()) {
            sql.append(PatchModel.IiIIiiiiiiIiiI(""));
        }

        sql.append(Query.IiIIiiiiiiIiiI("")).append(tabela.getNome()).append(PatchModel.IiIIiiiiiiIiiI(""));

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

}
