/*
 * Builds the document records of a SPED file for one branch and one period. It reads invoices,
 * NFC-e sales, incoming and outgoing transport documents and invalidated numbering ranges, and
 * turns each row into records such as C100, C500, D500 or D700 with C170 items, C190 analytic
 * totals, C110 complements, and D100 with D190. These records are stored in the generator models.
 * One instance serves one of two kinds, chosen by tipoSped: 1 for the fiscal file and 2 for
 * PIS/COFINS. The kind decides which model receives each SpedException, which participant and
 * product registration calls are made, and which record subclasses are built. gerar runs the
 * fiscal steps in a fixed order, and the public builders take the record class as a parameter.
 * Per-instance caches live for one generation, and data problems are recorded as exceptions rather
 * than thrown.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofins;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC190;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD700;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.goomer.json.Bill;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.FundoCombatePobrezaCommonRN;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC170Contribuicoes;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC191;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivo;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivoEntrada;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivoSaida;
import org.apache.commons.lang3.SerializationUtils;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC175;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import java.math.RoundingMode;
import java.util.ArrayList;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoReferenciadoRN;
import br.telnerio.commons.sped.contribuicoes.RegistroFilial;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC500Contribuicoes;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC101;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC130;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.sped.contribuicoes.RegistroProcessoReferenciado;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC111;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC172;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC590;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD590;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD730;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.sped.OperacaoGeradoraCredito;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC501;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC505;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC509;
import br.telnerio.commons.sped.regranegocio.OperacaoGeradoraCreditoRN;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.StatusGnre;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD501;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD505;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD509;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC110;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC112;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC113;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC114;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC116;
import java.util.HashSet;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.TipoDocumentoImportacao;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC115;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC120;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC140;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC141;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC160;
import br.telnerio.commons.domain.pojo.enuns.NaturezaOperacaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD100Contribuicoes;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD190;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.domain.regranegocio.InutilizacaoNfeCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaFrete;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD101;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD105;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.regranegocio.CartaCorrecaoConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD130;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.domain.regranegocio.InutilizacaoCteCommonRN;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;

/**
 * Generates the invoice records of the fiscal (SPED) file.
 */
@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES",
                   justification = "Cria\u00e7\u00e3o das listas para C100 e D100, a altera\u00e7\u00e3o necess\u00e1ria poderia gerar muitos bugs. A forma que est\u00e1 implementado n\u00e3o causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

    /**
     * Value of tipoSped for the fiscal (ICMS/IPI) file. Most branches compare tipoSped with the
     * literal 1, or with expressions such as 4 ^ 5 or 3 & 5 that evaluate to 1, instead of using
     * this constant, so the two must keep the same value.
     */
    public static final int SPED_FISCAL           = 1;
    /**
     * Value of tipoSped for the PIS/COFINS file. Only with this value does the constructor load
     * the earlier-taxation table, and many branches read that generator's model instead of
     * getModel().
     */
    public static final int SPED_PIS_COFINS       = 2;
    
    /**
     * Tolerance used by setDadosIcmsItem for third-party documents. The reduction recomputed from
     * total, a row column and ICMS base replaces the percentage-derived reduction only when the
     * two differ by more than zero and by no more than this amount.
     */
    public static final BigDecimal SEIS_CENTAVOS  = new BigDecimal(Bill.IiIIiiiiiiIiiI(""));
    
    /**
     * Fixed at construction. Every branch that differs between the two files reads it, so it also
     * decides which model's exception list receives each SpedException and which generator
     * registers products, units and participants.
     */
    private final int                          tipoSped;
    /**
     * Source of getModel(). It is also used when tipoSped is 2, for CFOP resolution (getCfop), for
     * product registration in the NFC-e export path, and for complementary information in
     * processarInformacoesComplementaresRegistroC110.
     */
    private final GeradorSpedFiscal            geradorSpedFiscal;
    /**
     * Required when tipoSped is 2. Its model supplies the dates, the company, the PIS/COFINS
     * parameters, the contribution map and the exception list for that file, and it registers
     * participants, products, units and referenced processes.
     */
    private final GeradorSpedPisCofins         geradorSpedPisCofins;
    /**
     * May be null. processarNotasFiscais and processarNFCe(Class,...) both check it before any
     * block B use.
     */
    private final GeradorSpedFiscalBlocoB      geradorBlocoB;
    /**
     * Maps a CFOP code to its base-of-credit code. It is filled only when
     * buscaCodigoBaseCalculoCreditoPorCFOP finds the CFOP, so a CFOP that is not found is searched
     * for and reported again on each later item.
     */
    private final HashMap<String, String>      cacheCodigoBaseCalculoCredito = new HashMap<>();
    /**
     * Maps a product id to its earlier taxations, each with an inclusive date range. It is loaded
     * only for the PIS/COFINS kind and stays null for the fiscal kind, in which case
     * getTributacaoAnteriorProduto always returns null.
     */
    private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;
    /**
     * Maps an operation-nature id to the nature, for gerarRegistroC175Contribuicoes. A stored null
     * is read back as a miss, so a nature that is not found is fetched again on the next item.
     */
    private final HashMap<Long, NaturezaOperacao> cacheNaturezaOperacao  = new HashMap<>();
    /**
     * Key is the branch id followed by the product id. Holds the last-purchase ST values fetched
     * for a quantity and a conversion of one; gerarIcmsEfetivoEntrada clones and scales them for
     * each item, so the cached values stay per-unit.
     */
    private final HashMap<String, IcmsSTAnterior> cacheIcmsSTUnitarioUltimaCompra;
    
    /**
     * Maps an operation-nature id to an accounting account id for outgoing CT-e. It is written
     * only when the account query returns a row, so a nature without an account is queried again
     * for each CT-e.
     */
    private final HashMap<Long, Long>          cacheContaContabilCfop        = new HashMap<>();

    /**
     * Filled lazily by getListaIdCfopTransferenciaEntrada on its first call and reused afterwards.
     */
    private List<Long>                         listaIdCfopTransferenciaEntrada;
   

    /**
     * Created lazily by getCacheFilialPorCnpj. A null result is stored, but HashMap.get returns
     * null for it as for a miss, so an unknown CNPJ is searched for again on each call.
     */
    private HashMap<String, Filial> cacheFilialPorCnpj;

    /**
     * Stays null until getPossuiGnre asks the module manager, which then happens only once per
     * instance.
     */
    private Boolean possuiGnre;    

    /** Models of the documents (energy bills, transport) for which PIS/COFINS credit records were written. */
    private final java.util.Set<ModeloNotaFiscal> modelosComCreditoPisCofins = new HashSet<>();
    
    /**
     * Only the PIS/COFINS kind loads the earlier product taxations, using that generator's period,
     * so spedPisCofins must be non-null when tipoSped is 2. The fiscal kind leaves
     * tributacoesAnteriores null. Both kinds start with an empty ST cache.
     */
    public GeradorSpedFiscalNotaFiscal(GeradorSpedFiscal spedFiscal, GeradorSpedPisCofins spedPisCofins, int tipoSped, GeradorSpedFiscalBlocoB geradorBlocoB) {
        super();
        this.geradorSpedFiscal   = spedFiscal;
        this.tipoSped           = tipoSped;
        this.geradorSpedPisCofins = spedPisCofins;
        this.geradorBlocoB        = geradorBlocoB;
        this.cacheIcmsSTUnitarioUltimaCompra = new HashMap<>();
        
        if (tipoSped == SPED_PIS_COFINS) {
            this.tributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance().buscarTributacoesParaCalculoSped(spedPisCofins.getModel().getDataInicial(), spedPisCofins.getModel().getDataFinal());
        }
    }

    /**
     * Returns the live set, not a copy. processarItensRegistroC500PisCofins and
     * geraRegistroPisCofins add to it while records are built.
     */
    public java.util.Set<ModeloNotaFiscal> getModelosComCreditoPisCofins() {
        return modelosComCreditoPisCofins;
    }

    /**
     * Returns the fiscal generator passed at construction. This is the one object that getModel,
     * CFOP resolution and product and participant registration go through.
     */
    public GeradorSpedFiscal getGeradorSpedFiscal() {
        return geradorSpedFiscal;
    }

    /**
     * Always returns the fiscal generator's model, even for the PIS/COFINS kind. Code that needs
     * the PIS/COFINS file's data calls getGeradorSpedPisCofins().getModel() explicitly.
     */
    private GeradorSpedFiscalModel getModel() {
        return getGeradorSpedFiscal().getModel();
    }

    /**
     * Returns the PIS/COFINS generator passed at construction. Whether it is required depends on
     * tipoSped being 2.
     */
    public GeradorSpedPisCofins getGeradorSpedPisCofins() {
        return geradorSpedPisCofins;
    }

    /**
     * Returns the block B generator, which may be null. Callers test for null before use.
     */
    public GeradorSpedFiscalBlocoB getGeradorBlocoB() {
        return geradorBlocoB;
    }
    
    /**
     * Runs the fiscal steps in order: invoices, NFC-e, incoming transport documents, invalidated
     * NF-e and NFC-e numbers, outgoing CT-e, and invalidated CT-e numbers. Invoices and NFC-e both
     * append to the C100 map through getNextC100, so this order decides their numbering. The last
     * three steps write to the D100 map.
     */
    public void gerar() throws UnicoMensagemUsuarioException {
        
        this.processarNotasFiscais();
        this.processarNFCe();
        this.processaConhecimentoTransporte();
        this.processarNotasInutilizadas();
        this.processaConhecimentoTransporteSaida();
        this.processarInutilizacoesNumeracaoCTe();
    }
    
    /**
     * Pages through the branch's invoice headers for the period, 5000 rows at a time. Rows dated
     * outside the period are dropped, positive rows may feed block B, and rows flagged 1 are
     * skipped. Each remaining document is routed by its model to a C100, C500, D500 or D700
     * builder. A transport model or an unknown model is not written; it becomes a SpedException
     * naming series, number and document type.
     */
    private void processarNotasFiscais() throws UnicoMensagemUsuarioException {
    	final Sql sql = new SqlPaginado(getUSelectNotaFiscal(this.getModel().getFilial().getId(), this.getModel().getDataInicial(), this.getModel().getDataFinal(), SPED_FISCAL),
    			                        5000);

        // Block B is fed only when the branch's state equals one fixed code and a block B
        // generator was supplied.
        final boolean gerarBlocoB = getModel() != null && this.getModel().getFilial().getEstado().equals(OperatorMercafacil.IiIIiiiiiiIiiI("")) && this.getGeradorBlocoB() != null;

        // Runs the query built by getUSelectNotaFiscal with the fiscal kind, so the debit/credit
        // exception filter for the fiscal file applies.
        sql.executaQuery();

        while (sql.next()) {
        	// The query already filters by two dates. This check uses one date column and lets a
        	// null date pass, as notaPeriodoValido does.
        	LocalDate dataNota = sql.getDate(Bill.IiIIiiiiiiIiiI(""));
        	if (!this.notaPeriodoValido(dataNota, this.getModel().getDataInicial(), this.getModel().getDataFinal())) {
        		continue;
        	}
            // Block B runs before the skip flag below, so block B can still receive documents that
            // are not written as C or D records here.
            if (gerarBlocoB && sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) > 0) {
                this.getGeradorBlocoB().processarNotaFiscal(sql);
            }

            // The document type read here is used for the model lookup and for the error message.
            final String tipoDocumentoFiscal                                     = sql.getString(Bill.IiIIiiiiiiIiiI(""));

            // getById may return null. A null model takes the else branch and is reported together
            // with the document type.
            final ModeloNotaFiscal modelo                                        = ModeloNotaFiscal.getById(tipoDocumentoFiscal);
            
            // registros com este indicador igual a 1 não são gerados
            if (sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1) {
                // Skipped rows still reached block B above.
                continue;
            }

            // Transport models and unknown models are reported instead of routed.
            if (modelo != null && !modelo.isTransporte()) {
            	// The sets are tested in this order, so a model found in more than one set is
            	// written only as the first match. NFCOM goes to D700. A model that is in none of
            	// the sets and is not NFCOM is skipped without any exception.
            	if(RegistroC100.MODELOS_C100.contains(modelo)){
                    geraNotas(sql, RegistroC100.class, modelo, this.getModel().getFilial(), this.getModel().getFilial().isFormatarNumeroSerieC100());
            	} else if(RegistroC500.MODELOS_C500.contains(modelo)){
                    geraNotas(sql, RegistroC500.class, modelo, this.getModel().getFilial(), this.getModel().getFilial().isFormatarNumeroSerieC100());
            	} else if(RegistroD500.MODELOS_D500.contains(modelo)){
                    geraNotas(sql, RegistroD500.class, modelo, this.getModel().getFilial(), this.getModel().getFilial().isFormatarNumeroSerieC100());
            	} else if (ModeloNotaFiscal.NFCOM.equals(modelo)) {
            		geraNotas(sql, RegistroD700.class, modelo, this.getModel().getFilial(), this.getModel().getFilial().isFormatarNumeroSerieC100());
            	}
            } else {
            	// Series, number and type go into the message so the user can find the document.
            	final String serie = sql.getString(Bill.IiIIiiiiiiIiiI(""));
            	final String numero = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            	SpedException excecao = new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC100.class, OperatorMercafacil.IiIIiiiiiiIiiI("") + serie + Bill.IiIIiiiiiiIiiI("") + numero + OperatorMercafacil.IiIIiiiiiiIiiI("") + tipoDocumentoFiscal);
                this.getModel().getExcecoesArquivo().add(excecao);
            }
        }

        // Closes the paged query once all rows have been read.
        sql.close();
     }

    /**
     * Builds the NFC-e C100 records with the fiscal record class and appends each one to the
     * model's C100 map. When ICMS data must not be sent, it zeroes ICMS on the document and on
     * every C190, then merges the C190 entries that share situation and CFOP by summing their
     * totals.
     */
    public void processarNFCe() throws UnicoMensagemUsuarioException {
        final Map<?, ?> listaGerado = this.processarNFCe(RegistroC100.class, this.getModel().getFilial(), this.getModel().getDataInicial(), this.getModel().getDataFinal(), this.getModel().getFilial().isFormatarNumeroSerieC100(), null);

        for (final Map.Entry<?, ?> item : listaGerado.entrySet()) {
            final RegistroC100 registro = (RegistroC100) item.getValue();

            if (!this.getModel().isEnviarDadosIcms()) {
                registro.setValorBaseICMS(BigDecimal.ZERO);
                registro.setValorICMS(BigDecimal.ZERO);

                // The merge key is situation plus CFOP without the rate, so entries split only by
                // rate collapse once their rates are zeroed. For example, two entries with the
                // same situation and CFOP and totals 100 and 50 become one entry with total 150.
                final Map<String, RegistroC190> cfopsUnicos = new HashMap<>();
                for (final RegistroC190 cfop : registro.getCfops().values()) {
                    cfop.setAliquotaICMS(BigDecimal.ZERO);
                    cfop.setValorBaseICMS(BigDecimal.ZERO);
                    cfop.setValorBaseICMSSubstituicao(BigDecimal.ZERO);
                    cfop.setValorICMS(BigDecimal.ZERO);
                    cfop.setValorICMSSubstituicao(BigDecimal.ZERO);
                    cfop.setValorReducaoBaseICMS(BigDecimal.ZERO);

                    // String.valueOf keeps a null situation as the text "null" instead of failing.
                    final String chave = String.valueOf(cfop.getSituacaoTributaria()) + cfop.getCfop();
                    final RegistroC190 cfopExistente = cfopsUnicos.get(chave);

                    if (cfopExistente == null) {
                        cfopsUnicos.put(chave, cfop);
                    } else {
                        // Only the total is summed; the other ICMS fields were just set to zero,
                        // so no value is lost.
                        cfopExistente.somaValorTotal(cfop.getValorTotal());
                    }
                }

                // Replaces the C190 map with the merged one, so the record keeps only one entry
                // per situation and CFOP.
                registro.setCfops(cfopsUnicos);
            }

            // Keys come from getNextC100(), so the numbering follows the iteration order of the
            // HashMap returned below, not the query order.
            this.getModel().getRegistrosC100().put(this.getModel().getNextC100(), registro);
            
        }

    }


	/**
	 * Pages through NFC-e item rows, 2000 at a time. Each row yields the original record and, when
	 * present, a substitute record from buscarNFCe. Each record accumulates the item into a C190
	 * keyed by CST, CFOP and rate, and into document base, ICMS, discounts and expenses. The
	 * fiscal kind may add effective ICMS and export C170 items; the other kind builds C175
	 * records. Returns the records keyed by index plus operation id; nop may be null on the fiscal
	 * path.
	 */
	public HashMap<String, RegistroC100> processarNFCe(Class<? extends RegistroC100> classe, Filial filial,
			LocalDate dataInicio, LocalDate dataFim, boolean filialComNFCEValorServico, NaturezaOperacao nop)
			throws UnicoMensagemUsuarioException {

		boolean exportacaoNFe011010x;

		// Set when the branch's state equals one fixed code and a block B generator exists. It is
		// used only to report service items below.
		if (getModel() != null && getModel().getFilial().getEstado().equals(Bill.IiIIiiiiiiIiiI(""))
				&& getGeradorBlocoB() != null) {
			exportacaoNFe011010x = true;
		} else {
			exportacaoNFe011010x = false;
		}

		// Shared across all rows, so every item row of one sale finds the same record through
		// buscarNFCe.
		HashMap<String, RegistroC100> notasFiscais = new HashMap<String, RegistroC100>();
		String filialCodigo = filial.getCodigo();

		// The branch filter uses the branch code, which getUSelectNFCe receives in its pCNPJ
		// parameter.
		Sql sqlPaginado = new SqlPaginado(getUSelectNFCe(filialCodigo, dataInicio, dataFim), 2000);
		sqlPaginado.executaQuery();

		while (sqlPaginado.next()) {
			// The same item row is added to the original and to the substitute record, so both end
			// with identical item values.
			for (RegistroC100 registroArquivo : buscarNFCe(classe, notasFiscais, sqlPaginado, filial, dataFim)) {
				// Read from the row, so the skip flag is the same for the original and the
				// substitute.
				boolean registroDesconsiderado = sqlPaginado
						.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1;

				// A record without a situation counts as taxed. Cancelled or denied records skip
				// the row, so their header from buscarNFCe has no C190 entries.
				boolean tributado = registroArquivo.getSituacaoDocumento() == null
						|| registroArquivo.getSituacaoDocumento().isTributa();
				if (!tributado || registroDesconsiderado) {
					continue;
				}

				BigDecimal valorContabil = sqlPaginado
						.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));

				// A missing origin defaults to NACIONAL, so the CST key below always starts with
				// an origin.
				OrigemProduto origemProduto = EnumUtils.getPorId(OrigemProduto.class,
						sqlPaginado.getInt(""));
				if (origemProduto == null) {
					origemProduto = OrigemProduto.NACIONAL;
				}

				CstICMS cstICMS = EnumUtils.getPorId(CstICMS.class,
						sqlPaginado.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				CstSNICMS cstICMSSN = EnumUtils.getPorId(CstSNICMS.class,
						sqlPaginado.getString(Bill.IiIIiiiiiiIiiI("")));
				// The key is origin plus CST for the normal regime, or the CSOSN alone for Simples
				// Nacional. With neither code it stays empty, and the C190 key then depends only
				// on CFOP and rate.
				String chaveCst = "";
				if (cstICMS != null) {
					chaveCst = origemProduto.getId() + cstICMS.getId();
				} else if (cstICMSSN != null) {
					chaveCst = cstICMSSN.getId();
					boolean substituir900;
					// The 900 substitution applies only to the fiscal kind and only when the model
					// enables it. The PIS/COFINS kind keeps the original CSOSN.
					if (tipoSped == 1) {
						substituir900 = getModel().isSubstituiCsonPor900();
					} else {
						substituir900 = false;
					}
					if (substituir900 && cstICMSSN.isSubstituirPor900()) {
						chaveCst = CstSNICMS.OUTROS.getId();
						cstICMSSN = CstSNICMS.OUTROS;
					}
				}

				// The reduction percentage may be null; null counts as no reduction.
				BigDecimal percentualReducao = sqlPaginado
						.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
				// A reduction of exactly 100 is treated as total: the whole accounting value goes
				// to the reduction field. A percentage between 0 and 100 (exclusive) gives a
				// reduction that Util.valorDesconto derives from the accounting value at two
				// decimals.
				boolean tributacaoIntegral = percentualReducao != null && percentualReducao.compareTo(Util.CEM) == 0;
				BigDecimal baseCalculoReducao = BigDecimal.ZERO;
				if (!tributacaoIntegral && percentualReducao != null && percentualReducao.compareTo(BigDecimal.ZERO) > 0) {
					baseCalculoReducao = Util.valorDesconto(valorContabil, percentualReducao, 2);
				}

				// Rate, ICMS value, both FCP columns and the base are read before the FCP
				// adjustment, which changes the first two.
				BigDecimal aliquotaICMS = sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
				BigDecimal valorICMS = sqlPaginado.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
				BigDecimal percentualFcpInterno = sqlPaginado
						.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
				BigDecimal percentualFcpStRetido = sqlPaginado
						.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
				BigDecimal base = sqlPaginado.
						getBigDecimal(Bill.IiIIiiiiiiIiiI(""));

				// When either FCP column is non-zero, the internal FCP column is added to the ICMS
				// value and the retained FCP column to the rate. The C190 key and every total
				// below therefore include these additions.
				if (!Util.bigDecimalNullOrZero(percentualFcpInterno) || !Util.bigDecimalNullOrZero(percentualFcpStRetido)) {
					valorICMS = valorICMS.add(percentualFcpInterno);
					aliquotaICMS = aliquotaICMS.add(percentualFcpStRetido);

					String msgExceptionFcp = null;

					// When the branch has FCP implemented, a difference between the FCP column and
					// the base column produces a message with the document number and one more row
					// column. Without FCP implemented, a fixed message is used. Either message is
					// recorded on the current kind's model, against C170 or its PIS/COFINS
					// subclass.
					if (FundoCombatePobrezaCommonRN.getInstance().filialPossuiFcpImplementado(filial)) {
						BigDecimal fcp = sqlPaginado
						.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));

						boolean correto = true;
						if (fcp.compareTo(base) != 0) {
							correto = false;
						}
						if (!correto) {
							msgExceptionFcp = new StringBuilder().insert(0, Bill.IiIIiiiiiiIiiI(""))
									.append(registroArquivo.getNumeroDocumento())
									.append(OperatorMercafacil.IiIIiiiiiiIiiI(""))
									.append(sqlPaginado.getString(Bill.IiIIiiiiiiIiiI("")))
									.append(OperatorMercafacil.IiIIiiiiiiIiiI(""))
									.toString();
						}
					} else {
						msgExceptionFcp = Bill.IiIIiiiiiiIiiI("");
					}

					if (msgExceptionFcp != null) {
						if (tipoSped == 1) {
							getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""),
									RegistroC170.class, msgExceptionFcp));
						} else {
							getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""),
									RegistroC170Contribuicoes.class, msgExceptionFcp));
						}
					}
				}

				//GerarDiferencialICMS_ST_RS
				if (tipoSped == 1 && getModel().isGerarDiferencialIcmsSTRS() && registroArquivo.getSituacaoDocumento() != null && registroArquivo.getSituacaoDocumento().isTributa()) {
					// gerarIcmsEfetivoSaida checks the RS flag again and acts only for CSTs or
					// CSOSNs with earlier ST.
					gerarIcmsEfetivoSaida(registroArquivo, cstICMS, cstICMSSN, valorContabil, sqlPaginado);
				}

				String cfop = sqlPaginado.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
				// The key concatenates the CST key, the CFOP and BigDecimal.toString of the rate,
				// so rates 18 and 18.00 give different keys. The rate already includes any FCP
				// added above.
				String chave = new StringBuilder().insert(0, chaveCst).append(cfop).append(aliquotaICMS.toString())
						.toString();

				// The first item with a new key creates the C190 and sets its descriptive fields.
				// Later items with that key only add amounts.
				RegistroC190 registroC190 = registroArquivo.getCfop(chave);
				if (registroC190 == null) {
					registroC190 = new RegistroC190();
					registroArquivo.addCfop(chave, registroC190);
					registroC190.setNumeroNota(registroArquivo.getNumeroDocumento());
					registroC190.setTipoOperacao(registroArquivo.getTipoOperacao());
					registroC190.setCstICMS(cstICMS);
					registroC190.setCstICMSSN(cstICMSSN);
					registroC190.setOrigemProduto(origemProduto);
					registroC190.setCfop(cfop);
					registroC190.setAliquotaICMS(aliquotaICMS);
				}

				// Every item adds its accounting value, base and ICMS to the shared C190.
				registroC190.somaValorTotal(valorContabil);
				registroC190.somaValorBaseICMS(base);
				registroC190.somaValorICMS(valorICMS);
				// The reduction field gets the whole accounting value for a 100% reduction,
				// otherwise the computed reduction, which is zero when there is no percentage.
				if (tributacaoIntegral) {
					registroC190.somaValorReducaoBaseICMS(valorContabil);
				} else {
					registroC190.somaValorReducaoBaseICMS(baseCalculoReducao);
				}

				// A C191 is produced only for the fiscal kind when the model's is2020 flag holds.
				// It sums the internal FCP column of each item.
				if (tipoSped == 1 && getModel().is2020() && !Util.bigDecimalNullOrZero(percentualFcpInterno)) {
					RegistroC191 registroC191 = registroC190.getRegistroC191();
					if (registroC191 == null) {
						registroC191 = new RegistroC191();
						registroC190.setRegistroC191(registroC191);
					}
					registroC191.somaValorFcpInterno(percentualFcpInterno);
				}

				//Gerar o E115 para o RS
				if (tipoSped == 1 && getModel().getFilial().getParametroSpedFiscal().isGerarE115BeneficioRS()) {
					// The benefit code is read from each item row and accumulated on the C100
					// together with the CFOP and the accounting value.
					String codigoBenefico = sqlPaginado.getString(Bill.IiIIiiiiiiIiiI(""));
					registroArquivo.adicionaBeneficioFiscalRS(codigoBenefico, cfop, valorContabil);
				}

				// Four discount columns are summed into the document discount for each item row.
				BigDecimal descontos = sqlPaginado
						.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))
						.add(sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")))
						.add(sqlPaginado.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")))
						.add(sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
				registroArquivo.somaValorDesconto(descontos);

				// When that row flag is 1, one column is added to the abatement and another is
				// subtracted from the discount already summed.
				if (sqlPaginado
						.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1) {
					registroArquivo.somaValorAbatimento(
							sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
					registroArquivo.subtraiValorDesconto(
							sqlPaginado.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				}

				// Document base and ICMS are summed per item, including any FCP added above.
				registroArquivo.somaValorBaseICMS(base);
				registroArquivo.somaValorICMS(valorICMS);
				// Other expenses are the sum of two columns for each item.
				registroArquivo
						.somaValorOutrasDespesas(sqlPaginado
								.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))
								.add(sqlPaginado.getBigDecimal(
										OperatorMercafacil.IiIIiiiiiiIiiI(""))));
				// The fiscal kind sums one product-total column. The other kind sums four columns
				// and builds C175.
				if (tipoSped == 1) {
					registroArquivo
							.somaValorTotalProdutos(sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
					// In the export case a service item is reported but still processed.
					if (exportacaoNFe011010x && sqlPaginado
							.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))
							.equals(TipoRegistroProduto.SERVICO.getId())) {
						getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""),
								RegistroC100.class,
								OperatorMercafacil.IiIIiiiiiiIiiI("")));
					}

					// C170 items are built only for the accounting export or for special-regime
					// NFC-e processing. They go to a separate list on the C100, not to its regular
					// item list.
					if((getModel().isExportacaoJB() || getModel().processarNfceRegimeEspecial())) {
						NaturezaOperacao tributacaoCFOP5102 = getModel().getTributacaoCFOP5102();
						BigDecimal valorReducao;
						// The same reduction rule as for the C190 is passed to the item.
						if (tributacaoIntegral) {
							valorReducao = valorContabil;
						} else {
							valorReducao = baseCalculoReducao;
						}
						gerarC170NFCeExportacaoContabilidade(sqlPaginado, registroArquivo, tributacaoCFOP5102, base,
								valorICMS, aliquotaICMS, cfop, cstICMS, cstICMSSN, valorReducao, origemProduto, filial);
					}
				} else {
					// For PIS/COFINS the products total includes three more columns besides the
					// product value.
					registroArquivo
							.somaValorTotalProdutos(sqlPaginado
									.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))
									.add(sqlPaginado.getBigDecimal(
											OperatorMercafacil.IiIIiiiiiiIiiI("")))
									.add(sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")))
									.add(sqlPaginado
											.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
					// The cast requires the class passed in to be RegistroC100Contribuicoes
					// whenever tipoSped is not 1. The item's ICMS value is passed as the
					// additional value for the PIS/COFINS calculation.
					gerarRegistroC175Contribuicoes(sqlPaginado, (RegistroC100Contribuicoes) registroArquivo, nop,
							filial, valorICMS);
				}

			}
		}
		// Closes the paged query only after all rows; records stay reachable through the returned
		// map.
		sqlPaginado.close();

		return notasFiscais;
	}


  /**
   * Builds one C170 for an NFC-e item, for the accounting export and for special-regime NFC-e. The
   * PIS/COFINS CST and rates come, in order, from an earlier taxation valid on the emission date,
   * from the row, from an alternative pair of row columns, or from the given operation nature.
   * CalculoPisCofins then derives the bases and values. The product is registered for the 0200
   * block in the way the active mode needs.
   */
  private void gerarC170NFCeExportacaoContabilidade(
      Sql sql,
      RegistroC100 notaFiscal,
      NaturezaOperacao naturezaOperacao,
      BigDecimal valorBase,
      BigDecimal valorIcms,
      BigDecimal aliquotaIcms,
      String cfop,
      CstICMS cstIcms,
      CstSNICMS cstSnIcms,
      BigDecimal valorReducao,
      OrigemProduto origem,
      Filial filial)
      throws UnicoMensagemUsuarioException {
    // The product id is used for the earlier-taxation lookup, for product registration and on the
    // item.
    Long idProduto = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
    BigDecimal valorBaseIcmsSt = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
    // The item discount is the sum of four columns, the same ones that processarNFCe adds to the
    // document.
    BigDecimal valorDesconto =
        sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))
            .add(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")))
            .add(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")))
            .add(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
    // For the fiscal kind tributacoesAnteriores is null, so this returns null and the row values
    // are used.
    TributacaoAnteriorProduto trib =
        getTributacaoAnteriorProduto(idProduto, notaFiscal.getDataEmissao());
    BigDecimal aliquotaPis;
    BigDecimal aliquotaCofins;
    CstPisCofins cstPis;
    CstPisCofins cstCofins;
    BigDecimal valorAdicionalPisCofins = BigDecimal.ZERO;
    if (trib != null) {
      aliquotaPis = trib.getAliquotaPis();
      aliquotaCofins = trib.getAliquotaCofins();
      cstPis = trib.getCstPisCofins();
      // An earlier taxation holds a single CST, which is used for both PIS and COFINS.
      cstCofins = trib.getCstPisCofins();
    } else {
      aliquotaPis = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
      aliquotaCofins = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
      cstPis =
          EnumUtils.getPorId(
              CstPisCofins.class, sql.getString(Bill.IiIIiiiiiiIiiI("")));
      cstCofins =
          EnumUtils.getPorId(
              CstPisCofins.class, sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
      valorAdicionalPisCofins = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
      // The fallback runs only when both CSTs are missing. If only one is missing, the row values
      // are kept.
      if (cstCofins == null && cstPis == null) {
        aliquotaPis = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        aliquotaCofins = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
        cstPis =
            EnumUtils.getPorId(CstPisCofins.class, sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        cstCofins =
            EnumUtils.getPorId(
                CstPisCofins.class, sql.getString(Bill.IiIIiiiiiiIiiI("")));
        // The additional value belongs to the first source only, so it is reset to zero when the
        // alternative columns are used.
        valorAdicionalPisCofins = BigDecimal.ZERO;
      }
      // naturezaOperacao comes from getTributacaoCFOP5102 and must be non-null whenever both row
      // sources lack a CST.
      if (cstCofins == null && cstPis == null) {
        cstPis = naturezaOperacao.getCstpis();
        cstCofins = naturezaOperacao.getCstcofins();
        aliquotaPis = naturezaOperacao.getAliquotapis();
        aliquotaCofins = naturezaOperacao.getAliquotacofins();
      }
    }
    // Only the PIS CST is passed, so the COFINS CST does not affect the computed bases. The ICMS
    // value goes into the sixth argument and the row's additional value into the last.
    CalculoPisCofins cal =
        new CalculoPisCofins(
            cstPis,
            sql.getBigDecimal(""),
            valorBaseIcmsSt,
            aliquotaPis,
            aliquotaCofins,
            valorIcms,
            filial,
            valorAdicionalPisCofins);

    // The accounting export registers the product with unit, conversion and one more id. The
    // special regime only registers it for closing.
    if (getModel().isExportacaoJB()) {
      getGeradorSpedFiscal()
          .processarProdutos(
              idProduto,
              sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")),
              sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")),
              sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
    } else {
      if (getModel().processarNfceRegimeEspecial()) {
        getGeradorSpedFiscal().processarProdutosParaEncerramento(idProduto);
      }
    }
    // The item is built with the period start date, while regular C170 items use the end date.
    RegistroC170 itemNotaFiscal = new RegistroC170(getModel().getDataInicial());
    itemNotaFiscal.setValorTotalItemNotaFiscal(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
    itemNotaFiscal.setSequenciaItem(notaFiscal.getItens().size() + 1);
    itemNotaFiscal.setIdProduto(idProduto);
    itemNotaFiscal.setCodigoItem(
        sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
    itemNotaFiscal.setCodigoProduto(sql.getString(Bill.IiIIiiiiiiIiiI("")));
    itemNotaFiscal.setQuantidade(sql.getBigDecimal(""));
    itemNotaFiscal.setUnidadeMedida(
        sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
    itemNotaFiscal.setValorTotalItem(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
    itemNotaFiscal.setValorDesconto(valorDesconto);
    // Every NFC-e export item gets physical-movement indicator 0.
    itemNotaFiscal.setIndicadorMovimentacaoFisica(0);
    itemNotaFiscal.setCstICMS(cstIcms);
    itemNotaFiscal.setCodigoCfop(cfop);
    itemNotaFiscal.setCstICMSSN(cstSnIcms);
    itemNotaFiscal.setOrigemProduto(origem);
    itemNotaFiscal.setValorBaseICMS(valorBase);
    itemNotaFiscal.setAliquotaICMS(aliquotaIcms);
    itemNotaFiscal.setValorICMS(valorIcms);
    itemNotaFiscal.setValorReducaoICMS(valorReducao);
    itemNotaFiscal.setCstPis(cstPis);
    // PIS and COFINS share the same percentage base and the same unit base from the calculation;
    // only rates and values differ.
    itemNotaFiscal.setValorBasePIS(cal.getBaseCalculoPercentual());
    itemNotaFiscal.setAliquotaPISPercentual(cal.getAliquotaPisPercentual());
    itemNotaFiscal.setQuantidadeBasePIS(cal.getBaseCalculoUnidade());
    itemNotaFiscal.setAliquotaPISReais(cal.getAliquotaPisUnidade());
    itemNotaFiscal.setValorPIS(cal.getValorPis());
    itemNotaFiscal.setCstCofins(cstCofins);
    itemNotaFiscal.setValorBaseCofins(cal.getBaseCalculoPercentual());
    itemNotaFiscal.setAliquotaCofinsPercentual(cal.getAliquotaCofinsPercentual());
    itemNotaFiscal.setQuantidadeBaseCofins(cal.getBaseCalculoUnidade());
    itemNotaFiscal.setAliquotaCofinsReais(cal.getAliquotaCofinsUnidade());
    itemNotaFiscal.setValorCofins(cal.getValorCofins());

    // The document number lets later code relate the item to its NFC-e.
    itemNotaFiscal.setNumeroDocumentoFiscal(notaFiscal.getNumeroDocumento());
    notaFiscal.getItensNFCeExportacaoContabilidade().add(itemNotaFiscal);
  }

  /**
   * Gera o registro de ICMS efetivo do item quando o CST indica ICMS ST (ou ST anterior), ou
   * quando é "outros" com ICMS de saída informado.
   *
   * @param registroNotaFiscal registro da nota fiscal
   * @param sql informações do item
   * @param aliquotaIcms aliquota do icms do item
   * @throws UnicoMensagemUsuarioException repassada das buscas e cálculos do item
   */
  private void gerarIcmsEfetivoEntrada(
      RegistroC100 registroNotaFiscal,
      Sql sql,
      BigDecimal aliquotaIcms,
      CstICMS cstIcms,
      CstSNICMS cstSnIcms,
      boolean isSaida,
      Filial filialEntrada,
      BigDecimal quantidadeProduto,
      BigDecimal baseConversao)
      throws UnicoMensagemUsuarioException {
    // CST and CSOSN are evaluated side by side. OUTROS is excluded from the plain ST flags, so it
    // qualifies only together with an output ICMS value.
    boolean icmsStAnterior = cstIcms != null && cstIcms.isIcmsStAnterior();
    boolean icmsStAnteriorSn = cstSnIcms != null && cstSnIcms.isIcmsStAnterior();
    boolean outros = CstICMS.OUTROS.equals(cstIcms);
    boolean outrosSn = CstSNICMS.OUTROS.equals(cstSnIcms);
    boolean icmsSt = cstIcms != null && cstIcms.isIcmsSt() && !outros;
    boolean icmsStSn = cstSnIcms != null && cstSnIcms.isIcmsSt() && !outrosSn;
    boolean icmsMonofasicoOutros = false;
    // A non-zero output ICMS column marks an OUTROS item as single-phase.
    BigDecimal icmsSaida =
        sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
    if (!Util.bigDecimalNullOrZero(icmsSaida)) {
      icmsMonofasicoOutros = true;
    }
    if ((icmsStAnterior
        || icmsStAnteriorSn
        || icmsSt
        || icmsStSn
        || (outros && icmsMonofasicoOutros)
        || (outrosSn && icmsMonofasicoOutros))) {
      // Returns without a record when none of the flags above qualifies.
      Long idProduto = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
      RegistroICMSEfetivo icmsEfetivo;
      // An output record is built only when the caller treats the item as an output and the
      // document is an output. A transfer entry passed with isSaida true still yields an entry
      // record.
      if (isSaida && registroNotaFiscal.isSaida()) {
        icmsEfetivo = new RegistroICMSEfetivoSaida();
      } else {
        icmsEfetivo = new RegistroICMSEfetivoEntrada();
      }
      IcmsSTAnterior icmsSTAnterior = null;
      // With isSaida true (transfers), the cached last-purchase unit values are scaled by quantity
      // times conversion. Otherwise gerarIcmsSTAnterior builds the ST values from a byte column of
      // the item row.
      if (isSaida) {
        /*
         * O cache guarda os valores unitários da última compra do produto; uma cópia deles é
         * multiplicada pela quantidade do item para não alterar o valor em cache.
         */
        Filial filial = filialEntrada;
        // For an entry document the branch is the one that owns the document's CNPJ. That CNPJ
        // must resolve to a branch, because its id builds the cache key next.
        if (!registroNotaFiscal.isSaida()) {
          filial = buscarFilialPorCnpj(registroNotaFiscal.getCnpjCpf());
        }
        // The key is the branch id followed directly by the product id.
        String key = filial.getId() + "" + idProduto;
        IcmsSTAnterior icmsStCache = cacheIcmsSTUnitarioUltimaCompra.get(key);
        if (icmsStCache == null) {
          // The lookup asks for one unit with a conversion of one, so the cached values are per
          // unit and can be scaled for any item.
          icmsStCache =
              NotaFiscalItemCommonRN.getInstance()
                  .buscarIcmsSTUltimaCompra(
                      idProduto,
                      filial,
                      BigDecimal.ONE,
                      BigDecimal.ONE,
                      getListaIdCfopTransferenciaEntrada());
          cacheIcmsSTUnitarioUltimaCompra.put(key, icmsStCache);
        }
        // The unit values are multiplied by quantity times conversion; for example, 2 boxes with a
        // conversion of 12 multiply them by 24.
        BigDecimal baseCalculo = quantidadeProduto.multiply(baseConversao);
        icmsSTAnterior = SerializationUtils.clone(icmsStCache);
        icmsSTAnterior.setBaseIcmsSt(icmsSTAnterior.getBaseIcmsSt().multiply(baseCalculo));
        icmsSTAnterior.setValorIcmsSt(icmsSTAnterior.getValorIcmsSt().multiply(baseCalculo));
        icmsSTAnterior.setBaseFcpST(icmsSTAnterior.getBaseFcpST().multiply(baseCalculo));
        icmsSTAnterior.setValorFcpST(icmsSTAnterior.getValorFcpST().multiply(baseCalculo));
        icmsSTAnterior.setValorIcmsProprio(
            icmsSTAnterior.getValorIcmsProprio().multiply(baseCalculo));
        icmsSTAnterior.setValorFcpInterno(
            icmsSTAnterior.getValorFcpInterno().multiply(baseCalculo));
        icmsSTAnterior.setValorTotal(icmsSTAnterior.getValorTotal().multiply(baseCalculo));
        icmsSTAnterior.setBaseIcmsStGravada(
            icmsSTAnterior.getBaseIcmsStGravada().multiply(baseCalculo));
      } else {
        icmsSTAnterior =
            NotaFiscalItemCommonRN.getInstance()
                .gerarIcmsSTAnterior(
                    sql.getBytes(
                        OperatorMercafacil.IiIIiiiiiiIiiI("")),
                    BigDecimal.ZERO,
                    BigDecimal.ZERO);
      }
      // processarProdutos registers the product for the 0200 block and returns its record. Its
      // code, rate and reduction feed the estimates below.
      Registro0200 registro0200 = getGeradorSpedFiscal().processarProdutos(idProduto);
      icmsEfetivo.setCodigoProduto(registro0200.getCodigo());

      // For highlighted ST, the value is ST plus FCP-ST plus own ICMS plus internal FCP. For
      // earlier ST without ST values it is estimated from the MVA; with ST values it is own ICMS
      // plus ST. In other cases, entry and output ICMS columns are summed when both are present,
      // otherwise the value is estimated.
      if (icmsSTAnterior.isIcmsSTDestacado()) {
        icmsEfetivo.setValor(
            icmsSTAnterior
                .getValorIcmsSt()
                .add(icmsSTAnterior.getValorFcpST())
                .add(icmsSTAnterior.getValorIcmsProprio())
                .add(icmsSTAnterior.getValorFcpInterno()));
      } else {
        if (icmsSTAnterior.isIcmsSTAnterior()) {
          BigDecimal valorSt =
              icmsSTAnterior.getValorIcmsSt().add(icmsSTAnterior.getValorFcpST());
          if (Util.bigDecimalNullOrZero(valorSt)) {
            icmsEfetivo.setValor(
                calcularIcmsSTComICMSDeEntrada(registro0200, aliquotaIcms, registroNotaFiscal, sql));
          } else {
            BigDecimal valorIcmsProprio =
                calcularIcmsProprioEntrada(registro0200, aliquotaIcms, registroNotaFiscal);
            icmsEfetivo.setValor(valorIcmsProprio.add(valorSt));
          }
        } else {
          BigDecimal valorIcmsEntrada =
              sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
          boolean monofasicoNota = !Util.bigDecimalNullOrZero(valorIcmsEntrada);
          // Com ICMS de entrada e de saída informados no item, soma os dois; senão calcula
          if (monofasicoNota && !Util.bigDecimalNullOrZero(icmsSaida)) {
            icmsEfetivo.setValor(valorIcmsEntrada.add(icmsSaida));
          } else {
            icmsEfetivo.setValor(
                calcularIcmsSTComICMSDeEntrada(registro0200, aliquotaIcms, registroNotaFiscal, sql));
          }
        }
      }
      // The record subclass decides the list, which keeps entry and output effective records apart
      // on the C100.
      if (icmsEfetivo instanceof RegistroICMSEfetivoEntrada) {
        registroNotaFiscal.getListaIcmsEfetivoEntrada().add((RegistroICMSEfetivoEntrada) icmsEfetivo);
      } else {
        registroNotaFiscal.getListaIcmsEfetivo().add((RegistroICMSEfetivoSaida) icmsEfetivo);
      }
    }
  }


	/**
	 * Estimates ICMS-ST from the product's rate and the row's MVA: the MVA share of the base is
	 * added to the base, then the rate is applied at two decimals. Without a product rate, or
	 * without an MVA, it records an exception and returns zero. When it does estimate, it also
	 * records an informative exception naming the product and the document.
	 */
	private BigDecimal calcularIcmsSTComICMSDeEntrada(Registro0200 produto, BigDecimal valorBase
			, RegistroC100 nota, Sql sql){
		BigDecimal aliquotaICMS = produto.getAliquotaICMS();
		BigDecimal mva = BigDecimal.ZERO;
		ModalidadeDeterminacaoBcIcmsSt modalidade = EnumUtils.getPorId(ModalidadeDeterminacaoBcIcmsSt.class, sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))); 
		// The MVA is read only under the MARGEM_VALOR_AGREGADO modality. Any other modality leaves
		// it at zero and stops at the MVA check below.
		if(ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(modalidade)){
			mva = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
		}
		BigDecimal resultado = BigDecimal.ZERO;
		if(Util.bigDecimalNullOrZero(aliquotaICMS)){
			this.getModel().getExcecoesArquivo().add( new SpedException( 
					OperatorMercafacil.IiIIiiiiiiIiiI(""), 
					RegistroC170.class,
				Bill.IiIIiiiiiiIiiI("") + produto.getCodigo() 
				+ OperatorMercafacil.IiIIiiiiiiIiiI("")));
			return resultado;
		}
		if(Util.bigDecimalNullOrZero(mva)){
			this.getModel().getExcecoesArquivo().add( new SpedException( 
					Bill.IiIIiiiiiiIiiI(""), 
					RegistroC170.class,
				OperatorMercafacil.IiIIiiiiiiIiiI("") + produto.getCodigo() 
				+ Bill.IiIIiiiiiiIiiI("")));
			return resultado;
		}
		this.getModel().getExcecoesArquivo().add( new SpedException( 
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 
				RegistroC170.class,
				Bill.IiIIiiiiiiIiiI("") + produto.getCodigo()+ OperatorMercafacil.IiIIiiiiiiIiiI("") 
				+ nota.getNumeroDocumento() + Bill.IiIIiiiiiiIiiI("")));
		return Util.valorDesconto(
				valorBase.add(Util.valorDesconto(valorBase, mva, 2)), 
				aliquotaICMS, 2);
	}
	
	/**
	 * Computes own ICMS for an entry: the base is first reduced by the product's reduction when
	 * one exists, then the product's rate is applied at two decimals. Every call records at least
	 * one exception: a missing rate, a zero result, or an informative message naming the product
	 * and the document.
	 */
	private BigDecimal calcularIcmsProprioEntrada(Registro0200 produto, 
			BigDecimal valorBase, RegistroC100 nota ){
		BigDecimal aliquotaICMS = produto.getAliquotaICMS();
		BigDecimal reducaoICMS = produto.getReducaoICMS();
		// Reads the same getter as aliquotaICMS, so both variables hold the same rate.
		BigDecimal aliquotaProduto = produto.getAliquotaICMS();
		BigDecimal icmsProprio = BigDecimal.ZERO;
		if(Util.bigDecimalNullOrZero(aliquotaICMS)){
			this.getModel().getExcecoesArquivo().add( new SpedException( 
					OperatorMercafacil.IiIIiiiiiiIiiI(""), 
					RegistroC170.class,
				Bill.IiIIiiiiiiIiiI("") + produto.getCodigo()+ OperatorMercafacil.IiIIiiiiiiIiiI("")));
		} else {
			// The reduced base is computed by Util.valorComDesconto at two decimals; without a
			// reduction the value base is used as it is.
			BigDecimal baseCalculo = valorBase;
			if(!Util.bigDecimalNullOrZero(reducaoICMS))
				baseCalculo = Util.valorComDesconto(baseCalculo, 
					reducaoICMS, 2);
			
			icmsProprio = Util.valorDesconto(baseCalculo, 
					aliquotaProduto, 2);
		}
		// Without an aliquot the value stays zero and the zero-value exception is recorded as well
		if(Util.bigDecimalNullOrZero(icmsProprio)){
			this.getModel().getExcecoesArquivo().add( new SpedException( 
					Bill.IiIIiiiiiiIiiI(""), 
					RegistroC170.class,
				OperatorMercafacil.IiIIiiiiiiIiiI("") + produto.getCodigo()+ Bill.IiIIiiiiiiIiiI("") 
				+ nota.getNumeroDocumento() + OperatorMercafacil.IiIIiiiiiiIiiI("")));
			return icmsProprio;
		}else{
			// A non-zero result is still reported, as an informative message rather than an error.
			this.getModel().getExcecoesArquivo().add( new SpedException( 
					Bill.IiIIiiiiiiIiiI(""), 
					RegistroC170.class,
				OperatorMercafacil.IiIIiiiiiiIiiI("") + produto.getCodigo()+ Bill.IiIIiiiiiiIiiI("") 
				+ nota.getNumeroDocumento() + OperatorMercafacil.IiIIiiiiiiIiiI("")));
		}
		
		return icmsProprio;
	}
	
	/**
	 * Adds an output effective ICMS record for items whose CST or CSOSN marks earlier ST, taking
	 * rate, base and value from the row. When the row has no value, the method recomputes base and
	 * value from the product's rate and reduction and records an informative exception. Without a
	 * product rate it records an error and keeps the zero values. It returns at once when the
	 * model flag is off, although both callers already check that flag.
	 */
	private void gerarIcmsEfetivoSaida(RegistroC100 nota, CstICMS icms, CstSNICMS icmsSN, BigDecimal valor, Sql sql) throws UnicoMensagemUsuarioException{
		if(!this.getModel().isGerarDiferencialIcmsSTRS()){
			return;
		}
		
		boolean possuiIcms = (icms != null && icms.isIcmsStAnterior());
		boolean possuiIcmsSN = (icmsSN != null && icmsSN.isIcmsStAnterior());
		
		if(possuiIcms || possuiIcmsSN){
			// The product id is registered for the 0200 block so that the record carries the
			// registered code.
			Long codigoProduto = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
			Registro0200 produto = this.getGeradorSpedFiscal().processarProdutos(codigoProduto);
			
			RegistroICMSEfetivoSaida icmsEfetivo = new RegistroICMSEfetivoSaida();
			icmsEfetivo.setAliquota(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			icmsEfetivo.setBase(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			icmsEfetivo.setValor(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			icmsEfetivo.setCodigoProduto(produto.getCodigo());
			
			// No stored value: recompute it from the product's aliquot and reduction
			if(Util.bigDecimalNullOrZero(icmsEfetivo.getValor())){
				BigDecimal aliquota = produto.getAliquotaICMS();
				if(Util.bigDecimalNullOrZero(aliquota)){
					this.getModel().getExcecoesArquivo().add( new SpedException( 
							Bill.IiIIiiiiiiIiiI(""), 
							RegistroC170.class,
						OperatorMercafacil.IiIIiiiiiiIiiI("") + produto.getCodigo() 
						+ Bill.IiIIiiiiiiIiiI("")));
				} else {
					BigDecimal reducaoICMS = produto.getReducaoICMS();
					BigDecimal aliquotaProduto = produto.getAliquotaICMS();
					// Without a reduction the base is the value passed in, which is the item total
					// or the accounting value.
					if(Util.bigDecimalNullOrZero(reducaoICMS)){
						icmsEfetivo.setBase(valor);	
					} else {
						icmsEfetivo.setBase(Util.valorComDesconto(valor, reducaoICMS, 2));
					}

					icmsEfetivo.setAliquota(aliquota);
					icmsEfetivo.setValor(Util.valorDesconto(icmsEfetivo.getBase(), aliquotaProduto, 2));
					// This flag changes only one fragment of the message text.
					boolean consumidorEletronico = ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(nota.getModelo());
					this.getModel().getExcecoesArquivo().add( new SpedException( 
							OperatorMercafacil.IiIIiiiiiiIiiI(""), 
							RegistroC170.class,
							Bill.IiIIiiiiiiIiiI("") + produto.getCodigo() + OperatorMercafacil.IiIIiiiiiiIiiI("") 
							+ (consumidorEletronico ? "" : "") + Bill.IiIIiiiiiiIiiI("")
							+ nota.getNumeroDocumento() + OperatorMercafacil.IiIIiiiiiiIiiI("")));
				}
			}

			// The record is added even when recomputation failed, so it may carry a zero value.
			nota.getListaIcmsEfetivo().add(icmsEfetivo);
		}
	}

    
    /**
     * Adds one NFC-e item into a C175 of the PIS/COFINS C100. Items are grouped by the two CSTs, a
     * row column, the four rates rounded to four decimals, and the product code. CST, rates and
     * contribution ids come from an earlier taxation valid on the emission date, else from the
     * row, else from alternative columns, else from the operation nature. PIS and COFINS values
     * are also added to the C100 totals.
     */
    private void gerarRegistroC175Contribuicoes(Sql sql, RegistroC100Contribuicoes registro, NaturezaOperacao natureza, Filial filial, BigDecimal valorAdicional) {
        Long idProduto = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
        BigDecimal valorDeducaoIcms = BigDecimal.ZERO;
        BigDecimal valorBase = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        BigDecimal valorOperacao = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
        String codigoProduto = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        Long idNaturezaOperacao = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
        // Sum of four discount columns; an ICMS deduction may be added to it below.
        BigDecimal somaValores = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")).add(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
        
        TributacaoAnteriorProduto tributacaoAnteriorProduto;
        BigDecimal aliquotaPis = null;
        BigDecimal aliquotaCofins = null;
        CstPisCofins cstPis = null;
        CstPisCofins cstCofins = null;
        Long idContribuicaoSocialApurada = null;
        Long idReceitaSemContribuicao = null;
        
        // An earlier taxation takes precedence over all row data and leaves the ICMS deduction at
        // zero.
        if ((tributacaoAnteriorProduto = this.getTributacaoAnteriorProduto(idProduto, registro.getDataEmissao()))!=null) {
            aliquotaPis = tributacaoAnteriorProduto.getAliquotaPis();
            aliquotaCofins = tributacaoAnteriorProduto.getAliquotaCofins();
            cstPis = tributacaoAnteriorProduto.getCstPisCofins();
            cstCofins = tributacaoAnteriorProduto.getCstPisCofins();
            idContribuicaoSocialApurada = tributacaoAnteriorProduto.getIdContribuicaoSocialApurada();
            idReceitaSemContribuicao = tributacaoAnteriorProduto.getIdReceitaSemContribuicao();
        } else {
            aliquotaPis = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            aliquotaCofins = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
            cstPis = EnumUtils.getPorId(CstPisCofins.class, sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            cstCofins = EnumUtils.getPorId(CstPisCofins.class, sql.getString(Bill.IiIIiiiiiiIiiI("")));
            idContribuicaoSocialApurada = sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            idReceitaSemContribuicao = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
            // The ICMS deduction comes only from the first row source and is reset when the
            // alternative columns are used.
            valorDeducaoIcms = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            // Sem CST: tenta os campos alternativos da consulta
            if (cstCofins == null && cstPis == null) {
                aliquotaPis = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
                aliquotaCofins = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
                cstPis = EnumUtils.getPorId(CstPisCofins.class, sql.getString(Bill.IiIIiiiiiiIiiI("")));
                cstCofins = EnumUtils.getPorId(CstPisCofins.class, sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                idContribuicaoSocialApurada = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
                idReceitaSemContribuicao = sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
                valorDeducaoIcms = BigDecimal.ZERO;
            }
            // Ainda sem CST: usa a tributação da natureza de operação
            if (cstCofins == null && cstPis == null) {
                // natureza must be non-null when neither row source has a CST; processarNFCe
                // passes its nop argument here.
                cstPis = natureza.getCstpis();
                cstCofins = natureza.getCstcofins();
                aliquotaPis = natureza.getAliquotapis();
                aliquotaCofins = natureza.getAliquotacofins();
                idContribuicaoSocialApurada = natureza.getIdContribuicaoSocialApurada();
                idReceitaSemContribuicao = natureza.getIdReceitaSemContribuicao();
            }
        }
        
        // Only the PIS CST is passed. The COFINS CST is used in the key and in the contribution
        // lookup.
        CalculoPisCofins calculo = new CalculoPisCofins(cstPis, sql.getBigDecimal(""), valorBase, aliquotaPis, aliquotaCofins, valorAdicional, filial, valorDeducaoIcms);
        
        BigDecimal aliquotaPisUnidade = calculo.getAliquotaPisUnidade();
        BigDecimal aliquotaPisPercentual = calculo.getAliquotaPisPercentual();
        BigDecimal aliquotaCofinsUnidade = calculo.getAliquotaCofinsUnidade();
        BigDecimal aliquotaCofinsPercentual = calculo.getAliquotaCofinsPercentual();
        
        // A null CST adds nothing to the key instead of failing.
        String idCstPis = cstPis != null ? cstPis.getId() : "";
        String idCstCofins = cstCofins != null ? cstCofins.getId() : "";
        
        // Rates are scaled to four digits with HALF_EVEN, so 1.65 and 1.6500 give the same key;
        // PIS 1.65 and COFINS 7.6 add "1.65007.6000" to it.
        StringBuilder chaveC175 = new StringBuilder()
                .append(idCstPis)
                .append(idCstCofins)
                .append(sql.getString(Bill.IiIIiiiiiiIiiI("")))
                .append(aliquotaPisPercentual.setScale(4, RoundingMode.HALF_EVEN))
                .append(aliquotaCofinsPercentual.setScale(4, RoundingMode.HALF_EVEN))
                .append(aliquotaPisUnidade.setScale(4, RoundingMode.HALF_EVEN))
                .append(aliquotaCofinsUnidade.setScale(4, RoundingMode.HALF_EVEN))
                .append(codigoProduto);
        
        // Busca a contribuição social apurada quando não informada ou quando ela deve ser recalculada.
        if (Util.longNullOuZero(idContribuicaoSocialApurada) || this.getGeradorSpedPisCofins().getModel().getCalcularContribuicaoSocialApurada()) {
            // The code is looked up by incidence, COFINS CST and COFINS percentage. If the model's
            // map has no entry for it, the earlier id is kept, and that id may be null.
            String codigoContribuicao = ContribuicaoSocialApuradaRN.getInstance().buscaCodigoContribuicaoSocialCofins(this.getGeradorSpedPisCofins().getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(), cstCofins, aliquotaCofinsPercentual);
            ContribuicaoSocialApurada apurada;
            if ((apurada = this.getGeradorSpedPisCofins().getModel().getMapContribuicoesSociais().get(codigoContribuicao)) != null) idContribuicaoSocialApurada = apurada.getId();
        }
        
        RegistroC175 registroC175;
        // A new C175 is created per key. Its descriptive fields come from the first item of the
        // group, and later items only add values.
        if ((registroC175 = registro.getRegistroC175ParaBlocoM().get(chaveC175.toString())) == null) {
            registroC175 = new RegistroC175();
            
            NaturezaOperacao operacao;
            // The cache avoids one nature search per item; a null result is looked up again on the
            // next item.
            if ((operacao = this.cacheNaturezaOperacao.get(idNaturezaOperacao)) == null) {
                operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(idNaturezaOperacao);
                this.cacheNaturezaOperacao.put(idNaturezaOperacao, operacao);
            }
            
            // The CFOP is resolved as an output for the branch's state.
            registroC175.setCfop(UtilSped.getCfop(operacao, filial.getEstado(), TipoOperacao.SAIDA, filial));
            registroC175.setCstPisPasep(cstPis);
            registroC175.setCstCofins(cstCofins);
            registroC175.setAliquotaPisPasep(aliquotaPisPercentual);
            registroC175.setAliquotaPisPasepReais(aliquotaPisUnidade);
            registroC175.setAliquotaCofins(aliquotaCofinsPercentual);
            registroC175.setAliquotaCofinsReais(aliquotaCofinsUnidade);
            registroC175.setCodigoProduto(codigoProduto);
            registroC175.setIdContribuicaoSocialApurada(idContribuicaoSocialApurada);
            registroC175.setIdReceitaSemContribuicao(idReceitaSemContribuicao);
            // A row flag of 1 marks the C175 to be ignored by CFOP; like the other descriptive
            // fields, only the first item of the group sets it.
            registroC175.setIgnorarRegistroViaCfop(sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1);
            registroC175.setAliquotaPisRedBeneficioProduto(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
            registroC175.setAliquotaCofinsRedBeneficioProduto(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            registroC175.setAliquotaPisRedBeneficioNcm(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
            registroC175.setAliquotaCofinsRedBeneficioNcm(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            
            registro.getRegistroC175ParaBlocoM().put(chaveC175.toString(), registroC175);
        }
        
        // ICMS, bases and values are summed for every item in the group.
        registroC175.somaIcms(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
        
        registroC175.somaQuantidadeBaseCofins(calculo.getBaseCalculoUnidade());
        registroC175.somaValorBaseCofins(calculo.getBaseCalculoPercentual());
        registroC175.somaQuantidadeBasePisPasep(calculo.getBaseCalculoUnidade());
        registroC175.somaValorBasePisPasep(calculo.getBaseCalculoPercentual());
        registroC175.somaValorCofins(calculo.getValorCofins());
        registroC175.somaValorPisPasep(calculo.getValorPis());
        
        // The ICMS deduction joins the discount only for tipoSped 2, and only when the branch does
        // not disable it for C175.
        registroC175.somaValorDesconto(somaValores.add(tipoSped == 2 && !filial.getParametroSpedPisCofins().isNaoEscriturarICMSDescontoC175() ? calculo.getDeducaoIcmsBasePisCofins() : BigDecimal.ZERO));
        // The operation value is the row value plus three more columns.
        registroC175.somaValorOperacao(valorOperacao.add(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
        
        // The C100 totals receive the same PIS and COFINS as the C175.
        registro.somaValorCofins(calculo.getValorCofins());
        registro.somaValorPIS(calculo.getValorPis());
        
        registro.getRegistroC175ParaBlocoM().put(chaveC175.toString(), registroC175);
    }
    
    /**
     * Returns the first earlier taxation of the product whose inclusive range contains the date.
     * For example, with ranges 1–10 and 5–20 in that order, day 7 returns the first. Returns null
     * when the table was not loaded, the product has no entries, or no range matches. The date
     * must be non-null whenever the product has entries.
     */
    private TributacaoAnteriorProduto getTributacaoAnteriorProduto(Long idProduto, LocalDate data) {
        TributacaoAnteriorProduto resultado = null;
        List<TributacaoAnteriorProduto> list;
        
        if (this.tributacoesAnteriores != null && (list = this.tributacoesAnteriores.get(idProduto)) != null) {
            for (TributacaoAnteriorProduto tributacao : list) {
                if (data.compareTo(tributacao.getDataInicial()) >= 0 && data.compareTo(tributacao.getDataFinal()) <= 0) {
                    resultado = tributacao;
                    break;
                }
            }
        }
        return resultado;
    }
    
    /**
     * Returns the original NFC-e record, plus a second record for the substitute when the row
     * carries both a substitute number and key and the substitute status is not invalidated
     * numbering. The substitute is flagged as replacing and not cancelled only when both documents
     * are authorized, with or without pending.
     */
    private List<RegistroC100> buscarNFCe(Class<? extends RegistroC100> classeRegistro, HashMap<String, RegistroC100> mapaRegistros, Sql sql, Filial filial, LocalDate data) {
        String serie = sql.getString(Bill.IiIIiiiiiiIiiI(""));
        String numeroNfce = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        String chaveNfce = sql.getString(Bill.IiIIiiiiiiIiiI(""));
        StatusNfce statusNfce = EnumUtils.getPorId(StatusNfce.class, Integer.valueOf(sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
        List<RegistroC100> registros = new ArrayList<>();
        
        // Index 1 keys the original and index 2 the substitute in the shared map, so both can
        // exist for one operation.
        registros.add(this.buscarNFCe(classeRegistro, mapaRegistros, sql, filial, data, 1, serie, numeroNfce, chaveNfce, statusNfce, false));
        
        String serieSubstituta = sql.getString(Bill.IiIIiiiiiiIiiI(""));
        String numeroNfceSubstituta = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        String chaveNfceSubstituta = sql.getString(Bill.IiIIiiiiiiIiiI(""));
        StatusNfce statusNfceSubstituta = EnumUtils.getPorId(StatusNfce.class, Integer.valueOf(sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
        
        // Both the number and the key must be present; one without the other yields no substitute.
        boolean existeSubstituta = !Util.stringNullOrEmpty(numeroNfceSubstituta) && !Util.stringNullOrEmpty(chaveNfceSubstituta);
        boolean isInutilizada = StatusNfce.NUMERACAO_INUTILIZADA.equals(statusNfceSubstituta);
        
        if (existeSubstituta && !isInutilizada) {
            boolean isOriginalAutorizada = StatusNfce.AUTORIZADA.equals(statusNfce) || StatusNfce.AUTORIZADA_COM_PENDENCIA.equals(statusNfce);
            boolean isSubstitutaAutorizada = StatusNfce.AUTORIZADA.equals(statusNfceSubstituta) || StatusNfce.AUTORIZADA_COM_PENDENCIA.equals(statusNfceSubstituta);
            
            registros.add(this.buscarNFCe(classeRegistro, mapaRegistros, sql, filial, data, 2, serieSubstituta, numeroNfceSubstituta, chaveNfceSubstituta, statusNfceSubstituta, isOriginalAutorizada && isSubstitutaAutorizada));
        }
        
        return registros;
    }


	/**
	 * Returns the record cached under index plus operation id, or creates, registers and fills a
	 * new one from the current row. Only the first row of an operation sets the header fields;
	 * later item rows reuse the record unchanged.
	 */
	private RegistroC100 buscarNFCe(Class<? extends RegistroC100> registroC100Classe, HashMap<String, RegistroC100> registroC100,
			Sql consultaSql, Filial filial, LocalDate dataFinal, int indice, String serieNota, String numeroNota,
			String key, StatusNfce statusNfce, boolean isDocumentoSubstituidoENaoCancelado) {
		RegistroC100 registroC100Atual;
		RegistroC100 registro;
		SituacaoDocumentoFiscal situacao = null;
		BigDecimal valorTotal;
		Long idNota = consultaSql.getLong(Bill.IiIIiiiiiiIiiI(""));
		// Records are cached by index plus operation id, so each operation is built only once
		String key2 = indice + "" + idNota.toString();
		registroC100Atual = registroC100.get(key2);
		if (registroC100Atual == null) {

			try {
				// newInstance needs an accessible no-argument constructor. On failure this returns
				// null to the caller.
				registroC100Atual = registroC100Classe.newInstance();
			} catch (InstantiationException | IllegalAccessException ex) {
				return null;
			}


			// The record is put in the map before its fields are filled.
			registroC100.put(key2, registroC100Atual);

			BigDecimal valorDesconto = consultaSql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			BigDecimal acrescimo = consultaSql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
			boolean isVendaAvista;
			// With no discount and no surcharge, the payment type is looked up for the operation.
			// Otherwise any surcharge means deferred payment, and a discount without a surcharge
			// means cash.
			if (Util.bigDecimalNullOrZero(valorDesconto) && Util.bigDecimalNullOrZero(acrescimo)) {
				isVendaAvista = OperacaoCommonRN.getInstance().isOperacaoVendaAVista(idNota);
			} else {
				isVendaAvista = Util.bigDecimalNullOrZero(acrescimo);
			}
			LocalDate dataEntradaSaida = consultaSql.getDate("");
			valorTotal = consultaSql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			BigDecimal valorFrete = consultaSql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
			registro = registroC100Atual;
			// Authorized, with or without pending, becomes regular; denied becomes denied;
			// cancelled becomes cancelled. Any other status leaves situacao null and records an
			// exception, and processarNFCe treats that null as taxed. statusNfce must be non-null
			// here because its description is read.
			if (StatusNfce.AUTORIZADA.equals(statusNfce) || (StatusNfce.AUTORIZADA_COM_PENDENCIA.equals(statusNfce))) {
				situacao = SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
			} else if (StatusNfce.NEGADA.equals(statusNfce)) {
				situacao = SituacaoDocumentoFiscal.NFE_DENEGADA;
			} else if (StatusNfce.CANCELADA.equals(statusNfce)) {
				situacao = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;
			}  else {
				String descricaoException =OperatorMercafacil.IiIIiiiiiiIiiI("") + numeroNota + Bill.IiIIiiiiiiIiiI("")
						+ statusNfce.getDescricao() + OperatorMercafacil.IiIIiiiiiiIiiI("");
				// The exception goes to the model of the current kind.
				if (tipoSped == 1) {
					getGeradorSpedFiscal().getModel().getExcecoesArquivo()
							.add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC100.class, descricaoException));
				} else {
					getGeradorSpedPisCofins().getModel().getExcecoesArquivo()
							.add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC100.class,
									descricaoException));
				}

			}
			// idOperacao is the same cache key; index 2 with operation id 1234 gives "21234".
			registro.setIdOperacao(key2);
			registroC100Atual.setDocumentoSubstituidoENaoCancelado(isDocumentoSubstituidoENaoCancelado);
			// PIS/COFINS data is sent in the fiscal file unless the branch disables it, see
			// enviarDadosPisCofinsSpedFiscal.
			registroC100Atual.setEnviarDadosPisCofinsSpedFiscal(enviarDadosPisCofinsSpedFiscal());
			registroC100Atual.setCodigoEntidade("");
			registroC100Atual.setTipoEmitente(TipoEmitente.PROPRIO);
			registroC100Atual.setTipoOperacao(TipoOperacao.SAIDA);
			registroC100Atual.setUf(filial.getEstado());
			registroC100Atual.setModelo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA);
			registroC100Atual.setSituacaoDocumento(situacao);
			registroC100Atual.setSerieDocumento(serieNota);
			registroC100Atual.setNumeroDocumento(numeroNota);
			registroC100Atual.setChaveNFE(key);
			registroC100Atual.setDataEntradaSaida(dataEntradaSaida);
			// Emission and entry/exit dates both take the NFC-e date.
			registroC100Atual.setDataEmissao(dataEntradaSaida);
			registroC100Atual.setValorTotalDocumento(valorTotal);
			registroC100Atual.setTipoPagamento(isVendaAvista ? TipoPagamento.AVISTA : TipoPagamento.APRAZO);
			registroC100Atual.setIndicadorFrete(IndicadorFrete.SEM_COBRANCA_FRETE);
			// Series formatting follows the branch flag, as for regular C100 records.
			registroC100Atual.setFormatarSerie(filial.isFormatarNumeroSerieC100());
			registroC100Atual.setValorFrete(valorFrete);
			registroC100Atual.setDataFinalGeracao(dataFinal);
		}

		return registroC100Atual;
	}


    /**
     * Builds the NFC-e item query for a branch and period; callers pass the branch code as pCNPJ.
     * The filters add a fixed yes-flag, a status set from StatusNfce.getStatusSped and the
     * exclusion of kit parents. The PIS/COFINS kind also drops non-fiscal operations. Results are
     * ordered by two columns.
     */
    public USelect getUSelectNFCe(String pCNPJ, LocalDate pDataInicial, LocalDate pDataFinal) {
        USelect sqlNFCe = new USelect(Bill.IiIIiiiiiiIiiI(""));
        sqlNFCe.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(""));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(""));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] {Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] {Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] {Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] {Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] {Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL("", "", OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(
                OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(
                OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new Referencia("", "", OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new Referencia("", "", OperatorMercafacil.IiIIiiiiiiIiiI("")));
        // The branch filter compares a column with the value passed as pCNPJ.
        sqlNFCe.add(new Condicao("", Operador.IGUAL, pCNPJ));
        sqlNFCe.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        // The two date conditions form an inclusive range.
        sqlNFCe.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, pDataInicial));
        sqlNFCe.add(new Condicao("", Operador.MENOR_IGUAL_QUE, pDataFinal));
        sqlNFCe.add(
                new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, Bill.IiIIiiiiiiIiiI("")));
        // Only statuses listed by StatusNfce.getStatusSped are read, so buscarNFCe sees no other
        // statuses.
        sqlNFCe.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNfce.getStatusSped()));

        // Kit parents are excluded, so a kit is read through its components.
        sqlNFCe.add(
                new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        sqlNFCe.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        // Both kinds require a column to be positive; only the PIS/COFINS kind also drops
        // non-fiscal NFC-e operations.
        if (this.tipoSped != 1) {
            sqlNFCe.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
            sqlNFCe.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                    br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.NFCE_OPERACAO_NAO_FISCAL.getId()
                            .intValue()));

        } else {
            sqlNFCe.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        }

        sqlNFCe.add(new Ordem(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new Ordem(Bill.IiIIiiiiiiIiiI("")));

        return sqlNFCe;
    }


    /*
     * Creates the fiscal document record (C100, C500, D500 or D700) for the current row and
     * attaches its complementary information before processing it.
     */
    private void geraNotas(Sql sql, Class<? extends RegistroDocumentoFiscal> registroClass,
                           ModeloNotaFiscal tipoNotaFiscal, Filial filial,
                           boolean isContribuintePisCofins) throws UnicoMensagemUsuarioException {
        // The complementary text joins two columns with a space, so two empty columns give a
        // single space, which the trim checks below treat as empty.
        Long idNotaFiscal = sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        String informacoesComplementares = new StringBuilder().insert(0, sql.getString(Bill.IiIIiiiiiiIiiI(""))).append(" ")
                .append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))).toString();
        RegistroDocumentoFiscal notaFiscal = null;
        // Only C100 is keyed by the running counter. C500, D500 and D700 are keyed by invoice id,
        // so a repeated id replaces the earlier record.
        if (registroClass.equals(RegistroC100.class)) {
            // isContribuintePisCofins receives the branch's series-format flag from
            // processarNotasFiscais and is passed as the C100 format argument.
            notaFiscal = new RegistroC100(getModel().getDataFinal(), isContribuintePisCofins);
            getModel().getRegistrosC100().put(getModel().getNextC100(), (RegistroC100) notaFiscal);
            ((RegistroC100) notaFiscal).setUf(sql.getString(Bill.IiIIiiiiiiIiiI("")));
            notaFiscal.setIdNotaFiscal(idNotaFiscal);

        } else if (registroClass.equals(RegistroC500.class)) {
            notaFiscal = new RegistroC500();
            getModel().getRegistrosC500().put(idNotaFiscal, (RegistroC500) notaFiscal);
            notaFiscal.setIdNotaFiscal(idNotaFiscal);
            // Complementary information for C500, D500 and D700 is kept for PIS/COFINS, or for the
            // fiscal file when the profile is not C. C100 complements are handled later by
            // processarInformacoesComplementaresRegistroC110.
            if (!informacoesComplementares.trim().equals("") && (tipoSped == 2
                    || getModel().getPerfil() != PerfilArquivo.PERFIL_C)) {
                geradorSpedFiscal.processarInformacoesComplementares(idNotaFiscal, informacoesComplementares);
                notaFiscal.setDescricaoInformacaoComplementar(informacoesComplementares);
            }

        } else if (registroClass.equals(RegistroD500.class)) {
            notaFiscal = new RegistroD500();
            getModel().getRegistrosD500().put(idNotaFiscal, (RegistroD500) notaFiscal);
            notaFiscal.setIdNotaFiscal(idNotaFiscal);
            if (!informacoesComplementares.trim().equals("") && (tipoSped == 2
                    || getModel().getPerfil() != PerfilArquivo.PERFIL_C)) {
                geradorSpedFiscal.processarInformacoesComplementares(idNotaFiscal, informacoesComplementares);
                notaFiscal.setDescricaoInformacaoComplementar(informacoesComplementares);
            }

        } else if (registroClass.equals(RegistroD700.class)) {
            notaFiscal = new RegistroD700();
            getModel().getRegistrosD700().put(idNotaFiscal, (RegistroD700) notaFiscal);
            notaFiscal.setIdNotaFiscal(idNotaFiscal);
            if (!informacoesComplementares.trim().equals("") && (tipoSped == 2
                    || getModel().getPerfil() != PerfilArquivo.PERFIL_C)) {
                geradorSpedFiscal.processarInformacoesComplementares(idNotaFiscal, informacoesComplementares);
                notaFiscal.setDescricaoInformacaoComplementar(informacoesComplementares);
            }

        }

        // notaFiscal is null only for a class not handled above. regFilial is passed as null, so
        // only the branches that do not read it may run on this path.
        if (notaFiscal != null) {
            processarRegistroC100(sql, registroClass, tipoNotaFiscal, notaFiscal, null, filial);
        }

    }


    /**
     * Fills a document record from the current invoice row: operation type, dates, situation,
     * freight indicator, payment type, totals, references, CFOP, emitter type, special-regime and
     * DIFAL data. It then registers the participant, the observations and the account. For
     * situations in the item list it dispatches item processing by record class, and adds C130,
     * invoices, transport volumes, C110 and import data for the models that need them.
     */
    public void processarRegistroC100(Sql conexao, Class<? extends RegistroDocumentoFiscal> classeRegistro, ModeloNotaFiscal modelo,
                                      RegistroDocumentoFiscal registroDocumentoFiscal, RegistroFilial regFilial, Filial filial)
            throws UnicoMensagemUsuarioException {
        // A flag of 1 zeroes document total and discount below, and makes item totals add zero.
        int notaZerada = conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1 ? 1 : 0;
        Long idEntidade = conexao.getLong(Bill.IiIIiiiiiiIiiI(""));
        String cnpj_cpf = conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        Long idModelo = conexao.getLong(Bill.IiIIiiiiiiIiiI(""));
        String tipoOperacao = conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        String tipoFreteString = conexao.getString(Bill.IiIIiiiiiiIiiI(""));
        int tipoFrete;
        // Non-numeric freight text falls back to 9 for the enum lookup. The SPED indicator below
        // is derived separately from the raw text.
        try {
            tipoFrete = Integer.parseInt(tipoFreteString);
        } catch (NumberFormatException e) {
            tipoFrete = 9;
        }
        TipoFrete tipoFreteEnum = EnumUtils.getPorId(TipoFrete.class, tipoFrete);
        int situacao = conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        Integer tipoPessoa = conexao.getInt(Bill.IiIIiiiiiiIiiI(""));
        String cfop = conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        String numero = conexao.getString(Bill.IiIIiiiiiiIiiI(""));
        BigDecimal valorContabil = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        BigDecimal valorServicos = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
        BigDecimal baseICMS = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        BigDecimal funrural = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
        // Cash, deferred, abatement and the five discount columns are read at two decimals.
        BigDecimal valorAvista = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorAprazo = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorAbatimento = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorDesconto1 = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorDesconto2 = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorDesconto3 = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorDesconto4 = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorDesconto5 = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2);
        // The general discount is the sum of five discount columns.
        BigDecimal totalDescontoGeral = valorDesconto1.add(valorDesconto2).add(valorDesconto3).add(valorDesconto4).add(valorDesconto5);

        FinalidadeEmissaoNfeCFOP finalidadeNf = EnumUtils.getPorId(FinalidadeEmissaoNfeCFOP.class, conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        LocalDate dataEmissao;
        LocalDate dataEntrada;

        TipoOperacao tipoOperacaoEnum;
        // The operation type is ENTRADA only when the trimmed text equals one fixed code; any
        // other text means SAIDA.
        if (tipoOperacao.trim().equals(Bill.IiIIiiiiiiIiiI(""))) {
            tipoOperacaoEnum = TipoOperacao.ENTRADA;
            dataEmissao = conexao.getDate(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            dataEntrada = conexao.getDate(Bill.IiIIiiiiiiIiiI(""));

        } else {
            tipoOperacaoEnum = TipoOperacao.SAIDA;
            dataEmissao = conexao.getDate(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            dataEntrada = conexao.getDate(Bill.IiIIiiiiiiIiiI(""));
            // For outputs in the fiscal kind, an exit date after the period end is cleared, so the
            // record has no exit date rather than one outside the file.
            if (tipoSped == 1 && (dataEntrada != null && getModel().getDataFinal().isBefore(dataEntrada))) {
                dataEntrada = null;
            }
        }
        // The situation is resolved before the record fields are set, because most later branches
        // depend on it.
        SituacaoDocumentoFiscal situacaoDocumentoFiscal = buscarSituacaoNotaFiscal(situacao, conexao, numero, tipoOperacaoEnum);

        // Converte o código textual do frete no índice usado para o indicador do SPED.
        int indiceFrete = -1;
        // Each case needs both the hash and the text to match; unmatched text keeps -1, which maps
        // to SEM_COBRANCA_FRETE below.
        switch (tipoFreteString.hashCode()) {
            case 48:
                if (tipoFreteString.equals("")) {
                    indiceFrete = 0;
                }
                break;
            case 49:
                if (tipoFreteString.equals("")) {
                    indiceFrete = 1;
                }
                break;
            case 50:
                if (tipoFreteString.equals("")) {
                    indiceFrete = 2;
                }
                break;
            default:
                break;
        }

        IndicadorFrete indicadorFrete = null;
        switch (indiceFrete) {
            case 0:
                indicadorFrete = IndicadorFrete.DESTINATARIO_REMETENTE;
                break;
            case 1:
                indicadorFrete = IndicadorFrete.TERCEIROS;
                break;
            case 2:
                indicadorFrete = IndicadorFrete.EMITENTE;
                break;
            default:
                indicadorFrete = IndicadorFrete.SEM_COBRANCA_FRETE;
                break;
        }

        // Deferred wins over cash, so a document with both values is APRAZO. With neither, the
        // period start is compared with a fixed cut-off date to choose OUTROS or SEM_PAGAMENTO;
        // the start date comes from the model of the current kind.
        TipoPagamento tipoPagamento = null;
        if (valorAprazo.compareTo(BigDecimal.ZERO) > 0) {
            tipoPagamento = TipoPagamento.APRAZO;
        } else if (valorAvista.compareTo(BigDecimal.ZERO) > 0) {
            tipoPagamento = TipoPagamento.AVISTA;
        } else if ((tipoSped == 1 ? getModel().getDataInicial() : getGeradorSpedPisCofins().getModel().getDataInicial()).compareTo(DataHoraFactory.of(2012, 7, 1)) >= 0) {
            tipoPagamento = TipoPagamento.OUTROS;
        } else {
            tipoPagamento = TipoPagamento.SEM_PAGAMENTO;
        }

        final boolean consumidorFinal = conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1;
        // Sale-return and purchase-return flags are true when their own column is 1 or when the
        // finality column equals the matching return id.
        final boolean consideraDevolucaoVenda = conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1 || conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.getId();
        final boolean consideraDevolucaoCompra = conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1 || conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.getId();
        final boolean devolucaoAutomatica = conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1 ? true : false;
        registroDocumentoFiscal.setConsideraDevolucaoVenda(consideraDevolucaoVenda);
        registroDocumentoFiscal.setConsideraDevolucaoCompra(consideraDevolucaoCompra);
        registroDocumentoFiscal.setDevolucaoAutomatica(devolucaoAutomatica);
        registroDocumentoFiscal.setTipoFrete2012(tipoFreteEnum);
        registroDocumentoFiscal.setTipoOperacao(tipoOperacaoEnum);
        registroDocumentoFiscal.setEnviarDadosPisCofinsSpedFiscal(enviarDadosPisCofinsSpedFiscal());
        String codigoEntidade = conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        // The generation end date comes from the model of the current kind.
        if (tipoSped == 1) {
            registroDocumentoFiscal.setDataFinalGeracao(getModel().getDataFinal());
        } else {
            registroDocumentoFiscal.setDataFinalGeracao(getGeradorSpedPisCofins().getModel().getDataFinal());
        }
        registroDocumentoFiscal.setCodigoEntidade(codigoEntidade);
        registroDocumentoFiscal.setChaveOutrosDocumentosProprios(conexao.getString(Bill.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setModelo(modelo);
        registroDocumentoFiscal.setCnpjCpf(cnpj_cpf);
        registroDocumentoFiscal.setTipoPessoa(tipoPessoa);
        registroDocumentoFiscal.setSituacaoDocumento(situacaoDocumentoFiscal);
        registroDocumentoFiscal.setSerieDocumento(conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setSubserie(conexao.getString(Bill.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setNumeroDocumento(numero);
        registroDocumentoFiscal.setChaveNFE(conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setDataEmissao(dataEmissao);
        registroDocumentoFiscal.setDataEntradaSaida(dataEntrada);
        registroDocumentoFiscal.setFunrural(funrural);
        registroDocumentoFiscal.setUfFilial(filial.getEstado());
        // A zeroed document keeps abatement, freight, insurance and tax values; only total and
        // discount become zero.
        if (notaZerada != 0) {
            registroDocumentoFiscal.setValorTotalDocumento(BigDecimal.ZERO);
            registroDocumentoFiscal.setValorDesconto(BigDecimal.ZERO);
        } else {
            registroDocumentoFiscal.setValorTotalDocumento(conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2));
            registroDocumentoFiscal.setValorDesconto(totalDescontoGeral);
        }
        registroDocumentoFiscal.setValorAbatimento(valorAbatimento);
        registroDocumentoFiscal.setIndicadorFrete(indicadorFrete);
        registroDocumentoFiscal.setTipoPagamento(tipoPagamento);
        // This later assignment replaces the funrural value set above.
        registroDocumentoFiscal.setFunrural(conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setValorFrete(conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2));
        registroDocumentoFiscal.setValorSeguro(conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2));
        registroDocumentoFiscal.somaValorOutrasDespesas(conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2));
        registroDocumentoFiscal.setValorBaseICMS(baseICMS);
        registroDocumentoFiscal.setValorICMS(conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2));
        registroDocumentoFiscal.setValorPIS(conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setValorCofins(conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setTipoAssinante(conexao.getString(Bill.IiIIiiiiiiIiiI("")));
        // The consumption code takes the second column when the first is empty.
        registroDocumentoFiscal.setCodigoConsumo(
                Util.stringNullOrEmpty(conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")))
                        ? conexao.getString(Bill.IiIIiiiiiiIiiI(""))
                        : conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setTipoLigacao(conexao.getString(Bill.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setTipoTensao(conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setConsideraVenda(conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1 ? true : false);
        registroDocumentoFiscal.setCodigoIbgeCidadeNotaFiscal(conexao.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setProdutorRural(
                conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1
                        ? true
                        : false);
        registroDocumentoFiscal.setFinalidadeCFOP(finalidadeNf);
        registroDocumentoFiscal.setIdContaContabilCabecalho(conexao.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setConsumidorFinal(conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1);
        List<NotaFiscalDocumentoReferenciado> notasDocumentosReferenciados;
        // Referenced documents are fetched by three type codes: code 2 replaces the referenced
        // invoice id list, and codes 1 and 35 are appended to the NFC-e id list.
        if (!Util.listNullOrEmpty(notasDocumentosReferenciados = NotaFiscalDocumentoReferenciadoRN.getInstance().buscarPorNotaFiscal(conexao.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")), 2))) {
            registroDocumentoFiscal.setIdNotasReferenciadas(notasDocumentosReferenciados.stream().map(NotaFiscalDocumentoReferenciado::getIdDocumentoReferenciado).collect(Collectors.toList()));
        }
        if (!Util.listNullOrEmpty(notasDocumentosReferenciados = NotaFiscalDocumentoReferenciadoRN.getInstance().buscarPorNotaFiscal(conexao.getLong(Bill.IiIIiiiiiiIiiI("")), 1))) {
            registroDocumentoFiscal.getIdNfcesReferenciadas().addAll(notasDocumentosReferenciados.stream().map(NotaFiscalDocumentoReferenciado::getIdDocumentoReferenciado).collect(Collectors.toList()));
        }
        if (!Util.listNullOrEmpty(notasDocumentosReferenciados = NotaFiscalDocumentoReferenciadoRN.getInstance().buscarPorNotaFiscal(conexao.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")), 35))) {
            registroDocumentoFiscal.getIdNfcesReferenciadas().addAll(notasDocumentosReferenciados.stream().map(NotaFiscalDocumentoReferenciado::getIdDocumentoReferenciado).collect(Collectors.toList()));
        }
        // idEntidade holds the id used for item queries here and below. Without a header CFOP,
        // getIdCfopCabecalho takes it from an item row.
        Long idCfopCabecalho = getIdCfopCabecalho(conexao, idEntidade);
        // The PIS/COFINS kind resolves the CFOP with its own model.
        if (tipoSped == 1) {
            registroDocumentoFiscal.setCfop(getGeradorSpedFiscal().getCfop(idCfopCabecalho, cfop, registroDocumentoFiscal.getTipoOperacao(), registroDocumentoFiscal.getNumeroDocumento(),
                    false,
                    null,
                    filial));
        } else {
            registroDocumentoFiscal.setCfop(getGeradorSpedFiscal().getCfop(idCfopCabecalho, cfop, registroDocumentoFiscal.getTipoOperacao(), registroDocumentoFiscal.getNumeroDocumento(),
                    true,
                    getGeradorSpedPisCofins().getModel(),
                    filial));
        }
        // Outputs are always own emission. Entries are own only when the emission-type column
        // equals PROPRIA.
        if (tipoOperacaoEnum.equals(TipoOperacao.SAIDA)) {
            registroDocumentoFiscal.setTipoEmitente(TipoEmitente.PROPRIO);
        } else {
            registroDocumentoFiscal.setTipoEmitente(conexao.getString(Bill.IiIIiiiiiiIiiI("")).equals(TipoEmissaoNotaFiscal.PROPRIA.getId()) ? TipoEmitente.PROPRIO : TipoEmitente.TERCEIROS);
        }

        // The service total is the accounting value plus the services column.
        registroDocumentoFiscal.setValorTotalPrestacaoServico(valorContabil.add(valorServicos));
        // For C500, D500 and D700, the non-taxed value is item totals minus ICMS base, floored at
        // zero. D700 also gets the taxed part, document total minus that value: items 150, base
        // 100 and total 150 give 50 non-taxed and 100 taxed.
        if (classeRegistro.equals(RegistroC500.class) || classeRegistro.equals(RegistroD500.class) || classeRegistro.equals(RegistroD700.class)) {
            BigDecimal valorNaoTributado = buscaValorNaoTributado(idEntidade, baseICMS);
            registroDocumentoFiscal.setValorNaoTributado(valorNaoTributado);
            if (classeRegistro.equals(RegistroD700.class)) {
                registroDocumentoFiscal.setValorTributadoICMSPrestacaoServico(registroDocumentoFiscal.getValorTotalDocumento().subtract(valorNaoTributado));
            }
        }
        // A special-regime document that is not avulsa gets its C110 from the regime text. The
        // fiscal kind also adds a zero-rate C190 with CST OUTROS, whose map key is built with
        // TRIBUTADO_INTEGRALMENTE. The cast requires a C100 record.
        if (situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL)
                && !NotaFiscalCommonRN.getInstance().isNfeAvulsa(registroDocumentoFiscal.getSerieDocumento(), registroDocumentoFiscal.getModelo().getId())) {
            processarInformacoesComplementaresRegimeEspecialRegistroC110((RegistroC100) registroDocumentoFiscal,
                    conexao,
                    regFilial);
            if (tipoSped == 1) {
                RegistroC190 registroC190 = new RegistroC190();
                registroC190.setAliquotaICMS(BigDecimal.ZERO);
                registroC190.setCfop(getGeradorSpedFiscal().getCfop(idCfopCabecalho, cfop, registroDocumentoFiscal.getTipoOperacao(), registroDocumentoFiscal.getNumeroDocumento(),
                        false,
                        null,
                        filial));
                registroC190.setCstICMS(CstICMS.OUTROS);
                registroC190.setDataFinalGeracao(getModel().getDataFinal());
                registroC190.setNumeroNota(registroDocumentoFiscal.getNumeroDocumento());
                registroC190.setOrigemProduto(OrigemProduto.NACIONAL);
                ((RegistroC100) registroDocumentoFiscal).getCfops()
                        .put(new StringBuilder().append(OrigemProduto.NACIONAL.getId())
                                .append(CstICMS.TRIBUTADO_INTEGRALMENTE.getId()).append(registroC190.getCfop())
                                .append(BigDecimal.ZERO).toString(), registroC190);
            }
        }
        // The record decides whether the participant is registered. For PIS/COFINS, regFilial must
        // be set because its 0140 record is used.
        if (registroDocumentoFiscal.isProcessarEntidade()) {
            // Processa informações do participante.
            if (tipoSped == 1) {
                getGeradorSpedFiscal().processarEntidade(idModelo, consumidorFinal);
            } else {
                getGeradorSpedPisCofins().gerarRegistroParticipante(idModelo, regFilial.getRegistro0140(), consumidorFinal);
            }
        }

        // A DIFAL C101 is built only for C100 records whose situation generates C010.
        if (classeRegistro.equals(RegistroC100.class) && situacaoDocumentoFiscal.isGeraC010()) {
            processarDifalNota(conexao, (RegistroC100) registroDocumentoFiscal);
        }


        // NFCom billing and finality come from two row columns.
        if (classeRegistro.equals(RegistroD700.class)) {
            ((RegistroD700) registroDocumentoFiscal).setFaturamento(EnumUtils.getPorId(FaturamentoNFCom.class, conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
            ((RegistroD700) registroDocumentoFiscal).setFinalidade(EnumUtils.getPorId(FinalidadeNFCom.class, conexao.getInt(Bill.IiIIiiiiiiIiiI(""))));
        }

        // Special-regime items are emitted only when the current Contexto branch enables it and
        // the document CFOP is one of two fixed codes. The parameter comes from Contexto, not from
        // the branch passed in.
        if (situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL) && Contexto.getInstance().getFilial().getParametroSpedFiscal().isEmitirItensNfRegimeEspecial() && Util.stringExistsIn(registroDocumentoFiscal.getCfop(),
                new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }
        )) {
            if (tipoSped == 1) {
                processarItensRegistroC100RegimeEspecial(idEntidade,
                        registroDocumentoFiscal);
            }
        }
        // C195 observations are added only in the fiscal kind, for C100 records whose situation
        // allows them.
        if (tipoSped == 1) {
            if (classeRegistro.equals(RegistroC100.class) && (situacaoDocumentoFiscal.isGerarC195())) {
                getGeradorSpedFiscal().processarObservacoesLancamentoFiscal(registroDocumentoFiscal);
            }
        }

        // The account code stays empty unless the current kind's model asks for accounts.
        String codigoConta = "";
        if (informarContaContabil()) {
            codigoConta = getCodigoContaContabil(registroDocumentoFiscal.getIdContaContabilCabecalho());
        }
        registroDocumentoFiscal.setCodigoConta(codigoConta);

        // Items are processed for regular, complementary, extemporaneous and invalid situations,
        // and for special regime only when the document is avulsa. && binds tighter than ||, so
        // the avulsa check applies only to the special-regime case.
        if (situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR)
                || situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR)
                || situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR_EXTEMPORANEO)
                || situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR_EXTEMPORANEO)
                || situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.INVALIDO)
                || situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL)
                && NotaFiscalCommonRN.getInstance().isNfeAvulsa(registroDocumentoFiscal.getSerieDocumento(), registroDocumentoFiscal.getModelo().getId())) {

            if (classeRegistro.equals(RegistroC100.class)) {
                // C130 is added only for outgoing model 1 and 1A documents.
                if (tipoOperacaoEnum.equals(TipoOperacao.SAIDA)
                        && (registroDocumentoFiscal.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_MODELO_1)
                        || registroDocumentoFiscal.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A))) {
                    processaRegistroC130(conexao, (RegistroC100) registroDocumentoFiscal);
                }

                // Processa Fatura
                if (modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_01
                        || modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1
                        || modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A) {
                    // Invoices are built for models 01, 1 and 1A, and for NF-e in the accounting
                    // export. Transport volumes are added only for outgoing documents of the first
                    // group.
                    processarFaturas(((RegistroC100) registroDocumentoFiscal), idEntidade, dataEmissao,
                            numero);
                    if (tipoOperacaoEnum.equals(TipoOperacao.SAIDA)) {
                        processarVolumeTransportador(((RegistroC100) registroDocumentoFiscal), conexao);
                    }
                } else if (modelo == ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA
                        && getModel().isExportacaoJB()) {
                    processarFaturas(((RegistroC100) registroDocumentoFiscal), idEntidade, dataEmissao,
                            numero);
                }

                // Processa Itens
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal, RegistroC100.class,
                        cfop, regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf, notaZerada != 0);

                // C110 is added for the listed models, and import data for all of them except
                // producer invoices.
                if (modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1 || modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_01
                        || modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A
                        || modelo == ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL
                        || modelo == ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA) {
                    processarInformacoesComplementaresRegistroC110((RegistroC100) registroDocumentoFiscal,
                            conexao, regFilial);
                    if (registroDocumentoFiscal.isImportacao() && modelo != ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL) {
                        processarInformacoesImportacao((RegistroC100) registroDocumentoFiscal,
                                conexao);
                    }
                }
            } else if (classeRegistro.equals(RegistroC500.class)) {
                // C500, D500 and D700 only get items and analytic records, since
                // geraItensParaProcessar returns false for them.
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal, RegistroC500.class, cfop,
                        regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf, notaZerada != 0);
            } else if (classeRegistro.equals(RegistroD100.class)) {
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal, RegistroD100.class,
                        cfop, regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf, notaZerada != 0);
            } else if (classeRegistro.equals(RegistroD500.class)) {
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal, RegistroD500.class, cfop,
                        regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf, notaZerada != 0);
            } else if (classeRegistro.equals(RegistroD700.class)) {
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal, RegistroD700.class, cfop,
                        regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf, notaZerada != 0);
            } else if (classeRegistro.equals(RegistroC500Contribuicoes.class)) {
                // PIS/COFINS C500 and D500 group their items into C501/C505 and D501/D505 instead
                // of C170.
                processarItensRegistroC500PisCofins(idEntidade, registroDocumentoFiscal);
            } else if (classeRegistro.equals(br.telnerio.commons.sped.contribuicoes.blocod.RegistroD500.class)) {
                processarItensRegistroD500PisCofins(idEntidade, registroDocumentoFiscal);
            } else if (classeRegistro.equals(RegistroC100Contribuicoes.class)) {
                // The PIS/COFINS C100 gets items and import data but no C110 or invoice records on
                // this path.
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal,
                        RegistroC100Contribuicoes.class, cfop, regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf,
                        notaZerada != 0);
                if (registroDocumentoFiscal.isImportacao() && modelo != ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL) {
                    processarInformacoesImportacao((RegistroC100) registroDocumentoFiscal, conexao);
                }
            }
        }
    }


	/**
	 * Maps a situation code and row data to the SPED situation. 1 is cancelled and 5 denied;
	 * complementary finality gives complementary, extemporaneous when a date column is filled.
	 * When a flag column is not 1 and the document is not avulsa (or the branch has a single state
	 * registration), 0, 3 and 6 give regular (extemporaneous with that date) and any other code
	 * gives INVALIDO with an exception. Everything else is special regime. chaveAcesso receives
	 * the document number.
	 */
	public SituacaoDocumentoFiscal buscarSituacaoNotaFiscal(int situacao, Sql parametros, String chaveAcesso, TipoOperacao tipoOperacao) {
		if (situacao == 1) {
			return SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;
		}

		if (situacao == 5) {
			return SituacaoDocumentoFiscal.NFE_DENEGADA;
		}

		if (parametros.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == FinalidadeEmissaoNfeCFOP.COMPLEMENTAR.getId()) {
			if (parametros.getDate(Bill.IiIIiiiiiiIiiI("")) != null) {
				return SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR_EXTEMPORANEO;
			}

			return SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR;
		}

		if (parametros.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) != 1 &&
		    (!NotaFiscalCommonRN.getInstance().isNfeAvulsa(parametros.getString(Bill.IiIIiiiiiiIiiI("")), parametros.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")))
		     || FilialCommonRN.getInstance().isInscricaoEstadualUnica())) {
			// Apenas as situações 0, 3 e 6 geram documento regular
			if ((situacao == 0) || (situacao == 3) || (situacao == 6)) {
				if (parametros.getDate(Bill.IiIIiiiiiiIiiI("")) != null) {
					return SituacaoDocumentoFiscal.DOCUMENTO_REGULAR_EXTEMPORANEO;
				}

				return SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
			}

			// INVALIDO is returned rather than thrown, so processing continues and the invalid
			// document's items are still built.
			SituacaoDocumentoFiscal situacaoDocumentoFiscal = SituacaoDocumentoFiscal.INVALIDO;
			SpedException spedException = new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC100.class, Bill.IiIIiiiiiiIiiI("") + chaveAcesso + OperatorMercafacil.IiIIiiiiiiIiiI("") + tipoOperacao.getDescricao() + Bill.IiIIiiiiiiIiiI(""));

			// A exceção vai para o modelo do SPED Fiscal ou do SPED PIS/COFINS
			if (tipoSped == 1) {
				getModel().getExcecoesArquivo().add(spedException);
			} else {
				getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(spedException);
			}

			return situacaoDocumentoFiscal;
		}

		return SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL;
	}

	/**
	 * Creates a C101 only when destination ICMS, sender ICMS or FCP is non-zero; otherwise the
	 * C100 keeps no C101.
	 */
	private void processarDifalNota(Sql parametros, RegistroC100 registroC100) {
		BigDecimal valorIcmsDestino     = parametros.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		BigDecimal valorIcmsRemetente   = parametros.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
		BigDecimal fundoCombatePobreza  = parametros.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));

		if (!Util.bigDecimalNullOrZero(valorIcmsDestino) ||
		    !Util.bigDecimalNullOrZero(valorIcmsRemetente) ||
		    !Util.bigDecimalNullOrZero(fundoCombatePobreza)) {

			RegistroC101 item = new RegistroC101();
			item.setFundoCombatePobreza(fundoCombatePobreza);
			item.setValorIcmsDestino(valorIcmsDestino);
			item.setValorIcmsRemetente(valorIcmsRemetente);
			registroC100.setRegistroC101(item);
		}
	}

	/**
	 * Sums the invoice's item totals and subtracts the given base. Items 150 with base 100 give
	 * 50; base 200 gives zero, because negative results are floored. Without an item list the
	 * result is zero.
	 */
	private BigDecimal buscaValorNaoTributado(Long idNotaFiscal, BigDecimal valorDescontado) {
		BigDecimal valor = BigDecimal.ZERO;
		List<NotaFiscalItem> listaItens = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);

		if (listaItens != null) {
			BigDecimal total = BigDecimal.ZERO;

			for (NotaFiscalItem item : listaItens) {
				total =  total.add(item.getTotal());
			}
			valor = total.subtract(valorDescontado);
		}

		if (valor.compareTo(BigDecimal.ZERO) < 0) {
			return BigDecimal.ZERO;
		}

		return valor;
	}

	/**
	 * A C130 is created only when the non-taxed column is positive. IRRF and social-security bases
	 * are always zero, while their values come from the row.
	 */
	private void processaRegistroC130(Sql parametros, RegistroC100 registroC100) {
		BigDecimal valorNaoTributado = parametros.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));

		if (valorNaoTributado.compareTo(BigDecimal.ZERO) > 0) {
			RegistroC130 registroC130 = new RegistroC130();
			registroC100.setRegistroC130(registroC130);
			registroC130.setValorNaoTributadoIcms(valorNaoTributado);
			registroC130.setValorBaseCalculoIRRF(BigDecimal.ZERO);
			registroC130.setValorIRRF(parametros.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroC130.setValorBaseCalculoISSQN(parametros.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			registroC130.setValorISSQN(parametros.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroC130.setValorBaseCalculoPrevidenciaSocial(BigDecimal.ZERO);
			registroC130.setValorPrevidenciaSocial(parametros.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
		}
	}

	/**
	 * Adds one empty C170 marked as special regime for each item row of the invoice, copying no
	 * item values. The cast requires a C100 record.
	 */
	private void processarItensRegistroC100RegimeEspecial(Long idNotaFiscal, RegistroDocumentoFiscal registroDocumentoFiscal) {
		USelect select = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(""));
		select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));

		Sql linha = new Sql(select);
		linha.executaQuery();
		while (linha.next()) {
			RegistroC170 itemDocumentoFiscal = new RegistroC170(getModel().getDataFinal());
			itemDocumentoFiscal.setItemRegimeEspecial(true);

			((RegistroC100) registroDocumentoFiscal).addItem(itemDocumentoFiscal);
		}
		linha.close();
	}


  /**
   * Reads every item row of the invoice and builds a C170 or its PIS/COFINS subclass. It registers
   * CFOP, product and unit records and sets PIS/COFINS, ICMS and IPI data, effective ICMS, ISS and
   * vehicle data. Items go to the record's item list when items are generated for it or an export
   * or wholesale override applies, otherwise to the closing-only list. Except for the PIS/COFINS
   * C100, each item is summed into a C190, C590, D590 or D730 keyed by situation, CFOP and rate.
   * siglaUf receives the header CFOP text.
   */
  private void processarItensRegistroC100(Long idNotaFiscal, RegistroDocumentoFiscal reg, Class<? extends RegistroDocumentoFiscal> classeReg, String siglaUf, RegistroFilial registroFilial, String param, String paramEcf, FinalidadeEmissaoNfeCFOP finalidadeCFOP, boolean isGeraFiscal) throws UnicoMensagemUsuarioException {
	Filial filial;
	// The branch comes from the current kind's model; for PIS/COFINS it is the company.
	if (tipoSped == 1) {
	    filial = getModel().getFilial();
	} else {
	    filial = getGeradorSpedPisCofins().getModel().getEmpresa();
	}

	int consideraBonificacaoZerada = 0;
	// These overrides force item generation even where geraItensParaProcessar says no: the
	// accounting export for C100, and the wholesale-system parameter for C100 in the fiscal kind.
	if (tipoSped == 1 && getModel().isExportacaoJB() && classeReg.equals(RegistroC100.class)) {
	    consideraBonificacaoZerada = 1;
	}

	// Verifica se a filial possui a sistemática atacadista
	int utilizaSistematicaAtacadista = 0;
	if ((tipoSped == 1) && filial.getParametroSpedFiscal().isPossuiSistematicaAtacadistaPE() && classeReg.equals(RegistroC100.class)) {
	    utilizaSistematicaAtacadista = 1;
	}

	boolean isIndustria = IndicadorAtividade.INDUSTRIAL.equals(filial.getIndicadorAtividadeSpedFiscal());

	int possuiSimplesNacional = 0;
	if ((tipoSped == 1) && getModel().isSimplesNacional()) {
	    possuiSimplesNacional = 1;
	}
	// The item query is closed at the end of this method.
	Sql rsItensNF = getItensNotaFiscal(idNotaFiscal);

	while (rsItensNF.next()) {
	    // Quantity is read at 5 decimals, unit price at the PRECO6 domain scale, and most amounts
	    // at 2.
	    BigDecimal itemNotaFiscalQTD = rsItensNF.getBigDecimal("", 5);
	    BigDecimal itemNotaFiscalEmbalagem = rsItensNF.getBigDecimal("");
	    BigDecimal itemNotaFiscalVlrTributavel = rsItensNF.getBigDecimal("");
	    BigDecimal itemNotaFiscalVlrUnitario = rsItensNF.getBigDecimal("", Dominio.PRECO6.getDecimal());
	    BigDecimal itemNotaFiscalVlrDesconto = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalDescICMSIsent = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalDescICMSOutros = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalDescIcmSS = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalFreteItem = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalSeguroItem = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalOutrDespItem = rsItensNF.getBigDecimal("", 2);
	    BigDecimal vlrAbatTotWOutrasDesp = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalVlrIPI = rsItensNF.getBigDecimal("");

	    // For a PIS/COFINS C100, an item with IPI links the reduced-base referenced process as a
	    // C111, keyed by process id so repeats collapse.
	    if ((reg instanceof RegistroC100Contribuicoes)) {
		// Executa a geração do registro C111
		if (!Util.bigDecimalNullOrZero(itemNotaFiscalVlrIPI)) {
		    RegistroProcessoReferenciado regRef = getGeradorSpedPisCofins().processarProcessoReferenciadoReducaoBasePisCofins(RegistroC111.class);
		    if (regRef != null) {
			RegistroC100Contribuicoes regC100 = (RegistroC100Contribuicoes) reg;
			regC100.getRegistroC111().put(regRef.getIdProcessoReferenciado(), (RegistroC111) regRef);
		    }
		}
	    }

	    // Quando o tipo de bonificação for 1, o valor total do item é zerado
	    int nfConsideraBonificacaoZerada = rsItensNF.getInt("") == 1 ? 1 : 0;

	    Long idCfop = rsItensNF.getLong("");
	    String codCfop = null;
	    // The fiscal kind resolves the CFOP unless the model uses the suffixed CFOP column as it
	    // is. PIS/COFINS always resolves it with its own model and registroFilial's branch.
	    if (tipoSped == 1) {
		if (!getModel().isSufixoCfop()) {
		    codCfop = getGeradorSpedFiscal().getCfop(idCfop, siglaUf, reg.getTipoOperacao(), reg.getNumeroDocumento(), false, null, filial);
		} else {
		    codCfop = rsItensNF.getString("");
		}
	    } else {
		codCfop = getGeradorSpedFiscal().getCfop(idCfop, siglaUf, reg.getTipoOperacao(), reg.getNumeroDocumento(), true, getGeradorSpedPisCofins().getModel(), registroFilial.getFilial());
	    }

	    String codCfop1409 = rsItensNF.getString("");

	    // A bonus item counts zero toward totals but keeps its own item values.
	    BigDecimal valorTotalItemNota = rsItensNF.getBigDecimal("", 2);
	    if (nfConsideraBonificacaoZerada != 0) {
		valorTotalItemNota = BigDecimal.ZERO;
	    }

	    // Dados de PIS
	    String codCstPis = rsItensNF.getString("").trim();
	    BigDecimal baseCalcPis = rsItensNF.getBigDecimal("", 2);
	    BigDecimal aliqPis = rsItensNF.getBigDecimal("", 4);
	    BigDecimal vlrPis = rsItensNF.getBigDecimal("", 2);
	    CstPisCofins cstPis;
	    // A blank CST defaults to ISENTA_CONTRIBUICAO; an unknown code gives null.
	    if (codCstPis.isEmpty()) {
		cstPis = CstPisCofins.ISENTA_CONTRIBUICAO;
	    } else {
		cstPis = EnumUtils.getPorId(CstPisCofins.class, codCstPis);
	    }

	    // Dados de COFINS
	    String codCstCofins = rsItensNF.getString("").trim();
	    BigDecimal baseCalcCofins = rsItensNF.getBigDecimal("", 2);
	    BigDecimal aliqCofins = rsItensNF.getBigDecimal("", 4);
	    BigDecimal vlrCofins = rsItensNF.getBigDecimal("", 2);
	    CstPisCofins cstCofins;
	    if (codCstCofins.isEmpty()) {
		cstCofins = CstPisCofins.ISENTA_CONTRIBUICAO;
	    } else {
		cstCofins = EnumUtils.getPorId(CstPisCofins.class, codCstCofins);
	    }

	    String codBaseCalculoCredito = "";

	    // The base-of-credit code is looked up only for PIS/COFINS entries with positive PIS, when
	    // the model is not cumulative-only.
	    if ((vlrPis != null && vlrPis.compareTo(BigDecimal.ZERO) > 0) && reg.isEntrada() && tipoSped == 2 && ! getGeradorSpedPisCofins().getModel().isSomenteCumulativo()) {
    		codBaseCalculoCredito = buscaCodigoBaseCalculoCreditoPorCFOP(codCfop,reg.getNumeroDocumento());
	    }

	    // CFOP registration follows the same condition as adding the item to the regular list
	    // below.
	    if (geraItensParaProcessar(reg, classeReg) || consideraBonificacaoZerada != 0 || utilizaSistematicaAtacadista != 0) {
		if (tipoSped == 1) {
		    getGeradorSpedFiscal().processarCfop(rsItensNF.getString(""), codCfop1409, filial, idCfop);
		} else {
		    getGeradorSpedPisCofins().processarCfop(rsItensNF.getString(""), codCfop1409, registroFilial.getRegistro0140(), filial, idCfop);
		}
	    }
	    String unidadeMedida = rsItensNF.getString("").toUpperCase();
	    String nomeUnidadeMedida = rsItensNF.getString("");

	    int utilizaUnidadeOriginal = 0;

	    // In the fiscal kind, profile C skips all product and unit registration for the item.
	    if (tipoSped == 1 && getModel().getPerfil() == PerfilArquivo.PERFIL_C) {
		utilizaUnidadeOriginal = 1;
	    }

	    if (utilizaUnidadeOriginal == 0) {
		if (geraItensParaProcessar(reg, classeReg) || consideraBonificacaoZerada != 0 || utilizaSistematicaAtacadista != 0) {
		    if (tipoSped == 1) {
			getGeradorSpedFiscal().processarProdutos(rsItensNF.getLong(""), unidadeMedida, itemNotaFiscalEmbalagem, rsItensNF.getLong(""));
			getGeradorSpedFiscal().processarUnidadeMedida(unidadeMedida, nomeUnidadeMedida);
		    } else {
			getGeradorSpedPisCofins().geraProdutos(rsItensNF.getLong(""), registroFilial.getRegistro0140());
			getGeradorSpedPisCofins().geraRegistroUnidadeMedida(unidadeMedida, nomeUnidadeMedida, registroFilial.getRegistro0140());
		    }
		} else {
		    // Gera produto e unidade apenas quando a unidade do item difere da unidade escriturada
		    if (!Util.longNullOuZero(rsItensNF.getLong(""))) {
			String codUnidadeItem = rsItensNF.getString("");

			// For items not generated, registration happens only when the unit differs from the
			// escriturated one (ignoring case) or the conversion is not one; unit UN with
			// conversion 12 is registered.
			if (!(codUnidadeItem.equalsIgnoreCase(unidadeMedida) && itemNotaFiscalEmbalagem.compareTo(BigDecimal.ONE) == 0)) {
			    if (tipoSped == 1) {
				getGeradorSpedFiscal().processarProdutos(rsItensNF.getLong(""), unidadeMedida, itemNotaFiscalEmbalagem, rsItensNF.getLong(""));
				getGeradorSpedFiscal().processarUnidadeMedida(unidadeMedida, nomeUnidadeMedida);
			    } else {
				getGeradorSpedPisCofins().geraProdutos(rsItensNF.getLong(""), registroFilial.getRegistro0140());
				getGeradorSpedPisCofins().geraRegistroUnidadeMedida(unidadeMedida, nomeUnidadeMedida, registroFilial.getRegistro0140());
			    }
			}
		    }
		}
	    }

	    RegistroC170 itemC170 = null;
	    // The PIS/COFINS C170 links back to its C100 and carries credit type, base-of-credit code,
	    // contribution ids, incidence, NCM and social-security data.
	    if (classeReg.equals(RegistroC100Contribuicoes.class)) {
		itemC170 = new RegistroC170Contribuicoes(getGeradorSpedPisCofins().getModel().getDataFinal());
		RegistroC100Contribuicoes regC100C = (RegistroC100Contribuicoes) reg;

		((RegistroC170Contribuicoes) itemC170).setRegistroC100(regC100C);
		((RegistroC170Contribuicoes) itemC170).setIdTipoCredito(rsItensNF.getLong(""));
		((RegistroC170Contribuicoes) itemC170).setCodigoBaseCalculoCredito(codBaseCalculoCredito);

		// With recalculation on, the PIS and COFINS contribution ids come from the model map by
		// incidence, CST and rate, and stay unset when absent. Otherwise both come from row
		// columns.
		if (getGeradorSpedPisCofins().getModel().getCalcularContribuicaoSocialApurada()) {
		    ContribuicaoSocialApurada contribuicaoSocialApurada = getGeradorSpedPisCofins().getModel().getMapContribuicoesSociais().get(ContribuicaoSocialApuradaRN.getInstance().buscaCodigoContribuicaoSocialPis(getGeradorSpedPisCofins().getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(), cstPis, aliqPis));
		    if (contribuicaoSocialApurada != null) {
			((RegistroC170Contribuicoes) itemC170).setIdContribuicaoSocialApurada(contribuicaoSocialApurada.getId());
		    }
		    contribuicaoSocialApurada = getGeradorSpedPisCofins().getModel().getMapContribuicoesSociais().get(ContribuicaoSocialApuradaRN.getInstance().buscaCodigoContribuicaoSocialCofins(getGeradorSpedPisCofins().getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(), cstCofins, aliqCofins));
		    if (contribuicaoSocialApurada != null) {
			((RegistroC170Contribuicoes) itemC170).setIdContribuicaoSocialApuradaCofins(contribuicaoSocialApurada.getId());
		    }
		} else {
		    ((RegistroC170Contribuicoes) itemC170).setIdContribuicaoSocialApurada(rsItensNF.getLong(""));
		    ((RegistroC170Contribuicoes) itemC170).setIdContribuicaoSocialApuradaCofins(rsItensNF.getLong(""));
		}

		((RegistroC170Contribuicoes) itemC170).setIdReceitaSemContribuicao(rsItensNF.getLong(""));
		((RegistroC170Contribuicoes) itemC170).setIncidencia(getGeradorSpedPisCofins().getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria());
		((RegistroC170Contribuicoes) itemC170).setNcm(rsItensNF.getString(""));
		((RegistroC170Contribuicoes) itemC170).setCodigoContribuicaoPrevidenciaria(rsItensNF.getString(""));
		((RegistroC170Contribuicoes) itemC170).setAliquotaContribuicaoPrevidenciaria(rsItensNF.getBigDecimal(""));
	    } else {
		// The fiscal C170 uses the period end date and links to its C100 when the record is one.
		itemC170 = new RegistroC170(getModel().getDataFinal());

		if (reg instanceof RegistroC100) {
		    itemC170.setC100((RegistroC100) reg);
		}
	    }

	    // The item account comes from one column, falling back to another when the first gives an
	    // empty code.
	    if (informarContaContabil()) {
		String codigoContaContabil = getCodigoContaContabil(rsItensNF.getLong(""));
		if (Util.stringNullOrEmpty(codigoContaContabil))
		    codigoContaContabil = getCodigoContaContabil(rsItensNF.getLong(""));
		itemC170.setCodigoContaContabil(codigoContaContabil);
	    }

	    itemC170.setEnviarDadosPisCofinsSpedFiscal(enviarDadosPisCofinsSpedFiscal());
	    itemC170.setCodigoProduto(rsItensNF.getString(""));
	    itemC170.setIdProduto(rsItensNF.getLong(""));
	    itemC170.setIdItem(rsItensNF.getLong(""));
	    itemC170.setCodigoItem(rsItensNF.getString(""));
	    itemC170.setTipoItem(rsItensNF.getString(""));
	    itemC170.setDescricao(rsItensNF.getString(""));
	    itemC170.setSistematicaEspecialAtacadistaProduto(rsItensNF.getInt("") == EnumSimNao.SIM.getId().intValue() ? Boolean.TRUE : Boolean.FALSE);
	    itemC170.setSistematicaEspecialAtacadistaCfop(rsItensNF.getInt("") == EnumSimNao.SIM.getId().intValue() ? Boolean.TRUE : Boolean.FALSE);
	    itemC170.setIgnorarRegistroViaCfop(rsItensNF.getInt("") == 1 ? Boolean.TRUE : Boolean.FALSE);
	    itemC170.setAliquotaPisRedBeneficioProduto(rsItensNF.getBigDecimal(""));
	    itemC170.setAliquotaCofinsRedBeneficioProduto(rsItensNF.getBigDecimal(""));
	    itemC170.setAliquotaPisRedBeneficioNcm(rsItensNF.getBigDecimal(""));
	    itemC170.setAliquotaCofinsRedBeneficioNcm(rsItensNF.getBigDecimal(""));

	    // Both branches read a column for the complementary description; the branch parameter
	    // chooses which one.
	    if (filial.isEscriturarNomeDescComp0200()) {
		itemC170.setDescricaoComplementar(rsItensNF.getString(""));
	    } else {
		itemC170.setDescricaoComplementar(rsItensNF.getString(""));
	    }
	    itemC170.setValorTotalItemNotaFiscal(valorTotalItemNota);
	    itemC170.setValorBaseOperacaoParaIPI(rsItensNF.getBigDecimal("", 2));
	    itemC170.setCodigoRegistro1400(rsItensNF.getString(""));
	    itemC170.setQuantidade(itemNotaFiscalQTD);
	    itemC170.setEmbalagem(itemNotaFiscalEmbalagem);
	    itemC170.setPrecoUnitario(itemNotaFiscalVlrUnitario);
	    // The item total is quantity times unit price, rounded to cents HALF_EVEN, plus another
	    // column; 3 × 10.005 = 30.015 rounds to 30.02.
	    itemC170.setValorTotalItem(
		    (itemC170.getQuantidade().multiply(itemC170.getPrecoUnitario())).setScale(2, RoundingMode.HALF_EVEN).add(rsItensNF.getBigDecimal("")));
	    itemC170.setUnidadeMedida(unidadeMedida);

	    // With no item discount, the ICMS-relief column is used alone; otherwise the item discount
	    // plus that column when it is positive. For example, 5 and 2 give 7, and 0 and 2 give 2.
	    if (itemNotaFiscalVlrDesconto.compareTo(BigDecimal.ZERO) == 0) {
		if (itemNotaFiscalDescIcmSS.compareTo(BigDecimal.ZERO) == 0) {
		    itemC170.setValorDesconto(itemNotaFiscalVlrDesconto);
		} else {
		    itemC170.setValorDesconto(itemNotaFiscalDescIcmSS);
		}
	    } else {
		// soma o segundo desconto ao desconto do item quando ele for maior que zero
		BigDecimal vlrDesc = itemNotaFiscalVlrDesconto.add(itemNotaFiscalDescIcmSS.compareTo(BigDecimal.ZERO) == 1 ? itemNotaFiscalDescIcmSS : BigDecimal.ZERO);
		itemC170.setValorDesconto(vlrDesc);
	    }

	    // Na EFD Contribuições, o valor de IPI também compõe o desconto, salvo se parametrizado para não escriturar
	    boolean escriturarICMSDescontoC170 = (tipoSped == 2) && !getGeradorSpedPisCofins().getModel().getEmpresa().getParametroSpedPisCofins().isNaoEscriturarICMSDescontoC170();
	    // The exempt and other ICMS discount columns are always added.
	    itemC170.setValorDesconto(itemC170.getValorDesconto().add(itemNotaFiscalDescICMSIsent).add(itemNotaFiscalDescICMSOutros).add(escriturarICMSDescontoC170 ? itemNotaFiscalVlrIPI : BigDecimal.ZERO));

	    itemC170.setValorAbatimentoNaoTributado(vlrAbatTotWOutrasDesp);
	    // When the finality has movement rules, a row flag chooses 0 or 1; otherwise the item
	    // always moves (1).
	    if (finalidadeCFOP.getFinalidadeEmissaoNfe().isPossuiMovimentacaoFisicaC170()) {
		if (rsItensNF.getInt("") == 1) {
		    itemC170.setIndicadorMovimentacaoFisica(1);
		} else {
		    itemC170.setIndicadorMovimentacaoFisica(0);
		}
	    } else {
		itemC170.setIndicadorMovimentacaoFisica(1);
	    }

	    // Origin and CST or CSOSN must be set before the ICMS data below, which reads the item's
	    // CST.
	    setSituacaoTributariaNotaFiscalItem(possuiSimplesNacional != 0, rsItensNF, reg.getNumeroDocumento(), reg.getTipoOperacao().getDescricao(), itemC170, filial, finalidadeCFOP);

	    // The 0400 code is registered unless the branch disables 0400.
	    if (!filial.getParametroSpedFiscal().isNaoEnviar0400()) {
		String codCID = rsItensNF.getString("");
		itemC170.setIdCfop(getGeradorSpedFiscal().geraCodigo0400(codCID, idCfop));
	    }

	    itemC170.setCodigoCfop(codCfop);

	    // A CFOP with the given prefix marks a C100 as an import, which later triggers C120.
	    if (codCfop.startsWith("") && reg instanceof RegistroC100) {
		reg.setImportacao(true);
	    }

	    // ICMS uses a taxable total computed by getTotalTributavel from the row's value, quantity,
	    // price, discount, freight, insurance, expenses and deduction.
	    setDadosIcmsItem(rsItensNF, reg, itemC170, finalidadeCFOP, filial, getTotalTributavel(itemNotaFiscalVlrTributavel, itemNotaFiscalVlrUnitario, itemNotaFiscalQTD, itemNotaFiscalVlrDesconto, itemNotaFiscalSeguroItem, itemNotaFiscalOutrDespItem, itemNotaFiscalFreteItem, itemNotaFiscalDescIcmSS));

	    setDadosIPIItem(rsItensNF, reg, itemC170, isIndustria, registroFilial, filial);

	    // A zeroed document adds zero to the products total.
	    if (isGeraFiscal) {
		reg.somaValorTotalProdutos(BigDecimal.ZERO);
	    } else {
		reg.somaValorTotalProdutos(itemC170.getValorTotalItem());
	    }

	    itemC170.setCstPis(cstPis);
	    itemC170.setValorPIS(vlrPis);
	    // The per-unit CST stores the base as a quantity and the rate in currency; every other CST
	    // uses a value base and a percentage.
	    if (cstPis == CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE) {
		itemC170.setQuantidadeBasePIS(baseCalcPis);
		itemC170.setAliquotaPISReais(aliqPis);
	    } else {
		itemC170.setValorBasePIS(baseCalcPis);
		itemC170.setAliquotaPISPercentual(aliqPis);
	    }

	    boolean isSaida = reg.getTipoOperacao().equals(TipoOperacao.SAIDA);
	    boolean isDevolucao = reg.getFinalidadeCFOP().getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfe.DEVOLUCAO);
	    boolean isPis = !Util.bigDecimalNullOrZero(vlrPis);
	    boolean isNaoMovimentaFisica = rsItensNF.getInt("") != 1;

	    // Automatic outgoing returns with PIS and without physical movement get a PIS/COFINS
	    // reversal flag, only in the PIS/COFINS kind.
	    if (reg.isDevolucaoAutomatica() && isSaida && isDevolucao && isPis && isNaoMovimentaFisica && tipoSped == 2) {
		// Marca a flag de estornar o PIS, COFINS das devoluções automáticas
		itemC170.setEstornarPisCofinsDevolucao(true);
		itemC170.setDescricaoEstornoPisCofinsDevolucao("" + reg.getNumeroDocumento() + "" + itemC170.getCodigoProduto());
	    }

	    itemC170.setCstCofins(cstCofins);
	    itemC170.setValorCofins(vlrCofins);
	    if (cstCofins == CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE) {
		itemC170.setQuantidadeBaseCofins(baseCalcCofins);
		itemC170.setAliquotaCofinsReais(aliqCofins);
	    } else {
		itemC170.setValorBaseCofins(baseCalcCofins);
		itemC170.setAliquotaCofinsPercentual(aliqCofins);
	    }

	    // Effective ICMS in the fiscal kind, with the RS flag and a taxed situation: transfers use
	    // the last-purchase values, consumer sales the output record, and other qualifying entries
	    // the row's ST data. The order makes a transfer take precedence over the sale case.
	    if ((tipoSped == 1) && (reg instanceof RegistroC100) && (getModel().isGerarDiferencialIcmsSTRS()) && (reg.getSituacaoDocumento() != null) && (reg.getSituacaoDocumento().isTributa())) {
		boolean isVendaConsumidorFinal = reg.isConsumidorFinal() && reg.isSaida() && (reg.isConsideraVenda() || reg.isConsideraDevolucaoVenda());
		boolean isEntrada = reg.isEntrada() && (reg.isConsideraVenda() || reg.isConsideraDevolucaoCompra());

		boolean isTransferenciaOrigem = reg.isSaida() && UtilNotaFiscal.getListaCFOPTransferenciaSaida().contains(codCfop);
		boolean isTransferenciaDestino = reg.isEntrada() && UtilNotaFiscal.getListaCFOPTransferenciaEntrada().contains(codCfop);

		if (isTransferenciaDestino || isTransferenciaOrigem) {
		    // The item total is passed where the callee expects aliquotaIcms, together with
		    // quantity and conversion for scaling.
		    gerarIcmsEfetivoEntrada((RegistroC100) reg, rsItensNF, itemC170.getValorTotalItem(), itemC170.getCstICMS(), itemC170.getCstICMSSN(), true, filial, itemC170.getQuantidade(), itemC170.getEmbalagem());
		} else if (isVendaConsumidorFinal) {
		    gerarIcmsEfetivoSaida((RegistroC100) reg, itemC170.getCstICMS(), itemC170.getCstICMSSN(), itemC170.getValorTotalItem(), rsItensNF);
		} else if (isEntrada) {
		    gerarIcmsEfetivoEntrada((RegistroC100) reg, rsItensNF, itemC170.getValorTotalItem(), itemC170.getCstICMS(), itemC170.getCstICMSSN(), false, filial, itemC170.getQuantidade(), itemC170.getEmbalagem());
		}
	    }

	    // Gerar ISSQN
	    if (geraItensParaProcessar(reg, classeReg)) {
		// A C172 is added only for own-emitted model 1 items with positive ISS.
		BigDecimal valorISS = rsItensNF.getBigDecimal("", 2);
		if ((reg.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1) && (reg.getTipoEmitente().equals(TipoEmitente.PROPRIO)) && (valorISS.compareTo(BigDecimal.ZERO) > 0)) {
		    RegistroC172 regC172 = new RegistroC172();
		    regC172.setValorBaseISS(rsItensNF.getBigDecimal("", 2));
		    regC172.setAliquota(rsItensNF.getBigDecimal("", 2));
		    regC172.setValorISS(valorISS);
		    itemC170.setOperacaoComISSQ(regC172);
		}
	    }

	    // Operações com veículos novos
	    Integer tipoProdutoEspecifico = rsItensNF.getInt("");
	    // A vehicle flag of 1 marks a new vehicle and adds C175 data; 0 marks a used one. Any
	    // other value leaves the vehicle flags unset.
	    if (tipoProdutoEspecifico
		    .equals(TipoProdutoEspecifico.VEICULO.getId()) && rsItensNF.getInt("") == 1) {
		itemC170.setVeiculo(true);
		itemC170.setVeiculoNovo(true);
		processaOperacaoComVeiculosNovos(itemC170, rsItensNF);
	    } else {
		if (tipoProdutoEspecifico
			.equals(TipoProdutoEspecifico.VEICULO.getId()) && rsItensNF.getInt("") == 0) {
		    itemC170.setVeiculo(true);
		    itemC170.setVeiculoNovo(false);
		}
	    }

	    // Items not generated for the file go to the closing list; in the fiscal kind, an active
	    // special regime also registers their product.
	    if (geraItensParaProcessar(reg, classeReg) || consideraBonificacaoZerada != 0 || utilizaSistematicaAtacadista != 0) {
		if (classeReg.equals(RegistroC100Contribuicoes.class)) {
		    ((RegistroC100Contribuicoes) reg).addItem((RegistroC170Contribuicoes) itemC170);
		} else {
		    ((RegistroC100) reg).addItem(itemC170);
		}
	    } else {
		if (classeReg.equals(RegistroC100.class)) {
		    ((RegistroC100) reg).getItensApenasParaEncerramento().add(itemC170);
		    if (tipoSped == 1 && (getModel().isNotaCreditoRegimeEspecial() || getModel().getRegimeEspecial() != null)) {
			getGeradorSpedFiscal().processarProdutosParaEncerramento(itemC170.getIdProduto());
		    }
		}
	    }

	    if (!classeReg.equals(RegistroC100Contribuicoes.class)) {
		// preparando dados para RegistroC190
		String chaveCfop = new StringBuilder().insert(0, itemC170.getSituacaoTributaria()).append("").append(codCfop).append("").append(itemC170.getAliquotaICMS().toString()).toString();

		RegistroAnaliticoDocumentoFiscal regAnaCfop = null;
		if (classeReg.equals(RegistroC100.class)) {
		    regAnaCfop = ((RegistroC100) reg).getCfop(chaveCfop);
		} else if (classeReg.equals(RegistroC500.class)) {
		    regAnaCfop = ((RegistroC500) reg).getCfopC590(chaveCfop);
		} else if (classeReg.equals(RegistroD500.class)) {
		    regAnaCfop = ((RegistroD500) reg).getCfop(chaveCfop);
		} else if (classeReg.equals(RegistroD700.class)) {
		    regAnaCfop = ((RegistroD700) reg).getCfop(chaveCfop);
		}

		// Caso não existir CFOP/ALIQUOTA ainda
		if (regAnaCfop == null) {
		    if (classeReg.equals(RegistroC100.class)) {
			regAnaCfop = new RegistroC190();
			((RegistroC100) reg).addCfop(chaveCfop, (RegistroC190) regAnaCfop);
		    } else if (classeReg.equals(RegistroC500.class)) {
			regAnaCfop = new RegistroC590();
			((RegistroC500) reg).addCfopC590(chaveCfop, (RegistroC590) regAnaCfop);
		    } else if (classeReg.equals(RegistroD500.class)) {
			regAnaCfop = new RegistroD590();
			((RegistroD500) reg).addCfop(chaveCfop, (RegistroD590) regAnaCfop);
		    } else if (classeReg.equals(RegistroD700.class)) {
			regAnaCfop = new RegistroD730();
			((RegistroD700) reg).addCfop(chaveCfop, (RegistroD730) regAnaCfop);
		    } else {
			// A class without an analytic record, such as RegistroD100, ends generation here with
			// this exception.
			throw new UnicoMensagemUsuarioException("", "");
		    }
		    regAnaCfop.setNumeroNota(reg.getNumeroDocumento());
		    regAnaCfop.setTipoOperacao(reg.getTipoOperacao());
		    regAnaCfop.setOrigemProduto(itemC170.getOrigemProduto());
		    regAnaCfop.setCfop(codCfop);
		    regAnaCfop.setAliquotaICMS(itemC170.getAliquotaICMS());
		    // Simples Nacional in the fiscal kind sets the CSOSN, replaced by OUTROS when
		    // configured; every other case sets the CST.
		    if (tipoSped == 1 && getModel().isSimplesNacional()) {
			if (getModel().isSubstituiCsonPor900() && itemC170.getCstICMSSN() != null && itemC170.getCstICMSSN().isSubstituirPor900()) {
			    regAnaCfop.setCstICMSSN(CstSNICMS.OUTROS);
			} else {
			    regAnaCfop.setCstICMSSN(itemC170.getCstICMSSN());
			}
		    } else {
			regAnaCfop.setCstICMS(itemC170.getCstICMS());
		    }
		}

		// Bonus items add nothing to the analytic record.
		if (nfConsideraBonificacaoZerada == 0) {
		    // Regra abaixo utilizada nos casos em que o CST é 70 e o ICMS foi devolvido por completo.
		    boolean parametroCst70SemIcmsEstaOK = (filial.getParametroSpedFiscal().isEscriturarCst70SemICMSRed100() && Util.bigDecimalNullOrZero(itemC170.getValorICMS()) && ! isSaida && CstICMS.REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA.equals(itemC170.getCstICMS()));
		    // A zeroed document adds zero to the analytic total but still sums its ICMS and IPI
		    // fields.
		    if (isGeraFiscal) {
			regAnaCfop.somaValorTotal(BigDecimal.ZERO);
		    } else {
			regAnaCfop.somaValorTotal(valorTotalItemNota);
		    }

		    regAnaCfop.somaValorBaseICMS(itemC170.getValorBaseICMS());
		    regAnaCfop.somaValorICMS(itemC170.getValorICMS());
		    regAnaCfop.somaValorBaseICMSSubstituicao(itemC170.getValorBaseICMSSubstituicao());
		    regAnaCfop.somaValorICMSSubstituicao(itemC170.getValorICMSSubstituicao());
		    regAnaCfop.somaValorIPI(itemC170.getValorIPI());

		    // In that CST 70 case the whole item total becomes the reduction.
		    if (parametroCst70SemIcmsEstaOK) {
			regAnaCfop.somaValorReducaoBaseICMS(valorTotalItemNota);
		    } else {
			regAnaCfop.somaValorReducaoBaseICMS(itemC170.getValorReducaoICMS());
		    }

		    // Trata o registro C191 (FCP)
		    if (regAnaCfop instanceof RegistroC190) {
			// A C191 is created on the first item carrying any FCP value and sums internal FCP,
			// FCP-ST and earlier FCP-ST.
			if (!Util.bigDecimalNullOrZero(itemC170.getValorFcpInterno()) || !Util.bigDecimalNullOrZero(itemC170.getValorFcpST()) || !Util.bigDecimalNullOrZero(itemC170.getValorFcpSTAnterior())) {
			    RegistroC190 regC190 = (RegistroC190) regAnaCfop;
			    RegistroC191 regC191 = regC190.getRegistroC191();
			    if (regC191 == null) {
				regC191 = new RegistroC191();
				regC190.setRegistroC191(regC191);
			    }

			    regC191.somaValorFcpInterno(itemC170.getValorFcpInterno());
			    regC191.somaValorFcpST(itemC170.getValorFcpST());
			    regC191.somaValorFcpSTAnterior(itemC170.getValorFcpSTAnterior());
			}

			// RS benefit accumulation applies only to outgoing sales in the fiscal kind with the
			// E115 parameter.
			if (reg.isSaida() && reg.isConsideraVenda() && reg instanceof RegistroC100 && (tipoSped == 1 && getModel().getFilial().getParametroSpedFiscal().isGerarE115BeneficioRS())) {
			    ((RegistroC100) reg).adicionaBeneficioFiscalRS(rsItensNF.getString(""), codCfop, valorTotalItemNota);
			}
		    }
		}
	    }
	}
	rsItensNF.close();
    }


    /**
     * 1 ^ 3 is 2 and 4 ^ 5 is 1: the PIS/COFINS model answers when tipoSped is 2 and the fiscal
     * model when it is 1. Any other value gives false.
     */
    private boolean informarContaContabil() {
        if (tipoSped == (1 ^ 3) && getGeradorSpedPisCofins().getModel().isInformarContaContabil() || tipoSped == (4 ^ 5) && getGeradorSpedFiscal().getModel().isInformarContaContabil()) {
            return true;
        } else {
            return false;
        }
    }

    private String getCodigoContaContabil(Long conta) {
        // 3 & 5 is 1: the fiscal kind resolves the code without a 0500 record, and any other kind
        // registers the account through the PIS/COFINS generator.
        return tipoSped == (3 & 5) ? getGeradorSpedFiscal().buscarCodigoContaSem0500(conta) : getGeradorSpedPisCofins().processarContaContabil(conta);
    }

    /**
     * Sets the ICMS, ICMS-ST and FCP fields of a C170 and adjusts the document totals. ST stays on
     * the item for own emissions without a zeroing parameter, or for entries with the substituted
     * flag; otherwise it may be folded into the item total. Base, rate, value, reduction and a
     * possible ICMS reversal for automatic returns are then derived.
     */
    private void setDadosIcmsItem(Sql dados, RegistroDocumentoFiscal documento, RegistroC170 item, FinalidadeEmissaoNfeCFOP finalidade, Filial filial, BigDecimal valorTotal) {

        // The scales -(-2), 5 >> 1 and 1 ^ 3 all evaluate to 2.
        BigDecimal baseICMSSubstituicao = dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), -(-2)); // c170
        BigDecimal aliquotaICMSSubstituicao = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 5 >> 1); // c170
        BigDecimal valorICMSSubstituicao = dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 1 ^ 3); // c170
        BigDecimal valorFcpST = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 5 >> 1); // c170

        boolean emiteProprio = documento.getTipoEmitente().equals(TipoEmitente.PROPRIO);
        boolean saida = documento.isSaida();
        boolean entrada = documento.isEntrada();
        // 4 ^ 5 is 1, so the flag is set when that column is 1.
        boolean substitudoST6040 = dados.getInt(Bill.IiIIiiiiiiIiiI("")) == (4 ^ 5);

        boolean existeICMSentradaST = item.getCstICMS() != null && item.getCstICMS().isIcmsStAnterior() || item.getCstICMSSN() != null && item.getCstICMSSN().isIcmsStAnterior();
        boolean isDevolucao = FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.equals(finalidade) && saida;
        boolean emitenteFilialSubstituidoST = TipoContribuinteST.SUBSTITUIDO.equals(filial.getTipoContribuinteST());
        boolean existeValorICMSSubstituicao = !Util.bigDecimalNullOrZero(valorICMSSubstituicao);
        boolean existeValorFcpST = !Util.bigDecimalNullOrZero(valorFcpST);

        // ST is dropped for purchase returns by a substituted branch, when the parameter asks and
        // the item has ST.
        boolean zerarCampoSubstituicaoTributariaDevolucao = filial.getParametroSpedFiscal().isZerarIcmsSTDevolucaoCompra() && isDevolucao && emitenteFilialSubstituidoST && existeValorICMSSubstituicao;

        boolean zerarCampoSubstituicaoTributariaEntrada = filial.getParametroSpedFiscal().isZerarIcmsSTNfEntradaEmiProp() && entrada && emiteProprio && existeValorICMSSubstituicao && emitenteFilialSubstituidoST;

        // 3 >> 1 is 1 and binds before ==, so the flag means that column equals 1 on a third-party
        // entry. It keeps internal FCP out below.
        boolean separarOutrosCreditosNFTerceiros = dados.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 3 >> 1 && documento.isEntrada() && TipoEmitente.TERCEIROS.equals(documento.getTipoEmitente());

        BigDecimal baseTrib = BigDecimal.ZERO;

        // && binds before ||: own emission without a zeroing rule, or any entry with the
        // substituted flag.
        boolean reterValorICMSSubstituicao = emiteProprio && !zerarCampoSubstituicaoTributariaDevolucao && !zerarCampoSubstituicaoTributariaEntrada || entrada && substitudoST6040;

        if (reterValorICMSSubstituicao) {
            item.setValorBaseICMSSubstituicao(baseICMSSubstituicao);
            // The ST rate includes an extra column and the ST value includes FCP-ST; the same
            // value and base go into the document totals.
            item.setAliquotaICMSSubstituicao(aliquotaICMSSubstituicao.add(dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), -(-2))));
            item.setValorICMSSubstituicao(valorICMSSubstituicao.add(valorFcpST));
            item.setValorFcpST(valorFcpST);

            documento.somaValorICMSSubistituicao(valorICMSSubstituicao.add(valorFcpST));
            documento.somarValorBaseICMSSubistituicao(baseICMSSubstituicao);
        } else {
            // The ternary gives 1 when that column is not 1 and 0 when it is, so ST is added to
            // the item total unless the column is 1.
            boolean somarStValorTotal = (dados.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) != -(-1) ? 5 >> 2 : 0) != 0;
            if (somarStValorTotal) {
                item.somaValorTotalItem(valorICMSSubstituicao);
                if (existeValorFcpST) {
                    item.somaValorTotalItem(valorFcpST);
                }
            }
            // Branch parameters can rewrite third-party CSTs to 60, or 51 to 00, but only when ST
            // was not kept.
            if (filial.getParametroSpedFiscal().isEscriturar1070Como60() && TipoEmitente.TERCEIROS.equals(documento.getTipoEmitente()) && item
                    .getCstICMS() != null && item.getCstICMS().isPodeEscriturarComo60()) {
                item.setCstICMS(CstICMS.SUBSTITUICAO_TRIBUTARIA); // 60
            }
            if (filial.getParametroSpedFiscal().isEscriturar51Como00() && TipoEmitente.TERCEIROS.equals(documento.getTipoEmitente()) && CstICMS.DIFERIMENTO.equals(item
                    .getCstICMS())) {
                item.setCstICMS(CstICMS.TRIBUTADO_INTEGRALMENTE);// 00
            }
        }

        item.setValorFcpSTAnterior(dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 5 >> 1));

        BigDecimal baseIcms = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 1 ^ 3);
        BigDecimal valorIcms = dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 5 >> 1);
        BigDecimal valorFcpInterno = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 1 ^ 3);
        BigDecimal valorIcmsExcecao = dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 1 ^ 3);

        BigDecimal aliquotaIcms = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 1 ^ 3);

        // baseTrib is the reduced-base percentage at 4 decimals, or the ST base when that
        // percentage is zero and ST was kept.
        BigDecimal baseIcmsReduzida = dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), -(-4));
        BigDecimal baseIcmsSubstituicao;
        if (reterValorICMSSubstituicao) {
            baseIcmsSubstituicao = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), -(-2));
        } else {
            baseIcmsSubstituicao = BigDecimal.ZERO;
        }

        if (Util.bigDecimalNullOrZero(baseIcmsReduzida)) {
            baseTrib = baseIcmsSubstituicao;
        } else {
            baseTrib = baseIcmsReduzida;
        }

        // With the CT-e module active, a zero ICMS on a single-phase fuel item flagged yes takes
        // another column and adds it to the document ICMS.
        if (ModuloManager.getInstance().isAtivo(Modulo.CTE) && Util.bigDecimalNullOrZero(valorIcms) && (dados.getInt(Bill.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM
                .getId()
                .intValue()
                && CstICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.equals(item.getCstICMS()))) {
            valorIcms = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 1 ^ 3);
            documento.setValorICMS(documento.getValorICMS().add(valorIcms));
        }

        // 2 ^ 3 is 1, so the exception ICMS column is reported only in the fiscal kind.
        if (!Util.bigDecimalNullOrZero(valorIcmsExcecao) && tipoSped == (2 ^ 3)) {
            getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170.class, new StringBuilder().insert(3 >> 2, OperatorMercafacil.IiIIiiiiiiIiiI(""))
                    .append(documento.getNumeroDocumento())
                    .append(Bill.IiIIiiiiiiIiiI("")).toString()));
        }

        // Internal FCP joins the item and document ICMS, and its rate joins the item rate, unless
        // the third-party separation flag is set.
        if (!Util.bigDecimalNullOrZero(valorFcpInterno) && !separarOutrosCreditosNFTerceiros) {

            documento.setValorICMS(documento.getValorICMS().add(valorFcpInterno));
            valorIcms = valorIcms.add(valorFcpInterno);
            aliquotaIcms = aliquotaIcms.add(dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), -(-2)));

            item.setValorFcpInterno(valorFcpInterno);

        }

        // The reduction is computed only when baseTrib is positive.
        boolean calcularBaseIcmsReduzida = baseTrib.compareTo(BigDecimal.ZERO) > 0;

        if (calcularBaseIcmsReduzida) {
            if (!Util.bigDecimalNullOrZero(valorTotal)) {
                BigDecimal valorIcmsReduzido = Util.valorDesconto(valorTotal, baseTrib, 5 >> 1);
                if (TipoEmitente.TERCEIROS.equals(documento.getTipoEmitente())) {
                    // For third-party documents the recomputed base is total plus a column minus
                    // ICMS base. It replaces the derived reduction only when the gap is above zero
                    // and within SEIS_CENTAVOS.
                    BigDecimal baseRecalculada = valorTotal.add(dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))).subtract(baseIcms);
                    BigDecimal diffRecalculado = baseRecalculada.subtract(valorIcmsReduzido).abs();
                    if (baseRecalculada.compareTo(BigDecimal.ZERO) > 0 && diffRecalculado.compareTo(BigDecimal.ZERO) > 0 && diffRecalculado.compareTo(SEIS_CENTAVOS) <= 0) {
                        valorIcmsReduzido = baseRecalculada;
                    }
                }

                item.setValorReducaoICMS(valorIcmsReduzido);
            } else if (!Util.bigDecimalNullOrZero(baseIcms)) {
                BigDecimal valorReducaoIcms = BigDecimal.ZERO;
                if (baseTrib.compareTo(Util.CEM) != 0) {
                    // Without a total, the reduction comes from the ICMS base as base × 100 / (100
                    // − baseTrib) − base, where 0x1b & 0x6e is 10 decimals before rounding to 2.
                    // Base 80 with 20 gives 100.00 − 80 = 20.00. A percentage of 100 is skipped
                    // because it would divide by zero, and negative results are not stored.
                    valorReducaoIcms = baseIcms.multiply(Util.CEM).divide(Util.CEM.subtract(baseTrib), 0x1b & 0x6e, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN).subtract(baseIcms);
                }
                if (valorReducaoIcms.compareTo(BigDecimal.ZERO) >= 0) {
                    item.setValorReducaoICMS(valorReducaoIcms);
                }
            }
        }

        // -(-1) is 1: when that column is 1, the item base and rate are zeroed and the item base
        // is subtracted from the document base.
        if (dados.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == -(-1)) {
            if (!Util.bigDecimalNullOrZero(baseIcms)) {
                documento.setValorBaseICMS(documento.getValorBaseICMS().subtract(baseIcms));
            }
            baseIcms = BigDecimal.ZERO;
            aliquotaIcms = BigDecimal.ZERO;
        }

        item.setValorBaseICMS(baseIcms);
        item.setAliquotaICMS(aliquotaIcms);

        item.setValorICMS(valorIcms);

        // An item with an earlier-ST CST that still carries kept ST is reported. The message
        // depends on CST kind and direction and goes to the model of the current kind (-(-1) is
        // 1).
        if (existeICMSentradaST && reterValorICMSSubstituicao && !Util.bigDecimalNullOrZero(valorICMSSubstituicao)) {

            String codigo;
            if (item.getCstICMS() != null) {
                codigo = Bill.IiIIiiiiiiIiiI("");
            } else {
                codigo = OperatorMercafacil.IiIIiiiiiiIiiI("");
            }
            codigo += Bill.IiIIiiiiiiIiiI("");
            if (saida) {
                codigo += OperatorMercafacil.IiIIiiiiiiIiiI("");
            } else {
                codigo += Bill.IiIIiiiiiiIiiI("");
            }
            codigo += OperatorMercafacil.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento() + Bill.IiIIiiiiiiIiiI("");

            if (tipoSped == -(-1)) {
                getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, codigo));
            } else {
                getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, codigo));
            }
        }

        boolean emitidaEmpresa = documento.getTipoOperacao().equals(TipoOperacao.SAIDA);

        boolean devolucao = documento.getFinalidadeCFOP().getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfe.DEVOLUCAO);

        boolean existeIcmsDevolvido = !Util.bigDecimalNullOrZero(valorIcms);

        // codigoAjuste is true when that column is not 1.
        boolean codigoAjuste = dados.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) != -(-1);

        String motivo = dados.getString(Bill.IiIIiiiiiiIiiI(""));

        // Automatic outgoing returns with ICMS, in the fiscal kind only (4 ^ 5 is 1), get an ICMS
        // reversal that uses the E111 adjustment code from the row.
        if (documento.isDevolucaoAutomatica() && emitidaEmpresa && devolucao && existeIcmsDevolvido && codigoAjuste && tipoSped == (4 ^ 5)) {

            String codigoAjusteE111 = dados.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));

            // After an empty code is reported, the method continues with the checks below.
            if (Util.stringNullOrEmpty(codigoAjusteE111)) {
                getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170.class, new StringBuilder().insert(5 >> 3, OperatorMercafacil.IiIIiiiiiiIiiI(""))
                        .append(motivo)
                        .append(Bill.IiIIiiiiiiIiiI("")).toString()));
            }
            // valida os caracteres nas posições 3 e 4 do código de ajuste E111
            if (!(codigoAjusteE111.length() >= 3 ? codigoAjusteE111.substring(2, 3) : "").equals("")) {
                getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, new StringBuilder().insert(0, Bill.IiIIiiiiiiIiiI(""))
                        .append(motivo)
                        .append(OperatorMercafacil.IiIIiiiiiiIiiI("")).toString()));
            }
            // The fourth character must be the OUTROS_CREDITOS or ESTORNO_DEBITOS id. A shorter
            // code gives an empty type and is reported.
            String tipoAjusteCodigo = codigoAjusteE111.length() >= 4 ? codigoAjusteE111.substring(3, 4) : "";
            if (!TipoAjusteApuracao.OUTROS_CREDITOS.getId().equals(tipoAjusteCodigo) && !TipoAjusteApuracao.ESTORNO_DEBITOS.getId().equals(tipoAjusteCodigo)) {
                getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170.class, new StringBuilder().insert(0, OperatorMercafacil.IiIIiiiiiiIiiI(""))
                        .append(motivo)
                        .append(Bill.IiIIiiiiiiIiiI("")).toString()));
            }

            // The reversal is flagged even when the code was reported as invalid.
            item.setCodigoAjusteE111EstornoICMSDevolucao(codigoAjusteE111);
            item.setEstornarICMSDevolucao(true);
            String descricaoICMSDevolucao = new StringBuilder().append(OperatorMercafacil.IiIIiiiiiiIiiI("")).append(documento.getNumeroDocumento()).append(Bill.IiIIiiiiiiIiiI("")).append(item.getCodigoProduto())
                    .toString();
            item.setDescricaoEstornoICMSDevolucao(descricaoICMSDevolucao);
        }

    }


	/**
	 * Sets IPI fields on the item and the document, and records IPI consistency exceptions;
	 * considerarIpi receives the industry flag. For entries, IPI that is not credited is added to
	 * the item total with the CST cleared: third party without industry, product without IPI but
	 * with a value, missing CST, or service. Otherwise the IPI is kept, and a non-crediting CST
	 * with a value is reported. Outputs always keep IPI and may get a return reversal.
	 */
	private void setDadosIPIItem(Sql sql, RegistroDocumentoFiscal documento, RegistroC170 item, boolean considerarIpi, RegistroFilial r, Filial filialEmpresa) {

		if (considerarIpi) {

			IndicadorApuracaoIpi apuracaoIpi = filialEmpresa.getParametroSpedFiscal().getApuracaoIpi();
			// Without a configured apuration the indicator is 0.
			item.setIndicadorApuracaoIPI(apuracaoIpi != null ? apuracaoIpi.getId().intValue() : 0);

			// 3 & 5 is 1, so the enquadramento code is set only for the fiscal accounting export.
			if (this.tipoSped == (3 & 5) && this.getModel().isExportacaoJB())
				item.setCodigoEnquadramentoIPI(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		}

		BigDecimal aliquotaIPI = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), -(-2));
		BigDecimal valorIPI = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), -(-2));
		BigDecimal valorBaseIPI = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 1 ^ 3);
		CstIPI cstIpi = EnumUtils.getPorId(CstIPI.class, sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		boolean documentoEmissaoPropria = documento.getTipoEmitente().equals(TipoEmitente.PROPRIO);
		// 3 >> 1 is 1, so the product has IPI when that column is 1.
		boolean produtoComIpi = sql.getInt(Bill.IiIIiiiiiiIiiI("")) == 3 >> 1;

		if (TipoOperacao.ENTRADA.equals(documento.getTipoOperacao())) {

			boolean servico = TipoRegistroProduto.SERVICO.getId().equals(item.getTipoItem());
			// IPI that is not reported separately is added to the item total instead
			boolean considerarIpiTotalItem = !documentoEmissaoPropria && !considerarIpi || !produtoComIpi && !Util.bigDecimalNullOrZero(valorIPI) || cstIpi == null || servico;

			if (considerarIpiTotalItem) {

				cstIpi = null;
				item.somaValorTotalItem(valorIPI);

			} else {

				documento.somaValorIPI(valorIPI);
				item.setValorBaseIPI(valorBaseIPI);
				item.setAliquotaIPI(aliquotaIPI);
				item.setValorIPI(valorIPI);
				item.setCstIPI(cstIpi);

				// cstIpi is non-null here, because a null CST takes the item-total branch above.
				if (considerarIpi && (!cstIpi.isCstGeradoraCredito() && !Util.bigDecimalNullOrZero(valorIPI))) {

					StringBuilder descricaoEx = new StringBuilder();
					descricaoEx.append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
					descricaoEx.append(documento.getNumeroDocumento());
					descricaoEx.append(Bill.IiIIiiiiiiIiiI(""));
					descricaoEx.append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
					descricaoEx.append(Bill.IiIIiiiiiiIiiI(""));
					descricaoEx.append(CstIPI.getCstsGeradorasCredito());
					descricaoEx.append(OperatorMercafacil.IiIIiiiiiiIiiI(""));

					if (tipoSped == -(-1))
						this.getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoEx.toString()));
					else
						this.getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoEx.toString()));
				}
			}

		} else {

			documento.somaValorIPI(valorIPI);
			item.setValorBaseIPI(valorBaseIPI);
			item.setAliquotaIPI(aliquotaIPI);
			item.setValorIPI(valorIPI);
			item.setCstIPI(cstIpi);

			boolean isDevolucao = documento.getFinalidadeCFOP().getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfe.DEVOLUCAO);
			// For outputs the product counts as having IPI when the value is non-zero, replacing
			// the column read above.
			produtoComIpi = !Util.bigDecimalNullOrZero(valorIPI);
			// 2 ^ 3 is 1: the CST counts as credit-reversing unless that column is 1.
			boolean isCstIPIEstornoCredito = sql.getInt(Bill.IiIIiiiiiiIiiI("")) != (2 ^ 3);
			String codigoItem = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));

			// -(-1) is 1, so reversals apply only to the fiscal kind, for automatic returns of
			// industry branches with IPI.
			if (documento.isDevolucaoAutomatica() && considerarIpi && isDevolucao && produtoComIpi && isCstIPIEstornoCredito && tipoSped == -(-1)) {

				TipoAjusteApuracao tipoAjuste = EnumUtils.getPorId(TipoAjusteApuracao.class, sql.getString(Bill.IiIIiiiiiiIiiI("")));

				// Adjustment types other than OUTROS_CREDITOS and ESTORNO_DEBITOS are reported,
				// but the reversal is still set.
				if (!TipoAjusteApuracao.OUTROS_CREDITOS.equals(tipoAjuste) && !TipoAjusteApuracao.ESTORNO_DEBITOS.equals(tipoAjuste))
					this.getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, new StringBuilder()
							.insert(2 & 5, Bill.IiIIiiiiiiIiiI(""))
							.append(codigoItem)
							.append(OperatorMercafacil.IiIIiiiiiiIiiI("")).toString()));

				item.setCodigoAjusteEstornoIPIDevolucao(sql.getString(Bill.IiIIiiiiiiIiiI("")));
				// 5 >> 2 is 1, so this sets the reversal flag to true.
				item.setEstornarIPIDevolucao(5 >> 2 != 0);
				item.setDescricaoEstornoIPIDevolucao(OperatorMercafacil.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento() + Bill.IiIIiiiiiiIiiI("") + item.getCodigoProduto());
				item.setTipoAjusteIPIDevolucao(tipoAjuste);
			}
		}

		// Any IPI value left without a CST is reported, whatever the direction.
		if (!Util.bigDecimalNullOrZero(item.getValorIPI())) {

			if (item.getCstIPI() == null) {

				String descricaoEx = new StringBuilder().insert(2 & 5, OperatorMercafacil.IiIIiiiiiiIiiI(""))
						.append(documento.getNumeroDocumento())
						.append(Bill.IiIIiiiiiiIiiI(""))
						.append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")))
						.append(Bill.IiIIiiiiiiIiiI("")).toString();

				if (tipoSped == 3 >> 1)
					this.getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoEx));
				else
					this.getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoEx));
			}
		}

		boolean saida = TipoOperacao.SAIDA.equals(documento.getTipoOperacao());

		// A CST whose direction differs from the document's direction is reported.
		if (cstIpi != null)
			if (saida && !cstIpi.isSaida() || !saida && cstIpi.isSaida()) {

				String descricaoEx = new StringBuilder()
						.insert(2 & 5, OperatorMercafacil.IiIIiiiiiiIiiI(""))
						.append(documento.getNumeroDocumento())
						.append(Bill.IiIIiiiiiiIiiI(""))
						.append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")))
						.append(Bill.IiIIiiiiiiIiiI(""))
						.append(saida ? OperatorMercafacil.IiIIiiiiiiIiiI("") : Bill.IiIIiiiiiiIiiI("")).toString();

				if (tipoSped == 3 >> 1)
					this.getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoEx));
				else
					this.getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoEx));

			}

		// 5 >> 2 is 1: purchase returns of non-industry branches skip the next check.
		int devoluçãoCompra = documento.isConsideraDevolucaoCompra() && !considerarIpi ? 5 >> 2 : 0;

		// A taxed output CST without an IPI value is reported, except for the two 'other' CSTs.
		if (saida && devoluçãoCompra == 0 && cstIpi != null && !CstIPI.OUTRAS_ENTRADAS.equals(cstIpi) && !CstIPI.OUTRAS_SAIDAS.equals(cstIpi)) {
			if (Util.bigDecimalNullOrZero(valorIPI) && cstIpi.isTributado()) {

				String descricaoEx = new StringBuilder()
						.insert(2 & 5, OperatorMercafacil.IiIIiiiiiiIiiI(""))
						.append(documento.getNumeroDocumento())
						.append(Bill.IiIIiiiiiiIiiI(""))
						.append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))).append(Bill.IiIIiiiiiiIiiI("")).toString();

				if (tipoSped == -(-1))
					this.getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoEx));
				else
					this.getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoEx));
			}
		}

		// An output IPI value with a non-taxed CST is reported.
		if (saida && cstIpi != null)
			if (!Util.bigDecimalNullOrZero(valorIPI) && !cstIpi.isTributado()) {

				String descricaoEx = new StringBuilder()
						.insert(5 >> 3, OperatorMercafacil.IiIIiiiiiiIiiI(""))
						.append(documento.getNumeroDocumento())
						.append(Bill.IiIIiiiiiiIiiI(""))
						.append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))).append(Bill.IiIIiiiiiiIiiI("")).toString();

				if (tipoSped == 1)
					this.getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoEx));
				else
					this.getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoEx));

			}
	}


	/**
	 * Sets the origin and either the CSOSN (Simples Nacional) or the CST on the item. A missing
	 * code is replaced: an item without product data gets OUTROS or NAO_TRIBUTADO with an
	 * exception, unless the finality is debit or credit; a service gets the branch's service
	 * default or OUTROS. chave receives the document number and idProduto the operation
	 * description, both for messages only.
	 */
	private void setSituacaoTributariaNotaFiscalItem(boolean simplesNacional, Sql sqlRsItem, String chave, String idProduto, RegistroC170 registroC170, Filial filialDestino, FinalidadeEmissaoNfeCFOP cfopDestino) {
		int origem = sqlRsItem.getInt("");
		registroC170.setOrigemProduto(EnumUtils.getPorId(OrigemProduto.class, origem));

		// frenteCaixa is 1 for debit/credit finalities, which silences the missing-code exception.
		int frenteCaixa = 0;
		if (cfopDestino != null && cfopDestino.isDebitoCredito()) {
			frenteCaixa += 1;
		}

		if (simplesNacional) {
			String situacao = sqlRsItem.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")).trim();

			// Item com código CST
			CstSNICMS cstSimples = EnumUtils.getPorId(CstSNICMS.class, situacao);

			// Item sem inf. de produto e sem cod. cst
			if (cstSimples == null && sqlRsItem.getString(Bill.IiIIiiiiiiIiiI("")).equals("")) {
				String descricaoIncosistencia = OperatorMercafacil.IiIIiiiiiiIiiI("") + chave + Bill.IiIIiiiiiiIiiI("") + idProduto;
				cstSimples = CstSNICMS.OUTROS;

				// Cria a incosistência
				if (frenteCaixa == 0) {
					if (tipoSped == 1) {
						getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoIncosistencia));
					} else {
						getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoIncosistencia));
					}
				}

			} // Item de serviço sem cst: usa o padrão definido nos parâmetros
			else if (cstSimples == null && sqlRsItem.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")).equals("")) {
				if (filialDestino.getParametroSpedFiscal() != null && filialDestino.getParametroSpedFiscal().getCstSnServico() != null) {
					cstSimples = filialDestino.getParametroSpedFiscal().getCstSnServico();
				} else {
					cstSimples = CstSNICMS.OUTROS;
				}
			}

			// Substitui o CSOSN por OUTROS quando configurado no modelo
			if (tipoSped == 1 && getModel().isSubstituiCsonPor900() && (cstSimples == null || cstSimples.isSubstituirPor900())) {
				// This also covers a CSOSN that is still null after the fallbacks above.
				cstSimples = CstSNICMS.OUTROS;
			}

			// Seta o CSOSN
			registroC170.setCstICMSSN(cstSimples);

		} else {
			CstICMS cst;
			String situacao = sqlRsItem.getString(Bill.IiIIiiiiiiIiiI("")).trim();

			// Item com código CST
			if (situacao.length() >= 3) {
				// Codes of three or more characters drop their first character, so "060" becomes
				// "60"; shorter codes are used unchanged.
				cst = EnumUtils.getPorId(CstICMS.class, situacao.substring(1));
			} else {
				cst = EnumUtils.getPorId(CstICMS.class, situacao);
			}

			// Item sem inf. de produto e sem cod. cst
			if (cst == null && sqlRsItem.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")).equals("")) {
				// Debit/credit finalities get OUTROS instead of NAO_TRIBUTADO.
				cst = CstICMS.NAO_TRIBUTADO;
				// CFOP de débito/crédito se torna OUTROS
				if (frenteCaixa != 0) {
					cst = CstICMS.OUTROS;
				}

				String descricaoIncosistencia = Bill.IiIIiiiiiiIiiI("") + chave + OperatorMercafacil.IiIIiiiiiiIiiI("") + idProduto;

				// Cria a incosistência
				if (frenteCaixa == 0) {
					if (tipoSped == 1) {
						getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoIncosistencia));
					} else {
						getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoIncosistencia));
					}
				}
			} // Item é um serviço ICMS com cod. padrão para serviço definido nos parâmetros
			else if (cst == null && sqlRsItem.getString(Bill.IiIIiiiiiiIiiI("")).equals("")) {
				if (filialDestino.getParametroSpedFiscal() != null && filialDestino.getParametroSpedFiscal().getCstServico() != null) {
					// Without a branch default, a service item falls back to OUTROS.
					cst = filialDestino.getParametroSpedFiscal().getCstServico();
				} else {
					cst = CstICMS.OUTROS;
				}
			}

			registroC170.setCstICMS(cst);
		}
	}

	/**
	 * Retorna o valor tributável (ou, se não informado, quantidade * valorUnitario - desconto)
	 * somado de frete, seguro e outras despesas e subtraída a dedução
	 */
	private BigDecimal getTotalTributavel(BigDecimal valorTributavel, BigDecimal quantidade, BigDecimal valorUnitario, BigDecimal desconto, BigDecimal frete, BigDecimal seguro, BigDecimal outrasDespesas, BigDecimal valorDeducao) {
			// Example: taxable value zero, 3 × 10.005 = 30.015 → 30.02, minus discount 1 = 29.02,
			// plus freight 2 and minus deduction 0.5 = 30.52. ROUND_HALF_EVEN is the older
			// constant for HALF_EVEN.
			BigDecimal valor = valorTributavel;
		 if (Util.bigDecimalNullOrZero(valor)) {
			valor = quantidade.multiply(valorUnitario).setScale(2, BigDecimal.ROUND_HALF_EVEN).subtract(desconto).setScale(2, BigDecimal.ROUND_HALF_EVEN);
		 }
		 return valor.add(frete).add(seguro).add(outrasDespesas).subtract(valorDeducao).setScale(2, BigDecimal.ROUND_HALF_EVEN);
	}

	/**
	 * Looks up and caches the code for a CFOP. A CFOP that is not found records an exception on
	 * the PIS/COFINS model and returns null, and it is searched for again on the next call.
	 * idProduto is used only in the message; the caller passes the document number.
	 */
	public String buscaCodigoBaseCalculoCreditoPorCFOP(String cfop, String idProduto) {
		String codigoBaseCalculoCredito = cacheCodigoBaseCalculoCredito.get(cfop);
		if (codigoBaseCalculoCredito == null) {
			OperacaoGeradoraCredito operacaoGeradoraCredito = OperacaoGeradoraCreditoRN.getInstance().buscarPorCodigo(cfop);
			if (operacaoGeradoraCredito == null) {
				getGeradorSpedPisCofins().getModel().getExcecoesArquivo()
						.add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC100.class,
								Bill.IiIIiiiiiiIiiI("") + cfop + OperatorMercafacil.IiIIiiiiiiIiiI("") + idProduto + Bill.IiIIiiiiiiIiiI("")));
			} else {
				cacheCodigoBaseCalculoCredito.put(cfop, operacaoGeradoraCredito.getCodigoBaseCalculoCredito());
				return operacaoGeradoraCredito.getCodigoBaseCalculoCredito();
			}
		}
		return codigoBaseCalculoCredito;
	}

	/**
	 * This answer decides CFOP registration, product registration, ISS and whether the item joins
	 * the regular item list.
	 */
	public boolean geraItensParaProcessar(RegistroDocumentoFiscal registroDocumentoFiscal, Class<?> classe) {
		// não gera os itens para NF-e de emissão própria (exceto C100 Contribuições) nem para C500, D100, D500 e D700
		if ((registroDocumentoFiscal.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA && registroDocumentoFiscal.getTipoEmitente().equals(TipoEmitente.PROPRIO) && !classe.equals(RegistroC100Contribuicoes.class))
				|| classe.equals(RegistroC500.class) || classe.equals(RegistroD100.class) || classe.equals(RegistroD500.class) || classe.equals(RegistroD700.class)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Processa os registros C500 do Sped Contribuições
	 */
	private void processarItensRegistroC500PisCofins(Long idNotaFiscal, RegistroDocumentoFiscal registroDocumentoFiscal) {
		((RegistroC500Contribuicoes) registroDocumentoFiscal).setItens(NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal));

		// The account comes from the document header and is shared by every C501 and C505 of the
		// document.
		String contaPisCofins = "";
		// Se controle por conta contabil
		if (informarContaContabil()) {
			contaPisCofins = getCodigoContaContabil(((RegistroC500Contribuicoes) registroDocumentoFiscal).getIdContaContabilCabecalho());
		}

		Sql itens = getItensNotaFiscal(idNotaFiscal);
		// C501 and C505 are grouped by rate text plus CST, so rate 1.65 with CST "50" gives key
		// "1.6550".
		Map<String, RegistroC501> C501 = new HashMap<String, RegistroC501>();
		Map<String, RegistroC505> C505 = new HashMap<String, RegistroC505>();
		// agrupa os itens por alíquota e CST nos registros C501 e C505
		while (itens.next()) {
			// Item com redução de base: vincula o processo referenciado (C509)
			if (!Util.bigDecimalNullOrZero(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")))) {
				// Each item with a reduced base links the referenced process as a C509, keyed by
				// process id.
				RegistroProcessoReferenciado processoReferenciado = getGeradorSpedPisCofins().processarProcessoReferenciadoReducaoBasePisCofins(RegistroC509.class);
				if (processoReferenciado != null) {
					((RegistroC500Contribuicoes) registroDocumentoFiscal).getRegistroC509().put(processoReferenciado.getIdProcessoReferenciado(), (RegistroC509) processoReferenciado);
				}
			}

			/* REGISTRO C501 */
			String chaveC501 = itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")) + itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			RegistroC501 c501 = C501.get(chaveC501);
			if (c501 == null) {
				c501 = new RegistroC501();
				C501.put(chaveC501, c501);
				c501.setAliquota(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
				c501.setCodigoConta(contaPisCofins);
				c501.setCst(EnumUtils.getPorId(CstPisCofins.class, itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
			}
			c501.somaValorBase(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			c501.somaValorImposto(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c501.somaValorItem(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));

			/* REGISTRO C505 */
			String chaveC505 = itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")) + itens.getString(Bill.IiIIiiiiiiIiiI(""));
			RegistroC505 c505 = C505.get(chaveC505);
			if (c505 == null) {
				c505 = new RegistroC505();
				C505.put(chaveC505, c505);
				c505.setAliquota(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				c505.setCodigoConta(contaPisCofins);
				c505.setCst(EnumUtils.getPorId(CstPisCofins.class, itens.getString(Bill.IiIIiiiiiiIiiI(""))));
			}
			c505.somaValorBase(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c505.somaValorImposto(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			c505.somaValorItem(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		}
		itens.close();
		((RegistroC500Contribuicoes) registroDocumentoFiscal).getRegistroC501().addAll(C501.values());
		((RegistroC500Contribuicoes) registroDocumentoFiscal).getRegistroC505().addAll(C505.values());
		// Only a non-empty C501 group marks the model as having PIS/COFINS credit.
		if (!C501.isEmpty()) {
			modelosComCreditoPisCofins.add(registroDocumentoFiscal.getModelo());
		}
	}


	/**
	 * Groups items into D501 and D505 as the C500 method does, with both records pointing back to
	 * the D500. D505's item value is assigned from each row, so the last row of the group is kept.
	 */
	private void processarItensRegistroD500PisCofins(Long idNotaFiscal, RegistroDocumentoFiscal registroDocumentoFiscal) {

		br.telnerio.commons.sped.contribuicoes.blocod.RegistroD500 registroD500 = (br.telnerio.commons.sped.contribuicoes.blocod.RegistroD500) registroDocumentoFiscal;
		registroD500.setItens(NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal));

		String codigoConta = "";

		if (this.informarContaContabil()) {
			codigoConta = getCodigoContaContabil(registroD500.getIdContaContabilCabecalho());
		}

		Sql itens = getItensNotaFiscal(idNotaFiscal);
		RegistroD501 registroD501 = null;
		RegistroD505 registroD505 = null;

		Map<String, RegistroD501> mapD501 = new HashMap<>();
		Map<String, RegistroD505> mapD505 = new HashMap<>();

		while (itens.next()) {
			if (!Util.bigDecimalNullOrZero(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")))) {
				RegistroProcessoReferenciado registroProcessoReferenciado = this.getGeradorSpedPisCofins().
						processarProcessoReferenciadoReducaoBasePisCofins(RegistroD509.class);
				if (registroProcessoReferenciado != null) {
					registroD500.getRegistroD509().put(registroProcessoReferenciado.getIdProcessoReferenciado(),
							(RegistroD509) registroProcessoReferenciado);
				}
			}
			String chave = itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))
					+ (itens.getString(Bill.IiIIiiiiiiIiiI("")));
			if ((registroD501 = mapD501.get(chave)) == null) {
				registroD501 = new RegistroD501();
				mapD501.put(chave, registroD501);
				registroD501.setNotaFiscal(registroD500);
				registroD501.setValorAliquota(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				registroD501.setCodigoConta(codigoConta);
				registroD501.setCst(EnumUtils.getPorId(CstPisCofins.class, itens.getString(Bill.IiIIiiiiiiIiiI(""))));
			}

			registroD501.somaValorBase(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD501.somaValorPisCofins(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			registroD501.somaValorItem(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));

			chave = itens.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))
					+ (itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			if ((registroD505 = mapD505.get(chave)) == null) {
				registroD505 = new RegistroD505();
				mapD505.put(chave, registroD505);
				registroD505.setNotaFiscal(registroD500);
				registroD505.setValorAliquota(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
				registroD505.setCodigoConta(codigoConta);
				registroD505.setCst(EnumUtils.getPorId(CstPisCofins.class,
						itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
			}

			registroD505.somaValorBase(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			registroD505.somaValorPisCofins(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD505.setValorItem(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
		}
		itens.close();

		registroD500.getRegistroD501().addAll(mapD501.values());
		registroD500.getRegistroD505().addAll(mapD505.values());
	}

	/**
	 * Adds a vehicle C175 to the item. Operation codes 1, 2, 3 and 0 map to the four
	 * TipoOperacaoVeiculo values, and any other code leaves it null. The UF is set only when a
	 * state id is given and found.
	 */
	private void processaOperacaoComVeiculosNovos(RegistroC170 registroC170, Sql sql) {
		br.telnerio.commons.sped.fiscal.blococ.RegistroC175 registroC175 = new br.telnerio.commons.sped.fiscal.blococ.RegistroC175();
		registroC170.getRegistrosC175().add(registroC175);

		TipoOperacaoVeiculo operacao = null;
		int id = sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""));

		if (id == 1) {
			operacao = TipoOperacaoVeiculo.VENDA_DA_CONCESSIONARIA;
		} else if (id == 2) {
			operacao = TipoOperacaoVeiculo.FATURAMENTO_DIRETO;
		} else if (id == 3) {
			operacao = TipoOperacaoVeiculo.VENDA_DIRETA;
		} else if (id == 0) {
			operacao = TipoOperacaoVeiculo.OUTROS;
		}

		registroC175.setNumeroNota(registroC170.getNumeroDocumentoFiscal());
		registroC175.setTipoOperacaoVeiculo(operacao);
		registroC175.setChassiVeiculo(sql.getString(Bill.IiIIiiiiiiIiiI("")));
		registroC175.setCnpjConcessionaria(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		Long ufId;
		Estado uf;
		if ((ufId = sql.getLong(Bill.IiIIiiiiiiIiiI(""))) != null && ufId.longValue() != 0) {
			if ((uf = EstadoCommonRN.getInstance().buscarPorId(ufId)) != null) {
				registroC175.setUfConcessionaria(uf.getCodigo());
			}
		}
	}

	/**
	 * Creates a C110 from two text columns, and returns without one when the text is empty. The
	 * C110 is attached and the text registered only for PIS/COFINS or non-C profiles. In the
	 * fiscal kind, GNRE documents and referenced documents are collected into it even when it is
	 * not attached. A C115 is added for outgoing 1, 1A, 01 and producer documents with a delivery
	 * city.
	 */
	private void processarInformacoesComplementaresRegistroC110(RegistroC100 registroC100, Sql itens,
			RegistroFilial registroFilial) throws UnicoMensagemUsuarioException {
		String informacoes = new StringBuilder().insert(0, itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")))
				.append(" ")
				.append(itens.getString(Bill.IiIIiiiiiiIiiI(""))).toString();

		if (informacoes.trim().isEmpty()) {
			return;
		}

		Long idNotaFiscal = itens.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		RegistroC110 registroC110 = new RegistroC110();
		registroC110.setIdNotaFiscal(idNotaFiscal.toString());

		if (this.tipoSped == 2 || this.getModel().getPerfil() != PerfilArquivo.PERFIL_C) {
			registroC100.setInformacaoComplementar(registroC110);
			// The text is registered through the fiscal generator in both kinds.
			this.getGeradorSpedFiscal().processarInformacoesComplementares(idNotaFiscal, informacoes);
		}
		if (this.tipoSped == 1) {
			if (this.getPossuiGnre()) {
				this.processarDocumentosArrecadacao(idNotaFiscal, registroC110);
			}
			this.processarDocumentosReferenciados(itens, registroFilial, registroC110, registroC100);
		}

		if ((registroC100.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1
				|| registroC100.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A
				|| registroC100.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_MODELO_01
				|| registroC100.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL)
				&& registroC100.getTipoOperacao() == TipoOperacao.SAIDA
				&& !Util.longNullOuZero(itens.getLong(Bill.IiIIiiiiiiIiiI("")))) {
			processaRegistroC115(registroC110, itens);
		}
	}

	/**
	 * Adds one GNRE C112 for each successfully processed document linked to the invoice. When a
	 * document has no payment date, a second query looks for one, and a still-missing date is
	 * reported.
	 */
	private void processarDocumentosArrecadacao(Long idNotaFiscal, RegistroC110 registroC110) {
		USelect select = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""),
				new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusGnre.PROCESSADA_SUCESSO.getId()
				.intValue()));

		Sql itens = new Sql(select);
		itens.executaQuery();
		while (itens.next()) {
			Long idNotaFiscalDocumentoArrecadacao = itens.getLong("");

			RegistroC112 registroC112 = new RegistroC112();
			registroC112.setDataVencimento(itens.getDate(""));
			registroC112.setModelo(ModeloDocumentoArrecadacao.GNRE);
			registroC112.setNumeroDocumentoArrecadacao(itens.getLong(Bill.IiIIiiiiiiIiiI("")) + "");
			registroC112.setUf(itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroC112.setValor(itens.getBigDecimal(""));
			registroC112.setDataPagamento(itens.getDate(Bill.IiIIiiiiiiIiiI("")));
			// The C112 is added before its payment date may be filled by the second query.
			registroC110.getDocumentosArrecadacao().add(registroC112);

			if (registroC112.getDataPagamento() == null) {
				USelect selectDocArrecadacao = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));
				selectDocArrecadacao.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
				selectDocArrecadacao.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				selectDocArrecadacao.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
				selectDocArrecadacao.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				selectDocArrecadacao.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, -10));
				selectDocArrecadacao.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						idNotaFiscalDocumentoArrecadacao));
				Sql sqlDocArrecadacao = new Sql(selectDocArrecadacao);
				sqlDocArrecadacao.executaQuery();
				if (sqlDocArrecadacao.next()) {
					registroC112.setDataPagamento(sqlDocArrecadacao.getDate(Bill.IiIIiiiiiiIiiI("")));
					if (registroC112.getDataPagamento() == null) {
						this.getModel().getExcecoesArquivo().add(
								new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC112.class,
										Bill.IiIIiiiiiiIiiI("")
												+ sqlDocArrecadacao.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))
												+ Bill.IiIIiiiiiiIiiI("")));
					}
				}
				sqlDocArrecadacao.close();
			}
		}
		itens.close();
	}

	/**
	 * Referenced invoices are processed first, then referenced operations such as coupons, NFC-e
	 * and SAT.
	 */
	private void processarDocumentosReferenciados(Sql itens, RegistroFilial registroFilial,
			RegistroC110 registroC110, RegistroDocumentoFiscal registroDocumentoFiscal) {
		this.processarNotasReferenciadas(itens, registroFilial, registroC110, registroDocumentoFiscal);
		this.processarOperacoesReferenciadas(itens, registroFilial, registroC110);
	}


    /**
     * Reads the operations linked to the invoice and, by a type column with values 1, 35 or 42,
     * adds a coupon C114, an NFC-e C113 or a SAT C116. The invoice's own reference columns can
     * then add one more C114, C113 or C116, depending on the referenced model.
     */
    private void processarOperacoesReferenciadas(Sql nota, RegistroFilial filial, RegistroC110 c110) {
        String codigoParticipante = nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));

        USelect select = new USelect(Bill.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, nota.getLong(Bill.IiIIiiiiiiIiiI(""))));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // the third column tells the kind of the referenced operation
        while (sql.next()) {
            if (sql.getInt("") == 1) {
                processaCupomFiscalReferenciado(c110, OperacaoCommonRN.getInstance().buscarPorId(sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
            } else if (sql.getInt("") == 35) {
                processaNfceReferenciada(OperacaoCommonRN.getInstance().buscarPorId(sql.getLong(Bill.IiIIiiiiiiIiiI(""))), c110, filial,
                        codigoParticipante);
            } else if (sql.getInt("") == 42) {
                processaSatReferenciado(OperacaoCommonRN.getInstance().buscarPorId(sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""))), c110);
            }
        }
        sql.close();

        if (nota.getString(Bill.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.CUPOM_FISCAL.getId())) {
            RegistroC114 c = new RegistroC114();
            c.setDataEmissao(nota.getDate(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            c.setModeloNotaFiscal(ModeloNotaFiscal.CUPOM_FISCAL);
            c.setNumeroCaixaECF(nota.getString(Bill.IiIIiiiiiiIiiI("")));
            c.setNumeroDocumentoFiscal(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            c.setNumeroSerieFabricacaoECF(nota.getString(Bill.IiIIiiiiiiIiiI("")));
            // Coupons are kept in a map keyed by a row id, so a repeated key replaces the earlier
            // entry.
            c110.getCuponsFiscaisReferenciados().put(nota.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")), c);
        }

        if (nota.getString(Bill.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
            processaNfceReferenciada(OperacaoCommonRN.getInstance().buscarPorChaveAcesso(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))),
                    c110, filial, codigoParticipante);
        }
        if (nota.getString(Bill.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
            processaSatReferenciado(OperacaoCommonRN.getInstance().buscarPorChaveAcesso(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))), c110);
        }
    }

	/**
	 * Adds a C113 for each distinct referenced invoice id, since the HashSet removes repeats. It
	 * also adds one for an NF-e key in the row, one for an own model 01 document, and one
	 * third-party entry when a producer-note column is filled, defaulting that entry's model to
	 * producer invoice.
	 */
	private void processarNotasReferenciadas(Sql nota, RegistroFilial filial, RegistroC110 c110,
			RegistroDocumentoFiscal documento) {
		for(Long id: new HashSet<>(documento.getIdNotasReferenciadas())) {
			processaNotaFiscalReferenciada(c110, NotaFiscalCommonRN.getInstance().buscarPorId(id), filial);
		}
		if(nota.getString(Bill.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId())) {
			processaNotaFiscalReferenciada(c110, NotaFiscalCommonRN.getInstance().buscarPorChaveNFe(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))), filial);
		}
		if (nota.getString(Bill.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.NOTA_FISCAL_MODELO_01.getId())) {
			RegistroC113 c = new RegistroC113();
			c.setCodigoParticipante(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c.setDataEmissao(nota.getDate(Bill.IiIIiiiiiiIiiI("")));
			c.setModeloNotaFiscal(ModeloNotaFiscal.NOTA_FISCAL_MODELO_01);
			c.setNumeroDocumentoFiscal(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c.setSerie(nota.getString(Bill.IiIIiiiiiiIiiI("")));
			c.setSubSerie("");
			c.setTipoEmitente(TipoEmitente.PROPRIO);
			c.setTipoOperacao(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")).equals(TipoNotaFiscal.ENTRADA.getId()) ? TipoOperacao.ENTRADA
					: TipoOperacao.SAIDA);
			c.setDataFinalGeracao(getModel().getDataFinal());
			c110.getDocumentosFiscaisReferenciados().add(c);

		}

		if (!Util.stringNullOrEmpty(nota.getString(Bill.IiIIiiiiiiIiiI("")))) {
			RegistroC113 c = new RegistroC113();
			c.setCodigoParticipante(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c.setDataEmissao(nota.getDate(Bill.IiIIiiiiiiIiiI("")));

			ModeloNotaFiscal modelo = br.telnerio.commons.domain.pojo.ModeloNotaFiscal.getById(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));

				if (modelo == null)
					modelo = ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL;

			c.setModeloNotaFiscal(modelo);
			c.setNumeroDocumentoFiscal(nota.getString(Bill.IiIIiiiiiiIiiI("")));
			c.setSerie(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c.setSubSerie("");
			c.setTipoOperacao(TipoOperacao.ENTRADA);
			c.setTipoEmitente(TipoEmitente.TERCEIROS);
			c.setDataFinalGeracao(getModel().getDataFinal());
			c110.getDocumentosFiscaisReferenciados().add(c);
		}
	}

    /**
     * A null operation is ignored. The number loses its leading zeros and the model comes from the
     * operation's NFC-e model.
     */
    private void processaSatReferenciado(Operacao operacao, RegistroC110 c110) {
        if (operacao != null) {
            RegistroC116 c = new RegistroC116();

            c.setChave(operacao.getChaveAcessoNfce());
            c.setData(operacao.getData());
            c.setModeloNotaFiscal(br.telnerio.commons.domain.pojo.ModeloNotaFiscal.getById(operacao.getModeloNfce()));
            c.setNumero(Util.tiraZerosDaFrente(operacao.getNumeroNfce()));
            c.setNumeroEquipamentoSat(operacao.getSatSerie());

            c110.getSatsReferenciados().add(c);
        }
    }

    /**
     * Uses the default participant code unless the operation's client is found; in that case the
     * entity is registered and its code used.
     */
    private void processaNfceReferenciada(Operacao operacao, RegistroC110 c110, RegistroFilial filial, String codigoPadrao) {
        if (operacao != null) {
            ModeloNotaFiscal modeloNotaFiscal = ModeloNotaFiscal.getById(operacao.getModeloNfce());

            Entidade entidade = EntidadeCommonRN.getInstance().buscarPorCodigo(operacao.getCliente());

            String codigoParticipante = codigoPadrao;

            if (entidade != null) {
                codigoParticipante = entidade.getCodigo();
                getGeradorSpedFiscal().processarEntidade(entidade.getId(), false);
            }

            RegistroC113 c = new RegistroC113();

            c.setCodigoParticipante(codigoParticipante);
            c.setDataEmissao(operacao.getData());
            c.setModeloNotaFiscal(modeloNotaFiscal);
            c.setNumeroDocumentoFiscal(operacao.getNumeroNfce());
            c.setSerie(operacao.getSerieNfce());
            c.setChaveAcesso(operacao.getChaveAcessoNfce());
            c.setSubSerie("");
            c.setTipoOperacao(TipoOperacao.SAIDA);
            c.setTipoEmitente(TipoEmitente.PROPRIO);
            c.setDataFinalGeracao(getModel().getDataFinal());

            c110.getDocumentosFiscaisReferenciados().add(c);
        }
    }

	/**
	 * Builds a special-regime C110 from one text column; empty text on a non-avulsa document is
	 * reported instead. The C110 is attached for PIS/COFINS or non-C profiles. The fiscal kind
	 * then registers the text and the referenced documents, while the PIS/COFINS kind registers
	 * the text with its 0140 record.
	 */
	private void processarInformacoesComplementaresRegimeEspecialRegistroC110(RegistroC100 c100, Sql sql, RegistroFilial filiais)
			throws UnicoMensagemUsuarioException {
		String descricao;

		if (!(descricao = sql.getString(Bill.IiIIiiiiiiIiiI(""))).trim().isEmpty()) {
			Long idNota = sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));

			RegistroC110 c110RegimeEspecial = new RegistroC110();

			c110RegimeEspecial.setIdNotaFiscal(idNota.toString());

			if (tipoSped == 2 || getModel().getPerfil() != PerfilArquivo.PERFIL_C) {
				c100.setInformacaoComplementar(c110RegimeEspecial);

				if (tipoSped == 1) {
					getGeradorSpedFiscal().processarInformacoesComplementares(idNota, descricao);

					processarDocumentosReferenciados(sql, filiais, c110RegimeEspecial, c100);
				} else {
					getGeradorSpedPisCofins().processarInformacoesComplementares(idNota, descricao, filiais.getRegistro0140());
				}
			}
		} else if (!NotaFiscalCommonRN.getInstance().isNfeAvulsa(c100.getSerieDocumento(), c100.getModelo().getId())) {
			String mensagem = new StringBuilder().insert(0, Bill.IiIIiiiiiiIiiI("")).append(c100.getNumeroDocumento())
					.append(OperatorMercafacil.IiIIiiiiiiIiiI("")).toString();

			if (tipoSped == 1) {
				getGeradorSpedFiscal().getModel().getExcecoesArquivo()
						.add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC100.class, mensagem));
			} else {
				getGeradorSpedPisCofins().getModel().getExcecoesArquivo()
						.add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC100.class, mensagem));
			}
		}
	}

	/**
	 * PDV and COO are converted with toString, so they must be non-null on a found operation.
	 */
	private void processaCupomFiscalReferenciado(RegistroC110 c110, Operacao operacao) {
		if (operacao != null) {
			RegistroC114 c = new RegistroC114();

			c.setDataEmissao(operacao.getData());
			c.setModeloNotaFiscal(ModeloNotaFiscal.CUPOM_FISCAL);
			c.setNumeroCaixaECF(operacao.getPdv().toString());
			c.setNumeroDocumentoFiscal(operacao.getCoo().toString());
			c.setNumeroSerieFabricacaoECF(operacao.getEcfSerie());

			c110.getCuponsFiscaisReferenciados().put(operacao.getId(), c);
		}
	}

	/**
	 * The C113 is added to the list before its fields are set. The emission date is the emission
	 * date for outputs and the entry date otherwise. The model is looked up from getSerie() and
	 * the series is set from getModelo(). The entity is registered with the note's transfer flag.
	 */
	private void processaNotaFiscalReferenciada(RegistroC110 c110, NotaFiscal nota,  RegistroFilial filial) {
		if(nota != null) {
			RegistroC113 c = new RegistroC113();
			c110.getDocumentosFiscaisReferenciados().add(c);
			
			String codigoParticipante = "";
			Entidade entidadeDestino = EntidadeCommonRN.getInstance().buscarPorId(nota.getIdEntidade());
			if(entidadeDestino != null) {
				codigoParticipante = entidadeDestino.getCodigo();
			}
			c.setCodigoParticipante(codigoParticipante);
			c.setDataEmissao(nota.getTipoDocumento().equals(TipoNotaFiscal.SAIDA) ? nota.getEmissao() : nota.getEntradaSaida());
			c.setModeloNotaFiscal(ModeloNotaFiscal.getById(nota.getSerie()));			
			c.setNumeroDocumentoFiscal(nota.getNumeroNotaFiscal());			
			c.setSerie(nota.getModelo());
			c.setSubSerie("");
			c.setTipoOperacao(nota.isNotaEntrada() ? TipoOperacao.ENTRADA : TipoOperacao.SAIDA);
			c.setTipoEmitente(nota.isEmissaoPropria() ? TipoEmitente.PROPRIO : TipoEmitente.TERCEIROS);
			c.setDataFinalGeracao(getModel().getDataFinal());
			c.setChaveAcesso(Util.limpaChaveAlfaNumerica(nota.getChaveNfe()));
			GeradorSpedFiscal geradorSpedFiscal = getGeradorSpedFiscal();
			geradorSpedFiscal.processarEntidade(nota.getIdEntidade(), nota.isTransferencia());			
		}		
	}


    /**
     * Creates one C120 per C100, with DI, drawback, document type and import PIS/COFINS read from
     * the row.
     */
    private void processarInformacoesImportacao(RegistroC100 registro, Sql sql) {
        RegistroC120 importacao = new RegistroC120();
        registro.setInformacoesImportacao(importacao);
        importacao.setNumeroDI(sql.getString(Bill.IiIIiiiiiiIiiI("")));
        importacao.setNumeroDrawback(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        importacao.setNumeroNota(registro.getNumeroDocumento());
        importacao.setTipoDocumentoImportacao(EnumUtils.getPorId(TipoDocumentoImportacao.class, Integer.valueOf(sql.getInt(Bill.IiIIiiiiiiIiiI("")))));
        importacao.setValorCofinsImportacao(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        importacao.setValorPisImportacao(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
    }

    /**
     * Adds a road-transport C115 only when the city id resolves to a city.
     */
    private void processaRegistroC115(RegistroC110 registro, Sql sql) {
        Cidade cidade;
        if ((cidade = CidadeCommonRN.getInstance().buscarPorId(sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")))) != null) {
            RegistroC115 registroC115 = new RegistroC115();
            registro.getLocaisColetaEntrega().add(registroC115);
            registroC115.setCodigoIBGECidadeEntrega(cidade.getCodigoIBGE());
            registroC115.setIndicadorTipoTransporte(IndicadorTipoTransporte.RODOVIARIO);
        }
    }

    /**
     * Reads the invoice installments filtered by a column equal to 2, in order. The first row
     * decides the title type and creates the C140, and each row adds a C141. When there are no
     * rows the invoice stays null on the record.
     */
    private void processarFaturas(RegistroC100 registro, Long idNotaFiscal, LocalDate data, String numeroNota) {
        USelect select = new USelect(Bill.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
        select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        select.add(new Ordem(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        RegistroC140 faturas = null;
        Sql query;
        (query = new Sql(select)).executaQuery();
        while (query.next()) {
            if (faturas == null) {
                TipoTitulo tipoTitulo;
                Long tipo = query.getLong(Bill.IiIIiiiiiiIiiI(""));
                // tipos 2 e 3 são duplicatas; 10 e 11 são cheques
                if (tipo.longValue() == 2 || tipo.longValue() == 3) {
                    tipoTitulo = TipoTitulo.DUPLICATA;
                } else if (tipo.longValue() == 10 || tipo.longValue() == 11) {
                    tipoTitulo = TipoTitulo.CHEQUE;
                } else {
                    tipoTitulo = TipoTitulo.OUTROS;
                }
                faturas = new RegistroC140();
                faturas.setIdentificadorTitulo(registro.getNumeroDocumento());
                faturas.setTipoEmitente(registro.getTipoEmitente());
                faturas.setTipoTitulo(tipoTitulo);
            }
            RegistroC141 parcela = new RegistroC141();
            parcela.setDataVencimento(query.getDate(""));
            parcela.setNumeroParcela(query.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            parcela.setValorParcela(query.getBigDecimal("", 2));
            parcela.setEmissaoNotaFiscal(data);
            parcela.setNumeroNotaFiscal(numeroNota);
            faturas.addParcela(parcela);
        }
        query.close();
        registro.setFatura(faturas);
    }

    /**
     * Creates a C160 only when volumes, gross weight and net weight are all positive; a carrier id
     * also registers that participant. The modality column is stored as the carrier code.
     */
    private void processarVolumeTransportador(RegistroC100 registro, Sql sql) {
        BigDecimal quantidade = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 3);
        BigDecimal pesoBruto = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 3);
        BigDecimal pesoLiquido = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 3);
        if ((quantidade.compareTo(BigDecimal.ZERO) > 0) && (pesoBruto.compareTo(BigDecimal.ZERO) > 0) && (pesoLiquido.compareTo(BigDecimal.ZERO) > 0)) {
            Long idTransportadora = sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            String modalidadeFrete = sql.getString(Bill.IiIIiiiiiiIiiI(""));
            String placaVeiculo = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            String estadoVeiculo = sql.getString(Bill.IiIIiiiiiiIiiI(""));
            RegistroC160 volume = new RegistroC160();
            volume.setCodigoTransportadora(modalidadeFrete);
            volume.setQuantidadeVolumes(quantidade);
            volume.setPesoBruto(pesoBruto);
            volume.setPesoLiquido(pesoLiquido);
            volume.setPlacaVeiculo(placaVeiculo.replace("", ""));
            volume.setEstadoVeiculo(estadoVeiculo);
            if (!Util.longNullOuZero(idTransportadora)) {
                geradorSpedFiscal.processarEntidade(idTransportadora, false);
            }
            registro.setVolumeTransportado(volume);
        }
    }

    /**
     * Obtem os itens da nota fiscal.
     *
     * @param idNotaFiscal id da nota fiscal
     */
    private Sql getItensNotaFiscal(Long idNotaFiscal) {
        // No limit, so every qualifying item row is returned.
        return getItensNotaFiscal(idNotaFiscal, null);
    }

	/**
	 * Builds and runs the query for the items of the given invoice. When a limit is
	 * given, the number of returned rows is restricted to it.
	 */
	private Sql getItensNotaFiscal(Long idNotaFiscal, Integer limite) {
		USelect select = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		{
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(""));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(""));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			
			USelect subSelect1 = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
			subSelect1.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			subSelect1.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
			subSelect1.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			subSelect1.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, OperatorMercafacil.IiIIiiiiiiIiiI("")));
			subSelect1.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(subSelect1));
			
			USelect subSelect2 = new USelect(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
			subSelect2.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Bill.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(subSelect2));
		}
		
		{
			//Join
			select.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			
			//Where
			select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
			// Only kit components and items without a kit are returned; kit parent rows are
			// excluded.
			select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[])new Integer[] { TipoKit.KIT_COMPONENTE.getId(), TipoKit.SEM_KIT.getId() }));
			
			//Order by
			select.add(new Ordem(Bill.IiIIiiiiiiIiiI("")));
			
			// getIdCfopCabecalho passes 3 & 5, which is 1.
			if(limite != null)
				select.setLimit(limite);
		}
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		return sql;
	}


    /**
     * Loads incoming transport documents and stores each D100 in the model by invoice id, adding
     * C195 observations where allowed. Duplicates by number without leading zeros, model,
     * situation, series and participant are reported but still kept. The query receives the branch
     * id as its first argument.
     */
    public void processaConhecimentoTransporte() throws UnicoMensagemUsuarioException {
        Sql notasFiscais = new Sql(getUSelectConhecimentoEntrada(getModel().getFilial().getId(), getModel().getDataInicial(), getModel().getDataFinal()));
        notasFiscais.executaQuery();
        List<? extends RegistroD100> lista = criaListaConhecimentos(notasFiscais, RegistroD100.class, null, "");
        HashSet<String> cs = new HashSet<>();
        for (RegistroD100 registroD100 : lista) {
            getModel().getRegistrosD100().put(registroD100.getIdNotaFiscal().toString(), registroD100);
            if (tipoSped == 1 && registroD100.getSituacaoDocumento().isGerarC195()) {
                getGeradorSpedFiscal().processarObservacoesLancamentoFiscal(registroD100);
            }
            // Leading zeros are removed, so 000123 and 123 count as the same number.
            String chave = Util.tiraZerosDaFrente(registroD100.getNumeroDocumento()) +
                    "" +
                    (registroD100.getModelo() != null ? registroD100.getModelo().getId() : "") +
                    "" +
                    (registroD100.getSituacaoDocumento() != null ? registroD100.getSituacaoDocumento().getId() : "") +
                    "" +
                    registroD100.getSerieDocumento() +
                    "" +
                    registroD100.getCodigoEntidade();
            if (cs.contains(chave)) {
                getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""),
                        RegistroD100.class,
                        Bill.IiIIiiiiiiIiiI("")
                                + Util.tiraZerosDaFrente(registroD100.getNumeroDocumento())
                                + OperatorMercafacil.IiIIiiiiiiIiiI("")
                                + registroD100.getSerieDocumento()
                                + Bill.IiIIiiiiiiIiiI("")
                                + registroD100.getCodigoEntidade()
                                + OperatorMercafacil.IiIIiiiiiiIiiI("")));
            } else {
                cs.add(chave);
            }
        }
        notasFiscais.close();
    }

    /**
     * Builds D100 records, or the PIS/COFINS subclass, from transport rows. Participants are
     * registered before the nature check, and rows without a valid operation nature are reported
     * and skipped. The fiscal kind adds one D190 per document keyed by origin, CST or CSOSN,
     * nature code and rate; the PIS/COFINS kind adds D101/D105 and complementary information. The
     * sql argument reaches geraRegistroPisCofins as the base-of-credit code.
     */
    public List<? extends RegistroD100> criaListaConhecimentos(Sql consulta, Class<? extends RegistroD100> classe, RegistroFilial
            registroFilial, String sql) {
        boolean formatarNumeroSerie = tipoSped == 1 ? getModel().getFilial().isFormatarNumeroSerieC100() :
                registroFilial.getFilial().isFormatarNumeroSerieC100();
        Filial filial = tipoSped == 1 ? getModel().getFilial() : registroFilial.getFilial();
        List<RegistroD100> registros = new ArrayList<>();
        while (consulta.next()) {
            String numeroDocumento = consulta.getString(Bill.IiIIiiiiiiIiiI(""));
            BigDecimal valorBaseIcms = consulta.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            BigDecimal valorIcms = consulta.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
            BigDecimal aliquotaIcms = consulta.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            Long idNotaFiscal = consulta.getLong(Bill.IiIIiiiiiiIiiI(""));
            BigDecimal valorTotal = consulta.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            TipoCte tipoCte = EnumUtils.getPorId(TipoCte.class, consulta.getString(Bill.IiIIiiiiiiIiiI("")));
            if (tipoSped == 1) {
                getGeradorSpedFiscal().processarEntidade(consulta.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")), false);
            } else {
                getGeradorSpedPisCofins().gerarRegistroParticipante(consulta.getLong(Bill.IiIIiiiiiiIiiI("")),
                        registroFilial.getRegistro0140(), false);
            }
            String codigoModelo = consulta.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            // The nature code comes from one column, falling back to another when the first is
            // empty.
            String codigoNatureza = !Util.stringNullOrEmpty(consulta.getString(Bill.IiIIiiiiiiIiiI("")))
                    ? consulta.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")) : consulta.getString(Bill.IiIIiiiiiiIiiI(""));
            if (!Util.stringNullOrEmpty(codigoNatureza)) {
                // A code without the separator gets it after the first character, followed by
                // characters 2 to 4, so the code must have at least four characters.
                if (!codigoNatureza.contains(OperatorMercafacil.IiIIiiiiiiIiiI(""))) {
                    codigoNatureza = codigoNatureza.charAt(0)
                            + Bill.IiIIiiiiiiIiiI("")
                            + codigoNatureza.substring(1, 4);
                }
            }
            NaturezaOperacaoConhecimentoTransporte naturezaOperacao = EnumUtils.getPorId(NaturezaOperacaoConhecimentoTransporte.class, codigoNatureza);

            if (naturezaOperacao != null) {
                //Aqui gera a conta contabil
                String conta = "";
                if (informarContaContabil()) {
                    conta = getCodigoContaContabil(tipoSped == 1
                            ? filial.getIdContaContabilConhecEntrada()
                            : getGeradorSpedPisCofins().getModel().getEmpresa().getIdContaContabilConhecEntrada());
                }
                RegistroD100 d100;
                if (classe.equals(RegistroD100.class)) {
                    d100 = new RegistroD100(formatarNumeroSerie);
                    registros.add(d100);
                    d100.setDataFinalGeracao(getGeradorSpedFiscal().getModel().getDataFinal());
                    // Non-simplified CT-e take origin and destination municipalities when the id
                    // columns are non-zero.
                    if (tipoCte == null || !tipoCte.isSimplificado()) {
                        if (!Util.longNullOuZero(consulta.getLong(Bill.IiIIiiiiiiIiiI("")))) {
                            d100.setCodigoMunicipioOrigem(consulta.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                        }
                        if (!Util.longNullOuZero(consulta.getLong(Bill.IiIIiiiiiiIiiI("")))) {
                            d100.setCodigoMunicipioDestino(consulta.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                        }
                    } else {
                        // CT-e simplificado: municípios de origem e destino recebem o código fixo 9999998
                        d100.setCodigoMunicipioOrigem(9999998L);
                        d100.setCodigoMunicipioDestino(9999998L);
                    }
                } else {
                    d100 = new RegistroD100Contribuicoes(formatarNumeroSerie);
                    registros.add(d100);
                    // The PIS/COFINS subclass gets its D101/D105 before the common fields below
                    // are set.
                    geraRegistroPisCofins((RegistroD100Contribuicoes) d100, consulta, sql, conta);
                    ((RegistroD100Contribuicoes) d100).setIdTipoCeedito(consulta.getLong(Bill.IiIIiiiiiiIiiI("")));
                    String informacao = geraInformacaoComplementarConhecimento(consulta.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                    if (!informacao.isEmpty()) {
                        geradorSpedPisCofins.processarInformacoesComplementares(idNotaFiscal, informacao, registroFilial.getRegistro0140());
                        d100.setDescricaoInformacaoComplementar(informacao);
                    }
                }
                d100.setCodigoConta(conta);
                d100.setIdNotaFiscal(idNotaFiscal);
                d100.setTipoOperacao(TipoOperacao.ENTRADA);
                d100.setTipoEmitente(TipoEmitente.TERCEIROS);
                d100.setCodigoEntidade(consulta.getString(Bill.IiIIiiiiiiIiiI("")));
                d100.setTipoCTe(tipoCte);
                ModeloNotaFiscal m = (ModeloNotaFiscal) EnumUtils.getPorId(ModeloNotaFiscal.class,
                        consulta.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                d100.setModelo(m);
                d100.setSituacaoDocumento(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR);
                d100.setSerieDocumento(consulta.getString(Bill.IiIIiiiiiiIiiI("")));
                d100.setNumeroDocumento(numeroDocumento);
                d100.setDataEmissao(consulta.getDate(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                d100.setDataEntradaSaida(consulta.getDate(Bill.IiIIiiiiiiIiiI("")));
                d100.setValorTotalDocumento(valorTotal);
                // The freight enum lookup must find a value, because equals is called on it next.
                TipoFrete tipoFrete = (TipoFrete) EnumUtils.getPorId(TipoFrete.class,
                        Integer.valueOf(consulta.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
                if (tipoFrete.equals(TipoFrete.EMITENTE)) {
                    d100.setIndicadorFrete(IndicadorFrete.EMITENTE);
                } else if (tipoFrete.equals(TipoFrete.TERCEIROS)) {
                    d100.setIndicadorFrete(IndicadorFrete.TERCEIROS);
                } else if (tipoFrete.equals(TipoFrete.DESTINATARIO)) {
                    d100.setIndicadorFrete(IndicadorFrete.DESTINATARIO_REMETENTE);
                } else {
                    d100.setIndicadorFrete(IndicadorFrete.SEM_COBRANCA_FRETE);
                }
                d100.setValorTotalPrestacaoServico(consulta.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
                d100.setValorBaseICMS(valorBaseIcms);
                d100.setValorICMS(valorIcms);
                // The non-taxed value is total minus ICMS base, floored at zero; 500 and 300 give
                // 200.
                BigDecimal valorNaoTributado = valorTotal.subtract(valorBaseIcms);
                if (valorNaoTributado.compareTo(BigDecimal.ZERO) > 0) {
                    d100.setValorNaoTributado(valorNaoTributado);
                } else {
                    d100.setValorNaoTributado(BigDecimal.ZERO);
                }
                if (m != null) {
                    if (m.equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO) || m.equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO_OS)) {
                        d100.setChaveNFE(consulta.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                        if (tipoCte != null && tipoCte.isSubstituto()) {
                            d100.setChaveCTeReferenciado(consulta.getString(Bill.IiIIiiiiiiIiiI("")));
                        }
                    }
                }
                if (tipoSped == 1) {
                    CstICMS cst = EnumUtils.getPorId(CstICMS.class,
                            consulta.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                    CstSNICMS snicms = EnumUtils.getPorId(CstSNICMS.class,
                            consulta.getString(Bill.IiIIiiiiiiIiiI("")));
                    // A missing CSOSN (Simples) or CST (normal regime) is reported and replaced by
                    // OUTROS.
                    boolean regimeSimples = getModel().getFilial().isSimplesNacional();
                    boolean snInvalido = regimeSimples && snicms == null;
                    boolean cstInvalido = !regimeSimples && cst == null;
                    if (snInvalido || cstInvalido) {
                        String msg = OperatorMercafacil.IiIIiiiiiiIiiI("")
                                + d100.getNumeroDocumento()
                                + Bill.IiIIiiiiiiIiiI("");
                        getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""),
                                RegistroD100.class,
                                msg));
                        if (snInvalido) {
                            snicms = CstSNICMS.OUTROS;
                        }
                        if (cstInvalido) {
                            cst = CstICMS.OUTROS;
                        }
                    }
                    RegistroD190 reg190 = new RegistroD190();
                    // Each D100 is new, so this map holds only this single D190 entry.
                    String chave = String.valueOf(OrigemProduto.NACIONAL.getId()) + (regimeSimples ? snicms.getId() : cst.getId()) +
                            naturezaOperacao.getCodigo() + aliquotaIcms;
                    d100.getCfopsD190().put(chave, reg190);
                    if (regimeSimples) {
                        if (getModel().isSubstituiCsonPor900() && snicms.isSubstituirPor900()) {
                            snicms = CstSNICMS.OUTROS;
                        }
                        reg190.setCstICMSSN(snicms);
                    } else {
                        reg190.setCstICMS(cst);
                    }
                    reg190.setOrigemProduto(OrigemProduto.NACIONAL);
                    reg190.setCfop(naturezaOperacao.getCodigo());
                    reg190.somaValorTotal(valorTotal);
                    reg190.setAliquotaICMS(aliquotaIcms);
                    reg190.somaValorBaseICMS(valorBaseIcms);
                    reg190.somaValorICMS(valorIcms);
                    // A reduction applies when the CST or CSOSN has base reduction and the row
                    // carries a percentage.
                    boolean reducaoBase = (cst != null && cst.isPossuiReducaoBaseIcms()) || (snicms != null
                            && snicms.isPossuiReducaoBaseIcms());
                    if (reducaoBase) {
                        BigDecimal valor = consulta.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
                        if (!Util.bigDecimalNullOrZero(valor)) {
                            BigDecimal reducao = Util.valorDesconto(valorTotal, valor, 2);
                            reg190.somaValorReducaoBaseICMS(reducao);
                        }
                    }
                }
            } else {
                getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""),
                        RegistroD100.class,
                        codigoModelo.equals(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TRANSPORTE.getId())
                                ? Bill.IiIIiiiiiiIiiI("")
                                : OperatorMercafacil.IiIIiiiiiiIiiI("")));
            }
        }

        return registros;
    }


	/**
	 * Joins the referenced documents of a transport document into one text. Each row gives state
	 * type, CNPJ, model, formatted date, a sequential marker and series, separated by fixed text.
	 * One row uses one prefix and several rows another, and no rows give an empty string.
	 */
	public String geraInformacaoComplementarConhecimento(Long idRegistroC100) {
		USelect uSelect = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
				new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
				new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(
				new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
						new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
				new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(
				new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
						new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
				new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroC100));
		StringBuilder stringBuilder = new StringBuilder();
		int contador = 0;
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			contador = contador + 1;
			if (contador > 1) {
				stringBuilder.append(Bill.IiIIiiiiiiIiiI(""));
			}
			String tipoUf = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			String modeloDocumento = sql.getString(Bill.IiIIiiiiiiIiiI(""));
			String cnpj = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			String serieDocumento = sql.getString(Bill.IiIIiiiiiiIiiI(""));
			String data = Util.formataDataHora(sql.getDate(OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI(""));
			String sequencial = sql.getString(Bill.IiIIiiiiiiIiiI(""));
			sequencial = sequencial.equals("") ? OperatorMercafacil.IiIIiiiiiiIiiI("") : Bill.IiIIiiiiiiIiiI("");
			stringBuilder.append(tipoUf).append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			stringBuilder.append(cnpj).append(Bill.IiIIiiiiiiIiiI(""));
			stringBuilder.append(modeloDocumento).append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			stringBuilder.append(data);
			stringBuilder.append(sequencial);
			stringBuilder.append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			stringBuilder.append(serieDocumento);
		}
		sql.close();
		String msg = "";
		if (contador > 1) {
			msg = new StringBuilder(Bill.IiIIiiiiiiIiiI("")).append(stringBuilder).toString();
		} else if (contador > 0) {
			msg = new StringBuilder(OperatorMercafacil.IiIIiiiiiiIiiI("")).append(stringBuilder).toString();
		}
		return msg;
	}

	/**
	 * Only a non-blank CST produces a D101 and a D105 with the same base-of-credit code and
	 * account, and marks the model as having credit.
	 */
	public void geraRegistroPisCofins(RegistroD100Contribuicoes registro, Sql sql, String naturezaBaseCredito, String codigoConta) {
		String cst;
		if (!(cst = sql.getString(Bill.IiIIiiiiiiIiiI(""))).trim().equals("")) {
			RegistroD101 registroD101 = new RegistroD101();
			registro.getRegistroD101().add(registroD101);
			modelosComCreditoPisCofins.add(registro.getModelo());
			registroD101.setAliquota(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD101.setCodigoBaseCalculoCredito(naturezaBaseCredito);
			registroD101.setIdTipoCredito(sql.getLong(Bill.IiIIiiiiiiIiiI("")));
			registroD101.setCodigoConta(codigoConta);
			registroD101.setCst(EnumUtils.getPorId(CstPisCofins.class, cst));
			registroD101.setIndicadorNaturezaFrete(EnumUtils.getPorId(IndicadorNaturezaFrete.class, sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
			registroD101.setValorBase(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			registroD101.setValorImposto(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD101.setValorItens(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			RegistroD105 registroD105 = new RegistroD105();
			registro.getRegistroD105().add(registroD105);
			registroD105.setAliquota(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD105.setCodigoBaseCalculoCredito(naturezaBaseCredito);
			registroD105.setIdTipoCredito(sql.getLong(Bill.IiIIiiiiiiIiiI("")));
			registroD105.setCodigoConta(codigoConta);
			registroD105.setCst(EnumUtils.getPorId(CstPisCofins.class, cst));
			registroD105.setIndicadorNaturezaFrete(EnumUtils.getPorId(IndicadorNaturezaFrete.class, sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
			registroD105.setValorBase(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			registroD105.setValorImposto(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD105.setValorItens(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
		}
	}

	/**
	 * The fiscal list of invalidated NF-e numbers and the invalidated NFC-e are stored together in
	 * the model.
	 */
	private void processarNotasInutilizadas() {
		List<RegistroC100> registrosC100 = (List<RegistroC100>) this
				.geraNotasInutilizadas(RegistroC100.class, getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getId(), getModel().getFilial().isFormatarNumeroSerieC100());
		registrosC100.addAll(this.gerarNFCesInutilizadas(getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getCodigo(), RegistroC100.class, getModel().getFilial().isFormatarNumeroSerieC100()));
		getModel().setRegistrosC100Inutilizadas(registrosC100);
	}

	/**
	 * Creates one record per number in each inclusive range: 10 to 12 gives three records,
	 * numbered 10, 11 and 12. Every record is an own outgoing NF-e with invalidated situation.
	 */
	public List<? extends RegistroC100> geraNotasInutilizadas(Class<? extends RegistroDocumentoFiscal> classTipoRegistro, LocalDate dataInicial, LocalDate dataFinal, Long idFilial, boolean formatacaoNumeroSerie) {
		List<RegistroC100Contribuicoes> listaRegistroC100Contribuicoes = new ArrayList<RegistroC100Contribuicoes>();
		List<RegistroC100> listaRegistroC100 = new ArrayList<RegistroC100>();
		List<InutilizacaoNfe> numeroNvasParaEnviar = InutilizacaoNfeCommonRN.getInstance().buscarNumeracoesInutilizadasPorPeriodo(dataInicial, dataFinal, idFilial);
		List<InutilizacaoNfe> listaGerar = classTipoRegistro.equals(RegistroC100.class) ? numeroNvasParaEnviar : numeroNvasParaEnviar;
		for (InutilizacaoNfe nota : listaGerar) {
			int p = nota.getSequenciaInicial();
			while (p <= nota.getSequenciaFinal()) {
				RegistroC100 registro = null;
				if (classTipoRegistro.equals(RegistroC100.class)) {
					registro = new RegistroC100(dataFinal, formatacaoNumeroSerie);
					listaRegistroC100.add(registro);
				} else {
					registro = new RegistroC100Contribuicoes(dataFinal, formatacaoNumeroSerie);
					listaRegistroC100Contribuicoes.add((RegistroC100Contribuicoes) registro);
				}
				registro.setNumeroDocumento(p++ + "");
				registro.setTipoOperacao(TipoOperacao.SAIDA);
				registro.setTipoEmitente(TipoEmitente.PROPRIO);
				registro.setSerieDocumento(nota.getSerie());
				registro.setModelo(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA);
				registro.setSituacaoDocumento(SituacaoDocumentoFiscal.NFE_NUMERACAO_INUTILIZADA);
			}
		}
		return classTipoRegistro.equals(RegistroC100.class) ? listaRegistroC100 : listaRegistroC100Contribuicoes;
	}

	/**
	 * Creates one record per invalidated NFC-e, with its number and series.
	 */
	public List<? extends RegistroC100> gerarNFCesInutilizadas(LocalDate dataInicial, LocalDate dataFinal, String codigoFilial, Class<? extends RegistroC100> classTipoRegistro, boolean formatacaoNumeroSerie) {
		List<RegistroC100Contribuicoes> listaRegistroC100Contribuicoes = new ArrayList<RegistroC100Contribuicoes>();
		List<RegistroC100> listaRegistroC100 = new ArrayList<RegistroC100>();
		List<InutilizacaoNfce> nfcesInutilizadas = InutilizacaoNfceRN.getInstance().buscarNumeracoesInutilizadasPorPeriodo(dataInicial, dataFinal, codigoFilial);
		List<InutilizacaoNfce> listaGerar = classTipoRegistro.equals(RegistroC100.class) ? nfcesInutilizadas : nfcesInutilizadas;
		for (InutilizacaoNfce nfce : listaGerar) {
			RegistroC100 registro = null;
			if (classTipoRegistro.equals(RegistroC100.class)) {
				registro = new RegistroC100(dataFinal, formatacaoNumeroSerie);
			} else {
				registro = new RegistroC100Contribuicoes(dataFinal, formatacaoNumeroSerie);
			}
			registro.setNumeroDocumento(nfce.getNumero());
			registro.setTipoOperacao(TipoOperacao.SAIDA);
			registro.setTipoEmitente(TipoEmitente.PROPRIO);
			registro.setSerieDocumento(nfce.getSerie());
			registro.setModelo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA);
			registro.setSituacaoDocumento(SituacaoDocumentoFiscal.NFE_NUMERACAO_INUTILIZADA);
			if (classTipoRegistro.equals(RegistroC100.class)) {
				listaRegistroC100.add(registro);
			} else {
				listaRegistroC100Contribuicoes.add((RegistroC100Contribuicoes) registro);
			}
		}
		return classTipoRegistro.equals(RegistroC100.class) ? listaRegistroC100 : listaRegistroC100Contribuicoes;
	}


    
    /**
     * Builds D100 and D190 for the branch's own CT-e in the period. It resolves the tomador
     * participant, the CFOP (from the last transmitted correction or the CT-e nature), the
     * situation from status and type, non-taxed and reduction values, accounts, the referenced
     * CT-e key and municipalities, and optional DIFAL and D130 data. Records are keyed by a fixed
     * prefix plus the CT-e id.
     */
    public void processaConhecimentoTransporteSaida() throws UnicoMensagemUsuarioException {
        boolean formatarNumeroSerieC100 = getModel().getFilial().isFormatarNumeroSerieC100();
        HashMap<Long, NaturezaOperacao> operacoes = new HashMap<>();
        for (ConhecimentoTransporte conhecimento : ConhecimentoTransporteCommonRN.getInstance()
                .buscarConhecimentoPorPeriodo(
                        getGeradorSpedFiscal().getModel().getDataInicial(),
                        getGeradorSpedFiscal().getModel().getDataFinal(),
                        getGeradorSpedFiscal().getModel().getFilial().getId(), null, null, new StatusConhecimento[0])) {
            Long tomadorServicoDocumento = ConhecimentoTransporteCommonRN.getInstance().getIdTomadorServico(conhecimento);
            // Tomador OUTROS means third-party freight; any other tomador means destinatary or
            // remitter.
            IndicadorFrete frete = TomadorServico.OUTROS.equals(conhecimento.getTomadorServico()) ? IndicadorFrete.TERCEIROS : IndicadorFrete.DESTINATARIO_REMETENTE;

            String identificacao = OperatorMercafacil.IiIIiiiiiiIiiI("") + conhecimento.getNumeroConhecimento() + Bill.IiIIiiiiiiIiiI("") + conhecimento.getSerie() + OperatorMercafacil.IiIIiiiiiiIiiI("");
            if (tomadorServicoDocumento == null) {
                getGeradorSpedFiscal().getModel().getExcecoesArquivo().add(
                        new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroD100.class, OperatorMercafacil.IiIIiiiiiiIiiI("")+
                                identificacao));
            }
            String cfopConhecimentoTransporte = "";
            CartaCorrecaoConhecimentoTransporte uCCE = CartaCorrecaoConhecimentoTransporteCommonRN.getInstance()
                    .getUltimaCartaTransmitida(conhecimento.getId());
            NaturezaOperacao naturezaOperacao;
            // A correction letter with a CFOP overrides the CT-e's own nature, and that nature is
            // fetched without the local cache.
            if (uCCE != null
                    && Util.longNullOuZero(uCCE.getIdCfop()) == false) {
                naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(uCCE.getIdCfop());
            } else {
                naturezaOperacao = operacoes.get(conhecimento.getIdNaturezaOperacao());
            }

            if (naturezaOperacao == null) {
                naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(conhecimento.getIdNaturezaOperacao());
                operacoes.put(conhecimento.getIdNaturezaOperacao(), naturezaOperacao);
            }

            SituacaoDocumentoFiscal situacaoDocumento = null;
            // An unknown status leaves the situation null, which is reported and prevents the
            // D190, the DIFAL and the participant code below.
            if (StatusConhecimento.CANCELADA.equals(conhecimento.getStatus())) {
                situacaoDocumento = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;
            } else if (StatusConhecimento.CTE_AUTORIZADA.equals(conhecimento.getStatus())) {
                if (conhecimento.getTipoCte().equals(TipoCte.COMPLEMENTO_VALORES)) {
                    situacaoDocumento = SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR;
                } else if (naturezaOperacao != null && naturezaOperacao.isRegimeEspecial()) {
                    situacaoDocumento = SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL;
                } else {
                    situacaoDocumento = SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
                }
            } else if (StatusConhecimento.CTE_NEGADA.equals(conhecimento.getStatus())) {
                situacaoDocumento = SituacaoDocumentoFiscal.NFE_DENEGADA;
            }
            if (situacaoDocumento == null) {
                getGeradorSpedFiscal().getModel().getExcecoesArquivo().add(
                        new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroD100.class, OperatorMercafacil.IiIIiiiiiiIiiI("")+
                                identificacao));

            }
            BigDecimal valorNaoTributado = BigDecimal.ZERO;
            // With ICMS, the non-taxed value is total minus base when the base is smaller; without
            // ICMS the whole total is non-taxed. Total 1000 and base 800 give 200.
            if (Util.bigDecimalNullOrZero(conhecimento.getValorIcms()) == false) {
                if (conhecimento.getValorBaseCalculoIcms().compareTo(conhecimento.getValorTotalPrestacaoServicos()) < 0) {
                    valorNaoTributado = conhecimento.getValorTotalPrestacaoServicos().subtract(conhecimento.getValorBaseCalculoIcms());
                }
            } else {
                valorNaoTributado = conhecimento.getValorTotalPrestacaoServicos();
            }
            String codigoInfComplementarCteGerado = "";
            String obs = conhecimento.getObservacaoGeral();
            // Observations of non-cancelled CT-e become complementary information keyed by CT-e
            // id.
            if (Util.stringNullOrEmpty(obs) == false
                    && conhecimento.getStatus().equals(StatusConhecimento.CANCELADA) == false) {
                codigoInfComplementarCteGerado = "" + conhecimento.getId();
                getGeradorSpedFiscal().processarInformacoesComplementaresCte(conhecimento.getId(), obs);
            }
            String codigoConta = "";
            if (naturezaOperacao != null) {
                cfopConhecimentoTransporte = naturezaOperacao.getCodigo();
                // The CFOP is cut to its first four characters.
                if (cfopConhecimentoTransporte.length() > 4) {
                    cfopConhecimentoTransporte = cfopConhecimentoTransporte.substring(0, 4);
                }

                if (informarContaContabil()
                        && Util.longNullOuZero(naturezaOperacao.getIdplanocontas()) == false) {
                    // The account id is cached by nature id; a query with no row leaves idConta
                    // null.
                    Long idConta = cacheContaContabilCfop.get(conhecimento.getIdNaturezaOperacao());
                    if (idConta == null) {

                        USelect sql = new USelect(Bill.IiIIiiiiiiIiiI(""));

                        sql.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                        sql.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
                        sql.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                        sql.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getIdEmpresa()));
                        sql.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, naturezaOperacao.getIdplanocontas()));

                        Sql sqlPlc = new Sql(sql);
                        sqlPlc.executaQuery();

                        while (sqlPlc.next()) {
                            idConta = sqlPlc.getLong(Bill.IiIIiiiiiiIiiI(""));
                            cacheContaContabilCfop.put(conhecimento.getIdNaturezaOperacao(), idConta);
                        }

                        sqlPlc.close();
                    }
                    codigoConta = getGeradorSpedFiscal().buscarCodigoContaSem0500(idConta);
                }
            }

            BigDecimal valorReducaoBaseCalculo = BigDecimal.ZERO;
            // The reduction is total minus base whenever a reduction percentage exists.
            if (Util.bigDecimalNullOrZero(conhecimento.getPercentualReducaoBaseCalculo()) == false) {
                valorReducaoBaseCalculo = conhecimento.getValorTotalPrestacaoServicos().subtract(conhecimento.getValorBaseCalculoIcms());
            }

            String chaveCtRaferenciado = "";
            // A substitute CT-e references its origin CT-e's key.
            if (Util.longNullOuZero(conhecimento.getIdConhecimentoOrigem()) == false
                    && conhecimento.getTipoCte().isSubstituto()) {
                ConhecimentoTransporte conhecimentoOrigem = ConhecimentoTransporteCommonRN.getInstance().buscarPorId(conhecimento.getIdConhecimentoOrigem());
                if (conhecimentoOrigem != null) {
                    chaveCtRaferenciado = conhecimentoOrigem.getChaveAcesso();
                }
            }

            RegistroD100 reg = new RegistroD100(formatarNumeroSerieC100);
            // The operation type is ENTRADA only when the document type equals a fixed code.
            if (conhecimento.getTipoDocumento().equals(OperatorMercafacil.IiIIiiiiiiIiiI(""))) {
                reg.setTipoOperacao(TipoOperacao.ENTRADA);
            } else {
                reg.setTipoOperacao(TipoOperacao.SAIDA);

            }

            String codigoEntidade = "";
            // A participant is registered only for taxed or special-regime documents that have a
            // tomador.
            if (situacaoDocumento != null
                    && (situacaoDocumento.isTributa() || situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL) == true)
                    && Util.longNullOuZero(tomadorServicoDocumento) == false) {
                codigoEntidade = getGeradorSpedFiscal().processarEntidade(tomadorServicoDocumento, false);
            }
            reg.setTipoEmitente(TipoEmitente.PROPRIO);
            reg.setCodigoEntidade(codigoEntidade);
            reg.setModelo(conhecimento.getModelo());
            reg.setSituacaoDocumento(situacaoDocumento);
            reg.setSerieDocumento(conhecimento.getSerie());
            reg.setNumeroDocumento(conhecimento.getNumeroConhecimento());
            reg.setChaveNFE(conhecimento.getChaveAcesso());
            reg.setChaveCTeReferenciado(chaveCtRaferenciado);
            reg.setDataEmissao(conhecimento.getDataHoraEmissao().toLocalDate());
            reg.setDataEntradaSaida(conhecimento.getDataHoraEmissao().toLocalDate());
            reg.setValorTotalDocumento(conhecimento.getValorTotalPrestacaoServicos());
            reg.setIndicadorFrete(frete);
            reg.setValorTotalPrestacaoServico(conhecimento.getValorTotalPrestacaoServicos());
            reg.setValorBaseICMS(conhecimento.getValorBaseCalculoIcms());
            reg.setValorICMS(conhecimento.getValorIcms());
            reg.setValorNaoTributado(valorNaoTributado);
            reg.setCodigoInformacaoComplementarCTe(codigoInfComplementarCteGerado);
            reg.setTipoCTe(conhecimento.getTipoCte());
            reg.setIdEstadoTomador(conhecimento.getIdEstadoTomador());
            reg.setCodigoConta(codigoConta);
            reg.setDataFinalGeracao(geradorSpedFiscal.getModel().getDataFinal());
            if (conhecimento.getTipoCte().isSimplificado()) {
                // CT-e simplificado: município de origem/destino informado com código genérico
                long codigoMunicipioIgnorado = 9999998L;
                reg.setCodigoMunicipioOrigem(codigoMunicipioIgnorado);
                reg.setCodigoMunicipioDestino(codigoMunicipioIgnorado);
            } else {
                Cidade cidadeOrigem = CidadeRN.getInstance().buscarPorId(conhecimento.getIdCidadeOrigem());
                Cidade cidadeDestino = CidadeRN.getInstance().buscarPorId(conhecimento.getIdCidadeDestino());
                if (cidadeOrigem != null) {
                    reg.setCodigoMunicipioOrigem(cidadeOrigem.getCodigoIBGE());
                }
                if (cidadeDestino != null) {
                    reg.setCodigoMunicipioDestino(cidadeDestino.getCodigoIBGE());
                }
            }

            RegistroD190 item_reg = new RegistroD190();
            item_reg.setAliquotaICMS(conhecimento.getAliquotaIcms());
            item_reg.setCfop(cfopConhecimentoTransporte);
            item_reg.setCstICMS(conhecimento.getCstIcms());
            item_reg.setDataFinalGeracao(getGeradorSpedFiscal().getModel().getDataFinal());
            item_reg.setNumeroNota(conhecimento.getNumeroConhecimento());
            item_reg.setTipoOperacao(TipoOperacao.SAIDA);
            item_reg.setOrigemProduto(OrigemProduto.NACIONAL);

            item_reg.somaValorTotal(conhecimento.getValorTotalPrestacaoServicos());
            item_reg.somaValorICMS(conhecimento.getValorIcms());
            item_reg.somaValorReducaoBaseICMS(valorReducaoBaseCalculo);

            item_reg.somaValorBaseICMS(conhecimento.getValorBaseCalculoIcms());

            BigDecimal valorIcmsDestino = conhecimento.getIcmsDestino();
            BigDecimal valorIcmsOrigem = conhecimento.getIcmsOrigem();
            BigDecimal valorFundoPobreza = conhecimento.getIcmsFundoPobreza();

            boolean preenchido = Util.bigDecimalNullOrZero(valorIcmsDestino) == false
                    || Util.bigDecimalNullOrZero(valorIcmsOrigem) == false
                    || Util.bigDecimalNullOrZero(valorFundoPobreza) == false;
            // A DIFAL D101 is created only for a taxed document with any DIFAL value.
            if (preenchido
                    && situacaoDocumento != null
                    && situacaoDocumento.isTributa()) {
                br.telnerio.commons.sped.fiscal.blocod.RegistroD101 d101 = new br.telnerio.commons.sped.fiscal.blocod.RegistroD101();
                d101.setFundoCombatePobreza(valorFundoPobreza);
                d101.setValorIcmsDestino(valorIcmsDestino);
                d101.setValorIcmsRemetente(valorIcmsOrigem);
                reg.setDifal(d101);
            }

            // A D190 is kept only for regular, complementary or special-regime documents; its key
            // is the CST id, or fixed text when there is no CST.
            if (situacaoDocumento != null
                    && (situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR)
                    || situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR)
                    || situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL))) {
                String chaveRegistroD190 = item_reg.getCstICMS() != null ? item_reg.getCstICMS().getId() : Bill.IiIIiiiiiiIiiI("");
                reg.getCfopsD190().put(chaveRegistroD190, item_reg);
            }
            gerarRegistroD130(conhecimento, reg);

            getModel().getRegistrosD100().put(OperatorMercafacil.IiIIiiiiiiIiiI("")+conhecimento.getId(), reg);
        }
    }

    /**
     * For a simplified, taxed CT-e, maps each row of a query on the CT-e to a D130 whose consignee
     * is the D100's participant.
     */
    private void gerarRegistroD130(ConhecimentoTransporte conhecimento, RegistroD100 reg) {
        if(conhecimento.isSimplificado() &&
                reg.getSituacaoDocumento() != null
                && reg.getSituacaoDocumento().isTributa()){
            USelect query = new USelect(Bill.IiIIiiiiiiIiiI(""));
            query.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
            query.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            query.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, conhecimento.getId()));

            reg.setListaD130(new Sql(query).executaQuery((resultado) ->  {

                RegistroD130 d130 = new RegistroD130();
                d130.setCodigoParticipanteConsignatario(reg.getCodigoEntidade());
                d130.setTipoFrete(EnumUtils.getPorId(TipoFreteRedespacho.class, resultado.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
                d130.setCodigoMunicipioOrigem(resultado.getLong(Bill.IiIIiiiiiiIiiI("")));
                d130.setCodigoMunicipioDestino(resultado.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                d130.setValorLiquido(resultado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
                d130.setValorTotalFrete(resultado.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));

                return d130;
            }));
        }
    }


    /**
     * Creates one D100 for each invalidated CT-e number.
     */
    public void processarInutilizacoesNumeracaoCTe() {
        boolean usarNumeroSerieC100 = getModel().getFilial().isFormatarNumeroSerieC100();

        List<InutilizacaoCte> inutilizacoes = InutilizacaoCteCommonRN.getInstance().buscarNumeracoesInutilizadasPorPeriodo(
                getGeradorSpedFiscal().getModel().getDataInicial(),
                getGeradorSpedFiscal().getModel().getDataFinal(),
                getGeradorSpedFiscal().getModel().getFilial().getId()
        );

        // 1 * (-1) * (-1) is 1. indice keeps growing across all ranges, so keys stay distinct
        // within this step.
        int indice = 1 * (-1) * (- 1);
        for (InutilizacaoCte inutilizacao : inutilizacoes) {
            // one D100 record for each invalidated number in the range
            for (int i = inutilizacao.getNumeroInicial().intValue(); i <= inutilizacao.getNumeroFinal().intValue(); i++) {
                RegistroD100 notaFiscal = new RegistroD100(usarNumeroSerieC100);
                notaFiscal.setTipoOperacao(TipoOperacao.SAIDA);
                notaFiscal.setTipoEmitente(TipoEmitente.PROPRIO);
                notaFiscal.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
                notaFiscal.setSituacaoDocumento(SituacaoDocumentoFiscal.NFE_NUMERACAO_INUTILIZADA);
                notaFiscal.setSerieDocumento(inutilizacao.getSerie());
                notaFiscal.setNumeroDocumento(i + "");
                notaFiscal.setDataFinalGeracao(getModel().getDataFinal());
                getModel().getRegistrosD100().put(OperatorMercafacil.IiIIiiiiiiIiiI("") + indice, notaFiscal);
                indice++;
            }
        }
    }

    /**
     * A null date is accepted; any other date must lie within the inclusive period.
     */
    private boolean notaPeriodoValido(LocalDate dataEntrada, LocalDate dataInicial, LocalDate dataFinal) {
        if ((dataEntrada != null) && ((dataEntrada.compareTo(dataInicial) < 0) || (dataEntrada.compareTo(dataFinal) > 0))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads item rows with a limit of 3 & 5, which is 1, so only the first item row in query order
     * supplies the CFOP.
     */
    private Long getIdCfopCabecalho(Sql sqlNotaFiscal, Long idNotaFiscal) {
        Long idCfop = sqlNotaFiscal.getLong(Bill.IiIIiiiiiiIiiI(""));

        // without a header CFOP, the last item's CFOP is used
        if (Util.longNullOuZero(idCfop)) {
            Sql sqlItensNotaFiscal = getItensNotaFiscal(idNotaFiscal, 3 & 5);
            while (sqlItensNotaFiscal.next()) {
                idCfop = sqlItensNotaFiscal.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            }
            sqlItensNotaFiscal.close();
        }
        return idCfop;
    }

    /**
     * Static query for incoming transport documents. It filters by date range and by equality on
     * the first argument, and restricts the model to a fixed code or
     * NOTA_FISCAL_SERVICO_TRANSPORTE. Results are ordered by two columns.
     */
    public static USelect getUSelectConhecimentoEntrada(Long idModeloConhecimento, LocalDate dataInicial, LocalDate dataFinal) {
        USelect select = new USelect(Bill.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(
                Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")
        ));

        select.add(new ColunaSQL(
                Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")
        ));

        select.add(new ColunaSQL(
                Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")
        ));

        select.add(new ColunaSQL(
                Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")
        ));

        select.add(new ColunaSQL(
                Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")
        ));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] { Bill.IiIIiiiiiiIiiI("") }));

        select.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModeloConhecimento));

        // The model test sits in parentheses joined by E, so its OU does not loosen the date and
        // branch filters.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TRANSPORTE.getId()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Ordem(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(Bill.IiIIiiiiiiIiiI("")));

        return select;
    }


	/**
	 * Static query for a branch's invoice headers in a period, with joins, CASE columns, a
	 * referenced subquery and a service-item count. tipo 2 adds an extra count. The filters
	 * exclude two models and keep debit/credit notes only through the chosen kind's exception
	 * filter. A document qualifies when one date is in the period and another is null, or when the
	 * other date is in the period.
	 */
	public static USelect getUSelectNotaFiscal(Long idFilial, LocalDate dataInicial, LocalDate dataFinal, int tipo) {
		USelect uSelect = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

		// Each CASE column yields one value when its column is positive and another otherwise.
		uSelect.add(new ColunaSQL(new Escolha(new Caso(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI("")), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(new Escolha(new Caso(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI("")), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(new Escolha(new Caso(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI("")), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(new Escolha(new Caso(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI("")), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(new Escolha(new Caso(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI("")), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

		USelect usubSelectReferencia = new USelect(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		usubSelectReferencia.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		usubSelectReferencia.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		usubSelectReferencia.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));

		usubSelectReferencia.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Bill.IiIIiiiiiiIiiI("")));
		usubSelectReferencia.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(usubSelectReferencia));

		//countServico
		USelect uSelectServico = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
		uSelectServico.add(new ColunaSQL(Funcao.COUNT, "", OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelectServico.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelectServico.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelectServico.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelectServico.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId()));
		// The service-item count feeds the block B check in processarNotasFiscais.
		uSelect.add(new ColunaSQL(uSelectServico));

		// Contagem adicional, incluída somente para o tipo 2
		if (tipo == 2) {
			USelect uSelectContagem = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
			uSelectContagem.add(new ColunaSQL(Funcao.COUNT, "", OperatorMercafacil.IiIIiiiiiiIiiI("")));
			uSelectContagem.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			uSelectContagem.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			uSelectContagem.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Bill.IiIIiiiiiiIiiI("")));
			uSelectContagem.add(new Condicao(OperadorLogico.E));
			uSelectContagem.add(new Condicao(Separador.ABRE_PARENTESIS));
			uSelectContagem.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			uSelectContagem.add(new Condicao(OperadorLogico.OU));
			uSelectContagem.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			uSelectContagem.add(new Condicao(Separador.FECHA_PARENTESIS));
			uSelect.add(new ColunaSQL(uSelectContagem));
		}
		Condicao condicaoFilial = new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial);
		uSelect.add(condicaoFilial);
		uSelect.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TRANSPORTE.getId()));
		uSelect.add(new Condicao(OperadorLogico.E));
		// Accepts a null finality, a finality other than debit or credit, or whatever the
		// exception filter adds inside the same parentheses.
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		uSelect.add(new Condicao(OperadorLogico.OU));
		uSelect.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[] { FinalidadeEmissaoNfeCFOP.DEBITO.getId(), FinalidadeEmissaoNfeCFOP.CREDITO.getId() }));
		// tipo 1: exceções do SPED Fiscal; demais: exceções do SPED Contribuições
		if (tipo == 1) {
			new FiltroEscrituracaoNotaDebitoCredito().adicionarExcecaoSpedFiscal(uSelect);
		} else {
			new FiltroEscrituracaoNotaDebitoCredito().adicionarExcecaoSpedContribuicoes(uSelect);
		}
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		uSelect.add(new Condicao(OperadorLogico.E));
		// First alternative: the first date in the period and the second date null. Second
		// alternative: the second date in the period.
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		uSelect.add(new Condicao(OperadorLogico.E));
		uSelect.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		uSelect.add(new Condicao(OperadorLogico.E));
		uSelect.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		uSelect.add(new Condicao(OperadorLogico.OU));
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		uSelect.add(new Condicao(OperadorLogico.E));
		uSelect.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		uSelect.add(new Ordem(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Ordem(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Ordem(Bill.IiIIiiiiiiIiiI("")));
		return uSelect;
	}

	/**
	 * True only for the fiscal kind when the branch does not disable PIS/COFINS in that file.
	 */
	private boolean enviarDadosPisCofinsSpedFiscal() {
		return (this.tipoSped == 1) && !getModel().getFilial().getParametroSpedFiscal().isNaoEnviarPisCofinsSpedFiscal();
	}

	/**
	 * Loaded on the first call and reused by every later last-purchase ST lookup.
	 */
	public List<Long> getListaIdCfopTransferenciaEntrada() {
		if (listaIdCfopTransferenciaEntrada == null) {
			this.listaIdCfopTransferenciaEntrada = NaturezaOperacaoRN.getInstance().getListaIdCFOPTransferenciaEntrada();
		}
		return listaIdCfopTransferenciaEntrada;
	}

	public HashMap<String, Filial> getCacheFilialPorCnpj() {
		if (cacheFilialPorCnpj == null) {
			cacheFilialPorCnpj = new HashMap<>();
		}
		return cacheFilialPorCnpj;
	}

	/**
	 * Checks the cache first. A null result is stored but reads back as a miss, so an unknown CNPJ
	 * is searched for again.
	 */
	private Filial buscarFilialPorCnpj(String cnpj) {
		Filial f = null;
		f = this.getCacheFilialPorCnpj().get(cnpj);

		if (f == null) {
			f = FilialCommonRN.getInstance().buscarFilialPorCnpj(cnpj, null);
			this.getCacheFilialPorCnpj().put(cnpj, f);
		}

		return f;
	}

	/**
	 * Asks the module manager once and then returns the stored value; callers unbox it directly.
	 */
	public Boolean getPossuiGnre() {
		if (possuiGnre == null) {
			possuiGnre = ModuloManager.getInstance().isAtivo(Modulo.GNRE);
		}
		return possuiGnre;
	}
}
