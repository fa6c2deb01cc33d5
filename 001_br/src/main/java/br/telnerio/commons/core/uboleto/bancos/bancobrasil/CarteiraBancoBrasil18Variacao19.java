/*
 * Configures wallet 18 variation 19 on AbstractCarteiraBancoBrasil with the same size constants as
 * the wallet 17 classes. This is the only class among these wallets whose isCobrancaRegistrada
 * returns false. Its remittance nosso número is just the convênio and the nosso número, each given
 * to UtilBoleto.zeroesq, with no trailing string. Both inputs are length-checked against
 * getTamanhoConvenio and getTamanhoNossoNumero before building.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;

/**
 * <p>Classe reponsável para calcular os códigos de barras do Banco do Brasil Carteira 18 Variação 19.</p>
 *
 */
public class CarteiraBancoBrasil18Variacao19 extends AbstractCarteiraBancoBrasil {

    public CarteiraBancoBrasil18Variacao19() {
        // The fourth constructor argument is true, even though isCobrancaRegistrada below returns
        // false.
        super(StatusPdvEx.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                StatusPdvEx.IiIIiiiiiiIiiI(""), true);
    }

    @Override
    public String getNossoNumeroBoletoRemessa( Boleto boleto, Beneficiario beneficiario, int numeroSequencial ) throws UnicoMensagemUsuarioException {
        // A convênio longer than 7 characters throws UnicoMensagemUsuarioException and takes
        // precedence over the nosso número check.
        if ( beneficiario.getNumeroConvenio( ).length( ) > this.getTamanhoConvenio( ) ) {
            throw new UnicoMensagemUsuarioException( MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI("") );
        }
        
        // The nosso número may be at most 10 characters; exactly 10 passes.
        if ( boleto.getNossoNumero( ).length( ) > this.getTamanhoNossoNumero( ) ) {
            throw new UnicoMensagemUsuarioException( MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI("") );
        }
        
        // 2 | 3 is 3, which is only the starting capacity; the builder grows as needed.
        return new StringBuilder( 2 | 3 )
            .append( ( UtilBoleto.zeroesq( beneficiario.getNumeroConvenio( ), 71 & 63 ) ) )
            .append( UtilBoleto.zeroesq( boleto.getNossoNumero( ), 10 ) )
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
        // Returns false, so this wallet reports itself as not registered.
        return false;
    }

    @Override
    public String getTipoCobranca( ) {
        return "";
    }

    @Override
    public String getCodigoCarteira( ) {
        return MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
    }



}
