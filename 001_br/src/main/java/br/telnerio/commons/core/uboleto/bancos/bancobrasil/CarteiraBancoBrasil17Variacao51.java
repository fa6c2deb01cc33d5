/*
 * Describes variation 51 of the same wallet through constant overrides and a constructor that
 * hands fixed strings and a flag to AbstractCarteiraBancoBrasil. For the remittance nosso número,
 * the beneficiary's convênio and the boleto's nosso número are first checked against the 7 and 10
 * limits from the size getters. If both pass, they are run through UtilBoleto.zeroesq with those
 * widths, joined, and followed by one more string. The class declares no fields.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;

import evdemex.PafEcfConfig;
import evdemex.servidor.nfce.TransmissorNfceUtil;

/**
 * <p>Classe reponsável para calcular os códigos de barras do Banco do Brasil Carteira 17 Variação 51.</p>
 *
 */
public class CarteiraBancoBrasil17Variacao51 extends AbstractCarteiraBancoBrasil {
    
    public CarteiraBancoBrasil17Variacao51( ) {
        // 6 >= 3 makes the fourth argument true.
        super( TransmissorNfceUtil.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""),
                TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 6 >= 3);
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
        // Checking against getTamanhoConvenio keeps this limit and the width of 7 below in step
        // only while both stay 7.
        if ( beneficiario.getNumeroConvenio( ).length( ) > this.getTamanhoConvenio( ) ) {
            throw new UnicoMensagemUsuarioException( PafEcfConfig.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("") );
        }
        
        // This limit is inclusive: a value of 10 characters passes, and 11 characters throws.
        if ( boleto.getNossoNumero( ).length( ) > this.getTamanhoNossoNumero( ) ) {
            throw new UnicoMensagemUsuarioException( PafEcfConfig.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("") );
        }
        
        // A default builder is used here; only the appended content decides the result.
        return new StringBuilder( )
            .append( ( UtilBoleto.zeroesq( beneficiario.getNumeroConvenio( ), 7 ) ) )
            .append( UtilBoleto.zeroesq( boleto.getNossoNumero( ), 10 ) )
            .append( PafEcfConfig.IiIIiiiiiiIiiI("") )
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
        // This returns true, like the 17-variation-43 wallet. Unlike the "vinculada" variants, the
        // tipo below is empty and the código carteira is filled.
        return true;
    }

    @Override
    public String getTipoCobranca( ) {
        return "";
    }

    @Override
    public String getCodigoCarteira( ) {
        return TransmissorNfceUtil.IiIIiiiiiiIiiI("");
    }

}
