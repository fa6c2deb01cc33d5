/*
 * Converts values while fields are copied from an EntidadeAlteracaoEmMassa onto an Entidade,
 * mapping EnumSimNao values to either a boolean or an id by field name. The copy notifications
 * themselves are ignored.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.util.CopiarValoresListener;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeAlteracaoEmMassa;

import java.util.List;
import java.util.Objects;

class EntidadeAlteracaoEmMassaListener implements CopiarValoresListener<EntidadeAlteracaoEmMassa, Entidade> {

    /**
     * Holds the caller's list itself, not a copy, so names added to it later also take effect.
     */
    final List camposBoolean;

    EntidadeAlteracaoEmMassaListener(EntidadeRN entidadeRN, List out) {
        this.camposBoolean = out;
        Objects.requireNonNull(entidadeRN);
    }

    @Override
    public void copiandoValor(EntidadeAlteracaoEmMassa origem, Entidade destino, String nome, Object valor) {
    }

    @Override
    public void valorNaoEncontrado(EntidadeAlteracaoEmMassa origem, Entidade destino, String nome, Object valor) {
    }

    @Override
    public Object converteValor(String campo, Object valor) {
        // An EnumSimNao for a field listed in camposBoolean yields getValorBoolean(), and for any
        // other field getId(); any other value, null included, passes through unchanged.
        if (valor instanceof EnumSimNao) {
            if (camposBoolean.contains(campo)) {
                return ((EnumSimNao) valor).getValorBoolean();
            } else {
                return ((EnumSimNao) valor).getId();
            }
        } else {
            return valor;
        }
    }
}
