/*
 * A signal tower on a serial port: loads its library, opens and closes the port, switches three
 * lights and a siren, and reports errors.
 */
package Sistema.Periferico.PosteSinalizador;



public interface PosteSinalizadorDispositivo {

    boolean loadLibrary();

    int abrirPortaSerial();

    int fecharPortaSerial();

    int ligarVerde();

    int desligarVerde();

    int ligarAmarelo();

    int desligarAmarelo();

    int ligarVermelho();

    int desligarVermelho();

    int ligarSirene();

    int desligarSirene();

    String getErro();
}
