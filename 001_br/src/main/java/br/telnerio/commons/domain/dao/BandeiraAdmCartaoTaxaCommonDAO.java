/*
 * Queries card brand and administrator fee rows through the inherited buscarPor and buscarLista:
 * by relation ids, by administrator id plus installment count, or by a list of administrator ids.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraAdmCartaoTaxa;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

import java.util.List;

public class BandeiraAdmCartaoTaxaCommonDAO extends AbstractDAO<BandeiraAdmCartaoTaxa> {

    public List<BandeiraAdmCartaoTaxa> getPorIdRelacionamento(final Long idBandeiraCartao, final Long idBandeiraAdm) {
        // A null or zero administrator id switches to a query that matches the card id on one
        // column and requires another column to be 0 or NULL. The parentheses keep that OU inside
        // the E.
        if (Util.longNullOuZero(idBandeiraAdm)) {
            return buscarLista(
                    new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBandeiraCartao),
                    new Condicao(OperadorLogico.E),
                    new Condicao(Separador.ABRE_PARENTESIS),
                    new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0),
                    new Condicao(OperadorLogico.OU),
                    new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                    new Condicao(Separador.FECHA_PARENTESIS)
            );
        }
        // When an administrator id is present, the query uses one IGUAL condition for each of the
        // two ids.
        return buscarLista(
                new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBandeiraCartao),
                new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBandeiraAdm)
        );
    }

    /**
     * Uses the same conditions as buscarTodosPorIdBandeiraAdmNumeroParcelas, but buscarPor yields
     * a single row instead of a list.
     */
    public BandeiraAdmCartaoTaxa buscarPorIdBandeiraAdmNumeroParcelas(final Long idBandeiraAdmCartao, final int numeroParcelas) {
        return buscarPor(
                new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBandeiraAdmCartao),
                new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroParcelas)
        );
    }

    public List<BandeiraAdmCartaoTaxa> buscarTodosPorIdBandeiraAdmNumeroParcelas(final Long idBandeiraAdmCartao, final int numeroParcelas) {
        return buscarLista(
                new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBandeiraAdmCartao),
                new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroParcelas)
        );
    }

    public List<BandeiraAdmCartaoTaxa> buscarTodosPorIdBandeiraAdm(final List<Long> idBandeiraAdm) {
        // The list is copied into a Long array for CONTIDO_EM. A null list throws
        // NullPointerException before any query runs.
        return buscarLista(
                new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idBandeiraAdm.toArray(new Long[idBandeiraAdm.size()]))
        );
    }
}
