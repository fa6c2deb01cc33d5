package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.domain.dao.ConhecimentoComponenteCommonDAO;

public class ConhecimentoComponenteDAO extends ConhecimentoComponenteCommonDAO {
}
