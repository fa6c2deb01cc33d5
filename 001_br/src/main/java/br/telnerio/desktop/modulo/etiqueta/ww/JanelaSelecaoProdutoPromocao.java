/*
 * Lets the user pick a promotion in a one-field form dialog and, on confirmation, loads that
 * promotion's products for the session's branch so the caller can read them through getProdutos.
 * gravarObjeto runs the checks and the lookup. When no promotion is chosen, or the lookup returns
 * a null or empty list, it shows a message and clears the OK flag, so the caller should check that
 * flag before using the products.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldPromocao;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.List;

import javax.swing.JPanel;

public class JanelaSelecaoProdutoPromocao extends UnicoDialog {

    private UnicoPromptTextFieldPromocao txtPromocao;

    /**
     * Set only by gravarObjeto after a promotion was chosen. It is null before any lookup and may
     * be null or empty when the lookup found nothing.
     */
    private List <Produto> produtos;

    public JanelaSelecaoProdutoPromocao() {
        super( GradeManager.IIiiIiiiiIIii( "" ) );
    }

    @Override
    protected JPanel criarContentPanel() {
        JanelaSelecaoProdutoPromocao __janela = this;
        UnicoFormPanel __panel = new UnicoFormPanel();
        __panel.setTitulo( "" );

        UnicoForm __form = new UnicoForm( GeraDocumentacao.IIiiIiiiiIIii( "" ) );
        __form.addFormComponente(  GradeManager.IIiiIiiiiIIii( "" ),  GeraDocumentacao.IIiiIiiiiIIii( "" ),  getTxtPromocao() , ( 0x3d & 0x56 ), false,  false);
        // This row shows the text display of the same lazily created prompt field used in the row
        // above, so both rows share one component.
        __form.addFormComponente( GradeManager.IIiiIiiiiIIii( "" ), null, __janela.getTxtPromocao().getTextDisplay(), ( 0x77 & 0x3a ) ,  false,  true);

        __panel.add(  GeraDocumentacao.IIiiIiiiiIIii( "" ), __form, true);
        return __panel;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException  {
        // With no promotion value there is nothing to look up. The method returns early, and
        // produtos keeps whatever an earlier lookup left in it.
        if ( getTxtPromocao().getValor() == null) {
            MensagemSistema.showMensagemErro(GradeManager.IIiiIiiiiIIii( "" ), GeraDocumentacao.IIiiIiiiiIIii( "" ));
            setOk( false );
            return;
        }
        // The branch id from the current session's context is passed along with the promotion
        // value.
        produtos = PromocaoRN.getInstance().buscaListaProdutosDaPromocao( getTxtPromocao().getValor(), Contexto.getInstance().getSessao().getIdFilial() );
        if ( Util.listNullOrEmpty( produtos ) ) {
            MensagemSistema.showMensagemAtencao(GradeManager.IIiiIiiiiIIii( "" ), GeraDocumentacao.IIiiIiiiiIIii( "" ));
            setOk( false );
        }
    }

    /**
     * Lazily created so that criarContentPanel and gravarObjeto always work with the same field
     * instance.
     */
    public UnicoPromptTextFieldPromocao getTxtPromocao() {
        if ( txtPromocao == null ) {
            txtPromocao = new UnicoPromptTextFieldPromocao();
        }
        return txtPromocao;
    }


    public List <Produto> getProdutos() {
        return produtos;
    }
}
