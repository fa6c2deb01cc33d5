package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.interfaces.FechamentoBlocoSpedContabil;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

@RegistroSpedContabilAnotacao(registro = "I990", descricao = "Encerramento Bloco I")
public class RegistroI990 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI, FechamentoBlocoSpedContabil {

    public static final long serialVersionUID = 3022608389846900048L;

    /**
     * Set by the caller at construction or through the setter; it is not computed or checked here,
     * so any int, zero included, is written as given.
     */
    private int numeroLinhas;

    public RegistroI990(int numeroLinhas) {
        super();
        this.numeroLinhas = numeroLinhas;
    }

    @Override
    public int getNumeroLinhas() {
        return numeroLinhas;
    }

    @Override
    public void setNumeroLinhas(int numeroLinhas) {
        this.numeroLinhas = numeroLinhas;
    }

    /**
     * Field order is record code then count, and appendFim closes the line.
     */
    @Override
    public String getLayout() {
        StringBuilder registro = new StringBuilder();

        appendString(registro, this.getRegistro());
        appendString(registro, this.getNumeroLinhas());

        appendFim(registro);

        return registro.toString();
    }

}
