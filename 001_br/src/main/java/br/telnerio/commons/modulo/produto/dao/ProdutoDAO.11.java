package br.telnerio.commons.modulo.produto.dao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(
        tabelas = {"produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado",
                "produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre", "produtoatributocategoriaml"},
        campos = {"idproduto", "idproduto", "idproduto", "idproduto", "idproduto",
                "idproduto", "idproduto", "idproduto", "idproduto"})
public class ProdutoDAO extends ProdutoCommonDAO {
    public List<ProdutoREST> buscarProdutosPorListaMobile(Long idEmpresa, List<Long> idsProdutos) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));

        addSubQueryCusto(uSelect, idEmpresa, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                Delivery.IiIIiiiiiiIiiI(""), "");
        addSubQueryCustoMedio(uSelect, idEmpresa, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                Delivery.IiIIiiiiiiIiiI(""), "");
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                new String[]{Delivery.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));

        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(new Coalesce(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                Delivery.IiIIiiiiiiIiiI("")), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[0]));
        uSelect.add(new Condicao("", Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0])));
        return ConversorProdutoREST.getProdutosREST(transformarSqlParaListaMap(uSelect));
    }

    public Long buscarIdPorEanCodigo(String codigoEanOuCodigo) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new Referencia(""));
        uSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoEanOuCodigo));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao("", Operador.IGUAL, codigoEanOuCodigo));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        Long id = null;
        if (sql.next()) {
            id = sql.getLong("");
        }
        sql.close();
        return id;
    }

    public Long buscarIdPorCodigo(String codigo) {
        USelect sqlProduto = new USelect(getTabela());
        sqlProduto.add(new ColunaSQL(""));
        sqlProduto.add(new Referencia(""));
        sqlProduto.add(new Condicao("", Operador.IGUAL, codigo));

        Sql sql = new Sql(sqlProduto);
        sql.executaQuery();
        Long id = null;
        if (sql.next()) {
            id = sql.getLong("");
        }
        sql.close();
        return id;
     }
}
