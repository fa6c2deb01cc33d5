/*
 * Subclass of DavItemBaixaCommonDAO that adds nothing; all behavior is inherited.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.domain.dao.DavItemBaixaCommonDAO;

public class DavItemBaixaDAO extends DavItemBaixaCommonDAO {
}
