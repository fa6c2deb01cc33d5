/*
 * Imports orders read from an external database for a date range and saves them as local billing
 * orders with their items. importaPedidos calls gravaPedidos, which first calls buscaPedidos.
 * buscaPedidos reads rows over a JDBC connection opened lazily by getConnection, groups them by
 * order code, and resolves the client, the payment condition (through
 * getDescricaoCondicaoPagamento) and each product. Every failed lookup adds a message to the
 * excecoes set. If any message was collected, geraRelatorioExcecao shows them as a report and
 * nothing is written; otherwise every order is saved inside one ConnectionSql transaction. The
 * singleton keeps the external connection, the message set and the gerouExcecao flag between these
 * calls, and importaPedidos closes the connection at the end.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Single shared importer holding per-run state. excecoes and gerouExcecao are reset at the start
 * of gravaPedidos, and connection is closed and nulled after each importaPedidos, so one run's
 * state does not carry into the next.
 */
@SuppressFBWarnings(value = {"DMI_CONSTANT_DB_PASSWORD", "SQL_PREPARED_STATEMENT_GENERATED_FROM_NONCONSTANT_STRING",
        "OBL_UNSATISFIED_OBLIGATION_EXCEPTION_EDGE"}, justification = "fonte \u00e9 criptografado")
public class ImportarPedidoRN {
    // User and password handed to DriverManager.getConnection in getConnection.
    private static final String USUARIO = "";
    private static final String BASE = "";
    private static final String SENHA = "";
    private static final String HOST = "";
    private static final String PORTA = "";
    private static final String CNPJ_TESTE = "";
    // Created on the first getInstance call and reused afterwards, so all callers share the
    // connection and message state below.
    private static ImportarPedidoRN instance;
    // External JDBC connection, opened by getConnection on first use and closed and set back to
    // null in importaPedidos' finally block.
    private Connection connection;
    // Messages for clients, payment conditions and products that could not be resolved; a HashSet,
    // so a repeated missing value is reported once.
    private HashSet<String> excecoes;
    // True only when a run stopped because lookup messages were found; importaPedidos uses it to
    // skip the success message, since the report was shown instead.
    private boolean gerouExcecao;

    public static ImportarPedidoRN getInstance() {
        if (instance == null) {
            instance = new ImportarPedidoRN();
        }
        return instance;
    }

    // Only UnicoMensagemUsuarioException is caught and handed to UnicoTratamentoExcecao; other
    // exceptions propagate, but the finally block still closes the external connection.
    public void importaPedidos(final Sessao sessao, final LocalDate dataInicio, final LocalDate dataFim) {
        try {
            this.gravaPedidos(sessao, dataInicio, dataFim);
            // gerouExcecao is false both when orders were saved and when none qualified, so the
            // information message appears in either case.
            if (!this.gerouExcecao) {
                MensagemSistema.showMensagemInformacao(Desconto.IIiiIiiiiIIii(""),
                        WhatsAppEnvio.IIiiIiiiiIIii(""));

            }
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        } finally {
            // Closing and nulling here makes the next import open a fresh connection through
            // getConnection.
            if (this.connection != null) {
                try {
                    this.connection.close();
                    this.connection = null;
                } catch (SQLException e) {
                    throw new UnicoException(Desconto.IIiiIiiiiIIii(""),
                            WhatsAppEnvio.IIiiIiiiiIIii(""), e);
                }
            }
        }
    }

    private void gravaPedidos(final Sessao sessao, final LocalDate dataInicio, final LocalDate dataFim)
            throws UnicoMensagemUsuarioException {
        // Clearing the set means getExcecoes creates an empty one, so only this run's messages
        // reach the report.
        this.excecoes = null;
        // (3 >> 2) is 0, so the flag starts as false.
        this.gerouExcecao = (3 >> 2) != 0;
        // All reading and lookups finish before any write; a missing client, condition or product
        // therefore leaves the local database untouched.
        final Collection<PedidoImportacao> pedidos = this.buscaPedidos(dataInicio, dataFim);
        if (this.getExcecoes().size() > 0) {
            this.geraRelatorioExcecao();
            // (3 & 5) is 1, so the flag becomes true and importaPedidos skips its success message.
            this.gerouExcecao = (3 & 5) != 0;
            return;
        }

        // Every order is written inside this one transaction, committed only after the loop. A
        // mismatch exception thrown inside the loop leaves the method before commit.
        ConnectionSql.inicioTransacao();
        for (final PedidoImportacao pedidoImportacao : pedidos) {
            // The external code must parse as a long; Long.valueOf throws NumberFormatException
            // otherwise.
            final Long codigoPedido = Long.valueOf(pedidoImportacao.getCodigoPedido());
            Pedido pedido = PedidoRN.getInstance().buscarPorCodigoLong(codigoPedido);
            // A code not found locally creates a new order. An existing order is rewritten only
            // when its status is FECHADO; any other status leaves it untouched.
            if (pedido == null) {
                pedido = new Pedido();
                pedido.setCodigo(codigoPedido);
                pedido.setTipodocumento(TipoDocumentoDAV.PEDIDO_FATURAMENTO);
            } else if (!pedido.getStatus().equals(StatusDAV.FECHADO)) {
                continue;
            }
            // The condition can be null when the payment-term text was empty, in which case the
            // order keeps its current condition id.
            if (pedidoImportacao.getCondicaoPagamento() != null) {
                pedido.setIdcondicaopagamento(pedidoImportacao.getCondicaoPagamento().getId());
            }
            pedido.setData(pedidoImportacao.getDataPedido());
            // The client is never null here: a missing client added a message and the method
            // returned before the transaction.
            pedido.setIdCliente(pedidoImportacao.getEntidade().getId());
            pedido.setIdFilial(Contexto.getInstance().getFilial().getId());
            pedido.setStatus(StatusDAV.FECHADO);
            final List<PedidoItem> pedidoItens = new ArrayList<>();
            BigDecimal totalPedido = BigDecimal.ZERO;
            // -(-1) is 1, so items are numbered from 1 in the order they are kept; skipped rows do
            // not use up a number.
            int contador = -(-1);
            for (final ItemImportacao importacao : pedidoImportacao.getItens()) {
                // Courtesy units are removed before pricing. For example, 10 ordered with 2
                // courtesy gives 8 billed at 12.50, so the total is 100.00 at scale 2.
                final BigDecimal quantidadeLiquida = importacao.getQuantidade().subtract(
                        importacao.getQuantidadeCortesia());
                BigDecimal totalRateado = quantidadeLiquida.multiply(importacao.getValorUnitario())
                        .setScale(-(-2), RoundingMode.HALF_EVEN);
                // Rows with no billable quantity, or with a zero or negative total, are dropped
                // without any message.
                if (quantidadeLiquida.compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }
                if (totalRateado.compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }
                BigDecimal valorUnitarioRateado2 = importacao.getValorUnitario();
                // Discount is folded into the unit price. The total is reduced by
                // Util.valorDesconto(total, percent, 2), and the unit price is recalculated as the
                // reduced total divided by net quantity (0x2f & 0x5a is 10 digits), then rounded
                // to the product's decimal places.
                if (importacao.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0) {
                    totalRateado = totalRateado.subtract(Util.valorDesconto(totalRateado,
                            importacao.getPercentualDesconto(), 1 ^ 3));
                    valorUnitarioRateado2 = totalRateado
                            .divide(quantidadeLiquida, 0x2f & 0x5a, RoundingMode.HALF_EVEN).setScale(
                                    importacao.getProduto().getCasasDecimais().intValue(),
                                    RoundingMode.HALF_EVEN);
                }
                // The rounded unit price times quantity must reproduce the total. For example,
                // 100.00 over 3 units in a product with 2 decimals gives 33.33, and 33.33 × 3 =
                // 99.99 ≠ 100.00, so the import stops with an error naming the order and product.
                final BigDecimal totalOriginal = valorUnitarioRateado2.multiply(quantidadeLiquida).setScale(
                        -(-2), RoundingMode.HALF_EVEN);
                if (totalOriginal.compareTo(totalRateado) != 0) {
                    throw new UnicoMensagemUsuarioException(
                            Desconto.IIiiIiiiiIIii(""),
                            new StringBuilder().insert(2 & 5, WhatsAppEnvio.IIiiIiiiiIIii(""))
                                    .append(codigoPedido)
                                    .append(Desconto.IIiiIiiiiIIii(""))
                                    .append(importacao.getProduto())
                                    .append(WhatsAppEnvio.IIiiIiiiiIIii(""))
                                    .toString());
                }
                // The order value is the sum of the item totals after discount, matching what each
                // item stores.
                totalPedido = totalPedido.add(totalRateado);
                final PedidoItem item = new PedidoItem();
                item.setIdproduto(importacao.getProduto().getId());
                item.setNomeProduto(importacao.getProduto().getNome());
                item.setTipo(importacao.getProduto().getTipo().getId());
                item.setIdUnidadeMedida(importacao.getProduto().getIdUnidadeMedida());
                item.setUnidadeMedida(importacao.getProduto().getUnidadeMedida());
                item.setContador(contador++);
                item.setQuantidade(quantidadeLiquida);
                item.setPreco(valorUnitarioRateado2);
                item.setPrecoOriginal(valorUnitarioRateado2);
                // Discount is already inside preco, so the item carries no separate discount and
                // preco equals precoOriginal.
                item.setPercentualdesconto(BigDecimal.ZERO);
                item.setDesconto(BigDecimal.ZERO);
                item.setTotal(totalRateado);
                pedidoItens.add(item);
            }
            // An order whose rows were all skipped is not saved, and a matching existing order is
            // not changed.
            if (pedidoItens.size() == 0) {
                continue;
            }
            pedido.setValor(totalPedido);
            // An id of null or 0 ((3 >> 2) cast to long) means the order is not stored yet, so it
            // is inserted and receives the new id. Otherwise the header is updated and all its
            // previous items are deleted before the new ones are inserted.
            if (pedido.getId() == null || pedido.getId().equals((long) (3 >> 2))) {
                pedido.setId(PedidoRN.getInstance().incluir(pedido, sessao));
            } else {
                PedidoRN.getInstance().alterar(pedido, sessao);
                PedidoItemRN.getInstance().excluirPorIdDav(sessao, pedido.getId());
            }
            // Items are inserted only after the order has an id, since each item links to it by
            // iddav and codigoDav.
            for (final PedidoItem item2 : pedidoItens) {
                item2.setIddav(pedido.getId());
                item2.setCodigoDav(pedido.getCodigo());
                PedidoItemRN.getInstance().incluir(item2, sessao);
            }
        }
        ConnectionSql.commit();
    }

    // Returns one PedidoImportacao per distinct order code, each with one ItemImportacao per
    // result row. Values come from a HashMap, so orders come back in no fixed order.
    private Collection<PedidoImportacao> buscaPedidos(final LocalDate dataInicio, final LocalDate dataFim)
            throws UnicoMensagemUsuarioException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            final Map<String, PedidoImportacao> pedidos = new HashMap<>();
            // The query text is built from strings returned by the Desconto and WhatsAppEnvio
            // calls around the start and end dates, each formatted by Util.formataDataHora.
            final String sql = new StringBuilder()
                    .insert(2 & 5,
                            Desconto.IIiiIiiiiIIii(""))
                    .append(Util.formataDataHora(dataInicio, WhatsAppEnvio.IIiiIiiiiIIii("")))
                    .append(Desconto.IIiiIiiiiIIii(""))
                    .append(Util.formataDataHora(dataFim, WhatsAppEnvio.IIiiIiiiiIIii("")))
                    .append(Desconto.IIiiIiiiiIIii(""))
                    .append("")
                    .append(WhatsAppEnvio.IIiiIiiiiIIii(""))
                    .toString();
            ps = getConnection().prepareStatement(sql);
            rs = ps.executeQuery();
            // Caches for the current read only, so each client document or payment-term text is
            // looked up at most once when found.
            final Map<String, Entidade> entidades = new HashMap<>();
            final Map<String, CondicaoPagamento> condicoes = new HashMap<>();
            while (rs.next()) {
                final String codigoPedido = rs.getString(Desconto.IIiiIiiiiIIii(""));
                PedidoImportacao pedidoImportacao = pedidos.get(codigoPedido);
                // Header data is resolved only on the first row of each order code; later rows of
                // the same code only add items.
                if (pedidoImportacao == null) {
                    pedidoImportacao = new PedidoImportacao();
                    pedidos.put(codigoPedido, pedidoImportacao);
                    final String cpfCnpj = rs.getString(WhatsAppEnvio.IIiiIiiiiIIii(""));
                    Entidade entidade = entidades.get(cpfCnpj);
                    // An active client with the document is preferred; otherwise any client with
                    // it is used. Misses are not cached, so a missing document is searched again
                    // for each new order but reported once by the set.
                    if (entidade == null) {
                        entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(cpfCnpj);
                        if (entidade == null) {
                            entidade = EntidadeRN.getInstance().buscarPorCpfCnpj(cpfCnpj);
                        }
                        if (entidade != null) {
                            entidades.put(cpfCnpj, entidade);
                        }
                    }
                    if (entidade == null) {
                        this.getExcecoes()
                                .add(new StringBuilder()
                                        .insert(2 & 5,
                                                Desconto.IIiiIiiiiIIii(""))
                                        .append(cpfCnpj)
                                        .toString());
                    }
                    // A null client is still stored, so the remaining rows are read and every
                    // other problem is reported in the same report.
                    pedidoImportacao.setEntidade(entidade);
                    pedidoImportacao.setCodigoPedido(codigoPedido);
                    final LocalDate dataPedido = DataHoraFactory.date2LocalDate(rs
                            .getDate(WhatsAppEnvio.IIiiIiiiiIIii("")));
                    // With a null date the order keeps no date, and getDescricaoCondicaoPagamento
                    // then returns an empty text, so no condition is looked up.
                    if (dataPedido != null) {
                        pedidoImportacao.setDataPedido(dataPedido);
                    }
                    final String descricaoCondicaoPagamento = this.getDescricaoCondicaoPagamento(codigoPedido,
                            pedidoImportacao.getDataPedido());
                    // An empty text means the order had no due dates or no date, so the order gets
                    // no condition and no message.
                    if (!descricaoCondicaoPagamento.equals("")) {
                        CondicaoPagamento condicaoPagamento = condicoes.get(descricaoCondicaoPagamento);
                        if (condicaoPagamento == null) {
                            condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorPrazos(
                                    descricaoCondicaoPagamento);
                            if (condicaoPagamento != null) {
                                condicoes.put(descricaoCondicaoPagamento, condicaoPagamento);
                            }
                        }
                        if (condicaoPagamento == null) {
                            this.getExcecoes()
                                    .add(new StringBuilder()
                                            .insert(3 ^ 3,
                                                    Desconto.IIiiIiiiiIIii(""))
                                            .append(descricaoCondicaoPagamento)
                                            .toString());
                        }
                        pedidoImportacao.setCondicaoPagamento(condicaoPagamento);
                    }
                }
                final ItemImportacao itemImportacao = new ItemImportacao();
                pedidoImportacao.getItens().add(itemImportacao);
                final String prefixo = rs.getString(WhatsAppEnvio.IIiiIiiiiIIii(""));
                // getInt returns 0 when the column is SQL NULL, so a missing license number
                // searches with 0.
                final Integer numeroLicenca = rs.getInt(Desconto.IIiiIiiiiIIii(""));
                final Produto produto = ProdutoRN.getInstance().buscarPorPrefixoLicenca(prefixo, numeroLicenca,
                        (3 & 5) != 0);
                if (produto == null) {
                    this.getExcecoes()
                            .add(new StringBuilder()
                                    .insert(5 >> 3,
                                            WhatsAppEnvio.IIiiIiiiiIIii(""))
                                    .append(prefixo)
                                    .toString());
                }
                itemImportacao.setProduto(produto);
                // The discount arrives as text; one substring is replaced before parsing, and a
                // value BigDecimal cannot parse throws NumberFormatException.
                itemImportacao.setPercentualDesconto(new BigDecimal(rs.getString(Desconto.IIiiIiiiiIIii(""))
                        .replace(
                                WhatsAppEnvio.IIiiIiiiiIIii(""),
                                Desconto.IIiiIiiiiIIii(""))));
                // Quantities come from getInt, so they are whole numbers and a NULL column becomes
                // 0.
                itemImportacao.setQuantidade(new BigDecimal(rs
                        .getInt(WhatsAppEnvio.IIiiIiiiiIIii(""))));
                itemImportacao.setQuantidadeCortesia(new BigDecimal(rs.getInt(Desconto.IIiiIiiiiIIii(""))));
                itemImportacao.setValorUnitario(rs.getBigDecimal(WhatsAppEnvio.IIiiIiiiiIIii("")));
            }
            rs.close();
            ps.close();
            return pedidos.values();
        } catch (SQLException e) {
            throw new UnicoMensagemUsuarioException(
                    Desconto.IIiiIiiiiIIii(""),
                    WhatsAppEnvio.IIiiIiiiiIIii(""), e);
        }

    }

    // Opens the connection on first use by loading the driver class by name and calling
    // DriverManager. A missing driver or failed login is wrapped in UnicoException.
    private Connection getConnection() {
        try {
            if (this.connection == null) {
                this.connection = null;
                final String url = Desconto.IIiiIiiiiIIii("");
                Class.forName(WhatsAppEnvio.IIiiIiiiiIIii(""));
                this.connection = DriverManager.getConnection(url, USUARIO, SENHA);
            }
            return this.connection;
        } catch (final ClassNotFoundException | SQLException e) {
            throw new UnicoException(Desconto.IIiiIiiiiIIii(""),
                    WhatsAppEnvio.IIiiIiiiiIIii(""), e);
        }
    }

    // Copies the messages, sorts them alphabetically, and writes a one-column report with a title
    // and one line per message, which JanelaRelatorio2 then displays.
    public void geraRelatorioExcecao() throws UnicoMensagemUsuarioException {
        final List<String> excecoesOrdenadas = new ArrayList<>(this.getExcecoes());
        Collections.sort((List<String>) excecoesOrdenadas, new Comparator<String>() {
            @Override
            public int compare(final String o1, final String o2) {
                // A null message compares as equal to anything, so it keeps its place relative to
                // its neighbours.
                if (o1 != null && o2 != null) {
                    return o1.compareTo(o2);
                }
                return 0;
            }
        });
        final UViewer uViewer = new UViewer(true,
                Desconto.IIiiIiiiiIIii(""), 1, null,
                new int[] { 100 });
        uViewer.inicioRelatorio();
        uViewer.inicioTitulo();
        uViewer.escreveTitulo(WhatsAppEnvio.IIiiIiiiiIIii(""),
                false, 48);
        uViewer.fimTitulo();
        for (final String str : excecoesOrdenadas) {
            uViewer.inicioLinha();
            uViewer.escreveColuna(str);
            uViewer.fimLinha();
        }
        uViewer.fimRelatorio();

        JanelaRelatorio2.visualizar(uViewer.getRemessa());
    }

    // Builds a payment-term text from the days between the order date and each date returned for
    // this order, joined by a separator. For example, dates 30 and 60 days after the order give
    // "30", separator, "60". A date before the order gives a negative number. A null order date or
    // no rows gives an empty text.
    public String getDescricaoCondicaoPagamento(final String numeroPedido, final LocalDate dataPedido) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            final StringBuilder stringBuilder = new StringBuilder();
            if (dataPedido != null) {
                // The order number is placed directly into the query text between two strings
                // returned by the Desconto and WhatsAppEnvio calls.
                final String sql = new StringBuilder()
                        .insert(3 >> 2,
                                Desconto.IIiiIiiiiIIii(""))
                        .append(numeroPedido)
                        .append(WhatsAppEnvio.IIiiIiiiiIIii(""))
                        .toString();
                ps = getConnection().prepareStatement(sql);
                rs = ps.executeQuery();
                final List<LocalDate> datas = new ArrayList<>();
                while (rs.next()) {
                    final LocalDate data = DataHoraFactory.date2LocalDate(rs
                            .getDate(Desconto.IIiiIiiiiIIii("")));
                    if (data != null) {
                        datas.add(data);
                    }
                }
                rs.close();
                ps.close();
                // Terms keep the order in which the query returned the dates, and the separator
                // goes only between terms, never before the first.
                for (final LocalDate data2 : datas) {
                    // Converting to int truncates; day differences beyond int range would wrap.
                    final int prazo = Long.valueOf(ChronoUnit.DAYS.between(dataPedido, data2)).intValue();
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append(WhatsAppEnvio.IIiiIiiiiIIii(""));
                    }
                    stringBuilder.append(prazo);
                }
            }
            return stringBuilder.toString();
        } catch (SQLException e) {
            throw new UnicoException(
                    Desconto.IIiiIiiiiIIii(""),
                    WhatsAppEnvio.IIiiIiiiiIIii(""), e);
        }

    }

    // Creates the set on demand, so it is never null for callers, even right after gravaPedidos
    // sets the field to null.
    public HashSet<String> getExcecoes() {
        if (this.excecoes == null) {
            this.excecoes = new HashSet<>();
        }
        return this.excecoes;
    }

    // Reverte a cifra XOR aplicada alternadamente aos caracteres, do fim para o início
    public static String decifrar(final Object chave) {
        // Walks from the last index down to 0, applying mascaraImpar to the last character and
        // then alternating with mascaraPar. Parity is counted from the end of the text, not from
        // the start.
        final int reserva = -(-5) << -(-4) ^ -(-3);
        final String texto = (String) chave;
        final int length = texto.length();
        final char[] caracteres = new char[length];
        final int mascaraPar = -(-5) << -(-3) ^ -(-4);
        final int mascaraImpar = -(-5) << -(-4);
        int posicao = length - -(-1);
        while (posicao >= 0) {
            caracteres[posicao] = (char) (texto.charAt(posicao) ^ mascaraImpar);
            posicao--;
            // Stops before reading index -1 when the text has an odd length, for example a single
            // character gets only mascaraImpar.
            if (posicao < 0) {
                break;
            }
            caracteres[posicao] = (char) (texto.charAt(posicao) ^ mascaraPar);
            posicao--;
        }
        return new String(caracteres);
    }

    // One external order built from the first of its rows in buscaPedidos; the items list is
    // created on first access to getItens.
    private static class PedidoImportacao {
        private String codigoPedido;
        private LocalDate dataPedido;
        private Entidade entidade;
        private List<ItemImportacao> itens;
        private CondicaoPagamento condicaoPagamento;

        public String getCodigoPedido() {
            return this.codigoPedido;
        }

        public void setCodigoPedido(final String codigoPedido) {
            this.codigoPedido = codigoPedido;
        }

        public LocalDate getDataPedido() {
            return this.dataPedido;
        }

        public void setDataPedido(final LocalDate dataPedido) {
            this.dataPedido = dataPedido;
        }

        public Entidade getEntidade() {
            return this.entidade;
        }

        public void setEntidade(final Entidade entidade) {
            this.entidade = entidade;
        }

        public List<ItemImportacao> getItens() {
            if (this.itens == null) {
                this.itens = new ArrayList<>();
            }
            return this.itens;
        }

        public CondicaoPagamento getCondicaoPagamento() {
            return this.condicaoPagamento;
        }

        public void setCondicaoPagamento(final CondicaoPagamento condicaoPagamento) {
            this.condicaoPagamento = condicaoPagamento;
        }
    }

    // Values of one result row. Quantities are whole numbers from getInt, and produto can be null
    // only when buscaPedidos also recorded a message, which stops the run before pricing.
    private static class ItemImportacao {
        private BigDecimal quantidade;
        private BigDecimal quantidadeCortesia;
        private BigDecimal valorUnitario;
        private BigDecimal percentualDesconto;
        private Produto produto;

        public BigDecimal getQuantidade() {
            return this.quantidade;
        }

        public void setQuantidade(final BigDecimal quantidade) {
            this.quantidade = quantidade;
        }

        public BigDecimal getQuantidadeCortesia() {
            return this.quantidadeCortesia;
        }

        public void setQuantidadeCortesia(final BigDecimal quantidadeCortesia) {
            this.quantidadeCortesia = quantidadeCortesia;
        }

        public BigDecimal getValorUnitario() {
            return this.valorUnitario;
        }

        public void setValorUnitario(final BigDecimal valorUnitario) {
            this.valorUnitario = valorUnitario;
        }

        public BigDecimal getPercentualDesconto() {
            return this.percentualDesconto;
        }

        public void setPercentualDesconto(final BigDecimal percentualDesconto) {
            this.percentualDesconto = percentualDesconto;
        }

        public Produto getProduto() {
            return this.produto;
        }

        public void setProduto(final Produto produto) {
            this.produto = produto;
        }
    }

    // Returns the argument cast to String; a non-String argument throws ClassCastException.
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    // Same cast as above.
    public static String decodeText(Object texto) {
        return (String) texto;
    }

    // Same cast as above.
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
