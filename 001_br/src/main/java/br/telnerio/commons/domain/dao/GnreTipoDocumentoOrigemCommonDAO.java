package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.gnre.GnreTipoDocumentoOrigem;

public class GnreTipoDocumentoOrigemCommonDAO extends AbstractDAO<GnreTipoDocumentoOrigem> {
}
