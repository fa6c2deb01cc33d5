/*
 * Edit transaction for a batch Task. The constructor wires a TarefaExecutadaView and the TaskRN
 * rule, and each id binding copies the task's status, as text, into the view's status field.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.batch.Task;
import br.telnerio.commons.domain.regranegocio.batch.TaskRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TarefaExecutadaTransacao extends JanelaTransacao<TarefaExecutadaView> {

    public TarefaExecutadaTransacao(final String classeWW, final String titulo) {
        super(classeWW, titulo);
        setFormPanel(new TarefaExecutadaView());
        setRegraNegocio(TaskRN.getInstance());
    }

    @Override
    public void setIdBinding(final Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        // The object is read only after super.setIdBinding has run, so the status shown belongs to
        // the entity bound for this id. A null entity or status throws NullPointerException.
        final Task entity = getFormPanel().getObjetoOriginal();
        getFormPanel().getTextStatus().setValor(entity.getTaskStatus().toString());
    }
}
