/*
 * Finds an accounting-account group record by fiscal year and group code, and lists those records
 * by reduced code. The lookup runs a select with two references to get the matching reduced code,
 * rejects ambiguous results, and then loads the full record through buscarPorId. getTabela is
 * overridden, so that select and the inherited buscarLista and buscarPorId calls all use the table
 * it returns.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabilGrupo;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

import java.util.List;

public class CodigoReduzidoContaContabilGrupoCommonDAO extends AbstractDAO<CodigoReduzidoContaContabilGrupo> {

    @Override
    public String getTabela() {
        return Evento203206.IiIIiiiiiiIiiI("");
    }

    /**
     * Returns null when no row matches or the code found is zero. Throws
     * UnicoMensagemUsuarioException when more than one row matches: two rows for the same year and
     * group give count 2 and the exception.
     */
    public CodigoReduzidoContaContabilGrupo buscaGrupoPorExercicicoCodigoGrupo(Integer exercicio, Long codigoGrupo) throws UnicoMensagemUsuarioException {
        Long codigoReduzido = null;
        int count = 0;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia("", ""));
        select.add(new Referencia(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""),
                BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.IGUAL, exercicio.intValue()));
        select.add(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoGrupo));

        final Sql sql = new Sql(select);
        sql.executaQuery();
        // The loop keeps only the last row's code but counts every row, so the duplicate check
        // below still sees all matches.
        while (sql.next()) {
            count++;
            codigoReduzido = sql.getLong("");
        }
        sql.close();
        if (count > 1) {
            throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""));
        }
        CodigoReduzidoContaContabilGrupo codigoGrupoRetorno = null;
        // A zero code is treated the same as no match, so buscarPorId is not called.
        if (codigoReduzido != null && !codigoReduzido.equals(0L)) {
            codigoGrupoRetorno = buscarPorId(codigoReduzido);
        }

        return codigoGrupoRetorno;
    }

    public List<CodigoReduzidoContaContabilGrupo> buscaListagemPorCodigoReduzido(final Long codigoReduzido) {
        return buscarLista(new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoReduzido));
    }

}
