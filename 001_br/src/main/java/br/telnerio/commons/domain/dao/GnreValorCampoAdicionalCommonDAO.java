package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.gnre.GnreValorCampoAdicional;

public class GnreValorCampoAdicionalCommonDAO extends AbstractDAO<GnreValorCampoAdicional> {
}
