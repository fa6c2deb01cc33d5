/*
 * Runs the screen that builds or reopens a NegociacaoFinanceiro, in which origin documents must be
 * balanced by the entrada value plus destination rows split between the Outros and Parcelamento
 * tables. A new negotiation starts from a FinanceiroDado list that must share one accounting code
 * and one client. An existing one is loaded by setIdBinding, which fills the
 * NegociacaoFinanceiroView fields and tables. On save, verificaGravar checks the dates and totals,
 * and getObjeto then copies the form back into the entity. idNegociacao and idCliente carry state
 * from loading to getObjeto.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.financeiro.StatusNegociacaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoNegociacaoFinanceiroDestino;
import br.telnerio.commons.modulo.financeiro.regranegocio.NegociacaoFinanceiroDestinoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.NegociacaoFinanceiroOrigemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.NegociacaoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class NegociacaoFinanceiroTransacao extends JanelaTransacao<NegociacaoFinanceiroView> {

    public static final long serialVersionUID = 1L;
    
    /**
     * Set by setIdBinding, where a null binding becomes 0. It stays null if setIdBinding is never
     * called.
     */
    private Long idNegociacao;
    /**
     * Comes from the document list or from the loaded negociação. The title-only constructor
     * leaves it null until a record is bound.
     */
    private Long idCliente;
    
    public NegociacaoFinanceiroTransacao(String title) {
        super(title, ControleFactory.IIiiIiiiiIIii(""));
        // With no client and no documents, the view starts empty and waits for setIdBinding to
        // fill it.
        this.setFormPanel(new NegociacaoFinanceiroView(null, null));
        this.setTransacaoImprimivel(true);
        this.getFormPanel().setValoresAlterados(true);
        this.setRegraNegocio(NegociacaoFinanceiroRN.getInstance());
    }

    public NegociacaoFinanceiroTransacao(String title, List<FinanceiroDado> listaDados) throws UnicoMensagemUsuarioException {
        super(title, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        // The check runs before the view is built, so a mixed selection throws and no form is
        // created.
        this.idCliente = verificaClientesDocumentos(listaDados);
        this.setFormPanel(new NegociacaoFinanceiroView(this.idCliente, listaDados));
        this.setTransacaoImprimivel(true);
        this.getFormPanel().setValoresAlterados(true);
        this.setRegraNegocio(NegociacaoFinanceiroRN.getInstance());
    }

    //Verifica se os Clientes dos documentos financeiros selecionados são os mesmos, entao retorna o id do Cliente
    private Long verificaClientesDocumentos(List<FinanceiroDado> listaDados) throws UnicoMensagemUsuarioException {
        // The first document sets the reference values and every later one must match them. For
        // example, clients 7, 7, 9 throw at the third document. An empty list returns null.
        Long idCliente = null;
        Long codigoContabil = null;
        
        //Verifica se o Cliente do Documento é o mesmo para todos Documentos selecionados.
        for (FinanceiroDado documento : listaDados) {
            // A null code on the first document leaves the reference unset, so the next document
            // becomes the reference.
            if (codigoContabil == null) {
                codigoContabil = documento.getIdCodigoContabil();
            } else if (!codigoContabil.equals(documento.getIdCodigoContabil())) {
                // A null value after a non-null one also throws, because equals(null) is false.
                throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            }
            
            if (idCliente == null) {
                idCliente = documento.getIdEntidade();
            } else if (!idCliente.equals(documento.getIdEntidade())) {
                throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            }
        }
        
        // The accounting code is only compared; just the client id is returned.
        return idCliente;
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        LocalDate dataNegociacao = this.getFormPanel().getEditDataNegociacao().getLocalDate();
        LocalDate dataValidadeNegociacao = this.getFormPanel().getEditDataValidadeNegociacao().getLocalDate();
        // The date check runs only when both dates are filled; a null in either skips it.
        if (dataNegociacao != null && dataValidadeNegociacao != null) {
            if (dataNegociacao.compareTo(dataValidadeNegociacao) == 1) {
                MensagemSistema.showMensagemAtencao(ControleFactory.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
                // Returning after the warning stops the save without an exception.
                // super.verificaGravar is reached only when every check passes.
                return;
            }
        }
        BigDecimal valorTotalDocumentosOrigem = this.getFormPanel().getTotalDocumentosOrigem().getValor();
        
        //Verifica se a soma dos Documentos origem = entrada + soma dos destinos (parcelas + outros)
        BigDecimal valorTotalDocumentosDestino = this.getFormPanel().getEditValorEntrada().getValor();
        // The destination total is entrada + Outros + Parcelamento. For example, entrada 200,
        // Outros 300 and Parcelamento 500 give 1000, which must match an origin total of 1000.
        valorTotalDocumentosDestino = valorTotalDocumentosDestino.add(this.getFormPanel().getTotalDocumentosOutros().getValor());
        valorTotalDocumentosDestino = valorTotalDocumentosDestino.add(this.getFormPanel().getTotalDocumentosParcelamento().getValor());

        //Verifica se  o valor de origem foi modificado
        BigDecimal valorParaParcelamentoAtualizado = this.getFormPanel().getTotalDocumentosParcelamento().getValor();
        // The Parcelamento table total must equal the value typed in the parcelamento field.
        // Because this check comes first, its warning appears before the balance one.
        if (valorParaParcelamentoAtualizado.compareTo(this.getFormPanel().getEditValorParaParcelamento().getValor()) != 0) {
           MensagemSistema.showMensagemAtencao(ControleFactory.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
           return;
        }
        
        // compareTo ignores scale, so 100.0 and 100.00 count as equal.
        if (valorTotalDocumentosOrigem.compareTo(valorTotalDocumentosDestino) != 0) {
            MensagemSistema.showMensagemAtencao(ControleFactory.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            return;
        }
        super.verificaGravar();
    }
    
    @Override
    public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(idBinding);
        // The cast to long unboxes the binding, so it must be a Long. A null binding becomes 0,
        // which the next check treats as a new record and leaves the form untouched.
        this.idNegociacao = (idBinding != null) ? (long) idBinding : 0L;

        if (Util.longNullOuZero(this.idNegociacao)) {
            return;
        }
        // Busca Negociacao
        NegociacaoFinanceiro negociacaoFinanceiro = NegociacaoFinanceiroRN.getInstance().buscarPorId(this.idNegociacao);
        // If no record is found for the id, the form keeps its current contents and totals are not
        // recalculated.
        if (negociacaoFinanceiro != null) {
            this.idCliente = negociacaoFinanceiro.getIdCliente();
            // Carrega dados pesquisados para o formulario
            this.getFormPanel().getEditDataNegociacao().setValor(negociacaoFinanceiro.getData());
            this.getFormPanel().getEditDataValidadeNegociacao().setValor(negociacaoFinanceiro.getDataValidade());
            this.getFormPanel().getEditValorEntrada().setValor(negociacaoFinanceiro.getValorEntrada());
            this.getFormPanel().getComboDestino().setValor(negociacaoFinanceiro.getIdCaixaDestinoEntrada());
            //Carrega documentos origem
            List listaFinanceiroOrigem = NegociacaoFinanceiroOrigemRN.getInstance().buscaListaDocumentosEscolhidosPorNegociacao(this.idNegociacao);
            // fireTableDataChanged makes the table show the newly set list.
            this.getFormPanel().getTableDocumentosOrigem().setFonteDados(listaFinanceiroOrigem);
            this.getFormPanel().getTableDocumentosOrigem().fireTableDataChanged();
            
            //Carrega documentos Destino
            List<NegociacaoFinanceiroDestino> listaFinanceiroDestino = NegociacaoFinanceiroDestinoRN.getInstance().buscarDocumentosDestinoPorNegociacao(this.idNegociacao);
            if (!Util.listNullOrEmpty(listaFinanceiroDestino)) {
               boolean primeiro = true;
               TipoDocumentoFinanceiro tipoDocumentoFinanceiro = null;
               // idTipoDocFinanceiro keeps the value 0. A destination whose type id is 0 therefore
               // skips the lookup and reuses the type found for the previous row, or null on the
               // first row.
               Long idTipoDocFinanceiro =  0L;
               for (NegociacaoFinanceiroDestino negociacaoFinanceiroDestino : listaFinanceiroDestino) {
                  if(idTipoDocFinanceiro.compareTo(negociacaoFinanceiroDestino.getIdTipoDocumento()) != 0)
                     tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(negociacaoFinanceiroDestino.getIdTipoDocumento());
                  
                  if (tipoDocumentoFinanceiro != null) {
                     negociacaoFinanceiroDestino.setTipoDocumento(tipoDocumentoFinanceiro.getDescricao());
                  }
                  
                  // OUTROS rows go to the Outros table. Every other destination type goes to the
                  // Parcelamento table.
                  if (negociacaoFinanceiroDestino.getTipoDestino().equals(TipoNegociacaoFinanceiroDestino.OUTROS)) {
                     this.getFormPanel().getTableDocumentosDestinoOutros().getFonteDados().add(negociacaoFinanceiroDestino);
                  } else {
                     // Only the first Parcelamento row fills the shared parcelamento fields: type,
                     // cheque data, payment condition and document number. Later rows are only
                     // added to the table.
                     if (primeiro) {
                        if (tipoDocumentoFinanceiro != null) {
                           this.getFormPanel().getComboTipoDocumentoParcelamento().setValor(tipoDocumentoFinanceiro.getId());
                           // Bank, agency, account, holder name and CPF/CNPJ are copied only for
                           // CHEQUE or CHEQUE_TERCEIRO actions.
                           if (tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE) ||
                               tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO)) {
                                  this.getFormPanel().getComboBancoParcelamento().setValor(negociacaoFinanceiroDestino.getIdBanco());
                                  this.getFormPanel().getEditAgenciaChequeParcelamento().setValor(negociacaoFinanceiroDestino.getAgencia());
                                  this.getFormPanel().getEditContaChequeParcelamento().setValor(negociacaoFinanceiroDestino.getConta());
                                  this.getFormPanel().getEditEmitenteChequeParcelamento().setValor(negociacaoFinanceiroDestino.getNomeTitular());
                                  this.getFormPanel().getEditCpfCnpjChequeParcelamento().setValor(negociacaoFinanceiroDestino.getCpfCnpjTitular());
                           }
                        }
                        Long idCondicaoPagamento = negociacaoFinanceiroDestino.getIdCondicaoPagamento();
                        // With no stored condition, one is looked up by parcel count using the
                        // size of the whole destination list, which includes Outros rows. For
                        // example, 3 Parcelamento rows plus 1 Outros row ask for 4 parcels. If
                        // nothing is found, the null or zero id is set as it is.
                        if (Util.longNullOuZero(idCondicaoPagamento)) {
                            CondicaoPagamento condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorParcelas(
                                listaFinanceiroDestino.size(),
                                EscopoCondicaoPagamento.COMPRA_VENDA,
                                EscopoCondicaoPagamento.VENDA,
                                EscopoCondicaoPagamento.COMPRA
                            );
                             if(condicaoPagamento != null)
                                idCondicaoPagamento = condicaoPagamento.getId();
                        }
                        this.getFormPanel().getComboCondicaoPagamentoParcelamento().setValor(idCondicaoPagamento);
                        String numeroDocumento = negociacaoFinanceiroDestino.getDocumento();
                        // The number is shortened only when the first looked-up text appears after
                        // index 0. The cut keeps what comes before the last occurrence of the
                        // second looked-up text.
                        if(numeroDocumento.lastIndexOf(ControleFactory.IIiiIiiiiIIii("")) > 0){
                           numeroDocumento = numeroDocumento.substring(0, numeroDocumento.lastIndexOf(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
                        }
                        this.getFormPanel().getEditNumeroDocumentoParcelamento().setValor(numeroDocumento);
                        primeiro = false;
                     }
                     // Rows are added straight to the table's data list, so the table is refreshed
                     // only after the loop.
                     this.getFormPanel().getTableDocumentosDestinoParcelamento().getFonteDados().add(negociacaoFinanceiroDestino);
                  }
               }
               // Both tables are notified even if one received no rows.
               this.getFormPanel().getTableDocumentosDestinoOutros().fireTableDataChanged();
               this.getFormPanel().getTableDocumentosDestinoParcelamento().fireTableDataChanged();
            }
            // Totals are refreshed after all loading, whether or not any destinations were found,
            // so verificaGravar compares up-to-date values.
            this.getFormPanel().atualizaTotaisNegociacao();
        }
    }
    
    @Override
    protected NegociacaoFinanceiro getObjeto() throws UnicoMensagemUsuarioException {
        NegociacaoFinanceiro negociacaoFinanceiro = (NegociacaoFinanceiro) super.getObjeto();
        // A new record carries id 0 from setIdBinding, or null if no binding was ever set.
        negociacaoFinanceiro.setId(this.idNegociacao);
        negociacaoFinanceiro.setData(this.getFormPanel().getEditDataNegociacao().getLocalDate());
        negociacaoFinanceiro.setDataValidade(this.getFormPanel().getEditDataValidadeNegociacao().getLocalDate());
        negociacaoFinanceiro.setIdCliente(this.idCliente);
        negociacaoFinanceiro.setDocumentosFinanceiroEscolhidos(this.getFormPanel().getTableDocumentosOrigem().getFonteDados());
        negociacaoFinanceiro.setValorEntrada(this.getFormPanel().getEditValorEntrada().getValor());
        negociacaoFinanceiro.setIdCaixaDestinoEntrada(this.getFormPanel().getComboDestino().getValorLong());
        // Every save stores confirmacaoPdv as false and status as ABERTO, whatever values the
        // record had when loaded.
        negociacaoFinanceiro.setConfirmacaoPdv(false);
        negociacaoFinanceiro.setStatus(StatusNegociacaoFinanceiro.ABERTO);

        //AGRUPANDO OS DOCUMENTOS DESTINOS PROVENIENTES DA TABELA DE PARCELAMENTO E OUTROS
        List<NegociacaoFinanceiroDestino> listaNegociacao = new ArrayList<>();
        listaNegociacao.addAll(this.getFormPanel().getTableDocumentosDestinoOutros().getFonteDados());
        listaNegociacao.addAll(this.getFormPanel().getTableDocumentosDestinoParcelamento().getFonteDados());
        negociacaoFinanceiro.setDocumentosDestino(listaNegociacao);
        return negociacaoFinanceiro;
    }
}
