package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.ativoimobilizado.GrupoAtivo;

public class GrupoAtivoCommonDAO extends AbstractDAO<GrupoAtivo> {
}
