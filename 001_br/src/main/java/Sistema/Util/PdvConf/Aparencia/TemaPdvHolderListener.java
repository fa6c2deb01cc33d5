package Sistema.Util.PdvConf.Aparencia;

/**
 * Avisado quando o tema em edicao muda.
 */
interface TemaPdvHolderListener {

    void mudouTema();
}
