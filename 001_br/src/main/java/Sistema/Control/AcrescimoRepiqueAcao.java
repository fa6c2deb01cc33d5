/*
 * Reads an amount, validates it against the open operation's balance or entry total, and posts it
 * through TrocoRepique as a surcharge before moving on to FinalizaAcao. ESC also goes to
 * FinalizaAcao, without posting anything.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamentoParcial;
import Sistema.RN.Fechamento.VerificaSuprimentoInicial;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.TrocoRepique;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class AcrescimoRepiqueAcao implements Acao{
    
    final private PdvControl pdvControl;
    
    final private OperacaoContexto operacaoContexto;
    
    public AcrescimoRepiqueAcao(){
        // The controller comes from PdvControl.getPdvControl(), so setaPdvControl ignores its
        // argument.
        pdvControl = PdvControl.getPdvControl();
        operacaoContexto = pdvControl.getOperacaoContexto();
    }
    
    
    
    public void setaPdvControl(PdvControl pdvControl)
    {
    } 
    
    public void executa() throws UnicoMensagemUsuarioException{
        pdvControl.getLog().escreve(BufferPagamentoParcial.IIiiIiiIIiIi(""),
        this.getClass().getSimpleName());

        pdvControl.getPainelEntradaSaida().leituraNumerica(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), 12, 2, true, false);
        
    }
    
    public void trataEntradaDados(String context){
        
        // Read on every input, so the check uses the totals as they are now.
        final BigDecimal valorSaldoOuEntrada = operacaoContexto.getTotalizadores().getValorSaldoOuEntrada();
        
        final BigDecimal saldoInformar = Util.string2BigDecimal(context);
        // Negative amounts are rejected, and so is any amount equal to or above the balance: with
        // a balance of 10.00, "10.00" reopens the entry with an error and "9.50" is posted.
        if(saldoInformar.compareTo(BigDecimal.ZERO) < 0){
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(BufferPagamentoParcial.IIiiIiiIIiIi(""), true);
            
        }else if(saldoInformar.compareTo(valorSaldoOuEntrada) >= 0){
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), true);
        
        }else{
            TrocoRepique.lancarTrocoComoAcrescimoRepique(operacaoContexto, saldoInformar);
            pdvControl.executaAcao(new FinalizaAcao());
        }
        
        
        
    }
    
    public void trataRequisicaoFuncao(int fnNumber) throws UnicoMensagemUsuarioException{
    
    }
    
    public void trataRequisicaoControle(int code) throws UnicoMensagemUsuarioException{
        if(code == 27){
            pdvControl.executaAcao(new FinalizaAcao());;
        }
    }
    
}
