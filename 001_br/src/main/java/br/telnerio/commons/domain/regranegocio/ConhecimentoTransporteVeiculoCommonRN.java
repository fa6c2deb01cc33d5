/*
 * Business rules for ConhecimentoTransporteVeiculo rows kept under a parent ConhecimentoTransporte
 * id. Deleting and listing go straight to the DAO. Batch insertion stamps the parent id on each
 * row and then uses the inherited incluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ConhecimentoTransporteVeiculoCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteVeiculo;

import java.util.List;

public class ConhecimentoTransporteVeiculoCommonRN extends AbstractRegraNegocio<ConhecimentoTransporteVeiculo, ConhecimentoTransporteVeiculoCommonDAO> {

    public ConhecimentoTransporteVeiculoCommonRN() {
        super(new ConhecimentoTransporteVeiculoCommonDAO());
    }

    public ConhecimentoTransporteVeiculoCommonRN(ConhecimentoTransporteVeiculoCommonDAO dao) {
        super(dao);
    }

    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimentoTransporte) {
        getDao().excluirPorIdConhecimento(sessao, idConhecimentoTransporte);
    }

    /**
     * A null list does nothing. Items are included in list order, and each item's
     * idConhecimentoTransporte is overwritten with the given id before incluir. If one item
     * throws, incluir has already run for the items before it.
     */
    public void incluirLista(Sessao sessao, Long idConhecimentoTransporte, List<ConhecimentoTransporteVeiculo> lista) throws UnicoMensagemUsuarioException {
        if (lista != null) {
            for (ConhecimentoTransporteVeiculo item : lista) {
                item.setIdConhecimentoTransporte(idConhecimentoTransporte);
                this.incluir(item, sessao);
            }
        }
    }

    public List<ConhecimentoTransporteVeiculo> buscaListaPorConhecimento(Long idConhecimentoTransporte) {
        return getDao().buscaListaPorConhecimento(idConhecimentoTransporte);
    }

    /**
     * Looked up from PoolRegraNegocio by class rather than built here.
     */
    public static ConhecimentoTransporteVeiculoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteVeiculoCommonRN.class);
    }
}
