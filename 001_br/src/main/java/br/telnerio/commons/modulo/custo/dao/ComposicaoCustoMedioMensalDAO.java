/*
 * Looks up and deletes ComposicaoCustoMedioMensal records through the inherited buscarPor and
 * excluirLista. Each method builds a list of equality conditions from its arguments and passes it
 * on as an array. The lookup filters by empresa, produto, origem, month and referencia, and the
 * delete uses the same set without empresa. An optional filter is added only when
 * Util.longNullOuZero returns false for its value.
 */
package br.telnerio.commons.modulo.custo.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ComposicaoCustoMedioMensalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.pojo.estoque.ComposicaoCustoMedioMensal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

import java.util.ArrayList;
import java.util.List;

import evdemex.OAuth2Client;

public class ComposicaoCustoMedioMensalDAO extends ComposicaoCustoMedioMensalCommonDAO {


    public ComposicaoCustoMedioMensal getRegistroMes(Long empresa, Long produto, TipoEstoque origem, String referencia,
                                                     MesFiscal mes) {

        List<Condicao> arrayList = new ArrayList<>();
        // When Util.longNullOuZero flags empresa, the empresa filter is dropped rather than
        // compared. produto on the next line is always compared, even when it is null.
        if (!Util.longNullOuZero(empresa)) {
            arrayList.add(new Condicao(OAuth2Client.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa));
        }
        arrayList.add(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto));
        // origem and mes are compared by the int value of their ids. A null origem or mes throws
        // NullPointerException here.
        arrayList.add(new Condicao(OAuth2Client.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem.getId().intValue()));
        arrayList.add(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, mes.getId().intValue()));
        arrayList.add(new Condicao(OAuth2Client.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia));
        return buscarPor(arrayList.toArray(new Condicao[arrayList.size()]));
    }

    public void excluirDados(Sessao sessao, Long produto, TipoEstoque origem, String referencia, MesFiscal mes) {

        List<Condicao> arrayList = new ArrayList<>();
        // In the delete, produto is the optional filter. Leaving it out makes the delete cover
        // every produto that matches the remaining conditions.
        if (!Util.longNullOuZero(produto)) {
            arrayList.add(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto));
        }
        arrayList.add(new Condicao(OAuth2Client.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem.getId().intValue()));
        arrayList.add(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, mes.getId().intValue()));
        arrayList.add(new Condicao(OAuth2Client.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia));
        excluirLista(sessao, arrayList.toArray(new Condicao[arrayList.size()]));
    }
}
