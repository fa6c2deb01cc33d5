/*
 * Builds a two-tab Swing panel that shows one integration order. The details tab holds the item
 * table, a title/value form of order and customer data, and the money totals. The payments tab
 * holds the payment, voucher and additional-fee tables plus the prepaid, pending and change
 * amounts. The constructor builds every table, row and label once and uses the integration type to
 * choose which optional sections are added. setDados then fills all sections for one order and can
 * be called again to replace them, keeping only the account's items, payments and vouchers whose
 * integration order id equals the order's id. The nested LabelForm hands out integer row keys; the
 * constructor stores them in fields, and setDados passes them back to set each row's text and to
 * hide rows whose text is empty.
 */
package Sistema.evlarix.integracao;

import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixScroll;
import Sistema.Componentes.EvlarixTable;
import Sistema.Componentes.EvlarixTextArea;
import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;
import Sistema.RN.Mercafacil.RetornoMercafacil;
import Sistema.RN.ValidaDavPdv;
import Sistema.Util.FontePdv;
import Sistema.evlarix.EvlarixWordWrapCellRenderer;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.IEvlarixIntegracaoPedido;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.ADireitaCellRenderer;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import evlarix.helper.PedidoUtil;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.PagamentoPedidoEvlarix;
import evlarix.pojo.TaxaAdicionalEvlarix;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.pojo.VoucherPedidoEvlarix;

import evdemex.AparenciaEvdeMex;
import evdemex.PdvTabbedPaneUI;
import evdemex.helper.EvlarixHelper;

/**
 * Generic in the order type so that setDados accepts any IEvlarixIntegracaoPedido. Only
 * getOrderId, getDescricaoPedidoInterno, getMensagemExcecao and getObs are read from it.
 */
public class DetalhesPedidoPainel<P extends IEvlarixIntegracaoPedido> extends JPanel {

    private static final int INDICE_COLUNA_CODIGO = 0;
    private static final int INDICE_COLUNA_DESCRICAO_RESUMIDA = 1;
    private static final int INDICE_QUANTIDADE = 2;
    private static final int INDICE_PRECO_UNITARIO = 3;
    private static final int INDICE_DESCONTO = 4;
    private static final int INDICE_VALOR_TOTAL = 5;

    /**
     * Read from the current theme once, when the class is initialised. Every value label and every
     * form text area uses it, so a later theme change does not reach them.
     */
    private static final Color COR_VALORES
            = AparenciaEvdeMex.getTema().getCorTabelaFrente();

    private EvlarixLabel lbPedidoNaoConfirmado;
    private JTabbedPane abas;
    private EvlarixTable<ContaClienteItem> tableItens;
    private EvlarixTable<PagamentoPedidoEvlarix> tablePagamentos;
    private EvlarixTable<VoucherPedidoEvlarix> tableVouchers;
    private EvlarixTable<TaxaAdicionalEvlarix> tableTaxasAdicionais;
    private LabelForm formDetalhes;
    /**
     * Row keys returned by formDetalhes.addLinha, one per form row. setDados passes them back to
     * LabelForm.setText, so each must come from this same form.
     */
    private int idCodigoRetirada;
    private int idInfoPedido;
    private int idCritica;
    private int idNumeroPedidoInterno;
    private int idObs;
    private int idAgendamento;
    private int idInicioPreparo;
    private int idRetirada;
    private int idLocalRetirada;
    private int idRetiradaPrevista;
    private int idNaMesa;
    private int idLocalEntrega;
    private int idPrevisaoEntrega;
    private int idNomeCliente;
    private int idCpfCliente;
    private int idCepCliente;
    private int idCidadeCliente;
    private int idEnderecoCliente;
    private int idComplementoCliente;
    private int idReferenciaCliente;
    private int idBairroCliente;
    private int idTelefoneCliente;
    /**
     * Totals labels for the details tab; setDados rewrites their text each time it runs.
     */
    private EvlarixLabel lbSubtotal;
    private EvlarixLabel lbValorTaxaServico;
    private EvlarixLabel lbValorEntrega;
    private EvlarixLabel lbValorAcrescimo;
    private EvlarixLabel lbValorDesconto;
    private EvlarixLabel lbValorTotal;
    /**
     * Payment-tab amounts, filled by setDados from the account's prepaid, pending and change
     * values.
     */
    private ValorLabel lbValorPrepago;
    private ValorLabel lbValorPendente;
    private ValorLabel lbValorTroco;
    /**
     * Shown by setDados only when the filtered voucher list has entries. For integration types
     * that never add this panel to a tab, toggling it has no visible effect.
     */
    private JPanel panelVouchers;
    private JPanel panelTaxasAdicionais;
    /**
     * Holds the red banner; hidden at construction and shown only for an account that has no
     * stored id.
     */
    private JPanel panelPedidoNaoConfirmado;

    /**
     * Builds the whole layout once. The integration type only decides which optional sections are
     * added, and setDados never adds or removes sections, so that choice is fixed for the panel's
     * lifetime.
     */
    public DetalhesPedidoPainel(TipoIntegracaoEvlarix tipoIntegracao) {

        boolean integracaoIfood = TipoIntegracaoEvlarix.IFOOD.equals(tipoIntegracao);
        boolean integracaoAnotaAi = TipoIntegracaoEvlarix.ANOTA_AI.equals(tipoIntegracao);
        boolean integracaoGoomer = TipoIntegracaoEvlarix.GOOMER.equals(tipoIntegracao);
        boolean integracaoAbrahao = TipoIntegracaoEvlarix.ABRAHAO.equals(tipoIntegracao);
        boolean integracaoFood99 = TipoIntegracaoEvlarix.FOOD_99.equals(tipoIntegracao);
        boolean integracaoGoWeb = TipoIntegracaoEvlarix.GO_WEB.equals(tipoIntegracao);

        // The tables are built first because the titled panels below take their headers and
        // bodies.
        construirTableItens();
        construirTablePagamentos();
        construirTableVouchers();
        construirTableTaxasAdicionais();

        GridBagConstraints stringValueConstraints = new GridBagConstraints();

        stringValueConstraints.gridwidth = 3 >> 2;
        stringValueConstraints.gridheight = 5 >> 2;
        stringValueConstraints.anchor = 0x33 & 0x5e;
        stringValueConstraints.weightx = 1;
        stringValueConstraints.fill = 5 >> 3;

        // One constraints object serves every value label in both totals panels, because
        // GridBagLayout copies the constraints on each add.
        GridBagConstraints stringValueForm = new GridBagConstraints();
        stringValueForm.gridwidth = 3 >> 2;
        stringValueForm.gridheight = -(-1);
        stringValueForm.anchor = 0x7c & 0xf;
        stringValueForm.weightx = 1;

        // Each title is added just before its value label, so titles and values alternate in the
        // grid.
        GridBagConstraints titleConstraints = new GridBagConstraints();

        titleConstraints.gridheight = titleConstraints.gridwidth = -(-1);
        titleConstraints.anchor = 0xc & 0x7f;
        titleConstraints.insets = new Insets(5 >> 3, 5 >> 3, -(-5), 0x1b & 0x6e);
        // The totals labels are created before their panel and kept in fields so that setDados can
        // change their text later.
        this.lbSubtotal = new ValorLabel(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14);
        this.lbValorTaxaServico = new ValorLabel(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14);
        this.lbValorEntrega = new ValorLabel(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14);
        this.lbValorAcrescimo = new ValorLabel(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14);
        this.lbValorDesconto = new ValorLabel(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14);
        this.lbValorTotal = new ValorLabel(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14);

        JPanel painelValores = new JPanel();
        painelValores.setOpaque((3 ^ 3) != 0);
        painelValores.setLayout(new GridBagLayout());
        painelValores.add(new EvlarixLabel(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14.0F), titleConstraints);
        painelValores.add(lbSubtotal, stringValueForm);
        painelValores.add(new EvlarixLabel(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14.0F), titleConstraints);
        painelValores.add(lbValorEntrega, stringValueForm);
        // The service-fee row is added only for GOOMER, ABRAHAO and GO_WEB. For other types,
        // lbValorTaxaServico is still given text by setDados but is never shown.
        if (integracaoGoomer || integracaoAbrahao || integracaoGoWeb) {
            painelValores.add(new EvlarixLabel(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14.0F), titleConstraints);
            painelValores.add(lbValorTaxaServico, stringValueForm);
        }
        painelValores.add(new EvlarixLabel(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14.0F), titleConstraints);
        painelValores.add(lbValorAcrescimo, stringValueForm);
        painelValores.add(new EvlarixLabel(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14.0F), titleConstraints);
        painelValores.add(lbValorDesconto, stringValueForm);
        painelValores.add(new EvlarixLabel(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14.0F), titleConstraints);
        painelValores.add(lbValorTotal, stringValueForm);

        // Wraps the grid in a FlowLayout panel so the grid keeps its preferred size instead of
        // being stretched by the tab's layout.
        JPanel painelValoresCentro = new JPanel();
        painelValoresCentro.setOpaque((3 & 4) != 0);
        painelValoresCentro.setLayout(new FlowLayout(1 ^ 3));
        painelValoresCentro.add(painelValores);

        // Rows appear in the order they are added here. The returned keys run 0, 1, 2 and so on in
        // call order, so idCritica is 0, idInfoPedido is 1 and idTelefoneCliente, the 22nd row, is
        // 21.
        formDetalhes = new LabelForm(
                PagamentoCarteiraDigital.IIiiIiiIIiIi("")
        );

        // (2 ^ 3) != 0 is true, so this first row gets the red error styling. Every later row uses
        // the one-argument addLinha, which passes false.
        idCritica = formDetalhes.addLinha(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), (2 ^ 3) != 0);
        idInfoPedido = formDetalhes.addLinha(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        idNumeroPedidoInterno = formDetalhes.addLinha(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        idCodigoRetirada = formDetalhes.addLinha(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        idObs = formDetalhes.addLinha(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        idAgendamento = formDetalhes.addLinha(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        idInicioPreparo = formDetalhes.addLinha(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        idRetirada = formDetalhes.addLinha(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        idRetiradaPrevista = formDetalhes.addLinha(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        idLocalRetirada = formDetalhes.addLinha(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        idNaMesa = formDetalhes.addLinha(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        idLocalEntrega = formDetalhes.addLinha(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        idPrevisaoEntrega = formDetalhes.addLinha(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        idNomeCliente = formDetalhes.addLinha(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        idCpfCliente = formDetalhes.addLinha(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        idCepCliente = formDetalhes.addLinha(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        idCidadeCliente = formDetalhes.addLinha(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        idEnderecoCliente = formDetalhes.addLinha(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        idComplementoCliente = formDetalhes.addLinha(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        idReferenciaCliente = formDetalhes.addLinha(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        idBairroCliente = formDetalhes.addLinha(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        idTelefoneCliente = formDetalhes.addLinha(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));

        this.lbValorPrepago = new ValorLabel(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14);
        this.lbValorPendente = new ValorLabel(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14);
        this.lbValorTroco = new ValorLabel(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14);

        // Same grid pattern as the totals panel, with three title/value pairs for the prepaid,
        // pending and change amounts.
        JPanel painelPagamentosValores = new JPanel();
        painelPagamentosValores.setOpaque((3 ^ 3) != 0);
        painelPagamentosValores.setLayout(new GridBagLayout());
        painelPagamentosValores.add(new EvlarixLabel(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14.0F), titleConstraints);
        painelPagamentosValores.add(lbValorPrepago, stringValueForm);
        painelPagamentosValores.add(new EvlarixLabel(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14.0F), titleConstraints);
        painelPagamentosValores.add(lbValorPendente, stringValueForm);
        painelPagamentosValores.add(new EvlarixLabel(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14.0F), titleConstraints);
        painelPagamentosValores.add(lbValorTroco, stringValueForm);

        JPanel painelPagamentosCentro = new JPanel();
        painelPagamentosCentro.setOpaque((3 ^ 3) != 0);
        painelPagamentosCentro.setLayout(new FlowLayout(5 >> 1));
        painelPagamentosCentro.add(painelPagamentosValores);

        // The tables sit directly in these titled panels, not in a scroll pane. The header must
        // therefore be added as its own component, or it would not be shown.
        JPanel painelItens = criarPanelTitulo(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));

        painelItens.setLayout(new BorderLayout());
        painelItens.add(tableItens.getTableHeader(), PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        painelItens.add(tableItens, ConsultaClubeMercafacil.IIiiIiiIIiIi(""));

        JPanel painelPagamentos = criarPanelTitulo(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));

        painelPagamentos.setLayout(new BorderLayout());
        painelPagamentos.add(tablePagamentos.getTableHeader(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        painelPagamentos.add(tablePagamentos, PagamentoCarteiraDigital.IIiiIiiIIiIi(""));

        // Kept in a field like panelVouchers, although setDados toggles the fee table rather than
        // this panel.
        panelTaxasAdicionais = criarPanelTitulo(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        panelTaxasAdicionais.setLayout(new BorderLayout());
        panelTaxasAdicionais.add(tableTaxasAdicionais.getTableHeader(), PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        panelTaxasAdicionais.add(tableTaxasAdicionais, ConsultaClubeMercafacil.IIiiIiiIIiIi(""));

        panelVouchers = criarPanelTitulo(
                PagamentoCarteiraDigital.IIiiIiiIIiIi("")
        );

        panelVouchers.setLayout(new BorderLayout());
        panelVouchers.add(tableVouchers.getTableHeader(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        panelVouchers.add(tableVouchers, PagamentoCarteiraDigital.IIiiIiiIIiIi(""));

        lbPedidoNaoConfirmado = new EvlarixLabel(
                ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                EvlarixLabel.Estilo.NEGRITO, 14.0F
        );
        // 5 >> 2 != 0 is true, so the label paints its red background. The border is a darker red,
        // 2 pixels wide (5 >> 1) and rounded (3 >> 1 != 0).
        lbPedidoNaoConfirmado.setOpaque(5 >> 2 != 0);
        lbPedidoNaoConfirmado.setForeground(UnicoPaletaCor.BLACK.getCor());
        lbPedidoNaoConfirmado.setBackground(UnicoPaletaCor.RED.getCor());
        lbPedidoNaoConfirmado.setBorder(
                BorderFactory.createLineBorder(
                        UnicoPaletaCor.RED.getCor().darker(),
                        5 >> 1,
                        3 >> 1 != 0
                )
        );
        lbPedidoNaoConfirmado.setHorizontalAlignment(3 & 4);
        lbPedidoNaoConfirmado.setHorizontalTextPosition(3 & 4);
        panelPedidoNaoConfirmado = new JPanel(new BorderLayout());
        panelPedidoNaoConfirmado.setOpaque((3 ^ 3) != 0);
        panelPedidoNaoConfirmado.add(lbPedidoNaoConfirmado, PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        // 5 >> 3 is 0, so the banner starts hidden until setDados finds an account without a
        // stored id.
        panelPedidoNaoConfirmado.setVisible(5 >> 3 != 0);

        // Sections show in the order they are added: the unconfirmed banner first, then the items,
        // the form and the totals.
        final JPanel abaDetalhes = criarPanelAba();
        abaDetalhes.add(panelPedidoNaoConfirmado);
        abaDetalhes.add(painelItens);
        abaDetalhes.add(formDetalhes.getPanel());
        abaDetalhes.add(painelValoresCentro);

        JPanel abaPagamentos = criarPanelAba();
        // Additional fees are added only for IFOOD and FOOD_99, and vouchers only for IFOOD,
        // ANOTA_AI and FOOD_99. Payments and their amounts are always added.
        if (integracaoIfood || integracaoFood99) {
            abaPagamentos.add(panelTaxasAdicionais);
        }
        if (integracaoIfood || integracaoAnotaAi || integracaoFood99) {
            abaPagamentos.add(panelVouchers);
        }
        abaPagamentos.add(painelPagamentos);
        abaPagamentos.add(painelPagamentosCentro);

        abas = new JTabbedPane();
        abas.setUI(new PdvTabbedPaneUI());
        abas.setFont(FontePdv.NEGRITO_12);
        abas.setOpaque(3 >> 2 != 0);
        abas.setBackground(AparenciaEvdeMex.getTema().getCorJanelaFundo());
        abas.setForeground(AparenciaEvdeMex.getTema().getCorBotaoFrente());

        // adicionarAba needs abas to exist, so tabs are added only after it is created. The
        // details tab becomes index 0 and the payments tab index 1.
        adicionarAba(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), abaDetalhes);
        adicionarAba(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), abaPagamentos);

        // (2 & 5) is 0, so this panel is transparent and the tab pane is its only child.
        setOpaque((2 & 5) != 0);
        setLayout(new BorderLayout());
        add(abas, ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
    }

    /**
     * Three columns at indices 0, 1 and 2 (3 >> 2, 3 & 5 and -(-2)). Column 1 turns Boolean values
     * into one of two fixed texts, and column 2 formats amounts through BigDecimalCellRenderer.
     * Rows are 20 pixels high (0x7d & 0x16).
     */
    private void construirTablePagamentos() {

        UnicoTableModelTwoColuna[] colunas = new UnicoTableModelTwoColuna[-(-3)];
        colunas[3 >> 2] = new UnicoTableModelTwoColuna(
                PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                0xbb6 & 0x74fd
        );

        colunas[3 & 5] = new UnicoTableModelTwoColuna(
                PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                new BooleanTableCellRenderer()
        );

        colunas[-(-2)] = new UnicoTableModelTwoColuna(
                PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                new BigDecimalCellRenderer(-(-2), -(-2)));

        tablePagamentos = new EvlarixTable<PagamentoPedidoEvlarix>(
                new UnicoTableModelTwo<PagamentoPedidoEvlarix>(
                        Arrays.asList(colunas)
                ) {
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                // 3 >> 2 is 0, so this returns false for every cell and the payment table is
                // read-only.
                return 3 >> 2 != 0;

            }
        }
        );
        tablePagamentos.setFont(FontePdv.NEGRITO_12);
        tablePagamentos.setHeaderFont(FontePdv.NEGRITO_12);
        tablePagamentos.setRowHeight(0x7d & 0x16);

    }

    /**
     * Four columns at indices 0 to 3 (3 ^ 3, 3 >> 1, 1 ^ 3 and -(-3)). Only the last one has a
     * BigDecimalCellRenderer. The table is read-only, and its row height 0x1d & 0x76 is 20 pixels.
     */
    private void construirTableVouchers() {

        UnicoTableModelTwoColuna[] colunas = new UnicoTableModelTwoColuna[-(-4)];
        colunas[3 ^ 3] = new UnicoTableModelTwoColuna(
                PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                ConsultaClubeMercafacil.IIiiIiiIIiIi("")
        );

        colunas[3 >> 1] = new UnicoTableModelTwoColuna(
                PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                ConsultaClubeMercafacil.IIiiIiiIIiIi("")
        );

        colunas[1 ^ 3] = new UnicoTableModelTwoColuna(
                PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                ConsultaClubeMercafacil.IIiiIiiIIiIi("")
        );

        colunas[-(-3)] = new UnicoTableModelTwoColuna(
                PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                0x6f & 0x1e,
                new BigDecimalCellRenderer(5 >> 1, 5 >> 1)
        );

        tableVouchers = new EvlarixTable<VoucherPedidoEvlarix>(
                new UnicoTableModelTwo<VoucherPedidoEvlarix>(
                        Arrays.asList(colunas)
                ) {
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                // 3 ^ 3 is 0, so no voucher cell can be edited.
                return (3 ^ 3) != 0;

            }
        }
        );
        tableVouchers.setFont(FontePdv.NEGRITO_12);
        tableVouchers.setHeaderFont(FontePdv.NEGRITO_12);
        tableVouchers.setRowHeight(0x1d & 0x76);
    }

    /**
     * Two columns at indices 0 and 1 (3 >> 2 and 2 ^ 3); the second is formatted as a BigDecimal.
     * Rows are 20 pixels high (0x7f & 0x14).
     */
    private void construirTableTaxasAdicionais() {
        UnicoTableModelTwoColuna[] colunas = new UnicoTableModelTwoColuna[5 >> 1];
        colunas[3 >> 2] = new UnicoTableModelTwoColuna(
                PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 0x2fff & 0x50b4);

        colunas[2 ^ 3] = new UnicoTableModelTwoColuna(
                PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                -(-5),
                new BigDecimalCellRenderer(-(-2), -(-2))
        );
        tableTaxasAdicionais = new EvlarixTable<TaxaAdicionalEvlarix>(
                new UnicoTableModelTwo<TaxaAdicionalEvlarix>(
                        Arrays.asList(colunas)
                ) {
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                // Always false, so the fee table is read-only.
                return (3 ^ 3) != 0;

            }
        }
        );
        tableTaxasAdicionais.setFont(FontePdv.NEGRITO_12);
        tableTaxasAdicionais.setHeaderFont(FontePdv.NEGRITO_12);
        tableTaxasAdicionais.setRowHeight(0x7f & 0x14);
    }

    /**
     * 0x66 & 0x1f is 6, and the six columns fill indices 0 to 5 (2 & 5, -(-1), 1 ^ 3, 3, 4, 5).
     * TableItensCellRenderer switches on these same indices, so reordering the columns here
     * changes which renderer each column gets.
     */
    private void construirTableItens() {

        UnicoTableModelTwoColuna[] colunas
                = new UnicoTableModelTwoColuna[0x66 & 0x1f];
        colunas[2 & 5] = new UnicoTableModelTwoColuna(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), -(-2));
        colunas[-(-1)] = new UnicoTableModelTwoColuna(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 0x54eb & 0x2bdc);
        colunas[1 ^ 3] = new UnicoTableModelTwoColuna(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 5 >> 1);
        colunas[-(-3)] = new UnicoTableModelTwoColuna(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), -(-2));
        colunas[-(-4)] = new UnicoTableModelTwoColuna(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 1 ^ 3);
        colunas[-(-5)] = new UnicoTableModelTwoColuna(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 1 ^ 3);

        tableItens = new EvlarixTable<ContaClienteItem>(
                new UnicoTableModelTwo<ContaClienteItem>(
                        Arrays.asList(colunas)
                ) {
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                // Always false, so the item table is read-only.
                return (3 ^ 3) != 0;
            }
        }
        );
        tableItens.setFont(FontePdv.NEGRITO_12);
        tableItens.setHeaderFont(FontePdv.NEGRITO_12);
        // Registered for Object.class, so it applies to every column whose class has no more
        // specific default renderer in this table. It picks its delegate by column index.
        tableItens.setDefaultRenderer(
                Object.class,
                new TableItensCellRenderer()
        );
        // 0x7e & 0x15 is 20, the same row height as the other three tables.
        tableItens.setRowHeight(0x7e & 0x15);
    }

    /**
     * Fills every section for one order. pedido, conta, itens and entidade may each be null; the
     * missing parts keep their defaults (zero amounts, empty strings, null dates, empty lists),
     * and empty strings hide their form rows. When conta is non-null, pedido must be non-null too,
     * because its order id is read to filter the payments and vouchers.
     */
    public void setDados(
            final P pedido,
            final ContaCliente conta,
            final List<ContaClienteItem> itens,
            final Entidade entidade) {

        // These defaults stand when conta is null: amounts stay zero, texts stay empty and the
        // three lists stay empty.
        BigDecimal valorTotal = BigDecimal.ZERO;
        BigDecimal valorEntrega = BigDecimal.ZERO;
        BigDecimal valorTaxaServico = BigDecimal.ZERO;
        BigDecimal valorAcrescimo = BigDecimal.ZERO;
        BigDecimal valorDesconto = BigDecimal.ZERO;
        BigDecimal valorSubtotal = BigDecimal.ZERO;
        String retirada = "";
        String naMesa = "";
        LocalDateTime previsaoEntrega = null;
        LocalDateTime previsaoRetirada = null;
        String obs = "";
        String localRetirada = "";
        String localEntrega = "";
        String agendamento = "";
        LocalDateTime inicioPreparo = null;
        BigDecimal valorPrepago = BigDecimal.ZERO;
        BigDecimal valorPendente = BigDecimal.ZERO;
        BigDecimal valorTroco = BigDecimal.ZERO;
        List<PagamentoPedidoEvlarix> pagamentos = new ArrayList<>();
        List<VoucherPedidoEvlarix> vouchers = new ArrayList<>();
        List<TaxaAdicionalEvlarix> taxas = new ArrayList<>();

        String codigoRetirada = "";

        // 0 indica que a conta ainda nao foi gravada (pedido nao confirmado)
        int indicadorConfirmacao = -(-1);

        // With an account, every value is read from it. The indicator becomes 0 only when the
        // account id is null or zero. Example: an account id of 0 gives 0 and later shows the
        // banner, while an account id of 57 gives 1 and keeps the banner hidden.
        if (conta != null) {

            obs = conta.getObs();

            valorTotal = conta.getValorTotal();
            valorEntrega = conta.getValorEntrega();
            valorTaxaServico = conta.getValorTaxaServico();
            valorAcrescimo = conta.getValorAcrescimo();
            valorDesconto = conta.getDesconto();
            valorSubtotal = conta.getValorSubTotal();
            // Picks one of two fixed texts depending on the counter-pickup flag.
            retirada = conta.isRetiradaNoBalcao()
                    ? PagamentoCarteiraDigital.IIiiIiiIIiIi("")
                    : ConsultaClubeMercafacil.IIiiIiiIIiIi("");
            naMesa = getDescricaoNaMesa(conta);
            previsaoEntrega = conta.getPrevisaoEntrega();
            previsaoRetirada = conta.getPrevisaoRetirada();
            localRetirada = conta.getLocalRetirada();
            localEntrega = conta.getLocalEntrega();
            agendamento = PedidoUtil.formataDescricaoAgendamento(conta);
            inicioPreparo = conta.getInicioPreparo();
            valorPrepago = conta.getValorPrepago();
            valorPendente = conta.getValorPendente();
            valorTroco = conta.getValorTroco();
            codigoRetirada = conta.getCodigoRetiradaIntegracao();
            // Payments and vouchers tagged with another order id, or with none, are dropped.
            // Either filter returns null when the account's list is null or empty.
            pagamentos = filtrarPagamentosOrder(conta.getPagamentos(), pedido.getOrderId());
            vouchers = filtrarVouchersOrder(conta.getVouchers(), pedido.getOrderId());
            // Unlike payments and vouchers, fees are taken without filtering by order id.
            taxas = conta.getTaxasAdicionais();
            indicadorConfirmacao = !Util.longNullOuZero(conta.getId())
                    ? -(-1) : (3 ^ 3);
        }
        String descricaoPedidoInterno = "";
        String mensagemExcecao = "";
        String observacaoPedido = "";
        if (pedido != null) {
            descricaoPedidoInterno = pedido.getDescricaoPedidoInterno();
            mensagemExcecao = pedido.getMensagemExcecao();
            observacaoPedido = pedido.getObs();
        }

        // Items are shown only when there is an order and a non-empty list. Otherwise the table's
        // current data list is cleared in place, so the previous order's rows disappear.
        if (pedido != null && !Util.listNullOrEmpty(itens)) {
            tableItens.setFonteDados(
                    filtrarItensOrder(
                            itens,
                            pedido.getOrderId()
                    )
            );

        } else {

            tableItens.getFonteDados().clear();
        }
        // Notifies the table after either branch so it redraws its rows from the new or emptied
        // list.
        tableItens.fireTableDataChanged();

        // Each amount is formatted with a fixed pattern text and a third argument of 0 (3 >> 2, 3
        // ^ 3, 3 & 4 and 5 >> 3 all evaluate to 0).
        lbSubtotal.setText(
                Util.formataNumero(
                        valorSubtotal,
                        PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                        3 >> 2
                )
        );
        lbValorEntrega.setText(
                Util.formataNumero(
                        valorEntrega,
                        ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                        3 >> 2
                )
        );
        lbValorTaxaServico.setText(
                Util.formataNumero(
                        valorTaxaServico,
                        PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                        3 ^ 3
                )
        );
        lbValorAcrescimo.setText(
                Util.formataNumero(
                        valorAcrescimo,
                        ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                        3 & 4
                )
        );
        lbValorDesconto.setText(
                Util.formataNumero(
                        valorDesconto,
                        PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                        5 >> 3
                )
        );
        lbValorTotal.setText(
                Util.formataNumero(
                        valorTotal,
                        ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                        3 ^ 3
                )
        );

        String nome = "";
        String cpfCnpj = "";
        String telefone = "";
        String cep = "";
        String cidade = "";
        String endereco = "";
        String complemento = "";
        String referenciaEndereco = "";
        String enderecoBabirro = "";

        // Without an entity, all customer rows keep empty text and are hidden, except the name,
        // which can still come from the account below.
        if (entidade != null) {
            nome = entidade.getNome();

            // The phone from getPhoneIfood wins when it is non-empty; otherwise the entity's
            // regular phone is used.
            telefone
                    = !Util.stringNullOrEmpty(entidade.getPhoneIfood())
                    ? entidade.getPhoneIfood()
                    : entidade.getTelefone();
            // An empty or null document gives a fixed text instead of the formatted CPF or CNPJ,
            // so this row stays visible.
            cpfCnpj
                    = Util.stringNullOrEmpty(entidade.getCnpjCpf())
                    ? PagamentoCarteiraDigital.IIiiIiiIIiIi("")
                    : CPFCNPJ.formataCpfCnpj(entidade.getCnpjCpf());

            // The address is obtained from EvlarixHelper using both the account and the entity,
            // and its city and state ids are then looked up.
            Endereco endere = EvlarixHelper.getEnderecoPedido(
                    conta,
                    entidade
            );

            Cidade c = CidadeRN.getInstance().buscarPorId(
                    endere.getIdCidade()
            );
            Estado e = EstadoRN.getInstance().buscarPorId(
                    endere.getIdEstado()
            );

            // Address rows are filled only when both the city and the state are found. Otherwise
            // CEP, city, street, complement, reference and district stay empty, and their rows
            // hide.
            if (c != null && e != null) {
                cep = endere.getCep();
                // Inserting at offset 5 >> 3, which is 0, into an empty builder is the same as
                // appending. The result is the city name, a fixed separator and the state code;
                // for example, a city X in a state coded Y gives X, separator, Y.
                cidade = new StringBuilder()
                        .insert(5 >> 3, c.getNome())
                        .append(ConsultaClubeMercafacil.IIiiIiiIIiIi(""))
                        .append(e.getCodigo())
                        .toString();
                // Built the same way: street, then a fixed separator, then the house number.
                endereco = new StringBuilder()
                        .insert(3 & 4, endere.getEndereco())
                        .append(PagamentoCarteiraDigital.IIiiIiiIIiIi(""))
                        .append(endere.getNumero())
                        .toString();
                complemento = endere.getComplemento();
                referenciaEndereco = endere.getReferencia();
                enderecoBabirro = endere.getBairro();
            }
        }

        // Falls back to the name stored on the account when the entity has none or is null.
        if (conta != null && Util.stringNullOrEmpty(nome)) {

            nome = conta.getNomeCliente();

        }

        // (4 ^ 5) != 0 is true, so the banner shows exactly when the indicator is 0.
        this.panelPedidoNaoConfirmado.setVisible(
                indicadorConfirmacao == 0
                ? (4 ^ 5) != 0
                : false
        );

        // Each setText hides both the title and the value of its row when the text is null or
        // empty, so only rows with data appear.
        formDetalhes.setText(this.idCritica, mensagemExcecao);
        formDetalhes.setText(this.idInfoPedido, observacaoPedido);

        formDetalhes.setText(this.idObs, obs);

        formDetalhes.setText(this.idRetirada, retirada);
        // The three dates are formatted with fixed patterns; a null date comes from a missing
        // account or a missing value on it.
        formDetalhes.setText(this.idRetiradaPrevista, Util.formataDataHora(previsaoRetirada, ConsultaClubeMercafacil.IIiiIiiIIiIi("")));

        formDetalhes.setText(this.idLocalRetirada, localRetirada);
        formDetalhes.setText(this.idNaMesa, naMesa);
        formDetalhes.setText(this.idLocalEntrega, localEntrega);
        formDetalhes.setText(this.idPrevisaoEntrega, Util.formataDataHora(previsaoEntrega, PagamentoCarteiraDigital.IIiiIiiIIiIi("")));
        formDetalhes.setText(this.idAgendamento, agendamento);
        formDetalhes.setText(this.idInicioPreparo, Util.formataDataHora(inicioPreparo, ConsultaClubeMercafacil.IIiiIiiIIiIi("")));

        // Both values come from the order and the account respectively, and stay empty when either
        // is null.
        formDetalhes.setText(this.idNumeroPedidoInterno, descricaoPedidoInterno);
        formDetalhes.setText(this.idCodigoRetirada, codigoRetirada);

        formDetalhes.setText(this.idNomeCliente, nome);
        formDetalhes.setText(this.idCpfCliente, cpfCnpj);
        formDetalhes.setText(this.idCidadeCliente, cidade);
        formDetalhes.setText(this.idEnderecoCliente, endereco);

        formDetalhes.setText(this.idComplementoCliente, complemento);
        formDetalhes.setText(this.idReferenciaCliente, referenciaEndereco);
        formDetalhes.setText(this.idBairroCliente, enderecoBabirro);
        formDetalhes.setText(this.idTelefoneCliente, telefone);
        formDetalhes.setText(this.idCepCliente, cep);

        // Same formatting call as the details totals, with the third argument 0 (3 >> 2 and 2 &
        // 5).
        lbValorPrepago.setText(
                Util.formataNumero(
                        valorPrepago,
                        PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                        3 >> 2
                )
        );

        lbValorPendente.setText(
                Util.formataNumero(
                        valorPendente,
                        ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                        2 & 5
                )
        );

        lbValorTroco.setText(
                Util.formataNumero(
                        valorTroco,
                        PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                        2 & 5
                )
        );

        // This can receive null when the account has no payments, because filtrarPagamentosOrder
        // returns null for a null or empty list.
        this.tablePagamentos.setFonteDados(pagamentos);
        this.tablePagamentos.fireTableDataChanged();

        // An empty or null filtered list hides the whole voucher panel, title included; (4 ^ 5) !=
        // 0 is true and 5 >> 3 != 0 is false.
        if (!Util.listNullOrEmpty(vouchers)) {
            this.panelVouchers.setVisible((4 ^ 5) != 0);
            this.tableVouchers.setFonteDados(vouchers);
            this.tableVouchers.fireTableDataChanged();

        } else {

            this.panelVouchers.setVisible(5 >> 3 != 0);
        }

        // Here the table, not its titled panel, is shown or hidden; (2 & 5) != 0 is false.
        if (!Util.listNullOrEmpty(taxas)) {

            this.tableTaxasAdicionais.setVisible((4 ^ 5) != 0);
            this.tableTaxasAdicionais.setFonteDados(taxas);
            this.tableTaxasAdicionais.fireTableDataChanged();
        } else {

            this.tableTaxasAdicionais.setVisible((2 & 5) != 0);
        }

        // Requests a redraw after all labels, rows and tables have been updated.
        repaint();
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Otherwise it returns a new
     * list, in input order, of the vouchers whose integration order id equals orderId; a null
     * orderId keeps nothing, because equals(null) is false.
     */
    private List<VoucherPedidoEvlarix> filtrarVouchersOrder(
            final List<VoucherPedidoEvlarix> vouchers,
            final String orderId) {

        final List<VoucherPedidoEvlarix> vouchersOrder;
        final List<VoucherPedidoEvlarix> voucherPedidoUnichefs;
        voucherPedidoUnichefs = vouchers;

        if (Util.listNullOrEmpty(voucherPedidoUnichefs)) {
            return null;
        }

        vouchersOrder = new ArrayList<>();

        for (VoucherPedidoEvlarix voucherPedidoEvlarix : voucherPedidoUnichefs) {
            if (voucherPedidoEvlarix.getOrderIdIntegracao() != null
                    && voucherPedidoEvlarix.getOrderIdIntegracao().equals(orderId)) {
                vouchersOrder.add(voucherPedidoEvlarix);
            }
        }

        return vouchersOrder;
    }

    /**
     * Same filter for items, without a null check, because setDados calls it only with a non-empty
     * list. The new list is presized to the input size and returned as a raw List.
     */
    private List filtrarItensOrder(
            final List<ContaClienteItem> contaClienteItems,
            final String orderId) {

        final List<ContaClienteItem> itensOrder
                = new ArrayList(contaClienteItems.size());

        for (ContaClienteItem contaClienteItem : contaClienteItems) {
            if (contaClienteItem.getOrderIdIntegracao() != null
                    && contaClienteItem.getOrderIdIntegracao().equals(orderId)) {
                itensOrder.add(contaClienteItem);
            }
        }
        return itensOrder;
    }

    /**
     * For a MESA order the account number is used, otherwise the table or comanda number. Null or
     * zero gives one fixed text; any other number is placed between a fixed prefix and suffix.
     * Example: a MESA account numbered 12 yields prefix, 12, suffix.
     */
    private static String getDescricaoNaMesa(ContaCliente contaCliente) {
        Long numeroMesaOuComanda = contaCliente.getTipoPedido().equals(TipoPedidoEvlarix.MESA)
                ? contaCliente.getNumeroConta() : contaCliente.getMesaComanda();

        if (Util.longNullOuZero(numeroMesaOuComanda)) {
            return ConsultaClubeMercafacil.IIiiIiiIIiIi("");
        } else {
            return new StringBuilder()
                    .insert(3 ^ 3, PagamentoCarteiraDigital.IIiiIiiIIiIi(""))
                    .append(numeroMesaOuComanda)
                    .append(ConsultaClubeMercafacil.IIiiIiiIIiIi(""))
                    .toString();
        }

    }

    /**
     * Returns null for a null or empty input. Otherwise it returns a new list of the payments
     * whose integration order id is non-null and equal to orderId, in input order.
     */
    private List<PagamentoPedidoEvlarix> filtrarPagamentosOrder(
            final List<PagamentoPedidoEvlarix> pagamentos,
            final String orderId) {

        final List<PagamentoPedidoEvlarix> pagamentosOrder;
        final List<PagamentoPedidoEvlarix> pagamentoPedidoUnichefs;
        pagamentoPedidoUnichefs = pagamentos;

        if (Util.listNullOrEmpty(pagamentoPedidoUnichefs)) {
            return null;
        }

        pagamentosOrder = new ArrayList<>();

        for (PagamentoPedidoEvlarix pagamentoPedidoEvlarix : pagamentoPedidoUnichefs) {
            if (pagamentoPedidoEvlarix.getOrderIdIntegracao() != null
                    && pagamentoPedidoEvlarix.getOrderIdIntegracao().equals(orderId)) {
                pagamentosOrder.add(pagamentoPedidoEvlarix);
            }
        }

        return pagamentosOrder;
    }

    /**
     * Creates the value box for each form row. It is read-only and wraps at word boundaries so
     * long notes break into lines; its preferred width is 24 columns (0x1f & 0x78), and it is
     * transparent until an error row makes it opaque red.
     */
    private static JTextArea criarTextArea() {

        final EvlarixTextArea evlarixTextArea;
        evlarixTextArea = new EvlarixTextArea();

        evlarixTextArea.setForeground(COR_VALORES);
        evlarixTextArea.setFont(FontePdv.NEGRITO_14);
        evlarixTextArea.setEditable(5 >> 3 != 0);
        evlarixTextArea.setLineWrap(5 >> 2 != 0);
        evlarixTextArea.setWrapStyleWord((3 & 5) != 0);
        evlarixTextArea.setColumns(0x1f & 0x78);
        evlarixTextArea.setOpaque(5 >> 3 != 0);
        return evlarixTextArea;
    }

    /**
     * Transparent panel with a titled border in the bold 12 font. Callers set its layout
     * afterwards.
     */
    private static JPanel criarPanelTitulo(final String title) {

        final JPanel panelTitulo;

        final String title1 = title;
        panelTitulo = new JPanel();
        panelTitulo.setOpaque((2 & 5) != 0);

        panelTitulo.setBorder(
                BorderFactory.createTitledBorder(
                        null,
                        title1,
                        2 ^ 3,
                        1 ^ 3,
                        FontePdv.NEGRITO_12
                )
        );
        return panelTitulo;
    }

    /**
     * Wraps the panel in a scroll pane, adds it as the last tab and colours that tab from the
     * theme.
     */
    private void adicionarAba(String title, JPanel jPanel) {

        abas.addTab(title, criarScroll(jPanel));

        // 3 >> 1 is 1, so this is the index of the tab just added.
        int index = abas.getTabCount() - (3 >> 1);
        abas.setForegroundAt(
                index,
                AparenciaEvdeMex.getTema().getCorBotaoFrente()
        );
        abas.setBackgroundAt(
                index,
                AparenciaEvdeMex.getTema().getCorBotaoFundo()
        );
    }

    /**
     * Transparent tab body with a 5-pixel empty border on each side and a BoxLayout, so sections
     * appear in the order they are added.
     */
    private static JPanel criarPanelAba() {

        final JPanel panelAba;

        panelAba = new JPanel();
        panelAba.setOpaque(5 >> 3 != 0);
        panelAba.setBorder(
                BorderFactory.createEmptyBorder(
                        -(-5),
                        -(-5),
                        -(-5),
                        -(-5)
                )
        );
        panelAba.setLayout(
                new BoxLayout(
                        panelAba,
                        4 ^ 5
                )
        );

        return panelAba;
    }

    /**
     * Renders Boolean values as one of two fixed texts instead of a checkbox. Any other value is
     * drawn by the inherited label rendering.
     */
    private static class BooleanTableCellRenderer extends DefaultTableCellRenderer {

        public BooleanTableCellRenderer() {
            setHorizontalAlignment(3 ^ 3);
        }

        @Override
        public Component getTableCellRendererComponent(
                JTable jtable,
                Object val,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {

            Object v = val;

            // Non-Boolean values, null included, pass through unchanged to the default rendering.
            if (v instanceof Boolean) {
                v = (Boolean) v
                        ? ValidaDavPdv.IIiiIiiIIiIi("")
                        : RetornoMercafacil.IIiiIiiIIiIi("");
            }
            return super.getTableCellRendererComponent(
                    jtable,
                    v,
                    isSelected,
                    hasFocus,
                    row,
                    column
            );
        }

    }

    /**
     * Each tab body is wrapped in a borderless, transparent scroll pane so tall content can scroll
     * inside the tab.
     */
    private static EvlarixScroll criarScroll(JPanel panel) {

        final EvlarixScroll scroll;

        scroll = new EvlarixScroll(panel);
        scroll.setBorder(BorderFactory.createEmptyBorder());
        scroll.setOpaque((3 ^ 3) != 0);

        scroll.setHorizontalScrollBarPolicy(
                0x5f & 0x3f);
        scroll.setVerticalScrollBarPolicy(
                0x34 & 0x5f);
        return scroll;
    }

    /**
     * Bold value label that always uses COR_VALORES as its foreground colour.
     */
    private static final class ValorLabel extends EvlarixLabel {

        public ValorLabel(String title, Estilo estilo, float size) {
            super(title, estilo, size, COR_VALORES);
        }
    }

    /**
     * Title label and value text area of one form row. LabelForm.setText shows or hides the two
     * together.
     */
    private static final class FormLinha {

        private EvlarixLabel titulo;
        private JTextArea valor;

    }

    /**
     * Two-column grid of title/value rows inside a titled panel. Rows are only ever added, never
     * removed, and each is keyed by its insertion position.
     */
    private static final class LabelForm {

        /**
         * Keyed by insertion position, so the keys are always 0 to size minus 1.
         */
        private Map<Integer, FormLinha> linhas;
        private JPanel panel;

        private GridBagConstraints stringValueConstraints;
        private GridBagConstraints titleConstraints;

        public LabelForm(final String title) {

            final String title1 = title;
            linhas = new HashMap<>();
            panel = criarPanelTitulo(title1);

            panel.setLayout(new GridBagLayout());

            // Both constraint objects are reused for every row, because GridBagLayout copies them
            // on each add.
            stringValueConstraints = new GridBagConstraints();
            stringValueConstraints.gridwidth = 3 ^ 3;
            stringValueConstraints.gridheight = 3 & 5;
            stringValueConstraints.anchor = 0x3b & 0x56;
            stringValueConstraints.weightx = 1;
            stringValueConstraints.fill = 2 & 5;
            stringValueConstraints.insets = new Insets(
                    3 & 4,
                    3 & 4,
                    -(-5),
                    3 & 4
            );

            titleConstraints = new GridBagConstraints();
            titleConstraints.gridwidth = 4 ^ 5;
            titleConstraints.gridheight = 2 ^ 3;
            titleConstraints.anchor = 0x5c & 0x2f;
            titleConstraints.insets = new Insets(
                    3 & 4,
                    3 & 4,
                    -(-5),
                    0x7f & 0xa
            );
        }

        /**
         * Adds a normal row: 3 >> 2 != 0 is false, so no error styling is applied.
         */
        public int addLinha(final String title) {
            return addLinha(title, 3 >> 2 != 0);
        }

        /**
         * Appends one row and returns its key. With mensagemErro set, the value area is painted as
         * an opaque red box with a darker red border.
         */
        public int addLinha(
                final String title,
                final boolean mensagemErro) {

            final LabelForm form;
            form = this;

            final int linhasSize;
            // The key is the row count before insertion: 0 for the first row, 1 for the second,
            // and so on. Keys stay unique because rows are never removed.
            linhasSize = linhas.size();

            final FormLinha linha;
            linha = new FormLinha();

            // The title shown is the given text followed by a fixed suffix.
            linha.titulo = new EvlarixLabel(
                    new StringBuilder()
                    .insert(5 >> 3, title)
                    .append(GravaSupervisorControlePdv.IIiiIiiIIiIi(""))
                    .toString(),
                    EvlarixLabel.Estilo.NEGRITO,
                    14.0F
            );

            linha.valor = criarTextArea();
            if (mensagemErro) {

                // (3 & 5) != 0 is true. The area has to become opaque, or its red background would
                // not be painted; the border is 2 pixels wide (1 ^ 3) and rounded.
                linha.valor.setOpaque((3 & 5) != 0);
                linha.valor.setForeground(
                        UnicoPaletaCor.BLACK.getCor()
                );
                linha.valor.setBackground(
                        UnicoPaletaCor.RED.getCor()
                );
                linha.valor.setBorder(
                        BorderFactory.createLineBorder(
                                UnicoPaletaCor.RED.getCor().darker(),
                                1 ^ 3,
                                (4 ^ 5) != 0
                        )
                );
            }

            form.linhas.put(linhasSize, linha);

            // The title is added before its value so the grid places them as a pair; a row's
            // position therefore depends on the order of addLinha calls.
            this.panel.add(linha.titulo, titleConstraints);
            this.panel.add(linha.valor, stringValueConstraints);

            return linhasSize;
        }

        /**
         * The key must come from this form's addLinha. The assert checks this only when assertions
         * are enabled; otherwise an unknown key yields a null row.
         */
        public void setText(final int index, final String value) {

            final int idx;
            idx = index;

            final String v;
            v = value;

            final LabelForm form;
            form = this;

            assert form.linhas.containsKey(idx);

            FormLinha linha
                    = form.linhas.get(idx);

            // Null or empty text hides both parts but leaves the area's previous text in place (3
            // >> 2 != 0 and (2 & 5) != 0 are both false). Non-empty text replaces the text and
            // shows both parts.
            if (Util.stringNullOrEmpty(v)) {

                linha.valor.setVisible(3 >> 2 != 0);
                linha.titulo.setVisible((2 & 5) != 0);

            } else {

                linha.valor.setText(v);
                linha.valor.setVisible((4 ^ 5) != 0);
                linha.titulo.setVisible(3 >> 1 != 0);

            }
        }

        public JPanel getPanel() {

            return panel;
        }

    }

    /**
     * Chooses a delegate by column index: column 0 right-aligned, column 1 word-wrapped in bold
     * 14, columns 2 to 5 BigDecimal formatting, and any other column the inherited default. Each
     * delegate is created once and shared by all cells.
     */
    private static class TableItensCellRenderer extends DefaultTableCellRenderer {

        private ADireitaCellRenderer aDireitaCellRenderer
                = new ADireitaCellRenderer();
        private BigDecimalCellRenderer bigDecimalCellRenderer
                = new BigDecimalCellRenderer(
                        3 ^ 1,
                        3 ^ 1
                );
        private EvlarixWordWrapCellRenderer wordWrapCellRenderer
                = new EvlarixWordWrapCellRenderer(
                        FontePdv.NEGRITO_14
                );

        /**
         * Empty border put on every rendered cell: 0x26 & 0x5f is 6, so there are 6 pixels left
         * and right and 0 at top and bottom (2 & 5 and 5 >> 3).
         */
        private Border borda
                = BorderFactory.createEmptyBorder(
                        2 & 5,
                        0x26 & 0x5f,
                        5 >> 3,
                        0x26 & 0x5f
                );

        @Override
        public Component getTableCellRendererComponent(
                final JTable jTable,
                final Object valor,
                final boolean isSelecionado,
                final boolean temFoco,
                final int linha,
                final int coluna) {

            final JTable t = jTable;

            TableCellRenderer cellRenderer = null;

            final boolean selecionado = isSelecionado;
            final boolean focused = temFoco;
            final int l = linha;
            final int c = coluna;

            // These cases follow the column indices built in construirTableItens.
            switch (c) {
                case 0: {
                    if (0 == 0) {
                        cellRenderer = aDireitaCellRenderer;
                    }
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 5: {
                    cellRenderer = bigDecimalCellRenderer;
                    break;
                }
                case 1: {
                    cellRenderer = wordWrapCellRenderer;
                    break;
                }
            }

            final JComponent componente;
            // The result is cast to JComponent so that setBorder can be called on it below.
            if (cellRenderer != null) {
                componente = (JComponent) cellRenderer
                        .getTableCellRendererComponent(
                                t,
                                valor,
                                selecionado,
                                focused,
                                l,
                                c
                        );
            } else {
                componente = (JComponent) super.getTableCellRendererComponent(
                        t,
                        valor,
                        selecionado,
                        focused,
                        l,
                        c
                );
            }

            // Replaces any border the delegate set, including the focus border of the default
            // renderer, so every cell gets the same padding.
            componente.setBorder(borda);

            return componente;
        }

    }

}
