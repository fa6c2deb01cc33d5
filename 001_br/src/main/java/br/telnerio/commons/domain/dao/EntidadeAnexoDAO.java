/*
 * Reads the attachment records of one entity, using an equality condition on the entity id passed
 * to the inherited list lookup.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.EntidadeAnexo;

import java.util.List;

public class EntidadeAnexoDAO extends AbstractDAO<EntidadeAnexo> {

    public List<EntidadeAnexo> buscarPorIdEntidade(Long idEntidade) {
        return buscarLista(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

}
