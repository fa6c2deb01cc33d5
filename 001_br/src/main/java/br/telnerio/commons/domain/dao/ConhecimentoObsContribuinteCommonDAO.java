package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoObsContribuinte;

public class ConhecimentoObsContribuinteCommonDAO extends AbstractDAO<ConhecimentoObsContribuinte> {
}
