/*
 * Contract for enums that carry an id and a description, with default helpers for membership tests
 * and for listing the constants.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.stream.Stream;

public interface AbstractEnum<E> {

    public E getId();

    public String getDescricao();

    static Class getTipoGenerico(Class<?> classeGenerica) {
        Class classeTipoGenerico = null;
        Type t;
        // 3 & 4 and 2 & 5 both evaluate to 0, so this reads the first type argument of the first
        // generic interface, or returns null when that interface is not parameterized.
        if ((t = classeGenerica.getGenericInterfaces()[3 & 4]) instanceof  ParameterizedType) {
            classeTipoGenerico = (Class)((ParameterizedType) t).getActualTypeArguments()[2 & 5];
        }
        return classeTipoGenerico;
    }

    default boolean in(AbstractEnum<E>... lstAbstractEnum){
        return Stream.of(lstAbstractEnum).anyMatch(abs->abs.getId().equals(this.getId()));
    }

    default String getDescricaoWeb(){
        return this.getDescricao();
    }

    default Stream<AbstractEnum<?>> getValoresWeb(){
        return Stream.of(this.getClass().getEnumConstants()).map(ae-> (AbstractEnum<?>) ae);
    }

}
