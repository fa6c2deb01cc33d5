/*
 * Business rules for CRM occurrences. getNovaInformacao composes a short text from a previous
 * forecast date, a forwarded user's name or a forwarded sector's description. The other methods
 * pass lookups and deletions by case id straight to OcorrenciaCommonDAO, and getInstance returns
 * the instance held by PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.OcorrenciaCommonDAO;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.crm.Ocorrencia;
import br.telnerio.commons.domain.pojo.crm.Setor;

import java.time.LocalDateTime;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class OcorrenciaCommonRN extends AbstractRegraNegocio<Ocorrencia, OcorrenciaCommonDAO> {

    public OcorrenciaCommonRN() {
        super(new OcorrenciaCommonDAO());
    }

    public OcorrenciaCommonRN(OcorrenciaCommonDAO dao) {
        super(dao);
    }

    /**
     * The checks run in strict priority. A non-null previous forecast date returns at once with a
     * prefix and the formatted date, ignoring both ids. Otherwise a nonzero user id wins, and the
     * sector is consulted only when the user id is null or zero, so a user id that finds no user
     * gives no fallback to the sector. With neither id set, or a null lookup, the result is the
     * empty string.
     */
    public String getNovaInformacao(Long idUsuarioEncaminhado, Long idSetorEncaminhado, LocalDateTime dataPrevisaoFinalizarAnterior) {

        String strInformacao = "";
        if (dataPrevisaoFinalizarAnterior != null) {
            return strInformacao = ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + Util.localDateTime2String(dataPrevisaoFinalizarAnterior, "");
        }

        if (!Util.longNullOuZero(idUsuarioEncaminhado)) {
            Usuario usuarioEncaminhado = UsuarioCommonRN.getInstance().buscarPorId(idUsuarioEncaminhado);
            if (usuarioEncaminhado != null) {
                strInformacao = Delivery.IiIIiiiiiiIiiI("") + usuarioEncaminhado.getNome();
            }

        } else if (!Util.longNullOuZero(idSetorEncaminhado)) {
            Setor setorEncaminhado = SetorCommonRN.getInstance().buscarPorId(idSetorEncaminhado);
            if (setorEncaminhado != null) {
                strInformacao = ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + setorEncaminhado.getDescricao();
            }
        }
        return strInformacao;
    }

    public void excluirPorIdCaso(Sessao sessao, Long idHelpDeskNovoAnterior) {
        getDao().excluirPorIdCaso(sessao, idHelpDeskNovoAnterior);
    }

    public List<Ocorrencia> buscarPorIdCaso(Long idHelpDeskNova) {
        return getDao().buscarPorIdCaso(idHelpDeskNova);
    }

    public static OcorrenciaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(OcorrenciaCommonRN.class);
    }

}
