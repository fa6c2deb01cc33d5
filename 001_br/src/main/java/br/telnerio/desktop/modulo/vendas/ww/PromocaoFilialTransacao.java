/*
 * Edits one branch link of a promotion: the form is a PromocaoFilialView backed by
 * PromocaoFilialRN, and idPromocao comes from the opening window rather than from the form. Before
 * saving, verificaGravar rejects a branch that already has a link to this promotion; getObjeto
 * then completes the object built by the superclass with the promotion id and the codes of the
 * promotion, branch and financing table.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PromocaoFilialTransacao extends JanelaTransacao {

    private Long idPromocao;

    public PromocaoFilialTransacao(String windowID, String nomeJanela, Long idPromocao) {
        super(windowID, nomeJanela);
        this.idPromocao = idPromocao;
        setFormPanel(new PromocaoFilialView());
        setRegraNegocio(PromocaoFilialRN.getInstance());
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Duplicate check on insert, or on edit when the filial was changed
        if ((getModo() == 0 || (getModo() == 1 && !getFormPanel().getObjetoOriginal().getIdFilial().equals(getFormPanel().getComboFilial().getValorLong()))) && getFormPanel().getComboFilial().getValorLong() != null) {
            // Any record for this promotion and branch counts as a duplicate; on edit the check
            // runs only after a branch change, so the record being edited is not matched against
            // itself.
            PromocaoFilial promocaoFilial = PromocaoFilialRN.getInstance().buscaPorPromocaoFilial(idPromocao, getFormPanel().getComboFilial().getValorLong());
            if (promocaoFilial != null) {
                throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
            }
        }
        // Inherited checks run only when no duplicate was found.
        super.verificaGravar();
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        PromocaoFilial assProd = (PromocaoFilial) super.getObjeto();
        // The form has no promotion field, so the id is always taken from the window.
        assProd.setIdPromocao(idPromocao);
        Promocao promocao = PromocaoRN.getInstance().buscarPorId(assProd.getIdPromocao());
        if (promocao != null) {
            assProd.setCodigo(promocao.getCodigo());
        }

        // Each code is copied only when its lookup finds a record; otherwise the field keeps what
        // the superclass set.
        Filial filial = FilialRN.getInstance().buscarPorId(assProd.getIdFilial());
        if (filial != null) {
            assProd.setFilial(filial.getCodigo());
        }

        // The financing combo exists in the form only when that feature is active, so this lookup
        // may find nothing.
        TabelaFinanciamento tabFinanciamento = TabelaFinanciamentoRN.getInstance().buscarPorId(assProd.getIdTabelaFinanciamento());
        if (tabFinanciamento != null) {
            assProd.setTabelaFinanciamento(tabFinanciamento.getCodigo());
        }

        return assProd;
    }

    @Override
    public PromocaoFilialView getFormPanel() {
        return (PromocaoFilialView) super.getFormPanel();
    }
}
