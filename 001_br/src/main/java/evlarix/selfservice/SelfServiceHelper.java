/*
 * Serves self-service requests. It reads a product with its unit and branch price for display,
 * posts one item into a customer account through IntegradorContaCliente and returns that order's
 * items, and checks the branch license. buscarProduto and buscarUnidade are the shared lookups and
 * throw UnicoMensagemUsuarioException instead of returning null, so callers use their results
 * directly. In postProduto both lookups run before any account is built, so a failed lookup
 * integrates nothing.
 */
package evlarix.selfservice;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.helper.IntegradorContaCliente;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.pojo.dto.selfservice.Comanda;
import evlarix.pojo.dto.selfservice.ComandaItem;
import evlarix.pojo.dto.selfservice.GetProdutoRequest;
import evlarix.pojo.dto.selfservice.PostProdutoRequest;
import evlarix.pojo.dto.selfservice.Produto;

public class SelfServiceHelper {

    /**
     * Combines the product record, its unit of measure and the price for the session's branch into
     * a display DTO; any lookup failure propagates as UnicoMensagemUsuarioException.
     */
    public static Produto getProduto(GetProdutoRequest request) throws UnicoMensagemUsuarioException {
        Produto produtosp;
        br.telnerio.commons.domain.pojo.Produto prod;
        Unidademedida um;
        ProdutoPreco pp;
        ConsultaPrecoProduto consulta;
        Sessao sessao;

        sessao = request.getSessao();

        prod = buscarProduto(request.getCodigo());

        um = buscarUnidade(prod.getUnidadeMedida());

        // The price is queried by session branch and product id.
        consulta = new ConsultaPrecoProduto(sessao.getFilial(), prod.getId(), 0L);
        pp = ProdutoCommonRN.getInstance().getPreco(consulta);

        produtosp = new evlarix.pojo.dto.selfservice.Produto();
        produtosp.setCodigo(prod.getCodigo());
        produtosp.setNome(prod.getNome());
        produtosp.setPrecoUnitario(pp.getPreco());
        produtosp.setUnidadeMedida(um.getCodigo());
        produtosp.setCasasDecimaisPreco(prod.getCasasDecimais());
        produtosp.setCasasDecimaisUnidadeMedida(um.getCasasdecimais());
        // Price truncation is true only when the product's IAT is TRUNCAMENTO; every other value
        // maps to false.
        produtosp.setTruncarPreco(prod.getIat() == IAT.TRUNCAMENTO);

        return produtosp;
    }

    /**
     * Resolves a unit by its code; a missing unit throws with the code appended to the message.
     */
    private static Unidademedida buscarUnidade(String unidadeMedida) throws UnicoMensagemUsuarioException {
        Unidademedida um;

        um = UnidademedidaRN.getInstance().buscarPorCodigo(unidadeMedida);

        if (um == null) {
            throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI("") + unidadeMedida);
        }

        return um;
    }

    /**
     * Rejects three cases with UnicoMensagemUsuarioException: a null or empty code, a code with no
     * product, and an inactive product. For the last two, the code is appended to the message.
     */
    private static br.telnerio.commons.domain.pojo.Produto buscarProduto(String codigo) throws UnicoMensagemUsuarioException {
        br.telnerio.commons.domain.pojo.Produto prod;

        if (Util.stringNullOrEmpty(codigo)) {
            throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        }

        prod = ProdutoRN.getInstance().buscarPorCodigo(codigo);

        if (prod == null) {
            throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI("") + codigo);
        }

        if (prod.isInativo()) {
            throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI("") + codigo);
        }

        return prod;
    }

    /**
     * Builds a one-item account tagged with the request's order id, hands it to
     * IntegradorContaCliente, and maps back only the items carrying that order id.
     */
    public static Comanda postProduto(PostProdutoRequest postProdutoRequest) throws UnicoMensagemUsuarioException {
        TipoIntegracaoEvlarix tipoIntegracao;
        Comanda comandarp;
        ContaCliente conta;
        ContaCliente conta2;
        ContaClienteItem item;
        IntegradorContaCliente integrador;
        String orderIdIntegracao;
        Unidademedida unidadeMedida;
        br.telnerio.commons.domain.pojo.Produto produto;
        List<ComandaItem> itens;

        tipoIntegracao = TipoIntegracaoEvlarix.GOURMET_SELF_SERVICE;

        // The same order id string tags the item and the account, and later filters the returned
        // items.
        orderIdIntegracao = postProdutoRequest.getOrderId().toString();

        produto = buscarProduto(postProdutoRequest.getCodigo());

        // The unit comes from the request, not from the product record, so it can differ from the
        // product's own unit.
        unidadeMedida = buscarUnidade(postProdutoRequest.getUnidadeMedida());

        item = new ContaClienteItem();
        item.setTipoIntegracao(tipoIntegracao);
        item.setOrderIdIntegracao(orderIdIntegracao);
        item.setIdProduto(produto.getId());
        item.setCodigoProdutoDigitado(produto.getCodigo());
        item.setCodigoProduto(produto.getCodigo());
        item.setNomeProduto(Util.removerAcentosPdv(produto.getNome()));
        item.setDecimaisPreco(produto.getCasasDecimais());
        item.setTruncarPreco(produto.getIat() == IAT.TRUNCAMENTO);
        item.setQuantidade(postProdutoRequest.getQuantidade());
        item.setUnidade(unidadeMedida);
        // Price and total are taken as sent in the request, not recomputed from the product's
        // price.
        item.setPrecoUnitario(postProdutoRequest.getPrecoUnitario());
        item.setValorTotal(postProdutoRequest.getValorTotal());
        // The item enters already confirmed and is not flagged for printing.
        item.setConfirmado(true);
        item.setImprimir(false);

        conta = new ContaCliente();
        conta.setIdFilial(postProdutoRequest.getSessao().getIdFilial());
        conta.setTipoIntegracao(tipoIntegracao);
        conta.setNomeIntegracao(tipoIntegracao.getDescricao());
        conta.setOrderIdIntegracao(orderIdIntegracao);
        conta.setSituacao(SituacaoEvlarix.PRONTO);
        conta.setTipoPedido(TipoPedidoEvlarix.COMANDA);
        // The account number comes from the request; the integrator also receives the request's
        // offset for account numbers.
        conta.setNumeroConta(postProdutoRequest.getComanda());
        conta.getItens().add(item);

        integrador = new IntegradorContaCliente();
        integrador.setOffsetNumeroConta(postProdutoRequest.getOffsetNumeroComanda());

        // integrar returns the resulting account, which can also hold items from other orders.
        conta2 = integrador.integrar(postProdutoRequest.getEstacao(), conta, orderIdIntegracao, tipoIntegracao, postProdutoRequest.getSessao());

        itens = new ArrayList<ComandaItem>();

        for (ContaClienteItem i : conta2.getItens()) {
            // Only items whose orderIdIntegracao matches this post are copied. For example, if the
            // account holds items from orders 7 and 9 and this post is order 9, only order 9's
            // items are returned.
            if (!orderIdIntegracao.equals(i.getOrderIdIntegracao())) {
                continue;
            }

            ComandaItem ci;

            ci = new ComandaItem();
            ci.setCodigoProduto(item.getCodigoProduto());
            ci.setNomeProduto(i.getNomeProduto());
            ci.setPrecoUnitario(i.getPrecoUnitario());
            ci.setQuantidade(i.getQuantidade());
            ci.setValorTotal(i.getValorTotal());
            ci.setUnidadeMedida(i.getUnidadeMedida());
            ci.setCasasDecimaisPreco(i.getDecimaisPreco());
            ci.setCasasDecimaisUnidade(i.getDecimaisQuantidade());

            itens.add(ci);
        }

        comandarp = new Comanda();
        // The number, opening time and hash come from the integrated account, not from the
        // request.
        comandarp.setNumero(conta2.getNumeroConta());
        comandarp.setAbertaEm(conta2.getHoraAbertura());
        comandarp.setHash(conta2.getHash());
        comandarp.setItens(itens);

        return comandarp;

    }

    /**
     * Throws UnicoMensagemUsuarioException when LicencaManager does not report the self-service
     * feature for the session branch's CNPJ; otherwise it returns with no effect.
     */
    public static void validarLicenca(StatelessRequest request) throws UnicoMensagemUsuarioException {
        if (!LicencaManager.getInstance().isGourmetSelfService(request.getSessao().getFilial().getCnpj())) {
            throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        }
    }

}
