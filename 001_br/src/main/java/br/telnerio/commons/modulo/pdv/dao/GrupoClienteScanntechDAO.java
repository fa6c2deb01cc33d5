/*
 * Data access for GrupoClienteScanntech records, built on AbstractDAO. One method lists the
 * records of a group code through a Condicao filter. The other sends a raw SQL update for the same
 * code through SqlNativo.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.GrupoClienteScanntech;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import lombok.SneakyThrows;

import java.util.List;

public class GrupoClienteScanntechDAO extends AbstractDAO<GrupoClienteScanntech> {

    /**
     * Matches the field named by ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI against pCodigoGrupo
     * with Operador.IGUAL.
     */
    public List<GrupoClienteScanntech> buscarListaPorCodigoGrupoScanntech(String pCodigoGrupo) {
        return buscarLista(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, pCodigoGrupo));
    }

    @SneakyThrows
    public void inativarTokensPorCodigoGrupoScanntech(String pCodigoGrupo) {
        // The code is spliced into the SQL text, not bound as a parameter, so each single quote is
        // doubled: O'Neil becomes O''Neil. The insert offset 3 ^ 3 is 0, so the prefix lands at
        // the start.
        String sql = (new StringBuilder()).insert(3 ^ 3, TcInfRpsGinfes.IiIIiiiiiiIiiI("")).append(pCodigoGrupo == null ? null : pCodigoGrupo.replace("'", "''")).append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).toString();
        // Try-with-resources closes SqlNativo even when executaUpdate throws. @SneakyThrows lets
        // checked exceptions leave without a throws clause.
        try (SqlNativo sqlNativo = new SqlNativo(sql)) {
            sqlNativo.executaUpdate();
        }
    }
}
