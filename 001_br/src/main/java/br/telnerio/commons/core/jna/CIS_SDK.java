package br.telnerio.commons.core.jna;

import br.telnerio.commons.core.jna.ponte.ChamadaParalela;
import br.telnerio.commons.core.jna.ponte.DadosSensiveis;

import com.sun.jna.win32.StdCallLibrary;

/**
 * Api para integração com o leitor biométrico da CISDigital
 */
public interface CIS_SDK extends StdCallLibrary {
    /**
     *  CIS_SDK_Biometrico_Iniciar
     *
     *  Método para inicializar os parâmetros do equipamento.
     */
    int CIS_SDK_Biometrico_Iniciar();

    @ChamadaParalela
    int CIS_SDK_Biometrico_Finalizar();

    @DadosSensiveis
    int CIS_SDK_Biometrico_LerDigital(byte[] tpDigital);

    @ChamadaParalela
    int CIS_SDK_Biometrico_CancelarLeitura();

    @DadosSensiveis
    int CIS_SDK_Biometrico_CompararDigital(byte[] tpDigital1, byte[] tpDigital2);

    String CIS_SDK_Versao();
}
