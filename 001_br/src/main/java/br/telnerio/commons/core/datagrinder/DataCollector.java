package br.telnerio.commons.core.datagrinder;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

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
}
