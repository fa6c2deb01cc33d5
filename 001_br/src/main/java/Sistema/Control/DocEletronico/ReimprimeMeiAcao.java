package Sistema.Control.DocEletronico;

import Sistema.Control.Acao;

/**
 * Reimpressao do comprovante MEI de uma venda, a partir do menu de reimpressao do documento eletronico.
 */
public class ReimprimeMeiAcao extends ReimprimeComprovanteMeiAcao {

    public ReimprimeMeiAcao(Acao acaoRetorno) {
        super(acaoRetorno);
    }
}
