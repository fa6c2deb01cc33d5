/*
 * Turns query result rows into REST ranking objects, with one method building DAV rankings and
 * another building product rankings. Each row produces exactly one object, in the same order as
 * the input list. Every field is read by first getting its key from a static IiIIiiiiiiIiiI call
 * on BaixaPorComprovante or TcInfPedidoCancelamento1, then casting the stored value to the
 * setter's type.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavRankingREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoRankingREST;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ConversorRanking {

    /**
     * Uses a for-each loop, so a null list throws NullPointerException and an empty list yields an
     * empty result; getProdutoRanking follows the same rules.
     */
    public static List<DavRankingREST> getDavRanking(List<MapResultSet> resultados) {
        List<DavRankingREST> lista = new ArrayList();
        for (MapResultSet registro : resultados) {
            lista.add(getDavRankingREST(registro));
        }
        return lista;
    }

    /**
     * Each value is cast directly, so a column holding another type throws ClassCastException,
     * while a null value passes through as null because casting null always succeeds.
     */
    public static DavRankingREST getDavRankingREST(MapResultSet registro) {
        String tagCampo = "";
        DavRankingREST obj = new DavRankingREST();

        tagCampo = BaixaPorComprovante.IiIIiiiiiiIiiI("");
        obj.setIdCliente((Long) registro.get(tagCampo));

        tagCampo = TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("");
        obj.setNumeroNota((String) registro.get(tagCampo));

        tagCampo = BaixaPorComprovante.IiIIiiiiiiIiiI("");
        obj.setSerie((String) registro.get(tagCampo));

        tagCampo = TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("");
        obj.setRazaoSocial((String) registro.get(tagCampo));

        tagCampo = BaixaPorComprovante.IiIIiiiiiiIiiI("");
        obj.setDataLancamento((LocalDate) registro.get(tagCampo));

        tagCampo = TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("");
        obj.setDesconto((BigDecimal) registro.get(tagCampo));

        tagCampo = BaixaPorComprovante.IiIIiiiiiiIiiI("");
        obj.setTotalVenda((BigDecimal) registro.get(tagCampo));

        tagCampo = TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("");
        obj.setDocumentoUnique((String) registro.get(tagCampo));

        return obj;
    }

    public static List<ProdutoRankingREST> getProdutoRanking(List<MapResultSet> resultados) {
        List<ProdutoRankingREST> lista = new ArrayList();
        for (MapResultSet registro : resultados) {
            lista.add(getProdutoRankingREST(registro));
        }
        return lista;
    }

    public static ProdutoRankingREST getProdutoRankingREST(MapResultSet registro) {
        String tagCampo = "";
        ProdutoRankingREST obj = new ProdutoRankingREST();

        tagCampo = BaixaPorComprovante.IiIIiiiiiiIiiI("");
        obj.setIdProduto((Long) registro.get(tagCampo));

        tagCampo = TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("");
        // String.valueOf turns a missing value into the text "null" instead of failing, so the
        // product name built here is never a null reference.
        String nomeProduto = String.valueOf((Object) registro.get(tagCampo));

        tagCampo = TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("");
        // Appends a separator from another key lookup and then a second column; concatenation also
        // renders a null second value as "null". For values A and B the name becomes A, the
        // separator, then B.
        nomeProduto += BaixaPorComprovante.IiIIiiiiiiIiiI("") + registro.get(tagCampo);
        obj.setNomeProduto(nomeProduto);

        tagCampo = BaixaPorComprovante.IiIIiiiiiiIiiI("");
        obj.setDesconto((BigDecimal) registro.get(tagCampo));

        tagCampo = "";
        obj.setQuantidade((BigDecimal) registro.get(tagCampo));

        tagCampo = TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("");
        obj.setValorTotal((BigDecimal) registro.get(tagCampo));

        tagCampo = BaixaPorComprovante.IiIIiiiiiiIiiI("");
        obj.setValorUnitario((BigDecimal) registro.get(tagCampo));

        return obj;
    }

}
