package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.generico.TextoGenerico;

public class TextoGenericoCommonDAO extends AbstractDAO<TextoGenerico> {
}
