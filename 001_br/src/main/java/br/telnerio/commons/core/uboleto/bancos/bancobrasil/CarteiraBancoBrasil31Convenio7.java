/*
 * Defines wallet 31 with a 7-digit convênio for AbstractCarteiraBancoBrasil, using a constructor
 * that forwards constant strings and true. getNossoNumeroBoletoRemessa validates the convênio (at
 * most 7) and the nosso número (at most 10), in that order. It then concatenates both, each passed
 * to UtilBoleto.zeroesq, plus one appended string. The remaining overrides return constants, and
 * both getTipoCobranca and getCodigoCarteira return empty strings.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

/**
 * <p>Classe reponsável para calcular os códigos de barras do Banco do Brasil Carteira 31 Convênio 7.</p>
 *
 */
public class CarteiraBancoBrasil31Convenio7 extends AbstractCarteiraBancoBrasil {

    public CarteiraBancoBrasil31Convenio7() {
        // The fourth argument is true, which matches isCobrancaRegistrada below.
        super(TcDadosServico1.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI(""), true);
    }

    @Override
    public String getNossoNumeroBoletoRemessa( Boleto boleto, Beneficiario beneficiario, int numeroSequencial ) throws UnicoMensagemUsuarioException {
        // An over-long convênio is reported before the nosso número is examined. A null value
        // would throw NullPointerException at length().
        if ( beneficiario.getNumeroConvenio( ).length( ) > this.getTamanhoConvenio( ) ) {
            throw new UnicoMensagemUsuarioException( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") );
        }
        
        // Values of up to 10 characters pass, which matches the width of 10 given to zeroesq
        // below.
        if ( boleto.getNossoNumero( ).length( ) > this.getTamanhoNossoNumero( ) ) {
            throw new UnicoMensagemUsuarioException( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") );
        }
        
        // 0x3-0x0001 is 2, which is just the initial capacity of the builder.
        return new StringBuilder( 0x3-0x0001 )
            .append( ( UtilBoleto.zeroesq( beneficiario.getNumeroConvenio( ), 7 ) ) )
            .append( UtilBoleto.zeroesq( boleto.getNossoNumero( ), 10 ) )
            .append( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") )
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
        return true;
    }

    @Override
    public String getTipoCobranca( ) {
        // Among these wallets, only this one returns an empty string for both the tipo de cobrança
        // and, below, the código carteira.
        return "";
    }

    @Override
    public String getCodigoCarteira( ) {
        return "";
    }

}
