/*
 * Reads one branch's fiscal documents for the model's date range and turns them into SEF block E
 * records held in the shared GeradorSefModel. Notes and NF-e become E020 with E025 partials,
 * consumer notes and PDV operations become E050 with E055 partials, utility-type notes become E100
 * with E105 partials, and transport documents become E120. gerar runs seven steps in a fixed
 * order, which decides the order records reach the model's lists. Participants, CFOPs and
 * observations are registered through the owning GeradorSef, lookups are cached per instance, and
 * mapping problems are appended to the model's exception list rather than stopping the run.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.InutilizacaoCteCommonRN;
import br.telnerio.commons.domain.regranegocio.InutilizacaoNfeCommonRN;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.SerieCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.commons.sped.fiscal.UtilSped;
import br.telnerio.commons.sped.sef.bloco0.Registro0150;
import br.telnerio.commons.sped.sef.bloco0.Registro0400;
import br.telnerio.commons.sped.sef.bloco0.Registro0450;
import br.telnerio.commons.sped.sef.blocoe.RegistroE020;
import br.telnerio.commons.sped.sef.blocoe.RegistroE025;
import br.telnerio.commons.sped.sef.blocoe.RegistroE050;
import br.telnerio.commons.sped.sef.blocoe.RegistroE055;
import br.telnerio.commons.sped.sef.blocoe.RegistroE100;
import br.telnerio.commons.sped.sef.blocoe.RegistroE105;
import br.telnerio.commons.sped.sef.blocoe.RegistroE120;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Este gerador é responsável por ler as notas fiscais do período (entrada,
 * saída, etc) e também as operações do período para a nota de consumidor.
 */
public class GeradorSefNotaFiscal extends AbstractRemota {

    /**
     * Natures of operation by id, shared by buscaCFOPItem, buscaCFOPCabecalhoNota and
     * buscarCodigoNaturezaOperacao so each nature is normally fetched once per run. A null result
     * is stored too, but get then returns null, so that id is fetched again on the next call.
     */
    private final HashMap<Long, NaturezaOperacao> cacheCFOP = new HashMap<Long, NaturezaOperacao>();
    /**
     * COP class id by CFOP code text. The fallback class OP00 is cached as well, so an unknown
     * CFOP adds its exception only on the first lookup in this instance.
     */
    private final HashMap<String, String> cacheCodigosCop = new HashMap<String, String>();
    /**
     * IBGE city code by city id. Only cities that were found are stored, so an id with no city is
     * looked up again on every call.
     */
    private final HashMap<Long, Long> cacheCidadeCodigoIBGE = new HashMap<Long, Long>();
    /**
     * Series by id, used only by isNotaServicoSaida to read the service flag without querying each
     * note's series again.
     */
    private final HashMap<Long, Serie> cacheSerie = new HashMap<Long, Serie>();

    /**
     * Owner of this generator; it supplies the model through getModel and registers participants,
     * CFOPs and observations for the other SEF blocks.
     */
    private final GeradorSef geradorSef;

    /**
     * The four lists below are built lazily by their getters on first use and then reused; the
     * three model lists hold no model in common, so each note model can match at most one record
     * type.
     */
    private List<ModeloNotaFiscal> modelosE020;
    private List<ModeloNotaFiscal> modelosE050;
    private List<ModeloNotaFiscal> modelosE100;
    private List<StatusNotaFiscal> statusValidos;
    /**
     * Decimal places of the ICMS rate column, read once from the data dictionary by
     * getCasasDecimaisAliquotaIcms.
     */
    private Integer casasDecimaisAliquotaIcms;
    
    /**
     * Holds only the owner reference; no query runs until gerar is called.
     */
    public GeradorSefNotaFiscal(GeradorSef geradorSef) {
        this.geradorSef = geradorSef;
    }

    /**
     * Order matters for the lists that are appended to: notes go to the E020 list before their
     * unused numbers, and outgoing transport records precede incoming ones and then the unused
     * CT-e numbers in the E120 list. Both geraNotasFiscais and geraNotasFiscaisVendaConsumidorPDV
     * write into the same consumer-note map, so E050 records sharing a key collect values from
     * both sources.
     */
    public void gerar() {
        geraNotasFiscais();
        geraNotasFiscaisVendaConsumidorPDV();
        geraConhecimentosTransporteSaida();
        geraConhecimentosTransporteEntrada();
        geraNotasFiscaisInutilizadas();
        geraConhecimentosSaidaInutilizados();
        gerarNFCes();
    }

    /**
     * Expands every unused CT-e range into one outgoing E120 per number, inclusive at both ends; a
     * range from 10 to 12 yields three records numbered 10, 11 and 12. Each record uses fixed CFOP
     * and COP texts, has no values, and names the branch itself as participant through
     * processarEntidade with the flag set to true.
     */
    private void geraConhecimentosSaidaInutilizados() {
        final List<InutilizacaoCte> inutilizacoes = InutilizacaoCteCommonRN.getInstance().
                buscarNumeracoesInutilizadasPorPeriodo(getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getId());

        for (InutilizacaoCte incute : inutilizacoes) {
            for (long i = incute.getNumeroInicial(); i <= incute.getNumeroFinal(); i++) {
                final RegistroE120 e120 = new RegistroE120();
                e120.setTipoOperacao(TipoOperacao.SAIDA);
                e120.setCodigoCFOP(ProtestoItau.IiIIiiiiiiIiiI(""));
                e120.setCodigoCOP(getCodigoCop(CargaFilialHelper.IiIIiiiiiiIiiI("")));
                e120.setCodigoParticipante(this.getGeradorSef().processarEntidade(getModel().getFilial().getId(), true).getCodigo());
                e120.setSituacao(SituacaoDocumento.INUTILIZADA);
                e120.setTipoEmitente(TipoEmitente.PROPRIO);
                e120.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
                e120.setSerie(incute.getSerie());
                // The document number is stored as text, so 10 becomes "10" with no padding.
                e120.setNumeroDocumento(i + "");
                e120.setDataDocumento(incute.getDataInutilizacao().toLocalDate());
                getModel().getConhecimentosTransporte().add(e120);
            }
        }
    }

    /**
     * Expands every unused NF-e range into one outgoing E020 per sequence, inclusive, marked as
     * unused. The participant comes from the branch's own entity id; when that id is null or zero
     * an exception is added and the record is still appended without a participant, so one bad
     * setting yields one exception per number.
     */
    private void geraNotasFiscaisInutilizadas() {
        List<InutilizacaoNfe> inutilizacoes = InutilizacaoNfeCommonRN.getInstance().buscarNumeracoesInutilizadasPorPeriodo(getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getId());
        for (InutilizacaoNfe inutilizacaoNfe : inutilizacoes) {
            for (int seq = inutilizacaoNfe.getSequenciaInicial(); seq <= inutilizacaoNfe.getSequenciaFinal(); seq++) {
                final RegistroE020 e020 = new RegistroE020();
                e020.setTipoOperacao(TipoOperacao.SAIDA);
                e020.setTipoEmitente(TipoEmitente.PROPRIO);
                e020.setModelo(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA);
                e020.setSituacao(SituacaoDocumento.INUTILIZADA);
                e020.setSerie(inutilizacaoNfe.getSerie());
                e020.setNumeroDocumento(seq + "");
                e020.setCodigoCFOP("");
                e020.setCodigoCOP(getCodigoCop(""));
                Long idEntidade = getModel().getFilial().getIdEntidade();
                if (Util.longNullOuZero(idEntidade)) {
                    this.getModel().getExcecoesArquivo().add(new SefException(ProtestoItau.IiIIiiiiiiIiiI(""), RegistroE020.class, CargaFilialHelper.IiIIiiiiiiIiiI("")));
                } else {
                    e020.setCodigoParticipante(this.getGeradorSef().processarEntidade(idEntidade, false).getCodigo());
                }
                e020.setDataDocumento(inutilizacaoNfe.getData().toLocalDate());
                // Every unused number still carries one zero-valued E025 partial under the
                // record's CFOP, so the record is never written without a partial line.
                e020.getValoresParciais().put("", new RegistroE025(e020.getCodigoCFOP(), BigDecimal.ZERO, "", ""));
                this.getModel().getNotasFiscais().add(e020);
            }
        }
    }

    /**
     * Reads the period's notes for the branch and routes each one by the model read from its
     * getSerie value. Notes with a null status or one outside getStatusValidos produce an
     * exception and no record; notes whose model matches none of the three lists are skipped
     * without any exception.
     */
    private void geraNotasFiscais() {
        List<NotaFiscal> notasFiscais = NotaFiscalCommonRN.getInstance().buscaNotasFiscaisParaSef(getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getId());
        for (NotaFiscal notaFiscal : notasFiscais) {
            final StatusNotaFiscal status = notaFiscal.getStatus();
            if (status == null || !this.getStatusValidos().contains(status)) {
                // The message combines the note number with a text that differs between incoming
                // and outgoing notes.
                String msg = CargaFilialHelper.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() + ProtestoItau.IiIIiiiiiiIiiI("")
                        + (notaFiscal.isNotaEntrada() ? CargaFilialHelper.IiIIiiiiiiIiiI("") : ProtestoItau.IiIIiiiiiiIiiI(""))
                        + CargaFilialHelper.IiIIiiiiiiIiiI("");
                this.getModel().getExcecoesArquivo().add(new SefException(ProtestoItau.IiIIiiiiiiIiiI(""), RegistroE020.class, msg));
            } else {

                final String serieModelo = notaFiscal.getSerie();
                // getSerie supplies the model id here, while getModelo is later stored as the
                // series; both E020 and E100 follow the same pairing.
                final ModeloNotaFiscal modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, serieModelo);
                if (modelo != null && this.getModelosE020().contains(modelo)) {
                    geraRegistroE020(notaFiscal, modelo);
                } else if (modelo != null && this.getModelosE050().contains(modelo)) {
                    geraRegistroE050NotaFiscal(notaFiscal);
                } else if (modelo != null && this.getModelosE100().contains(modelo)) {
                    geraRegistroE100(notaFiscal, modelo);
                }
            }
        }
    }

    /**
     * Builds one E100 per note. The situation comes from getSituacaoPorStatus, never null for
     * notes that passed the status filter, the COP from the header CFOP, and the totals straight
     * from the note; the ICMS exempt/other split and the E105 partials are then built from the
     * note's items with kit parents removed.
     */
    private void geraRegistroE100(NotaFiscal notaFiscal, ModeloNotaFiscal modelo) {
        final RegistroE100 e100 = new RegistroE100();
        e100.setTipoOperacao(notaFiscal.isNotaEntrada() ? TipoOperacao.ENTRADA : TipoOperacao.SAIDA);
        e100.setTipoEmitente(notaFiscal.isEmissaoPropria() ? TipoEmitente.PROPRIO : TipoEmitente.TERCEIROS);
        e100.setCodigoParticipante(this.getGeradorSef().processarEntidade(notaFiscal.getIdEntidade(), notaFiscal.isTransferencia()).getCodigo());
        e100.setCodigoIBGEMunServico(getModel().getCodigoFilialIBGE());
        e100.setModelo(modelo);
        e100.setSituacao(this.getSituacaoPorStatus(notaFiscal.getStatus(), notaFiscal.getModelo()));
        e100.setSerie(notaFiscal.getModelo());
        e100.setNumeroDocumento(notaFiscal.getNumeroNotaFiscal());

        // The entry/exit date goes to the issue-date field and the issue date goes to the document
        // date.
        e100.setDataEmissao(notaFiscal.getEntradaSaida());
        e100.setDataDocumento(notaFiscal.getEmissao());

        Long idCfop = UtilSped.getIdCfopPorNotaFiscal(notaFiscal);
        e100.setCodigoCOP(getCodigoCop(this.buscaCFOPItem(idCfop, notaFiscal.getEstado(), (notaFiscal.isNotaEntrada() ? TipoOperacao.ENTRADA : TipoOperacao.SAIDA))));
        e100.setValorDocumento(notaFiscal.getValorTotalNota());
        e100.setValorOperacaoTributadoIss(notaFiscal.getBaseIss());
        e100.setValorBaseIcms(notaFiscal.getBaseIcms());
        e100.setValorIcms(notaFiscal.getIcms());
        e100.setValorIcmsST(notaFiscal.getIcmsSubstituicao());

        // Generated and custom complementary texts are joined with a space before being registered
        // as one observation for this note id.
        String infoComp = notaFiscal.getInfoCompGerada() + " " + notaFiscal.getInfoCompPersonalizada();
        e100.setCodigoObservacao(this.getGeradorSef().processarInformacoesComplementares(notaFiscal.getId(), infoComp));

        final List<NotaFiscalItem> itens = buscarItensNotaFiscal(notaFiscal.getId());
        buscarValoresICMS(e100, itens);
        buscarValoresParciaisE105(notaFiscal, e100, itens);

        this.getModel().getOutrasNotasFiscais().add(e100);
    }

    /**
     * Groups the items into E105 partials by item CFOP and ICMS rate. The rate is scaled to 2
     * places with HALF_EVEN only for the key, so rates 18 and 18.000 share one partial, while
     * 12.345 and 12.355 fall into separate partials because they round to 12.34 and 12.36. A new
     * partial keeps the unscaled rate of its first item, and each later item only adds to its
     * sums.
     */
    private void buscarValoresParciaisE105(NotaFiscal notaFiscal, RegistroE100 e100, List<NotaFiscalItem> itens) {
        for (NotaFiscalItem item : itens) {
            String codigoCfop = buscaCFOPItem(item.getIdCfop(), notaFiscal.getEstado(), e100.getTipoOperacao());
            BigDecimal aliquotaIcms = item.getPercentualIcms();
            String chave = codigoCfop + "" + aliquotaIcms.setScale(2, RoundingMode.HALF_EVEN);
            RegistroE105 valorParcial = e100.getValoresParciais().get(chave);
            if (valorParcial == null) {
                valorParcial = new RegistroE105(codigoCfop, aliquotaIcms, "");
                e100.getValoresParciais().put(chave, valorParcial);
            }
            valorParcial.somaBaseIcms(item.getBaseIcms());
            valorParcial.somaValorContabil(item.getTotal());
            valorParcial.somaValorIcms(item.getIcms());
            valorParcial.somaValorIcmsST(item.getIcmsSubstituicao());
            valorParcial.somaValorIsentoNaoTributadoIcms(getValorIcmsIsentoNaoTributado(e100, item));
            valorParcial.somaValorOutrasIcms(getValorIcmsOutras(e100, item));
            valorParcial.somaValorTributadoIss(item.getBaseIss());
        }
    }

    /**
     * Turns the period's consumer-note operations into E050 records grouped by date, manual series
     * and COP. Every operation uses the COP of the primary ECF CFOP, even when some of its items
     * are later filed under the alternative CFOP. Cancelled operations only raise the cancelled
     * count; the others add their net value and have their items split into taxed, exempt and
     * other amounts.
     */
    private void geraNotasFiscaisVendaConsumidorPDV() {
        final String cfopECF = UtilSped.getCfopECF(false, getModel().getFilial());
        final String cfopECFAlternativo = UtilSped.getCfopECF(true, getModel().getFilial());
        final List<Operacao> operacoes = OperacaoCommonRN.getInstance().buscarOperacoesNotaFiscalConsumidorSef(getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getCodigo());
        for (Operacao operacao : operacoes) {
            final String codigoCop = this.getCodigoCop(cfopECF);
            // Because the key carries no operation number, every operation of the same day, series
            // and COP adds to one E050.
            final String chave = operacao.getData() + operacao.getManualSerie() + codigoCop;
            RegistroE050 e050 = this.getModel().getNotasFiscaisConsumidor().get(chave);
            if (e050 == null) {
                e050 = new RegistroE050();
                e050.setSerie(operacao.getManualSerie());
                e050.setSubserie(operacao.getManualSubSerie());
                e050.setCodigoCOP(codigoCop);
                e050.setDataDocumento(operacao.getData());
                e050.setTipoOperacao(TipoOperacao.SAIDA);
                e050.setModelo(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR);
                this.getModel().getNotasFiscaisConsumidor().put(chave, e050);
            }

            Integer numeroNota = null;

            try {
                // Integer.valueOf throws NumberFormatException both for non-numeric text and for
                // null, so either case falls back to number 1; the same value is written as both
                // first and last number.
                numeroNota = Integer.valueOf(operacao.getManualOrdem());
            } catch (NumberFormatException e) {
                numeroNota = 1;
            }

            e050.setNumeroInicial(numeroNota);
            e050.setNumeroFinal(numeroNota);

            if (operacao.isCancelado()) {
                e050.setQuantidadeCancelada(e050.getQuantidadeCancelada() + 1);
            } else {
                e050.somaValorDocumento(operacao.getValorLiquido());

                BigDecimal totalIcms = BigDecimal.ZERO;
                BigDecimal valorContabil = BigDecimal.ZERO;
                BigDecimal totalOutros = BigDecimal.ZERO;
                BigDecimal totalIsento = BigDecimal.ZERO;

                final List<Item> itens = ItemCommonRN.getInstance().buscarListaPorIdOperacao(operacao.getId());
                for (Item item : itens) {
                    // Cancelled items are left out of both the E055 partials and the E050 totals.
                    if (!item.isCancelado()) {
                        String cfop = cfopECF;
                        BigDecimal aliquota = BigDecimal.ZERO;
                        BigDecimal icms = BigDecimal.ZERO;
                        BigDecimal valorTributado = BigDecimal.ZERO;
                        BigDecimal valorIsento = BigDecimal.ZERO;
                        BigDecimal valorOutros = BigDecimal.ZERO;
                        // primeiro caractere da tributação: situação tributária; os seguintes: alíquota
                        String situacaoTributaria = item.getTributacao().substring(0, 1);

                        // The tax code must have at least one character, and the taxed branch
                        // reads characters 1 to 4 as the rate, so a shorter code throws
                        // StringIndexOutOfBoundsException and ends the run.
                        if (situacaoTributaria.equals("")) {
                            valorTributado = valorTributado.add(item.getPrecoLiquido());
                            aliquota = new BigDecimal(item.getTributacao().substring(1, 5)).divide(Util.CEM);
                            // The item ICMS is net price times rate divided by Util.CEM, rounded
                            // to 2 places with HALF_EVEN; only this branch yields ICMS or a
                            // non-zero rate, so exempt and other items land in the rate-zero
                            // partial of their CFOP.
                            icms = icms.add(item.getPrecoLiquido().multiply(aliquota).divide(Util.CEM, 2, RoundingMode.HALF_EVEN));
                        } else if (situacaoTributaria.equals(ProtestoItau.IiIIiiiiiiIiiI("")) || situacaoTributaria.equals("")) {
                            valorIsento = item.getPrecoLiquido();
                        } else if (situacaoTributaria.equals("")) {
                            // Only this code moves the item to the alternative ECF CFOP; the
                            // amount still counts as other ICMS, like the final branch.
                            cfop = cfopECFAlternativo;
                            valorOutros = item.getPrecoLiquido();
                        } else {
                            valorOutros = item.getPrecoLiquido();
                        }

                        // The partial receives the taxed amount as base and the whole net price as
                        // accounting value, while the E050 totals below add only the taxed amounts
                        // to their base.
                        this.buscarValoresParciaisE055(e050, cfop, aliquota, valorTributado, item.getPrecoLiquido(), icms, valorIsento, valorOutros);
                        valorContabil = valorContabil.add(valorTributado);
                        totalIcms = totalIcms.add(icms);
                        totalIsento = totalIsento.add(valorIsento);
                        totalOutros = totalOutros.add(valorOutros);
                    }
                }

                // Totals are summed into the E050 rather than set, since several operations share
                // one record.
                e050.somaValorIsentoNaoTributadoIcms(totalIsento);
                e050.somaValorOutrasIcms(totalOutros);
                e050.somaValorBaseIcms(valorContabil);
                e050.somaValorIcms(totalIcms);
            }
        }
    }

    /**
     * Builds and runs one query for the branch's NFC-e operations in the period: the date limits
     * are inclusive, a flag column must equal SIM, the model must be NFC-e, and the operation type
     * must be sale, pre-sale download or loyalty-card redemption. The first column is a correlated
     * subquery ordered and limited to one row. Each result row can yield two NFC-e documents, and
     * both go through processarNfce.
     */
    private void gerarNFCes() {
        USelect sub = new USelect(CargaFilialHelper.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""));
        sub.add(new ColunaSQL("", CargaFilialHelper.IiIIiiiiiiIiiI(""), new String[]{ProtestoItau.IiIIiiiiiiIiiI("")}));
        sub.add(new Referencia(CargaFilialHelper.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
        sub.add(new Referencia("", CargaFilialHelper.IiIIiiiiiiIiiI("")));
        sub.add(new Ordem(ProtestoItau.IiIIiiiiiiIiiI(""), true));
        sub.setLimit(1);
        sub.add(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ProtestoItau.IiIIiiiiiiIiiI("")));

        final USelect select = new USelect(CargaFilialHelper.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(sub));
        select.add(new ColunaSQL("", ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ProtestoItau.IiIIiiiiiiIiiI(""), new String[]{CargaFilialHelper.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));

        select.add(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getId()));
        select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        select.add(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
        select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{
                br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.VENDA.getId(),
                br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.DESCARGA_PREVENDAS.getId(),
                br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()
        }));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // The first set of columns describes the row's main NFC-e and is always processed, even
        // with an empty number.
        while (sql.next()) {
            String numeroNfce = sql.getString(CargaFilialHelper.IiIIiiiiiiIiiI(""));
            String chaveAcesso = sql.getString(ProtestoItau.IiIIiiiiiiIiiI(""));
            String serieModelo = sql.getString(CargaFilialHelper.IiIIiiiiiiIiiI(""));

            StatusNfce status = EnumUtils.getPorId(StatusNfce.class, sql.getInt(ProtestoItau.IiIIiiiiiiIiiI("")));
            this.processarNfce(sql, numeroNfce, serieModelo, chaveAcesso, status);

            // A second set of number, key, series and status columns is read from the same row and
            // processed only when it has a number or an access key; it reuses the row's id, date,
            // CFOP and value columns inside processarNfce.
            String serieNfce = sql.getString(CargaFilialHelper.IiIIiiiiiiIiiI(""));
            numeroNfce = sql.getString(ProtestoItau.IiIIiiiiiiIiiI(""));
            chaveAcesso = sql.getString(CargaFilialHelper.IiIIiiiiiiIiiI(""));
            status = EnumUtils.getPorId(StatusNfce.class, sql.getInt(ProtestoItau.IiIIiiiiiiIiiI("")));

            boolean possuiNumeracao = !Util.stringNullOrEmpty(numeroNfce) || !Util.stringNullOrEmpty(chaveAcesso);
            boolean inutilizada = StatusNfce.NUMERACAO_INUTILIZADA.equals(status);
            if (possuiNumeracao) {
                this.processarNfce(sql, numeroNfce, serieNfce, chaveAcesso, status);
            }
        }

        // The cursor is closed only after every row has been read.
        sql.close();
    }

    /**
     * Adds one NFC-e occurrence to the model's NFC-e map, keyed by number, date, series and COP so
     * repeated occurrences merge into one E020. A null status is treated as rejected, and any
     * status that isValidaSef rejects produces an exception and no record. Fields, situation and
     * observation are set only when the key is first seen; later occurrences only add values.
     */
    private void processarNfce(Sql sql, String numeroNfce, String serieModelo, String chaveAcesso, StatusNfce status) {

        Long idNf = sql.getLong(CargaFilialHelper.IiIIiiiiiiIiiI(""));
        LocalDate data = sql.getDate("");
        String codigoCop = getCodigoCop(sql.getString(ProtestoItau.IiIIiiiiiiIiiI("")));

        String chave = numeroNfce + data + serieModelo + codigoCop;
        if (status == null) {
            status = StatusNfce.REJEITADA;
        }

        if (!status.isValidaSef()) {
            String msg = CargaFilialHelper.IiIIiiiiiiIiiI("") + numeroNfce + ProtestoItau.IiIIiiiiiiIiiI("") + status.getDescricao() + CargaFilialHelper.IiIIiiiiiiIiiI("");
            this.getModel().getExcecoesArquivo().add(new SefException(ProtestoItau.IiIIiiiiiiIiiI(""), RegistroE020.class, msg));
            return;
        }
        RegistroE020 e020 = this.getModel().getNfces().get(chave);
        if (e020 == null) {
            e020 = new RegistroE020();
            e020.setSerie(serieModelo);
            e020.setCodigoCOP(codigoCop);
            e020.setDataDocumento(data);
            e020.setTipoOperacao(TipoOperacao.SAIDA);
            e020.setModelo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA);
            e020.setTipoEmitente(TipoEmitente.PROPRIO);
            e020.setChaveAcesso(chaveAcesso);
            e020.setNumeroDocumento(numeroNfce);
            e020.setSituacao(getSituacaoNFCEPorStatus(status, CargaFilialHelper.IiIIiiiiiiIiiI("")));
            e020.setCodigoParticipante("");

            // The observation code joins the series with the NFC-e model id, so all NFC-e of one
            // series share one Registro0450 created on first use and reused from the model's map.
            String observacaoSef = serieModelo + "" + ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId();

            Registro0450 registro0450 = this.getModel().getRegistros0450().get(observacaoSef);
            if (registro0450 == null) {
                registro0450 = new Registro0450(observacaoSef, ProtestoItau.IiIIiiiiiiIiiI("") + serieModelo);
                this.getModel().getRegistros0450().put(observacaoSef, registro0450);
            }

            e020.setCodigoObservacao(observacaoSef);

            this.getModel().getNfces().put(chave, e020);
        }

        // Cancelled NFC-e get a zero-valued E025 at rate zero so they still carry a partial line;
        // their document value and items are never added.
        if (status.isCanceladaSef()) {
            buscarValoresParciaisE025NFCe(e020, "", BigDecimal.ZERO, 
                    BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, 
                    BigDecimal.ZERO, BigDecimal.ZERO);
        } else {
            e020.somaValorDocumento(sql.getBigDecimal(CargaFilialHelper.IiIIiiiiiiIiiI("")));
            gerarItensNFCe(idNf, e020);
        }
    }

    /**
     * Queries the NFC-e items of one operation, excluding rows whose flag equals SIM and keeping
     * only standalone items and kit components, which keeps kit parents out as
     * buscarItensNotaFiscal does for notes. Each row is split into exempt and other ICMS with the
     * text-CST overloads and added to the E025 for its CFOP and rate; the four totals are summed
     * into the E020 after the cursor closes.
     */
    private void gerarItensNFCe(Long idNf, RegistroE020 e020) {
        USelect select = new USelect(ProtestoItau.IiIIiiiiiiIiiI(""));
        select.add(new Referencia(CargaFilialHelper.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), new String[]{ProtestoItau.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", CargaFilialHelper.IiIIiiiiiiIiiI(""), new String[]{ProtestoItau.IiIIiiiiiiIiiI("")}));

        select.add(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNf));
        select.add(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));

        BigDecimal ValorICMSOutras = BigDecimal.ZERO;
        BigDecimal ValorIcms = BigDecimal.ZERO;
        BigDecimal ValorBaseIcms = BigDecimal.ZERO;
        BigDecimal ValorIcmsIsentoNaoTributado = BigDecimal.ZERO;

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            final String CSTICMS = sql.getString(ProtestoItau.IiIIiiiiiiIiiI(""));
            final String CSOSN = sql.getString(CargaFilialHelper.IiIIiiiiiiIiiI(""));
            final String Tipo = sql.getString(ProtestoItau.IiIIiiiiiiIiiI(""));
            final BigDecimal ValorTotal = sql.getBigDecimal(CargaFilialHelper.IiIIiiiiiiIiiI(""));
            final BigDecimal PercentualReducao = sql.getBigDecimal(ProtestoItau.IiIIiiiiiiIiiI(""));
            final BigDecimal TotalTributavel = sql.getBigDecimal(CargaFilialHelper.IiIIiiiiiiIiiI(""));
            final BigDecimal ValorIcmsItem = sql.getBigDecimal(ProtestoItau.IiIIiiiiiiIiiI(""));
            final BigDecimal ValorBaseIcmsItem = sql.getBigDecimal(CargaFilialHelper.IiIIiiiiiiIiiI(""));
            final BigDecimal aliqIcms = sql.getBigDecimal(ProtestoItau.IiIIiiiiiiIiiI(""));
            final String cfop = sql.getString(CargaFilialHelper.IiIIiiiiiiIiiI(""));

            final BigDecimal valorOutrasIcms = getValorIcmsOutras(e020, CSTICMS, CSOSN, Tipo, ValorIcmsItem, ValorTotal);
            final BigDecimal valorIsentoNaoTributado = getValorIcmsIsentoNaoTributado(e020, CSTICMS, CSOSN, Tipo, ValorTotal, PercentualReducao, TotalTributavel, ValorIcmsItem);

            ValorICMSOutras = ValorICMSOutras.add(valorOutrasIcms);
            ValorIcmsIsentoNaoTributado = ValorIcmsIsentoNaoTributado.add(valorIsentoNaoTributado);
            ValorIcms = ValorIcms.add(ValorIcmsItem);
            ValorBaseIcms = ValorBaseIcms.add(ValorBaseIcmsItem);

            // The item's total is used as the partial's accounting value and its ICMS base as the
            // partial's base.
            buscarValoresParciaisE025NFCe(e020, cfop, aliqIcms, ValorBaseIcmsItem, ValorTotal, ValorIcmsItem, valorIsentoNaoTributado, valorOutrasIcms);
        }

        sql.close();

        // Summing rather than setting lets a merged NFC-e collect the items of every occurrence.
        e020.somaValorIsentoNaoTributadoIcms(ValorIcmsIsentoNaoTributado);
        e020.somaValorOutrasIcms(ValorICMSOutras);
        e020.somaValorBaseIcms(ValorBaseIcms);
        e020.somaValorIcms(ValorIcms);
    }

    /**
     * Files a consumer-model note into the shared E050 map, keyed by issue date, getModelo value
     * and the COP of its header CFOP. The number falls back to 1 when it is not numeric, and the
     * E050 keeps the number of the last note filed into it. A cancelled note only raises the
     * cancelled count; any other note adds its totals, its exempt and other ICMS, and its E055
     * partials.
     */
    private void geraRegistroE050NotaFiscal(NotaFiscal notaFiscal) {
        Long idCfop = UtilSped.getIdCfopPorNotaFiscal(notaFiscal);
        String codigoCop = getCodigoCop(this.buscaCFOPItem(idCfop, notaFiscal.getEstado(), (notaFiscal.isNotaEntrada() ? TipoOperacao.ENTRADA : TipoOperacao.SAIDA)));
        String chave = notaFiscal.getEmissao() + notaFiscal.getModelo() + codigoCop;

        RegistroE050 e050 = this.getModel().getNotasFiscaisConsumidor().get(chave);
        if (e050 == null) {
            e050 = new RegistroE050();
            e050.setSerie(notaFiscal.getModelo());
            e050.setCodigoCOP(codigoCop);
            e050.setDataDocumento(notaFiscal.getEmissao());
            e050.setTipoOperacao(notaFiscal.isNotaEntrada() ? TipoOperacao.ENTRADA : TipoOperacao.SAIDA);
            e050.setModelo(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR);
            this.getModel().getNotasFiscaisConsumidor().put(chave, e050);
        }

        Integer numeroNota = null;

        try {
            numeroNota = Integer.valueOf(notaFiscal.getNumeroNotaFiscal());
        } catch (NumberFormatException e) {
            numeroNota = 1;
        }

        e050.setNumeroInicial(numeroNota);
        e050.setNumeroFinal(numeroNota);

        // The status is never null here, since geraNotasFiscais filters out notes with a null
        // status before calling this.
        if (notaFiscal.getStatus().equals(StatusNotaFiscal.CANCELADA)) {
            e050.setQuantidadeCancelada(e050.getQuantidadeCancelada() + 1);
        } else {
            e050.somaValorDocumento(notaFiscal.getValorTotalNota());
            e050.somaValorBaseIcms(notaFiscal.getBaseIcms());
            e050.somaValorIcms(notaFiscal.getIcms());

            final List<NotaFiscalItem> itens = buscarItensNotaFiscal(notaFiscal.getId());
            buscarValoresICMS(e050, itens);
            buscarValoresParciaisE055(notaFiscal, e050, itens);
        }
    }

    /**
     * Uses each item's CFOP, resolved against the note's state and the record's direction, with
     * the item's own ICMS amounts and the exempt/other split from the item overloads.
     */
    private void buscarValoresParciaisE055(NotaFiscal notaFiscal, RegistroE050 e050, List<NotaFiscalItem> itens) {
        for (NotaFiscalItem item : itens) {
            String cfop = buscaCFOPItem(item.getIdCfop(), notaFiscal.getEstado(), e050.getTipoOperacao());
            buscarValoresParciaisE055(e050, cfop, item.getPercentualIcms(), item.getBaseIcms(), item.getTotal(), item.getIcms(), getValorIcmsIsentoNaoTributado(e050, item), getValorIcmsOutras(e050, item));
        }
    }

    /**
     * Shares the partial-key rule of the E105 and E025 builders: CFOP plus the rate scaled to 2
     * places with HALF_EVEN, while the stored rate is the first caller's unscaled value. Every
     * amount is added, so any caller can feed the same E050 many times.
     */
    private void buscarValoresParciaisE055(RegistroE050 e050, String cfop, BigDecimal aliquotaIcms, BigDecimal ValorBaseIcms, BigDecimal ValorContabil, 
            BigDecimal ValorIcms, BigDecimal ValorIcmsIsentoNaoTributado, BigDecimal ValorICMSOutras) {
        
        String chave = cfop + "" + aliquotaIcms.setScale(2, RoundingMode.HALF_EVEN);

        RegistroE055 valorParcial = e050.getValoresParciais().get(chave);
        if (valorParcial == null) {
            valorParcial = new RegistroE055(cfop, aliquotaIcms, "");
            e050.getValoresParciais().put(chave, valorParcial);
        }

        valorParcial.somaBaseIcms(ValorBaseIcms);
        valorParcial.somaValorContabil(ValorContabil);
        valorParcial.somaValorIcms(ValorIcms);
        valorParcial.somaValorIsentoNaoTributadoIcms(ValorIcmsIsentoNaoTributado);
        valorParcial.somaValorOutrasIcms(ValorICMSOutras);
    }

    /**
     * Partial builder for NFC-e with the same key rule as the other builders. On creation the ST
     * and IPI fields are set to null, and only ICMS amounts are ever summed into them, so those
     * fields stay null for NFC-e partials.
     */
    private void buscarValoresParciaisE025NFCe(RegistroE020 e020, String cfop, BigDecimal aliquotaIcms, 
            BigDecimal ValorBaseIcms, BigDecimal ValorContabil, BigDecimal ValorIcms, 
            BigDecimal ValorIcmsIsentoNaoTributado, BigDecimal ValorICMSOutras) {
        
        String chave = cfop + "" + aliquotaIcms.setScale(2, RoundingMode.HALF_EVEN);

        RegistroE025 valorParcial = e020.getValoresParciais().get(chave);
        if (valorParcial == null) {
            valorParcial = new RegistroE025(cfop, aliquotaIcms, "", "");
            e020.getValoresParciais().put(chave, valorParcial);
            valorParcial.setValorBaseIcmsST(null);
            valorParcial.setValorIcmsST(null);
            valorParcial.setValorBaseIpi(null);
            valorParcial.setValorIpi(null);
            valorParcial.setValorIsentoNaoTributadoIpi(null);
            valorParcial.setValorOutrasIpi(null);
        }

        valorParcial.somaBaseIcms(ValorBaseIcms);
        valorParcial.somaValorContabil(ValorContabil);
        valorParcial.somaValorIcms(ValorIcms);
        valorParcial.somaValorIsentoNaoTributadoIcms(ValorIcmsIsentoNaoTributado);
        valorParcial.somaValorOutrasIcms(ValorICMSOutras);
    }

    /**
     * Builds one E020 per model-01, 1, 1A, rural producer or NF-e note and appends it to the
     * model's note list. The header CFOP is registered as a Registro0400, which supplies both the
     * CFOP code and the COP. Note values are copied only when the situation allows them; the E025
     * partials are built either way.
     */
    private void geraRegistroE020(NotaFiscal notaFiscal, ModeloNotaFiscal modelo) {
        final RegistroE020 e020 = new RegistroE020();
        e020.setTipoOperacao(notaFiscal.isNotaEntrada() ? TipoOperacao.ENTRADA : TipoOperacao.SAIDA);
        // The emitter comes from the emission type here, while E100 records read isEmissaoPropria.
        e020.setTipoEmitente(notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA) ? TipoEmitente.PROPRIO : TipoEmitente.TERCEIROS);
        e020.setCodigoParticipante(this.getGeradorSef().processarEntidade(notaFiscal.getIdEntidade(), notaFiscal.isTransferencia()).getCodigo());
        e020.setModelo(modelo);
        e020.setSituacao(this.getSituacaoPorStatus(notaFiscal.getStatus(), notaFiscal.getModelo()));
        e020.setSerie(notaFiscal.getModelo());
        e020.setNumeroDocumento(notaFiscal.getNumeroNotaFiscal());
        e020.setChaveAcesso(notaFiscal.getChaveNfe());
        // Only incoming notes carry an entry date; outgoing ones leave the field null.
        e020.setDataEmissao(notaFiscal.isNotaEntrada() ? notaFiscal.getEntradaSaida() : null);
        e020.setDataDocumento(notaFiscal.getEmissao());

        Registro0400 cfop = this.buscaCFOPCabecalhoNota(UtilSped.getIdCfopPorNotaFiscal(notaFiscal), notaFiscal.getEstado(), e020.getTipoOperacao());
        e020.setCodigoCFOP(cfop.getIdNatureza());
        e020.setCodigoCOP(cfop.getCodigo());

        final List<NotaFiscalItem> itens = buscarItensNotaFiscal(notaFiscal.getId());

        // A null situation counts as having values, so an unmapped status keeps the amounts
        // instead of dropping them.
        final boolean considerarValores = e020.getSituacao() == null || e020.getSituacao().isConsiderarValores();
        if (considerarValores) {
            e020.setTipoPagamento(this.buscaTipoPagamento(notaFiscal));
            e020.setValorDocumento(notaFiscal.getValorTotalNota());

            e020.setValorOperacaoTributadoIss(notaFiscal.getBaseIss());
            e020.setValorBaseIcms(notaFiscal.getBaseIcms());
            e020.setValorIcms(notaFiscal.getIcms());
            e020.setValorIcmsST(notaFiscal.getIcmsSubstituicao());
            // ST on entry and ICMS anticipation are fixed at zero, and ST on exit carries the
            // note's ST only for outgoing notes, so an incoming note reports its ST only in the
            // overall ST field.
            e020.setValorIcmsSTEntrada(BigDecimal.ZERO);
            e020.setValorIcmsSTSaida(notaFiscal.isNotaSaida() ? notaFiscal.getIcmsSubstituicao() : BigDecimal.ZERO);
            e020.setValorIcmsAntecipacao(BigDecimal.ZERO);

            // IPI amounts are reported only when the branch's SEF settings mark its operations as
            // subject to IPI; the same check guards the IPI totals and partials below.
            if (this.getModel().getFilial().getParametroSef().isOperacaoSujeitaIpi()) {
                e020.setValorIpi(notaFiscal.getIpi());
            }

            final String infoComp = notaFiscal.getInfoCompGerada() + " " + notaFiscal.getInfoCompPersonalizada();
            e020.setCodigoObservacao(this.getGeradorSef().processarInformacoesComplementares(notaFiscal.getId(), infoComp));

            buscarValoresICMS(e020, itens);
            // Rural producer notes never get IPI totals, whatever the branch setting.
            if (!ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL.equals(modelo)) {
                buscarValoresIPI(e020, itens);
            }
        }

        this.buscarValoresParciaisE025(notaFiscal, e020, itens, considerarValores, modelo);

        this.getModel().getNotasFiscais().add(e020);
    }

    /**
     * When values are considered, each item is summed into the E025 for its CFOP and rate. When
     * they are not, the rate is zero at the ICMS rate column's scale and nothing is summed, so a
     * note that does not count its values gets one zero partial per distinct item CFOP; two items
     * under 5102 and one under 5405 yield two partials.
     */
    private void buscarValoresParciaisE025(NotaFiscal notaFiscal, RegistroE020 e020, List<NotaFiscalItem> itens, boolean considerarValoresParciais, ModeloNotaFiscal modelo) {
        for (NotaFiscalItem item : itens) {
            String cfop = buscaCFOPItem(item.getIdCfop(), notaFiscal.getEstado(), e020.getTipoOperacao());
            BigDecimal aliquotaIcms = considerarValoresParciais ? item.getPercentualIcms() : BigDecimal.ZERO.setScale(this.getCasasDecimaisAliquotaIcms(), RoundingMode.HALF_EVEN);
            
            String chave = cfop + "" + aliquotaIcms.setScale(2, RoundingMode.HALF_EVEN);

            RegistroE025 valorParcial = e020.getValoresParciais().get(chave);
            if (valorParcial == null) {
                valorParcial = new RegistroE025(cfop, aliquotaIcms, "", "");
                e020.getValoresParciais().put(chave, valorParcial);
            }

            if (considerarValoresParciais) {
                valorParcial.somaBaseIcms(item.getBaseIcms());
                valorParcial.somaValorBaseIcmsST(item.getBaseIcmsSubstituicao());
                valorParcial.somaValorContabil(item.getTotal());
                valorParcial.somaValorIcms(item.getIcms());
                valorParcial.somaValorIcmsST(item.getIcmsSubstituicao());
                valorParcial.somaValorIsentoNaoTributadoIcms(getValorIcmsIsentoNaoTributado(e020, item));
                valorParcial.somaValorOutrasIcms(getValorIcmsOutras(e020, item));
                valorParcial.somaValorTributadoIss(item.getBaseIss());

                if (!ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL.equals(modelo)) {
                    if (this.getModel().getFilial().getParametroSef().isOperacaoSujeitaIpi()) {
                        valorParcial.somaValorIpi(item.getIpi());
                        valorParcial.somaValorOutrasIpi(getValorIpiOutras(item));
                        valorParcial.somaValorBaseIpi(item.getBaseIpi());
                        valorParcial.somaValorIsentoNaoTributadoIpi(getValorIpiIsentoNaoTributado(item));
                    }
                }
            }
        }
    }

    /**
     * Adds up each item's other and exempt ICMS. An E050 accumulates them, because several notes
     * or operations share it; any other record has both fields set, as it stands for a single
     * document.
     */
    private void buscarValoresICMS(RegistroSefDocumentoFiscal documentoFiscal, List<NotaFiscalItem> itens) {
        BigDecimal valorIcmsOutros = BigDecimal.ZERO;
        BigDecimal valorIcmsIsentoeNaoTributado = BigDecimal.ZERO;

        for (NotaFiscalItem item : itens) {
            valorIcmsOutros = valorIcmsOutros.add(getValorIcmsOutras(documentoFiscal, item));
            valorIcmsIsentoeNaoTributado = valorIcmsIsentoeNaoTributado.add(getValorIcmsIsentoNaoTributado(documentoFiscal, item));
        }

        if (documentoFiscal instanceof RegistroE050) {
            ((RegistroE050) documentoFiscal).somaValorIsentoNaoTributadoIcms(valorIcmsIsentoeNaoTributado);
            ((RegistroE050) documentoFiscal).somaValorOutrasIcms(valorIcmsOutros);
        } else {
            documentoFiscal.setValorIsentoNaoTributadoIcms(valorIcmsIsentoeNaoTributado);
            documentoFiscal.setValorOutrasIcms(valorIcmsOutros);
        }
    }

    /**
     * Pulls the CST, Simples code, product type, total, reduction, taxable total and ICMS from the
     * note item for the overload below.
     */
    private BigDecimal getValorIcmsIsentoNaoTributado(RegistroSefDocumentoFiscal registro, NotaFiscalItem item) {
        return getValorIcmsIsentoNaoTributado(registro, item.getSituacaotributaria(), item.getSituacaotributariaSN(), item.getTipo(), item.getTotal(), item.getPercentualReducaoIcms(), item.getTotalTributavel(), item.getIcms());
    }

    /**
     * Returns the item amount that counts as exempt or not taxed. The Simples path runs only when
     * the branch is neither lucro presumido nor lucro real and the Simples code resolves;
     * otherwise the regular CST is used. Exempt and non-taxed codes return the whole total, and
     * reduction codes return Util.valorDesconto of the taxable total by the reduction percentage
     * at 2 places. Any other case returns zero.
     */
    private BigDecimal getValorIcmsIsentoNaoTributado(RegistroSefDocumentoFiscal registro, String CstIcms, String CstIcmsSN, String tipoProduto, BigDecimal total, BigDecimal percentualReducao, BigDecimal totalTributavel, BigDecimal icms) {
        String stCst = CstIcms;

        // A CST longer than two characters keeps characters 1 and 2, so a three-character code
        // such as "060" becomes "60" and the origin digit is dropped. The CST text must not be
        // null, since length is read before any check.
        if (stCst.length() > 2) {
            stCst = stCst.substring(1, 3);
        }

        final CstICMS CST = EnumUtils.getPorId(CstICMS.class, stCst);
        final CstSNICMS CST_SN = EnumUtils.getPorId(CstSNICMS.class, CstIcmsSN);

        if (!TipoEnquadramentoFilial.LUCROPRESUMIDO.equals(getEnquadramentoEmpresa())
                && !TipoEnquadramentoFilial.LUCROREAL.equals(getEnquadramentoEmpresa())
                && CST_SN != null) {

            if (CST_SN.equals(CstSNICMS.ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA)
                    || CST_SN.equals(CstSNICMS.ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA_COM_SUBSTITUICAO_TRIBUTARIA)
                    || CST_SN.equals(CstSNICMS.NAO_TRIBUTADO_SIMPLES)) {
                return total;
            } else if (CST_SN.equals(CstSNICMS.OUTROS)) {
                // Under Simples, the other code yields a reduced share only when the item has ICMS
                // and a positive reduction; otherwise it falls through to zero.
                if (icms.compareTo(BigDecimal.ZERO) > 0 && percentualReducao.compareTo(BigDecimal.ZERO) > 0) {
                    return Util.valorDesconto(totalTributavel, percentualReducao, 2);
                }
            }
        } else {
            // When a record is given, the CST resolves to nothing and the product type equals a
            // fixed code, an exception naming the note is added; the amount is still computed and
            // comes out as zero.
            if (registro != null && CST == null && tipoProduto.equals("")) {
                this.getModel().getExcecoesArquivo().add(new SefException(ProtestoItau.IiIIiiiiiiIiiI(""), RegistroE020.class, CargaFilialHelper.IiIIiiiiiiIiiI("") + registro.descricaoNotaFiscal()));
            }

            if (CST != null) {
                if (CST.equals(CstICMS.ISENTO_COM_SUBSTITUICAO_TRIBUTARIA) || CST.equals(CstICMS.ISENTA) || CST.equals(CstICMS.NAO_TRIBUTADO)) {
                    return total;
                } else if ((CST.equals(CstICMS.REDUCAO_BASE_CALCULO) || CST.equals(CstICMS.REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA)
                        || (CST.equals(CstICMS.OUTROS) && percentualReducao.compareTo(BigDecimal.ZERO) > 0)) && percentualReducao.compareTo(BigDecimal.ZERO) > 0) {
                    return Util.valorDesconto(totalTributavel, percentualReducao, 2);
                }
            }
        }

        return BigDecimal.ZERO;
    }

    private BigDecimal getValorIcmsOutras(RegistroSefDocumentoFiscal registro, NotaFiscalItem item) {
        return getValorIcmsOutras(registro, item.getSituacaotributaria(), item.getSituacaotributariaSN(), item.getTipo(), item.getIcms(), item.getTotal());
    }

    /**
     * Returns the item's whole total when its code counts as other ICMS, else zero; it uses the
     * same CST trimming and the same choice between the Simples and regular paths as the exempt
     * calculation. Under both code sets the other code qualifies only when the item's ICMS is
     * zero, while ST, deferral and suspension codes always qualify under the regular set.
     */
    private BigDecimal getValorIcmsOutras(RegistroSefDocumentoFiscal registro, String CstIcms, String CstIcmsSN, String tipoProduto, BigDecimal icms, BigDecimal total) {
        String stCst = CstIcms;

        if (stCst.length() > 2) {
            stCst = stCst.substring(1, 3);
        }

        final CstICMS CST = EnumUtils.getPorId(CstICMS.class, stCst);
        final CstSNICMS CST_SN = EnumUtils.getPorId(CstSNICMS.class, CstIcmsSN);

        if (!TipoEnquadramentoFilial.LUCROPRESUMIDO.equals(getEnquadramentoEmpresa())
                && !TipoEnquadramentoFilial.LUCROREAL.equals(getEnquadramentoEmpresa())
                && CST_SN != null) {

            if (CST_SN.equals(CstSNICMS.TRIBUTADO_COM_PERMISSAO_CREDITO)
                    || CST_SN.equals(CstSNICMS.TRIBUTADO_SEM_PERMISSAO_CREDITO)
                    || CST_SN.equals(CstSNICMS.TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA)
                    || CST_SN.equals(CstSNICMS.TRIBUTADO_SIMPLES_SEM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA)
                    || CST_SN.equals(CstSNICMS.IMUNE)
                    || CST_SN.equals(CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA)
                    || (CST_SN.equals(CstSNICMS.OUTROS) && icms.compareTo(BigDecimal.ZERO) == 0)) {
                return total;
            }
        } else {
            if (registro != null && CST == null && tipoProduto.equals("")) {
                this.getModel().getExcecoesArquivo().add(new SefException(ProtestoItau.IiIIiiiiiiIiiI(""), RegistroE020.class, CargaFilialHelper.IiIIiiiiiiIiiI("") + registro.descricaoNotaFiscal()));
            }

            if ((CST != null) && ((CST.equals(CstICMS.OUTROS) && icms.compareTo(BigDecimal.ZERO) == 0)
                    || CST.equals(CstICMS.SUBSTITUICAO_TRIBUTARIA)
                    || CST.equals(CstICMS.DIFERIMENTO)
                    || CST.equals(CstICMS.SUSPENSAO))) {
                return total;
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * The three IPI totals are always summed over the items but written to the record only when
     * the branch is marked as subject to IPI, leaving the fields untouched otherwise.
     */
    private void buscarValoresIPI(RegistroSefDocumentoFiscal documentoFiscal, List<NotaFiscalItem> itens) {
        BigDecimal valorBaseIpi = BigDecimal.ZERO;
        BigDecimal valorOutrasIpi = BigDecimal.ZERO;
        BigDecimal valorIsentoIpi = BigDecimal.ZERO;

        for (NotaFiscalItem item : itens) {
            valorBaseIpi = valorBaseIpi.add(item.getBaseIpi());
            valorIsentoIpi = valorIsentoIpi.add(getValorIpiIsentoNaoTributado(item));
            valorOutrasIpi = valorOutrasIpi.add(getValorIpiOutras(item));
        }

        if (this.getModel().getFilial().getParametroSef().isOperacaoSujeitaIpi()) {
            documentoFiscal.setValorBaseIpi(valorBaseIpi);
            documentoFiscal.setValorOutrasIpi(valorOutrasIpi);
            documentoFiscal.setValorIsentoNaoTributadoIpi(valorIsentoIpi);
        }
    }

    /**
     * An item counts as IPI exempt or non-taxed only when its IPI is zero and its IPI CST is one
     * of the four exempt or non-taxed codes; any IPI above zero gives zero here and in
     * getValorIpiOutras.
     */
    private BigDecimal getValorIpiIsentoNaoTributado(NotaFiscalItem item) {
        if (item.getIpi().compareTo(BigDecimal.ZERO) == 0 && isIpiIsentoNaoTributado(item.getSituacaoTributariaIPI())) {
            return item.getTotal();
        }

        return BigDecimal.ZERO;
    }

    /**
     * The complement of the exempt case: a zero-IPI item with any other IPI CST, including a null
     * one, puts its whole total into other IPI.
     */
    private BigDecimal getValorIpiOutras(NotaFiscalItem item) {
        if (item.getIpi().compareTo(BigDecimal.ZERO) == 0 && !isIpiIsentoNaoTributado(item.getSituacaoTributariaIPI())) {
            return item.getTotal();
        }

        return BigDecimal.ZERO;
    }

    /**
     * Comparing from the constants means a null CST simply returns false.
     */
    private boolean isIpiIsentoNaoTributado(CstIPI cstIpi) {
        if (CstIPI.ENTRADA_ISENTA.equals(cstIpi)
                || CstIPI.ENTRADA_NAO_TRIBUTADA.equals(cstIpi)
                || CstIPI.SAIDA_ISENTA.equals(cstIpi)
                || CstIPI.SAIDA_NAO_TRIBUTADA.equals(cstIpi)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets a payment type only for notes whose series is a service series; any other note gets
     * null. Term payment wins over cash, so a note with 50 on term and 50 in cash is reported as
     * term, and a note with neither above zero is reported as non-onerous.
     */
    private TipoPagamento buscaTipoPagamento(NotaFiscal notaFiscal) {
        if (isNotaServicoSaida(notaFiscal.getIdSerie())) {
            if (notaFiscal.getAPrazo().compareTo(BigDecimal.ZERO) > 0) {
                return TipoPagamento.A_PRAZO;
            } else if (notaFiscal.getAVista().compareTo(BigDecimal.ZERO) > 0) {
                return TipoPagamento.A_VISTA;
            } else {
                return TipoPagamento.NAO_ONEROSA;
            }
        } else {
            return null;
        }
    }

    /**
     * Resolves the item's nature through the cache and lets GeradorSef derive the CFOP code from
     * it, the party's state, the direction and the branch.
     */
    private String buscaCFOPItem(Long idCfop, String estado, TipoOperacao tipo) {
        return getGeradorSef().getCfop(buscarNaturezaOperacaoCache(idCfop), estado, tipo, getModel().getFilial());
    }

    private NaturezaOperacao buscarNaturezaOperacaoCache(Long idCfop) {
        NaturezaOperacao cfop = this.cacheCFOP.get(idCfop);
        if (cfop == null) {
            cfop = NaturezaOperacaoCommonRN.getInstance().buscarPorId(idCfop);
            this.cacheCFOP.put(idCfop, cfop);
        }

        return cfop;
    }

    /**
     * Same CFOP derivation as buscaCFOPItem, but also registers the CFOP with its description and
     * COP as a Registro0400 through GeradorSef. When the nature is not found the description keeps
     * its initial value and the registration still happens.
     */
    private Registro0400 buscaCFOPCabecalhoNota(Long idCfop, String estado, TipoOperacao tipo) {
        NaturezaOperacao cfop = this.cacheCFOP.get(idCfop);
        if (cfop == null) {
            cfop = NaturezaOperacaoCommonRN.getInstance().buscarPorId(idCfop);
            this.cacheCFOP.put(idCfop, cfop);
        }

        String codigo = this.getGeradorSef().getCfop(cfop, estado, tipo, getModel().getFilial());

        String descricao = "";

        if (cfop != null) {
            descricao = cfop.getDescricao();
        }

        return this.getGeradorSef().processarCfop(descricao, codigo, this.getCodigoCop(codigo));
    }

    /**
     * Maps a CFOP to the first ClasseOperacaoPrestacao constant, in declaration order, whose CFOP
     * list contains it. A CFOP in no list falls back to OP00 with an exception; both results are
     * cached, so repeated CFOPs neither rescan the constants nor repeat the exception.
     */
    private String getCodigoCop(String cfop) {
        String codigoCop = this.cacheCodigosCop.get(cfop);
        if (codigoCop != null) {
            return codigoCop;
        }

        ClasseOperacaoPrestacao classe = null;

        for (ClasseOperacaoPrestacao classeOperacaoPrestacao : ClasseOperacaoPrestacao.values()) {
            if (classeOperacaoPrestacao.getCfops().contains(cfop)) {
                classe = classeOperacaoPrestacao;
                break;
            }
        }

        if (classe == null) {
            classe = ClasseOperacaoPrestacao.OP00;
            this.getModel().getExcecoesArquivo().add(new SefException(ProtestoItau.IiIIiiiiiiIiiI(""), RegistroE020.class, CargaFilialHelper.IiIIiiiiiiIiiI("") + cfop + ProtestoItau.IiIIiiiiiiIiiI("")));
        }

        this.cacheCodigosCop.put(cfop, classe.getId());
        return classe.getId();
    }

    /**
     * Maps a note status to a document situation. Authorized NF-e use the series number: "901"
     * gives SCAN contingency, while "1" gives normal, and so does non-numeric text such as "A1"
     * because it is read as 0. Each of the five statuses in getStatusValidos has a mapping, so
     * only a status outside that list returns null, and a null status throws before any check.
     */
    private SituacaoDocumento getSituacaoPorStatus(StatusNotaFiscal status, String serie) {
        if (status.equals(StatusNotaFiscal.NORMAL)) {
            return SituacaoDocumento.NORMAL;
        } else if (status.equals(StatusNotaFiscal.CANCELADA)) {
            return SituacaoDocumento.CANCELADA;
        } else if (status.equals(StatusNotaFiscal.NFE_AUTORIZADA)) {
            Long numero = null;

            try {
                numero = Long.valueOf(serie);
            } catch (NumberFormatException e) {
                numero = 0L;
            }

            // faixa de séries tratada como contingência SCAN
            if ((numero >= 900L && numero <= 999L)) {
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
     * Maps an NFC-e status to a situation: authorized and authorized-with-pending both count as
     * normal, and negated and rejected both count as denied. Any other status returns null.
     */
    private SituacaoDocumento getSituacaoNFCEPorStatus(StatusNfce status, String numero) {
        if (status.equals(StatusNfce.AUTORIZADA)) {
            return SituacaoDocumento.NORMAL;
        } else if (status.equals(StatusNfce.CANCELADA)) {
            return SituacaoDocumento.CANCELADA;
        } else if (status.equals(StatusNfce.NEGADA) || status.equals(StatusNfce.REJEITADA)) {
            return SituacaoDocumento.DENEGADA;
        } else if (status.equals(StatusNfce.NUMERACAO_INUTILIZADA)) {
            return SituacaoDocumento.INUTILIZADA;
        } else if (status.equals(StatusNfce.AUTORIZADA_COM_PENDENCIA)) {
            return SituacaoDocumento.NORMAL;
        }

        return null;
    }

    private List<ModeloNotaFiscal> getModelosE020() {
        if (this.modelosE020 == null) {
            this.modelosE020 = new ArrayList<ModeloNotaFiscal>();
            this.modelosE020.add(ModeloNotaFiscal.NOTA_FISCAL_MODELO_01);
            this.modelosE020.add(ModeloNotaFiscal.NOTA_FISCAL_MODELO_1);
            this.modelosE020.add(ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A);
            this.modelosE020.add(ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL);
            this.modelosE020.add(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA);
        }

        return this.modelosE020;
    }

    private List<ModeloNotaFiscal> getModelosE100() {
        if (this.modelosE100 == null) {
            this.modelosE100 = new ArrayList<ModeloNotaFiscal>();
            this.modelosE100.add(ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA);
            this.modelosE100.add(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_COMUNICACAO);
            this.modelosE100.add(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TELECOMUNICACAO);
            this.modelosE100.add(ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_GAS);
            this.modelosE100.add(ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_AGUA);
        }

        return this.modelosE100;
    }

    private List<ModeloNotaFiscal> getModelosE050() {
        if (this.modelosE050 == null) {
            this.modelosE050 = new ArrayList<ModeloNotaFiscal>();
            this.modelosE050.add(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR);
        }

        return this.modelosE050;
    }

    /**
     * Only notes with these five statuses reach record building; every one of them has a situation
     * in getSituacaoPorStatus.
     */
    private List<StatusNotaFiscal> getStatusValidos() {
        if (this.statusValidos == null) {
            this.statusValidos = new ArrayList<StatusNotaFiscal>();
            this.statusValidos.add(StatusNotaFiscal.NORMAL);
            this.statusValidos.add(StatusNotaFiscal.CANCELADA);
            this.statusValidos.add(StatusNotaFiscal.NFE_AUTORIZADA);
            this.statusValidos.add(StatusNotaFiscal.NFE_NEGADA);
            this.statusValidos.add(StatusNotaFiscal.NFSE_AUTORIZADA);
        }

        return statusValidos;
    }

    /**
     * Turns incoming transport documents, read as notes, into E120 records with a normal
     * situation. The participant registration supplies both the participant code and the service
     * city's IBGE code. The CFOP comes from the document's transport CFOP when one is set. The
     * ICMS split depends on whether the document carries ICMS, as traced below.
     */
    private void geraConhecimentosTransporteEntrada() {
        List<NotaFiscal> conhecimentos = NotaFiscalCommonRN.getInstance().buscaConhecimentoEntradaParaSef(getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getId());
        for (NotaFiscal conhecimento : conhecimentos) {
            final Registro0150 r0150 = this.getGeradorSef().processarEntidade(conhecimento.getIdEntidade(), false);
            final RegistroE120 e120 = new RegistroE120();
            e120.setTipoOperacao(TipoOperacao.ENTRADA);
            e120.setTipoEmitente(TipoEmitente.TERCEIROS);
            e120.setCodigoParticipante(r0150.getCodigo());
            e120.setCodigoIBGEMunServico(r0150.getCodigoIBGECidade());
            e120.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class, conhecimento.getSerie()));
            e120.setSerie(conhecimento.getModelo());
            e120.setNumeroDocumento(conhecimento.getNumeroNotaFiscal());
            e120.setChaveAcesso(conhecimento.getChaveNfe());
            e120.setDataEmissao(conhecimento.getEntradaSaida());
            e120.setDataDocumento(conhecimento.getEmissao());
            e120.setCodigoCFOP((conhecimento.getCfopConhecimentoTransporte() != null ? conhecimento.getCfopConhecimentoTransporte().getCodigo() : ""));
            e120.setCodigoCOP(getCodigoCop(e120.getCodigoCFOP()));
            e120.setValorDocumento(conhecimento.getValorTotalNota());
            e120.setValorBaseIcms(conhecimento.getBaseIcms());
            e120.setValorIcms(conhecimento.getIcms());
            e120.setAliquotaIcms(conhecimento.getAliquotaIcms());
            e120.setSituacao(SituacaoDocumento.NORMAL);

            final CstICMS cstIcms = conhecimento.getCstIcmsConhecimento();
            final CstSNICMS cstIcmsSn = conhecimento.getCstIcmsSnConhecimento();

            BigDecimal valorIcmsIsentoNaoTributado = BigDecimal.ZERO;
            BigDecimal valorIcmsOutras = BigDecimal.ZERO;
            BigDecimal valorContabilizado = conhecimento.getValorTotalNota();
            BigDecimal valorBase;
            boolean permiteClassificarIcmsIsento = false;

            // A null or zero ICMS lets the whole value be classed as exempt or other; any ICMS
            // above zero allows only a reduced-base share to be exempt.
            if (!Util.bigDecimalNullOrZero(conhecimento.getIcms())) {
                permiteClassificarIcmsIsento = false;
            } else {
                permiteClassificarIcmsIsento = true;
            }

            if (permiteClassificarIcmsIsento) {
                // With no ICMS, a total of 1000 goes wholly to other ICMS when either the CST or
                // the Simples code is the other code, and wholly to exempt for any other code,
                // including when both codes are null.
                boolean calcularIcmsOutras = (cstIcms != null && CstICMS.OUTROS.equals(cstIcms)) || (cstIcmsSn != null && CstSNICMS.OUTROS.equals(cstIcmsSn));
                if (calcularIcmsOutras) {
                    valorIcmsOutras = valorContabilizado;
                } else {
                    valorIcmsIsentoNaoTributado = valorContabilizado;
                }
            } else {
                // With ICMS and a reduction code, the part above the base is exempt: a total of
                // 1000 with a base of 800 gives 200 exempt. A base equal to or above the total
                // leaves exempt at zero, and other ICMS is always zero on this path.
                boolean calcularIcmsIsento = (cstIcms != null && cstIcms.isPossuiReducaoBaseIcms()) || (cstIcmsSn != null && cstIcmsSn.isPossuiReducaoBaseIcms());
                if (calcularIcmsIsento) {
                    valorBase = valorContabilizado.subtract(conhecimento.getBaseIcms());
                    if (valorBase.compareTo(BigDecimal.ZERO) > 0) {
                        valorIcmsIsentoNaoTributado = valorBase;
                    }
                }
            }

            e120.setValorIsentoNaoTributadoIcms(valorIcmsIsentoNaoTributado);
            e120.setValorOutrasIcms(valorIcmsOutras);
            this.getModel().getConhecimentosTransporte().add(e120);
        }
    }

    /**
     * Turns the branch's outgoing CT-e in the period into E120 records. The participant is the
     * service taker's entity, the CFOP is the nature code cut to four characters, and the COP
     * follows from it. Amounts and the exempt/other split are filled only when the situation
     * counts values; a null situation also counts.
     */
    private void geraConhecimentosTransporteSaida() {
        List<ConhecimentoTransporte> conhecimentos = ConhecimentoTransporteCommonRN.getInstance().buscarConhecimentoPorPeriodo(getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getId(), null, null, new StatusConhecimento[0]);
        for (ConhecimentoTransporte conhecimento : conhecimentos) {
            final RegistroE120 e120 = new RegistroE120();
            e120.setTipoOperacao(TipoOperacao.SAIDA);
            e120.setTipoEmitente(TipoEmitente.PROPRIO);
            e120.setModelo(conhecimento.getModelo());
            e120.setSerie(conhecimento.getSerie());
            e120.setNumeroDocumento(conhecimento.getNumeroConhecimento());
            e120.setChaveAcesso(conhecimento.getChaveAcesso());
            e120.setDataDocumento(conhecimento.getDataHoraEmissao().toLocalDate());
            e120.setSituacao(this.getSituacaoConhecimentoTransporteSaida(conhecimento));
            e120.setCodigoParticipante(this.getGeradorSef().processarEntidade(this.getIdTomadorServicoCteSaida(conhecimento), false).getCodigo());
            e120.setCodigoCFOP(this.buscarCodigoNaturezaOperacao(conhecimento.getIdNaturezaOperacao()));
            e120.setCodigoCOP(this.getCodigoCop(e120.getCodigoCFOP()));

            final boolean considerarValores = e120.getSituacao() == null || e120.getSituacao().isConsiderarValores();
            if (considerarValores) {
                e120.setCodigoIBGEMunServico(getCodigoIBGECidade(conhecimento.getIdCidadeOrigem()));
                e120.setTipoPagamento(this.buscarTipoPagamentoConhecimentoSaida(conhecimento));
                e120.setValorDocumento(conhecimento.getValorTotalPrestacaoServicos());
                e120.setValorBaseIcms(conhecimento.getValorBaseCalculoIcms());
                e120.setValorIcms(conhecimento.getValorIcms());
                e120.setAliquotaIcms(conhecimento.getAliquotaIcms());
                e120.setCodigoObservacao(this.getGeradorSef().processarInformacoesComplementares(conhecimento.getId(), conhecimento.getObservacaoGeral()));

                BigDecimal valorIcmsIsentoNaoTributado = BigDecimal.ZERO;
                BigDecimal valorIcmsOutras = BigDecimal.ZERO;

                // com redução de base, a parcela fora da base vai para isento/não tributado
                if (!Util.bigDecimalNullOrZero(conhecimento.getPercentualReducaoBaseCalculo())) {
                    // A total of 1000 with a base of 600 and any non-zero reduction adds 400 to
                    // exempt, before the CST checks below add more.
                    valorIcmsIsentoNaoTributado = valorIcmsIsentoNaoTributado.add(conhecimento.getValorTotalPrestacaoServicos().subtract(conhecimento.getValorBaseCalculoIcms()));
                }

                // Exempt and non-taxed CSTs add the whole service value to exempt, on top of any
                // reduced share; deferral, ST and other CSTs add it to other ICMS instead.
                if (CstICMS.ISENTA.equals(conhecimento.getCstIcms()) || CstICMS.NAO_TRIBUTADO.equals(conhecimento.getCstIcms())) {
                    valorIcmsIsentoNaoTributado = valorIcmsIsentoNaoTributado.add(conhecimento.getValorTotalPrestacaoServicos());
                } else if (CstICMS.DIFERIMENTO.equals(conhecimento.getCstIcms()) || CstICMS.SUBSTITUICAO_TRIBUTARIA.equals(conhecimento.getCstIcms()) || CstICMS.OUTROS.equals(conhecimento.getCstIcms())) {
                    valorIcmsOutras = valorIcmsOutras.add(conhecimento.getValorTotalPrestacaoServicos());
                }

                e120.setValorIsentoNaoTributadoIcms(valorIcmsIsentoNaoTributado);
                e120.setValorOutrasIcms(valorIcmsOutras);
            }

            this.getModel().getConhecimentosTransporte().add(e120);
        }
    }

    /**
     * Cancelled, authorized and denied CT-e map to situations, and an authorized CT-e that
     * complements values is marked as a complement. Any other status adds an exception with the
     * number and series and returns null, which the caller treats as a document whose values
     * count.
     */
    private SituacaoDocumento getSituacaoConhecimentoTransporteSaida(ConhecimentoTransporte conhecimento) {
        SituacaoDocumento situacao = null;

        if (StatusConhecimento.CANCELADA.equals(conhecimento.getStatus())) {
            situacao = SituacaoDocumento.CANCELADA;
        } else if (StatusConhecimento.CTE_AUTORIZADA.equals(conhecimento.getStatus())) {
            if (conhecimento.getTipoCte().equals(TipoCte.COMPLEMENTO_VALORES)) {
                situacao = SituacaoDocumento.COMPLEMENTO;
            } else {
                situacao = SituacaoDocumento.NORMAL;
            }
        } else if (StatusConhecimento.CTE_NEGADA.equals(conhecimento.getStatus())) {
            situacao = SituacaoDocumento.DENEGADA;
        }

        if (situacao == null) {
            String informativo = CargaFilialHelper.IiIIiiiiiiIiiI("") + conhecimento.getNumeroConhecimento()
                    + ProtestoItau.IiIIiiiiiiIiiI("") + conhecimento.getSerie()
                    + CargaFilialHelper.IiIIiiiiiiIiiI("");
            this.getModel().getExcecoesArquivo().add(new SefException(ProtestoItau.IiIIiiiiiiIiiI(""), RegistroE120.class, CargaFilialHelper.IiIIiiiiiiIiiI("") + informativo));
        }

        return situacao;
    }

    /**
     * Always returns null, so outgoing E120 records never carry a payment type.
     */
    private TipoPagamento buscarTipoPagamentoConhecimentoSaida(ConhecimentoTransporte conhecimento) {
        return null;
    }

    /**
     * Keeps at most the first four characters of the nature code, so "535301" becomes "5353". A
     * nature that is not found yields the variable's initial value.
     */
    private String buscarCodigoNaturezaOperacao(Long idCfop) {
        NaturezaOperacao naturezaOperacao = this.buscarNaturezaOperacaoCache(idCfop);

        String codigoCfop = "";
        if (naturezaOperacao != null) {
            codigoCfop = naturezaOperacao.getCodigo();
            if (codigoCfop.length() > 4) {
                codigoCfop = codigoCfop.substring(0, 4);
            }
        }

        return codigoCfop;
    }

    /**
     * Picks the entity id from the role named as service taker: recipient, sender, receiver or
     * dispatcher. Any other role, or a missing one, adds an exception with the number and series
     * and returns null, which the caller still passes to processarEntidade.
     */
    private Long getIdTomadorServicoCteSaida(ConhecimentoTransporte conhecimento) {
        Long idPessoa = null;

        if (TomadorServico.DESTINATARIO.equals(conhecimento.getTomadorServico())) {
            idPessoa = conhecimento.getIdDestinatario();
        } else if (TomadorServico.REMETENTE.equals(conhecimento.getTomadorServico())) {
            idPessoa = conhecimento.getIdRemetente();
        } else if (TomadorServico.RECEBEDOR.equals(conhecimento.getTomadorServico())) {
            idPessoa = conhecimento.getIdRecebedor();
        } else if (TomadorServico.EXPEDIDOR.equals(conhecimento.getTomadorServico())) {
            idPessoa = conhecimento.getIdExpedidor();
        }

        String numero = ProtestoItau.IiIIiiiiiiIiiI("") + conhecimento.getNumeroConhecimento()
                + CargaFilialHelper.IiIIiiiiiiIiiI("") + conhecimento.getSerie()
                + ProtestoItau.IiIIiiiiiiIiiI("");

        if (idPessoa == null) {
            this.getModel().getExcecoesArquivo().add(new SefException(CargaFilialHelper.IiIIiiiiiiIiiI(""), RegistroE120.class, ProtestoItau.IiIIiiiiiiIiiI("") + numero));
        }

        return idPessoa;
    }

    /**
     * Returns the IBGE code of the city, using the cache first; an id with no city returns null.
     */
    private Long getCodigoIBGECidade(Long idCidade) {
        Long codigoIbge = cacheCidadeCodigoIBGE.get(idCidade);
        if (codigoIbge == null) {
            Cidade cidade = CidadeCommonRN.getInstance().buscarPorId(idCidade);
            if (cidade != null) {
                codigoIbge = cidade.getCodigoIBGE();
                cacheCidadeCodigoIBGE.put(idCidade, codigoIbge);
            }
        }

        return codigoIbge;
    }

    /**
     * Asks the owner on every call, so this class never keeps its own reference to the model.
     */
    private GeradorSefModel getModel() {
        return getGeradorSef().getModel();
    }

    private GeradorSef getGeradorSef() {
        return geradorSef;
    }

    /**
     * Read by the ICMS split methods to decide between the Simples codes and the regular CST.
     */
    private TipoEnquadramentoFilial getEnquadramentoEmpresa() {
        return this.getModel().getFilial().getTipoEnquadramento();
    }

    /**
     * Returns the series' service flag, caching the series by id; a series that is not found
     * counts as not a service. Direction is not checked here.
     */
    private boolean isNotaServicoSaida(final Long idSerie) {
        boolean servico = false;
        Serie serie = this.cacheSerie.get(idSerie);
        if (serie == null) {
            serie = SerieCommonRN.getInstance().buscarPorId(idSerie);
            this.cacheSerie.put(idSerie, serie);
        }
        if (serie != null) {
            servico = serie.isNotaFiscalServico();
        }
        return servico;
    }

    /**
     * Drops every kit-parent item so totals and partials come only from standalone items and kit
     * components, matching the kit filter of the NFC-e item query. The list returned by the
     * service is changed in place, so it must allow removal.
     */
    private List<NotaFiscalItem> buscarItensNotaFiscal(Long idNotaFiscal) {
        final List<NotaFiscalItem> itensNotaFiscal = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
        final List<NotaFiscalItem> kitsPaiRemover = new ArrayList<NotaFiscalItem>();
        for (NotaFiscalItem item : itensNotaFiscal) {
            if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                kitsPaiRemover.add(item);
            }
        }
        itensNotaFiscal.removeAll(kitsPaiRemover);
        return itensNotaFiscal;

    }

    /**
     * Read from the data dictionary on the first call and kept afterwards;
     * buscarValoresParciaisE025 uses it as the scale of the zero rate on notes whose values are
     * not counted.
     */
    public Integer getCasasDecimaisAliquotaIcms() {
        if (this.casasDecimaisAliquotaIcms == null) {
           this.casasDecimaisAliquotaIcms =  DicionarioDados.getInstance().getTabela(CargaFilialHelper.IiIIiiiiiiIiiI("")).getColuna(ProtestoItau.IiIIiiiiiiIiiI("")).getDecimal();
        }
        return this.casasDecimaisAliquotaIcms;
    }

}
