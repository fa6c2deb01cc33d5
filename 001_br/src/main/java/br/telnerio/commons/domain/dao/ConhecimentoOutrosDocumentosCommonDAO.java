package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoOutrosDocumentos;

public class ConhecimentoOutrosDocumentosCommonDAO extends AbstractDAO<ConhecimentoOutrosDocumentos> {
}
