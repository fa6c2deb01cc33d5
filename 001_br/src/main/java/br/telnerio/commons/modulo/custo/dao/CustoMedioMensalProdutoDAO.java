/*
 * Reads and deletes CustoMedioMensalProduto records by produto, origem, fiscal month and
 * referencia, through the inherited buscarPor and excluirLista. Each method collects equality
 * conditions in a list and passes them on as an array. The two getRegistroMes overloads differ in
 * which filter is optional. The five-argument one guards empresa and always compares produto,
 * while the four-argument one has no empresa filter and guards produto.
 */
package br.telnerio.commons.modulo.custo.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CustoMedioMensalProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensalProduto;

import java.util.ArrayList;
import java.util.List;

public class CustoMedioMensalProdutoDAO extends CustoMedioMensalProdutoCommonDAO {


    /**
     * An empresa flagged by Util.longNullOuZero is left out, so the lookup is not limited to one
     * empresa. The produto, origem, month and referencia conditions are always added.
     */
    public CustoMedioMensalProduto getRegistroMes(Long empresa, Long produto, TipoEstoque origem, String referencia,
                                                  MesFiscal mes) {

        List<Condicao> arrayList = new ArrayList<>();
        if(!Util.longNullOuZero(empresa)){
            arrayList.add(new Condicao(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa));
        }
        arrayList.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto));
        arrayList.add(new Condicao(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem.getId().intValue()));
        arrayList.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, mes.getId().intValue()));
        arrayList.add(new Condicao(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia));
        return buscarPor(arrayList.toArray(new Condicao[arrayList.size()]));
    }

    /**
     * This overload never filters by empresa. A produto flagged by Util.longNullOuZero is also
     * dropped, leaving only origem, month and referencia, which can match records of many produtos
     * even though buscarPor returns a single record.
     */
    public CustoMedioMensalProduto getRegistroMes(Long produto, TipoEstoque origem, String referencia, MesFiscal mes) {

        List<Condicao> arrayList = new ArrayList<>();
        if(!Util.longNullOuZero(produto)){
            arrayList.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto));
        }
        arrayList.add(new Condicao(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem.getId().intValue()));
        arrayList.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, mes.getId().intValue()));
        arrayList.add(new Condicao(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia));
        return buscarPor(arrayList.toArray(new Condicao[arrayList.size()]));
    }

    /**
     * Uses the same conditions as the four-argument getRegistroMes but deletes instead of reading.
     * A dropped produto filter therefore removes records of every produto for that origem, month
     * and referencia. A null origem or mes throws NullPointerException before excluirLista is
     * reached.
     */
    public void excluirDados(Sessao sessao, Long produto, TipoEstoque origem, String referencia, MesFiscal mes) {

        List<Condicao> arrayList = new ArrayList<>();
        if (!Util.longNullOuZero(produto)) {
            arrayList.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto));
        }
        arrayList.add(new Condicao(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem.getId().intValue()));
        arrayList.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, mes.getId().intValue()));
        arrayList.add(new Condicao(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia));
        excluirLista(sessao, arrayList.toArray(new Condicao[arrayList.size()]));
    }
}
