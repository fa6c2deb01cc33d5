package br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo;

import java.math.BigDecimal;

/**
 * Nó de descontos
 */
public class InformacaoDesconto {

    /**
     * Valor fixo ou percentual desconto. Lembrando que os dias antes do vencimento devem ser informados através de dueDateLimitDays
     */
    private BigDecimal value;

    /**
     * Dias antes do vencimento que o desconto se aplica
     */
    private int dueDateLimitDays;

    /**
     * FIXED: Valor fixo | PERCENTAGE: Percentual
     */
    private String type;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public int getDueDateLimitDays() {
        return dueDateLimitDays;
    }

    public void setDueDateLimitDays(int dueDateLimitDays) {
        this.dueDateLimitDays = dueDateLimitDays;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
