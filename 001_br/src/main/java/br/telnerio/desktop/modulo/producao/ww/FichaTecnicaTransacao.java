/*
 * Edits and saves a product's technical sheet through a FichaTecnicaView form. The constructor's
 * product argument decides both the title suffix and what happens after saving. With a product the
 * window closes, and without one it clicks the view's load-another-sheet button so the user can
 * keep going. grava gathers every value from the view and hands them all to FichaTecnicaProdutoRN
 * in a single call.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeProducao;
import br.telnerio.commons.domain.pojo.producao.TipoQuantidade;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FichaTecnicaTransacao extends JanelaTransacao<FichaTecnicaView> {
    private static final long serialVersionUID = 1L;
    private final boolean fecharAoGravar;

    public FichaTecnicaTransacao() throws UnicoMensagemUsuarioException {
        // 5 >> 3 evaluates to 0, so the no-argument form opens with no parent product and mode 0.
        this(null, 5 >> 3);
    }

    public FichaTecnicaTransacao(Produto produtoPai, int modo) throws UnicoMensagemUsuarioException {
        super(null, new StringBuilder().append(TemaCorUtil.IIiiIiiiiIIii("")).append(produtoPai != null ? produtoPai.getNome() : "").toString(), modo);
        // The view is built after super, so it receives the mode already stored by the superclass.
        // fecharAoGravar is fixed here and never changes afterwards.
        setFormPanel(new FichaTecnicaView(produtoPai, getModo()));
        fecharAoGravar = produtoPai != null;
    }

    @Override
    protected boolean transacaoPossuiGravacao() {
        // -(-4) is 4 and -(-1) != 0 is true, so saving is enabled in every mode except 4.
        if (getModo() != -(-4)) {
            return -(-1) != 0;
        } else {
            return false;
        }
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        // This is skipped while no form panel is set, as is the case before the constructor calls
        // setFormPanel. Otherwise the id is copied into the product field.
        if (getFormPanel() != null)
            getFormPanel().getEditProdutoFicha().setValor(id);
    }

    @Override
    protected void verificaGravar()
            throws UnicoMensagemUsuarioException {
        super.verificaGravar();
        // The superclass checks run first, and then an attention message is shown when no product
        // is chosen.
        if (getFormPanel().getEditProdutoFicha().getValor() == null) {
            MensagemSistema.showMensagemAtencao(Intervalo.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
        }
    }

    @Override
    protected void sairDepoisGravar() {
        if (fecharAoGravar) {
            super.sairDepoisGravar();
        } else {
            // This reuses the window instead of closing it, and the button's own click handler
            // decides what gets reloaded.
            getFormPanel().getBotaoCarregarOutraFichaTecnica().doClick();
        }
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Every value is read from the view at save time, and the RN call receives the session
        // taken from Contexto.
        Produto produto = this.getFormPanel().getEditProdutoFicha().getValor();
        List fonteDados = this.getFormPanel().getTreeTable().getFonteDados();
        Long unidadeAlternativa = this.getFormPanel().getComboUnidadeMedidaAlternativa().getValorLong();
        BigDecimal quantidadeAlternativa = this.getFormPanel().getEditQuantidadeAlternativa().getValor();
        BigDecimal quantidadePadrao = this.getFormPanel().getEditQuantidadePadrao().getValor();
        TipoQuantidade tipoQuantidade = (TipoQuantidade) this.getFormPanel().getComboTipoQuantidade()
                .getValor();
        TipoQuantidadeProducao tipoQuantidadeProducao = (TipoQuantidadeProducao) this.getFormPanel()
                .getComboTipoQuantidadeProducao().getValor();
        String observacao = this.getFormPanel().getEditReceita().getValorSring();
        boolean isRegistraApontamentoSubItem = this.getFormPanel().getCheckRegistraProducaoSubItens()
                .isSelected();
        TipoGeracaoProducao tipoGeracaoProducao = (TipoGeracaoProducao) this.getFormPanel()
                .getComboGeracaoProducao().getValor();
        List listaFragmentacao = this.getFormPanel().getTableFragmentacao().getFonteDados();
        List especificacoes = new ArrayList();
        // Specifications default to an empty list when the view has no specifications panel, so
        // the RN call never receives null for them.
        if (this.getFormPanel().getCadastroFichaTecnicaEspecificacoes() != null) {
            especificacoes = this.getFormPanel().getCadastroFichaTecnicaEspecificacoes().getTable()
                    .getFonteDados();
        }
        FichaTecnicaProdutoRN.getInstance().gravaFichaTecnicaProduto(Contexto.getInstance().getSessao(),
                produto, fonteDados, unidadeAlternativa, quantidadeAlternativa, quantidadePadrao,
                tipoQuantidade, tipoQuantidadeProducao, observacao, isRegistraApontamentoSubItem,
                tipoGeracaoProducao, listaFragmentacao, especificacoes);
    }

}
