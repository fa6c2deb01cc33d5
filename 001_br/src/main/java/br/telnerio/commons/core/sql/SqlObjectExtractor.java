/*
 * Maps the current row of a Sql result onto a new object. Result column names are matched
 * case-insensitively to the fields the object's class declares. Each value is read with the getter
 * suited to the field type, enums are then converted, and the value is written with BeanUtil.set.
 * The column-to-field list is built from the first Sql and class passed in and cached on the
 * instance. Later calls reuse it whatever arguments they get, so one extractor fits a single query
 * shape and target class.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import evdemex.dto.blocox.BlocoXPendenteResponse;

/**
 * Classe que extrai os registros de um ResultSet para um objeto (POJO)
 *
 * @param <T> o tipo da classe do objeto a ser mapeado
 */
public class SqlObjectExtractor<T> {
    /**
     * Cache of matched columns; null until the first extrair call fills it.
     */
    private List<AtributoObj> atributosObj;

    @SuppressWarnings("unchecked")
    public T extrair(Sql sql, Supplier<T> builderObj) {
        // The supplier is called once per row, and the runtime class of its result, not T, drives
        // the field lookup.
        T obj = builderObj.get();

        List<AtributoObj> atributos = getAtributosObj(sql, obj.getClass());

        // Columns with no matching field are never read, and fields with no column keep whatever
        // the supplier set.
        for (AtributoObj atrib : atributos) {
            Object valor;
            if (atrib.getTipo() == String.class) {
                valor = sql.getString(atrib.getNomeCampoSql());
            } else if (atrib.getTipo() == int.class || atrib.getTipo() == Integer.class) {
                valor = sql.getInt(atrib.getNomeCampoSql());
            } else if (atrib.getTipo() == long.class || atrib.getTipo() == Long.class) {
                valor = sql.getLong(atrib.getNomeCampoSql());
            } else if (atrib.getTipo() == BigDecimal.class) {
                valor = sql.getBigDecimal(atrib.getNomeCampoSql());
            } else if (atrib.getTipo() == LocalDate.class) {
                valor = sql.getDate(atrib.getNomeCampoSql());
            } else if (atrib.getTipo() == LocalDateTime.class) {
                valor = sql.getDateTime(atrib.getNomeCampoSql());
            } else if (atrib.getTipo() == boolean.class || atrib.getTipo() == Boolean.class) {
                // Booleans are stored as integers: 0 gives FALSE and any other value, such as 1 or
                // -1, gives TRUE.
                valor = sql.getInt(atrib.getNomeCampoSql()) == 0 ? Boolean.FALSE : Boolean.TRUE;
            } else if (atrib.getTipo() == UUID.class) {
                valor = Util.string2UUID(sql.getString(atrib.getNomeCampoSql()));
            } else if (atrib.getTipo() == byte[].class) {
                valor = sql.getBytes(atrib.getNomeCampoSql());
            } else {
                // Every other type, enums included, is read raw with getObject and converted below
                // when it is an enum.
                valor = sql.getObject(atrib.getNomeCampoSql());
            }

            // AbstractEnum types are looked up by id. Other enums are looked up by constant name,
            // which needs the raw value to be a String or the cast throws.
            if (Enum.class.isAssignableFrom(atrib.getTipo())) {
                if (AbstractEnum.class.isAssignableFrom(atrib.getTipo())) {
                    valor = EnumUtils.getPorId((Class) atrib.getTipo(), valor);
                } else {
                    valor = EnumUtils.getPorNomeConstante((Class) atrib.getTipo(), (String) valor);
                }
            }

            // The field's own name is used, not the column name, so a column CODIGO is written to
            // a field codigo.
            BeanUtil.set(obj, atrib.getNomeAtributo(), valor);
        }
        return obj;
    }

    private List<AtributoObj> getAtributosObj(Sql sql, Class<?> classe) {
        if (atributosObj == null) {
            atributosObj = new ArrayList<>();
            // getDeclaredFields returns only fields declared on this exact class, so inherited
            // fields are never mapped.
            Field[] campos = classe.getDeclaredFields();
            try {
                // JDBC columns are 1-based, so a three-column result is scanned at indexes 1, 2
                // and 3.
                for (int i = 1; i <= sql.getResultSet().getMetaData().getColumnCount(); i++) {
                    String nomeCampoSql = sql.getResultSet().getMetaData().getColumnName(i);
                    for (Field campo : campos) {
                        campo.setAccessible(true);
                        // The first case-insensitive match wins because of the break, and
                        // setAccessible is applied to every field visited along the way.
                        if (campo.getName().equalsIgnoreCase(nomeCampoSql)) {
                            atributosObj.add(new AtributoObj(campo.getName(), nomeCampoSql, campo.getType()));
                            break;
                        }
                    }
                }
            } catch (Throwable thr) {
                throw new UnicoException(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""),
                        RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), thr);
            }
        }
        return atributosObj;
    }

}
