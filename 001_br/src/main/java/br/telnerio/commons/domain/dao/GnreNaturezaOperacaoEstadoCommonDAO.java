/*
 * Reads and deletes the per-state GNRE settings of a fiscal operation. It lists and deletes rows
 * by a CFOP or operation id, and it overrides getObjeto so each loaded record is enriched. First
 * the state code is copied from the state record. Next the revenue id is resolved from the state
 * and the revenue code. That revenue id then keys the lookups of the detail, product, period and
 * origin-document ids. Every lookup goes through the matching singleton RN class, and a lookup
 * that finds nothing leaves its target field as the base class loaded it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.gnre.GnreDetalhamentoReceita;
import br.telnerio.commons.domain.pojo.gnre.GnreNaturezaOperacaoEstado;
import br.telnerio.commons.domain.pojo.gnre.GnrePeriodoApuracao;
import br.telnerio.commons.domain.pojo.gnre.GnreProduto;
import br.telnerio.commons.domain.pojo.gnre.GnreReceita;
import br.telnerio.commons.domain.pojo.gnre.GnreTipoDocumentoOrigem;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.GnreDetalhamentoReceitaCommonRN;
import br.telnerio.commons.domain.regranegocio.GnrePeriodoApuracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.GnreProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.GnreReceitaCommonRN;
import br.telnerio.commons.domain.regranegocio.GnreTipoDocumentoOrigemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

import java.util.List;

import evdemex.helper.FechamentoPdvHelper;

public class GnreNaturezaOperacaoEstadoCommonDAO extends AbstractDAO<GnreNaturezaOperacaoEstado> {

    public List<GnreNaturezaOperacaoEstado> buscarListaPorCfop(Long idCfop) {
        return buscarLista(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCfop));
    }

    public void excluirPorCfop(Sessao sessao, Long idCfop) {
        excluir(sessao, new Condicao(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCfop));
    }

    @Override
    protected GnreNaturezaOperacaoEstado getObjeto(Sql sql) {
        // The base class builds the object from the current row, and a null result is returned
        // untouched with no lookups.
        final GnreNaturezaOperacaoEstado objeto = super.getObjeto(sql);
        if (objeto != null) {
            final Estado estado = EstadoCommonRN.getInstance().buscarPorId(objeto.getIdEstado());
            if (estado != null) {
                objeto.setEstado(estado.getCodigo());
            }

            // Must run before the four lookups below, because each of them passes
            // objeto.getIdReceita(), which this step sets. If no revenue matches, that id keeps
            // its loaded value, and the later lookups use it.
            final GnreReceita gnreReceita = GnreReceitaCommonRN.getInstance().buscarPorIdEstadoReceita(objeto.getIdEstado(), objeto.getReceita());
            if (gnreReceita != null) {
                objeto.setIdReceita(gnreReceita.getId());
            }

            // A null or empty detail code skips the lookup entirely.
            if (!Util.stringNullOrEmpty(objeto.getDetalhamentoReceita())) {
                final GnreDetalhamentoReceita det = GnreDetalhamentoReceitaCommonRN.getInstance().buscarPorCodigoIdReceita(objeto.getDetalhamentoReceita(), objeto.getIdReceita());
                if (det != null) {
                    objeto.setIdDetalhamentoReceita(det.getId());
                }
            }

            // A product code of zero is treated as absent, just like null, so no product lookup is
            // made for it.
            if (!Util.intNullOuZero(objeto.getProduto())) {
                final GnreProduto produto = GnreProdutoCommonRN.getInstance().buscarPorCodigoIdReceita(objeto.getProduto(), objeto.getIdReceita());
                if (produto != null) {
                    objeto.setIdProduto(produto.getId());
                }
            }

            // Only null is checked here, because the period is an object and has no empty or zero
            // form.
            if (objeto.getPeriodoApuracao() != null) {
                final GnrePeriodoApuracao gnrePeriodoApuracao = GnrePeriodoApuracaoCommonRN.getInstance().buscarPorCodigoIdReceita(objeto.getPeriodoApuracao(), objeto.getIdReceita());
                if (gnrePeriodoApuracao != null) {
                    objeto.setIdPeriodoApuracao(gnrePeriodoApuracao.getId());
                }
            }

            // A null or empty origin-document code skips the lookup, leaving idTipoDocumentoOrigem
            // unchanged.
            if (!Util.stringNullOrEmpty(objeto.getTipoDocumentoOrigem())) {
                final GnreTipoDocumentoOrigem tipo = GnreTipoDocumentoOrigemCommonRN.getInstance().buscarPorCodigoIdReceita(objeto.getTipoDocumentoOrigem(), objeto.getIdReceita());
                if (tipo != null) {
                    objeto.setIdTipoDocumentoOrigem(tipo.getId());
                }
            }
        }
        return objeto;
    }

    public void excluirPorOperacaoFiscal(Sessao sessao, Long idOperacaoFiscal) {
        // Uses the same condition column as buscarListaPorCfop, so it removes exactly the rows
        // that method would list for the same id value.
        excluir(sessao, new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacaoFiscal));
    }
}
