/*
 * Renders the rows of a Swing table of customer-account items. Column 0 is handed to an image
 * renderer. Column 1 is drawn by this panel as a bold title row above a detail label: the title is
 * the product code and name cut to 50 characters, with a right-aligned tag for rotation items. The
 * detail text comes from getItemStr, which appends quantity and unit, optional price figures,
 * add-ons, the wrapped observation, combo children and observation notes through the helper
 * methods below. One panel instance is reused for every cell, so each call resets colours, opacity
 * and label texts before returning it.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemCombinacaoOpcional;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.regranegocio.ContaClienteItemCombinacaoRN;

import evdemex.AparenciaEvdeMex;

@SuppressFBWarnings(value = {"SBSC_USE_STRINGBUFFER_CONCATENATION","ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD"})
public class ContaItemTableCellRenderer extends JPanel  implements TableCellRenderer {
    // Computed once, when the class loads, from a plain 30-point font derived from FontePdv;
    // renderDetalhesItem embeds this family name in the opening string of the detail text.
    private static final String FONT_FAMILY = FontePdv.derivar(Font.PLAIN, 30f).getFamily();

    // Receives every column 0 call, so image cells never use this panel's labels.
    private ItemImageTableCellRenderer imageCellRenderer;
    // Read from PdvControl.isExibirValoresContas() in the constructor only, so a later change to
    // that setting is not seen by an existing renderer; when false, getItemStr leaves out every
    // price figure.
    private boolean exibirPrecoDosItens;
    // When true, observation notes are appended for the item itself and for each of its combo
    // children.
    private boolean exibirObservacoes;

    // The three labels are shared by every rendered cell, so each call to
    // getTableCellRendererComponent must overwrite their texts.
    private JLabel labelTitulo;
    private JLabel labelRodizio;
    private JLabel labelDetalhes;

    // Line width passed to Util.quebraStringEmLinhas when the item's free-text observation is
    // broken into lines in getItemStr.
    private final static int CARACTERES_POR_LINHA_OBS_CUPOM = 40;

    public ContaItemTableCellRenderer(boolean exibirObservacoes) {
        super();
        this.exibirObservacoes = exibirObservacoes;

        this.imageCellRenderer = new ItemImageTableCellRenderer();
        exibirPrecoDosItens = PdvControl.isExibirValoresContas();

        labelTitulo = new JLabel();
        labelRodizio = new JLabel();
        labelDetalhes = new JLabel();

        labelTitulo.setFont(FontePdv.NEGRITO_12);
        labelRodizio.setFont(FontePdv.NEGRITO_12);
        // Right alignment keeps the rotation tag at the far edge of the title row, opposite the
        // title.
        labelRodizio.setHorizontalAlignment(JLabel.RIGHT);

        JPanel panelTitulo = new JPanel();
        panelTitulo.setLayout(new BorderLayout());
        // Left non-opaque so the background this panel paints on selected or zebra rows also shows
        // behind the title row.
        panelTitulo.setOpaque(false);
        // The layout constraints come from string-returning helper calls, and the same pair of
        // calls is used again below for this panel's own children.
        panelTitulo.add(labelTitulo, RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        panelTitulo.add(labelRodizio, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));

        setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
        setFocusable(false);
        setOpaque(false);
        setLayout(new BorderLayout());
        add(panelTitulo, RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        add(labelDetalhes, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
    }
    // The JPanel constructor can call setForeground before the labels are assigned, which is why
    // each one is null-checked. The colour goes only to the three labels, and this is how
    // selection and zebra colours reach the text.
    public void setForeground(Color c) {
        if (labelTitulo != null) {
            labelTitulo.setForeground(c);
        }
        if (labelRodizio != null) {
            labelRodizio.setForeground(c);
        }
        if (labelDetalhes != null) {
            labelDetalhes.setForeground(c);
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean selected, boolean hasFocus,
                                                   int row, int col) {

        // Set zebra effect
        if (selected) {
            // Selected rows take the table's selection colours and become opaque, so the selection
            // background is actually painted.
            this.setBackground(table.getSelectionBackground());
            this.setForeground(table.getSelectionForeground());
            this.setOpaque(true);
        } else {
            Color corTabelaFundo = AparenciaEvdeMex.getTema().getCorTabelaZebraFundo();
            Color corTabelaFrente = AparenciaEvdeMex.getTema().getCorTabelaZebraFrente();

            // Only even rows get the theme's zebra colours, and only when the theme defines both
            // of them. For example, row 4 is painted with them, while row 3 stays transparent and
            // shows the table behind it.
            if ((row % 2 == 0) && corTabelaFundo != null && corTabelaFrente != null) {
                this.setBackground(corTabelaFundo);
                this.setForeground(corTabelaFrente);
                this.setOpaque(true);
            } else {
                this.setForeground(table.getForeground());
                // Non-opaque, so any background left over from an earlier call is not painted.
                this.setOpaque(false);
            }
        }
        // For column 1 the item is read from column 0 of the same row, not from the value
        // argument.
        ContaClienteItem contaItem;
        // Definir CellRenderers Customizados
        if (col==1 && table.getValueAt(row, 0) != null) {
            // Instancia Item da Conta
            contaItem = (ContaClienteItem) table.getValueAt(row, 0);

            if (contaItem != null) {
                // The title is the typed code, a separator string and the product name, cut by
                // truncarNome.
                labelTitulo.setText(truncarNome(contaItem.getCodigoProdutoDigitado()
                        + RegistraPagamentoEstacionamento.IIiiIiiIIiIi("") + contaItem.getNomeProduto()));

                labelDetalhes.setText(renderDetalhesItem(contaItem));

                // Only ITEM_RODIZIO items get tag text; any other type sets it to empty, which
                // clears text left from a previous row.
                boolean isItemRodizio = contaItem.getTipoRodizio() == TipoProdutoRodizio.ITEM_RODIZIO;
                labelRodizio.setText(isItemRodizio ? ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("") : "");
            }
        } else if (col==0) {
            // Column 0 returns the image renderer's own component, so the colours set above on
            // this panel do not apply to it.
            return imageCellRenderer.getTableCellRendererComponent(table,
                    value, selected, hasFocus, row, col);
        } else {
            // Reached for columns other than 0 and 1, and for column 1 when column 0 holds null;
            // the detail and tag texts are cleared before the panel is returned.
            labelDetalhes.setText("");
            labelRodizio.setText("");
        }
        return this;
    }

    /**
     * Renderiza Detalhes do Item da Conta
     * @param contaItem Item de Conta
     * @return Detalhes do Item
     */
    private String renderDetalhesItem(ContaClienteItem contaItem) {
        // The result is an opening string that carries FONT_FAMILY, then the item text, then a
        // closing string.
        StringBuilder strHtml = new StringBuilder();
        strHtml.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("") + FONT_FAMILY
                + ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        strHtml.append(getItemStr(contaItem));
        strHtml.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        return strHtml.toString();
    }

    /**
     * Monta o texto de visualizacao do item na tabela.
     *
     * @param item Item a ser renderizado.
     * @return Texto do item
     */
    private String getItemStr(ContaClienteItem item) {
        String str;
        StringBuilder out = new StringBuilder();
        // The quantity is formatted with a mask chosen from the item's number of decimal places.
        str = Util.formataNumero(item.getQuantidade(), Util.getMascaraQuantidade(item.getDecimaisQuantidade()), 0);

        StringBuilder strItem = new StringBuilder();
        strItem.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")).append(str)
                .append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        // The unit of measure is passed through Util.subString with 1 and 3 before it is appended.
        strItem.append(Util.subString(item.getUnidadeMedida(), 1, 3))
                .append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        out.append(strItem);

        // Price figures are added only when the setting is on and the item is not cancelled.
        if (exibirPrecoDosItens && !item.isCancelado()) {
            // Rounding mode for the gross total: half-even by default, down when the item
            // truncates its price.
            int modo = BigDecimal.ROUND_HALF_EVEN;

            if (item.isTruncarPreco()) {
                modo = BigDecimal.ROUND_DOWN;
            }

            // Worked example: quantity 2 times unit price 1.1675 gives 2.3350, which half-even
            // rounds to 2.34 and down rounds to 2.33.
            BigDecimal valorTotalBruto = item.getQuantidade().multiply(item.getPrecoUnitario()).setScale(2, modo);
            // Continuing the example, a stored total of 2.30 against a half-even gross of 2.34
            // gives a difference of -0.04.
            BigDecimal diferencaPrecoBruto = item.getValorTotal().subtract(valorTotalBruto);

            out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));

            out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            out.append(Util.formataNumero(item.getPrecoUnitario(), RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), 0));
            out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));

            // The difference is shown only when it is non-null and non-zero, that is, when the
            // stored total differs from quantity times unit price.
            if (!Util.bigDecimalNullOrZero(diferencaPrecoBruto)) {
                out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
                out.append(Util.formataNumero(diferencaPrecoBruto, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 0));
                out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            }

            out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));

            out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            out.append(Util.formataNumero(item.getValorTotal(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 0));
            out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));

            out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));

            // The promotional discount is shown only when it is non-null and non-zero, while the
            // net value below is always shown.
            if (!Util.bigDecimalNullOrZero(item.getDescontoPromocao())) {
                out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
                out.append(Util.formataNumero(item.getDescontoPromocao(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 0));
                out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            }

            out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            out.append(Util.formataNumero(item.getValorLiquido(), RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), 0));
            out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        }
        out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));

        // For a cancelled item, one string is inserted at position 0, ahead of everything built so
        // far, and three more are appended. Add-ons, the observation, combo children and notes are
        // all skipped.
        if (item.isCancelado()) {
            out.insert(0, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        } else {
            // For a non-cancelled item, the add-ons come first (with the trailing string enabled),
            // then the free-text observation broken into 40-character lines, then the combo
            // children, then the notes when enabled.
            out.append(getOpcionaisStr(item, true)).append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")).
                    append(Util.quebraStringEmLinhas(item.getObservacao(), CARACTERES_POR_LINHA_OBS_CUPOM)).
                    append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));

            out.append(getCombinadosStr(item));
            if (exibirObservacoes) {
                out.append(getObservacoesStr(item.getObservacoes()));
            }
        }
        out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        return out.toString();
    }

    /**
     * Renderiza String dos Filhos de um Combo. Opcionais associados ao item nao sao recursivamente considerados.
     * @param item Item de conta
     * @return    String dos Filhos de um Combo
     */
    private String getCombinadosStr(ContaClienteItem item) {
        // Returns an empty string when there are no children; getCombinados() is dereferenced, so
        // it must not return null.
        if (item.getCombinados().size() > 0) {
            StringBuilder out = new StringBuilder();

            out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            for (ContaClienteItemCombinacao ccic: item.getCombinados()) {
                // Each child starts with the fraction from formatarFracao, which receives the
                // whole children list as well as the child itself.
                out.append(ContaClienteItemCombinacaoRN.formatarFracao(ccic, item.getCombinados()));
                out.append(ccic.getNome());
                // Child add-ons use the overload for combinations, so they never get the trailing
                // string added by the item version.
                out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")).append(getOpcionaisStr(ccic));
                if (exibirObservacoes) {
                    out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")).append(getObservacoesStr(ccic.getObservacoes()));
                }
                out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }
            out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            return out.toString();
        }
        return "";
    }

    private static String getObservacoesStr(List<ContaClienteItemObs> observacoes) {
        String obsOut = "";
        // A null or empty list returns an empty string, without the prefix added at the end.
        if (Util.listNullOrEmpty(observacoes)) return obsOut;
        for (int i = 0; i < observacoes.size(); i++) {
            ContaClienteItemObs obs = observacoes.get(i);
            obsOut = obsOut + obs.getObs();
            // A separator goes only between entries, so ["a","b","c"] yields a, separator, b,
            // separator, c, with none after the last.
            if (i < observacoes.size()-1) {
                obsOut = obsOut + ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("");
            }
        }
        return RegistraPagamentoEstacionamento.IIiiIiiIIiIi("") + obsOut;
    }

    // The add-on text for an account item. The COM list is written first and the SEM list second,
    // each wrapped in its own opening and closing strings.
    private static String getOpcionaisStr(ContaClienteItem item, boolean inserirBr) {
        StringBuilder out = new StringBuilder();
        int pos;

        out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        // Opcionais do tipo COM
        if (item.getOpcionaisTipoCom().size() > 0) {
            for (ContaClienteItemOpcional ccio: item.getOpcionaisTipoCom()) {
                // COM quantities are printed only above 1, using intValue, which drops the
                // fraction: 2.7 prints 2 and 1.5 prints nothing.
                if (ccio.getQuantidade().intValue() > 1) {
                    out.append(ccio.getQuantidade().intValue());
                    out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
                }

                out.append(ccio.getNome());
                out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }

            // Substitui o ultimo separador
            pos = out.lastIndexOf(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            // Exactly one character, starting at the last occurrence of the searched string, is
            // replaced, so only the final separator written by the loop changes.
            out.replace(pos, pos + 1, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        }
        out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));

        // Opcionais do tipo SEM
        out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        if (item.getOpcionaisTipoSem().size() > 0) {
            out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            for (ContaClienteItemOpcional ccio: item.getOpcionaisTipoSem()) {
                // SEM quantities are always printed, including 1, again truncated by intValue.
                out.append(ccio.getQuantidade().intValue());
                out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
                out.append(ccio.getNome());
                out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            }

            // Substitui o ultimo separador
            pos = out.lastIndexOf(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            // As with the COM list, one character at the last occurrence of the searched string is
            // replaced, changing the final separator.
            out.replace(pos, pos + 1, RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        }
        out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));

        // The trailing string is added only when inserirBr is true and at least one add-on of
        // either kind exists.
        if ((item.getOpcionaisTipoCom().size() > 0) || 
            (item.getOpcionaisTipoSem().size() > 0)) {
            if (inserirBr) out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        }

        return out.toString();
    }

    // Unlike the item overload, this one prints quantities for both kinds unconditionally and
    // appends no trailing string.
    private static String getOpcionaisStr(ContaClienteItemCombinacao item) {
        StringBuilder out = new StringBuilder();
        int pos;

        // Opcionais do tipo COM
        out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        if (item.getOpcionaisTipoCom().size() > 0) {
            out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            for (ContaClienteItemCombinacaoOpcional ccio: item.getOpcionaisTipoCom()) {
                out.append(ccio.getQuantidade().intValue());
                out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
                out.append(ccio.getNome());
                out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            }

            // Substitui o ultimo separador
            pos = out.lastIndexOf(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            // One character at the last occurrence of the searched string is replaced, changing
            // only the final COM separator.
            out.replace(pos, pos + 1, RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        }
        out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));

        // Opcionais do tipo SEM
        out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        if (item.getOpcionaisTipoSem().size() > 0) {
            out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            for (ContaClienteItemCombinacaoOpcional ccio: item.getOpcionaisTipoSem()) {
                out.append(ccio.getQuantidade().intValue());
                out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
                out.append(ccio.getNome());
                out.append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }

            // Substitui o ultimo separador
            pos = out.lastIndexOf(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            // The same single-character replacement for the final SEM separator.
            out.replace(pos, pos + 1, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        }
        out.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));

        return out.toString();
    }
    
    // Keeps the first 50 characters: a 53-character title keeps 50, and one of 50 or fewer is
    // returned unchanged.
    private String truncarNome(String nomeItem) {
        int qtdMaxCaracteres = 50;

        if (nomeItem.length() > qtdMaxCaracteres) {
            return nomeItem.substring(0, qtdMaxCaracteres);
        } else {
            return nomeItem;
        }
    }
}
