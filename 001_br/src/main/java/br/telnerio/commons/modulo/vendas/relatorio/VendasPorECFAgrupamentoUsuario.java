/*
 * Builds a sales report grouped by user: the report's sales are bucketed by user code, then each
 * user's sales are printed as rows, followed by a per-user subtotal and a grand total. Each sale
 * produces one row per finalizer, and only the first of those rows carries the sale's own columns.
 * Two totalizers divide the work. One gathers the current user's sales and is reset after each
 * user, and the other gathers those subtotals into the grand total. Parameters, column layout,
 * item lines, finalizer grouping and tax sections all come from the wrapped report, and the
 * finished viewer output is returned as a Remessa.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VendasPorECFAgrupamentoUsuario {

    /**
     * Supplies the sales and every section other than the user grouping and the sale rows, and
     * also decides whether item lines are printed, which switches every cell to the background
     * variant.
     */
    private VendasPorECFRelatorio relatorio;

    public VendasPorECFAgrupamentoUsuario(VendasPorECFRelatorio relatorio) {
        this.relatorio = relatorio;
    }

    /**
     * The ordenar, agrupar and agrupamentoPorCaixa flags are only passed on to the parameter
     * header. imprimirDetalhado adds one column to widths, titles, rows and footers alike, so all
     * four must change together.
     */
    public Remessa imprimirRelatorio(SaidaRelatorio formato, boolean ordenar, boolean agrupar, boolean agrupamentoPorCaixa, boolean imprimirDetalhado) throws UnicoMensagemUsuarioException {
        // Keyed by user code, and the name kept for each group comes from the first sale seen for
        // that code. HashMap accepts a null key, so all sales without a user code fall into a
        // single group.
        Map<Object, UsuarioAuxVendasECF> mapaUsuario = new HashMap<>();
        UViewer uViewer;

        for (VendasPorECFVenda venda : relatorio.getVendas().values()) {
            UsuarioAuxVendasECF usuarioAuxVendasCaixa = mapaUsuario.get(venda.getCodigoUsuario());
            if (usuarioAuxVendasCaixa == null) {
                usuarioAuxVendasCaixa = new UsuarioAuxVendasECF(venda.getNomeUsuario());
                mapaUsuario.put(venda.getCodigoUsuario(), usuarioAuxVendasCaixa);
            }

            usuarioAuxVendasCaixa.addVenda(venda);
        }

        // a versão detalhada tem uma coluna a mais (número do DAV)
        if (imprimirDetalhado) {
            // The widths array must match the cells each row writes: 16 sale cells plus 2
            // finalizer cells gives 18, and the DAV cell makes 19.
            uViewer = relatorio.getUViewer(formato, new int[]{7, 6, 15, 10, 10, 11, 7, 10, 10, 10, 10, 10, 10, 7, 25, 15, 15, 10, 11});
        } else {
            uViewer = relatorio.getUViewer(formato, new int[]{7, 6, 15, 10, 10, 11, 7, 10, 10, 10, 10, 10, 10, 7, 25, 15, 15, 10});
        }

        // The report must be opened and its font and parameters written before the title block,
        // which in turn must close before any sale row.
        uViewer.inicioRelatorio();
        uViewer.setFonte(new Font(Font.HELVETICA, 7, Font.NORMAL));

        relatorio.escreveParametros(uViewer, ordenar, agrupar, agrupamentoPorCaixa);

        // One title is written per column, so the count is 18, or 19 when the conditional DAV
        // title below is included.
        uViewer.inicioTitulo();
        uViewer.escreveTitulo("", true);
        uViewer.escreveTitulo("", false);
        uViewer.escreveTitulo("", false);
        uViewer.escreveTitulo(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo("", true);
        uViewer.escreveTitulo("", true);
        uViewer.escreveTitulo(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), false);

        if (imprimirDetalhado) {
            uViewer.escreveTitulo(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        }

        uViewer.escreveTitulo(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);

        uViewer.fimTitulo();

        // Despite the names, the first totalizer is the per-user subtotal and the second collects
        // the grand total across all users.
        VendasPorECFTotalizadorRelatorio processoVendaHoraRelatorioTotalizadorRelatorioTotal = new VendasPorECFTotalizadorRelatorio();
        VendasPorECFTotalizadorRelatorio processoVendaHoraRelatorioTotalizadorRelatorioCaixa = new VendasPorECFTotalizadorRelatorio();

        UsuarioAuxVendasECF usuarioAuxVendasECF;

        // The update clause runs zerarValores after each user's body, that is, after the subtotal
        // has been folded into the grand total, so the next user starts from zero. Users come out
        // in HashMap order, not sorted.
        for (Iterator iteradorUsuarios = (new ArrayList<>(mapaUsuario.values())).iterator(); iteradorUsuarios.hasNext(); processoVendaHoraRelatorioTotalizadorRelatorioTotal.zerarValores()) {
            usuarioAuxVendasECF = (UsuarioAuxVendasECF) iteradorUsuarios.next();
            uViewer.saltaLinha();
            uViewer.escreveTexto(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("") + usuarioAuxVendasECF.getNome());
            // Only the sales within one user are ordered, by the report's own ordering.
            for (VendasPorECFVenda venda : relatorio.ordenarVendas(usuarioAuxVendasECF.getVendas())) {
                // Totalled once per sale, not once per finalizer row, so a sale paid with three
                // finalizers still counts one time.
                processoVendaHoraRelatorioTotalizadorRelatorioTotal.totalizarVenda(venda);
                // Starts at 1 and grows by one per finalizer, and escreveVenda treats 1 as the row
                // that carries the sale's data.
                int colunaFinalizador = 1;
                if (venda.getFinalizadores().isEmpty()) {
                    // A sale without finalizers still gets one row, with a null finalizer.
                    escreveVenda(uViewer, venda, null, colunaFinalizador, imprimirDetalhado);
                } else {
                    for (Iterator iteradorFinalizadores = venda.getFinalizadores().keySet().iterator(); iteradorFinalizadores.hasNext(); ++colunaFinalizador) {
                        Integer codigoFinalizador = (Integer) iteradorFinalizadores.next();
                        VendasPorECFFinalizadorVenda finalizadorVenda = (VendasPorECFFinalizadorVenda) venda.getFinalizadores().get(codigoFinalizador);
                        escreveVenda(uViewer, venda, finalizadorVenda, colunaFinalizador, imprimirDetalhado);
                    }
                }

                // Item lines follow the sale's last finalizer row, before the next sale.
                if (relatorio.isImprimirItens()) {
                    relatorio.escreveItens(uViewer, venda, imprimirDetalhado);
                }
            }

            // A user with a single sale gets no subtotal footer, but that sale still reaches the
            // grand total in the next step.
            if (usuarioAuxVendasECF.getVendas().size() > 1) {
                escreveRodape(uViewer, ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), processoVendaHoraRelatorioTotalizadorRelatorioTotal, imprimirDetalhado);
            }

            processoVendaHoraRelatorioTotalizadorRelatorioCaixa.totalizarGeral(processoVendaHoraRelatorioTotalizadorRelatorioTotal);
        }

        uViewer.saltaLinha();
        // The grand footer comes after all users, followed by the report's finalizer grouping and
        // tax sections.
        escreveRodape(uViewer, LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), processoVendaHoraRelatorioTotalizadorRelatorioCaixa, imprimirDetalhado);
        relatorio.escreveAgrupamentoFinalizadores(uViewer);
        relatorio.escreveTributacoes(uViewer);
        uViewer.fimRelatorio();
        return uViewer.getRemessa();
    }

    /**
     * Writes into fixed column positions that line up with the sale rows: 3 holds the title, 8 to
     * 13 hold the amounts, and the finalizer total sits in the last column, 18 or 19 depending on
     * whether the DAV column is present.
     */
    private void escreveRodape(UViewer uViewer, String tituloRodape, VendasPorECFTotalizadorRelatorio processoVendaHoraRelatorioTotalizadorRelatorio, boolean imprimirDetalhado) {
        uViewer.inicioRodape();
        uViewer.escreveRodape(1, "");
        uViewer.escreveRodape(3, tituloRodape);
        uViewer.escreveRodape(8, processoVendaHoraRelatorioTotalizadorRelatorio.getValorBruto(), 2);
        uViewer.escreveRodape(9, processoVendaHoraRelatorioTotalizadorRelatorio.getValorDescontos(), 2);
        uViewer.escreveRodape(10, processoVendaHoraRelatorioTotalizadorRelatorio.getValorAcrescimos(), 2);
        uViewer.escreveRodape(11, processoVendaHoraRelatorioTotalizadorRelatorio.getValorVenda(), 2);
        // Return plus exchange, matching the sale row's column 12, so the footer sums the same
        // derived figure.
        uViewer.escreveRodape(12, processoVendaHoraRelatorioTotalizadorRelatorio.getValorDevolucao().add(processoVendaHoraRelatorioTotalizadorRelatorio.getValorTroca()), 2);
        // Net minus exchange, for example net 100 with exchange 30 gives 70, matching column 13 of
        // each sale row.
        uViewer.escreveRodape(13, processoVendaHoraRelatorioTotalizadorRelatorio.getValorLiquido().subtract(processoVendaHoraRelatorioTotalizadorRelatorio.getValorTroca()), 2);
        uViewer.escreveRodape(imprimirDetalhado ? 19 : 18, processoVendaHoraRelatorioTotalizadorRelatorio.getValorFinalizador(), 2);
        uViewer.fimRodape();
    }

    /**
     * Writes one grid row. Sale data appears only when colunaFinalizador is 1, and the finalizer
     * description and value always fill the last two cells. The background variant is used for
     * every cell whenever item lines are printed.
     */
    private void escreveVenda(UViewer uViewer, VendasPorECFVenda venda, VendasPorECFFinalizadorVenda finalizadorVenda, int colunaFinalizador, boolean imprimirDetalhado) {
        uViewer.inicioLinha();
        // só a primeira linha da venda traz os dados; as seguintes mostram apenas o finalizador
        if (colunaFinalizador == 1) {
            if (relatorio.isImprimirItens()) {
                uViewer.escreveColunaComFundo(venda.getPdv().intValue());
                uViewer.escreveColunaComFundo(venda.getFilial());
                uViewer.escreveColunaComFundo(venda.getNomeVendedor());
                uViewer.escreveColunaComFundo(venda.getData());
                uViewer.escreveColunaComFundo(Util.formataDataHora(venda.getHora(), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
                uViewer.escreveColunaComFundo(venda.getDocumento());
                uViewer.escreveColunaComFundo(venda.getCcfGNF().intValue());
                uViewer.escreveColunaComFundo(venda.getValorBruto(), 2);
                uViewer.escreveColunaComFundo(venda.getDescontos(), 2);
                uViewer.escreveColunaComFundo(venda.getAcrescimos(), 2);
                uViewer.escreveColunaComFundo(venda.getValorVenda(), 2);
                uViewer.escreveColunaComFundo(venda.getValorDevolucao().add(venda.getValorTroca()), 2);
                // Same derivations as the footer columns 12 and 13. Column order here must stay
                // aligned with the widths and titles.
                uViewer.escreveColunaComFundo(venda.getValorLiquido().subtract(venda.getValorTroca()), 2);
                uViewer.escreveColunaComFundo(venda.getCancelado());
                uViewer.escreveColunaComFundo(venda.getConsumidorNome());
                uViewer.escreveColunaComFundo(venda.getConsumidorCnpjCpf());

                if (imprimirDetalhado) {
                    uViewer.escreveColunaComFundo(venda.getNumeroDav());
                }
            } else {
                uViewer.escreveColuna(venda.getPdv().intValue());
                uViewer.escreveColuna(venda.getFilial());
                uViewer.escreveColuna(venda.getNomeVendedor());
                uViewer.escreveColuna(venda.getData());
                uViewer.escreveColuna(Util.formataDataHora(venda.getHora(), LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")));
                uViewer.escreveColuna(venda.getDocumento());
                uViewer.escreveColuna(venda.getCcfGNF().intValue());
                uViewer.escreveColuna(venda.getValorBruto(), 2);
                uViewer.escreveColuna(venda.getDescontos(), 2);
                uViewer.escreveColuna(venda.getAcrescimos(), 2);
                uViewer.escreveColuna(venda.getValorVenda(), 2);
                uViewer.escreveColuna(venda.getValorDevolucao().add(venda.getValorTroca()), 2);
                uViewer.escreveColuna(venda.getValorLiquido().subtract(venda.getValorTroca()), 2);
                uViewer.escreveColuna(venda.getCancelado());
                uViewer.escreveColuna(venda.getConsumidorNome());
                uViewer.escreveColuna(venda.getConsumidorCnpjCpf());

                if (imprimirDetalhado) {
                    uViewer.escreveColuna(venda.getNumeroDav());
                }
            }
        } else if (relatorio.isImprimirItens()) {
            // These blanks keep the finalizer cells in place on continuation rows: 16 blanks, or
            // 17 when the DAV column is printed.
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            if (imprimirDetalhado) {
                uViewer.escreveColunaComFundo("");
            }
        } else {
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            if (imprimirDetalhado) {
                uViewer.escreveColuna("");
            }
        }

        // A null finalizer still fills both finalizer cells, with a label and a zero value, so the
        // row keeps its full column count.
        if (finalizadorVenda == null) {
            if (relatorio.isImprimirItens()) {
                uViewer.escreveColunaComFundo(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                uViewer.escreveColunaComFundo(BigDecimal.ZERO, 2);
            } else {
                uViewer.escreveColuna(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
                uViewer.escreveColuna(BigDecimal.ZERO, 2);
            }
        } else if (relatorio.isImprimirItens()) {
            // Exchange-of-goods finalizers print both cells blank, while the sale's amounts are
            // still totalled as usual.
            if (TipoDocumentoFinalizador.TROCA_MERCADORIA.equals(finalizadorVenda.getTipoDocumentoFinalizador())) {
                uViewer.escreveColunaComFundo("");
                uViewer.escreveColunaComFundo("");
            } else {
                uViewer.escreveColunaComFundo(finalizadorVenda.getDescricao());
                uViewer.escreveColunaComFundo(finalizadorVenda.getValorTotalFinalizador(), 2);
            }
        } else if (TipoDocumentoFinalizador.TROCA_MERCADORIA.equals(finalizadorVenda.getTipoDocumentoFinalizador())) {
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
        } else {
            uViewer.escreveColuna(finalizadorVenda.getDescricao());
            uViewer.escreveColuna(finalizadorVenda.getValorTotalFinalizador(), 2);
        }

        uViewer.fimLinha();
    }
}
