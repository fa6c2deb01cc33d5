/*
 * Builds a rounded panel with a title and a two-column grid that pairs each payment-method
 * description with its currency total, for the PDV closing display. carregarDados starts a
 * BuscaFechamentoPdvWorker bound to this instance. carregarModeloDados rebuilds the grid from a
 * FechamentoPdvModel and is package-private, so the worker in the same package can reach it.
 * Callers place getDisplay() in their own layout; the grid stays empty until a model is loaded.
 */
package Sistema.Control;

import Sistema.Componentes.RoundedPanel;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Util.FontePdv;

import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvModel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import evdemex.AparenciaEvdeMex;

/**
 * Area de display do fechamento do PDV: o total de cada finalizador do caixa do operador.
 * Os dados sao buscados em segundo plano ({@link BuscaFechamentoPdvWorker}).
 */
public class DisplayTotalizadoresPdv {

    /**
     * Captured once, when the class is first loaded. It stays null if no PdvControl had been
     * constructed by then.
     */
    static final PdvControl PC = PdvControl.getPdvControl();

    /**
     * Closing-data fetcher, one per display instance and visible within the package.
     */
    final BuscaFechamento buscaFechamento = new BuscaFechamento();

    /**
     * Brazilian Portuguese currency format: 1234.5 is shown with the R$ symbol as 1.234,50, using
     * a dot for thousands and a comma for decimals.
     */
    private final NumberFormat formatoValor = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    private final RoundedPanel display;
    private final JPanel painelValores;

    public DisplayTotalizadoresPdv(String titulo) {
        display = new RoundedPanel();
        display.setLayout(new BorderLayout(0, 10));
        display.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JLabel lbTitulo = new JLabel(titulo);
        lbTitulo.setFont(FontePdv.NEGRITO_16);
        lbTitulo.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        display.add(lbTitulo, BorderLayout.NORTH);

        // Zero rows with two columns lets the grid grow by one row for every description and value
        // pair added.
        painelValores = new JPanel(new GridLayout(0, 2, 10, 4));
        painelValores.setOpaque(false);
        display.add(painelValores, BorderLayout.CENTER);
    }

    public void carregarDados() {
        new BuscaFechamentoPdvWorker(this).execute();
    }

    public JPanel getDisplay() {
        return display;
    }

    void carregarModeloDados(FechamentoPdvModel fechamento) {
        // Old rows are removed first, so a repeated load replaces the list instead of appending to
        // it.
        painelValores.removeAll();
        // A null model or a null finalizer list leaves the grid empty but still refreshed.
        if (fechamento != null && fechamento.getFinalizadores() != null) {
            for (FechamentoFinalizador finalizador : fechamento.getFinalizadores().getLista()) {
                adicionarLinha(finalizador.getDescricao(), finalizador.getValorTotal());
            }
        }
        // Needed after removeAll and add, so Swing lays out the grid again and repaints it.
        painelValores.revalidate();
        painelValores.repaint();
    }

    private void adicionarLinha(String descricao, BigDecimal valor) {
        JLabel lbDescricao = new JLabel(descricao);
        lbDescricao.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
        // A null total is shown as R$ 0,00, and values are right-aligned in the second column.
        JLabel lbValor = new JLabel(formatoValor.format(valor == null ? BigDecimal.ZERO : valor), SwingConstants.RIGHT);
        lbValor.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
        painelValores.add(lbDescricao);
        painelValores.add(lbValor);
    }
}
