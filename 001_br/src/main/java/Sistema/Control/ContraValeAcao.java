/*
 * Pays part of a sale with a voucher document that is scanned or typed. Each entry is first
 * checked against the documents already used in the operation's payment details. It is then looked
 * up as a DocumentoPagar and launched into the payment buffer for the amount the sale balance
 * allows. Any UnicoMensagemUsuarioException from these steps shows its message and resumes
 * reading, so the reader stays on until a voucher is launched or ESC is pressed. The voucher also
 * binds the customer: it sets the operation's customer when none is identified and is refused when
 * it belongs to another.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.ComprovanteContraVale;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.evlarix.ControleLancamentoRodizio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import evdemex.dto.pdv.DocumentoPagarRequest;
import evdemex.pojo.Cliente;
import evdemex.pojo.DocumentoPagar;

public class ContraValeAcao extends AbstractAcao {

    private static final String MSG = ControleLancamentoRodizio.IIiiIiiIIiIi("");

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ControleLancamentoRodizio.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        // The serial barcode reader is switched on here and switched off only on ESC or after a
        // voucher has been launched.
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().leituraAlfanumerica(ControleLancamentoRodizio.IIiiIiiIIiIi(""), 60);
    }

    @Override
    public void trataEntradaDados(final String entradaDados) throws UnicoMensagemUsuarioException {
        // An empty entry is rejected without any lookup and reading resumes with an error.
        if (entradaDados.isEmpty()) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), true);
            return;
        }
        try {
            // The duplicate check runs before the lookup, so a document already used in this
            // operation is refused without querying for it.
            validarSeDocumentoFoiUtilizado(entradaDados);
            DocumentoPagarRequest request = new DocumentoPagarRequest();
            request.setIdentificador(entradaDados);
            request.setSessao(getPC().getSessao());
            request.setTipo(ControleLancamentoRodizio.IIiiIiiIIiIi(""));
            request.setPropriedadeTipoDocumento(882);
            DocumentoPagar documentoPagar = getPC().getClientEntidade().getDocumentoPagar(request);
            lancarDocumento(documentoPagar);
        } catch (UnicoMensagemUsuarioException e) {
            getPC().exibeMensagem(e);
            getPC().getPainelEntradaSaida().retomaLeituraComErro(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), true);
        }
    }

    @Override
    public void trataRequisicaoControle(final int controle) throws UnicoMensagemUsuarioException {
        if (controle == KeyEvent.VK_ESCAPE) {
            getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
            getPC().executaAcao(new FinalizaAcao());
        }
    }

    /**
     * Compares the entry with the document of every payment detail already recorded, skipping
     * details without a document; the first exact, case-sensitive match throws with a message that
     * names the document.
     */
    private void validarSeDocumentoFoiUtilizado(String documento) throws UnicoMensagemUsuarioException {
        for (DetalhePagamento detalhePagamento : getPC().getOperacaoContexto().getDetalhePagamentos()) {
            String doc = detalhePagamento.getPagamento().getDocumento();
            if (doc == null) {
                continue;
            }
            if (documento.equals(doc)) {
                String msg = RegistraPagamentoEstacionamento.IIiiIiiIIiIi("") + documento
                        + ControleLancamentoRodizio.IIiiIiiIIiIi("");
                throw new UnicoMensagemUsuarioException(ControleLancamentoRodizio.IIiiIiiIIiIi(""), msg);
            }
        }
    }

    /**
     * Ties the voucher's customer to the operation, decides the installment amount from the
     * remaining balance, and stores document and amount in the payment buffer before moving on.
     */
    private void lancarDocumento(DocumentoPagar documentoPagar) throws UnicoMensagemUsuarioException {
        OperacaoContexto operacaoContexto = getPC().getOperacaoContexto();
        BufferPagamento bufferPagamento = operacaoContexto.getBufferPagamento();
        if (!operacaoContexto.isClienteIdentificado()) {
            operacaoContexto.setCliente(documentoPagar.getCliente());
        } else {
            Cliente cliente = operacaoContexto.getClienteIdentificado();
            // When a customer is already identified, a voucher issued to a different customer is
            // refused with a message naming the document, and nothing is written to the buffer.
            if (!cliente.equals(documentoPagar.getCliente())) {
                String msg = ControleLancamentoRodizio.IIiiIiiIIiIi("") + documentoPagar.getDocumento()
                        + RegistraPagamentoEstacionamento.IIiiIiiIIiIi("");
                throw new UnicoMensagemUsuarioException(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), msg);
            }
        }
        BigDecimal valorParcela;
        BigDecimal valorSaldo = operacaoContexto.getTotalizadores().getValorSaldo();
        // If the balance covers the voucher, the full voucher value is used; a balance exactly
        // equal to the voucher also takes this branch and prints no receipt.
        if (valorSaldo.compareTo(documentoPagar.getValor()) >= 0) {
            valorParcela = documentoPagar.getValor();
        } else {
            // The voucher exceeds the balance: only the balance is used and a receipt for the remainder is printed
            valorParcela = valorSaldo;
            Cliente cliente = operacaoContexto.getClienteIdentificado();
            Operacao operacao = documentoPagar.getOperacao();
            String documento = documentoPagar.getDocumento();
            // Example: a balance of 30.00 and a voucher of 50.00 give an installment of 30.00 and
            // a receipt for the remaining 20.00.
            BigDecimal valor = documentoPagar.getValor().subtract(valorSaldo);
            LocalDate dataEmissao = documentoPagar.getDataEmissao();
            ComprovanteContraVale comprovanteContraVale = new ComprovanteContraVale(cliente, operacao,
                    documento, valor, dataEmissao);
            List textoComprovante = comprovanteContraVale.getComprovante(true);
            // The receipt text is kept in the buffer together with the partial amount, for the
            // later finalization steps.
            bufferPagamento.setComprovante(textoComprovante);
        }
        bufferPagamento.setDocumento(documentoPagar.getDocumento());
        bufferPagamento.setValor(valorParcela);
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
    }

}
