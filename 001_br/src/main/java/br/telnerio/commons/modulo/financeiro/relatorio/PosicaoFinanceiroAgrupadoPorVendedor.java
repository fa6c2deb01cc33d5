/*
 * Builds a financial position report in which the documents are grouped by the seller linked to
 * each one, in either a detailed or a summary layout chosen at construction. getRelatorio
 * dispatches on the analitico flag; both paths run the same steps: group the documents by the
 * seller entity looked up from each document's seller code, empty the caller's list, sort the
 * groups by seller name, then write a header, the rows and totals through a UViewer. The
 * PosicaoFinanceiroRelatorio supplies the font, the parameter header, the due-date sort and the
 * footer writers. The document list is consumed by the first report, so each instance yields one
 * meaningful report.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.relatorio.PosicaoFinanceiroRelatorio.RDocumento;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report strategy that groups the documents of a PosicaoFinanceiroRelatorio run by seller; the
 * grouping and totals rules are the same in both layouts, only the printed rows differ.
 */
public class PosicaoFinanceiroAgrupadoPorVendedor implements PosicaoFinanceiroInterface {

    /**
     * True selects the per-document layout of getRelatorioAnalitico; false selects the
     * one-row-per-seller layout of getRelatorioSintetico.
     */
    private final boolean analitico;
    /**
     * Owning report, used for the font, the parameter block, ordering by due date and the footer
     * lines; it is not changed here apart from what those calls do.
     */
    private final PosicaoFinanceiroRelatorio posicaoFinanceiro;
    /**
     * List supplied by the caller and shared with it; both layouts call clear() on it once
     * grouping is done, so the caller sees it empty afterwards.
     */
    private final List<RDocumento> documentos;
    /**
     * Map created once per instance and handed to every EntidadeRN.buscarComCache lookup, so both
     * layouts and repeated seller codes use the same map.
     */
    private final Map<String, Entidade> cacheVendedores;

    /**
     * Only stores its arguments; no lookup or grouping happens until getRelatorio is called.
     */
    public PosicaoFinanceiroAgrupadoPorVendedor(PosicaoFinanceiroRelatorio posicaoFinanceiro, List<RDocumento> documentos,
                                                boolean analitico) {
        this.posicaoFinanceiro = posicaoFinanceiro;
        this.documentos = documentos;
        this.cacheVendedores = new HashMap<>();
        this.analitico = analitico;
    }

    /**
     * Most parameters are not used for filtering here; they are forwarded to
     * escreveParametrosRelatorio so the header shows the filters of the run. The documents come
     * from the constructor.
     */
    @Override
    public Remessa getRelatorio(String tipoOpcEnvio, SaidaRelatorio saidaRelatorio, String tipoFiltro, List<Filial> filiais,
                                LocalDate dataInicial, LocalDate dataFinal, LocalDate dataEmissaoInicial, LocalDate dataEmissaoFinal,
                                LocalDate dataVencimentoInicial, LocalDate dataVencimentoFinal,
                                LocalDate dataPagamentoInicial, LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal,
                                String baixaTitulo, Entidade entidadeInicio, Entidade entidadeFinal, Long idUsuario, Rota rota,
                                boolean mostrarObservacoes, List<Long> codigoEntidades, Long codigoEmpresa, Entidade vendedor)
            throws UnicoMensagemUsuarioException {

        // Both branches take the same arguments, so a new parameter must be threaded through this
        // call, both private methods and escreveParametrosRelatorio.
        if (analitico) {
            return getRelatorioAnalitico(tipoOpcEnvio, saidaRelatorio, tipoFiltro, filiais, dataInicial, dataFinal,
                    dataEmissaoInicial, dataEmissaoFinal, dataVencimentoInicial, dataVencimentoFinal, dataPagamentoInicial,
                    dataHoraInicial, dataHoraFinal, baixaTitulo, entidadeInicio, entidadeFinal, idUsuario, rota, mostrarObservacoes,
                    codigoEntidades, codigoEmpresa, vendedor);

        } else {
            return getRelatorioSintetico(tipoOpcEnvio, saidaRelatorio, tipoFiltro, filiais, dataInicial, dataFinal,
                    dataEmissaoInicial, dataEmissaoFinal, dataVencimentoInicial, dataVencimentoFinal, dataPagamentoInicial,
                    dataHoraInicial, dataHoraFinal, baixaTitulo, entidadeInicio, entidadeFinal, idUsuario, rota, mostrarObservacoes,
                    codigoEntidades, codigoEmpresa, vendedor);
        }
    }

    /**
     * Writes one block per seller (a seller line, then one row per document ordered by due date,
     * with optional observations and subtotals) and ends with the grand totals.
     */
    private Remessa getRelatorioAnalitico(String tipoOpcEnvio, SaidaRelatorio saidaRelatorio, String tipoFiltro,
                                          List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal,
                                          LocalDate dataEmissaoInicial, LocalDate dataEmissaoFinal,
                                          LocalDate dataVencimentoInicial, LocalDate dataVencimentoFinal,
                                          LocalDate dataPagamentoInicial, LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal,
                                          String baixaTitulo, Entidade entidadeInicio, Entidade entidadeFinal, Long idUsuario, Rota rota,
                                          boolean mostrarObservacoes, List<Long> codigoEntidades, Long codigoEmpresa, Entidade vendedor)
            throws UnicoMensagemUsuarioException {

        // Group key is the seller entity id, so documents whose codes resolve to the same entity
        // share one group.
        Map<Long, REntidadePosicaoFinanceiroVendedor> grupos = new HashMap<Long, REntidadePosicaoFinanceiroVendedor>();
        for (RDocumento doc : documentos) {
            // Defaults used when the document has no seller code or the lookup returns null; all
            // such documents fall into the single group keyed 0 with an empty code.
            Long idVendedor = 0L;
            String codigoVendedor = "";
            String nomeVendedor = CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("");
            // A null or empty code skips the lookup, which keeps the call out of the loop for
            // documents with no seller.
            if (doc.codigoVendedor != null && !doc.codigoVendedor.isEmpty()) {
                Entidade entidadeVendedor = EntidadeRN.getInstance().buscarComCache(cacheVendedores, doc.codigoVendedor);
                if (entidadeVendedor != null) {
                    idVendedor = entidadeVendedor.getId();
                    codigoVendedor = entidadeVendedor.getCodigo();
                    nomeVendedor = entidadeVendedor.getNome();
                }
            }
            // The first document of each seller creates the group and fixes its code and name;
            // later documents are only appended.
            REntidadePosicaoFinanceiroVendedor grupo = grupos.get(idVendedor);
            if (grupo == null) {
                grupo = new REntidadePosicaoFinanceiroVendedor();
                grupo.codigo = codigoVendedor;
                grupo.nome = nomeVendedor;
                grupos.put(idVendedor, grupo);
            }
            grupo.addDocumento(doc);
        }
        // Emptying the caller's list after grouping leaves the documents reachable only through
        // the groups; a second call on this instance would find no documents and print only zero
        // totals.
        documentos.clear();
        List<REntidadePosicaoFinanceiroVendedor> lista = Util.criarLista(grupos.values());
        // Groups are printed in the order given by Util.compararObjetos on the seller name; the
        // HashMap order is not used.
        Collections.sort(lista, new Comparator<REntidadePosicaoFinanceiroVendedor>() {
            public int compare(REntidadePosicaoFinanceiroVendedor o1, REntidadePosicaoFinanceiroVendedor o2) {
                return Util.compararObjetos(o1.nome, o2.nome);
            }
        });

        // Sixteen column widths, one per title written below and one per escreveColuna call in
        // each document row; adding or moving a column means changing all three in step.
        int colunas[] = new int[16];
        colunas[0] = 20;
        colunas[1] = 5;
        colunas[2] = 10;
        colunas[3] = 10;
        colunas[4] = 30;
        colunas[5] = 9;
        colunas[6] = 9;
        colunas[7] = 9;
        colunas[8] = 9;
        colunas[9] = 10;
        colunas[10] = 8;
        colunas[11] = 8;
        colunas[12] = 9;
        colunas[13] = 5;
        colunas[14] = 7;
        colunas[15] = 7;
        // The same sequence is kept in both layouts: font, inicioRelatorio, parameters, the title
        // block, rows, fimRelatorio, then getRemessa for the result.
        UViewer uv = new UViewer(saidaRelatorio, tipoFiltro, colunas);

        uv.setFonte(posicaoFinanceiro.getFonteRelatorio());

        uv.inicioRelatorio();
        posicaoFinanceiro.escreveParametrosRelatorio(uv, filiais, dataInicial, dataFinal, dataEmissaoInicial, dataEmissaoFinal,
                dataVencimentoInicial, dataVencimentoFinal, dataPagamentoInicial, dataHoraInicial, dataHoraFinal, baixaTitulo, entidadeInicio,
                entidadeFinal, idUsuario, tipoOpcEnvio, rota, codigoEntidades, codigoEmpresa, vendedor);
        // Sixteen titles in the same order as the row columns, each with a boolean flag whose
        // pattern differs between the two layouts.
        uv.inicioTitulo();
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo("", false);
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo("", true);
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), false);
        uv.fimTitulo();

        // Grand totals, built by adding each seller's subtotals once that seller is done.
        BigDecimal doctot = BigDecimal.ZERO;
        BigDecimal ecgtot = BigDecimal.ZERO;
        BigDecimal descot = BigDecimal.ZERO;
        BigDecimal saldot = BigDecimal.ZERO;
        BigDecimal vbxptot = BigDecimal.ZERO;
        BigDecimal vbxbtot = BigDecimal.ZERO;
        BigDecimal vsubtot = BigDecimal.ZERO;
        BigDecimal vdevtot = BigDecimal.ZERO;
        BigDecimal vjurtot = BigDecimal.ZERO;
        BigDecimal vmulta = BigDecimal.ZERO;

        // Subtotals restart at zero for each seller so the footer shows only that seller's
        // documents.
        for (REntidadePosicaoFinanceiroVendedor grupo : lista) {
            BigDecimal doctotal = BigDecimal.ZERO;
            BigDecimal ecgtotal = BigDecimal.ZERO;
            BigDecimal desctot = BigDecimal.ZERO;
            BigDecimal saldtot = BigDecimal.ZERO;
            BigDecimal vltotpag = BigDecimal.ZERO;
            BigDecimal vltotbax = BigDecimal.ZERO;
            BigDecimal vltotsub = BigDecimal.ZERO;
            BigDecimal vltotdev = BigDecimal.ZERO;
            BigDecimal vltotjur = BigDecimal.ZERO;
            BigDecimal vltotmul = BigDecimal.ZERO;

            // Blank line and a line with the seller code and name open each seller block.
            uv.saltaLinha();
            uv.inicioLinha();
            uv.escreveTexto(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + grupo.codigo + "" + grupo.nome);
            uv.fimLinha();

            // Due-date ordering is applied per group and only in this layout, just before the rows
            // are written.
            posicaoFinanceiro.ordenaDocumentosPorVencimento(grupo.documentos);
            for (RDocumento documento : grupo.documentos) {
                // Same second argument 2 is passed to every monetary escreveColuna call in the
                // row.
                int i = 2;
                String tipoTotalBaixa = "";
                BigDecimal totalbaixa = BigDecimal.ZERO;

                // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means strictly positive; only
                // positive settlement parts are summed into totalbaixa.
                if (documento.valorBaixa.compareTo(BigDecimal.ZERO) == 1) {
                    tipoTotalBaixa = "";
                    totalbaixa = documento.valorBaixa;
                }
                // Example: valorBaixa 10, valorPago 5, valorSubstituido 0 and valorDevolucao -2
                // give totalbaixa 15, since the zero and negative parts are left out.
                if (documento.valorPago.compareTo(BigDecimal.ZERO) == 1) {
                    if (!tipoTotalBaixa.equals("")) tipoTotalBaixa += CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("");
                    tipoTotalBaixa += "";
                    totalbaixa = totalbaixa.add(documento.valorPago);
                }
                if (documento.valorSubstituido.compareTo(BigDecimal.ZERO) == 1) {
                    if (!tipoTotalBaixa.equals("")) tipoTotalBaixa += AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
                    tipoTotalBaixa += "";
                    totalbaixa = totalbaixa.add(documento.valorSubstituido);
                }
                if (documento.valorDevolucao.compareTo(BigDecimal.ZERO) == 1) {
                    if (!tipoTotalBaixa.equals("")) tipoTotalBaixa += CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("");
                    tipoTotalBaixa += "";
                    totalbaixa = totalbaixa.add(documento.valorDevolucao);
                }
                // Column order must match the sixteen widths and titles: document data, then
                // amounts, the combined settled total and its label, then interest and fine.
                uv.inicioLinha();
                uv.escreveColuna(documento.numeroDocumento);
                uv.escreveColuna(documento.codigoFilial);
                uv.escreveColuna(documento.tipoDocumento);
                uv.escreveColuna(documento.codigoEntidade);
                uv.escreveColuna(documento.nomeEntidade);
                uv.escreveColuna(documento.emissao);
                uv.escreveColuna(documento.vencimento);
                uv.escreveColuna(documento.pagamento);
                uv.escreveColuna(documento.valor, i);
                uv.escreveColuna(documento.getEncargos(), i);
                uv.escreveColuna(documento.descontos, i);
                uv.escreveColuna(documento.saldo, i);
                // Single combined column; the separate kinds of settlement appear only in the
                // totals lines written by escreveTotalBaixadoPorTipo.
                uv.escreveColuna(totalbaixa, i);
                uv.escreveColuna(tipoTotalBaixa);
                uv.escreveColuna(documento.jurosDosLancamentos, i);
                uv.escreveColuna(documento.multaDosLancamentos, i);
                uv.fimLinha();

                // Printed only when asked and when at least one observation is non-empty; the
                // document observation comes first and the entry observation is appended with a
                // prefix.
                if (mostrarObservacoes) {
                    if (!Util.stringNullOrEmpty(documento.observacao) || !Util.stringNullOrEmpty(documento.obsLancamento)) {
                        String obs = !Util.stringNullOrEmpty(documento.observacao) ? documento.observacao : "";
                        if (!Util.stringNullOrEmpty(documento.obsLancamento)) {
                            obs += AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + documento.obsLancamento;
                        }
                        uv.escreveTextoSemFundo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("") + obs);
                    }
                }

                // Unlike totalbaixa, these sums take every component as it is, negative or zero
                // included, so in the example above vltotdev gets -2 while the row shows 15.
                doctotal = doctotal.add(documento.valor);
                ecgtotal = ecgtotal.add(documento.getEncargos());
                desctot = desctot.add(documento.descontos);
                saldtot = saldtot.add(documento.saldo);
                vltotpag = vltotpag.add(documento.valorPago);
                vltotbax = vltotbax.add(documento.valorBaixa);
                vltotsub = vltotsub.add(documento.valorSubstituido);
                vltotdev = vltotdev.add(documento.valorDevolucao);
                vltotjur = vltotjur.add(documento.jurosDosLancamentos);
                vltotmul = vltotmul.add(documento.multaDosLancamentos);
            }

            // Seller subtotals go into the grand totals before the footer check, so
            // single-document sellers still count.
            doctot = doctot.add(doctotal);
            ecgtot = ecgtot.add(ecgtotal);
            descot = descot.add(desctot);
            saldot = saldot.add(saldtot);
            vbxptot = vbxptot.add(vltotpag);
            vbxbtot = vbxbtot.add(vltotbax);
            vsubtot = vsubtot.add(vltotsub);
            vdevtot = vdevtot.add(vltotdev);
            vjurtot = vjurtot.add(vltotjur);
            vmulta = vmulta.add(vltotmul);

            // Subtotal footer and settled-by-type line appear only for sellers with two or more
            // documents; a single document's row already carries its amounts.
            if (grupo.documentos.size() > 1) {
                posicaoFinanceiro.escreveRodape(uv, 8, AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                        doctotal, ecgtotal, desctot, saldtot, vltotjur, vltotmul);
                posicaoFinanceiro.escreveTotalBaixadoPorTipo(uv, CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), vltotpag,
                        vltotbax, vltotsub, vltotdev);
            }
        }

        // Grand totals are always written, even when there were no documents, in which case every
        // value is zero.
        uv.saltaLinha();
        posicaoFinanceiro.escreveRodape(uv, 8, AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), doctot,
                ecgtot, descot, saldot, vjurtot, vmulta);
        posicaoFinanceiro.escreveTotalBaixadoPorTipo(uv, CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), vbxptot, vbxbtot,
                vsubtot, vdevtot);

        // Closes the viewer before the Remessa is read, matching the start order above.
        uv.fimRelatorio();
        return uv.getRemessa();
    }

    /**
     * Writes one row per seller with the summed amounts, no document rows or observations, and
     * ends with a single summary footer.
     */
    private Remessa getRelatorioSintetico(String tipoOpcEnvio, SaidaRelatorio saidaRelatorio, String tipoFiltro,
                                          List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal,
                                          LocalDate dataEmissaoInicial, LocalDate dataEmissaoFinal,
                                          LocalDate dataVencimentoInicial, LocalDate dataVencimentoFinal,
                                          LocalDate dataPagamentoInicial, LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal,
                                          String baixaTitulo, Entidade entidadeInicio, Entidade entidadeFinal, Long idUsuario, Rota rota,
                                          boolean mostrarObservacoes, List<Long> codigoEntidades, Long codigoEmpresa, Entidade vendedor)
            throws UnicoMensagemUsuarioException {

        // Grouping identical to the detailed layout: key is the seller entity id, with id 0 for
        // documents without a resolvable seller.
        Map<Long, REntidadePosicaoFinanceiroVendedor> grupos = new HashMap<Long, REntidadePosicaoFinanceiroVendedor>();
        for (RDocumento doc : documentos) {
            Long idVendedor = 0L;
            String codigoVendedor = "";
            String nomeVendedor = AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
            if (doc.codigoVendedor != null && !doc.codigoVendedor.isEmpty()) {
                Entidade entidadeVendedor = EntidadeRN.getInstance().buscarComCache(cacheVendedores, doc.codigoVendedor);
                if (entidadeVendedor != null) {
                    idVendedor = entidadeVendedor.getId();
                    codigoVendedor = entidadeVendedor.getCodigo();
                    nomeVendedor = entidadeVendedor.getNome();
                }
            }
            REntidadePosicaoFinanceiroVendedor grupo = grupos.get(idVendedor);
            if (grupo == null) {
                grupo = new REntidadePosicaoFinanceiroVendedor();
                grupo.codigo = codigoVendedor;
                grupo.nome = nomeVendedor;
                grupos.put(idVendedor, grupo);
            }
            grupo.addDocumento(doc);
        }
        // As in the detailed layout, the caller's list is emptied here and the groups keep the
        // documents.
        documentos.clear();
        List<REntidadePosicaoFinanceiroVendedor> lista = Util.criarLista(grupos.values());
        Collections.sort(lista, new Comparator<REntidadePosicaoFinanceiroVendedor>() {
            public int compare(REntidadePosicaoFinanceiroVendedor o1, REntidadePosicaoFinanceiroVendedor o2) {
                return Util.compararObjetos(o1.nome, o2.nome);
            }
        });

        // Twelve widths: seller code, seller name and ten amount columns, in the same order as the
        // titles and the row below.
        int colunas[] = new int[12];
        colunas[0] = 5;
        colunas[1] = 20;
        colunas[2] = 10;
        colunas[3] = 10;
        colunas[4] = 10;
        colunas[5] = 10;
        colunas[6] = 10;
        colunas[7] = 10;
        colunas[8] = 10;
        colunas[9] = 10;
        colunas[10] = 7;
        colunas[11] = 7;
        UViewer uv = new UViewer(saidaRelatorio, tipoFiltro, colunas);

        uv.setFonte(posicaoFinanceiro.getFonteRelatorio());

        uv.inicioRelatorio();
        posicaoFinanceiro.escreveParametrosRelatorio(uv, filiais, dataInicial, dataFinal, dataEmissaoInicial, dataEmissaoFinal,
                dataVencimentoInicial, dataVencimentoFinal, dataPagamentoInicial, dataHoraInicial, dataHoraFinal, baixaTitulo, entidadeInicio,
                entidadeFinal, idUsuario, tipoOpcEnvio, rota, codigoEntidades, codigoEmpresa, vendedor);
        // Twelve titles, one per width.
        uv.inicioTitulo();
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo("", false);
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo("", true);
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);
        uv.fimTitulo();

        BigDecimal doctot = BigDecimal.ZERO;
        BigDecimal ecgtot = BigDecimal.ZERO;
        BigDecimal descot = BigDecimal.ZERO;
        BigDecimal saldot = BigDecimal.ZERO;
        BigDecimal vbxptot = BigDecimal.ZERO;
        BigDecimal vbxbtot = BigDecimal.ZERO;
        BigDecimal vsubtot = BigDecimal.ZERO;
        BigDecimal vdevtot = BigDecimal.ZERO;
        BigDecimal vjurtot = BigDecimal.ZERO;
        BigDecimal vmulta = BigDecimal.ZERO;

        // Subtotals per seller, summed with no ordering since no document rows are printed.
        for (REntidadePosicaoFinanceiroVendedor grupo : lista) {
            BigDecimal doctotal = BigDecimal.ZERO;
            BigDecimal ecgtotal = BigDecimal.ZERO;
            BigDecimal desctot = BigDecimal.ZERO;
            BigDecimal saldtot = BigDecimal.ZERO;
            BigDecimal vltotpag = BigDecimal.ZERO;
            BigDecimal vltotbax = BigDecimal.ZERO;
            BigDecimal vltotsub = BigDecimal.ZERO;
            BigDecimal vltotdev = BigDecimal.ZERO;
            BigDecimal vltotjur = BigDecimal.ZERO;
            BigDecimal vltotmul = BigDecimal.ZERO;

            // Every component is summed as it is, with no positive-only filter, so a negative
            // return lowers vltotdev.
            for (RDocumento doc : grupo.documentos) {
                doctotal = doctotal.add(doc.valor);
                ecgtotal = ecgtotal.add(doc.getEncargos());
                desctot = desctot.add(doc.descontos);
                saldtot = saldtot.add(doc.saldo);
                vltotpag = vltotpag.add(doc.valorPago);
                vltotbax = vltotbax.add(doc.valorBaixa);
                vltotsub = vltotsub.add(doc.valorSubstituido);
                vltotdev = vltotdev.add(doc.valorDevolucao);
                vltotjur = vltotjur.add(doc.jurosDosLancamentos);
                vltotmul = vltotmul.add(doc.multaDosLancamentos);
            }

            doctot = doctot.add(doctotal);
            ecgtot = ecgtot.add(ecgtotal);
            descot = descot.add(desctot);
            saldot = saldot.add(saldtot);
            vbxptot = vbxptot.add(vltotpag);
            vbxbtot = vbxbtot.add(vltotbax);
            vsubtot = vsubtot.add(vltotsub);
            vdevtot = vdevtot.add(vltotdev);
            vjurtot = vjurtot.add(vltotjur);
            vmulta = vmulta.add(vltotmul);

            // One row per seller, written after the sums because the row is made only of those
            // totals.
            int i = 2;
            uv.inicioLinha();
            uv.escreveColuna(grupo.codigo);
            uv.escreveColuna(grupo.nome);
            uv.escreveColuna(doctotal, i);
            uv.escreveColuna(ecgtotal, i);
            uv.escreveColuna(desctot, i);
            uv.escreveColuna(saldtot, i);
            // Settled columns go paid, replaced, written-off, returned; this differs from the
            // order in which they are summed, and the titles and escreveRodapeSintetico arguments
            // follow this row order.
            uv.escreveColuna(vltotpag, i);
            uv.escreveColuna(vltotsub, i);
            uv.escreveColuna(vltotbax, i);
            uv.escreveColuna(vltotdev, i);
            uv.escreveColuna(vltotjur, i);
            uv.escreveColuna(vltotmul, i);
            uv.fimLinha();
        }

        // Grand totals are passed in the same column order as the rows, after the two integer
        // arguments 3 and 2 that escreveRodapeSintetico takes.
        uv.saltaLinha();
        posicaoFinanceiro.escreveRodapeSintetico(uv, 3, 2, CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), doctot, ecgtot,
                descot, saldot, vbxptot, vsubtot, vbxbtot, vdevtot, vjurtot, vmulta);

        // Result is the viewer's Remessa built from everything written since inicioRelatorio.
        uv.fimRelatorio();
        return uv.getRemessa();
    }

}
