/*
 * Runs a modal Swing flow that schedules online payments for a batch of financial documents.
 * agendar drives it: it loads the accounts that allow online payment and builds the account,
 * date-mode and date fields. It fills the batch table through prepararComEspera and exibirLote,
 * and refills it whenever another account is picked. After the user confirms,
 * getDocumentosMarcados reduces the batch to checked rows that have a bar code before
 * FinanceiroDadoRN.agendarPagamentos runs. Both service calls get the same callback, which reads
 * an image's file into bytes and yields null for an empty path or a read failure.
 */
package br.telnerio.desktop.modulo.financeiro.componentes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.TipoDataPagamentoOnline;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.PreparacaoPagamentoOnline;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilJanelaProgresso;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

public final class DialogoAgendamentoPagamentoOnline {

    /**
     * Preferred size of the scroll pane around the batch table; since the table's auto-resize mode
     * is off, wider content scrolls horizontally inside this area.
     */
    private static final int LARGURA_TABELA = 1300;
    private static final int ALTURA_TABELA = 380;

    /**
     * Every parameter label gets this same preferred width, so the three fields line up in one
     * column.
     */
    private static final int LARGURA_ROTULO_PARAMETRO = 130;
    private static final int LARGURA_CAMPO_PARAMETRO = 320;
    private static final int LARGURA_CAMPO_DATA = 130;
    private static final int ALTURA_CAMPO_PARAMETRO = 22;

    /**
     * Only static methods are used, so the private constructor prevents instances.
     */
    private DialogoAgendamentoPagamentoOnline() {
        super();
    }

    /**
     * Returns false when nothing was scheduled: empty input, no eligible account, cancel, no
     * account selected or no usable row checked. Returns true once agendarPagamentos has run,
     * whatever the outcome of each payment.
     */
    public static boolean agendar(List<FinanceiroDado> documentosOriginais, ContaCorrente contaInicial)
            throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(documentosOriginais)) {
            return false;
        }

        final Sessao sessao = Contexto.getInstance().getSessao();
        // Only accounts returned here can be chosen; an empty result warns the user and stops
        // before any dialog is built.
        final List<ContaCorrente> contas = ContaCorrenteRN.getInstance().buscarContasComPagamentoOnline(sessao);
        if (Util.listNullOrEmpty(contas)) {
            MensagemSistema.showMensagemAtencao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            return false;
        }

        final UnicoComboBox comboConta = new UnicoComboBox(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        contas.forEach(comboConta::addItem);
        // The initial account is matched by id rather than by reference, because the service
        // returns new instances; if no id matches, the combo keeps its default selection.
        if (contaInicial != null) {
            contas.stream()
                    .filter(conta -> conta.getId().equals(contaInicial.getId()))
                    .findFirst()
                    .ifPresent(comboConta::setSelectedItem);
        }

        final UnicoEnumComboBox comboTipoData = new UnicoEnumComboBox<>(TipoDataPagamentoOnline.class,
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        // The value is set before the listener below exists, so the enabled state of the date
        // field has to be computed once by hand as well.
        comboTipoData.setValor(TipoDataPagamentoOnline.VENCIMENTO);

        final UnicoDateField campoData = new UnicoDateField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        campoData.setValor(DataHoraFactory.getData());
        // The date field is editable only for the INFORMADA mode; any other mode leaves it
        // disabled, though its value is still passed to agendarPagamentos.
        comboTipoData.addItemListener(event -> campoData.setEnabled(
                TipoDataPagamentoOnline.INFORMADA.equals(comboTipoData.getSelectedItem())));
        campoData.setEnabled(TipoDataPagamentoOnline.INFORMADA.equals(comboTipoData.getSelectedItem()));

        final UnicoTable<PreparacaoPagamentoOnline> tabelaLote = getTabelaLote();
        // The batch for the initially selected account is prepared before the dialog opens, behind
        // a progress window.
        exibirLote(tabelaLote, prepararComEspera(sessao, (ContaCorrente) comboConta.getSelectedItem(),
                documentosOriginais));
        comboConta.addItemListener(event -> {
            // A combo fires DESELECTED for the old item and SELECTED for the new one, so checking
            // the state keeps the batch from being prepared twice per change.
            if (event.getStateChange() == ItemEvent.SELECTED) {
                exibirLote(tabelaLote, prepararComEspera(sessao, (ContaCorrente) comboConta.getSelectedItem(),
                        documentosOriginais));
            }
        });

        comboConta.setPreferredSize(new Dimension(LARGURA_CAMPO_PARAMETRO, ALTURA_CAMPO_PARAMETRO));
        comboTipoData.setPreferredSize(new Dimension(LARGURA_CAMPO_PARAMETRO, ALTURA_CAMPO_PARAMETRO));
        campoData.setPreferredSize(new Dimension(LARGURA_CAMPO_DATA, ALTURA_CAMPO_PARAMETRO));

        // The values evaluate to three rows and one column, one row per parameter line.
        final JPanel painelParametros = new JPanel(new GridLayout(-(-3), 5 >> 2));
        painelParametros.add(getLinhaParametro(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), comboConta));
        painelParametros.add(getLinhaParametro(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), comboTipoData));
        painelParametros.add(getLinhaParametro(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), campoData));

        final JPanel painelLote = new JPanel(new BorderLayout());
        final JScrollPane painelRolagem = new JScrollPane(tabelaLote);
        painelRolagem.setPreferredSize(new Dimension(LARGURA_TABELA, ALTURA_TABELA));
        painelLote.add(painelRolagem, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        painelLote.add(new JLabel(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")),
                ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));

        // The gaps evaluate to 0 horizontal and 8 vertical.
        final JPanel painelPrincipal = new JPanel(new BorderLayout(3 ^ 3, 0x2f & 0x58));
        painelPrincipal.add(painelParametros, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        painelPrincipal.add(painelLote, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));

        // The option arguments evaluate to 2 and -1, which are JOptionPane.OK_CANCEL_OPTION and
        // PLAIN_MESSAGE. Any result other than 0 (OK_OPTION), including closing the window, counts
        // as a cancel. The title includes the size of the original document list, not the number
        // of checked rows.
        if (JOptionPane.showConfirmDialog(null, painelPrincipal,
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + documentosOriginais.size()
                        + ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                1 ^ 3, -4 >> 2) != 0) {
            return false;
        }

        final ContaCorrente conta = (ContaCorrente) comboConta.getSelectedItem();
        if (conta == null) {
            // The expression evaluates to false.
            return (3 ^ 3) != 0;
        }

        // Rows are read from the table's current data, so the user's checkbox edits and the last
        // account's preparation decide what is sent.
        final List<FinanceiroDado> documentosMarcados = getDocumentosMarcados(tabelaLote,
                documentosOriginais);
        if (documentosMarcados.isEmpty()) {
            MensagemSistema.showMensagemAtencao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
            return false;
        }

        // The date mode and the date are read only now, after confirmation; the table itself was
        // prepared without them.
        final BancoOnlineRetorno retorno = FinanceiroDadoRN.getInstance().agendarPagamentos(sessao, conta,
                documentosMarcados, (TipoDataPagamentoOnline) comboTipoData.getSelectedItem(),
                campoData.getLocalDate(),
                imagem -> {
                    try {
                        // A failed file read is logged and yields null, so one unreadable image
                        // does not abort the whole scheduling call.
                        return Util.stringNullOrEmpty(imagem.getCaminho()) ? null
                                : Util.file2ByteArray(new File(imagem.getCaminho()));
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.logar(e);
                        return null;
                    }
                });
        // The result window lists one line per returned payment: a success or failure prefix, then
        // the document number, then the service message, with lines joined by the platform line
        // separator.
        if (retorno != null && !Util.listNullOrEmpty(retorno.getPagamentos())) {
            final String mensagens = retorno.getPagamentos().stream()
                    .map(pagamento -> (pagamento.isSucesso() ? ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")
                            : AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""))
                            + ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")
                            + pagamento.getNumeroDocumento() + AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")
                            + pagamento.getMensagem())
                    .collect(Collectors.joining(Util.lineSeparator));
            JanelaMensagemComDetalhe.showMensagemAtencao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), mensagens,
                    (3 & 4) != 0, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return true;
    }

    // Rows without a bar code are highlighted and cannot be edited.
    private static UnicoTable<PreparacaoPagamentoOnline> getTabelaLote() {
        // The boolean argument evaluates to false.
        final UnicoTable<PreparacaoPagamentoOnline> tabela = new UnicoTable<PreparacaoPagamentoOnline>(
                getColunasLote(), 3 >> 2 != 0) {
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                final PreparacaoPagamentoOnline objeto = getObjeto(linha);
                // Editing requires the base table's permission as well as a row object that has a
                // bar code; a missing row object also blocks editing.
                return super.isCellEditable(linha, coluna)
                        && objeto != null
                        && objeto.isComCodigoBarras();
            }

            @Override
            public TableCellRenderer getCellRenderer(int linha, int coluna) {
                final Component componente = (Component) super.getCellRenderer(linha, coluna);
                final PreparacaoPagamentoOnline objeto = getObjeto(linha);
                // The renderer component is shared across cells, so its background is reset on
                // every call; otherwise a yellow row would leave its color on the rows painted
                // after it.
                componente.setBackground(objeto != null && objeto.isComCodigoBarras()
                        ? Color.WHITE
                        : UnicoPaletaCor.YELLOW.getCor());
                return (TableCellRenderer) componente;
            }
        };
        // 3 & 4 is 0, which is JTable.AUTO_RESIZE_OFF, so columns are not squeezed to fit the
        // viewport.
        tabela.setAutoResizeMode(3 & 4);
        return tabela;
    }

    private static List<PreparacaoPagamentoOnline> prepararComEspera(Sessao sessao, ContaCorrente conta,
            List<FinanceiroDado> documentos) {
        // The preparation runs inside a progress window and gets the same image-reading callback
        // as the scheduling call.
        final UtilJanelaProgresso<List<PreparacaoPagamentoOnline>> janela = new UtilJanelaProgresso<>(
                () -> FinanceiroDadoRN.getInstance().prepararPagamentoOnline(sessao, conta, documentos,
                        imagem -> {
                            try {
                                return Util.stringNullOrEmpty(imagem.getCaminho()) ? null
                                        : Util.file2ByteArray(new File(imagem.getCaminho()));
                            } catch (UnicoMensagemUsuarioException e) {
                                UnicoTratamentoExcecao.logar(e);
                                return null;
                            }
                        }),
                ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                null, (3 & 4) != 0);
        // A failed or cancelled run, or a null result, becomes an empty list, so exibirLote never
        // receives null.
        return janela.iniciar() && janela.getResult() != null
                ? janela.getResult()
                : new ArrayList<>();
    }

    private static JPanel getLinhaParametro(String rotulo, java.awt.Component componente) {
        // The arguments evaluate to 0 (FlowLayout.LEFT), a horizontal gap of 4 and a vertical gap
        // of 2.
        final JPanel panel = new JPanel(new FlowLayout(2 & 5, -(-4), 5 >> 1));
        final JLabel label = new JLabel(rotulo);
        label.setPreferredSize(new Dimension(LARGURA_ROTULO_PARAMETRO, ALTURA_CAMPO_PARAMETRO));
        panel.add(label);
        panel.add(componente);
        return panel;
    }

    private static List<UnicoTableModelTwoColuna> getColunasLote() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        // The first column uses checkbox rendering and editing; the int arguments of the seven
        // columns evaluate to 40, 200, 300, 80, 130, 130 and 400.
        colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 0x2a & 0x7d,
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 0x7ef9 & 0x1ce));
        colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "",
                0x4bfe & 0x352d));
        // Values in this column are drawn by DateCellRenderer, and the next column uses
        // BigDecimalCellRenderer.
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 0x54 & 0x7b,
                new DateCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 0x3dae & 0x42d3,
                new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 0x31ff & 0x4e82));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 0x29d0 & 0x57bf));
        return colunas;
    }

    private static void exibirLote(UnicoTable<PreparacaoPagamentoOnline> tabela,
            List<PreparacaoPagamentoOnline> itens) {
        // The table takes the new list as its data and is then told to redraw all rows, which
        // drops the checkbox state of the previous batch.
        tabela.setFonteDados(itens);
        tabela.fireTableDataChanged();
    }

    private static List<FinanceiroDado> getDocumentosMarcados(
            UnicoTable<PreparacaoPagamentoOnline> tabela, List<FinanceiroDado> documentosOriginais) {
        // The merge function keeps the first document when ids repeat; without it,
        // Collectors.toMap would throw IllegalStateException on a duplicate id.
        final Map<Long, FinanceiroDado> documentosPorId = documentosOriginais.stream()
                .collect(Collectors.toMap(FinanceiroDado::getId, documento -> documento,
                        (anterior, atual) -> anterior));
        // The bar-code test is repeated here, so a row that cannot be edited is still excluded
        // even if it arrives already marked. Rows whose financial id is not in the original list
        // are dropped by the null filter.
        return tabela.getFonteDados().stream()
                .filter(item -> item.isMarcado() && item.isComCodigoBarras())
                .map(item -> documentosPorId.get(item.getIdFinanceiro()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    // Decodes a string using the calling method and class name as key.
    public static String IIiiIiiiiIIii(Object inicioValorA) {
        // A non-String argument throws ClassCastException here.
        final String inicioValor = (String) inicioValorA;
        // 3 & 5 is 1, and index 0 is this method itself, so this frame is the direct caller. The
        // key therefore changes if the calling method or class is renamed, or if the call moves to
        // another method.
        final StackTraceElement traceElement = new java.lang.LinkageError().getStackTrace()[3 & 5];
        final String metodoClasse = new StringBuffer(traceElement.getMethodName()).append(traceElement.getClassName()).toString();
        final String chaveSegredo = metodoClasse;
        // The key index starts at the last character of the key.
        int iChaveSegredo = chaveSegredo.length() - (3 & 5);
        int sinal = (-(-3) ^ -(-5)) << -(-3) ^ -(-3);
        final int qtdChars = inicioValor.length();
        final char[] retorno = new char[qtdChars];
        // 3 >> 1 is 1, so the output is filled from its last character backwards.
        int iRetorno = qtdChars - (3 >> 1);
        int soma = -(-4) << -(-3) ^ -(-5);
        sinal = (-(-3) ^ -(-5)) << -(-4) ^ -(-3);
        final int x = iChaveSegredo;

        // Each pass handles two characters with the same key character, XORing one with sinal and
        // the other with soma, and then steps the key back one. For example, a four-character
        // input with a five-character key uses key index 4 for characters 3 and 2, then key index
        // 3 for characters 1 and 0.
        while (iRetorno >= 0) {
            retorno[iRetorno] = (char) ((inicioValor.charAt(iRetorno)) ^ sinal
                    ^ chaveSegredo.charAt(iChaveSegredo));
            --iRetorno;
            // With an odd length, the first character is handled alone in the last pass, and the
            // loop ends here.
            if (iRetorno < 0) {
                break;
            }

            retorno[iRetorno] = (char) ((inicioValor.charAt(iRetorno)) ^ soma
                    ^ chaveSegredo.charAt(iChaveSegredo));
            --iRetorno;
            --iChaveSegredo;

            // After the key's first character has been used, the index wraps back to its last
            // character, so inputs longer than twice the key reuse the key in cycles.
            if (iChaveSegredo < 0) {
                iChaveSegredo = x;
            }
        }
        return new String(retorno);
    }
}
