package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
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
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.helper.OperacaoHelper;

public class MovimentoEstoqueDAO extends MovimentoEstoqueCommonDAO {

    /**
     * Faz um filtro pesquisando o produto e documento e id original
     */
    public List<MovimentoEstoque> buscarListaPorProdutoTipoDocumentoIdOriginal(Long idProduto, int documento, Long idOriginal) {
        return buscarLista(
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, documento),
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOriginal)
        );
    }

    /**
     * Faz um filtro pesquisando o documento e id original
     */
    public List<MovimentoEstoque> buscarListaPorTipoDocumentoIdOriginal(Integer[] documento, Long idOriginal) {
        return buscarLista(
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, documento),
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOriginal)
        );
    }

    public boolean isExisteMovimentoComGrade(Long produto) {
        return buscarPor(
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto),
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0)
            ) != null;
    }

    public boolean isExisteMovimentoComGrade(Long idProduto, int documento) {
        return buscarPor(
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, documento)
            ) != null;
    }

    public boolean isExisteMovimentoComGradeComMenorQueCemEMaiorQueZero(Long produto) {
        return buscarPor(
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto),
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, 100),
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0)
            ) != null;
    }

    public boolean isExisteEntradaValorizadaAteData(Long idProduto, Long idFilial, LocalDate data) {
        try {
            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL("", ""));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
            addCondicoesEntradaValorizadaAteData(select, data);

            select.setLimit(1);

            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                return sql.next();
            }
        } catch (Throwable throwable) {
            // rethrows checked exceptions without declaring them
            throw rethrow$(throwable);
        }
    }

    public void addCondicoesEntradaValorizadaAteData(USelect select, LocalDate data) {
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""),
                new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""),
                new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 50));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 15));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 13));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
    }

    public void apagarMovimentoEstoqueAnteriorAData(Sessao sessao, LocalDate data, List<Filial> filiais, Long idProduto) {
        List<Condicao> condicoes = new ArrayList<>();

        condicoes.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
        if (!Util.listNullOrEmpty(filiais)) {
            condicoes.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }
        if (!Util.longNullOuZero(idProduto)) {
            condicoes.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }

        excluirLista(sessao, condicoes.toArray(new Condicao[0]));
    }

    public USelect getMovimentoEstoque(List<Filial> filiais, Long idProduto) {
        return getMovimentoEstoque(filiais, idProduto, null);
    }

    public USelect getMovimentoEstoque(List<Filial> filiais, Long idProduto, List<Long> idsGrade) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        if (!Util.listNullOrEmpty(filiais)) {
            uSelect.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }
        if (!Util.longNullOuZero(idProduto)) {
            uSelect.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }
        if (!Util.listNullOrEmpty(idsGrade)) {
            uSelect.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsGrade)));
        }
        uSelect.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));
        return uSelect;
    }

}
