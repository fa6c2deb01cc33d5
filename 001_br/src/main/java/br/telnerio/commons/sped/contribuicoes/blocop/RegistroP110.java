/*
 * P110 detail record for a P100: it holds a field reference, a detail code, an amount and a note,
 * all set through setters, and writes them in one layout line.
 */
package br.telnerio.commons.sped.contribuicoes.blocop;

import br.telnerio.commons.sped.contribuicoes.DetalhamentoApuracaoContribuicaoPrevidenciaria;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoPPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "P110", descricao = "Complemento da escrituração - Detalhamento da apuração da contribuição")
public class RegistroP110 extends RegistroSped implements RegistroBlocoPPisCofins {

    public static final long                          serialVersionUID = 4547739744685660131L;
    /**
     * Must be set before getLayout, which reads its id; if it is left null, getLayout throws
     * NullPointerException.
     */
    private DetalhamentoApuracaoContribuicaoPrevidenciaria codigo;
    private String                                    campo;
    private BigDecimal                                valor;
    private String                                    informacaoComplementar;

    public DetalhamentoApuracaoContribuicaoPrevidenciaria getCodigo() {
        return this.codigo;
    }

    public void setCodigo(final DetalhamentoApuracaoContribuicaoPrevidenciaria codigo) {
        this.codigo = codigo;
    }

    public String getCampo() {
        return this.campo;
    }

    public void setCampo(final String campo) {
        this.campo = campo;
    }

    public BigDecimal getValor() {
        return this.valor;
    }

    public void setValor(final BigDecimal valor) {
        this.valor = valor;
    }

    public String getInformacaoComplementar() {
        return this.informacaoComplementar;
    }

    public void setInformacaoComplementar(final String informacaoComplementar) {
        this.informacaoComplementar = informacaoComplementar;
    }

    @Override
    public String getLayout() {
        appendString(this.getSb(), this.getRegistro());
        // The campo text is written before the code's id, the reverse of the order in which the
        // fields are declared.
        appendString(this.getSb(), this.getCampo());
        appendString(this.getSb(), this.getCodigo().getId());
        // valor has no default, unlike the P100 amounts, so it stays null unless setValor is
        // called.
        appendNumero(this.getSb(), this.getValor(), 2);
        appendString(this.getSb(), this.getInformacaoComplementar());
        appendFim(this.getSb());

        return this.getSb().toString();
    }

}
