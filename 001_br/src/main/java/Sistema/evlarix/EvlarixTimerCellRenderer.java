/*
 * Renders a Duration table cell as hours, minutes and seconds beside a narrow colour strip that
 * moves from light green to yellow to red as time passes. The row's object, a ContaCliente or
 * OrdemProducaoEvlarix, supplies a situation. Each situation has an alert threshold and a problem
 * threshold, read from configuration in minutes. One panel, strip and label are reused for every
 * cell.
 */
package Sistema.evlarix;

import Sistema.Componentes.EvlarixLabel;
import Sistema.Control.PdvControl;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.Tef.Elgin.ElginTefResult;

import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.desktop.UnicoTableModelTwo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.time.Duration;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.OrdemProducaoEvlarix;

public class EvlarixTimerCellRenderer extends DefaultTableCellRenderer {

    /**
     * Fetched once when the class initialises, so PdvControl must be ready before the first
     * renderer is created.
     */
    private static final PdvControl PC = PdvControl.getPdvControl();

    private static final Color COR_OK = new Color(0xCC, 0xFF, 0x99);
    private static final Color COR_ALERTA = new Color(0xFF, 0xFF, 0x99);
    private static final Color COR_PROBLEMA = new Color(0xFF, 0xA0, 0xA0);

    private JPanel panel;
    private JPanel panelCor;
    private EvlarixLabel label;

    public EvlarixTimerCellRenderer() {
        panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panelCor = new JPanel();
        // The strip is 20 pixels wide, and its height is left to the panel's layout.
        panelCor.setPreferredSize(new Dimension(0x14, 0));
        panel.add(panelCor, ElginTefResult.IIiiIiiIIiIi(""));
        label = new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO, 24f);
        label.setOpaque(true);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(label, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value instanceof Duration) {
            Duration duration = (Duration) value;
            // Example: 3725 seconds gives 3725 / 3600 = 1 hour, then 125 / 60 = 2 minutes and 125
            // % 60 = 5 seconds. Hours do not wrap at 24.
            long horas = duration.getSeconds() / 0xE10;
            long minutos = (duration.getSeconds() % 0xE10) / 0x3C;
            long segundos = ((duration.getSeconds() % 0xE10) % 0x3C) % 0x3C;
            long totalSegundos = duration.getSeconds();
            label.setText(String.format(ElginTefResult.IIiiIiiIIiIi(""), horas, minutos, segundos));

            // Busca situação conforme objeto
            SituacaoEvlarix situacao = null;
            // The row number is used directly as an index into the model's data source.
            Object obj = getRowObj(table, row);
            if (obj instanceof ContaCliente) {
                ContaCliente conta = (ContaCliente) obj;
                situacao = conta.getSituacao();
            } else if (obj instanceof OrdemProducaoEvlarix) {
                OrdemProducaoEvlarix op = (OrdemProducaoEvlarix) obj;
                situacao = op.getSituacao();
            }
            // Other row types, or a row without a situation, keep the new text but skip the strip
            // and foreground updates.
            if (situacao == null) {
                return panel;
            }

            // Each branch reads its own pair of configuration keys, which are converted from
            // minutes to seconds.
            int segundosAlerta = 0, segundosProblemas = 0;
            switch (situacao) {
                case PEDIDO_EFETUADO:
                    segundosAlerta = getConfigSegundos(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
                    segundosProblemas = getConfigSegundos(ElginTefResult.IIiiIiiIIiIi(""));
                    break;
                case EM_PREPARO:
                    segundosAlerta = getConfigSegundos(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
                    segundosProblemas = getConfigSegundos(ElginTefResult.IIiiIiiIIiIi(""));
                    break;
                case PRONTO:
                    segundosAlerta = getConfigSegundos(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
                    segundosProblemas = getConfigSegundos(ElginTefResult.IIiiIiiIIiIi(""));
                    break;
                case EM_ENTREGA:
                    segundosAlerta = getConfigSegundos(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
                    segundosProblemas = getConfigSegundos(ElginTefResult.IIiiIiiIIiIi(""));
                    break;
            }

            panelCor.setBackground(COR_OK);
            // Example: with an alert threshold of 300 s and a problem threshold of 600 s, 450 s
            // elapsed shows the alert colour, 600 s or more shows the problem colour, and under
            // 300 s stays OK.
            if (totalSegundos >= segundosAlerta && totalSegundos < segundosProblemas) {
                panelCor.setBackground(COR_ALERTA);
            } else if (totalSegundos >= segundosProblemas) {
                panelCor.setBackground(COR_PROBLEMA);
            }

            // Muda a cor
            if (isSelected) {
                label.setForeground(table.getSelectionForeground());
            } else {
                label.setForeground(table.getForeground());
            }
        }
        return panel;
    }

    private int getConfigSegundos(String chave) {
        // The configured value is multiplied by 60, so a setting of 5 becomes 300 seconds.
        return PC.getConfiguracao().getInt(chave) * 0x3C;
    }

    private final Object getRowObj(JTable table, int row) {
        // The table must use a UnicoTableModelTwo, otherwise this cast throws ClassCastException.
        UnicoTableModelTwo model = (UnicoTableModelTwo) table.getModel();
        return model.getFonteDados().get(row);
    }
}
