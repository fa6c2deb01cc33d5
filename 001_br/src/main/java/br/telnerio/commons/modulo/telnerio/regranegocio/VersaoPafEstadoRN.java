/*
 * Business rules for the PAF versions registered per state, built on the generic rule base with
 * its DAO. Lists come back sorted by version date, and a single lookup is given the state code
 * through EstadoRN. Saving for a state replaces its whole set: it deletes first, then inserts each
 * item. The most recent version is chosen by comparing the version strings part by part as
 * numbers, not by date.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.VersaoPafEstado;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;
import br.telnerio.commons.modulo.telnerio.dao.VersaoPafEstadoDAO;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

import java.util.Comparator;
import java.util.List;

public class VersaoPafEstadoRN extends AbstractRegraNegocio<VersaoPafEstado, VersaoPafEstadoDAO> {

    public VersaoPafEstadoRN() {
        super(new VersaoPafEstadoDAO());
    }

    public List<VersaoPafEstado> buscarListPorIdEstado(Long idEstado) {
        List<VersaoPafEstado> lst = this.getDao().buscarPorEstado(idEstado);
        // Sorts the DAO's list in place by version date, so that list must be modifiable.
        // getVersaoMaisRecente relies on this ascending order to decide which of several equal
        // versions is kept.
        lst.sort(Comparator.comparing(VersaoPafEstado::getDataVersaoPaf));
        return lst;
    }

    @Override
    public VersaoPafEstado buscarPorId(Long id) {
        VersaoPafEstado versaoPafEstado = super.buscarPorId(id);
        if (versaoPafEstado != null) {
            // Copies the state's code onto the record. If the state is not found, the record is
            // returned without it, and a null record is returned as it is.
            Estado estado = EstadoRN.getInstance().buscarPorId(versaoPafEstado.getIdEstado());
            if (estado != null) {
                versaoPafEstado.setEstado(estado.getCodigo());
            }
        }
        return versaoPafEstado;
    }

    public static VersaoPafEstadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(VersaoPafEstadoRN.class);
    }

    public void excluirPorIdEstado(Sessao sessao, Long idEstado) {
        this.getDao().excluirPorIdEstado(sessao, idEstado);
    }

    public void gravar(Sessao sessao, Long idEstado, List<VersaoPafEstado> lstVersaoPafEstado) throws UnicoMensagemUsuarioException {

        // Deleting first makes the given list the complete new set for the state. An empty list
        // just clears it, and stored items absent from the list are removed.
        this.excluirPorIdEstado(sessao, idEstado);

        for (VersaoPafEstado versaoPafEstado : lstVersaoPafEstado) {
            // Each item is forced onto the given state, whatever state it carried before.
            versaoPafEstado.setIdEstado(idEstado);
            this.gravar(0, versaoPafEstado, sessao);
        }

    }

    public VersaoPafEstado getVersaoMaisRecente(Long idEstado) {
        List<VersaoPafEstado> versoes = this.buscarListPorIdEstado(idEstado);

        VersaoPafEstado registroAnalisado = null;

        for (VersaoPafEstado versao : versoes) {
            if (registroAnalisado == null) {
                registroAnalisado = versao;
                continue;
            }

            // Replaces the candidate only when the new version is strictly greater. With parts 1,2
            // kept and 1,10 next, 1 equals 1 and then 2 < 10, so 1,10 wins. Equal versions, or
            // versions with a different number of parts, keep the earlier candidate. Null is
            // returned when the state has no versions.
            if (isVersaoNovaMaiorVersaoAtual(registroAnalisado.getVersaoPaf(), versao.getVersaoPaf())) {
                registroAnalisado = versao;

            }
        }

        return registroAnalisado;
    }

    // Compares the versions part by part; only versions with the same number of parts are compared
    private boolean isVersaoNovaMaiorVersaoAtual(String versaoAtual, String versaoNova) {
        String[] versaoAtualSeparada = versaoAtual.split(GridMercafacilParam.IiIIiiiiiiIiiI(""));
        String[] versaoNovaSeparada = versaoNova.split(LancamentoBB.IiIIiiiiiiIiiI(""));

        if (versaoAtualSeparada.length == versaoNovaSeparada.length) {
            for (int i = 0; i < versaoAtualSeparada.length; i++) {
                int valorAtual = Util.string2int(versaoAtualSeparada[i]);
                int valorNovo = Util.string2int(versaoNovaSeparada[i]);

                if (valorAtual != valorNovo) {
                    if (valorAtual < valorNovo) {
                        return true;
                    }

                    return false;
                }
            }
        }

        return false;
    }

}
