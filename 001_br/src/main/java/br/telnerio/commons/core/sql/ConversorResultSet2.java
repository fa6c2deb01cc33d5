package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConversorResultSet2 {

    /**
     * Converte resultado de severas colunas em uma lista de Object[].
     * Resolve valores de ENUM se aplicaveis.
     */
    /**
     * Como {@link #converterSql(List, Sql, boolean, int)}; numa consulta paginada do SQL Server a
     * primeira coluna e o numero da linha, e os valores comecam na coluna seguinte.
     */
    public static List<Object[]> converterSql(List<ColunaSQL> colunas, Sql consulta, boolean diferenciarInvertido, boolean sqlServerPaginado) {
        return converterSql(colunas, consulta, diferenciarInvertido, sqlServerPaginado ? 1 : 0);
    }

    public static List<Object[]> converterSql(List<ColunaSQL> colunas, Sql consulta, boolean diferenciarInvertido, int deslocamento) {
        //Lista de entrada de severas Objeto - apenas valores
        List<ColunaSQL> entrada = colunas;

        //Array de saida de objetos
        List<Object[]> saida = new ArrayList<Object[]>();

        Sql sql = consulta;
        sql.executaQuery();
        while (sql.next()) {
            Object[] novo = new Object[entrada.size() + (diferenciarInvertido ? 1 : 0)];
            //Primeira posicao eh o INVERTIDO
            if (diferenciarInvertido) {
                novo[0] = false;
            }

            for (int i = 0; i < entrada.size(); i++) {
                ColunaSQL coluna = entrada.get(i);
                Object valor = consulta.getObject((i + 1) + deslocamento);

                //Se a classe não foi derteminada ainda - setar ela pelo object
                if (coluna.getClasseValor() == null) {
                    if (valor != null) {
                    	coluna.setClasseValor(valor.getClass());
                    }
                }

                //Necessario converter de enum - ID para Descricao do enum?
                if (coluna.getClasseEnum() != null && !coluna.isNaoAlterarValorEnum()) {
                    //Forcar que valor seja de texto!
                    coluna.setClasseValor(String.class);
                    novo[i + (diferenciarInvertido ? 1 : 0)] = getValorEnum(coluna.getClasseEnum(), valor, false);
                }
                //Valor não é enum - usar conforme vem
                else {
                    if (coluna.getClasseValor() == null) {
                        Coluna colunaDicionarioDados = null;
                        if (coluna.getTabela() != null && coluna.getNome() != null) {
                        	colunaDicionarioDados = buscarColuna(coluna.getTabela(), coluna.getNome());
                        }
                        if (colunaDicionarioDados != null) {
                            coluna.setClasseValor(colunaDicionarioDados.getClasseDado());
                        }
                        //Coluna fora do dicionario de dados? Usar String!
                        else {
                        	coluna.setClasseValor(String.class);
                        }
                    } 
                    //Valor nulo e classe dado não nula?
                    if(valor == null && coluna.getClasseValor() != null && BigDecimal.class.isAssignableFrom(coluna.getClasseValor())){
                    	valor = BigDecimal.ZERO;
                    }
                    //Pegar normalmente e passar no array de saida
                    novo[i + (diferenciarInvertido ? 1 : 0)] = valor;
                }

            }
            saida.add(novo);
        }
        return saida;
    }

    /**
     * Busca coluna dentro do dicionario de dados pelo nome.
     */
    private static Coluna buscarColuna(String nomeTabela, String nomeColuna) {
        return DicionarioDados.getInstance().getTabela(nomeTabela).getColuna(nomeColuna.toLowerCase());
    }

    /**
     * Retorna a descricao do enum dado seu ID.
     */
    @SuppressWarnings("rawtypes")
    private static String getValorEnum(Class classeEnum, Object id, boolean devolverNomeFixo) {
        AbstractEnum conversor = null;
        if ((conversor = EnumUtils.getPorId(classeEnum, id)) == null) {
            return "";
        } else {
            if (devolverNomeFixo) {
                return ((Enum) conversor).name();
            }
            return conversor.toString();
        }

    }

    /**
     * Converte resultado de severas colunas em uma lista de Object[].
     * Resolve valores de ENUM se aplicaveis.
     */
    public static List<Object[]> converterSqlWeb(List<ColunaSQL> entrada, List<Integer> index, Sql consulta, int deslocamento) {
    	return converterSqlWeb(entrada, index, consulta, deslocamento, true);
    }
    /**
     * Converte resultado de severas colunas em uma lista de Object[].
     * Resolve valores de ENUM se aplicaveis.
     */
    public static List<Object[]> converterSqlWeb(List<ColunaSQL> entrada, List<Integer> index, Sql consulta, int deslocamento, boolean devolverNomeFixo) {
        List<Object[]> saida = new ArrayList<Object[]>();
        Sql sql = consulta;
        sql.executaQuery();
        while (sql.next()) {
            Object[] novo = new Object[entrada.size()];
            int cont = 0;
            for (int i = 0; i < entrada.size(); i++) {
                Object coluna = consulta.getObject((i + 1) + deslocamento);
                novo[cont++] = coluna;
            }
            //Loop de index para troca de enums
            if (index != null) {
                for (Integer indice : index) {
                    ColunaSQL coluna = entrada.get(indice.intValue());
                    novo[indice.intValue()] = getValorEnum(coluna.getClasseEnum(), novo[indice.intValue()], devolverNomeFixo);
                }
            }
            saida.add(novo);
        }
        return saida;
    }
}
