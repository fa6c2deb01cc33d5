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

public class PostgreSQLManager extends SGBDManager {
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

    @Override
    public Map<String, Coluna> getColunasBanco(String pNomeTabela) {
        StringBuilder sbConsulta = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
        sbConsulta.append(Query.IiIIiiiiiiIiiI(""));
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

    private Coluna coluna(SqlNativo sqlNativo, String pNomeTabela) {
        String nome = sqlNativo.getString(Query.IiIIiiiiiiIiiI(""));
        String defPadrao = sqlNativo.getString(PatchModel.IiIIiiiiiiIiiI(""));
        String nomeTipoBase = sqlNativo.getString(Query.IiIIiiiiiiIiiI(""));
        int tamanhoMaxCaractere = sqlNativo.getInt(PatchModel.IiIIiiiiiiIiiI(""));
        int tamanhoPrecNumerica = sqlNativo.getInt(Query.IiIIiiiiiiIiiI(""));
        int escala = sqlNativo.getInt(PatchModel.IiIIiiiiiiIiiI(""));
        boolean isAnuladeAceita = sqlNativo.getString(Query.IiIIiiiiiiIiiI("")).equals(PatchModel.IiIIiiiiiiIiiI(""));
        TipoDadoBase tipoDador = this.getTipoDado(sqlNativo.getString(Query.IiIIiiiiiiIiiI("")));

        // sequence-backed columns are mapped to SERIAL
        if (Util.stringContem(nomeTipoBase, PatchModel.IiIIiiiiiiIiiI(""))) {
            tipoDador = TipoDadoBase.SERIAL;
        }

        int tamanho = tamanhoMaxCaractere > 0 ? tamanhoMaxCaractere : tamanhoPrecNumerica;
        Coluna coluna = new Coluna(nome, tipoDador, tamanho, escala, isAnuladeAceita, defPadrao, false, null, null, null, true);
        coluna.setNomeTabela(pNomeTabela);
        return coluna;
    }

    @Override
    public void dropView(String pNomeVisao) {
        SqlNativo.executaComandoSql(Query.IiIIiiiiiiIiiI("") + pNomeVisao + PatchModel.IiIIiiiiiiIiiI(""));
    }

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
                chave = pTipoChave.equalsIgnoreCase(PatchModel.IiIIiiiiiiIiiI("")) ? new ChavePrimaria(nome) : new ChaveUnica(nome);
                chave.setNomeTabela(pNomeTabela);
                map.put(nome, chave);
            }
            chave.addColuna(nameColumn);
        }
        sql.close();

        if (pTipoChave.equals(Query.IiIIiiiiiiIiiI(""))) {
            Optional<Chave> first = map.values().stream().findFirst();
            if (first.isPresent()) {
                retorno = first.get();
            }
        } else {
            if (pNomeTabela != null) {
                retorno = map;
            } else {
                retorno = map.get(pNomeChave);
            }
        }

        return retorno;
    }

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
                chave = new ChaveEstrangeira(nome, new String[0x4 ^ 5], sql.getString(Query.IiIIiiiiiiIiiI("")), new String[3 & 5]);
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

    @Override
    public ChavePrimaria getChavePrimariaBanco(String pNomeTabela) {
        return (ChavePrimaria) getChaves(pNomeTabela, null, Query.IiIIiiiiiiIiiI(""));
    }

    @Override
    public ChaveUnica getChaveUnicaBanco(String pNomeTabela, String pNomeChave) {
        return (ChaveUnica) getChaves(pNomeTabela, pNomeChave, PatchModel.IiIIiiiiiiIiiI(""));
    }

    @Override
    public Map<String, ChaveUnica> getChavesUnicaBanco(String pNomeTabela) {
        return (Map<String, ChaveUnica>) getChaves(pNomeTabela, null, Query.IiIIiiiiiiIiiI(""));
    }
}
