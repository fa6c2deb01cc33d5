/*
 * Process-wide cache holding one business-rule object per class. Every getInstance of the other
 * rule classes goes through it, so those objects are shared by all callers.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;

import java.util.HashMap;
import java.util.Map;

public class PoolRegraNegocio {
    private static PoolRegraNegocio instance = new PoolRegraNegocio();

    /**
     * Keyed by the exact class requested, so a subclass gets its own entry.
     */
    private Map<Class<? extends AbstractRegraNegocio>, AbstractRegraNegocio> cache;

    private PoolRegraNegocio() {
        cache = new HashMap<Class<? extends AbstractRegraNegocio>, AbstractRegraNegocio>();
    }

    /**
     * Synchronized, so concurrent first requests for a class cannot create two instances. The
     * class needs an accessible no-argument constructor; otherwise the reflection error is wrapped
     * in a UnicoException.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends AbstractRegraNegocio> T getRegraNegocio(
            Class<? extends T> tipoClasse) {
        AbstractRegraNegocio rn = cache.get(tipoClasse);
        if (rn == null) {
            try {
                rn = tipoClasse.newInstance();
                cache.put(tipoClasse, rn);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new UnicoException(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), e);
            }
        }

        return (T) rn;
    }

    public static PoolRegraNegocio getInstance() {
        return instance;
    }
}
