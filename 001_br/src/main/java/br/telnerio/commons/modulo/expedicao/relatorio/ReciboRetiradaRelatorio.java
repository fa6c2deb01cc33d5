/*
 * Builds a printed receipt for a list of RetiradaDocumento records and returns it as the Remessa
 * produced by a UViewer. getRelatorio makes one pass over the data. It first decides whether a
 * stock-address column is needed, then writes a header paragraph, one text line per document,
 * optional timing and observation lines, an item table and a closing line with a customer name.
 * getDescricaoPedidos, getTextoDocumento and getLinhasRetirada query PedidoRN, RetiradaItemBaixaRN
 * and RetiradaRN for the extra text. getLinhasCabecalho supplies a per-column array whose length
 * must match the titles and row columns written.
 */
package br.telnerio.commons.modulo.expedicao.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.vendas.RetiradaDocumento;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItem;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItemBaixa;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RetiradaItemBaixaRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RetiradaRN;

import com.lowagie.text.Font;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import evdemex.helper.InfoCargaBase;

/**
 * Holds no fields, so each getInstance call returns a fresh, independent object.
 */
public class ReciboRetiradaRelatorio {

    public static ReciboRetiradaRelatorio getInstance() {
        return new ReciboRetiradaRelatorio();
    }

    /**
     * Precondition: documentos must not be empty, because the closing line reads its first
     * element, and each document's getItens must be non-null because it is streamed here and in
     * the item table. The viewer calls run in a fixed order: inicioRelatorio, free text,
     * inicioTitulo/escreveTitulo/fimTitulo, rows between inicioLinha and fimLinha, then
     * fimRelatorio before getRemessa.
     */
    public Remessa getRelatorio(Sessao sessao, List<RetiradaDocumento> documentos) throws UnicoMensagemUsuarioException {
        // True when at least one item of any document has a non-empty stock address. The same flag
        // picks the header array, the extra title and the extra row column, so the table has 7
        // columns with it and 6 without.
        boolean utilizaEnderecoEstoque = documentos.stream()
                .map(RetiradaDocumento::getItens)
                .anyMatch(itens -> itens.stream().anyMatch(it -> !Util.stringNullOrEmpty(it.getEnderecoEstoque())));

        // The column array from getLinhasCabecalho is fixed here, before any title is written, so
        // it must already match the final column count.
        UViewer viewer = new UViewer(true, InfoCargaBase.IiIIiiiiiiIiiI(""), 1, "", getLinhasCabecalho(utilizaEnderecoEstoque));

        viewer.setLogoVisible(false);
        viewer.setGeradoEmVisible(false);
        viewer.setFilialVisible(false);

        viewer.setFonte(new Font(Font.HELVETICA, 9, Font.NORMAL));
        viewer.inicioRelatorio();

        // Numbers of documents with a non-zero operation id. A document that also has a non-zero
        // note id is listed here and again in numerosFaturas.
        String numerosNfCupinzasFiscais = documentos.stream()
                .filter(it -> !Util.longNullOuZero(it.getIdOperacao()))
                .map(RetiradaDocumento::getNumeroDocumento)
                .collect(Collectors.joining(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));

        String numerosFaturas = documentos.stream()
                .filter(it -> !Util.longNullOuZero(it.getIdNotaFiscal()))
                .map(RetiradaDocumento::getNumeroDocumento)
                .collect(Collectors.joining(InfoCargaBase.IiIIiiiiiiIiiI("")));

        // The PedidoRN queries run even when no document has a note id; the empty id list is
        // passed through unchanged.
        String pedidos = this.getDescricaoPedidos(documentos);

        viewer.saltaLinhas(3);

        // Branch name and CNPJ are always written; each of the three optional parts below is added
        // only when its text is non-empty.
        StringBuilder builder = new StringBuilder(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        builder.append(sessao.getFilial().getRazaoSocialCompleta())
                .append(InfoCargaBase.IiIIiiiiiiIiiI(""))
                .append(sessao.getFilial().getCnpj())
                .append(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));

        if (!Util.stringNullOrEmpty(numerosNfCupinzasFiscais)) {
            builder.append(InfoCargaBase.IiIIiiiiiiIiiI("")).append(numerosNfCupinzasFiscais);
        }

        if (!Util.stringNullOrEmpty(numerosFaturas)) {
            // The separator before the invoice numbers is added only when the first list was
            // written, so an invoice-only receipt does not open that part with a separator.
            builder.append(Util.stringNullOrEmpty(numerosNfCupinzasFiscais) ? "" : DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""))
                    .append(InfoCargaBase.IiIIiiiiiiIiiI(""))
                    .append(numerosFaturas);
        }

        if (!Util.stringNullOrEmpty(pedidos)) {
            builder.append(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""))
                    .append(pedidos);
        }

        viewer.escreveTextoSemFundo(builder.toString());

        viewer.saltaLinhas(1);

        documentos.forEach(it -> viewer.escreveTextoSemFundo(this.getTextoDocumento(it)));

        List<String> linhas;

        // Assigns and tests in one step; an empty list skips both the spacer and the lines.
        if (!Util.listNullOrEmpty(linhas = getLinhasRetirada(documentos))) {
            viewer.saltaLinhas(1);
            linhas.forEach(viewer::escreveTextoSemFundo);
        }

        viewer.saltaLinhas(-(-3)); //3

        viewer.inicioTitulo();

        viewer.escreveTitulo(InfoCargaBase.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), false);

        // Must stay paired with the stock-address column written in each row and with the array
        // length chosen in getLinhasCabecalho.
        if (utilizaEnderecoEstoque) {
            viewer.escreveTitulo(InfoCargaBase.IiIIiiiiiiIiiI(""), false);
        }

        viewer.escreveTitulo(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(InfoCargaBase.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(InfoCargaBase.IiIIiiiiiiIiiI(""), true);

        viewer.fimTitulo();

        // Rows are grouped by document in input order and sorted by product name only within each
        // document. Comparator.comparing throws NullPointerException if any product name is null.
        documentos.forEach(it -> it.getItens()
                .stream()
                .sorted(Comparator.comparing(RetiradaItem::getNomeProduto))
                .forEach(item -> {
                    viewer.inicioLinha();
                    viewer.escreveColuna(item.getCodigoProduto());
                    viewer.escreveColuna(item.getNomeProduto());

                    if (utilizaEnderecoEstoque) {
                        viewer.escreveColuna(item.getEnderecoEstoque());
                    }

                    viewer.escreveColuna(item.getCodigoUnidadeMedida());
                    viewer.escreveColuna(item.getQuantidade());
                    viewer.escreveColuna(item.getPrecoUnitario());
                    viewer.escreveColuna(item.getValorTotal());
                    viewer.fimLinha();
                }));

        viewer.saltaLinhas(7);
        viewer.escreveTextoSemFundo(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        // The index evaluates to 0, so the first document's customer name is printed, padded with
        // spaces on both sides by StringUtils.center; a null name makes center return null.
        viewer.escreveTextoSemFundo(StringUtils.center(documentos.get(3 & 4).getNomeCliente(), 0x7f & 0x78));
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Collects the distinct non-zero note ids and chains three PedidoRN calls. The codes found by
     * id are passed to getCodigosPedidosNotasFiscais together with the same ids, and that result
     * feeds getDescricaoPedidos. Example: note ids 10, 10, 0 and null give [10].
     */
    private String getDescricaoPedidos(List<RetiradaDocumento> documentos) {
        List<Long> idsNotaFiscal = documentos.stream()
                .map(RetiradaDocumento::getIdNotaFiscal)
                .filter(it -> !Util.longNullOuZero(it))
                .distinct()
                .collect(Collectors.toList());

        PedidoRN pedidoRN = PedidoRN.getInstance();
        return pedidoRN.getDescricaoPedidos(pedidoRN.getCodigosPedidosNotasFiscais(idsNotaFiscal,
                pedidoRN.buscarCodigosPedidosPorIdsNotaFiscal(idsNotaFiscal)));
    }

    /**
     * A document counts as an invoice when its note id is non-zero; that flag picks the leading
     * label and decides whether orders are looked up.
     */
    private String getTextoDocumento(RetiradaDocumento item) {
        boolean isFatura = !Util.longNullOuZero(item.getIdNotaFiscal());

        StringBuilder builder = new StringBuilder(isFatura ? InfoCargaBase.IiIIiiiiiiIiiI("") : DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""))
                .append(item.getNumeroDocumento());

        if (item.getDataDocumento() != null) {
            builder.append(InfoCargaBase.IiIIiiiiiiIiiI(""))
                    .append(Util.formataDataHora(item.getDataDocumento(), ""));
        }

        List<String> codigos;

        // Only for invoices: reads one key from each order row returned for the note, drops nulls,
        // converts the values to text and removes duplicates in first-seen order. For example,
        // values A, A, null, B become [A, B].
        if (isFatura && !Util.listNullOrEmpty((codigos = PedidoRN.getInstance().buscarPedidosPorNotaFiscal(item.getIdNotaFiscal())
                .stream()
                .map(it -> it.get(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .filter(Objects::nonNull)
                .map(Object::toString)
                .distinct()
                .collect(Collectors.toList())))) {
            // The comparison evaluates to size > 1, choosing one label for several codes and
            // another for exactly one.
            builder.append(codigos.size() > -(-1) ? DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") : InfoCargaBase.IiIIiiiiiiIiiI(""))
                    .append(String.join(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), codigos));
        }

        return builder.toString();
    }

    /**
     * Returns at most two lines, a timing and seller line and an observation line; an empty list
     * makes getRelatorio skip the whole block.
     */
    private List<String> getLinhasRetirada(List<RetiradaDocumento> documentos) {
        List<RetiradaItem> itens;

        // itens is assigned inside this expression and reused below for the item ids and the
        // fallback date.
        List<Long> idsNotaFiscalItem = (itens = documentos.stream()
                .flatMap(it -> it.getItens().stream())
                .collect(Collectors.toList()))
                .stream()
                .map(RetiradaItem::getIdNotaFiscalItem)
                .filter(it -> !Util.longNullOuZero(it))
                .distinct()
                .collect(Collectors.toList());

        List<Long> idsItem = itens.stream()
                .map(RetiradaItem::getIdItem)
                .filter(it -> !Util.longNullOuZero(it))
                .distinct()
                .collect(Collectors.toList());

        List<Long> idsNotaFiscal = documentos.stream()
                .map(RetiradaDocumento::getIdNotaFiscal)
                .filter(it -> !Util.longNullOuZero(it))
                .distinct()
                .collect(Collectors.toList());

        // Latest withdrawal record for these note items and items; it may be null, and each use
        // below checks for that.
        RetiradaItemBaixa retiradaItemBaixa = RetiradaItemBaixaRN
                .getInstance()
                .buscarUltimaRetirada(idsNotaFiscalItem, idsItem);

        List<String> nomesInforcadores = RetiradaRN
                .getInstance()
                .buscarNomesVendedores(idsNotaFiscal, idsItem);

        StringBuilder retirada = new StringBuilder();

        // With a finish time, the line shows the optional start time and then the finish time.
        // Otherwise it falls back to the record's date, then to the latest withdrawal time among
        // the items. Example: with no record and items withdrawn at T1 < T2, the date of T2 is
        // printed.
        if (retiradaItemBaixa != null && retiradaItemBaixa.getDataHoraFinalCarga() != null) {
            if (retiradaItemBaixa.getDataHoraInicioCarga() != null) {
                retirada.append(InfoCargaBase.IiIIiiiiiiIiiI(""))
                        .append(Util.formataDataHora(retiradaItemBaixa.getDataHoraInicioCarga(), ""))
                        .append(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
            }
            retirada.append(InfoCargaBase.IiIIiiiiiiIiiI(""))
                    .append(Util.formataDataHora(retiradaItemBaixa.getDataHoraFinalCarga(), ""));
        } else {
            LocalDate data = retiradaItemBaixa != null ? retiradaItemBaixa.getData() : null;

            if (data == null) {
                data = itens.stream()
                        .map(RetiradaItem::getDataHoraRetirada)
                        .filter(Objects::nonNull)
                        .max(Comparator.naturalOrder())
                        .map(LocalDateTime::toLocalDate)
                        .orElse(null);
            }

            if (data != null) {
                retirada.append(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""))
                        .append(Util.formataDataHora(data, ""));
            }
        }

        // Seller names follow any timing text, with a separator only if something was already
        // written. 5 >> 2 evaluates to 1, so one label is used for several names and another for a
        // single name.
        if (!Util.listNullOrEmpty(nomesInforcadores)) {
            if (retirada.length() > 0) {
                retirada.append(InfoCargaBase.IiIIiiiiiiIiiI(""));
            }

            retirada.append(nomesInforcadores.size() > 5 >> 2 ? DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") : InfoCargaBase.IiIIiiiiiiIiiI(""))
                    .append(String.join(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), nomesInforcadores));
        }

        List<String> linhas = new ArrayList<>();

        if (retirada.length() > 0) {
            linhas.add(retirada.toString());
        }

        // The observation becomes its own line after the timing line, even when the timing line is
        // absent.
        if (retiradaItemBaixa != null
                && !Util.stringNullOrEmpty(retiradaItemBaixa.getObservacao())) {
            linhas.add(InfoCargaBase.IiIIiiiiiiIiiI("") + retiradaItemBaixa.getObservacao());
        }

        return linhas;
    }

    /**
     * Returns one value per table column, in column order: 7 entries with the stock-address column
     * and 6 without, matching the titles written in getRelatorio. The indices evaluate to 0..6 and
     * 0..5, so every slot is filled.
     */
    private int[] getLinhasCabecalho(boolean comEnderecoEstoque) {
        int[] cabecalho;

        if (comEnderecoEstoque) {
            cabecalho = new int[0x27 & 0x5f];
            cabecalho[5 >> 3] = 0x5f & 0x2f;
            cabecalho[4 ^ 5] = 0x37 & 0x6b;
            cabecalho[5 >> 1] = 0x39 & 0x5f;
            cabecalho[-(-3)] = 0x6f & 0x17;
            cabecalho[-(-4)] = 0xf & 0x7f;
            cabecalho[-(-5)] = 0x3c & 0x4f;
            cabecalho[0x46 & 0x3f] = 0x2f & 0x5f;
        } else {
            cabecalho = new int[6];
            cabecalho[3 & 4] = 0xf & 0x7f;
            cabecalho[-(-1)] = 0x2f & 0x76;
            cabecalho[-(-2)] = 0x57 & 0x2f;
            cabecalho[-(-3)] = 0xf & 0x7a;
            cabecalho[-(-4)] = 0x5f & 0x2f;
            cabecalho[-(-5)] = 0x3f & 0x4f;
        }

        return cabecalho;
    }

}
