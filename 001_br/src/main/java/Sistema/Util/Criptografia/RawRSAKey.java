/*
 * Loads an RSA modulus and exponent from a text file. The getters swap in emptyBigInt for a null
 * field, and toString prints both values back as uppercase hex.
 */
package Sistema.Util.Criptografia;

import Sistema.Periferico.Balanca.BalancaWrapper;
import Sistema.RN.SelfCheckout.LoginSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;

/**
 * Representa uma chave RSA (módulo e expoente), lida de um arquivo texto
 * com os dois valores em hexadecimal, um por linha.
 */
@SuppressFBWarnings( { "DM_DEFAULT_ENCODING" })
public class RawRSAKey {
    
    // The getters return this when a field is null, so they never return null.
    private static final BigInteger emptyBigInt = new BigInteger(LoginSelfCheckout.IIiiIiiIIiIi(""));
    
    public static RawRSAKey getInstance(String nomeArquivo) {
        BufferedReader in;
        String rpl, epl;
        BigInteger rBi, eBi;
        
        try {
            in = new BufferedReader(new FileReader(nomeArquivo));
            rpl = in.readLine();
            epl = in.readLine();
                
            // A missing line becomes an empty string, and parsing it throws NumberFormatException,
            // which is not caught. A file with fewer than two lines therefore fails here.
            rBi = new BigInteger((rpl!=null)?rpl:"",16);
            eBi = new BigInteger((epl!=null)?epl:"",16);
            in.close();
            return new RawRSAKey( rBi, eBi );
        } catch (IOException e) {
            throw new UnicoException( 
                    LoginSelfCheckout.IIiiIiiIIiIi(""), e );
        }
    }

    private BigInteger mModulus;
    private BigInteger mExponent;

    public RawRSAKey( BigInteger modulus, BigInteger exponent ) {
        mModulus  = modulus;
        mExponent = exponent;
    }

    public BigInteger getModulus() {
        return (mModulus == null)?emptyBigInt:mModulus;
    }

    public BigInteger getExponent() {
        return (mExponent == null)?emptyBigInt:mExponent;
    }
    
    @Override
    public String toString() {
        // Both radix expressions evaluate to 16 (0x3a & 0x55 = 0x10, 0x54 & 0x3b = 0x10), matching
        // the parsing in getInstance. The fields are read directly, so a null field throws
        // NullPointerException.
        return (new StringBuilder()).insert(0, mModulus.toString(0x3a & 0x55).toUpperCase())
                                    .append(BalancaWrapper.IIiiIiiIIiIi(""))
                                    .append(mExponent.toString(0x54 & 0x3b).toUpperCase()).toString();
    }

}
