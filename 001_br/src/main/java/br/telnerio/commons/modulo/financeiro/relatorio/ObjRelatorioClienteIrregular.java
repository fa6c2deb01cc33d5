/*
 * Plain holder, with public fields, for one client row of an irregular-client report; amounts
 * start at zero and the three yes/no fields start at the NAO description, so values never set
 * print as "no" rather than null.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.util.EnumSimNao;

import java.math.BigDecimal;

class ObjRelatorioClienteIrregular {
    public String codigo;
    public String nome;
    public String cnpjcpf;
    public String telefone;
    public BigDecimal totalDevido = BigDecimal.ZERO;
    public BigDecimal limite = BigDecimal.ZERO;
    public BigDecimal limiteEspecial = BigDecimal.ZERO;
    public BigDecimal limiteUltrapassado = BigDecimal.ZERO;
    public String bloqueioCliente = EnumSimNao.NAO.getDescricao();
    public String liberadoAtraso = EnumSimNao.NAO.getDescricao();
    public String periodoLiberado;
    public BigDecimal diasAtraso = BigDecimal.ZERO;
    public String bloqAtraso = EnumSimNao.NAO.getDescricao();
}
