/*
 * Fetches one per-bandeira fee record for an administrator and installment count through the
 * inherited buscarPor. Its column names come from OtherFee and ConexaoTerminal helper calls.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.dao.BandeiraAdmCartaoTaxaCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraAdmCartaoTaxa;

import evlarix.integracao.food99.json.OtherFee;
import evlarix.microterminal.ConexaoTerminal;

public class BandeiraAdmCartaoTaxaDAO extends BandeiraAdmCartaoTaxaCommonDAO {
    public BandeiraAdmCartaoTaxa getTaxaBandeira(Long idAdministradora, Long idBandeira, int parcela) {
        // A null idBandeira adds an OR group that accepts a column equal to 3 & 4, which is 0, or
        // NULL. Any non-null id, even 0, is matched exactly. buscarPor returns one record, so that
        // inherited method decides what happens when several rows match.
        if (idBandeira == null) {
            return this.buscarPor(
                    new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAdministradora),
                    new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, parcela),
                    new Condicao(OperadorLogico.E),
                    new Condicao(Separador.ABRE_PARENTESIS),
                    new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 & 4),
                    new Condicao(OperadorLogico.OU),
                    new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                    new Condicao(Separador.FECHA_PARENTESIS)
            );
        } else {
            return this.buscarPor(
                    new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAdministradora),
                    new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBandeira),
                    new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, parcela)
            );
        }
    }
}
