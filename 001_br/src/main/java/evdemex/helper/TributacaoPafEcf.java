/*
 * Builds the Tributacao for a product sold through a PAF-ECF fiscal printer flow. Tax code and
 * rates come from the per-state record when present, otherwise from the product. The code's prefix
 * then picks a CstICMS and fills the ICMS text and rate. Unlike the NFC-e/SAT path, no special
 * code or desoneration fields are used, and FCP is added straight into aliquota.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import java.math.BigDecimal;

import evdemex.pojo.Tributacao;

public class TributacaoPafEcf {

    public Tributacao getTributacao(Produto produto, ProdutoTributacaoEstado produtoTributacaoEstado, CfopEstado cfopEstado) {
        String tributacao;
        BigDecimal valor;
        BigDecimal aliquotaFcp;
        BigDecimal reducao;

        // All four values come from one source, so a per-state record replaces the product's
        // values as a whole even where its own fields are null.
        if (produtoTributacaoEstado != null) {
            tributacao = produtoTributacaoEstado.getTributacao();
            valor = produtoTributacaoEstado.getAliquota();
            aliquotaFcp = produtoTributacaoEstado.getAliquotaFcp();
            reducao = produtoTributacaoEstado.getAliquotaReducaoIcmsNfceSat();
        } else {
            tributacao = produto.getTributacao();
            valor = produto.getAliquotaIcmsInterna();
            aliquotaFcp = produto.getAliquotaFcp();
            reducao = produto.getAliquotaReducaoIcmsNfceSat();
        }

        Tributacao t = new Tributacao();
        t.setObservacao(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        // A zero rate falls back to the CFOP's ICMS percentage but FCP does not: rate 0, CFOP 18
        // and product FCP 2 give text from 18 and aliquota 20.
        if (tributacao.startsWith("")) {
            if (valor.compareTo(BigDecimal.ZERO) == 0 && cfopEstado != null) {
                valor = cfopEstado.getPercIcms();
            }
            t.setCst(CstICMS.TRIBUTADO_INTEGRALMENTE);
            t.setTributacaoIcms("" + Util.formataNumero(valor, AjusteCompetencia.IiIIiiiiiiIiiI("")).replace(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), ""));
            t.setAliquota(valor.add(aliquotaFcp));
        } else {
            // For the remaining codes the text is the raw code plus a suffix. Substitution also
            // sets aliquota to rate plus FCP with the reduction. Non-taxed and exempt set only the
            // CST, and a code matching no prefix leaves the CST unset.
            t.setTributacaoIcms(tributacao + AjusteCompetencia.IiIIiiiiiiIiiI(""));
            if (tributacao.startsWith("")) {
                t.setCst(CstICMS.SUBSTITUICAO_TRIBUTARIA);
                t.setAliquota(valor.add(aliquotaFcp));
                t.setPercentualReducao(reducao);
            } else if (tributacao.startsWith("")) {
                t.setCst(CstICMS.NAO_TRIBUTADO);
            } else if (tributacao.startsWith(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""))) {
                t.setCst(CstICMS.ISENTA);
            }
        }
        return t;
    }

}
