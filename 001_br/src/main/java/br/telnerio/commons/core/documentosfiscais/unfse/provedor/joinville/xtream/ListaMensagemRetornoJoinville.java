package br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ListaMensagemRetorno")
public class ListaMensagemRetornoJoinville {

	private String Codigo;
	
	private String Mensagem;
	
	private String Correcao;

    /**
     * @return the Codigo
     */
    public String getCodigo() {
        return Codigo;
    }

    /**
     * @param Codigo the Codigo to set
     */
    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }

    /**
     * @return the Mensagem
     */
    public String getMensagem() {
        return Mensagem;
    }

    /**
     * @param Mensagem the Mensagem to set
     */
    public void setMensagem(String Mensagem) {
        this.Mensagem = Mensagem;
    }

    /**
     * @return the Correcao
     */
    public String getCorrecao() {
        return Correcao;
    }

    /**
     * @param Correcao the Correcao to set
     */
    public void setCorrecao(String Correcao) {
        this.Correcao = Correcao;
    }
	
}
