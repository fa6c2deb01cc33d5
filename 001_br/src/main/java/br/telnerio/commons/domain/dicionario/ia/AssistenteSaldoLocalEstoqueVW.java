/*
 * Defines a view whose SQL getSQL builds on each call from its own fixed fragments and six
 * AssistenteCustoSQL.custoAtual expressions. The pattern matches AssistenteSaldoEstoqueVW: pairs
 * of calls with swapped arguments and no cost type, average cost, then acquisition cost. After
 * creation, the view's name is passed to UniplusUserLeia.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;

public class AssistenteSaldoLocalEstoqueVW extends Visao {

    public AssistenteSaldoLocalEstoqueVW() {
        super(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getSQL() {
        StringBuilder sb = new StringBuilder();
        // 3 ^ 3 is 0, so inserting at index 0 of the empty builder puts the opening fragment
        // first.
        sb.insert(3 ^ 3, DetalheEventoCTe.IiIIiiiiiiIiiI(""));
        // The two calls without a cost type take their arguments in opposite order, and the
        // fragment between them joins the two expressions.
        sb.append(AssistenteCustoSQL.custoAtual(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI("")));
        sb.append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
        sb.append(AssistenteCustoSQL.custoAtual(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
        sb.append(DetalheEventoCTe.IiIIiiiiiiIiiI(""));

        // These calls pass TipoCustoGestao.CUSTO_MEDIO to custoAtual.
        sb.append(AssistenteCustoSQL.custoAtual(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""), TipoCustoGestao.CUSTO_MEDIO));
        sb.append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
        sb.append(AssistenteCustoSQL.custoAtual(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), TipoCustoGestao.CUSTO_MEDIO));
        sb.append(DetalheEventoCTe.IiIIiiiiiiIiiI(""));

        // These calls pass TipoCustoGestao.CUSTO_AQUISICAO, and the final fragment closes the
        // statement.
        sb.append(AssistenteCustoSQL.custoAtual(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""), TipoCustoGestao.CUSTO_AQUISICAO));
        sb.append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
        sb.append(AssistenteCustoSQL.custoAtual(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), TipoCustoGestao.CUSTO_AQUISICAO));
        sb.append(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
        return sb.toString();
    }

    @Override
    public void executaQuandoCriar() {
        // Passes this view's name from getNome() once the view exists.
        UniplusUserLeia.concederSelectNaView(getNome());
    }
}
