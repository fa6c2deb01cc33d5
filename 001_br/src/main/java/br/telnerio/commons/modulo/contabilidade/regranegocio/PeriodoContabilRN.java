/*
 * Manages accounting periods, one record per year, month and system module, through the inherited
 * DAO and CRUD methods. It can open a whole year, close or reopen a single period by id, check
 * whether a year exists or whether stock is closed for a month, and validate a date against
 * several modules. The close and reopen calls record the acting user and timestamp and return the
 * affected module.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.contabil.PeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.contabil.SituacaoPeridoContabil;
import br.telnerio.commons.domain.regranegocio.PeriodoContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contabilidade.dao.PeriodoContabilDAO;

import java.time.LocalDate;
import java.util.List;

public class PeriodoContabilRN extends PeriodoContabilCommonRN {

    public PeriodoContabilRN() {
        super(new PeriodoContabilDAO());
    }

    /**
     * Unlike LoteManualRN, no instance is cached here; each call asks the pool.
     */
    public static PeriodoContabilRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PeriodoContabilRN.class);
    }

    public boolean existePeriodoContabil(String ano) {
        // This only tells whether any record exists for the year, not which months or modules were
        // created.
        PeriodoContabil periodoContabil = getDao().buscaPorAno(ano);
        return periodoContabil != null;
    }

    public boolean isPeriodoEstoqueFechado(String ano, String mes) {
        PeriodoContabil periodoContabil = getDao().buscaPorSistemaAnoMes(ModuloSistemaPeriodoContabil.ESTOQUE, ano, mes);
        // A missing period counts as not closed, so stock is blocked only by an explicit FECHADO
        // record.
        return periodoContabil != null && periodoContabil.getSituacao() == SituacaoPeridoContabil.FECHADO;
    }

    /**
     * Abre todos os modulos de um ano.
     *
     * @throws UnicoMensagemUsuarioException
     */
    public void abrePeriodoContabil(Sessao sessao, String ano) throws UnicoMensagemUsuarioException {
        for (MesFiscal mes : MesFiscal.values()) {
            for (ModuloSistemaPeriodoContabil modulo : ModuloSistemaPeriodoContabil.values()) {
                if (mes != MesFiscal.TODOS && modulo != ModuloSistemaPeriodoContabil.TODOS) {
                    incluir(new PeriodoContabil(ano, mes, modulo, sessao.getUsuario().getId()), sessao);
                }
            }
        }
    }

    /**
     * Returns the module of the closed period, or null without changing anything when the id finds
     * no period.
     */
    public ModuloSistemaPeriodoContabil fechamentoPeriodoContabil(Sessao sessao, Long idPeriodoContabil) throws UnicoMensagemUsuarioException {
        ModuloSistemaPeriodoContabil moduloSistema = null;
        PeriodoContabil periodoContabil = buscarPorId(idPeriodoContabil);
        if (periodoContabil != null) {
            moduloSistema = periodoContabil.getSistema();
            periodoContabil.setSituacao(SituacaoPeridoContabil.FECHADO);
            periodoContabil.setIdUsuarioUltimoFechamento(sessao.getUsuario().getId());
            periodoContabil.setDataUltimoFechamento(DataHoraFactory.getDataHora());
            alterar(periodoContabil, sessao);
        }
        return moduloSistema;
    }

    /**
     * Mirrors the closing method but sets ABERTO and fills the last-opening user and time.
     */
    public ModuloSistemaPeriodoContabil reabrePeriodoContabil(Sessao sessao, Long idPeriodoContabil) throws UnicoMensagemUsuarioException {
        ModuloSistemaPeriodoContabil moduloSistema = null;
        PeriodoContabil periodoContabil = buscarPorId(idPeriodoContabil);
        if (periodoContabil != null) {
            moduloSistema = periodoContabil.getSistema();
            periodoContabil.setSituacao(SituacaoPeridoContabil.ABERTO);
            periodoContabil.setIdUsuarioUltimaAbertura(sessao.getUsuario().getId());
            periodoContabil.setDataUltimaAbertura(DataHoraFactory.getDataHora());
            alterar(periodoContabil, sessao);
        }
        return moduloSistema;
    }

    /**
     * Delegates each module to the inherited single-module overload. The first module that fails
     * throws, and the rest are not checked.
     */
    public void validaPeriodoContabil(Sessao sessao, int numEmp, List<ModuloSistemaPeriodoContabil> moduloSistemas, LocalDate data) throws UnicoMensagemUsuarioException {
        for (ModuloSistemaPeriodoContabil moduloSistema : moduloSistemas) {
            validaPeriodoContabil(sessao, numEmp, moduloSistema, data);
        }
    }

    @Override
    public PeriodoContabilDAO getDao() {
        return (PeriodoContabilDAO) super.getDao();
    }
}
