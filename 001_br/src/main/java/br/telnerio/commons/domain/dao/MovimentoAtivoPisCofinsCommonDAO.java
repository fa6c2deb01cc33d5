/*
 * Answers existence checks and lookups for MovimentoAtivoPisCofins records. Each of the three
 * verifica methods builds a one-column select with setLimit(1), runs it and reports whether any
 * row came back, closing the Sql before returning. buscarUltimoMovimentoAtivo reads the first row
 * of an ordered query and loads that entity through buscarPorId. The remaining methods hand one
 * equality condition to the inherited excluir or buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.ativoimobilizado.MovimentoAtivoPisCofins;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;

import java.util.List;

public class MovimentoAtivoPisCofinsCommonDAO extends AbstractDAO<MovimentoAtivoPisCofins> {

    /**
     * Reads a single column, because only the presence of a row matters here.
     */
    public boolean verificaSeAtivoPossuiMovimento(final Long ativoId) {
        final USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcValores1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ativoId));
        // setLimit(1) is enough for an existence check, since at most one row needs to be fetched.
        select.setLimit(1);

        final Sql sql = new Sql(select);
        sql.executaQuery();
        // sql.next() is true exactly when the query returned a row, and that boolean is the
        // method's result.
        final boolean exists = sql.next();
        sql.close();

        return exists;
    }

    /**
     * Each argument adds its own equality condition. The three Referencia entries are added before
     * those conditions.
     */
    public boolean verificarSePossuiMovimentoParaPeriodo(final MesFiscal mesFiscal, final String periodo, final Long filialId) {
        final USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcValores1.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcValores1.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI("")));
        // mesFiscal.getId().intValue() throws NullPointerException when mesFiscal or its id is
        // null.
        select.add(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, mesFiscal.getId().intValue()));
        select.add(new Condicao(TcValores1.IiIIiiiiiiIiiI(""), Operador.IGUAL, periodo));
        select.add(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId));
        // As in the other checks, one row is enough to answer yes.
        select.setLimit(1);

        final Sql sql = new Sql(select);
        sql.executaQuery();
        final boolean exists = sql.next();
        sql.close();

        return exists;
    }

    /**
     * Returns null when the asset has no matching row. Otherwise it loads the entity whose id
     * comes first under the ordering below.
     */
    public MovimentoAtivoPisCofins buscarUltimoMovimentoAtivo(final Long ativoId) {
        final USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(TcValores1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcValores1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ativoId));
        select.setLimit(1);

        // The Ordem flagged true decides which row comes first, and only that first row is read
        // below.
        select.add(new Ordem(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), true));

        final Sql sql = new Sql(select);
        sql.executaQuery();

        // The id stays null when no row matches, so buscarPorId is never called in that case.
        Long idMovimentoAtivoPisCofins = null;
        if (sql.next())
            idMovimentoAtivoPisCofins = sql.getLong("");
        sql.close();

        // A second query through buscarPorId loads the full entity, because the select above
        // fetched only one column.
        if (idMovimentoAtivoPisCofins != null)
            return buscarPorId(idMovimentoAtivoPisCofins);
        else
            return null;
    }

    /**
     * Same one-row existence pattern, filtered only by the branch id.
     */
    public boolean verificaSeFilialPossuiMovimento(final Long filialId) {
        final USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(TcValores1.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId));
        select.setLimit(1);

        final Sql sql = new Sql(select);
        sql.executaQuery();
        final boolean exists = sql.next();
        sql.close();

        return exists;
    }

    /**
     * The given Sessao is passed through to the inherited excluir; a null registroAtivoImobilizado
     * throws NullPointerException when its id is read.
     */
    public void excluirPorRegistroAtivo(final Sessao sessao, final RegistroAtivoImobilizado registroAtivoImobilizado) {
        excluir(sessao, new Condicao(TcValores1.IiIIiiiiiiIiiI(""), Operador.IGUAL, registroAtivoImobilizado.getId()));
    }

    /**
     * Delegates to buscarLista with one equality condition on the registro's id.
     */
    public List<MovimentoAtivoPisCofins> buscarPorRegistroAtivo(final RegistroAtivoImobilizado registroAtivoImobilizado) {
        return buscarLista(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, registroAtivoImobilizado.getId()));
    }

    /**
     * Lists the records whose column equals the Bem's id, using the inherited buscarLista.
     */
    public List<MovimentoAtivoPisCofins> buscarListaPorAtivo(final Bem bem) {
        return buscarLista(new Condicao(TcValores1.IiIIiiiiiiIiiI(""), Operador.IGUAL, bem.getId()));
    }
}
