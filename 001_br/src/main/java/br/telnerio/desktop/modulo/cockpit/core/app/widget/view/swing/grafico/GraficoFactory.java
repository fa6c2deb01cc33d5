/*
 * Declares which chart types each cockpit widget type offers and builds the Swing chart for a
 * chosen widget and chart pair. getGraficosDisponiveis reads a static map filled once when the
 * class loads. construir maps the same pairs to concrete chart classes through nested switches.
 * Both must be kept in step by hand: a pair listed in the map but missing from construir yields
 * null. The class has only static members.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.grafico;

import br.telnerio.commons.domain.pojo.enuns.TipoGrafico;
import br.telnerio.commons.domain.pojo.enuns.TipoWidget;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico.ISwingGrafico;

import java.util.HashMap;
import java.util.Map;

public class GraficoFactory {

    /**
     * Holds the chart options per widget type. ATRASADOS, INADIMPLENCIA, CONTAS_PAGAR and
     * CONTAS_RECEBER point to one shared array object. VENDAS and TICKET_MEDIO also share one
     * array.
     */
    private static final Map<TipoWidget, TipoGrafico[]> graficosPorWidget = new HashMap<TipoWidget, TipoGrafico[]>();

    static {
        graficosPorWidget.put(TipoWidget.ATRASADOS, new TipoGrafico[] {TipoGrafico.COLUNA, TipoGrafico.PIZZA});
        // Reads the ATRASADOS entry, which works only because the line above has already stored
        // it.
        graficosPorWidget.put(TipoWidget.INADIMPLENCIA, graficosPorWidget.get(TipoWidget.ATRASADOS));
        graficosPorWidget.put(TipoWidget.CONTAS_PAGAR, graficosPorWidget.get(TipoWidget.ATRASADOS));
        graficosPorWidget.put(TipoWidget.CONTAS_RECEBER, graficosPorWidget.get(TipoWidget.ATRASADOS));
        graficosPorWidget.put(TipoWidget.FLUXO_CAIXA, new TipoGrafico[] {TipoGrafico.COLUNA, TipoGrafico.PIZZA});
        graficosPorWidget.put(TipoWidget.RANKING_PRODUTOS, new TipoGrafico[] {TipoGrafico.COLUNA_HORIZONTAL});
        graficosPorWidget.put(TipoWidget.TICKET_MEDIO, new TipoGrafico[] {TipoGrafico.LINHA, TipoGrafico.COLUNA});
        graficosPorWidget.put(TipoWidget.VENDAS, graficosPorWidget.get(TipoWidget.TICKET_MEDIO));
        graficosPorWidget.put(TipoWidget.VENDAS_POR_HORARIO, new TipoGrafico[] {TipoGrafico.LINHA, TipoGrafico.COLUNA});
    }

    private GraficoFactory(){
        // Pattern Tipo Utilitário
    }

    /**
     * Returns the array held in the map itself, not a copy. Returns null for a widget type with no
     * entry.
     */
    public static TipoGrafico[] getGraficosDisponiveis(TipoWidget tipoWidget) {
        return graficosPorWidget.get(tipoWidget);
    }

    /**
     * Construtor de Grafico
     *
     * @param tipoWidget Widget do grafico a ser construido
     * @param tipoGrafico Tipo do Grafico a ser construido
     * @param legendaDir Legenda repassada ao Grafico
     * @return Grafico construido, ou null se a combinacao nao for suportada
     */
    public static ISwingGrafico construir(TipoWidget tipoWidget, TipoGrafico tipoGrafico, String legendaDir) {
        // Switching on a null tipoWidget throws NullPointerException. So does switching on a null
        // tipoGrafico once a widget case matches.
        switch(tipoWidget){
            case ATRASADOS:
            case INADIMPLENCIA:
            case CONTAS_PAGAR:
            case CONTAS_RECEBER:
                switch (tipoGrafico) {
                    case COLUNA:
                        return new ContasPagarReceberColuna(legendaDir);
                    case PIZZA:
                        return new ContasPagarReceberPizza(legendaDir);
                }
                // An unsupported chart for a known widget leaves the inner switch here and ends in
                // the null return. For example, RANKING_PRODUTOS with PIZZA returns null.
                break;
            case FLUXO_CAIXA:
                switch (tipoGrafico) {
                    case COLUNA:
                        return new FluxoCaixaColuna(legendaDir);
                    case PIZZA:
                        return new FluxoCaixaPizza(legendaDir);
                }
                break;
            case RANKING_PRODUTOS:
                switch (tipoGrafico) {
                    case COLUNA_HORIZONTAL:
                        return new RankingProdutosColunaHorizontal(legendaDir);
                }
                break;
            case TICKET_MEDIO:
            case VENDAS:
                switch (tipoGrafico) {
                    case COLUNA:
                        return new VendasColuna(legendaDir);
                    case LINHA:
                        return new VendasLinha(legendaDir);
                }
                break;
            case VENDAS_POR_HORARIO:
                switch (tipoGrafico) {
                    case COLUNA:
                        return new VendasPorHorarioColuna(legendaDir);
                    case LINHA:
                        return new VendasPorHorarioLinha(legendaDir);
                }
                break;
        }
        return null;
    }
}
