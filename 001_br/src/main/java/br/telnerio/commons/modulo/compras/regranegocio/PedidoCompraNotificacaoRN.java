/*
 * Builds purchase-order notifications for suppliers and turns them into messages ready to send.
 * getListaPedidoCompraNotificacao splits the given orders into supplier/branch groups. Through
 * montaEmailEnvio it makes one PedidoCompraNotificacao per group, with subject, contact data and a
 * message taken from a stored text template (getMensagemTextoGenerico) or from a built-in layout.
 * Branches are resolved by getFilialDoPedido through a list that caches loaded branches for one
 * call. getListaNotificacao then checks the contact each selected entry needs and converts it into
 * a Notificacao with one printed PDF per order attached.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.compras.AgrupadorPedidoCompraPorFornecedorFilial;
import br.telnerio.commons.modulo.compras.impressao.ImpressaoPedidoCompra;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import jakarta.activation.DataSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class PedidoCompraNotificacaoRN extends AbstractRegraNegocioSimplificada {

    /**
     * Each call returns a fresh instance; this class declares no fields of its own.
     */
    public static PedidoCompraNotificacaoRN getInstance() {
        return new PedidoCompraNotificacaoRN();
    }

    /**
     * The template id is looked up once and shared by every group. The branch list passed down is
     * filled as branches are loaded, so a branch already loaded is reused for later groups in the
     * same call.
     */
    public List<PedidoCompraNotificacao> getListaPedidoCompraNotificacao(final Sessao sessao, final List<PedidoCompra> listaPedidoCompra) {
        List<PedidoCompraNotificacao> listaNotificacao = new ArrayList<>();
        List<Filial> filiais = new ArrayList<>();
        final Long idTextoGenerico = TextoGenericoRN.getInstance()
                .buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico.EMAIL_PEDIDO_COMPRA);
        // distinct keeps one key out of each set of keys that the key class's equals treats as
        // equal. Sorting by branch id first makes keys come out in branch order.
        // Comparator.comparing throws NullPointerException if an order has no branch id.
        List<AgrupadorPedidoCompraPorFornecedorFilial> lista = listaPedidoCompra.stream()
                .sorted(Comparator.comparing(PedidoCompra::getIdFilial))
                .map(pedidoCompra -> new AgrupadorPedidoCompraPorFornecedorFilial(pedidoCompra.getIdFornecedor(),
                        pedidoCompra.getIdFilial()))
                .distinct()
                .collect(Collectors.toList());
        for (final AgrupadorPedidoCompraPorFornecedorFilial agrupador : lista) {
            List<PedidoCompra> pedidosDoGrupo;
            // Collects every order whose supplier and branch match the key. equals is called on
            // each order's own ids, so every order must carry non-null supplier and branch ids.
            if (!Util.listNullOrEmpty(pedidosDoGrupo = listaPedidoCompra.stream()
                    .filter(pedidoCompra -> {
                        return pedidoCompra.getIdFornecedor().equals(agrupador.getIdFornecedor())
                                && pedidoCompra.getIdFilial().equals(agrupador.getIdFilial());
                    })
                    .collect(Collectors.toList()))) {
                // The first order stands for the group: its supplier and branch feed the subject
                // and message, while the whole group is listed in the notification and printed
                // later.
                final PedidoCompra primeiroPedido = pedidosDoGrupo.get(0);
                PedidoCompraNotificacao notificacao = this.montaEmailEnvio(sessao, primeiroPedido, pedidosDoGrupo, idTextoGenerico,
                        this.getFilialDoPedido(sessao.getFilial(), primeiroPedido, filiais));
                listaNotificacao.add(notificacao);
            }
        }
        // Boolean order puts false before true, so the reversed comparator lists selected entries
        // (those with an e-mail) first, then sorts by branch code and supplier name. For example,
        // a selected entry for branch 2 comes before an unselected entry for branch 1.
        listaNotificacao.sort(Comparator.comparing(PedidoCompraNotificacao::isSelecionado).reversed()
                .thenComparing(PedidoCompraNotificacao::getCodigoFilial)
                .thenComparing(PedidoCompraNotificacao::getNomeFornecedor));
        return listaNotificacao;
    }

    /**
     * Builds the notification for one group. Supplier data comes from the entity loaded by the
     * given order's supplier id, and the subject wraps the branch's razão social and CNPJ in fixed
     * text. The message comes from the template when a template id is given, and from a fixed
     * layout otherwise.
     */
    public PedidoCompraNotificacao montaEmailEnvio(final Sessao sessao, final PedidoCompra pedidoCompra,
                                                   final List<PedidoCompra> pedidos, final Long idTextoGenerico, final Filial filial) {
        final Entidade entidade = EntidadeRN.getInstance().buscarPorId(pedidoCompra.getIdFornecedor());
        // Order codes joined with a fixed separator; only the built-in message below uses them,
        // since the template path joins them again in getMensagemTextoGenerico.
        String codigos = pedidos.stream()
                .map(PedidoCompra::getCodigo)
                .map(String::valueOf)
                .collect(Collectors.joining(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")));
        final PedidoCompraNotificacao pedidoCompraNotificacao = new PedidoCompraNotificacao();
        pedidoCompraNotificacao.setFornecedor(entidade);
        pedidoCompraNotificacao.setCodigoFornecedor(entidade.getCodigo());
        pedidoCompraNotificacao.setCodigoFilial(filial.getCodigo());
        pedidoCompraNotificacao.setNomeFornecedor(entidade.getNome());
        pedidoCompraNotificacao.setListaPedidoCompra(pedidos);
        pedidoCompraNotificacao.setEmailEnvio(entidade.getEmail());
        // The phone prefers the supplier's WhatsApp number and falls back to the mobile number
        // when WhatsApp is null or empty.
        pedidoCompraNotificacao
                .setFoneEnvio(Util.stringNullOrEmpty(entidade.getWhatsapp()) ? entidade.getCelular() : entidade.getWhatsapp());
        pedidoCompraNotificacao.setIdTextoGenerico(idTextoGenerico);
        StringBuilder sb = new StringBuilder();
        sb.append(UBoleto.IiIIiiiiiiIiiI(""));
        sb.append(filial.getRazaoSocialCompleta());
        sb.append(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
        sb.append(filial.getCnpj());
        sb.append(UBoleto.IiIIiiiiiiIiiI(""));
        String assuntoEmail = sb.toString();
        pedidoCompraNotificacao.setAssunto(assuntoEmail);
        String stringBuilder;
        // A null or zero template id means no template is set for this use, so the built-in
        // message is assembled instead.
        if (!Util.longNullOuZero(idTextoGenerico)) {
            // With null as the default, the message stays null when the template record is not
            // found.
            String mensagemCustomizada = null;
            stringBuilder = this.getMensagemTextoGenerico(sessao, entidade, idTextoGenerico, mensagemCustomizada, pedidos);
        } else {
            // Built-in message: fixed fragments around the supplier name, the joined order codes,
            // and the branch CNPJ and razão social.
            sb = new StringBuilder();
            sb.append(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
            sb.append(UBoleto.IiIIiiiiiiIiiI(""));
            sb.append(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
            sb.append(entidade.getNome());
            sb.append(UBoleto.IiIIiiiiiiIiiI(""));
            sb.append(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
            sb.append(codigos);
            sb.append(UBoleto.IiIIiiiiiiIiiI(""));
            sb.append(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
            sb.append(UBoleto.IiIIiiiiiiIiiI(""));
            sb.append(filial.getCnpj());
            sb.append(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
            sb.append(filial.getRazaoSocialCompleta());
            sb.append(UBoleto.IiIIiiiiiiIiiI(""));
            stringBuilder = sb.toString();
        }
        String mensagemEmail = stringBuilder;
        pedidoCompraNotificacao.setMensagem(mensagemEmail);
        // Entries start selected only when the supplier has an e-mail. Entries without one start
        // unselected and sort after the selected ones.
        pedidoCompraNotificacao.setSelecionado(!Util.stringNullOrEmpty(pedidoCompraNotificacao.getEmailEnvio()));
        return pedidoCompraNotificacao;
    }

    /**
     * Fills a stored template with values, and each replace swaps every occurrence of a
     * placeholder id. The default passed in survives only when no template record is found. The
     * condition assigns the template's text before testing it, so an empty template text is
     * returned as it is, with nothing replaced.
     */
    public String getMensagemTextoGenerico(final Sessao sessao, final Entidade entidade, final Long idTextoGenerico,
                                           String mensagemPadrao, final List<PedidoCompra> pedidos) {
        String mensagemTextoGenerico = mensagemPadrao;
        final TextoGenerico textoGenerico = TextoGenericoRN.getInstance().buscarPorId(idTextoGenerico);
        if (textoGenerico != null && !Util.stringNullOrEmpty(mensagemTextoGenerico = textoGenerico.getTexto())) {
            // Company name and CNPJ come from the session's branch, not from the order's branch
            // used in the subject.
            mensagemTextoGenerico = mensagemTextoGenerico.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(),
                    sessao.getFilial().getRazaoSocialCompleta());
            mensagemTextoGenerico = mensagemTextoGenerico.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(),
                    sessao.getFilial().getCnpj());
            mensagemTextoGenerico = mensagemTextoGenerico.replace(VariavelTextoGenerico.DATA_ATUAL.getId(),
                    Util.formataDataHora(DataHoraFactory.getData(), ""));
            // Sums the order totals starting from zero, so an empty group gives 0. For example,
            // totals 10.50 and 4.25 give 14.75, which is formatted with two decimals.
            BigDecimal valorTotal = (BigDecimal) pedidos.stream()
                    .map(PedidoCompra::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            mensagemTextoGenerico = mensagemTextoGenerico.replace(VariavelTextoGenerico.VALOR_TOTAL_PEDIDO_COMPRA.getId(),
                    Util.formataNumero(valorTotal, 2));
            String codigos = pedidos.stream()
                    .map(PedidoCompra::getCodigo)
                    .map(String::valueOf)
                    .collect(Collectors.joining(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")));
            mensagemTextoGenerico = mensagemTextoGenerico.replace(VariavelTextoGenerico.CODIGO_PEDIDO_COMPRA.getId(), codigos);
            // The supplier-name placeholder is filled only when an entity is given: a legal person
            // (TipoPessoa.JURIDICA) shows its razão social and anyone else shows the name. With a
            // null entity the placeholder stays in the text.
            if (entidade != null) {
                mensagemTextoGenerico = mensagemTextoGenerico.replace(VariavelTextoGenerico.NOME_FORNECEDOR_PEDIDO_COMPRA.getId(),
                        entidade.getTipoPessoa().equals(TipoPessoa.JURIDICA) ? entidade.getRazaoSocial() : entidade.getNome());
            }
        }
        return mensagemTextoGenerico;
    }

    /**
     * Resolves an order's branch. An order with a null or zero branch id keeps the given fallback
     * branch. Otherwise the list is searched by id, and on a miss the branch is loaded from
     * FilialRN and appended to the list, so the caller must keep that list across calls to reuse
     * it.
     */
    public Filial getFilialDoPedido(final Filial filial, final PedidoCompra pedidoCompra, final List<Filial> filiais) {
        Filial filialDoPedido = filial;
        if (!Util.longNullOuZero(pedidoCompra.getIdFilial())
                && (filialDoPedido = filiais.stream()
                        .filter(f -> f.getId().equals(pedidoCompra.getIdFilial()))
                        .findFirst()
                        .orElse(null)) == null) {
            filialDoPedido = FilialRN.getInstance().buscarPorId(pedidoCompra.getIdFilial());
            filiais.add(filialDoPedido);
        }
        return filialDoPedido;
    }

    /**
     * Converts the selected entries into notifications. Validation runs before anything is built,
     * so one selected entry without the needed contact aborts the whole batch with
     * UnicoMensagemUsuarioException, and no PDFs are printed.
     */
    public List<Notificacao> getListaNotificacao(final Sessao sessao, final List<PedidoCompraNotificacao> listaPedidoCompraNotificacao,
                                                 final TipoNotificacao tipoNotificacao, final ModeloImpressaoCabecalho modelo)
            throws UnicoMensagemUsuarioException {
        final List<Notificacao> listaNotificacoes = new ArrayList<>();
        this.validaFornecedorSemEmailFone(listaPedidoCompraNotificacao, tipoNotificacao);
        for (final PedidoCompraNotificacao pedidoNotificacao : listaPedidoCompraNotificacao.stream()
                .filter(PedidoCompraNotificacao::isSelecionado)
                .collect(Collectors.toList())) {
            final Notificacao notificacao = new Notificacao();
            notificacao.setEmail(pedidoNotificacao.getEmailEnvio());
            notificacao.setEmailCopia(pedidoNotificacao.getEmailCC());
            // Only the digits of the phone are kept, so a number written with parentheses, spaces
            // and a dash becomes a plain digit string.
            notificacao.setFone(Util.apenasNumeros(pedidoNotificacao.getFoneEnvio()));
            notificacao.setAssunto(pedidoNotificacao.getAssunto());
            notificacao.setMsg(pedidoNotificacao.getMensagem());
            // The message is flagged as HTML when, ignoring case, it starts with a fixed prefix.
            notificacao.setMsgHtml(pedidoNotificacao.getMensagem().toLowerCase().startsWith(UBoleto.IiIIiiiiiiIiiI("")));
            this.getMaloteDataSourcesPorPedido(sessao, notificacao, pedidoNotificacao.getListaPedidoCompra(), modelo);
            listaNotificacoes.add(notificacao);
        }
        return listaNotificacoes;
    }

    /**
     * Prints each order on its own through ImpressaoPedidoCompra with the given layout and
     * attaches the result twice. One copy goes into a new Malote and the other into a DataSource
     * array sized to the list and filled in order. Both replace whatever the notification held
     * before.
     */
    private void getMaloteDataSourcesPorPedido(final Sessao sessao, final Notificacao notificacao,
            final List<PedidoCompra> listaPedido, final ModeloImpressaoCabecalho modelo)
            throws UnicoMensagemUsuarioException {
        final Malote malote = new Malote();
        final DataSource dataSources[] = new DataSource[listaPedido.size()];
        int posicao = 0;
        Malote maloteGeral;
        byte[] pdf;
        for (final PedidoCompra pedido : listaPedido) {
            maloteGeral = new ImpressaoPedidoCompra(sessao).imprimir(modelo, new Long[] { pedido
                    .getId() }).getMalote();
            pdf = new byte[posicao];
            // The bytes are taken from the printed malote only when it holds a "pdf" entry.
            if (maloteGeral != null && maloteGeral.contem("pdf")) {
                pdf = maloteGeral.extrai("pdf");
            }
            // The file name is fixed text around the order code, and the malote entry and the
            // DataSource share it, so both name the attachment alike.
            StringBuilder sb = new StringBuilder();
            sb.append(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
            sb.append(pedido.getCodigo());
            sb.append(UBoleto.IiIIiiiiiiIiiI(""));
            String nomeArquivo = sb.toString();
            malote.inclui(nomeArquivo, pdf);
            final UnicoByteArrayDataSource bs = new UnicoByteArrayDataSource(pdf, nomeArquivo, "");
            dataSources[posicao++] = bs;
        }
        notificacao.setMalote(malote);
        notificacao.setDataSources(dataSources);
    }

    /**
     * Throws on the first selected entry missing the contact its channel needs: an e-mail for
     * EMAIL, a phone for WHATSAPP. Other channel types pass unchecked, and unselected entries are
     * ignored. The message names the channel and appends the supplier entity as text.
     */
    private void validaFornecedorSemEmailFone(final List<PedidoCompraNotificacao> lista, final TipoNotificacao tipoNotificacao)
            throws UnicoMensagemUsuarioException {
        for (final PedidoCompraNotificacao notificacao : lista.stream()
                .filter(PedidoCompraNotificacao::isSelecionado)
                .collect(Collectors.toList())) {
            if ((TipoNotificacao.EMAIL.equals(tipoNotificacao) && Util.stringNullOrEmpty(notificacao.getEmailEnvio()))
                    || (TipoNotificacao.WHATSAPP.equals(tipoNotificacao) && Util.stringNullOrEmpty(notificacao.getFoneEnvio()))) {
                StringBuilder sb = new StringBuilder();
                sb.append(UBoleto.IiIIiiiiiiIiiI(""));
                sb.append(TipoNotificacao.EMAIL.equals(tipoNotificacao) ? RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("") : UBoleto.IiIIiiiiiiIiiI(""));
                sb.append(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
                sb.append(notificacao.getFornecedor());
                throw new UnicoMensagemUsuarioException(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), sb.toString());
            }
        }
    }
}
