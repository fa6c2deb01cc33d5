/*
 * Transaction window for a single administrator record, using AdministradoraCartaoView with
 * AdministradoraCartaoRN as its business rules. After a save, it refreshes the administrator table
 * in the parent window before closing.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;

public class AdministradoraCartaoTransacao  extends JanelaTransacao<AdministradoraCartaoView>{
    
    public AdministradoraCartaoTransacao(String idJanelaPai, String idRegistro) {
        super(idJanelaPai, idRegistro);
        setFormPanel(new AdministradoraCartaoView());
        setRegraNegocio(AdministradoraCartaoRN.getInstance());
    }
    
    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // Only delegates to the superclass.
        super.setIdBinding(id);
    }

    /**
     * AtualizarJanelaPai.
     */
    @Override
    protected void sairDepoisGravar() {
        // The parent is looked up by id; the instanceof test skips the refresh when it is another
        // window type or null.
        Janela janelaTrabalharCom = (Janela) TrabalharComFrame.getJanelaTrabalharCom(this.getIdJanelaPai());
        if (janelaTrabalharCom instanceof AdministradoraCartaoJanela) {
            AdministradoraCartaoJanela administradoraCartaoJanela = (AdministradoraCartaoJanela) janelaTrabalharCom;
            administradoraCartaoJanela.atualizarAdministradora();
        }
        // The refresh runs before the superclass exit, while the parent window is looked up from
        // this transaction's parent id.
        super.sairDepoisGravar();
    }
    
    
}//classe
