package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Configuração de pagamento parcial
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PagamentoParcialBanrisul {

    /**
     * Não autoriza pagamento parcial
     */
    private static final int NAO_AUTORIZA = 1;

    /**
     * Não aceita valor divergente
     */
    private static final int NAO_ACEITA_VALOR_DIVERGENTE = 3;

    /**
     * Autorização de pagamento parcial (1=Não Autoriza)
     */
    private Integer autoriza;

    /**
     * Código auxiliar (3=Não Aceita Valor Divergente)
     */
    private Integer codigo;

    /**
     * Fixed-value setup: autoriza=1 refuses partial payment and codigo=3 refuses any different
     * amount. The constants are private, so this factory is the way callers get that pair.
     */
    public static PagamentoParcialBanrisul valorFechado() {
        PagamentoParcialBanrisul pagamentoParcial = new PagamentoParcialBanrisul();

        pagamentoParcial.setAutoriza(NAO_AUTORIZA);
        pagamentoParcial.setCodigo(NAO_ACEITA_VALOR_DIVERGENTE);

        return pagamentoParcial;
    }

    public Integer getAutoriza() {
        return autoriza;
    }

    public void setAutoriza(Integer autoriza) {
        this.autoriza = autoriza;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

}
