/*
 * Business rules for OperacaoVasilhame records. The eagerly built single instance forwards the
 * list lookup by operation id to OperacaoVasilhameDAO.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.OperacaoVasilhame;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.OperacaoVasilhameDAO;

import java.util.List;

public class OperacaoVasilhameRN extends AbstractRegraNegocio<OperacaoVasilhame, OperacaoVasilhameDAO> {

    private static final OperacaoVasilhameRN instance = new OperacaoVasilhameRN();

    public static OperacaoVasilhameRN getInstance() {
        return instance;
    }

    public OperacaoVasilhameRN() {
        super(new OperacaoVasilhameDAO());
    }

    /**
     * The list comes straight from the DAO for the given operation id, unchanged at this layer.
     */
    public List<OperacaoVasilhame> buscarListaPorIdOperacao(Long idOperacao){
        return getDao().buscarListaPorIdOperacao(idOperacao);
    }
}
