/*
 * Lets the operator group one or more open customer accounts of a single type on the PDV display,
 * untick individual items, and then hand the remaining account to a sale action for closing.
 * executa builds the menu and table and can preload a starting account. Account numbers typed by
 * the operator arrive through trataEntradaDados, which validates each one and appends its rows
 * through carregarTabelas. The conclude key transfers the other listed accounts into the top one
 * on the server, cancels unticked items in one database transaction, and sets the account to close
 * on the VendaAcao before running it. The Escape key returns to retornoAoCancelar instead.
 */
package Sistema.evlarix;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.EvlarixCheckBoxRenderer;
import Sistema.Componentes.EvlarixScroll;
import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.Control.VendaAcao;
import Sistema.Control.ZebraCellRenderer;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.RN.Mercafacil.AplicaDescontoMercafacil;
import Sistema.Remoto.Util.PingUtil;
import Sistema.Util.FontePdv;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTableTwo;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.ContainerConta;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.AparenciaEvdeMex;
import evdemex.pdvconf.AcaoCancelarItemGourmet;

/**
 * Classe responsável por exibir os produtos de uma conta no display para
 * o usuário poder desmarcar os itens do agrupamento e depois de
 * desmarcados, ele iniciará a venda dos itens marcados
 */
public class AgrupamentoEvlarixPdvAcao implements Acao {

    /**
     * Shared PDV controller used for the display, menu, configuration, logging, session and remote
     * client by both the instance and the static helpers.
     */
    private static final PdvControl PC = PdvControl.getPdvControl();

    /**
     * Function-key id enabled in the menu by executa and matched in trataRequisicaoFuncao to
     * conclude the grouping.
     */
    private static final int TECLA_CONCLUIR = 1;

    final TipoPedidoEvlarix tipoConta;
    private final VendaAcao retorno;
    private final Acao retornoAoCancelar;
    /**
     * Created only when PdvControl.isExibirValoresContas() is true, so carregarTabelas checks it
     * for null before writing the grand total.
     */
    private Label labelTotal;
    /**
     * Set in executa from configuration; when true, each unticked item that is not already
     * cancelled goes through SupervisorEvlarix.cancelarItem before the account-level cancellation.
     */
    private boolean supervisorCancelarItem;
    /**
     * Holds item rows (indice >= 0) and one summary row per grouped account (indice -1); every
     * handler reads and mutates this single model.
     */
    UnicoTableTwo<ContaItem> tabelaContas;
    private final Long numeroContaInicial;
    private final Acao acaoSemConta;
    /**
     * Written inside the background task in executa, and read only after that task reports it ran.
     */
    private boolean temContaInicial;


    /**
     * Passes null for the starting account and for acaoSemConta, so executa skips the preload path
     * and shows an empty table.
     */
    public AgrupamentoEvlarixPdvAcao(TipoPedidoEvlarix tipo,
        VendaAcao retorno,
        Acao retornoAoCancelar) {
        this(tipo, retorno, retornoAoCancelar, null, null);
    }

    public AgrupamentoEvlarixPdvAcao(TipoPedidoEvlarix tipo,
        VendaAcao retorno,
        Acao retornoAoCancelar,
        Long numeroContaInicial,
        Acao acaoSemConta) {
        this.tipoConta = tipo;
        this.retorno = retorno;
        this.retornoAoCancelar = retornoAoCancelar;
        this.numeroContaInicial = numeroContaInicial;
        this.acaoSemConta = acaoSemConta;
    }

    @Override
    public void setaPdvControl(PdvControl control) {
    }

    /**
     * Order matters: labelTotal is created before the starting account is loaded, so
     * carregarTabelas can show its total, and the input prompt comes last because it depends on
     * whether summary rows exist.
     */
    @Override
    public void executa() {
        /* Quando há uma conta inicial, ela é sincronizada em segundo plano e o
        temContaInicial indica se ela ainda está liberada para fechar antes de
        iniciar o display */
        if (this.numeroContaInicial != null) {
            // The merge and the release check run through DoInBackGround, and the flag is read
            // only after executar returns.
            DoInBackGround executor = new DoInBackGround(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""));
            boolean executou = executor.executar(() -> {
                SincronizadorEvlarix.get().mergeContaNoCliente(this.numeroContaInicial, this.tipoConta);
                this.temContaInicial = isContaLiberadaParaFechar(this.numeroContaInicial, this.tipoConta);
            });
            // If the background work did not complete, the whole screen is abandoned and control
            // goes back to the cancel action.
            if (!executou) {
                PC.executaAcao(this.retornoAoCancelar);
                return;
            }
            // An account that is not open returns false rather than throwing, and is routed to
            // acaoSemConta.
            if (!this.temContaInicial) {
                PC.executaAcao(this.acaoSemConta);
                return;
            }
        }
        // The configured cancel-item mode id falls back to 0 (3 ^ 3) when no value is set.
        AcaoCancelarItemGourmet acao = AcaoCancelarItemGourmet.fromId(PC.getConfiguracao().getInt(PingUtil.IIiiIiiIIiIi(""), 3 ^ 3));
        this.supervisorCancelarItem = acao == AcaoCancelarItemGourmet.SUPERVISOR_SE_CONFIRMADO || acao == AcaoCancelarItemGourmet.SUPERVISOR_SEMPRE;
        PC.getLog().escreve(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""));
        PC.setaAreaAuxiliar1Default();
        PC.getPainelMenu().iniciaMenu();
        PC.getPainelMenu().habilitaOpcao(TECLA_CONCLUIR, ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""));
        PC.getPainelMenu().habilitaESC(PingUtil.IIiiIiiIIiIi(""));
        RoundedPanelEvlarix painelConta = new RoundedPanelEvlarix();
        // Evaluates to true (3 >> 1 is 1), giving the panel a border; the next line evaluates to
        // false (5 >> 3 is 0), making it non-opaque.
        painelConta.setComBorda(3 >> 1 != 0);
        painelConta.setOpaque(5 >> 3 != 0);
        painelConta.setLayout(new BorderLayout());
        painelConta.setTitle(new StringBuilder().insert(TECLA_CONCLUIR & 4, ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi("")).append(this.tipoConta.getDescricaoPlural().toLowerCase()).toString(), 0x16 & 0x7f);
        // Renders the account column by prefixing the account-type description and a separator to
        // any non-empty value. Null and empty strings pass through unchanged, so cells stay blank.
        DefaultTableCellRenderer linhaContaRenderer = new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                value = value == null || "".equals(value) ? value : new StringBuilder().insert(2 & 5, AgrupamentoEvlarixPdvAcao.this.tipoConta.getDescricao()).append(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).append(value).toString();
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        };
        // 5 >> 1 is 2, which is SwingConstants.LEFT.
        linhaContaRenderer.setHorizontalAlignment(5 >> 1);
        // On summary rows (indice -1) the tick box is replaced by the account renderer fed an
        // empty string, so those rows show a blank cell instead of a checkbox.
        EvlarixCheckBoxRenderer checkBoxRenderer = new EvlarixCheckBoxRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                boolean exibirConta = tabelaContas.getModelo().getFonteDados().get(row).getIndice() == -4 >> 2;
                if (exibirConta) {
                    return linhaContaRenderer.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
                }
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        };
        List<UnicoTableModelTwoColuna> list = new ArrayList<>();
        // The first column uses linhaContaRenderer. The column added just below it under
        // PdvControl.isExibirValoresContas() is optional, so column positions after it depend on
        // that setting.
        list.add(new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), this.tipoConta.getDescricao(), 0x75df & 0xaa2, linhaContaRenderer));
        list.add(new UnicoTableModelTwoColuna(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), 0x5e & 0x7b));
        list.add(new UnicoTableModelTwoColuna(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), 0x537e & 0x2dad));
        list.add(new UnicoTableModelTwoColuna(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), 0x6d & 0x76, new BigDecimalCellRenderer((3 ^ 3) != 0)));
        list.add(new UnicoTableModelTwoColuna(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), 0x72 & 0x3f));
        list.add(new UnicoTableModelTwoColuna(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), 0x8ef & 0x7792));
        if (PdvControl.isExibirValoresContas()) {
            list.add(new UnicoTableModelTwoColuna(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), 0x6e & 0x75, new BigDecimalCellRenderer(5 >> 3 != 0)));
        }
        list.add(new UnicoTableModelTwoColuna(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), 0x6f & 0x56, checkBoxRenderer, new BooleanCheckBoxCellEditor()));
        // The tick-box column is always added last, so its index is size minus 1 (3 & 5 is 1)
        // whether or not the optional column was added.
        int indiceColunaVender = list.size() - (3 & 5);
        UnicoTableModelTwo<ContaItem> modeloContas = new UnicoTableModelTwo<ContaItem>(list) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Only the tick-box column of item rows can be edited; summary rows have indice -1
                // and are excluded here.
                boolean contaComVendaLiberada = column == indiceColunaVender
                    && tabelaContas.getModelo().getFonteDados().get(row).getIndice() >= 0;
                if (!contaComVendaLiberada) {
                    return false;
                }
                // Items already cancelled on the account stay locked, so their initial unticked
                // state cannot be changed.
                return !tabelaContas.getModelo().getFonteDados().get(row).cancelado;
            }
        };
        this.tabelaContas = new UnicoTableTwo<ContaItem>(modeloContas) {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                return new ZebraCellRenderer(super.getCellRenderer(row, column));
            }
            // Summary rows are drawn in bold 22 and item rows in normal 18, overriding the
            // table-wide font set below.
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                boolean bold = this.getModelo().getFonteDados().get(row).getIndice() == -4 >> 2;
                c.setFont(bold ? FontePdv.NEGRITO_22 : FontePdv.NORMAL_18);
                return c;
            }
        };
        // 0x3d & 0x66 gives a row height of 0x24, that is 36 pixels.
        this.tabelaContas.setRowHeight(0x3d & 0x66);
        this.tabelaContas.setFocusable(3 >> 2 != 0);
        this.tabelaContas.setFont(FontePdv.NORMAL_18);
        this.tabelaContas.getTableHeader().setFont(FontePdv.NEGRITO_16);
        this.tabelaContas.setShowHorizontalLines((3 & 4) != 0);
        this.tabelaContas.setShowVerticalLines((3 & 4) != 0);
        this.tabelaContas.setBackground(AparenciaEvdeMex.getTema().getCorTabelaFundo());
        this.tabelaContas.setForeground(AparenciaEvdeMex.getTema().getCorTabelaFrente());
        this.tabelaContas.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer((3 & 4) != 0));
        this.tabelaContas.setBorder(BorderFactory.createEmptyBorder());
        painelConta.add(new EvlarixScroll(this.tabelaContas), ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""));
        if (PdvControl.isExibirValoresContas()) {
            labelTotal = new Label(PingUtil.IIiiIiiIIiIi(""));
            labelTotal.setFont(FontePdv.NEGRITO_24);
            JPanel jPanel = new JPanel();
            jPanel.setOpaque(3 >> 2 != 0);
            jPanel.setLayout(new FlowLayout(5 >> 1));
            jPanel.add(labelTotal);
            painelConta.add(jPanel, ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""));
        }
        PC.setaAreaDisplay(painelConta);
        // Loaded after setaAreaDisplay, so the rows and the total fill an already visible panel.
        if (this.numeroContaInicial != null) {
            this.carregarTabelas(this.numeroContaInicial, this.tipoConta, this.tabelaContas);
        }
        this.leituraConta();
    }

    /**
     * Prompts for the next account number. Once any summary row exists, an extra suffix is
     * appended to the prompt text, so the wording differs between the first account and the
     * accounts added to the group.
     */
    private void leituraConta() {
        String tipo = this.tipoConta.getDescricao().toLowerCase();
        boolean isAgrupamento = this.tabelaContas.getModelo().getFonteDados().stream().anyMatch(i -> i.getIndice() == -4 >> 2);
        PC.getPainelEntradaSaida().leituraContaEvlarix(isAgrupamento
            ? new StringBuilder().insert(2 & 5, PingUtil.IIiiIiiIIiIi("")).append(tipo).append(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi("")).toString()
            : new StringBuilder().insert(2 & 5, PingUtil.IIiiIiiIIiIi("")).append(tipo).toString());
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) {
        // Rows are prepended per account, so row 0 is always the summary of the most recently
        // added account. Example: loading account A with three items gives [A, a0, a1, a2];
        // loading B with two items then gives [B, b0, b1, A, a0, a1, a2], and B becomes the
        // target.
        if (tecla == TECLA_CONCLUIR) {
            if (this.tabelaContas.getModelo().getFonteDados().size() == 0) {
                PC.exibeMensagem(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""));
                this.leituraConta();
                return;
            }
            // With more than one row, every other row carrying an account number, that is each
            // other summary row, is transferred into the row 0 account. The first failure shows
            // its message and aborts before any item is cancelled.
            if (this.tabelaContas.getModelo().getFonteDados().size() > 3 >> 1) {
                Long numeroContaParaTransferir = this.tabelaContas.getModelo().getFonteDados().get(2 & 5).numeroConta;
                if (numeroContaParaTransferir != null) {
                    for (int i = 5 >> 2; i < this.tabelaContas.getModelo().getFonteDados().size(); i++) {
                        Long numeroConta = this.tabelaContas.getModelo().getFonteDados().get(i).numeroConta;
                        if (numeroConta != null) {
                            try {
                                SincronizadorEvlarix.get().transferirNoServidor(numeroConta, numeroContaParaTransferir, this.tipoConta, this.tipoConta, 5 >> 3);
                            } catch (UnicoMensagemUsuarioException ex) {
                                PC.exibeMensagem(ex);
                                this.leituraConta();
                                return;
                            }
                        }
                    }
                }
            }
            try {
                // Fetched after the transfers, so the merged account reflects everything moved
                // into it.
                Long numeroConta = this.tabelaContas.getModelo().getFonteDados().get(3 ^ 3).numeroConta;
                ContaCliente conta = buscarContaParaFechar(numeroConta, this.tipoConta);
                List<UUID> hashes = this.getHashesItensDesmarcados();
                // Item cancellations share one transaction. On a user-facing failure it is rolled
                // back and the exception is rethrown to the outer handler, which shows the
                // message.
                try {
                    ConnectionSql.inicioTransacao();
                    for (UUID hash : hashes) {
                        // Items are looked up by hash and their owning account by the item's own
                        // id, so an item still resolves after its account was transferred.
                        ContaClienteItem item = ContaClienteItemRN.getInstance().buscarPorHash(hash);
                        if (item != null) {
                            ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorId(item.getIdContaCliente());
                            if (this.supervisorCancelarItem && !item.isCancelado()) {
                                SupervisorEvlarix.cancelarItem(contaCliente, item);
                            }
                            ContaClienteRN.getInstance().cancelarItemDaConta(PC.getSessao(), contaCliente, item);
                        }
                    }
                    ConnectionSql.commit();
                } catch (UnicoMensagemUsuarioException ex) {
                    ConnectionSql.rollback();
                    throw ex;
                }
                // No open account was found for row 0; the cancellations stay committed, but no
                // sale is started.
                if (conta == null) {
                    return;
                }
                prepararContaParaFechar(conta, this.retorno);
                PC.executaAcao(this.retorno);
            } catch (UnicoMensagemUsuarioException ex) {
                PC.exibeMensagem(ex);
            }
        }
    }

    /**
     * Merges the remote state into the local copy before the lookup, so the open-account search
     * within the session's branch sees the latest items.
     */
    private static ContaCliente buscarContaParaFechar(Long numeroConta, TipoPedidoEvlarix tipo) throws UnicoMensagemUsuarioException {
        SincronizadorEvlarix.get().mergeContaNoCliente(numeroConta, tipo);
        return ContaClienteRN.getInstance().buscarContaEmAberto(numeroConta, tipo, PC.getSessao().getIdFilial());
    }

    /**
     * Computes the subtotal from local storage and refuses to close when it is zero or negative,
     * for example after every item was unticked. Otherwise it passes the account number and type
     * to the sale action.
     */
    private static void prepararContaParaFechar(ContaCliente conta, VendaAcao retorno) throws UnicoMensagemUsuarioException {
        BigDecimal valorTotal = ContaClienteRN.getInstance().calcularSubtotal(conta.getId(), null);
        if (valorTotal.compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""));
        }
        retorno.setNumeroContaParaFechar(conta.getNumeroConta());
        retorno.setTipoContaParaFechar(conta.getTipoPedido());
    }

    /**
     * A failed check or a load error only shows a message. The prompt is then re-issued in every
     * case, so the operator can keep adding accounts.
     */
    @Override
    public void trataEntradaDados(String dados) {
        try {
            Long numeroConta = Util.string2long(dados);
            if (!isContaLiberadaParaFechar(numeroConta, this.tipoConta)) {
                throw new UnicoMensagemUsuarioException(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), new StringBuilder().insert(3 >> 2, getDescricaoConta(numeroConta, this.tipoConta)).append(PingUtil.IIiiIiiIIiIi("")).toString());
            }
            this.carregarTabelas(numeroConta, this.tipoConta, this.tabelaContas);
        } catch (UnicoMensagemUsuarioException ex) {
            PC.exibeMensagem(ex);
        }
        this.leituraConta();
    }

    /**
     * Fetches the account container from the remote client with both numeric arguments at 0. It
     * returns false when the container is missing or the account is not open, throws a user
     * message when the account is blocked or being processed by the synchronizer, then calls the
     * unlock check and returns true.
     */
    private static boolean isContaLiberadaParaFechar(Long numeroConta, TipoPedidoEvlarix tipo) throws UnicoMensagemUsuarioException {
        ContainerConta containerConta = PC.getClientEvlarix().buscarContas(tipo, 3 & 4, 3 & 4);
        if (containerConta == null || !isContaAberta(containerConta, numeroConta)) {
            return false;
        }
        if (isContaBloqueada(containerConta, numeroConta)) {
            throw new UnicoMensagemUsuarioException(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), new StringBuilder().insert(3 ^ 3, getDescricaoConta(numeroConta, tipo)).append(PingUtil.IIiiIiiIIiIi("")).toString());
        }
        if (SincronizadorEvlarix.get().isContaSendoProcessada(numeroConta, tipo)) {
            throw new UnicoMensagemUsuarioException(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), new StringBuilder().insert(5 >> 3, getDescricaoConta(numeroConta, tipo)).append(PingUtil.IIiiIiiIIiIi("")).toString());
        }
        TravaEvlarixDesktopUtil.verificaSeContaEstaDestravada(numeroConta, tipo);
        return (2 ^ 3) != 0;
    }

    /**
     * Formats the account type and number with a shared pattern for the user messages above.
     */
    private static String getDescricaoConta(Long numeroConta, TipoPedidoEvlarix tipo) {
        return String.format(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), tipo.getDescricao(), numeroConta);
    }

    private static boolean isContaAberta(ContainerConta containerConta, Long numeroConta) {
        return containerConta.getContasAbertas().containsKey(numeroConta);
    }

    private static boolean isContaBloqueada(ContainerConta containerConta, Long numeroConta) {
        return containerConta.getContasBloqueadas().contains(numeroConta);
    }

    /**
     * Fetches the full open account remotely and silently ignores a missing account, header or
     * item list. An account already present as a summary row is not added again. The duplicate
     * check runs after the remote fetch.
     */
    private void carregarTabelas(Long numeroConta, TipoPedidoEvlarix tipo, UnicoTableTwo<ContaItem> tabelaContas) {
        ContaClienteTO contaCompleta = PC.getClientEvlarix().buscarContaAberta(numeroConta, tipo);
        if (contaCompleta == null || contaCompleta.getConta() == null || contaCompleta.getItens() == null) {
            return;
        }
        /*
            Se a conta que está sendo "agrupada" já está listada na tabela, então não há motivo para agrupar novamente
         */
        for (ContaItem j : tabelaContas.getModelo().getFonteDados()) {
            if (numeroConta.equals(j.getNumeroConta())) {
                return;
            }
        }
        int i = 0;
        for (ContaClienteItem item : contaCompleta.getItens()) {
            // Cover-charge and service-fee items are not listed, so they can never be unticked;
            // the service fee still reaches the summary's surcharge below.
            if (item.isCouvertArtistico() || item.isTaxaServico()) {
                continue;
            }
            ContaItem itemConta = new ContaItem();
            itemConta.setUuid(item.getHash());
            itemConta.codigoProduto = item.getCodigoProduto();
            itemConta.precoUnitario = item.getPrecoUnitario();
            itemConta.quantidade = item.getQuantidade();
            itemConta.un = item.getUnidadeMedida();
            itemConta.nomeGarcom = item.getNomeGarcom();
            itemConta.desconto = item.getDescontoPromocao();
            itemConta.acrescimo = BigDecimal.ZERO;
            itemConta.total = item.getValorLiquido();
            itemConta.cancelado = item.isCancelado();
            // Cancelled items start unticked and get a marker prefix on their name, while live
            // items start ticked.
            itemConta.setMarcado(!item.isCancelado());
            itemConta.nomeProduto = item.isCancelado() ? new StringBuilder().append(PingUtil.IIiiIiiIIiIi("")).append(item.getNomeProduto()).toString() : item.getNomeProduto();
            // Counts only the listed items, so indices are positions within this account's rows,
            // starting at 0.
            itemConta.indice = i;
            ProdutoPdv prod = ProdutoPdv.getProdutoPeloCodigo(item.getCodigoProduto());
            // Products found locally have their values rescaled with BigDecimal rounding mode 1
            // (ROUND_DOWN), which truncates. Quantity and prices use the product's own decimal
            // places, and the total always uses 2.
            if (prod != null) {
                itemConta.quantidade = itemConta.quantidade.setScale(prod.getCasasDecimaisUnidade(), 3 & 5);
                itemConta.precoUnitario = itemConta.precoUnitario.setScale(prod.getCasasDecimaisPreco(), -(-1));
                itemConta.desconto = itemConta.desconto.setScale(prod.getCasasDecimaisPreco(), 3 & 5);
                itemConta.acrescimo = itemConta.acrescimo.setScale(prod.getCasasDecimaisPreco(), -(-1));
                itemConta.total = itemConta.total.setScale(-(-2), 2^3);
            }
            tabelaContas.getModelo().add(i++, itemConta);
        }
        ContaItem conta = new ContaItem();
        conta.numeroConta = contaCompleta.getConta().getNumeroConta();
        // The summary surcharge adds service fee, delivery, surcharge and price-list surcharge;
        // the discount adds the header discount and the price-list discount.
        BigDecimal acrescimo = contaCompleta.getConta().getValorTaxaServico();
        acrescimo = acrescimo.add(contaCompleta.getConta().getValorEntrega());
        acrescimo = acrescimo.add(contaCompleta.getConta().getValorAcrescimo());
        acrescimo = acrescimo.add(contaCompleta.getConta().getAcrescimoPautaPrecos());
        conta.acrescimo = acrescimo;
        conta.desconto = contaCompleta.getConta().getDesconto().add(contaCompleta.getConta().getDescontoPautaPrecos());
        conta.total = contaCompleta.getConta().getValorTotal();
        conta.indice = -4 >> 2;
        // The summary row is inserted at position 0, above this account's items, which were
        // inserted starting at 0 as well.
        tabelaContas.getModelo().add(2 & 5, conta);
        tabelaContas.fireTableDataChanged();
        // Both bounds evaluate to 0, so the first row, the new summary, is selected.
        tabelaContas.setRowSelectionInterval(3 & 4, 3 >> 2);
        // Sums the totals of the summary rows only. Example: accounts totalling 50.00 and 30.50
        // give 80.50 in the label.
        BigDecimal valorTotal = BigDecimal.ZERO;
        for (ContaItem item : tabelaContas.getModelo().getFonteDados()) {
            if (item.indice == -4 >> 2) {
                valorTotal = valorTotal.add(item.total);
            }
        }
        if (this.labelTotal != null) {
            this.labelTotal.setText(new StringBuilder().insert(2 & 5, ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi("")).append(Util.formataNumero(valorTotal, PingUtil.IIiiIiiIIiIi(""), 5 >> 1)).toString());
            this.labelTotal.repaint();
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        // 0x3b & 0x5f is 27, the Escape key code.
        if (tecla == (0x3b & 0x5f)) {
            // Calls SupervisorEvlarix.cancelarFaturamentoNoPdv only when rows are listed and the
            // configuration value equals 1 (5 >> 2).
            if (this.tabelaContas.getModelo().getFonteDados().size() > 0
                && PC.getConfiguracao().getInt(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi("")) == 5 >> 2) {
                SupervisorEvlarix.cancelarFaturamentoNoPdv();
            }
            PC.getPdv().setModoEvlarix((2 & 5) != 0); // desativa o modo evlarix
            PC.setaAreaAuxiliar1Default();
            PC.executaAcao(this.retornoAoCancelar);
        }
    }

    /**
     * Summary rows have no uuid and are skipped. Items that were already cancelled start unticked
     * and are locked, so their hashes are always included; the caller skips supervisor
     * authorisation for those.
     */
    private List<UUID> getHashesItensDesmarcados() {
        List<UUID> hashes = new ArrayList<>();
        for (ContaItem item : this.tabelaContas.getModelo().getFonteDados()) {
            if (item.uuid != null && !item.marcado) {
                hashes.add(item.uuid);
            }
        }
        return hashes;
    }

    /**
     * One table row: either a product item of an account (indice >= 0, uuid set) or an account
     * summary (indice -1, numeroConta set).
     */
    public static class ContaItem {

        /**
         * Set only on summary rows; trataRequisicaoFuncao uses non-null values to pick the
         * accounts to transfer.
         */
        private Long numeroConta;
        private String codigoProduto;
        private String nomeProduto;
        private BigDecimal precoUnitario;
        private BigDecimal quantidade;
        private String un;
        private String nomeGarcom;
        private BigDecimal desconto;
        private BigDecimal acrescimo;
        private BigDecimal total;
        /**
         * -1 marks a summary row. Item rows hold their position within their account, and
         * isCellEditable uses this to decide editability.
         */
        private int indice;
        private UUID uuid;
        /**
         * Bound to the tick-box column. Unticked rows that have a uuid are cancelled when the
         * operator concludes.
         */
        private boolean marcado;
        /**
         * Package-private and read directly by isCellEditable to lock cancelled items.
         */
        boolean cancelado;

        public Long getNumeroConta() {
            return numeroConta;
        }

        public void setNumeroConta(Long numeroConta) {
            this.numeroConta = numeroConta;
        }

        public String getCodigoProduto() {
            return codigoProduto;
        }

        public void setCodigoProduto(String codigoProduto) {
            this.codigoProduto = codigoProduto;
        }

        public String getNomeProduto() {
            return nomeProduto;
        }

        public void setNomeProduto(String nomeProduto) {
            this.nomeProduto = nomeProduto;
        }

        public BigDecimal getPrecoUnitario() {
            return precoUnitario;
        }

        public void setPrecoUnitario(BigDecimal precoUnitario) {
            this.precoUnitario = precoUnitario;
        }

        public BigDecimal getQuantidade() {
            return quantidade;
        }

        public void setQuantidade(BigDecimal quantidade) {
            this.quantidade = quantidade;
        }

        public String getUn() {
            return un;
        }

        public void setUn(String un) {
            this.un = un;
        }

        public String getNomeGarcom() {
            return nomeGarcom;
        }

        public void setNomeGarcom(String nomeGarcom) {
            this.nomeGarcom = nomeGarcom;
        }

        public BigDecimal getDesconto() {
            return desconto;
        }

        public void setDesconto(BigDecimal desconto) {
            this.desconto = desconto;
        }

        public BigDecimal getAcrescimo() {
            return acrescimo;
        }

        public void setAcrescimo(BigDecimal acrescimo) {
            this.acrescimo = acrescimo;
        }

        public BigDecimal getTotal() {
            return total;
        }

        public void setTotal(BigDecimal total) {
            this.total = total;
        }

        public void setIndice(int indice) {
            this.indice = indice;
        }

        public int getIndice() {
            return indice;
        }

        public UUID getUuid() {
            return uuid;
        }

        public void setUuid(UUID uuid) {
            this.uuid = uuid;
        }

        public boolean isMarcado() {
            return marcado;
        }

        public void setMarcado(boolean marcado) {
            this.marcado = marcado;
        }

        public boolean isCancelado() {
            return this.cancelado;
        }

        public void setCancelado(boolean cancelado) {
            this.cancelado = cancelado;
        }
    }

}
