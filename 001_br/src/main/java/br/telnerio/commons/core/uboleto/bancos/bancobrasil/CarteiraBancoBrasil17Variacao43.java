/*
 * Fixes the settings of one wallet variant on top of AbstractCarteiraBancoBrasil. The constructor
 * passes three strings and a flag to the superclass, and most overrides return constant field
 * sizes for the barcode. getNossoNumeroBoletoRemessa checks the convênio and nosso número lengths
 * against getTamanhoConvenio and getTamanhoNossoNumero. It then joins the two values, each run
 * through UtilBoleto.zeroesq with those same widths, and adds one more string at the end. The
 * class declares no fields of its own.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;

/**
 * <p>Classe reponsável para calcular os códigos de barras do Banco do Brasil Carteira 17 Variação 43.</p>
 *
 */
public class CarteiraBancoBrasil17Variacao43 extends AbstractCarteiraBancoBrasil {
    
    public CarteiraBancoBrasil17Variacao43( ) {
        // The fourth argument, 3<5, always evaluates to true.
        super( Evento203206.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""),
                Evento203206.IiIIiiiiiiIiiI(""), 3<5);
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
        // The convênio is checked before the nosso número, so this exception is the one raised
        // when both are too long. A null convênio would throw NullPointerException from length()
        // here.
        if ( beneficiario.getNumeroConvenio().length( ) > this.getTamanhoConvenio( ) ) {
            throw new UnicoMensagemUsuarioException( RPSJoinville.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI("") );
        }
        
        // The limit is inclusive: a nosso número of exactly 10 characters passes, and 11
        // characters throws.
        if ( boleto.getNossoNumero( ).length( ) > this.getTamanhoNossoNumero( ) ) {
            throw new UnicoMensagemUsuarioException( RPSJoinville.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI("") );
        }
        
        // 3^2 is XOR, which gives an initial capacity of 1. StringBuilder grows as needed, so this
        // only affects allocation. The guards above make sure each value handed to zeroesq is no
        // longer than its width: 7 for the convênio, then 10.
        return new StringBuilder( 3^2 )
            .append( ( UtilBoleto.zeroesq( beneficiario.getNumeroConvenio( ), 7 ) ) )
            .append( UtilBoleto.zeroesq( boleto.getNossoNumero( ), 10 ) )
            .append( RPSJoinville.IiIIiiiiiiIiiI("") )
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
        // 0x002 and 0x001 share no bits, so this returns 0, the same as the agency size.
        return 0x002 & 0x001;
    }

    @Override
    public boolean isCobrancaRegistrada( ) {
        return true;
    }

    @Override
    public String getTipoCobranca( ) {
        return "";
    }

    @Override
    public String getCodigoCarteira( ) {
        return Evento203206.IiIIiiiiiiIiiI("");
    }


}
