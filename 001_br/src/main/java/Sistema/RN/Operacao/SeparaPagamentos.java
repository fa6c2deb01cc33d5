/*
 * Walks the operation's payment details once and sorts them into the closing-receipt holder. A
 * credit-slip payment is kept apart. TEF debit/credit, reward-redemption and cheque transactions
 * are each merged into one aggregate, and payments without a TEF slip go straight to the
 * other-payments list. Afterwards the aggregates are appended to that list, and each Pagamento
 * composing one is stamped with a linked GNF counted up from the fiscal printer's current GNF, one
 * step per linked document, in credit, cheque, then debit/credit order. All fields are read from
 * the PdvControl singleton's current context at construction, and separar only adds to the
 * holder's lists, never clearing them.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.PagamentoFechamentoCupom;
import Sistema.RN.InicioOperacao;
import Sistema.Tef.TefDiscado;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Encapsula regras que separa os pagamentos realizados em dinheiro, cheque,
 * cartão crédito, débito, entre outros.
 */
public class SeparaPagamentos {

    private final PdvControl pdvControl = PdvControl.getPdvControl();
    private final OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
    private final Operacao operacao = operacaoContexto.getOperacao();
    /**
     * Holder taken from the context and filled in place by separar, so whatever later reads the
     * context's closing payments sees the separated result.
     */
    private final PagamentoFechamentoCupom pagamentosFechamento = operacaoContexto.getPagamentoFechamentoCupom();
    private final TotalizadoresOperacao totalizacaoOperacao = operacaoContexto.getTotalizadores();

    /**
     * Realiza a separação dos pagamentos lançados.
     */
    public void separar() {
        for (DetalhePagamento detalhePagamento : operacaoContexto.getDetalhePagamentos()) {
            Pagamento pagamento = detalhePagamento.getPagamento();

            // A payment counts as TEF only when its TEF slip exists and has at least one line; a
            // slip with zero lines is treated exactly like a payment without TEF.
            boolean isPagamentoSemTef = true;
            if (detalhePagamento.getComprovanteTef() != null
                    && detalhePagamento.getComprovanteTef().getNumeroLinhasComprovante() > 0) {
                isPagamentoSemTef = false;
            }

            // Checked before the TEF test, so a credit-slip payment never joins a TEF aggregate
            // even if it carries a TEF slip; continue skips the rest of the loop body. With
            // several credit-slip payments, the last one seen is the one kept in the holder.
            if (detalhePagamento.isComprovanteCredito()) {
                DetalhePagamento pcc = duplicaPagamento(detalhePagamento);

                // The original Pagamento goes into the copy's composition list, and it is this
                // object that later receives the linked GNF.
                pcc.getPagamentosComposicaoTef().add(pagamento);

                pagamentosFechamento.setComprovanteCredito(pcc.getComprovante());
                pagamentosFechamento.setPagamentoCredito(pcc);
                continue;
            }

            if (!isPagamentoSemTef) {
                // Only types 0, 11, 12, 838 and 6 are handled below; a TEF payment of any other
                // type is not added to the holder at all.
                int tipoTransacao = detalhePagamento.getComprovanteTef().getTipoTransacao();

                // tipos 0, 11 e 12: debito e credito; 838: resgate dotz; 6: cheque
                if (tipoTransacao == 0
                        || tipoTransacao == 11
                        || tipoTransacao == 12) {
                    /**
                     * O primeiro comprovante cria o pagamentoTef; os seguintes são mesclados a ele
                     * (lista de comprovantes, lista de TEFs utilizados e valor total).
                     */
                    if (pagamentosFechamento.getPagamentoTef() == null) {
                        // The first debit/credit payment becomes the aggregate; its value starts
                        // from that payment's launched value (see duplicaPagamento).
                        DetalhePagamento pcc = duplicaPagamento(detalhePagamento);

                        pagamentosFechamento.setPagamentoTef(pcc);
                        pagamentosFechamento.setComprovanteTef(pcc.getComprovanteTef());

                        pcc.getPagamentosComposicaoTef().add(pagamento);

                        pagamentosFechamento.setPagamentoTef(pcc);

                    } else {
                        /**
                         * Concatena o comprovante reduzido ao comprovante TEF existente.
                         */
                        if (!detalhePagamento.getComprovanteTef().getComprovanteReduzido().isEmpty()) {
                            // When the later payment has a reduced slip, one line produced by
                            // InicioOperacao.IIiiIiiIIiIi is added first, then the reduced lines.
                            // With an empty reduced slip, nothing is appended here.
                            pagamentosFechamento.getComprovanteTef().getComprovante().add(InicioOperacao.IIiiIiiIIiIi(""));
                            pagamentosFechamento.getComprovanteTef().getComprovante().addAll(detalhePagamento.getComprovanteTef().getComprovanteReduzido());
                        }

                        // Merging of the later slip into the aggregate slip happens whether or not
                        // reduced lines were appended above.
                        pagamentosFechamento.getComprovanteTef().mesclaComprovante(detalhePagamento.getComprovanteTef());

                        // Example: first TEF launched at 50.00, second with valorTotal 30.00 gives
                        // an aggregate of 80.00, with both Pagamento objects in its composition
                        // list.
                        BigDecimal valorTotal = pagamentosFechamento.getPagamentoTef().getPagamento().getValorTotal();
                        valorTotal = valorTotal.add(detalhePagamento.getPagamento().getValorTotal());

                        pagamentosFechamento.getPagamentoTef().getPagamento().setValorTotal(valorTotal);
                        pagamentosFechamento.getPagamentoTef().getPagamentosComposicaoTef().add(detalhePagamento.getPagamento());
                    }
                } else if (tipoTransacao == 838) {
                    /**
                     * Se houver mais de um cupom dotz, efetua a mesclagem em apenas um documento para emissao do cupom da dotz.
                     */
                    if (pagamentosFechamento.getComprovanteResgateDotz() == null) {
                        // The first redemption slip is stored as is and later ones are merged into
                        // it; no DetalhePagamento aggregate is built, so these payments get no
                        // linked GNF below.
                        pagamentosFechamento.setComprovanteResgateDotz(detalhePagamento.getComprovanteTef());
                    } else {
                        pagamentosFechamento.getComprovanteResgateDotz().mesclaComprovante(detalhePagamento.getComprovanteTef());
                    }
                } else if (tipoTransacao == 6) {
                    if (pagamentosFechamento.getPagamentoTefCheque() == null) {
                        DetalhePagamento pag = duplicaPagamento(detalhePagamento);

                        pagamentosFechamento.setComprovanteTefCheque(pag.getComprovanteTef());
                        pagamentosFechamento.setPagamentoTefCheque(pag);

                        /* soma valor do cheque e valor troco */
                        BigDecimal valorTotal = pag.getPagamento().getValorTotal();
                        // The cheque aggregate includes change. Example: a cheque of 100.00 with
                        // change 20.00 gives 120.00; a second cheque of 50.00 with no change then
                        // raises it to 170.00.
                        valorTotal = valorTotal.add(pag.getComprovanteTef().getTroco());

                        pag.getPagamento().setValorTotal(valorTotal);

                        pag.getPagamentosComposicaoTef().add(detalhePagamento.getPagamento());
                    } else {
                        pagamentosFechamento.getComprovanteTefCheque().mesclaComprovante(detalhePagamento.getComprovanteTef());

                        /* soma valor do cheque e valor troco de todos TEFs de cheque */
                        BigDecimal valorTotal = pagamentosFechamento.getPagamentoTefCheque().getPagamento().getValorTotal();
                        valorTotal = valorTotal.add(detalhePagamento.getPagamento().getValorTotal());
                        valorTotal = valorTotal.add(detalhePagamento.getComprovanteTef().getTroco());

                        pagamentosFechamento.getPagamentoTefCheque().getPagamento().setValorTotal(valorTotal);

                        pagamentosFechamento.getPagamentoTefCheque().getPagamentosComposicaoTef().add(detalhePagamento.getPagamento());
                    }
                }
            } else {
                // Payments without TEF: in a contract-financing sale, a contract finalizer is
                // replaced by a cash-value copy without the financial surcharge. Every other case
                // adds the detail itself.
                if (operacao.getTipo() == TipoOperacao.VENDA_CONTRATO_FINANCIAMENTO && detalhePagamento.getFinalizador().isContrato()) {
                    // adiciona outros pagamentos com valor a vista
                    pagamentosFechamento.getOutrosPagamentos().add(getPagamentoVista(detalhePagamento, totalizacaoOperacao.getAcrescimoFinanceiro()));
                } else {
                    pagamentosFechamento.getOutrosPagamentos().add(detalhePagamento);
                }
            }
        }

        /**
         * Seta o numero GNF (Documento Não Fiscal) nos pagamentos que possuem emissao de documento vinculado.
         */
        int gnfDocAtual = pdvControl.getImpressoraFiscal().getGNF();
        // Starting number is the printer's current GNF; a non-sale operation is bumped once more
        // before any linked document. Example: printer GNF 10, non-sale, with credit and
        // debit/credit TEF: 10 becomes 11, credit gets 12, cheque is absent, TEF gets 13.
        if (!operacao.getTipo().isVenda()) {
            gnfDocAtual++;  /* Se não for venda, soma 1 ao GNF atual */
        }

        /* pagamento credito */
        if (pagamentosFechamento.getPagamentoCredito() != null) {
            // The credit payment is always appended at the end of the list, unlike the TEF
            // aggregates, whose position depends on the TEF type.
            pagamentosFechamento.getOutrosPagamentos().add(pagamentosFechamento.getPagamentoCredito());
            gnfDocAtual++;
            for (Pagamento pg : pagamentosFechamento.getPagamentoCredito().getPagamentosComposicaoTef()) {
                pg.setGnfVinculado(gnfDocAtual);
            }
        }

        /* pagamento tef - cheque */
        if (pagamentosFechamento.getPagamentoTefCheque() != null) {
            gnfDocAtual++;

            // The cheque aggregate is placed before the debit/credit one is; with a non-dial TEF
            // both go to index 0, so the debit/credit aggregate ends up ahead of the cheque.
            addPagamentoTef(pagamentosFechamento.getPagamentoTefCheque());

            for (Pagamento pg : pagamentosFechamento.getPagamentoTefCheque().getPagamentosComposicaoTef()) {
                pg.setGnfVinculado(gnfDocAtual);
            }
        }

        /* pagamento tef - debito e credito */
        if (pagamentosFechamento.getPagamentoTef() != null) {
            gnfDocAtual++;
            addPagamentoTef(pagamentosFechamento.getPagamentoTef());

            for (Pagamento pg : pagamentosFechamento.getPagamentoTef().getPagamentosComposicaoTef()) {
                pg.setGnfVinculado(gnfDocAtual);
            }
        }

        /* Preencher os dados do gnf apenas se não for Cupom Fiscal */
        if (!operacao.getTipo().isCupomFiscal()) {
            // For non-cupom-fiscal operations, every detail's Pagamento gets the operation's
            // Ccfgnf through setGnf, a setter separate from the linked GNF assigned above.
            for (DetalhePagamento pagamento : operacaoContexto.getDetalhePagamentos()) {
                pagamento.getPagamento().setGnf(operacao.getCcfgnf());
            }
        }
    }

    /**
     * With TefDiscado the aggregate goes to the end of the other-payments list; with any other TEF
     * it is inserted at the front, so a later call lands ahead of an earlier one.
     */
    private void addPagamentoTef(DetalhePagamento pagamentoTef) {
        if (pdvControl.getTef() instanceof TefDiscado) {
            pagamentosFechamento.getOutrosPagamentos().add(pagamentoTef);
        } else {
            pagamentosFechamento.getOutrosPagamentos().add(0, pagamentoTef);
        }
    }

    /**
     * Método responsável pela duplicação dos pagamentos de uma Operação.
     *
     * @param pagamentoOperacao Pagamento.
     */
    private DetalhePagamento duplicaPagamento(DetalhePagamento pagamentoOperacao) {
        // Builds a new detail around a fresh Pagamento valued at the source's launched value; no
        // other Pagamento field is carried over. Finalizer, credit flag and TEF slip are passed
        // through. The plain slip list is copied into a new ArrayList, so lines added to the copy
        // leave the source's list alone; a null list stays unset.
        DetalhePagamento pagamento;

        Pagamento pg = new Pagamento();
        pg.setValorTotal(pagamentoOperacao.getValorLancado());

        // prepara o pagamento do cupom (PCC)
        pagamento = new DetalhePagamento();
        pagamento.setPagamento(pg);
        pagamento.setFinalizador(pagamentoOperacao.getFinalizador());

        pagamento.setComprovanteCredito(pagamentoOperacao.isComprovanteCredito());

        if (pagamentoOperacao.getComprovante() != null) {
            pagamento.setComprovante(new ArrayList<>(pagamentoOperacao.getComprovante()));
        }

        // neste ponto entra o comprovante
        pagamento.setComprovanteTef(pagamentoOperacao.getComprovanteTef());

        return pagamento;
    }

    /**
     * Cria pagamentoVista para lista de outros pagamentos; remove o acrescimo financeiro do valor total do pagamento
     */
    private DetalhePagamento getPagamentoVista(DetalhePagamento detalhePagamentoParcela, BigDecimal juros) {
        // Cash value is the installment total minus the surcharge. Example: total 1100.00 with a
        // financial surcharge of 100.00 gives 1000.00. Due date and document are copied onto the
        // new Pagamento, while finalizer, installments, TEF slip and plain slip list are passed
        // through to the new detail.
        BigDecimal valVista = detalhePagamentoParcela.getPagamento().getValorTotal().subtract(juros);

        Pagamento pagamento = new Pagamento();
        pagamento.setValorTotal(valVista);
        pagamento.setDataVencimento(detalhePagamentoParcela.getPagamento().getDataVencimento());
        pagamento.setDocumento(detalhePagamentoParcela.getPagamento().getDocumento());

        DetalhePagamento detalhePagamentoVista = new DetalhePagamento();

        detalhePagamentoVista.setFinalizador(detalhePagamentoParcela.getFinalizador());
        detalhePagamentoVista.setParcelas(detalhePagamentoParcela.getParcelas());
        detalhePagamentoVista.setComprovanteTef(detalhePagamentoParcela.getComprovanteTef());
        detalhePagamentoVista.setComprovante(detalhePagamentoParcela.getComprovante());
        detalhePagamentoVista.setPagamento(pagamento);

        // The composition list is copied into a new ArrayList only when present, so additions to
        // either list do not reach the other.
        if (detalhePagamentoParcela.getPagamentosComposicaoTef() != null) {
            detalhePagamentoVista.setPagamentosComposicaoTef(new ArrayList<>(detalhePagamentoParcela.getPagamentosComposicaoTef()));
        }
        return detalhePagamentoVista;
    }

    /**
     * Casts the argument to String, so any other type throws ClassCastException. Builds a string
     * of the same length by XOR-ing characters from the last toward the first, alternating chave1
     * and chave. With an odd length the first character gets chave1; with an even length it gets
     * chave.
     */
    public static String IIiiIiiIIiIi(Object valor) {
        String valorString = (String) valor;
        char[] valorChars = valorString.toCharArray();
        char[] resultado = new char[valorChars.length];
        int i = valorChars.length - 1;

        // chaves alternadas do fim para o inicio da string
        int chave = (((~~3) ^ (~~5)) << (~~4) ^ (~~1));
        int chave1 = 57;

        while (i >= 0) {
            resultado[i] = (char) (valorChars[i--] ^ chave1);
            if (i < 0) {
                break;
            }
            resultado[i] = (char) (valorChars[i--] ^ chave);
        }
        return new String(resultado);
    }


    /**
     * Returns the argument cast to String, unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String decodeText(Object texto) {
        return (String) texto;
    }

    /**
     * Identical to decodeText: a plain cast to String with no transformation.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
