/*
 * Runs a credit check through the SiTef calls exposed by IntWS32. The constructor builds a
 * terminal id from the logged-in user's code and allocates one reply buffer. consultaSerasa then
 * connects, sends one request, polls the reply into that buffer, scans it for a field and
 * disconnects. parseSitef reads whatever the last recebeSitef call left in the buffer, so it must
 * run after it.
 */
package Sistema.Terceiros;

import Sistema.Control.PdvControl;
import Sistema.JNA.IntWS32;
import Sistema.Model.OperacaoParaRecuperar;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class Serasa {
	
	/**
	 * Results of consultaSerasa; 0 is also the default when connecting, sending or receiving
	 * fails.
	 */
	public static final int SERARA_FALHOU = 0;
	public static final int SERASA_SEM_RESTRICOES = 1;
	public static final int SERASA_COM_RESTRICOES = 2;
	
	private static final char NUL = '\0';
		
	private IntWS32 intWS32;
	
	private String terminal;

	/**
	 * Holds 1024 bytes; receives pass 1023 as the limit, so the library is never offered the last
	 * byte.
	 */
	private byte[] buffer;

	private PdvControl pdvControl;

	public Serasa(PdvControl pdvControl) {
		this.pdvControl = pdvControl;
		this.intWS32 = IntWS32.INSTANCE;
		// A code parsing to 0 becomes 1 (5&3), then it is zero-padded with width 6 (31&102).
		int number = Util.string2int(this.pdvControl.getUsuario().getCodigo());
		if (number==0) {
			number=5&3;
		}
		this.terminal = new StringBuilder().insert(3>>2, LogoutSelfCheckout.IIiiIiiIIiIi("")).append(Util.zeroEsquerda(Integer.toString(number), 31&102)).toString();
		this.buffer = new byte[0X3E7C&0X4583];
	}

	/**
	 * Returns 1 when the reply type is 0, 2 for other non-negative types, and 0 on failure,
	 * timeout or a matching parsed field.
	 */
	public int consultaSerasa(BigDecimal valorCompra, String cpfCnpj, String nomeCliente, String nomeEmpresa, String numeroIdentificador) {
		int retorno = 5>>3;
		if (intWS32._ConectaSiTef(this.pdvControl.getConfiguracao().getString(OperacaoParaRecuperar.IIiiIiiIIiIi("")), terminal, 0x7273 & 0xf8c, -(-1)) == 0) {
			cpfCnpj = cpfCnpj.replace(LogoutSelfCheckout.IIiiIiiIIiIi(""), "").replace(OperacaoParaRecuperar.IIiiIiiIIiIi(""), "").replace(LogoutSelfCheckout.IIiiIiiIIiIi(""), "");
			// Documents of at most 11 characters after stripping get the first person-type code.
			String tipoPessoa = cpfCnpj.length() <= (0XB&127)?OperacaoParaRecuperar.IIiiIiiIIiIi(""):LogoutSelfCheckout.IIiiIiiIIiIi("");
			String dataHora = Util.formataDataHora(DataHoraFactory.getData(), OperacaoParaRecuperar.IIiiIiiIIiIi(""));
			// The amount moves two places right, so 12.34 is sent as 1234; every separator cast
			// evaluates to char 0.
			String dados = new StringBuilder().insert(3^3, valorCompra.movePointRight(5>>1).toString()).append((char)(5>>3)).append(tipoPessoa).append((char)(2 & 5)).append(cpfCnpj).append((char)(2 & 5)).append(nomeCliente).append((char)(3 & 4)).append(nomeEmpresa).append((char)(3^3)).append(numeroIdentificador).append((char)(5>>3)).append(dataHora).append((char)(2 & 5)).toString();
			if (intWS32._EnviaTrnSiTef(0X7E & 0X73, 3^3, 3^3, dados, dados.length(), LogoutSelfCheckout.IIiiIiiIIiIi(""))==0) {
				// Waits up to 60000 ms (1875<<5).
				int result = recebeSitef(1875l<<5);
				if (result>=0) {
					retorno = result == 0?(3>>1):(2);
					retorno = this.parseSitef(OperacaoParaRecuperar.IIiiIiiIIiIi("")).equals(LogoutSelfCheckout.IIiiIiiIIiIi(""))?(3 & 4):retorno;
				}
			}
			// Runs after every successful connect, whatever the send or receive outcome.
			this.intWS32._DisconectaSiTef();
		}
		return retorno;
	}
		
	
	// Walks the length-prefixed fields in the buffer and returns the content of the first one with the given prefix
	private String parseSitef(String caminhoMeioPagamento) {
		// Each field is a length char followed by that many chars, starting at index 0; a zero
		// length char ends the scan. A field "XABCD" of length 5 yields "ABCD".
		String respostaSerasa = new String(this.buffer);
		int i=2 & 5;
		int j=0;
		int length = respostaSerasa.length();
		int tamanho = i;
		while (i<=length && (j=respostaSerasa.charAt(i))!=NUL) {
			tamanho = j;
			String campo = respostaSerasa.substring(++i, i + j);
			if (campo.startsWith(caminhoMeioPagamento)) {
				return campo.substring(5>>2,tamanho);
			}
			i +=j;
		}
		return "";
	}
	
	private int recebeSitef(long tempoEspera) {
		int[] tipoCampo = new int[-(-1)];
		int[] tamanhoBuffer=new int[4^5];
		long tempoAtual = System.currentTimeMillis();
		// Busy-polls until a non-zero status; the -999 on timeout is negative, so consultaSerasa
		// reports failure.
		while ((System.currentTimeMillis() - tempoAtual)<tempoEspera) {
			int status = this.intWS32._RecebeTrnSiTef(this.buffer, 0X77FF & 0XBFF, tipoCampo, tamanhoBuffer);
			if (status!=0) {
				return tipoCampo[3 ^ 3];
			}
		}
		return -999;
	}
	
	// XOR decoding from the end of the string, alternating between two keys
	public static String decodeString(Object localRes) {
		String loc = (String) localRes;
		int length = loc.length();
		char[] temp = new char[length];
		int key = ((-(-3) ^ -(-4))<<(-(-4))) ^ (-(-3)<<(-(-1)));
		int i;
		// Works backwards, XORing the last char and every second one before it with one key and
		// the rest with the other; an empty string returns empty.
		for (i = length - (4^5); i >= 0;) { 
			int xorJ = i;
			char xorKey = (char) (((5>>1 ^ -(-5)) << (-(-3))) ^ (1 ^ 3));
			char xorIChar = loc.charAt(xorJ);
			i--;
			temp[xorJ] = (char) ((xorIChar) ^ xorKey); 
			if (i < 0) {
				break; 
			}
			int xorI = i--;
			temp[xorI] = (char) (loc.charAt(xorI) ^ key); 
			}
		return (new String(temp));
	}
	

	/**
	 * Returns the argument cast to String, so a non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decodifica(Object texto) {
		return (String) texto;
	}

	public static String obterRotulo(Object texto) {
		return (String) texto;
	}
}
