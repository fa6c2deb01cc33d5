/*
 * Transaction window that edits the identifiers linked to one card administrator. The constructor
 * loads them by the administrator's id into an AdmBandeiraIdentificadorView, and grava writes the
 * edited list back for the same id.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.pafecf.AdmCartaoIdentificador;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.AdmCartaoIdentificadorRN;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class AdmCartaoIdentificadorTransacao extends JanelaTransacao<AdmBandeiraIdentificadorView> {

    private AdministradoraCartao adm;

    /**
     * Construtor.
     *
     * @param idJanelaPai
     * @param adm
     */
    public AdmCartaoIdentificadorTransacao(String idJanelaPai, AdministradoraCartao adm) {
        super(idJanelaPai, GradeManager.IIiiIiiiiIIii("") + adm.getNome());
        this.adm = adm;
        // The view creates AdmCartaoIdentificador instances for rows the user adds.
        setFormPanel(new AdmBandeiraIdentificadorView(AdmCartaoIdentificador.class));
        
        // Raw List types carry the loaded rows into the view's typed setLista without a
        // compile-time check.
        List list = AdmCartaoIdentificadorRN.getInstance().buscarPorAdministradora(adm.getId());
        this.getFormPanel().setLista(list);
    }

    /**
     * Grava.
     *
     * @param sessao
     *
     * @throws UnicoMensagemUsuarioException
     */
    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // The session passed to gravarLista comes from Contexto, not from the sessao parameter.
        AdmCartaoIdentificadorRN.getInstance().gravarLista(
                this.adm.getId(),
                (List) this.getFormPanel().getLista(),
                Contexto.getInstance().getSessao());
    }
        
}
