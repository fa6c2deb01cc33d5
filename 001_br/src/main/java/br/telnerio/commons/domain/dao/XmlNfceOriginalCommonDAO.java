/*
 * Binds AbstractDAO to XmlNfceOriginal and adds no members of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.pafecf.XmlNfceOriginal;

public class XmlNfceOriginalCommonDAO extends AbstractDAO<XmlNfceOriginal> {
}
