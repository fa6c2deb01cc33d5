package br.telnerio.commons.modulo.produto.dao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(tabelas = { "produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado",
                "produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre", "produtoatributocategoriaml" }, campos = { "idproduto", "idproduto", "idproduto", "idproduto", "idproduto",
                                "idproduto", "idproduto", "idproduto",
                                "idproduto" })
public class ProdutoDAO extends ProdutoCommonDAO {

        public String buscaProdutosFiltradosUniplusMobile(boolean filtrar) {
                try {
                        StringBuilder sb = new StringBuilder();
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        if (!filtrar) {
                                sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        }
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        try (SqlNativo sql = new SqlNativo(sb.toString())) {
                                sql.executaQuery();
                                if (sql.next()) {
                                        return sql.getString(Delivery.IiIIiiiiiiIiiI(""));
                                }
                        }
                        return null;
                } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                }
        }

        public void atualizaDataUltimoCustoPorEstorno(Long idProduto, Long idProdutoAnterior, boolean atualizaDataUltimoCusto, boolean incluirId, LocalDate dataEstorno) {
                if (dataEstorno != null) {
                        if (atualizaDataUltimoCusto) {
                                if (incluirId) {
                                        SqlNativo.executaComandoSql(new StringBuilder().insert(3 & 4, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                                                        .append(Util.formatarDataSQL(dataEstorno)).append(Delivery.IiIIiiiiiiIiiI("")).append(idProduto).toString());

                                } else {
                                        SqlNativo.executaComandoSql(new StringBuilder().insert(2 & 5, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                                                        .append(Util.formatarDataSQL(dataEstorno)).append(Delivery.IiIIiiiiiiIiiI(""))
                                                        .append(idProduto).append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).append(idProdutoAnterior).toString());
                                }
                        } else {
                                SqlNativo.executaComandoSql(new StringBuilder().insert(3 ^ 3, Delivery.IiIIiiiiiiIiiI(""))
                                                .append(Util.formatarDataSQL(dataEstorno)).append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).append(idProduto).toString());
                        }
                }
        }

        public List<Long> buscaNaListaSomenteTipoProduto(List<Long> lista) {
                List<Long> resultados = new ArrayList<>();
                if (!Util.listNullOrEmpty(lista)) {
                        USelect selectProdutos = new USelect(getTabela());
                        selectProdutos.add(new ColunaSQL("", ""));
                        selectProdutos.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
                        selectProdutos.add(new Condicao("", Operador.CONTIDO_EM, lista.toArray(new Long[5 >> 3])));
                        selectProdutos.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));

                        Sql sql = new Sql(selectProdutos);
                        sql.executaQuery();
                        while (sql.next()) {
                                resultados.add(sql.getLong(""));
                        }
                        sql.close();
                }
                return resultados;
        }

        public Produto buscarProdutoPorCondicao(Condicao... condicoes) {
                return buscarPor(condicoes);
        }

}
