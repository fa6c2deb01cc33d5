/*
 * Keeps the stored BandeiraConciflex records in step with a list supplied by the caller. When the
 * table has no rows, the whole list is saved as given. Otherwise records are matched by codigo:
 * list entries missing from storage are inserted, and stored records missing from the list are
 * deleted. The class also builds a combobox controller over the DAO's combo query and looks up a
 * single record by codigo.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.BandeiraConciflex;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.BandeiraConciflexDAO;

import java.util.ArrayList;
import java.util.List;

public class BandeiraConciflexRN extends AbstractRegraNegocio<BandeiraConciflex, BandeiraConciflexDAO> {

    public BandeiraConciflexRN() {
        super(new BandeiraConciflexDAO());
    }

    public static BandeiraConciflexRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(BandeiraConciflexRN.class);
    }

    /**
     * In the sync branch this changes the caller's list: entries with a null codigo are removed
     * before matching, because the comparisons call equals on codigo. In the empty-table branch
     * the list is saved untouched, null codes included. Example: stored codes {1, 2} and input {2,
     * 3} insert 3 and delete 1.
     */
    public void gravaAtualizaBandeiras(Sessao sessao, List<BandeiraConciflex> bandeiras) throws UnicoMensagemUsuarioException {
        if (possuiRegistros()) {

            bandeiras.removeIf(bandeira -> bandeira.getCodigo() == null);
            List<BandeiraConciflex> bandeirasExistentes = buscarLista();
            verificaAdicionaBandeiras(sessao, bandeiras, bandeirasExistentes);
            verificaRemoveBandeiras(sessao, bandeiras, bandeirasExistentes);

        } else {
            gravarLista(0, bandeiras, sessao);
        }
    }

    private void verificaAdicionaBandeiras(Sessao sessao, List<BandeiraConciflex> bandeirasNovas, List<BandeiraConciflex> bandeirasExistentes) throws UnicoMensagemUsuarioException {
        List<BandeiraConciflex> bandeirasInsert = new ArrayList<>();
        for (BandeiraConciflex conciflex : bandeirasNovas) {
            boolean existe = bandeirasExistentes.
                    stream().
                    anyMatch(nova -> nova.getCodigo().equals(conciflex.getCodigo()));

            if (!existe) {
                bandeirasInsert.add(conciflex);
            }
        }
        if (!Util.listNullOrEmpty(bandeirasInsert)) {
            gravarLista(0, bandeirasInsert, sessao);
        }
    }

    /**
     * The deletion pass runs only when the incoming list is non-empty. An empty input list
     * therefore deletes nothing, and this path cannot clear every stored record.
     */
    private void verificaRemoveBandeiras(Sessao sessao, List<BandeiraConciflex> bandeirasNovas, List<BandeiraConciflex> bandeirasExistentes) throws UnicoMensagemUsuarioException {
        List<BandeiraConciflex> bandeirasRemove = new ArrayList<>();

        if (!Util.listNullOrEmpty(bandeirasNovas)) {
            for (BandeiraConciflex conciflex : bandeirasExistentes) {
                boolean existe = bandeirasNovas.
                        stream().
                        anyMatch(nova -> nova.getCodigo().equals(conciflex.getCodigo()));

                if (!existe) {
                    bandeirasRemove.add(conciflex);
                }
            }
            if (!Util.listNullOrEmpty(bandeirasRemove)) {
                excluirLista(sessao, bandeirasRemove);
            }
        }
    }

    /**
     * Passes column 1 and the columns {2, 3} to the UnicoComboboxControler constructor, which
     * defines what each of them means.
     */
    public UnicoComboboxControler getCombo() {
        return new UnicoComboboxControler(
                getDao().getUSelectCombo(),
                1,
                SessaoUtil.IiIIiiiiiiIiiI(""),
                false,
                new Integer[]{2, 3}
        );
    }

    public BandeiraConciflex buscarBandeiraPorCodigo(Integer codigo) {
        return getDao().buscarBandeiraPorCodigo(codigo);
    }
}
