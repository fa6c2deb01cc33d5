/*
 * A transaction window for a quick desmontagem of one origin product into one destination item,
 * with DesmontagemRN as its business rule. Before saving in mode 0, it compares the requested
 * quantity with the product's current or forecast stock. Depending on the filial's negative-stock
 * setting, it then blocks, informs or asks. getObjeto fills the Desmontagem from the view every
 * time it is called.
 */
package br.telnerio.desktop.modulo.desmontagem;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.math.BigDecimal;
import java.util.Collections;

public class DesmontagemRapidaTransacao extends JanelaTransacao<DesmontagemRapidaView> {

    public static final long serialVersionUID = 1L;

    public DesmontagemRapidaTransacao(String title, String helpId, Long idOrigem, Long idLote) {
        super(title, helpId);
        // The view receives the origin and lote ids given to the constructor.
        setFormPanel(new DesmontagemRapidaView(idOrigem, idLote));
        setRegraNegocio(DesmontagemRN.getInstance());
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Outside mode 0 nothing is checked and super.verificaGravar is never called.
        if (this.getModo() == 0) {
            // '{' & 79 evaluates to 75, the key read as the filial's negative-stock setting.
            // PERMITIR skips the stock check.
            TipoConfiguracaoEstoqueNegativo tipoConfiguracao = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), '{' & 79);
            if (!TipoConfiguracaoEstoqueNegativo.PERMITIR.equals(tipoConfiguracao)) {
                // Reads the balance for the session's filial and the origin product. The two
                // constant arguments evaluate to false and 0.
                BigDecimal saldoEstoque = ProdutoRN.getInstance().getSaldoEstoqueAtualOuPrevisto((3 & 4) != 0, Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdFilial(), null, this.getObjeto().getIdProduto(), 5 >> 3, null, null, null);
                // Only a quantity strictly above the balance triggers the checks. Quantity 10
                // against balance 8 gives compareTo 1; quantity 8 gives 0 and passes silently.
                if (this.getObjeto().getQuantidade().compareTo(saldoEstoque) > 0) {
                    String msg = GeraHelpSet.IIiiIiiiiIIii("");
                    // BLOQUEAR stops the save with an exception, while INFORMAR only shows the
                    // message and continues.
                    if (TipoConfiguracaoEstoqueNegativo.BLOQUEAR.equals(tipoConfiguracao)) {
                        throw new UnicoMensagemUsuarioException(msg, LogCampoTab.IIiiIiiiiIIii(""));
                    }
                    if (TipoConfiguracaoEstoqueNegativo.INFORMAR.equals(tipoConfiguracao)) {
                        MensagemSistema.showMensagemInformacao(msg, GeraHelpSet.IIiiIiiiiIIii(""));
                    } else if (TipoConfiguracaoEstoqueNegativo.PERGUNTAR.equals(tipoConfiguracao) && MensagemSistema.showMensagemPerguntaYESNO(msg, LogCampoTab.IIiiIiiiiIIii("")) != 0) {
                        // Under PERGUNTAR, any answer other than 0 returns here, skipping
                        // super.verificaGravar.
                        return;
                    }
                }
            }
            super.verificaGravar();
        }
    }

    @Override
    protected Desmontagem getObjeto() throws UnicoMensagemUsuarioException {
        Desmontagem obj;
        (obj = (Desmontagem) super.getObjeto()).setIdProduto(this.getFormPanel().getEditProdutoOrigem().getValor().getId());
        // The item list is an immutable single-element list holding the view's destination item.
        obj.setItens(Collections.singletonList(this.getFormPanel().getItemDestino()));
        obj.setLotes(this.getFormPanel().getLotes());
        obj.setData(DataHoraFactory.getDataHora());
        return obj;
    }

}
