/*
 * Builds filtered lookups of discount records for one entity and fills each mapped record with a
 * readable description. Each query method assembles a list of Condicao objects: two equality
 * tests, an explicit E, and a parenthesised OR group that accepts either the NAO id or a null
 * value. The list is turned into an array and handed to the inherited buscarPor or buscarLista.
 * The overridden getObjeto first maps a Sql row through the superclass, then picks a group or
 * product lookup based on the discount type.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.enuns.TipoDesconto;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntidadeDescontoCommonDAO extends AbstractDAO<EntidadeDesconto> {

    /**
     * Returns one record through buscarPor. Which columns are tested depends on the strings that
     * the static IiIIiiiiiiIiiI calls return.
     */
    public EntidadeDesconto buscaDescontoPorProduto(Long idEntidade, Long idProduto) {

        List<Condicao> lstConds = new ArrayList<Condicao>();
        lstConds.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        lstConds.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        // The explicit E joins the parenthesised group below to the two equality tests above. The
        // ABRE and FECHA separators must stay paired around the OR so that it only widens that one
        // test.
        lstConds.add(new Condicao(OperadorLogico.E));
        lstConds.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Compares against the int value of the NAO id. Together with the IS_NULL branch, a row
        // whose column is unset is accepted the same way as one set to NAO.
        lstConds.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        lstConds.add(new Condicao(OperadorLogico.OU));
        lstConds.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        lstConds.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Converting to an array keeps the conditions in insertion order, which matters because
        // the separators and logical operators are positional.
        return this.buscarPor(lstConds
                .toArray(new Condicao[lstConds.size()]));

    }

    /**
     * Same filter shape as buscaDescontoPorProduto, differing only in the id used by the second
     * equality test, so a change to the NAO-or-null group has to be repeated in all three query
     * methods.
     */
    public EntidadeDesconto buscaDescontoPorGrupo(Long idEntidade, Long idGrupo) {

        List<Condicao> lstConds = new ArrayList<Condicao>();
        lstConds.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        lstConds.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
        lstConds.add(new Condicao(OperadorLogico.E));
        lstConds.add(new Condicao(Separador.ABRE_PARENTESIS));
        lstConds.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        lstConds.add(new Condicao(OperadorLogico.OU));
        lstConds.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        lstConds.add(new Condicao(Separador.FECHA_PARENTESIS));

        return this.buscarPor(lstConds
                .toArray(new Condicao[lstConds.size()]));

    }

    /**
     * Called with one Sql row. After the superclass maps it, a second lookup fills
     * descricaoProdutoGrupo, so mapping n discounts costs n extra lookups.
     */
    @Override
    protected EntidadeDesconto getObjeto(Sql rsLinha) {
        EntidadeDesconto entidadeDesconto = super.getObjeto(rsLinha);
        String descricaoProdutoGrupo = "";

        // equals is called on the constant, so a record with a null tipoDesconto takes the else
        // branch and is looked up as a product instead of raising an exception.
        if (TipoDesconto.DESCONTO_POR_GRUPO.equals(entidadeDesconto.getTipoDesconto())) {
            Map<String, Object> hierarquiaGrupo = HierarquiaGrupoProdutoCommonRN.getInstance().buscarValoresPorID(entidadeDesconto.getIdGrupo(), Atualizacao.IiIIiiiiiiIiiI(""));

            // If no group is found, the description stays the empty string set above rather than
            // null.
            if (hierarquiaGrupo != null) {
                descricaoProdutoGrupo = (String) hierarquiaGrupo.get(PDVControlFacade.IiIIiiiiiiIiiI(""));
            }

        } else {
            Map<String, Object> produto = ProdutoCommonRN.getInstance().buscarValoresPorID(entidadeDesconto.getIdProduto(), Atualizacao.IiIIiiiiiiIiiI(""));

            if (produto != null) {
                descricaoProdutoGrupo = (String) produto.get(PDVControlFacade.IiIIiiiiiiIiiI(""));
            }
        }

        // Set in both branches, so callers can read the description without checking the discount
        // type first.
        entidadeDesconto.setDescricaoProdutoGrupo(descricaoProdutoGrupo);

        return entidadeDesconto;

    }

    /**
     * Unlike the two single-record lookups, this returns every matching row through buscarLista.
     * The type test uses the int value of the DESCONTO_POR_GRUPO id, so product discounts of the
     * same entity are left out.
     */
    public List<EntidadeDesconto> buscaDescontoPorGrupoPorCliente(Long idEntidade) {

        List<Condicao> lstConds = new ArrayList<Condicao>();
        lstConds.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        lstConds.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDesconto.DESCONTO_POR_GRUPO.getId().intValue()));
        lstConds.add(new Condicao(OperadorLogico.E));
        lstConds.add(new Condicao(Separador.ABRE_PARENTESIS));
        lstConds.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        lstConds.add(new Condicao(OperadorLogico.OU));
        lstConds.add(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        lstConds.add(new Condicao(Separador.FECHA_PARENTESIS));

        return this.buscarLista(lstConds
                .toArray(new Condicao[lstConds.size()]));

    }


}
