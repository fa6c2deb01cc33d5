/*
 * Builds the SEF e-Doc records for the model's branch and date range from three sources, run in
 * order by gerar: stored invoices, PDV consumer-invoice operations and ECF coupon operations.
 * Stored invoices of the accepted models become C020 headers with C300 items. Consumer invoices,
 * whether stored or from the PDV, become C550 headers with C560 items. Coupons become C600 records
 * with C610 items, plus C605 and C615 ISS records when an ISS item is involved. Each record goes
 * into a list held by the GeradorSefModel, which is reached through the GeradorSef given at
 * construction; that object also registers products, participants, CFOPs and complementary
 * information. Four maps cache natures, COP codes and CRZ/CRO counters for the whole life of the
 * instance, and CFOPs or statuses that cannot be mapped are recorded as SefException entries
 * rather than stopping the run.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.UtilSped;
import br.telnerio.commons.sped.sef.bloco0.Registro0200;
import br.telnerio.commons.sped.sef.bloco0.Registro0400;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC020;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC040;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC300;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC310;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC550;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC560;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC600;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC605;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC610;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC615;
import br.telnerio.commons.sped.sef.blocoe.RegistroE020;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gera os registros de documentos fiscais (e-Doc) do SEF.
 */
public class GeradorEDoc extends AbstractRemota {
    /**
     * Sole link to the run: getModel reads the date range, the branch and the output lists through
     * it, and its process methods register the product, participant, CFOP and
     * complementary-information records that the documents refer to.
     */
    private final GeradorSef geradorSef;
    /**
     * Maps a CFOP id to its NaturezaOperacao and is shared by getCFOP and getCfopCabecalho. A
     * lookup that returned null is stored, but because get also yields null it is treated as a
     * miss and queried again on the next request.
     */
    private final HashMap<Long, NaturezaOperacao> cacheCFOP;
    /**
     * Maps a CFOP string to its COP id, including the OP00 fallback. Because the fallback is
     * cached as well, the exception for an unknown CFOP is added only once per CFOP for this
     * instance.
     */
    private final HashMap<String, String> cacheCodigosCop;
    /**
     * CRZ per ECF serial and date. The key is the serial followed by the date's ISO text, and this
     * map is always filled together with cacheCRO by processaCrzCro.
     */
    private final HashMap<String, Integer> cacheCRZ;
    private final HashMap<String, Integer> cacheCRO;
    /**
     * Built lazily by getStatusValidos; holds the invoice statuses that
     * gerarNotasFiscaisEVendaAConsumidor accepts.
     */
    private List<StatusNotaFiscal> statusValidos;
    /**
     * Built lazily by getModelosNotaFiscal; holds the invoice models that are routed to C020
     * instead of C550.
     */
    private List<ModeloNotaFiscal> modelosNotaFiscal;

    /**
     * Only stores the generator and creates empty caches. No query runs until gerar is called, so
     * the model must already hold its branch and date range by then.
     */
    public GeradorEDoc(final GeradorSef geradorSef) {
        this.cacheCFOP = new HashMap<>();
        this.cacheCodigosCop = new HashMap<>();
        this.cacheCRZ = new HashMap<>();
        this.cacheCRO = new HashMap<>();
        this.geradorSef = geradorSef;
    }

    /**
     * Gera os registros das notas fiscais, das notas fiscais de venda a
     * consumidor e dos cupons fiscais.
     */
    public void gerar() {
        // The order decides the order of records in the shared lists: consumer invoices that are
        // stored as NotaFiscal reach getNotasFiscaisConsumidorEDoc before those built from PDV
        // operations, and the exceptions follow the same sequence.
        this.gerarNotasFiscaisEVendaAConsumidor();
        this.gerarNotasFiscaisVendaAConsumidorPDV();
        this.gerarCuponsFiscais();
    }

    /**
     * Turns each ECF operation of the branch and date range into one C600. Items are built first,
     * and the coupon is dropped only for empty operations of two specific types.
     */
    private void gerarCuponsFiscais() {
        // Both CFOPs depend only on the branch, so they are worked out once per pass. The CFOP
        // without ISS gives the coupon's COP and the default item CFOP, and the one with ISS is
        // used only for ICMS substitution items.
        final String cfopSemISS = UtilSped.getCfopECF(false, getModel().getFilial());
        final String cfopComISS = UtilSped.getCfopECF(true, getModel().getFilial());

        final List<Operacao> operacoes = OperacaoCommonRN.getInstance().buscarOperacoesEDoc(
                getModel().getDataInicial(), getModel().getDataFinal(),
                getModel().getFilial().getCodigo());

        for (final Operacao operacao : operacoes) {
            String cnpj = "";
            String cpf = "";
            String cpfCnpj;

            // A cleaned document shorter than 14 characters is taken as a CPF, so an 11-digit CPF
            // fills cpf. A 14-character CNPJ fills cnpj unless it equals the CNPJ of the Contexto
            // branch, which leaves both fields empty. Note that this check uses the Contexto
            // branch and not the model's branch.
            if ((cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(operacao.getConsumidorCpfCnpj())).length() < 14) {
                cpf = cpfCnpj;
            } else {
                if (!CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(Contexto.getInstance().getFilial().getCnpj()).equals(cpfCnpj)) {
                    cnpj = cpfCnpj;
                }
            }

            // This changes the Operacao object itself: every type other than VENDA and
            // RESGATE_CARTAO_FIDELIDADE is flagged as cancelled. That flag then drives the
            // situation, the replaced COP, the zeroed header values and the fixed item CFOP below.
            if (operacao.getTipo() != TipoOperacao.VENDA && operacao.getTipo() != TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
                operacao.setCancelado(true);
            }

            if (operacao.isCancelado()) {
                operacao.setCancelado(true);
            }

            final SituacaoDocumento situacao = operacao.isCancelado() ? SituacaoDocumento.CANCELADA
                    : SituacaoDocumento.NORMAL;
            // The COP comes from cacheCodigosCop. It is looked up, and cached, even when a
            // cancelled operation replaces it on the next lines.
            String codigoCop = getCodigoCop(cfopSemISS);

            if (operacao.isCancelado()) {
                codigoCop = RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("");
            }

            // Fills the header fields straight from the operation. Totals and the C605 are added
            // later by gerarItensCuponsFiscais.
            final RegistroEDocC600 cupom = new RegistroEDocC600();
            cupom.setModelo(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
            // The first of buscarCRZ and buscarCRO for a given serial and date runs the query and
            // fills both caches. The second call is then served from its cache.
            cupom.setCrz(buscarCRZ(operacao.getEcfSerie(), operacao.getData()));
            cupom.setCpf(cpf);
            cupom.setCnpj(cnpj);
            cupom.setSituacao(situacao);
            cupom.setNumeroECF(operacao.getPdv());
            cupom.setNumeroSerie(operacao.getEcfSerie());
            cupom.setCro(buscarCRO(operacao.getEcfSerie(), operacao.getData()));
            cupom.setNumero(operacao.getCoo());
            cupom.setDataDocumento(operacao.getData());
            cupom.setCodigoCop(codigoCop);

            // Cancelled operations report zero document value and zero discount. Their items are
            // still read, and the ICMS totals set by gerarItensCuponsFiscais still add up the
            // items that are emitted.
            if (operacao.isCancelado()) {
                final BigDecimal zero = BigDecimal.ZERO;
                cupom.setValorDocumento(zero);
                cupom.setValorDescontoIcms(zero);
            } else {
                cupom.setValorDocumento(operacao.getValorLiquido());
                cupom.setValorDescontoIcms(operacao.getDescontoSubtotal());
            }

            // Items are attached to the coupon before the decision to keep it is made. When the
            // coupon is dropped, its items simply never reach the model.
            final boolean possuiItens = gerarItensCuponsFiscais(operacao, cupom, cfopSemISS, cfopComISS);

            // Both of these types were already flagged as cancelled above, so any coupon they keep
            // carries the CANCELADA situation.
            final boolean tipoValido = operacao.getTipo() == TipoOperacao.VENDA_NAO_CONCLUIDA
                    || operacao.getTipo() == TipoOperacao.DESCARGA_PREVENDAS;

            // A coupon is skipped only when it produced no C610 and is of one of the two types
            // above. For example, a VENDA without items still yields an empty C600, and a
            // VENDA_NAO_CONCLUIDA with one emitted item is kept.
            if (!possuiItens && tipoValido) {
                continue;
            }

            getModel().getCuponsFiscaisEDoc().add(cupom);
        }
    }

    /**
     * Reads the operation's items in query order and works out each item's net value. It sorts
     * each item into ICMS or ISS buckets by CST prefix, emits C610 records with an optional C615,
     * and writes the summed ICMS fields and an optional C605 onto the coupon. It returns true once
     * at least one C610 has been added.
     */
    private boolean gerarItensCuponsFiscais(final Operacao operacao, final RegistroEDocC600 cupom,
            final String cfopSemISS, final String cfopComISS) {
        BigDecimal valorLiquidoItem;
        BigDecimal valorTotal = BigDecimal.ZERO;
        BigDecimal baseIcms = BigDecimal.ZERO;
        BigDecimal valorIcms = BigDecimal.ZERO;
        BigDecimal icmsNaoTributado = BigDecimal.ZERO;
        BigDecimal icmsIsento = BigDecimal.ZERO;
        BigDecimal icmsSubstituicao = BigDecimal.ZERO;
        BigDecimal acrescimoIcms = BigDecimal.ZERO;
        BigDecimal acrescimoIss = BigDecimal.ZERO;
        BigDecimal operacaoIss = BigDecimal.ZERO;
        BigDecimal canceladoIcms = BigDecimal.ZERO;
        BigDecimal canceladoIss = BigDecimal.ZERO;
        BigDecimal baseIss = BigDecimal.ZERO;
        BigDecimal iss = BigDecimal.ZERO;
        BigDecimal isentaIss = BigDecimal.ZERO;
        BigDecimal naoTributadaIss = BigDecimal.ZERO;
        BigDecimal baseIcmsItem;
        // This flag is reassigned for every item, so after the loop it holds only the last item
        // read. That is the value that decides whether the coupon gets a C605.
        boolean operacaoComISS = false;
        boolean gerouItem = false;

        // The query must be closed after the loop. The same select shape is read by name in
        // gerarNotasFiscaisVendaAConsumidorPDV.
        final Sql itensOpercao = new Sql(getUSelectItensOperacao(operacao.getId()));
        itensOpercao.executaQuery();

        while (itensOpercao.next()) {
            // When the net-value column is null or zero, it is recomputed as the product of two
            // other columns, rounded to two places with HALF_EVEN. For example, 2.999 times 3
            // gives 8.997, which becomes 9.00.
            if ((valorLiquidoItem = itensOpercao.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))) == null
                    || valorLiquidoItem.compareTo(BigDecimal.ZERO) == 0) {
                // valor total
                valorLiquidoItem = itensOpercao.getBigDecimal(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""))
                        .multiply(itensOpercao.getBigDecimal("")).setScale(2,
                        RoundingMode.HALF_EVEN);
            }

            // Only the first two characters of the code are kept for classification, so a stored
            // code shorter than two characters throws StringIndexOutOfBoundsException.
            final String cst = itensOpercao.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).substring(0, 2);
            // An item counts as cancelled only when that column holds exactly 1. Any other value
            // means the item is active.
            final boolean cancelado = itensOpercao.getInt(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")) == 1;
            // The per-item figures are reset on every row so that one item's tax values never
            // carry over to the next item.
            BigDecimal valorOperacaoItem = BigDecimal.ZERO;
            BigDecimal baseIssItem = BigDecimal.ZERO;
            BigDecimal aliquotaIssItem = BigDecimal.ZERO;
            BigDecimal issItem = BigDecimal.ZERO;
            BigDecimal isentaIssItem = BigDecimal.ZERO;
            BigDecimal naoTributadaIssItem = BigDecimal.ZERO;
            baseIcmsItem = BigDecimal.ZERO;
            BigDecimal aliquotaIcmsItem = BigDecimal.ZERO;
            BigDecimal icmsItem = BigDecimal.ZERO;
            BigDecimal icmsIsentoItem = BigDecimal.ZERO;
            BigDecimal icmsNaoTributadoItem = BigDecimal.ZERO;
            BigDecimal icmsSubstituicaoItem = BigDecimal.ZERO;

            // Only the ICMS substitution branch switches to the CFOP with ISS. A cancelled
            // operation later overrides both with a fixed CFOP.
            String cfop = cfopSemISS;
            CstICMS cstICMS = null;

            // Branches are tested in order and the first prefix that matches wins, so a code that
            // matches an earlier prefix never reaches a later branch. Inside a branch, the split
            // between ISS and ICMS uses equality on the whole two-character code.
            if (cst.startsWith("")) {
                // ISS - tributacao
                cstICMS = CstICMS.TRIBUTADO_INTEGRALMENTE;
                baseIssItem = valorLiquidoItem;
                // The rate is the column text from its second character on, divided by Util.CEM.
                // The tax is then the value times that rate, divided by Util.CEM again at two
                // decimals with HALF_EVEN. Text that is not numeric throws NumberFormatException.
                final String aliquotaStr = itensOpercao.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).substring(1);
                aliquotaIssItem = new BigDecimal(aliquotaStr).divide(Util.CEM);
                issItem = issItem.add(valorLiquidoItem.multiply(aliquotaIssItem).divide(Util.CEM,
                        2, RoundingMode.HALF_EVEN));
            } else if (cst.startsWith("")) {
                // ICMS - tributacao
                cstICMS = CstICMS.TRIBUTADO_INTEGRALMENTE;
                baseIcmsItem = valorLiquidoItem;
                final String aliquotaStr = itensOpercao.getString(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")).substring(1);
                aliquotaIcmsItem = new BigDecimal(aliquotaStr).divide(Util.CEM);
                icmsItem = icmsItem.add(valorLiquidoItem.multiply(aliquotaIcmsItem)
                        .divide(Util.CEM, 2, RoundingMode.HALF_EVEN));
            } else if (cst.startsWith(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                // Only the one exact code is ISS exempt: it fills valorOperacaoItem, which marks
                // the item as an ISS operation, and the exempt ISS amount. Every other code with
                // this prefix is ICMS exempt.
                if (cst.equals(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""))) {
                    // ISS - Isento
                    valorOperacaoItem = valorLiquidoItem;
                    isentaIssItem = valorLiquidoItem;
                    cstICMS = CstICMS.ISENTA;
                } else {
                    // ICMS - Isento
                    cstICMS = CstICMS.ISENTA;
                    icmsIsentoItem = valorLiquidoItem;
                }
            } else if (cst.startsWith("")) {
                if (cst.equals(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                    // ISS - Nao tributado
                    cstICMS = CstICMS.NAO_TRIBUTADO;
                    valorOperacaoItem = valorLiquidoItem;
                    naoTributadaIssItem = valorLiquidoItem;
                } else {
                    // ICMS - Nao tributado
                    cstICMS = CstICMS.NAO_TRIBUTADO;
                    icmsNaoTributadoItem = valorLiquidoItem;
                }
            } else if (cst.startsWith("")) {
                // The ISS substitution case adds to the same non-taxed ISS field as the previous
                // branch. The ICMS substitution case is the only place where the item CFOP
                // changes.
                if (cst.equals(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""))) {
                    // ISS - ST
                    cstICMS = CstICMS.SUBSTITUICAO_TRIBUTARIA;
                    valorOperacaoItem = valorLiquidoItem;
                    naoTributadaIssItem = valorLiquidoItem;
                } else {
                    // ICMS - ST
                    cstICMS = CstICMS.SUBSTITUICAO_TRIBUTARIA;
                    cfop = cfopComISS;
                    icmsSubstituicaoItem = valorLiquidoItem;
                }
            } else {
                // ICMS - Outros
                cstICMS = CstICMS.OUTROS;
                icmsNaoTributadoItem = valorLiquidoItem;
            }

            // Only the branches that set valorOperacaoItem make this true: ISS exempt, ISS
            // non-taxed and ISS substitution. An item in the first, ISS taxed branch leaves it
            // false, so that item gets no C615.
            operacaoComISS = valorOperacaoItem.compareTo(BigDecimal.ZERO) > 0;

            // A cancelled item on a coupon that does not report itself cancelled adds only to the
            // cancelled ICMS or ISS total. The item is then skipped, producing no C610 and adding
            // nothing to the other sums.
            if (cancelado && (!cancelado || !cupom.isCancelado())) {
                if (operacaoComISS) {
                    canceladoIss = canceladoIss.add(valorLiquidoItem);
                } else {
                    canceladoIcms = canceladoIcms.add(valorLiquidoItem);
                }

                continue;
            }

            // When both the item and the coupon are cancelled, the value is counted as cancelled
            // and the item is still emitted and summed below.
            if (cancelado && cupom.isCancelado()) {
                if (operacaoComISS) {
                    canceladoIss = canceladoIss.add(valorLiquidoItem);
                } else {
                    canceladoIcms = canceladoIcms.add(valorLiquidoItem);
                }
            }

            // Set as soon as one item gets this far. This is what gerarCuponsFiscais uses to
            // decide whether an empty coupon of the two special types is dropped.
            gerouItem = true;
            final Long idProduto = itensOpercao.getLong(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            // processarProduto can return null. In that case the item code and unit stay unset and
            // the origin prefix of the CST falls back to 0.
            final Registro0200 produto = getGeradorSef().processarProduto(idProduto);

            final RegistroEDocC610 item = new RegistroEDocC610();

            // Every item of a cancelled operation uses this fixed CFOP, replacing both CFOPs that
            // were derived from the branch.
            if (operacao.isCancelado()) {
                cfop = GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("");
            }

            // The item number is taken from the query row and not from a counter, so skipped
            // cancelled items leave gaps in the numbering.
            item.setNumeroItem(itensOpercao.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
            int origem = 0;

            if (produto != null) {
                item.setCodigoItem(produto.getCodigo());
                item.setUnidadeMedida(produto.getUnidadeMedida());
                origem = produto.getOrigem();
            }

            item.setValorUnitario(itensOpercao.getBigDecimal(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
            item.setQuantidade(itensOpercao.getBigDecimal(""));
            item.setValorDesconto(itensOpercao.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
            item.setValorAcrescimo(itensOpercao.getBigDecimal(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
            item.setValorLiquidoItem(valorLiquidoItem);
            // The int origin is joined as text in front of the enum id, so origin 2 gives "2"
            // followed by the id. cstICMS is never null here because every branch above assigns
            // it.
            item.setCst(origem + cstICMS.getId());
            item.setCfop(cfop);
            item.setValorBaseIcms(baseIcmsItem);
            item.setAliquotaIcms(aliquotaIcmsItem);
            item.setValorIcms(icmsItem);
            item.setValorIcmsIsento(icmsIsentoItem);
            item.setValorIcmsNaoTributado(icmsNaoTributadoItem);
            item.setValorIcmsSubstituicao(icmsSubstituicaoItem);

            cupom.getItens().add(item);

            // Only ISS operation items, as defined above, get a per-item C615 carrying that item's
            // base, rate, tax, exempt and non-taxed amounts.
            if (operacaoComISS) {
                final RegistroEDocC615 iss1 = new RegistroEDocC615();
                iss1.setBaseIss(baseIssItem);
                iss1.setAliquotaIss(aliquotaIssItem);
                iss1.setValorIss(issItem);
                iss1.setIsentaIss(isentaIssItem);
                iss1.setNaoTributadaIss(naoTributadaIssItem);
                item.setRegistroIss(iss1);
            }

            valorTotal = valorTotal.add(valorLiquidoItem);

            baseIcms = baseIcms.add(baseIcmsItem);
            valorIcms = valorIcms.add(icmsItem);
            icmsNaoTributado = icmsNaoTributado.add(icmsNaoTributadoItem);
            icmsIsento = icmsIsento.add(icmsIsentoItem);
            icmsSubstituicao = icmsSubstituicao.add(icmsSubstituicaoItem);

            operacaoIss = operacaoIss.add(valorOperacaoItem);
            baseIss = baseIss.add(baseIssItem);
            iss = iss.add(issItem);
            isentaIss = isentaIss.add(isentaIssItem);
            naoTributadaIss = naoTributadaIss.add(naoTributadaIssItem);

            // Surcharges go to the ISS bucket or the ICMS bucket according to whether this item is
            // an ISS operation. Each bucket reads its own column.
            if (operacaoComISS) {
                acrescimoIss = acrescimoIss.add(itensOpercao.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
            } else {
                acrescimoIcms = acrescimoIcms.add(itensOpercao.getBigDecimal(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
            }
        }

        // The totals are written only after the result set is closed. On a cancelled operation
        // they still reflect the emitted items, even though the header values were zeroed.
        itensOpercao.close();
        cupom.setValorBaseIcms(baseIcms);
        cupom.setValorIcms(valorIcms);
        cupom.setValorIcmsNaoTributado(icmsNaoTributado);
        cupom.setValorIcmsIsento(icmsIsento);
        cupom.setValorIcmsSubstituicao(icmsSubstituicao);
        cupom.setValorAcrescimoIcms(acrescimoIcms);
        cupom.setValorOperacaoIss(operacaoIss);
        cupom.setValorCanceladoIcms(canceladoIcms);

        // Depends on the last item's flag. The cancelled ISS total reaches the output only through
        // this C605, so it is lost when the last item was not an ISS operation.
        if (operacaoComISS) {
            final RegistroEDocC605 iss1 = new RegistroEDocC605();
            iss1.setCanceladoIss(canceladoIss);
            iss1.setAcrescimoIss(acrescimoIss);
            iss1.setBaseIss(baseIss);
            iss1.setValorIss(iss);
            iss1.setIsentaIss(isentaIss);
            iss1.setNaoTributadaIss(naoTributadaIss);
            cupom.setIss(iss1);
        }

        return gerouItem;
    }

    /**
     * The key is the serial followed by LocalDate.toString, for example the serial then
     * "yyyy-MM-dd". A null serial becomes the text "null" in the key. After a miss, processaCrzCro
     * always stores a value, so the unboxing on return never meets null.
     */
    private int buscarCRO(final String ecfSerie, final LocalDate data) {
        final StringBuilder key = new StringBuilder();
        key.insert(0, ecfSerie);
        key.append(data);
        final String chave = key.toString();

        Integer cro;

        if ((cro = cacheCRO.get(chave)) != null) {
            return cro;
        }

        processaCrzCro(ecfSerie, data, chave);

        return cacheCRO.get(chave);
    }

    /**
     * Uses the same key format as buscarCRO and shares processaCrzCro with it, so one query serves
     * both counters for each serial and date.
     */
    private int buscarCRZ(final String ecfSerie, final LocalDate data) {
        final StringBuilder key = new StringBuilder();
        key.insert(0, ecfSerie);
        key.append(data);
        final String chave = key.toString();

        Integer crz;

        if ((crz = cacheCRZ.get(chave)) != null) {
            return crz;
        }

        processaCrzCro(ecfSerie, data, chave);

        return cacheCRZ.get(chave);
    }

    /**
     * Queries the ECF records filtered by the given date and serial and reads two integer columns.
     * When several rows match, the last row read wins. When none match, both counters default to
     * 1. Both caches are always written, so each serial and date pair is queried at most once.
     */
    private void processaCrzCro(final String ecfSerie, final LocalDate data, final String chave) {
        final USelect select = new USelect(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, data));
        select.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ecfSerie));
        final Sql sqlCroCro = new Sql(select);
        sqlCroCro.executaQuery();
        int crz = 1;
        int cro = 1;

        while (sqlCroCro.next()) {
            crz = sqlCroCro.getInt(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
            cro = sqlCroCro.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        sqlCroCro.close();
        cacheCRZ.put(chave, crz);
        cacheCRO.put(chave, cro);
    }

    /**
     * Builds one C550 per PDV consumer-invoice operation. Cancelled operations keep only the
     * header. For the others, every active item becomes a C560, and the header's goods, ICMS base
     * and ICMS totals are replaced with the sums of those items.
     */
    private void gerarNotasFiscaisVendaAConsumidorPDV() {
        final String cfopSemISS = UtilSped.getCfopECF(false, getModel().getFilial());
        final String cfopComISS = UtilSped.getCfopECF(true, getModel().getFilial());

        final List<Operacao> operacoesCupom = OperacaoCommonRN.getInstance().buscarOperacoesNotaFiscalConsumidorSef(getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getCodigo());

        for (final Operacao operacao : operacoesCupom) {
            // The COP always comes from the CFOP without ISS, even when items later use the CFOP
            // with ISS.
            final String cop = getCodigoCop(cfopSemISS);
            String cnpj = "";
            String cpf = "";
            String cpfCnpj;

            // The same CPF/CNPJ split as for coupons, but without skipping the branch's own CNPJ.
            if ((cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(operacao.getConsumidorCpfCnpj())).length() < 14) {
                cpf = cpfCnpj;
            } else {
                cnpj = cpfCnpj;
            }

            // The header is added to the model's list inside processarVendaAConsumidor. It is
            // passed zero totals and empty information here, and the same object is updated in
            // place further down.
            final RegistroEDocC550 nota = processarVendaAConsumidor(
                    cnpj,
                    cpf,
                    operacao.isCancelado() ? SituacaoDocumento.CANCELADA : SituacaoDocumento.NORMAL,
                    operacao.getManualSerie(),
                    operacao.getManualSubSerie(),
                    operacao.getManualOrdem(),
                    operacao.getData(),
                    cop,
                    operacao.getValorLiquido(),
                    operacao.getDescontoSubtotal(),
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    ""
            );

            BigDecimal valorLiquidoItem;
            BigDecimal icmsItem;
            BigDecimal valorTotal = BigDecimal.ZERO;
            BigDecimal baseIcms = BigDecimal.ZERO;
            BigDecimal valorIcms = BigDecimal.ZERO;
            BigDecimal baseIcmsItem;
            BigDecimal aliquotaIcmsItem;

            // Cancelled operations skip the item query entirely, so their C550 has no C560
            // records.
            if (operacao.isCancelado()) {
                continue;
            }

            final Sql itensOperacao = new Sql(getUSelectItensOperacao(operacao.getId()));
            itensOperacao.executaQuery();

            while (itensOperacao.next()) {
                // Cancelled items are dropped entirely here: they are neither emitted nor summed,
                // and no cancelled total exists on this path.
                final boolean cancelado = itensOperacao.getInt(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")) == 1;

                if (cancelado) {
                    continue;
                }

                // The net value is read as stored, with none of the price-times-quantity fallback
                // used for coupons.
                valorLiquidoItem = itensOperacao.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
                // Only the first character is used to classify here, whereas the coupon path uses
                // the first two.
                final String cst = itensOperacao.getString(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")).substring(0, 1);
                baseIcmsItem = BigDecimal.ZERO;
                aliquotaIcmsItem = BigDecimal.ZERO;
                icmsItem = BigDecimal.ZERO;

                String cfop = cfopSemISS;
                CstICMS cstICMS = null;

                // Only the taxed branch fills the base, rate and ICMS amount. The other branches
                // only choose the CST and leave these at zero, and only the substitution branch
                // switches the CFOP.
                if (cst.equals("")) {
                    // tributacao
                    cstICMS = CstICMS.TRIBUTADO_INTEGRALMENTE;
                    baseIcmsItem = valorLiquidoItem;
                    final String aliquotaStr = itensOperacao.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).substring(1);
                    aliquotaIcmsItem = new BigDecimal(aliquotaStr).divide(Util.CEM);
                    icmsItem = icmsItem.add(valorLiquidoItem.multiply(aliquotaIcmsItem).divide(Util.CEM, 2, RoundingMode.HALF_EVEN));
                } else if (cst.equals(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""))) {
                    // Isento
                    cstICMS = CstICMS.ISENTA;
                } else if (cst.equals("")) {
                    // nao tributado
                    cstICMS = CstICMS.NAO_TRIBUTADO;
                } else if (cst.equals("")) {
                    // ST
                    cstICMS = CstICMS.SUBSTITUICAO_TRIBUTARIA;
                    cfop = cfopComISS;
                } else {
                    // Outros
                    cstICMS = CstICMS.OUTROS;
                }

                valorTotal = valorTotal.add(valorLiquidoItem);
                baseIcms = baseIcms.add(baseIcmsItem);
                valorIcms = valorIcms.add(icmsItem);

                // The CST passed here is the bare enum id, with no product-origin prefix, unlike
                // C610 items and C300 items.
                processarItensVendaAConsumidor(
                        nota,
                        itensOperacao.getLong(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")),
                        itensOperacao.getInt(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")),
                        itensOperacao.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")),
                        itensOperacao.getBigDecimal(""),
                        itensOperacao.getBigDecimal(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")),
                        itensOperacao.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")),
                        valorLiquidoItem,
                        baseIcmsItem,
                        icmsItem,
                        aliquotaIcmsItem,
                        cstICMS.getId(),
                        cfop
                );
            }

            itensOperacao.close();
            // These overwrite the zero totals that were written when the header was created.
            nota.setValorMercadoria(valorTotal);
            nota.setValorBaseIcms(baseIcms);
            nota.setValorIcms(valorIcms);
        }
    }

    /**
     * Reads the branch's invoices by branch id and checks each status against getStatusValidos.
     * The model is looked up from the invoice's getSerie value: models in getModelosNotaFiscal go
     * to C020 and the consumer model goes to C550. An accepted invoice whose model is null or any
     * other model produces nothing. Invoices whose status is null or not accepted are recorded as
     * SefException entries.
     */
    private void gerarNotasFiscaisEVendaAConsumidor() {
        final List<NotaFiscal> notasFiscais = NotaFiscalCommonRN.getInstance().buscaNotasFiscaisParaSef(
                getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getId());

        for (final NotaFiscal nota : notasFiscais) {
            StatusNotaFiscal status;

            if ((status = nota.getStatus()) != null && getStatusValidos().contains(status)) {
                final String modeloStr = nota.getSerie();
                final ModeloNotaFiscal modelo;

                if ((modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, modeloStr)) != null && getModelosNotaFiscal().contains(modelo)) {
                    processarNotaFiscal(nota, modelo);
                } else if (modelo != null && ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR.equals(modelo)) {
                    processarNotaFiscalVendaAConsumidor(nota);
                }
            } else {
                // The message carries the invoice number and a text chosen by whether the invoice
                // is an entry or an exit.
                getModel().getExcecoesArquivo().add(new SefException(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), RegistroE020.class, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + nota.getNumeroNotaFiscal()
                        + GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + (nota.isNotaEntrada() ? RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") : GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")) + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
            }
        }
    }

    /**
     * Builds a C550 from a stored consumer invoice. The caller has already checked that the status
     * is not null, which getSituacaoPorStatus needs. Items are added only when the situation
     * counts values.
     */
    private void processarNotaFiscalVendaAConsumidor(final NotaFiscal notaFiscal) {
        String cpfCnpj;
        String cnpj = "";
        String cpf = "";
        final SituacaoDocumento situacao = getSituacaoPorStatus(notaFiscal.getStatus(), notaFiscal.getModelo());

        if ((cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(notaFiscal.getCnpjCpf())).length() < 14) {
            cpf = cpfCnpj;
        } else {
            cnpj = cpfCnpj;
        }

        // Kit parent items are removed before the header CFOP is derived from the items, so the
        // parent never influences either the CFOP or the C560 list.
        final List<NotaFiscalItem> itens = buscarItensNotaFiscal(notaFiscal.getId());
        // The header CFOP follows the entry or exit flag, while every item CFOP below is resolved
        // as an exit.
        final String cfopCabecalho = getCFOP(UtilSped.getIdCfopPorNotaFiscal(notaFiscal, itens), notaFiscal.getEstado(), notaFiscal.isNotaEntrada() ? br.telnerio.commons.sped.fiscal.TipoOperacao.ENTRADA : br.telnerio.commons.sped.fiscal.TipoOperacao.SAIDA);
        final String cop = getCodigoCop(cfopCabecalho);
        // The information text is the generated text, a space and the custom text, so "A" and "B"
        // give "A B". A null part shows up as the text "null" through StringBuilder.
        final String infoComp = getGeradorSef().processarInformacoesComplementares(notaFiscal.getId(), new StringBuilder().insert(0, notaFiscal.getInfoCompGerada()).append(" ").append(notaFiscal.getInfoCompPersonalizada()).toString());

        // The invoice's getModelo value is passed in the parameter that processarVendaAConsumidor
        // stores as the series. The subseries is left empty.
        final RegistroEDocC550 nota = processarVendaAConsumidor(
                cnpj,
                cpf,
                situacao,
                notaFiscal.getModelo(),
                "",
                notaFiscal.getNumeroNotaFiscal(),
                notaFiscal.getEmissao(),
                cop,
                notaFiscal.getValorTotalNota(),
                notaFiscal.getDescontoSubtotal(),
                notaFiscal.getAcrescimosProduto(),
                notaFiscal.getTotalProduto(),
                notaFiscal.getBaseIcms(),
                notaFiscal.getIcms(),
                infoComp);

        if (situacao == null || situacao.isConsiderarValores()) {
            int numeroItem = 1;

            for (final NotaFiscalItem item : itens) {
                final Long idProduto = item.getIdProduto();
                // Post-increment numbers the items 1, 2, 3 and so on after kit parents have been
                // removed, regardless of any number the items carry themselves.
                processarItensVendaAConsumidor(nota,
                        idProduto,
                        numeroItem++,
                        item.getPrecoUnitario(),
                        item.getQuantidade(),
                        item.getDesconto(),
                        item.getAcrescimo(),
                        item.getTotal(),
                        item.getBaseIcms(),
                        item.getIcms(),
                        item.getPercentualIcms(),
                        item.getSituacaotributaria(),
                        getCFOP(item.getIdCfop(), notaFiscal.getEstado(), br.telnerio.commons.sped.fiscal.TipoOperacao.SAIDA));
            }
        }
    }

    /**
     * Creates and registers a C550. The model is always the consumer-invoice SPED model, while the
     * parameter named modelo is stored as the series and the one named serie as the subseries.
     * Values are set only when the situation is null or counts values. The record is added to the
     * list before it is returned, so later item and total updates by the callers show up in the
     * model.
     */
    private RegistroEDocC550 processarVendaAConsumidor(final String cnpj, final String cpf,
            final SituacaoDocumento situacao, final String modelo, final String serie,
            final String nDocumento, final LocalDate dataDocumento, final String cop,
            final BigDecimal valorDocumento, final BigDecimal valorDesconto,
            final BigDecimal valorAcrescimo, final BigDecimal totalMercadoria,
            final BigDecimal totalBaseIcms, final BigDecimal totalIcms, final String codigoInf) {

        final RegistroEDocC550 nota = new RegistroEDocC550();
        nota.setCpf(cpf);
        nota.setCnpj(cnpj);
        nota.setModelo(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR.getModeloSpedFiscal());
        nota.setSituacao(situacao);
        nota.setSerie(modelo);
        nota.setSubSerie(serie);
        nota.setNumeroDocumento(nDocumento);
        nota.setDataDocumento(dataDocumento);
        nota.setCodigoCop(cop);
        nota.setCodigoInformacoes(codigoInf);

        if (situacao == null || situacao.isConsiderarValores()) {
            nota.setValorDocumento(valorDocumento);
            nota.setValorDesconto(valorDesconto);
            nota.setValorAcrescimo(valorAcrescimo);
            nota.setValorMercadoria(totalMercadoria);
            nota.setValorBaseIcms(totalBaseIcms);
            nota.setValorIcms(totalIcms);
        }

        this.getModel().getNotasFiscaisConsumidorEDoc().add(nota);

        return nota;
    }

    /**
     * Appends one C560 to the given header in call order. When processarProduto returns null, the
     * item code and unit are left unset.
     */
    private void processarItensVendaAConsumidor(final RegistroEDocC550 nota,
            final Long idProduto, final int numeroItem, final BigDecimal valorUnitario,
            final BigDecimal quantidade, final BigDecimal desconto, final BigDecimal acrescimo,
            final BigDecimal valorLiquidoItem, final BigDecimal baseIcms, final BigDecimal icms,
            final BigDecimal aliquotaIcms, final String cst, final String cfop) {
        final RegistroEDocC560 item = new RegistroEDocC560();
        final Registro0200 produto = getGeradorSef().processarProduto(idProduto);

        item.setNumeroItem(numeroItem);

        if (produto != null) {
            item.setCodigoItem(produto.getCodigo());
            item.setUnidadeMedida(produto.getUnidadeMedida());
        }

        item.setValorUnitario(valorUnitario);
        item.setQuantidade(quantidade);
        item.setValorDesconto(desconto);
        item.setValorAcrescimo(acrescimo);
        item.setValorLiquidoItem(valorLiquidoItem);
        item.setCst(cst);
        item.setCfop(cfop);
        item.setValorBaseIcms(baseIcms);
        item.setAliquotaIcms(aliquotaIcms);
        item.setValorIcms(icms);

        nota.getItens().add(item);
    }

    /**
     * Builds a C020 and adds it to the model's list. It registers the participant and the header
     * CFOP record, and it always generates the C300 items. It sets value fields, the
     * complementary-information code, IPI and a C040 ISS record only when the situation counts
     * values.
     */
    private void processarNotaFiscal(final NotaFiscal notaFiscal, final ModeloNotaFiscal modelo) {
        final boolean sujeitoIPI = getModel().getFilial().getParametroSef().isOperacaoSujeitaIpi();

        final RegistroEDocC020 nota = new RegistroEDocC020();
        nota.setEmpresaSujeitaIPI(sujeitoIPI);
        nota.setIndicadorExigibilidadeIss(getModel().getRegistro0030()
                .getParametroSef().getIndicadorExigibilidadeIss());
        nota.setTipoOperacao(notaFiscal.isNotaEntrada() ? br.telnerio.commons.sped.fiscal.TipoOperacao.ENTRADA
                : br.telnerio.commons.sped.fiscal.TipoOperacao.SAIDA);
        nota.setTipoEmitente(notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA) ? TipoEmitente.PROPRIO
                : TipoEmitente.TERCEIROS);
        // processarEntidade registers the participant record, and its code links the document to
        // that record.
        nota.setCodigoParticipante(getGeradorSef().processarEntidade(notaFiscal.getIdEntidade(),
                notaFiscal.isTransferencia()).getCodigo());
        nota.setModelo(modelo);
        nota.setSituacao(getSituacaoPorStatus(notaFiscal.getStatus(), notaFiscal.getModelo()));
        // The invoice's getModelo value fills the series here and is also what
        // getSituacaoPorStatus checks against the contingency range, while the model enum was
        // taken from getSerie.
        nota.setSerie(notaFiscal.getModelo());
        nota.setNumeroDocumento(notaFiscal.getNumeroNotaFiscal());
        nota.setChaveAcesso(notaFiscal.getChaveNfe());
        // The emission date is filled only for entry invoices and stays null for exits.
        nota.setDataEmissao(notaFiscal.isNotaEntrada() ? notaFiscal.getEntradaSaida() : null);
        nota.setDataDocumento(notaFiscal.getEmissao());

        final List<NotaFiscalItem> itens = buscarItensNotaFiscal(notaFiscal.getId());
        // getCfopCabecalho also registers the matching 0400 record with its description and COP,
        // and this header keeps that record's nature id.
        final Registro0400 cfop = getCfopCabecalho(UtilSped.getIdCfopPorNotaFiscal(notaFiscal, itens),
                notaFiscal.getEstado(), nota.getTipoOperacao());
        nota.setCodigoCFOP(cfop.getIdNatureza());

        this.getModel().getNotasFiscaisEDoc().add(nota);

        final boolean considerarValores = nota.getSituacao() == null
                || nota.getSituacao().isConsiderarValores();

        // Items are generated before the situation check, so cancelled or denied invoices still
        // carry their C300 records.
        processarItensNotaFiscal(nota, itens, notaFiscal);

        if (considerarValores) {
            nota.setTipoPagamento(buscaTipoPagamento(notaFiscal));
            nota.setValorDocumento(notaFiscal.getValorTotalNota());

            // The discount is the sum of the product, service and subtotal discounts plus
            // incentivised taxes. For example, 5 + 0 + 2 + 1 gives 8, which matches each item's
            // discount plus its incentivised taxes.
            nota.setValorDesconto(
                    notaFiscal.getDescontoProduto()
                            .add(notaFiscal.getDescontoServicos())
                            .add(notaFiscal.getDescontoSubtotal())
                            .add(notaFiscal.getValorImpostosIncentivados())
            );

            nota.setValorFrete(notaFiscal.getFrete());
            nota.setValorSeguro(notaFiscal.getSeguro());
            nota.setValorOutrasDespesas(notaFiscal.getOutrasDespesas());

            // The surcharge combines the service and product surcharges, for example 3 + 4 gives
            // 7.
            nota.setValorAcrescimo(
                    notaFiscal.getAcrescimoServicos().add(notaFiscal.getAcrescimosProduto())
            );

            nota.setValorMercadorias(notaFiscal.getTotalProduto());
            nota.setValorOperacaoTributadoIss(notaFiscal.getTotalServicos());

            nota.setValorBaseIcms(notaFiscal.getBaseIcms());
            nota.setValorIcms(notaFiscal.getIcms());
            nota.setValorIcmsST(notaFiscal.getIcmsSubstituicao());
            nota.setValorIcmsAntecipacao(BigDecimal.ZERO);
            nota.setValorBaseIcmsST(notaFiscal.getBaseIcmsSubstituicao());

            nota.setCodigoObservacao(
                    getGeradorSef().processarInformacoesComplementares(
                            notaFiscal.getId(),
                            new StringBuilder().insert(0, notaFiscal.getInfoCompGerada()).append(" ").append(notaFiscal.getInfoCompPersonalizada()).toString())
            );

            // IPI is left unset for the rural-producer model and copied for every other model in
            // the list.
            if (!ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL.equals(modelo)) {
                nota.setValorIpi(notaFiscal.getIpi());
            }

            // A C040 is added only when services total more than zero. Its municipal code is the
            // city's IBGE code as text, or "0" when no city is found for the invoice's city id.
            if (notaFiscal.getTotalServicos().compareTo(BigDecimal.ZERO) > 0) {
                final RegistroEDocC040 cancelado = new RegistroEDocC040();
                Long codigoServico = (long) 0;

                final Cidade cidade;
                if (
                        (cidade = CidadeCommonRN.getInstance()
                                .buscarPorId(notaFiscal.getIdCidade())) != null
                ) {
                    codigoServico = cidade.getCodigoIBGE();
                }

                cancelado.setCodigoServicoMunicipio(codigoServico.toString());
                cancelado.setBaseIss(notaFiscal.getBaseIss());
                cancelado.setValorIss(notaFiscal.getIss());
                cancelado.setBaseRetencaoIss(notaFiscal.getRetencaoISS());
                nota.setRegistroIss(cancelado);
            }
        }
    }

    /**
     * Emits one C300 per item, in list order and numbered from 1. Unlike the consumer path, each
     * item's CFOP follows the header's entry or exit direction.
     */
    private void processarItensNotaFiscal(final RegistroEDocC020 nota,
            final List<NotaFiscalItem> itens, final NotaFiscal notaFiscal) {
        final boolean sujeitoIPI = getModel().getFilial().getParametroSef().isOperacaoSujeitaIpi();

        int numeroItem = 1;

        for (final NotaFiscalItem item : itens) {
            final Registro0200 produto = getGeradorSef().processarProduto(item.getIdProduto());
            final String cfop = getCFOP(item.getIdCfop(), notaFiscal.getEstado(), nota.getTipoOperacao());

            final RegistroEDocC300 itemC300 = new RegistroEDocC300();
            itemC300.setEmpresaSujeitaIPI(sujeitoIPI);
            itemC300.setNumeroItem(numeroItem++);

            if (produto != null) {
                itemC300.setCodigoItem(produto.getCodigo());
                itemC300.setUnidadeMedida(produto.getUnidadeMedida());
                itemC300.setNcm(produto.getNcm());
            }

            itemC300.setValorUnitario(item.getPrecoUnitario());
            itemC300.setQuantidade(item.getQuantidade());
            // Incentivised taxes are folded into the item discount, matching the way the header
            // discount is summed.
            itemC300.setValorDesconto(item.getDesconto().add(item.getValorImpostosIncentivados()));
            itemC300.setValorAcrescimo(item.getAcrescimo());
            itemC300.setValorLiquidoItem(item.getTotal());
            String situacaotributaria;

            // CST de dois digitos recebe a origem do produto na frente
            if ((situacaotributaria = item.getSituacaotributaria()) != null && situacaotributaria.length() == 2) {
                if (produto != null) {
                    situacaotributaria = produto.getOrigem() + situacaotributaria;
                } else {
                    situacaotributaria = new StringBuilder().insert(0, "").append(situacaotributaria).toString();
                }
            }

            itemC300.setCst(situacaotributaria);
            itemC300.setCfop(cfop);
            itemC300.setValorBaseIcms(item.getBaseIcms());
            itemC300.setAliquotaIcms(item.getPercentualIcms());
            itemC300.setValorIcms(item.getIcms());
            itemC300.setBaseIcmsST(item.getBaseIcmsSubstituicao());
            itemC300.setAliquotaIcmsST(item.getPercentualIcmsSubstituicao());
            itemC300.setValorIcmsST(item.getIcmsSubstituicao());
            itemC300.setBaseIPI(item.getBaseIpi());
            itemC300.setAliquotaIPI(item.getPercentualIpi());
            itemC300.setValorIPI(item.getIpi());

            // Items of the matching type also get a C310, whose tax code is the raw
            // situacaotributaria without the origin prefix.
            if ("".equals(item.getTipo())) {
                final RegistroEDocC310 iss = new RegistroEDocC310();
                iss.setCodigoTributacao(item.getSituacaotributaria());
                iss.setBaseIss(item.getBaseIss());
                iss.setAliquotaIss(item.getPercentualIss());
                iss.setValorIss(item.getIss());
                itemC300.setRegistroIss(iss);
            }

            nota.getItens().add(itemC300);
        }
    }

    private TipoPagamento buscaTipoPagamento(final NotaFiscal nota) {
        TipoPagamento tipo = null;

        return tipo;
    }

    /**
     * Removes every item whose kit type equals the KIT_PAI id, so only kit components and plain
     * items remain. Both invoice paths and the header-CFOP derivation rely on this filtered list.
     */
    private List<NotaFiscalItem> buscarItensNotaFiscal(final Long idNotaFiscal) {
        final List<NotaFiscalItem> itens = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
        final List<NotaFiscalItem> kits = new ArrayList<>();

        for (final NotaFiscalItem item : itens) {
            if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                kits.add(item);
            }
        }

        itens.removeAll(kits);

        return itens;
    }

    /**
     * Resolves the nature through the cache, then lets GeradorSef map it to a CFOP string by
     * state, direction and branch.
     */
    private String getCFOP(final Long idCfop, final String uf,
            final br.telnerio.commons.sped.fiscal.TipoOperacao tipoOperacao) {
        final NaturezaOperacao naturezaOperacao = buscarNaturezaOperacaoCache(idCfop);
        return getGeradorSef().getCfop(naturezaOperacao, uf, tipoOperacao, getModel().getFilial());
    }

    private NaturezaOperacao buscarNaturezaOperacaoCache(final Long idCfop) {
        NaturezaOperacao natureza;

        if ((natureza = cacheCFOP.get(idCfop)) == null) {
            natureza = NaturezaOperacaoCommonRN.getInstance().buscarPorId(idCfop);
            cacheCFOP.put(idCfop, natureza);
        }

        return natureza;
    }

    /**
     * Uses the same cache as getCFOP. The description is empty when no nature is found.
     * processarCfop receives the CFOP's COP, so an unmapped CFOP also adds its exception here.
     */
    private Registro0400 getCfopCabecalho(final Long idCfop, final String uf,
            final br.telnerio.commons.sped.fiscal.TipoOperacao tipoOperacao) {
        NaturezaOperacao natureza;

        if ((natureza = cacheCFOP.get(idCfop)) == null) {
            natureza = NaturezaOperacaoCommonRN.getInstance().buscarPorId(idCfop);
            cacheCFOP.put(idCfop, natureza);
        }

        final String cfop = getGeradorSef().getCfop(natureza, uf, tipoOperacao, getModel().getFilial());
        String descricao = "";

        if (natureza != null) {
            descricao = natureza.getDescricao();
        }

        return getGeradorSef().processarCfop(descricao, cfop, getCodigoCop(cfop));
    }

    /**
     * Maps each of the five statuses in getStatusValidos to a situation, so for this class's
     * callers the null return is never reached. A null status throws NullPointerException, which
     * is why callers check for null first.
     */
    private SituacaoDocumento getSituacaoPorStatus(final StatusNotaFiscal status, final String modelo) {
        if (status.equals(StatusNotaFiscal.NORMAL)) {
            return SituacaoDocumento.NORMAL;
        } else if (status.equals(StatusNotaFiscal.CANCELADA)) {
            return SituacaoDocumento.CANCELADA;
        } else if (status.equals(StatusNotaFiscal.NFE_AUTORIZADA)) {
            Long numeroNota = 0l;

            try {
                // The series text decides contingency: "901" gives CONTINGENCIA_SCAN, "1" gives
                // NORMAL, and text that is not numeric keeps 0 and gives NORMAL.
                numeroNota = Long.valueOf(modelo);
            } catch (final NumberFormatException e) {
                // serie nao numerica: considerada fora da faixa de contingencia
            }

            // series 900 a 999 sao de contingencia SCAN
            if (numeroNota >= 900l && numeroNota <= 999l) {
                return SituacaoDocumento.CONTINGENCIA_SCAN;
            } else {
                return SituacaoDocumento.NORMAL;
            }
        } else if (status.equals(StatusNotaFiscal.NFE_NEGADA)) {
            return SituacaoDocumento.DENEGADA;
        } else if (status.equals(StatusNotaFiscal.NFSE_AUTORIZADA)) {
            return SituacaoDocumento.NORMAL;
        }

        return null;
    }

    /**
     * Returns the cached id when there is one. Otherwise it scans ClasseOperacaoPrestacao in
     * declaration order and takes the first class whose CFOP list contains the CFOP. When none
     * does, it falls back to OP00 and records an exception. Either result is cached.
     */
    private String getCodigoCop(final String cfop) {
        String codigoCop;

        if ((codigoCop = cacheCodigosCop.get(cfop)) != null) {
            return codigoCop;
        }

        ClasseOperacaoPrestacao operacaoPrestacao = null;

        for (final ClasseOperacaoPrestacao clase : ClasseOperacaoPrestacao.values()) {
            if (clase.getCfops().contains(cfop)) {
                operacaoPrestacao = clase;
                break;
            }
        }

        if (operacaoPrestacao == null) {
            operacaoPrestacao = ClasseOperacaoPrestacao.OP00;
            getModel().getExcecoesArquivo().add(new SefException(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), RegistroE020.class, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + cfop + GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        }

        cacheCodigosCop.put(cfop, operacaoPrestacao.getId());

        return operacaoPrestacao.getId();
    }

    /**
     * Shared by the coupon and PDV passes, which read the columns by name. Any column those loops
     * read must be selected here, and the ordering sets the order in which items are processed.
     */
    private USelect getUSelectItensOperacao(final Long idOperacao) {
        final USelect select = new USelect(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""),
                new String[] { RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
        select.add(new Ordem(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));

        return select;
    }

    /**
     * The consumer-invoice model is left out on purpose in the routing sense:
     * gerarNotasFiscaisEVendaAConsumidor sends it to C550 instead.
     */
    private List<ModeloNotaFiscal> getModelosNotaFiscal() {
        if (this.modelosNotaFiscal == null) {
            this.modelosNotaFiscal = new ArrayList<>();

            this.modelosNotaFiscal.add(ModeloNotaFiscal.NOTA_FISCAL_MODELO_01);
            this.modelosNotaFiscal.add(ModeloNotaFiscal.NOTA_FISCAL_MODELO_1);
            this.modelosNotaFiscal.add(ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A);
            this.modelosNotaFiscal.add(ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL);
            this.modelosNotaFiscal.add(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA);
        }

        return this.modelosNotaFiscal;
    }

    /**
     * These are exactly the five statuses that getSituacaoPorStatus maps. Adding a status here
     * without mapping it there would produce a null situation.
     */
    private List<StatusNotaFiscal> getStatusValidos() {
        if (this.statusValidos == null) {
            this.statusValidos = new ArrayList<>();

            this.statusValidos.add(StatusNotaFiscal.NORMAL);
            this.statusValidos.add(StatusNotaFiscal.CANCELADA);
            this.statusValidos.add(StatusNotaFiscal.NFE_AUTORIZADA);
            this.statusValidos.add(StatusNotaFiscal.NFE_NEGADA);
            this.statusValidos.add(StatusNotaFiscal.NFSE_AUTORIZADA);
        }

        return this.statusValidos;
    }

    /**
     * Read on every call through the generator and never cached here.
     */
    private GeradorSefModel getModel() {
        return this.getGeradorSef().getModel();
    }

    private GeradorSef getGeradorSef() {
        return this.geradorSef;
    }

}
