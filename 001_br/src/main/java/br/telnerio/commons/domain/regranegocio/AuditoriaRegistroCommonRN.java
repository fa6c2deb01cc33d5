/*
 * Business rules for per-record audit entries. Saving an entry also keeps one
 * AuditoriaRegistroResumo per table and record id up to date through
 * AuditoriaRegistroResumoCommonRN. The summary holds who and when for inclusion, last alteration
 * and exclusion.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.AuditoriaRegistroCommonDAO;
import br.telnerio.commons.domain.pojo.AuditoriaRegistro;
import br.telnerio.commons.domain.pojo.AuditoriaRegistroResumo;

import java.util.List;

public class AuditoriaRegistroCommonRN extends AbstractRegraNegocio<AuditoriaRegistro, AuditoriaRegistroCommonDAO> {

    public AuditoriaRegistroCommonRN() {
        super(new AuditoriaRegistroCommonDAO());
    }

    public AuditoriaRegistroCommonRN(AuditoriaRegistroCommonDAO dao) {
        super(dao);
    }

    public static AuditoriaRegistroCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AuditoriaRegistroCommonRN.class);
    }

    public boolean isHabilitarAuditoriaRegistro() {
        // Auditing is on if either the micro-feature is active in ModuloManager or the system runs
        // as web; the web case ignores the feature flag.
        return (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.AUDITORIA_POR_REGISTRO) || UnicoSistema.isWeb());
    }

    public List<AuditoriaRegistro> buscarListaPorTabelaIdRegistro(String tabela, Long idRegistro) {
        return getDao().buscarListaPorTabelaIdRegistro(tabela, idRegistro);
    }

    @Override
    public Long gravar(int versao, AuditoriaRegistro pojo, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The entry itself is saved first, so its id is returned even when the summary work that
        // follows changes nothing.
        Long idRegistro = super.gravar(versao, pojo, sessao);
        AuditoriaRegistroResumo resumoRegistro = null;
        int versaoResumo = 1;
        // transação: 0 = inclusão, 1 = alteração, 2 = exclusão
        if (pojo.getTransacao() == 0) {
            resumoRegistro = new AuditoriaRegistroResumo();
            resumoRegistro.setTabela(pojo.getTabela());
            resumoRegistro.setIdRegistro(pojo.getIdRegistro());
            resumoRegistro.setDataHoraInclusao(DataHoraFactory.getDataHora());
            resumoRegistro.setIdUsuarioInclusao(sessao.getIdUsuario());
            versaoResumo = 0;
        } else {
            // For alterations and exclusions, the existing summary is loaded and saved with
            // version 1. If none exists, a new one is built with version 0, and its inclusion
            // fields stay empty.
            resumoRegistro = AuditoriaRegistroResumoCommonRN.getInstance().buscarPorTabelaIdRegistro(pojo.getTabela(), pojo.getIdRegistro());
            if (resumoRegistro == null) {
                resumoRegistro = new AuditoriaRegistroResumo();
                resumoRegistro.setTabela(pojo.getTabela());
                resumoRegistro.setIdRegistro(pojo.getIdRegistro());
                versaoResumo = 0;
            }
            // A transacao outside 0 to 2 fills no date or user, yet the summary is still saved
            // below.
            if (pojo.getTransacao() == 1) {
                resumoRegistro.setDataHoraUltimaAlteracao(DataHoraFactory.getDataHora());
                resumoRegistro.setIdUsuarioUltimaAlteracao(sessao.getIdUsuario());
            } else if (pojo.getTransacao() == 2) {
                resumoRegistro.setDataHoraExclusao(DataHoraFactory.getDataHora());
                resumoRegistro.setIdUsuarioExclusao(sessao.getIdUsuario());
            }
        }
        AuditoriaRegistroResumoCommonRN.getInstance().gravar(versaoResumo, resumoRegistro, sessao);
        return idRegistro;
    }

}
