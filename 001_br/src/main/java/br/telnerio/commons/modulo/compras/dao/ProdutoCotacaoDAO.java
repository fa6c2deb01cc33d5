/*
 * Loads purchase-quotation products (ProdutoCotacao) through AbstractDAO and decorates each mapped
 * object with a unit-of-measure label. The getObjeto override takes whatever super.getObjeto
 * builds from a Sql row and sets that label through extra lookups in EmbalagemRN and
 * UnidademedidaRN. buscarItensEmAbertoPorProduto instead reads one long column directly with Sql
 * and returns ids, not objects.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evlarix.integracao.anotaai.json.Item;

public class ProdutoCotacaoDAO extends AbstractDAO<ProdutoCotacao> {

    /**
     * Picks between two sources for the label. When Util.longNullOuZeroOuNegativo rejects
     * idEmbalagem, the label is just the unit looked up by idUnidadeMedida. Otherwise it is built
     * from the packaging's unit, its quantity and fixed pieces around the quantity. A null object
     * from the parent is returned unchanged.
     */
    @Override
    protected ProdutoCotacao getObjeto(Sql sql) {
        ProdutoCotacao objeto = super.getObjeto(sql);
        if (objeto != null) {
            if (!Util.longNullOuZeroOuNegativo(objeto.getIdEmbalagem())) {
                Map<String, Object> valuesEmbalagem = EmbalagemRN.getInstance().buscarValoresPorID(objeto.getIdEmbalagem(),
                    ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""));
                // The unit is looked up by an id taken from the packaging values, so the packaging
                // lookup must run first.
                Map<String, Object> valuesUnidadeMedida = UnidademedidaRN.getInstance().buscarValoresPorID(
                    (Long) valuesEmbalagem.get(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")), "", Item.IiIIiiiiiiIiiI(""));
                String unidadeMedida = (String) valuesUnidadeMedida.get("");
                BigDecimal quantidade = (BigDecimal) valuesEmbalagem.get(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
                Object objectCasasDecimais = valuesUnidadeMedida.get(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
                // The decimal-places value is read as an Object and parsed from its string form.
                // For example, 3 selects Util.getMascaraQuantidade(3), which
                // Util.bigDecimal2String then applies to quantidade.
                int casasDecimais = Util.string2int(objectCasasDecimais.toString());
                // Inserting at position 0 of an empty builder puts the unit first, and the two
                // Item strings surround the formatted quantity.
                objeto.setUnidadeMedida((new StringBuilder()).insert(0x0, unidadeMedida).append(Item.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(quantidade, Util.getMascaraQuantidade(casasDecimais))).append(Item.IiIIiiiiiiIiiI("")).toString());
            } else {
                String unidadeMedida = (String) UnidademedidaRN.getInstance().buscarValorPorID(objeto.getIdUnidadeMedida(), "");
                objeto.setUnidadeMedida(unidadeMedida);
            }
        }
        return objeto;
    }

    public List<ProdutoCotacao> buscaPorIdCotacaoCompra(Long idCotacaoCompra) {
        return buscarLista(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacaoCompra));
    }

    /**
     * Returns the first selected column of each row that matches the given quotation and product,
     * using the three Referencia entries to link tables. The result is an empty list when nothing
     * matches.
     */
    public List<Long> buscarItensEmAbertoPorProduto(Long idProduto, Long idCotacaoCompra) {
        List<Long> result = new ArrayList<>();
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(Item.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Item.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacaoCompra));
        select.add(new Condicao(Item.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        Sql sql = new Sql(select);
        // Each row found by next() adds its value in the update clause, so the loop needs no body.
        for (sql.executaQuery(); sql.next(); result.add(sql.getLong(""))) {
            ;
        }
        sql.close();
        return result;
    }
}
