/*
 * Declares stdcall JNA bindings whose proxy comes from Ponte32.carregar, called with the name
 * returned by JanelaConsultaGradePdv.IIiiIiiIIiIi.
 */
package Sistema.JNA;

import Sistema.View.JanelaConsultaGradePdv;

import br.telnerio.commons.core.jna.ponte.Ponte32;

import com.sun.jna.win32.StdCallLibrary;

public interface PCSCALE extends StdCallLibrary{
    
    PCSCALE INSTANCE = Ponte32.carregar(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), PCSCALE.class);
    
    int InicializaLeitura(int porta);
    
    double ObtemInformacao(int infomacao, int num_tentativas);
    
    int FinalizaLeitura(int resposta);
    
    int SalvaParametrosBalanca(int tipobalanca,
                               int porta,
                               int velocidade, 
                               int bytes, 
                               int reservado, 
                               String caminho, 
                               int resposta
                               );
    
    /**
     * The caller allocates erro large enough for the message, and JNA copies the bytes the library
     * writes back into it.
     */
    void ObtemMsgErro(byte[] erro);

}
