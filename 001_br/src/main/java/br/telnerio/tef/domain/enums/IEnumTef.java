package br.telnerio.tef.domain.enums;

import java.util.Arrays;

/**
 * Define métodos para enums do UniTef
 */
public interface IEnumTef {
    /**
     * Id do enum
     * @return Id
     */
    Integer getId();

    /**
     * Descrição do enum
     * @return Descrição
     */
    String getDescricao();

    /**
     * Verifica se o enum está entre os enums do parâmetro
     * @param coll Coleção de enums
     * @return Retorno
     */
    default boolean in(IEnumTef... coll) {
        return Arrays.asList(coll).contains(this);
    }

    /**
     * Retorna o enum correspondente ao id
     * @param enumClass Classe do enum
     * @param id Id do enum
     * @param <E> Tipo do enum
     * @return Enum correspondente ao id ou null se não existir
     */
    static <E extends IEnumTef> E findById(Class<E> enumClass, Integer id) {
        for (IEnumTef o : enumClass.getEnumConstants()) {
            if (o.getId().equals(id)) {
                return (E) o;
            }
        }
        return null;
    }
}
