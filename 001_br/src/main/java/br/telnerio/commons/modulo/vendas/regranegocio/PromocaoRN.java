/*
 * Business rules for sales promotions built on the common promotion layer with a PromocaoDAO. It
 * handles lookups, lists a promotion's products by family, supplier, group, explicit product and
 * kit item, and creates "quick" single-product (optionally whole-family) VALOR promotions with
 * today's full-day schedule. When a VALOR promotion not owned by CRESCE_VENDAS is saved and that
 * integration feature is active, gravar also builds and saves a companion CRESCE_VENDAS promotion
 * from the products that carry a positive CresceVendas price or percentage. Price, cost and margin
 * fields are filled only when the cost/price feature is active and the Plus license is held.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.domain.dao.PromocaoProdutoCommonDAO;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.PromocaoItemKit;
import br.telnerio.commons.domain.pojo.PromocaoKit;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoFilialCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoProdutoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.dao.PromocaoDAO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class PromocaoRN extends PromocaoCommonRN {
    public PromocaoRN() {
        // Hands a PromocaoDAO to the parent, which is what lets getDao cast it back safely.
        super(new PromocaoDAO());
    }

    public static PromocaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoRN.class);
    }

    /** Promotion by its code; an inactive one only when trazerDesabilitados is set. */
    public Promocao buscarPorCodigo(String codigo, boolean trazerDesabilitados) {
        // A null or empty code returns null without calling the inherited lookup; inactive results
        // are dropped unless trazerDesabilitados is true.
        Promocao promocao = Util.stringNullOrEmpty(codigo) ? null : buscarPorCodigo(codigo);
        return promocao != null && (trazerDesabilitados || !promocao.isInativo()) ? promocao : null;
    }

    /** The promotion, with its products when comProdutos is set. */
    public Promocao buscarPorId(Long id, boolean comProdutos) {
        // Products are loaded by a separate DAO query on the same id and replace whatever list the
        // base lookup produced.
        Promocao promocao = buscarPorId(id);
        if (promocao != null && comProdutos) {
            promocao.setProdutosPromocao(new PromocaoProdutoCommonDAO().buscarProdutosPorIdPromocao(id));
        }
        return promocao;
    }

    @Override
    public PromocaoDAO getDao() {
        // Holds because the constructor always supplies a PromocaoDAO.
        return (PromocaoDAO) super.getDao();
    }

    public List<Long> buscarIdsPromocoesVigentes(LocalDate data) {
        return getDao().buscarIdsPromocoesVigentes(data);
    }

    /**
     * Returns null, not an empty list, when the promotion is limited to branches and idFilial is
     * not one of them; an empty or null branch list means every branch qualifies. Otherwise
     * products are appended per family, supplier, group, explicit product and kit item, so a
     * product reached by two routes appears twice.
     */
    public List<Produto> buscaListaProdutosDaPromocao(Promocao promocao, Long idFilial) {
        List<Produto> listaProdutos = new ArrayList<>();

        //Caso a promoção possua filiais, então a filial informada deve obrigatoriamente estar dentre as filiais da promoção
        if (!Util.listNullOrEmpty(promocao.getFiliaisPromocao()) && promocao.getFiliaisPromocao().stream().noneMatch(f -> f.getIdFilial().equals(idFilial))) {
            return null;
        }

        // Family, supplier and group lists are iterated without null checks, so each must be
        // non-null here.
        promocao.getFamiliasPromocao().forEach(f -> listaProdutos.addAll(ProdutoRN.getInstance().buscaListaPorFamilia(f.getIdFamilia())));
        promocao.getFornecedoresPromocao().forEach(f -> listaProdutos.addAll(ProdutoRN.getInstance().buscarListaPorFornecedor(f.getIdFornecedor())));
        promocao.getGruposPromocao().forEach(g -> listaProdutos.addAll(ProdutoRN.getInstance().buscarListaPorGrupo(g.getIdHierarquia())));
        promocao.getProdutosPromocao().forEach(p -> listaProdutos.add(ProdutoRN.getInstance().buscarPorId(p.getIdProduto())));

        buscaProdutosCombinacao(promocao, listaProdutos);
        return listaProdutos;
    }

    /**
     * Appends the product of every item of every kit; a null or empty kit list adds nothing.
     */
    private void buscaProdutosCombinacao(Promocao promocao, List<Produto> listaProdutos) {
        if (promocao == null) {
            return;
        }
        List<PromocaoKit> kits = promocao.getKits();
        if (!Util.listNullOrEmpty(kits)) {
            for (PromocaoKit kit : kits) {
                for (PromocaoItemKit item : kit.getItens()) {
                    listaProdutos.add(ProdutoRN.getInstance().buscarPorId(item.getIdProduto()));
                }
            }
        }
    }

    /**
     * Builds a VALOR promotion owned by EMPRESA with a fresh unique code, the given dates, one
     * PromocaoFilial per branch and a 40-character name, then persists it through incluir.
     */
    public Promocao incluirPromocaoRapida(Sessao sessao, List<Filial> filiaisCadastro, LocalDate dataInicial, LocalDate dataFinal,
                                          EnumSimNao incluirFamilia, Produto produto, BigDecimal valor) throws
            UnicoMensagemUsuarioException {
        Promocao promocao = new Promocao();

        promocao.setCodigo(this.getInstance().getCodigoUnico(sessao));
        promocao.setDataInicial(dataInicial);
        promocao.setDataFinal(dataFinal);
        promocao.setTipo(TipoPromocao.VALOR);
        promocao.setResponsavelPromocao(ResponsavelPromocao.EMPRESA);
        promocao.setFiliaisCadastroPromocao(filiaisCadastro.stream().map(PromocaoFilial::new).collect(Collectors.toList()));
        promocao.setTabelaPreco(-1L);
        // Example: a product name of 55 characters keeps only the first 40;
        // incluirItensPromocaoRapida may still replace it with the family name.
        promocao.setNome(Util.stringLeft(produto.getNome(), 40));
        habilitarTodosOsDias(promocao);
        promocao.setRapida(true);
        // Items must be set before incluir so they are saved with the promotion.
        incluirItensPromocaoRapida(sessao, incluirFamilia, produto, valor, promocao);
        incluir(promocao, sessao);
        return promocao;
    }

    private void incluirItensPromocaoRapida(Sessao sessao, EnumSimNao incluirFamilia, Produto produto, BigDecimal valor,
                                            Promocao promocao) throws UnicoMensagemUsuarioException {
        List<PromocaoProduto> produtos = new ArrayList<>();

        // The margin module counts as on only when the GESTAO_CUSTO_PRECO feature is active and
        // the Plus license is present; both checks are repeated in criaPromocaoCresceVendas.
        boolean usaModuloCalculoMargem = false;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && LicencaManager.getInstance().possuiLicencaGestaoCustoPrecoPlus()) {
            usaModuloCalculoMargem = true;
        }

        // Stays null when the margin module is off; calcularCMVPromocao then does nothing, so the
        // null is never used.
        ModoCalculoPreco modoCalculoPreco = null;
        if (usaModuloCalculoMargem) {
            modoCalculoPreco = PrecoProdutoRN.getInstance().getModoCalculoPreco(sessao.getFilial());
        }
        PromocaoProduto promocaoProduto = new PromocaoProduto();
        promocaoProduto.setIdProduto(produto.getId());
        promocaoProduto.setProduto(produto.getCodigo());
        promocaoProduto.setValor(valor);
        produtos.add(promocaoProduto);

        // Uses the given valor as a manual price to derive cost, margin, markup, markdown, CMV and
        // break-even for this item.
        calcularCMVPromocao(sessao, promocao, promocaoProduto, usaModuloCalculoMargem, modoCalculoPreco, TipoCalculoPrecoMargem.PRECO_MANUAL);

        // Family expansion runs only for SIM and a product whose family id is neither null nor
        // zero; the promotion is then renamed to the family name, cut to 40 characters.
        if (EnumSimNao.SIM.equals(incluirFamilia) && !Util.longNullOuZero(produto.getIdFamilia())) {
            promocao.setNome(Util.stringLeft(FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilia()).getNome(), 40));

            List<MapResultSet> findByIdProdFamily = ProdutoRN.getInstance().buscarProdutosDaMesmaFamilia(produto.getId());

            for (MapResultSet mapResultSet : findByIdProdFamily) {
                // Each family item is cloned from the previous one, so it starts with the same
                // valor and calculated fields; id and code are then overwritten and the
                // calculation redone for that product.
                promocaoProduto = (PromocaoProduto) promocaoProduto.clonar();
                promocaoProduto.setIdProduto((Long) mapResultSet.get(""));
                promocaoProduto.setProduto((String) mapResultSet.get(""));
                produtos.add(promocaoProduto);

                calcularCMVPromocao(sessao, promocao, promocaoProduto, usaModuloCalculoMargem, modoCalculoPreco, TipoCalculoPrecoMargem.PRECO_MANUAL);
            }
        }
        // Replaces any product list already on the promotion.
        promocao.setProdutosPromocao(produtos);
    }

    /**
     * Does nothing unless usaModuloCalculoMargem is true. Otherwise it asks PrecoProdutoRN for a
     * promotional pricing based on the item's valor and the given mode, copies the resulting cost
     * and percentage fields onto the item and records the mode on the promotion. An exception from
     * the pricing call propagates to the caller.
     */
    private void calcularCMVPromocao(Sessao sessao, Promocao promocao, PromocaoProduto promocaoProduto, boolean usaModuloCalculoMargem, ModoCalculoPreco modoCalculoPreco, TipoCalculoPrecoMargem tipoCalculo) throws UnicoMensagemUsuarioException {
        if (usaModuloCalculoMargem) {
            PrecoProduto preco = PrecoProdutoRN.getInstance().gerarPrecificacaoCalculadaPromocao(sessao, promocaoProduto.getIdProduto(), modoCalculoPreco, promocaoProduto.getValor(), null, tipoCalculo);
            // valorPromocao mirrors valor, so both hold the manual price after the calculation.
            promocaoProduto.setValorPromocao(promocaoProduto.getValor());
            promocaoProduto.setCusto(preco.getCusto());
            promocaoProduto.setPercentualMargem(preco.getPercentualLucroMargem());
            promocaoProduto.setPercentualMarkup(preco.getPercentualMarkup());
            promocaoProduto.setPercentualMarkdown(preco.getPercentualMarkdown());
            promocaoProduto.setCmv(preco.getCustoMercadoriaVendida());
            promocaoProduto.setPontoEquilibrio(preco.getPontoEquilibrioMargem());
            promocaoProduto.setCustoAquisicao(preco.getCustoAquisicao());
            promocao.setModoCalculoPreco(modoCalculoPreco);
        }
    }

    public List<Promocao> buscarPromocaoScanntechPorCliente(Long idCliente) {
        return getDao().buscarPromocaoScanntechCrmPorCliente(idCliente);
    }

    public List<Promocao> buscarPromocaoScanntechPorCPF(String cpf) {
        return getDao().buscarPromocaoScanntechCrmPorCPF(cpf);
    }

    public void limparDadosPromocaoCRMScanntech() {
        getDao().limparDadosPromocaoCRMScanntech();
    }

    public List<Coluna> getColunaGridCustomizavelPromocaoWW() {
        List<Coluna> colunas = new ArrayList<>();

        // A single column, typed CHARACTER_VARYING with length 12 and flagged virtual, is the only
        // entry returned.
        Coluna idFilialParceira = new Coluna(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 12, Customer.IiIIiiiiiiIiiI(""));
        idFilialParceira.setVirtual(true);

        colunas.add(idFilialParceira);

        return colunas;
    }

    public List<Long> buscarIdsPromocaoScanntechCrmPorCliente(Long idCliente) {
        return getDao().buscarIdsPromocaoScanntechCrmPorCliente(idCliente);
    }

    public List<Long> buscarIdsPromocaoScanntechCrmPorCPF(String cpf) {
        return getDao().buscarIdsPromocaoScanntechCrmPorCPF(cpf);
    }

    @Override
    public Long gravar(int tipoOperacao, Promocao promocao, Sessao sessao) throws UnicoMensagemUsuarioException {

        // The base save runs first, so the companion promotion is only built after the original
        // has been saved.
        Long gravar = super.gravar(tipoOperacao, promocao, sessao);

        // Only tipoOperacao 0 or 1 triggers the companion; any other value just returns the base
        // result.
        if (tipoOperacao == 0 || tipoOperacao == 1) {
            incluirPromocaoCresceVendas(sessao, promocao);
        }
        return gravar;
    }

    /**
     * Stops early when the promotion does not qualify or has no product with a CresceVendas price
     * or percentage.
     */
    private void incluirPromocaoCresceVendas(Sessao sessao, Promocao promocao) throws UnicoMensagemUsuarioException {
        if (!isCriaPromocaoCresceVendas(promocao)) {
            return;
        }

        List<PromocaoProduto> produtos = getProdutosCresceVendas(promocao);

        if (Util.listNullOrEmpty(produtos)) {
            return;
        }

        Promocao promocaoCreceVendas = criaPromocaoCresceVendas(sessao, promocao, produtos);

        // This recursive gravar with operation 0 cannot loop: the new promotion's responsible is
        // CRESCE_VENDAS, so isCriaPromocaoCresceVendas rejects it on re-entry.
        gravar(0, promocaoCreceVendas, sessao);

        // Only in web mode are branch and product rows stored explicitly after the save.
        if (UnicoSistema.isWeb()) {
            PromocaoFilialCommonRN.getInstance().incluirLista(sessao, promocaoCreceVendas, promocaoCreceVendas.getFiliaisCadastroPromocao());
            PromocaoProdutoCommonRN.getInstance().incluirLista(sessao, promocaoCreceVendas, promocaoCreceVendas.getProdutosPromocao());
        }
    }

    /**
     * Keeps a product unless both its CresceVendas price and percentage are null, zero or
     * negative. Example: price null, percentage 10 is kept; price -5, percentage 0 is dropped.
     */
    private List<PromocaoProduto> getProdutosCresceVendas(Promocao promocao) {
        if (Util.listNullOrEmpty(promocao.getProdutosPromocao())) {
            return new ArrayList<>();
        }

        return promocao.getProdutosPromocao().stream().filter(
                p ->
                        !(Util.bigDecimalNullOrZeroOrMenorZero(p.getPrecoCresceVendas()) && Util.bigDecimalNullOrZeroOrMenorZero(p.getPercentualCresceVendas()))
        ).collect(Collectors.toList());
    }

    /**
     * Copies name, dates and the continua flag, but gives the copy a new unique code, VALOR type,
     * CRESCE_VENDAS ownership, price table -1 and today's full-day schedule.
     */
    private Promocao criaPromocaoCresceVendas(Sessao sessao, Promocao promocao, List<PromocaoProduto> produtos) throws UnicoMensagemUsuarioException {
        Promocao novaPromocao = new Promocao();
        novaPromocao.setCodigo(this.getCodigoUnico(sessao));
        novaPromocao.setNome(promocao.getNome());
        novaPromocao.setDataInicial(promocao.getDataInicial());
        novaPromocao.setDataFinal(promocao.getDataFinal());
        novaPromocao.setContinua(promocao.isContinua());
        novaPromocao.setTipo(TipoPromocao.VALOR);
        novaPromocao.setResponsavelPromocao(ResponsavelPromocao.CRESCE_VENDAS);
        novaPromocao.setTabelaPreco(-1L);
        habilitarTodosOsDias(novaPromocao);
        // Branches are copied into new PromocaoFilial objects holding only id and branch, not the
        // source objects; with no branches the list is left unset.
        if (!Util.listNullOrEmpty(promocao.getFiliaisCadastroPromocao())) {
            novaPromocao.setFiliaisCadastroPromocao(
                    promocao.getFiliaisCadastroPromocao()
                            .stream()
                            .map(filialCadastro -> {
                                PromocaoFilial promocaoFilial = new PromocaoFilial();
                                promocaoFilial.setIdFilial(filialCadastro.getIdFilial());
                                promocaoFilial.setFilial(filialCadastro.getFilial());

                                return promocaoFilial;
                            })
                            .collect(Collectors.toList()));
        }

        boolean usaModuloCalculoMargem = false;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && LicencaManager.getInstance().possuiLicencaGestaoCustoPrecoPlus()) {
            usaModuloCalculoMargem = true;
        }

        ModoCalculoPreco modoCalculoPreco = null;
        if (usaModuloCalculoMargem) {
            modoCalculoPreco = PrecoProdutoRN.getInstance().getModoCalculoPreco(sessao.getFilial());
        }

        List<PromocaoProduto> promocaoProdutos = new ArrayList<>();

        for (PromocaoProduto pp : produtos) {
            PromocaoProduto novoPp = criarPromocaoProdutoCresceVendas(pp);

            // Pricing is calculated only for items with a positive CresceVendas price, since
            // percentage items get no valor to price.
            if (!Util.bigDecimalNullOrZeroOrMenorZero(pp.getPrecoCresceVendas())) {
                calcularCMVPromocao(sessao, novaPromocao, novoPp, usaModuloCalculoMargem, modoCalculoPreco, TipoCalculoPrecoMargem.PRECO_MANUAL);
            }

            promocaoProdutos.add(novoPp);
        }

        novaPromocao.setProdutosPromocao(promocaoProdutos);

        return novaPromocao;
    }

    /**
     * A non-null, non-zero CresceVendas price wins over the percentage. Example: price 9.90 with
     * percentage 15 gives valor 9.90 and no percentage; price 0 with percentage 15 gives
     * percentual 15. The CresceVendas quota is copied either way.
     */
    private PromocaoProduto criarPromocaoProdutoCresceVendas(PromocaoProduto pp) {
        PromocaoProduto novoPp = new PromocaoProduto();
        novoPp.setIdProduto(pp.getIdProduto());
        novoPp.setProduto(pp.getProduto());
        if (!Util.bigDecimalNullOrZero(pp.getPrecoCresceVendas())) {
            novoPp.setValor(pp.getPrecoCresceVendas());
        } else {
            novoPp.setPercentual(pp.getPercentualCresceVendas());
        }
        novoPp.setQuota(pp.getQuotaCresceVendas());

        return novoPp;
    }

    /**
     * Enables all seven weekdays, each from 00:00 to 23:59:59, with the times built on the current
     * date from DataHoraFactory.
     */
    private void habilitarTodosOsDias(Promocao novaPromocao) {
        LocalDateTime agora = DataHoraFactory.getDataHora();
        LocalDateTime horaInicial = DataHoraFactory.of(agora.getYear(), agora.getMonthValue(), agora.getDayOfMonth(), 0, 0);
        LocalDateTime horaFinal = DataHoraFactory.of(agora.getYear(), agora.getMonthValue(), agora.getDayOfMonth(), 23, 59, 59);
        // Saturday gets the same end time as the other days.
        LocalDateTime horaFinalSabado = horaFinal;

        novaPromocao.setDomingo(true);
        novaPromocao.setSegunda(true);
        novaPromocao.setTerca(true);
        novaPromocao.setQuarta(true);
        novaPromocao.setQuinta(true);
        novaPromocao.setSexta(true);
        novaPromocao.setSabado(true);

        novaPromocao.setHoraInicialDomingo(horaInicial);
        novaPromocao.setHoraFinalDomingo(horaFinal);

        novaPromocao.setHoraInicialSegunda(horaInicial);
        novaPromocao.setHoraFinalSegunda(horaFinal);

        novaPromocao.setHoraInicialTerca(horaInicial);
        novaPromocao.setHoraFinalTerca(horaFinal);

        novaPromocao.setHoraInicialQuarta(horaInicial);
        novaPromocao.setHoraFinalQuarta(horaFinal);

        novaPromocao.setHoraInicialQuinta(horaInicial);
        novaPromocao.setHoraFinalQuinta(horaFinal);

        novaPromocao.setHoraInicialSexta(horaInicial);
        novaPromocao.setHoraFinalSexta(horaFinal);

        novaPromocao.setHoraInicialSabado(horaInicial);
        novaPromocao.setHoraFinalSabado(horaFinalSabado);
    }

    /**
     * Qualifies only a VALOR promotion not already owned by CRESCE_VENDAS, with the integration
     * feature active; this also keeps the companion save from creating another companion.
     */
    private boolean isCriaPromocaoCresceVendas(Promocao promocao) {
        return promocao.getResponsavelPromocao() != ResponsavelPromocao.CRESCE_VENDAS &&
                promocao.getTipo() == TipoPromocao.VALOR &&
                FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_CRESCE_VENDAS);
    }

    /**
     * Builds a throwaway CRESCE_VENDAS promotion that mirrors what the companion save would create
     * and passes it to the common product validation, which can throw to block the save. It
     * returns silently when the origin does not qualify, the list is null or empty, or a date is
     * missing.
     */
    public void validarProdutosCresceVendas(Promocao promocaoOrigem, List<PromocaoProduto> promocaoProdutos) throws UnicoMensagemUsuarioException {
        if (!isCriaPromocaoCresceVendas(promocaoOrigem) || Util.listNullOrEmpty(promocaoProdutos)) {
            return;
        }

        Promocao promocao = new Promocao();
        promocao.setResponsavelPromocao(ResponsavelPromocao.CRESCE_VENDAS);
        promocao.setTipo(TipoPromocao.VALOR);

        // A continuous promotion is checked over the period from today to 31 December 3000 instead
        // of its own dates.
        if (promocaoOrigem.isContinua()) {
            promocao.setDataInicial(DataHoraFactory.getData());
            promocao.setDataFinal(DataHoraFactory.of(3000, 12, 31));
        } else {
            promocao.setDataInicial(promocaoOrigem.getDataInicial());
            promocao.setDataFinal(promocaoOrigem.getDataFinal());
        }

        // Non-continuous promotions without both dates skip validation entirely.
        if (promocao.getDataInicial() == null || promocao.getDataFinal() == null) {
            return;
        }

        // The origin's branch list is assigned directly, not copied into new PromocaoFilial
        // objects as in criaPromocaoCresceVendas.
        promocao.setFiliaisCadastroPromocao(promocaoOrigem.getFiliaisCadastroPromocao());
        // Uses the same filter and price-over-percentage mapping as getProdutosCresceVendas and
        // criarPromocaoProdutoCresceVendas, so the validated products match the ones the companion
        // would receive.
        promocao.setProdutosPromocao(
                promocaoProdutos.stream()
                .filter(p -> !(Util.bigDecimalNullOrZeroOrMenorZero(p.getPrecoCresceVendas()) && Util.bigDecimalNullOrZeroOrMenorZero(p.getPercentualCresceVendas())))
                .map(pp -> {
                    PromocaoProduto novoPp = new PromocaoProduto();
                    novoPp.setIdProduto(pp.getIdProduto());
                    novoPp.setProduto(pp.getProduto());
                    if (!Util.bigDecimalNullOrZero(pp.getPrecoCresceVendas())) {
                        novoPp.setValor(pp.getPrecoCresceVendas());
                    } else {
                        novoPp.setPercentual(pp.getPercentualCresceVendas());
                    }
                    novoPp.setQuota(pp.getQuotaCresceVendas());

                    return novoPp;
                })
                .collect(Collectors.toList())
        );

        PromocaoProdutoCommonRN.getInstance().validaProdutosPromocao(promocao);
    }

    public boolean isPromocaoValida(Promocao promocao) {
        // A null promotion is invalid; otherwise the check is delegated to the id-based overload.
        return promocao != null && isPromocaoValida(promocao.getId());
    }

    public List<Promocao> buscaPromocaoMobile() {
        return getDao().buscaPromocaoMobile();
    }
}
