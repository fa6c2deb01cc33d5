/*
 * Turns a customer account (ContaCliente) into a Goomer Bill and sends it through one shared
 * GoomerClient. atualizarConta drops accounts that are not table or tab orders or not tied to
 * Goomer, conta2Bill builds the payload, and getClient supplies the client, whose token callback
 * goes to AutenticadorGoomer. isHabilitado pairs the license check with the branch's own Goomer
 * switch.
 */
package evlarix.integracao.goomer;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.ArrayList;

import evlarix.integracao.goomer.client.AutenticadorGoomer;
import evlarix.integracao.goomer.client.GoomerClient;
import evlarix.integracao.goomer.client.GoomerHttpsClient;
import evlarix.integracao.goomer.json.Bill;
import evlarix.integracao.goomer.json.BillProduct;
import evlarix.integracao.goomer.json.BillProductExtra;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.regranegocio.ContaClienteRN;

public class AtualizadorContaGoomer
{

    /**
     * Created on the first getClient call and reused by every later call in the JVM.
     */
    private static GoomerClient client;

    /**
     * True only when the license grants Goomer for the branch's CNPJ and the branch parameters
     * enable it; the parameters are not read when the license check fails.
     */
    public static boolean isHabilitado(Filial filial)
    {
        return (LicencaManager.getInstance().isIntegracaoGoomer(filial.getCnpj())
                && filial.getParametrosIntegracaoGoomer().isHabilitadoGoomer());
    }

    /**
     * Returns without sending anything for an account that is neither COMANDA nor MESA or whose
     * integration is not GOOMER; otherwise sends the whole bill as an update.
     */
    public static void atualizarConta(ContaCliente conta, Sessao sessao)
    {
        if (conta.getTipoPedido() != TipoPedidoEvlarix.COMANDA
                && conta.getTipoPedido() != TipoPedidoEvlarix.MESA)
        {
            return; // Conta não se encaixa.
        }
        if (conta.getTipoIntegracao() != TipoIntegracaoEvlarix.GOOMER)
        {
            return; // Conta não é de Goomer.
        }

        Bill bill = conta2Bill(conta);
        getClient(sessao).update(bill);
    }

    private static GoomerClient getClient(Sessao sessao)
    {
        // The token lambda captures the sessao of this first call, so later calls authenticate
        // with that session even when they pass another one.
        if (client == null)
        {
            GoomerHttpsClient httpsClient = new GoomerHttpsClient(GoomerLog.INT_FIS);
            client = new GoomerClient(
                    (forcar, oldToken) -> AutenticadorGoomer.getAccessToken(httpsClient, forcar, oldToken, sessao),
                    httpsClient);
        }
        return client;
    }

    private static Bill conta2Bill(ContaCliente conta)
    {
        Bill retorno = new Bill();
        // The account hash is the external id, so repeated updates for one account carry the same
        // id.
        retorno.externalId = conta.getHash().toString();

        final String numRes = String.valueOf(conta.getNumeroConta());

        // The account number goes to table for MESA and to tab for COMANDA, and the other field is
        // sent empty: table account 12 gives table "12", tab "".
        if (conta.getTipoPedido() == TipoPedidoEvlarix.MESA)
        {
            retorno.table = numRes;
            retorno.tab = "";
        }
        else
        {
            retorno.tab = numRes;
            retorno.table = "";
        }

        StatusContaCliente status = conta.getStatus();
        // Checks run in order and stop at the first match: CANCELADA, then FATURADA, then a
        // non-empty closing user (IN_PAYMENT even while ABERTA), then ABERTA or
        // CONFERENCIA_EMITIDA; any other status leaves Bill's default status.
        This:
        {
            if (status == StatusContaCliente.CANCELADA)
            {
                retorno.status = "CANCELED";
                break This;
            }
            if (status == StatusContaCliente.FATURADA)
            {
                retorno.status = "CLOSED";
                break This;
            }

            if (!Util.stringNullOrEmpty(conta.getUsuarioQueFechouAConta()))
            {
                retorno.status = "IN_PAYMENT";
                break This;
            }

            if (status == StatusContaCliente.ABERTA
                    || status == StatusContaCliente.CONFERENCIA_EMITIDA)
            {
                retorno.status = "CONSUMING";
            }
        }

        // Cancelled and invoiced bills go out with every amount zero and no products, skipping the
        // item loop.
        if (status == StatusContaCliente.CANCELADA
                || status == StatusContaCliente.FATURADA)
        {
            retorno.total = 0.0;
            retorno.subtotal = 0.0;
            retorno.service = 0.0;
            retorno.discount = 0.0;
            retorno.products = new ArrayList<>();
            return retorno;
        }

        retorno.total = conta.getValorTotal().doubleValue();
        // The subtotal is computed by ContaClienteRN over the full item list, not over the
        // filtered products built below.
        retorno.subtotal = ContaClienteRN.getInstance()
                .calcularSubtotal(conta.getId(), conta.getItens()).doubleValue();
        retorno.service = conta.getValorTaxaServico().doubleValue();
        retorno.discount = conta.getDesconto().doubleValue();

        retorno.products = new ArrayList<>(conta.getItens().size());
        for (ContaClienteItem it : conta.getItens())
        {
            // Itens cancelados, taxa de serviço e couvert artístico não são enviados.
            if (it.isCancelado()
                    || it.isTaxaServico()
                    || it.isCouvertArtistico())
            {
                continue;
            }

            BillProduct prod = new BillProduct();
            prod.code = it.getCodigoProduto();
            prod.name = it.getNomeProduto();
            prod.price = it.getPrecoUnitario().doubleValue();
            prod.quantity = it.getQuantidade().doubleValue();
            prod.type = "default";
            prod.date = "";
            prod.extras = new ArrayList<>(it.getOpcionaisTipoCom().size());
            for (ContaClienteItemOpcional op : it.getOpcionaisTipoCom())
            {
                Produto p = ProdutoRN.getInstance().buscarPorId(op.getIdOpcional());
                // An extra whose product id is not found is still sent, with an empty code.
                String cod = (p != null ? p.getCodigo() : "");

                BillProductExtra ext = new BillProductExtra();
                ext.code = cod;
                ext.name = op.getNome();
                ext.price = op.getValor().doubleValue();
                ext.quantity = op.getQuantidade().doubleValue();
                prod.extras.add(ext);
            }

            prod.observations = new ArrayList<>(it.getObservacoes().size());
            for (ContaClienteItemObs obs : it.getObservacoes())
            {
                prod.observations.add(obs.getObs());
            }

            retorno.products.add(prod);
        }

        return retorno;
    }

}
