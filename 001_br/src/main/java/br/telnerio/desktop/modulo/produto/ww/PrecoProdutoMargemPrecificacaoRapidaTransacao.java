/*
 * Opens the quick pricing screen for one product in margin mode. The constructor picks either the
 * full margin form or the reduced quick form. atualizarPrecoView then fills that form from a price
 * the business rule generates for the stored product id. After binding, focus moves to the price
 * field, and the object passed on for saving is tagged with the RAPIDA origin.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.util.UtilDesktop;

import java.util.stream.Collectors;

public class PrecoProdutoMargemPrecificacaoRapidaTransacao extends PrecoProdutoTransacao {
    /**
     * Product whose quick price is generated; it is used in place of the id that
     * atualizarPrecoView receives.
     */
    private final Long idProduto;

    public PrecoProdutoMargemPrecificacaoRapidaTransacao(final String idJanelaPai, final String idBinding,
            final Long idProduto, final ComandoGestaoPreco comando, final int transacao, final boolean completa) {
        // No CustoProduto is passed, so the cost shown comes from the generated price instead.
        super(idJanelaPai, idBinding, null, comando);
        this.idProduto = idProduto;

        if (completa) {
            this.setFormPanel(new PrecoProdutoMargemView(transacao));
        } else {
            this.setFormPanel(new PrecoProdutoMargemPrecificacaoRapidaView(transacao));
        }

        // The cost button goes in slot 1 and the save-with-label button in slot 2.
        this.addButtonAcao(this.getBotaoCusto(), 1);
        this.addButtonAcao(this.getBtnGravarComEtiqueta(), 2);
    }

    @Override
    protected void atualizarPrecoView(final Long id) throws UnicoMensagemUsuarioException {
        final PrecoProduto precoProduto = PrecoProdutoRN.getInstance().gerarPrecificacaoRapida(
                Contexto.getInstance().getSessao(), this.idProduto);
        this.getFormPanel().populaView(precoProduto);
        this.getFormPanel().atualizarDecimaisPreco(precoProduto.getCasasDecimaisCusto(),
                precoProduto.getCasasDecimaisPreco());
        // Selects every branch listed on the generated price in the branch combo, by id.
        this.getFormPanel().getComboFilial().setValor(precoProduto.getFiliais().stream()
                .map(Filial::getId).collect(Collectors.toList()));

        // When the generated cost is null or zero, the cost field is opened for input and made
        // required. The quick form then copies it into the acquisition cost on save.
        if (Util.bigDecimalNullOrZero(precoProduto.getCusto())) {
            this.getFormPanel().getEditCusto().setEnabled(true);
            this.getFormPanel().getEditCusto().setObrigatorio(true);
            this.getFormPanel().getEditCusto().setComportamentoAtual(1);
        }
    }

    @Override
    public void setIdBinding(final Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);

        // The cast holds for both forms, because the quick view extends PrecoProdutoMargemView.
        UtilDesktop.setFocoNoComponente(((PrecoProdutoMargemView) this.getFormPanel()).getEditPreco());
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        final PrecoProduto precoProdutoPopulado = (PrecoProduto) super.getObjeto();

        precoProdutoPopulado.setOrigem(OrigemPrecificacao.RAPIDA);

        return precoProdutoPopulado;
    }
}
