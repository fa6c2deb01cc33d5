/*
 * Builds the in-memory register tree for the PIS/COFINS contributions SPED file and packs the
 * written file, plus an exception report when needed, into a Remessa. gerar first fills the
 * opening, accountant and per-establishment registers. It then walks each branch's invoices,
 * NFC-e, incoming transport documents and voided numbers into the shared GeradorPisCofinsModel.
 * After that, helper generators for consumer invoices, receipts and blocks F, M and P receive the
 * same model and this instance. Every processar method iterates the RegistroFilial list that
 * geraTabelaCadastroEstabelecimento creates, so that method must run first. Most data problems are
 * not thrown but appended to the model as SpedException entries, and the lookup caches kept in
 * fields carry state between calls on one instance.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoContaContabilSPED;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.fiscal.AcaoJudicial;
import br.telnerio.commons.domain.pojo.fiscal.ProcessoReferenciado;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.sped.BaseCalculoCredito;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.pojo.sped.OperacaoGeradoraCredito;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.AcaoJudicialRN;
import br.telnerio.commons.domain.regranegocio.CartaCorrecaoConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoContabilidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProcessoReferenciadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0000;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0110;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0140;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0150Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0190Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0200Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0400Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0450Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0500;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1010;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1300;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1700;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA010;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA100;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA110;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA170;
import br.telnerio.commons.sped.contribuicoes.blococ.DevolucaoVendaCumulativo;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC110Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC111;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC175;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC500Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD010;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD200;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD201;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD205;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD209;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD500;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF600;
import br.telnerio.commons.sped.contribuicoes.blocop.RegistroP010;
import br.telnerio.commons.sped.contribuicoes.interfaces.EnvioNotasEntrada;
import br.telnerio.commons.sped.contribuicoes.interfaces.InterfaceReducaoBeneficio_LC214_2025;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscal;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscalNotaFiscal;
import br.telnerio.commons.sped.fiscal.ImpressaoExcessaoSped;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.commons.sped.fiscal.TipoPagamento;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0450;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.regranegocio.BaseCalculoCreditoRN;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.commons.sped.regranegocio.OperacaoGeradoraCreditoRN;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

/**
 * Holds per-run lookup caches and lazily created helper generators besides the model. One instance
 * should therefore serve one generation at a time, because gerar and
 * gerarRelatorioReducaoBeneficio overwrite the model and clear only the two account caches.
 */
public class GeradorSpedPisCofins extends AbstractRemota {
    /**
     * Cutoff date used in two places: gerar only runs the benefit-reduction pass for periods
     * starting on or after it, and gerarReducaoBeneficioLC2242025 assigns a motive, with zero base
     * and rates, to documents issued before it or returning sales issued before it.
     */
    public static final LocalDate PRIMEIRO_ABRIL = DataHoraFactory.of(2026, 4, 1);
    private GeradorPisCofinsModel model;
    private GeradorSpedFiscal geradorSpedFiscal;
    /**
     * Null means not loaded yet; getContribuicaoSocialDiferenteHabilitada fills it from the first
     * Filial it receives and returns that value afterwards.
     */
    private Boolean contribuicaoSocialDiferenteHabilitada;
    private GeradorSpedFiscalNotaFiscal geradorSpedFiscalNotaFiscal;
    /**
     * Maps a CFOP code to its credit-base code; only successful lookups are stored, and neither
     * entry point clears it, so entries survive across runs on the same instance.
     */
    private final HashMap<String, String> cacheCodigoBaseCalculoCredito = new HashMap<>();
    /**
     * Maps an id to a chart-of-accounts plan id; buscarContaContabilCfop keys it by the item CFOP
     * id and processarCtesSaida by the CT-e nature-of-operation id, so both share one key space.
     * Both entry points clear it.
     */
    private HashMap<Long, Long> cacheContaContabilCfop = new HashMap<>();
    /**
     * Maps a product id to the plan id found for it by buscarContaContabilServico; cleared at the
     * start of gerar and gerarRelatorioReducaoBeneficio.
     */
    private HashMap<Long, Long> cacheContaContabilServico = new HashMap<>();
    /**
     * Filled on the first call to getConfiguracaoContabilidade and returned as is on later calls.
     */
    private ConfiguracaoContabilidade configuracaoContabilidade;
    /**
     * Lazily loaded by getProcessoReferenciadoReducaoIcmsBasePisCofins from the empresa's
     * PIS/COFINS parameter; it stays null while that parameter id is null or zero.
     */
    private ProcessoReferenciado processoReferenciadoReducaoIcmsBasePisCofins;

    /**
     * Runs the whole generation in a fixed order: opening registers, establishments, documents,
     * optional passes gated by the period start, helper generators, then the file writer and the
     * package. A missing base natureza of operation in geraTabelaCadastroEstabelecimento throws
     * and aborts the run; other problems go to the exception list, which becomes a PDF beside the
     * SPED file.
     */
    public Remessa gerar(GeradorPisCofinsModel model) throws UnicoMensagemUsuarioException {
        // Executes a fixed native SQL statement before the model is touched.
        SqlNativo.executaComandoSql(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.model = model;
        // Clearing both account caches keeps plan ids found in an earlier run from being reused
        // for this model.
        this.cacheContaContabilCfop.clear();
        this.cacheContaContabilServico.clear();
        this.geraArbetura();
        this.geraDadosContabilista();
        // Must come before every processar call, because it creates the RegistroFilial entries and
        // the per-CNPJ C010, A010, D010, F010 and P010 registers that those methods append to.
        this.geraTabelaCadastroEstabelecimento();
        this.processarNotasFiscais();
        // NFC-e documents are read only when the period starts on or after a fixed cutoff date;
        // earlier periods skip that pass.
        if (this.getModel().getDataInicial().compareTo(DataHoraFactory.of(2014, 9, 1)) >= 0) {
            this.processarNFCe();
        }
        // This pass runs after invoices and NFC-e because it reads the C100 entries they added to
        // each C010. Periods starting before PRIMEIRO_ABRIL skip it.
        if (this.getModel().getDataInicial().compareTo(PRIMEIRO_ABRIL) >= 0) {
            this.processarReducaoBeneficioLC225_2205();
        }

        // Passing entrada=true with NORMAL finalidade makes incoming CT-e depend on the
        // incoming-document setting: they are read when the setting is null or ENVIAR_NOTAS, and
        // skipped for NAO_ENVIAR_NOTAS and for ENVIAR_NOTAS_DEVOLUCAO, since NORMAL is not a sales
        // return.
        if (this.isEnviarDocumento(true, FinalidadeEmissaoNfeCFOP.NORMAL)) {
            this.processarConhecimentosTransporteEntrada();
        }
        this.processarNotasInutilizadas();
        // The helper objects are created with the shared model and this generator and are not
        // kept. Only what they leave in the model reaches the file writer below, so they must run
        // after all documents are loaded.
        new GeradorSpedPisCofinsNotaFiscalConsumidor(this.getModel(), this);
        new GeradorSpedPisCofinsCupom(this.getModel(), this);
        new GeradorSpedPisCofinsBlocoF(this.getModel(), this);
        new GeradorSpedPisCofinsBlocoM(this.getModel(), this);
        new GeradorSpedPisCofinsBlocoP(this.getModel(), this);
        ArquivoSpedPisCofins arquivoSpedPisCofins;
        // The consolidated-by-competence mode adds its own generator pass and swaps the detailed
        // file writer for the consolidated one; any other mode, null included, uses the detailed
        // writer.
        if (IndicadorEscrituracaoLucroPresumido.COMPETENCIA_CONSOLIDADA.equals(this.getModel().getEscrituracaoLucroPresumido())) {
            new GeradorSpedPisCofinsCompetenciaConsolidado(this.getModel(), this);
            arquivoSpedPisCofins = new ArquivoSpedPisCofinsCompetenciaConsolidado(model);
        } else {
            arquivoSpedPisCofins = new ArquivoSpedPisCofinsDetalhado(model);
        }
        arquivoSpedPisCofins.gerarArquivo();
        Malote malote = new Malote();
        // The exception PDF is added only when at least one SpedException was collected, so a
        // clean run produces a package holding just the SPED file.
        if (this.getModel().getExcecoesArquivo().size() > 0) {
            malote.inclui("pdf", ImpressaoExcessaoSped.getInstance().imprimirExcecoesArquivo(arquivoSpedPisCofins.getModel().getExcecoesArquivo(), CatalogItem.IiIIiiiiiiIiiI(""), this.getModel().getDataInicial(), this.getModel().getDataFinal(), null, null));
        }

        // The SPED file is added after the optional PDF, and fecha closes the package before it is
        // wrapped in the returned Remessa.
        malote.incluiArquivo(this.getModel().getNomeArquivo(), arquivoSpedPisCofins.getFileClosed());
        malote.fecha();
        return new Remessa(malote);
    }

    /**
     * Fills only what the benefit-reduction report needs: establishments, invoices, NFC-e and the
     * reduction pass, without the opening registers, date gates, CT-e, helper generators or file
     * output. The results stay in the model's getReducoesBeneficios and
     * getReducoesBeneficiosDevolucoes maps for the caller to read.
     */
    public void gerarRelatorioReducaoBeneficio(GeradorPisCofinsModel model) throws UnicoMensagemUsuarioException {
        this.model = model;
        this.cacheContaContabilCfop.clear();
        this.cacheContaContabilServico.clear();
        this.geraTabelaCadastroEstabelecimento();
        this.processarNotasFiscais();
        this.processarNFCe();
        this.processarReducaoBeneficioLC225_2205();
    }

    /**
     * Selects C100 entries of every branch whose situation is taxed and that are either exits or
     * counted as sales returns, copies them to a list, then feeds each qualifying item to
     * gerarReducaoBeneficioLC2242025. Afterwards it adds the reduction message as complementary
     * information to documents flagged during that step.
     */
    private void processarReducaoBeneficioLC225_2205() throws UnicoMensagemUsuarioException {
        Iterator iterator = this.getModel().getRegistroC010().values().stream().flatMap((c010) -> {
            return c010.getRegistroC100().stream();
        }).filter((c100) -> {
            if (c100.getSituacaoDocumento() != null && c100.getSituacaoDocumento().isTributa()) {
                return true;
            } else {
                return false;
            }
        }).filter((c100) -> {
            if (!TipoOperacao.SAIDA.equals(c100.getTipoOperacao()) && !c100.isConsideraDevolucaoVenda()) {
                return false;
            } else {
                return true;
            }
        }).collect(Collectors.toList()).iterator();

        while(iterator.hasNext()) {
            RegistroC100Contribuicoes c100Contribuicao = (RegistroC100Contribuicoes)iterator.next();
            // Documents with C170 item lines are read item by item. Those without, as NFC-e built
            // through processarNFCe are, use the C175 values consolidated for block M, which
            // implement the same reduction interface.
            if (!Util.listNullOrEmpty(c100Contribuicao.getRegistroC170())) {
                c100Contribuicao.getRegistroC170().stream().filter((c170) -> {
                    return c170.isPossuiReducaoBeneficioLC_224_225(c100Contribuicao.isConsideraDevolucaoVenda());
                }).forEach((c170) -> {
                    this.gerarReducaoBeneficioLC2242025(c100Contribuicao, c170);
                });
            } else {
                c100Contribuicao.getRegistroC175ParaBlocoM().values().stream().filter((c) -> {
                    return c.isPossuiReducaoBeneficioLC_224_225(c100Contribuicao.isConsideraDevolucaoVenda());
                }).forEach((c175) -> {
                    this.gerarReducaoBeneficioLC2242025(c100Contribuicao, c175);
                });
            }

            // The flag is raised by gerarReducaoBeneficioLC2242025 only for documents with a
            // qualifying item carrying non-zero ICMS that are not incoming returns.
            if (c100Contribuicao.isPossuiReducaoBeneficioPisCofins()) {
                Registro0140 registro0140 = c100Contribuicao.getFilialRegistro().getRegistro0140();
                String mensagemReducaoBeneficioPisCofins = NotaFiscalRN.getInstance().getMensagemReducaoBeneficioPisCofins();
                // The 0450 key is the invoice id when it is non-zero. Otherwise it is the
                // operation id joined with a fixed suffix, which keeps NFC-e keys apart from
                // invoice ids.
                String idNotaFiscal = !Util.longNullOuZero(c100Contribuicao.getIdNotaFiscal()) ? c100Contribuicao.getIdNotaFiscal().toString() : c100Contribuicao.getIdOperacao() + TcPedidoCancelamento2.IiIIiiiiiiIiiI("");
                RegistroC110Contribuicoes c110;
                Registro0450 registro0450;
                // A document with no C110 gets a new C110 and a new 0450 holding the message. One
                // that already has a C110 only gets the message prefixed to its existing 0450
                // text, when a 0450 exists under the same key; otherwise nothing is added.
                if (Util.listNullOrEmpty(c100Contribuicao.getRegistroC110())) {
                    c110 = new RegistroC110Contribuicoes();
                    c110.setIdNotaFiscal(idNotaFiscal);
                    this.processarInformacoesComplementares(idNotaFiscal, mensagemReducaoBeneficioPisCofins, registro0140);
                    c100Contribuicao.getRegistroC110().add(c110);
                } else if ((registro0450 = (Registro0450)registro0140.getRegistro0450().get(idNotaFiscal)) != null) {
                    registro0450.setTexto(mensagemReducaoBeneficioPisCofins + " " + registro0450.getTexto());
                }
            }
        }

    }

    /**
     * Adds one item to a reduction summary line grouped by document, rates, CST and motive. The
     * first matching check sets the motive, in this order: issued before PRIMEIRO_ABRIL, item
     * ignored by CFOP, exit counted as a purchase return, or entry that returns a sale issued
     * before the cutoff. A motive keeps the line in the report with zero base and rates, while
     * value and ICMS are still summed.
     */
    private void gerarReducaoBeneficioLC2242025(RegistroC100Contribuicoes c100Contribuicao, InterfaceReducaoBeneficio_LC214_2025 c170) {
        String motivo = null;
        if (c100Contribuicao.getDataEmissao().isBefore(PRIMEIRO_ABRIL)) {
            motivo = CatalogItem.IiIIiiiiiiIiiI("");
        } else if (c170.isIgnorarRegistroViaCfop()) {
            motivo = TcPedidoCancelamento2.IiIIiiiiiiIiiI("");
        } else if (c100Contribuicao.isSaida() && c100Contribuicao.isConsideraDevolucaoCompra()) {
            motivo = CatalogItem.IiIIiiiiiiIiiI("");
        } else if (c100Contribuicao.isEntrada() && this.isDevolucaoVendaAnteriorPrimeiroAbril(c100Contribuicao)) {
            motivo = TcPedidoCancelamento2.IiIIiiiiiiIiiI("");
        }

        BigDecimal baseReducao = BigDecimal.ZERO;
        BigDecimal aliquotaPisReducao = BigDecimal.ZERO;
        BigDecimal aliquotaCofinsReducao = BigDecimal.ZERO;
        if (motivo == null) {
            // Reduction base is the operation value minus its ICMS; for example a value of 100.00
            // with ICMS 12.00 adds a base of 88.00, which is then taken at the item's reduced PIS
            // and COFINS rates.
            baseReducao = c170.getValorOperacaoRedBeneficio().subtract(c170.getIcms());
            aliquotaPisReducao = c170.getAliquotaPisRedBeneficio();
            aliquotaCofinsReducao = c170.getAliquotaCofinsRedBeneficio();
        }

        // Uses the operation id when present and falls back to the invoice id, so NFC-e and NF-e
        // lines both get a grouping prefix.
        String idOperacao = !Util.stringNullOrEmpty(c100Contribuicao.getIdOperacao()) ? c100Contribuicao.getIdOperacao() : c100Contribuicao.getIdNotaFiscal().toString();
        String cst = c170.getCstPis() != null ? c170.getCstPis().getId() : "";
        // Rates are formatted to two decimals before joining, so 1.65 and 1.650 fall in the same
        // group. A null motive is joined as the text null, which separates unflagged lines from
        // every motive.
        String key = idOperacao + "" + c100Contribuicao.getChaveNFE() + "" + Util.formataNumero(aliquotaPisReducao, 2) + "" + Util.formataNumero(aliquotaCofinsReducao, 2) + "" + cst + "" + motivo;
        // Entries counted as sales returns are written to a separate map, so returns are totalled
        // apart from regular exits.
        boolean isDevolucaoCompra = c100Contribuicao.isEntrada() && c100Contribuicao.isConsideraDevolucaoVenda();
        Map<String, ReducaoBeneficioLC_224_2025> mapReducao = isDevolucaoCompra ? this.getModel().getReducoesBeneficiosDevolucoes() : this.getModel().getReducoesBeneficios();
        ReducaoBeneficioLC_224_2025 reducaoBeneficio;
        // The first item of a group sets the document header data; later items with the same key
        // only add to the totals below.
        if ((reducaoBeneficio = (ReducaoBeneficioLC_224_2025)mapReducao.get(key)) == null) {
            reducaoBeneficio = new ReducaoBeneficioLC_224_2025();
            reducaoBeneficio.setNumero(c100Contribuicao.getNumeroDocumento());
            reducaoBeneficio.setModelo(c100Contribuicao.getModelo().getId());
            reducaoBeneficio.setSerie(c100Contribuicao.getSerieDocumento());
            reducaoBeneficio.setData(c100Contribuicao.getDataEmissao());
            reducaoBeneficio.setChave(c100Contribuicao.getChaveNFE());
            reducaoBeneficio.setCst(c170.getCstPis());
            reducaoBeneficio.setAliquotaPis(aliquotaPisReducao);
            reducaoBeneficio.setAliquotaCofins(aliquotaCofinsReducao);
            reducaoBeneficio.setMotivo(motivo);
            mapReducao.put(key, reducaoBeneficio);
        }

        // Product codes accumulate per group, so a product appearing in several items is listed
        // more than once.
        reducaoBeneficio.getProdutos().add(c170.getCodigoProduto());
        reducaoBeneficio.somaValor(c170.getValorOperacaoRedBeneficio());
        reducaoBeneficio.somaIcms(c170.getIcms());
        reducaoBeneficio.somaBase(baseReducao);
        // Only non-return documents with ICMS on a qualifying item are flagged; that flag makes
        // processarReducaoBeneficioLC225_2205 attach the reduction message.
        if (!c100Contribuicao.isPossuiReducaoBeneficioPisCofins() && !Util.bigDecimalNullOrZero(c170.getIcms()) && !isDevolucaoCompra) {
            c100Contribuicao.setPossuiReducaoBeneficioPisCofins(true);
        }

    }

    /**
     * Decides whether an incoming sales return refers back to a document issued before
     * PRIMEIRO_ABRIL. It checks, in order, the key of another own document, then referenced
     * invoice ids, then referenced NFC-e ids, and returns true on the first date before the
     * cutoff. Documents not counted as sales returns, or with no earlier reference, give false.
     */
    private boolean isDevolucaoVendaAnteriorPrimeiroAbril(RegistroC100Contribuicoes c100Contribuicao) {
        if (!c100Contribuicao.isConsideraDevolucaoVenda()) {
            return false;
        } else {
            List<LocalDate> datas;
            if (!Util.stringNullOrEmpty(c100Contribuicao.getChaveOutrosDocumentosProprios())) {
                String tabela = CatalogItem.IiIIiiiiiiIiiI("");
                Condicao condicao = new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, c100Contribuicao.getChaveOutrosDocumentosProprios());
                ColunaSQL[] valores2 = new ColunaSQL[]{new ColunaSQL(""), new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI(""))};
                // Looks up the issue date by the referenced key in a first table; the single value
                // comes from executaValorQuery.
                LocalDate dataEmissao = (new Sql(new USelect(tabela, null, condicao, valores2))).executaValorQuery((r) -> {
                    return r.getDate("");
                });
                // A date on or after the cutoff does not end the search, because the referenced
                // invoice and NFC-e lists are still checked below.
                if (dataEmissao != null && dataEmissao.isBefore(PRIMEIRO_ABRIL)) {
                    return true;
                }

                // The second table is tried only when the first one returned no date for the key.
                if (dataEmissao == null) {
                    tabela = TcPedidoCancelamento2.IiIIiiiiiiIiiI("");
                    condicao = new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, c100Contribuicao.getChaveOutrosDocumentosProprios());
                    valores2 = new ColunaSQL[]{new ColunaSQL(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")), new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI(""))};
                    dataEmissao = (new Sql(new USelect(tabela, null, condicao, valores2))).executaValorQuery((r) -> {
                        return r.getDate(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
                    });
                    if (dataEmissao != null && dataEmissao.isBefore(PRIMEIRO_ABRIL)) {
                        return true;
                    }
                }
            }

            if (!Util.listNullOrEmpty(c100Contribuicao.getIdNotasReferenciadas())) {
                // Loads the issue dates of every referenced invoice in one call and returns true
                // when any of them precedes the cutoff.
                datas = NotaFiscalRN.getInstance().buscarValoresPorIDs(c100Contribuicao.getIdNotasReferenciadas().toArray(new Long[0]), new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI("")}).stream().map((m) -> {
                    return (LocalDate)m.get(CatalogItem.IiIIiiiiiiIiiI(""));
                }).collect(Collectors.toList());
                if (datas.stream().anyMatch((d) -> {
                    return d.isBefore(PRIMEIRO_ABRIL);
                })) {
                    return true;
                }
            }

            if (!Util.listNullOrEmpty(c100Contribuicao.getIdNfcesReferenciadas())) {
                // Same check for referenced NFC-e, whose dates come from the operation records.
                datas = OperacaoRN.getInstance().buscarValoresPorIDs(c100Contribuicao.getIdNfcesReferenciadas().toArray(new Long[0]), new String[]{""}).stream().map((m) -> {
                    return (LocalDate)m.get("");
                }).collect(Collectors.toList());
                if (datas.stream().anyMatch((d) -> {
                    return d.isBefore(PRIMEIRO_ABRIL);
                })) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Fills registers 0000 and 0110 from the empresa and the model period and stores both in the
     * model before the fields are set. A missing city or IBGE code leaves the municipality empty,
     * and a missing state leaves the UF empty, rather than failing.
     */
    public void geraArbetura() {
        Registro0000 registro0000 = new Registro0000();
        this.getModel().setRegistro0000(registro0000);
        Filial empresa = this.getModel().getEmpresa();
        Registro0110 registro0110 = new Registro0110();
        this.getModel().setRegistro0110(registro0110);

        Cidade cidade;
        String codigoMunicipio;
        if ((cidade = CidadeCommonRN.getInstance().buscarPorId(this.getModel().getEmpresa().getIdCidade())) != null) {
            codigoMunicipio = cidade.getCodigoIBGE() != null ? cidade.getCodigoIBGE().toString() : "";
        } else {
            codigoMunicipio = "";
        }

        Estado estado;
        String uf;
        if ((estado = EstadoCommonRN.getInstance().buscarPorId(empresa.getIdEstado())) != null) {
            uf = estado.getCodigo();
        } else {
            uf = "";
        }

        // The layout version depends on the period start. The newest cutoff is checked first, so
        // the first match wins and also sets the version-3 flag on 0110. Periods before the oldest
        // cutoff keep the default code and leave the flag unset.
        String codigoVersao = CatalogItem.IiIIiiiiiiIiiI("");
        if (this.getModel().getDataInicial().compareTo(DataHoraFactory.of(2020, 1, 1)) >= 0) {
            codigoVersao = TcPedidoCancelamento2.IiIIiiiiiiIiiI("");
            registro0110.setVersao3(true);
        } else if (this.getModel().getDataInicial().compareTo(DataHoraFactory.of(2019, 1, 1)) >= 0) {
            codigoVersao = CatalogItem.IiIIiiiiiiIiiI("");
            registro0110.setVersao3(true);
        } else if (this.getModel().getDataInicial().compareTo(DataHoraFactory.of(2018, 6, 1)) >= 0) {
            codigoVersao = TcPedidoCancelamento2.IiIIiiiiiiIiiI("");
            registro0110.setVersao3(true);
        } else if (this.getModel().getDataInicial().compareTo(DataHoraFactory.of(2012, 7, 1)) >= 0) {
            codigoVersao = CatalogItem.IiIIiiiiiiIiiI("");
            registro0110.setVersao3(true);
        }

        registro0000.setCodigoVersao(codigoVersao);
        registro0000.setCodigoMunicipio(codigoMunicipio);
        registro0000.setCnpj(empresa.getCnpj());
        registro0000.setDataFinal(this.getModel().getDataFinal());
        registro0000.setDataInicial(this.getModel().getDataInicial());
        registro0000.setNome(empresa.getRazaoSocialCompleta());
        registro0000.setSuframa(empresa.getSuframa());
        registro0000.setUf(uf);
        registro0000.setTipoEscrituracao(this.getModel().getTipoEscrituracao());
        registro0000.setNumeroReciboAnteriorASerRetificado(this.getModel().getNumeroReciboAnterior());
        registro0000.setIndicadorSituacaoEspecial(this.getModel().getIndicadorSituacaoEspecial());
        // Taxation parameters come from the empresa's PIS/COFINS parameter object, which must not
        // be null here.
        registro0000.setIndicadorAtividadePreponderante(empresa.getParametroSpedPisCofins().getAtividadePreponderante());
        registro0000.setIndicadorNaturezaPJ(empresa.getParametroSpedPisCofins().getIndicadorNaturezaPJ());
        registro0110.setDataFinalGeracao(this.getModel().getDataFinal());
        registro0110.setApropriacaoCredito(empresa.getParametroSpedPisCofins().getApropriacaoCredito());
        registro0110.setIncidenciaTributaria(empresa.getParametroSpedPisCofins().getIncidenciaTributaria());
        registro0110.setTipoContribuicao(empresa.getParametroSpedPisCofins().getTipoContribuicao());
        // Only the cumulative regime copies the presumed-profit indicator. When it is missing, an
        // exception entry is added for the report and generation continues with a null indicator.
        if (IndicadorIncidenciaTributaria.CUMULATIVO_2.equals(empresa.getParametroSpedPisCofins().getIncidenciaTributaria())) {
            registro0110.setIndicadorLucroPresumido(empresa.getParametroSpedPisCofins().getIndicadorLucroPresumido());
            if (empresa.getParametroSpedPisCofins().getIndicadorLucroPresumido() == null) {
                this.getModel().getExcecoesArquivo().add(new SpedException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), registro0110.getClass(), CatalogItem.IiIIiiiiiiIiiI("")));
            }
        }
    }

    /**
     * Replaces any previous 0100 list with a single entry that carries the empresa's accountant.
     */
    public void geraDadosContabilista() {
        Registro0100Contribuicoes registro0100 = new Registro0100Contribuicoes();
        registro0100.setContador(this.getModel().getEmpresa().getContador());
        ArrayList<Registro0100Contribuicoes> listaRegistro100 = new ArrayList<>();
        listaRegistro100.add(registro0100);
        this.getModel().setRegistro0100(listaRegistro100);
    }

    /**
     * Creates, for each non-null branch, the 0140 establishment register and the empty C010, A010,
     * D010, P010 and F010 registers, stored in model maps keyed by CNPJ. It also bundles them into
     * a RegistroFilial that the processar methods iterate. Two branches with the same CNPJ share
     * map slots, where the later one replaces the earlier, yet both are added to the
     * RegistroFilial list.
     */
    public void geraTabelaCadastroEstabelecimento() throws UnicoMensagemUsuarioException {
        for (Filial filial : this.getModel().getFiliais()) {
            if (filial != null) {
                Registro0140 registro0140 = new Registro0140();
                Cidade cidade;
                String codigoMunicipio;
                if ((cidade = CidadeCommonRN.getInstance().buscarPorId(filial.getIdCidade())) != null) {
                    codigoMunicipio = cidade.getCodigoIBGE() != null ? cidade.getCodigoIBGE().toString() : "";
                } else {
                    codigoMunicipio = "";
                }

                Estado estado;
                String uf;
                if ((estado = EstadoCommonRN.getInstance().buscarPorId(filial.getIdEstado())) != null) {
                    uf = estado.getCodigo();
                } else {
                    uf = "";
                }

                registro0140.setCnpj(filial.getCnpj());
                // The establishment code is the branch id as text; other registers look
                // establishments up by CNPJ, not by this code.
                registro0140.setCodigoEstabelecimento(filial.getId().toString());
                registro0140.setCodigoMunicipio(codigoMunicipio);
                registro0140.setInscricaoEstadual(filial.getInscricaoEstadual());
                registro0140.setInscricaoMunicipal(filial.getInscricaoMunicipal());
                registro0140.setNome(filial.getRazaoSocialCompleta());
                registro0140.setSuframa(filial.getSuframa());
                registro0140.setUf(uf);
                this.getModel().getRegistro0140().put(filial.getCnpj(), registro0140);
                RegistroC010 registroC010 = new RegistroC010();
                registroC010.setCnpj(filial.getCnpj());
                registroC010.setTipoApuracao(this.getModel().getTipoApuracao());
                this.getModel().getRegistroC010().put(filial.getCnpj(), registroC010);
                RegistroA010 registroA010 = new RegistroA010();
                registroA010.setCnpj(filial.getCnpj());
                this.getModel().getRegistroA010().put(filial.getCnpj(), registroA010);
                RegistroD010 registroD010 = new RegistroD010();
                registroD010.setCnpj(filial.getCnpj());
                this.getModel().getRegistroD010().put(filial.getCnpj(), registroD010);
                RegistroP010 registroP010 = new RegistroP010();
                registroP010.setCnpj(filial.getCnpj());
                this.getModel().getRegistrosP010().put(filial.getCnpj(), registroP010);
                RegistroF010 registroF010 = new RegistroF010();
                registroF010.setCnpj(filial.getCnpj());
                this.getModel().getRegistroF010().put(filial.getCnpj(), registroF010);
                // The base natureza of operation is looked up once per branch. When it is missing
                // the whole run stops with a user message, because processarNFCe hands it to the
                // NFC-e processing.
                NaturezaOperacao naturezaOperacao5102 = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");
                if (naturezaOperacao5102 == null) {
                    throw new UnicoMensagemUsuarioException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI(""));
                }

                RegistroFilial registroFilial = new RegistroFilial();
                registroFilial.setFilial(filial);
                registroFilial.setNaturezaOperacao5102(naturezaOperacao5102);
                registroFilial.setRegistro0140(registro0140);
                registroFilial.setRegistroA010(registroA010);
                registroFilial.setRegistroC010(registroC010);
                registroFilial.setRegistroD010(registroD010);
                registroFilial.setRegistroP010(registroP010);
                registroFilial.setRegistroF010(registroF010);
                this.getModel().getFiliaisRegistros().add(registroFilial);
            }
        }
    }

    /**
     * Adds a 0150 participant to the establishment the first time an id is seen, using the shared
     * fiscal generator to build it, and reuses it afterwards. Null or zero ids are ignored. When
     * the caller requires the participant to belong to the branch and it does not, an exception
     * entry is added on every call, so a repeated participant is reported once per document.
     */
    public void gerarRegistroParticipante(Long idParticipante, Registro0140 registro0140, boolean exigirPertenceFilial) {
        if (!Util.longNullOuZero(idParticipante)) {
            String codigo = idParticipante.toString();
            Registro0150Contribuicoes registro0150;
            if ((registro0150 = (Registro0150Contribuicoes)registro0140.getRegistro0150().get(codigo)) == null) {
                registro0150 = (Registro0150Contribuicoes)this.getGeradorSpedFiscal().geraRegistro0150(idParticipante, Registro0150Contribuicoes.class);
                registro0140.getRegistro0150().put(codigo, registro0150);
            }

            if (exigirPertenceFilial && !registro0150.isPertenceFilial()) {
                this.getModel().getExcecoesArquivo().add(new SpedException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Registro0150Contribuicoes.class, CatalogItem.IiIIiiiiiiIiiI("")));
            }

        }
    }

    /**
     * Keys units by code; the first description recorded for a code is kept and later ones are
     * ignored.
     */
    public void geraRegistroUnidadeMedida(String codigo, String descricao, Registro0140 registro0140) {
        Registro0190Contribuicoes registro0190;
        if ((registro0190 = (Registro0190Contribuicoes)registro0140.getRegistro0190().get(codigo)) == null) {
            registro0190 = new Registro0190Contribuicoes();
            registro0190.setCodigo(codigo);
            registro0190.setDescricao(descricao);
            registro0140.getRegistro0190().put(codigo, registro0190);
        }

    }

    /**
     * Builds the 0200 product register through the fiscal generator only once per product id in
     * each establishment; null or zero ids add nothing.
     */
    public void geraProdutos(Long idProduto, Registro0140 registro0140) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(idProduto)) {
            Registro0200Contribuicoes registro0200;
            if ((registro0200 = (Registro0200Contribuicoes)registro0140.getRegistro0200().get(idProduto.toString())) == null) {
                registro0200 = (Registro0200Contribuicoes)this.getGeradorSpedFiscal().geraRegistro0200(idProduto, Registro0200Contribuicoes.class, this.getModel().getEmpresa(), true, this, registro0140, true);
                registro0140.getRegistro0200().put(idProduto.toString(), registro0200);
            }

        }
    }

    /**
     * Does nothing when the branch's fiscal parameters disable register 0400. Otherwise it creates
     * one entry per CFOP code, whose output code comes from geraCodigo0400, and keeps the first
     * description.
     */
    public void processarCfop(String codigoCFOP, String descricao, Registro0140 registro0140, Filial empresa, Long idCfop) {
        if (!empresa.getParametroSpedFiscal().isNaoEnviar0400()) {
            Registro0400Contribuicoes registro0400;
            if ((registro0400 = (Registro0400Contribuicoes)registro0140.getRegistro0400().get(codigoCFOP)) == null) {
                registro0400 = new Registro0400Contribuicoes();
                registro0400.setCodigo(this.getGeradorSpedFiscal().geraCodigo0400(codigoCFOP, idCfop));
                registro0400.setDescricao(descricao);
                registro0140.getRegistro0400().put(codigoCFOP, registro0400);
            }

        }
    }

    /**
     * Convenience overload that keys the complementary information by the invoice id as text; a
     * null id would fail on toString.
     */
    public void processarInformacoesComplementares(Long idNotaFiscal, String msg, Registro0140 registro0140) {
        this.processarInformacoesComplementares(idNotaFiscal.toString(), msg, registro0140);
    }

    /**
     * Normalises the message and stores it as a 0450 register keyed by chave, replacing any
     * earlier entry with the same key. Its numeric code comes from CacheContadorRegistro for that
     * key, and callers such as processaNotasFiscaisServico read the same code for the A110 link.
     */
    public void processarInformacoesComplementares(String chave, String msg, Registro0140 registro0140) {
        // replaceAll treats its first argument as a regular expression; line breaks, tabs and
        // carriage returns are replaced first and two further patterns are removed afterwards.
        msg = msg.replaceAll("\n", TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        msg = msg.replaceAll("\t", " ");
        msg = msg.replaceAll("\r", CatalogItem.IiIIiiiiiiIiiI(""));
        msg = msg.replaceAll(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), "");
        msg = msg.replaceAll(CatalogItem.IiIIiiiiiiIiiI(""), "");
        // Texts over 255 characters are cut to the first 255; shorter texts are kept whole.
        if (msg.length() > 255) {
            msg = msg.substring(0, 255);
        }

        Registro0450Contribuicoes registro0450 = new Registro0450Contribuicoes();
        registro0450.setCodigo(CacheContadorRegistro.getInstance().getRegistro(chave).toString());
        registro0450.setTexto(msg);
        registro0140.getRegistro0450().put(chave.toString(), registro0450);
    }

    /**
     * For each branch it queries the period's invoices and routes each row by model. Service
     * documents go to block A, C100 models to C010, C500 models to C010 as C500, and D500 models
     * to D010; other models except NFC-e are reported. After the rows, the branch's outgoing CT-e
     * are processed into D200.
     */
    private void processarNotasFiscais() throws UnicoMensagemUsuarioException {
        Iterator iterator = this.getModel().getFiliaisRegistros().iterator();

        while(iterator.hasNext()) {
            RegistroFilial registroFilial = (RegistroFilial)iterator.next();
            RegistroA010 registroA010 = registroFilial.getRegistroA010();
            RegistroC010 registroC010 = registroFilial.getRegistroC010();
            RegistroD010 registroD010 = registroFilial.getRegistroD010();
            Registro0140 registro0140 = registroFilial.getRegistro0140();
            USelect select = GeradorSpedFiscalNotaFiscal.getUSelectNotaFiscal(registroFilial.getFilial().getId(), this.getModel().getDataInicial(), this.getModel().getDataFinal(), 2);
            Sql sql = new Sql(select);
            sql.executaQuery();

            while(sql.next()) {
                FinalidadeEmissaoNfeCFOP finalidade = EnumUtils.getPorId(FinalidadeEmissaoNfeCFOP.class, sql.getInt(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                boolean entrada;
                // entrada is set inside the condition from the operation column. Rows the
                // incoming-document setting excludes are skipped, but excluded incoming sales
                // returns are still kept in the cumulative return list.
                if (!this.isEnviarDocumento(entrada = sql.getString(CatalogItem.IiIIiiiiiiIiiI("")).equals(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")), finalidade)) {
                    if (FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.equals(finalidade) && entrada) {
                        this.processarDevolucaoVendaCumulativo(registroC010, sql);
                    }
                    continue;
                }

                // Rows whose issue date falls outside the period are skipped; a null date counts
                // as inside.
                if (!this.notaPeriodoValido(sql.getDate(CatalogItem.IiIIiiiiiiIiiI("")), this.getModel().getDataInicial(), this.getModel().getDataFinal())) {
                    continue;
                }

                // Rows whose integer column tested here is below 1 are skipped. They are only
                // reported when the value column read next is non-zero, so empty documents are
                // dropped silently.
                if (sql.getInt(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")) < 1) {
                    if (!Util.bigDecimalNullOrZero(sql.getBigDecimal(CatalogItem.IiIIiiiiiiIiiI("")))) {
                        this.getModel().getExcecoesArquivo().add(new SpedException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), RegistroC100Contribuicoes.class, CatalogItem.IiIIiiiiiiIiiI("") + sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")) + CatalogItem.IiIIiiiiiiIiiI("") + (entrada ? TcPedidoCancelamento2.IiIIiiiiiiIiiI("") : CatalogItem.IiIIiiiiiiIiiI("")) + TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + registroFilial.getFilial().getCodigo() + CatalogItem.IiIIiiiiiiIiiI("")));
                    }
                    continue;
                }

                // An unknown or empty model id is treated as model 01, so the final else branch
                // below only sees recognised models.
                ModeloNotaFiscal modelo = ModeloNotaFiscal.getById(sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                if (modelo == null) {
                    modelo = ModeloNotaFiscal.NOTA_FISCAL_MODELO_01;
                }

                boolean isSaida = sql.getInt(CatalogItem.IiIIiiiiiiIiiI("")) == 1;
                // Rows whose flag column equals 1, and every NFS-e, go to block A as service
                // documents no matter which register lists contain the model.
                if (isSaida || ModeloNotaFiscal.NFS_E.equals(modelo)) {
                    this.processaNotasFiscaisServico(sql, registroA010, registro0140, registroFilial);
                } else if (RegistroC100Contribuicoes.MODELOS_C100.contains(modelo)) {
                    // The C100 gets the period end and the empresa's series-formatting option
                    // before the shared fiscal generator fills it from the current row.
                    RegistroC100Contribuicoes registroC100 = new RegistroC100Contribuicoes(this.getModel().getDataFinal(), this.getModel().getEmpresa().isFormatarNumeroSerieC100());
                    registroC100.setFilialRegistro(registroFilial);
                    registroC100.setIdNotaFiscal(sql.getLong(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                    this.getGeradorSpedFiscalNotaFiscal().processarRegistroC100(sql, RegistroC100Contribuicoes.class, modelo, registroC100, registroFilial, registroFilial.getFilial());
                    registroC010.getRegistroC100().add(registroC100);
                    // Withholding registers F600, 1300 and 1700 are built only for C100 documents
                    // whose situation is taxed.
                    if (registroC100.getSituacaoDocumento() != null && registroC100.getSituacaoDocumento().isTributa()) {
                        this.gerarRegistroF600(sql, registroFilial);
                    }
                } else if (RegistroC500Contribuicoes.MODELOS_C500.contains(modelo)) {
                    RegistroC500Contribuicoes c500 = new RegistroC500Contribuicoes();
                    this.getGeradorSpedFiscalNotaFiscal().processarRegistroC100(sql, RegistroC500Contribuicoes.class, modelo, c500, registroFilial, registroFilial.getFilial());
                    registroC010.getRegistroC500().add(c500);
                    String msg = sql.getString(CatalogItem.IiIIiiiiiiIiiI("")) + " " + sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
                    // Complementary information is stored only when the two joined text columns
                    // are not blank; the invoice id then links the C500 to its 0450 entry.
                    if (!msg.trim().equals("")) {
                        this.processarInformacoesComplementares(sql.getLong(CatalogItem.IiIIiiiiiiIiiI("")), msg, registro0140);
                        c500.setIdNotaFiscal(sql.getLong(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                        c500.setDescricaoInformacaoComplementar(msg);
                    }
                } else if (RegistroD500.MODELOS_D500.contains(modelo)) {
                    RegistroD500 d500 = new RegistroD500();
                    this.getGeradorSpedFiscalNotaFiscal().processarRegistroC100(sql, RegistroD500.class, modelo, d500, registroFilial, registroFilial.getFilial());
                    // D500 entries the fiscal generator marks as not to be processed are dropped
                    // here, before any complementary information is stored.
                    if (d500.isProcessarDocumento()) {
                        registroD010.getRegistroD500().add(d500);
                        String msg = sql.getString(CatalogItem.IiIIiiiiiiIiiI("")) + " " + sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
                        if (!Util.stringNullOrEmpty(msg)) {
                            d500.setIdNotaFiscal(sql.getLong(CatalogItem.IiIIiiiiiiIiiI("")));
                            this.processarInformacoesComplementares(sql.getLong(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")), msg, registro0140);
                            d500.setDescricaoInformacaoComplementar(msg);
                        }
                    }
                } else if (modelo == null || !modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR)) {
                    this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroC100Contribuicoes.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + sql.getString(CatalogItem.IiIIiiiiiiIiiI("")) + TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + sql.getString(CatalogItem.IiIIiiiiiiIiiI(""))));
                }
            }

            // The query is closed before processarCtesSaida opens its own lookups for the same
            // branch.
            sql.close();
            this.processarCtesSaida(registroD010, registroFilial);
        }
    }

    /**
     * Keeps an incoming sales return for the cumulative regime when its situation is taxed and at
     * least one of its PIS or COFINS values is non-zero; the entry holds the entry date, number,
     * series and both values.
     */
    private void processarDevolucaoVendaCumulativo(RegistroC010 registroC010, Sql sql) {
        SituacaoDocumentoFiscal situacaoDocumentoFiscal = this.getGeradorSpedFiscalNotaFiscal().buscarSituacaoNotaFiscal(sql.getInt(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")), sql, sql.getString(CatalogItem.IiIIiiiiiiIiiI("")), TipoOperacao.ENTRADA);
        if (situacaoDocumentoFiscal.isTributa()) {
            BigDecimal vlPis = sql.getBigDecimal(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
            BigDecimal vlCofins = sql.getBigDecimal(CatalogItem.IiIIiiiiiiIiiI(""));
            if (!Util.bigDecimalNullOrZero(vlPis) || !Util.bigDecimalNullOrZero(vlCofins)) {
                DevolucaoVendaCumulativo devolucaoVendaCumulativo = new DevolucaoVendaCumulativo();
                devolucaoVendaCumulativo.setDataEntrada(sql.getDate(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                devolucaoVendaCumulativo.setNumeroDocumento(sql.getString(CatalogItem.IiIIiiiiiiIiiI("")));
                devolucaoVendaCumulativo.setSerie(sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                devolucaoVendaCumulativo.setValorPis(vlPis);
                devolucaoVendaCumulativo.setValorCofins(vlCofins);
                registroC010.getDevolucoesVendasCumulativo().add(devolucaoVendaCumulativo);
            }

        }
    }

    /**
     * Builds an A100 for a service document row, registers it under the note id in the A010 map
     * before filling it, and fills it from the row. Only regular documents get complementary
     * information, F600 withholding, participant and item registers; cancelled and invalid ones
     * keep just the header.
     */
    public void processaNotasFiscaisServico(Sql sql, RegistroA010 registroA010, Registro0140 registro0140, RegistroFilial registroFilial) throws UnicoMensagemUsuarioException {
        Long idNota = sql.getLong(CatalogItem.IiIIiiiiiiIiiI(""));
        RegistroA100 registroA100 = new RegistroA100();
        registroA010.getRegistroA100().put(idNota, registroA100);
        Integer situacao = sql.getInt(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        SituacaoDocumentoFiscal situacaoDocumentoFiscal;
        // Situation codes 0, 3 and 6 are regular and 1 is cancelled; any other value becomes
        // INVALIDO.
        if (situacao == 0 || situacao == 3 || situacao == 6) {
            situacaoDocumentoFiscal = SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
        } else if (situacao == 1) {
            situacaoDocumentoFiscal = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;
        } else {
            situacaoDocumentoFiscal = SituacaoDocumentoFiscal.INVALIDO;
        }

        String operacao = sql.getString(CatalogItem.IiIIiiiiiiIiiI(""));
        LocalDate dataDocumento = null;
        LocalDate dataServico;
        if (operacao.trim().equals(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))) {
            dataDocumento = sql.getDate(CatalogItem.IiIIiiiiiiIiiI(""));
            dataServico = sql.getDate(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        } else {
            dataDocumento = sql.getDate(CatalogItem.IiIIiiiiiiIiiI(""));
            dataServico = sql.getDate(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        }

        // Documents start as own-issued services rendered; a third-party emission type switches
        // both indicators to contracted services issued by third parties.
        TipoEmitente tipoEmitenteNota = TipoEmitente.PROPRIO;
        IndicadorOperacaoNotaServico tipoEmissao = IndicadorOperacaoNotaServico.PRESTADO;
        if (sql.getString(CatalogItem.IiIIiiiiiiIiiI("")).equals(TipoEmissaoNotaFiscal.TERCEIROS.getId())) {
            tipoEmissao = IndicadorOperacaoNotaServico.CONTRATADO;
            tipoEmitenteNota = TipoEmitente.TERCEIROS;
        }

        BigDecimal vlDespAcessorias = sql.getBigDecimal(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), 2);
        BigDecimal vlCalculoISS = sql.getBigDecimal(CatalogItem.IiIIiiiiiiIiiI(""), 2);
        TipoPagamento tipoPagamento = null;
        // The payment type follows the first positive value: the ISS calculation column gives
        // APRAZO, otherwise the accessory-expense column gives AVISTA, otherwise SEM_PAGAMENTO.
        // For example 0.00 and 15.00 yield AVISTA, and 0.00 and 0.00 yield SEM_PAGAMENTO.
        if (vlCalculoISS.compareTo(BigDecimal.ZERO) > 0) {
            tipoPagamento = TipoPagamento.APRAZO;
        } else if (vlDespAcessorias.compareTo(BigDecimal.ZERO) > 0) {
            tipoPagamento = TipoPagamento.AVISTA;
        } else {
            tipoPagamento = TipoPagamento.SEM_PAGAMENTO;
        }

        if (situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR)) {
            String msg = sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")) + " " + sql.getString(CatalogItem.IiIIiiiiiiIiiI(""));
            // The A110 code is taken from CacheContadorRegistro for an id column, which matches
            // the 0450 code that processarInformacoesComplementares stored for the same key.
            if (!msg.trim().equals("")) {
                this.processarInformacoesComplementares(idNota, msg, registro0140);
                RegistroA110 registroA110 = new RegistroA110();
                registroA110.setCodigo(CacheContadorRegistro.getInstance().getRegistro(sql.getLong(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))));
                registroA100.getInformacoesComplementares().add(registroA110);
            }

            this.gerarRegistroF600(sql, registroFilial);
        }

        boolean isSaida = sql.getInt(CatalogItem.IiIIiiiiiiIiiI("")) == 1;
        String numeroDocumento;
        String participante = sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        // When the first number column is null or empty, the document number falls back to a
        // second column.
        if (Util.stringNullOrEmpty(numeroDocumento = sql.getString(CatalogItem.IiIIiiiiiiIiiI("")))) {
            numeroDocumento = sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        }

        registroA100.setChaveNfse(sql.getString(CatalogItem.IiIIiiiiiiIiiI("")));
        registroA100.setDataDocumento(dataDocumento);
        registroA100.setDataServico(dataServico);
        registroA100.setNumeroDocumento(numeroDocumento);
        registroA100.setOperacaoNotaServico(tipoEmissao);
        registroA100.setSerie(sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
        registroA100.setSituacaoDocumentoFiscal(situacaoDocumentoFiscal);
        registroA100.setSubSerie("");
        registroA100.setTipoEmitente(tipoEmitenteNota);
        registroA100.setTipoPagamento(tipoPagamento);
        registroA100.setValorCofins(sql.getBigDecimal(CatalogItem.IiIIiiiiiiIiiI("")));
        registroA100.setValorPisRetidoFonte(sql.getBigDecimal(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
        registroA100.setValorCofinsRetidoFonte(sql.getBigDecimal(CatalogItem.IiIIiiiiiiIiiI("")));
        // The discount is the sum of three columns, each read with scale 2; for example 1.50 +
        // 0.00 + 2.25 gives 3.75.
        registroA100.setValorDesconto(sql.getBigDecimal(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), 2).add(sql.getBigDecimal(CatalogItem.IiIIiiiiiiIiiI(""), 2).add(sql.getBigDecimal(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), 2))));
        registroA100.setValorIss(sql.getBigDecimal(CatalogItem.IiIIiiiiiiIiiI("")));
        registroA100.setValorPis(sql.getBigDecimal(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
        registroA100.setValorTotalDocumento(sql.getBigDecimal(CatalogItem.IiIIiiiiiiIiiI("")));
        registroA100.setConsideraVenda(sql.getInt(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")) == 1);
        if (situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR)) {
            TipoPessoa tipoPessoa = EnumUtils.getPorId(TipoPessoa.class, sql.getInt(CatalogItem.IiIIiiiiiiIiiI("")));
            String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
            // Participants are omitted for individuals whose CPF is empty or equals a fixed
            // placeholder value. Everyone else is linked, and the 0150 must belong to the branch
            // when the flag column marks an exit.
            boolean cpfNaoInformado = TipoPessoa.FISICA.equals(tipoPessoa) && (Util.stringNullOrEmpty(cpfCnpj) || cpfCnpj.equals(CatalogItem.IiIIiiiiiiIiiI("")));
            if (!cpfNaoInformado) {
                registroA100.setCodigoParticipante(participante);
                this.gerarRegistroParticipante(sql.getLong(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")), registro0140, isSaida);
            }

            Long idNotaFiscal = sql.getLong(CatalogItem.IiIIiiiiiiIiiI(""));
            TipoOperacao tipo;
            // The item CFOP lookup needs the direction, which comes from the same operation column
            // used for the dates above.
            if (operacao.trim().equals(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))) {
                tipo = TipoOperacao.ENTRADA;
            } else {
                tipo = TipoOperacao.SAIDA;
            }

            this.processaItensNotaServico(idNotaFiscal, registroA100, tipo, sql.getString(CatalogItem.IiIIiiiiiiIiiI("")), registro0140, registroFilial.getFilial());
        }

    }

    /**
     * Returns the accounting code for a plan id and records the 0500 register for it in a model
     * map keyed by id. Null or zero ids give an empty string. A cached id returns the stored code;
     * otherwise the account is queried, and each row builds a 0500 that replaces the map entry, so
     * the last row wins. An empty result returns an empty string and caches nothing, which means
     * the query runs again on the next call.
     */
    public String processarContaContabil(Long idContaContabil) {
        String codigoContaContabil = "";
        String nivel = "";
        if (!Util.longNullOuZero(idContaContabil)) {
            Registro0500 registro0500;
            if ((registro0500 = (Registro0500)this.getModel().getRegistros0500().get(idContaContabil)) == null) {
                USelect uSelect = new USelect(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
                uSelect.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI("")));
                uSelect.add(new ColunaSQL(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                uSelect.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI("")));
                uSelect.add(new ColunaSQL(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                uSelect.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI("")));
                uSelect.add(new ColunaSQL(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                uSelect.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI("")));
                uSelect.add(new ColunaSQL(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                uSelect.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI("")));
                uSelect.add(new ColunaSQL(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));

                uSelect.add(new Referencia(""));
                uSelect.add(new Condicao("", Operador.IGUAL, idContaContabil));

                Sql sql = new Sql(uSelect);
                sql.executaQuery();

                LocalDate dataAlteracaoInclusao;
                for(; sql.next(); this.getModel().getRegistros0500().put(idContaContabil, registro0500)) {
                    // The inclusion or change date falls back to a second date column when the
                    // first is null.
                    if ((dataAlteracaoInclusao = sql.getDate(CatalogItem.IiIIiiiiiiIiiI(""))) == null) {
                        dataAlteracaoInclusao = sql.getDate(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
                    }

                    registro0500 = new Registro0500();
                    // The account code is the reduced code when the empresa asks for it, otherwise
                    // the full code. With the formatted full option it is reformatted with the
                    // fiscal-year mask of the accounting configuration, and kept unformatted when
                    // no configuration is found.
                    if (TipoCodigoContaContabilSPED.CODIGO_REDUZIDO.equals(this.getModel().getEmpresa().getTipoCodigoContaSped())) {
                        registro0500.setCodigoConta(sql.getString(CatalogItem.IiIIiiiiiiIiiI("")));
                    } else {
                        registro0500.setCodigoConta(sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                        if (TipoCodigoContaContabilSPED.EXTENSO_COM_FORMATACAO.equals(this.getModel().getEmpresa().getTipoCodigoContaSped())) {
                            ConfiguracaoContabilidade configuracaoContabilidade;
                            if ((configuracaoContabilidade = this.getConfiguracaoContabilidade(sql.getLong(CatalogItem.IiIIiiiiiiIiiI("")))) != null) {
                                String mascara = ContaContabilCommonRN.getInstance().getMascaraExercicioContabil(sql.getInt(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")), configuracaoContabilidade);
                                registro0500.setCodigoConta(Util.formatarString(sql.getString(CatalogItem.IiIIiiiiiiIiiI("")), mascara));
                            }
                        }
                    }

                    codigoContaContabil = registro0500.getCodigoConta();
                    registro0500.setDataInclusaoAlteracao(dataAlteracaoInclusao);
                    registro0500.setNaturezaConta((NaturezaContaContabil)EnumUtils.getPorId(NaturezaContaContabil.class, sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))));
                    registro0500.setNivel(sql.getInt(CatalogItem.IiIIiiiiiiIiiI("")));
                    registro0500.setNomeConta(sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                    registro0500.setTipoContaContabil((TipoContaContabil)EnumUtils.getPorId(TipoContaContabil.class, sql.getString(CatalogItem.IiIIiiiiiiIiiI(""))));
                    registro0500.setPlanoContasReferencial(sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                }

                sql.close();
                return codigoContaContabil;
            }

            codigoContaContabil = registro0500.getCodigoConta();
        }

        return codigoContaContabil;
    }

    /**
     * Records federal withholding for a document row. It does so only when PIS or COFINS is
     * non-zero and the operation column does not match the value tested below. Amounts are summed
     * into one F600 per branch and key, and into model-wide 1300 and 1700 totals per withholding
     * nature. Missing receipt code or nature is reported but does not stop the sums.
     */
    private void gerarRegistroF600(Sql sql, RegistroFilial registroFilial) {
        String operacao = sql.getString(CatalogItem.IiIIiiiiiiIiiI(""));
        LocalDate data = null;
        boolean isSaida = false;
        if (isSaida = operacao.trim().equals(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))) {
            data = sql.getDate(CatalogItem.IiIIiiiiiiIiiI(""));
        } else {
            data = sql.getDate(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        }

        Long idPlanoConta = sql.getLong(CatalogItem.IiIIiiiiiiIiiI(""));
        BigDecimal vlPis = sql.getBigDecimal(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        BigDecimal vlCofins = sql.getBigDecimal(CatalogItem.IiIIiiiiiiIiiI(""));
        if ((!Util.bigDecimalNullOrZero(vlCofins) || !Util.bigDecimalNullOrZero(vlPis)) && !isSaida) {
            BigDecimal baseRetencao = sql.getBigDecimal(CatalogItem.IiIIiiiiiiIiiI(""));
            // The total withheld is PIS plus COFINS plus a third column; for example 6.50 + 30.00
            // + 10.00 gives 46.50, while the F600 PIS and COFINS fields get only 6.50 and 30.00.
            BigDecimal valorRetencao = vlPis.add(vlCofins).add(sql.getBigDecimal(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
            String codigoReceita = registroFilial.getFilial().getParametroSpedPisCofins().getCodigoReceitaRetencaoPisCofins();
            IndicadorNaturezaRetencaoFonte natureza = registroFilial.getFilial().getParametroSpedPisCofins().getNaturezaRetencaoFonte();
            if (Util.stringNullOrEmpty(codigoReceita)) {
                this.getModel().getExcecoesArquivo().add(new SpedException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), RegistroC100Contribuicoes.class, CatalogItem.IiIIiiiiiiIiiI("")));
            }

            if (natureza == null) {
                this.getModel().getExcecoesArquivo().add(new SpedException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), RegistroC100Contribuicoes.class, CatalogItem.IiIIiiiiiiIiiI("")));
            }

            IndicadorCondicaoPJDeclarante condicaoPJDeclarante = IndicadorCondicaoPJDeclarante.BENEFICIARIA;
            String cnpjCpf = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
            // F600 entries are grouped by nature id, date, receipt code, declarant condition and
            // cleaned CNPJ/CPF; a null nature contributes an empty string, so such rows still
            // group together.
            String key = (natureza != null ? natureza.getId() : "") + "" + data + "" + codigoReceita + "" + condicaoPJDeclarante.getId() + "" + cnpjCpf;
            RegistroF600 registroF600;
            if ((registroF600 = (RegistroF600)registroFilial.getRegistroF010().getRegistroF600().get(key)) == null) {
                registroF600 = new RegistroF600();
                registroF600.setCnpj(cnpjCpf);
                registroF600.setCondicaoPJDeclarante(condicaoPJDeclarante);
                registroF600.setDataRetencao(data);
                // The revenue nature is computed only when a group's F600 is first created, using
                // the plan id of the row that opened it.
                registroF600.setIndicadorNaturezaReceita(this.getNaturezaReceitaF600(idPlanoConta, registroFilial.getFilial().getParametroSpedPisCofins().getIncidenciaTributaria()));
                registroF600.setIndicadorNaturezaRetencaoFonte(natureza);
                registroF600.setCodigoReceita(codigoReceita);
                registroFilial.getRegistroF010().getRegistroF600().put(key, registroF600);
            }

            registroF600.somaValorRetidoCofins(vlCofins);
            registroF600.somaValorRetidoPis(vlPis);
            registroF600.somaValorRetencao(valorRetencao);
            registroF600.somaBaseCalculoRetencao(baseRetencao);
            // Registers 1300 and 1700 are kept per withholding nature across all branches, not per
            // branch. 1300 receives the PIS amount twice, as deducted and as total, and 1700 does
            // the same with COFINS.
            String key13 = natureza != null ? natureza.getId() : "";
            Registro1300 registro1300;
            if ((registro1300 = (Registro1300)this.getModel().getRegistro1300().get(key13)) == null) {
                registro1300 = new Registro1300();
                registro1300.setPeriodo(this.getModel().getDataInicial());
                registro1300.setIndicadorNaturezaRetencaoFonte(natureza);
                this.getModel().getRegistro1300().put(key13, registro1300);
            }

            registro1300.somaValorRetencaoDeduzida(vlPis);
            registro1300.somaValorTotalRetencao(vlPis);
            Registro1700 registro1700;
            if ((registro1700 = (Registro1700)this.getModel().getRegistro1700().get(key13)) == null) {
                registro1700 = new Registro1700();
                registro1700.setPeriodo(this.getModel().getDataInicial());
                registro1700.setIndicadorNaturezaRetencaoFonte(natureza);
                this.getModel().getRegistro1700().put(key13, registro1700);
            }

            registro1700.somaValorRetencaoDeduzida(vlCofins);
            registro1700.somaValorTotalRetencao(vlCofins);
        }
    }

    /**
     * Non-cumulative and cumulative regimes map straight to their revenue nature. Any other regime
     * reads the first positive PIS rate recorded for the account and compares it, by value, with
     * block M's cumulative and non-cumulative PIS rates. No row, or a rate matching neither,
     * returns null.
     */
    private IndicadorNaturezaReceita getNaturezaReceitaF600(Long idConta, IndicadorIncidenciaTributaria incidenciaTributaria) {
        IndicadorNaturezaReceita indicadorNaturezaReceita = null;
        if (IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1.equals(incidenciaTributaria)) {
            return IndicadorNaturezaReceita.NAO_CUMULATIVA;
        } else if (IndicadorIncidenciaTributaria.CUMULATIVO_2.equals(incidenciaTributaria)) {
            return IndicadorNaturezaReceita.CUMULATIVA;
        } else {
            USelect xSelect = new USelect(CatalogItem.IiIIiiiiiiIiiI(""));
            xSelect.add(new ColunaSQL(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
            xSelect.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI("")));
            xSelect.add(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
            xSelect.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConta));
            xSelect.setLimit(1);
            BigDecimal aliquota = BigDecimal.ZERO;
            Sql sql = new Sql(xSelect);
            sql.executaQuery();
            if (sql.next()) {
                aliquota = sql.getBigDecimal(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
            }

            sql.close();
            if (aliquota.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_CUMULATIVO) == 0) {
                return IndicadorNaturezaReceita.CUMULATIVA;
            } else {
                return aliquota.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_NAO_CUMULATIVO) == 0 ? IndicadorNaturezaReceita.NAO_CUMULATIVA : indicadorNaturezaReceita;
            }
        }
    }

    /**
     * Creates one A170 per item of the service invoice, numbered from 1 in list order, and ensures
     * each product has a 0200. It then stores the summed bases on the A100; the variable named
     * baseICMS accumulates item PIS bases and becomes the A100 PIS base.
     */
    public void processaItensNotaServico(Long idNotaFiscal, RegistroA100 registroA100, TipoOperacao tipo, String participante, Registro0140 registro0140, Filial parametroFilial) throws UnicoMensagemUsuarioException {
        List<NotaFiscalItem> notaFiscalItems = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
        BigDecimal baseICMS = BigDecimal.ZERO;
        BigDecimal baseCofins = BigDecimal.ZERO;
        int numItem = 1;

        Iterator iteratorItens = notaFiscalItems.iterator();
        while(iteratorItens.hasNext()) {
            NotaFiscalItem notaFiscalItem = (NotaFiscalItem)iteratorItens.next();
            RegistroA170 registroA170 = new RegistroA170();
            registroA100.getItens().add(registroA170);
            baseICMS = baseICMS.add(notaFiscalItem.getBasePis());
            baseCofins = baseCofins.add(notaFiscalItem.getBaseCofins());
            String cfop = this.getGeradorSpedFiscal().getCfop(notaFiscalItem.getIdCfop(), participante, tipo, registroA100.getNumeroDocumento(), true, this.getModel(), parametroFilial);
            String codigoBaseCalculoCredito = "";
            // The same invoice is loaded again for every item, and its isNotaSaida result decides
            // the credit origin below.
            NotaFiscal nota = NotaFiscalCommonRN.getInstance().buscarPorId(idNotaFiscal);
            // A credit base code is looked up only for items with PIS above zero on incoming
            // documents, and only when the model is not restricted to the cumulative regime;
            // otherwise the code stays empty.
            int contadorItem = notaFiscalItem.getPis() != null && notaFiscalItem.getPis().compareTo(BigDecimal.ZERO) > 0 ? 1 : 0;
            if (contadorItem != 0) {
                if (registroA100.isEntrada() && !this.getModel().isSomenteCumulativo()) {
                    codigoBaseCalculoCredito = this.buscaCodigoBaseCalculoCreditoPorCFOP(cfop, registroA100.getNumeroDocumento());
                }
            }

            Class classRegistroA170 = (Class)CstPisCofins.class;
            registroA170.setRegistroA100(registroA100);
            registroA170.setAliquotaCofins(notaFiscalItem.getAliquotaCofins());
            registroA170.setAliquotaPis(notaFiscalItem.getAliquotaPis());
            registroA170.setCfop(cfop);
            registroA170.setCodigoConta(this.buscarContaContabilA100(notaFiscalItem));
            registroA170.setCodigoCusto("");
            registroA170.setCodigoItem(notaFiscalItem.getProduto());
            registroA170.setCstCofins((CstPisCofins)EnumUtils.getPorId(classRegistroA170, notaFiscalItem.getCstCofins()));
            registroA170.setCstPis(EnumUtils.getPorId(CstPisCofins.class, notaFiscalItem.getCstPis()));
            registroA170.setDescricaoComplementar(notaFiscalItem.getInformacaoAdicional());
            registroA170.setNumeroItem(numItem + "");
            ++numItem;
            // The counter variable is reused as a flag: a CFOP starting with the tested prefix
            // marks the item as import for non-exit invoices, otherwise the origin is domestic.
            // Exit invoices get no credit origin at all.
            contadorItem = notaFiscalItem.getCfop() != null && notaFiscalItem.getCfop().startsWith("") ? 1 : 0;
            if (nota.isNotaSaida()) {
                registroA170.setOrigemCredito(null);
            } else {
                registroA170.setOrigemCredito(contadorItem == 0 ? OrigemCredito.MERCADO_INTERNO : OrigemCredito.IMPORTACAO);
            }

            registroA170.setValorBaseCalculoCofins(notaFiscalItem.getBaseCofins());
            registroA170.setValorBaseCalculoPis(notaFiscalItem.getBasePis());
            // The item total is quantity times unit price rounded half-even to two places; for
            // example 3 × 10.125 = 30.375, which becomes 30.38.
            registroA170.setValorTotal(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getPrecoUnitario()).setScale(2, RoundingMode.HALF_EVEN));
            registroA170.setValorPis(notaFiscalItem.getPis());
            registroA170.setValorCofins(notaFiscalItem.getCofins());
            registroA170.setValorDesconto(notaFiscalItem.getDesconto().add(notaFiscalItem.getDescontoSubtotal()));
            // When the model computes contributions, the id comes from the code built from regime,
            // PIS CST and PIS rate, and stays unset if that code is not in the model map.
            // Otherwise the id stored on the item is used.
            if (this.getModel().getCalcularContribuicaoSocialApurada()) {
                ContribuicaoSocialApurada c = (ContribuicaoSocialApurada)this.getModel().getMapContribuicoesSociais().get(ContribuicaoSocialApuradaRN.getInstance().buscaCodigoContribuicaoSocialPis(this.getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(), registroA170.getCstPis(), registroA170.getAliquotaPis()));
                if (c != null) {
                    registroA170.setIdContribuicaoSocialApurada(c.getId());
                }
            } else {
                registroA170.setIdContribuicaoSocialApurada(notaFiscalItem.getIdContribuicaoSocialApurada());
            }

            registroA170.setIdReceitaSemContribuicao(notaFiscalItem.getIdReceitaSemContribuicao());
            registroA170.setIdTipoCredito(notaFiscalItem.getIdTipoCredito());
            registroA170.setCodigoBaseCalculoCredito(codigoBaseCalculoCredito);
            this.geraProdutos(notaFiscalItem.getIdProduto(), registro0140);
        }

        registroA100.setValorBaseCalculoCofins(baseCofins);
        registroA100.setValorBaseCalculoPis(baseICMS);
    }

    /**
     * Returns an empty string when the model does not ask for account codes. Otherwise the
     * product's service account is preferred, and the CFOP account is used only when that lookup
     * returns an empty code.
     */
    private String buscarContaContabilA100(NotaFiscalItem item) {
        String contaContabil = "";
        if (!this.getModel().isInformarContaContabil()) {
            return contaContabil;
        } else {
            return Util.stringNullOrEmpty(contaContabil = this.buscarContaContabilServico(item)) ? this.buscarContaContabilCfop(item) : contaContabil;
        }
    }

    /**
     * Finds the plan id tied to the product for the empresa, caches it by product id and turns it
     * into a code through processarContaContabil. With several rows the last one wins. No row
     * caches nothing and yields an empty code, as a null or zero product id does.
     */
    private String buscarContaContabilServico(NotaFiscalItem item) {
        Long idProduto = item.getIdProduto();
        Long idPlano;
        if ((idPlano = this.cacheContaContabilServico.get(idProduto)) == null && !Util.longNullOuZero(idProduto)) {
            USelect uSelectPlano = new USelect(CatalogItem.IiIIiiiiiiIiiI(""));
            uSelectPlano.add(new Referencia("", TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
            String tabela = CatalogItem.IiIIiiiiiiIiiI("");
            String[] campos = new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI("")};
            uSelectPlano.add(new Referencia("", tabela, campos));
            uSelectPlano.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
            USelect uSelectEmpresa = new USelect(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI(""));
            uSelectEmpresa.add(new ColunaSQL(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
            uSelectEmpresa.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
            uSelectEmpresa.add(new Referencia(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
            uSelectEmpresa.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.getModel().getEmpresa().getIdEmpresa()));
            uSelectEmpresa.add(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CatalogItem.IiIIiiiiiiIiiI("")));
            uSelectPlano.add(new ColunaSQL(uSelectEmpresa));
            Sql sql = new Sql(uSelectPlano);
            sql.executaQuery();

            while(sql.next()) {
                idPlano = sql.getLong(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
                this.cacheContaContabilServico.put(idProduto, idPlano);
            }

            sql.close();
        }

        return this.processarContaContabil(idPlano);
    }

    /**
     * Same lookup as buscarContaContabilServico but keyed by the item's CFOP id in
     * cacheContaContabilCfop; an id cached by processarCtesSaida under the same number is reused
     * here.
     */
    public String buscarContaContabilCfop(NotaFiscalItem item) {
        Long idCfop = item.getIdCfop();
        Long idPlano;
        if ((idPlano = this.cacheContaContabilCfop.get(idCfop)) == null && !Util.longNullOuZero(idCfop)) {
            USelect uSelect = new USelect(CatalogItem.IiIIiiiiiiIiiI(""));
            uSelect.add(new Referencia("", TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
            String tabela = CatalogItem.IiIIiiiiiiIiiI("");
            String[] campos = new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI("")};
            uSelect.add(new Referencia("", tabela, campos));
            uSelect.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCfop));
            USelect uSelectEmpresa = new USelect(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI(""));
            uSelectEmpresa.add(new ColunaSQL(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
            uSelectEmpresa.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
            uSelectEmpresa.add(new Referencia(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
            uSelectEmpresa.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.getModel().getEmpresa().getIdEmpresa()));
            uSelectEmpresa.add(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CatalogItem.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(uSelectEmpresa));
            Sql sql = new Sql(uSelect);
            sql.executaQuery();

            while(sql.next()) {
                idPlano = sql.getLong(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
                this.cacheContaContabilCfop.put(idCfop, idPlano);
            }

            sql.close();
        }

        return this.processarContaContabil(idPlano);
    }

    /**
     * For each branch, the fiscal generator builds the NFC-e C100 entries for the period. Each is
     * linked to its branch, may receive a C111 process reference, and is added to the C010 list.
     * Its consolidated C175 lines are then validated and, when account codes are requested, given
     * the ECF account from the PIS/COFINS parameters.
     */
    private void processarNFCe() throws UnicoMensagemUsuarioException {
        Iterator iterator = this.getModel().getFiliaisRegistros().iterator();

        while(iterator.hasNext()) {
            RegistroFilial registroFilial = (RegistroFilial)iterator.next();
            RegistroC010 registroC010 = registroFilial.getRegistroC010();
            Map processar = this.getGeradorSpedFiscalNotaFiscal().processarNFCe(RegistroC100Contribuicoes.class, registroFilial.getFilial(), this.getModel().getDataInicial(), this.getModel().getDataFinal(), this.getModel().getEmpresa().isFormatarNumeroSerieC100(), registroFilial.getNaturezaOperacao5102());
            Iterator iteratorRegistros = processar.entrySet().iterator();

            while(iteratorRegistros.hasNext()) {
                Map.Entry entry = (Map.Entry)iteratorRegistros.next();
                RegistroC100Contribuicoes registro = (RegistroC100Contribuicoes)entry.getValue();
                registro.setFilialRegistro(registroFilial);
                RegistroProcessoReferenciado processoReferenciadoRegistro;
                // The C111 is added only when the branch deducts ICMS from the PIS/COFINS base,
                // the document is taxed, ICMS and PIS are both non-zero, and a referenced process
                // is configured. It is keyed by process id, so one document gets at most one entry
                // per process.
                if (registroFilial.getFilial().getParametroNfceSat().isAbaterIcmsBasePisCofins() && registro.getSituacaoDocumento() != null && registro.getSituacaoDocumento().isTributa() && !Util.bigDecimalNullOrZero(registro.getValorICMS()) && !Util.bigDecimalNullOrZero(registro.getValorPIS()) && (processoReferenciadoRegistro = this.processarProcessoReferenciadoReducaoBasePisCofins(RegistroC111.class)) != null) {
                    registro.getRegistroC111().put(processoReferenciadoRegistro.getIdProcessoReferenciado(), (RegistroC111)processoReferenciadoRegistro);
                }

                registroC010.getRegistroC100().add(registro);
                Iterator iteratorC175 = registro.getRegistroC175ParaBlocoM().values().iterator();

                while(iteratorC175.hasNext()) {
                    RegistroC175 r = (RegistroC175)iteratorC175.next();
                    this.validaExcecoes(r);
                    if (this.getModel().isInformarContaContabil()) {
                        r.setCodigoContaAnalitica(this.processarContaContabil(this.getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilEcf()));
                    }
                }
            }
        }

    }

    /**
     * Reports C175 lines that break the CST and rate rules; it only adds SpedException entries and
     * changes nothing. A missing PIS or COFINS CST is reported once and ends the checks, so the
     * later checks can rely on both CSTs being present.
     */
    public void validaExcecoes(RegistroC175 registro) {
        if (registro.getCstPisPasep() == null || registro.getCstCofins() == null) {
            this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroC175.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + CatalogItem.IiIIiiiiiiIiiI("")));
            return;
        }

        // Each CST must be valid for exits; PIS and COFINS are checked separately, so one line can
        // add two entries.
        if (!registro.getCstPisPasep().getSaida()) {
            this.getModel().getExcecoesArquivo().add(new SpedException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), RegistroC175.class, CatalogItem.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
        }

        if (!registro.getCstCofins().getSaida()) {
            this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroC175.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + CatalogItem.IiIIiiiiiiIiiI("")));
        }

        // PIS and COFINS CSTs must be the same value on a consolidated line.
        if (registro.getCstPisPasep() == null || registro.getCstCofins() == null || !registro.getCstPisPasep().equals(registro.getCstCofins())) {
            this.getModel().getExcecoesArquivo().add(new SpedException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), RegistroC100Contribuicoes.class, CatalogItem.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
        }

        BigDecimal aliquotaPis = BigDecimal.ZERO;
        BigDecimal aliquotaCofins = BigDecimal.ZERO;
        // Percentage rates are used when either is non-zero; only when both are zero or null are
        // the per-unit amounts in reais checked instead. For example PIS 0.65% with COFINS 0 keeps
        // the percentage pair, and the mismatch check below then reports it.
        if (!Util.bigDecimalNullOrZero(registro.getAliquotaCofins()) || !Util.bigDecimalNullOrZero(registro.getAliquotaPisPasep())) {
            aliquotaPis = registro.getAliquotaPisPasep();
            aliquotaCofins = registro.getAliquotaCofins();
        } else {
            aliquotaPis = registro.getAliquotaPisPasepReais();
            aliquotaCofins = registro.getAliquotaCofinsReais();
        }

        boolean possuiAliquotaPis;
        boolean possuiAliquotaCofins;
        if (registro.getCstPisPasep() != null) {
            possuiAliquotaPis = !Util.bigDecimalNullOrZero(aliquotaPis);
            possuiAliquotaCofins = !Util.bigDecimalNullOrZero(aliquotaCofins);
            // A CST with a defined NFC-e taxation flag needs both rates when taxed and neither
            // rate when not taxed.
            if (registro.getCstPisPasep().getTributadoNFCe() != null) {
                if (registro.getCstPisPasep().getTributadoNFCe() && (!possuiAliquotaPis || !possuiAliquotaCofins)) {
                    this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroC100Contribuicoes.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + CatalogItem.IiIIiiiiiiIiiI("") + registro.getCstPisPasep().getId() + TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                } else if (!registro.getCstPisPasep().getTributadoNFCe() && (possuiAliquotaPis || possuiAliquotaCofins)) {
                    this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroC100Contribuicoes.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + CatalogItem.IiIIiiiiiiIiiI("") + registro.getCstPisPasep().getId() + TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                }
            } else if (registro.getCstPisPasep().equals(CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA)) {
                if (!possuiAliquotaPis || !possuiAliquotaCofins) {
                    this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroC100Contribuicoes.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + CatalogItem.IiIIiiiiiiIiiI("") + registro.getCstPisPasep().getId() + TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                }

                boolean possuiBasePis = !Util.bigDecimalNullOrZero(registro.getValorBasePisPasep());
                boolean possuiBasePisPasep = !Util.bigDecimalNullOrZero(registro.getValorBasePisPasep());
                boolean possuiValorPis = !Util.bigDecimalNullOrZero(registro.getValorPisPasep());
                boolean possuiValorCofins = !Util.bigDecimalNullOrZero(registro.getValorCofins());
                if (possuiBasePis || possuiBasePisPasep || possuiValorPis || possuiValorCofins) {
                    this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroC100Contribuicoes.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + CatalogItem.IiIIiiiiiiIiiI("") + registro.getCstPisPasep().getId() + TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                }
            } else if (possuiAliquotaPis != possuiAliquotaCofins) {
                this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroC100Contribuicoes.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + CatalogItem.IiIIiiiiiiIiiI("") + (possuiAliquotaPis ? TcPedidoCancelamento2.IiIIiiiiiiIiiI("") : CatalogItem.IiIIiiiiiiIiiI("")) + TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + (possuiAliquotaPis ? CatalogItem.IiIIiiiiiiIiiI("") : TcPedidoCancelamento2.IiIIiiiiiiIiiI("")) + CatalogItem.IiIIiiiiiiIiiI("")));
            }
        }

        // A zero PIS value needs a no-contribution revenue id when the rules say it is required
        // for this CST and rate. A non-zero PIS value needs a social contribution id instead.
        if (Util.bigDecimalNullOrZero(registro.getValorPisPasep())) {
            if (ReceitaSemContribuicaoRN.getInstance().isObrigatorio(registro.getCstPisPasep(), aliquotaPis) && Util.longNullOuZero(registro.getIdReceitaSemContribuicao())) {
                this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroC175.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + CatalogItem.IiIIiiiiiiIiiI("")));
            }
        } else if (Util.longNullOuZero(registro.getIdContribuicaoSocialApurada())) {
            this.getModel().getExcecoesArquivo().add(new SpedException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), RegistroC175.class, CatalogItem.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
        }

    }

    /**
     * Adds incoming CT-e as D100 entries for each branch. All of them share the credit base code
     * configured for freight; when it is not configured the problem is reported and the entries
     * get an empty code.
     */
    public void processarConhecimentosTransporteEntrada() {
        String codigoBaseCalculoCredito = "";
        BaseCalculoCredito tipoBaseCalculoCredito;
        if ((tipoBaseCalculoCredito = BaseCalculoCreditoRN.getInstance().buscarPorId(this.getModel().getEmpresa().getParametroSpedPisCofins().getIdBaseCalculoCreditoFrete())) != null) {
            codigoBaseCalculoCredito = tipoBaseCalculoCredito.getCodigo();
        } else {
            this.getModel().getExcecoesArquivo().add(new SpedException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), RegistroD100Contribuicoes.class, CatalogItem.IiIIiiiiiiIiiI("")));
        }

        Iterator iterator = this.getModel().getFiliaisRegistros().iterator();

        while(iterator.hasNext()) {
            RegistroFilial registroFilial = (RegistroFilial)iterator.next();
            Sql sql = new Sql(GeradorSpedFiscalNotaFiscal.getUSelectConhecimentoEntrada(registroFilial.getFilial().getId(), this.getModel().getDataInicial(), this.getModel().getDataFinal()));
            sql.executaQuery();
            ArrayList d100s = (ArrayList)this.getGeradorSpedFiscalNotaFiscal().criaListaConhecimentos(sql, RegistroD100Contribuicoes.class, registroFilial, codigoBaseCalculoCredito);
            registroFilial.getRegistroD010().getRegistroD100().addAll(d100s);
            sql.close();
        }

    }

    /**
     * Replaces each branch's list of voided numbers with voided invoices followed by voided NFC-e
     * for the period. The NFC-e query is keyed by the branch code, while the invoice query uses
     * its id.
     */
    public void processarNotasInutilizadas() {
        Iterator iterator = this.getModel().getFiliaisRegistros().iterator();

        while(iterator.hasNext()) {
            RegistroFilial registroFilial = (RegistroFilial)iterator.next();
            List notasInutilizadas = this.getGeradorSpedFiscalNotaFiscal().geraNotasInutilizadas(RegistroC100Contribuicoes.class, this.getModel().getDataInicial(), this.getModel().getDataFinal(), registroFilial.getFilial().getId(), this.getModel().getEmpresa().isFormatarNumeroSerieC100());
            notasInutilizadas.addAll(this.getGeradorSpedFiscalNotaFiscal().gerarNFCesInutilizadas(this.getModel().getDataInicial(), this.getModel().getDataFinal(), registroFilial.getFilial().getCodigo(), RegistroC100Contribuicoes.class, this.getModel().getEmpresa().isFormatarNumeroSerieC100()));
            registroFilial.getRegistroC010().setRegistroC100Inutilizadas(notasInutilizadas);
        }

    }

    /**
     * Reads every CT-e of the branch for the period. Authorized ones are grouped into D200
     * summaries by series, issue date, nature code and situation, each keeping the lowest and
     * highest number and the summed value, and they get their PIS and COFINS detail through
     * geraPisCofinsCTe. All others go to the non-taxed list. The lookup maps are local, so the
     * caching lasts only for one branch.
     */
    public void processarCtesSaida(RegistroD010 registroD010, RegistroFilial registroFilial) {
        HashMap<NaturezaOperacao, ReceitaSemContribuicao> ReceitaSemContribuicaoPorNatureza = new HashMap();
        HashMap<Long, ReceitaSemContribuicao> ReceitaSemContribuicaoPorId = new HashMap();
        HashMap<NaturezaOperacao, ContribuicaoSocialApurada> contribuicaoSocialApuradaPorNatureza = new HashMap();
        HashMap<Long, ContribuicaoSocialApurada> contribuicaoSocialApuradaPorId = new HashMap();
        HashMap<Long, NaturezaOperacao> mapNaturezaOperacao = new HashMap();
        boolean formatarNumeroSerie = registroFilial.getFilial().isFormatarNumeroSerieC100();
        List conhecimentos = ConhecimentoTransporteCommonRN.getInstance().buscarConhecimentoPorPeriodo(this.getModel().getDataInicial(), this.getModel().getDataFinal(), registroFilial.getFilial().getId(), null, null, new StatusConhecimento[0]);
        Map<String, RegistroD200> mapRegistroD200 = new HashMap();
        Iterator iterator = conhecimentos.iterator();

        while(iterator.hasNext()) {
            ConhecimentoTransporte conhecimento = (ConhecimentoTransporte)iterator.next();
            if (StatusConhecimento.CTE_AUTORIZADA.equals(conhecimento.getStatus())) {
                String codigoNatureza = "";
                boolean inativaNatureza = false;
                String codigoContaContabil = "";
                // The CFOP from the last transmitted correction letter takes precedence over the
                // CT-e's own nature of operation.
                CartaCorrecaoConhecimentoTransporte cartaCorrecao = CartaCorrecaoConhecimentoTransporteCommonRN.getInstance().getUltimaCartaTransmitida(conhecimento.getId());
                NaturezaOperacao operacao;
                if (cartaCorrecao != null && !Util.longNullOuZero(cartaCorrecao.getIdCfop())) {
                    operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(cartaCorrecao.getIdCfop());
                } else {
                    operacao = mapNaturezaOperacao.get(conhecimento.getIdNaturezaOperacao());
                }

                // inativaNatureza is true only when the nature had to be loaded here rather than
                // taken from the local map. geraPisCofinsCTe reports a missing CST only in that
                // case, which avoids repeating it for every CT-e of the same nature.
                if (operacao == null) {
                    operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(conhecimento.getIdNaturezaOperacao());
                    mapNaturezaOperacao.put(conhecimento.getIdNaturezaOperacao(), operacao);
                    inativaNatureza = true;
                }

                if (operacao != null) {
                    codigoNatureza = operacao.getCodigo();
                    // The nature code is cut to its first four characters before it is used in the
                    // grouping key and as the D200 CFOP.
                    if (codigoNatureza.length() > 4) {
                        codigoNatureza = codigoNatureza.substring(0, 4);
                    }

                    if (this.getModel().isInformarContaContabil() && !Util.longNullOuZero(operacao.getIdplanocontas())) {
                        Long idPlanoConta;
                        // The plan id is cached by the CT-e's nature id in the shared CFOP cache;
                        // with several rows the last one wins, and an empty result is not cached.
                        if ((idPlanoConta = this.cacheContaContabilCfop.get(conhecimento.getIdNaturezaOperacao())) == null) {
                            USelect uSelectPlano = new USelect(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
                            uSelectPlano.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI("")));
                            uSelectPlano.add(new Referencia(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
                            uSelectPlano.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
                            uSelectPlano.add(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.getModel().getEmpresa().getIdEmpresa()));
                            uSelectPlano.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, operacao.getIdplanocontas()));
                            Sql sql = new Sql(uSelectPlano);
                            sql.executaQuery();

                            while(sql.next()) {
                                idPlanoConta = sql.getLong(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
                                this.cacheContaContabilCfop.put(conhecimento.getIdNaturezaOperacao(), idPlanoConta);
                            }

                            sql.close();
                        }

                        codigoContaContabil = this.processarContaContabil(idPlanoConta);
                    }
                }

                // CT-e whose nature is marked as a special regime get that situation, so they form
                // D200 groups separate from regular ones.
                SituacaoDocumentoFiscal situacao = operacao != null && operacao.isRegimeEspecial() ? SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL : SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
                String chaveRegistroD200 = conhecimento.getSerie() + "" + conhecimento.getDataHoraEmissao().toLocalDate() + "" + codigoNatureza + "" + situacao.getId();
                Long numeroConhecimento = null;

                // A number that is not numeric is counted as 1 in the range.
                try {
                    numeroConhecimento = Long.valueOf(conhecimento.getNumeroConhecimento());
                } catch (NumberFormatException e) {
                    numeroConhecimento = 1L;
                }

                RegistroD200 registroD200;
                // Later CT-e of a group only widen the number range; for example numbers 105, 101
                // and 110 leave the initial number at 101 and the final at 110.
                if ((registroD200 = (RegistroD200)mapRegistroD200.get(chaveRegistroD200)) == null) {
                    registroD200 = new RegistroD200(formatarNumeroSerie);
                    registroD200.setModeloNotaFiscal(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
                    registroD200.setSituacaoDocumentoFiscal(situacao);
                    registroD200.setNumeroSerie(conhecimento.getSerie());
                    registroD200.setCfop(codigoNatureza);
                    registroD200.setNumeroInicial(numeroConhecimento);
                    registroD200.setNumeroFinal(numeroConhecimento);
                    registroD200.setDataReferente(conhecimento.getDataHoraEmissao().toLocalDate());
                    mapRegistroD200.put(chaveRegistroD200, registroD200);
                } else {
                    if (numeroConhecimento.compareTo(registroD200.getNumeroInicial()) < 0) {
                        registroD200.setNumeroInicial(numeroConhecimento);
                    }

                    if (numeroConhecimento.compareTo(registroD200.getNumeroFinal()) > 0) {
                        registroD200.setNumeroFinal(numeroConhecimento);
                    }
                }

                registroD200.somaValorTotal(conhecimento.getValorTotalPrestacaoServicos());
                this.geraPisCofinsCTe(registroD200, operacao, inativaNatureza, conhecimento, ReceitaSemContribuicaoPorId, contribuicaoSocialApuradaPorId, contribuicaoSocialApuradaPorNatureza, ReceitaSemContribuicaoPorNatureza, codigoContaContabil);
            } else {
                registroD010.getConhecimentosNaoTributados().add(conhecimento);
            }
        }

        // The D200 list is replaced by the grouped values, whose order follows the HashMap rather
        // than issue order.
        registroD010.setRegistroD200(new ArrayList(mapRegistroD200.values()));
    }

    /**
     * Adds one CT-e's PIS and COFINS to its D200. It finds the incidence from the nature's CST and
     * rates, then sums base, value and tax into D201 (PIS) and D205 (COFINS) lines keyed by CST
     * and rate. It links each sum to a social contribution or a no-contribution revenue, and in
     * consolidated mode it also adds the competence totals. A null nature is only reported.
     */
    public void geraPisCofinsCTe(RegistroD200 registroD200, NaturezaOperacao operacao, boolean inativaNatureza, ConhecimentoTransporte conhecimento, HashMap<Long, ReceitaSemContribuicao> ReceitaSemContribuicaoPorId, HashMap<Long, ContribuicaoSocialApurada> contribuicaoSocialApuradaPorId, HashMap<NaturezaOperacao, ContribuicaoSocialApurada> contribuicaoSocialApuradaPorNatureza, HashMap<NaturezaOperacao, ReceitaSemContribuicao> ReceitaSemContribuicaoPorNatureza, String codigoContaContabil) {
        if (operacao != null) {
            String codigoNatureza = CatalogItem.IiIIiiiiiiIiiI("") + operacao.getCodigo() + TcPedidoCancelamento2.IiIIiiiiiiIiiI("");
            CstPisCofins cstPisCofins;
            if ((cstPisCofins = operacao.getCstpis()) == null && inativaNatureza) {
                this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroD200.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + codigoNatureza));
            }

            BigDecimal vlOperacao = conhecimento.getValorTotalPrestacaoServicos();
            BigDecimal aliquotapis = operacao.getAliquotapis();
            BigDecimal aliquotacofins = operacao.getAliquotacofins();
            Long idContribuicaoSocialApurada = null;
            String contribuicaoSocialApurada = "";
            String receitaSemContribuicao = "";
            Long idReceitaSemContribuicao = null;
            RegistroProcessoReferenciado processoReferenciadoRegistro;
            // A D209 process reference is added when the nature deducts ICMS from the base and a
            // referenced process is configured.
            if (operacao.isAbaterIcmsBasePisCofins() && (processoReferenciadoRegistro = this.processarProcessoReferenciadoReducaoBasePisCofins(RegistroD209.class)) != null) {
                registroD200.getRegistrosD209().put(processoReferenciadoRegistro.getIdProcessoReferenciado(), (RegistroD209)processoReferenciadoRegistro);
            }

            // The calculation treats the CT-e as a single unit at its total value and passes the
            // nature's rates, the CT-e ICMS and the deduction flag, so the base may come out lower
            // than the value.
            CalculoPisCofins calculoPisCofins = new CalculoPisCofins(cstPisCofins, BigDecimal.ONE, vlOperacao, aliquotapis, aliquotacofins, conhecimento.getValorIcms(), operacao.isAbaterIcmsBasePisCofins(), BigDecimal.ZERO);
            BigDecimal baseCalculo = calculoPisCofins.getBaseCalculo();
            int isIncidenciaTributaria = 0;
            // Incidence follows the CST's taxed flag and, when that flag is undefined, a COFINS
            // rate above zero. A null CST or the other-exit-operations CST keeps incidence at zero
            // and looks up neither link.
            if (cstPisCofins != null && !cstPisCofins.equals(CstPisCofins.OUTRAS_OPERACOES_SAIDA)) {
                isIncidenciaTributaria = cstPisCofins.getTributado() != null ? (cstPisCofins.getTributado() ? 1 : 0) : (aliquotacofins.compareTo(BigDecimal.ZERO) > 0 ? 1 : 0);
                if (isIncidenciaTributaria != 0) {
                    // Results are cached per nature through containsKey, so a null result is
                    // cached too and the lookup, with its exception entry, runs once per nature.
                    ContribuicaoSocialApurada c = contribuicaoSocialApuradaPorNatureza.get(operacao);
                    if (!contribuicaoSocialApuradaPorNatureza.containsKey(operacao)) {
                        c = this.buscaContribuicaoSocialApuradaCTe(operacao, aliquotapis, cstPisCofins, contribuicaoSocialApuradaPorId, codigoNatureza);
                        contribuicaoSocialApuradaPorNatureza.put(operacao, c);
                    }

                    if (c != null) {
                        idContribuicaoSocialApurada = c.getId();
                        contribuicaoSocialApurada = c.getCodigo();
                    }
                } else {
                    ReceitaSemContribuicao r = ReceitaSemContribuicaoPorNatureza.get(operacao);
                    if (!ReceitaSemContribuicaoPorNatureza.containsKey(operacao)) {
                        r = this.buscaReceitaSemContribuicaoCTe(operacao, codigoNatureza, ReceitaSemContribuicaoPorId, cstPisCofins);
                        ReceitaSemContribuicaoPorNatureza.put(operacao, r);
                    }

                    if (r != null) {
                        idReceitaSemContribuicao = r.getId();
                        receitaSemContribuicao = r.getCodigo();
                    }
                }
            }

            // Non-taxed lines are written with a zero base unless their CST is a zero-rate one.
            if (isIncidenciaTributaria == 0 && cstPisCofins != null && !cstPisCofins.isAliquotaZero()) {
                baseCalculo = BigDecimal.ZERO;
            }

            // A missing CST is written as other exit operations, so the lines can still be keyed
            // and summed.
            if (cstPisCofins == null) {
                cstPisCofins = CstPisCofins.OUTRAS_OPERACOES_SAIDA;
            }

            // The key joins the CST id with the rate's text form, so rates of different scale,
            // such as 0.65 and 0.650, produce separate lines.
            String key13 = cstPisCofins.getId() + aliquotapis;
            RegistroD201 registroD201;
            if ((registroD201 = (RegistroD201)registroD200.getRegistroD201().get(key13)) == null) {
                registroD201 = new RegistroD201();
                registroD201.setAliquota(aliquotapis);
                registroD201.setCst(cstPisCofins);
                registroD201.setCodigoConta(codigoContaContabil);
                registroD200.getRegistroD201().put(key13, registroD201);
            }

            registroD201.somaBaseCalculo(baseCalculo);
            registroD201.somaValorItem(vlOperacao);
            registroD201.somaValorImposto(calculoPisCofins.getValorPis());
            registroD201.addRegistroApuracao(contribuicaoSocialApurada, idContribuicaoSocialApurada, receitaSemContribuicao, idReceitaSemContribuicao, baseCalculo, vlOperacao, calculoPisCofins.getValorPis());
            String key15 = cstPisCofins.getId() + aliquotacofins;
            RegistroD205 registroD205;
            if ((registroD205 = (RegistroD205)registroD200.getRegistroD205().get(key15)) == null) {
                registroD205 = new RegistroD205();
                registroD205.setAliquota(aliquotacofins);
                registroD205.setCst(cstPisCofins);
                registroD205.setCodigoConta(codigoContaContabil);
                registroD200.getRegistroD205().put(key15, registroD205);
            }

            registroD205.somaBaseCalculo(baseCalculo);
            registroD205.somaValorItem(vlOperacao);
            registroD205.somaValorImposto(calculoPisCofins.getValorCofins());
            registroD205.addRegistroApuracao(contribuicaoSocialApurada, idContribuicaoSocialApurada, receitaSemContribuicao, idReceitaSemContribuicao, baseCalculo, vlOperacao, calculoPisCofins.getValorCofins());
            // The consolidated mode also records the competence totals: value, both CSTs, a zero
            // deduction, base, rates, taxes, model id and CFOP.
            if (IndicadorEscrituracaoLucroPresumido.COMPETENCIA_CONSOLIDADA.equals(this.getModel().getEscrituracaoLucroPresumido())) {
                registroD200.addRegistroFCompetenciaConsolidado(vlOperacao, cstPisCofins.getId(), BigDecimal.ZERO, baseCalculo, aliquotapis, calculoPisCofins.getValorPis(), cstPisCofins.getId(), BigDecimal.ZERO, baseCalculo, aliquotacofins, calculoPisCofins.getValorCofins(), registroD200.getModeloNotaFiscal() != null ? registroD200.getModeloNotaFiscal().getId() : null, registroD200.getCfop(), null, null);
            }
        } else {
            this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroD200.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + conhecimento.getNumeroConhecimento() + CatalogItem.IiIIiiiiiiIiiI("") + conhecimento.getSerie() + TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
        }

    }

    /**
     * Returns the no-contribution revenue linked to the nature and caches it by id. A missing id
     * is reported and gives null. A found record whose CST differs from the nature's is reported
     * but still returned.
     */
    private ReceitaSemContribuicao buscaReceitaSemContribuicaoCTe(NaturezaOperacao operacao, String codigoNatureza, HashMap<Long, ReceitaSemContribuicao> ReceitaSemContribuicaoPorId, CstPisCofins cstPisCofins) {
        Long idReceitaSemContribuicao = operacao.getIdReceitaSemContribuicao();
        ReceitaSemContribuicao r = null;
        if (Util.longNullOuZero(idReceitaSemContribuicao)) {
            this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroD200.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + codigoNatureza));
            return r;
        } else {
            if ((r = ReceitaSemContribuicaoPorId.get(idReceitaSemContribuicao)) == null) {
                r = ReceitaSemContribuicaoRN.getInstance().buscarPorId(idReceitaSemContribuicao);
                ReceitaSemContribuicaoPorId.put(idReceitaSemContribuicao, r);
            }

            if (r != null && !r.getCst().equals(cstPisCofins)) {
                this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroD200.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + codigoNatureza));
            }

            return r;
        }
    }

    /**
     * Uses the id stored on the nature when it is set and the model is not computing
     * contributions. Otherwise it looks up the code built from regime, CST and PIS rate in the
     * model map. Either way an exception is added when no id results, and the record found, or
     * null, is returned.
     */
    private ContribuicaoSocialApurada buscaContribuicaoSocialApuradaCTe(NaturezaOperacao operacao, BigDecimal aliquotapis, CstPisCofins cstPisCofins, HashMap<Long, ContribuicaoSocialApurada> contribuicaoSocialApuradaPorId, String codigoNatureza) {
        Long idContribuicaoSocialApurada = operacao.getIdContribuicaoSocialApurada();
        ContribuicaoSocialApurada c = null;
        if (!Util.longNullOuZero(idContribuicaoSocialApurada) && !this.getModel().getCalcularContribuicaoSocialApurada()) {
            if ((c = contribuicaoSocialApuradaPorId.get(idContribuicaoSocialApurada)) == null) {
                c = ContribuicaoSocialApuradaRN.getInstance().buscarPorId(idContribuicaoSocialApurada);
                contribuicaoSocialApuradaPorId.put(idContribuicaoSocialApurada, c);
            }
        } else if ((c = (ContribuicaoSocialApurada)this.getModel().getMapContribuicoesSociais().get(ContribuicaoSocialApuradaRN.getInstance().buscaCodigoContribuicaoSocialPis(this.getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(), cstPisCofins, aliquotapis))) != null) {
            idContribuicaoSocialApurada = c.getId();
        }

        if (Util.longNullOuZero(idContribuicaoSocialApurada)) {
            this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroD200.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + codigoNatureza));
        }

        return c;
    }

    /**
     * Returns the credit base code for a CFOP, caching only codes that were found. An unknown CFOP
     * is reported with the document number on every call and gives null, which the caller stores
     * on the A170 as is.
     */
    public String buscaCodigoBaseCalculoCreditoPorCFOP(String cfop, String documento) {
        String codigoBaseCalculoCredito;
        if ((codigoBaseCalculoCredito = this.cacheCodigoBaseCalculoCredito.get(cfop)) == null) {
            OperacaoGeradoraCredito operacaoGeradoraCredito;
            if ((operacaoGeradoraCredito = OperacaoGeradoraCreditoRN.getInstance().buscarPorCodigo(cfop)) != null) {
                this.cacheCodigoBaseCalculoCredito.put(cfop, operacaoGeradoraCredito.getCodigoBaseCalculoCredito());
                return operacaoGeradoraCredito.getCodigoBaseCalculoCredito();
            }

            this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroC100Contribuicoes.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + cfop + CatalogItem.IiIIiiiiiiIiiI("") + documento + TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
        }

        return codigoBaseCalculoCredito;
    }

    public GeradorPisCofinsModel getModel() {
        return this.model;
    }

    public void setModel(GeradorPisCofinsModel model) {
        this.model = model;
    }

    /**
     * Created lazily with the model and the fixed value 2 the constructor receives, and reused for
     * participants, products, CFOP codes and 0400 codes.
     */
    public GeradorSpedFiscal getGeradorSpedFiscal() {
        if (this.geradorSpedFiscal == null) {
            this.geradorSpedFiscal = new GeradorSpedFiscal(this.getModel(), 2);
        }

        return this.geradorSpedFiscal;
    }

    /**
     * The note generator is built once over its own GeradorSpedFiscal, created without the model,
     * not over the instance getGeradorSpedFiscal returns; it also receives this generator.
     */
    public GeradorSpedFiscalNotaFiscal getGeradorSpedFiscalNotaFiscal() {
        if (this.geradorSpedFiscalNotaFiscal == null) {
            this.geradorSpedFiscalNotaFiscal = new GeradorSpedFiscalNotaFiscal(new GeradorSpedFiscal(2), this, 2, null);
        }

        return this.geradorSpedFiscalNotaFiscal;
    }

    /**
     * Both bounds are inclusive, so a document issued on the first or last day is kept; only a
     * date before the start or after the end fails, and a null date passes.
     */
    private boolean notaPeriodoValido(LocalDate dataEmissao, LocalDate inicio, LocalDate termino) {
        if (dataEmissao != null && (dataEmissao.compareTo(inicio) < 0 || dataEmissao.compareTo(termino) > 0)) {
            return false;
        }

        return true;
    }

    /**
     * The first call decides the value for every later call, whatever empresa those later calls
     * pass.
     */
    public Boolean getContribuicaoSocialDiferenteHabilitada(Filial empresa) {
        if (this.contribuicaoSocialDiferenteHabilitada == null) {
            this.contribuicaoSocialDiferenteHabilitada = PropriedadeRN.getInstance().getPropriedadeBoolean(empresa, 253);
        }

        return this.contribuicaoSocialDiferenteHabilitada;
    }

    // A configuração de envio só restringe documentos de entrada
    private boolean isEnviarDocumento(boolean entrada, FinalidadeEmissaoNfeCFOP finalidadeEmissao) {
        // Outcome by setting: null or ENVIAR_NOTAS sends everything; outgoing documents are always
        // sent; NAO_ENVIAR_NOTAS drops incoming ones; ENVIAR_NOTAS_DEVOLUCAO keeps only incoming
        // documents whose purpose is sales return; any other setting drops incoming documents.
        EnvioNotasEntrada envioNotasEntrada;
        if ((envioNotasEntrada = this.getModel().getEnvioNotasEntrada()) == null) {
            return true;
        } else if (EnvioNotasEntrada.ENVIAR_NOTAS.equals(envioNotasEntrada)) {
            return true;
        } else if (!entrada) {
            return true;
        } else if (EnvioNotasEntrada.NAO_ENVIAR_NOTAS.equals(envioNotasEntrada)) {
            return false;
        } else {
            return EnvioNotasEntrada.ENVIAR_NOTAS_DEVOLUCAO.equals(envioNotasEntrada) && FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.equals(finalidadeEmissao);
        }
    }

    public ProcessoReferenciado getProcessoReferenciadoReducaoIcmsBasePisCofins() {
        // While the parameter id is null or zero nothing is loaded and the field stays null, so
        // callers get null and add no process reference.
        if (this.processoReferenciadoReducaoIcmsBasePisCofins == null && !Util.longNullOuZero(this.getModel().getEmpresa().getParametroSpedPisCofins().getIdProcessoRefRedPisCofins())) {
            this.processoReferenciadoReducaoIcmsBasePisCofins = ProcessoReferenciadoRN.getInstance().buscarPorId(this.getModel().getEmpresa().getParametroSpedPisCofins().getIdProcessoRefRedPisCofins());
        }

        return this.processoReferenciadoReducaoIcmsBasePisCofins;
    }

    public ConfiguracaoContabilidade getConfiguracaoContabilidade(Long idConfig) {
        if (this.configuracaoContabilidade == null) {
            this.configuracaoContabilidade = ConfiguracaoContabilidadeCommonRN.getInstance().buscaConfiguracao(idConfig);
        }

        return this.configuracaoContabilidade;
    }

    /**
     * Builds a process-reference register of the requested class, such as C111 or D209, from the
     * configured process through its no-argument constructor, and makes sure its judicial action
     * has a 1010. It returns null when no process is configured. Reflection failures are reported
     * and also give null, so callers skip adding the reference.
     */
    public RegistroProcessoReferenciado processarProcessoReferenciadoReducaoBasePisCofins(Class<? extends RegistroProcessoReferenciado> classeRegistro) {
        RegistroProcessoReferenciado registro = null;
        ProcessoReferenciado processoReferenciado;
        if ((processoReferenciado = this.getProcessoReferenciadoReducaoIcmsBasePisCofins()) != null) {
            try {
                registro = classeRegistro.newInstance();
                registro.setIndicadorProcesso(processoReferenciado.getIndicadorProcesso());
                registro.setNumeroProcesso(processoReferenciado.getNumeroProcesso());
                registro.setIdProcessoReferenciado(processoReferenciado.getId());
                this.processarAcaoJudicial(processoReferenciado.getIdAcaoJudicial());
            } catch (InstantiationException | IllegalAccessException e) {
                this.getModel().getExcecoesArquivo().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), RegistroC100.class, TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
            }
        }

        return registro;
    }

    /**
     * Adds at most one 1010 per judicial action id, skipping null or zero ids and actions already
     * recorded. An action that cannot be found adds nothing.
     */
    private void processarAcaoJudicial(Long idAcaoJudicial) {
        if (!Util.longNullOuZero(idAcaoJudicial) && this.getModel().getRegistros1010().get(idAcaoJudicial) == null) {
            AcaoJudicial acaoJudicial = null;
            if ((acaoJudicial = AcaoJudicialRN.getInstance().buscarPorId(idAcaoJudicial)) != null) {
                Registro1010 registro1010 = new Registro1010();
                registro1010.setNumeroProcesso(acaoJudicial.getNumeroProcesso());
                registro1010.setSecao(acaoJudicial.getSecao());
                registro1010.setVara(acaoJudicial.getVara());
                registro1010.setNatureza(acaoJudicial.getNatureza());
                registro1010.setDescricao(acaoJudicial.getDescricao());
                registro1010.setDataSentenca(acaoJudicial.getDataSentenca());
                this.getModel().getRegistros1010().put(acaoJudicial.getId(), registro1010);
            }

        }
    }
}
