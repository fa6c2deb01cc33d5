/*
 * Transaction window that edits the fee entries of one card administrator, optionally scoped to a
 * branch. The constructor loads the entries by the administrator id and the branch id into a
 * TaxaCartaoView. grava writes the edited list back with the same id pair.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartaoTaxa;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoTaxaRN;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class AdministradoraCartaoTaxaTransacao extends JanelaTransacao<TaxaCartaoView> {

    private AdministradoraCartao adm;
    private Filial filial;

    /**
     * Construtor.
     *
     * @param idJanelaPai
     * @param adm
     * @param filial
     */
    public AdministradoraCartaoTaxaTransacao(String idJanelaPai, AdministradoraCartao adm, Filial filial) {
        super(idJanelaPai, LicencaView.IIiiIiiiiIIii("") + adm.getNome());
        this.filial = filial;
        this.adm = adm;
        setFormPanel(new TaxaCartaoView(AdministradoraCartaoTaxa.class, filial, adm, null));

        // When no branch was given, getIdFilial yields null, and the same null is passed again in
        // grava, so loading and saving use the same scope.
        List list = AdministradoraCartaoTaxaRN.getInstance().buscarListaPorAdministradora(adm.getId(), getIdFilial());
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
        AdministradoraCartaoTaxaRN.getInstance()
                .gravarLista(
                        adm.getId(),
                        this.getIdFilial(),
                        (List) this.getFormPanel().getLista(),
                        sessao);
    }

    /**
     * Returns null instead of failing when the window was opened without a branch.
     */
    private Long getIdFilial() {
        if (filial != null) {
            return filial.getId();
        } else {
            return null;
        }

    }
}
