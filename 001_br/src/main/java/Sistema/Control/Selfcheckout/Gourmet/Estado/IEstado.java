/*
 * Declares what a gourmet self-checkout sale state must handle. Every callback receives the
 * GourmetSelfCheckoutVendaAcao as its first argument, so the state works on the sale it is given.
 */
package Sistema.Control.Selfcheckout.Gourmet.Estado;

import Sistema.Control.Selfcheckout.Gourmet.Acao.GourmetSelfCheckoutVendaAcao;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ItemVenda;

public interface IEstado {

    void addQuantidade(GourmetSelfCheckoutVendaAcao acao, ItemVenda item, int quantidade);

    void inicia(GourmetSelfCheckoutVendaAcao acao);

    void executa(GourmetSelfCheckoutVendaAcao acao);

    void trataRequisicaoFuncao(GourmetSelfCheckoutVendaAcao acao, int funcao);

    void itemSelecionado(GourmetSelfCheckoutVendaAcao acao, ItemVenda item);
}
