/*
 * Reads the links between option groups and options in three ways. buscarPorIdGrupo takes one
 * group id, then fills in each option's description with a separate lookup per row.
 * getValorAdicional takes a group, an option and an EnumComSem value and returns a single extra
 * price. buscarListPorIdsGrupo takes a list of group ids and runs a hand-built select that reads
 * the description straight from the query. The methods share no state: each works only through the
 * inherited lookups or through its own Sql object.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.GrupoOpcionalCommonDAO;
import br.telnerio.commons.domain.pojo.GrupoOpcional;
import br.telnerio.commons.domain.pojo.IOpcional;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.IOpcionalRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.sat.ExtratoCfePagamento;

public class GrupoOpcionalDAO extends GrupoOpcionalCommonDAO {

    /**
     * Returns null for a null id; otherwise it returns whatever buscarLista gives back. The
     * description is not read with the row, so each result costs one IOpcionalRN.buscarPorId call.
     * Rows whose option is not found keep their description unset.
     */
    public List<GrupoOpcional> buscarPorIdGrupo(Long idGrupo) {
        if (idGrupo == null) return null;
        List<GrupoOpcional> grOpcs = buscarLista(new Ordem("", false), new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
        if (grOpcs != null) {
            for(GrupoOpcional grOpc : grOpcs) {
                IOpcional opcional = IOpcionalRN.buscarPorId(grOpc.getIdOpcional());
                if (opcional != null) grOpc.setDescricaoOpcional(opcional.getDescricao());
            }
        }
        return grOpcs;
    }

    /**
     * Returns zero rather than null in two cases: a null group id, and no row matching all three
     * conditions. Callers can therefore add the result directly. comSem is dereferenced for its
     * id, so it must be non-null whenever idGrupo is set.
     */
    public BigDecimal getValorAdicional(Long idGrupo, Long idOpcional, EnumComSem comSem) {
        if (idGrupo == null) return BigDecimal.ZERO;
        GrupoOpcional grOpc = buscarPor(new Condicao(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo),
                new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOpcional),
                new Condicao(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, comSem.getId().intValue()));
        if (grOpc != null) return grOpc.getValorAdicional();
        return BigDecimal.ZERO;
    }

    /**
     * Unlike buscarPorIdGrupo, a null or empty id list runs no query and yields an empty list,
     * never null.
     */
    public List<GrupoOpcional> buscarListPorIdsGrupo(List<Long> idsGrupo, boolean com_sem) {
        List<GrupoOpcional> listGrupoOpcionais = new ArrayList<>();
        if (!Util.listNullOrEmpty(idsGrupo)) {
            USelect select = new USelect(getTabela());

            select.add(new ColunaSQL("", ""));
            select.add(new ColunaSQL(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI("")));

            // com_sem only changes the arguments of the last selected column; every other part of
            // the query stays the same.
            if (com_sem) {
                select.add(new ColunaSQL(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            } else {
                select.add(new ColunaSQL(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
            }

            // All group ids go into one CONTIDO_EM condition as an array, so a single query covers
            // the whole list.
            select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsGrupo.toArray(new Long[]{})));

            Sql sql = new Sql(select);
            sql.executaQuery();

            // Each result row becomes a new GrupoOpcional. The description comes from the query
            // itself, so no per-row option lookup is made here.
            while(sql.next()) {
                GrupoOpcional grOpc = new GrupoOpcional();

                grOpc.setId(sql.getLong(""));
                grOpc.setIdGrupo(sql.getLong(ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
                grOpc.setIdOpcional(sql.getLong(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
                grOpc.setValorAdicional(sql.getBigDecimal(ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
                // The stored integer is turned back into an EnumComSem by matching its id through
                // EnumUtils.
                grOpc.setComSem((EnumComSem) EnumUtils.getPorId(EnumComSem.class, Integer.valueOf(sql.getInt(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))))) ;
                grOpc.setDescricaoOpcional(sql.getString(ExtratoCfePagamento.IiIIiiiiiiIiiI("")));

                listGrupoOpcionais.add(grOpc);
            }

            // The Sql object is closed only after every row has been read into the list.
            sql.close();
        }

        return listGrupoOpcionais;
    }
}
