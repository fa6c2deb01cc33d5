/*
 * Looks up CancelamentoOperacao records through the condition-based buscarPor and buscarLista
 * inherited from AbstractDAO. It finds one record by company and operation UUID, or the pending
 * SAT-receipt cancellation of a company, or a capped, ordered batch of pending records for
 * replication. Every filter here is an Operador.IGUAL comparison.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import java.util.List;
import java.util.UUID;

public class CancelamentoOperacaoCommonDAO extends AbstractDAO<CancelamentoOperacao> {

    /**
     * The UUID is compared in its string form, so operacao must not be null, since calling
     * toString on null throws NullPointerException.
     */
    public CancelamentoOperacao buscarPorUUID(String empresa, UUID operacao) {
        return buscarPor(
                new Condicao("", Operador.IGUAL, empresa),
                new Condicao(ImpostoIpiNFE.campo(""), Operador.IGUAL, operacao.toString())
        );
    }

    /**
     * The SAT receipt model id and the PENDENTE status id are both passed as values; the status
     * goes in as an int so it matches the type of the stored value.
     */
    public CancelamentoOperacao getCancelamentoSatPendente(String empresa) {
        return buscarPor(
                new Condicao("", Operador.IGUAL, empresa),
                new Condicao(
                        VendasPorFilialVenda.campo(""),
                        Operador.IGUAL,
                        ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId()),
                new Condicao(
                        ImpostoIpiNFE.campo(""),
                        Operador.IGUAL,
                        CancelamentoOperacaoStatus.PENDENTE.getId().intValue()));
    }

    /**
     * numeroMaximo caps how many rows come back. The second condition compares its column with the
     * literal 2, exactly as written.
     */
    public List<CancelamentoOperacao> buscarListaCancelamentosPendentesReplicacao(int numeroMaximo) {
        return buscarLista(
                new Ordem(""),
                numeroMaximo,
                new Condicao(
                        VendasPorFilialVenda.campo(""),
                        Operador.IGUAL,
                        CancelamentoOperacaoStatus.PENDENTE.getId().intValue()),
                new Condicao(ImpostoIpiNFE.campo(""), Operador.IGUAL, 2));
    }
}
