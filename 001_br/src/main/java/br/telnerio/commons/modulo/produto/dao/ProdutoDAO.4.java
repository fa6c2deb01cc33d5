package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.custo.patches.RProdutoCustoMedio;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(
        tabelas = {"produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado", "produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre", "produtoatributocategoriaml"},
        campos = {"idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto"})
public class ProdutoDAO extends ProdutoCommonDAO {

    /*
     * Busca os produtos comprados de fora do estado a partir da data informada
     */
    public List<Map<String, Object>> buscarListaProdutoCompradosForaEstado(String estado, LocalDate datacompra) {
        USelect uSubSelect = new USelect(NotaFiscalItemRN.getInstance().getTabela());
        uSubSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSubSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        uSubSelect.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSubSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        uSubSelect.add(new Referencia("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        uSubSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
        uSubSelect.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        uSubSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, datacompra));
        uSubSelect.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        uSubSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, estado));

        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao("", Operador.CONTIDO_EM, uSubSelect));
        uSelect.add(new Ordem(Delivery.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        List<Map<String, Object>> lista = new ArrayList<>();
        while (sql.next()) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("", sql.getLong(""));
            map.put("", sql.getString(""));
            map.put(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), sql.getString(Delivery.IiIIiiiiiiIiiI("")));
            map.put(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), sql.getString(Delivery.IiIIiiiiiiIiiI("")));
            map.put(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), sql.getString(Delivery.IiIIiiiiiiIiiI("")));
            map.put(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), sql.getString(Delivery.IiIIiiiiiiIiiI("")));
            lista.add(map);
        }
        sql.close();
        return lista;
    }

    public boolean isProdutoAtivoImobilizadoUsoConsumo(Long idProduto) {
        boolean retorno = false;

        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao("", Operador.IGUAL, idProduto));
        uSelect.add(new Referencia("", ""));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        if (sql.next()) {
            if (sql.getString(Delivery.IiIIiiiiiiIiiI("")).equals(TipoProduto.ATIVO_IMOBILIZADO.getId())
                    || sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).equals(TipoProduto.MATERIAL_USO_CONSUMO.getId())) {
                retorno = true;
            }
        }

        sql.close();
        return retorno;
    }

    public List<Long> buscaProdutosNumeroSerie() {
        List<Long> lista = new ArrayList<>();
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            lista.add(sql.getLong(""));
        }

        sql.close();

        return lista;
    }

    public List<Produto> buscarListaPorNome(final String nome) {
        return buscarLista(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")), new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTEM, nome));
    }

    public List<Produto> buscarListaProdutosNovos(Integer limite, Integer offset) {
        final USelect uSelect = new USelect(this.getTabela(), new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        uSelect.add(new Ordem(""));
        uSelect.setLimit(limite);
        uSelect.setOffset(offset);
        return this.buscarLista(uSelect);
    }

    public List<Produto> buscarLista(Integer limite, Integer offset) {
        final USelect uSelect = new USelect(this.getTabela(), new Ordem(""));
        uSelect.add(new Condicao("", Operador.DIFERENTE, ""));
        uSelect.setLimit(limite);
        uSelect.setOffset(offset);
        return this.buscarLista(uSelect);
    }

    public HashMap<Long, Produto> getProdutosAjusteEstoque(List<Long> idProdutos) {
        HashMap<Long, Produto> mapProdutos = new HashMap<>();
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.CONTIDO_EM, idProdutos.toArray(new Long[0])));

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            Produto produto = new Produto();
            produto.setId(sql.getLong(""));
            produto.setCodigo(sql.getString(""));
            produto.setNome(sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            produto.setUnidadeMedida(sql.getString(Delivery.IiIIiiiiiiIiiI("")));
            produto.setIdUnidadeMedida(sql.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            mapProdutos.put(sql.getLong(""), produto);
        }

        sql.close();

        return mapProdutos;
    }

    public List<Produto> buscarListaECommerce() {
        final USelect uSelect = new USelect(this.getTabela(),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1)
                , new Condicao("", Operador.DIFERENTE, 0)
                , new Condicao("", Operador.DIFERENTE, ""));
        uSelect.add(new Ordem(""));
        return this.buscarLista(uSelect);
    }

    public List<Produto> buscarListaDelivery() {
        final USelect uSelect = new USelect(this.getTabela(), new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        uSelect.add(new Ordem(""));
        return this.buscarLista(uSelect);
    }

    public List<RProdutoCustoMedio> getProdutosCustoMedioMensal(final Long idFilial, final String[] produtos) {
        List<RProdutoCustoMedio> list = new ArrayList<>();
        USelect uSelectProdutos = this.getUSelectIdsProdutos(idFilial, null, produtos, false);
        uSelectProdutos.add(new ColunaSQL(""));
        uSelectProdutos.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelectProdutos.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelectProdutos.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        Sql sqlProdutos = new Sql(uSelectProdutos);
        sqlProdutos.executaQuery();
        while (sqlProdutos.next()) {
            list.add(new RProdutoCustoMedio(sqlProdutos.getLong(""), sqlProdutos.getString(""), sqlProdutos.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")), sqlProdutos.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")), sqlProdutos.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))));
        }
        sqlProdutos.close();
        return list;
    }

    public List<Produto> buscarListaPorGrupoEvlarix(Long idGrupo, Long idFilial) {
        List<Produto> listaProdutos = new ArrayList<>();
        //Retorna o grupo informado e os grupos filhos da sua hierarquia
        List<GrupoProdutoEvlarix> grupos = GrupoProdutoEvlarixRN.getInstance().buscarHierarquiasFilhas(idGrupo);

        USelect uSelect = getUSelectIdsProdutos(idFilial, null, null, false);
        uSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        //Seleciona produtos que tenham a hierarquia da lista de grupos obtida anteriormente
        uSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) grupos.toArray(new GrupoProdutoEvlarix[0])));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            Long idProduto = sql.getLong("");
            listaProdutos.add((Produto) buscarPorId(idProduto));
        }
        sql.close();
        return listaProdutos;
    }

    public List<Produto> buscarListaComercializavelComEstoque(final Filial filial, final Integer limite, final Integer offset) {
        final USelect select = new USelect(this.getTabela(), new Ordem(""));
        // 157: chave da propriedade que libera todos os tipos de produto
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 157)) {
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoProduto.valuesIDS()));
        } else {
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[]{TipoProduto.PRODUTO_ACABADO.getId(),
                    TipoProduto.MERCADORIA_PARA_REVENDA.getId()}));
        }
        select.setLimit(limite);
        select.setOffset(offset);
        return this.buscarLista(select);
    }

    public List<Produto> buscarListaComercializavelComEstoquePorCodigo(final Filial filial, final String... codigos) {
        final USelect select = new USelect(this.getTabela(), new Ordem(""));
        // 157: chave da propriedade que libera todos os tipos de produto
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 157)) {
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoProduto.valuesIDS()));
        } else {
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[]{TipoProduto.PRODUTO_ACABADO.getId(),
                    TipoProduto.MERCADORIA_PARA_REVENDA.getId()}));
        }
        select.add(new Condicao("", Operador.CONTIDO_EM, codigos));
        return this.buscarLista(select);
    }
}
