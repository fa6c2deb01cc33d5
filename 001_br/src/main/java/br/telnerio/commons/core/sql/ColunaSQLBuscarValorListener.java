package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.sql.usql.ColunaSQL;

import java.util.List;

public interface ColunaSQLBuscarValorListener<E> {

    E getValor( List<ColunaSQL> colunas, Object[] obj, boolean consideraColunaEscondidas );


    default <T> T getValorPorIDColuna(String nomeColuna, List<ColunaSQL> colunas, Object[] obj, boolean consideraColunaEscondidas) {
        for (int x = 0; x < colunas.size(); x++) {
            if (colunas.get(x).getNome().equalsIgnoreCase(nomeColuna)) {
                return (T) obj[x + (consideraColunaEscondidas ? 1 : 0)];
            }
        }
        return null;
    }
}
