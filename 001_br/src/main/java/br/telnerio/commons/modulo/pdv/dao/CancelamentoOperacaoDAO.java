/*
 * Reads operation cancellations through the common cancellation DAO. One method fetches the
 * cancellation tied to an operation id. The other lists cancellations whose status is PENDENTE.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.CancelamentoOperacaoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

import java.util.List;

/**
 * Ties pendencianfe rows, keyed by idcancelamentonfce, to this entity through the ExcluirFilhos
 * annotation.
 */
@ExcluirFilhos(tabelas = "pendencianfe", campos = "idcancelamentonfce")
public class CancelamentoOperacaoDAO extends CancelamentoOperacaoCommonDAO {

    /**
     * Equality filter on the operation column, returning a single match through buscarPor.
     */
    public CancelamentoOperacao buscarPorIdOperacao(Long idOperacao) {
        return this.buscarPor(new Condicao(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
    }

    /**
     * Compares the status column with the integer value of PENDENTE's id, so the condition carries
     * an int rather than the id object itself.
     */
    public List<CancelamentoOperacao> buscarCancelamentosPendentes() {
        return buscarLista(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                Operador.IGUAL,
                CancelamentoOperacaoStatus.PENDENTE.getId().intValue()));
    }

}
