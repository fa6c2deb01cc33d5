/*
 * Looks up an accounting period by year through the inherited buscarPor, using one equality
 * condition; the year is passed and compared as a String, not a number.
 */
package br.telnerio.commons.modulo.contabilidade.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.PeriodoContabilCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.PeriodoContabil;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

public class PeriodoContabilDAO extends PeriodoContabilCommonDAO {

    public PeriodoContabil buscaPorAno(String ano) {
        return this.buscarPor(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""),
            Operador.IGUAL, ano));
    }

}
