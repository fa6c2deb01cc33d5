/*
 * Binds AbstractDAO to NumeroPin and adds no members of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.notafiscal.NumeroPin;

public class NumeroPinCommonDAO extends AbstractDAO<NumeroPin> {
}
