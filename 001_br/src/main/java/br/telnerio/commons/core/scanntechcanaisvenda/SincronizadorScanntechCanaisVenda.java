/*
 * Sends local catalog data to the Scanntech sales-channel service through an HTTP client built
 * once from a validated configuration. The public entry point runs fixed phases in order:
 * inactivated products are deleted, changed products are posted, prices are posted, and then
 * warehouses and stock balances are posted. Each phase pushes items into its own batch manager and
 * calls flush once its loop ends. Price and stock values are recorded in local sync cache tables,
 * and a price is only sent when it differs from its cached value. A single sync record is read
 * under a table lock at the start, its timestamp is handed to the phases, and the record is saved
 * at the end.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.scanntechcanaisvenda.json.Price;
import br.telnerio.commons.core.scanntechcanaisvenda.json.Product;
import br.telnerio.commons.core.scanntechcanaisvenda.json.Stock;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StoreWarehouse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao2;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.scanntech.CanalVendaScanntech;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ConfiguracaoScanntechCanaisVenda;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ProdutoCanalVendaScanntech;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.SincronizacaoProdutoEstoque;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.SincronizacaoProdutoPreco;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.SincronizacaoScanntechCanaisVenda;
import br.telnerio.commons.domain.regranegocio.scanntech.ProdutoCanalVendaScanntechRN;
import br.telnerio.commons.domain.regranegocio.scanntech.SincronizacaoProdutoEstoqueRN;
import br.telnerio.commons.domain.regranegocio.scanntech.SincronizacaoProdutoPrecoRN;
import br.telnerio.commons.domain.regranegocio.scanntech.SincronizacaoScanntechCanaisVendaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.PdvLog;

/**
 * Keeps one HTTP client and one e-commerce price-table id for its whole lifetime; database writes
 * go through persistir, inherited from UnicoTransacao2.
 */
public class SincronizadorScanntechCanaisVenda extends UnicoTransacao2 {
    /**
     * Shared by every instance and also handed to the HTTP client, so the client's messages and
     * the phase logs go to the same log.
     */
    public static final PdvLog LOG = new PdvLog(Bridge.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""));

    private static final String VERIFIQUE_CONFIGURACAO_EM = "";

    /**
     * Built once in the constructor and passed to every batch manager, so all phases talk to the
     * service with the same configuration.
     */
    private final HttpClientScanntechCanaisVenda httpClient;

    /**
     * Price-table id used only for the e-commerce MMC channel; a null value in the configuration
     * becomes 0, which is the table id every other channel uses.
     */
    private Long pautaPrecoEcommerceMmc;

    /**
     * Validation runs before the client is built, so no client is ever created from a null or
     * incomplete configuration; the first failed check throws and construction stops.
     */
    public SincronizadorScanntechCanaisVenda(ConfiguracaoScanntechCanaisVenda configuracao) throws UnicoMensagemUsuarioException {
        super();
        validarConfiguracao(configuracao);
        this.httpClient = new HttpClientScanntechCanaisVenda(configuracao, LOG);
        this.pautaPrecoEcommerceMmc = configuracao.getPautaPrecoEcommerceMmc();
        if (this.pautaPrecoEcommerceMmc == null) {
            this.pautaPrecoEcommerceMmc = 0L;
        }
    }

    /**
     * When the promotional price is non-null and non-zero, it becomes the price and the regular
     * price goes to originalPrice; otherwise only price is set. Example: preco 10.00 and promocao
     * 7.50 give price 7.5 and originalPrice 10.0, while promocao 0 gives price 10.0.
     */
    private static void setPrice(Price product, ProdutoPreco price) {
        // 986 = BRL (ISO 4217)
        product.setCurrencyId(986);
        if (!Util.bigDecimalNullOrZero(price.getPrecoPromocao())) {
            product.setPrice(price.getPrecoPromocao().doubleValue());
            product.setOriginalPrice(price.getPreco().doubleValue());
        } else {
            product.setPrice(price.getPreco().doubleValue());
        }
    }

    /**
     * Checks run in a fixed order: null configuration, then user, password, company and base URL.
     * A null or empty value at any step throws before the later fields are checked.
     */
    private void validarConfiguracao(ConfiguracaoScanntechCanaisVenda configuracao) throws UnicoMensagemUsuarioException {
        if (configuracao == null) {
            throw new UnicoMensagemUsuarioException(ClienteGfsis.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
        }

        if (Util.stringNullOrEmpty(configuracao.getUsuario())) {
            throw new UnicoMensagemUsuarioException(ClienteGfsis.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
        }

        if (Util.stringNullOrEmpty(configuracao.getSenha())) {
            throw new UnicoMensagemUsuarioException(ClienteGfsis.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
        }

        if (Util.stringNullOrEmpty(configuracao.getEmpresa())) {
            throw new UnicoMensagemUsuarioException(ClienteGfsis.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
        }

        if (Util.stringNullOrEmpty(configuracao.getUrlBase())) {
            throw new UnicoMensagemUsuarioException(ClienteGfsis.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * The product's code, not its database id, is the remote id, so delete, product and price
     * requests for the same product all carry the same identifier.
     */
    private String getScanntechProductId(Produto produto) {
        return produto.getCodigo();
    }

    /**
     * Balance rows carry the product code themselves, so stock entries match the id sent in the
     * product phase without loading the product.
     */
    private String getScanntechProductId(SaldoLocalEstoque stockBalance) {
        return stockBalance.getCodigoProduto();
    }

    private String getScanntechProductId(SaldoEstoque stockBalance) {
        return stockBalance.getCodigoProduto();
    }

    /**
     * Builds the remote product and throws for products that cannot be described. A weighted
     * product must have one of two accepted units of measure, or the exception message includes
     * the unit it has. A product with no linked sales channel also throws. The caller logs these
     * exceptions and skips the product.
     */
    private Product toScanntechProduct(Produto produto) throws UnicoMensagemUsuarioException {
        Product product = new Product();
        product.setId(getScanntechProductId(produto));
        product.setDescription(produto.getDescricao());
        boolean pesavel = produto.isPesavel();
        product.setWeighted(pesavel);
        if (pesavel) {
            String unidadeMedida = produto.getUnidadeMedida();
            if (ClienteGfsis.IiIIiiiiiiIiiI("").equalsIgnoreCase(unidadeMedida)) {
                product.setUnitWeight(Bridge.IiIIiiiiiiIiiI(""));
            } else if (ClienteGfsis.IiIIiiiiiiIiiI("").equalsIgnoreCase(unidadeMedida)) {
                product.setUnitWeight(Bridge.IiIIiiiiiiIiiI(""));
            } else {
                throw new UnicoMensagemUsuarioException(ClienteGfsis.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI("") + unidadeMedida);
            }
        }

        List<ProdutoCanalVendaScanntech> listaCanais = ProdutoCanalVendaScanntechRN.getInstance()
                .buscarPorIdProduto(produto.getId());
        // A product must belong to at least one sales channel; the error message includes its
        // code.
        if (Util.listNullOrEmpty(listaCanais)) {
            throw new UnicoMensagemUsuarioException(ClienteGfsis.IiIIiiiiiiIiiI(""),
                    Bridge.IiIIiiiiiiIiiI("") + produto.getCodigo());
        }
        List<String> canais = new ArrayList<>();
        for (ProdutoCanalVendaScanntech produtoCanalVendaScanntech : listaCanais) {
            canais.add(produtoCanalVendaScanntech.getCanal().getId());
        }
        product.setSalesChannels(canais);

        // Barcodes come from the product's EAN table when it has rows there; otherwise the
        // product's own EAN is used if present. A product with neither gets an empty list.
        List<String> barcodes = new ArrayList<>();
        List<ProdutoEan> eans = ProdutoEanRN.getInstance().buscarListaPorProduto(produto.getId());
        if (!Util.listNullOrEmpty(eans)) {
            for (ProdutoEan produtoEan : eans) {
                barcodes.add(produtoEan.getEan());
            }
        } else if (!Util.stringNullOrEmpty(produto.getEan())) {
            barcodes.add(produto.getEan());
        }
        product.setBarcodes(barcodes);

        return product;
    }

    /**
     * Returns true when the effective price must be sent. The effective price is the promotional
     * price when it is non-zero, otherwise the regular price. It is compared with the cached row
     * for product, branch and price table. A missing row is inserted and gives true; a different
     * value is updated and gives true; an equal value gives false.
     */
    private boolean houveAlteracaoNoPreco(ProdutoPreco produtoPreco, Long idProduto,
                                         Long idFilial, Long idPauta, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        return persistir(() -> {
            BigDecimal precoAtual;
            if (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
                precoAtual = produtoPreco.getPrecoPromocao();
            } else {
                precoAtual = produtoPreco.getPreco();
            }

            SincronizacaoProdutoPreco sincronizacaoProdutoPreco =
                    SincronizacaoProdutoPrecoRN.getInstance()
                            .buscar(idProduto, idFilial, idPauta);
            if (sincronizacaoProdutoPreco == null) {
                sincronizacaoProdutoPreco = new SincronizacaoProdutoPreco();
                sincronizacaoProdutoPreco.setIdProduto(idProduto);
                sincronizacaoProdutoPreco.setIdFilial(idFilial);
                sincronizacaoProdutoPreco.setIdPauta(idPauta);
                sincronizacaoProdutoPreco.setPreco(precoAtual);
                SincronizacaoProdutoPrecoRN.getInstance()
                        .incluir(sincronizacaoProdutoPreco, sessao);
            } else {
                // compareTo ignores scale, so 10.0 and 10.00 count as equal. Example: cached 12.00
                // with promotion 9.90 updates the row to 9.90 and returns true; the next run with
                // the same promotion returns false.
                if (precoAtual.compareTo(sincronizacaoProdutoPreco.getPreco()) != 0) {
                    sincronizacaoProdutoPreco.setPreco(precoAtual);
                    SincronizacaoProdutoPrecoRN.getInstance()
                            .alterar(sincronizacaoProdutoPreco, sessao);
                } else {
                    return false;
                }
            }

            return true;
        });
    }

    /**
     * Produces one price candidate per branch and per channel linked to the product. Example: two
     * branches and two channels give up to four Price entries, and only those whose price changed
     * are kept. A product with no linked channels yields an empty list.
     */
    private List<Price> toScanntechPrices(Produto produto, List<Filial> filiais, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        List<Price> prices = new ArrayList<>();
        String productId = getScanntechProductId(produto);
        List<ProdutoCanalVendaScanntech> listaCanais = ProdutoCanalVendaScanntechRN.getInstance()
                .buscarPorIdProduto(produto.getId());

        for (Filial filial : filiais) {
            // The price is queried with a session bound to the branch so it reflects that branch's
            // prices, while cache writes use the caller's session.
            Sessao sessaoFilial = Sessao.createSessao(sessao.getIdUsuario(), filial.getId());
            String storeId = String.valueOf(filial.getCodigoScanntech());

            for (ProdutoCanalVendaScanntech produtoCanalVendaScanntech :  listaCanais) {
                // Reset for each channel so only the e-commerce MMC channel reads the configured
                // table and all others read table 0.
                Long idPauta = 0L;

                if (CanalVendaScanntech.E_COMMERCE_PORTAL_MMC.getId().equals(produtoCanalVendaScanntech.getCanal().getId())) {
                    idPauta = pautaPrecoEcommerceMmc;
                }

                ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(
                        new ConsultaPrecoProduto(sessaoFilial.getFilial(), produto.getId(), idPauta));
                if (houveAlteracaoNoPreco(produtoPreco, produto.getId(), filial.getId(), idPauta, sessao)) {
                    Price price = new Price();
                    price.setProductId(productId);
                    price.setSalesChannelId(produtoCanalVendaScanntech.getCanal().getId());
                    price.setStoreId(storeId);
                    setPrice(price, produtoPreco);
                    prices.add(price);
                }
            }
        }

        return prices;
    }

    /**********************************************************************
     *
     *            S T O C K
     *
     **********************************************************************/
    private String getScanntechWarehouseId(LocalEstoque localEstoque) {
        // The stock-location code becomes the warehouse id; toScanntechStock uses the same call,
        // so stock rows point at the warehouse posted earlier.
        return localEstoque.getCodigo();
    }

    /**
     * The store id is the Scanntech code of the branch that owns the location, loaded by the
     * location's branch id.
     */
    private StoreWarehouse toScanntechWarehouse(LocalEstoque localEstoque) {
        StoreWarehouse warehouse = new StoreWarehouse();
        warehouse.setId(getScanntechWarehouseId(localEstoque));
        warehouse.setDescription(localEstoque.getDescricao());
        Filial filial = FilialRN.getInstance().buscarPorId(localEstoque.getIdFilial());
        warehouse.setStoreId(String.valueOf(filial.getCodigoScanntech()));
        return warehouse;
    }

    /**
     * When stock locations are not in use, the branch itself acts as the warehouse and its code is
     * the warehouse id.
     */
    private String getScanntechWarehouseId(Filial filial) {
        return filial.getCodigo();
    }

    private StoreWarehouse toScanntechWarehouse(Filial filial) {
        StoreWarehouse warehouse = new StoreWarehouse();
        warehouse.setId(getScanntechWarehouseId(filial));
        warehouse.setDescription(filial.getNome());
        warehouse.setStoreId(String.valueOf(filial.getCodigoScanntech()));
        return warehouse;
    }

    /**
     * Atualiza o estoque do cache de sincronização
     * @param idProduto Id do produto
     * @param idFilial Id da filial
     * @param idLocalEstoque Id do local de estoque. Caso seja NULL considerar o saldo total da filial.
     * @param quantidade Quantidade a ser atualizada no estoque
     */
    private void atualizarCacheEstoque(Long idProduto, Long idFilial, Long idLocalEstoque, BigDecimal quantidade,
                                       Sessao sessao) throws UnicoMensagemUsuarioException {
        // Inserts a row when none exists for product, branch and location, and otherwise
        // overwrites the quantity. Unlike prices, there is no comparison, so every balance passed
        // in is written.
        persistir(() -> {
            SincronizacaoProdutoEstoque sincronizacaoProdutoEstoque =
                    SincronizacaoProdutoEstoqueRN.getInstance()
                            .buscar(idProduto, idFilial, idLocalEstoque);

            if (sincronizacaoProdutoEstoque == null) {
                sincronizacaoProdutoEstoque = new SincronizacaoProdutoEstoque();
                sincronizacaoProdutoEstoque.setIdProduto(idProduto);
                sincronizacaoProdutoEstoque.setIdFilial(idFilial);
                sincronizacaoProdutoEstoque.setIdLocalEstoque(idLocalEstoque);
                sincronizacaoProdutoEstoque.setQuantidade(quantidade);
                SincronizacaoProdutoEstoqueRN.getInstance()
                        .incluir(sincronizacaoProdutoEstoque, sessao);
            } else {
                sincronizacaoProdutoEstoque.setQuantidade(quantidade);
                SincronizacaoProdutoEstoqueRN.getInstance()
                        .alterar(sincronizacaoProdutoEstoque, sessao);
            }
        });
    }

    /**
     * Per-location balance: the channel is always OUTROS, and the date is the single date taken at
     * the start of the run. The cache is updated when the entry is built, before it is pushed to
     * the batch manager.
     */
    private Stock toScanntechStock(SaldoLocalEstoque stockBalance, LocalDate balanceDate,
                                   Sessao sessao) throws UnicoMensagemUsuarioException {
        String productId = getScanntechProductId(stockBalance);
        LocalEstoque localEstoque = LocalEstoqueRN.getInstance()
                .buscarPorId(stockBalance.getIdLocalEstoque());
        String warehouseId = getScanntechWarehouseId(localEstoque);

        Stock stock = new Stock();
        stock.setProductId(productId);
        stock.setProductDescription(stockBalance.getNomeProduto());
        stock.setDate(balanceDate);
        stock.setQuantity(stockBalance.getQuantidade().doubleValue());
        stock.setSalesChannelId(CanalVendaScanntech.OUTROS.getId());
        stock.setWarehouseId(warehouseId);

        atualizarCacheEstoque(stockBalance.getIdProduto(), stockBalance.getIdFilial(),
                stockBalance.getIdLocalEstoque(), stockBalance.getQuantidade(), sessao);

        return stock;
    }

    /**
     * Per-branch balance: the warehouse id is the branch code, matching
     * toScanntechWarehouse(Filial), and the cache row is stored with a null location.
     */
    private Stock toScanntechStock(SaldoEstoque stockBalance, LocalDate balanceDate, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        String productId = getScanntechProductId(stockBalance);
        Filial filial = FilialRN.getInstance().buscarPorId(stockBalance.getIdfilial());
        String warehouseId = getScanntechWarehouseId(filial);

        Stock stock = new Stock();
        stock.setProductId(productId);
        stock.setProductDescription(stockBalance.getNomeProduto());
        stock.setDate(balanceDate);
        stock.setQuantity(stockBalance.getQuantidade().doubleValue());
        stock.setSalesChannelId(CanalVendaScanntech.OUTROS.getId());
        stock.setWarehouseId(warehouseId);

        atualizarCacheEstoque(stockBalance.getIdProduto(), stockBalance.getIdfilial(),
                null, stockBalance.getQuantidade(), sessao);

        return stock;
    }

    /**
     * Branches with a Scanntech code of zero or less are left out. If none remain, the exception
     * aborts the run before any delete, post or cache change.
     */
    private List<Filial> buscarFiliaisParaSincronizar() throws UnicoMensagemUsuarioException {
        List<Filial> filiais = new ArrayList<>();
        for (Filial filial : FilialRN.getInstance().buscarLista()) {
            if (filial.getCodigoScanntech() <= 0) {
                continue;
            }
            filiais.add(filial);
        }

        if (filiais.isEmpty()) {
            throw new UnicoMensagemUsuarioException(ClienteGfsis.IiIIiiiiiiIiiI(""),
                    Bridge.IiIIiiiiiiIiiI(""));
        }

        return filiais;
    }

    /**
     * Public entry point that delegates all the work to sincronizarEmTransacao and logs around it.
     */
    public void sincronizar(Sessao sessao) throws UnicoMensagemUsuarioException {
        LOG.debug(new Object[] { ClienteGfsis.IiIIiiiiiiIiiI("") });
        sincronizarEmTransacao(sessao);
        LOG.debug(new Object[] { Bridge.IiIIiiiiiiIiiI("") });
        LOG.debug(new Object[] { ClienteGfsis.IiIIiiiiiiIiiI("") });
    }

    /**
     * The table lock is taken in its own persistir call before the sync record is read. The
     * record's timestamp is passed to the product iterators and location query and is compared
     * with branch timestamps.
     */
    private void sincronizarEmTransacao(Sessao sessao) throws UnicoMensagemUsuarioException {
        persistir(() -> {
            // Trava a tabela antes de selecionar
            // o registro de sincronização
            SemaforoRN.getInstance()
                    .travarTabela(sessao, SincronizacaoScanntechCanaisVendaRN.getInstance().getTabela());
        });

        SincronizacaoScanntechCanaisVenda sincronizacao =  SincronizacaoScanntechCanaisVendaRN
            .getInstance().buscar();

        List<Filial> filiais = buscarFiliaisParaSincronizar();
        // The branch ids are collected once and passed to the location and balance queries, so
        // stock is limited to the same branches used for prices.
        Long[] idsFiliais = filiais.stream()
            .map(Filial::getId)
            .toArray(Long[]::new);

        // Taken once so every stock entry in this run carries the same date.
        LocalDate balanceDate = DataHoraFactory.getData();

        /**********************************************************************
         *
         *            D E L E T E
         *
         **********************************************************************/
        LOG.debug(new Object[] { Bridge.IiIIiiiiiiIiiI("") });

        // Each inactivated product is queued for deletion by code, and its price and stock cache
        // rows are removed. If the product returns later, houveAlteracaoNoPreco finds no row and
        // sends its price again.
        ProdutoInativadoScanntechIterator inativados = new ProdutoInativadoScanntechIterator(
            sincronizacao.getCurrentTimeMillis());

        DeleteProductBatchManager deleteManager = new DeleteProductBatchManager(
            this.httpClient, filiais);

        while (inativados.hasNext()) {
            Produto produto = inativados.next();
            LOG.debug(new Object[] { ClienteGfsis.IiIIiiiiiiIiiI("") + produto.getCodigo() });

            deleteManager.push(getScanntechProductId(produto));
            persistir(() -> {
                SincronizacaoProdutoPrecoRN.getInstance()
                    .excluirPorIdProduto(produto.getId(), sessao);
                SincronizacaoProdutoEstoqueRN.getInstance()
                    .excluirPorIdProduto(produto.getId(), sessao);
            });
        }

        // Called after the loop so that items still queued in the manager are handled by it.
        deleteManager.flush();

        /**********************************************************************
         *
         *            P R O D U C T
         *
         **********************************************************************/
        LOG.debug(new Object[] { Bridge.IiIIiiiiiiIiiI("") });

        // Product phase: a product that cannot be converted is logged and skipped, so one bad unit
        // or a missing channel does not stop the others.
        PostProductBatchManager postProductManager = new PostProductBatchManager(
            this.httpClient, filiais);
        ProdutoScanntechIterator produtos = new ProdutoScanntechIterator(sincronizacao.getCurrentTimeMillis());

        while (produtos.hasNext()) {
            Produto produto = produtos.next();
            LOG.debug(new Object[] { ClienteGfsis.IiIIiiiiiiIiiI("") + produto.getCodigo() });

            try {
                postProductManager.push(toScanntechProduct(produto));
            } catch (UnicoMensagemUsuarioException e) {
                LOG.erro(e);
            }
        }

        postProductManager.flush();

        /**********************************************************************
         *
         *            P R I C E
         *
         **********************************************************************/
        LOG.debug(new Object[] { Bridge.IiIIiiiiiiIiiI("") });
        LOG.debug(new Object[] { ClienteGfsis.IiIIiiiiiiIiiI("") });

        PostPriceBatchManager postPriceManager = new PostPriceBatchManager(
            this.httpClient);
        // This iterator is not given the sync timestamp; whether a price is sent is decided by the
        // cache comparison. An exception from toScanntechPrices is not caught here and ends the
        // run.
        ProdutoScanntechIterator produtos2 = new ProdutoScanntechIterator();

        while (produtos2.hasNext()) {
            Produto produto = produtos2.next();

            List<Price> listPrice = toScanntechPrices(produto, filiais, sessao);
            for (Price price : listPrice) {
                LOG.debug(new Object[] { Bridge.IiIIiiiiiiIiiI("") + price });
                postPriceManager.push(price);
            }
        }

        postPriceManager.flush();

        /**********************************************************************
         *
         *            S T O C K
         *
         **********************************************************************/
        LOG.debug(new Object[] { ClienteGfsis.IiIIiiiiiiIiiI("") });

        // The feature flag selects the model: stock locations as warehouses with per-location
        // balances, or branches as warehouses with per-branch balances.
        if (FuncionalidadeManager.getInstance().isAtiva(
                Funcionalidade.LOCAL_ESTOQUE)) {

            LOG.debug(new Object[] { Bridge.IiIIiiiiiiIiiI("") });

            WarehouseManager warehouseManager = new WarehouseManager(this.httpClient);
            // Only locations returned for the sync timestamp and the selected branch ids are
            // posted as warehouses.
            for (LocalEstoque localEstoque : LocalEstoqueRN.getInstance()
                .buscarListaScanntech(sincronizacao.getCurrentTimeMillis(), idsFiliais)) {
                StoreWarehouse warehouse = toScanntechWarehouse(localEstoque);
                LOG.debug(new Object[] { ClienteGfsis.IiIIiiiiiiIiiI("") + warehouse });
                warehouseManager.push(warehouse);
            }

            LOG.debug(Bridge.IiIIiiiiiiIiiI(""));

            PostStockBatchManager postStockManager = new PostStockBatchManager(this.httpClient);
            // Balances for the selected branches go through toScanntechStock, which overwrites
            // each cache row before the entry is pushed.
            SaldoLocalEstoqueScanntechIterator saldos = new SaldoLocalEstoqueScanntechIterator(idsFiliais);
            while (saldos.hasNext()) {
                    Stock stock = toScanntechStock(saldos.next(), balanceDate, sessao);
                    LOG.debug(new StringBuilder().append(ClienteGfsis.IiIIiiiiiiIiiI("")).append(stock).toString());
                    postStockManager.push(stock);
            }

            postStockManager.flush();

            LOG.debug(Bridge.IiIIiiiiiiIiiI(""));
        } else {
            LOG.debug(ClienteGfsis.IiIIiiiiiiIiiI(""));

            WarehouseManager warehouseManager = new WarehouseManager(this.httpClient);
            for (Filial filial : filiais) {
                // A branch is sent as a warehouse only when its timestamp is at or after the sync
                // record's. Example: sync 900 and branch 1000 is sent, while branch 800 is
                // skipped.
                if (filial.getCurrentTimeMillis() >= sincronizacao.getCurrentTimeMillis()) {
                    StoreWarehouse warehouse = toScanntechWarehouse(filial);
                    LOG.debug(new StringBuilder()
                        .append(Bridge.IiIIiiiiiiIiiI(""))
                        .append(warehouse).toString());

                    warehouseManager.push(warehouse);
                }
            }

            LOG.debug(ClienteGfsis.IiIIiiiiiiIiiI(""));

            PostStockBatchManager postStockManager = new PostStockBatchManager(this.httpClient);
            // Same flow as the per-location branch, but branch totals are cached with a null
            // location.
            SaldoEstoqueScanntechIterator saldos = new SaldoEstoqueScanntechIterator(idsFiliais);
            while (saldos.hasNext()) {
                    Stock stock = toScanntechStock(saldos.next(), balanceDate, sessao);
                    LOG.debug(new StringBuilder().append(Bridge.IiIIiiiiiiIiiI("")).append(stock).toString());
                    postStockManager.push(stock);
            }

            postStockManager.flush();

            LOG.debug(ClienteGfsis.IiIIiiiiiiIiiI(""));
        }

        // The sync record is saved last and only when every earlier step finished without an
        // uncaught exception; a failed run leaves the record as it was read.
        persistir(() ->
            SincronizacaoScanntechCanaisVendaRN
            .getInstance()
            .gravar(sincronizacao, sessao));
    }
}
