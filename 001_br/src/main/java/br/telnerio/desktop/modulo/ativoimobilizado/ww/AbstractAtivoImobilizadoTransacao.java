/*
 * Turns the asset form into the asset object to save, and fills the form when a record is bound.
 * getObjeto takes the object built by the parent window and adds the current branch id and the
 * rows of the notes table. Unless the branch is in implantation mode, it also sums the ICMS values
 * of those rows, and it sets the CIAP status from the checkbox. setIdBinding hides date fields in
 * mode 0 before the parent binding runs. In other modes it then copies dates, note items and the
 * CIAP checkbox from the original record. BemTransacao calls both methods first and then refines
 * their results.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AtivoNotaFiscalItem;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.regranegocio.AtivoNotaFiscalItemCommonRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.SwingUtilities;

public abstract class AbstractAtivoImobilizadoTransacao<E extends AbstractAtivoImobilizado> extends JanelaTransacao<AbstractAtivoImobilizadoView> {
    public AbstractAtivoImobilizadoTransacao(String idJanela, String titulo) {
        super(idJanela, titulo);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected E getObjeto() throws UnicoMensagemUsuarioException {
        AbstractAtivoImobilizado ativoImobilizado = (AbstractAtivoImobilizado) super.getObjeto();
        List<AtivoNotaFiscalItem> notasDoAtivo = null;
        
        ativoImobilizado.setIdFilial(Contexto.getInstance().getFilial().getId());
        notasDoAtivo = getFormPanel().getTableNotas().getFonteDados();
        ativoImobilizado.setAtivoNotaFiscalItens(notasDoAtivo);
        
        if (!Contexto.getInstance().getFilial().getParametroAtivoImobilizado().isModoImplantacao()) {
            // Each sum starts at BigDecimal.ZERO, so an empty notes table gives zero; for example,
            // items of 10.00 and 5.50 give 15.50.
            ativoImobilizado.setValorICMSOperacaoPropria(
                notasDoAtivo.stream().map(AtivoNotaFiscalItem::getValorICMSOperacaoPropria).reduce(BigDecimal.ZERO, BigDecimal::add));
            ativoImobilizado.setValorICMSST(notasDoAtivo.stream().map(AtivoNotaFiscalItem::getValorICMSST).reduce(BigDecimal.ZERO, BigDecimal::add));
            ativoImobilizado.setValorICMSFrete(notasDoAtivo.stream().map(AtivoNotaFiscalItem::getValorICMSFrete).reduce(BigDecimal.ZERO, BigDecimal::add));
            ativoImobilizado.setValorICMSDiferencialAliquota(
                notasDoAtivo.stream().map(AtivoNotaFiscalItem::getValorICMSDiferencialAliquota).reduce(BigDecimal.ZERO, BigDecimal::add));
        }
            
        // A null status counts as not allowing changes, so the status is read only when it exists.
        boolean permiteAlterarCalculoCiap = ativoImobilizado.getStatusCiap() != null && ativoImobilizado.getStatusCiap().isPermiteAlteracaoUsuario();
        // In mode 0 the checkbox always decides the status; in other modes it decides only when
        // the current status allows user changes, and otherwise the stored status is kept.
        if (getModo() == 0 || permiteAlterarCalculoCiap) {
            if (getFormPanel().getCheckCalcularCiap().isSelected() == true) {
                // A checked box gives PENDENTE and an unchecked box gives SEM_CALCULO, so these
                // are the only two values this method writes.
                ativoImobilizado.setStatusCiap(StatusCIAP.PENDENTE);
            } else {
                ativoImobilizado.setStatusCiap(StatusCIAP.SEM_CALCULO);
            }
        }
        
        return (E) ativoImobilizado;
    }
    
    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // In mode 0 the effective and exit dates are always hidden, and the entry date stays
        // visible only in implantation mode.
        if (getModo() == 0) {
            getFormPanel().getEditDataEfetivacao().setVisible(false);
            getFormPanel().getEditDataSaida().setVisible(false);

            if (!Contexto.getInstance().getFilial().getParametroAtivoImobilizado().isModoImplantacao()) {
                getFormPanel().getEditDataEntrada().setVisible(false);
            }
            
            getFormPanel().getFormDatas().repack();
        }

        // The branch below reads getObjetoOriginal() and casts id to Long, so outside mode 0 the
        // id must be a Long.
        super.setIdBinding(id);

        if (getModo() != 0) {
            getFormPanel().getEditDataEfetivacao().setValor(getFormPanel().getObjetoOriginal().getDataEfetivacao());
            getFormPanel().getEditDataEntrada().setValor(getFormPanel().getObjetoOriginal().getDataEntrada());
            getFormPanel().getEditDataSaida().setValor(getFormPanel().getObjetoOriginal().getDataSaida());

            getFormPanel().getTableNotas().setFonteDados(AtivoNotaFiscalItemCommonRN.getInstance().buscarListaPorAtivo((Long) id));

            // The box is checked when the original status is non-null and not SEM_CALCULO; for
            // example, PENDENTE gives checked, while null gives unchecked.
            getFormPanel().getCheckCalcularCiap().setValor(getFormPanel().getObjetoOriginal().getStatusCiap() != null
                && !StatusCIAP.SEM_CALCULO.equals(getFormPanel().getObjetoOriginal().getStatusCiap()));
        }
        else {
            // Outside the other branch, the CIAP button is disabled later on the Swing event
            // thread, after the events already queued.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    getFormPanel().getBotaoCiap().setEnabled(false);
                }
            });
        }
    }
}
