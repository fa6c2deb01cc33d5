/*
 * Applies the business rules for bank and cash accounts on top of a DAO handed to the common
 * superclass, and many of its methods add null or zero guards before calling that DAO. Saving an
 * account also cascades to its charging lists: parameters, wallets and charging actions. Query and
 * combo methods build the visibility conditions for the session user and pass them to the DAO.
 * Online bank checks need both the BANCO_ONLINE feature and stored API credentials. Callers get
 * pooled instances through getInstance.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.uboleto.bancos.cecred.CarteiraCecred1ComRegistro;
import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoEmissaoDistribuicaoBoleto;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoSaldo;
import br.telnerio.commons.modulo.financeiro.dao.ContaCorrenteDAO;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ContaCorrenteRN extends ContaCorrenteCommonRN {

    public ContaCorrenteRN() {
        // The DAO created here is what getDao later casts back to ContaCorrenteDAO, so that cast
        // depends on this constructor.
        super(new ContaCorrenteDAO());
    }

    /**
     * Incrementa a sequencia de remessa da conta e retorna o novo valor
     * (0 quando a conta nao existe).
     */
    public int getProximoSequenciaRemessa(Sessao sessao, Long id) throws UnicoMensagemUsuarioException {
        // Reads, increments and saves the counter. For example, a stored sequence of 41 becomes
        // 42, and 42 is both saved and returned. An unknown id saves nothing and returns 0.
        ContaCorrente conta = this.buscarPorId(id);
        int sequencia = 0;
        if (conta != null) {
            sequencia = conta.getSequenciaRemessa() + 1;
            conta.setSequenciaRemessa(sequencia);
            this.alterar(conta, sessao);
        }
        return sequencia;
    }

    /**
     * Refuses an account the user of the session may not see.
     */
    public void validarContaVisivel(Sessao sessao, Long idConta) throws UnicoMensagemUsuarioException {
        // The DAO decides visibility for the session user. The exception's texts come from a
        // helper call and are not built here.
        if (!getDao().isContaVisivel(sessao, idConta)) {
            throw new UnicoMensagemUsuarioException(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Grava a conta e as listas da cobranca editadas com ela: parametros (regravados), carteiras incluidas e inativadas e
     * acoes de cobranca incluidas e excluidas. Na exclusao, as listas saem antes da conta.
     */
    @Override
    public Long gravar(int operacao, ContaCorrente conta, boolean lazy, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Operation 2 is the exclusion path. The child rows keyed by the account id are removed
        // first, so none of them is left pointing at an account that no longer exists.
        if (operacao == 2 && conta.getId() != null) {
            br.telnerio.commons.domain.regranegocio.ParametroCobrancaCommonRN.getInstance().excluirPorContaCorrente(sessao, conta.getId());
            ContaCorrenteCarteiraRN.getInstance().excluirPorContaCorrente(sessao, conta.getId());
            ContaCorrenteAcaoCobrancaRN.getInstance().excluirPorContaCorrente(sessao, conta.getId());
            return super.gravar(operacao, conta, lazy, sessao);
        }
        // The superclass saves the account first. The lists below take their account id from the
        // saved object, so they must run after this call.
        Long retorno = super.gravar(operacao, conta, lazy, sessao);
        Long idConta = conta.getId();
        // With no id there is no account to attach the lists to, so they are skipped.
        if (idConta == null) {
            return retorno;
        }
        // Parameters are replaced as a whole: every stored one is deleted and each one in the list
        // is inserted again. A null list leaves the stored parameters untouched, while an empty
        // list deletes them all.
        if (conta.getParametrosCobranca() != null) {
            br.telnerio.commons.domain.regranegocio.ParametroCobrancaCommonRN.getInstance().excluirPorContaCorrente(sessao, idConta);
            for (br.telnerio.commons.domain.pojo.financeiro.ParametroCobranca parametro : conta.getParametrosCobranca()) {
                // Clearing the id makes each parameter insert as a new row after the bulk delete.
                parametro.setId(null);
                parametro.setIdContaCorrente(idConta);
                ParametroCobrancaRN.getInstance().incluir(parametro, sessao);
            }
        }
        if (conta.getListaCarteirasIncluidas() != null) {
            for (br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira carteira : conta.getListaCarteirasIncluidas()) {
                // The account id is set here because a newly included account had no id when its
                // wallets were edited.
                carteira.setIdContaCorrente(idConta);
                ContaCorrenteCarteiraRN.getInstance().incluir(carteira, sessao);
            }
        }
        if (conta.getListaCarteirasInativadas() != null) {
            for (br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira carteira : conta.getListaCarteirasInativadas()) {
                // Wallets without an id were never stored, so they are skipped. Stored wallets are
                // flagged inactive and updated, not deleted.
                if (carteira.getId() != null) {
                    carteira.setInativo(true);
                    ContaCorrenteCarteiraRN.getInstance().alterar(carteira, sessao);
                }
            }
        }
        if (conta.getListaAcoesIncluidas() != null) {
            for (br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca acao : conta.getListaAcoesIncluidas()) {
                acao.setIdContaCorrente(idConta);
                ContaCorrenteAcaoCobrancaRN.getInstance().incluir(acao, sessao);
            }
        }
        if (conta.getListaAcoesExcluidas() != null) {
            for (br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca acao : conta.getListaAcoesExcluidas()) {
                // Only actions that were already stored have a row to delete.
                if (acao.getId() != null) {
                    ContaCorrenteAcaoCobrancaRN.getInstance().excluir(acao, sessao);
                }
            }
        }
        return retorno;
    }

    /**
     * A transferencia precisa das duas contas, e o usuario da sessao tem de ver cada uma delas.
     */
    public void validarContasTransferencia(Sessao sessao, Long idOrigem, Long idDestino) throws UnicoMensagemUsuarioException {
        // A null or zero id on either side fails with a fixed message before any visibility check.
        // The origin account is checked before the destination.
        if (Util.longNullOuZero(idOrigem) || Util.longNullOuZero(idDestino)) {
            throw new UnicoMensagemUsuarioException("CONTACORRENTE", "Informe as contas de origem e de destino da transferência.");
        }
        validarContaVisivel(sessao, idOrigem);
        validarContaVisivel(sessao, idDestino);
    }

    public boolean isContaCorrenteImprimeBoleto(Long id) {
        return ContaCorrenteDAO.getInstance().isContaCorrenteImprimeBoleto(id);
    }

    /**
     * The varargs are branch ids, not account ids. Today's balance of every account in those
     * branches is added up, for example 100.00 + (-30.00) = 70.00. A null or empty array gives
     * zero without any query.
     */
    public BigDecimal getSaldoInicial(Long... IDs) {
        BigDecimal saldoContaCorrente = BigDecimal.ZERO;
        if (!Util.arrayNullOrEmpty(IDs)) {
            LocalDate data = DataHoraFactory.getData();
            List<ContaCorrente> contas = ContaCorrenteRN.getInstance().buscarListaPorFiliais(IDs);
            for (ContaCorrente conta : contas) {
                saldoContaCorrente = saldoContaCorrente.add(ContaCorrenteRN.getInstance().getSaldoNaData(conta.getId(), data));
            }
        }
        return saldoContaCorrente;
    }

    public BigDecimal getSaldoNaData(Long idContaCorrente, LocalDate campo) {
        // A missing date or a null or zero account gives zero without going to the DAO.
        if (campo == null || Util.longNullOuZero(idContaCorrente)) {
            return BigDecimal.ZERO;
        }
        return this.getDao().getSaldoNaData(idContaCorrente, campo);
    }

    public ContaCorrente buscaContaCorrenteFilial(Long idFilial, boolean contasFrente) {
        return getDao().buscaContaCorrenteFilial(idFilial, contasFrente);
    }

    public ContaCorrente buscaContaCorrentePorBancoAgenciaConta(Long idBanco, String agencia, String conta) {
        return getDao().buscaContaCorrentePorBancoAgenciaConta(idBanco, agencia, conta);
    }

    public List<ContaCorrente> buscaContasCorrentesPorBanco(Long idBanco) {
        return getDao().buscaContasCorrentesPorBanco(idBanco);
    }

    public static ContaCorrenteRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ContaCorrenteRN.class);
    }

    /** Grade das contas correntes, pela descricao. */
    @Override
    public GridControler<ContaCorrenteRN> getGrid(Sessao sessao) {
        // Each column pairs a database field with its header label and width.
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("id", "Código", 60, true));
        colunas.add(new ColunaSQL("descricao", "Descrição", 250, true));
        colunas.add(new ColunaSQL("agencia", "Agência", 80, true));
        colunas.add(new ColunaSQL("numeroconta", "Conta", 100, true));
        GridControler<ContaCorrenteRN> grid = new GridControler<>(sessao, this, colunas);
        grid.addOrdemDefault(new Ordem("descricao"));
        return grid;
    }

    public List<Condicao> getCondicoesFiltroPreferenciaEUsuario(Sessao sessao) {
        return getCondicoesFiltroPreferenciaEUsuario(sessao, false);
    }

    public List<Condicao> getCondicoesFiltroPreferenciaEUsuario(Sessao sessao, boolean ignorarVinculo) {
        // The no-flag overload passes false here. The account's branch is filtered through the
        // DAO's branch alias.
        return getDao().getCondicoesVisibilidadeConta(sessao, ContaCorrenteDAO.ALIAS_ID_FILIAL, ignorarVinculo);
    }

    public UnicoComboboxControler getComboContaCaixa(Sessao sessao, boolean matriz) {
        // For matriz the condition list is empty, so the combo is not limited by branch or user
        // visibility.
        List condicoes = matriz ? new ArrayList<>() : getCondicoesFiltroPreferenciaEUsuario(sessao);
        return new UnicoComboboxControler(getDao().getSelectComboCaixas(sessao, matriz, condicoes));
    }

    public Map<Long, ParametroCalculoEncargo> getParametrosCalculoEncargoPorContaCorrente() {
        Map<Long, ParametroCalculoEncargo> mapParametros = new HashMap<>();
        // The map is keyed by account id and holds only the accounts the DAO returns for charges.
        // A value is null when that account's calculate-charges flag is off.
        List<ContaCorrente> contas = this.getDao().buscaContasCorrentesComEncargosFinanceiros();
        for (ContaCorrente conta : contas) {
            mapParametros.put(conta.getId(), getParametrosCalculoEncargoPorTipoDocumento(conta));
        }
        return mapParametros;
    }

    public ParametroCalculoEncargo getParametrosCalculoEncargoPorTipoDocumento(ContaCorrente conta) {
        // Interest, fine and early-payment discount are copied together with their tolerance days
        // and the weekend flags. Null means no charge calculation.
        if (conta.isCalcularEncargosFinanceiros()) {
            ParametroCalculoEncargo parametroCalculoEncargo = new ParametroCalculoEncargo();
            parametroCalculoEncargo.setPercentualJuros(conta.getJurosEncargos());
            parametroCalculoEncargo.setPercentualMulta(conta.getMultaEncargos());
            parametroCalculoEncargo.setPercentualDescontoAntecipacao(conta.getDescontoAntecipacao());
            parametroCalculoEncargo.setDesconsideraSabado(conta.isDesconsideraSabado());
            parametroCalculoEncargo.setDesconsideraDomingo(conta.isDesconsideraDomingo());
            parametroCalculoEncargo.setDiasJuros(conta.getDiasDesconsiderarJuros());
            parametroCalculoEncargo.setDiasMulta(conta.getDiasDesconsiderarMulta());
            parametroCalculoEncargo.setDiasDescontoAntecipado(conta.getDiasDesconsiderarDesconto());
            return parametroCalculoEncargo;
        }
        return null;
    }

    public List<ContaCorrente> getComboContaCaixaWeb(Sessao sessao, boolean matriz) {
        List condicoes = matriz ? new ArrayList<>() : getCondicoesFiltroPreferenciaEUsuario(sessao);
        return getDao().getComboContaCaixaWeb(sessao, matriz, condicoes);
    }

    public List<ContaCorrente> getComboContaCorrenteTodasWeb(Sessao sessao) {
        // Unlike the plain combo methods, this one and getComboTodasContaCorrente build their
        // conditions with ignorarVinculo set to true.
        List condicoes = getCondicoesFiltroPreferenciaEUsuario(sessao, true);
        return getDao().getComboContaCorrenteTodasWeb(sessao, condicoes);
    }

    public UnicoComboboxControler getComboContaCorrenteTodas(Sessao sessao) {
        List condicoes = getCondicoesFiltroPreferenciaEUsuario(sessao);
        // Same conditions as getComboContaCorrente; only the boolean passed to the DAO differs.
        return new UnicoComboboxControler(getDao().getSelectComboContasCorrente(sessao, true, condicoes));
    }

    public UnicoComboboxControler getComboContaCorrente(Sessao sessao) {
        List condicoes = getCondicoesFiltroPreferenciaEUsuario(sessao);
        return new UnicoComboboxControler(getDao().getSelectComboContasCorrente(sessao, false, condicoes));
    }

    public UnicoComboboxControler getComboTodasContaCorrente(Sessao sessao) {
        List condicoes = getCondicoesFiltroPreferenciaEUsuario(sessao, true);
        return new UnicoComboboxControler(getDao().getSelectComboTodasContasCorrente(sessao, condicoes));
    }

    public List<ContaCorrente> getComboContaCorrenteWeb(Sessao sessao, boolean apenasAbertas) {
        List condicoes = getCondicoesFiltroPreferenciaEUsuario(sessao);
        return getDao().getComboContaCorrenteWeb(sessao, apenasAbertas, condicoes);
    }

    public UnicoComboboxControler getComboCobrebemX(Sessao sessao) {
        return new UnicoComboboxControler(getDao().getSelectComboCobrebemX(sessao));
    }

    public boolean isContaUsaUBoleto(Sessao sessao) {
        // The result depends only on the license: a boleto license or a demonstration license
        // gives true.
        if (LicencaManager.getInstance().isBoleto() || LicencaManager.getInstance().isDemonstracao()) {
            return true;
        }
        return false;
    }

    @Override
    public ContaCorrenteDAO getDao() {
        return (ContaCorrenteDAO) super.getDao();
    }

    public BigDecimal getSaldoAnterior(Long id, Long idFilial) {
        return getDao().getSaldoAnterior(id, idFilial);
    }

    public void criarCaixaTransacaoPDV(Sessao sessao) throws UnicoMensagemUsuarioException {
        // A conta de id -2 e o caixa de transacao do PDV; cria caso ainda nao exista
        ContaCorrente contaCorrenteCaixa = ContaCorrenteCommonRN.getInstance().buscarPorId(-2L);
        if (contaCorrenteCaixa == null) {
            incluirCaixaTransacaoPDV();
        }

        // The cash finalizer is updated on every call, whether or not the cashbox was just
        // created.
        FinalizadorRN.getInstance().atualizarFinalizadorDinheiro(sessao);
    }

    public String getCaminhoImagemWeb(Long id) {
        return getDao().getCaminhoImagemWeb(id);
    }

    public Integer validaTamanhoConvenioBanco(Long idBanco, Integer tamanho) {
        Integer tamanhoCategoria = 0;
        // The bank is looked up by id and its code is read directly, so idBanco must refer to an
        // existing bank.
        String codigoBanco = BancoRN.getInstance().buscarPorId(idBanco).getCodigo();
        // Only the bank with this code is limited. With a limit of 7, a size of 9 returns 7 and a
        // size of 5 returns 0. Any other bank always returns 0.
        if (codigoBanco.equals(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""))) {
            CarteiraCecred1ComRegistro dd = new CarteiraCecred1ComRegistro();
            if (tamanho > dd.getTamanhoConvenio()) {
                tamanhoCategoria = dd.getTamanhoConvenio();
            }
        }
        return tamanhoCategoria;
    }

    public List<ContaCorrente> buscarListaPdv(Long idFilial) {
        List<ContaCorrente> contas = new ArrayList<>();
        // Every account is loaded and the PDV filter is applied in memory.
        for (ContaCorrente conta : buscarLista()) {
            if (isContaCorrenteValidaPdv(conta, idFilial)) {
                contas.add(conta);
            }
        }
        return contas;
    }

    public List<ContaCorrente> buscarListaPorFiliais(Long... ids) {
        return getDao().buscarListaPorFiliais(ids);
    }

    private static boolean isContaCorrenteValidaPdv(ContaCorrente conta, Long idFilial) {
        // The account must receive PIX at the PDV, be active, not be a cashbox and have a positive
        // id. A positive id rules out the -2 transaction cashbox. An account with no branch, or
        // branch 0, is accepted for any branch; an account of branch 3 is accepted only for
        // idFilial 3.
        return conta.isReceberPixPdv() && !conta.isInativo() && !conta.isCaixa()
                && conta.getId().compareTo(Long.valueOf(0)) > 0
                && (Util.longNullOuZero(conta.getIdFilial()) || conta.getIdFilial().equals(idFilial));
    }

    public boolean possuiIntegracaoOnline(Long idContaCorrente) {
        boolean integrado = false;
        // A null or zero id, or an account that is not found, gives false without checking the
        // feature.
        if (!Util.longNullOuZero(idContaCorrente)) {
            ContaCorrente contaCorrente = buscarPorId(idContaCorrente);
            if (contaCorrente != null) {
                integrado = possuiIntegracaoOnline(contaCorrente);
            }
        }
        return integrado;
    }

    public boolean possuiIntegracaoOnline(ContaCorrente contaCorrente) {
        boolean possuiIntegracaoOnLine = false;
        // Both the feature license and the account's credentials are needed; either one alone
        // gives false.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.BANCO_ONLINE)) {
            if (possuiCredencialIntegracaoAPI(contaCorrente)) {
                possuiIntegracaoOnLine = true;
            }
        }
        return possuiIntegracaoOnLine;
    }

    public boolean isRegistraBoletoAoImprimir(ContaCorrente conta) {
        if (!possuiIntegracaoOnline(conta)) {
            return false;
        }

        String codigoBanco = (String) BancoRN.getInstance().buscarValorPorID(conta.getIdbanco(), "codigo");

        // The result is false only when the account has registration on printing switched off and
        // its bank and issuing type allow switching it off. For example, flag off with bank-issued
        // numbering gives true, because registration is forced.
        return !(!conta.isRegistrarBoletoAoImprimir() && isPermiteDesligarRegistroBoletoAoImprimir(codigoBanco, conta.getGeracaoNossoNumero()));
    }

    public boolean isPermiteDesligarRegistroBoletoAoImprimir(String codigoBanco, TipoEmissaoDistribuicaoBoleto tipoEmissao) {
        // Switching off is allowed only when the nosso número is not issued by the bank and the
        // bank is not Asaas.
        return !TipoEmissaoDistribuicaoBoleto.BANCO.equals(tipoEmissao)
                && !BancoDisponivel.isAsaas(codigoBanco);
    }

    public BancoOnlineRetornoSaldo buscarSaldoContaCorrenteOnLine(Sessao sessao, Long idContaCorrente) throws UnicoMensagemUsuarioException {
        ContaCorrente conta = buscarPorId(idContaCorrente);
        return buscarSaldoContaCorrenteOnLine(sessao, conta);
    }

    /**
     * A null account, or a null return from the integration, gives null instead of a balance.
     */
    public BancoOnlineRetornoSaldo buscarSaldoContaCorrenteOnLine(Sessao sessao, ContaCorrente conta) throws UnicoMensagemUsuarioException {
        BancoOnlineRetornoSaldo saldoBancoOnLine = null;
        if (conta != null) {
            IntegracaoBancoOnline integracaoBancoOnline = new IntegracaoBancoOnline(sessao, conta);
            BancoOnlineRetorno retornoOnline = integracaoBancoOnline.buscarSaldoContaCorrente();
            if (retornoOnline != null) {
                saldoBancoOnLine = retornoOnline.getSaldo();
            }
        }
        return saldoBancoOnLine;
    }

    public List<ContaCorrente> buscarContas(Sessao sessao, boolean apenasAbertas) {
        List condicoes = getCondicoesFiltroPreferenciaEUsuario(sessao);
        // This uses the same DAO query as possuiAlgumaIntegracaoAPI with a different first
        // argument, filtered by the session's visibility conditions.
        return this.getDao().buscaTodasContasAtivas(0, apenasAbertas, condicoes);
    }

    public List<ContaCorrente> buscarContasComPagamentoOnline(Sessao sessao) {
        // The cache keyed by bank id makes the capability lookup run once per bank, even when
        // several accounts share a bank.
        Map<Long, Boolean> cache = new HashMap<>();
        return buscarContas(sessao, true).stream()
                .filter(conta -> cache.computeIfAbsent(conta.getIdbanco(), IntegracaoBancoOnline::bancoPossuiPagamentoOnline))
                .collect(Collectors.toList());
    }

    public List<ContaCorrente> buscarContasComConsultaDDA(Sessao sessao) {
        Map<Long, Boolean> cache = new HashMap<>();
        // The same per-bank cache as in buscarContasComPagamentoOnline, but it checks DDA lookup
        // instead.
        return buscarContas(sessao, true).stream()
                .filter(conta -> cache.computeIfAbsent(conta.getIdbanco(), IntegracaoBancoOnline::bancoPossuiConsultaDDA))
                .collect(Collectors.toList());
    }

    public boolean possuiAlgumaContaComPagamentoOnline(Sessao sessao) {
        // The full filtered list is built even though only emptiness is tested.
        return !Util.listNullOrEmpty(buscarContasComPagamentoOnline(sessao));
    }

    public boolean possuiAlgumaIntegracaoAPI(Sessao sessao) {
        List condicoes = getCondicoesFiltroPreferenciaEUsuario(sessao);
        boolean apenasAbertas = true;
        // Only open accounts visible to the session user count.
        return !Util.listNullOrEmpty(this.getDao().buscaTodasContasAtivas(1, apenasAbertas, condicoes));
    }

    public int getTotalContasCorrentes(Sessao sessao) {
        List condicoes = getCondicoesFiltroPreferenciaEUsuario(sessao);
        return getDao().getTotalContasCorrentes(condicoes);
    }

    public List<ContaCorrente> getContaCorrentePorIdFilial(Long idFilial) {
        return getDao().getContaCorrentePorIdFilial(idFilial);
    }

    public void incluirCaixaTransacaoPDV() {
        getDao().incluirCaixaTransacaoPDV();
    }

    public Long getIDCaixaPadraoFilial(Long idFilial) {
        return getDao().getIDCaixaPadraoFilial(idFilial);
    }

    /**
     * A conta possui credenciais de integração por API com o banco (client id e secret, ou chave da API).
     */
    public boolean possuiCredencialIntegracaoAPI(ContaCorrente conta) {
        if (conta == null) {
            return false;
        }
        // Either a client id together with a client secret, or an API key on its own, is enough. A
        // client id without a secret and with no key gives false.
        return (!Util.stringNullOrEmpty(conta.getClientId()) && !Util.stringNullOrEmpty(conta.getClientSecret()))
                || !Util.stringNullOrEmpty(conta.getChaveAPI());
    }

    /**
     * Caixa padrão para os lançamentos da filial; sem caixa padrão na filial, usa o caixa padrão sem filial.
     */
    public Long getIDCaixaPadraoLancamentoFilial(Long idFilial) {
        // The branch-less fallback is tried only when a branch was given, because a null branch
        // already asked for it. For example, branch 5 with no cashbox falls back to the cashbox
        // found with no branch. A zero result is turned into null.
        Long idCaixa = getIDCaixaPadraoFilial(idFilial);
        if (Util.longNullOuZero(idCaixa) && !Util.longNullOuZero(idFilial)) {
            idCaixa = getIDCaixaPadraoFilial(null);
        }
        return Util.longNullOuZero(idCaixa) ? null : idCaixa;
    }
}
