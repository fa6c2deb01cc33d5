/*
 * Looks up ApuracaoCbsDebito records and their periods by document keys, or by CNPJ base with a
 * reconciliation situation or a period, and saves lists of them. Key-based searches cut the key
 * list into batches sized by getTamanhoLoteChaves, make one DAO query per batch, and merge the
 * answers in memory. The remaining methods forward their arguments to ApuracaoCbsDebitoDAO through
 * getDao.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao.ApuracaoCbsDebitoDAO;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsDebito;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class ApuracaoCbsDebitoRN extends AbstractRegraNegocio<ApuracaoCbsDebito, ApuracaoCbsDebitoDAO> {

    public ApuracaoCbsDebitoRN() {
        super(new ApuracaoCbsDebitoDAO());
    }

    public static ApuracaoCbsDebitoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ApuracaoCbsDebitoRN.class);
    }

    // Quantidade de chaves enviadas por consulta
    private int getTamanhoLoteChaves() {
        return 1000;
    }

    /**
     * Maps each key to its period. Per DAO row, the key comes from one column via toString and the
     * period from another, read as any Number and cut to int, so neither may be null. putIfAbsent
     * lets the first period found for a key win over later rows or batches. The raw key list is
     * batched without removing blanks or repeats.
     */
    public Map<String, Integer> buscarPeriodosPorChaves(List<String> chaves) {
        var map = new HashMap<String, Integer>();
        Util.particionarLista(chaves, getTamanhoLoteChaves())
                .forEach(lote -> getDao().buscarPeriodosPorChaves(lote.toArray(new String[]{}))
                        .forEach(m -> map.putIfAbsent(
                                m.get(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")).toString(),
                                ((Number) m.get(Customer.IiIIiiiiiiIiiI(""))).intValue())));
        return map;
    }

    /**
     * Empty and null keys are removed and repeats dropped before batching, so each key is queried
     * once. Results are appended in batch order.
     */
    public List<ApuracaoCbsDebito> buscarListaPorChaves(List<String> chaves) {
        var lista = new ArrayList<ApuracaoCbsDebito>();
        Util.particionarLista(
                chaves.stream()
                        .filter(c -> !Util.stringNullOrEmpty(c))
                        .distinct()
                        .collect(Collectors.toList()),
                getTamanhoLoteChaves())
                .forEach(lote -> lista.addAll(getDao().buscarListaPorChaves(lote.toArray(new String[]{}))));
        return lista;
    }

    /**
     * Only situacao.getId() reaches the DAO, so a null situacao fails here.
     */
    public List<ApuracaoCbsDebito> buscarListaPorCnpjBaseSituacao(String cnpjBase, SituacaoConciliacaoApuracaoCbs situacao) {
        return getDao().buscarListaPorCnpjBaseSituacao(cnpjBase, situacao.getId());
    }

    public List<ApuracaoCbsDebito> buscarListaPorCnpjBasePeriodo(String cnpjBase, Integer periodo) {
        return getDao().buscarListaPorCnpjBasePeriodo(cnpjBase, periodo);
    }

    public void incluirLista(Sessao sessao, List<ApuracaoCbsDebito> lista) {
        getDao().incluirLista(sessao, lista);
    }
}
