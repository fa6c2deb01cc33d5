/*
 * Form transaction for a manual lot, backed by LoteManualView and LoteManualRN and marked
 * printable. getObjeto completes the lot with the form table's entries. Outside mode 2 it also
 * sets the exercise and month from the form's date. setIdBinding fills or clears that table
 * depending on the id and mode, and always notifies the table afterwards.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.contabil.LoteManual;
import br.telnerio.commons.domain.pojo.contabil.MesContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ExercicioContabilRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.LoteManualItemRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.LoteManualRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class LoteManualTransacao extends JanelaTransacao<LoteManualView> {

    public static final long serialVersionUID = -1426558572833338765L;

    public LoteManualTransacao(String idTran, String titulo) {
        super(idTran, titulo);
        setTransacaoImprimivel(true);
        setFormPanel(new LoteManualView());
        setRegraNegocio(LoteManualRN.getInstance());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        // The base class may return null, so every step below is guarded by the null check.
        LoteManual lote = (LoteManual) super.getObjeto();

        if (lote != null) {
            lote.setLancamentos(getFormPanel().getTableItens().getFonteDados());

            // In mode 2 the exercise and month already on the lot are kept; in other modes they
            // come from the form date. For example, a date in March looks up that year's exercise
            // for the branch's company and sets the month through MesContabil.getById(3).
            if (getModo() != 2) {
                ExercicioContabil exercicioContabil = ExercicioContabilRN.getInstance().buscaExercicioContabil(getFormPanel().getEditData().getLocalDate().getYear(), Contexto.getInstance().getFilial().getIdEmpresa());
                // If no exercise exists for that year, or it is closed, the lot's exercise and
                // month stay as the base class returned them.
                if (exercicioContabil != null && !exercicioContabil.isEncerrado()) {
                    lote.setIdExercicio(exercicioContabil.getId());
                    lote.setMes(MesContabil.getById(getFormPanel().getEditData().getLocalDate().getMonthValue()));
                }
            }
        }

        return lote;
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // The base binding runs first, then the item table is filled for the same id.
        super.setIdBinding(id);

        if ((id != null) && (getModo() != 0)) {
            // The id is cast to Long, so a non-null id of another type here throws
            // ClassCastException.
            getFormPanel().getTableItens().setFonteDados(LoteManualItemRN.getInstance().buscaPorIdLote((Long) id));
            getFormPanel().totalizaValores();

            if (getModo() == 2) {
                // In mode 2 the date is locked, matching getObjeto, which does not re-derive
                // exercise and month in that mode.
                getFormPanel().getEditData().setEnabled(false);
            }
        } else {
            getFormPanel().getTableItens().getModelo().clear();
        }

        // Fired in both branches so the table repaints after a load or a clear.
        getFormPanel().getTableItens().fireTableDataChanged();
    }
}
