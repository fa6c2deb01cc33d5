package br.telnerio.commons.core.datagrinder;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;

import java.util.Arrays;
import java.util.List;

public abstract class DataCollector<E> extends AbstractDataCollector<E> {

    public DataCollector(Class<E> classe) throws UnicoMensagemUsuarioException {

        super(classe);

    }

    public boolean hasNext(){

        boolean exists = this.sqlBuffer.next();
        if(!exists){
            close();
        }

        return exists;
    }

    public E next(){

        return toObject(this.sqlBuffer);
    }

    /**
     * Reads the records of the query, replacing what was collected before.
     */
    public void collect(USelect registros) {
        close();
        this.sqlBuffer = new Sql(registros);
        this.sqlBuffer.executaQuery();
    }

    /**
     * Takes the records of the query as the new content.
     */
    public void update(USelect registros) {
        collect(registros);
    }

    public void orderBy(Ordem... ordens) {
        orderBy(Arrays.asList(ordens));
    }

    /**
     * Collectors that read straight from a query keep its order; only those that hold the records can reorder them.
     */
    public void orderBy(List<Ordem> ordens) {
        throw new UnicoException("DataCollector", "A ordenação não é suportada por " + getClass().getSimpleName() + ".");
    }
}
