/*
 * Turns the rodizio items of an operation's client account into stock movements. processar finds
 * the account by the operation's hash, loads its rodizio items, has ProcessaProducao handle
 * production entries, and then posts one movement per item under type -28 and the operation's id.
 * cancelar undoes those movements by the same operation id and type.
 */
package evdemex.processa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;

import java.math.BigDecimal;
import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

public class ProcessaRodizio {

    private Operacao operacao;
    private Sessao sessao;
    private ProcessaProducao processaProducao;

    public ProcessaRodizio(Operacao operacao, Sessao sessao) {
        this.sessao = sessao;
        this.operacao = operacao;
        this.processaProducao = new ProcessaProducao();
    }

    public void processar() throws UnicoMensagemUsuarioException {

        // With no account hash, with no account for it, or with no rodizio items, processar
        // returns quietly and moves no stock.
        if (operacao.getHashContaCliente() == null) {
            return;
        }

        ContaCliente contaCliente;

        if ((contaCliente = ContaClienteRN.getInstance().buscarPorHash(operacao.getHashContaCliente())) == null) {
            return;
        }

        List<ContaClienteItem> itens;

        if (Util.listNullOrEmpty(itens = ContaClienteItemRN.getInstance().buscarItensRodizio(contaCliente.getId()))) {
            return;
        }

        // Production entries are handled before the per-item movements of the same list are
        // posted.
        processarEntrada(itens);
        processarBaixa(itens);
    }

    public void cancelar() throws UnicoMensagemUsuarioException {
        // Cancellation is limited to this operation's movements of type -28, the type
        // processarBaixa posts with.
        MovimentoEstoqueRN.getInstance().cancela(sessao, operacao.getId(), false, new Integer[] { -28 });
    }

    private void processarBaixa(List<ContaClienteItem> itens) throws UnicoMensagemUsuarioException {

        for (ContaClienteItem item : itens) {

            BigDecimal valorUnitario = item.getValorLiquido();

            // Posts one movement per item for the session's branch at the operation's start time,
            // with the item's net value as the unit value.
            MovimentoEstoqueRN.getInstance().movimenta(
                    sessao,
                    true,
                    sessao.getIdFilial(),
                    operacao.getHoraInicial(),
                    item.getIdProduto(),
                    0,
                    -28,
                    item.getQuantidade(),
                    valorUnitario,
                    operacao.getId(),
                    0L,
                    "",
                    null,
                    null,
                    BigDecimal.ONE
            );
        }


    }

    private void processarEntrada(List<ContaClienteItem> itens) throws UnicoMensagemUsuarioException {

        List produtos;

        // ProcessaProducao picks the products that need production; a null or empty result skips
        // processing.
        if (!Util.collectionNullOrEmpty(produtos = processaProducao.produtosProducao(operacao, itens))) {
            processaProducao.processar(sessao, operacao, produtos);
        }
    }
}
