/*
 * Port for a payment terminal integration that is configured and then runs payment, phone
 * recharge, banking correspondent, admin, BIN and CPF operations through view callbacks, plus
 * confirm, cancel and abort. Default methods derive the enabled payment forms from
 * existeFormaPagamento and handle pending transactions from isQuedaEnergia. When isQuedaEnergia is
 * true, pendencias reports a single unknown pending entry, and estornarPendencias reverses it
 * through cancelar with a view that needs no user input.
 */
package br.telnerio.tef.domain.port;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefBinResponse;
import br.telnerio.tef.domain.model.TefCobResponse;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.domain.model.TefPendencia;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRecResponse;
import br.telnerio.tef.domain.model.TefRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public interface Tef {
    void configurar(TefConfig config) throws UniTefException;

    TefPgtoResponse pagamento(TefRequest request, UniTefView view) throws UniTefException;

    TefRecResponse recargaCelular(TefRequest request, UniTefView view) throws UniTefException;

    TefCobResponse correspondenteBancario(TefRequest request, UniTefView view) throws UniTefException;

    String getCpf(AtomicBoolean cbl) throws UniTefException;

    TefBinResponse getBin(boolean troco, UniTefBinView view) throws UniTefException;

    TefAdmResponse adm(TefRequest request, UniTefView view) throws UniTefException;

    void confirmar() throws UniTefException;

    List<TefAdmResponse> cancelar(UniTefEstornoView view) throws UniTefException;

    boolean isQuedaEnergia() throws UniTefException;

    boolean existeFormaPagamento(UniTefFormaPagamento formaPagamento);

    void abortar() throws UniTefException;

    boolean isViewParaEstorno();

    void lancarExcecaoSeNaoConfigurado() throws UniTefException;

    /**
     * Keeps the enum's declaration order and filters by existeFormaPagamento; the list is sized
     * for every value, so it never has to grow while filling.
     */
    default List<UniTefFormaPagamento> getFormasPagamento() {
        var unitefFormaPagamentos = UniTefFormaPagamento.values();
        var formasPagamento = new ArrayList<UniTefFormaPagamento>(unitefFormaPagamentos.length);
        for (var unitefFormaPagamento : unitefFormaPagamentos)
            if (existeFormaPagamento(unitefFormaPagamento))
                formasPagamento.add(unitefFormaPagamento);
        return formasPagamento;
    }

    /**
     * A power loss becomes exactly one unknown pending entry, and no power loss gives an empty
     * list; both lists are immutable, so callers cannot add to them.
     */
    default List<TefPendencia> pendencias() throws UniTefException {
        return isQuedaEnergia() ? Collections.singletonList(TefPendencia.desconhecida()) : Collections.emptyList();
    }

    /**
     * cancelar is called only when pendencias is non-empty, and it gets
     * UniTefEstornoViewSilenciosa, which accepts every prompt, so the reversal runs without user
     * input.
     */
    default List<TefAdmResponse> estornarPendencias() throws UniTefException {
        return  pendencias().isEmpty()
                ? Collections.emptyList()
                : cancelar(new UniTefEstornoViewSilenciosa());
    }
}
