package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecebimentoPorPeriodoRelatorio extends AbstractRelatorio {

    private static final int DINHEIRO_TEMP = 0;

    /**
     * These maps belong to the instance and are never cleared here, so entries remain across calls
     * on the same object.
     */
    private final Map<Long, ArrayList<Long>> idsFinanceirosPorEvento = new HashMap<>();
    private final HashMap<Long, TipoDocumentoFinanceiro> cacheTipoDocumentoPDV = new HashMap<>();
    private final HashMap<Long, TipoDocumentoFinanceiro> cacheTipoDocumento = new HashMap<>();
    private Entidade vendedor;

    /**
     * Builds the receipts-by-period report, choosing the analytical, per-client analytical
     * or synthetic variant.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaRelatorio, LocalDate dataInicial, LocalDate dataFinal,
                                Entidade cliente, Entidade vendedor, Long idOperacao, String numeroInicial, String numeroFinal,
                                List<Filial> filiaisSelecionadas, List<Filial> filiaisExcluidas, boolean comDetalhes, boolean porCliente,
                                boolean comSubtotal, int tipo, Long idFormaPagamento, boolean analitico,
                                List<Long> idTipoDocumento, boolean recebidas, String situacao, String ordencao, boolean imprimirTotaisEmZero,
                                TipoOperacaoRecebimentoPeriodo tipoOperacaoRecebimentoPeriodo) throws UnicoMensagemUsuarioException {
        // The vendedor is not passed to any variant, so it is stored on the instance before
        // dispatch. Each call overwrites the value left by the previous one.
        this.vendedor = vendedor;
        if (analitico) {
            // porCliente is only consulted for the analytical report. The synthetic variant
            // ignores it.
            if (porCliente) {
                // The per-client variant receives no comDetalhes flag, so the details option has
                // no effect here.
                return this.getRelatorioAnaliticoPorCliente(sessao, saidaRelatorio, dataInicial, dataFinal, cliente, idOperacao, numeroInicial,
                        numeroFinal, filiaisSelecionadas, filiaisExcluidas, comSubtotal, idFormaPagamento, tipo, idTipoDocumento, recebidas, situacao,
                        ordencao, imprimirTotaisEmZero, tipoOperacaoRecebimentoPeriodo);
            }
            return this.getRelatorioAnalitico(sessao, saidaRelatorio, dataInicial, dataFinal, cliente, idOperacao, numeroInicial, numeroFinal,
                    filiaisSelecionadas, filiaisExcluidas, comDetalhes, comSubtotal, idFormaPagamento, tipo, idTipoDocumento, recebidas, situacao,
                    ordencao, imprimirTotaisEmZero, tipoOperacaoRecebimentoPeriodo);
        } else {
            // The synthetic variant receives neither comSubtotal, recebidas nor
            // imprimirTotaisEmZero, so those options have no effect on it.
            return this.getRelatorioSintetico(sessao, saidaRelatorio, dataInicial, dataFinal, cliente, idOperacao, numeroInicial, numeroFinal,
                    filiaisSelecionadas, filiaisExcluidas, comDetalhes, idFormaPagamento, tipo, idTipoDocumento, situacao, ordencao,
                    tipoOperacaoRecebimentoPeriodo);
        }

    }

}
