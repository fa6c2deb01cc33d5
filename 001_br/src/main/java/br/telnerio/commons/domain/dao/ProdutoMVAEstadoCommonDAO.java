/*
 * Loads, finds and deletes ProdutoMVAEstado rows through the AbstractDAO helpers, with each filter
 * built from Condicao objects. Whenever a row is built through getObjeto, it is filled in with
 * display values looked up by id: state codes, tax-incentive names and an entity-type description.
 * buscarPorOrigemDestino builds a chain of conditions for a product and an origin/destination
 * pair. When several rows match, it returns one of them, favouring a row tied to a non-zero entity
 * type.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.pojo.ProdutoMVAEstado;
import br.telnerio.commons.domain.pojo.TipoEntidadeOperacaoFiscal;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.IncentivoFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoEntidadeOperacaoFiscalCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProdutoMVAEstadoCommonDAO extends AbstractDAO<ProdutoMVAEstado> {
    /**
     * Removes every row whose filter column equals idProduto, inside the caller's sessao.
     */
    public void excluirPorProduto(final Sessao sessao, final Long idProduto) {
        this.excluir(sessao, new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    /**
     * Returns all rows whose filter column equals idProduto.
     */
    public List<ProdutoMVAEstado> buscarListaPorProduto(final Long idProduto) {
        return this.buscarLista(new Condicao(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    @Override
    protected ProdutoMVAEstado getObjeto(final Sql sql) {
        // The base class maps the columns first and may yield null, so the lookups below run only
        // when a row was produced.
        final ProdutoMVAEstado produtoMVAEstado = super.getObjeto(sql);
        if (produtoMVAEstado != null) {
            final Long idEstadoOrigem = produtoMVAEstado.getIdEstadoOrigem();
            final Long idEstadoDestino = produtoMVAEstado.getIdEstadoDestino();
            final Long idIncentivoFiscalOrigem = produtoMVAEstado.getIdIncentivoFiscalOrigem();
            final Long idIncentivoFiscalDestino = produtoMVAEstado.getIdIncentivoFiscalDestino();
            Estado estado;
            // Each lookup is skipped when its id is null or when the rule object finds nothing;
            // the matching display field is then left as mapped.
            if (idEstadoOrigem != null && (estado = EstadoCommonRN.getInstance().buscarPorId(idEstadoOrigem)) != null) {
                produtoMVAEstado.setCodigoEstadoOrigem(estado.getCodigo());
            }
            if (idEstadoDestino != null && (estado = EstadoCommonRN.getInstance().buscarPorId(idEstadoDestino)) != null) {
                produtoMVAEstado.setCodigoEstadoDestino(estado.getCodigo());
            }
            IncentivoFiscal incentivoFiscal;
            if (idIncentivoFiscalOrigem != null && (incentivoFiscal = IncentivoFiscalCommonRN.getInstance().buscarPorId(idIncentivoFiscalOrigem)) != null) {
                produtoMVAEstado.setNomeIncentivoFiscalOrigem(incentivoFiscal.getNome());
            }
            if (idIncentivoFiscalDestino != null && (incentivoFiscal = IncentivoFiscalCommonRN.getInstance().buscarPorId(idIncentivoFiscalDestino)) != null) {
                produtoMVAEstado.setNomeIncentivoFiscalDestino(incentivoFiscal.getNome());
            }
            final Long idTipoEntidade = produtoMVAEstado.getIdTipoEntidade();
            TipoEntidadeOperacaoFiscal tipoEntidade;
            // Unlike the state and incentive ids, which are only checked for null, this id is also
            // treated as absent when it is 0.
            if (!Util.longNullOuZero(idTipoEntidade) && (tipoEntidade = TipoEntidadeOperacaoFiscalCommonRN.getInstance().buscarPorId(idTipoEntidade)) != null) {
                produtoMVAEstado.setDescricaoTipoEntidade(tipoEntidade.getDescricao());
            }
        }
        return produtoMVAEstado;
    }

    /**
     * For each side, a non-zero entity-type id is used as the filter in place of that side's state
     * id. For example, idTipoEntidadeOrigem=3 with idEstadoOrigem=26 adds only the condition for
     * 3, and 26 is ignored.
     */
    public ProdutoMVAEstado buscarPorOrigemDestino(final Long idProduto, Long idTipoEntidadeOrigem, final Long idEstadoOrigem, Long idTipoEntidadeDestino, final Long idEstadoDestino, final Long idTipoEntidade) {
        final List<Condicao> condicoes = new ArrayList<Condicao>();
        condicoes.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        if (!Util.longNullOuZero(idTipoEntidadeOrigem)) {
            condicoes.add(new Condicao(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoEntidadeOrigem));
        } else {
            condicoes.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstadoOrigem));
        }
        if (!Util.longNullOuZero(idTipoEntidadeDestino)) {
            condicoes.add(new Condicao(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoEntidadeDestino));
        } else {
            condicoes.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstadoDestino));
        }
        // With an entity type given, rows match when they carry that type or have no type (null or
        // 0), so generic rows still qualify.
        if (!Util.longNullOuZero(idTipoEntidade)) {
            condicoes.add(new Condicao(OperadorLogico.E));
            // The parentheses keep the OU alternatives inside one term, so they do not loosen the
            // product and origin/destination filters ANDed before them.
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoEntidade));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
            // Without an entity type, only generic rows are accepted: those whose type column is
            // null or 0.
            condicoes.add(new Condicao(OperadorLogico.E));
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        ProdutoMVAEstado result = null;
        final List<ProdutoMVAEstado> list = this.buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
        // With several matches, such as one row of type 0 and one of type 5, the typed row wins.
        // Among equals, the first row in buscarLista's order is taken.
        if (list.size() > 1) {
            // prefers a record bound to a specific entity type
            final List<ProdutoMVAEstado> listaFiltrada = list.stream().filter(it -> !Util.longNullOuZero(it.getIdTipoEntidade())).collect(Collectors.toList());
            if (listaFiltrada.size() > 0) {
                result = listaFiltrada.get(0);
            } else {
                result = list.get(0);
            }
        } else if (list.size() == 1) {
            result = list.get(0);
        }
        // null when no row matched.
        return result;
    }
}
