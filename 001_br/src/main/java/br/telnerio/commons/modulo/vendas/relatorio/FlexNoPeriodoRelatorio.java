/*
 * Builds a report, grouped by flex record, of the sales documents that used that flex in a period,
 * with a running balance per document. getRelatorio first calls getDadosDavItem, which runs one
 * item-level query and folds its rows into a map of DavFlex keyed by document id. For each
 * distinct flex id it then calls calculaSaldoAnteriorDav, which walks an aggregated query and
 * stores the balance before each document on the entries of that same map. Only after that does it
 * print the flex's rows and footer. The map is the state these methods share, so the balance step
 * must run before the rows that read it.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Flex;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.FlexRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Report built on AbstractRelatorio; the output holds parameter lines, a fixed title row, then one
 * block per flex record.
 */
public class FlexNoPeriodoRelatorio extends AbstractRelatorio {

    /**
     * Fills the document map, writes the header and titles, then prints one block per flex: a
     * seller line, one row per document and a footer. When the query returns nothing, only the
     * header and titles are written before fimRelatorio closes the output.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal, List<Filial> filiais, Entidade entidadeInicial, Entidade entidadeFinal, boolean cancelados, boolean mesclados) throws UnicoMensagemUsuarioException {
        HashMap<Long, DavFlex> davs = new HashMap<>();
        getDadosDavItem(davs, dataInicial, dataFinal, filiais, entidadeInicial, entidadeFinal, cancelados, mesclados);

        // There are eight widths, matching the eight titles written below and the eight
        // escreveColuna calls per document row.
        int[] tamanhoColuna = new int[]{15, 10, 10, 30, 10, 10, 10, 10};
        UViewer viewer = new UViewer(saida, PedidoShipayResponse.IiIIiiiiiiIiiI(""), tamanhoColuna);
        viewer.inicioRelatorio();
        imprimirParametroFilias(viewer, filiais);

        // The period parameter is always written; each entity parameter only when that entity is
        // non-null.
        viewer.escreveParametro(Atualizacao.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));

        if (entidadeInicial != null) {
            viewer.escreveParametro(PedidoShipayResponse.IiIIiiiiiiIiiI(""), entidadeInicial.getNome());
        }

        if (entidadeFinal != null) {
            viewer.escreveParametro(Atualizacao.IiIIiiiiiiIiiI(""), entidadeFinal.getNome());
        }

        viewer.inicioTitulo();
        viewer.escreveTitulo(PedidoShipayResponse.IiIIiiiiiiIiiI(""), false);
        // The constant flag expressions on these title lines evaluate, in order, to false, true,
        // false, false, true, true, true, true.
        viewer.escreveTitulo(Atualizacao.IiIIiiiiiiIiiI(""), 1 != 0);
        viewer.escreveTitulo(PedidoShipayResponse.IiIIiiiiiiIiiI(""), (0x3 ^ 0x3) != 0);
        viewer.escreveTitulo(Atualizacao.IiIIiiiiiiIiiI(""), (0x3 & 0x4) != 0);
        viewer.escreveTitulo(PedidoShipayResponse.IiIIiiiiiiIiiI(""), (0x1) != 0);
        viewer.escreveTitulo(Atualizacao.IiIIiiiiiiIiiI(""), (0x3 & 0x5) != 0);
        viewer.escreveTitulo(PedidoShipayResponse.IiIIiiiiiiIiiI(""), (0x3) >> 1 != 0);
        viewer.escreveTitulo(Atualizacao.IiIIiiiiiiIiiI(""), (0x2 ^ 0x3) != 0);
        viewer.fimTitulo();
        if (!Util.mapNullOrEmpty(davs)) {
            List<DavFlex> dav = new ArrayList<>(davs.values());
            // Distinct flex ids, so each flex block is printed once even when many documents share
            // the flex.
            List<Long> idsFlex = dav.stream().map(DavFlex::getIdFlex).distinct().collect(Collectors.toList());
            for (Long idFlex : idsFlex) {
                Flex flex = FlexRN.getInstance().buscarPorId(idFlex);
                // A flex id with no stored record gets no block, and its documents are left out of
                // the output.
                if (flex == null) {
                    continue;
                }

                calculaSaldoAnteriorDav(davs, idFlex);
                // Footer balance: the flex value plus buscarSaldoFlex, the same starting point
                // calculaSaldoAnteriorDav uses before it subtracts.
                BigDecimal saldoAtual = flex.getValor().add(FlexRN.getInstance().buscarSaldoFlex(idFlex));
                // Sums only the flex value of documents that are neither cancelled nor merged.
                // Those two statuses add zero.
                BigDecimal totalPedido = BigDecimal.ZERO;
                List<DavFlex> davPorFlex = dav.stream().filter((davFlex) -> davFlex.getIdFlex().equals(idFlex)).collect(Collectors.toList());
                // Orders the flex's documents by id through Util.compararObjetos, each side
                // wrapped as a one-element array of keys.
                Collections.sort(davPorFlex, new Comparator<DavFlex>() {
                    @Override
                    public int compare(DavFlex o1, DavFlex o2) {
                        Comparable<?>[] obj1 = new Comparable<?>[1];
                        Comparable<?>[] obj2 = new Comparable<?>[1];
                        obj1[0] = o1.getId();
                        obj2[0] = o2.getId();
                        return Util.compararObjetos(obj1, obj2);
                    }
                });

                // The seller line shows the code and name of the entity whose id is held on the
                // flex record.
                Entidade entidadeVendedor = EntidadeRN.getInstance().buscarPorId(flex.getIdVendedor());
                viewer.escreveTexto(entidadeVendedor.getCodigo() + PedidoShipayResponse.IiIIiiiiiiIiiI("") + entidadeVendedor.getNome());
                for (DavFlex davFlex : davPorFlex) {
                    DavFlex dav2 = davFlex;
                    String tipo = davFlex.getTipodocumento().getDescricao();
                    BigDecimal valorFlex = davFlex.getValorDavFlex();
                    // Balance after this document equals the balance before it plus its flex
                    // value. For example, if the balance before is 90 and the flex value is 10,
                    // this gives 100.
                    BigDecimal saldoAtual2 = davFlex.getValorSaldoAnterior().add(dav2.getValorDavFlex());
                    // A document has a single status, so at most one of these two branches
                    // applies. Either one marks the type text, zeroes the total's contribution and
                    // keeps the balance unchanged.
                    if (StatusDAV.CANCELADO.equals(dav2.getStatus())) {
                        tipo += Atualizacao.IiIIiiiiiiIiiI("") + StatusDAV.CANCELADO.getDescricao();
                        valorFlex = BigDecimal.ZERO;
                        saldoAtual2 = dav2.getValorSaldoAnterior();
                    }

                    if (StatusDAV.MESCLADO.equals(dav2.getStatus())) {
                        tipo += PedidoShipayResponse.IiIIiiiiiiIiiI("") + StatusDAV.MESCLADO.getDescricao();
                        valorFlex = BigDecimal.ZERO;
                        saldoAtual2 = dav2.getValorSaldoAnterior();
                    }

                    viewer.inicioLinha();
                    viewer.escreveColuna(tipo);
                    viewer.escreveColuna(dav2.getCodigo().longValue());
                    viewer.escreveColuna(dav2.getData());
                    viewer.escreveColuna(dav2.getCodigoCliente() + Atualizacao.IiIIiiiiiiIiiI("") + dav2.getNomeCliente());
                    viewer.escreveColuna(dav2.getValor(), 2);
                    viewer.escreveColuna(dav2.getValorSaldoAnterior(), 2);
                    // This column still shows the summed flex value even for cancelled or merged
                    // documents; only the total and the last column drop it.
                    viewer.escreveColuna(dav2.getValorDavFlex(), 2);
                    viewer.escreveColuna(saldoAtual2, 2);
                    viewer.fimLinha();
                    totalPedido = totalPedido.add(valorFlex);
                }

                viewer.inicioRodape();
                viewer.escreveRodape(1, "");
                viewer.escreveRodape(2, PedidoShipayResponse.IiIIiiiiiiIiiI(""));
                viewer.escreveRodape(3, Util.formataDataHora(flex.getValidade(), Atualizacao.IiIIiiiiiiIiiI("")));
                // Footer positions 0x6 ^ 0x2 and 0x4 | 0x1 evaluate to 4 and 5, so the footer
                // fills positions 1 to 7 in order.
                viewer.escreveRodape((0x6 ^ 0x2), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
                // HALF_EVEN rounds a tie to the even digit, so 12.345 becomes 12.34 and 12.355
                // becomes 12.36.
                viewer.escreveRodape((0x4 | 0x1), saldoAtual.setScale(2, RoundingMode.HALF_EVEN));
                viewer.escreveRodape(6, Atualizacao.IiIIiiiiiiIiiI(""));
                viewer.escreveRodape(7, totalPedido);
                viewer.fimRodape();
            }
        }
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Runs one query that yields a row per document item and groups the rows into davs by document
     * id. The first row for an id builds the header fields; every row adds its flex value and
     * appends its item.
     */
    private void getDadosDavItem(Map<Long, DavFlex> davs, LocalDate dataInicial, LocalDate dataFinal, List<Filial> filiais, Entidade entidadeInicial, Entidade entidadeFinal, boolean cancelados, boolean mesclados) {
        USelect sql = new USelect(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL("", Atualizacao.IiIIiiiiiiIiiI(""), new String[]{PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL("", Atualizacao.IiIIiiiiiiIiiI(""), new String[]{PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), new String[]{Atualizacao.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""), new String[]{PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), new String[]{Atualizacao.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL("", PedidoShipayResponse.IiIIiiiiiiIiiI(""), new String[]{Atualizacao.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), new String[]{Atualizacao.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL("", Atualizacao.IiIIiiiiiiIiiI(""), new String[]{PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL("", Atualizacao.IiIIiiiiiiIiiI(""), new String[]{PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), new String[]{Atualizacao.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI("")));
        // These three conditions are always applied. One requires a value greater than zero; the
        // other two exclude the PEDIDO_GERADO and TRANSFORMADO status ids.
        sql.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0x0));
        sql.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusDAV.PEDIDO_GERADO.getId().intValue()));
        sql.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusDAV.TRANSFORMADO.getId().intValue()));
        // Each null date leaves that end of the period open.
        if (dataInicial != null) {
            sql.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            sql.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // A null or empty filial list adds no filter, so documents from every filial qualify.
        if (!Util.listNullOrEmpty(filiais)) {
            sql.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));
        }
        // Both entity filters use equality, not a range: with both set, a row must match both ids.
        if (entidadeInicial != null) {
            sql.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeInicial.getId()));
        }
        if (entidadeFinal != null) {
            sql.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeFinal.getId()));
        }
        // Cancelled and merged documents are excluded unless their flag is true; when included,
        // getRelatorio prints them with zero effect on the total.
        if (!cancelados) {
            sql.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusDAV.CANCELADO.getId().intValue()));
        }
        if (!mesclados) {
            sql.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusDAV.MESCLADO.getId().intValue()));
        }
        sql.add(new Ordem(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        sql.add(new Ordem(Atualizacao.IiIIiiiiiiIiiI("")));
        Sql consulta = new Sql(sql);
        consulta.executaQuery();
        while (consulta.next()) {
            Long idDav = consulta.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
            DavFlex davf = davs.get(idDav);
            // Rows for a document already in the map skip the header reads and only add flex value
            // and an item.
            if (davf == null) {
                davf = new DavFlex();
                davf.setId(idDav);
                davf.setCodigo(consulta.getLong(Atualizacao.IiIIiiiiiiIiiI("")));
                davf.setIdRepresentante(consulta.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
                davf.setIdCliente(consulta.getLong(Atualizacao.IiIIiiiiiiIiiI("")));
                davf.setCodigoCliente(consulta.getString(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
                davf.setNomeCliente(consulta.getString(Atualizacao.IiIIiiiiiiIiiI("")));
                davf.setData(consulta.getDate(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
                davf.setValor(consulta.getBigDecimal(Atualizacao.IiIIiiiiiiIiiI("")));
                davf.setIdFilial(consulta.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
                davf.setIdFlex(consulta.getLong(Atualizacao.IiIIiiiiiiIiiI("")));
                davf.setStatus(EnumUtils.getPorId(StatusDAV.class, consulta.getInt(PedidoShipayResponse.IiIIiiiiiiIiiI(""))));

                int tipoDocumento = consulta.getInt(Atualizacao.IiIIiiiiiiIiiI(""));
                davf.setTipodocumento(EnumUtils.getPorId(TipoDocumentoDAV.class, tipoDocumento));
                davs.put(idDav, davf);
            }

            BigDecimal valorFlex = consulta.getBigDecimal(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
            // Accumulates across the document's rows. For example, items with flex 3.00 and 2.50
            // give a valorDavFlex of 5.50.
            davf.addValorDavFlex(valorFlex);

            DavItem item = new DavItem();
            item.setId(consulta.getLong(""));
            item.setContador(consulta.getInt(Atualizacao.IiIIiiiiiiIiiI("")));
            item.setCodigoProduto(consulta.getString(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            item.setNomeProduto(consulta.getString(Atualizacao.IiIIiiiiiiIiiI("")));
            item.setQuantidade(consulta.getBigDecimal(""));
            item.setPreco(consulta.getBigDecimal(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            item.setTotal(consulta.getBigDecimal(Atualizacao.IiIIiiiiiiIiiI("")));
            // The same row value is both added to the document total and kept on the item.
            item.setValorFlex(valorFlex);
            // Starts a new list when the document has none or an empty one; otherwise the item is
            // appended through addItem.
            if (Util.listNullOrEmpty(davf.getItens())) {
                List<DavItem> lista = new ArrayList<>();
                lista.add(item);
                davf.setItens(lista);
            } else {
                davf.addItem(item);
            }
        }
        consulta.close();
    }

    /**
     * Writes one row per item, ordered by its contador, with blank first, second and last columns
     * so the item lines up under the document columns.
     */
    private void imprimirDavItens(UViewer viewer, List<DavItem> lista) {
        // Sorts the caller's list in place.
        Collections.sort(lista, Comparator.comparing(AbstractDavItem::getContador));
        for (DavItem item : lista) {
            viewer.inicioLinha();
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna(item.getContador().intValue());
            viewer.escreveColuna(item.getCodigoProduto() + "" + item.getNomeProduto());
            viewer.escreveColuna(item.getQuantidade(), 2);
            viewer.escreveColuna(item.getPreco(), 2);
            viewer.escreveColuna(item.getTotal(), 2);
            viewer.escreveColuna("");
            viewer.fimLinha();
        }
    }

    /**
     * Computes the balance before each document of one flex. It starts from the flex value plus
     * buscarSaldoFlex and subtracts each aggregated row, in the query's order, storing the reduced
     * balance on the matching map entry.
     */
    private void calculaSaldoAnteriorDav(HashMap<Long, DavFlex> davs, Long idFlex) {
        Flex flex = FlexRN.getInstance().buscarPorId(idFlex);
        if (flex == null) {
            return;
        }
        USelect sql = new USelect(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI("")));
        // (0x3) >> 2 is 0, so the extra argument is an empty array.
        sql.add(new ColunaSQL(Funcao.SUM, PedidoShipayResponse.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""), new Object[(0x3) >> 2]));

        sql.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""), new String[]{PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(Atualizacao.IiIIiiiiiiIiiI("")));

        // Rows are limited to statuses in StatusDAV.getArrayStatusUsaFlex and to this flex id, and
        // the last condition compares a value against EnumSimNao.SIM.
        sql.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        sql.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusDAV.getArrayStatusUsaFlex()));
        sql.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFlex));
        sql.add(new Agrupamento(Atualizacao.IiIIiiiiiiIiiI("")));
        sql.add(new Ordem(PedidoShipayResponse.IiIIiiiiiiIiiI(""), true));

        BigDecimal saldo = flex.getValor().add(FlexRN.getInstance().buscarSaldoFlex(idFlex));
        // The try-with-resources closes the query even if reading a row throws.
        try (Sql consulta = new Sql(sql);) {
            consulta.executaQuery();
            while (consulta.next()) {
                saldo = saldo.subtract(consulta.getBigDecimal(Atualizacao.IiIIiiiiiiIiiI("")));
                DavFlex dav = davs.get(consulta.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
                // Groups that are not in the map, such as those filtered out of the period query,
                // still reduce the running balance but store nothing.
                if (dav != null) {
                    dav.setValorSaldoAnterior(saldo);
                }
            }
        }
    }

    /**
     * A Dav extended with the fields this report derives: the summed flex value, the balance
     * before the document and the flex it belongs to.
     */
    private static class DavFlex extends Dav {

        private BigDecimal valorDavFlex;
        private BigDecimal valorSaldoAnterior;
        private Long idFlex;

        public DavFlex() {
        }

        /**
         * Treats a missing total as zero, so the first call just stores its argument. The argument
         * must be non-null, since BigDecimal.add throws NullPointerException on null.
         */
        public void addValorDavFlex(BigDecimal valorFlex) {
            if (this.valorDavFlex == null) {
                this.valorDavFlex = BigDecimal.ZERO;
            }
            this.valorDavFlex = this.valorDavFlex.add(valorFlex);
        }

        public BigDecimal getValorDavFlex() {
            return valorDavFlex;
        }

        /**
         * Stays null until calculaSaldoAnteriorDav finds a row for this document.
         */
        public BigDecimal getValorSaldoAnterior() {
            return valorSaldoAnterior;
        }

        public void setValorSaldoAnterior(BigDecimal valorSaldoAnterior) {
            this.valorSaldoAnterior = valorSaldoAnterior;
        }

        public void setIdFlex(Long idFlex) {
            this.idFlex = idFlex;
        }

        public Long getIdFlex() {
            return idFlex;
        }
    }
}
