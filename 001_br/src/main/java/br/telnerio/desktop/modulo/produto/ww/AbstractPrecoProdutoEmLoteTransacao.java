/*
 * Base transaction window for bulk price generation of one OrigemPrecificacao. It checks that a
 * pricing group and at least one branch are chosen, saves only the table rows marked
 * isPrecificado, and after a save refreshes the cost table of the GestaoCustoPrecoJanela passed
 * in. Subclasses supply the origin, title and parent window id.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Transacao da precificacao em lote (margem, markup ou markdown): gera os precos na tela e grava os marcados como
 * precificados, atualizando depois a gestao de custo e preco que a abriu.
 */
@SuppressWarnings("serial")
public abstract class AbstractPrecoProdutoEmLoteTransacao extends JanelaTransacao<AbstractPrecoProdutoEmLoteView> {

    private final OrigemPrecificacao origemPrecificacao;
    private final GestaoCustoPrecoJanela janelaGestaoCustoPreco;

    public AbstractPrecoProdutoEmLoteTransacao(OrigemPrecificacao origemPrecificacao, String idJanelaPai, String titulo,
            GestaoCustoPrecoJanela janelaGestaoCustoPreco) {
        super(idJanelaPai, titulo);
        this.origemPrecificacao = origemPrecificacao;
        this.janelaGestaoCustoPreco = janelaGestaoCustoPreco;
        // Printing is switched off for this transaction, and PrecoProdutoRN is set as its business
        // rule.
        this.setTransacaoImprimivel(false);
        this.setRegraNegocio(PrecoProdutoRN.getInstance());
    }

    protected static String getTitulo(OrigemPrecificacao origemPrecificacao) {
        // A null origin yields only the leading text, with no description appended.
        return NfeManagerView.decodeText("") + (origemPrecificacao != null ? origemPrecificacao.getDescricao() : "");
    }

    public OrigemPrecificacao getOrigemPrecificacao() {
        return origemPrecificacao;
    }

    /* os precos so sao gerados com o grupo de precificacao e ao menos uma filial escolhidos */
    public void validarGeracaoPreco() throws UnicoMensagemUsuarioException {
        // The pricing group is checked first, so with both group and branches missing only the
        // group message is raised.
        if (Util.longNullOuZero(this.getFormPanel().getComboGrupoPrecificacao().getValorLong())) {
            throw new UnicoMensagemUsuarioException(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""));
        }
        if (Util.listNullOrEmpty(this.getFormPanel().getComboFilial().getFiliais())) {
            throw new UnicoMensagemUsuarioException(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""));
        }
    }

    /**
     * Rows not marked isPrecificado are left out, so generated but unmarked prices are never
     * saved.
     */
    private List<PrecoProduto> getPrecosMarcados() {
        return this.getFormPanel().getTable().getFonteDados().stream().filter(PrecoProduto::isPrecificado)
                .collect(Collectors.toList());
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        List<PrecoProduto> precos = this.getPrecosMarcados();
        // With no marked rows the save stops here with a user message, and
        // PrecoProdutoRN.gravarLista is never called.
        if (Util.listNullOrEmpty(precos)) {
            throw new UnicoMensagemUsuarioException(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""));
        }
        PrecoProdutoRN.getInstance().gravarLista(0, precos, sessao);
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // The parent window may be null when this transaction is opened without it, in which case
        // only the base post-save step runs.
        super.depoisGravar();
        if (this.janelaGestaoCustoPreco != null) {
            this.janelaGestaoCustoPreco.atualizarTableCustos();
        }
    }
}
