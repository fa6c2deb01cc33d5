/*
 * Reads one summary of stored SEFAZ consultation records for a company and a consultation type. A
 * USelect is built by hand with two columns and several joined references, then filtered by the
 * type id, the company id and a column that must equal EnumSimNao.SIM. It is sorted by one column,
 * and only the first row of the result is mapped into a new GestaoNfeConsultaSefaz.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.GestaoNfeConsultaSefaz;
import br.telnerio.commons.domain.pojo.notafiscal.TipoGestaoNfeConsulta;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class GestaoNfeConsultaSefazDAO extends AbstractDAO<GestaoNfeConsultaSefaz> {

    /**
     * Only the date-time and the flag are filled in; the other fields of the returned object stay
     * at their defaults.
     */
    public GestaoNfeConsultaSefaz buscarUltimaConsultaComComunicacao(Long idEmpresa, TipoGestaoNfeConsulta tipo) {
        // Stays null when the query returns no row, so callers must handle a null result.
        GestaoNfeConsultaSefaz gestaoNfeConsultaSefaz = null;
        USelect us = new USelect(getTabela());
        us.add(new ColunaSQL(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(DadosImportadoXML.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(DadosImportadoXML.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(DadosImportadoXML.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
        us.add(new Condicao(DadosImportadoXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        us.add(new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        // The sort decides which row comes first, and only that row is read.
        us.add(new Ordem(DadosImportadoXML.IiIIiiiiiiIiiI(""), true));
        Sql sql = new Sql(us);
        sql.executaQuery();
        if (sql.next()) {
            gestaoNfeConsultaSefaz = new GestaoNfeConsultaSefaz();
            gestaoNfeConsultaSefaz.setDataHora(sql.getDateTime(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")));
            // The flag is true only when the column holds exactly 1, so a 0 or any other value
            // gives false.
            gestaoNfeConsultaSefaz.setNenhumDocumentoLocalizado(sql.getInt(DadosImportadoXML.IiIIiiiiiiIiiI("")) == 1);
        }
        // Closed after the single read, whether or not a row was found.
        sql.close();
        return gestaoNfeConsultaSefaz;
    }
}
