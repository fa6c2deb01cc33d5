package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.ComplementoProdutoFilialCommonDAO;
import br.telnerio.commons.domain.pojo.ComplementoProdutoFilial;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Camada DAO da transação complemento produto filial.
 */
public class ComplementoProdutoFilialDAO extends ComplementoProdutoFilialCommonDAO {


    /**
     * Monta referencias default em usql para consultas a saldo e estoque.
     *
     * @return - Lista de referências.
     */
    private List<Referencia> getReferenciasDefault() {
        List<Referencia> referencias = new ArrayList<>();
        Referencia produto = new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
        Referencia filial = new Referencia(EnderecoSimples.IiIIiiiiiiIiiI(""));
        referencias.add(produto);
        referencias.add(filial);
        return referencias;
    }


    /**
     * Monta condições default em usql para consulta a saldo e estoque.
     *
     * @param idProduto - Id produto.
     * @param idFilial  - Ids filial.
     * @return - Lista de condições.
     */
    private List<Condicao> getCondicoesDefault(Long idProduto, Long... idFilial) {
        List<Condicao> condicoes = new ArrayList<>();
        Condicao produto = new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto);
        Condicao filial = new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idFilial);
        condicoes.add(produto);
        condicoes.add(filial);
        return condicoes;
    }


    /**
     * Retornar colunas para consulta a estoque/saldo.
     *
     * @return - Lista de colunas sql.
     */
    private List<ColunaSQL> getColunasEstoque() {
        List<ColunaSQL> colunas = new ArrayList<>();
        ColunaSQL idProduto = new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
        ColunaSQL qtdeMinima = new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
        ColunaSQL descricaoModelo = new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), "", EnderecoSimples.IiIIiiiiiiIiiI(""));
        ColunaSQL qtdeMaxima = new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
        ColunaSQL pontoReposicao = new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
        ColunaSQL estoqueAtual = new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
        ColunaSQL localEstoque = new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
        ColunaSQL idFilial = new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
        ColunaSQL controlaEstoque = new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
        colunas.add(idProduto);
        colunas.add(qtdeMinima);
        colunas.add(descricaoModelo);
        colunas.add(qtdeMaxima);
        colunas.add(pontoReposicao);
        colunas.add(estoqueAtual);
        colunas.add(localEstoque);
        colunas.add(idFilial);
        colunas.add(controlaEstoque);

        return colunas;
    }


    /**
     * Método para buscar a configuração de um produto em uma filial.
     *
     * @param idProduto - Id produto.
     * @param idFilial  - Id filial.
     * @return - Complemento produto filial encontrado.
     */
    public ComplementoProdutoFilial buscarConfiguracaoEstoque(Long idProduto, Long idFilial) {
        USelect select = new USelect(getTabela());
        getColunasEstoque().forEach(select::add);
        getReferenciasDefault().forEach(select::add);
        getCondicoesDefault(idProduto, idFilial).forEach(select::add);

        return transformarSqlParaObjeto(select);
    }


    /**
     * Método para buscar a configuração de um produto em uma filial (versão mobile).
     *
     * @param idProduto - Id produto.
     * @param idFilial  - Id filial.
     * @return - Complemento produto filial encontrado.
     */
    public ComplementoProdutoFilial buscarConfiguracaoEstoqueMobile(Long idProduto, Long idFilial) {
        return buscarPor(
                new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial)
        );
    }


    /**
     * Método para buscar a configuração de um produto em uma filial.
     *
     * @param idProduto - Id produto.
     * @param idFilial  - Ids filial.
     * @return - Map de complementos produtos filiais encontrados.
     */
    public Map<Long, ComplementoProdutoFilial> buscarConfiguracaoEstoque(Long idProduto, Long[] idFilial) {
        USelect select = new USelect(getTabela());
        getColunasEstoque().forEach(select::add);
        getReferenciasDefault().forEach(select::add);
        getCondicoesDefault(idProduto, idFilial).forEach(select::add);
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select))
                .stream().collect(Collectors.toMap(ComplementoProdutoFilial::getIdProduto, Function.identity()));
    }


    /**
     * Método para buscar a configuração de um produto em todas suas filiais.
     *
     * @param idProduto - Id produto.
     * @return - Lista de complementos produtos filiais encontrados.
     */
    public List<ComplementoProdutoFilial> buscarListaConfiguracaoEstoqueProduto(Long idProduto) {
        USelect select = new USelect(getTabela());
        getColunasEstoque().forEach(select::add);
        getReferenciasDefault().forEach(select::add);
        select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
    }


    /**
     * Método que cria algumas entidades {@code ComplementoProdutoFilial} de acordo com as filiais existentes,
     * quando a tabela ainda não possui registros.
     *
     * @param sessao - Credenciais de acesso.
     */
    public void populaConfiguracaoSaldoDadosIniciais(Sessao sessao) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.setLimit(0x39 ^ 0x38);
        Sql sql = new Sql(select);
        sql.executaQuery();
        boolean existeComplemento = sql.next();
        sql.close();

        if (!existeComplemento) {
            List<Filial> filiais = FilialRN.getInstance().getFiliais();
            USelect selectProdutos = new USelect(ProdutoRN.getInstance().getTabela());
            selectProdutos.add(new ColunaSQL(""));
            selectProdutos.add(new ColunaSQL(EnderecoSimples.IiIIiiiiiiIiiI("")));
            selectProdutos.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
            selectProdutos.add(new ColunaSQL(EnderecoSimples.IiIIiiiiiiIiiI("")));
            selectProdutos.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
            selectProdutos.add(new ColunaSQL(EnderecoSimples.IiIIiiiiiiIiiI("")));
            selectProdutos.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));

            selectProdutos.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectProdutos.add(new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            selectProdutos.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
            selectProdutos.add(new Condicao(Separador.FECHA_PARENTESIS));

            //Caso as colunas estejam com um valor default, desconsiderar o registro da consulta.
            selectProdutos.add(new Condicao(OperadorLogico.OU));
            selectProdutos.add(new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, BigDecimal.ZERO));

            selectProdutos.add(new Condicao(OperadorLogico.OU));
            selectProdutos.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, BigDecimal.ZERO));

            selectProdutos.add(new Condicao(OperadorLogico.OU));
            selectProdutos.add(new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 / 2));

            selectProdutos.add(new Condicao(OperadorLogico.OU));
            selectProdutos.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0x1e ^ 0x1f));

            selectProdutos.add(new Condicao(OperadorLogico.OU));
            selectProdutos.add(new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 / 2));

            Sql sqlProdutos = new Sql(selectProdutos);
            sqlProdutos.executaQuery();
            while (sqlProdutos.next()) {
                filiais.forEach(filial -> {
                    incluir(sessao, new ComplementoProdutoFilial(
                                    filial.getId(),
                                    sqlProdutos.getLong(""),
                                    sqlProdutos.getString(GnreLoteProcessado.IiIIiiiiiiIiiI("")),
                                    sqlProdutos.getBigDecimal(EnderecoSimples.IiIIiiiiiiIiiI("")),
                                    sqlProdutos.getBigDecimal(GnreLoteProcessado.IiIIiiiiiiIiiI("")),
                                    EnumSimNao.SIM.getId().equals(sqlProdutos.getInt(EnderecoSimples.IiIIiiiiiiIiiI(""))),
                                    EnumSimNao.SIM.getId().equals(sqlProdutos.getInt(GnreLoteProcessado.IiIIiiiiiiIiiI(""))),
                                    EnumSimNao.SIM.getId().equals(sqlProdutos.getInt(EnderecoSimples.IiIIiiiiiiIiiI("")))
                            )
                    );
                });
            }
            sqlProdutos.close();
        }
    }
}
