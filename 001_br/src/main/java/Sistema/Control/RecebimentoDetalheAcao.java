/*
 * Runs the point-of-sale screen where a client's receivable documents are picked for payment, and
 * then hands the picked ones to the sale. setaPdvControl must run before executa: it stores the
 * controller and reads the function keys. executa then builds the panels and the menu, and the
 * trataRequisicao and trataEntradaDados handlers change the selection, amounts and discounts
 * through PainelRecebimentoDetalhe. On the subtotal key, the selected documents are copied into
 * the controller's temporary list. Control then goes either to RecebimentoOutroClienteAcao or to
 * subtotalising and FinalizaAcao.
 */
package Sistema.Control;

import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.RN.FinanceiroPdv;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.View.PainelClienteRecebimento;
import Sistema.View.PainelRecebimentoDetalhe;
import Sistema.View.Pdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import evdemex.pojo.Cliente;
import evdemex.pojo.DocumentoReceber;

/**
 * Screen action that the controller drives through the Acao callbacks; every handler except the
 * constructor and setaPdvControl needs executa to have created painelRecebimentoDetalhe first.
 */
public class RecebimentoDetalheAcao implements Acao
{
    /**
     * Default input state, where typed numbers are read as the amount paid on the current
     * document.
     */
    private static final int    ESPERANDO_VALOR_PAGO = 0;

    /**
     * Set only by the manual discount key; a valid discount, or any call to ajustaEntradaSaida,
     * returns to ESPERANDO_VALOR_PAGO.
     */
    private static final int    ESPERANDO_DESCONTO_MANUAL = 1;

    private PdvControl          pdvControl;
    private Cliente             cliente;

    private PainelRecebimentoDetalhe painelRecebimentoDetalhe;

    /**
     * Documents shown in the panel; getDocumento appends documents fetched by number, so the list
     * can grow while the screen is open.
     */
    private List<DocumentoReceber> listaDocumentosReceber;

    private boolean             aceitaDiversosClientes;
    private boolean             aceitaRecebimentoParcial;

    /**
     * Labels handed to the panel when a document is selected: tlBaixa for full selection and
     * discounts, tlBaixaParcial for a partial amount.
     */
    private String              tlBaixa;
    private String              tlBaixaParcial;

    private int                 teclaSelecao;
    private int                 teclaSelecionaTudo;
    private int                 teclaDeselecionaTudo;
    private int                 teclaSubtotal;
    private int                 teclaSelecionaProximoMes;
    private int                 teclaDescontoManual;
    /**
     * Unlike the other keys, this one is fixed at 10 in setaPdvControl rather than read from
     * configuration.
     */
    private int                 teclaValorOuDocumento;

    /**
     * Lowest accepted amount when the typed value is below a document's total with charges;
     * payment of the full total skips this check.
     */
    private BigDecimal          valorMinimoRecebimentoParcial;

    private int                 statusAtual;

    /**
     * True while typed input means a value, false while it means a document number; the toggle key
     * flips it and ajustaEntradaSaida picks the prompt from it.
     */
    private boolean             isValor = true;
    private boolean             leituraPorDocumento;
    
    /**
     * Document types that may be fetched by number; an empty set places no limit on the type.
     */
    private Set<String> documentosRecebiveis;

    public RecebimentoDetalheAcao(Cliente cliente, List<DocumentoReceber> listaDocumentosReceber)
    {
        this(cliente, listaDocumentosReceber, false);
    }

    /**
     * Resets the paid amount of every document in the given list to zero, so any earlier amount on
     * these objects is lost.
     */
    public RecebimentoDetalheAcao(Cliente cliente, List<DocumentoReceber> listaDocumentosReceber, boolean leituraPorDocumento)
    {
        this.cliente                  = cliente;

        this.listaDocumentosReceber   = listaDocumentosReceber;
        this.leituraPorDocumento      = leituraPorDocumento;
        
        for(DocumentoReceber documentoReceber : listaDocumentosReceber)
        {
            documentoReceber.setValorPago(BigDecimal.ZERO);
        }

        statusAtual                   = ESPERANDO_VALOR_PAGO;
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl)
    {
        // Needs the controller's configuration at once, so the controller must be set before any
        // key or input can be handled.
        this.pdvControl                     = pdvControl;

        teclaDeselecionaTudo                = pdvControl.getConfiguracao().getInt(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        teclaSelecionaTudo                  = pdvControl.getConfiguracao().getInt(VasilhameTotalizacao.IIiiIiiIIiIi(""));
        teclaSubtotal                       = pdvControl.getConfiguracao().getInt(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        teclaSelecao                        = pdvControl.getConfiguracao().getInt(VasilhameTotalizacao.IIiiIiiIIiIi(""));
        teclaSelecionaProximoMes            = pdvControl.getConfiguracao().getInt(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        teclaDescontoManual                 = pdvControl.getConfiguracao().getInt(VasilhameTotalizacao.IIiiIiiIIiIi(""));

        valorMinimoRecebimentoParcial       = Util.string2BigDecimal(pdvControl.getConfiguracao().getString(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")));
        
        teclaValorOuDocumento               = 10;
    }

    /**
     * Builds the client header, the document panel and the menu, then opens the first prompt; the
     * settings for clients, partial payment, labels and types are read again on each call.
     */
    @Override
    public void executa()
    {
        pdvControl.getLog().escreve(VasilhameTotalizacao.IIiiIiiIIiIi(""), RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));

        // A setting of 1 routes the subtotal key to RecebimentoOutroClienteAcao instead of
        // finishing the receipt at once.
        aceitaDiversosClientes              = pdvControl.getConfiguracao().getInt(VasilhameTotalizacao.IIiiIiiIIiIi("")) == 1;
        aceitaRecebimentoParcial            = pdvControl.getConfiguracao().getInt(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")) == 1;

        tlBaixa                             = pdvControl.getConfiguracao().getString(VasilhameTotalizacao.IIiiIiiIIiIi(""));
        tlBaixaParcial                      = pdvControl.getConfiguracao().getString(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));

        // Empty entries are dropped so that an empty setting accepts every document type
        documentosRecebiveis = Arrays.stream(pdvControl.getConfiguracao().getString(VasilhameTotalizacao.IIiiIiiIIiIi(""), "").                split(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""))).filter(tipo -> !tipo.isEmpty()).collect(Collectors.toSet());
        
        PainelClienteRecebimento painelInformarFormaPagamento = new PainelClienteRecebimento(cliente);

        pdvControl.getPdv().setaPainelSuperior(painelInformarFormaPagamento);
        pdvControl.getPdv().setaPainelSuperiorVisivel(true, 100);
        
        // A new panel is made on each executa, so the selection state lives in the panel and
        // starts afresh each time.
        painelRecebimentoDetalhe = new PainelRecebimentoDetalhe(listaDocumentosReceber);
        
        pdvControl.redimencionaPainelRecebimentoRetalhado();
        pdvControl.setaAreaAuxiliar1Default(false);
        pdvControl.setaAreaDisplay(painelRecebimentoDetalhe);

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(VasilhameTotalizacao.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaSelecao, RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaSubtotal, VasilhameTotalizacao.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaSelecionaProximoMes, RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaSelecionaTudo, VasilhameTotalizacao.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaDeselecionaTudo, RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaDescontoManual, VasilhameTotalizacao.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaValorOuDocumento, RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));

        // In document-reading mode the screen opens expecting a document number, and the current
        // line is selected before the first prompt.
        if (leituraPorDocumento)
        {
            isValor = !leituraPorDocumento;
            painelRecebimentoDetalhe.mudaSelecao(tlBaixa, true);
        }
        // Runs last so the prompt matches isValor and the state is reset to ESPERANDO_VALOR_PAGO.
        ajustaEntradaSaida();
    }

    /**
     * Dispatches function keys by comparing them against the configured key codes in a fixed
     * order; if two settings share a code, only the first matching branch runs.
     */
    @Override
    public void trataRequisicaoFuncao(int tecla)
    {
        if(tecla == teclaSelecao)
        {
            painelRecebimentoDetalhe.mudaSelecao(tlBaixa, true);
            ajustaEntradaSaida();
        }
        else if (tecla == teclaSubtotal)
        {
            // Nothing happens when no document is selected, so the screen stays open.
            if(transfereDocumentosSelecionados())
            {
                Pdv pdv = pdvControl.getPdv();
                pdv.setaPainelSuperiorVisivel(false, 0);
                // When several clients are allowed, another client may be added before totalling;
                // otherwise the receipt is subtotalled and finished now.
                if(aceitaDiversosClientes)
                {
                    pdvControl.executaAcao(new RecebimentoOutroClienteAcao(cliente));
                }
                else
                {
                    subtotalizaOperacao();
                }
            }
        }
        else if(tecla == teclaSelecionaTudo)
        {
            painelRecebimentoDetalhe.selecionaTudo(true);
            ajustaEntradaSaida();
        }
        else if(tecla == teclaDeselecionaTudo)
        {
            painelRecebimentoDetalhe.selecionaTudo(false);
            ajustaEntradaSaida();
        }
        else if(tecla == teclaSelecionaProximoMes)
        {
            painelRecebimentoDetalhe.selecionaProximoMes(tlBaixa);
            ajustaEntradaSaida();
        }
        else if(tecla == teclaDescontoManual)
        {
            // Only the state changes here; the next typed value goes to the discount branch of
            // trataEntradaDados.
            statusAtual = ESPERANDO_DESCONTO_MANUAL;
            pdvControl.getPainelEntradaSaida().leituraNumerica(VasilhameTotalizacao.IIiiIiiIIiIi(""), 10, 2, true, false);
        }
        else if(tecla == teclaValorOuDocumento)
        {
            // Switches between value and document-number input; ajustaEntradaSaida then updates
            // the button text and the prompt.
            isValor = !isValor;
            ajustaEntradaSaida();
        }
    }

    /**
     * Chooses how to read the input by its length first and by the current state second.
     */
    @Override
    public void trataEntradaDados(String entrada)
    {
        // Input of 17 or more characters is taken as a document number in any mode; if it is not
        // all digits, an error is shown and the prompt is reset.
        if (entrada.length() >= 17)
        {
            if(Util.isApenasNumeros(entrada))
            {
                getDocumento(entrada);
            }
            else
            {
                pdvControl.exibeMensagem("", RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
                ajustaEntradaSaida();
            }
        }
        else
        {
            if(statusAtual == ESPERANDO_VALOR_PAGO)
            {
                DocumentoReceber documentoReceberAtual = painelRecebimentoDetalhe.getDocumentoReceberAtual();

                BigDecimal valorRecebido = Util.string2BigDecimal(entrada, 2);

                // An amount must be above zero and no more than the total with charges; for
                // example, with a total of 100 and a minimum of 20, 0 or 120 is rejected.
                if(valorRecebido.compareTo(documentoReceberAtual.getValorComEncargos()) <= 0
                && valorRecebido.compareTo(BigDecimal.ZERO) > 0)
                {
                    // In the same example, 10 is refused as a partial payment below the minimum,
                    // while 50 and 100 pass.
                    if(valorRecebido.compareTo(documentoReceberAtual.getValorComEncargos()) < 0
                    && valorRecebido.compareTo(valorMinimoRecebimentoParcial) < 0)
                    {
                        pdvControl.getPainelEntradaSaida().retomaLeituraComErro(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), true);
                    }
                    else
                    {
                        // Records the amount on the current document as a partial payment and
                        // reopens the numeric prompt for the next value.
                        painelRecebimentoDetalhe.selecionaDocumento(valorRecebido, tlBaixaParcial);
                        pdvControl.getPainelEntradaSaida().leituraNumerica(VasilhameTotalizacao.IIiiIiiIIiIi(""), 10, 2, true, false);
                    }
                }
                else
                {
                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(VasilhameTotalizacao.IIiiIiiIIiIi(""), true);
                }
            }
            else
            {
                // Discount branch: the typed value is checked as a percentage of the current
                // document's total with charges against the operator's limit.
                DocumentoReceber documentoReceberAtual = painelRecebimentoDetalhe.getDocumentoReceberAtual();

                BigDecimal valorDesconto = Util.string2BigDecimal(entrada, 2);
                BigDecimal percentualDesconto = Util.percentual(valorDesconto, documentoReceberAtual.getValorComEncargos());

                // Too high a percentage keeps the discount state and re-prompts with an error, so
                // the operator can type again.
                if(percentualDesconto.compareTo(pdvControl.getUsuario().getPercentualDescontoRecebimento()) > 0)
                {
                    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), true);
                }
                else
                {
                    // Besides passing the percentage limit, the discount must be above zero and no
                    // more than the total with charges.
                    if(valorDesconto.compareTo(documentoReceberAtual.getValorComEncargos()) <= 0
                    && valorDesconto.compareTo(BigDecimal.ZERO) > 0)
                    {
                        painelRecebimentoDetalhe.descontoManual(valorDesconto, tlBaixa);
                        pdvControl.getPainelEntradaSaida().leituraNumerica(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), 10, 2, true, false);
                        // Only a discount that is applied returns the input to amount mode;
                        // rejected discounts leave the state unchanged.
                        statusAtual = ESPERANDO_VALOR_PAGO;
                    }
                    else
                    {
                        pdvControl.getPainelEntradaSaida().retomaLeituraComErro(VasilhameTotalizacao.IIiiIiiIIiIi(""), true);
                    }
                }
            }
        }
    }

    /**
     * Arrow keys move the current line and refresh the prompt; ESC leaves the screen.
     */
    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException
    {
        if(tecla ==KeyEvent.VK_DOWN)
        {
            painelRecebimentoDetalhe.moveParaBaixo();
            ajustaEntradaSaida();
        }
        if(tecla ==KeyEvent.VK_UP)
        {
            painelRecebimentoDetalhe.moveParaCima();
            ajustaEntradaSaida();
        }
        // ESC restores the normal display and capture panel and hides the header, but it does not
        // clear the documents already transferred to the temporary list.
        if (tecla == KeyEvent.VK_ESCAPE)
        {
            pdvControl.restauraPainelAreaDisplay();
            pdvControl.setaAreaAuxiliar1Default();
            pdvControl.retomaPainelCaptura();
            pdvControl.getPdv().setaPainelSuperiorVisivel(false, 120);
        }
    }

    /**
     * Returns true only if at least one document is selected; the temporary list is changed even
     * when the result is false.
     */
    private boolean transfereDocumentosSelecionados()
    {
        int quantidadeSelecionados = 0;

        // This client's documents are removed from the shared temporary list first, so pressing
        // subtotal again replaces that client's entries instead of adding duplicates.
        Iterator<DocumentoReceber> iteratorDocumentoReceber = pdvControl.getListaTemporariaDocumentosReceber().iterator();

        while(iteratorDocumentoReceber.hasNext())
        {
            DocumentoReceber documentoReceber = iteratorDocumentoReceber.next();
            if(documentoReceber.getCodigoCliente().equals(cliente.getCodigo()))
            {
                iteratorDocumentoReceber.remove();
            }
        }

        // Documents are added in list order, each one once, and are the same objects that were
        // edited on this screen.
        for(DocumentoReceber documentoReceber : listaDocumentosReceber)
        {
            if(documentoReceber.isSelecionado())
            {
                quantidadeSelecionados ++;
                pdvControl.getListaTemporariaDocumentosReceber().add(documentoReceber);
            }
        }
        if(quantidadeSelecionados > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Subtotals the receipt for this client with a zero second argument, then moves control to
     * FinalizaAcao.
     */
    private void subtotalizaOperacao()
    {
        pdvControl.restauraPainelAreaDisplay();
        SubtotalizarOperacao.getInstance().subtotalizaRecebimento(cliente, BigDecimal.ZERO);
        pdvControl.executaAcao(new FinalizaAcao());
    }

    /**
     * Prompts for an amount only when partial payment is enabled; otherwise it shows a message and
     * no amount is read.
     */
    private void zeraValorSendoPago()
    {
        if(aceitaRecebimentoParcial)
        {
            pdvControl.getPainelEntradaSaida().leituraNumerica(VasilhameTotalizacao.IIiiIiiIIiIi(""), 10, 2, true, false);
            return;
        }
        else
        {
            pdvControl.getPainelEntradaSaida().habilitaMensagem("");
        }
    }
    
    /**
     * Opens an alphanumeric prompt for typing a document number.
     */
    private void limpaDocumento()
    {
        pdvControl.getPainelEntradaSaida().leituraAlfanumerica(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), 25, true);
    }
    /**
     * Called after nearly every change, and it also drops a pending manual discount by resetting
     * the state.
     */
    private void ajustaEntradaSaida()
    {
        statusAtual = ESPERANDO_VALOR_PAGO;

        // The toggle button's text always shows the current input mode.
        pdvControl.getPainelMenu().trocaTextoBotao(teclaValorOuDocumento, isValor ? VasilhameTotalizacao.IIiiIiiIIiIi("") : RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));

        if (isValor)
        {
            zeraValorSendoPago();
        }
        else
        {
            limpaDocumento();
        }
    }
    
    /**
     * Finds a document by number and selects it, fetching it from the financial module when it is
     * not already listed.
     */
    private void getDocumento(String numero)
    {
        // The local match ignores case and takes any equal document, so with duplicate numbers the
        // one chosen is not fixed.
        Optional<DocumentoReceber> documentoReceberOptional = listaDocumentosReceber.stream().filter(documentoReceber-> documentoReceber.getDocumento().equalsIgnoreCase(numero)).findAny();
        
        int                        index  = -1;
        
        if(documentoReceberOptional != null && documentoReceberOptional.isPresent())
        {
            index = listaDocumentosReceber.indexOf(documentoReceberOptional.get());
        }
        else
        {
            // The lookup can raise a user message, which is shown before the prompt is reset and
            // the method returns.
            try
            {
                DocumentoReceber documento = FinanceiroPdv.getDocumentos(numero);
                if(documento != null)
                {
                    // A fetched document whose type is outside the allowed set is rejected, and
                    // the message shows the type description if it can be found.
                    if(!documentosRecebiveis.isEmpty()
                            && !documentosRecebiveis.contains(documento.getTipoDocumento()))
                    {
                        TipoDocumentoFinanceiro tipoDoc = TipoDocumentoFinanceiroRN.getInstance()                                .buscarPorId(Util.string2long(documento.getTipoDocumento()));
                        
                        // The raw type code is the fallback when no type record matches it.
                        String tipoDoc2Mensagem = documento.getTipoDocumento();
                        if(tipoDoc != null)
                        {
                            tipoDoc2Mensagem = tipoDoc.getDescricao();
                        }
                        pdvControl.getPainelEntradaSaida().retomaLeituraComErro(new StringBuilder().insert(0, VasilhameTotalizacao.IIiiIiiIIiIi(""))
                                .append(tipoDoc2Mensagem)
                                .append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")).toString(), true);
                        return;
                    }
                    // A fetched document is appended, so it is selected as the last line of the
                    // panel's list.
                    listaDocumentosReceber.add(documento);
                    
                    index = listaDocumentosReceber.indexOf(documento);
                }
            }
            catch(UnicoMensagemUsuarioException ume)
            {
                pdvControl.exibeMensagem(ume);
                ajustaEntradaSaida();
                return;
            }
            
        }
        
        // An index of -1 means nothing matched, including when the lookup returned null; in that
        // case the selection and prompt are left as they were.
        if(index > -1)
        {
            painelRecebimentoDetalhe.setLinhaAtual(index);
            painelRecebimentoDetalhe.mudaSelecao(tlBaixa, true);
            ajustaEntradaSaida();
            // Notifies the table after the line and the selection change, so a newly appended
            // document appears in it.
            painelRecebimentoDetalhe.fireTableDataChanged();
        }
    }
}
