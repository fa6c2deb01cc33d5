package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(tabelas = {"produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado",
        "produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre", "produtoatributocategoriaml"}, campos = {"idproduto",
        "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto"})
public class ProdutoDAO extends ProdutoCommonDAO {

    /**
     * Lists the sellable products of the branch for the mobile client, paged by limit and offset.
     */
    public List<ProdutoREST> buscarListaComercializavelComEstoqueMobile(Filial filial, Integer limite,
            Integer deslocamento) {
        try {
            boolean selfServiceAtiva = PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 157);
            boolean produtoPorFilial = PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 706);
            boolean produtoPorEmpresa = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA);
            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(new Coalesce(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    Delivery.IiIIiiiiiiIiiI("")), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    new String[0]));

            addSubQueryCusto(select, filial.getId(), Delivery.IiIIiiiiiiIiiI(""),
                    ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
            addSubQueryCustoMedio(select, filial.getId(), Delivery.IiIIiiiiiiIiiI(""),
                    ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));

            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
                    new String[] {ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    new String[] {Delivery.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));

            USelect selectCondicao;
            if (selfServiceAtiva) {
                select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                        TipoProduto.valuesIDS()));
                selectCondicao = select;
            } else {
                select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                        new String[] {TipoProduto.PRODUTO_ACABADO.getId(), TipoProduto.MERCADORIA_PARA_REVENDA.getId()}));
                selectCondicao = select;
            }
            selectCondicao.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

            if (!produtoPorFilial) {
                select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            }
            if (produtoPorEmpresa) {
                select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                        filial.getIdEmpresa()));
            }

            select.add(new Ordem(""));
            select.setLimit(limite);
            select.setOffset(deslocamento);

            try (Sql sql = new Sql(select)) {
                return sql.executaQuery(ProdutoDAO::getProdutoREST);
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

}
