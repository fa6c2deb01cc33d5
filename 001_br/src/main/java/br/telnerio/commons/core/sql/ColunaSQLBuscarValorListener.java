package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.sql.usql.ColunaSQL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ColunaSQLBuscarValorListener<E> {

    /**
     * Value shown in the column for a record, given the values of the record by column alias (and name), the original
     * name of the column and the column (both null when the grid gives only the row).
     */
    E getValor(Map<String, Object> recordMap, String nomeColunaOriginal, ColunaSQL coluna);

    /**
     * Value for a grid row: builds the values of the row by column alias and name and asks for the value.
     */
    default E getValor( List<ColunaSQL> colunas, Object[] obj, boolean consideraColunaEscondidas ) {
        Map<String, Object> recordMap = new HashMap<>();
        int deslocamento = consideraColunaEscondidas ? 1 : 0;
        for (int x = 0; x < colunas.size() && x + deslocamento < obj.length; x++) {
            ColunaSQL coluna = colunas.get(x);
            Object valor = obj[x + deslocamento];
            if (coluna.getAlias() != null) {
                recordMap.put(coluna.getAlias(), valor);
            }
            if (coluna.getNome() != null) {
                recordMap.putIfAbsent(coluna.getNome(), valor);
            }
        }
        return getValor(recordMap, null, null);
    }


    default <T> T getValorPorIDColuna(String nomeColuna, List<ColunaSQL> colunas, Object[] obj, boolean consideraColunaEscondidas) {
        for (int x = 0; x < colunas.size(); x++) {
            if (colunas.get(x).getNome().equalsIgnoreCase(nomeColuna)) {
                return (T) obj[x + (consideraColunaEscondidas ? 1 : 0)];
            }
        }
        return null;
    }
}
