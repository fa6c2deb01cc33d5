/*
 * Lists the ModeloEtiquetaCampo rows of one ModeloEtiqueta by matching a column to its id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class ModeloEtiquetaCampoCommonDAO extends AbstractDAO<ModeloEtiquetaCampo> {
    public List<ModeloEtiquetaCampo> buscarCamposPorModeloEtiqueta(Long modeloEtiquetaId) {

        // No ordering is added, so the field order is whatever buscarLista returns.
        return buscarLista(new Condicao(AdditionalFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, modeloEtiquetaId));
    }
}
