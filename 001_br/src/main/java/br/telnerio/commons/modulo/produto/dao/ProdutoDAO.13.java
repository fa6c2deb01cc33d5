package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(tabelas = { "produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado", "produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre", "produtoatributocategoriaml" }, campos = { "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto" })
public class ProdutoDAO extends ProdutoCommonDAO {

    public List<Produto> buscarListaScanntech(Long valorMinimo, Long ultimoId, int limite) {
        try {
            ProdutoDAO dao = this;
            // Correlated count subquery used as a reference of the main query
            USelect subSelect = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    Delivery.IiIIiiiiiiIiiI(""));
            subSelect.add(new ColunaSQL(Funcao.COUNT, "", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    new Object[0]));
            subSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL_REFERENCIA_EXTERNA, Delivery.IiIIiiiiiiIiiI("")));
            USelect select = new USelect(dao.getTabela());
            select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(subSelect, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    TipoRegistroProduto.PRODUTO.getId()));
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
            if (valorMinimo != null) {
                select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                        Operador.MAIOR_IGUAL_QUE, valorMinimo));
            }
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
            select.setLimit(limite);
            select.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), false));
            // Collect the ids first, then load the products with them
            Long[] ids = new Long[limite];
            int i = 0;
            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                while (sql.next()) {
                    ids[i++] = sql.getLong(Delivery.IiIIiiiiiiIiiI(""));
                }
            }
            Ordem ordem = new Ordem("", false);
            Condicao[] condicoes = new Condicao[1];
            condicoes[0] = new Condicao("", Operador.CONTIDO_EM, ids);
            return dao.buscarLista(ordem, condicoes);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public List<Produto> buscarListaInativadosScanntech(Long valorMinimo, Long ultimoId, int limite) {
        try {
            ProdutoDAO dao = this;
            USelect select = new USelect(dao.getTabela());
            select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    TipoRegistroProduto.PRODUTO.getId()));
            select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    Operador.MAIOR_IGUAL_QUE, valorMinimo));
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
            select.setLimit(limite);
            select.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), false));
            // Collect the ids first, then load the products with them
            Long[] ids = new Long[limite];
            int i = 0;
            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                while (sql.next()) {
                    ids[i++] = sql.getLong(Delivery.IiIIiiiiiiIiiI(""));
                }
            }
            Ordem ordem = new Ordem("", false);
            Condicao[] condicoes = new Condicao[1];
            condicoes[0] = new Condicao("", Operador.CONTIDO_EM, ids);
            return dao.buscarLista(ordem, condicoes);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public List<MapResultSet> buscarProdutosParaCalculoCustoMedio(Long idProduto) {
        ProdutoDAO dao = this;
        USelect select = new USelect(dao.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        if (!Util.longNullOuZero(idProduto)) {
            select.add(new Condicao("", Operador.IGUAL, idProduto));
        }
        return dao.transformarSqlParaListaMap(select);
    }

    public List<MapResultSet> buscarProdutosDaMesmaFamilia(Long idProduto) {
        ProdutoDAO dao = this;
        USelect select = new USelect(dao.getTabela());
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        String tabelaReferencia = ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("");
        String[] camposReferencia = new String[1];
        camposReferencia[0] = Delivery.IiIIiiiiiiIiiI("");
        select.add(new Referencia("", tabelaReferencia, camposReferencia));
        select.add(new Condicao("", Operador.IGUAL, idProduto));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        Sql sql = new Sql(select);
        sql.executaQuery();
        Long idFamilia = null;
        if (sql.next()) {
            idFamilia = sql.getLong(Delivery.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        List<MapResultSet> produtos = new ArrayList<>();
        if (!Util.longNullOuZero(idFamilia)) {
            // Products of the family hierarchy, except the given product
            USelect selectFamilia = new USelect(dao.getTabela());
            selectFamilia.add(new ColunaSQL(""));
            selectFamilia.add(new ColunaSQL(""));
            selectFamilia.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            selectFamilia.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            selectFamilia.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamilia)));
            selectFamilia.add(new Condicao("", Operador.DIFERENTE, idProduto));
            produtos = dao.transformarSqlParaListaMap(selectFamilia);
        }
        return produtos;
    }

    public void atualizarCustoMedioProduto(Long idProduto, EnumSimNao simNao, LocalDate dataCustoMedio) {
        ProdutoDAO dao = this;
        if (EnumSimNao.NAO.equals(simNao)) {
            SqlNativo.executaComandoSql(new StringBuilder().insert(0, Delivery.IiIIiiiiiiIiiI(""))
                    .append(DataHoraFactory.getValorMillisParaSqlNativo())
                    .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).append(idProduto).toString());
            return;
        }
        String s = Util.formataDataHora(dataCustoMedio, "");
        SqlNativo.executaComandoSql(new StringBuilder().insert(0, Delivery.IiIIiiiiiiIiiI(""))
                .append(s).append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                .append(DataHoraFactory.getValorMillisParaSqlNativo())
                .append(Delivery.IiIIiiiiiiIiiI("")).append(idProduto)
                .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                .append(s).append(Delivery.IiIIiiiiiiIiiI("")).toString());
    }

    public void atualizarFornecedorProdutos(Set<Long> idProdutos, Long idNovoFornecedor) {
        Set<Long> idsprodutos = idProdutos;
        ProdutoDAO dao = this;
        if (idsprodutos != null && idsprodutos.size() > 0) {
            SqlNativo.executaComandoSql(new StringBuilder().insert(0, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                    .append(idNovoFornecedor)
                    .append(Delivery.IiIIiiiiiiIiiI(""))
                    .append(DataHoraFactory.getValorMillisParaSqlNativo())
                    .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                    .append(idsprodutos.stream().map(Object::toString)
                            .collect(Collectors.joining(Delivery.IiIIiiiiiiIiiI(""),
                                    ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")))
                            .replace(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")))
                    .toString());
        }
    }

    public Map<Long, BigDecimal> buscarPrecoCadastroProdutos(List<Long> idProdutos) {
        ProdutoDAO dao = this;
        Map<Long, BigDecimal> precoCadastro = new HashMap<>();
        Sql sql = new Sql(new USelect(dao.getTabela()).add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new Condicao("", Operador.CONTIDO_EM, idProdutos.toArray(new Long[0]))));
        sql.executaQuery(linhaSql -> precoCadastro.put(linhaSql.getLong(""),
                linhaSql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))));
        return precoCadastro;
    }
}
