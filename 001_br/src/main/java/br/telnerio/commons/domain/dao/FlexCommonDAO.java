/*
 * Reads a seller's flex record and works out the seller's flex balance. The two lookups share a
 * filter on seller and a flag equal to 1; the second also adds a date test. The balance is a SUM
 * over DAV item rows joined through three references. It is restricted to the seller, to rows
 * whose flag is not SIM, and to DAV statuses listed by StatusDAV as using flex.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Flex;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;

import java.math.BigDecimal;

import evdemex.helper.ConsultaDAVHelper;

public class FlexCommonDAO extends AbstractDAO<Flex> {

    public Flex buscarFlexAtivoPorVendedor(Long idVendedor) {
        return buscarPor(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor),
                         new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
    }

    /**
     * The explicit E and the parentheses group the alternatives, giving seller AND flag = 1 AND
     * (date column >= today OR other column IS NULL). Without the parentheses the OR could apply
     * to the whole expression instead of just the date test.
     */
    public Flex buscarFlexValidoPorVendedor(Long idVendedor) {
        return buscarPor(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor),
                         new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                         new Condicao(OperadorLogico.E),
                         new Condicao(Separador.ABRE_PARENTESIS),
                         new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData()),
                         new Condicao(OperadorLogico.OU),
                         new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                         new Condicao(Separador.FECHA_PARENTESIS));
    }

    /**
     * Starts at ZERO, so ZERO is returned when next() finds no row.
     */
    public BigDecimal buscarSaldoFlex(Long vendedor) {
        BigDecimal saldo = BigDecimal.ZERO;
        // The table name comes from the DavItem class name in lower case, so renaming that class
        // changes the queried table.
        USelect sql = new USelect(DavItem.class.getSimpleName().toLowerCase());
        sql.add(new ColunaSQL(Funcao.SUM, InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                              ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new Object[0]));
        sql.add(new Referencia(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""),
                               InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor));
        // Rows whose flag holds the id of EnumSimNao.SIM are left out of the sum.
        sql.add(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                             EnumSimNao.SIM.getId().intValue()));
        // Only DAV statuses returned by StatusDAV.getArrayStatusUsaFlex take part, so changing
        // that array changes the balance.
        sql.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                             StatusDAV.getArrayStatusUsaFlex()));
        try (Sql sqlRetorno = new Sql(sql)) {
                sqlRetorno.executaQuery();
            if (sqlRetorno.next()) {
                saldo = sqlRetorno.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
            }
        }

        return saldo;
    }
}
