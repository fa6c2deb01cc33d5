/*
 * Defines a view whose SQL getSQL builds on each call from fixed fragments and six
 * AssistenteCustoSQL.custoAtual expressions. executaQuandoCriar passes the view's name to
 * UniplusUserLeia after the view is created.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;

public class AssistenteSaldoEstoqueVW extends Visao {

    public AssistenteSaldoEstoqueVW() {
        super(ImpostoNFE.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getSQL() {
        StringBuilder sb = new StringBuilder();
        // 2 & 5 is 0, so on the empty builder this insert starts the text just as an append would.
        sb.insert(2 & 5, ImpostoNFE.IiIIiiiiiiIiiI(""));
        // The first pair of custoAtual calls passes no cost type, and each pair swaps the order of
        // its two arguments. The fragments appended between the calls join all the pieces into one
        // statement, so the order of the appends must not change.
        sb.append(AssistenteCustoSQL.custoAtual(IcmsCTe.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        sb.append(IcmsCTe.IiIIiiiiiiIiiI(""));
        sb.append(AssistenteCustoSQL.custoAtual(ImpostoNFE.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI("")));
        sb.append(ImpostoNFE.IiIIiiiiiiIiiI(""));

        // The second pair follows the same pattern with TipoCustoGestao.CUSTO_MEDIO.
        sb.append(AssistenteCustoSQL.custoAtual(IcmsCTe.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), TipoCustoGestao.CUSTO_MEDIO));
        sb.append(IcmsCTe.IiIIiiiiiiIiiI(""));
        sb.append(AssistenteCustoSQL.custoAtual(ImpostoNFE.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), TipoCustoGestao.CUSTO_MEDIO));
        sb.append(ImpostoNFE.IiIIiiiiiiIiiI(""));

        // The third pair uses TipoCustoGestao.CUSTO_AQUISICAO, and the fragment after its second
        // call ends the statement.
        sb.append(AssistenteCustoSQL.custoAtual(IcmsCTe.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), TipoCustoGestao.CUSTO_AQUISICAO));
        sb.append(IcmsCTe.IiIIiiiiiiIiiI(""));
        sb.append(AssistenteCustoSQL.custoAtual(ImpostoNFE.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), TipoCustoGestao.CUSTO_AQUISICAO));
        sb.append(ImpostoNFE.IiIIiiiiiiIiiI(""));
        return sb.toString();
    }

    @Override
    public void executaQuandoCriar() {
        UniplusUserLeia.concederSelectNaView(getNome());
    }
}
