/*
 * Runs the point-of-sale dialog that takes offline payments of receivable documents. It asks, one
 * prompt per status, for the client, the document number, the document value, the due date, a
 * check digit and the amount paid. setaEntradaDados sets the status and opens the matching prompt,
 * and trataEntradaDados validates each answer and moves on to the next status. Each accepted
 * payment becomes a DocumentoReceber in the controller's temporary list, which is shared with the
 * detail panel that shows the item count and subtotal. Function keys then add another document,
 * start a new client, or mark the operation offline, subtotalize it and hand off to FinalizaAcao.
 */
package Sistema.Control;

import Sistema.Model.CartaoProprio;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.RN.Fechamento.VerificaSuprimentoInicial;
import Sistema.RN.LoginUtil;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.View.BannerImagemProduto;
import Sistema.View.PainelRecebimentoDetalhe;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.financeiro.regranegocio.FeriadoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.SwingWorker;

import evdemex.pojo.Cliente;
import evdemex.pojo.DocumentoReceber;
import evdemex.pojo.EncargoFinanceiroPdv;
import evdemex.pojo.ParametroCalculoEncargoFinanceiro;

public class RecebimentoOfflineDocumentoAcao implements Acao {

    /**
     * Status codes run from 0 to 5 in the order the prompts are asked; trataRequisicaoControle
     * steps back by subtracting one, so the numbering must stay consecutive.
     */
    public static final int ESPERANDO_CLIENTE = 0;
    public static final int ESPERANDO_DOCUMENTO = 1;
    public static final int ESPERANDO_VALOR_DOCUMENTO = 2;
    public static final int ESPERANDO_VENCIMENTO = 3;
    public static final int ESPERANDO_DIGITO_VERIFICADOR = 4;
    public static final int ESPERANDO_VALOR_PAGAMENTO = 5;
    private final PdvControl pdvControl = PdvControl.getPdvControl();
    private final OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
    private final Filial filial = pdvControl.getSessao().getFilial();
    /**
     * Holds one of the ESPERANDO_ constants and picks the branch of trataEntradaDados that handles
     * the next typed value.
     */
    private int status;
    private String codigoCliente;
    private String codigoDocumento;
    private LocalDate dataVencimento;
    private BigDecimal valorDocumento;
    private PainelRecebimentoDetalhe painelRecebimentoDetalhe;
    /**
     * Running count and running sum of paid amounts for the documents added so far; both are reset
     * in executa and passed to the panel after each addition.
     */
    private int itens;
    private BigDecimal subtotal;
    private ParametroCalculoEncargoFinanceiro parametroCalculoEncargoFinanceiro;
    private Set<LocalDate> feriados;
    private EncargoFinanceiroPdv encargoFinanceiro;
    private BigDecimal valorPagamento;
    /**
     * Document value plus fine and interest minus discount, computed when the payment prompt
     * opens; it is the upper bound for valorPagamento.
     */
    private BigDecimal valorAtualizado;
    /**
     * Minimum amount for a payment below valorAtualizado, parsed from configuration in
     * setaPdvControl.
     */
    private BigDecimal valorMinimoRecebimentoParcial;
    /**
     * Set in executa; it enables the new-client menu option after each document.
     */
    private boolean aceitaDiversosClientes;

    @Override
    public void setaPdvControl(PdvControl control) {

        // Charge parameters and the branch's holidays are loaded once here and reused for every
        // document's charge calculation in the payment step.
        parametroCalculoEncargoFinanceiro = ParametroCalculoEncargoFinanceiroOffline.getParametroCalculoEncargoFinanceiro();

        feriados = FeriadoRN.getInstance().buscarPorFilial(filial.getId());
        valorMinimoRecebimentoParcial = Util.string2BigDecimal(control.getConfiguracao().getString(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
        // A fresh list replaces any earlier one, and the same list is given to the panel, so
        // additions in lancaRecebimento appear there.
        control.setListaTemporariaDocumentosReceber(new ArrayList<>());
        painelRecebimentoDetalhe = new PainelRecebimentoDetalhe(control.getListaTemporariaDocumentosReceber());
        control.setaAreaDisplay(painelRecebimentoDetalhe);
    }

    @Override
    public void executa() {

        pdvControl.getLog().escreve(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));

        // Resets the menu and enables the Escape and Delete keys that trataRequisicaoControle
        // handles.
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaDEL(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));

        // 5 >> 2 is 1 and 3 & 4 is 0, so the ternary reduces to true exactly when the
        // configuration value equals 1.
        aceitaDiversosClientes = ((pdvControl.getConfiguracao().getInt(VerificaSuprimentoInicial.IIiiIiiIIiIi("")) == (5 >> 2)) ? (5 >> 2) != 0 : (3 & 4) != 0);

        // 3 ^ 3 is 0, so the dialog starts at the client prompt.
        setaEntradaDados(3 ^ 3);

        itens = 3 ^ 3;
        subtotal = BigDecimal.ZERO;
    }

    /**
     * Called only after the payment value passes validation; it turns the fields gathered by the
     * prompts into one DocumentoReceber, stores it in the shared list and offers the next actions.
     */
    private void lancaRecebimento() {

        DocumentoReceber receber = new DocumentoReceber();
        receber.setCodigoCliente(codigoCliente);
        receber.setDocumento(codigoDocumento);
        receber.setValor(valorDocumento);
        receber.setDataVencimento(dataVencimento);
        receber.setFilial(filial.getCodigo());
        receber.setEncargos(encargoFinanceiro);
        receber.setValorPago(valorPagamento);
        // The expression evaluates to true, so the document is added already selected.
        receber.setSelecionado(-(-1) != 0);

        pdvControl.getListaTemporariaDocumentosReceber().add(receber);

        itens += 5 >> 2;
        // The subtotal adds the amount paid, not the document value: a partial payment of 50.00 on
        // a 103.00 document adds 50.00.
        subtotal = subtotal.add(receber.getValorPago());

        painelRecebimentoDetalhe.refresh(itens, subtotal);

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
        pdvControl.getPainelEntradaSaida().habilitaMensagem(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
        // Offers options 1 and 3, which trataRequisicaoFuncao maps to another document for the
        // same client and to finishing; option 5, a new client, is added only when
        // aceitaDiversosClientes is true.
        pdvControl.getPainelMenu().habilitaOpcao(-(-1), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(-(-3), VerificaSuprimentoInicial.IIiiIiiIIiIi(""));

        if (aceitaDiversosClientes) {
            pdvControl.getPainelMenu().habilitaOpcao(-(-5), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Records the new status and opens its prompt; each accepted answer calls this with the next
     * status, and Delete calls it with the previous one.
     */
    private void setaEntradaDados(int novoStatus) {

        status = novoStatus;

        switch (status) {

            case ESPERANDO_CLIENTE:

                // The numeric argument is 0x5f & 0x32, which is 18.
                pdvControl.getPainelEntradaSaida().leituraAlfanumerica(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), 0x5f & 0x32);

                // Reads the client's own card through the magnetic reader in the background
                if (pdvControl.getConfiguracao().getInt(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")) == (-(-1))) {

                    TarefaLeCartaoMagnetico magnetico;
                    magnetico = new TarefaLeCartaoMagnetico();
                    magnetico.execute();
                }

                break;
            case ESPERANDO_DOCUMENTO:

                // The numeric argument is 0x1e & 0x7f, which is 30.
                pdvControl.getPainelEntradaSaida().leituraAlfanumerica(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), 0x1e & 0x7f);

                break;
            case ESPERANDO_VALOR_DOCUMENTO:

                // 0x3e & 0x4d is 12, the decimals argument is 2 and the flags evaluate to true and
                // false; the two decimals match the parse in trataEntradaDados.
                pdvControl.getPainelEntradaSaida().leituraNumerica(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), 0x3e & 0x4d, -(-2), (1 ^ 4) != 0, (1 & (1 ^ 3 & 3)) != 0);

                break;
            case ESPERANDO_VENCIMENTO:

                pdvControl.getPainelEntradaSaida().leituraData(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));

                break;
            case ESPERANDO_DIGITO_VERIFICADOR:

                // Passes 4, the same value given to Util.digitoVerificador when the answer is
                // checked.
                pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), -(-4));

                break;
            case ESPERANDO_VALOR_PAGAMENTO:

                // Charges come from the document value and due date, using the loaded parameters
                // and holidays; the result is kept and attached to the document in
                // lancaRecebimento.
                encargoFinanceiro = EncargoFinanceiroPdv.getEncargoFinanceiro(valorDocumento, dataVencimento, parametroCalculoEncargoFinanceiro, BigDecimal.ZERO, null, feriados);
                String descricao = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
                valorAtualizado = valorDocumento;

                // Only when the charges total differs from the document value are valorAtualizado
                // recomputed and the prompt text replaced by a breakdown. Example: value 100.00,
                // fine 2.00, interest 1.00 and discount 0.00 give 103.00.
                if (encargoFinanceiro.getTotal().compareTo(valorDocumento) != 0) {

                    valorAtualizado = valorDocumento.add(encargoFinanceiro.getMulta()).add(encargoFinanceiro.getJuros()).subtract(encargoFinanceiro.getDesconto());

                    // The breakdown lists document value, fine, interest, discount and updated
                    // value in that order; each formataNumero call gets 0 as its last argument,
                    // because every expression there evaluates to 0.
                    descricao = new StringBuilder().insert(3 >> 2, ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""))
                            .append(Util.formataNumero(valorDocumento, VerificaSuprimentoInicial.IIiiIiiIIiIi(""), (1 ^ 5) << 1 & 5))
                            .append(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""))
                            .append(Util.formataNumero(encargoFinanceiro.getMulta(), VerificaSuprimentoInicial.IIiiIiiIIiIi(""), 5 >> 3))
                            .append(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""))
                            .append(Util.formataNumero(encargoFinanceiro.getJuros(), VerificaSuprimentoInicial.IIiiIiiIIiIi(""), 3 ^ 3))
                            .append(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""))
                            .append(Util.formataNumero(encargoFinanceiro.getDesconto(), VerificaSuprimentoInicial.IIiiIiiIIiIi(""), 3 >> 2))
                            .append(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""))
                            .append(Util.formataNumero(valorAtualizado, VerificaSuprimentoInicial.IIiiIiiIIiIi(""), (1 ^ 5) << 1 & 5))
                            .append(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""))
                            .toString();
                }
                // 0x2f & 0x5c is also 12 with 2 decimals, so these are the same reading settings
                // as the document value prompt.
                pdvControl.getPainelEntradaSaida().leituraNumerica(descricao, 0x2f & 0x5c, -(-2), (3 >> 1) != 0, (3 >> 2) != 0);
        }
    }

    /**
     * Option 1 returns to the document prompt keeping the current client, 3 finishes the receipt,
     * and 5 returns to the client prompt.
     */
    @Override
    public void trataRequisicaoFuncao(int funcao) {

        if (funcao == -(-1)) {

            // 2 ^ 3 is 1, the document prompt.
            setaEntradaDados(2 ^ 3);
        }

        if (funcao == -(-3)) {

            Cliente cliente;
            cliente = new Cliente();
            cliente.setCodigo(codigoCliente);

            // The operation is flagged offline before subtotalizing with a client that carries
            // only its code, and control then passes to FinalizaAcao.
            operacaoContexto.getOperacao().setEmOffLine((4 ^ 5) != 0);
            SubtotalizarOperacao.getInstance().subtotalizaRecebimento(cliente, BigDecimal.ZERO);

            pdvControl.executaAcao(new FinalizaAcao());
        }

        if (funcao == -(-5)) {

            // Back to status 0 for a new client; documents already added stay in the list.
            setaEntradaDados(3 ^ 3);
        }
    }

    /**
     * Matches only on the current codigoCliente, so the same document number under another client
     * is not treated as a duplicate.
     */
    private boolean isDocumentoLancado(String codigo) {

        for (DocumentoReceber receber : pdvControl.getListaTemporariaDocumentosReceber()) {

            DocumentoReceber receber1;
            receber1 = receber;

            if (receber1.getCodigoCliente().equals(codigoCliente) && receber1.getDocumento().equals(codigo)) {

                return (4 ^ 5) != 0;
            }
        }

        return (5 >> 3) != 0;
    }

    /**
     * Looks up a stored receipt of this document for the current client, filtered by the receipt
     * operation type and by a flag equal to NAO; true when at least one row exists.
     */
    private boolean isDocumentoRecebido(String codigo) {

        USelect select = new USelect(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
        select.add(new Referencia(VerificaSuprimentoInicial.IIiiIiiIIiIi("")));
        select.add(new Referencia(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
        select.add(new Referencia(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), new String[]{VerificaSuprimentoInicial.IIiiIiiIIiIi("")}));
        select.add(new Referencia(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), VerificaSuprimentoInicial.IIiiIiiIIiIi(""), new String[]{ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")}));
        select.add(new Condicao(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), Operador.IGUAL, codigoCliente));
        select.add(new Condicao(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), Operador.IGUAL, codigo));
        select.add(new Condicao(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), Operador.IGUAL, TipoOperacao.RECEBIMENTO.getId().intValue()));
        select.add(new Condicao(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        Sql sql;
        sql = new Sql(select);
        // Only the first row is checked, and the statement is closed before the result is
        // returned.
        sql.executaQuery();

        boolean next;
        next = sql.next();

        sql.close();

        return next;
    }

    /**
     * Valid input is stored and advances the status; invalid input repeats the same prompt through
     * retomaLeituraComErro.
     */
    @Override
    public void trataEntradaDados(String valor) {

        switch (status) {

            case ESPERANDO_CLIENTE:

                // Once a value arrives for the client prompt, a pending magnetic card read is
                // cancelled.
                cancelaLeituraCartaoProprio();

                if (valor.isEmpty()) {

                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), -(-1) != 0);
                } else {

                    CartaoProprio proprio;
                    proprio = new CartaoProprio(valor);

                    // If the value forms a valid own card, its embedded client code is used;
                    // otherwise the value itself is taken as the client code.
                    codigoCliente = proprio.isValido() ? proprio.getCodigoCliente() : valor;

                    setaEntradaDados(1);
                }

                break;
            case ESPERANDO_DOCUMENTO:

                if (valor.isEmpty()) {

                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), -(-1) != 0);
                    return;
                }

                if (isDocumentoLancado(valor)) {

                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), -(-1) != 0);
                    return;
                }

                int i;
                // i acts as a boolean where 1 lets the document proceed; a document not found by
                // isDocumentoRecebido proceeds with no extra prompt.
                i = 1;

                // A document already received needs confirmation and, for non-supervisors, a supervisor login
                if (isDocumentoRecebido(valor)) {

                    i = pdvControl.confirma(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), VerificaSuprimentoInicial.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), 5 >> 3 != 0) ? 1 : 0;
                    if (i != 0 && !pdvControl.getUsuario().isSupervisor()) {

                        // A null login result sets i to 0, so the document prompt is repeated with
                        // an error.
                        i = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERAR_DOCUMENTO_UTILIZADO, 2 ^ 3, VerificaSuprimentoInicial.IIiiIiiIIiIi("")) != null ? -(-1) : 0;
                    }
                }

                if (i != 0) {

                    codigoDocumento = valor;
                    setaEntradaDados(5 >> 1);
                } else {

                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), (3 & 5) != 0);
                }

                break;
            case ESPERANDO_VALOR_DOCUMENTO:

                // Parsed with two decimals; zero or negative values are rejected.
                valorDocumento = Util.string2BigDecimal(valor, 5 >> 1);

                if (valorDocumento.compareTo(BigDecimal.ZERO) <= 0) {

                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), (3 & 5) != 0);
                } else {

                    setaEntradaDados(3);
                }

                break;
            case ESPERANDO_VENCIMENTO:

                // A value that does not parse yields null, and the date prompt is repeated.
                dataVencimento = DataHoraFactory.string2LocalDate(valor, ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));

                if (dataVencimento == null) {

                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), (4 ^ 5) != 0);
                } else {

                    setaEntradaDados(4);
                }

                break;
            case ESPERANDO_DIGITO_VERIFICADOR:

                // Check digit over client, document, due date and value in cents
                if (!valor.equals(Util.digitoVerificador(Util.apenasNumeros(new StringBuilder().insert(5 >> 3, codigoCliente).append(codigoDocumento).append(Util.formataDataHora(dataVencimento, ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""))).append(valorDocumento.movePointRight(-(-2)).toString()).toString()), -(-4)))) {

                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), (2 ^ 3) != 0);
                } else {

                    setaEntradaDados(5);
                }

                break;
            case ESPERANDO_VALOR_PAGAMENTO:

                valorPagamento = Util.string2BigDecimal(valor, 5 >> 1);

                // With valorAtualizado 103.00 and a minimum of 20.00: 150.00 and 10.00 are
                // rejected, while 50.00 (partial) and 103.00 are accepted.
                if (valorPagamento.compareTo(BigDecimal.ZERO) <= 0 || valorPagamento.compareTo(valorAtualizado) > 0) {

                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), -(-1) != 0);
                } else if (valorPagamento.compareTo(valorAtualizado) < 0 && valorPagamento.compareTo(valorMinimoRecebimentoParcial) < 0) {

                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), (3 & 5) != 0);
                } else {

                    // A partial payment drops the discount from the charges stored with the
                    // document; valorAtualizado is not recomputed.
                    if (valorPagamento.compareTo(valorAtualizado) < 0) {

                        encargoFinanceiro.setDesconto(BigDecimal.ZERO);
                    }

                    lancaRecebimento();
                }
        }
    }

    /**
     * 0x7b & 0x1f is 27, which switches to StandbyAcao. Delete steps back only while status is
     * above 1, so it never returns from the document prompt to the client prompt.
     */
    @Override
    public void trataRequisicaoControle(int tecla) {

        if (tecla == (0x7b & 0x1f)) {

            pdvControl.executaAcao(new StandbyAcao());
        }

        if (tecla == pdvControl.getTeclaDelete() && status > (-(-1))) {

            // 2 ^ 3 is 1, so this goes back exactly one status.
            setaEntradaDados(status - (2 ^ 3));
        }
    }

    /**
     * The card read runs off the Swing event thread; done then runs on the event thread and feeds
     * the client code to trataEntradaDados, which handles it according to the current status.
     */
    private class TarefaLeCartaoMagnetico extends SwingWorker {

        String trilha2;

        TarefaLeCartaoMagnetico() {
            trilha2 = null;
        }

        @Override
        protected Object doInBackground() {

            // trilha2 stays null when the read does not succeed, and done then does nothing.
            if (pdvControl.getTef().leCartaoMagnetico(BannerImagemProduto.IIiiIiiIIiIi(""))) {

                trilha2 = pdvControl.getTef().getTrilha2();
            }

            return null;
        }

        @Override
        protected void done() {

            CartaoProprio proprio;

            if (trilha2 != null) {

                proprio = new CartaoProprio(trilha2);

                // Invalid card data is ignored, leaving the typed client prompt active.
                if (proprio.isValido()) {

                    trataEntradaDados(proprio.getCodigoCliente());
                }
            }
        }
    }

    /**
     * The reader is cancelled only when this configuration value equals 1 (3 & 5).
     */
    private void cancelaLeituraCartaoProprio() {
        if (pdvControl.getConfiguracao().getInt(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")) == (3 & 5)) {
            pdvControl.getTef().cancelaLeituraCartaoMagnetico();
        }
    }
}
