/*
 * Shows a dialog listing faturamento items with a checkbox column, lets the user choose which ones
 * to merge, and keeps a vendor (representante) combo in step with that choice. Every change to the
 * selection ends in configurarComboVendedor. That includes editing the checkbox, the mark and
 * unmark buttons, and a click on a kit parent that cascades to its components. That method loads
 * the source DAVs of the selected items through the rule object and limits the combo to their
 * representatives. It fills idsVendedores and possuiPedidoSemVendedor, which gravarObjeto later
 * reads to decide whether a vendor choice is required.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeTableComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTableTwo;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.sistema.DicaDoDia;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

/**
 * View para tela de seleção de itens a serem mesclados ao documento auxiliar de faturamento
 *
 * @param <FI> Tipo concreto de FaturamentoItem impactado na importação
 */
public class MesclagemFaturamentoItemView<FI extends AbstractFaturamentoItem> extends UnicoDialog {

    private UnicoButton botaoMarcar;
    private UnicoButton botaoDesmarcar;

    /**
     * Built lazily by getTable. Its source list is the item list given to the constructor, and
     * column 0 holds each item's selected flag.
     */
    UnicoTableTwo<FI> table;

    private UnicoEntidadeTableComboBox comboVendedor;

    /**
     * Distinct, non-null, non-zero representative ids of the DAVs behind the selected items. It
     * stays null until configurarComboVendedor first sees a selected item.
     */
    private Long[] idsVendedores;
    /**
     * Rule object supplied by the caller, used to load the source DAVs by their ids.
     */
    private final AbstractFaturamentoRN<?, ?, ?> rn;

    /**
     * Indica se há algum cabeçalho que não possui vendedor
     */
    private boolean possuiPedidoSemVendedor;

    public MesclagemFaturamentoItemView(List<FI> itens, AbstractFaturamentoRN<?, ?, ?> rn) {
        super(ImportarPedidoRN.IIiiIiiiiIIii(""));
        this.rn = rn;
        // The data must be set before the combo is configured, because configurarComboVendedor
        // reads the selected items from the table.
        getTable().setFonteDados(itens);
        configurarComboVendedor();
        pack();
        // A null reference centres the dialog on the screen, and it becomes visible right after
        // sizing.
        setLocationRelativeTo(null);
        setVisible(-(-1) != 0);
    }

    @Override
    protected JPanel criarContentPanel() {

        // FlowLayout(0) aligns components to the left, so the vendor label and combo sit together
        // at the start of this row.
        final UnicoPanel painelLabelVendedor = new UnicoPanel(new FlowLayout(3 ^ 3));
        painelLabelVendedor.setTitulo("");
        painelLabelVendedor.add(new UnicoLabel(DicaDoDia.IIiiIiiiiIIii("")));
        painelLabelVendedor.add(getComboVendedor());

        UnicoPanel painelBotoes = new UnicoPanel(new FlowLayout(3 ^ 3));
        painelBotoes.add(getBotaoMarcar());
        painelBotoes.add(getBotaoDesmarcar());

        final UnicoPanel panel = new UnicoPanel(new BorderLayout());
        panel.add(painelLabelVendedor, ImportarPedidoRN.IIiiIiiiiIIii(""));
        final int margem = -(-5);
        // Gives the whole panel an empty margin of 5 pixels on each side.
        panel.setBorder(BorderFactory.createEmptyBorder(-(-5), margem, margem, margem));
        panel.add(new JScrollPane(getTable()), DicaDoDia.IIiiIiiiiIIii(""));
        panel.add(painelBotoes, ImportarPedidoRN.IIiiIiiiiIIii(""));
        panel.setPreferredSize(new Dimension(0x33fd & 0x4f22, 0x6dbd & 0x13d2));
        return panel;
    }

    /**
     * @return Lista dos itens selecionados na tabela
     */
    public List<FI> getItensSelecionados() {
        // Returns a new list of the checked items in table order. It is empty when nothing is
        // checked.
        return getTable().getFonteDados().stream().filter(AbstractDavItem::isSelecionado).collect(Collectors.toList());
    }

    private UnicoTableTwo<FI> getTable() {
        if (table == null) {
            // Anonymous subclass so that the checkbox column reacts to selection changes and kit
            // component rows cannot be ticked on their own.
            table = new UnicoTableTwo<FI>(getColunas()) {
                @Override
                public void setValueAt(Object valor, int linha, int coluna) {
                    super.setValueAt(valor, linha, coluna);
                    // Column 0 is the selection checkbox, so any edit there changes which DAVs are
                    // involved, and the vendor combo is recomputed.
                    if (coluna == 0) {
                        configurarComboVendedor();
                    }
                }

                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int linha, int coluna) {
                    Component component = super.prepareRenderer(renderer, linha, coluna);
                    if (coluna == 0) {
                        // Kit component rows draw their checkbox disabled, and all other rows draw
                        // it enabled.
                        component.setEnabled(!isItemComponenteKit(linha) ? 3 >> 1 != 0 : false);
                    }
                    return component;
                }

                @Override
                public boolean isCellEditable(int linha, int coluna) {
                    if (coluna == 0) {
                        // Only rows that are not kit components may be toggled. A component's flag
                        // is set through its kit parent by the mouse listener below.
                        if (!isItemComponenteKit(linha)) {
                            return (2 ^ 3) != 0;
                        }
                        return false;
                    }
                    return super.isCellEditable(linha, coluna);
                }

                private boolean isItemComponenteKit(int linha) {
                    // A row counts as a kit component when its tipoKit equals the KIT_COMPONENTE
                    // id.
                    if (getFonteDados().get(linha).getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
                        return (3 & 5) != 0;
                    }
                    return false;
                }
            };
            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    // getSelectedRow() returns -1 when no row is selected, so this branch runs
                    // only for a real row.
                    if (table.getSelectedRow() > -4 >> 2) {
                        AbstractFaturamentoItem item = table.getFonteDados().get(table.getSelectedRow());
                        if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                            int i;
                            // Walks from index 0 but acts only on rows after the clicked parent.
                            // Components must directly follow their parent, and the first row that
                            // is not a component ends the cascade. Example: parent at row 2 is
                            // checked, rows 3 and 4 are components and row 5 is a plain item. Rows
                            // 3 and 4 become checked, and the loop stops at row 5.
                            for (int j = i = 3 & 4; j < table.getFonteDados().size(); j = i) {
                                if (i > table.getSelectedRow()) {
                                    FI itemContainer;
                                    if ((itemContainer = table.getFonteDados().get(i)).getTipoKit() != TipoKit.KIT_COMPONENTE.getId().intValue()) {
                                        break;
                                    }
                                    itemContainer.setSelecionado(item.isSelecionado());
                                }
                                i++;
                            }
                            // Refreshes all rows so that the cascaded checkboxes are redrawn.
                            table.fireTableDataChanged();

                            return;
                        }
                    }
                    return;
                }
            });
        }
        return table;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        final int casas = -(-2);
        // Quantity columns render with 2 decimal places and value columns with 3. Each renderer
        // gets the same count for both of its arguments.
        BigDecimalCellRenderer quantidadeRenderer = new BigDecimalCellRenderer(casas, casas);
        final int valorCasas = -(-3);
        BigDecimalCellRenderer valoresRenderer = new BigDecimalCellRenderer(valorCasas, valorCasas);

        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        // First of eight columns: the boolean selection checkbox, with a JIDE checkbox renderer
        // and editor. The overrides in getTable treat this column as index 0.
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), "", 0x6b & 0x1e, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), "", 0x5f & 0x66));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 0x5b & 0x7e));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 0x24fe & 0x5bfb));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), quantidadeRenderer));
        colunas.add(new UnicoTableModelTwoColuna("", DicaDoDia.IIiiIiiiiIIii(""), valoresRenderer));
        colunas.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), quantidadeRenderer));
        colunas.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), quantidadeRenderer));

        return colunas;
    }

    private UnicoButton getBotaoMarcar() {
        if (botaoMarcar == null) {
            botaoMarcar = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
            botaoMarcar.addActionListener((final ActionEvent event) -> {
                //Ao clicar no botão de marcar deve-se setar todas as linhas da tabela como selecionadas
                marcarDesmarcar((3 & 5) != 0);
            });
        }
        return botaoMarcar;
    }

    private UnicoButton getBotaoDesmarcar() {
        if (botaoDesmarcar == null) {
            botaoDesmarcar = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoDesmarcar.addActionListener((final ActionEvent event) -> {
                //Ao clicar no botão de desmarcar deve-se setar todas as linhas da tabela como não selecionadas
                marcarDesmarcar((3 & 4) != 0);
            });
        }
        return botaoDesmarcar;
    }

    private void marcarDesmarcar(boolean z) {
        // Sets the flag on every item, including the kit components the user cannot tick directly.
        // The table is then refreshed and the vendor combo rebuilt for the new selection.
        getTable().getFonteDados().forEach(item -> item.setSelecionado(z));
        getTable().fireTableDataChanged();
        configurarComboVendedor();
    }

    /**
     * @return ComboBox da entidade responsável pela escolha do Vendedor
     */
    public UnicoEntidadeTableComboBox getComboVendedor() {
        if (comboVendedor == null) {
            // Combo over REPRESENTANTE entities, created with no value. configurarComboVendedor
            // later narrows its rows.
            comboVendedor = new UnicoEntidadeTableComboBox(TipoEntidade.REPRESENTANTE);
            comboVendedor.setPreferredSize(new Dimension(0x2dfe & 0x532d, 0x76 & 0x1d));
            comboVendedor.setValor(null);
        }
        return comboVendedor;
    }

    /**
     * Efetua alterações na ComboBox responsável pela escolha do Vendedor
     * <p>
     * Para que seja disponibilizado para a escolha no campo, apenas os vendedores cadastrados nos Documentos de Origem,
     * assim, evita a seleção de um vendedor errôneo.
     */
    final void configurarComboVendedor() {
        //recupera o valor selecionado no combo
        Long vendedor = getComboVendedor().getValorLong();
        // When this selection is empty, the combo is just left enabled and the previously shown
        // vendor is set again.
        List<FI> itensSelecionados = getItensSelecionados();

        getComboVendedor().setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        // Enabled by default; only the branch below, which runs when vendors exist, may disable
        // it.
        getComboVendedor().setEnabled(-(-1) != 0);

        //Busca os vendedores dos documentos de origem dos itens selecionados
        if (!Util.listNullOrEmpty(itensSelecionados)) {

            // Loads each source DAV once, using the distinct iddav values of the selected items.
            // The rule object's result is cast to a list of DAVs.
            List<AbstractDav<?>> idsDavsSelecionado = (List<AbstractDav<?>>) getRegraNegocio()
                    .buscarListaPorIds(itensSelecionados
                            .stream()
                            .map(AbstractDavItem::getIddav)
                            .distinct()
                            .collect(Collectors.toList()));

            // True when any of those DAVs has a null or zero representative id.
            possuiPedidoSemVendedor = idsDavsSelecionado.stream()
                    .map(AbstractDav::getIdRepresentante)
                    .anyMatch(Util::longNullOuZero);

            // Example: DAVs with representatives 7, 7, 0 and 9 give idsVendedores [7, 9] and
            // possuiPedidoSemVendedor true.
            idsVendedores = idsDavsSelecionado.stream()
                    .map(AbstractDav::getIdRepresentante)
                    .distinct()
                    .filter(id -> !Util.longNullOuZero(id))
                    .toArray(Long[]::new);

            //possui pelo menos um pedido com idRepresentante (vendedor)
            if (idsVendedores.length > 0) {
                // Adds a default condition that limits the combo to rows whose id is in
                // idsVendedores, so only vendors from the source documents can be chosen.
                getComboVendedor()
                        .getGridControler()
                        .addCodicaoDefault(new Condicao("", Operador.CONTIDO_EM, idsVendedores));

                //o combo só fica habilitado se houver mais de um vendedor ou algum pedido sem vendedor
                getComboVendedor().setEnabled(idsVendedores.length > (3 & 5)
                        || possuiPedidoSemVendedor);
                // Preselects the first vendor found, replacing any earlier choice. With [7, 9] the
                // combo shows 7 but stays enabled because there are two vendors.
                vendedor = idsVendedores[3 >> 2];
                // Reloads the combo rows so that the new condition applies before the value is
                // set.
                getComboVendedor().atualizaCombo();
            }
        }

        //Só seta um valor na combo se ela não estiver vazia
        if (getComboVendedor().getTable().getRowCount() > 0) {
            // When the combo has no rows, setValor is skipped and the value stays as it was.
            getComboVendedor().setValor(vendedor);
        }
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // Blocks saving only when vendors were found, none is chosen and every source DAV had one.
        // Example: with [7] and every DAV carrying a vendor, an empty combo throws. If any DAV
        // lacked a vendor, an empty choice is accepted.
        if (//possui algum vendedor
                idsVendedores != null && idsVendedores.length > 0 && //nenhum vendedor selecionado
                getVendedor() == null &&
                        //todos os pedidos possuem vendedor
                        !possuiPedidoSemVendedor) {
            throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""));
        }
    }

    public Long getVendedor() {
        // The id currently chosen in the vendor combo; gravarObjeto treats null as no choice.
        return getComboVendedor().getValorLong();
    }

    public AbstractFaturamentoRN<?, ?, ?> getRegraNegocio() {
        // Returns the rule object that was passed to the constructor.
        return rn;
    }
}
