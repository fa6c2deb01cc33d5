package br.telnerio.commons.core.sistema;

import java.util.function.Supplier;

/**
 * Supplier run on demand once: tells whether it already ran, so the caller runs it only the first time it needs it.
 */
public interface ConditionalSupplier<T> extends Supplier<T> {

	boolean executed();
}
