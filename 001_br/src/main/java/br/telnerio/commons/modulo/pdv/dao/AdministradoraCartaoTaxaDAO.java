/*
 * Reads card-administrator fee rows, either as entities through the inherited
 * buscarLista/buscarPor helpers or, in the String-based getTaxa, through a hand-built USelect read
 * row by row with Sql. Most lookups branch on whether a bandeira id was given. Without one, they
 * add a parenthesised OR group that accepts a column equal to 0 or NULL. With one, they filter on
 * that id directly. The one-argument buscarListaPorAdm delegates to the two-argument form with a
 * null bandeira.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AdministradoraCartaoTaxaCommonDAO;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartaoTaxa;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import java.math.BigDecimal;
import java.util.List;

public class AdministradoraCartaoTaxaDAO extends AdministradoraCartaoTaxaCommonDAO {

    public List<AdministradoraCartaoTaxa> buscarListaPorAdm(Long idAdministradora) {
        return buscarListaPorAdm(idAdministradora, null);
    }

    public List<AdministradoraCartaoTaxa> buscarListaPorAdm(Long idAdministradora, Long idBandeira) {
        // With no bandeira, the filter reads: column = idAdministradora AND (column = 2 & 5, which
        // is 0, OR column IS NULL). The else branch instead requires both ids to match exactly.
        if (Util.longNullOuZero(idBandeira)) {
            return buscarLista(
                    new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAdministradora),
                    new Condicao(OperadorLogico.E),
                    new Condicao(Separador.ABRE_PARENTESIS),
                    new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 & 5),
                    new Condicao(OperadorLogico.OU),
                    new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                    new Condicao(Separador.FECHA_PARENTESIS)

            );
        } else {
            return buscarLista(
                    new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAdministradora),
                    new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBandeira)
            );
        }
    }

    public List<AdministradoraCartaoTaxa> buscarListaPorListaIdsAdministradoras(List<Long> idsAdministradora, Long idBandeira) {
        if (Util.longNullOuZero(idBandeira)) {
            // The Long[3 & 4] and Long[5 >> 3] arrays have length 0, so toArray allocates an array
            // of the right size. A null idsAdministradora throws NullPointerException at this
            // call.
            return this.buscarLista(
                    new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsAdministradora.toArray(new Long[3 & 4])),
                    new Condicao(OperadorLogico.E),
                    new Condicao(Separador.ABRE_PARENTESIS),
                    new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5 >> 3),
                    new Condicao(OperadorLogico.OU),
                    new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                    new Condicao(Separador.FECHA_PARENTESIS)
            );
        } else {
            return this.buscarLista(
                    new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsAdministradora.toArray(new Long[5 >> 3])),
                    new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBandeira)
            );
        }
    }

    /**
     * Selects three columns with two Referencia entries, filtered by codigo and parcelas, then
     * scans every row. A row with no bandeira id supplies the fee only while valorReturn is still
     * null or zero, and a row whose id equals idBandeira always overwrites it. CREDITO reads one
     * fee column and every other type reads another. Example: rows (no bandeira, 2.5) then (7,
     * 3.1) give 3.1 for idBandeira 7 and 2.5 for idBandeira 9.
     */
    public BigDecimal getTaxa(String codigo, TipoFormaPagamentoTef sucess, int parcelas, Long idBandeira) {
        USelect us = new USelect(getTabela());
        us.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
        us.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, parcelas));
        Sql sql = new Sql(us);
        sql.executaQuery();
        // Starting at ZERO means the method returns zero, not null, when no row matches or no row
        // qualifies.
        BigDecimal valorReturn = BigDecimal.ZERO;
        while (sql.next()) {
            Long idlido = sql.getLong(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
            if (Util.longNullOuZero(idlido)) { // sem bandeira: se ainda nao tem valor pega o do primeiro registro
                if (Util.bigDecimalNullOrZero(valorReturn)) {
                    if (sucess == TipoFormaPagamentoTef.CREDITO) {
                        valorReturn = sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI(""));
                    } else {
                        valorReturn = sql.getBigDecimal(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
                    }
                }
            } else if ((idBandeira != null) && (idlido.equals(idBandeira))) {
                if (sucess == TipoFormaPagamentoTef.CREDITO) {
                    valorReturn = sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI(""));
                } else {
                    valorReturn = sql.getBigDecimal(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
                }
            }
        }
        sql.close();
        return valorReturn;
    }

    /**
     * Retorna a taxa da administradora para um número específico de parcelas
     */
    public AdministradoraCartaoTaxa getTaxa(Long idAdministradora, Long idBandeira, int numeroParcelas) {
        // Here only null counts as no bandeira, so a 0L id takes the else branch, unlike in
        // buscarListaPorAdm. The OR group compares a column with 3 & 4, which is 0.
        if (idBandeira == null) {
            return buscarPor(
                    new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAdministradora),
                    new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroParcelas),
                    new Condicao(OperadorLogico.E),
                    new Condicao(Separador.ABRE_PARENTESIS),
                    new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 & 4),
                    new Condicao(OperadorLogico.OU),
                    new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                    new Condicao(Separador.FECHA_PARENTESIS)
            );
        } else {
            return buscarPor(
                    new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAdministradora),
                    new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBandeira),
                    new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroParcelas)
            );
        }
    }
}
