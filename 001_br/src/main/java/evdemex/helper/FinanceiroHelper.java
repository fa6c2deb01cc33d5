/*
 * Builds the payable and receivable document views from branch, return and financial records, and
 * moves a payment's document number onto a new one across its financial entries. getDocumentoPagar
 * chooses one of two lookups depending on whether return balances are controlled by the financial
 * module. When a document cannot be used it marks the result as criticized rather than throwing.
 * getDocumentoReceberPorNumero throws for a missing or settled entry, and otherwise adds interest
 * and fine, minus discount, to the open balance. It also holds static helpers that cast or
 * transform their argument.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoRetaguarda;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import evdemex.pojo.DocumentoPagar;
import evdemex.pojo.DocumentoReceber;
import evdemex.pojo.EncargoFinanceiroPdv;

public class FinanceiroHelper {
    
    /**
     * With the financial-balance feature off, a null or empty document number is criticized before
     * any lookup. With the feature on, an empty number still goes on to the financial lookup.
     */
    public DocumentoPagar getDocumentoPagar(String codigoFilial, String documento, boolean verificarDevolucao){
        // The branch is resolved first because the processing check and both lookups need it.
        Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
        boolean controleSaldoFinanceiro = FuncionalidadeManager.getInstance()
                .isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO);
        
        if (!controleSaldoFinanceiro && Util.stringNullOrEmpty(documento)) {
            DocumentoPagar docPagar = new DocumentoPagar();
            docPagar.setCritica("");
            docPagar.setCriticado(true); 
            return docPagar;
        }
        
        // Runs only when the caller asks for it, and rejects a return that OperacaoRN reports as
        // already being processed.
        if(verificarDevolucao && OperacaoRN.getInstance().isDevolucaoSendoProcessada(documento,filial)){
            DocumentoPagar docPagar = new DocumentoPagar();
            docPagar.setCritica("");
            docPagar.setCriticado(true);
            return docPagar;
        }
        
        // Feature on reads the balance from the FinanceiroDado record; feature off reads it from
        // the Devolucao record.
        return controleSaldoFinanceiro ? 
                getDocumentosPagarFinanceiro(filial, documento) :
                getDocumentoPagarDevolucao(filial, documento);
    }

    /**
     * The result is criticized when no financial record exists for the branch and document, or
     * when its balance is zero or negative. Otherwise the full balance becomes the value: a
     * balance of 0.00 is rejected, and 12.50 yields a valor of 12.50.
     */
    private DocumentoPagar getDocumentosPagarFinanceiro(Filial filial, String documento) {
        FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().getDevolucao(filial.getId(), documento);
        
        DocumentoPagar docPagar = new DocumentoPagar();
        if(financeiroDado == null){
            docPagar.setCritica("" + filial.getCodigo());
            docPagar.setCriticado(true); 
        } else if(financeiroDado.getSaldo().compareTo(BigDecimal.ZERO) <=0){
            docPagar.setCritica("" + filial.getCodigo());
            docPagar.setCriticado(true);
        } else {
            docPagar.setCodigoFilial(filial.getCodigo());
            docPagar.setDocumento(documento);
            docPagar.setValor(financeiroDado.getSaldo());
        }
        
        return docPagar;
    }
    
    /**
     * Rejects, in order, a missing return, an open one, a cancelled one, and one without a
     * positive balance. An open or cancelled return is therefore criticized even when its balance
     * is positive.
     */
    private DocumentoPagar getDocumentoPagarDevolucao(Filial filial, String documento){
        Devolucao devolucao = DevolucaoRN.getInstance().buscarPorCodigo(Util.string2Long(documento), filial.getId());
        
        DocumentoPagar docPagar = new DocumentoPagar();
        if(devolucao == null){
            docPagar.setCritica("" + filial.getCodigo());
            docPagar.setCriticado(true); 
        }else if(devolucao.getStatus() == StatusDevolucao.ABERTO){
            docPagar.setCritica("" + filial.getCodigo());
            docPagar.setCriticado(true);
        }else if(devolucao.getStatus() == StatusDevolucao.CANCELADO){
            docPagar.setCritica("" + filial.getCodigo());
            docPagar.setCriticado(true);
        }else if(devolucao.getSaldo().compareTo(BigDecimal.ZERO) <=0){
            docPagar.setCritica("" + filial.getCodigo());
            docPagar.setCriticado(true);
        }else {
            docPagar.setCodigoFilial(filial.getCodigo());
            docPagar.setDocumento(documento);
            docPagar.setValor(devolucao.getSaldo());
        }
        
        return docPagar;
    }


    /**
     * Finds a receivable by its document number and prices it as of dataReferencia. The caller
     * gets an exception rather than a criticized result.
     */
    public DocumentoReceber getDocumentoReceberPorNumero(String numero, LocalDate dataReferencia) throws UnicoMensagemUsuarioException {
        FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().buscarCRPorNumeroDocumentoFilial(numero);
        
        if (financeiroDado == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }else if(StatusFinanceiro.QUITADO.getId().equalsIgnoreCase(financeiroDado.getStatus())) {
            throw new UnicoMensagemUsuarioException("", "" + financeiroDado.getDocumento() + "");
        }
        
        Entidade cliente = EntidadeRN.getInstance().buscarPorId(financeiroDado.getIdEntidade());
        
        ParametroCalculoEncargo parametro = FinanceiroDadoRN.getInstance().getParametroCalculoEncargo(
                financeiroDado.getTipoDocumento().getId(), 
                financeiroDado.getIdFilial(), 
                financeiroDado.getIdContaGeraBoleto());
        
        BigDecimal valor = financeiroDado.getSaldo();
        LocalDate vencimento = financeiroDado.getVencimento();
        // Charges are computed from the adjusted due date when one exists, else from the original.
        // The last argument is true only when an adjusted date exists and differs from the
        // original.
        EncargoFinanceiro encargos = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(dataReferencia, 
                valor, 
                financeiroDado.getVencimentoCalculoEncargos() != null ? financeiroDado.getVencimentoCalculoEncargos() : financeiroDado.getVencimento(), 
                parametro,
                financeiroDado.getVencimentoCalculoEncargos() != null && financeiroDado.getVencimentoCalculoEncargos().compareTo(financeiroDado.getVencimento()) != 0);
        
        // Amount to pay: a balance of 100, interest 2, fine 1 and discount 0.50 gives 102.50.
        BigDecimal valorPago = valor.add(encargos.getValorJuros()).add(encargos.getValorMulta()).subtract(encargos.getDesconto());
        EncargoFinanceiroPdv encargosPdv = new EncargoFinanceiroPdv();
        encargosPdv.setDesconto(encargos.getDesconto());
        encargosPdv.setJuros(encargos.getValorJuros());
        encargosPdv.setMulta(encargos.getValorMulta());
        
        String nomeDependente = "";
        // The dependent's name is filled only when the dependent is found and is not the client;
        // otherwise it stays empty.
        Entidade dependente = EntidadeRN.getInstance().buscarPorId(financeiroDado.getIdDependente());
        if(dependente != null && !financeiroDado.getIdDependente().equals(cliente.getId())){
            nomeDependente = dependente.getNome();
        }
        
        Long idFinanceiro = financeiroDado.getId();
        DocumentoReceber docReceber = new DocumentoReceber();
        docReceber.setCodigoCliente(cliente.getCodigo());
        docReceber.setTipoDocumento(String.valueOf(financeiroDado.getTipoDocumento().getId()));
        docReceber.setDocumento(financeiroDado.getDocumento());                
        docReceber.setValor(valor);
        docReceber.setDataEmissao(financeiroDado.getEmissao());
        // The reported due date is always the original one, even when the charges used the
        // adjusted date.
        docReceber.setDataVencimento(vencimento);
        docReceber.setFilial(String.valueOf(financeiroDado.getIdFilial()));
        docReceber.setEncargos(encargosPdv);
        docReceber.setValorPago(valorPago);
        docReceber.setIdFinanceiro(idFinanceiro);
        docReceber.setNomeDependete(nomeDependente);
    
        // The origin fields stay unset when no traceability record exists.
        RastreabilidadeDocumento rastreabilidade = FinanceiroDadoRN.getInstance().getRastreabilidadeOrigem(idFinanceiro);
        if(rastreabilidade != null){
            docReceber.setDocumentoOrigem(rastreabilidade.getCodigoDocumento());
            docReceber.setDescricaoOrigem(rastreabilidade.getTipo().getDescricao());
        }
        
        return docReceber;
    }

    
    /**
     * Changes a payment's document number and rewrites it in every financial entry generated by
     * the payment's operation. The payment is saved only after those entries.
     */
    public static void substituirDocumento(UUID idPagamento, String novoDocumento, Sessao sessao)
            throws UnicoMensagemUsuarioException{
        
        
        Pagamento pagamento = PagamentoRN.getInstance().buscarPorUuid(idPagamento);
        if (pagamento == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }
        
        Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
        if(finalizador == null){
            throw new UnicoMensagemUsuarioException("", "" + pagamento.getFinalizador() + "");
        }else if(finalizador.getTipoRetaguarda().equals(TipoRetaguarda.NAO_GERAR_FINANCEIRO)){
            // Finalizers that generate no financial entries return here, so the payment's own
            // document is also left unchanged.
            return;
        }
        
        // Entries are found by origin type 1 and the payment's operation id.
        List<FinanceiroDado> listaFinanceiros = FinanceiroDadoRN.getInstance().buscarListaPorIdOrigemTipoOrigem(
                1, 
                pagamento.getIdOperacao());
        
        // Throwing here leaves the payment unchanged.
        if(Util.listNullOrEmpty(listaFinanceiros)){
            throw new UnicoMensagemUsuarioException("", "");
        }
        
        String documentoAntigo = pagamento.getDocumento();
        for(FinanceiroDado fDado : listaFinanceiros){
            // Only entries whose number begins with the old document are touched. replace swaps
            // every occurrence, not only the prefix: old "12" in "12-12" with new "34" gives
            // "34-34".
            if(fDado.getDocumento().startsWith(documentoAntigo)){
                fDado.setDocumento(fDado.getDocumento().replace(documentoAntigo, novoDocumento));
                fDado.setHistorico(fDado.getHistorico() + "" +documentoAntigo+ "");
                // Each entry is saved separately, before the payment.
                FinanceiroDadoRN.getInstance().alterar(fDado, sessao);
            }
        }
        
        pagamento.setDocumento(novoDocumento);
        PagamentoRN.getInstance().alterar(pagamento, sessao);
    }
    
    /**
     * Builds a string of the same length by XOR-ing each char with one of two constants, walking
     * from the end and alternating. For length 3, indices 2, 1 and 0 use 14, 99 and 14. Empty
     * input returns empty, and a non-String argument fails the cast.
     */
    public static String decodificar(Object obj) {
        String val = (String) obj;
        int nLen = val.length();
        char[] chars = new char[nLen];

        // percorre de tras para frente, alternando as duas chaves de XOR
        int iCharsIdx = nLen - 1;
        while (iCharsIdx >= 0) {
            chars[iCharsIdx] = (char) (val.charAt(iCharsIdx) ^ 14);
            iCharsIdx--;
            // Stops an odd-length string after its first char, which took the first key.
            if (iCharsIdx < 0) {
                break;
            }
            chars[iCharsIdx] = (char) (val.charAt(iCharsIdx) ^ 99);
            iCharsIdx--;
        }
        return new String(chars);
    }

    /**
     * This and the three methods below return the argument cast to String, unchanged. Null passes
     * through, and a non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }

    public static String valor(Object texto) {
        return (String) texto;
    }
}
