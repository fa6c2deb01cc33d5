/*
 * Establishment record of block P: it holds the establishment's CNPJ, a running revenue total and
 * a map of P100 records, and writes a line with just the record code and CNPJ.
 */
package br.telnerio.commons.sped.contribuicoes.blocop;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoPPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.util.HashMap;

@RegistroSpedFiscalAnotacao(registro = "P010", descricao = "Identificação do estabelecimento")
public class RegistroP010 extends RegistroSped implements RegistroBlocoPPisCofins {

    public static final long           serialVersionUID = 6925575234223158349L;
    private String                     cnpj;
    /**
     * The getter hands out this same map, so callers fill it directly; a put with an existing key
     * replaces the earlier P100.
     */
    private HashMap<String, RegistroP100> registrosP100 = new HashMap<>();
    private BigDecimal                 receitaEstabelecimento;

    public RegistroP010() {
        // Starts at zero so somaReceitaEstabelecimento can add from the first call; the total is
        // not written in the layout.
        this.receitaEstabelecimento = BigDecimal.ZERO;
    }

    public String getCnpj() {
        return this.cnpj;
    }

    public void setCnpj(final String cnpj) {
        this.cnpj = cnpj;
    }

    public HashMap<String, RegistroP100> getRegistrosP100() {
        return this.registrosP100;
    }

    public BigDecimal getReceitaEstabelecimento() {
        return this.receitaEstabelecimento;
    }

    /**
     * Accumulates, e.g. 100.00 then 50.50 gives 150.50; a null argument makes BigDecimal.add throw
     * NullPointerException.
     */
    public void somaReceitaEstabelecimento(final BigDecimal receitaEstabelecimento) {
        this.receitaEstabelecimento = this.receitaEstabelecimento.add(receitaEstabelecimento);
    }

    @Override
    public String getLayout() {
        this.appendString(this.getSb(), this.getRegistro());
        this.appendCnpj(this.getSb(), this.getCnpj());
        this.appendFim(this.getSb());

        return this.getSb().toString();
    }
}
