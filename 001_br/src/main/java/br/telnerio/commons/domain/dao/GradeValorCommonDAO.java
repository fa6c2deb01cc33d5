package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.GradeValor;

public class GradeValorCommonDAO extends AbstractDAO<GradeValor> {
}
