package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoPrestacao;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

public class ConhecimentoTransporteDocumentoAnteriorSimplificado extends AbstractPojo {

    private Long id;

    private Long idEntrega;

    private String chaveAcesso;

    private TipoPrestacao tipoPrestacao;

    private String[] chaveAcessoNFes;

    public ConhecimentoTransporteDocumentoAnteriorSimplificado() {
        super();
    }

    /**
     * Metodo que retorna o ID do cte.
     *
     * @return o id do cte.
     */
    @Override
    public Long getId() {
        return this.id;
    }

    /**
     * Metodo que atualiza o id do cte.
     *
     * @param id id do cte.
     * @see ConhecimentoTransporteDocumentoAnteriorSimplificado#getId
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the idEntrega
     */
    public Long getIdEntrega() {
        return idEntrega;
    }

    /**
     * @param idEntrega the idEntrega to set
     */
    public void setIdEntrega(Long idEntrega) {
        this.idEntrega = idEntrega;
    }

    /**
     * @return the chaveAcesso
     */
    public String getChaveAcesso() {
        return chaveAcesso;
    }

    /**
     * @param chaveAcesso the chaveAcesso to set
     */
    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    /**
     * @return the tipoPrestacao
     */
    public TipoPrestacao getTipoPrestacao() {
        return tipoPrestacao;
    }

    /**
     * @param tipoPrestacao the tipoPrestacao to set
     */
    public void setTipoPrestacao(TipoPrestacao tipoPrestacao) {
        this.tipoPrestacao = tipoPrestacao;
    }

    /**
     * @return the chaveAcessoNFes
     */
    public String[] getChaveAcessoNFes() {
        return chaveAcessoNFes;
    }

    /**
     * @param chaveAcessoNFes the chaveAcessoNFes to set
     */
    public void setChaveAcessoNFes(String[] chaveAcessoNFes) {
        this.chaveAcessoNFes = chaveAcessoNFes;
    }

    /**
     * Retorna as chaves de acesso das NF-e unidas em um unico texto, ou vazio se nao houver chaves.
     *
     * @return as chaves de acesso unidas.
     */
    public String getChaveAcessoNFesGrid() {
        if (!Util.arrayNullOrEmpty(this.chaveAcessoNFes)) {
            return String.join(HibridoBanrisul.IiIIiiiiiiIiiI(""), this.chaveAcessoNFes);
        }
        return "";
    }

}
