/*
 * Reads, deletes and picks NcmMVAEstado rows for an NCM. buscarPorOrigemDestino turns the
 * destination UF into an Estado id through EstadoCommonRN. It then sets origin and destination by
 * TipoNotaFiscal: the branch is the origin on SAIDA notes and the destination on all others.
 * Finally it hands all the ids to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.NcmMVAEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NcmMVAEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;

import java.util.List;

public class NcmMVAEstadoCommonRN extends AbstractRegraNegocio<NcmMVAEstado, NcmMVAEstadoCommonDAO> {

    public NcmMVAEstadoCommonRN() {
        super(new NcmMVAEstadoCommonDAO());
    }

    public NcmMVAEstadoCommonRN(NcmMVAEstadoCommonDAO daoCast) {
        super(daoCast);
    }

    public void excluirPorNcm(Sessao sessao, Long idNCM) {
        getDao().excluirPorNcm(sessao, idNCM);
    }

    public static NcmMVAEstadoCommonRN getInstance() {
        return (NcmMVAEstadoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(NcmMVAEstadoCommonRN.class);
    }

    public List<NcmMVAEstado> buscarPorNcm(Long idNCM) {
        return getDao().buscarListaPorNcm(idNCM);
    }

    public NcmMVAEstado buscarPorOrigemDestino(Filial filial, Long idNCM, Long idInscricaoEstadualDestino,
                                               String ufDestino, TipoNotaFiscal tipoNotaFiscal, Long idRegimeTributario) {
        // Stays null when ufDestino matches no Estado. NaturezaOperacaoIncentivoImpostoCommonRN
        // instead defaults to zero in that case.
        Long idEstadoDestino = null;
        Estado estadoDestino = EstadoCommonRN.getInstance().buscarPorCodigo(ufDestino);

        if (estadoDestino != null) {
            idEstadoDestino = estadoDestino.getId();
        }

        NcmMVAEstado ncmMVAEstado = null;
        Long idInscricaoEstadualOrigem = null;
        Long idEstadoOrigem = null;

        // Ajusta origem/destino
        if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
            // For SAIDA, the branch's getIdIncentivofiscal and estado become the origin, while the
            // given inscrição and UF stay as the destination. tipoNotaFiscal and filial must be
            // non-null, since both are dereferenced.
            idInscricaoEstadualOrigem = filial.getIdIncentivofiscal();
            idEstadoOrigem = filial.getIdEstado();
        } else {
            // For any type other than SAIDA, the caller's inscrição and UF move to the origin and
            // the branch becomes the destination. The order matters: the destination values must
            // be copied before they are overwritten.
            idInscricaoEstadualOrigem = idInscricaoEstadualDestino;
            idEstadoOrigem = idEstadoDestino;
            idInscricaoEstadualDestino = filial.getIdIncentivofiscal();
            idEstadoDestino = filial.getIdEstado();
        }

        // The DAO receives only ids, in origin-then-destination order, followed by the regime id.
        return getDao().buscarPorOrigemDestino(idNCM, idInscricaoEstadualOrigem, idEstadoOrigem, idInscricaoEstadualDestino, idEstadoDestino, idRegimeTributario);
    }
}
