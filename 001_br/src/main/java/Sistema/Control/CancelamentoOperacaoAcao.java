/*
 * Runs the point-of-sale screen that cancels one operation, either loaded by id or the one
 * OperacaoUtil offers for cancelling. The constructor loads the operation, fills the view and
 * decides once, in podeCancelar, whether cancelling is allowed. executa prepares the menu;
 * function option 3 runs finaliza and then sair, and Escape runs only sair. finaliza cancels
 * through the electronic-document path (NFC-e or SAT) or through the fiscal printer, then prints a
 * receipt and may offer a vale gás follow-up. sair chooses the next screen from the type of
 * acaoOrigem, which cancelarValeGas can replace before sair runs.
 */
package Sistema.Control;

import Requisitos.RN.PafEcfUtil;

import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.NFCE.ImpressaoComprovanteNfce;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;
import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.RN.Operacao.CuponsVinculados;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;
import Sistema.View.CancelamentoOperacaoView;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoCancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.util.List;

import evdemex.dto.pdv.CancelamentoNFeRequest;
import evdemex.dto.pdv.CancelamentoNFeResponse;
import java.awt.event.KeyEvent;

public class CancelamentoOperacaoAcao extends AbstractAcaoFormPanel<CancelamentoOperacaoView> {

    /**
     * Operation shown and cancelled; it is null when nothing was found, and every cancel path
     * relies on podeCancelar having ruled that out.
     */
    private Operacao operacao;    
    /**
     * Set only in the constructor; when false, finaliza does nothing, so option 3 simply leaves
     * the screen.
     */
    private boolean podeCancelar;
    /**
     * Set only when PafEcfUtil reports no authorization; sair acts on it only when the screen was
     * opened from OutrasFuncoesAcao.
     */
    private boolean erroEcf;
    /**
     * Screen that opened this one; sair uses its runtime type to decide where to return.
     */
    private Acao acaoOrigem;
    
    public CancelamentoOperacaoAcao(Long idOperacao, Acao acao) {
        super();        
        acaoOrigem = acao;
        operacao = getOperacao(idOperacao);        
        setFormPanel(new CancelamentoOperacaoView());
       
        // Initializes the motive inputs from an integer configuration value (default 0) and the
        // list of registered cancellation motives.
        getFormPanel().configuraMotivo(getPC().getConfiguracao().getInt(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), 0), MotivoCancelamentoOperacaoRN.getInstance().buscarLista());
        
        //Limpa os campos da tela
        if (operacao  == null || operacao.getTipo() == TipoOperacao.CANCELAMENTO_RECEBIMENTO || operacao.getTipo() == TipoOperacao.VENDA_MANUAL || operacao.isCancelado()) {
        	getFormPanel().getTextOperacao().setText( ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("") );


        	getFormPanel().getTextMotivo().setVisible(false);
                    getFormPanel().getLabel(getFormPanel().getTextMotivo()).setVisible(false);
                    
                    getFormPanel().getComboMotivo().setVisible(false);
                    getFormPanel().getLabel(getFormPanel().getComboMotivo()).setVisible(false);
                    
        	
        	
        	podeCancelar = false;
        } else {//Mostra qual o cupom que sera cancelado	    
        	// Only operations that can be cancelled get their COO, type description, net value and
        	// date shown.
        	getFormPanel().getTextCOO().setValorInteiro(operacao.getCoo());
        	getFormPanel().getTextOperacao().setText(operacao.getTipo().getDescricao());
        	getFormPanel().getTextValor().setValor(operacao.getValorLiquido());
        	getFormPanel().getTextData().setValor(operacao.getData());
        	podeCancelar = true;
        }
    }

    /**
     * A null id means the caller did not pick an operation; a null result is handled by the
     * constructor as nothing to cancel.
     */
    private Operacao getOperacao(Long id) {
        Operacao ret;

        if (id != null) {
            ret = OperacaoRN.getInstance().buscarPorId(id);
        } else {
            ret = OperacaoUtil.getInstance().getOperacaoParaCancelar();
        }

        return ret;
    }
    
    public void executa() {
        getPC().getLog().escreve( VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC( ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("") );
        getPC().getPainelMenu().habilitaOpcao(3, VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
        
        // Motive inputs are made focusable again before focus goes to the first component.
        getFormPanel().getTextMotivo().setFocusable(true);
        getFormPanel().getComboMotivo().setFocusable(true);
        
        getFormPanel().insereFocoNoPrimeiroComponente();
    }

    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        // If finaliza throws, sair is skipped and the user stays on this screen with the error.
        if (tecla == 3) {    
            finaliza();
            sair();
        }
    }
    
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        // Escape leaves without cancelling anything.
        if (tecla == KeyEvent.VK_ESCAPE) {
            sair();
       } 
    }

    public boolean isErroEcf() {		
        return erroEcf;
    }
    
    private void sair() throws UnicoMensagemUsuarioException {
        if (acaoOrigem instanceof OutrasFuncoesAcao) {
            if (isErroEcf()) {
                // From OutrasFuncoesAcao, an authorization failure shows the printer's error and
                // moves to the ECF-unavailable screen; from any other origin erroEcf is ignored.
                getPC().exibeMensagem(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""),getPC().getImpressoraFiscal().getMensagemErro());
                getPC().executaAcao(new EcfIndisponivelAcao());
            } else {
                getPC().executaAcao(new OutrasFuncoesAcao());
                getPC().retomaFoco();
            }

        } else if (acaoOrigem instanceof CancelaOutrasOperacoesAcao) {
            getPC().executaAcao(new OutrasFuncoesAcao());
            getPC().retomaFoco();
        } else if (acaoOrigem instanceof CancelaNfceCfeAcao) {
            getPC().executaAcao(new CancelaNfceCfeAcao());
            getPC().retomaFoco();
        } else if (acaoOrigem instanceof CancelamentoValeGasAcao) {			
            // Re-runs the same instance, which may be the one cancelarValeGas installed.
            getPC().executaAcao(acaoOrigem);
            getPC().retomaFoco();
        } else {
            getPC().retomaPainelCaptura();
            getPC().retomaFoco();
        }
    }
    
    private void finaliza() throws UnicoMensagemUsuarioException {    	
        // Without authorization nothing is cancelled; only the flag is raised for sair.
        if (!PafEcfUtil.isAutorizada()) {
            erroEcf = true;
        } else if (podeCancelar) {
            // The NFC-e/SAT path reports failure by throwing, while the printer path returns
            // false, and false skips the receipt and the vale gás step.
            if (getPC().isNfceOuSat()) {
                cancelarOperacaoNfceSat();
            } else if (!cancelarOperacaoECF()) {
                return;
            }
            imprimirComprovanteCancelamentoMei();
        }
    }
    
    /**
     * A selected combo item wins; when the selection is null or empty, the free-text motive is
     * used instead.
     */
    private String getMotivo() {
        String motivo = (String) getFormPanel().getComboMotivo().getSelectedItem();
        
        if (Util.stringNullOrEmpty(motivo)) {
            motivo = getFormPanel().getTextMotivo().getText();
        }
        
        return motivo;
    }

    private void imprimirComprovanteCancelamentoMei() throws UnicoMensagemUsuarioException
    {
        // The receipt is printed only when configured: MEI model operations get the MEI receipt,
        // otherwise only NFC-e setups get the NFC-e receipt. The message and the vale gás step run
        // in every case.
        if (getPC().isImprimirComprovanteCancelamentoVenda()) {
            boolean nfcePdv = (operacao.getModeloNfce() != null && operacao.getModeloNfce().equals(ModeloNotaFiscal.MEI_PDV.getId()));
            if (nfcePdv) {
                new ImpressaoComprovanteMei().imprimir(operacao);
            } else if (getPC().isNfce()) {
                new ImpressaoComprovanteNfce().imprimir(operacao);
            }
        }
        getPC().exibeMensagem(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
        cancelarValeGas();
    }

    private void verificarSePodeCancelarOperacaoRps() throws UnicoMensagemUsuarioException 
    {
        // Only non-standalone RPS operations are checked; if a linked operation exists,
        // cancellation is blocked with its series (the NFC-e series for the NFC-e model, the SAT
        // series otherwise) and number.
        if (operacao.getTipo() == TipoOperacao.RPS && !operacao.isRpsAvulso()) 
        {
            Operacao oRps = OperacaoRN.getInstance().buscarOperacaoRps(operacao.getId());
            if (oRps != null) {
                String msg = "";

                if (oRps.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
                    msg = VerificaOperacaoInterrompida.IIiiIiiIIiIi("") + oRps.getSerieNfce() + ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("") + oRps.getNumeroNfce();
                } else {
                    msg = VerificaOperacaoInterrompida.IIiiIiiIIiIi("") + oRps.getSatSerie() + ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("") + oRps.getNumeroNfce();
                }
                throw new UnicoMensagemUsuarioException(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("") + msg);
            }
        }
    }

    private boolean cancelarOperacaoECF() throws UnicoMensagemUsuarioException 
    {
        // An operation linked to a surplus/shortage entry is always refused on this path. The
        // shown total adds the linked value only for FALTA_CAIXA: net 100 with a shortage of 20
        // shows 120, while a surplus shows 100.
        if (!Util.longNullOuZero(operacao.getIdSobraFalta())) {
            Operacao os = OperacaoRN.getInstance().buscarPorId(operacao.getIdSobraFalta());
            BigDecimal total = operacao.getValorLiquido();

            if (os.getTipo() == TipoOperacao.FALTA_CAIXA) {
                total = total.add(os.getValorLiquido());
            }
            StringBuilder msg = new StringBuilder(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
            msg.append(os.getTipo().getDescricao());
            msg.append(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
            msg.append(Util.formataNumero(total, VerificaOperacaoInterrompida.IIiiIiiIIiIi("")));
            throw new UnicoMensagemUsuarioException(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), msg.toString());
        } 

        boolean cancelou;
        // Linked coupons are passed to the printer so they are cancelled with the operation; bank
        // correspondent operations skip the printer and count as cancelled.
        List cuponsVinculados = new CuponsVinculados().getCupons(operacao.getId());
        if (operacao.getTipo() == TipoOperacao.CORRESPONDENTE_BANCARIO) {
            cancelou = true;
        } else {
            cancelou = getPC().getImpressoraFiscalUtil().cancelaUltimaOperacao(operacao.getTipo().isVenda(), String.valueOf(operacao.getCoo()), cuponsVinculados);
        }
        
        // The cancellation is recorded with the motive only after the printer succeeds; on failure
        // the printer's error is shown and logged.
        if (cancelou) {
            new CancelaOperacao(operacao).outros(getMotivo());
        } else {
            getPC().exibeMensagem(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
            getPC().getLog().escreve( VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), getPC().getImpressoraFiscal().getMensagemErro());
            getPC().getImpressoraFiscal().getDataHora();
        }
        return cancelou;
    }
    
    /**
     * Acts only on NF-e emissions that have an access key. Any failure, reported or thrown, is
     * shown to the user and swallowed, so it never undoes the cancellations already made.
     */
    private void cancelarNfe(String justificativa){
        if (operacao.getTipo() == TipoOperacao.EMISSAO_NFE && !Util.stringNullOrEmpty(operacao.getChaveAcessoNfce())) {
            CancelamentoNFeRequest parametros = new CancelamentoNFeRequest();
            parametros.setSessao(getPC().getSessao());
            parametros.setChaveAcesso(operacao.getChaveAcessoNfce());
            parametros.setJustificativa(justificativa);

            try {
                getPC().getPainelInfo().setaMensagem(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));	
                CancelamentoNFeResponse responseNfe = getPC().getClientNfe().cancelarNfe(parametros);
                String mensagem = "";
                // SIM means the NF-e was cancelled; otherwise the message carries the service's
                // return text.
                if (responseNfe.getNfeCancelada() == EnumSimNao.SIM) {
                    mensagem = VerificaOperacaoInterrompida.IIiiIiiIIiIi("");
                } else {
                    mensagem = ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("") + responseNfe.getRetorno();
                }

                getPC().exibeMensagem(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), mensagem);
            } catch (UnicoMensagemUsuarioException ex) {
                String mensagem = ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("") + ex.getMensagemSemCodigo();
                getPC().exibeMensagem(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), mensagem);
            }
        }
    }
    
    /**
     * Both checks run before any cancellation so a refusal throws before anything is changed; the
     * linked surplus/shortage entry is cancelled before the operation itself, and the NF-e last.
     */
    private void cancelarOperacaoNfceSat() throws UnicoMensagemUsuarioException {
        String justificativa = getMotivo();
        verificarSePodeCancelarOperacaoRps();
        verificarSePodeCancelarNfe(justificativa);

        if (!Util.longNullOuZero(operacao.getIdSobraFalta())) {
            Operacao os = OperacaoRN.getInstance().buscarPorId(operacao.getIdSobraFalta());
            getPC().getDocumentoEletronicoUtil().cancelarOperacaoNaoFiscal(os, justificativa);
        } 
        
        getPC().getDocumentoEletronicoUtil().cancelarOperacaoNaoFiscal(operacao, justificativa);
        cancelarNfe(justificativa);//CANCELAMENTO DA NFE SE HOUVER O CAMPO CHAVE NF
        
    }
    
    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        // Supervisor release required to open this screen.
        return TipoLiberacaoSupervisorPdv.CANCELA_OPERACAO;
    }

    private void verificarSePodeCancelarNfe(String justificativa) throws UnicoMensagemUsuarioException 
    {
        
        if (operacao.getTipo() == TipoOperacao.EMISSAO_NFE) {
             // NF-e cancellation needs a motive of at least 15 characters: a 14-character motive
             // throws, while other operation types accept any motive, even empty.
             if (justificativa == null || justificativa.length() < 15){
                 throw new UnicoMensagemUsuarioException(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
             }
        }
        
    }

    private void cancelarValeGas() {

        // Only vale gás operations get the follow-up question.
        if (operacao.getTipo() != TipoOperacao.VALE_GAS) {
            return;
        }
        
        // Confirming replaces acaoOrigem, so the later sair call opens the vale gás cancellation
        // screen instead of the original origin.
        if (getPC().confirma(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), true)) {
            acaoOrigem = new CancelamentoValeGasAcao();
            return;
        }
    }

}
