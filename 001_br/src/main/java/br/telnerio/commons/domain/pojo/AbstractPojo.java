/*
 * Base type for the domain objects: each subclass supplies a Long id, and equals and hashCode are
 * built on it, so two instances with the same non-null id are equal. It also carries a millisecond
 * value marked @IgnoraColuna that converts to LocalDateTime, a flag, a helper that truncates
 * strings, and a deep copy made by serialization.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.annotations.IgnoraColuna;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.apache.commons.lang3.SerializationUtils;

public abstract class AbstractPojo implements Serializable, Cloneable{

	public static final long serialVersionUID = 5802780559331211647L;
	private boolean ignorarReplicadorLog;

    @IgnoraColuna
    private Long currentTimeMillis;

	public abstract Long getId();
	
	public abstract void setId(Long id);

	public Long getCurrentTimeMillis() {
		return currentTimeMillis;
	}

	public void setCurrentTimeMillis(Long currentTimeMillis) {
		this.currentTimeMillis = currentTimeMillis;
	}
	
    /**
     * Returns the first tamanho characters. Null and strings shorter than tamanho come back
     * unchanged. For example, aparar("abcdef", 4) gives "abcd" and aparar("ab", 4) gives "ab".
     */
    protected String aparar(String valor, int tamanho) {
        String novoValor = valor;
        if (valor == null) {
            return valor;
        }
        if (valor.length() < tamanho) {
            return valor;
        }
        novoValor = valor.substring(0, tamanho);
        return novoValor;
    }	

	public Object getCodigo(){
		return null;
	};
	
	@Override
	public int hashCode() {
		// Every instance without an id hashes to 0. This matches equals, where such an instance is
		// equal only to itself.
		if (this.getId() == null) {
			return 0;
		}else {
			return this.getId().hashCode();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
            return true;
        }
		if (obj instanceof AbstractPojo) {
			AbstractPojo obj2 = (AbstractPojo)obj;
			// A non-null id compares by value, even across different subclasses. A null id falls
			// through to false, so the object equals only itself.
			if(this.getId() != null) {			
				return this.getId().equals(obj2.getId());
			}
        }
		return false;
	}
    
	public Object clonar() {
		// Deep copy through Java serialization. Every object reachable from the fields must be
		// Serializable.
		return SerializationUtils.clone(this);
	}
	
	public LocalDateTime millisToLocalDateTime() {
		return DataHoraFactory.long2LocalDateTime(this.currentTimeMillis);	
	}

	public boolean isIgnorarReplicadorLog() {
		return ignorarReplicadorLog;
	}

	public void setIgnorarReplicadorLog(boolean ignorarReplicadorLog) {
		this.ignorarReplicadorLog = ignorarReplicadorLog;
	}
}
