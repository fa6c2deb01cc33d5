/*
 * Request bean holding the emAberto filter flag and an ArquiteturaSistema value. Both are filled
 * through setters after the implicit no-argument constructor, since no constructor is declared.
 */
package evdemex.dto.pdv.paf;

import br.telnerio.commons.core.sistema.StatelessRequest;

import evdemex.ArquiteturaSistema;

/**
 * POJO REQUEST USADO PARA GERAR OS ARQUIVOS COM A LISTA DE CONTROLE DAVS
 */
public class ControleDavRequest extends StatelessRequest {
    private boolean emAberto; //FALSE = LISTA TODOS OS DAVS E TRUE LISTA APENAS OS DAVS EM ABERTO
    /**
     * Stays null until setArquitetura is called, because no default is supplied here.
     */
    private ArquiteturaSistema arquitetura;

    public boolean isEmAberto() {
        return emAberto;
    }

    public void setEmAberto(boolean emAberto) {
        this.emAberto = emAberto;
    }

    public ArquiteturaSistema getArquitetura() {
        return arquitetura;
    }

    public void setArquitetura(ArquiteturaSistema arquitetura) {
        this.arquitetura = arquitetura;
    }
}
