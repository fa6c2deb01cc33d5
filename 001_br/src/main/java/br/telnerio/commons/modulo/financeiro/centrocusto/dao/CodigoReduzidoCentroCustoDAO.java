/*
 * Looks up a company's reduced-code configuration by handing one equality condition on the company
 * id to the inherited buscarPor.
 */
package br.telnerio.commons.modulo.financeiro.centrocusto.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.CodigoReduzidoCentroCustoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCusto;

public class CodigoReduzidoCentroCustoDAO extends CodigoReduzidoCentroCustoCommonDAO{

    public CodigoReduzidoCentroCusto buscaPorEmpresaAtual(Long idEmpresaAtual) {
        return buscarPor(new Condicao("", Operador.IGUAL, idEmpresaAtual));
    }
}
