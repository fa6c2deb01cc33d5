/*
 * Runs one query at construction and hands its rows out in consecutive runs, one getList call per
 * run, keyed by the fields marked with DataCollectorFK. A row read past the end of a run stays in
 * obj and opens the next call, so callers must ask for keys in the order the rows arrive. If any
 * select column is a function, every plain, non-reference column is first added as a grouping.
 */
package br.telnerio.commons.core.datagrinder;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataCollectorDetail<E> extends AbstractDataCollector<E> {

    private E obj;
    /**
     * This initializer runs after the super constructor, so campos is already filled; the keys
     * follow field declaration order.
     */
    private List<String> fks = getFks();

    public DataCollectorDetail(Class<E> clazz, USelect usql) throws UnicoMensagemUsuarioException {

        super(clazz);

        if(isGroupBy(usql)){
            addAgrupamento(usql);
        }

        this.sqlBuffer = new Sql(usql);
        this.sqlBuffer.executaQuery();
    }

    private boolean isGroupBy(USelect usql){
        for(ColunaSQL coluna: usql.getColunas()) {
            if(coluna.isFuncao()){
                return ( 3 & 5 ) != 0;
            }
        }
        return false;
    }

    private void addAgrupamento(USelect usql){
        for(ColunaSQL coluna: usql.getColunas()) {
            if(!coluna.isFuncao() && !coluna.isReferencia() ){
                usql.add(new Agrupamento(coluna.getAlias()) );
            }
        }
    }

    /**
     * Example: for rows keyed 1, 1, 2, getList(1) returns both 1-rows and holds row 2; getList(2)
     * starts with that row, reads to the end and closes the cursor. A key that does not match the
     * held row returns an empty list without reading further.
     */
    public List<E> getList(Object ... args) {

        if(this.sqlBuffer.getResultSet() == null){
            return Collections.EMPTY_LIST;
        }

        List<E> list = new ArrayList<>();
        if(this.obj != null) {
            if(!equalsObj(args)){
                return list;
            }
            list.add(this.obj);
        }
        while(this.sqlBuffer.next()){
            this.obj = toObject(this.sqlBuffer);
            if(!equalsObj(args)){
                return list;
            }
            list.add(this.obj);
        }
        this.sqlBuffer.close();
        return list;
    }

    private boolean equalsObj(Object[] args){
        // args[i] is compared with the i-th key field, so args may not outnumber the keys; with no
        // args the result is false.
        int i = (  3 ^  3 ), x = i;
        boolean ok = ( 3 ^  3 ) != 0;
        while (x < args.length) {
            Object arg2 = BeanUtil.get(this.obj, fks.get(i), new Object[ (  3 >>  2 ) ]);
            ok = arg2.equals(args[i]);
            if (!ok) {
                break;
            }
            i++;
            x = i;
        }
        return ok;
    }

    private List<String> getFks(){
        List<String> fks = new ArrayList<>();
        for (Field campo : campos) {
            if(campo.getAnnotation(DataCollectorFK.class) != null) {
                fks.add(campo.getName());
            }
        }
        return fks;
    }
}
