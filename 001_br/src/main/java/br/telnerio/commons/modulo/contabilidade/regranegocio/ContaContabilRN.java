/*
 * Keeps the business rules for the accounts of a chart of accounts, where each account belongs to
 * an accounting exercise and may point to a parent account. New account codes are built from the
 * configured digit width of each level, read from the exercise's ConfiguracaoContabilidade and
 * prefixed with the parent's full code. copiaPlanoContas copies that configuration and every
 * account from one exercise into the next one, keeping a map of old to new ids so copied children
 * can point to copied parents. The class also builds the grid, tree and tree-combo controllers
 * over these accounts, prints the plan through UViewer, and pushes one parent flag down the whole
 * subtree.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.tree.TreeComboBoxControler;
import br.telnerio.commons.core.tree.TreeControler;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contabilidade.dao.ContaContabilDAO;
import br.telnerio.commons.modulo.contabilidade.prompt.PromptControlerContaContabil;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

import com.lowagie.text.Font;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;
import evlarix.integracao.ifood.jsonv2.order.Phone;

/**
 * ContaContabilRN: Processa as informações de ContaContabil.
 *
 */
public class ContaContabilRN extends ContaContabilCommonRN {

    /**
     * Cached single instance, filled on the first getInstance call and returned by every later
     * call.
     */
    private static ContaContabilRN instance;

    /**
     * 
     * Default Constructor.
     */
    public ContaContabilRN() {
        // The DAO passed here is what getDao later casts back to ContaContabilDAO, so that cast
        // holds for instances built by this constructor.
        super(new ContaContabilDAO());
    }

    /**
     * 
     * @return a instancia de ContaContabilRN obtida do pool de regras de negocio
     */
    public static ContaContabilRN getInstance() {
        // Lazy lookup: the pool is asked only while no instance is cached.
        if (instance == null)
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(ContaContabilRN.class);
        return instance;
    }

    /**
     * 
     * @param codigoReduzido
     *            de dados
     * @param idExercicioContabil
     *            de dados
     * @return a conta contabil encontrada
     * @param idEmpresa
     *            do sistema
     */
    public ContaContabil buscaContaContabilPorCodigoReduzidoExercicio(String codigoReduzido, Long idExercicioContabil,
            Long idEmpresa) {
        // Pure delegation to the DAO; the company id scopes the search together with the exercise.
        return getDao().buscaContaContabilPorCodigoReduzidoExercicio(codigoReduzido, idExercicioContabil, idEmpresa);

    }

    /**
     * 
     * @param idExercicioContabil
     *            de dados
     * @param nivel
     *            de dados
     * @param idEmpresa
     *            do sistema
     * @return as contas do exercicio no nivel informado
     */
    public List<ContaContabil> buscaContaPorExercicioContabilENivel(Long idExercicioContabil, Integer nivel,
            Long idEmpresa) {
        // Pure delegation to the DAO; returns whatever list the DAO builds for that exercise,
        // level and company.
        return getDao().buscaContaPorExercicioContabilENivel(idExercicioContabil, nivel, idEmpresa);

    }

    /**
     * 
     * @param contaContabil
     *            de dados
     * @param idExercicioContabil
     *            de dados
     * @param nivel
     *            de dados
     * @param idEmpresa
     *            do sistema
     * @return o proximo codigo extenso para o nivel
     */
    public String buscaCodigoExtenso(ContaContabil contaContabil, Long idExercicioContabil, int nivel, Long idEmpresa) {
        // Stays empty when there is no parent or the level is not positive, so the result is then
        // only the padded sequence number.
        String codigoExtensoPai = "";
        // Takes the value the DAO returns for this level under the given parent's id (null when no
        // parent is given), converts it to Integer and adds one to get the next sequence number.
        Integer novoCodigo = Util.string2Integer(
                getDao().buscaCodigoExtensoPorNivel(nivel, idExercicioContabil,
                        (contaContabil != null ? contaContabil.getId() : null), idEmpresa)) + 1;

        // Width of the new segment comes from the exercise's configuration; a level of zero or
        // below is treated as level 1.
        int quantidadeCaracteres = this
                .getQuantidadePorNivel((nivel > 0 ? nivel : 1), ConfiguracaoContabilidadeRN.getInstance()
                        .buscaConfiguracao(idExercicioContabil));

        // The parent's full code becomes the prefix, so a child's code always starts with its
        // parent's code.
        if (contaContabil != null && nivel > 0)
            codigoExtensoPai = contaContabil.getCodigoExtenso();

        // Worked example: parent code "0102", next number 3 and a level width of 2 give "01" +
        // "02" + "03" = "010203".
        return new StringBuilder().insert(0, codigoExtensoPai)
                .append(insereZeros(novoCodigo.toString(), quantidadeCaracteres)).toString();
    }

    /**
     * 
     * @return o numero preenchido com zeros a esquerda nas posições vazias
     * @param sNumero
     *            : o numero da conta
     * @param qtdCaracteres
     *            : quantidade de caracteres que a conta possui
     */
    protected String insereZeros(String sNumero, int qtdCaracteres) {
        // Left-pads with '0' up to qtdCaracteres; a number already that long or longer comes back
        // unchanged, never cut.
        StringBuilder numeroVoltar = new StringBuilder(sNumero);

        // Example: sNumero "7" with qtdCaracteres 3 runs the loop twice and yields "007".
        for (int i = numeroVoltar.length(); i < qtdCaracteres; i++) {
            numeroVoltar.insert(0, '0');
        }

        return numeroVoltar.toString();
    }

    /**
     * Takes the company from the session's branch and uses the inherited lookup by full code,
     * exercise and company.
     */
    public ContaContabil buscaContaContabil(Sessao sessao, String codigoExtenso, Long idExercicioContabil) {
        return buscaContaContabil(codigoExtenso, idExercicioContabil, sessao.getFilial().getIdEmpresa());
    }

    /** Accounts directly under the account. */
    public List<ContaContabil> buscaContaPorContaPai(Long idContaPai) {
        // Returns only the direct children; replicaDadosFilhos calls this again for each child to
        // reach deeper levels.
        return getDao().buscarLista(new Condicao("idcontapai", Operador.IGUAL, idContaPai));
    }

    /** The account itself or the nearest account above it that is an aglutinadora; null when none. */
    public ContaContabil buscaContaAglutinadora(Long idConta) {
        // A null id gives null without touching the database.
        ContaContabil conta = idConta != null ? buscarPorId(idConta) : null;
        // Climbs the parent chain one buscarPorId lookup per step and stops at the first
        // aglutinadora account or when an account has no parent.
        while (conta != null && !conta.isContaAglutinadora()) {
            conta = conta.getIdContaPai() != null ? buscarPorId(conta.getIdContaPai()) : null;
        }
        return conta;
    }

    /** Mask of the account code up to the level: each level's digits ('#'), levels joined by '.'. */
    public String getMascaraExercicioContabil(Integer nivel, ConfiguracaoContabilidade configContabilidade) {
        // Example with level widths 1, 2 and 3 and nivel 3: the loops produce "#.##.###"; a null
        // nivel yields an empty mask.
        StringBuilder mascara = new StringBuilder();
        for (int i = 1; nivel != null && i <= nivel; i++) {
            // A dot is added before every segment except the first, even when a level's width is
            // 0, so a null configuration at level 2 yields ".".
            if (mascara.length() > 0) {
                mascara.append('.');
            }
            for (int j = 0; j < getQuantidadePorNivel(i, configContabilidade); j++) {
                mascara.append('#');
            }
        }
        return mascara.toString();
    }

    /**
     * 
     * @param nivel
     *            de dados
     * @param idExercicioContabil
     *            de dados
     * @return a quantidade de caracteres ate o nivel informado
     */
    public Integer getQuantidadeCaracteres(int nivel, Long idExercicioContabil) {
        // Sums the widths of levels 1 to nivel, then adds nivel + 1; with widths 1, 2, 3 and nivel
        // 3 this gives 6 + 4 = 10.
        int quantidade = 0;
        ConfiguracaoContabilidade cc = ConfiguracaoContabilidadeRN.getInstance().buscaConfiguracao(idExercicioContabil);
        // Without a configuration for the exercise the sum stays 0 and the result is just nivel +
        // 1.
        if (cc != null) {
            for (int i = 1; i <= nivel; i++) {
                quantidade += this.getQuantidadePorNivel(i, cc);
            }
        }
        return quantidade + nivel + 1;
    }

    /**
     * 
     * @param nivel
     *            de dados
     * @param configContabilidade
     *            de dados
     * @return o tamanho configurado para o nivel
     */
    public int getQuantidadePorNivel(int nivel, ConfiguracaoContabilidade configContabilidade) {
        // Maps levels 1 to 9 onto the matching width fields of the configuration; any other level,
        // or a null configuration, gives 0.
        int quantidade = 0;
        if (configContabilidade != null) {
            if (nivel == 1)
                return configContabilidade.getTamanhoNivel1();
            if (nivel == 2)
                return configContabilidade.getTamanhoNivel2();
            if (nivel == 3)
                return configContabilidade.getTamanhoNivel3();
            if (nivel == 4)
                return configContabilidade.getTamanhoNivel4();
            if (nivel == 5)
                return configContabilidade.getTamanhoNivel5();
            if (nivel == 6)
                return configContabilidade.getTamanhoNivel6();
            if (nivel == 7)
                return configContabilidade.getTamanhoNivel7();
            if (nivel == 8)
                return configContabilidade.getTamanhoNivel8();
            if (nivel == 9)
                return configContabilidade.getTamanhoNivel9();
        }
        return quantidade;
    }

    /**
     * 
     * @param sessao
     *            Objeto Sessao
     * @param exercicioOrigem
     *            exercicio de origem do plano de contas
     * @param exercicioDestino
     *            de destino para os registros selecionados
     * @param transfereSaldo
     *            serve para mandar os saldos para outro exercicio
     * @throws UnicoMensagemUsuarioException
     *             Exception
     */
    public void copiaPlanoContas(Sessao sessao, ExercicioContabil exercicioOrigem, ExercicioContabil exercicioDestino,
            boolean transfereSaldo) throws UnicoMensagemUsuarioException {

        // The destination exercise's year must be exactly the origin year plus one; both years are
        // parsed as integers, so a year text that is not numeric throws NumberFormatException
        // here.
        if (!Integer.valueOf(Integer.parseInt(exercicioOrigem.getAno()) + 1).equals(
                Integer.parseInt(exercicioDestino.getAno()))) {
            throw new UnicoMensagemUsuarioException(Phone.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""));
        }

        // The session's company is the one both exercises must belong to.
        Long idEmpresa = sessao.getFilial().getIdEmpresa();

        // Rejects an origin exercise from another company before anything is written.
        if (!exercicioOrigem.getIdEmpresa().equals(idEmpresa)) {
            throw new UnicoMensagemUsuarioException(Phone.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""));
        }

        // Same company check for the destination, again before any insert happens.
        if (!exercicioDestino.getIdEmpresa().equals(idEmpresa)) {
            throw new UnicoMensagemUsuarioException(Phone.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""));
        }
        /**
         * copia a configuracao contabil
         */
        ConfiguracaoContabilidade cc = ConfiguracaoContabilidadeRN.getInstance().buscaConfiguracao(
                exercicioDestino.getId());

        // The configuration is copied only when the destination has none; when the origin has none
        // either, no configuration is created and the accounts are still copied.
        if (cc == null) {
            cc = ConfiguracaoContabilidadeRN.getInstance().buscaConfiguracao(exercicioOrigem.getId());
            if (cc != null) {
                // The new configuration gets the destination's ids and the origin's level count
                // and all nine level widths, so codes and masks in the new exercise keep the same
                // layout.
                ConfiguracaoContabilidade ccNova = new ConfiguracaoContabilidade();
                ccNova.setIdEmpresa(idEmpresa);
                ccNova.setIdExercicioContabil(exercicioDestino.getId());
                ccNova.setNumeroNiveisPlano(cc.getNumeroNiveisPlano());
                ccNova.setTamanhoNivel1(cc.getTamanhoNivel1());
                ccNova.setTamanhoNivel2(cc.getTamanhoNivel2());
                ccNova.setTamanhoNivel3(cc.getTamanhoNivel3());
                ccNova.setTamanhoNivel4(cc.getTamanhoNivel4());
                ccNova.setTamanhoNivel5(cc.getTamanhoNivel5());
                ccNova.setTamanhoNivel6(cc.getTamanhoNivel6());
                ccNova.setTamanhoNivel7(cc.getTamanhoNivel7());
                ccNova.setTamanhoNivel8(cc.getTamanhoNivel8());
                ccNova.setTamanhoNivel9(cc.getTamanhoNivel9());
                ConfiguracaoContabilidadeRN.getInstance().incluir(ccNova, sessao);
            }
        }
        /**
         * copia as contas contabeis
         */
        List<ContaContabil> listaContas = getDao().buscaContaPorExercicioContabil(exercicioOrigem.getId(), idEmpresa);
        // Armazena o De-Para de Pai para o caso de uma conta ter varios
        // niveis superiores
        Map<Long, Long> mapDePaiNovo = new HashMap<Long, Long>();

        // With no accounts in the origin nothing is copied, and the balance transfer below is
        // skipped as well.
        if (listaContas != null && listaContas.size() > 0) {
            for (ContaContabil contaContabil : listaContas) {
                ContaContabil contaDestino;

                // An account whose full code already exists in the destination is skipped and not
                // added to the map, so its children find their parent through the lookup branch
                // below.
                if ((contaDestino = buscaContaContabil(sessao, contaContabil.getCodigoExtenso(), exercicioDestino
                        .getId())) == null) {
                    // The clone still carries the origin parent id, which the following block
                    // replaces with a destination id.
                    ContaContabil contaContabilNova = this.clonar(contaContabil);
                    contaContabilNova.setIdExercicioContabil(exercicioDestino.getId());
                    if (contaContabilNova.getIdContaPai() != null) {
                        /**
                         * Busca se existe o id pai no Map
                         */
                        Long idPaiNovoMap = mapDePaiNovo.get(contaContabilNova.getIdContaPai());
                        // A map hit means the parent was copied earlier in this same loop, which
                        // relies on parents coming before their children in the DAO's list.
                        if (idPaiNovoMap != null) {
                            contaContabilNova.setIdContaPai(idPaiNovoMap);
                        } else {
                            /**
                             * busca o pai no exercicio de origem.
                             */
                            ContaContabil contaPai = this.buscarPorId(contaContabilNova.getIdContaPai());
                            // Fallback: read the origin parent by id, then find the destination
                            // account with the same full code and use its id.
                            if (contaPai != null) {
                                /**
                                 * Localiza o pai no exercicio de destino.
                                 */
                                contaPai = buscaContaContabil(sessao, contaPai.getCodigoExtenso(), exercicioDestino
                                        .getId());
                                if (contaPai != null) {
                                    contaContabilNova.setIdContaPai(contaPai.getId());
                                }
                            }
                        }
                    }
                    // incluir returns the new id, which is stored under the origin id so later
                    // children of this account can be remapped without a query.
                    Long idNovaCC = incluir(contaContabilNova, sessao);
                    mapDePaiNovo.put(contaContabil.getId(), idNovaCC);
                }
            }// Fecha loop
            // Balances are moved only after every account exists in the destination exercise.
            if (transfereSaldo) {
                SaldoContabilRN.getInstance()
                        .transfereSaldo(sessao, exercicioOrigem, exercicioDestino, idEmpresa);
            }
        }
    }

    /**
     * 
     * @param sessao
     *            do sistema
     * @return o grid de contas contabeis
     */
    @Override
    public GridControler<ContaContabilRN> getGrid(Sessao sessao) {
        // The column list is built fresh on each call and handed, with this RN as the data source,
        // to the grid controller.
        List<ColunaSQL> COLUNAS_ARVORE = new ArrayList<ColunaSQL>();
        COLUNAS_ARVORE.add(new ColunaSQL("", Phone.IiIIiiiiiiIiiI(""), 10, false));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 10, true));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 10,
                true));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 210,
                true));

        GridControler<ContaContabilRN> grid = new GridControler<ContaContabilRN>(sessao, this, COLUNAS_ARVORE);
        // The grid gets a default order; callers may add their own on top of it.
        grid.addOrdemDefault(new Ordem(OrderDetails.IiIIiiiiiiIiiI("")));
        return grid;
    }

    /**
     * 
     * @return o prompt de contas contabeis
     */
    public PromptControlerContaContabil getPrompt() {
        // A new prompt controller is created on every call; nothing is cached.
        return new PromptControlerContaContabil();
    }

    /**
     * 
     * @param saida
     *            do esquema
     * @param contas
     *            da empresa
     * @return a remessa do relatorio do plano de contas
     * @throws UnicoMensagemUsuarioException
     *             Exception
     */
    public Remessa imprimePlanoContas(SaidaRelatorio saida, List<ContaContabil> contas)
            throws UnicoMensagemUsuarioException {

        // Three column widths, one for each value written per row: formatted full code, reduced
        // code and description.
        int[] COLUNAS_DIMENSAO = new int[] { 70, 50, 150 };

        UViewer viewer = new UViewer(saida, Phone.IiIIiiiiiiIiiI(""), COLUNAS_DIMENSAO);
        // Small normal font is the base style for rows that are not level 1 and not synthetic.
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        // The report must be opened and its title block written and closed before any row is
        // written.
        viewer.inicioRelatorio();
        viewer.inicioTitulo();
        viewer.escreveTitulo(OrderDetails.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(Phone.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(OrderDetails.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();

        // A null list produces a report with only the title block.
        if (contas != null) {

            for (ContaContabil conta : contas) {

                viewer.inicioLinha();
                // Level-1 rows are set in 8-point bold; other synthetic rows use 7-point bold;
                // other rows keep the current font.
                if (conta.getNivelConta().equals(1)) {
                    viewer.setFonte(new Font(Font.HELVETICA, 8, Font.BOLD));
                } else {
                    if (conta.getTipoContaContabil().equals(TipoContaContabil.SINTETICA)) {
                        viewer.setFonte(new Font(Font.HELVETICA, 7, Font.BOLD));
                    }
                }
                viewer.escreveColuna(conta.getCodigoExtensoFormatado());
                viewer.escreveColuna(conta.getCodigoReduzido());
                viewer.escreveColuna(conta.getDescricao());
                viewer.fimLinha();

                // After a synthetic row the font goes back to 6-point normal, so the analytic rows
                // that follow are not printed bold.
                if (conta.getTipoContaContabil().equals(TipoContaContabil.SINTETICA)) {
                    viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
                }
            }
        }

        // The report is closed before its output is taken from the viewer.
        viewer.fimRelatorio();

        return viewer.getRemessa();

    }

    /**
     * 
     * @param sessao
     *            do esquema
     * @param exercicio
     *            do uso
     * @return a arvore de contas contabeis do exercicio
     */
    public TreeControler<ContaContabilRN> getTreeControler(Sessao sessao, ExercicioContabil exercicio) {

        // With no exercise the id stays null and the exercise filter below is not added.
        Long idExercicio = null;
        if (exercicio != null)
            idExercicio = exercicio.getId();

        List<ColunaSQL> COLUNAS_ARVORE = new ArrayList<ColunaSQL>();
        COLUNAS_ARVORE.add(new ColunaSQL("", Phone.IiIIiiiiiiIiiI(""), 0, false));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""),
                150, true));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""),
                150, true));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 300, true));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 0, false));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 0, false));

        // Anonymous subclass telling the tree which rows are roots and which row hangs under
        // which; each row must hold an Integer in the level column and Long values in the id
        // columns, or the casts fail.
        TreeControler<ContaContabilRN> tabela = new TreeControler<ContaContabilRN>(sessao, this, COLUNAS_ARVORE) {

            @Override
            protected boolean isPrincipal(Object[] dados) {
                // A row is a root only when its level column equals 1.
                Integer nivel = (Integer) dados[getIndexColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""))];
                if (nivel.compareTo(1) == 0) {
                    return true;
                }
                return false;
            }

            @Override
            protected boolean isFilhoDe(Object[] principal, Object[] dados) {
                // A row is a child when its parent-id column equals the id column of the candidate
                // parent row.
                Long idPrincipal = (Long) principal[getIndexColunaSQL("")];
                Long idPai = (Long) dados[getIndexColunaSQL(JurosItau.IiIIiiiiiiIiiI(""))];
                return idPrincipal.equals(idPai);
            }

        };
        tabela.setOrdemDefault(new Ordem(OrderDetails.IiIIiiiiiiIiiI("")));
        // The reference and the exercise condition are added only when Util.longNullOuZero does
        // not flag the id.
        if (!Util.longNullOuZero(idExercicio)) {
            tabela.addReferenciaDefault(new Referencia(Phone.IiIIiiiiiiIiiI("")));
            tabela.addCodicaoDefault(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idExercicio));
        }
        return tabela;
    }

    /**
     * 
     * @param exercicio
     *            do uso
     * @return o combo em arvore de contas contabeis do exercicio
     */
    public TreeComboBoxControler getTreeComboBoxControler(ExercicioContabil exercicio) {

        // Null when no exercise is given; unlike the tree controller, the condition below is still
        // added, with that null value.
        Long idExcercicio = null;
        if (exercicio != null)
            idExcercicio = exercicio.getId();

        List<ColunaSQL> COLUNAS_ARVORE = new ArrayList<ColunaSQL>();
        COLUNAS_ARVORE.add(new ColunaSQL("", Phone.IiIIiiiiiiIiiI(""), 0, false));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""),
                150, true));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""),
                150, true));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 300, true));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 0, false));
        COLUNAS_ARVORE.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 0, false));

        TreeComboBoxControler tabela = new TreeComboBoxControler(this, COLUNAS_ARVORE, "",
                OrderDetails.IiIIiiiiiiIiiI("")) {

            @Override
            protected boolean isPrincipal(Object[] dados) {
                // Same root rule as the tree controller: level column equal to 1.
                Integer nivel = (Integer) dados[getIndexColunaSQL(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))];
                if (nivel.compareTo(1) == 0) {
                    return true;
                }
                return false;
            }

            @Override
            protected boolean isFilhoDe(Object[] principal, Object[] dados) {
                Long idPrincipal = (Long) principal[getIndexColunaSQL("")];
                // Parent match compares the candidate parent's id column with this row's parent-id
                // column.
                Long idPai = (Long) dados[getIndexColunaSQL(Recursos.IiIIiiiiiiIiiI(""))];
                return idPrincipal.equals(idPai);
            }

            @Override
            public String getValorDescricaoCombo(Object[] dados) {
                // Runs for each row shown in the combo: the exercise's configuration is read again
                // and the row's level gives the mask used to format its code.
                ConfiguracaoContabilidade cc = ConfiguracaoContabilidadeRN.getInstance().buscaConfiguracao(
                        exercicio != null ? exercicio.getId() : null);
                String mask = ContaContabilRN.getInstance().getMascaraExercicioContabil(
                        (Integer) dados[getIndexColunaSQL(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))], cc);
                // Util.formatarString applies the '#' and '.' mask from
                // getMascaraExercicioContabil to the raw code taken from the row.
                String codigoExecicioFormatado = Util.formatarString(
                        (String) dados[getIndexColunaSQL(Recursos.IiIIiiiiiiIiiI(""))], mask);
                return dados[getIndexColunaSQL(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))]
                        + Recursos.IiIIiiiiiiIiiI("") + codigoExecicioFormatado + " "
                        + dados[getIndexColunaSQL(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))];

            }

        };
        // Default order, reference and exercise condition are always set for the combo.
        tabela.setOrdemDefault(new Ordem(Phone.IiIIiiiiiiIiiI("")));
        tabela.addReferenciaDefault(new Referencia(OrderDetails.IiIIiiiiiiIiiI("")));
        tabela.addCodicaoDefault(new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                idExcercicio));
        return tabela;
    }

    /**
     * Vincula algumas caracteristicas do pai em todos os descendentes.
     * 
     * @param sessao
     *            do sistema
     * @param contaPai
     *            de origem
     * @param contas
     *            do destino
     * @throws UnicoMensagemUsuarioException
     *             Exception
     */
    public void replicaDadosFilhos(Sessao sessao, ContaContabil contaPai, List<ContaContabil> contas)
            throws UnicoMensagemUsuarioException {

        // Depth-first: each child takes the parent's grupoTemCentroCusto value and is saved, then
        // its own children are fetched and handled with that child as the new parent.
        for (ContaContabil contaFilho : contas) {

            contaFilho.setGrupoTemCentroCusto(contaPai.isGrupoTemCentroCusto());
            // Each account is saved before its children are read, with one update and one query
            // per account at every level.
            alterar(contaFilho, sessao);
            List<ContaContabil> filhos = buscaContaPorContaPai(contaFilho.getId());

            // Recursion ends at accounts whose child list is null or empty.
            if (!Util.listNullOrEmpty(filhos))
                replicaDadosFilhos(sessao, contaFilho, filhos);
        }

    }

    /**
     * Narrows the inherited DAO to ContaContabilDAO so the account-specific queries above can be
     * called.
     */
    @Override
    public ContaContabilDAO getDao() {
        return (ContaContabilDAO) super.getDao();
    }
}
