/*
 * Replaces every tax-entry observation of one invoice with a new list, together with each
 * observation's complement rows, and then recalculates product cost for that invoice.
 * atualizarObservacoesPorNotaFiscal first validates the input outside any transaction. Inside one
 * transaction it deletes the old complements and then the old observations. It then inserts the
 * new observations and links their complements to the new ids. Complement rows are handled through
 * ObsLancamentoFiscalComplementarRN, and observation rows through the DAO returned by getDao.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ObsLancamentoFiscalComplementar;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsLancamentoFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalObsLancamentoFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.ObsLancamentoFiscalComplementarCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalObsLancamentoFiscalDAO;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.helper.FinanceiroHelper;

public class NotaFiscalObsLancamentoFiscalRN extends NotaFiscalObsLancamentoFiscalCommonRN {

    /**
     * Set on the first getInstance call from the pool lookup; later calls return the same object.
     */
    private static NotaFiscalObsLancamentoFiscalRN instance;

    public NotaFiscalObsLancamentoFiscalRN() {
        super(new NotaFiscalObsLancamentoFiscalDAO());
    }

    public static NotaFiscalObsLancamentoFiscalRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalObsLancamentoFiscalRN.class);
        }
        return instance;
    }

    /**
     * A null or zero id is rejected before anything is touched. An empty listaObs is accepted: old
     * rows are deleted, nothing is inserted, and cost is still recalculated.
     */
    public void atualizarObservacoesPorNotaFiscal(Sessao sessao, Long idNotaFiscal, List<NotaFiscalObsLancamentoFiscal> listaObs) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(idNotaFiscal)) {
            throw new UnicoMensagemUsuarioException(FinanceiroHelper.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));
        }

        for (NotaFiscalObsLancamentoFiscal obsLanc : listaObs) {
            // Complementos repetidos (mesmo produto e mesmo ajuste) nao sao permitidos
            Iterator<Map.Entry<String, List<ObsLancamentoFiscalComplementar>>> listaDuplicidades = obsLanc.getComplementos().stream()
                    .collect(Collectors.groupingBy(complemento -> complemento.getIdProduto() + "" + complemento.getIdAjusteDocumentoFiscal()))
                    .entrySet()
                    .stream()
                    .filter(map -> map.getValue().size() > 1)
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue))
                    .entrySet().iterator();

            // Only one duplicate group is reported. It is taken from a map with no defined order,
            // so when there are several duplicates, which one appears in the message is not fixed.
            if (listaDuplicidades.hasNext()) {
                Map.Entry<String, List<ObsLancamentoFiscalComplementar>> complementos = listaDuplicidades.next();
                throw new UnicoMensagemUsuarioException(FinanceiroHelper.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")
                        + complementos.getValue().get(0).getDescricaoProduto()
                        + FinanceiroHelper.IiIIiiiiiiIiiI("")
                        + complementos.getValue().get(0).getCodigoAjuste()
                        + CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")
                        + obsLanc.getDescricaoObservacaoLancamentoFiscal()
                        + FinanceiroHelper.IiIIiiiiiiIiiI(""));
            }
        }

        // Opened only after every observation has passed the duplicate check, so invalid input
        // never starts a transaction.
        ConnectionSql.inicioTransacao();

        List<NotaFiscalObsLancamentoFiscal> obsAntigos = this.getDao().buscarPorIdNotaFiscal(idNotaFiscal);
        Iterator iterator = obsAntigos.iterator();

        // The complements of each old observation are removed before the observations themselves,
        // since the complements refer to them by id.
        while (iterator.hasNext()) {
            NotaFiscalObsLancamentoFiscal obsAntiga = (NotaFiscalObsLancamentoFiscal) iterator.next();
            ObsLancamentoFiscalComplementarRN.getInstance().excluirPorIdObsLancamentoFiscal(sessao, obsAntiga.getId());
        }

        this.getDao().excluirPorIdNotaFiscal(sessao, idNotaFiscal);

        for (Iterator iterator1 = listaObs.iterator(); iterator1.hasNext(); ) {
            NotaFiscalObsLancamentoFiscal obs = (NotaFiscalObsLancamentoFiscal) iterator1.next();
            obs.setIdNotaFiscal(idNotaFiscal);
            // incluir returns the generated id of the new observation row; its complements are
            // bound to this id below.
            Long idNotaFiscalObsLancamento = this.incluir(obs, sessao);

            for (Iterator iteratorComp = obs.getComplementos().iterator(); iteratorComp.hasNext(); ) {
                ObsLancamentoFiscalComplementar obsLancamentoFiscalComplementar = (ObsLancamentoFiscalComplementar) iteratorComp.next();
                // The id is cleared so each complement is inserted as a new row, even if it came
                // from the set just deleted.
                obsLancamentoFiscalComplementar.setId(null);
                obsLancamentoFiscalComplementar.setIdNotaFiscalObsLancFiscal(idNotaFiscalObsLancamento);
                ObsLancamentoFiscalComplementarRN.getInstance().incluir(obsLancamentoFiscalComplementar, sessao);
            }
        }

        // Cost is recalculated by one of two routes, depending on whether the cost and price
        // management feature is active. Both routes work from the invoice id only.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            CustoProdutoRN.getInstance().atualizarCustoLancamentosSped(sessao, idNotaFiscal);
        } else {
            ObsLancamentoFiscalComplementarCommonRN.getInstance().recalcularPrecoCustoPorNotaFiscal(sessao, idNotaFiscal);
        }

        // The commit runs only after the inserts and the recalculation; an exception before it
        // leaves this method without committing.
        ConnectionSql.commit();
    }

    /**
     * Deletes only the observation rows; unlike the update above, it does not remove their
     * complements first.
     */
    public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
        this.getDao().excluirPorIdNotaFiscal(sessao, idNotaFiscal);
    }

    @Override
    public NotaFiscalObsLancamentoFiscalDAO getDao() {
        return (NotaFiscalObsLancamentoFiscalDAO) super.getDao();
    }
}
