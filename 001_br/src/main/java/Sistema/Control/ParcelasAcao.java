/*
 * Picks the installment count for the payment held in the operation context's payment buffer, then
 * hands control to the next finalization action. executa either settles the count on its own or
 * opens a numeric prompt. The typed value comes back through trataEntradaDados. Both routes end in
 * setParcela, which for a crediario finalizer also stores the count in the context, so a later run
 * reuses it without asking.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.RN.ValidaConfiguracoes;
import Sistema.View.PainelEntradaSaida;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

public class ParcelasAcao extends AbstractAcao
{
  private final OperacaoContexto contexto;
  private final BufferPagamento bufferPagamento;

  public ParcelasAcao()
  {
    this.contexto = this.getPC().getOperacaoContexto();
    this.bufferPagamento = this.contexto.getBufferPagamento();
  }

  public void executa()
  {
    this.getPC().getLog().escreve( ValidaConfiguracoes.IIiiIiiIIiIi( "" ), this.getClass().getSimpleName() );

    // A crediario count already stored in the context wins, so the prompt appears only the first
    // time for that context.
    if ( this.bufferPagamento.getFinalizador().isCrediario() && this.contexto.getNumeroParcelaCrediario() > 0 )
    {
      this.setParcela( this.contexto.getNumeroParcelaCrediario() );
      return;
    }

    // With a maximum of 1 there is nothing to choose, so no menu or prompt is shown.
    if ( this.bufferPagamento.getFinalizador().getNumeroMaximoParcelas() == 1 )
    {
      this.setParcela( 1 );
    }
    else
    {
      this.getPC().getPainelMenu().iniciaMenu();
      this.getPC().getPainelMenu().habilitaESC( ProximaSequencia.IIiiIiiIIiIi( "" ) );
      this.getPC().getPainelMenu().habilitaDEL( ValidaConfiguracoes.IIiiIiiIIiIi( "" ) );

      final PainelEntradaSaida painelEntradaSaida = this.getPC().getPainelEntradaSaida();
      painelEntradaSaida.leituraNumerica( ProximaSequencia.IIiiIiiIIiIi( "" ), 2, 0, true, false );
    }
  }

  public void trataEntradaDados( String entrada )
  {
    int parcelas;

    // Zero is rejected and the prompt is resumed with an error, so an installment count of 0 is
    // never stored.
    if ( ( parcelas = Util.string2int( entrada ) ) == 0 )
    {
      this.getPC().getPainelEntradaSaida().retomaLeituraComErro( ValidaConfiguracoes.IIiiIiiIIiIi( "" ), true );
      return;
    }

    // Example: with a maximum of 6, typing 8 resumes the prompt with an error, while typing 6 is
    // accepted.
    if ( parcelas > this.bufferPagamento.getFinalizador().getNumeroMaximoParcelas() )
    {
      this.getPC().getPainelEntradaSaida().retomaLeituraComErro( ProximaSequencia.IIiiIiiIIiIi( "" ), true );
      return;
    }

    this.setParcela( parcelas );

  }

  private void setParcela( int parcelas )
  {
    this.bufferPagamento.setNumeroParcelas( parcelas );

    if ( this.bufferPagamento.getFinalizador().isCrediario() )
      this.contexto.setNumeroParcelaCrediario( parcelas );

    // The next action is chosen from the context and only after the buffer and context are
    // updated, so it sees the new count.
    this.getPC().executaAcao( FinalizaAcao.getProximaAcaoFinalizacao( this.contexto ) );
  }

  public void trataRequisicaoControle( int tecla ) throws UnicoMensagemUsuarioException
  {
    // Delete leaves installment selection by starting a new FinalizaAcao.
    if ( tecla == this.getPC().getTeclaDelete() )
      this.getPC().executaAcao( new FinalizaAcao() );
    // 27 = ESC
    if ( tecla == ( 0x5f & 0x3b ) )
      this.getPC().retomaPainelCaptura();
  }
}
