/*
 * Names the terminal an order targets and its print setting, written with snake_case keys. The two
 * constants are values for printOnTerminal. Without a NON_NULL rule, a null field is written as
 * null.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MPPoint {

    public static final String SELLER_TICKET = "seller_ticket";
    public static final String NO_TICKET = "no_ticket";

    @JsonProperty("terminal_id")
    private String terminalId;

    @JsonProperty("print_on_terminal")
    private String printOnTerminal;

    public MPPoint() {
    }

    public MPPoint(String terminalId, String printOnTerminal) {
        this.terminalId = terminalId;
        this.printOnTerminal = printOnTerminal;
    }

    public String getPrintOnTerminal() {
        return printOnTerminal;
    }

    public String getTerminalId() {
        return terminalId;
    }
}
