/*
 * Deletes and lists ContaCorrenteCarteira rows linked to a checking account. Its filters are
 * Condicao sequences that AbstractDAO turns into SQL.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

import java.util.List;

public class ContaCorrenteCarteiraCommonDAO extends AbstractDAO<ContaCorrenteCarteira> {

    /**
     * Removes every row whose column equals idContaCorrente, in one excluir call for the given
     * session.
     */
    public void excluirPorContaCorrente(Sessao sessaoUsuario, Long idContaCorrente) {
        excluir(sessaoUsuario, new Condicao(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, idContaCorrente));
    }

    public List<ContaCorrenteCarteira> buscarListaPorContaCorrente(Long idContaCorrente, boolean comDadosSelecao) {
        // The array is sized exactly, one slot for the account filter or seven when the extra
        // group is added, so every slot is filled before buscarLista reads it.
        Condicao[] condicoes = new Condicao[comDadosSelecao ? 7 : 1];
        condicoes[0] = new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente);

        if (comDadosSelecao) {
            // With comDadosSelecao the filter reads: account matches AND (one column IS NULL OR
            // another equals the NAO id as an int). The parenthesis markers keep the OR from
            // binding to the account test.
            condicoes[1] = new Condicao(OperadorLogico.E);
            condicoes[2] = new Condicao(Separador.ABRE_PARENTESIS);
            condicoes[3] = new Condicao(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL);
            condicoes[4] = new Condicao(OperadorLogico.OU);
            condicoes[5] = new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue());
            condicoes[6] = new Condicao(Separador.FECHA_PARENTESIS);
        }

        return buscarLista(condicoes);
    }
}
