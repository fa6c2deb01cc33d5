/*
 * Business rules for a client's credit limits per payment method. One method loads the client's
 * LimiteCreditoFormaPgmto entries and fills each with its limit, available credit and debt from
 * EntidadeRN.buscaLimiteCredito. Another formats such a list into a single text line. getInstance
 * asks PoolRegraNegocio on every call rather than caching the object here.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;
import br.telnerio.commons.domain.regranegocio.LimiteCreditoFormaPgmtoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.entidade.dao.LimiteCreditoFormaPgmtoDAO;

import java.util.Iterator;
import java.util.List;

public class LimiteCreditoFormaPgmtoRN extends LimiteCreditoFormaPgmtoCommonRN {

    public LimiteCreditoFormaPgmtoRN() {
        super(new LimiteCreditoFormaPgmtoDAO());
    }

    @Override
    protected LimiteCreditoFormaPgmtoDAO getDao() {
        return (LimiteCreditoFormaPgmtoDAO) super.getDao();
    }

    /**
     * Entries are updated in place and the same list is returned. A list that Util.listNullOrEmpty
     * reports as null or empty comes back unchanged. Each entry costs one buscaLimiteCredito call
     * with its own payment method and the shared configuration.
     */
    public List<LimiteCreditoFormaPgmto> buscaLimitesFormaPgmtoDisponivel(Long idCliente, ConfiguracaoLimiteCredito configuracaoLimiteCredito){
        List<LimiteCreditoFormaPgmto> limitesFormaPgmto = buscaPorCliente(idCliente);
        if(!Util.listNullOrEmpty(limitesFormaPgmto)) {
            limitesFormaPgmto.forEach(limiteFormaPgmto -> {
                LimiteCreditoEntidade limiteCredito = EntidadeRN.getInstance().buscaLimiteCredito(idCliente, limiteFormaPgmto.getIdFormaPgmto(), configuracaoLimiteCredito);
                limiteFormaPgmto.setValorLimiteCredito(limiteCredito.getLimiteCredito());
                limiteFormaPgmto.setCreditoDisponivel(limiteCredito.getLimiteCreditoDisponivel());
                limiteFormaPgmto.setDivida(limiteCredito.getDivida());
            });
        }

        return limitesFormaPgmto;
    }

    public String getLimiteCredito(List<LimiteCreditoFormaPgmto> limites, boolean colocarLimites) {
        StringBuilder limitesPgmto = new StringBuilder();
        if(!Util.listNullOrEmpty(limites)){
            // i starts at 0 (5 >> 3) and counts entries; quebrarLinha is 2 (5 >> 1).
            int i = (5 >> 3);

            Iterator iterator = limites.iterator();
            int quebrarLinha = (5 >> 1);

            while(iterator.hasNext()) {
                LimiteCreditoFormaPgmto limite = (LimiteCreditoFormaPgmto)iterator.next();
                // with colocarLimites, only the first entries are listed and the rest is cut off
                if(i > quebrarLinha && colocarLimites) {
                    // Trace: entries at i = 0, 1 and 2 are appended. At the fourth entry i is 3 >
                    // 2, so with colocarLimites at most three are listed before this closing text.
                    // Without colocarLimites, every entry is listed.
                    limitesPgmto.append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
                    break;
                }else{
                    // Only the first entry gets the leading text. Each entry is written as its
                    // payment method, a separator, the available credit formatted by
                    // Util.bigDecimal2String, and a space.
                    if (limitesPgmto.length() == 0) {
                        limitesPgmto.append(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).append(limite.getFormaPgmto()).append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(limite.getCreditoDisponivel(), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))).append(" ");
                    } else {
                        limitesPgmto.append(limite.getFormaPgmto()).append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(limite.getCreditoDisponivel(), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))).append(" ");
                    }
                }
                i++;
            }
            // Appended after the loop whether it ended normally or by break. A null or empty list
            // skips all of this and yields an empty string.
            limitesPgmto.append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));

        }
        return limitesPgmto.toString();
    }

    public static LimiteCreditoFormaPgmtoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(LimiteCreditoFormaPgmtoRN.class);
    }
}
