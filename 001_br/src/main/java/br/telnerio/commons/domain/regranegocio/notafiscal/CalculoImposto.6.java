package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

@SuppressFBWarnings(value = { "SF_SWITCH_NO_DEFAULT" }, justification = "Os switches para c\u00e1lculo de impostos n\u00e3o possuem break, pois devem executar a partir do tipo enviado at\u00e9 o \u00faltimo.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada
{
    public void zerarPercIcmsFundoPobrezaInterno() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }
    
    public void setBaseFundoPobrezaInternoCalculado(final BigDecimal valor, final TipoEnquadramentoFilial tipoEnquadramentoFilial) {
        // A propriedade recebe um sufixo quando o FCP interno e virtual
        final String nome = new StringBuilder().insert(0, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))
                .append(this.isFCPInternoVirtual(tipoEnquadramentoFilial) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "").toString();
        BeanUtil.set(this, nome, valor);
    }
    
    public BigDecimal getBaseFundoPobrezaInternoCalculado(final TipoEnquadramentoFilial tipoEnquadramentoFilial) {
        final String nome = new StringBuilder().insert(0, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))
                .append(this.isFCPInternoVirtual(tipoEnquadramentoFilial) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "").toString();
        final BigDecimal bigDecimal = (BigDecimal)BeanUtil.get(this, nome, new Object[0]);
        BigDecimal zero;
        if (bigDecimal == null) {
            zero = BigDecimal.ZERO;
        }
        else {
            zero = bigDecimal;
        }
        return zero;
    }
    
    public void zerarBaseFundoPobrezaInterno() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }
    
    public void setValorIcmsFundoPobrezaInternoCalculado(final BigDecimal valor, final TipoEnquadramentoFilial tipoEnquadramentoFilial) {
        // A propriedade recebe um sufixo quando o FCP interno e virtual
        final String nome = new StringBuilder().insert(0, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))
                .append(this.isFCPInternoVirtual(tipoEnquadramentoFilial) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "").toString();
        BeanUtil.set(this, nome, valor);
    }
    
    public BigDecimal getValorIcmsFundoPobrezaInternoCalculado(final TipoEnquadramentoFilial tipoEnquadramentoFilial) {
        final String nome = new StringBuilder().insert(0, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))
                .append(this.isFCPInternoVirtual(tipoEnquadramentoFilial) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "").toString();
        final BigDecimal bigDecimal = (BigDecimal)BeanUtil.get(this, nome, new Object[0]);
        BigDecimal zero;
        if (bigDecimal == null) {
            zero = BigDecimal.ZERO;
        }
        else {
            zero = bigDecimal;
        }
        return zero;
    }
    
    public void zerarValorIcmsFundoPobrezaInterno() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }
    
    public void calcularImpostos(final List<ItemTributavelInterface> itens, final Entidade entidade, final TipoCalculoImposto tipoCalculo, final TipoNotaFiscal tipoNotaFiscal, final LocalDate dataEmissao, final String previsaoEntrega, final TipoEmissaoNotaFiscal tipoEmissaoNota, final ParametrosNotaFiscalInterface parametros, final Filial filial, final int intermediador) throws UnicoMensagemUsuarioException {
        for (final ItemTributavelInterface item : itens) {
            this.calcularImpostos(item, entidade, tipoCalculo, tipoNotaFiscal, dataEmissao, previsaoEntrega, tipoEmissaoNota, parametros, filial, false, intermediador);
        }
    }
    
    public void calcularImpostos(final ItemTributavelInterface itemTributavelBase, final Entidade entidade, final TipoCalculoImposto tipoCalculo, final TipoNotaFiscal tipoNotaFiscal, final LocalDate dataEmissao, final String previsaoEntrega, final TipoEmissaoNotaFiscal tipoEmissaoNota, final ParametrosNotaFiscalInterface parametros, final Filial filial, final int intermediador) throws UnicoMensagemUsuarioException {
        this.calcularImpostos(itemTributavelBase, entidade, tipoCalculo, tipoNotaFiscal, dataEmissao, previsaoEntrega, tipoEmissaoNota, parametros, filial, false, intermediador);
    }
}
