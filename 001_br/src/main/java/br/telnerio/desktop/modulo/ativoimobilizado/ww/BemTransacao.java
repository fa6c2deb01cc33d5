/*
 * Specializes the asset transaction for a Bem. An optional list of components, given to the
 * constructor, marks a construction in progress when the record is new. getObjeto extends the
 * parent result: it sets the asset type, and sets the CIAP, depreciation and PIS/COFINS statuses
 * from the form checkboxes. setIdBinding runs the parent binding first, then locks the CIAP
 * controls when the asset has components. It finally restores the depreciation and PIS/COFINS
 * checkboxes from the original record.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Componente;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusAtivoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusDepreciacao;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoAtivoImobilizado;
import br.telnerio.commons.domain.regranegocio.BemCommonRN;
import br.telnerio.commons.domain.regranegocio.ComponenteCommonRN;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.BemRN;

import java.util.List;

public class BemTransacao extends AbstractAtivoImobilizadoTransacao<Bem> {
    /**
     * Null when built with the two-argument constructor; it affects behaviour only when non-empty.
     */
    private List<Componente> componentesDoBem;
    
    public BemTransacao(String idJanela, String titulo) {
        this(idJanela, titulo, null);
    }
    
    public BemTransacao(String idJanela, String titulo, List<Componente> componentes) {
        super(idJanela, titulo);
        
        // getObjeto and setIdBinding cast getFormPanel() to BemView, which depends on the panel
        // set here.
        setFormPanel(new BemView());
        setRegraNegocio(BemRN.getInstance());
        
        this.componentesDoBem = componentes;
    }
    
    @Override
    protected Bem getObjeto() throws UnicoMensagemUsuarioException {
        Bem bem = super.getObjeto();
        bem.setTipoAtivo(TipoAtivoImobilizado.BEM);
        // A construction is in progress only in mode 0 with a non-empty list; in other modes the
        // list is not attached to the Bem.
        boolean construcaoEmAndamento = getModo() == 0 && !Util.listNullOrEmpty(componentesDoBem);
        
        if (construcaoEmAndamento) {
            bem.setComponentes(componentesDoBem);
            // Replaces the PENDENTE or SEM_CALCULO status set by the parent getObjeto.
            bem.setStatusCiap(StatusCIAP.CONSTRUCAO_EM_ANDAMENTO);
        }
        
        // A null or zero id short-circuits the check, so the business rule is consulted only for
        // assets that already have an id.
        boolean permiteAlterarAtivo = !Util.longNullOuZero(bem.getId()) && BemCommonRN.getInstance().permiteAlterarAtivo(bem);
        if (getModo() == 0 || permiteAlterarAtivo) {
            // Checked and under construction gives CONSTRUCAO_EM_ANDAMENTO, checked alone gives
            // DEPRECIANDO, and unchecked gives SEM_CALCULO even during construction.
            if (construcaoEmAndamento && ((BemView) getFormPanel()).getCheckCalcularDepreciacao().isSelected()) {
                bem.setStatusDepreciacao(StatusDepreciacao.CONSTRUCAO_EM_ANDAMENTO);
            }
            else if (((BemView) getFormPanel()).getCheckCalcularDepreciacao().isSelected()) {
                bem.setStatusDepreciacao(StatusDepreciacao.DEPRECIANDO);
            }
            else {
                bem.setStatusDepreciacao(StatusDepreciacao.SEM_CALCULO);
            }
            
            // Same three cases for PIS/COFINS: construction and checked, checked only, or
            // unchecked.
            if (construcaoEmAndamento && ((BemView) getFormPanel()).getCheckCalcularPisCofins().isSelected()) {
                bem.setStatusPisCofins(StatusAtivoPisCofins.CONSTRUCAO_EM_ANDAMENTO);
            }
            else if (((BemView) getFormPanel()).getCheckCalcularPisCofins().isSelected()) {
                bem.setStatusPisCofins(StatusAtivoPisCofins.CALCULANDO);
            }
            else {
                bem.setStatusPisCofins(StatusAtivoPisCofins.SEM_CALCULO);
            }
        }
        
        return bem;
    }
    
    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // Runs first so that the checkbox values the parent sets can be overridden below.
        super.setIdBinding(id);
        
        // A non-empty list skips the lookup; otherwise the persisted Bem is checked for
        // components, which requires the id to be a Long.
        if (!Util.listNullOrEmpty(componentesDoBem) || ComponenteCommonRN.getInstance().verificaSeBemPossuiComponentes((Long) id)) {
            // The CIAP checkbox is forced to whether the appropriation mode is CONCLUSAO and then
            // hidden, so the user cannot change it.
            boolean calcularCiapAoFinalizarConstrucao = Contexto.getInstance().getFilial().getParametroAtivoImobilizado().getModoApropriacao().equals(ModoApropriacaoComponenteCIAP.CONCLUSAO);
            getFormPanel().getCheckCalcularCiap().setValor(calcularCiapAoFinalizarConstrucao);
            getFormPanel().getCheckCalcularCiap().setVisible(false);
            getFormPanel().getChkAtivoCirculante().setVisible(false);
            getFormPanel().getFormPanelCiap().repackAllForms();
            getFormPanel().getFormGeral().repackAllForms();
            
            // Outside mode 4, the tab at index 1 is disabled, and the entry date is hidden unless
            // the branch is in implantation mode.
            if (getModo() != 4) {
                getFormPanel().getTabbedPane().setEnabledAt(1, false);
            
                if (!Contexto.getInstance().getFilial().getParametroAtivoImobilizado().isModoImplantacao()) {
                    getFormPanel().getEditDataEntrada().setVisible(false);
                }
            }
            
            // The CIAP panel is disabled only when appropriation waits for completion and the
            // transaction is editable.
            if (calcularCiapAoFinalizarConstrucao && isTranscaoEditavel()) {
                getFormPanel().getFormPanelCiap().setEnabled(false);
            }
        }
        
        // Each box is checked when the original status is non-null and not SEM_CALCULO; for
        // example, DEPRECIANDO gives checked, while null gives unchecked.
        if (getModo() != 0) {
            ((BemView) getFormPanel()).getCheckCalcularDepreciacao().setValor(((Bem) getFormPanel().getObjetoOriginal()).getStatusDepreciacao() != null
                && !StatusDepreciacao.SEM_CALCULO.equals(((Bem) getFormPanel().getObjetoOriginal()).getStatusDepreciacao()));
            ((BemView) getFormPanel()).getCheckCalcularPisCofins().setValor(((Bem) getFormPanel().getObjetoOriginal()).getStatusPisCofins() != null
                && !StatusAtivoPisCofins.SEM_CALCULO.equals(((Bem) getFormPanel().getObjetoOriginal()).getStatusPisCofins()));
        }
    }
}
