/*
 * Field validator that checks an entity chosen in a prompt against the state selected in
 * GeracaoGnreView. It looks up the state of the entity's address through EstadoRN.
 */
package br.telnerio.desktop.modulo.gnre.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;

import java.util.Objects;

class ValidadorEstadoEntidade implements UnicoValidadorListener {

    /**
     * Unlike view, promptEntidade is not null-checked; validaCampo expects its value to be an
     * Entidade with an address.
     */
    final UnicoPromptTextFieldEntidade promptEntidade;
    final GeracaoGnreView view;

    ValidadorEstadoEntidade(GeracaoGnreView view, UnicoPromptTextFieldEntidade promptEntidade) {
        this.promptEntidade = promptEntidade;
        this.view = Objects.requireNonNull(view);
    }

    // Rejects an entity whose address state differs from the selected state
    @Override
    public void validaCampo(UnicoFormComponent formComponent, String name) throws UnicoMensagemUsuarioException {
        // If no Estado is found for the address, the check passes. If one is found, the combo
        // decides: an entity in state 7 passes with combo 7 and throws with combo 9. With no state
        // selected, Long.equals(null) is false, so it throws as well.
        Estado estado = EstadoRN.getInstance().buscarPorId(((Entidade) promptEntidade.getValor()).getEndereco().getIdEstado());
        if (estado != null && !estado.getId().equals(view.getComboEstado().getValorLong())) {
            throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""));
        }

    }

}
