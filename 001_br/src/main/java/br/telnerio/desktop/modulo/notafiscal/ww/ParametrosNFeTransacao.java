/*
 * Edits a branch's NF-e parameters and its accountant's e-mail in a transaction window bound to
 * one Filial id. setIdBinding loads the Filial into the view. getObjeto puts the view's
 * ParametroNFE and e-mail onto a fresh read of that Filial, and gravarObjeto saves the whole
 * Filial through FilialRN. After saving, the session context is refreshed and the cached NF-e
 * instance is discarded.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNFE;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ParametrosNFeTransacao
extends JanelaTransacao<ParametrosNFeView> {
    private final Long idFilial;

    public ParametrosNFeTransacao(Long l) throws UnicoMensagemUsuarioException {
        super(null, TemaFactory.IIiiIiiiiIIii(""));
        this.setFormPanel(new ParametrosNFeView());
        // Assigned before setIdBinding, which loads the Filial by this id.
        this.idFilial = l;
        this.setModo(1);
        this.setIdBinding(null);
        this.setRegraNegocio(FilialRN.getInstance());
    }

    @Override
    public void setIdBinding(Object object) throws UnicoMensagemUsuarioException {
        // The argument is ignored; binding always uses idFilial.
        super.setIdBinding(null);
        Filial filial = FilialRN.getInstance().buscarPorIdLazy(this.idFilial);
        // When no Filial is found the view is simply left unfilled.
        if (filial != null) {
            ((ParametrosNFeView)this.getFormPanel()).populaView(filial.getParametroNFE());
            ((ParametrosNFeView)this.getFormPanel()).getTxtEmailContador().setValor(filial.getContador().getEmail());
        }
    }

    @Override
    protected void gravarObjeto(int n, AbstractPojo abstractPojo, Sessao sessao) throws UnicoMensagemUsuarioException {
        ((Filial)abstractPojo).setNaoGravarListas(true);
        // The whole Filial, with its parameter object and accountant e-mail, is saved inside the
        // caller's session.
        FilialRN.getInstance().gravar(n, (Filial)abstractPojo, true, sessao);
    }

    @Override
    protected void depoisGravar() {
        // Refreshes the context with the saved Filial, then drops the cached NF-e instance on
        // every save.
        this.atualizaContextoFilial(FilialRN.getInstance().buscarPorId(this.idFilial));
        NfeManagerView.getInstance().destroiInstanciaNfe3();
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        // A fresh read receives both the form's parameter object and the e-mail typed into the
        // accountant field.
        Filial filial = FilialRN.getInstance().buscarPorIdLazy(this.idFilial);
        filial.setParametroNFE((ParametroNFE)super.getObjeto());
        filial.getContador().setEmail(this.getFormPanel().getTxtEmailContador().getValorString());
        return filial;
    }
}
