/*
 * Subclass of LimiteCreditoFormaPgmtoCommonDAO that adds nothing; all behavior is inherited.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.domain.dao.LimiteCreditoFormaPgmtoCommonDAO;

public class LimiteCreditoFormaPgmtoDAO extends LimiteCreditoFormaPgmtoCommonDAO {
}
