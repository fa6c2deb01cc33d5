/*
 * Guards date-bound operations against accounting periods. When the PERIODO_CONTABIL functionality
 * is active, it finds the period for the module and the year and month of a date. It rejects the
 * operation with a user-facing exception if no period exists or the period is FECHADO. It also
 * defines the grid columns and default order used to list periods.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.PeriodoContabilCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.PeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.contabil.SituacaoPeridoContabil;
import br.telnerio.commons.domain.pojo.financeiro.PeriodoContabilInterface;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class PeriodoContabilCommonRN extends AbstractRegraNegocio<PeriodoContabil, PeriodoContabilCommonDAO> {

    public PeriodoContabilCommonRN(PeriodoContabilCommonDAO dao) {
        super(dao);
    }

    public PeriodoContabilCommonRN() {
        super(new PeriodoContabilCommonDAO());
    }

    /**
     * Convenience overload that takes origin, module and date from the object and applies the same
     * checks.
     */
    public void validaPeriodoContabil(Sessao sessao, PeriodoContabilInterface pci) throws UnicoMensagemUsuarioException {
        validaPeriodoContabil(sessao, pci.getOrigem(), pci.getSistema(), pci.getDataPeriodoContabil());
    }

    /**
     * Returns silently when the functionality is inactive, when the origin and module combination
     * is exempt, or when an open period exists.
     */
    public void validaPeriodoContabil(Sessao sessao, int origem, ModuloSistemaPeriodoContabil pc, LocalDate data)
            throws UnicoMensagemUsuarioException {
        boolean validar = true;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PERIODO_CONTABIL)) {
            // Origem 1 nos módulos de estoque e contas não exige período contábil
            if ((origem == 1) && ((pc == ModuloSistemaPeriodoContabil.ESTOQUE)
                    || (pc == ModuloSistemaPeriodoContabil.CONTAS_A_PAGAR)
                    || (pc == ModuloSistemaPeriodoContabil.CONTAS_A_RECEBER))) {
                validar = false;
            }

            // Origin 1 with ESTOQUE is exempt, while origin 1 with any other module, or origin 2
            // with ESTOQUE, is still checked.
            if (validar) {
                // data must not be null here, because buscarPeriodoContabil reads its year and
                // month.
                PeriodoContabil periodoContabil = buscarPeriodoContabil(pc, data);
                // A missing period and a closed period raise different messages, and each message
                // embeds the module description in lower case.
                if (periodoContabil == null) {
                    throw new UnicoMensagemUsuarioException(TotTribTinus.IiIIiiiiiiIiiI(""),
                            DetalheEventoNFE.IiIIiiiiiiIiiI("").concat(pc.getDescricao().toLowerCase()).concat(TotTribTinus.IiIIiiiiiiIiiI("")));
                }
                // Only FECHADO blocks the operation; any other situation lets it proceed.
                if (periodoContabil.getSituacao() == SituacaoPeridoContabil.FECHADO) {
                    throw new UnicoMensagemUsuarioException(DetalheEventoNFE.IiIIiiiiiiIiiI(""),
                            TotTribTinus.IiIIiiiiiiIiiI("").concat(pc.getDescricao().toLowerCase()).concat(DetalheEventoNFE.IiIIiiiiiiIiiI("")));
                }
            }
        }
    }

    /**
     * The day is ignored. The year and month are passed as plain decimal strings without padding,
     * so month 3 becomes "3", not "03", and the DAO must match that form.
     */
    public PeriodoContabil buscarPeriodoContabil(ModuloSistemaPeriodoContabil pc, LocalDate data) {
        String ano = String.valueOf(data.getYear());
        String mes = String.valueOf(data.getMonthValue());

        return getDao().buscaPorSistemaAnoMes(pc, ano, mes);
    }

    /**
     * Five columns, checkbox selection and a default ordering make up the listing grid built for
     * this rule.
     */
    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", "", 0, false));
        colunas.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), 10, true));
        colunas.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), 10, true));
        colunas.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), 0, true));
        colunas.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), 0, true));
        GridControler grid = new GridControler(sessao, this, colunas, false);
        grid.setUsarCheckbox(true);
        grid.setOrdemDefault(new Ordem(TotTribTinus.IiIIiiiiiiIiiI("")));
        return grid;
    }

    public static PeriodoContabilCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PeriodoContabilCommonRN.class);
    }
}
