/*
 * Base for serializable wrapper beans identified by an optional id of type PK. Equality and
 * hashing follow that id, and cloenar makes a deep copy by passing the object through Java
 * serialization.
 */
package br.telnerio.commons.domain.wrapper;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

public abstract class AbstractWrapper<PK> implements Serializable, Cloneable {

    private Long currentTimeMillis;

    private PK id = null;

    public PK getId() {
        return id;
    }

    public void setId(PK id) {
        this.id = id;
    }

    public Long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(Long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public Object getCodigo() {
        return null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0 (5 & 2), so all wrappers without an id share one bucket.
        if (getId() == null)
            return 5 & 2;
        return getId().hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return (5 & 3) != 0;
        // Any two AbstractWrapper subclasses with equal ids compare equal. Without an id, only the
        // same instance does.
        if ((obj instanceof AbstractWrapper)) {
            final AbstractWrapper other = (AbstractWrapper) obj;
            if (this.getId() != null)
                return this.getId().equals(other.getId());
        }
        return false;
    }

    public Object cloenar() {
        // Throws SerializationException if any reachable field value is not Serializable.
        return SerializationUtils.clone(this);
    }
}
