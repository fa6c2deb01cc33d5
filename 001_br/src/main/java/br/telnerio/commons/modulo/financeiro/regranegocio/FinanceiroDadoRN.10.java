package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

import java.math.BigDecimal;
import java.util.List;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN
{

    public BigDecimal buscaSaldoDaBaixa(List<FinanceiroDado> financeiroDados, List<PagamentoFinanceiro> pagamentos, BigDecimal acrescimo, BigDecimal acrescimo2, BigDecimal desconto, BigDecimal desconto2) throws UnicoMensagemUsuarioException
    {

        BigDecimal aPagar = BigDecimal.ZERO;
        for (FinanceiroDado _financeiroDado : financeiroDados)
        {
            aPagar = aPagar.add(_financeiroDado.getSaldo());
        }
        BigDecimal pago = BigDecimal.ZERO;
        for (PagamentoFinanceiro pagamento : pagamentos)
        {

            TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(pagamento.getIdFormaPagamento());
            // Devolution payments are not counted as paid
            if (tipoDocumentoFinanceiro != null && tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.DEVOLUCAO))
            {
                continue;
            }

            pago = pago.add(pagamento.getValor());
        }
        if(pago.compareTo(acrescimo.add(acrescimo2)) < 0)
        {
            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        }
        BigDecimal saldo = aPagar.subtract(pago).add(acrescimo).add(acrescimo2).subtract(desconto).subtract(desconto2);
        return saldo;
    }

}
