/*
 * Looks up the operation-nature id configured for a state by reading one column whose name is
 * assembled at run time. The column name is built from the movement type and a caller-supplied
 * suffix, and the table is then queried by the state id.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.NaturezaOperacaoEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class NaturezaOperacaoEstadoDAO extends NaturezaOperacaoEstadoCommonDAO {

    /**
     * Returns the id from the first matching row, or null when no state is given or no row
     * matches.
     */
    public Long getIdNaturezaOperacaoPorEstado(Long idEstado, TipoMovimento tipoMovimento, String complemento) {

        if (idEstado == null) {

            return null;
        }

        Long idNaturezaOperacao = null;
        // tipoMovimento must be non-null because equals is called on it. ENTRADA picks one middle
        // segment and every other movement type picks the other, and complemento is appended
        // unchanged.
        String coluna = (RegistroZ4.IiIIiiiiiiIiiI("") + (tipoMovimento.equals(TipoMovimento.ENTRADA) ? AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") : RegistroZ4.IiIIiiiiiiIiiI("")) + complemento);
        // Selects only the computed column, aliased with its own name, filtered by equality on the
        // state id.
        USelect uSelect = new USelect(getTabela(), null, new Condicao("", Operador.IGUAL, idEstado), new ColunaSQL(coluna, coluna), new Referencia("", ""));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        if (sql.next()) {

            // Only the first row is read; any further rows are ignored.
            idNaturezaOperacao = sql.getLong(1);
        }
        sql.close();

        return idNaturezaOperacao;
    }   
}
