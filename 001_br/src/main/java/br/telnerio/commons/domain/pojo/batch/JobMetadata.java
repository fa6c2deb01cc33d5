/*
 * Carries string key/value metadata for a job in a ConcurrentHashMap, with typed helpers for user
 * id, branch id and an API-origin marker. set() checks each key and value against assertions
 * before storing it, and every helper goes through set(). to() flattens the entries into one
 * string and from() rebuilds an instance from that string by splitting and calling set() again, so
 * parsed input faces the same checks. decodeStr is a separate static helper that XORs a string
 * with a key built from its caller's class and method names.
 */
package br.telnerio.commons.domain.pojo.batch;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.util.AssertUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class JobMetadata
{

	/**
	 * The only key constant here that is public and static; the others are per-instance private
	 * finals.
	 */
	public static final String	REPORT		= "report";

	private final String		ID_USUARIO	= "idUsuario";
	private final String		ID_FILIAL	= "idFilial";
	private final String		ORIGEM		= "origem";
	private final String		ORIGEM_API	= "API";
	/**
	 * ConcurrentHashMap rejects null keys and values; values are typed Object but set() stores
	 * only Strings.
	 */
	private final Map<String, Object>	map			= new ConcurrentHashMap<String, Object>();

	/**
	 * The key and value must be non-null and must not contain the strings checked by the
	 * AssertUtil calls, which keeps them apart from the separators used by to() and from().
	 */
	public void set ( String key, String value )
	{
		AssertUtil.notNull(key, IcmsCTe.IiIIiiiiiiIiiI(""));
		AssertUtil.notNull(value, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));

		AssertUtil.doesNotContain ( key, IcmsCTe.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") );
		AssertUtil.doesNotContain ( key, IcmsCTe.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") );

		AssertUtil.doesNotContain ( value, IcmsCTe.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") );
		AssertUtil.doesNotContain ( value, IcmsCTe.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") );

		// A duplicate key replaces the earlier value.
		map.put ( key, value );
	}

	public void setIdUsuario ( Long idUsuario )
	{
		// A null idUsuario throws NullPointerException on toString before set() is reached;
		// setIdFilial behaves the same.
		set ( ID_USUARIO, idUsuario.toString ( ) );
	}

	public void setIdFilial ( Long idFilial )
	{
		set ( ID_FILIAL, idFilial.toString ( ) );
	}

	public void setOrigemApi ( )
	{
		set ( ORIGEM, ORIGEM_API );
	}

	/**
	 * Equals is called on the constant, so a missing origem entry gives false rather than an
	 * exception.
	 */
	public boolean isOrigemApi ( )
	{
		return ORIGEM_API.equals ( map.get ( ORIGEM ) );
	}

	public Long getIdUsuario ( )
	{
		// The stored text is parsed back with Long.valueOf; a value under this key that was set
		// through set() and is not numeric throws NumberFormatException. getIdFilial follows the
		// same rule.
		return map.containsKey(ID_USUARIO) ? Long.valueOf ( this.get ( ID_USUARIO ).toString ( ) ) : null;
	}

	public Long getIdFilial ( )
	{
		return map.containsKey(ID_FILIAL) ? Long.valueOf ( this.get ( ID_FILIAL ).toString ( ) ) : null;
	}

	public Object get ( String key )
	{
		return map.get ( key );
	}

	/**
	 * Converte o objeto em uma string
	 */
	public String to()
	{
		// Each ConcurrentHashMap entry renders as key=value via toString, and entries are joined
		// in map iteration order, which is unspecified.
		return map.entrySet ( ).stream ( ).map ( Object::toString ).collect ( Collectors.joining(IcmsCTe.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Converte a string gerada por {@link #to()} em um objeto JobMetadata
	 * @param json string gerada por {@link #to()}
	 */
	public static JobMetadata from( String json )
	{
		// A null or empty input returns an empty instance rather than null.
		JobMetadata jobMetadata = new JobMetadata();

		if ( Util.stringNullOrEmpty ( json ) )
		{
			return jobMetadata;
		}

		Arrays.stream ( json.split(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")) )
			.forEach ( ( value ) -> {
				// The limit of 2 keeps any later separator inside the value; an entry with no
				// separator leaves split with one element, and split[1] throws
				// ArrayIndexOutOfBoundsException.
				String[] split = value.split(IcmsCTe.IiIIiiiiiiIiiI(""), 2);

				// Going through set() re-applies all non-null and containment checks to the parsed
				// pair.
				jobMetadata.set ( split[0], split[1] );

			} );

		return jobMetadata;
	}

	// Decodifica a string por XOR com o nome da classe e do metodo chamador
	public static String decodeStr(Object pObject) {
		// The stack trace is used only to find the caller; the error is never thrown.
		LinkageError lError = new LinkageError();
		StackTraceElement stack[] = lError.getStackTrace();
		// Index 0 is decodeStr itself, so index 1 is the method that called it, and the key
		// changes with the caller's class and method name.
		StackTraceElement lTraceElement2 = stack[1];
		StringBuffer lStringBuffer2 = new StringBuffer(lTraceElement2.getClassName());
		String lStringToDefaultKey = lStringBuffer2.append(lTraceElement2.getMethodName()).toString();
		int lTamanhokey = lStringToDefaultKey.length();
		int lPosicaoKey = lTamanhokey -1;

	    final char lVetorChar [];

	    // The argument must be a String; any other type throws ClassCastException, and null throws
	    // NullPointerException on length().
	    String lValorParaConvertido = (String) pObject;
	    final int lTamanho2 = lValorParaConvertido.length();
	    lVetorChar = new char[lTamanho2];
	    int lPos, lMin1, lValorOculta1, lValorOculta2;

	    lValorOculta1 = 75;
	    lValorOculta2 = 58;

	    // lMin1 stores the last key index so the key can restart from its end.
	    lMin1 = lPosicaoKey;

	    lPos = lTamanho2 - 1;

	    // Walks the input from its last character backwards; each key character is used for two
	    // input characters, XORed with lValorOculta2 for the first and lValorOculta1 for the
	    // second.
	    while(lPos >= 0) {
	      lVetorChar[lPos] = (char) (lValorOculta2 ^ (lValorParaConvertido.charAt(lPos) ^ lStringToDefaultKey.charAt(lPosicaoKey)));
	      lPos--;

	      if (lPos < 0) break;

	      lVetorChar[lPos] = (char) (lValorOculta1 ^ (lValorParaConvertido.charAt(lPos) ^ lStringToDefaultKey.charAt(lPosicaoKey)));
	      lPos--;
	      lPosicaoKey--;

	      // After two characters the key index steps back one and wraps to its last position once
	      // it drops below 0, so inputs longer than twice the key reuse it cyclically.
	      if (lPosicaoKey < 0)
	        lPosicaoKey = lMin1;
	    }
	    // The output has the same length as the input because each character maps to exactly one
	    // character.
	    return new String(lVetorChar);
	  }

}
