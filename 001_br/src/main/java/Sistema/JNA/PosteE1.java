package Sistema.JNA;

import com.sun.jna.Library;

/**
 * Funcoes do poste sinalizador Elgin E1 (DLL ou porta serial).
 */
public interface PosteE1 extends Library {

    int AbrePortaSerial(String portName);

    int FechaPortaSerial();

    int LigaLedVerde();

    int DesligaLedVerde();

    int LigaLedAmarelo();

    int DesligaLedAmarelo();

    int LigaLedVermelho();

    int DesligaLedVermelho();

    int LigaSirene();

    int DesligaSirene();
}
