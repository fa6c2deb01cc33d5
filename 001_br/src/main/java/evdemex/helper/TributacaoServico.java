/*
 * Builds the Tributacao for a service product. When the product's tributacao code matches the
 * taxed prefix, the rate is formatted into the ICMS text and stored. Otherwise the text is the raw
 * code plus a suffix and no rate is set.
 */
package evdemex.helper;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

import java.math.BigDecimal;

import evdemex.importacao.ImportaAtoCotepe1704_E15;
import evdemex.pojo.Tributacao;

public class TributacaoServico {

    public Tributacao getTributacao(Produto produto, NaturezaOperacao naturezaOperacao) {
        Tributacao t = new Tributacao();
        if (produto.getTributacao().startsWith("")) {
            BigDecimal valor = produto.getAliquotaIcmsInterna();
            // A zero product rate is replaced by the nature of operation's ISS, so rate 0 with ISS
            // 5 gives aliquota 5. A null naturezaOperacao keeps the zero.
            if (valor.compareTo(BigDecimal.ZERO) == 0 && naturezaOperacao != null) {
                valor = naturezaOperacao.getIss();
            }
            t.setTributacaoIcms("" + Util.formataNumero(valor, ContatoClienteREST.IiIIiiiiiiIiiI("")).replace(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), ""));
            t.setAliquota(valor);
        } else {
            t.setTributacaoIcms(produto.getTributacao() + ContatoClienteREST.IiIIiiiiiiIiiI(""));
        }
        return t;
    }

}
