package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(tabelas = {"produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado",
        "produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre", "produtoatributocategoriaml"}, campos = {"idproduto",
        "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto"})
public class ProdutoDAO extends ProdutoCommonDAO {

    public Map<String, int[]> buscarCasasDecimaisPorCodigos(Collection<String> codigos) {
        try {
            final Map<String, int[]> casasDecimais = new HashMap<>();
            if (Util.collectionNullOrEmpty(codigos)) {
                return casasDecimais;
            }

            final List<String> lista = new ArrayList<>(codigos.stream()
                    .filter(cod -> !Util.stringNullOrEmpty(cod))
                    .distinct()
                    .collect(Collectors.toList()));
            if (lista.isEmpty()) {
                return casasDecimais;
            }

            final USelect uSelect = new USelect(getTabela());

            uSelect.add(new ColunaSQL(""));
            uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));

            uSelect.add(new Condicao("", Operador.CONTIDO_EM, Util.lista2Array(String.class, lista)));

            try (final Sql sql = new Sql(uSelect)) {
                sql.executaQuery();
                while (sql.next()) {
                    final int casasDecimaisQuantidade = sql.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == null
                            ? 2 : sql.getInt(Delivery.IiIIiiiiiiIiiI(""));
                    final int casasDecimaisQuantidadeComposicao = sql.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == null
                            ? 2 : sql.getInt(Delivery.IiIIiiiiiiIiiI(""));
                    casasDecimais.put(sql.getString(""), new int[]{casasDecimaisQuantidade, casasDecimaisQuantidadeComposicao});
                }
            }

            return casasDecimais;
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public USelect getSelectComboLicencas() {
        final USelect ret = new USelect(getTabela());
        ret.add(new ColunaSQL(""));
        ret.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        ret.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        ret.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        ret.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        ret.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        ret.add(new Ordem(Delivery.IiIIiiiiiiIiiI("")));
        return ret;
    }

    public USelect getSelectComboCrm() {
        return new USelect(getTabela(), new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new ColunaSQL("", ""),
                new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")),
                new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
    }

    public USelect getSelectComboProdutoModeloFichaTecnica() {
        return new USelect(getTabela(), new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new ColunaSQL("", ""),
                new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")),
                new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
    }

    public Produto buscarPorNome(String nome) {
        final String q = nome.replaceAll(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
        return buscarPor(
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, q));
    }

    public int getCasasDecimais(String idProduto) {
        final Long id = idProduto == null ? null : Long.valueOf(idProduto.trim());
        Integer ret = (Integer) SqlNativo.executaQueryValor(Delivery.IiIIiiiiiiIiiI("") + id
                + ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));

        if (ret == null || ret <= 0) {
            ret = 2;
        }

        return ret;
    }

    public List<Produto> buscarListaPorGrupoSugestaoCompra(Long id, List<Long> notInProdutos, boolean exibirInativas) {
        final List<HierarquiaGrupoProduto> filhas = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(id);
        final List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                (AbstractPojo[]) filhas.toArray(new HierarquiaGrupoProduto[0])));
        if (!Util.listNullOrEmpty(notInProdutos)) {
            condicoes.add(new Condicao("", Operador.NAO_CONTIDO_EM, notInProdutos.toArray(new Long[0])));
        }
        if (!exibirInativas) {
            condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
        }
        return buscarLista(condicoes.toArray(new Condicao[0]));
    }

    public List<Produto> buscarListaPorFamiliaSugestaoCompra(Long id, List<Long> notInProdutos, boolean exibirInativas) {
        final Long[] filhas = FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(id);
        final List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filhas));
        if (!Util.listNullOrEmpty(notInProdutos)) {
            condicoes.add(new Condicao("", Operador.NAO_CONTIDO_EM, notInProdutos.toArray(new Long[0])));
        }
        if (!exibirInativas) {
            condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
        }

        return buscarLista(condicoes.toArray(new Condicao[0]));
    }

    public List<Produto> buscarListaPorFornecedorSugestaoCompra(Long id, List<Long> notInProdutos, boolean exibirInativas) {
        final List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        if (!exibirInativas) {
            condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
        }
        if (!Util.listNullOrEmpty(notInProdutos)) {
            condicoes.add(new Condicao("", Operador.NAO_CONTIDO_EM, notInProdutos.toArray(new Long[0])));
        }
        return buscarLista(condicoes.toArray(new Condicao[0]));
    }

    public List<Produto> buscaListaProdutosSugestaoCompra(Filial filial, List<Long> notInProdutos, boolean exibirInativas) {
        final List<Produto> listaProdutos = new ArrayList<>();
        // SQL
        final USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia("", Delivery.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
        // sub queries de custo e custo médio
        ProdutoRN.getInstance().addSubQueryCusto(uSelect, filial.getId(), Delivery.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
        ProdutoRN.getInstance().addSubQueryCustoMedio(uSelect, filial.getId(), Delivery.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        if (!exibirInativas) {
            uSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }

        if (!Util.listNullOrEmpty(notInProdutos)) {
            uSelect.add(new Condicao("", Operador.NAO_CONTIDO_EM, notInProdutos.toArray(new Long[0])));
        }

        final Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            final Produto produto = new Produto();
            produto.setId(sql.getLong(""));
            produto.setCodigo(sql.getString(""));
            produto.setNome(sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            produto.setCustoMedio(sql.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
            produto.setPrecoCusto(sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            produto.setIdFornecedor(sql.getLong(Delivery.IiIIiiiiiiIiiI("")));
            produto.setIdHierarquia(sql.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            listaProdutos.add(produto);
        }
        sql.close();
        return listaProdutos;
    }

    public List<Produto> buscarListaCustoMedioZero() {
        return buscarLista(new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO),
                new Condicao(OperadorLogico.OU),
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(Separador.FECHA_PARENTESIS),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
    }

    public List<Produto> buscarListaPorGrupoFornecedorFamilia(Long idFornecedor, Long idHierarquia,
            Long idFamilia, boolean exibirInativas) {
        final List<HierarquiaGrupoProduto> filhas = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idHierarquia);
        final List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
        if (!exibirInativas) {
            condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
        }
        condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                (AbstractPojo[]) filhas.toArray(new HierarquiaGrupoProduto[0])));
        final Long[] filhasFamilia = FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamilia);
        condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filhasFamilia));
        return buscarLista(condicoes.toArray(new Condicao[0]));
    }

    public Produto buscarPorReferenciaFornecedor(String referencia, Long id) {
        if (id == null) {
            return null;
        }
        return buscarPor(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    public Produto buscarResumidoPorCodigoReferenciaEan(final String param) {
        Produto produto = buscarResumidoPorCodigo(param);
        if (produto == null) {
            produto = buscarResumidoPorReferencia(param);
        }
        if (produto == null) {
            produto = buscarResumidoPorEan(param);
        }
        return produto;
    }

}
