/*
 * Stores per-state tax settings for product groups, loaded and deleted by product group id through
 * the generic DAO. Each object the base class maps passes through getObjeto, which adds the
 * incentive name through a separate lookup.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.GrupoProdutoTributacaoEstado;
import br.telnerio.commons.domain.regranegocio.IncentivoFiscalCommonRN;

import java.util.List;

public class GrupoProdutoTributacaoEstadoDAO extends AbstractDAO<GrupoProdutoTributacaoEstado> {

    /**
     * After the inherited mapping, a null or zero incentive id leaves the name unset. Any other id
     * is resolved with one IncentivoFiscalCommonRN lookup, and the returned value is cast to
     * String.
     */
    @Override
    protected GrupoProdutoTributacaoEstado getObjeto(Sql sql) {
        GrupoProdutoTributacaoEstado grupoProdutoTributacaoEstado = super.getObjeto(sql);
        if (!Util.longNullOuZero(grupoProdutoTributacaoEstado.getIdIncentivoFiscal())) {
            grupoProdutoTributacaoEstado.setNomeIncentivoFiscal(
                    (String) IncentivoFiscalCommonRN.getInstance().buscarValorPorID(grupoProdutoTributacaoEstado.getIdIncentivoFiscal(), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        }
        return grupoProdutoTributacaoEstado;
    }

    /**
     * Uses excluir rather than excluirLista, deleting by a single equality on the product group id
     * within the caller's session.
     */
    public void excluirPorGrupoProduto(Sessao sessao, Long idGrupoProduto) {
        excluir(sessao, new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
    }

    public List<GrupoProdutoTributacaoEstado> buscarListaPorGrupoProduto(Long idGrupoProduto) {
        return buscarLista(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
    }
}
