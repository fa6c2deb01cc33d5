package br.telnerio.commons.modulo.narracao;

import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

import java.math.BigDecimal;
import java.util.Optional;

/**
 * Determina as mensagens da conferência de código de barras.
 */
public class SequenciaNarracaoVenda {

    private int itensNaSacola;
    private int etapaNarrada = -1;
    private boolean aguardandoPeso;
    private BigDecimal pesoNaLeitura;
    private long instanteLeitura;
    /** Quando ativo, repete as orientações a cada item. */
    private boolean repetirOrientacoes;

    public void iniciarVenda() {
        itensNaSacola = 0;
        etapaNarrada = -1;
        aguardandoPeso = false;
    }

    /**
     * Gera a instrução principal quando a etapa muda.
     * <p>
     * Primeiro item: PASSE_CODIGO_BARRAS. Segundo: PASSE_PROXIMO_CODIGO_BARRAS.
     * Terceiro: CONTINUE_COMPRA. Quando a etapa não muda, retorna vazio.
     */
    public Optional<MensagemNarracao> aoAguardarLeitura(boolean atualizarLeituraAtual) {
        int etapa = repetirOrientacoes ? itensNaSacola : Math.min(itensNaSacola, 3);
        int ultimaEtapaNarrada = etapaNarrada;
        if (etapa == ultimaEtapaNarrada) {
            return Optional.empty();
        }
        etapaNarrada = etapa;
        if (repetirOrientacoes) {
            if (etapa <= 0 && !atualizarLeituraAtual) {
                return Optional.empty();
            }
            return Optional.of(MensagemNarracao.PASSE_CODIGO_BARRAS);
        }
        switch (etapa) {
            case 0:
                return atualizarLeituraAtual
                        ? Optional.of(MensagemNarracao.PASSE_CODIGO_BARRAS)
                        : Optional.empty();
            case 1:
                return Optional.of(MensagemNarracao.PASSE_PROXIMO_CODIGO_BARRAS);
            case 2:
                return Optional.of(MensagemNarracao.CONTINUE_COMPRA);
            default:
                return Optional.empty();
        }
    }

    /**
     * Nos dois primeiros itens pede que o produto seja colocado na balança; nos
     * demais, ou ao repetir orientações, passa a aguardar o peso.
     */
    public Optional<MensagemNarracao> aoLerItem(BigDecimal quantidadeBalanca, long instanteAtualMs) {
        if (itensNaSacola < 2 && !repetirOrientacoes) {
            aguardandoPeso = false;
            return Optional.of(MensagemNarracao.COLOQUE_PRODUTO_BALANCA_CONFERENCIA);
        }
        aguardandoPeso = true;
        pesoNaLeitura = quantidadeBalanca;
        instanteLeitura = instanteAtualMs;
        return repetirOrientacoes
                ? Optional.of(MensagemNarracao.COLOQUE_PRODUTO_BALANCA_CONFERENCIA)
                : Optional.empty();
    }

    /**
     * Repete a orientação da balança quando o peso permanece, dentro da tolerância,
     * igual ao da leitura do item por getTempoSemMudancaMs(). Uma variação maior
     * encerra a espera.
     */
    public Optional<MensagemNarracao> aoLerPeso(BigDecimal quantidadeBalanca,
                                                BigDecimal tolerancia,
                                                long instanteAtualMs) {
        if (!aguardandoPeso || quantidadeBalanca == null || pesoNaLeitura == null) {
            return Optional.empty();
        }
        BigDecimal diferenca = quantidadeBalanca.subtract(pesoNaLeitura).abs();
        if (diferenca.compareTo(tolerancia == null ? BigDecimal.ZERO : tolerancia) > 0) {
            aguardandoPeso = false;
            return Optional.empty();
        }
        if (instanteAtualMs - instanteLeitura < getTempoSemMudancaMs()) {
            return Optional.empty();
        }
        instanteLeitura = instanteAtualMs;
        return Optional.of(MensagemNarracao.COLOQUE_PRODUTO_BALANCA_CONFERENCIA);
    }

    public void itemNaSacola() {
        itensNaSacola++;
        aguardandoPeso = false;
    }

    public long getTempoSemMudancaMs() {
        return 10_000;
    }

    public void setRepetirOrientacoes(boolean repetirOrientacoes) {
        this.repetirOrientacoes = repetirOrientacoes;
    }

    /**
     * Decodifica um texto aplicando XOR alternado, do último caractere para o primeiro.
     */
    public static String decodificar(Object valor) {
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int chaveImpar = 83;
        int chavePar = 117;
        for (int indice = tamanho - 1; indice >= 0; ) {
            resultado[indice] = (char) (texto.charAt(indice) ^ chavePar);
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ chaveImpar);
            indice--;
        }
        return new String(resultado);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
