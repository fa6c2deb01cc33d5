/*
 * Recalculates commissions over a date range, either for the chosen seller or through the overload
 * that takes no entity. grava reads the two dates, the percentage-update checkbox and the seller,
 * then picks the ComissaoVendedorRN overload to call. depoisGravar shows an information message.
 * sairDepoisGravar empties the seller and both dates and puts the focus back on the seller field,
 * but leaves the checkbox as it was.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.time.LocalDate;

public class ComissaoVendedorRecalculo extends JanelaTransacao<ComissaoVendedorRecalculoView> {

    public static final long serialVersionUID = 5128984357057355480L;

    public ComissaoVendedorRecalculo() {
        super(null, FilaSMSUtil.IIiiIiiiiIIii(""));
        setFormPanel(new ComissaoVendedorRecalculoView());
        getBtnGravar().setText(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
    }

    @Override
    protected void sairDepoisGravar() {
        // The cast to Long selects the setValor overload that takes an id, so the call clears the
        // seller by id.
        getFormPanel().getEditVendedor().setValor((Long)null);
        getFormPanel().getEditPeriodoInicial().setValor(null);
        getFormPanel().getEditPeriodoFinal().setValor(null);
        getFormPanel().getEditVendedor().requestFocus();
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        LocalDate dataInicial = getFormPanel().getEditPeriodoInicial().getLocalDate();
        LocalDate dataFinal = getFormPanel().getEditPeriodoFinal().getLocalDate();
        boolean atualizarPercentuaisComissao = getFormPanel().getCheckAtualizarPercentuaisComissao().isSelected();

        Entidade vendedor = getFormPanel().getEditVendedor().getValor();

        // When a seller is chosen, the per-entity overload is called with false, null and a
        // CacheLocal created for this call, so no cached data carries over between runs. When no
        // seller is chosen, only the dates and the checkbox value are passed.
        if(( vendedor ) != null ) {
            ComissaoVendedorRN.getInstance().recalcularComissoes(Contexto.getInstance().getSessao(), vendedor,
                                                                 dataInicial, dataFinal, atualizarPercentuaisComissao, false, null, new CacheLocal() );
        } else {
            ComissaoVendedorRN.getInstance().recalcularComissoes(Contexto.getInstance().getSessao(), dataInicial, dataFinal, atualizarPercentuaisComissao );
        }
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // This runs as the post-save hook and shows an information message, not a warning.
        MensagemSistema.showMensagemInformacao(FilaSMSUtil.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
    }

}
