/*
 * Session event that requests input of a given read type, carrying the prompt, a length, a decimal
 * count and input masks; its kind is always LEITURA.
 */
package br.telnerio.tef.domain.sessao;

import br.telnerio.tef.domain.enums.TipoLeituraTef;

import java.util.Collections;
import java.util.List;

public class TefEventoLeitura extends TefEvento {
    private final TipoLeituraTef tipoLeitura;
    private final String mensagem;
    private final int tamanho;
    private final int decimais;
    private final List<String> mascaras;

    public TefEventoLeitura(TipoLeituraTef tipoLeitura, String mensagem, int tamanho, int decimais, List<String> mascaras) {
        this.tipoLeitura = tipoLeitura;
        this.mensagem = mensagem;
        // Length and decimal count are stored as given, with no range check.
        this.tamanho = tamanho;
        this.decimais = decimais;
        // The masks are wrapped as a read-only view rather than copied, so later changes to the
        // caller's list still show through, and a null list throws NullPointerException here.
        this.mascaras = Collections.unmodifiableList(mascaras);
    }

    @Override
    public Tipo getTipo() {
        return Tipo.LEITURA;
    }

    public TipoLeituraTef getTipoLeitura() {
        return tipoLeitura;
    }

    public String getMensagem() {
        return mensagem;
    }

    public int getTamanho() {
        return tamanho;
    }

    public int getDecimais() {
        return decimais;
    }

    public List<String> getMascaras() {
        return mascaras;
    }
}
