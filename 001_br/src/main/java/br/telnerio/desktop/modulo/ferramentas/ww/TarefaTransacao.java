/*
 * Opens a TarefaView form backed by TarefaRN. When an id is bound in mode 1 or 4, it fills the
 * registering-user field with a user name looked up from the task. If the task points to an origin
 * task, that task's user name is shown instead and the user display combo is disabled.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.ferramentas.Tarefa;
import br.telnerio.commons.domain.regranegocio.TarefaCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.TarefaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TarefaTransacao extends JanelaTransacao<TarefaView> {

    public TarefaTransacao(String id, String descricao) {
        super(id, descricao);
        setFormPanel(new TarefaView());
        setRegraNegocio(TarefaRN.getInstance());
    }

    @Override
    public void setIdBinding(Object value) throws UnicoMensagemUsuarioException {
        super.setIdBinding(value);
        // -(-4) is 4, so only modes 1 and 4 reach the lookups. value must be a Long, or the cast
        // throws ClassCastException.
        if (getModo() == 1 || getModo() == -(-4)) {
            String nomeUsuario = UsuarioCommonRN.getInstance().buscarPorId(TarefaCommonRN.getInstance().buscarPorId((Long) value).getIdUsuario()).getNome();

            // Tarefa originada de outra: exibe o usuário da tarefa de origem
            Long idTarefaOrigem = TarefaCommonRN.getInstance().buscarPorId((Long) value).getIdTarefaOrigem();
            // The task's own user name stays in three cases: Util.longNullOuZero returns true for
            // the origin id, the origin task is not found, or its user is not found. The combo is
            // disabled only when an origin user name actually replaces it.
            if (!Util.longNullOuZero(idTarefaOrigem)) {
                Tarefa tarefa = TarefaCommonRN.getInstance().buscarPorId(idTarefaOrigem);
                if (tarefa != null) {
                    Usuario usuario = UsuarioCommonRN.getInstance().buscarPorId(tarefa.getIdUsuario());
                    if (usuario != null) {
                        nomeUsuario = usuario.getNome();
                        getFormPanel().getComboTipoExibicaoUsuario().setEnabled(false);
                    }
                }
            }
            getFormPanel().getTxtUsuarioCadastro().setValor(nomeUsuario);
        }
    }
}
