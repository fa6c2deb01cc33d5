/*
 * Generic base for CFOP records that belong to a nature of operation. It deletes, lists and saves
 * them by that parent id through AbstractDAO's excluir, buscarLista and incluir, with the caller's
 * Sessao carried through the writes.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;

import java.util.List;

public abstract class CfopTributacaoDAO<E extends CfopTributacao> extends AbstractDAO<E> {

    public void excluirPorIdNaturezaOperacao(Sessao sessao, Long idNaturezaOperacao) {
        excluir(sessao, new Condicao(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao));
    }

    public List<E> buscarPorIdNaturezaOperacao(Long idNaturezaOperacao) {
        return buscarLista(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao));
    }

    /**
     * Each object is stamped with the parent id before being inserted, so callers need not set it.
     * A null list does nothing, and every element goes through incluir; none is updated.
     */
    public void gravarLista(Sessao sessao, Long idNaturezaOperacao, List<E> listaObjetos) {
        if (listaObjetos != null) {
            for (E obj : listaObjetos) {
                obj.setIdCfopPai(idNaturezaOperacao);
                incluir(sessao, obj);
            }
        }
    }

}
