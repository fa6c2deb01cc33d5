package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComponente;

public class ConhecimentoComponenteCommonDAO extends AbstractDAO<ConhecimentoComponente> {
}
