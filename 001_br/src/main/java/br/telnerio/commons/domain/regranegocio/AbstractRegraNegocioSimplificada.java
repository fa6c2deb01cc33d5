package br.telnerio.commons.domain.regranegocio;

/**
 * Base of the business rules that work without a DAO of their own.
 */
public abstract class AbstractRegraNegocioSimplificada {
}
