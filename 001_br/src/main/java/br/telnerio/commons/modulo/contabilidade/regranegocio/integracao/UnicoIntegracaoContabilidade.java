package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabilGrupo;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.contabil.IntegracaoContabilidadeConfiguracao;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoContabilidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.ExercicioContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.IntegracaoContabilidadeConfiguracaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.contabilidade.enums.SistemaContabilEnum;
import br.telnerio.commons.modulo.contabilidade.regranegocio.CodigoReduzidoContaContabilGrupoRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.CodigoReduzidoContaContabilRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroDestinoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Realiza a integrao entre mdulos do sistema com a contabilidade utilizada pelo cliente.
 * As contabilidades devem estender a SistemaContabil para que fiquem compatveis com esta classe.
 */
public class UnicoIntegracaoContabilidade {

    /**
     * Cache of current accounts by id, created lazily by getCacheContaCorrente and filled by
     * getContaCorrente; it lives as long as this instance, so a record changed in the database
     * after its first lookup is not read again.
     */
    private HashMap<Long, ContaCorrente> cacheContaCorrente;

    /**
     * Cache of accounting accounts by id, filled by getContaContabil; the export's default
     * accounts and its per-document accounts are all read through it.
     */
    private HashMap<Long, ContaContabil> cacheContaContabil;

    /**
     * Cache of managerial plan entries by id, read by getPlanoContas; its getter is public, so
     * callers outside this class can reach the same map.
     */
    private HashMap<Long, HierarquiaPlanoContas> cachePlanoContas;

    /**
     * Cache of branches by id, filled by getFilial for document branches and current-account
     * branches.
     */
    private HashMap<Long, Filial> cacheFilial;

    /**
     * Cache of entities (clients and suppliers) by id, filled by getEntidade; its getter is
     * public.
     */
    private HashMap<Long, Entidade> cacheEntidade;

    /**
     * Accounting system chosen in the constructor; it stays null when the enum value has no case
     * and exception is false, and the methods that delegate to it then cannot run, while
     * importarPlanoContasContabilSped never uses it.
     */
    private SistemaContabil sistemaContabil;

    /**
     * Cria uma instncia da interface e seta na classe da contabilidade informada
     *
     * @param sistemaContabilidade tipo de sistema da contabilidade a ser utilizado
     * @param exception            lana exceo de parmetros incorretos ou deixa continuar?
     * @throws UnicoMensagemUsuarioException
     */
    public UnicoIntegracaoContabilidade(final SistemaContabilEnum sistemaContabilidade, boolean exception) throws UnicoMensagemUsuarioException {

        // Each of the eight listed enum values gets its own SistemaContabil implementation; every
        // other value reaches default.
        switch (sistemaContabilidade) {
            case WK:
                sistemaContabil = new SistemaContabilWK();
                break;
            case JB:
                sistemaContabil = new SistemaContabilJB();
                break;
            case QUESTOR:
                sistemaContabil = new SistemaContabilQuestor();
                break;
            case MASTERCONTABIL:
                sistemaContabil = new SistemaContabilMasterContabil();
                break;
            case SCI:
                sistemaContabil = new SistemaContabilSCI();
                break;
            case DOMINIO:
                sistemaContabil = new SistemaContabilDominio();
                break;
            case ALTERDATA:
                sistemaContabil = new SistemaContabilAlterdata();
                break;
            case IOB:
                sistemaContabil = new SistemaContabilIOB();
                break;
            default:
                // With exception false an unsupported value leaves sistemaContabil unset instead
                // of failing here, so the failure moves to the first call that uses it.
                if (exception) {
                    throw new UnicoMensagemUsuarioException(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                            PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                }

        }
    }

    /**
     * Verifica se a configurao para o cdigo reduzido est de acordo
     *
     * @param sessao
     * @throws UnicoMensagemUsuarioException
     */
    public void validaConfiguracaoCodigoReduzido(final Sessao sessao) throws UnicoMensagemUsuarioException {
        // Fails when no reduced-code configuration exists for the company of the session's branch;
        // importarPlanoContasContabilSped runs this check before it reads the file, so nothing is
        // written without that configuration.
        if (CodigoReduzidoContaContabilRN.getInstance().buscaPorEmpresaAtual(sessao.getFilial().getIdEmpresa()) == null) {
            throw new UnicoMensagemUsuarioException(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Importar o plano de contas contbil do sistema SPED
     *
     * @param sessao
     * @param remessa
     * @throws UnicoMensagemUsuarioException
     */
    public void importarPlanoContasContabilSped(final Sessao sessao, final Remessa remessa) throws UnicoMensagemUsuarioException {
        //Define se o cdigo reduzido  gerado por grupo (propriedade 635)
        boolean formagar_codigo_reduzido_grupo = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 635);

        //Verifica se a configurao do cdigo reduzido est de acordo
        this.validaConfiguracaoCodigoReduzido(sessao);

        // External accounting configuration of the company; its exercise id is used to find parent
        // accounts, and its level settings are overwritten when the file carries formatted codes.
        final ConfiguracaoContabilidade configContabExterna = ConfiguracaoContabilidadeCommonRN.getInstance()
                .buscaConfiguracaoContabilidadeExterna(sessao, sessao.getFilial().getIdEmpresa());

        // Only the lines kept by leArquivo (second field equal to one of two register markers)
        // reach the parsing below; an empty result has already raised an exception there.
        final List<String> linhasArquivo = this.leArquivo(remessa);

        // Level count, digits per level and whether codes are formatted are derived from the file
        // itself, before any account object is built.
        final ConfiguracaoContabilidade configuracaoSped = this.buscaConfiguracaoPlanoContasSped(linhasArquivo);

        // With formatted codes the stored configuration is replaced by the levels found in the
        // file. With unformatted codes the stored configuration must already define its levels,
        // because importarContasContabilSped then formats codes with its masks; zero or null
        // levels stop the import before any account is written.
        if (configuracaoSped.isCodigoExtensoPossuiFormatacao()) {
            this.alterarConfiguracaoContabilidade(sessao, configContabExterna, configuracaoSped);
        } else {
            if (Util.intNullOuZero(configContabExterna.getNumeroNiveisPlano())) {
                throw new UnicoMensagemUsuarioException(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + Util.lineSeparator
                                + AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            }
        }

        // Groups whose counter was read from the database, keyed by level-1 number, so only those
        // groups are written back after the loop.
        HashMap<String, CodigoReduzidoContaContabilGrupo> mapaAtualizarProximoCodigoReduzido = new HashMap<>();
        // Next free reduced code per level-1 number during this run. Example: a group counter of
        // 10 and three accounts under level 1 "3" give those accounts 10, 11 and 12, and the map
        // ends with 13 for "3".
        HashMap<String, Long> mapaCodigoReduzidoPorGrupo = new HashMap<>();
        ContaContabil contaContabilPai;
        // In the ungrouped mode this keeps the highest reduced code seen; in the grouped mode it
        // is overwritten on each iteration from the map or the group.
        Long codigoReduzidoAtual = 0L;
        // Exercise used to search existing accounts and stamped on new ones; when it is null every
        // account is inserted with a null exercise.
        ExercicioContabil exercicioContabil = ExercicioContabilCommonRN.getInstance()
                .buscaExercioContabilParaUsoEmCadastros(sessao, sessao.getFilial().getIdEmpresa());

        // Accounts come back in file order and are saved one by one, so a parent that appears
        // earlier in the file is already in the database when its children look it up.
        final List<ContaContabil> listaContasContabilSped = this.importarContasContabilSped(configContabExterna, linhasArquivo, configuracaoSped
                .isCodigoExtensoPossuiFormatacao());

        //Define os cdigos reduzidos e inclui a conta no banco
        for (ContaContabil contaContabil : listaContasContabilSped) {
            //Busca o codigo reduzido
            if (formagar_codigo_reduzido_grupo) {
                // The first account of a level-1 number misses the map and loads the counter from
                // its group, parsing the level-1 number as an int; later accounts of the same
                // number continue from the map.
                codigoReduzidoAtual = mapaCodigoReduzidoPorGrupo.get(contaContabil.getNumeroNivel1());
                if ((codigoReduzidoAtual == null)) {
                    CodigoReduzidoContaContabilGrupo grupo = CodigoReduzidoContaContabilGrupoRN.getInstance()
                            .buscaGrupoCodigoReduzido(sessao, Integer.parseInt(contaContabil.getNumeroNivel1()));
                    // Without a group for this level-1 number the value stays null, the account
                    // gets no reduced code here, and nothing is saved for that number at the end.
                    if (grupo != null) {
                        mapaAtualizarProximoCodigoReduzido.put(contaContabil.getNumeroNivel1(), grupo);
                        codigoReduzidoAtual = grupo.getContadorAtual();
                    }
                }
                // The current value becomes this account's reduced code and the value plus one is
                // stored as the group's next free code.
                if (codigoReduzidoAtual != null) {
                    //Guarda o prximo cdigo livre do grupo
                    mapaCodigoReduzidoPorGrupo.put(contaContabil.getNumeroNivel1(), codigoReduzidoAtual + 1);
                    contaContabil.setCodigoReduzido(codigoReduzidoAtual.toString());
                }
            } else {
                // Ungrouped mode: the reduced code equals the digits-only extended code, and the
                // highest one is tracked for group 1. Example: codes 1, 11 and 1101 leave 1101,
                // and the counter is later saved as 1102. parseLong throws NumberFormatException
                // for a code too long for a long.
                contaContabil.setCodigoReduzido(contaContabil.getCodigoExtenso());
                if (Long.parseLong(contaContabil.getCodigoExtenso()) > codigoReduzidoAtual) {
                    codigoReduzidoAtual = Long.parseLong(contaContabil.getCodigoExtenso());
                }
            }
            //Seta a conta pai
            contaContabilPai = ContaContabilCommonRN.getInstance()
                    .buscaContaContabil(sessao, contaContabil.getCodigoExtensoContaPaiImportacao(), configContabExterna.getIdExercicioContabil());
            // The parent is searched by its extended code in the exercise of the external
            // configuration; when none is found idContaPai stays unset and the account is saved
            // without a parent.
            if (contaContabilPai != null) {
                contaContabil.setIdContaPai(contaContabilPai.getId());
            }
            //incluir ou alterar os dados
            ContaContabil contaContabilPesquisa = null;
            // An account with the same extended code in the registration exercise is updated field
            // by field (description, dates, nature, type and referential code) instead of being
            // inserted again; its stored reduced code and parent are kept.
            if ((exercicioContabil != null) && (contaContabilPesquisa = ContaContabilCommonRN.getInstance()
                    .buscaContaContabil(sessao, contaContabil.getCodigoExtenso(), exercicioContabil.getId())) != null) {
                contaContabilPesquisa.setDescricao(contaContabil.getDescricao());
                contaContabilPesquisa.setDataCadastro(contaContabil.getDataCadastro());
                contaContabilPesquisa.setDataUltimaAlteracao(contaContabil.getDataUltimaAlteracao());
                contaContabilPesquisa.setNatureza(contaContabil.getNatureza());
                contaContabilPesquisa.setTipoContaContabil(contaContabil.getTipoContaContabil());
                contaContabilPesquisa.setCodigoContaReferencial(contaContabil.getCodigoContaReferencial());
                ContaContabilCommonRN.getInstance().alterar(contaContabilPesquisa, sessao);
            } else {
                // New accounts get the session's company and the exercise id (or null), and the id
                // returned by incluir is written back onto the object.
                contaContabil.setIdEmpresa(sessao.getFilial().getIdEmpresa());
                contaContabil.setIdExercicioContabil(exercicioContabil != null ? exercicioContabil.getId() : null);
                contaContabil.setId(ContaContabilCommonRN.getInstance().incluir(contaContabil, sessao));
            }
        }
        //Salva o cdigo reduzido atual
        if (formagar_codigo_reduzido_grupo) {
            // Each group loaded in the loop receives the next free code computed there, then is
            // persisted.
            for (Map.Entry<String, CodigoReduzidoContaContabilGrupo> entry : mapaAtualizarProximoCodigoReduzido.entrySet()) {
                CodigoReduzidoContaContabilGrupo grupo = entry.getValue();
                grupo.setContadorAtual(mapaCodigoReduzidoPorGrupo.get(entry.getKey()));
                CodigoReduzidoContaContabilGrupoRN.getInstance().alterar(grupo, sessao);
            }
        } else {
            // The ungrouped mode keeps one counter, in group 1, set to the highest extended code
            // plus one; with no parsed accounts the value saved is 1, because codigoReduzidoAtual
            // starts at 0.
            CodigoReduzidoContaContabilGrupo grupoReduzido = CodigoReduzidoContaContabilGrupoRN.getInstance()
                    .buscaGrupoCodigoReduzido(sessao, 1);
            if (grupoReduzido != null) {
                codigoReduzidoAtual++;
                grupoReduzido.setContadorAtual(codigoReduzidoAtual);
                CodigoReduzidoContaContabilGrupoRN.getInstance().alterar(grupoReduzido, sessao);
            }
        }
    }

    /**
     * Copies the level count and nine indexed level properties from configuracaoSped onto the
     * stored configuration by reflection, then persists it. Property names are built from a prefix
     * plus the index 1 to 9, so both objects must expose those nine properties. Both chart imports
     * call this when the file supplies its own level layout.
     */
    private void alterarConfiguracaoContabilidade(final Sessao sessao, ConfiguracaoContabilidade configuracaoContabilidade, final ConfiguracaoContabilidade configuracaoSped)
            throws UnicoMensagemUsuarioException {
        configuracaoContabilidade.setNumeroNiveisPlano(configuracaoSped.getNumeroNiveisPlano());

        for (int i = 1; i <= 9; i++) {
            BeanUtil.set(configuracaoContabilidade, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + i,
                    BeanUtil.get(configuracaoSped, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + i, new Object[0]));
        }
        // Errors from saving become user messages: one specific error code is mapped to its own
        // message, and any other error keeps its text after a prefix.
        try {
            ConfiguracaoContabilidadeCommonRN.getInstance().alterar(configuracaoContabilidade, sessao);
        } catch (UnicoMensagemUsuarioException ex) {
            if (ex.getCodigoErro().equals(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
                throw new UnicoMensagemUsuarioException(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            }
            throw new UnicoMensagemUsuarioException(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + ex.getMensagemSemCodigoDeErro());
        }
    }

    /**
     * Importar o plano de contas contbil
     *
     * @param sessao
     * @param remessa
     * @throws UnicoMensagemUsuarioException
     */
    public void importarPlanoContasContabil(final Sessao sessao, final Remessa remessa) throws UnicoMensagemUsuarioException {
        // Reading the file goes to the chosen accounting system, so sistemaContabil must be
        // non-null here.
        final List<String> linhasArquivo = this.sistemaContabil.leArquivo(remessa);

        ConfiguracaoContabilidade configuracaoContabilidade = ConfiguracaoContabilidadeCommonRN.getInstance()
                .buscaConfiguracaoContabilidadeExterna(sessao, sessao.getFilial().getIdEmpresa());

        // A null configuration from the accounting system means the file defines no level layout,
        // and the stored configuration is left as it is.
        final ConfiguracaoContabilidade configuracaoPlanoContas = this.sistemaContabil.buscaConfiguracaoPlanoContas(linhasArquivo);

        if (configuracaoPlanoContas != null) {
            this.alterarConfiguracaoContabilidade(sessao, configuracaoContabilidade, configuracaoPlanoContas);
        }

        final List<ContaContabil> listaContasContabil = this.sistemaContabil.importarPlanoContasContabil(linhasArquivo);

        ContaContabil contaContabilPai;
        ExercicioContabil exercicioContabil = ExercicioContabilCommonRN.getInstance()
                .buscaExercioContabilParaUsoEmCadastros(sessao, sessao.getFilial().getIdEmpresa());
        //incluir ou alterar os dados
        ContaContabil contaContabilPesquisa = null;

        // Highest reduced code per level-1 number among accounts inserted in this run; accounts
        // that were only updated are not counted.
        final Map<String, Long> mapaNumero1 = new HashMap<>();

        for (final ContaContabil contaContabil : listaContasContabil) {
            // Seta a conta pai
            contaContabilPai = ContaContabilCommonRN.getInstance()
                    .buscaContaContabil(sessao, contaContabil.getCodigoExtensoContaPaiImportacao(), configuracaoContabilidade.getIdExercicioContabil());

            if (contaContabilPai != null) {
                contaContabil.setIdContaPai(contaContabilPai.getId());
            }

            // Existing accounts are matched here by extended and reduced code together, unlike the
            // SPED import, which matches by extended code alone; a match gets description, dates,
            // nature and type copied and keeps everything else.
            if ((exercicioContabil != null)
                    && (contaContabilPesquisa = ContaContabilCommonRN.getInstance()
                    .buscaContaContabilPorExtensoReduzido(sessao, contaContabil.getCodigoExtenso(), contaContabil.getCodigoReduzido(),
                            exercicioContabil.getId())) != null) {
                contaContabilPesquisa.setDescricao(contaContabil.getDescricao());
                contaContabilPesquisa.setDataCadastro(contaContabil.getDataCadastro());
                contaContabilPesquisa.setDataUltimaAlteracao(contaContabil.getDataUltimaAlteracao());
                contaContabilPesquisa.setNatureza(contaContabil.getNatureza());
                contaContabilPesquisa.setTipoContaContabil(contaContabil.getTipoContaContabil());

                ContaContabilCommonRN.getInstance().alterar(contaContabilPesquisa, sessao);
            } else {
                contaContabil.setIdEmpresa(sessao.getFilial().getIdEmpresa());
                contaContabil.setIdExercicioContabil(exercicioContabil != null ? exercicioContabil.getId() : null);
                contaContabil.setId(ContaContabilCommonRN.getInstance().incluir(contaContabil, sessao));

                // Example: inserted accounts with reduced codes 15 and 22 under level 1 "2" leave
                // 22 in the map. The reduced code must be numeric for parseLong.
                Long maxCodigoReduzido = mapaNumero1.getOrDefault(contaContabil.getNumeroNivel1(), 0L);

                if (Long.parseLong(contaContabil.getCodigoReduzido()) > maxCodigoReduzido) {
                    maxCodigoReduzido = Long.parseLong(contaContabil.getCodigoReduzido());
                    mapaNumero1.put(contaContabil.getNumeroNivel1(), maxCodigoReduzido);
                }
            }
        }
        // The group number is taken from the digits of the level-1 key. The counter is set to the
        // maximum plus one only when it is null, zero or lower: with a maximum of 22, a counter of
        // 20 becomes 23 and a counter of 30 stays 30. Numbers without a group are skipped.
        for (Map.Entry<String, Long> entry : mapaNumero1.entrySet()) {
            CodigoReduzidoContaContabilGrupo grupoReduzido = CodigoReduzidoContaContabilGrupoRN.getInstance()
                    .buscaGrupoCodigoReduzido(sessao, Integer.parseInt(Util.apenasNumeros(entry.getKey())));
            long valorAtual = mapaNumero1.get(entry.getKey()) + 1;
            if (grupoReduzido != null) {
                if (Util.longNullOuZero(grupoReduzido.getContadorAtual()) || valorAtual > grupoReduzido.getContadorAtual()) {
                    grupoReduzido.setContadorAtual(valorAtual);
                    CodigoReduzidoContaContabilGrupoRN.getInstance().alterar(grupoReduzido, sessao);
                }
            }
        }
    }

    /**
     * Importar o plano de contas gerenciais
     *
     * @param sessao
     * @param remessa
     * @throws UnicoMensagemUsuarioException
     */
    public void importarPlanoContasGerencial(final Sessao sessao, final Remessa remessa) throws UnicoMensagemUsuarioException {
        // Each plan entry returned by the accounting system is inserted, with no lookup for an
        // existing one, so importing the same file twice inserts its entries twice.
        for (final HierarquiaPlanoContas hierarquiaPlanoContas : this.sistemaContabil.importarPlanoContasGerencial(remessa)) {
            HierarquiaPlanoContasRN.getInstance().incluir(hierarquiaPlanoContas, sessao);
        }
    }

    /**
     * Exportar os dados para enviar para a outra contabilidade
     *
     * @param idEmpresa
     * @param filialPadrao
     * @param idsSelecionados
     * @param selecionado
     * @param dataInicio
     * @param dataFim
     * @param parametroContasPagar
     * @param parametroContasReceber
     * @param parametroContaCorrente
     * @param parametroContaCorrenteBaixa
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    public Remessa exportarDados(final Long idEmpresa, final Filial filialPadrao, final List<Long> idsSelecionados, final String selecionado,
            final LocalDate dataInicio, final LocalDate dataFim, boolean parametroContasPagar, boolean parametroContasReceber,
            boolean parametroContaCorrente, boolean parametroContaCorrenteBaixa) throws UnicoMensagemUsuarioException {

        // Entries and critiques are built first; only then does the accounting system name and
        // write the export file, so a configuration error stops the export before any file exists.
        final IntegracaoContabilProcessamento processamento = this
                .buscaProcessaLancamentos(idEmpresa, filialPadrao, idsSelecionados, dataInicio, dataFim, parametroContasPagar, parametroContasReceber,
                        parametroContaCorrente, parametroContaCorrenteBaixa);

        final String nomeArquivo = this.sistemaContabil.getNomeArquivoExportacao(selecionado, dataInicio);

        final Remessa remessa = this.sistemaContabil.exportarDados(nomeArquivo, processamento.getLancamentos(), selecionado);

        // The critiques PDF is added as another file of the same malote, with the current time in
        // milliseconds in its name; it is added even when there are no critiques.
        remessa.getMalote().inclui(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + System.currentTimeMillis() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), this
                .criarRelatorioCriticas(processamento.getCriticas()));

        return remessa;
    }

    /**
     * monta a lista de lancamentos
     */
    private IntegracaoContabilProcessamento buscaProcessaLancamentos(final Long idEmpresa, final Filial filialPadrao, final List<Long> idsSelecionados,
            final LocalDate dataInicio, final LocalDate dataFim, boolean parametroContasPagar, boolean parametroContasReceber,
            boolean parametroContaCorrente, boolean parametroContaCorrenteBaixa) throws UnicoMensagemUsuarioException {
        // Without an integration configuration for the company the export stops here with a user
        // exception.
        final IntegracaoContabilidadeConfiguracao integracaoContabilidadeConfiguracao = IntegracaoContabilidadeConfiguracaoCommonRN.getInstance()
                .buscaConfiguracao(idEmpresa);

        if (integracaoContabilidadeConfiguracao == null) {
            throw new UnicoMensagemUsuarioException(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        }

        // A HashSet keeps one copy of each critique text, so a repeated problem appears once when
        // the text is identical; texts that include a document number stay separate per document.
        final HashSet<String> criticas = new HashSet<>();
        final List<IntegracaoContabilLancamento> lancamentosFinais = new ArrayList<>();

        // When true, every parcel uses the company-wide client and supplier accounts loaded below;
        // when false, those two variables are replaced per parcel from the parcel's own
        // integration accounts.
        final boolean contabilizarClienteFornecedorDiversos = integracaoContabilidadeConfiguracao.isContabilizarCliFornDiversos();
        ContaContabil contaClientesDefault = null;
        ContaContabil contaFornecedoresDefault = null;
        ContaContabil contaBaixaPagarDefault = null;
        ContaContabil contaBaixaReceberDefault = null;

        if (contabilizarClienteFornecedorDiversos) {
            // A missing or unloadable company-wide account adds a critique here but does not stop
            // the export; entries that use it are then built with a null account.
            if (!Util.longNullOuZero(integracaoContabilidadeConfiguracao.getIdContaClientesDiversos())) {
                contaClientesDefault = this.getContaContabil(integracaoContabilidadeConfiguracao.getIdContaClientesDiversos());
            }
            if (contaClientesDefault == null) {
                criticas.add(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            }

            if (!Util.longNullOuZero(integracaoContabilidadeConfiguracao.getIdContaFornecedoresDiversos())) {
                contaFornecedoresDefault = this.getContaContabil(integracaoContabilidadeConfiguracao.getIdContaFornecedoresDiversos());
            }
            if (contaFornecedoresDefault == null) {
                criticas.add(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            }
        }

        // Settlement accounts for payables and receivables may stay null; a critique for them is
        // added only when a parcel actually has a settlement value to post.
        if (!Util.longNullOuZero(integracaoContabilidadeConfiguracao.getIdContaBaixaPagar())) {
            contaBaixaPagarDefault = this.getContaContabil(integracaoContabilidadeConfiguracao.getIdContaBaixaPagar());
        }

        if (!Util.longNullOuZero(integracaoContabilidadeConfiguracao.getIdContaBaixaReceber())) {
            contaBaixaReceberDefault = this.getContaContabil(integracaoContabilidadeConfiguracao.getIdContaBaixaReceber());
        }
        List<FinanceiroLancamento> lancamentos = null;
        HashMap<Long, HashMap<Long, BigDecimal>> destinosLancamentos;

        // Parcels are fetched only when at least one of the two flags is set; otherwise
        // lancamentos stays null and the whole parcel block is skipped.
        if (parametroContasPagar || parametroContasReceber) {
            lancamentos = FinanceiroLancamentoRN.getInstance()
                    .buscarLancamentosPorPeriodo(idEmpresa, idsSelecionados, dataInicio, dataFim, parametroContasPagar, parametroContasReceber);
        }

        // Destination shares are loaded once for the distinct event ids of all parcels; each event
        // id maps to a map from current-account id to that account's share, built by
        // processarEventos.
        if (!Util.listNullOrEmpty(lancamentos)) {
            //Busca os destinos de cada CC
            destinosLancamentos = this
                    .processarEventos(Arrays.asList(lancamentos.stream().map(FinanceiroLancamento::getEvento).distinct().toArray(Long[]::new)));

            for (FinanceiroLancamento contasAReceberParcela : lancamentos) {
                HashMap<Long, BigDecimal> listaCcoestCustoValor;
                // A parcel whose event has no destination shares produces no entries and no
                // critique.
                if (Util.mapNullOrEmpty(listaCcoestCustoValor = destinosLancamentos.get(contasAReceberParcela.getEvento()))) {
                    continue;
                }

                //filial do documento
                final Filial filialDocumento = this.getFilial(contasAReceberParcela.getIdFilialDocumento());

                //Dados da entidade
                final Entidade cadastro = this.getEntidade(contasAReceberParcela.getIdEntidadeDocumento());

                // In per-document mode the two account variables keep the last value assigned: a
                // payable replaces only the supplier account and a receivable only the client
                // account, and each is read only for its own type below.
                if (!contabilizarClienteFornecedorDiversos) {
                    //Define se a conta  contas a receber ou contas a pagar
                    if (TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())) {
                        contaFornecedoresDefault = this.getContaContabil(contasAReceberParcela.getIdContaContabilFornecedorIntegracao());
                        if (contaFornecedoresDefault == null) {
                            criticas.add(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + contasAReceberParcela.getNumeroDocumento() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                        }
                    } else {
                        contaClientesDefault = this.getContaContabil(contasAReceberParcela.getIdContaContabilClienteIntegracao());
                        if (contaClientesDefault == null) {
                            criticas.add(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + contasAReceberParcela.getNumeroDocumento() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                        }
                    }
                }

                // The event id serves both as centroCusto on every entry and as the key into
                // destinosLancamentos inside gerarLancamentos.
                final Long centroCusto = contasAReceberParcela.getEvento();

                final BigDecimal valorDocumento = contasAReceberParcela.getValor();
                final BigDecimal valorBaixa = contasAReceberParcela.getValorBaixa();
                final BigDecimal juros = contasAReceberParcela.getJuros();
                final BigDecimal multa = contasAReceberParcela.getMulta();
                final BigDecimal desconto = contasAReceberParcela.getDesconto();
                final BigDecimal acrescimo = contasAReceberParcela.getAcrescimo();
                // The main value excludes interest and fine, which get entries of their own
                // further down. Example: valor 110.00, juros 6.00 and multa 4.00 give 100.00 here
                // plus one 6.00 and one 4.00 entry. Discount and addition are not subtracted here.
                final BigDecimal valorDocumentoSemJurosMutaDesconto = valorDocumento.subtract(juros).subtract(multa);
                // Stays empty when the entity has no name, so the history is then the parcel's
                // history alone; otherwise the document number and name are placed in front of it,
                // with different wrapping for payables and receivables.
                String dadosCliente = "";

                //Verifica se o cliente est cadastrado
                if (!Util.stringNullOrEmpty(cadastro.getNome())) {
                    if (TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())) {
                        dadosCliente = AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + cadastro.getCnpjCpf() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + cadastro.getNome() + AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
                    } else {
                        dadosCliente = PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + cadastro.getCnpjCpf() + AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + cadastro.getNome() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
                    }
                }

                String historicoFatura = dadosCliente + contasAReceberParcela.getHistorico();

                //Lanamento de valor
                if (!Util.bigDecimalNullOrZero(valorDocumentoSemJurosMutaDesconto) && this.isExportaPlanoContas(contasAReceberParcela.getIdPlanoContasDocumento())) {

                    //Conta do fornecedor em contas a pagar, senão a do cliente
                    ContaContabil contaCreditoValor = TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())
                            ? contaFornecedoresDefault
                            : contaClientesDefault;

                    // The main value is split across current accounts by gerarLancamentos; the
                    // last argument is a label used only inside its critique texts, chosen by
                    // whether the parcel is payable. Each posting below also needs its plan marked
                    // for export.
                    this.gerarLancamentos(cadastro, filialDocumento, contasAReceberParcela.getNumeroDocumento(), destinosLancamentos, contaCreditoValor,
                            centroCusto, valorDocumentoSemJurosMutaDesconto, lancamentosFinais, criticas, contasAReceberParcela
                                    .getTipoFinanceiro(), contasAReceberParcela, historicoFatura, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                                    + (TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())
                                    ? PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") : AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                    );
                }

                //contabilizando o valor baixa
                if (!Util.bigDecimalNullOrZero(valorBaixa) && this.isExportaPlanoContas(contasAReceberParcela.getIdPlanoContasDocumento())) {
                    //debitar do valor baixa
                    ContaContabil contaCreditoValorBaixa = TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())
                            ? contaFornecedoresDefault
                            : contaBaixaReceberDefault;
                    //creditar origem
                    ContaContabil contaDebitoBaixa = TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())
                            ? contaBaixaPagarDefault
                            : contaClientesDefault;

                    // se  contas a pagar
                    if (TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro()) && contaBaixaPagarDefault == null) {
                        // A payable with a settlement value but no payable settlement account adds
                        // a critique; the entry is still built with that account null.
                        criticas.add(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    // se  contas a receber
                    if (TipoFinanceiro.RECEBER.equals(contasAReceberParcela.getTipoFinanceiro()) && contaBaixaReceberDefault == null) {
                        criticas.add(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                    }

                    // The settlement is one entry dated with the payment date and is not split by
                    // current account. Payables pass the supplier account first and the payable
                    // settlement account second with DEBITO; receivables pass the receivable
                    // settlement account first and the client account second with CREDITO.
                    lancamentosFinais.add(new IntegracaoContabilLancamento(
                            filialDocumento, //Empresa
                            contasAReceberParcela.getNumeroDocumento(), //Titulo
                            contaCreditoValorBaixa, //Obtm a contabil informada na baixa
                            contaDebitoBaixa, //Obtm a contabil de contra partida da baixa
                            contasAReceberParcela.getPagamento(), //Data do Pagamento
                            valorBaixa, //Valor da baixa
                            historicoFatura, //Descricao complementou com o historico
                            cadastro, //Cliente/Fornecedor
                            TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro()) ? TipoLancamentoContaCorrente.DEBITO
                                    : TipoLancamentoContaCorrente.CREDITO,
                            centroCusto
                    ));
                }

                //Lanamento de juros
                if (!Util.bigDecimalNullOrZero(juros) && this.isExportaPlanoContas(contasAReceberParcela.getIdPlanoContasJuros())) {
                    // The interest account comes only from the parcel's own integration id; a null
                    // or zero id leaves it null, and gerarLancamentos then records a critique but
                    // still builds the split entries.
                    ContaContabil contaCreditoJuros = null;
                    if (!Util.longNullOuZero(contasAReceberParcela.getIdContaContabilJurosIntegracao())) {
                        contaCreditoJuros = this.getContaContabil(contasAReceberParcela.getIdContaContabilJurosIntegracao());
                    }

                    this.gerarLancamentos(cadastro, filialDocumento, contasAReceberParcela.getNumeroDocumento(), destinosLancamentos, contaCreditoJuros,
                            centroCusto, juros, lancamentosFinais, criticas, contasAReceberParcela
                                    .getTipoFinanceiro(), contasAReceberParcela, historicoFatura, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
                                    + (TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())
                                    ? AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") : PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
                    );

                }

                //Lanamento de multa
                if (!Util.bigDecimalNullOrZero(multa) && this.isExportaPlanoContas(contasAReceberParcela.getIdPlanoContasMulta())) {
                    // The fine follows the interest rule: the account comes from the parcel's
                    // integration id, and the value is split by gerarLancamentos with its own
                    // label.
                    ContaContabil contaCreditoMulta = null;
                    if (!Util.longNullOuZero(contasAReceberParcela.getIdContaContabilMultaIntegracao())) {
                        contaCreditoMulta = this.getContaContabil(contasAReceberParcela.getIdContaContabilMultaIntegracao());
                    }

                    this.gerarLancamentos(cadastro, filialDocumento, contasAReceberParcela.getNumeroDocumento(), destinosLancamentos, contaCreditoMulta,
                            centroCusto, multa, lancamentosFinais, criticas, contasAReceberParcela
                                    .getTipoFinanceiro(), contasAReceberParcela, historicoFatura, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                                    + (TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())
                                    ? PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") : AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                    );
                }

                //Lanamento de acrescimo
                if (!Util.bigDecimalNullOrZero(acrescimo) && this.isExportaPlanoContas(contasAReceberParcela.getIdPlanoContasAcrescimo())) {
                    // The addition is one entry and is not split. For payables the addition
                    // account goes first and the supplier account second; for receivables the
                    // client account goes first and the addition account second. A missing
                    // addition account adds a critique naming the type in lower case and the
                    // document number.
                    ContaContabil contaCreditoAcrescimo = null;
                    if (!Util.longNullOuZero(contasAReceberParcela.getIdContaContabilAcrescimoIntegracao())) {
                        contaCreditoAcrescimo = this.getContaContabil(contasAReceberParcela.getIdContaContabilAcrescimoIntegracao());
                    }
                    if (contaCreditoAcrescimo == null) {
                        criticas.add(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + contasAReceberParcela.getTipoFinanceiro().getDescricao()
                                .toLowerCase() + AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + contasAReceberParcela.getNumeroDocumento() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    }

                    ContaContabil contaDebito = TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())
                            ? contaCreditoAcrescimo
                            : contaClientesDefault;
                    ContaContabil contaCredito = TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())
                            ? contaFornecedoresDefault
                            : contaCreditoAcrescimo;

                    lancamentosFinais.add(new IntegracaoContabilLancamento(
                            filialDocumento, //Empresa
                            contasAReceberParcela.getNumeroDocumento(), //Titulo
                            contaDebito, //Conta de debito
                            contaCredito, //Obtm a contabil de contra partida da baixa
                            contasAReceberParcela.getPagamento(), //Data da baixa
                            acrescimo, //Valor da baixa a titulo de acrescimo
                            historicoFatura, //Descricao complementou com o historico
                            cadastro, //Cliente/Fornecedor
                            TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro()) ? TipoLancamentoContaCorrente.DEBITO
                                    : TipoLancamentoContaCorrente.CREDITO,
                            centroCusto
                    ));
                }
                //Lanamento de desconto
                if (!Util.bigDecimalNullOrZero(desconto) && this.isExportaPlanoContas(contasAReceberParcela.getIdPlanoContasDesconto())) {
                    // The discount mirrors the addition with the sides swapped: payables pass the
                    // supplier account first and the discount account second, receivables the
                    // discount account first and the client account second.
                    ContaContabil contaCreditoDesconto = null;
                    if (!Util.longNullOuZero(contasAReceberParcela.getIdContaContabilDescontoIntegracao())) {
                        contaCreditoDesconto = this.getContaContabil(contasAReceberParcela.getIdContaContabilDescontoIntegracao());
                    }
                    if (contaCreditoDesconto == null) {
                        criticas.add(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + contasAReceberParcela.getTipoFinanceiro().getDescricao()
                                .toLowerCase() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + contasAReceberParcela.getNumeroDocumento() + AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                    }

                    ContaContabil contaDebito = TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())
                            ? contaFornecedoresDefault
                            : contaCreditoDesconto;
                    ContaContabil contaCredito = TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro())
                            ? contaCreditoDesconto
                            : contaClientesDefault;

                    lancamentosFinais.add(new IntegracaoContabilLancamento(
                            filialDocumento, //Empresa
                            contasAReceberParcela.getNumeroDocumento(), //Titulo
                            contaDebito, //Conta de debito
                            contaCredito, //Obtm a contabil de contra partida da baixa
                            contasAReceberParcela.getPagamento(), //Data da baixa
                            desconto, //Valor da baixa a titulo de desconto
                            historicoFatura, //Descricao complementou com o historico
                            cadastro, //Cliente/Fornecedor
                            TipoFinanceiro.PAGAR.equals(contasAReceberParcela.getTipoFinanceiro()) ? TipoLancamentoContaCorrente.DEBITO
                                    : TipoLancamentoContaCorrente.CREDITO,
                            centroCusto
                    ));
                }
            }
        }
        // Manual current-account entries are fetched only when one of the two current-account
        // flags is set.
        List<ContaCorrenteLancamento> listaLancamentos = null;

        if (parametroContaCorrente || parametroContaCorrenteBaixa) {
            listaLancamentos = ContaCorrenteLancamentoRN.getInstance()
                    .buscarLancamentosManuaisPorPeriodo(idEmpresa, idsSelecionados, dataInicio, dataFim, parametroContaCorrente,
                            parametroContaCorrenteBaixa);
        }

        if (!Util.listNullOrEmpty(listaLancamentos)) {
            for (ContaCorrenteLancamento lancamento : listaLancamentos) {
                // Entries whose plan is not found or is not marked for export are skipped with no
                // critique.
                if (!this.isExportaPlanoContas(lancamento.getIdplanocontas())) {
                    continue;
                }
                //Pega os dados da conta corrente
                ContaCorrente contaCorrente = this.getContaCorrente(lancamento.getIdcontacorrente());
                //Pega a filial da conta corrente
                Filial filial = contaCorrente != null && !Util.longNullOuZero(contaCorrente.getIdFilial()) ? this.getFilial(contaCorrente.getIdFilial())
                        : filialPadrao;

                // The branch is the current account's own branch when it has one, else the
                // filialPadrao given by the caller. debito is the plan's integration account and
                // contalancaemnto the current account's; either one missing adds a critique, and
                // the entry is still built with that account null.
                ContaContabil debito, credito;

                ContaContabil contalancaemnto = this.getContaContabil(lancamento.getIdContaContabilIntegracaoConta());

                if (((debito = this.getContaContabil(lancamento.getIdContaContabilIntegracaoLanct())) == null)) {
                    criticas.add(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + lancamento.getNomePlanoContas() + AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                }
                if (contalancaemnto == null) {
                    criticas.add(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + (contaCorrente != null ? contaCorrente.getDescricao() : "") + AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                }

                // One entry type takes this branch and yields a CREDITO entry with the current
                // account's account first; every other type yields a DEBITO entry with the plan's
                // account first and the value made positive.
                if (lancamento.getTipo().equals("")) {
                    // Without a linked transfer the counterpart is the plan's account; with one,
                    // it is the integration account of the current account on the other side of
                    // the transfer.
                    if (Util.longNullOuZero(lancamento.getIdLancamentoTransferencia())) {
                        credito = debito;
                    } else {
                        // The linked entry's current-account id is read by field name and cast to
                        // Long; when that current account cannot be loaded the whole entry is
                        // skipped without a critique.
                        ContaCorrente contaCorrenteTransferencia = this.getContaCorrente((Long) ContaCorrenteLancamentoRN.getInstance()
                                .buscarValorPorID(lancamento.getIdLancamentoTransferencia(), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

                        if (contaCorrenteTransferencia == null) {
                            continue;
                        }

                        credito = this.getContaContabil(contaCorrenteTransferencia.getIdContaContabilIntegracao());
                    }

                    lancamentosFinais.add(new IntegracaoContabilLancamento(
                            filial, //Empresa
                            lancamento.getDocumento(), //Titulo
                            contalancaemnto, //Conta contbil definida no planodecontacorrente
                            credito, //Conta da contrapartida (plano de contas ou conta da transferencia)
                            lancamento.getDatahora(), //Data
                            lancamento.getValor(), //Valor
                            lancamento.getHistorico(), //Historico
                            null, //Cliente/Fornecedor
                            TipoLancamentoContaCorrente.CREDITO,
                            lancamento.getEvento()
                    ));
                } else {
                    // abs() makes the value positive here, while the CREDITO branch passes the
                    // stored value unchanged.
                    lancamentosFinais.add(new IntegracaoContabilLancamento(
                            filial, //Empresa
                            lancamento.getDocumento(), //Titulo
                            debito, //Conta da contrapartida do plano de contas
                            contalancaemnto, //Conta contbil definida no planodecontacorrente
                            lancamento.getDatahora(), //Data
                            lancamento.getValor().abs(), //Valor
                            lancamento.getHistorico(), //Historico
                            null, //Cliente/Fornecedor
                            TipoLancamentoContaCorrente.DEBITO,
                            lancamento.getEvento()
                    ));
                }
            }
        }

        // Entries and the deduplicated critiques travel together to exportarDados, which uses the
        // entries for the file and the critiques for the PDF.
        final IntegracaoContabilProcessamento processamento = new IntegracaoContabilProcessamento();

        processamento.setLancamentos(lancamentosFinais);
        processamento.setCriticas(criticas);

        return processamento;
    }

    /**
     * A plan that cannot be found counts as not exported, so the entries tied to it are left out.
     */
    private boolean isExportaPlanoContas(Long idPlanoContas) {
        HierarquiaPlanoContas hierarquiaPlanoContas = this.getPlanoContas(idPlanoContas);
        return hierarquiaPlanoContas != null ? hierarquiaPlanoContas.isExportaParaContabilidade() : false;
    }

    /**
     * Reads cachePlanoContas first and loads the plan by id when the cache has no entry for it.
     */
    private HierarquiaPlanoContas getPlanoContas(final Long idHierarquiaPlanoContas) {
        HierarquiaPlanoContas hierarquiaPlanoContas;

        if ((hierarquiaPlanoContas = this.getCachePlanoContas().get(idHierarquiaPlanoContas)) == null) {
            hierarquiaPlanoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(idHierarquiaPlanoContas);
        }

        return hierarquiaPlanoContas;
    }

    /**
     * Splits valor across the current accounts listed for centroCusto and adds one entry per
     * current account, pairing contaContabilPrincipal with that account's integration account.
     * Critiques go into the shared set; returning early leaves lancamentosFinais unchanged.
     */
    private void gerarLancamentos(final Entidade cadastro, final Filial filialDocumento, final String numeroDocumento,
            final HashMap<Long, HashMap<Long, BigDecimal>> destinosLancamentos, final ContaContabil contaContabilPrincipal, final Long centroCusto,
            final BigDecimal valor, final List<IntegracaoContabilLancamento> lancamentosFinais, final HashSet<String> criticas,
            final TipoFinanceiro tipoContaReceber, final FinanceiroLancamento lancamento, final String historicoFatura,
            final String descricaoContabilString) {
        //Verifica se o conta principal foi configurada a conta
        if (contaContabilPrincipal == null) {
            // A null principal account adds a critique but does not stop the split; the entries
            // are still built with it null.
            criticas.add(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + descricaoContabilString + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + lancamento
                    .getNumeroDocumento() + AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }
        //Pegar o HashMap de conta N contas com CC

        final HashMap<Long, BigDecimal> listaCcoestCustoValor = new HashMap<>();
        HashMap<Long, BigDecimal> contaCCValor;
        // No shares for this key means nothing can be split, so a critique is added and no entry
        // is created.
        if (Util.mapNullOrEmpty(contaCCValor = destinosLancamentos.get(centroCusto))) {
            criticas.add(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + descricaoContabilString + AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + lancamento
                    .getNumeroDocumento() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            return;
        }

        //Calcula o total dos valores
        BigDecimal totalToRateio = BigDecimal.ZERO; //controla o valor do rateio que vai ser contabilizado.
        BigDecimal auxValorAjustar = totalToRateio;
        BigDecimal atualAux = BigDecimal.ZERO;
        Long ccRateado = 0L;
        // Each share is applied to valor and rounded to cents with HALF_EVEN. ccRateado records
        // the first current account, in the map's iteration order, whose amount is strictly larger
        // than every earlier one.
        for (Map.Entry<Long, BigDecimal> entry : contaCCValor.entrySet()) {
            auxValorAjustar = valor.multiply(entry.getValue()).setScale(2, RoundingMode.HALF_EVEN);
            if (auxValorAjustar.compareTo(atualAux) > 0) {
                atualAux = auxValorAjustar;
                ccRateado = entry.getKey();
            }
            totalToRateio = totalToRateio.add(auxValorAjustar);
            listaCcoestCustoValor.put(entry.getKey(), auxValorAjustar);
        }
        //A diferena de arredondamento vai para a conta de maior valor
        auxValorAjustar = valor.subtract(totalToRateio);
        // The rounding difference is added to the largest amount. Example: valor 100.00 with
        // shares 0.3333333333, 0.3333333333 and 0.3333333334 gives 33.33 three times, a total of
        // 99.99, so 0.01 goes to one account, which ends with 33.34 and the split sums back to
        // 100.00.
        if (auxValorAjustar.compareTo(BigDecimal.ZERO) != 0) {
            listaCcoestCustoValor.put(ccRateado, atualAux.add(auxValorAjustar));
        }

        //Faz a separao por conta
        for (Map.Entry<Long, BigDecimal> entry : listaCcoestCustoValor.entrySet()) {
            ContaCorrente contaCorrente;
            // A current account that cannot be loaded is skipped without a critique, so its share
            // of the value is not posted.
            if ((contaCorrente = this.getContaCorrente(entry.getKey())) != null) {
                ContaContabil contaLancamentoCC = Util.longNullOuZero(contaCorrente.getIdContaContabilIntegracao())
                        ? null
                        : this.getContaContabil(contaCorrente.getIdContaContabilIntegracao());
                if (contaLancamentoCC == null) {
                    criticas
                            .add(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + contaCorrente.getDescricao() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                }

                // Payables put the principal (supplier) account first and the current account's
                // account second with DEBITO; receivables put the current account's account first
                // and the principal (client) account second with CREDITO. Both use the parcel's
                // payment date.
                if (TipoFinanceiro.PAGAR.equals(tipoContaReceber)) {
                    lancamentosFinais.add(new IntegracaoContabilLancamento(
                            filialDocumento, //Empresa
                            numeroDocumento, //Titulo
                            contaContabilPrincipal, //Conta Fornecedor
                            contaLancamentoCC, //Conta da contrapartida para debito em outro caixa
                            lancamento.getPagamento(), //Data
                            entry.getValue(), //Valor
                            historicoFatura, //Historico
                            cadastro, //Cliente/Fornecedor
                            TipoLancamentoContaCorrente.DEBITO,
                            centroCusto
                    ));
                } else {
                    lancamentosFinais.add(new IntegracaoContabilLancamento(
                            filialDocumento, //Empresa
                            numeroDocumento, //Titulo
                            contaLancamentoCC, //Conta
                            contaContabilPrincipal, //Conta Cliente
                            lancamento.getPagamento(), //Data
                            entry.getValue(), //Valor
                            historicoFatura, //Historico
                            cadastro, //Cliente/Fornecedor
                            TipoLancamentoContaCorrente.CREDITO,
                            centroCusto
                    ));
                }
            }
        }
    }

    /**
     * For each event, turns its destinations into each current account's share of the event total.
     * Destinations come from two queries for the same event ids, the second list appended to the
     * first, so the first list must accept additions.
     */
    private HashMap<Long, HashMap<Long, BigDecimal>> processarEventos(final List<Long> listaIds) {
        final HashMap<Long, HashMap<Long, BigDecimal>> listaCCValorTotal = new HashMap<>();
        HashMap<Long, BigDecimal> listaParticipacaoConta;
        List<EventoFinanceiroDestino> listaAux;
        listaAux = EventoFinanceiroDestinoRN.getInstance().buscarDestinosPorListaEventos(listaIds);
        listaAux.addAll(EventoFinanceiroDestinoRN.getInstance().buscarPagamentoDinheiroPdvPorIdsEventos(listaIds));
        //Agrupa por evento
        for (Map.Entry<Long, List<EventoFinanceiroDestino>> entry : listaAux.stream()
                .collect(Collectors.groupingBy(EventoFinanceiroDestino::getIdEventoFinanceiro)).entrySet()) {

            // The total adds only destinations with a current-account entry id or a
            // current-account id; destinations with neither count toward no total and get no
            // share.
            BigDecimal valorDocumentoLancamento = entry.getValue().stream()
                    .filter(filter -> {
                        if (Util.longNullOuZero(filter.getIdContaCorrenteLancamento()) && Util.longNullOuZero(filter.getIdContaCorrente())) {
                            return false;
                        }
                        return true;
                    })
                    .map(EventoFinanceiroDestino::getValor)
                    .reduce(BigDecimal.ZERO, (x, y) -> {
                        return x.add(y);
                    });
            //Agrupando as contas corrente
            listaParticipacaoConta = new HashMap<>();

            for (EventoFinanceiroDestino registro : entry.getValue()) {
                ContaCorrenteLancamento contaCorrenteLancamento;
                // A destination with an entry id uses that entry's current account, even when it
                // also has a current-account id. If the entry cannot be loaded, its value stays in
                // the total but in no share, so the shares then sum to less than 1.
                if (!Util.longNullOuZero(registro.getIdContaCorrenteLancamento())) {
                    //Pega o ID da conta nos lanamentos de conta corrente
                    if ((contaCorrenteLancamento = ContaCorrenteLancamentoRN.getInstance()
                            .buscarPorId(registro.getIdContaCorrenteLancamento())) != null) {
                        //O id conta corrente e o valor total
                        BigDecimal atual = listaParticipacaoConta.getOrDefault(contaCorrenteLancamento.getIdcontacorrente(), BigDecimal.ZERO);
                        atual = atual.add(registro.getValor());
                        listaParticipacaoConta.put(contaCorrenteLancamento.getIdcontacorrente(), atual);
                    }
                } else if (!Util.longNullOuZero(registro.getIdContaCorrente())) {
                    BigDecimal atual = listaParticipacaoConta.getOrDefault(registro.getIdContaCorrente(), BigDecimal.ZERO);
                    atual = atual.add(registro.getValor());
                    listaParticipacaoConta.put(registro.getIdContaCorrente(), atual);
                }
            }

            HashMap<Long, BigDecimal> listaCcoestCustoValor = new HashMap<>();
            //monta o rateio

            for (Map.Entry<Long, BigDecimal> entryHash : listaParticipacaoConta.entrySet()) {
                // Ratio of the account's sum to the event total, with 10 decimals and HALF_EVEN.
                // Example: 60 on account 7 and 40 on account 9 out of 100 give 0.6000000000 and
                // 0.4000000000. A zero total makes divide throw ArithmeticException.
                BigDecimal valorCCSobreValorLanctoTotal = entryHash.getValue().divide(valorDocumentoLancamento, 10, RoundingMode.HALF_EVEN);
                listaCcoestCustoValor.put(entryHash.getKey(), valorCCSobreValorLanctoTotal);
            }
            //adiciona a conta e o centro custo no mapa
            listaCCValorTotal.put(entry.getKey(), listaCcoestCustoValor);
        }
        return listaCCValorTotal;
    }

    /**
     * Retorna em PDF o relatrio de crticas
     *
     * @param criticas
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    private byte[] criarRelatorioCriticas(final HashSet<String> criticas) throws UnicoMensagemUsuarioException {
        // Builds a single-column PDF with a title, one row per critique, then a blank line and the
        // critique count; an empty set gives one row with a fixed message instead. Rows follow
        // HashSet iteration order, not the order the critiques were added.
        final SaidaRelatorio formato = SaidaRelatorio.PDF;
        final UViewer uViewerCriticas = new UViewer(formato, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new int[]{1});

        uViewerCriticas.inicioRelatorio();
        uViewerCriticas.inicioTitulo();
        uViewerCriticas.escreveTitulo(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
        uViewerCriticas.fimTitulo();

        if (criticas.size() > 0) {
            for (String string : criticas) {
                uViewerCriticas.inicioLinha();
                uViewerCriticas.escreveColuna(string);
                uViewerCriticas.fimLinha();
            }

            uViewerCriticas.saltaLinha();
            uViewerCriticas.escreveTexto(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + criticas.size());
        } else {
            uViewerCriticas.inicioLinha();
            uViewerCriticas.escreveColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            uViewerCriticas.fimLinha();
        }

        uViewerCriticas.fimRelatorio();

        // The finished report is returned as bytes so exportarDados can add it to the malote next
        // to the export file.
        return uViewerCriticas.getStream();
    }

    /* [ Consultas ] ================================================================================================= */

    private HashMap<Long, ContaContabil> getCacheContaContabil() {
        // Created on first use; the same map is then reused for the rest of the instance's life,
        // as in the other cache getters below.
        if (cacheContaContabil == null) {
            cacheContaContabil = new HashMap<>();
        }
        return cacheContaContabil;
    }

    private HashMap<Long, ContaCorrente> getCacheContaCorrente() {
        if (cacheContaCorrente == null) {
            cacheContaCorrente = new HashMap<>();
        }
        return cacheContaCorrente;
    }

    /**
     * Public and lazily created like the private cache getters, so outside callers can read or
     * fill the plan cache.
     */
    public HashMap<Long, HierarquiaPlanoContas> getCachePlanoContas() {
        if (cachePlanoContas == null) {
            cachePlanoContas = new HashMap<>();
        }
        return cachePlanoContas;
    }

    private HashMap<Long, Filial> getCacheFilial() {
        if (cacheFilial == null) {
            cacheFilial = new HashMap<>();
        }
        return cacheFilial;
    }

    /**
     * Public and lazily created, exposing the entity cache to callers outside this class.
     */
    public HashMap<Long, Entidade> getCacheEntidade() {
        if (cacheEntidade == null) {
            cacheEntidade = new HashMap<>();
        }
        return cacheEntidade;
    }

    /**
     * Database results are stored even when null; since get then returns null for that key, a
     * missing id is queried again on every call.
     */
    private ContaCorrente getContaCorrente(final Long idContaCorrente) {
        ContaCorrente contaCorrente;

        //Tenta pegar do cache
        if ((contaCorrente = this.getCacheContaCorrente().get(idContaCorrente)) == null) {
            //Pega do banco
            contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(idContaCorrente);

            //Por no cache
            this.getCacheContaCorrente().put(idContaCorrente, contaCorrente);
        }

        return contaCorrente;
    }

    /**
     * Accounting accounts follow the same cache rule: a null result is stored, and the id is
     * queried again on the next call.
     */
    private ContaContabil getContaContabil(final Long idContaContabil) {
        ContaContabil contaContabil;

        if ((contaContabil = this.getCacheContaContabil().get(idContaContabil)) == null) {
            contaContabil = ContaContabilRN.getInstance().buscarPorId(idContaContabil);
            this.getCacheContaContabil().put(idContaContabil, contaContabil);
        }

        return contaContabil;
    }

    /**
     * Branches follow the same cache rule; a null id or a missing branch yields null for callers
     * to handle.
     */
    private Filial getFilial(final Long id) {
        Filial filial;

        if ((filial = this.getCacheFilial().get(id)) == null) {
            filial = FilialRN.getInstance().buscarPorId(id);
            this.getCacheFilial().put(id, filial);
        }

        return filial;
    }

    /**
     * Entities follow the same cache rule; callers read the name and document number of the result
     * with no null check.
     */
    private Entidade getEntidade(final Long id) {
        Entidade cadastro;

        if ((cadastro = this.getCacheEntidade().get(id)) == null) {
            cadastro = EntidadeRN.getInstance().buscarPorId(id);
            this.getCacheEntidade().put(id, cadastro);
        }

        return cadastro;
    }

    /**
     * Scans account lines to learn the file's level layout: how many segment positions codes have,
     * the longest segment at each position, and whether every code is already split into as many
     * segments as its level.
     */
    private ConfiguracaoContabilidade buscaConfiguracaoPlanoContasSped(final List<String> linhasArquivo) {
        final ConfiguracaoContabilidade config = new ConfiguracaoContabilidade();
        final HashMap<Integer, Integer> mapaTamanhoMaximo = new HashMap<>();

        boolean codigoNivelPossuiFormatacao = true;
        int tamanhoSplit;

        for (final String linha : linhasArquivo) {
            // Field 1 picks the account register; other kept lines are skipped here. Field 5 holds
            // the level and field 6 the code.
            final String conteudo[] = linha.split(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

            if (!conteudo[1].equals(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
                continue;
            }

            final String codigoNivel = conteudo[6].trim();
            String selecionado[];

            if (codigoNivel.contains(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
                selecionado = codigoNivel.split(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            } else {
                selecionado = new String[]{codigoNivel};
            }

            // Formatting stays on only if every account line has at least as many segments as its
            // level; one failing line turns it off for the whole file. Example: a level-3 code
            // with segments 1, 01 and 003 passes; an unsplit 101003 on level 3 gives one segment
            // and fails.
            if (codigoNivelPossuiFormatacao && selecionado.length < Integer.parseInt(conteudo[5])) {
                codigoNivelPossuiFormatacao = false;
            }

            // Keeps the longest segment per position. Example: codes with segments 1 / 1, 01 / 1,
            // 01, 003 give position 1 → 1, 2 → 2 and 3 → 3.
            for (int i = 1; i <= selecionado.length; i++) {
                tamanhoSplit = selecionado[i - 1].length();

                if (tamanhoSplit > mapaTamanhoMaximo.getOrDefault(i, 0)) {
                    mapaTamanhoMaximo.put(i, tamanhoSplit);
                }
            }
        }

        // Salva na configurao o maximo de nveis (igual a quantidades de tamanhos diferentes)
        config.setNumeroNiveisPlano(mapaTamanhoMaximo.size());

        // Define se o codigo nivel possui formatao
        config.setCodigoExtensoPossuiFormatacao(codigoNivelPossuiFormatacao);

        //Seta quantidade digitos para cada nivel
        for (final Map.Entry<Integer, Integer> entry : mapaTamanhoMaximo.entrySet()) {
            // The level count stored just above is the number of segment positions seen (the map
            // size), and each position's longest length goes into an indexed property named from a
            // prefix plus the position.
            BeanUtil.set(config, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + entry.getKey(), entry.getValue());
        }

        return config;
    }

    /**
     * Turns account lines into ContaContabil objects and attaches each non-account line's
     * referential code to the account before it. formatar chooses between zero-padding code
     * segments with formataCodigoExtenso and applying the configuration's mask for the level.
     */
    private List<ContaContabil> importarContasContabilSped(final ConfiguracaoContabilidade configuracaoContabilidade, final List<String> linhasArquivo,
            final boolean formatar) {
        final List<ContaContabil> contas = new ArrayList<>();
        ContaContabil contaAnterior = null;
        int nivelAnterior = 0;

        final HashMap<String, Integer> mapaNivelCodigoExtenso = new HashMap<>();

        for (final String line : linhasArquivo) {
            final String conteudo[] = line.split(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

            if (conteudo[1].equals(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
                final int nivel = Integer.parseInt(conteudo[5].trim());

                final String codigoExtenso;
                final String codigoExtensoPai;

                // Formatted codes: the account and parent codes are both padded per level, and the
                // parent is kept digits-only for the parent lookup done by the caller.
                if (formatar) {
                    codigoExtenso = this.formataCodigoExtenso(configuracaoContabilidade, conteudo[6].trim());
                    codigoExtensoPai = Util.apenasNumeros(this.formataCodigoExtenso(configuracaoContabilidade, conteudo[7].trim()));
                } else {
                    // Unformatted codes: the digits of the code are put through the mask that the
                    // configuration defines for the account's level.
                    final String mascara = ContaContabilCommonRN.getInstance().getMascaraExercicioContabil(nivel, configuracaoContabilidade);
                    final String codigoExtensoAntigo = Util.formatarString(Util.apenasNumeros(conteudo[6].trim()), mascara);

                    final String codigoExtensoPaiAntigo = Util.apenasNumeros(conteudo[7].trim());

                    // Parent level: the first time a parent code appears it is stored with the
                    // level of the account just before it in the file; later children of the same
                    // parent restore that stored level. Example: level-1 account 1 followed by a
                    // child with parent 1 records 1 → 1; after deeper accounts, the next child of
                    // 1 restores level 1 to choose the parent's mask.
                    if (!mapaNivelCodigoExtenso.containsKey(codigoExtensoPaiAntigo)) {
                        mapaNivelCodigoExtenso.put(Util.apenasNumeros(conteudo[7].trim()), nivelAnterior);
                    } else {
                        nivelAnterior = mapaNivelCodigoExtenso.get(codigoExtensoPaiAntigo);
                    }

                    codigoExtenso = codigoExtensoAntigo;

                    final String maskPai = ContaContabilCommonRN.getInstance().getMascaraExercicioContabil(nivelAnterior, configuracaoContabilidade);
                    codigoExtensoPai = Util.apenasNumeros(Util.formatarString(Util.apenasNumeros(conteudo[7].trim()), maskPai));
                }

                String selecionado[];

                if (codigoExtenso.contains(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
                    selecionado = codigoExtenso.split(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                } else {
                    selecionado = new String[]{codigoExtenso};
                }

                final ContaContabil convertido = new ContaContabil();
                // The extended code is stored digits-only, and its segments are written into
                // indexed properties 1 to n by reflection.
                convertido.setCodigoExtenso(Util.apenasNumeros(codigoExtenso));
                convertido.setCodigoExtensoContaPaiImportacao(codigoExtensoPai);
                // Field 2 is parsed as the registration date and reused as the last-change date;
                // field 3 gives the nature, field 4 the type and field 8 the description, while
                // the closing, cost-centre and inactive flags start false.
                convertido.setDataCadastro(DataHoraFactory.string2LocalDate(conteudo[2].trim(), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                convertido.setDataUltimaAlteracao(convertido.getDataCadastro());
                convertido.setDescricao(conteudo[8].trim());
                convertido.setGrupoEncerraExercicio(false);
                convertido.setGrupoTemCentroCusto(false);
                convertido.setInativa(false);

                convertido.setNatureza(NaturezaContaContabil.getById(conteudo[3]));

                if (!Util.arrayNullOrEmpty(selecionado)) {
                    for (int i = 1; i <= selecionado.length; i++) {
                        BeanUtil.set(convertido, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + i, selecionado[i - 1]);
                    }
                }

                convertido.setTipoContaContabil(TipoContaContabil.getById(conteudo[4].trim()));
                convertido.setNivelConta(nivel);

                contas.add(convertido);
                // Remembered so that the following referential lines attach to this account, and
                // its level becomes the level recorded for the next unseen parent code.
                contaAnterior = convertido;
                nivelAnterior = nivel;
                continue;
            }

            //Linha de conta referencial da conta anterior
            if (contaAnterior != null) {
                // The referential code is field 4 when the line has more than four fields, else
                // field 3. Non-account lines before the first account are ignored.
                if (conteudo.length > 4) {
                    contaAnterior.setCodigoContaReferencial(conteudo[4].trim());
                } else {
                    contaAnterior.setCodigoContaReferencial(conteudo[3].trim());
                }
            }
        }

        return contas;
    }

    /**
     * Pads each segment with zeros on the left to the digit count configured for its level and
     * joins the segments with a separator. Example: segments 1, 1 and 3 with digits 1, 2 and 3
     * become 1, 01 and 003. The configuration must hold a digit count for every segment position.
     */
    private String formataCodigoExtenso(final ConfiguracaoContabilidade configuracaoContabilidade, final String codigoExtenso) {
        String[] split;
        if (codigoExtenso.contains(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
            split = codigoExtenso.split(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        } else {
            split = new String[]{codigoExtenso};
        }

        final StringBuilder formatado = new StringBuilder();
        for (int i = 1; i <= split.length; i++) {
            if (formatado.length() > 0) {
                formatado.append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            }

            final int nivel = (Integer) BeanUtil.get(configuracaoContabilidade, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + i, new Object[0]);
            final String selecionado = split[i - 1];
            formatado.append(Util.zeroEsquerda(selecionado, nivel));
        }

        return formatado.toString();
    }

    /**
     * Reads every file in the malote as UTF-8 lines; lines with fewer than two fields are dropped,
     * and the rest are kept only when the second field is one of two register markers. An
     * IOException and an empty result both become user exceptions, so callers never get an empty
     * list.
     */
    private List<String> leArquivo(Remessa remessa) throws UnicoMensagemUsuarioException {
        final List<String> linhasArquivo = new ArrayList<>();
        final Malote malote = remessa.getMalote();

        try {
            for (final String conteudo : (List<String>) malote.getConteudo()) {
                final ByteArrayInputStream inputStream = new ByteArrayInputStream(malote.extrai(conteudo));
                final InputStreamReader inputReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                BufferedReader bufferedReader = new BufferedReader(inputReader);

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    final String conteudoSplit[] = line.split(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

                    if (conteudoSplit.length < 2) {
                        continue;
                    }

                    if (conteudoSplit[1].equals(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")) || conteudoSplit[1]
                            .equals(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
                        linhasArquivo.add(line);
                    }
                }
            }
        } catch (IOException ex) {
            throw new UnicoMensagemUsuarioException(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        }

        if (Util.listNullOrEmpty(linhasArquivo)) {
            throw new UnicoMensagemUsuarioException(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        }

        return linhasArquivo;
    }

    // A chave de decodificação é o nome do método e da classe de quem chamou
    public static String decodificaTexto(final Object objetoGenerico) {
        // The argument must be a String, or the cast throws ClassCastException.
        String dadosCriptografados = (String) objetoGenerico;

        // stack[0] is this method, where the LinkageError is created, so stack[1] is its caller;
        // the key is the caller's method name followed by its class name, and calling this from
        // another method or class changes the result.
        StackTraceElement[] stack = new LinkageError().getStackTrace();
        StackTraceElement elemento = stack[1];
        StringBuffer nomeDoMetodo = new StringBuffer(elemento.getMethodName()).append(elemento.getClassName());
        String chave = nomeDoMetodo.toString();
        int ultimoIndiceChave = chave.length() - 1;

        int deslocamento1 = (5 >> 1 ^ 5) << 4 ^ 5 << 1;
        int tamanhoConteudo = dadosCriptografados.length();
        char[] conteudo = new char[tamanhoConteudo];

        int deslocamento2 = (5 >> 1 ^ 5) << 3;
        int deslocamento3 = 5 << 4 ^ 3 << 1;

        int indiceChave = ultimoIndiceChave;
        int indiceConteudo = tamanhoConteudo - 1;

        // Walks the input from the end, two characters per key character: the later one is XORed
        // with the key character and deslocamento3, the earlier with the same key character and
        // deslocamento2; the key index then steps back and wraps to its end. The output has the
        // input's length, and an odd length stops after the first XOR.
        while (indiceConteudo >= 0) {
            conteudo[indiceConteudo] = (char) (deslocamento3 ^ (dadosCriptografados.charAt(indiceConteudo) ^ chave.charAt(indiceChave)));
            if (--indiceConteudo < 0) {
                break;
            }
            conteudo[indiceConteudo] = (char) (deslocamento2 ^ (dadosCriptografados.charAt(indiceConteudo) ^ chave.charAt(indiceChave)));
            indiceConteudo--;
            if (--indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }

        return new String(conteudo);
    }

    /**
     * Returns the argument cast to String, unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
