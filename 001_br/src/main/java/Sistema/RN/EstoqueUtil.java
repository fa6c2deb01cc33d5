/*
 * Checks whether a point-of-sale item has enough stock and, when it does not, marks the item as
 * criticised and sets a message on it. The criticaSaldoProduto and criticaSaldoProdutoEvlarix
 * entry points first get a balance. That balance comes from a remote SaldoEstoqueRequest, asking
 * for either the forecast or the current stock depending on the blocking mode. It is then reduced
 * by what the open sale or customer account already holds, and criticarProduto compares the
 * requested quantity against it. Both configuration values are read once when the shared singleton
 * is built and are not read again.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.Financiamento;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.RN.Operacao.ItemUtil;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.util.UUID;

import evlarix.regranegocio.ContaClienteItemRN;

import evdemex.dto.pdv.SaldoEstoqueRequest;

public class EstoqueUtil {

    /**
     * Instance fields are initialised in the order they are written, so this must stay above the
     * two fields that read configuration through it.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();
    /**
     * True when the configured integer is 0; it matters only in getSaldo, when no balance could be
     * obtained.
     */
    private final boolean bloqueiaVendaEstoqueNegativoOffline = pdvControl.getConfiguracao().getInt(Financiamento.IIiiIiiIIiIi("")) == 0;
    /**
     * Blocking mode chosen from configuration, with 0 passed as the second argument to getInt;
     * getSaldo(forma, request) treats any mode other than POR_SALDO_PREVISTO as a request for the
     * current balance.
     */
    private final EnumFormaBloqueioEstoque formaBloqueioEstoque = EnumUtils.getPorId(EnumFormaBloqueioEstoque.class, pdvControl.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), 0));
    private static final EstoqueUtil instance = new EstoqueUtil();

    public static EstoqueUtil getInstance() {
        return instance;
    }

    public EnumFormaBloqueioEstoque getFormaBloqueioEstoqueConfigurado() {
        return formaBloqueioEstoque;
    }

    /**
     * Returns the remote balance minus what is already sold for this product, or null when offline
     * or when the remote client returns null; criticaSaldoProduto skips the quantity check on
     * null.
     */
    public BigDecimal getSaldo(String codigoProduto, ProdutoPdv produto, int variacao, BigDecimal quantidade, EnumFormaBloqueioEstoque forma) {
        // A product without a lot uses id 0, and that same id is passed both to the remote request
        // and to the sold-quantity lookups.
        Long idLote = produto.getLote() != null ? produto.getLote().getId() : 0l;
        BigDecimal saldo = null;

        // Only online mode queries the server; offline, saldo stays null and falls into the branch
        // below.
        if (pdvControl.isModoOnline()) {
            Long idFilial = pdvControl.getSessao().getIdFilial();
            Long idLocalEstoque = null;
            // The local stock id is sent only when that feature is active, otherwise it stays null
            // in the request.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                idLocalEstoque = pdvControl.getSessao().getUsuario().getIdLocalEstoqueTrabalho();
            }

            // With the expedition module, the product's pickup branch and pickup stock location
            // replace the session values, each only when it is neither null nor zero.
            if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                if (!Util.longNullOuZero(produto.getIdFilialRetirada())) {
                    idFilial = produto.getIdFilialRetirada();
                }
                if (!Util.longNullOuZero(produto.getIdLocalEstoqueRetirada())) {
                    idLocalEstoque = produto.getIdLocalEstoqueRetirada();
                }
            }

            saldo = getSaldo(forma, codigoProduto, idFilial, idLocalEstoque, variacao, idLote, null);
        }

        // A missing balance is criticised only when offline blocking is configured; because the
        // caller skips criticarProduto on null, this is the only check that can flag the item in
        // that case.
        if (saldo == null) {
            if (bloqueiaVendaEstoqueNegativoOffline) {
                produto.setCriticado(true);
                produto.setCritica(Financiamento.IIiiIiiIIiIi("") + codigoProduto);
            }
        } else {
            // Example: remote balance 10 with 3 units already sold in the sale for this variation
            // and lot leaves 7; without a variation the product-level sold quantity for the lot is
            // subtracted instead.
            if (variacao > 0) {
                saldo = saldo.subtract(ItemUtil.getInstance().getQuantidadeVendidaVariacao(codigoProduto, variacao, idLote));
            } else {
                saldo = saldo.subtract(ItemUtil.getInstance().getQuantidadeVendida(codigoProduto, idLote, null));
            }
        }

        return saldo;
    }

    /**
     * Uses the blocking mode read from configuration at construction.
     */
    public void criticaSaldoProduto(String codigoProduto, ProdutoPdv produto, int variacao, BigDecimal quantidade) {
        criticaSaldoProduto(codigoProduto, produto, variacao, quantidade, formaBloqueioEstoque);
    }

    public void criticaSaldoProduto(String codigoProduto, ProdutoPdv produto, int variacao, BigDecimal quantidade, EnumFormaBloqueioEstoque forma) {
        BigDecimal saldo = getSaldo(codigoProduto, produto, variacao, quantidade, forma);
        if (saldo != null) {
            criticarProduto(codigoProduto, produto, variacao, quantidade, saldo);
        }
    }

    public void criticaSaldoProdutoEvlarix(String codigoProduto, ProdutoPdv produto, BigDecimal quantidade, UUID uuid) {
        criticaSaldoProdutoEvlarix(codigoProduto, produto, quantidade, uuid, null);
    }

    /**
     * Variation is passed as 0, so criticarProduto never adds a variation description for these
     * items.
     */
    public void criticaSaldoProdutoEvlarix(String codigoProduto, ProdutoPdv produto, BigDecimal quantidade, UUID uuid, UUID uuidIgnorar) {
        BigDecimal saldo = getSaldoProdutoEvlarix(codigoProduto, produto, quantidade, uuid, uuidIgnorar);
        if (saldo != null) {
            criticarProduto(codigoProduto, produto, 0, quantidade, saldo);
        }
    }

    public BigDecimal getSaldoProdutoEvlarix(String codigoProduto, ProdutoPdv pdv, BigDecimal quantidade, UUID uuid, UUID uuidIgnorar) {
        // Branch and stock location come straight from the product's pickup fields, there is no
        // online-mode check, lot is 0, and uuid is what goes into the request's account hash to
        // ignore.
        BigDecimal saldo = getSaldo(formaBloqueioEstoque, codigoProduto, pdv.getIdFilialRetirada(), pdv.getIdLocalEstoqueRetirada(), 0, 0l, uuid);

        if (saldo != null) {
            // Subtracts what the customer account already holds for this product, with uuidIgnorar
            // passed through to that lookup.
            saldo = saldo.subtract(ContaClienteItemRN.getInstance().buscaQuantidadeProdutoVendidaNaConta(codigoProduto, uuid, uuidIgnorar));
        }
        return saldo;
    }

    private BigDecimal getSaldo(EnumFormaBloqueioEstoque forma, String codigoProduto, Long idFilial, Long idLocalEstoque, int variacao, Long idLote, UUID uuidIgnorar) {
        SaldoEstoqueRequest request = new SaldoEstoqueRequest();
        request.setCodigoProduto(codigoProduto);
        request.setHashContaClienteIgnorar(uuidIgnorar);
        request.setIdLote(idLote);
        request.setVariacao(variacao);
        request.setSessao(pdvControl.getSessao());
        request.setIdFilial(idFilial);
        request.setIdLocalEstoque(idLocalEstoque);

        return getSaldo(forma, request);
    }

    /**
     * POR_SALDO_PREVISTO asks for the forecast balance; every other value, including null, asks
     * for the current balance.
     */
    public BigDecimal getSaldo(EnumFormaBloqueioEstoque forma, SaldoEstoqueRequest request) {
        if (forma == EnumFormaBloqueioEstoque.POR_SALDO_PREVISTO) {
            return pdvControl.getRemotoClient().getSaldoEstoquePrevisto(request);
        } else {
            return pdvControl.getRemotoClient().getSaldoEstoque(request);
        }
    }

    private void criticarProduto(String codigoProduto, ProdutoPdv pdv, int variacao, BigDecimal quantidade, BigDecimal saldo) {
        // A positive conversion factor turns the sold quantity into stock units, for example 2
        // with factor 12 becomes 24 before the comparison; zero or negative leaves it unchanged.
        if (pdv.getFatorConversao().compareTo(BigDecimal.ZERO) > 0) {
            quantidade = quantidade.multiply(pdv.getFatorConversao());
        }
        // Only a quantity strictly greater than the balance is flagged, so selling exactly the
        // remaining stock passes.
        if (quantidade.compareTo(saldo) > 0) {
            pdv.setCriticado(true);

            String tipoProduto = PreAplicaDescontoMercafacil.IIiiIiiIIiIi("");
            // Kits get a different type label inside the message.
            if (pdv.isKit()) {
                tipoProduto = Financiamento.IIiiIiiIIiIi("");
            }
            String critica = PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + tipoProduto + Financiamento.IIiiIiiIIiIi("") + codigoProduto;

            // The variation description is appended only when the variation lookup finds a record.
            if (variacao > 0) {
                Variacao objVar = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(pdv.getId(), TipoVariacao.TIPO_VARIACAO.getId(), variacao, null, true);
                if (objVar != null) {
                    critica += PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + objVar.getDescricao();
                }
            }

            // The lot code is appended when the product carries a lot.
            if (pdv.getLote() != null) {
                critica += Financiamento.IIiiIiiIIiIi("") + pdv.getLote().getCodigo();
            }
            pdv.setCritica(critica);
        }
    }
}
