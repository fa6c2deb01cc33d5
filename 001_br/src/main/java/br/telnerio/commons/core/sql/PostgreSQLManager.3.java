package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.ChavePrimaria;
import br.telnerio.commons.core.sql.model.ChaveUnica;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * IMPLEMENTACAO ESPECIFICA DO SGD POSTGRESQL
 */

public class PostgreSQLManager extends SGBDManager {

    @Override
    protected void alterarColunaImpl(Coluna coluna){
        try {
            StringBuilder sbType = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
            sbType.append(coluna.getNomeTabela()).append(PatchModel.IiIIiiiiiiIiiI("")).append("").append(coluna.getNome()).append("");
            StringBuilder sbNull = new StringBuilder(sbType);
            sbType.append(Query.IiIIiiiiiiIiiI(""));
            if(coluna.getTipoDado() == TipoDadoBase.ARRAY_TEXT){
                sbType.append(PatchModel.IiIIiiiiiiIiiI(""));
            } else {
                sbType.append(getNomeTipoDado(coluna.getTipoDado()));
            }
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
                LogSistema.escreve(Log.INFO,Query.IiIIiiiiiiIiiI("") +
                                visoes.stream().map(v -> v[0]).collect(Collectors.joining(PatchModel.IiIIiiiiiiIiiI(""))) +
                                Query.IiIIiiiiiiIiiI("") + coluna.getNome() + PatchModel.IiIIiiiiiiIiiI("") + coluna.getNomeTabela(),
                        false, true);
                SqlNativo.executaComandoSql(sbRecrearVisoes.toString());
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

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

}
