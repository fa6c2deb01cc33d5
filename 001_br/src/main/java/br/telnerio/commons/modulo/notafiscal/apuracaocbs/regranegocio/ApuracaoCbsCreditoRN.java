/*
 * Looks up ApuracaoCbsCredito records and their periods by document keys, or by CNPJ base with a
 * reconciliation situation or a period, and saves lists of them. The two key-based searches split
 * the key list with Util.particionarLista using the size from getTamanhoLoteChaves. They run one
 * DAO query per batch and merge the results in memory. The other methods pass their arguments
 * straight to ApuracaoCbsCreditoDAO through getDao.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao.ApuracaoCbsCreditoDAO;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsCredito;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ApuracaoCbsCreditoRN extends AbstractRegraNegocio<ApuracaoCbsCredito, ApuracaoCbsCreditoDAO> {

    public ApuracaoCbsCreditoRN() {
        super(new ApuracaoCbsCreditoDAO());
    }

    public static ApuracaoCbsCreditoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ApuracaoCbsCreditoRN.class);
    }

    // Quantidade de chaves enviadas por consulta
    private int getTamanhoLoteChaves() {
        return 1000;
    }

    /**
     * Builds a key-to-period map from the rows the DAO returns. Each row gives the key from one
     * column via toString, and the period from another column read as any Number and narrowed with
     * intValue, so both must be non-null. putIfAbsent keeps the first period seen for a key.
     * Unlike buscarListaPorChaves, this method neither filters nor de-duplicates the keys first.
     */
    public Map<String, Integer> buscarPeriodosPorChaves(List<String> chaves) {
        var map = new HashMap<String, Integer>();
        Util.particionarLista(chaves, getTamanhoLoteChaves())
                .forEach(lote -> getDao().buscarPeriodosPorChaves(lote.toArray(new String[]{}))
                        .forEach(m -> map.putIfAbsent(
                                m.get(LancamentoBB.IiIIiiiiiiIiiI("")).toString(),
                                ((Number) m.get(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""))).intValue())));
        return map;
    }

    /**
     * Null and empty keys are dropped and duplicates removed before batching, so no batch slot is
     * spent on them. Each batch's results are appended in batch order.
     */
    public List<ApuracaoCbsCredito> buscarListaPorChaves(List<String> chaves) {
        var lista = new ArrayList<ApuracaoCbsCredito>();
        Util.particionarLista(
                chaves.stream()
                        .filter(c -> !Util.stringNullOrEmpty(c))
                        .distinct()
                        .collect(Collectors.toList()),
                getTamanhoLoteChaves())
                .forEach(lote -> lista.addAll(getDao().buscarListaPorChaves(lote.toArray(new String[]{}))));
        return lista;
    }

    public List<ApuracaoCbsCredito> buscarListaPorCnpjBaseSituacao(String cnpjBase, SituacaoConciliacaoApuracaoCbs situacao) {
        // The situation is passed to the DAO as its id, so situacao must not be null.
        return getDao().buscarListaPorCnpjBaseSituacao(cnpjBase, situacao.getId());
    }

    public List<ApuracaoCbsCredito> buscarListaPorCnpjBasePeriodo(String cnpjBase, Integer periodo) {
        return getDao().buscarListaPorCnpjBasePeriodo(cnpjBase, periodo);
    }

    public void incluirLista(Sessao sessao, List<ApuracaoCbsCredito> lista) {
        getDao().incluirLista(sessao, lista);
    }
}
