/*
 * Binds AbstractDAO to DocumentacaoAtributo; everything comes from the base class.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoAtributo;

public class DocumentacaoAtributoCommonDAO extends AbstractDAO<DocumentacaoAtributo> {
}
