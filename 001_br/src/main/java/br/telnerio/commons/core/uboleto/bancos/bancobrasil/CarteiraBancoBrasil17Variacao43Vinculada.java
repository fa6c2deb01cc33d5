/*
 * Sets up the "vinculada" form of the same wallet and variation with the same shape. The
 * constructor passes constants to the superclass, and the remittance nosso número is the convênio
 * and nosso número, each given to UtilBoleto.zeroesq with widths 7 and 10, plus a trailing string.
 * Both inputs are checked against the size getters first, and an over-length input throws
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

/**
 * <p>Classe reponsável para calcular os códigos de barras do Banco do Brasil Carteira 17 Variação 43 Vinculada.</p>
 *
 */
public class CarteiraBancoBrasil17Variacao43Vinculada extends AbstractCarteiraBancoBrasil {
    
    public CarteiraBancoBrasil17Variacao43Vinculada( ) {
        // !false is simply true.
        super( ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), !false);
    }
    
    @Override
    public String getNossoNumeroBoletoRemessa( Boleto boleto, Beneficiario beneficiario, int numeroSequencial ) throws UnicoMensagemUsuarioException {
        // A convênio longer than 7 characters is rejected before the nosso número is looked at.
        if ( beneficiario.getNumeroConvenio( ).length( ) > this.getTamanhoConvenio( ) ) {
            throw new UnicoMensagemUsuarioException( EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI("") );
        }
        
        // This rejects nosso números over 10 characters; exactly 10 is accepted.
        if ( boleto.getNossoNumero( ).length( ) > this.getTamanhoNossoNumero( ) ) {
            throw new UnicoMensagemUsuarioException( EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI("") );
        }
        
        // 0x003 & 0x000 is 0, so the builder starts with zero capacity and grows when appended to.
        // The result string is the same as with a default builder.
        return new StringBuilder( 0x003 & 0x000 )
            .append( ( UtilBoleto.zeroesq( beneficiario.getNumeroConvenio( ), 7 ) ) )
            .append( UtilBoleto.zeroesq( boleto.getNossoNumero( ), 10 ) )
            .append( EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") )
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
        return 0;
    }

    @Override
    public boolean isCobrancaRegistrada( ) {
        // 6 >> 2 is 1, and 1 <= 0x1B (27), so this always returns true.
        return 6 >> 2 <= 0x1B ;
    }

    @Override
    public String getTipoCobranca( ) {
        // Here the tipo de cobrança is filled and getCodigoCarteira below returns an empty string,
        // the reverse of CarteiraBancoBrasil17Variacao43.
        return ExtratoCfeDetalhe.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getCodigoCarteira( ) {
        return "";
    }



}
