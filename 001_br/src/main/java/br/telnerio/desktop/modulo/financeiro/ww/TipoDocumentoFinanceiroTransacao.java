/*
 * Edit transaction for financial document types. The constructor makes it printable and attaches a
 * TipoDocumentoFinanceiroView and the TipoDocumentoFinanceiroRN rule. setIdBinding loads the
 * record for the bound id and then adjusts the form. In mode 1, negative ids lock the fields and
 * the action combo. The payment-condition table is filled from the record's conditions. Outside
 * mode 0, the action is set again later on the event thread. getObjeto reads the form back and
 * copies the condition table's rows into the returned object.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCondicaoPagamentoCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import javax.swing.SwingUtilities;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

@SuppressWarnings("unchecked")
public class TipoDocumentoFinanceiroTransacao extends JanelaTransacao<TipoDocumentoFinanceiroView> {

    public static final long serialVersionUID = 5741470814575808105L;

    public TipoDocumentoFinanceiroTransacao(String idJanela, String nome) {
        super(idJanela, nome);
        setTransacaoImprimivel(true);
        setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));

        setFormPanel(new TipoDocumentoFinanceiroView());
        setRegraNegocio(TipoDocumentoFinanceiroRN.getInstance());
    }

    
	
    @Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        // Declared final so the Runnable below can capture it. It is assigned only inside the
        // non-null branch, and that branch is the only place it is used.
        final TipoDocumentoFinanceiro tipoDocumentoFinanceiro;
        if (id != null) {
        	
        	// The bound id must be a Long; any other type fails here with a ClassCastException.
        	// buscarPorId may return null, so every later use checks for null.
        	tipoDocumentoFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId((Long) id);
            // Registros com id negativo no modo 1 ficam bloqueados para edicao
            if (getModo() == 1 && ((Long) id).compareTo(0L) == -1) {
                getFormPanel().desabilitarCampos();
                
                // Detaches the shared listener from both the tipo-uso and the local-uso combos, so
                // it no longer reacts to their item changes while the record is locked.
                getFormPanel().getComboTipoUso().removeItemListener(getFormPanel().getListenerTipoUsoLocalUso());
        		getFormPanel().getComboLocalUso().removeItemListener(getFormPanel().getListenerTipoUsoLocalUso());
        		
        		// With the micro-feature active, the action combo is cleared and given only the
        		// record's own action, which is then selected. The locked record therefore shows
        		// just that value.
        		if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.LOCALUSO_TIPOUSO_NO_TIPODOCUMENTOFINANCEIRO) && tipoDocumentoFinanceiro != null) {
                	getFormPanel().getComboAcao().removeAllItems();
                	getFormPanel().getComboAcao().addItem(tipoDocumentoFinanceiro.getAcao());
                	getFormPanel().getComboAcao().setValor(tipoDocumentoFinanceiro.getAcao());
        		}
            }
         
         // If no record was found, the condition table is left as it was.
         if (tipoDocumentoFinanceiro != null) {
        	((TipoDocumentoFinanceiroView) getFormPanel()).getTableCondicaoPagamento().setFonteDados(
        			TipoDocumentoFinanceiroCondicaoPagamentoCommonRN.getInstance().buscarListaPorTipoDocumento(tipoDocumentoFinanceiro.getId()));
        	((TipoDocumentoFinanceiroView) getFormPanel()).getTableCondicaoPagamento().fireTableDataChanged();
         }
         
         // Modes other than 0 set the action again through invokeLater. That call runs after the
         // current event-dispatch work has finished, not immediately, and only when the record
         // exists and the micro-feature is active.
         if(getModo()!= 0) {
        	 if( tipoDocumentoFinanceiro != null && 
        			 	ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.LOCALUSO_TIPOUSO_NO_TIPODOCUMENTOFINANCEIRO)) {
	        		  SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								getFormPanel().getComboAcao().setValor( tipoDocumentoFinanceiro.getAcao());
							}
	        		  });
        	 }
         }
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        TipoDocumentoFinanceiro objeto = (TipoDocumentoFinanceiro) super.getObjeto();
        if (objeto != null) {
            // A disabled checkbox forces utilizadoEmNegociacao to false, whatever state the
            // checkbox shows.
            if (!getFormPanel().getCheckUtilizadoEmNegociacao().isEnabled()) {
                objeto.setUtilizadoEmNegociacao(false);
            }
            // The object's condition list becomes the table's current data source, so rows edited
            // in the table travel with the returned object.
            objeto.setListaCondicoesPagamento(((TipoDocumentoFinanceiroView) getFormPanel()).getTableCondicaoPagamento().getFonteDados());
        }
        return objeto;
    }
}
