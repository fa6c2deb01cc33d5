/*
 * A contract for producing a financial position report as a Remessa from a single call that takes
 * every filter at once. Implementations may signal failure with UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.expedicao.Rota;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public interface PosicaoFinanceiroInterface {

    /**
     * Dates come in start/end pairs (emissão, vencimento, pagamento, plus a date-time pair) with
     * dataCalculoEncargo on its own. entidadeInicial and entidadeFinal bound an entity range
     * alongside a single entidade, and formasPagamento is one Long, while listaIds and filiais
     * take lists.
     */
    Remessa getRelatorio(String tipoHierarquia, SaidaRelatorio saida, String titulo,
                         List<Filial> filiais, LocalDate dataEmissaoInicio, LocalDate dataEmissaoFim,
                         LocalDate dataVencimentoInicio, LocalDate dataVencimentoFim,
                         LocalDate dataPagamentoInicio, LocalDate dataPagamentoFim,
                         LocalDate dataCalculoEncargo, LocalDateTime dataHoraInicio,
                         LocalDateTime dataHoraFim, String formato, Entidade entidadeInicial,
                         Entidade entidadeFinal, Long tipoDocumentoFinanceiroAssociadoId,
                         Rota rota, boolean exibirObs, List<Long> listaIds, Long formasPagamento,
                         Entidade entidade) throws UnicoMensagemUsuarioException;

}
