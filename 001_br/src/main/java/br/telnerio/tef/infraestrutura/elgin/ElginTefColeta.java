package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.utils.EnchantedMap;

import unnamed.IIIiIiiiIi;

/**
 * Coleta de informacoes.
 */
class ElginTefColeta {

    private String mensagem;

    private String campo;

    private String tipo;

    private String opcao;

    private String mascara;

    private String valorRetorno;

    private String[] retornoMenu;

    /**
     * Metodo construtor da classe.
     *
     * @param json the JSON
     */
    public ElginTefColeta(EnchantedMap<String> json) {
        mensagem = json.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        campo = json.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        tipo = json.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        opcao = json.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        mascara = json.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        valorRetorno = "";
    }

    /**
     * Get mensagem.
     *
     * @return mensagem
     */
    public String getMensagem() {
        return mensagem;
    }

    /**
     * Get campo.
     *
     * @return campo
     */
    public String getCampo() {
        return campo;
    }

    /**
     * Get tipo.
     *
     * @return tipo
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * Get opcao.
     *
     * @return opcao
     */
    public String getOpcao() {
        return opcao;
    }

    /**
     * Get mascara.
     *
     * @return mascara
     */
    public String getMascara() {
        return mascara;
    }

    /**
     * Get valor retorno.
     *
     * @return valor retorno
     */
    public String getValorRetorno() {
        return valorRetorno;
    }

    /**
     * Sets valor retorno.
     *
     * @param valorRetorno the valor retorno
     */
    public void setValorRetorno(String valorRetorno) {
        this.valorRetorno = valorRetorno;
    }

    /**
     * Get retorno menu.
     *
     * @return retorno menu
     */
    public String[] getRetornoMenu() {
        return retornoMenu;
    }

    /**
     * Sets retorno menu.
     *
     * @param retornoMenu the retorno menu
     */
    public void setRetornoMenu(String[] retornoMenu) {
        this.retornoMenu = retornoMenu;
    }

}
