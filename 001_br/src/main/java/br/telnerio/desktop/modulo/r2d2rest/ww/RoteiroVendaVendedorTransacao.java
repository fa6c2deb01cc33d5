/*
 * Transaction window for one seller's sales route. It is bound to a seller id, shows a
 * RoteiroVendaVendedorView for that seller and uses the RoteiroVendaVendedorRN singleton as its
 * business rule. The object returned by getObjeto carries that seller id. After saving, the items
 * from the current and earlier route tables are combined and sent to gravarLista in one call.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.RoteiroVendaVendedor;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.RoteiroVendaVendedorRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.ArrayList;
import java.util.List;

public class RoteiroVendaVendedorTransacao extends JanelaTransacao<RoteiroVendaVendedorView> {

    /**
     * Seller id given to the constructor; it is passed to the view and set on the object from
     * getObjeto.
     */
    private Long idVendedor;

    public RoteiroVendaVendedorTransacao(String titulo, Long id, String ajuda) {
        super(titulo, ajuda);
        this.idVendedor = id;
        // The view loads the seller's route in its own constructor, so the id must already be set
        // here.
        this.setFormPanel(new RoteiroVendaVendedorView(this.idVendedor));
        this.setRegraNegocio(RoteiroVendaVendedorRN.getInstance());
    }

    /**
     * Método sobrescrito para setar o vendedor do roteiro de vendas.
     *
     * {@inheritDoc}
     *
     */
    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        RoteiroVendaVendedor objeto = (RoteiroVendaVendedor) super.getObjeto();
        // Overwrites any seller id the form produced with the one this window was opened for.
        objeto.setIdVendedor(this.idVendedor);

        return objeto;
    }

    /**
     * Método sobrescrito para percorrer as listas de tabelas a fim de salvar
     * os dados alterados.
     *
     * {@inheritDoc}
     *
     */
    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        List<RoteiroVendaVendedor> lista = new ArrayList<>();
        // Current-route items come first, then earlier-route items; the button edits in the panels
        // (order, inactivation, observation) live in these data sources.
        lista.addAll(this.getFormPanel().getPanelRoteiroAtual().getTableItens().getFonteDados());
        lista.addAll(this.getFormPanel().getPanelRoteiroAnterior().getTableItens().getFonteDados());

        // 0 + 1 passes 1 as the first argument, together with the combined list and the current
        // session from Contexto.
        RoteiroVendaVendedorRN.getInstance().gravarLista(0 + 1, lista, Contexto.getInstance().getSessao());
    }
}
