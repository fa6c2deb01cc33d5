/*
 * Saves a product's disaggregation technical sheet. verificaGravar blocks the save with a warning
 * when no product is chosen or when a percentage sheet does not total exactly 100. grava updates
 * the product's sheet type and base cost only when they changed, then replaces all of the
 * product's sheet items with the list from the form. A window opened for a given product closes
 * after saving; otherwise it loads another sheet.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoFichaTecnicaDesagregacao;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaDesagregacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;

public class FichaTecnicaDesagregacaoTransacao extends JanelaTransacao<FichaTecnicaDesagregacaoView>
{
    public static final long serialVersionUID = 1L;

    /**
     * True only when a product was passed to the constructor, since (3 & 5) is 1; sairDepoisGravar
     * reads it.
     */
    private final boolean fecharAoGravar;

    public FichaTecnicaDesagregacaoTransacao(String titulo, Produto produto) throws UnicoMensagemUsuarioException
    {
        super(titulo, SenhaMagicaDialog.IIiiIiiiiIIii("") + (produto != null ? produto.getNome() : ""));
        setFormPanel(new FichaTecnicaDesagregacaoView(produto));
        fecharAoGravar = produto != null ? (3 & 5) != 0 : false;
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException
    {
        Produto produtoFicha = getFormPanel().getEditProdutoFicha().getValor();

        if (produtoFicha == null) {
            MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
            return;
        } else if (TipoFichaTecnicaDesagregacao.PERCENTUAL.equals(getFormPanel().getComboTipoDesagregacao().getValor()) &&
                getFormPanel().getEditQuantidadeTotal().getValor().compareTo(Util.CEM) != 0) {
            // compareTo is used rather than equals, so a total of 100.00 passes while 99.50 shows
            // this warning and stops the save.
            MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
            return;
        }

        super.verificaGravar();
    }

    @Override
    protected void sairDepoisGravar()
    {
        if (fecharAoGravar) {
            super.sairDepoisGravar();
        } else {
            // The window stays open and triggers the form's button to load another sheet.
            getFormPanel().getBotaoCarregarOutraFichaTecnica().doClick();
        }
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException
    {
        Produto produtoFicha = getFormPanel().getEditProdutoFicha().getValor();

        if (produtoFicha != null) {
            // (3 & 4) is 0, so the product is written only if a check below finds a change; each
            // later assignment evaluates to true.
            boolean gravaProduto = (3 & 4) != 0;
            // A null stored type counts as a change, so in that case the combo's selection is
            // always saved.
            if (produtoFicha.getTipoFichaTecnicaDesagregacao() == null || !produtoFicha.getTipoFichaTecnicaDesagregacao().equals(getFormPanel().getComboTipoDesagregacao().getSelectedItem())) {
                produtoFicha.setTipoFichaTecnicaDesagregacao((TipoFichaTecnicaDesagregacao) getFormPanel().getComboTipoDesagregacao().getSelectedItem());
                gravaProduto = (2 ^ 3) != 0;
            }

            if (getFormPanel().getEditPrecoBaseBrutoValidacao().getValor().compareTo(produtoFicha.getPrecoCustoBaseDesagregacao()) != 0) {
                produtoFicha.setPrecoCustoBaseDesagregacao(getFormPanel().getEditPrecoBaseBrutoValidacao().getValor());
                gravaProduto = (3 >> 1) != 0;
            }

            if (gravaProduto) {
                ProdutoRN.getInstance().alterar(produtoFicha, Contexto.getInstance().getSessao());
            }

            // Items are replaced wholesale: every stored item for the product is deleted, then the
            // form's current list is inserted. Both calls use the session from Contexto, not the
            // sessao parameter.
            FichaTecnicaDesagregacaoRN.getInstance().excluirPorIdProduto(Contexto.getInstance().getSessao(), produtoFicha.getId(), null);
            FichaTecnicaDesagregacaoRN.getInstance().incluirItens(Contexto.getInstance().getSessao(), produtoFicha.getId(), null, getFormPanel().buscaProdutosFicha());
        }
    }
}
