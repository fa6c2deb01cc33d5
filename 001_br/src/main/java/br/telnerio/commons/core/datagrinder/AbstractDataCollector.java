/*
 * Maps query rows onto instances of a class by reflection: each declared field is read from the
 * current row under the column of the same name, with the Sql getter chosen by the field's type,
 * and is written with BeanUtil.set. Subclasses own the cursor in sqlBuffer, advance it, call
 * toObject once per row and close it when done. decodeText XORs a string with a key taken from its
 * caller.
 */
package br.telnerio.commons.core.datagrinder;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.BeanUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public abstract class AbstractDataCollector<E> {

    protected Class<E> clazz;
    protected Field[] campos;
    protected Sql sqlBuffer;

    public AbstractDataCollector(Class<E> clazz){
        this.clazz = clazz;
        // Fields are read once here, and toObject walks this same array for every row; inherited
        // fields are not part of it.
        this.campos = clazz.getDeclaredFields();
    }

    protected E newObject(){
        try {
            // newInstance needs an accessible no-argument constructor, and its checked failures
            // are rethrown as the unchecked UnicoException.
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new UnicoException(decodeText(""), e);
        }
    }

    protected void close(){
        // sqlBuffer stays null until a subclass runs a query, so closing before that does nothing.
        if(this.sqlBuffer != null) {
            this.sqlBuffer.close();
        }
    }

    protected E toObject(Sql sql){
        E obj = newObject();
        for(Field campo : campos){
            Class<?> tipo = campo.getType();
            Object value = null;
            if(tipo == BigDecimal.class){
                value = sql.getBigDecimal(campo.getName());
            } else if(tipo == LocalDate.class) {
                value = sql.getDate(campo.getName());
            } else if(tipo == LocalDateTime.class) {
                value = sql.getDateTime(campo.getName());
            } else if(tipo == Integer.class || tipo == int.class) {
                value = sql.getInt(campo.getName());
            } else if(tipo == Long.class || tipo == long.class) {
                value = sql.getLong(campo.getName());
            } else if(tipo == Boolean.class || tipo == boolean.class) {
                // A stored integer above 0 gives true, since (4 ^ 5) != 0 is true; 0 or a negative
                // value gives false.
                value = sql.getInt(campo.getName()) > 0 ? ( 4 ^ 5 ) != 0 : false;
            } else {
                value = sql.getString(campo.getName());
            }
            BeanUtil.set(obj, campo.getName(), value);
        }
        return obj;
    }

    // The key is built from the calling class and method names.
    public static String decodeText(Object text){
        // Element 0 is decodeText itself, so index 5 >> 2 = 1 picks its direct caller; when called
        // from newObject, the key is the fully qualified class name followed by "newObject".
        StackTraceElement elemento = new LinkageError().getStackTrace() [ 5 >> 2];
        String nomeClasse = elemento.getClassName();
        String nomeMetodo = elemento.getMethodName();
        StringBuffer chave = new StringBuffer(nomeMetodo);
        chave.insert(2 & 5, nomeClasse);

        char[] cs = new char[((String) text).length()];
        int selectorX = (-(-2) ^ -(-5)) << -(-4);
        int selectorZ = (-(-2) ^ -(-5)) << -(-3) ^ (4 ^ 5);

        int qtoCs = ((String) text).length() - (3 & 5);
        int startChave, iChave = startChave = chave.length() - -(-1);
        int qtoChave = ( - (  - 3 ) ^ - (  - 5 ) ) << - (  - 4 ) ^ ( 1 ^ 3 ^ - (  - 5 ) );
        // Walks the text from last char to first, two chars per pass: the first is XORed with
        // selectorZ (57) and the current key char, and the second with selectorX (112) and the
        // same key char. After that the key index steps back and wraps to the key's last char.
        while ((qtoCs >= 0)) {
            int pos = qtoCs--;
            cs[pos] = ((char)(selectorZ ^ (((String) text).charAt(pos) ^ chave.charAt(iChave))));
            if (( qtoCs < 0 ) || ( qtoChave < 0 )) {
                break;
            }
            pos = qtoCs--;
            cs[pos] = ((char)(selectorX ^ (((String) text).charAt(pos) ^ chave.charAt(iChave--))));
            if( iChave < 0 ){
                iChave=startChave;
            }
        }
        return new String(cs);
    }

}
