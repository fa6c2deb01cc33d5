/*
 * An edit transaction for one card brand relation, bound to the administrator given at
 * construction. The title joins the given title, a fixed text and the administrator's name.
 * getObjeto stamps that administrator's id on the object read from the form. After a save, a
 * parent window of type AdministradoraCartaoJanela is told to refresh its relations.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

public class RelacionaBandeiraTransacao extends JanelaTransacao<RelacionaBandeiraView> {

    /**
     * The administrator is set once in the constructor and used both for the title and for every
     * object this transaction returns.
     */
    private AdministradoraCartao adm;

    public RelacionaBandeiraTransacao(String idJanelaPai, String titulo, AdministradoraCartao adm) {
        super(idJanelaPai, new StringBuilder().append(titulo).append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")).append(adm.getNome()).toString());
        this.adm = adm;
        setRegraNegocio(RelacionaBandeiraRN.getInstance());
        setFormPanel(new RelacionaBandeiraView());
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        RelacionaBandeira bandeira;
        // A null object from the base class is returned as is; only a non-null relation gets the
        // administrator id.
        if ((bandeira = (RelacionaBandeira) super.getObjeto()) != null) {
            bandeira.setIdAdministradora(adm.getId());
        }
        return bandeira;
    }

    @Override
    protected void sairDepoisGravar() {
        Janela janelaTrabalharCom;
        // The parent is looked up by id; if it is missing or of another type it is skipped, and
        // the base exit still runs.
        if ((janelaTrabalharCom = (Janela) TrabalharComFrame.getJanelaTrabalharCom(getIdJanelaPai())) instanceof AdministradoraCartaoJanela) {
            ((AdministradoraCartaoJanela) janelaTrabalharCom).atualizarRelacionaBandeira();
        }
        super.sairDepoisGravar();
    }
}
