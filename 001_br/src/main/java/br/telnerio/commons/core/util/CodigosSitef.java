package br.telnerio.commons.core.util;

import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Maps SITEF return codes, commands and field types to their descriptions.
 */
public class CodigosSitef {

	public static final int OK = 0 ;
	public static final int RETORNO_CONTINUAR = 10000;
	public static final int SUCESSO = 0 ;
	public static final int CONTINUA_PARAMETRO_PRE_DEFINIDO  = 10000 ;
	public static final int CONTINUA_TRANSACAO  = 0 ;
	public static final int RETORNA_CAMPO_ANTERIOR  = 1 ;
	public static final int CANCELA_PAGAMENTO_ATUAL  = 2 ;
	public static final int ENCERRAR_TRANSACAO  = -1 ;

	private static Map<Integer, String> mapRespostaRetorno;
	private static Map<Integer, CodigosComandoRetornoSitef> mapComando;
	private static Map<Integer, String> mapTipoCampo;

	public static String getRespostaSitef( Integer codigo ){
		if( mapRespostaRetorno == null )
			populaMapResposta();

		String resposta = mapRespostaRetorno.get( codigo );
		if( resposta == null )
			resposta = ( codigo.compareTo( 0 ) > 0 ) ? GenericMercaFacilResponse.IiIIiiiiiiIiiI("") : AdditionalInfo.IiIIiiiiiiIiiI("");

		return resposta;
	}

	public static CodigosComandoRetornoSitef getComandoSitef( Integer codigo ){

		if( mapComando == null )
			mapComando = Arrays.stream( CodigosComandoRetornoSitef.values() ).collect( Collectors.toMap( CodigosComandoRetornoSitef::getId , c -> c ));

		CodigosComandoRetornoSitef sitef = mapComando.get( codigo );

		if( sitef == null )
			sitef =  CodigosComandoRetornoSitef.NAO_MAPEADO;

		return sitef;
	}

	public static String getTipoCampoSitef( Integer codigo ){
		if( mapTipoCampo == null )
			populaMapTipoCampo();

		String tipoCampo;
		// trata faixas
		if( ( codigo >= 10 && codigo <= 99 )
				|| ( codigo >= 3000 && codigo <= 3999 ) )
			tipoCampo = GenericMercaFacilResponse.IiIIiiiiiiIiiI("");
		else if( codigo >= 800 && codigo <= 849 )
			tipoCampo = AdditionalInfo.IiIIiiiiiiIiiI("");
		else {
			tipoCampo = mapTipoCampo.get( codigo );
		}

		if( tipoCampo == null )
			tipoCampo = GenericMercaFacilResponse.IiIIiiiiiiIiiI("");

		return AdditionalInfo.IiIIiiiiiiIiiI("") + codigo + "" + tipoCampo;
	}

	private static void populaMapResposta(){
		mapRespostaRetorno = new HashMap<>();
		mapRespostaRetorno.put( -1, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -2, AdditionalInfo.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -3, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -4, AdditionalInfo.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -5, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -6, AdditionalInfo.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -7, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -8, AdditionalInfo.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -9, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -10, AdditionalInfo.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -12, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -13, AdditionalInfo.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -15, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -20, AdditionalInfo.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -21, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -25, AdditionalInfo.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -30, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );

		mapRespostaRetorno.put( -40, AdditionalInfo.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -41, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -42, AdditionalInfo.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -43, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -50, AdditionalInfo.IiIIiiiiiiIiiI("") );
		mapRespostaRetorno.put( -100, GenericMercaFacilResponse.IiIIiiiiiiIiiI("") );
	}
}
