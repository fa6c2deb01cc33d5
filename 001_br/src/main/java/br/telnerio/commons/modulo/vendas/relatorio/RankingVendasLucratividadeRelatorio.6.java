package br.telnerio.commons.modulo.vendas.relatorio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {

    // Método responsável pela busca do valor do custo para os registros sintéticos a partir do detalhe
    private BigDecimal buscaCustoDetalheSintetico(RegistroDetalheAuxRelRankingVendas auxDetalhe) {
        // A null or zero quantity yields zero cost, so the division by quantity in
        // getCustoUnitarioDetalhe is never reached with a zero divisor.
        if (Util.bigDecimalNullOrZero(auxDetalhe.getQuantidade()))
            return BigDecimal.ZERO;
        else
            return getCustoUnitarioDetalhe(auxDetalhe);
    }

    // Usa o preço de custo informado; sem ele, rateia o custo calculado pela quantidade
    private BigDecimal getCustoUnitarioDetalhe(RegistroDetalheAuxRelRankingVendas auxDetalhe) {
        // Precondition: quantity must be non-null and non-zero when the cost price is missing. The
        // fallback keeps 6 decimals with HALF_EVEN, e.g. calculated cost 10 over quantity 3 gives
        // 3.333333.
        if (!Util.bigDecimalNullOrZero(auxDetalhe.getPrecoCusto()))
            return auxDetalhe.getPrecoCusto();
        else
            return auxDetalhe.getCustoCalculado().divide(auxDetalhe.getQuantidade(), 6, RoundingMode.HALF_EVEN);
    }

    // Escreve o rodapé do relatório com os totais
    private void escreverRodape(UViewer uviewer,String empresa,
                                BigDecimal totalQuantidade,
                                BigDecimal totalVendas,
                                BigDecimal totalFrete,
                                BigDecimal totalDesconto,
                                BigDecimal totalIcmsSt,
                                BigDecimal totalVendasAVista,
                                BigDecimal totalValorIPIRetidoNaFonte,
                                BigDecimal totalCustoMercadorias,
                                BigDecimal totalServicos,
                                BigDecimal totalValorIcmsSubstituicao,
                                BigDecimal totalIpi,
                                BigDecimal totalSeguro,
                                BigDecimal totalPISRetidoNaFonte,
                                BigDecimal totalCOFINSRetidoNaFonte,
                                BigDecimal decimal,
                                Integer colunaDecimal,
                                Integer colunaInteira,
                                BigDecimal totalCustoFinanceiro) {
        // Footer cells are written only between inicioRodape and fimRodape; this order must be
        // kept.
        uviewer.inicioRodape();

        uviewer.escreveRodape(1, "");
        uviewer.escreveRodape(2,empresa);
        uviewer.escreveRodape(5, totalQuantidade,3);
        uviewer.escreveRodape(7, totalVendas,colunaDecimal);
        uviewer.escreveRodape(8, totalFrete,2);
        uviewer.escreveRodape(9, totalDesconto,2);
        uviewer.escreveRodape(10, totalIcmsSt,2);
        uviewer.escreveRodape(11, totalIpi,2);
        // Services and ICMS substitution share column 12, and insurance and financial cost share
        // column 13. All these totals must be non-null, since add is called on them.
        uviewer.escreveRodape(12, totalServicos.add(totalValorIcmsSubstituicao),2);
        uviewer.escreveRodape(13, totalSeguro.add(totalCustoFinanceiro),2);
        uviewer.escreveRodape(14, totalPISRetidoNaFonte,2);
        uviewer.escreveRodape(15, totalCOFINSRetidoNaFonte,2);
        uviewer.escreveRodape(16, totalVendasAVista,colunaInteira);
        uviewer.escreveRodape(17, totalValorIPIRetidoNaFonte,colunaInteira);
        uviewer.escreveRodape(18, totalCustoMercadorias,2);

        // The financial cost is passed both here and in column 13.
        uviewer.escreveRodape(19, getPercentualLucroMarkup(totalCustoMercadorias,totalVendas,
                totalDesconto,totalIcmsSt,totalValorIPIRetidoNaFonte,totalCustoFinanceiro));

        uviewer.fimRodape();
    }


}
