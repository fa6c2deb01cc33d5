/*
 * A window transaction for ExcecaoProcessamentoRetorno: the constructor passes the name and title
 * up, marks it printable ((-(-1)) != 0 is true), attaches a new ExcecaoProcessamentoRetornoView as
 * its form and uses the ExcecaoProcessamentoRetornoRN singleton as its business rule.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ExcecaoProcessamentoRetornoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ExcecaoProcessamentoRetornoTransacao extends JanelaTransacao<ExcecaoProcessamentoRetornoView>
{
    
    public static final long serialVersionUID = 1L;
        
    public ExcecaoProcessamentoRetornoTransacao(String nome, String titulo)
    {
        super(nome, titulo);
        setTransacaoImprimivel(-(-1)!=0);
        setFormPanel(new ExcecaoProcessamentoRetornoView());
        setRegraNegocio(ExcecaoProcessamentoRetornoRN.getInstance());      

    }
}
