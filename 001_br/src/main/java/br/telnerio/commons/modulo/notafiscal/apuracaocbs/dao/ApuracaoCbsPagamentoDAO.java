/*
 * Finds a single ApuracaoCbsPagamento matching a DARF, a service and a period, through the
 * inherited buscarPor helper.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsPagamento;

import evdemex.helper.ConsultaDAVHelper;

public class ApuracaoCbsPagamentoDAO extends AbstractDAO<ApuracaoCbsPagamento> {
    /**
     * Three equality conditions are passed; the service is compared by its id's int value, so a
     * null servico or id throws before querying.
     */
    public ApuracaoCbsPagamento buscarPorDarf(String darf, ServicoApuracaoCbs servico, String periodo) {
        // The first and third conditions both take their column name from ConsultaDAVHelper, one
        // compared with darf and one with periodo.
        return this.buscarPor(new Condicao[]{new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, darf), new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, servico.getId().intValue()), new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, periodo)});
    }
}
