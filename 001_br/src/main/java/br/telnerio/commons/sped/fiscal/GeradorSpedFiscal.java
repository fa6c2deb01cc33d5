/*
 * Builds a fiscal SPED bookkeeping file for one filial and period and returns it bundled in a
 * Remessa. The GeradorSpedFiscalModel held in the model field is the shared state: gerar fills the
 * header registers, then hands this instance to block generators, which call back the public
 * processar and gera methods to register participants (0150), products (0200 with 0205, 0220 and
 * 0221 children), units (0190), CFOPs (0400), complementary texts (0450), observations (0460) and
 * warnings into the model's maps and exception list. Those maps are keyed so that each
 * participant, product, unit or code is written once however often the generators ask for it.
 * After all generators have run, an ArquivoSpedFiscal subclass chosen by mode or profile writes
 * the model to disk. The model, with its filial and dates, must be in place before gerar or any
 * processar method is called.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DadosEntidadeAlterada;
import br.telnerio.commons.domain.pojo.DadosProdutoAlterado;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.InscricaoEstadualContribuinteSubstituto;
import br.telnerio.commons.domain.pojo.IntermediadorMarketplace;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoContaContabilSPED;
import br.telnerio.commons.domain.pojo.enuns.TipoParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.InscricaoEstadualContribuinteSubstitutoCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoTributacaoEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.fiscal.RegimeEspecialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.sped.contribuicoes.CacheContadorRegistro;
import br.telnerio.commons.sped.contribuicoes.GeradorPisCofinsModel;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofins;
import br.telnerio.commons.sped.contribuicoes.IndicadorAtividadePreponderante;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0140;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0150Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0175;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0200Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0205;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0000;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0002;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0005;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0015;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0100;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0150;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0190;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0220;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0221;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0400;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0450;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0460;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.regranegocio.DadosEntidadeAlteradaRN;
import br.telnerio.commons.sped.regranegocio.DadosProdutoAlteradoRN;
import br.telnerio.commons.sped.regranegocio.ProdutoEnvioSpedRN;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

public class GeradorSpedFiscal extends AbstractRemota {

    /**
     * Shared accumulator for every register and warning. It is set by the second constructor or by
     * setModel, and almost every method here reads through it, so it must hold a filial and period
     * before use.
     */
    private GeradorSpedFiscalModel model;

    /**
     * Cached on the first call to getIndicadorAtividade and returned as-is afterwards, so the
     * filial and report flag of that first call decide the value for the life of this instance.
     */
    private IndicadorAtividade indicadorAtividade;

    /**
     * Set to true at the start of the first validarTributacoesSimplesNacional call, whatever that
     * call's outcome, so the Simples Nacional checks run at most once per instance.
     */
    private boolean jaValidouSNTributacoes;

    /**
     * Created lazily by getCacheLocal and kept for the life of this generator, so lookups of
     * natures of operation, accounts and card administrators are shared by all block generators.
     */
    private CacheLocal cacheLocal;

    /**
     * Read only by gerarCodigoServico: value 1 reformats a four-digit service code, value 2 strips
     * a pattern from it, and other values leave the digits untouched.
     */
    private final int tipoSped;

    /**
     * Only set by the second constructor. When it is present and in report-only mode,
     * geraRegistro0200 gives every product the OUTROS activity indicator instead of the filial's.
     */
    private GeradorPisCofinsModel modelCofins;

    /**
     * Leaves model null; the caller must call setModel with a filled model before gerar or any
     * processar method, or the first getModel() dereference fails.
     */
    public GeradorSpedFiscal(int tipoSped) {
        this.tipoSped = tipoSped;
    }

    /**
     * Builds a fresh fiscal model that carries over only the period dates from the contributions
     * model. Any other data the fiscal methods read, such as the filial, has to be placed in it
     * afterwards.
     */
    public GeradorSpedFiscal(GeradorPisCofinsModel modelCofins, int tipoSped) {
        this.tipoSped = tipoSped;
        this.modelCofins = modelCofins;
        GeradorSpedFiscalModel model = new GeradorSpedFiscalModel();
        model.setDataInicial(modelCofins.getDataInicial());
        model.setDataFinal(modelCofins.getDataFinal());
        setModel(model);
    }

    public GeradorSpedFiscalModel getModel() {
        return model;
    }

    public void setModel(GeradorSpedFiscalModel model) {
        this.model = model;
    }

    /**
     * Runs the whole generation in a fixed order: the required CFOP lookup, the header registers,
     * the block generators for the selected mode, the file writer, packaging into a Malote, and
     * finally persistence of the inventory date and the sent products. Any
     * UnicoMensagemUsuarioException from a step stops everything after it, including the file
     * write.
     */
    public Remessa gerar() throws UnicoMensagemUsuarioException {
        // Looks up the nature of operation without special taxation and stores it in the model for
        // the block generators. If none exists, generation aborts here before any register is
        // built.
        NaturezaOperacao tributacaoCfop5102 = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");
        if (tributacaoCfop5102 == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                    AjusteCompetencia.IiIIiiiiiiIiiI(""));
        }
        getModel().setTributacaoCFOP5102(tributacaoCfop5102);

        // Header registers and substitute-taxpayer registrations must exist before any block
        // generator runs, because the file writers read them from the model.
        processarInformacaoEmpresa();
        processaDadosContribuinteSubstituto();
        // Runs a fixed native SQL command once per generation, after the header registers and
        // before any block is generated.
        SqlNativo.executaComandoSql(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));

        // For an industrial filial, when the query finds at least one matching row in the period,
        // a warning tied to C100 is added to the exception list; this does not stop generation.
        if (IndicadorAtividade.INDUSTRIAL.equals(getModel().getFilial().getIndicadorAtividadeSpedFiscal())
                && getPossuiDevolucaoComIpiEmOutrasDespesas()) {
            getModel().getExcecoesArquivo().add(
                    new SpedException(AjusteCompetencia.IiIIiiiiiiIiiI(""), RegistroC100.class,
                            RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        }

        // Exactly one of four paths runs: the special-regime credit note path that only generates
        // notes, the block-K-only path, the DRCST path (blocks H and 2), or the full generation
        // below.
        if (getModel().isNotaCreditoRegimeEspecial()) {
            GeradorSpedFiscalBlocoB geradorB = new GeradorSpedFiscalBlocoB(this);
            new GeradorSpedFiscalNotaFiscal(this, new GeradorSpedPisCofins(), 1, geradorB).gerar();
        } else {
            if (getModel().isGeraSomenteBlocoK()) {
                new GeradorSpedFiscalBlocoK(this).gerar();
            } else if (getModel().isGerarDrcst()) {
                GeradorSpedFiscalBlocoH geradorSpedFiscalBlocoH = new GeradorSpedFiscalBlocoH(this);
                geradorSpedFiscalBlocoH.gerar();
                new GeradorSpedFiscalBloco2(this).gerar();
            } else {
                // The special regime is loaded only on the full path, keyed by filial id and
                // period start date, before the note generator that may read it.
                getModel().setRegimeEspecial(
                        RegimeEspecialRN.getInstance().buscarRegimeEspecialSped(getModel().getFilial().getId(),
                                getModel().getDataInicial()));
                // The same block B generator is handed to the note generator and later used for
                // apurarISS, so the ISS figures are computed from what the note generation
                // collected in that instance.
                GeradorSpedFiscalBlocoB geradorB = new GeradorSpedFiscalBlocoB(this);
                new GeradorSpedFiscalNotaFiscal(this, new GeradorSpedPisCofins(), 1, geradorB).gerar();

                new GeradorSpedFiscalCupomFiscal(this).gerar();

                new GeradorSpedFiscalNotaFiscalVendaConsumidor(this).gerar();

                // Block G is produced only when the fixed-asset module is licensed and active;
                // otherwise the generator is never created.
                if (ModuloManager.getInstance().isAtivo(Modulo.ATIVO_IMOBILIZADO)) {
                    new GeradorSpedFiscalBlocoG(this).gerar();
                }

                new GeradorSpedFiscalBlocoH(this).gerar();
                new GeradorSpedFiscalBloco1(this).gerar();

                // Register 1601 is generated only when the model requests it.
                if (getModel().isGerarRegistro1601()) {
                    new GeradorSpedFiscalRegistro1601(this).gerar();
                }

                // On the full path block K runs only when a block-K type is configured and that
                // type asks for it; a null type means no block K.
                if (getModel().getTipoBlocoK() != null && getModel().getTipoBlocoK().isGerarBlocoK()) {
                    new GeradorSpedFiscalBlocoK(this).gerar();
                }

                // The ICMS-ST apuration block runs only for 2020 layouts whose filial parameters
                // enable register 1250.
                if (this.getModel().is2020()
                        && this.getModel().getFilial().getParametroSpedFiscal().isGerarRegistro1250()) {
                    new GeradorSpedFiscalBlocoApuracaoICMSST(this).gerar();
                }

                // Block E runs after every document and inventory generator, then the numbering
                // validation, then the ISS apuration from the shared block B instance; the ISS
                // step comes last on this path.
                new GeradorSpedFiscalBlocoE(this).gerar();
                new ValidadorNumeracaoSpedFiscal(this).validar();
                geradorB.apurarISS();
            }
        }

        // The writer is chosen by mode first (block-K-only, then DRCST) and otherwise by the
        // filial's file profile A, B or C. Any other profile throws, after all blocks were
        // generated but before a file is written.
        ArquivoSpedFiscal arquivo;
        ArquivoSpedFiscal arquivoAbstrato;
        if (getModel().isGeraSomenteBlocoK()) {
            arquivo = new ArquivoSpedFiscalSomenteBlocoK(this.model);
            arquivoAbstrato = arquivo;
        } else if (getModel().isGerarDrcst()) {
            arquivo = new ArquivoSpedFiscalDRCST(this.model);
            arquivoAbstrato = arquivo;
        } else if (getModel().getFilial().getParametroSpedFiscal().getPerfilArquivoSpedFiscal() == PerfilArquivo.PERFIL_A) {
            arquivo = new ArquivoSpedFiscalPerfilA(this.model);
            arquivoAbstrato = arquivo;
        } else if (getModel().getFilial().getParametroSpedFiscal().getPerfilArquivoSpedFiscal() == PerfilArquivo.PERFIL_B) {
            arquivo = new ArquivoSpedFiscalPerfilB(this.model);
            arquivoAbstrato = arquivo;
        } else if (getModel().getFilial().getParametroSpedFiscal().getPerfilArquivoSpedFiscal() == PerfilArquivo.PERFIL_C) {
            arquivo = new ArquivoSpedFiscalPerfilC(this.model);
            arquivoAbstrato = arquivo;
        } else {
            throw new UnicoMensagemUsuarioException(AjusteCompetencia.IiIIiiiiiiIiiI(""),
                    RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        }
        // gerarArquivo writes the model to disk, and getFileClosed is read only afterwards to
        // obtain the finished file.
        arquivo.gerarArquivo();
        File fileClosed = arquivoAbstrato.getFileClosed();

        // The Malote holds an optional PDF of the collected exceptions, built from the model the
        // writer used, plus the generated file under the model's file name; fecha closes it before
        // it is wrapped in the Remessa.
        Malote malote = new Malote();
        if (this.getModel().imprimirRelatorioSped()) {
            malote.inclui("pdf", ImpressaoExcessaoSped.getInstance().imprimirExcecoesArquivo(arquivoAbstrato.getModel().getExcecoesArquivo(),
                    AjusteCompetencia.IiIIiiiiiiIiiI(""), getModel().getDataInicial(), getModel().getDataFinal(), getModel(),
                    getModel().getRegistro2100drcst()));
        }
        malote.incluiArquivo(getModel().getNomeArquivo(), fileClosed);
        malote.fecha();

        // When inventory generation is selected and an inventory date exists, the period start
        // date is saved as the filial's last inventory generation date and the filial is persisted
        // through the model's session.
        if (getModel().getTipoGeracaoInventario().isGeraInventario() && getModel().getDataInventario() != null) {
            this.getModel().getFilial().getParametroSpedFiscal().setUltimaDataGeracaoInventario(getModel().getDataInicial());
            FilialCommonRN.getInstance().alterar(getModel().getFilial(), getModel().getSessao());
        }
        // With register 0205 enabled, every product collected in the main 0200 map is recorded as
        // sent for this filial and period start; products from the closing map are not included.
        if (getModel().getFilial().getParametroSpedFiscal().isGerarRegistro0205() && !getModel().getRegistros0200().isEmpty()) {
            ProdutoEnvioSpedRN.getInstance().gravarProdutos(getModel().getSessao(), getModel().getFilial(),
                    getModel().getRegistros0200().values(), getModel().getDataInicial());
        }
        return new Remessa(malote);
    }

    /**
     * Runs a one-row query filtered by the filial id, an inclusive date range from the model's
     * start to end date, and a value strictly greater than zero. The returned row's long value is
     * mapped to true when it is neither null nor zero.
     */
    private Boolean getPossuiDevolucaoComIpiEmOutrasDespesas() {
        return new Sql(new USelect(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(""))
                .add(new Referencia(AjusteCompetencia.IiIIiiiiiiIiiI("")))
                .add(new Referencia(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""),
                        new String[] { RetornoConsultaCertificado.IiIIiiiiiiIiiI("") }))
                .add(new Referencia(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                        new String[] { AjusteCompetencia.IiIIiiiiiiIiiI("") }))
                .add(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getId()))
                .add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()))
                .add(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()))
                .add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO)).setLimit(1))
                        .executaValorQuery(
                                false,
                                (sql) -> {
                                    return !Util.longNullOuZero(sql.getLong(""));
                                });
    }

    /**
     * Fills the header registers 0000, 0002, 0005 and 0100 from the model and the filial; gerar
     * calls it before any block generator.
     */
    private void processarInformacaoEmpresa() {
        Registro0000 registro0000 = new Registro0000();
        registro0000.setDataInicial(model.getDataInicial());
        registro0000.setDataFinal(model.getDataFinal());
        registro0000.setFinalidadeArquivo(model.getFinalidadeArquivo());
        registro0000.setFilial(model.getFilial());
        model.setRegistro0000(registro0000);

        // Register 0002 is created only for 2020 layouts with an industrial filial; otherwise the
        // model's 0002 is left as it was.
        if (model.is2020() && IndicadorAtividade.INDUSTRIAL.equals(model.getFilial().getIndicadorAtividadeSpedFiscal())) {
            Registro0002 registro0002 = new Registro0002();
            registro0002.setClassificacaoContribuinteIPI(model.getFilial().getParametroSpedFiscal().getClassificacaoContribuinteIPI());
            model.setRegistro0002(registro0002);
        }

        Registro0005 registro0005 = new Registro0005();
        registro0005.setFilial(model.getFilial());
        model.setRegistro0005(registro0005);

        Registro0100 registro0100 = new Registro0100();
        registro0100.setContador(model.getFilial().getContador());
        model.setRegistro0100(registro0100);
    }

    /**
     * Returns the participant code for an entity, querying the database only the first time an id
     * is seen, and caches the 0150 under the id's string form. A null id yields "" without
     * touching the map, and an entity not found yields "".
     */
    public String processarEntidade(Long idEntidade, boolean geraExcecao) {
        String ret = "";

        if (idEntidade != null) {
            String key = idEntidade.toString();
            Registro0150 registro0150 = model.getRegistros0150().get(key);

            // When the lookup finds no entity, null is stored under the key, so a later call for
            // the same id finds null again and queries again.
            if (registro0150 == null) {
                registro0150 = geraRegistro0150(idEntidade, Registro0150.class);
                model.getRegistros0150().put(key, registro0150);
            }

            // The not-belonging warning is tested on every call, not only the first, so an entity
            // requested several times with geraExcecao true adds one warning per such call.
            if (registro0150 != null && geraExcecao && !registro0150.isPertenceFilial()) {
                getModel().getExcecoesArquivo().add(
                        new SpedException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Registro0150.class,
                                AjusteCompetencia.IiIIiiiiiiIiiI("")));
            }
            ret = (registro0150 != null ? registro0150.getCodigo() : "");
        }
        return ret;
    }

    /**
     * Public entry that builds a fresh 0150, uncached, of the requested class; used by the fiscal
     * file with Registro0150 and by other callers with the contributions subclass.
     */
    public Registro0150 geraRegistro0150(Long idEntidade, Class<? extends Registro0150> classe) {
        return getEntidade(idEntidade, classe);
    }

    /**
     * Reads the first row of the entity query into a new 0150, or returns null when no row exists.
     * The 0175 change history is added only for the fiscal class.
     */
    private Registro0150 getEntidade(Long idEntidade, Class<? extends Registro0150> classe) {
        boolean isCliente = false;
        boolean isFornecedor = false;
        boolean isTransportadora = false;
        boolean isRepresentante = false;
        Sql entidade;
        Registro0150 ent = null;
        TipoPessoa tipoPessoa = null;

        entidade = getEntidade(idEntidade);
        if (entidade.next()) {
            // Each role column counts as set when its integer value is nonzero; the four flags
            // feed the participant-type choice further down.
            isCliente = entidade.getInt(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")) != 0;
            isFornecedor = entidade.getInt(AjusteCompetencia.IiIIiiiiiiIiiI("")) != 0;
            isTransportadora = entidade.getInt(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")) != 0;
            isRepresentante = entidade.getInt(AjusteCompetencia.IiIIiiiiiiIiiI("")) != 0;
            tipoPessoa = EnumUtils.getPorId(TipoPessoa.class, entidade.getInt(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));

            // Only the exact Registro0150 class gives the fiscal register; any other class passed
            // yields a Registro0150Contribuicoes.
            if (classe.equals(Registro0150.class)) {
                ent = new Registro0150();
            } else {
                ent = new Registro0150Contribuicoes();
            }

            // The entity counts as belonging to the filial only when the column is exactly 1;
            // processarEntidade uses this flag for its warning.
            ent.setPertenceFilial(entidade.getInt(AjusteCompetencia.IiIIiiiiiiIiiI("")) == 1);
            ent.setCodigo(entidade.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
            ent.setTipoPessoa(tipoPessoa);
            ent.setCodigoCidade(entidade.getLong(AjusteCompetencia.IiIIiiiiiiIiiI("")));
            ent.setCodigoIBGECidade(entidade.getLong(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
            ent.setEstado(entidade.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
            ent.setEndereco(entidade.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
            ent.setNumeroEndereco(entidade.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
            ent.setComplemento(entidade.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
            ent.setBairro(entidade.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
            // When the document column equals a fixed marker value, an empty document is written
            // instead of the stored value.
            if (entidade.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).equals(AjusteCompetencia.IiIIiiiiiiIiiI(""))) {
                ent.setCnpjCpf("");
            } else {
                ent.setCnpjCpf(entidade.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
            }
            ent.setInscricaoSuframa(entidade.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
            // A zero country code falls back to a second column and is then stored as a decimal
            // string; if both are 0 the code written is "0".
            int pais = entidade.getInt(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
            if (pais == 0) {
                pais = entidade.getInt(AjusteCompetencia.IiIIiiiiiiIiiI(""));
            }
            ent.setCodigoPais("" + pais);
            // This integration flag is read before the person-type branch because only the
            // natural-person branch uses it, in isInformarInscricaoEstadualPessoaFisica.
            int idIntegracaoEntidade = entidade.getInt(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));

            // For a natural person the state registration is set only when the integration flag or
            // the ICMS-contributor rule allows it and the column is non-empty; for any other
            // person type it is set unconditionally.
            if (tipoPessoa == TipoPessoa.FISICA) {
                ent.setNome(entidade.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                ent.setTipoContribuinte(EnumUtils.getPorId(TipoContribuinte.class,
                        entidade.getInt(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""))));
                if (isInformarInscricaoEstadualPessoaFisica(ent.getTipoContribuinte(), idIntegracaoEntidade)
                        && !Util.stringNullOrEmpty(entidade.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")))) {
                    ent.setInscricaoEstadual(entidade.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
                }
            } else {
                ent.setNome(entidade.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                ent.setInscricaoEstadual(entidade.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
                ent.setTipoContribuinte(EnumUtils.getPorId(TipoContribuinte.class,
                        entidade.getInt(AjusteCompetencia.IiIIiiiiiiIiiI(""))));
            }

            // the first matching role defines the participant type
            if (isCliente) {
                // If none of the four role flags is set, the participant type is left unset.
                ent.setTipoParticipante(TipoParticipante.CLIENTE);
            } else if (isFornecedor) {
                ent.setTipoParticipante(TipoParticipante.FORNECEDOR);
            } else if (isTransportadora) {
                ent.setTipoParticipante(TipoParticipante.TRASPORTADOR);
            } else if (isRepresentante) {
                ent.setTipoParticipante(TipoParticipante.REPRESENTANTE);
            }
        }
        // The result set is closed whether or not a row was found, so the query cursor does not
        // stay open on a missing entity.
        entidade.close();

        // Change history is loaded only for the fiscal class, with register 0175 enabled and an
        // entity found. Each change in the period becomes one 0175 with the changed column's id,
        // the previous value and the change date.
        if (classe.equals(Registro0150.class) && this.getModel().getFilial().getParametroSpedFiscal().isGerarRegistro0175()
                && ent != null) {
            List<DadosEntidadeAlterada> lista = DadosEntidadeAlteradaRN.getInstance().buscarListaPorEntidade(idEntidade,
                    getModel().getDataInicial(), getModel().getDataFinal());

            for (DadosEntidadeAlterada dadosEntidadeAlterada : lista) {
                Registro0175 registro0175 = new Registro0175();
                registro0175.setCampoAlterado(dadosEntidadeAlterada.getTipoColunaEntidade().getId());
                registro0175.setConteudoAnterior(dadosEntidadeAlterada.getValorAnterior());
                registro0175.setDataAlteracao(dadosEntidadeAlterada.getDataAlteracao());
                ent.addAlteracao(registro0175);
            }
        }
        return ent;
    }

    /**
     * A natural person's state registration is written when the entity's integration flag equals 1
     * or the person is an ICMS contributor; for example flag 0 with a non-contributor gives false.
     */
    private boolean isInformarInscricaoEstadualPessoaFisica(TipoContribuinte tipoContribuinte, int ieFisicaSped) {
        return ieFisicaSped == 1 || TipoContribuinte.CONTRIBUINTE_ICMS.equals(tipoContribuinte);
    }

    /**
     * Executes one select filtered by equality on the entity id and returns the open Sql before
     * its first row; the caller must call next and is responsible for close.
     */
    private Sql getEntidade(Long idEntidade) {
        USelect select = new USelect(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                new String[] { AjusteCompetencia.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""),
                new String[] { RetornoConsultaCertificado.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", AjusteCompetencia.IiIIiiiiiiIiiI(""),
                new String[] { RetornoConsultaCertificado.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                new String[] { AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                new String[] { AjusteCompetencia.IiIIiiiiiiIiiI("") }));
        select.add(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));

        Sql entidade = new Sql(select);
        entidade.executaQuery();
        return entidade;
    }

    /**
     * Shortcut for product registration without packaging, conversion factor or barcode id, so no
     * 0220 is added.
     */
    public Registro0200 processarProdutos(Long idProduto) throws UnicoMensagemUsuarioException {

        return processarProdutos(idProduto, null, null, null);
    }

    /**
     * Registers a product in the separate closing map, created once per id. Unlike the main path
     * it adds no 0205, 0221 or 0220 children and does not register the unit of measure.
     */
    public void processarProdutosParaEncerramento(Long idProduto) throws UnicoMensagemUsuarioException {
        Registro0200 registro0200 = model.getRegistros0200ParaEncerramento().get(idProduto);
        if (registro0200 == null) {
            registro0200 = geraRegistro0200(idProduto, Registro0200.class, this.getModel().getFilial(), false, null, null, false);
            getModel().getRegistros0200ParaEncerramento().put(idProduto, registro0200);
        }
    }

    /**
     * Registers a product once per id in the main 0200 map with its children, and on every call,
     * cached or not, may add a packaging unit. Returns the cached or new 0200, or null when the
     * product does not exist.
     */
    public Registro0200 processarProdutos(Long idProduto, String embalagem, BigDecimal fatorConversao, Long idCodigoBarras) throws UnicoMensagemUsuarioException {
        Registro0200 registro0200 = model.getRegistros0200().get(idProduto);
        if (registro0200 == null) {
            registro0200 = geraRegistro0200(idProduto, Registro0200.class, getModel().getFilial(), false, null, null, true);
            getModel().getRegistros0200().put(idProduto, registro0200);

            // With register 0205 enabled, each change record in the period becomes one 0205 keyed
            // by the change id's string. Only the previous code or the previous description is
            // filled, depending on the changed column type; other column types leave both empty.
            if (getModel().getFilial().getParametroSpedFiscal().isGerarRegistro0205()) {
                List<DadosProdutoAlterado> lista = DadosProdutoAlteradoRN.getInstance().buscarListaPorProduto(idProduto,
                        getModel().getDataInicial(), getModel().getDataFinal(), getModel()
                        .getFilial());
                if (lista != null && lista.size() > 0) {
                    for (DadosProdutoAlterado dadosProdutoAlterado : lista) {
                        Registro0205 registro0205 = new Registro0205();
                        registro0205.setDataInicial(dadosProdutoAlterado.getDataInicial());
                        registro0205.setDataFinal(dadosProdutoAlterado.getDataFinal());
                        if (dadosProdutoAlterado.getTipoColunaProduto().equals(TipoColunaProduto.CODIGO_ANTERIOR)) {
                            registro0205.setCodigoAnterior(dadosProdutoAlterado.getValorAnterior());
                        } else if (dadosProdutoAlterado.getTipoColunaProduto().equals(TipoColunaProduto.NOME_ANTERIOR)) {
                            registro0205.setDescricaoAnterior(dadosProdutoAlterado.getValorAnterior());
                        }
                        registro0200.getRegistrosAlteracao().put(dadosProdutoAlterado.getId().toString(), registro0205);
                    }
                }
            }

            // With that filial option, a resale product lists itself as its own commercialised
            // code, with quantity 1, keyed by its own code.
            if (getModel().getFilial().getParametroSpedFiscal().isGerar0221Codigo0200()) {
                if (TipoProduto.MERCADORIA_PARA_REVENDA.equals(registro0200.getTipoProduto())) {
                    Registro0221 registro0221 = new Registro0221();
                    registro0221.setCodigoItemAtomico(registro0200.getCodigo());
                    registro0221.setQuantidade(BigDecimal.ONE);
                    registro0200.getCodigosComercializados().put(registro0200.getCodigo(), registro0221);
                }
            }

        }

        // A 0220 is added when the packaging differs from the main unit after trimming and
        // upper-casing and its raw string is not already a key. For example, packaging " cx"
        // against unit "CX" adds nothing, while "CX12" adds one 0220.
        if (registro0200 != null && embalagem != null) {
            if (!embalagem.toUpperCase().trim().equals(registro0200.getUnidadeMedida().toUpperCase().trim())
                    && !registro0200.getEmbalagens().containsKey(embalagem)) {
                Registro0220 registro0220 = new Registro0220();
                registro0220.setFatorConversao(fatorConversao);
                registro0220.setUnidade(embalagem);
                registro0220.setDataFinalGeracao(registro0200.getDataFinalGeracao());

                // A barcode is sought only when the option is on, the product has a main barcode
                // and a nonzero barcode id was passed. It is kept only if it is a valid, non-empty
                // GTIN that differs from the main barcode ignoring case.
                if (getModel() != null && getModel().isEnviarCodigoBarras0220()
                        && !Util.stringNullOrEmpty(registro0200.getCodigoBarra()) && !Util.longNullOuZero(idCodigoBarras)) {
                    String codigoBarras = new Sql(new USelect(AjusteCompetencia.IiIIiiiiiiIiiI(""))
                            .add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")))
                            .add(new Referencia("")).add(
                                    new Condicao("", Operador.IGUAL, idCodigoBarras)))
                                            .executaValorQuery(parametroSql -> parametroSql.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));

                    if (Gtin.isGtinOk(codigoBarras) && !Util.stringNullOrEmpty(codigoBarras)
                            && !codigoBarras.equalsIgnoreCase(registro0200.getCodigoBarra())) {
                        registro0220.setCodigoBarras(codigoBarras);
                    }
                }
                registro0200.getEmbalagens().put(embalagem, registro0220);
            }
        }

        return registro0200;
    }

    /**
     * Reads one product row and builds a 0200 of the requested class, or returns null when no row
     * exists. isSomenteRelatorio switches the end date and unit registration to the contributions
     * generator, which must then be non-null; processarUnidadeMedida false skips unit registration
     * entirely.
     */
    public Registro0200 geraRegistro0200(Long idProduto, Class<? extends Registro0200> classe, Filial filial,
            boolean isSomenteRelatorio, GeradorSpedPisCofins modelCofins, Registro0140 registro0140,
            boolean processarUnidadeMedida) throws UnicoMensagemUsuarioException {
        Registro0200 registro0200;
        Sql produto = getProduto(idProduto);
        registro0200 = null;
        if (produto.next()) {
            // The per-state taxation is looked up by product, filial and the filial's state. It is
            // used only when ICMS rates are sent, and then takes priority over the product's own
            // columns.
            ProdutoTributacaoEstado tributacaoEstado = ProdutoTributacaoEstadoCommonRN.getInstance()
                    .buscarPorProdutoFilialEstado(idProduto, filial.getId(), filial.getIdEstado());
            // The unit is upper-cased once and this same value is used for the register and for
            // the 0190 key.
            String unidadeMedida = produto.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")).toUpperCase();
            String descricaoUnidadeMedida = produto.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));

            if (classe.equals(Registro0200.class)) {
                registro0200 = new Registro0200();
            } else {
                registro0200 = new Registro0200Contribuicoes();
            }

            registro0200.setIdProduto(idProduto);
            registro0200.setTipo(produto.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
            registro0200.setCodigo(produto.getString(""));
            registro0200.setDescricao(produto.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));

            String codigoBarra = produto.getString(AjusteCompetencia.IiIIiiiiiiIiiI(""));
            // A barcode is kept only when non-empty and a valid GTIN; otherwise the 0200 keeps no
            // barcode.
            if (!Util.stringNullOrEmpty(codigoBarra) && Gtin.isGtinOk(codigoBarra)) {
                registro0200.setCodigoBarra(codigoBarra);
            }

            registro0200.setIppt(EnumUtils.getPorId(IPPT.class, produto.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""))));
            TipoProduto tipoProduto = EnumUtils.getPorId(TipoProduto.class, produto.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
            registro0200.setTipoProduto(tipoProduto);
            registro0200.setUnidadeMedida(unidadeMedida);
            registro0200.setCodigoExcecao(produto.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
            registro0200.setCodigoCest(produto.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
            // When the text column is non-empty and the flag column equals 1, a warning naming the
            // product's CEST and code is added; the product is still registered.
            if (!Util.stringNullOrEmpty(produto.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")))
                    && produto.getInt(AjusteCompetencia.IiIIiiiiiiIiiI("")) == 1) {
                getModel()
                        .getExcecoesArquivo()
                        .add(new SpedException(
                                RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                                Registro0200.class,
                                AjusteCompetencia.IiIIiiiiiiIiiI("") + registro0200.getCodigoCest()
                                + RetornoConsultaCertificado.IiIIiiiiiiIiiI("")
                                + registro0200.getCodigo() + AjusteCompetencia.IiIIiiiiiiIiiI("")));
            }

            // The end date stamped on the product, later copied into its 0220 children, comes from
            // this model normally and from the contributions generator's model in report-only
            // mode.
            if (!isSomenteRelatorio) {
                registro0200.setDataFinalGeracao(getModel().getDataFinal());
            } else {
                registro0200.setDataFinalGeracao(modelCofins.getModel().getDataFinal());
            }

            // ICMS rate and reduction are filled only when the filial sends PAF rates, or the
            // model generates DRCST or the ST differential; otherwise both stay unset.
            if (filial.getParametroSpedFiscal().isEnviarAliquotaPafIcmsProduto()
                    || (getModel() != null && (getModel().isGerarDrcst() || getModel().isGerarDiferencialIcmsSTRS()))) {
                if (tributacaoEstado != null) {
                    registro0200.setAliquotaICMS(tributacaoEstado.getAliquota());
                    registro0200.setReducaoICMS(tributacaoEstado.getAliquotaReducaoIcmsNfceSat());
                } else {
                    registro0200.setReducaoICMS(produto.getBigDecimal(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
                    registro0200.setAliquotaICMS(produto.getBigDecimal(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                }
            }

            // NCM is set only when the other column is exactly empty, but the genre is always
            // derived from the NCM: for example "22030000" gives "22", while null or a
            // one-character value gives "".
            String codigoNcm = produto.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
            if (produto.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")).equals("")) {
                registro0200.setCodigoNCM(codigoNcm);
            }

            String codigoGenero = "";
            if (codigoNcm != null && codigoNcm.length() >= 2) {
                codigoGenero = codigoNcm.substring(0, 2);
            }
            registro0200.setCodigoGenero(codigoGenero);
            registro0200.setCodigoServico(gerarCodigoServico(produto));

            // In report-only contributions mode the activity indicator is forced to OUTROS and the
            // wholesale flag is not set; otherwise the cached indicator from getIndicadorAtividade
            // is used and the wholesale flag is true only when its column equals 1.
            if (this.modelCofins != null && this.modelCofins.isSomenteRelatorio()) {
                registro0200.setIndicadorAtividade(IndicadorAtividade.OUTROS);
            } else {
                registro0200.setIndicadorAtividade(getIndicadorAtividade(filial, isSomenteRelatorio));
                registro0200.setSistematicaAtacadistaPE(produto.getInt(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")) == 1);
            }

            // The MVA is filled only when the ST base modality is the added-value margin; other
            // modalities leave it unset.
            ModalidadeDeterminacaoBcIcmsSt modalidadeDeterminacaoBcIcmsSt = EnumUtils.getPorId(
                    ModalidadeDeterminacaoBcIcmsSt.class,
                    produto.getInt(AjusteCompetencia.IiIIiiiiiiIiiI("")));
            if (ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(modalidadeDeterminacaoBcIcmsSt)) {
                registro0200.setMva(produto.getBigDecimal(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
            }

            // Units go to this model's 0190 map normally, or in report-only mode to the
            // contributions generator's unit register under the given 0140.
            if (processarUnidadeMedida) {
                if (!isSomenteRelatorio) {
                    processarUnidadeMedida(unidadeMedida, descricaoUnidadeMedida);
                } else {
                    modelCofins.geraRegistroUnidadeMedida(unidadeMedida, descricaoUnidadeMedida, registro0140);
                }
            }
        }

        // Closed whether or not a row was found, because getProduto leaves closing to the caller.
        produto.close();
        return registro0200;
    }

    /**
     * Takes the first service column, falling back to the second when empty, keeps digits only and
     * truncates to four. For example "14.01.5" becomes "14015", then "1401"; with type 1 a
     * four-digit code is reformatted from its first two and last two digits, "14" and "01", and
     * with type 2 a pattern is stripped whatever the length.
     */
    private String gerarCodigoServico(Sql produto) {
        String codigoServico = produto.getString(AjusteCompetencia.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(codigoServico)) {
            codigoServico = produto.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        }
        if (!Util.stringNullOrEmpty(codigoServico)) {
            codigoServico = Util.apenasNumeros(codigoServico);
            if (codigoServico.length() > 4) {
                codigoServico = codigoServico.substring(0, 4);
            }
            if (codigoServico.length() == 4 && tipoSped == 1) {
                codigoServico = String.format(AjusteCompetencia.IiIIiiiiiiIiiI(""), codigoServico.substring(0, 2),
                        codigoServico.substring(codigoServico.length() - 2));

            } else if (tipoSped == 2) {
                codigoServico = codigoServico.replaceFirst(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), "");
            }
        }
        return codigoServico;
    }

    /**
     * Executes one select filtered by equality on the product id and returns the open Sql before
     * its first row; geraRegistro0200 reads it and closes it.
     */
    private Sql getProduto(Long idProduto) {
        USelect select = new USelect(AjusteCompetencia.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", AjusteCompetencia.IiIIiiiiiiIiiI(""),
                new String[] { RetornoConsultaCertificado.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", AjusteCompetencia.IiIIiiiiiiIiiI(""),
                new String[] { RetornoConsultaCertificado.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                new String[] { AjusteCompetencia.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                new String[] { AjusteCompetencia.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                new String[] { AjusteCompetencia.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""),
                new String[] { RetornoConsultaCertificado.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                new String[] { AjusteCompetencia.IiIIiiiiiiIiiI("") }));
        select.add(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        Sql produto = new Sql(select);
        produto.executaQuery();
        return produto;
    }

    /**
     * Keys units by the upper-cased, accent-free code so spelling variants collapse into one 0190;
     * for example "un" and "UN" share an entry. The first description seen for a key is the one
     * kept.
     */
    public void processarUnidadeMedida(String unidadeMedida, String unidadeMedidaDescricao)
            throws UnicoMensagemUsuarioException {
        String uniMedidaLimpa = Util.removerAcentos(unidadeMedida.toUpperCase());
        Registro0190 registro0190;
        if ((registro0190 = model.getRegistros0190().get(uniMedidaLimpa)) == null) {
            registro0190 = new Registro0190();
            registro0190.setCodigo(uniMedidaLimpa);
            registro0190.setDescricao(unidadeMedidaDescricao);
            model.getRegistros0190().put(uniMedidaLimpa, registro0190);
        }
    }

    /**
     * Registers CFOP codes in register 0400 keyed by the raw CFOP string, keeping the first
     * description seen. Nothing is registered for profile C or when the filial disables 0400.
     */
    public void processarCfop(String cfop, String descricaoCfop, Filial filial, Long idCfop) throws UnicoMensagemUsuarioException {

        Registro0400 registro0400 = null;

        if (this.getModel().getPerfil() != PerfilArquivo.PERFIL_C && !filial.getParametroSpedFiscal().isNaoEnviar0400()) {

            if ((registro0400 = model.getRegistros0400().get(cfop)) == null) {
                registro0400 = new Registro0400();
                registro0400.setCodigo(geraCodigo0400(cfop, idCfop));
                registro0400.setDescricao(descricaoCfop);
                model.getRegistros0400().put(cfop, registro0400);
            }
        }
    }

    /**
     * Returns the trimmed CFOP code, unless it is longer than 10 characters and suffixed CFOPs are
     * off (a null model counts as off); then the id is used instead. For example an 11-character
     * code with id 37 becomes "37".
     */
    public String geraCodigo0400(String codigoCfop, Long idCfop) {
        String codigo = codigoCfop.trim();
        if (codigo.length() > 10 && (model == null || !model.isSufixoCfop())) {
            codigo = idCfop.toString();
        }
        return codigo;
    }

    /**
     * Skipped for profile C. The text is trimmed, whitespace and control characters are replaced
     * or removed, and it is cut to 255 characters; a 300-character text keeps its first 255. The
     * 0450 is added only when a transport document exists for the id, with a code built from that
     * id.
     */
    public void processarInformacoesComplementaresCte(Long idRegistro0450, String descricao) throws UnicoMensagemUsuarioException {

        if (this.getModel().getPerfil() != PerfilArquivo.PERFIL_C) {

            descricao = descricao.trim();
            descricao = descricao.replaceAll("\n", AjusteCompetencia.IiIIiiiiiiIiiI(""));
            descricao = descricao.replaceAll("\t", " ");
            descricao = descricao.replaceAll("\r", RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
            descricao = descricao.replaceAll(AjusteCompetencia.IiIIiiiiiiIiiI(""), "");
            descricao = descricao.replace("", " ");
            descricao = descricao.replaceAll(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), "");
            if (descricao.length() > 255) {
                descricao = descricao.substring(0, 255);
            }

            Registro0450 registro0450 = new Registro0450();
            if (ConhecimentoTransporteCommonRN.getInstance().buscarPorId(idRegistro0450) != null) {
                registro0450.setCodigo(new StringBuilder().append("").append(idRegistro0450.toString()).toString());
                registro0450.setTexto(descricao);
                getModel().getRegistros0450().put(registro0450.getCodigo(), registro0450);
            }
        }
    }

    /**
     * Same text normalization and 255-character cut as the CT-e variant, but without the profile
     * check. The 0450 code comes from the shared register counter for this id, while the map key
     * is the id's string, so a repeated id replaces the earlier text.
     */
    public void processarInformacoesComplementares(Long idRegistro0450, String descricao) throws UnicoMensagemUsuarioException {
        descricao = descricao.trim();
        descricao = descricao.replaceAll("\n", AjusteCompetencia.IiIIiiiiiiIiiI(""));
        descricao = descricao.replaceAll("\t", " ");
        descricao = descricao.replaceAll("\r", RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        descricao = descricao.replaceAll(AjusteCompetencia.IiIIiiiiiiIiiI(""), "");
        descricao = descricao.replace("", " ");
        descricao = descricao.replaceAll(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), "");
        if (descricao.length() > 255) {
            descricao = descricao.substring(0, 255);
        }

        Registro0450 registro0450 = new Registro0450();
        registro0450.setCodigo(CacheContadorRegistro.getInstance().getRegistro(idRegistro0450).toString());

        registro0450.setTexto(descricao);

        getModel().getRegistros0450().put(idRegistro0450.toString(), registro0450);
    }

    /**
     * Loads the observations of the document's note. Each row registers its 0460 once, creates an
     * observation of the document's own class by reflection keyed by product id, and loads that
     * product's adjustments. A reflection failure adds a warning naming the document number and
     * the loop continues with the next row.
     */
    public void processarObservacoesLancamentoFiscal(RegistroDocumentoFiscal documentoFiscal)
            throws UnicoMensagemUsuarioException {

        USelect select = new USelect(AjusteCompetencia.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", AjusteCompetencia.IiIIiiiiiiIiiI(""),
                new String[] { RetornoConsultaCertificado.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                new String[] { AjusteCompetencia.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, documentoFiscal.getIdNotaFiscal()));
        Sql observacoes = new Sql(select);
        observacoes.executaQuery();

        while (observacoes.next()) {
            Long idProduto = observacoes.getLong("");
            String codigoObservacao = observacoes.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
            // The shared 0460 is registered before the per-document observation is created, so the
            // code is in the 0460 map even when the reflective creation below fails.
            processarRegistro0460(codigoObservacao, observacoes.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
            try {
                RegistroObservacaoLancamentoFiscal registro0460 = (RegistroObservacaoLancamentoFiscal) documentoFiscal
                        .getClasseObservacaoFiscal().newInstance();
                registro0460.setCodigo(codigoObservacao);
                registro0460.setDescricaoComplementar(observacoes.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
                documentoFiscal.addRegistroObservacaoFiscal(idProduto.toString(), registro0460);
                processarAjusteDocumentoFiscal(documentoFiscal, registro0460, idProduto);

            } catch (InstantiationException e) {
                getModel().getExcecoesArquivo().add(
                        new SpedException(AjusteCompetencia.IiIIiiiiiiIiiI(""), RegistroC100.class,
                                RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + documentoFiscal.getNumeroDocumento()
                                + AjusteCompetencia.IiIIiiiiiiIiiI("")));
            } catch (IllegalAccessException e) {
                getModel().getExcecoesArquivo().add(
                        new SpedException(AjusteCompetencia.IiIIiiiiiiIiiI(""), RegistroC100.class,
                                RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + documentoFiscal.getNumeroDocumento()
                                + AjusteCompetencia.IiIIiiiiiiIiiI("")));
            }
        }
        observacoes.close();
    }

    /**
     * Adds a 0460 only for a non-empty code not yet present, so the first description seen for a
     * code is the one written.
     */
    public void processarRegistro0460(String codigoObservacao, String descricao) {

        Registro0460 registro0460;
        if (!Util.stringNullOrEmpty(codigoObservacao)
                && (registro0460 = getModel().getRegistros0460().get(codigoObservacao)) == null) {
            registro0460 = new Registro0460();
            registro0460.setCodigo(codigoObservacao);
            registro0460.setDescricao(descricao);
            getModel().getRegistros0460().put(codigoObservacao, registro0460);
        }
    }

    /**
     * Loads the adjustments for one product and attaches each, created by reflection from the
     * observation's adjustment class, under a 1-based counter key "1", "2" and so on. A failed
     * creation adds a warning and does not advance the counter.
     */
    private void processarAjusteDocumentoFiscal(RegistroDocumentoFiscal documentoFiscal,
            RegistroObservacaoLancamentoFiscal observacaoLancamentoFiscal, Long idProduto)
            throws UnicoMensagemUsuarioException {

        USelect select = new USelect(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", AjusteCompetencia.IiIIiiiiiiIiiI(""),
                new String[] { RetornoConsultaCertificado.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", AjusteCompetencia.IiIIiiiiiiIiiI(""),
                new String[] { RetornoConsultaCertificado.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                new String[] { AjusteCompetencia.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        Sql ajustes = new Sql(select);
        ajustes.executaQuery();
        int contadorAjuste = 1;

        while (ajustes.next()) {
            Long idProdutoAjuste = ajustes.getLong(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
            try {
                RegistroAjusteLancamentoFiscal registroC195 = (RegistroAjusteLancamentoFiscal) observacaoLancamentoFiscal
                        .getClasseRegistroAjusteLancamentoFiscal().newInstance();
                registroC195.setDescricaoComplementar(ajustes.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                registroC195.setOutrosValores(ajustes.getBigDecimal(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
                registroC195.setBaseIcms(ajustes.getBigDecimal(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                registroC195.setAliquotaIcms(ajustes.getBigDecimal(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
                registroC195.setValorIcms(ajustes.getBigDecimal(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                registroC195.setCodigoItem(ajustes.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
                registroC195.setCodigoAjuste(ajustes.getString(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                registroC195.setCodigoE116(ajustes.getString(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
                observacaoLancamentoFiscal.addRegistroAjusteLancamentoFiscal(String.valueOf(contadorAjuste++), registroC195);

                // A product named by an adjustment is registered in the main 0200 map, so the file
                // also lists items that appear only in adjustments.
                if (!Util.longNullOuZero(idProdutoAjuste)) {
                    processarProdutos(idProdutoAjuste);
                }

            } catch (InstantiationException e) {
                getModel().getExcecoesArquivo().add(
                        new SpedException(AjusteCompetencia.IiIIiiiiiiIiiI(""), RegistroC100.class,
                                RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + documentoFiscal.getNumeroDocumento()
                                + AjusteCompetencia.IiIIiiiiiiIiiI("")));
            } catch (IllegalAccessException e) {
                getModel().getExcecoesArquivo().add(
                        new SpedException(AjusteCompetencia.IiIIiiiiiiIiiI(""), RegistroC100.class,
                                RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + documentoFiscal.getNumeroDocumento()
                                + AjusteCompetencia.IiIIiiiiiiIiiI("")));
            }
        }
        ajustes.close();

    }

    /**
     * Creates one 0015 per substitute-taxpayer state registration of the filial, keyed by that
     * registration, so a repeated registration replaces the earlier entry. The UF is filled only
     * when the state id resolves; a null list adds nothing.
     */
    public void processaDadosContribuinteSubstituto() {

        List<InscricaoEstadualContribuinteSubstituto> lista = InscricaoEstadualContribuinteSubstitutoCommonRN.getInstance()
                .buscaListaPorFilial(getModel().getFilial().getId());
        if (lista != null) {
            for (InscricaoEstadualContribuinteSubstituto inscricaoEstadualContribuinteSubstituto : lista) {

                Registro0015 reg = new Registro0015();

                getModel().getRegistro0015().put(inscricaoEstadualContribuinteSubstituto.getInscricaoEstadual(), reg);

                reg.setInscricaoEstadual(inscricaoEstadualContribuinteSubstituto.getInscricaoEstadual());

                Estado estado = EstadoCommonRN.getInstance().buscarPorId(inscricaoEstadualContribuinteSubstituto.getIdEstado());
                if (estado != null) {
                    reg.setUf(estado.getCodigo());

                }
            }
        }

    }

    /**
     * Resolves the CFOP for a document through the cached nature of operation. A null or empty
     * result adds a warning that goes to this model when isArquivoPrincipal is false, and to the
     * contributions model passed in otherwise; that model must then be non-null. The possibly
     * empty CFOP is returned either way.
     */
    public String getCfop(Long idCfop, String regraTributacao, TipoOperacao tipoOperacao, String numeroDocumento,
            boolean isArquivoPrincipal, GeradorPisCofinsModel modelCofins, Filial filial) {
        String cfop = getCfop(getCacheLocal().getNaturezaOperacao(idCfop), regraTributacao, tipoOperacao, filial);

        if (cfop == null || cfop.isEmpty()) {
            SpedException spedException = new SpedException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                    RegistroC100.class, AjusteCompetencia.IiIIiiiiiiIiiI("") + numeroDocumento
                    + RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
            if (!isArquivoPrincipal) {
                getModel().getExcecoesArquivo().add(spedException);
            } else {
                modelCofins.getExcecoesArquivo().add(spedException);
            }
        }
        return cfop;
    }

    /**
     * Static variant with no warning handling; resolution is delegated entirely to UtilSped.
     */
    public static String getCfop(NaturezaOperacao tributacaoCFOP, String regraTributacao, TipoOperacao tipoOperacao,
            Filial filial) {
        return UtilSped.getCfop(tributacaoCFOP, regraTributacao, tipoOperacao, filial);
    }

    /**
     * Computes the activity indicator once and caches it. In report-only mode the PIS/COFINS
     * preponderant activity decides: INDUSTRIAL maps to INDUSTRIAL and anything else to OUTROS,
     * while a missing one throws with the filial code. Otherwise the filial's SPED fiscal
     * indicator is used.
     */
    public IndicadorAtividade getIndicadorAtividade(Filial filial, boolean isSomenteRelatorio)
            throws UnicoMensagemUsuarioException {
        if (indicadorAtividade == null) {
            indicadorAtividade = filial.getIndicadorAtividadeSpedFiscal();
            if (isSomenteRelatorio) {
                IndicadorAtividadePreponderante preponderante = filial.getParametroSpedPisCofins()
                        .getAtividadePreponderante();
                if (preponderante == null) {
                    throw new UnicoMensagemUsuarioException(
                            AjusteCompetencia.IiIIiiiiiiIiiI(""),
                            RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + filial.getCodigo()
                            + AjusteCompetencia.IiIIiiiiiiIiiI(""));
                }
                if (preponderante == IndicadorAtividadePreponderante.INDUSTRIAL) {
                    indicadorAtividade = IndicadorAtividade.INDUSTRIAL;
                } else {
                    indicadorAtividade = IndicadorAtividade.OUTROS;
                }
            }
        }
        return indicadorAtividade;
    }

    /**
     * Checks the five Simples Nacional CSOSN parameters in a fixed order and adds one warning for
     * the first one missing, then stops. It runs only on the first call, and a first call with
     * isSimplesNacional false still counts, so later calls do nothing.
     */
    public void validarTributacoesSimplesNacional(boolean isSimplesNacional) {
        if (jaValidouSNTributacoes) {
            return;
        }
        jaValidouSNTributacoes = true;
        if (getModel().isSimplesNacional() && isSimplesNacional) {
            String mensagem = RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
            if (getModel().getFilial().getParametroSpedFiscal().getCsosnIsento() == null) {
                getModel().getExcecoesArquivo().add(
                        new SpedException(AjusteCompetencia.IiIIiiiiiiIiiI(""), Registro0000.class,
                                mensagem.replace(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                                        AjusteCompetencia.IiIIiiiiiiIiiI(""))));
                return;
            }
            if (getModel().getFilial().getParametroSpedFiscal().getCsosnNaoTributado() == null) {
                getModel().getExcecoesArquivo().add(
                        new SpedException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Registro0000.class,
                                mensagem.replace(AjusteCompetencia.IiIIiiiiiiIiiI(""),
                                        RetornoConsultaCertificado.IiIIiiiiiiIiiI(""))));
                return;
            }
            if (getModel().getFilial().getParametroSpedFiscal().getCsosnOutros() == null) {
                getModel().getExcecoesArquivo().add(
                        new SpedException(AjusteCompetencia.IiIIiiiiiiIiiI(""), Registro0000.class,
                                mensagem.replace(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), "")));
                return;
            }
            if (getModel().getFilial().getParametroSpedFiscal().getCsosnSubstituicao() == null) {
                getModel().getExcecoesArquivo().add(
                        new SpedException(AjusteCompetencia.IiIIiiiiiiIiiI(""), Registro0000.class,
                                mensagem.replace(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                                        AjusteCompetencia.IiIIiiiiiiIiiI(""))));
                return;
            }
            if (getModel().getFilial().getParametroSpedFiscal().getCsosnTributado() == null) {
                getModel().getExcecoesArquivo().add(
                        new SpedException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Registro0000.class,
                                mensagem.replace(AjusteCompetencia.IiIIiiiiiiIiiI(""),
                                        RetornoConsultaCertificado.IiIIiiiiiiIiiI(""))));
            }
        }
    }

    /**
     * True unless the filial's parameters say not to send PIS/COFINS in the fiscal file.
     */
    public boolean enviarDadosPisCofinsSpedFiscal() {
        return !getModel().getFilial().getParametroSpedFiscal().isNaoEnviarPisCofinsSpedFiscal();
    }

    /**
     * Lazily creates the per-generator cache, so every caller in one generation shares the same
     * instances.
     */
    public CacheLocal getCacheLocal() {
        if (cacheLocal == null) {
            cacheLocal = new CacheLocal();
        }
        return cacheLocal;
    }

    /**
     * Returns the account code in the form the filial configures: reduced code, extended code
     * formatted with the mask for the account's level and exercise, or the raw extended code. It
     * returns "" for an unknown account, and "" for the formatted form when the exercise has no
     * accounting configuration.
     */
    public String buscarCodigoContaSem0500(Long idConta) {
        String codigo = "";
        ContaContabil conta = getCacheLocal().getContaContabil(idConta);
        if (conta != null) {
            if (TipoCodigoContaContabilSPED.CODIGO_REDUZIDO.equals(getModel().getFilial().getTipoCodigoContaSped())) {
                codigo = conta.getCodigoReduzido();
            } else if (TipoCodigoContaContabilSPED.EXTENSO_COM_FORMATACAO.equals(getModel().getFilial().getTipoCodigoContaSped())) {
                ConfiguracaoContabilidade config = getCacheLocal().getConfiguracaoContabilidadePorExercicio(
                        conta.getIdExercicioContabil());
                if (config != null) {
                    codigo = Util.formatarString(conta.getCodigoExtenso(), ContaContabilCommonRN.getInstance()
                            .getMascaraExercicioContabil(conta.getNivelConta().intValue(), config));
                }
            } else {
                codigo = conta.getCodigoExtenso();
            }
        }
        return codigo;
    }

    /**
     * Resolves the administrator by id from the cache and passes the id on, so a missing
     * administrator's warning names the id.
     */
    public String processaParticipanteAdminCartao(Long idAdmCartao) {
        return processaParticipanteAdminCartao(getCacheLocal().getAdministradoraCartao(idAdmCartao),
                null, null, null, idAdmCartao);
    }

    /**
     * Looks the administrator up by network when one is given, otherwise by name; nome, rede and
     * cnpj are passed on only to build the warning text.
     */
    public String processaParticipanteAdminCartao(String nome, String rede, String cnpj) {

        AdministradoraCartao administradoraCartao = null;
        if (!Util.stringNullOrEmpty(rede)) {
            administradoraCartao = getCacheLocal().buscarAdmPorRede(rede);
        } else {
            administradoraCartao = getCacheLocal().buscarAdmPorNome(nome);
        }
        return processaParticipanteAdminCartao(administradoraCartao, nome, rede, cnpj, null);
    }

    /**
     * Three outcomes: no administrator adds a warning, naming the id when it is nonzero and
     * otherwise the name with network and CNPJ when present; an administrator without a linked
     * entity adds a warning with its code; otherwise the linked entity is registered as a
     * participant without the not-belonging warning. Both warning cases return "".
     */
    private String processaParticipanteAdminCartao(AdministradoraCartao administradoraCartao, String nome, String rede,
            String cnpj, Long idAdmCartao) {
        String codigoParticipante = "";

        if (administradoraCartao == null) {
            String msg = "";
            if (!Util.longNullOuZero(idAdmCartao)) {
                msg = AjusteCompetencia.IiIIiiiiiiIiiI("") + idAdmCartao + RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
            } else {
                msg = AjusteCompetencia.IiIIiiiiiiIiiI("") + nome
                        + (Util.stringNullOrEmpty(rede) ? "" : RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + rede)
                        + AjusteCompetencia.IiIIiiiiiiIiiI("")
                        + (Util.stringNullOrEmpty(cnpj) ? "" : RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + cnpj)
                        + AjusteCompetencia.IiIIiiiiiiIiiI("");
            }
            getModel().getExcecoesArquivo().add(
                    new SpedException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Registro0150.class, msg));
        } else if (Util.longNullOuZero(administradoraCartao.getIdEntidade())) {
            getModel().getExcecoesArquivo().add(
                    new SpedException(AjusteCompetencia.IiIIiiiiiiIiiI(""), Registro0150.class,
                            RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + administradoraCartao.getCodigo()));
        } else {
            codigoParticipante = processarEntidade(administradoraCartao.getIdEntidade(), false);
        }
        return codigoParticipante;
    }

    /**
     * Only delivery and marketplace partners produce a participant; an unknown id or another
     * partner type returns "". The marketplace intermediary's CNPJ is used when it is non-empty
     * after unmasking, otherwise the partner's own CNPJ.
     */
    public String processarIntermediadorPDV(int idParceiro) {
        String codigoParticipante = "";
        ParceiroIntegracao parceiro = EnumUtils.getPorId(ParceiroIntegracao.class, idParceiro);
        if ((parceiro != null) && parceiro.getTipo().in(
                new AbstractEnum[] { TipoParceiroIntegracao.DELIVERY, TipoParceiroIntegracao.MARKETPLACE })) {
            IntermediadorMarketplace intermediador = IntermediadorMarketplaceRN.getInstance().buscarPorParceiro(parceiro);
            String cnpj = (intermediador == null || Util.stringNullOrEmpty(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(intermediador
                    .getCnpj()))) ? parceiro.getCnpj() : intermediador.getCnpj();
            codigoParticipante = processarIntermediadorPorCnpj(cnpj, parceiro.getDescricao());
        }
        return codigoParticipante;
    }

    /**
     * A null or zero id, an unknown intermediary or a partner type other than delivery or
     * marketplace returns ""; otherwise the intermediary's CNPJ and name are resolved to a
     * participant.
     */
    public String processarIntermediadorNF(Long idIntermediador) {
        String codigoParticipante = "";
        IntermediadorMarketplace intermediador = Util.longNullOuZero(idIntermediador) ? null : IntermediadorMarketplaceRN
                .getInstance().buscarPorId(idIntermediador);
        if ((intermediador != null) && intermediador.getTipoParceiro()
                .in(new AbstractEnum[] { TipoParceiroIntegracao.DELIVERY, TipoParceiroIntegracao.MARKETPLACE })) {
            codigoParticipante = processarIntermediadorPorCnpj(intermediador.getCnpj(), intermediador.getNome());
        }
        return codigoParticipante;
    }

    /**
     * Returns "" without a warning when the CNPJ is empty after unmasking. Otherwise it looks up
     * the active entity with that document, adds a warning with CNPJ and name when none is found,
     * and else registers it as a participant without the not-belonging warning.
     */
    private String processarIntermediadorPorCnpj(String cnpj, String nome) {
        String codigoParticipante = "";
        if (!Util.stringNullOrEmpty(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj))) {
            Entidade entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(cnpj);
            if (entidade == null) {
                getModel().getExcecoesArquivo().add(
                        new SpedException(AjusteCompetencia.IiIIiiiiiiIiiI(""),
                                Registro0150.class,
                                RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + cnpj + AjusteCompetencia.IiIIiiiiiiIiiI("")
                                + nome + RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
            } else {
                codigoParticipante = processarEntidade(entidade.getId(), false);
            }
        }
        return codigoParticipante;
    }
}
