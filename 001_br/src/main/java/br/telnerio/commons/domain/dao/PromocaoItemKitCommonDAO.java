/*
 * Loads promotion kit items through the inherited DAO and fills in each one's description and EAN
 * from its product or product family. The simple finders pass equality conditions to the inherited
 * buscarLista and buscarPor. buscarProdutoEmOutrasPromocoesAtiva builds a USelect by hand to find
 * rows for the same product whose dates overlap a given promotion, reads them into a plain list of
 * Long values and closes the Sql handle afterwards.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoItemKit;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;

import java.util.ArrayList;
import java.util.List;

public class PromocaoItemKitCommonDAO extends AbstractDAO<PromocaoItemKit> {

    /**
     * Enriches the object the parent builds. The product lookup runs first and the family lookup
     * second, so when both ids resolve, the family name replaces the product name and the EAN ends
     * up empty.
     */
    @Override
    protected PromocaoItemKit getObjeto(Sql sql) {
        PromocaoItemKit objeto = super.getObjeto(sql);
        Produto produto;
        if ((produto = ProdutoCommonRN.getInstance().buscarPorId(objeto.getIdProduto())) != null) {
            objeto.setDescricao(produto.getNome());
            // An EAN already stored on the item takes priority; only an empty one is filled from
            // the product.
            if (objeto.getEan().isEmpty()) {
                objeto.setEan(produto.getEan());
            }
        }
        FamiliaProduto familiaProduto;
        if ((familiaProduto = FamiliaProdutoRN.getInstance().buscarPorId(objeto.getIdFamilia())) != null) {
            objeto.setDescricao(familiaProduto.getNome());
            // For a family the EAN is blanked, including any value copied from the product just
            // above.
            objeto.setEan("");
        }
        return objeto;
    }

    public List<PromocaoItemKit> buscarListaPorPromocao(Long idPromocao) {
        return buscarLista(
                new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao)
        );
    }

    public List<PromocaoItemKit> buscarListaPorPromocaoKit(Long idPromocaoKit) {
        return buscarLista(
                new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocaoKit)
        );
    }

    /**
     * Three equality conditions feed one lookup that yields a single item, with idProduto compared
     * last.
     */
    public PromocaoItemKit buscarPorPromocaoPromocaoKitProduto(Long idPromocao, Long idPromocaoKit, Long idProduto) {
        return buscarPor(
                new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao),
                new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocaoKit),
                new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    /**
     * The Referencia entries are added before any condition. The conditions then follow in the
     * exact order of the logical expression, because the separators and OU tokens work by their
     * position in the sequence.
     */
    public List<Long> buscarProdutoEmOutrasPromocoesAtiva(Long idProduto, Promocao promocao) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(
                        CabecalhoGinfes.IiIIiiiiiiIiiI(""),
                        OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""))
        );
        select.add(new Referencia(
                        OperacaoFitaCaixa.IiIIiiiiiiIiiI(""),
                        CabecalhoGinfes.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")
                ));
        select.add(new Referencia(
                        CabecalhoGinfes.IiIIiiiiiiIiiI(""),
                        OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""))
        );
        select.add(new Referencia(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""),
                CabecalhoGinfes.IiIIiiiiiiIiiI("")));

        // When the id is null or zero no exclusion is added. Otherwise rows of that same promotion
        // are filtered out with DIFERENTE, so it never counts against itself.
        if (!Util.longNullOuZero(promocao.getId())) {
            select.add(new Referencia("", OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, promocao.getId()));
        }

        select.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(OperadorLogico.E));
        // The outer parenthesis keeps the three OU groups together. Each group compares the two
        // date columns against the promotion's bounds: with dataInicial 10 and dataFinal 20, a row
        // with 12 and 18 passes the first group, 15 and 25 the second, and 5 and 12 the third.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
        select.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
        select.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataFinal()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataInicial()));
        select.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // This condition sits after the closing parenthesis, outside the OU groups, so it applies
        // to every alternative.
        select.add(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        Sql sql = new Sql(select);
        sql.executaQuery();
        List<Long> lista = new ArrayList<>();
        // Each row adds one Long in the order the query returns it; repeats are not removed and
        // the list may be empty.
        while (sql.next()) {
            lista.add(sql.getLong(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return lista;
    }
}
