/*
 * Models a kit promotion identified by codigoPromocao plus sequencia. It carries a value, a
 * quantity, a type, a usage limit, a date range, a price-list id, maps of gifts, discounts and
 * items, and a list of card BINs. The maps and the list are created once, have no setters and are
 * returned by their getters as the fields themselves, so callers fill them in place. getItem then
 * reads the items map by EAN or product code according to buscarPeloEan. Equality and hashing use
 * only the code and sequence, and the hash is cached on first use.
 */
package Sistema.Model;

import br.telnerio.commons.domain.pojo.PromocaoKitBinCartao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoKit;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PromocaoKit {

    private Long id;
    private String codigoPromocao;
    private String descricao;
    private int sequencia;
    private BigDecimal valor;
    private BigDecimal quantidade;
    private TipoPromocaoKit tipo;
    private int limitePromocao;
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private boolean buscarPeloEan;
    private Long pautaPreco;
    /**
     * Keys are plain strings; for getItem to find entries in itens, they must be EANs when
     * buscarPeloEan is true and product codes otherwise.
     */
    private final Map<String, PromocaoItemKit> brindes = new HashMap<>();
    private final Map<String, PromocaoItemKit> descontos = new HashMap<>();
    private final Map<String, PromocaoItemKit> itens = new HashMap<>();
    private final List<PromocaoKitBinCartao> binCartoes = new ArrayList<>();
    /**
     * Zero means the hash has not been computed yet; if the computed hash is itself 0, hashCode
     * recomputes it on each call but returns the same value.
     */
    private int hashCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodigoPromocao() {
        return codigoPromocao;
    }

    public void setCodigoPromocao(String codigoPromocao) {
        this.codigoPromocao = codigoPromocao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public Map<String, PromocaoItemKit> getBrindes() {
        return brindes;
    }

    public Map<String, PromocaoItemKit> getDescontos() {
        return descontos;
    }

    public TipoPromocaoKit getTipo() {
        return tipo;
    }

    public void setTipo(TipoPromocaoKit tipo) {
        this.tipo = tipo;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public Map<String, PromocaoItemKit> getItens() {
        return itens;
    }

    public List<PromocaoKitBinCartao> getBinCartoes() {
        return binCartoes;
    }

    public int getLimitePromocao() {
        return limitePromocao;
    }

    public void setLimitePromocao(int limitePromocao) {
        this.limitePromocao = limitePromocao;
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public boolean isBuscarPeloEan() {
        return buscarPeloEan;
    }

    public void setBuscarPeloEan(boolean buscarPeloEan) {
        this.buscarPeloEan = buscarPeloEan;
    }

    public Long getPautaPreco() {
        // A null pautaPreco is reported as -1L, so this getter never returns null even though the
        // setter accepts null.
        return pautaPreco != null ? pautaPreco : -1L;
    }

    public void setPautaPreco(Long pautaPreco) {
        this.pautaPreco = pautaPreco;
    }

    public PromocaoItemKit getItem(String produto, String ean) {
        // Returns null when no entry matches the chosen key; the argument not selected by the flag
        // is ignored.
        return this.isBuscarPeloEan() ? this.itens.get(ean) : this.itens.get(produto);
    }

    @Override
    public int hashCode() {
        // The hash is fixed at the first call, so codigoPromocao and sequencia must not change
        // once the kit has been hashed, for example after being put in a HashSet or used as a
        // HashMap key.
        if (hashCode == 0) {
            this.hashCode = Objects.hash(new Object[]{this.codigoPromocao, this.sequencia});
        }

        return this.hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            PromocaoKit other = (PromocaoKit) obj;
            // Kits with the same code and sequence are equal even when their value, dates or maps
            // differ; two null codes count as equal.
            return Objects.equals(this.codigoPromocao, other.codigoPromocao) && this.sequencia == other.sequencia;
        }
    }

    // Decodes an obfuscated string; the key is the calling method name followed by its class name.
    public static String decodificar(Object valor) {
        int maskLast = 30;
        int maskPrevious = 105;
        // The key is the calling method's name followed by its class name, so the same input gives
        // different results from different callers.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String methodName = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        String crypt = (String) valor;
        int i = crypt.length() - 1;
        char[] simpleName = new char[crypt.length()];
        int position = methodName.length() - 1;
        int base1 = position;

        // Works from the end in pairs that share one key character: the later character with
        // maskLast, the earlier with maskPrevious. The key index then steps back and wraps to the
        // key's end; for an odd length, index 0 gets only the maskLast step.
        while (i >= 0) {
            simpleName[i] = (char) (maskLast ^ (crypt.charAt(i) ^ methodName.charAt(position)));

            --i;
            if (i < 0) {
                break;
            }

            simpleName[i] = (char) (maskPrevious ^ (crypt.charAt(i) ^ methodName.charAt(position)));

            --i;
            --position;
            if (position < 0) {
                position = base1;
            }
        }

        return new String(simpleName);
    }

    /**
     * Only casts; a non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
