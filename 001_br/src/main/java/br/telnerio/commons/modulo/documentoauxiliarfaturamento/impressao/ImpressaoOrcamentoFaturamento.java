/*
 * Prints a Pedido billing document by supplying Pedido-specific loading and data to the shared
 * billing print base class. The report template path and document type are fixed when the object
 * is built. The record is loaded once and kept in a field, while the parameter and item methods
 * fetch the item list again from the given record's id.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.impressao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoItemCommonRN;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImpressaoOrcamentoFaturamento
        extends AbstractImpressaoFaturamento<OrcamentoFaturamento> {

    /**
     * Filled by the first getAbstracFaturamento call that finds a record and never cleared, so an
     * instance stays bound to one record.
     */
    private OrcamentoFaturamento orcamento;


    public ImpressaoOrcamentoFaturamento(Sessao sessao) {
        super(sessao, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), "/relatorios/documentoauxiliarfaturamento/orcamento_faturamento", TipoDocumentoDAV.ORCAMENTO_FATURAMENTO);
    }

    @Override
    public OrcamentoFaturamento getAbstracFaturamento(Long id) {
        // Later calls return the first record even for a different id; a null result leaves the
        // field null, so the next call looks it up again.
        if (orcamento == null) {
            this.orcamento = OrcamentoFaturamentoCommonRN.getInstance().buscarPorId(id);
        }
        return this.orcamento;
    }

    @Override
    public HashMap<String, Object> getParametrosImpressao(Sessao sessao,
                                                          OrcamentoFaturamento orcamento,
                                                          String codDocumento) {
        // Uses the record passed in, not the cached field, and runs its own item lookup by id,
        // separate from the one in getItensFaturamentoParaImpressao; a null record or id fails
        // here.
        return OrcamentoFaturamentoCommonRN.getInstance().getParametrosImpressao(sessao, orcamento, codDocumento, OrcamentoFaturamentoItemCommonRN.getInstance().buscarListaPorIdFaturamento(orcamento.getId()));
    }

    @Override
    public List<Map<String, ?>> getItensFaturamentoParaImpressao(Sessao sessao, OrcamentoFaturamento orcamento) {
        return OrcamentoFaturamentoItemCommonRN.getInstance().getItensFaturamentoParaImpressao(sessao, orcamento, OrcamentoFaturamentoItemCommonRN.getInstance().buscarListaPorIdFaturamento(orcamento.getId()));
    }
}
