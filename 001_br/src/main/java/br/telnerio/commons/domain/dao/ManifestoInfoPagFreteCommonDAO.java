/*
 * Data access for freight payment info records. It deletes and lists them either by manifest id or
 * by payment event id through AbstractDAO. Each loaded record gets the responsible party's name
 * and the payment indicator's description filled in.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoInfoPagFrete;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.util.List;

/**
 * The annotation names two child tables, manifestocomponentepagfrete and
 * manifestoinfopagprazofrete, and gives idmanifestoinfopagfrete as the field for each one in the
 * same order.
 */
@ExcluirFilhos(tabelas = {"manifestocomponentepagfrete", "manifestoinfopagprazofrete"}, campos = {"idmanifestoinfopagfrete", "idmanifestoinfopagfrete"})
public class ManifestoInfoPagFreteCommonDAO extends AbstractDAO<ManifestoInfoPagFrete> {

    public void excluirPorIdManifesto(Sessao sessao, Long idManifesto) {
        this.excluir(sessao, new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
    }

    // Whatever the parameter name says, the value is matched against the same column that
    // buscarListaPorIdManifestoEventoPagFrete filters on.
    public void excluirPorIdManifestoEventoPagFrete(Sessao sessao, Long idManifesto) {
        this.excluir(sessao, new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
    }

    public List<ManifestoInfoPagFrete> buscarListaPorIdManifesto(Long idManifesto) {
        return this.buscarLista(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
    }

    public List<ManifestoInfoPagFrete> buscarListaPorIdManifestoEventoPagFrete(Long idManifesto) {
        return this.buscarLista(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
    }

    // For each mapped row, one EntidadeRN call fetches the requested field for getIdResponsavel,
    // and the value under the other helper's key is cast to String. A null indicator gives an
    // empty description instead of null.
    @Override
    protected ManifestoInfoPagFrete getObjeto(Sql sql) {
        ManifestoInfoPagFrete objeto = super.getObjeto(sql);
        if (objeto != null) {
            objeto.setNomeResponsavel((String) EntidadeRN.getInstance().buscarValoresPorID(objeto.getIdResponsavel(), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}).get(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            objeto.setDescIndicadorPagamento(objeto.getIndicadorPagamento() != null ? objeto.getIndicadorPagamento().getDescricao() : "");
        }
        return objeto;
    }
}
