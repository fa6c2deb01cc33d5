/*
 * Reads remote supervisor release requests for a point of sale from this DAO's table.
 * getConsultaSolicitacao builds the shared select of PENDENTE requests, optionally narrowed to one
 * PDV id. consultaSolicitacoes maps every row of it into a LiberacaoRemota, and
 * consultaSolicitacao adds a UUID filter and maps a single row. consultaLiberacao matches the same
 * UUID against requests whose status is no longer PENDENTE and returns the supervisor id, status
 * and note as a LiberacaoRemotaResponse. buscarPorUuidStatus uses the inherited buscarPor to fetch
 * a still-pending request by UUID.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LiberacaoRemota;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoRemota;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.SneakyThrows;

import evdemex.dto.pdv.LiberacaoRemotaResponse;

public class LiberacaoRemotaDAO extends AbstractDAO<LiberacaoRemota> {

    /**
     * Both conditions must hold, the UUID's text and the PENDENTE status id, so a request that has
     * left PENDENTE does not match here; a null uuid throws NullPointerException at toString().
     */
    public LiberacaoRemota buscarPorUuidStatus(UUID uuid) {
        return buscarPor(
                new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid.toString()),
                new Condicao(KeyInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusLiberacaoRemota.PENDENTE.getId().intValue()));
    }

    @SneakyThrows
    public LiberacaoRemotaResponse consultaLiberacao(final UUID uuid, Long idPdv) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(KeyInfo.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(KeyInfo.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid.toString()));
        select.add(new Condicao(KeyInfo.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusLiberacaoRemota.PENDENTE.getId().intValue()));
        // An idPdv of null or 0 skips the PDV filter, so the answer is matched by UUID alone.
        if (!Util.longNullOuZero(idPdv)) {
            select.add(new Referencia(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(KeyInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPdv));
        }
        
        // try-with-resources closes the Sql even when the row mapper throws.
        try(final Sql sql = new Sql(select)) {
            LiberacaoRemotaResponse liberacaoRemotaResponse = sql.executaValorQuery((Sql rs) -> {
                LiberacaoRemotaResponse resposta = new LiberacaoRemotaResponse();
                resposta.setIdSupervisor(rs.getLong(KeyInfo.IiIIiiiiiiIiiI("")));
                // The stored int is turned back into StatusLiberacaoRemota through
                // EnumUtils.getPorId, the reverse of the getId().intValue() used in the filter.
                resposta.setStatus(EnumUtils.getPorId(StatusLiberacaoRemota.class, rs.getInt(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""))));
                resposta.setObservacao(rs.getString(KeyInfo.IiIIiiiiiiIiiI("")));
                return resposta;
            });
            return liberacaoRemotaResponse;
        }

    }

    /**
     * Lists every pending request, for one PDV when idPdv is neither null nor zero, else for all
     * PDVs. Each row becomes a new LiberacaoRemota; an empty result gives an empty list, never
     * null.
     */
    @SneakyThrows
    public List<LiberacaoRemota> consultaSolicitacoes(Long idPdv) {

        List<LiberacaoRemota> retorno = new ArrayList<>();
        try(Sql sql = new Sql(getConsultaSolicitacao(idPdv))) {

            sql.executaQuery();
            while (sql.next()) {

                LiberacaoRemota liberacao = new LiberacaoRemota();
                liberacao.setId(sql.getLong(""));
                liberacao.setNumeroPdv(sql.getInt(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
                liberacao.setNomeOperador(sql.getString(KeyInfo.IiIIiiiiiiIiiI("")));
                liberacao.setStatus(EnumUtils.getPorId(StatusLiberacaoRemota.class, sql.getInt(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""))));
                // getObject is read instead of getInt so that a null type column can be told apart
                // and mapped to OUTROS by getTipoLiberacao.
                liberacao.setTipoLiberacao(getTipoLiberacao(sql.getObject(KeyInfo.IiIIiiiiiiIiiI(""))));
                liberacao.setDataHora(sql.getDateTime(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));

                retorno.add(liberacao);
            }
        }

        return retorno;
    }

    /**
     * Reuses the pending-request select and narrows it to one UUID; with a null uuid only the PDV
     * filter applies, so several pending rows may match the single-value query.
     */
    @SneakyThrows
    public LiberacaoRemota consultaSolicitacao(final UUID uuid, Long idPdv) {

        USelect select = getConsultaSolicitacao(idPdv);
        if (uuid != null && !Util.stringNullOrEmpty(uuid.toString())) {
            select.add(new Referencia(KeyInfo.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid.toString()));
        }

        try(final Sql sql = new Sql(select)) {
            LiberacaoRemota remota = sql.executaValorQuery(rs -> {
                LiberacaoRemota liberacao = new LiberacaoRemota();
                liberacao.setId(rs.getLong(""));
                liberacao.setNumeroPdv(rs.getInt(KeyInfo.IiIIiiiiiiIiiI("")));
                liberacao.setNomeOperador(rs.getString(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
                liberacao.setStatus(EnumUtils.getPorId(StatusLiberacaoRemota.class, rs.getInt(KeyInfo.IiIIiiiiiiIiiI(""))));

                TipoLiberacaoSupervisorPdv tipoLiberacaoSupervisorPdv = getTipoLiberacao(rs.getObject(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
                liberacao.setTipoLiberacao(tipoLiberacaoSupervisorPdv);
                // The description comes from the type that getTipoLiberacao resolved, which is
                // OUTROS when the column was null.
                liberacao.setDescTipoLiberacao(tipoLiberacaoSupervisorPdv.getDescricao());
                
                return liberacao;
            });
            return remota;
        }
    }

    /**
     * Builds the base select shared by both request lookups: six ColunaSQL entries, one of them
     * built with three arguments, filtered to PENDENTE. It is public and returned unexecuted, so
     * callers can add conditions before running it, as consultaSolicitacao does.
     */
    public USelect getConsultaSolicitacao(Long idPdv) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(KeyInfo.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(KeyInfo.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(KeyInfo.IiIIiiiiiiIiiI("")));
        // The status is compared as an int taken from the enum id, matching how rows are read back
        // with getInt.
        select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusLiberacaoRemota.PENDENTE.getId().intValue()));

        if (!Util.longNullOuZero(idPdv)) {
            select.add(new Referencia(KeyInfo.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPdv));
        }
        return select;
    }

    /**
     * Converts a raw column value to the release type. null gives OUTROS; any Number is narrowed
     * to int and looked up with OUTROS passed as the default; a value that is not a Number throws
     * ClassCastException.
     */
    private TipoLiberacaoSupervisorPdv getTipoLiberacao(final Object o) {
        if (o == null) {
            return TipoLiberacaoSupervisorPdv.OUTROS;
        }
        return EnumUtils.getPorId(TipoLiberacaoSupervisorPdv.class, (Integer) ((Number) o).intValue(), TipoLiberacaoSupervisorPdv.OUTROS);
    }

}
