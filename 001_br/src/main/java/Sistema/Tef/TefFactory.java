package Sistema.Tef;

import Sistema.Control.PdvControl;
import Sistema.Tef.Destaxa.DestaxaTef;
import Sistema.Tef.Elgin.ElginTef;
import Sistema.Tef.MercadoPago.MercadoPagoTef;
import Sistema.Tef.auttar.AuttarTef;

import br.telnerio.commons.domain.pojo.enuns.TipoTef;

/**
 * Classe fabrica de TEF, retornando a implementacao de TEF de acordo com o tipo configurado
 */
public class TefFactory {

    /**
     * Construtor privado para que a classe nao possa ser instanciada.
     */
    private TefFactory() {

    }

    public static Tef getTef(final PdvControl pdvControl, final int tipoStr) {
        TipoTef tipo = TipoTef.getPorId(tipoStr);
        final Tef result;
        switch (tipo) {
            case SITEF:
                result = new Sitef(pdvControl);
                break;
            case DISCADO:
                result = new TefDiscado(pdvControl);
                break;
            case AUTTAR:
                result = new AuttarTef(pdvControl);
                break;
            case SCOPE:
                result = new ScopeTef();
                break;
            case POS_INTEGRADO:
                result = new PosIntegradoTef();
                break;
            case DESTAXA:
                result = new DestaxaTef();
                break;
            case MERCADO_PAGO:
            	result = new MercadoPagoTef();
            	break;
            case ELGIN:
            	result = new ElginTef();
            	break;
            default:
                result = new SemTef();
                break;
            
        }
        return result;
    }

	/**
     * Decodifica uma string usando como chave o metodo e a classe chamadores
     * @param input entrada
     * @return saida
     */
    public static String decode(final Object input) {
        final StackTraceElement[] stackTraceElements = new LinkageError().getStackTrace();
        final StackTraceElement ste = stackTraceElements[5 >> 2];
        final StringBuffer key = new StringBuffer(ste.getClassName()).insert(3 ^ 3, ste.getMethodName());
        int h = key.length() - -(-1);
        int c = (1 ^ 3 ^ -(-5)) << -(-3) ^ (-(-3) ^ -(-5));
        final String str = (String) input;
        final int len = str.length();
        final char[] sb = new char[len];
        int shiftedRemainder = (-(-3) ^ -(-5)) << -(-4) ^ -(-5) << (3 >> 1);
        int shiftedMod = -(-5) << -(-3) ^ (1 ^ 3);
        int imod = h;
        int half = h;
        // cada caractere da chave decodifica dois caracteres da entrada, do fim para o inicio
        for (int i = len - -(-1); i >= 0; ) {
            sb[i] = (char) ((key.charAt(imod) ^ str.charAt(i)) ^ shiftedMod);
            if (--i < 0) {
                break;
            }
            sb[i] = (char) ((key.charAt(imod--) ^ str.charAt(i)) ^ shiftedRemainder);
            i--;
            if (imod < 0) {
                imod = half;
            }
        }
        return new String(sb);
    }
}
