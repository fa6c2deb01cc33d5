/*
 * Configures wallet 17 "vinculada" for a 7-digit convênio as a subclass of
 * AbstractCarteiraBancoBrasil. The constructor forwards three constant strings and true. The size
 * getters fix the convênio at 7, the nosso número at 10, the zero field at 6, and agency and
 * account at 0. getNossoNumeroBoletoRemessa first validates both input lengths against those
 * getters, throwing UnicoMensagemUsuarioException when either is too long. It then joins the
 * convênio and nosso número, each run through UtilBoleto.zeroesq, and adds a trailing string.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

/**
 * <p>Classe reponsável para calcular os códigos de barras do Banco do Brasil Carteira 17 Vinculada Convênio 7.</p>
 *
 */
public class CarteiraBancoBrasil17VinculadaConvenio7 extends AbstractCarteiraBancoBrasil {
    
    public CarteiraBancoBrasil17VinculadaConvenio7( ) {
        // The last argument is the literal true; the other three are strings computed from fixed
        // calls.
        super( ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), true );
    }
    
    /**
     * 
     * método responsável por obter o nosso número para o boleto remessa
     * 
     * @param boleto boleto a ser gerado o nosso número para a remessa
     * @return nosso número para o boleto remessa
     */
    @Override
    public String getNossoNumeroBoletoRemessa( Boleto boleto, Beneficiario beneficiario, int numeroSequencial ) throws UnicoMensagemUsuarioException {
        // A null convênio would fail here with NullPointerException from length(), before any
        // custom exception is built.
        if ( beneficiario.getNumeroConvenio( ).length( ) > this.getTamanhoConvenio( ) ) {
            throw new UnicoMensagemUsuarioException( RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") );
        }
        
        // The nosso número is checked only after the convênio passes. Lengths up to and including
        // 10 are allowed.
        if ( boleto.getNossoNumero( ).length( ) > this.getTamanhoNossoNumero( ) ) {
            throw new UnicoMensagemUsuarioException( RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") );
        }
        
        // 0x407 & 0x415 keeps the bits common to both, 0x400, 0x004 and 0x001, so the initial
        // capacity is 0x405 (1029). This affects allocation only, not the returned text.
        return new StringBuilder( 0x407&0x415 )
            .append( ( UtilBoleto.zeroesq( beneficiario.getNumeroConvenio( ), 7 ) ) )
            .append( UtilBoleto.zeroesq( boleto.getNossoNumero( ), 10 ) )
            .append( RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") )
            .toString( );
        
    }
    
    @Override
    public int getTamanhoConvenio( ) {
        return 7;
    }
    
    @Override
    public int getTamanhoNossoNumero( ) {
        return 10;
    }

    @Override
    public int getTamanhoCampoZerosCodBarras( ) throws UnicoMensagemUsuarioException {
        return 6;
    }

    @Override
    public int getTamanhoAgenciaCodBarras( ) throws UnicoMensagemUsuarioException {
        return 0;
    }
    
    @Override
    public int getTamanhoContaCorrenteCodBarras( ) throws UnicoMensagemUsuarioException {
        // 0<<3 is 0, so no account-number digits are counted for the barcode.
        return 0<<3;
    }

    @Override
    public boolean isCobrancaRegistrada( ) {
        // Both sides equal 1 (4-3 and -21+22), so this always returns true.
        return 4-3 == -21+22;
    }

    @Override
    public String getTipoCobranca( ) {
        // The tipo de cobrança is filled here, and getCodigoCarteira returns an empty string.
        return ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getCodigoCarteira( ) {
        return "";
    }
    
    

}
