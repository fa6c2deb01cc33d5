package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.gnre.GnreReceita;

public class GnreReceitaCommonDAO extends AbstractDAO<GnreReceita> {
}
